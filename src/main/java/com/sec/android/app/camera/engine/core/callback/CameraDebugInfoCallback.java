/*
 * Relays raw running debug info bytes from the camera core to a listener, and only while the
 * engine is previewing.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CameraRunningDebugInfoCallback;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class CameraDebugInfoCallback extends BaseCallback<CallbackManager.CameraDebugInfoListener>
        implements CameraRunningDebugInfoCallback {
    public CameraDebugInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    void handleCameraRunningDebugInfoChanged(byte[] status, CallbackManager.CameraDebugInfoListener listener) {
        // The state is checked when the handler runs. Bytes that arrive while the engine is in
        // another state are discarded, not queued.
        if (this.mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            listener.onCameraDebugInfoChanged(status);
        }
    }

    @Override
    public void enable(boolean enable) {
        MakerCallbackProvider makerCallbackProvider = this.mMakerCallbackProvider;
        MakerCallbackId makerCallbackId = MakerCallbackId.CAMERA_RUNNING_DEBUG_INFO;
        CameraRunningDebugInfoCallback cameraRunningDebugInfoCallback = null;
        // enable true registers this under CAMERA_RUNNING_DEBUG_INFO, while false clears that slot
        // with null.
        if (enable) {
            cameraRunningDebugInfoCallback = this;
        }
        makerCallbackProvider.setMakerCallback(makerCallbackId, cameraRunningDebugInfoCallback);
    }

    @Override
    public void onCameraRunningDebugInfo(Long timeStamp, byte[] status, CamDevice camDevice) {
        // Null arrays are dropped before dispatch. A non-null array reaches the listener as the
        // same reference, with no copy made on this path.
        if (status != null) {
            notifyEventToUiThread(listener -> handleCameraRunningDebugInfoChanged(status, listener));
        }
    }
}
