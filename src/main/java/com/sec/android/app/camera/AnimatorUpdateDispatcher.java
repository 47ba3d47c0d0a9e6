/*
 * Forwards each frame of a ValueAnimator to one of two views, passing along a translation and
 * scale fixed at construction. The mode field picks the receiver: 0 calls the edit-name activity's
 * transform update, and any other value calls the chooser menu's static helper. The target is cast
 * to match the mode, so the two must agree or every frame throws ClassCastException.
 */
package com.sec.android.app.camera;

import android.animation.ValueAnimator;
import android.view.KeyEvent;

import com.sec.android.app.camera.layer.menu.chooser.ShootingModeChooserMenuView;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final KeyEvent.Callback target;
    public final int mode;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                ((EditNameActivity) this.target).updateEditNameViewTransform(this.translationX, this.translationY, this.scaleX, this.scaleY, valueAnimator);
                break;
            default:
                ShootingModeChooserMenuView.applyAnimatorUpdate((ShootingModeChooserMenuView) this.target, this.translationX, this.translationY, this.scaleX, this.scaleY, valueAnimator);
                break;
        }
    }

    /**
     * Arguments arrive translation first, then scale, and both receivers get them in that same
     * order.
     */
    public AnimatorUpdateDispatcher(KeyEvent.Callback target, float translationX, float translationY, float scaleX, float scaleY, int mode) {
        this.mode = mode;
        this.target = target;
        this.translationX = translationX;
        this.translationY = translationY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
