/*
 * Declares the capabilities of a picture-taking mode: seamless preview ratio change at a fixed
 * 1920x1440 resolution, post-processed capture, a floating shutter and clean HDMI. Zoom type and
 * JPEG-R format follow feature flags, and camera ids resolve under the food command.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

class FoodFeature implements ShootingModeFeature {
    public FoodFeature() {}

    @Override
    public boolean isTakingPictureSupported() {
        return true;
    }

    @Override
    public boolean isSeamlessPreviewRatioChangeSupported() {
        return true;
    }

    @Override
    public boolean isJpegRPictureFormatSupported() {
        // Independent of camera, so every id gets the same answer from the JPEG-R flag.
        return ConfigHolder.isEnabled(CameraFeature.SUPPORT_JPEGR_PICTURE_FORMAT);
    }

    @Override
    public boolean isTouchAeSupported(int facing) {
        return true;
    }

    @Override
    public Resolution getSeamlessPreviewResolution() {
        return Resolution.RESOLUTION_1920X1440;
    }

    @Override
    public boolean isFloatingShutterButtonSupported() {
        return true;
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int cameraId) {
        // Returns NOT_SUPPORTED for every id, even though touch AE is reported as supported.
        return ShootingModeFeature.SupportedTouchEvType.NOT_SUPPORTED;
    }

    @Override
    public ZoomType getSupportedZoomType(int cameraId) {
        // Ignores cameraId, so every id gets FOOD when the seamless-zoom flag is on and NORMAL
        // otherwise. It never returns NOT_SUPPORTED.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM)) {
            return ZoomType.FOOD;
        }
        return ZoomType.NORMAL;
    }

    @Override
    public CameraId getCameraId(int facing, int sensorId, boolean useMultiCamera) {
        return CameraShootingMode.getCameraId(
                CommandId.SHOOTING_MODE_FOOD,
                facing,
                sensorId,
                useMultiCamera
        );
    }

    @Override
    public boolean isTakingPostProcessingPictureSupported() {
        return true;
    }

    @Override
    public boolean isCleanHdmiSupported() {
        return true;
    }
}
