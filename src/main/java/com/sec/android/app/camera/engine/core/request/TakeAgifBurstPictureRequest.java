/*
 * Starts a repeating AGIF burst capture on the current maker, writing to an output path that the
 * capture manager derives at construction from the capture type and take-picture time. The request
 * blocks others, begins in capture state STARTING, and is accepted only while previewing with
 * capture state PREPARING. execute installs the AGIF thumbnail callback, writes JPEG orientation
 * and GPS location into the maker's public settings, then starts the burst. Success moves capture
 * state to CAPTURING. Each handled failure resets it to IDLE, sends the engine to SHUTDOWN and
 * discards the request.
 */
package com.sec.android.app.camera.engine.core.request;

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

import java.io.File;
import java.util.List;

import logging.DebugLogger;

class TakeAgifBurstPictureRequest extends Request {
    private static final int AGIF_BURST_CAPTURE_FPS = 5;
    private final CaptureInfo mCaptureInfo;
    /**
     * Resolved once in the constructor, so the path does not change if execute runs later. Only
     * element 0 is used, so the list must hold at least one path; get(0) on an empty list throws a
     * type none of the catch clauses handle.
     */
    private final List<String> mOutputFilePath;

    public TakeAgifBurstPictureRequest(MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, RequestId requestId, CaptureInfo captureInfo) {
        super(makerProvider, engine, captureManager, requestId);
        this.mCaptureInfo = captureInfo;
        this.mOutputFilePath = this.mCaptureManager.getOutputFilePath(this.mCaptureInfo.getCaptureType(), this.mCaptureInfo.getTakePictureTime());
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
        MakerInterface maker = this.mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerPublicSettings = this.mMakerProvider.getMakerPublicSettings();
        // The callback is set before the try, so it is in place before the burst starts; a failed
        // start does not clear it here.
        maker.setThumbnailCallback(this.mCaptureManager.getAgifBurstCaptureThumbnailCallback(), this.mMakerProvider.getCallbackHandler());
        try {
            makerPublicSettings.set(MakerPublicKey.jpegOrientation, this.mCaptureInfo.getOrientation());
            makerPublicSettings.set(MakerPublicKey.jpegGpsLocation, this.mCaptureInfo.getLocation());
            maker.startAgifBurstPictureRepeating(this.mCaptureInfo.getDynamicShotInfo(), new File(this.mOutputFilePath.get(0)), 5);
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
        // Reached only when the burst started without an exception.
        setNextCaptureState(Engine.CaptureState.CAPTURING);
    }
}
