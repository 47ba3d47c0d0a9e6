/*
 * Adapts camera setting change callbacks onto nine static IntelligentPresenter handlers, chosen by
 * a selector fixed at construction. A presenter can register several instances, one per setting it
 * watches, and each forwards the key and both integer values unchanged. The listener holds no
 * state besides the selector and the presenter, so every decision about the values is made in the
 * presenter.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class PresenterCameraSettingListener implements CameraSettings.CameraSettingChangedListener {
    public final int selector;
    public final IntelligentPresenter presenter;

    public PresenterCameraSettingListener(IntelligentPresenter intelligentPresenter, int i) {
        this.selector = i;
        this.presenter = intelligentPresenter;
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener
    public final void onCameraSettingChanged(CameraSettings.Key key, int i, int i2) {
        switch (this.selector) {
            case 0:
                IntelligentPresenter.invokeDetailEnhancerModeSettingChanged(this.presenter, key, i, i2);
                return;
            case 1:
                IntelligentPresenter.invokeBackCameraResolutionSettingChanged(this.presenter, key, i, i2);
                return;
            case 2:
                IntelligentPresenter.invokeFrontCameraResolutionSettingChanged(this.presenter, key, i, i2);
                return;
            case 3:
                IntelligentPresenter.invokeSceneDetectionSettingChangedSecondary(this.presenter, key, i, i2);
                return;
            case 4:
                IntelligentPresenter.invokeSceneDetectionSettingChanged(this.presenter, key, i, i2);
                return;
            case 5:
                IntelligentPresenter.invokeBodyBeautyTypeSettingChanged(this.presenter, key, i, i2);
                return;
            case 6:
                IntelligentPresenter.invokePhotoNightModeSettingChanged(this.presenter, key, i, i2);
                return;
            case 7:
                IntelligentPresenter.invokeZoomValueChanged(this.presenter, key, i, i2);
                return;
            default:
                IntelligentPresenter.invokeElreLiaTypeChanged(this.presenter, key, i, i2);
                return;
        }
    }
}
