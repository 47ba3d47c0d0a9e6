/*
 * Translates camera-side values into the string ids that an analytics logger sends: screen ids,
 * event ids and detail values. Most of the class is public string constants. The rest is private
 * static lookup tables plus static methods. The tables are SparseArrays keyed by dialog-enum
 * ordinals and HashMaps keyed by command ids, settings keys, scene ids and shooting-mode commands.
 * Each method either reads one table or picks a constant through a switch or if-chain on an input
 * type, mode number, zoom value or duration. Nothing in this class writes to the tables after
 * class initialization, so the methods share no changing state and need no call order. Some
 * methods return null when nothing matches and others fall back to a fixed default; the
 * switch-based ones throw NullPointerException on a null enum argument.
 */
package com.sec.android.app.camera.logging;

import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.HashMap;
import java.util.Map;

/**
 * This class converts camera values to the analytics values<br>
 * The analytics ids define the following :
 * <ul>
 *   <li>Screen ID</li>
 *   <li>Event ID</li>
 *   <li>Detail</li>
 * </ul>
 */

public class SamsungAnalyticsLogIdMap {
    /**
     * Log tag shared by the two error paths in this class, the unknown-input branch of
     * getCaptureInputType and the unknown-mode branch of getScreenIdByShootingModeId, so their
     * messages can be filtered together.
     */
    private static final String TAG = "SALogIdMap";
    // AE/AF lock detail
    public static final String SET_AF_AE = "1";
    /**
     * Detail values returned by getAfAe. AE_AF_LOCKED gives "1", AF_LOCKED gives "2" and AE_LOCKED
     * gives "3". Changing a value here changes what getAfAe reports for that lock state.
     */
    public static final String SET_AF = "2";
    public static final String SET_AE = "3";

    /**
     * Event ids are kept as strings rather than ints so that ids such as "0130" or "0011" keep
     * their leading zeros and exact four-character form. This id and EVENT_BACK_EDIT_MODE on the
     * next line hold the same "1001", so an equality test on the id matches both.
     */
    public static final String EVENT_UP_BUTTON = "1001";
    public static final String EVENT_BACK_EDIT_MODE = "1001";

    // Selected mode detail
    public static final String SELECTED_MODE_NIGHT = "1";
    /**
     * Selected-mode details, read through mDetailBySelectedModeMap by getDetailBySelectedMode.
     * They are numbered independently of the CAMERA_* shooting-mode details below: food is "0"
     * here but CAMERA_FOOD is "2", so the two families must not be swapped.
     * SELECTED_MODE_SUPER_SLOW is not used by that map, so super slow motion yields null from
     * getDetailBySelectedMode.
     */
    public static final String SELECTED_MODE_FOOD  = "0";
    public static final String SELECTED_MODE_PANORAMA  = "3";
    public static final String SELECTED_MODE_PRO  = "4";
    public static final String SELECTED_MODE_LIVE_FOCUS  = "5";
    public static final String SELECTED_MODE_SUPER_SLOW  = "6";
    public static final String SELECTED_MODE_SLOW_MOTION  = "7";
    public static final String SELECTED_MODE_CALNELIA  = "8";
    public static final String SELECTED_MODE_LIVE_FOCUS_VIDEO = "9";
    public static final String SELECTED_MODE_INSTAGRAM = "10";
    public static final String SELECTED_MODE_MULTI_RECORDING = "99";

    // Shooting mode detail
    public static final String CAMERA_PRO = "0";
    /**
     * Shooting-mode details, fifteen values from "0" to "14", all used as values of
     * mDetailByShootingModeCommandIdMap. Adding a new mode means adding both a constant here and a
     * map entry, or getDetailByShootingModeCommandId returns null for it.
     */
    public static final String CAMERA_PANORAMA = "1";
    public static final String CAMERA_FOOD = "2";
    public static final String CAMERA_NIGHT = "3";
    public static final String CAMERA_SUPER_SLOW = "4";
    public static final String CAMERA_SLOW_MOTION = "5";
    public static final String CAMERA_SINGLE_TAKE_PHOTO = "6";
    public static final String CAMERA_MULTI_RECORDING = "7";
    /**
     * Returned for CommandId.SHOOTING_MODE_HYPER_LAPSE by the shooting-mode map. The
     * SELECTED_MODE_ and SCREEN_ constants of the same name are also what that command and mode 12
     * resolve to.
     */
    public static final String CAMERA_CALNELIA = "8";
    public static final String CAMERA_PRO_VIDEO = "9";
    public static final String CAMERA_LIVE_FOCUS = "10";
    public static final String CAMERA_LIVE_FOCUS_VIDEO = "11";
    public static final String CAMERA_INSTAGRAM = "12";
    public static final String CAMERA_PHOTO = "13";
    public static final String CAMERA_VIDEO = "14";

    // Launch / end camera
    public static final String EVENT_LAUNCH_CAMERA = "7001";
    public static final String EVENT_END_CAMERA = "7002";

    //Touch AE/AF
    public static final String EVENT_TOUCH_AE_AF = "0130";
    public static final String EVENT_REAR_CAMERA_SELECT_MODE = "0101";
    public static final String EVENT_FRONT_CAMERA_SELECT_MODE = "2001";

    /**
     * The switch-camera event has two kinds of companion values: the string details that follow,
     * and the two long values after them.
     */
    public static final String EVENT_SWITCH_CAMERA = "0104";
    /**
     * Detail values returned by getDetailBySwitchCameraInputType. VIEW_CLICK gives "1", GESTURE
     * "2", FUNCTION_KEY_DOUBLE_CLICK "3" and BLE_SPEN "4"; any other input type also falls back to
     * "1".
     */
    public static final String SWITCH_CAMERA_BY_BUTTON = "1";
    public static final String SWITCH_CAMERA_BY_GESTURE = "2";
    public static final String SWITCH_CAMERA_BY_DOUBLE_CLICK = "3";
    public static final String SWITCH_CAMERA_BY_SPEN = "4";
    /**
     * These two are long rather than String, so they cannot be passed where the string detail
     * constants above are expected; preview is 1 and recording is 2.
     */
    public static final long   SWITCH_CAMERA_VIDEO_PREVIEW   = 1;
    public static final long   SWITCH_CAMERA_VIDEO_RECORDING = 2;

    public static final String EVENT_REAR_CAPTURE_INPUT_TYPE  = "0011";
    public static final String EVENT_REAR_DETECTED_FACE_COUNT = "0015";
    public static final String EVENT_VISION_INTELLIGENCE_BUTTON = "0102";
    public static final String EVENT_PREVIEW_LENS_TYPE_BUTTON = "0103";
    public static final String EVENT_REAR_FLASH_MENU          = "0106";
    public static final String EVENT_LAUNCH_GALLERY           = "0110";
    public static final String EVENT_SELECT_ZOOM              = "0112";
    public static final String EVENT_SELECT_ZOOM_SHORTCUT     = "0113";
    public static final String EVENT_EXPAND_ZOOM_SHORTCUT     = "0114";

    public static final String EVENT_SWIPE_ZOOM_SLIDER = "0111";

    public static final String EVENT_MODE_UPDATE_CAMERA_MODE_UPDATE = "0504";
    public static final String EVENT_MODE_UPDATE_CAMERA_MODE_CANCEL = "0503";

    public static final String EVENT_SUPER_RESOLUTION_SELECT_ZOOM    = "0172";
    public static final String EVENT_SUPER_RESOLUTION_SWIPE_ZOOM_SLIDER  = "0171";
    /**
     * The photo and video super-resolution swipe ids share "0171", while the select-zoom ids
     * differ ("0172" for photo, "0262" for video).
     */
    public static final String EVENT_SUPER_RESOLUTION_VIDEO_SWIPE_ZOOM_SLIDER  = "0171";
    public static final String EVENT_SUPER_RESOLUTION_VIDEO_SELECT_ZOOM  = "0262";
    public static final String EVENT_SUPER_RESOLUTION_TAP_ZOOM_BAR     = "0173";
    public static final String EVENT_SUPER_RESOLUTION_ZOOM_SHORTCUT     = "0174";
    public static final String EVENT_SUPER_SLOW_HELP_BUTTON           = "1201";
    /**
     * The *_BUTTON ids in this block are what mEventIdByCommandIdArray returns for the camcorder
     * ratio and resolution menu commands. The plain ratio and size ids are what
     * mEventIdByCameraSettingArray returns for the matching settings keys. Opening a menu and
     * choosing a value therefore log different ids; for example, back video ratio is "0245" for
     * the menu and "0207" for the setting.
     */
    public static final String EVENT_BACK_VIDEO_RATIO_BUTTON            = "0245";
    public static final String EVENT_BACK_VIDEO_RATIO            = "0207";
    public static final String EVENT_FRONT_VIDEO_RATIO            = "0210";
    public static final String EVENT_BACK_VIDEO_SIZE_BUTTON        = "0246";
    public static final String EVENT_BACK_VIDEO_SIZE                = "0247";
    public static final String EVENT_FRONT_VIDEO_RATIO_BUTTON            = "0200";
    public static final String EVENT_FRONT_VIDEO_SIZE_BUTTON        = "0209";
    public static final String EVENT_FRONT_VIDEO_SIZE                = "0248";
    /**
     * Not referenced by any table or method in this class; the camcorder ratio menu commands
     * resolve to "0245" and "0200" instead.
     */
    public static final String EVENT_CAMCORDER_RATIO_BUTTON            = "0206";


    public static final String EVENT_RECORDING_TOUCH_AF            = "0205";
    public static final String EVENT_RECORDING_AF_AE_LOCK            = "0208";
    public static final String EVENT_RECORDING_TRACKING_AF            = "0211";
    public static final String EVENT_RECORDING_TOUCH_AF_OFF_BUTTON            = "0218";

    public static final String EVENT_TELE_LENS_BUTTON = "0214";
    public static final String EVENT_WIDE_LENS_BUTTON = "0212";
    public static final String EVENT_NORMAL_LENS_BUTTON = "0213";
    public static final String EVENT_RECORDING_SUPER_STABILIZATION = "0223";
    public static final String EVENT_SETTING_BUTTON = "0108";
    public static final String EVENT_AR_DOODLE_MENU = "0219";

    public static final String EVENT_REAR_SHUTTER_TIMER =  "0012";
    public static final String EVENT_REAR_SHUTTER_EXPOSURE_VALUE =  "0014";
    public static final String EVENT_REAR_ISO =  "0016";
    public static final String EVENT_REAR_SHUTTER_ZOOM =  "0017";
    public static final String EVENT_REAR_SHUTTER_ORIENTATION =  "0019";
    public static final String EVENT_REAR_SHUTTER_MOTION_PHOTO =  "0020";
    public static final String EVENT_REAR_SHUTTER_FLASH         = "0029";
    public static final String EVENT_REAR_SHUTTER_FILTER         = "0032";
    /**
     * Rear RAW-file shutter id, numbered "1310" in the 13xx range with the pro-mode ids rather
     * than beside the 00xx rear shutter ids above it.
     */
    public static final String EVENT_REAR_SHUTTER_RAW_FILE         = "1310";

    public static final String EVENT_BEST_COMPOSITION_CAPTURE = "0033";

    public static final String EVENT_FRONT_SHUTTER_FLASH         = "2014";
    public static final String EVENT_BACK_SHUTTER_SCENE_OPTIMIZER = "0024";
    /**
     * Scene optimizer shutter ids: "0024" for the event itself, "0034" for the enabled state and
     * "0048" for additional effects. The status details for them are SCENE_OPTIMIZER_OFF, _ENABLED
     * and _DISABLED a few lines below.
     */
    public static final String EVENT_BACK_SHUTTER_SCENE_OPTIMIZER_ENABLED = "0034";
    public static final String EVENT_BACK_SHUTTER_SCENE_OPTIMIZER_ADDITIONAL_EFFECTS = "0048";
    public static final String EVENT_BACK_SHUTTER_BEAUTY         ="0030";
    public static final String EVENT_BACK_SHUTTER_LENS         = "0031";
    public static final String EVENT_BACK_SHUTTER_AUTO_BEAUTY     = "0026";
    public static final String EVENT_FRONT_SHUTTER_MOTION_PHOTO =  "2009";
    public static final String EVENT_FRONT_SHUTTER_TIMER =  "2005";
    public static final String EVENT_FRONT_SHUTTER_RESOLUTION =  "2006";
    public static final String EVENT_FRONT_SHUTTER_EXPOSURE_VALUE =  "2007";
    public static final String EVENT_FRONT_SHUTTER_FILTER =  "2019";
    public static final String EVENT_FRONT_SHUTTER_SAVE_AS_FLIPPED =  "2060";
    public static final String EVENT_FRONT_FLASH_BUTTON =  "2026";

    public static final String EVENT_FRONT_SHUTTER_AUTO_BEAUTY     = "2010";    //Front camera auto beauty
    public static final String EVENT_FRONT_SHUTTER_BEAUTY         ="2038";      //Front camera Beauty event id
    /**
     * Scene optimizer status detail
     */
    public static final String SCENE_OPTIMIZER_OFF  = "0";
    /**
     * Scene optimizer status details: off is "0", enabled "1", disabled "2". They are separate
     * from the per-scene details that getDetailBySceneEvent returns from mSceneEventDetailMap.
     */
    public static final String SCENE_OPTIMIZER_ENABLED  = "1";
    public static final String SCENE_OPTIMIZER_DISABLED = "2";

    public static final String EVENT_FRONT_SHUTTER_LENS         = "2039";    // Front camera LENS

    /** Back recording **/
    public static final String EVENT_BACK_RECORDING_SWITCH_CAMERA          = "0201";
    /**
     * Back and front recording controls use separate id blocks, 0201-0204 for back and 0241-0244
     * for front. Switch-camera is first in the back block but last in the front block, so pause,
     * stop and capture do not line up by last digit between the two.
     */
    public static final String EVENT_BACK_RECORDING_PAUSE_RESUME_BUTTON     = "0202";
    public static final String EVENT_BACK_RECORDING_STOP_BUTTON            = "0203";
    public static final String EVENT_BACK_RECORDING_CAPTURE_BUTTON         = "0204";
    public static final String EVENT_FRONT_RECORDING_PAUSE_RESUME_BUTTON       = "0241";
    public static final String EVENT_FRONT_RECORDING_STOP_BUTTON               = "0242";
    public static final String EVENT_FRONT_RECORDING_CAPTURE_BUTTON            = "0243";
    public static final String EVENT_FRONT_RECORDING_SWITCH_CAMERA             = "0244";

    public static final String EVENT_BACK_RECORDING_EFFECT = "0221";
    public static final String EVENT_BACK_RECORDING_BEAUTY = "0225";
    public static final String EVENT_BACK_RECORDING_EXPOSURE_VALUE = "0226";
    public static final String EVENT_FRONT_RECORDING_EFFECT = "0251";
    public static final String EVENT_FRONT_RECORDING_BEAUTY = "0254";
    public static final String EVENT_FRONT_RECORDING_EXPOSURE_VALUE = "0252";
    public static final String EVENT_RECORDING_FLASH  = "0220";
    public static final String EVENT_BACK_RECORDING_RESOLUTION  = "0224";
    public static final String EVENT_FRONT_RECORDING_RESOLUTION  = "0253";
    public static final String EVENT_BACK_RECORDING_ZOOM_IN_MIC  = "0227";

    // Front beauty recording
    public static final String EVENT_FRONT_BEAUTY_RECORDING_START_BUTTON = "3046";
    public static final String EVENT_FRONT_BEAUTY_RECORDING_PAUSE_RESUME_BUTTON = "3047";
    public static final String EVENT_FRONT_BEAUTY_RECORDING_STOP_BUTTON = "3048";
    /**
     * Returned by getEventIdByCameraSetting for both BACK_VIDEO_BEAUTY_LEVEL and
     * FRONT_VIDEO_BEAUTY_LEVEL, so video beauty changes on either camera share this one id.
     */
    public static final String EVENT_VIDEO_SKIN_TONE_LEVEL = "3045";

    public static final String EVENT_FOCUS_ENHANCER            = "0231";
    public static final String EVENT_SHOWN_FOCUS_ENHANCER     = "0230";
    public static final String EVENT_RECORDING_LENS  = "0222";

    /**
     *  Super slow motion
     */
    public static final String EVENT_SUPER_SLOW_MOTION_FRC_MODE = "1207";
    public static final String EVENT_SUPER_SLOW_MOTION_DETECTION_TYPE = "1208";
    public static final String EVENT_SUPER_SLOW_RECORDING_TYPE_MULTI_RECORD = "1203";
    public static final String EVENT_SUPER_SLOW_RECORDING_TYPE_SINGE_SHOT = "1204";
    public static final String EVENT_SUPER_SLOW_RECORDING_TYPE_MULTI_RECORD_STOP = "1205";
    public static final String EVENT_SUPER_SLOW_RECORDING_TYPE_MULTI_SHOT = "1206";
    public static final String EVENT_SUPER_SLOW_MOTION_MULTI_TAKE = "1224";
    public static final String EVENT_SUPER_SLOW_MOTION_FRC_MODE_ON = "1217";
    /**
     * FRC on and off are logged as two distinct event ids, "1217" and "1218", not as one id with
     * an on/off detail.
     */
    public static final String EVENT_SUPER_SLOW_MOTION_FRC_MODE_OFF = "1218";

    // AR emoji
    public static final String EVENT_AR_EMOJI_BUTTON = "0140";
    /**
     * Returned by mEventIdByCommandIdArray for nine menu commands: back and front photo and video
     * effects, back and front live focus beauty, back and front live focus video beauty, and
     * selfie focus beauty. The id alone does not tell which of those menus was opened.
     */
    public static final String EVENT_EFFECTS_BUTTON = "0143";
    public static final String EVENT_DETECT_QR_CODE        = "0161";
    public static final String EVENT_DISMISS_QR_CODE     = "0163";
    public static final String EVENT_TAP_QR_RESULT      = "0162";

    public static final String EVENT_SCENE_OPTIMIZER = "0133";
    public static final String EVENT_DOCUMENT_SCAN_BUTTON = "0134";
    public static final String EVENT_DOCUMENT_DETECT_SCAN = "0136";
    public static final String EVENT_START_PANORAMA = "1402";
    /**
     * Front counterpart of EVENT_REAR_SELECT_HYPER_LAPSE_SPEED_MENU. Only the two-argument
     * getEventIdByCommandId returns it, for RECORDING_MOTION_SPEED_MENU when mode is anything
     * other than 1.
     */
    public static final String EVENT_FRONT_SELECT_HYPER_LAPSE_SPEED_MENU = "1506";
    public static final String SUPER_SLOW_MOTION_SINGLE_TAKE = "Single-take";
    /**
     * Unlike the numeric-string details elsewhere in the class, these two details are words.
     * Nothing in this class reads them.
     */
    public static final String SUPER_SLOW_MOTION_MULTI_TAKE = "Multi-take";

    public static final String EVENT_SUPER_SLOW_MOTION_PERIOD = "1215";
    public static final String EVENT_SUPER_SLOW_MOTION_ROI_WIDTH = "1216";
    public static final String EVENT_SUPER_SLOW_HELP_TAP_NEXT     = "1214";
    /**
     * The one-argument lookups return these rear ids ("1501" for the RECORDING_MOTION_SPEED_MENU
     * command, "1502" for the RECORDING_MOTION_SPEED key) regardless of camera. Only the
     * two-argument overloads can yield the front ids "1506" and "1507".
     */
    public static final String EVENT_REAR_SELECT_HYPER_LAPSE_SPEED_MENU = "1501";
    public static final String EVENT_REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON = "1502";
    public static final String EVENT_FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON = "1507";
    /**
     * Returned for BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION and, on the next line,
     * FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION by the settings-key table.
     */
    public static final String EVENT_REAR_HYPER_LAPSE_VIDEO_SIZE = "1508";
    public static final String EVENT_FRONT_HYPER_LAPSE_VIDEO_SIZE = "1509";
    public static final String EVENT_REAR_HYPER_LAPSE_RECORD = "1503";
    public static final String EVENT_FRONT_HYPER_LAPSE_RECORD = "1505";

    /**
     * Returned by getEventIdByCommandId for CommandId.HYPER_LAPSE_NIGHT_MENU.
     */
    public static final String EVENT_SELECT_HYPER_LAPSE_NIGHT = "1504";

    public static final String EVENT_STOP_PANORAMA = "1403";

    public static final String EVENT_DRAG_FLOATING_SHUTTER = "0121";
    public static final String EVENT_TAP_FLOATING_SHUTTER = "0122";
    public static final String EVENT_OFF_FLOATING_SHUTTER = "0123";
    public static final String EVENT_CREATE_MY_FILTER_EDIT_NAME = "3023";
    public static final String EVENT_CREATE_MY_FILTER_BACK_BUTTON = "3019";
    public static final String EVENT_CREATE_MY_FILTER_LONG_TAP = "3020";
    public static final String EVENT_CREATE_MY_FILTER_CANCEL_BUTTON = "3024";
    public static final String EVENT_CREATE_MY_FILTER_SAVE_BUTTON = "3025";
    public static final String EVENT_CREATE_MY_FILTER_THUMBNAIL = "3026";
    public static final String EVENT_CREATE_MY_FILTER_RENAME_BUTTON = "3027";
    public static final String EVENT_MY_FILTER_GUIDE_BACK_BUTTON = "3014";
    public static final String EVENT_MY_FILTER_GUIDE_CREATE_BUTTON = "3015";
    public static final String EVENT_MY_FILTER_GUIDE_DISABLE_BUTTON = "3016";
    public static final String EVENT_FILTER_PREVIEW = "3001";
    public static final String EVENT_BEAUTY_SELECT_ITEM = "2024";
    public static final String EVENT_FILTER_SELECT_ITEM = "3003";
    public static final String EVENT_FILTER_SWIPE_LIST = "3012";
    public static final String EVENT_FILTER_SWIPE_PREVIEW = "3013";
    public static final String EVENT_FILTER_ADJUST_INTENSITY = "3021";
    public static final String EVENT_FILTER_REORDER = "3042";
    public static final String EVENT_FILTER_UNINSTALL = "3043";

    /**
     * Negative dialog event ids
     */
    public static final String EVENT_NEGATIVE_DIALOG_CONFIRM_RESET                                   = "6304";
    /**
     * Negative dialog ids. Of these, only the improve-accuracy ("6367"), first-launch location tag
     * ("6361"), confirm-reset ("6304") and contact-us ("6306") ids are reachable through the
     * dialog lookup tables further down; the others are not referenced in this class.
     */
    public static final String EVENT_NEGATIVE_DIALOG_LOCATION_TAG                                           = "6313";
    public static final String EVENT_NEGATIVE_DIALOG_LOCATION_TAG_GPS_OFF                              = "6316";
    public static final String EVENT_NEGATIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH                              = "6361";
    public static final String EVENT_NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG                              = "6367";
    public static final String EVENT_NEGATIVE_DIALOG_SECURE_LOCK_IN_TAP_MODE = "6331";
    public static final String EVENT_NEGATIVE_DIALOG_TURN_OFF_DARK_SCREEN  = "6350";
    public static final String EVENT_NEGATIVE_DIALOG_SD_CARD_FULL          = "6355";
    public static final String EVENT_NEGATIVE_DIALOG_INTERNAL_STORAGE_FULL = "6353";
    public static final String EVENT_NEGATIVE_DIALOG_CHANGE_STORAGE_LOCATION = "6357";
    public static final String EVENT_NEGATIVE_DIALOG_CONFIRM_RESET_WITH_DARK_SCRREN   = "6329";
    public static final String EVENT_NEGATIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US = "6306";
    public static final String EVENT_NEGATIVE_DIALOG_SECURE_LOCK_IN_DOWNLOAD_EFFECT = "6335";
    public static final String EVENT_LEARN_MORE_DIALOG_LOCATION_TAG                        = "6312";
    public static final String EVENT_LEARN_MORE_DIALOG_LOCATION_TAG_GPS_OFF           = "6315";
    public static final String EVENT_LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH        = "6360";


    /**
     * Positive dialog event ids
     */
    public static final String EVENT_POSITIVE_DIALOG_CONFIRM_VIDEO_STABILISATION                   = "6301";
    /**
     * Positive dialog ids. Reachable through the tables below are check-inside-pocket, GPS EULA
     * from settings (which also covers the China variant), improve-accuracy, first-launch location
     * tag, confirm-reset and contact-us. The GPS_EULA dialog itself resolves to the learn-more
     * first-launch id "6363".
     */
    public static final String EVENT_POSITIVE_DIALOG_CONFIRM_RESET                                   = "6305";
    public static final String EVENT_POSITIVE_DIALOG_CHECK_INSIDE_POCKET                          = "6321";
    public static final String EVENT_POSITIVE_DIALOG_GPS_EULA_FROM_SETTING                         = "6311";
    public static final String EVENT_POSITIVE_DIALOG_LOCATION_TAG                                           = "6314";
    public static final String EVENT_POSITIVE_DIALOG_LOCATION_TAG_GPS_OFF                              = "6317";
    public static final String EVENT_POSITIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH                              = "6362";
    public static final String EVENT_POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG                              = "6368";
    public static final String EVENT_POSITIVE_DIALOG_MEMORY_FULL                 = "6341";
    public static final String EVENT_POSITIVE_DIALOG_MEMORY_FULL_SMART_MANAGER       = "6342";
    public static final String EVENT_POSITIVE_DIALOG_SECURE_LOCK_IN_TAP_MODE = "6332";
    public static final String EVENT_POSITIVE_DIALOG_TURN_OFF_DARK_SCREEN   = "6351";
    public static final String EVENT_POSITIVE_DIALOG_CONFIRM_RESET_WITH_DARK_SCRREN   = "6330";
    public static final String EVENT_POSITIVE_DIALOG_SD_CARD_FULL = "6356";
    public static final String EVENT_POSITIVE_DIALOG_INTERNAL_STORAGE_FULL = "6354";
    public static final String EVENT_POSITIVE_DIALOG_CHANGE_STORAGE_LOCATION = "6358";
    public static final String EVENT_POSITIVE_DIALOG_SEND_SOS_MESSAGE_NOTICE = "6352";
    public static final String EVENT_POSITIVE_DIALOG_SECURE_LOCK_IN_DOWNLOAD_EFFECT = "6336";
    public static final String EVENT_POSITIVE_LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH    = "6363";
    public static final String EVENT_POSITIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US             = "6307";
    public static final String EVENT_ATTACH_CAMERA_RETRY                                            = "6101";
    /**
     * Retry and OK for the attach-camera dialog are "6101" and "6102"; SCREEN_ATTACH_CAMERA "611"
     * is the screen id listed with the other dialog screens.
     */
    public static final String EVENT_ATTACH_CAMERA_OK                                             = "6102";

    /**
     * Setting value : HDR<br>
     * detail variable<br>
     */
    public static final String HDR_ALWAYS_APPLY = "always_apply";
    /**
     * HDR details are word strings rather than numbers, so they must not be compared against the
     * numeric detail constants.
     */
    public static final String HDR_APPLY_WHEN_NEEDED = "apply_when_needed";


    /**
     * Intelligent flaw detection
     */
    public static final String EVENT_REAR_FLAW_DETECTION_BLUR  = "0150";
    public static final String EVENT_REAR_FLAW_DETECTION_BLINK  = "0151";
    public static final String EVENT_FRONT_FLAW_DETECTION_BLUR  = "2048";
    public static final String EVENT_FRONT_FLAW_DETECTION_BLINK  = "2049";


    public static final String EVENT_SHOW_ZOOM_SLIDER_USING_DRAG     = "0217";
    public static final String EVENT_TAP_ZOOM_BAR     = "0215";


    /**
     * Color-tone button id, placed in the 13xx range beside the other pro-mode control ids.
     */
    public static final String EVENT_COLOR_TONE_BUTTON         ="1304";

    public static final String EVENT_SETTING_SCENE_OPTIMIZER_SCREEN_STAR_BURST     = "5206";

    public static final String EVENT_LIVEFOCUS_SUGGESTION_FOR_ANIMAL     = "2101";
    public static final String EVENT_LIVEFOCUS_SUGGESTION_FOR_FACE = "2100";
    public static final String EVENT_FOOD_SUGGESTION = "2102";

    // Night
    public static final String EVENT_SMART_ANGLE_RECOMMEND = "2090";
    public static final String EVENT_FRONT_NIGHT_SHUTTER_ZOOM = "2091";
    public static final String EVENT_NIGHT_SUGGESTION = "2094";
    public static final String EVENT_NIGHT_CAPTURE_TIME = "2095";
    public static final String EVENT_FRONT_NIGHT_SUGGESTION = "2096";
    /**
     * The rear night zoom shutter id is "1801", outside the 209x block that holds the front night
     * zoom and the night suggestion ids.
     */
    public static final String EVENT_REAR_NIGHT_SHUTTER_ZOOM = "1801";

    // Food
    public static final String EVENT_FOOD_COLOR_TUNE_BUTTON = "1601";
    public static final String EVENT_FOOD_RADIAL_BLUR_BUTTON = "1602";
    public static final String EVENT_FOOD_COLOR_TUNE_CAPTURING = "1604";
    public static final String EVENT_FOOD_RADIAL_BLUR_CAPTURING = "1605";
    public static final String EVENT_FOOD_CONTROL_COLOR_TUNE = "1611";

    // Instagram
    public static final String EVENT_REAR_INSTAGRAM_EDIT_MODE_BUTTON = "1701";
    public static final String EVENT_REAR_INSTAGRAM_SHUTTER_BUTTON = "1702";
    public static final String EVENT_REAR_INSTAGRAM_RECORD_VIDEO = "1703";
    public static final String EVENT_FRONT_INSTAGRAM_EDIT_MODE_BUTTON = "2071";
    public static final String EVENT_FRONT_INSTAGRAM_SHUTTER_BUTTON = "2072";
    /**
     * Instagram ids use a 17xx block for the rear camera and 207x for the front, each with an
     * edit-mode, a shutter and a record-video event.
     */
    public static final String EVENT_FRONT_INSTAGRAM_RECORD_VIDEO = "2073";

    // Motion Photo
    public static final String EVENT_MOTION_PHOTO         = "0144";

    /**
     * AE/AF lock
     */
    public static final String EVENT_SET_AE_AF_LOCK        ="0132";
    /**
     * Lock and unlock are separate event ids; the AE/AF detail strings SET_AF_AE, SET_AF and
     * SET_AE at the top of the class describe which kind of lock was set.
     */
    public static final String EVENT_SET_AE_AF_UNLOCK = "0138";
    // [Live Focus Video] Recording
    public static final String EVENT_LIVE_FOCUS_VIDEO_BACK_SELECT_EFFECT              = "2074";
    public static final String EVENT_LIVE_FOCUS_VIDEO_BACK_SELECT_OPTION              = "2077";
    /**
     * Back and front live-focus-video level ids share values: "2083" blur, "2084" color point,
     * "2088" big bokeh and "2089" glitch. Effect, option, pause-resume and stop have separate ids
     * per camera. mEventIdByCameraSettingArray maps both cameras' VIDEO_BOKEH level keys onto
     * these shared ids.
     */
    public static final String EVENT_LIVE_FOCUS_VIDEO_BACK_BIG_BOKEH_LEVEL            = "2088";
    public static final String EVENT_LIVE_FOCUS_VIDEO_BACK_BLUR_LEVEL                 = "2083";
    public static final String EVENT_LIVE_FOCUS_VIDEO_BACK_COLOR_POINT_LEVEL          = "2084";
    public static final String EVENT_LIVE_FOCUS_VIDEO_BACK_GLITCH_LEVEL               = "2089";
    public static final String EVENT_LIVE_FOCUS_VIDEO_BACK_PAUSE_RESUME               = "2078";
    public static final String EVENT_LIVE_FOCUS_VIDEO_BACK_STOP                       = "2079";

    public static final String EVENT_LIVE_FOCUS_VIDEO_FRONT_SELECT_EFFECT             = "2080";
    public static final String EVENT_LIVE_FOCUS_VIDEO_FRONT_SELECT_OPTION             = "2085";
    public static final String EVENT_LIVE_FOCUS_VIDEO_FRONT_BIG_BOKEH_LEVEL           = "2088";
    public static final String EVENT_LIVE_FOCUS_VIDEO_FRONT_BLUR_LEVEL                = "2083";
    public static final String EVENT_LIVE_FOCUS_VIDEO_FRONT_COLOR_POINT_LEVEL         = "2084";
    public static final String EVENT_LIVE_FOCUS_VIDEO_FRONT_GLITCH_LEVEL              = "2089";
    public static final String EVENT_LIVE_FOCUS_VIDEO_FRONT_PAUSE_RESUME              = "2081";
    public static final String EVENT_LIVE_FOCUS_VIDEO_FRONT_STOP                      = "2082";

    // [Live Focus Video] Shooting mode
    public static final String EVENT_LIVE_FOCUS_VIDEO_SHUTTER_BACK_BLUR_LEVEL              = "9100";
    /**
     * Shooting-mode live-focus-video level ids in the 91xx range; none of them is referenced by a
     * table or method in this class.
     */
    public static final String EVENT_LIVE_FOCUS_VIDEO_SHUTTER_BACK_BIG_BOKEH_LEVEL         = "9101";
    public static final String EVENT_LIVE_FOCUS_VIDEO_SHUTTER_BACK_COLOR_POINT_LEVEL       = "9102";
    public static final String EVENT_LIVE_FOCUS_VIDEO_SHUTTER_BACK_GLITCH_LEVEL            = "9103";

    public static final String EVENT_LIVE_FOCUS_VIDEO_SHUTTER_FRONT_BLUR_LEVEL             = "9104";
    public static final String EVENT_LIVE_FOCUS_VIDEO_SHUTTER_FRONT_BIG_BOKEH_LEVEL        = "9015";
    public static final String EVENT_LIVE_FOCUS_VIDEO_SHUTTER_FRONT_COLOR_POINT_LEVEL      = "9106";
    public static final String EVENT_LIVE_FOCUS_VIDEO_SHUTTER_FRONT_GLITCH_LEVEL           = "9107";


    // [Live Focus : Shooting] Shutter mode
    public static final String EVENT_LIVE_FOCUS_SHUTTER_BACK_BOKEH_BLUR_LEVEL             = "1130";
    public static final String EVENT_LIVE_FOCUS_SHUTTER_BACK_BOKEH_SPIN_LEVEL             = "1131";
    public static final String EVENT_LIVE_FOCUS_SHUTTER_BACK_BOKEH_ZOOM_LEVEL             = "1132";
    public static final String EVENT_LIVE_FOCUS_SHUTTER_BACK_BOKEH_BIG_BOKEH_LEVEL        = "1133";
    public static final String EVENT_LIVE_FOCUS_SHUTTER_BACK_BOKEH_COLOR_POINT_LEVEL      = "1136";

    public static final String EVENT_LIVE_FOCUS_SHUTTER_FRONT_BOKEH_BLUR_LEVEL            = "2020";
    public static final String EVENT_LIVE_FOCUS_SHUTTER_FRONT_BOKEH_SPIN_LEVEL            = "2021";
    public static final String EVENT_LIVE_FOCUS_SHUTTER_FRONT_BOKEH_ZOOM_LEVEL            = "2022";
    public static final String EVENT_LIVE_FOCUS_SHUTTER_FRONT_BOKEH_COLOR_POINT_LEVEL     = "2023";
    public static final String EVENT_LIVE_FOCUS_SHUTTER_FRONT_BOKEH_BIG_BOKEH_LEVEL       = "2027";

    // [Live Focus : Shooting] Results
    public static final String EVENT_LIVE_FOCUS_BACK_CAPTURE_RESULT                        = "1104";
    public static final String EVENT_LIVE_FOCUS_FRONT_CAPTURE_RESULT                       = "2017";

    public static final String EVENT_LIVE_FOCUS_DUAL_CAPTURE_CAPTURING                     = "1106";
    public static final String EVENT_LIVE_FOCUS_BACK_SHUTTER_BOKEH_TYPE                    = "1105";
    public static final String EVENT_LIVE_FOCUS_FRONT_SHUTTER_BOKEH_TYPE                   = "2018";

    //[Live Focus : Shooting] dual mode
    public static final String EVENT_LIVE_FOCUS_DUAL_CAPTURE_BUTTON = "1115";


    /**
     * triggered when the value is changed<br>
     * detail variable
     */
    public static final String EVENT_LIVE_FOCUS_BACK_BOKEH_EFFECT_SELECT_OPTION    = "1111";
    /**
     * Returned by mEventIdByCameraSettingArray for the BACK_BOKEH_* keys: effect type "1111", lens
     * "1120", spin "1121", zoom "1122", big bokeh "1123" and color pop "1126".
     */
    public static final String EVENT_LIVE_FOCUS_BACK_BOKEH_BLUR_LEVEL                         = "1120";
    public static final String EVENT_LIVE_FOCUS_BACK_BOKEH_SPIN_LEVEL                         = "1121";
    public static final String EVENT_LIVE_FOCUS_BACK_BOKEH_ZOOM_LEVEL                         = "1122";
    public static final String EVENT_LIVE_FOCUS_BACK_BOKEH_BIG_BOKEH_LEVEL                = "1123";
    public static final String EVENT_LIVE_FOCUS_BACK_BOKEH_COLOR_POINT_LEVEL              = "1126";

    public static final String EVENT_LIVE_FOCUS_CONTROL_BLUR_LEVEL                                     = "1114";

    public static final String EVENT_LIVE_FOCUS_FRONT_BOKEH_EFFECT_SELECT_OPTION    = "2058";
    /**
     * The front bokeh ids are also what mEventIdByCameraSettingArray returns for every
     * SINGLE_BOKEH_* key in that table. Single-camera bokeh changes are therefore logged under the
     * same ids as front changes.
     */
    public static final String EVENT_LIVE_FOCUS_FRONT_BOKEH_BLUR_LEVEL                        = "2051";
    public static final String EVENT_LIVE_FOCUS_FRONT_BOKEH_SPIN_LEVEL                           = "2052";
    public static final String EVENT_LIVE_FOCUS_FRONT_BOKEH_ZOOM_LEVEL                           = "2053";
    public static final String EVENT_LIVE_FOCUS_FRONT_BOKEH_BIG_BOKEH_LEVEL                 = "2054";
    public static final String EVENT_LIVE_FOCUS_FRONT_BOKEH_COLOR_POINT_LEVEL               = "2057";

    ////Resolution/////////////////////////////////////////////////////////////////////////////
    public static final String EVENT_REAR_SHUTTER_RESOLUTION = "0013";

    /**
     * Returned for both BACK_LIVE_FOCUS_SKIN_TONE_LEVEL and FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL; the
     * skin color id on the next line is not referenced in this class.
     */
    public static final String EVENT_LIVE_FOCUS_SKIN_TONE_LEVEL          = "1112";
    public static final String EVENT_LIVE_FOCUS_SKIN_COLOR_LEVEL    = "1113";

    ////// Detail : Front flash////////////////////////////////////////////////////////////////
    public static final String  EVENT_FRONT_FLASH_MENU =             "2008";


    //Detail : Front normal lens
    public static final String EVENT_FRONT_NORMAL_ANGLE =            "2013";
    //Detail : Front wide lens
    public static final String EVENT_FRONT_WIDE_ANGLE =            "2012";
    //Directors view
    public static final String EVENT_DIRECTORS_VIEW_SELECT_VIEW = "4005";
    public static final String EVENT_DIRECTORS_VIEW_THUMBNAIL_VIEW = "4006";

    public static final String EVENT_DIRECTORS_VIEW_SELECT_ANGLE = "4012";
    /**
     * The view button "4007" is what the MULTI_RECORDING_TYPE_MENU command resolves to. The
     * select-view id "4005" is what the MULTI_RECORDING_TYPE settings key resolves to.
     */
    public static final String EVENT_DIRECTORS_VIEW_VIEW_BUTTON = "4007";
    public static final String EVENT_DIRECTORS_VIEW_MOVE_PIP = "4016";

    public static final String EVENT_REAR_SHUTTER_SHUTTER_SPEED = "1309";

    public static final String EVENT_EDIT_MODE_BUTTON = "0148";
    public static final String EVENT_BASIC_SWIPE_PREVIOUS_MODE = "0001";
    public static final String EVENT_BASIC_SWIPE_NEXT_MODE = "0002";
    public static final String EVENT_BASIC_SWIPE_SWITCH_CAMERA = "0005";

    public static final String EVENT_BASIC_SWIPE_MODE_LIST = "0007";
    public static final String EVENT_BASIC_BURST_SHOT = "0006";

    public static final String EVENT_BASIC_SCALE_ZOOM_OUT = "0004";
    public static final String EVENT_BASIC_SCALE_ZOOM_IN = "0003";
    public static final String EVENT_SELECT_SAVE_BUTTON = "1023";
    /**
     * Ratio menu commands, photo and camcorder, back and front, are first mapped here as "0142".
     * The picture ratio settings keys get EVENT_PICTURE_RATIO_BUTTON "0147" instead.
     */
    public static final String EVENT_RATIO_MENU = "0142";
    public static final String EVENT_PICTURE_RATIO_BUTTON = "0147";

    // Mode edit
    public static final String EVENT_REORDER_SHOOTING_MODE_SHORTCUT_SETTING = "1012";
    public static final String EVENT_SELECTED_SHOOTING_MODE_SETTING = "1013";
    public static final String EVENT_SELECT_WELNETIX_VISION = "1015";
    public static final String EVENT_SELECT_AR_FUN = "1016";
    public static final String EVENT_SELECT_MORE_SHOOTING_MODE = "1017";
    public static final String EVENT_SELECT_MORE_BUTTON = "1018";
    public static final String EVENT_SELECT_EDIT_BUTTON = "1019";
    public static final String EVENT_SELECT_INFORMATION_BUTTON = "1020";

    /**
     * Returned for both BACK_SMART_BEAUTY_LEVEL and FRONT_SMART_BEAUTY_LEVEL by the settings-key
     * table.
     */
    public static final String EVENT_AUTO_BEAUTY_LEVEL = "2133";
    public static final String EVENT_AUTO_BEAUTY = "2132";
    public static final String EVENT_TIMER_MENU = "0141";
    /**
     * EVENT_TIMER_MENU is returned for both the BACK_ and FRONT_TIMER_MENU commands, and this id
     * for both the BACK_ and FRONT_TIMER keys. EVENT_REAR_FLASH_BUTTON covers both BACK_FLASH and
     * BACK_TORCH, while FRONT_FLASH gets EVENT_FRONT_FLASH_BUTTON.
     */
    public static final String EVENT_TIMER_BUTTON         = "0146";
    public static final String EVENT_REAR_FLASH_BUTTON         = "0145";
    public static final String EVENT_SETTING_COMMON_GRID_LINE         = "5024";
    public static final String EVENT_FOCUS_LENGTH_BUTTON    = "1306";
    /**
     * EXPOSURE_METERING_MENU resolves to this menu id, while the EXPOSURE_METERING settings key
     * resolves to EVENT_METERING_BUTTON "1319".
     */
    public static final String EVENT_METERING_MENU    = "1307";
    public static final String EVENT_ISO_BUTTON  = "1301";
    public static final String EVENT_SHUTTER_SPEED_BUTTON   = "1302";
    public static final String EVENT_EXPOSURE_VALUE_BUTTON  = "1303";
    public static final String EVENT_WHITE_BALANCE_BUTTON      = "1305";
    /**
     * Returned for the MULTI_AF_MODE_MENU command.
     */
    public static final String EVENT_MULTI_AF_BUTTON         = "1308";
    public static final String EVENT_METERING_BUTTON         = "1319";
    public static final String EVENT_PRO_BUTTON_SETTING     = "1320";
    public static final String EVENT_PRO_APERTURE_BUTTON = "1323";
    public static final String EVENT_PRO_ISO_AUTO_BUTTON     = "1321";
    public static final String EVENT_PRO_ISO     = "1322";
    public static final String EVENT_PRO_SHUTTER_SPEED_AUTO_BUTTON = "1324";
    public static final String EVENT_PRO_SHUTTER_SPEED = "1325";
    public static final String EVENT_PRO_EXPOSURE_VALUE = "1326";
    public static final String EVENT_COLOR_TUNE_EDIT_BUTTON = "1327";
    public static final String EVENT_PRO_COLOR_TUNE = "1328";
    public static final String EVENT_PRO_WHITE_BALANCE     = "1329";
    public static final String EVENT_PRO_FOCUS_LENGTH_AUTO_BUTTON      = "1330";
    public static final String EVENT_PRO_KELVIN      = "1331";
    public static final String EVENT_PRO_FOCUS_LENGTH      = "1332";
    public static final String EVENT_PRO_WHITE_BALANCE_AUTO      = "1333";
    public static final String EVENT_PRO_RESET_BUTTON = "1334";
    public static final String EVENT_COLOR_TUNE_RESET_BUTTON = "1341";
    public static final String EVENT_COLOR_TUNE_SAVE_BUTTON = "1342";
    public static final String EVENT_EFFECTS_BEAUTY_TAB           ="2135";
    public static final String EVENT_EFFECTS_BODY_TAB           ="8021";
    public static final String EVENT_EFFECTS_FILTER_TAB          ="2134";
    public static final String EVENT_EFFECTS_MY_FILTER_TAB          ="2136";
    public static final String EVENT_SETTING_COMMON_SMART_SELFIE_ANGLE         ="5036";
    public static final String EVENT_PROVIDEO_VIDEO_RATIO_BUTTON          ="2330";
    public static final String EVENT_PROVIDEO_VIDEO_RATIO          ="2331";
    public static final String EVENT_PROVIDEO_VIDEO_SIZE_BUTTON     ="2332";
    public static final String EVENT_PROVIDEO_VIDEO_SIZE     ="2333";
    public static final String EVENT_PRO_COLOR_TONE_OPTION    ="1375";
    public static final String EVENT_PRO_MERGE_AF_AE_LOCK     ="1374";
    public static final String EVENT_PRO_DIVIDE_AF_AE_LOCK    ="1373";
    public static final String EVENT_PRO_FOCUS_LENGTH_CONTROL = "1376";
    public static final String EVENT_PRO_RECORDING_FOCUS_LENGTH = "1364";
    public static final String EVENT_PRO_RECORDING_KELVIN = "1362";
    public static final String EVENT_PRO_RECORDING_WHITE_BALANCE = "1361";
    public static final String EVENT_PRO_RECORDING_FOCUS_LENGTH_AUTO_BUTTON =  "1363";
    public static final String EVENT_PRO_RECORDING_FOCUS_LENGTH_BUTTON  = "1355";
    public static final String EVENT_PRO_RECORDING_SHUTTER_SPEED_BUTTON  = "1353";
    public static final String EVENT_PRO_RECORDING_SHUTTER_SPEED  = "1352";
    public static final String EVENT_PRO_RECORDING_WHITE_BALANCE_BUTTON  = "1354";
    /**
     * The *_SHOT ids (1313-1318) and the plain ids (1367-1372) cover the same six color-tune
     * adjustments in two separate ranges; neither range is mapped by a table in this class.
     */
    public static final String EVENT_TEMPERATURE_SHOT =    "1313";
    public static final String EVENT_TINT_SHOT       =   "1314";
    public static final String EVENT_CONTRAST_SHOT       =   "1315";
    public static final String EVENT_SATURATION_SHOT =   "1316";
    public static final String EVENT_HIGHLIGHT_SHOT        =   "1317";
    public static final String EVENT_SHADOW_SHOT      =   "1318";
    public static final String EVENT_TEMPERATURE =    "1367";
    public static final String EVENT_TINT       =   "1368";
    public static final String EVENT_CONTRAST = "1369";
    public static final String EVENT_SATURATION =   "1370";
    public static final String EVENT_HIGHLIGHT        =   "1371";
    public static final String EVENT_SHADOW      =   "1372";

    // Pro video
    public static final String EVENT_PROVIDEO_SHUTTER_SHUTTER_SPEED = "2309";
    public static final String EVENT_PROVIDEO_TEMPERATURE_SHOT = "2313";
    public static final String EVENT_PROVIDEO_TINT_SHOT = "2314";
    public static final String EVENT_PROVIDEO_CONTRAST_SHOT = "2315";
    public static final String EVENT_PROVIDEO_SATURATION_SHOT = "2316";
    public static final String EVENT_PROVIDEO_HIGHLIGHT_SHOT = "2317";
    public static final String EVENT_PROVIDEO_SHADOW_SHOT = "2318";
    /**
     * Returned for the HISTOGRAM_MENU command by mEventIdByCommandIdArray.
     */
    public static final String EVENT_PROVIDEO_HISTOGRAM = "2319";
    public static final String EVENT_PROVIDEO_BUTTON_SETTING = "2320";
    public static final String EVENT_PROVIDEO_MIC_SETTING = "2321";
    public static final String EVENT_PROVIDEO_ZOOM_ROCKER_BUTTON = "2322";
    public static final String EVENT_PROVIDEO_MIC_OPTION = "2323";
    public static final String EVENT_PROVIDEO_INTERNAL_MIC_SENSITIVITY = "2324";
    public static final String EVENT_PROVIDEO_ZOOM = "2325";
    public static final String EVENT_PROVIDEO_INTERNAL_USB_SENSITIVITY = "2326";
    public static final String EVENT_PROVIDEO_INTERNAL_BT_SENSITIVITY = "2327";
    public static final String EVENT_PROVIDEO_INTERNAL_BT_MIX_SENSITIVITY = "2328";
    public static final String EVENT_PROVIDEO_RECORDING_CAPTURE_BUTTON = "2350";
    public static final String EVENT_PROVIDEO_RECORDING_STOP_BUTTON = "2351";
    public static final String EVENT_PROVIDEO_RECORDING_PAUSE_RESUME_BUTTON = "2352";


    //Slow motion single take frc on
    public static final String EVENT_SLOW_MOTION_SINGLE_TAKE_FRC =  "1229";

    //Super slow motion expand frame
    public static final String EVENT_SUPER_SLOW_MOTION_EXPAND_FRAME =  "1220";

    //Super slow motion contract frame
    public static final String EVENT_SUPER_SLOW_MOTION_CONTRACT_FRAME =  "1221";

    // Front capture input type
    public static final String EVENT_FRONT_CAPTURE_INPUT_TYPE = "2002";


    // [SLOW MOTION] Recording
    public static final String EVENT_BACK_SLOW_MOTION_RECORD = "1227";
    // [SLOW MOTION] Recording
    public static final String EVENT_FRONT_SLOW_MOTION_RECORD = "1225";

    // Single take
    public static final String EVENT_REAR_SINGLE_TAKE_START_SHUTTER = "8001";
    public static final String EVENT_REAR_SINGLE_TAKE_STOP_SHUTTER = "8002";
    public static final String EVENT_FRONT_SINGLE_TAKE_START_SHUTTER = "8003";
    public static final String EVENT_FRONT_SINGLE_TAKE_STOP_SHUTTER = "8004";
    public static final String EVENT_SINGLE_TAKE_SET_SHOOTING_OPTION_BUTTON = "8020";
    public static final String EVENT_SINGLE_TAKE_SET_SHOOTING_OPTION = "8030";
    public static final String EVENT_SINGLE_TAKE_SET_SHOOTING_TIME_BUTTON = "8100";
    public static final String EVENT_SINGLE_TAKE_SET_SHOOTING_TIME = "8101";

    // Body beauty
    public static final String EVENT_BODY_WHOLE_BODY_LEVEL = "8022";
    /**
     * Body-beauty ids are returned for both the BACK_PHOTO_BODY_* and the BACK_VIDEO_BODY_* key of
     * each body part, so photo and video adjustments share an id. Only back-camera keys appear in
     * the table.
     */
    public static final String EVENT_BODY_HEAD_LEVEL = "8023";
    public static final String EVENT_BODY_SHOULDERS_LEVEL = "8024";
    public static final String EVENT_BODY_WAIST_LEVEL = "8025";
    public static final String EVENT_BODY_HIPS_LEVEL = "8026";
    public static final String EVENT_BODY_LEGS_THICKNESS_LEVEL = "8027";
    public static final String EVENT_BODY_LEGS_LENGTH_LEVEL = "8028";
    public static final String EVENT_BODY_BEAUTY_SELECT_ITEM = "8029";

    // Storage setting
    public static final String EVENT_SETTING_COMMON_STORAGE          = "5031";

    //Jawline
    public static final String EVENT_FRONT_SHUTTER_JAWLINE_LEVEL    ="2031";
    public static final String EVENT_BACK_SHUTTER_JAWLINE_LEVEL     ="0041";
    /**
     * The EVENT_PHOTO_* face ids in these blocks are what mEventIdByCameraSettingArray returns for
     * both the BACK_ and FRONT_ key of each adjustment. The RESHAPE_CHEEK keys resolve to this
     * jawline id. Eyes gets "2043" from both the RESHAPE_EYES and the LARGE_EYES keys.
     */
    public static final String EVENT_PHOTO_JAWLINE_LEVEL            ="2041";

    //Chin
    public static final String EVENT_FRONT_SHUTTER_CHIN_LEVEL    ="2032";
    public static final String EVENT_BACK_SHUTTER_CHIN_LEVEL     ="0042";
    public static final String EVENT_PHOTO_CHIN_LEVEL            ="2042";

    //Nose
    public static final String EVENT_FRONT_SHUTTER_NOSE_LEVEL    ="2034";
    public static final String EVENT_BACK_SHUTTER_NOSE_LEVEL     ="0044";
    public static final String EVENT_PHOTO_NOSE_LEVEL            ="2044";

    //Eyes
    public static final String EVENT_FRONT_SHUTTER_EYES_LEVEL    ="2033";
    public static final String EVENT_BACK_SHUTTER_EYES_LEVEL     ="0043";
    public static final String EVENT_PHOTO_EYES_LEVEL            ="2043";

    //Lips
    public static final String EVENT_FRONT_SHUTTER_LIPS_LEVEL    ="2035";
    public static final String EVENT_BACK_SHUTTER_LIPS_LEVEL     ="0045";
    public static final String EVENT_PHOTO_LIPS_LEVEL            ="2045";

    //Skin color
    public static final String EVENT_PHOTO_SKIN_COLOR_LEVEL            ="2046";
    public static final String EVENT_BACK_SHUTTER_SKIN_COLOR_LEVEL     ="0046";
    public static final String EVENT_FRONT_SHUTTER_SKIN_COLOR_LEVEL    ="2036";

    //Smooth
    public static final String EVENT_PHOTO_BEAUTY_SMOOTHNESS_LEVEL            ="2061";
    public static final String EVENT_BACK_SHUTTER_SMOOTHNESS_LEVEL    ="0040";
    public static final String EVENT_FRONT_SHUTTER_SMOOTHNESS_LEVEL     ="2030";

    //Skin tone
    public static final String EVENT_PHOTO_SKIN_TONE_LEVEL            ="2040";
    /**
     * The skin-tone shutter ids carry the same values as the smoothness shutter ids above them
     * ("0040" back, "2030" front), so an id comparison cannot separate the two. Back slim face
     * likewise equals back jawline "0041", and front slim face equals front chin "2032".
     */
    public static final String EVENT_BACK_SHUTTER_SKIN_TONE_LEVEL    ="0040";
    public static final String EVENT_FRONT_SHUTTER_SKIN_TONE_LEVEL     ="2030";

    //SlimFace
    public static final String EVENT_PHOTO_SLIM_FACE_LEVEL            ="2047";
    public static final String EVENT_BACK_SHUTTER_SLIM_FACE_LEVEL    ="0041";
    public static final String EVENT_FRONT_SHUTTER_SLIM_FACE_LEVEL     ="2032";

    //Tone
    public static final String EVENT_PHOTO_BEAUTY_TONE_LEVEL            ="2011";
    public static final String EVENT_BACK_SHUTTER_TONE_LEVEL    ="0049";
    /**
     * Front tone shares "2031" with front jawline. The photo tone id "2011" on the line above this
     * one is what the BRIGHTEN_LEVEL keys resolve to.
     */
    public static final String EVENT_FRONT_SHUTTER_TONE_LEVEL     ="2031";

    //Panorama
    public static final String EVENT_PANORAMA_DIRECTION_LEFT      = "1411";
    public static final String EVENT_PANORAMA_DIRECTION_RIGHT     = "1412";
    public static final String EVENT_PANORAMA_DIRECTION_UP        = "1413";
    public static final String EVENT_PANORAMA_DIRECTION_DOWN      = "1414";


    //Selfie tone
    public static final String EVENT_SETTING_SELFIE_TONE   = "5400";
    /**
     * Returned by mEventIdByCommandIdArray for the SELFIE_TONE_WARM, SELFIE_TONE_COOL and
     * SELFIE_TONE_ORIGINAL commands respectively.
     */
    public static final String EVENT_SETTING_SELFIE_TONE_WARM    ="5401";
    public static final String EVENT_SETTING_SELFIE_TONE_COOL     ="5402";
    public static final String EVENT_SETTING_SELFIE_TONE_ORIGINAL    ="5403";
    public static final String EVENT_SETTING_SELFIE_TONE_SAVE_BUTTON   = "5404";

    /**
     * Detail values for selfie tone, ordered warm "0", cool "1", original "2". They are
     * independent of the event ids 5401-5403 that the selfie tone commands resolve to.
     */
    public static final String SELFIE_TONE_WARM = "0";
    public static final String SELFIE_TONE_COOL = "1";
    public static final String SELFIE_TONE_ORIGINAL = "2";

    /**
     * Pro auto option detail
     */
    public static final String PRO_AUTO_ON = "1";
    public static final String PRO_AUTO_OFF = "0";
    /**
     * Pro auto details are not in on/off/manual order: off is "0", on is "1" and manual is "2".
     */
    public static final String PRO_MANUAL = "2";

    /**
     * keyward : Super Slow Motion motion speed option (detail value)<br>
     * detail variable<br>
     */
    public static final String SUPER_SLOW_MOTION_FRC_TIME_0_2 = "0.2";
    /**
     * getDetailByFrcMode returns one of these three strings. "0.4" is its starting value and the
     * answer in two cases: frcMode 1 on a device whose max FRC time is not 800, and any other
     * frcMode on a device where it is 800.
     */
    public static final String SUPER_SLOW_MOTION_FRC_TIME_0_4 = "0.4";
    public static final String SUPER_SLOW_MOTION_FRC_TIME_0_8 = "0.8";

    /**
     * Returned for the SUPER_VIDEO_STABILIZATION command.
     */
    public static final String EVENT_SUPER_STABILIZATION = "0216";

    public static final String EVENT_SETTING_COMMON_GRID_LINE_SELECT = "5050";


    //Timer
    public static final String EVENT_SETTING_REAR_TIMER_INTERVAL = "5072";
    public static final String EVENT_SETTING_REAR_TIMER_SELECT = "5071";
    public static final String EVENT_SETTING_FRONT_TIMER_INTERVAL = "5074";
    public static final String EVENT_SETTING_FRONT_TIMER_SELECT = "5073";

    /**
     * keyward : Timer option<br>
     * detail variable
     */
    public static final String TIMER_OFF = "1";
    /**
     * getDetailByTimerMode returns these values shifted by one from the timer mode: mode 1 gives
     * "2", 2 gives "3", 3 gives "4", and 0 or any other value gives TIMER_OFF "1".
     */
    public static final String TIMER_2S = "2";
    public static final String TIMER_5S = "3";
    public static final String TIMER_10S = "4";

    /**
     * keyward : Recording time option<br>
     * detail variable
     */
    public static final String RECORDING_TIME_0S_TO_15S  = "1";
    /**
     * Buckets returned by getDetailByRecordingTime. Each upper bound is inclusive in whole
     * seconds, so exactly 15 s is "1" and exactly 60 s is "2".
     */
    public static final String RECORDING_TIME_15S_TO_60S = "2";
    public static final String RECORDING_TIME_1M_TO_3M   = "3";
    public static final String RECORDING_TIME_3M_TO_10M  = "4";
    public static final String RECORDING_TIME_10M_TO_60M = "5";
    public static final String RECORDING_TIME_1H_TO_2H   = "6";
    public static final String RECORDING_TIME_OVER_2H    = "7";

    public static final long RECORDING_RESUME = 0L;
    /**
     * Long values rather than strings, 0 for resume and 1 for pause, so they cannot be passed
     * where a string detail is expected.
     */
    public static final long RECORDING_PAUSE = 1L;

    public static final String EVENT_SETTING_COMMON_FLOATING_CAMERA_BUTTON = "5030";

    /**
     * keyward : Front angle change input type<br>
     * detail variable.
     */
    public static final String FRONT_ANGLE_CHANGE_BY_TAP = "1";
    public static final String FRONT_ANGLE_CHANGE_BY_SPEN = "2";
    public static final String FRONT_ANGLE_CHANGE_BY_WELNETIX = "3";
    public static final String FRONT_ANGLE_CHANGE_BY_PINCH = "4";
    /**
     * getDetailByFrontAngleChangeInputType returns these values. SMART_SELFIE_ANGLE shares "4"
     * with PINCH, and VOLUME_KEY shares "5" with PINCH_WIDE. A receiver therefore sees "4" both
     * for a null input type and for a gesture on the normal angle.
     */
    public static final String FRONT_ANGLE_CHANGE_BY_SMART_SELFIE_ANGLE = "4";
    public static final String FRONT_ANGLE_CHANGE_BY_PINCH_WIDE = "5";
    public static final String FRONT_ANGLE_CHANGE_BY_VOLUME_KEY = "5";
    public static final String FRONT_ANGLE_CHANGE_BY_VOLUME_KEY_WIDE = "6";

    /**
     * keyward : Lens type<br>
     * detail variable
     */
    public static final String LENS_NORMAL = "1";
    /**
     * LENS_NORMAL "1" and LENS_WIDE "2" match the two values getEventFrontAngleType returns: "1"
     * for any non-zero type and "2" for type 0.
     */
    public static final String LENS_WIDE = "2";
    /**
     * The LENS_TYPE_* values equal the literal strings getLensType returns: "1" when the zoom is
     * at or past a threshold below 10000, "2" by default, "3" below 1000, and "4" at or past a
     * threshold of 10000 or more.
     */
    public static final String LENS_TYPE_TELE = "1";
    public static final String LENS_TYPE_NORMAL = "2";
    public static final String LENS_TYPE_WIDE = "3";
    public static final String LENS_TYPE_SECOND_TELE = "4";

    /**
     * These match getSaveAsFlipped, which returns "2" for data 1 and "1" for anything else.
     */
    public static final String SAVE_AS_FLIPPED_OFF = "1";
    public static final String SAVE_AS_FLIPPED_ON = "2";

    public static final String EVENT_SET_EXPOSURE_VALUE             ="0131";

    // Settings
    public static final String EVENT_SETTING_BACK_VIDEO_SIZE = "5002";
    public static final String EVENT_SETTING_BACK_TRACKING_AF = "5006";
    public static final String EVENT_SETTING_COMMON_VIDEO_STABILISATION = "5023";
    public static final String EVENT_SETTING_COMMON_LOCATION_TAG="5026" ;
    public static final String EVENT_SETTING_COMMON_REVIEW_PICTURE="5027" ;
    public static final String EVENT_SETTING_COMMON_QUICK_LAUNCH = "5028";
    public static final String EVENT_SETTING_COMMON_VOICE_CONTROL = "5029";
    public static final String EVENT_SETTING_COMMON_HOLD_CAMERA_BUTTON_TO = "5032";
    public static final String EVENT_SETTING_COMMON_HOLD_CAMERA_BUTTON_TO_SELECT = "5033";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_VOLUME_KEY = "5034";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_VOLUME_KEY_SELECT = "5035";
    public static final String EVENT_SETTING_COMMON_SHUTTER_SOUND = "5037";
    public static final String EVENT_SETTING_COMMON_RESET = "5038";
    public static final String EVENT_SETTING_COMMON_CONTACT_US = "5040";
    public static final String EVENT_SETTING_BACK_PICTURE_SIZE_SELECT = "5041";
    public static final String EVENT_SETTING_SAVE_RAW_AND_JPEG_FILES = "5042";
    public static final String EVENT_SETTING_FRONT_PICTURE_SIZE_SELECT = "5043";
    public static final String EVENT_SETTING_HOW_TO_USE="5046" ;
    public static final String EVENT_SETTING_COMMON_ABOUT_CAMERA="5047" ;
    public static final String EVENT_SETTING_INTELLIGENT_SCENE_OPTIMIZER_SWITCH = "5048";
    public static final String EVENT_SETTING_INTELLIGENT_SHOT_SUGGESTIONS = "5049";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_BACK_HEVC = "5052";
    /**
     * The back and front HEVC options share "5052", and the HDR10 and zoom-in-mic pairs below
     * share "5063" and "5064", so those settings events do not carry the camera facing in the id.
     */
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_HEVC = "5052";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_HIGH_EFFICIENCY = "5054";
    public static final String EVENT_SETTING_INTELLIGENT_SCENE_OPTIMIZER = "5055";
    public static final String EVENT_SETTING_COMMON_STORAGE_SELECT = "5056";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_SPINNER = "5058";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_HDR10 = "5060";
    public static final String EVENT_SETTING_BACK_VIDEO_RESOLUTION_SCREEN_SPINNER = "5061";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_BACK_HDR10 = "5063";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_HDR10 = "5063";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_BACK_ZOOM_IN_MIC = "5064";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_ZOOM_IN_MIC = "5064";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS = "5065";
    public static final String EVENT_SETTING_FRONT_EDIT_SHOOTING_MODES = "5082";
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP = "5100";
    public static final String EVENT_SETTING_COMMON_TOUCH_VIBRATIONS="5101" ;
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP_SCREEN_CAMERA_MODE = "5102";
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP_SCREEN_SELFIE_ANGLE = "5103";
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP_SCREEN_FLITERS = "5104";
    public static final String EVENT_SETTING_FRONT_VIDEO_SIZE = "5105";
    public static final String EVENT_SETTING_PRO_VIDEO_SIZE = "5106";
    public static final String EVENT_SETTING_INTELLIGENT_FLAW_DETECTION = "5110";
    public static final String EVENT_SETTING_BACK_PICTURE_SIZE = "5120";
    public static final String EVENT_SETTING_COMMON_HDR = "5122";
    public static final String EVENT_SETTING_COMMON_HDR_SWITCH = "5123";
    public static final String EVENT_SETTING_PICTURE_SAVE_OPTIONS = "5124";
    public static final String EVENT_SETTING_VIDEO_SUPER_SLOW_MOTION = "5125";
    public static final String EVENT_SETTING_COMMON_SHOOTING_METHOD = "5127";
    public static final String EVENT_SETTING_SAVE_OPTIONS_SCREEN_RAW = "5128";
    public static final String EVENT_SETTING_SAVE_OPTIONS_SCREEN_LIVE_FOCUS = "5129";
    public static final String EVENT_SETTING_SAVE_OPTIONS_SCREEN_FLIP = "5130";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_VOICE_CONTROL = "5131";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_FLOATING_SHUTTER = "5132";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_SHOW_PALM = "5134";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_TAP_TO_TAKE_PICTURE = "5135";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_HRM = "5136";
    /**
     * Shares "5136" with the HRM shooting-method id on the line above. "5140" and "5143" are
     * likewise each used by two constants in this block.
     */
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_RATIO = "5136";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SPINNER_4_3 = "5137";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SPINNER_16_9 = "5138";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SPINNER_1_1 = "5139";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SPINNER_FULL = "5140";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SELECT_4_3 = "5140";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SELECT_16_9 = "5141";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SELECT_1_1 = "5142";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SELECT_FULL = "5143";
    public static final String EVENT_SETTING_BACK_VIDEO_RESOLUTION_SCREEN_SPINNER_RATIO = "5143";
    public static final String EVENT_SETTING_BACK_VIDEO_RESOLUTION_SCREEN_SELECT = "5144";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_SPINNER_RATIO = "5145";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_SELECT = "5146";
    public static final String EVENT_SETTING_FRONT_PICTURE_SIZE = "5147";
    public static final String EVENT_SETTING_FRONT_PICTURE_RESOLUTION_SCREEN_RATIO = "5148";
    public static final String EVENT_SETTING_PRO_VIDEO_RESOLUTION_SCREEN_SELECT_16_9 = "5149";
    public static final String EVENT_SETTING_PRO_VIDEO_RESOLUTION_SCREEN_SELECT_21_9 = "5150";
    public static final String EVENT_SETTING_HDR_SCREEN_SWITCH = "5201";
    public static final String EVENT_SETTING_HDR_SCREEN_SELECT = "5202";
    public static final String EVENT_SETTING_SCENE_OPTIMIZER_SCREEN_SWITCH = "5203";
    public static final String EVENT_SETTING_SCENE_OPTIMIZER_SCREEN_DOCUMENT_SCAN = "5205";
    public static final String EVENT_SETTING_SAVE_OPTIONS_SCREEN_HEIF = "5207";
    public static final String EVENT_SETTING_SAVE_OPTIONS_SCREEN_UW_LENS = "5210";
    public static final String EVENT_SETTING_CAMERA_MODES_SCREEN_EDIT_MODES = "5215";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_APP_INFO = "5217";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_UPDATE = "5218";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_DISCLAIMER = "5219";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_TERMS_CONDITIONS = "5220";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_PRIVACY_POLICY = "5221";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_OPEN_SOURCE_LICENSES = "5222";
    public static final String EVENT_SETTING_INTELLIGENT_QR_DETECTION = "5223";
    public static final String EVENT_SETTING_BACK_VIDEO_RESOLUTION_SCREEN_RATIO = "5317";
    public static final String EVENT_SETTING_PRO_VIDEO_RESOLUTION_SCREEN_RATIO = "5318";
    public static final String EVENT_SETTING_PRO_VIDEO_RESOLUTION_SCREEN_SPINNER_RATIO = "5319";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_RATIO = "5320";
    public static final String EVENT_SETTING_SUPER_SLOW_MOTION_SCREEN_SELECT = "5322";

    /**
     * Screen ids
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_PHOTO = "001";
    /**
     * Screen ids are three-digit strings. getScreenIdByShootingModeId returns the preview screens
     * among them. The *_RECORDING, *_CAPTURE and color-tune screens are not returned by any method
     * here.
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_VIDEO = "003";
    public static final String SCREEN_REAR_SHOOTINGMODE_NIGHT= "181";
    public static final String SCREEN_REAR_SHOOTINGMODE_PANORAMA= "141";
    public static final String SCREEN_REAR_SHOOTINGMODE_PANORAMA_CAPTURE= "142";
    public static final String SCREEN_REAR_SHOOTINGMODE_FOOD= "161";
    public static final String SCREEN_REAR_SHOOTINGMODE_CALNELIA = "151";
    public static final String SCREEN_REAR_SHOOTINGMODE_CALNELIA_RECORDING = "152";
    public static final String SCREEN_REAR_SHOOTINGMODE_SUPER_SLOW_MOTION = "121";
    public static final String SCREEN_REAR_SHOOTINGMODE_SUPER_SLOW_MOTION_RECORDING = "122";
    public static final String SCREEN_REAR_SHOOTINGMODE_SLOW_MOTION = "123";
    public static final String SCREEN_REAR_SHOOTINGMODE_MORE= "102";
    public static final String SCREEN_REAR_SHOOTINGMODE_SINGLE_TAKE = "801";
    public static final String SCREEN_REAR_SHOOTINGMODE_SINGLE_TAKE_CAPTURE = "802";
    public static final String SCREEN_REAR_SHOOTINGMODE_LIVE_FOCUS = "111";
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO = "131";
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO_COLOR_TUNE = "132";
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO_VIDEO= "134";
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO_VIDEO_COLOR_TUNE= "135";
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO_VIDEO_RECORDING= "136";
    public static final String SCREEN_REAR_SHOOTINGMODE_MULTI_RECORDING = "401";
    public static final String SCREEN_REAR_SHOOTINGMODE_MULTI_RECORDING_RECORDING  = "402";
    public static final String SCREEN_REAR_SHOOTINGMODE_VIDEO_RECORDING = "004";

    public static final String SCREEN_REAR_SHOOTINGMODE_LIVE_FOCUS_VIDEO = "205";
    public static final String SCREEN_REAR_SHOOTINGMODE_INSTAGRAM = "171";

    /**
     * Front camera screen ids. Front video is "007" with its recording screen "006", whereas rear
     * video is "003" with recording "004".
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_PHOTO = "201";
    public static final String SCREEN_FRONT_SHOOTINGMODE_VIDEO = "007";
    public static final String SCREEN_FRONT_SHOOTINGMODE_VIDEO_RECORDING = "006";
    public static final String SCREEN_FRONT_SHOOTINGMODE_NIGHT= "207";
    public static final String SCREEN_FRONT_SHOOTINGMODE_LIVE_FOCUS_VIDEO= "206";
    public static final String SCREEN_FRONT_SHOOTINGMODE_CALNELIA = "153";
    public static final String SCREEN_FRONT_SHOOTINGMODE_CALNELIA_RECORDING = "154";
    public static final String SCREEN_FRONT_SHOOTINGMODE_INSTAGRAM= "204";
    public static final String SCREEN_FRONT_SHOOTINGMODE_SINGLE_TAKE = "803";
    public static final String SCREEN_FRONT_SHOOTINGMODE_SINGLE_TAKE_CAPTURE = "804";
    public static final String SCREEN_MODE_EDIT = "101";
    public static final String SCREEN_DIALOG_MEMORY_FULL = "631";
    public static final String SCREEN_ATTACH_CAMERA = "611";

    public static final String SCREEN_DIALOG_MEMORY_FULL_NOT_SUPPORTED_SMART_MANAGER = "632";
    public static final String SCREEN_FRONT_SHOOTINGMODE_LIVE_FOCUS = "203";

    public static final String  SCREEN_BACK_PHOTO_EFFECTS = "302";
    public static final String  SCREEN_FRONT_PHOTO_EFFECTS = "301";
    public static final String  SCREEN_BACK_VIDEO_EFFECTS = "303";
    public static final String  SCREEN_FRONT_VIDEO_EFFECTS = "304";
    public static final String  SCREEN_MY_FILTER = "305";

    public static final String SCREEN_SETTINGS = "501";
    public static final String SCREEN_SETTING_ABOUT_CAMERA = "510";
    public static final String SCREEN_SETTING_SHOOTING_METHOD = "509";
    public static final String SCREEN_SETTING_EDIT_CAMERA_MODES = "508";
    public static final String SCREEN_SETTING_SAVE_OPTIONS = "507";
    public static final String SCREEN_SETTING_SCENE_OPTIMIZER = "506";
    public static final String SCREEN_SETTING_HDR = "505";
    public static final String SCREEN_SETTING_BACK_VIDEO_SIZE = "503";
    public static final String SCREEN_SETTING_FRONT_VIDEO_SIZE = "504";
    public static final String SCREEN_SETTING_PRO_VIDEO_SIZE = "518";
    public static final String SCREEN_SETTING_SUPER_SLOW_MOTION = "515";

    public static final String SCREEN_SETTING_FRONT_PICTURE_SIZE = "516";
    public static final String SCREEN_SETTING_ADVANCED_RECORDING_OPTIONS = "511";

    public static final String SCREEN_SETTING_SETTINGS_TO_KEEP = "519";

    /**
     * Fifteen shooting-mode commands, handed out by getStatusModeListArrayBooleanType. That getter
     * returns this array itself, not a copy, so a caller that writes into it changes what every
     * later caller sees.
     */
    private static final CommandId[] mStatusModeListArrayBooleanType = {
            CommandId.SHOOTING_MODE_PRO,
            CommandId.SHOOTING_MODE_PANORAMA,
            CommandId.SHOOTING_MODE_FOOD,
            CommandId.SHOOTING_MODE_NIGHT,
            CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION,
            CommandId.SHOOTING_MODE_SLOW_MOTION,
            CommandId.SHOOTING_MODE_SINGLE_TAKE_PHOTO,
            CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO,
            CommandId.SHOOTING_MODE_HYPER_LAPSE,

            CommandId.SHOOTING_MODE_PRO_VIDEO,
            CommandId.SHOOTING_MODE_LIVE_FOCUS,
            CommandId.SHOOTING_MODE_INSTAGRAM,

            CommandId.SHOOTING_MODE_PHOTO,
            CommandId.SHOOTING_MODE_VIDEO,
            CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO
    };

    /**
     * Settings keys handed out by getStatusSettingKeyArrayStringType. Unlike the other two status
     * arrays, this field is public, so it can also be read directly without the package-private
     * getter.
     */
    public static final CameraSettingsBase.Key[] mStatusSettingKeyArrayStringType = {
            CameraSettingsBase.Key.BACK_BEAUTY_BRIGHTEN_LEVEL,
            CameraSettingsBase.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL,
            CameraSettingsBase.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL,
            CameraSettingsBase.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL,
            CameraSettingsBase.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL,

            CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL,
            CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL,
            CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL,
            CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL,

            CameraSettingsBase.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL,
            CameraSettingsBase.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL,
            CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION,
            CameraSettingsBase.Key.BACK_CAMERA_RESOLUTION,

            CameraSettingsBase.Key.BACK_FLASH,
            CameraSettingsBase.Key.BACK_TIMER,
            CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL,
            CameraSettingsBase.Key.EXPOSURE_METERING,

            CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION,
            CameraSettingsBase.Key.FRONT_CAMERA_RESOLUTION,
            CameraSettingsBase.Key.FRONT_TIMER,
            CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL,

            CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION,
            CameraSettingsBase.Key.GUIDE_LINE,
            CameraSettingsBase.Key.HDR_OPTION,
            CameraSettingsBase.Key.HOLD_CAMERA_BUTTON_TO,
            CameraSettingsBase.Key.MULTI_AF_MODE,
            CameraSettingsBase.Key.RECORDING_MOTION_SPEED,

            CameraSettingsBase.Key.SELFIE_TONE_MODE,
            CameraSettingsBase.Key.STORAGE,
            CameraSettingsBase.Key.VOLUME_KEY_TO
    };
    /**
     * Settings keys handed out by getStatusSettingKeyArrayBooleanType, listed alphabetically.
     * MOTION_PHOTO also appears as a key in mEventIdByCameraSettingArray.
     */
    private static final CameraSettingsBase.Key[] mStatusSettingKeyArrayBooleanType = {
            CameraSettingsBase.Key.ADDITIONAL_SCENE_BRIGHT_NIGHT,
            CameraSettingsBase.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN,
            CameraSettingsBase.Key.ADDITIONAL_SCENE_STAR_BURST,
            CameraSettingsBase.Key.COMPOSITION_GUIDE,
            CameraSettingsBase.Key.DUAL_CAPTURE_IN_LIVE_FOCUS,

            CameraSettingsBase.Key.FLOATING_CAMERA_BUTTON,
            CameraSettingsBase.Key.HDR_ENABLED,
            CameraSettingsBase.Key.HDR10_RECORDING,
            CameraSettingsBase.Key.HEIF,
            CameraSettingsBase.Key.HEVC,
            CameraSettingsBase.Key.INTELLIGENT_GUIDE,
            CameraSettingsBase.Key.LOCATION_TAG,

            CameraSettingsBase.Key.MOTION_PHOTO,
            CameraSettingsBase.Key.PALM_DETECTION,
            CameraSettingsBase.Key.PICTURE_FORMAT,
            CameraSettingsBase.Key.QR_CODE_DETECTION,
            CameraSettingsBase.Key.QUICK_LAUNCH,

            CameraSettingsBase.Key.REVIEW,
            CameraSettingsBase.Key.SAVE_AS_FLIPPED,
            CameraSettingsBase.Key.SCENE_OPTIMIZER,
            CameraSettingsBase.Key.SCENE_OPTIMIZER_ENABLED,
            CameraSettingsBase.Key.SHUTTER_SOUND,

            CameraSettingsBase.Key.SMART_SELFIE_ANGLE,
            CameraSettingsBase.Key.SUPER_VIDEO_STABILIZATION,
            CameraSettingsBase.Key.TAP_TO_TAKE_PICTURES,
            CameraSettingsBase.Key.TOUCH_VIBRATIONS,
            CameraSettingsBase.Key.TRACKING_AF,

            CameraSettingsBase.Key.VIDEO_STABILISATION,
            CameraSettingsBase.Key.VOICE_CONTROL,
            CameraSettingsBase.Key.WIDE_LENS_CORRECTION,
            CameraSettingsBase.Key.ZOOM_IN_MIC
    };

    /**
     * Built as an anonymous SparseArray subclass whose instance initializer runs the puts once,
     * when this class is initialized. Keys are DialogId ordinals, which follow the enum's
     * declaration order. The lookup method also calls ordinal(), so the two stay in step within
     * one build. SparseArray.get returns null for a dialog with no entry.
     */
    private static final SparseArray<String> mPositiveEventIdByDialogIdArray = new SparseArray<String>() {
        {
            // CHECK_INSIDE_POCKET has an entry only in this positive table, so the negative lookup
            // returns null for it.
            put(CameraDialogManager.DialogId.CHECK_INSIDE_POCKET.ordinal(), EVENT_POSITIVE_DIALOG_CHECK_INSIDE_POCKET);
            // The GPS_EULA dialog resolves to the learn-more first-launch id "6363", not to
            // EVENT_POSITIVE_DIALOG_GPS_EULA_FROM_SETTING, which is used only by the
            // settings-dialog table.
            put(CameraDialogManager.DialogId.GPS_EULA.ordinal(), EVENT_POSITIVE_LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH);
            // The China and non-China variants of each location-tag dialog are put with the same
            // event id, so the logged id does not reveal the variant.
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY.ordinal(),
                    EVENT_POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG);
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY.ordinal(),
                    EVENT_POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG);
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA.ordinal(),
                    EVENT_POSITIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH);
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA.ordinal(),
                    EVENT_POSITIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH);
        }
    };

    /**
     * Has no CHECK_INSIDE_POCKET or GPS_EULA entry, so getNegativeEventIdByDialogIdArray returns
     * null for those two dialogs while the positive lookup does not.
     */
    private static final SparseArray<String> mNegativeEventIdByDialogIdArray = new SparseArray<String>() {
        {
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY.ordinal(),
                    EVENT_NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG);
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY.ordinal(),
                    EVENT_NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG);
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA.ordinal(),
                    EVENT_NEGATIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH);
            put(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA.ordinal(),
                    EVENT_NEGATIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH);
        }
    };

    /**
     * Keyed by CameraSettings.SettingDialogId ordinals, a different enum from the one above, so
     * the two families of tables must not be mixed. Both GPS EULA variants share "6311".
     */
    private static final SparseArray<String> mPositiveEventIdBySettingDialogIdArray = new SparseArray<String>() {
        {
            put(CameraSettings.SettingDialogId.CONFIRM_RESET.ordinal(), EVENT_POSITIVE_DIALOG_CONFIRM_RESET);
            put(CameraSettings.SettingDialogId.SECURE_LOCK_IN_CONTACT_US.ordinal(),
                    EVENT_POSITIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US);
            put(CameraSettings.SettingDialogId.GPS_EULA_FROM_SETTING.ordinal(), EVENT_POSITIVE_DIALOG_GPS_EULA_FROM_SETTING);
            put(CameraSettings.SettingDialogId.GPS_EULA_CHINA_FROM_SETTING.ordinal(),
                    EVENT_POSITIVE_DIALOG_GPS_EULA_FROM_SETTING);
            put(CameraSettings.SettingDialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING.ordinal(),
                    EVENT_POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG);
            put(CameraSettings.SettingDialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING.ordinal(),
                    EVENT_POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG);
        }
    };

    /**
     * Has no GPS EULA entries, so the negative lookup returns null for both GPS EULA setting
     * dialogs, while the positive one returns "6311".
     */
    private static final SparseArray<String> mNegativeEventIdBySettingDialogIdArray = new SparseArray<String>() {
        {
            put(CameraSettings.SettingDialogId.CONFIRM_RESET.ordinal(), EVENT_NEGATIVE_DIALOG_CONFIRM_RESET);
            put(CameraSettings.SettingDialogId.SECURE_LOCK_IN_CONTACT_US.ordinal(),
                    EVENT_NEGATIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US);
            put(CameraSettings.SettingDialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING.ordinal(),
                    EVENT_NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG);
            put(CameraSettings.SettingDialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING.ordinal(),
                    EVENT_NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG);
        }
    };

    /**
     * Keys are CommandId constants and values are event ids. HashMap.put replaces an existing
     * value, so when a key is put twice the later line decides what getEventIdByCommandId returns.
     */
    private static final HashMap<CommandId, String> mEventIdByCommandIdArray = new HashMap<CommandId, String>() {
        {
            put(CommandId.AR_DOODLE_ACTIVITY, EVENT_AR_DOODLE_MENU);
            put(CommandId.BACK_FLASH_MENU, EVENT_REAR_FLASH_MENU);
            put(CommandId.FRONT_FLASH_MENU, EVENT_FRONT_FLASH_MENU);
            put(CommandId.BACK_TIMER_MENU, EVENT_TIMER_MENU);
            put(CommandId.FRONT_TIMER_MENU, EVENT_TIMER_MENU);
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, EVENT_RATIO_MENU);
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU, EVENT_RATIO_MENU);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, EVENT_RATIO_MENU);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU, EVENT_RATIO_MENU);
            put(CommandId.BACK_CAMCORDER_RATIO_MENU, EVENT_RATIO_MENU);
            put(CommandId.FRONT_CAMCORDER_RATIO_MENU, EVENT_RATIO_MENU);
            put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, EVENT_RATIO_MENU);
            put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, EVENT_RATIO_MENU);
            put(CommandId.MULTI_AF_MODE_MENU, EVENT_MULTI_AF_BUTTON);
            put(CommandId.HISTOGRAM_MENU, EVENT_PROVIDEO_HISTOGRAM);
            put(CommandId.EXPOSURE_METERING_MENU, EVENT_METERING_MENU);
            // The one-argument getEventIdByCommandId returns this rear id for either camera. The
            // two-argument overload handles RECORDING_MOTION_SPEED_MENU itself and never reaches
            // this entry for it.
            put(CommandId.RECORDING_MOTION_SPEED_MENU, EVENT_REAR_SELECT_HYPER_LAPSE_SPEED_MENU);
            put(CommandId.LAUNCH_SETTING_ACTIVITY, EVENT_SETTING_BUTTON);
            put(CommandId.BACK_PHOTO_EFFECTS_MENU, EVENT_EFFECTS_BUTTON);
            put(CommandId.FRONT_PHOTO_EFFECTS_MENU, EVENT_EFFECTS_BUTTON);
            put(CommandId.BACK_VIDEO_EFFECTS_MENU, EVENT_EFFECTS_BUTTON);
            put(CommandId.FRONT_VIDEO_EFFECTS_MENU, EVENT_EFFECTS_BUTTON);
            put(CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU, EVENT_EFFECTS_BUTTON);
            put(CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU, EVENT_EFFECTS_BUTTON);
            put(CommandId.BACK_LIVE_FOCUS_VIDEO_BEAUTY_MENU, EVENT_EFFECTS_BUTTON);
            put(CommandId.FRONT_LIVE_FOCUS_VIDEO_BEAUTY_MENU, EVENT_EFFECTS_BUTTON);
            put(CommandId.SELFIE_FOCUS_BEAUTY_MENU, EVENT_EFFECTS_BUTTON);
            put(CommandId.BACK_PHOTO_FILTERS_TAB, EVENT_EFFECTS_FILTER_TAB);
            put(CommandId.BACK_VIDEO_FILTERS_TAB, EVENT_EFFECTS_FILTER_TAB);
            put(CommandId.FRONT_PHOTO_FILTERS_TAB, EVENT_EFFECTS_FILTER_TAB);
            put(CommandId.FRONT_VIDEO_FILTERS_TAB, EVENT_EFFECTS_FILTER_TAB);
            put(CommandId.BACK_PHOTO_BEAUTY_TAB, EVENT_EFFECTS_BEAUTY_TAB);
            put(CommandId.BACK_VIDEO_BEAUTY_TAB, EVENT_EFFECTS_BEAUTY_TAB);
            put(CommandId.FRONT_PHOTO_BEAUTY_TAB, EVENT_EFFECTS_BEAUTY_TAB);
            put(CommandId.FRONT_VIDEO_BEAUTY_TAB, EVENT_EFFECTS_BEAUTY_TAB);
            put(CommandId.BACK_PHOTO_MY_FILTERS_TAB, EVENT_EFFECTS_MY_FILTER_TAB);
            put(CommandId.BACK_VIDEO_MY_FILTERS_TAB, EVENT_EFFECTS_MY_FILTER_TAB);
            put(CommandId.FRONT_PHOTO_MY_FILTERS_TAB, EVENT_EFFECTS_MY_FILTER_TAB);
            put(CommandId.FRONT_VIDEO_MY_FILTERS_TAB, EVENT_EFFECTS_MY_FILTER_TAB);
            put(CommandId.BACK_PHOTO_BODY_TAB, EVENT_EFFECTS_BODY_TAB);
            put(CommandId.BACK_VIDEO_BODY_TAB, EVENT_EFFECTS_BODY_TAB);
            put(CommandId.SELFIE_TONE_ORIGINAL, EVENT_SETTING_SELFIE_TONE_ORIGINAL);
            put(CommandId.SELFIE_TONE_COOL, EVENT_SETTING_SELFIE_TONE_COOL);
            put(CommandId.SELFIE_TONE_WARM, EVENT_SETTING_SELFIE_TONE_WARM);
            put(CommandId.SUPER_VIDEO_STABILIZATION, EVENT_SUPER_STABILIZATION);
            put(CommandId.HYPER_LAPSE_NIGHT_MENU, EVENT_SELECT_HYPER_LAPSE_NIGHT);
            put(CommandId.MULTI_RECORDING_TYPE_MENU, EVENT_DIRECTORS_VIEW_VIEW_BUTTON);
            // BACK_CAMCORDER_RATIO_MENU and FRONT_CAMCORDER_RATIO_MENU were already put with
            // EVENT_RATIO_MENU above. These later puts replace those values, so lookups return
            // "0245" and "0200".
            put(CommandId.BACK_CAMCORDER_RATIO_MENU, EVENT_BACK_VIDEO_RATIO_BUTTON);
            put(CommandId.FRONT_CAMCORDER_RATIO_MENU, EVENT_FRONT_VIDEO_RATIO_BUTTON);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, EVENT_BACK_VIDEO_SIZE_BUTTON);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, EVENT_FRONT_VIDEO_SIZE_BUTTON);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, EVENT_PROVIDEO_VIDEO_SIZE_BUTTON);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU, EVENT_PROVIDEO_VIDEO_RATIO_BUTTON);
        }
    };

    /**
     * Keys are settings keys and values are the event ids getEventIdByCameraSetting returns. A key
     * with no entry, including null, yields null from HashMap.get.
     */
    private static final Map<CameraSettingsBase.Key, String> mEventIdByCameraSettingArray =
            new HashMap<CameraSettingsBase.Key, String>() {
        {
            put(CameraSettingsBase.Key.BACK_FLASH, EVENT_REAR_FLASH_BUTTON);
            put(CameraSettingsBase.Key.BACK_TORCH, EVENT_REAR_FLASH_BUTTON);
            put(CameraSettingsBase.Key.FRONT_FLASH, EVENT_FRONT_FLASH_BUTTON);
            put(CameraSettingsBase.Key.BACK_TIMER, EVENT_TIMER_BUTTON);
            put(CameraSettingsBase.Key.FRONT_TIMER, EVENT_TIMER_BUTTON);
            put(CameraSettingsBase.Key.EXPOSURE_METERING, EVENT_METERING_BUTTON);
            // Reached only through the one-argument getEventIdByCameraSetting. The two-argument
            // overload returns "1502" or "1507" for this key without consulting the table.
            put(CameraSettingsBase.Key.RECORDING_MOTION_SPEED, EVENT_REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON);
            put(CameraSettingsBase.Key.BACK_CAMERA_PICTURE_RATIO, EVENT_PICTURE_RATIO_BUTTON);
            put(CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO, EVENT_PICTURE_RATIO_BUTTON);
            put(CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, EVENT_BACK_VIDEO_RATIO);
            put(CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, EVENT_FRONT_VIDEO_RATIO);
            put(CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, EVENT_BACK_VIDEO_SIZE);
            put(CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, EVENT_FRONT_VIDEO_SIZE);
            put(CameraSettingsBase.Key.BACK_SMART_BEAUTY_LEVEL, EVENT_AUTO_BEAUTY_LEVEL);
            put(CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL, EVENT_AUTO_BEAUTY_LEVEL);
            // The RESHAPE_CHEEK keys resolve to the jawline id "2041"; the other reshape keys map
            // to the photo id of the same feature.
            put(CameraSettingsBase.Key.BACK_RESHAPE_CHEEK_LEVEL, EVENT_PHOTO_JAWLINE_LEVEL);
            put(CameraSettingsBase.Key.FRONT_RESHAPE_CHEEK_LEVEL, EVENT_PHOTO_JAWLINE_LEVEL);
            put(CameraSettingsBase.Key.BACK_RESHAPE_CHIN_LEVEL, EVENT_PHOTO_CHIN_LEVEL);
            put(CameraSettingsBase.Key.FRONT_RESHAPE_CHIN_LEVEL, EVENT_PHOTO_CHIN_LEVEL);
            put(CameraSettingsBase.Key.BACK_RESHAPE_EYES_LEVEL, EVENT_PHOTO_EYES_LEVEL);
            put(CameraSettingsBase.Key.FRONT_RESHAPE_EYES_LEVEL, EVENT_PHOTO_EYES_LEVEL);
            put(CameraSettingsBase.Key.BACK_RESHAPE_NOSE_LEVEL, EVENT_PHOTO_NOSE_LEVEL);
            put(CameraSettingsBase.Key.FRONT_RESHAPE_NOSE_LEVEL, EVENT_PHOTO_NOSE_LEVEL);
            put(CameraSettingsBase.Key.BACK_RESHAPE_LIP_LEVEL, EVENT_PHOTO_LIPS_LEVEL);
            put(CameraSettingsBase.Key.FRONT_RESHAPE_LIP_LEVEL, EVENT_PHOTO_LIPS_LEVEL);
            put(CameraSettingsBase.Key.BACK_SLIM_FACE_LEVEL, EVENT_PHOTO_SLIM_FACE_LEVEL);
            put(CameraSettingsBase.Key.FRONT_SLIM_FACE_LEVEL, EVENT_PHOTO_SLIM_FACE_LEVEL);
            put(CameraSettingsBase.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, EVENT_PHOTO_BEAUTY_TONE_LEVEL);
            put(CameraSettingsBase.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, EVENT_PHOTO_BEAUTY_TONE_LEVEL);
            put(CameraSettingsBase.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, EVENT_PHOTO_BEAUTY_SMOOTHNESS_LEVEL);
            put(CameraSettingsBase.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, EVENT_PHOTO_BEAUTY_SMOOTHNESS_LEVEL);
            put(CameraSettingsBase.Key.BACK_LARGE_EYES_LEVEL, EVENT_PHOTO_EYES_LEVEL);
            put(CameraSettingsBase.Key.FRONT_LARGE_EYES_LEVEL, EVENT_PHOTO_EYES_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, EVENT_VIDEO_SKIN_TONE_LEVEL);
            put(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL, EVENT_VIDEO_SKIN_TONE_LEVEL);
            put(CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, EVENT_LIVE_FOCUS_BACK_BOKEH_EFFECT_SELECT_OPTION);
            put(CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, EVENT_LIVE_FOCUS_FRONT_BOKEH_EFFECT_SELECT_OPTION);
            // Each SINGLE_BOKEH_* key in this table resolves to the FRONT live focus id of the
            // same effect.
            put(CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, EVENT_LIVE_FOCUS_FRONT_BOKEH_EFFECT_SELECT_OPTION);
            put(CameraSettingsBase.Key.BACK_BOKEH_LENS_EFFECT_LEVEL, EVENT_LIVE_FOCUS_BACK_BOKEH_BLUR_LEVEL);
            put(CameraSettingsBase.Key.FRONT_BOKEH_LENS_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_BLUR_LEVEL);
            put(CameraSettingsBase.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_BLUR_LEVEL);
            put(CameraSettingsBase.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL, EVENT_LIVE_FOCUS_BACK_BOKEH_SPIN_LEVEL);
            put(CameraSettingsBase.Key.FRONT_BOKEH_SPIN_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_SPIN_LEVEL);
            put(CameraSettingsBase.Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_SPIN_LEVEL);
            put(CameraSettingsBase.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL, EVENT_LIVE_FOCUS_BACK_BOKEH_ZOOM_LEVEL);
            put(CameraSettingsBase.Key.FRONT_BOKEH_ZOOM_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_ZOOM_LEVEL);
            put(CameraSettingsBase.Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_ZOOM_LEVEL);
            put(CameraSettingsBase.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, EVENT_LIVE_FOCUS_BACK_BOKEH_COLOR_POINT_LEVEL);
            put(CameraSettingsBase.Key.FRONT_BOKEH_COLOR_POP_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_COLOR_POINT_LEVEL);
            put(CameraSettingsBase.Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_COLOR_POINT_LEVEL);
            put(CameraSettingsBase.Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, EVENT_LIVE_FOCUS_BACK_BOKEH_BIG_BOKEH_LEVEL);
            put(CameraSettingsBase.Key.FRONT_BOKEH_BIG_BOKEH_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_BIG_BOKEH_LEVEL);
            put(CameraSettingsBase.Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, EVENT_LIVE_FOCUS_FRONT_BOKEH_BIG_BOKEH_LEVEL);
            put(CameraSettingsBase.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, EVENT_LIVE_FOCUS_SKIN_TONE_LEVEL);
            put(CameraSettingsBase.Key.FRONT_LIVE_FOCUS_SKIN_TONE_LEVEL, EVENT_LIVE_FOCUS_SKIN_TONE_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, EVENT_LIVE_FOCUS_VIDEO_BACK_SELECT_OPTION);
            put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, EVENT_LIVE_FOCUS_VIDEO_FRONT_SELECT_OPTION);
            put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL, EVENT_LIVE_FOCUS_VIDEO_BACK_BLUR_LEVEL);
            put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL, EVENT_LIVE_FOCUS_VIDEO_FRONT_BLUR_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, EVENT_LIVE_FOCUS_VIDEO_BACK_COLOR_POINT_LEVEL);
            put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, EVENT_LIVE_FOCUS_VIDEO_FRONT_COLOR_POINT_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, EVENT_LIVE_FOCUS_VIDEO_BACK_BIG_BOKEH_LEVEL);
            put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, EVENT_LIVE_FOCUS_VIDEO_FRONT_BIG_BOKEH_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, EVENT_LIVE_FOCUS_VIDEO_BACK_GLITCH_LEVEL);
            put(CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, EVENT_LIVE_FOCUS_VIDEO_FRONT_GLITCH_LEVEL);
            put(CameraSettingsBase.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, EVENT_BODY_WHOLE_BODY_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, EVENT_BODY_WHOLE_BODY_LEVEL);
            put(CameraSettingsBase.Key.BACK_PHOTO_BODY_HEAD_LEVEL, EVENT_BODY_HEAD_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BODY_HEAD_LEVEL, EVENT_BODY_HEAD_LEVEL);
            put(CameraSettingsBase.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, EVENT_BODY_SHOULDERS_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, EVENT_BODY_SHOULDERS_LEVEL);
            put(CameraSettingsBase.Key.BACK_PHOTO_BODY_WAIST_LEVEL, EVENT_BODY_WAIST_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BODY_WAIST_LEVEL, EVENT_BODY_WAIST_LEVEL);
            put(CameraSettingsBase.Key.BACK_PHOTO_BODY_HIPS_LEVEL, EVENT_BODY_HIPS_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BODY_HIPS_LEVEL, EVENT_BODY_HIPS_LEVEL);
            put(CameraSettingsBase.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, EVENT_BODY_LEGS_THICKNESS_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, EVENT_BODY_LEGS_THICKNESS_LEVEL);
            put(CameraSettingsBase.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, EVENT_BODY_LEGS_LENGTH_LEVEL);
            put(CameraSettingsBase.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, EVENT_BODY_LEGS_LENGTH_LEVEL);
            // The only boolean-type status key in this table; its id "0144" is returned for either
            // camera.
            put(CameraSettingsBase.Key.MOTION_PHOTO, EVENT_MOTION_PHOTO);
            put(CameraSettingsBase.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, EVENT_REAR_HYPER_LAPSE_VIDEO_SIZE);
            put(CameraSettingsBase.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, EVENT_FRONT_HYPER_LAPSE_VIDEO_SIZE);
            put(CameraSettingsBase.Key.MULTI_RECORDING_TYPE, EVENT_DIRECTORS_VIEW_SELECT_VIEW);
            put(CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, EVENT_PROVIDEO_VIDEO_RATIO);
            put(CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, EVENT_PROVIDEO_VIDEO_SIZE);
        }
    };

    // Scene id -> scene optimizer detail
    private static final Map<Integer, String> mSceneEventDetailMap = new HashMap<Integer, String>() {
        {
            // Scene id to scene-optimizer detail. The pairs follow no arithmetic rule, so a new
            // scene id has to be added here by hand or getDetailBySceneEvent reports "invalid".
            // Several ids share a detail: 6, 7 and 8 all give "10", and 17, 34 and 35 give "13".
            // Id 39, negative ids and ids above 42 have no entry.
            put(0, "0");
            put(1, "6");
            put(2, "28");
            put(3, "3");
            put(4, "21");
            put(5, "22");
            put(6, "10");
            put(7, "10");
            put(8, "10");
            put(9, "24");
            put(10, "11");
            put(11, "8");
            put(12, "9");
            put(13, "14");
            put(14, "30");
            put(15, "15");
            put(16, "24");
            put(17, "13");
            // Keys are placed beside the scene whose detail they share rather than in numeric
            // order. HashMap ignores insertion order, so the placement has no effect on lookups.
            put(34, "13");
            put(35, "13");
            put(18, "27");
            // Scene 28 gives "27", the same detail as 18, and is listed here for that reason
            // rather than in numeric order.
            put(28, "27");
            put(19, "16");
            put(20, "17");
            put(21, "23");
            put(22, "2");
            put(23, "5");
            put(24, "4");
            put(25, "29");
            put(26, "20");
            put(27, "7");
            put(29, "18");
            put(30, "19");
            put(31, "22");
            put(32, "9");
            put(33, "9");
            put(36, "25");
            put(37, "25");
            put(38, "1");
            put(40, "26");
            put(41, "26");
            put(42, "30");
        }
    };

    /**
     * Looked up by getDetailByShootingModeCommandId; a CommandId without an entry returns null.
     */
    private static final Map<CommandId, String> mDetailByShootingModeCommandIdMap = new HashMap<CommandId, String>() {
        {
            put(CommandId.SHOOTING_MODE_FOOD, CAMERA_FOOD);
            put(CommandId.SHOOTING_MODE_PRO, CAMERA_PRO);
            put(CommandId.SHOOTING_MODE_PANORAMA, CAMERA_PANORAMA);
            put(CommandId.SHOOTING_MODE_LIVE_FOCUS, CAMERA_LIVE_FOCUS);
            put(CommandId.SHOOTING_MODE_PHOTO, CAMERA_PHOTO);
            put(CommandId.SHOOTING_MODE_VIDEO, CAMERA_VIDEO);
            put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, CAMERA_SUPER_SLOW);
            put(CommandId.SHOOTING_MODE_SLOW_MOTION, CAMERA_SLOW_MOTION);
            put(CommandId.SHOOTING_MODE_HYPER_LAPSE, CAMERA_CALNELIA);
            put(CommandId.SHOOTING_MODE_INSTAGRAM, CAMERA_INSTAGRAM);
            put(CommandId.SHOOTING_MODE_NIGHT, CAMERA_NIGHT);
            put(CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO, CAMERA_LIVE_FOCUS_VIDEO);
            put(CommandId.SHOOTING_MODE_MULTI_RECORDING, CAMERA_MULTI_RECORDING);
            put(CommandId.SHOOTING_MODE_SINGLE_TAKE_PHOTO, CAMERA_SINGLE_TAKE_PHOTO);
            // Single-take video resolves to the single-take photo detail "6", so the two modes are
            // not told apart by this detail.
            put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, CAMERA_SINGLE_TAKE_PHOTO);
            put(CommandId.SHOOTING_MODE_PRO_VIDEO, CAMERA_PRO_VIDEO);
        }
    };

    /**
     * Covers ten modes. Photo, video, super slow motion, pro video and both single-take commands
     * have no entry, so getDetailBySelectedMode returns null for them.
     */
    private static final Map<CommandId, String> mDetailBySelectedModeMap = new HashMap<CommandId, String>() {
        {
            put(CommandId.SHOOTING_MODE_FOOD, SELECTED_MODE_FOOD);
            put(CommandId.SHOOTING_MODE_NIGHT, SELECTED_MODE_NIGHT);
            put(CommandId.SHOOTING_MODE_PANORAMA, SELECTED_MODE_PANORAMA);
            put(CommandId.SHOOTING_MODE_PRO, SELECTED_MODE_PRO);
            put(CommandId.SHOOTING_MODE_LIVE_FOCUS, SELECTED_MODE_LIVE_FOCUS);
            put(CommandId.SHOOTING_MODE_SLOW_MOTION, SELECTED_MODE_SLOW_MOTION);
            put(CommandId.SHOOTING_MODE_HYPER_LAPSE, SELECTED_MODE_CALNELIA);
            put(CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO, SELECTED_MODE_LIVE_FOCUS_VIDEO);
            put(CommandId.SHOOTING_MODE_INSTAGRAM, SELECTED_MODE_INSTAGRAM);
            put(CommandId.SHOOTING_MODE_MULTI_RECORDING, SELECTED_MODE_MULTI_RECORDING);
        }
    };

    /**
     * Values returned by getRecordingInputType: "1" for any input other than VOLUME_KEY ("2") and
     * VOICE_COMMAND ("3").
     */
    public static final String RECORDING_BY_SHUTTER_BUTTON = "1";
    public static final String RECORDING_BY_VOLUME_KEY = "2";


    public static final String RECORDING_BY_VOICE_COMMAND = "3";

    /**
     * QR type details; neither this one nor the other QR_TYPE_* constants is referenced by a
     * method in this class.
     */
    public static final String QR_TYPE_URL = "1";
    /**
     * Equal in value to the literals getDetailByBurstCaptureInputType returns: "2" for BLE_SPEN
     * and "1" otherwise.
     */
    public static final String BURST_CAPTURE_BY_SHUTTER_BUTTON = "1";
    public static final String BURST_CAPTURE_BY_BLE_SPEN = "2";

    /**
     * Returned by getCaptureInputType, together with the "5", "6" and "7" values further down.
     * CAPTURE_BY_FLOATING_SHUTTER "4" is not returned by that method.
     */
    public static final String CAPTURE_BY_SHUTTER_BUTTON = "1";
    public static final String CAPTURE_BY_VOLUME_KEY = "2";
    public static final String CAPTURE_BY_VOICE_COMMAND = "3";

    public static final String CAMERA_LAUNCH_BY_MAIN = "1";
    public static final String CAMERA_LAUNCH_QUICK_LAUNCH_BY_POWER_BUTTON = "2";
    public static final String CAMERA_LAUNCH_BY_MMS = "3";
    /**
     * Returned by getZoomInputType: GESTURE gives "1", BLE_SPEN "2", VOLUME_KEY "3" and
     * SCREEN_TOUCH "4".
     */
    public static final String ZOOM_BY_PINCH_ZOOM = "1";
    public static final String ZOOM_BY_BT_PEN = "2";
    public static final String ZOOM_BY_VOLUME_KEY = "3";
    public static final String ZOOM_BY_ZOOM_BAR = "4";
    public static final String CAPTURE_BY_FLOATING_SHUTTER = "4";
    public static final String CAPTURE_BY_BLE_SPEN = "5";
    public static final String CAPTURE_BY_WELNETIX_COMMAND = "6";
    public static final String CAPTURE_BY_PALM_DETECTION = "7";
    /**
     * QR types run from "0" to "18", with product "98" and ISBN "99" set apart at the end.
     */
    public static final String QR_TYPE_NONE = "0";
    public static final String QR_TYPE_PLAY_STORE = "2";
    public static final String QR_TYPE_PHONE_NUMBER = "3";
    public static final String QR_TYPE_TEXT = "4";
    public static final String QR_TYPE_SMS = "5";

    public static final String QR_TYPE_EMAIL      = "6";
    public static final String QR_TYPE_CONTACTS     = "7";
    public static final String QR_TYPE_CALENDAR   = "8";
    public static final String QR_TYPE_WIFI       = "9";
    public static final String QR_TYPE_MAP        = "10";
    public static final String QR_TYPE_SAMSUNG_PAY = "11";
    public static final String QR_TYPE_SAMSUNG_IOT = "12";
    public static final String QR_TYPE_SAMSUNG_HEALTH = "13";
    public static final String QR_TYPE_SAMSUNG_CMC = "14";
    public static final String QR_TYPE_ESIM_GALAXY_WEARABLE = "15";
    public static final String QR_TYPE_ESIM_SIM_CARD_MANAGER = "16";
    public static final String QR_TYPE_INSTAGRAM = "17";
    public static final String QR_TYPE_FACEBOOK = "18";

    public static final String QR_TYPE_PRODUCT  = "98";
    public static final String QR_TYPE_ISBN     = "99";

    /**
     * Private so the class is used only through its static members; no instance is created here.
     */
    private SamsungAnalyticsLogIdMap() {
    }

    /**
     * Chooses a lens string from a zoom value and a threshold array; the results equal the
     * LENS_TYPE_* values. Example: thresholds {1000, 2500, 12000}. Zoom 800 gives "3". Zoom 5000
     * gives "2", since the threshold kept is 12000. Zoom 12000 gives "4". A null or empty array
     * with zoom 1500 gives "2".
     */
    public static String getLensType(int[] wideLensThreshold, int zoomValue) {
        String lensStringValue = "2";
        // Below 1000 the threshold array is not read at all, so a null array is harmless on this
        // path.
        if (zoomValue < 1000) {
            lensStringValue = "3";
        } else if (wideLensThreshold != null) {
            int wideLensValue = 0;
            // Keeps the last value above 1000 in array order, not the largest. With {12000, 2500}
            // the kept threshold is 2500. A value of exactly 1000 is skipped because the test is
            // strict.
            for (int value : wideLensThreshold) {
                if (value > 1000) {
                    wideLensValue = value;
                }
            }

            // A kept value of 0 means no threshold exceeded 1000, and the default "2" stands.
            if (wideLensValue != 0 && zoomValue >= wideLensValue) {
                // Thresholds of 10000 or more yield "4", smaller ones "1"; both need the zoom to
                // be at or past the threshold.
                lensStringValue = wideLensValue >= 10000 ? "4" : "1";
            }
        }
        return lensStringValue;
    }

    /**
     * Maps the AE/AF UI state to SET_AF_AE, SET_AF or SET_AE. Any other state returns null, and a
     * null state throws NullPointerException because of the switch on an enum.
     */
    public static String getAfAe(AeAfManager.AeAfUiState aeAfUiState) {
        switch (aeAfUiState) {
            case AE_AF_LOCKED:
                return SET_AF_AE;
            case AF_LOCKED:
                return SET_AF;
            case AE_LOCKED:
                return SET_AE;
            default:
                return null;
        }
    }


    /**
     * Input types other than the four listed, such as VIEW_CLICK, return null without logging,
     * unlike getCaptureInputType.
     */
    public static String getZoomInputType(CameraContext.InputType inputType) {
        switch (inputType) {
            case GESTURE:
                return ZOOM_BY_PINCH_ZOOM;
            case BLE_SPEN:
                return ZOOM_BY_BT_PEN;
            case VOLUME_KEY:
                return ZOOM_BY_VOLUME_KEY;
            case SCREEN_TOUCH:
                return ZOOM_BY_ZOOM_BAR;
            default:
                return null;
        }
    }


    /**
     * Unlike the zoom and capture mappers, this one never returns null for a non-null input:
     * everything unlisted, including VIEW_CLICK, counts as the shutter button.
     */
    public static String getRecordingInputType(CameraContext.InputType inputType) {
        switch (inputType) {
            case VOLUME_KEY:
                return RECORDING_BY_VOLUME_KEY;
            case VOICE_COMMAND:
                return RECORDING_BY_VOICE_COMMAND;
            default:
                return RECORDING_BY_SHUTTER_BUTTON;
        }
    }

    /**
     * VIEW_CLICK and CAMERA_KEY both report the shutter button "1". Floating shutter "4" has no
     * case here.
     */
    public static String getCaptureInputType(CameraContext.InputType inputType) {
        switch (inputType) {
            case VIEW_CLICK:
            case CAMERA_KEY:
                return CAPTURE_BY_SHUTTER_BUTTON;
            case BLE_SPEN:
                return CAPTURE_BY_BLE_SPEN;
            case VOLUME_KEY:
                return CAPTURE_BY_VOLUME_KEY;
            case VOICE_COMMAND:
                return CAPTURE_BY_VOICE_COMMAND;
            case WELNETIX_COMMAND :
                return CAPTURE_BY_WELNETIX_COMMAND;
            case PALM_DETECTION:
                return CAPTURE_BY_PALM_DETECTION;
            default:
                // The switch has already dereferenced inputType, so toString() cannot see null
                // here. Types such as GESTURE or SCREEN_TOUCH end up on this branch and return
                // null.
                Log.e(TAG, "Wrong input type for capture : " + inputType.toString());
                return null;
        }
    }

    /**
     * Plain table lookup; RECORDING_MOTION_SPEED resolves here to the rear id regardless of
     * camera.
     */
    public static String getEventIdByCameraSetting(CameraSettingsBase.Key key) {
        return mEventIdByCameraSettingArray.get(key);
    }

    /**
     * mode 1 selects the rear hyper-lapse speed button "1502", and any other mode the front one
     * "1507". Other keys fall through to the one-argument lookup and ignore mode. The key is
     * compared with ==, so a null key reaches the table and returns null.
     */
    public static String getEventIdByCameraSetting(CameraSettingsBase.Key key, int mode) {
        if (key == CameraSettingsBase.Key.RECORDING_MOTION_SPEED) {
            if (mode == 1) {
                return EVENT_REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON;
            } else {
                return EVENT_FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON;
            }
        } else {
            return getEventIdByCameraSetting(key);
        }
    }

    /**
     * Plain table lookup; returns null for commands with no entry.
     */
    public static String getEventIdByCommandId(CommandId commandId) {
        return mEventIdByCommandIdArray.get(commandId);
    }

    /**
     * Same mode rule as the settings overload: for RECORDING_MOTION_SPEED_MENU, mode 1 gives
     * "1501" and any other value "1506". Every other command ignores mode.
     */
    public static String getEventIdByCommandId(CommandId commandId, int mode) {
        if (commandId == CommandId.RECORDING_MOTION_SPEED_MENU) {
            if (mode == 1) {
                return EVENT_REAR_SELECT_HYPER_LAPSE_SPEED_MENU;
            } else {
                return EVENT_FRONT_SELECT_HYPER_LAPSE_SPEED_MENU;
            }
        } else {
            return getEventIdByCommandId(commandId);
        }
    }

    /**
     * Depending on the dialog id, the event id can be changed.
     *
     * @param dialogId
     * @return the String value for positive event id.<br>
     */

    public static String getPositiveEventIdByDialogIdArray(CameraDialogManager.DialogId dialogId) {
        // Calling ordinal() on a null dialogId throws NullPointerException; a dialog with no entry
        // returns null.
        return mPositiveEventIdByDialogIdArray.get(dialogId.ordinal());
    }

    /**
     * Depending on the dialog id, the event id can be changed.
     *
     * @param dialogId
     * @return the String value for negative event id.<br>
     */

    public static String getNegativeEventIdByDialogIdArray(CameraDialogManager.DialogId dialogId) {
        // Null for CHECK_INSIDE_POCKET and GPS_EULA, which only the positive table lists.
        return mNegativeEventIdByDialogIdArray.get(dialogId.ordinal());
    }

    /**
     * Depending on the setting dialog id, the event id can be changed.
     *
     * @param dialogId
     * @return the String value for positive event id.<br>
     */
    public static String getPositiveEventIdBySettingDialogIdArray(CameraSettings.SettingDialogId dialogId) {
        // Both GPS EULA setting dialogs return "6311"; a null argument throws on ordinal().
        return mPositiveEventIdBySettingDialogIdArray.get(dialogId.ordinal());
    }

    /**
     * Depending on the setting dialog id, the event id can be changed.
     *
     * @param dialogId
     * @return the String value for negative event id.<br>
     */
    public static String getNegativeEventIdBySettingDialogIdArray(CameraSettings.SettingDialogId dialogId) {
        // Null for the GPS EULA setting dialogs, which have no negative entry.
        return mNegativeEventIdBySettingDialogIdArray.get(dialogId.ordinal());
    }

    /**
     * Get detail value using mapping table of scene id.
     *
     * @param sceneId
     * @return Scene optimizer detail, or "invalid" for an unknown scene id.
     */
    public static String getDetailBySceneEvent(int sceneId) {
        // The int is boxed to Integer for the lookup. No stored value is null, so the result is
        // never null: getDetailBySceneEvent(2) returns "28" and getDetailBySceneEvent(39) returns
        // "invalid".
        if (mSceneEventDetailMap.containsKey(sceneId)) {
            return mSceneEventDetailMap.get(sceneId);
        }
        return "invalid";
    }

    /**
     * Get detail value accoding to the shooting mode.
     *
     * @param commandId
     * @return the string value corresponding to the shooting mode.
     */
    public static String getDetailByShootingModeCommandId(CommandId commandId) {
        // The explicit null check returns the same result HashMap.get(null) would give here, since
        // no null key is stored.
        if (commandId == null) {
            return null;
        }
        return mDetailByShootingModeCommandIdMap.get(commandId);
    }

    /**
     * Define detail value to send logging event of Recording Time<br>
     *
     * @param recordingTime
     * @return recording time range
     */
    public static String getDetailByRecordingTime(long recordingTime) {
        // Treats the input as milliseconds. The cast applies to recordingTime before the division,
        // and the integer division truncates. Example: 60999 gives 60 s, which is "2". 61000 gives
        // 61 s, which is "3". A negative time falls into the first bucket "1".
        int seconds = (int) recordingTime / 1000;
        if (seconds <= 15) {
            return RECORDING_TIME_0S_TO_15S;
        } else if (seconds <= 60) {
            return RECORDING_TIME_15S_TO_60S;
        } else if (seconds <= 180) {
            return RECORDING_TIME_1M_TO_3M;
        } else if (seconds <= 600) {
            return RECORDING_TIME_3M_TO_10M;
        } else if (seconds <= 3600) {
            return RECORDING_TIME_10M_TO_60M;
        } else if (seconds <= 7200) {
            return RECORDING_TIME_1H_TO_2H;
        } else {
            return RECORDING_TIME_OVER_2H;
        }
    }

    /**
     * Define detail value of frc mode event.
     *
     * @param frcMode
     * @return frc time
     */

    public static String getDetailByFrcMode(int frcMode) {
        // Result table for the two device cases. If the max FRC time is 800, frcMode 1 gives "0.8"
        // and any other mode "0.4". Otherwise frcMode 1 gives "0.4" and any other mode "0.2".
        String value = SUPER_SLOW_MOTION_FRC_TIME_0_4;
        // Reads the device's integer feature value on every call; only equality with 800 matters,
        // and any other number takes the second branch.
        int frcTime = Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME);
        if (frcTime == 800) {
            if (frcMode == 1) {
                value = SUPER_SLOW_MOTION_FRC_TIME_0_8;
            }
        } else {
            if (frcMode != 1) {
                value = SUPER_SLOW_MOTION_FRC_TIME_0_2;
            }
        }

        return value;
    }

    /**
     * Get detail value accoding to the selected mode.
     *
     * @param commandId
     * @return the string value corresponding to the selected mode.
     */
    public static String getDetailBySelectedMode(CommandId commandId) {
        // Returns null for a null command or for one of the modes not in mDetailBySelectedModeMap.
        if (commandId == null) {
            return null;
        }
        return mDetailBySelectedModeMap.get(commandId);
    }

    /**
     * Define detail value to send logging event of burst capture inputType<br>
     *
     * @param inputType
     * @return detail. 1 = shutter button, 2 = BLE S Pen
     */
    public static String getDetailByBurstCaptureInputType(CameraContext.InputType inputType) {
        // Returns the same values as BURST_CAPTURE_BY_BLE_SPEN and
        // BURST_CAPTURE_BY_SHUTTER_BUTTON, written as literals. A null input throws because of the
        // enum switch.
        switch (inputType) {
            case BLE_SPEN:
                return "2";
            default:
                return "1";
        }
    }

    /**
     * Get detail for screen id.
     *
     * @param mode
     * @param isBackCamera 1 for the back camera
     * @return screen id. If null error return null.
     */
    public static String getScreenIdByShootingModeId(int mode, int isBackCamera) {
        // Mode numbers not listed, for example 2, log an error and return null. Panorama, food,
        // pro, slow motion, super slow motion, more, multi recording, pro video and mode 30 ignore
        // isBackCamera. The other modes choose a rear or front screen from it.
        String screenId = null;
        switch (mode) {
            case 0: // photo
                screenId = isBackCamera == 1 ?
                        SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_PHOTO :
                        SamsungAnalyticsLogIdMap.SCREEN_FRONT_SHOOTINGMODE_PHOTO;
                break;
            case 1: // video
                screenId = isBackCamera == 1 ?
                        SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_VIDEO :
                        SamsungAnalyticsLogIdMap.SCREEN_FRONT_SHOOTINGMODE_VIDEO;
                break;
            case 18: // night
                screenId = isBackCamera == 1 ?
                        SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_NIGHT :
                        SamsungAnalyticsLogIdMap.SCREEN_FRONT_SHOOTINGMODE_NIGHT;
                break;
            case 5: // panorama
                screenId = SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_PANORAMA;
                break;
            // This case tests isBackCamera == 0 while the other cases test == 1. Any value other
            // than 0 and 1, for example 2, gives the rear live focus screen "111" here but the
            // front screen in the other cases, e.g. "201" for mode 0.
            case 28: // live focus
                screenId = isBackCamera == 0 ?
                        SamsungAnalyticsLogIdMap.SCREEN_FRONT_SHOOTINGMODE_LIVE_FOCUS :
                        SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_LIVE_FOCUS;
                break;
            // Mode 30 returns the front live focus screen "203" whatever isBackCamera holds.
            case 30:
                screenId = SamsungAnalyticsLogIdMap.SCREEN_FRONT_SHOOTINGMODE_LIVE_FOCUS;
                break;
            case 13: // food
                screenId = SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_FOOD;
                break;
            case 3: // pro
                screenId = SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_PRO;
                break;
            case 11: // slow motion
                screenId = SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_SLOW_MOTION;
                break;
            case 29: // super slow motion
                screenId = SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_SUPER_SLOW_MOTION;
                break;
            case 12: // hyper lapse
                if (isBackCamera == 1) {
                    screenId = SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_CALNELIA;
                } else {
                    screenId = SamsungAnalyticsLogIdMap.SCREEN_FRONT_SHOOTINGMODE_CALNELIA;
                }
                break;
            case 31: // instagram
                screenId = isBackCamera == 1 ?
                        SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_INSTAGRAM :
                        SamsungAnalyticsLogIdMap.SCREEN_FRONT_SHOOTINGMODE_INSTAGRAM;
                break;
            case 32: // live focus video
                screenId = isBackCamera == 1 ?
                        SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_LIVE_FOCUS_VIDEO :
                        SamsungAnalyticsLogIdMap.SCREEN_FRONT_SHOOTINGMODE_LIVE_FOCUS_VIDEO;
                break;
            // Mode 37 falls through to the same branch as 34, so both yield "801" for the rear
            // camera and "803" for the front.
            case 34: // single take
            case 37:
                screenId = isBackCamera == 1 ?
                        SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_SINGLE_TAKE :
                        SamsungAnalyticsLogIdMap.SCREEN_FRONT_SHOOTINGMODE_SINGLE_TAKE;
                break;
            case 35: // more
                screenId = SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_MORE;
                break;
            case 33: // multi recording
                screenId = SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_MULTI_RECORDING;
                break;
            case 36: // pro video
                screenId = SamsungAnalyticsLogIdMap.SCREEN_REAR_SHOOTINGMODE_PRO_VIDEO;
                break;
            // screenId is already null from its initializer; the assignment only makes the error
            // path explicit before logging.
            default:
                screenId = null;
                Log.e(TAG, "No screen id is defined with this shooting mode, Failed! : " + mode);
        }
        return screenId;
    }

    /**
     * Type 0 gives "2" and any other value gives "1", the values of LENS_WIDE and LENS_NORMAL
     * respectively.
     */
    public static String getEventFrontAngleType(int type) {
        if (type == 0) {
            return "2";
        }
        return "1";
    }

    /**
     * Uses == comparisons instead of a switch, so a null inputType does not throw and returns "4".
     * Example: GESTURE with eventId "2013" gives "4", GESTURE with "2012" gives "5", VOLUME_KEY
     * with "2013" gives "5", VOLUME_KEY with anything else gives "6". Other input types return
     * null.
     */
    public static String getDetailByFrontAngleChangeInputType(CameraContext.InputType inputType, String eventId) {
        if (inputType == null) {
            return FRONT_ANGLE_CHANGE_BY_PINCH;

        } else if (inputType == CameraContext.InputType.VIEW_CLICK) {
            return FRONT_ANGLE_CHANGE_BY_TAP;
        } else if (inputType == CameraContext.InputType.BLE_SPEN) {
            return FRONT_ANGLE_CHANGE_BY_SPEN;
        } else if (inputType == CameraContext.InputType.WELNETIX_COMMAND) {
            return FRONT_ANGLE_CHANGE_BY_WELNETIX;
        } else if (inputType == CameraContext.InputType.GESTURE) {
            // equals is called on the constant, so a null eventId does not throw and takes the
            // else branch.
            if (EVENT_FRONT_NORMAL_ANGLE.equals(eventId)) {
                return FRONT_ANGLE_CHANGE_BY_SMART_SELFIE_ANGLE;
            } else {
                return FRONT_ANGLE_CHANGE_BY_PINCH_WIDE;
            }
        } else if (inputType == CameraContext.InputType.VOLUME_KEY) {
            if (EVENT_FRONT_NORMAL_ANGLE.equals(eventId)) {
                return FRONT_ANGLE_CHANGE_BY_VOLUME_KEY;
            } else {
                return FRONT_ANGLE_CHANGE_BY_VOLUME_KEY_WIDE;
            }
        }

        return null;
    }

    /**
     * Package-private getters that return the status arrays themselves rather than copies.
     */
    static CameraSettingsBase.Key[] getStatusSettingKeyArrayStringType() {
        return mStatusSettingKeyArrayStringType;
    }

    static CommandId[] getStatusModeListArrayBooleanType() {
        return mStatusModeListArrayBooleanType;
    }

    static CameraSettingsBase.Key[] getStatusSettingKeyArrayBooleanType() {
        return mStatusSettingKeyArrayBooleanType;
    }

    /**
     * Only four input types have cases. Every other type falls out of the switch to the
     * shutter-button default "1", and a null argument throws because of the enum switch.
     */
    public static String getDetailBySwitchCameraInputType(CameraContext.InputType switchCameraInputType) {
        switch (switchCameraInputType) {
            case VIEW_CLICK:
                return SWITCH_CAMERA_BY_BUTTON;
            case BLE_SPEN:
                return SWITCH_CAMERA_BY_SPEN;
            case GESTURE:
                return SWITCH_CAMERA_BY_GESTURE;
            case FUNCTION_KEY_DOUBLE_CLICK:
                return SWITCH_CAMERA_BY_DOUBLE_CLICK;
        }
        return SWITCH_CAMERA_BY_BUTTON;
    }

    /**
     * Converts a timer mode number to the TIMER_* detail; the mapping is traced on TIMER_OFF
     * above.
     */
    public static String getDetailByTimerMode(int timerMode) {

        switch (timerMode) {
            case 1:
                return TIMER_2S;
            case 2:
                return TIMER_5S;
            case 3:
                return TIMER_10S;
            default:
                return TIMER_OFF;
        }

    }

    /**
     * Returns SAVE_AS_FLIPPED_ON "2" for data 1 and SAVE_AS_FLIPPED_OFF "1" for any other value,
     * including 0 and negatives.
     */
    public static String getSaveAsFlipped(int data) {
        String temp = "1";
        if (data == 1) {
            temp = "2";
        }
        return temp;
    }


}
