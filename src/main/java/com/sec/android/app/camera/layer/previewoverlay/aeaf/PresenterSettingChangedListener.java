/*
 * Settings-change callback that forwards each change, as the key plus two int values, to one of
 * fifteen static AeAfPresenter handlers selected by the id given at construction. Each instance is
 * bound to one presenter and one fixed handler and keeps no other state. It does no filtering of
 * its own, so every change it is notified of reaches the chosen handler.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class PresenterSettingChangedListener implements CameraSettings.CameraSettingChangedListener {
    public final int id;
    public final AeAfPresenter presenter;

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener
    public final void onCameraSettingChanged(CameraSettings.Key key, int i, int i2) {
        switch (this.id) {
            case 0:
                AeAfPresenter.handleSettingChanged0(this.presenter, key, i, i2);
                return;
            case 1:
                AeAfPresenter.handleSettingChanged1(this.presenter, key, i, i2);
                return;
            case 2:
                AeAfPresenter.handleSettingChanged2(this.presenter, key, i, i2);
                return;
            case 3:
                AeAfPresenter.handleSettingChanged3(this.presenter, key, i, i2);
                return;
            case 4:
                AeAfPresenter.handleSettingChanged4(this.presenter, key, i, i2);
                return;
            case 5:
                AeAfPresenter.handleSettingChanged5(this.presenter, key, i, i2);
                return;
            case 6:
                AeAfPresenter.handleSettingChanged6(this.presenter, key, i, i2);
                return;
            case 7:
                AeAfPresenter.handleSettingChanged7(this.presenter, key, i, i2);
                return;
            case 8:
                AeAfPresenter.handleSettingChanged8(this.presenter, key, i, i2);
                return;
            case 9:
                AeAfPresenter.handleSettingChanged9(this.presenter, key, i, i2);
                return;
            case 10:
                AeAfPresenter.handleSettingChanged10(this.presenter, key, i, i2);
                return;
            case 11:
                AeAfPresenter.handleSettingChanged11(this.presenter, key, i, i2);
                return;
            case 12:
                AeAfPresenter.handleSettingChanged12(this.presenter, key, i, i2);
                return;
            case 13:
                AeAfPresenter.handleSettingChanged13(this.presenter, key, i, i2);
                return;
            // Ids 0 to 13 each have their own case; every other id, negative ones included, runs
            // the fifteenth handler.
            default:
                AeAfPresenter.handleSettingChanged14(this.presenter, key, i, i2);
                return;
        }
    }

    public PresenterSettingChangedListener(AeAfPresenter aeAfPresenter, int i) {
        this.id = i;
        this.presenter = aeAfPresenter;
    }
}
