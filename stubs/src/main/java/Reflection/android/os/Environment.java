/*
 * Stand-in for a reflection helper over hidden Android fields (the given code imports
 * Reflection.android.os.*, which is not in it). Each field is the java.lang.reflect.Field of
 * android.os.Environment, made accessible, or null where the platform has no such field.
 */
package Reflection.android.os;

import java.lang.reflect.Field;

public class Environment {
    /** android.os.Environment.sCurrentUser, the current user's UserEnvironment */
    public static final Field sCurrentUser = field("android.os.Environment", "sCurrentUser");

    static Field field(String className, String name) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            return null;
        }
    }
}
