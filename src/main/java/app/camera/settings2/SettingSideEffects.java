/*
 * Turns one setting change into dims on the settings that depend on it. Each instance is fixed to
 * one kind at construction, and onDimUpdate switches on that kind. When the incoming value meets
 * that kind's condition, it calls setDim or setDimWithOverride on the given Dimmer for a fixed
 * list of keys, in the listed order. Some branches also read FeatureChecker flags or DeviceUtils
 * on every call, so the same input can dim different keys on different devices.
 */
package app.camera.settings2;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

// Dims dependent settings when a setting changes; kind selects which setting this reacts to.
public final class SettingSideEffects implements DimUpdateListener {

    /**
     * Picks the switch branch in onDimUpdate. Kinds 0 to 21 have their own branch, and any other
     * value falls to the default branch, which dims SAVE_VIDEOS_TO_EXTERNAL_STORAGE.
     */
    public final int kind;

    /**
     * Only kind is kept, and because it is final an instance reacts the same way for its whole
     * life.
     */
    public SettingSideEffects(DimUpdaterMap map, int kind) {
        this.kind = kind;
    }

    /**
     * value is the changed setting's new value, and other is read only by kinds 8 and 15. Every
     * branch returns right after its own calls, so one call runs at most one branch. Most setDim
     * calls pass 0 as the dim value. The exceptions are kind 0's resolution id, the value
     * forwarded by kinds 1 and 2, kind 8's 1920x1080 id and the 1 in kind 14.
     */
    @Override
    public final void onDimUpdate(Dimmer dimmer, int value, int other, SettingKey key) {
        // Set and read only in kind 8, on devices without front super-steady resolution support.
        Resolution res16_9_2;
        switch (this.kind) {
            case 0:
                // Kind 0 acts only on value 1, and any other value leaves every key untouched.
                if (value == 1) {
                    // BACK_CAMERA_RESOLUTION gets the id of the 4000x3000 entry as its dim value,
                    // while the other keys in this list get 0.
                    int v = Resolution.RESOLUTION_4000X3000.getId();
                    SettingKey settingKey = SettingKey.BACK_CAMERA_RESOLUTION;
                    dimmer.setDim(v, settingKey, true);
                    dimmer.setDim(0, SettingKey.BACK_CAMERA_PICTURE_RATIO, true);
                    dimmer.setDim(0, SettingKey.BACK_CAMERA_PICTURE_SIZE, true);
                    dimmer.setDim(0, SettingKey.ADAPTIVE_LENS_MODE, true);
                    dimmer.setDim(0, SettingKey.SCAN_TEXT, true);
                    dimmer.setDim(0, SettingKey.SCAN_DOCUMENTS, true);
                    // The effects tab goes through setDimWithOverride with both flags true instead
                    // of taking a fixed dim value.
                    dimmer.setDimWithOverride(SettingKey.BACK_PHOTO_EFFECTS_TAB, true, true);
                    dimmer.setDim(0, SettingKey.BACK_PHOTO_FILTER, true);
                    dimmer.setDim(0, SettingKey.BACK_PHOTO_BEAUTY_TYPE, true);
                    dimmer.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                    dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                    dimmer.setDim(0, SettingKey.MOTION_PHOTO, true);
                    dimmer.setDim(0, SettingKey.BACK_PHOTO_NIGHT_MODE, true);
                    dimmer.setDim(0, SettingKey.WATERMARK, true);
                    dimmer.setDim(0, SettingKey.WATERMARK_INDICATOR, true);
                    dimmer.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                    dimmer.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                    dimmer.setDim(0, SettingKey.PHOTO_FORMAT, true);
                    return;
                }
                return;
            case 1:
                // Integer.MIN_VALUE is skipped. Any other value, including 0 or a negative one, is
                // passed through unchanged as the back camcorder resolution's dim value.
                if (value != Integer.MIN_VALUE) {
                    dimmer.setDim(value, SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                    return;
                }
                return;
            case 2:
                // Same rule as kind 1, applied to the front camcorder resolution.
                if (value != Integer.MIN_VALUE) {
                    dimmer.setDim(value, SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
                }
                return;
            case 3:
                // Kind 3 overrides both keys only for value 1. For example, value 0 or 2 does
                // nothing.
                if (value == 1) {
                    SettingKey settingKey2 = SettingKey.SHUTTER_SOUND;
                    dimmer.setDimWithOverride(settingKey2, true, true);
                    dimmer.setDimWithOverride(SettingKey.VOICE_CONTROL, true, true);
                    return;
                }
                return;
            case 4:
                if (value == 0) {
                    dimmer.setDim(0, SettingKey.SUGGEST_FRAMING, true);
                    return;
                }
                return;
            case 5:
                // All three conditions must hold. If either detail-enhancer feature is off,
                // nothing is dimmed whatever the value.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON) && value == 1) {
                    dimmer.setDim(0, SettingKey.SCAN_TEXT, true);
                    dimmer.setDim(0, SettingKey.SCAN_DOCUMENTS, true);
                    // QR detection is left alone only on devices that support it together with the
                    // detail enhancer.
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION_WITH_DETAIL_ENHANCER)) {
                        dimmer.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                    }
                    // These three keys are dimmed only when fusion high resolution is unsupported.
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_FUSION_HIGH_RESOLUTION)) {
                        dimmer.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                        dimmer.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                        dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                    }
                    return;
                }
                return;
            case 6:
                if (value == 1) {
                    // Unlike kind 0's list, the flash and torch keys are passed false as the third
                    // argument.
                    dimmer.setDim(0, SettingKey.BACK_FLASH, false);
                    dimmer.setDim(0, SettingKey.FRONT_FLASH, false);
                    dimmer.setDim(0, SettingKey.BACK_TORCH, false);
                    dimmer.setDim(0, SettingKey.QUICK_TAKE_RECORDING_TORCH, false);
                    return;
                }
                return;
            case 7:
                // Kind 7 reacts to any nonzero value, negative ones included.
                if (value != 0) {
                    dimmer.setDim(0, SettingKey.FRONT_PHOTO_NIGHT_MODE, false);
                    return;
                }
                return;
            case 8:
                // Both parts are needed. For example, value 2 with other 1 dims, while value 2
                // with other 0 does nothing.
                if (other == 1 && value != 0) {
                    dimmer.setDim(0, SettingKey.TRACKING_AF, true);
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HDR10_RECORDING)) {
                        // The HDR indicator key is fetched from DimUpdaterMap on each call, not
                        // fixed in this class.
                        dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
                    }
                    // With front super-steady resolution support, the resolution, ratio and wide
                    // resolution keys are overridden. Otherwise both resolutions are pinned to the
                    // 1920x1080 id and both ratios are dimmed to 0.
                    if (DeviceUtils.supportsFrontSuperSteadyResolution()) {
                        dimmer.setDimWithOverride(SettingKey.FRONT_CAMCORDER_RESOLUTION, true, true);
                        dimmer.setDimWithOverride(SettingKey.FRONT_CAMCORDER_RATIO, true, false);
                        dimmer.setDimWithOverride(SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION, true, false);
                    } else {
                        res16_9_2 = Resolution.RESOLUTION_1920X1080;
                        dimmer.setDim(res16_9_2.getId(), SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
                        dimmer.setDim(0, SettingKey.FRONT_CAMCORDER_RATIO, true);
                        dimmer.setDim(0, SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO, true);
                        dimmer.setDim(res16_9_2.getId(), SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION, true);
                    }
                    // The beauty level and the feature-gated keys below are handled after either
                    // resolution path.
                    dimmer.setDim(0, SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, true);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
                        dimmer.setDim(0, SettingKey.HIGH_BITRATE_VIDEO, false);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
                        dimmer.setDim(0, SettingKey.OPEN_GATE_VIDEO_INDICATOR, false);
                    }
                    return;
                }
                return;
            case 9:
                // HEVC is dimmed only when HEVC is not the default and value is 1.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) && value == 1) {
                    dimmer.setDim(0, SettingKey.HEVC, true);
                    return;
                }
                return;
            case 10:
                if (value == 1) {
                    // Both APV indicators are dimmed together, only for value 1.
                    dimmer.setDim(0, SettingKey.APV_HDR_INDICATOR, true);
                    dimmer.setDim(0, SettingKey.APV_LOG_INDICATOR, true);
                    return;
                }
                return;
            case 11:
                if (value == 1) {
                    // Motion speed, back torch and back flash are dimmed together for value 1.
                    dimmer.setDim(0, SettingKey.RECORDING_MOTION_SPEED, true);
                    dimmer.setDim(0, SettingKey.BACK_TORCH, true);
                    dimmer.setDim(0, SettingKey.BACK_FLASH, true);
                    return;
                }
                return;
            case 12:
                if (value == 1) {
                    // STORAGE is overridden with both flags true, whereas kind 18 passes false as
                    // the last flag.
                    dimmer.setDimWithOverride(SettingKey.STORAGE, true, true);
                    return;
                }
                return;
            case 13:
                if (value == 0) {
                    // Kind 13 acts on value 0, not 1 like most other kinds.
                    dimmer.setDim(0, SettingKey.LOG_VIDEO_INDICATOR, false);
                    return;
                }
                return;
            case 14:
                if (value == 1) {
                    dimmer.setDim(0, SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, true);
                    dimmer.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                    dimmer.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                    dimmer.setDim(0, SettingKey.VIDEO_AUTO_FRAMING, true);
                    // VIDEO_STABILISATION gets dim value 1, the only literal nonzero dim value in
                    // this method.
                    dimmer.setDim(1, SettingKey.VIDEO_STABILISATION, true);
                    dimmer.setDim(0, SettingKey.VIDEO_AUTO_FPS, true);
                    dimmer.setDim(0, SettingKey.LOG_VIDEO_INDICATOR, false);
                    dimmer.setDim(0, SettingKey.STEREO_VIDEO, false);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
                        dimmer.setDim(0, SettingKey.OPEN_GATE_VIDEO_INDICATOR, false);
                    }
                    dimmer.setDim(0, SettingKey.BACK_CAMCORDER_RATIO, true);
                    dimmer.setDim(0, SettingKey.VIDEO_ADAPTIVE_LENS_MODE, true);
                    return;
                }
                return;
            case 15:
                // Requires the stabilisation-with-tracking feature to be absent, value 1 and other
                // 0. For example, other 1 does nothing.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF) && value == 1 && other == 0) {
                    dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                    return;
                }
                return;
            case 16:
                if (value == 1) {
                    dimmer.setDim(0, SettingKey.MOTION_PHOTO, true);
                    return;
                }
                return;
            case 17:
                // Kind 17 matches value 1 or 2 only. For example, 3 does nothing.
                if (value == 1 || value == 2) {
                    dimmer.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                    return;
                }
                return;
            case 18:
                if (value == 1) {
                    SettingKey settingKey3 = SettingKey.STORAGE;
                    // These three keys are overridden with false as the last flag.
                    dimmer.setDimWithOverride(settingKey3, true, false);
                    dimmer.setDimWithOverride(SettingKey.LOCATION_TAG, true, false);
                    dimmer.setDimWithOverride(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, true, false);
                    return;
                }
                return;
            case 19:
                // This feature constant comes from app.camera.feature.CameraFeature, a different
                // class from the imported app.feature2.CameraFeature.
                if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_SPATIAL_AUDIO) && value == 1) {
                    dimmer.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
                    dimmer.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                    return;
                }
                return;
            case 20:
                if (value == 0) {
                    // Kind 20 dims both stereo keys when value is 0.
                    dimmer.setDim(0, SettingKey.STEREO_PHOTO, true);
                    dimmer.setDim(0, SettingKey.STEREO_VIDEO, true);
                    return;
                }
                return;
            case 21:
                if (value == 1) {
                    dimmer.setDim(0, DimUpdaterMap.getHdrIndicatorKey(), false);
                    // The HDR10 key to dim depends on the HDR videos menu feature: HDR10_PLUS when
                    // it is on, HDR10_RECORDING when it is off.
                    SettingKey settingKey4 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING;
                    dimmer.setDim(0, settingKey4, false);
                    dimmer.setDim(0, SettingKey.HLG_INDICATOR, false);
                    dimmer.setDim(0, SettingKey.HLG, true);
                    dimmer.setDim(0, SettingKey.HIGH_BITRATE_VIDEO, true);
                    dimmer.setDim(0, SettingKey.LOG_VIDEO_INDICATOR, false);
                    dimmer.setDim(0, SettingKey.LOG_PRO_VIDEO_INDICATOR, false);
                    dimmer.setDim(0, SettingKey.LOG_VIDEO, true);
                    dimmer.setDim(0, SettingKey.STEREO_VIDEO, true);
                    return;
                }
                return;
            default:
                // Reached by any kind outside 0 to 21, and it acts on any nonzero value.
                if (value != 0) {
                    dimmer.setDim(0, SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, true);
                    return;
                }
                return;
        }
    }
}
