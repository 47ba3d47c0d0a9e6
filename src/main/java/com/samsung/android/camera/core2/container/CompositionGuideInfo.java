/*
 * Nullable composition guide values with a fixed-locale text form.
 */
package com.samsung.android.camera.core2.container;

import java.util.Locale;

public class CompositionGuideInfo {
    public Float moveX;
    public Float moveY;
    public Float angle;
    public Integer status;

    @Override
    public final String toString() {
        // Locale.UK keeps the decimal dot fixed; null fields print as "null".
        return String.format(Locale.UK, "moveX(%f), moveY(%f), angle(%f), status(%d)",
                moveX, moveY, angle, status);
    }
}
