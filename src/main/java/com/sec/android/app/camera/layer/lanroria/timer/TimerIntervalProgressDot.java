package com.sec.android.app.camera.layer.lanroria.timer;

import app.popup.ComposeMath;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

import timer.overlay.TimerDotColorListener;

/**
 * Grid of dots that shows the timer's interval progress.
 */
public class TimerIntervalProgressDot extends GridLayout {
    public static final int INITIAL_INDEX = 0;
    public ValueAnimator blinkAnimator;
    public ArrayList dots;
    public ValueAnimator fastBlinkAnimator;

    public TimerIntervalProgressDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Blinks between off and on colors in reverse mode (2), repeating without end (-1) until
     * stopped. The field is overwritten here without stopping an earlier animator.
     */
    public final void startFastBlink(int index) {
        this.fastBlinkAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getContext().getColor(R.color.timer_interval_progress_dot_off_color), getContext().getColor(R.color.timer_interval_progress_dot_on_color));
        this.fastBlinkAnimator.setDuration((long) getResources().getInteger(R.integer.animation_duration_timer_interval_progress_dot_fast_blink));
        ComposeMath.setLinearInterpolator(this.fastBlinkAnimator);
        this.fastBlinkAnimator.setRepeatMode(2);
        this.fastBlinkAnimator.setRepeatCount(-1);
        this.fastBlinkAnimator.addUpdateListener(new TimerDotColorListener(this, index, 1));
        this.fastBlinkAnimator.start();
    }
}
