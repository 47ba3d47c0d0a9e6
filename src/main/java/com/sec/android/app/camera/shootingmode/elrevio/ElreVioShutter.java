/*
 * Builds a capture shutter from three Lottie views. thirdAnimation plays forward to start capture
 * and in reverse to stop it. firstAnimation is tinted on every frame from the shared colorFilter
 * field. animateProgress runs a progress animator and a colour animator together in one linear
 * AnimatorSet. cancelAnimations stops the set and the Lottie runs where they are, while
 * endAnimations jumps the animators to their final values. reset returns every view to progress
 * zero, forward speed and no tint.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import app.animation.AnimatorDispatchListener;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.compose.remote.core.operations.a_2;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.LottieTripleBinding;

import com.sec.android.app.camera.R;

import app.camera.elrevio.ShutterAnimationUpdater;
import app.camera.elrevio.AnimationCallback;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public class ElreVioShutter extends RelativeLayout {
    public final LottieTripleBinding binding;

    public AnimatorSet progressAnimatorSet;
    public ValueAnimator animator;

    public AnimationCallback animationListener;

    /**
     * Read by the firstAnimation value callback on each frame, so assigning a new filter retints
     * without registering again. Null means no filter; reset sets it back to null.
     */
    public BlendModeColorFilter colorFilter = null;
    public static final int DEFAULT_VALUE = 0;

    public ElreVioShutter(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true the inflated layout becomes this view's children, and the binding
        // keeps references to the three Lottie views.
        binding = (LottieTripleBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.shooting_mode_single_take_shutter, this, true, DataBindingUtil.getDefaultComponent());
        // Every layer of firstAnimation is drawn through the shutter's current tint.
        binding.firstAnimation.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                (SimpleLottieValueCallback<ColorFilter>) frameInfo -> colorFilter);
        binding.thirdAnimation.addAnimatorListener(new AnimatorDispatchListener(this, 16));
    }

    /**
     * Unlike endAnimations, cancel leaves each animator at its current value. This is the only
     * stop method that also halts the Lottie views.
     */
    public final void cancelAnimations() {
        if (progressAnimatorSet != null && progressAnimatorSet.isStarted()) {
            progressAnimatorSet.cancel();
        }

        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }

        // secondAnimation is cancelled only while thirdAnimation is running; it is left alone
        // otherwise.
        if (binding.thirdAnimation.isAnimating()) {
            binding.thirdAnimation.cancelAnimation();
            binding.secondAnimation.cancelAnimation();
        }
    }

    /**
     * Matches only the speed of exactly -1 set by playReverse, and reports false once the reverse
     * run has finished.
     */
    public final boolean isReversing() {
        return binding.thirdAnimation.getSpeed() == -1.0f && binding.thirdAnimation.isAnimating();
    }

    /**
     * Speeds go back to 1 so the next playAnimation runs forward even after playReverse.
     * setEnabled(true) also restores full alpha through the override below.
     */
    public final void reset() {
        setVisibility(INVISIBLE);
        setEnabled(true);

        binding.thirdAnimation.setProgress(0.0f);
        binding.thirdAnimation.setSpeed(1.0f);

        binding.firstAnimation.setProgress(0.0f);
        binding.firstAnimation.setVisibility(INVISIBLE);

        binding.secondAnimation.setProgress(0.0f);
        binding.secondAnimation.setSpeed(1.0f);

        colorFilter = null;
    }

    /**
     * The sign of the speed set before playAnimation picks the direction.
     */
    public final void playForward() {
        binding.thirdAnimation.setSpeed(1.0f);
        binding.thirdAnimation.playAnimation();
    }

    public final void playReverse() {
        binding.thirdAnimation.setSpeed(-1.0f);
        binding.thirdAnimation.playAnimation();
    }

    /**
     * Each call replaces progressAnimatorSet, so cancel and end reach only the latest set.
     * Duration and the linear interpolator set on the AnimatorSet apply to both children.
     */
    public final void animateProgress(
            float fromProgress,
            boolean skipIntermediateColors,
            int duration) {
        progressAnimatorSet = new AnimatorSet();
        progressAnimatorSet.setInterpolator(new LinearInterpolator());
        progressAnimatorSet.setDuration(duration);

        // The duration is not scaled by fromProgress: from 0.4 with 1000 ms, the remaining 0.6
        // still takes the full 1000 ms.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(fromProgress, 1.0f);

        progressAnimator.addUpdateListener(new ShutterAnimationUpdater(this, 2));

        AnimatorSet.Builder builder = progressAnimatorSet.play(progressAnimator);

        // With skipIntermediateColors, colorFilter must be non-null because its colour is the
        // start value. Otherwise three ARGB stops split the time evenly, so phase2 is reached at
        // half the duration.
        ValueAnimator colorAnimator = skipIntermediateColors
                ? ValueAnimator.ofArgb(
                colorFilter.getColor(),
                getResources().getColor(R.color.single_take_shutter_progress_color_phase3, null))
                : ValueAnimator.ofArgb(
                getResources().getColor(R.color.single_take_shutter_progress_color_phase1, null),
                getResources().getColor(R.color.single_take_shutter_progress_color_phase2, null),
                getResources().getColor(R.color.single_take_shutter_progress_color_phase3, null));

        ShutterAnimationUpdater colorUpdater = new ShutterAnimationUpdater(this, 1);
        colorAnimator.addUpdateListener(colorUpdater);

        // with() makes the colour animator start together with the progress animator.
        builder.with(colorAnimator);

        progressAnimatorSet.start();
    }

    /**
     * Starts from zero and passes through all three colour phases.
     */
    public final void startProgress(int duration) {
        animateProgress(0.0f, false, duration);
    }

    public void setContentDescriptionForTTS(String text) {
        // The localized "button" string is appended after the given text and a comma separator.
        setContentDescription(a_2.newBuilderOfTwo(text, ", ").append(getContext().getString(R.string.button)).toString());
    }

    /**
     * Reads firstAnimation's progress, not the value of the progress animator.
     */
    public float getShutterProgress() {
        return binding.firstAnimation.getProgress();
    }

    /**
     * end() jumps each animator to its final value and fires its end listeners. The Lottie views
     * are not touched here.
     */
    public final void endAnimations() {
        if (progressAnimatorSet != null && progressAnimatorSet.isStarted()) {
            progressAnimatorSet.end();
        }

        if (animator != null && animator.isStarted()) {
            animator.end();
        }
    }

    /**
     * A disabled shutter dims thirdAnimation to 0.3 alpha; enabling restores 1.0.
     */
    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        binding.thirdAnimation.setAlpha(z ? 1.0f : 0.3f);
    }

    /**
     * The stop-capture animation is the reverse run of thirdAnimation; its end reaches the
     * animation listener.
     */
    public final boolean isStopCaptureAnimationRunning() {
        return isReversing();
    }

    /**
     * Stops the progress wheel and its tint where they are.
     */
    public final void stopShutterProgressWheel() {
        if (progressAnimatorSet != null && progressAnimatorSet.isStarted()) {
            progressAnimatorSet.cancel();
        }
    }

    /**
     * Runs thirdAnimation backwards, so isStopCaptureAnimationRunning reports true until that run
     * finishes.
     */
    public final void showStopCaptureAnimation() {
        playReverse();
    }

    public void setElreVioShutterAnimationListener(AnimationCallback listener) {
        animationListener = listener;
    }
}
