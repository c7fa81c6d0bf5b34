package com.jalmenix.play;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
