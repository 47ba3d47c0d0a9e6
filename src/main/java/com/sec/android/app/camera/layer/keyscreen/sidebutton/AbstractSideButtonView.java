/*
 * Gives a side button touch feedback by scaling and rotating a view that the subclass supplies. A
 * press shrinks that view linearly. A release scales it back to full size and, when the
 * switch-camera button is visible, also spins it half a turn. A cancelled gesture only scales it
 * back. Each touch event first cancels any running animator, so the new animator starts from the
 * view's current scale. The class also keeps dark-mode, recording-mode and initialized flags, and
 * passes baseline, dark-mode and transparency changes to the subclass's background view.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import com.sec.android.app.camera.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feature2.CameraFeature;
import app.feature.CameraFeatures;
import app.ui.EaseInterpolator;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

import java.util.Optional;

public abstract class AbstractSideButtonView extends ConstraintLayout implements View.OnTouchListener {

    /**
     * Scale reached on press-down: 0.96 shrinks the animation view by 4%, for example a 100 px
     * icon to 96 px, until the release restores 1.0.
     */
    private static final float MIN_SWITCH_BUTTON_SCALE_RATIO = 0.96f;

    /**
     * These animators are replaced on every touch event. Both stay null until the first press,
     * which cancelAnimation allows for.
     */
    private ValueAnimator mScaleAnimator;
    private ValueAnimator mRotateAnimator;
    private boolean mIsInitialized = false;
    private boolean mDarkMode = false;
    private boolean mIsRecordingMode = false;
    private boolean mReduceTransparency = false;

    public AbstractSideButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractSideButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract View getAnimationView();

    public abstract DynamicBackgroundView getBackgroundView();

    /**
     * Cancels only animators that exist and are still running, so a new animator never competes
     * with an old one that writes scale or rotation on the same view.
     */
    private void cancelAnimation() {
        Optional.ofNullable(mScaleAnimator)
            .filter(animator -> animator.isRunning())
            .ifPresent(animator -> animator.cancel());
        Optional.ofNullable(mRotateAnimator)
            .filter(animator -> animator.isRunning())
            .ifPresent(animator -> animator.cancel());
    }

    public boolean isDarkMode() {
        return mDarkMode;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public boolean isRecordingMode() {
        return mIsRecordingMode;
    }

    public abstract boolean isSwitchCameraButtonVisible();

    public boolean isSwitchFacingWhileRecordingSupported() {
        return CameraFeatures.isSupported(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
    }

    /**
     * Returning false leaves the event unconsumed, so the view's own touch handling, such as click
     * listeners, still runs after the animation starts.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                startTouchDownAnimation();
                break;
            case MotionEvent.ACTION_UP:
                cancelAnimation();
                startTouchUpAnimation();
                break;
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled press only scales back; it does not flip.
                cancelAnimation();
                View view = getAnimationView();
                // Starts from the current scale, so a press interrupted at, say, 0.98 eases from
                // 0.98 back to 1 instead of jumping.
                mScaleAnimator = AnimationUtil.getScaleAnimator(view, view.getScaleX(), 1f,
                        getResources().getInteger(R.integer.animation_duration_side_button_scale_up),
                        new PathInterpolator(0.22f, 0.25f, 0f, 1f));
                mScaleAnimator.start();
                break;
            }
            default:
                break;
        }
        return false;
    }

    public void setBaseLine(int baseLine) {
        getBackgroundView().setBaseLine(baseLine);
    }

    public void setDarkMode(boolean darkMode) {
        mDarkMode = darkMode;
        // Before setInitialized runs, only the flag is stored and the background is not revealed;
        // calling setInitialized later does not replay the reveal.
        if (mIsInitialized) {
            getBackgroundView().reveal(mDarkMode);
        }
    }

    public void setInitialized() {
        mIsInitialized = true;
    }

    public void setRecordingMode(boolean value) {
        mIsRecordingMode = value;
    }

    public void setReduceTransparency(boolean reduceTransparency) {
        // Unchanged values return early, so drawables are not reloaded. Because the field starts
        // false, a first call with false leaves the background as it was.
        if (mReduceTransparency == reduceTransparency) {
            return;
        }
        mReduceTransparency = reduceTransparency;
        // Only the light-theme drawable switches to the high-contrast one; the dark drawable is
        // the same in both cases.
        getBackgroundView().setBackgroundResources(mReduceTransparency ? AppResources.drawable.camera_main_btn_02_switch_bg_high_contrast
                                                                       : AppResources.drawable.camera_main_btn_02_switch_bg_light,
                                                   AppResources.drawable.camera_main_btn_02_switch_bg_dark);
    }

    private void startTouchDownAnimation() {
        int duration = getResources().getInteger(R.integer.animation_duration_side_button_scale_down);
        View animation_view = getAnimationView();
        mScaleAnimator = AnimationUtil.getScaleAnimator(animation_view, 1f, MIN_SWITCH_BUTTON_SCALE_RATIO, duration, new LinearInterpolator());
        mScaleAnimator.start();
    }

    private void startTouchUpAnimation() {
        int duration = getResources().getInteger(R.integer.animation_duration_side_button_scale_up);

        PathInterpolator pathInterpolator = new PathInterpolator(0.22f, 0.25f, 0f, 1f);

        final View foregroundView = getAnimationView();
        // Scales up from the current scale rather than from 0.96, because the press animation may
        // have been cancelled before it finished.
        mScaleAnimator = AnimationUtil.getScaleAnimator(foregroundView, foregroundView.getScaleX(), 1f, duration, pathInterpolator);

        // Only a visible switch-camera button flips from 0 to 180 degrees. The flip and the
        // scale-up use the same duration.
        if (isSwitchCameraButtonVisible()) {
            mRotateAnimator = AnimationUtil.getRotationAnimator(foregroundView, 0f, 180f, duration,
                                                                new EaseInterpolator(5));
            // Setting rotation to 0 at both start and end leaves the view upright between presses,
            // so the 180-degree end value is never carried into the next animation.
            mRotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    foregroundView.setRotation(0);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    foregroundView.setRotation(0);
                }
            });
            mRotateAnimator.start();
        }
        mScaleAnimator.start();
    }
}
