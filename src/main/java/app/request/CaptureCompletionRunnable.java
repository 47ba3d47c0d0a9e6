/*
 * Runs one of three follow-ups for a TakePictureRequest, chosen by kind. Kind 0 hands
 * ActionConsumer(6) to every capture listener, kind 1 hands them ActionConsumer(4), and any other
 * value posts camera error -10 with SHUTTER_WAIT_TIMEOUT through the engine. The request posts
 * kind 0 after a successful execute, kind 1 from onPrepare and kind 2 from onFinish.
 */
package app.request;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CaptureErrorType;
import app.capture.CaptureManager;
import app.listeners.ActionConsumer;

public final class CaptureCompletionRunnable implements Runnable {

    public final int kind;
    public final TakePictureRequest self;

    public CaptureCompletionRunnable(TakePictureRequest request, int k) {
        self = request;
        kind = k;
    }

    @Override
    public final void run() {
        if( kind == 0 ){
            TakePictureRequest request = self;
            // The request's listener must be a CaptureManager, or the cast fails.
            CaptureManager _captureManager = (CaptureManager)request.listener;
            _captureManager.captureListeners.forEach(new ActionConsumer(6));
            return;
        }

        if( kind == 1 ){
            TakePictureRequest request = self;
            CaptureManager _captureManager = (CaptureManager)request.listener;
            _captureManager.captureListeners.forEach(new ActionConsumer(4));
            return;
        }

        TakePictureRequest request = self;
        CommonEngine _controller = (CommonEngine)request.controller;
        CaptureErrorType errorType = CaptureErrorType.SHUTTER_WAIT_TIMEOUT;
        _controller.postCameraError(-10, errorType);
    }
}
