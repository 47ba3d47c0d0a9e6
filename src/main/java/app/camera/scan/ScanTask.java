/*
 * Runnable whose kind picks the action. Kind 0 shows the max-count toast when the scan limit is
 * reached and otherwise checks storage status. Kind 1 hides the zoom button with animation. Any
 * other kind starts the overheat save activity.
 */
package app.camera.scan;

public final class ScanTask implements Runnable {
    public final int kind;
    public final ScanPresenter presenter;

    public ScanTask(ScanPresenter scanPresenter, int n) {
        this.kind = n;
        this.presenter = scanPresenter;
    }

    @Override
    public final void run() {
        int n = this.kind;
        ScanPresenter scanPresenter = this.presenter;
        switch (n) {
            default: {
                scanPresenter.startOverheatSaveActivity();
                return;
            }
            case 1: {
                ((ScanModeView) scanPresenter.eventListener).binding.zoomButton.hide(true);
                return;
            }
            case 0: 
        }
        if (scanPresenter.isScanLimitReached()) {
            scanPresenter.showMaxCounterToast();
            return;
        }
        scanPresenter.checkStorageStatus(true);
    }
}
