/*
 * Per-frame listener for a recording time indicator; the kind chooses what the animated value
 * drives. Kind 0 drives the time text's alpha and kind 2 the recording dot's alpha. Kind 1 and all
 * other kinds drive the dot background's tint color.
 */
package app.camera.ui;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class IndicatorColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final RecordingTimeIndicator indicator;

    public IndicatorColorListener(RecordingTimeIndicator indicator, int kind) {
        this.kind = kind;
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator newValue) {
        RecordingTimeIndicator recordingTimeIndicator = this.indicator;
        switch (kind) {
            case 0:
                // The alpha kinds expect a Float animator, such as one from ofFloat. The tint
                // kinds expect an Integer color, such as one from ofArgb, or the cast fails.
                recordingTimeIndicator.binding.recordingTimeText.setAlpha((Float)newValue.getAnimatedValue());
                break;
            case 1:
                // The dot's background must be non-null. The tint replaces any earlier tint list
                // with a single color for every state.
                recordingTimeIndicator.binding.recordingDot.getBackground().setTintList(ColorStateList.valueOf((Integer)newValue.getAnimatedValue()));
                break;
            case 2:
                recordingTimeIndicator.binding.recordingDot.setAlpha(((Float)newValue.getAnimatedValue()));
                break;
            default:
                recordingTimeIndicator.binding.recordingDot.getBackground().setTintList(ColorStateList.valueOf((Integer)newValue.getAnimatedValue()));
                break;

        }
    }
}
