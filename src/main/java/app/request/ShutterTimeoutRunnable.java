/*
 * Runs one of three follow-ups for a TakeProcessingPictureRequest, chosen by kind. Kind 0 hands
 * ActionConsumer(6) to every capture listener, kind 1 posts camera error -10 with
 * SHUTTER_WAIT_TIMEOUT, and any other value hands ActionConsumer(4) to the listeners.
 */
package app.request;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CaptureErrorType;
import app.capture.CaptureManager;
import app.listeners.ActionConsumer;

public final class ShutterTimeoutRunnable implements Runnable {
    public final int kind;
    public final TakeProcessingPictureRequest self;

    public ShutterTimeoutRunnable(TakeProcessingPictureRequest request, int k) {
        kind = k;
        self = request;
    }

    @Override
    public final void run() {
        if( kind == 0 ) {
            TakeProcessingPictureRequest request = self;
            CaptureManager _captureManager = (CaptureManager)request.listener;
            _captureManager.captureListeners.forEach(new ActionConsumer(6));
            return;
        }

        // This numbering differs from CaptureCompletionRunnable, where 1 selects ActionConsumer(4)
        // and the error is the fallback, so kinds cannot be reused between the two classes.
        if( kind == 1 ) {
            TakeProcessingPictureRequest request = self;
            CommonEngine _controller = (CommonEngine)request.controller;
            CaptureErrorType SHUTTER_WAIT_TIMEOUT = CaptureErrorType.SHUTTER_WAIT_TIMEOUT;
            _controller.postCameraError(-10, SHUTTER_WAIT_TIMEOUT);
            return;
        }

        TakeProcessingPictureRequest request = self;
        CaptureManager _captureManager = (CaptureManager)request.listener;
        _captureManager.captureListeners.forEach(new ActionConsumer(4));
    }
}
