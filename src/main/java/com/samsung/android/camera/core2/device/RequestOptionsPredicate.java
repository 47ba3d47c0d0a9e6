/*
 * Tests one of three conditions chosen by type. Type 0 checks whether an Integer is at least 50,
 * type 1 whether request options enable thumbnails, and any other value whether they enable
 * picture depth.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamDeviceRequestOptions;

import java.util.function.Predicate;

public final class RequestOptionsPredicate implements Predicate {
    // Selects which condition this predicate tests
    public final int type;

    public RequestOptionsPredicate(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object t) {
        switch (type) {
            case 0:
                // The bound is inclusive, so 49 fails and 50 passes. A null Integer throws
                // NullPointerException on unboxing.
                return (Integer) t >= 50;
            case 1:
                return ((CamDeviceRequestOptions) t).thumbnailEnabled;
            default:
                return ((CamDeviceRequestOptions) t).picDepthEnabled;
        }
    }
}
