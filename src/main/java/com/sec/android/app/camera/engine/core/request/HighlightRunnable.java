/*
 * Wraps a StartBackgroundRecordingRequest in a Runnable. run calls
 * StartBackgroundRecordingRequest.executeFirstAction with the stored request when the case index
 * is 0, and executeSecondAction for every other index, including negatives.
 */
package com.sec.android.app.camera.engine.core.request;

public final class HighlightRunnable implements Runnable {
    public final int caseIndex;
    public final StartBackgroundRecordingRequest request;

    public HighlightRunnable(StartBackgroundRecordingRequest startBackgroundRecordingRequest, int i) {
        this.caseIndex = i;
        this.request = startBackgroundRecordingRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                StartBackgroundRecordingRequest.executeFirstAction(this.request);
                return;
            default:
                StartBackgroundRecordingRequest.executeSecondAction(this.request);
                return;
        }
    }
}
