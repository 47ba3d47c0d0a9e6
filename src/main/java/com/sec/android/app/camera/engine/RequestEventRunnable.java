/*
 * Wraps a RequestEventManager and a type code as a Runnable that calls one of the manager's static
 * notifiers.
 */
package com.sec.android.app.camera.engine;

public final class RequestEventRunnable implements Runnable {
    public final RequestEventManager manager;
    public final int type;

    public RequestEventRunnable(RequestEventManager requestEventManager, int type) {
        this.type = type;
        this.manager = requestEventManager;
    }

    /**
     * Type 0 reports that preview start completed; any other code reports that it was requested.
     */
    public final void run() {
        int type = this.type;
        RequestEventManager requestEventManager = this.manager;
        switch (type) {
            case 0:
                RequestEventManager.notifyStartPreviewCompleted(requestEventManager);
                return;
            default:
                RequestEventManager.notifyStartPreviewRequested(requestEventManager);
                return;
        }
    }
}
