/*
 * Click handler for a floating container widget's two buttons: kind 0 is the left button, and any
 * other kind is the right. Each button runs the widget's matching action only while the widget's
 * helper is not active. When the left light icon is the quick-reset drawable, the left button also
 * spins its icon one full turn backwards. That spin animator is stored in the widget's
 * lingerAnimator field.
 */
package app.camera.ui;

import android.animation.ValueAnimator;
import android.view.View;

import app.interpolator.PresetPathInterpolator;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingClickListener implements View.OnClickListener{
    public final int kind;
    public final FloatingContainerWidget widget;

    public FloatingClickListener(FloatingContainerWidget widget, int kind) {
        this.kind = kind;
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        FloatingContainerWidget widget = this.widget;
        switch (kind) {
            case 0:
                if (!widget.isHelperActive()) {
                    if (widget.leftButtonAction != null) {
                        widget.leftButtonAction.run();
                    }
                    if (widget.leftLightIcon == R.drawable.quick_reset_light) {
                        // A spin that is still running is canceled first, so the previous animator
                        // stops driving the icon's rotation before the new one starts.
                        if (widget.lingerAnimator != null && widget.lingerAnimator.isStarted()) {
                            widget.lingerAnimator.cancel();
                        }
                        float rotation = widget.binding.leftButtonIcon.getRotation();
                        // The spin goes from the current rotation down by 360 degrees, e.g. 30 to
                        // -330, so the icon ends at the same visual angle even if a canceled spin
                        // left it mid-turn.
                        widget.lingerAnimator = ValueAnimator.ofFloat(rotation, rotation - 360);
                        // The duration comes from an integer resource. FloatingUpdateListener kind
                        // 0 writes each frame to the left icon's rotation.
                        widget.lingerAnimator.setDuration((long) widget.getContext().getResources().getInteger(R.integer.animation_duration_floating_slider_reset));
                        widget.lingerAnimator.setInterpolator(new PresetPathInterpolator(4));
                        widget.lingerAnimator.addUpdateListener(new FloatingUpdateListener(widget, 0));
                        widget.lingerAnimator.addListener(new ViewAnimatorListener(widget, rotation, 1));
                        widget.lingerAnimator.start();
                    }
                }
                break;
            default:
                if (!widget.isHelperActive()) {
                    if (widget.rightButtonAction != null) {
                        widget.rightButtonAction.run();
                    }
                }
                break;
        }
    }

}
