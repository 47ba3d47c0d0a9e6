/*
 * Supplier that resolves a bound string: kind 0 asks MotionPhotoFormat.supplyFor and any other
 * kind asks NNFW.supplyFor.
 */
package com.samsung.vcore.media.metadata;

import com.samsung.vcore.sum.core.types.nn.NNFW;

import java.util.function.Supplier;

public final class StringSupplier implements Supplier {
    public final int kind;
    /**
     * Passed unchanged on each get call to whichever supplyFor the kind selects.
     */
    public final String text;

    public StringSupplier(String str, int kind) {
        this.kind = kind;
        this.text = str;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return MotionPhotoFormat.supplyFor(this.text);
            default:
                return NNFW.supplyFor(this.text);
        }
    }
}
