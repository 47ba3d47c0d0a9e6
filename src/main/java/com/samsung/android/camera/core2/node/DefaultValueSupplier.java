/*
 * Supplies an empty fallback value chosen by type: an empty set for 0, a zero-length Face array
 * for 1, and an all-zero Rect for any other type, with the array and Rect built fresh on each
 * call.
 */
package com.samsung.android.camera.core2.node;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import java.util.Collections;
import java.util.function.Supplier;

/**
 * Default Value Supplier
 */
public final class DefaultValueSupplier implements Supplier {

    public final int type;

    public DefaultValueSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return Collections.emptySet();
            case 1:
                return new Face[0];
            default:
                return new Rect(0, 0, 0, 0);
        }
    }
}
