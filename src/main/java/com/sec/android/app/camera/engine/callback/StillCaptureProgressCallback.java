/*
 * Forwards still-capture progress from the camera core to the listeners via notifyEventToUiThread.
 * enable registers this object with the MakerHolder or clears the registration.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StillCaptureProgressCallback extends BaseCallback<CallbackManager.StillCaptureProgressListener>
        implements com.samsung.android.camera.core2.callback.StillCaptureProgressCallback {

    public StillCaptureProgressCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enabled) {
        mMakerHolder.setStillCaptureProgressCallback(enabled ? this : null);
    }

    @Override
    public void onStillCaptureProgressChanged(Long aLong, Integer progress, CamDevice camDevice) {
        // The progress Integer is passed on as received, including null, and the request Long and
        // CamDevice are dropped.
        notifyEventToUiThread(listener -> listener.onStillCaptureProgressChanged(progress));
    }
}
