/*
 * Per-frame updater for the floating container. Modes 0 and 1 copy the animated Float to the
 * widget's alpha and, through DrawableAlphaConsumer, to its background drawable's alpha. Any other
 * mode copies the value to the rotating icon's rotation in degrees.
 */
package accessibility;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.Optional;

public final class FloatingContainerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final FloatingContainerWidget widget;

    public FloatingContainerUpdateListener(int mode, FloatingContainerWidget floatingContainerWidget) {
        this.mode = mode;
        this.widget = floatingContainerWidget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        FloatingContainerWidget floatingContainerWidget = this.widget;

        switch (this.mode) {
            case 0: {
                int defaultZero = FloatingContainerWidget.DEFAULT_ZERO;
                floatingContainerWidget.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
                // Optional skips this step when the widget has no background; both alpha modes
                // scale the fraction to 0–255 the same way.
                Optional.ofNullable(floatingContainerWidget.getBackground()).ifPresent(new DrawableAlphaConsumer(1, animation));
                return;
            }

            case 1: {
                int defaultZero = FloatingContainerWidget.DEFAULT_ZERO;
                floatingContainerWidget.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
                Optional.ofNullable(floatingContainerWidget.getBackground()).ifPresent(new DrawableAlphaConsumer(0, animation));
                return;
            }

            default:
                // The reset spin feeds values from the start angle down to 360 degrees less.
                floatingContainerWidget.binding.rotatingIcon.setRotation(((Float) animation.getAnimatedValue()).floatValue());
                return;
        }
    }
}
