/*
 * When the capture capabilities call for an external extra preview surface, asks the engine's
 * camera listener to prepare it; otherwise only logs. The request is accepted only in the
 * CONNECTING status while the engine is IDLE.
 */
package app.request;

import android.util.Log;

import java.util.Optional;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.maker.DeviceManager;
import app.camera.zoom.ListenerAction;
import com.sec.android.app.camera.Camera;

public final class PrepareExtraSurfaceRequest extends Request2 {
    public PrepareExtraSurfaceRequest(DeviceManager deviceName, PreviewStateListener controller, CameraAction aCamera) {
        super(deviceName, controller, aCamera);
    }

    @Override
    public void execute() {
        CommonEngine _controller = (CommonEngine)controller;

        // A stopped engine cancels the request with SHUTDOWN, so no listener is called.
        if (!_controller.isRunning()) {
            Log.e(getName(), "Engine is not running, return.");
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        }

        if (((Camera) _controller.getCameraContext()).captureCapability.capabilities.isExternalSurfaceRequired()) {
            Log.d(getName(), "execute: prepare external extra preview surface");
            // ofNullable skips the call when no camera listener is registered, so a missing
            // listener ends the request normally instead of failing.
            Optional.ofNullable(_controller.callbacks.cameraListener).ifPresent(new ListenerAction(2, (byte) 0));
            return;
        }

        Log.d(getName(), "execute: external extra preview surface is not required");
    }

    @Override
    public String getName() {
        return "PrepareExtraPreviewSurfaceRequest";
    }

    @Override
    public boolean canRunIn(CameraState state) {
        return state == CameraState.IDLE;
    }

    @Override
    public boolean acceptsState(CameraStatus state) {
        return state == CameraStatus.CONNECTING;
    }

}
