/*
 * Wraps one inflated capture button, which reports clicks to an optional listener and animates its
 * own appearing and disappearing. show and hide first cancel any show, image or hide animation
 * already running. They then either change visibility directly or run a scale-in, or a
 * scale-and-fade-out. The hide set and the image set are built once at construction and listed so
 * clearAnimatorListeners can cancel and detach them, while the show animator is rebuilt on each
 * animated show. End listeners put scale and alpha back to 1 so the next animation starts from a
 * known state.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

import databinding.ScanCaptureButtonBinding;

import interpolator.EaseOutInterpolator;
import interpolator.ScaleDownInterpolator;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class SmartScanCaptureButton extends RelativeLayout {

    private ScanCaptureButtonBinding mViewBinding;

    private ScanCaptureButtonEventListener mScanCaptureButtonEventListener;

    /**
     * Holds the two sets built in init, so clearAnimatorListeners can still reach them after it
     * nulls their fields.
     */
    private ArrayList<AnimatorSet> mSyncAnimatorList;
    private AnimatorSet mHideAnimatorSet;
    private AnimatorSet mImageAnimatorSet;
    private ValueAnimator mShowScaleAnimator;

    public SmartScanCaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mViewBinding = ScanCaptureButtonBinding.inflate(LayoutInflater.from(context), this, true);

        // Clicks are dropped while no listener is set.
        mViewBinding.captureButton.setOnClickListener((v) -> {
            if (mScanCaptureButtonEventListener != null) {
                mScanCaptureButtonEventListener.onClicked();
            }
        });

        // mSyncAnimatorList is still null here, so this call only nulls the two set fields before
        // initializeAnimations assigns them.
        clearAnimatorListeners();

        initializeAnimations();

        // Built after initializeAnimations; listing the fields earlier would capture nulls, and
        // clearAnimatorListeners would have nothing to cancel.
        mSyncAnimatorList = new ArrayList<>(Arrays.asList(
                mImageAnimatorSet,
                mHideAnimatorSet
        ));
    }

    private void initializeAnimations() {
        initializeHideAnimation();
        initializeImageAnimation();
    }

    private void initializeHideAnimation() {
        ValueAnimator hideScaleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideScaleAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));
        hideScaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.00f, 1.00f));

        hideScaleAnimator.addUpdateListener((animation) -> {
            mViewBinding.captureButton.setScaleX((float) animation.getAnimatedValue());
            mViewBinding.captureButton.setScaleY((float) animation.getAnimatedValue());
        });

        ValueAnimator hideAlphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        hideAlphaAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_down));

        hideAlphaAnimator.addUpdateListener((animation) -> mViewBinding.captureButton.setAlpha((float) animation.getAnimatedValue()));

        mHideAnimatorSet = new AnimatorSet();

        // Android also calls onAnimationEnd when a set is cancelled, so an interrupted hide still
        // ends INVISIBLE with scale and alpha back at 1.
        mHideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(INVISIBLE);
                resetViewScaleAndAlpha(mViewBinding.captureButton);
            }
        });

        // Scale and alpha run together over the same resource duration, so the button shrinks to
        // nothing while it fades out.
        mHideAnimatorSet.play(hideScaleAnimator).with(hideAlphaAnimator);
    }

    /**
     * Dips the button to 90% and back. The scale-up from 0.9 to 1.0 starts only after the
     * scale-down from 1.0 to 0.9 ends, and the whole set first waits the configured start delay.
     */
    private void initializeImageAnimation() {
        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1.0f, 0.9f);
        scaleDownAnimator.setInterpolator(new ScaleDownInterpolator());
        scaleDownAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_smart_scan_capture_image_scale_down));

        scaleDownAnimator.addUpdateListener((animation) -> {
            mViewBinding.captureButton.setScaleX((float) animation.getAnimatedValue());
            mViewBinding.captureButton.setScaleY((float) animation.getAnimatedValue());
        });

        ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(0.9f, 1.0f);
        scaleUpAnimator.setInterpolator(new EaseOutInterpolator());
        scaleUpAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_smart_scan_capture_image_scale_up));

        scaleUpAnimator.addUpdateListener((animation) -> {
            mViewBinding.captureButton.setScaleX((float) animation.getAnimatedValue());
            mViewBinding.captureButton.setScaleY((float) animation.getAnimatedValue());
        });

        mImageAnimatorSet = new AnimatorSet();
        mImageAnimatorSet.setStartDelay(getContext().getResources().getInteger(R.integer.animation_duration_smart_scan_capture_image_lottie_delay));
        mImageAnimatorSet.play(scaleUpAnimator).after(scaleDownAnimator);
    }

    private void resetViewScaleAndAlpha(View view) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
    }

    /**
     * Skips null sets, which is the case after clearAnimatorListeners. It also skips sets already
     * started, so repeated hide calls don't restart a running hide.
     */
    private void startAnimation(AnimatorSet animatorSet) {
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    /**
     * Creates a fresh animator each time that grows the button from scale 0 to 1; tablets get a
     * different curve from other devices.
     */
    private void startShowAnimation() {
        mShowScaleAnimator = new ValueAnimator();
        mShowScaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            mShowScaleAnimator.setInterpolator(new CustomPath(0.22f, 0.25f, 0.00f, 1.00f));
        } else {
            mShowScaleAnimator.setInterpolator(new CustomPath(0.40f, 0.40f, 0.00f, 1.40f));
        }
        mShowScaleAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_smart_scan_capture_scale));
        mShowScaleAnimator.addUpdateListener((animation) -> {
            mViewBinding.captureButton.setScaleX((float) animation.getAnimatedValue());
            mViewBinding.captureButton.setScaleY((float) animation.getAnimatedValue());
        });

        // This reset also runs on cancel, so a hide that interrupts the scale-in finds the button
        // at full size and begins shrinking from 1.
        mShowScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetViewScaleAndAlpha(mViewBinding.captureButton);
            }
        });
        mShowScaleAnimator.start();
    }

    /**
     * Cancels the listed sets, detaches their listeners, then nulls the fields. The list keeps its
     * references, so a second call cancels them again. Afterwards hide and show find null fields
     * and skip these sets, and startAnimation gets null.
     */
    public void clearAnimatorListeners() {
        if (mSyncAnimatorList != null) {
            for (AnimatorSet animatorSet : mSyncAnimatorList) {
                if (animatorSet != null) {
                    animatorSet.cancel();
                    animatorSet.removeAllListeners();
                }
            }
        }
        mHideAnimatorSet = null;
        mImageAnimatorSet = null;
    }

    public void hide(boolean isAnimated) {
        // Only INVISIBLE returns early; a GONE view still goes through the cancels and, when
        // animated, the hide animation.
        if (getVisibility() == INVISIBLE) {
            return;
        }
        // Cancelling the show animator fires its end listener, which resets scale to 1 before the
        // hide animation starts at 1.
        Optional.ofNullable(mShowScaleAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(mImageAnimatorSet).filter(AnimatorSet::isStarted).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(mHideAnimatorSet).filter(AnimatorSet::isStarted).ifPresent(AnimatorSet::cancel);
        if (isAnimated) {
            startAnimation(mHideAnimatorSet);
        } else {
            setVisibility(INVISIBLE);
        }
    }

    public void setScanCaptureButtonEventListener(ScanCaptureButtonEventListener scanCaptureButtonEventListener) {
        mScanCaptureButtonEventListener = scanCaptureButtonEventListener;
    }

    public void show(boolean isAnimated) {
        Optional.ofNullable(mShowScaleAnimator).filter(ValueAnimator::isStarted).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(mImageAnimatorSet).filter(AnimatorSet::isStarted).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(mHideAnimatorSet).filter(AnimatorSet::isStarted).ifPresent(AnimatorSet::cancel);
        // Set after the cancels because a cancelled hide set's end listener sets INVISIBLE; doing
        // this first would leave the button hidden.
        setVisibility(VISIBLE);

        // Without animation only visibility changes; scale and alpha stay where the cancelled
        // animators' end listeners left them.
        if (isAnimated) {
            startShowAnimation();
        }
    }

    /**
     * Callback for taps on the inner capture button, registered through
     * setScanCaptureButtonEventListener; setting null stops delivery.
     */
    public interface ScanCaptureButtonEventListener {
        void onClicked();
    }
}
