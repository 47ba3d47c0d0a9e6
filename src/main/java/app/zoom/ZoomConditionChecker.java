/*
 * Answers zoom-availability questions from the camera context and engine it was built with;
 * ZoomPresenter creates one and hands it to the view. Both fields are cast to Camera and
 * CommonEngine on use, so other implementations throw ClassCastException.
 */
package app.zoom;

import app.camera.control.CameraSession;
import app.camera.control.CameraState;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.AvailabilityChecker;
import app.camera.settings.CameraFeatureType;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingMode;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class ZoomConditionChecker {
    public AvailabilityChecker cameraSettings;
    public final ContextProvider camera;
    public final CameraSession engine;

    public ZoomConditionChecker(ContextProvider cameraContext, CameraSession engine) {
        this.camera = cameraContext;
        this.engine = engine;
    }

    /**
     * True when the capture state is IDLE, RECORDING or SWITCHING_RECORD_FACING, so an idle engine
     * counts too.
     */
    public final boolean isRecordingState() {
        CommonEngine commonEngine = (CommonEngine) this.engine;
        return commonEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)
                || commonEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING)
                || commonEngine.isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    /**
     * Checks run in order and the first decisive one wins. An unsupported shooting mode for the
     * current facing rejects zoom. Front facing needs the front digital zoom feature flag and a
     * zoom category of LEVEL or LENS_AND_LEVEL. Otherwise an active multi-camera session needs the
     * dual recording setting to be 1, 2 or 3. Everything else is supported.
     */
    public final boolean isZoomSupported() {
        Camera camera = (Camera) this.camera;
        int facing = camera.cameraSettings.getFacing();
        if (camera.capabilityManager.availabilityChecker.getShootingMode(facing) == ShootingMode.NOT_SUPPORTED) {
            return false;
        }
        if (camera.capabilityManager.availabilityChecker.isFrontFacing(facing)) {
            if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                return false;
            }
            CameraFeatureType zoomCategory = camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getZoomCategory();
            return zoomCategory == CameraFeatureType.LEVEL || zoomCategory == CameraFeatureType.LENS_AND_LEVEL;
        }
        if (((CommonEngine) this.engine).multiEffectController.isMultiCameraActive()) {
            int braraTixMode = camera.cameraSettings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE);
            return braraTixMode == 1 || braraTixMode == 2 || braraTixMode == 3;
        }
        return true;
    }
}
