/*
 * Click handler for the floating container's two buttons: mode 0 is the left button and any other
 * mode is the right. Each runs the widget's matching action if one is set. When the left button
 * shows the quick-reset icon, it also spins the rotating icon one full turn backwards. The spin
 * uses the widget's fadeAnimator, which FloatingContainerUpdateListener mode 2 drives and
 * FloatingRotationResetListener clears.
 */
package accessibility;

import android.animation.ValueAnimator;
import android.view.View;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import app.interpolator.PresetPathInterpolator;

public final class FloatingContainerClickListener implements View.OnClickListener {
    public final int mode;
    public final FloatingContainerWidget widget;

    public FloatingContainerClickListener(int mode, FloatingContainerWidget floatingContainerWidget) {
        this.mode = mode;
        this.widget = floatingContainerWidget;
    }

    @Override
    public final void onClick(View v) {
        FloatingContainerWidget floatingContainerWidget = this.widget;

        switch (this.mode) {
            case 0:
                if (floatingContainerWidget.leftButtonAction != null) {
                    floatingContainerWidget.leftButtonAction.run();
                }

                // The icon is checked after the action runs, so it sees whatever icon the action
                // left set.
                if (floatingContainerWidget.leftLightIcon == AppResources.drawable.quick_reset_light) {
                    ValueAnimator valueAnimator = floatingContainerWidget.fadeAnimator;

                    // A spin still running is cancelled first, so two animators never write the
                    // rotation at once.
                    if (valueAnimator != null && valueAnimator.isStarted()) {
                        floatingContainerWidget.fadeAnimator.cancel();
                    }

                    float rotation = floatingContainerWidget.binding.rotatingIcon.getRotation();
                    // Runs from the current angle down by 360 degrees, for example 30 to -330, so
                    // the icon ends looking as it began.
                    floatingContainerWidget.fadeAnimator = ValueAnimator.ofFloat(rotation, rotation - 360.0f);
                    floatingContainerWidget.fadeAnimator.setDuration(floatingContainerWidget.getContext().getResources().getInteger(AppResources.integer.animation_duration_floating_slider_reset));
                    floatingContainerWidget.fadeAnimator.setInterpolator(new PresetPathInterpolator(5));
                    floatingContainerWidget.fadeAnimator.addUpdateListener(new FloatingContainerUpdateListener(2, floatingContainerWidget));

                    floatingContainerWidget.fadeAnimator.addListener(new FloatingRotationResetListener(floatingContainerWidget, rotation));
                    floatingContainerWidget.fadeAnimator.start();
                }
                break;

            default:
                if (floatingContainerWidget.rightButtonAction != null) {
                    floatingContainerWidget.rightButtonAction.run();
                    break;
                }
                break;
        }
    }
}
