package com.ixtatec.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lantevik.plugin.ServiceHookPlugin;
import com.lantevik.plugin.proxy.ServiceProxy;

public class ServiceAttachHandler extends Handler
{
    private ServiceHookPlugin hookPlugin;

    public ServiceAttachHandler(Looper l, ServiceHookPlugin hookPlugin)
    {
        super(l);
        this.hookPlugin = hookPlugin;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            ServiceProxy s = (ServiceProxy) msg.obj;
            s.realService = hookPlugin.checkService(s.serviceName);
            if (s.realService != null)
            {
                s.doAttach();
                removeMessages(1, s);
            }
            else
            {
                s.doServiceQuery();
            }
        }
    }
}
