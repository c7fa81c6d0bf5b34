/*
 * Holds one private static int constant in a final class with no methods.
 */
package com.billing.sdkplus;

public final class DrawableIds {
    private static int iconId = 2130837504;
}
