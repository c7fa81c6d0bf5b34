/*
 * Sets Unix permission bits on a path by calling android.os.FileUtils.setPermissions through
 * reflection. The method is looked up once, in the static initializer. Both overloads pass -1 for
 * the two trailing arguments. They return the platform call's result, or -1 when the lookup failed
 * or the call threw.
 */
package com.ixtatec.helper;

import java.io.File;
import java.lang.reflect.Method;

public class FilePermissionUtils
{
    private static Method setPermissionsMethod;
    
    static
    {
        try
        {
            final Class<?> fileUtilsClazz = Class.forName("android.os.FileUtils");
            setPermissionsMethod = fileUtilsClazz.getMethod("setPermissions", String.class, int.class, int.class, int.class);
            setPermissionsMethod.setAccessible(true);
        }
        catch (Exception e)
        {
        }
    }
    
    public static int setPermissions(File file, int mode)
    {
        int result = -1;
        try
        {
            // If the static lookup failed, setPermissionsMethod is null; the resulting exception
            // is swallowed and -1 is returned. mode is the raw permission bit pattern, such as
            // octal 0755.
            result = (Integer) setPermissionsMethod.invoke(null, file.getAbsolutePath(), mode, -1, -1);
        }
        catch (Exception ex)
        {
        }
        return result;
    }
    
    public static int setPermissions(String path, int mode)
    {
        int result = -1;
        try
        {
            result = (Integer) setPermissionsMethod.invoke(null, path, mode, -1, -1);
        }
        catch (Exception ex)
        {
        }
        return result;
    }
}
