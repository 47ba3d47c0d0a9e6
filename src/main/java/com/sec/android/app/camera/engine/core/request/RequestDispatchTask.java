package com.sec.android.app.camera.engine.core.request;

// Runs the UI thread task of the request type selected by taskId.
public final class RequestDispatchTask implements Runnable {
    public final int taskId;
    public final Request request;

    public RequestDispatchTask(Request request, int taskId) {
        this.taskId = taskId;
        this.request = request;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        Request request = this.request;
        // Each id is fixed by the request that posts it: 11 by PrepareTakePictureRequest, 23 by
        // WaitExtraPreviewSurfaceRequest, 24 by WaitLastSettingsAppliedRequest and 25 by
        // WaitPreviewSurfaceRequest. Renumbering a case or a caller alone makes the cast below
        // fail with ClassCastException. Each case calls that request type's static hook with the
        // stored request.
        switch (taskId) {
            case 11:
                PrepareTakePictureRequest.notifyCaptureListeners((PrepareTakePictureRequest) request);
                return;
            case 23:
                WaitExtraPreviewSurfaceRequest.runUiTask((WaitExtraPreviewSurfaceRequest) request);
                return;
            case 24:
                WaitLastSettingsAppliedRequest.runUiTask((WaitLastSettingsAppliedRequest) request);
                return;
            case 25:
                WaitPreviewSurfaceRequest.runUiTask((WaitPreviewSurfaceRequest) request);
                return;
            // Covers 26, which WaitElreVioServiceClosed posts, and any unlisted id. A request
            // of another type reaching this case fails the cast.
            default:
                WaitElreVioServiceClosed.runUiTask((WaitElreVioServiceClosed) request);
                return;
        }
    }
}
