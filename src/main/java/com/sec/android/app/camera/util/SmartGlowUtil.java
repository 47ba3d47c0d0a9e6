/*
 * Maps a small set of direction codes to four-slot LED colour and timing arrays and pushes them to
 * the platform power service, gated by global settings and by in-process flags. Callers set the
 * low-battery and capture flags through their setters, and setSmartGlowPattern reads both, plus
 * the ml_status setting, before sending anything. The PowerManager handle is fetched lazily by
 * whichever of setSmartGlowPattern or setLedManagerAcquire runs first, and is then shared. The
 * last applied pattern is cached, so repeated requests for the same direction cost no service
 * call. All state is static, so every caller in the process shares it.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.os.Binder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.util.SemLog;

public class SmartGlowUtil {
    private static final String TAG = "SmartGlowUtil";

    public static final int LED_DIRECTION_BOTTOM = 0;
    public static final int LED_DIRECTION_LEFT = 1;
    public static final int LED_DIRECTION_TOP = 2;
    public static final int LED_DIRECTION_RIGHT = 3;
    public static final int LED_DIRECTION_READY = 5;
    public static final int LED_DIRECTION_OFF = 10;
    /**
     * Starts at -10, which matches none of the direction constants, so the first accepted request
     * is always sent to the service. It is only updated when a request passes every gate in
     * setSmartGlowPattern.
     */
    private static int mGlowPattern = -10;
    private static int mLedValue = 4;
    /**
     * Four slots, each 0 or 255, indexed the same way as mOnTime and mOffTime. The getters replace
     * it with fresh arrays rather than editing it in place.
     */
    private static int[] mColour = new int[4];
    private static int[] mOnTime = {500, 500, 500, 500};
    private static int[] mOffTime = {500, 500, 500, 500};
    private static PowerManager mLedManager = null;
    private static boolean mSmartGlowCapturing = false;
    private static boolean mIsBatteryLevelLow = false;
    /**
     * One token for the whole process: every setLedManagerAcquire call passes this same instance,
     * so an acquire and a later release name the same holder.
     */
    private static final Binder mSmartGlowManagerBinder = new Binder();
    public static final String CAMERA_ASSIST_STATUS = "ml_camera_assist";
    public static final String SMART_GLOW_STATUS = "ml_status";

    private SmartGlowUtil() {
    }

    /**
     * READY yields -1, and every other code, including unknown ones, yields 4.
     */
    public static int getLedValueParameter(int gLedPattern) {
        int gLedValue;
        switch (gLedPattern) {
            case LED_DIRECTION_READY:
                gLedValue = -1;
                break;

            case LED_DIRECTION_BOTTOM:
                gLedValue = 4;
                break;
            case LED_DIRECTION_LEFT:
                gLedValue = 4;
                break;
            case LED_DIRECTION_TOP:
                gLedValue = 4;
                break;
            case LED_DIRECTION_RIGHT:
                gLedValue = 4;
                break;
            case LED_DIRECTION_OFF:
            default:
                gLedValue = 4;
                break;
        }
        return gLedValue;
    }

    /**
     * Returns a new array on each call. Each direction lights two neighbouring slots: bottom 0 and
     * 1, right 1 and 2, top 2 and 3, left 3 and 0. READY lights all four, and OFF or any unknown
     * code lights none.
     */
    public static int[] getLedColourParameters(int gLedPattern) {
        int[] gColour = {0, 0, 0, 0};

        switch (gLedPattern) {
            case LED_DIRECTION_READY:
                gColour[0] = 255;
                gColour[1] = 255;
                gColour[2] = 255;
                gColour[3] = 255;
                break;
            case LED_DIRECTION_BOTTOM:
                gColour[0] = 255;
                gColour[1] = 255;
                gColour[2] = 0;
                gColour[3] = 0;
                break;

            case LED_DIRECTION_LEFT:
                gColour[0] = 255;
                gColour[1] = 0;
                gColour[2] = 0;
                gColour[3] = 255;
                break;

            case LED_DIRECTION_TOP:
                gColour[0] = 0;
                gColour[1] = 0;
                gColour[2] = 255;
                gColour[3] = 255;
                break;

            case LED_DIRECTION_RIGHT:
                gColour[0] = 0;
                gColour[1] = 255;
                gColour[2] = 255;
                gColour[3] = 0;
                break;

            case LED_DIRECTION_OFF:
            default:
                gColour[0] = 0;
                gColour[1] = 0;
                gColour[2] = 0;
                gColour[3] = 0;
                break;
        }
        return gColour;
    }

    /**
     * Mirrors the colour table: a slot gets 500 exactly where getLedColourParameters gives 255,
     * and 0 elsewhere. For example, LEFT returns {500, 0, 0, 500}.
     */
    public static int[] getLedOnTimeParameters(int gLedPattern) {
        int[] gOnTime = {0, 0, 0, 0};
        switch (gLedPattern) {
            case LED_DIRECTION_READY:
                gOnTime[0] = 500;
                gOnTime[1] = 500;
                gOnTime[2] = 500;
                gOnTime[3] = 500;
                break;
            case LED_DIRECTION_BOTTOM:
                gOnTime[0] = 500;
                gOnTime[1] = 500;
                gOnTime[2] = 0;
                gOnTime[3] = 0;
                break;

            case LED_DIRECTION_LEFT:
                gOnTime[0] = 500;
                gOnTime[1] = 0;
                gOnTime[2] = 0;
                gOnTime[3] = 500;
                break;

            case LED_DIRECTION_TOP:
                gOnTime[0] = 0;
                gOnTime[1] = 0;
                gOnTime[2] = 500;
                gOnTime[3] = 500;
                break;

            case LED_DIRECTION_RIGHT:
                gOnTime[0] = 0;
                gOnTime[1] = 500;
                gOnTime[2] = 500;
                gOnTime[3] = 0;
                break;

            case LED_DIRECTION_OFF:
            default:
                gOnTime[0] = 0;
                gOnTime[1] = 0;
                gOnTime[2] = 0;
                gOnTime[3] = 0;
                break;
        }
        return gOnTime;
    }

    /**
     * Every case, including unknown codes, returns a fresh array of four zeros.
     */
    public static int[] getLedOffTimeParameters(int gLedPattern) {
        int[] gOffTime = {0, 0, 0, 0};
        switch (gLedPattern) {
            case LED_DIRECTION_READY:
            case LED_DIRECTION_BOTTOM:
                gOffTime[0] = 0;
                gOffTime[1] = 0;
                gOffTime[2] = 0;
                gOffTime[3] = 0;
                break;

            case LED_DIRECTION_LEFT:
                gOffTime[0] = 0;
                gOffTime[1] = 0;
                gOffTime[2] = 0;
                gOffTime[3] = 0;

                break;

            case LED_DIRECTION_TOP:
                gOffTime[0] = 0;
                gOffTime[1] = 0;
                gOffTime[2] = 0;
                gOffTime[3] = 0;
                break;

            case LED_DIRECTION_RIGHT:
                gOffTime[0] = 0;
                gOffTime[1] = 0;
                gOffTime[2] = 0;
                gOffTime[3] = 0;
                break;

            case LED_DIRECTION_OFF:
            default:
                gOffTime[0] = 0;
                gOffTime[1] = 0;
                gOffTime[2] = 0;
                gOffTime[3] = 0;
                break;
        }
        return gOffTime;
    }

    /**
     * Checks run in a fixed order, and the first one that fails logs and returns: the ml_status
     * setting, then the low-battery flag, then the capture flag. A rejected request leaves
     * mGlowPattern untouched, so if the same pattern is asked for again once the gates pass, it is
     * still sent.
     */
    public static void setSmartGlowPattern(Context context, int gLedPattern) {
        if (!isRingFlashOn(context)) {
            Log.v(TAG, "Mood light setting is off, led request is ignored!");
        } else if (mIsBatteryLevelLow) {
            Log.v(TAG, "Low battery, led request is ignored!");
        } else if (mSmartGlowCapturing) {
            Log.v(TAG, "CE_DO_CAPTURE, led request is ignored!");
        } else {
            // Fetched lazily here or in setLedManagerAcquire, and whichever runs first stores the
            // handle for both.
            if (mLedManager == null) {
                mLedManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            }
            // If the pattern matches the last one applied, no service call is made. For example,
            // two TOP requests in a row send only once.
            if (mGlowPattern != gLedPattern) {
                // Recorded before the service call, so if that call throws below, a later request
                // for the same pattern is skipped by the check above.
                mGlowPattern = gLedPattern;
                Log.v(TAG, "LED light mGlowPattern: " + mGlowPattern);
                mLedValue = getLedValueParameter(mGlowPattern);
                mColour = getLedColourParameters(mGlowPattern);
                mOnTime = getLedOnTimeParameters(mGlowPattern);
                mOffTime = getLedOffTimeParameters(mGlowPattern);

                try {
                    mLedManager.semSetLedSmartGlowPattern(0, mColour, mOnTime, mOffTime);
                } catch (IllegalArgumentException e) {
                    // Only IllegalArgumentException is caught and logged here, and any other
                    // exception from the service reaches the caller.
                    SemLog.secE(TAG, "setLedSmartGlowPattern : " + e.toString());
                }
            }
        }
    }

    /**
     * While this is true, setSmartGlowPattern ignores every request, so the LED keeps its last
     * pattern until the flag is cleared.
     */
    public static void setSmartGlowCapturing(boolean isCapturing) {
        mSmartGlowCapturing = isCapturing;
    }

    public static boolean isSmartGlowCapturing() {
        return mSmartGlowCapturing;
    }

    /**
     * Unlike setSmartGlowPattern, this skips the setting, battery and capture checks and always
     * calls the service.
     */
    public static void setLedManagerAcquire(Context context, boolean acquire) {
        Log.v(TAG, "setLedManagerAcquire: " + acquire);
        if (mLedManager == null) {
            mLedManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }
        try {
            mLedManager.semSetSmartGlowCameraMode(acquire, mSmartGlowManagerBinder);
        } catch (IllegalArgumentException e) {
            SemLog.secE(TAG, "setLedManagerAcquire : " + e.toString());
        }
    }

    /**
     * Reads ml_status from global settings. A missing entry reads as 0, and only exactly 1 counts
     * as on, so a value such as 2 reads as off.
     */
    public static boolean isRingFlashOn(Context context) {
        int moodLightStatus = Settings.Global.getInt(context.getContentResolver(), SMART_GLOW_STATUS, 0);
        return moodLightStatus == 1;
    }

    /**
     * Returns true only when both ml_status and ml_camera_assist are 1. The assist setting is not
     * read at all when the first one is off.
     */
    public static boolean isCameraAssistOn(Context context) {
        if (!isRingFlashOn(context)) {
            Log.v(TAG, "Mood light setting is off, led request is ignored!");
            return false;
        }

        int cameraAssistStatus = Settings.Global.getInt(context.getContentResolver(), CAMERA_ASSIST_STATUS, 0);
        return cameraAssistStatus == 1;
    }

    /**
     * Only setSmartGlowPattern consults this flag, so setting it does not turn off a pattern
     * already sent.
     */
    public static void setBatterylow(boolean low) {
        mIsBatteryLevelLow = low;
    }

}
