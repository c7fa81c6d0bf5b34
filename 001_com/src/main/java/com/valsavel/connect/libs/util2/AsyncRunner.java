package com.valsavel.connect.libs.util2;

import com.valsavel.connect.libs.common.concurrent.TaskExecutor;

public class AsyncRunner
{

    public static void runInBackground(Runnable runnable)
    {
        try
        {
            TaskExecutor.getInstance().execute(runnable);
        }
        catch(Exception localException)
        {
        }
    }

}
