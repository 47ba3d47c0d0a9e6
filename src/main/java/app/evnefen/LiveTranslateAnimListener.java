package app.evnefen;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.evnefen.LiveTranslateButton;

/**
 * Animator update listener for LiveTranslateButton animations.
 */
public final class LiveTranslateAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final LiveTranslateButton button;
    public final int mode;

    public LiveTranslateAnimListener(LiveTranslateButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Modes 0 and 1 scale the icon (the binding's one view, closeButton) equally on both axes.
        // Any other mode sets its alpha instead. The animated value must be a Float.
        switch (mode) {
            case 0:
            case 1:
                LiveTranslateButton liveTranslateButton = button;
                liveTranslateButton.binding.closeButton.setScaleX(((Float) animator.getAnimatedValue()).floatValue());
                liveTranslateButton.binding.closeButton.setScaleY(((Float) animator.getAnimatedValue()).floatValue());
                return;
            default:
                LiveTranslateButton liveTranslateButton2 = button;
                liveTranslateButton2.binding.closeButton.setAlpha(((Float) animator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
