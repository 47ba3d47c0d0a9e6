/*
 * Sends each frame of a ValueAnimator to one of two static update methods on ZoomRockerSlider,
 * chosen by the kind code fixed at construction, so one class can serve two animators of the same
 * slider.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import android.animation.ValueAnimator;

public final class ZoomRockerSliderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ZoomRockerSlider slider;

    public ZoomRockerSliderAnimatorListener(ZoomRockerSlider slider, int n) {
        this.kind = n;
        this.slider = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Kind 0 drives the progress tick gauge; every other value, not just 1, falls to the thumb
        // release update, so a wrong code animates the thumb.
        switch (kind) {
            case 0:
                ZoomRockerSlider slider1 = this.slider;
                ZoomRockerSlider.updateProgressTickGauge(slider1, animator);
                break;
            default:
                ZoomRockerSlider slider = this.slider;
                ZoomRockerSlider.updateThumbReleaseProgress(slider, animator);
                break;
        }
    }
}
