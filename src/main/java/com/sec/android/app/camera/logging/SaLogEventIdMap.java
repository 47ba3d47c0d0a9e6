/*
 * Translates camera UI identifiers (dialog ids, setting-dialog ids, command ids and camera setting
 * keys) into SaLogEventId values for logging. It uses static EnumMaps filled once in instance
 * initializers when the class is loaded, plus a few methods that choose an id from a camera id,
 * mode or button flags. Callers pass an identifier to one of the static getters and get back the
 * matching id, or null when that identifier has no entry in the map the getter reads. Several maps
 * share a key type, so one key can yield different ids by getter: BACK_CAMCORDER_RATIO gives
 * BACK_VIDEO_RATIO from the setting map and SETTING_DIM_REASON_RATIO from the dim-reason map. No
 * method writes to the maps after initialization, and the bokeh map's contents are fixed by
 * feature checks made once at class load.
 */
package com.sec.android.app.camera.logging;

import android.util.Pair;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.SettingDialogId;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.EnumMap;

/**
 * Holder of static getters only; loading this class runs every map initializer, including the
 * FeatureChecker queries that shape mBokehEffectEventIdMap.
 */
public class SaLogEventIdMap {
    /**
     * Each pair holds the positive-button id in first and the negative-button id in second, and
     * getDialogEventId picks one by its flag. A null second, as for CHECK_INSIDE_POCKET, GPS_EULA
     * and REMOVE_FILTER_DLG, makes the negative-button lookup return null. The (SaLogEventId) null
     * cast fixes Pair.create's type arguments so the pair fits Pair<SaLogEventId, SaLogEventId>.
     */
    private static final EnumMap<DialogId, Pair<SaLogEventId, SaLogEventId>> mDialogEventIdMap = new EnumMap<DialogId, Pair<SaLogEventId, SaLogEventId>>(DialogId.class) {
        {
            // CHECK_INSIDE_POCKET
            put(DialogId.CHECK_INSIDE_POCKET, Pair.create(SaLogEventId.POSITIVE_DIALOG_CHECK_INSIDE_POCKET, (SaLogEventId) null));

            // GPS_EULA
            put(DialogId.GPS_EULA, Pair.create(SaLogEventId.POSITIVE_LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH, (SaLogEventId) null));
            // LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY, LOCATION_TAG_GUIDE_IMPROVE_ACCURACY
            put(DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG, SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG));
            // The China and non-China accuracy dialogs share one pair, so the logged id is the
            // same for both.
            put(DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG, SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG));
            // LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA
            put(DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH, SaLogEventId.NEGATIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH));

            // REMOVE_FILTER_DLG
            put(DialogId.REMOVE_FILTER_DLG, Pair.create(SaLogEventId.FILTER_TAB_DELETE_DIALOG_DELETE, (SaLogEventId) null));

            // UPDATE_USING_DATA_INFORMATION_SECURITY_DLG
            put(DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG, Pair.create(SaLogEventId.POSITIVE_DIALOG_UPDATE_USING_DATA_INFORMATION_SECURITY, SaLogEventId.NEGATIVE_DIALOG_UPDATE_USING_DATA_INFORMATION_SECURITY));
        }
    };
    /**
     * Same positive/negative layout as mDialogEventIdMap, read by geSettingDialogEventId; among
     * these entries only the two GPS EULA dialogs leave the negative id null.
     */
    private static final EnumMap<SettingDialogId, Pair<SaLogEventId, SaLogEventId>> mSettingDialogEventIdMap = new EnumMap<SettingDialogId, Pair<SaLogEventId, SaLogEventId>>(SettingDialogId.class) {
        {
            // CHANGE_STORAGE_SETTING
            put(SettingDialogId.CHANGE_STORAGE_SETTING, Pair.create(SaLogEventId.POSITIVE_DIALOG_CHANGE_STORAGE_LOCATION, SaLogEventId.NEGATIVE_DIALOG_CHANGE_STORAGE_LOCATION));
            // CONFIRM_RESET
            put(SettingDialogId.CONFIRM_RESET, Pair.create(SaLogEventId.POSITIVE_DIALOG_CONFIRM_RESET, SaLogEventId.NEGATIVE_DIALOG_CONFIRM_RESET));
            // CONFIRM_RESET_WITH_QUICK_LAUNCH
            put(SettingDialogId.CONFIRM_RESET_WITH_QUICK_LAUNCH, Pair.create(SaLogEventId.POSITIVE_DIALOG_CONFIRM_RESET_WITH_QUICK_LAUNCH, SaLogEventId.NEGATIVE_DIALOG_CONFIRM_RESET_WITH_QUICK_LAUNCH));
            // SECURE_LOCK_IN_CONTACT_US
            put(SettingDialogId.SECURE_LOCK_IN_CONTACT_US, Pair.create(SaLogEventId.POSITIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US, SaLogEventId.NEGATIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US));

            // GPS_EULA_FROM_SETTING, GPS_EULA_CHINA_FROM_SETTING
            put(SettingDialogId.GPS_EULA_FROM_SETTING, Pair.create(SaLogEventId.POSITIVE_DIALOG_GPS_EULA_FROM_SETTING, (SaLogEventId) null));
            // Both EULA variants log the same positive id, so the logged id does not tell them
            // apart.
            put(SettingDialogId.GPS_EULA_CHINA_FROM_SETTING, Pair.create(SaLogEventId.POSITIVE_DIALOG_GPS_EULA_FROM_SETTING, (SaLogEventId) null));
            // LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING, LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING
            put(SettingDialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG, SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG));
            // As with the camera-side dialogs, the China and non-China accuracy dialogs here share
            // one positive/negative pair.
            put(SettingDialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING, Pair.create(SaLogEventId.POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG, SaLogEventId.NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG));
        }
    };
    /**
     * Maps a menu or button command to one event id, read by getEventIdByCommandId. Many commands
     * collapse onto one id: the rear flash, torch, manual and resizable variants all log
     * REAR_FLASH_MENU, so the id records which menu was used but not which variant. Commands
     * absent here yield null, including every lens and angle command that getEventIdByLensType
     * handles.
     */
    private static final EnumMap<CommandId, SaLogEventId> mCommandIdEventIdMap = new EnumMap<CommandId, SaLogEventId>(CommandId.class) {
        {
            put(CommandId.BACK_FLASH_MENU, SaLogEventId.REAR_FLASH_MENU);
            put(CommandId.BACK_MANUAL_FLASH_MENU, SaLogEventId.REAR_FLASH_MENU);
            put(CommandId.FRONT_FLASH_MENU, SaLogEventId.FRONT_FLASH_MENU);
            put(CommandId.FRONT_MANUAL_FLASH_MENU, SaLogEventId.FRONT_FLASH_MENU);
            put(CommandId.BACK_TORCH_MENU, SaLogEventId.REAR_FLASH_MENU);
            put(CommandId.BACK_MANUAL_TORCH_MENU, SaLogEventId.REAR_FLASH_MENU);
            put(CommandId.RESIZABLE_BACK_FLASH_MENU, SaLogEventId.REAR_FLASH_MENU);
            put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, SaLogEventId.REAR_FLASH_MENU);
            put(CommandId.RESIZABLE_BACK_TORCH_MENU, SaLogEventId.REAR_FLASH_MENU);
            put(CommandId.RESIZABLE_FRONT_FLASH_MENU, SaLogEventId.FRONT_FLASH_MENU);
            put(CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, SaLogEventId.REAR_FLASH_MENU);
            put(CommandId.BACK_TIMER_MENU, SaLogEventId.TIMER_MENU);
            put(CommandId.FRONT_TIMER_MENU, SaLogEventId.TIMER_MENU);
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, SaLogEventId.RATIO_MENU);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, SaLogEventId.RATIO_MENU);
            put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, SaLogEventId.RATIO_MENU);
            put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, SaLogEventId.RATIO_MENU);
            put(CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, SaLogEventId.RATIO_MENU);
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_MENU, SaLogEventId.SIZE_MENU);
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, SaLogEventId.SIZE_MENU);
            put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, SaLogEventId.SIZE_MENU);
            put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, SaLogEventId.SIZE_MENU);
            put(CommandId.MOTION_PHOTO_MENU, SaLogEventId.MOTION_PHOTO);
            put(CommandId.EXPOSURE_METERING_MENU, SaLogEventId.METERING_MENU);
            // RECORDING_MOTION_SPEED_MENU maps to the rear id here. The two-argument
            // getEventIdByCommandId intercepts it first and picks rear or front by cameraId, so
            // this entry is reached only through the one-argument getter.
            put(CommandId.RECORDING_MOTION_SPEED_MENU, SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU);
            put(CommandId.BACK_RECORDING_MOTION_SPEED_MENU, SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU);
            put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU);
            put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU);
            // Back and front duration menus share one id with no side in it, unlike the speed
            // menus around them, which have separate rear and front ids.
            put(CommandId.BACK_CALNELIA_DURATION_MENU, SaLogEventId.HYPER_LAPSE_DURATION_MENU);
            put(CommandId.FRONT_CALNELIA_DURATION_MENU, SaLogEventId.HYPER_LAPSE_DURATION_MENU);
            put(CommandId.FRONT_RECORDING_MOTION_SPEED_MENU, SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_MENU);
            put(CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_MENU);

            put(CommandId.LAUNCH_SETTING_ACTIVITY, SaLogEventId.SETTING_BUTTON);

            // PHOTO_EFFECTS_MENU
            put(CommandId.BACK_PHOTO_EFFECTS_MENU, SaLogEventId.EFFECTS_BUTTON);
            put(CommandId.FRONT_PHOTO_EFFECTS_MENU, SaLogEventId.EFFECTS_BUTTON);
            // VIDEO_EFFECTS_MENU
            put(CommandId.BACK_VIDEO_EFFECTS_MENU, SaLogEventId.EFFECTS_BUTTON);
            put(CommandId.FRONT_VIDEO_EFFECTS_MENU, SaLogEventId.EFFECTS_BUTTON);

            // The bokeh beauty menus log the same EFFECTS_BUTTON id as the photo and video effects
            // menus above.
            put(CommandId.BACK_BOKEH_BEAUTY_MENU, SaLogEventId.EFFECTS_BUTTON);
            put(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU, SaLogEventId.EFFECTS_BUTTON);
            put(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU, SaLogEventId.EFFECTS_BUTTON);
            put(CommandId.SINGLE_BOKEH_BEAUTY_MENU, SaLogEventId.EFFECTS_BUTTON);

            // The filter tab commands also key mSwipePreviewEventIdMap, mSwipeListEventIdMap and
            // mSliderEventIdMap, so the logged id depends on the getter. For example,
            // BACK_PHOTO_FILTERS_TAB gives EFFECTS_FILTER_TAB here and
            // FILTER_TAB_BACK_PHOTO_LIST_SCROLL from getSwipeListEventId.
            put(CommandId.BACK_PHOTO_FILTERS_TAB, SaLogEventId.EFFECTS_FILTER_TAB);
            put(CommandId.BACK_VIDEO_FILTERS_TAB, SaLogEventId.EFFECTS_FILTER_TAB);
            put(CommandId.FRONT_PHOTO_FILTERS_TAB, SaLogEventId.EFFECTS_FILTER_TAB);
            put(CommandId.FRONT_VIDEO_FILTERS_TAB, SaLogEventId.EFFECTS_FILTER_TAB);
            put(CommandId.BACK_PHOTO_BEAUTY_TAB, SaLogEventId.EFFECTS_BEAUTY_TAB);
            put(CommandId.BACK_VIDEO_BEAUTY_TAB, SaLogEventId.EFFECTS_BEAUTY_TAB);
            put(CommandId.FRONT_PHOTO_BEAUTY_TAB, SaLogEventId.EFFECTS_BEAUTY_TAB);
            put(CommandId.FRONT_VIDEO_BEAUTY_TAB, SaLogEventId.EFFECTS_BEAUTY_TAB);
            put(CommandId.BACK_PHOTO_BODY_TAB, SaLogEventId.EFFECTS_BODY_TAB);
            put(CommandId.BACK_VIDEO_BODY_TAB, SaLogEventId.EFFECTS_BODY_TAB);
            put(CommandId.FRONT_PHOTO_COLOR_TONE_TAB, SaLogEventId.EFFECTS_COLOR_TONE_TAB);
            // Each selfie tone generation has one id, shared by the choices within it, so the
            // chosen tone is not part of the id.
            put(CommandId.SELFIE_TONE_ORIGINAL, SaLogEventId.SELFIE_TONE);
            put(CommandId.SELFIE_TONE_COOL, SaLogEventId.SELFIE_TONE);
            put(CommandId.SELFIE_TONE_WARM, SaLogEventId.SELFIE_TONE);
            put(CommandId.SELFIE_TONE_V2_NATURAL, SaLogEventId.SELFIE_TONE_V2);
            put(CommandId.SELFIE_TONE_V2_BRIGHT, SaLogEventId.SELFIE_TONE_V2);
            put(CommandId.SELFIE_TONE_V3_WARM, SaLogEventId.SELFIE_TONE_V3);
            put(CommandId.SELFIE_TONE_V3_NATURAL, SaLogEventId.SELFIE_TONE_V3);

            put(CommandId.SUPER_VIDEO_STABILIZATION, SaLogEventId.SUPER_STABILIZATION);
            put(CommandId.HYPER_LAPSE_NIGHT_MENU, SaLogEventId.SELECT_HYPER_LAPSE_NIGHT);
            // The select menu logs the VIEW_BUTTON id, while the three toggle commands below all
            // share DIRECTORS_VIEW_VIEW_SELECT.
            put(CommandId.MULTI_RECORDING_TYPE_SELECT_MENU, SaLogEventId.DIRECTORS_VIEW_VIEW_BUTTON);
            put(CommandId.MULTI_RECORDING_TYPE_TOGGLE_MENU, SaLogEventId.DIRECTORS_VIEW_VIEW_SELECT);
            // This entry always yields the split save option id.
            // getSaveOptionEventIdByMultiRecordingType can instead choose split or PIP from the
            // recording type.
            put(CommandId.MULTI_RECORDING_SAVE_OPTION_MENU, SaLogEventId.DIRECTORS_VIEW_SPLIT_SAVE_OPTION);
            put(CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU, SaLogEventId.DIRECTORS_VIEW_VIEW_SELECT);
            put(CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU, SaLogEventId.DIRECTORS_VIEW_VIEW_SELECT);

            // These video ratio and size menus use the side-specific *_BUTTON ids, unlike the
            // ratio toggle menus above, which all log RATIO_MENU.
            put(CommandId.BACK_CAMCORDER_RATIO_MENU, SaLogEventId.BACK_VIDEO_RATIO_BUTTON);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, SaLogEventId.BACK_VIDEO_RATIO_BUTTON);
            put(CommandId.FRONT_CAMCORDER_RATIO_MENU, SaLogEventId.FRONT_VIDEO_RATIO_BUTTON);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, SaLogEventId.BACK_VIDEO_SIZE_BUTTON);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, SaLogEventId.BACK_VIDEO_SIZE_BUTTON);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, SaLogEventId.FRONT_VIDEO_SIZE_BUTTON);
            // Pro video resolution and ratio menus share one id for back and front, so the camera
            // side is not recorded.
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, SaLogEventId.PROVIDEO_VIDEO_SIZE_BUTTON);
            put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, SaLogEventId.PROVIDEO_VIDEO_SIZE_BUTTON);
            put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, SaLogEventId.REAR_HYPER_LAPSE_VIDEO_SIZE);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU, SaLogEventId.PROVIDEO_VIDEO_RATIO_BUTTON);
            put(CommandId.FRONT_PRO_CAMCORDER_RATIO_MENU, SaLogEventId.PROVIDEO_VIDEO_RATIO_BUTTON);

            put(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, SaLogEventId.COLOR_TONE_BUTTON);
            put(CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, SaLogEventId.COLOR_TONE_BUTTON);
            put(CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, SaLogEventId.COLOR_TONE_BUTTON);
            put(CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, SaLogEventId.COLOR_TONE_BUTTON);
            put(CommandId.FOOD_COLOR_TUNE_MENU, SaLogEventId.FOOD_COLOR_TUNE_BUTTON);
            put(CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION, SaLogEventId.SINGLE_TAKE_SET_SHOOTING_OPTION_BUTTON);
        }
    };
    /**
     * Maps a setting key to the id logged for its button or level, read by both
     * getCameraSettingEventId overloads; keys missing here, such as ZOOM_VALUE, give null. Bokeh
     * level keys are added here unconditionally, while mBokehEffectEventIdMap holds them only when
     * device features allow. The two getters can therefore disagree on a key such as
     * BACK_BOKEH_SPIN_EFFECT_LEVEL.
     */
    private static final EnumMap<CameraSettings.Key, SaLogEventId> mCameraSettingEventIdMap = new EnumMap<CameraSettings.Key, SaLogEventId>(CameraSettings.Key.class) {
        {
            put(CameraSettings.Key.BACK_FLASH, SaLogEventId.REAR_FLASH_BUTTON);
            put(CameraSettings.Key.BACK_TORCH, SaLogEventId.REAR_FLASH_BUTTON);
            put(CameraSettings.Key.FRONT_FLASH, SaLogEventId.FRONT_FLASH_BUTTON);
            // The quick take recording torch reports the rear flash button id, like the back flash
            // and back torch keys.
            put(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, SaLogEventId.REAR_FLASH_BUTTON);
            put(CameraSettings.Key.BACK_TIMER, SaLogEventId.TIMER_BUTTON);
            put(CameraSettings.Key.FRONT_TIMER, SaLogEventId.TIMER_BUTTON);
            put(CameraSettings.Key.EXPOSURE_METERING, SaLogEventId.METERING_BUTTON);
            // RECORDING_MOTION_SPEED gets the rear id here; the two-argument
            // getCameraSettingEventId replaces it by cameraId before this map is consulted.
            put(CameraSettings.Key.RECORDING_MOTION_SPEED, SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON);
            put(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED, SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON);
            put(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED, SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON);
            put(CameraSettings.Key.BACK_CALNELIA_DURATION, SaLogEventId.HYPER_LAPSE_DURATION_BUTTON);
            put(CameraSettings.Key.FRONT_CALNELIA_DURATION, SaLogEventId.HYPER_LAPSE_DURATION_BUTTON);
            put(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, SaLogEventId.PICTURE_RATIO_BUTTON);
            put(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, SaLogEventId.PICTURE_RATIO_BUTTON);
            put(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE, SaLogEventId.SIZE_MENU_BUTTON);
            put(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE, SaLogEventId.SIZE_MENU_BUTTON);
            put(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE, SaLogEventId.SIZE_MENU_BUTTON);
            put(CameraSettings.Key.BACK_CAMCORDER_RATIO, SaLogEventId.BACK_VIDEO_RATIO);
            put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, SaLogEventId.FRONT_VIDEO_RATIO);
            put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, SaLogEventId.BACK_VIDEO_SIZE);
            put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, SaLogEventId.FRONT_VIDEO_SIZE);
            // The super steady ratio and resolution reuse the ordinary back video ids, so logs do
            // not separate them from the standard settings.
            put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, SaLogEventId.BACK_VIDEO_RATIO);
            put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, SaLogEventId.BACK_VIDEO_SIZE);

            // These beauty level ids are the same ones mSliderBeautyEventIdMap gives for its
            // slider commands. For example, BACK_SLIM_FACE_LEVEL here and
            // BACK_MANUAL_BEAUTY_SLIM_FACE there both yield BEAUTY_TAB_BACK_PHOTO_JAWLINE_LEVEL.
            put(CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY_LEVEL);
            put(CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY_LEVEL);

            put(CameraSettings.Key.BACK_SLIM_FACE_LEVEL, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_JAWLINE_LEVEL);
            put(CameraSettings.Key.FRONT_SLIM_FACE_LEVEL, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_JAWLINE_LEVEL);
            put(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_TONE_LEVEL);
            put(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_TONE_LEVEL);
            put(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_SMOOTHNESS_LEVEL);
            put(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_SMOOTHNESS_LEVEL);
            put(CameraSettings.Key.BACK_LARGE_EYES_LEVEL, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_EYES_LEVEL);
            put(CameraSettings.Key.FRONT_LARGE_EYES_LEVEL, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_EYES_LEVEL);

            // Video beauty has one level key per side, logged under the smoothness id.
            put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, SaLogEventId.BEAUTY_TAB_BACK_VIDEO_SMOOTHNESS_LEVEL);
            put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL, SaLogEventId.BEAUTY_TAB_FRONT_VIDEO_SMOOTHNESS_LEVEL);

            // The SINGLE_* bokeh keys log the FRONT_* ids throughout this block and the level
            // block below.
            put(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, SaLogEventId.BACK_BOKEH_EFFECT_SELECT_OPTION);
            put(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, SaLogEventId.FRONT_BOKEH_EFFECT_SELECT_OPTION);

            put(CameraSettings.Key.BACK_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BLUR_LEVEL);
            put(CameraSettings.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BLUR_LEVEL);
            put(CameraSettings.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_SPIN_LEVEL);
            put(CameraSettings.Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_SPIN_LEVEL);
            put(CameraSettings.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_ZOOM_LEVEL);
            put(CameraSettings.Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_ZOOM_LEVEL);
            put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_COLOR_POINT_LEVEL);
            put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_COLOR_POINT_LEVEL);
            put(CameraSettings.Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BIG_BOKEH_LEVEL);
            put(CameraSettings.Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BIG_BOKEH_LEVEL);
            put(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, SaLogEventId.BACK_BOKEH_SKIN_TONE_LEVEL);

            put(CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, SaLogEventId.BACK_VIDEO_BOKEH_SELECT_OPTION);
            put(CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, SaLogEventId.FRONT_VIDEO_BOKEH_SELECT_OPTION);

            put(CameraSettings.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_BLUR_LEVEL);
            put(CameraSettings.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_BLUR_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_COLOR_POINT_LEVEL);
            put(CameraSettings.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_COLOR_POINT_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_BIG_BOKEH_LEVEL);
            put(CameraSettings.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_BIG_BOKEH_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, SaLogEventId.BACK_VIDEO_BOKEH_GLITCH_LEVEL);
            put(CameraSettings.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, SaLogEventId.FRONT_VIDEO_BOKEH_GLITCH_LEVEL);

            // Photo and video body keys collapse to one id per body part, so the id does not show
            // which mode was used.
            put(CameraSettings.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, SaLogEventId.BODY_WHOLE_BODY_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, SaLogEventId.BODY_WHOLE_BODY_LEVEL);
            put(CameraSettings.Key.BACK_PHOTO_BODY_HEAD_LEVEL, SaLogEventId.BODY_HEAD_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BODY_HEAD_LEVEL, SaLogEventId.BODY_HEAD_LEVEL);
            put(CameraSettings.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, SaLogEventId.BODY_SHOULDERS_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, SaLogEventId.BODY_SHOULDERS_LEVEL);
            put(CameraSettings.Key.BACK_PHOTO_BODY_WAIST_LEVEL, SaLogEventId.BODY_WAIST_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BODY_WAIST_LEVEL, SaLogEventId.BODY_WAIST_LEVEL);
            put(CameraSettings.Key.BACK_PHOTO_BODY_HIPS_LEVEL, SaLogEventId.BODY_HIPS_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BODY_HIPS_LEVEL, SaLogEventId.BODY_HIPS_LEVEL);
            put(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, SaLogEventId.BODY_LEGS_THICKNESS_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, SaLogEventId.BODY_LEGS_THICKNESS_LEVEL);
            put(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, SaLogEventId.BODY_LEGS_LENGTH_LEVEL);
            put(CameraSettings.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, SaLogEventId.BODY_LEGS_LENGTH_LEVEL);

            put(CameraSettings.Key.MOTION_PHOTO, SaLogEventId.MOTION_PHOTO);
            put(CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, SaLogEventId.REAR_HYPER_LAPSE_VIDEO_SIZE);
            put(CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, SaLogEventId.FRONT_HYPER_LAPSE_VIDEO_SIZE);
            // MULTI_RECORDING_TYPE also keys mSettingDimReasonEventId, where it yields
            // SETTING_DIM_REASON_VIEW_TYPE instead.
            put(CameraSettings.Key.MULTI_RECORDING_TYPE, SaLogEventId.DIRECTORS_VIEW_VIEW_SELECT);
            put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, SaLogEventId.PROVIDEO_VIDEO_RATIO);
            put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, SaLogEventId.PROVIDEO_VIDEO_SIZE);

            put(CameraSettings.Key.BACK_MANUAL_BEAUTY, SaLogEventId.BEAUTY_TAB_BACK_PHOTO_SELECT_BEAUTY_OPTIONS);
            put(CameraSettings.Key.FRONT_MANUAL_BEAUTY, SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_SELECT_BEAUTY_OPTIONS);
            put(CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, SaLogEventId.BODY_BEAUTY_SELECT_ITEM);
            put(CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, SaLogEventId.BODY_BEAUTY_SELECT_ITEM);
            put(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, SaLogEventId.BACK_VIDEO_BOKEH_RESOLUTION);
            put(CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, SaLogEventId.FRONT_VIDEO_BOKEH_RESOLUTION);

            // The auto framing resolutions reuse the ordinary back and front video size ids.
            put(CameraSettings.Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION, SaLogEventId.BACK_VIDEO_SIZE);
            put(CameraSettings.Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION, SaLogEventId.FRONT_VIDEO_SIZE);
        }
    };
    /**
     * Maps a setting key to a dim-reason id, read by getSettingDimReasonEventId. Several keys
     * share a reason; for example, all four camcorder ratio keys give SETTING_DIM_REASON_RATIO.
     * Keys not listed give null.
     */
    private static final EnumMap<CameraSettings.Key, SaLogEventId> mSettingDimReasonEventId = new EnumMap<CameraSettings.Key, SaLogEventId>(CameraSettings.Key.class) {
        {
            // The map sees only the key, not its value, so ZOOM_VALUE always yields the wide-lens
            // reason.
            put(CameraSettings.Key.ZOOM_VALUE, SaLogEventId.SETTING_DIM_REASON_WIDE_LENS);
            put(CameraSettings.Key.BACK_CAMCORDER_RATIO, SaLogEventId.SETTING_DIM_REASON_RATIO);
            put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, SaLogEventId.SETTING_DIM_REASON_RATIO);
            put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, SaLogEventId.SETTING_DIM_REASON_RATIO);
            put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, SaLogEventId.SETTING_DIM_REASON_RATIO);
            put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_PICTURE_SIZE);
            put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_PICTURE_SIZE);
            put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_VIDEO_SIZE);
            put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_VIDEO_SIZE);
            put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_VIDEO_SIZE);
            put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, SaLogEventId.SETTING_DIM_REASON_VIDEO_SIZE);
            put(CameraSettings.Key.DETECTED_SCENE_EVENT, SaLogEventId.SETTING_DIM_REASON_LOW_LIGHT);
            put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, SaLogEventId.SETTING_DIM_REASON_SUPER_STEADY);
            put(CameraSettings.Key.HDR10_RECORDING, SaLogEventId.SETTING_DIM_REASON_HDR_10PLUS);
            put(CameraSettings.Key.SHUTTER_SPEED, SaLogEventId.SETTING_DIM_REASON_SHUTTER_SPEED);
            put(CameraSettings.Key.VIDEO_AUTO_FRAMING, SaLogEventId.SETTING_DIM_REASON_AUTO_FRAMING);
            put(CameraSettings.Key.MULTI_RECORDING_TYPE, SaLogEventId.SETTING_DIM_REASON_VIEW_TYPE);
        }
    };
    /**
     * Built once at class initialization, so the FeatureChecker results at that moment decide
     * which keys exist for the life of the class. A key that was not added gives null from
     * getBokehEffectEventId; for example, BACK_BOKEH_SPIN_EFFECT_LEVEL is absent on a device with
     * both dual bokeh and bokeh lighting.
     */
    private static final EnumMap<CameraSettings.Key, SaLogEventId> mBokehEffectEventIdMap = new EnumMap<CameraSettings.Key, SaLogEventId>(CameraSettings.Key.class) {
        {
            // The back lens (blur) level is added on every device, outside the feature checks.
            put(CameraSettings.Key.BACK_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BLUR_LEVEL);

            // Without SUPPORT_DUAL_BOKEH_EFFECT, no other back photo key is added, so only the
            // blur level resolves for back photo effects.
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
                put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_COLOR_POINT_LEVEL);
                // Lighting support picks one of two disjoint sets. With it, the color pop
                // lighting, backdrop, high key, low key and studio keys are added; without it, the
                // big bokeh, spin and zoom keys are added instead. A key from the set that was not
                // chosen returns null.
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                    put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_BACKDROP_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BACKDROP_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_HIGH_KEY_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_LOW_KEY_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_LOW_KEY_LIGHTING_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_STUDIO_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_STUDIO_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_STUDIO_LIGHTING_LEVEL, SaLogEventId.BACK_BOKEH_STUDIO_LIGHTING_LEVEL);

                } else {
                    put(CameraSettings.Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_BIG_BOKEH_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_SPIN_LEVEL);
                    put(CameraSettings.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL, SaLogEventId.BACK_BOKEH_ZOOM_LEVEL);
                }
            }

            // The front (SINGLE_*) keys follow the same lighting split. Unlike the back blur
            // level, though, the front blur level is added only when SUPPORT_SINGLE_BOKEH_EFFECT
            // holds, together with color pop.
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
                put(CameraSettings.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BLUR_LEVEL);
                put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_COLOR_POINT_LEVEL);
                if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
                    put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_COLOR_POINT_LIGHTING_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BACKDROP_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_BACKDROP_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_HIGH_KEY_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_HIGH_KEY_LIGHTING_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_LOW_KEY_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_LOW_KEY_LIGHTING_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_STUDIO_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_LIGHTING_LEVEL, SaLogEventId.FRONT_BOKEH_STUDIO_LIGHTING_LEVEL);

                } else {
                    put(CameraSettings.Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_BIG_BOKEH_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_SPIN_LEVEL);
                    put(CameraSettings.Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, SaLogEventId.FRONT_BOKEH_ZOOM_LEVEL);
                }
            }

            // Video bokeh keys for both sides are added on every device, whatever the feature
            // checks return.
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
     * Gives the swipe-preview id for each of the four filter tab commands, read by
     * getSwipePreviewEventId.
     */
    private static final EnumMap<CommandId, SaLogEventId> mSwipePreviewEventIdMap = new EnumMap<CommandId, SaLogEventId>(CommandId.class) {
        {
            put(CommandId.BACK_PHOTO_FILTERS_TAB, SaLogEventId.FILTER_TAB_BACK_PHOTO_SWIPE_PREVIEW);
            put(CommandId.FRONT_PHOTO_FILTERS_TAB, SaLogEventId.FILTER_TAB_FRONT_PHOTO_SWIPE_PREVIEW);
            put(CommandId.BACK_VIDEO_FILTERS_TAB, SaLogEventId.FILTER_TAB_BACK_VIDEO_SWIPE_PREVIEW);
            put(CommandId.FRONT_VIDEO_FILTERS_TAB, SaLogEventId.FILTER_TAB_FRONT_VIDEO_SWIPE_PREVIEW);
        }
    };
    /**
     * Gives the list-scroll id for the same four filter tab commands; any other command yields
     * null.
     */
    private static final EnumMap<CommandId, SaLogEventId> mSwipeListEventIdMap = new EnumMap<CommandId, SaLogEventId>(CommandId.class) {
        {
            put(CommandId.BACK_PHOTO_FILTERS_TAB, SaLogEventId.FILTER_TAB_BACK_PHOTO_LIST_SCROLL);
            put(CommandId.FRONT_PHOTO_FILTERS_TAB, SaLogEventId.FILTER_TAB_FRONT_PHOTO_LIST_SCROLL);
            put(CommandId.BACK_VIDEO_FILTERS_TAB, SaLogEventId.FILTER_TAB_BACK_VIDEO_LIST_SCROLL);
            put(CommandId.FRONT_VIDEO_FILTERS_TAB, SaLogEventId.FILTER_TAB_FRONT_VIDEO_LIST_SCROLL);
        }
    };
    /**
     * Slider ids for beauty and body adjustments, read by getAdjustBeautySliderEventId. The
     * *_BEAUTY_TYPE_SMART commands give the auto beauty level ids. Photo and video body commands
     * collapse to the same BODY_* ids, matching the body keys in mCameraSettingEventIdMap.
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

            // Video beauty tab commands map straight to the smoothness level, mirroring the single
            // video beauty level key per side in mCameraSettingEventIdMap.
            put(CommandId.BACK_VIDEO_BEAUTY_TAB, SaLogEventId.BEAUTY_TAB_BACK_VIDEO_SMOOTHNESS_LEVEL);
            put(CommandId.FRONT_VIDEO_BEAUTY_TAB, SaLogEventId.BEAUTY_TAB_FRONT_VIDEO_SMOOTHNESS_LEVEL);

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
     * Intensity slider ids for the four filter tab commands, read by getAdjustSliderEventId;
     * beauty and body sliders use mSliderBeautyEventIdMap instead.
     */
    private static final EnumMap<CommandId, SaLogEventId> mSliderEventIdMap = new EnumMap<CommandId, SaLogEventId>(CommandId.class) {
        {
            put(CommandId.BACK_PHOTO_FILTERS_TAB, SaLogEventId.FILTER_TAB_BACK_PHOTO_ADJUST_INTENSITY);
            put(CommandId.FRONT_PHOTO_FILTERS_TAB, SaLogEventId.FILTER_TAB_FRONT_PHOTO_ADJUST_INTENSITY);
            put(CommandId.BACK_VIDEO_FILTERS_TAB, SaLogEventId.FILTER_TAB_BACK_VIDEO_ADJUST_INTENSITY);
            put(CommandId.FRONT_VIDEO_FILTERS_TAB, SaLogEventId.FILTER_TAB_FRONT_VIDEO_ADJUST_INTENSITY);
        }
    };

    /**
     * Private so the class is used only through its static getters.
     */
    private SaLogEventIdMap() {
    }

    /**
     * Plain lookup that returns null for keys without an entry. For RECORDING_MOTION_SPEED it
     * always returns the rear id, because the camera side is unknown here.
     */
    public static SaLogEventId getCameraSettingEventId(CameraSettings.Key key) {
        return mCameraSettingEventIdMap.get(key);
    }

    /**
     * Plain lookup in mCommandIdEventIdMap that returns null when unmapped;
     * RECORDING_MOTION_SPEED_MENU yields the rear id whichever camera is active.
     */
    public static SaLogEventId getEventIdByCommandId(CommandId commandId) {
        return mCommandIdEventIdMap.get(commandId);
    }

    /**
     * Adds the camera side for the one key whose id depends on it. RECORDING_MOTION_SPEED with
     * cameraId 0 gives REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON, and with cameraId 1 gives
     * FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON. Every other key ignores cameraId and falls through to
     * the map.
     */
    public static SaLogEventId getCameraSettingEventId(CameraSettings.Key key, int cameraId) {
        // Only an exact 0 counts as rear; any other value, negative ones included, picks the front
        // id.
        if (key == CameraSettings.Key.RECORDING_MOTION_SPEED) {
            return cameraId == 0 ? SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON : SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON;
        }
        return getCameraSettingEventId(key);
    }

    /**
     * Same side override as the setting overload, applied to RECORDING_MOTION_SPEED_MENU: cameraId
     * 0 gives the rear menu id and any other value the front one. All other commands go to
     * getEventIdByCommandId(CommandId).
     */
    public static SaLogEventId getEventIdByCommandId(CommandId commandId, int cameraId) {
        if (commandId == CommandId.RECORDING_MOTION_SPEED_MENU) {
            return cameraId == 0 ? SaLogEventId.REAR_SELECT_HYPER_LAPSE_SPEED_MENU : SaLogEventId.FRONT_SELECT_HYPER_LAPSE_SPEED_MENU;
        }
        return getEventIdByCommandId(commandId);
    }

    /**
     * Returns first for the positive button and second for the negative one. It returns null both
     * when id has no pair and when the chosen side is null, such as the negative button of
     * GPS_EULA_FROM_SETTING, so a null result does not show which case occurred.
     */
    public static SaLogEventId geSettingDialogEventId(SettingDialogId id, boolean isPositiveButton) {
        // The raw Pair type is why the casts below are needed; every pair stored above holds only
        // SaLogEventId values or null, so the casts hold for each entry.
        Pair eventIdPair = mSettingDialogEventIdMap.get(id);
        return eventIdPair != null ? (isPositiveButton ? (SaLogEventId) eventIdPair.first : (SaLogEventId) eventIdPair.second) : null;
    }

    /**
     * Chooses among eight filter ids from three inputs. The side comes from cameraId (0 is back,
     * any other value front), isVideoMode picks video over photo, and isOpenFiltersSettingPopup
     * true picks the _BUTTON id while false picks the _CLOSE_BUTTON id. Example: cameraId 1,
     * isVideoMode false and isOpenFiltersSettingPopup false give
     * FILTER_TAB_FRONT_PHOTO_ADDING_FILTERS_CLOSE_BUTTON.
     */
    public static SaLogEventId getAddingFiltersButtonEventId(int cameraId, boolean isVideoMode, boolean isOpenFiltersSettingPopup) {
        if (cameraId == 0) {
            if (isVideoMode) {
                return isOpenFiltersSettingPopup ? SaLogEventId.FILTER_TAB_BACK_VIDEO_ADDING_FILTERS_BUTTON : SaLogEventId.FILTER_TAB_BACK_VIDEO_ADDING_FILTERS_CLOSE_BUTTON;
            }
            return isOpenFiltersSettingPopup ? SaLogEventId.FILTER_TAB_BACK_PHOTO_ADDING_FILTERS_BUTTON : SaLogEventId.FILTER_TAB_BACK_PHOTO_ADDING_FILTERS_CLOSE_BUTTON;
        }
        if (isVideoMode) {
            return isOpenFiltersSettingPopup ? SaLogEventId.FILTER_TAB_FRONT_VIDEO_ADDING_FILTERS_BUTTON : SaLogEventId.FILTER_TAB_FRONT_VIDEO_ADDING_FILTERS_CLOSE_BUTTON;
        }
        return isOpenFiltersSettingPopup ? SaLogEventId.FILTER_TAB_FRONT_PHOTO_ADDING_FILTERS_BUTTON : SaLogEventId.FILTER_TAB_FRONT_PHOTO_ADDING_FILTERS_CLOSE_BUTTON;
    }

    /**
     * Returns null for commands without a beauty slider entry, including the photo filter tab
     * commands, whose intensity ids come from getAdjustSliderEventId.
     */
    public static SaLogEventId getAdjustBeautySliderEventId(CommandId commandId) {
        return mSliderBeautyEventIdMap.get(commandId);
    }

    /**
     * Resolves only the four filter tab commands; any other command returns null.
     */
    public static SaLogEventId getAdjustSliderEventId(CommandId commandId) {
        return mSliderEventIdMap.get(commandId);
    }

    /**
     * The result depends on the feature checks made when the class was loaded, so the same key can
     * resolve on one device and return null on another.
     */
    public static SaLogEventId getBokehEffectEventId(CameraSettings.Key key) {
        return mBokehEffectEventIdMap.get(key);
    }

    /**
     * Same selection as geSettingDialogEventId, but over mDialogEventIdMap. For example,
     * REMOVE_FILTER_DLG returns FILTER_TAB_DELETE_DIALOG_DELETE for the positive button and null
     * for the negative one.
     */
    public static SaLogEventId getDialogEventId(DialogId dialogId, boolean isPositiveButton) {
        Pair eventIdPair = mDialogEventIdMap.get(dialogId);
        return eventIdPair != null ? (isPositiveButton ? (SaLogEventId) eventIdPair.first : (SaLogEventId) eventIdPair.second) : null;
    }

    /**
     * Unlike the map getters, this throws a RuntimeException naming any command outside the listed
     * lens and angle cases, so callers must pass only lens or angle commands. A null commandId
     * throws a NullPointerException when the switch evaluates it.
     */
    public static SaLogEventId getEventIdByLensType(CommandId commandId) {
        // Lens commands from the zoom, video, panorama, pro and bokeh variants converge on one id
        // per lens, so the id records the lens but not the mode.
        switch (commandId) {
            case BACK_CAMERA_ZOOM_NORMAL:
            case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL:
            case BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL:
            case BACK_CAMERA_PRO_LENS_TYPE_NORMAL:
            case BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL:
            case BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL:
                return SaLogEventId.NORMAL_LENS_BUTTON;
            case BACK_CAMERA_ZOOM_WIDE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_WIDE:
            case BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE:
            case BACK_CAMERA_PRO_LENS_TYPE_WIDE:
                return SaLogEventId.WIDE_LENS_BUTTON;
            case BACK_CAMERA_ZOOM_TELE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_TELE:
            case BACK_CAMERA_PRO_LENS_TYPE_TELE:
            case BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE:
            case BACK_CAMERA_BOKEH_LENS_TYPE_TELE:
            // The bokeh second-tele command logs TELE_LENS_BUTTON, not the SECOND_TELE_LENS_BUTTON
            // id that the zoom, video and pro second-tele commands below use.
            case BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE:
                return SaLogEventId.TELE_LENS_BUTTON;
            case BACK_CAMERA_ZOOM_SECOND_TELE:
            case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE:
            case BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE:
                return SaLogEventId.SECOND_TELE_LENS_BUTTON;
            case BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2:
            case BACK_CAMERA_ZOOM_NORMAL_X2:
            case BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2:
                return SaLogEventId.NORMAL_X2_LENS_BUTTON;
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
            case BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE_X2:
                return SaLogEventId.SECOND_TELE_X2_LENS_BUTTON;
            // For the front camera, the full angle maps to the wide id and the crop angle to the
            // normal id.
            case FRONT_CAMERA_ANGLE_FULL:
                return SaLogEventId.FRONT_WIDE_ANGLE;
            case FRONT_CAMERA_ANGLE_CROP:
                return SaLogEventId.FRONT_NORMAL_ANGLE;
            // Reached for every command not listed above, including the map-based commands such as
            // BACK_FLASH_MENU.
            default:
                throw new RuntimeException("Not supported commandId : " + commandId.name());
        }
    }

    /**
     * cameraId 0 selects the back ids and any other value the front ids; isVideoMode picks video
     * over photo. Example: cameraId 0 with isVideoMode true gives
     * FILTER_TAB_BACK_VIDEO_CREATE_BUTTON.
     */
    public static SaLogEventId getMyFilterTabInfoEventId(int cameraId, boolean isVideoMode) {
        if (cameraId == 0) {
            return isVideoMode ? SaLogEventId.FILTER_TAB_BACK_VIDEO_CREATE_BUTTON : SaLogEventId.FILTER_TAB_BACK_PHOTO_CREATE_BUTTON;
        }
        return isVideoMode ? SaLogEventId.FILTER_TAB_FRONT_VIDEO_CREATE_BUTTON : SaLogEventId.FILTER_TAB_FRONT_PHOTO_CREATE_BUTTON;
    }

    /**
     * Only the value 1 gives the split save option id; every other value, including 0 and
     * negatives, gives the PIP id.
     */
    public static SaLogEventId getSaveOptionEventIdByMultiRecordingType(int multiRecordingType) {
        return multiRecordingType == 1 ? SaLogEventId.DIRECTORS_VIEW_SPLIT_SAVE_OPTION : SaLogEventId.DIRECTORS_VIEW_PIP_SAVE_OPTION;
    }

    /**
     * Returns null for keys that are not dim reasons, even keys mapped in mCameraSettingEventIdMap
     * such as BACK_FLASH.
     */
    public static SaLogEventId getSettingDimReasonEventId(CameraSettings.Key key) {
        return mSettingDimReasonEventId.get(key);
    }

    /**
     * Only the four filter tab commands resolve; other commands return null.
     */
    public static SaLogEventId getSwipeListEventId(CommandId commandId) {
        return mSwipeListEventIdMap.get(commandId);
    }

    /**
     * Only the four filter tab commands resolve; any other command, including the beauty tab ones,
     * returns null.
     */
    public static SaLogEventId getSwipePreviewEventId(CommandId commandId) {
        return mSwipePreviewEventIdMap.get(commandId);
    }
}
