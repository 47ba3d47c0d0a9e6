/*
 * One request class covers four camera-device steps, chosen by type: 0 closes the devices open for
 * cameraId, 1 prepares an open, 2 prepares a switch, and any other value stores cameraId as the
 * maker's override camera type. getName, canRunIn, isPreviewRequest, acceptsState, getErrorState,
 * onPrepare and execute all switch on the same type, so a new kind needs a branch in each of them.
 * The close path casts settings to DeviceManagerImpl, and the second constructor is the one here
 * that passes settings. The other kinds work through the controller cast to CommonEngine.
 */
package app.request;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.TraceWrapper;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.modes.CameraFrameSource;
import app.camera.dispatch.EventRunner;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.DeviceManagerImpl;
import app.camera.maker.DeviceState;
import app.camera.maker.MakerHolder;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class CameraStateRequest extends Request2 {
    public final CameraId cameraId;
    // 0: close, 1: prepare open, 2: prepare switch, other: switch target maker
    public final int type;

    /**
     * Any type other than 0, 1 or 2, including negatives, falls into the default branches and acts
     * as the switch-target-maker kind.
     */
    public CameraStateRequest(MakerHolder maker, PreviewStateListener controller, CameraAction action,
                              CameraId cameraId, int type) {
        super(maker, controller, action);
        this.type = type;
        this.cameraId = cameraId;
    }

    /**
     * Always builds a close request (type 0), whose execute is the only branch that reads
     * settings.
     */
    public CameraStateRequest(CameraFrameSource settings, MakerHolder maker, PreviewStateListener controller, CameraAction action,
                              CameraId cameraId) {
        super(settings, maker, controller, action);
        this.type = 0;
        this.cameraId = cameraId;
    }

    @Override
    public String getName() {
        switch (type) {
            case 0:
                return "CloseCameraRequest";
            case 1:
                return "PrepareOpenCameraRequest";
            case 2:
                return "PrepareSwitchCameraRequest";
            default:
                return "SwitchTargetMakerRequest";
        }
    }

    @Override
    public boolean canRunIn(CameraState state) {
        // Close may run in any camera state, prepare-open only in IDLE, prepare-switch also while
        // recording, background recording or switching record facing, and the switch-target kind
        // in IDLE or RECORDING.
        switch (type) {
            case 0:
                return true;
            case 1:
                return state == CameraState.IDLE;
            case 2:
                return state == CameraState.IDLE || state == CameraState.BACKGROUND_RECORDING
                        || state == CameraState.SWITCHING_RECORD_FACING || state == CameraState.RECORDING;
            default:
                return state == CameraState.IDLE || state == CameraState.RECORDING;
        }
    }

    @Override
    public boolean isPreviewRequest() {
        switch (type) {
            case 0:
            case 2:
                return true;
            default:
                return super.isPreviewRequest();
        }
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        // Close accepts OPENED, CONNECTING, CONNECTED, PREVIEWING and SHUTDOWN, so it can still be
        // queued after the engine has shut down.
        switch (type) {
            case 0:
                return status == CameraStatus.OPENED || status == CameraStatus.CONNECTING
                        || status == CameraStatus.CONNECTED || status == CameraStatus.PREVIEWING
                        || status == CameraStatus.SHUTDOWN;
            case 1:
                return status == CameraStatus.IDLE || status == CameraStatus.SHUTDOWN;
            case 2:
                return status == CameraStatus.IDLE || status == CameraStatus.PREVIEWING;
            default:
                return status == CameraStatus.PREVIEWING;
        }
    }

    @Override
    public CameraStatus getErrorState() {
        switch (type) {
            case 0:
                // For close, the error status follows the engine: SHUTDOWN when the engine is shut
                // down, CLOSING otherwise.
                return ((CommonEngine) controller).isCurrentState(Engine.State.SHUTDOWN) ?
                        CameraStatus.SHUTDOWN : CameraStatus.CLOSING;
            case 1:
                return CameraStatus.IDLE;
            default:
                return super.getErrorState();
        }
    }

    @Override
    public void onPrepare() {
        // Types 1, 2 and 3 preset errorState to SHUTDOWN; close and types above 3 leave it
        // untouched here, although types above 3 otherwise behave exactly like type 3.
        switch (type) {
            case 1:
            case 2:
            case 3:
                errorState = CameraStatus.SHUTDOWN;
                return;
            default:
                return;
        }
    }

    /**
     * Closes the device open under cameraId, if any (moved from vcore channel SwitchConsumer's
     * default kind, built only here). With no device open under this id, the call only logs.
     */
    private static void closeDevice(DeviceManagerImpl deviceManager, CameraId cameraId) {
        // Each id in the list is mapped to a device id, and the device is looked up in the
        // manager's open-devices map by that id.
        int deviceId = CameraId.getDeviceId(cameraId);
        Log.i("CameraDeviceManager", String.format("closeCamera : cameraId = %s, deviceId = %s", cameraId, deviceId));
        // Held as AutoCloseable, whose close declares a checked Exception, which is why the catch
        // below is needed.
        AutoCloseable device = (CamDevice) deviceManager.openDevices.get(deviceId);
        if (device != null) {
            try {
                device.close();
            } catch (Exception e) {
                // The checked exception from close reaches the caller unwrapped.
                throw CameraStateRequest.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    // Rethrows a checked exception unchanged from a method that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is cast at runtime and the original
        // exception object is thrown as it is.
        throw (T) thrown;
    }

    @Override
    public void execute() {
        switch (type) {
            case 0: {
                DeviceManagerImpl cameraDeviceManager = (DeviceManagerImpl) settings;
                // With no prepared device for cameraId, the close is abandoned before any trace
                // begins: status becomes SHUTDOWN and the request is cancelled.
                if (cameraDeviceManager.getPreparedDevice(cameraId) == null) {
                    Log.w(getName(), "Camera device is not opened.");
                    errorState = CameraStatus.SHUTDOWN;
                    cancelled = true;
                    return;
                }

                TraceWrapper.asyncTraceBegin("CloseCameraRequest", 0);
                DeviceUtils.logTraceWithDetail("Device - CloseCameraRequest", "(ID:" + cameraId + ")", true);
                // Setting CLOSING and closing every id happen while holding the manager's monitor;
                // the parallel forEach blocks until each close returns, and an exception from any
                // close leaves the block and skips every step below.
                synchronized (cameraDeviceManager) {
                    cameraDeviceManager.setState(DeviceState.CLOSING);
                    CameraId.getIdList(cameraId).parallelStream()
                            .forEach(id -> closeDevice(cameraDeviceManager, id));
                }
                // Once the devices are closed, an active effect processor is destroyed; failing
                // that, an active multi-effect setup is reported to the engine as a camera error.
                if (((CommonEngine) controller).effectController.isEffectProcessorActive()) {
                    ((CommonEngine) controller).destroyEffectProcessor();
                } else if (((CommonEngine) controller).multiEffectController.isMultiEffectActive()) {
                    ((CommonEngine) controller).onCameraError();
                }

                // recordingState goes to IDLE unless a record-facing switch is in progress while
                // the engine is not shut down; in that case it is not set here.
                if (!((CommonEngine) controller).isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING) || ((CommonEngine) controller).isCurrentState(Engine.State.SHUTDOWN)) {
                    recordingState = CameraState.IDLE;
                }

                // errorState becomes IDLE unless the engine is shut down; when it is, errorState
                // keeps its earlier value, because onPrepare sets nothing for type 0.
                if (!((CommonEngine) controller).isCurrentState(Engine.State.SHUTDOWN)) {
                    errorState = CameraStatus.IDLE;
                }
                return;
            }
            case 1: {
                // Prepare-open only acts for CUSTOM_MULTI, and it writes that id into the camera
                // settings only when prepareCustomMulti returns true; for any other id this branch
                // does nothing.
                if (cameraId == CameraId.CUSTOM_MULTI) {
                    CommonEngine commonEngine = (CommonEngine) controller;
                    if (commonEngine.prepareCustomMulti()) {
                        ((Camera) commonEngine.getCameraContext()).cameraSettings2.setCameraId(cameraId);
                    }
                }
                return;
            }
            case 2: {
                if (cameraId == CameraId.CUSTOM_MULTI) {
                    ((CommonEngine) controller).prepareCustomMulti();
                }
                // Prepare-switch posts an EventRunner built from this request and 16 to the UI
                // thread, and execute returns without waiting for it.
                EventRunner runner = new EventRunner(this, 16);
                ((CommonEngine) controller).postToUiThread(runner);
                return;
            }
            default:
                // This kind touches nothing but the maker's override camera type.
                maker.overrideCameraType = cameraId;
                return;
        }
    }
}
