/*
 * Runnable that makes one call on the dialog held at construction, chosen by action. Action 0
 * calls ViewTableResultViewDialog.q, and any other value calls the a method of
 * ViewTableResultViewDialog$configCallbacks$1. The runnable does nothing else, so any effect of
 * run comes from those calls.
 */
package viewtable;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable.ViewTableResultViewDialog;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable.ViewTableResultViewDialog$configCallbacks$1;

public final class ViewTableRunnable implements Runnable {
    public final int action;
    public final ViewTableResultViewDialog dialog;

    public ViewTableRunnable(ViewTableResultViewDialog viewTableResultViewDialog, int action) {
        this.action = action;
        this.dialog = viewTableResultViewDialog;
    }

    @Override
    public final void run() {
        int action = this.action;
        ViewTableResultViewDialog viewTableResultViewDialog = this.dialog;
        switch (action) {
            case 0:
                ViewTableResultViewDialog.q(viewTableResultViewDialog);
                break;
            default:
                ViewTableResultViewDialog$configCallbacks$1.a(viewTableResultViewDialog);
                break;
        }
    }
}
