/*
 * Takes a picture from the effect preview instead of the maker. execute() starts tracing, asks the
 * engine for an effect preview picture, posts onCaptureStarted to the UI listeners, and returns
 * the capture state to IDLE. The request is blocking and runs from PREPARING while previewing.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

class TakePreviewPictureRequest extends Request {
    public TakePreviewPictureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId previousId) {
        super(makerHolder, engine, previousId);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.PREPARING);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.CAPTURING;
    }

    @Override
    public void execute() {
        TraceWrapper.asyncTraceBegin("TakePreviewPictureRequest", 0);
        PerformanceLog.log("Capture - TakePreviewPictureRequest", true);

        mEngine.takeEffectPreviewPicture();
        mEngine.postToUiThread(() ->
                mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureStarted));

        // IDLE is set right after the engine call returns, inside execute, with no success or
        // failure check.
        setNextCaptureState(Engine.CaptureState.IDLE);
    }
}
