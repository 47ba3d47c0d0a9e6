/*
 * Maps camera UI situations to screen ids for logging, each constant carrying a short numeric
 * string returned by getId. Static lookups pick a constant from camera facing, shooting mode
 * number, multi-recording composition, recording flags or effects tab command. Most lookups treat
 * facing 0 as rear/back and any other value as front. The effects tab and shooting mode lookups
 * return null when nothing matches, logging an error except for a few known modes. The
 * multi-recording lookups never return null because unmatched compositions fall back to the PIP
 * constants.
 */
package com.sec.android.app.camera.logging;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CommandId;

/**
 * Every id below is distinct, but declaration order does not follow numeric id order; for example
 * "007" is declared before "004".
 */
public enum SaLogScreenId {
    REAR_SHOOTINGMODE_PHOTO("001"),
    REAR_SHOOTINGMODE_QUICK_TAKE_RECORDING("002"),
    REAR_SHOOTINGMODE_VIDEO("003"),
    FRONT_SHOOTINGMODE_VIDEO("007"),
    REAR_SHOOTINGMODE_VIDEO_RECORDING("004"),
    FRONT_SHOOTINGMODE_VIDEO_RECORDING("006"),
    REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING("010"),
    REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_PAUSE("011"),
    REAR_SHOOTINGMODE_MORE("102"),
    REAR_SHOOTINGMODE_PORTRAIT("111"),
    REAR_SHOOTINGMODE_SUPER_SLOW_MOTION("121"),
    REAR_SHOOTINGMODE_SUPER_SLOW_MOTION_RECORDING("122"),
    REAR_SHOOTINGMODE_SLOW_MOTION("123"),
    FRONT_SHOOTINGMODE_SLOW_MOTION("124"),
    REAR_SHOOTINGMODE_PRO("131"),
    REAR_SHOOTINGMODE_PRO_COLOR_TUNE("132"),
    FRONT_SHOOTINGMODE_PRO("133"),
    REAR_SHOOTINGMODE_PRO_VIDEO("134"),
    REAR_SHOOTINGMODE_PRO_VIDEO_COLOR_TUNE("135"),
    REAR_SHOOTINGMODE_PRO_VIDEO_RECORDING("136"),
    FRONT_SHOOTINGMODE_PRO_VIDEO("137"),
    FRONT_SHOOTINGMODE_PRO_VIDEO_RECORDING("139"),
    REAR_SHOOTINGMODE_PANORAMA("141"),
    REAR_SHOOTINGMODE_PANORAMA_CAPTURE("142"),
    REAR_SHOOTINGMODE_CALNELIA("151"),
    REAR_SHOOTINGMODE_CALNELIA_RECORDING("152"),
    FRONT_SHOOTINGMODE_CALNELIA("153"),
    FRONT_SHOOTINGMODE_CALNELIA_RECORDING("154"),
    REAR_SHOOTINGMODE_FOOD("161"),
    REAR_SHOOTINGMODE_NIGHT("181"),
    FRONT_SHOOTINGMODE_PHOTO("201"),
    FRONT_SHOOTINGMODE_PORTRAIT("203"),
    REAR_SHOOTINGMODE_PORTRAIT_VIDEO("205"),
    FRONT_SHOOTINGMODE_PORTRAIT_VIDEO("206"),
    FRONT_SHOOTINGMODE_NIGHT("207"),
    FRONT_SHOOTINGMODE_QUICK_TAKE_RECORDING("208"),
    FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING("210"),
    FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_PAUSE("211"),
    REAR_SHOOTINGMODE_SINGLE_TAKE("801"),
    REAR_SHOOTINGMODE_SINGLE_TAKE_CAPTURE("802"),

    // Multi Recorder
    BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE("401"),
    BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING("402"),
    BACK_SHOOTINGMODE_MULTI_RECORDING_PIP("403"),
    BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT("404"),
    FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING("405"),
    BACK_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING("406"),
    BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING("407"),
    FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE("408"),
    FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP("409"),
    FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING("410"),
    FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT("411"),
    FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING("412"),

    FRONT_SHOOTINGMODE_SINGLE_TAKE("803"),
    FRONT_SHOOTINGMODE_SINGLE_TAKE_CAPTURE("804"),
    BACK_PHOTO_EFFECTS("301"),
    FRONT_PHOTO_EFFECTS("302"),
    BACK_VIDEO_EFFECTS("303"),
    FRONT_VIDEO_EFFECTS("304"),
    MY_FILTER("305"),
    MODE_EDIT("101"),
    SETTINGS("501"),
    SETTING_BACK_VIDEO_SIZE("503"),
    SETTING_FRONT_VIDEO_SIZE("504"),
    SETTING_HDR("505"),
    SETTING_SAVE_OPTIONS("507"),
    SETTING_EDIT_CAMERA_MODES("508"),
    SETTING_SHOOTING_METHOD("509"),
    SETTING_ABOUT_CAMERA("510"),
    SETTING_ADVANCED_RECORDING_OPTIONS("511"),
    SETTING_PRO_PICTURE_FORMAT("512"),
    SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY("513"),
    SETTING_SCENE_DOCUMENT_SCAN("514"),
    SETTING_ADVANCED_INTELLIGENT_OPTIONS("515"),
    SETTING_FRONT_PICTURE_SIZE("516"),
    SETTING_PRO_VIDEO_SIZE("518"),
    SETTING_SETTINGS_TO_KEEP("519"),
    SETTING_SWIPE_BUTTON_TO("520"),
    SETTING_WATERMARK("521"),
    SETTING_AUTO_FPS("522"),
    REAR_SHOOTINGMODE_ATTACH_PICTURE("608"),
    REAR_SHOOTINGMODE_ATTACH_VIDEO("609"),
    REAR_SHOOTINGMODE_ATTACH_VIDEO_RECORDING("610"),
    ATTACH_REVIEW("611"),
    FRONT_SHOOTINGMODE_ATTACH_PICTURE("612"),
    FRONT_SHOOTINGMODE_ATTACH_VIDEO("613"),
    FRONT_SHOOTINGMODE_ATTACH_VIDEO_RECORDING("614"),
    DIALOG_MEMORY_FULL("631"),
    DIALOG_MEMORY_FULL_NOT_SUPPORTED_SMART_MANAGER("632"),

    QR_SCANNER("750"),
    QR_SCANNER_GALLERY("751"),

    // Widgets
    WIDGET_PREVIEW("820"),
    WIDGET_SETTING_CUSTOM_CAMERA("835"),
    WIDGET_SETTING_CUSTOM_CAMERA_STARTING_MODE("836"),
    ;

    /**
     * Used as the tag for the error lines logged when a lookup finds no screen id.
     */
    private static final String TAG = "SaLogScreenId";
    /**
     * Kept as a String so leading zeros survive, e.g. "001" stays three characters, which an int
     * would reduce to 1.
     */
    private final String mId;

    SaLogScreenId(String id) {
        mId = id;
    }

    /**
     * Facing 0 selects the back table and any other value selects the front one. The composition
     * passes through unchanged, so the result is never null.
     */
    public static SaLogScreenId getMultiRecordingScreenId(int cameraFacing, int shootingModeComposition) {
        return cameraFacing == 0
                ? getBackMultiRecordingScreenId(shootingModeComposition)
                : getFrontMultiRecordingScreenId(shootingModeComposition);
    }

    /**
     * Same facing split as getMultiRecordingScreenId, but it returns the *_RECORDING constants for
     * an active recording.
     */
    public static SaLogScreenId getMultiRecordingScreenIdForRecording(int cameraFacing,
                                                                      int shootingModeComposition) {
        return cameraFacing == 0
                ? getBackMultiRecordingScreenIdForRecording(shootingModeComposition)
                : getFrontMultiRecordingScreenIdForRecording(shootingModeComposition);
    }

    /**
     * Only the four effects tab commands are mapped. Any other command logs an error and yields
     * null, so callers must handle null. A null commandId makes the switch throw
     * NullPointerException before any case is checked.
     */
    public static SaLogScreenId getScreenIdByEffectsTab(CommandId commandId) {
        SaLogScreenId screenId;

        switch (commandId) {
            case BACK_PHOTO_EFFECTS_TAB_MENU:
                screenId = BACK_PHOTO_EFFECTS;
                break;
            case FRONT_PHOTO_EFFECTS_TAB_MENU:
                screenId = FRONT_PHOTO_EFFECTS;
                break;
            case BACK_VIDEO_EFFECTS_TAB_MENU:
                screenId = BACK_VIDEO_EFFECTS;
                break;
            case FRONT_VIDEO_EFFECTS_TAB_MENU:
                screenId = FRONT_VIDEO_EFFECTS;
                break;
            default:
                Log.e(TAG, "No screen id is defined with this command id, Failed! : " + commandId);
                screenId = null;
                break;
        }

        return screenId;
    }

    /**
     * The checks run in order: attached wins over quick-take, and quick-take wins over plain
     * video. The quick-take result ignores isRecording. For example, facing 0, not attached,
     * isRecording false and isQuickTake true gives REAR_SHOOTINGMODE_QUICK_TAKE_RECORDING.
     */
    public static SaLogScreenId getScreenIdByRecordingEvent(int cameraFacing, boolean isAttached,
                                                            boolean isRecording, boolean isQuickTake) {
        if (cameraFacing == 0) {
            if (isAttached) {
                return isRecording ? REAR_SHOOTINGMODE_ATTACH_VIDEO_RECORDING : REAR_SHOOTINGMODE_ATTACH_VIDEO;
            }

            if (isQuickTake) {
                return REAR_SHOOTINGMODE_QUICK_TAKE_RECORDING;
            }

            return isRecording ? REAR_SHOOTINGMODE_VIDEO_RECORDING : REAR_SHOOTINGMODE_VIDEO;
        }
        // Reached for every facing value other than 0, so unexpected values are logged as front.
        if (isAttached) {
            return isRecording ? FRONT_SHOOTINGMODE_ATTACH_VIDEO_RECORDING : FRONT_SHOOTINGMODE_ATTACH_VIDEO;
        }

        if (isQuickTake) {
            return FRONT_SHOOTINGMODE_QUICK_TAKE_RECORDING;
        }

        return isRecording ? FRONT_SHOOTINGMODE_VIDEO_RECORDING : FRONT_SHOOTINGMODE_VIDEO;
    }

    /**
     * Where a case depends on facing, 0 picks rear and any other value front, except mode 28.
     * Modes 5, 13, 29, 30, 35 and 40 ignore facing and always give the same constant. For example,
     * mode 11 with facing 1 gives FRONT_SHOOTINGMODE_SLOW_MOTION.
     */
    public static SaLogScreenId getScreenIdByShootingModeId(int shootingModeId, int cameraFacing) {
        SaLogScreenId screenId;

        switch (shootingModeId) {
            case 0:
                screenId = (cameraFacing == 0)
                        ? REAR_SHOOTINGMODE_PHOTO
                        : FRONT_SHOOTINGMODE_PHOTO;
                break;
            case 1:
                screenId = (cameraFacing == 0)
                        ? REAR_SHOOTINGMODE_VIDEO
                        : FRONT_SHOOTINGMODE_VIDEO;
                break;
            case 11:
                screenId = (cameraFacing == 0)
                        ? REAR_SHOOTINGMODE_SLOW_MOTION
                        : FRONT_SHOOTINGMODE_SLOW_MOTION;
                break;
            case 5:
                screenId = REAR_SHOOTINGMODE_PANORAMA;
                break;
            case 13:
                screenId = REAR_SHOOTINGMODE_FOOD;
                break;
            case 28:
                // This case tests for 1 rather than 0: facing 1 gives front portrait and any other
                // value gives rear portrait.
                screenId = cameraFacing == 1
                        ? FRONT_SHOOTINGMODE_PORTRAIT
                        : REAR_SHOOTINGMODE_PORTRAIT;
                break;
            case 30:
                // Mode 30 maps to the front portrait id whatever the facing.
                screenId = FRONT_SHOOTINGMODE_PORTRAIT;
                break;
            case 3:
                screenId = (cameraFacing == 0)
                        ? REAR_SHOOTINGMODE_PRO
                        : FRONT_SHOOTINGMODE_PRO;
                break;
            case 36:
                screenId = (cameraFacing == 0)
                        ? REAR_SHOOTINGMODE_PRO_VIDEO
                        : FRONT_SHOOTINGMODE_PRO_VIDEO;
                break;
            case 29:
                screenId = REAR_SHOOTINGMODE_SUPER_SLOW_MOTION;
                break;
            case 37:
                screenId = (cameraFacing == 0)
                        ? REAR_SHOOTINGMODE_SINGLE_TAKE
                        : FRONT_SHOOTINGMODE_SINGLE_TAKE;
                break;
            case 12:
                screenId = (cameraFacing == 0)
                        ? REAR_SHOOTINGMODE_CALNELIA
                        : FRONT_SHOOTINGMODE_CALNELIA;
                break;
            case 40:
                screenId = QR_SCANNER;
                break;
            case 35:
                screenId = REAR_SHOOTINGMODE_MORE;
                break;
            case 18:
                screenId = (cameraFacing == 0)
                        ? REAR_SHOOTINGMODE_NIGHT
                        : FRONT_SHOOTINGMODE_NIGHT;
                break;
            case 32:
                screenId = (cameraFacing == 0)
                        ? REAR_SHOOTINGMODE_PORTRAIT_VIDEO
                        : FRONT_SHOOTINGMODE_PORTRAIT_VIDEO;
                break;
            // Known shooting modes without a screen id; no error is logged for them
            case 33:
            case 39:
            case 42:
                screenId = null;
                break;
            default:
                // Unknown modes are logged with their number and yield null, the same result as
                // the silent cases above.
                Log.e(TAG, "No screen id is defined with this shooting mode, Failed! : " + shootingModeId);
                screenId = null;
                break;
        }
        return screenId;
    }

    /**
     * Returns the string given to the constructor, e.g. "501" for SETTINGS.
     */
    public String getId() {
        return mId;
    }

    /**
     * Composition 2 gives SINGLE and 1 gives SPLIT. Every other value, including 0 or negatives,
     * falls to PIP, so this method never returns null.
     */
    private static SaLogScreenId getBackMultiRecordingScreenId(int shootingModeComposition) {
        SaLogScreenId screenId;

        switch (shootingModeComposition) {
            case 2:
                screenId = BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE;
                break;
            case 1:
                screenId = BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
                break;
            default:
                screenId = BACK_SHOOTINGMODE_MULTI_RECORDING_PIP;
                break;
        }

        return screenId;
    }

    /**
     * Uses the same 2/1/other split as getBackMultiRecordingScreenId but returns the recording
     * ids; e.g. 1 gives BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING.
     */
    private static SaLogScreenId getBackMultiRecordingScreenIdForRecording(int shootingModeComposition) {
        SaLogScreenId screenId;

        switch (shootingModeComposition) {
            case 2:
                screenId = BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING;
                break;
            case 1:
                screenId = BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING;
                break;
            default:
                screenId = BACK_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING;
                break;
        }

        return screenId;
    }

    /**
     * Front counterpart of the back mapping: 2 gives SINGLE, 1 gives SPLIT, anything else gives
     * PIP.
     */
    private static SaLogScreenId getFrontMultiRecordingScreenId(int shootingModeComposition) {
        SaLogScreenId screenId;

        switch (shootingModeComposition) {
            case 2:
                screenId = FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE;
                break;
            case 1:
                screenId = FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
                break;
            default:
                screenId = FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP;
                break;
        }

        return screenId;
    }

    /**
     * Front recording counterpart; e.g. composition 5 falls to
     * FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING.
     */
    private static SaLogScreenId getFrontMultiRecordingScreenIdForRecording(int shootingModeComposition) {
        SaLogScreenId screenId;

        switch (shootingModeComposition) {
            case 2:
                screenId = FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING;
                break;
            case 1:
                screenId = FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING;
                break;
            default:
                screenId = FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING;
                break;
        }

        return screenId;
    }
}
