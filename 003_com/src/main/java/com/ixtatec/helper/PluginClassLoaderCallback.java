/*
 * Answers the plugin class loader: every class name is overridden except those under the
 * android.support.v4 and com.umeng.analytics prefixes, and no resource is ever overridden.
 */
package com.ixtatec.helper;

import com.lantevik.plugin.ClassLoaderCallback;
import com.lantevik.plugin.PluginManagerImpl;

public class PluginClassLoaderCallback implements ClassLoaderCallback
{
  final PluginManagerImpl pluginManager;

  public PluginClassLoaderCallback(PluginManagerImpl manager)
  {
    pluginManager = manager;
  }

  @Override
  public boolean shouldOverrideClass(String className)
  {
    if (className.startsWith("android.support.v4"))
    {
      return false;
    }

    if (className.startsWith("com.umeng.analytics"))
    {
      return false;
    }
    return true;
  }

  @Override
  public boolean shouldOverrideResource(String name)
  {
    return false;
  }

}
