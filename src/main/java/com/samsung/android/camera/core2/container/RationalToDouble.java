/*
 * Converts an android.util.Rational to its double value, for use with mapToDouble over
 * color-transform entries.
 */
package com.samsung.android.camera.core2.container;

import android.util.Rational;

import java.util.function.ToDoubleFunction;

public final class RationalToDouble implements ToDoubleFunction {
    @Override // java.util.function.ToDoubleFunction
    public final double applyAsDouble(Object obj) {
        return ((Rational) obj).doubleValue();
    }
}
