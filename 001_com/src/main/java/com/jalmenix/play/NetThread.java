/*
 * Runs a background loop that first calls Load_All_p2pt, then roughly every 100 ms calls xfptpbb
 * and xfptpba on the native instance. Every 100 passes it also calls xfptpei, and every 15 passes
 * it calls Update_Windows and Set_Wifi.
 */
package com.jalmenix.play;

public class NetThread implements Runnable {
    protected LibXfptp p2p_instance;
    protected Thread mThread;
    private boolean isStopping=false;
    protected int mUpdatePasses=0;
    protected int mXfptpeiPasses=0;

    public void start(){
        try {
            p2p_instance = xfptpInstance.getLibXfp2pInstance();
        }catch(LibXfptpException e){
            e.printStackTrace();
        }
        isStopping=false;
        // A new thread is created only when none exists or the old one has ended, so repeated
        // start calls do not run two loops.
        if(mThread == null || mThread.getState() == Thread.State.TERMINATED) {
            mThread = new Thread(this);
            mThread.start();
        }
    }

    public void stop(){
        // The flag is set before interrupting, so the interrupted sleep falls through to a loop
        // test that ends the loop.
        isStopping=true;
        if(mThread != null)
            mThread.interrupt();
    }

    public void run(){
        xfptpInstance.getInstance().Load_All_p2pt();

        while(isStopping!=true){

            if(p2p_instance != null){
                p2p_instance.xfptpbb();
                p2p_instance.xfptpba();


               if(mXfptpeiPasses >= 100){
                    mXfptpeiPasses = 0;
                    p2p_instance.xfptpei();
                }
            }

            try {
                Thread.sleep(100);
                if(mUpdatePasses >= 15) {
                    mUpdatePasses = 0;

                    xfptpInstance.getInstance().Update_Windows();
                    xfptpInstance.getInstance().Set_Wifi();
                }
            }catch(InterruptedException e){
                e.printStackTrace();
            }
            mUpdatePasses+=1 ;
            mXfptpeiPasses += 1;
        }
    }
}
