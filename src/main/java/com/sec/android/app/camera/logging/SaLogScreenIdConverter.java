/*
 * Maps camera state to the analytics screen id for the current screen: multi recording layouts,
 * effect menu tabs, recording states and shooting modes. Every method is static and depends only
 * on its arguments, so the methods can be called in any order. Position 0 selects the rear or back
 * id in most methods and other values select the front id, though a few shooting modes ignore the
 * position or test for 1 instead. Inputs with no screen id give null, and only some of those cases
 * write an error log first.
 */
package com.sec.android.app.camera.logging;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;

public class SaLogScreenIdConverter {
    private static final String TAG = "SaLogScreenIdConverter";

    /**
     * The private constructor keeps other classes from creating instances of this static helper
     * holder.
     */
    private SaLogScreenIdConverter() {
    }

    /**
     * Layout 1 gives split and layout 2 gives single. Every other value, including 0 and negative
     * numbers, falls through to picture-in-picture, so an unknown layout never yields null.
     */
    private static SaLogScreenId getBackMultiRecordingScreenId(int layoutType) {
        if (layoutType == 1) {
            return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
        }
        if (layoutType != 2) {
            return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP;
        }
        return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE;
    }

    /**
     * Uses the same layout rule as the idle back mapping but picks the ids for an active
     * recording.
     */
    private static SaLogScreenId getBackMultiRecordingScreenIdForRecording(int layoutType) {
        if (layoutType == 1) {
            return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING;
        }
        if (layoutType != 2) {
            return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING;
        }
        return SaLogScreenId.BACK_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING;
    }

    /**
     * Front-camera counterpart of the idle back mapping, with the same layout rule: 1 is split, 2
     * is single and anything else is picture-in-picture.
     */
    private static SaLogScreenId getFrontMultiRecordingScreenId(int layoutType) {
        if (layoutType == 1) {
            return SaLogScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT;
        }
        if (layoutType != 2) {
            return SaLogScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP;
        }
        return SaLogScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE;
    }

    /**
     * Gives the front-camera ids while recording, using the same layout rule.
     */
    private static SaLogScreenId getFrontMultiRecordingScreenIdForRecording(int layoutType) {
        if (layoutType == 1) {
            return SaLogScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SPLIT_RECORDING;
        }
        if (layoutType != 2) {
            return SaLogScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_PIP_RECORDING;
        }
        return SaLogScreenId.FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE_RECORDING;
    }

    /**
     * Position 0 takes the back helper and every other position takes the front one; e.g. (1, 2)
     * gives FRONT_SHOOTINGMODE_MULTI_RECORDING_SINGLE.
     */
    public static SaLogScreenId getMultiRecordingScreenId(int cameraPosition, int layout) {
        if (cameraPosition == 0) {
            return getBackMultiRecordingScreenId(layout);
        }
        return getFrontMultiRecordingScreenId(layout);
    }

    /**
     * Recording counterpart of getMultiRecordingScreenId with the same position split; e.g. (0, 5)
     * gives the back picture-in-picture recording id.
     */
    public static SaLogScreenId getMultiRecordingScreenIdForRecording(int cameraPosition, int layout) {
        if (cameraPosition == 0) {
            return getBackMultiRecordingScreenIdForRecording(layout);
        }
        return getFrontMultiRecordingScreenIdForRecording(layout);
    }

    /**
     * Groups each effects menu tab under one effects screen per camera and capture type; the white
     * balance tab shares the back photo effects screen with the filters, beauty and body tabs. A
     * null commandId throws NullPointerException from the enum switch.
     */
    public static SaLogScreenId getScreenIdByEffectsTab(CommandId commandId) {
        switch (commandId) {
            case BACK_PHOTO_FILTERS_MENU:
            case BACK_PHOTO_BEAUTY_MENU:
            case BACK_PHOTO_BODY_MENU:
                return SaLogScreenId.BACK_PHOTO_EFFECTS;
            case FRONT_PHOTO_FILTERS_MENU:
            case FRONT_PHOTO_BEAUTY_MENU:
            case FRONT_PHOTO_COLOR_TONE_MENU:
                return SaLogScreenId.FRONT_PHOTO_EFFECTS;
            case BACK_VIDEO_FILTERS_MENU:
            case BACK_VIDEO_BEAUTY_MENU:
            case BACK_VIDEO_BODY_MENU:
                return SaLogScreenId.BACK_VIDEO_EFFECTS;
            case FRONT_VIDEO_FILTERS_MENU:
            case FRONT_VIDEO_BEAUTY_MENU:
                return SaLogScreenId.FRONT_VIDEO_EFFECTS;
            case BACK_BOKEH_FILTERS_MENU:
                return SaLogScreenId.BACK_PORTRAIT_EFFECTS;
            case SINGLE_BOKEH_FILTERS_MENU:
                return SaLogScreenId.FRONT_PORTRAIT_EFFECTS;
            case BACK_PHOTO_WHITE_BALANCE_MENU:
                return SaLogScreenId.BACK_PHOTO_EFFECTS;
            // Any command not listed above logs an error and returns null, so the caller gets no
            // screen id.
            default:
                Log.e(TAG, "No screen id is defined with this command id, Failed! : " + commandId);
                return null;
        }
    }

    /**
     * Checks the position first (0 is rear, anything else is front), then attach, then quick take,
     * then recording. Attach wins over quick take, and the quick take id is returned whatever
     * isRecording is. For example, (0, false, false, true) gives the rear quick take recording id,
     * and (1, true, true, true) gives the front attach video recording id.
     */
    public static SaLogScreenId getScreenIdByRecordingEvent(int cameraPosition, boolean isAttach, boolean isRecording, boolean isQuickTake) {
        return cameraPosition == 0 ? isAttach ? isRecording ? SaLogScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO_RECORDING : SaLogScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO : isQuickTake ? SaLogScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_RECORDING : isRecording ? SaLogScreenId.REAR_SHOOTINGMODE_VIDEO_RECORDING : SaLogScreenId.REAR_SHOOTINGMODE_VIDEO : isAttach ? isRecording ? SaLogScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO_RECORDING : SaLogScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO : isQuickTake ? SaLogScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_RECORDING : isRecording ? SaLogScreenId.FRONT_SHOOTINGMODE_VIDEO_RECORDING : SaLogScreenId.FRONT_SHOOTINGMODE_VIDEO;
    }

    /**
     * Each nested test handles one mode id, and the matching return sits after that block closes,
     * so the result for a mode is found by reading outward from its test. The mapping is: 0 photo,
     * 1 video, 3 pro, 5 panorama, 18 night, 39 macro, 41 front portrait, 49 scan multi preview, 28
     * portrait, 29 super slow motion and 32 portrait video.
     */
    public static SaLogScreenId getScreenIdByShootingModeId(int shootingModeId, int cameraPosition) {
        if (shootingModeId != 0) {
            if (shootingModeId != 1) {
                if (shootingModeId != 3) {
                    if (shootingModeId != 5) {
                        if (shootingModeId != 18) {
                            if (shootingModeId != 39) {
                                if (shootingModeId != 41) {
                                    if (shootingModeId != 49) {
                                        if (shootingModeId != 28) {
                                            if (shootingModeId != 29) {
                                                if (shootingModeId != 32) {
                                                    // Modes 33 and 43 fail this test and return null
                                                    // below without logging.
                                                    if (shootingModeId != 33 && shootingModeId != 43) {
                                                        if (shootingModeId == 44) {
                                                            return SaLogScreenId.QR_SCANNER;
                                                        }
                                                        // Mode 46 also returns null here without a log.
                                                        if (shootingModeId == 46) {
                                                            return null;
                                                        }
                                                        // Mode 47 skips the switch and reaches the single
                                                        // take return after it.
                                                        if (shootingModeId != 47) {
                                                            switch (shootingModeId) {
                                                                case 11:
                                                                    return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_SLOW_MOTION : SaLogScreenId.FRONT_SHOOTINGMODE_SLOW_MOTION;
                                                                case 12:
                                                                    return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_CALNELIA : SaLogScreenId.FRONT_SHOOTINGMODE_CALNELIA;
                                                                case 13:
                                                                    // Mode 13 gives the rear food id whatever the
                                                                    // position.
                                                                    return SaLogScreenId.REAR_SHOOTINGMODE_FOOD;
                                                                default:
                                                                    switch (shootingModeId) {
                                                                        case 35:
                                                                            // Mode 35 gives the rear more id whatever the
                                                                            // position.
                                                                            return SaLogScreenId.REAR_SHOOTINGMODE_MORE;
                                                                        case 36:
                                                                            return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_PRO_VIDEO : SaLogScreenId.FRONT_SHOOTINGMODE_PRO_VIDEO;
                                                                        case 37:
                                                                            return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE : SaLogScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE;
                                                                        default:
                                                                            // Only ids that match nothing above reach this
                                                                            // point; this is the one null in the method that is
                                                                            // logged.
                                                                            Log.e(TAG, "No screen id is defined with this shooting mode, Failed! : " + shootingModeId);
                                                                            return null;
                                                                    }
                                                            }
                                                        }
                                                        return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE : SaLogScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE;
                                                    }
                                                    return null;
                                                }
                                                return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_PORTRAIT_VIDEO : SaLogScreenId.FRONT_SHOOTINGMODE_PORTRAIT_VIDEO;
                                            }
                                            // Mode 29 ignores the position and always gives the
                                            // rear super slow motion id.
                                            return SaLogScreenId.REAR_SHOOTINGMODE_SUPER_SLOW_MOTION;
                                        }
                                        // Mode 28 tests for position 1 rather than 0, so the front
                                        // id needs exactly 1; every other value, including 0 and
                                        // 2, gives the rear portrait id.
                                        return cameraPosition == 1 ? SaLogScreenId.FRONT_SHOOTINGMODE_PORTRAIT : SaLogScreenId.REAR_SHOOTINGMODE_PORTRAIT;
                                    }
                                    // Mode 49 gives the scan multi preview id for any position.
                                    return SaLogScreenId.SCAN_MULTI_PREVIEW;
                                }
                                // Mode 41 gives the front portrait id for any position, including
                                // 0.
                                return SaLogScreenId.FRONT_SHOOTINGMODE_PORTRAIT;
                            }
                            // Mode 39 gives the rear macro id for any position.
                            return SaLogScreenId.REAR_SHOOTINGMODE_MACRO;
                        }
                        return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_NIGHT : SaLogScreenId.FRONT_SHOOTINGMODE_NIGHT;
                    }
                    // Mode 5 gives the rear panorama id for any position.
                    return SaLogScreenId.REAR_SHOOTINGMODE_PANORAMA;
                }
                return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_PRO : SaLogScreenId.FRONT_SHOOTINGMODE_PRO;
            }
            return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_VIDEO : SaLogScreenId.FRONT_SHOOTINGMODE_VIDEO;
        }
        return cameraPosition == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_PHOTO : SaLogScreenId.FRONT_SHOOTINGMODE_PHOTO;
    }
}
