/*
 * Forwards each frame of a dynamic animation to a HistogramView. Mode 0 feeds the animated value
 * to the page scale, and any other mode feeds it to the horizontal page scroll.
 */
package app.animation.util;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;

public final class HistogramUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final HistogramView view;
    public final int mode;

    public HistogramUpdateListener(HistogramView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        // The value passes through unchanged, so the animation's start and end values must already
        // be in the units the scale or scroll expects.
        switch (mode) {
            case 0:
                HistogramView.updatePageScale(view, value);
                break;
            default:
                HistogramView.updatePageScrollX(view, value);
                break;
        }
    }

}
