/*
 * Setting filters that apply a zoom level to a capture request as a crop region plus a float ratio
 * key. They write only when either value differs from what the settings hold. Kind 0 runs the
 * level through the ZoomController, which adjusts it and applies its focus request; it may also
 * update lens correction and toggles sensor crop when the level crosses the dynamic field-of-view
 * threshold. Any other kind writes the raw crop and ratio directly. Levels are scaled by 1000, so
 * 2500 becomes 2.5f.
 */
package aeaf;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;

import app.camera.control.SettingFilter;
import app.camera.control.CameraSession;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.CropUtils;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;

import java.util.Objects;

public final class FocusRequestAction implements SettingFilter {
    public final int kind;
    public final ZoomController owner;
    public final int zoomLevel;
    public final CameraId focusArea;

    public FocusRequestAction(ZoomController owner, int zoomLevel, CameraId focusArea, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.zoomLevel = zoomLevel;
        this.focusArea = focusArea;
    }

    @Override
    public boolean matches(MakerPublicSettings settings) {
        switch (kind) {
            case 0:
        ZoomController zoom = this.owner;
        Camera camera = zoom.camera;
        // The adjusted level, not the requested one, feeds the crop rectangle, the ratio key and
        // both thresholds below.
        final int targetZoomLevel = zoom.adjustZoom(this.zoomLevel);
        final CommonEngine controller = zoom.host;
        Rect targetCropRegion = CropUtils.cropRectToRatio(targetZoomLevel, controller.getCropRegion(this.focusArea));

        final float level = targetZoomLevel / 1000.0f;
        CaptureRequest.Key cropRegionKey = MakerPublicKey.s;
        boolean cropRegionEqual = settings.isSettingEqual(cropRegionKey, targetCropRegion);
        MakerInterface makerInterface = settings.makerInterface;
        // The method returns false only when both the crop region and the ratio already match.
        // Otherwise every step below runs and the method returns true.
        if (!cropRegionEqual || !settings.isSettingEqual(MakerPublicKey.z0, level)) {
            zoom.applyFocusRequest(settings);

            // Lens correction is touched only when the session supports it and the current feature
            // is not enabled.
            if (((CameraSession) controller.getCurrentCameraSession()).supportsLensCorrection
                    && !camera.captureCapability.currentFeature.isEnabled()) {
                int lensCorrection;
                // The value is 1 only while capturing, with the wide-lens setting non-zero and the
                // level below 1000. For example, level 800 while capturing gives 1, while level
                // 1000 gives 0.
                if (((CameraSettings) ((Camera) controller.getCameraContext()).cameraSettings2).getEffectiveValue(SettingKey.WIDE_LENS_CORRECTION) == 0 || targetZoomLevel >= 1000) {
                    lensCorrection = 0;
                } else {
                    lensCorrection = controller.isCapturing() ? 1 : 0;
                }
                CaptureRequest.Key lensCorrectionKey = MakerPublicKey.U;
                if (!settings.isSettingEqual(lensCorrectionKey, lensCorrection)) {
                    settings.setSetting(lensCorrectionKey, lensCorrection);
                }
            }

            Integer on = 1;
            Integer off = 0;
            CameraSettings cameraSettings = (CameraSettings) zoom.settings;
            // A facing of 0 skips the sensor-crop step entirely.
            if (cameraSettings.getFacing() != 0) {
                int facing = cameraSettings.getFacing();
                if (camera.captureCapability.currentFeature.isFacingSupported(facing)
                        && ((CameraSession) controller.getCurrentCameraSession()).info.getSensorSize() != null) {
                    // Switch sensor crop on or off as the zoom level crosses the dynamic FOV level
                    CaptureRequest.Key sensorCropKey = MakerPublicKey.D0;
                    // The current value is read from makerInterface, not from settings. The camera
                    // setting and the request key are flipped together. A level exactly at the
                    // threshold counts as at or above it and turns crop on.
                    if (Objects.equals(makerInterface.getPublicSetting(sensorCropKey), off)
                            && targetZoomLevel >= zoom.computeDynamicFovLevel()) {
                        cameraSettings.setSettingValue(SettingKey.SENSOR_CROP, 1);
                        settings.setSetting(sensorCropKey, on);
                    } else if (Objects.equals(makerInterface.getPublicSetting(sensorCropKey), on)
                            && targetZoomLevel < zoom.computeDynamicFovLevel()) {
                        cameraSettings.setSettingValue(SettingKey.SENSOR_CROP, 0);
                        settings.setSetting(sensorCropKey, off);
                    }
                }
            }

            settings.setSetting(cropRegionKey, targetCropRegion);
            settings.setSetting(MakerPublicKey.z0, level);
            return true;
        }
        return false;
            default:
        // This path uses zoomLevel unadjusted and the owner's controller, and writes nothing
        // besides the crop and the ratio.
        Rect cropRect = CropUtils.cropRectToRatio(this.zoomLevel, owner.controller.getCropRegion(focusArea));
        float gradient = this.zoomLevel / 1000.0f;
        if (settings.isSettingEqual(MakerPublicKey.s, cropRect)
                && settings.isSettingEqual(MakerPublicKey.z0, gradient)) {
            return false;
        }
        settings.setSetting(MakerPublicKey.s, cropRect);
        settings.setSetting(MakerPublicKey.z0, gradient);
        return true;
        }
    }
}
