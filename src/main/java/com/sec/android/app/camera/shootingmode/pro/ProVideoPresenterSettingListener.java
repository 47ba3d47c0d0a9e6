/*
 * Receives camera setting changes for a ProVideoPresenter and routes each one, with its key, old
 * value and new value, to one of fourteen presenter methods. The method is chosen by an integer
 * code fixed at construction. Since the presenter is typed as ProVideoPresenter, no branch casts,
 * and every code, even an out-of-range one, reaches a valid method.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class ProVideoPresenterSettingListener implements CameraSettings.CameraSettingChangedListener {

    // Selects which presenter method handles the setting change.
    public final int type;

    /**
     * The only target of every branch; the code decides the entry point, never the object.
     */
    public final ProVideoPresenter presenter;

    public ProVideoPresenterSettingListener(ProVideoPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener
    public final void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        int type = this.type;
        ProVideoPresenter proVideoPresenter = this.presenter;
        // None of the arguments is inspected before dispatch. Filtering by key, or skipping when
        // oldValue equals newValue, is left to the chosen method.
        switch (type) {
            // Codes 0 to 12 each map to exactly one handler in order: code 0 to the first, code 12
            // to the thirteenth.
            case 0:
                ProVideoPresenter.onFirstCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 1:
                ProVideoPresenter.onSecondCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 2:
                ProVideoPresenter.onThirdCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 3:
                ProVideoPresenter.onFourthCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 4:
                ProVideoPresenter.onFifthCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 5:
                ProVideoPresenter.onSixthCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 6:
                ProVideoPresenter.onSeventhCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 7:
                ProVideoPresenter.onEighthCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 8:
                ProVideoPresenter.onNinthCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 9:
                ProVideoPresenter.onTenthCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 10:
                ProVideoPresenter.onEleventhCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 11:
                ProVideoPresenter.onTwelfthCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            case 12:
                ProVideoPresenter.onThirteenthCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
            // Every code outside 0 to 12 lands here. For example, code 13, 40 or -1 all call
            // onFourteenthCameraSettingChanged.
            default:
                ProVideoPresenter.onFourteenthCameraSettingChanged(proVideoPresenter, key, oldValue, newValue);
                break;
        }
    }
}
