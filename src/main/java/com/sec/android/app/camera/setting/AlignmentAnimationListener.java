/*
 * Routes each frame of a ValueAnimator to one of two alpha-update helpers in
 * WatermarkAlignmentPreference for a single ImageView, with the helper chosen by the mode fixed at
 * construction.
 */
package com.sec.android.app.camera.setting;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public final class AlignmentAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView imageView;
    public final int mode;

    public AlignmentAnimationListener(int i, ImageView imageView) {
        this.mode = i;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        ImageView imageView = this.imageView;
        // Mode 0 takes the hide path, and every other value, not just 1, falls through to the show
        // path.
        switch (i) {
            case 0:
                WatermarkAlignmentPreference.updateHideAlpha(imageView, valueAnimator);
                return;
            default:
                WatermarkAlignmentPreference.updateShowAlpha(imageView, valueAnimator);
                return;
        }
    }
}
