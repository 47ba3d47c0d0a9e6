/*
 * Adapts CallStateManager's two static unregister helpers to a BiConsumer over (listener, value),
 * choosing between them by the type fixed at construction.
 */
package com.sec.android.app.camera.provider;

import java.util.function.BiConsumer;

public final class CallStateConsumer implements BiConsumer {
    public final int type;
    public final CallStateManager manager;

    public CallStateConsumer(CallStateManager callStateManager, int type) {
        this.type = type;
        this.manager = callStateManager;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object listenerObject, Object valueObject) {
        int type = this.type;
        CallStateManager.CallStateListener callStateListener = (CallStateManager.CallStateListener) listenerObject;
        Integer value = (Integer) valueObject;
        // Type 0 unboxes the value to a subscription int, so a null value throws there; every
        // other type passes the Integer through unchanged as an id.
        switch (type) {
            case 0:
                CallStateManager.unregisterListenerOnSubscription(this.manager, callStateListener, value.intValue());
                break;
            default:
                CallStateManager.unregisterListenerById(this.manager, callStateListener, value);
                break;
        }
    }
}
