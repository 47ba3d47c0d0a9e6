/*
 * Cancels a stitching capture that is in progress. It makes one maker call, then always sets the
 * next capture state to idle. After that it posts onCaptureCancelled to every capture event
 * listener on the UI thread. It is accepted only while previewing and capturing, and its body
 * matches the take-picture cancel in this package.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class CancelStitchingCaptureRequest extends Request {
    public CancelStitchingCaptureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerHolder.getCurrentMaker();

        try {
            makerInterface.u0();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            setNextCaptureState(Engine.CaptureState.IDLE);
        }

        // This sits outside the try, so listeners are notified even after a failure that requested
        // shutdown and discarded the request.
        mEngine.postToUiThread(() -> {
            mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureCancelled);
        });
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.CAPTURING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
