/*
 * Relays each frame's zoom lock state to the zoom lock listener. Non-null states are wrapped with
 * selector 8 and handed to notifyEventToUiThread. The static dispatch method forwards the boxed
 * value to onZoomLockStateChanged without interpreting it, and enable registers or clears this
 * instance for ZOOM_LOCK_STATE.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class ZoomLockStateCallback extends BaseCallback<CallbackManager.ZoomLockStateListener> implements
        com.samsung.android.camera.core2.callback.ZoomLockStateCallback {

    public ZoomLockStateCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.ZOOM_LOCK_STATE, enable ? this : null);
    }

    @Override
    public void onZoomLockState(Long frameIndex, Integer zoomLockState, CamDevice camDevice) {
        // A frame without a state produces no event.
        if (zoomLockState == null) {
            return;
        }
        notifyEventToUiThread(new IntegerValueConsumer(8, zoomLockState));
    }

    static void notifyZoomLockState(Integer zoomLockState, CallbackManager.ZoomLockStateListener listener) {
        listener.onZoomLockStateChanged(zoomLockState);
    }

    public static void dispatchZoomLockState(Integer zoomLockState, CallbackManager.ZoomLockStateListener listener) {
        notifyZoomLockState(zoomLockState, listener);
    }
}
