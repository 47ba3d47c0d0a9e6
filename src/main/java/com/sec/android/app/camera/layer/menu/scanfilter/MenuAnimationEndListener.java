package com.sec.android.app.camera.layer.menu.scanfilter;

import android.view.animation.Animation;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.layer.menu.zennetia.ZenneTiaMenuView;
import com.sec.android.app.camera.util.AnimationUtil;

/**
 * Routes the end of a menu hide animation to the view type chosen by selector.
 */
public final class MenuAnimationEndListener implements AnimationUtil.AnimationEndListener {
    public final int selector;
    public final AbstractMenuView menuView;

    public MenuAnimationEndListener(AbstractMenuView view, int selector) {
        this.selector = selector;
        this.menuView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int selector = this.selector;
        AbstractMenuView menuView = this.menuView;
        // 0 selects the scan filter menu, anything else the scan remove menu
        switch (selector) {
            case 0:
                // The cast throws ClassCastException if menuView does not match the selector.
                // Selector 0 needs a ScanFilterMenuView, and any other value needs a
                // ZenneTiaMenuView.
                ScanFilterMenuView.onHideAnimationEnd((ScanFilterMenuView) menuView, animation);
                return;
            default:
                ZenneTiaMenuView.dispatchHideAnimationEnd((ZenneTiaMenuView) menuView, animation);
                return;
        }
    }
}
