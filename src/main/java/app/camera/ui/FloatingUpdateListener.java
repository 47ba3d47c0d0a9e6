/*
 * Per-frame listener for a floating container widget. Kind 0 copies the animated value to the left
 * button icon's rotation. Kind 1 and any other kind fade the whole widget and its background by
 * that value.
 */
package app.camera.ui;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.Optional;

public final class FloatingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FloatingContainerWidget widget;

    public FloatingUpdateListener(FloatingContainerWidget widget, int kind) {
        this.kind = kind;
        this.widget = widget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        FloatingContainerWidget widget = this.widget;
        switch (this.kind) {
            case 0:
                widget.binding.leftButtonIcon.setRotation((Float)animation.getAnimatedValue());
                break;
            case 1:
                // The frame is applied only while this animator is still the widget's current
                // visibilityAnimator, so a superseded fade that keeps running cannot overwrite the
                // newer one.
                if (widget.visibilityAnimator == animation) {
                    widget.setAlpha((Float)animation.getAnimatedValue());
                    // When the background is null, Optional skips the update; otherwise
                    // AlphaUpdateConsumer scales the same value to the range 0 to 255.
                    Optional.ofNullable(widget.getBackground()).ifPresent(new AlphaUpdateConsumer(animation, 1));
                }
                break;
            default:
                if (widget.visibilityAnimator == animation) {
                    widget.setAlpha((Float)animation.getAnimatedValue());
                    Optional.ofNullable(widget.getBackground()).ifPresent(new AlphaUpdateConsumer(animation, 0));
                }
                break;

        }
    }
}
