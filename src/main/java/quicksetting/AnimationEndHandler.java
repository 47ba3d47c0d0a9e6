/*
 * Runs a finishing step on the quick setting view when one of its dynamic animations ends, with
 * the mode fixed at construction choosing the step. Mode 0 completes hiding the sub list. Any
 * other mode completes the main list in the direction given by the view's mainListOpening flag,
 * unless the animation was canceled.
 */
package quicksetting;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class AnimationEndHandler implements DynamicAnimation.OnAnimationEndListener {
    public final int mode;
    public final QuickSettingView quickSettingView;

    public AnimationEndHandler(QuickSettingView quickSettingView, int mode) {
        this.mode = mode;
        this.quickSettingView = quickSettingView;
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener
    public final void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
        int mode = this.mode;
        QuickSettingView quickSettingView = this.quickSettingView;
        // Mode 0 ignores the canceled flag, so the sub list is finished hiding even when its
        // animation was cut short.
        switch (mode) {
            case 0: {
                QuickSettingFloatProperty expandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                quickSettingView.finishHideSubList();
                return;
            }
            default:
                // A canceled main-list animation runs no finishing step, so the list keeps
                // whatever partial state it reached.
                if (canceled) {
                    QuickSettingFloatProperty expandProgress = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                    return;
                } else if (quickSettingView.mainListOpening) {
                    quickSettingView.finishShowMainList();
                    return;
                } else {
                    quickSettingView.hideMainListWithoutAnimation();
                    return;
                }
        }
    }
}
