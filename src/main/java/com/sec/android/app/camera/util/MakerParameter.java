/*
 * Translates camera setting values into the integer or enum codes sent to the camera pipeline, and
 * turns AE, AF and touch-AE codes back into readable labels for logs. Every member is static and
 * the private constructor blocks instances. The only shared data are two read-only lookup tables
 * that are indexed directly by a setting value. Most mappers fall back to a default code on
 * unknown input, but some throw, so callers must pass only the listed values to those. A few
 * results depend on feature flags that ConfigHolder reads at call time.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureResult;
import android.util.Range;

import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.watermark.Watermark;
import com.sec.android.app.camera.AppResources;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

public class MakerParameter {
    /**
     * Ascending table read by getExposureTime, with 38 entries, so valid indexes are 0 to 37.
     * Index 0 yields 0. It is a long array because the upper entries, such as 4000000000, exceed
     * the int range.
     */
    private static final long[] EXPOSURE_TIME_ARRAY = {0L, 41667L, 62500L, 83333L, 125000L, 166667L, 250000L, 333333L,
            500000L, 666667L, 1000000L, 1333333L, 2000000L, 2857143L, 4000000L, 5555556L, 8000000L, 11111111L,
            16666667L, 20000000L, 22222222L, 33333333L, 50000000L, 66666667L, 100000000L, 125000000L, 166666667L,
            250000000L, 300000000L, 500000000L, 1000000000L, 2000000000L, 4000000000L, 8000000000L, 10000000000L,
            15000000000L, 20000000000L, 30000000000L};
    /**
     * Ascending table read by getSensorSensitivity, with 16 entries, so valid indexes are 0 to 15.
     * Index 0 yields 0.
     */
    private static final int[] SENSOR_SENSITIVITY_ARRAY = {0, 50, 64, 80, 100, 125, 160, 200, 250, 320, 400, 500, 640,
            800, 1600, 3200};

    private MakerParameter() {
    }

    /* AdaptiveLens */
    public static int getAdaptiveLensMode(int setValue) {
        // Passes 0 and 1 through unchanged and rejects every other value with
        // IllegalArgumentException rather than picking a default.
        switch (setValue) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                throw new IllegalArgumentException("Not supported adaptive lens mode setting value : " + setValue);
        }
    }

    public static int getAeExtraMode(int flashMode, int manualAeExposure) {
        // Truth table: neither set gives 0, flash only gives 2, manual exposure only gives 1. When
        // both are nonzero the last branch also returns 0.
        if (flashMode == 0 && manualAeExposure == 0) {
            return 0;
        } else if (flashMode != 0 && manualAeExposure == 0) {
            return 2;
        } else if (flashMode == 0 && manualAeExposure != 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /* Flash (back) */
    public static int getAeModeByFlashSetting(int setValue, boolean isProMode) {
        // In pro mode the flash setting is read as a manual-exposure choice, and only setting 2
        // produces a nonzero code.
        if (isProMode) {
            return getAeModeByManualExposure(setValue, false);
        }

        switch (setValue) {
            case 0:
            default:
                return CameraMetadata.CONTROL_AE_MODE_ON;
            case 1:
                return CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH;
            case 2:
                return CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
        }
    }

    /* Flash (front) */
    public static int getAeModeByFrontFlashSetting(int setValue, boolean isSupportedRearFlash, boolean isProMode) {
        if (isProMode) {
            return getAeModeByManualExposure(setValue, true);
        }

        // This check runs before the switch, so on devices with a rear flash, setting 0 gives 104
        // instead of CONTROL_AE_MODE_ON.
        if (isSupportedRearFlash && setValue == 0) {
            return 104;
        } else {
            switch (setValue) {
                case 0:
                default:
                    return CameraMetadata.CONTROL_AE_MODE_ON;
                case 1:
                    return 101;
                case 2:
                    return 102;
            }
        }
    }

    /**
     * Shared by the back and front flash mappers. Setting 2 gives 105 for the front and 103 for
     * the back, and every other setting gives 0.
     */
    private static int getAeModeByManualExposure(int setValue, boolean isFrontFlash) {
        if (setValue == 2) {
            return isFrontFlash ? 105 : 103;
        } else {
            return 0;
        }
    }

    /* Light (back) */
    public static int getAeModeByTorchSetting(int setValue, boolean isProMode) {
        // Pro mode matches getAeModeByManualExposure for the back side: 2 gives 103, anything else
        // gives 0. Outside pro mode, 1 gives 2 and everything else gives 1.
        if (isProMode) {
            return setValue == 2 ? 103 : 0;
        } else {
            return setValue == 1 ? 2 : 1;
        }
    }

    public static String getAeModeString(Integer x) {
        // The switch unboxes x, so a null argument throws NullPointerException. Codes 104 and 105,
        // which the front flash mapper can return, have no label and print as "(104)" or "(105)".
        switch (x) {
            case CameraMetadata.CONTROL_AE_MODE_OFF:
                return "OFF(" + x + ")";
            case CameraMetadata.CONTROL_AE_MODE_ON:
                return "ON(" + x + ")";
            case CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH:
                return "ON_AUTO_FLASH(" + x + ")";
            case CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH:
                return "ON_ALWAYS_FLASH(" + x + ")";
            case CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE:
                return "ON_AUTO_FLASH_REDEYE(" + x + ")";

            case 101:
                return "ON_AUTO_SCREEN_FLASH(" + x + ")";
            case 102:
                return "ON_ALWAYS_SCREEN_FLASH(" + x + ")";
            case 103:
                return "OFF_ALWAYS_FLASH(" + x + ")";
            default:
                return "(" + x + ")";
        }
    }

    public static String getAeStateString(Integer x) {
        // Unboxes x like getAeModeString, so null throws. Unlisted states fall through to the bare
        // "(x)" form.
        switch (x) {
            case CaptureResult.CONTROL_AE_STATE_INACTIVE:
                return "INACTIVE(" + x + ")";
            case CaptureResult.CONTROL_AE_STATE_SEARCHING:
                return "SEARCHING(" + x + ")";
            case CaptureResult.CONTROL_AE_STATE_CONVERGED:
                return "CONVERGED(" + x + ")";
            case CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED:
                return "FLASH_REQUIRED(" + x + ")";
            case CaptureResult.CONTROL_AE_STATE_PRECAPTURE:
                return "PRECAPTURE(" + x + ")";
            case CaptureResult.CONTROL_AE_STATE_LOCKED:
                return "LOCKED(" + x + ")";
            default:
                return "(" + x + ")";
        }
    }

    /**
     * Maps a slider position onto the lens range, with the slider inverted so that position 0
     * gives the range's upper end.
     */
    public static int getAfLensPosition(Context context, Range<Integer> focusRange, int progress) {
        int maxStep = context.getResources()
                .getInteger(AppResources.integer.pro_manual_focus_slider_num_of_steps);
        int afLensPositionMax = focusRange.getUpper();
        int afLensPositionMin = focusRange.getLower();
        // Example with maxStep 11 and range 0 to 1000: progress 0 becomes 11 and returns the upper
        // bound 1000, while progress 1 becomes 10 and gives (9 / 10.0) * 1000 + 0 = 900.
        progress = maxStep - progress;

        if (progress == maxStep) {
            return afLensPositionMax;
        } else {
            // Dividing by maxStep - 1.0 forces floating-point math, so the fraction is not cut to
            // zero by integer division. The cast to int truncates the final value.
            return (int) ((progress - 1) / (maxStep - 1.0)
                    * (afLensPositionMax - (double) afLensPositionMin) + afLensPositionMin);
        }
    }

    /* AF (Auto Focus) */
    public static int getAfMode(int setting) {
        // Settings 1 to 5 map to the standard CameraMetadata AF modes, and 6 and 7 map to the
        // extra codes 101 and 102. Anything else, including 0, gives CONTROL_AF_MODE_OFF.
        switch (setting) {
            case 1:
                return CameraMetadata.CONTROL_AF_MODE_AUTO;
            case 2:
                return CameraMetadata.CONTROL_AF_MODE_MACRO;
            case 3:
                return CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
            case 4:
                return CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
            case 5:
                return CameraMetadata.CONTROL_AF_MODE_EDOF;
            case 6:
                return 101;
            case 7:
                return 102;
            default:
                return CameraMetadata.CONTROL_AF_MODE_OFF;
        }
    }

    public static String getAfModeString(Integer x) {
        // Labels code 103 even though getAfMode never returns it. Null input throws on unboxing.
        switch (x) {
            case CameraMetadata.CONTROL_AF_MODE_OFF:
                return "OFF(" + x + ")";
            case CameraMetadata.CONTROL_AF_MODE_AUTO:
                return "AUTO(" + x + ")";
            case CameraMetadata.CONTROL_AF_MODE_MACRO:
                return "MACRO(" + x + ")";
            case CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
                return "CONTINUOUS_VIDEO(" + x + ")";
            case CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
                return "CONTINUOUS_PICTURE(" + x + ")";
            case CameraMetadata.CONTROL_AF_MODE_EDOF:
                return "EDOF(" + x + ")";

            case 101:
                return "CONTROL_AF_MODE_OBJECT_TRACKING_PICTURE(" + x + ")";
            case 102:
                return "CONTROL_AF_MODE_OBJECT_TRACKING_VIDEO(" + x + ")";
            case 103:
                return "CONTROL_AF_MODE_CONTROL_AF_MODE_FIXED_FACE(" + x + ")";
            default:
                return "(" + x + ")";
        }
    }

    public static int[] getAfRectInfo(boolean withinFaceTrackingAreaToAf) {
        // Returns a one-element array holding 1 or 0.
        return new int[]{withinFaceTrackingAreaToAf ? 1 : 0};
    }

    public static String getAfStateString(Integer x) {
        // Besides the standard AF states, only code 101 has a label. Null input throws on
        // unboxing.
        switch (x) {
            case CaptureResult.CONTROL_AF_STATE_INACTIVE:
                return "INACTIVE(" + x + ")";
            case CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN:
                return "PASSIVE_SCAN(" + x + ")";
            case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                return "PASSIVE_FOCUSED(" + x + ")";
            case CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                return "PASSIVE_UNFOCUSED(" + x + ")";
            case CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN:
                return "ACTIVE_SCAN(" + x + ")";
            case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED:
                return "FOCUSED_LOCKED(" + x + ")";
            case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
                return "NOT_FOCUSED_LOCKED(" + x + ")";

            case 101:
                return "FIXED_FOCUS_INACTIVE(" + x + ")";
            default:
                return "(" + x + ")";
        }
    }

    public static int getAwbMode(int setValue) {
        // Setting 1 gives 0 when the tint feature flag is on and 101 otherwise. Every other
        // setting gives 1.
        if (setValue == 1) {
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
                return 0;
            } else {
                return 101;
            }
        } else {
            return 1;
        }
    }

    public static int getAwbMode(int setValue, boolean supportPROWhiteBalance) {
        // Same mapping as the one-argument overload, except that code 0 also needs
        // supportPROWhiteBalance to be true. If either condition fails, setting 1 gives 101.
        if (setValue == 1) {
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && supportPROWhiteBalance) {
                return 0;
            } else {
                return 101;
            }
        } else {
            return 1;
        }
    }

    public static int getBeautyMode(int setting) {
        // 0 gives 0, 1 gives 3, and any other value gives 2.
        switch (setting) {
            case 0:
                return 0;
            case 1:
                return 3;
            default:
                return 2;
        }
    }

    public static int getColorTemperature(int kelvin) {
        // Scales linearly by 100, for example 55 gives 5500. The product is not checked for int
        // overflow.
        return kelvin * 100;
    }

    public static PrivateMetadata.CompositionGuideCommand getCompositionGuideCommand(boolean isFrontHDRMode) {
        return isFrontHDRMode ? PrivateMetadata.CompositionGuideCommand.COMMAND_RESET
                : PrivateMetadata.CompositionGuideCommand.COMMAND_CHECK_STABLE_TO_RESET;
    }

    public static int getCompositionGuideMode(boolean isOn) {
        return isOn ? 1 : 0;
    }

    /**
     * The lite choice matters only when the guide is on. When off, MODE_NONE is returned whatever
     * isLiteShot is.
     */
    public static PrivateMetadata.CompositionGuideMode getCompositionGuideMode(boolean isOn, boolean isLiteShot) {
        if(isOn) {
            return isLiteShot ? PrivateMetadata.CompositionGuideMode.MODE_LITE
                    : PrivateMetadata.CompositionGuideMode.MODE_NORMAL;
        } else {
            return PrivateMetadata.CompositionGuideMode.MODE_NONE;
        }
    }

    /**
     * Integer form of getCompositionGuideCommand's choice: 1 for front HDR mode, 2 otherwise.
     */
    public static int getCompositionGuideTriggerCommand(boolean isFrontHDRMode) {
        return isFrontHDRMode ? 1 : 2;
    }

    public static int getEdgeMode(int setting) {
        switch (setting) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 0:
            default:
                return 0;
        }
    }

    public static int getTaltaVia(int setting) {
        // Swaps 1 and 2, and every other value gives 0. getWeightedTaltaVia returns exactly 4 more
        // than this for inputs 0, 1 and 2.
        switch (setting) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 0:
            default:
                return 0;
        }
    }

    public static int getRalvoDorMode(int setting) {
        // Passes 1 and 2 through, and everything else gives 0.
        switch (setting) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 0:
            default:
                return 0;
        }
    }

    public static long getExposureTime(int x) {
        // Direct array lookup with no bounds check: a negative index or one above 37 throws
        // ArrayIndexOutOfBoundsException.
        return EXPOSURE_TIME_ARRAY[x];
    }

    public static int getFlashMode(int setting) {
        // Only setting 2 turns on the torch. Setting 1 and every other value give FLASH_MODE_OFF.
        switch (setting) {
            case 2:
                return CameraMetadata.FLASH_MODE_TORCH;
            case 0:
            default:
                return CameraMetadata.FLASH_MODE_OFF;
        }
    }

    public static int getFocusPeakingColor(int setting) {
        // Passes 0 to 4 through, and out-of-range values give 0.
        switch (setting) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 0:
            default:
                return 0;
        }
    }

    public static int getFocusPeakingIntensity(int setting) {
        // Passes 0 and 2 through, and everything else, including 1, gives 1.
        switch (setting) {
            case 0:
                return 0;
            case 2:
                return 2;
            case 1:
            default:
                return 1;
        }
    }

    public static int getFrontPictureStreamType(int setValue) {
        // Like getAdaptiveLensMode, this accepts only 0 and 1 and throws IllegalArgumentException
        // for anything else.
        switch (setValue) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                throw new IllegalArgumentException("Not supported sensor crop setting value : " + setValue);
        }
    }

    public static int getHandGestureMode(boolean isOn) {
        return isOn ? 1 : 0;
    }

    public static int getLiveHdrMode(int setValue) {
        // 0 gives 0 and 2 gives 1. Every other value, including 1, gives 2.
        switch (setValue) {
            case 0:
                return 0;
            case 2:
                return 1;
            default:
                return 2;
        }
    }

    public static int getMaximumIsoValue(int type) {
        // Types 0 to 4 give increasing limits, with type 0 giving 0. Any other type throws
        // IllegalStateException.
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 50;
            case 2:
                return 100;
            case 3:
                return 200;
            case 4:
                return 400;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

    public static long getMinimumShutterSpeedValue(int type) {
        // Same 0 to 4 contract as getMaximumIsoValue. Any other type throws IllegalStateException.
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1000000;
            case 2:
                return 2000000;
            case 3:
                return 8333333;
            case 4:
                return 33333333;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }

    public static int getMultiAfMode(int setting) {
        switch (setting) {
            case 1:
                return 1;
            case 0:
            default:
                return 0;
        }
    }

    public static int getOisMode(boolean isOn) {
        // Picks between the two standard optical stabilisation constants.
        return (isOn ? CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON
                : CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF);
    }

    public static int getOverheatHintLevel(int level) {
        int newOverHeatHintLevel;
        // Levels 1 to 6 become the single-bit values 1 << (level - 1), for example level 3 gives 4
        // and level 6 gives 32. Level 0 and any unknown level give 0.
        switch (level) {
            case 1:
                newOverHeatHintLevel = 1;
                break;
            case 2:
                newOverHeatHintLevel = 2;
                break;
            case 3:
                newOverHeatHintLevel = 4;
                break;
            case 4:
                newOverHeatHintLevel = 8;
                break;
            case 5:
                newOverHeatHintLevel = 16;
                break;
            case 6:
                newOverHeatHintLevel = 32;
                break;
            case 0:
            default:
                newOverHeatHintLevel = 0;
                break;
        }
        return newOverHeatHintLevel;
    }

    public static int getPalmDetectionMode(boolean isOn) {
        // Returns 2 when on and 1 when off, so 0 is never produced.
        return isOn ? 2 : 1;
    }

    public static int getPictureFormat(int imageFormat, boolean isPrivateTag) {
        if (isPrivateTag) {
            // Only with isPrivateTag are the formats translated: 0 gives 1, 1 gives 3, 2 gives 2.
            // Unmatched formats leave the switch and reach the return 0 below, as does any call
            // without the tag.
            switch (imageFormat) {
                case 0:
                    return 1;
                case 1:
                    return 3;
                case 2:
                    return 2;
            }
        }
        return 0;
    }

    public static int getRecordingMotionMode(int setting) {
        if (setting == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    public static int getRecordingMotionSpeed(int setting) {
        // Each listed speed passes through unchanged. Anything else, including 10 itself, gives
        // 10.
        switch (setting) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 101:
                return 101;
            case 100:
                return 100;
            case 99:
                return 99;
            case 98:
                return 98;
            default:
                return 10;
        }
    }

    public static int getScalerFlipMode(int setting) {
        switch (setting) {
            case 1:
                return 1;
            case 0:
            default:
                return 0;
        }
    }

    public static int getSelfieToneBeautyMode(int setting) {
        // The V3 flag is checked first, so it takes precedence when both flags are set. Under V3
        // only setting 1 maps, to 3. Under V2, 1 gives 1. Without either flag, 1 gives 1, 3 gives
        // 2, and everything else gives 0.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            switch (setting) {
                case 1:
                    return 3;
                default:
                    return 0;
            }
        } else if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            switch (setting) {
                case 1:
                    return 1;
                default:
                    return 0;
            }
        } else {
            switch (setting) {
                case 1:
                    return 1;
                case 3:
                    return 2;
                default:
                    return 0;
            }
        }
    }

    public static int getSensorSensitivity(int setValue) {
        // Direct lookup with no bounds check: indexes outside 0 to 15 throw
        // ArrayIndexOutOfBoundsException.
        return SENSOR_SENSITIVITY_ARRAY[setValue];
    }

    public static int getSsrmHintLevel(int level) {
        int newOverHeatHintLevel;
        // Same level-to-bit mapping as getOverheatHintLevel: level n from 1 to 6 gives 1 << (n -
        // 1), and anything else gives 0.
        switch (level) {
            case 1:
                newOverHeatHintLevel = 1;
                break;
            case 2:
                newOverHeatHintLevel = 2;
                break;
            case 3:
                newOverHeatHintLevel = 4;
                break;
            case 4:
                newOverHeatHintLevel = 8;
                break;
            case 5:
                newOverHeatHintLevel = 16;
                break;
            case 6:
                newOverHeatHintLevel = 32;
                break;
            case 0:
            default:
                newOverHeatHintLevel = 0;
                break;
        }
        return newOverHeatHintLevel;
    }

    public static String getTouchAeStateString(Integer x) {
        // Labels raw codes 0 to 2. Null input throws on unboxing.
        switch (x) {
            case 0:
                return "SEARCHING(" + x + ")";
            case 1:
                return "DONE(" + x + ")";
            case 2:
                return "BV_CHANGED(" + x + ")";
            default:
                return "(" + x + ")";
        }
    }

    public static Watermark.WatermarkType getWatermarkType(int setValue) {
        // Only 0 selects OVERLAY, and every other value selects FRAME.
        return (setValue == 0 ? Watermark.WatermarkType.OVERLAY : Watermark.WatermarkType.FRAME);
    }

    public static int getWeightedTaltaVia(int setting) {
        // 1 gives 6 and 2 gives 5. Every other value gives 4.
        switch (setting) {
            case 1:
                return 6;
            case 2:
                return 5;
            case 0:
            default:
                return 4;
        }
    }
}
