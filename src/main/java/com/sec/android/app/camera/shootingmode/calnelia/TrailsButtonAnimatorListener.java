/*
 * Routes ValueAnimator frame updates to one of three static CalneLiaTrailsButton handlers, picked
 * by the type given at construction, so one listener class covers the progress, scale-down and
 * scale-up animations.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import android.animation.ValueAnimator;

public final class TrailsButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final CalneLiaTrailsButton button;

    public TrailsButtonAnimatorListener(CalneLiaTrailsButton calneLiaTrailsButton, int type) {
        this.type = type;
        this.button = calneLiaTrailsButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 0 drives progress and 1 scales down; every other type, not only 2, scales up.
        switch (this.type) {
            case 0:
                CalneLiaTrailsButton.setProgressFromAnimator(this.button, valueAnimator);
                return;
            case 1:
                CalneLiaTrailsButton.scaleDownFromAnimator(this.button, valueAnimator);
                return;
            default:
                CalneLiaTrailsButton.scaleUpFromAnimator(this.button, valueAnimator);
                return;
        }
    }
}
