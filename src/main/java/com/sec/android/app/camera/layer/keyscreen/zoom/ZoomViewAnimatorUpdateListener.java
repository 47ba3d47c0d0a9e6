/*
 * Forwards each frame of a ValueAnimator to one of two static ZoomView handlers, along with the
 * view captured at construction. Id 0 picks the simple zoom transition update, and every other id
 * picks the button list translation.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.animation.ValueAnimator;

public final class ZoomViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int actionId;
    public final ZoomView zoomView;

    public ZoomViewAnimatorUpdateListener(ZoomView zoomView, int i) {
        this.actionId = i;
        this.zoomView = zoomView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.actionId) {
            case 0:
                ZoomView.updateSimpleZoomTransitionValue(this.zoomView, valueAnimator);
                return;
            default:
                ZoomView.updateButtonListTranslation(this.zoomView, valueAnimator);
                return;
        }
    }
}
