/*
 * Sets up a cross-fade for a FrameLayout. One animator raises alpha from 0 to 1 and another lowers
 * it from 1 to 0, and both are grouped in one AnimatorSet that plays them together.
 */
package app.appbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.appcompat.R;

import app.processing.CaptureResultNotifier;

public final class FadeAnimation {
    public final FrameLayout view;
    public final SavePdfDialog state;
    public final AnimatorSet animator;

    public FadeAnimation(FrameLayout display) {
        this.view = display;
        this.state = new SavePdfDialog();
        // Both animators share this interpolator, loaded through the view's context.
        Interpolator interpolator = AnimationUtils.loadInterpolator(display.getContext(), R.interpolator.sesl_interpolator_0_0_1_1);
        // Created with a null target; this constructor does not bind a view to fade.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(null, View.ALPHA, 0.0f, 1.0f);
        fadeIn.setInterpolator(interpolator);
        fadeIn.setDuration(200L);
        // Fade-out runs from 0 to 100 ms, and this delay starts the 200 ms fade-in as it ends, so
        // the set spans 300 ms.
        fadeIn.setStartDelay(100L);
        fadeIn.addListener(new CaptureResultNotifier(fadeIn, 3));
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(null, View.ALPHA, 1.0f, 0.0f);
        fadeOut.setInterpolator(interpolator);
        fadeOut.setDuration(100L);
        // The fade-out's listener also receives this object, unlike the fade-in's listener.
        fadeOut.addListener(new BaseFragment(fadeOut, this));
        this.animator = new AnimatorSet();
        // playTogether starts both at once, so the order comes only from the start delay above.
        this.animator.playTogether(fadeOut, fadeIn);
    }
}
