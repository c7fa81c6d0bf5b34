/* Stand-in for the China Mobile game billing native library libmegjb: empty, so that
   System.loadLibrary("megjb") loads as on a device. */
