/*
 * Answers the QR shooting mode's capability queries. It selects the camera through the QR command
 * id, takes the preview size from this mode's CameraFeature2 map entry, and reports no touch EV
 * and no zoom. Every other query comes from the interface defaults.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature2;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraShootingMode;

class QrFeature implements ShootingModeFeature {
    public QrFeature() {}

    @Override
    public CameraId getCameraId(int lensFacing, int physicalCameraId, boolean cameraSwitch) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_QR, lensFacing, physicalCameraId, cameraSwitch);
    }

    /**
     * The preview size depends only on the QR config entry, read on each call; neither argument is
     * used.
     */
    @Override
    public Resolution getPreviewResolution(int currentState, Resolution defaultFullFovPreview) {
        return Resolution.getResolution(CameraShootingMode.getPreviewSize(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_QR)));
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return SupportedTouchEvType.NOT_SUPPORTED;
    }

    /**
     * Zoom is off for every facing.
     */
    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return ZoomType.NOT_SUPPORTED;
    }
}
