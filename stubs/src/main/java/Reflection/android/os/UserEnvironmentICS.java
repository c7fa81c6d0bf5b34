/*
 * Stand-in for a reflection helper over hidden Android fields: the external-storage fields of
 * android.os.Environment$UserEnvironment up to Android 4.3, each a java.lang.reflect.Field made
 * accessible, or null where the platform has no such field (as on current Android).
 */
package Reflection.android.os;

import java.lang.reflect.Field;

public class UserEnvironmentICS {
    private static final String CLASS = "android.os.Environment$UserEnvironment";

    public static final Field mExternalStorage = Environment.field(CLASS, "mExternalStorage");
    public static final Field mExternalStorageAndroidData = Environment.field(CLASS, "mExternalStorageAndroidData");
    public static final Field mExternalStorageAndroidMedia = Environment.field(CLASS, "mExternalStorageAndroidMedia");
    public static final Field mExternalStorageAndroidObb = Environment.field(CLASS, "mExternalStorageAndroidObb");
}
