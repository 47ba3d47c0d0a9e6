package com.samsung.android.camera.core2.node;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import java.util.Collections;
import java.util.function.Supplier;

/**
 * Kind 2 and the rest return a new object on every call. Kinds 0 and 1 return the shared immutable empty
 * collections, which cannot be modified.
 */
public final class EmptyValueSupplier implements Supplier {
    public final int kind;

    public EmptyValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.EMPTY_SET;
            case 1:
                return Collections.EMPTY_LIST;
            case 2:
                return new Face[0];
            default:
                return new Rect(0, 0, 0, 0);
        }
    }
}
