/*
 * Routes an int from a settings control to one or more keys of a ResolutionSettings, with the
 * route chosen by the index fixed at construction. Many routes first check a condition, such as
 * the MODE_CUSTOM_SETTING override, a device feature flag or the watermark restriction mode, and
 * either write nothing or pick which key variant to write. Indicator routes write a key whose
 * write can change another key's effective value. They compare that effective value before and
 * after the write and call notifyChanged on its SettingValue themselves. Routes for "keep" options
 * toggle linked keys on the inner CameraSettings before storing the option.
 */
package app.camera.settings2;

import app.camera.settings.SettingKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import util.SettingKeyUtils;

import java.util.Objects;

public final class SettingDispatcher implements IntSetter {
    /**
     * Selects the route in set: 0 to 27 are named cases, and any other value falls to the
     * watermark-date route.
     */
    public final int index;
    public final ResolutionSettings settings;

    public SettingDispatcher(ResolutionSettings settings, int i) {
        this.index = i;
        this.settings = settings;
    }

    @Override // app.camera.settings2.IntSetter
    public final void set(int value) {
        SettingKey settingKey;
        SettingKey settingKey2;
        SettingKey settingKey3;
        switch (this.index) {
            case 0:
                ResolutionSettings resolutionSettings = this.settings;
                // The front photo filter is stored only while the mode override is 0; in any other
                // mode the value is dropped.
                if (resolutionSettings.settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 0) {
                    resolutionSettings.setSetting(SettingKey.FRONT_PHOTO_FILTER, value);
                    return;
                }
                return;
            case 1:
                ResolutionSettings resolutionSettings2 = this.settings;
                // The input is ignored unless the portrait filter is enabled.
                if (resolutionSettings2.isPortraitFilterEnabled()) {
                    resolutionSettings2.setSetting(SettingKey.FRONT_PORTRAIT_FILTER, value);
                    return;
                }
                return;
            case 2:
                ResolutionSettings resolutionSettings3 = this.settings;
                SettingKey settingKey4 = SettingKey.HLG_INDICATOR;
                // The indicator is written before the value, and both receive the same int.
                resolutionSettings3.setSetting(settingKey4, value);
                resolutionSettings3.setSetting(SettingKey.HLG, value);
                return;
            case 3:
                ResolutionSettings resolutionSettings4 = this.settings;
                CameraSettings cameraSettings4 = resolutionSettings4.settings;
                // HLG is read before and after the indicator write so that a change to its
                // effective value can be detected.
                int previousValue = cameraSettings4.getEffectiveValue(SettingKey.HLG);
                resolutionSettings4.setSetting(SettingKey.HLG_INDICATOR, value);
                int newValue = cameraSettings4.getEffectiveValue(SettingKey.HLG);
                // Setting the indicator may change the linked value; notify its listeners
                if (previousValue != newValue) {
                    SettingValue settingValue = (SettingValue) cameraSettings4.settingsMap.get(SettingKey.HLG);
                    Objects.requireNonNull(settingValue);
                    settingValue.notifyChanged(previousValue, newValue);
                }
                return;
            case 4:
                ResolutionSettings resolutionSettings5 = this.settings;
                CameraFeature cameraFeature = CameraFeature.SUPPORT_HDR_VIDEOS_MENU;
                boolean z = FeatureChecker.getBoolean(cameraFeature);
                SettingKey settingKey6 = SettingKey.HDR10_RECORDING_INDICATOR;
                // With SUPPORT_HDR_VIDEOS_MENU both written keys are the HDR10_PLUS variants,
                // otherwise both are the HDR10_RECORDING variants, so the indicator and the value
                // always belong to the same family.
                if (z) {
                    settingKey6 = SettingKey.HDR10_PLUS_INDICATOR;
                }
                resolutionSettings5.setSetting(settingKey6, value);
                if (FeatureChecker.getBoolean(cameraFeature)) {
                    settingKey3 = SettingKey.HDR10_PLUS;
                } else {
                    settingKey3 = SettingKey.HDR10_RECORDING;
                }
                resolutionSettings5.setSetting(settingKey3, value);
                return;
            case 5:
                ResolutionSettings resolutionSettings6 = this.settings;
                CameraSettings cameraSettings6 = resolutionSettings6.settings;
                CameraFeature cameraFeature2 = CameraFeature.SUPPORT_HDR_VIDEOS_MENU;
                // The flag is evaluated twice, once for the indicator key and once for the value
                // key; both reads choose the same family, PLUS or RECORDING.
                boolean z2 = FeatureChecker.getBoolean(cameraFeature2);
                SettingKey settingKey7 = SettingKey.HDR10_RECORDING_INDICATOR;
                if (FeatureChecker.getBoolean(cameraFeature2)) {
                    settingKey2 = SettingKey.HDR10_PLUS_INDICATOR;
                } else {
                    settingKey2 = settingKey7;
                }
                if (z2) {
                    settingKey = SettingKey.HDR10_PLUS;
                } else {
                    settingKey = SettingKey.HDR10_RECORDING;
                }
                // The effective value of the chosen HDR key is sampled around the indicator write,
                // as in the HLG route.
                int previousValue2 = cameraSettings6.getEffectiveValue(settingKey);
                resolutionSettings6.setSetting(settingKey2, value);
                int newValue2 = cameraSettings6.getEffectiveValue(settingKey);
                // Setting the indicator may change the linked value; notify its listeners
                if (previousValue2 != newValue2) {
                    SettingValue settingValue2 = (SettingValue) cameraSettings6.settingsMap.get(settingKey);
                    Objects.requireNonNull(settingValue2);
                    settingValue2.notifyChanged(previousValue2, newValue2);
                }
                return;
            case 6:
                ResolutionSettings resolutionSettings7 = this.settings;
                SettingKey settingKey8 = SettingKey.MODE_CUSTOM_SETTING;
                // Mode 12 is required. setSettingByDualMode is given a back key and a front key,
                // so the choice between them is left to ResolutionSettings.
                if (resolutionSettings7.settings.getOverrideValue(settingKey8) == 12) {
                    resolutionSettings7.setSettingByDualMode(SettingKey.BACK_CALNELIA_DURATION, SettingKey.FRONT_CALNELIA_DURATION, value);
                    return;
                }
                return;
            case 7:
                ResolutionSettings resolutionSettings8 = this.settings;
                SettingKey settingKey9 = SettingKey.WATERMARK_RESTRICTION_MODE;
                // An effective restriction mode of 1 makes resolveRestrictedKey return the
                // restricted variant of each watermark key; any other value returns the normal
                // one.
                boolean restricted = resolutionSettings8.settings.getEffectiveValue(settingKey9) == 1;
                SettingKey wm = SettingKeyUtils.resolveRestrictedKey(SettingKey.WATERMARK_INDICATOR, restricted);
                SettingKey watermarkKey = SettingKeyUtils.resolveRestrictedKey(SettingKey.WATERMARK, restricted);
                // The indicator and the watermark itself receive the same value, in that order.
                resolutionSettings8.setSetting(wm, value);
                resolutionSettings8.setSetting(watermarkKey, value);
                return;
            case 8:
                ResolutionSettings resolutionSettings9 = this.settings;
                SettingKey settingKey10 = SettingKey.MODE_CUSTOM_SETTING;
                if (resolutionSettings9.settings.getOverrideValue(settingKey10) == 12) {
                    // Like routes 6 and 10, this route writes only in mode 12 and drops the value
                    // in any other mode.
                    resolutionSettings9.setSetting(SettingKey.HYPER_LAPSE_NIGHT, value);
                    return;
                }
                return;
            case 9:
                ResolutionSettings resolutionSettings10 = this.settings;
                SettingKey settingKey11 = SettingKey.MODE_CUSTOM_SETTING;
                if (resolutionSettings10.settings.getOverrideValue(settingKey11) == 12) {
                    resolutionSettings10.setSetting(SettingKey.HYPER_LAPSE_NIGHT_AUTO, value);
                    return;
                }
                return;
            case 10:
                ResolutionSettings resolutionSettings11 = this.settings;
                SettingKey settingKey12 = SettingKey.MODE_CUSTOM_SETTING;
                if (resolutionSettings11.settings.getOverrideValue(settingKey12) == 12) {
                    resolutionSettings11.setSettingByDualMode(SettingKey.HYPER_LAPSE_NIGHT_AUTO, SettingKey.FRONT_HYPER_LAPSE_NIGHT_AUTO, value);
                    return;
                }
                return;
            case 11:
                ResolutionSettings resolutionSettings12 = this.settings;
                // The ISO value goes through setSettingForMode, which receives only the key and
                // the value and works out the mode itself.
                resolutionSettings12.setSettingForMode(SettingKey.ISO, value);
                return;
            case 12:
                ResolutionSettings resolutionSettings13 = this.settings;
                resolutionSettings13.setSetting(SettingKey.KEEP_CAMERA_MODE, value);
                return;
            case 13:
                ResolutionSettings resolutionSettings14 = this.settings;
                // The linked keys are activated when the value is 1 and deactivated for any other
                // value, and this happens before the option itself is stored.
                resolutionSettings14.settings.setLinkedKeysActive(SettingKey.KEEP_FILTERS, value == 1);
                resolutionSettings14.setSetting(SettingKey.KEEP_FILTERS, value);
                return;
            case 14:
                ResolutionSettings resolutionSettings15 = this.settings;
                resolutionSettings15.settings.setLinkedKeysActive(SettingKey.KEEP_EXPOSURE_VALUE, value == 1);
                resolutionSettings15.setSetting(SettingKey.KEEP_EXPOSURE_VALUE, value);
                return;
            case 15:
                ResolutionSettings resolutionSettings16 = this.settings;
                resolutionSettings16.settings.setLinkedKeysActive(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE, value == 1);
                resolutionSettings16.setSetting(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE, value);
                // After the option is stored, the sensor crop is recomputed for the current facing
                // so that it reflects the new wide-angle choice.
                resolutionSettings16.settings.updateSensorCrop(resolutionSettings16.settings.getFacing());
                return;
            case 16:
                ResolutionSettings resolutionSettings17 = this.settings;
                resolutionSettings17.setSetting(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION, value);
                return;
            case 17:
                ResolutionSettings resolutionSettings18 = this.settings;
                resolutionSettings18.setSetting(SettingKeyUtils.resolveRestrictedKey(SettingKey.WATERMARK_ALIGNMENT, resolutionSettings18.settings.getEffectiveValue(SettingKey.WATERMARK_RESTRICTION_MODE) == 1), value);
                return;
            case 18:
                ResolutionSettings resolutionSettings19 = this.settings;
                resolutionSettings19.settings.setLinkedKeysActive(SettingKey.KEEP_PORTRAIT_ZOOM, value == 1);
                resolutionSettings19.setSetting(SettingKey.KEEP_PORTRAIT_ZOOM, value);
                return;
            case 19:
                ResolutionSettings resolutionSettings20 = this.settings;
                resolutionSettings20.settings.setLinkedKeysActive(SettingKey.KEEP_SUPER_STEADY, value == 1);
                resolutionSettings20.setSetting(SettingKey.KEEP_SUPER_STEADY, value);
                return;
            case 20:
                ResolutionSettings resolutionSettings21 = this.settings;
                SettingKey settingKey13 = SettingKey.BACK_CAMCORDER_RESOLUTION;
                int effectiveValue = resolutionSettings21.settings.getEffectiveValue(settingKey13);
                // The back camcorder resolution is read before the open-gate write and passed to
                // applyValueChange afterwards, so that call receives the value from before the
                // write. The open-gate key is resolved through getStorageVariantKey.
                resolutionSettings21.setSetting(resolutionSettings21.settings.getStorageVariantKey(SettingKey.BACK_CAMCORDER_OPEN_GATE_RESOLUTION), value);
                resolutionSettings21.applyValueChange(settingKey13, effectiveValue);
                return;
            case 21:
                ResolutionSettings resolutionSettings22 = this.settings;
                // Like ISO, the Kelvin value is stored for the current mode through
                // setSettingForMode.
                resolutionSettings22.setSettingForMode(SettingKey.KELVIN_VALUE, value);
                return;
            case 22:
                ResolutionSettings resolutionSettings23 = this.settings;
                // Both log indicators are reset to 0 before LOG_VIDEO takes the new value.
                resolutionSettings23.setSetting(SettingKey.LOG_VIDEO_INDICATOR, 0);
                resolutionSettings23.setSetting(SettingKey.LOG_PRO_VIDEO_INDICATOR, 0);
                resolutionSettings23.setSetting(SettingKey.LOG_VIDEO, value);
                return;
            case 23:
                ResolutionSettings resolutionSettings24 = this.settings;
                CameraSettings cameraSettings24 = resolutionSettings24.settings;
                int previousValue3 = cameraSettings24.getEffectiveValue(SettingKey.LOG_VIDEO);
                // In mode 36 the pro indicator is written, otherwise the plain one, and LOG_VIDEO
                // is sampled around that write as in the other indicator routes.
                if (cameraSettings24.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING) == 36) {
                    resolutionSettings24.setSetting(SettingKey.LOG_PRO_VIDEO_INDICATOR, value);
                } else {
                    resolutionSettings24.setSetting(SettingKey.LOG_VIDEO_INDICATOR, value);
                }
                int newValue3 = cameraSettings24.getEffectiveValue(SettingKey.LOG_VIDEO);
                // Setting the indicator may change the linked value; notify its listeners
                if (previousValue3 != newValue3) {
                    SettingValue settingValue3 = (SettingValue) cameraSettings24.settingsMap.get(SettingKey.LOG_VIDEO);
                    Objects.requireNonNull(settingValue3);
                    settingValue3.notifyChanged(previousValue3, newValue3);
                }
                return;
            case 24:
                ResolutionSettings resolutionSettings25 = this.settings;
                // Turning the log mode off (value 0) also clears the log indicator; any other
                // value leaves the indicator alone.
                if (value == 0) {
                    resolutionSettings25.setSetting(SettingKey.LOG_VIDEO_INDICATOR, 0);
                }
                resolutionSettings25.setSetting(SettingKey.LOG_VIDEO_MODE, value);
                return;
            case 25:
                ResolutionSettings resolutionSettings26 = this.settings;
                // The key to write is supplied by the inner settings rather than fixed here; route
                // 26 does the same for the last-used key.
                resolutionSettings26.setSetting(resolutionSettings26.settings.getManualColorTuneKey(), value);
                return;
            case 26:
                ResolutionSettings resolutionSettings27 = this.settings;
                resolutionSettings27.setSetting(resolutionSettings27.settings.getManualColorTuneLastUsedKey(), value);
                return;
            case 27:
                CameraSettings cameraSettings = this.settings.settings;
                // This route assigns frontZoom and the raw value of the MODE_CUSTOM_SETTING
                // SettingValue directly, without setSetting and without a notifyChanged call.
                cameraSettings.frontZoom = value;
                ((SettingValue) cameraSettings.settingsMap.get(SettingKey.MODE_CUSTOM_SETTING)).value = value;
                return;
            default:
                ResolutionSettings resolutionSettings28 = this.settings;
                SettingKey settingKey14 = SettingKey.WATERMARK_RESTRICTION_MODE;
                // The watermark date follows the same restricted-variant choice as the other
                // watermark routes.
                resolutionSettings28.setSetting(SettingKeyUtils.resolveRestrictedKey(SettingKey.WATERMARK_DATE, resolutionSettings28.settings.getEffectiveValue(settingKey14) == 1), value);
                return;
        }
    }
}
