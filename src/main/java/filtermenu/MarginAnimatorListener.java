/*
 * Animates the image picker's slide and an expandable view's height from the animated float
 * fraction. Modes 0 and 1 set the picker's bottom margin to -fraction × arg1. While the distance
 * still to travel, (1 − fraction) × arg1, exceeds arg2, they pass the excess as a negative offset
 * to owner.setTranslationY. Any other mode sets expandableView's height from ComposeMath.lerp of
 * arg2, arg1 and the fraction. The constructor takes arg1 before arg2.
 */
package filtermenu;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.databinding.FilterMenuBinding;
import app.popup.ComposeMath;

public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final FilterMenuV2Animator owner;
    public final int mode;
    public final float arg2;
    public final float arg1;

    public MarginAnimatorListener(FilterMenuV2Animator _owner, float _arg1, float _arg2, int _mode) {
        this.mode = _mode;
        this.owner = _owner;
        this.arg1 = _arg1;
        this.arg2 = _arg2;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
        switch (mode) {
            case 0: {
                float floatValue = (Float) animator.getAnimatedValue();
                FilterMenuBinding views = owner.views;
                ViewGroup.MarginLayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) views.imagePickerLayout.getLayoutParams();
                // Example with arg1 = 400 and arg2 = 100: at fraction 0.5 the margin is -200 and
                // remaining is 200, so the translation is 100 − 200 = −100; at 0.9 remaining is
                // 40, which is no longer above arg2.
                layoutParams.setMargins(0, 0, 0, (int) (-floatValue * arg1));
                views.imagePickerLayout.setLayoutParams(layoutParams);
                float remaining = (1.0F - floatValue) * arg1;
                if (remaining > arg2) {
                    owner.setTranslationY(arg2 - remaining);
                } else if (remaining <= arg2 && views.controlLayout.getTranslationY() != 0.0F) {
                    owner.setTranslationY(0.0F);
                }
                break;
            }
            case 1: {
                float floatValue = (Float) animator.getAnimatedValue();
                FilterMenuBinding views = owner.views;
                ViewGroup.MarginLayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) views.imagePickerLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, (int) (-floatValue * arg1));
                views.imagePickerLayout.setLayoutParams(layoutParams);
                float remaining = (1.0F - floatValue) * arg1;
                if (remaining > arg2) {
                    owner.setTranslationY(arg2 - remaining);
                }
                break;
            }
            default: {
                float floatValue = (Float) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = owner.listener.expandableView.getLayoutParams();
                // The interpolated height is truncated to whole pixels before it is applied.
                layoutParams.height = (int) ComposeMath.lerp(arg2, arg1, floatValue, arg1);
                owner.listener.expandableView.setLayoutParams(layoutParams);
                break;
            }
        }
    }
}
