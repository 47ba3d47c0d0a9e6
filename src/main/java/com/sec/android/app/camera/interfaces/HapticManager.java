/*
 * Declares haptic feedback ids for camera events, plus start, stop and playHaptic(id). Some names
 * share a value (1 and 49), so playHaptic cannot tell those names apart.
 */
package com.sec.android.app.camera.interfaces;

public interface HapticManager {
    int HAPTIC_SHOOTING_MODE_TAP_AND_HOLD = 1;
    int HAPTIC_CAMERA_SHUTTER_MID = 1;
    int HAPTIC_CAMERA_SHUTTER = 37;
    int HAPTIC_SLIDER = 41;
    int HAPTIC_QR_CODE_DETECTED = 44;
    int HAPTIC_CAMERA_LIST_SCROLLING = 49;
    int HAPTIC_CAMERA_SHUTTER_CALLBACK = 48;
    int HAPTIC_ZOOM_SLIDER_LARGE_TICK = 49;
    int HAPTIC_VIDEO_RECORD = 38;
    int HAPTIC_CAMERA_QUICK_SETTING_STABILIZATION = 54;
    int HAPTIC_CAMERA_QUICK_SETTING_MOTION_PHOTO = 55;

    void playHaptic(int hapticId);

    void start();

    void stop();
}
