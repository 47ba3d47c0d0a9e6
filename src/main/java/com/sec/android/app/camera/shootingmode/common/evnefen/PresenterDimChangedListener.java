/*
 * Forwards dim state changes for camera settings to six IntelligentPresenter handlers, picked by a
 * fixed selector, and passes the key and the dim flag through unchanged.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class PresenterDimChangedListener implements CameraSettings.DimChangedListener {
    public final int selector;
    /**
     * Never reassigned, so one presenter receives every dim event from this instance.
     */
    public final IntelligentPresenter presenter;

    public PresenterDimChangedListener(IntelligentPresenter intelligentPresenter, int i) {
        this.selector = i;
        this.presenter = intelligentPresenter;
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.DimChangedListener
    public final void onDimChanged(CameraSettings.Key key, boolean z) {
        // Values 0 to 4 each select a specific handler, and every other value reaches the
        // composition guide handler. The cases use break rather than return, but nothing follows
        // the switch, so both end the call the same way.
        switch (this.selector) {
            case 0:
                IntelligentPresenter.invokeDocumentScanEnabledDim(this.presenter, key, z);
                break;
            case 1:
                IntelligentPresenter.invokeSceneOptimizerEnabledDim(this.presenter, key, z);
                break;
            case 2:
                IntelligentPresenter.invokeSceneOptimizerDim(this.presenter, key, z);
                break;
            case 3:
                IntelligentPresenter.invokePhotoNightModeDim(this.presenter, key, z);
                break;
            case 4:
                IntelligentPresenter.invokePhotoNightModeDimSecondary(this.presenter, key, z);
                break;
            default:
                IntelligentPresenter.invokeCompositionGuideDim(this.presenter, key, z);
                break;
        }
    }
}
