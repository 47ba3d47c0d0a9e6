/*
 * Wraps a SetElreVioVideoStartedRequest in a Runnable. run calls
 * SetElreVioVideoStartedRequest.executeFirstAction with the stored request for case index 0, and
 * executeSecondAction for any other index, including negatives.
 */
package com.sec.android.app.camera.engine.core.request;

public final class IntDefaultValueGetterN implements Runnable {
    public final int caseIndex;
    public final SetElreVioVideoStartedRequest request;

    public IntDefaultValueGetterN(SetElreVioVideoStartedRequest setElreVioVideoStartedRequest, int i) {
        this.caseIndex = i;
        this.request = setElreVioVideoStartedRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                SetElreVioVideoStartedRequest.executeFirstAction(this.request);
                return;
            default:
                SetElreVioVideoStartedRequest.executeSecondAction(this.request);
                return;
        }
    }
}
