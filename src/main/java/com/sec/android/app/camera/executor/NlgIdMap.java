/*
 * Keeps a fixed table that maps integer ids to ScreenParam triples (parameter name, attribute
 * name, attribute value), plus helpers that build the same kind of triple from a result type code.
 * checkGroupTypeStateByStateId sorts a state id into one of the NLG_TYPE_* groups. The caller then
 * either looks up a prepared triple by id through get, or builds one through
 * getNlgScreenParamByParamName or getNlgScreenParamWithSetting from a name or setting index and
 * one of the NLG_ERROR_* or NLG_NORMAL_RESULT codes. getNlgResultParam pairs a speech key with a
 * localized title that it reaches through CommandIdMap and ResourceIDMap. The table is a static
 * SparseArray filled once by the class's static initializer, so it is complete before any static
 * method here returns.
 */
package com.sec.android.app.camera.executor;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;

/**
 * Every field and method is static and both nested classes are static, so callers use the class
 * without creating an instance.
 */
public class NlgIdMap {

    /**
     * Log tag shared by the SemLog call in checkGroupTypeStateByStateId and the Log.v calls in the
     * two builder methods.
     */
    private static final String TAG = "NlgIdMap";

    /**
     * Parameter and attribute words that end up in ScreenParam fields. The public ones are also
     * available to other classes as parameter names, while the private ones are used only by the
     * table below. The two builder methods spell "Exist", "AlreadySet", "Valid", "Available",
     * "yes" and "no" as literals, so editing a constant here does not change what those methods
     * produce.
     */
    public static final String NLG_STRING_MODE = "Mode";
    private static final String NLG_STRING_EXIST = "Exist";
    private static final String NLG_STRING_DOWNLOADABLE = "Downloadable";
    private static final String NLG_STRING_ALREADY_SET = "AlreadySet";
    private static final String NLG_STRING_TYPE = "Type";
    private static final String NLG_STRING_VALID = "Valid";
    private static final String NLG_STRING_AVAILABLE = "Available";

    /**
     * Parameter name for the mode already in use, as distinct from "Mode", which the table uses
     * for a requested mode.
     */
    public static final String NLG_STRING_CURRENT_MODE = "CurrentMode";

    public static final String NLG_STRING_CAMERA_MODE = "CameraMode";
    public static final String NLG_STRING_FRONT_MODE = "FrontMode";
    public static final String NLG_STRING_REAR_MODE = "RearMode";
    public static final String NLG_STRING_MEMORY_CARD = "MemoryCard";

    /**
     * "Filter" is used for a requested filter and "CurrentFilter" for the one already applied.
     * "Value" appears only in the two CAMERA_MODE_VALUE_* entries.
     */
    public static final String NLG_STRING_FILTER = "Filter";
    private static final String NLG_STRING_VALUE = "Value";
    public static final String NLG_STRING_CURRENT_FILTER = "CurrentFilter";
    private static final String NLG_STRING_ADJUST_AVAILABLE = "AdjustAvailable";
    private static final String NLG_STRING_EDITABLE = "Editable";

    public static final String NLG_STRING_PRO_SETTING = "ProSetting";

    public static final String NLG_STRING_PICTURE_SIZE = "PictureSize";
    public static final String NLG_STRING_VIDEO_SIZE = "VideoSize";

    /**
     * Attribute values are lowercase, unlike the capitalized "Picture" and "Video" values further
     * down.
     */
    private static final String NLG_STRING_YES = "yes";
    private static final String NLG_STRING_NO = "no";
    private static final String NLG_STRING_REAR = "rear";
    private static final String NLG_STRING_FRONT = "front";

    /**
     * Used only by MEMORY_CARD_INSERTED_NO. No "yes" counterpart is registered.
     */
    private static final String NLG_STRING_INSERTED = "Inserted";

    public static final String NLG_STRING_SELFIE_MODE = "SelfieMode";
    public static final String NLG_STRING_REMOVE_EFFECT = "RemoveEffect";

    public static final String NLG_STRING_LAUNCH_CAMERA_SETTING = "CameraSetting";
    public static final String NLG_STRING_CAMERA_MODE_EDIT = "CameraModeEdit";

    public static final String NLG_STRING_SHOOTING_METHOD = "ShootingMethod";
    public static final String NLG_STRING_CONTINUOUS_SHOT = "ContinuousShot";
    public static final String NLG_STRING_BASIC_FILTER_SETTING = "BasicFilterSetting";
    public static final String NLG_STRING_BEAUTY_FILTER_SETTING = "BeautyFilterSetting";
    public static final String NLG_STRING_LIVE_STICKER_SETTING = "LiveStickerSetting";

    public static final String NLG_STRING_ZOOM = "Zoom";

    public static final String NLG_STRING_SHOOTING_MODE = "ShootingMode";

    public static final String NLG_STRING_LIVE_FOCUS_MODE = "LiveFocusMode";

    public static final String NLG_STRING_RECENT_FILTER = "RecentFilter";

    public static final String NLG_STRING_RECENT_STICKER = "RecentSticker";
    public static final String NLG_STRING_FRONT_LIVE_FOCUS_MODE = "FrontLiveFocusMode";


    public static final String NLG_STRING_BEAUTY_SETTING = "BeautySetting";

    public static final String NLG_STRING_ANTI_FOG_SETTING = "AntiFogSetting";

    public static final String NLG_STRING_GRID_LINES_SETTING = "GridlinesSetting";

    public static final String NLG_STRING_TIMER_SETTING = "TimerSetting";

    public static final String NLG_STRING_VOLUME_KEY_FUNCTION_SETTING = "VolumekeyFunctionSetting";

    public static final String NLG_STRING_CALNELIA_SETTING = "CalneLiaSetting";
    public static final String NLG_STRING_QUICK_LAUNCH_SELECT_SETTING = "QuickLaunchSelectSetting";
    /**
     * "Picture" and "Video" are the only non-yes/no, non-front/rear attribute values, and only
     * SHOOTING_MODE_TYPE_* use them.
     */
    private static final String NLG_STRING_PICTURE = "Picture";
    private static final String NLG_STRING_VIDEO = "Video";
    public static final String NLG_STRING_APPLIED_EFFECT = "AppliedEffect";

    /**
     * Result type codes read by the two builder methods. Only 1, 2, 6, 8 and 100 produce a
     * ScreenParam there. 0 and the other codes make both builders return null.
     */
    public static final int NLG_ERROR_NONE = 0;
    /**
     * Kept apart from the error range 1–13. Both builders turn it into AlreadySet/no, which is the
     * opposite of NLG_ERROR_ALREADY_SET's AlreadySet/yes.
     */
    public static final int NLG_NORMAL_RESULT = 100;
    public static final int NLG_ERROR_NO_PARAMETER = 1;
    public static final int NLG_ERROR_ALREADY_SET = 2;
    public static final int NLG_ERROR_NOT_IN_CURRENT_LIST = 3;
    public static final int NLG_ERROR_CAMERA_TYPE_MISMATCH = 4;
    public static final int NLG_ERROR_NEED_TO_DOWNLOAD = 5;
    public static final int NLG_ERROR_INVALID_PARAMETER = 6;
    public static final int NLG_ERROR_CANNOT_EXECUTE_WITH_CURRENT_MODE = 7;
    public static final int NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING = 8;
    public static final int NLG_ERROR_CANNOT_ADJUST = 9;
    public static final int NLG_ERROR_CANNOT_EDIT_IN_REQUESTED_MODE = 10;
    public static final int NLG_ERROR_CANNOT_EDIT_IN_CURRENT_MODE = 11;
    public static final int NLG_ERROR_CANNOT_CAPTURE_AS_SHORT_PRESS = 12;
    public static final int NLG_ERROR_CAMERA_MODE_MISMATCH = 13;
    /**
     * Group types returned by checkGroupTypeStateByStateId. NLG_TYPE_UNKNOWN shares the value 0
     * with NLG_ERROR_NONE, but the two sets are never compared with each other in this class.
     */
    public static final int NLG_TYPE_UNKNOWN = 0;
    public static final int NLG_TYPE_CHANGE_SHOOTING_MODE = 1;
    public static final int NLG_TYPE_SET_PARAM_NAME_BY_STATE_NAME = 2;
    public static final int NLG_TYPE_SWITCH_CAMERA = 3;
    public static final int NLG_TYPE_EXECUTE_WITH_CURRENT_MODE = 4;
    public static final int NLG_TYPE_SCREEN_PARAMETER_NONE = 5;
    public static final int NLG_TYPE_SET_EFFECT_AND_CATEGORY = 6;
    public static final int NLG_TYPE_SET_EFFECT_AND_DETAIL_SETTING = 7;
    public static final int NLG_TYPE_SET_PICTURE_RESOLUTION = 8;
    public static final int NLG_TYPE_SET_VIDEO_RESOLUTION = 9;
    public static final int NLG_TYPE_SET_PRO_FILTER = 10;
    public static final int NLG_TYPE_CHANGE_STORAGE = 11;
    public static final int NLG_TYPE_SET_PARAM_NAME_WITH_SETTING = 12;
    public static final int NLG_TYPE_SHOOTING_SELECT = 13;
    public static final int NLG_TYPE_REMOVE_EFFECT = 14;
    public static final int NLG_TYPE_LAUNCH_CAMERA_SETTING = 15;
    public static final int NLG_TYPE_EDIT_MODE = 16;
    public static final int NLG_TYPE_SET_WAY_TO_TAKE_PICTURES_SETTING = 17;
    public static final int NLG_TYPE_BASIC_FILTER_SETTING = 18;
    public static final int NLG_TYPE_BEAUTY_FILTER_SETTING = 19;
    public static final int NLG_TYPE_LIVE_STICKER_SETTING = 20;
    public static final int NLG_TYPE_ZOOM_LEVEL = 21;
    public static final int NLG_TYPE_ADD_SHORTCUT_ON_HOME_SCREEN = 22;
    public static final int NLG_TYPE_LIVE_FOCUS_BLUR_LEVEL = 23;
    public static final int NLG_TYPE_FRONT_LIVE_FOCUS_BLUR_LEVEL = 24;

    /**
     * Keys into mNlgScreenParamDepot. They are not declared in numeric order, and the yes/no
     * numbering is not consistent across pairs; for example, CURRENT_FILTER_ADJUST_AVAILABLE_YES
     * is 23 while its NO is 22. Always look keys up by constant, not by arithmetic on a neighbour.
     */
    public static final int CAMERA_MODE_VALUE_FRONT = 35;
    public static final int CAMERA_MODE_VALUE_REAR = 36;

    /**
     * The pro-setting, picture-size and video-size keys cover 26–34 and 42–47.
     * VIDEO_SIZE_AVAILABLE_NO sits at 47, away from the rest of its group.
     */
    public static final int PRO_SETTING_EXIST_NO = 42;
    public static final int PRO_SETTING_VALID_NO = 43;
    public static final int PRO_SETTING_ALREADY_SET_YES = 44;
    public static final int PRO_SETTING_ALREADY_SET_NO = 45;
    public static final int PRO_SETTING_EDITABLE_NO = 46;
    public static final int PICTURE_SIZE_EXIST_NO = 26;
    public static final int PICTURE_SIZE_VALID_NO = 27;
    public static final int PICTURE_SIZE_ALREADY_SET_YES = 28;
    public static final int PICTURE_SIZE_ALREADY_SET_NO = 29;
    public static final int PICTURE_SIZE_AVAILABLE_NO = 30;
    public static final int VIDEO_SIZE_EXIST_NO = 31;
    public static final int VIDEO_SIZE_VALID_NO = 32;
    public static final int VIDEO_SIZE_ALREADY_SET_YES = 33;
    public static final int VIDEO_SIZE_ALREADY_SET_NO = 34;
    public static final int VIDEO_SIZE_AVAILABLE_NO = 47;

    /**
     * Keys from 1 to 91 are unique across all constants in this class. The values 68, 69 and 83
     * have no constant and no table entry, so get returns null for them.
     */
    public static final int CAMERA_MODE_ALREADY_SET_YES = 16;
    public static final int CAMERA_MODE_ALREADY_SET_NO = 17;
    public static final int FILTER_EXIST_NO = 18;
    public static final int FILTER_VALID_NO = 19;
    public static final int FILTER_ALREADY_SET_YES = 20;
    public static final int FILTER_ALREADY_SET_NO = 21;
    /**
     * YES is 23 and NO is 22 here, the reverse of the order used by the neighbouring pairs.
     */
    public static final int CURRENT_FILTER_ADJUST_AVAILABLE_YES = 23;
    public static final int CURRENT_FILTER_ADJUST_AVAILABLE_NO = 22;
    public static final int CURRENT_FILTER_EDITABLE_YES = 24;
    public static final int CURRENT_FILTER_EDITABLE_NO = 25;
    /**
     * MODE_AVAILABLE_NO is 3 and sits among the MODE_EXIST_* and MODE_DOWNLOADABLE_* values, not
     * after the VALID pairs.
     */
    public static final int MODE_AVAILABLE_NO = 3;
    public static final int MODE_EXIST_YES = 1;
    public static final int MODE_EXIST_NO = 2;
    public static final int MODE_DOWNLOADABLE_YES = 4;
    public static final int MODE_DOWNLOADABLE_NO = 5;
    public static final int MODE_ALREADY_SET_YES = 6;
    public static final int MODE_ALREADY_SET_NO = 7;
    public static final int MODE_TYPE_REAR = 8;
    public static final int MODE_TYPE_FRONT = 9;
    public static final int CURRENT_MODE_TYPE_REAR = 10;
    public static final int CURRENT_MODE_TYPE_FRONT = 11;
    public static final int MODE_VALID_YES = 12;
    public static final int MODE_VALID_NO = 13;
    public static final int CURRENT_MODE_VALID_YES = 14;
    public static final int CURRENT_MODE_VALID_NO = 15;

    public static final int FRONT_MODE_ALREADY_SET_YES = 37;
    public static final int FRONT_MODE_ALREADY_SET_NO = 38;
    /**
     * REAR_MODE_ALREADY_SET_YES is 40 and NO is 39, so rear and front do not follow the same
     * numbering pattern.
     */
    public static final int REAR_MODE_ALREADY_SET_YES = 40;
    public static final int REAR_MODE_ALREADY_SET_NO = 39;
    public static final int MEMORY_CARD_INSERTED_NO = 41;

    public static final int SELFIE_MODE_VALID_YES = 48;
    public static final int SELFIE_MODE_VALID_NO = 49;

    public static final int FILTER_REMOVE_EXIST_NO = 50;
    public static final int FILTER_REMOVE_AVAILABLE_YES = 51;
    public static final int FILTER_REMOVE_AVAILABLE_NO = 52;

    public static final int LAUNCH_CAMERA_SETTING_AVAILABLE_YES = 53;
    public static final int LAUNCH_CAMERA_SETTING_AVAILABLE_NO = 54;
    public static final int CAMERA_MODE_EDIT_AVAILABLE_YES = 55;
    public static final int CAMERA_MODE_EDIT_AVAILABLE_NO = 56;
    public static final int SHOOTING_METHOD_AVAILABLE_YES = 57;
    public static final int SHOOTING_METHOD_AVAILABLE_NO = 58;
    public static final int CONTINUOUS_SHOT_AVAILABLE_YES = 59;
    public static final int BASIC_FILTER_SETTING_AVAILABLE_YES = 60;
    public static final int BASIC_FILTER_SETTING_AVAILABLE_NO = 61;
    public static final int BEAUTY_FILTER_SETTING_AVAILABLE_YES = 62;
    public static final int BEAUTY_FILTER_SETTING_AVAILABLE_NO = 63;
    public static final int LIVE_STICKER_SETTING_AVAILABLE_YES = 64;
    public static final int LIVE_STICKER_SETTING_AVAILABLE_NO = 65;

    public static final int SHOOTING_MODE_TYPE_PICTURE = 66;
    public static final int SHOOTING_MODE_TYPE_VIDEO = 67;

    /**
     * The ZOOM keys run 70–73, with VALID_NO at 72 placed between ALREADYSET_NO (71) and EXIST_NO
     * (73).
     */
    public static final int ZOOM_VALID_NO = 72;
    public static final int ZOOM_ALREADYSET_YES = 70;
    public static final int ZOOM_ALREADYSET_NO = 71;
    public static final int ZOOM_EXIST_NO = 73;

    /**
     * These four keys map to the plain "Mode" parameter. Ids 75, 76 and 77 therefore produce the
     * same triples as MODE_AVAILABLE_NO, MODE_EXIST_NO and MODE_VALID_NO, although each is stored
     * as a separate object.
     */
    public static final int SHORTCUT_ON_HOME_SCREEN_MODE_AVAILABLE_YES = 74;
    public static final int SHORTCUT_ON_HOME_SCREEN_MODE_AVAILABLE_NO = 75;
    public static final int SHORTCUT_ON_HOME_SCREEN_MODE_EXIST_NO = 76;
    public static final int SHORTCUT_ON_HOME_SCREEN_MODE_VALID_NO = 77;

    public static final int LIVE_FOCUS_MODE_ALREADYSET_YES = 78;
    public static final int LIVE_FOCUS_MODE_ALREADYSET_NO = 79;
    public static final int LIVE_FOCUS_MODE_VALID_NO = 80;
    public static final int LIVE_FOCUS_MODE_EXIST_NO = 81;
    public static final int LIVE_FOCUS_MODE_AVAILABLE_NO = 82;

    /**
     * Unlike most groups, RECENT_FILTER and RECENT_STICKER have both a yes and a no entry for
     * Exist.
     */
    public static final int RECENT_FILTER_EXIST_YES = 84;
    public static final int RECENT_FILTER_EXIST_NO = 85;
    public static final int RECENT_STICKER_EXIST_YES = 86;
    public static final int RECENT_STICKER_EXIST_NO = 87;

    public static final int FRONT_LIVE_FOCUS_MODE_ALREADYSET_YES = 88;
    public static final int FRONT_LIVE_FOCUS_MODE_ALREADYSET_NO = 89;
    public static final int FRONT_LIVE_FOCUS_MODE_EXIST_NO = 90;
    public static final int FRONT_LIVE_FOCUS_MODE_AVAILABLE_NO = 91;

    /**
     * Shared, process-wide table filled only by the static block through add. get returns the
     * stored instance itself, and ScreenParam fields are public and writable, so a caller that
     * edits a returned object changes what every later lookup sees.
     */
    private static SparseArray<ScreenParam> mNlgScreenParamDepot = new SparseArray<>();
    static {
        // Runs once during class initialization. The order of these calls does not affect lookups,
        // because SparseArray keeps its keys sorted whichever order they arrive in.
        add(MODE_EXIST_YES, NLG_STRING_MODE, NLG_STRING_EXIST, NLG_STRING_YES);
        add(MODE_EXIST_NO, NLG_STRING_MODE, NLG_STRING_EXIST, NLG_STRING_NO);
        add(MODE_DOWNLOADABLE_YES, NLG_STRING_MODE, NLG_STRING_DOWNLOADABLE, NLG_STRING_YES);
        add(MODE_DOWNLOADABLE_NO, NLG_STRING_MODE, NLG_STRING_DOWNLOADABLE, NLG_STRING_NO);
        add(MODE_ALREADY_SET_YES, NLG_STRING_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(MODE_ALREADY_SET_NO, NLG_STRING_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(MODE_TYPE_REAR, NLG_STRING_MODE, NLG_STRING_TYPE, NLG_STRING_REAR);
        add(MODE_TYPE_FRONT, NLG_STRING_MODE, NLG_STRING_TYPE, NLG_STRING_FRONT);
        add(CURRENT_MODE_TYPE_REAR, NLG_STRING_CURRENT_MODE, NLG_STRING_TYPE, NLG_STRING_REAR);
        add(CURRENT_MODE_TYPE_FRONT, NLG_STRING_CURRENT_MODE, NLG_STRING_TYPE, NLG_STRING_FRONT);
        add(MODE_VALID_YES, NLG_STRING_MODE, NLG_STRING_VALID, NLG_STRING_YES);
        add(MODE_VALID_NO, NLG_STRING_MODE, NLG_STRING_VALID, NLG_STRING_NO);
        add(MODE_AVAILABLE_NO, NLG_STRING_MODE, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(CURRENT_MODE_VALID_YES, NLG_STRING_CURRENT_MODE, NLG_STRING_VALID, NLG_STRING_YES);
        add(CURRENT_MODE_VALID_NO, NLG_STRING_CURRENT_MODE, NLG_STRING_VALID, NLG_STRING_NO);
        add(CAMERA_MODE_ALREADY_SET_YES, NLG_STRING_CAMERA_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(CAMERA_MODE_ALREADY_SET_NO, NLG_STRING_CAMERA_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(FILTER_EXIST_NO, NLG_STRING_FILTER, NLG_STRING_EXIST, NLG_STRING_NO);
        add(FILTER_VALID_NO, NLG_STRING_FILTER, NLG_STRING_VALID, NLG_STRING_NO);
        add(FILTER_ALREADY_SET_YES, NLG_STRING_FILTER, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(FILTER_ALREADY_SET_NO, NLG_STRING_FILTER, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(PRO_SETTING_EXIST_NO, NLG_STRING_PRO_SETTING, NLG_STRING_EXIST, NLG_STRING_NO);
        add(PRO_SETTING_VALID_NO, NLG_STRING_PRO_SETTING, NLG_STRING_VALID, NLG_STRING_NO);
        add(PRO_SETTING_ALREADY_SET_YES, NLG_STRING_PRO_SETTING, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(PRO_SETTING_ALREADY_SET_NO, NLG_STRING_PRO_SETTING, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(PRO_SETTING_EDITABLE_NO, NLG_STRING_PRO_SETTING, NLG_STRING_EDITABLE, NLG_STRING_NO);
        add(CURRENT_FILTER_ADJUST_AVAILABLE_YES, NLG_STRING_CURRENT_FILTER, NLG_STRING_ADJUST_AVAILABLE, NLG_STRING_YES);
        add(CURRENT_FILTER_ADJUST_AVAILABLE_NO, NLG_STRING_CURRENT_FILTER, NLG_STRING_ADJUST_AVAILABLE, NLG_STRING_NO);
        add(CURRENT_FILTER_EDITABLE_YES, NLG_STRING_CURRENT_FILTER, NLG_STRING_EDITABLE, NLG_STRING_YES);
        add(CURRENT_FILTER_EDITABLE_NO, NLG_STRING_CURRENT_FILTER, NLG_STRING_EDITABLE, NLG_STRING_NO);
        add(PICTURE_SIZE_EXIST_NO, NLG_STRING_PICTURE_SIZE, NLG_STRING_EXIST, NLG_STRING_NO);
        add(PICTURE_SIZE_VALID_NO, NLG_STRING_PICTURE_SIZE, NLG_STRING_VALID, NLG_STRING_NO);
        add(PICTURE_SIZE_ALREADY_SET_YES, NLG_STRING_PICTURE_SIZE, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(PICTURE_SIZE_ALREADY_SET_NO, NLG_STRING_PICTURE_SIZE, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(PICTURE_SIZE_AVAILABLE_NO, NLG_STRING_PICTURE_SIZE, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(VIDEO_SIZE_EXIST_NO, NLG_STRING_VIDEO_SIZE, NLG_STRING_EXIST, NLG_STRING_NO);
        add(VIDEO_SIZE_VALID_NO, NLG_STRING_VIDEO_SIZE, NLG_STRING_VALID, NLG_STRING_NO);
        add(VIDEO_SIZE_ALREADY_SET_YES, NLG_STRING_VIDEO_SIZE, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(VIDEO_SIZE_ALREADY_SET_NO, NLG_STRING_VIDEO_SIZE, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(VIDEO_SIZE_AVAILABLE_NO, NLG_STRING_VIDEO_SIZE, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        // Entries 35 and 36 use "Value" with "front" or "rear", unlike the "Type" attribute used
        // by the MODE_TYPE_* entries.
        add(CAMERA_MODE_VALUE_FRONT, NLG_STRING_CAMERA_MODE, NLG_STRING_VALUE, NLG_STRING_FRONT);
        add(CAMERA_MODE_VALUE_REAR, NLG_STRING_CAMERA_MODE, NLG_STRING_VALUE, NLG_STRING_REAR);
        add(FRONT_MODE_ALREADY_SET_YES, NLG_STRING_FRONT_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(FRONT_MODE_ALREADY_SET_NO, NLG_STRING_FRONT_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(REAR_MODE_ALREADY_SET_YES, NLG_STRING_REAR_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(REAR_MODE_ALREADY_SET_NO, NLG_STRING_REAR_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(MEMORY_CARD_INSERTED_NO, NLG_STRING_MEMORY_CARD, NLG_STRING_INSERTED, NLG_STRING_NO);
        add(SELFIE_MODE_VALID_YES, NLG_STRING_SELFIE_MODE, NLG_STRING_VALID, NLG_STRING_YES);
        add(SELFIE_MODE_VALID_NO, NLG_STRING_SELFIE_MODE, NLG_STRING_VALID, NLG_STRING_NO);
        // The EXIST_NO entry uses "AppliedEffect" as its parameter name, while the two AVAILABLE
        // entries below it use "RemoveEffect".
        add(FILTER_REMOVE_EXIST_NO, NLG_STRING_APPLIED_EFFECT, NLG_STRING_EXIST, NLG_STRING_NO);
        add(FILTER_REMOVE_AVAILABLE_YES, NLG_STRING_REMOVE_EFFECT, NLG_STRING_AVAILABLE, NLG_STRING_YES);
        add(FILTER_REMOVE_AVAILABLE_NO, NLG_STRING_REMOVE_EFFECT, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(LAUNCH_CAMERA_SETTING_AVAILABLE_YES, NLG_STRING_LAUNCH_CAMERA_SETTING, NLG_STRING_AVAILABLE, NLG_STRING_YES);
        add(LAUNCH_CAMERA_SETTING_AVAILABLE_NO, NLG_STRING_LAUNCH_CAMERA_SETTING, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(CAMERA_MODE_EDIT_AVAILABLE_YES, NLG_STRING_CAMERA_MODE_EDIT, NLG_STRING_AVAILABLE, NLG_STRING_YES);
        add(CAMERA_MODE_EDIT_AVAILABLE_NO, NLG_STRING_CAMERA_MODE_EDIT, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(SHOOTING_METHOD_AVAILABLE_YES, NLG_STRING_SHOOTING_METHOD, NLG_STRING_AVAILABLE, NLG_STRING_YES);
        add(SHOOTING_METHOD_AVAILABLE_NO, NLG_STRING_SHOOTING_METHOD, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(CONTINUOUS_SHOT_AVAILABLE_YES, NLG_STRING_CONTINUOUS_SHOT, NLG_STRING_AVAILABLE, NLG_STRING_YES);
        add(BASIC_FILTER_SETTING_AVAILABLE_YES, NLG_STRING_BASIC_FILTER_SETTING, NLG_STRING_AVAILABLE, NLG_STRING_YES);
        add(BASIC_FILTER_SETTING_AVAILABLE_NO, NLG_STRING_BASIC_FILTER_SETTING, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(BEAUTY_FILTER_SETTING_AVAILABLE_YES, NLG_STRING_BEAUTY_FILTER_SETTING, NLG_STRING_AVAILABLE, NLG_STRING_YES);
        add(BEAUTY_FILTER_SETTING_AVAILABLE_NO, NLG_STRING_BEAUTY_FILTER_SETTING, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(LIVE_STICKER_SETTING_AVAILABLE_YES, NLG_STRING_LIVE_STICKER_SETTING, NLG_STRING_AVAILABLE, NLG_STRING_YES);
        add(LIVE_STICKER_SETTING_AVAILABLE_NO, NLG_STRING_LIVE_STICKER_SETTING, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(ZOOM_ALREADYSET_YES, NLG_STRING_ZOOM, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(ZOOM_ALREADYSET_NO, NLG_STRING_ZOOM, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(ZOOM_VALID_NO, NLG_STRING_ZOOM, NLG_STRING_VALID, NLG_STRING_NO);
        add(ZOOM_EXIST_NO, NLG_STRING_ZOOM, NLG_STRING_EXIST, NLG_STRING_NO);
        // These reuse the generic "Mode" parameter. Only the AVAILABLE_YES triple here (id 74) has
        // no equivalent among the earlier MODE_* entries.
        add(SHORTCUT_ON_HOME_SCREEN_MODE_AVAILABLE_YES, NLG_STRING_MODE, NLG_STRING_AVAILABLE, NLG_STRING_YES);
        add(SHORTCUT_ON_HOME_SCREEN_MODE_AVAILABLE_NO, NLG_STRING_MODE, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(SHORTCUT_ON_HOME_SCREEN_MODE_EXIST_NO, NLG_STRING_MODE, NLG_STRING_EXIST, NLG_STRING_NO);
        add(SHORTCUT_ON_HOME_SCREEN_MODE_VALID_NO, NLG_STRING_MODE, NLG_STRING_VALID, NLG_STRING_NO);
        // The only entries whose attribute value is a capture type rather than yes/no or
        // front/rear.
        add(SHOOTING_MODE_TYPE_PICTURE, NLG_STRING_SHOOTING_MODE, NLG_STRING_TYPE, NLG_STRING_PICTURE);
        add(SHOOTING_MODE_TYPE_VIDEO, NLG_STRING_SHOOTING_MODE, NLG_STRING_TYPE, NLG_STRING_VIDEO);
        add(LIVE_FOCUS_MODE_EXIST_NO, NLG_STRING_LIVE_FOCUS_MODE, NLG_STRING_EXIST, NLG_STRING_NO);
        add(LIVE_FOCUS_MODE_VALID_NO, NLG_STRING_LIVE_FOCUS_MODE, NLG_STRING_VALID, NLG_STRING_NO);
        add(LIVE_FOCUS_MODE_ALREADYSET_YES, NLG_STRING_LIVE_FOCUS_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(LIVE_FOCUS_MODE_ALREADYSET_NO, NLG_STRING_LIVE_FOCUS_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(LIVE_FOCUS_MODE_AVAILABLE_NO, NLG_STRING_LIVE_FOCUS_MODE, NLG_STRING_AVAILABLE, NLG_STRING_NO);
        add(RECENT_FILTER_EXIST_YES, NLG_STRING_RECENT_FILTER, NLG_STRING_EXIST, NLG_STRING_YES);
        add(RECENT_FILTER_EXIST_NO, NLG_STRING_RECENT_FILTER, NLG_STRING_EXIST, NLG_STRING_NO);
        add(RECENT_STICKER_EXIST_YES, NLG_STRING_RECENT_STICKER, NLG_STRING_EXIST, NLG_STRING_YES);
        add(RECENT_STICKER_EXIST_NO, NLG_STRING_RECENT_STICKER, NLG_STRING_EXIST, NLG_STRING_NO);
        add(FRONT_LIVE_FOCUS_MODE_EXIST_NO, NLG_STRING_FRONT_LIVE_FOCUS_MODE, NLG_STRING_EXIST, NLG_STRING_NO);
        add(FRONT_LIVE_FOCUS_MODE_ALREADYSET_YES, NLG_STRING_FRONT_LIVE_FOCUS_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_YES);
        add(FRONT_LIVE_FOCUS_MODE_ALREADYSET_NO, NLG_STRING_FRONT_LIVE_FOCUS_MODE, NLG_STRING_ALREADY_SET, NLG_STRING_NO);
        add(FRONT_LIVE_FOCUS_MODE_AVAILABLE_NO, NLG_STRING_FRONT_LIVE_FOCUS_MODE, NLG_STRING_AVAILABLE, NLG_STRING_NO);
    }

    /**
     * Wraps the three strings in a new ScreenParam and files it under id. SparseArray.append adds
     * the entry directly when id is larger than every existing key, and otherwise falls back to a
     * sorted insert, so a repeated id replaces the earlier entry.
     */
    private static void add(int id, String paramName, String attrName, String attrValue) {
        mNlgScreenParamDepot.append(id, new ScreenParam(paramName, attrName, attrValue));
    }

    // Maps a state id to the NLG type of the group it belongs to.
    public static int checkGroupTypeStateByStateId(int stateId) {
        // Every incoming id is logged at info level before it is classified.
        SemLog.i(TAG, "statId " + stateId);
        int ret;

        // Each listed id belongs to exactly one group. Any id not listed, such as 13 or 35, falls
        // to default and yields NLG_TYPE_UNKNOWN (0). The cases are ordered by id, not by group,
        // so one group's ids can be spread across several blocks.
        switch (stateId) {
        default:
            ret = NLG_TYPE_UNKNOWN;
            break;
        case 2:
        case 3:
        case 54:
        case 56:
        case 67:
        case 70:
        case 79:
        case 81:
        case 83:
        case 114:
        case 115:
        case 146:
        case 165:
        case 174:
        case 202:
        case 221:
        case 231:
        case 232:
        case 233:
        case 234:
        case 235:
        case 236:
        case 245:
            // Example: stateId 2 falls through to this block and the method returns 4.
            ret = NLG_TYPE_EXECUTE_WITH_CURRENT_MODE;
            break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        case 32:
        case 33:
        case 34:
        case 125:
        case 166:
        case 167:
        case 168:
        case 173:
        case 177:
        case 182:
        case 187:
        case 188:
        case 192:
        case 195:
        case 204:
        case 217:
        case 237:
            // Covers 4–34 except 13, plus a scattered set of higher ids. For example, stateId 125
            // returns 1.
            ret = NLG_TYPE_CHANGE_SHOOTING_MODE;
            break;
        case 45:
        case 120:
        case 121:
            ret = NLG_TYPE_SET_EFFECT_AND_DETAIL_SETTING;
            break;
        case 55:
            ret = NLG_TYPE_SWITCH_CAMERA;
            break;
        case 57:
        case 58:
        case 59:
        case 60:
        case 61:
        case 62:
        case 63:
        case 64:
        case 65:
        case 66:
        case 74:
        case 75:
        case 76:
        case 86:
        case 87:
        case 89:
        case 90:
        case 91:
        case 92:
        case 95:
        case 96:
        case 98:
        case 99:
        case 100:
        case 101:
        case 102:
        case 103:
        case 104:
        case 105:
        case 107:
        case 108:
        case 109:
        case 110:
        case 111:
        case 112:
        case 116:
        case 127:
        case 128:
        case 147:
        case 148:
        case 155:
        case 156:
        case 157:
        case 158:
        case 159:
        case 160:
        case 163:
        case 164:
        case 171:
        case 172:
        case 193:
        case 194:
        case 206:
        case 207:
        case 208:
        case 209:
        case 214:
        case 215:
        case 216:
        case 239:
        case 240:
            // The largest group. These ids are answered using a parameter name derived from the
            // state name rather than a table key.
            ret = NLG_TYPE_SET_PARAM_NAME_BY_STATE_NAME;
            break;
        case 68:
        case 69:
        case 226:
        case 227:
            ret = NLG_TYPE_SET_EFFECT_AND_CATEGORY;
            break;
        case 71:
        case 72:
        case 73:
        case 106:
        case 113:
        case 129:
        case 130:
        case 131:
        case 133:
        case 135:
        case 137:
        case 143:
        case 145:
        case 150:
        case 151:
        case 152:
        case 153:
        case 154:
        case 170:
        case 175:
            // This list matches the settingIndex cases of getNlgScreenParamWithSetting one for
            // one. An id added here without a matching case there makes that method return null
            // for it.
            ret = NLG_TYPE_SET_PARAM_NAME_WITH_SETTING;
            break;
        case 77:
            ret = NLG_TYPE_LAUNCH_CAMERA_SETTING;
            break;
        case 84:
        case 117:
        case 122:
            // For these three ids, the group type itself indicates that no screen parameter is
            // built.
            ret = NLG_TYPE_SCREEN_PARAMETER_NONE;
            break;
        case 85:
        case 93:
        case 184:
        case 185:
        case 222:
        case 223:
            ret = NLG_TYPE_SET_PICTURE_RESOLUTION;
            break;
        case 88:
        case 94:
        case 219:
        case 220:
        case 224:
        case 225:
            ret = NLG_TYPE_SET_VIDEO_RESOLUTION;
            break;
        case 97:
            ret = NLG_TYPE_SET_WAY_TO_TAKE_PICTURES_SETTING;
            break;
        case 138:
        case 139:
        case 141:
            ret = NLG_TYPE_SET_PRO_FILTER;
            break;
        case 161:
        case 162:
            ret = NLG_TYPE_CHANGE_STORAGE;
            break;
        case 178:
            ret = NLG_TYPE_REMOVE_EFFECT;
            break;
        case 179:
            ret = NLG_TYPE_EDIT_MODE;
            break;
        case 186:
            ret = NLG_TYPE_SHOOTING_SELECT;
            break;
        case 189:
        case 190:
        case 191:
        case 229:
        case 230:
            ret = NLG_TYPE_ZOOM_LEVEL;
            break;
        case 196:
        case 197:
            ret = NLG_TYPE_BASIC_FILTER_SETTING;
            break;
        case 198:
        case 199:
            ret = NLG_TYPE_BEAUTY_FILTER_SETTING;
            break;
        case 201:
            ret = NLG_TYPE_LIVE_STICKER_SETTING;
            break;
        case 203:
            ret = NLG_TYPE_ADD_SHORTCUT_ON_HOME_SCREEN;
            break;
        case 210:
        case 211:
        case 212:
            ret = NLG_TYPE_LIVE_FOCUS_BLUR_LEVEL;
            break;
        case 241:
        case 242:
        case 243:
            ret = NLG_TYPE_FRONT_LIVE_FOCUS_BLUR_LEVEL;
            break;
        }
        // ret is assigned on every path through the switch, including default, so the result is
        // never left unset.
        return ret;
    }

    /**
     * Plain lookup by table key. Example: get(20) returns the Filter/AlreadySet/yes entry. An id
     * with no entry, such as 68 or a state id above 91, returns null, so callers must check for
     * null.
     */
    public static ScreenParam get(int key) {
        return mNlgScreenParamDepot.get(key);
    }

    /**
     * Holds one parameter-name, attribute-name and attribute-value triple. It does not override
     * equals, so two triples with the same text are still different objects.
     */
    public static class ScreenParam {
        public String paramName;
        public String attrName;
        public String attrValue;
        public ScreenParam(String paramName, String attrName, String attrValue) {
            this.paramName = paramName;
            this.attrName = attrName;
            this.attrValue = attrValue;
        }
    }

    /**
     * Pairs a parameter name with a resolved display string, as produced by getNlgResultParam.
     */
    public static class ResultParam {
        public String paramName;
        public String value;
        public ResultParam(String paramName, String value) {
            this.paramName = paramName;
            this.value = value;
        }
        /**
         * Equality looks at paramName only. Two results with the same name but different values
         * are equal, so a HashSet keeps just one of them. A null paramName on the receiver makes
         * this method throw NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ResultParam)) {
                return false;
            }
            ResultParam pair = (ResultParam) o;
            return this.paramName.equals(pair.paramName);
        }
        /**
         * Kept consistent with equals by hashing paramName alone. It also throws
         * NullPointerException when paramName is null.
         */
        @Override
        public int hashCode() {
            return paramName.hashCode();
        }
    }

    /**
     * Resolves a command and parameter pair into a localized string and labels it with speechKey.
     */
    public static ResultParam getNlgResultParam(Context context, String speechKey, int command, int param) {
        // Converts the command and parameter into the single id that both CommandIdMap and
        // ResourceIDMap use as a key.
        int id = CommandIdMap.getCommandId(command, param);
        ResourceIDMap.ResourceIDSet rid = ResourceIDMap.get(id);
        // The title is read without format arguments for every id first. The branches below
        // replace it for two specific ids.
        String value = context.getString(rid.mTitle);
        // Ids 4006 and 4007 read the same resource again through Context.getString(int,
        // Object...), which formats it with the integer 1 or 2. Example: id 4007 gives the title
        // string formatted with 2.
        if (id == 4006) {
            value = context.getString(rid.mTitle, 1);
        } else if (id == 4007) {
            value = context.getString(rid.mTitle, 2);
        }
        // speechKey becomes the result's paramName, so results are compared by speechKey only.
        return new ResultParam(speechKey, value);
    }

    /**
     * Builds a new triple from a caller-chosen parameter name and a result type code. paramName is
     * passed through unchecked.
     */
    public static ScreenParam getNlgScreenParamByParamName(String paramName, int type) {
        String attrName;
        String attrValue;
        // Example: ("Filter", NLG_ERROR_ALREADY_SET) gives Filter/AlreadySet/yes. This has the
        // same text as table entry 20 but is a fresh object.
        switch (type) {
        case NLG_ERROR_NO_PARAMETER:
            attrName = "Exist";
            attrValue = "no";
            break;
        case NLG_ERROR_ALREADY_SET:
            attrName = "AlreadySet";
            attrValue = "yes";
            break;
        case NLG_ERROR_INVALID_PARAMETER:
            attrName = "Valid";
            attrValue = "no";
            break;
        case NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING:
            attrName = "Available";
            attrValue = "no";
            break;
        // A normal result is reported as "AlreadySet" with "no", meaning the requested value was
        // not already in place.
        case NLG_NORMAL_RESULT:
            attrName = "AlreadySet";
            attrValue = "no";
            break;
        // Codes 0, 3, 4, 5, 7 and 9–13 all end here and produce null, so callers must check for
        // null.
        default:
            Log.v(TAG, "return type match none...");
            return null;
        }
        // A new object is created on every call, so editing it does not affect the shared table.
        return new ScreenParam(paramName, attrName, attrValue);
    }

    /**
     * Builds a triple for a settings-type state. The setting index chooses the parameter name, and
     * type chooses the attribute pair.
     */
    public static ScreenParam getNlgScreenParamWithSetting(int settingIndex, int type) {
        String paramName;
        String attrName;
        String attrValue;
        // The index is checked first. An index this switch does not list returns null before type
        // is looked at, even when type is valid.
        switch(settingIndex) {
        case 71:
        case 72:
        case 73:
            paramName = NLG_STRING_TIMER_SETTING;
            break;
        case 106:
            paramName = NLG_STRING_GRID_LINES_SETTING;
            break;
        case 113:
            paramName = NLG_STRING_VOLUME_KEY_FUNCTION_SETTING;
            break;
        case 129:
            paramName = NLG_STRING_CALNELIA_SETTING;
            break;
        case 130:
        case 131:
        case 133:
        case 135:
        case 137:
        case 143:
        case 145:
            paramName = NLG_STRING_PRO_SETTING;
            break;
        case 150:
        case 151:
        case 152:
        case 153:
        case 154:
            paramName = NLG_STRING_BEAUTY_SETTING;
            break;
        case 170:
            paramName = NLG_STRING_ANTI_FOG_SETTING;
            break;
        case 175:
            paramName = NLG_STRING_QUICK_LAUNCH_SELECT_SETTING;
            break;
        // Example: index 100 is not listed, so the method logs a message and returns null.
        default:
            Log.v(TAG, "return type match none...");
            return null;
        }
        // Uses the same code-to-attribute mapping as getNlgScreenParamByParamName. A change to one
        // mapping has to be repeated in the other. Example: (150, NLG_ERROR_INVALID_PARAMETER)
        // gives BeautySetting/Valid/no, and (71, NLG_NORMAL_RESULT) gives
        // TimerSetting/AlreadySet/no.
        switch (type){
        case NLG_ERROR_NO_PARAMETER:
            attrName = "Exist";
            attrValue = "no";
            break;
        case NLG_ERROR_ALREADY_SET:
            attrName = "AlreadySet";
            attrValue = "yes";
            break;
        case NLG_ERROR_INVALID_PARAMETER:
            attrName = "Valid";
            attrValue = "no";
            break;
        case NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING:
            attrName = "Available";
            attrValue = "no";
            break;
        case NLG_NORMAL_RESULT:
            attrName = "AlreadySet";
            attrValue = "no";
            break;
        default:
            Log.v(TAG, "return type match none...");
            return null;
        }
        // Like the other builder, returns a fresh ScreenParam that is never stored in the shared
        // table.
        return new ScreenParam(paramName, attrName, attrValue);
    }
}
