/*
 * Stops repeating preview on every camera in the id list derived from the current camera setting,
 * looking up one maker per id. It always blocks and reports PREVIEW_STOPPING while it runs. The
 * engine moves to CONNECTED only after every maker stopped. The first failure sets SHUTDOWN,
 * discards the request and returns, so the remaining cameras are not visited.
 */
package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.List;

import logging.DebugLogger;

/**
 * Request to stop multi-video preview
 */
class StopMultiVideoPreviewRequest extends Request {

    /**
     * Constructor
     *
     * @param makerProvider Maker instance provider
     * @param engine        Internal engine instance
     * @param type          Request Identifier
     */
    public StopMultiVideoPreviewRequest(MakerProvider makerProvider, InternalEngine engine,
                                        RequestId type) {
        super(makerProvider, engine, type);
    }

    @Override
    public boolean isBlockingRequest() {
        // Always blocking, unlike StopPreviewRequest, whose blocking depends on a constructor flag
        // and on the camera context running.
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // STARTING is accepted as well as IDLE, so preview can be stopped while a capture is
        // starting.
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.STARTING;
    }

    @Override
    public Engine.State getInitialState() {
        // Engine state shown while execute runs; execute then sets CONNECTED or SHUTDOWN.
        return Engine.State.PREVIEW_STOPPING;
    }

    @Override
    public void execute() {
        // The configured camera id is turned into the list of ids whose makers are stopped in the
        // loop below.
        List<CameraId> libCameraIdList = CameraId.getIdList(
                mEngine.getCameraContext().getCameraSettings().getCameraId());
        for (CameraId libCameraId : libCameraIdList) {
            MakerInterface maker = mMakerProvider.getCurrentMaker(libCameraId);
            try {
                maker.stopRepeating();
            } catch (CamAccessException e) {
                DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
                mEngine.handleCamAccessException(e.errorCode);
                setNextState(Engine.State.SHUTDOWN);
                discard();
                // Returning here skips the rest of the list and the CONNECTED transition; makers
                // stopped earlier in the loop stay stopped.
                return;
            } catch (IllegalStateException | InvalidOperationException e) {
                RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            }
        }
        // Reached only when no maker threw; an empty id list also lands here and yields CONNECTED.
        setNextState(Engine.State.CONNECTED);
    }
}
