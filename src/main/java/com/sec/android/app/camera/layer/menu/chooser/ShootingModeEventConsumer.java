/*
 * Consumer with four routes picked by selector. The first three pass a View, a
 * MoreLinearListAdapter or a DragEvent to the shooting-mode view's handlers, and the last passes a
 * String array to the presenter's smart-tip check.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.view.DragEvent;
import android.view.View;

import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListAdapter;

import java.util.function.Consumer;

public final class ShootingModeEventConsumer implements Consumer {
    /**
     * A ShootingModeChooserMenuView for selectors 0 to 2, and a ShootingModeChooserMenuPresenter
     * otherwise.
     */
    public final Object target;
    public final int selector;

    public ShootingModeEventConsumer(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.selector;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ShootingModeChooserMenuView.applyToChildView((ShootingModeChooserMenuView) obj2, (View) obj);
                return;
            case 1:
                ShootingModeChooserMenuView.applyMoreListAdapter((ShootingModeChooserMenuView) obj2, (MoreLinearListAdapter) obj);
                return;
            case 2:
                ShootingModeChooserMenuView.handleDragEvent((ShootingModeChooserMenuView) obj2, (DragEvent) obj);
                return;
            // Reached by any selector other than 0, 1 and 2.
            default:
                ShootingModeChooserMenuPresenter.checkEditSmartTip((ShootingModeChooserMenuPresenter) obj2, (String[]) obj);
                return;
        }
    }
}
