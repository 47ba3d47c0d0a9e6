/*
 * Takes a still snapshot while recording. When the multi-camera effect processor is active it goes
 * through the recording manager; otherwise it uses the current maker's video snapshot call. It
 * runs only while previewing with capture state RECORDING, is blocking, and reports itself as not
 * interruptible. Failures and interrupts set the engine to SHUTDOWN and leave the capture state as
 * it is.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class TakeVideoSnapshotRequest extends Request {

    private final InternalEngine.CaptureInfo mCaptureInfo;

    public TakeVideoSnapshotRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId,
                                    InternalEngine.CaptureInfo captureInfo) {
        super(makerHolder, engine, requestId);
        mCaptureInfo = captureInfo;
    }

    @Override
    public boolean isSupportedState(Engine.State engineState) {
        return engineState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isInterruptibleRequest() {
        return false;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public void execute() {

        MakerInterface makerInterface = mMakerHolder.getCurrentMaker();
        MakerPublicSettings publicSettings = mMakerHolder.getMakerPublicSettings();

        try {
            // The effect-processor path skips the orientation and location settings and reports no
            // sequence id to the request listener.
            if (mEngine.isMultiCameraEffectProcessorActivated()) {
                mEngine.getRecordingManager().takeMultiCameraEffectSnapshot(mCaptureInfo);
            } else {
                publicSettings.set(MakerPublicKey.ORIENTATION, mCaptureInfo.getOrientation());
                publicSettings.set(MakerPublicKey.LOCATION, mCaptureInfo.getLocation());
                int streamId = 0;
                // Only this maker path passes its sequence id to the request listener, using
                // stream 0 and a null second argument.
                int sequenceId = makerInterface.takeVideoSnapshot(mCaptureInfo.getDynamicShotInfo(), null, streamId);
                mEngine.getRequestEventListener().onTakePictureRequested(sequenceId, mCaptureInfo);
            }
        } catch (CamAccessException e) {
            // Unlike the still-capture requests, these failure paths do not set a capture state;
            // they only request SHUTDOWN and discard.
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
