/*
 * Describes the multi-recording shooting mode as a recording mode. CameraShootingMode resolves its
 * camera id under the multi-recording command id, and the preview size comes from that mode's
 * configuration map. Facing 0 gets extra controls: multi-recording zoom, video torch and, when
 * seamless zoom is configured, a zoom bar; any other facing gets none of these. Switching facing
 * while recording and microphone zoom follow configuration keys that are read from ConfigHolder on
 * each call, since the class keeps no state.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.Map;

public class MultiRecordingFeature implements ShootingModeFeature {
    /**
     * Facing 0 is the only facing given multi-recording zoom. The flash and zoom-bar answers use
     * the same facing split, so a facing that gains zoom here still gets no torch or zoom bar
     * unless those checks change too.
     */
    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return (lensFacing == 0) ? ZoomType.MULTI_RECORDING : ZoomType.NOT_SUPPORTED;
    }

    @Override
    public CameraId getCameraId(int cameraId, int position, boolean isSecureOnLockScreen) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_MULTI_RECORDING, cameraId, position, isSecureOnLockScreen);
    }

    @Override
    public Resolution getPreviewResolution(int cameraId, Resolution deviceDefaultResolution) {
        // The mode's configuration map is handed to CameraShootingMode.getPreviewSize, and the
        // size string it returns is then resolved. Neither the camera id nor the device default
        // takes part.
        Map<String, Object> previewSize = ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING);

        return Resolution.getResolution(CameraShootingMode.getPreviewSize(previewSize));
    }

    @Override
    public boolean isRecordingSupported() {
        return true;
    }

    @Override
    public boolean isRecordingMode() {
        return true;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        return lensFacing == 0 ? SupportedFlashType.VIDEO_TORCH : SupportedFlashType.NOT_SUPPORTED;
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int lensFacing) {
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public boolean isHlgRecordingSupported() {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isAeAfLockSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isPriveZaSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        return true;
    }

    /**
     * Both conditions must hold. For example, facing 0 on a device without seamless zoom gets
     * multi-recording zoom from getSupportedZoomType but no zoom bar.
     */
    @Override
    public boolean isZoomBarSupported(int lensFacing) {
        return (lensFacing == 0) && (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SEAMLESS_ZOOM));
    }

    @Override
    public boolean isSwitchFacingWhileRecordingSupported() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING);
    }

    @Override
    public boolean isZoomInMicSupported(int lensFacing) {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS);
    }
}
