/*
 * Forwards a click to one of three static handlers, chosen by the selector fixed at construction.
 * It passes along the stored target and the clicked view.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.view.View;

public final class ChooserClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ChooserClickListener(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        Object obj = this.target;
        // Selectors 0 and 1 pick the shooting-mode view and the adapter view holder. Every other
        // value, not only 2, reaches the close-button handler, so the target must then be a
        // VideoResolutionChooserMenuView.
        switch (i) {
            case 0:
                ShootingModeChooserMenuView.handleViewClick((ShootingModeChooserMenuView) obj, view);
                return;
            case 1:
                VideoResolutionChooserAdapter.ViewHolder.onClickItem((VideoResolutionChooserAdapter.ViewHolder) obj, view);
                return;
            default:
                VideoResolutionChooserMenuView.handleCloseButtonClick((VideoResolutionChooserMenuView) obj, view);
                return;
        }
    }
}
