/*
 * Request that cancels an in-progress capture on the current maker while PREVIEWING and CAPTURING.
 * It then resets the capture state to IDLE and posts onCaptureCancelled to every registered
 * capture listener on the UI thread. Access errors go to the engine handler, and like state or
 * unsupported-operation errors they move the engine to SHUTDOWN and discard the request. Any other
 * exception leaves execute after finally runs, so the cancel notice is not posted.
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

class CancelStitchingCaptureRequest extends Request {
    public CancelStitchingCaptureRequest(MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, RequestId id) {
        super(makerProvider, engine, captureManager, id);
    }

    @Override
    public void execute() {
        // The maker is fetched once and no state changes before the cancel call, so a failure here
        // leaves only the finally reset.
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        try {
            makerInterface.cancelTakePicture();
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
            // IDLE is set on success and on each caught failure alike, before the listeners'
            // cancel notice is queued.
            setNextCaptureState(Engine.CaptureState.IDLE);
        }
        // This sits outside try/finally, so every capture listener gets the cancel even when
        // cancelTakePicture failed.
        mEngine.postToUiThread(() -> mCaptureManager.getCaptureEventListeners().forEach(CaptureManager.CaptureEventListener::onCaptureCancelled));
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return Engine.CaptureState.CAPTURING == captureState;
    }
}
