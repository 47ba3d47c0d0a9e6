/*
 * Drives the overlay help popup: start asks the view to show it, and stop marks this popup id as
 * disabled in the popup layer manager.
 */
package com.sec.android.app.camera.layer.popup.overlayhelp;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;

public class OverlayHelpPresenter extends AbstractPopupPresenter<OverlayHelpContract.View> implements OverlayHelpContract.Presenter {

    public OverlayHelpPresenter(CameraContext cameraContext, OverlayHelpContract.View view, PopupLayerManager.PopupId popupId) {
        super(cameraContext, view, popupId);
        loadStyleFromResource();
    }

    @Override
    public void start() {
        mView.showOverlayHelpPopup();
    }

    @Override
    public void stop() {
        disablePopupCondition();
    }

    private void disablePopupCondition() {
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
    }

    @Override
    public boolean onEmptyAreaTouchUp() {
        // Always answers false for a touch-up on an empty area and does nothing else.
        return false;
    }
}
