package mobi.joy7.sdk;

/** Stand-in for the Joy7 game center SDK's pay listener. */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
