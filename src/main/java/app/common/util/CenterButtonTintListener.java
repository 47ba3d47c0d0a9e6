/*
 * Animator update listener that pushes each animated value into the center button. Mode 1 sets the
 * progress view's progress. Mode 0 and any other mode apply the value as a color tint to both the
 * icon drawable and the background.
 */
package app.common.util;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;

public final class CenterButtonTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final CenterButtonView view;
    public final int mode;

    public CenterButtonTintListener(CenterButtonView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        switch (this.mode) {
            case 0:
                CenterButtonView centerButtonView2 = this.view;
                // The tint modes cast the animated value to Integer, so they need an animator that
                // produces ints, such as a color animator. A float value would throw
                // ClassCastException here.
                centerButtonView2.binding.buttonIcon.getDrawable().setTint((Integer) valueAnimator.getAnimatedValue());
                centerButtonView2.binding.buttonBackground.getBackground().setTint((Integer) valueAnimator.getAnimatedValue());
                break;
            case 1:
                // Mode 1 instead needs a float animator, because its value is cast to Float.
                this.view.binding.progressView.setProgress((Float) valueAnimator.getAnimatedValue());
                break;
            default:
                CenterButtonView centerButtonView1 = this.view;
                centerButtonView1.binding.buttonIcon.getDrawable().setTint((Integer) valueAnimator.getAnimatedValue());
                centerButtonView1.binding.buttonBackground.getBackground().setTint((Integer) valueAnimator.getAnimatedValue());
                break;
        }
    }
}
