/*
 * Serves as listener for the zoom, done and gallery buttons and for text scan button events,
 * storing its target as a plain Object.
 */
package com.sec.android.app.camera.shootingmode.scan;

import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentPresenter;

public final class ScanViewEventListener implements ScanZoomButton.ScanZoomButtonEventListener,
        DoneButton.DoneButtonEventListener, GalleryButton.GalleryButtonEventListener,
        IntelligentPresenter.TextScanEventListener {
    public final int type;
    public final Object target;

    public ScanViewEventListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClicked() {
        switch (type) {
            // onClicked casts the target to ScanView, while onTextScanButtonClickEvent casts it to
            // ScanPresenter, so each instance can only receive the callbacks matching its target.
            case 0: ScanView.invokeZoomButtonClick((ScanView) target); break;
            case 1: ScanView.invokeDoneButtonClick((ScanView) target); break;
            default: ScanView.invokeGalleryButtonClick((ScanView) target); break;
        }
    }

    @Override
    public boolean onTextScanButtonClickEvent() {
        // The type code is ignored here; the presenter's boolean result is returned as is.
        return ScanPresenter.triggerShutterClick((ScanPresenter) target);
    }
}
