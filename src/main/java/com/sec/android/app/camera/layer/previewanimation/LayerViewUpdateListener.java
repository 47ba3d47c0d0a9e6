/*
 * Forwards each frame of a ValueAnimator to one of five static update steps on a preview animation
 * layer view, so one listener class serves the alpha, scale, position, size and rotation
 * animations. The mode fixed at construction picks the step.
 */
package com.sec.android.app.camera.layer.previewanimation;

import android.animation.ValueAnimator;

public final class LayerViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final PreviewAnimationLayerView view;

    public LayerViewUpdateListener(PreviewAnimationLayerView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int mode = this.mode;
        PreviewAnimationLayerView layerView = this.view;

        switch (mode) {
            case 0:
                PreviewAnimationLayerView.updateLayerAlpha(layerView, animator);
                return;
            case 1:
                PreviewAnimationLayerView.updateLayerScale(layerView, animator);
                return;
            case 2:
                PreviewAnimationLayerView.updateLayerPosition(layerView, animator);
                return;
            case 3:
                PreviewAnimationLayerView.updateLayerSize(layerView, animator);
                return;
            // Modes 0 to 3 each have their own step, and mode 4 or any other value updates
            // rotation.
            default:
                PreviewAnimationLayerView.updateLayerRotation(layerView, animator);
        }
    }
}
