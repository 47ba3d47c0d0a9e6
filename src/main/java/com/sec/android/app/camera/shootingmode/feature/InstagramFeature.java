/*
 * Describes the capabilities of the SHOOTING_MODE_INSTAGRAM mode as a fixed table. Camera
 * selection is delegated to CameraShootingMode under that command id. A few answers come from
 * Feature.get flag lookups, and the rest are constants. Callers query it per facing value, and
 * facing value 1 is the only one that enables zoom. Any ShootingModeFeature method not overridden
 * here falls back to the interface's own implementation.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

public class InstagramFeature implements ShootingModeFeature {
    @Override
    public int getCameraId(int facingInfo, int recordingMode) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_INSTAGRAM,
                facingInfo, recordingMode);
    }

    @Override
    public boolean isBeautyFaceSupported(int camDevInfo) {
        return Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY);
    }

    @Override
    public SupportedFaceDetectionType getSupportedFaceDetectionMode(int facingInfo) {
        return SupportedFaceDetectionType.HW;
    }

    @Override
    public boolean isZoomSupported(int facingInfo) {
        return (facingInfo == 1);
    }

    @Override
    public boolean isZoomBarSupported(int facingInfo) {
        // This is stricter than isZoomSupported, because the zoom bar also needs the seamless-zoom
        // flag. Facing 1 without the flag gets zoom but no bar, and no facing value gets a bar
        // without zoom.
        return (facingInfo == 1) &&
                Feature.get(BooleanTag.SUPPORT_SEAMLESS_ZOOM);
    }

    @Override
    public boolean isTouchAeSupported(int facingInfo) {
        return true;
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int facingInfo) {
        // Touch AE is reported on while touch EV is not, so callers get touch metering without an
        // EV control in this mode.
        return SupportedTouchEvType.NOT_SUPPORTED;
    }

    @Override
    public boolean isPriveZaSupported(int facingInfo) {
        return false;
    }

    @Override
    public SupportedFlashType getSupportedFlashType(int facingInfo) {
        return SupportedFlashType.PHOTO_FLASH;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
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
    public boolean isLiveHdrSupported(int facingInfo) {
        return true;
    }

    @Override
    public boolean isWatchModeSupported() {
        return true;
    }

    @Override
    public int getFixedOrientationForCapture() {
        return 0;
    }
}
