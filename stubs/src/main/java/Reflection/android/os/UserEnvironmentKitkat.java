/*
 * Stand-in for a reflection helper over hidden Android fields: the app external dirs of
 * android.os.Environment$UserEnvironment on Android 4.4, a java.lang.reflect.Field made
 * accessible, or null where the platform has no such field (as on current Android).
 */
package Reflection.android.os;

import java.lang.reflect.Field;

public class UserEnvironmentKitkat {
    public static final Field mExternalDirsForApp = Environment.field(
            "android.os.Environment$UserEnvironment", "mExternalDirsForApp");
}
