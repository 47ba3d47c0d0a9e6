/*
 * Answers the capability queries for the selective-focus shooting mode. Unlike the other feature
 * classes, it requires single autofocus and an AE/AWB lock. It also reports hardware face
 * detection. Palm detection is true only for deviceId 0, and getDefaultCameraId chooses the back
 * or front id from CameraShootingMode. Every other query returns a constant: still and
 * post-processed pictures, touch autofocus and exposure, external memory and the floating button
 * are on. Zoom, recording, filters, bokeh and flash are off, and preview-resolution and
 * recorder-profile queries return null.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.content.pm.ActivityInfo;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Map;

class SelectiveFocusFeature implements ShootingModeFeature {

    @Override
    public boolean isTakingPictureSupported() {
        // Together with the next method, this enables both plain and post-processed still capture
        // for this mode.
        return true;
    }

    @Override
    public boolean isTakingPostProcessingPictureSupported(){
        return true;
    }

    @Override
    public boolean isBurstCaptureSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isAgifBurstCaptureSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isPriveZaSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isTouchAfSupported(int deviceId) {
        // Touch autofocus and touch exposure are enabled, while touch EV stays off.
        return true;

    }

    @Override
    public boolean isTouchAeSupported(int deviceId) {
        return true;
    }

    @Override
    public boolean isTouchEvSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isFilterSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isBeautyFaceSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isZoomSupported(int deviceId) {
        // All three zoom queries in this class return false, so no zoom path is offered on any
        // device.
        return false;
    }

    @Override
    public boolean isOneHandZoomSupported(int deviceId){
        return false;
    }

    @Override
    public boolean isZoomBarSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isRecordingSupported() {
        // Recording, recording snapshots and recording-mode status are all false, making this a
        // still-only mode.
        return false;
    }

    @Override
    public boolean isRecordingSnapshotSupported() {
        return false;
    }

    @Override
    public boolean isRecordingMode() {
        return false;
    }

    @Override
    public boolean isLevelMeterSupported() {
        return false;
    }

    @Override
    public boolean isHalfShutterSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isAeLockRequired(int deviceId) {
        return false;
    }

    @Override
    public boolean isSingleAfRequired(int deviceId) {
        // Single autofocus is required for every deviceId, though the plain AE lock is not.
        return true;
    }

    @Override
    public boolean isAwbLockRequired(int deviceId){
        return false;
    }

    @Override
    public boolean isAeAwbLockRequired(int deviceId){
        // The combined AE/AWB lock is required, while the separate AWB lock, the method above, is
        // not.
        return true;
    }

    @Override
    public boolean isAeAfLockSupported(int deviceId){
        return false;
    }

    @Override
    public boolean isDivideAeAfSupported(int deviceId){
        return false;
    }

    @Override
    public boolean isLiveHdrSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isPPPSupported() {
        return false;
    }

    @Override
    public boolean isPalmDetectionSupported(int deviceId) {
        // A deviceId of 0 returns true; 1 or any other value returns false.
        return (deviceId == 0);
    }

    @Override
    public Resolution getPreviewResolution(Resolution minResolution, int deviceId) {
        // Returns null whatever minResolution and deviceId are, so this class supplies no preview
        // size of its own.
        return null;
    }

    @Override
    public Map getMediaRecorderProfile() {
        return null;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
    }

    @Override
    public boolean isMotionPhotoSupported() {
        return false;
    }

    @Override
    public boolean isSuperLargeResolutionSupported(int deviceId) {
        return false;
    }

    @Override
    public int getFixedOrientationForContent() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.NOT_SUPPORTED;
    }

    @Override
    public boolean isUsingMultipleCameraId(int cameraId) {
        return false;
    }

    @Override
    public int getDefaultCameraId(int cameraId){
        // The mode's info entry is looked up under SHOOTING_MODE_SELECTIVE_FOCUS. A cameraId of 1
        // returns its mBackCameraId; any other value, such as 0, returns mFrontCameraId.
        return (cameraId == 1) ? CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_SELECTIVE_FOCUS).mBackCameraId : CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_SELECTIVE_FOCUS).mFrontCameraId;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return true;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int deviceId) {
        // Face detection is reported as the hardware type for every deviceId.
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int deviceId) {
        // Flash reports NOT_SUPPORTED for every deviceId.
        return SupportedFlashType.NOT_SUPPORTED;
    }
}
