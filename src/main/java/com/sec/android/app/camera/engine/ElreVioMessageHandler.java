/*
 * Lets a set of service message reactions share one class. Each instance binds the manager and a
 * selector when it is built, and handle forwards the Message to that selector's ElreVioManager
 * static method. Selectors 0 to 6 each map to a distinct method, and every other value lands in
 * the error task, so an out-of-range selector is still routed somewhere rather than silently
 * dropped.
 */
package com.sec.android.app.camera.engine;

import android.os.Message;

/**
 * Dispatches a service message by selector to one ElreVioManager task method, passing the
 * Message unchanged.
 */
public final class ElreVioMessageHandler implements ElreVioManager.STServiceMessageHandler {
    /**
     * Final, so a given instance routes every message it handles to the same task for its whole
     * life.
     */
    public final int selector;
    public final ElreVioManager manager;

    public ElreVioMessageHandler(ElreVioManager manager, int selector) {
        this.selector = selector;
        this.manager = manager;
    }

    @Override // com.sec.android.app.camera.engine.ElreVioManager.STServiceMessageHandler
    public final void handle(Message message) {
        int selector = this.selector;
        ElreVioManager elreVioManager = this.manager;
        // The Message itself is not inspected here, so its what and arguments matter only to the
        // chosen task method.
        switch (selector) {
            case 0:
                ElreVioManager.handleServiceInitializedTask(elreVioManager, message);
                return;
            case 1:
                ElreVioManager.handleServiceDeinitializedTask(elreVioManager, message);
                return;
            case 2:
                ElreVioManager.handleProcessStartedTask(elreVioManager, message);
                return;
            case 3:
                ElreVioManager.dispatchProcessStopped(elreVioManager, message);
                return;
            case 4:
                ElreVioManager.handleProcessCancelledTask(elreVioManager, message);
                return;
            case 5:
                ElreVioManager.handleRecordingStartedTask(elreVioManager, message);
                return;
            case 6:
                ElreVioManager.handlePreviousRecordingStartedTask(elreVioManager, message);
                return;
            default:
                ElreVioManager.handleSTMessageErrorTask(elreVioManager, message);
                return;
        }
    }
}
