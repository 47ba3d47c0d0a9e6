/*
 * Forwards each animation frame of a recording-time indicator to one view property chosen by kind:
 * a tint color on the icon background, the icon's alpha or the fade view's alpha.
 */
package accessibility;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public final class IndicatorAnimationListener
implements ValueAnimator.AnimatorUpdateListener {
    public final int switching_field;
    public final RecordingTimeIndicator indicator;

    public IndicatorAnimationListener(RecordingTimeIndicator recordingTimeIndicator, int kind) {
        this.switching_field = kind;
        this.indicator = recordingTimeIndicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be an Integer color for kind 1 and the default, and a Float for
        // kinds 0 and 2; a mismatch throws ClassCastException.
        int kind = this.switching_field;
        RecordingTimeIndicator recordingTimeIndicator = this.indicator;
        switch (kind) {
            default: {
                // Any kind outside 0 to 2 behaves like kind 1 and tints the icon background.
                recordingTimeIndicator.binding.indicatorIcon.getBackground().setTintList(ColorStateList.valueOf((Integer)valueAnimator.getAnimatedValue()));
                break;
            }
            case 2: {
                recordingTimeIndicator.binding.indicatorIcon.setAlpha(((Float)valueAnimator.getAnimatedValue()).floatValue());
                break;
            }
            case 1: {
                recordingTimeIndicator.binding.indicatorIcon.getBackground().setTintList(ColorStateList.valueOf((Integer)valueAnimator.getAnimatedValue()));
                break;
            }
            case 0: {
                recordingTimeIndicator.binding.fadeView.setAlpha(((Float)valueAnimator.getAnimatedValue()).floatValue());
                break;
            }
        }
    }
}
