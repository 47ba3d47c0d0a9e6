/*
 * Forwards lens-dirty reports from the camera core to LensDirtyDetectListener through the
 * UI-thread notify path. enable registers this object with the maker callback provider under
 * LENS_DIRTY_DETECT, or clears that registration. onLensDirtyDetect sends an event only when a
 * report says the lens is dirty.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class LensDirtyDetectCallback extends BaseCallback<CallbackManager.LensDirtyDetectListener>
        implements com.samsung.android.camera.core2.callback.LensDirtyDetectCallback {

    public LensDirtyDetectCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchLensDirtyDetected(CallbackManager.LensDirtyDetectListener listener) {
        notifyLensDirtyDetected(listener);
    }

    private static void notifyLensDirtyDetected(CallbackManager.LensDirtyDetectListener listener) {
        listener.onLensDirtyDetected();
    }

    @Override
    public void enable(boolean on) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.LENS_DIRTY_DETECT, on ? this : null);
    }

    @Override
    public void onLensDirtyDetect(Long resultTimestamp, Boolean isDirty, CamDevice camDevice) {
        // Null and false reports are both ignored, so listeners only hear that dirt was detected
        // and never that the lens became clean.
        if (null == isDirty || !isDirty) {
            return;
        }
        notifyEventToUiThread(listener -> dispatchLensDirtyDetected(listener));
    }
}
