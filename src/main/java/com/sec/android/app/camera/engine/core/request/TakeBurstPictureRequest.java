/*
 * Starts a repeating burst capture on the current maker at the rate reported by the capture
 * manager, using the dynamic shot info from the CaptureInfo. The request blocks others, begins in
 * capture state STARTING, and is accepted only while previewing with capture state PREPARING.
 * execute checks the rate, installs the burst thumbnail callback, writes JPEG orientation and GPS
 * location into the maker's public settings, opens trace and performance markers, then starts the
 * burst. Success moves capture state to CAPTURING. Each handled exception resets it to IDLE, sends
 * the engine to SHUTDOWN and discards the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.PerformanceLog;

import logging.DebugLogger;

class TakeBurstPictureRequest extends Request {
    private final CaptureInfo mCaptureInfo;

    public TakeBurstPictureRequest(MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, RequestId requestId, CaptureInfo captureInfo) {
        super(makerProvider, engine, captureManager, requestId);
        this.mCaptureInfo = captureInfo;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isBlockingRequest() {
        return true;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STARTING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.PREPARING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void execute() {
        // A rate of 0 aborts before the maker is touched. Capture state returns to IDLE and the
        // request is discarded, but engine state is left as it was, unlike the exception paths
        // below.
        int burstCaptureFps = this.mCaptureManager.getBurstCaptureFps();
        if (burstCaptureFps == 0) {
            Log.e("Request", "TakeBurstPictureRequest : returned because burstFps is 0");
            setNextCaptureState(Engine.CaptureState.IDLE);
            discard();
            return;
        }
        MakerInterface maker = this.mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerPublicSettings = this.mMakerProvider.getMakerPublicSettings();
        // The thumbnail callback is installed before the try, so it is set before any burst frame
        // can arrive, even if a later step throws.
        maker.setThumbnailCallback(this.mCaptureManager.getBurstCaptureThumbnailCallback(), this.mMakerProvider.getCallbackHandler());
        try {
            makerPublicSettings.set(MakerPublicKey.jpegOrientation, this.mCaptureInfo.getOrientation());
            makerPublicSettings.set(MakerPublicKey.jpegGpsLocation, this.mCaptureInfo.getLocation());
            // The trace and performance markers open just before the maker call, so their span
            // starts with the burst start.
            TraceWrapper.asyncTraceBegin("TakeBurstPictureRequest", 0);
            PerformanceLog.log("Capture - TakeBurstPictureRequest", true);
            maker.startBurstPictureRepeating(this.mCaptureInfo.getDynamicShotInfo(), burstCaptureFps);
        } catch (CamAccessException e) {
            DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
            this.mEngine.handleCamAccessException(e.errorCode);
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
            RequestHelper.logRuntimeException(e2, new StringBuilder("Exception : "), "Request");
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        // Reached only when startBurstPictureRepeating returned without throwing.
        setNextCaptureState(Engine.CaptureState.CAPTURING);
    }
}
