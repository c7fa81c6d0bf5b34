/*
 * Class loader that serves classes and resources from other registered loaders and finds native
 * libraries on java.library.path. Parent delegation runs first, so findClass and findResource only
 * see names the parent cannot supply. They then walk loaderCallbacks, which maps each registered
 * loader to the callback that decides whether it may supply a class. Every access to the map
 * synchronizes on it, so registration and lookups may run on different threads.
 */
package com.ixtatec.helper;

import android.annotation.SuppressLint;

import com.lantevik.plugin.ClassLoaderCallback;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("NewApi")
public class PluginClassLoader extends ClassLoader {
	private Map loaderCallbacks = new HashMap();
	private List nativeLibDirs = new ArrayList();
	
	public PluginClassLoader()
	{
		// The parent is the system class loader's parent, so classes that only the system class
		// loader provides must come from registered loaders.
		super(ClassLoader.getSystemClassLoader().getParent());
		
	    addLibraryPaths(System.getProperty("java.library.path"));
	}
	
	public PluginClassLoader(ClassLoader parent)
	{
		super(parent);
	    addLibraryPaths(System.getProperty("java.library.path"));
	}
	
	@Override
	protected Class findClass(String className) throws ClassNotFoundException {
	    synchronized (loaderCallbacks) {
	      // HashMap order is unspecified, so when several callbacks accept one name, which loader
	      // wins is not fixed. A loader that throws or returns null is skipped and the next one is
	      // tried.
	      for (Map.Entry entry : (Set<Map.Entry>) loaderCallbacks.entrySet()) {
	        if (((ClassLoaderCallback)entry.getValue()).shouldOverrideClass(className)) {
	          try {
	            Class result = ((ClassLoader)entry.getKey()).loadClass(className);
	            if (result != null) {
	            	Logger.debug("<插件类替换> --> %s", className);
	              return result;
	            }
	          } catch (Exception ignored) {
	          }
	        }
	      }
	    }

	    throw new ClassNotFoundException(className + " in loader " + this);
	  }
	
	@Override
	protected URL findResource(String name) {
	    synchronized (loaderCallbacks) {
	      // Unlike findClass, every registered loader is asked for resources without consulting
	      // its callback.
	      for (Map.Entry entry : (Set<Map.Entry>) loaderCallbacks.entrySet()) {
	        try {
	          URL result = ((ClassLoader)entry.getKey()).getResource(name);
	          if (result != null) {
	            return result;
	          }
	        } catch (Exception ignored) {
	        }
	      }
	    }
	    return null;
	  }
	
	@Override
	protected String findLibrary(String libname) {
	    // For example, "foo" maps to libfoo.so on Linux-based systems. The first readable match
	    // wins, in directory order, and null means no file was found here.
	    String libraryFileName = System.mapLibraryName(libname);
	    for (File nativeLibDir : (List<File>) nativeLibDirs) {
	      File nativeLibFile = new File(nativeLibDir, libraryFileName);
	      if ((nativeLibFile.exists()) && (nativeLibFile.canRead())) {
	        return nativeLibFile.getPath();
	      }
	    }
	    return null;
	  }

	 public void registerCallback(ClassLoader classLoader, ClassLoaderCallback callback) {
	    synchronized (loaderCallbacks) {
	      // Registering the same loader again replaces its earlier callback.
	      loaderCallbacks.put(classLoader, callback);
	    }
	 }

	private void addLibraryPaths(String paths) {
	    if (paths != null) {
	      // Entries are separated by ':', and those that are not existing directories are dropped.
	      String[] pathList = paths.split(":");
	      for (String path : pathList) {
	        File nativeLibDir = new File(path);
	        if (nativeLibDir.isDirectory()) {
	          nativeLibDirs.add(nativeLibDir);
	        }
	      }
	    }
	  }

}
