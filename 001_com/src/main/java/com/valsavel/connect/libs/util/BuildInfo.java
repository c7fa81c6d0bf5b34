/*
 * Exposes a fixed build number, 532, through a static method.
 */
package com.valsavel.connect.libs.util;

public class BuildInfo extends com.valsavel.connect.libs.core.ReservedConstants
{

    public static final int getBuildNumber()
    {
        return 532;
    }
}
