/*
 * Supplies a new zero-length Face array per call, giving a non-null empty result.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung;

import android.hardware.camera2.params.Face;

import java.util.function.Supplier;

public final class EmptyFaceArraySupplier implements Supplier {
    @Override
    public final Object get() {
        return new Face[0];
    }
}
