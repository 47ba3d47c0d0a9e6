/*
 * Describes the 'more' shooting mode: zoom and touch exposure-value are reported unsupported, and
 * preview blur is requested. CameraShootingMode resolves the camera id under the more command id.
 * The preview resolution is taken from the back camera's full-ratio resolution setting, not from
 * the method arguments.
 */
package com.sec.android.app.camera.shootingmode.feature;

import app.feature.ConfigHolder;

import app.feature2.CameraFeatureKey;

import android.util.Size;

import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

class MoreFeature implements ShootingModeFeature {
    public MoreFeature() {}

    @Override
    public CameraId getCameraId(int cameraId, int position, boolean isSecureOnLockScreen) {
        return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_MORE, cameraId, position, isSecureOnLockScreen);
    }

    @Override
    public SupportedTouchEvType getSupportedTouchEvType(int lensFacing) {
        return SupportedTouchEvType.NOT_SUPPORTED;
    }

    /**
     * Both arguments are ignored. The back full-ratio resolution string is parsed only to get its
     * aspect ratio, and the representative preview size for that ratio is looked up. Its width and
     * height are then joined into a key such as 1920x1080 and resolved back into a Resolution.
     */
    @Override
    public Resolution getPreviewResolution(int cameraId, Resolution deviceDefaultResolution) {
        String backStringRes = ConfigHolder.getStringValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_FULL_RATIO);
        Size preview = CameraResolution.getRepresentativePreviewSize(Resolution.getResolution(backStringRes).getAspectRatio());
        // If there is no representative size for the ratio, null is passed up to the caller
        // instead of a default.
        if (preview == null) {
            return null;
        }
        return Resolution.getResolution(preview.getWidth() + "x" + preview.getHeight());
    }

    @Override
    public boolean isNeedToPreviewBlur() {
        return true;
    }

    @Override
    public ZoomType getSupportedZoomType(int lensFacing) {
        return ZoomType.NOT_SUPPORTED;
    }
}
