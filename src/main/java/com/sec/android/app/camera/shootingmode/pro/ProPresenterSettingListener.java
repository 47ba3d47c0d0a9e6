/*
 * Receives camera setting changes for a ProPresenter and routes each one, with its key, old value
 * and new value, to one of twelve presenter methods. The method is chosen by an integer code fixed
 * at construction. Separate instances with different codes let one presenter take different
 * settings through separate listener objects, each with its own entry point.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class ProPresenterSettingListener implements CameraSettings.CameraSettingChangedListener {

    // Selects which presenter method handles the setting change.
    public final int type;

    /**
     * Typed as ProPresenter, so, unlike the view dispatchers, no branch needs a cast and no code
     * can cause a ClassCastException here.
     */
    public final ProPresenter presenter;

    public ProPresenterSettingListener(ProPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener
    public final void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        int type = this.type;
        ProPresenter proPresenter = this.presenter;
        // No branch inspects key, oldValue or newValue; they pass through unchanged, so any
        // filtering by key, or skipping when the value is unchanged, is up to the chosen method.
        switch (type) {
            case 0:
                ProPresenter.dispatchFocusViewRefresh(proPresenter, key, oldValue, newValue);
                break;
            case 1:
                ProPresenter.dispatchShutterSpeedChanged(proPresenter, key, oldValue, newValue);
                break;
            case 2:
                ProPresenter.dispatchEvStateUpdate(proPresenter, key, oldValue, newValue);
                break;
            case 3:
                ProPresenter.dispatchProModePresetChanged(proPresenter, key, oldValue, newValue);
                break;
            case 4:
                ProPresenter.dispatchUsePresetChanged(proPresenter, key, oldValue, newValue);
                break;
            case 5:
                ProPresenter.dispatchLensTypeChanged(proPresenter, key, oldValue, newValue);
                break;
            // Codes 6 and 7 reach the two resolution handlers, and 8 and 9 the two flash handlers.
            // The code therefore decides which of a pair runs, not which setting changed.
            case 6:
                ProPresenter.dispatchResolutionChanged(proPresenter, key, oldValue, newValue);
                break;
            case 7:
                ProPresenter.dispatchResolutionChangedSecondary(proPresenter, key, oldValue, newValue);
                break;
            case 8:
                ProPresenter.dispatchFlashChangedPrimary(proPresenter, key, oldValue, newValue);
                break;
            case 9:
                ProPresenter.dispatchFlashChangedSecondary(proPresenter, key, oldValue, newValue);
                break;
            case 10:
                ProPresenter.dispatchRalvoDorChanged(proPresenter, key, oldValue, newValue);
                break;
            // Every code outside 0 to 10 lands here. For example, code 11, and equally 12 or -1,
            // all call dispatchRalvoDorChangedSecondary.
            default:
                ProPresenter.dispatchRalvoDorChangedSecondary(proPresenter, key, oldValue, newValue);
                break;
        }
    }
}
