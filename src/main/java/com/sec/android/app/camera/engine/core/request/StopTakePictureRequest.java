/*
 * Stops an in-progress picture capture by calling stopTakePicture on the current maker. It runs as
 * a blocking, non-interruptible request with a 5 * 1000 timeout. The capture state is STOPPING
 * while it runs and is reset to IDLE in finally. Afterwards, on success or a caught failure, one
 * UI-thread task notifies each capture listener with onCaptureStopped and then calls
 * handleTakePictureStopped on the capture manager.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

/**
 * Request to stop picture shot
 */
class StopTakePictureRequest extends Request {

    /**
     * Constructor
     *
     * @param makerProvider  Maker instance provider
     * @param engine         Internal engine instance
     * @param captureManager Internal Capture Manager instance
     * @param type           Request Identifier
     */
    public StopTakePictureRequest(MakerProvider makerProvider, InternalEngine engine,
            InternalCaptureManager captureManager,
            RequestId type) {
        super(makerProvider, engine, captureManager, type);
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isInterruptibleRequest() {
        return false;
    }

    @Override
    public int getBlockingRequestTimeOut() {
        // 5 * 1000 = 5000, matching StopStitchingCaptureRequest.
        return 5 * 1000;
    }

    @Override
    public boolean isSupportedState(final Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(final Engine.CaptureState captureState) {
        // Only CAPTURING is accepted; a stop with no capture in progress is not supported.
        return captureState == Engine.CaptureState.CAPTURING;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerProvider.getCurrentMaker();

        try {
            // Both failure branches set SHUTDOWN and discard the request; the camera-access branch
            // also passes its error code to the engine.
            maker.stopTakePicture();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            // Clears STOPPING on every outcome, before the listener notification below is posted.
            setNextCaptureState(Engine.CaptureState.IDLE);
        }

        // Listeners are notified before handleTakePictureStopped; both run in the same UI-thread
        // task, so their order is fixed.
        mEngine.postToUiThread(() -> {
            mCaptureManager.getCaptureEventListeners().forEach(listener -> listener.onCaptureStopped());
            mCaptureManager.handleTakePictureStopped();
        });
    }
}
