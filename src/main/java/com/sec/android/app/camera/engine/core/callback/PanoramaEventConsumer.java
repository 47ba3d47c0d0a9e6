/*
 * Forwards a stored panorama event code to a listener through one of three PanoramaEventCallback
 * methods picked by selector.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;

import java.util.function.Consumer;

public final class PanoramaEventConsumer implements Consumer {
    // Chooses which callback the consumed listener is handed to
    public final int selector;
    public final int eventCode;

    /**
     * Argument order: the first int is the event code and the second the selector, so (5, 1) sends
     * code 5 to forwardPanoramaEvent.
     */
    public PanoramaEventConsumer(int i, int i2) {
        this.selector = i2;
        this.eventCode = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                PanoramaEventCallback.dispatchPanoramaEvent(this.eventCode, (CallbackManager.PanoramaEventListener) obj);
                return;
            case 1:
                PanoramaEventCallback.forwardPanoramaEvent(this.eventCode, (CallbackManager.PanoramaEventListener) obj);
                return;
            // Any selector other than 0 and 1 uses notifyPanoramaEvent.
            default:
                PanoramaEventCallback.notifyPanoramaEvent(this.eventCode, (CallbackManager.PanoramaEventListener) obj);
                return;
        }
    }
}
