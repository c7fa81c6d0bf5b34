/*
 * Holds one private static int constant in a final class with no methods.
 */
package com.billing.sdkplus;

public final class LayoutIds {
    private static int layoutId = 2130903040;

}
