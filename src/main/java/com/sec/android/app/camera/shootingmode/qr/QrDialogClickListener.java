/*
 * Passes dialog button clicks, with the dialog and the pressed button index, to one of two static
 * QrView handlers picked by the type fixed at construction.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.content.DialogInterface;

public final class QrDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final QrView view;

    public QrDialogClickListener(QrView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.type;
        QrView qrView = this.view;
        // Only type 0 is matched; every other value uses the second handler.
        switch (type) {
            case 0:
                QrView.onFirstDialogClick(qrView, dialogInterface, which);
                return;
            default:
                QrView.onSecondDialogClick(qrView, dialogInterface, which);
                return;
        }
    }
}
