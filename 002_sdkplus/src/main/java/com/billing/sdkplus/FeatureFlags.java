/*
 * Holds one private static boolean, set to true, in a final class with no methods.
 */
package com.billing.sdkplus;

public final class FeatureFlags {
    private static boolean enabled = true;
}
