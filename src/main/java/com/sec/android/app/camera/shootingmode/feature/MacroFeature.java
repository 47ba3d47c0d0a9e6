/*
 * Answers the capability queries made for the macro shooting mode. Every answer is fixed, ignores
 * the facing argument and reads no configuration, so it is the same on every device. The one
 * computed answer is the camera id, which CameraShootingMode resolves under the macro command id.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

public class MacroFeature implements ShootingModeFeature {
    /**
     * Video torch is reported for every facing. The photo mode, by contrast, can report photo
     * flash.
     */
    @Override
    public SupportedFlashType getSupportedFlashType(int lensFacing) {
        return SupportedFlashType.VIDEO_TORCH;
    }

    /**
     * Zoom is reported as unsupported for every facing, so this mode never hands out a zoom type.
     */
    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return ZoomType.NOT_SUPPORTED;
    }

    @Override
    public CameraId getCameraId(int cameraId, int position, boolean isSecureOnLockScreen) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_MACRO, cameraId, position, isSecureOnLockScreen);
    }

    @Override
    public boolean isBurstCaptureSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isAgifBurstCaptureSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isEffectSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isLiveHdrSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isLowLightDetectionSupported(int lensFacing) {
        return true;
    }

    @Override
    public boolean isFloatingShutterButtonSupported() {
        return true;
    }
}
