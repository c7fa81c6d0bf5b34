/*
 * Loads the xfp2p native library when the class initialises, hands out one shared, lazily created
 * instance, and declares the native entry points. The native side reports progress through
 * xfptpki, which pushes the reported values into the matching NetMedia held by xfptpInstance.
 */
package com.jalmenix.play;

import java.util.List;

public class LibXfptp{

    static {
        try {
            // If the library cannot be loaded or loading is denied, the whole process exits with
            // status 1.
            System.loadLibrary("xfp2p");
        } catch (UnsatisfiedLinkError ule) {
            System.exit(1);
        } catch (SecurityException se) {
            System.exit(1);
        }
    }

    /* native stuff */
    private static LibXfptp sInstance;

    public static LibXfptp getInstance() throws LibXfptpException {
        synchronized (LibXfptp.class) {
            // Creation happens inside the class lock, so concurrent callers share one instance.
            if (sInstance == null) {
                sInstance = new LibXfptp();
            }

        }
        return sInstance;
    }

    /**
     * Returns null until getInstance has run once.
     */
    public static LibXfptp getExistingInstance() {
        synchronized (LibXfptp.class) {
            return sInstance;
        }

    }

    public native String xfptpbc(String uri, String videoDir, String p2ptDir, int stat);
    public native int xfptpba();
    public native int xfptpbb();
    public native int xfptpca(int port, int downloadSpeed, int uploadSpeed, int maxVer,int maxRD, int maxRU, int maxUL);
    public native int xfptpef(String Hash);
    public native int xfptpeg(String Hash, int deleteFiles);
    public native String xfptpeh(String Hash, int ui);
    public native int xfptpee(String Hash);
    public native int xfptpei();
    public native int xfptpeb(int port, int downloadSpeed, int uploadSpeed, int maxVer,int maxRD, int maxRU, int maxUL);

    // Status callback: updates the matching net item by hash
    public void xfptpki(String Hash,String name,int D_speed,int U_speed,int peer,float complete,int x_bl,int stat,int file_size)
    {
        List<NetMedia> netItems = xfptpInstance.getInstance().getNetItems();

        if(!netItems.isEmpty()){
            for(int i=0;i<netItems.size();i++){
                NetMedia media =netItems.get(i);

                // Only the first item whose hash equals Hash is updated, and an unknown hash
                // changes nothing.
                if(media.m_hash.equals(Hash))
                {
                    media.setAllStat(name,D_speed,U_speed,peer,complete,x_bl,stat,file_size);
                    return;
                }
            }
        }
    }
}
