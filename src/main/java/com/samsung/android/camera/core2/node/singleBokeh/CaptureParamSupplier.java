/*
 * Supplies a fresh default on each call: kind 0 gives a DualPixelBufferInfo with null buffer and
 * size, any other kind a zeroed two-int array.
 */
package com.samsung.android.camera.core2.node.singleBokeh;

import java.util.function.Supplier;

public final class CaptureParamSupplier implements Supplier {
    public final int kind;

    public CaptureParamSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new SingleBokehCaptureParam.DualPixelBufferInfo(null, null);
            default:
                return new int[]{0, 0};
        }
    }
}
