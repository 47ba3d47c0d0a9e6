/*
 * Filters each Size passed to apply against the stored size list, delegating to one of two static
 * filterSize methods chosen by mode.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import java.util.List;
import java.util.function.Function;

public final class SizeFilterFunction implements Function {

    public final int mode;

    public final List sizes;

    public SizeFilterFunction(List list, int i) {
        this.mode = i;
        this.sizes = list;
    }

    @Override
    public final Object apply(Object size) {
        // Mode 0 uses PhotoMakerBase$7 and any other mode uses VideoMakerBase$3. A non-null
        // argument that is not a Size makes the cast throw.
        switch (mode) {
            case 0:
                return PhotoMakerBase$7.filterSize(sizes, (Size) size);
            default:
                return VideoMakerBase$3.filterSize(sizes, (Size) size);
        }
    }
}
