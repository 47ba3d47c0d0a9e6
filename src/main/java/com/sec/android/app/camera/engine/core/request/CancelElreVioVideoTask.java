/*
 * Stores a request and an id when constructed and, when run, hands the request to one static
 * notification hook of CancelElreVioVideoRequest. Both fields are final, so a given instance
 * always calls the same hook.
 */
package com.sec.android.app.camera.engine.core.request;

// Runs the CancelElreVioVideoRequest task selected by taskId.
public final class CancelElreVioVideoTask implements Runnable {
    public final int taskId;
    public final CancelElreVioVideoRequest request;

    public CancelElreVioVideoTask(CancelElreVioVideoRequest request, int taskId) {
        this.taskId = taskId;
        this.request = request;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        CancelElreVioVideoRequest request = this.request;
        // Only 0 and 1 have their own cases. Any other id, negative ones included, reaches the
        // update-failed hook.
        switch (taskId) {
            case 0:
                CancelElreVioVideoRequest.notifyDbCreated(request);
                return;
            case 1:
                CancelElreVioVideoRequest.notifyDbUpdated(request);
                return;
            default:
                CancelElreVioVideoRequest.notifyDbUpdateFailed(request);
                return;
        }
    }
}
