/*
 * Forwards each ValueAnimator frame of a multi-camera switch animation to one of two static steps
 * on the layer view. It passes along the switch listener and an integer value stored at
 * construction. Mode 0 picks the first step, and any other mode picks the second.
 */
package com.sec.android.app.camera.layer.previewanimation;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

public final class MultiCameraSwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final PreviewAnimationLayerManager.MultiCameraSwitchAnimationListener listener;
    /**
     * Captured once at construction and passed unchanged on every frame.
     */
    public final int value;

    public MultiCameraSwitchUpdateListener(PreviewAnimationLayerManager.MultiCameraSwitchAnimationListener listener, int value, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0:
                PreviewAnimationLayerView.updateMultiCameraSwitchFirst(this.listener, this.value, animator);
                break;
            default:
                PreviewAnimationLayerView.updateMultiCameraSwitchSecond(this.listener, this.value, animator);
                break;
        }
    }
}
