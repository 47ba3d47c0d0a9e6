/*
 * Wraps a TakePictureRequest in a Runnable whose fixed case index picks the static call. Index 0
 * runs callOnInterruptLambda, 1 runs callOnTimeoutLambda, and every other value runs
 * callExecuteLambda, each receiving the stored request.
 */
package com.sec.android.app.camera.engine.core.request;

public final class TakePictureTask implements Runnable {
    public final int caseIndex;
    public final TakePictureRequest request;

    public TakePictureTask(TakePictureRequest takePictureRequest, int i) {
        this.caseIndex = i;
        this.request = takePictureRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                TakePictureRequest.callOnInterruptLambda(this.request);
                return;
            case 1:
                TakePictureRequest.callOnTimeoutLambda(this.request);
                return;
            default:
                TakePictureRequest.callExecuteLambda(this.request);
                return;
        }
    }
}
