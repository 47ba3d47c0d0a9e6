/*
 * Maps each input to an output size computed from the stored Size, calling one of three makers'
 * static computeOutputSize chosen by kind.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Rect;
import android.util.Rational;
import android.util.Size;

import java.util.function.Function;

public final class SizeResultMapper implements Function {
    public final int kind;

    public final Size size;

    public SizeResultMapper(int n, Size size) {
        this.kind = n;
        this.size = size;
    }

    @Override
    public final Object apply(Object object2) {
        // Kinds 0 and 1 expect a Rational argument, while any other kind expects a Rect. A
        // non-null argument of the wrong type for the kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                return AutoPhotoMaker.computeOutputSize(this.size, (Rational) object2);
            case 1:
                return MidHighResPhotoMaker.computeOutputSize(this.size, (Rational) object2);
            default:
                return SinglePortraitPhotoMaker.computeOutputSize(this.size, (Rect) object2);
        }
    }
}
