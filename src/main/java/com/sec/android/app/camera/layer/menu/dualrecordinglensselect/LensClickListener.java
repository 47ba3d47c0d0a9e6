/*
 * Routes a click on one of the lens-selection views to the matching handler of the owning
 * LensSelectMenuView, picked by the fixed index given when the listener was created.
 */
package com.sec.android.app.camera.layer.menu.dualrecordinglensselect;

import android.view.View;

public final class LensClickListener implements View.OnClickListener {
    public final int index;
    public final LensSelectMenuView menuView;

    public LensClickListener(LensSelectMenuView view, int i) {
        index = i;
        menuView = view;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        LensSelectMenuView menuView = this.menuView;
        // Indexes 0 to 3 match the selfie, ultra-wide, wide and tele views wired in
        // addClickListener; any other index, such as the 4 given to the OK button, falls to the
        // default OK branch.
        switch (index) {
            case 0:
                LensSelectMenuView.dispatchSelfieClick(menuView, view);
                return;
            case 1:
                LensSelectMenuView.dispatchWideClick(menuView, view);
                return;
            case 2:
                LensSelectMenuView.dispatchNormalClick(menuView, view);
                return;
            case 3:
                LensSelectMenuView.dispatchTeleClick(menuView, view);
                return;
            default:
                LensSelectMenuView.dispatchOkClick(menuView, view);
                return;
        }
    }
}
