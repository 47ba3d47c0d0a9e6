/*
 * Click listener that passes the dialog and the clicked view to one of five static
 * ViewTableResultViewDialog methods, chosen by the action fixed at construction.
 */
package viewtable;

import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable.ViewTableResultViewDialog;

public final class ViewTableClickListener implements View.OnClickListener {
    public final int action;
    public final ViewTableResultViewDialog dialog;

    public ViewTableClickListener(ViewTableResultViewDialog viewTableResultViewDialog, int action) {
        this.action = action;
        this.dialog = viewTableResultViewDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ViewTableResultViewDialog dialog = this.dialog;
        // Actions 0 to 3 map to r, k, o and f. Every other value, negative ones included, goes to
        // i.
        switch (action) {
            case 0:
                ViewTableResultViewDialog.r(dialog, view);
                break;
            case 1:
                ViewTableResultViewDialog.k(dialog, view);
                break;
            case 2:
                ViewTableResultViewDialog.o(dialog, view);
                break;
            case 3:
                ViewTableResultViewDialog.f(dialog, view);
                break;
            default:
                ViewTableResultViewDialog.i(dialog, view);
                break;
        }
    }
}
