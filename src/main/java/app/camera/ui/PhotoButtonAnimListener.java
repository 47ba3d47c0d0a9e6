/*
 * Applies each animated value from a ValueAnimator to a night-scene button's effect view and a
 * constraint layout at the same time, so both stay in step. In mode 0 the value is used as scale,
 * and otherwise as alpha.
 */
package app.camera.ui;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

public final class PhotoButtonAnimListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 animates the scale of both views, any other value animates their alpha.
    public final int mode;
    public final PhotoNightSceneDetectMaxButton button;
    public final View view;

    public PhotoButtonAnimListener(int i, ConstraintLayout constraintLayout, PhotoNightSceneDetectMaxButton button) {
        this.mode = i;
        this.button = button;
        // The layout is kept only as a View because only scale and alpha are set on it.
        this.view = constraintLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // The animated value must be a Float, for example from ofFloat, or the cast fails.
                // A value of 1.2 enlarges both views by 20% around their pivots.
                button.binding.effectView.setScaleX((float) valueAnimator.getAnimatedValue());
                button.binding.effectView.setScaleY((float) valueAnimator.getAnimatedValue());
                view.setScaleX((float) valueAnimator.getAnimatedValue());
                view.setScaleY((float) valueAnimator.getAnimatedValue());
                break;
            default:
                button.binding.effectView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                view.setAlpha((Float) valueAnimator.getAnimatedValue());
                break;
        }
    }
}
