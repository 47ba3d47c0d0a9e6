/*
 * Answers capability queries for the Live Focus photo mode by mixing constants with Feature.get
 * flag lookups, several of which branch on the facing value. Zoom and angle change share the
 * angle-change-by-zoom flag, and flash and palm detection favour opposite facing values, so these
 * methods should be edited together. Camera selection is handed to CameraShootingMode with the
 * Live Focus command id.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

class LiveFocusFeature implements ShootingModeFeature {
    @Override
    public int getCameraId(int facingInfo, int recordingMode) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_LIVE_FOCUS,
                facingInfo, recordingMode);
    }

    @Override
    public boolean isBeautyFaceSupported(int facingInfo) {
        return Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY);
    }

    @Override
    public ShootingModeFeature.SupportedFaceDetectionType getSupportedFaceDetectionMode(
            int facingInfo) {
        return ShootingModeFeature.SupportedFaceDetectionType.HW;
    }

    @Override
    public boolean isZoomSupported(int facingInfo) {
        // Zoom needs facing 1 and the angle-change-by-zoom flag. The same flag also lets
        // isAngleChangeSupported return true for facing 1 when dual bokeh is on.
        return (facingInfo == 1) &&
                Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM);
    }

    @Override
    public boolean isTouchAeSupported(int facingInfo) {
        return true;
    }

    @Override
    public ShootingModeFeature.SupportedFlashType getSupportedFlashType(int facingInfo) {
        // Facing 1 gets PHOTO_TORCH when the torch-flash flag is set and NOT_SUPPORTED otherwise.
        // Every other facing value, 0 included, gets PHOTO_FLASH.
        return facingInfo == 1 ?
                (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_TORCH_FLASH) ?
                        SupportedFlashType.PHOTO_TORCH : SupportedFlashType.NOT_SUPPORTED) :
                SupportedFlashType.PHOTO_FLASH;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isTakingPostProcessingPictureSupported() {
        return true;
    }

    @Override
    public boolean isReviewSupported() {
        return Feature.get(BooleanTag.SUPPORT_REVIEW);
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return Feature.get(BooleanTag.SUPPORT_FLOATING_CAMERA_BUTTON);
    }

    @Override
    public boolean isLiveHdrSupported(int facingInfo) {
        return true;
    }

    @Override
    public boolean isAeAfLockSupported(int facingInfo) {
        return true;
    }

    @Override
    public boolean isLowLightDetectionSupported(int facingInfo) {
        return Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_HDR_CAPTURE);
    }

    @Override
    public boolean isPalmDetectionSupported(int facingInfo) {
        // Palm detection is on only for facing 0, the reverse of the zoom check above.
        return facingInfo == 0;
    }

    @Override
    public boolean isWatchModeSupported() {
        return true;
    }

    @Override
    public boolean isAngleChangeSupported(int facingInfo) {
        // Dual bokeh support gates everything: without it, the per-facing flags below are never
        // read.
        if (!Feature.get(BooleanTag.SUPPORT_DUAL_BOKEH_EFFECT)) {
            return false;
        }

        // Facing 0 defers to the front-camera dynamic FOV flag. Any other value returns true if
        // either the lens-type-change flag or the angle-change-by-zoom flag is set.
        if (facingInfo == 0) {
            return Feature.get(BooleanTag.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV);
        } else {
            return Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE) ||
                    Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_BACK_CAMERA_ANGLE_CHANGE_BY_ZOOM);
        }
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.DUAL_BOKEH;
    }
}
