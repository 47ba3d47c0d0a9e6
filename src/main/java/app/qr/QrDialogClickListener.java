/*
 * Dialog button handler that dismisses every QR dialog through dismissDialogs, whichever button
 * was pressed.
 */
package app.qr;

import android.content.DialogInterface;

public final class QrDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final QrPresenter2 presenter;

    public QrDialogClickListener(QrPresenter2 qrPresenter2, int i) {
        this.index = i;
        this.presenter = qrPresenter2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The index is stored, but both branches do the same thing, so the dialog and button make
        // no difference here.
        switch (this.index) {
            case 0:
                this.presenter.dismissDialogs();
                return;
            default:
                this.presenter.dismissDialogs();
                return;
        }
    }
}
