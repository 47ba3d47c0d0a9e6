package com.samsung.android.camera.core2;

public final class BuildConfig {
}
