/*
 * Drives DetailEnhancerButton scale animations by copying each Float frame value of a
 * ValueAnimator onto the button's background and icon. All three branches make the same four
 * setter calls, so the mode stored at construction never changes what a frame does. The animator
 * must supply Float values, or every branch fails on the cast.
 */
package app.evnefen;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.evnefen.DetailEnhancerButton;

/**
 * Animator update listener for DetailEnhancerButton scale animations.
 */
public final class DetailEnhancerScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final DetailEnhancerButton button;
    public final int mode;

    public DetailEnhancerScaleListener(DetailEnhancerButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    /**
     * Each frame writes the animated value to X and Y of both the icon (the binding's lottieView)
     * and the background (its button). This keeps them the same size and shape ratio.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        DetailEnhancerButton detailEnhancerButton;
        switch (mode) {
            // Example: a frame value of 0.5 draws both views at half width and half height, and
            // 1.0 gives their natural size.
            case 0:
                detailEnhancerButton = button;
                // getAnimatedValue is read again for each setter. Within one update callback it
                // returns the same value, so all four scales agree.
                detailEnhancerButton.binding.lottieView.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                detailEnhancerButton.binding.lottieView.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                detailEnhancerButton.binding.button.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                detailEnhancerButton.binding.button.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                return;
            case 1:
                detailEnhancerButton = button;
                detailEnhancerButton.binding.lottieView.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                detailEnhancerButton.binding.lottieView.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                detailEnhancerButton.binding.button.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                detailEnhancerButton.binding.button.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                return;
            // Every mode other than 0 and 1 lands here and behaves exactly as they do.
            default:
                detailEnhancerButton = button;
                detailEnhancerButton.binding.lottieView.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                detailEnhancerButton.binding.lottieView.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                detailEnhancerButton.binding.button.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                detailEnhancerButton.binding.button.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
