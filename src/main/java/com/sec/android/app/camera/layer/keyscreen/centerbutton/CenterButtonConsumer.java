/*
 * Applies one of several fixed actions to an item handed over by Optional.ifPresent, chosen by the
 * code given at construction. The action clears a drawable's tint, retunes a spring, resets a
 * button action or cancels a value animator. Each branch casts the item without checking, so the
 * caller must pass the type that its code expects.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.dynamicanimation.animation.SpringAnimation;

import java.util.function.Consumer;

public final class CenterButtonConsumer implements Consumer {
    public final int eventType;

    public CenterButtonConsumer(int i) {
        this.eventType = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Codes 0 and 5 to 8 clear a drawable's tint, and 1 clears a background's tint. Code 2
        // uses the alternate tuner and codes 3, 9 and 10 use the main one, but both set stiffness
        // 600 and damping 0.66. Code 4 resets a button action.
        switch (this.eventType) {
            case 0:
                TintClearingAnimatorListener.clearTintOfDrawable((Drawable) obj);
                return;
            case 1:
                TintClearingAnimatorListener.clearTintOfBackground((Drawable) obj);
                return;
            case 2:
                CenterButtonSwipeRightListener.tuneSpringStiffnessAlt((SpringAnimation) obj);
                return;
            case 3:
                CenterButtonSwipeRightListener.tuneSpringStiffness((SpringAnimation) obj);
                return;
            case 4:
                ((AbstractButtonAction) obj).reset();
                return;
            case 5:
                TintClearingAnimatorListener.clearTintOfDrawable((Drawable) obj);
                return;
            case 6:
                TintClearingAnimatorListener.clearTintOfDrawable((Drawable) obj);
                return;
            case 7:
                TintClearingAnimatorListener.clearTintOfDrawable((Drawable) obj);
                return;
            case 8:
                TintClearingAnimatorListener.clearTintOfDrawable((Drawable) obj);
                return;
            case 9:
                CenterButtonSwipeRightListener.tuneSpringStiffness((SpringAnimation) obj);
                return;
            case 10:
                CenterButtonSwipeRightListener.tuneSpringStiffness((SpringAnimation) obj);
                return;
            // Every code above 10 cancels a ValueAnimator.
            default:
                ((ValueAnimator) obj).cancel();
                return;
        }
    }
}
