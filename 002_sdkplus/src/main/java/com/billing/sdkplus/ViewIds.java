/*
 * Holds eleven private static int constants in a final class with no methods, so nothing inside
 * the class ever changes their fixed values.
 */
package com.billing.sdkplus;

public final class ViewIds {
    private static int backId = 2131034122;
    private static int nextId = 2131034116;
    private static int submitId = 2131034120;
    private static int closeId = 2131034118;
    private static int messageId = 2131034115;
    private static int retryId = 2131034121;
    private static int confirmId = 2131034119;
    private static int errorId = 2131034117;
    private static int cancelId = 2131034114;
    private static int hintId = 2131034113;
    private static int titleId = 2131034112;
}
