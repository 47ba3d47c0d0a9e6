/*
 * A queued request that posts a UI-thread notification through the engine when it runs. The camera
 * context is captured when the request is built, and isPreviewRequest reads previewRequired from
 * that context at the moment it is asked.
 */
package app.request;

import androidx.appcompat.widget.r_2;

import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.maker.DeviceManager;
import app.camera.settings.ContextProvider;

public final class NotifyShootingModeRequest extends Request2 {

    /**
     * Taken once in the constructor, so the controller must be a CommonEngine whose context is a
     * Camera.
     */
    public final ContextProvider camera;
    public final boolean enabled;

    public NotifyShootingModeRequest(DeviceManager deviceName, PreviewStateListener controller, CameraAction cameraFilter, boolean isBackground) {
        super(deviceName, controller, cameraFilter);

        enabled = isBackground;
        CommonEngine _controller = (CommonEngine) controller;

        camera = ((Camera) _controller.getCameraContext());
    }

    @Override
    public void execute() {
        CommonEngine controller2 = (CommonEngine) controller;
        r_2 runnable = new r_2(this, 18);
        controller2.postToUiThread(runnable);
    }

    @Override
    public String getName() {
        return "NotifyChangeShootingModeCompletedRequest";
    }

    @Override
    public boolean isPreviewRequest() {
        return ((Camera) camera).previewRequired;
    }

    /**
     * Runs in IDLE, BACKGROUND_RECORDING or SWITCHING_RECORD_FACING, and accepts only a CONNECTING
     * or PREVIEWING status.
     */
    @Override
    public boolean canRunIn(CameraState state) {
        return state == CameraState.IDLE || state == CameraState.BACKGROUND_RECORDING || state == CameraState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean acceptsState(CameraStatus state) {
        return state == CameraStatus.CONNECTING || state == CameraStatus.PREVIEWING;
    }

    @Override
    public void onPrepare() {
        // errorState is preset to SHUTDOWN, and execute never changes it.
        this.errorState = CameraStatus.SHUTDOWN;
    }
}
