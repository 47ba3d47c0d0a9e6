/*
 * Forwards view clicks, with the clicked view, to one of four static QrView handlers chosen by the
 * type fixed at construction.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.view.View;

public final class QrClickListener implements View.OnClickListener {
    public final int type;
    public final QrView view;

    public QrClickListener(QrView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        QrView qrView = this.view;
        // Types 0 to 2 are matched; any other value, such as 3 or -1, goes to the fourth handler.
        switch (type) {
            case 0:
                QrView.onFirstClick(qrView, view);
                return;
            case 1:
                QrView.onSecondClick(qrView, view);
                return;
            case 2:
                QrView.onThirdClick(qrView, view);
                return;
            default:
                QrView.onFourthClick(qrView, view);
                return;
        }
    }
}
