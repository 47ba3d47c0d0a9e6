/*
 * Answers capability queries for the scan shooting mode. Picture taking, photo flash, touch AE,
 * AE/AF lock, a floating shutter button and effects are reported as constants. Quick shutter and
 * JPEG-R follow ConfigHolder flags read on each call, and no method branches on the facing
 * argument. The class has no fields, and queries not overridden take the interface default.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

public class ScanFeature implements ShootingModeFeature {

    @Override
    public CameraId getCameraId(int lensFacing, int physicalCameraId, boolean cameraSwitch) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_SCAN, lensFacing, physicalCameraId, cameraSwitch);
    }

    /**
     * Photo flash is reported for every facing; the argument is not read.
     */
    @Override
    public SupportedFlashType getSupportedFlashType(final int lensFacing) {
        return SupportedFlashType.PHOTO_FLASH;
    }

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isTouchAeSupported(int facing) {
        return true;
    }

    @Override
    public boolean isAeAfLockSupported(int lensFacing) {
        return true;
    }

    /**
     * Follows the quick-shutter flag, read fresh on each call.
     */
    @Override
    public boolean isQuickShutterSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_SHUTTER);
    }

    @Override
    public boolean isFloatingShutterButtonSupported() {
        return true;
    }

    /**
     * Reads the same JPEG-R flag as ProFeature, so both modes switch together.
     */
    @Override
    public boolean isJpegRPictureFormatSupported() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    @Override
    public boolean isEffectSupported(int lensFacing) {
        return true;
    }
}
