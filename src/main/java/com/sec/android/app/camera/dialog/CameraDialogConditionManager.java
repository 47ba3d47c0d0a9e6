/*
 * Decides whether each camera dialog may be shown and stores opt-outs, using an EnumMap from
 * dialog id to a rule that is built once in the constructor. Each rule pairs a preference key and
 * its default with an optional checker lambda. isDialogEnabled prefers the checker and otherwise
 * reads the stored boolean, while setDialogEnabled writes that boolean only when it changes. Some
 * checks read and increment launch or display counters in shared preferences, so each call can
 * change what the next call returns. Ids missing from the map read as disabled and are ignored by
 * setDialogEnabled.
 */
package com.sec.android.app.camera.dialog;

import android.content.Context;
import android.util.Log;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.EnumMap;

/**
 * Camera Dialog Utility.
 */
public class CameraDialogConditionManager {
    private static final String TAG = "CameraDialogUtil";

    private static final String KEY_LOCATION_TAG_POPUP_DISPLAY_COUNT = "location_tag_popup_display_count_key";
    private static final String KEY_CHANGE_STORAGE_SETTING_DIALOG_ENABLED = "change_storage_setting_dialog_enabled";
    private static final String KEY_NEED_SHOW_INFORMATION_SECURITY_DIALOG = "need_show_information_security_dialog";
    private static final String KEY_FORCED_SOUND_WAIVER_CONDITION_POPUP_ENABLED = "forced_sound_waiver_condition_popup_enabled";
    private static final String PREF_KEY_HRM_SENSOR_CAPTURE_UNAVAILABLE_GUIDE_POPUP_ENABLED = "hrm_sensor_capture_unavailable_guide_popup_enabled";

    private static final int NUM_LOCATION_TAG_POPUP_DISPLAY = 2;
    /**
     * The launch counter stops growing at this value, so isLocationTagDialogEnabled's equality
     * test first holds on the third eligible call.
     */
    private static final int NUM_LOCATION_TAG_CAMERA_LAUNCH_COUNT_FOR_DISPLAY = 3;

    private Context mContext;
    /**
     * Holds only the ids given a rule in makePropertyMap; any other id reads as disabled.
     */
    private EnumMap<CameraDialogManager.DialogId, PropertySet<Object>> mPropertyMap;

    CameraDialogConditionManager(Context context) {
        mContext = context;
        mPropertyMap = makePropertyMap();
    }

    /**
     * Describes how one dialog's enabled state is stored: a preference key with its default, plus
     * an optional checker that replaces the preference read. The no-argument form leaves all three
     * null.
     */
    private static class PropertySet<T> {
        private final String mPreferenceKey;
        private final T mPreferenceDefaultValue;
        private EnabledChecker mEnabledChecker;

        public PropertySet() {
            mPreferenceKey = null;
            mPreferenceDefaultValue = null;
            mEnabledChecker = null;
        }

        public PropertySet(String prefKey, T prefDefaultValue) {
            mPreferenceKey = prefKey;
            mPreferenceDefaultValue = prefDefaultValue;
            mEnabledChecker = null;
        }

        EnabledChecker getEnabledChecker() {
            return mEnabledChecker;
        }

        void setEnabledChecker(EnabledChecker enabledChecker) {
            mEnabledChecker = enabledChecker;
        }

        T getPreferenceDefaultValue() {
            return mPreferenceDefaultValue;
        }

        String getPreferenceKey() {
            return mPreferenceKey;
        }
    }

    private interface EnabledChecker {
        boolean isEnabled(final CameraDialogManager.DialogId dialogId);
    }

    /**
     * Resolves in order: checker if set, else the stored boolean under the key, else false. With
     * default true the stored value is returned as is; with default false it is inverted, so in
     * both cases a missing key reads as enabled.
     */
    boolean isDialogEnabled(final CameraDialogManager.DialogId id) {
        boolean enabled = false;
        PropertySet<Object> prop = mPropertyMap.get(id);
        if (prop != null) {
            if (prop.getEnabledChecker() != null) {
                enabled = prop.getEnabledChecker().isEnabled(id);
            } else if (prop.getPreferenceKey() != null) {
                // The default must be a non-null Boolean; the cast throws ClassCastException on
                // other types and NullPointerException on null.
                if ((boolean) prop.getPreferenceDefaultValue()) {
                    enabled = SharedPreferencesHelper.loadPreferences(mContext, prop.getPreferenceKey(), true);
                } else {
                    enabled = !SharedPreferencesHelper.loadPreferences(mContext, prop.getPreferenceKey(), false);
                }
            }
        }
        return enabled;
    }

    /**
     * Excluded devices, unpack-binary builds and restarted launches return false without touching
     * the counter. Otherwise, with setting 0 and the first-launch preference true, the counter
     * goes 0 to 1, 1 to 2, then 2 to 3, and only that last call returns true. Later calls leave it
     * at 3 and keep returning true while both conditions hold.
     */
    boolean isLocationTagDialogEnabled(final boolean isRestarted, final int locationTagSetting) {
        boolean isDialogEnabled = true;
        if (Util.isLDUModel() || Util.isShopDemo(mContext) || Feature.get(BooleanTag.IS_UNPACK_BINARY) || isRestarted) {
            isDialogEnabled = false;
        } else {
            int count = SharedPreferencesHelper
                    .loadPreferences(mContext, "location_tag_launch_camera_count_key", 0);
            if (locationTagSetting != 0 || !SharedPreferencesHelper
                    .loadPreferences(mContext, "location_tag_first_launch_camera_key", true)) {
                isDialogEnabled = false;
            } else {
                // The dialog is shown only once, when the launch count reaches the threshold
                if (count < NUM_LOCATION_TAG_CAMERA_LAUNCH_COUNT_FOR_DISPLAY) {
                    SharedPreferencesHelper
                            .savePreferences(mContext, "location_tag_launch_camera_count_key",
                                    count + 1);
                }
                count = SharedPreferencesHelper
                        .loadPreferences(mContext, "location_tag_launch_camera_count_key", 0);
                isDialogEnabled = count == NUM_LOCATION_TAG_CAMERA_LAUNCH_COUNT_FOR_DISPLAY;
            }
        }
        return isDialogEnabled;
    }

    /**
     * Outside China consent is always true; inside it is the stored flag, false until
     * onPositiveButtonClicked in CameraDialogManagerImpl saves true.
     */
    boolean isNetworkConnectionAgreedInInformationSecurityDialog() {
        boolean isNetworkConnectionAgreed = true;

        if (Feature.get(BooleanTag.IS_COUNTRY_CHINA)) {
            isNetworkConnectionAgreed = SharedPreferencesHelper
                    .loadPreferences(mContext, "pref_network_connection_allowed_in_china_information_security_dialog", false);
        }

        Log.d(TAG, "isNetworkConnectionAgreedInInformationSecurityDialog = " + isNetworkConnectionAgreed);

        return isNetworkConnectionAgreed;
    }

    /**
     * Uses the same polarity as isDialogEnabled: a default of true stores enabled, a default of
     * false stores its inverse, and the preference is written only when it differs. Checkers are
     * not consulted. For LOCATION_TAG_GUIDE_IMPROVE_ACCURACY the key is the first-launch
     * preference that isLocationTagDialogEnabled reads, so disabling that dialog also blocks the
     * first-launch dialog.
     */
    void setDialogEnabled(final CameraDialogManager.DialogId id, final boolean enabled) {
        PropertySet<Object> prop = mPropertyMap.get(id);
        boolean newEnabled;
        if (prop != null && prop.getPreferenceKey() != null) {
            if ((boolean) prop.getPreferenceDefaultValue()) {
                newEnabled = enabled;
            } else {
                newEnabled = !enabled;
            }
            if (SharedPreferencesHelper.loadPreferences(mContext, prop.getPreferenceKey(), (boolean) prop.getPreferenceDefaultValue()) != newEnabled) {
                Log.v(TAG, "setDialogEnabled id (" + id + ") : " + enabled + ", " + newEnabled);
                SharedPreferencesHelper.savePreferences(mContext, prop.getPreferenceKey(), newEnabled);
            }
        }
    }

    private boolean isChangeStorageSettingDialogEnabled() {
        return SharedPreferencesHelper
                .loadPreferences(mContext, KEY_CHANGE_STORAGE_SETTING_DIALOG_ENABLED, true) && !Util.isLDUModel() && !Util.isShopDemo(mContext);
    }

    /**
     * Excluded devices always get true. Otherwise counts 0 and 1 are raised to 1 and 2 and return
     * true, and a count of 2 returns false without writing.
     */
    private boolean isLocationTagToastEnabled() {
        boolean isShown = true;
        if (!Util.isLDUModel() && !Util.isShopDemo(mContext) && !Feature.get(BooleanTag.IS_UNPACK_BINARY)) {
            int count = SharedPreferencesHelper.loadPreferences(mContext, KEY_LOCATION_TAG_POPUP_DISPLAY_COUNT, 0);
            if (count < NUM_LOCATION_TAG_POPUP_DISPLAY) {
                SharedPreferencesHelper.savePreferences(mContext, KEY_LOCATION_TAG_POPUP_DISPLAY_COUNT, count + 1);
            } else {
                isShown = false;
            }
        }
        return isShown;
    }

    /**
     * False on non-China builds; there, true until the stored flag is set false, for example
     * through setDialogEnabled.
     */
    private boolean isNeedShowInformationSecurityDialog() {
        return Feature.get(BooleanTag.IS_COUNTRY_CHINA) && SharedPreferencesHelper
                .loadPreferences(mContext, KEY_NEED_SHOW_INFORMATION_SECURITY_DIALOG, true);
    }

    private EnumMap<CameraDialogManager.DialogId, PropertySet<Object>> makePropertyMap() {
        EnumMap<CameraDialogManager.DialogId, PropertySet<Object>> map = new EnumMap<>(CameraDialogManager.DialogId.class);
        PropertySet<Object> prop;

        //Below assumes, that any option without dedicated enabled testing method is shown by default if it hasn't been opt out.
        prop = new PropertySet<>(KEY_CHANGE_STORAGE_SETTING_DIALOG_ENABLED, true);
        prop.setEnabledChecker((id) -> isChangeStorageSettingDialogEnabled());
        map.put(CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING, prop);

        prop = new PropertySet<>(KEY_FORCED_SOUND_WAIVER_CONDITION_POPUP_ENABLED, true);
        map.put(CameraDialogManager.DialogId.FORCED_SOUND_WAIVER_CONDITION_DLG, prop);

        prop = new PropertySet<>("location_tag_first_launch_camera_key", true);
        // Negated, so this dialog reads as disabled on excluded devices and for the first two
        // queries, then as enabled from the third query on.
        prop.setEnabledChecker((id) -> !isLocationTagToastEnabled());
        map.put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, prop);

        prop = new PropertySet<>(PREF_KEY_HRM_SENSOR_CAPTURE_UNAVAILABLE_GUIDE_POPUP_ENABLED, true);
        map.put(CameraDialogManager.DialogId.UNAVAILABLE_HRM_CAPTURE_GUIDE, prop);

        prop = new PropertySet<>(KEY_NEED_SHOW_INFORMATION_SECURITY_DIALOG, true);
        prop.setEnabledChecker((id) -> isNeedShowInformationSecurityDialog());

        map.put(CameraDialogManager.DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, prop);

        return map;
    }
}
