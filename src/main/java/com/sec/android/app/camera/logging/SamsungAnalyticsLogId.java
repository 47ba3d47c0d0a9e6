/*
 * Holds the string codes that camera logging uses to name screens, user events and the detail
 * values that go with them. Every member is a public static final String with a literal value, so
 * the class has no behaviour, no state and no required call order. Screen IDs are three-character
 * digit strings, event IDs are four-character digit strings, and detail values are short codes
 * grouped into families by name prefix. The same detail string, such as "1", means different
 * things in different families. Because each field is a compile-time constant, javac copies its
 * value into every class that uses it, so an edited value reaches a caller only when that caller
 * is recompiled.
 */
package com.sec.android.app.camera.logging;

/**
 * Because the class is deprecated, javac warns wherever code names it unless that code suppresses
 * deprecation warnings; the constants still compile and keep their values. No constructor is
 * declared, so Java adds a public no-argument one, but an instance has nothing to hold because
 * every member is static. Use the constants through the class name.
 */
@Deprecated
public class SamsungAnalyticsLogId {
    /* [Screen] Effects */
    public static final String SCREEN_BACK_PHOTO_EFFECTS = "301";
    /**
     * The effects screens split by camera and by capture type: back photo "301" and front photo
     * "302" come first, then back video "303" and front video "304". Within each capture type in
     * these values, the front ID is the back ID plus one.
     */
    public static final String SCREEN_FRONT_PHOTO_EFFECTS = "302";
    public static final String SCREEN_BACK_VIDEO_EFFECTS = "303";
    public static final String SCREEN_FRONT_VIDEO_EFFECTS = "304";
    /**
     * The my-filter screen has a single value with no front or back variant, so a lookup keyed on
     * camera direction must handle it separately from the four screens above it.
     */
    public static final String SCREEN_MY_FILTER = "305";

    /* [Screen] Front camera shooting mode */
    public static final String SCREEN_FRONT_SHOOTINGMODE_PHOTO = "201";
    /**
     * Declaration order here does not follow the values: "206" comes before "203", and "007" sits
     * among the 200s. To find a constant from a logged value, search for the string rather than
     * counting positions.
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_PORTRAIT_VIDEO = "206";
    public static final String SCREEN_FRONT_SHOOTINGMODE_PORTRAIT = "203";
    /**
     * The leading zeros are part of the value: "007".equals("7") is false, while
     * Integer.parseInt("007") returns 7. Code that turns these IDs into numbers and back must pad
     * to three digits again, as String.format("%03d", 7) gives "007", or the result will not match
     * any screen constant.
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_VIDEO = "007";
    /**
     * The front quick-take lock screens "210" and "211" pair with the rear ones, "010" and "011".
     * In both pairs the recording value comes one before the pause value.
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING = "210";
    public static final String SCREEN_FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_PAUSE = "211";
    public static final String SCREEN_FRONT_SHOOTINGMODE_NIGHT = "207";
    public static final String SCREEN_FRONT_SHOOTINGMODE_SLOW_MOTION = "124";
    /**
     * The front video recording screen is "006" and the rear one is "004". The front and rear
     * values are not related by a fixed offset, so map each one explicitly and do not compute one
     * from the other.
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_VIDEO_RECORDING = "006";
    public static final String SCREEN_FRONT_SHOOTINGMODE_QUICK_TAKE_RECORDING = "208";
    /**
     * The attach screens hold consecutive values: rear picture "608", rear video "609", rear video
     * recording "610", review "611", front picture "612", front video "613" and front video
     * recording "614". The review screen has one value that both cameras share.
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_ATTACH_VIDEO = "613";
    public static final String SCREEN_FRONT_SHOOTINGMODE_ATTACH_VIDEO_RECORDING = "614";
    public static final String SCREEN_FRONT_SHOOTINGMODE_ATTACH_PICTURE = "612";
    /**
     * The front CALNELIA screens are "153" and, while recording, "154"; the rear ones are "151"
     * and "152". Each pair puts the idle screen first and the recording screen one higher.
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_CALNELIA = "153";
    /**
     * The front single-take screens are "803" and, during capture, "804"; the rear ones are "801"
     * and "802". The idle-then-active order is the same as in the CALNELIA pairs.
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_SINGLE_TAKE = "803";
    public static final String SCREEN_FRONT_SHOOTINGMODE_CALNELIA_RECORDING = "154";
    public static final String SCREEN_FRONT_SHOOTINGMODE_SINGLE_TAKE_CAPTURE = "804";
    /**
     * The front multi-recording screens run "405", "408" to "412". The single layout's recording
     * value "405" comes before its idle value "408", while the PIP and split layouts each have the
     * recording value one above the idle value.
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE = "408";
    public static final String SCREEN_FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP = "409";
    public static final String SCREEN_FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING = "410";
    public static final String SCREEN_FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT = "411";
    public static final String SCREEN_FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING = "412";
    /**
     * The rear counterpart of this front single-recording screen is "402". Tables that pair front
     * and back multi-recording screens must list each pair by name, since the offsets between them
     * change from layout to layout.
     */
    public static final String SCREEN_FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING = "405";

    /* [Screen] Rear camera shooting mode */
    public static final String SCREEN_REAR_SHOOTINGMODE_PHOTO = "001";
    /**
     * Rear screen IDs keep their leading zeros the same way the front ones do: "001" parses to 1.
     * A logging path that strips zeros would make this value impossible to tell from the
     * detail-style string "1".
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_PORTRAIT = "111";
    public static final String SCREEN_REAR_SHOOTINGMODE_PORTRAIT_VIDEO = "205";
    /**
     * The rear video screen "003" and its recording screen "004" sit next to each other, but the
     * front counterparts are "007" and "006". The recording value comes after the idle one here
     * and before it on the front.
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_VIDEO = "003";
    /**
     * The rear slow-motion screen is "123" and the front one is "124". Super slow motion exists
     * only as rear screens here: "121" idle and "122" recording, declared further down.
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_SLOW_MOTION = "123";
    public static final String SCREEN_REAR_SHOOTINGMODE_FOOD = "161";
    public static final String SCREEN_REAR_SHOOTINGMODE_VIDEO_RECORDING = "004";
    /**
     * The rear CALNELIA idle screen is "151" and its recording screen "152" is declared a few
     * lines below, not next to it. Both belong with the front pair "153" and "154".
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_CALNELIA = "151";
    public static final String SCREEN_REAR_SHOOTINGMODE_NIGHT = "181";
    public static final String SCREEN_REAR_SHOOTINGMODE_ATTACH_VIDEO = "609";
    public static final String SCREEN_REAR_SHOOTINGMODE_CALNELIA_RECORDING = "152";
    public static final String SCREEN_REAR_SHOOTINGMODE_SINGLE_TAKE = "801";
    public static final String SCREEN_REAR_SHOOTINGMODE_ATTACH_VIDEO_RECORDING = "610";
    /**
     * The rear quick-take recording screen "002" is numerically next to the rear photo screen
     * "001". The matching front screen is "208", so the front and rear values do not line up.
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_QUICK_TAKE_RECORDING = "002";
    public static final String SCREEN_REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING = "010";
    public static final String SCREEN_REAR_SHOOTINGMODE_ATTACH_PICTURE = "608";
    /**
     * The panorama screens are rear only: "141" for the idle screen and "142" while capturing.
     * Their constants are declared three lines apart.
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_PANORAMA = "141";
    public static final String SCREEN_REAR_SHOOTINGMODE_SINGLE_TAKE_CAPTURE = "802";
    /**
     * The pro photo screens are "131" and "132" (color tune), and the pro video screens are "134",
     * "135" (color tune) and "136" (recording). No screen constant in this class holds "133".
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO = "131";
    public static final String SCREEN_REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_PAUSE = "011";
    public static final String SCREEN_REAR_SHOOTINGMODE_PANORAMA_CAPTURE = "142";
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO_COLOR_TUNE = "132";
    /**
     * The super slow motion idle screen "121" and recording screen "122" are interleaved with the
     * pro video constants in declaration order, so read each value and do not rely on the order of
     * the lines.
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_SUPER_SLOW_MOTION = "121";
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO_VIDEO = "134";
    public static final String SCREEN_REAR_SHOOTINGMODE_SUPER_SLOW_MOTION_RECORDING = "122";
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO_VIDEO_COLOR_TUNE = "135";
    public static final String SCREEN_REAR_SHOOTINGMODE_PRO_VIDEO_RECORDING = "136";
    /**
     * The more screen "102" and the mode edit screen "101" (declared below) are the only
     * shooting-mode screens in this block that carry no camera direction in their name.
     */
    public static final String SCREEN_REAR_SHOOTINGMODE_MORE = "102";
    /**
     * These six multi-recording screens use the prefix SCREEN_BACK_ even though the block around
     * them uses SCREEN_REAR_, so a text search for rear screens must cover both spellings. The PIP
     * recording screen is "406" and the split recording screen is "407", each away from its idle
     * screen.
     */
    public static final String SCREEN_BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE = "401";
    public static final String SCREEN_BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING = "402";
    public static final String SCREEN_BACK_SHOOTINGMODE_MULTI_RECORDING_PIP = "403";
    public static final String SCREEN_BACK_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING = "406";
    public static final String SCREEN_BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT = "404";
    public static final String SCREEN_BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING = "407";
    /**
     * The mode edit screen "101" has the same digits as the start of several event IDs, but as a
     * three-character screen string it never equals a four-character event string such as "1001".
     */
    public static final String SCREEN_MODE_EDIT = "101";

    /* [Screen] QR scanner */
    public static final String SCREEN_QR_SCANNER = "750";
    /**
     * The QR scanner gallery screen "751" follows the scanner screen "750". QR-related event IDs
     * are separate: "1161" to "1165" and "7507" to "7513".
     */
    public static final String SCREEN_QR_SCANNER_GALLERY = "751";

    /**
     * The attach review screen "611" has one value for both cameras. It falls inside the attach
     * run "608" to "614" described above.
     */
    public static final String SCREEN_ATTACH_REVIEW = "611";
    /**
     * The settings root screen is "501". Its sub-screens use values from "503" to "521", declared
     * in no numeric order, so find a sub-screen by its value and not by its position.
     */
    public static final String SCREEN_SETTINGS = "501";
    public static final String SCREEN_SETTING_ABOUT_CAMERA = "510";
    /**
     * The back video size screen "503" and the front video size screen "504" are adjacent values.
     * The front picture size screen "516" and the pro video size screen "518" are declared further
     * down.
     */
    public static final String SCREEN_SETTING_BACK_VIDEO_SIZE = "503";
    public static final String SCREEN_SETTING_SHOOTING_METHOD = "509";
    public static final String SCREEN_SETTING_ADVANCED_RECORDING_OPTIONS = "511";
    public static final String SCREEN_SETTING_FRONT_VIDEO_SIZE = "504";
    public static final String SCREEN_SETTING_HDR = "505";
    public static final String SCREEN_SETTING_SCENE_OPTIMIZER = "506";
    public static final String SCREEN_SETTING_SAVE_OPTIONS = "507";
    public static final String SCREEN_SETTING_EDIT_CAMERA_MODES = "508";
    /**
     * The high efficiency video priority screen "513" is declared before "512". This is another
     * place where declaration order and value order differ.
     */
    public static final String SCREEN_SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY = "513";
    public static final String SCREEN_SETTING_PRO_PICTURE_FORMAT = "512";
    public static final String SCREEN_SETTING_SUPER_SLOW_MOTION = "515";
    public static final String SCREEN_SETTING_FRONT_PICTURE_SIZE = "516";
    public static final String SCREEN_SETTING_PRO_VIDEO_SIZE = "518";
    public static final String SCREEN_SETTING_SETTINGS_TO_KEEP = "519";
    public static final String SCREEN_SETTING_SWIPE_BUTTON_TO = "520";
    /**
     * The watermark screen "521" is the highest settings screen value here. Its events are "5071",
     * "5072" and "5081" to "5087".
     */
    public static final String SCREEN_SETTING_WATERMARK = "521";
    /* [Screen] Common */
    public static final String SCREEN_DIALOG_MEMORY_FULL = "631";
    /**
     * The two memory-full dialog screens "631" and "632" pair with the dialog button events
     * "6341", "6342" and "6344" declared in the event block.
     */
    public static final String SCREEN_DIALOG_MEMORY_FULL_NOT_SUPPORTED_SMART_MANAGER = "632";


    /* [Event] Rear Camera Mode */
    public static final String EVENT_BEST_COMPOSITION_CAPTURE = "0033";
    /**
     * Mode selection is logged under three different events: "0105" here, "0101" for the rear
     * camera mode and "2001" for the front. The choice depends on the constant the caller picks
     * and not on any value in this class.
     */
    public static final String EVENT_CAMERA_SELECT_MODE = "0105";

    /**
     * The high-resolution zoom events for photos run "0170" (key), "0171" (swipe slider), "0172"
     * (control) and "0174" (shortcut). The video versions are "0261", "0262" and "0264", so in
     * every pair shown the video value equals the photo value plus 91.
     */
    public static final String EVENT_HIGH_RESOLUTION_CONTROL_ZOOM = "0172";
    public static final String EVENT_HIGH_RESOLUTION_ZOOM_SHORTCUT = "0174";
    public static final String EVENT_HIGH_RESOLUTION_VIDEO_CONTROL_ZOOM = "0262";
    public static final String EVENT_HIGH_RESOLUTION_VIDEO_ZOOM_SHORTCUT = "0264";
    /**
     * This holds the same string, "1001", as EVENT_UP_BUTTON, so the string alone cannot tell the
     * two events apart. Javac also rejects a switch on String that uses both constants as case
     * labels, because their values are equal.
     */
    public static final String EVENT_BACK_EDIT_MODE = "1001";
    /**
     * In the hyper-lapse events, the front speed menu "1506", speed button "1507", record "1505"
     * and video size "1509" match the rear "1501", "1502", "1503" and "1508". The offset between
     * front and rear is not the same for every pair, and the night event "1504" has no camera
     * variant.
     */
    public static final String EVENT_FRONT_SELECT_HYPER_LAPSE_SPEED_MENU = "1506";
    public static final String EVENT_FRONT_SELECT_HYPER_LAPSE_SPEED_BUTTON = "1507";
    public static final String EVENT_FRONT_HYPER_LAPSE_VIDEO_SIZE = "1509";
    public static final String EVENT_FRONT_HYPER_LAPSE_RECORD = "1505";
    public static final String EVENT_REAR_SELECT_HYPER_LAPSE_SPEED_MENU = "1501";
    public static final String EVENT_SELECT_HYPER_LAPSE_NIGHT = "1504";
    public static final String EVENT_REAR_SELECT_HYPER_LAPSE_SPEED_BUTTON = "1502";
    public static final String EVENT_REAR_HYPER_LAPSE_VIDEO_SIZE = "1508";
    public static final String EVENT_BACK_HYPER_LAPSE_RECORD = "1503";
    /**
     * The event "0211" and the front quick-take pause screen "211" parse to the same integer, 211,
     * but they are different strings. IDs must be compared as strings, since an event and a screen
     * would collide once converted to numbers.
     */
    public static final String EVENT_RECORDING_TRACKING_AF = "0211";

    /* Samsung Analytics Logging Event: BEAUTY CAPTURE IMAGE */
    public static final String EVENT_BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY_LEVEL = "2137";
    public static final String EVENT_BEAUTY_TAB_BACK_PHOTO_SELECT_BEAUTY_OPTIONS = "2063";
    public static final String EVENT_BEAUTY_TAB_BACK_PHOTO_JAWLINE_LEVEL = "2066";
    public static final String EVENT_BEAUTY_TAB_BACK_PHOTO_SMOOTHNESS_LEVEL = "2064";
    public static final String EVENT_BEAUTY_TAB_BACK_PHOTO_TONE_LEVEL = "2065";
    public static final String EVENT_BEAUTY_TAB_BACK_PHOTO_EYES_LEVEL = "2067";

    /**
     * The back video smoothness event "3063" and the front one "3064" (declared further down) sit
     * in the 3000 range with the filter events, not in the 2000 range with the photo beauty
     * events.
     */
    public static final String EVENT_BEAUTY_TAB_BACK_VIDEO_SMOOTHNESS_LEVEL = "3063";

    /**
     * The front photo smoothness event is "2061" and the back one is "2064", so even the same
     * beauty option differs by camera with no fixed step.
     */
    public static final String EVENT_BEAUTY_TAB_FRONT_PHOTO_SMOOTHNESS_LEVEL= "2061";
    public static final String EVENT_BEAUTY_TAB_FRONT_PHOTO_TONE_LEVEL = "2011";

    public static final String EVENT_BEAUTY_TAB_FRONT_PHOTO_EYES_LEVEL = "2043";
    public static final String EVENT_BEAUTY_TAB_FRONT_PHOTO_JAWLINE_LEVEL = "2047";
    public static final String EVENT_BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY = "2062";

    public static final String EVENT_BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY = "2132";
    public static final String EVENT_BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY_LEVEL = "2133";
    public static final String EVENT_BEAUTY_TAB_FRONT_PHOTO_SELECT_BEAUTY_OPTIONS = "2024";
    /**
     * The back photo and back video body beauty events hold the same string, "8040", so a logged
     * value cannot show which capture type was active. Javac also rejects both as case labels in
     * one switch on String.
     */
    public static final String EVENT_BEAUTY_TAB_BACK_PHOTO_BODY_BEAUTY = "8040";
    public static final String EVENT_BEAUTY_TAB_BACK_VIDEO_BODY_BEAUTY = "8040";

    public static final String EVENT_BEAUTY_TAB_FRONT_VIDEO_SMOOTHNESS_LEVEL = "3064";

    /* Floating Shutter */
    public static final String EVENT_ENABLE_FLOATING_SHUTTER = "0120";
    public static final String EVENT_OFF_FLOATING_SHUTTER = "0123";
    public static final String EVENT_TAP_FLOATING_SHUTTER = "0122";
    public static final String EVENT_DRAG_FLOATING_SHUTTER = "0121";
    public static final String EVENT_HIDE_FLOATING_SHUTTER = "0126";

    /* AR Zone button */
    public static final String EVENT_AR_ZONE_BUTTON = "1016";

    /* Other events */
    public static final String EVENT_ATTACH_CAMERA_OK = "6102";
    /**
     * The attach camera retry event "6101" comes one before the OK event "6102", even though OK is
     * declared first.
     */
    public static final String EVENT_ATTACH_CAMERA_RETRY = "6101";
    /**
     * Auto framing uses "0238" for back recording, "0255" for front recording and "0239" for
     * manual tracking. The front value is not next to the other two.
     */
    public static final String EVENT_AUTO_FRAMING_MANUAL_TRACKING = "0239";
    /**
     * The back photo bokeh events draw on several runs: effect levels "1120" to "1126", lighting
     * levels "1141" to "1146", studio-style levels "2201" to "2204" and lighting "1300". The front
     * ones use "2051" to "2059" and "2200" to "2214", so no arithmetic maps one camera onto the
     * other.
     */
    public static final String EVENT_BACK_BOKEH_BACKDROP_LEVEL = "2204";
    public static final String EVENT_BACK_BOKEH_BACKDROP_LIGHTING_LEVEL = "1143";
    public static final String EVENT_BACK_BOKEH_BIG_BOKEH_LEVEL = "1123";
    public static final String EVENT_BACK_BOKEH_BLUR_LEVEL = "1120";
    /**
     * The back bokeh capture result is "1104" and the front one is "2017"; each must be chosen by
     * name.
     */
    public static final String EVENT_BACK_BOKEH_CAPTURE_RESULT = "1104";
    public static final String EVENT_BACK_BOKEH_COLOR_POINT_LEVEL = "1126";
    public static final String EVENT_BACK_BOKEH_COLOR_POINT_LIGHTING_LEVEL = "1142";
    public static final String EVENT_BACK_BOKEH_EFFECT_SELECT_OPTION = "1111";
    public static final String EVENT_BACK_BOKEH_HIGH_KEY_LEVEL = "2202";
    public static final String EVENT_BACK_BOKEH_HIGH_KEY_LIGHTING_LEVEL = "1144";
    public static final String EVENT_BACK_BOKEH_LIGHTING = "1300";
    public static final String EVENT_BACK_BOKEH_LOW_KEY_LEVEL = "2203";
    public static final String EVENT_BACK_BOKEH_LOW_KEY_LIGHTING_LEVEL = "1145";
    public static final String EVENT_BACK_BOKEH_NIGHT_SHOT = "1141";
    public static final String EVENT_BACK_BOKEH_SKIN_TONE_LEVEL = "1112";
    public static final String EVENT_BACK_BOKEH_SPIN_LEVEL = "1121";
    public static final String EVENT_BACK_BOKEH_STUDIO_LEVEL = "2201";
    public static final String EVENT_BACK_BOKEH_STUDIO_LIGHTING_LEVEL = "1146";
    public static final String EVENT_BACK_BOKEH_ZOOM_LEVEL = "1122";
    /**
     * The back capture event "0011" and the rear quick-take lock pause screen "011" both parse to
     * 11 but differ as strings, in length as well as in content. String comparison keeps the two
     * apart.
     */
    public static final String EVENT_BACK_CAMERA_CAPTURE = "0011";
    public static final String EVENT_BACK_HYPER_LAPSE_TRAILS = "1512";
    public static final String EVENT_BACK_INTELLIGENT_TIPS_EVENT_DIRTY_LENS = "0152";
    public static final String EVENT_BACK_RECORDING_AUTO_FRAMING = "0238";
    /**
     * The back recording buttons run switch "0201", pause/resume "0202", stop "0203" and capture
     * "0204". The front set "0241" to "0244" runs pause/resume, stop, capture, switch, so adding
     * 40 to a back value does not give the matching front action.
     */
    public static final String EVENT_BACK_RECORDING_CAPTURE_BUTTON = "0204";
    public static final String EVENT_BACK_RECORDING_PAUSE_RESUME_BUTTON = "0202";
    public static final String EVENT_BACK_RECORDING_STOP_BUTTON = "0203";
    public static final String EVENT_BACK_RECORDING_SWITCH_CAMERA = "0201";
    /**
     * The back shutter skin tone event "0040" and skin color event "0046" sit in the low
     * basic-event range, away from the beauty events.
     */
    public static final String EVENT_BACK_SHUTTER_SKIN_COLOR_LEVEL = "0046";
    public static final String EVENT_BACK_SHUTTER_SKIN_TONE_LEVEL = "0040";
    /**
     * The slow motion record events are back "1227" and front "1225". The matching video size
     * events are back "1209" and front "1210", so the front value is lower in one pair and higher
     * in the other.
     */
    public static final String EVENT_BACK_SLOW_MOTION_RECORD = "1227";
    public static final String EVENT_BACK_SLOW_MOTION_RECORD_VIDEO_SIZE = "1209";
    /**
     * Back video bokeh events use "2072" to "2079", "2086" and "2087", and the front ones use
     * "2071", "2080" to "2085", "2088" and "2089". The two runs interleave, so the front and back
     * resolution events are neighbours ("2071" and "2072").
     */
    public static final String EVENT_BACK_VIDEO_BOKEH_BIG_BOKEH_LEVEL = "2086";
    public static final String EVENT_BACK_VIDEO_BOKEH_BLUR_LEVEL = "2075";
    public static final String EVENT_BACK_VIDEO_BOKEH_COLOR_POINT_LEVEL = "2076";
    public static final String EVENT_BACK_VIDEO_BOKEH_GLITCH_LEVEL = "2087";
    public static final String EVENT_BACK_VIDEO_BOKEH_PAUSE_RESUME = "2078";
    public static final String EVENT_BACK_VIDEO_BOKEH_RECORD = "2074";
    public static final String EVENT_BACK_VIDEO_BOKEH_RECORD_STOP = "2079";
    public static final String EVENT_BACK_VIDEO_BOKEH_RESOLUTION = "2072";
    public static final String EVENT_BACK_VIDEO_BOKEH_SELECT_OPTION = "2077";
    /**
     * The back video ratio is "0207" with button "0245", and the back size is "0247" with button
     * "0246". The front values are ratio "0210", button "0200", size "0248" and button "0209", so
     * the front and back sets do not line up position by position.
     */
    public static final String EVENT_BACK_VIDEO_RATIO = "0207";
    public static final String EVENT_BACK_VIDEO_RATIO_BUTTON = "0245";
    public static final String EVENT_BACK_VIDEO_RECORD = "0220";
    public static final String EVENT_BACK_VIDEO_SIZE = "0247";
    public static final String EVENT_BACK_VIDEO_SIZE_BUTTON = "0246";
    /**
     * The basic events fill "0001" to "0009" with no gaps: next mode, previous mode, zoom in, zoom
     * out, switch camera, burst, mode list, quick-take start, quick-take stop. Together with the
     * other leading-zero events, this is why these IDs must stay strings.
     */
    public static final String EVENT_BASIC_BURST_SHOT = "0006";
    public static final String EVENT_BASIC_SCALE_ZOOM_IN = "0003";
    public static final String EVENT_BASIC_SCALE_ZOOM_OUT = "0004";
    public static final String EVENT_BASIC_START_QUICK_TAKE_RECORDING = "0008";
    public static final String EVENT_BASIC_STOP_QUICK_TAKE_RECORDING = "0009";
    public static final String EVENT_BASIC_SWIPE_MODE_LIST = "0007";
    public static final String EVENT_BASIC_SWIPE_NEXT_MODE = "0001";
    public static final String EVENT_BASIC_SWIPE_PREVIOUS_MODE = "0002";
    public static final String EVENT_BASIC_SWIPE_SWITCH_CAMERA = "0005";
    /**
     * The body beauty events run from "8022" (whole body) to "8028" (leg length), with item
     * selection at "8029". The body tab event "8021" is declared elsewhere and comes just before
     * them.
     */
    public static final String EVENT_BODY_BEAUTY_SELECT_ITEM = "8029";
    public static final String EVENT_BODY_HEAD_LEVEL = "8023";
    public static final String EVENT_BODY_HIPS_LEVEL = "8026";
    public static final String EVENT_BODY_LEGS_LENGTH_LEVEL = "8028";
    public static final String EVENT_BODY_LEGS_THICKNESS_LEVEL = "8027";
    public static final String EVENT_BODY_SHOULDERS_LEVEL = "8024";
    public static final String EVENT_BODY_WAIST_LEVEL = "8025";
    public static final String EVENT_BODY_WHOLE_BODY_LEVEL = "8022";
    public static final String EVENT_CAMCORDER_RATIO_BUTTON = "0206";
    /**
     * The camera failure event "7010" shares the 7000 range with launch "7001" and end "7002". The
     * failure kinds appear as separate detail values under ERROR_.
     */
    public static final String EVENT_CAMERA_FAILED = "7010";
    public static final String EVENT_CAMERA_NIGHT_SHOT_BUTTON = "2500";
    /**
     * The color tone button "1304" belongs with the exposure value "1303", ISO "1301", shutter
     * speed "1302", white balance "1305" and focus length "1306" buttons. The color tune edit,
     * reset and save buttons sit apart, at "1327", "1341" and "1342".
     */
    public static final String EVENT_COLOR_TONE_BUTTON = "1304";
    public static final String EVENT_COLOR_TUNE_EDIT_BUTTON = "1327";
    public static final String EVENT_COLOR_TUNE_RESET_BUTTON = "1341";
    public static final String EVENT_COLOR_TUNE_SAVE_BUTTON = "1342";
    public static final String EVENT_CONTRAST = "1369";
    public static final String EVENT_CONTROL_ZOOM = "0112";
    /**
     * The my-filter creation events use "3019" to "3027" but are not consecutive by flow: the back
     * key is "3019", long press "3020", edit name "3023", cancel "3024", save "3025", thumbnail
     * "3026" and rename "3027".
     */
    public static final String EVENT_CREATE_MY_FILTER_BACK_KEY = "3019";
    public static final String EVENT_CREATE_MY_FILTER_EDIT_NAME_CANCEL_BUTTON = "3024";
    public static final String EVENT_CREATE_MY_FILTER_EDIT_NAME_RENAME_BUTTON = "3027";
    public static final String EVENT_CREATE_MY_FILTER_PREVIEW_LONG_PRESSED = "3020";
    public static final String EVENT_CREATE_MY_FILTER_TAP_EDIT_NAME = "3023";
    public static final String EVENT_CREATE_MY_FILTER_TAP_SAVE_BUTTON = "3025";
    public static final String EVENT_CREATE_MY_FILTER_TAP_THUMBNAIL = "3026";
    /**
     * The in-camera QR events are detect "1161", dismiss "1162", view options "1163", select
     * actions "1164" and select body "1165". The QR scanner screen logs the matching actions with
     * its own IDs, "7510" to "7513".
     */
    public static final String EVENT_DETECT_QR_CODE = "1161";
    /**
     * The directors view events span "4001" to "4027". Pause/resume and stop buttons are split by
     * layout: single back "4013"/"4017", single front "4019"/"4020", PIP "4022"/"4023" and split
     * "4026"/"4027".
     */
    public static final String EVENT_DIRECTORS_VIEW_MOVE_PIP = "4016";
    public static final String EVENT_DIRECTORS_VIEW_MOVE_PIP_IS_RECORDING = "4011";
    public static final String EVENT_DIRECTORS_VIEW_PIP_RECORDING_PAUSE_RESUME_BUTTON = "4022";
    public static final String EVENT_DIRECTORS_VIEW_PIP_RECORDING_STOP_BUTTON = "4023";
    public static final String EVENT_DIRECTORS_VIEW_PIP_SAVE_OPTION = "4018";
    public static final String EVENT_DIRECTORS_VIEW_RECORD = "4001";
    public static final String EVENT_DIRECTORS_VIEW_SELECT_ANGLE = "4012";
    public static final String EVENT_DIRECTORS_VIEW_SINGLE_RECORDING_BACK_PAUSE_RESUME_BUTTON = "4013";
    public static final String EVENT_DIRECTORS_VIEW_SINGLE_RECORDING_BACK_STOP_BUTTON = "4017";
    public static final String EVENT_DIRECTORS_VIEW_SINGLE_RECORDING_FRONT_PAUSE_RESUME_BUTTON = "4019";
    public static final String EVENT_DIRECTORS_VIEW_SINGLE_RECORDING_FRONT_STOP_BUTTON = "4020";
    public static final String EVENT_DIRECTORS_VIEW_SPLIT_RECORDING_PAUSE_RESUME_BUTTON = "4026";
    public static final String EVENT_DIRECTORS_VIEW_SPLIT_RECORDING_STOP_BUTTON = "4027";
    public static final String EVENT_DIRECTORS_VIEW_SPLIT_SAVE_OPTION = "4025";
    public static final String EVENT_DIRECTORS_VIEW_THUMBNAIL_VIEW = "4006";
    public static final String EVENT_DIRECTORS_VIEW_VIEW_BUTTON = "4009";
    public static final String EVENT_DIRECTORS_VIEW_VIEW_SELECT = "4005";
    public static final String EVENT_DISMISS_QR_CODE = "1162";
    public static final String EVENT_DOCUMENT_DETECT_SCAN = "0136";
    public static final String EVENT_DOCUMENT_SCAN_BUTTON = "0134";
    public static final String EVENT_EDIT_MODE_BUTTON = "0148";
    /**
     * The effects tabs use unrelated ranges: filter "2134", beauty "2135", body "8021" and color
     * tone "6000". The effects button that opens them is "0143".
     */
    public static final String EVENT_EFFECTS_BEAUTY_TAB = "2135";
    public static final String EVENT_EFFECTS_BODY_TAB = "8021";
    public static final String EVENT_EFFECTS_BUTTON = "0143";
    public static final String EVENT_EFFECTS_COLOR_TONE_TAB = "6000";
    public static final String EVENT_EFFECTS_FILTER_TAB = "2134";
    public static final String EVENT_END_CAMERA = "7002";
    public static final String EVENT_EXPAND_ZOOM_SHORTCUT = "0114";
    public static final String EVENT_EXPOSURE_VALUE_BUTTON = "1303";
    public static final String EVENT_FILTER_TAB_ACCESS_EDIT_FILTER = "3075";
    /**
     * The filter tab events use the same eight actions for each camera and capture type, each in
     * its own value: the create buttons are "3080" to "3083" (back photo, front photo, back video,
     * front video), and the downloads are "3006" to "3009" in that same order.
     */
    public static final String EVENT_FILTER_TAB_BACK_PHOTO_ADDING_FILTERS_BUTTON = "3005";
    public static final String EVENT_FILTER_TAB_BACK_PHOTO_ADDING_FILTERS_CLOSE_BUTTON = "3011";
    public static final String EVENT_FILTER_TAB_BACK_PHOTO_ADJUST_INTENSITY = "3021";
    public static final String EVENT_FILTER_TAB_BACK_PHOTO_CREATE_BUTTON = "3080";
    public static final String EVENT_FILTER_TAB_BACK_PHOTO_DOWNLOAD_BUTTON = "3006";
    /**
     * The item select events are back photo "3090", front photo "3092", back video "3093" and
     * front video "3094". No item select constant holds "3091".
     */
    public static final String EVENT_FILTER_TAB_BACK_PHOTO_ITEM_SELECT = "3090";
    public static final String EVENT_FILTER_TAB_BACK_PHOTO_LIST_SCROLL = "3012";
    public static final String EVENT_FILTER_TAB_BACK_PHOTO_SWIPE_PREVIEW = "3013";
    public static final String EVENT_FILTER_TAB_BACK_VIDEO_ADDING_FILTERS_BUTTON = "3070";
    public static final String EVENT_FILTER_TAB_BACK_VIDEO_ADDING_FILTERS_CLOSE_BUTTON = "3071";
    public static final String EVENT_FILTER_TAB_BACK_VIDEO_ADJUST_INTENSITY = "3055";
    public static final String EVENT_FILTER_TAB_BACK_VIDEO_CREATE_BUTTON = "3082";
    public static final String EVENT_FILTER_TAB_BACK_VIDEO_DOWNLOAD_BUTTON = "3008";
    public static final String EVENT_FILTER_TAB_BACK_VIDEO_ITEM_SELECT = "3093";
    public static final String EVENT_FILTER_TAB_BACK_VIDEO_LIST_SCROLL = "3054";
    public static final String EVENT_FILTER_TAB_BACK_VIDEO_SWIPE_PREVIEW = "3057";
    public static final String EVENT_FILTER_TAB_DELETE_DIALOG_CANCEL = "3076";
    public static final String EVENT_FILTER_TAB_DELETE_DIALOG_DELETE = "3052";
    public static final String EVENT_FILTER_TAB_FRONT_PHOTO_ADDING_FILTERS_BUTTON = "3028";
    /**
     * The front photo close button is "3010" and the back photo one is "3011", so here the front
     * value comes before the back.
     */
    public static final String EVENT_FILTER_TAB_FRONT_PHOTO_ADDING_FILTERS_CLOSE_BUTTON = "3010";
    public static final String EVENT_FILTER_TAB_FRONT_PHOTO_ADJUST_INTENSITY = "3022";
    public static final String EVENT_FILTER_TAB_FRONT_PHOTO_CREATE_BUTTON = "3081";
    public static final String EVENT_FILTER_TAB_FRONT_PHOTO_DOWNLOAD_BUTTON = "3007";
    public static final String EVENT_FILTER_TAB_FRONT_PHOTO_ITEM_SELECT = "3092";
    public static final String EVENT_FILTER_TAB_FRONT_PHOTO_LIST_SCROLL = "3014";
    public static final String EVENT_FILTER_TAB_FRONT_PHOTO_SWIPE_PREVIEW = "3015";
    public static final String EVENT_FILTER_TAB_FRONT_VIDEO_ADDING_FILTERS_BUTTON = "3072";
    public static final String EVENT_FILTER_TAB_FRONT_VIDEO_ADDING_FILTERS_CLOSE_BUTTON = "3073";
    public static final String EVENT_FILTER_TAB_FRONT_VIDEO_ADJUST_INTENSITY = "3061";
    public static final String EVENT_FILTER_TAB_FRONT_VIDEO_CREATE_BUTTON = "3083";
    public static final String EVENT_FILTER_TAB_FRONT_VIDEO_DOWNLOAD_BUTTON = "3009";
    public static final String EVENT_FILTER_TAB_FRONT_VIDEO_ITEM_SELECT = "3094";
    public static final String EVENT_FILTER_TAB_FRONT_VIDEO_LIST_SCROLL = "3059";
    public static final String EVENT_FILTER_TAB_FRONT_VIDEO_SWIPE_PREVIEW = "3060";
    /**
     * Each focus enhancer use event is one above its shown event: shown "0230" and used "0231",
     * shown twice "0232" and used twice "0233".
     */
    public static final String EVENT_FOCUS_ENHANCER = "0231";
    public static final String EVENT_FOCUS_ENHANCER_TWICE = "0233";
    public static final String EVENT_FOCUS_LENGTH_BUTTON = "1306";
    /**
     * Food mode pairs each button with a capturing event: color tune "1601" with "1604", radial
     * blur "1602" with "1605". Color tune control is "1611".
     */
    public static final String EVENT_FOOD_COLOR_TUNE_BUTTON = "1601";
    public static final String EVENT_FOOD_COLOR_TUNE_CAPTURING = "1604";
    public static final String EVENT_FOOD_CONTROL_COLOR_TUNE = "1611";
    public static final String EVENT_FOOD_RADIAL_BLUR_BUTTON = "1602";
    public static final String EVENT_FOOD_RADIAL_BLUR_CAPTURING = "1605";
    public static final String EVENT_FRONT_BOKEH_BACKDROP_LEVEL = "2208";
    public static final String EVENT_FRONT_BOKEH_BACKDROP_LIGHTING_LEVEL = "2211";
    public static final String EVENT_FRONT_BOKEH_BIG_BOKEH_LEVEL = "2054";
    public static final String EVENT_FRONT_BOKEH_BLUR_LEVEL = "2051";
    public static final String EVENT_FRONT_BOKEH_CAPTURE_RESULT = "2017";
    public static final String EVENT_FRONT_BOKEH_COLOR_POINT_LEVEL = "2057";
    public static final String EVENT_FRONT_BOKEH_COLOR_POINT_LIGHTING_LEVEL = "2210";
    public static final String EVENT_FRONT_BOKEH_EFFECT_SELECT_OPTION = "2058";
    public static final String EVENT_FRONT_BOKEH_HIGH_KEY_LEVEL = "2206";
    public static final String EVENT_FRONT_BOKEH_HIGH_KEY_LIGHTING_LEVEL = "2212";
    public static final String EVENT_FRONT_BOKEH_LIGHTING = "2200";
    public static final String EVENT_FRONT_BOKEH_LOW_KEY_LEVEL = "2207";
    public static final String EVENT_FRONT_BOKEH_LOW_KEY_LIGHTING_LEVEL = "2213";
    public static final String EVENT_FRONT_BOKEH_NIGHT_SHOT = "2209";
    public static final String EVENT_FRONT_BOKEH_SKIN_TONE_LEVEL = "2059";
    public static final String EVENT_FRONT_BOKEH_SPIN_LEVEL = "2052";
    public static final String EVENT_FRONT_BOKEH_STUDIO_LEVEL = "2205";
    public static final String EVENT_FRONT_BOKEH_STUDIO_LIGHTING_LEVEL = "2214";
    public static final String EVENT_FRONT_BOKEH_ZOOM_LEVEL = "2053";
    public static final String EVENT_FRONT_CAMERA_CAPTURE = "2002";
    public static final String EVENT_FRONT_CAMERA_SELECT_MODE = "2001";
    public static final String EVENT_FRONT_FLASH_BUTTON = "2026";
    public static final String EVENT_FRONT_FLASH_MENU = "2008";
    /**
     * The front flaw detection events are blur "2048" and blink "2049"; the rear ones are blur
     * "0150" and blink "0151". In both pairs blur is the lower value.
     */
    public static final String EVENT_FRONT_FLAW_DETECTION_BLINK = "2049";
    public static final String EVENT_FRONT_FLAW_DETECTION_BLUR = "2048";
    public static final String EVENT_FRONT_INTELLIGENT_TIPS_EVENT_DIRTY_LENS = "2152";
    /**
     * The front night suggestion is "2096" and the general one is "2094". They are separate IDs,
     * not one ID with a camera detail.
     */
    public static final String EVENT_FRONT_NIGHT_SUGGESTION = "2096";
    public static final String EVENT_FRONT_NORMAL_ANGLE = "2013";
    public static final String EVENT_FRONT_RECORDING_AUTO_FRAMING = "0255";
    public static final String EVENT_FRONT_RECORDING_CAPTURE_BUTTON = "0243";
    public static final String EVENT_FRONT_RECORDING_PAUSE_RESUME_BUTTON = "0241";
    public static final String EVENT_FRONT_RECORDING_STOP_BUTTON = "0242";
    public static final String EVENT_FRONT_RECORDING_SWITCH_CAMERA = "0244";
    /**
     * The single-take shutter events pair start and stop: rear "8001"/"8002" and front
     * "8003"/"8004". Extending the recording duration is "8000".
     */
    public static final String EVENT_FRONT_SINGLE_TAKE_START_SHUTTER = "8003";
    public static final String EVENT_FRONT_SINGLE_TAKE_STOP_SHUTTER = "8004";
    public static final String EVENT_FRONT_SLOW_MOTION_RECORD = "1225";
    public static final String EVENT_FRONT_SLOW_MOTION_RECORD_VIDEO_SIZE = "1210";
    public static final String EVENT_FRONT_VIDEO_BOKEH_BIG_BOKEH_LEVEL = "2088";
    public static final String EVENT_FRONT_VIDEO_BOKEH_BLUR_LEVEL = "2083";
    public static final String EVENT_FRONT_VIDEO_BOKEH_COLOR_POINT_LEVEL = "2084";
    public static final String EVENT_FRONT_VIDEO_BOKEH_GLITCH_LEVEL = "2089";
    public static final String EVENT_FRONT_VIDEO_BOKEH_PAUSE_RESUME = "2081";
    public static final String EVENT_FRONT_VIDEO_BOKEH_RECORD = "2080";
    public static final String EVENT_FRONT_VIDEO_BOKEH_RECORD_STOP = "2082";
    public static final String EVENT_FRONT_VIDEO_BOKEH_RESOLUTION = "2071";
    public static final String EVENT_FRONT_VIDEO_BOKEH_SELECT_OPTION = "2085";
    public static final String EVENT_FRONT_VIDEO_RATIO = "0210";
    public static final String EVENT_FRONT_VIDEO_RATIO_BUTTON = "0200";
    public static final String EVENT_FRONT_VIDEO_RECORD = "0251";
    public static final String EVENT_FRONT_VIDEO_SIZE = "0248";
    public static final String EVENT_FRONT_VIDEO_SIZE_BUTTON = "0209";
    /**
     * The front wide angle event "2012" and normal angle event "2013" are declared apart but hold
     * adjacent values.
     */
    public static final String EVENT_FRONT_WIDE_ANGLE = "2012";
    public static final String EVENT_HIGHLIGHT = "1371";
    public static final String EVENT_HIGH_RESOLUTION_KEY_BACK_CAMERA_CAPTURE_ZOOM = "0170";
    public static final String EVENT_HIGH_RESOLUTION_SWIPE_ZOOM_SLIDER = "0171";
    public static final String EVENT_HIGH_RESOLUTION_VIDEO_SWIPE_ZOOM_SLIDER = "0261";
    /**
     * The level and stability indicators run "1381" to "1384" in pairs of shown and
     * aligned/not-aligned events. The long exposure abnormal stop "1385" follows them.
     */
    public static final String EVENT_HORIZONTAL_LEVEL = "1381";
    public static final String EVENT_HORIZONTAL_LEVEL_ALIGNED = "1382";
    public static final String EVENT_HYPER_LAPSE_DURATION_BUTTON = "1515";
    public static final String EVENT_HYPER_LAPSE_DURATION_MENU = "1514";
    public static final String EVENT_ISO_BUTTON = "1301";
    public static final String EVENT_LAUNCH_CAMERA = "7001";
    public static final String EVENT_LAUNCH_GALLERY = "0110";
    /**
     * The first-launch location tag dialog uses "6360" for learn more, "6361" for negative, "6362"
     * for positive and "6363" for the positive learn-more event.
     */
    public static final String EVENT_LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH = "6360";
    public static final String EVENT_LONG_EXPOSURE_ABNORMAL_STOP = "1385";
    public static final String EVENT_METERING_BUTTON = "1319";
    public static final String EVENT_METERING_MENU = "1307";
    public static final String EVENT_MODE_UPDATE_CAMERA_MODE_CANCEL = "0503";
    public static final String EVENT_MODE_UPDATE_CAMERA_MODE_UPDATE = "0504";
    public static final String EVENT_MOTION_PHOTO = "0144";
    /**
     * In every negative/positive dialog pair shown here, the negative event is one below the
     * positive: change storage location "6357"/"6358", confirm reset "6304"/"6305", and so on.
     * Memory full has only positive events, "6341", "6342" and "6344".
     */
    public static final String EVENT_NEGATIVE_DIALOG_CHANGE_STORAGE_LOCATION = "6357";
    public static final String EVENT_NEGATIVE_DIALOG_CONFIRM_RESET = "6304";
    public static final String EVENT_NEGATIVE_DIALOG_CONFIRM_RESET_WITH_QUICK_LAUNCH = "6329";
    public static final String EVENT_NEGATIVE_DIALOG_INTERNAL_STORAGE_FULL = "6353";
    public static final String EVENT_NEGATIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG = "6365";
    public static final String EVENT_NEGATIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH = "6361";
    public static final String EVENT_NEGATIVE_DIALOG_SD_CARD_FULL = "6355";
    public static final String EVENT_NEGATIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US = "6306";
    public static final String EVENT_NEGATIVE_DIALOG_SECURE_LOCK_IN_DOWNLOAD_EFFECT = "6335";
    public static final String EVENT_NEGATIVE_DIALOG_SECURE_LOCK_IN_TAP_MODE = "6331";
    public static final String EVENT_NEGATIVE_DIALOG_TURN_OFF_DARK_SCREEN = "6350";
    public static final String EVENT_NEGATIVE_DIALOG_UPDATE_USING_DATA_INFORMATION_SECURITY = "6370";
    public static final String EVENT_NIGHT_CAPTURE_TIME_CLICK = "1806";
    public static final String EVENT_NIGHT_CAPTURE_TIME_OPTION_CLICK = "1807";
    public static final String EVENT_NIGHT_SUGGESTION = "2094";
    /**
     * The lens buttons are wide "0212", normal "0213", tele "0214", normal x2 "0215" and second
     * tele "0229". The LENS_TYPE_ detail values number the lenses differently, from "1" to "4".
     */
    public static final String EVENT_NORMAL_LENS_BUTTON = "0213";
    public static final String EVENT_NORMAL_X2_LENS_BUTTON = "0215";
    /**
     * The panorama directions run left "1411", right "1412", up "1413" and down "1414", in an
     * order unlike their declaration order. Start and stop are "1402" and "1403".
     */
    public static final String EVENT_PANORAMA_DIRECTION_DOWN = "1414";
    public static final String EVENT_PANORAMA_DIRECTION_LEFT = "1411";
    public static final String EVENT_PANORAMA_DIRECTION_RIGHT = "1412";
    public static final String EVENT_PANORAMA_DIRECTION_UP = "1413";
    public static final String EVENT_PICTURE_RATIO_BUTTON = "0147";
    /**
     * The camera assistant notice dialog "6375" is a positive-only event. The camera assistant
     * setting itself is "5238".
     */
    public static final String EVENT_POSITIVE_DIALOG_CAMERA_ASSISTANT_NOTICE = "6375";
    public static final String EVENT_POSITIVE_DIALOG_CHANGE_STORAGE_LOCATION = "6358";
    public static final String EVENT_POSITIVE_DIALOG_CHECK_INSIDE_POCKET = "6321";
    public static final String EVENT_POSITIVE_DIALOG_CONFIRM_RESET = "6305";
    public static final String EVENT_POSITIVE_DIALOG_CONFIRM_RESET_WITH_QUICK_LAUNCH = "6330";
    public static final String EVENT_POSITIVE_DIALOG_CONFIRM_VIDEO_STABILISATION = "6301";
    public static final String EVENT_POSITIVE_DIALOG_GPS_EULA_FROM_SETTING = "6311";
    public static final String EVENT_POSITIVE_DIALOG_INTERNAL_STORAGE_FULL = "6354";
    public static final String EVENT_POSITIVE_DIALOG_LOCATION_IMPROVE_ACCURACY_TAG = "6366";
    public static final String EVENT_POSITIVE_DIALOG_LOCATION_TAG_FIRST_LAUNCH = "6362";
    public static final String EVENT_POSITIVE_DIALOG_MEMORY_FULL = "6341";
    public static final String EVENT_POSITIVE_DIALOG_MEMORY_FULL_NOT_SUPPORTED_SMART_MANAGER = "6344";
    public static final String EVENT_POSITIVE_DIALOG_MEMORY_FULL_SMART_MANAGER = "6342";
    public static final String EVENT_POSITIVE_DIALOG_SD_CARD_FULL = "6356";
    public static final String EVENT_POSITIVE_DIALOG_SECURE_LOCK_IN_CONTACT_US = "6307";
    public static final String EVENT_POSITIVE_DIALOG_SECURE_LOCK_IN_DOWNLOAD_EFFECT = "6336";
    public static final String EVENT_POSITIVE_DIALOG_SECURE_LOCK_IN_TAP_MODE = "6332";
    public static final String EVENT_POSITIVE_DIALOG_SEND_SOS_MESSAGE_NOTICE = "6352";
    public static final String EVENT_POSITIVE_DIALOG_SMART_VIEW_NOT_SUPPORTED_RESOLUTION = "6324";
    public static final String EVENT_POSITIVE_DIALOG_TURN_OFF_DARK_SCREEN = "6351";
    public static final String EVENT_POSITIVE_DIALOG_UPDATE_USING_DATA_INFORMATION_SECURITY = "6371";
    public static final String EVENT_POSITIVE_LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH = "6363";
    public static final String EVENT_PREVIEW_LENS_TYPE_BUTTON = "0103";
    /**
     * The pro video events span "2309" to "2352". The recording buttons run capture "2350", stop
     * "2351" and pause/resume "2352", which is not the order the back recording buttons use.
     */
    public static final String EVENT_PROVIDEO_HISTOGRAM_BUTTON = "2319";
    public static final String EVENT_PROVIDEO_INTERNAL_BT_MIX_SENSITIVITY = "2328";
    public static final String EVENT_PROVIDEO_INTERNAL_BT_SENSITIVITY = "2327";
    public static final String EVENT_PROVIDEO_INTERNAL_MIC_SENSITIVITY = "2324";
    public static final String EVENT_PROVIDEO_INTERNAL_USB_SENSITIVITY = "2326";
    public static final String EVENT_PROVIDEO_MIC_OPTION = "2323";
    public static final String EVENT_PROVIDEO_MIC_SETTING = "2321";
    public static final String EVENT_PROVIDEO_RECORD = "2309";
    public static final String EVENT_PROVIDEO_RECORDING_CAPTURE_BUTTON = "2350";
    public static final String EVENT_PROVIDEO_RECORDING_PAUSE_RESUME_BUTTON = "2352";
    public static final String EVENT_PROVIDEO_RECORDING_STOP_BUTTON = "2351";
    public static final String EVENT_PROVIDEO_VIDEO_RATIO = "2331";
    public static final String EVENT_PROVIDEO_VIDEO_RATIO_BUTTON = "2330";
    public static final String EVENT_PROVIDEO_VIDEO_SIZE = "2333";
    public static final String EVENT_PROVIDEO_VIDEO_SIZE_BUTTON = "2332";
    public static final String EVENT_PROVIDEO_ZOOM = "2325";
    public static final String EVENT_PROVIDEO_ZOOM_ROCKER_BUTTON = "2322";
    /**
     * The pro photo events span "1321" to "1377". Each control pairs an auto button with a value
     * event, for example ISO auto "1321" with ISO "1322", and shutter speed auto "1324" with
     * shutter speed "1325"; PRO_AUTO_ON, PRO_AUTO_OFF and PRO_MANUAL are the matching detail
     * values.
     */
    public static final String EVENT_PRO_APERTURE_BUTTON = "1323";
    public static final String EVENT_PRO_COLOR_TONE_OPTION = "1375";
    public static final String EVENT_PRO_COLOR_TUNE = "1328";
    public static final String EVENT_PRO_DIVIDE_AF_AE_LOCK = "1373";
    public static final String EVENT_PRO_EXPOSURE_VALUE = "1326";
    public static final String EVENT_PRO_FOCUS_LENGTH = "1332";
    public static final String EVENT_PRO_FOCUS_LENGTH_AUTO_BUTTON = "1330";
    public static final String EVENT_PRO_FOCUS_LENGTH_CONTROL = "1376";
    public static final String EVENT_PRO_FOCUS_TYPE = "1377";
    public static final String EVENT_PRO_HELP_TIPS_BUTTON = "1336";
    public static final String EVENT_PRO_HELP_TIPS_CLOSE = "1337";
    public static final String EVENT_PRO_HISTOGRAM_BUTTON = "1335";
    public static final String EVENT_PRO_ISO = "1322";
    public static final String EVENT_PRO_ISO_AUTO_BUTTON = "1321";
    public static final String EVENT_PRO_KELVIN = "1331";
    public static final String EVENT_PRO_MERGE_AF_AE_LOCK = "1374";
    /**
     * The pro recording controls use "1352" to "1364" and keep them apart from the photo versions,
     * so the same control needs a different ID while recording.
     */
    public static final String EVENT_PRO_RECORDING_FOCUS_LENGTH = "1364";
    public static final String EVENT_PRO_RECORDING_FOCUS_LENGTH_AUTO_BUTTON = "1363";
    public static final String EVENT_PRO_RECORDING_FOCUS_LENGTH_BUTTON = "1355";
    public static final String EVENT_PRO_RECORDING_KELVIN = "1362";
    public static final String EVENT_PRO_RECORDING_SHUTTER_SPEED = "1352";
    public static final String EVENT_PRO_RECORDING_SHUTTER_SPEED_BUTTON = "1353";
    public static final String EVENT_PRO_RECORDING_WHITE_BALANCE = "1361";
    public static final String EVENT_PRO_RECORDING_WHITE_BALANCE_BUTTON = "1354";
    public static final String EVENT_PRO_RESET_BUTTON = "1334";
    public static final String EVENT_PRO_SHUTTER_SPEED = "1325";
    public static final String EVENT_PRO_SHUTTER_SPEED_AUTO_BUTTON = "1324";
    public static final String EVENT_PRO_WHITE_BALANCE = "1329";
    public static final String EVENT_PRO_WHITE_BALANCE_AUTO = "1333";
    /**
     * The QR scanner screen events run flash "7507", gallery "7508", closed "7509", detect "7510",
     * dismiss "7511", select actions "7512" and select body "7513".
     */
    public static final String EVENT_QR_SCANNER_CLOSED = "7509";
    public static final String EVENT_QR_SCANNER_DETECT_QR_CODES = "7510";
    public static final String EVENT_QR_SCANNER_DISMISS_QR_RESULT = "7511";
    public static final String EVENT_QR_SCANNER_FLASH = "7507";
    public static final String EVENT_QR_SCANNER_GALLERY = "7508";
    public static final String EVENT_QR_SCANNER_SELECT_QR_ACTIONS = "7512";
    public static final String EVENT_QR_SCANNER_SELECT_QR_BODY = "7513";
    public static final String EVENT_QR_VIEW_OPTIONS = "1163";
    /**
     * The quick-take recording lock button "0281" is the only event in the 0280s here.
     */
    public static final String EVENT_QUICK_TAKE_RECORDING_LOCK_BUTTON = "0281";
    public static final String EVENT_RATIO_MENU = "0142";
    public static final String EVENT_REAR_CAMERA_MODE = "0101";
    public static final String EVENT_REAR_FLASH_BUTTON = "0145";
    public static final String EVENT_REAR_FLASH_MENU = "0106";
    public static final String EVENT_REAR_FLAW_DETECTION_BLINK = "0151";
    public static final String EVENT_REAR_FLAW_DETECTION_BLUR = "0150";
    public static final String EVENT_REAR_SINGLE_TAKE_START_SHUTTER = "8001";
    public static final String EVENT_REAR_SINGLE_TAKE_STOP_SHUTTER = "8002";
    /**
     * The recording focus events are touch AF "0205", AF/AE lock "0208" and touch AF off "0218".
     * They sit between the recording button IDs.
     */
    public static final String EVENT_RECORDING_AF_AE_LOCK = "0208";
    public static final String EVENT_RECORDING_TOUCH_AF = "0205";
    public static final String EVENT_RECORDING_TOUCH_AF_OFF_BUTTON = "0218";
    public static final String EVENT_REORDER_SHOOTING_MODE_SHORTCUT_SETTING = "1012";
    public static final String EVENT_SATURATION = "1370";
    public static final String EVENT_SCENE_OPTIMIZER = "0133";
    public static final String EVENT_SECOND_TELE_LENS_BUTTON = "0229";
    public static final String EVENT_SELECTED_SHOOTING_MODE_SETTING = "1013";
    /**
     * This holds the same string, "1016", as EVENT_AR_ZONE_BUTTON, so the two cannot be told apart
     * by value and cannot both be case labels in one switch on String.
     */
    public static final String EVENT_SELECT_AR_FUN = "1016";
    /**
     * This holds the same string, "1015", as EVENT_VISION_INTELLIGENCE_BUTTON, so the two events
     * log identically.
     */
    public static final String EVENT_SELECT_WELNETIX_VISION = "1015";
    /**
     * The more-modes screen events run "1017" to "1025": select mode "1017", back "1018", edit
     * "1019", edit shooting mode "1021", save "1023" and download "1025".
     */
    public static final String EVENT_SELECT_DOWNLOAD_EXPERT_RAW = "1025";
    public static final String EVENT_SELECT_EDIT_BUTTON = "1019";
    public static final String EVENT_SELECT_MORE_BACK_BUTTON = "1018";
    public static final String EVENT_SELECT_MORE_EDIT_SHOOTING_MODE = "1021";
    public static final String EVENT_SELECT_MORE_SHOOTING_MODE = "1017";
    public static final String EVENT_SELECT_QR_ACTIONS = "1164";
    public static final String EVENT_SELECT_QR_BODY = "1165";
    public static final String EVENT_SELECT_SAVE_BUTTON = "1023";
    public static final String EVENT_SELECT_ZOOM_SHORTCUT = "0113";
    public static final String EVENT_SELFIE_ANGLE_TIPS_CLOSE = "6501";
    public static final String EVENT_SELFIE_ANGLE_TIPS_TAB = "6500";
    /**
     * The selfie tone popup events are natural "6400", bright "6401" and close "6402". The V3
     * options "6012" and "6013" and the V3 setting "6010" use the 6000 range instead.
     */
    public static final String EVENT_SELFIE_TONE_BRIGHT = "6401";
    public static final String EVENT_SELFIE_TONE_CLOSE = "6402";
    public static final String EVENT_SELFIE_TONE_NATURAL = "6400";
    public static final String EVENT_SELFIE_TONE_V3_NATURAL = "6012";
    public static final String EVENT_SELFIE_TONE_V3_WARM = "6013";
    /**
     * The about camera screen events run app info "5217", update "5218", disclaimer "5219", terms
     * "5220" and open source licenses "5222".
     */
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_APP_INFO = "5217";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_DISCLAIMER = "5219";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_OPEN_SOURCE_LICENSES = "5222";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_TERMS_CONDITIONS = "5220";
    public static final String EVENT_SETTING_ABOUT_CAMERA_SCREEN_UPDATE = "5218";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS = "5065";
    /**
     * The back and front HDR10 constants both hold "5063", and the back and front zoom-in mic
     * constants both hold "5064", so these IDs carry no camera direction.
     */
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_BACK_HDR10 = "5063";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_BACK_ZOOM_IN_MIC = "5064";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_HDR10 = "5063";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_FRONT_ZOOM_IN_MIC = "5064";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_HEVC = "5052";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_HIGH_BITRATE_VIDEO = "5067";
    public static final String EVENT_SETTING_ADVANCED_RECORDING_OPTIONS_RECORDING_360_BT_MIC = "5066";
    /**
     * The back picture resolution spinners use "5137" (4:3), "5138" (16:9), "5139" (1:1) and
     * "5140" (full), and the select events use "5140" (4:3) to "5143" (full). The two sets overlap
     * at "5140", so a logged "5140" can mean either the 4:3 selection or the full spinner.
     */
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_RATIO = "5136";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SELECT_16_9 = "5141";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SELECT_1_1 = "5142";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SELECT_4_3 = "5140";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SELECT_FULL = "5143";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SPINNER_16_9 = "5138";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SPINNER_1_1 = "5139";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SPINNER_4_3 = "5137";
    public static final String EVENT_SETTING_BACK_PICTURE_RESOLUTION_SCREEN_SPINNER_FULL = "5140";
    public static final String EVENT_SETTING_BACK_TRACKING_AF = "5006";
    public static final String EVENT_SETTING_BACK_VIDEO_RESOLUTION_SCREEN_RATIO = "5317";
    public static final String EVENT_SETTING_BACK_VIDEO_RESOLUTION_SCREEN_SELECT = "5144";
    public static final String EVENT_SETTING_BACK_VIDEO_RESOLUTION_SCREEN_SPINNER = "5061";
    /**
     * This holds "5143", the same string as the back picture full selection, so the two events
     * share one ID.
     */
    public static final String EVENT_SETTING_BACK_VIDEO_RESOLUTION_SCREEN_SPINNER_RATIO = "5143";
    /**
     * The setting button "0108" sits in the low basic range. The events fired inside settings use
     * the 5000 range.
     */
    public static final String EVENT_SETTING_BUTTON = "0108";
    public static final String EVENT_SETTING_CAMERA_ASSISTANT = "5238";
    public static final String EVENT_SETTING_CAMERA_MODES_SCREEN_EDIT_MODES = "5215";
    public static final String EVENT_SETTING_COMMON_ABOUT_CAMERA = "5047";
    public static final String EVENT_SETTING_COMMON_CONTACT_US = "5040";
    public static final String EVENT_SETTING_COMMON_FLOATING_SHUTTER_BUTTON = "5030";
    public static final String EVENT_SETTING_COMMON_GRID_LINE = "5024";
    /**
     * The grid line setting "5024" and its selection "5050" are far apart in value, as are the
     * storage setting "5031" and its selection "5056".
     */
    public static final String EVENT_SETTING_COMMON_GRID_LINE_SELECT = "5050";
    public static final String EVENT_SETTING_COMMON_HDR = "5122";
    public static final String EVENT_SETTING_COMMON_HDR_SWITCH = "5123";
    public static final String EVENT_SETTING_COMMON_HIGH_EFFICIENCY_VIDEO_PRIORITY_SELECT = "5059";
    public static final String EVENT_SETTING_COMMON_HOLD_CAMERA_BUTTON_TO = "5032";
    public static final String EVENT_SETTING_COMMON_HOLD_CAMERA_BUTTON_TO_SELECT = "5033";
    public static final String EVENT_SETTING_COMMON_LOCATION_TAG = "5026";
    /**
     * This holds "5137", the same string as the back picture 4:3 spinner, and
     * EVENT_SETTING_PRO_PICTURE_FORMAT holds "5138", the same as the 16:9 spinner. Each pro format
     * ID therefore also matches a resolution event.
     */
    public static final String EVENT_SETTING_COMMON_PRO_PICTURE_FORMAT = "5137";
    public static final String EVENT_SETTING_COMMON_QUICK_LAUNCH = "5028";
    public static final String EVENT_SETTING_COMMON_RESET = "5038";
    public static final String EVENT_SETTING_COMMON_SHOOTING_METHOD = "5127";
    public static final String EVENT_SETTING_COMMON_SHUTTER_SOUND = "5037";
    public static final String EVENT_SETTING_COMMON_SMART_SELFIE_ANGLE = "5036";
    public static final String EVENT_SETTING_COMMON_STORAGE = "5031";
    public static final String EVENT_SETTING_COMMON_STORAGE_SELECT = "5056";
    public static final String EVENT_SETTING_COMMON_TOUCH_VIBRATIONS = "5101";
    public static final String EVENT_SETTING_COMMON_VIDEO_AUTO_FPS = "5232";
    public static final String EVENT_SETTING_COMMON_VIDEO_STABILISATION = "5023";
    public static final String EVENT_SETTING_COMMON_VOICE_CONTROL = "5029";
    public static final String EVENT_SETTING_CUSTOMIZATION_SERVICE = "5044";
    public static final String EVENT_SETTING_FRONT_PICTURE_RESOLUTION_SCREEN_RATIO = "5148";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_HDR10 = "5060";
    /**
     * This holds "5054", the same string as EVENT_SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH,
     * so the two log the same ID.
     */
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_HIGH_EFFICIENCY = "5054";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_RATIO = "5320";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_SELECT = "5146";
    /**
     * This holds "5058", the same string as
     * EVENT_SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SCREEN_SWITCH, so the two log the same ID.
     */
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_SPINNER = "5058";
    public static final String EVENT_SETTING_FRONT_VIDEO_RESOLUTION_SCREEN_SPINNER_RATIO = "5145";
    public static final String EVENT_SETTING_HDR_SCREEN_SELECT = "5202";
    public static final String EVENT_SETTING_HDR_SCREEN_SWITCH = "5201";
    /**
     * The high efficiency video priority setting is "5053", and its common selection event is
     * "5059".
     */
    public static final String EVENT_SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY = "5053";
    public static final String EVENT_SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SCREEN_SWITCH = "5058";
    public static final String EVENT_SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH = "5054";
    public static final String EVENT_SETTING_HOW_TO_USE = "5046";
    public static final String EVENT_SETTING_INTELLIGENT_QR_DETECTION = "5223";
    public static final String EVENT_SETTING_INTELLIGENT_SCENE_OPTIMIZER = "5055";
    public static final String EVENT_SETTING_INTELLIGENT_SCENE_OPTIMIZER_SWITCH = "5048";
    public static final String EVENT_SETTING_INTELLIGENT_SHOT_SUGGESTIONS = "5049";
    public static final String EVENT_SETTING_PERMISSIONS = "5235";
    public static final String EVENT_SETTING_PICTURE_SAVE_OPTIONS = "5124";
    public static final String EVENT_SETTING_PRIVACY_NOTICE = "5234";
    public static final String EVENT_SETTING_PRO_PICTURE_FORMAT = "5138";
    public static final String EVENT_SETTING_PRO_VIDEO_RESOLUTION_SCREEN_RATIO = "5318";
    public static final String EVENT_SETTING_PRO_VIDEO_RESOLUTION_SCREEN_SELECT_16_9 = "5149";
    public static final String EVENT_SETTING_PRO_VIDEO_RESOLUTION_SCREEN_SELECT_21_9 = "5150";
    public static final String EVENT_SETTING_PRO_VIDEO_RESOLUTION_SCREEN_SPINNER_RATIO = "5319";
    /**
     * The save option toggles are flip "5130", HEIF "5207", RAW "5128" and UW lens "5210". The
     * flip event's state is carried by SAVE_AS_FLIPPED_ON and SAVE_AS_FLIPPED_OFF.
     */
    public static final String EVENT_SETTING_SAVE_OPTIONS_SCREEN_FLIP = "5130";
    public static final String EVENT_SETTING_SAVE_OPTIONS_SCREEN_HEIF = "5207";
    public static final String EVENT_SETTING_SAVE_OPTIONS_SCREEN_RAW = "5128";
    public static final String EVENT_SETTING_SAVE_OPTIONS_SCREEN_UW_LENS = "5210";
    public static final String EVENT_SETTING_SCENE_OPTIMIZER_SCREEN_DOCUMENT_SCAN = "5205";
    public static final String EVENT_SETTING_SCENE_OPTIMIZER_SCREEN_STAR_BURST = "5206";
    public static final String EVENT_SETTING_SCENE_OPTIMIZER_SCREEN_SWITCH = "5203";
    /**
     * The selfie tone settings run "5400" to "5405": setting "5400", warm "5401", cool "5402",
     * original "5403", save "5404" and selfie tone setting "5405". Warm is declared last even
     * though its value is second.
     */
    public static final String EVENT_SETTING_SELFIE_TONE = "5400";
    public static final String EVENT_SETTING_SELFIE_TONE_COOL = "5402";
    public static final String EVENT_SETTING_SELFIE_TONE_ORIGINAL = "5403";
    public static final String EVENT_SETTING_SELFIE_TONE_SAVE_BUTTON = "5404";
    public static final String EVENT_SETTING_SELFIE_TONE_SETTING = "5405";
    public static final String EVENT_SETTING_SELFIE_TONE_V3_SETTING = "6010";
    public static final String EVENT_SETTING_SELFIE_TONE_WARM = "5401";
    /**
     * Settings to keep is "5100". Its screen items use "5102" to "5109", with gaps, and "5101"
     * belongs to touch vibrations.
     */
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP = "5100";
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP_SCREEN_CAMERA_MODE = "5102";
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP_SCREEN_FILTERS = "5104";
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP_SCREEN_HIGH_PICTURE_RESOLUTION = "5109";
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP_SCREEN_PORTRAIT_ZOOM = "5108";
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP_SCREEN_SELFIE_ANGLE = "5103";
    public static final String EVENT_SETTING_SETTINGS_TO_KEEP_SCREEN_SUPER_STEADY = "5107";
    /**
     * The shooting method screen items are voice control "5131", floating shutter "5132" and show
     * palm "5134", while volume key uses "5034" and its selection "5035".
     */
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_FLOATING_SHUTTER = "5132";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_SHOW_PALM = "5134";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_VOICE_CONTROL = "5131";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_VOLUME_KEY = "5034";
    public static final String EVENT_SETTING_SHOOTING_METHOD_SCREEN_VOLUME_KEY_SELECT = "5035";
    public static final String EVENT_SETTING_SPACE_SAVING_HIGH_RESOLUTION = "5129";
    public static final String EVENT_SETTING_SUPER_SLOW_MOTION_SCREEN_SELECT = "5322";
    /**
     * The watermark events are setting "5071" and screen switch "5072", then "5081" to "5087" for
     * switch, model name, date and time, custom, font, font select and alignment.
     */
    public static final String EVENT_SETTING_WATERMARK = "5071";
    public static final String EVENT_SETTING_WATERMARK_SCREEN_ALIGNMENT_SELECT = "5087";
    public static final String EVENT_SETTING_WATERMARK_SCREEN_CUSTOM_BUTTON = "5084";
    public static final String EVENT_SETTING_WATERMARK_SCREEN_DATE_AND_TIME = "5083";
    public static final String EVENT_SETTING_WATERMARK_SCREEN_FONT = "5085";
    public static final String EVENT_SETTING_WATERMARK_SCREEN_FONT_SELECT = "5086";
    public static final String EVENT_SETTING_WATERMARK_SCREEN_MODEL_NAME = "5082";
    public static final String EVENT_SETTING_WATERMARK_SCREEN_SWITCH = "5072";
    public static final String EVENT_SETTING_WATERMARK_SWITCH = "5081";
    /**
     * The AE/AF events are touch "0130", set exposure "0131", lock "0132" and unlock "0138".
     * SET_AF_AE, SET_AF and SET_AE are the detail values that say which lock applies.
     */
    public static final String EVENT_SET_AE_AF_LOCK = "0132";
    public static final String EVENT_SET_AE_AF_UNLOCK = "0138";
    public static final String EVENT_SET_EXPOSURE_VALUE = "0131";
    public static final String EVENT_SHADOW = "1372";
    public static final String EVENT_SHOWN_FOCUS_ENHANCER = "0230";
    public static final String EVENT_SHOWN_FOCUS_ENHANCER_TWICE = "0232";
    public static final String EVENT_SHUTTER_SPEED_BUTTON = "1302";
    /**
     * The single-take option button "8020" and the option set event "8031" come on either side of
     * the body beauty run "8021" to "8029".
     */
    public static final String EVENT_SINGLE_TAKE_EXTEND_RECORDING_DURATION_BUTTON = "8000";
    public static final String EVENT_SINGLE_TAKE_SET_SHOOTING_OPTION = "8031";
    public static final String EVENT_SINGLE_TAKE_SET_SHOOTING_OPTION_BUTTON = "8020";
    public static final String EVENT_STABILITY_INDICATOR = "1383";
    public static final String EVENT_STABILITY_INDICATOR_NOT_ALIGNED = "1384";
    public static final String EVENT_START_PANORAMA = "1402";
    public static final String EVENT_START_TO_ZOOM = "0217";
    public static final String EVENT_STOP_PANORAMA = "1403";
    /**
     * The super slow motion events use "1201" to "1224". FRC mode has a general event "1207" plus
     * on "1217" and off "1218", and the recording finish state is carried by
     * SUPER_SLOW_MOTION_FINISH_NORMAL and SUPER_SLOW_MOTION_FINISH_ABNORMAL.
     */
    public static final String EVENT_SUPER_SLOW_HELP_BUTTON = "1201";
    public static final String EVENT_SUPER_SLOW_HELP_TAP_NEXT = "1214";
    public static final String EVENT_SUPER_SLOW_MOTION_CONTRACT_FRAME = "1221";
    public static final String EVENT_SUPER_SLOW_MOTION_DETECTION_TYPE = "1208";
    public static final String EVENT_SUPER_SLOW_MOTION_EXPAND_FRAME = "1220";
    public static final String EVENT_SUPER_SLOW_MOTION_FRC_MODE = "1207";
    public static final String EVENT_SUPER_SLOW_MOTION_FRC_MODE_OFF = "1218";
    public static final String EVENT_SUPER_SLOW_MOTION_FRC_MODE_ON = "1217";
    public static final String EVENT_SUPER_SLOW_MOTION_MULTI_TAKE = "1224";
    public static final String EVENT_SUPER_SLOW_MOTION_PERIOD = "1215";
    public static final String EVENT_SUPER_SLOW_MOTION_RECORD = "1204";
    public static final String EVENT_SUPER_SLOW_MOTION_ROI_WIDTH = "1216";
    public static final String EVENT_SUPER_SLOW_RECORDING_TYPE_MULTI_RECORD = "1203";
    public static final String EVENT_SUPER_SLOW_RECORDING_TYPE_MULTI_RECORD_STOP = "1205";
    public static final String EVENT_SUPER_SLOW_RECORDING_TYPE_MULTI_SHOT = "1206";
    public static final String EVENT_SUPER_STABILIZATION = "0216";
    /**
     * The zoom events are swipe slider "0111", control zoom "0112", select shortcut "0113" and
     * expand shortcut "0114". How a zoom started is recorded with the ZOOM_BY_ or ZOOM_ detail
     * values.
     */
    public static final String EVENT_SWIPE_ZOOM_SLIDER = "0111";
    public static final String EVENT_SWITCH_CAMERA = "0104";
    public static final String EVENT_TELE_LENS_BUTTON = "0214";
    public static final String EVENT_TEMPERATURE = "1367";
    /**
     * The timer menu is "0141" and the timer button is "0146"; the ratio menu "0142" and effects
     * button "0143" fall between them.
     */
    public static final String EVENT_TIMER_BUTTON = "0146";
    public static final String EVENT_TIMER_MENU = "0141";
    public static final String EVENT_TINT = "1368";
    public static final String EVENT_TOUCH_AE_AF = "0130";
    public static final String EVENT_UP_BUTTON = "1001";
    public static final String EVENT_VISION_INTELLIGENCE_BUTTON = "1015";
    public static final String EVENT_WHITE_BALANCE_BUTTON = "1305";
    public static final String EVENT_WIDE_LENS_BUTTON = "0212";
    /**
     * Zoom lock "0240" and unlock "0250" are ten apart. ZOOM_LOCK_PREVIEW_TAP and
     * ZOOM_LOCK_N_SEC_STABLE give the detail.
     */
    public static final String EVENT_ZOOM_LOCK = "0240";
    public static final String EVENT_ZOOM_UNLOCK = "0250";

    /* Detail values */
    public static final String BT_PEN = "4";
    /**
     * The burst capture values are "1" for the shutter button and "2" for the BLE S Pen. Single
     * capture uses CAPTURE_BY_BLE_SPEN "5" for the same source, so the family has to match the
     * event.
     */
    public static final String BURST_CAPTURE_BY_BLE_SPEN = "2";
    public static final String BURST_CAPTURE_BY_SHUTTER_BUTTON = "1";
    public static final String CAPTURE_BY_WELNETIX_COMMAND = "6";
    public static final String CAPTURE_BY_BLE_SPEN = "5";
    /**
     * The CAPTURE_BY_ values run "1" to "7" and then "9"; no constant in this family holds "8".
     * BT_PEN "4", declared above, holds the same string as the floating shutter value, so the
     * event decides which meaning applies.
     */
    public static final String CAPTURE_BY_FLOATING_SHUTTER = "4";
    public static final String CAPTURE_BY_PALM_DETECTION = "7";
    public static final String CAPTURE_BY_SHUTTER_BUTTON = "1";
    public static final String CAPTURE_BY_VOICE_COMMAND = "3";
    public static final String CAPTURE_BY_VOLUME_KEY = "2";
    public static final String CAPTURE_BY_WATCH_COMMAND = "9";
    /**
     * The error values are fatal "5", taking picture "10" and recording "11". They are strings, so
     * "10" sorts before "5" in a string comparison.
     */
    public static final String ERROR_FATAL = "5";
    public static final String ERROR_RECORDING = "11";
    public static final String ERROR_TAKING_PICTURE = "10";
    /**
     * FIT_TO_GUIDE is "1" and IGNORE_GUIDE is "0".
     */
    public static final String FIT_TO_GUIDE = "1";
    /**
     * The two HDR values are words, not digits, so code that parses detail values as integers
     * throws NumberFormatException on them.
     */
    public static final String HDR_ALWAYS_APPLY = "always_apply";
    public static final String HDR_APPLY_WHEN_NEEDED = "apply_when_needed";
    public static final String IGNORE_GUIDE = "0";
    /**
     * The lens type values are wide "1", normal "2", tele "3" and second tele "4". This order
     * differs from the lens button event IDs.
     */
    public static final String LENS_TYPE_NORMAL = "2";
    public static final String LENS_TYPE_SECOND_TELE = "4";
    public static final String LENS_TYPE_TELE = "3";
    public static final String LENS_TYPE_WIDE = "1";
    /**
     * How the mode changed is given by preview swipe "1" (declared below), mode name tap "2" and
     * mode list drag "3".
     */
    public static final String MODE_LIST_DRAG = "3";
    public static final String MODE_NAME_TAP = "2";
    /**
     * The my-filter effect values are none "0", vignetting "1", grain "2", and vignetting and
     * grain "3". The combined value equals 1 plus 2, the sum of the two single values, although
     * nothing here combines them.
     */
    public static final String MY_FILTER_EFFECT_NONE = "0";
    public static final String MY_FILTER_GRAIN_EFFECT = "2";
    public static final String MY_FILTER_VIGNETTING_AND_GRAIN_EFFECT = "3";
    public static final String MY_FILTER_VIGNETTING_EFFECT = "1";
    /**
     * The night shot button is "0" for off and "1" for on, the same 0/1 pattern the histogram
     * button uses.
     */
    public static final String NIGHT_SHOT_BUTTON_OFF = "0";
    public static final String NIGHT_SHOT_BUTTON_ON = "1";
    /**
     * The popup close values are button "0", shutter "1" and outside tap "2".
     */
    public static final String POPUP_CLOSE_BY_BUTTON = "0";
    public static final String POPUP_CLOSE_BY_OUTSIDE = "2";
    public static final String POPUP_CLOSE_BY_SHUTTER = "1";
    public static final String PREVIEW_SWIPE = "1";
    /**
     * PRO_AUTO_OFF is "0", PRO_AUTO_ON is "1" and PRO_MANUAL is "2", so a manual setting is a
     * third state and not the same as auto off.
     */
    public static final String PRO_AUTO_OFF = "0";
    public static final String PRO_AUTO_ON = "1";
    public static final String PRO_HISTOGRAM_BUTTON_OFF = "0";
    public static final String PRO_HISTOGRAM_BUTTON_ON = "1";
    public static final String PRO_MANUAL = "2";
    /**
     * The QR action values mostly run "0" to "29", and the error actions use "100" to "102". ISBN
     * "99" and product "98" match the QR_TYPE_ values of the same name; most other action values
     * do not, for example the Wi-Fi action is "14" and the Wi-Fi type is "8".
     */
    public static final String QR_ACTION_TYPE_CALENDAR = "4";
    public static final String QR_ACTION_TYPE_CONTACTS_ADD = "0";
    public static final String QR_ACTION_TYPE_CONTACTS_CALL = "1";
    public static final String QR_ACTION_TYPE_CONTACTS_EMAIL = "3";
    public static final String QR_ACTION_TYPE_CONTACTS_MESSAGE = "2";
    public static final String QR_ACTION_TYPE_EMAIL = "5";
    /**
     * The error text actions "100" to "102" fall under QR_TYPE_ERROR "100". The view action shares
     * the type's value, and copy and search-the-web come after it.
     */
    public static final String QR_ACTION_TYPE_ERROR_TEXT_COPY = "102";
    public static final String QR_ACTION_TYPE_ERROR_TEXT_SEARCH_WEB = "101";
    public static final String QR_ACTION_TYPE_ERROR_TEXT_VIEW = "100";
    public static final String QR_ACTION_TYPE_ESIM_GALAXY_WEARABLE = "20";
    public static final String QR_ACTION_TYPE_ESIM_SIM_CARD_MANAGER = "21";
    public static final String QR_ACTION_TYPE_FACEBOOK = "22";
    public static final String QR_ACTION_TYPE_INSTAGRAM = "23";
    public static final String QR_ACTION_TYPE_ISBN = "99";
    public static final String QR_ACTION_TYPE_MAP = "15";
    public static final String QR_ACTION_TYPE_MATTER = "26";
    public static final String QR_ACTION_TYPE_PHONE_NUMBER = "7";
    public static final String QR_ACTION_TYPE_PIX = "24";
    public static final String QR_ACTION_TYPE_PLAY_STORE = "11";
    public static final String QR_ACTION_TYPE_PRODUCT = "98";
    public static final String QR_ACTION_TYPE_QUICK_SHARE = "29";
    public static final String QR_ACTION_TYPE_SAMSUNG_ACCOUNT = "27";
    public static final String QR_ACTION_TYPE_SAMSUNG_CMC = "19";
    public static final String QR_ACTION_TYPE_SAMSUNG_HEALTH = "18";
    public static final String QR_ACTION_TYPE_SAMSUNG_PASS = "28";
    public static final String QR_ACTION_TYPE_SAMSUNG_PAY = "16";
    public static final String QR_ACTION_TYPE_SMART_THINGS_DEVICE = "17";
    public static final String QR_ACTION_TYPE_SMART_THINGS_LINK = "25";
    public static final String QR_ACTION_TYPE_SMS = "6";
    public static final String QR_ACTION_TYPE_TEXT_COPY = "10";
    public static final String QR_ACTION_TYPE_TEXT_SEARCH_WEB = "9";
    public static final String QR_ACTION_TYPE_TEXT_VIEW = "8";
    public static final String QR_ACTION_TYPE_URL_COPY = "13";
    public static final String QR_ACTION_TYPE_URL_OPEN = "12";
    public static final String QR_ACTION_TYPE_WIFI = "14";
    /**
     * The QR type values run "0" to "22", plus product "98", ISBN "99" and error "100". A type
     * usually maps to several actions, so a type value should not be reused as an action value.
     */
    public static final String QR_TYPE_CALENDAR = "1";
    public static final String QR_TYPE_CONTACTS = "0";
    public static final String QR_TYPE_EMAIL = "2";
    public static final String QR_TYPE_ERROR = "100";
    public static final String QR_TYPE_ESIM = "14";
    public static final String QR_TYPE_FACEBOOK = "15";
    public static final String QR_TYPE_INSTAGRAM = "16";
    public static final String QR_TYPE_ISBN = "99";
    public static final String QR_TYPE_MAP = "9";
    public static final String QR_TYPE_MATTER = "19";
    public static final String QR_TYPE_PHONE_NUMBER = "4";
    public static final String QR_TYPE_PIX = "17";
    public static final String QR_TYPE_PLAY_STORE = "6";
    public static final String QR_TYPE_PRODUCT = "98";
    public static final String QR_TYPE_QUICK_SHARE = "22";
    public static final String QR_TYPE_SAMSUNG_ACCOUNT = "20";
    public static final String QR_TYPE_SAMSUNG_CMC = "13";
    public static final String QR_TYPE_SAMSUNG_HEALTH = "12";
    public static final String QR_TYPE_SAMSUNG_PASS = "21";
    public static final String QR_TYPE_SAMSUNG_PAY = "10";
    public static final String QR_TYPE_SMART_THINGS_DEVICE = "11";
    public static final String QR_TYPE_SMART_THINGS_LINK = "18";
    public static final String QR_TYPE_SMS = "3";
    public static final String QR_TYPE_TEXT = "5";
    public static final String QR_TYPE_URL = "7";
    public static final String QR_TYPE_WIFI = "8";
    /**
     * RECORDING_PAUSE is "1" and RECORDING_RESUME is "0", so "1" means paused. This is the reverse
     * of an on/off reading where "1" would mean running.
     */
    public static final String RECORDING_PAUSE = "1";
    public static final String RECORDING_RESUME = "0";
    /**
     * The flip values are off "1" and on "2", not the "0"/"1" pattern the other toggles use, so a
     * "0" here matches neither constant.
     */
    public static final String SAVE_AS_FLIPPED_OFF = "1";
    public static final String SAVE_AS_FLIPPED_ON = "2";
    /**
     * The scene optimizer values are off "0", enabled "1" and disabled "2", so off and disabled
     * are separate states.
     */
    public static final String SCENE_OPTIMIZER_DISABLED = "2";
    public static final String SCENE_OPTIMIZER_ENABLED = "1";
    public static final String SCENE_OPTIMIZER_OFF = "0";
    /**
     * SELECT_BACK_BUTTON and SELECT_EDIT_BUTTON both hold "1", and SELECT_SAVE_BUTTON and
     * SELECT_LONG_PRESS both hold "0". Javac rejects either pair as case labels in one switch on
     * String.
     */
    public static final String SELECT_BACK_BUTTON = "1";
    public static final String SELECT_EDIT_BUTTON = "1";
    public static final String SELECT_LONG_PRESS = "0";
    /**
     * The night capture options are auto "1" and max "2". They are detail values for the night
     * capture time events "1806" and "1807".
     */
    public static final String SELECT_NIGHT_AUTO_OPTION = "1";
    public static final String SELECT_NIGHT_MAX_OPTION = "2";
    public static final String SELECT_OTHER = "2";
    public static final String SELECT_SAVE_BUTTON = "0";
    /**
     * The focus/exposure targets are AF and AE together "1", AF alone "2" and AE alone "3".
     */
    public static final String SET_AE = "3";
    public static final String SET_AF = "2";
    public static final String SET_AF_AE = "1";
    /**
     * The super slow motion finish values are abnormal "0" and normal "1".
     */
    public static final String SUPER_SLOW_MOTION_FINISH_ABNORMAL = "0";
    public static final String SUPER_SLOW_MOTION_FINISH_NORMAL = "1";
    /**
     * The camera switch contexts are video preview "1" and video recording "2".
     */
    public static final String SWITCH_CAMERA_VIDEO_PREVIEW = "1";
    public static final String SWITCH_CAMERA_VIDEO_RECORDING = "2";
    /**
     * THUMBNAIL_VIEW_HIDE is "0" and THUMBNAIL_VIEW_SHOW is "1".
     */
    public static final String THUMBNAIL_VIEW_HIDE = "0";
    public static final String THUMBNAIL_VIEW_SHOW = "1";
    /**
     * The ZOOM_BY_ family runs pinch "1", BLE S Pen "2", volume key "3", zoom bar "4", shortcut
     * "5" and watch "6". ZOOM_BT_PEN also holds "2" and ZOOM_WELNETIX holds "3", the same strings
     * as the BLE S Pen and volume key values.
     */
    public static final String ZOOM_WELNETIX = "3";
    public static final String ZOOM_BT_PEN = "2";
    public static final String ZOOM_BY_BLE_SPEN = "2";
    public static final String ZOOM_BY_PINCH = "1";
    public static final String ZOOM_BY_SHORT_CUT = "5";
    public static final String ZOOM_BY_VOLUME_KEY = "3";
    public static final String ZOOM_BY_WATCH_COMMAND = "6";
    public static final String ZOOM_BY_ZOOM_BAR = "4";
    /**
     * These two zoom detail values are single letters, so they fail integer parsing the same way
     * the HDR words do.
     */
    public static final String ZOOM_DETAIL_A = "a";
    public static final String ZOOM_DETAIL_B = "b";
    /**
     * The ZOOM_ family without BY_ uses other numbers: lens tap "1", pinch "4", volume key "5",
     * smart angle change "6" and watch "7". Pinch is "1" in ZOOM_BY_ but "4" here, so a caller
     * must keep to one family per event.
     */
    public static final String ZOOM_LENS_TAP = "1";
    public static final String ZOOM_LOCK_N_SEC_STABLE = "2";
    public static final String ZOOM_LOCK_PREVIEW_TAP = "1";
    /**
     * ZOOM_PINCH "4" has the same value as ZOOM_BY_ZOOM_BAR. A value read without knowing which
     * family it came from is ambiguous.
     */
    public static final String ZOOM_PINCH = "4";
    public static final String ZOOM_SMART_ANGLE_CHANGE = "6";
    public static final String ZOOM_VOLUME_KEY = "5";
    /**
     * ZOOM_WATCH_COMMAND "7" is one higher than ZOOM_BY_WATCH_COMMAND "6". No shown relation ties
     * the two families together, so map between them by name.
     */
    public static final String ZOOM_WATCH_COMMAND = "7";
}
