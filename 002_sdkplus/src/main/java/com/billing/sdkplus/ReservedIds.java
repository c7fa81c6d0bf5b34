/*
 * Declares an empty final class with no fields or methods.
 */
package com.billing.sdkplus;

public final class ReservedIds {
}
