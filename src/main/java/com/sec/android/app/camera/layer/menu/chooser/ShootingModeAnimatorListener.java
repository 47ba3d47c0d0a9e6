/*
 * Bound to one ShootingModeChooserMenuView, it forwards each frame's ValueAnimator to the show or
 * the hide update handler, selected once at construction.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.animation.ValueAnimator;

public final class ShootingModeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    public final ShootingModeChooserMenuView view;

    public ShootingModeAnimatorListener(ShootingModeChooserMenuView shootingModeChooserMenuView, int i) {
        this.selector = i;
        this.view = shootingModeChooserMenuView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.selector;
        ShootingModeChooserMenuView shootingModeChooserMenuView = this.view;
        // Selector 0 routes to the show handler and every other value to the hide handler, so each
        // animator direction needs its own instance.
        switch (i) {
            case 0:
                ShootingModeChooserMenuView.onShowAnimationUpdate(shootingModeChooserMenuView, valueAnimator);
                return;
            default:
                ShootingModeChooserMenuView.onHideAnimationUpdate(shootingModeChooserMenuView, valueAnimator);
                return;
        }
    }
}
