/*
 * Shows the quick-shot recording time as text on a tinted pill whose width and background colour
 * can be animated. With the large-cover-screen feature it starts at the default width, with the
 * paused colour and a zero time. Otherwise it is simply made visible. maxWidth holds the last
 * applied width, and currentBackgroundColor the last requested colour; both serve as the start
 * values of later animations. Static accessors expose private helpers to separate listener and
 * callback classes.
 */
package com.sec.android.app.camera.widget;

import app.feature2.CameraFeature;
import ad.TimeIndicatorCallback;

import feature.FeatureChecker;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.compose.runtime.b;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

import f5.FeatureKey;

import java.util.Optional;

import ma.AnimatorAction;

import n8.QuickShotIndicatorBinding;

import oi.TimeFormatter;

import t9.ColorThemeChecker;

import ti.IndicatorUpdateListener;
import ti.IndicatorLayoutListener;

public class QuickShotRecordingTimeIndicator extends RelativeLayout {
    public final QuickShotIndicatorBinding binding;
    public ColorThemeChecker previewAreaInfo;
    /**
     * Field initializers run after the superclass constructor, so the resources used by
     * getDefaultWidth are already available.
     */
    public int maxWidth = getDefaultWidth();
    public boolean isStarted = false;
    public final int startedBackgroundColor;
    /**
     * Updated as soon as a colour is requested, before any animation to it ends.
     */
    public int currentBackgroundColor;

    public final TimeIndicatorCallback resetCallback;

    public QuickShotRecordingTimeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        startedBackgroundColor = getResources().getColor(R.color.recording_time_started_background_color, null);
        currentBackgroundColor = startedBackgroundColor;
        resetCallback = new TimeIndicatorCallback(this, 25);

        binding = (QuickShotIndicatorBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()),
                R.layout.widget_quick_shot_recording_time_indicator, this, true, DataBindingUtil.getDefaultComponent());

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            setWidth(getDefaultWidth());
            applyBackgroundColor(getResources().getColor(R.color.recording_time_paused_background_color_for_full_ratio, null), false, null);
            // Shows zero elapsed time with no maximum appended.
            updateRecordingTime(-1, 0);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public static void setWidthFromAnimator(QuickShotRecordingTimeIndicator indicator, ValueAnimator animation) {
        // The animated value is a boxed Float; casting to int truncates, e.g. 187.6 becomes 187.
        indicator.setWidth((int) (float) animation.getAnimatedValue());
    }

    public static int getDefaultWidthOf(QuickShotRecordingTimeIndicator indicator) {
        return indicator.getDefaultWidth();
    }

    public static int getPauseBackgroundColorOf(QuickShotRecordingTimeIndicator indicator) {
        return indicator.getPauseBackgroundColor();
    }

    public static void setWidthOf(QuickShotRecordingTimeIndicator indicator, int width) {
        indicator.setWidth(width);
    }

    private int getDefaultWidth() {
        // A maximum of -1 means no time limit and selects the wider no-limit dimension.
        if (FeatureChecker.getInt(FeatureKey.QUICK_SHOT_RECORDING_MAX_TIME) == -1) {
            return getResources().getDimensionPixelSize(R.dimen.quick_shot_recording_time_indicator_no_limit_width);
        } else {
            return getResources().getDimensionPixelSize(FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)
                    ? R.dimen.quick_shot_recording_time_indicator_width : R.dimen.quick_shot_recording_time_indicator_size);
        }
    }

    private int getPauseBackgroundColor() {
        // With no preview area info yet, the full-ratio paused colour is used.
        return previewAreaInfo == null || previewAreaInfo.isFullRatio(this)
                ? getResources().getColor(R.color.recording_time_paused_background_color_for_full_ratio, null)
                : getResources().getColor(R.color.recording_time_paused_background_color, null);
    }

    private void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = binding.recordingTime.getLayoutParams();
        layoutParams.width = width;
        binding.recordingTime.setLayoutParams(layoutParams);
        // Recorded so the next animateWidthTo starts from this width.
        maxWidth = width;
    }

    public final void applyBackgroundColor(int color, boolean isAnimated, TimeIndicatorCallback timeIndicatorCallback) {
        if (isAnimated) {
            // Interpolates from the last requested colour, not necessarily the colour on screen if
            // an earlier animation was cut short.
            ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), currentBackgroundColor, color);
            animator.setDuration(getResources().getInteger(R.integer.animation_duration_recording_time_indicator_background_color_change));
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new IndicatorUpdateListener(this, 0));
            // Any callback receives the animator before it starts.
            Optional.ofNullable(timeIndicatorCallback).ifPresent(new AnimatorAction(animator, 5));
            animator.start();
        } else {
            // Without animation the tint changes immediately on the pill background.
            binding.recordingTime.getBackground().setTintList(ColorStateList.valueOf(color));
        }
        currentBackgroundColor = color;
    }

    public final void updatePauseBackground(boolean isAnimated) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            applyBackgroundColor(getPauseBackgroundColor(), isAnimated, null);
            addOnLayoutChangeListener(new IndicatorLayoutListener(this, isAnimated, 0));
        }
    }

    public final String buildTimeDescription(int seconds) {
        // Hours are dropped. For 3725 s this gives 2 minutes and 5 seconds, each phrased through
        // its plural resource.
        int minute = (seconds / 60) % 60;
        int second = seconds % 60;
        StringBuilder description = new StringBuilder();
        description.append(getContext().getResources().getQuantityString(R.plurals.tts_timer_indicator_minute, minute, minute));
        description.append(getContext().getResources().getQuantityString(R.plurals.tts_timer_indicator_second, second, second));
        return description.toString();
    }

    public final void animateWidthTo(int width) {
        // Starts from the last recorded width and runs for 200 ms on the given path curve.
        ValueAnimator animator = ValueAnimator.ofFloat(maxWidth, width).setDuration(200);
        animator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.00f, 1.00f));
        animator.addUpdateListener(new IndicatorUpdateListener(this, 1));
        animator.start();
    }

    public final void reset() {
        isStarted = false;
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            updateRecordingTime(-1, 0);
            // resetCallback is handed to applyBackgroundColor, which only passes it to an animator
            // when animating; here it is not animating.
            applyBackgroundColor(getPauseBackgroundColor(), false, resetCallback);
        } else {
            binding.recordingTime.setText("");
        }
        animateWidthTo(getDefaultWidth());
    }

    public final void updateRecordingTime(int maxSeconds, long elapsedTimeMillis) {
        Log.d("QuickShotTimeIndicator", "updateRecordingTime : " + elapsedTimeMillis + ", systemTime : " + maxSeconds);
        // Milliseconds truncate to whole seconds, so 1999 ms counts as 1 s.
        int elapsedSeconds = (int) (elapsedTimeMillis / 1000L);
        String recordingTime = FeatureChecker.getInt(FeatureKey.QUICK_SHOT_RECORDING_MAX_TIME) != -1
                ? TimeFormatter.formatShort(elapsedSeconds)
                : TimeFormatter.formatLong(elapsedSeconds);
        String tts = buildTimeDescription(elapsedSeconds);
        // A maximum other than -1 is appended as " / max", and its spoken form is added to the
        // description, e.g. 5 s of 30 s.
        if (maxSeconds != -1) {
            recordingTime = b.u(recordingTime, " / ").append(TimeFormatter.formatShort(maxSeconds)).toString();
            tts += buildTimeDescription(maxSeconds);
        }
        // The visible text is hidden from accessibility services, which read the container's
        // description instead.
        binding.recordingTime.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        binding.timeIndicator.setContentDescription(tts);
        binding.recordingTime.setText(recordingTime);
    }

    public void setMaxWidth(int _maxWidth) {
        // Changes only the start value for the next width animation, not the current layout width.
        maxWidth = _maxWidth;
    }

    public void setPreviewAreaInfo(ColorThemeChecker previewAreaInfo) {
        this.previewAreaInfo = previewAreaInfo;
        // The paused colour depends on the preview area, so it is reapplied at once.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            applyBackgroundColor(getPauseBackgroundColor(), false, null);
        }
    }

    public void setTextSize(int dimensionSize) {
        binding.recordingTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionSize);
    }

    public void setTintList(ColorStateList color) {
        binding.recordingTime.getBackground().setTintList(color);
    }
}
