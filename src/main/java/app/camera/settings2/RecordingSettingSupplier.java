/*
 * Returns one recording-related setting value, chosen by the constant index given at construction.
 * Indexes come in back/front pairs, and SettingValueSupplier hands each pair to selectByFacing so
 * that the current facing decides which one runs. Values are read from the CameraSettings held by
 * the ResolutionSettings, either directly or through helper lookups.
 */
package app.camera.settings2;

import app.camera.settings.SettingKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeUtil;

import java.util.function.IntSupplier;

public final class RecordingSettingSupplier implements IntSupplier {
    public final int i;
    public final ResolutionSettings settings;

    public RecordingSettingSupplier(ResolutionSettings resolutionSettings, int i) {
        this.i = i;
        this.settings = resolutionSettings;
    }

    @Override // java.util.function.IntSupplier
    public final int getAsInt() {
        // Even indexes are the back variant and odd indexes the front variant; default serves
        // index 9 and any index above it.
        switch (this.i) {
            case 0:
                ResolutionSettings resolutionSettings = this.settings;
                CameraSettings cameraSettings = resolutionSettings.settings;
                // When the hyper-lapse night auto feature is present, the back calnelia speed is
                // read; otherwise the shared RECORDING_MOTION_SPEED is read.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO) ? cameraSettings.getValue(SettingKey.BACK_CALNELIA_MOTION_SPEED) : cameraSettings.getValue(SettingKey.RECORDING_MOTION_SPEED);
            case 1:
                ResolutionSettings resolutionSettings2 = this.settings;
                CameraSettings cameraSettings2 = resolutionSettings2.settings;
                // Without the calnelia night auto feature, both facings share
                // RECORDING_MOTION_SPEED.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO) ? cameraSettings2.getValue(SettingKey.FRONT_CALNELIA_MOTION_SPEED) : cameraSettings2.getValue(SettingKey.RECORDING_MOTION_SPEED);
            case 2:
                CameraSettings cameraSettings3 = this.settings.settings;
                SettingKey settingKey = SettingKey.MODE_CUSTOM_SETTING;
                // The back lens key is not fixed: ShootingModeUtil derives it from the mode
                // override, and that key's value is returned.
                return cameraSettings3.getValue(ShootingModeUtil.getBackLensType(cameraSettings3.getOverrideValue(settingKey)));
            case 3:
                ResolutionSettings resolutionSettings3 = this.settings;
                return resolutionSettings3.settings.getValue(SettingKey.FRONT_CAMERA_LENS_TYPE);
            case 4:
                ResolutionSettings resolutionSettings4 = this.settings;
                CameraSettings cameraSettings4 = resolutionSettings4.settings;
                // When the mode override is 0 the stored filter is read directly; any other mode
                // goes through ResolutionSettings.getSettingValue.
                return cameraSettings4.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 0 ? cameraSettings4.getValue(SettingKey.BACK_PHOTO_FILTER) : resolutionSettings4.getSettingValue(SettingKey.BACK_PHOTO_FILTER);
            case 5:
                SettingKey settingKey2 = SettingKey.FRONT_PHOTO_FILTER;
                SettingKey settingKey3 = SettingKey.MODE_CUSTOM_SETTING;
                ResolutionSettings resolutionSettings5 = this.settings;
                CameraSettings cameraSettings5 = resolutionSettings5.settings;
                return cameraSettings5.getOverrideValue(settingKey3) == 0 ? cameraSettings5.getValue(SettingKey.FRONT_PHOTO_FILTER) : resolutionSettings5.getSettingValue(settingKey2);
            case 6:
                // Reduces the current back camcorder resolution to its ratio type; index 7 does
                // the same for the front.
                return DeviceUtils.getCamcorderRatioType(this.settings.getBackCamcorderResolution());
            case 7:
                return DeviceUtils.getCamcorderRatioType(this.settings.getFrontCamcorderResolution());
            case 8:
                ResolutionSettings resolutionSettings6 = this.settings;
                // Whether the portrait filter is enabled decides between the raw stored value and
                // the getSettingValue lookup.
                return resolutionSettings6.isPortraitFilterEnabled() ? resolutionSettings6.settings.getValue(SettingKey.BACK_PORTRAIT_FILTER) : resolutionSettings6.getSettingValue(SettingKey.BACK_PORTRAIT_FILTER);
            default:
                ResolutionSettings resolutionSettings7 = this.settings;
                return resolutionSettings7.isPortraitFilterEnabled() ? resolutionSettings7.settings.getValue(SettingKey.FRONT_PORTRAIT_FILTER) : resolutionSettings7.getSettingValue(SettingKey.FRONT_PORTRAIT_FILTER);
        }
    }
}
