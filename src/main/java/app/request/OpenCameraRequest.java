/*
 * Opens the camera device for one camera id as a queued request. execute refuses to start while
 * the camera context is recreating. Otherwise it asks the frame source, which must be a
 * DeviceManagerImpl, to open the id. Failures become engine errors and leave the request cancelled
 * with a SHUTDOWN error state; success stores OPENED. The request runs only from the IDLE status
 * while the engine is IDLE or switching recording facing, and onPrepare and onFinish both reset
 * the error state to SHUTDOWN.
 */
package app.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.TraceWrapper;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.maker.DeviceManager;
import app.camera.maker.DeviceManagerImpl;
import app.camera.modes.CameraFrameSource;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.Camera;

public final class OpenCameraRequest extends Request2 {

    public final CameraId cameraId;

    public OpenCameraRequest(CameraFrameSource cameraFrameSource, DeviceManager deviceName, PreviewStateListener controller, CameraAction cameraFilter, CameraId cameraId) {
        super(cameraFrameSource, deviceName, controller, cameraFilter);

        this.cameraId = cameraId;
    }

    @Override
    public void execute() {
        TraceWrapper.asyncTraceBegin(getName(),0);
        // The id is wrapped in parentheses to label the device trace event.
        String cameraIdWrapper = "(ID:" + this.cameraId + ")";
        DeviceUtils.traceDeviceEvent("Device - OpenCameraRequest", cameraIdWrapper, true);

        CommonEngine controller = (CommonEngine)this.controller;
        // A recreating context aborts before the device is touched, leaving the request cancelled
        // with SHUTDOWN.
        if(((Camera) controller.getCameraContext()).recreating == true) {
            Log.e(getName(), "isRecreating = " + ((Camera) controller.getCameraContext()).recreating);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        }

        try {
            ((DeviceManagerImpl) this.frameSource).openCamera(this.cameraId);
        } catch (IllegalArgumentException e) {
            Log.e(getName(), "IllegalArgumentException : " + e.getMessage());
            // The exception is absorbed as error -25 only when the camera is already in an
            // abnormal state; otherwise it is rethrown to the caller.
            if (!((Camera) controller.getCameraContext()).isCameraStateNotNormal()) {
                throw new IllegalArgumentException(e.getMessage());
            }

            controller.postCameraError(-25, null);

            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        } catch (CamAccessException e) {
            Log.e(getName(),"CamAccessException : " + e.getMessage());

            // The exception's code goes to the engine, which decides how to report it, before the
            // request is cancelled.
            controller.handleCameraErrorCode(e.a);

            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        }

        this.errorState = CameraStatus.OPENED;
    }

    /**
     * Always reports OPENING, whatever value execute stored in errorState.
     */
    @Override
    public CameraStatus getErrorState() {
        return CameraStatus.OPENING;
    }

    @Override
    public String getName() {
        return "OpenCameraRequest";
    }

    @Override
    public boolean isPreviewRequest() {
        return true;
    }

    @Override
    public boolean canRunIn(CameraState state) {
        return state == CameraState.IDLE || state == CameraState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        return status == CameraStatus.IDLE;
    }

    @Override
    public void onPrepare() {
        this.errorState = CameraStatus.SHUTDOWN;
    }

    @Override
    public void onFinish() {
        this.errorState = CameraStatus.SHUTDOWN;
    }
}
