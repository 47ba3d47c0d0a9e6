/*
 * Stops an ongoing picture capture with the maker's i0, the same call the stitching stop uses, but
 * without touching system key events. Capture state goes from STOPPING to IDLE through a finally
 * block. A failure logs, requests SHUTDOWN and discards, and a CamAccessException is also handed
 * to the engine. Afterwards, on the UI thread, every capture event listener gets onCaptureStopped
 * and then the engine's handleTakePictureStopped runs.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StopTakePictureRequest extends Request {
    public StopTakePictureRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        try {
            maker.i0();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            setNextCaptureState(Engine.CaptureState.IDLE);
        }

        // Posted even after a caught failure, so the stop is reported on the SHUTDOWN path too.
        mEngine.postToUiThread(() -> {
            mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureStopped);
            // Runs in the same posted task, after all listeners have been told.
            mEngine.handleTakePictureStopped();
        });
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.CAPTURING;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }

    /**
     * Blocking, with a timeout of 5000 (5 * 1000), and not interruptible.
     */
    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 5 * 1000;
    }

    @Override
    public boolean isInterruptibleRequest() {
        return false;
    }
}
