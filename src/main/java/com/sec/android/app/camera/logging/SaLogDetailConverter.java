/*
 * Converts raw camera values into SaLogDetail entries or their id strings, for use as log detail
 * values. Inputs include settings read from CameraSettings, input and launch types, zoom ratios,
 * lens arrays, recording times and scan counts. Every method is static and keeps no state of its
 * own beyond two constant lookup tables, so callers may use them in any order. Some methods also
 * read ConfigHolder feature flags or values, or compare against localized strings fetched through
 * a Context. Values with no mapping are handled in one of three ways, depending on the method: an
 * exception is thrown, null is returned, or a default detail is chosen.
 */
package com.sec.android.app.camera.logging;

import app.feature.ConfigHolder;

import logging.DebugLogger;

import app.feature2.CameraFeature;
import app.feature2.CameraConfigKey;

import android.content.Context;
import android.text.TextUtils;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext.InputType;
import com.sec.android.app.camera.interfaces.CameraContext.LaunchType;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Static-only helper; none of its methods change shared state, so each result depends only on its
 * arguments, the current settings, the feature configuration and the resources.
 */
public class SaLogDetailConverter {
    private static final String TAG = "SaLogDetailConverter";
    /**
     * Preview LUT titles indexed by LUT type, so type 0 yields "Off" and type 5 yields "Thriller";
     * the list position is the lookup key.
     */
    private static final ArrayList<String> mPreviewLutTitle =
            new ArrayList<>(List.of("Off", "Standard", "Blockbuster", "Coming-of-age", "Romance", "Thriller"));
    /**
     * Maps shooting-mode commands to their mode detail. Several commands share one entry: both
     * single take commands map to SINGLE_TAKE_PHOTO, dual and multi recording both map to
     * MULTI_RECORDING, and the pro lite commands reuse the pro and pro video entries. The entries
     * are filled by an instance initializer of an anonymous EnumMap subclass when the class loads.
     */
    private static final EnumMap<CommandId, SaLogDetail> mModeNameDetailIdByCommandIdMap =
            new EnumMap<CommandId, SaLogDetail>(CommandId.class) {
                {
                    put(CommandId.SHOOTING_MODE_PRO, SaLogDetail.SHOOTING_MODE_PRO);
                    put(CommandId.SHOOTING_MODE_PANORAMA, SaLogDetail.SHOOTING_MODE_PANORAMA);
                    put(CommandId.SHOOTING_MODE_FOOD, SaLogDetail.SHOOTING_MODE_FOOD);
                    put(CommandId.SHOOTING_MODE_NIGHT, SaLogDetail.SHOOTING_MODE_NIGHT);
                    put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, SaLogDetail.SHOOTING_MODE_SUPER_SLOW);
                    put(CommandId.SHOOTING_MODE_SLOW_MOTION, SaLogDetail.SHOOTING_MODE_SLOW_MOTION);
                    put(CommandId.SHOOTING_MODE_SINGLE_TAKE, SaLogDetail.SHOOTING_MODE_SINGLE_TAKE_PHOTO);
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
                    put(CommandId.SHOOTING_MODE_MACRO, SaLogDetail.SHOOTING_MODE_MACRO);
                    put(CommandId.SHOOTING_MODE_FUN, SaLogDetail.SHOOTING_MODE_FUN);
                    put(CommandId.SHOOTING_MODE_PRO_LITE, SaLogDetail.SHOOTING_MODE_PRO);
                    put(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, SaLogDetail.SHOOTING_MODE_PRO_VIDEO);
                    put(CommandId.SHOOTING_MODE_WELNETIX_VISION, SaLogDetail.SHOOTING_MODE_WELNETIX_VISION);
                }
            };

    /**
     * Only 1, 2 and 3 select a specific lens id; every other value, including 0 and negatives,
     * falls through to LENS_TYPE_NORMAL.
     */
    public static String getProLensType(int lensType) {
        return (lensType == 1) ? SaLogDetail.LENS_TYPE_WIDE.getId()
                : (lensType == 2) ? SaLogDetail.LENS_TYPE_TELE.getId()
                : (lensType == 3) ? SaLogDetail.LENS_TYPE_SECOND_TELE.getId()
                : SaLogDetail.LENS_TYPE_NORMAL.getId();
    }

    /**
     * Builds one string from several settings. Keys without a preference key are dropped before
     * any value is read, and each remaining value is written as a decimal integer. For example,
     * values 1 and 0 give "1_0". An empty list, or a list where every key lacks a preference key,
     * gives "".
     */
    public static String getMultipleSettingValueDetail(CameraSettings cameraSettings, List<Key> keys) {
        return keys.stream()
                .filter(SaLogDetailConverter::isPreferenceKeyPresent)
                .map(key -> preferenceValueAsString(cameraSettings, key))
                .collect(Collectors.joining("_", "", ""));
    }

    /**
     * Guards preferenceValueAsString so that only keys backed by a preference are read.
     */
    private static boolean isPreferenceKeyPresent(Key key) {
        return key.getPreferenceKey() != null;
    }

    private static String preferenceValueAsString(CameraSettings cameraSettings, Key key) {
        return Integer.toString(cameraSettings.getPreferenceValue(key));
    }

    /**
     * Java evaluates the left-most + first as integer addition, so the first field is the numeric
     * sum and the later fields are the two inputs. For example, iso 100 and shutterSpeed 30 give
     * "130_100_30".
     */
    public static String getTotalExposureValueDetail(int iso, int shutterSpeed) {
        return iso + shutterSpeed + "_" + iso + "_" + shutterSpeed;
    }

    /**
     * Uses lutType directly as a list index, so any value outside 0 to 5 makes List.get throw
     * IndexOutOfBoundsException.
     */
    public static String getPreviewLutValue(int lutType) {
        return mPreviewLutTitle.get(lutType);
    }

    /**
     * Joins the three values with underscores in argument order. For example, 5, -3 and 12 give
     * "5_-3_12".
     */
    public static String getZenneTiaValueDetail(int rollAngle, int pitchAngle, int acceleration) {
        return rollAngle + "_" + pitchAngle + "_" + acceleration;
    }

    /**
     * 3 maps to auto center and 2 maps to auto multi; any other value is logged as manual focus.
     */
    public static String getDetailByFocusType(int focusAutoType) {
        if (focusAutoType == 3) {
            return SaLogDetail.PRO_FOCUS_AUTO_CENTER.getId();
        } else if (focusAutoType == 2) {
            return SaLogDetail.PRO_FOCUS_AUTO_MULTI.getId();
        } else {
            return SaLogDetail.PRO_FOCUS_MANUAL.getId();
        }
    }

    /**
     * A LOG_VIDEO value of 0 short-circuits to off, and no indicator is read in that case.
     * Otherwise LOG_VIDEO_MODE decides the form. Mode 0 appends only the pro video indicator. Any
     * other mode appends the pro video indicator and then the video indicator, each after an
     * underscore.
     */
    public static String getDetailByLogVideo(CameraSettings cameraSettings) {
        if (cameraSettings.getPreferenceValue(Key.LOG_VIDEO) == 0) {
            return SaLogDetail.LOG_VIDEO_OFF.getId();
        } else if (cameraSettings.getPreferenceValue(Key.LOG_VIDEO_MODE) == 0) {
            return SaLogDetail.LOG_VIDEO_PRO_VIDEO_MODE_ONLY.getId() + "_"
                    + cameraSettings.getPreferenceValue(Key.LOG_PRO_VIDEO_INDICATOR);
        } else {
            return SaLogDetail.LOG_VIDEO_VIDEO_AND_PRO_VIDEO_MODES.getId() + "_"
                    + cameraSettings.getPreferenceValue(Key.LOG_PRO_VIDEO_INDICATOR) + "_"
                    + cameraSettings.getPreferenceValue(Key.LOG_VIDEO_INDICATOR);
        }
    }

    /**
     * The feature flag picks which settings are read. With the HDR videos menu, HLG 0 means off,
     * and otherwise HDR10_PLUS set to 1 takes precedence over HLG. Each case appends its own
     * indicator value. Without the menu, only HDR10_RECORDING is checked, and the result is either
     * HDR10+ with its recording indicator or off.
     */
    public static String getDetailByHdrVideos(CameraSettings cameraSettings) {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            if (cameraSettings.getPreferenceValue(Key.HLG) == 0) {
                return SaLogDetail.HDR_VIDEOS_OFF.getId();
            } else if (cameraSettings.getPreferenceValue(Key.HDR10_PLUS) == 1) {
                return SaLogDetail.HDR_VIDEOS_HDR10_PLUS.getId() + "_"
                        + cameraSettings.getPreferenceValue(Key.HDR10_PLUS_INDICATOR);
            } else {
                return SaLogDetail.HDR_VIDEOS_HLG.getId() + "_"
                        + cameraSettings.getPreferenceValue(Key.HLG_INDICATOR);
            }
        } else {
            if (cameraSettings.getPreferenceValue(Key.HDR10_RECORDING) == 1) {
                return SaLogDetail.HDR_VIDEOS_HDR10_PLUS.getId() + "_"
                        + cameraSettings.getPreferenceValue(Key.HDR10_RECORDING_INDICATOR);
            } else {
                return SaLogDetail.HDR_VIDEOS_OFF.getId();
            }
        }
    }

    /**
     * Only the value 1 counts as enabled; 0 and any other value log as off.
     */
    public static String getSaveAsFlipped(int value) {
        int CAMERA_PREF_SAVE_AS_FLIPPED_ENABLED = 1;
        if (value == CAMERA_PREF_SAVE_AS_FLIPPED_ENABLED) {
            return SaLogDetail.SAVE_AS_FLIPPED_ON.getId();
        } else {
            return SaLogDetail.SAVE_AS_FLIPPED_OFF.getId();
        }
    }

    /**
     * The two flag states log different families of details. With night mode on, nightMaxSelect 1
     * gives auto, 2 gives max, and anything else gives off. With night mode off, only the button
     * state is logged: 0 is off and any nonzero value is on.
     */
    public static String getNightMode(boolean isNightModeOn, int nightMaxSelect) {
        if (isNightModeOn) {
            return nightMaxSelect == 1 ? SaLogDetail.PHOTO_NIGHT_MAX_SELECT_AUTO.getId()
                    : nightMaxSelect == 2 ? SaLogDetail.PHOTO_NIGHT_MAX_SELECT_MAX.getId()
                    : SaLogDetail.PHOTO_NIGHT_MAX_SELECT_OFF.getId();
        } else {
            return nightMaxSelect == 0 ? SaLogDetail.NIGHT_SHOT_BUTTON_OFF.getId()
                    : SaLogDetail.NIGHT_SHOT_BUTTON_ON.getId();
        }
    }

    /**
     * Only 0 is treated as auto; every other scan shooting mode logs as manual.
     */
    public static String getScanType(int scanShootingMode) {
        if (scanShootingMode == 0) {
            return SaLogDetail.SCAN_AUTO.getId();
        }
        return SaLogDetail.SCAN_MANUAL.getId();
    }

    /**
     * Buckets are checked in ascending order with inclusive upper bounds, so 5 lands in 2-5 and 6
     * lands in 6-10. Zero is rejected with IllegalArgumentException. A negative count passes the
     * "<= 1" test and is reported as a single scan.
     */
    public static SaLogDetail getDetailByNumberOfScans(int numberOfScans) {
        if (numberOfScans == 0) {
            throw new IllegalArgumentException("numberOfScans must not be 0");
        } else if (numberOfScans <= 1) {
            return SaLogDetail.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_1;
        } else if (numberOfScans <= 5) {
            return SaLogDetail.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_2_TO_5;
        } else if (numberOfScans <= 10) {
            return SaLogDetail.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_6_TO_10;
        } else if (numberOfScans <= 20) {
            return SaLogDetail.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_11_TO_20;
        } else if (numberOfScans <= 50) {
            return SaLogDetail.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_21_TO_50;
        } else {
            return SaLogDetail.MULTI_SCAN_SAVE_NUMBER_OF_SCAN_OVER_51;
        }
    }

    /**
     * Shutter-button taps and the camera key share one detail. A null inputType makes the enum
     * switch throw NullPointerException, and an unlisted type throws IllegalArgumentException.
     */
    public static String getCaptureInputType(InputType inputType) {
        switch (inputType) {
            case VIEW_CLICK:
            case CAMERA_KEY:
                return SaLogDetail.CAPTURE_BY_SHUTTER_BUTTON.getId();
            case VOLUME_KEY:
                return SaLogDetail.CAPTURE_BY_VOLUME_KEY.getId();
            case VOICE_COMMAND:
                return SaLogDetail.CAPTURE_BY_VOICE_COMMAND.getId();
            case FLOATING_SHUTTER:
                return SaLogDetail.CAPTURE_BY_FLOATING_SHUTTER.getId();
            case BLE_SPEN:
                return SaLogDetail.CAPTURE_BY_BLE_SPEN.getId();
            case WELNETIX_COMMAND:
                return SaLogDetail.CAPTURE_BY_WELNETIX_COMMAND.getId();
            case PALM_DETECTION:
                return SaLogDetail.CAPTURE_BY_PALM_DETECTION.getId();
            case WATCH_COMMAND:
                return SaLogDetail.CAPTURE_BY_WATCH_COMMAND.getId();
            case RING_GESTURE_COMMAND:
                return SaLogDetail.CAPTURE_BY_RING_GESTURE.getId();
            case HID_COMMAND:
                return SaLogDetail.CAPTURE_BY_HUMAN_INTERFACE_DEVICE_COMMAND.getId();
            case FACE_CENTER_DETECTED:
                return SaLogDetail.CAPTURE_BY_FACE_CENTER_DETECTED.getId();
            default:
                throw new IllegalArgumentException("Wrong input type for capture : " + inputType);
        }
    }

    /**
     * Because the cases are ordinals, the result depends on the declaration order of InputType, so
     * inserting or reordering constants there changes which detail each type gets. This is the
     * only input mapping in the class that can return CAPTURE_BY_BLE_CONTROLLER. Ordinals not
     * listed throw IllegalArgumentException.
     */
    public static String getDetailByRecordingInputType(InputType inputType) {
        // Input types are matched by their enum ordinal
        switch (inputType.ordinal()) {
            case 0:
            case 2:
                return SaLogDetail.CAPTURE_BY_SHUTTER_BUTTON.getId();
            case 3:
                return SaLogDetail.CAPTURE_BY_VOLUME_KEY.getId();
            case 7:
                return SaLogDetail.CAPTURE_BY_VOICE_COMMAND.getId();
            case 16:
                return SaLogDetail.CAPTURE_BY_BLE_CONTROLLER.getId();
            case 10:
                return SaLogDetail.CAPTURE_BY_BLE_SPEN.getId();
            case 9:
                return SaLogDetail.CAPTURE_BY_WELNETIX_COMMAND.getId();
            case 6:
                return SaLogDetail.CAPTURE_BY_PALM_DETECTION.getId();
            case 12:
                return SaLogDetail.CAPTURE_BY_WATCH_COMMAND.getId();
            case 15:
                return SaLogDetail.CAPTURE_BY_RING_GESTURE.getId();
            case 14:
                return SaLogDetail.CAPTURE_BY_HUMAN_INTERFACE_DEVICE_COMMAND.getId();
            default:
                throw new IllegalArgumentException("Wrong input type for recording : " + inputType);
        }
    }

    /**
     * Compares against the localized resource strings in the order FHD, UHD, HD, 8K, QHD, so
     * currentResolution must hold the same display text that the resources produce. Any other
     * text, or null, returns null, so callers must handle a missing detail.
     */
    public static SaLogDetail getVideoResolutionSize(Context context, String currentResolution) {
        if (context.getString(AppResources.string.video_standard_fhd).equals(currentResolution)) {
            return SaLogDetail.RESOLUTION_SIZE_FHD;
        } else if (context.getString(AppResources.string.video_standard_uhd).equals(currentResolution)) {
            return SaLogDetail.RESOLUTION_SIZE_UHD;
        } else if (context.getString(AppResources.string.video_standard_hd).equals(currentResolution)) {
            return SaLogDetail.RESOLUTION_SIZE_HD;
        } else if (context.getString(AppResources.string.resolution_8K).equals(currentResolution)) {
            return SaLogDetail.RESOLUTION_SIZE_8K;
        } else if (context.getString(AppResources.string.video_standard_qhd).equals(currentResolution)) {
            return SaLogDetail.RESOLUTION_SIZE_QHD;
        }

        return null;
    }

    /**
     * Matches the frame rate as decimal text only; "30" matches, while "30.0", a padded value,
     * another rate or null returns null.
     */
    public static SaLogDetail getVideoResolutionFps(String currentResolutionFps) {
        if ("30".equals(currentResolutionFps)) {
            return SaLogDetail.RESOLUTION_FPS_30;
        } else if ("60".equals(currentResolutionFps)) {
            return SaLogDetail.RESOLUTION_FPS_60;
        } else if ("24".equals(currentResolutionFps)) {
            return SaLogDetail.RESOLUTION_FPS_24;
        } else if ("120".equals(currentResolutionFps)) {
            return SaLogDetail.RESOLUTION_FPS_120;
        } else if ("240".equals(currentResolutionFps)) {
            return SaLogDetail.RESOLUTION_FPS_240;
        }

        return null;
    }

    /**
     * Resolves the id to a Resolution and asks CameraResolution whether it is a UHD camcorder
     * size. Any resolution that check rejects is reported as FHD, so only two sizes are ever
     * logged.
     */
    public static SaLogDetail getDetailByPortraitVideoResolution(int resolutionId) {
        if (CameraResolution.isUhdCamcorderResolution(Resolution.getResolution(resolutionId))) {
            return SaLogDetail.RESOLUTION_SIZE_UHD;
        } else {
            return SaLogDetail.RESOLUTION_SIZE_FHD;
        }
    }

    /**
     * widgetTitle must be non-null, because trim is called on it before any check. A title that is
     * blank after trimming, or exactly equal to the default custom-camera title, counts as the
     * default.
     */
    public static SaLogDetail getDetailByWidgetTitle(Context context, String widgetTitle) {
        String defaultTitle = context.getResources().getString(AppResources.string.widget_setting_custom_camera);
        if (TextUtils.isEmpty(widgetTitle.trim()) || defaultTitle.equals(widgetTitle)) {
            return SaLogDetail.WIDGET_DEFAULT_TITLE;
        } else {
            return SaLogDetail.WIDGET_CUSTOM_TITLE;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no album, so either picks a default album
     * detail. The storage flag then picks the SD card or device variant in both branches.
     */
    public static SaLogDetail getDetailByWidgetSaveTo(String albumName, boolean isSdCardStorage) {
        if (TextUtils.isEmpty(albumName)) {
            if (isSdCardStorage) {
                return SaLogDetail.WIDGET_DEFAULT_ALBUM_SD_CARD;
            } else {
                return SaLogDetail.WIDGET_DEFAULT_ALBUM_DEVICE;
            }
        } else {
            if (isSdCardStorage) {
                return SaLogDetail.WIDGET_CUSTOM_ALBUM_SD;
            } else {
                return SaLogDetail.WIDGET_CUSTOM_ALBUM_DEVICE;
            }
        }
    }

    // Lens values: 1 ultra wide, 2 wide, 3 tele, anything else front
    public static SaLogDetail getDetailByBraraTixV2LensSelection(int camera1Lens, int camera2Lens) {
        // A second lens equal to the first, or outside 1 to 3, reaches the last branch of each
        // group. For example, (1,1) gives UW_F and (2,0) gives W_F. When camera1Lens is outside 1
        // to 3, a camera2Lens other than 1 or 2 gives F_T, so (0,0) also gives F_T.
        if (camera1Lens == 1) {
            if (camera2Lens == 2) {
                return SaLogDetail.DUAL_RECORDING_V2_UW_W;
            } else if (camera2Lens == 3) {
                return SaLogDetail.DUAL_RECORDING_V2_UW_T;
            } else {
                return SaLogDetail.DUAL_RECORDING_V2_UW_F;
            }
        } else if (camera1Lens == 2) {
            if (camera2Lens == 1) {
                return SaLogDetail.DUAL_RECORDING_V2_W_UW;
            } else if (camera2Lens == 3) {
                return SaLogDetail.DUAL_RECORDING_V2_W_T;
            } else {
                return SaLogDetail.DUAL_RECORDING_V2_W_F;
            }
        } else if (camera1Lens == 3) {
            if (camera2Lens == 1) {
                return SaLogDetail.DUAL_RECORDING_V2_T_UW;
            } else if (camera2Lens == 2) {
                return SaLogDetail.DUAL_RECORDING_V2_T_W;
            } else {
                return SaLogDetail.DUAL_RECORDING_V2_T_F;
            }
        } else {
            if (camera2Lens == 1) {
                return SaLogDetail.DUAL_RECORDING_V2_F_UW;
            } else if (camera2Lens == 2) {
                return SaLogDetail.DUAL_RECORDING_V2_F_W;
            } else {
                return SaLogDetail.DUAL_RECORDING_V2_F_T;
            }
        }
    }

    /**
     * Same UHD-or-FHD reduction as the portrait video resolution check, applied to the resolution
     * id passed in.
     */
    public static SaLogDetail getDetailByBraraTixV2Resolution(int resolutionId) {
        if (CameraResolution.isUhdCamcorderResolution(Resolution.getResolution(resolutionId))) {
            return SaLogDetail.RESOLUTION_SIZE_UHD;
        } else {
            return SaLogDetail.RESOLUTION_SIZE_FHD;
        }
    }

    /**
     * Both effects together take a single combined id, rather than two ids; with neither effect
     * on, the NONE id is returned.
     */
    public static String getAdditionalEffect(boolean isVignettingOn, boolean isGarinOn) {
        if (isVignettingOn && isGarinOn) {
            return SaLogDetail.MY_FILTER_VIGNETTING_AND_GRAIN_EFFECT.getId();
        } else if (isVignettingOn) {
            return SaLogDetail.MY_FILTER_VIGNETTING_EFFECT.getId();
        } else if (isGarinOn) {
            return SaLogDetail.MY_FILTER_GRAIN_EFFECT.getId();
        } else {
            return SaLogDetail.MY_FILTER_EFFECT_NONE.getId();
        }
    }

    /**
     * Scan mode 0 means off no matter what the HDR scan type is; otherwise HDR scan type 0 selects
     * HDR, and any other value selects LOG.
     */
    public static String getApvValue(int cameraPrefApvScanMode, int cameraPrefApvHdrScanType) {
        if (cameraPrefApvScanMode == 0) {
            return SaLogDetail.APV_OFF.getId();
        } else if (cameraPrefApvHdrScanType == 0) {
            return SaLogDetail.APV_HDR.getId();
        } else {
            return SaLogDetail.APV_LOG.getId();
        }
    }

    /**
     * Uses the same off/HDR/LOG split as getApvValue, then refines it by quality selection: 0
     * gives HQ and any other value gives LQ. For example, (1, 1, 0) gives the LOG HQ option.
     */
    public static String getApvOptions(int cameraPrefApvScanMode, int cameraPrefApvHdrScanType,
                                       int cameraPrefApvHdrHqSel) {
        if (cameraPrefApvScanMode == 0) {
            return SaLogDetail.APV_OPTIONS_OFF.getId();
        } else if (cameraPrefApvHdrScanType == 0) {
            if (cameraPrefApvHdrHqSel == 0) {
                return SaLogDetail.APV_OPTIONS_HDR_HQ.getId();
            } else {
                return SaLogDetail.APV_OPTIONS_HDR_LQ.getId();
            }
        } else {
            if (cameraPrefApvHdrHqSel == 0) {
                return SaLogDetail.APV_OPTIONS_LOG_HQ.getId();
            } else {
                return SaLogDetail.APV_OPTIONS_LOG_LQ.getId();
            }
        }
    }

    /**
     * Differs from getControlZoomInputType in the types it accepts: SMART_ANGLE_CHANGE is accepted
     * here and SCREEN_TOUCH is not. Unlisted types, including CAMERA_KEY, throw
     * IllegalArgumentException.
     */
    public static SaLogDetail getZoomDetailInputType(InputType inputType) {
        switch (inputType) {
            case VIEW_CLICK:
                return SaLogDetail.ZOOM_LENS_TAP;
            case VOLUME_KEY:
                return SaLogDetail.ZOOM_VOLUME_KEY;
            case BLE_SPEN:
                return SaLogDetail.ZOOM_BT_PEN;
            case WELNETIX_COMMAND:
                return SaLogDetail.ZOOM_WELNETIX;
            case WATCH_COMMAND:
                return SaLogDetail.ZOOM_WATCH_COMMAND;
            case HID_COMMAND:
                return SaLogDetail.ZOOM_HUMAN_INTERFACE_DEVICE_COMMAND;
            case GESTURE:
                return SaLogDetail.ZOOM_PINCH;
            case SMART_ANGLE_CHANGE:
                return SaLogDetail.ZOOM_SMART_ANGLE_CHANGE;
            default:
                throw new IllegalArgumentException("Wrong input type for zoom detail : " + inputType);
        }
    }

    /**
     * SCREEN_TOUCH is logged as a zoom bar change, and view clicks are logged as a shortcut; any
     * other unlisted type throws IllegalArgumentException.
     */
    public static SaLogDetail getControlZoomInputType(InputType inputType) {
        switch (inputType) {
            case VIEW_CLICK:
                return SaLogDetail.ZOOM_BY_SHORT_CUT;
            case VOLUME_KEY:
                return SaLogDetail.ZOOM_BY_VOLUME_KEY;
            case BLE_SPEN:
                return SaLogDetail.ZOOM_BY_BLE_SPEN;
            case WELNETIX_COMMAND:
                return SaLogDetail.ZOOM_BY_WELNETIX_COMMAND;
            case WATCH_COMMAND:
                return SaLogDetail.ZOOM_BY_WATCH_COMMAND;
            case HID_COMMAND:
                return SaLogDetail.ZOOM_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
            case GESTURE:
                return SaLogDetail.ZOOM_BY_PINCH;
            case SCREEN_TOUCH:
                return SaLogDetail.ZOOM_BY_ZOOM_BAR;
            default:
                throw new IllegalArgumentException("Wrong input type for control zoom : " + inputType);
        }
    }

    /**
     * Volume key and camera key are not accepted here and throw IllegalArgumentException along
     * with any other unlisted type.
     */
    public static SaLogDetail getDetailBySwitchCameraInputType(InputType inputType) {
        switch (inputType) {
            case VIEW_CLICK:
                return SaLogDetail.SWITCH_CAMERA_BY_BUTTON;
            case BLE_SPEN:
                return SaLogDetail.SWITCH_CAMERA_BY_SPEN;
            case WATCH_COMMAND:
                return SaLogDetail.SWITCH_CAMERA_BY_WATCH_COMMAND;
            case HID_COMMAND:
                return SaLogDetail.SWITCH_CAMERA_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
            case GESTURE:
                return SaLogDetail.SWITCH_CAMERA_BY_GESTURE;
            case FUNCTION_KEY_DOUBLE_CLICK:
                return SaLogDetail.SWITCH_CAMERA_BY_DOUBLE_CLICK;
            default:
                throw new IllegalArgumentException("Wrong input type for switch camera : " + inputType);
        }
    }

    /**
     * Zoom values use a scale of 1000 per 1x. Below 1000, only an exact match with
     * DEFAULT_ZOOM_RATIO gives detail A, and that parameter is not consulted for larger zooms.
     * From 1000 up, the whole ratio is printed, and "x" is added only when there is a fractional
     * part. For example, 2000 gives "2" and 2500 gives "2x".
     */
    public static String getDetailByZoomValue(int zoom, int DEFAULT_ZOOM_RATIO) {
        if (zoom < 1000) {
            if (zoom == DEFAULT_ZOOM_RATIO) {
                return SaLogDetail.ZOOM_DETAIL_A.getId();
            } else {
                return SaLogDetail.ZOOM_DETAIL_B.getId();
            }
        }
        return String.format(Locale.UK, "%d%s", zoom / 1000, zoom % 1000 == 0 ? "" : "x");
    }

    /**
     * The X2 entry is always written and counts as on if either the crop zoom or the plain zoom X2
     * setting is 1. The X10 and X100 entries are written only when their feature flags are
     * supported. Each entry is a lens id followed by an on or off id.
     */
    public static String getDetailByZoomLensSetting(CameraSettings cameraSettings) {
        StringBuilder detail = new StringBuilder();
        boolean isX2ZoomEnabled =
                cameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1
                        || cameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1;
        detail.append(SaLogDetail.ZOOM_LENS_X2.getId());
        detail.append(isX2ZoomEnabled
                ? SaLogDetail.ZOOM_LENS_SETTING_ON.getId()
                : SaLogDetail.ZOOM_LENS_SETTING_OFF.getId());
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10)) {
            detail.append(SaLogDetail.ZOOM_LENS_X10.getId());
            detail.append(cameraSettings.get(CameraSettings.Key.CROP_ZOOM_X10) == 1
                    ? SaLogDetail.ZOOM_LENS_SETTING_ON.getId()
                    : SaLogDetail.ZOOM_LENS_SETTING_OFF.getId());
        }
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100)) {
            detail.append(SaLogDetail.ZOOM_LENS_X100.getId());
            detail.append(cameraSettings.get(CameraSettings.Key.ZOOM_X100) == 1
                    ? SaLogDetail.ZOOM_LENS_SETTING_ON.getId()
                    : SaLogDetail.ZOOM_LENS_SETTING_OFF.getId());
        }
        // Drops the last character of the last appended setting id before returning the result.
        if (!TextUtils.isEmpty(detail)) {
            detail.deleteCharAt(detail.length() - 1);
        }
        return detail.toString();
    }

    /**
     * Speeds 11 to 15 and 99 to 101 have fixed ids. Every other value, including 0, is logged as
     * the auto speed.
     */
    public static String getCalneLiaSpeed(int recordingMotionSpeed) {
        switch (recordingMotionSpeed) {
            case 11:
                return SaLogDetail.HYPER_LAPSE_RECORD_SPEED_5X.getId();
            case 12:
                return SaLogDetail.HYPER_LAPSE_RECORD_SPEED_10X.getId();
            case 13:
                return SaLogDetail.HYPER_LAPSE_RECORD_SPEED_15X.getId();
            case 14:
                return SaLogDetail.HYPER_LAPSE_RECORD_SPEED_30X.getId();
            case 15:
                return SaLogDetail.HYPER_LAPSE_RECORD_SPEED_60X.getId();
            case 99:
                return SaLogDetail.HYPER_LAPSE_RECORD_SPEED_NIGHT_15X.getId();
            case 100:
                return SaLogDetail.HYPER_LAPSE_RECORD_SPEED_NIGHT_45X.getId();
            case 101:
                return SaLogDetail.HYPER_LAPSE_RECORD_SPEED_NIGHT_300X.getId();
            default:
                return SaLogDetail.HYPER_LAPSE_RECORD_SPEED_AUTO.getId();
        }
    }

    /**
     * Only the listed durations have ids; any other value, including 0, is logged as the infinity
     * duration.
     */
    public static String getCalneLiaDuration(int duration) {
        switch (duration) {
            case 10:
                return SaLogDetail.HYPER_LAPSE_DURATION_10MIN.getId();
            case 30:
                return SaLogDetail.HYPER_LAPSE_DURATION_30MIN.getId();
            case 60:
                return SaLogDetail.HYPER_LAPSE_DURATION_60MIN.getId();
            case 120:
                return SaLogDetail.HYPER_LAPSE_DURATION_120MIN.getId();
            case 180:
                return SaLogDetail.HYPER_LAPSE_DURATION_180MIN.getId();
            case 300:
                return SaLogDetail.HYPER_LAPSE_DURATION_300MIN.getId();
            default:
                return SaLogDetail.HYPER_LAPSE_DURATION_INFINITY.getId();
        }
    }

    /**
     * Same UHD-or-FHD reduction as the other resolution helpers; it can return no size other than
     * these two.
     */
    public static SaLogDetail getDetailByCalneLiaResolution(int resolutionId) {
        if (CameraResolution.isUhdCamcorderResolution(Resolution.getResolution(resolutionId))) {
            return SaLogDetail.RESOLUTION_SIZE_UHD;
        } else {
            return SaLogDetail.RESOLUTION_SIZE_FHD;
        }
    }

    /**
     * Zoom values use a scale of 1000 per 1x, so anything below 1000 is always wide, without
     * looking at lensArray. Without a lens array, tele is reported only if digital tele zoom is
     * supported and zoom is at least 2000. Otherwise lenses above 1x that are reachable at
     * currentZoom are counted. For example, {1000, 3000, 10000} at 5000 counts one lens and gives
     * TELE. A count above 2 throws RuntimeException.
     */
    public static String getLensType(int[] lensArray, int currentZoom) {
        if (currentZoom < 1000) {
            return SaLogDetail.LENS_TYPE_WIDE.getId();
        }

        if (lensArray == null) {
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM) && 2000 <= currentZoom) {
                return SaLogDetail.LENS_TYPE_TELE.getId();
            } else {
                return SaLogDetail.LENS_TYPE_NORMAL.getId();
            }
        }

        int teleLensCount = (int) Arrays.stream(lensArray)
                .filter(lensZoom -> lensZoom > 1000 && lensZoom <= currentZoom)
                .count();
        switch (teleLensCount) {
            case 0:
                return SaLogDetail.LENS_TYPE_NORMAL.getId();

            case 1:
                return SaLogDetail.LENS_TYPE_TELE.getId();

            case 2:
                return SaLogDetail.LENS_TYPE_SECOND_TELE.getId();

            default:
                throw new RuntimeException(DebugLogger.withValue(teleLensCount, "Undefined lens type : "));
        }
    }

    /**
     * Picks the largest lens zoom in the list that does not exceed zoomLevel, or zoomLevel itself
     * when none qualify. For example, [1000, 3000, 10000] at 5000 selects 3000 and gives X3. A
     * level of 600 with no smaller entries gives 600, which is wide. Values that are not exact 2x,
     * 3x, 5x or 10x, such as 1000 or 4000, log as normal.
     */
    public static String getZoomLevelLensType(List<Integer> focusLensTypeList, int zoomLevel) {
        int lensType = focusLensTypeList.stream()
                .filter(lensZoom -> lensZoom <= zoomLevel)
                .mapToInt(Integer::intValue)
                .max()
                .orElse(zoomLevel);

        switch (lensType) {
            case 2000:
                return SaLogDetail.ZOOM_X2.getId();
            case 3000:
                return SaLogDetail.ZOOM_X3.getId();
            case 5000:
                return SaLogDetail.ZOOM_X5.getId();
            case 10000:
                return SaLogDetail.ZOOM_X10.getId();
            default:
                if (lensType < 1000) {
                    return SaLogDetail.ZOOM_WIDE.getId();
                } else {
                    return SaLogDetail.ZOOM_NORMAL.getId();
                }
        }
    }

    /**
     * Only calnelia speed and duration keys are translated. Every other key logs its raw
     * integer.
     */
    public static String getDetailByCameraSetting(Key key, int value) {
        switch (key) {
            case RECORDING_MOTION_SPEED:
            case BACK_CALNELIA_MOTION_SPEED:
            case FRONT_CALNELIA_MOTION_SPEED:
                return getCalneLiaSpeed(value);

            case FRONT_CALNELIA_DURATION:
            case BACK_CALNELIA_DURATION:
                return getCalneLiaDuration(value);

            default:
                return String.valueOf(value);
        }
    }

    /**
     * Milliseconds are converted to float seconds, and each bucket includes its upper bound. For
     * example, 1000 ms is in 0-1s, 1001 ms is in 1-15s, and 61000 ms is 61 s, which lands in
     * 1M_TO_2M. The short constant is promoted to int before each multiplication, so 60 * 120
     * gives 7200 seconds as the two-hour limit.
     */
    public static SaLogDetail getDetailByRecordingTime(long recordingTime) {
        short ONE_MINUTE_SECONDS = 60;
        float recordingTimeSec = recordingTime / 1000f;

        if (recordingTimeSec <= 1) {
            return SaLogDetail.RECORDING_TIME_0S_TO_1S;
        } else if (recordingTimeSec <= 15) {
            return SaLogDetail.RECORDING_TIME_1S_TO_15S;
        } else if (recordingTimeSec <= 30) {
            return SaLogDetail.RECORDING_TIME_15S_TO_30S;
        } else if (recordingTimeSec <= ONE_MINUTE_SECONDS) {
            return SaLogDetail.RECORDING_TIME_30S_TO_60S;
        } else if (recordingTimeSec <= ONE_MINUTE_SECONDS * 2) {
            return SaLogDetail.RECORDING_TIME_1M_TO_2M;
        } else if (recordingTimeSec <= ONE_MINUTE_SECONDS * 3) {
            return SaLogDetail.RECORDING_TIME_2M_TO_3M;
        } else if (recordingTimeSec <= ONE_MINUTE_SECONDS * 5) {
            return SaLogDetail.RECORDING_TIME_3M_TO_5M;
        } else if (recordingTimeSec <= ONE_MINUTE_SECONDS * 10) {
            return SaLogDetail.RECORDING_TIME_5M_TO_10M;
        } else if (recordingTimeSec <= ONE_MINUTE_SECONDS * 60) {
            return SaLogDetail.RECORDING_TIME_10M_TO_60M;
        } else if (recordingTimeSec <= ONE_MINUTE_SECONDS * 120) {
            return SaLogDetail.RECORDING_TIME_1H_TO_2H;
        } else {
            return SaLogDetail.RECORDING_TIME_OVER_2H;
        }
    }

    /**
     * The combined case is checked first so that both flags together give a single id; with
     * neither flag set, the not-corrected id is returned.
     */
    public static String getLevelGuideDetail(boolean isCorrectingHorizWrtGravity,
                                             boolean isCorrectingVertWrtGravity) {
        if (isCorrectingHorizWrtGravity && isCorrectingVertWrtGravity) {
            return SaLogDetail.HORIZONTAL_VERTICAL_LEVEL_CORRECT.getId();
        } else if (isCorrectingHorizWrtGravity) {
            return SaLogDetail.HORIZONTAL_LEVEL_ONLY_CORRECT.getId();
        } else if (isCorrectingVertWrtGravity) {
            return SaLogDetail.VERTICAL_LEVEL_ONLY_CORRECT.getId();
        } else {
            return SaLogDetail.HORIZONTAL_VERTICAL_LEVEL_NOT_CORRECT.getId();
        }
    }

    /**
     * This is the only zoom input mapping that accepts VIEW_LONG_CLICK. Other unlisted types throw
     * IllegalArgumentException.
     */
    public static SaLogDetail getStartToZoomInputType(InputType inputType) {
        switch (inputType) {
            case VIEW_CLICK:
                return SaLogDetail.START_TO_ZOOM_BY_LENS_TAP;
            case VOLUME_KEY:
                return SaLogDetail.START_TO_ZOOM_BY_VOLUME_KEY;
            case BLE_SPEN:
                return SaLogDetail.START_TO_ZOOM_BY_BLE_SPEN;
            case WELNETIX_COMMAND:
                return SaLogDetail.START_TO_ZOOM_BY_WELNETIX_COMMAND;
            case WATCH_COMMAND:
                return SaLogDetail.START_TO_ZOOM_BY_WATCH_COMMAND;
            case HID_COMMAND:
                return SaLogDetail.START_TO_ZOOM_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
            case GESTURE:
                return SaLogDetail.START_TO_ZOOM_BY_PINCH;
            case SCREEN_TOUCH:
                return SaLogDetail.START_TO_ZOOM_BY_SWIPE;
            case VIEW_LONG_CLICK:
                return SaLogDetail.START_TO_ZOOM_BY_LONG_PRESS;
            default:
                throw new IllegalArgumentException("Wrong input type for start to zoom : " + inputType);
        }
    }

    /**
     * The configured max FRC time shifts the scale. When it is 800, mode 1 logs 0.8 and other
     * modes log 0.4. For any other configured value, mode 1 logs 0.4 and other modes log 0.2.
     */
    public static SaLogDetail getDetailByFrcMode(int frcMode) {
        if (ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 800) {
            if (frcMode == 1) {
                return SaLogDetail.SUPER_SLOW_MOTION_FRC_TIME_0_8;
            } else {
                return SaLogDetail.SUPER_SLOW_MOTION_FRC_TIME_0_4;
            }
        } else {
            if (frcMode == 1) {
                return SaLogDetail.SUPER_SLOW_MOTION_FRC_TIME_0_4;
            } else {
                return SaLogDetail.SUPER_SLOW_MOTION_FRC_TIME_0_2;
            }
        }
    }

    /**
     * Only shutter button, camera key, volume key, S Pen and HID inputs are accepted; any other
     * type throws IllegalArgumentException.
     */
    public static SaLogDetail getDetailByBurstCaptureInputType(InputType inputType) {
        switch (inputType) {
            case VIEW_CLICK:
            case CAMERA_KEY:
                return SaLogDetail.BURST_CAPTURE_BY_SHUTTER_BUTTON;
            case VOLUME_KEY:
                return SaLogDetail.BURST_CAPTURE_BY_VOLUME_KEY;
            case BLE_SPEN:
                return SaLogDetail.BURST_CAPTURE_BY_BLE_SPEN;
            case HID_COMMAND:
                return SaLogDetail.BURST_CAPTURE_BY_HUMAN_INTERFACE_DEVICE_COMMAND;
            default:
                throw new IllegalArgumentException("Wrong input type for burst capture : " + inputType);
        }
    }

    /**
     * Unlike the input-type mappings, unlisted launch types do not throw; they are logged as a
     * main launch. A null launchType still throws NullPointerException from the enum switch.
     */
    public static SaLogDetail getDetailByLaunchCamera(LaunchType launchType) {
        switch (launchType) {
            case QUICK_LAUNCH_BY_POWER_BUTTON:
                return SaLogDetail.CAMERA_LAUNCH_QUICK_LAUNCH_BY_POWER_BUTTON;
            case ATTACH_CAMERA:
                return SaLogDetail.CAMERA_LAUNCH_BY_ATTACH_MODE;
            case WIDGET:
                return SaLogDetail.CAMERA_LAUNCH_BY_WIDGET;
            case QR_CODE_SCANNER:
                return SaLogDetail.CAMERA_LAUNCH_BY_QR_CODE_SCANNER;
            case WATCH:
                return SaLogDetail.CAMERA_LAUNCH_BY_CAMERA_CONTROLLER;
            case SHORTCUT:
                return SaLogDetail.CAMERA_LAUNCH_BY_QUICK_OPTIONS;
            case LOCK_SCREEN_SWIPE:
                return SaLogDetail.CAMERA_LAUNCH_BY_LOCK_SCREEN_SWIPE;
            default:
                return SaLogDetail.CAMERA_LAUNCH_BY_MAIN;
        }
    }

    /**
     * Commands not present in the table give null from the map, which requireNonNull turns into a
     * NullPointerException, so callers must pass only shooting-mode commands that have an entry.
     */
    public static SaLogDetail getModeNameDetailIdByCommandIdMap(CommandId commandId) {
        SaLogDetail modeDetail = mModeNameDetailIdByCommandIdMap.get(commandId);
        return Objects.requireNonNull(modeDetail);
    }

    /**
     * Only 0 maps to the wide lens; every other angle type logs as normal.
     */
    public static String getDetailFrontAngleType(int frontAngleType) {
        switch (frontAngleType) {
            case 0:
                return SaLogDetail.LENS_WIDE.getId();
            default:
                return SaLogDetail.LENS_NORMAL.getId();
        }
    }

    /**
     * Category 4 hides the user's own filter name unless the name is "Vignette", which is logged
     * as-is. Category 5 is always replaced with "Shared created". filterName must be non-null when
     * category is 4, because equals is called on it.
     */
    public static String getDetailFilterName(int filterCategory, String filterName) {
        if (filterCategory == 4
                && !filterName.equals("Vignette")) {
            return "User created";
        } else if (filterCategory == 5) {
            return "Shared created";
        } else {
            return filterName;
        }
    }

    /**
     * Name checks run before the category, so "Original" and "Vignette" override whatever category
     * is passed. filterName must be non-null. Unlisted categories log as not used, while
     * categories 0, 1 and 3 are grouped as preloaded.
     */
    public static SaLogDetail getDetailFilterCategory(int filterCategory, String filterName) {
        if (filterName.equals("Original")) {
            return SaLogDetail.EFFECT_FILTER_CATEGORY_ORIGINAL;
        }

        if (filterName.equals("Vignette")) {
            return SaLogDetail.EFFECT_FILTER_CATEGORY_DOWNLOAD;
        }

        switch (filterCategory) {
            case 0:
            case 1:
            case 3:
                return SaLogDetail.EFFECT_FILTER_CATEGORY_PRELOAD;
            case 5:
                return SaLogDetail.EFFECT_FILTER_CATEGORY_SHARED_MY_FILTER;
            case 4:
                return SaLogDetail.EFFECT_FILTER_CATEGORY_MY_FILTER;
            case 2:
                return SaLogDetail.EFFECT_FILTER_CATEGORY_DOWNLOAD;
            default:
                return SaLogDetail.EFFECT_FILTER_CATEGORY_NOT_USE;
        }
    }
}
