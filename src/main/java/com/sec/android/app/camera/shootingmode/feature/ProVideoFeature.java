/*
 * Answers capability queries for the pro video shooting mode, marked as a recording mode with a
 * fixed media recorder profile. Answers fall into three kinds: constants, ConfigHolder flags read
 * on each call, and checks on the facing value. Only facing 0 can get the torch, physical zoom,
 * anamorphic lens and DOF adapter, and only facing 1 gets palm detection. The class has no fields,
 * so calls can come in any order. Queries not overridden take the interface default.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ProVideoFeature implements ShootingModeFeature {
    public ProVideoFeature() {}

    @Override
    public CameraId getCameraId(int lensFacing, int physicalCameraId, boolean cameraSwitch) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_PRO_VIDEO, lensFacing, physicalCameraId, cameraSwitch);
    }

    /**
     * Builds a new unmodifiable single-entry map on each call; the storage type argument does not
     * change it.
     */
    @Override
    public Map getMediaRecorderProfile(int videoStorageType) {
        return Collections.unmodifiableMap(new HashMap() {{
            put("recordingMode", 16);
        }});
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    /**
     * Shares its flag with ProLiteVideoFeature, so both modes switch together.
     */
    @Override
    public boolean isAfOnlyWhileRecordingSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE);
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int facing) {
        return SupportedFaceDetectionType.HW;
    }

    /**
     * Facing 0 gets the video torch; any other value, not only 1, gets NOT_SUPPORTED.
     */
    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        return lensFacing == 0 ? SupportedFlashType.VIDEO_TORCH : SupportedFlashType.NOT_SUPPORTED;
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return SupportedTouchEvType.NOT_SUPPORTED;
    }

    /**
     * Needs both the anamorphic flag and facing 0. The flag is checked first, so it is read for
     * every facing.
     */
    @Override
    public boolean isAnamorphicLensSupported(int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS) && lensFacing == 0;
    }

    @Override
    public boolean isDivideAeAfSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int facing) {
        return true;
    }

    @Override
    public boolean isPriveZaSupported(int facing) {
        return true;
    }

    @Override
    public boolean isRecordingSnapshotSupported() {
        return true;
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    /**
     * Facing 0 switches between physical lenses; every other facing has no zoom.
     */
    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return (lensFacing == 0) ? ZoomType.LENS_PHYSICAL : ZoomType.NOT_SUPPORTED;
    }

    /**
     * Follows the same pattern as isAnamorphicLensSupported: both the DOF adapter flag and facing
     * 0 are required.
     */
    @Override
    public boolean isDofAdapterSupported(int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER) && lensFacing == 0;
    }

    @Override
    public boolean isHistogramSupported(int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_HISTOGRAM);
    }

    @Override
    public boolean isEffectSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isAudioInputControlSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL);
    }

    @Override
    public boolean isUsbStorageSupported() {
        return true;
    }

    @Override
    public boolean isProManualSupported() {
        return true;
    }

    @Override
    public boolean isWatchSupported() {
        return true;
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return true;
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }

    @Override
    public boolean isHighBitrateVideoSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE);
    }

    @Override
    public boolean isHdr10PlusSupported() {
        return true;
    }

    @Override
    public boolean isPalmDetectionSupported(int facing) {
        return facing == 1;
    }

    /**
     * High resolution follows the pro-video 8K flag alone, with no facing check, unlike
     * ProFeature.
     */
    @Override
    public boolean isHighResolutionSupported(int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_8K);
    }

    /**
     * Log video follows its flag for any facing.
     */
    @Override
    public boolean isLogVideoSupported(int lensFacing) {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO);
    }

    @Override
    public boolean isApvSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_APV);
    }
}
