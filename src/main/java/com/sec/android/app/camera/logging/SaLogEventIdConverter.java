/*
 * Converts camera UI identifiers (dialog ids, setting-dialog ids, command ids, setting keys, menu
 * ids, and facing, video and tab flags) into SaLogEventId values for logging. Static lookup tables
 * are filled in double-brace initializers when the class initializes. A few entries are chosen by
 * ConfigHolder feature flags at that moment, and many quick-setting entries are registered through
 * RequestHelper helpers that receive the table being built. Public static getters read the tables,
 * while the lens, filter and resolution getters compute the id with switches and if chains. Tables
 * holding pairs keep a main or positive id first and an indicator or negative id second; an
 * unmapped key gives INVALID from most table getters, but the quick-setting getters throw
 * NullPointerException instead.
 */
package com.sec.android.app.camera.logging;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.util.Pair;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Objects;

/**
 * Static-only converter: its only state is the private static tables below, and the shown code
 * writes them only inside their own initializers, so every getter is a pure read once the class
 * has loaded.
 */
public class SaLogEventIdConverter {
    /**
     * Dialog id to (positive, negative) pair, read by getDialogEventId. Each table is an anonymous
     * EnumMap subclass whose instance initializer runs after the EnumMap constructor has fixed the
     * key type, so the puts inside it are checked against DialogId. A null second slot means the
     * dialog has no negative event, and getDialogEventId then returns that null rather than
     * INVALID.
     */
    private static final EnumMap<CameraDialogManager.DialogId, Pair<SaLogEventId, SaLogEventId>>
            mDialogEventIdMap = new EnumMap<CameraDialogManager.DialogId, Pair<SaLogEventId, SaLogEventId>>(CameraDialogManager.DialogId.class) {
        {
            // Only a positive id: getDialogEventId(GPS_EULA, false) returns null. The same holds
            // for REMOVE_FILTER_DLG below.
            put(CameraDialogManager.DialogId.GPS_EULA, Pair.create(SaLogEventId.POSITIVE_LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH, null));
            // The China and non-China accuracy guides share one pair, so the logged id does not
            // tell these two dialogs apart.
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG, SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG));
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG, SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG));
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH, SaLogEventId.NEGATIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH));
            put(CameraDialogManager.DialogId.REMOVE_FILTER_DLG, Pair.create(SaLogEventId.FILTER_TAB_DELETE_DIALOG_DELETE, null));
            put(CameraDialogManager.DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, Pair.create(SaLogEventId.POSITIVE_DIALOG_UPDATE_USING_DATA_INFORMATION_SECURITY, SaLogEventId.NEGATIVE_DIALOG_UPDATE_USING_DATA_INFORMATION_SECURITY));
        }
    };

    /**
     * Same pair layout for dialogs raised from the settings screen, read by
     * geSettingDialogEventId. Several entries reuse ids from the main dialog table, such as the
     * improve-accuracy pair.
     */
    private static final EnumMap<CameraSettings.SettingDialogId, Pair<SaLogEventId, SaLogEventId>>
            mSettingDialogEventIdMap = new EnumMap<CameraSettings.SettingDialogId, Pair<SaLogEventId, SaLogEventId>>(CameraSettings.SettingDialogId.class) {
        {
            put(CameraSettings.SettingDialogId.CHANGE_STORAGE_SETTING, Pair.create(
                    SaLogEventId.POSITIVE_DIALOG_CHANGE_STORAGE_LOCATION, SaLogEventId.NEGATIVE_DIALOG_CHANGE_STORAGE_LOCATION));
            put(CameraSettings.SettingDialogId.CONFIRM_RESET, Pair.create(
                    SaLogEventId.POSITIVE_DIALOG_CONFIRM_RESET, SaLogEventId.NEGATIVE_DIALOG_CONFIRM_RESET));
            put(CameraSettings.SettingDialogId.CONFIRM_RESET_WITH_QUICK_LAUNCH, Pair.create(
                    SaLogEventId.POSITIVE_DIALOG_CONFIRM_RESET_WITH_QUICK_LAUNCH, SaLogEventId.NEGATIVE_DIALOG_CONFIRM_RESET_WITH_QUICK_LAUNCH));
            put(CameraSettings.SettingDialogId.SECURE_LOCK_IN_CONTACT_US, Pair.create(
                    SaLogEventId.POSITIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US, SaLogEventId.NEGATIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US));
            // Both GPS EULA variants log the same positive id and have no negative id, so asking
            // for the negative event of either returns null.
            put(CameraSettings.SettingDialogId.GPS_EULA_FROM_SETTING, Pair.create(SaLogEventId.POSITIVE_DIALOG_GPS_EULA_FROM_SETTING, null));
            put(CameraSettings.SettingDialogId.GPS_EULA_CHINA_FROM_SETTING, Pair.create(SaLogEventId.POSITIVE_DIALOG_GPS_EULA_FROM_SETTING, null));
            put(CameraSettings.SettingDialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG, SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG));
            put(CameraSettings.SettingDialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG, SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG));
        }
    };

    /**
     * Command id to a single event, read by the one-argument getEventIdByCommandId. Several
     * commands collapse onto one event: the three first-generation selfie tones all log
     * SELFIE_TONE, so the chosen tone is not carried by the id. RECORDING_MOTION_SPEED_MENU is
     * absent here, which is why the two-argument getEventIdByCommandId resolves it itself.
     */
    private static final EnumMap<CommandId, SaLogEventId> mCommandIdEventIdMap = new EnumMap<CommandId, SaLogEventId>(CommandId.class) {
        {
            put(CommandId.SELFIE_TONE_ORIGINAL, SaLogEventId.SELFIE_TONE);
            put(CommandId.SELFIE_TONE_COOL, SaLogEventId.SELFIE_TONE);
            put(CommandId.SELFIE_TONE_WARM, SaLogEventId.SELFIE_TONE);
            // Each later selfie-tone generation (V2, V3) has its own event, kept apart from the
            // first-generation group above.
            put(CommandId.SELFIE_TONE_V2_NATURAL, SaLogEventId.SELFIE_TONE_V2);
            put(CommandId.SELFIE_TONE_V2_BRIGHT, SaLogEventId.SELFIE_TONE_V2);
            put(CommandId.SELFIE_TONE_V3_WARM, SaLogEventId.SELFIE_TONE_V3);
            put(CommandId.SELFIE_TONE_V3_NATURAL, SaLogEventId.SELFIE_TONE_V3);
            put(CommandId.HYPER_LAPSE_NIGHT_MENU, SaLogEventId.SELECT_HYPER_LAPSE_NIGHT);
            // LAUNCH_SETTING_ACTIVITY also appears in the quick-setting command table, with
            // SETTING_BUTTON as its main id. The two tables are independent, so editing one entry
            // does not change the other.
            put(CommandId.LAUNCH_SETTING_ACTIVITY, SaLogEventId.SETTING_BUTTON);
            put(CommandId.BACK_MULTI_SCAN_REMOVE_FINGER, SaLogEventId.SCAN_REMOVE_SELECT_FINGERS);
            put(CommandId.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD, SaLogEventId.SCAN_REMOVE_SELECT_CORNER_FOLD);
            put(CommandId.BACK_MULTI_SCAN_REMOVE_MOIRE, SaLogEventId.SCAN_REMOVE_SELECT_MOIRE);
        }
    };

    /**
     * Quick-setting command id to (main menu id, indicator id), read by the
     * getQuickSetting*ByCommandId getters. This is a HashMap, and a missing key makes those
     * getters throw. Entries come either from a direct put or from
     * RequestHelper.putSaLogEventIdMapping, which receives the two ids, this map under
     * construction and the command. The shown code does not put those commands itself, so their
     * lookups depend on that helper.
     */
    private static final HashMap<CommandId, Pair<SaLogEventId, SaLogEventId>> mQuickSettingCommandIdEventIdMap = new HashMap<CommandId, Pair<SaLogEventId, SaLogEventId>>() {
        {
            // Direct entry for the plain picture-size menu; the helper call after it is given the
            // same two ids for the medium-size variant.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_MENU,
                    new Pair<>(SaLogEventId.SIZE_MENU, SaLogEventId.INDICATOR_SIZE_MENU_BUTTON));
            // Runs inside the instance initializer, so `this` is the partly built map, and every
            // entry put above this call is already in it when the helper runs.
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.SIZE_MENU, SaLogEventId.INDICATOR_SIZE_MENU_BUTTON,
                    this, CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU);

            // Rear flash, limited, manual, resizable and the torch menus further down are all
            // given REAR_FLASH_MENU with the shared flash indicator, so the logged id does not
            // separate flash from torch.
            put(CommandId.BACK_FLASH_MENU,
                    new Pair<>(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.BACK_LIMITED_FLASH_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.BACK_MANUAL_FLASH_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.RESIZABLE_BACK_FLASH_MENU);
            // Front flash variants get their own main id but share INDICATOR_FLASH_MENU with the
            // rear ones.
            put(CommandId.FRONT_FLASH_MENU,
                    new Pair<>(SaLogEventId.FRONT_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FRONT_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.FRONT_LIMITED_FLASH_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FRONT_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.FRONT_MANUAL_FLASH_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FRONT_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.RESIZABLE_FRONT_FLASH_MENU);

            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.BACK_TORCH_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.BACK_MANUAL_TORCH_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.RESIZABLE_BACK_TORCH_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_FLASH_MENU, SaLogEventId.INDICATOR_FLASH_MENU,
                    this, CommandId.BACK_MACRO_TORCH_MENU);

            put(CommandId.BACK_TIMER_MENU,
                    new Pair<>(SaLogEventId.TIMER_MENU, SaLogEventId.INDICATOR_TIMER_MENU));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.TIMER_MENU, SaLogEventId.INDICATOR_TIMER_MENU,
                    this, CommandId.FRONT_TIMER_MENU);

            // Ratio menus carry no indicator. The pair exists, so
            // getQuickSettingIndicatorEventIdByCommandId returns null for them instead of
            // throwing.
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                    new Pair<>(SaLogEventId.RATIO_MENU, null));
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
                    new Pair<>(SaLogEventId.RATIO_MENU, null));
            put(CommandId.BACK_FUN_CAMCORDER_RATIO_MENU,
                    new Pair<>(SaLogEventId.RATIO_MENU, null));
            put(CommandId.FRONT_FUN_CAMCORDER_RATIO_MENU,
                    new Pair<>(SaLogEventId.RATIO_MENU, null));

            put(CommandId.EXPOSURE_METERING_MENU,
                    new Pair<>(SaLogEventId.METERING_MENU, SaLogEventId.INDICATOR_METERING_MENU));
            put(CommandId.MOTION_PHOTO_SELECT_MENU,
                    new Pair<>(SaLogEventId.MOTION_PHOTO, SaLogEventId.INDICATOR_MOTION_PHOTO));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.MOTION_PHOTO, SaLogEventId.INDICATOR_MOTION_PHOTO,
                    this, CommandId.MOTION_PHOTO_TOGGLE_MENU);

            // Stored with the rear main id; the two-argument getEventIdByCommandId reads a
            // different table and does not use this entry.
            put(CommandId.RECORDING_MOTION_SPEED_MENU,
                    new Pair<>(SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU, SaLogEventId.INDICATOR_SELECT_HYPER_LAPSE_SPEED_MENU));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU,
                    SaLogEventId.INDICATOR_SELECT_HYPER_LAPSE_SPEED_MENU,
                    this, CommandId.BACK_RECORDING_MOTION_SPEED_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU,
                    SaLogEventId.INDICATOR_SELECT_HYPER_LAPSE_SPEED_MENU,
                    this, CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU,
                    SaLogEventId.INDICATOR_SELECT_HYPER_LAPSE_SPEED_MENU,
                    this, CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU);

            put(CommandId.BACK_CALNELIA_DURATION_MENU,
                    new Pair<>(SaLogEventId.HYPER_LAPSE_DURATION_MENU, SaLogEventId.INDICATOR_HYPER_LAPSE_DURATION_MENU));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.HYPER_LAPSE_DURATION_MENU, SaLogEventId.INDICATOR_HYPER_LAPSE_DURATION_MENU,
                    this, CommandId.FRONT_CALNELIA_DURATION_MENU);
            put(CommandId.FRONT_RECORDING_MOTION_SPEED_MENU,
                    new Pair<>(SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_MENU, SaLogEventId.INDICATOR_SELECT_HYPER_LAPSE_SPEED_MENU));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_MENU,
                    SaLogEventId.INDICATOR_SELECT_HYPER_LAPSE_SPEED_MENU,
                    this, CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);
            // Only a main id. The settings launch is logged here and, separately, in the plain
            // command table above.
            put(CommandId.LAUNCH_SETTING_ACTIVITY,
                    new Pair<>(SaLogEventId.SETTING_BUTTON, null));
            put(CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU,
                    new Pair<>(SaLogEventId.EXPOSURE_MONITOR_QUICK_SETTING_MENU, SaLogEventId.EXPOSURE_MONITOR_INDICATOR_MENU));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.EXPOSURE_MONITOR_QUICK_SETTING_MENU, SaLogEventId.EXPOSURE_MONITOR_INDICATOR_MENU,
                    this, CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU);

            RequestHelper.putSaLogEventIdMapping(SaLogEventId.EXPOSURE_MONITOR_QUICK_SETTING_MENU, SaLogEventId.EXPOSURE_MONITOR_INDICATOR_MENU,
                    this, CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.EXPOSURE_MONITOR_QUICK_SETTING_MENU, SaLogEventId.EXPOSURE_MONITOR_INDICATOR_MENU,
                    this, CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
            put(CommandId.EXPOSURE_VALUE_MENU,
                    new Pair<>(SaLogEventId.EXPOSURE_VALUE_MENU, SaLogEventId.INDICATOR_EXPOSURE_VALUE_MENU));

            // The macro filter menu is a direct entry; the other filter menus below get the same
            // FILTER_BUTTON pair through the helper.
            put(CommandId.BACK_MACRO_FILTERS_MENU,
                    new Pair<>(SaLogEventId.FILTER_BUTTON, SaLogEventId.INDICATOR_FILTER_BUTTON));
            put(CommandId.BACK_BOKEH_BEAUTY_MENU,
                    new Pair<>(SaLogEventId.BEAUTY_BUTTON, SaLogEventId.INDICATOR_BEAUTY_BUTTON));

            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BEAUTY_BUTTON, SaLogEventId.INDICATOR_BEAUTY_BUTTON,
                    this, CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BEAUTY_BUTTON, SaLogEventId.INDICATOR_BEAUTY_BUTTON,
                    this, CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BEAUTY_BUTTON, SaLogEventId.INDICATOR_BEAUTY_BUTTON,
                    this, CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BEAUTY_BUTTON, SaLogEventId.INDICATOR_BEAUTY_BUTTON,
                    this, CommandId.SINGLE_BOKEH_BEAUTY_MENU);

            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FILTER_BUTTON, SaLogEventId.INDICATOR_FILTER_BUTTON,
                    this, CommandId.BACK_PHOTO_FILTERS_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FILTER_BUTTON, SaLogEventId.INDICATOR_FILTER_BUTTON,
                    this, CommandId.BACK_BOKEH_FILTERS_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FILTER_BUTTON, SaLogEventId.INDICATOR_FILTER_BUTTON,
                    this, CommandId.BACK_VIDEO_FILTERS_MENU);

            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FILTER_BUTTON, SaLogEventId.INDICATOR_FILTER_BUTTON,
                    this, CommandId.FRONT_PHOTO_FILTERS_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FILTER_BUTTON, SaLogEventId.INDICATOR_FILTER_BUTTON,
                    this, CommandId.SINGLE_BOKEH_FILTERS_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FILTER_BUTTON, SaLogEventId.INDICATOR_FILTER_BUTTON,
                    this, CommandId.FRONT_VIDEO_FILTERS_MENU);

            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BEAUTY_BUTTON, SaLogEventId.INDICATOR_BEAUTY_BUTTON,
                    this, CommandId.BACK_PHOTO_BEAUTY_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BEAUTY_BUTTON, SaLogEventId.INDICATOR_BEAUTY_BUTTON,
                    this, CommandId.BACK_VIDEO_BEAUTY_MENU);

            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BEAUTY_BUTTON, SaLogEventId.INDICATOR_BEAUTY_BUTTON,
                    this, CommandId.FRONT_PHOTO_BEAUTY_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BEAUTY_BUTTON, SaLogEventId.INDICATOR_BEAUTY_BUTTON,
                    this, CommandId.FRONT_VIDEO_BEAUTY_MENU);

            put(CommandId.BACK_PHOTO_BODY_MENU,
                    new Pair<>(SaLogEventId.BODY_BUTTON, SaLogEventId.INDICATOR_BODY_BUTTON));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BODY_BUTTON, SaLogEventId.INDICATOR_BODY_BUTTON,
                    this, CommandId.BACK_VIDEO_BODY_MENU);

            put(CommandId.FRONT_PHOTO_COLOR_TONE_MENU,
                    new Pair<>(SaLogEventId.FRONT_COLOR_TONE_BUTTON, null));

            put(CommandId.MULTI_RECORDING_TYPE_SELECT_MENU,
                    new Pair<>(SaLogEventId.DIRECTORS_VIEW_VIEW_BUTTON, null));

            put(CommandId.BACK_CAMCORDER_RATIO_MENU,
                    new Pair<>(SaLogEventId.BACK_VIDEO_RATIO_BUTTON, null));
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU,
                    new Pair<>(SaLogEventId.BACK_VIDEO_RATIO_BUTTON, null));

            put(CommandId.FRONT_CAMCORDER_RATIO_MENU,
                    new Pair<>(SaLogEventId.FRONT_VIDEO_RATIO_BUTTON, null));
            put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU,
                    new Pair<>(SaLogEventId.BACK_VIDEO_SIZE_BUTTON, SaLogEventId.INDICATOR_VIDEO_SIZE_BUTTON));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BACK_VIDEO_SIZE_BUTTON, SaLogEventId.INDICATOR_VIDEO_SIZE_BUTTON,
                    this, CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BACK_VIDEO_SIZE_BUTTON, SaLogEventId.INDICATOR_VIDEO_SIZE_BUTTON,
                    this, CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BACK_VIDEO_SIZE_BUTTON, SaLogEventId.INDICATOR_VIDEO_SIZE_BUTTON,
                    this, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU,
                    new Pair<>(SaLogEventId.FRONT_VIDEO_SIZE_BUTTON, SaLogEventId.INDICATOR_VIDEO_SIZE_BUTTON));

            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU,
                    new Pair<>(SaLogEventId.PROVIDEO_VIDEO_SIZE_BUTTON, SaLogEventId.INDICATOR_PROVIDEO_VIDEO_SIZE_BUTTON));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.PROVIDEO_VIDEO_SIZE_BUTTON, SaLogEventId.INDICATOR_PROVIDEO_VIDEO_SIZE_BUTTON,
                    this, CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU);
            put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU,
                    new Pair<>(SaLogEventId.SLOW_MOTION_SIZE_MENU, SaLogEventId.INDICATOR_SLOW_MOTION_SIZE_MENU));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.SLOW_MOTION_SIZE_MENU, SaLogEventId.INDICATOR_SLOW_MOTION_SIZE_MENU,
                    this, CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.BACK_VIDEO_SIZE_BUTTON, SaLogEventId.INDICATOR_VIDEO_SIZE_BUTTON,
                    this, CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.FRONT_VIDEO_SIZE_BUTTON, SaLogEventId.INDICATOR_VIDEO_SIZE_BUTTON,
                    this, CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU);

            put(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU,
                    new Pair<>(SaLogEventId.PROVIDEO_VIDEO_RATIO_BUTTON, null));
            put(CommandId.FRONT_PRO_CAMCORDER_RATIO_MENU,
                    new Pair<>(SaLogEventId.PROVIDEO_VIDEO_RATIO_BUTTON, null));

            put(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU,
                    new Pair<>(SaLogEventId.COLOR_TONE_BUTTON, SaLogEventId.INDICATOR_COLOR_TONE_BUTTON));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.COLOR_TONE_BUTTON, SaLogEventId.INDICATOR_COLOR_TONE_BUTTON,
                    this, CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.COLOR_TONE_BUTTON, SaLogEventId.INDICATOR_COLOR_TONE_BUTTON,
                    this, CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.COLOR_TONE_BUTTON, SaLogEventId.INDICATOR_COLOR_TONE_BUTTON,
                    this, CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU);
            put(CommandId.FOOD_COLOR_TUNE_MENU,
                    new Pair<>(SaLogEventId.FOOD_COLOR_TUNE_BUTTON, SaLogEventId.INDICATOR_FOOD_COLOR_TUNE_BUTTON));
            put(CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION,
                    new Pair<>(SaLogEventId.SINGLE_TAKE_SET_SHOOTING_OPTION_BUTTON, null));

            put(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE,
                    new Pair<>(SaLogEventId.SUPER_STABILIZATION, SaLogEventId.INDICATOR_SUPER_STABILIZATION));
            RequestHelper.putSaLogEventIdMapping(SaLogEventId.SUPER_STABILIZATION, SaLogEventId.INDICATOR_SUPER_STABILIZATION,
                    this, CommandId.SUPER_VIDEO_STABILIZATION_SELECT);
            // Indicator-only entry: the main slot is null, so
            // getQuickSettingMainEventIdByCommandId returns null for this command and for the
            // other indicator menus below that are built the same way.
            put(CommandId.HDR10_PLUS_INDICATOR_MENU,
                    new Pair<>(null, SaLogEventId.INDICATOR_HDR10_PLUS));
            put(CommandId.HLG_INDICATOR_MENU,
                    new Pair<>(null, SaLogEventId.INDICATOR_HLG));
            put(CommandId.LOG_VIDEO_INDICATOR_MENU,
                    new Pair<>(null, SaLogEventId.INDICATOR_LOG_VIDEO));
            put(CommandId.LOG_PRO_VIDEO_INDICATOR_MENU,
                    new Pair<>(null, SaLogEventId.INDICATOR_LOG_VIDEO));
            put(CommandId.VIDEO_AUTO_FRAMING_MENU,
                    new Pair<>(SaLogEventId.AUTO_FRAMING_MENU, SaLogEventId.INDICATOR_AUTO_FRAMING));
            put(CommandId.WATERMARK_INDICATOR_MENU,
                    new Pair<>(null, SaLogEventId.INDICATOR_WATERMARK));
            put(CommandId.STEREO_VIDEO_INDICATOR_MENU,
                    new Pair<>(null, SaLogEventId.INDICATOR_STEREO_VIDEO));
            put(CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU,
                    new Pair<>(null, SaLogEventId.INDICATOR_360MIC));
            put(CommandId.MULTI_RECORDING_SAVE_OPTION_MENU,
                    new Pair<>(SaLogEventId.DIRECTORS_VIEW_SAVE_OPTION, SaLogEventId.INDICATOR_DIRECTORS_VIEW_SAVE_OPTION));
            put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU,
                    new Pair<>(SaLogEventId.DUAL_RECORDING_V2_SAVE_OPTION, SaLogEventId.INDICATOR_DUAL_RECORDING_V2_SAVE_OPTION));
            put(CommandId.SINGLE_TAKE_PRE_RECORDING_MENU,
                    new Pair<>(SaLogEventId.SINGLE_TAKE_PRE_RECORDING, SaLogEventId.INDICATOR_SINGLE_TAKE_PRE_RECORDING));
            put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU,
                    new Pair<>(SaLogEventId.REAR_HYPER_LAPSE_VIDEO_SIZE, SaLogEventId.INDICATOR_HYPER_LAPSE_VIDEO_SIZE));
            put(CommandId.PRO_AUDIO_INPUT_MENU,
                    new Pair<>(SaLogEventId.PROVIDEO_MIC_SETTING, SaLogEventId.INDICATOR_PROVIDEO_MIC_SETTING));
            put(CommandId.PREVIEW_LUT_MENU,
                    new Pair<>(SaLogEventId.LUT_MENU, SaLogEventId.INDICATOR_LUT_MENU));

            put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_MENU,
                    new Pair<>(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE, SaLogEventId.INDICATOR_DUAL_RECORDING_IN_VIDEO_MODE));
            put(CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU,
                    new Pair<>(SaLogEventId.DUAL_RECORDING_V2_RESOLUTION, SaLogEventId.INDICATOR_DUAL_RECORDING_V2_RESOLUTION));
            // Both APV indicator menus share one indicator id.
            put(CommandId.APV_HDR_INDICATOR_MENU,
                    new Pair<>(null, SaLogEventId.INDICATOR_APV));
            put(CommandId.APV_LOG_INDICATOR_MENU,
                    new Pair<>(null, SaLogEventId.INDICATOR_APV));
            put(CommandId.BACK_MULTI_SCAN_FLASH_MENU,
                    new Pair<>(SaLogEventId.SCAN_FLASH_MENU, SaLogEventId.INDICATOR_SCAN_FLASH_MENU));
            put(CommandId.BACK_MULTI_SCAN_FILTER_MENU,
                    new Pair<>(SaLogEventId.SCAN_FILTER_MENU, SaLogEventId.INDICATOR_SCAN_FILTER_MENU));
            put(CommandId.BACK_MULTI_SCAN_REMOVE_MENU,
                    new Pair<>(SaLogEventId.SCAN_REMOVE_MENU, SaLogEventId.INDICATOR_SCAN_REMOVE_MENU));
            put(CommandId.BOKEH_LIGHTING_MENU,
                    new Pair<>(SaLogEventId.BOKEH_LIGHTING, SaLogEventId.INDICATOR_BOKEH_LIGHTING));
            put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU,
                    new Pair<>(SaLogEventId.WHITE_BALANCE_BUTTON, SaLogEventId.WHITE_BALANCE_BUTTON));

        }
    };


    /**
     * Setting key to a single event, read by the one-argument getCameraSettingEventId. Photo and
     * video body beauty share BODY_BEAUTY_SELECT_ITEM. BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL maps to
     * the same id that the bokeh-effect table gives it when single bokeh is supported.
     */
    private static final EnumMap<CameraSettings.Key, SaLogEventId> mCameraSettingEventIdMap
            = new EnumMap<CameraSettings.Key, SaLogEventId>(CameraSettings.Key.class) {
        {
            put(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, SaLogEventId.BACK_BOKEH_EFFECT_SELECT_OPTION);
            put(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, SaLogEventId.FRONT_BOKEH_EFFECT_SELECT_OPTION);
            put(CameraSettings.Key.BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BLUR_LEVEL);
            put(CameraSettings.Key.BACK_MANUAL_BEAUTY, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_SELECT_BEAUTY_OPTIONS);
            put(CameraSettings.Key.FRONT_MANUAL_BEAUTY, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_SELECT_BEAUTY_OPTIONS);
            put(CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, SaLogEventId.BODY_BEAUTY_SELECT_ITEM);
            put(CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, SaLogEventId.BODY_BEAUTY_SELECT_ITEM);
        }
    };

    /**
     * Setting key to (main button id, indicator id), read by
     * getQuickSettingMain/IndicatorCameraSettingEventId and by the two-argument
     * getCameraSettingEventId. Entries added through RequestHelper.putSaLogPairMapping hand over
     * this map and the key. Many pairs carry a null slot: BACK_TIMER gives TIMER_BUTTON as its
     * main id and null as its indicator.
     */
    private static final HashMap<CameraSettings.Key, Pair<SaLogEventId, SaLogEventId>> mQuickSettingCameraSettingEventIdMap = new HashMap<CameraSettings.Key, Pair<SaLogEventId, SaLogEventId>>() {
        {
            put(CameraSettings.Key.BACK_FLASH, new Pair<>(SaLogEventId.REAR_FLASH_BUTTON, SaLogEventId.INDICATOR_FLASH_MENU));
            put(CameraSettings.Key.BACK_TORCH, new Pair<>(SaLogEventId.REAR_FLASH_BUTTON, SaLogEventId.INDICATOR_FLASH_MENU));
            put(CameraSettings.Key.BACK_MACRO_TORCH, new Pair<>(SaLogEventId.REAR_FLASH_BUTTON, SaLogEventId.INDICATOR_FLASH_MENU));
            put(CameraSettings.Key.FRONT_FLASH, new Pair<>(SaLogEventId.FRONT_FLASH_BUTTON, SaLogEventId.INDICATOR_FLASH_MENU));
            put(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, new Pair<>(SaLogEventId.REAR_FLASH_BUTTON, SaLogEventId.INDICATOR_FLASH_MENU));
            put(CameraSettings.Key.BACK_TIMER, new Pair<>(SaLogEventId.TIMER_BUTTON, null));
            // The front timer key is given the same main id as the back timer and no indicator.
            RequestHelper.putSaLogPairMapping(SaLogEventId.TIMER_BUTTON, null,
                    this, CameraSettings.Key.FRONT_TIMER);
            put(CameraSettings.Key.EXPOSURE_METERING, new Pair<>(SaLogEventId.METERING_BUTTON, null));

            // Stored with the rear id only; the two-argument getCameraSettingEventId bypasses this
            // entry and chooses rear or front by facing.
            put(CameraSettings.Key.RECORDING_MOTION_SPEED, new Pair<>(SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON, null));
            RequestHelper.putSaLogPairMapping(SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON, null,
                    this, CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED);
            put(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED, new Pair<>(SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON, null));

            put(CameraSettings.Key.BACK_CALNELIA_DURATION, new Pair<>(SaLogEventId.HYPER_LAPSE_DURATION_BUTTON, null));
            RequestHelper.putSaLogPairMapping(SaLogEventId.HYPER_LAPSE_DURATION_BUTTON, null,
                    this, CameraSettings.Key.FRONT_CALNELIA_DURATION);

            put(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, new Pair<>(SaLogEventId.PICTURE_RATIO_BUTTON, null));
            RequestHelper.putSaLogPairMapping(SaLogEventId.PICTURE_RATIO_BUTTON, null,
                    this, CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO);

            // All three picture-size keys, front included, share SIZE_MENU_BUTTON, so facing is
            // not part of the logged id.
            put(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE, new Pair<>(SaLogEventId.SIZE_MENU_BUTTON, SaLogEventId.INDICATOR_SIZE_MENU_BUTTON));
            put(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE, new Pair<>(SaLogEventId.SIZE_MENU_BUTTON, SaLogEventId.INDICATOR_SIZE_MENU_BUTTON));
            put(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE, new Pair<>(SaLogEventId.SIZE_MENU_BUTTON, SaLogEventId.INDICATOR_SIZE_MENU_BUTTON));

            put(CameraSettings.Key.BACK_CAMCORDER_RATIO, new Pair<>(SaLogEventId.BACK_VIDEO_RATIO, null));
            put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, new Pair<>(SaLogEventId.FRONT_VIDEO_RATIO, null));
            put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, new Pair<>(SaLogEventId.BACK_VIDEO_SIZE, null));
            put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, new Pair<>(SaLogEventId.FRONT_VIDEO_SIZE, null));

            // The super-steady, stereo and night video variants below are given the back ratio and
            // size ids with no indicator.
            RequestHelper.putSaLogPairMapping(SaLogEventId.BACK_VIDEO_RATIO, null,
                    this, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO);
            RequestHelper.putSaLogPairMapping(SaLogEventId.BACK_VIDEO_SIZE, null,
                    this, CameraSettings.Key.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION);
            RequestHelper.putSaLogPairMapping(SaLogEventId.BACK_VIDEO_SIZE, null,
                    this, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
            RequestHelper.putSaLogPairMapping(SaLogEventId.BACK_VIDEO_SIZE, null,
                    this, CameraSettings.Key.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION);

            put(CameraSettings.Key.MOTION_PHOTO, new Pair<>(SaLogEventId.MOTION_PHOTO, SaLogEventId.INDICATOR_MOTION_PHOTO));
            put(CameraSettings.Key.FOOD_BLUR_EFFECT, new Pair<>(SaLogEventId.FOOD_RADIAL_BLUR_BUTTON, SaLogEventId.INDICATOR_FOOD_RADIAL_BLUR));
            put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, new Pair<>(SaLogEventId.SUPER_STABILIZATION_SELECT, SaLogEventId.INDICATOR_SUPER_STABILIZATION));
            put(CameraSettings.Key.VIDEO_AUTO_FRAMING, new Pair<>(SaLogEventId.AUTO_FRAMING_MENU, SaLogEventId.INDICATOR_AUTO_FRAMING));
            put(CameraSettings.Key.WATERMARK_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_WATERMARK));
            // ConfigHolder is read once here while the class initializes, and only one of the two
            // HDR indicator keys is put. A flag that changes after the class has loaded is not
            // reflected in this table.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
                put(CameraSettings.Key.HDR10_PLUS_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_HDR10_PLUS));
            } else {
                put(CameraSettings.Key.HDR10_RECORDING_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_HDR10_PLUS));
            }
            put(CameraSettings.Key.HLG_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_HLG));
            put(CameraSettings.Key.LOG_VIDEO_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_LOG_VIDEO));
            put(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_LOG_VIDEO));

            put(CameraSettings.Key.APV_HDR_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_APV));
            put(CameraSettings.Key.APV_LOG_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_APV));
            put(CameraSettings.Key.PREVIEW_LUT, new Pair<>(SaLogEventId.LUT_MENU, SaLogEventId.INDICATOR_LUT_MENU));
            put(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_360MIC));
            put(CameraSettings.Key.PICTURE_FORMAT_INDICATOR, new Pair<>(null, SaLogEventId.INDICATOR_PICTURE_FORMAT));

            put(CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, new Pair<>(SaLogEventId.REAR_HYPER_LAPSE_VIDEO_SIZE, SaLogEventId.INDICATOR_HYPER_LAPSE_VIDEO_SIZE));
            put(CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, new Pair<>(SaLogEventId.FRONT_HYPER_LAPSE_VIDEO_SIZE, SaLogEventId.INDICATOR_HYPER_LAPSE_VIDEO_SIZE));

            // The multi, dual and dual V2 recording type keys are all given
            // DIRECTORS_VIEW_VIEW_SELECT, so the logged id does not say which recording type was
            // changed.
            put(CameraSettings.Key.MULTI_RECORDING_TYPE, new Pair<>(SaLogEventId.DIRECTORS_VIEW_VIEW_SELECT, null));
            RequestHelper.putSaLogPairMapping(SaLogEventId.DIRECTORS_VIEW_VIEW_SELECT, null,
                    this, CameraSettings.Key.DUAL_RECORDING_TYPE);
            RequestHelper.putSaLogPairMapping(SaLogEventId.DIRECTORS_VIEW_VIEW_SELECT, null,
                    this, CameraSettings.Key.DUAL_RECORDING_V2_TYPE);

            put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, new Pair<>(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE_VIEW_SELECT, null));
            RequestHelper.putSaLogPairMapping(SaLogEventId.BACK_VIDEO_RATIO, null,
                    this, CameraSettings.Key.BACK_CAMCORDER_FUN_RATIO);
            RequestHelper.putSaLogPairMapping(SaLogEventId.BACK_VIDEO_SIZE, null,
                    this, CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION);
            RequestHelper.putSaLogPairMapping(SaLogEventId.FRONT_VIDEO_RATIO, null,
                    this, CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO);
            RequestHelper.putSaLogPairMapping(SaLogEventId.FRONT_VIDEO_SIZE, null,
                    this, CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION);

            put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, new Pair<>(SaLogEventId.PROVIDEO_VIDEO_RATIO, null));
            RequestHelper.putSaLogPairMapping(SaLogEventId.PROVIDEO_VIDEO_RATIO, null,
                    this, CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO);
            put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, new Pair<>(SaLogEventId.PROVIDEO_VIDEO_SIZE, null));
            RequestHelper.putSaLogPairMapping(SaLogEventId.PROVIDEO_VIDEO_SIZE, null,
                    this, CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION);

            // Portrait video resolution keys, unlike the other resolution keys here, carry an
            // indicator id, shared by front and back.
            put(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new Pair<>(SaLogEventId.BACK_VIDEO_BOKEH_RESOLUTION,
                    SaLogEventId.INDICATOR_VIDEO_BOKEH_RESOLUTION));
            put(CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new Pair<>(SaLogEventId.FRONT_VIDEO_BOKEH_RESOLUTION,
                    SaLogEventId.INDICATOR_VIDEO_BOKEH_RESOLUTION));

            RequestHelper.putSaLogPairMapping(SaLogEventId.BACK_VIDEO_SIZE, null,
                    this, CameraSettings.Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION);
            RequestHelper.putSaLogPairMapping(SaLogEventId.FRONT_VIDEO_SIZE, null,
                    this, CameraSettings.Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION);
            RequestHelper.putSaLogPairMapping(SaLogEventId.BACK_VIDEO_SIZE, null,
                    this, CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION);
            RequestHelper.putSaLogPairMapping(SaLogEventId.FRONT_VIDEO_SIZE, null,
                    this, CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION);

            put(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING, new Pair<>(SaLogEventId.SINGLE_TAKE_PRE_RECORDING, SaLogEventId.INDICATOR_SINGLE_TAKE_PRE_RECORDING));
            put(CameraSettings.Key.BACK_MULTI_SCAN_FLASH, new Pair<>(SaLogEventId.SCAN_FLASH_BUTTON, SaLogEventId.INDICATOR_SCAN_FLASH_MENU));
            put(CameraSettings.Key.BACK_MULTI_SCAN_FILTER, new Pair<>(SaLogEventId.SCAN_FILTER_MENU, SaLogEventId.INDICATOR_SCAN_FILTER_MENU));
            put(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER, new Pair<>(SaLogEventId.SCAN_REMOVE_MENU, SaLogEventId.INDICATOR_SCAN_REMOVE_MENU));
        }
    };

    /**
     * Dim-reason table, read by getSettingDimReasonEventId. Ratio and resolution keys from several
     * modes fold into one reason each: BACK_CAMCORDER_PRO_RATIO and FRONT_CAMCORDER_RATIO both
     * give SETTING_DIM_REASON_RATIO.
     */
    private static final EnumMap<CameraSettings.Key, SaLogEventId> mSettingDimReasonEventId = new EnumMap<CameraSettings.Key, SaLogEventId>(CameraSettings.Key.class) {
        {
            // The zoom value key is reported as the wide-lens reason.
            put(CameraSettings.Key.ZOOM_VALUE, SaLogEventId.SETTING_DIM_REASON_WIDE_LENS);
            put(CameraSettings.Key.BACK_CAMCORDER_RATIO, SaLogEventId.SETTING_DIM_REASON_RATIO);
            put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, SaLogEventId.SETTING_DIM_REASON_RATIO);
            put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, SaLogEventId.SETTING_DIM_REASON_RATIO);
            put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, SaLogEventId.SETTING_DIM_REASON_RATIO);
            // The picture-size reason is keyed by the *_CAMERA_RESOLUTION keys, not by the
            // *_PICTURE_SIZE keys used in the quick-setting table.
            put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_PICTURE_SIZE);
            put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_PICTURE_SIZE);
            put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_VIDEO_SIZE);
            put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_VIDEO_SIZE);
            put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_VIDEO_SIZE);
            put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_VIDEO_SIZE);
            put(CameraSettings.Key.DETECTED_SCENE_EVENT, SaLogEventId.SETTING_DIM_REASON_LOW_LIGHT);
            put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, SaLogEventId.SETTING_DIM_REASON_SUPER_STEADY);
            // Same flag split as the HDR indicator entries: with SUPPORT_HDR_VIDEOS_MENU on, only
            // HDR10_PLUS is put here, otherwise only HDR10_RECORDING, and the key that is not put
            // yields INVALID.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
                put(CameraSettings.Key.HDR10_PLUS, SaLogEventId.SETTING_DIM_REASON_HDR_10PLUS);
            } else {
                put(CameraSettings.Key.HDR10_RECORDING, SaLogEventId.SETTING_DIM_REASON_HDR_10PLUS);
            }
            put(CameraSettings.Key.SHUTTER_SPEED, SaLogEventId.SETTING_DIM_REASON_SHUTTER_SPEED);
            put(CameraSettings.Key.VIDEO_AUTO_FRAMING, SaLogEventId.SETTING_DIM_REASON_AUTO_FRAMING);
            put(CameraSettings.Key.MULTI_RECORDING_TYPE, SaLogEventId.SETTING_DIM_REASON_VIEW_TYPE);
        }
    };

    /**
     * Effect-level key to event, read by getBokehEffectEventId. Which keys are put depends on four
     * feature flags read once at class initialization, and a key whose branch was not taken yields
     * INVALID.
     */
    private static final EnumMap<CameraSettings.Key, SaLogEventId> mBokehEffectEventIdMap
            = new EnumMap<CameraSettings.Key, SaLogEventId>(CameraSettings.Key.class) {
        {
            // The only rear photo bokeh entry put regardless of flags.
            put(CameraSettings.Key.BACK_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BLUR_LEVEL);
            // Every rear colour-pop, backdrop, key and studio level below needs
            // SUPPORT_DUAL_BOKEH_EFFECT; without it only the plain lens level above is mapped for
            // rear photo.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
                put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_COLOR_POINT_LEVEL);
                // SUPPORT_BOKEH_LIGHTING is tested before SUPPORT_BOKEH_LIGHTING_LITE, so with
                // both set only the full branch runs. With lighting off and lite on, the backdrop,
                // high-key, low-key and studio effect levels are mapped, but their
                // *_LIGHTING_LEVEL keys are not and give INVALID.
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                    put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_BACKDROP_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BACKDROP_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_HIGH_KEY_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_LOW_KEY_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_LOW_KEY_LIGHTING_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_STUDIO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_STUDIO_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_STUDIO_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_STUDIO_LIGHTING_LEVEL);
                } else if(ConfigHolder.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING_LITE)) {
                    put(CameraSettings.Key.BACK_BOKEH_BACKDROP_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BACKDROP_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_HIGH_KEY_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_LOW_KEY_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_STUDIO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_STUDIO_LEVEL);
                } else {
                    put(CameraSettings.Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BIG_BOKEH_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_SPIN_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_ZOOM_LEVEL);
                }
            }
            // Runs independently of the dual-bokeh block, so both blocks can add entries.
            // BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL is put only when this flag is on.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
                put(CameraSettings.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BLUR_LEVEL);
                put(CameraSettings.Key.BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BLUR_LEVEL);
                put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_COLOR_POINT_LEVEL);
                // The same full-then-lite-then-fallback order as the rear block decides which
                // single-bokeh levels exist.
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                    put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BACKDROP_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_BACKDROP_LIGHTING_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_HIGH_KEY_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_LOW_KEY_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_LOW_KEY_LIGHTING_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_STUDIO_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_STUDIO_LIGHTING_LEVEL);
                } else if(ConfigHolder.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING_LITE)) {
                    put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BACKDROP_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_HIGH_KEY_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_LOW_KEY_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_STUDIO_LEVEL);
                } else {
                    put(CameraSettings.Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BIG_BOKEH_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_SPIN_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_ZOOM_LEVEL);
                }
            }
            // The video bokeh levels for both facings are put regardless of any flag.
            put(CameraSettings.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_BIG_BOKEH_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_COLOR_POINT_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_GLITCH_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_BLUR_LEVEL);
            put(CameraSettings.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_BIG_BOKEH_LEVEL);
            put(CameraSettings.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_COLOR_POINT_LEVEL);
            put(CameraSettings.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_GLITCH_LEVEL);
            put(CameraSettings.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_BLUR_LEVEL);
        }
    };

    /**
     * Filter menu command to swipe-on-preview event, read by getSwipePreviewEventId. Bokeh and
     * macro filter menus reuse the photo event of the same facing: BACK_MACRO_FILTERS_MENU gives
     * FILTER_TAB_BACK_PHOTO_SWIPE_PREVIEW.
     */
    private static final EnumMap<CommandId, SaLogEventId> mSwipePreviewEventIdMap = new EnumMap<CommandId, SaLogEventId>(CommandId.class) {
        {
            put(CommandId.BACK_PHOTO_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_PHOTO_SWIPE_PREVIEW);
            put(CommandId.FRONT_PHOTO_FILTERS_MENU, SaLogEventId.FILTER_TAB_FRONT_PHOTO_SWIPE_PREVIEW);
            put(CommandId.BACK_BOKEH_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_PHOTO_SWIPE_PREVIEW);
            put(CommandId.SINGLE_BOKEH_FILTERS_MENU, SaLogEventId.FILTER_TAB_FRONT_PHOTO_SWIPE_PREVIEW);
            put(CommandId.BACK_VIDEO_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_VIDEO_SWIPE_PREVIEW);
            put(CommandId.FRONT_VIDEO_FILTERS_MENU, SaLogEventId.FILTER_TAB_FRONT_VIDEO_SWIPE_PREVIEW);
            put(CommandId.BACK_MACRO_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_PHOTO_SWIPE_PREVIEW);
        }
    };

    /**
     * Same seven commands and the same folding as the swipe-preview table, mapped to list-scroll
     * events for getSwipeListEventId.
     */
    private static final EnumMap<CommandId, SaLogEventId> mSwipeListEventIdMap = new EnumMap<CommandId, SaLogEventId>(CommandId.class) {
        {
            put(CommandId.BACK_PHOTO_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_PHOTO_LIST_SCROLL);
            put(CommandId.FRONT_PHOTO_FILTERS_MENU, SaLogEventId.FILTER_TAB_FRONT_PHOTO_LIST_SCROLL);
            put(CommandId.BACK_BOKEH_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_PHOTO_LIST_SCROLL);
            put(CommandId.SINGLE_BOKEH_FILTERS_MENU, SaLogEventId.FILTER_TAB_FRONT_PHOTO_LIST_SCROLL);
            put(CommandId.BACK_VIDEO_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_VIDEO_LIST_SCROLL);
            put(CommandId.FRONT_VIDEO_FILTERS_MENU, SaLogEventId.FILTER_TAB_FRONT_VIDEO_LIST_SCROLL);
            put(CommandId.BACK_MACRO_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_PHOTO_LIST_SCROLL);
        }
    };

    /**
     * Beauty and body slider command to level event, read by getAdjustBeautySliderEventId. Photo
     * and video body-beauty commands share their level events; both *_WAIST commands give
     * BODY_WAIST_LEVEL. The two video beauty menus map straight to smoothness levels.
     */
    private static final EnumMap<CommandId, SaLogEventId> mSliderBeautyEventIdMap = new EnumMap<CommandId, SaLogEventId>(CommandId.class) {
        {
            put(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_SMOOTHNESS_LEVEL);
            put(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_TONE_LEVEL);
            put(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_JAWLINE_LEVEL);
            put(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_EYES_LEVEL);
            put(CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY_LEVEL);
            put(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_SMOOTHNESS_LEVEL);
            put(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_TONE_LEVEL);
            put(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_JAWLINE_LEVEL);
            put(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_EYES_LEVEL);
            put(CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY_LEVEL);
            put(CommandId.BACK_VIDEO_BEAUTY_MENU, SaLogEventId.BEAUTY_TAB_BACK_VIDEO_SMOOTHNESS_LEVEL);
            put(CommandId.FRONT_VIDEO_BEAUTY_MENU, SaLogEventId.BEAUTY_TAB_FRONT_VIDEO_SMOOTHNESS_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY, SaLogEventId.BODY_WHOLE_BODY_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD, SaLogEventId.BODY_HEAD_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS, SaLogEventId.BODY_SHOULDERS_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST, SaLogEventId.BODY_WAIST_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS, SaLogEventId.BODY_HIPS_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, SaLogEventId.BODY_LEGS_THICKNESS_LEVEL);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, SaLogEventId.BODY_LEGS_LENGTH_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY, SaLogEventId.BODY_WHOLE_BODY_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD, SaLogEventId.BODY_HEAD_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS, SaLogEventId.BODY_SHOULDERS_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST, SaLogEventId.BODY_WAIST_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS, SaLogEventId.BODY_HIPS_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, SaLogEventId.BODY_LEGS_THICKNESS_LEVEL);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, SaLogEventId.BODY_LEGS_LENGTH_LEVEL);

        }
    };

    /**
     * Filter intensity slider per filter menu, with the same seven commands and folding as the
     * swipe tables.
     */
    private static final EnumMap<CommandId, SaLogEventId> mSliderEventIdMap = new EnumMap<CommandId, SaLogEventId>(CommandId.class) {
        {
            put(CommandId.BACK_PHOTO_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_PHOTO_ADJUST_INTENSITY);
            put(CommandId.FRONT_PHOTO_FILTERS_MENU, SaLogEventId.FILTER_TAB_FRONT_PHOTO_ADJUST_INTENSITY);
            put(CommandId.BACK_BOKEH_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_PHOTO_ADJUST_INTENSITY);
            put(CommandId.SINGLE_BOKEH_FILTERS_MENU, SaLogEventId.FILTER_TAB_FRONT_PHOTO_ADJUST_INTENSITY);
            put(CommandId.BACK_VIDEO_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_VIDEO_ADJUST_INTENSITY);
            put(CommandId.FRONT_VIDEO_FILTERS_MENU, SaLogEventId.FILTER_TAB_FRONT_VIDEO_ADJUST_INTENSITY);
            put(CommandId.BACK_MACRO_FILTERS_MENU, SaLogEventId.FILTER_TAB_BACK_PHOTO_ADJUST_INTENSITY);
        }
    };

    /**
     * Private so the class cannot be instantiated; all access goes through the static getters.
     */
    private SaLogEventIdConverter() {

    }

    /**
     * Same lookup as getDialogEventId over the settings dialogs: an unknown id gives INVALID, and
     * a found pair gives its first or second slot. The second slot may be null, so
     * GPS_EULA_FROM_SETTING with isPositive false returns null.
     */
    public static SaLogEventId geSettingDialogEventId(CameraSettings.SettingDialogId dialogId, boolean isPositive) {
        Pair<SaLogEventId ,SaLogEventId> saLogPair = mSettingDialogEventIdMap.get(dialogId);
        if (saLogPair != null) {
            return isPositive ? saLogPair.first : saLogPair.second;
        }
        return SaLogEventId.INVALID;
    }

    /**
     * Picks one of eight ids from facing, isVideo and isAddButton. Only facing 0 selects the back
     * ids; any other value, negative included, selects the front ids. Example: facing 1, isVideo
     * false, isAddButton false gives FILTER_TAB_FRONT_PHOTO_ADDING_FILTERS_CLOSE_BUTTON.
     */
    public static SaLogEventId getAddingFiltersButtonEventId(int facing, boolean isVideo, boolean isAddButton) {
        // facing 0 is the rear camera
        if(facing == 0) {
            if(isVideo) {
                return isAddButton ?
                        SaLogEventId.FILTER_TAB_BACK_VIDEO_ADDING_FILTERS_BUTTON : SaLogEventId.FILTER_TAB_BACK_VIDEO_ADDING_FILTERS_CLOSE_BUTTON;
            } else {
                return isAddButton ?
                        SaLogEventId.FILTER_TAB_BACK_PHOTO_ADDING_FILTERS_BUTTON : SaLogEventId.FILTER_TAB_BACK_PHOTO_ADDING_FILTERS_CLOSE_BUTTON;
            }
        }
        // Reached only for a non-zero facing.
        if(isVideo) {
            return isAddButton ?
                    SaLogEventId.FILTER_TAB_FRONT_VIDEO_ADDING_FILTERS_BUTTON : SaLogEventId.FILTER_TAB_FRONT_VIDEO_ADDING_FILTERS_CLOSE_BUTTON;
        }
        return isAddButton ?
                SaLogEventId.FILTER_TAB_FRONT_PHOTO_ADDING_FILTERS_BUTTON : SaLogEventId.FILTER_TAB_FRONT_PHOTO_ADDING_FILTERS_CLOSE_BUTTON;
    }

    /**
     * getOrDefault gives INVALID for an unmapped command, and also for a null command, since
     * EnumMap reports no mapping for null. requireNonNull throws only if the lookup yields null,
     * which none of the puts in this table store.
     */
    public static SaLogEventId getAdjustBeautySliderEventId(CommandId commandId) {
        SaLogEventId saLogEventId = mSliderBeautyEventIdMap.getOrDefault(commandId, SaLogEventId.INVALID);
        return Objects.requireNonNull(saLogEventId, "Invalid commandId : " + commandId);
    }

    /**
     * Same lookup pattern over the filter-intensity table; bokeh and macro filter menus fold into
     * the photo event of their facing.
     */
    public static SaLogEventId getAdjustSliderEventId(CommandId commandId) {
        SaLogEventId saLogEventId = mSliderEventIdMap.getOrDefault(commandId, SaLogEventId.INVALID);
        return Objects.requireNonNull(saLogEventId, "Invalid commandId : " + commandId);
    }

    /**
     * Reads the flag-dependent bokeh table, so the same key can give a real id on one device
     * configuration and INVALID on another.
     */
    public static SaLogEventId getBokehEffectEventId(CameraSettings.Key settingKey) {
        SaLogEventId saLogEventId = mBokehEffectEventIdMap.getOrDefault(settingKey, SaLogEventId.INVALID);
        return Objects.requireNonNull(saLogEventId, "Invalid settingKey : " + settingKey);
    }

    /**
     * The one-argument form reads the plain setting table; the two-argument overload of the same
     * name reads the quick-setting table and can throw instead of giving INVALID.
     */
    public static SaLogEventId getCameraSettingEventId(CameraSettings.Key settingKey) {
        SaLogEventId saLogEventId = mCameraSettingEventIdMap.getOrDefault(settingKey, SaLogEventId.INVALID);
        return Objects.requireNonNull(saLogEventId, "Invalid settingKey : " + settingKey);
    }

    /**
     * An unknown dialog gives INVALID; a known one gives its positive or negative slot. Example:
     * GPS_EULA with isPositive true gives POSITIVE_LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH,
     * and with false gives null.
     */
    public static SaLogEventId getDialogEventId(CameraDialogManager.DialogId dialogId, boolean isPositive) {
        Pair<SaLogEventId ,SaLogEventId> saLogPair = mDialogEventIdMap.get(dialogId);
        if (saLogPair != null) {
            return isPositive ? saLogPair.first : saLogPair.second;
        }
        return SaLogEventId.INVALID;
    }

    /**
     * RECORDING_MOTION_SPEED_MENU is not in the table, so it gives INVALID here; the two-argument
     * overload is the one that resolves it.
     */
    public static SaLogEventId getEventIdByCommandId(CommandId commandId) {
        SaLogEventId saLogEventId = mCommandIdEventIdMap.getOrDefault(commandId, SaLogEventId.INVALID);
        return Objects.requireNonNull(saLogEventId, "Invalid commandId : " + commandId);
    }

    /**
     * Folds the mode-specific lens commands into one event per lens. A null command throws
     * NullPointerException from the enum switch before any case runs. Example:
     * BACK_CAMERA_NIGHT_LENS_TYPE_WIDE gives WIDE_LENS_BUTTON.
     */
    public static SaLogEventId getEventIdByLensType(CommandId commandId) {
        SaLogEventId saLogEventId;
        switch (commandId) {
            case BACK_CAMERA_ZOOM_NORMAL:
            case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL:
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL:
            case BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL:
            case BACK_CAMERA_NIGHT_LENS_TYPE_NORMAL:
            case BACK_CAMERA_PRO_LENS_TYPE_NORMAL:
            case BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL:
            case BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL:
            case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL:
            case FRONT_CAMERA_LENS_TYPE_NORMAL:
                saLogEventId = SaLogEventId.NORMAL_LENS_BUTTON;
                break;
            case BACK_CAMERA_ZOOM_WIDE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_WIDE:
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE:
            case BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE:
            case BACK_CAMERA_NIGHT_LENS_TYPE_WIDE:
            case BACK_CAMERA_PRO_LENS_TYPE_WIDE:
            case FRONT_CAMERA_LENS_TYPE_WIDE:
                saLogEventId = SaLogEventId.WIDE_LENS_BUTTON;
                break;
            case BACK_CAMERA_ZOOM_TELE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_TELE:
            case BACK_CAMERA_PRO_LENS_TYPE_TELE:
            case BACK_CAMERA_BOKEH_LENS_TYPE_TELE:
            case BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE:
                saLogEventId = SaLogEventId.TELE_LENS_BUTTON;
                break;
            case BACK_CAMERA_ZOOM_SECOND_TELE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE:
            case BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE:
            case BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE:
                saLogEventId = SaLogEventId.SECOND_TELE_LENS_BUTTON;
                break;
            // The x2 variants get their own event, apart from the plain normal lens.
            case BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2:
            case BACK_CAMERA_ZOOM_NORMAL_X2:
            case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2:
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2:
            case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2:
                saLogEventId = SaLogEventId.NORMAL_X2_LENS_BUTTON;
                break;
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
            case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE_X2:
                saLogEventId = SaLogEventId.SECOND_TELE_X2_LENS_BUTTON;
                break;
            case BACK_CAMERA_ZOOM_X100:
                saLogEventId = SaLogEventId.X100_LENS_BUTTON;
                break;
            // The front angle commands give angle events rather than lens-button events: FULL is
            // the wide angle and CROP is the normal angle.
            case FRONT_CAMERA_ANGLE_FULL:
                saLogEventId = SaLogEventId.FRONT_WIDE_ANGLE;
                break;
            case FRONT_CAMERA_ANGLE_CROP:
                saLogEventId = SaLogEventId.FRONT_NORMAL_ANGLE;
                break;
            // Any command not listed above, including every non-lens command, ends here.
            default:
                saLogEventId = SaLogEventId.INVALID;
        }

        return saLogEventId;
    }

    /**
     * Picks one of twenty ids from facing (0 is back, anything else front), isVideo and tabIndex.
     * Tabs 1 to 4 select colour temperature, contrast, saturation and grain, and every other index
     * falls to strength. Example: facing 0, isVideo true, tabIndex 3 gives
     * FILTER_DETAIL_BACK_VIDEO_SATURATION, while tabIndex 7 gives
     * FILTER_DETAIL_BACK_VIDEO_STRENGTH.
     */
    public static SaLogEventId getMyFilterDetailEventId(int facing, boolean isVideo, int tabIndex) {
        if(facing == 0) {
            if(isVideo) {
                switch(tabIndex) {
                    case 1 :
                        return SaLogEventId.FILTER_DETAIL_BACK_VIDEO_COLOR_TEMPERATURE;
                    case 2 :
                        return SaLogEventId.FILTER_DETAIL_BACK_VIDEO_CONTRAST;
                    case 3 :
                        return SaLogEventId.FILTER_DETAIL_BACK_VIDEO_SATURATION;
                    case 4 :
                        return SaLogEventId.FILTER_DETAIL_BACK_VIDEO_GRAIN;
                    // The default covers tab 0 together with negative and out-of-range indices.
                    default :
                        return SaLogEventId.FILTER_DETAIL_BACK_VIDEO_STRENGTH;
                }
            } else {
                switch(tabIndex) {
                    case 1 :
                        return SaLogEventId.FILTER_DETAIL_BACK_PHOTO_COLOR_TEMPERATURE;
                    case 2 :
                        return SaLogEventId.FILTER_DETAIL_BACK_PHOTO_CONTRAST;
                    case 3 :
                        return SaLogEventId.FILTER_DETAIL_BACK_PHOTO_SATURATION;
                    case 4 :
                        return SaLogEventId.FILTER_DETAIL_BACK_PHOTO_GRAIN;
                    default :
                        return SaLogEventId.FILTER_DETAIL_BACK_PHOTO_STRENGTH;
                }
            }
        } else {
            // Front branch, taken for every facing other than 0; the tab order is the same as for
            // back.
            if(isVideo) {
                switch(tabIndex) {
                    case 1 :
                        return SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_COLOR_TEMPERATURE;
                    case 2 :
                        return SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_CONTRAST;
                    case 3 :
                        return SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_SATURATION;
                    case 4 :
                        return SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_GRAIN;
                    default :
                        return SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_STRENGTH;
                }
            } else {
                switch(tabIndex) {
                    case 1 :
                        return SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_COLOR_TEMPERATURE;
                    case 2 :
                        return SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_CONTRAST;
                    case 3 :
                        return SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_SATURATION;
                    case 4 :
                        return SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_GRAIN;
                    default :
                        return SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_STRENGTH;
                }
            }
        }
    }

    /**
     * Reset id from facing and isVideo, using the same rule: facing 0 gives back, any other value
     * gives front.
     */
    public static SaLogEventId getMyFilterResetButtonEventId(int facing, boolean isVideo) {
        if(facing == 0) {
            if(isVideo) {
                return SaLogEventId.FILTER_DETAIL_BACK_VIDEO_RESET;
            }
            return SaLogEventId.FILTER_DETAIL_BACK_PHOTO_RESET;
        } else {
            if(isVideo) {
                return SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_RESET;
            }
            return SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_RESET;
        }
    }

    /**
     * Create-button id for the filter tab, split by facing and isVideo with the same facing-0
     * rule.
     */
    public static SaLogEventId getMyFilterTabInfoEventId(int facing, boolean isVideo) {
        if(facing == 0) {
            if(isVideo) {
                return SaLogEventId.FILTER_TAB_BACK_VIDEO_CREATE_BUTTON;
            }
            return SaLogEventId.FILTER_TAB_BACK_PHOTO_CREATE_BUTTON;
        } else {
            if(isVideo) {
                return SaLogEventId.FILTER_TAB_FRONT_VIDEO_CREATE_BUTTON;
            }
            return SaLogEventId.FILTER_TAB_FRONT_PHOTO_CREATE_BUTTON;
        }
    }

    /**
     * View-original id, split the same way as the reset and create ids.
     */
    public static SaLogEventId getMyFilterViewOriginalButtonEventId(int facing, boolean isVideo) {
        if(facing == 0) {
            if(isVideo) {
                return SaLogEventId.FILTER_DETAIL_BACK_VIDEO_VIEW_ORIGINAL;
            }
            return SaLogEventId.FILTER_DETAIL_BACK_PHOTO_VIEW_ORIGINAL;
        } else {
            if(isVideo) {
                return SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_VIEW_ORIGINAL;
            }
            return SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_VIEW_ORIGINAL;
        }
    }

    /**
     * A missing key makes requireNonNull throw NullPointerException with this message. A present
     * pair returns its stored second slot, which can be null, for example for BACK_TIMER or the
     * video ratio keys.
     */
    public static SaLogEventId getQuickSettingIndicatorCameraSettingEventId(CameraSettings.Key settingKey) {
        Pair<SaLogEventId ,SaLogEventId> saLogPair = mQuickSettingCameraSettingEventIdMap.get(settingKey);
        Objects.requireNonNull(saLogPair, "Invalid sub quick setting key - " + settingKey);
        return saLogPair.second;
    }

    /**
     * Same for commands: a missing command throws, and a ratio menu, whose pair has no indicator,
     * returns null.
     */
    public static SaLogEventId getQuickSettingIndicatorEventIdByCommandId(CommandId commandId) {
        Pair<SaLogEventId ,SaLogEventId> saLogPair = mQuickSettingCommandIdEventIdMap.get(commandId);
        Objects.requireNonNull(saLogPair, "Invalid sub quick setting commandId - " + commandId);
        return saLogPair.second;
    }

    /**
     * Returns the first slot, which is null for indicator-only keys such as WATERMARK_INDICATOR,
     * and throws when the key has no pair.
     */
    public static SaLogEventId getQuickSettingMainCameraSettingEventId(CameraSettings.Key settingKey) {
        Pair<SaLogEventId ,SaLogEventId> saLogPair = mQuickSettingCameraSettingEventIdMap.get(settingKey);
        Objects.requireNonNull(saLogPair, "Invalid main quick setting key - " + settingKey);
        return saLogPair.first;
    }

    /**
     * Returns the main slot; indicator-only commands such as HLG_INDICATOR_MENU give null, and
     * unmapped commands throw.
     */
    public static SaLogEventId getQuickSettingMainEventIdByCommandId(CommandId commandId) {
        Pair<SaLogEventId ,SaLogEventId> saLogPair = mQuickSettingCommandIdEventIdMap.get(commandId);
        Objects.requireNonNull(saLogPair, "Invalid main quick setting commandId - " + commandId);
        return saLogPair.first;
    }

    /**
     * The dim table holds no null values, so an unmapped or null key gives INVALID here rather
     * than an exception.
     */
    public static SaLogEventId getSettingDimReasonEventId(CameraSettings.Key dimmerKey) {
        SaLogEventId saLogEventId = mSettingDimReasonEventId.getOrDefault(dimmerKey, SaLogEventId.INVALID);
        return Objects.requireNonNull(saLogEventId, "Invalid dimmerKey : " + dimmerKey);
    }

    /**
     * List-scroll lookup; bokeh and macro filter menus give the photo event of their facing, and
     * unmapped commands give INVALID.
     */
    public static SaLogEventId getSwipeListEventId(CommandId commandId) {
        SaLogEventId saLogEventId = mSwipeListEventIdMap.getOrDefault(commandId, SaLogEventId.INVALID);
        return Objects.requireNonNull(saLogEventId, "Invalid commandId : " + commandId);
    }

    /**
     * Swipe-preview lookup with the same folding as the list-scroll getter; unmapped commands give
     * INVALID.
     */
    public static SaLogEventId getSwipePreviewEventId(CommandId commandId) {
        SaLogEventId saLogEventId = mSwipePreviewEventIdMap.getOrDefault(commandId, SaLogEventId.INVALID);
        return Objects.requireNonNull(saLogEventId, "Invalid commandId : " + commandId);
    }

    /**
     * Only the two pro video size menus get the pro close event; every other menu id, including
     * non-video menus, gets the plain one. A null menuId throws NullPointerException from the enum
     * switch.
     */
    public static SaLogEventId getVideoResolutionCloseButton(MenuLayerManager.MenuId menuId) {
        switch(menuId) {
            case FRONT_PRO_VIDEO_SIZE:
            case BACK_PRO_VIDEO_SIZE:
                return SaLogEventId.RESOLUTION_PRO_VIDEO_SIZE_MENU_CLOSE;
            default :
                return SaLogEventId.RESOLUTION_VIDEO_SIZE_MENU_CLOSE;
        }
    }

    /**
     * Same pro-or-plain split as the close-button getter, for the fps selection event.
     */
    public static SaLogEventId getVideoResolutionFps(MenuLayerManager.MenuId menuId) {
        switch(menuId) {
            case FRONT_PRO_VIDEO_SIZE:
            case BACK_PRO_VIDEO_SIZE:
                return SaLogEventId.RESOLUTION_PRO_VIDEO_SELECT_FPS;
            default :
                return SaLogEventId.RESOLUTION_VIDEO_SELECT_FPS;
        }
    }

    /**
     * Same split again, for the size selection event.
     */
    public static SaLogEventId getVideoResolutionSize(MenuLayerManager.MenuId menuId) {
        switch(menuId) {
            case FRONT_PRO_VIDEO_SIZE:
            case BACK_PRO_VIDEO_SIZE:
                return SaLogEventId.RESOLUTION_PRO_VIDEO_SELECT_SIZE;
            default :
                return SaLogEventId.RESOLUTION_VIDEO_SELECT_SIZE;
        }
    }

    /**
     * Despite sharing its name with the one-argument getCameraSettingEventId, this reads the
     * quick-setting table and returns its main slot. RECORDING_MOTION_SPEED is decided by facing
     * instead of by its rear-only entry. Example: mainRearFacing 1 gives
     * FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON.
     */
    public static SaLogEventId getCameraSettingEventId(CameraSettings.Key settingKey, int mainRearFacing) {
        if (settingKey == CameraSettings.Key.RECORDING_MOTION_SPEED) {
            return (mainRearFacing == 0) ?
                    SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON : SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON;
        } else {
            // For every other key, a missing pair throws, and a present pair may still return null
            // if its main slot is empty.
            Pair<SaLogEventId, SaLogEventId> saLogPair = mQuickSettingCameraSettingEventIdMap.get(settingKey);
            Objects.requireNonNull(saLogPair, "Invalid main quick setting key - " + settingKey);
            return saLogPair.first;
        }
    }

    /**
     * RECORDING_MOTION_SPEED_MENU has no entry in the plain command table, so it is resolved here
     * by facing: 0 gives the rear menu id and any other value the front one. The quick-setting
     * command table holds a rear-only pair for this command, but it is not consulted here.
     */
    public static SaLogEventId getEventIdByCommandId(CommandId commandId, int mainRearFacing) {
        if (commandId == CommandId.RECORDING_MOTION_SPEED_MENU) {
            return (mainRearFacing == 0) ?
                    SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU : SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_MENU;
        } else {
            // Every other command goes through the plain table, so an unmapped one gives INVALID.
            return getEventIdByCommandId(commandId);
        }
    }
}
