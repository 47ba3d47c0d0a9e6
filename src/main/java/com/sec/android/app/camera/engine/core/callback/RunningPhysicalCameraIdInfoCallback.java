/*
 * Forwards the running physical camera id from the camera core to listeners through
 * notifyEventToUiThread. It registers through the provider's dedicated running-physical-id setter
 * while enabled and clears it with null when disabled.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RunningPhysicalIdCallback;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class RunningPhysicalCameraIdInfoCallback extends BaseCallback<CallbackManager.RunningPhysicalCameraIdInfoListener>
        implements RunningPhysicalIdCallback {
    public RunningPhysicalCameraIdInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setRunningPhysicalCameraIdCallback(enable ? this : null);
    }

    @Override // com.samsung.android.camera.core2.callback.RunningPhysicalIdCallback
    public void onRunningPhysicalId(Long aLong, String runningPhysicalId, CamDevice camDevice) {
        // The leading Long argument and the device are dropped, so only the id string reaches
        // listeners, and a null id is passed on unchanged.
        notifyEventToUiThread(listener -> notifyRunningPhysicalCameraIdChanged(runningPhysicalId, listener));
    }

    static void notifyRunningPhysicalCameraIdChanged(String runningPhysicalId, CallbackManager.RunningPhysicalCameraIdInfoListener runningPhysicalCameraIdInfoListener) {
        runningPhysicalCameraIdInfoListener.onPhysicalCameraIdChanged(runningPhysicalId);
    }
}
