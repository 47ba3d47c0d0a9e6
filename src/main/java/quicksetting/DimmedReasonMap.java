/*
 * Builds four static lookup tables once at class load that explain why a quick-setting item is
 * dimmed, and serves them through three static helpers. reasonIds maps a setting key to one string
 * resource. reasonPairs maps a key to a format resource plus a title resource, which
 * getDimmedReason combines into text. sortWeights holds integer weights for a few keys, and
 * bokehReasonIds holds reasons for the two bokeh effect-to-menu combinations. getReasonId checks
 * the bokeh table first and then reasonIds, while getDimmedReason reads only reasonPairs, so the
 * methods shown only read these maps after the static block fills them.
 */
package quicksetting;

import android.content.Context;
import android.util.Pair;

import com.sec.android.app.camera.R;
import app.animation.ArrayFactory;
import app.animation.IntExtractor;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;

public abstract class DimmedReasonMap {
    /**
     * Maps a setting key to a string resource id; keys absent here make getReasonId return 0. The
     * map is a raw EnumMap, so values are cast to Integer when read.
     */
    public static final EnumMap reasonIds;
    /**
     * Maps a setting key to an android.util.Pair of two Integer resource ids: first is a format
     * string, second is a title passed to it as its single argument.
     */
    public static final EnumMap reasonPairs;
    /**
     * Integer weights of 1 or 2 for a handful of keys, filled from the local reasonPairs2 in the
     * static block; keys not listed have no entry.
     */
    public static final EnumMap sortWeights;
    /**
     * Keyed by BokehMenuMapping; getReasonId consults it before reasonIds when a bokeh effect type
     * is dimmed for a bokeh menu.
     */
    public static final EnumMap bokehReasonIds;

    static {

        EnumMap reasonIds1 = new EnumMap(SettingKey.class);

        // These locals hold reasons reused by many keys. For example, one shutter-speed reason
        // serves every pro photo, pro video and preset shutter-speed key below.
        Integer superSteadyVideo = R.string.quick_setting_dimmed_reason_super_steady;
        Integer ultraWideLens = R.string.quick_setting_dimmed_reason_ultra_wide_lens;
        Integer shutterSpeedValue = R.string.quick_setting_dimmed_reason_shutter_speed;

        reasonIds1.put(SettingKey.BACK_CAMCORDER_RATIO, R.string.quick_setting_dimmed_reason_ratio);
        reasonIds1.put(SettingKey.BACK_CAMCORDER_RESOLUTION, R.string.quick_setting_dimmed_reason_video_size);
        reasonIds1.put(SettingKey.BACK_CAMCORDER_PRO_RATIO, R.string.quick_setting_dimmed_reason_ratio);
        reasonIds1.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, R.string.quick_setting_dimmed_reason_video_size);
        reasonIds1.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, R.string.quick_setting_dimmed_reason_ratio);
        reasonIds1.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, R.string.quick_setting_dimmed_reason_video_size);
        reasonIds1.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO, R.string.quick_setting_dimmed_reason_ratio);
        reasonIds1.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, R.string.quick_setting_dimmed_reason_video_size);
        reasonIds1.put(SettingKey.BACK_CAMERA_RESOLUTION, R.string.quick_setting_dimmed_reason_picture_size);
        reasonIds1.put(SettingKey.PHOTO_NIGHT_CONDITION, R.string.quick_setting_dimmed_reason_photo_night_mode);
        reasonIds1.put(SettingKey.FRONT_CAMCORDER_RATIO, R.string.quick_setting_dimmed_reason_ratio);
        reasonIds1.put(SettingKey.FRONT_CAMCORDER_PRO_RATIO, R.string.quick_setting_dimmed_reason_ratio);
        reasonIds1.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, R.string.quick_setting_dimmed_reason_video_size);
        reasonIds1.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, R.string.quick_setting_dimmed_reason_video_size);
        reasonIds1.put(SettingKey.FRONT_CAMERA_RESOLUTION, R.string.quick_setting_dimmed_reason_picture_size);
        // The key is chosen by a feature flag read once, during class initialization. With
        // SUPPORT_HDR_VIDEOS_MENU on, HDR10_PLUS_INDICATOR gets the HDR10+ reason; otherwise
        // HDR10_RECORDING_INDICATOR gets it, and the other key has no entry.
        reasonIds1.put(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS_INDICATOR : SettingKey.HDR10_RECORDING_INDICATOR, R.string.quick_setting_dimmed_reason_hdr_10plus_video);
        reasonIds1.put(SettingKey.MULTI_RECORDING_TYPE, R.string.quick_setting_dimmed_reason_multi_recording_type);
        reasonIds1.put(SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.BACK_NORMAL_PRO_VIDEO_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.BACK_WIDE_PRO_VIDEO_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.BACK_TELE_PRO_VIDEO_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.BACK_SECOND_TELE_PRO_VIDEO_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.FRONT_NORMAL_PRO_VIDEO_SHUTTER_SPEED, shutterSpeedValue);

        reasonIds1.put(SettingKey.PRESET_SHUTTER_SPEED, shutterSpeedValue);
        reasonIds1.put(SettingKey.BACK_SUPER_VIDEO_STABILIZATION, superSteadyVideo);
        reasonIds1.put(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, superSteadyVideo);
        reasonIds1.put(SettingKey.VIDEO_AUTO_FRAMING, R.string.quick_setting_dimmed_reason_auto_framing);
        // Zoom keys and the video and pro lens-type keys all resolve to the same ultra-wide lens
        // reason.
        reasonIds1.put(SettingKey.ZOOM_VALUE, ultraWideLens);
        reasonIds1.put(SettingKey.BACK_ZOOM_VALUE, ultraWideLens);
        reasonIds1.put(SettingKey.FRONT_ZOOM_VALUE, ultraWideLens);
        reasonIds1.put(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, ultraWideLens);
        reasonIds1.put(SettingKey.BACK_CAMERA_PRO_LENS_TYPE, ultraWideLens);
        reasonIds1.put(SettingKey.BACK_CALNELIA_MOTION_SPEED, R.string.quick_setting_dimmed_reason_calnelia_speed);
        reasonIds1.put(SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, R.string.quick_setting_dimmed_reason_video_size);
        reasonIds1.put(SettingKey.PICTURE_FORMAT, R.string.quick_setting_dimmed_reason_picture_format);
        reasonIds1.put(SettingKey.VIDEO_FORMAT, R.string.setting_dimmed_reason_video_format);
        reasonIds1.put(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, R.string.quick_setting_dimmed_reason_while_recording);
        reasonIds1.put(SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, R.string.quick_setting_dimmed_reason_video_size);
        reasonIds1.put(SettingKey.USB_STORAGE_RESTRICTION_MODE, R.string.setting_dimmed_reason_usb_storage_restriction);
        reasonIds1.put(SettingKey.SAFE_SAVE, R.string.setting_dimmed_reason_apv_safe_save);
        reasonIds1.put(SettingKey.BACK_PHOTO_FILTER, R.string.quick_setting_dimmed_reason_back_photo_filter);
        reasonIds1.put(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, R.string.not_available_in_the_current_dual_recording_view);

        // Assigned only after every entry is added, so the static field refers to a fully built
        // map.
        reasonIds = reasonIds1;
        EnumMap reasonPairs1 = new EnumMap<SettingKey, Pair>(SettingKey.class);
        // Shared format resource for every pair below; getDimmedReason fills it with the paired
        // title string, so the entries differ only in their title.
        Integer formatArgResourceId = R.string.quick_setting_dimmed_reason_format_arg;

        reasonPairs1.put(SettingKey.HLG_INDICATOR, new Pair(formatArgResourceId, R.string.Title_camcorder_hlg));

        reasonPairs1.put(SettingKey.LOG_VIDEO_INDICATOR, new Pair(formatArgResourceId, R.string.Title_log_video));
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.Title_log_video, reasonPairs1, SettingKey.LOG_PRO_VIDEO_INDICATOR);
        reasonPairs1.put(SettingKey.STEREO_PHOTO, new Pair(formatArgResourceId, R.string.stereo_capture_title));
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.stereo_capture_title, reasonPairs1, SettingKey.STEREO_VIDEO);
        reasonPairs1.put(SettingKey.NIGHT_VIDEO, new Pair(formatArgResourceId, R.string.night_video_title));
        reasonPairs1.put(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY, new Pair(formatArgResourceId, R.string.high_efficiency_video_priority_saving_space));
        reasonPairs1.put(SettingKey.EXPOSURE_MONITOR, new Pair(formatArgResourceId, R.string.Title_Exposure_monitor));
        reasonPairs1.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new Pair(formatArgResourceId, R.string.Title_ColorTune));
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.Title_ColorTune, reasonPairs1, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE);
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.Title_ColorTune, reasonPairs1, SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE);
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.Title_ColorTune, reasonPairs1, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE);
        reasonPairs1.put(SettingKey.APV, new Pair(formatArgResourceId, R.string.Title_Apv));
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.Title_Apv, reasonPairs1, SettingKey.APV_HDR_INDICATOR);
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.Title_Apv, reasonPairs1, SettingKey.APV_LOG_INDICATOR);
        reasonPairs1.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE, new Pair(formatArgResourceId, R.string.F_MANUALFOCUS));
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.F_MANUALFOCUS, reasonPairs1, SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE);
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.F_MANUALFOCUS, reasonPairs1, SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE);
        com.samsung.android.sdk.scs.ai.core.a_2.putPair(formatArgResourceId, R.string.F_MANUALFOCUS, reasonPairs1, SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE);
        reasonPairs1.put(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, new Pair(formatArgResourceId, R.string.open_gate_title));
        reasonPairs1.put(SettingKey.OPEN_GATE_VIDEO_INDICATOR, new Pair(formatArgResourceId, R.string.open_gate_title));

        reasonPairs = reasonPairs1;
        EnumMap reasonPairs2 = new EnumMap(SettingKey.class);


        // The only two weight values used; sortWeights gives weight 1 to the zoom keys and
        // LOG_VIDEO, and weight 2 to auto framing and stereo video.
        Integer priority1 = 1;
        Integer priority2 = 2;

        reasonPairs2.put(SettingKey.VIDEO_AUTO_FRAMING, priority2);
        reasonPairs2.put(SettingKey.ZOOM_VALUE, priority1);
        reasonPairs2.put(SettingKey.BACK_ZOOM_VALUE, priority1);
        reasonPairs2.put(SettingKey.FRONT_ZOOM_VALUE, priority1);
        reasonPairs2.put(SettingKey.STEREO_VIDEO, priority2);
        reasonPairs2.put(SettingKey.LOG_VIDEO, priority1);
        sortWeights = reasonPairs2;
        // One entry per BokehMenuMapping constant, so in getReasonId containsKey holds for any
        // non-null mapping.
        EnumMap bokehReasonIds1 = new EnumMap(BokehMenuMapping.class);

        bokehReasonIds1.put(BokehMenuMapping.BOKEH_EFFECT_TYPE_TO_BOKEH_FILTERS_MENU, R.string.quick_setting_dimmed_reason_bokeh_type_for_filter);
        bokehReasonIds1.put(BokehMenuMapping.BOKEH_EFFECT_TYPE_TO_BOKEH_LIGHTING_MENU, R.string.quick_setting_dimmed_reason_bokeh_type);
        bokehReasonIds = bokehReasonIds1;
    }

    // Returns the key that sorts first in descending order, or null for a null or empty list
    public static SettingKey highestPriorityKey(ArrayList set) {
        // Ensure the list is not null or empty
        if (set == null || set.isEmpty()) {
            // Returning early for a null or empty list means the stream below always yields at
            // least one element, so indexing [0] cannot go out of bounds.
            return null;
        }

        // Sort the list in descending order and pick the first element
        SettingKey[] settingKey = (SettingKey[]) set.stream().sorted(Comparator.comparingInt(new IntExtractor(9)).reversed()).toArray(new ArrayFactory(8));

        return settingKey[0];
    }

    /**
     * Builds display text from reasonPairs. For example, LOG_VIDEO_INDICATOR formats
     * quick_setting_dimmed_reason_format_arg with the Title_log_video string. Keys without a pair,
     * including keys present only in reasonIds, return the empty string rather than null.
     */
    public static String getDimmedReason(Context context, SettingKey key) {
        String contents = "";
        Pair contentPair = (Pair) reasonPairs.get(key);

        if (contentPair != null) {
            // The inner getString resolves the title first. The outer call uses the overload that
            // takes format arguments, so the format resource receives that title text.
            contents = context.getString(((Integer) contentPair.first).intValue(), context.getString(((Integer) contentPair.second).intValue()));
        }
        return contents;
    }

    /**
     * Returns a string resource id for the dimming reason, or 0 when none is known. The bokeh
     * mapping takes precedence. For example, BACK_BOKEH_EFFECT_TYPE with SINGLE_BOKEH_FILTERS_MENU
     * yields quick_setting_dimmed_reason_bokeh_type_for_filter, and with BOKEH_LIGHTING_MENU it
     * yields quick_setting_dimmed_reason_bokeh_type.
     */
    public static int getReasonId(SettingKey settingKey, CameraCommand subKey) {
        BokehMenuMapping bokehMapping = null;

        // Only the two bokeh effect-type keys can take the bokeh branch. With any other subKey,
        // including null, bokehMapping stays null and the key falls through to reasonIds; neither
        // bokeh key has an entry there, so the result is 0.
        if (settingKey == SettingKey.BACK_BOKEH_EFFECT_TYPE || settingKey == SettingKey.SINGLE_BOKEH_EFFECT_TYPE) {
            if (subKey == CameraCommand.BACK_BOKEH_FILTERS_MENU || subKey == CameraCommand.SINGLE_BOKEH_FILTERS_MENU) {
                bokehMapping = BokehMenuMapping.BOKEH_EFFECT_TYPE_TO_BOKEH_FILTERS_MENU;
            } else if (subKey == CameraCommand.BOKEH_LIGHTING_MENU) {
                bokehMapping = BokehMenuMapping.BOKEH_EFFECT_TYPE_TO_BOKEH_LIGHTING_MENU;
            }
        }

        if (bokehMapping != null && bokehReasonIds.containsKey(bokehMapping)) {
            return (Integer) bokehReasonIds.get(bokehMapping);
        }
        Integer zero = Integer.valueOf(0);
        // getOrDefault turns a missing or null settingKey into 0, so a null Integer is never
        // unboxed. A stored id is returned as is.
        if (((Integer) reasonIds.getOrDefault(settingKey, zero)).intValue() == 0) {
            return zero.intValue();
        } else {
            return ((Integer) reasonIds.get(settingKey)).intValue();
        }
    }
}
