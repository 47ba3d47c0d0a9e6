/*
 * Applies float animator frames to a shooting-mode list button's gradient. One class serves two
 * animators, chosen by the mode given at construction: mode 0 feeds flowOffset, any other mode
 * feeds progress, and both end with updateGradient.
 */
package app.camera.dispatch;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListButton;

public final class ButtonAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ShootingModeListButton button;

    public ButtonAnimatorUpdateListener(ShootingModeListButton shootingModeListButton, int mode) {
        this.mode = mode;
        this.button = shootingModeListButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        ShootingModeListButton shootingModeListButton = this.button;
        switch (mode) {
            case 0:
                float[] positions = ShootingModeListButton.GRADIENT_POSITIONS;
                shootingModeListButton.getClass();
                // The cast requires a Float-valued animator; any other value type throws
                // ClassCastException.
                shootingModeListButton.flowOffset = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                shootingModeListButton.updateGradient();
                return;
            default:
                float[] gradientPositions = ShootingModeListButton.GRADIENT_POSITIONS;
                shootingModeListButton.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The stop check runs before updateGradient, so a frame that reaches 0 while text
                // is not flowing stops the animation but still updates the gradient once.
                if (!shootingModeListButton.textFlowing && shootingModeListButton.progress <= 0.0f) {
                    shootingModeListButton.stopGradientAnimation();
                }
                shootingModeListButton.updateGradient();
                return;
        }
    }
}
