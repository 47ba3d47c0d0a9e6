/*
 * Opens camera devices through CamDeviceManager and turns the CamDevice state callbacks it
 * implements into DeviceState changes, plus requests or errors on the current session's
 * controller. openCamera records how many device ids a CameraId expands to. onCameraDeviceOpened
 * collects devices in openDevices and reports OPENED only when that many have arrived, while
 * onCameraDeviceClosed reports CLOSED only once the map is empty again. openDevices and
 * pendingOpenCount are guarded by the object's own monitor, and state by the separate stateLock.
 * getPreparedDevice hands out devices from openDevices after they have opened.
 */
package app.camera.maker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.accessibility.delegate.CameraTaskHandler;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.DeviceErrorType;
import app.camera.modes.CameraFrameSource;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.request.RequestQueue;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ControllerRef;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.TraceWrapper;

import java.util.HashMap;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class DeviceManagerImpl implements CameraFrameSource, CamDevice.StateCallback {
    private static final String TAG = "CameraDeviceManager";

    public final CameraTaskHandler capabilityManager;

    public final CamDeviceManager camDeviceManager;
    /**
     * Opened devices, keyed by the numeric device id parsed from each device's id string; guarded
     * by synchronized (this).
     */
    public final HashMap<Integer, CamDevice> openDevices;
    public HandlerThread handlerThread;
    /**
     * Holds the controller the callbacks notify. Each callback copies it into a local once, so the
     * null check and the later use see the same reference.
     */
    public ControllerRef session;
    /**
     * After construction, written only through setState while holding stateLock.
     */
    public DeviceState state;
    public Handler handler;
    /**
     * How many devices the current openCamera call expects. onCameraDeviceOpened waits until
     * openDevices reaches this size, then resets it to 0.
     */
    public int pendingOpenCount;

    /**
     * The single camera last opened by openCamera, or null after a multi-id open; its device id
     * goes along with the next open.
     */
    public CameraId activeCamera;
    /**
     * Guards state only. It is kept apart from the monitor on this, so the callbacks can call
     * setState after leaving their synchronized blocks.
     */
    public final Object stateLock;

    /**
     * @param context Your application context.
     */
    public DeviceManagerImpl(Context context) {
        this.openDevices = new HashMap<>();
        this.state = DeviceState.CLOSED;
        this.pendingOpenCount = 0;
        this.activeCamera = null;
        this.stateLock = new Object();
        Log.i(TAG, "CameraDeviceManagerImpl " + hashCode());
        int ignored = CamDeviceManager.e;
        // The context is checked before CamDeviceManager is built from it.
        ConditionChecker.checkNotNull(context, "context");
        this.camDeviceManager = new CamDeviceManager(context);
        this.capabilityManager = new CameraTaskHandler(camDeviceManager);
    }

    @Override
    public final void onCameraDeviceDisconnected(CamDevice camDevice)
    {
        Log.i(TAG, "onCameraDeviceDisconnected : " + camDevice.getCameraId());

        // Marks the manager DISCONNECTED. With a session present, it interrupts any capture and
        // posts error -7.
        setState(DeviceState.DISCONNECTED);
        ControllerRef session = this.session;
        if (session != null)
        {
            CommonEngine controller = session.controller;
            controller.interruptCaptureRequest();
            controller.postCameraError(-7, null);
        }
    }


    @Override
    public final void onCameraDeviceClosed(CamDevice camDevice)
    {
        Log.i(TAG, "onCameraDeviceClosed : " + camDevice.getCameraId());
        CameraId ignored = CameraId.BACK;
        // Parsing the id string makes the key match the int device ids used by openCamera and
        // getPreparedDevice; a non-numeric id throws NumberFormatException.
        Integer key = Integer.parseInt(camDevice.getCameraId());


        synchronized (this)
        {
            this.openDevices.remove(key);
            // While other devices remain open, the close is partial: state is unchanged and the
            // session is not told. Example: after opening two ids, the first close leaves one
            // entry and returns here.
            if (0 < this.openDevices.size())
            {
                Log.w(TAG, "onCameraDeviceClosed return : have more camera to close");
                return ;
            }
        }

        // Runs outside the synchronized block; setState takes stateLock on its own.
        setState(DeviceState.CLOSED);

        ControllerRef session = this.session;
        if (session != null)
        {
            TraceWrapper.asyncTraceEnd("CloseCameraRequest", 0);
            DeviceUtils.logPerformance("Device - CloseCameraRequest", false);
            session.controller.cancelRequest(CameraAction.CLOSE_CAMERA);
        }
    }

    @Override
    public final void onCameraDeviceOpened(CamDevice camDevice)
    {
        Log.i(TAG, "onCameraDeviceOpened : " + camDevice.getCameraId());

        CameraId ignored = CameraId.BACK;
        Integer key = Integer.parseInt(camDevice.getCameraId());
        synchronized (this)
        {
            // A device reported twice replaces its own entry, so it is counted only once.
            this.openDevices.put(key, camDevice);

            // Example: an id list of two sets pendingOpenCount to 2. The first open leaves size 1
            // and returns; the second reaches 2, resets the count to 0 and reports OPENED.
            if (this.openDevices.size() < this.pendingOpenCount)
            {
                Log.w(TAG, "onCameraDeviceOpened return : have more camera to open");
                return ;
            }
            this.pendingOpenCount = 0;
        }

        setState(DeviceState.OPENED);
        ControllerRef session = this.session;
        if (session != null)
        {
            TraceWrapper.asyncTraceEnd("OpenCameraRequest", 0);
            DeviceUtils.logPerformance("Device - OpenCameraRequest", false);
            session.controller.cancelRequest(CameraAction.OPEN_CAMERA);
        }
    }

    @Override
    public final void onCameraDeviceError(CamDevice camDevice, int errorCode)
    {
        Log.e(TAG, "onCameraDeviceError : " + camDevice.getCameraId() + ", errorCode : " + errorCode);
        // Every error code sets OPEN_FAILED, whatever state the device was in before.
        DeviceState state = DeviceState.OPEN_FAILED;
        setState(state);

        ControllerRef session = this.session;
        if (session != null)
        {
            CommonEngine controller = session.controller;
            controller.interruptCaptureRequest();
            CameraAction startupCancelAction = CameraAction.OPEN_CAMERA;
            // The pending OPEN_CAMERA request in the controller's queue is interrupted and then
            // notified before any error is posted.
            controller.requestQueue.interruptRequest(startupCancelAction);
            controller.requestQueue.notifyRequest(startupCancelAction);

            // Codes map to postCameraError values as follows: 1 and 2 give -3, 3 gives -4, and 5
            // gives -6. Code 4 and codes 2001 to 2003 all give -5 and are told apart by their
            // DeviceErrorType. Unlisted codes post nothing beyond the state change and interrupts.
            switch (errorCode) {
                case 1:
                case 2:
                    controller.postCameraError(-3, null);
                    return;
                case 3:
                    controller.postCameraError(-4, null);
                    return;
                case 4:
                    controller.postCameraError(-5, DeviceErrorType.DEVICE_ERROR);
                    return;
                case 5:
                    controller.postCameraError(-6, null);
                    return;
                case 2001:
                    controller.postCameraError(-5, DeviceErrorType.DEVICE_API_CALL_ERROR);
                    return;
                case 2002:
                    controller.postCameraError(-5, DeviceErrorType.DEVICE_REQUEST_ERROR);
                    return;
                case 2003:
                    controller.postCameraError(-5, DeviceErrorType.SERVICE_INTERNAL_ERROR);
                    return;
                case 2000:
                {
                    // ESD error: queue a close and a reopen of the camera unless recording
                    CameraSettings cameraSettings = ((Camera) controller.getCameraContext()).cameraSettings2;
                    Log.w("CommonEngine", "handleEsdError");
                    // While recording nothing is queued, so the camera stays in the failed state
                    // without a reopen.
                    if (!controller.isCurrentCaptureState(Engine.CaptureState.RECORDING))
                    {
                        RequestQueue requestQueue = controller.requestQueue;
                        app.camera.settings2.CameraSettings settingsImpl = (app.camera.settings2.CameraSettings) cameraSettings;
                        requestQueue.addRequest(CameraAction.CLOSE_CAMERA, settingsImpl.getCameraId());
                        controller.requestQueue.addRequest(startupCancelAction, settingsImpl.getCameraId());
                        controller.reconnect();
                    }
                    return;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Logs the old and new state and assigns under stateLock. No transition is checked, so any
     * state may follow any other.
     */
    public final void setState(DeviceState state)
    {
        synchronized (this.stateLock) {
            Log.i(TAG, "changeState : " + this.state + " -> " + state);
            this.state = state;
        }
    }

    /**
     * Looks up cameraId's device id in openDevices. It returns null and logs an error when that
     * device has not opened or has already closed.
     */
    public final CamDevice getPreparedDevice(CameraId cameraId)
    {
        synchronized (this)
        {
            int deviceId = CameraId.getDeviceId(cameraId);
            CamDevice device = this.openDevices.get(deviceId);
            if (device != null) {
                return device;
            }
            else {
                Log.e(TAG, "Don't have prepared device, id = " + deviceId);
            }
        }
        return null;
    }

    @Override
    public final void finalize() throws Throwable
    {
        // Logs at error level when the object is finalized, then defers to Object.finalize.
        Log.e(TAG, "finalize " + hashCode());
        super.finalize();
    }

    /**
     * Holds the monitor on this throughout, so the callbacks' synchronized blocks cannot change
     * openDevices or pendingOpenCount mid-loop. State becomes OPENING and pendingOpenCount the
     * id-list size before any device is requested.
     */
    public final synchronized void openCamera(CameraId cameraId) throws CamAccessException
    {
        setState(DeviceState.OPENING);
        this.pendingOpenCount = CameraId.getIdList(cameraId).size();
        for (CameraId id : CameraId.getIdList(cameraId))
        {
            int deviceId = CameraId.getDeviceId(id);
            String idStr = Integer.toString(deviceId);
            Log.i(TAG, "openCamera : cameraId = " + id + ", deviceId = " + idStr);
            try
            {

                this.camDeviceManager.b(
                        idStr,
                        this.activeCamera != null ? Integer.toString(CameraId.getDeviceId(this.activeCamera)) : null,
                        this,
                        this.handler
                );
            }
            catch (InvalidOperationException e)
            {
                // Rethrowing as CamAccessException ends the loop: later ids are not requested and
                // activeCamera keeps its previous value.
                Log.e(TAG, "openCamera failed : " + e.getMessage());
                throw (new CamAccessException(e));
            }
        }

        // A single opened camera is passed along with the next open; opening several cameras clears it.
        this.activeCamera = CameraId.getIdList(cameraId).size() > 1 ? null : cameraId;
    }
}
