package com.samsung.android.camera.core2;

import java.util.function.Function;

/**
 * Maps a {@link CamDeviceRepeatingRequestCnt.PrintEntry} to {@code a + b} of its fields.
 */
public final class EntrySumFunction implements Function<CamDeviceRepeatingRequestCnt.PrintEntry, Object> {
    @Override
    public Object apply(CamDeviceRepeatingRequestCnt.PrintEntry entry) {
        // Returned as Object, so callers receive whatever type the + expression yields.
        return entry.a + entry.b;
    }
}
