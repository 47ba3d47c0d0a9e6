/*
 * Returns a value taken from the dialog held at construction. Action 0 returns the result of
 * ViewTableResultViewDialog.m, and any other action returns the result of
 * ViewTableResultViewDialog.c.
 */
package viewtable;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable.ViewTableResultViewDialog;

import gj.a_2;

public final class ViewTableResultSupplier implements a_2 {
    public final int action;
    public final ViewTableResultViewDialog dialog;

    public ViewTableResultSupplier(ViewTableResultViewDialog viewTableResultViewDialog, int action) {
        this.action = action;
        this.dialog = viewTableResultViewDialog;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        ViewTableResultViewDialog viewTableResultViewDialog = this.dialog;
        switch (action) {
            case 0:
                return ViewTableResultViewDialog.m(viewTableResultViewDialog);
            default:
                return ViewTableResultViewDialog.c(viewTableResultViewDialog);
        }
    }
}
