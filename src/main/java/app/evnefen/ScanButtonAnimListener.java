/*
 * Applies each Float frame of a ValueAnimator to the ScanButton's icon. Mode 1 fades the icon by
 * writing alpha. Modes 0, 2 and every other value scale it equally on X and Y, so those branches
 * behave the same.
 */
package app.evnefen;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.evnefen.ScanButton;

/**
 * Animator update listener for ScanButton animations.
 */
public final class ScanButtonAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanButton button;
    public final int mode;

    public ScanButtonAnimListener(ScanButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                ScanButton scanButton = button;
                // The same value on both axes keeps the icon's shape. For example, 0.8 shrinks it
                // to 80% in both directions.
                scanButton.binding.icon.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                scanButton.binding.icon.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                return;
            case 1:
                ScanButton scanButton2 = button;
                // Only alpha changes here, and the icon's scale stays wherever a scale animation
                // left it.
                scanButton2.binding.icon.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
                return;
            case 2:
                ScanButton scanButton3 = button;
                scanButton3.binding.icon.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                scanButton3.binding.icon.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                return;
            default:
                ScanButton scanButton4 = button;
                scanButton4.binding.icon.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                scanButton4.binding.icon.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
