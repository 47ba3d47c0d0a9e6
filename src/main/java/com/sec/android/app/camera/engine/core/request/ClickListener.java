/*
 * Wraps a StopVideoRecordingRequest in a Runnable. Index 0 makes run call
 * dispatchRecordingCompletedFinished on the stored request, and any other index calls
 * dispatchDbUpdateFailedOnStop, so the index given at construction fixes which one runs.
 */
package com.sec.android.app.camera.engine.core.request;

public final class ClickListener implements Runnable {
    public final int caseIndex;
    public final StopVideoRecordingRequest request;

    public ClickListener(StopVideoRecordingRequest stopVideoRecordingRequest, int i) {
        this.caseIndex = i;
        this.request = stopVideoRecordingRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                StopVideoRecordingRequest.dispatchRecordingCompletedFinished(this.request);
                return;
            default:
                StopVideoRecordingRequest.dispatchDbUpdateFailedOnStop(this.request);
                return;
        }
    }
}
