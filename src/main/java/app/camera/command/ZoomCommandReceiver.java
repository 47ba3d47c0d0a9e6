/*
 * Turns front-angle, lens and zoom commands into camera setting changes and engine calls. Each
 * handler first asks the zoom manager whether a lens change is available and returns false if not,
 * unless the recovery manager is in DEVICE_ERROR, which lets the command through. MenuKeyMap maps
 * a command to its settings key and value. The handlers compare these with the current settings,
 * so a repeated front-angle command is ignored and a repeated lens command resets the zoom instead
 * of switching. All three handlers read and write the one settings object taken from the camera at
 * construction.
 */
package app.camera.command;

import app.camera.settings.MenuKeyMap;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.ZoomCommandInterface;

public final class ZoomCommandReceiver implements ZoomCommandInterface {
    public final Camera camera;
    public final CameraSettings cameraSettings;
    public final Engine engine;

    public ZoomCommandReceiver(Camera camera, Engine engine) {
        this.camera = camera;
        this.engine = engine;
        this.cameraSettings = camera.getCameraSettings();
    }

    @Override // com.sec.android.app.camera.interfaces.ZoomCommandInterface
    public boolean onFrontAngleSelect(CommandId commandId) {
        if (!this.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isLensChangeAvailable() && !this.camera.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.DEVICE_ERROR)) {
            return false;
        }
        // The command's mapped value is compared with the current SENSOR_CROP, so tapping the
        // angle that is already active changes nothing and returns false.
        if (MenuKeyMap.getValue(commandId) == this.cameraSettings.get(CameraSettings.Key.SENSOR_CROP)) {
            Log.i("ZoomCommandReceiver", "onFrontAngleSelectCommand: Returned because same command tapped.");
            return false;
        }
        Log.i("ZoomCommandReceiver", "onFrontAngleSelect : commandId=" + commandId.name());
        switch (commandId) {
            case FRONT_CAMERA_ANGLE_FULL:
            case FRONT_CAMERA_ANGLE_CROP: {
                int value = MenuKeyMap.getValue(commandId);
                // The new angle is stored before either engine path below runs.
                this.cameraSettings.set(CameraSettings.Key.SENSOR_CROP, value);
                // With dynamic field of view the engine switches the front picture stream and the
                // zoom manager animates it. Otherwise a preview-change animation is requested over
                // the current preview rect, AE/AF/AWB is reset and reconnectMaker is called on the
                // engine.
                if (this.engine.getCapability().isDynamicFovSupported()) {
                    this.engine.setFrontPictureStreamType(value);
                    this.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().startZoomTransition(commandId);
                } else {
                    this.camera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, this.camera.getPreviewManager().getPreviewLayoutRect());
                    this.engine.getAeAfManager().resetAeAfAwb();
                    this.engine.reconnectMaker();
                }
                return true;
            }
            default:
                // Any command other than the two front-angle ids throws instead of returning
                // false.
                throw new IllegalArgumentException("Not supported front angle type : " + commandId.name());
        }
    }

    @Override // com.sec.android.app.camera.interfaces.ZoomCommandInterface
    public boolean onLensSelect(CommandId commandId) {
        if (!this.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isLensChangeAvailable() && !this.camera.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.DEVICE_ERROR)) {
            return false;
        }
        // A lens switch is refused while recording is STARTING.
        if (this.engine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING) {
            Log.w("ZoomCommandReceiver", "onLensSelect: Returned because recording state is STARTING");
            return false;
        }
        int value = MenuKeyMap.getValue(commandId);
        CameraSettings.Key key = MenuKeyMap.getKey(commandId);
        if (this.cameraSettings.get(key) == value) {
            // Same lens selected again: reset the zoom to that lens's base level
            int zoomLevel = 2000;
            if (!commandId.equals(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2) && !commandId.equals(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2)) {
                if (commandId.equals(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE_X2)) {
                    zoomLevel = 10000;
                } else if (MenuKeyMap.getKey(commandId) == CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE) {
                    switch (commandId) {
                        case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL:
                            zoomLevel = 1000;
                            break;
                        case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2:
                            break;
                        default:
                            zoomLevel = this.engine.getMinZoomLevel(CameraId.BACK_WIDE);
                            break;
                    }
                } else {
                    // Other lenses resolve a camera id from the facing, the lens value and the
                    // recovery mode, then use that id's minimum zoom. If the id is
                    // BACK_SEAMLESS_ZOOM but seamless zoom is unavailable, the current camera id's
                    // minimum is used instead.
                    CameraId cameraId = this.camera.getShootingModeFeature().getCameraId(this.cameraSettings.getCameraFacing(), MenuKeyMap.getValue(commandId), this.camera.isCameraRecoveryMode());
                    if (cameraId == CameraId.BACK_SEAMLESS_ZOOM && !this.camera.isSeamlessZoomAvailable(cameraId)) {
                        zoomLevel = this.engine.getMinZoomLevel(this.cameraSettings.getCameraId());
                    } else {
                        zoomLevel = this.engine.getMinZoomLevel(cameraId);
                    }
                }
            }
            // ZOOM_VALUE is written, yet false is returned because the lens setting itself is
            // unchanged.
            this.cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomLevel);
            return false;
        }
        // An active preset is cleared before a different lens value is stored.
        if (this.cameraSettings.get(CameraSettings.Key.USE_CAMERA_PRESET) == 1) {
            this.cameraSettings.clearPreset();
        }
        Log.i("ZoomCommandReceiver", "onLensSelect : commandId = " + commandId.name());
        this.cameraSettings.set(MenuKeyMap.getKey(commandId), value);
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.ZoomCommandInterface
    public boolean onZoomSelect(CommandId commandId) {
        if (!this.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isLensChangeAvailable() && !this.camera.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.DEVICE_ERROR)) {
            return false;
        }
        // In recovery mode the recovery manager takes the command and true is returned before the
        // switch below can reject an unsupported id.
        if (this.camera.isCameraRecoveryMode()) {
            this.camera.getCameraRecoveryManager().handleZoomSelect(commandId);
            return true;
        }
        Log.i("ZoomCommandReceiver", "onZoomSelect : commandId=" + commandId.name());
        // Only these back-camera zoom and video-portrait ids start a zoom transition. Unlike the
        // other handlers, no setting is written and repeated commands are not filtered; any other
        // id throws.
        switch (commandId) {
            case BACK_CAMERA_ZOOM_WIDE:
            case BACK_CAMERA_ZOOM_NORMAL:
            case BACK_CAMERA_ZOOM_NORMAL_X2:
            case BACK_CAMERA_ZOOM_TELE:
            case BACK_CAMERA_ZOOM_SECOND_TELE:
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
            case BACK_CAMERA_ZOOM_X100:
            case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL:
            case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2:
                this.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().startZoomTransition(commandId);
                return true;
            default:
                throw new IllegalArgumentException("Not supported zoom transition commandId : " + commandId.name());
        }
    }
}
