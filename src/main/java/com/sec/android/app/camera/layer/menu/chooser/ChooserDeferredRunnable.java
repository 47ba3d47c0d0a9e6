/*
 * When run, passes its stored target to one of three static handlers picked by the selector fixed
 * at construction, and holds no other state.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.view.View;

public final class ChooserDeferredRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public ChooserDeferredRunnable(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        Object obj = this.target;
        // Selector 0 expects a MoreListItemAnimator, 1 any View, and every other value a
        // VideoResolutionChooserMenuPresenter. A mismatched target throws ClassCastException when
        // run, not when built.
        switch (i) {
            case 0:
                ShootingModeChooserMenuView.MoreListItemAnimator.runAnimation((ShootingModeChooserMenuView.MoreListItemAnimator) obj);
                return;
            case 1:
                ShootingModeChooserMenuView.onViewPosted((View) obj);
                return;
            default:
                VideoResolutionChooserMenuPresenter.runPendingUpdate((VideoResolutionChooserMenuPresenter) obj);
                return;
        }
    }
}
