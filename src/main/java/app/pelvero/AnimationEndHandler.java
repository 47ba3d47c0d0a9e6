/*
 * Routes the end of each DynamicAnimation back to a PelveRoController: variant 0 calls
 * onPositionAnimationEnd, and every other variant calls onSizeAnimationEnd. The canceled flag and
 * the final values are ignored, so a cancel fires the hook too.
 */
package app.pelvero;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class AnimationEndHandler implements DynamicAnimation.OnAnimationEndListener {
    public final int variant;
    public final PelveRoController owner;

    public AnimationEndHandler(PelveRoController pelveRoController, int i) {
        this.variant = i;
        this.owner = pelveRoController;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean z, float f, float f2) {
        switch (this.variant) {
            case 0:
                this.owner.onPositionAnimationEnd();
                return;
            default:
                this.owner.onSizeAnimationEnd();
                return;
        }
    }
}
