/*
 * Android helpers that point the app's obb storage at whichever external volume actually holds its
 * files, and add plugin obb archives as extra asset paths. They also check whether the app is in
 * the foreground, read the Wi-Fi or Bluetooth MAC address and the GPU renderer name, read a
 * process command line or an APK's versionCode, and copy files and streams. Static fields cache
 * the MAC address and renderer and remember whether the task query failed. Most failures are
 * swallowed and turned into fallback results such as "unknown", "", -1 or false.
 */
package com.ixtatec.helper;

import Reflection.android.os.UserEnvironmentICS;
import Reflection.android.os.UserEnvironmentKitkat;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * 功能性函数封装
 */
public class Utilities {
	/**合并多个sd卡上的obb目录，并把插件obb加入资源路径*/
	public static void overlayObbDirs(Application app)
	{
		// Both phases run on every call: volume merging first, then plugin obb registration, which
		// re-reads the storage list.
		List<File> extDirs = NetworkUtils.getExternalStorageDirs(app);
		
		// 合并obb目录：有多个sd卡时，找到有obb的sd卡，并在主sd卡上创建指向它的链接
		do {
			// The do { } while (false) block runs exactly once. Merging is attempted only when
			// more than one external volume is listed.
			if(extDirs.size() > 1)
			{
				String obbPath = "Android/obb/"+app.getPackageName();
				// Starts from the primary volume and moves to the first listed volume whose
				// Android/obb/<package> folder contains a file. listFiles returns null for a
				// missing folder, which counts as empty.
				File obbStorage = Environment.getExternalStorageDirectory();	// 找到一个有obb目录的sd卡
				for (File externalStorage : extDirs)
				{
					File obbDir = new File(externalStorage, obbPath);
					File [] fileList = obbDir.listFiles();
					if(fileList != null && fileList.length > 0)
					{
						obbStorage = externalStorage;
						break;
					}
				}
				if(!obbStorage.equals(Environment.getExternalStorageDirectory()))
				{ // 将主sd卡上创建的目录指到obb存在的sd卡上
					try {
						// Links the primary volume's obb path to the folder on the volume that
						// holds the files, and waits for ln to finish. A failure is printed and
						// the reflective step still runs.
						Runtime.getRuntime().exec("ln -s "+new File(obbStorage, obbPath).getAbsolutePath() +
								" "  +
								new File(Environment.getExternalStorageDirectory(), obbPath).getAbsolutePath()).waitFor();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// 用找到有obb的sd卡替换掉主sd卡
				try {
					// Reads the hidden current-user environment object through reflection
					// wrappers; its fields decide which volumes Environment reports.
					Object currentUser = Reflection.android.os.Environment.sCurrentUser.get(null);
					
					// SDK versions above JELLY_BEAN_MR2 keep an array of per-app external
					// directories. Older ones keep one primary volume plus derived Android/data,
					// media and obb fields.
					if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2)
					{// 4.4
						File[] externalDirs = (File[]) UserEnvironmentKitkat.mExternalDirsForApp.get(currentUser);
						if(externalDirs != null && externalDirs.length > 0)
						{
							for (int i = 0; i < externalDirs.length; i++) {
								File obbDir = new File(externalDirs[i], obbPath);
								File [] fileList = obbDir.listFiles();
								if(fileList != null && fileList.length > 0)
								{
									// Example: with directories [A, B] and files only under B, i
									// is 1, so the array becomes [B, A] and is written back,
									// making B first.
									if(i>0)
									{
										// 交换0和i,优先使用有obb的扩展存储目录
										File tmp = externalDirs[0];
										externalDirs[0] = externalDirs[i];
										externalDirs[i] = tmp;
										UserEnvironmentKitkat.mExternalDirsForApp.set(currentUser, externalDirs);
										Logger.debug("handleOverlay: swap " + externalDirs[0] + " <--> " + externalDirs[i]);
									}
									// else 已经是0,不用交换
									else
									{
										Logger.debug("handleOverlay: obb in " + externalDirs[i]);
									}
									break; // 只回到第一个有obb的扩展存储目录后退出
								}
								// else 这个没有obb,继续看下一个扩展存储
							}
						}
					}
					else
					{
						File oldStorage = (File) UserEnvironmentICS.mExternalStorage.get(currentUser);
						File curObbDir =  new File(oldStorage, obbPath);
						File [] fileList = curObbDir.listFiles();
						// The old volume is replaced only when its own obb folder is empty. All
						// four fields are set together so the derived paths stay on one volume.
						if(fileList == null || fileList.length == 0)
						{
							for (File externalStorage : extDirs)
							{
								File obbDir = new File(externalStorage, obbPath);
								File [] filelist = obbDir.listFiles();
								if(filelist != null && filelist.length > 0)
								{
									UserEnvironmentICS.mExternalStorage.set(currentUser, externalStorage);
									UserEnvironmentICS.mExternalStorageAndroidData.set(currentUser, new File(externalStorage, "Android/data"));
									UserEnvironmentICS.mExternalStorageAndroidMedia.set(currentUser, new File(externalStorage, "Android/media"));
									UserEnvironmentICS.mExternalStorageAndroidObb.set(currentUser, new File(externalStorage, "Android/obb"));
									Logger.debug("handleOverlay: swap " + externalStorage + " <--> " + oldStorage);
									break;
								}
							}
						}
					}
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		} while (false);

		// 将插件obb（gg.版本号.包名.obb 和 gg.main.版本号.包名.obb）加入资源路径
		try {
			// For versionCode 12 of com.example.app, the files searched are
			// Android/obb/com.example.app/gg.12.com.example.app.obb and
			// gg.main.12.com.example.app.obb.
			PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
			List<File> storageDirs = NetworkUtils.getExternalStorageDirs(app);
			
			for (File externalStorage : storageDirs) 
			{
				File obbFile = new File(externalStorage, "Android/obb/"+packageInfo.packageName+
						"/gg."+packageInfo.versionCode+"."+packageInfo.packageName+".obb");

				if(obbFile.exists())
				{
					addExtraAssetPath(app, obbFile);
				}
				
				obbFile = new File(externalStorage, "Android/obb/"+packageInfo.packageName+
						"/gg.main."+packageInfo.versionCode+"."+packageInfo.packageName+".obb");
				if(obbFile.exists())
				{
					addExtraAssetPath(app, obbFile);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void addExtraAssetPath(Context context, File mainObb) {
		try {
			// addAssetPath is a hidden AssetManager method reached by reflection. It makes the
			// archive's contents visible through this context's assets.
			Method method = AssetManager.class.getDeclaredMethod("addAssetPath",
					String.class);
			method.setAccessible(true);
			method.invoke(context.getAssets(), mainObb.getAbsolutePath());
			Logger.info( "add extra:" + mainObb.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isAppInForeground(Context context){  	  
		ActivityManager am = (ActivityManager) context  
	             .getSystemService(Context.ACTIVITY_SERVICE);  
	         // The task path runs only while getTasksAllowed is true and checkPermission reports
	         // the given string as granted. It compares the top activity's package with this app's
	         // package.
	         boolean getTaskPermission = false;  
	           
	         // 判断app是否有android.Manifest.permission.GET_TASKS 权限  
	         // 如果有通过ActivityManager获取栈顶话动task  
	         if(getTasksAllowed && context.checkPermission("android.Manifest.permission.GET_TASKS ", android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED)  
	             getTaskPermission = true;  
	           
	         if(getTaskPermission){  
	         try
{	              List<RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
	              return !tasksInfo.isEmpty() && TextUtils.equals(context.getPackageName(), tasksInfo.get(0).topActivity.getPackageName());
}
	          catch (Exception e) {
		          // Clearing the static flag makes later calls skip the task query and use the
		          // process list instead.
		          getTasksAllowed = false;	// 出错后不再尝试getRunningTasks
			}
	         }
	   
			// 方法2 通过RunningAppProcess判断  
             List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();  
             if (appProcesses == null || appProcesses.size() == 0 ) {  
                 return false;  
             }  
            
             // Only a process whose name equals the package exactly counts. The result is whether
             // it has foreground importance, or false when none matches.
             for (RunningAppProcessInfo appProcess : appProcesses) {  
                 // The name of the process that this object is associated with.  
                 if (appProcess.processName.equals(context.getPackageName())) {                   
                     return appProcess.importance ==RunningAppProcessInfo.IMPORTANCE_FOREGROUND;  
                 }
             }
		return false;  
	}
	/**
	 * Shared by all callers; it starts true, and this class never sets it back to true.
	 */
	static boolean getTasksAllowed = true;
	
	/**
	 * 获取必须转成字符串的mac地址
	 */
	public static String getMacAddress(Context context) {
		// The first non-empty result is cached for the process, including the "unknown" fallback,
		// so later calls return it without querying again.
		if(!TextUtils.isEmpty(cachedMacAddress))
		{
			return cachedMacAddress;
		}
		try
		{
			WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			if(wifiInfo != null)
			{
				cachedMacAddress = wifiInfo.getMacAddress();
			}
		}
		catch (Exception e)
		{
		}
		if(!TextUtils.isEmpty(cachedMacAddress)) return cachedMacAddress;
		// 尝试获取蓝牙的mac地址
			if (context.checkPermission(android.Manifest.permission.BLUETOOTH, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) 
			{
				// Bluetooth is asked only if the BLUETOOTH permission is granted.
				// getDefaultAdapter returns null on devices without Bluetooth.
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				if(adapter != null)
					cachedMacAddress = adapter.getAddress();
			}
		if(TextUtils.isEmpty(cachedMacAddress))
		{
			cachedMacAddress = "unknown";
		}
		return cachedMacAddress;
	}
	private static String cachedMacAddress;
	
	/**
	 * 获取GPU显卡的名字（如 GL_RENDERER）
	 */
	public static String getGlRenderer(Context context, boolean needInit)
	{
		// Only a non-empty renderer is cached. With needInit false and nothing cached, "unknown"
		// is returned without touching EGL, so a later call with needInit true can still fill the
		// cache.
		if (!TextUtils.isEmpty(cachedGlRenderer))
		{
			return cachedGlRenderer;
		}
		if(needInit)
		{
			try
			{
				int[] version = new int[2];

				// Requests an 8-bit RGBA config with no depth or stencil buffer that supports
				// pbuffer surfaces; the key/value list ends with EGL_NONE.
				int[] attrib_list = new int[] {
					EGL10.EGL_DEPTH_SIZE, 	0,
					EGL10.EGL_STENCIL_SIZE, 	0,
					EGL10.EGL_RED_SIZE, 	8,
					EGL10.EGL_GREEN_SIZE, 	8,
					EGL10.EGL_BLUE_SIZE, 	8,
					EGL10.EGL_ALPHA_SIZE, 	8,
					EGL10.EGL_SURFACE_TYPE, 	EGL10.EGL_PBUFFER_BIT,
					EGL10.EGL_NONE
				};

				// No error checking performed; minimum required code to obtain a usable GL surface
				EGL10 egl = (EGL10)EGLContext.getEGL();
				javax.microedition.khronos.egl.EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
				egl.eglInitialize(dpy, version);
				int[] num_config = new int[1];
				// The first call, with a null array, only counts matching configs, and the second
				// fills an array of that size. If none match, configs[0] throws and the error is
				// logged, leaving the cache empty.
				egl.eglChooseConfig(dpy, attrib_list, null, 0, num_config);
				int numConfigs = num_config[0];
				EGLConfig[] configs = new EGLConfig[numConfigs];
				egl.eglChooseConfig(dpy, attrib_list, configs, numConfigs, num_config);
				EGLConfig config = configs[0];
				EGLContext eglContext = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, null);
				// A 1x1 pbuffer is enough to make the context current on this thread, which
				// glGetString needs.
				EGLSurface surface = egl.eglCreatePbufferSurface(dpy, config, new int[] {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
				egl.eglMakeCurrent(dpy, surface, surface, eglContext);
				GL10 gl = (GL10) eglContext.getGL();
				cachedGlRenderer = gl.glGetString(GL10.GL_RENDERER);
			}
			catch (Exception e)
			{
				Logger.error(e);
			}
		}
		if(!TextUtils.isEmpty(cachedGlRenderer))
		{
			return cachedGlRenderer;
		}
		return "unknown";
	}
	
	/** cache for {@link #getGlRenderer(Context, boolean)} */
	private static String cachedGlRenderer=null;	
	private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	public static String getCmdline(int pid)
	{
		String cmdline = "";

		File file = new File(String.format( "/proc/%d/cmdline", pid));

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			// cmdline separates arguments with NUL bytes. trim strips leading and trailing
			// characters up to U+0020, so "com.example.app\0" becomes "com.example.app".
			cmdline = reader.readLine().trim();
			Logger.debug("<Utilities.getCmdline> --> %d = %s", pid, cmdline);
		} catch (Exception e) {
			// Any failure yields "", including a missing process or an empty file, where readLine
			// returns null.
			return "";
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}

		return cmdline;
	}
	
	/**
	 * 打开apk文件，获得apk内文件索引，搜索android描述文件中的versionCode
	 */
	public static int readApkVersionCode(String packageApk)
	{
		// Returns -1 when the archive is unreadable, has no root AndroidManifest.xml entry, or has
		// no versionCode attribute.
		ZipInputStream zipin = null;
		try {

			zipin = new ZipInputStream(new FileInputStream(packageApk));
			ZipEntry entry;
			while ((entry = zipin.getNextEntry()) != null) {
				if (TextUtils.equals(entry.getName(), "AndroidManifest.xml")) {
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

					int read = 0;
					byte[] buf = new byte[1024*4];
					// After getNextEntry, read returns -1 at the end of this entry, not at the end
					// of the archive.
					while ((read = zipin.read(buf, 0, buf.length)) != -1) {
						outputStream.write(buf, 0, read);
					}

					BinaryXmlReader parser = new BinaryXmlReader(
							outputStream.toByteArray());

					outputStream.close();

					ManifestCollector collector = new ManifestCollector();

					parser.accept(collector);

					// Only elements recorded directly by the collector are scanned, in order, and
					// the first versionCode wins. A non-numeric value throws and is caught below.
					for (XmlElement element : (List<XmlElement>) collector.elements) {
						for (XmlAttribute attr : (List<XmlAttribute>) element.attributes) {
							if ("versionCode".equals(attr.name)) {
								return Integer.parseInt(attr.value.toString());
							}
						}
					}
					break;
				} else {
					zipin.closeEntry();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early return of a found versionCode.
			if (zipin != null) {
				try {
					zipin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				zipin = null;
			}
		}

		return -1;
	}
	
	public static int readIntFromFile(File file) {
		// -16 is returned when the file cannot be opened, is empty, or its trimmed first line is
		// not an int; "42\n" gives 42.
		int result = -16;
		
	    BufferedReader reader = null;
	    try
	    {
	    	reader = new BufferedReader(new FileReader(file));
	    	String line = reader.readLine();
	        result = Integer.parseInt(line.trim());
	    }
	    catch (Exception e) {
		}
	    finally
	    {
	    	try { reader.close(); } catch (Exception e2) {}
		}
	    
		return result;
	}
	
	/**
	 * The first line is not trimmed, so "42" gives 42 while "42 " falls back to defaultValue, as
	 * do a null or missing file.
	 */
	public static long readLongFromFile(File f, long defaultValue)
	{
		long value = defaultValue;
		String line;
		try {
			if(f!=null && f.exists()) {
				FileInputStream fin = new FileInputStream(f);
				BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
				line=reader.readLine();
				if (line != null) {
					value = Long.parseLong(line);
				}
				fin.close();
			}
		} catch (Exception e) {
		}
		return value;
	}
	
	public static void writeLongToFile(File f, long value)
	{
		try {
			// Creates or truncates the file and writes decimal text with no newline, which
			// readLongFromFile reads back as its first line.
			PrintWriter writer = new PrintWriter(f);
			writer.append(Long.toString(value));
			writer.flush();
			writer.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * The destination comes first. Returns false when the source cannot be opened or the copy
	 * fails.
	 */
	public static boolean copyFile(File desPath, File srcPath) {
		boolean result = false;
		try {
			InputStream in = new FileInputStream(srcPath);
			result = writeStreamToFile(desPath, in);
			in.close();
		} catch (Exception e) {}
			
		return result;
	}
	
	public static boolean writeStreamToFile(File desPath, InputStream stream) {
		boolean result = false;
		OutputStream os = null;
		
		try
		{
			// The old file is deleted first and the return value is ignored, so a missing
			// destination is not an error.
			desPath.delete();
			
			os = new FileOutputStream(desPath);
			
			// The input stream is left open for the caller to close, as copyFile does.
			result = copyStream(os, stream);
			
			os.close();
			os = null;
		}
		catch (Exception e)
		{
			result = false;
		}
		
		return result;
	}
	
	static public boolean copyStream(OutputStream os, InputStream is)
	{
		boolean result = false;
		try
		{
			int count = 0;
			byte[] buf = new byte[4 * 1024];

			// Copies in 4 KB chunks. true means the end was reached without an exception; neither
			// stream is closed.
			while ((count = is.read(buf)) > 0)
			{
				os.write(buf, 0, count);
			}
			result = true;
		} catch (Exception e)
		{
		}
		return result;
	}
}
