/*
 * Cancels a still capture that is in progress on the current maker and returns the engine's
 * capture state to idle. The request runs only while the engine is previewing and the capture
 * state is CAPTURING. execute calls cancelTakePicture and treats each caught maker failure as
 * fatal, which moves the engine to SHUTDOWN and discards the request. Listener notification is
 * then handed to the UI thread through postToUiThread.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class CancelTakePictureRequest extends Request {

    public CancelTakePictureRequest(MakerProvider makerProvider,
                                    InternalEngine engine,
                                    InternalCaptureManager captureManager,
                                    RequestId requestId) {
        super(makerProvider, engine, captureManager, requestId);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.CAPTURING;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerProvider.getCurrentMaker();
        try {
            maker.cancelTakePicture();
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
            // The reset sits in finally so the capture state leaves CAPTURING even when the cancel
            // throws. An exception not caught above still propagates after this runs, and then the
            // listener post below is never reached.
            setNextCaptureState(Engine.CaptureState.IDLE);
        }
        // Listeners get onCaptureCancelled on the UI thread, even after a caught failure.
        mEngine.postToUiThread(this::notifyCaptureEventListeners);
    }

    private void notifyCaptureEventListeners() {
        // Each registered capture event listener gets onCaptureCancelled once, in the order that
        // getCaptureEventListeners returns them.
        mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onCaptureCancelled);
    }
}
