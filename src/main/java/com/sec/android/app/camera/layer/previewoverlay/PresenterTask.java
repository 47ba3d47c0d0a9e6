/*
 * Wraps one of three PreviewOverlayLayerPresenter handlers as a Runnable so it can run later. When
 * run is called, the type code picks the static handler that gets the stored presenter. Any code
 * other than 0 or 1 selects the onPause handler.
 */
package com.sec.android.app.camera.layer.previewoverlay;

public final class PresenterTask implements Runnable {
    public final int type;
    public final PreviewOverlayLayerPresenter presenter;

    public PresenterTask(PreviewOverlayLayerPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                PreviewOverlayLayerPresenter.lambda$onColorManagementValueChangeEnd$3(this.presenter);
                break;
            case 1:
                PreviewOverlayLayerPresenter.lambda$onReverseModeEnded$4(this.presenter);
                break;
            default:
                PreviewOverlayLayerPresenter.lambda$onPause$2(this.presenter);
                break;
        }
    }
}
