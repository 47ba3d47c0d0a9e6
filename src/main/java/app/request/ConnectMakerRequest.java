/*
 * Connects the maker for each camera id in the current settings once the camera is running, not
 * recreating and has its preview surface created. It then resets the listener holder's sequence
 * bookkeeping for the new connection. Any failed check or connection error sets SHUTDOWN and
 * cancels the request, and success sets CONNECTED. Both onPrepare and onFinish set errorState to
 * SHUTDOWN.
 */
package app.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.SettingKey;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.modes.CameraFrameSource;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.RequestEventManager;
import app.camera.maker.MakerHolder;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;

import java.util.List;

public final class ConnectMakerRequest extends Request2 {

    public ConnectMakerRequest(CameraFrameSource settings, MakerHolder maker,
                               PreviewStateListener controller, CameraAction requestKey) {
        super(settings, maker, controller, requestKey);
    }

    @Override
    public String getName() {
        return "ConnectMakerRequest";
    }

    @Override
    public boolean canRunIn(CameraState state) {
        return state == CameraState.IDLE || state == CameraState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean isPreviewRequest() {
        return true;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        return status == CameraStatus.CONNECTING;
    }

    @Override
    public void onPrepare() {
        errorState = CameraStatus.SHUTDOWN;
    }

    @Override
    public void onFinish() {
        errorState = CameraStatus.SHUTDOWN;
    }

    @Override
    public void execute() {
        TraceWrapper.asyncTraceBegin("ConnectMakerRequest", 0);
        DeviceUtils.logTraceWithResult("Maker - ConnectMakerRequest", true);
        PreviewStateListener controller = this.controller;
        Camera camera = ((Camera) ((CommonEngine) controller).getCameraContext());
        // The first failing check decides the message: not running, then recreating, then no
        // preview surface; null means all three passed.
        String errorMsg = !camera.running ? "isConnectMakerAvailable false : not running"
                : camera.recreating ? "isConnectMakerAvailable false : recreating"
                : ((Camera) ((CommonEngine) controller).getCameraContext())
                .previewController.surfaceManager.surfaceCreated ? (String) null :
                "isConnectMakerAvailable false : preview surface is not created";
        if (errorMsg != null) {
            Log.e("ConnectMakerRequest", errorMsg);
            errorState = CameraStatus.SHUTDOWN;
            cancelled = true;
            return;
        }

        try {
            // The id list is expanded from the current camera id, and executeAll on the
            // CameraSettingsManager built from it and the c_2 task is the step that can raise
            // CamAccessException.
            List<CameraId> list = CameraId.getIdList(((Camera) ((CommonEngine) controller)
                    .getCameraContext()).cameraSettings2.getCameraId());
            androidx.work.impl.c_2 connectTask = new androidx.work.impl.c_2(this, 5);
            new CameraSettingsManager(list, connectTask).executeAll();
        } catch (CamAccessException e) {
            Log.e("ConnectMakerRequest", "CamAccessException : " + e.getMessage());
            // The error code of a CamAccessException is passed to the engine's handler before the
            // request is cancelled; a RuntimeException is only logged.
            int errorCode = e.errorCode;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            errorState = CameraStatus.SHUTDOWN;
            cancelled = true;
            return;
        } catch (RuntimeException e) {
            Log.e("ConnectMakerRequest", "Exception : " + e.getMessage());
            errorState = CameraStatus.SHUTDOWN;
            cancelled = true;
            return;
        } finally {
            // The maker's connection map is cleared on every exit from the try, whether it
            // succeeds, takes either failure return or throws anything else.
            maker.connectionMap.clear();
        }

        RequestEventManager listenerHolder = ((CommonEngine) controller)
                .listenerHolder;
        // Under the holder's lock, the expected device count is set to the number of ids for the
        // current camera id, and all four sequence and settings collections are emptied, dropping
        // entries recorded before this connection.
        synchronized(listenerHolder.lock) {
            listenerHolder.expectedDeviceCount = CameraId.getIdList(((Camera) listenerHolder
                    .cameraController.getCameraContext()).cameraSettings2.getCameraId()).size();
            listenerHolder.previewSequenceIds.clear();
            listenerHolder.applySettingsSequenceIds.clear();
            listenerHolder.appliedSequenceIds.clear();
            listenerHolder.applySettingsByDevice.clear();
        }

        errorState = CameraStatus.CONNECTED;
    }

    /**
     * True only when the effective photo format is not 1 and the camera settings are not attached.
     */
    public boolean isPhotoFormatAvailable() {
        return ((Camera) ((CommonEngine) controller).getCameraContext()).cameraSettings2
                .getEffectiveValue(SettingKey.PHOTO_FORMAT) != 1 &&
                !((Camera) ((CommonEngine) controller).getCameraContext()).cameraSettings2.isAttached();
    }
}
