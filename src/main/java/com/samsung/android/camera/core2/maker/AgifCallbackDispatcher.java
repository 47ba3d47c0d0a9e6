/*
 * Adapts two burst-request notifications to the Consumer interface, so the object can be handed to
 * any code that takes a Consumer of AgifEventCallback listeners. The selector fixed at
 * construction decides which notification every accept call runs, each time with the stored owner
 * and request id.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.AgifEventCallback;

import java.util.function.Consumer;

public final class AgifCallbackDispatcher implements Consumer {
    public final int selector;

    public final MidHighResPhotoMaker$2 owner;

    public final int requestId;

    public AgifCallbackDispatcher(MidHighResPhotoMaker$2 midHighResPhotoMaker$2, int i, int i2) {
        this.selector = i2;
        this.owner = midHighResPhotoMaker$2;
        this.requestId = i;
    }

    @Override
    public final void accept(Object obj) {
        // Selector 0 reports the request as applied; any other value, not only 1, reports it as
        // removed.
        switch (this.selector) {
            case 0:
                MidHighResPhotoMaker$2.notifyBurstRequestApplied(this.owner, this.requestId, (AgifEventCallback) obj);
                return;
            default:
                MidHighResPhotoMaker$2.notifyBurstRequestRemoved(this.owner, this.requestId, (AgifEventCallback) obj);
                return;
        }
    }
}
