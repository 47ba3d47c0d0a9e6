/*
 * Wraps one of two steps on a preview animation layer view as a Runnable, picked by a mode fixed
 * at construction.
 */
package com.sec.android.app.camera.layer.previewanimation;

public final class LayerViewRunnable implements Runnable {
    public final int mode;
    public final PreviewAnimationLayerView view;

    public LayerViewRunnable(PreviewAnimationLayerView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PreviewAnimationLayerView.startLayerAnimation(this.view);
                return;
            // Any mode other than 0 lands here, so an unexpected mode finishes the animation
            // instead of failing.
            default:
                PreviewAnimationLayerView.finishLayerAnimation(this.view);
                return;
        }
    }
}
