/*
 * Takes a still snapshot while video is recording, either through an active effect processor or
 * directly through the current maker. execute tries the multi-camera effect processor first, then
 * the single effect processor. Only when neither is active does it set the JPEG orientation and
 * location, tell the capture manager the request is prepared, and pass the maker's buffer id to
 * handleTakePictureRequested. Failures and interrupts move the engine state to SHUTDOWN and leave
 * the capture state as it was.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class TakeVideoSnapshotRequest extends Request {

    private final CaptureInfo mCaptureInfo;

    public TakeVideoSnapshotRequest(MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager,
                                    RequestId requestId, CaptureInfo captureInfo) {
        super(makerProvider, engine, captureManager, requestId);
        mCaptureInfo = captureInfo;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();

        try {
            // The multi-camera check comes first, so when both processors are active the
            // multi-camera snapshot wins. Either early return skips all the capture manager calls
            // below.
            if (mEngine.isMultiCameraEffectProcessorActivated()) {
                mEngine.takeMultiCameraEffectSnapshot(mCaptureInfo);
                return;
            }

            if (mEngine.isEffectProcessorActivated()) {
                mEngine.takeEffectVideoSnapshot(mCaptureInfo);
                return;
            }

            makerSettings.set(MakerPublicKey.jpegOrientation, mCaptureInfo.getOrientation());
            makerSettings.set(MakerPublicKey.jpegGpsLocation, mCaptureInfo.getLocation());

            mCaptureManager.handleTakePictureRequestPrepared();
            // The returned buffer id is the capture id that handleTakePictureRequested receives.
            int captureBufferId = maker.takePicture(
                    mCaptureInfo.getDynamicShotInfo(), null, 0);
            mCaptureManager.handleTakePictureRequested(captureBufferId, mCaptureInfo);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public void onInterrupt() {
        mEngine.postToUiThread(this::notifyCaptureListenersOnInterrupt);
        mCaptureManager.handleTakePictureInterrupted(mCaptureInfo);
        setNextState(Engine.State.SHUTDOWN);
    }

    private void notifyCaptureListenersOnInterrupt() {
        mCaptureManager.getCaptureEventListeners().forEach(listener -> listener.onCaptureInterrupted());
    }
}
