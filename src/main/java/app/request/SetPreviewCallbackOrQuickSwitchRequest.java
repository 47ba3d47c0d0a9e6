/*
 * Two requests share this class, and the constructor picks one. The pair constructor sets mode 0
 * and passes the pair to the maker's preview callback trigger. The camera-id constructor sets mode
 * 1 and points the request template of the open main device at the new camera's device id. mode
 * decides the name, the allowed camera states and statuses, and the execute path, and payload is
 * cast back to the type its constructor stored.
 */
package app.request;

import android.util.Log;

import androidx.core.util.Pair;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.modes.CameraFrameSource;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.DeviceManagerImpl;
import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.Camera;

public final class SetPreviewCallbackOrQuickSwitchRequest extends Request2 {

    public final int mode;
    public final Object payload;

    public SetPreviewCallbackOrQuickSwitchRequest(MakerHolder maker, PreviewStateListener controller, CameraAction action,
                                    Pair<Integer, Integer> pair) {
        super(maker, controller, action);
        mode = 0;
        payload = pair;
    }

    public SetPreviewCallbackOrQuickSwitchRequest(CameraFrameSource settings, MakerHolder maker, PreviewStateListener controller, CameraAction action,
                                    CameraId id) {
        super(settings, maker, controller, action);
        mode = 1;
        payload = id;
    }

    @Override
    public String getName() {
        return mode != 0 ? "SetQuickSwitchCameraIdRequest" : "SetPreviewCallbackTriggerRequest";
    }

    @Override
    public boolean canRunIn(CameraState state) {
        // Quick switch may run in IDLE, RECORDING or BACKGROUND_RECORDING with CONNECTED or
        // PREVIEWING status; the preview callback trigger needs both IDLE and PREVIEWING.
        return mode != 0 ? state == CameraState.IDLE || state == CameraState.RECORDING || state == CameraState.BACKGROUND_RECORDING
                : state == CameraState.IDLE;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        return mode != 0 ? status == CameraStatus.CONNECTED || status == CameraStatus.PREVIEWING
                : status == CameraStatus.PREVIEWING;
    }

    @Override
    public void execute() {
        if (mode == 0) {
            Pair<Integer, Integer> pair = (Pair<Integer, Integer>) payload;
            MakerInterface maker = this.maker.currentMaker();
            try {
                // On CamAccessException the error code goes to the engine first; both failure
                // paths then set SHUTDOWN and cancel, and no return is needed because nothing
                // follows.
                maker.setPreviewCallbackTrigger(pair.first, pair.second);
            } catch (CamAccessException e) {
                androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "),
                        "SetPreviewCallbackTriggerRequest");
                int errorCode = e.errorCode;
                ((CommonEngine) controller).handleCameraErrorCode(errorCode);
                errorState = CameraStatus.SHUTDOWN;
                cancelled = true;
            } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
                androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "),
                        "SetPreviewCallbackTriggerRequest");
                errorState = CameraStatus.SHUTDOWN;
                cancelled = true;
            }
        } else {
            CameraId newCameraId = (CameraId) payload;
            CameraId cameraId = ((Camera) ((CommonEngine) controller).getCameraContext()).cameraSettings2.getCameraId();
            DeviceManagerImpl deviceController = (DeviceManagerImpl) settings;
            // The device used is the one open for the main camera of the current camera id, not
            // the device of the new id.
            CamDevice camDevice = (CamDevice) deviceController.openDevices.get(CameraId.getDeviceId(CameraId.getMainCameraId(cameraId)));
            // Quick-switch failures are only logged: a missing device or a failing
            // setRequestTemplate neither changes the error status nor cancels the request.
            if (camDevice == null) {
                Log.w("CameraDeviceManager", "setQuickSwitchCameraId return : CamDevice is null");
            } else {
                try {
                    camDevice.setRequestTemplate(CameraId.getDeviceId(newCameraId));
                    Log.i("CameraDeviceManager", "setQuickSwitchCameraId : " + cameraId + " -> " + newCameraId);
                } catch (CamAccessException | CamDeviceException e) {
                    Log.e("CameraDeviceManager", "setQuickSwitchCameraId failed : " + e.getMessage());
                }
            }
        }
    }

}
