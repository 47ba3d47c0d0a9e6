/*
 * Decides whether each camera tip popup may be shown and keeps its lasting state in shared
 * preferences. The constructor builds an EnumMap that maps each popup id to a PropertySet. That
 * set holds a preference key, a default value, optional enabled and save checkers, and an
 * in-memory show-again flag. An Integer default makes the entry a counter, read by getPopupCount
 * and written by setPopupCount, with -1 marking it as turned off; a Boolean default makes it a
 * stored flag. isPopupEnabled checks the show-again flag first, then the entry's checker, then the
 * stored flag, and setPopupEnabled writes back the default count, -1 or the flag.
 */
package com.sec.android.app.camera.layer.popup;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.EnumMap;

/**
 * Ids absent from the map are treated as enabled with a count of 0, and every setter ignores them.
 */
class PopupConditionManager {

    /**
     * Minimum gap for the dirty-lens popup in milliseconds: 86,400,000 ms is 24 hours, compared
     * against differences of System.currentTimeMillis().
     */
    private static final long INTELLIGENT_POPUP_OFFSET = 86400000L;
    private static final String KEY_QUICK_SETTING_TIPS_ENABLED = "pref_quick_setting_tips_enabled";
    private static final String TAG = "PopupConditionManager";

    /**
     * These strings are the stored preference names; changing one loses the value already saved
     * under the old name, so that count or flag restarts from its default.
     */
    private static final String KEY_BACK_NIGHT_MODE_SUGGESTION_TIPS_NOT_USED_COUNT = "pref_back_night_mode_suggestion_tips_not_used_count";
    private static final String KEY_DUAL_RECORDING_SAVE_TIPS_ENABLED = "pref_dual_recording_save_tips_enabled";
    private static final String KEY_EDIT_FILTERS_DOWNLOAD_TIPS_ENABLED = "pref_edit_filters_download_tips_count";
    private static final String KEY_FRONT_NIGHT_MODE_SUGGESTION_TIPS_NOT_USED_COUNT = "pref_front_night_mode_suggestion_tips_not_used_count";
    private static final String KEY_HIGH_RESOLUTION_ZOOMING_TIPS_ENABLED = "pref_high_resolution_zooming_tips_enabled";
    private static final String KEY_LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO_NOT_USED_COUNT = "pref_log_video_tips_for_preview_lut_support_in_pro_video_not_used_count";
    private static final String KEY_LOG_VIDEO_TIPS_IN_PRO_VIDEO_NOT_USED_COUNT = "pref_log_video_tips_in_pro_video_not_used_count";
    private static final String KEY_LOG_VIDEO_TIPS_IN_VIDEO_NOT_USED_COUNT = "pref_log_video_tips_in_video_not_used_count";
    private static final String KEY_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING_ENABLED = "pref_recording_360_bt_mic_device_wearing_warning_enabled";
    private static final String KEY_SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_COUNT = "pref_scene_only_turn_off_by_apply_filter_count";
    private static final String KEY_SCENE_TURN_OFF_BY_APPLY_FILTER_COUNT = "pref_scene_turn_off_by_apply_filter_count";
    private static final String KEY_SELFIE_CAPTURE_TIPS_CAPTURE_NOT_USED_COUNT = "pref_smart_tips_selfie_capture_not_used_count";
    private static final String KEY_SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO_NOT_USED_COUNT = "pref_smart_tips_selfie_capture_video_not_used_count";
    private static final String KEY_VIDEO_FOCUS_ENHANCER_FIRST_USE_TIPS_NOT_USED_COUNT = "pref_smart_tips_video_focus_enhancer_first_use_guide_not_used_count";
    private static final String KEY_ULTRA_HIGH_RESOLUTION_TIPS_ENABLED = "pref_ultra_high_resolution_tips_enabled";
    private static final String KEY_ZOOM_LOCK_TIPS_COUNT = "pref_zoom_lock_smart_tips_display_count";
    private static final String KEY_FOCUS_ENHANCER_TIPS_NOT_USED_COUNT = "pref_smart_tips_focus_enhancer_guide_not_used_count";
    private static final String KEY_SELFIE_ANGLE_TIPS_NOT_USED_COUNT = "pref_smart_tips_selfie_angle_guide_not_used_count";
    private static final String KEY_SELFIE_TONE_V2_TIPS_NOT_USED_COUNT = "pref_smart_tips_selfie_tone_v2_guide_not_used_count";
    private static final String KEY_SELFIE_TONE_V3_TIPS_NOT_USED_COUNT = "pref_smart_tips_selfie_tone_v3_guide_not_used_count";
    /**
     * With the zoom lock default of 1, the entry stays enabled for any stored count up to 3 other
     * than -1.
     */
    private static final int ZOOM_LOCK_TIPS_MAX_DISPLAY_COUNT = 3;

    private static final String KEY_ADDING_FILTERS_BUTTON_TIPS_COUNT = "pref_adding_filters_button_tips_count";
    private static final String KEY_DOWNLOAD_FILTERS_TIPS_COUNT = "pref_download_filters_tips_count";
    private static final String KEY_EDIT_CUSTOM_FILTERS_TIPS_ENABLED = "pref_edit_custom_filters_tips_count";
    private static final String KEY_MOTION_PHOTO_RECOMMENDATION_TIPS_COUNT = "pref_motion_photo_recommendation_tips_count";

    /**
     * Member
     */

    private final Context mContext;
    /**
     * Built once in the constructor; its PropertySet objects also hold the show-again flags, so
     * those flags live only as long as this manager.
     */
    private final EnumMap<PopupLayerManager.PopupId, PropertySet<Object>> mPropertyMap;

    public PopupConditionManager(Context context) {
        mContext = context;
        // The lambdas stored in the map call back into this instance and read preferences each
        // time they run, so nothing is loaded here.
        mPropertyMap = makePropertyMap();
    }

    /**
     * Helpers
     */

    // A count of -1 means the popup has been disabled
    private boolean isContainTipsCountRange(int count, int maxCount) {
        // Example with maxCount 2: stored counts 0, 1 and 2 pass, 3 fails, and -1 fails even
        // though it is below the limit.
        return count <= maxCount && count != -1;
    }

    private boolean isDirtyLensPopupEnabled() {
        // A missing timer preference loads as 0, so the gap spans the whole epoch and the popup is
        // enabled; this class reads that key but never writes it.
        long currentTimeMillis = System.currentTimeMillis();
        long lastPopupTimerMillis = SharedPreferencesHelper.loadPreferences(mContext, "pref_camera_lens_dirty_popup_timer", 0L);
        return currentTimeMillis - lastPopupTimerMillis >= INTELLIGENT_POPUP_OFFSET;
    }

    /**
     * Works as a countdown with a side effect: each call that does not find the target or -1 adds
     * one through setPopupCount, still gated by the save checker. Trace for the selfie capture
     * entries (default 1, target 10): calls seeing 1 through 9 store 2 through 10 and return
     * false, the tenth call sees 10 and returns true, and later calls keep returning true without
     * incrementing.
     */
    private boolean isEqualBeforeIncreasePopupCount(PopupLayerManager.PopupId id, int count) {
        int currentCount = getPopupCount(id);
        if (currentCount == count) {
            return true;
        }
        // A counter at -1 is left unchanged, so this keeps returning false for it.
        if (currentCount != -1) {
            setPopupCount(id, currentCount + 1);
        }
        return false;
    }

    private boolean isZoomRockerPopupEnabled() {
        // The new-badge preference defaults to true, so with no stored value only the counter
        // decides.
        boolean isRockerButtonVisible = SharedPreferencesHelper.loadPreferences(
                mContext, "pref_key_zoom_rocker_toggle_button_new_badge", true);
        // Both must hold: the badge flag and a ZOOM_ROCKER_TIPS count of at most 2 that is not -1,
        // so a count of 3 or -1 turns the tip off.
        return isRockerButtonVisible
                && isContainTipsCountRange(getPopupCount(PopupLayerManager.PopupId.ZOOM_ROCKER_TIPS), 2);
    }

    /**
     * Property map
     */

    private EnumMap<PopupLayerManager.PopupId, PropertySet<Object>> makePropertyMap() {
        // Each entry's default type picks its mode: Integer entries are counters, Boolean entries
        // are stored flags, and keyless entries rely on a checker or the show-again flag alone.
        // Every Integer entry here has an enabled checker, so isPopupEnabled never reaches its
        // Boolean cast for them.
        EnumMap<PopupLayerManager.PopupId, PropertySet<Object>> map = new EnumMap<>(PopupLayerManager.PopupId.class);

        // Both selfie capture entries start at 1, and their save checker accepts a write only
        // while the stored count is at most 10 and not -1.
        PropertySet<Object> set = new PropertySet<>(KEY_SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO_NOT_USED_COUNT, 1);
        set.setSaveChecker(count -> isContainTipsCountRange(count, 10));
        set.setEnabledChecker(id -> isEqualBeforeIncreasePopupCount(id, 10));
        map.put(PopupLayerManager.PopupId.SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO, set);

        PropertySet<Object> set2 = new PropertySet<>(KEY_SELFIE_CAPTURE_TIPS_CAPTURE_NOT_USED_COUNT, 1);
        set2.setSaveChecker(count -> isContainTipsCountRange(count, 10));
        set2.setEnabledChecker(id -> isEqualBeforeIncreasePopupCount(id, 10));
        map.put(PopupLayerManager.PopupId.SELFIE_CAPTURE_TIPS_CAPTURE, set2);

        // Entries without a save checker keep the always-save default, so their counters can be
        // overwritten freely, including set to -1 and later restored.
        PropertySet<Object> set3 = new PropertySet<>(KEY_SELFIE_TONE_V2_TIPS_NOT_USED_COUNT, 0);
        set3.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 2));
        map.put(PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS, set3);

        PropertySet<Object> set4 = new PropertySet<>(KEY_SELFIE_TONE_V3_TIPS_NOT_USED_COUNT, 0);
        set4.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 2));
        map.put(PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS, set4);

        PropertySet<Object> set5 = new PropertySet<>("pref_smart_tips_recording_360_bt_mic_tips_not_used_count", 0);
        set5.setSaveChecker(count -> isContainTipsCountRange(count, 2));
        set5.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 2));
        map.put(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS, set5);

        PropertySet<Object> set6 = new PropertySet<>(KEY_SELFIE_ANGLE_TIPS_NOT_USED_COUNT, 0);
        set6.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 3));
        map.put(PopupLayerManager.PopupId.SELFIE_ANGLE_TIPS, set6);

        PropertySet<Object> set7 = new PropertySet<>(KEY_FOCUS_ENHANCER_TIPS_NOT_USED_COUNT, 1);
        // With a save checker built on isContainTipsCountRange, a stored -1 or a count above 3
        // refuses every later setPopupCount, so setPopupEnabled(id, true) cannot restore the
        // default for this entry.
        set7.setSaveChecker(count -> isContainTipsCountRange(count, 3));
        set7.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 3));
        map.put(PopupLayerManager.PopupId.FOCUS_ENHANCER_GUIDE, set7);

        PropertySet<Object> set8 = new PropertySet<>(KEY_VIDEO_FOCUS_ENHANCER_FIRST_USE_TIPS_NOT_USED_COUNT, 1);
        set8.setSaveChecker(count -> isContainTipsCountRange(count, 3));
        set8.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 3));
        map.put(PopupLayerManager.PopupId.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE, set8);

        // No key here: only the 24-hour timer decides, and setPopupCount and setPopupEnabled do
        // nothing for this id.
        PropertySet<Object> set9 = new PropertySet<>();
        set9.setEnabledChecker(id -> isDirtyLensPopupEnabled());
        map.put(PopupLayerManager.PopupId.DIRTY_LENS_TIPS, set9);

        // Boolean entries have no checker, so isPopupEnabled returns the stored flag, which reads
        // true until setPopupEnabled(id, false) stores false.
        PropertySet<Object> set10 = new PropertySet<>(KEY_DUAL_RECORDING_SAVE_TIPS_ENABLED, true);
        map.put(PopupLayerManager.PopupId.DUAL_RECORDING_SAVE_TIPS, set10);

        // Starts at 1, so it is enabled until some caller stores a count past
        // ZOOM_LOCK_TIPS_MAX_DISPLAY_COUNT or -1.
        PropertySet<Object> set11 = new PropertySet<>(KEY_ZOOM_LOCK_TIPS_COUNT, 1);
        set11.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), ZOOM_LOCK_TIPS_MAX_DISPLAY_COUNT));
        map.put(PopupLayerManager.PopupId.ZOOM_LOCK_TIPS, set11);

        PropertySet<Object> set12 = new PropertySet<>(KEY_BACK_NIGHT_MODE_SUGGESTION_TIPS_NOT_USED_COUNT, 1);
        set12.setSaveChecker(count -> isContainTipsCountRange(count, 3));
        set12.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 3));
        map.put(PopupLayerManager.PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS, set12);

        PropertySet<Object> set13 = new PropertySet<>(KEY_FRONT_NIGHT_MODE_SUGGESTION_TIPS_NOT_USED_COUNT, 1);
        set13.setSaveChecker(count -> isContainTipsCountRange(count, 3));
        set13.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 3));
        map.put(PopupLayerManager.PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS, set13);

        PropertySet<Object> set14 = new PropertySet<>(KEY_SCENE_TURN_OFF_BY_APPLY_FILTER_COUNT, 1);
        set14.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 2));
        map.put(PopupLayerManager.PopupId.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS, set14);

        PropertySet<Object> set15 = new PropertySet<>(KEY_SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_COUNT, 1);
        set15.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 2));
        map.put(PopupLayerManager.PopupId.SCENE_ONLY_TURN_OFF_BY_APPLY_FILTER_TIPS, set15);

        PropertySet<Object> set16 = new PropertySet<>(KEY_ADDING_FILTERS_BUTTON_TIPS_COUNT, 0);
        set16.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 3));
        map.put(PopupLayerManager.PopupId.ADDING_FILTERS_BUTTON_TIPS, set16);

        PropertySet<Object> set17 = new PropertySet<>(KEY_LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO_NOT_USED_COUNT, 0);
        set17.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 3));
        map.put(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO, set17);

        PropertySet<Object> set18 = new PropertySet<>(KEY_LOG_VIDEO_TIPS_IN_PRO_VIDEO_NOT_USED_COUNT, 0);
        set18.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 3));
        map.put(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_PRO_VIDEO, set18);

        PropertySet<Object> set19 = new PropertySet<>(KEY_LOG_VIDEO_TIPS_IN_VIDEO_NOT_USED_COUNT, 0);
        // This entry allows only counts 0 and 1, unlike the limit of 3 for the two pro video
        // entries above.
        set19.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 1));
        map.put(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO, set19);

        PropertySet<Object> set20 = new PropertySet<>(KEY_EDIT_FILTERS_DOWNLOAD_TIPS_ENABLED, true);
        map.put(PopupLayerManager.PopupId.EDIT_FILTERS_DOWNLOAD_TIPS, set20);

        PropertySet<Object> set21 = new PropertySet<>(KEY_ULTRA_HIGH_RESOLUTION_TIPS_ENABLED, true);
        map.put(PopupLayerManager.PopupId.ULTRA_HIGH_RESOLUTION_TIPS, set21);

        PropertySet<Object> set22 = new PropertySet<>(KEY_HIGH_RESOLUTION_ZOOMING_TIPS_ENABLED, true);
        map.put(PopupLayerManager.PopupId.HIGH_RESOLUTION_ZOOMING_TIPS, set22);

        // Starts at 1; the save checker shares the limit of 2 used by isZoomRockerPopupEnabled,
        // which also needs the new-badge preference.
        PropertySet<Object> set23 = new PropertySet<>("pref_zoom_rocker_tips_not_used_count", 1);
        set23.setSaveChecker(count -> isContainTipsCountRange(count, 2));
        set23.setEnabledChecker(id -> isZoomRockerPopupEnabled());
        map.put(PopupLayerManager.PopupId.ZOOM_ROCKER_TIPS, set23);

        PropertySet<Object> set24 = new PropertySet<>(KEY_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING_ENABLED, true);
        map.put(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, set24);

        PropertySet<Object> set25 = new PropertySet<>(KEY_MOTION_PHOTO_RECOMMENDATION_TIPS_COUNT, 0);
        set25.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 2));
        map.put(PopupLayerManager.PopupId.MOTION_PHOTO_RECOMMENDATION_TIPS, set25);

        PropertySet<Object> set26 = new PropertySet<>(KEY_DOWNLOAD_FILTERS_TIPS_COUNT, 0);
        set26.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 2));
        map.put(PopupLayerManager.PopupId.DOWNLOAD_FILTERS_TIPS, set26);

        // Handled as a counter with default 0, enabled only for stored counts 0 and 1.
        PropertySet<Object> set27 = new PropertySet<>(KEY_EDIT_CUSTOM_FILTERS_TIPS_ENABLED, 0);
        set27.setEnabledChecker(id -> isContainTipsCountRange(getPopupCount(id), 1));
        map.put(PopupLayerManager.PopupId.EDIT_CUSTOM_FILTERS_TIPS, set27);

        // These two entries have neither key nor checker, so only setAllowToShowAgain can block
        // them, and only for this instance.
        PropertySet<Object> set28 = new PropertySet<>();
        map.put(PopupLayerManager.PopupId.USB_STORAGE_TOO_SLOW_TIPS, set28);

        PropertySet<Object> set29 = new PropertySet<>();
        map.put(PopupLayerManager.PopupId.AUTO_SCAN_GUIDE, set29);

        return map;
    }

    /**
     * Only counter entries yield a stored value: unknown ids, keyless entries and Boolean entries
     * return 0 without touching preferences. A counter never written returns its default, for
     * example 1 for ZOOM_LOCK_TIPS.
     */
    public int getPopupCount(PopupLayerManager.PopupId id) {
        PropertySet<Object> set = mPropertyMap.get(id);
        if (set == null || set.getPreferenceKey() == null) {
            return 0;
        }
        Object defValue = set.getPreferenceDefaultValue();
        if (!(defValue instanceof Integer)) {
            return 0;
        }
        int count = SharedPreferencesHelper.loadPreferences(mContext,
                set.getPreferenceKey(), (Integer) defValue);
        // Logged at verbose level on every read, including reads made by enabled checkers.
        Log.v(TAG, "getPopupCount (" + id + ") : " + count);
        return count;
    }

    /**
     * Unknown ids count as enabled. The show-again flag is checked before the checker, so a
     * blocked popup never runs isEqualBeforeIncreasePopupCount and its counter does not advance.
     */
    public boolean isPopupEnabled(PopupLayerManager.PopupId id) {
        PropertySet<Object> set = mPropertyMap.get(id);
        if (set == null) {
            return true;
        }
        
        if (!set.isAllowToShowAgain()) {
            return false;
        }

        EnabledChecker checker = set.getEnabledChecker();
        if (checker != null) {
            return checker.isEnabled(id);
        }

        // Reached only by entries without a checker, which in this map are the Boolean entries and
        // the keyless ones.
        String key = set.getPreferenceKey();
        if (key != null) {
            Object defaultValue = set.getPreferenceDefaultValue();
            // With a true default the stored value means enabled; with a false default it means
            // disabled and is negated, matching the inversion in setPopupEnabled.
            if ((Boolean) defaultValue) {
                return SharedPreferencesHelper.loadPreferences(mContext, key, true);
            }
            return !SharedPreferencesHelper.loadPreferences(mContext, key, false);
        }

        // Keyless entries without a checker, such as USB_STORAGE_TOO_SLOW_TIPS, are enabled unless
        // the show-again flag blocks them.
        return true;
    }

    /**
     * Changes only the in-memory field, which is not saved, so a new PopupConditionManager starts
     * with every popup allowed again.
     */
    public void setAllowToShowAgain(PopupLayerManager.PopupId id, boolean allowed) {
        PropertySet<Object> set = mPropertyMap.get(id);
        if (set == null) {
            return;
        }
        set.setAllowToShowAgain(allowed);
        Log.v(TAG, "setAllowToShowAgain id (" + id + ") : " + allowed);
    }

    public void setPopupCount(PopupLayerManager.PopupId id, int count) {
        PropertySet<Object> set = mPropertyMap.get(id);
        if (set == null || set.getPreferenceKey() == null) {
            return;
        }
        // The save checker sees the count stored now, not the new one. Example with limit 3: a
        // stored 3 may be overwritten with 4, but after that no write is accepted.
        SaveChecker saver = set.getSaveChecker();
        int current = getPopupCount(id);
        if (saver.isSave(current)) {
            SharedPreferencesHelper.savePreferences(mContext, set.getPreferenceKey(), count);
        }
    }

    /**
     * For counters, enabling resets to the default count and disabling stores -1, both through
     * setPopupCount and its save checker. For flags, nothing is written when the stored value
     * already matches.
     */
    public void setPopupEnabled(PopupLayerManager.PopupId id, boolean enabled) {
        PropertySet<Object> set = mPropertyMap.get(id);
        if (set == null) {
            return;
        }
        String key = set.getPreferenceKey();
        if (key == null) {
            return;
        }

        Object defaultObj = set.getPreferenceDefaultValue();
        if (defaultObj instanceof Integer) {
            int defaultCount = (Integer) defaultObj;
            Log.v(TAG, "setPopupEnabled id (" + id + ") : " + enabled);
            if (enabled) {
                setPopupCount(id, defaultCount);
            } else {
                setPopupCount(id, -1);
            }
            return;
        }

        // Boolean branch
        boolean defaultVal = (Boolean) defaultObj;
        // Converts the request to its stored form: a true default stores the request as given, a
        // false default stores its negation. Example: default true, disable, gives desired false.
        boolean desired = defaultVal ? enabled : !enabled;
        // Loading with the entry's default makes a never-written key compare as that default, so
        // enabling an untouched default-true entry writes nothing.
        boolean stored = SharedPreferencesHelper.loadPreferences(mContext, key, defaultVal);
        if (stored != desired) {
            Log.v(TAG, "setPopupEnabled id (" + id + ") : " + enabled + ", " + desired);
            SharedPreferencesHelper.savePreferences(mContext, key, desired);
        }
    }

    /**
     * Per-popup settings: key and default are fixed at construction, while the checkers and
     * show-again flag can change and are filled in by makePropertyMap.
     */
    public static class PropertySet<T> {
        /**
         * Null unless set; isPopupEnabled then falls back to the stored flag, or to true when
         * there is no key.
         */
        private EnabledChecker mEnabledChecker;
        private final String mPreferenceKey;
        private final T mPreferenceDefaultValue;
        // Saves unconditionally unless another checker is set
        private SaveChecker mSaveChecker = count -> true;
        /**
         * Starts true, so every popup may show until setAllowToShowAgain(false) is called.
         */
        private boolean mIsAllowToShowAgain = true;

        /**
         * Keyless form: getPopupCount returns 0 and both setters ignore entries built this way.
         */
        public PropertySet() {
            mPreferenceKey = null;
            mPreferenceDefaultValue = null;
        }

        public PropertySet(String key, T defaultValue) {
            mPreferenceKey = key;
            mPreferenceDefaultValue = defaultValue;
        }

        public EnabledChecker getEnabledChecker() {
            return mEnabledChecker;
        }

        public T getPreferenceDefaultValue() {
            return mPreferenceDefaultValue;
        }

        public String getPreferenceKey() {
            return mPreferenceKey;
        }

        public SaveChecker getSaveChecker() {
            return mSaveChecker;
        }

        public boolean isAllowToShowAgain() {
            return mIsAllowToShowAgain;
        }

        public void setAllowToShowAgain(boolean allowAgain) {
            mIsAllowToShowAgain = allowAgain;
        }

        public void setEnabledChecker(EnabledChecker checker) {
            mEnabledChecker = checker;
        }

        public void setSaveChecker(SaveChecker checker) {
            mSaveChecker = checker;
        }
    }

    /**
     * Receives the popup id, so one helper such as isEqualBeforeIncreasePopupCount can serve
     * several entries.
     */
    public interface EnabledChecker {
        boolean isEnabled(PopupLayerManager.PopupId id);
    }

    /**
     * Receives the count stored before a write and returns whether setPopupCount may save the new
     * one.
     */
    public interface SaveChecker {
        boolean isSave(int count);
    }
}
