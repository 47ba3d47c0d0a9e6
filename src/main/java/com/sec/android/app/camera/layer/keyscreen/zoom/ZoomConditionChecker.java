package com.sec.android.app.camera.layer.keyscreen.zoom;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.interfaces.ZoomType;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

/**
 * Handed by ZoomPresenter to the zoom view (setZoomConditionChecker) with the camera context and
 * the engine, for the view's checks of whether zooming may run.
 */
public class ZoomConditionChecker {
    public final CameraContext cameraContext;
    public final Engine engine;
    /**
     * The current zoom property's own check; null counts as available.
     */
    public ZoomManager.ZoomAvailabilityChecker zoomAvailabilityChecker;

    public ZoomConditionChecker(CameraContext cameraContext, Engine engine) {
        this.cameraContext = cameraContext;
        this.engine = engine;
    }

    /**
     * True only for IDLE, RECORDING or SWITCHING_RECORD_FACING; any other capture state gives
     * false.
     */
    public boolean isRecordingState() {
        return engine.isCurrentCaptureState(Engine.CaptureState.IDLE)
                || engine.isCurrentCaptureState(Engine.CaptureState.RECORDING)
                || engine.isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    /**
     * Checks run in order. A shooting mode without zoom rejects first. Front facing then needs the
     * front digital zoom feature and a LEVEL or LENS_AND_LEVEL category. While the multi-camera
     * effect runs, only a DUAL_RECORDING_IN_VIDEO_MODE value of 1, 2 or 3 passes.
     */
    public boolean isZoomSupported() {
        CameraSettings cameraSettings = cameraContext.getCameraSettings();
        int facing = cameraSettings.getCameraFacing();
        if (cameraContext.getShootingModeFeature().getSupportedZoomType(facing) == ZoomType.NOT_SUPPORTED) {
            return false;
        }
        if (facing == CameraSettings.CAMERA_FACING_FRONT) {
            if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                return false;
            }
            ZoomManager.ZoomCategory zoomCategory = cameraContext.getLayerManager().getKeyScreenLayerManager()
                    .getZoomManager().getZoomCategory();
            return zoomCategory == ZoomManager.ZoomCategory.LEVEL || zoomCategory == ZoomManager.ZoomCategory.LENS_AND_LEVEL;
        }
        if (engine.isMultiCameraEffectProcessorActivated()) {
            int dualRecordingMode = cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE);
            return dualRecordingMode == 1 || dualRecordingMode == 2 || dualRecordingMode == 3;
        }
        return true;
    }
}
