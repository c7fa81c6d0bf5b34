/*
 * Splash screen that verifies the device and the app before opening MainActivity. It rejects
 * devices without a compatible CPU. On the first run in a process it also checks the signing
 * certificate, initialises the ad manager and the native libraries, and stores a random port. A
 * spot ad is loaded on a worker thread and attached on the main thread, and its callbacks schedule
 * the show timer. The fallback timer moves on when no ad callback arrives. Both paths end in
 * Load_Main_Windows, which the static flags shared across instances steer.
 */
package com.jalmenix.play.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import com.valsavel.connect.AdManager;
import com.valsavel.connect.spot.CustomerSpotView;
import com.valsavel.connect.spot.SpotDialogListener;
import com.valsavel.connect.spot.SpotManager;
import com.jalmenix.play.LibJalmenixException;
import com.jalmenix.play.LibJalmenixUtil;
import com.jalmenix.play.LibXfptpException;
import com.jalmenix.play.R;
import com.jalmenix.play.JalmenixApplication;
import com.jalmenix.play.util.JalmenixInstance;
import com.jalmenix.play.xfptpInstance;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Timer;
import java.util.TimerTask;

public class StartWindowsActivity extends Activity {
	
		
	/**
	 * Returns a uniform int in [min, max] inclusive: the span (max-min+1) times a double in [0,1)
	 * is truncated, so xfRandom(18001,28000) gives 18001 plus 0..9999.
	 */
	private int xfRandom(int min,int max)
	{
	    return (int)(min+(Math.random()*(max-min+1)));
	}
	
	private Timer mShowTimer = null;
	private TimerTask mShowTask = null;
	/**
	 * Set true by the show or fallback task just before moving on; onPause reads it to tell
	 * whether leaving was planned.
	 */
	private boolean Show_finish = false;
	/**
	 * Set only by a web-path ad click; while true, Load_Main_Windows does nothing until onResume
	 * or onActivityResult clears it.
	 */
	private boolean Click_Ads = false;
	
	/**
	 * Static, so it outlives this instance; only the first splash in a process runs the checks and
	 * initialisation, and Load_Main_Windows clears it.
	 */
	public static boolean Load_first_run = true;
	/**
	 * 0 after an ad was shown, 1 after a failed ad, the fallback firing, or a pause before any
	 * timer finished.
	 */
	public static int Load_Ads_error = 0;

	private Timer mFallbackTimer = null;
	private TimerTask mFallbackTask = null;	
	
	private boolean mWriteLog = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Unsupported CPUs go straight to the error screen and nothing else in onCreate runs.
		if(LibJalmenixUtil.hasCompatibleCPU(this)==false)
		{
			Intent i=new Intent(this,CompatErrorActivity.class);
			startActivity(i);
			finish();
		}else{
			
			
			if(mWriteLog==true)
			{
				String name=null;
				String log=null;
				CharSequence timestamp = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
				String filename=name+"_"+timestamp+".log";
				FileOutputStream stream=null;
				try {
					stream = new FileOutputStream(filename);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				}
			    OutputStreamWriter output = new OutputStreamWriter(stream);
			    BufferedWriter bw = new BufferedWriter(output);
			    try {
					bw.write(log);
					bw.newLine();
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally{
					try {
						bw.close();
						output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Takes the first signing certificate, parses it as X.509 and searches the public
			// key's string form for the embedded hex text; if it is absent the activity finishes
			// before any layout or ad work. A CertificateException is only logged, and a missing
			// package is ignored.
			if(Load_first_run==true)
			{					
				try
				{
					PackageManager packageManager=getPackageManager();
					packageManager.getPackageInfo(getPackageName(),0);					
					PackageManager pm = getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                    if(packageInfo != null){
                    final Signature[] sig=packageInfo.signatures;
                    if (sig.length > 0)
                    {
                     //获取签名 
                     Signature sign=sig[0];
                     CertificateFactory certFactory = null;
                     //解析签名信息 
                     try
                     {
                     certFactory = CertificateFactory.getInstance("X.509");
                     X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(sign.toByteArray()));                     
                     String publickey = cert.getPublicKey().toString();
                     String All_Key="d4ea8dca0a105ff7ff6174eac27267e32dbcdecbc4c2d65b40f4a4c9fa21491ff9bd76f80b39cef5851f4002fc6b3542d66b2b3aaf5f15de8ed6141b8152ea51e907a0579389b48a61a519b97a9d956a610b26797c5d177d4879a9e62e515a83c5cfe53babfbb191f8cb6d00c6503b9bf80ea9effe34d70d7789fed22f5601207cda6dcb2ef859ec48ca57d685b3812bae2e8012e8860b04eebde4acd2e0cd017c8f187558ecb0695863acc32736d1d475fd0d91d2b48086d1bf76b56354931bdcda98030f0251e07d9325793d7be2bfd4f9560844a8cda924a9b4edcdfb851e264b3b348a17792ed5139200efb89e88b1c80548ec5058d1f4b60219aa93fd1d";
                     
                     int index =publickey.indexOf(All_Key);
                     
                     if(index==-1)
                     {
                     	finish();
                     	return;
                     }
                     
                     }
                     catch (CertificateException e1)
                     {
                     e1.printStackTrace();
                     }
                     
                    } 
                    }                
				}
				catch(PackageManager.NameNotFoundException e)
				{
					
				}				
			}

			// The layout must be set before setCustomerSpotAd looks up adsRl, and context must be
			// assigned before it reaches SpotManager.
			setContentView(R.layout.start_windows);	
						
			context=this;
			if(Load_first_run==true)
			{
				AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false); 						
			}
			// Gives the ad 3160 ms to report back; without a callback the fallback task opens the
			// main screen itself.
			startFallbackTimer(3160); 
			setCustomerSpotAd();
			
			
			
			if(Load_first_run==true){
				
				mSettings = PreferenceManager.getDefaultSharedPreferences(this);				
			
				try
				{
					// Native library failure shows the error screen with runtimeError and a
					// message, and returns before the port setup.
					JalmenixInstance.getLibJalmenixInstance();

				}
				catch(LibJalmenixException e)
				{
					e.printStackTrace();
					Intent i=new Intent(this,CompatErrorActivity.class);
					i.putExtra("runtimeError", true);
					i.putExtra("message", "LibJalmenix failed to initialize (LibJalmenixException)");
					startActivity(i);
					finish();
					return;
				}	
				
				try
				{				
					// 18000 is the default when nothing is stored, so it triggers choosing and
					// committing a random port in 18001..28000. Later launches read the stored
					// value back and keep the same port.
					int port=mSettings.getInt("jalmenix_port", 18000);							
					if(port==18000)
					{
						port=xfRandom(18001,28000);
						SharedPreferences.Editor editor = mSettings.edit();
						editor.putInt("jalmenix_port", port);
						editor.commit();
					}					
					// Instance first, then Set_Port, then Load_Core_p2p, so the core loads with
					// the chosen port.
					xfptpInstance.getLibXfp2pInstance();									
					xfptpInstance.getInstance().Set_Port(port);		
					xfptpInstance.getInstance().Load_Core_p2p();
				}
				catch(LibXfptpException e)
				{
					e.printStackTrace();
					
					Intent i=new Intent(this,CompatErrorActivity.class);
					i.putExtra("runtimeError", true);
					i.putExtra("message", "Libxfp2p failed to initialize (Libxfp2pException)");
					startActivity(i);
					finish();
				}		
			
				
			}
		}
	}
	
	/**
	 * Cancels the pending fallback so it cannot fire while hidden; onResume restarts it if no ad
	 * callback has come.
	 */
	@Override 
	protected void onPause() 
	{
	    super.onPause();
	    releaseFallbackTimer();
	    if(Show_finish==false)
	    	Load_Ads_error=1;
	}
	
	/**
	 * Left empty so Back cannot dismiss the splash.
	 */
	@Override
	public void onBackPressed() 
	{
	}
		
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{       
		super.onActivityResult(requestCode, resultCode, data); 
		// Only result code 10045 clears the click flag and continues; other results are ignored.
		if(resultCode==10045)
		{
			Click_Ads=false;
			Load_Main_Windows();
		}
	}

	@Override
	protected void onResume()
	{
		// Returning after a web-path ad click moves on at once.
		if(Click_Ads==true)
		{
			Click_Ads=false;
			Load_Main_Windows();
		}	
		// Otherwise, while no ad callback has come, the fallback timer that onPause cancelled
		// starts again, so the start window cannot stay forever.
		else if(Load_success==false && !isFinishing())
		{
			startFallbackTimer(3160);
		}
		super.onResume();
	}	
	
	/**
	 * Cancels the fallback timer and its task and clears both fields so startFallbackTimer can build
	 * fresh ones. IllegalStateException from cancel is ignored.
	 */
	protected void releaseFallbackTimer()
	{
		try
		{
			if(mFallbackTimer!=null)
			{
				mFallbackTimer.cancel();
				mFallbackTimer=null;
			}	
			if(mFallbackTask!=null)
			{
				mFallbackTask.cancel();
				mFallbackTask=null;
			}
			
		}
		catch(IllegalStateException e)
		{}
	}
	/**
	 * Reuses an existing timer or task and creates only the missing one. Scheduling a task already
	 * scheduled, or on a cancelled Timer, throws IllegalStateException, which is swallowed, so a
	 * second call without releaseFallbackTimer does nothing. The task runs on the Timer's own
	 * thread, not the UI thread.
	 */
	protected void startFallbackTimer(long timers)
	{
		if(mFallbackTimer == null)
		{
			mFallbackTimer = new Timer();
		}
		if(mFallbackTask==null)
		{
			mFallbackTask=new TimerTask()
			{
				@Override 
				public void run()
				{ 
					// Releasing first clears both fields, so a later startFallbackTimer builds a
					// fresh pair.
					releaseFallbackTimer(); 
		            // Any ad callback sets Load_success, so the fallback only acts when the ad
		            // never answered.
		            if(Load_success==false)
		            {
			            try
			            {
			            	Show_finish=true;
			            	Load_Ads_error=1;
			            	Load_Main_Windows();
			            } 
			            catch (Exception e)
			            {		            	
			            }		            
		            }	            
				}; 						
			};			
		}		
		if(mFallbackTimer!=null && mFallbackTask!=null)
		{
			try
			{
				mFallbackTimer.schedule(mFallbackTask, timers);
			}
			catch(IllegalStateException e)
			{}
		}
	}	
	
	
	/**
	 * Same cancel-and-clear pattern as releaseFallbackTimer, for the show timer.
	 */
	protected void releaseShowTimer()
	{
		try
		{
			if(mShowTimer!=null)
			{
				mShowTimer.cancel();
				mShowTimer=null;
			}	
			if(mShowTask!=null)
			{
				mShowTask.cancel();
				mShowTask=null;
			}
			
		}
		catch(IllegalStateException e)
		{}
	}	

	
	/**
	 * Close timer that finishes the splash after the main screen has been started.
	 */
	private Timer mCloseTimer = null;
	private TimerTask mCloseTask = null;	
	protected void releaseCloseTimer()
	{
		try
		{
			if(mCloseTimer!=null)
			{
				mCloseTimer.cancel();
				mCloseTimer=null;
			}	
			if(mCloseTask!=null)
			{
				mCloseTask.cancel();
				mCloseTask=null;
			}
			
		}
		catch(IllegalStateException e)
		{}
	}
	
	/**
	 * After the delay the task releases its timer and calls finish() from the Timer thread.
	 */
	protected void startCloseTimer(long timers)
	{
		if(mCloseTimer == null)
		{
			mCloseTimer = new Timer();
		}
		if(mCloseTask==null)
		{
			mCloseTask=new TimerTask()
			{
				@Override 
				public void run()
				{ 
					releaseCloseTimer();
		            finish();	
				}; 						
			};			
		}		
		if(mCloseTimer!=null && mCloseTask!=null)
		{
			try
			{
				mCloseTimer.schedule(mCloseTask, timers);
			}
			catch(IllegalStateException e)
			{}
		}
	}

	/**
	 * While an ad click is pending this returns without effect. On the first run it clears the
	 * flag and starts MainActivity through the application context. It then finishes the splash
	 * 2000 ms later. On later runs the splash simply finishes.
	 */
	protected void Load_Main_Windows()
	{	
		if(Click_Ads==false)
		{			
			if(Load_first_run==true)
			{
				Load_first_run=false;
				RunMainWindows(JalmenixApplication.getAppContext());
				startCloseTimer(2000);
			}
			else
			{	
				finish();
			}
		}
	}
	
	/**
	 * When it fires, the task cancels both the show and fallback timers, so only one of them can
	 * reach Load_Main_Windows, and then marks the show as finished.
	 */
	protected void startShowTimer(long timers)
	{
		if(mShowTimer == null)
		{
			mShowTimer = new Timer();
		}
		if(mShowTask==null)
		{
			mShowTask=new TimerTask()
			{
				@Override 
				public void run()
				{ 
					releaseShowTimer();
					releaseFallbackTimer();
		            try
		            {	
		            	Show_finish=true;
		            	Load_Main_Windows();
		            } 
		            catch (Exception e)
		            {
		            	
		            }
				}; 						
			};
		}
		if(mShowTimer!=null && mShowTask!=null)
		{
			try
			{
				mShowTimer.schedule(mShowTask, timers);
			}
			catch(IllegalStateException e)
			{}
		}
	}
	
	//Play Ads
	CustomerSpotView spotView;
	RelativeLayout adsParent;
	private boolean Load_success=false;
	Context context;
	private SharedPreferences mSettings;
	
	/**
	 * On create spotView is still null, so an ad is requested on a new thread; only an already
	 * attached view gets handlerClick.
	 */
	public void setCustomerSpotAd() 
	{
		
        // 设置动画
        SpotManager.getInstance(context).setAnimationType(SpotManager.ANIM_NONE);
        // 设置竖屏展示
        SpotManager.getInstance(context).setSpotOrientation(0);
        adsParent = (RelativeLayout) findViewById(R.id.adsRl);
        
        if (spotView != null && spotView.isAttachedOnWindow()) 
        {
            SpotManager.getInstance(context).handlerClick();
        } 
        else 
        {
            // 当前没有插屏广告，则重新请求并展示
            new Thread(loadSpotView).start();
        }       
        
    }    
	
	/**
	 * Both show callbacks set Load_success, which disarms the fallback; success keeps the ad up
	 * for 3160+2000 = 5160 ms, failure moves on after 1000 ms.
	 */
	SpotDialogListener spotListener = new SpotDialogListener()
	{
        @Override
        public void onShowSuccess() 
        {
        	Load_success=true;
        	Load_Ads_error=0;
        	startShowTimer(3160+2000);
        }
        
        @Override
        public void onShowFailed() 
        {
        	Load_success=true;
        	Load_Ads_error=1;
        	startShowTimer(1000);
        }
        
        @Override
        public void onSpotClosed() 
        {
        }
        
        // Only clicks that open a web path hold the splash open.
        @Override
        public void onSpotClick(boolean isWebPath) 
        {
        	if (isWebPath)
        		Click_Ads=true;
        }
    };
	
	/**
	 * NEW_TASK lets this be called from a non-activity context; MULTIPLE_TASK is added with it.
	 */
	public static void start(Context context)
	{
		Intent intent = new Intent(context, StartWindowsActivity.class);	
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Load results arrive on the worker thread from loadSpotView, so the view is added through a
	 * main-looper Handler, since views may only be changed on the UI thread.
	 */
	SpotViewLoadListener listener = new SpotViewLoadListener()
	{
		
		@Override
		public void onSpotViewLoadSuccess()
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				
				@Override
				public void run()
				{
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.MATCH_PARENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					// Fills adsParent, centred vertically.
					adsParent.addView(spotView, params);
				}
			});
		}
		
		// Does nothing; the fallback timer then moves on after 3160 ms.
		@Override
		public void onSpotViewLoadFail()
		{
		}
		
	};

	Runnable loadSpotView = new Runnable()
	{
		public void run()
		{
			// Caches the spot ad with spotListener attached, so show results come back through it;
			// a null result counts as a failed load.
			spotView = SpotManager.getInstance(context).cacheCustomerSpot(context,
					spotListener);
			if (spotView != null)
			{
				listener.onSpotViewLoadSuccess();
			}
			else
			{
				listener.onSpotViewLoadFail();
			}
		}
	};
	
	/**
	 * Local callback pair that reports whether cacheCustomerSpot returned a view.
	 */
	interface SpotViewLoadListener
	{
		public void onSpotViewLoadSuccess();

		public void onSpotViewLoadFail();
	}
	
	
	/**
	 * Uses the same task flags as start so a non-activity context such as the application context
	 * can launch MainActivity.
	 */
	public static void RunMainWindows(Context context)
	{
		Intent intent = new Intent(context, MainActivity.class);	
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(intent);
	}
}
