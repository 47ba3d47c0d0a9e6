/*
 * Swaps the camera order for multi-camera recording while capture is idle or recording, then
 * recomputes the stored ZOOM_VALUE. execute() runs the engine's internal switch first, and only
 * then reads the camera facing and lens settings for the new zoom.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SwitchMultiCameraOrderRequest extends Request {

    public SwitchMultiCameraOrderRequest(MakerHolder makerHolder, InternalEngine engine, RequestId previousId) {
        super(makerHolder, engine, previousId);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }

    @Override
    public void execute() {
        mEngine.switchMultiCameraOrderInternal();
        updateZoomValue();
    }

    /**
     * Starts from the zoom of the default lens type. On the front camera, that value is replaced
     * by the front crop-angle zoom only when sensor crop is enabled. Otherwise it is replaced by
     * the zoom for the current lens type only when that type differs from the default, so a
     * setting equal to the default stores the default zoom unchanged.
     */
    private void updateZoomValue() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        final int defaultZoomType = cameraSettings.getDefaultValue(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE);
        int zoomValue = mEngine.getRecordingManager().getZoomValueByMultiRecordingLensType(defaultZoomType);

        // facing 1: front camera
        if (cameraSettings.getCameraFacing() == 1) {
            if (mEngine.getCameraContext().isSensorCropEnabled()) {
                zoomValue = mEngine.getFrontCropAngleZoomValue();
            }
        } else {
            if (cameraSettings.get(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE) != defaultZoomType) {
                zoomValue = mEngine.getRecordingManager().getZoomValueByMultiRecordingLensType(cameraSettings.get(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE));
            }
        }

        cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValue);
    }
}
