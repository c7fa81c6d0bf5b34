package com.valsavel.connect.libs.util2;

public class BuildInfo extends com.valsavel.connect.libs.core.ReservedConstants
{

    public static final int getBuildNumber()
    {
        return 532;
    }
}
