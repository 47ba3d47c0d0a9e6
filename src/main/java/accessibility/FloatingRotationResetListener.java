/*
 * Finishes the reset spin: it puts the rotating icon back at its starting angle and clears the
 * widget's fadeAnimator.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingRotationResetListener extends AnimatorListenerAdapter{
    public final FloatingContainerWidget widget;
    public final float rotation;

    public FloatingRotationResetListener(FloatingContainerWidget floatingContainerWidget, float rotation) {
        this.widget = floatingContainerWidget;
        this.rotation = rotation;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        FloatingContainerWidget widget = this.widget;
        // Without this, the stored rotation would drop by 360 on every click, for example 30, then
        // -330, then -690.
        widget.binding.rotatingIcon.setRotation(this.rotation);
        widget.fadeAnimator = null;
    }
}
