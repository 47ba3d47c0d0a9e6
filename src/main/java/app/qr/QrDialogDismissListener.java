/*
 * Clears the presenter's reference to the dismissed dialog and returns the scanner to IDLE through
 * resetToIdle, so a new scan can start.
 */
package app.qr;

import android.content.DialogInterface;

public final class QrDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int index;
    public final QrPresenter2 presenter;

    public QrDialogDismissListener(QrPresenter2 qrPresenter2, int i) {
        this.index = i;
        this.presenter = qrPresenter2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Index 0 belongs to decodeErrorDialog and any other index to notMatchedDialog. The field
        // is nulled before resetToIdle runs, so a later check sees no open dialog.
        switch (this.index) {
            case 0:
                QrPresenter2 qrPresenter2 = this.presenter;
                qrPresenter2.decodeErrorDialog = null;
                ((QrPresenter) qrPresenter2.presenter).resetToIdle();
                return;
            default:
                QrPresenter2 qrPresenter22 = this.presenter;
                qrPresenter22.notMatchedDialog = null;
                ((QrPresenter) qrPresenter22.presenter).resetToIdle();
                return;
        }
    }
}
