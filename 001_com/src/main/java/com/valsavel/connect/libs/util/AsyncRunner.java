/*
 * Submits a Runnable to the shared TaskExecutor and swallows any Exception, so callers never learn
 * whether submission failed.
 */
package com.valsavel.connect.libs.util;

import com.valsavel.connect.libs.core.util.TaskExecutor;

public class AsyncRunner
{

    public static void runInBackground(Runnable runnable)
    {
        try
        {
            TaskExecutor.getInstance().execute(runnable);
        }
        catch(Exception e)
        {
        }
    }

}
