/*
 * Drives the night shutter's layered animation views through capture: a start view
 * (animationView1), a moon fill (animationView2), a stop view (animationView3), a looping
 * stop-moon layer (animationView4) and an end view (animationView5). The animated start methods
 * build a fresh animator or set, keep it in a field and switch which layers are visible from its
 * listeners. progress records how far the moon fill has got, so a fast fill can continue from it.
 * cancelShutterAnimation stops the kept animators and any pending reset, and resetShutterAttribute
 * returns the layers to the idle start view.
 */
package com.sec.android.app.camera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import accessibility.NightShutterAnimatorListener;
import accessibility.NightShutterUpdateListener;

import app.databinding.ShutterAnimationBinding;

import com.airbnb.lottie.LottieDrawable;

import app.camera.ui.NightShutterFinishListener;
import app.camera.ui.NightShutterStopListener;

import com.sec.android.app.camera.R;

import java.util.Optional;

import app.camera2.DeviceUtils;

public class NightShutter extends RelativeLayout {
    private static final String TAG = "NightShutter";

    public final ShutterAnimationBinding binding;
    /**
     * Main-thread handler, used only for the delayed reset when animations are turned off.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so that hasCallbacks and removeCallbacks can find a pending reset.
     */
    public final Runnable resetRunnable = this::resetShutterAttribute;

    public AnimatorSet fillMoonSet;
    public AnimatorSet fillAndStopSet;
    public AnimatorSet fastFillSet;
    public ValueAnimator animator;
    public ValueAnimator holeAnimator;

    public NightShutterStopListener fillMoonListener;
    public NightShutterFinishListener fastFillMoonListener;

    /**
     * Moon fill progress from 0 to 1, written by the fill animators; 0 means no fill has started
     * yet.
     */
    public float progress = 0;

    public NightShutter(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_night_shutter, this, true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Cancelling a started set or animator also fires its onAnimationEnd, so a fast fill or hole
     * animation that is running still resets the layers and notifies its listener. Fields still
     * null, for animations never started, are skipped.
     */
    public final void cancelShutterAnimation() {
        Log.d(TAG, "cancelShutterAnimation");
        Optional.ofNullable(fillMoonSet).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(fillAndStopSet).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(fastFillSet).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(animator).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(holeAnimator).ifPresent(ValueAnimator::cancel);
        if (handler.hasCallbacks(resetRunnable)) {
            handler.removeCallbacks(resetRunnable);
        }
    }

    /**
     * The idle state: the start view with its auto background is the only visible layer, the stop
     * description is cleared, progress returns to 0, and the shutter is hidden from accessibility
     * again.
     */
    public final void resetShutterAttribute() {
        Log.d(TAG, "resetShutterAttribute");

        binding.animationView1.setBackground(getContext().getDrawable(R.drawable.camera_main_btn_00_auto));
        binding.animationView1.setVisibility(VISIBLE);
        binding.animationView2.setVisibility(INVISIBLE);
        binding.animationView3.setVisibility(INVISIBLE);
        binding.animationView3.setContentDescription(null);
        binding.animationView5.setVisibility(INVISIBLE);
        binding.animationView4.setVisibility(INVISIBLE);
        progress = 0;
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public final void startFastFillMoonAnimation() {
        Log.d(TAG, "startFastFillMoonAnimation");
        // With no fill yet, the start view is pushed to its last frame, its background is dropped
        // and the fill runs from 0. At 1 or beyond there is nothing left to fill, so neither the
        // animation nor the finish listener runs.
        if (progress == 0) {
            Log.w(TAG, "startFastFillMoonAnimation : Hole animation progress has not yet increased, current progress=" + progress);
            binding.animationView1.setProgress(1);
            binding.animationView1.setBackground(null);
        } else if (progress >= 1.0f) {
            Log.w(TAG, "startFastFillMoonAnimation : Returned because moon animation is already completed, current progress=" + progress);
            return;
        }

        // The moon fills from where it stands, for example from 0.4 to 1 over the normal duration,
        // and then the end view's progress runs over the short duration, in the order that
        // play(...).before(...) sets.
        ValueAnimator moonProgressAnim = ValueAnimator.ofFloat(progress, 1);
        moonProgressAnim.setDuration(getResources().getInteger(R.integer.animation_duration_normal));
        moonProgressAnim.setInterpolator(new FastOutSlowInInterpolator());
        moonProgressAnim.addUpdateListener(animation -> binding.animationView2.setProgress((Float) animation.getAnimatedValue()));

        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1);
        alphaAnim.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        alphaAnim.addUpdateListener(animation -> binding.animationView5.setProgress((Float) animation.getAnimatedValue()));
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Before the fade runs, only the end view is left visible among the three.
                binding.animationView2.setVisibility(INVISIBLE);
                binding.animationView1.setVisibility(INVISIBLE);
                binding.animationView5.setVisibility(VISIBLE);
            }
        });

        fastFillSet = new AnimatorSet();
        fastFillSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "startFastFillMoonAnimation onAnimationStart");
                // The fill layer is shown for the first stage; the fade's own start then hides it.
                binding.animationView2.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, "startFastFillMoonAnimation onAnimationEnd");
                // Resets to idle before telling the finish listener, so the listener sees the
                // shutter at rest.
                resetShutterAttribute();
                if (fastFillMoonListener != null) {
                    fastFillMoonListener.onFinished();
                }
            }
        });
        fastFillSet.play(moonProgressAnim).before(alphaAnim);
        fastFillSet.start();
    }

    public final void startFillMoonAndStopAnimation(LinearInterpolator linearInterpolator) {
        Log.d(TAG, "startFillMoonAndStopAnimation");
        float scale = DeviceUtils.getAnimationScale(getContext());
        // A scale of 0 means animations are off: the stop view jumps to its last frame, and a
        // reset is posted after the usual fill-and-stop duration, replacing any reset already
        // pending. This path stores nothing in fillAndStopSet.
        if (scale == 0) {
            binding.animationView1.setBackground(null);
            binding.animationView1.setVisibility(INVISIBLE);
            binding.animationView3.setProgress(1);
            binding.animationView3.setVisibility(VISIBLE);
            if (handler.hasCallbacks(resetRunnable)) {
                handler.removeCallbacks(resetRunnable);
            }
            handler.postDelayed(resetRunnable, getResources().getInteger(R.integer.animation_duration_night_shutter_moon_fill_and_stop));
        } else {
            // With animations on, the start view's progress runs over the short duration while the
            // stop view fills over the fill-and-stop duration; with() starts both together.
            ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1);
            alphaAnim.setDuration(getResources().getInteger(R.integer.animation_duration_short));
            alphaAnim.addUpdateListener(animation -> binding.animationView1.setProgress((Float) animation.getAnimatedValue()));

            // Moon Animation
            ValueAnimator moonFillAndStopAnim = ValueAnimator.ofFloat(0, 1);
            moonFillAndStopAnim.setDuration(getResources().getInteger(R.integer.animation_duration_night_shutter_moon_fill_and_stop));
            moonFillAndStopAnim.setInterpolator(linearInterpolator);
            moonFillAndStopAnim.addUpdateListener(animation -> {
                progress = (Float) animation.getAnimatedValue();
                binding.animationView3.setProgress(progress);
            });

            fillAndStopSet = new AnimatorSet();
            fillAndStopSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.d(TAG, "startFillMoonAndStopAnimation onAnimationStart");
                    // The background is cleared before the start view is hidden, so it does not
                    // linger.
                    binding.animationView1.setBackground(null);
                    binding.animationView1.setVisibility(INVISIBLE);
                    binding.animationView3.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.d(TAG, "startFillMoonAndStopAnimation onAnimationEnd");
                    // The stop button's description is set only after fill-and-stop ends.
                    binding.animationView3.setContentDescription(getResources().getString(R.string.stop_take_picture) + ", " + getResources().getString(R.string.button));
                    // The shutter is exposed to accessibility again once the stop view is ready.
                    setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            });
            fillAndStopSet.play(moonFillAndStopAnim).with(alphaAnim);
            fillAndStopSet.start();
        }

    }

    /**
     * Runs the moon fill over a duration and interpolator given by the caller, alongside the start
     * view's short progress run, and progress follows the fill. No end handling is attached, so
     * the layers stay as they are when it completes.
     */
    public final void startFillMoonAnimation(int duration, LinearInterpolator linearInterpolator) {
        Log.d(TAG, "startFillMoonAnimation");

        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1);
        alphaAnim.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        alphaAnim.addUpdateListener(animation -> binding.animationView1.setProgress((Float) animation.getAnimatedValue()));

        // Moon Animation
        ValueAnimator moonFillAnim = ValueAnimator.ofFloat(0, 1);
        moonFillAnim.setDuration(duration);
        moonFillAnim.setInterpolator(linearInterpolator);
        moonFillAnim.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            binding.animationView2.setProgress(progress);
        });

        fillMoonSet = new AnimatorSet();
        fillMoonSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "startFillMoonAnimation onAnimationStart");
                binding.animationView1.setBackground(null);
                binding.animationView2.setVisibility(VISIBLE);
            }
        });
        fillMoonSet.play(moonFillAnim).with(alphaAnim);
        fillMoonSet.start();
    }

    /**
     * The moon fades without a fill first: only the end view (animationView5) stays, and its
     * progress runs from 0 to 1 over the short duration. Kept in animator, so
     * cancelShutterAnimation stops it.
     */
    public final void startMoonFadeAnimation() {
        Log.d(TAG, "startMoonFadeAnimation");
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        animator.addUpdateListener(new NightShutterUpdateListener(this, 5));
        animator.addListener(new NightShutterAnimatorListener(this, 0));
        animator.start();
    }

    /**
     * The processing animation: the stop-moon layer (animationView4) loops alone until
     * stopShutterLottie.
     */
    public final void startShutterLottie() {
        Log.d(TAG, "startShutterLottie");
        binding.animationView1.setVisibility(INVISIBLE);
        binding.animationView2.setVisibility(INVISIBLE);
        binding.animationView3.setVisibility(INVISIBLE);
        binding.animationView5.setVisibility(INVISIBLE);
        binding.animationView4.setVisibility(VISIBLE);
        // The loop repeats until stopShutterLottie cancels it; cancelShutterAnimation does not
        // touch this layer.
        binding.animationView4.setRepeatCount(LottieDrawable.INFINITE);
        binding.animationView4.playAnimation();
    }

    /**
     * Ends the processing loop and returns the shutter to its idle state.
     */
    public final void stopShutterLottie() {
        Log.d(TAG, "stopShutterLottie");
        // The loop is cancelled before the reset, which then hides the stop-moon layer.
        binding.animationView4.cancelAnimation();
        resetShutterAttribute();
    }

    /**
     * Animates scale and vertical offset from their current values, so a new call picks up where
     * an earlier one left off. The animator is not kept, so cancelShutterAnimation does not stop
     * it.
     */
    public final void animateTransform(float scale, float translationY, long durationMillis) {
        ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, getScaleX(), scale),
                PropertyValuesHolder.ofFloat(SCALE_Y, getScaleY(), scale),
                PropertyValuesHolder.ofFloat(TRANSLATION_Y, getTranslationY(), translationY)
        ).setDuration(durationMillis).start();
    }

    /**
     * The end view's progress runs from 0 to 1 over the short duration while the start, fill and
     * stop layers are hidden. The animator is kept in holeAnimator so that cancelShutterAnimation
     * can stop it.
     */
    public final void startHoleAnimation() {

        holeAnimator = ValueAnimator.ofFloat(0, 1);
        holeAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        holeAnimator.addUpdateListener(animation -> binding.animationView5.setProgress((Float) animation.getAnimatedValue()));
        holeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.animationView5.setVisibility(VISIBLE);
                binding.animationView2.setVisibility(INVISIBLE);
                binding.animationView3.setVisibility(INVISIBLE);
                binding.animationView1.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset first, then the stop listener hears of it if one is set.
                resetShutterAttribute();
                if (fillMoonListener != null) {
                    fillMoonListener.onStopped();
                }
            }
        });
        holeAnimator.start();
    }

    /**
     * Sets the same progress on all five layers through DeviceUtils.setViewProgress.
     */
    public final void setAllProgress(int progress) {
        DeviceUtils.setViewProgress(binding.animationView1, progress, null);
        DeviceUtils.setViewProgress(binding.animationView2, progress, null);
        DeviceUtils.setViewProgress(binding.animationView3, progress, null);
        DeviceUtils.setViewProgress(binding.animationView5, progress, null);
        DeviceUtils.setViewProgress(binding.animationView4, progress, null);
    }

    /**
     * The modes turn the shutter's moon and stop icons with the screen orientation, as they turn
     * their other indicators; the shutter's own frame stays.
     */
    public final void rotateIcons(int orientation) {
        binding.animationView1.setRotation(orientation);
        binding.animationView2.setRotation(orientation);
        binding.animationView3.setRotation(orientation);
        binding.animationView4.setRotation(orientation);
        binding.animationView5.setRotation(orientation);
    }

    /**
     * This stop listener hears when the hole animation ends.
     */
    public void setFillMoonAnimationListener(NightShutterStopListener listener) {
        this.fillMoonListener = listener;
    }

    /**
     * This finish listener hears when the fast fill ends.
     */
    public void setFastFillMoonAnimationListener(NightShutterFinishListener listener) {
        this.fastFillMoonListener = listener;
    }
}
