/*
 * Forwards each FpsLogger.log call, with all five arguments unchanged, to the static
 * FpsTracker.logFps.
 */
package com.samsung.android.camera.core2.util;

public final class FpsTrackerLogger implements FpsTracker.FpsLogger {
    @Override
    public final void log(String tag, String name, float fps, int count, long duration) {
        FpsTracker.logFps(tag, name, fps, count, duration);
    }
}
