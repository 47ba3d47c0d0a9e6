package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;


import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect;


public final class StateAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public StateAnimatorListener(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Object target = this.target;
        // Each kind resets its own target at the end. The target must be of the type that kind
        // casts to. Kinds 0 to 3, 5 and 6 are gone: only the other version's classes that stay
        // out built them (quick settings, side button, voice notice), or nothing. Kind 7 (a
        // zoom button's background scale back to 1) went with welvelor.BaseZoomButton, its only
        // builder, which stays out for good (ZoomLensButton runs its own scale animation).
        switch (this.kind) {
            case 4:
                ((View)target).setRotation(0f);
                break;
            default:
                super.onAnimationEnd(animation);
                ((SmartScanRect)target).resetState();
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (kind) {
            default:
                super.onAnimationRepeat(animator);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 4:
                ((View)target).setRotation(0f);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }

    }
}
