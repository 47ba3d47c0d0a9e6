package com.sec.android.app.camera.layer.lanroria.timer;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.camera.settings.Startable;
import app.camera.ui.MultiAnimatorListener;
import app.camera.zoom.ActionConsumer;
import app.databinding.TimerProgressBinding;

import com.samsung.vcore.sum.core.plugin.FilterPredicate;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.Optional;

import timer.overlay.TimerControl;
import timer.overlay.TimerDotColorListener;
import timer.overlay.TimerOverlayController;
import timer.overlay.TimerOverlayHost;

/**
 * Timer overlay. It shows the countdown progress dots and filters touches against the presenter's
 * screen rect.
 */
public class TimerView extends ConstraintLayout implements TimerControl, View.OnTouchListener {
    public static final int DEFAULT_STATE = 0;
    public final TimerProgressBinding binding;
    /**
     * This field initializer runs after super(), so resources are already available.
     */
    public Integer[] resourceIds = loadResourceIds(R.array.timer_number_resource);
    public int rotation;
    public Animation numberInAnimation;
    public TimerOverlayHost presenter;
    public float progress;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = (TimerProgressBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()),
                R.layout.layer_shooting_mode_overlay_timer, this, true, DataBindingUtil.getDefaultComponent());
        setOnTouchListener(this);
    }

    /**
     * Entries that are not resources are stored as -1.
     */
    public final Integer[] loadResourceIds(int xmlResId) {
        try (TypedArray ta = getResources().obtainTypedArray(xmlResId)) {
            int count = ta.length();
            Integer[] ids = new Integer[count];
            for (int i = 0; i < count; i++) {
                ids[i] = Integer.valueOf(ta.getResourceId(i, -1));
            }
            return ids;
        }
    }

    public final void startProgress(int number, int delay, int animationDuration) {
        TimerIntervalProgressDot timerIntervalProgressDot = binding.progressDot;
        // When number equals delay, nothing changes.
        if (number != delay) {
            Optional.ofNullable(timerIntervalProgressDot.blinkAnimator).filter(new FilterPredicate(15)).ifPresent(new ActionConsumer(24, (byte) 0));
            Optional.ofNullable(timerIntervalProgressDot.fastBlinkAnimator).filter(new FilterPredicate(15)).ifPresent(new ActionConsumer(24, (byte) 0));
            timerIntervalProgressDot.blinkAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(timerIntervalProgressDot.getResources().getColor(R.color.timer_interval_progress_dot_off_color, null)), Integer.valueOf(timerIntervalProgressDot.getResources().getColor(R.color.timer_interval_progress_dot_on_color, null)));
            timerIntervalProgressDot.blinkAnimator.setDuration((long) timerIntervalProgressDot.getResources().getInteger(R.integer.animation_duration_timer_interval_progress_dot_blink));
            timerIntervalProgressDot.blinkAnimator.setInterpolator(new LinearInterpolator());
            // The blink repeats so that about the last 1000 ms is left for the fast blink.
            // Example: (3000 - 1000) / 500 - 1 = 3 repeats, which is four runs or 2000 ms. Integer
            // division truncates toward zero.
            int repeatCount = ((animationDuration - 1000) / timerIntervalProgressDot.getResources().getInteger(R.integer.animation_duration_timer_interval_progress_dot_blink)) - 1;
            // A result of -1 would mean an infinite repeat. So a short duration (e.g. 1400 with a
            // 500 ms blink) switches straight to the fast blink.
            if (repeatCount >= 0) {
                timerIntervalProgressDot.blinkAnimator.setRepeatMode(2);
                timerIntervalProgressDot.blinkAnimator.setRepeatCount(repeatCount);
                timerIntervalProgressDot.blinkAnimator.addUpdateListener(new TimerDotColorListener(timerIntervalProgressDot, number, 0));
                timerIntervalProgressDot.blinkAnimator.addListener(new MultiAnimatorListener(timerIntervalProgressDot, number, 2));
                timerIntervalProgressDot.blinkAnimator.start();
                return;
            }
            timerIntervalProgressDot.startFastBlink(number);
        }
    }

    public final void layoutDots(int dotsCount, Rect screenRect) {
        // Strip length = n * size + (n - 1) * gap + 2 * margin. Example: 3 dots of 10, gap 6 and
        // margin 20 give 82. With a layer height of 30, the offset is 26, which corrects for the
        // rotated strip.
        float totalFullWidth = ((float) dotsCount) * getResources().getDimension(R.dimen.timer_interval_progress_dot_size);
        totalFullWidth += ((float) (dotsCount - 1)) * getResources().getDimension(R.dimen.timer_interval_progress_dot_gap);
        float totalFullWidth2 = totalFullWidth + (getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin) * 2.0f);
        float offset = (totalFullWidth2 - getResources().getDimension(R.dimen.timer_interval_progress_dot_layer_height)) / 2.0f;
        int currentRotation = this.rotation;
        // Rotation 0 only resets translation. Any rotation other than 90 is placed on the left
        // side.
        if (currentRotation == 0) {
            binding.progressDot.setTranslationX(0.0f);
            binding.progressDot.setTranslationY(0.0f);
            return;
        }
        if (currentRotation == 90) {
            binding.progressDot.setX(((float) screenRect.width()) - totalFullWidth2 - getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin) + offset);
        } else {
            binding.progressDot.setX(getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin) - offset);
        }
        // Centres the strip vertically in screenRect.
        binding.progressDot.setY(((float) ((screenRect.height() / 2) + screenRect.top)) - (getResources().getDimension(R.dimen.timer_interval_progress_dot_layer_height) / 2.0f));
    }

    @Override
    public final void clear() {
    }

    /**
     * numberInAnimation stays null until this runs.
     */
    @Override
    public final void initialize() {
        this.numberInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.layer_shooting_mode_overlay_timer_number_in_animation);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ((TimerOverlayController) this.presenter).updateLayout();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // Events other than down and up are always consumed.
        if (action != 0 && action != 1) {
            return true;
        }
        TimerOverlayController p = (TimerOverlayController) this.presenter;
        Camera camera = (Camera) p.camera;
        float x = event.getRawX();
        // Uses view-local coordinates in view-coordinate mode, and raw screen coordinates
        // otherwise.
        if (camera.cameraSettings2.displayConfig.isViewCoordinateMode()) {
            x = event.getX();
        }
        float y = event.getRawY();
        if (camera.cameraSettings2.displayConfig.isViewCoordinateMode()) {
            y = event.getY();
        }
        // Touches inside the timer area are passed through; others are consumed.
        return !p.screenRect.contains((int) x, (int) y);
    }

    @Override
    public void setPresenter(Startable presenter2) {
        setPresenter((TimerOverlayHost) presenter2);
    }

    public void setPresenter(TimerOverlayHost presenter2) {
        this.presenter = presenter2;
    }
}
