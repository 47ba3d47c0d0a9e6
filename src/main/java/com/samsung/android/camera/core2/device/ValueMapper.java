/*
 * Applies one of several small conversions chosen by type, suited to map steps over streams or
 * optionals.
 */
package com.samsung.android.camera.core2.device;

import android.util.Rational;
import android.util.Size;

import java.util.function.Function;

public final class ValueMapper implements Function {
    // Selects which mapping this function applies
    public final int type;

    public ValueMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object t) {
        switch (type) {
            case 0:
                // Unwraps a callback holder to its target.
                return ((CamDeviceUtils.CallbackHolder) t).target;
            case 1:
                // The unsigned shift keeps only the upper 16 bits. For example, 0x00050003 gives
                // 5, and a negative input such as 0xFFFF0000 gives 65535 rather than a negative
                // number.
                return ((Integer) t) >>> 16;
            case 2:
                return Integer.toString((Integer) t);
            case 3: {
                Size size = (Size) t;
                // Height over width, so a 4000x3000 size gives 3000/4000, a ratio of 0.75.
                return new Rational(size.getHeight(), size.getWidth());
            }
            default:
                // Type 2 and any unlisted value both produce the decimal string, so 42 becomes
                // "42".
                return Integer.toString((Integer) t);
        }
    }
}
