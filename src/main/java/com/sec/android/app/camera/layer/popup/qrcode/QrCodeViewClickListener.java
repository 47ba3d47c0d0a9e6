/*
 * Routes a click on a QR popup view to one of four QrCodeView handlers, chosen by the action id
 * given at construction.
 */
package com.sec.android.app.camera.layer.popup.qrcode;

import android.view.View;

public final class QrCodeViewClickListener implements View.OnClickListener {
    public final int actionId;
    public final QrCodeView targetView;

    public QrCodeViewClickListener(QrCodeView qrCodeView, int actionId) {
        this.actionId = actionId;
        this.targetView = qrCodeView;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        QrCodeView qrCodeView = this.targetView;
        // 0 maps to handleQrPopupClick, 1 to handleShowOptionClick and 2 to handleCloseClick; any
        // other id, including a negative one, goes to handleBackgroundClick.
        switch (actionId) {
            case 0:
                QrCodeView.handleQrPopupClick(qrCodeView, view);
                return;
            case 1:
                QrCodeView.handleShowOptionClick(qrCodeView, view);
                return;
            case 2:
                QrCodeView.handleCloseClick(qrCodeView, view);
                return;
            default:
                QrCodeView.handleBackgroundClick(qrCodeView, view);
                return;
        }
    }
}
