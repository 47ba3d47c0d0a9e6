/*
 * Wraps a TakeProcessingPictureRequest in a Runnable whose run calls one of three static handlers,
 * chosen by the case index given at construction. Index 0 calls handleNativeCapture, 1 calls
 * handleTimeout, and every other value calls handleInterrupted, each receiving the stored request.
 */
package com.sec.android.app.camera.engine.core.request;

public final class BackInvokedCallback implements Runnable {
    public final int caseIndex;
    public final TakeProcessingPictureRequest request;

    public BackInvokedCallback(TakeProcessingPictureRequest takeProcessingPictureRequest, int i) {
        this.caseIndex = i;
        this.request = takeProcessingPictureRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                TakeProcessingPictureRequest.handleNativeCapture(this.request);
                return;
            case 1:
                TakeProcessingPictureRequest.handleTimeout(this.request);
                return;
            default:
                TakeProcessingPictureRequest.handleInterrupted(this.request);
                return;
        }
    }
}
