/*
 * Builds, once at class load, the fixed tables of shooting modes, setting keys and custom status
 * names whose values are gathered for status logging, and hands them out through static getters. A
 * static initializer fills two lists and a map, and each ConfigHolder.isEnabled feature check runs
 * only then, so a flag that changes later does not alter the tables. The mode array is fixed,
 * while the setting list, the custom name list and the multi-key map vary in length with the
 * enabled features. The getters need no setup call because class loading runs the initializer
 * before any of them can return.
 */
package com.sec.android.app.camera.logging;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import logging.DebugLogger;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/*
* Status key mode list
* Status key setting array list
* Status key custom array list
* Status key multiple custom map
*/
public class SaLogStatusKeyMap {

    /**
     * Eighteen shooting-mode commands, fixed for every feature set; the getter hands out this same
     * instance, so an element written by one caller is seen by every later caller.
     */
    private static final CommandId[] mStatusModeListArray = {
            CommandId.SHOOTING_MODE_PRO,
            CommandId.SHOOTING_MODE_PANORAMA,
            CommandId.SHOOTING_MODE_FOOD,
            CommandId.SHOOTING_MODE_NIGHT,
            CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION,
            CommandId.SHOOTING_MODE_SLOW_MOTION,
            CommandId.SHOOTING_MODE_SINGLE_TAKE,
            CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO,
            CommandId.SHOOTING_MODE_HYPER_LAPSE,
            CommandId.SHOOTING_MODE_PRO_VIDEO,
            CommandId.SHOOTING_MODE_PORTRAIT,
            CommandId.SHOOTING_MODE_PHOTO,
            CommandId.SHOOTING_MODE_VIDEO,
            CommandId.SHOOTING_MODE_PORTRAIT_VIDEO,
            CommandId.SHOOTING_MODE_DUAL_RECORDING,
            CommandId.SHOOTING_MODE_MULTI_RECORDING,
            CommandId.SHOOTING_MODE_DUAL_RECORDING_V2,
            CommandId.SHOOTING_MODE_WELNETIX_VISION,
    };

    /**
     * Maps one status name to several setting keys that are reported together under that name; the
     * map always has two entries and at most four, depending on two feature flags.
     */
    private static final HashMap<String, List<CameraSettings.Key>> mStatusMultipleCustomKeyMap = new HashMap<>();

    /**
     * Ordered setting keys, filled in the initializer in the sequence written; ArrayList keeps
     * that order and would keep duplicates, but no key is added twice on any combination of flags.
     */
    private static final ArrayList<CameraSettings.Key> mStatusSettingKeyList = new ArrayList<>();
    /**
     * Status names that are not setting keys, kept apart from the setting list because they are
     * plain strings rather than CameraSettings.Key values.
     */
    private static final ArrayList<String> mStatusCustomKeyList = new ArrayList<>();

    static {
        // The base names are passed to DebugLogger.addAll along with the target list, and the two
        // flag checks below append after whatever these calls put in.
        DebugLogger.addAll(mStatusCustomKeyList, "number_of_mode_list", "number_of_widget_list",
                "back_camera_picture_ratio", "front_camera_picture_ratio");
        DebugLogger.addAll(mStatusCustomKeyList, "watermark_model_name_custom", "zoom_lens_settings",
                "pref_key_wine_first_time_use", "hdr_videos_settings");

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LOG_VIDEO)) {
            mStatusCustomKeyList.add("log_video_settings");
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT)) {
            mStatusCustomKeyList.add("camera_assistant_installed");
        }

        // Each value is an Arrays.asList list, so its size is fixed: set works on it, but add or
        // remove throws UnsupportedOperationException.
        mStatusMultipleCustomKeyMap.put("picture_format_settings", Arrays.asList(CameraSettings.Key.PICTURE_FORMAT,
                CameraSettings.Key.PICTURE_FORMAT_INDICATOR));
        mStatusMultipleCustomKeyMap.put("watermark_settings", Arrays.asList(CameraSettings.Key.WATERMARK,
                CameraSettings.Key.WATERMARK_INDICATOR));
        // With this flag on and SUPPORT_APV off, the map ends with three entries:
        // picture_format_settings, watermark_settings and recording_360_bt_mic_settings.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            mStatusMultipleCustomKeyMap.put("recording_360_bt_mic_settings", Arrays.asList(
                    CameraSettings.Key.RECORDING_360_BT_MIC, CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR));
        }

        // The same SUPPORT_APV flag also adds SAFE_SAVE to the setting list further down, so the
        // two tables change together when it is turned on or off.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_APV)) {
            mStatusMultipleCustomKeyMap.put("apv_settings", Arrays.asList(
                    CameraSettings.Key.APV, CameraSettings.Key.APV_HDR_INDICATOR,
                    CameraSettings.Key.APV_LOG_INDICATOR, CameraSettings.Key.APV_CAPTURE_TYPE,
                    CameraSettings.Key.APV_PROFILE));
        }

        mStatusSettingKeyList.add(CameraSettings.Key.ADAPTIVE_LENS_MODE);
        mStatusSettingKeyList.add(CameraSettings.Key.AUDIO_INPUT_TYPE);
        mStatusSettingKeyList.add(CameraSettings.Key.AUDIO_PLAYBACK);
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION);
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION);
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_CAMERA_RESOLUTION);
        // Only the back flash key depends on a flag here; FRONT_FLASH further down is added on
        // every device.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            mStatusSettingKeyList.add(CameraSettings.Key.BACK_FLASH);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_CALNELIA_DURATION);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY)) {
            mStatusSettingKeyList.add(CameraSettings.Key.BACK_CALNELIA_TRAILS);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE);
        // SUPPORT_BODY_BEAUTY is read twice; the photo and video body keys appear together or not
        // at all, with other keys listed between them.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            mStatusSettingKeyList.add(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE);
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_TIMER);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
            mStatusSettingKeyList.add(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY)) {
            mStatusSettingKeyList.add(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_COMPOSITION_GUIDE)) {
            mStatusSettingKeyList.add(CameraSettings.Key.COMPOSITION_GUIDE);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.EXPOSURE_METERING);
        mStatusSettingKeyList.add(CameraSettings.Key.FLOATING_CAMERA_BUTTON);
        mStatusSettingKeyList.add(CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_CAMERA_RESOLUTION);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_FLASH);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_CALNELIA_DURATION);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_TIMER);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        mStatusSettingKeyList.add(CameraSettings.Key.GUIDE_LINE);
        mStatusSettingKeyList.add(CameraSettings.Key.GUIDE_LINE_TYPE);
        mStatusSettingKeyList.add(CameraSettings.Key.HDR_ENABLED);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HEIF_FORMAT)) {
            mStatusSettingKeyList.add(CameraSettings.Key.HEIF);
        }
        // Exactly one of VIDEO_FORMAT and HEVC is listed, never both and never neither.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            mStatusSettingKeyList.add(CameraSettings.Key.VIDEO_FORMAT);
        } else {
            mStatusSettingKeyList.add(CameraSettings.Key.HEVC);
        }
        // The test is negated, so this key is listed only when hierarchical B encoding is not
        // supported.
        if(!ConfigHolder.isEnabled(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
            mStatusSettingKeyList.add(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
            mStatusSettingKeyList.add(CameraSettings.Key.HIGH_BITRATE_VIDEO);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO);
        mStatusSettingKeyList.add(CameraSettings.Key.KEEP_CAMERA_MODE);
        mStatusSettingKeyList.add(CameraSettings.Key.KEEP_EXPOSURE_VALUE);
        mStatusSettingKeyList.add(CameraSettings.Key.KEEP_FILTERS);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_KEEP_HIGH_PICTURE_RESOLUTION)) {
            mStatusSettingKeyList.add(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.KEEP_PORTRAIT_ZOOM);
        mStatusSettingKeyList.add(CameraSettings.Key.KEEP_SELFIE_ANGLE);
        mStatusSettingKeyList.add(CameraSettings.Key.KEEP_SUPER_STEADY);
        mStatusSettingKeyList.add(CameraSettings.Key.LOCATION_TAG);
        // The three sub-keys are checked only inside this block, so with SUPPORT_MOTION_PHOTO off
        // none of them is listed, whatever their own flags say.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO)) {
            mStatusSettingKeyList.add(CameraSettings.Key.MOTION_PHOTO);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE)) {
                mStatusSettingKeyList.add(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE);
            }
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TIMING)) {
                mStatusSettingKeyList.add(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING);
            }
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MOTION_PHOTO_SHUTTER_SOUND_TYPE)) {
                mStatusSettingKeyList.add(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE);
            }
        }
        mStatusSettingKeyList.add(CameraSettings.Key.MULTI_AF_MODE);
        mStatusSettingKeyList.add(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION);
        mStatusSettingKeyList.add(CameraSettings.Key.PALM_DETECTION);
        mStatusSettingKeyList.add(CameraSettings.Key.QR_CODE_DETECTION);
        mStatusSettingKeyList.add(CameraSettings.Key.QUALITY_OPTIMIZATION);
        // Either launch flag is enough; with both on, QUICK_LAUNCH is still added once because the
        // two checks share one condition.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) ||
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
            mStatusSettingKeyList.add(CameraSettings.Key.QUICK_LAUNCH);
        }
        // Either the back/front pair of calnelia motion speed keys or the single
        // RECORDING_MOTION_SPEED key is listed, never both.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
            mStatusSettingKeyList.add(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED);
            mStatusSettingKeyList.add(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED);
        } else {
            mStatusSettingKeyList.add(CameraSettings.Key.RECORDING_MOTION_SPEED);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_APV)) {
            mStatusSettingKeyList.add(CameraSettings.Key.SAFE_SAVE);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.SAVE_AS_FLIPPED);
        mStatusSettingKeyList.add(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE);
        // The multi-scan branch adds four scan keys; the other branch adds two document keys and,
        // depending on a third flag, a fifth, so the two scan key sets never mix.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mStatusSettingKeyList.add(CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
            mStatusSettingKeyList.add(CameraSettings.Key.SCAN_DOCUMENTS);
            mStatusSettingKeyList.add(CameraSettings.Key.SCAN_RESOLUTION);
            mStatusSettingKeyList.add(CameraSettings.Key.SCAN_TEXT);
        } else {
            mStatusSettingKeyList.add(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN);
            mStatusSettingKeyList.add(CameraSettings.Key.DOCUMENT_AUTO_SCAN);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL)) {
                mStatusSettingKeyList.add(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL);
            }
        }
        mStatusSettingKeyList.add(CameraSettings.Key.SCENE_OPTIMIZER);
        // The else-if chain lists at most one selfie tone key and prefers the highest version:
        // with V2 and V1 on but V3 off, only SELFIE_TONE_V2_MODE is added, and with none on,
        // nothing is.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            mStatusSettingKeyList.add(CameraSettings.Key.SELFIE_TONE_V3_MODE);
        } else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            mStatusSettingKeyList.add(CameraSettings.Key.SELFIE_TONE_V2_MODE);
        } else if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SELFIE_TONE_MODE)) {
            mStatusSettingKeyList.add(CameraSettings.Key.SELFIE_TONE_MODE);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SHUTTER_SOUND_MENU)) {
            mStatusSettingKeyList.add(CameraSettings.Key.SHUTTER_SOUND);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.SMART_SELFIE_ANGLE);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mStatusSettingKeyList.add(CameraSettings.Key.STEREO_CAPTURE);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.STORAGE);
        mStatusSettingKeyList.add(CameraSettings.Key.SUPER_VIDEO_STABILIZATION);
        mStatusSettingKeyList.add(CameraSettings.Key.SWIPE_UP_DOWN);
        mStatusSettingKeyList.add(CameraSettings.Key.TOUCH_VIBRATIONS);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_OBJECT_TRACKING_AF)) {
            mStatusSettingKeyList.add(CameraSettings.Key.TRACKING_AF);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.VIDEO_ADAPTIVE_LENS_MODE);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            mStatusSettingKeyList.add(CameraSettings.Key.VIDEO_AUTO_FRAMING);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mStatusSettingKeyList.add(CameraSettings.Key.VIDEO_AUTO_FPS);
        }
        // A single VIDEO_STABILISATION key covers both back and front anti-shake support; either
        // flag adds it once.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE) ||
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE)) {
            mStatusSettingKeyList.add(CameraSettings.Key.VIDEO_STABILISATION);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_VOICE_COMMAND)) {
            mStatusSettingKeyList.add(CameraSettings.Key.VOICE_CONTROL);
        }
        mStatusSettingKeyList.add(CameraSettings.Key.VOLUME_KEY_TO);
        mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_ALIGNMENT);
        mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_DATE);
        mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_DATE_FORMAT);
        mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_FONT);
        mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_MODEL_NAME);
        mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_TIME);
        mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_TIME_FORMAT);

        // The three frame watermark keys are added together under one flag, after the
        // always-present watermark keys.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRAME_WATERMARK)) {
            mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_FRAME_COLOR);
            mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_FRAME_STYLE);
            mStatusSettingKeyList.add(CameraSettings.Key.WATERMARK_TYPE);
        }

        mStatusSettingKeyList.add(CameraSettings.Key.WIDE_LENS_CORRECTION);
        mStatusSettingKeyList.add(CameraSettings.Key.ZOOM_IN_MIC_V2);
    }

    /**
     * Private and empty, so no instance exists; all state is static and belongs to the class.
     */
    private SaLogStatusKeyMap() {
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public static CommandId[] getStatusModeListArray() {
        return mStatusModeListArray;
    }

    /**
     * Makes a new array sized to the list on each call, so callers may change the result without
     * touching the list; its order is the insertion order from the initializer.
     */
    public static CameraSettings.Key[] getStatusSettingKeyArray() {
        return mStatusSettingKeyList.toArray(new CameraSettings.Key[mStatusSettingKeyList.size()]);
    }

    /**
     * Copies into a new array on each call; the zero-length argument only sets the element type,
     * and toArray allocates an array of the right size.
     */
    public static String[] getStatusCustomKeyArray() {
        return mStatusCustomKeyList.toArray(new String[0]);
    }

    /**
     * The names come from a HashMap key set, so their order is unspecified and may differ from the
     * order of the put calls; the array is sized from size() so toArray fills it in place.
     */
    public static String[] getStatusMultipleCustomKeyArray() {
        return mStatusMultipleCustomKeyMap.keySet().toArray(new String[mStatusMultipleCustomKeyMap.size()]);
    }

    /**
     * Returns the live map, not a copy, so a put or remove by a caller changes what every later
     * call to either multi-key getter sees.
     */
    public static HashMap<String, List<CameraSettings.Key>> getStatusMultipleCustomKeyMap() {
        return mStatusMultipleCustomKeyMap;
    }

}
