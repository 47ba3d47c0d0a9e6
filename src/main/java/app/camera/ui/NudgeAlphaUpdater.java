/*
 * Passes each frame's animated value to the nudge button's alpha, and both modes do the same
 * thing. The animator must produce Float values, because any other type fails the cast.
 */
package app.camera.ui;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.widget.InAppNudgeButton;

public final class NudgeAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final InAppNudgeButton button;

    public NudgeAlphaUpdater(InAppNudgeButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
            default:
                button.applyAlpha((Float) animation.getAnimatedValue());
                break;
            case 1:
                button.applyAlpha((Float) animation.getAnimatedValue());
                break;
        }
    }
}
