/*
 * Answers capability queries for dual recording V2 with constants, a camera-id test and one
 * feature flag. It also names the two settings keys, main lens then sub lens, that hold its custom
 * multi-camera ids, and it resolves camera ids under the V2 command. Torch is limited to camera id
 * 0, and switching facing while recording follows a config flag.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Arrays;
import java.util.List;

/**
 * Capabilities of dual recording V2. Unlike BraraTixFeature, it supports snapshots while
 * recording and reports no zoom for any camera.
 */
public class BraraTixV2Feature implements ShootingModeFeature {
    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isRecordingSnapshotSupported() {
        return true;
    }

    @Override
    public boolean isPriveZaSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isAeAfLockSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int cameraId) {
        return true;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int cameraId) {
        // Id 0 gets VIDEO_TORCH. Every other id, for example 1, gets NOT_SUPPORTED.
        if (cameraId == 0) {
            return ShootingModeFeature.SupportedFlashType.VIDEO_TORCH;
        }
        else {
            return ShootingModeFeature.SupportedFlashType.NOT_SUPPORTED;
        }
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int cameraId) {
        return ShootingModeFeature.SupportedFaceDetectionType.HW;
    }

    @Override
    public ZoomType getSupportedZoomType(int cameraId) {
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public List<CameraSettings.Key> getCustomMultiCameraIdKey() {
        // Arrays.asList returns a fixed-size list, so callers can replace elements, but add or
        // remove throws UnsupportedOperationException. Main lens comes first, sub lens second.
        return Arrays.asList(
                CameraSettings.Key.DUAL_RECORDING_MAIN_LENS,
                CameraSettings.Key.DUAL_RECORDING_SUB_LENS
        );
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        // The flag is read on every call rather than cached in this object.
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
    }

    @Override
    public CameraId getCameraId(int facing, int sensorId, boolean useMultiCamera) {
        // Resolves ids under the V2 shooting mode command, not the one BraraTixFeature uses.
        return CameraShootingMode.getCameraId(
                CommandId.SHOOTING_MODE_DUAL_RECORDING_V2,
                facing,
                sensorId,
                useMultiCamera
        );
    }
}
