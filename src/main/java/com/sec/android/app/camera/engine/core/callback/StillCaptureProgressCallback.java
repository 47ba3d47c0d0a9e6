/*
 * Relays still-capture progress from the camera core to StillCaptureProgressListener. enable binds
 * this object to the progress id or clears it. Each report is wrapped in an IntegerValueConsumer
 * and posted with notifyEventToUiThread, and the static dispatchProgress passes the value to the
 * listener.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StillCaptureProgressCallback extends BaseCallback<CallbackManager.StillCaptureProgressListener>
        implements com.samsung.android.camera.core2.callback.StillCaptureProgressCallback {

    public StillCaptureProgressCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.STILL_CAPTURE_PROGRESS, enable ? this : null);
    }

    @Override
    public void onStillCaptureProgress(Long timestamp, Integer progress, CamDevice camDevice) {
        // The timestamp is not used, and progress is passed on without a null check, so the
        // listener gets whatever the core reported.
        notifyEventToUiThread(new IntegerValueConsumer(3, progress));
    }

    private static void progressChanged(Integer progress, CallbackManager.StillCaptureProgressListener listener) {
        listener.onStillCaptureProgressChanged(progress);
    }

    /**
     * This public entry forwards to the private helper, which calls the listener method with the
     * value unchanged.
     */
    public static void dispatchProgress(Integer progress, CallbackManager.StillCaptureProgressListener listener) {
        progressChanged(progress, listener);
    }
}
