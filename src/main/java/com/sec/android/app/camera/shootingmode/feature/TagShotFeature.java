/*
 * Supplies the capability answers of the tag shot shooting mode through ShootingModeFeature. Its
 * answers match those of SportsFeature method for method. Only the CommandId used to look up
 * default camera ids, SHOOTING_MODE_TAG_SHOT, differs. Every method but two returns a literal:
 * isZoomSupported tests the cameraId, and getDefaultCameraId fetches the front or back id from
 * CameraShootingMode. No state is kept, so answers do not vary with call order. Pictures and
 * post-processed pictures are allowed, while recording, burst, flash, bokeh, filters and face
 * detection are refused.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.hardware.camera2.CameraCharacteristics;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Map;

class TagShotFeature implements ShootingModeFeature {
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
        return true;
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
        return (lensFacing == CameraCharacteristics.LENS_FACING_BACK) ? CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_TAG_SHOT).mBackCameraId
                : CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_TAG_SHOT).mFrontCameraId;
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
        return false;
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
        return false;
    }

    @Override
    public boolean isMotionPhotoSupported() {
        return false;
    }
}
