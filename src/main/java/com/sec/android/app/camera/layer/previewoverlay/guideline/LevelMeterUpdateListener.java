/*
 * Forwards each animation frame to one of three static LevelMeter color updaters, chosen once by
 * the kind passed to the constructor, handing over the meter and the running animator.
 */
package com.sec.android.app.camera.layer.previewoverlay.guideline;

import android.animation.ValueAnimator;

public final class LevelMeterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final LevelMeter meter;

    public LevelMeterUpdateListener(LevelMeter levelMeter, int i) {
        this.kind = i;
        this.meter = levelMeter;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        LevelMeter levelMeter = this.meter;
        switch (i) {
            case 0:
                LevelMeter.updateTargetColor(levelMeter, valueAnimator);
                return;
            case 1:
                LevelMeter.updateTargetBgColor(levelMeter, valueAnimator);
                return;
            // Any kind other than 0 or 1, for example 2 or -1, updates the guide color.
            default:
                LevelMeter.updateGuideColor(levelMeter, valueAnimator);
                return;
        }
    }
}
