/*
 * Answers capability queries for the pro-lite photo shooting mode, with no fields or shared state.
 * It reports picture taking and recording snapshot, but not recording, burst capture or bokeh. No
 * method here branches on the facing argument. Flash and high resolution follow ConfigHolder flags
 * read on each call, and the rest are constants.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

class ProLiteFeature implements ShootingModeFeature {
    public ProLiteFeature() {}

    @Override
    public CameraId getCameraId(int lensFacing, int physicalCameraId, boolean cameraSwitch) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_PRO_LITE, lensFacing, physicalCameraId, cameraSwitch);
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.NOT_SUPPORTED;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.HW;
    }

    /**
     * Photo flash depends only on the camera-flash flag; without it, every facing reports
     * NOT_SUPPORTED.
     */
    @Override
    public SupportedFlashType getSupportedFlashType(final int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_FLASH) ? SupportedFlashType.PHOTO_FLASH :
                SupportedFlashType.NOT_SUPPORTED;
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return SupportedTouchEvType.NOT_SUPPORTED;
    }

    /**
     * Burst capture is off for every facing.
     */
    @Override
    public boolean isBurstCaptureSupported(int lensFacing) {
        return false;
    }

    @Override
    public boolean isDivideAeAfSupported(int lensFacing) {
        return true;
    }

    /**
     * Reports that AE lock is not required, alongside isDivideAeAfSupported reporting true.
     */
    @Override
    public boolean isAeLockRequired(int lensFacing) {
        return false;
    }

    @Override
    public boolean isFloatingShutterButtonSupported() {
        return true;
    }

    /**
     * Reads the pro-lite flag with no facing check, so every facing gets the same answer;
     * ProFeature, by contrast, also requires facing 0.
     */
    @Override
    public boolean isHighResolutionSupported(int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION);
    }

    @Override
    public boolean isTouchAeSupported(int facing) {
        return true;
    }

    @Override
    public boolean isRecordingSnapshotSupported() {
        return true;
    }

    @Override
    public boolean isRecordingSupported() {
        return false;
    }
}
