package app.zoom.listeners;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;

/**
 * Serves three animators: type 0 drives seek bar progress, 1 the dim fraction, any other type the
 * highlighted tick offset. Types 0 and 2 need an Integer animator, type 1 a Float, or the cast fails.
 */
public final class ZoomRockerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final ZoomRockerSlider slider;

    public ZoomRockerAnimatorListener(ZoomRockerSlider slider, int type) {
        this.type = type;
        this.slider = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                this.slider.binding.zoomSeekBar.setProgress(((Integer) animation.getAnimatedValue()).intValue());
                return;

            case 1:
                this.slider.dimFraction = (Float) animation.getAnimatedValue();
                this.slider.invalidate();
                return;

            default:
                this.slider.tickOffset = (Integer) animation.getAnimatedValue();
                this.slider.invalidate();
        }
    }
}
