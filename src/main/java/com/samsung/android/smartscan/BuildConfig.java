package com.samsung.android.smartscan;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.samsung.android.smartscan";
    public static final String BUILD_TYPE = "debug";
}
