package com.brinonix.noonedies;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
