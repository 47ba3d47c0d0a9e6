package com.sec.android.app.camera.engine.core.request;

/**
 * Runnable that runs one step of the captured snapshot request: 0 and 1 for the two actions, 2 for
 * interrupted, any other value for timeout.
 */
public final class ClickListener2 implements Runnable {
    public final int caseIndex;
    public final TakePreviewSnapShotRequest request;

    public ClickListener2(TakePreviewSnapShotRequest takePreviewSnapShotRequest, int i) {
        this.caseIndex = i;
        this.request = takePreviewSnapShotRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                TakePreviewSnapShotRequest.executeFirstAction(this.request);
                return;
            case 1:
                TakePreviewSnapShotRequest.executeSecondAction(this.request);
                return;
            case 2:
                TakePreviewSnapShotRequest.handleInterrupted(this.request);
                return;
            default:
                TakePreviewSnapShotRequest.handleTimeout(this.request);
                return;
        }
    }
}
