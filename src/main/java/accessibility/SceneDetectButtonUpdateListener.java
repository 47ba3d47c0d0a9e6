/*
 * Applies each animated float to the button's background view and to the passed view together, so
 * both change in step. Type 0 sets their scale and any other type sets their alpha.
 */
package accessibility;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

public final class SceneDetectButtonUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    /**
     * Only 0 is tested; every other value selects the alpha branch.
     */
    public final int type;
    public final PhotoNightSceneDetectMaxButton button;

    public SceneDetectButtonUpdateListener(final int type, final ConstraintLayout maxButton, final PhotoNightSceneDetectMaxButton photoNightSceneDetectMaxButton) {
        this.type = type;
        this.button = photoNightSceneDetectMaxButton;
        this.view = maxButton;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                // Scale animation
                final PhotoNightSceneDetectMaxButton button = this.button;
                // The same value goes to both axes, so scaling is uniform, e.g. 0.5 halves the
                // width and height around the pivot.
                button.binding.backgroundView.setScaleX((float) valueAnimator.getAnimatedValue());
                button.binding.backgroundView.setScaleY((float) valueAnimator.getAnimatedValue());
                this.view.setScaleX((float) valueAnimator.getAnimatedValue());
                this.view.setScaleY((float) valueAnimator.getAnimatedValue());
                break;
            default:
                // Alpha animation
                this.button.binding.backgroundView.setAlpha((float) valueAnimator.getAnimatedValue());
                this.view.setAlpha((float) valueAnimator.getAnimatedValue());
                break;
        }
    }
}
