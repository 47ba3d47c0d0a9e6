/*
 * Notifies listeners on the UI thread when the core reports a dirty lens. Only positive detections
 * are forwarded, so no event signals that the lens has become clean again.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class LensDirtyDetectCallback extends BaseCallback<CallbackManager.LensDirtyDetectListener>
        implements com.samsung.android.camera.core2.callback.LensDirtyDetectCallback {

    public LensDirtyDetectCallback(InternalEngine internalEngine, MakerHolder makerHolder) {
        super(internalEngine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setLensDirtyDetectCallback(enable ? this : null);
    }

    @Override
    public void onLensDirtyDetectChanged(Long frameNumber, Boolean isDetected, CamDevice camDevice) {
        // Both null and false are dropped. Only true triggers onLensDirtyDetected, which carries
        // no arguments.
        if (isDetected != null && isDetected) {
            notifyEventToUiThread(listener -> listener.onLensDirtyDetected());
        }
    }
}
