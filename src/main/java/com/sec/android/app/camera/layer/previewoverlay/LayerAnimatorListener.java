/*
 * Routes ValueAnimator frame updates back into a PreviewOverlayLayerView. Each listener holds a
 * view and a type code, and each update calls one of three static handlers on that view.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import android.animation.ValueAnimator;

public final class LayerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final PreviewOverlayLayerView view;

    public LayerAnimatorListener(PreviewOverlayLayerView previewOverlayLayerView, int type) {
        this.type = type;
        this.view = previewOverlayLayerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                PreviewOverlayLayerView.lambda$setUpAnimator$6(this.view, valueAnimator);
                break;
            case 1:
                PreviewOverlayLayerView.lambda$setUpAnimator$7(this.view, valueAnimator);
                break;
            // Any code other than 0 or 1 goes to the third handler, so it is never ignored.
            default:
                PreviewOverlayLayerView.lambda$setUpAnimator$8(this.view, valueAnimator);
                break;
        }
    }
}
