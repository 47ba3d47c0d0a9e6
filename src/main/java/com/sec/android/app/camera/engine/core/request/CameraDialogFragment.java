package com.sec.android.app.camera.engine.core.request;

/**
 * Runnable that runs one handler of the captured take-picture request: 0 for interrupted, 1 for
 * timeout, any other value for execute.
 */
public final class CameraDialogFragment implements Runnable {
    public final int caseIndex;
    public final TakePictureRequest request;

    public CameraDialogFragment(TakePictureRequest takePictureRequest, int i) {
        this.caseIndex = i;
        this.request = takePictureRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                TakePictureRequest.handleInterrupted(this.request);
                return;
            case 1:
                TakePictureRequest.handleTimeout(this.request);
                return;
            default:
                TakePictureRequest.handleExecute(this.request);
                return;
        }
    }
}
