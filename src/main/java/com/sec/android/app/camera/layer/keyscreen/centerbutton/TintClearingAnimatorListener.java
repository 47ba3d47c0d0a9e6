/*
 * Removes the tint list from the center button's icon drawable and its background once an
 * animation ends. The static helpers let CenterButtonConsumer apply the same clearing to any
 * drawable it is given.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import java.util.Optional;

class TintClearingAnimatorListener extends AnimatorListenerAdapter {
    final CenterButtonView centerButtonView;

    public TintClearingAnimatorListener(CenterButtonView centerButtonView2) {
        this.centerButtonView = centerButtonView2;
    }

    public static void clearTintOfDrawable(Drawable drawable) {
        clearTintOfDrawableImpl(drawable);
    }

    public static void clearTintOfBackground(Drawable drawable) {
        clearTintOfBackgroundImpl(drawable);
    }

    /**
     * Both helpers set the tint list to null, which removes any tint; they differ only by name.
     */
    private static void clearTintOfBackgroundImpl(Drawable drawable) {
        drawable.setTintList(null);
    }

    private static void clearTintOfDrawableImpl(Drawable drawable) {
        drawable.setTintList(null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The icon drawable or the background may be null. Optional then skips the clearing for
        // that one, so the other is still cleared.
        Optional.ofNullable(CenterButtonView.getBinding(this.centerButtonView).buttonIcon.getDrawable()).ifPresent(new CenterButtonConsumer(0));
        Optional.ofNullable(CenterButtonView.getBinding(this.centerButtonView).buttonBackground.getBackground()).ifPresent(new CenterButtonConsumer(1));
    }
}
