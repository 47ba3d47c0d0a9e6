/*
 * Reads one int setting from a ResolutionSettings, with the setting chosen by caseIndex, which is
 * fixed at construction, so one class backs many ValueSupplier callbacks. Many branches first
 * check the MODE_CUSTOM_SETTING override on the wrapped CameraSettings. Depending on it they
 * return a constant, read the raw stored value with CameraSettings.getValue, or go through
 * ResolutionSettings.getSettingValue. Other branches check FeatureChecker flags or delegate to
 * CameraSettings.selectByFacing with a pair of RecordingSettingSupplier objects. Watermark keys
 * are resolved through ProKeyTables.getWatermarkRestriction, using whether
 * WATERMARK_RESTRICTION_MODE is 1.
 */
package app.camera.settings2;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.camera2.ProKeyTables;

/**
 * 按 caseIndex 分发的设置取值器，每个分支从 ResolutionSettings 读取一项设置值。
 */
public final class SettingGetter2 implements ValueSupplier {
    // 分支编号，决定 get() 读取哪一项设置
    public final int caseIndex;

    public final ResolutionSettings settings;

    public SettingGetter2(ResolutionSettings settings, int caseIndex) {
        this.caseIndex = caseIndex;
        this.settings = settings;
    }

    @Override
    public final int get() {
        switch (caseIndex) {
            case 0: {
                final SettingKey key = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings = this.settings.settings;

                // An override of Integer.MIN_VALUE makes this fall back to the frontZoom field;
                // any other override, such as 0, is returned as is.
                return (cameraSettings.getOverrideValue(key) != Integer.MIN_VALUE
                ? cameraSettings.getOverrideValue(key) : cameraSettings.frontZoom);
            }
            case 1:
                final ResolutionSettings resolutionSettings = this.settings;

                final SettingKey key1 = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings1 = resolutionSettings.settings;

                // With override 3 or 36 the raw stored MULTI_AF_MODE is read; every other override
                // goes through ResolutionSettings.getSettingValue instead. SettingSetter2 case 1
                // writes this key only in those two modes.
                return (cameraSettings1.getOverrideValue(key1) != 3 && cameraSettings1.getOverrideValue(key1) != 36
                ? resolutionSettings.getSettingValue(SettingKey.MULTI_AF_MODE) : cameraSettings1.getValue(SettingKey.MULTI_AF_MODE));
            case 2:
                // Returns the ratio value derived from the same resolution that case 14 returns
                // raw.
                return DeviceUtils.getRatioValue(this.settings.getBackProCamcorderResolution());
            case 3:
                final ResolutionSettings resolutionSettings1 = this.settings;

                final SettingKey key2 = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings2 = resolutionSettings1.settings;

                // Outside override 33 a constant is returned without reading the stored key: 1
                // here, and 2 in case 4.
                return (cameraSettings2.getOverrideValue(key2) != 33
                ? 1 : cameraSettings2.getValue(SettingKey.MULTI_RECORDING_LENS_TYPE));
            case 4:
                final ResolutionSettings resolutionSettings2 = this.settings;

                final SettingKey key3 = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings3 = resolutionSettings2.settings;

                return (cameraSettings3.getOverrideValue(key3) != 33
                ? 2 : cameraSettings3.getValue(SettingKey.MULTI_RECORDING_TYPE));
            case 5: {
                final CameraSettings cameraSettings4 = this.settings.settings;

                // The flag here comes from app.camera.feature.CameraFeature, not the imported
                // app.feature2 class. Panorama type is returned only when the flag is on, the
                // effective mode is 5 (the override, or frontZoom when the override is
                // Integer.MIN_VALUE), and DUAL_PANORAMA_MENU is 1. Every other path falls out of
                // the block and returns 0. Example: override MIN_VALUE, frontZoom 5 and menu 1
                // yield PANORAMA_TYPE.
                if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_CAMERA_ASSISTANT_DUAL_PANORAMA)) {
                    final SettingKey key4 = SettingKey.MODE_CUSTOM_SETTING;

                    if (((cameraSettings4.getOverrideValue(key4) != Integer.MIN_VALUE ?
                    cameraSettings4.getOverrideValue(key4) : cameraSettings4.frontZoom) == 5)
                    && cameraSettings4.getValue(SettingKey.DUAL_PANORAMA_MENU) == 1) {
                        return cameraSettings4.getValue(SettingKey.PANORAMA_TYPE);
                    }
                }
            }
            return 0;
            case 6:
                final ResolutionSettings resolutionSettings3 = this.settings;

                final SettingKey key5 = SettingKey.WATERMARK_MODEL_NAME;
                final SettingKey key6 = SettingKey.WATERMARK_RESTRICTION_MODE;
                final CameraSettings cameraSettings5 = resolutionSettings3.settings;

                // The restriction flag is true only when WATERMARK_RESTRICTION_MODE reads exactly
                // 1, and it selects which model-name key ProKeyTables returns for the read.
                return cameraSettings5.getValue(ProKeyTables.getWatermarkRestriction(key5, cameraSettings5.getValue(key6) == 1));
            case 7: {
                final ResolutionSettings resolutionSettings4 = this.settings;
                final RecordingSettingSupplier recordingSettingSupplier = new RecordingSettingSupplier(resolutionSettings4, 4);
                final RecordingSettingSupplier recordingSettingSupplier1 = new RecordingSettingSupplier(resolutionSettings4, 5);

                // The result comes from CameraSettings.selectByFacing, given suppliers built with
                // indices 4 and 5; case 9 does the same with 8 and 9.
                return resolutionSettings4.settings.selectByFacing(recordingSettingSupplier, recordingSettingSupplier1);
            }
            case 8:
                final ResolutionSettings resolutionSettings5 = this.settings;

                final SettingKey key7 = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings6 = resolutionSettings5.settings;

                // Only override 3 reads the raw stored PICTURE_FORMAT; all other overrides go
                // through getSettingValue.
                return (cameraSettings6.getOverrideValue(key7) != 3 ? resolutionSettings5.getSettingValue(SettingKey.PICTURE_FORMAT) : cameraSettings6.getValue(SettingKey.PICTURE_FORMAT));
            case 9: {
                final ResolutionSettings resolutionSettings6 = this.settings;
                final RecordingSettingSupplier recordingSettingSupplier2 = new RecordingSettingSupplier(resolutionSettings6, 8);
                final RecordingSettingSupplier recordingSettingSupplier3 = new RecordingSettingSupplier(resolutionSettings6, 9);

                return resolutionSettings6.settings.selectByFacing(recordingSettingSupplier2, recordingSettingSupplier3);
            }
            case 10:
                final ResolutionSettings resolutionSettings7 = this.settings;

                SettingKey key8 = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings7 = resolutionSettings7.settings;

                // Outside override 32 the LUT reads as 0, whatever is stored.
                return (cameraSettings7.getOverrideValue(key8) != 32 ? 0 : cameraSettings7.getValue(SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT));
            case 11: {
                final SettingKey settingKey = SettingKey.PRO_DISPLAY_PLUS_MODE;
                final int _settingValue = this.settings.settings.getValue(settingKey);

                // A stored 3 is reported as 1 when SUPPORT_PRO_MONITOR_VIEW is off. For example,
                // stored 3 returns 1 with the feature off and 3 with it on; any other stored value
                // passes through. Case 12 applies the same rule to the video key.
                return _settingValue == 3 && !FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_MONITOR_VIEW) ? 1 : _settingValue;
            }
            case 12: {
                final SettingKey settingKey1 = SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE;
                final int _settingValue1 = this.settings.settings.getValue(settingKey1);

                return _settingValue1 == 3 && !FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_MONITOR_VIEW) ? 1 : _settingValue1;
            }
            case 13:
                final ResolutionSettings resolutionSettings8 = this.settings;

                final SettingKey key9 = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings8 = resolutionSettings8.settings;

                // 0 is returned only when the override is not 36 and the indicator is 0. With
                // override 36 the stored mic value is returned even if the indicator is 0.
                // SettingSetter2 case 9 writes the indicator and the mic together.
                return (cameraSettings8.getOverrideValue(key9) != 36 && cameraSettings8.getValue(SettingKey.RECORDING_360_BT_MIC_INDICATOR) == 0 ? 0 : cameraSettings8.getValue(SettingKey.RECORDING_360_BT_MIC));
            case 14:
                // Raw back pro camcorder resolution; case 2 returns its ratio value.
                return this.settings.getBackProCamcorderResolution();
            case 15:
                final ResolutionSettings resolutionSettings9 = this.settings;
                final CameraSettings cameraSettings9 = resolutionSettings9.settings;

                // Without night auto calnelia, the shared RECORDING_MOTION_SPEED is read instead
                // of the per-facing suppliers 0 and 1.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)
                ? cameraSettings9.selectByFacing(new RecordingSettingSupplier(resolutionSettings9, 0),
                new RecordingSettingSupplier(resolutionSettings9, 1))
                : cameraSettings9.getValue(SettingKey.RECORDING_MOTION_SPEED);
            case 16:
                final ResolutionSettings resolutionSettings10 = this.settings;

                final SettingKey key10 = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings10 = resolutionSettings10.settings;

                // Override 3 reads the pro shutter key that getProKey returns with true, and
                // override 36 the one it returns with false. Any other override reads the wide or
                // normal back pro shutter key through getSettingValue, picked by
                // isBackWideProLens().
                return (cameraSettings10.getOverrideValue(key10) == 3
                ? cameraSettings10.getValue(cameraSettings10.getProKey(SettingKey.SHUTTER_SPEED, true)) :
                cameraSettings10.getOverrideValue(key10) == 36 ? cameraSettings10
                        .getValue(cameraSettings10.getProKey(SettingKey.SHUTTER_SPEED, false)) :
                resolutionSettings10.getSettingValue(cameraSettings10.isBackWideProLens() ?
                SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED : SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED));
            // Any index outside 0 to 16, including negative ones, reads the watermark time key,
            // resolved with the same restriction flag as case 6.
            default: // watermark time supplier
                final ResolutionSettings resolutionSettings11 = this.settings;

                final SettingKey key11 = SettingKey.WATERMARK_TIME;
                final SettingKey key12 = SettingKey.WATERMARK_RESTRICTION_MODE;
                final CameraSettings cameraSettings11 = resolutionSettings11.settings;

                return cameraSettings11.getValue(ProKeyTables.getWatermarkRestriction(key11, cameraSettings11.getValue(key12) == 1));
        }
    }
}
