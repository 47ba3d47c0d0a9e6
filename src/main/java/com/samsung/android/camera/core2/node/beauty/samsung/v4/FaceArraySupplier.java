/*
 * Raw Supplier whose get yields a zero-length camera2 Face array.
 */
package com.samsung.android.camera.core2.node.beauty.samsung.v4;

import android.hardware.camera2.params.Face;

import java.util.function.Supplier;

/**
 * Supplies an empty Face array.
 */
public final class FaceArraySupplier implements Supplier {
    @Override
    public Object get() {
        // A new empty array is allocated on every call.
        return new Face[0];
    }
}
