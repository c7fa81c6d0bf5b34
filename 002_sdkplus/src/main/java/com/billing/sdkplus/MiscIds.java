/*
 * Holds one private static int constant in a final class with no methods.
 */
package com.billing.sdkplus;

public final class MiscIds {
    private static int miscId = 2130968576;

}
