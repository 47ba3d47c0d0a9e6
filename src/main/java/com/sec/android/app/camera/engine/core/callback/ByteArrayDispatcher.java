/*
 * Routes one byte-array payload to one of several listener types, chosen by the selector fixed at
 * construction; accept receives the listener as an untyped Object and casts it to match.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.sec.android.app.camera.engine.core.interfaces.ElreVioCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;

import java.util.function.Consumer;

public final class ByteArrayDispatcher implements Consumer {
    public final byte[] bytes;
    public final int selector;

    public ByteArrayDispatcher(byte[] bytes, int selector) {
        this.selector = selector;
        this.bytes = bytes;
    }

    @Override
    public final void accept(Object listener) {
        int type = this.selector;
        byte[] data = this.bytes;
        // Selector 0 goes to the event finder listener. Selectors 1 and 2 both go to the panorama
        // listener through different dispatch methods. Any other value, including negatives, goes
        // to multi-AF. A listener of the wrong type makes its cast throw ClassCastException.
        switch (type) {
            case 0:
                EventFinderResultCallback.dispatchEventFinderResult(data, (ElreVioCallbackManager.EventFinderResultListener) listener);
                return;
            case 1:
                PanoramaEventCallback.dispatchUIImageData(data, (CallbackManager.PanoramaEventListener) listener);
                return;
            case 2:
                PanoramaEventCallback.dispatchLivePreviewData(data, (CallbackManager.PanoramaEventListener) listener);
                return;
            default:
                MultiAfCallback.dispatchMultiAfChanged(data, (CallbackManager.MultiAfChangeListener) listener);
                return;
        }
    }
}
