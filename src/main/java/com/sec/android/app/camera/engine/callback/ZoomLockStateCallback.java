/*
 * Relays zoom lock state changes from the camera core to the listener on the UI thread. enable
 * registers this object on the maker holder or clears the slot with null.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class ZoomLockStateCallback extends BaseCallback<CallbackManager.ZoomLockStateListener> implements com.samsung.android.camera.core2.callback.ZoomLockStateCallback {

    public ZoomLockStateCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setZoomLockStateCallback(enable ? this : null);
    }

    @Override
    public void onZoomLockStateChanged(Long timestamp, Integer zoomLockState, CamDevice camDevice) {
        // A null state is dropped rather than passed on; any other value is forwarded unchanged
        // and the timestamp is not used.
        if (zoomLockState == null) {
            return;
        }

        notifyEventToUiThread(listener -> listener.onZoomLockStateChanged(zoomLockState));
    }

}
