package com.samsung.android.camera.core2;

import java.util.function.Predicate;

/**
 * A filter for extracting positive valued {@link CamDeviceRepeatingRequestCnt.PrintEntry}.
 */
public final class PositiveEntryFilter implements Predicate<CamDeviceRepeatingRequestCnt.PrintEntry> {
    @Override
    public boolean test(CamDeviceRepeatingRequestCnt.PrintEntry entry) {
        // Strict comparison: zero and negative values are excluded.
        return entry.b > 0;
    }
}
