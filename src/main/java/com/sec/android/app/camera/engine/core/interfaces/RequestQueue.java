/*
 * Declares a queue of engine requests keyed by RequestId, with a start/stop lifecycle, adding with
 * optional arguments, removal, per-request interrupt and notify, and a prepareToStop step; its
 * listener exposes onStopPrepared and onEmpty callbacks.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import com.sec.android.app.camera.engine.interfaces.RequestId;

public interface RequestQueue {
    void setEventListener(EventListener listener);

    void start();
    void stop();

    void addRequest(RequestId id);
    void addRequest(RequestId id, Object args);
    boolean removeRequest(RequestId id);
    boolean isEmpty();

    boolean isShutdown();

    void interruptRequest(RequestId id);
    void notifyRequest(RequestId id);

    void prepareToStop();

    boolean isRequested(RequestId id);
    boolean isWaiting(RequestId id);

    interface EventListener {
        void onStopPrepared();
        void onEmpty();
    }
}
