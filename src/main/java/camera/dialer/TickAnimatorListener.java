/*
 * On each animation frame, copies the animator's Integer value into the label's focusedAlpha and
 * invalidates the tick view so that it redraws with the new alpha. Both actionId branches do the
 * same thing. The animator must produce Integer values, for example from ValueAnimator.ofInt over
 * 0 to 255, or the cast throws ClassCastException.
 */
package camera.dialer;

import android.animation.ValueAnimator;

import app.interpolator.ShortPresetPathInterpolator;

import com.sec.android.app.camera.widget.dialer.DialerTickView;

public final class TickAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    public final DialerTickView tickView;
    public final LevelLabel levelLabel;
    public final int actionId;

    public TickAnimatorListener(DialerTickView tickView, LevelLabel levelLabel, int type) {
        this.actionId = type;
        this.tickView = tickView;
        this.levelLabel = levelLabel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ValueAnimator animator = valueAnimator;
        LevelLabel label = this.levelLabel;
        DialerTickView tickView2 = this.tickView;
        switch (this.actionId)
        {
            case 0: {
                ShortPresetPathInterpolator interpolator = DialerTickView.DEFAULT_FORMAT;
                Object animatedVal = animator.getAnimatedValue();
                Integer alphaValue = (Integer) animatedVal;
                label.focusedAlpha = alphaValue;
                tickView2.invalidate();
                } break;
            default: {
                ShortPresetPathInterpolator fadeInterp = DialerTickView.DEFAULT_FORMAT;
                Object animValue = animator.getAnimatedValue();
                Integer alphaVal = (Integer) animValue;
                label.focusedAlpha = alphaVal;
                tickView2.invalidate();
                } break;
        }
    }
}
