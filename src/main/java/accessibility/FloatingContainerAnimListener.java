/*
 * Animator listener for the floating container's alpha animations, with the mode choosing the
 * handling. In mode 0 the end leaves the widget transparent, gone and no longer fading out. In
 * mode 1 the start makes the widget visible at zero alpha and refreshes its icons and button
 * visibility before the alpha rises. In every mode the end clears the widget's alphaAnimator.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingContainerAnimListener extends AnimatorListenerAdapter{
    public final int mode;
    public final FloatingContainerWidget widget;

    public FloatingContainerAnimListener(int mode, FloatingContainerWidget floatingContainerWidget) {
        this.mode = mode;
        this.widget = floatingContainerWidget;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                FloatingContainerWidget widget = this.widget;
                widget.alphaAnimator = null;
                widget.setAlpha(0.0f);
                widget.setVisibility(View.GONE);

                widget.fadingOut = false;
                break;
            default:
                this.widget.alphaAnimator = null;
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 0:
                // An Animator cancel is followed by onAnimationEnd, so a cancelled mode 0
                // animation still ends hidden; this only clears the flag sooner.
                this.widget.fadingOut = false;
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 1:
                FloatingContainerWidget widget = this.widget;
                widget.setAlpha(0.0f);
                widget.setVisibility(View.VISIBLE);
                int defaultZero = FloatingContainerWidget.DEFAULT_ZERO;
                widget.refreshIcons();
                widget.updateButtonVisibility(false);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
