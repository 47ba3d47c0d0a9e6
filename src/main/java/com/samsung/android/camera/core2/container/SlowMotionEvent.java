/*
 * Holds one slow-motion interval as start and end times in milliseconds, set once at construction.
 * Any two longs are accepted, in either order.
 */
package com.samsung.android.camera.core2.container;

import androidx.annotation.NonNull;

import java.util.Locale;

public class SlowMotionEvent {
    private final long startMillisecond;
    private final long endMillisecond;
    public SlowMotionEvent(long startMillisecond, long endMillisecond) {
        this.startMillisecond = startMillisecond;
        this.endMillisecond = endMillisecond;
    }

    public long getEndMillisecond() {
        return endMillisecond;
    }

    public long getStartMillisecond() {
        return startMillisecond;
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.UK keeps the digits in plain ASCII whatever the device locale is.
        return String.format(Locale.UK,"SlowMotionEvent - startMillisecond %d, endMillisecond %d", startMillisecond, endMillisecond);
    }
}
