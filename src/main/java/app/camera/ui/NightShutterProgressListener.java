/*
 * Copies a ValueAnimator's current Float value into the progress of one NightShutter layer chosen
 * by mode: modes 0 and 6 drive the start view, 2 the mid view, 3 and 5 the end view, and 4 the
 * fill view. Mode 1 and the default branch also store the value in shutter.progress, for the stop
 * view and the fill view respectively, so the shutter keeps the last value reached. The animator
 * must produce Float values, or the cast throws ClassCastException.
 */
package app.camera.ui;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.widget.NightShutter;

public final class NightShutterProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final NightShutter shutter;

    public NightShutterProgressListener(NightShutter nightShutter, int mode) {
        this.mode = mode;
        this.shutter = nightShutter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        NightShutter nightShutter = this.shutter;
        switch (mode) {
            case 0:
                nightShutter.binding.startView.setProgress((Float) valueAnimator.getAnimatedValue());
                return;
            case 1: {
                int maxProgress = NightShutter.MAX_PROGRESS;
                nightShutter.getClass();
                // Unboxed once so the field and the stop view receive the same value.
                float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                nightShutter.progress = progress;
                nightShutter.binding.stopView.setProgress(progress);
                return;
            }
            case 2:
                nightShutter.binding.midView.setProgress((Float) valueAnimator.getAnimatedValue());
                return;
            case 3:
                nightShutter.binding.endView.setProgress((Float) valueAnimator.getAnimatedValue());
                return;
            case 4:
                nightShutter.binding.fillView.setProgress((Float) valueAnimator.getAnimatedValue());
                return;
            case 5:
                nightShutter.binding.endView.setProgress((Float) valueAnimator.getAnimatedValue());
                return;
            case 6:
                nightShutter.binding.startView.setProgress((Float) valueAnimator.getAnimatedValue());
                return;
            // Reached for mode 7 and any other unlisted mode; like mode 1, it records the value on
            // the shutter.
            default: {
                int maxProgress = NightShutter.MAX_PROGRESS;
                nightShutter.getClass();
                float progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                nightShutter.progress = progress;
                nightShutter.binding.fillView.setProgress(progress);
                return;
            }
        }
    }
}
