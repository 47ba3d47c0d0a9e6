/*
 * Shows a recording-time label whose width grows in an animation when it first appears. The
 * inflated layout supplies `indicatorText`, and every setter and the timer update act on that
 * child view. `show()` resets the text's width to the base dimension and makes the view visible.
 * It then animates a float from that base size to `maxWidth` over 200 ms, handing each frame to an
 * `IndicatorAnimationListener`. `updateRecordingTime` turns elapsed and optional limit
 * milliseconds into the coloured label text.
 */
package com.sec.android.app.camera.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.TextUtil;

import bindings.DualPreviewRecordingTimeIndicatorBinding;

import listeners.IndicatorAnimationListener;

public class DualPreviewRecordingTimeIndicator extends RelativeLayout {
    public static final int INITIAL_VALUE = 0;

    public DualPreviewRecordingTimeIndicatorBinding binding;

    /**
     * Target width for the show animation. It starts equal to the base dimension, so the animation
     * only widens the label after `setMaxWidth` supplies a larger value.
     */
    public int maxWidth;

    /**
     * Set by `show()` so that later calls return before restarting the animation.
     */
    public boolean indicatorShown;

    public DualPreviewRecordingTimeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        maxWidth = getResources().getDimensionPixelSize(R.dimen.dual_preview_recording_indicator_size);
        indicatorShown = false;

        // With `attachToRoot` true, the inflated layout becomes a child of this view.
        binding = DualPreviewRecordingTimeIndicatorBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * Sizes only `indicatorText`, not this layout; re-setting the params is what triggers a new
     * layout pass.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = binding.indicatorText.getLayoutParams();
        layoutParams.width = width;
        binding.indicatorText.setLayoutParams(layoutParams);
    }

    public void setTextSize(int size) {
        // The size is taken as raw pixels, not scaled sp.
        binding.indicatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTintList(ColorStateList colorStateList) {
        // Tints only the text's background drawable, so the layout must give `indicatorText` a
        // background.
        binding.indicatorText.getBackground().setTintList(colorStateList);
    }

    public void setMaxWidth(int width) {
        maxWidth = width;
    }

    public final void show() {
        if (indicatorShown) {
            return;
        }

        // The width is reset before the view becomes visible, so each first show starts from the
        // base size.
        setWidth(getResources().getDimensionPixelSize(R.dimen.dual_preview_recording_indicator_size));
        setVisibility(VISIBLE);

        final long durationMillis = 200;
        ValueAnimator widthAnimator =
                ValueAnimator.ofFloat(getResources().getDimensionPixelSize(R.dimen.dual_preview_recording_indicator_size), maxWidth)
                        .setDuration(durationMillis);
        // The curve's second control point is (0,1), so the width moves fast at first and eases
        // into `maxWidth`.
        widthAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.f, 1.f));
        widthAnimator.addUpdateListener(new IndicatorAnimationListener(this, INITIAL_VALUE));
        widthAnimator.start();

        indicatorShown = true;
    }

    public final void updateRecordingTime(long elapsedTimeMillis, int recordingMaxTimeMillis) {
        Log.d("DualPreviewRecordingTimeIndicator", "updateRecordingTime : " + elapsedTimeMillis + ", systemTime : " + recordingMaxTimeMillis);

        // Integer division drops partial seconds, e.g. 65999 ms becomes 65 s.
        String time = RecordingUtil.convertToHMSFormat((int) (elapsedTimeMillis / 1000));
        String currentTime = time;

        // -1 means no limit. Otherwise the limit is appended in parentheses, e.g. 600000 ms is
        // formatted as 600 s.
        if (recordingMaxTimeMillis != -1) {
            currentTime += " (" + RecordingUtil.convertToHMSFormat(recordingMaxTimeMillis / 1000) + ")";
        }

        binding.indicatorText.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        // The whole string, elapsed time plus optional limit, goes through
        // `TextUtil.getColoredText` with the timer font colour.
        binding.indicatorText.setText(TextUtil.getColoredText(getResources().getColor(R.color.recording_time_with_timer_font_color, null),
                currentTime, 9));
    }
}
