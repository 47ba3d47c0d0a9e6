/*
 * Runnable whose job is chosen by the type given at construction: type 0 dismisses the
 * QrCodeView2's popup, and any other type calls QrCodeView2.applyPopupState on it.
 */
package app.qrcode;

public final class QrCodeRunnable implements Runnable {
    public final int type;
    public final QrCodeView2 view;

    public QrCodeRunnable(QrCodeView2 qrCodeView2, int i) {
        this.type = i;
        this.view = qrCodeView2;
    }

    @Override
    public final void run() {
        int i = this.type;
        QrCodeView2 qrCodeView2 = this.view;
        switch (i) {
            case 0:
                qrCodeView2.dismissPopup();
                return;
            default:
                QrCodeView2.applyPopupState(qrCodeView2);
                return;
        }
    }
}
