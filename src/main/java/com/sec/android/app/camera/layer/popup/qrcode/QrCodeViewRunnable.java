/*
 * Wraps deferred QrCodeView work as a Runnable: action id 0 dismisses the QR popup and any other
 * id runs the popup update.
 */
package com.sec.android.app.camera.layer.popup.qrcode;

public final class QrCodeViewRunnable implements Runnable {
    public final int actionId;
    public final QrCodeView targetView;

    public QrCodeViewRunnable(QrCodeView qrCodeView, int actionId) {
        this.actionId = actionId;
        this.targetView = qrCodeView;
    }

    @Override
    public final void run() {
        int actionId = this.actionId;
        QrCodeView qrCodeView = this.targetView;
        // Only 0 is special; ids such as 1 or -1 all reach runUpdateQrPopup.
        switch (actionId) {
            case 0:
                QrCodeView.dismissQrCodePopup(qrCodeView);
                return;
            default:
                QrCodeView.runUpdateQrPopup(qrCodeView);
                return;
        }
    }
}
