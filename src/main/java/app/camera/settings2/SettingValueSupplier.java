/*
 * Computes one derived setting value, chosen by the constant index given at construction, for the
 * ResolutionSettings it wraps. get() dispatches on that index. Some cases read a CameraSettings
 * key directly, some gate a value on a feature flag or on the MODE_CUSTOM_SETTING override, and
 * some fall back to a representative resolution. Facing-dependent cases either call
 * getValueForFacing with a back and a front key, or pass a pair of BokehTypeSupplier or
 * RecordingSettingSupplier instances to selectByFacing. Several indexes repeat logic found in
 * RecordingSettingSupplier.
 */
package app.camera.settings2;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeUtil;

public final class SettingValueSupplier implements ValueSupplier {
    public final int i;
    public final ResolutionSettings settings;

    public SettingValueSupplier(ResolutionSettings resolutionSettings, int i) {
        this.i = i;
        this.settings = resolutionSettings;
    }

    @Override
    public final int get() {
        // Any index above 28 falls to the default branch, which returns the picture resolution for
        // the current camera id.
        switch (this.i) {
            case 0:
                ResolutionSettings resolutionSettings = this.settings;
                CameraSettings cameraSettings = resolutionSettings.settings;
                // Returns 1 when either APV indicator is 1; for example, HDR 0 and LOG 1 gives 1.
                return (cameraSettings.getValue(SettingKey.APV_HDR_INDICATOR) == 1 || cameraSettings.getValue(SettingKey.APV_LOG_INDICATOR) == 1) ? 1 : 0;
            case 1:
                ResolutionSettings resolutionSettings2 = this.settings;
                // This and cases 2 and 12 return 0 when the device feature is absent, without
                // reading the stored setting.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT) ? resolutionSettings2.settings.getValue(SettingKey.SINGLE_BOKEH_EFFECT_TYPE) : 0;
            case 2:
                ResolutionSettings resolutionSettings3 = this.settings;
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME) ? resolutionSettings3.settings.getValue(SettingKey.SUGGEST_FRAMING) : 0;
            case 3:
                ResolutionSettings resolutionSettings4 = this.settings;
                CameraSettings cameraSettings2 = resolutionSettings4.settings;
                // In mode 29 the stored detection type is read directly; in any other mode it goes
                // through getSettingValue.
                return cameraSettings2.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) != 29 ? resolutionSettings4.getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) : cameraSettings2.getValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE);
            case 4:
                ResolutionSettings resolutionSettings5 = this.settings;
                CameraSettings cameraSettings3 = resolutionSettings5.settings;
                // The frame-rate control reads as 0 in any mode other than 29.
                return cameraSettings3.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) != 29 ? 0 : cameraSettings3.getValue(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL);
            case 5:
                ResolutionSettings resolutionSettings6 = this.settings;
                // getValueForFacing takes the back key first and the front key second; cases 6 and
                // 8 use the same form.
                return resolutionSettings6.settings.getValueForFacing(SettingKey.BACK_SUPER_VIDEO_STABILIZATION, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION);
            case 6:
                ResolutionSettings resolutionSettings7 = this.settings;
                return resolutionSettings7.settings.getValueForFacing(SettingKey.BACK_TIMER, SettingKey.FRONT_TIMER);
            case 7:
                ResolutionSettings resolutionSettings8 = this.settings;
                CameraSettings cameraSettings4 = resolutionSettings8.settings;
                SettingKey settingKey = SettingKey.MODE_CUSTOM_SETTING;
                // The camera preset counts only in modes 3 and 36; every other mode reads 0.
                return (cameraSettings4.getOverrideValue(settingKey) == 3 || cameraSettings4.getOverrideValue(settingKey) == 36) ? cameraSettings4.getValue(SettingKey.USE_CAMERA_PRESET) : 0;
            case 8:
                ResolutionSettings resolutionSettings9 = this.settings;
                return resolutionSettings9.settings.getValueForFacing(SettingKey.BACK_VIDEO_BEAUTY_LEVEL, SettingKey.FRONT_VIDEO_BEAUTY_LEVEL);
            case 9:
                ResolutionSettings resolutionSettings10 = this.settings;
                CameraSettings cameraSettings5 = resolutionSettings10.settings;
                SettingKey settingKey2 = SettingKey.BACK_CAMCORDER_PRO_WIDE_RESOLUTION;
                // Falls back to the representative 16:9 resolution when the stored one is not usable
                if (!DeviceUtils.isProWideResolution(Resolution.getResolution(cameraSettings5.getValue(settingKey2)))) {
                    return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
                }
                return cameraSettings5.getValue(settingKey2);
            case 10:
                ResolutionSettings resolutionSettings11 = this.settings;
                CameraSettings cameraSettings6 = resolutionSettings11.settings;
                SettingKey settingKey3 = SettingKey.MODE_CUSTOM_SETTING;
                if (cameraSettings6.getOverrideValue(settingKey3) == 33) {
                    // Mode 33 returns the backZoom field and ignores both zoom keys.
                    return cameraSettings6.backZoom;
                }
                SettingKey settingKey4;
                // The front key is used only for a nonzero facing with dual recording off. For
                // example, facing 1 with dual recording on still uses BACK_ZOOM_VALUE.
                if (cameraSettings6.getFacing() != 0 && cameraSettings6.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                    settingKey4 = SettingKey.FRONT_ZOOM_VALUE;
                } else {
                    settingKey4 = SettingKey.BACK_ZOOM_VALUE;
                }
                // An override other than Integer.MIN_VALUE wins; otherwise the stored zoom value
                // is returned.
                return cameraSettings6.getOverrideValue(settingKey4) != Integer.MIN_VALUE ? cameraSettings6.getOverrideValue(settingKey4) : cameraSettings6.getValue(settingKey4);
            case 11:
                return DeviceUtils.getCamcorderRatioType(this.settings.getBackCamcorderResolution());
            case 12:
                ResolutionSettings resolutionSettings12 = this.settings;
                return FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X3) ? resolutionSettings12.settings.getValue(SettingKey.ZOOM_X3) : 0;
            case 13:
                return this.settings.getBackCamcorderResolution();
            case 14:
                ResolutionSettings resolutionSettings13 = this.settings;
                // Returns the ratio type of the super-steady resolution rather than the resolution
                // itself.
                return DeviceUtils.getCamcorderRatioType(resolutionSettings13.settings.getValue(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION));
            case 15:
                ResolutionSettings resolutionSettings14 = this.settings;
                CameraSettings cameraSettings9 = resolutionSettings14.settings;
                SettingKey settingKey6 = SettingKey.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION;
                // A stored value that is not a wide resolution is replaced by the representative
                // 16:9 resolution id, as in case 9.
                if (!DeviceUtils.isWideResolution(Resolution.getResolution(cameraSettings9.getValue(settingKey6)))) {
                    return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
                }
                return cameraSettings9.getValue(settingKey6);
            case 16:
                ResolutionSettings resolutionSettings15 = this.settings;
                CameraSettings cameraSettings10 = resolutionSettings15.settings;
                SettingKey settingKey7 = SettingKey.MODE_CUSTOM_SETTING;
                // Mode 36 returns the pro wide resolution as stored, without the wide check
                // applied further down.
                if (cameraSettings10.getOverrideValue(settingKey7) == 36) {
                    return cameraSettings10.getValue(SettingKey.BACK_CAMCORDER_PRO_WIDE_RESOLUTION);
                }
                // Mode 1 with any nonzero back stabilization value uses the super-steady wide
                // resolution instead of the plain wide one.
                if (cameraSettings10.getOverrideValue(settingKey7) == 1 && cameraSettings10.getValue(SettingKey.BACK_SUPER_VIDEO_STABILIZATION) != 0) {
                    return cameraSettings10.getValue(SettingKey.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
                }
                SettingKey settingKey8 = SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION;
                if (!DeviceUtils.isWideResolution(Resolution.getResolution(cameraSettings10.getValue(settingKey8)))) {
                    return Resolution.getId(FeatureChecker.getString(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
                }
                return cameraSettings10.getValue(settingKey8);
            case 17:
                CameraSettings cameraSettings11 = this.settings.settings;
                SettingKey settingKey9 = SettingKey.MODE_CUSTOM_SETTING;
                // Same lookup as RecordingSettingSupplier index 2: the lens key comes from the
                // mode override.
                return cameraSettings11.getValue(ShootingModeUtil.getBackLensType(cameraSettings11.getOverrideValue(settingKey9)));
            case 18:
                return DeviceUtils.getCameraRatioType(this.settings.getBackCameraResolution());
            case 19:
                // Cases 18 and 19 reduce the back camera resolution to its ratio type and its size
                // type respectively.
                return DeviceUtils.getCameraSizeType(this.settings.getBackCameraResolution());
            case 20:
                ResolutionSettings resolutionSettings16 = this.settings;
                // Bokeh supplier 0 covers the back and 1 the front; each returns Integer.MIN_VALUE
                // outside mode 32.
                return resolutionSettings16.settings.selectByFacing(new BokehTypeSupplier(resolutionSettings16, 0), new BokehTypeSupplier(resolutionSettings16, 1));
            case 21:
                return this.settings.getBackCameraResolution();
            case 22:
                ResolutionSettings resolutionSettings17 = this.settings;
                CameraSettings cameraSettings12 = resolutionSettings17.settings;
                int value = cameraSettings12.getValue(SettingKey.AUDIO_INPUT_TYPE);
                // The input type selects the level key: 3 is wired, 4 Bluetooth, 5 Bluetooth mix,
                // and any other value the internal mic. For example, 4 fails the first test,
                // passes the second and gives AUDIO_BLUETOOTH_INPUT_LEVEL.
                return cameraSettings12.getValue(value != 3 ? value != 4 ? value != 5 ? SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL : SettingKey.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL : SettingKey.AUDIO_BLUETOOTH_INPUT_LEVEL : SettingKey.AUDIO_WIRED_INPUT_LEVEL);
            case 23:
                ResolutionSettings resolutionSettings18 = this.settings;
                CameraSettings cameraSettings13 = resolutionSettings18.settings;
                // Cases 23, 24 and 25 repeat RecordingSettingSupplier indexes 0, 4 and 8, which
                // are back-only.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO) ? cameraSettings13.getValue(SettingKey.BACK_CALNELIA_MOTION_SPEED) : cameraSettings13.getValue(SettingKey.RECORDING_MOTION_SPEED);
            case 24:
                ResolutionSettings resolutionSettings19 = this.settings;
                CameraSettings cameraSettings14 = resolutionSettings19.settings;
                return cameraSettings14.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 0 ? cameraSettings14.getValue(SettingKey.BACK_PHOTO_FILTER) : resolutionSettings19.getSettingValue(SettingKey.BACK_PHOTO_FILTER);
            case 25:
                ResolutionSettings resolutionSettings20 = this.settings;
                return resolutionSettings20.isPortraitFilterEnabled() ? resolutionSettings20.settings.getValue(SettingKey.BACK_PORTRAIT_FILTER) : resolutionSettings20.getSettingValue(SettingKey.BACK_PORTRAIT_FILTER);
            case 26:
                ResolutionSettings resolutionSettings21 = this.settings;
                // Ratio type of the camcorder resolution for the current facing, via
                // RecordingSettingSupplier indexes 6 and 7.
                return resolutionSettings21.settings.selectByFacing(new RecordingSettingSupplier(resolutionSettings21, 6), new RecordingSettingSupplier(resolutionSettings21, 7));
            case 27:
                CameraSettings cameraSettings15 = this.settings.settings;
                // Camcorder resolution for whichever camera id is currently active.
                return cameraSettings15.getCamcorderResolution(cameraSettings15.getCameraId());
            case 28:
                ResolutionSettings resolutionSettings22 = this.settings;
                // Lens type for the current facing: back through the mode-derived key (index 2),
                // front through FRONT_CAMERA_LENS_TYPE (index 3).
                return resolutionSettings22.settings.selectByFacing(new RecordingSettingSupplier(resolutionSettings22, 2), new RecordingSettingSupplier(resolutionSettings22, 3));
            default:
                CameraSettings cameraSettings16 = this.settings.settings;
                return cameraSettings16.getResolution(cameraSettings16.getCameraId());
        }
    }
}
