/*
 * Routes a camera setting change to one of thirty AeAfManagerImpl handlers, chosen by the mode
 * fixed at construction, so one listener object stands for one handler. The key and both ints come
 * from the settings callback and are forwarded untouched, with the captured manager as the
 * handler's first argument. Several settings have paired handlers with and without a Key suffix,
 * such as modes 13 and 14, so the numbering is positional and a wrong number reaches the
 * neighbouring handler instead of failing.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class AeAfSettingChangedListener implements CameraSettings.CameraSettingChangedListener {
    /**
     * Fixed per instance; values 0 to 28 each select one named handler and every other value
     * selects applyAwbModeSetting.
     */
    public final int mode;
    public final AeAfManagerImpl manager;

    public AeAfSettingChangedListener(AeAfManagerImpl manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener
    public final void onCameraSettingChanged(CameraSettings.Key key, int i, int i2) {
        // Nothing is filtered and no result is returned here, so each callback reaches the chosen
        // handler whichever key changed.
        switch (mode) {
            case 0: AeAfManagerImpl.refreshAeModeOnCameraChange(manager, key, i, i2); break;
            case 1: AeAfManagerImpl.refreshAeModeOnRecording(manager, key, i, i2); break;
            case 2: AeAfManagerImpl.applyAfSettingChange(manager, key, i, i2); break;
            case 3: AeAfManagerImpl.applyBackTorchKey(manager, key, i, i2); break;
            case 4: AeAfManagerImpl.applyBackTorch(manager, key, i, i2); break;
            case 5: AeAfManagerImpl.applyQuickTakeTorch(manager, key, i, i2); break;
            case 6: AeAfManagerImpl.applyTaltaVia(manager, key, i, i2); break;
            case 7: AeAfManagerImpl.applyWbLevel(manager, key, i, i2); break;
            case 8: AeAfManagerImpl.applyPriveZa(manager, key, i, i2); break;
            case 9: AeAfManagerImpl.applySuperVdis(manager, key, i, i2); break;
            case 10: AeAfManagerImpl.applyQrScannerTorch(manager, key, i, i2); break;
            case 11: AeAfManagerImpl.applyTouchExposureValue(manager, key, i, i2); break;
            case 12: AeAfManagerImpl.applyTouchExposureValueSetting(manager, key, i, i2); break;
            case 13: AeAfManagerImpl.applyAfShiftSensitivityKey(manager, key, i, i2); break;
            case 14: AeAfManagerImpl.applyAfShiftSensitivity(manager, key, i, i2); break;
            case 15: AeAfManagerImpl.applyAfTransitionSpeedKey(manager, key, i, i2); break;
            case 16: AeAfManagerImpl.applyAfTransitionSpeed(manager, key, i, i2); break;
            case 17: AeAfManagerImpl.applyExposureValueSetting(manager, key, i, i2); break;
            case 18: AeAfManagerImpl.applyColorTemperature(manager, key, i, i2); break;
            case 19: AeAfManagerImpl.applyColorTemperatureKey(manager, key, i, i2); break;
            case 20: AeAfManagerImpl.applyExposureValue(manager, key, i, i2); break;
            case 21: AeAfManagerImpl.applySensorSensitivity(manager, key, i, i2); break;
            case 22: AeAfManagerImpl.applySensorExposureTime(manager, key, i, i2); break;
            case 23: AeAfManagerImpl.applyAwbModeKey(manager, key, i, i2); break;
            case 24: AeAfManagerImpl.applyAfLensPosition(manager, key, i, i2); break;
            case 25: AeAfManagerImpl.applyAfLensPositionSetting(manager, key, i, i2); break;
            case 26: AeAfManagerImpl.applySensorExposureTimeKey(manager, key, i, i2); break;
            case 27: AeAfManagerImpl.applyColorTintSetting(manager, key, i, i2); break;
            case 28: AeAfManagerImpl.applySensorSensitivityKey(manager, key, i, i2); break;
            // Reached by mode 29 and by any value outside 0–28, including negatives.
            default: AeAfManagerImpl.applyAwbModeSetting(manager, key, i, i2); break;
        }
    }
}
