/*
 * Adapts a ValueAnimator update callback to one of three static alpha handlers, passing along the
 * target view and a float value fixed at construction on each frame. The type number chooses the
 * handler: 0 is fade-out and 1 is screen-flash on a WelneLinView, and any other value goes to the
 * lock button background.
 */
package com.sec.android.app.camera.shootingmode.common.welnelin;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final ViewGroup target;
    public final float value;

    public AnimationUpdateDispatcher(ViewGroup viewGroup, float f, int i) {
        this.type = i;
        this.target = viewGroup;
        this.value = f;
    }

    // Routes the update to the target's alpha handler selected by type
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each cast assumes the target matches its type, so a mismatched view would throw
        // ClassCastException on the first update.
        switch (this.type) {
            case 0:
                WelneLinView.updateFadeOutAlpha((WelneLinView) this.target, this.value, valueAnimator);
                return;
            case 1:
                WelneLinView.updateScreenFlashAlpha((WelneLinView) this.target, this.value, valueAnimator);
                return;
            default:
                QuickTakeLockButton.onBackgroundAlphaUpdate((QuickTakeLockButton) this.target, this.value, valueAnimator);
                return;
        }
    }
}
