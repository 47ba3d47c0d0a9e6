/*
 * Answers the ShootingModeFeature capability queries for the sticker shooting mode, with each
 * method returning one setting. Most answers are literals. The exceptions are isZoomSupported and
 * isPalmDetectionSupported, which test the passed cameraId; isPPPSupported, which passes on
 * Feature.SUPPORT_TO_USE_PPP; and getDefaultCameraId, which reads the ids stored for
 * SHOOTING_MODE_STICKER in CameraShootingMode. No fields are kept, so results never depend on call
 * order or instance. Unlike the sports mode it answers true for recording, live HDR and low-light
 * detection, while flash, bokeh, filters and face detection stay off.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.hardware.camera2.CameraCharacteristics;

import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Map;

class StickerFeature implements ShootingModeFeature {
    @Override
    public boolean isBurstCaptureSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isAgifBurstCaptureSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isLiveHdrSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isTouchAfSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isZoomBarSupported(int cameraId) {
        return false;
    }

    @Override
    public Map getMediaRecorderProfile() {
        return null;
    }

    @Override
    public boolean isPriveZaSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isFilterSupported(int cameraId) {
        return false;
    }

    @Override
    public Resolution getPreviewResolution(Resolution pictureResolution, int cameraId) {
        return null;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
    }

    @Override
    public boolean isBeautyFaceSupported(int cameraId) {
        return false;
    }

    @Override
    public int getDefaultCameraId(int lensFacing) {
        return (lensFacing == CameraCharacteristics.LENS_FACING_BACK) ? CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_STICKER).mBackCameraId
                : CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_STICKER).mFrontCameraId;
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isRecordingSnapshotSupported() {
        return false;
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.NOT_SUPPORTED;
    }

    @Override
    public boolean isOneHandZoomSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isZoomSupported(int cameraId) {
        // zoom only on the back camera
        return cameraId == 1;
    }

    @Override
    public boolean isTouchEvSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isTouchAeSupported(int cameraId) {
        return true;
    }

    @Override
    public boolean isHalfShutterSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported(int cameraId) {
        return true;
    }

    @Override
    public int getFixedOrientationForContent() {
        return -1;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }

    @Override
    public boolean isRecordingMode() {
        return false;
    }

    @Override
    public boolean isSuperLargeResolutionSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isUsingMultipleCameraId(int cameraId) {
        return false;
    }

    @Override
    public boolean isPalmDetectionSupported(int cameraId) {
        // palm detection only on the front camera
        return (cameraId == 0);
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int cameraId) {
        return SupportedFaceDetectionType.NOT_SUPPORTED;
    }

    @Override
    public boolean isSingleAfRequired(int cameraId) {
        return false;
    }

    @Override
    public boolean isDivideAeAfSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isAeAfLockSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isLevelMeterSupported() {
        return false;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int cameraId) {
        return SupportedFlashType.NOT_SUPPORTED;
    }

    @Override
    public boolean isAeLockRequired(int cameraId) {
        return false;
    }

    @Override
    public boolean isAwbLockRequired(int cameraId) {
        return false;
    }

    @Override
    public boolean isAeAwbLockRequired(int cameraId) {
        return false;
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
    public boolean isPPPSupported() {
        return Feature.SUPPORT_TO_USE_PPP;
    }

    @Override
    public boolean isMotionPhotoSupported() {
        return false;
    }
}
