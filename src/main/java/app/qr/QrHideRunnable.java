/*
 * Posted view changes for the QR screen: index 0 swaps the capture frame for a running scan
 * animation, and any other index hides the guide layout.
 */
package app.qr;

public final class QrHideRunnable implements Runnable {
    public final int index;
    public final QrPresenter2 presenter;

    public QrHideRunnable(QrPresenter2 qrPresenter2, int i) {
        this.index = i;
        this.presenter = qrPresenter2;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                QrPresenter2 qrPresenter2 = this.presenter;
                qrPresenter2.binding.captureFrame.setVisibility(4);
                qrPresenter2.binding.scanAnimationView.setVisibility(0);
                qrPresenter2.binding.scanAnimationView.startScanAnimation();
                return;
            default:
                // QrPresenter.handleQrCodeDetected uses index 1 as the end action of the guide's
                // fade to alpha 0.
                this.presenter.binding.guideLayout.setVisibility(4);
                return;
        }
    }
}
