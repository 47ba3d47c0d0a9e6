/*
 * Combines the fixed Size given at construction with each argument. The argument is a Rational
 * aspect ratio for selectors 0 to 2, and a Rect for selector 3 and any other value.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Rect;
import android.util.Rational;
import android.util.Size;

import java.util.function.Function;

public final class SizeRationalFunction implements Function {
    public final Size size;
    public final int mSelector;

    public SizeRationalFunction(int selector, Size size) {
        mSelector = selector;
        this.size = size;
    }

    @Override
    public Object apply(Object t) {
        switch (mSelector) {
            case 0:
                return AutoPhotoMaker.alignSizeToRatio(size, (Rational) t);

            case 1:
                return MidHighResAutoPortraitPhotoMaker.getAlignedMaxSizeByRatio2(size, (Rational) t);

            case 2:
                return MidHighResPhotoMaker.getAlignedMaxSizeByRatio(size, (Rational) t);

            default:
            case 3:
                // Here the argument must be a Rect rather than a Rational, so passing a ratio to
                // this selector throws ClassCastException.
                return SinglePortraitPhotoMaker.isCropNeeded(size, (Rect) t);
        }
    }
}
