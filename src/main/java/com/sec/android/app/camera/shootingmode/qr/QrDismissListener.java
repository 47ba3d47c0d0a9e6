/*
 * Sends dialog dismiss events to one of two static QrView handlers, chosen by the type fixed at
 * construction, passing the dismissed dialog along.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.content.DialogInterface;

public final class QrDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final QrView view;

    public QrDismissListener(QrView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int type = this.type;
        QrView qrView = this.view;
        // Type 0 picks the first handler; any other value, such as 1 or 5, picks the second.
        switch (type) {
            case 0:
                QrView.onFirstDialogDismiss(qrView, dialogInterface);
                return;
            default:
                QrView.onSecondDialogDismiss(qrView, dialogInterface);
                return;
        }
    }
}
