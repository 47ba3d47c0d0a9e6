/*
 * Forwards event-finder results from the camera core to the EventFinderResultListener, and enable
 * sets or clears this object on the MakerHolder.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class EventFinderResultCallback extends BaseCallback<CallbackManager.EventFinderResultListener>
        implements com.samsung.android.camera.core2.callback.EventFinderResultCallback {
    public EventFinderResultCallback(final InternalEngine engine, final MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setEventFinderResultCallback(enable ? this : null);
    }

    @Override
    public void onEventFinderResult(final Long timestamp, final Integer errorCode, final byte[] eventFinderResult,
                                    final CamDevice camDevice) {
        // Uses notifyEvent rather than the notifyEventToUiThread that the other notifying
        // callbacks here use, and passes the bytes on as received, with no null or engine-state
        // check.
        notifyEvent(listener -> listener.onEventFinderResult(eventFinderResult));
    }
}
