/*
 * Answers the capability queries for the rear-focus-lite shooting mode, which captures stills with
 * a single-camera bokeh effect. Live HDR and low-light detection both follow the build flag
 * Feature.SUPPORT_LIVE_FOCUS_HDR_CAPTURE. Flash and the default camera id depend on the id passed
 * in. Every other answer is a constant. Enabled are touch autofocus, beauty face, one-hand zoom,
 * recording snapshots, PPP, external memory, software face detection and the floating camera
 * button. Preview-resolution and recorder-profile queries return null.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.content.pm.ActivityInfo;

import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Map;

class RearFocusLiteFeature implements ShootingModeFeature {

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
        // Touch autofocus is enabled, while touch exposure and touch EV stay off.
        return true;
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
        return false;
    }

    @Override
    public boolean isBeautyFaceSupported(int deviceId) {
        // Beauty face is enabled for every deviceId, while filters are not.
        return true;
    }

    @Override
    public boolean isZoomSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isOneHandZoomSupported(int deviceId){
        // One-hand zoom is true while isZoomSupported and the zoom bar are false.
        return true;
    }

    @Override
    public boolean isZoomBarSupported(int deviceId) {
        return false;
    }

    @Override
    public boolean isRecordingSupported() {
        return false;
    }

    @Override
    public boolean isRecordingSnapshotSupported() {
        // Snapshots answer true even though isRecordingSupported and isRecordingMode answer false.
        return true;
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
        // Live HDR and low-light detection, in the next method, read the same flag, so they are
        // always on or off together.
        return Feature.SUPPORT_LIVE_FOCUS_HDR_CAPTURE;
    }

    @Override
    public boolean isLowLightDetectionSupported(int deviceId) {
        return Feature.SUPPORT_LIVE_FOCUS_HDR_CAPTURE;
    }

    @Override
    public boolean isPPPSupported() {
        // PPP is reported as supported here, whatever the device.
        return true;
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
    public Map<String, Integer> getMediaRecorderProfile() {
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
        // SINGLE_BOKEH is the bokeh type reported for this mode.
        return SupportedBokehEffectType.SINGLE_BOKEH;
    }

    @Override
    public boolean isUsingMultipleCameraId(int cameraId) {
        return false;
    }

    @Override
    public int getDefaultCameraId(int cameraId){
        // The mode's info entry is looked up under SHOOTING_MODE_REAR_FOCUS_LITE. A cameraId of 1
        // returns its mBackCameraId; any other value, such as 0, returns mFrontCameraId.
        return (cameraId == 1) ? CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_REAR_FOCUS_LITE).mBackCameraId : CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_REAR_FOCUS_LITE).mFrontCameraId;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return true;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int deviceId) {
        // Face detection is reported as the software type for every deviceId.
        return SupportedFaceDetectionType.SW;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int deviceId) {
        // A deviceId of 1 gets NOT_SUPPORTED; 0 or any other value gets PHOTO_FLASH.
        return (deviceId == 1) ? SupportedFlashType.NOT_SUPPORTED : SupportedFlashType.PHOTO_FLASH;
    }
}
