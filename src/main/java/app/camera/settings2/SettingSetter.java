/*
 * Routes one int into the settings held by a ResolutionSettings target, with the destination
 * chosen by an index fixed at construction. Most branches first check the current mode (via
 * settings.getOverrideValue(MODE_CUSTOM_SETTING)), the camera facing or a feature flag, then call
 * setSetting, setSettingForMode or setSettingByDualMode with a resolved SettingKey. Where a write
 * affects values observed elsewhere, the branch reads the old effective value before writing, then
 * notifies a SettingValue controller or calls applyValueChange, so that order of read, write and
 * notify must be kept. Many branches drop the value silently when their condition fails.
 */
package app.camera.settings2;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.camera2.ResolutionMappings;

import java.util.EnumMap;
import java.util.Map;

/**
 * Writes an int value into the setting selected by {@link #index}.
 */
public final class SettingSetter implements IntSetter {
    /**
     * Selects the branch in set(); 0 to 28 have their own cases, and any other value runs the
     * HYPER_LAPSE_NIGHT_AUTO branch.
     */
    public final int index;
    /**
     * Every branch writes through this target or its settings field, so it must be non-null before
     * set() is called.
     */
    public final ResolutionSettings target;

    public SettingSetter(ResolutionSettings target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void set(int value) {
        switch (this.index) {
            case 0: {
                ResolutionSettings rs = this.target;
                // When the portrait filter is not enabled, the value is discarded with no write
                // and no error.
                if (rs.isPortraitFilterEnabled()) {
                    rs.setSetting(SettingKey.BACK_PORTRAIT_FILTER, value);
                }
                break;
            }
            case 1: {
                ResolutionSettings result = this.target;
                // Two SettingConsumer2 callbacks bound to the same target, with indices 8 and 9,
                // are passed along with the value; dispatchByMode decides which one receives it.
                // Index 2 does the same with indices 4 and 5.
                result.dispatchByMode(
                        new SettingConsumer2(result, 8),
                        new SettingConsumer2(result, 9), value);
                break;
            }
            case 2: {
                ResolutionSettings result = this.target;
                result.dispatchByMode(
                        new SettingConsumer2(result, 4),
                        new SettingConsumer2(result, 5), value);
                break;
            }
            case 3: {
                ResolutionSettings result2 = this.target;
                CameraSettings settings = result2.settings;
                // A facing of 1 sends the value to the front camera resolution; every other facing
                // takes the back path.
                if (settings.getCameraFacing(settings.getCameraId()) == 1) {
                    result2.setFrontCameraResolution(value);
                } else {
                    CameraSettings cs = result2.settings;
                    if (cs.getCameraId() == CameraId.BACK_WIDE) {
                        // Translate the wide-lens resolution back to its mapped key
                        Resolution res = Resolution.getResolution(value);
                        // Scans the mapping for an entry whose value string equals the incoming
                        // resolution's string and, on the first match, swaps in the resolution
                        // named by that entry's key. Example: with an entry K to V and an incoming
                        // resolution whose string is V, the back resolution is stored as K's id;
                        // with no match, the incoming id is stored unchanged.
                        for (Map.Entry<String, String> entry : ResolutionMappings.backWideResolutions.entrySet()) {
                            if (entry.getValue().equals(res.getString())) {
                                res = Resolution.getResolution(entry.getKey());
                                break;
                            }
                        }
                        result2.setBackCameraResolution(res.getId());
                    } else {
                        result2.setBackCameraResolution(value);
                    }
                }
                break;
            }
            case 4: {
                ResolutionSettings s4 = this.target;
                // getClass() only forces a NullPointerException when the target is null, before
                // any setting is read; the later getClass calls serve the same purpose.
                s4.getClass();
                SettingKey key = SettingKey.APV_LOG_INDICATOR;
                CameraSettings c4 = s4.settings;
                // The write and the notifications happen only when the value changes, so repeating
                // the current value does nothing.
                if (c4.getEffectiveValue(key) != value) {
                    s4.setSetting(key, value);
                    EnumMap<SettingKey, SettingValue> controllers = c4.settingsMap;
                    SettingKey recKey = SettingKey.BACK_CAMCORDER_RESOLUTION;
                    SettingValue ctrl = controllers.get(recKey);
                    // notifyChanged receives the same current effective value as both old and new,
                    // so the recording resolution is unchanged while both resolution controllers
                    // are still signalled after the indicator write.
                    ctrl.notifyChanged(c4.getEffectiveValue(recKey), c4.getEffectiveValue(recKey));
                    EnumMap<SettingKey, SettingValue> proCtrls = c4.settingsMap;
                    SettingKey proRecKey = SettingKey.BACK_CAMCORDER_PRO_RESOLUTION;
                    SettingValue proCtrl = proCtrls.get(proRecKey);
                    proCtrl.notifyChanged(c4.getEffectiveValue(proRecKey), c4.getEffectiveValue(proRecKey));
                }
                break;
            }
            case 5: {
                ResolutionSettings s5 = this.target;
                s5.getClass();
                // setSettingForMode picks the mode-specific storage inside the target; indices 15
                // and 18 use it the same way for FOCUS_LENGTH and FOCUS_TYPE.
                s5.setSettingForMode(SettingKey.COLOR_TINT, value);
                break;
            }
            case 6: {
                ResolutionSettings s6 = this.target;
                CameraSettings c6 = s6.settings;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL)) {
                    // With the feature flag off, nothing is written. In mode 1 the write happens
                    // only when DUAL_RECORDING_IN_VIDEO_MODE is nonzero; among all other modes,
                    // only 33, 39 and 42 accept it. Index 7 applies the same gate to
                    // DUAL_PIP_TYPE.
                    int mode = c6.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING);
                    if (mode != 1) {
                        if (mode == 33 || mode == 39 || mode == 42) {
                            s6.setSetting(SettingKey.DUAL_PIP_STATE, value);
                        }
                    } else if (c6.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                        s6.setSetting(SettingKey.DUAL_PIP_STATE, value);
                    }
                }
                break;
            }
            case 7: {
                ResolutionSettings s7 = this.target;
                CameraSettings c7 = s7.settings;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL)) {
                    int mode = c7.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING);
                    if (mode != 1) {
                        if (mode == 33 || mode == 39 || mode == 42) {
                            s7.setSetting(SettingKey.DUAL_PIP_TYPE, value);
                        }
                    } else if (c7.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                        s7.setSetting(SettingKey.DUAL_PIP_TYPE, value);
                    }
                }
                break;
            }
            case 8: {
                ResolutionSettings s8 = this.target;
                s8.getClass();
                SettingKey key = SettingKey.MODE_CUSTOM_SETTING;
                // Only mode 3 stores a metering value; every other mode discards it.
                if (s8.settings.getOverrideValue(key) == 3) {
                    s8.setSetting(SettingKey.EXPOSURE_METERING, value);
                }
                break;
            }
            case 9: {
                ResolutionSettings s9 = this.target;
                CameraSettings c9 = s9.settings;
                // CameraSettings maps the current mode to the key written here; index 10 does the
                // same for the zebra key through getRalvoDorZebraKey.
                s9.setSetting(c9.getRalvoDorKey(c9.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING)), value);
                break;
            }
            case 10: {
                ResolutionSettings s10 = this.target;
                CameraSettings c10 = s10.settings;
                s10.setSetting(c10.getRalvoDorZebraKey(c10.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING)), value);
                break;
            }
            case 11: {
                ResolutionSettings s11 = this.target;
                s11.getClass();
                SettingKey key = SettingKey.EXPOSURE_VALUE;
                CameraSettings c11 = s11.settings;
                // The effective EXPOSURE_VALUE is read before the write so the notification can
                // carry it as the old value. Example: with effective 2 and incoming 3, 3 is
                // written to the mode's exposure key and the EXPOSURE_VALUE controller is notified
                // with 2 and 3; incoming 2 does nothing.
                int evVal = c11.getEffectiveValue(key);
                if (evVal != value) {
                    s11.setSetting(c11.getExposureValueKey(c11.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING)), value);
                    EnumMap<SettingKey, SettingValue> controllers = c11.settingsMap;
                    SettingValue ctrl = controllers.get(key);
                    ctrl.notifyChanged(evVal, value);
                }
                break;
            }
            case 12: {
                ResolutionSettings s12 = this.target;
                s12.getClass();
                SettingKey key = SettingKey.MODE_CUSTOM_SETTING;
                // Mode 45 stores into BACK_MULTI_SCAN_FLASH only; every other mode lets
                // setSettingByDualMode choose between BACK_FLASH and FRONT_FLASH.
                if (s12.settings.getOverrideValue(key) == 45) {
                    s12.setSetting(SettingKey.BACK_MULTI_SCAN_FLASH, value);
                } else {
                    s12.setSettingByDualMode(SettingKey.BACK_FLASH, SettingKey.FRONT_FLASH, value);
                }
                break;
            }
            case 13: {
                ResolutionSettings result13 = this.target;
                result13.getClass();
                SettingKey key = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings settings = result13.settings;
                // The video key is used only in mode 1 when video settings are not overridden;
                // otherwise, including mode 1 with an override, ADAPTIVE_LENS_MODE is written.
                if (settings.getOverrideValue(key) == 1 && !settings.isVideoSettingOverridden()) {
                    result13.setSetting(SettingKey.VIDEO_ADAPTIVE_LENS_MODE, value);
                } else {
                    result13.setSetting(SettingKey.ADAPTIVE_LENS_MODE, value);
                }
                break;
            }
            case 14: {
                ResolutionSettings s14 = this.target;
                CameraSettings c14 = s14.settings;
                c14.getClass();
                SettingKey audioKey;
                int audioType = c14.getValue(SettingKey.AUDIO_INPUT_TYPE);
                // The current audio input type picks which input level receives the value: 5 the
                // Bluetooth mix level, 4 the Bluetooth level, 3 the wired level, and any other
                // type the internal microphone level. Example: type 4 with value 7 writes 7 to
                // AUDIO_BLUETOOTH_INPUT_LEVEL.
                switch (audioType) {
                    case 5:
                        audioKey = SettingKey.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL;
                        break;
                    case 4:
                        audioKey = SettingKey.AUDIO_BLUETOOTH_INPUT_LEVEL;
                        break;
                    case 3:
                        audioKey = SettingKey.AUDIO_WIRED_INPUT_LEVEL;
                        break;
                    default:
                        audioKey = SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL;
                        break;
                }
                s14.setSetting(audioKey, value);
                break;
            }
            case 15: {
                ResolutionSettings s15 = this.target;
                s15.getClass();
                s15.setSettingForMode(SettingKey.FOCUS_LENGTH, value);
                break;
            }
            case 16: {
                ResolutionSettings s16 = this.target;
                s16.getClass();
                s16.setSettingByDualMode(SettingKey.BACK_TIMER, SettingKey.FRONT_TIMER, value);
                break;
            }
            case 17: {
                ResolutionSettings s17 = this.target;
                s17.getClass();
                s17.setSetting(SettingKey.FOCUS_MODE, value);
                break;
            }
            case 18: {
                ResolutionSettings s18 = this.target;
                s18.getClass();
                s18.setSettingForMode(SettingKey.FOCUS_TYPE, value);
                break;
            }
            case 19: {
                ResolutionSettings s19 = this.target;
                s19.getClass();
                int mode = s19.settings.getOverrideValue(SettingKey.MODE_CUSTOM_SETTING);
                // Only mode 13 accepts a blur effect value.
                if (mode == 13) {
                    s19.setSetting(SettingKey.FOOD_BLUR_EFFECT, value);
                }
                break;
            }
            case 20: {
                ResolutionSettings incFC = this.target;
                incFC.getClass();
                SettingKey frontRecKey = SettingKey.FRONT_CAMCORDER_RESOLUTION;
                CameraSettings incFC_cs = incFC.settings;
                // The front recording resolution is captured before the open-gate write because
                // applyValueChange is passed the value as it was before that write. Index 21
                // follows the same order for the pro keys.
                int frontVal = incFC_cs.getEffectiveValue(frontRecKey);
                // getStorageVariantKey resolves which stored key backs the open-gate resolution
                // before the value is written to it.
                incFC.setSetting(incFC_cs.getStorageVariantKey(SettingKey.FRONT_CAMCORDER_OPEN_GATE_RESOLUTION), value);
                incFC.applyValueChange(frontRecKey, frontVal);
                break;
            }
            case 21: {
                ResolutionSettings incFCP = this.target;
                incFCP.getClass();
                SettingKey frontProKey = SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION;
                CameraSettings incFCP_cs = incFCP.settings;
                int frontProVal = incFCP_cs.getEffectiveValue(frontProKey);
                incFCP.setSetting(incFCP_cs.getStorageVariantKey(SettingKey.FRONT_CAMCORDER_PRO_OPEN_GATE_RESOLUTION), value);
                incFCP.applyValueChange(frontProKey, frontProVal);
                break;
            }
            case 22: {
                ResolutionSettings s22 = this.target;
                // Classification tests wide first, then 21:9, then normal, so a resolution that is
                // both wide and 21:9 updates only the wide key, and one matching none of the three
                // updates only FRONT_CAMCORDER_PRO_RESOLUTION.
                if (DeviceUtils.isWideResolution(Resolution.getResolution(value))) {
                    s22.setSetting(SettingKey.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, value);
                } else if (Resolution.getResolution(value).getAspectRatio() == AspectRatio.RATIO_21x9) {
                    s22.setSetting(SettingKey.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, value);
                } else {
                    if (DeviceUtils.isNormalResolution(Resolution.getResolution(value))) {
                        s22.setSetting(SettingKey.FRONT_CAMCORDER_PRO_NORMAL_RESOLUTION, value);
                    }
                }
                s22.setSetting(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, value);
                CameraSettings c22 = s22.settings;
                SettingValue ctrl = c22.settingsMap.get(SettingKey.FRONT_CAMCORDER_PRO_RATIO);
                // The ratio controller's value field is assigned the converted resolution directly
                // rather than through setSetting.
                ctrl.value = DeviceUtils.convertValue(value);
                break;
            }
            case 23: {
                ResolutionSettings s23 = this.target;
                s23.getClass();
                s23.setSettingByDualMode(SettingKey.BACK_VIDEO_BEAUTY_LEVEL, SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, value);
                break;
            }
            case 24: {
                this.target.setFrontCamcorderResolution(value);
                break;
            }
            case 25: {
                ResolutionSettings s25 = this.target;
                s25.getClass();
                SettingKey key = SettingKey.MODE_CUSTOM_SETTING;
                CameraSettings c25 = s25.settings;
                // Outside mode 1 the value is dropped entirely, including the ratio update.
                if (c25.getOverrideValue(key) == 1) {
                    // A wide resolution is also stored under the wide key; after that, the general
                    // super steady resolution and ratio field are updated for any resolution.
                    if (DeviceUtils.isWideResolution(Resolution.getResolution(value))) {
                        s25.setSetting(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, value);
                    }
                    s25.setSetting(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, value);
                    SettingValue ctrl = c25.settingsMap.get(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO);
                    ctrl.value = DeviceUtils.convertValue(value);
                }
                break;
            }
            case 26: {
                this.target.setFrontCameraResolution(value);
                break;
            }
            case 27: {
                ResolutionSettings s27 = this.target;
                s27.getClass();
                s27.setSettingByDualMode(SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, value);
                break;
            }
            case 28: {
                ResolutionSettings s28 = this.target;
                // The feature flag decides whether the speed goes to the front calnelia key or
                // the general recording key.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
                    s28.setSetting(SettingKey.FRONT_CALNELIA_MOTION_SPEED, value);
                } else {
                    s28.setSetting(SettingKey.RECORDING_MOTION_SPEED, value);
                }
                break;
            }
            default: {
                ResolutionSettings s30 = this.target;
                s30.getClass();
                SettingKey key = SettingKey.MODE_CUSTOM_SETTING;
                // Any index outside 0 to 28 reaches this branch, which writes only when the mode
                // is 12.
                if (s30.settings.getOverrideValue(key) == 12) {
                    s30.setSetting(SettingKey.HYPER_LAPSE_NIGHT_AUTO, value);
                }
                break;
            }
        }
    }
}
