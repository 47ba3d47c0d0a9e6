/*
 * Answers the capability queries for the aqua-scene shooting mode. Three answers depend on their
 * input. isZoomSupported is true only for deviceId 1. getDefaultCameraId picks the back or front
 * id from CameraShootingMode. Every other query returns a constant. Still and post-processed
 * pictures, filters, one-hand zoom, external memory and the floating camera button are enabled.
 * Touch autofocus and exposure, recording, bokeh, face detection and flash are not. The
 * preview-resolution and recorder-profile queries return null.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.content.pm.ActivityInfo;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Map;

class AquaFeature implements ShootingModeFeature{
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
        // Touch autofocus, touch exposure and touch EV are all false here, so a tap sets neither
        // focus nor exposure.
        return false;
    }

    @Override
    public boolean isTouchAeSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isTouchEvSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isFilterSupported(int deviceId) {
        // Filters are enabled for every deviceId, unlike beauty face in the next method.
        return true;
    }

    @Override
    public boolean isBeautyFaceSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isZoomSupported(int deviceId) {
        // A deviceId of 1 returns true; 0 or any other value returns false.
        return (deviceId == 1);
    }

    @Override
    public boolean isOneHandZoomSupported(int deviceId) {
        // One-hand zoom answers true for every deviceId, without checking isZoomSupported; the
        // zoom bar answers false for all.
        return true;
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

    /**
     * None of the AE, AF or AWB lock queries asks for a lock in this mode.
     */
    @Override
    public boolean isAeLockRequired(int deviceId) {
        return false;
    }

    @Override
    public boolean isSingleAfRequired(int deviceId) {
        return false;
    }

    @Override
    public boolean isAwbLockRequired(int deviceId){
        return false;
    }

    @Override
    public boolean isAeAwbLockRequired(int deviceId){
        return false;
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
        return false;
    }

    @Override
    public Resolution getPreviewResolution(Resolution minResolution, int deviceId) {
        // Returns null whatever minResolution and deviceId are, so this class supplies no preview
        // size of its own.
        return null;
    }

    @Override
    public Map getMediaRecorderProfile() {
        // No recorder profile is given, which matches recording being off.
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
        // No orientation is fixed for content in this mode.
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
        // The mode's info entry is looked up under SHOOTING_MODE_AQUA_SCENE. A cameraId of 1
        // returns its mBackCameraId; any other value, such as 0, returns mFrontCameraId.
        return (cameraId == 1) ? CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_AQUA_SCENE).mBackCameraId : CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_AQUA_SCENE).mFrontCameraId;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return true;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int deviceId) {
        // Face detection and flash both report NOT_SUPPORTED for every deviceId.
        return SupportedFaceDetectionType.NOT_SUPPORTED;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int deviceId) {
        return SupportedFlashType.NOT_SUPPORTED;
    }
}
