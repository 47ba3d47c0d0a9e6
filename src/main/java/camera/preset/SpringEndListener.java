/*
 * Handles the end of both PresetChipAnimator springs. Kind 0 (expand) restores the captured chips,
 * and any other kind (shrink) clears the snapshot and requests a layout. A canceled end does
 * nothing in either case.
 */
package camera.preset;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class SpringEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final int kind;
    public final PresetChipAnimator owner;

    public SpringEndListener(PresetChipAnimator controller, int kind) {
        this.kind = kind;
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        PresetChipAnimator cameraButtonAnimator;
        switch(this.kind) {
            case 0:
                cameraButtonAnimator = this.owner;
                // A canceled expand leaves the chips captured; cancelAndReset restores them itself
                // after canceling.
                if(canceled) {
                    break;
                }
                cameraButtonAnimator.restoreChips();
                return;
            default:
                if(canceled) {
                    return;
                }
                PresetChipAnimator presetChipAnimator = this.owner;
                // A missing snapshot means there is nothing to clear, so no layout is requested.
                if(presetChipAnimator.snapshot == null) {
                    return;
                }
                presetChipAnimator.snapshot = null;
                presetChipAnimator.recycler.requestLayout();
        }
    }
}
