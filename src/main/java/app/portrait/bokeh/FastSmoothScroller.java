/*
 * Makes each pixel of a smooth scroll take three times the base LinearSmoothScroller time, so
 * targeted scrolls run at a third of the default speed.
 */
package app.portrait.bokeh;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics) * 3.0f;
    }

    public FastSmoothScroller(Context context) {
        super(context);
    }
}
