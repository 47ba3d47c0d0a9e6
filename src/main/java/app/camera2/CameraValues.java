/*
 * Stateless static helpers for a camera app: fixed exposure-time and ISO tables, and small
 * switch-based functions. The functions turn setting integers into the codes passed on to the
 * camera, or turn camera state integers into readable labels. Some results depend on device
 * feature flags read through FeatureChecker, or on a per-camera maximum frame rate from
 * Resolution. The methods share no mutable state and can be called in any order.
 */
package app.camera2;

import android.content.Context;
import android.util.Range;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.Resolution;
import app.popup.TextFormatter;

import com.sec.android.app.camera.R;

public abstract class CameraValues {
    /**
     * Ascending exposure times; every entry after the leading 0 is in nanoseconds, for example
     * 16666667 is about 1/60 s and 30000000000L is 30 s. The L suffix is needed from 4000000000L
     * on, because those values exceed the int maximum of 2147483647.
     */
    public static final long[] exposureTimesNs = {
        0, 41667, 62500, 83333, 125000, 166667, 250000, 333333, 500000, 666667, 1000000, 1333333,
        2000000, 2857143, 4000000, 5555556, 8000000, 11111111, 16666667, 20000000, 22222222,
        33333333, 50000000, 66666667, 100000000, 125000000, 166666667, 250000000, 300000000,
        500000000, 1000000000, 2000000000, 4000000000L, 8000000000L, 10000000000L, 15000000000L,
        20000000000L, 30000000000L
    };
    /**
     * Ascending ISO sensitivities, beginning with a leading 0 entry.
     */
    public static final int[] isoValues = {
        0, 50, 64, 80, 100, 125, 160, 200, 250, 320, 400, 500, 640, 800, 1600, 3200
    };

    /**
     * Passes 0 and 1 through unchanged; any other mode throws IllegalArgumentException with the
     * value included in the message.
     */
    public static int toAdaptiveLensMode(int mode) {
        if (mode != 0) {
            if (mode == 1) {
                return 1;
            }
            throw new IllegalArgumentException(TextFormatter.concatIntToString(mode, "Not supported adaptive lens mode setting value : "));
        }
        return 0;
    }

    /**
     * Merges the two switches into one code: flash only gives 2, torch only gives 1, and either
     * none or both set gives 0.
     */
    public static int mergeFlashModes(int flashMode, int torchMode) {
        if (flashMode == 0 && torchMode == 0) {
            return 0;
        }
        if (flashMode != 0 && torchMode == 0) {
            return 2;
        }
        // Both are nonzero at this point, so the conflicting combination also falls back to 0.
        if (flashMode != 0 || torchMode == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * With 10-bit HDR, only drive setting 2 maps to 103 and everything else maps to 0. Otherwise 1
     * maps to 2, 2 maps to 3 and any other value maps to 1.
     */
    public static int toCaptureMode(int driveSetting, boolean hdr10BitSupported) {
        if (hdr10BitSupported) {
            return driveSetting == 2 ? 103 : 0;
        }
        if (driveSetting == 1) {
            return 2;
        }
        return driveSetting == 2 ? 3 : 1;
    }

    /**
     * The property flag takes priority over everything else: drive 2 gives 105, and anything else
     * gives 0.
     */
    public static int toShotMode(int driveMode, boolean shotModeEnum, boolean property) {
        if (property) {
            return driveMode == 2 ? 105 : 0;
        }
        // shotModeEnum only matters for drive mode 0. Otherwise 1 gives 101, 2 gives 102 and any
        // other value gives 1.
        if (shotModeEnum && driveMode == 0) {
            return 104;
        }
        if (driveMode == 1) {
            return 101;
        }
        return driveMode == 2 ? 102 : 1;
    }

    /**
     * Unlike toCaptureMode, drive 2 without ZSL yields 1, not 3.
     */
    public static int toDriveMode(int drive, boolean zslMode) {
        if (zslMode) {
            return drive == 2 ? 103 : 0;
        }
        if (drive == 1) {
            return 2;
        }
        return 1;
    }

    /**
     * The Integer is unboxed by the switch, so a null afState throws NullPointerException. Unknown
     * values come back as the bare number in parentheses.
     */
    public static String describeAfState(Integer afState) {
        switch (afState) {
            case 0:
                return "INACTIVE(" + afState + ")";
            case 1:
                return "SEARCHING(" + afState + ")";
            case 2:
                return "CONVERGED(" + afState + ")";
            case 3:
                return "LOCKED(" + afState + ")";
            case 4:
                return "FLASH_REQUIRED(" + afState + ")";
            case 5:
                return "PRECAPTURE(" + afState + ")";
            default:
                return "(" + afState + ")";
        }
    }

    /**
     * @param position 0 gives the upper bound of the range.
     */
    public static int getManualFocusValue(Context context, Range range, int position) {
        // The step count comes from a resource, so the slider resolution can change without code
        // changes. The range must hold Integer bounds for the casts below to succeed.
        int numOfSteps = context.getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps);
        int max = (int) range.getUpper();
        int min = (int) range.getLower();
        // Reverses the slider direction: position 0 maps to the top index, which returns max.
        int indexValue = numOfSteps - position;
        if (indexValue == numOfSteps) {
            return max;
        }
        // Linear interpolation, truncated by the int cast. With 11 steps and a range of 0..1000,
        // position 5 gives index 6, so 0 + 1000 * 5/10 = 500. Position numOfSteps-1 gives index 1,
        // which returns min.
        return (int) (min + (max - (double) min) * ((indexValue - 1) / (numOfSteps - 1.0)));
    }


    /**
     * Values 1 to 5 pass through, 6 becomes 101, 7 becomes 102, and any other value, including 0,
     * becomes 0.
     */
    public static int toCameraValue(int value) {
        switch (value) {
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
            case 6:
                return 101;
            case 7:
                return 102;
        }
        return 0;
    }

    /**
     * Unboxes like describeAfState. The default sits before case 101 in the source, but a switch
     * matches by value, so 101 still gets its own label.
     */
    public static String describeFocusMode(Integer value) {
        switch (value) {
            case 0:
                return "INACTIVE(" + value + ")";
            case 1:
                return "PASSIVE_SCAN(" + value + ")";
            case 2:
                return "PASSIVE_FOCUSED(" + value + ")";
            case 3:
                return "ACTIVE_SCAN(" + value + ")";
            case 4:
                return "FOCUSED_LOCKED(" + value + ")";
            case 5:
                return "NOT_FOCUSED_LOCKED(" + value + ")";
            case 6:
                return "PASSIVE_UNFOCUSED(" + value + ")";
            default:
                return "(" + value + ")";
            case 101:
                return "FIXED_FOCUS_INACTIVE(" + value + ")";
        }
    }

    public static int getTintMode(int mode) {
        // Mode 1 yields 0 when the pro white-balance tint feature is present, and 101 otherwise.
        // Every other mode yields 1.
        return mode == 1 ? (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) ? 0 : 101) : 1;
    }

    /**
     * Turns index n in 1..6 into the single bit 1 << (n-1); for example 3 gives 4. Out-of-range
     * indexes give 0, meaning no bit.
     */
    public static int toFlagBits(int index) {
        switch (index) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 8;
            case 5:
                return 16;
            case 6:
                return 32;
        }
        return 0;
    }

    /**
     * The nested switches together pass through 0–5, 10–15 and 98–101. Values 6–9 and any unlisted
     * value collapse to 10.
     */
    public static int normalizeValue(int effectType) {
        switch (effectType) {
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
            case 6:
            case 7:
            case 8:
            case 9:
                return 10;
            case 10:
                return 10;
            default:
                switch (effectType) {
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
                    default:
                        switch (effectType) {
                            case 98:
                                return 98;
                            case 99:
                                return 99;
                            case 100:
                                return 100;
                            case 101:
                                return 101;
                            default:
                                break;
                        }
                }
                return 10;
        }
    }

    public static int toSelfieToneMode(int value) {
        // The V3 feature is checked before V2, so a device reporting both uses the V3 mapping,
        // where 1 becomes 3.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            if (value != 1) {
                return 0;
            } else {
                return 3;
            }
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            if (value != 1) {
                return 0;
            } else {
                return 1;
            }
        }
        // Without either feature, 1 gives 1, 3 gives 2 and anything else gives 0.
        if (value != 1) {
            if (value != 3) {
                return 0;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Returns nanoseconds per frame. When limited, this is one second divided by the camera's
     * maximum fps, so 60 fps gives 16666666 after integer division. Otherwise it is the fixed 30
     * fps duration.
     */
    public static long getFrameDuration(int cameraId, boolean preventFrameRate) {
        if (preventFrameRate) {
            return 1000000000L / Resolution.getResolution(cameraId).getMaxFps();
        } else
            return 33333333;

    }
}
