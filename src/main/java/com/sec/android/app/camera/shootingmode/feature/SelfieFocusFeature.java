/*
 * Lists the capabilities of the Selfie Focus mode, a single-bokeh photo mode. Only getCameraId
 * reads facingInfo, passing it to CameraShootingMode with the Selfie Focus command id, so every
 * other answer is the same for any facing value. Flags come from Feature.get, and the remaining
 * answers are constants.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

class SelfieFocusFeature implements ShootingModeFeature {
    @Override
    public int getCameraId(int facingInfo, int recordingMode) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_SELFIE_FOCUS,
                facingInfo, recordingMode);
    }

    @Override
    public boolean isBeautyFaceSupported(int facingInfo) {
        return Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY);
    }

    @Override
    public ShootingModeFeature.SupportedFaceDetectionType getSupportedFaceDetectionMode(
            int facingInfo) {
        // Unlike the Live Focus photo and video modes, which return HW here, this mode asks for
        // BOTH detection types.
        return ShootingModeFeature.SupportedFaceDetectionType.BOTH;
    }

    @Override
    public boolean isZoomSupported(int facingInfo) {
        // Zoom and isAngleChangeSupported test the identical pair of flags, so they always agree.
        // Changing one without the other would let zoom and angle change drift apart.
        return Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT) &&
                Feature.get(BooleanTag.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV);
    }

    @Override
    public boolean isTouchAeSupported(int facingInfo) {
        return true;
    }

    @Override
    public ShootingModeFeature.SupportedFlashType getSupportedFlashType(int facingInfo) {
        return SupportedFlashType.PHOTO_FLASH;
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
    public boolean isLowLightDetectionSupported(int facingInfo) {
        return Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_HDR_CAPTURE);
    }

    @Override
    public boolean isPalmDetectionSupported(int facingInfo) {
        // Palm detection is on for every facing value, whereas Live Focus enables it only for
        // facing 0.
        return true;
    }

    @Override
    public boolean isWatchModeSupported() {
        return true;
    }

    @Override
    public boolean isAngleChangeSupported(int facingInfo) {
        return Feature.get(BooleanTag.SUPPORT_SINGLE_BOKEH_EFFECT) &&
                Feature.get(BooleanTag.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV);
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        // SINGLE_BOKEH here pairs with the single-bokeh flag that gates zoom and angle change
        // above.
        return SupportedBokehEffectType.SINGLE_BOKEH;
    }
}
