/*
 * Routes each ValueAnimator frame to one of three static QrView handlers, with the type fixed at
 * construction choosing which, so one class serves several animators.
 */
package com.sec.android.app.camera.shootingmode.qr;

import android.animation.ValueAnimator;

public final class QrAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final QrView view;

    public QrAnimatorUpdateListener(QrView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        QrView qrView = this.view;
        // Only 0 and 1 are matched; any other type, for example 2 or -1, reaches the third
        // handler.
        switch (type) {
            case 0:
                QrView.onFirstAnimationUpdate(qrView, valueAnimator);
                return;
            case 1:
                QrView.onSecondAnimationUpdate(qrView, valueAnimator);
                return;
            default:
                QrView.onThirdAnimationUpdate(qrView, valueAnimator);
                return;
        }
    }
}
