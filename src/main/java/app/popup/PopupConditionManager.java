/*
 * Holds, for one context, a map from popup or tip types to their show conditions, fills it once in
 * the constructor, and reads and writes the backing preferences through DeviceUtils. In tip mode
 * each PopupEntry pairs a preference key with an Integer default count or a Boolean default flag.
 * It also carries a PopupRule whose kind caps when saveCount may overwrite the stored count.
 * setPopupEnabled turns an enable or disable request into a count written through saveCount, or
 * into a flag written directly, and getPopupCount reads the stored count back. In mode 1 the map
 * is keyed by DialogType2, so TipType lookups find no entry: the methods change nothing and
 * getPopupCount returns 0.
 */
package app.popup;

import android.content.Context;
import android.util.Log;

import app.camera.dialog.DialogRule;
import app.camera.dialog.DialogSetting;
import app.camera.settings.DialogType2;
import app.camera.settings.TipType;
import app.camera2.DeviceUtils;

import java.util.EnumMap;

/**
 * Keeps the preference-backed show state of popups and tips.
 */
public final class PopupConditionManager {
    private static final String TAG = "PopupConditionManager";
    /**
     * Context used for every preference read and write made by this manager.
     */
    public final Context context;
    /**
     * Raw map whose values are DialogSetting in mode 1 and PopupEntry otherwise; the methods cast
     * values to PopupEntry.
     */
    public final EnumMap conditions;

    // mode 1 builds the dialog settings, any other mode the smart-tips entries
    public PopupConditionManager(Context context, int mode) {
        switch (mode) {
            case 1: {
                this.context = context;
                // Dialog settings are keyed by their preference names. Three get a DialogRule with
                // index 0, 1 or 2, while the forced-sound setting and both USB settings get none.
                EnumMap map = new EnumMap<>(DialogType2.class);
                DialogSetting changeStorage = new DialogSetting("change_storage_setting_dialog_enabled");
                changeStorage.rule = new DialogRule(this, 0);
                map.put(DialogType2.CHANGE_STORAGE_SETTING, changeStorage);
                DialogSetting forcedSound = new DialogSetting("forced_sound_waiver_condition_popup_enabled");
                map.put(DialogType2.FORCED_SOUND_WAIVER_CONDITION_DLG, forcedSound);
                DialogSetting location = new DialogSetting("location_tag_first_launch_camera_key");
                location.rule = new DialogRule(this, 1);
                map.put(DialogType2.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, location);
                DialogSetting security = new DialogSetting("need_show_information_security_dialog");
                security.rule = new DialogRule(this, 2);
                map.put(DialogType2.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, security);
                DialogSetting usb = new DialogSetting("usb_storage_location_dialog_enabled");
                // Each mode-1 construction writes true to this key, and to the USB file-access key
                // below, so those two dialogs are enabled again whenever the manager is built.
                DeviceUtils.putBooleanPreference(context, "usb_storage_location_dialog_enabled", true);
                map.put(DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG, usb);
                DialogSetting usbAccess = new DialogSetting("usb_storage_all_file_access_permission_dialog_enabled");
                DeviceUtils.putBooleanPreference(context, "usb_storage_all_file_access_permission_dialog_enabled", true);
                map.put(DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG, usbAccess);
                this.conditions = map;
                return;
            }
            default: {
                this.context = context;
                // Tip entries are chained. Each PopupEntries.putAndCreate call receives the map, a
                // tip type and the entry just configured, plus a key and default. The returned
                // entry is then configured and passed on in the next call, and a plain map.put
                // stores the last entry of each chain.
                EnumMap map = new EnumMap<>(TipType.class);
                // These defaults are what getPopupCount returns, and what enabling writes, when a
                // count preference has never been stored.
                Integer one = Integer.valueOf(1);
                PopupEntry selfieCaptureVideo = new PopupEntry("pref_smart_tips_selfie_capture_video_not_used_count", one);
                // Rule kinds 0 to 6 pick the count limit in saveCount; entries given no rule keep
                // the default kind 7, for which every count is stored.
                selfieCaptureVideo.condition = new PopupRule(this, 0);
                // Action indexes are only stored with the entry; nothing in this class reads them.
                selfieCaptureVideo.action = new PopupAction(this, 2);
                PopupEntry selfieCapture = PopupEntries.putAndCreate(map, TipType.SELFIE_CAPTURE_TIPS_CAPTURE_VIDEO, selfieCaptureVideo,
                        "pref_smart_tips_selfie_capture_not_used_count", one);
                selfieCapture.condition = new PopupRule(this, 1);
                selfieCapture.action = new PopupAction(this, 15);
                map.put(TipType.SELFIE_CAPTURE_TIPS_CAPTURE, selfieCapture);
                Integer zero = Integer.valueOf(0);
                // No rule is set for the selfie tone entries, so saveCount always writes their
                // counts, including over a stored -1.
                PopupEntry selfieToneV2 = new PopupEntry("pref_smart_tips_selfie_tone_v2_guide_not_used_count", zero);
                selfieToneV2.action = new PopupAction(this, 16);
                PopupEntry selfieToneV3 = PopupEntries.putAndCreate(map, TipType.SELFIE_TONE_V2_TIPS, selfieToneV2,
                        "pref_smart_tips_selfie_tone_v3_guide_not_used_count", zero);
                selfieToneV3.action = new PopupAction(this, 17);
                PopupEntry btMic360 = PopupEntries.putAndCreate(map, TipType.SELFIE_TONE_V3_TIPS, selfieToneV3,
                        "pref_smart_tips_recording_360_bt_mic_tips_not_used_count", zero);
                btMic360.condition = new PopupRule(this, 2);
                btMic360.action = new PopupAction(this, 19);
                PopupEntry selfieAngle = PopupEntries.putAndCreate(map, TipType.RECORDING_360_BT_MIC_TIPS, btMic360,
                        "pref_smart_tips_selfie_angle_guide_not_used_count", zero);
                selfieAngle.action = new PopupAction(this, 20);
                PopupEntry briteLio = PopupEntries.putAndCreate(map, TipType.SELFIE_ANGLE_TIPS, selfieAngle,
                        "pref_smart_tips_focus_enhancer_guide_not_used_count", one);
                briteLio.condition = new PopupRule(this, 3);
                briteLio.action = new PopupAction(this, 18);
                PopupEntry videoBriteLio = PopupEntries.putAndCreate(map, TipType.FOCUS_ENHANCER_GUIDE, briteLio,
                        "pref_smart_tips_video_focus_enhancer_first_use_guide_not_used_count", one);
                videoBriteLio.condition = new PopupRule(this, 4);
                videoBriteLio.action = new PopupAction(this, 21);
                map.put(TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE, videoBriteLio);
                // Without a key, getPopupCount returns 0 and saveCount and setPopupEnabled skip
                // this entry; only disallowShowAgain changes it.
                PopupEntry dirtyLens = new PopupEntry();
                dirtyLens.action = new PopupAction(this, 22);
                map.put(TipType.DIRTY_LENS_TIPS, dirtyLens);
                Boolean enabled = Boolean.TRUE;
                // A Boolean default makes setPopupEnabled store a flag for this entry, and
                // getPopupCount returns 0 for it.
                PopupEntry dualPanorama = new PopupEntry("pref_dual_panorama_tips_enabled", enabled);
                map.put(TipType.DUAL_PANORAMA_TIPS, dualPanorama);
                PopupEntry braraTixSave = new PopupEntry("pref_dual_recording_save_tips_enabled", enabled);
                map.put(TipType.DUAL_RECORDING_SAVE_TIPS, braraTixSave);
                PopupEntry suggestFraming = new PopupEntry("pref_suggest_framing_tips_enabled", enabled);
                PopupEntry zoomLock = PopupEntries.putAndCreate(map, TipType.SUGGEST_FRAMING_TIPS, suggestFraming,
                        "pref_zoom_lock_smart_tips_display_count", one);
                zoomLock.action = new PopupAction(this, 23);
                PopupEntry backNightMode = PopupEntries.putAndCreate(map, TipType.ZOOM_LOCK_TIPS, zoomLock,
                        "pref_back_night_mode_suggestion_tips_not_used_count", one);
                backNightMode.condition = new PopupRule(this, 5);
                backNightMode.action = new PopupAction(this, 24);
                PopupEntry frontNightMode = PopupEntries.putAndCreate(map, TipType.BACK_NIGHT_MODE_SUGGESTION_TIPS, backNightMode,
                        "pref_front_night_mode_suggestion_tips_not_used_count", one);
                frontNightMode.condition = new PopupRule(this, 6);
                frontNightMode.action = new PopupAction(this, 0);
                PopupEntry sceneTurnOff = PopupEntries.putAndCreate(map, TipType.FRONT_NIGHT_MODE_SUGGESTION_TIPS, frontNightMode,
                        "pref_scene_turn_off_by_apply_filter_count", one);
                sceneTurnOff.action = new PopupAction(this, 1);
                PopupEntry logVideoLut = PopupEntries.putAndCreate(map, TipType.SCENE_TURN_OFF_BY_APPLY_FILTER_TIPS, sceneTurnOff,
                        "pref_log_video_tips_for_preview_lut_support_in_pro_video_not_used_count", zero);
                logVideoLut.action = new PopupAction(this, 3);
                PopupEntry logVideoProVideo = PopupEntries.putAndCreate(map, TipType.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO, logVideoLut,
                        "pref_log_video_tips_in_pro_video_not_used_count", zero);
                logVideoProVideo.action = new PopupAction(this, 4);
                PopupEntry logVideoVideo = PopupEntries.putAndCreate(map, TipType.LOG_VIDEO_TIPS_IN_PRO_VIDEO, logVideoProVideo,
                        "pref_log_video_tips_in_video_not_used_count", zero);
                logVideoVideo.action = new PopupAction(this, 5);
                PopupEntry openGate = PopupEntries.putAndCreate(map, TipType.LOG_VIDEO_TIPS_IN_VIDEO, logVideoVideo,
                        "pref_open_gate_tips_display_count", zero);
                openGate.action = new PopupAction(this, 6);
                PopupEntry mediumResolution = PopupEntries.putAndCreate(map, TipType.OPEN_GATE_TIPS, openGate,
                        "pref_medium_resolution_tips_display_count", one);
                mediumResolution.action = new PopupAction(this, 7);
                PopupEntry portraitCinematic = PopupEntries.putAndCreate(map, TipType.MEDIUM_RESOLUTION_TIPS, mediumResolution,
                        "pref_portrait_video_cinematic_tips_display_count", zero);
                portraitCinematic.action = new PopupAction(this, 8);
                PopupEntry horizontalLock = PopupEntries.putAndCreate(map, TipType.PORTRAIT_VIDEO_CINEMATIC_TIPS, portraitCinematic,
                        "pref_super_steady_horizontal_lock_tips_display_count", one);
                horizontalLock.action = new PopupAction(this, 9);
                PopupEntry horizontalLeveling = PopupEntries.putAndCreate(map, TipType.SUPER_STEADY_HORIZONTAL_LOCK_TIPS, horizontalLock,
                        "pref_super_steady_horizontal_leveling_tips_display_count", one);
                horizontalLeveling.action = new PopupAction(this, 10);
                map.put(TipType.SUPER_STEADY_HORIZONTAL_LEVELING_TIPS, horizontalLeveling);
                // Although the key ends in count, the default is Boolean.TRUE, so this entry is
                // handled as a flag and its count reads as 0.
                PopupEntry editFiltersDownload = new PopupEntry("pref_edit_filters_download_tips_count", enabled);
                map.put(TipType.EDIT_FILTERS_DOWNLOAD_TIPS, editFiltersDownload);
                PopupEntry ultraHighResolution = new PopupEntry("pref_ultra_high_resolution_tips_enabled", enabled);
                map.put(TipType.ULTRA_HIGH_RESOLUTION_TIPS, ultraHighResolution);
                PopupEntry highResolutionZooming = new PopupEntry("pref_high_resolution_zooming_tips_enabled", enabled);
                map.put(TipType.HIGH_RESOLUTION_ZOOMING_TIPS, highResolutionZooming);
                PopupEntry btMicWearingWarning = new PopupEntry("pref_recording_360_bt_mic_device_wearing_warning_enabled", enabled);
                PopupEntry motionPhoto = PopupEntries.putAndCreate(map, TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, btMicWearingWarning,
                        "pref_motion_photo_recommendation_tips_count", zero);
                motionPhoto.action = new PopupAction(this, 11);
                PopupEntry editCustomFilters = PopupEntries.putAndCreate(map, TipType.MOTION_PHOTO_RECOMMENDATION_TIPS, motionPhoto,
                        "pref_edit_custom_filters_tips_count", zero);
                editCustomFilters.action = new PopupAction(this, 12);
                PopupEntry presetCreation = PopupEntries.putAndCreate(map, TipType.EDIT_CUSTOM_FILTERS_TIPS, editCustomFilters,
                        "pref_preset_creation_tips_count", zero);
                presetCreation.action = new PopupAction(this, 13);
                map.put(TipType.PRESET_CREATION_TIPS, presetCreation);
                // Keyless like the dirty-lens entry, so only its show-again flag can change.
                PopupEntry autoScan = new PopupEntry();
                PopupEntry proCustomButton = PopupEntries.putAndCreate(map, TipType.AUTO_SCAN_GUIDE, autoScan,
                        "pref_key_pro_custom_button_guide_display_count", zero);
                proCustomButton.action = new PopupAction(this, 14);
                map.put(TipType.PRO_CUSTOM_BUTTON_GUIDE_TOAST, proCustomButton);
                this.conditions = map;
                return;
            }
        }
    }

    /**
     * Inclusive upper bound with -1 reserved for disabled. With max 3, counts 0 and 3 pass, while
     * 4 and -1 fail; negative values other than -1 pass.
     */
    public static boolean isCountBelow(int count, int max) {
        return count <= max && count != -1;
    }

    /**
     * Returns the stored count, falling back to the entry's Integer default. It returns 0 when the
     * entry is missing, keyless or Boolean-backed, and -1 once the tip was disabled, so a stored 0
     * cannot be told apart from a missing entry.
     */
    public int getPopupCount(TipType popupId) {
        PopupEntry popup = (PopupEntry) conditions.get(popupId);
        if (popup != null && popup.key != null) {
            Object value = popup.value;
            if (value instanceof Integer) {
                int count = DeviceUtils.getIntPreference(this.context, popup.key, ((Integer) value).intValue());
                Log.v(TAG, "getPopupCount (" + popupId + ") : " + count);
                return count;
            }
        }
        return 0;
    }

    /**
     * Clears only the in-memory showAgain flag and writes nothing to preferences, so a newly built
     * manager starts with the flag true again.
     */
    public void disallowShowAgain(TipType id) {
        PopupEntry popup = (PopupEntry) conditions.get(id);
        if (popup != null) {
            popup.showAgain = false;
            Log.v(TAG, "setAllowToShowAgain id (" + id + ") : false");
        }
    }

    /**
     * Stores count only if the currently stored count passes the entry's rule. For briteLio
     * (kind 3, max 1), stored 1 saves and stored 2 is skipped. Stored -1 is skipped too, so a
     * disabled tip under kinds 0 to 6 stays disabled.
     */
    public void saveCount(int count, TipType popupId) {
        PopupEntry popup = (PopupEntry) conditions.get(popupId);
        if (popup != null && popup.key != null) {
            // Entries built here always have a rule, since PopupEntry defaults to kind 7; an entry
            // whose condition was set to null would throw on the kind read below.
            PopupRule condition = popup.condition;
            // The limit is checked against the currently stored count, not against the new count
            // being written.
            int popupCount = getPopupCount(popupId);
            boolean isSave;
            // the entry's rule kind sets the highest current count at which a new count is still stored
            switch (condition.kind) {
                case 0:
                    // Kinds 0 and 1 allow stores while the stored count is at most 10, kind 2 at
                    // most 2, kind 3 at most 1, and kinds 4 to 6 at most 3.
                    isSave = PopupConditionManager.isCountBelow(popupCount, 10);
                    break;
                case 1:
                    isSave = PopupConditionManager.isCountBelow(popupCount, 10);
                    break;
                case 2:
                    isSave = PopupConditionManager.isCountBelow(popupCount, 2);
                    break;
                case 3:
                    isSave = PopupConditionManager.isCountBelow(popupCount, 1);
                    break;
                case 4:
                    isSave = PopupConditionManager.isCountBelow(popupCount, 3);
                    break;
                case 5:
                    isSave = PopupConditionManager.isCountBelow(popupCount, 3);
                    break;
                case 6:
                    isSave = PopupConditionManager.isCountBelow(popupCount, 3);
                    break;
                default:
                    // Kind 7, the default for entries without a rule, stores unconditionally, and
                    // so does any other unlisted kind.
                    isSave = true;
                    break;
            }
            if (isSave) {
                DeviceUtils.putIntPreference(this.context, popup.key, count);
            }
        }
    }

    /**
     * Integer-backed entries are enabled by restoring the default count and disabled by writing
     * -1, both through saveCount, so the entry's rule limit applies to both requests.
     */
    public void setPopupEnabled(TipType tipType, boolean isEnabled) {
        PopupEntry popup = (PopupEntry) conditions.get(tipType);
        if (popup != null && popup.key != null) {
            Object value = popup.value;
            if (value instanceof Integer) {
                int normalValue = ((Integer) value).intValue();
                Log.v(TAG, "setPopupEnabled id (" + tipType + ") : " + isEnabled);
                // For the back night-mode entry (kind 5, max 3) with 4 stored, disabling writes
                // nothing because isCountBelow(4, 3) is false. Once -1 is stored, enabling is
                // refused too, because isCountBelow(-1, 3) is false.
                if (isEnabled) {
                    saveCount(normalValue, tipType);
                    return;
                } else {
                    saveCount(-1, tipType);
                    return;
                }
            }
            // Any non-Integer default is treated as a Boolean flag.
            boolean normalValue = ((Boolean) value).booleanValue();
            boolean normalValue2;
            // The stored flag equals isEnabled when the default is true and is its inverse when
            // the default is false; with default true, disabling stores false.
            if (!normalValue) {
                normalValue2 = !isEnabled;
            } else {
                normalValue2 = isEnabled;
            }
            // The stored value is read with the default as fallback and written only when it
            // differs, so enabling a default-true entry that was never stored writes nothing.
            if (DeviceUtils.getBooleanPreference(this.context, popup.key, normalValue) != normalValue2) {
                Log.v(TAG, "setPopupEnabled id (" + tipType + ") : " + isEnabled + ", " + normalValue2);
                DeviceUtils.putBooleanPreference(this.context, popup.key, normalValue2);
            }
        }
    }

}
