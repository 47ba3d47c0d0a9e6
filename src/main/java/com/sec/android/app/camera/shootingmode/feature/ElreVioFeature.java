/*
 * Answers the shooting-mode capability queries for this mode, using either fixed values or device
 * flags read through ConfigHolder, and several answers depend on the lens facing argument. Any
 * ShootingModeFeature query not overridden here keeps the interface's default answer, because this
 * concrete class compiles only if the rest are defaults. The provider in this package builds one
 * instance per mode and forwards its own queries to it.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

public class ElreVioFeature implements ShootingModeFeature {

    @Override
    public CameraId getCameraId(int cameraId, int facingVariable, boolean hasAccessory) {
        // The camera id is resolved by the shared CameraShootingMode table, keyed by the
        // single-take command id, rather than by a rule local to this class.
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_SINGLE_TAKE, cameraId, facingVariable, hasAccessory);
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        // Torch is offered only when the multi-camera single-take flag is set and the facing is 0.
        // For example, facing 1 with the flag on still gets NOT_SUPPORTED, and facing 0 with the
        // flag off also gets NOT_SUPPORTED.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) && lensFacing == 0) {
            return SupportedFlashType.VIDEO_TORCH;
        }
        return SupportedFlashType.NOT_SUPPORTED;
    }

    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        // Facing 1 never gets zoom, whatever the flags are. Other facings get physical lens zoom
        // only with multi-camera single-take.
        if (lensFacing == 1) {
            return ZoomType.NOT_SUPPORTED;
        }
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) ? ZoomType.LENS_PHYSICAL : ZoomType.NOT_SUPPORTED;
    }

    @Override
    public boolean isAngleChangeSupported(int lensFacing) {
        // Facing 1 always allows an angle change, even without the multi-camera flag. Other
        // facings depend on that flag alone.
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) || lensFacing == 1;
    }

    @Override
    public boolean isBeautyFaceSupported(int lensFacing) {
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_BEAUTY)) {
            return false;
        }

        // The beauty flag is checked first and vetoes everything else. Once it passes, facing 1
        // always qualifies, and other facings need back video beauty as well.
        return lensFacing == 1 || ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY);
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        // Live HDR is the inverse of the video snapshot flag and ignores the facing, so turning
        // snapshot support on turns live HDR off for every facing.
        return !ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT);
    }

    @Override
    public boolean isLowLightDetectionSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isMediaRecorderRequired() {
        return false;
    }

    @Override
    public boolean isPalmDetectionSupported(int lensFacing) {
        return (lensFacing == 1);
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public boolean isSingleAfRequired(int lensFacing) {
        // Single AF is required exactly when single-take continuous AF is not supported, for any
        // facing.
        return !ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_CONTINUOUS_AF);
    }

    @Override
    public boolean isElreVioPictureSupported() {
        return true;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isWatchSupported() {
        return true;
    }

}
