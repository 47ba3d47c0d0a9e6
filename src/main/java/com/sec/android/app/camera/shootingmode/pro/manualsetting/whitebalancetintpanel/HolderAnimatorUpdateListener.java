/*
 * Routes each frame of a ValueAnimator to one of three static handlers on
 * WhiteBalanceTintPanelAdapter.ViewHolder, passing the holder and the animator. The handler is
 * chosen by the type code fixed at construction: 0 for background color, 1 for title text color,
 * and any other value for value text color.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel;

import android.animation.ValueAnimator;

public final class HolderAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final WhiteBalanceTintPanelAdapter.ViewHolder holder;

    public HolderAnimatorUpdateListener(WhiteBalanceTintPanelAdapter.ViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.type) {
            case 0:
                WhiteBalanceTintPanelAdapter.ViewHolder.onBackgroundColorUpdate(this.holder, animation);
                return;
            case 1:
                WhiteBalanceTintPanelAdapter.ViewHolder.onTitleTextColorUpdate(this.holder, animation);
                return;
            // Any code other than 0 or 1 lands here, so an unexpected type still animates the
            // value text color instead of failing.
            default:
                WhiteBalanceTintPanelAdapter.ViewHolder.onValueTextColorUpdate(this.holder, animation);
                return;
        }
    }
}
