/*
 * Plays a few camera feedback effects through the system Vibrator, translating each HAPTIC_*
 * constant into a platform effect id. The vibrator is fetched once in the constructor; if that
 * lookup fails, or after closeHaptic, playHaptic and stopHaptic do nothing.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.os.Vibrator;
import android.os.Vibrator.MagnitudeTypes;

public class HapticFeedbackUtils {
    public static final int HAPTIC_CAMERA_SHUTTER = 0;
    public static final int HAPTIC_CAMERA_SHUTTER_MID = 1;
    public static final int HAPTIC_WIDE_SELFIE_BOUNDARY = 2;
    public static final int HAPTIC_WIDE_SELFIE_WARNING = 3;
    public static final int HAPTIC_REAR_SELFIE_FOCUS = 4;
    Vibrator mVibrator = null;
    
    public HapticFeedbackUtils(Context context) {
        initHaptic(context);
    }

    /**
     * An exception from the lookup is printed and swallowed, leaving mVibrator null.
     */
    private void initHaptic(Context context){
        try {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }    

    // Maps a feedback type to a vibrator effect id, -1 if there is none
    private static int getHapticType(int type) {
        int hapticType = -1;
        // Shutter and mid-shutter share one id, boundary and rear-selfie focus another; inputs
        // outside 0..4 keep -1.
        switch(type) {
            case HAPTIC_CAMERA_SHUTTER_MID:
            case HAPTIC_CAMERA_SHUTTER:
                hapticType = 50028;
                break;
            case HAPTIC_WIDE_SELFIE_BOUNDARY:
            case HAPTIC_REAR_SELFIE_FOCUS:
                hapticType = 50026;
                break;
            case HAPTIC_WIDE_SELFIE_WARNING:
                hapticType = 50029;
                break;
        }
        return hapticType;
    }

    /**
     * Vibrates only if a vibrator exists, isEnableIntensity reports true and the type maps to an
     * id; unknown types are ignored.
     */
    public void playHaptic(int hapticFeedbackType) {
        if(mVibrator != null) {
            if(mVibrator.isEnableIntensity()) {
                int type = getHapticType(hapticFeedbackType);
                if(type != -1) {
                    mVibrator.vibrate(type, -1, null, MagnitudeTypes.TouchMagnitude);
                }
            }
        }
    }

    public void stopHaptic() {
        if(mVibrator != null) {
            if(mVibrator.isEnableIntensity()) {
                if(mVibrator != null) {
                    mVibrator.cancel();
                }
            }
        }
    }

    /**
     * Nothing in this class fetches the vibrator again afterwards.
     */
    public void closeHaptic() {
        if(mVibrator != null) {
            mVibrator = null;
        }
    }
}
