package com.quaberia.videodownloaderforfacebook;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
