/*
 * Swaps the order of the cameras used for multi-camera recording, then recomputes the stored zoom
 * value to match the lens now in use. execute calls the engine's switchMultiCameraOrderInternal
 * first and updateZoomValue after it; updateZoomValue reads and writes the shared CameraSettings.
 * The request is accepted while the engine is previewing or shutting down, with capture state idle
 * or recording.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraSettings;

class SwitchMultiCameraOrderRequest extends Request {
    public SwitchMultiCameraOrderRequest(MakerProvider makerProvider, InternalEngine engine, InternalRecordingManager recordingManager, RequestId requestId) {
        super(makerProvider, engine, recordingManager, requestId);
    }

    /**
     * Picks the zoom from multi-recording lens types. If the current lens type equals the default,
     * the default type's zoom is kept. If facing is not 1 and the current type differs, that
     * type's zoom replaces it. If facing is 1 and sensor crop is enabled, the front crop angle
     * zoom is used whatever the lens type. If facing is 1 without sensor crop, the default type's
     * zoom stays.
     */
    private void updateZoomValue() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        // A non-zero dual-recording setting returns early and leaves ZOOM_VALUE as it was.
        if (cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            return;
        }
        CameraSettings.Key multiRecordingLensTypeKey = CameraSettings.Key.MULTI_RECORDING_LENS_TYPE;
        int targetZoomValue = cameraSettings.getDefaultValue(multiRecordingLensTypeKey);
        int zoomValue = mRecordingManager.getZoomValueByMultiRecordingLensType(targetZoomValue);
        if (cameraSettings.getCameraFacing() == 1) {
            if (mEngine.getCameraContext().isSensorCropEnabled()) {
                zoomValue = mEngine.getFrontCropAngleZoomValue();
            }
        } else if (cameraSettings.get(multiRecordingLensTypeKey) != targetZoomValue) {
            zoomValue = mRecordingManager.getZoomValueByMultiRecordingLensType(cameraSettings.get(multiRecordingLensTypeKey));
        }
        cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValue);
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.RECORDING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void execute() {
        mEngine.switchMultiCameraOrderInternal();
        updateZoomValue();
    }
}
