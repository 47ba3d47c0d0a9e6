/*
 * Measures how often check() is called and reports that rate through an FpsLogger about once a
 * second, and does nothing unless debug mode was on at construction. Each check reads the clock
 * and polls the enabled supplier at most once a second; any change in that state drops the running
 * count and starts over. The first enabled call only stamps the start time. Later calls count
 * frames until at least a second has passed, then log the rate and reset. All of this state lives
 * in plain fields that only check() updates.
 */
package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

public final class FpsTracker {
    private static final long FPS_LOG_INTERVAL_MS = 1000;
    private static final long ENABLED_STATE_UPDATE_INTERVAL_MS = 1000;

    private final String mLogTag;
    private final String mName;
    private final boolean mIsDebugModeEnabled;
    private final BooleanSupplier mEnabledSupplier;
    private final LongSupplier mElapsedRealtimeMsSupplier;
    private final FpsLogger mLogger;

    /**
     * Starts at zero, so the first check with a non-negative time polls the enabled supplier at
     * once.
     */
    private long mNextEnabledStateUpdateTimeMs;
    private boolean mEnabled;
    private int mFrameCount;
    private boolean mStarted;
    private long mLastFpsTimeMs;

    public FpsTracker(@NonNull String logTag, @NonNull String name) {
        this(logTag, name, DebugUtils.isDebugModeEnabled(),
                new FpsTrackerEnabledSupplier(), new ElapsedRealtimeSupplier(), new FpsTrackerLogger());
    }

    /**
     * Takes the debug flag, enabled source, clock and logger as arguments, so each can be supplied
     * separately; the two-argument constructor fills them with the defaults.
     */
    public FpsTracker(@NonNull String logTag, @NonNull String name, boolean isDebugModeEnabled,
            @NonNull BooleanSupplier enabledSupplier,
            @NonNull LongSupplier elapsedRealtimeMsSupplier,
            @NonNull FpsLogger fpsLogger) {
        mLogTag = logTag;
        mName = name;
        mIsDebugModeEnabled = isDebugModeEnabled;
        mEnabledSupplier = enabledSupplier;
        mElapsedRealtimeMsSupplier = elapsedRealtimeMsSupplier;
        mLogger = fpsLogger;
    }

    public static void logFps(String logTag, String name,
            float fps, int frameCount, long elapsedTimeMs) {
        logFpsMessage(logTag, name, fps, frameCount, elapsedTimeMs);
    }

    private static void logFpsMessage(String logTag, String name,
            float fps, int frameCount, long elapsedTimeMs) {
        CLog.i(logTag, "%s FPS: %.1f (frames: %d, elapsed: %dms)",
                name, fps, frameCount, elapsedTimeMs);
    }

    @FunctionalInterface
    public interface FpsLogger {
        void log(@NonNull String logTag, @NonNull String name,
                float fps, int frameCount, long elapsedTimeMs);
    }

    /**
     * Polls at most once per ENABLED_STATE_UPDATE_INTERVAL_MS. A flip in either direction clears
     * the count and the started flag, so no measuring window spans a disabled period.
     */
    private void updateEnabledState(long nowMs) {
        if (nowMs < mNextEnabledStateUpdateTimeMs) {
            return;
        }
        boolean enabled = mEnabledSupplier.getAsBoolean();
        if (mEnabled != enabled) {
            mEnabled = enabled;
            mFrameCount = 0;
            mStarted = false;
        }
        mNextEnabledStateUpdateTimeMs = nowMs + ENABLED_STATE_UPDATE_INTERVAL_MS;
    }

    public void check() {
        if (!mIsDebugModeEnabled) {
            return;
        }
        long nowMs = mElapsedRealtimeMsSupplier.getAsLong();
        updateEnabledState(nowMs);
        if (!mEnabled) {
            return;
        }
        if (!mStarted) {
            mLastFpsTimeMs = nowMs;
            mStarted = true;
            return;
        }
        ++mFrameCount;
        long elapsedTimeMs = nowMs - mLastFpsTimeMs;
        if (elapsedTimeMs < FPS_LOG_INTERVAL_MS) {
            return;
        }
        // Elapsed time is at least 1000 ms here, so this never divides by zero; for example, 45
        // counted calls over 1500 ms give 30.0.
        float fps = mFrameCount * 1000.0F / elapsedTimeMs;
        mLogger.log(mLogTag, mName, fps, mFrameCount, elapsedTimeMs);
        mFrameCount = 0;
        mLastFpsTimeMs = nowMs;
    }
}
