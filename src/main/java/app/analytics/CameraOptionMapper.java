/*
 * Converts raw camera state and input events (ints, booleans, enums) into CameraSettingValue
 * constants or the string ids they return from getId(). Two lookup tables keyed by CameraCommand
 * are filled in static initializers when the class loads, and getShootingOption reads the first of
 * them. Every other method is a static, stateless function that picks one constant per input
 * through switches or ordered threshold checks. Several methods throw IllegalArgumentException for
 * input event types they do not list, so callers must pass only the handled kinds. The class holds
 * only static members and keeps no state beyond the two tables.
 */
package app.analytics;

import app.animation.IntExtractor;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.InputEventType;
import app.camera.settings.SettingKey;
import app.popup.ComposeMath;

import animators.MenuItemMap;

import quatavik.ValuePredicate;

import com.samsung.vcore.sum.core.buffer.HardwareSizePredicate;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class CameraOptionMapper {


    /**
     * Maps each shooting command to the setting value reported for it; some commands share a
     * value, e.g. SINGLE_TAKE and SINGLE_TAKE_VIDEO both give SHOOTING_MODE_SINGLE_TAKE_PHOTO, and
     * DUAL_RECORDING and MULTI_RECORDING both give SHOOTING_MODE_MULTI_RECORDING.
     */
    public static final MenuItemMap SHOOTING_MODE_OPTIONS = new MenuItemMap(CameraCommand.class);
    static {
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PRO, CameraSettingValue.SHOOTING_MODE_PRO);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PANORAMA, CameraSettingValue.SHOOTING_MODE_PANORAMA);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_FOOD, CameraSettingValue.SHOOTING_MODE_FOOD);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_NIGHT, CameraSettingValue.SHOOTING_MODE_NIGHT);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, CameraSettingValue.SHOOTING_MODE_SUPER_SLOW);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_SLOW_MOTION, CameraSettingValue.SHOOTING_MODE_SLOW_MOTION);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, CameraSettingValue.SHOOTING_MODE_SINGLE_TAKE_PHOTO);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, CameraSettingValue.SHOOTING_MODE_SINGLE_TAKE_PHOTO);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, CameraSettingValue.SHOOTING_MODE_MULTI_RECORDING);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_MULTI_RECORDING, CameraSettingValue.SHOOTING_MODE_MULTI_RECORDING);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, CameraSettingValue.SHOOTING_MODE_CALNELIA);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PRO_VIDEO, CameraSettingValue.SHOOTING_MODE_PRO_VIDEO);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PORTRAIT, CameraSettingValue.SHOOTING_MODE_PORTRAIT);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, CameraSettingValue.SHOOTING_MODE_PORTRAIT_VIDEO);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PHOTO, CameraSettingValue.SHOOTING_MODE_PHOTO);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_VIDEO, CameraSettingValue.SHOOTING_MODE_VIDEO);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_MORE, CameraSettingValue.SHOOTING_MODE_MORE);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_EXPERT_RAW, CameraSettingValue.SHOOTING_MODE_EXPERT_RAW);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, CameraSettingValue.SHOOTING_MODE_DUAL_RECORDING_V2);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, CameraSettingValue.SHOOTING_MODE_WELNETIX_VISION);
        SHOOTING_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_VISION_AI, CameraSettingValue.SHOOTING_MODE_VISION_AI);
    }

    /**
     * Separate table of NUDGE_ values covering fewer commands than SHOOTING_MODE_OPTIONS; it adds
     * SINGLE_BOKEH_PORTRAIT, which shares the portrait value, and maps SUPER_SLOW_MOTION onto the
     * same value as SLOW_MOTION.
     */
    public static final MenuItemMap NUDGE_MODE_OPTIONS = new MenuItemMap(CameraCommand.class);
    static {
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PRO, CameraSettingValue.NUDGE_SHOOTING_MODE_PRO);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PRO_VIDEO, CameraSettingValue.NUDGE_SHOOTING_MODE_PRO_VIDEO);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_FOOD, CameraSettingValue.NUDGE_SHOOTING_MODE_FOOD);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PANORAMA, CameraSettingValue.NUDGE_SHOOTING_MODE_PANORAMA);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_SLOW_MOTION, CameraSettingValue.NUDGE_SHOOTING_MODE_SLOW_MOTION);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, CameraSettingValue.NUDGE_SHOOTING_MODE_SLOW_MOTION);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, CameraSettingValue.NUDGE_SHOOTING_MODE_CALNELIA);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, CameraSettingValue.NUDGE_SHOOTING_MODE_PORTRAIT_VIDEO);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_PORTRAIT, CameraSettingValue.NUDGE_SHOOTING_MODE_PORTRAIT);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, CameraSettingValue.NUDGE_SHOOTING_MODE_PORTRAIT);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_NIGHT, CameraSettingValue.NUDGE_SHOOTING_MODE_NIGHT);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, CameraSettingValue.NUDGE_SHOOTING_MODE_SINGLE_TAKE);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, CameraSettingValue.NUDGE_SHOOTING_MODE_SINGLE_TAKE);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, CameraSettingValue.NUDGE_SHOOTING_MODE_DUAL_RECORDING);
        NUDGE_MODE_OPTIONS.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, CameraSettingValue.NUDGE_SHOOTING_MODE_DUAL_RECORDING);
    }

    /**
     * The meaning of planeBracketingVal depends on the flag: without max lux any nonzero value
     * counts as on; with it, 1 gives AUTO, 2 gives MAX, and every other value (0, 3, -1) falls to
     * OFF.
     */
    public static String getNightMaxSelectId(int planeBracketingVal, boolean isMaxLuxEnabled) {
        if (!isMaxLuxEnabled) {
            return planeBracketingVal != 0 ? CameraSettingValue.NIGHT_SHOT_BUTTON_ON.getId() : CameraSettingValue.NIGHT_SHOT_BUTTON_OFF.getId();
        } else if (planeBracketingVal == 1) {
            return CameraSettingValue.PHOTO_NIGHT_MAX_SELECT_AUTO.getId();
        } else {
            return planeBracketingVal != 2 ? CameraSettingValue.PHOTO_NIGHT_MAX_SELECT_OFF.getId() : CameraSettingValue.PHOTO_NIGHT_MAX_SELECT_MAX.getId();
        }
    }

    /**
     * Keeps the lens list entries that pass the predicate built from lensIndex and 7, takes the
     * largest int the extractor yields, and falls back to lensIndex itself when nothing passes.
     * Exact values 10000, 5000, 3000 and 2000 get their own zoom ids; any other value goes to WIDE
     * below 1000 and to NORMAL otherwise, so 1500 or 4000 both give ZOOM_NORMAL.
     */
    public static String getZoomLevelId(int lensIndex, List lensList) {
        int targetLensInfo = lensList.stream().filter(new ValuePredicate(lensIndex, 7)).mapToInt(new IntExtractor(2)).max().orElse(lensIndex);
        switch (targetLensInfo) {
            case 10000:
                return CameraSettingValue.ZOOM_X10.getId();
            case 5000:
                return CameraSettingValue.ZOOM_X5.getId();
            case 3000:
                return CameraSettingValue.ZOOM_X3.getId();
            case 2000:
                return CameraSettingValue.ZOOM_X2.getId();
            default:
                return targetLensInfo < 1000 ? CameraSettingValue.ZOOM_WIDE.getId() : CameraSettingValue.ZOOM_NORMAL.getId();
        }
    }

    /**
     * Routes the three motion-speed keys to getCalneLiaSpeedId and the two duration keys to
     * getCalneLiaDurationId; any other key returns the index as a plain decimal string, e.g. 7
     * becomes "7".
     */
    public static String getCalneLiaParamId(SettingKey key, int index) {
        switch (key) {
            case RECORDING_MOTION_SPEED:
            case BACK_CALNELIA_MOTION_SPEED:
            case FRONT_CALNELIA_MOTION_SPEED:
                return getCalneLiaSpeedId(index);
            case FRONT_CALNELIA_DURATION:
            case BACK_CALNELIA_DURATION:
                return getCalneLiaDurationId(index);
            default:
                return String.valueOf(index);
        }
    }

    /**
     * Matches only the exact values 10, 30, 60, 120, 180 and 300; anything else, such as 0 or 45,
     * is reported as the infinity duration.
     */
    public static String getCalneLiaDurationId(int durationIndex) {
        switch (durationIndex) {
            case 10:
                return CameraSettingValue.HYPER_LAPSE_DURATION_10MIN.getId();
            case 30:
                return CameraSettingValue.HYPER_LAPSE_DURATION_30MIN.getId();
            case 60:
                return CameraSettingValue.HYPER_LAPSE_DURATION_60MIN.getId();
            case 120:
                return CameraSettingValue.HYPER_LAPSE_DURATION_120MIN.getId();
            case 180:
                return CameraSettingValue.HYPER_LAPSE_DURATION_180MIN.getId();
            case 300:
                return CameraSettingValue.HYPER_LAPSE_DURATION_300MIN.getId();
            default:
                return CameraSettingValue.HYPER_LAPSE_DURATION_INFINITY.getId();
        }
    }

    /**
     * Codes 11 to 15 map to the 5x to 60x speeds and 99 to 101 to the night speeds; any other
     * code, such as 0 or 16, reports the auto speed.
     */
    public static String getCalneLiaSpeedId(int speedIndex) {
        switch (speedIndex) {
            case 11:
                return CameraSettingValue.HYPER_LAPSE_RECORD_SPEED_5X.getId();
            case 12:
                return CameraSettingValue.HYPER_LAPSE_RECORD_SPEED_10X.getId();
            case 13:
                return CameraSettingValue.HYPER_LAPSE_RECORD_SPEED_15X.getId();
            case 14:
                return CameraSettingValue.HYPER_LAPSE_RECORD_SPEED_30X.getId();
            case 15:
                return CameraSettingValue.HYPER_LAPSE_RECORD_SPEED_60X.getId();
            default:
                switch (speedIndex) {
                    case 99:
                        return CameraSettingValue.HYPER_LAPSE_RECORD_SPEED_NIGHT_15X.getId();
                    case 100:
                        return CameraSettingValue.HYPER_LAPSE_RECORD_SPEED_NIGHT_45X.getId();
                    case 101:
                        return CameraSettingValue.HYPER_LAPSE_RECORD_SPEED_NIGHT_300X.getId();
                    default:
                        return CameraSettingValue.HYPER_LAPSE_RECORD_SPEED_AUTO.getId();
                }
        }
    }

    /**
     * Index 1 is wide, 2 tele and 3 second tele; 0, negatives and anything above 3 all report the
     * normal lens.
     */
    public static String getLensTypeByIndex(int lensIndex) {
        switch (lensIndex) {
            case 1:
                return CameraSettingValue.LENS_TYPE_WIDE.getId();
            case 2:
                return CameraSettingValue.LENS_TYPE_TELE.getId();
            case 3:
                return CameraSettingValue.LENS_TYPE_SECOND_TELE.getId();
            default:
                return CameraSettingValue.LENS_TYPE_NORMAL.getId();
        }
    }

    /**
     * VIEW_CLICK and CAMERA_KEY both report the shutter-button id. Any unlisted event type throws
     * IllegalArgumentException, and a null argument makes the enum switch throw
     * NullPointerException.
     */
    public static String getCaptureOptionId(InputEventType inputEventType) {
        switch (inputEventType) {
            case VIEW_CLICK:
                return CameraSettingValue.CAPTURE_BY_SHUTTER_BUTTON.getId();
            case VOLUME_KEY:
                return CameraSettingValue.CAPTURE_BY_VOLUME_KEY.getId();
            case VOICE_COMMAND:
                return CameraSettingValue.CAPTURE_BY_VOICE_COMMAND.getId();
            case FLOATING_SHUTTER:
                return CameraSettingValue.CAPTURE_BY_FLOATING_SHUTTER.getId();
            case BLE_SPEN:
                return CameraSettingValue.CAPTURE_BY_BLE_SPEN.getId();
            case WELNETIX_COMMAND:
                return CameraSettingValue.CAPTURE_BY_WELNETIX_COMMAND.getId();
            case CAMERA_KEY:
                return CameraSettingValue.CAPTURE_BY_SHUTTER_BUTTON.getId();
            case PALM_DETECTION:
                return CameraSettingValue.CAPTURE_BY_PALM_DETECTION.getId();
            case WATCH_COMMAND:
                return CameraSettingValue.CAPTURE_BY_WATCH_COMMAND.getId();
            case RING_GESTURE_COMMAND:
                return CameraSettingValue.CAPTURE_BY_RING_GESTURE.getId();
            case HID_COMMAND:
                return CameraSettingValue.CAPTURE_BY_HUMAN_INTERFACE_DEVICE_COMMAND.getId();
            case FACE_CENTER_DETECTED:
                return CameraSettingValue.CAPTURE_BY_FACE_CENTER_DETECTED.getId();
            case BLE_CONTROLLER_COMMAND:
                return CameraSettingValue.CAPTURE_BY_BLE_CONTROLLER.getId();
            default:
                throw new IllegalArgumentException("Wrong input type for capture : " + inputEventType);
        }
    }

    /**
     * Item id 4 is relabelled "User created" unless its label is exactly "Vignette", in which case
     * it falls through and keeps that label; id 5 always becomes "Shared created"; other ids keep
     * itemLabel. A null itemLabel with id 4 throws NullPointerException from equals.
     */
    public static String getLabelForCreator(int itemId, String itemLabel) {
        String labelForVignette = "Vignette";
        if (itemId == 4 && !itemLabel.equals(labelForVignette)) {
            return "User created";
        }
        if (itemId == 5) {
            return "Shared created";
        }
        return itemLabel;
    }

    /**
     * Accepts the capture sources except FLOATING_SHUTTER and FACE_CENTER_DETECTED, which throw
     * IllegalArgumentException here although getCaptureOptionId accepts them.
     */
    public static String getRecordingOptionId(InputEventType inputEventType) {
        switch (inputEventType) {
            case VIEW_CLICK:
                return CameraSettingValue.CAPTURE_BY_SHUTTER_BUTTON.getId();
            case VOLUME_KEY:
                return CameraSettingValue.CAPTURE_BY_VOLUME_KEY.getId();
            case VOICE_COMMAND:
                return CameraSettingValue.CAPTURE_BY_VOICE_COMMAND.getId();
            case BLE_SPEN:
                return CameraSettingValue.CAPTURE_BY_BLE_SPEN.getId();
            case WELNETIX_COMMAND:
                return CameraSettingValue.CAPTURE_BY_WELNETIX_COMMAND.getId();
            case CAMERA_KEY:
                return CameraSettingValue.CAPTURE_BY_SHUTTER_BUTTON.getId();
            case PALM_DETECTION:
                return CameraSettingValue.CAPTURE_BY_PALM_DETECTION.getId();
            case WATCH_COMMAND:
                return CameraSettingValue.CAPTURE_BY_WATCH_COMMAND.getId();
            case RING_GESTURE_COMMAND:
                return CameraSettingValue.CAPTURE_BY_RING_GESTURE.getId();
            case HID_COMMAND:
                return CameraSettingValue.CAPTURE_BY_HUMAN_INTERFACE_DEVICE_COMMAND.getId();
            case BLE_CONTROLLER_COMMAND:
                return CameraSettingValue.CAPTURE_BY_BLE_CONTROLLER.getId();
            default:
                throw new IllegalArgumentException("Wrong input type for recording : " + inputEventType);
        }
    }

    /**
     * Divides value by 1000 and checks the upper bounds in rising order, each bound inclusive. For
     * example 15000 gives 15.0 and RECORDING_TIME_1S_TO_15S, while 15001 gives 15.001 and the
     * 15S_TO_30S bucket. Zero or negative input lands in the first bucket, and anything above 7200
     * after division reports OVER_2H.
     */
    public static CameraSettingValue getRecordingTimeOption(long value) {
        float t = value / 1000.0f;
        if (t <= 1.0f) {
            return CameraSettingValue.RECORDING_TIME_0S_TO_1S;
        }
        if (t <= 15.0f) {
            return CameraSettingValue.RECORDING_TIME_1S_TO_15S;
        }
        if (t <= 30.0f) {
            return CameraSettingValue.RECORDING_TIME_15S_TO_30S;
        }
        if (t <= 60.0f) {
            return CameraSettingValue.RECORDING_TIME_30S_TO_60S;
        }
        if (t <= 120.0f) {
            return CameraSettingValue.RECORDING_TIME_1M_TO_2M;
        }
        if (t <= 180.0f) {
            return CameraSettingValue.RECORDING_TIME_2M_TO_3M;
        }
        if (t <= 300.0f) {
            return CameraSettingValue.RECORDING_TIME_3M_TO_5M;
        }
        if (t <= 600.0f) {
            return CameraSettingValue.RECORDING_TIME_5M_TO_10M;
        }
        if (t <= 3600.0f) {
            return CameraSettingValue.RECORDING_TIME_10M_TO_60M;
        }
        if (t <= 7200.0f) {
            return CameraSettingValue.RECORDING_TIME_1H_TO_2H;
        }
        return CameraSettingValue.RECORDING_TIME_OVER_2H;
    }

    public static String getApvOptionId(int apvIndex, int options, int bitRate) {
        // An apvIndex of 0 reports off whatever the other two arguments are.
        if (apvIndex == 0) {
            return CameraSettingValue.APV_OPTIONS_OFF.getId();
        }
        // options 0 selects the HDR pair and any other value the LOG pair; within each, bitRate 0
        // gives HQ and any other bitRate LQ.
        if (options == 0) {
            return bitRate == 0 ? CameraSettingValue.APV_OPTIONS_HDR_HQ.getId() : CameraSettingValue.APV_OPTIONS_HDR_LQ.getId();
        }
        return bitRate == 0 ? CameraSettingValue.APV_OPTIONS_LOG_HQ.getId() : CameraSettingValue.APV_OPTIONS_LOG_LQ.getId();
    }

    /**
     * Values below 1000 only report whether the zoom still equals initialZoom, giving DETAIL_A, or
     * differs from it, giving DETAIL_B.
     */
    public static String getZoomDetailId(int zoomSetting, int initialZoom) {
        if (zoomSetting < 1000) {
            return zoomSetting == initialZoom ? CameraSettingValue.ZOOM_DETAIL_A.getId()
                    : CameraSettingValue.ZOOM_DETAIL_B.getId();
        }

        // Integer division first drops the last two digits, then the float division scales by
        // 1000; for 2550 this gives 2500 and then 2.5, which the later int cast cuts to 2.
        float zoomValue = zoomSetting / 100 * 100 / 1000.0f;
        // True when the hundreds digit is zero, as for 3050, where 3050 % 1000 is 50; such values
        // print without the "x" suffix, so 3050 gives "3" and 2550 gives "2x".
        boolean isAllNum = zoomSetting % 1000 < 100;

        // Locale.UK fixes how the digits are formatted regardless of the device locale.
        return String.format(Locale.UK, "%d%s", (int) zoomValue, isAllNum ? "" : "x");
    }

    /**
     * Levels below 1000 are wide without looking at lensRange, and a null range reports normal.
     */
    public static String getLensTypeId(int lensLevel, int[] lensRange) {
        if (lensLevel < 1000) {
            return CameraSettingValue.LENS_TYPE_WIDE.getId();
        }

        if (lensRange != null) {
            // Counts the lensRange entries that pass the predicate built from lensLevel and 1; a
            // count of 0, 1 or 2 picks normal, tele or second tele, and any larger count throws a
            // RuntimeException whose message includes the count.
            int bestLensIndex = (int) Arrays.stream(lensRange).filter(new HardwareSizePredicate(lensLevel, 1)).count();
            switch (bestLensIndex) {
                case 0:
                    return CameraSettingValue.LENS_TYPE_NORMAL.getId();
                case 1:
                    return CameraSettingValue.LENS_TYPE_TELE.getId();
                case 2:
                    return CameraSettingValue.LENS_TYPE_SECOND_TELE.getId();
                default:
                    throw new RuntimeException(ComposeMath.concatIntToString(bestLensIndex, "Undefined lens type : "));
            }
        }
        return CameraSettingValue.LENS_TYPE_NORMAL.getId();
    }

    /**
     * Only index 0 reports the wide lens; every other value, negatives included, reports normal.
     */
    public static String getLensOptionId(int index) {
        return index != 0
                ? CameraSettingValue.LENS_NORMAL.getId()
                : CameraSettingValue.LENS_WIDE.getId();
    }

    /**
     * Covers all four on/off combinations of the two flags, with both-on checked first so the
     * single-flag branches see exactly one flag set.
     */
    public static String getLevelCorrectId(boolean isHorizontalOn, boolean isVerticalOn) {
        if (isHorizontalOn && isVerticalOn) {
            return CameraSettingValue.HORIZONTAL_VERTICAL_LEVEL_CORRECT.getId();
        } else if (isHorizontalOn) {
            return CameraSettingValue.HORIZONTAL_LEVEL_ONLY_CORRECT.getId();
        } else if (isVerticalOn) {
            return CameraSettingValue.VERTICAL_LEVEL_ONLY_CORRECT.getId();
        } else {
            return CameraSettingValue.HORIZONTAL_VERTICAL_LEVEL_NOT_CORRECT.getId();
        }
    }

    /**
     * Index 0 with spatial audio reports the spatial mic id; otherwise the index is shifted to
     * one-based text, so index 0 without spatial audio gives "1" and index 2 gives "3".
     */
    public static String getVelsaNixMicId(int index, boolean isSpatialAudio) {
        return index == 0 && isSpatialAudio
                ? CameraSettingValue.PRO_AUDIO_MIC_SPATIAL.getId()
                : String.valueOf(index + 1);
    }

    /**
     * Reads SHOOTING_MODE_OPTIONS and casts the result; if the lookup yields null, for example for
     * a command that only NUDGE_MODE_OPTIONS lists, requireNonNull throws NullPointerException
     * instead of returning null.
     */
    public static CameraSettingValue getShootingOption(CameraCommand cameraCommand) {
        return (CameraSettingValue) Objects.requireNonNull(SHOOTING_MODE_OPTIONS.get(cameraCommand));
    }

    /**
     * Handles its own set of event types, including GESTURE and FUNCTION_KEY_DOUBLE_CLICK, which
     * the capture mappings do not list; any other type throws IllegalArgumentException.
     */
    public static CameraSettingValue getSwitchCameraOption(InputEventType inputEventType) {
        switch (inputEventType) {
            case VIEW_CLICK:
                return CameraSettingValue.SWITCH_CAMERA_BY_BUTTON;
            case BLE_SPEN:
                return CameraSettingValue.SWITCH_CAMERA_BY_SPEN;
            case WATCH_COMMAND:
                return CameraSettingValue.SWITCH_CAMERA_BY_WATCH_COMMAND;
            case HID_COMMAND:
                return CameraSettingValue.SWITCH_CAMERA_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
            case BLE_CONTROLLER_COMMAND:
                return CameraSettingValue.SWITCH_CAMERA_BY_BLE_CONTROLLER_COMMAND;
            case GESTURE:
                return CameraSettingValue.SWITCH_CAMERA_BY_GESTURE;
            case FUNCTION_KEY_DOUBLE_CLICK:
                return CameraSettingValue.SWITCH_CAMERA_BY_DOUBLE_CLICK;
            default:
                throw new IllegalArgumentException("Wrong input type for switch camera : " + inputEventType);
        }
    }

    /**
     * Compared with getZoomOption, VIEW_CLICK here means a lens tap, SCREEN_TOUCH a swipe, and
     * VIEW_LONG_CLICK is accepted only by this method.
     */
    public static CameraSettingValue getStartZoomOption(InputEventType inputEventType) {
        switch (inputEventType) {
            case VIEW_CLICK:
                return CameraSettingValue.START_TO_ZOOM_BY_LENS_TAP;
            case VOLUME_KEY:
                return CameraSettingValue.START_TO_ZOOM_BY_VOLUME_KEY;
            case BLE_SPEN:
                return CameraSettingValue.START_TO_ZOOM_BY_BLE_SPEN;
            case WELNETIX_COMMAND:
                return CameraSettingValue.START_TO_ZOOM_BY_WELNETIX_COMMAND;
            case WATCH_COMMAND:
                return CameraSettingValue.START_TO_ZOOM_BY_WATCH_COMMAND;
            case HID_COMMAND:
                return CameraSettingValue.START_TO_ZOOM_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
            case GESTURE:
                return CameraSettingValue.START_TO_ZOOM_BY_PINCH;
            case SCREEN_TOUCH:
                return CameraSettingValue.START_TO_ZOOM_BY_SWIPE;
            case VIEW_LONG_CLICK:
                return CameraSettingValue.START_TO_ZOOM_BY_LONG_PRESS;
            default:
                throw new IllegalArgumentException("Wrong input type for start to zoom : " + inputEventType);
        }
    }

    /**
     * The same source types as getStartZoomOption except VIEW_LONG_CLICK, which throws here;
     * VIEW_CLICK reports the shortcut and SCREEN_TOUCH the zoom bar.
     */
    public static CameraSettingValue getZoomOption(InputEventType inputEventType) {
        switch (inputEventType) {
            case VIEW_CLICK:
                return CameraSettingValue.ZOOM_BY_SHORT_CUT;
            case VOLUME_KEY:
                return CameraSettingValue.ZOOM_BY_VOLUME_KEY;
            case BLE_SPEN:
                return CameraSettingValue.ZOOM_BY_BLE_SPEN;
            case WELNETIX_COMMAND:
                return CameraSettingValue.ZOOM_BY_WELNETIX_COMMAND;
            case WATCH_COMMAND:
                return CameraSettingValue.ZOOM_BY_WATCH_COMMAND;
            case HID_COMMAND:
                return CameraSettingValue.ZOOM_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
            case GESTURE:
                return CameraSettingValue.ZOOM_BY_PINCH;
            case SCREEN_TOUCH:
                return CameraSettingValue.ZOOM_BY_ZOOM_BAR;
            default:
                throw new IllegalArgumentException("Wrong input type for control zoom : " + inputEventType);
        }
    }

    /**
     * Java evaluates + from left to right, so the two ints are added before any string joining;
     * (2, 3) gives "5_2_3", with the sum first and then each value.
     */
    public static String buildZoomKey(int value1, int value2) {
        return value1 + value2 + "_" + value1 + "_" + value2;
    }
}
