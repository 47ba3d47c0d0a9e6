/*
 * Bound to one ShootingModeChooserMenuView, it calls one of three static view handlers when run:
 * the posted layout update, the list refresh or the cleanup, chosen by selector.
 */
package com.sec.android.app.camera.layer.menu.chooser;

public final class ShootingModeChooserRunnable implements Runnable {
    public final int selector;
    public final ShootingModeChooserMenuView view;

    public ShootingModeChooserRunnable(ShootingModeChooserMenuView shootingModeChooserMenuView, int i) {
        this.selector = i;
        this.view = shootingModeChooserMenuView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.selector;
        ShootingModeChooserMenuView shootingModeChooserMenuView = this.view;
        // Selectors other than 0 and 1 all run the cleanup handler.
        switch (i) {
            case 0:
                ShootingModeChooserMenuView.runPostedLayoutUpdate(shootingModeChooserMenuView);
                return;
            case 1:
                ShootingModeChooserMenuView.runPostedListRefresh(shootingModeChooserMenuView);
                return;
            default:
                ShootingModeChooserMenuView.runPostedCleanup(shootingModeChooserMenuView);
                return;
        }
    }
}
