/*
 * Predicate whose test depends on variant: variants 0 and 1 read the thumb and picDepth flags of a
 * CamDeviceRequestOptions, and any other variant compares an Integer against a fixed bound.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamDeviceRequestOptions;

import java.util.function.Predicate;

public final class ChildSettingConsumer implements Predicate {
    // Selects which test this instance performs.
    public final int variant;

    public ChildSettingConsumer(int variant) {
        this.variant = variant;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.variant) {
            case 0:
                return ((CamDeviceRequestOptions) obj).thumb;
            case 1:
                return ((CamDeviceRequestOptions) obj).picDepth;
            default:
                // The bound is inclusive, so 50 passes and 49 fails. A null obj throws
                // NullPointerException when it is unboxed.
                return ((Integer) obj).intValue() >= 50;
        }
    }
}
