/*
 * Reacts to the end or cancel of DetailEnhancerButton animations. Mode 0 hides the background and
 * Lottie icon at the end and passes both through resetViewScale. Any other mode calls
 * updateAnimation(button, false) at the end. Only mode 1 also resets both scales on cancel, and
 * since Android ends a cancelled animator too, a cancelled mode-1 animation gets both steps.
 */
package app.evnefen;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.shootingmode.common.evnefen.DetailEnhancerButton;

/**
 * Animator listener for DetailEnhancerButton animations.
 */
public final class DetailEnhancerAnimListener extends AnimatorListenerAdapter {
    public final DetailEnhancerButton button;
    public final int mode;

    public DetailEnhancerAnimListener(DetailEnhancerButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 1:
                super.onAnimationCancel(animator);
                // Button first, then the icon, the same order as the mode-0 end path.
                DetailEnhancerButton.resetViewScale(button, button.binding.button);
                DetailEnhancerButton.resetViewScale(button, button.binding.lottieView);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                DetailEnhancerButton detailEnhancerButton2 = button;
                // Both views become INVISIBLE before their scale is reset, so the reset is not
                // seen on screen.
                detailEnhancerButton2.binding.button.setVisibility(View.INVISIBLE);
                detailEnhancerButton2.binding.lottieView.setVisibility(View.INVISIBLE);
                DetailEnhancerButton.resetViewScale(detailEnhancerButton2, detailEnhancerButton2.binding.button);
                DetailEnhancerButton.resetViewScale(detailEnhancerButton2, detailEnhancerButton2.binding.lottieView);
                return;
            default:
                super.onAnimationEnd(animator);
                DetailEnhancerButton.updateAnimation(button, false);
                return;
        }
    }
}
