/*
 * Runs SceneDetectButton's night-view updates around an animation, using enabled and animated
 * flags captured at construction. Mode 0 calls updateNightView when the animation starts. Mode 1
 * calls it on cancel, and at end restores the image and animation views to alpha 1 and scale 1.
 * Every other mode makes the button visible at start. The flags are final, so a different target
 * state needs a new listener.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.widget.SceneDetectButton;

public final class SceneDetectAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SceneDetectButton button;
    public final boolean enabled;
    public final boolean animated;

    public SceneDetectAnimationListener(SceneDetectButton button, boolean enabled, boolean animated, int mode) {
        this.mode = mode;
        this.button = button;
        this.enabled = enabled;
        this.animated = animated;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            case 1:
                super.onAnimationCancel(animator);

                SceneDetectButton sceneDetectButton = this.button;
                boolean enabled = this.enabled;
                boolean animated = this.animated;
                int defaultState = SceneDetectButton.DEFAULT_STATE;
                // Android calls onAnimationEnd after onAnimationCancel, so a cancelled mode 1 run
                // updates the night view and then still gets the scale and alpha reset below.
                sceneDetectButton.updateNightView(enabled, animated);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1:
                super.onAnimationEnd(animator);

                // Resets both views to full size and opacity, so the next animation starts from
                // rest.
                this.button.binding.animationView.setAlpha(1.0f);
                this.button.binding.imageView.setScaleX(1.0f);
                this.button.binding.imageView.setScaleY(1.0f);
                this.button.binding.animationView.setScaleX(1.0f);
                this.button.binding.animationView.setScaleY(1.0f);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int mode = this.mode;
        SceneDetectButton sceneDetectButton = this.button;
        switch (mode) {
            case 0:
                super.onAnimationStart(animator);
                int defaultState = SceneDetectButton.DEFAULT_STATE;
                sceneDetectButton.updateNightView(this.enabled, this.animated);
                return;
            default:
                super.onAnimationStart(animator);
                // 0 is VISIBLE; the button is shown as the animation begins so its first frames
                // can be seen.
                sceneDetectButton.setVisibility(0);
                return;
        }
    }
}
