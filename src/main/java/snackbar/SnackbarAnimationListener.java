/*
 * Watches a running spring animation, and the first time its value reaches elevationThreshold,
 * switches the snackbar to its settled state. The elevation spring is stopped, a fixed elevation
 * is applied, the translation and scale springs are sent to their end values, and the message and
 * action views fade in. The started flag lives in a one-element array, so once this listener or
 * any other holder of the same array sets it, later updates do nothing.
 */
package snackbar;

import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimationListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final Button actionView;
    public final SpringAnimation elevationSpring;
    public final int elevationThreshold;
    public final Context context;
    public final boolean[] startedFlag;
    public final SnackbarContentLayout contentLayout;
    public final TextView messageView;
    public final SpringAnimation scaleSpring;
    public final SpringAnimation translationSpring;

    public SnackbarAnimationListener(boolean[] startedFlag, int elevationThreshold, SpringAnimation elevationSpring,
                                     SnackbarContentLayout contentLayout, Context context, SpringAnimation translationSpring,
                                     SpringAnimation scaleSpring, TextView messageView, Button actionView) {
        this.startedFlag = startedFlag;
        this.elevationThreshold = elevationThreshold;
        this.elevationSpring = elevationSpring;
        this.contentLayout = contentLayout;
        this.context = context;
        this.translationSpring = translationSpring;
        this.scaleSpring = scaleSpring;
        this.messageView = messageView;
        this.actionView = actionView;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation dynamicAnimation, float value, float velocity) {
        // Example: with a threshold of 40, an update of 39.5 is ignored and an update of 40.2
        // triggers the switch, which happens only once.
        if (!this.startedFlag[0] && value >= this.elevationThreshold) {
            boolean[] startedFlag = this.startedFlag;
            startedFlag[0] = true;
            this.elevationSpring.cancel();
            float targetElevation = context.getResources().getDimensionPixelSize(R.dimen.sesl_figma_elevation_md);
            contentLayout.setElevation(targetElevation);
            SpringAnimation instance1 = this.translationSpring;
            // The translation spring is retuned to stiffness 300 and damping ratio 0.72 before it
            // is sent to 0, so the rest of its movement uses these values instead of its earlier
            // settings.
            SpringForce springForce = instance1.getSpring();
            springForce.setStiffness(300.0f);
            springForce.setDampingRatio(0.72f);
            instance1.animateToFinalPosition(0.0f);
            scaleSpring.animateToFinalPosition(1.0f);
            TextView messageView = this.messageView;
            // Either view may be null, in which case it is skipped. Each fade goes to full opacity
            // over 150 ms after a 250 ms delay, and every link in the animator chain is
            // null-checked before start.
            if (messageView != null) {
                ViewPropertyAnimator animate = messageView.animate();
                if (animate != null) {
                    ViewPropertyAnimator alpha = animate.alpha(1.0f);
                    if (alpha != null) {
                        ViewPropertyAnimator duration = alpha.setDuration(150);
                        if (duration != null) {
                            ViewPropertyAnimator viewPropertyAnimatorStartDelay = duration.setStartDelay(250);
                            if (viewPropertyAnimatorStartDelay != null) {
                                viewPropertyAnimatorStartDelay.start();
                            }
                        }
                    }
                }
            }
            // The action view gets the same fade as the message view, so the two appear together.
            Button actionView = this.actionView;
            if (actionView != null) {
                ViewPropertyAnimator animate2 = actionView.animate();
                if (animate2 != null) {
                    ViewPropertyAnimator alpha2 = animate2.alpha(1.0f);
                    if (alpha2 != null) {
                        ViewPropertyAnimator duration2 = alpha2.setDuration(150);
                        if (duration2 != null) {
                            ViewPropertyAnimator viewPropertyAnimatorStartDelay2 = duration2.setStartDelay(250);
                            if (viewPropertyAnimatorStartDelay2 != null) {
                                viewPropertyAnimatorStartDelay2.start();
                            }
                        }
                    }
                }
            }
        }
    }
}
