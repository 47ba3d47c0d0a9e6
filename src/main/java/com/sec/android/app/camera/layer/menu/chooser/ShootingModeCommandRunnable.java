/*
 * Captures a view, an x/y position and a CommandId, then passes all four to the run, move or drop
 * command handler picked by selector.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import com.sec.android.app.camera.interfaces.CommandId;

public final class ShootingModeCommandRunnable implements Runnable {
    public final int selector;
    public final CommandId commandId;
    public final ShootingModeChooserMenuView view;
    public final float x;
    public final float y;

    /**
     * The parameters are ordered view, x, y, command, selector; the selector comes last but is
     * assigned first.
     */
    public ShootingModeCommandRunnable(ShootingModeChooserMenuView shootingModeChooserMenuView, float f, float f2, CommandId commandId, int i) {
        this.selector = i;
        this.view = shootingModeChooserMenuView;
        this.x = f;
        this.y = f2;
        this.commandId = commandId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The x and y values reach the handler unchanged as given at construction.
        switch (this.selector) {
            case 0:
                ShootingModeChooserMenuView.runCommandAtPosition(this.view, this.x, this.y, this.commandId);
                return;
            case 1:
                ShootingModeChooserMenuView.moveCommandToPosition(this.view, this.x, this.y, this.commandId);
                return;
            // Reached by any selector besides 0 and 1.
            default:
                ShootingModeChooserMenuView.dropCommandAtPosition(this.view, this.x, this.y, this.commandId);
                return;
        }
    }
}
