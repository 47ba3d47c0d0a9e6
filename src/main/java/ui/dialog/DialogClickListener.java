/*
 * Click listener that fixes a dialog and an action code at construction and, on each click, passes
 * the dialog and clicked view to one of two static TextExtractionDrawHelperImpl methods.
 */
package ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelperImpl;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        // Action 0 calls b; every other code, negative ones included, falls through to j.
        switch (action) {
            case 0:
                TextExtractionDrawHelperImpl.b(dialog, view);
                break;
            default:
                TextExtractionDrawHelperImpl.j(dialog, view);
                break;
        }
    }
}
