/*
 * Declares an empty class with no fields or methods.
 */
package com.valsavel.connect.libs.core;

public class ReservedConstants {
}
