/*
 * Describes a recording mode whose camera ids, preview size and zoom type all come from the
 * hyper-lapse command, config entry and flag. It fixes three media-recorder values, limits palm
 * detection to camera id 1, and ties zoom and torch on id 0 to feature flags. The class is
 * package-private, so only code in this package can create it.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class CalneLiaFeature implements ShootingModeFeature {
    public CalneLiaFeature() {}

    @Override
    public boolean isAeAfLockSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isPalmDetectionSupported(int cameraId) {
        // Only id 1 returns true. Id 0 and every other id return false.
        return cameraId == 1;
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public Map getMediaRecorderProfile(int facing) {
        // The inner braces are an instance initializer of an anonymous HashMap subclass, which
        // fills the entries before the map is wrapped.
        return Collections.unmodifiableMap(((Map) new HashMap() {{
                    // Values are boxed Integers, and the raw Map type leaves key and value types
                    // unchecked for callers.
                    put("recordingMode", 5);
                    put("recordingAudioDisable", 1);
                    put("recordingFps", 30);
                }
            }));
    }

    @Override
    public boolean isUsbStorageSupported() {
        return true;
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return true;
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int cameraId) {
        return ShootingModeFeature.SupportedTouchEvType.PREVIEW_ONLY;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int cameraId) {
        return ShootingModeFeature.SupportedFaceDetectionType.HW;
    }

    @Override
    public ZoomType getSupportedZoomType(int cameraId) {
        if (cameraId == 0) {
            // For id 0 the result is HYPER_LAPSE when the seamless-zoom flag is on and NORMAL when
            // it is off. Every other id gets NOT_SUPPORTED, whatever the flag says.
            return ConfigHolder.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) ?
                    ZoomType.HYPER_LAPSE : ZoomType.NORMAL;
        }
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int cameraId) {
        // Torch needs both id 0 and the camera-flash flag. If either is missing, the result is
        // NOT_SUPPORTED.
        if (cameraId == 0 &&
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            return ShootingModeFeature.SupportedFlashType.VIDEO_TORCH;
        }
        else {
            return ShootingModeFeature.SupportedFlashType.NOT_SUPPORTED;
        }
    }

    @Override
    public Resolution getPreviewResolution(int facing, Resolution sensorResolution) {
        // Ignores facing and sensorResolution. The size comes only from the hyper-lapse config
        // entry.
        return Resolution.getResolution(
                CameraShootingMode.getPreviewSize(
                        ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE)
                )
        );
    }

    @Override
    public CameraId getCameraId(int facing, int sensorId, boolean useMultiCamera) {
        return CameraShootingMode.getCameraId(
                CommandId.SHOOTING_MODE_HYPER_LAPSE,
                facing,
                sensorId,
                useMultiCamera
        );
    }
}
