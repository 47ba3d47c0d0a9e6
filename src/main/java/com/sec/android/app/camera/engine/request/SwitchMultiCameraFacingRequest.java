/*
 * Switches camera facing for multi-camera recording, then picks a matching zoom value and writes
 * it to the ZOOM_VALUE setting. updateZoomValue runs after the internal switch and reads camera
 * facing and lens type from the camera settings at that point. It works while capture is IDLE or
 * RECORDING.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/* package */ class SwitchMultiCameraFacingRequest extends Request {
    SwitchMultiCameraFacingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    /* package */ void execute() {
        mEngine.switchMultiCameraFacingInternal();
        updateZoomValue();
    }

    @Override
    /* package */ boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE ||
                captureState == Engine.CaptureState.RECORDING);
    }

    @Override
    /* package */ boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.PREVIEWING ||
                state == Engine.State.SHUTDOWN);
    }

    private void updateZoomValue() {
        CameraSettings settings = mEngine.getCameraContext().getCameraSettings();

        CameraSettings.Key key = CameraSettings.Key.MULTI_RECORDING_LENS_TYPE;
        int defaultLensId = settings.getDefaultValue(key);
        int defaultZoomValue = mEngine.getRecordingManager().getZoomValueByMultiRecordingLensType(defaultLensId);

        int nextZoomvalue;
        // camera facing 1 is the front camera
        if (settings.getCameraFacing() == 1) {
            // On the front camera with sensor crop on, the engine's front crop-angle zoom is used;
            // otherwise the zoom of the default multi-recording lens type is used.
            if (mEngine.getCameraContext().isSensorCropEnabled()) {
                nextZoomvalue = mEngine.getFrontCropAngleZoomValue();
            } else {
                nextZoomvalue = defaultZoomValue;
            }
        } else {
            // On the rear camera, the zoom follows the lens type currently set. When that equals
            // the default lens, the default zoom already computed is reused instead of looking it
            // up a second time.
            if (settings.get(key) == defaultLensId) {
                nextZoomvalue = defaultZoomValue;
            } else {
                nextZoomvalue = mEngine.getRecordingManager().getZoomValueByMultiRecordingLensType(settings.get(key));
            }
        }

        settings.set(CameraSettings.Key.ZOOM_VALUE, nextZoomvalue);
    }
}
