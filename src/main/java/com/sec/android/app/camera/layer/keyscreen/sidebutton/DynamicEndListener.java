/*
 * Forwards a dynamic-animation end callback by kind: 0 passes the animation, the canceled flag,
 * the final value and the velocity to LeftButtonView.onSpringAnimationEnd.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import androidx.dynamicanimation.animation.DynamicAnimation;

import animator.SnackbarAnimator;

public final /* synthetic */ class DynamicEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object owner;

    public /* synthetic */ DynamicEndListener(Object obj, int i10) {
        this.kind = i10;
        this.owner = obj;
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener
    public final void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean z10, float f8, float f10) {
        int i10 = this.kind;
        Object obj = this.owner;
        switch (i10) {
            case 0:
                LeftButtonView.onSpringAnimationEnd((LeftButtonView) obj, dynamicAnimation, z10, f8, f10);
                return;
            // Every kind other than 0 lands here, so the owner must then be a SnackbarAnimator,
            // and all four end arguments are ignored.
            default:
                ((SnackbarAnimator) obj).handleAnimationEnd();
                return;
        }
    }
}
