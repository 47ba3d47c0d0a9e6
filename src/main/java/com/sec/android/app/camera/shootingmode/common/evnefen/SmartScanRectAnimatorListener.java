/*
 * Passes each ValueAnimator update to one of four static SmartScanRect update methods, chosen by
 * the mode fixed at construction, so each listener instance drives a single update method on one
 * rect.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.animation.ValueAnimator;

/**
 * Forwards animation updates to a SmartScanRect; the mode selects which update runs.
 */
public final class SmartScanRectAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SmartScanRect rect;

    public SmartScanRectAnimatorListener(SmartScanRect smartScanRect, int i) {
        this.mode = i;
        this.rect = smartScanRect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Modes 0 to 2 select bounds, alpha and scale; any other value, negatives included,
        // selects the stroke update.
        switch (this.mode) {
            case 0:
                SmartScanRect.updateRectBounds(this.rect, valueAnimator);
                return;
            case 1:
                SmartScanRect.updateRectAlpha(this.rect, valueAnimator);
                return;
            case 2:
                SmartScanRect.updateRectScale(this.rect, valueAnimator);
                return;
            default:
                SmartScanRect.updateRectStroke(this.rect, valueAnimator);
                return;
        }
    }
}
