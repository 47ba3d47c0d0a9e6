/*
 * Maps camera haptic event codes to vibration pattern values and plays or cancels them through the
 * system vibrator, acting only when the device reports haptic support.
 */
package com.sec.android.app.camera.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.os.Vibrator.SemMagnitudeTypes;

public class HapticFeedback {
    public static final int HAPTIC_CAMERA_SHUTTER = 0;
    public static final int HAPTIC_CAMERA_SHUTTER_MID = 1;
    public static final int HAPTIC_WIDE_SELFIE_BOUNDARY = 2;
    public static final int HAPTIC_WIDE_SELFIE_WARNING = 3;
    public static final int HAPTIC_REAR_SELFIE_FOCUS = 4;
    private HapticFeedback() { }

    /**
     * Looks up the vibrator on each call and does nothing if it is absent, if haptics are
     * unsupported, or if the event code maps to -1.
     */
    @SuppressLint("ServiceCast")
    public static void playHaptic(Context context, int enum_feedback) {

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.semIsHapticSupported()) {
            int feedback = getHapticType(enum_feedback);
            if (feedback != -1) {
                vibrator.semVibrate(feedback, -1, null, SemMagnitudeTypes.TYPE_TOUCH);
            }
        }
    }

    @SuppressLint("ServiceCast")
    public static void stopHaptic(Context context) {

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.semIsHapticSupported()) {
            // Cancel sits behind the same support check as playback, so unsupported devices never
            // receive a cancel call.
            vibrator.cancel();
        }
    }

    /**
     * Several events share one pattern: both shutter codes give 50028, and boundary and rear focus
     * give 50026. Any code outside 0–4 falls through the switch and returns -1, which playHaptic
     * treats as no vibration.
     */
    private static int getHapticType(int enum_feedback) {
        int feedback = -1;
        switch (enum_feedback) {
        case HAPTIC_CAMERA_SHUTTER:
        case HAPTIC_CAMERA_SHUTTER_MID:
            feedback = 50028;
            break;
        case HAPTIC_WIDE_SELFIE_BOUNDARY:
        case HAPTIC_REAR_SELFIE_FOCUS:
            feedback = 50026;
            break;
        case HAPTIC_WIDE_SELFIE_WARNING:
            feedback = 50029;
            break;
        }
        return feedback;
    }
}
