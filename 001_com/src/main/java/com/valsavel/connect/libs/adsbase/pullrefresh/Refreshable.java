/*
 * Marker interface implemented by the header layout; it declares no methods.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

public interface Refreshable {
}
