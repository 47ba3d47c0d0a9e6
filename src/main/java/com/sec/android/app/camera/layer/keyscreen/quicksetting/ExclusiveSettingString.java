/*
 * Maps camera setting keys to string resource ids for the quick_setting_dimmed_reason texts, and
 * ranks keys so that one can be picked from several. All four lookup tables are static EnumMaps
 * filled once by the static initializer and only read afterwards. getStringResId first tries a
 * key-plus-command combination and then falls back to the per-key table, returning 0 when neither
 * has an entry. getFormatString builds a text from a template and an argument resource.
 * getFirstKey uses the priority table to choose the key whose text should be shown.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.content.Context;
import android.util.Pair;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;

public class ExclusiveSettingString {
    /**
     * Each value is a pair of resource ids: first is the format template and second is the string
     * substituted into it, both resolved by getFormatString.
     */
    private static final EnumMap<CameraSettings.Key, Pair<Integer, Integer>> mExclusiveFormatStringMap;
    /**
     * Only keys listed here have a rank; getKeyPriority treats every other key as PRIORITY_NONE.
     */
    private static final EnumMap<CameraSettings.Key, Integer> mExclusivePriorityMap;
    /**
     * Per-key string resource used by getStringResId(Key); keys missing from this table resolve to
     * 0.
     */
    private static final EnumMap<CameraSettings.Key, Integer> mExclusiveStringMap;
    /**
     * Overrides for particular key and command pairs; getStringResId(Key, CommandId) checks this
     * table before mExclusiveStringMap.
     */
    private static final EnumMap<KeyCommandId, Integer> mKeyCommandIdStringMap;
    /**
     * Priorities are compared as plain ints, so a higher number wins in getFirstKey.
     */
    private static final int PRIORITY_NONE = 0;
    private static final int PRIORITY_LOW = 1;
    private static final int PRIORITY_HIGH = 2;

    /**
     * Names the two key and command combinations that getKeyCommandId can produce, each with its
     * own text in mKeyCommandIdStringMap.
     */
    public enum KeyCommandId {
        BOKEH_EFFECT_TYPE_TO_BOKEH_FILTERS_MENU,
        BOKEH_EFFECT_TYPE_TO_BOKEH_LIGHTING_MENU
    }

    public static int getKeyPriority(CameraSettings.Key key) {
        // A missing entry gives null, which is turned into PRIORITY_NONE rather than unboxed.
        Integer defaultPriority = mExclusivePriorityMap.get(key);
        return defaultPriority != null ? defaultPriority.intValue() : PRIORITY_NONE;
    }

    public static CameraSettings.Key[] newKeyArray(int size) {
        return new CameraSettings.Key[size];
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the key with the highest
     * priority. Stream.sorted is stable on an ordered list stream, so ties keep list order. For
     * example, [ZOOM_VALUE(1), BACK_CAMERA_RESOLUTION(0), STEREO_VIDEO(2)] gives STEREO_VIDEO, and
     * [LOG_VIDEO(1), ZOOM_VALUE(1)] gives LOG_VIDEO.
     */
    public static CameraSettings.Key getFirstKey(List<CameraSettings.Key> keyList) {
        if (keyList == null || keyList.size() == 0) {
            return null;
        }
        // The comparator ranks by ascending priority, so it is reversed to put the highest rank at
        // index 0.
        CameraSettings.Key[] arr = keyList.stream()
                .sorted(getPriority().reversed())
                .toArray(CameraSettings.Key[]::new);
        return arr[0];
    }

    /**
     * Returns an empty string when the key has no pair. Otherwise it resolves the argument
     * resource to text and passes it as the format argument of the template. For HLG_INDICATOR,
     * that is the quick_setting_dimmed_reason_format_arg template filled with the
     * Title_camcorder_hlg text.
     */
    public static String getFormatString(Context context, CameraSettings.Key key) {
        Pair<Integer, Integer> resIds = mExclusiveFormatStringMap.get(key);
        if (resIds == null) {
            return "";
        }
        int templateRes = resIds.first;
        int argRes = resIds.second;
        return context.getString(templateRes, context.getString(argRes));
    }

    static {
        // The maps must exist before the init methods below put into them. Because this runs once
        // at class load, the ConfigHolder feature check inside initExclusiveStringMap is also
        // evaluated only once.
        mExclusiveStringMap = new EnumMap<>(CameraSettings.Key.class);
        mExclusiveFormatStringMap = new EnumMap<>(CameraSettings.Key.class);
        mExclusivePriorityMap = new EnumMap<>(CameraSettings.Key.class);
        mKeyCommandIdStringMap = new EnumMap<>(KeyCommandId.class);
        initExclusiveStringMap();
        initExclusiveFormatStringMap();
        initExclusivePriorityMap();
        initKeyCommandIdStringMap();
    }

    /**
     * Returns a combination only for the three bokeh effect-type keys paired with a bokeh filters
     * menu or the bokeh lighting menu command; every other pair gives null.
     */
    private static KeyCommandId getKeyCommandId(CameraSettings.Key key, CommandId commandId) {
        // Any of these keys paired with another command, such as one not listed below, leaves both
        // inner checks false and reaches the null return.
        if (key == CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE
                || key == CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE
                || key == CameraSettings.Key.FRONT_SINGLE_BOKEH_EFFECT_TYPE) {
            if (commandId == CommandId.BACK_BOKEH_FILTERS_MENU
                    || commandId == CommandId.SINGLE_BOKEH_FILTERS_MENU) {
                return KeyCommandId.BOKEH_EFFECT_TYPE_TO_BOKEH_FILTERS_MENU;
            }
            if (commandId == CommandId.BOKEH_LIGHTING_MENU) {
                return KeyCommandId.BOKEH_EFFECT_TYPE_TO_BOKEH_LIGHTING_MENU;
            }
        }
        return null;
    }

    /**
     * Orders keys by ascending getKeyPriority; getFirstKey reverses it.
     */
    private static Comparator<? super CameraSettings.Key> getPriority() {
        return Comparator.comparingInt(ExclusiveSettingString::getKeyPriority);
    }

    /**
     * Get string resource id for given key and commandId
     */
    public static int getStringResId(CameraSettings.Key key, CommandId commandId) {
        // A combination entry takes precedence. BACK_BOKEH_EFFECT_TYPE with BOKEH_LIGHTING_MENU
        // yields quick_setting_dimmed_reason_bokeh_type. The same key with an unrelated command
        // falls through to the per-key lookup, which has no entry for it and returns 0.
        KeyCommandId keyCommandId = getKeyCommandId(key, commandId);
        if (keyCommandId != null && mKeyCommandIdStringMap.containsKey(keyCommandId)) {
            return mKeyCommandIdStringMap.get(keyCommandId);
        }
        return getStringResId(key);
    }

    /**
     * Get string resource id for given key
     */
    public static int getStringResId(CameraSettings.Key key) {
        // getOrDefault yields 0 for a key without an entry, and 0 is returned as is; only a stored
        // id triggers the second lookup.
        return mExclusiveStringMap.getOrDefault(key, 0) == 0 ? 0 : mExclusiveStringMap.get(key);
    }

    /**
     * Every pair shares the same template, quick_setting_dimmed_reason_format_arg, and only the
     * argument differs. Several keys share an argument: both log indicators use Title_log_video,
     * and the three APV keys use Title_Apv.
     */
    private static void initExclusiveFormatStringMap() {
        mExclusiveFormatStringMap.put(CameraSettings.Key.HLG_INDICATOR,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.Title_camcorder_hlg));
        mExclusiveFormatStringMap.put(CameraSettings.Key.LOG_VIDEO_INDICATOR,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.Title_log_video));
        mExclusiveFormatStringMap.put(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.Title_log_video));
        mExclusiveFormatStringMap.put(CameraSettings.Key.STEREO_PHOTO,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.stereo_capture_title));
        mExclusiveFormatStringMap.put(CameraSettings.Key.STEREO_VIDEO,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.stereo_capture_title));
        mExclusiveFormatStringMap.put(CameraSettings.Key.NIGHT_VIDEO,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.night_video_title));
        mExclusiveFormatStringMap.put(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.high_efficiency_video_priority_saving_space));
        mExclusiveFormatStringMap.put(CameraSettings.Key.EXPOSURE_MONITOR,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.Title_Exposure_monitor));
        mExclusiveFormatStringMap.put(CameraSettings.Key.MANUAL_COLOR_TUNE,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.Title_ColorTune));
        mExclusiveFormatStringMap.put(CameraSettings.Key.APV,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.Title_Apv));
        mExclusiveFormatStringMap.put(CameraSettings.Key.APV_HDR_INDICATOR,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.Title_Apv));
        mExclusiveFormatStringMap.put(CameraSettings.Key.APV_LOG_INDICATOR,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.Title_Apv));
        mExclusiveFormatStringMap.put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE,
                new Pair<>(AppResources.string.quick_setting_dimmed_reason_format_arg, AppResources.string.Title_dual_recording));
    }

    /**
     * Only these four keys are ranked: VIDEO_AUTO_FRAMING and STEREO_VIDEO are high, ZOOM_VALUE
     * and LOG_VIDEO are low.
     */
    private static void initExclusivePriorityMap() {
        mExclusivePriorityMap.put(CameraSettings.Key.VIDEO_AUTO_FRAMING, PRIORITY_HIGH);
        mExclusivePriorityMap.put(CameraSettings.Key.ZOOM_VALUE, PRIORITY_LOW);
        mExclusivePriorityMap.put(CameraSettings.Key.STEREO_VIDEO, PRIORITY_HIGH);
        mExclusivePriorityMap.put(CameraSettings.Key.LOG_VIDEO, PRIORITY_LOW);
    }

    /**
     * Many keys share one resource. For example, every camcorder ratio key maps to
     * quick_setting_dimmed_reason_ratio, and every shutter speed key maps to
     * quick_setting_dimmed_reason_shutter_speed.
     */
    private static void initExclusiveStringMap() {
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_RATIO, AppResources.string.quick_setting_dimmed_reason_ratio);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, AppResources.string.quick_setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, AppResources.string.quick_setting_dimmed_reason_ratio);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, AppResources.string.quick_setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, AppResources.string.quick_setting_dimmed_reason_ratio);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, AppResources.string.quick_setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, AppResources.string.quick_setting_dimmed_reason_picture_size);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, AppResources.string.quick_setting_dimmed_reason_ultra_wide_lens);
        mExclusiveStringMap.put(CameraSettings.Key.PHOTO_NIGHT_CONDITION, AppResources.string.quick_setting_dimmed_reason_photo_night_mode);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, AppResources.string.quick_setting_dimmed_reason_ratio);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO, AppResources.string.quick_setting_dimmed_reason_ratio);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, AppResources.string.quick_setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, AppResources.string.quick_setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, AppResources.string.quick_setting_dimmed_reason_picture_size);
        // Only one of the two HDR indicator keys receives the entry, chosen by the feature check;
        // the other key resolves to 0 in getStringResId.
        mExclusiveStringMap.put(ConfigHolder.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? CameraSettings.Key.HDR10_PLUS_INDICATOR : CameraSettings.Key.HDR10_RECORDING_INDICATOR, AppResources.string.quick_setting_dimmed_reason_hdr_10plus_video);
        mExclusiveStringMap.put(CameraSettings.Key.MULTI_RECORDING_TYPE, AppResources.string.quick_setting_dimmed_reason_multi_recording_type);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_SHUTTER_SPEED, AppResources.string.quick_setting_dimmed_reason_shutter_speed);
        mExclusiveStringMap.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, AppResources.string.quick_setting_dimmed_reason_super_steady);
        mExclusiveStringMap.put(CameraSettings.Key.VIDEO_AUTO_FRAMING, AppResources.string.quick_setting_dimmed_reason_auto_framing);
        // ZOOM_VALUE shares the ultra wide lens text with the lens type keys.
        mExclusiveStringMap.put(CameraSettings.Key.ZOOM_VALUE, AppResources.string.quick_setting_dimmed_reason_ultra_wide_lens);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, AppResources.string.quick_setting_dimmed_reason_ultra_wide_lens);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, AppResources.string.quick_setting_dimmed_reason_ultra_wide_lens);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED, AppResources.string.quick_setting_dimmed_reason_calnelia_speed);
        mExclusiveStringMap.put(CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, AppResources.string.quick_setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.PICTURE_FORMAT, AppResources.string.quick_setting_dimmed_reason_picture_format);
        mExclusiveStringMap.put(CameraSettings.Key.VIDEO_FORMAT, AppResources.string.setting_dimmed_reason_video_format);
        mExclusiveStringMap.put(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, AppResources.string.quick_setting_dimmed_reason_while_recording);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, AppResources.string.quick_setting_dimmed_reason_video_size);
        mExclusiveStringMap.put(CameraSettings.Key.USB_STORAGE_RESTRICTION_MODE, AppResources.string.setting_dimmed_reason_usb_storage_restriction);
        mExclusiveStringMap.put(CameraSettings.Key.BACK_PHOTO_FILTER, AppResources.string.quick_setting_dimmed_reason_back_photo_filter);
    }

    /**
     * Both KeyCommandId constants get an entry here, so any non-null result of getKeyCommandId is
     * found by the containsKey check.
     */
    private static void initKeyCommandIdStringMap() {
        mKeyCommandIdStringMap.put(KeyCommandId.BOKEH_EFFECT_TYPE_TO_BOKEH_FILTERS_MENU, AppResources.string.quick_setting_dimmed_reason_bokeh_type_for_filter);
        mKeyCommandIdStringMap.put(KeyCommandId.BOKEH_EFFECT_TYPE_TO_BOKEH_LIGHTING_MENU, AppResources.string.quick_setting_dimmed_reason_bokeh_type);
    }
}
