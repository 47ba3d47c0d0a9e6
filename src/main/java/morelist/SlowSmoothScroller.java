/*
 * Smooth scroller whose speed scales with screen density.
 */
package morelist;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {

    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives milliseconds per pixel. At 250 dpi, each pixel takes 125 / 250 = 0.5 ms.
        return 125.0f / ((float) displayMetrics.densityDpi);
    }
}
