/*
 * Wraps a StopElreVioVideoRequest in a Runnable that runs one of three static dispatchers, chosen
 * by the fixed case index. Index 0 calls dispatchDbUpdateFailed, 1 calls
 * dispatchVideoRecordingFinished, and every other value calls dispatchRecordingFinished, each with
 * the stored request.
 */
package com.sec.android.app.camera.engine.core.request;

public final class IntDefaultValueGetterP implements Runnable {
    public final int caseIndex;
    public final StopElreVioVideoRequest request;

    public IntDefaultValueGetterP(StopElreVioVideoRequest stopElreVioVideoRequest, int i) {
        this.caseIndex = i;
        this.request = stopElreVioVideoRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                StopElreVioVideoRequest.dispatchDbUpdateFailed(this.request);
                return;
            case 1:
                StopElreVioVideoRequest.dispatchVideoRecordingFinished(this.request);
                return;
            default:
                StopElreVioVideoRequest.dispatchRecordingFinished(this.request);
                return;
        }
    }
}
