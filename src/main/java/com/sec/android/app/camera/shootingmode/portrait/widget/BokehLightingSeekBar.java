/*
 * Implements a seek bar with a collapsed state and an expanded state. While collapsed, touches go
 * only to a gesture detector, and a single tap starts a width animation from the normal width to
 * the full width. The expanded flag turns on only when that animation ends. While expanded, drags
 * move the progress by the finger's horizontal distance, and taps jump to the tapped spot. The
 * expand animation lands on mExpandProgress, while a collapsed bar shows the maximum for a
 * positive stored value; the shrink animation narrows the bar and pulls any non-zero progress up
 * to the maximum.
 */
package com.sec.android.app.camera.shootingmode.portrait.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.sec.android.app.camera.R;

import interpolator.StepInterpolator;

import java.util.Optional;

public class BokehLightingSeekBar extends SeekBar implements View.OnTouchListener {
    public interface SeekBarAnimationProgressChangeListener {
        void onSeekBarAnimationProgressChanged(int progress);
    }

    public interface SeekBarExpandListener {
        void onSeekBarExpand();
        void onSeekBarShrink();
    }

    /**
     * Gets events only from mGestureListener, which onTouch feeds every collapsed event and every
     * expanded event that reaches the end of its switch.
     */
    public class BokehLightingGestureListener extends GestureDetector.SimpleOnGestureListener {
        private BokehLightingGestureListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mExpand) {
                // Maps the tap to an absolute value: on a 500 px bar with max 100, a tap at x 250
                // gives 50.
                int newProgress = (int) (e.getX() / getWidth() * getMax());
                // A tap on the current value returns early, so the outer listener is not told.
                if (newProgress == getProgress()) {
                    return true;
                }
                setProgress(newProgress, true);
                // After the animated set, the caller's listener is told directly, with fromUser
                // true.
                mOnSlideSeekBarChangeListener.onProgressChanged(BokehLightingSeekBar.this, getProgress(), true);
            } else {
                // A tap on the collapsed bar only starts expansion and does not change the value.
                expandSeekBar();
            }
            return true;
        }
    }

    private GestureDetector mGestureListener;
    /**
     * True only from the end of the expand animation until startSeekBarShrinkAnimation starts; it
     * gates touch handling and the forwarding of progress changes.
     */
    private boolean mExpand;
    /**
     * Value the bar should hold when expanded; set by onSideAreaClick and setInitialProgress, and
     * by every progress change while expanded.
     */
    private int mExpandProgress;
    private ValueAnimator mExpandAnimator;
    private ValueAnimator mShrinkAnimator;
    /**
     * Last x used for a drag step; it moves only when a step changes the progress.
     */
    private float mPreviousPosX;
    private OnSeekBarChangeListener mOnSlideSeekBarChangeListener;
    private SeekBarExpandListener mSeekBarExpandListener;
    private SeekBarAnimationProgressChangeListener mSeekBarAnimationProgressChangeListener;

    public BokehLightingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGestureListener = new GestureDetector(getContext(), new BokehLightingGestureListener());
        setOnTouchListener(this);
    }

    /**
     * Keeps the flag and the optional listener's callbacks in step.
     */
    private void setSeekBarExpand(boolean expand) {
        mExpand = expand;
        Optional.ofNullable(mSeekBarExpandListener).ifPresent(listener -> {
            if (expand) {
                listener.onSeekBarExpand();
            } else {
                listener.onSeekBarShrink();
            }
        });
    }

    private void startSeekBarExpandAnimation() {
        Optional.ofNullable(mShrinkAnimator).ifPresent(ValueAnimator::cancel);
        Optional.ofNullable(mExpandAnimator).ifPresent(animator -> {
            // Listeners are removed first because cancel ends the animator, which would otherwise
            // run the old end callback and mark the bar expanded.
            animator.removeAllListeners();
            animator.cancel();
        });
        int startWidth = (int) getResources().getDimension(R.dimen.bokeh_light_seekbar_normal_width);
        // Width is set back to the normal size so the animation starts from the collapsed width
        // even if a shrink was cut short.
        getLayoutParams().width = startWidth;
        requestLayout();
        int endWidth = (int) getResources().getDimension(R.dimen.bokeh_light_seekbar_full_width);
        // Taken once at the start. Frames go from the shown value (ratio 0) down to
        // mExpandProgress (ratio 1). With max 100, progress 100 and mExpandProgress 40, halfway
        // gives 70 and the end gives 40.
        int startProgress = getProgress();
        int progressDiff = startProgress - mExpandProgress;
        mExpandAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        mExpandAnimator.setDuration(
                getResources().getInteger(R.integer.bokeh_light_seekbar_anim_timing_duration_short));
        mExpandAnimator.setInterpolator(new StepInterpolator(5));
        mExpandAnimator.addUpdateListener(animation -> {
            // A zero progress stays at zero, and only the width animates.
            if (getProgress() != 0) {
                // Ratio comes from the animated width, so it follows the interpolated value rather
                // than elapsed time.
                float timeRatio = ((int) animation.getAnimatedValue() - startWidth) / (float) (endWidth - startWidth);
                int progress = startProgress - (int) (progressDiff * timeRatio);
                setProgress(progress);
                Optional.ofNullable(mSeekBarAnimationProgressChangeListener).ifPresent(
                        listener -> listener.onSeekBarAnimationProgressChanged(progress));
            }
            getLayoutParams().width = (int) animation.getAnimatedValue();
            requestLayout();
        });
        mExpandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The flag is set only here, so touches during the animation still go to the
                // gesture detector.
                setSeekBarExpand(true);
            }
        });
        mExpandAnimator.start();
    }

    public void expandSeekBar() {
        startSeekBarExpandAnimation();
        semRequestAccessibilityFocus();
    }

    public boolean isExtend() {
        return mExpand;
    }

    public void onSideAreaClick(int progress) {
        mExpandProgress = progress;
        // Collapsed with a positive value shows the maximum; otherwise the value itself is shown.
        // E.g. collapsed, 30 shows 100 on a max of 100 while mExpandProgress keeps 30.
        setProgress(!mExpand && progress > 0 ? getMax() : progress, true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Collapsed: each event goes to the gesture detector and is consumed. Returning true in
        // both states keeps the SeekBar's own dragging from running.
        if (!mExpand) {
            mGestureListener.onTouchEvent(event);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPreviousPosX = event.getX();
                mOnSlideSeekBarChangeListener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_UP:
                mOnSlideSeekBarChangeListener.onStopTrackingTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mExpand) {
                    return true;
                }
                // Relative drag: on a 500 px bar with max 100, moving 50 px adds 10. The cast
                // truncates, so a move under one unit gives no change.
                int newProgress = getProgress() + (int) (((event.getX() - mPreviousPosX) / getWidth()) * getMax());
                // Returning without moving mPreviousPosX lets small moves add up until they reach
                // one unit; such an event also skips the gesture detector.
                if (newProgress == getProgress()) {
                    return true;
                }
                setProgress(newProgress);
                mOnSlideSeekBarChangeListener.onProgressChanged(this, getProgress(), true);
                mPreviousPosX = event.getX();
                break;
        }
        // Down and up events reach the detector here so that a tap on the expanded bar can be
        // recognized.
        mGestureListener.onTouchEvent(event);
        return true;
    }

    /**
     * Same display rule as onSideAreaClick, without animation.
     */
    public void setInitialProgress(int progress) {
        setProgress(!mExpand && progress > 0 ? getMax() : progress);
        mExpandProgress = progress;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Keeps the caller's listener and installs a wrapper, so progress changes reach the caller
        // only while expanded, with fromUser false; tracking callbacks come from onTouch instead.
        mOnSlideSeekBarChangeListener = listener;
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mExpand) {
                    mExpandProgress = progress;
                    mOnSlideSeekBarChangeListener.onProgressChanged(seekBar, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setSeekBarAnimationProgressChangeListener(SeekBarAnimationProgressChangeListener listener) {
        mSeekBarAnimationProgressChangeListener = listener;
    }

    public void setSeekBarExpandListener(SeekBarExpandListener listener) {
        mSeekBarExpandListener = listener;
    }

    public void startSeekBarShrinkAnimation() {
        // The expand animator is cancelled without removing its listener, so its end callback may
        // mark the bar expanded; clearing the flag afterwards leaves it false.
        Optional.ofNullable(mExpandAnimator).ifPresent(ValueAnimator::cancel);
        setSeekBarExpand(false);
        // Starts from the current width, so a shrink that cuts into an expansion goes on from
        // where it stopped.
        int startWidth = getLayoutParams().width;
        int endWidth = (int) getResources().getDimension(R.dimen.bokeh_light_seekbar_normal_width);
        mShrinkAnimator = ValueAnimator.ofInt(startWidth, endWidth);
        mShrinkAnimator.setDuration(
                getResources().getInteger(R.integer.bokeh_light_seekbar_anim_timing_duration_short));
        mShrinkAnimator.setInterpolator(new StepInterpolator(5));
        mShrinkAnimator.addUpdateListener(animation -> {
            if (getProgress() != 0) {
                // Ratio runs from 0 at the start width to 1 at the end width.
                float timeRatio = 1 - ((int) animation.getAnimatedValue() - endWidth) / (float) (startWidth - endWidth);
                // Each frame moves the current progress part of the way to the max: with max 100,
                // progress 40 and ratio 0.5 gives 70, and ratio 1 reaches 100.
                int progress = getProgress() + (int) (timeRatio * (getMax() - getProgress()));
                setProgress(progress);
                Optional.ofNullable(mSeekBarAnimationProgressChangeListener).ifPresent(
                        listener -> listener.onSeekBarAnimationProgressChanged(progress));
            }
            getLayoutParams().width = (int) animation.getAnimatedValue();
            requestLayout();
        });
        mShrinkAnimator.start();
    }
}
