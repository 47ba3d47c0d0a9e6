/*
 * Forwards touch events to one of two static QrView handlers chosen by the type fixed at
 * construction, and returns that handler's result as the consumed flag Android reads.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.view.MotionEvent;
import android.view.View;

public final class QrTouchListener implements View.OnTouchListener {
    public final int type;
    public final QrView view;

    public QrTouchListener(QrView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type = this.type;
        QrView qrView = this.view;
        // Type 0 uses the first handler; any other value uses the second.
        switch (type) {
            case 0:
                return QrView.onFirstTouch(qrView, view, motionEvent);
            default:
                return QrView.onSecondTouch(qrView, view, motionEvent);
        }
    }
}
