/*
 * Applies each frame of a scene-detect button animation to its icon and background together, so
 * both views scale or fade as one. Kind 1 animates their alpha; every other kind, including 0 and
 * 2, animates uniform X and Y scale from the same value.
 */
package accessibility;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.widget.SceneDetectButton;

public final class SceneDetectAnimator
implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Chosen at construction; selects which property the frames drive.
     */
    public final int switching_field;
    public final SceneDetectButton button;

    public SceneDetectAnimator(SceneDetectButton sceneDetectButton, int kind) {
        this.switching_field = kind;
        this.button = sceneDetectButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is read as a Float for every kind, so the animator must produce
        // floats; an int or any other type throws ClassCastException.
        int kind = this.switching_field;
        SceneDetectButton sceneDetectButton = this.button;
        switch (kind) {
            default: {
                // Scale is applied around each view's pivot, which by default is its center.
                sceneDetectButton.binding.iconView.setScaleX(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.iconView.setScaleY(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.backgroundView.setScaleX(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.backgroundView.setScaleY(((Float)valueAnimator.getAnimatedValue()).floatValue());
                break;
            }
            case 2: {
                sceneDetectButton.binding.iconView.setScaleX(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.iconView.setScaleY(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.backgroundView.setScaleX(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.backgroundView.setScaleY(((Float)valueAnimator.getAnimatedValue()).floatValue());
                break;
            }
            case 1: {
                // Icon and background share one alpha so they fade together.
                sceneDetectButton.binding.iconView.setAlpha(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.backgroundView.setAlpha(((Float)valueAnimator.getAnimatedValue()).floatValue());
                break;
            }
            case 0: {
                // Kind 0 has no break, but it is the last case, so control simply leaves the
                // switch.
                sceneDetectButton.binding.iconView.setScaleX(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.iconView.setScaleY(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.backgroundView.setScaleX(((Float)valueAnimator.getAnimatedValue()).floatValue());
                sceneDetectButton.binding.backgroundView.setScaleY(((Float)valueAnimator.getAnimatedValue()).floatValue());
            }
        }
    }
}
