package camera.preset;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import app.camera.ui.AnimatorActionListener;
import app.camera2.DeviceUtils;

/**
 * Fades the primary button in and out and springs the rotation of the rotated view.
 */
public final class CameraButtonAnimator {
    public final SpringAnimation rotationSpring;
    public final ImageView primaryView;
    public final ImageView rotatedView;
    // Target visibility of the running fade; null when none is running.
    public Boolean lastVisible;
    public AnimatorSet setAnimator;

    // Rest rotation of the rotated view.
    public float restRotation;
    // Offset from the rest rotation that the rotation spring targets.
    public float targetOffset = -90f;
    // Alpha of the primary view while shown.
    public float alpha = 1f;
    public ObjectAnimator scaleAnimator;

    public CameraButtonAnimator(ImageView primaryView, ImageView rotatedView) {
        this.primaryView = primaryView;
        this.rotatedView = rotatedView;
        // 0 is only an initial target; springToTarget supplies the real final position.
        this.rotationSpring = new SpringAnimation(rotatedView, DynamicAnimation.ROTATION, 0f);
        this.rotationSpring.setMinimumVisibleChange(0.1f);
        this.rotationSpring.getSpring()
                .setDampingRatio(0.6f)
                .setStiffness(200f);
    }

    // Cancels running animations and snaps both views to the rest state at the given rotation.
    public final void setRotationState(float target) {
        // Canceling first keeps a running fade or spring from overwriting the values set below.
        this.cancelAnimations();
        this.restRotation = target;
        // With this offset, the next springToTarget aims at restRotation - 90.
        this.targetOffset = -90f;
        this.primaryView.setScaleX(1f);
        this.primaryView.setScaleY(1f);
        this.primaryView.setAlpha(this.alpha);
        this.primaryView.setClickable(true);
        this.rotatedView.setAlpha(1f);
        this.rotatedView.setRotation(target);
    }

    // Cancels the fade, the scale animator and the rotation spring.
    public final void cancelAnimations() {
        this.lastVisible = null;
        if (this.setAnimator != null && this.setAnimator.isRunning()) {
            this.setAnimator.cancel();
        }
        if (this.scaleAnimator != null && this.scaleAnimator.isRunning()) {
            this.scaleAnimator.cancel();
        }
        if (this.rotationSpring.isRunning()) {
            this.rotationSpring.cancel();
        }
    }

    // Springs the rotated view from its current rotation to the rest rotation plus the offset.
    public final void springToTarget() {
        float start = this.rotatedView.getRotation();
        // Starts from the current rotation at zero velocity, so a retarget continues from where
        // the view is without a jump.
        this.rotationSpring.setStartValue(start);
        this.rotationSpring.setStartVelocity(0f);
        this.rotationSpring.animateToFinalPosition(this.restRotation + this.targetOffset);
    }

    public final boolean isAnimationDisabled() {
        return DeviceUtils.getAnimatorDurationScale(this.primaryView.getContext()) == 0f;
    }

    // Fades the primary view in or out; ignored while a fade towards the same state is running.
    public final void animateVisibility(float target, boolean forward) {
        // Repeated calls toward the same state are ignored while a fade is running;
        // cancelAnimations clears lastVisible.
        if (Boolean.valueOf(forward).equals(this.lastVisible)) {
            return;
        }
        // 0 is View.VISIBLE; a view that is not visible fades from alpha 0.
        boolean wasVisible = this.primaryView.getVisibility() == 0;
        float startAlpha = 0f;
        if (wasVisible) {
            startAlpha = this.primaryView.getAlpha();
        }
        // This cancels any fade and resets alpha, which is why startAlpha is read before it.
        this.setRotationState(target);
        this.primaryView.setClickable(forward);
        // Nothing to animate: hiding a view that is already hidden, or showing one already at full
        // alpha.
        if ((!forward && !wasVisible) || (forward && wasVisible && startAlpha == this.alpha)) {
            return;
        }
        // Undoes the alpha reset, so the fade starts where the view was.
        this.primaryView.setAlpha(startAlpha);
        this.primaryView.setVisibility(0);
        // With animations off, jumps straight to the end state; a hide also sets INVISIBLE (4).
        if (this.isAnimationDisabled()) {
            float finalAlpha = 0f;
            if (forward) {
                finalAlpha = this.alpha;
            }
            this.primaryView.setAlpha(finalAlpha);
            int skipVisibility = 0;
            if (!forward) {
                skipVisibility = 4;
            }
            this.primaryView.setVisibility(skipVisibility);
        } else {
            this.lastVisible = forward;
            this.setAnimator = new AnimatorSet();
            float finalAlpha = 0f;
            if (forward) {
                finalAlpha = this.alpha;
            }
            // Shows take 200 ms and hides take 100 ms.
            int duration = 100;
            if (forward) {
                duration = 200;
            }
            this.setAnimator.play(DeviceUtils.createAlphaAnimator(this.primaryView, startAlpha, finalAlpha, duration, new LinearInterpolator()));
            this.setAnimator.addListener(new AnimatorActionListener(new androidx.core.widget.d(4, this, forward)));
            this.setAnimator.start();
        }
    }

    public final void hidePrimaryView() {
        // Alpha and scale are restored to their shown values, so a later show starts from them.
        this.primaryView.setVisibility(View.INVISIBLE);
        this.primaryView.setScaleX(1.0f);
        this.primaryView.setScaleY(1.0f);
        this.primaryView.setAlpha(this.alpha);
    }

    public final void hideRotatedView() {
        if (this.rotationSpring.isRunning()) {
            this.rotationSpring.cancel();
        }
        // 4 is View.INVISIBLE; the rotation is reset to the rest value.
        this.rotatedView.setVisibility(4);
        this.rotatedView.setAlpha(1f);
        this.rotatedView.setRotation(this.restRotation);
    }
}
