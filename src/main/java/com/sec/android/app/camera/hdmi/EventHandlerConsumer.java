/*
 * Casts each accepted object to an EventHandler and runs its handle method.
 */
package com.sec.android.app.camera.hdmi;

import java.util.function.Consumer;

public final class EventHandlerConsumer
        implements Consumer {

    @Override
    public final void accept(Object obj) {
        ((HdmiServiceManagerImpl.EventHandler) obj).handle();
    }
}
