/*
 * Copies each animation frame's value to the slider centre dot's translationY. All six cases do
 * the same thing, so the channel given by callers does not change the result.
 */
package app.daltano;

import android.animation.ValueAnimator;

public final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int channel;
    public final ColorTuneSliderLayout slider;

    public TranslationUpdateListener(ColorTuneSliderLayout slider, int channel) {
        this.channel = channel;
        this.slider = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.channel) {
            case 0:
                // The cast needs a Float value, which the ValueAnimator.ofFloat animators built
                // for the dot supply; negative values lift the dot above its layout position.
                this.slider.centerDot.setTranslationY((Float)animator.getAnimatedValue());
                break;

            case 1:
                this.slider.centerDot.setTranslationY((Float)animator.getAnimatedValue());
                break;

            case 2:
                this.slider.centerDot.setTranslationY((Float)animator.getAnimatedValue());
                break;

            case 3:
                this.slider.centerDot.setTranslationY((Float)animator.getAnimatedValue());
                break;

            case 4:
                this.slider.centerDot.setTranslationY((Float)animator.getAnimatedValue());
                break;

            default:
                this.slider.centerDot.setTranslationY((Float)animator.getAnimatedValue());
                break;
        }
    }
}
