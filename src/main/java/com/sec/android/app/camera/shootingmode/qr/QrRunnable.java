/*
 * Runs one of three static QrView tasks on the view it was given, picked by the type fixed at
 * construction, so one class serves several jobs.
 */
package com.sec.android.app.camera.shootingmode.qr;

public final class QrRunnable implements Runnable {
    public final int type;
    public final QrView view;

    public QrRunnable(QrView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        int type = this.type;
        QrView qrView = this.view;
        // Types 0 and 1 are matched; any other value runs the third task.
        switch (type) {
            case 0:
                QrView.runFirstTask(qrView);
                return;
            case 1:
                QrView.runSecondTask(qrView);
                return;
            default:
                QrView.runThirdTask(qrView);
                return;
        }
    }
}
