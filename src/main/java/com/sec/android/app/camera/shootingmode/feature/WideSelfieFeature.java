/*
 * Reports how the wide selfie shooting mode behaves through the ShootingModeFeature queries. Each
 * method returns a literal except getDefaultCameraId, which reads the ids stored for
 * SHOOTING_MODE_WIDE_SELFIE in CameraShootingMode. No cameraId argument is ever read, so every
 * camera gets the same answers, and with no fields the results never change between calls.
 * Compared with the other three features, it turns off zoom, one-hand zoom, touch AE and
 * post-processed pictures, and it turns on hardware face detection, palm detection and the
 * combined AE/AWB lock. Touch AF and picture capture remain available.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.hardware.camera2.CameraCharacteristics;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Map;

class WideSelfieFeature implements ShootingModeFeature {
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
        return false;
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
        return (lensFacing == CameraCharacteristics.LENS_FACING_BACK) ? CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_WIDE_SELFIE).mBackCameraId
                : CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_WIDE_SELFIE).mFrontCameraId;
    }

    @Override
    public boolean isRecordingSupported() {
        return false;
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
        return false;
    }

    @Override
    public boolean isZoomSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isTouchEvSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isTouchAeSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isHalfShutterSupported(int cameraId) {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported(int cameraId) {
        return false;
    }

    @Override
    public int getFixedOrientationForContent() {
        return -1;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return true;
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
        return true;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int cameraId) {
        return SupportedFaceDetectionType.HW;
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
        return true;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isTakingPostProcessingPictureSupported() {
        return false;
    }

    @Override
    public boolean isPPPSupported() {
        return false;
    }

    @Override
    public boolean isMotionPhotoSupported() {
        return false;
    }
}
