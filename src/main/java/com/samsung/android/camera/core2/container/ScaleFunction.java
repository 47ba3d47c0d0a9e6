/*
 * Maps a boxed Integer to a boxed Float scaled by a fixed factor. With factor 0.5, 7 becomes 3.5.
 */
package com.samsung.android.camera.core2.container;

import java.util.function.Function;

public final class ScaleFunction implements Function {
    public final float factor;

    public ScaleFunction(float f) {
        this.factor = f;
    }

    @Override
    public final Object apply(Object obj) {
        // The int is converted to float before multiplying, so values with magnitude above 2^24
        // can lose low-order digits.
        return Float.valueOf(this.factor * ((float) ((Integer) obj).intValue()));
    }
}
