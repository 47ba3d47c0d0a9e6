/*
 * Adapts VideoPresenter's static setting-change handlers to the CameraSettingChangedListener
 * interface. Each instance holds a presenter and a mode fixed at construction. When a setting
 * changes, onCameraSettingChanged passes the key, value and currentValue unchanged to the one
 * handler that the mode selects. Registering several instances with different modes lets this one
 * class stand in for many separate listeners on the same presenter.
 */
package com.sec.android.app.camera.shootingmode.video;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class VideoPresenterSettingListener implements CameraSettings.CameraSettingChangedListener {
    public final VideoPresenter presenter;
    /**
     * Selects the handler. Values 0 to 26 each map to their own handler, and any other value goes
     * to bridgeCamcorderResolution. Because the field is final, an instance's handler cannot
     * change after construction.
     */
    public final int mode;

    public VideoPresenterSettingListener(VideoPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onCameraSettingChanged(CameraSettings.Key key, int value, int currentValue) {
        // Each case returns right after its call, so exactly one handler runs per change. No
        // filtering by key happens here, so every change this listener is registered for reaches
        // the selected handler, and any key check must live in that handler.
        switch (this.mode) {
            case 0: VideoPresenter.handleVideoSettingChanged(this.presenter, key, value, currentValue);
                return;
            case 1: VideoPresenter.forwardSettingChangeTen(this.presenter, key, value, currentValue);
                return;
            case 2: VideoPresenter.forwardSettingChangeEleven(this.presenter, key, value, currentValue);
                return;
            case 3: VideoPresenter.dispatchSaveOptionChange(this.presenter, key, value, currentValue);
                return;
            case 4: VideoPresenter.relaySuperSteadyChange(this.presenter, key, value, currentValue);
                return;
            case 5: VideoPresenter.relaySettingChangeThirteen(this.presenter, key, value, currentValue);
                return;
            case 6: VideoPresenter.forwardSettingChangeFourteen(this.presenter, key, value, currentValue);
                return;
            case 7: VideoPresenter.relaySettingChangeFifteen(this.presenter, key, value, currentValue);
                return;
            case 8: VideoPresenter.relaySettingChangeSixteen(this.presenter, key, value, currentValue);
                return;
            case 9: VideoPresenter.dispatchStereoCaptureChanged(this.presenter, key, value, currentValue);
                return;
            case 10: VideoPresenter.dispatchAutoFramingChanged(this.presenter, key, value, currentValue);
                return;
            case 11: VideoPresenter.dispatchSettingChangeConsumer(this.presenter, key, value, currentValue);
                return;
            case 12: VideoPresenter.forwardSettingChangeEighteen(this.presenter, key, value, currentValue);
                return;
            case 13: VideoPresenter.dispatchApvIndicatorValueChanged(this.presenter, key, value, currentValue);
                return;
            case 14: VideoPresenter.forwardSettingChangeTwenty(this.presenter, key, value, currentValue);
                return;
            case 15: VideoPresenter.forwardSettingChangeTwentyOne(this.presenter, key, value, currentValue);
                return;
            // For example, a listener built with mode 16 forwards every change it receives to
            // bridgeHlg.
            case 16: VideoPresenter.bridgeHlg(this.presenter, key, value, currentValue);
                return;
            case 17: VideoPresenter.forwardSettingChangeTwentyTwo(this.presenter, key, value, currentValue);
                return;
            case 18: VideoPresenter.forwardSettingChangeTwentyThree(this.presenter, key, value, currentValue);
                return;
            case 19: VideoPresenter.bridgeBackVideoBodyBeautyType(this.presenter, key, value, currentValue);
                return;
            case 20: VideoPresenter.forwardSettingChangeFour(this.presenter, key, value, currentValue);
                return;
            case 21: VideoPresenter.relaySettingChangeFive(this.presenter, key, value, currentValue);
                return;
            case 22: VideoPresenter.forwardSettingChangeSix(this.presenter, key, value, currentValue);
                return;
            case 23: VideoPresenter.bridgeReconnectCondition(this.presenter, key, value, currentValue);
                return;
            case 24: VideoPresenter.forwardSettingChangeSeven(this.presenter, key, value, currentValue);
                return;
            case 25: VideoPresenter.bridgeHdr10Plus(this.presenter, key, value, currentValue);
                return;
            case 26: VideoPresenter.relaySettingChangeEight(this.presenter, key, value, currentValue);
                return;
            // Reached for mode 27 and for every value outside 0 to 26, negatives included.
            default: VideoPresenter.bridgeCamcorderResolution(this.presenter, key, value, currentValue);
        }
    }
}
