package com.jalmenix.play;

import java.util.List;

public class LibXfptp{

    static {
        try {
            // Any failure to load the native library ends the process, so later code can assume
            // the natives exist.
            System.loadLibrary("xfp2p");
        } catch (UnsatisfiedLinkError ule) {
            System.exit(1);
        } catch (SecurityException se) {
            System.exit(1);
        }
    }

    /* native stuff */
    private static LibXfptp sInstance;

    /**
     * Lazily creates one shared instance under the class lock; later calls return that same
     * object.
     */
    public static LibXfptp getInstance() throws LibXfptpException {
        synchronized (LibXfptp.class) {
            if (sInstance == null) {
                sInstance = new LibXfptp();
            }

        }
        return sInstance;
    }

    /**
     * Unlike getInstance, this never creates the instance and returns null if none exists yet.
     */
    public static LibXfptp getExistingInstance() {
        synchronized (LibXfptp.class) {
            return sInstance;
        }

    }

    public native String xfptpbc(String Save_Path, String Hash, String Uri, int ui);
    public native int xfptpba();
    public native int xfptpbb();
    public native int xfptpca(int Bandwitdh_Upload, int Bandwitdh_Download, int max_download, int max_upload,int max_peer, int max_metadata, int Listen_Port);
    public native int xfptpef(String Hash);
    public native int xfptpeg(String Hash, int Stat);
    public native String xfptpeh(String Hash, int ui);
    public native int xfptpee(String Hash);
    public native int xfptpei();
    public native int xfptpeb(int Bandwitdh_Upload, int Bandwitdh_Download, int max_download, int max_upload,int max_peer, int max_metadata, int Listen_Port);

    // Status callback: updates the matching net item by hash
    public void xfptpki(String Hash,String name,int D_speed,int U_speed,int peer,float complete,int x_bl,int stat,int file_size)
    {
        // Status callback: only the first net item whose hash matches is updated. An unknown hash
        // is ignored.
        List<NetMedia> audioList = xfptpInstance.getInstance().getNetItems();

        if(!audioList.isEmpty()){
            for(int i=0;i<audioList.size();i++){
                NetMedia md =audioList.get(i);

                if(md.m_hash.equals(Hash))
                {
                    md.setAllStat(name,D_speed,U_speed,peer,complete,x_bl,stat,file_size);
                    return;
                }
            }
        }
    }
}
