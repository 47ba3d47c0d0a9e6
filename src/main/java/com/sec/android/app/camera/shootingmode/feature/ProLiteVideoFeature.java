/*
 * Answers capability queries for the pro-lite video shooting mode, marked as a recording mode with
 * a fixed media recorder profile. Most answers are constants, and no method depends on the facing
 * argument. Only AF-while-recording reads a ConfigHolder flag, the same one the pro video mode
 * reads. Queries not overridden fall back to the interface default.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ProLiteVideoFeature implements ShootingModeFeature {
    public ProLiteVideoFeature() {}

    @Override
    public CameraId getCameraId(int lensFacing, int physicalCameraId, boolean cameraSwitch) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, lensFacing, physicalCameraId, cameraSwitch);
    }

    /**
     * Each call returns a fresh, read-only, single-entry map, so a caller's put throws. The
     * recordingMode value matches ProVideoFeature's.
     */
    @Override
    public Map getMediaRecorderProfile(int videoStorageType) {
        return Collections.unmodifiableMap(new HashMap() {{
            put("recordingMode", 16);
        }});
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    /**
     * Reads the same pro-video touch AF/AE flag as ProVideoFeature, so one flag controls both
     * modes.
     */
    @Override
    public boolean isAfOnlyWhileRecordingSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE);
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int facing) {
        return SupportedFaceDetectionType.HW;
    }

    /**
     * The torch is reported for every facing, whereas ProVideoFeature limits it to facing 0.
     */
    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        return SupportedFlashType.VIDEO_TORCH;
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return SupportedTouchEvType.NOT_SUPPORTED;
    }


    @Override
    public boolean isDivideAeAfSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int facing) {
        return true;
    }

    /**
     * Returns true for every facing value.
     */
    @Override
    public boolean isPriveZaSupported(int facing) {
        return true;
    }

    @Override
    public boolean isRecordingSnapshotSupported() {
        return true;
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isUsbStorageSupported() {
        return true;
    }
}
