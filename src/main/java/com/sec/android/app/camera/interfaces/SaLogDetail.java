/*
 * Defines fixed string codes for logging, one per enum constant, grouped by the event or setting
 * they describe, such as launch source, capture trigger, QR type or zoom method. Each constant
 * passes its code to the constructor, which stores it in the final field mId, and getId returns it
 * unchanged. Codes are unique only within a group: many constants share "0" or "1", so a code
 * string cannot be mapped back to one constant, and valueOf matches constant names, not codes.
 * Neither ordinal() nor declaration order equals the code, so getId is the only source of the
 * code.
 */
package com.sec.android.app.camera.interfaces;

/**
 * Details codes for SA logging
 */
public enum SaLogDetail {
    /**
     * Action codes start at "0", while the launch and capture groups below start at "1", so no
     * common base can be assumed across groups.
     */
    ACTION_CLOSE_BUTTON("0"),
    ACTION_BACK_KEY("1"),
    ACTION_TOUCH_PREVIEW_AREA("2"),

    /**
     * Burst trigger codes run "1" to "4" and use a different mapping from the CAPTURE_BY group:
     * the volume key is "3" here but "2" there.
     */
    BURST_CAPTURE_BY_SHUTTER_BUTTON("1"),
    BURST_CAPTURE_BY_BLE_SPEN("2"),
    BURST_CAPTURE_BY_VOLUME_KEY("3"),
    BURST_CAPTURE_BY_HUMAN_INTERFACE_DEVICE_COMMAND("4"),

    /**
     * No constant in this group carries "4", so the codes jump from "3" to "5".
     */
    CAMERA_LAUNCH_BY_MAIN("1"),
    CAMERA_LAUNCH_QUICK_LAUNCH_BY_POWER_BUTTON("2"),
    CAMERA_LAUNCH_BY_ATTACH_MODE("3"),
    CAMERA_LAUNCH_BY_LOCK_SCREEN_SWIPE("5"),
    CAMERA_LAUNCH_BY_WIDGET("6"),
    CAMERA_LAUNCH_BY_QR_CODE_SCANNER("7"),
    CAMERA_LAUNCH_BY_CAMERA_CONTROLLER("8"),
    CAMERA_LAUNCH_BY_QUICK_OPTIONS("9"),

    /**
     * Capture trigger codes run "1" to "13" but skip "8", so the watch command follows the palm
     * detection code "7" with "9".
     */
    CAPTURE_BY_SHUTTER_BUTTON("1"),
    CAPTURE_BY_VOLUME_KEY("2"),
    CAPTURE_BY_VOICE_COMMAND("3"),
    CAPTURE_BY_FLOATING_SHUTTER("4"),
    CAPTURE_BY_BLE_SPEN("5"),
    CAPTURE_BY_WELNETIX_COMMAND("6"),
    CAPTURE_BY_PALM_DETECTION("7"),
    CAPTURE_BY_WATCH_COMMAND("9"),
    CAPTURE_BY_RING_GESTURE("10"),
    CAPTURE_BY_HUMAN_INTERFACE_DEVICE_COMMAND("11"),
    CAPTURE_BY_BLE_CONTROLLER("12"),
    CAPTURE_BY_FACE_CENTER_DETECTED("13"),

    /**
     * Document scan codes are readable text rather than numbers. Some contain spaces and
     * underscores, and getId returns them exactly as written, including case and spacing.
     */
    DOCUMENT_SCAN_CAPSULE_TYPE_SCAN("Scan"),
    DOCUMENT_SCAN_CAPSULE_TYPE_TRANSLATE("Translate"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ADD_TO_NOTE("Add to note"),
    DOCUMENT_SCAN_CAPSULE_TYPE_COPY_ALL("Copy all"),
    DOCUMENT_SCAN_CAPSULE_TYPE_SHARE("Share"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_EMAIL("Entity_email"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_WEBSITE("Entity_website"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_CALL("Entity_call"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_MESSAGE("Entity_send message"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_ADD_CONTACT("Entity_add contact"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_ADD_EVENT("Entity_add event"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_ADD_REMINDER("Entity_add reminder"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_CONVERT("Entity_convert"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_MAP("Entity_map"),
    DOCUMENT_SCAN_CAPSULE_TYPE_WALLET_COUPON("Add to Samsung wallet_coupon"),
    DOCUMENT_SCAN_CAPSULE_TYPE_WALLET_BOARDING_PASS("Add to Samsung wallet_boarding pass"),
    DOCUMENT_SCAN_CAPSULE_TYPE_ENTITY_BANK_ACCOUNT_NUMBER("Entity_bank account number"),
    DOCUMENT_SCAN_CAPSULE_TYPE_LIVE_TRANSLATE("Live translate"),

    /**
     * Text scan options are coded "0" to "3" in declaration order.
     */
    TEXT_SCAN_SELECTED_OPTIONS_COPY("0"),
    TEXT_SCAN_SELECTED_OPTIONS_TRANSLATE("1"),
    TEXT_SCAN_SELECTED_OPTIONS_SELECT_ALL("2"),
    TEXT_SCAN_SELECTED_OPTIONS_SHARE("3"),

    /**
     * Filter category codes are words; "Not Use" contains a space, and SHARED_MY_FILTER's code is
     * just "Shared".
     */
    EFFECT_FILTER_CATEGORY_ORIGINAL("Original"),
    EFFECT_FILTER_CATEGORY_NOT_USE("Not Use"),
    EFFECT_FILTER_CATEGORY_PRELOAD("Preload"),
    EFFECT_FILTER_CATEGORY_DOWNLOAD("Download"),
    EFFECT_FILTER_CATEGORY_MY_FILTER("MyFilter"),
    EFFECT_FILTER_CATEGORY_SHARED_MY_FILTER("Shared"),


    /**
     * Error codes are sparse: "5", "10" and "11" are the only values in this group.
     */
    ERROR_FATAL("5"),
    ERROR_TAKING_PICTURE("10"),
    ERROR_RECORDING("11"),

    /**
     * Size codes do not follow picture size: FHD is "0", UHD is "1", HD is "2", 8K is "3" and QHD
     * is "4".
     */
    RESOLUTION_SIZE_FHD("0"),
    RESOLUTION_SIZE_UHD("1"),
    RESOLUTION_SIZE_HD("2"),
    RESOLUTION_SIZE_8K("3"),
    RESOLUTION_SIZE_QHD("4"),

    /**
     * Frame rate codes do not rise with the rate: 30 fps is "0", 60 is "1", 24 is "2", then 120
     * and 240 take "3" and "4".
     */
    RESOLUTION_FPS_30("0"),
    RESOLUTION_FPS_60("1"),
    RESOLUTION_FPS_24("2"),
    RESOLUTION_FPS_120("3"),
    RESOLUTION_FPS_240("4"),

    /**
     * The "1" constant is declared before the "0" constant.
     */
    FIT_TO_GUIDE("1"),
    IGNORE_GUIDE("0"),

    /**
     * HDR codes are snake_case words rather than digits.
     */
    HDR_APPLY_WHEN_NEEDED("apply_when_needed"),
    HDR_ALWAYS_APPLY("always_apply"),

    /**
     * "0" is the auto speed, the fixed speeds 5x to 60x take "1" to "5", and the night speeds take
     * "6" to "8".
     */
    HYPER_LAPSE_RECORD_SPEED_AUTO("0"),
    HYPER_LAPSE_RECORD_SPEED_5X("1"),
    HYPER_LAPSE_RECORD_SPEED_10X("2"),
    HYPER_LAPSE_RECORD_SPEED_15X("3"),
    HYPER_LAPSE_RECORD_SPEED_30X("4"),
    HYPER_LAPSE_RECORD_SPEED_60X("5"),
    HYPER_LAPSE_RECORD_SPEED_NIGHT_15X("6"),
    HYPER_LAPSE_RECORD_SPEED_NIGHT_45X("7"),
    HYPER_LAPSE_RECORD_SPEED_NIGHT_300X("8"),

    /**
     * Lens type codes run "1" to "4" from wide to second tele.
     */
    LENS_TYPE_WIDE("1"),
    LENS_TYPE_NORMAL("2"),
    LENS_TYPE_TELE("3"),
    LENS_TYPE_SECOND_TELE("4"),

    /**
     * This group reverses the lens type codes above: LENS_WIDE is "2" while LENS_TYPE_WIDE is "1".
     */
    LENS_NORMAL("1"),
    LENS_WIDE("2"),

    PRO_VIDEO_MODE_ONLY("0"),
    VIDEO_AND_PRO_VIDEO_MODES("1"),

    COMPOSITION_GUIDE_GRID_LINES_AND_LEVEL("0"),
    COMPOSITION_GUIDE_GRID_LINES_ONLY("1"),
    COMPOSITION_GUIDE_LEVEL_ONLY("2"),

    /**
     * Zoom codes are digits "1" to "6" for the named steps, then the two detail constants use the
     * letters "a" and "b".
     */
    ZOOM_WIDE("1"),
    ZOOM_NORMAL("2"),
    ZOOM_X2("3"),
    ZOOM_X3("4"),
    ZOOM_X5("5"),
    ZOOM_X10("6"),
    ZOOM_DETAIL_A("a"),
    ZOOM_DETAIL_B("b"),

    /**
     * "0" is the unbounded duration, and the timed durations rise from "1" for 10 minutes to "6"
     * for 300 minutes.
     */
    HYPER_LAPSE_DURATION_INFINITY("0"),
    HYPER_LAPSE_DURATION_10MIN("1"),
    HYPER_LAPSE_DURATION_30MIN("2"),
    HYPER_LAPSE_DURATION_60MIN("3"),
    HYPER_LAPSE_DURATION_120MIN("4"),
    HYPER_LAPSE_DURATION_180MIN("5"),
    HYPER_LAPSE_DURATION_300MIN("6"),

    /**
     * "3" names the combination of the two effects coded "1" and "2".
     */
    MY_FILTER_EFFECT_NONE("0"),
    MY_FILTER_VIGNETTING_EFFECT("1"),
    MY_FILTER_GRAIN_EFFECT("2"),
    MY_FILTER_VIGNETTING_AND_GRAIN_EFFECT("3"),

    NIGHT_SHOT_BUTTON_OFF("0"),
    NIGHT_SHOT_BUTTON_ON("1"),

    PREVIEW_SWIPE("1"),
    MODE_NAME_TAP("2"),
    MODE_LIST_DRAG("3"),
    BT_PEN("4"),

    PRO_AUTO_OFF("0"),
    PRO_AUTO_ON("1"),
    PRO_MANUAL("2"),

    PIP_SIZE_EXPAND("0"),
    PIP_SIZE_SHRINK("1"),

    PIP_HIDE_MINIMIZE("0"),
    PIP_SIZE_BACK("1"),

    PRO_HISTOGRAM_BUTTON_OFF("0"),
    PRO_HISTOGRAM_BUTTON_ON("1"),

    PRO_FOCUS_AUTO_CENTER("0"),
    PRO_FOCUS_AUTO_MULTI("1"),
    PRO_FOCUS_MANUAL("2"),

    APV_OFF("0"),
    APV_HDR("1"),
    APV_LOG("2"),

    APV_OPTIONS_OFF("0"),
    APV_OPTIONS_HDR_HQ("1"),
    APV_OPTIONS_HDR_LQ("2"),
    APV_OPTIONS_LOG_HQ("3"),
    APV_OPTIONS_LOG_LQ("4"),

    LUT_TIPS_OFF("0"),
    LUT_TIPS_ON("1"),

    LUT_MENU_CLOSE_BUTTON("0"),
    LUT_MENU_CLOSE_PREVIEW_TAP("1"),
    LUT_MENU_CLOSE_NAVIGATION_BACK("2"),

    HIDE_CONTROLS_BUTTON_OFF("0"),
    HIDE_CONTROLS_BUTTON_ON("1"),

    /**
     * The first constant is "0" only when every filter is clean; a single non-clean filter gives
     * "1".
     */
    MULTI_SCAN_SAVE_ALL_FILTER_CLEAN("0"),
    MULTI_SCAN_SAVE_ANY_FILTER_NOT_CLEAN("1"),

    /**
     * Scan count buckets, named by their ranges: one scan is "0", two to five scans share "1", and
     * seven scans fall in "2" (6 to 10).
     */
    MULTI_SCAN_SAVE_NUMBER_OF_SCAN_1("0"),
    MULTI_SCAN_SAVE_NUMBER_OF_SCAN_2_TO_5("1"),
    MULTI_SCAN_SAVE_NUMBER_OF_SCAN_6_TO_10("2"),
    MULTI_SCAN_SAVE_NUMBER_OF_SCAN_11_TO_20("3"),
    MULTI_SCAN_SAVE_NUMBER_OF_SCAN_21_TO_50("4"),
    MULTI_SCAN_SAVE_NUMBER_OF_SCAN_OVER_51("5"),

    MULTI_SCAN_SAVE_VIEW_MODE_GRID("0"),
    MULTI_SCAN_SAVE_VIEW_MODE_LIST("1"),
    /**
     * Action codes run without gaps from "0" to "35", then jump to "98" and "99", and the three
     * error actions take "100" to "102".
     */
    QR_ACTION_TYPE_CONTACTS_ADD("0"),
    QR_ACTION_TYPE_CONTACTS_CALL("1"),
    QR_ACTION_TYPE_CONTACTS_MESSAGE("2"),
    QR_ACTION_TYPE_CONTACTS_EMAIL("3"),
    QR_ACTION_TYPE_CALENDAR("4"),
    QR_ACTION_TYPE_EMAIL("5"),
    QR_ACTION_TYPE_SMS("6"),
    QR_ACTION_TYPE_PHONE_NUMBER("7"),
    QR_ACTION_TYPE_TEXT_VIEW("8"),
    QR_ACTION_TYPE_TEXT_SEARCH_WEB("9"),
    QR_ACTION_TYPE_TEXT_COPY("10"),
    QR_ACTION_TYPE_PLAY_STORE("11"),
    QR_ACTION_TYPE_URL_OPEN("12"),
    QR_ACTION_TYPE_URL_COPY("13"),
    QR_ACTION_TYPE_WIFI("14"),
    QR_ACTION_TYPE_MAP("15"),
    QR_ACTION_TYPE_SAMSUNG_PAY("16"),
    QR_ACTION_TYPE_SMART_THINGS_DEVICE("17"),
    QR_ACTION_TYPE_SAMSUNG_HEALTH("18"),
    QR_ACTION_TYPE_SAMSUNG_CMC("19"),
    QR_ACTION_TYPE_ESIM_GALAXY_WEARABLE("20"),
    QR_ACTION_TYPE_ESIM_SIM_CARD_MANAGER("21"),
    QR_ACTION_TYPE_FACEBOOK("22"),
    QR_ACTION_TYPE_INSTAGRAM("23"),
    QR_ACTION_TYPE_PIX("24"),
    QR_ACTION_TYPE_SMART_THINGS_LINK("25"),
    QR_ACTION_TYPE_MATTER("26"),
    QR_ACTION_TYPE_SAMSUNG_ACCOUNT("27"),
    QR_ACTION_TYPE_SAMSUNG_PASS("28"),
    QR_ACTION_TYPE_QUICK_SHARE("29"),
    QR_ACTION_TYPE_PASSKEY_CREATE("30"),
    QR_ACTION_TYPE_PASSKEY_SIGN_IN("31"),
    QR_ACTION_TYPE_TEXT_SHARE("32"),
    QR_ACTION_TYPE_URL_SHARE("33"),
    QR_ACTION_TYPE_BLUETOOTH_AURACAST("34"),
    QR_ACTION_TYPE_PASSKEY_DIGITAL_CREDENTIALS("35"),
    QR_ACTION_TYPE_PRODUCT("98"),
    QR_ACTION_TYPE_ISBN("99"),
    QR_ACTION_TYPE_ERROR_TEXT_VIEW("100"),
    QR_ACTION_TYPE_ERROR_TEXT_SEARCH_WEB("101"),
    QR_ACTION_TYPE_ERROR_TEXT_COPY("102"),

    /**
     * QR type codes run "0" to "24", then "98", "99" and "100". They differ from the action codes
     * for the same kind of content, for example QR_TYPE_URL is "7" while QR_ACTION_TYPE_URL_OPEN
     * is "12".
     */
    QR_TYPE_CONTACTS("0"),
    QR_TYPE_CALENDAR("1"),
    QR_TYPE_EMAIL("2"),
    QR_TYPE_SMS("3"),
    QR_TYPE_PHONE_NUMBER("4"),
    QR_TYPE_TEXT("5"),
    QR_TYPE_PLAY_STORE("6"),
    QR_TYPE_URL("7"),
    QR_TYPE_WIFI("8"),
    QR_TYPE_MAP("9"),
    QR_TYPE_SAMSUNG_PAY("10"),
    QR_TYPE_SMART_THINGS_DEVICE("11"),
    QR_TYPE_SAMSUNG_HEALTH("12"),
    QR_TYPE_SAMSUNG_CMC("13"),
    QR_TYPE_ESIM("14"),
    QR_TYPE_FACEBOOK("15"),
    QR_TYPE_INSTAGRAM("16"),
    QR_TYPE_PIX("17"),
    QR_TYPE_SMART_THINGS_LINK("18"),
    QR_TYPE_MATTER("19"),
    QR_TYPE_SAMSUNG_ACCOUNT("20"),
    QR_TYPE_SAMSUNG_PASS("21"),
    QR_TYPE_QUICK_SHARE("22"),
    QR_TYPE_PASSKEY("23"),
    QR_TYPE_BLUETOOTH_AURACAST("24"),
    QR_TYPE_PRODUCT("98"),
    QR_TYPE_ISBN("99"),
    QR_TYPE_ERROR("100"),

    /**
     * Codes for the three ways the quick setting is hidden run "0" to "2".
     */
    QUICK_SETTING_HIDE_BACK_KEY("0"),
    QUICK_SETTING_HIDE_PREVIEW_TOUCH("1"),
    QUICK_SETTING_HIDE_CLOSE_BUTTON("2"),

    RECORDING_RESUME("0"),
    RECORDING_PAUSE("1"),

    RECORDING_360_AUDIO_ON("0"),
    RECORDING_360_AUDIO_OFF("1"),

    /**
     * Recording time buckets rise with duration, so a 45-second recording belongs to "3"
     * (30S_TO_60S) and a 90-minute one to "9".
     */
    RECORDING_TIME_0S_TO_1S("0"),
    RECORDING_TIME_1S_TO_15S("1"),
    RECORDING_TIME_15S_TO_30S("2"),
    RECORDING_TIME_30S_TO_60S("3"),
    RECORDING_TIME_1M_TO_2M("4"),
    RECORDING_TIME_2M_TO_3M("5"),
    RECORDING_TIME_3M_TO_5M("6"),
    RECORDING_TIME_5M_TO_10M("7"),
    RECORDING_TIME_10M_TO_60M("8"),
    RECORDING_TIME_1H_TO_2H("9"),
    RECORDING_TIME_OVER_2H("10"),

    /**
     * This pair starts at "1", unlike most on/off pairs here, which start at "0".
     */
    SAVE_AS_FLIPPED_OFF("1"),
    SAVE_AS_FLIPPED_ON("2"),

    SCAN_TEXT("0"),
    SCAN_DOCUMENT("1"),

    SCENE_OPTIMIZER_OFF("0"),
    SCENE_OPTIMIZER_ENABLED("1"),
    SCENE_OPTIMIZER_DISABLED("2"),

    SELECT_LONG_PRESS("0"),
    SELECT_EDIT_BUTTON("1"),

    SELECT_SAVE_BUTTON("0"),
    SELECT_BACK_BUTTON("1"),
    SELECT_OTHER("2"),

    SELECT_NIGHT_AUTO_OPTION("1"),
    SELECT_NIGHT_MAX_OPTION("2"),

    SET_AF_AE("1"),
    SET_AF("2"),
    SET_AE("3"),

    /**
     * Shooting mode codes skip "10" and "13". Photo is "15" and video is "16", both later than the
     * special modes.
     */
    SHOOTING_MODE_PRO("0"),
    SHOOTING_MODE_PANORAMA("1"),
    SHOOTING_MODE_FOOD("2"),
    SHOOTING_MODE_NIGHT("3"),
    SHOOTING_MODE_SUPER_SLOW("4"),
    SHOOTING_MODE_SLOW_MOTION("5"),
    SHOOTING_MODE_SINGLE_TAKE_PHOTO("6"),
    SHOOTING_MODE_MULTI_RECORDING("7"),
    SHOOTING_MODE_CALNELIA("8"),
    SHOOTING_MODE_PRO_VIDEO("9"),
    SHOOTING_MODE_PORTRAIT("11"),
    SHOOTING_MODE_PORTRAIT_VIDEO("12"),
    SHOOTING_MODE_AR_DOODLE("14"),
    SHOOTING_MODE_PHOTO("15"),
    SHOOTING_MODE_VIDEO("16"),
    SHOOTING_MODE_MORE("17"),
    SHOOTING_MODE_EXPERT_RAW("18"),
    SHOOTING_MODE_DUAL_RECORDING_V2("19"),
    SHOOTING_MODE_FUN("20"),
    SHOOTING_MODE_MACRO("21"),
    SHOOTING_MODE_WELNETIX_VISION("22"),

    /**
     * Zoom start codes run "1" to "9" with no gaps.
     */
    START_TO_ZOOM_BY_SWIPE("1"),
    START_TO_ZOOM_BY_LONG_PRESS("2"),
    START_TO_ZOOM_BY_BLE_SPEN("3"),
    START_TO_ZOOM_BY_VOLUME_KEY("4"),
    START_TO_ZOOM_BY_LENS_TAP("5"),
    START_TO_ZOOM_BY_PINCH("6"),
    START_TO_ZOOM_BY_WATCH_COMMAND("7"),
    START_TO_ZOOM_BY_WELNETIX_COMMAND("8"),
    START_TO_ZOOM_BY_HUMAN_INTERFACE_DEVICE_COMMAND("9"),

    SUPER_SLOW_MOTION_FINISH_ABNORMAL("0"),
    SUPER_SLOW_MOTION_FINISH_NORMAL("1"),

    /**
     * These codes are decimal strings, "0.2", "0.4" and "0.8", not integer indexes.
     */
    SUPER_SLOW_MOTION_FRC_TIME_0_2("0.2"),
    SUPER_SLOW_MOTION_FRC_TIME_0_4("0.4"),
    SUPER_SLOW_MOTION_FRC_TIME_0_8("0.8"),

    /**
     * Switch camera codes skip "5" and "6", so the watch command is "7".
     */
    SWITCH_CAMERA_BY_BUTTON("1"),
    SWITCH_CAMERA_BY_GESTURE("2"),
    SWITCH_CAMERA_BY_DOUBLE_CLICK("3"),
    SWITCH_CAMERA_BY_SPEN("4"),
    SWITCH_CAMERA_BY_WATCH_COMMAND("7"),
    SWITCH_CAMERA_BY_HUMAN_INTERFACE_DEVICE_COMMAND("8"),

    SWITCH_CAMERA_VIDEO_PREVIEW("1"),
    SWITCH_CAMERA_VIDEO_RECORDING("2"),

    THUMBNAIL_VIEW_SHOW("1"),
    THUMBNAIL_VIEW_HIDE("0"),

    /**
     * These are enum constants whose codes are "1" and "0", not Java booleans; getId gives the
     * string form.
     */
    TRUE("1"),
    FALSE("0"),

    WIDGET_DEFAULT_ALBUM_DEVICE("1"),
    WIDGET_CUSTOM_ALBUM_DEVICE("2"),

    WIDGET_DEFAULT_ALBUM_SD_CARD("3"),
    WIDGET_CUSTOM_ALBUM_SD("4"),

    WIDGET_DEFAULT_TITLE("1"),
    WIDGET_CUSTOM_TITLE("2"),

    ZOOM_BY_PINCH("1"),
    ZOOM_BY_BLE_SPEN("2"),
    ZOOM_BY_VOLUME_KEY("3"),
    ZOOM_BY_ZOOM_BAR("4"),
    ZOOM_BY_SHORT_CUT("5"),
    ZOOM_BY_WATCH_COMMAND("6"),
    ZOOM_BY_WELNETIX_COMMAND("7"),
    ZOOM_BY_HUMAN_INTERFACE_DEVICE_COMMAND("8"),

    ZOOM_LENS_TAP("1"),
    ZOOM_BT_PEN("2"),
    ZOOM_WELNETIX("3"),
    ZOOM_PINCH("4"),
    ZOOM_VOLUME_KEY("5"),
    ZOOM_SMART_ANGLE_CHANGE("6"),
    ZOOM_WATCH_COMMAND("7"),
    ZOOM_HUMAN_INTERFACE_DEVICE_COMMAND("8"),


    //Zoom Lock
    ZOOM_LOCK_PREVIEW_TAP("1"),
    ZOOM_LOCK_N_SEC_STABLE("2"),

    /**
     * Zoom lens codes carry an "x" suffix, such as "10x".
     */
    ZOOM_LENS_X2("2x"),
    ZOOM_LENS_X10("10x"),
    ZOOM_LENS_X100("100x"),

    /**
     * These codes begin with an underscore and end with a colon, unlike every other code here, and
     * getId returns them as written.
     */
    ZOOM_LENS_SETTING_OFF("_off:"),
    ZOOM_LENS_SETTING_ON("_on:"),


    /**
     * Tap is "0" and hold is "1".
     */
    ZOOM_ROCKER_TAP("0"),
    ZOOM_ROCKER_HOLD("1"),

    /**
     * Twelve codes "1" to "12" cover every ordered pair of two different short names out of UW, W,
     * T and F, since 4 × 3 = 12. The codes go by first name, then second.
     */
    DUAL_RECORDING_V2_UW_W("1"),
    DUAL_RECORDING_V2_UW_T("2"),
    DUAL_RECORDING_V2_UW_F("3"),
    DUAL_RECORDING_V2_W_UW("4"),
    DUAL_RECORDING_V2_W_T("5"),
    DUAL_RECORDING_V2_W_F("6"),
    DUAL_RECORDING_V2_T_UW("7"),
    DUAL_RECORDING_V2_T_W("8"),
    DUAL_RECORDING_V2_T_F("9"),
    DUAL_RECORDING_V2_F_UW("10"),
    DUAL_RECORDING_V2_F_W("11"),
    DUAL_RECORDING_V2_F_T("12"),

    /**
     * "0" means off and "4" means both levels correct; "2" and "3" mean only one level is correct.
     */
    HORIZONTAL_VERTICAL_LEVEL_OFF("0"),
    HORIZONTAL_VERTICAL_LEVEL_NOT_CORRECT("1"),
    HORIZONTAL_LEVEL_ONLY_CORRECT("2"),
    VERTICAL_LEVEL_ONLY_CORRECT("3"),
    HORIZONTAL_VERTICAL_LEVEL_CORRECT("4"),

    LOG_VIDEO_OFF("0"),
    LOG_VIDEO_PRO_VIDEO_MODE_ONLY("1"),
    LOG_VIDEO_VIDEO_AND_PRO_VIDEO_MODES("2"),

    HDR_VIDEOS_OFF("0"),
    HDR_VIDEOS_HDR10_PLUS("1"),
    HDR_VIDEOS_HLG("2"),
    /**
     * The overlay and frame codes "1_0" and "1_1" start with WATERMARK_ON's "1" and add a suffix.
     * The next group codes frame as "0" and overlay as "1", the reverse of these suffixes.
     */
    WATERMARK_OFF("0"),
    WATERMARK_ON("1"),
    WATERMARK_ON_OVERLAY("1_0"),
    WATERMARK_ON_FRAME("1_1"),

    WATERMARK_SHOW_IN_FRAME("0"),
    WATERMARK_OVERLAY_ON_PICTURE("1"),

    PRO_CONTROL_CLOSED_BY_CLOSE_BUTTON("0"),
    PRO_CONTROL_CLOSED_BY_NAVIGATION_BACK("1"),
    PRO_CONTROL_CLOSED_BY_ANOTHER_TAB("2"),
    PRO_CONTROL_CLOSED_BY_OTHERS("3"),

    PRO_TIPS_ISO("0"),
    PRO_TIPS_SHUTTER_SPEED("1"),
    PRO_TIPS_EV("2"),
    PRO_TIPS_MF("3"),
    PRO_TIPS_WB("4"),
    PRO_TIPS_ZEBRA_PATTERN("5"),
    PRO_TIPS_FALSE_COLOR("6"),
    PRO_TIPS_LUT_PREVIEW("7"),

    PHOTO_NIGHT_MAX_SELECT_OFF("0"),
    PHOTO_NIGHT_MAX_SELECT_AUTO("1"),
    PHOTO_NIGHT_MAX_SELECT_MAX("2"),

    SCAN_FILTER_NONE("0"),
    SCAN_FILTER_CLEAN("1"),
    SCAN_FILTER_NATURAL("2"),
    SCAN_FILTER_GRAYSCALE("3"),
    SCAN_FILTER_BLACK_AND_WHITE("4"),

    /**
     * This group and the SCAN_LAUNCH_BY group below give the same three launch ways the same codes
     * "0" to "2".
     */
    SCAN_LAUNCH_TYPE_SINGLE_SCAN("0"),
    SCAN_LAUNCH_TYPE_APP_ICON("1"),
    SCAN_LAUNCH_TYPE_QUICK_OPTION("2"),

    SCAN_VIEW_ORIGINAL_MAIN("0"),
    SCAN_VIEW_ORIGINAL_FILTER("1"),
    SCAN_VIEW_ORIGINAL_REMOVE("2"),

    CHANGE_PAGE_SWIPE("0"),
    CHANGE_PAGE_BUTTON("1"),

    SCAN_MANUAL("0"),
    SCAN_AUTO("1"),

    PINCH_ZOOM_IN("0"),
    PINCH_ZOOM_OUT("1"),

    SCAN_LAUNCH_BY_SINGLE_SCAN("0"),
    SCAN_LAUNCH_BY_APP_ICON("1"),
    SCAN_LAUNCH_BY_QUICK_OPTION("2"),

    PORTRAIT("0"),
    LANDSCAPE("1"),

    BOKEH_EFFECT_CLOSED_BY_PREVIEW_TOUCH("0"),
    BOKEH_EFFECT_CLOSED_BY_BUTTON("1"),

    CLOSED_BY_CLOSE_BUTTON("0"),
    CLOSED_BY_PREVIEW_TAP("1"),
    CLOSED_BY_NAVIGATION_BACK("2"),

    /**
     * Slider reset codes differ from the quick control codes that follow: the pro color tune is
     * "2" here but "6" there.
     */
    FLOATING_SLIDER_RESET_EXPOSURE_VALUE("0"),
    FLOATING_SLIDER_RESET_FILTER("1"),
    FLOATING_SLIDER_RESET_PRO_COLOR_TUNE("2"),
    FLOATING_SLIDER_RESET_CALNELIA_SPEED("3"),
    FLOATING_SLIDER_RESET_FOOD_TEMPERATURE("4"),
    
    QUICK_CONTROL_CLOSE_EXPOSURE_VALUE("0"),
    QUICK_CONTROL_CLOSE_FILTER("1"),
    QUICK_CONTROL_CLOSE_FACE("2"),
    QUICK_CONTROL_CLOSE_COLOR_TONE("3"),
    QUICK_CONTROL_CLOSE_VIDEO_SIZE("4"),
    QUICK_CONTROL_CLOSE_BOKEH_LIGHTING("5"),
    QUICK_CONTROL_CLOSE_PRO_COLOR_TUNE("6"),
    QUICK_CONTROL_CLOSE_EXPOSURE_MONITOR("7"),
    QUICK_CONTROL_CLOSE_CALNELIA_SPEED("8"),
    QUICK_CONTROL_CLOSE_CALNELIA_RECORDING_TIME("9"),
    QUICK_CONTROL_CLOSE_FOOD_TEMPERATURE("10"),

    ZOOM_BAR_CLOSED_BY_CLOSE_BUTTON("0"),
    ZOOM_BAR_CLOSED_BY_PREVIEW_TAP("1"),
    ZOOM_BAR_CLOSED_BY_NAVIGATION_BACK("2"),

    /**
     * Action and type codes differ for the same tip: LOG_IN_VIDEO is "2" as an action but "3" as a
     * type.
     */
    SMART_TIPS_ACTION_KEEP_ANGLE("0"),
    SMART_TIPS_ACTION_DUAL_RECORDING_SETTING("1"),
    SMART_TIPS_ACTION_LOG_IN_VIDEO("2"),

    SMART_TIPS_CLOSE_BY_TAP_CLOSE_BUTTON("0"),
    SMART_TIPS_CLOSE_BY_TAP_SHUTTER("1"),
    SMART_TIPS_CLOSE_BY_TOUCH_OUT_SIDE("2"),
    
    SMART_TIPS_TYPE_KEEP_ANGLE("0"),
    SMART_TIPS_TYPE_DUAL_RECORDING_SETTING("1"),
    SMART_TIPS_TYPE_MOTION_PHOTO_BEST_FACE("2"),
    SMART_TIPS_TYPE_LOG_IN_VIDEO("3"),
    SMART_TIPS_TYPE_LENS_DIRT("4"),
    SMART_TIPS_TYPE_SHOW_PALMS("5"),
    SMART_TIPS_TYPE_SCAN_FILTER("6"),
    SMART_TIPS_TYPE_SUPER_RESOLUTION("7"),
    SMART_TIPS_TYPE_COLOR_TONE("8"),
    SMART_TIPS_TYPE_ZOOM_ROCKER("9"),
    SMART_TIPS_TYPE_LOG_IN_PRO_VIDEO("10"),
    
    /**
     * The semicolon after the last constant ends the constant list, so new constants go before it.
     */
    WHITE_BALANCE_MENU_CATEGORY_KELVIN("0"),
    WHITE_BALANCE_MENU_CATEGORY_TINT("1");


    /**
     * Set once by the constructor and final, so each constant keeps the string it was declared
     * with.
     */
    private final String mId;


    /**
     * Enum constructors are implicitly private, so only the constants above call this constructor.
     */
    SaLogDetail(String id) {
        mId = id;
    }

    /**
     * Returns the stored code, which may be shared with other constants: TRUE and ACTION_BACK_KEY
     * both return "1".
     */
    public String getId() {
        return mId;
    }
}
