/*
 * Writes one int setting into a ResolutionSettings, with the target chosen by caseIndex, which is
 * fixed at construction, so one class backs many IntSetter callbacks. Most branches call
 * ResolutionSettings.setSetting, some only when the MODE_CUSTOM_SETTING override has a given
 * value. Others route the value through dispatchByMode with a pair of SettingConsumer2 objects.
 * Where a write can change the effective value of another key, the branch reads that value before
 * and after the write and calls notifyChanged on that key's SettingValue from
 * CameraSettings.settingsMap. Watermark branches resolve their key through
 * ProKeyTables.getWatermarkRestriction, using the effective WATERMARK_RESTRICTION_MODE.
 */
package app.camera.settings2;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera2.DeviceUtils;
import app.camera2.ProKeyTables;
import app.camera2.ShootingModeUtil;

import java.util.Objects;

/**
 * 按 caseIndex 分发的设置写入器，每个分支把值写入 ResolutionSettings 的一项设置。
 */
public final class SettingSetter2 implements IntSetter {
    // 分支编号，决定 set() 写入哪一项设置
    public final int caseIndex;

    public final ResolutionSettings settings;

    public SettingSetter2(ResolutionSettings settings, int caseIndex) {
        this.caseIndex = caseIndex;
        this.settings = settings;
    }

    @Override
    public final void set(int value) {
        switch (caseIndex) {
            case 0: {
                ResolutionSettings resolutionSettings = this.settings;

                resolutionSettings.setSetting(SettingKey.APV, value);
                // Turning APV off (0) also clears the HDR and LOG indicators; any other value
                // leaves them as they are.
                if (value == 0) {
                    resolutionSettings.setSetting(SettingKey.APV_HDR_INDICATOR, 0);
                    resolutionSettings.setSetting(SettingKey.APV_LOG_INDICATOR, 0);
                }
                break;
            }
            case 1:
                final ResolutionSettings resolutionSettings1 = this.settings;

                final SettingKey key = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings = resolutionSettings1.settings;

                // MULTI_AF_MODE is written only under override 3 or 36, and other modes ignore the
                // value. This matches SettingGetter2 case 1, which reads the raw key only in those
                // modes.
                if (cameraSettings.getOverrideValue(key) == 3 || cameraSettings.getOverrideValue(key) == 36) {
                    resolutionSettings1.setSetting(SettingKey.MULTI_AF_MODE, value);
                }
                break;
            case 2:
                final ResolutionSettings resolutionSettings2 = this.settings;

                // Both open-gate indicators are reset to 0 before OPEN_GATE itself is written, for
                // every value including 0.
                resolutionSettings2.setOpenGateIndicator(0);
                resolutionSettings2.setOpenGateProIndicator(0);
                resolutionSettings2.setSetting(SettingKey.OPEN_GATE, value);
                break;
            case 3:
                final ResolutionSettings resolutionSettings3 = this.settings;

                // Only value 0 clears an indicator, and only the non-pro one; the pro indicator is
                // left as it is here.
                if (value == 0) {
                    resolutionSettings3.setOpenGateIndicator(0);
                }

                resolutionSettings3.setSetting(SettingKey.OPEN_GATE_MODE, value);
                break;
            case 4:
                this.settings.setOpenGateProIndicator(value);
                break;
            case 5:
                this.settings.setOpenGateIndicator(value);
                break;
            case 6:
                final ResolutionSettings resolutionSettings4 = this.settings;

                // dispatchByMode receives consumers 0 and 1, which write the back or front photo
                // filter; each drops the value unless the override is 0.
                resolutionSettings4.dispatchByMode(new SettingConsumer2(resolutionSettings4, 0), new SettingConsumer2
        (resolutionSettings4, 1), value);
                break;
            case 7:
                final ResolutionSettings resolutionSettings5 = this.settings;

                resolutionSettings5.setSetting(SettingKey.PICTURE_FORMAT, value);
                break;
            case 8:
                final ResolutionSettings resolutionSettings6 = this.settings;

                // Consumers 2 and 3 write the back or front portrait filter, each only when
                // isPortraitFilterEnabled() holds.
                resolutionSettings6.dispatchByMode(new SettingConsumer2(resolutionSettings6, 2), new SettingConsumer2
        (resolutionSettings6, 3), value);
                break;
            case 9:
                final ResolutionSettings resolutionSettings7 = this.settings;

                // The indicator and the mic get the same value, indicator first; SettingGetter2
                // case 13 returns the mic value based on the indicator and the override.
                resolutionSettings7.setSetting(SettingKey.RECORDING_360_BT_MIC_INDICATOR, value);
                resolutionSettings7.setSetting(SettingKey.RECORDING_360_BT_MIC, value);
                break;
            case 10:
                final ResolutionSettings resolutionSettings8 = this.settings;

                final SettingKey key2 = SettingKey.WATERMARK_FONT;
                final SettingKey key3 = SettingKey.WATERMARK_RESTRICTION_MODE;
                final CameraSettings cameraSettings2 = resolutionSettings8.settings;

                // The restriction flag is true only for an effective mode of 1, and it chooses
                // which font key ProKeyTables returns. Cases 15 to 17 resolve their keys the same
                // way.
                resolutionSettings8.setSetting(ProKeyTables.getWatermarkRestriction(key2, cameraSettings2.getEffectiveValue
                (key3) == 1), value);
                break;
            case 11:
                final ResolutionSettings resolutionSettings9 = this.settings;

                final SettingKey key4 = SettingKey.RECORDING_360_BT_MIC;
                final CameraSettings cameraSettings3 = resolutionSettings9.settings;

                // The mic's effective value is captured before the indicator write, so a change
                // caused by that write can be detected. Example: before 1 and after 0 calls
                // notifyChanged(1, 0) on the mic entry, while equal values send nothing.
                final int effectiveValue = cameraSettings3.getEffectiveValue(key4);

                resolutionSettings9.setSetting(SettingKey.RECORDING_360_BT_MIC_INDICATOR, value);

                final int effectiveValue1 = cameraSettings3.getEffectiveValue(key4);

                if (effectiveValue != effectiveValue1) {
                    final SettingValue settingValue = cameraSettings3.settingsMap.get(key4);

                    // Throws NullPointerException if settingsMap has no entry for the mic key.
                    Objects.requireNonNull(settingValue);
                    settingValue.notifyChanged(effectiveValue, effectiveValue1);
                }

                break;
            case 12: {
                final boolean supported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO);
                final ResolutionSettings resolutionSettings10 = this.settings;

                if (supported) {
                    // With night auto calnelia, consumers 6 and 7 write the back and front
                    // calnelia speeds; otherwise the shared RECORDING_MOTION_SPEED is written.
                    resolutionSettings10.dispatchByMode(new SettingConsumer2(resolutionSettings10, 6), new SettingConsumer2
            (resolutionSettings10, 7), value);
                } else {
                    resolutionSettings10.setSetting(SettingKey.RECORDING_MOTION_SPEED, value);
                }
                break;
            }
            case 13:
                final ResolutionSettings resolutionSettings11 = this.settings;

                // Shutter speed, and white balance in case 18, go through setSettingForMode
                // instead of a fixed key.
                resolutionSettings11.setSettingForMode(SettingKey.SHUTTER_SPEED, value);
                break;
            case 14:
                final ResolutionSettings resolutionSettings12 = this.settings;

                final SettingKey key5 = SettingKey.BACK_CAMCORDER_PRO_RESOLUTION;
                final CameraSettings cameraSettings4 = resolutionSettings12.settings;

                // The pro resolution's effective value must be read before the write, because
                // applyValueChange receives it as the old value after the open-gate resolution is
                // stored.
                final int effectiveValue2 = cameraSettings4.getEffectiveValue(key5);

                // The open-gate resolution is written to whatever key getStorageVariantKey returns
                // for it, not to the base key.
                resolutionSettings12.setSetting(cameraSettings4.getStorageVariantKey(SettingKey
            .BACK_CAMCORDER_PRO_OPEN_GATE_RESOLUTION), value);
                resolutionSettings12.applyValueChange(key5, effectiveValue2);
                break;
            case 15:
                final ResolutionSettings resolutionSettings13 = this.settings;

                final SettingKey key6 = SettingKey.WATERMARK_RESTRICTION_MODE;
                final CameraSettings cameraSettings5 = resolutionSettings13.settings;

                // The indicator key and the watermark key are both resolved with this one flag.
                final boolean bl = cameraSettings5.getEffectiveValue(key6) == 1;
                final SettingKey watermarkRestriction = ProKeyTables.getWatermarkRestriction(SettingKey.WATERMARK_INDICATOR, bl);
                final SettingKey watermarkRestriction1 = ProKeyTables.getWatermarkRestriction(SettingKey.WATERMARK, bl);
                // The watermark's effective value is compared before and after the indicator
                // write, and its entry is notified only if the value moved. requireNonNull throws
                // if the watermark key has no entry.
                final int effectiveValue3 = cameraSettings5.getEffectiveValue(watermarkRestriction1);

                resolutionSettings13.setSetting(watermarkRestriction, value);

                final int effectiveValue4 = cameraSettings5.getEffectiveValue(watermarkRestriction1);

                if (effectiveValue3 != effectiveValue4) {
                    final SettingValue settingValue1 = cameraSettings5.settingsMap.get(watermarkRestriction1);

                    Objects.requireNonNull(settingValue1);
                    settingValue1.notifyChanged(effectiveValue3, effectiveValue4);
                }

                break;
            case 16:
                final ResolutionSettings resolutionSettings14 = this.settings;

                final SettingKey key7 = SettingKey.WATERMARK_MODEL_NAME;
                final SettingKey key8 = SettingKey.WATERMARK_RESTRICTION_MODE;
                final CameraSettings cameraSettings6 = resolutionSettings14.settings;

                resolutionSettings14.setSetting(ProKeyTables.getWatermarkRestriction(key7, cameraSettings6.getEffectiveValue
                (key8) == 1), value);
                break;
            case 17:
                // watermark time intsetter
                final ResolutionSettings resolutionSettings15 = this.settings;

                final SettingKey key9 = SettingKey.WATERMARK_TIME;
                final SettingKey key10 = SettingKey.WATERMARK_RESTRICTION_MODE;
                final CameraSettings cameraSettings7 = resolutionSettings15.settings;

                resolutionSettings15.setSetting(ProKeyTables.getWatermarkRestriction(key9, cameraSettings7.getEffectiveValue
                (key10) == 1), value);
                break;
            case 18:
                final ResolutionSettings resolutionSettings16 = this.settings;

                resolutionSettings16.setSettingForMode(SettingKey.WHITE_BALANCE, value);
                break;
            case 19:
                final ResolutionSettings resolutionSettings17 = this.settings;

                final SettingKey key11 = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings8 = resolutionSettings17.settings;

                // Under override 33 the zoom is stored in the backZoom field directly. ZOOM_VALUE
                // is then notified with the old field value, even when it equals the new one.
                if (cameraSettings8.getOverrideValue(key11) == 33) {
                    final int backZoom = cameraSettings8.backZoom;

                    cameraSettings8.backZoom = value;
                    cameraSettings8.settingsMap.get(SettingKey.ZOOM_VALUE).notifyChanged(backZoom, value);
                } else {
                    final SettingKey key12 = SettingKey.ZOOM_VALUE;
                    final int effectiveValue5 = cameraSettings8.getEffectiveValue(key12);

                    // Otherwise the front zoom key is used only when facing is not 0 and dual
                    // recording in video mode is effectively 0. Example: facing 1 with dual
                    // recording 1 writes BACK_ZOOM_VALUE. ZOOM_VALUE is notified only if its
                    // earlier effective value differs from the new one.
                    resolutionSettings17.setSetting((cameraSettings8.getFacing() != 0 && cameraSettings8
                            .getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) ? SettingKey.FRONT_ZOOM_VALUE : SettingKey
            .BACK_ZOOM_VALUE, value);

                    if (effectiveValue5 != value) {
                        cameraSettings8.settingsMap.get(key12).notifyChanged(effectiveValue5, value);
                    }
                }

                break;
            case 20:
                final ResolutionSettings resolutionSettings18 = this.settings;
                final CameraSettings cameraSettings9 = resolutionSettings18.settings;

                // The resolution is sorted by class, checking wide first, then 21:9, then normal,
                // so a value matching several checks goes only to the first matching key. A value
                // matching none skips the per-class keys.
                if (DeviceUtils.isWideResolution(Resolution.getResolution(value))) {
                    resolutionSettings18.setSetting(SettingKey.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, value);
                } else if (Resolution.getResolution(value).getAspectRatio() == AspectRatio.RATIO_21x9) {
                    resolutionSettings18.setSetting(SettingKey.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, value);
                } else if (DeviceUtils.isNormalResolution(Resolution.getResolution(value))) {
                    resolutionSettings18.setSetting(SettingKey.BACK_CAMCORDER_PRO_NORMAL_RESOLUTION, value);
                }

                // The combined pro resolution key is written for every value. Its ratio is stored
                // straight into the SettingValue's value field rather than through setSetting.
                resolutionSettings18.setSetting(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, value);
                cameraSettings9.settingsMap.get(SettingKey.BACK_CAMCORDER_PRO_RATIO).value = DeviceUtils.getRatioValue(value);
                // Both APV indicators get a notifyChanged call after every resolution write, with
                // their current effective value passed as both old and new.
                cameraSettings9.settingsMap.get(SettingKey.APV_HDR_INDICATOR).notifyChanged(cameraSettings9.getEffectiveValue
            (SettingKey.APV_HDR_INDICATOR), cameraSettings9.getEffectiveValue(SettingKey.APV_HDR_INDICATOR));
                cameraSettings9.settingsMap.get(SettingKey.APV_LOG_INDICATOR).notifyChanged(cameraSettings9.getEffectiveValue
            (SettingKey.APV_LOG_INDICATOR), cameraSettings9.getEffectiveValue(SettingKey.APV_LOG_INDICATOR));

                break;
            case 21:
                final ResolutionSettings resolutionSettings19 = this.settings;

                final SettingKey key13 = SettingKey.MODE_CUSTOM_SETTING;

                // The super slow motion detection type, and the frame rate control in case 27, are
                // written only under override 29.
                if (resolutionSettings19.settings.getOverrideValue(key13) == 29) {
                    resolutionSettings19.setSetting(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE, value);
                }
                break;
            case 22:
                this.settings.setBackCamcorderResolution(value);
                break;
            case 23:
                final ResolutionSettings resolutionSettings20 = this.settings;

                final SettingKey key14 = SettingKey.MODE_CUSTOM_SETTING;
                final CameraSettings cameraSettings10 = resolutionSettings20.settings;

                // Super steady resolutions are written only under override 1. There a wide value
                // also goes to the wide key, and the base key and the ratio field are always
                // updated.
                if (cameraSettings10.getOverrideValue(key14) == 1) {
                    if (DeviceUtils.isWideResolution(Resolution.getResolution(value))) {
                        resolutionSettings20.setSetting(SettingKey.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, value);
                    }

                    resolutionSettings20.setSetting(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, value);
                    cameraSettings10.settingsMap.get(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO).value = DeviceUtils.getRatioValue(value);
                }
                break;
            case 24:
                /* back lens type setter */
                final SettingKey key15 = SettingKey.MODE_CUSTOM_SETTING;
                final ResolutionSettings resolutionSettings21 = this.settings;

                // The key comes from ShootingModeUtil.getBackLensType of the current override, as
                // in SettingConsumer2 case 4.
                resolutionSettings21.setSetting(ShootingModeUtil.getBackLensType(resolutionSettings21.settings
                        .getOverrideValue(key15)), value);
                break;
            case 25:
                final ResolutionSettings resolutionSettings22 = this.settings;

                final SettingKey key16 = SettingKey.APV_HDR_INDICATOR;
                final CameraSettings cameraSettings11 = resolutionSettings22.settings;

                // Nothing happens when the value equals the current effective HDR indicator.
                // Otherwise, after the write, both back camcorder resolution entries are notified
                // with their current value as old and new.
                if (cameraSettings11.getEffectiveValue(key16) != value) {
                    resolutionSettings22.setSetting(key16, value);

                    final SettingValue settingValue2 = cameraSettings11.settingsMap.get(SettingKey.BACK_CAMCORDER_RESOLUTION);
                    final SettingKey backCamcorderResolution = SettingKey.BACK_CAMCORDER_RESOLUTION;

                    settingValue2.notifyChanged(cameraSettings11.getEffectiveValue(backCamcorderResolution), cameraSettings11.getEffectiveValue(backCamcorderResolution));

                    final SettingValue settingValue3 = cameraSettings11.settingsMap.get(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION);
                    final SettingKey backCamcorderProResolution = SettingKey.BACK_CAMCORDER_PRO_RESOLUTION;

                    settingValue3.notifyChanged(cameraSettings11.getEffectiveValue(backCamcorderProResolution), cameraSettings11.getEffectiveValue(backCamcorderProResolution));
                }
                break;
            case 26:
                this.settings.setBackCameraResolution(value);
                break;
            case 27:
                final ResolutionSettings resolutionSettings23 = this.settings;

                final SettingKey key17 = SettingKey.MODE_CUSTOM_SETTING;

                if (resolutionSettings23.settings.getOverrideValue(key17) == 29) {
                    resolutionSettings23.setSetting(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, value);
                }
                break;
            case 28:
                final boolean supportCalneLiaNightAuto = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO);
                final ResolutionSettings resolutionSettings24 = this.settings;

                // Unlike case 12, the night auto path writes only the back calnelia speed, with
                // no dispatch by mode.
                if (supportCalneLiaNightAuto) {
                    resolutionSettings24.setSetting(SettingKey.BACK_CALNELIA_MOTION_SPEED, value);
                } else {
                    resolutionSettings24.setSetting(SettingKey.RECORDING_MOTION_SPEED, value);
                }
                break;
            // Any index outside 0 to 28, including negative ones, writes the back photo filter
            // only under override 0, the same rule as SettingConsumer2 case 0.
            default: {
                final SettingKey key18 = SettingKey.MODE_CUSTOM_SETTING;
                final ResolutionSettings resolutionSettings25 = this.settings;

                if (resolutionSettings25.settings.getOverrideValue(key18) == 0) {
                    resolutionSettings25.setSetting(SettingKey.BACK_PHOTO_FILTER, value);
                }
            }
        }
    }
}
