/*
 * Relays each frame of a ValueAnimator to one of six static forwarding methods on a
 * QuataVikAdapter view holder, so one listener class can serve several animations of the same
 * holder. The index given at construction never changes and picks the target on every update.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik;

import android.animation.ValueAnimator;

public final class QuataVikUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixed at construction; values 0 to 4 each pick their own target, and every other value picks
     * the show-scale path.
     */
    public final int index;
    public final QuataVikAdapter.ViewHolder holder;

    public QuataVikUpdateListener(QuataVikAdapter.ViewHolder holder, int i) {
        this.index = i;
        this.holder = holder;
    }

    // The index selects which holder animation the update is forwarded to.
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.index) {
            case 0:
                QuataVikAdapter.ViewHolder.forwardHideResetScaleUpdate(holder, valueAnimator);
                break;
            case 1:
                QuataVikAdapter.ViewHolder.forwardRotationUpdate(holder, valueAnimator);
                break;
            case 2:
                QuataVikAdapter.ViewHolder.forwardBackgroundColorUpdate(holder, valueAnimator);
                break;
            case 3:
                QuataVikAdapter.ViewHolder.forwardTitleTextColorUpdate(holder, valueAnimator);
                break;
            case 4:
                QuataVikAdapter.ViewHolder.forwardValueTextColorUpdate(holder, valueAnimator);
                break;
            default:
                // Any index outside 0 to 4, negative ones included, ends up here.
                QuataVikAdapter.ViewHolder.forwardShowResetScaleUpdate(holder, valueAnimator);
                break;
        }
    }
}
