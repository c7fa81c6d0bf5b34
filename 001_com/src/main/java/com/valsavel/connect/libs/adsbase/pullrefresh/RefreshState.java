/*
 * Stages of a pull: idle, pulled short of the threshold, pulled past it, and refreshing.
 */
package com.valsavel.connect.libs.adsbase.pullrefresh;

public enum RefreshState {
  RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
}
