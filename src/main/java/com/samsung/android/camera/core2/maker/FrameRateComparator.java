/*
 * Orders FrameRate objects by delegating each comparison to RepeatingModeInfo.compareFrameRates; a
 * non-FrameRate element throws ClassCastException.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FrameRate;

import java.util.Comparator;

public final class FrameRateComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return MakerRepeatingModeManager.RepeatingModeInfo.compareFrameRates((FrameRate) obj, (FrameRate) obj2);
    }
}
