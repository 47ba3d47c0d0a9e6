/*
 * Starts a continuous burst capture at the engine's burst frame rate. execute() checks the rate,
 * registers the burst thumbnail callback on the current maker, applies orientation and location
 * from the capture info, opens a trace and performance log entry, and starts the burst. It is a
 * blocking request from PREPARING while previewing; it begins in STARTING and moves to CAPTURING
 * only when the maker accepts the burst. Errors reset capture to IDLE, request SHUTDOWN and
 * discard the request.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

class TakeBurstPictureRequest extends Request {
    private final InternalEngine.CaptureInfo mCaptureInfo;

    public TakeBurstPictureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId previousId,
                            InternalEngine.CaptureInfo captureInfo) {
        super(makerHolder, engine, previousId);
        mCaptureInfo = captureInfo;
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
        return Engine.CaptureState.STARTING;
    }

    @Override
    public void execute() {
        final int burstFps = mEngine.getBurstCaptureFps();
        // A rate of 0 aborts before the maker is touched: capture returns to IDLE and the request
        // is discarded, but unlike the exception paths no SHUTDOWN state is requested.
        if (burstFps == 0) {
            Log.e("Request", "TakeBurstPictureRequest : returned because burstFps is 0");
            setNextCaptureState(Engine.CaptureState.IDLE);
            discard();
            return;
        }

        MakerInterface makerInterface = mMakerHolder.getCurrentMaker();
        MakerPublicSettings makerPublicSettings = mMakerHolder.getMakerPublicSettings();
        makerInterface.setThumbnailCallback(mEngine.getBurstCaptureThumbnailCallback(), mMakerHolder.getCallbackHandler());

        try {
            makerPublicSettings.set(MakerPublicKey.ORIENTATION, mCaptureInfo.getOrientation());
            makerPublicSettings.set(MakerPublicKey.LOCATION, mCaptureInfo.getLocation());

            // Tracing and the performance log start only after orientation and location are
            // applied, just before the burst call.
            TraceWrapper.asyncTraceBegin("TakeBurstPictureRequest", 0);
            PerformanceLog.log("Capture - TakeBurstPictureRequest", true);

            makerInterface.takeBurstPicture(mCaptureInfo.getDynamicShotInfo(), burstFps);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        setNextCaptureState(Engine.CaptureState.CAPTURING);
    }
}
