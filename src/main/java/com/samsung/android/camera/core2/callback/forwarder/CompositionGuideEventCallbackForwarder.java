/*
 * Relays composition guide events that callers pass in to a CompositionGuideEventCallback, with no
 * result parsing, caching or filtering.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CompositionGuideEventCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;

public class CompositionGuideEventCallbackForwarder extends CallbackForwarder<CompositionGuideEventCallback>
        implements CompositionGuideEventCallback {

    public CompositionGuideEventCallbackForwarder(Object callback, Handler callbackHandler) {
        super(callback, callbackHandler);
    }

    @Override
    public final void onCompositionGuideEvent(CompositionGuideInfo compositionGuideInfo, CamDevice camDevice) {
        // Each event goes to postIfAlive as received, even when it matches the previous one.
        postIfAlive(() -> ((CompositionGuideEventCallback) callbackTarget).onCompositionGuideEvent(compositionGuideInfo, camDevice));
    }
}
