/*
 * Translates camera inputs, settings and states into short string codes that the javadoc calls EM
 * coding values. Each enum constant stores one code in mId, and constants fall into groups by name
 * prefix. Codes repeat between groups, so a code only means something next to the event it is sent
 * with. The static helpers take a raw value from the caller, such as an input type, launch type,
 * zoom level, duration, setting int or path, and pick a constant, returning either the constant or
 * its getId() string; some return null when the input has no code. Apart from the fixed mode table
 * built at class load, no state is kept, and getDetailByFrcMode reads a feature config value on
 * each call.
 */
package com.sec.android.app.camera.logging;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feature2.CameraConfigKey;
import feature.FeatureChecker;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Locale;

/**
 * Each constant holds its code as text given to the constructor, not its ordinal, so reordering or
 * inserting constants does not change any code that is produced.
 */
public enum SaLogDetail {
    ACTION_CLOSE_BUTTON("0"),
    ACTION_BACK_KEY("1"),
    ACTION_TOUCH_PREVIEW_AREA("2"),
    /**
     * Burst codes reuse the digits of the capture group, and only getDetailByBurstCaptureInputType
     * chooses between these two.
     */
    BURST_CAPTURE_BY_SHUTTER_BUTTON("1"),
    BURST_CAPTURE_BY_BLE_SPEN("2"),
    CAMERA_LAUNCH_BY_MAIN("1"),
    CAMERA_LAUNCH_QUICK_LAUNCH_BY_POWER_BUTTON("2"),
    CAMERA_LAUNCH_BY_ATTACH_MODE("3"),
    CAMERA_LAUNCH_BY_WIDGET("6"),
    CAMERA_LAUNCH_BY_QR_CODE_SCANNER("7"),
    /**
     * getCaptureInputType and getDetailByRecordingInputType both use these capture codes but map
     * inputs differently: for example, HID_COMMAND becomes the volume-key code for capture but the
     * shutter code for recording.
     */
    CAPTURE_BY_SHUTTER_BUTTON("1"),
    CAPTURE_BY_VOLUME_KEY("2"),
    CAPTURE_BY_VOICE_COMMAND("3"),
    CAPTURE_BY_FLOATING_SHUTTER("4"),
    CAPTURE_BY_BLE_SPEN("5"),
    CAPTURE_BY_WELNETIX_COMMAND("6"),
    CAPTURE_BY_PALM_DETECTION("7"),
    CAPTURE_BY_WATCH_COMMAND("9"),
    EFFECT_MY_FILTER_USER_CREATED("0"),
    EFFECT_MY_FILTER_SAMPLE("1"),
    ERROR_FATAL("5"),
    ERROR_TAKING_PICTURE("10"),
    ERROR_RECORDING("11"),
    /**
     * FHD and UHD are the only results of the three resolution helpers.
     */
    FHD("0"),
    UHD("1"),
    FIT_TO_GUIDE("1"),
    IGNORE_GUIDE("0"),
    HDR_APPLY_WHEN_NEEDED("apply_when_needed"),
    HDR_ALWAYS_APPLY("always_apply"),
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
     * There are two lens groups with different codes. LENS_TYPE_* come from getLensType and
     * getProLensType, while LENS_NORMAL and LENS_WIDE come only from getDetailFrontAngleType,
     * where wide is "2" rather than "1".
     */
    LENS_TYPE_WIDE("1"),
    LENS_TYPE_NORMAL("2"),
    LENS_TYPE_TELE("3"),
    LENS_TYPE_SECOND_TELE("4"),
    LENS_NORMAL("1"),
    LENS_WIDE("2"),
    /**
     * getDetailByZoomValue returns these letter codes only for zoom values below 1000; all larger
     * values become digit strings instead.
     */
    ZOOM_DETAIL_A("a"),
    ZOOM_DETAIL_B("b"),
    /**
     * getCalneLiaDuration picks from these; INFINITY is its fallback for any minute count that is
     * not listed.
     */
    HYPER_LAPSE_DURATION_INFINITY("0"),
    HYPER_LAPSE_DURATION_10MIN("1"),
    HYPER_LAPSE_DURATION_30MIN("2"),
    HYPER_LAPSE_DURATION_60MIN("3"),
    HYPER_LAPSE_DURATION_120MIN("4"),
    HYPER_LAPSE_DURATION_180MIN("5"),
    HYPER_LAPSE_DURATION_300MIN("6"),
    MY_FILTER_EFFECT_NONE("0"),
    MY_FILTER_VIGNETTING_EFFECT("1"),
    MY_FILTER_GRAIN_EFFECT("2"),
    MY_FILTER_VIGNETTING_AND_GRAIN_EFFECT("3"),
    NIGHT_SHOT_BUTTON_OFF("0"),
    NIGHT_SHOT_BUTTON_ON("1"),
    POPUP_CLOSE_BY_BUTTON("0"),
    POPUP_CLOSE_BY_SHUTTER("1"),
    POPUP_CLOSE_BY_OUTSIDE("2"),
    PREVIEW_SWIPE("1"),
    MODE_NAME_TAP("2"),
    MODE_LIST_DRAG("3"),
    BT_PEN("4"),
    PRO_AUTO_OFF("0"),
    PRO_AUTO_ON("1"),
    PRO_MANUAL("2"),
    PRO_HISTOGRAM_BUTTON_OFF("0"),
    PRO_HISTOGRAM_BUTTON_ON("1"),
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
    QR_ACTION_TYPE_PRODUCT("98"),
    QR_ACTION_TYPE_ISBN("99"),
    QR_ACTION_TYPE_ERROR_TEXT_VIEW("100"),
    QR_ACTION_TYPE_ERROR_TEXT_SEARCH_WEB("101"),
    QR_ACTION_TYPE_ERROR_TEXT_COPY("102"),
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
    QR_TYPE_PRODUCT("98"),
    QR_TYPE_ISBN("99"),
    QR_TYPE_ERROR("100"),
    RECORDING_RESUME("0"),
    RECORDING_PAUSE("1"),
    RECORDING_360_AUDIO_ON("0"),
    RECORDING_360_AUDIO_OFF("1"),
    /**
     * getDetailByRecordingTime chooses among these buckets, and each bucket's upper bound is
     * inclusive.
     */
    RECORDING_TIME_0S_TO_1S("0"),
    RECORDING_TIME_1S_TO_15S("1"),
    RECORDING_TIME_15S_TO_60S("2"),
    RECORDING_TIME_1M_TO_3M("3"),
    RECORDING_TIME_3M_TO_10M("4"),
    RECORDING_TIME_10M_TO_60M("5"),
    RECORDING_TIME_1H_TO_2H("6"),
    RECORDING_TIME_OVER_2H("7"),
    SAVE_AS_FLIPPED_OFF("1"),
    SAVE_AS_FLIPPED_ON("2"),
    SCAN_DOCUMENT("0"),
    SCAN_TEXT("1"),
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
     * These codes are decimal text rather than small integers, and getDetailByFrcMode picks among
     * them.
     */
    SUPER_SLOW_MOTION_FRC_TIME_0_2("0.2"),
    SUPER_SLOW_MOTION_FRC_TIME_0_4("0.4"),
    SUPER_SLOW_MOTION_FRC_TIME_0_8("0.8"),
    SWITCH_CAMERA_BY_BUTTON("1"),
    SWITCH_CAMERA_BY_GESTURE("2"),
    SWITCH_CAMERA_BY_DOUBLE_CLICK("3"),
    SWITCH_CAMERA_BY_SPEN("4"),
    SWITCH_CAMERA_BY_WATCH_COMMAND("7"),
    SWITCH_CAMERA_VIDEO_PREVIEW("1"),
    SWITCH_CAMERA_VIDEO_RECORDING("2"),
    THUMBNAIL_VIEW_SHOW("1"),
    THUMBNAIL_VIEW_HIDE("0"),
    /**
     * These are generic boolean codes; no helper in this enum returns them.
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
    ZOOM_LOCK_PREVIEW_TAP("1"),
    ZOOM_LOCK_N_SEC_STABLE("2");

    /**
     * The log tag is used only by the error branch of getCaptureInputType.
     */
    private static final String TAG = "SaLogDetail";
    /**
     * Holds the code that getId returns; the constructor sets it once and nothing changes it.
     */
    private final String mId;
    /**
     * The table is built once at class load by an instance initializer of an anonymous EnumMap
     * subclass. Enum constants are created before later static fields, so every value put here
     * already exists. DUAL_RECORDING and MULTI_RECORDING share one code, and
     * SHOOTING_MODE_HYPER_LAPSE maps to SHOOTING_MODE_CALNELIA, so a code cannot be traced back to
     * a single command. The only way to read the table is through
     * getModeNameDetailIdByCommandIdMap.
     */
    private static final EnumMap<CommandId, SaLogDetail> mModeNameDetailIdByCommandIdMap = new EnumMap<CommandId, SaLogDetail>(CommandId.class) {
        {
            put(CommandId.SHOOTING_MODE_PRO, SaLogDetail.SHOOTING_MODE_PRO);
            put(CommandId.SHOOTING_MODE_PANORAMA, SaLogDetail.SHOOTING_MODE_PANORAMA);
            put(CommandId.SHOOTING_MODE_FOOD, SaLogDetail.SHOOTING_MODE_FOOD);
            put(CommandId.SHOOTING_MODE_NIGHT, SaLogDetail.SHOOTING_MODE_NIGHT);
            put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, SaLogDetail.SHOOTING_MODE_SUPER_SLOW);
            put(CommandId.SHOOTING_MODE_SLOW_MOTION, SaLogDetail.SHOOTING_MODE_SLOW_MOTION);
            put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, SaLogDetail.SHOOTING_MODE_SINGLE_TAKE_PHOTO);
            put(CommandId.SHOOTING_MODE_DUAL_RECORDING, SaLogDetail.SHOOTING_MODE_MULTI_RECORDING);
            put(CommandId.SHOOTING_MODE_MULTI_RECORDING, SaLogDetail.SHOOTING_MODE_MULTI_RECORDING);
            put(CommandId.SHOOTING_MODE_HYPER_LAPSE, SaLogDetail.SHOOTING_MODE_CALNELIA);
            put(CommandId.SHOOTING_MODE_PRO_VIDEO, SaLogDetail.SHOOTING_MODE_PRO_VIDEO);
            put(CommandId.SHOOTING_MODE_PORTRAIT, SaLogDetail.SHOOTING_MODE_PORTRAIT);
            put(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, SaLogDetail.SHOOTING_MODE_PORTRAIT_VIDEO);
            put(CommandId.SHOOTING_MODE_PHOTO, SaLogDetail.SHOOTING_MODE_PHOTO);
            put(CommandId.SHOOTING_MODE_VIDEO, SaLogDetail.SHOOTING_MODE_VIDEO);
            put(CommandId.SHOOTING_MODE_MORE, SaLogDetail.SHOOTING_MODE_MORE);
            put(CommandId.SHOOTING_MODE_EXPERT_RAW, SaLogDetail.SHOOTING_MODE_EXPERT_RAW);
            put(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, SaLogDetail.SHOOTING_MODE_DUAL_RECORDING_V2);
        }
    };

    /**
     * The id is stored exactly as given and may be any text, such as "apply_when_needed", not only
     * digits.
     */
    SaLogDetail(String id) {
        this.mId = id;
    }

    /**
     * Get the additional effect.
     *
     * @param vignetting vignetting or not.
     * @param grain grain or not.
     * @return the additional effect.
     */
    @NonNull
    public static String getAdditionalEffect(boolean vignetting, boolean grain) {
        // The combined case is tested first; testing grain or vignetting alone first would hide
        // the combined code. Example: (true, true) gives "3", (false, true) gives "2", (true,
        // false) gives "1" and (false, false) gives "0".
        if (vignetting && grain) {
            return MY_FILTER_VIGNETTING_AND_GRAIN_EFFECT.getId();
        } else if (grain) {
            return MY_FILTER_GRAIN_EFFECT.getId();
        } else if (vignetting) {
            return MY_FILTER_VIGNETTING_EFFECT.getId();
        }
        return MY_FILTER_EFFECT_NONE.getId();
    }

    /**
     * Get the AE/AF id.
     *
     * @param uiState ae/af ui state.
     * @return EM coding value.
     */
    @Nullable
    public static SaLogDetail getAfAe(@NonNull AeAfManager.AeAfUiState uiState) {
        // Only the three lock states have codes, and every other ui state returns null, so check
        // the result for null before calling getId. A null uiState throws NullPointerException at
        // the switch.
        switch (uiState) {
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

    @Nullable
    public static String getCaptureInputType(@Nullable CameraContext.InputType inputType) {
        // Unlike the other input helpers, this one accepts null and returns null for it instead of
        // letting the switch throw.
        if (inputType == null) {
            return null;
        }

        switch (inputType) {
            case VIEW_CLICK:
            // CAMERA_KEY shares the shutter-button code with VIEW_CLICK.
            case CAMERA_KEY:
                return CAPTURE_BY_SHUTTER_BUTTON.getId();
            case VOLUME_KEY:
            // HID_COMMAND shares the volume-key code with VOLUME_KEY.
            case HID_COMMAND:
                return CAPTURE_BY_VOLUME_KEY.getId();
            case VOICE_COMMAND:
                return CAPTURE_BY_VOICE_COMMAND.getId();
            case BLE_SPEN:
                return CAPTURE_BY_BLE_SPEN.getId();
            case WELNETIX_COMMAND:
                return CAPTURE_BY_WELNETIX_COMMAND.getId();
            case PALM_DETECTION:
                return CAPTURE_BY_PALM_DETECTION.getId();
            case FLOATING_SHUTTER:
                return CAPTURE_BY_FLOATING_SHUTTER.getId();
            case WATCH_COMMAND:
                return CAPTURE_BY_WATCH_COMMAND.getId();
            default:
                // Inputs that have no capture code, such as GESTURE or ZOOM_BAR, are logged as
                // errors and return null.
                Log.e(TAG, "Wrong input type for capture : " + inputType);
                return null;
        }
    }

    /**
     * Get control zoom input type.
     *
     * @param inputType zoom input type
     * @return the control zoom input type.
     */
    @Nullable
    public static SaLogDetail getControlZoomInputType(@NonNull CameraContext.InputType inputType) {
        // A null inputType throws NullPointerException at the switch on an enum.
        switch (inputType) {
            case VOLUME_KEY:
                return ZOOM_BY_VOLUME_KEY;
            case BLE_SPEN:
                return ZOOM_BY_BLE_SPEN;
            case WELNETIX_COMMAND:
                return ZOOM_BY_WELNETIX_COMMAND;
            case GESTURE:
                return ZOOM_BY_PINCH;
            case PALM_DETECTION:
                // PALM_DETECTION breaks out to the null return, just like any input type without a
                // case, such as SMART_ANGLE_CHANGE or ZOOM_TAP.
                break;
            case ZOOM_BAR:
                return ZOOM_BY_ZOOM_BAR;
            case VIEW_CLICK:
                // Here a view click counts as a shortcut zoom, while getStartToZoomInputType codes
                // the same input as a lens tap.
                return ZOOM_BY_SHORT_CUT;
            case WATCH_COMMAND:
                return ZOOM_BY_WATCH_COMMAND;
            case HID_COMMAND:
                return ZOOM_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
        }

        return null;
    }

    @NonNull
    public static SaLogDetail getDetailByBurstCaptureInputType(@NonNull CameraContext.InputType inputType) {
        // Only BLE_SPEN is told apart. VIEW_CLICK, VOLUME_KEY and every other input fall into the
        // shutter-button code, so this never returns null.
        switch (inputType) {
            case BLE_SPEN:
                return BURST_CAPTURE_BY_BLE_SPEN;
            case VIEW_CLICK:
            case VOLUME_KEY:
            default:
                return BURST_CAPTURE_BY_SHUTTER_BUTTON;
        }
    }

    /**
     * Get the EM coding string for a camera setting value.
     *
     * @param key   the setting title key.
     * @param value the value.
     * @return EM coding string.
     */
    public static String getDetailByCameraSetting(@NonNull CameraSettings.Key key, int value) {
        // Calnelia speed and duration keys are translated to their own ids. Every other key logs
        // the raw int as decimal text.
        switch (key) {
            case RECORDING_MOTION_SPEED:
            case BACK_CALNELIA_MOTION_SPEED:
            case FRONT_CALNELIA_MOTION_SPEED:
                // All three speed keys go through the same table, so a value that is not listed,
                // such as 0, comes out as the auto code "0".
                return getCalneLiaSpeed(value);
            case FRONT_CALNELIA_DURATION:
            case BACK_CALNELIA_DURATION:
                return getCalneLiaDuration(value);
            default:
                return String.valueOf(value);
        }
    }

    @NonNull
    public static SaLogDetail getDetailByBraraTixV2Resolution(int selectedOption) {
        // Resolution.getResolution turns the option index into a Resolution. Only a UHD camcorder
        // result gives UHD; everything else gives FHD.
        if (CameraResolution.isUhdCamcorderResolution(Resolution.getResolution(selectedOption))) {
            return UHD;
        } else {
            return FHD;
        }
    }

    /**
     * Get the frc mode detail.
     *
     * @param value frc mode id.
     * @return detail.
     */
    public static SaLogDetail getDetailByFrcMode(int value) {
        // The value is read from the feature config on every call, not cached. With a maximum of
        // 800, value 1 gives "0.8" and any other value gives "0.4". With any other maximum, value
        // 1 gives "0.4" and others give "0.2". Example: maxFrc 400 and value 0 return
        // SUPER_SLOW_MOTION_FRC_TIME_0_2.
        int maxFrc = FeatureChecker.getInt(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME);
        if (maxFrc == 800) {
            return value == 1 ? SUPER_SLOW_MOTION_FRC_TIME_0_8 : SUPER_SLOW_MOTION_FRC_TIME_0_4;
        } else {
            return value == 1 ? SUPER_SLOW_MOTION_FRC_TIME_0_4 : SUPER_SLOW_MOTION_FRC_TIME_0_2;
        }
    }

    @NonNull
    public static SaLogDetail getDetailByCalneLiaResolution(int selectedOption) {
        // This is the same test as getDetailByBraraTixV2Resolution, with the same two possible
        // results.
        if (CameraResolution.isUhdCamcorderResolution(Resolution.getResolution(selectedOption))) {
            return UHD;
        } else {
            return FHD;
        }
    }

    @NonNull
    public static SaLogDetail getDetailByLaunchCamera(CameraContext.LaunchType launchType) {
        // Any launch type that is not listed falls to the main-launch code, and a null launchType
        // throws NullPointerException at the switch.
        switch (launchType) {
            case QUICK_LAUNCH_BY_POWER_BUTTON:
                return CAMERA_LAUNCH_QUICK_LAUNCH_BY_POWER_BUTTON;
            case ATTACH_CAMERA:
                return CAMERA_LAUNCH_BY_ATTACH_MODE;
            case WIDGET:
                return CAMERA_LAUNCH_BY_WIDGET;
            case QR_CODE_SCANNER:
                return CAMERA_LAUNCH_BY_QR_CODE_SCANNER;
            default:
                return CAMERA_LAUNCH_BY_MAIN;
        }
    }

    @NonNull
    public static SaLogDetail getDetailByPortraitVideoResolution(int selectedOption) {
        // This is the same UHD test as the other two resolution helpers.
        if (CameraResolution.isUhdCamcorderResolution(Resolution.getResolution(selectedOption))) {
            return UHD;
        } else {
            return FHD;
        }
    }

    @NonNull
    public static String getDetailByRecordingInputType(@NonNull CameraContext.InputType inputType) {
        // Inputs that are not listed, including CAMERA_KEY, HID_COMMAND, FLOATING_SHUTTER and
        // WATCH_COMMAND, fall to the shutter-button code, so this never returns null.
        switch (inputType) {
            case VOLUME_KEY:
                return CAPTURE_BY_VOLUME_KEY.getId();
            case VOICE_COMMAND:
                return CAPTURE_BY_VOICE_COMMAND.getId();
            case BLE_SPEN:
                return CAPTURE_BY_BLE_SPEN.getId();
            case WELNETIX_COMMAND:
                return CAPTURE_BY_WELNETIX_COMMAND.getId();
            case PALM_DETECTION:
                return CAPTURE_BY_PALM_DETECTION.getId();
            case VIEW_CLICK:
            default:
                return CAPTURE_BY_SHUTTER_BUTTON.getId();
        }
    }

    @NonNull
    public static SaLogDetail getDetailByRecordingTime(long time) {
        // The value is divided by 1000 as a float so fractions survive the bound checks. Example:
        // 15000 becomes 15.0 and lands in the 1S_TO_15S bucket, while 15001 becomes 15.001 and
        // lands in 15S_TO_60S. Zero or negative values land in the first bucket, and anything
        // above 7200 lands in the last.
        float second = (float) time / 1000;
        if (second <= 1) {
            return RECORDING_TIME_0S_TO_1S;
        } else if (second <= 15) {
            return RECORDING_TIME_1S_TO_15S;
        } else if (second <= 60) {
            return RECORDING_TIME_15S_TO_60S;
        } else if (second <= 180) {
            return RECORDING_TIME_1M_TO_3M;
        } else if (second <= 600) {
            return RECORDING_TIME_3M_TO_10M;
        } else if (second <= 3600) {
            return RECORDING_TIME_10M_TO_60M;
        } else if (second <= 7200) {
            return RECORDING_TIME_1H_TO_2H;
        } else {
            return RECORDING_TIME_OVER_2H;
        }
    }

    @NonNull
    public static SaLogDetail getDetailBySwitchCameraInputType(@NonNull CameraContext.InputType inputType) {
        // Any input not listed, including WELNETIX_COMMAND, SMART_ANGLE_CHANGE and PALM_DETECTION,
        // logs as the button.
        switch (inputType) {
            case BLE_SPEN:
                return SWITCH_CAMERA_BY_SPEN;
            case FUNCTION_KEY_DOUBLE_CLICK:
                return SWITCH_CAMERA_BY_DOUBLE_CLICK;
            case WATCH_COMMAND:
                return SWITCH_CAMERA_BY_WATCH_COMMAND;
            case GESTURE:
                return SWITCH_CAMERA_BY_GESTURE;
            case WELNETIX_COMMAND:
            case SMART_ANGLE_CHANGE:
            case PALM_DETECTION:
            default:
                return SWITCH_CAMERA_BY_BUTTON;
        }
    }

    /**
     * Get Lens type
     *
     * @param availableLenses available lens
     * @param currentZoom     current zoom value
     * @return EM coding value
     */
    @NonNull
    public static String getLensType(int[] availableLenses, int currentZoom) {
        // Check W
        if (currentZoom < 1000) {
            // Any zoom below 1000 is wide no matter what the lens array holds, so a null array is
            // harmless on this path.
            return LENS_TYPE_WIDE.getId();
        }
        // If available lenses is null
        if (availableLenses == null) {
            // A null array is treated like an array with no qualifying lens, giving normal.
            return LENS_TYPE_NORMAL.getId();
        }

        // Counts the lenses above 1000 that the current zoom has reached. Example with lenses
        // {2000, 3000, 10000}: zoom 3000 counts 2000 and 3000, so the count is 2 and the result is
        // SECOND_TELE "4"; zoom 2500 gives 1, TELE "3"; zoom 1500 gives 0, NORMAL "2". A lens
        // equal to 1000 never counts, and an empty array gives 0.
        int lensCount = (int) Arrays.stream(availableLenses)
                .filter(lens -> lens > 1000 && lens <= currentZoom)
                .count();

        switch (lensCount) {
            case 0:
                return LENS_TYPE_NORMAL.getId();
            case 1:
                return LENS_TYPE_TELE.getId();
            case 2:
                return LENS_TYPE_SECOND_TELE.getId();
            default:
                // Three or more qualifying lenses have no code, and the RuntimeException
                // propagates to the caller.
                throw new RuntimeException("Undefined lens type : " + lensCount);
        }
    }

    @Nullable
    public static SaLogDetail getModeNameDetailIdByCommandIdMap(@NonNull CommandId commandId) {
        // Returns null for any command id that was not put in the table.
        return mModeNameDetailIdByCommandIdMap.get(commandId);
    }

    /**
     * Get PRO lens type
     *
     * @param cameraId actual cameraId value in CameraSetting.
     * @return EM coding value
     */
    public static String getProLensType(int cameraId) {
        // cameraId 0 maps to normal and 1 maps to wide, which is the reverse of the code digits,
        // where wide is "1" and normal is "2". Any id outside 0 to 3, including negatives, falls
        // back to normal.
        switch (cameraId) {
            case 0:
                return LENS_TYPE_NORMAL.getId();
            case 1:
                return LENS_TYPE_WIDE.getId();
            case 2:
                return LENS_TYPE_TELE.getId();
            case 3:
                return LENS_TYPE_SECOND_TELE.getId();
            default:
                return LENS_TYPE_NORMAL.getId();
        }
    }

    @NonNull
    public static String getSaveAsFlipped(int value) {
        // Only exactly 1 counts as on; 0 and any other value count as off. The codes are "2" for
        // on and "1" for off.
        if (value == 1) {
            return SAVE_AS_FLIPPED_ON.getId();
        } else {
            return SAVE_AS_FLIPPED_OFF.getId();
        }
    }

    @Nullable
    public static SaLogDetail getStartToZoomInputType(@NonNull CameraContext.InputType inputType) {
        // A null inputType throws at the switch. SMART_ANGLE_CHANGE, PALM_DETECTION and any input
        // without a case all reach the null return below.
        switch (inputType) {
            case SMART_ANGLE_CHANGE:
                // Not target.
                break;
            case GESTURE:
                return START_TO_ZOOM_BY_PINCH;
            case WELNETIX_COMMAND:
                return START_TO_ZOOM_BY_WELNETIX_COMMAND;
            case PALM_DETECTION:
                break;
            case VOLUME_KEY:
                return START_TO_ZOOM_BY_VOLUME_KEY;
            case BLE_SPEN:
                return START_TO_ZOOM_BY_BLE_SPEN;
            case VIEW_CLICK:
                return START_TO_ZOOM_BY_LENS_TAP;
            case ZOOM_TAP:
                // ZOOM_TAP is coded as a long press, and ZOOM_BAR further down is coded as a
                // swipe.
                return START_TO_ZOOM_BY_LONG_PRESS;
            case WATCH_COMMAND:
                return START_TO_ZOOM_BY_WATCH_COMMAND;
            case HID_COMMAND:
                return START_TO_ZOOM_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
            case ZOOM_BAR:
                return START_TO_ZOOM_BY_SWIPE;
        }
        return null;
    }

    /**
     * Get the zoom input type detail.
     *
     * @param inputType zoom input type
     * @return the input tye detail.
     */
    public static SaLogDetail getZoomDetailInputType(@NonNull CameraContext.InputType inputType) {
        // Returns null for ZOOM_BAR, PALM_DETECTION, ZOOM_TAP and any other input without a case,
        // so check the result for null. A null inputType throws at the switch. SMART_ANGLE_CHANGE
        // has a code here even though getStartToZoomInputType skips it.
        switch (inputType) {
            case VOLUME_KEY:
                return ZOOM_VOLUME_KEY;
            case BLE_SPEN:
                return ZOOM_BT_PEN;
            case WELNETIX_COMMAND:
                return ZOOM_WELNETIX;
            case GESTURE:
                return ZOOM_PINCH;
            case WATCH_COMMAND:
                return ZOOM_WATCH_COMMAND;
            case HID_COMMAND:
                return ZOOM_HUMAN_INTERFACE_DEVICE_COMMAND;
            case VIEW_CLICK:
                return ZOOM_LENS_TAP;
            case SMART_ANGLE_CHANGE:
                return ZOOM_SMART_ANGLE_CHANGE;
        }
        return null;
    }

    public static String getDetailByZoomValue(int zoomValue, int wideZoom, int zoomUnit) {
        // A value below 1000 is never formatted: it gives "a" when it equals wideZoom and "b"
        // otherwise.
        if (zoomValue < 1000) {
            if (zoomValue == wideZoom) {
                return ZOOM_DETAIL_A.getId();
            } else {
                return ZOOM_DETAIL_B.getId();
            }
        }
        // Integer division drops any fraction, and an "x" is appended when there was a remainder.
        // Example with zoomUnit 1000: 3000 gives "3" and 2500 gives "2x". Locale.UK keeps the
        // digits ASCII whatever the device locale is. A zoomUnit of 0 throws ArithmeticException.
        return String.format(
                Locale.UK,
                "%d%s",
                zoomValue / zoomUnit,
                zoomValue % zoomUnit == 0 ? "" : "x");
    }

    /**
     * Get camera angle type
     *
     * @param lens 0 is wide, otherwise normal
     * @return EM coding value
     */
    public static String getDetailFrontAngleType(int lens) {
        // 0 : wide, 1: normal
        return lens != 0 ? LENS_NORMAL.getId() : LENS_WIDE.getId();
    }

    /**
     * Get calnelia duration.
     *
     * @return EM coding value
     */
    public static String getCalneLiaDuration(int minute) {
        // Only exact minute counts match. Any other value, including 0 or a value between listed
        // ones such as 45, gives the infinity code "0".
        switch (minute) {
            case 10:
                return HYPER_LAPSE_DURATION_10MIN.getId();
            case 30:
                return HYPER_LAPSE_DURATION_30MIN.getId();
            case 60:
                return HYPER_LAPSE_DURATION_60MIN.getId();
            case 120:
                return HYPER_LAPSE_DURATION_120MIN.getId();
            case 180:
                return HYPER_LAPSE_DURATION_180MIN.getId();
            case 300:
                return HYPER_LAPSE_DURATION_300MIN.getId();
            default:
                return HYPER_LAPSE_DURATION_INFINITY.getId();
        }
    }

    /**
     * Get calnelia speed.
     *
     * @return EM coding value
     */
    public static String getCalneLiaSpeed(int speed) {
        // Setting values 11 to 15 map to codes "1" to "5", and 99 to 101 map to the night codes
        // "6" to "8". Any other value, for example 0 or 16, gives the auto code "0".
        switch (speed) {
            case 11:
                return HYPER_LAPSE_RECORD_SPEED_5X.getId();
            case 12:
                return HYPER_LAPSE_RECORD_SPEED_10X.getId();
            case 13:
                return HYPER_LAPSE_RECORD_SPEED_15X.getId();
            case 14:
                return HYPER_LAPSE_RECORD_SPEED_30X.getId();
            case 15:
                return HYPER_LAPSE_RECORD_SPEED_60X.getId();
            case 99:
                return HYPER_LAPSE_RECORD_SPEED_NIGHT_15X.getId();
            case 100:
                return HYPER_LAPSE_RECORD_SPEED_NIGHT_45X.getId();
            case 101:
                return HYPER_LAPSE_RECORD_SPEED_NIGHT_300X.getId();
            default:
                return HYPER_LAPSE_RECORD_SPEED_AUTO.getId();
        }
    }

    @NonNull
    public static SaLogDetail getDetailByWidgetSaveTo(@Nullable String path, boolean isSdCard) {
        // TextUtils.isEmpty treats null and zero-length text alike as the default album, and
        // isSdCard then picks the storage variant. Example: a null path with true gives
        // WIDGET_DEFAULT_ALBUM_SD_CARD "3", and a non-empty path with false gives
        // WIDGET_CUSTOM_ALBUM_DEVICE "2".
        if (TextUtils.isEmpty(path)) {
            return isSdCard ? WIDGET_DEFAULT_ALBUM_SD_CARD : WIDGET_DEFAULT_ALBUM_DEVICE;
        } else {
            return isSdCard ? WIDGET_CUSTOM_ALBUM_SD : WIDGET_CUSTOM_ALBUM_DEVICE;
        }
    }

    @NonNull
    public static SaLogDetail getDetailByWidgetTitle(@Nullable String title) {
        // A null or zero-length title gives the default code "1". Any other text, even spaces
        // only, gives the custom code "2", since isEmpty checks only the length.
        return TextUtils.isEmpty(title) ? WIDGET_DEFAULT_TITLE : WIDGET_CUSTOM_TITLE;
    }

    public String getId() {
        // This is the only accessor for the code. The same string recurs across groups; for
        // example, TRUE and CAPTURE_BY_SHUTTER_BUTTON both return "1".
        return mId;
    }
}
