/*
 * Answers the capability queries for the anti-fog shooting mode. Every method returns a fixed
 * answer that ignores its deviceId, except getDefaultCameraId, which looks up the mode's camera
 * ids in CameraShootingMode. Still pictures, post-processed pictures, touch autofocus and touch
 * exposure are enabled. So are external memory and the floating camera button. Zoom, burst,
 * recording, filters, beauty face, HDR, face detection, flash and bokeh are all reported as
 * unsupported. The preview-resolution and recorder-profile queries return null.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.content.pm.ActivityInfo;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Map;

class AntiFogFeature implements ShootingModeFeature{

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

    /**
     * Touch autofocus and touch exposure are enabled for every device, while touch EV, the next
     * query but one, stays off.
     */
    @Override
    public boolean isTouchAfSupported(int deviceId) {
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

    /**
     * All three zoom queries in this class return false, so no zoom path is offered on any device.
     */
    @Override
    public boolean isZoomSupported(int deviceId){
        return false;
    }

    @Override
    public boolean isZoomBarSupported(int deviceId){
        return false;
    }

    @Override
    public boolean isOneHandZoomSupported(int deviceId) {
        return false;
    }

    /**
     * Recording, recording snapshots and recording-mode status are all false, making this a
     * still-only mode.
     */
    @Override
    public boolean isRecordingSupported() {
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

    /**
     * Returns null whatever minResolution and deviceId are, so this class supplies no preview size
     * of its own.
     */
    @Override
    public Resolution getPreviewResolution(Resolution minResolution, int deviceId) {
        return null;
    }

    /**
     * The raw Map type returns null, so there is no recorder profile for this still-only mode.
     */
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
        // SCREEN_ORIENTATION_UNSPECIFIED fixes no orientation for content in this mode.
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    @Override
    public SupportedBokehEffectType getSupportedBokehEffectType() {
        return SupportedBokehEffectType.NOT_SUPPORTED;
    }

    @Override
    public boolean isUsingMultipleCameraId(int cameraId){
        return false;
    }

    @Override
    public int getDefaultCameraId(int cameraId){
        // The mode's info entry is looked up under SHOOTING_MODE_ANTI_FOG. A cameraId of 1 returns
        // its mBackCameraId; any other value, such as 0, returns mFrontCameraId.
        return (cameraId == 1) ? CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_ANTI_FOG).mBackCameraId : CameraShootingMode.getInfo(CommandId.SHOOTING_MODE_ANTI_FOG).mFrontCameraId;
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
