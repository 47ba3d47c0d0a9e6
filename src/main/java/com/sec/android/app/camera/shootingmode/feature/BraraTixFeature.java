/*
 * Answers each ShootingModeFeature query for the first dual-recording mode with a constant, a
 * camera-id test or a ConfigHolder flag. Camera id 0 is the only id that gets video torch and
 * multi-recording zoom, and it gets a zoom bar when seamless zoom is enabled; other ids get none
 * of these. Camera ids and the preview size are both resolved under the dual-recording command and
 * config entry. Queries not overridden here keep the interface's default answers.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

public class BraraTixFeature implements ShootingModeFeature {
    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return true;
    }

    @Override
    public boolean isZoomInMicSupported(int cameraId) {
        // Depends only on the multi-mic zoom-focus flag. The camera id is ignored.
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS);
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int cameraId) {
        // Returns NOT_SUPPORTED for every camera id, independent of the touch-AE answer below.
        return SupportedTouchEvType.NOT_SUPPORTED;
    }

    @Override
    public boolean isTouchAeSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isPriveZaSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isAeAfLockSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int cameraId) {
        return true;
    }

    @Override
    public ShootingModeFeature.SupportedFlashType getSupportedFlashType(int cameraId) {
        // Id 0 gets VIDEO_TORCH. Any other id, for example 1, gets NOT_SUPPORTED.
        if (cameraId == 0) {
            return ShootingModeFeature.SupportedFlashType.VIDEO_TORCH;
        }
        return ShootingModeFeature.SupportedFlashType.NOT_SUPPORTED;
    }

    @Override
    public ZoomType getSupportedZoomType(int cameraId) {
        if (cameraId == 0) {
            return ZoomType.MULTI_RECORDING;
        }
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public ShootingModeFeature.SupportedFaceDetectionType getSupportedFaceDetectionMode(int cameraId) {
        return ShootingModeFeature.SupportedFaceDetectionType.HW;
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
    }

    @Override
    public boolean isZoomBarSupported(int cameraId) {
        // Both conditions are required. Id 0 with seamless zoom disabled gives false, and so does
        // id 1 with it enabled.
        return (cameraId == 0
                && ConfigHolder.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM));
    }

    @Override
    public CameraId getCameraId(int facing, int sensorId, boolean useMultiCamera) {
        // All three arguments are forwarded unchanged, with the mode command fixed to dual
        // recording.
        return CameraShootingMode.getCameraId(
                CommandId.SHOOTING_MODE_DUAL_RECORDING,
                facing,
                sensorId,
                useMultiCamera
        );
    }

    @Override
    public Resolution getPreviewResolution(int facing, Resolution sensorResolution) {
        // Ignores facing and sensorResolution. The size comes only from this mode's configured map
        // value, converted to a Resolution.
        return Resolution.getResolution(
                CameraShootingMode.getPreviewSize(
                        ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING)
                )
        );
    }
}
