/*
 * Supplies SystemClock.elapsedRealtime(), the milliseconds since boot including deep sleep, as a
 * LongSupplier.
 */
package com.samsung.android.camera.core2.util;

import android.os.SystemClock;

import java.util.function.LongSupplier;

public final class ElapsedRealtimeSupplier implements LongSupplier {
    @Override
    public final long getAsLong() {
        return SystemClock.elapsedRealtime();
    }
}
