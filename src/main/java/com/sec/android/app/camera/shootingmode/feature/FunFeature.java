/*
 * Answers capability queries for a mode that supports both pictures and recording. Several answers
 * combine a facing or camera-id test with feature flags, while the lite flag switches off live HDR
 * and low-light detection. Camera ids resolve under the fun command.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

class FunFeature implements ShootingModeFeature {
    public FunFeature() {}

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isAngleChangeSupported(int facing) {
        // Facing 1 needs either the dynamic-FOV flag or the sensor-crop flag. Facing 0 gives false
        // even when both flags are on.
        return (facing == 1 &&
                (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
                        || ConfigHolder.isEnabled(CameraFeature.SUPPORT_SENSOR_CROP)));
    }

    @Override
    public boolean isTouchAeSupported(int facing) {
        return true;
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int cameraId) {
        return ShootingModeFeature.SupportedTouchEvType.NOT_SUPPORTED;
    }

    @Override
    public boolean isLiveHdrSupported(int cameraId) {
        // This answer and the low-light answer below are both the negation of the lite flag, so
        // enabling that flag turns both off together.
        return !ConfigHolder.isEnabled(CameraFeature.SUPPORT_FUN_MODE_LITE);
    }

    @Override
    public boolean isLowLightDetectionSupported(int cameraId) {
        return !ConfigHolder.isEnabled(CameraFeature.SUPPORT_FUN_MODE_LITE);
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isZoomBarSupported(int facing) {
        // Facing 0 needs either the seamless-zoom flag or the wide-camera flag. Facing 1 always
        // gives false.
        return (facing == 0
                && (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                        || ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)));
    }

    @Override
    public ZoomType getSupportedZoomType(int cameraId) {
        // Id 0 always gets NORMAL. Any other id gets NORMAL only when the dynamic-FOV flag is on,
        // the same flag that enables angle change above, and NOT_SUPPORTED otherwise.
        if (cameraId == 0
                || ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)) {
            return ZoomType.NORMAL;
        }
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int cameraId) {
        return ShootingModeFeature.SupportedFaceDetectionType.HW;
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public CameraId getCameraId(int facing, int sensorId, boolean useMultiCamera) {
        return CameraShootingMode.getCameraId(
                CommandId.SHOOTING_MODE_FUN,
                facing,
                sensorId,
                useMultiCamera
        );
    }
}
