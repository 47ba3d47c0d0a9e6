/*
 * Receives ValueAnimator frames and forwards each one to BraraTixView. The mode chosen at
 * construction picks the scale-up or scale-down handler, and both handlers store the animated
 * scale and report the PIP rectangle to the presenter.
 */
package com.sec.android.app.camera.shootingmode.braratix;

import android.animation.ValueAnimator;

public final class PipScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static final int PIP_SCALE_UP = 0;
    public static final int PIP_SCALE_DOWN = 1;

    public final int mode;
    public final BraraTixView view;

    public PipScaleUpdateListener(BraraTixView view, int mode) {
        this.mode = mode;
        this.view = view;
    }
 
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case PIP_SCALE_UP:
                BraraTixView.onPipScaleUpUpdate(view, animation);
                break;
            // Any mode other than PIP_SCALE_UP, not only PIP_SCALE_DOWN, is routed to the
            // scale-down handler.
            default:
                BraraTixView.onPipScaleDownUpdate(view, animation);
                break;
        }
    }
}
