/*
 * Stops the repeating preview on the single current maker as a blocking request that shows
 * PREVIEW_STOPPING while it runs. Success moves the engine to CONNECTED. A camera-access failure
 * also hands its error code to the engine, and both failure paths set SHUTDOWN, discard the
 * request and return before the CONNECTED step.
 */
package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

import logging.DebugLogger;

/**
 * Request to stop video preview
 */
class StopVideoPreviewRequest extends Request {

    /**
     * Constructor
     *
     * @param makerProvider Maker instance provider
     * @param engine        Internal engine instance
     * @param type          Request Identifier
     */
    public StopVideoPreviewRequest(MakerProvider makerProvider, InternalEngine engine,
            RequestId type) {
        super(makerProvider, engine, type);
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(final Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // STARTING is accepted as well as IDLE, the same set as StopMultiVideoPreviewRequest.
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.STARTING;
    }

    @Override
    public Engine.State getInitialState() {
        return Engine.State.PREVIEW_STOPPING;
    }

    @Override
    public void execute() {
        // Only the current maker is used, whereas StopMultiVideoPreviewRequest looks one up for
        // each camera id.
        MakerInterface maker = mMakerProvider.getCurrentMaker();
        try {
            maker.stopRepeating();
        } catch (CamAccessException e) {
            DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            // Returning keeps the SHUTDOWN set above from being replaced by CONNECTED.
            return;
        } catch (IllegalStateException | InvalidOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        // Only reached when stopRepeating returned normally.
        setNextState(Engine.State.CONNECTED);
    }
}
