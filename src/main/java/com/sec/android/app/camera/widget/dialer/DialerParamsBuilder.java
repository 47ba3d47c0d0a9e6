/*
 * Mutable holder of raw dialer settings that the DialerParams constructor reads once;
 * createDefault marks the optional sizes as unset with negative values.
 */
package com.sec.android.app.camera.widget.dialer;

import android.content.res.Resources;
import android.graphics.Typeface;

public final class DialerParamsBuilder {
    public Resources resources;
    public int topMargin;
    public int labelOffset;
    public float textSize;
    /**
     * Left null by createDefault; DialerParams then substitutes Typeface.DEFAULT.
     */
    public Typeface typeface;
    public int centerX;

    public static DialerParamsBuilder createDefault() {
        DialerParamsBuilder builder = new DialerParamsBuilder();
        // Negative values mean "use the default dimension resource"
        builder.topMargin = -1;
        builder.labelOffset = -1;
        builder.textSize = -1f;
        return builder;
    }
}
