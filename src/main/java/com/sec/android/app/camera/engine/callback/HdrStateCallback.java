/*
 * Forwards live HDR state changes from the camera core to listeners on the UI thread as a boolean,
 * skipping null states, and allows multiple listeners.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LiveHdrStateCallback;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class HdrStateCallback extends BaseCallback<CallbackManager.HdrStateListener> implements LiveHdrStateCallback {
    public HdrStateCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setLiveHdrStateCallback(enable ? this : null);
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    @Override
    public void onLiveHdrStateChanged(Long frameNumber, Integer hdrState, CamDevice camDevice) {
        if (hdrState != null) {
            // Only the value 1 maps to true. Any other non-null value, for example 0 or 2, is
            // reported as false.
            notifyEventToUiThread(listener -> listener.onHdrStateChanged(hdrState == 1));
        }
    }
}
