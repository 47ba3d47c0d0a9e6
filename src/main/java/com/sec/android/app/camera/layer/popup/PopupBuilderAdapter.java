/*
 * Implements the presenter's Builder by sending each build call to one of six static factory
 * methods, chosen by the builderType given at construction. The stored presenter and every build
 * argument are passed on unchanged, and the factory's Popup is returned as is.
 */
package com.sec.android.app.camera.layer.popup;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;

public final class PopupBuilderAdapter implements PopupLayerPresenter.Builder {

    /**
     * Chooses the factory in build: values 0 to 4 map to specific popups, and any other value maps
     * to the overlay quick view.
     */
    public final int builderType;

    public final PopupLayerPresenter$1 presenter;

    public PopupBuilderAdapter(PopupLayerPresenter$1 presenter, int builderType) {
        this.builderType = builderType;
        this.presenter = presenter;
    }

    @Override
    public final PopupLayerPresenter.Popup build(CameraContext cameraContext, PopupLayerManager.PopupId popupId, CharSequence showTimeoutMsg, CharSequence hideTimeoutMs) {
        // The switch expression returns the factory's result directly. For example, builderType 2
        // yields the QR code popup, while 7 or -1 both yield the overlay quick view.
        return switch (builderType) {
            case 0 -> PopupLayerPresenter$1.buildSmartTipsTextBoxPopup(presenter, cameraContext, popupId, showTimeoutMsg, hideTimeoutMs);
            case 1 -> PopupLayerPresenter$1.buildAddingFiltersPopup(presenter, cameraContext, popupId, showTimeoutMsg, hideTimeoutMs);
            case 2 -> PopupLayerPresenter$1.buildQrCodePopup(presenter, cameraContext, popupId, showTimeoutMsg, hideTimeoutMs);
            case 3 -> PopupLayerPresenter$1.buildToastPopup(presenter, cameraContext, popupId, showTimeoutMsg, hideTimeoutMs);
            case 4 -> PopupLayerPresenter$1.buildProTipsPopup(presenter, cameraContext, popupId, showTimeoutMsg, hideTimeoutMs);
            default -> PopupLayerPresenter$1.buildOverlayQuickViewPopup(presenter, cameraContext, popupId, showTimeoutMsg, hideTimeoutMs);
        };
    }
}
