package com.sec.android.app.camera.layer.lanroria.timer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * Grid of dots that shows the timer's interval progress.
 */
public class TimerIntervalProgressDot extends GridLayout {
    public static final int INITIAL_INDEX = 0;
    public ValueAnimator blinkAnimator;
    public ArrayList<ImageView> dots = new ArrayList<>();
    public ValueAnimator fastBlinkAnimator;

    public TimerIntervalProgressDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onBlinkAnimatorUpdate(TimerIntervalProgressDot dot, int index, ValueAnimator animator) {
        dot.dots.get(index).setColorFilter((Integer) animator.getAnimatedValue());
    }

    public static void onFastBlinkAnimatorUpdate(TimerIntervalProgressDot dot, int index, ValueAnimator animator) {
        dot.dots.get(index).setColorFilter((Integer) animator.getAnimatedValue());
    }

    /**
     * The dot row is rebuilt on each call: old views are removed and the list is replaced, so
     * dots index n is always the n-th dot in the row. The first dot gets the side margin on the
     * left, the last the gap on the left and the side margin on the right, the rest only the gap.
     */
    public final void buildDots(int totalCaptureCount) {
        removeAllViews();
        dots = new ArrayList<>();
        for (int index = 0; index < totalCaptureCount; index++) {
            ImageView dotView = new ImageView(getContext());
            dotView.setImageResource(R.drawable.timer_interval_dot_process_off);
            dotView.setColorFilter(getContext().getColor(R.color.timer_interval_progress_dot_off_color));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            if (index == 0) {
                params.leftMargin = (int) getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin);
            } else if (index == totalCaptureCount - 1) {
                params.leftMargin = (int) getResources().getDimension(R.dimen.timer_interval_progress_dot_gap);
                params.rightMargin = (int) getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin);
            } else {
                params.leftMargin = (int) getResources().getDimension(R.dimen.timer_interval_progress_dot_gap);
            }
            params.topMargin = (int) getResources().getDimension(R.dimen.timer_interval_progress_dot_top_margin);
            params.height = (int) getResources().getDimension(R.dimen.timer_interval_progress_dot_size);
            params.width = (int) getResources().getDimension(R.dimen.timer_interval_progress_dot_size);
            dotView.setLayoutParams(params);
            dots.add(dotView);
            dotView.setVisibility(VISIBLE);
            addView(dotView);
        }
    }

    /**
     * The listeners go first, so a cancelled blink does not start the fast blink.
     */
    public final void cancelBlink() {
        if (blinkAnimator != null && blinkAnimator.isStarted()) {
            blinkAnimator.removeAllListeners();
            blinkAnimator.cancel();
        }
        if (fastBlinkAnimator != null && fastBlinkAnimator.isStarted()) {
            fastBlinkAnimator.removeAllListeners();
            fastBlinkAnimator.cancel();
        }
    }

    /**
     * The dot blinks so that about the last 1000 ms is left for the fast blink. Example:
     * (3000 - 1000) / 500 - 1 = 3 repeats, which is four runs or 2000 ms. A result below 0 would
     * mean an infinite repeat, so a short duration switches straight to the fast blink.
     */
    public final void startBlink(int index, int durationInMilliseconds) {
        cancelBlink();
        blinkAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getContext().getColor(R.color.timer_interval_progress_dot_off_color), getContext().getColor(R.color.timer_interval_progress_dot_on_color));
        blinkAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_timer_interval_progress_dot_blink));
        blinkAnimator.setInterpolator(new LinearInterpolator());
        int repeatCount = ((durationInMilliseconds - 1000) / getResources().getInteger(R.integer.animation_duration_timer_interval_progress_dot_blink)) - 1;
        if (repeatCount >= 0) {
            blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
            blinkAnimator.setRepeatCount(repeatCount);
            blinkAnimator.addUpdateListener(new TimerIntervalProgressDotListener(this, index, 0));
            blinkAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startFastBlink(index);
                }
            });
            blinkAnimator.start();
            return;
        }
        startFastBlink(index);
    }

    /**
     * Blinks between off and on colors in reverse mode, repeating without end until stopped. The
     * field is overwritten here without stopping an earlier animator.
     */
    public final void startFastBlink(int index) {
        this.fastBlinkAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getContext().getColor(R.color.timer_interval_progress_dot_off_color), getContext().getColor(R.color.timer_interval_progress_dot_on_color));
        this.fastBlinkAnimator.setDuration((long) getResources().getInteger(R.integer.animation_duration_timer_interval_progress_dot_fast_blink));
        this.fastBlinkAnimator.setInterpolator(new LinearInterpolator());
        this.fastBlinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.fastBlinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.fastBlinkAnimator.addUpdateListener(new TimerIntervalProgressDotListener(this, index, 1));
        this.fastBlinkAnimator.start();
    }
}
