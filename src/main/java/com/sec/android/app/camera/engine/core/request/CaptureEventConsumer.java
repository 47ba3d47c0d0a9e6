/*
 * Holds one event code and, each time accept receives a listener, casts it to the listener type
 * that code needs and calls the matching callback.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.RequestQueue;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;

import java.util.function.Consumer;

// Delivers the listener callback selected by eventType.
public final class CaptureEventConsumer implements Consumer {
    /**
     * Set once in the constructor and final, so every accept call on this instance fires the same
     * callback.
     */
    public final int eventType;

    public CaptureEventConsumer(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public final void accept(Object listener) {
        // Codes 0, 1, 2 and 4 expect a CaptureManager.CaptureEventListener, code 3 expects a
        // RequestQueue.EventListener, and any other code calls onCaptureStopped. A listener of the
        // wrong type for its code throws ClassCastException.
        switch (eventType) {
            case 0:
                ((CaptureManager.CaptureEventListener) listener).onCaptureCancelled();
                return;
            case 1:
                ((CaptureManager.CaptureEventListener) listener).onCaptureCompleted();
                return;
            case 2:
                ((CaptureManager.CaptureEventListener) listener).onCaptureInterrupted();
                return;
            case 3:
                ((RequestQueue.EventListener) listener).onStopPrepared();
                return;
            case 4:
                ((CaptureManager.CaptureEventListener) listener).onCaptureStarted();
                return;
            default:
                ((CaptureManager.CaptureEventListener) listener).onCaptureStopped();
                return;
        }
    }
}
