/*
 * Forwards event-finder results from the camera core to EventFinderResultListener listeners as raw
 * bytes, dropping the timestamp and result code. enable registers this callback under
 * EVENT_FINDER_RESULT or clears it with null. onEventFinderResult hands its lambda to notifyEvent,
 * not to the notifyEventToUiThread used by the other callbacks here.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.core.interfaces.ElreVioCallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class EventFinderResultCallback extends BaseCallback<ElreVioCallbackManager.EventFinderResultListener>
        implements com.samsung.android.camera.core2.callback.EventFinderResultCallback {

    public EventFinderResultCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchEventFinderResult(byte[] data, ElreVioCallbackManager.EventFinderResultListener listener) {
        listener.onEventFinderResult(data);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.EVENT_FINDER_RESULT, enable ? this : null);
    }

    @Override
    public void onEventFinderResult(Long timestamp, Integer resultCode, byte[] data, CamDevice device) {
        // resultCode is not checked, so the data array is forwarded as given whatever code comes
        // with it.
        notifyEvent(listener -> dispatchEventFinderResult(data, listener));
    }
}
