package com.sec.android.app.camera.engine.core.request;

/**
 * Runnable that runs one step of the preview snapshot request on the UI thread: 0 tells the
 * listener the snapshot was requested, 1 is the error of a missing preview surface, 2 is
 * interrupted, any other value is timeout. The last three all end in handlePreviewSnapShotError.
 */
public final class PreviewSnapShotTask implements Runnable {
    public final int caseIndex;
    public final TakePreviewSnapShotRequest request;

    public PreviewSnapShotTask(TakePreviewSnapShotRequest takePreviewSnapShotRequest, int i) {
        this.caseIndex = i;
        this.request = takePreviewSnapShotRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                TakePreviewSnapShotRequest.callExecuteNotifyLambda(this.request);
                return;
            case 1:
                TakePreviewSnapShotRequest.callExecuteErrorLambda(this.request);
                return;
            case 2:
                TakePreviewSnapShotRequest.callOnInterruptLambda(this.request);
                return;
            default:
                TakePreviewSnapShotRequest.callOnTimeoutLambda(this.request);
                return;
        }
    }
}
