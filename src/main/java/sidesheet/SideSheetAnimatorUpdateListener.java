/*
 * Animates a sheet's margin from its starting value down to zero. On each frame it interpolates by
 * the animated fraction, writes the result into the shared layout params through the behavior's
 * helper, and requests a layout so that the view picks up the new margin.
 */
package sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.animation.Animations;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetAnimatorUpdateListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams layoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.params = layoutParams;
        this.startMargin = i;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.behavior.a.setMarginTop(this.params, Animations.lerp(this.startMargin, 0, animation.getAnimatedFraction()));
        this.view.requestLayout();
    }
}
