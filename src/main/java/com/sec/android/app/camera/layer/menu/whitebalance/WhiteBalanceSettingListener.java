/*
 * Passes one camera setting change to one of four static notify methods of
 * WhiteBalanceMenuPresenter. The method is chosen by the caseId fixed at construction, and the
 * presenter, key and both int values are passed on unchanged.
 */
package com.sec.android.app.camera.layer.menu.whitebalance;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class WhiteBalanceSettingListener implements CameraSettings.CameraSettingChangedListener {
    // Selects which presenter callback receives the setting change.
    public final int caseId;
    public final WhiteBalanceMenuPresenter presenter;

    public WhiteBalanceSettingListener(WhiteBalanceMenuPresenter whiteBalanceMenuPresenter, int i) {
        this.caseId = i;
        this.presenter = whiteBalanceMenuPresenter;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int i, int i2) {
        int i3 = this.caseId;
        WhiteBalanceMenuPresenter whiteBalanceMenuPresenter = this.presenter;
        // Cases 0, 1 and 2 go to the white balance, kelvin and tint handlers. Any other caseId
        // goes to the color temperature handler, so unknown values end up there too.
        switch (i3) {
            case 0:
                WhiteBalanceMenuPresenter.notifyWhiteBalanceValueChanged(whiteBalanceMenuPresenter, key, i, i2);
                return;
            case 1:
                WhiteBalanceMenuPresenter.notifyKelvinValueChanged(whiteBalanceMenuPresenter, key, i, i2);
                return;
            case 2:
                WhiteBalanceMenuPresenter.notifyTintValueChanged(whiteBalanceMenuPresenter, key, i, i2);
                return;
            default:
                WhiteBalanceMenuPresenter.notifyColorTemperatureChanged(whiteBalanceMenuPresenter, key, i, i2);
                return;
        }
    }
}
