/*
 * Resolves camera setting keys to user-visible explanation text, using two static lookup tables:
 * one maps a key to a single fixed string resource, the other maps a key to a format resource plus
 * an argument resource. Both tables are filled once by the static initializer, and two entries
 * depend on device feature checks made at that moment. The list form of getString merges the fixed
 * strings for several keys without repeats, then appends the formatted strings, and falls back to
 * a generic not-available message when nothing was produced. The single-key form tries the fixed
 * string, then the formatted one, then the same fallback.
 */
package com.sec.android.app.camera.setting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Optional;

public class ExclusiveSettingString {

    private static final String TAG = "ExclusiveSettingString";
    /**
     * Several keys share one resource id here, which lets getString(Context, List) collapse them
     * into a single line.
     */
    private static final EnumMap<CameraSettings.Key, Integer> mExclusiveStringMap
            = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Pair.first is the format resource and Pair.second is the resource whose text is substituted
     * into it; see getFormatString.
     */
    private static final EnumMap<CameraSettings.Key, Pair<Integer, Integer>> mExclusiveFormatStringMap
            = new EnumMap<>(CameraSettings.Key.class);

    static {
        // Static initializers run in textual order, so this block sees both maps already assigned;
        // placing it above the field declarations would make these calls hit null maps.
        initExclusiveStringMap();
        initExclusiveFormatStringMap();
    }

    /**
     * Unboxes the Integer, so a null argument throws NullPointerException instead of returning
     * false.
     */
    private static boolean isNonNegative(Integer integer) {
        return integer >= 0;
    }

    /**
     * Valid means non-negative only; the id is not looked up in the app resources.
     */
    public static boolean isValidResId(Integer integer) {
        return isNonNegative(integer);
    }

    /**
     * Example: keys [FRONT_CAMERA_RESOLUTION, BACK_CAMERA_RESOLUTION, HLG] give the fixed ids
     * [picture_size, null], because HLG has no fixed entry. That yields the picture-size text,
     * then a newline, then the HLG format string filled with the HLG title. An empty list yields
     * only the generic not-available text.
     */
    public static CharSequence getString(Context context, List<CameraSettings.Key> keys) {
        // Holds distinct ids in first-seen key order; every key missing from the fixed map adds
        // the same null, so null appears at most once and is skipped below.
        ArrayList<Integer> temp = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (CameraSettings.Key key : keys) {
            Integer resId = mExclusiveStringMap.get(key);
            if (!temp.contains(resId)) {
                temp.add(resId);
            }
        }

        for (Integer resId : temp) {
            if (resId == null) {
                continue;
            }

            // The separator goes before each entry except the first, so the text never starts with
            // a newline.
            if (sb.length() != 0) {
                sb.append('\n');
            }
            // The placeholder id appends no text. Instead, the index of the last newline, which
            // may be the separator just written, goes through ExclusiveSettingStringFilter, and
            // that character is deleted only if the filter passes it.
            if (resId == AppResources.string.null_string) {
                Optional.of(sb.lastIndexOf("\n")).filter(new ExclusiveSettingStringFilter())
                        .ifPresent(index -> sb.deleteCharAt((Integer) index));
            } else {
                sb.append(context.getString(resId));
            }
        }

        // Formatted strings always follow all fixed strings and are not deduplicated, so
        // STEREO_PHOTO and STEREO_VIDEO in one list each add the same line.
        for (CameraSettings.Key key : keys) {
            if (mExclusiveFormatStringMap.containsKey(key)) {
                String formatString = getFormatString(context, key);
                if (!TextUtils.isEmpty(formatString)) {
                    if (sb.length() != 0) sb.append('\n');
                    sb.append(formatString);
                }
            }
        }

        // Covers an empty key list and lists whose keys all lack entries or produce no text.
        if (sb.length() <= 0) {
            sb.append(context.getString(AppResources.string.setting_dimmed_reason_menu_not_available));
        }
        // The builder itself is returned as the CharSequence; no String is built here.
        return sb;
    }

    /**
     * Checks the fixed map first, so a key in both maps would never reach its format string. A key
     * in neither map gets the generic not-available text.
     */
    public static String getString(Context context, CameraSettings.Key key) {
        Integer resId = mExclusiveStringMap.get(key);
        if (resId == null) {
            String formatString = getFormatString(context, key);
            if (TextUtils.isEmpty(formatString)) {
                return context.getString(AppResources.string.setting_dimmed_reason_menu_not_available);
            }
            return formatString;
        }
        return context.getString(resId);
    }

    /**
     * Example: HLG resolves Title_camcorder_hlg first and passes that text as the single argument
     * to quick_setting_dimmed_reason_format_arg. An unmapped key returns the empty string, which
     * both getString forms treat as no text.
     */
    public static String getFormatString(Context context, CameraSettings.Key key) {
        Pair<Integer, Integer> mapping = mExclusiveFormatStringMap.get(key);
        return mapping == null ? ""
                : context.getString(mapping.first, context.getString(mapping.second));
    }

    /**
     * Every entry uses the same format resource and differs only in its argument, so
     * APV_HDR_INDICATOR and APV_LOG_INDICATOR, and also STEREO_PHOTO and STEREO_VIDEO, resolve to
     * identical text.
     */
    private static void initExclusiveFormatStringMap() {
        mExclusiveFormatStringMap.put(CameraSettings.Key.HLG,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg,
                AppResources.string.Title_camcorder_hlg));

        mExclusiveFormatStringMap.put(CameraSettings.Key.LOG_VIDEO,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg,
                AppResources.string.Title_log_video));

        mExclusiveFormatStringMap.put(CameraSettings.Key.STEREO_PHOTO,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg,
                AppResources.string.stereo_capture_title));

        mExclusiveFormatStringMap.put(CameraSettings.Key.STEREO_VIDEO,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg,
                AppResources.string.stereo_capture_title));

        mExclusiveFormatStringMap.put(CameraSettings.Key.VIDEO_FORMAT,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg,
                AppResources.string.Title_video_format_h264));

        mExclusiveFormatStringMap.put(CameraSettings.Key.APV_HDR_INDICATOR,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg,
                AppResources.string.Title_Apv));

        mExclusiveFormatStringMap.put(CameraSettings.Key.APV_LOG_INDICATOR,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg,
                AppResources.string.Title_Apv));

        mExclusiveFormatStringMap.put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg,
                AppResources.string.Title_dual_recording));
    }

    /**
     * Runs once at class load, so the two feature checks below fix their outcome then and are not
     * evaluated again.
     */
    private static void initExclusiveStringMap() {
        mExclusiveStringMap.put(CameraSettings.Key.MODE_CUSTOM_SETTING, AppResources.string.setting_dimmed_reason_mode_or_camera);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, AppResources.string.setting_dimmed_reason_picture_size);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, AppResources.string.setting_dimmed_reason_picture_size);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, AppResources.string.setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, AppResources.string.setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, AppResources.string.setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, AppResources.string.setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, AppResources.string.setting_dimmed_reason_super_steady);
        mExclusiveStringMap.put(CameraSettings.Key.HDR10_RECORDING, AppResources.string.setting_dimmed_reason_hdr_10plus_video);
        // Only one of the two indicator keys gets an entry, chosen by the HDR videos menu feature.
        // The other key has no fixed string and no format entry, so it contributes nothing in the
        // list form and gets the generic text in the single form.
        mExclusiveStringMap.put(FeatureChecker.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                CameraSettings.Key.HDR10_PLUS_INDICATOR : CameraSettings.Key.HDR10_RECORDING_INDICATOR,
                AppResources.string.setting_dimmed_reason_hdr_10plus_video);
        mExclusiveStringMap.put(CameraSettings.Key.MULTI_RECORDING_TYPE, AppResources.string.setting_dimmed_reason_directors_view_type);
        mExclusiveStringMap.put(CameraSettings.Key.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, AppResources.string.setting_dimmed_reason_mode_or_camera);
        mExclusiveStringMap.put(CameraSettings.Key.DUAL_RECORDING_V2_TYPE, AppResources.string.setting_dimmed_reason_directors_view_type);
        mExclusiveStringMap.put(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS, AppResources.string.setting_dimmed_reason_directors_view_type);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, AppResources.string.setting_dimmed_reason_body_beauty_type);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, AppResources.string.setting_dimmed_reason_body_beauty_type);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_PHOTO_FILTER, AppResources.string.setting_dimmed_reason_filter_type);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTER, AppResources.string.setting_dimmed_reason_filter_type);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_VIDEO_FILTER, AppResources.string.setting_dimmed_reason_filter_type);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_PHOTO_FILTER, AppResources.string.setting_dimmed_reason_filter_type);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTER, AppResources.string.setting_dimmed_reason_filter_type);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_VIDEO_FILTER, AppResources.string.setting_dimmed_reason_filter_type);

        mExclusiveStringMap.put(CameraSettings.Key.FOCUS_MODE, AppResources.string.setting_dimmed_reason_ultra_wide_lens);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, AppResources.string.setting_dimmed_reason_focus_length);

        mExclusiveStringMap.put(CameraSettings.Key.ATTACH_MODE, AppResources.string.setting_dimmed_reason_attach_camera);
        mExclusiveStringMap.put(CameraSettings.Key.SECURE_CAMERA, AppResources.string.setting_dimmed_reason_secure_camera);
        mExclusiveStringMap.put(CameraSettings.Key.KNOX_MODE, AppResources.string.setting_dimmed_reason_knox_mode);
        mExclusiveStringMap.put(CameraSettings.Key.CALL_STATUS, AppResources.string.setting_dimmed_reason_during_calls);
        mExclusiveStringMap.put(CameraSettings.Key.TRACKING_AF, AppResources.string.setting_dimmed_reason_while_tracking_auto_focus);
        mExclusiveStringMap.put(CameraSettings.Key.VIDEO_AUTO_FRAMING, AppResources.string.setting_dimmed_reason_auto_framing);
        // Without the detail enhancer button feature, this key maps to the placeholder id. The
        // list form then appends no text for it, while getString(Context, Key) still returns the
        // placeholder resource's own text.
        mExclusiveStringMap.put(CameraSettings.Key.DETAIL_ENHANCER_MODE, FeatureChecker.isSupported(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON) ?
                AppResources.string.setting_dimmed_reason_detail_enhancer : AppResources.string.null_string);
        mExclusiveStringMap.put(CameraSettings.Key.HIGH_BITRATE_VIDEO, AppResources.string.setting_dimmed_reason_high_bitrate_video);
        mExclusiveStringMap.put(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, AppResources.string.setting_dimmed_reason_360_bt_mic);
        mExclusiveStringMap.put(CameraSettings.Key.QUALITY_OPTIMIZATION, AppResources.string.setting_dimmed_reason_quality_optimization);
        mExclusiveStringMap.put(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY, AppResources.string.setting_dimmed_reason_high_efficiency_video_priority);
        mExclusiveStringMap.put(CameraSettings.Key.WIDGET_CAMERA_ID, AppResources.string.widget_watermark_dim_description);
    }

}
