/*
 * Forwards the camera's running debug bytes to the CameraDebugInfoListener on the UI thread, and
 * enable sets or clears this object on the MakerHolder.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CameraRunningDebugInfoCallback;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class CameraDebugInfoCallback extends BaseCallback<CallbackManager.CameraDebugInfoListener> implements CameraRunningDebugInfoCallback {
    public CameraDebugInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setCameraRunningDebugInfoCallback(enable ? this : null);
    }

    @Override
    public void onCameraRunningDebugInfoChanged(Long timestamp, byte[] cameraDebugInfo, CamDevice camDevice) {
        // A null payload is dropped before anything is posted.
        if (cameraDebugInfo != null) {
            notifyEventToUiThread(listener -> {
                // Checked on the UI thread when the event is delivered, not when it arrives, so
                // data received while previewing is still dropped if the engine has left
                // PREVIEWING by then.
                if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                    return;
                }
                listener.onCameraDebugInfoChanged(cameraDebugInfo);
            });
        }
    }
}
