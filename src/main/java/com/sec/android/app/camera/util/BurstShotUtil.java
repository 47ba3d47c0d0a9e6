/*
 * Decides whether the hold-camera-button action can run and, if it cannot, which message explains
 * why. getBurstShotRestrictionToastString returns a localized reason string built from the current
 * settings, or null when nothing blocks the shot. isBurstShotAvailable gates the feature on call
 * state, window mode and the hold setting. Both methods read a CameraSettings passed in by the
 * caller and keep no state of their own.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;

public class BurstShotUtil {
    private static final String TAG = "BurstShotUtil";

    private BurstShotUtil() {
    }

    public static String getBurstShotRestrictionToastString(Context context, CameraSettings cameraSettings,
                                                             int maxBurstCount) {
        // A setting value of 1 runs the burst-shot checks and 2 runs the GIF checks; any other
        // value returns null. The first failing check wins, in the order filter, resolution,
        // storage, then the burst count (burst only).
        switch (cameraSettings.get(CameraSettings.Key.HOLD_CAMERA_BUTTON_TO)) {
            case 1:
                if (cameraSettings.get(CameraSettings.Key.PHOTO_FILTER) != 0) {
                    return context.getString(R.string.cannot_take_burst_shot_while_effect_is_applied);
                }
                CameraSettings.Key resolutionKey = CameraSettings.Key.CAMERA_RESOLUTION;
                if (CameraResolution.isHighResolution(cameraSettings.get(resolutionKey))) {
                    // The message embeds the resolution in megapixels, rounded to the nearest
                    // whole number, so 11.9 is shown as 12.
                    return context.getString(
                            R.string.cannot_take_burst_shot_in_super_resolution,
                            Math.round(Util.getMegaPixelSize(Resolution.getResolution(
                                    cameraSettings.get(resolutionKey)))));
                }
                if (StorageUtils.getCachedStorageStatus(0) != 0) {
                    return context.getString(R.string.not_enough_space_in_internal_storage_for_burst_shot);
                }
                // The zero-count test comes last, so a filter, resolution or storage message takes
                // priority over it.
                if (maxBurstCount == 0) {
                    return context.getString(R.string.burst_shots_not_supported);
                }
                return null;
            case 2:
                if (cameraSettings.get(CameraSettings.Key.PHOTO_FILTER) != 0) {
                    return context.getString(R.string.cannot_create_gif_while_effect_is_applied);
                }
                CameraSettings.Key key = CameraSettings.Key.CAMERA_RESOLUTION;
                if (CameraResolution.isHighResolution(cameraSettings.get(key))) {
                    return context.getString(
                            R.string.cannot_create_gif_in_super_resolution,
                            Math.round(Util.getMegaPixelSize(Resolution.getResolution(
                                    cameraSettings.get(key)))));
                }
                if (StorageUtils.getCachedStorageStatus(0) != 0) {
                    return context.getString(R.string.cannot_take_gif_because_internal_storage_full);
                }
                return null;
            default:
                return null;
        }
    }

    public static boolean isBurstShotAvailable(Context context, CameraSettings cameraSettings) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager skips the video-call check instead of blocking the feature.
        if (telephonyManager != null && telephonyManager.semIsVideoCall()) {
            Log.w(TAG, "BurstShot is not available - VTCallOngoing is true.");
            return false;
        }
        if (cameraSettings.isResizableMode() || cameraSettings.isAttachMode()) {
            return false;
        }
        // Zero means the hold action is off; both 1 (burst) and 2 (GIF) count as available.
        return cameraSettings.get(CameraSettings.Key.HOLD_CAMERA_BUTTON_TO) != 0;
    }
}
