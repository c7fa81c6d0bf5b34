/*
 * Attaches a ServiceProxy to its real service. For message 1, the handler asks the
 * ServiceHookPlugin for the named service. When found, the proxy attaches and any other queued
 * messages for that proxy are dropped; otherwise the proxy's doServiceQuery is called.
 */
package com.ixtatec.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lantevik.plugin.ServiceHookPlugin;
import com.lantevik.plugin.proxy.ServiceProxy;

public class ServiceAttachHandler extends Handler
{
    private ServiceHookPlugin hookPlugin;

    public ServiceAttachHandler(Looper looper, ServiceHookPlugin hookPlugin)
    {
        super(looper);
        this.hookPlugin = hookPlugin;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            ServiceProxy proxy = (ServiceProxy) msg.obj;
            proxy.realService = hookPlugin.checkService(proxy.serviceName);
            if (proxy.realService != null)
            {
                proxy.doAttach();
                removeMessages(1, proxy);
            }
            else
            {
                proxy.doServiceQuery();
            }
        }
    }
}
