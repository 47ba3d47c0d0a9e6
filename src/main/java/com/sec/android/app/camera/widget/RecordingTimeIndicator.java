/*
 * Shows a recording-time readout: a timer text over a tinted background whose width is measured
 * from the text views currently in use, with a pro style picked from a layout attribute. show or
 * showWithTime makes it visible at zero and sizes the background, updateRecordingTime and
 * updateRecordingTimeWithSystemTime push elapsed time into it, and hide makes it invisible and
 * stops the system-time tick. That tick is a self-rescheduling runnable on the main-looper handler
 * that counts whole seconds in recordingSystemTime and reports each one to an optional listener.
 * updateRecordingState and setTextOnlyRecordingPaused drive the text color, while separate
 * animators fade the background in and tint it between colors.
 */
package com.sec.android.app.camera.widget;

import app.popup.ComposeMath;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.compose.remote.core.operations.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.TimeInfoBinding;

import app.camera.ui.SystemTimerEventListener;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.RecordingUtil;

import java.lang.ref.WeakReference;

public class RecordingTimeIndicator extends RelativeLayout {
    /**
     * Bound to the main looper, so the posted tick runs on the UI thread. hide removes
     * any pending tick.
     */
    public final Handler handler;
    public final TimeInfoBinding binding;
    /**
     * Together with active, decides the highlight text color in updateTextColor; a change from
     * true to false while active starts the background fade-in.
     */
    public boolean recording;
    public boolean active;
    /**
     * Kept only while active: updateRecordingState clears it whenever active is false, so a pause
     * flag never outlives an inactive state.
     */
    public boolean textOnlyRecordingPaused;
    /**
     * Passed to formatDuration the same way as the whole-second values. hide resets it to
     * 0.
     */
    public int recordingSystemTime;
    /**
     * Multiplies the background height in setTimeBgWidth. show sets it and
     * hide resets it to 1.
     */
    public float heightScale = 1.0f;
    /**
     * Non-null only from the first zero-time call of updateRecordingTimeWithSystemTime until hide;
     * that null check keeps a second tick loop from starting, and the tick stops rescheduling once
     * the field is null again.
     */
    public Runnable timerTask;
    public SystemTimerEventListener systemTimerEventListener;
    /**
     * Resource ids rather than pixel values, so setTimeBgWidth reads the current size each time;
     * the constructor switches both to the pro variants.
     */
    public int backgroundHeightRes = R.dimen.recording_time_background_height;
    public int indicatorPaddingRes = R.dimen.recording_indicator_padding;

    /**
     * Last target color of updateBackgroundColor, read by startBackgroundColorRestore as its start
     * color.
     */
    public int backgroundColor;
    /**
     * Created empty so stopAnimations and the isStarted check can run before any animation; hide
     * and startShowAnimation replace these with new animators on each run.
     */
    public ValueAnimator hideAnimator = new ValueAnimator();
    public ValueAnimator showAnimator = new ValueAnimator();


    public RecordingTimeIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_recording_time_indicator,
                this, true, DataBindingUtil.getDefaultComponent());

        // Without attributes the default, non-pro height and padding resources stay in place.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RecordingTimeIndicator);
        // Index 0 is the first attribute of the RecordingTimeIndicator styleable; the value is
        // read before recycle, since the array cannot be used afterwards.
        boolean applyProStyle = typedArray.getBoolean(0, false);
        typedArray.recycle();
        if (applyProStyle) {
            backgroundHeightRes = R.dimen.pro_recording_time_background_height;
            indicatorPaddingRes = R.dimen.pro_recording_indicator_padding;

            // Apply resources
            binding.recTimeBg.setBackgroundResource(R.drawable.camera_recording_time_pro);
            binding.recTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.pro_recording_indicator_text_font_size));
            // The three views get the same pro height so the row, its layout and the background
            // line up; setTimeBgWidth later sets the background height again from
            // backgroundHeightRes and heightScale.
            int height = getResources().getDimensionPixelSize(backgroundHeightRes);

            // Update heights
            adjustViewHeight(binding.topRec, height);
            adjustViewHeight(binding.recTimeLayout, height);
            adjustViewHeight(binding.recTimeBg, height);
        }
    }

    /**
     * Writes through the existing layout params, so the view must already have them from the
     * inflated layout; setLayoutParams triggers the relayout.
     */
    private void adjustViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Sums the measured widths of the text pieces plus padding and applies that width, and the
     * scaled height, to the background. With withTime it adds recTimeWithTime and, when that has
     * width, recordTime, recTimeDivider and one divider padding; otherwise it adds recTimeStopped
     * and, when that has width, folds the stop divider in through a_2.paddedSum.
     */
    private void setTimeBgWidth(boolean withTime) {
        // UNSPECIFIED specs (value 0) let each text report its natural width regardless of the
        // current layout.
        binding.recTime.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = binding.recTime.getMeasuredWidth();
        // The cast applies before the doubling, so a padding of 10.6px adds 20px, not 21px.
        width += (int) getResources().getDimension(indicatorPaddingRes) * 2;
        if (withTime) {
            binding.recTimeWithTime.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            width += binding.recTimeWithTime.getMeasuredWidth();
            // Zero width means nothing is measured for this text, so no divider or divider padding
            // is added for it.
            if (binding.recTimeWithTime.getMeasuredWidth() != 0) {
                // The stop divider's end margin is zeroed here, so a margin set by the stopped
                // branch does not remain.
                setTimeDividerLayoutMargin(0);
                binding.recordTime.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                binding.recTimeDivider.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                width += binding.recordTime.getMeasuredWidth();
                width += binding.recTimeDivider.getMeasuredWidth();
                width += (int) getResources().getDimension(R.dimen.recording_indicator_divider_padding);
            }
        } else {
            binding.recTimeStopped.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            width += binding.recTimeStopped.getMeasuredWidth();
            if (binding.recTimeStopped.getMeasuredWidth() != 0) {
                // Unlike the with-time branch, the stop divider here gets an end margin of one
                // divider padding.
                setTimeDividerLayoutMargin((int) getResources().getDimension(R.dimen.recording_indicator_divider_padding));
                binding.stopTimeDivider.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                int dividerWidth = binding.stopTimeDivider.getMeasuredWidth();
                width = a_2.paddedSum((int) getResources().getDimension(R.dimen.recording_indicator_divider_padding), 2,
                        dividerWidth, width);
            }
        }

        // Example: a 40px background height with heightScale 1.5 from show gives 60px; the cast
        // truncates any fraction.
        int height = (int) getResources().getDimension(backgroundHeightRes);
        // recTimeBg sits in a ConstraintLayout, so its params are cast to that type before the
        // size is written.
        ViewGroup.MarginLayoutParams bleLp = (ConstraintLayout.LayoutParams) binding.recTimeBg.getLayoutParams();
        bleLp.width = width;
        bleLp.height = (int) (height * heightScale);
        binding.recTimeBg.setLayoutParams(bleLp);
    }

    /**
     * Changes only the end margin of stopTimeDivider, whose params are RelativeLayout ones, then
     * requests a new layout of this view.
     */
    private void setTimeDividerLayoutMargin(int size) {
        ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) binding.stopTimeDivider.getLayoutParams();
        params.setMarginEnd(size);
        binding.stopTimeDivider.setLayoutParams(params);
        requestLayout();
    }

    /**
     * ValueAnimator.cancel also calls onAnimationEnd, so cancelling a running hide still runs its
     * hide steps, and cancelling the show fade resets the background alpha to 1 through its cancel
     * listener.
     */
    public final void stopAnimations() {
        hideAnimator.cancel();
        showAnimator.cancel();
        clearAnimation();
    }

    /**
     * Always starts from the started color, not the current one, and stores the target for
     * startBackgroundColorRestore. The animator is not kept in a field, so stopAnimations does not
     * stop it. Without animation the target tint is set at once.
     */
    public final void updateBackgroundColor(int colorResId, boolean withAnimation) {
        // Resolved now and stored even on the non-animated path, so a later restore starts from
        // this color.
        backgroundColor = getContext().getColor(colorResId);
        if (!withAnimation) {
            binding.recTimeBg.getBackground().setTintList(ColorStateList.valueOf(backgroundColor));
            return;
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                getResources().getColor(R.color.recording_time_started_background_color, null),
                backgroundColor);
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_recording_time_indicator_background_color_change));
        animator.setInterpolator(new LinearInterpolator());
        // Each frame's ARGB value is applied as a tint list through tintBackground.
        animator.addUpdateListener(this::tintBackground);
        animator.start();
    }

    /**
     * Sets the started color at once; animators from updateBackgroundColor or
     * startBackgroundColorRestore are not tracked, so one still running keeps overwriting the tint
     * until it ends.
     */
    public final void resetBackgroundTint() {
        binding.recTimeBg.getBackground().setTintList(ColorStateList.valueOf(
                getResources().getColor(R.color.recording_time_started_background_color, null)));
    }

    public final void updateRecordingState(boolean recording, boolean active) {
        // Example: recording true to false with active true starts the fade; the same change with
        // active false, or a change from false to true, does not.
        boolean showShowAnimation = !recording && this.recording && active;
        this.recording = recording;
        this.active = active;
        if (!active) {
            textOnlyRecordingPaused = false;
        }
        // Text color is refreshed from the new flags before the background changes.
        updateTextColor();
        if (recording) {
            // Cancelling first lets the cancel listener restore alpha 1, then the background stays
            // hidden for the whole recording.
            showAnimator.cancel();
            binding.recTimeBg.setVisibility(View.INVISIBLE);
        } else if (showShowAnimation) {
            startShowAnimation();
        }
    }

    public final void fadeInView(View view) {
        // Alpha is reset to 0 before the view is made visible, so it never flashes at full
        // opacity; the property animator starts on its own without an explicit start call.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .alpha(1f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_recording_time_indicator_show_alpha))
                .setInterpolator(new LinearInterpolator());
    }

    public final void startShowAnimation() {
        // Returns while recording, since updateRecordingState keeps the background hidden then,
        // and while a fade is running so two animators never drive the same alpha.
        if (recording || showAnimator.isStarted()) {
            return;
        }
        // A new animator replaces the field each time, so stopAnimations always cancels the latest
        // one.
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        ComposeMath.applyInterpolator(showAnimator);
        showAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_recording_time_indicator_show_alpha));
        showAnimator.addUpdateListener(animation -> binding.recTimeBg.setAlpha((Float) animation.getAnimatedValue()));
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled fade would leave the background partly transparent, so alpha is
                // forced back to fully opaque.
                binding.recTimeBg.setAlpha(1f);
            }
        });
        // Visibility is set before start so the first frame, at alpha 0, is drawn on a visible
        // view.
        binding.recTimeBg.setVisibility(View.VISIBLE);
        showAnimator.start();
    }

    public final void hide(boolean showAnimation) {
        heightScale = 1.0f;
        // With animation only topRec fades, from 1 to 0, and the visibility changes wait for the
        // end; without it they happen at once. The timer removal and the reset of
        // recordingSystemTime happen immediately either way.
        if (showAnimation) {
            hideAnimator = ValueAnimator.ofFloat(1f, 0f);
            ComposeMath.applyInterpolator(hideAnimator);
            hideAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_recording_time_indicator_hide_alpha));
            // topRec is left at alpha 0 after this fade; fadeInView in show and showWithTime sets
            // it back.
            hideAnimator.addUpdateListener(animation -> binding.topRec.setAlpha((Float) animation.getAnimatedValue()));
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Until this end callback runs getVisibility still returns VISIBLE, so show
                    // and showWithTime return early during the fade.
                    clearAnimation();
                    setVisibility(View.INVISIBLE);
                    binding.recTimeBg.setVisibility(View.INVISIBLE);
                    binding.stopTimeDivider.setVisibility(View.GONE);
                    binding.recTimeDivider.setVisibility(View.GONE);
                    binding.recordTime.setVisibility(View.GONE);
                    binding.recTimeWithTime.setVisibility(View.GONE);
                }
            });
            hideAnimator.start();
        } else {
            setVisibility(View.INVISIBLE);
            binding.recTimeBg.setVisibility(View.INVISIBLE);
            binding.stopTimeDivider.setVisibility(View.GONE);
            binding.recTimeDivider.setVisibility(View.GONE);
            binding.recordTime.setVisibility(View.GONE);
            binding.recTimeWithTime.setVisibility(View.GONE);
        }
        // Removes a pending tick and nulls the field, so a tick already running does not
        // reschedule itself.
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
            timerTask = null;
        }
        recordingSystemTime = 0;
    }

    public final void show(float scaleFactor) {
        // Calls while visible are ignored, so the display resets to zero only on the first show
        // after hide; scaleFactor stays in heightScale until hide resets it.
        if (getVisibility() == View.VISIBLE) {
            return;
        }

        heightScale = scaleFactor;

        setVisibility(View.VISIBLE);
        // The display starts at 0 seconds; later updateRecordingTime calls replace it.
        String time = RecordingUtil.convertToHMSFormat(0);
        String contDesc = RecordingUtil.convertToTtsString(getContext(), R.string.tts_recording_time, 0);
        binding.proModeHolder.setContentDescription(contDesc);
        binding.recTime.setText(time);
        // The stopped text is cleared and hidden along with its divider before the width is
        // measured without time.
        binding.recTimeStoppedHolder.setContentDescription(null);
        binding.recTimeStopped.setText(null);
        binding.recTimeStopped.setVisibility(View.GONE);
        binding.stopTimeDivider.setVisibility(View.GONE);
        setTimeBgWidth(false);
        fadeInView(binding.topRec);
    }

    public void setTextOnlyRecordingPaused(boolean paused) {
        // Affects only the text color, and is cleared again whenever updateRecordingState receives
        // active false.
        textOnlyRecordingPaused = paused;
        updateTextColor();
    }

    public final void updateRecordingTime(long milliSecond) {
        Log.d("RecordingTimeIndicator", "updateRecordingTime : " + milliSecond);

        // Integer division drops the fraction: 59999 ms shows 59 seconds, and the same
        // whole-second value feeds both the text and its spoken content description.
        int seconds = (int) (milliSecond / 1000);
        String time = RecordingUtil.convertToHMSFormat(seconds);
        String contDesc = RecordingUtil.convertToTtsString(getContext(), R.string.tts_recording_time, seconds);
        binding.proModeHolder.setContentDescription(contDesc);
        binding.recTime.setText(time);
    }

    public final void updateRecordingTimeWithSystemTime(long milliSecond) {
        Log.d("RecordingTimeIndicator", "updateRecordingTimeWithSystemTime : " + milliSecond);
        // Only a zero time with no tick running starts the loop, so repeated zero calls or later
        // times just update recTime. The first check shows recordingSystemTime as it stands and
        // notifies the listener before the tick begins.
        if  (milliSecond == 0 && timerTask == null) {
            checkRecordingTimeLimit();
            binding.recTimeWithTime.setVisibility(View.VISIBLE);
            // Wall-clock start time, which the tick uses to aim each run at start plus whole
            // seconds.
            long startTime = System.currentTimeMillis();
            timerTask = new SystemTimeTick(new WeakReference<>(this), startTime);
            // The first tick is due one second later and raises recordingSystemTime to 1.
            handler.postDelayed(timerTask, 1000);
        }

        int seconds = (int) (milliSecond / 1000);
        String time = RecordingUtil.convertToHMSFormat(seconds);
        String contDesc = RecordingUtil.convertToTtsString(getContext(), R.string.tts_recording_time, seconds);
        binding.proModeHolder.setContentDescription(contDesc);
        binding.recTime.setText(time);
    }

    /**
     * Shows recordingSystemTime, then tells the listener (the hyper-lapse night view, which stops
     * the recording once the duration setting has elapsed).
     */
    public final void checkRecordingTimeLimit() {
        String time = RecordingUtil.convertToHMSFormat(recordingSystemTime);
        binding.recTimeWithTime.setText(time);
        if (this.systemTimerEventListener != null) {
            this.systemTimerEventListener.onSystemTimerEvent();
        }
    }

    public final void showWithTime() {
        // Does nothing when already visible. This method enlarges recTime's font size, and
        // show does not reset it.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        String time = RecordingUtil.convertToHMSFormat(0);
        String contDesc = RecordingUtil.convertToTtsString(getContext(), R.string.tts_recording_time, 0);
        binding.proModeHolder.setContentDescription(contDesc);
        binding.recTime.setText(time);
        binding.recTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.recording_indicator_with_time_text_font_size));
        // Both texts start at zero; once the tick runs, checkRecordingTimeLimit writes
        // recordingSystemTime into recTimeWithTime.
        time = RecordingUtil.convertToHMSFormat(0);
        binding.recTimeWithTime.setText(time);
        binding.recTimeWithTime.setVisibility(View.VISIBLE);
        // recordTime and recTimeDivider are made visible before setTimeBgWidth(true), which adds
        // their widths when the with-time text has width.
        binding.recordTime.setVisibility(View.VISIBLE);
        binding.recTimeDivider.setVisibility(View.VISIBLE);
        setTimeBgWidth(true);
        fadeInView(binding.topRec);
    }

    public int getRecordingSystemTime() {
        return recordingSystemTime;
    }

    public void setSystemTimerEventListener(SystemTimerEventListener systemTimerEventListener) {
        // Replaces any earlier listener; null turns off the per-second notification, since
        // checkRecordingTimeLimit checks for it.
        this.systemTimerEventListener = systemTimerEventListener;
    }

    private void tintBackground(ValueAnimator animation) {
        // The ArgbEvaluator yields a boxed Integer ARGB color, unboxed here into a single-color
        // tint list.
        binding.recTimeBg.getBackground().setTintList(ColorStateList.valueOf((Integer) animation.getAnimatedValue()));
    }

    /**
     * Self-rescheduling system-time tick. It holds the indicator weakly, so the loop ends once the
     * indicator is collected; clearing timerTask ends it after the current tick.
     */
    private static final class SystemTimeTick implements Runnable {
        private final WeakReference<RecordingTimeIndicator> indicator;
        private final long startTime;

        SystemTimeTick(WeakReference<RecordingTimeIndicator> indicator, long startTime) {
            this.indicator = indicator;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            RecordingTimeIndicator instance = indicator.get();
            if (instance == null) {
                return;
            }
            // Counts one second per run before notifying, so the listener sees 1, 2, 3 and so on.
            instance.recordingSystemTime++;
            instance.checkRecordingTimeLimit();
            if (instance.timerTask != null) {
                // The next run is aimed at an absolute wall-clock time, so lateness does not add
                // up over ticks; an overdue target clamps to 0.
                long delay = (instance.recordingSystemTime + 1) * 1000L + startTime;
                // Example: started at T, after the second run recordingSystemTime is 2, so the
                // next run targets T+3000; if now is T+2040 the delay is 960 ms.
                instance.handler.postDelayed(this, Math.max(0L, delay - System.currentTimeMillis()));
            }
        }
    }

    public final void updateTextColor() {
        // Example: recording and active with no text-only pause gives the started background
        // color; turning any of the three off falls back to the default text color.
        boolean highlarg = recording && active && !textOnlyRecordingPaused;
        binding.recTime.setTextColor(
                getContext().getColor(highlarg ? R.color.recording_time_started_background_color : R.color.default_text_color));
    }

    /**
     * Animates back from the last color set by updateBackgroundColor. The field is 0 until that
     * method runs.
     */
    public final void startBackgroundColorRestore() {
        ValueAnimator animator = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                backgroundColor,
                getResources().getColor(R.color.recording_time_started_background_color, null)
        );
        animator.setDuration(getResources().getInteger(R.integer.animation_duration_recording_time_indicator_background_color_change));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::tintBackground);
        animator.start();
    }
}
