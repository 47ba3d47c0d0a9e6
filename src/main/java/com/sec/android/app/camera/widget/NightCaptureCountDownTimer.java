/*
 * Shows a seconds count-down during night capture and advances it once a second from a
 * java.util.Timer. startCountDown sets the shown start value and the tick budget,
 * captureRemainTime, from the estimated duration. Each tick shows initialSeconds, lowers it toward
 * 1 and uses up one tick. resetTimer, gated by the post-processing night shot feature, cancels the
 * timer and zeroes both counts.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.compose.remote.core.operations.a_2;
import androidx.databinding.DataBindingUtil;

import app.databinding.MessageBaseBinding;

import com.sec.android.app.camera.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class NightCaptureCountDownTimer extends RelativeLayout {
    private static final String TAG = "NightCaptureCountDownTimer";

    public final MessageBaseBinding binding;
    public Timer countDownTimer;
    /**
     * Ticks left to show: the estimated duration in whole seconds, rounded up.
     */
    public int captureRemainTime = 0;
    /**
     * The value shown on the next tick; it stops falling at 1.
     */
    public int initialSeconds = 0;
    public int estimatedCaptureDuration = 0;

    public NightCaptureCountDownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.widget_night_capture_count_down_timer, this, true);
    }

    public final void resetTimer() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            return;
        }

        Log.d(TAG, "resetTimerIndicator");

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }

        captureRemainTime = 0;
        initialSeconds = 0;
    }

    /**
     * Values of 60 and above show as minutes and seconds, so 75 shows 01:15; smaller values show
     * the bare number. isInitialProperty fades the text in from alpha 0 over the short duration.
     */
    public final void showRemainTime(int seconds, boolean isInitialProperty) {
        binding.message.setText((seconds >= 60)
                ? (String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60))
                : (String.valueOf(seconds % 60)));
        if (isInitialProperty) {
            binding.message.setAlpha(0);
            binding.message.animate().alpha(1f).setDuration(
                    getResources().getInteger(R.integer.animation_duration_short));
        }
    }

    public final void startCountDown(int estimatedCaptureTime, int pictureDuration) {
        estimatedCaptureDuration = estimatedCaptureTime;

        // The first value is shown with its fade before the old timer is cancelled and the counts
        // zeroed; both counts are then set again below.
        showRemainTime(pictureDuration, true);
        resetTimer();

        countDownTimer = new Timer();
        // Below one second no ticks are budgeted; 2500 ms gives ceil(2.5) = 3 ticks.
        captureRemainTime = (estimatedCaptureDuration >= DateUtils.SECOND_IN_MILLIS)
                ? (int) Math.ceil((float) estimatedCaptureDuration / (float) DateUtils.SECOND_IN_MILLIS)
                : 0;
        initialSeconds = pictureDuration;

        a_2.appendIntAndLogVerbose(new StringBuilder("startSystemTimeTick : "), captureRemainTime, TAG);
        // The first tick runs at once, then one follows each second. With 3 ticks and
        // initialSeconds at 3 the view shows 3, 2, 1, and later ticks change nothing until the
        // timer is cancelled.
        countDownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The Timer's thread hands each tick to the view's thread.
                post(() -> {
                    // Ticks only while at least one second remains. initialSeconds counts down too
                    // but never below 1.
                    if (captureRemainTime >= 1) {
                        showRemainTime(initialSeconds, false);
                        if (initialSeconds > 1) {
                            initialSeconds--;
                        }
                        a_2.appendIntAndLogVerbose(new StringBuilder("Remain time(s) = "), captureRemainTime, TAG);
                        captureRemainTime--;
                    }
                });
            }
        }, 0, DateUtils.SECOND_IN_MILLIS);
    }

    /**
     * The modes' form: the duration in milliseconds, shown as whole seconds rounded up (2500 shows
     * 3); useAnimation fades the first value in.
     */
    public final void startCountDown(int estimatedCaptureTime, boolean useAnimation) {
        startCountDown(estimatedCaptureTime, (estimatedCaptureTime + 999) / 1000);
        if (!useAnimation) {
            // Without animation, the fade just started is cancelled and the text is shown fully
            // opaque at once.
            binding.message.animate().cancel();
            binding.message.setAlpha(1f);
        }
    }

    /**
     * The modes stop the ticks before they hide the timer.
     */
    public final void stopCountDown() {
        resetTimer();
    }

    public int getCaptureRemainTime() {
        return captureRemainTime;
    }

    /**
     * Changes only the stored duration; ticks already budgeted stay as they are.
     */
    public void setEstimatedCaptureDuration(int estimatedCaptureDuration) {
        this.estimatedCaptureDuration = estimatedCaptureDuration;
    }
}
