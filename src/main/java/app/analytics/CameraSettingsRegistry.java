/*
 * Builds four static catalogues when the class is first initialised: a fixed array of
 * shooting-mode commands, an ordered list of SettingKey items, a list of setting name strings, and
 * a map from group names to lists of SettingKey values. Many entries are added only when
 * FeatureChecker.getBoolean reports a CameraFeature flag as true, so the contents differ between
 * devices. Every flag is read a single time inside the static initialiser, so flag changes made
 * afterwards are not reflected. The class has no instance state and no methods, and callers read
 * the public fields directly.
 */
package app.analytics;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Declared abstract and holding only static members, so nothing creates an instance. The first
 * access to any field runs the static block. If a FeatureChecker call throws there, the JVM
 * reports ExceptionInInitializerError and the class cannot be used afterwards.
 */
public abstract class CameraSettingsRegistry {
    /**
     * Eighteen shooting-mode commands, the only catalogue here that no feature flag filters. The
     * final modifier fixes only the array reference, so its slots can still be reassigned.
     */
    public static final CameraCommand[] shootingModes;
    /**
     * SettingKey items in insertion order. Because flags skip entries, positions shift from device
     * to device: with SUPPORT_CAMERA_FLASH false, BACK_FLASH and BACK_TORCH are absent and
     * BACK_CALNELIA_DURATION moves up two places. An index into this list is therefore not stable
     * across devices.
     */
    public static final ArrayList<SettingKey> settingItems;
    /**
     * Setting names held as plain strings rather than SettingKey values. Only log_video_settings
     * and camera_assistant_installed are added through a flag check.
     */
    public static final ArrayList<String> settingKeys;
    /**
     * Maps a group name to SettingKey values that are reported together. HashMap gives no defined
     * iteration order. Each value comes from Arrays.asList, a fixed-size list whose add or remove
     * throws UnsupportedOperationException. Five groups are always put and three more depend on
     * flags, so the map ends with five to eight entries.
     */
    public static final HashMap<String, List<SettingKey>> settingGroups;

    static {
        // The order is the literal order written, PRO first and WELNETIX_VISION last, and no
        // device-support check is made for any mode.
        shootingModes = new CameraCommand[]{CameraCommand.SHOOTING_MODE_PRO, CameraCommand.SHOOTING_MODE_PANORAMA, CameraCommand.SHOOTING_MODE_FOOD, CameraCommand.SHOOTING_MODE_NIGHT, CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, CameraCommand.SHOOTING_MODE_SLOW_MOTION, CameraCommand.SHOOTING_MODE_SINGLE_TAKE, CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, CameraCommand.SHOOTING_MODE_HYPER_LAPSE, CameraCommand.SHOOTING_MODE_PRO_VIDEO, CameraCommand.SHOOTING_MODE_PORTRAIT, CameraCommand.SHOOTING_MODE_PHOTO, CameraCommand.SHOOTING_MODE_VIDEO, CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, CameraCommand.SHOOTING_MODE_DUAL_RECORDING, CameraCommand.SHOOTING_MODE_MULTI_RECORDING, CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, CameraCommand.SHOOTING_MODE_WELNETIX_VISION};
        // The three collections must exist before any add or put below, because every later
        // statement in this block dereferences them.
        settingItems = new ArrayList();
        settingKeys = new ArrayList();
        settingGroups = new HashMap();
        androidx.room.coroutines.b.addFourNames(settingKeys, "number_of_mode_list", "number_of_widget_list", "back_camera_picture_ratio",
                "front_camera_picture_ratio");
        // These three names are added on every device.
        settingKeys.add("watermark_model_name_custom");
        settingKeys.add("zoom_lens_settings");
        settingKeys.add("hdr_videos_settings");
        // Flag-dependent names: a device lacking SUPPORT_LOG_VIDEO or SUPPORT_CAMERA_ASSISTANT
        // simply omits the matching string, and no placeholder is left in its place.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
            settingKeys.add("log_video_settings");
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT)) {
            settingKeys.add("camera_assistant_installed");
        }
        androidx.room.coroutines.b.addFourNames(settingKeys, "pro_preset_number", "pro_video_preset_number", "preset_manual", "preset_lens");
        // The watermark group is put unconditionally and pairs the setting with its indicator key.
        settingGroups.put("watermark_settings", Arrays.asList(SettingKey.WATERMARK, SettingKey.WATERMARK_INDICATOR));
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            settingGroups.put("recording_360_bt_mic_settings", Arrays.asList(SettingKey.RECORDING_360_BT_MIC, SettingKey.RECORDING_360_BT_MIC_INDICATOR));
        }
        // SUPPORT_APV is read here and again before SAFE_SAVE is added to settingItems. Both
        // results come from separate getBoolean calls during the same initialisation.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
            settingGroups.put("apv_settings", Arrays.asList(SettingKey.APV, SettingKey.APV_HDR_INDICATOR, SettingKey.APV_LOG_INDICATOR, SettingKey.APV_CAPTURE_TYPE, SettingKey.APV_PROFILE));
        }
        // The open-gate group, when present, lists four keys: the setting, its mode, and the
        // pro-video and video indicators.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
            settingGroups.put("open_gate_settings", Arrays.asList(SettingKey.OPEN_GATE, SettingKey.OPEN_GATE_MODE, SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, SettingKey.OPEN_GATE_VIDEO_INDICATOR));
        }
        // The four colour-tone groups are always present, one each for back photo, front photo,
        // back video and front video. Every group lists contrast, highlight, shadow and saturation
        // in that order.
        settingGroups.put("back_pro_color_tone_settings", Arrays.asList(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW, SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION));
        settingGroups.put("front_pro_color_tone_settings", Arrays.asList(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW, SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION));
        settingGroups.put("back_pro_video_color_tone_settings", Arrays.asList(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION));
        settingGroups.put("front_pro_video_color_tone_settings", Arrays.asList(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION));
        settingItems.add(SettingKey.ADAPTIVE_LENS_MODE);
        settingItems.add(SettingKey.AUDIO_INPUT_TYPE);
        settingItems.add(SettingKey.AUDIO_PLAYBACK);
        settingItems.add(SettingKey.BACK_BEAUTY_BRIGHTEN_LEVEL);
        settingItems.add(SettingKey.BACK_BEAUTY_SMOOTHNESS_LEVEL);
        settingItems.add(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION);
        settingItems.add(SettingKey.BACK_CAMCORDER_RESOLUTION);
        settingItems.add(SettingKey.BACK_CAMERA_RESOLUTION);
        // FRONT_FLASH is added further down without this check, so only the back flash and torch
        // items depend on SUPPORT_CAMERA_FLASH.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            settingItems.add(SettingKey.BACK_FLASH);
            settingItems.add(SettingKey.BACK_TORCH);
        }
        settingItems.add(SettingKey.BACK_CALNELIA_DURATION);
        // Only the back trails item is gated. No front counterpart is added anywhere in this
        // block.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY)) {
            settingItems.add(SettingKey.BACK_CALNELIA_TRAILS);
        }
        settingItems.add(SettingKey.BACK_LARGE_EYES_LEVEL);
        settingItems.add(SettingKey.BACK_PHOTO_BEAUTY_TYPE);
        settingItems.add(SettingKey.BACK_PHOTO_NIGHT_MODE);
        settingItems.add(SettingKey.BACK_PRO_CUSTOM_1);
        settingItems.add(SettingKey.BACK_PRO_CUSTOM_2);
        settingItems.add(SettingKey.BACK_PRO_EXPOSURE_MONITOR);
        settingItems.add(SettingKey.BACK_PRO_VIDEO_CUSTOM_1);
        settingItems.add(SettingKey.BACK_PRO_VIDEO_CUSTOM_2);
        settingItems.add(SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR);
        settingItems.add(SettingKey.BACK_SLIM_FACE_LEVEL);
        settingItems.add(SettingKey.BACK_TIMER);
        // BACK_VIDEO_BEAUTY_LEVEL is gated, while FRONT_VIDEO_BEAUTY_LEVEL is added
        // unconditionally later.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
            settingItems.add(SettingKey.BACK_VIDEO_BEAUTY_LEVEL);
        }
        settingItems.add(SettingKey.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        settingItems.add(SettingKey.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        settingItems.add(SettingKey.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
        settingItems.add(SettingKey.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        settingItems.add(SettingKey.BACK_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL);
        // This is a nested check, so SUGGEST_FRAMING needs both SUPPORT_COMPOSITION_GUIDE and
        // SUPPORT_DYNAMIC_FRAME. When the first flag is false, the second is never read.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE)) {
            settingItems.add(SettingKey.COMPOSITION_GUIDE);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
                settingItems.add(SettingKey.SUGGEST_FRAMING);
            }
        }
        settingItems.add(SettingKey.EXPOSURE_METERING);
        settingItems.add(SettingKey.FLOATING_CAMERA_BUTTON);
        settingItems.add(SettingKey.FLOATING_SHUTTER_BUTTON_VISIBILITY);
        settingItems.add(SettingKey.FRONT_BEAUTY_BRIGHTEN_LEVEL);
        settingItems.add(SettingKey.FRONT_BEAUTY_SMOOTHNESS_LEVEL);
        settingItems.add(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION);
        settingItems.add(SettingKey.FRONT_CAMCORDER_RESOLUTION);
        settingItems.add(SettingKey.FRONT_CAMERA_RESOLUTION);
        settingItems.add(SettingKey.FRONT_FLASH);
        settingItems.add(SettingKey.FRONT_CALNELIA_DURATION);
        settingItems.add(SettingKey.FRONT_LARGE_EYES_LEVEL);
        settingItems.add(SettingKey.FRONT_PHOTO_BEAUTY_TYPE);
        settingItems.add(SettingKey.FRONT_PHOTO_NIGHT_MODE);
        settingItems.add(SettingKey.FRONT_PRO_CUSTOM_1);
        settingItems.add(SettingKey.FRONT_PRO_CUSTOM_2);
        settingItems.add(SettingKey.FRONT_PRO_EXPOSURE_MONITOR);
        settingItems.add(SettingKey.FRONT_PRO_VIDEO_CUSTOM_1);
        settingItems.add(SettingKey.FRONT_PRO_VIDEO_CUSTOM_2);
        settingItems.add(SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR);
        settingItems.add(SettingKey.FRONT_SLIM_FACE_LEVEL);
        settingItems.add(SettingKey.FRONT_TIMER);
        settingItems.add(SettingKey.FRONT_VIDEO_BEAUTY_LEVEL);
        settingItems.add(SettingKey.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        settingItems.add(SettingKey.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        settingItems.add(SettingKey.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
        settingItems.add(SettingKey.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        settingItems.add(SettingKey.FRONT_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL);
        settingItems.add(SettingKey.GUIDE_LINE);
        settingItems.add(SettingKey.GUIDE_LINE_TYPE);
        settingItems.add(SettingKey.HDR_ENABLED);
        settingItems.add(SettingKey.PHOTO_FORMAT);
        settingItems.add(SettingKey.PICTURE_FORMAT);
        // Exactly one of VIDEO_FORMAT or HEVC is added, depending on SUPPORT_DEFAULT_HEVC.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            settingItems.add(SettingKey.VIDEO_FORMAT);
        } else {
            settingItems.add(SettingKey.HEVC);
        }
        // The test is negated: HIGH_EFFICIENCY_VIDEO_PRIORITY is listed only on devices where
        // hierarchical B encoding is not supported.
        if (!(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING))) {
            settingItems.add(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
            settingItems.add(SettingKey.HIGH_BITRATE_VIDEO);
        }
        settingItems.add(SettingKey.SWIPE_SHUTTER_BUTTON_TO);
        settingItems.add(SettingKey.KEEP_CAMERA_MODE);
        settingItems.add(SettingKey.KEEP_EXPOSURE_VALUE);
        settingItems.add(SettingKey.KEEP_FILTERS);
        settingItems.add(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION);
        settingItems.add(SettingKey.KEEP_PORTRAIT_ZOOM);
        settingItems.add(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE);
        settingItems.add(SettingKey.KEEP_SUPER_STEADY);
        settingItems.add(SettingKey.LOCATION_TAG);
        // MOTION_PHOTO gates three sub-options, and each sub-option also needs its own flag. With
        // SUPPORT_MOTION_PHOTO false, none of the four items is added and the inner flags are not
        // read.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO)) {
            settingItems.add(SettingKey.MOTION_PHOTO);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE)) {
                settingItems.add(SettingKey.MOTION_PHOTO_CAPTURE_MODE);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING)) {
                settingItems.add(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TIMING);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE)) {
                settingItems.add(SettingKey.MOTION_PHOTO_SHUTTER_SOUND_TYPE);
            }
        }
        settingItems.add(SettingKey.MULTI_AF_MODE);
        settingItems.add(SettingKey.MULTI_RECORDING_SAVE_OPTION);
        settingItems.add(SettingKey.PALM_DETECTION);
        settingItems.add(SettingKey.QR_CODE_DETECTION);
        settingItems.add(SettingKey.QUALITY_OPTIMIZATION);
        // Either quick-launch flag is enough to add QUICK_LAUNCH. When the home-key flag is true,
        // the power-key flag is not read because || short-circuits.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
            settingItems.add(SettingKey.QUICK_LAUNCH);
        }
        // Either the back and front calnelia speed pair or the single RECORDING_MOTION_SPEED is
        // added, never both. Code that reads motion speed must handle either shape.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            settingItems.add(SettingKey.BACK_CALNELIA_MOTION_SPEED);
            settingItems.add(SettingKey.FRONT_CALNELIA_MOTION_SPEED);
        } else {
            settingItems.add(SettingKey.RECORDING_MOTION_SPEED);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
            settingItems.add(SettingKey.SAFE_SAVE);
        }
        settingItems.add(SettingKey.SAVE_AS_FLIPPED);
        settingItems.add(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE);
        // The two branches are mutually exclusive. Multi-scan devices get five SCAN_ items. Other
        // devices get DOCUMENT_AUTO_SCAN, plus DOCUMENT_OBJECT_REMOVAL when that flag is also
        // true, which gives one or two items.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            settingItems.add(SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
            settingItems.add(SettingKey.SCAN_DOCUMENTS);
            settingItems.add(SettingKey.SCAN_RESOLUTION);
            settingItems.add(SettingKey.SCAN_PDF_COMPRESSION);
            settingItems.add(SettingKey.SCAN_TEXT);
        } else {
            settingItems.add(SettingKey.DOCUMENT_AUTO_SCAN);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL)) {
                settingItems.add(SettingKey.DOCUMENT_OBJECT_REMOVAL);
            }
        }
        settingItems.add(SettingKey.SCENE_OPTIMIZER);
        // At most one selfie-tone item is added, checking the newest version first. A device with
        // both the V3 and V2 flags gets only SELFIE_TONE_V3_MODE, and a device with none of the
        // three flags gets nothing.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            settingItems.add(SettingKey.SELFIE_TONE_V3_MODE);
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            settingItems.add(SettingKey.SELFIE_TONE_V2_MODE);
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_MODE)) {
            settingItems.add(SettingKey.SELFIE_TONE_MODE);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SHUTTER_SOUND_MENU)) {
            settingItems.add(SettingKey.SHUTTER_SOUND);
        }
        settingItems.add(SettingKey.SMART_SELFIE_ANGLE);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            settingItems.add(SettingKey.STEREO_CAPTURE);
        }
        settingItems.add(SettingKey.STORAGE);
        settingItems.add(SettingKey.BACK_SUPER_VIDEO_STABILIZATION);
        settingItems.add(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION);
        settingItems.add(SettingKey.SWIPE_UP_DOWN);
        settingItems.add(SettingKey.TOUCH_VIBRATIONS);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OBJECT_TRACKING_AF)) {
            settingItems.add(SettingKey.TRACKING_AF);
        }
        settingItems.add(SettingKey.VIDEO_ADAPTIVE_LENS_MODE);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            settingItems.add(SettingKey.VIDEO_AUTO_FPS);
        }
        // VIDEO_STABILISATION is added once if either the back or the front anti-shake flag is
        // set. The back and front super stabilisation items above are unconditional.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE)) {
            settingItems.add(SettingKey.VIDEO_STABILISATION);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VOICE_COMMAND)) {
            settingItems.add(SettingKey.VOICE_CONTROL);
        }
        settingItems.add(SettingKey.VOLUME_KEY_TO);
        settingItems.add(SettingKey.WATERMARK_ALIGNMENT);
        settingItems.add(SettingKey.WATERMARK_DATE);
        settingItems.add(SettingKey.WATERMARK_DATE_FORMAT);
        settingItems.add(SettingKey.WATERMARK_FONT);
        settingItems.add(SettingKey.WATERMARK_MODEL_NAME);
        settingItems.add(SettingKey.WATERMARK_TIME);
        settingItems.add(SettingKey.WATERMARK_TIME_FORMAT);
        // The frame colour, frame style and watermark type need SUPPORT_FRAME_WATERMARK. The other
        // watermark items above are present on every device.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRAME_WATERMARK)) {
            settingItems.add(SettingKey.WATERMARK_FRAME_COLOR);
            settingItems.add(SettingKey.WATERMARK_FRAME_STYLE);
            settingItems.add(SettingKey.WATERMARK_TYPE);
        }
        // ZOOM_IN_MIC_V2 and SPATIAL_AUDIO are added on every device, unlike the flag-gated
        // entries around them.
        settingItems.add(SettingKey.ZOOM_IN_MIC_V2);
        settingItems.add(SettingKey.SPATIAL_AUDIO);
        // This flag comes from app.camera.feature.CameraFeature, written fully qualified because
        // it is a different class from the imported app.feature2.CameraFeature used for every
        // other check in this block.
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_AE_AF_CROSS_LINE)) {
            settingItems.add(SettingKey.AF_AE_TOUCH_INDICATOR);
        }
    }
}
