/*
 * When the controller's popup window is dismissed, clears the controller's popupWindow reference
 * and removes any pending popupRunnable from its handler, so the queued callback does not run
 * after dismissal.
 */
package app.pelvero;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PelveRoController owner;

    public PopupDismissListener(PelveRoController pelveRoController) {
        this.owner = pelveRoController;
    }

    @Override
    public void onDismiss() {
        PelveRoController pelveRoController = this.owner;
        pelveRoController.popupWindow = null;
        pelveRoController.handler.removeCallbacks(pelveRoController.popupRunnable);
    }
}
