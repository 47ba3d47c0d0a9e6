/*
 * Produces the text that explains why a setting is dimmed. Two static tables are filled once at
 * class load. reasonTextIds maps a key to a ready reason string. reasonTitlePairs maps a key to a
 * format string plus a feature title that is inserted into it. getDimmedReason answers for one
 * key. buildDimmedReasonText merges the reasons for several keys, one per line, and both fall back
 * to a generic "menu not available" string when nothing matches.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.camera.dispatch2.ConfigPredicate;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;

import com.samsung.android.camera.core2.MetadataAppender;
import com.samsung.android.sdk.scs.ai.core.a_2;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public abstract class DimmedReasonStrings {
    /**
     * Maps a setting key to a reason string resource. Many keys share one id, which is why
     * buildDimmedReasonText removes repeated ids.
     */
    public static final EnumMap reasonTextIds = new EnumMap(SettingKey.class);
    /**
     * Maps a setting key to a Pair of (format string resource, title string resource). The title
     * is formatted into the format string as its argument.
     */
    public static final EnumMap reasonTitlePairs = new EnumMap(SettingKey.class);

    static {
        // These three ids, and valueOf4 to valueOf8 below, are each reused for several keys.
        Integer valueOf = Integer.valueOf(R.string.setting_dimmed_reason_directors_view_type);
        Integer valueOf2 = Integer.valueOf(R.string.setting_dimmed_reason_filter_type);
        Integer valueOf3 = Integer.valueOf(R.string.setting_dimmed_reason_focus_length);
        SettingKey settingKey = SettingKey.MODE_CUSTOM_SETTING;
        Integer valueOf4 = Integer.valueOf(R.string.setting_dimmed_reason_mode_or_camera);
        reasonTextIds.put(settingKey, valueOf4);
        SettingKey settingKey2 = SettingKey.FRONT_CAMERA_RESOLUTION;
        Integer valueOf5 = Integer.valueOf(R.string.setting_dimmed_reason_picture_size);
        reasonTextIds.put(settingKey2, valueOf5);
        reasonTextIds.put(SettingKey.BACK_CAMERA_RESOLUTION, valueOf5);
        SettingKey settingKey3 = SettingKey.BACK_CAMCORDER_RESOLUTION;
        Integer valueOf6 = Integer.valueOf(R.string.setting_dimmed_reason_video_size);
        reasonTextIds.put(settingKey3, valueOf6);
        reasonTextIds.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, valueOf6);
        reasonTextIds.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, valueOf6);
        reasonTextIds.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, valueOf6);
        reasonTextIds.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, valueOf6);
        SettingKey settingKey4 = SettingKey.BACK_SUPER_VIDEO_STABILIZATION;
        Integer valueOf7 = Integer.valueOf(R.string.setting_dimmed_reason_super_steady);
        reasonTextIds.put(settingKey4, valueOf7);
        reasonTextIds.put(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, valueOf7);
        SettingKey settingKey5 = SettingKey.HDR10_RECORDING;
        Integer valueOf8 = Integer.valueOf(R.string.setting_dimmed_reason_hdr_10plus_video);
        reasonTextIds.put(settingKey5, valueOf8);
        // Only one of the two indicator keys gets the HDR10+ reason, chosen by the feature flag.
        // The other key falls through to the paired-title or generic text.
        reasonTextIds.put(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS_INDICATOR : SettingKey.HDR10_RECORDING_INDICATOR, valueOf8);
        reasonTextIds.put(SettingKey.MULTI_RECORDING_TYPE, valueOf);
        reasonTextIds.put(SettingKey.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, valueOf4);
        reasonTextIds.put(SettingKey.DUAL_RECORDING_V2_TYPE, valueOf);
        reasonTextIds.put(SettingKey.DUAL_RECORDING_MAIN_LENS, valueOf);
        reasonTextIds.put(SettingKey.BACK_PHOTO_FILTER, valueOf2);
        reasonTextIds.put(SettingKey.BACK_PORTRAIT_FILTER, valueOf2);
        reasonTextIds.put(SettingKey.FRONT_PHOTO_FILTER, valueOf2);
        reasonTextIds.put(SettingKey.FRONT_PORTRAIT_FILTER, valueOf2);
        reasonTextIds.put(SettingKey.FOCUS_MODE, Integer.valueOf(R.string.setting_dimmed_reason_ultra_wide_lens));
        reasonTextIds.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, valueOf3);
        reasonTextIds.put(SettingKey.ATTACH_MODE, Integer.valueOf(R.string.setting_dimmed_reason_attach_camera));
        reasonTextIds.put(SettingKey.SECURE_CAMERA, Integer.valueOf(R.string.setting_dimmed_reason_secure_camera));
        reasonTextIds.put(SettingKey.KNOX_MODE, Integer.valueOf(R.string.setting_dimmed_reason_knox_mode));
        reasonTextIds.put(SettingKey.CALL_STATUS, Integer.valueOf(R.string.setting_dimmed_reason_during_calls));
        reasonTextIds.put(SettingKey.TRACKING_AF, Integer.valueOf(R.string.setting_dimmed_reason_while_tracking_auto_focus));
        reasonTextIds.put(SettingKey.VIDEO_AUTO_FRAMING, Integer.valueOf(R.string.setting_dimmed_reason_auto_framing));
        // When the detail enhancer button is unsupported this key maps to null_string, which
        // buildDimmedReasonText handles as a special case rather than as reason text.
        reasonTextIds.put(SettingKey.DETAIL_ENHANCER_MODE, Integer.valueOf(FeatureChecker.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON) ? R.string.setting_dimmed_reason_detail_enhancer : R.string.null_string));
        reasonTextIds.put(SettingKey.HIGH_BITRATE_VIDEO, Integer.valueOf(R.string.setting_dimmed_reason_high_bitrate_video));
        reasonTextIds.put(SettingKey.RECORDING_360_BT_MIC_INDICATOR, Integer.valueOf(R.string.setting_dimmed_reason_360_bt_mic));
        reasonTextIds.put(SettingKey.QUALITY_OPTIMIZATION, Integer.valueOf(R.string.setting_dimmed_reason_quality_optimization));
        reasonTextIds.put(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY, Integer.valueOf(R.string.setting_dimmed_reason_high_efficiency_video_priority));
        reasonTextIds.put(SettingKey.WIDGET_CAMERA_ID, Integer.valueOf(R.string.setting_dimmed_reason_camera_widget_restriction));
        reasonTextIds.put(SettingKey.SAFE_SAVE, Integer.valueOf(R.string.setting_dimmed_reason_apv_safe_save));
        reasonTitlePairs.put(SettingKey.HLG, new Pair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.Title_camcorder_hlg)));
        reasonTitlePairs.put(SettingKey.LOG_VIDEO, new Pair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.Title_log_video)));
        reasonTitlePairs.put(SettingKey.STEREO_PHOTO, new Pair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.stereo_capture_title)));
        a_2.putPair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.stereo_capture_title), reasonTitlePairs, SettingKey.STEREO_VIDEO);
        reasonTitlePairs.put(SettingKey.VIDEO_FORMAT, new Pair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.Title_video_format_h264)));
        reasonTitlePairs.put(SettingKey.APV_HDR_INDICATOR, new Pair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.Title_Apv)));
        a_2.putPair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.Title_Apv), reasonTitlePairs, SettingKey.APV_LOG_INDICATOR);
        reasonTitlePairs.put(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, new Pair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.Title_dual_recording)));
        reasonTitlePairs.put(SettingKey.SPATIAL_AUDIO, new Pair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.Title_spatial_audio)));
        reasonTitlePairs.put(SettingKey.OPEN_GATE_VIDEO_INDICATOR, new Pair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.Title_open_gate)));
        a_2.putPair(Integer.valueOf(R.string.quick_setting_dimmed_reason_format_arg), Integer.valueOf(R.string.Title_open_gate), reasonTitlePairs, SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR);
    }

    /**
     * The direct reason wins, then the paired title, then the generic text. For example,
     * FRONT_CAMERA_RESOLUTION yields the picture-size reason, HLG yields the format string with
     * the HLG title inserted, and a key in neither table yields the generic string.
     */
    public static String getDimmedReason(Context context, SettingKey settingKey) {
        Integer num = (Integer) reasonTextIds.get(settingKey);
        if (num == null) {
            String pairedTitle = getPairedTitle(context, settingKey);
            return TextUtils.isEmpty(pairedTitle) ? context.getString(R.string.setting_dimmed_reason_menu_not_available) : pairedTitle;
        }
        return context.getString(num.intValue());
    }

    /**
     * Returns an empty string when the key has no pair; callers use that as "no entry".
     */
    public static String getPairedTitle(Context context, SettingKey settingKey) {
        Pair pair = (Pair) reasonTitlePairs.get(settingKey);
        if (pair == null) {
            return "";
        }
        return context.getString(((Integer) pair.first).intValue(), context.getString(((Integer) pair.second).intValue()));
    }

    /**
     * Works in three passes. First it collects the distinct reason ids in first-seen order. It
     * then appends the paired titles for each key, after all direct reasons, and finally falls
     * back to the generic text. For example, [FRONT_CAMERA_RESOLUTION, BACK_CAMERA_RESOLUTION,
     * FOCUS_MODE] gives two lines, because both resolutions share the picture-size id. Paired
     * titles are not de-duplicated, so STEREO_PHOTO and STEREO_VIDEO together add the same line
     * twice.
     */
    public static StringBuilder buildDimmedReasonText(Context context, List<SettingKey> list) {
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        for (SettingKey settingKey : list) {
            Integer num = (Integer) reasonTextIds.get(settingKey);
            // Keys with no direct reason give null, and ArrayList.contains handles null, so null
            // is stored once and then skipped below.
            if (!arrayList.contains(num)) {
                arrayList.add(num);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Integer num2 = (Integer) it.next();
            if (num2 != null) {
                // A newline goes only between entries, so the text never starts with one.
                if (sb.length() != 0) {
                    sb.append("\n");
                }
                if (num2.intValue() == R.string.null_string) {
                    // null_string adds no text. Instead an action runs on the index of the last
                    // newline, and only if the predicate accepts that index.
                    Optional.of(Integer.valueOf(sb.lastIndexOf("\n"))).filter(new ConfigPredicate(20)).ifPresent(new MetadataAppender(sb, 2));
                } else {
                    sb.append(context.getString(num2.intValue()));
                }
            }
        }
        // This pass follows the order of the input list, not the order of the ids collected above.
        for (SettingKey settingKey2 : list) {
            if (reasonTitlePairs.containsKey(settingKey2)) {
                String pairedTitle = getPairedTitle(context, settingKey2);
                if (!TextUtils.isEmpty(pairedTitle)) {
                    if (sb.length() != 0) {
                        sb.append("\n");
                    }
                    sb.append(pairedTitle);
                }
            }
        }
        // Reached when no key had a direct reason or a non-empty paired title.
        if (sb.length() <= 0) {
            sb.append(context.getString(R.string.setting_dimmed_reason_menu_not_available));
        }
        return sb;
    }
}
