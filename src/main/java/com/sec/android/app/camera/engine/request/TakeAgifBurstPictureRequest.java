/*
 * Starts an animated-GIF burst capture into a file. The constructor reserves a GIF output path
 * from the capture time. execute() registers the AGIF thumbnail callback on the current maker,
 * applies orientation and location from the capture info, and starts the burst into that file. The
 * request is blocking, runs only from PREPARING while previewing, enters STARTING, and moves to
 * CAPTURING on success; each caught failure resets capture to IDLE, requests SHUTDOWN and discards
 * the request.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.io.File;

class TakeAgifBurstPictureRequest extends Request {
    /**
     * Frame rate passed as the last argument to takeAgifBurstPicture.
     */
    private static final int AGIF_BURST_CAPTURE_FPS = 5;

    private final InternalEngine.CaptureInfo mCaptureInfo;
    private final String mOutputFilePath;

    public TakeAgifBurstPictureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId previousId,
                                InternalEngine.CaptureInfo captureInfo) {
        super(makerHolder, engine, previousId);
        mCaptureInfo = captureInfo;
        // The path is computed once at construction from the capture time, so it is fixed before
        // execute runs.
        mOutputFilePath = mEngine.createNewOutputFilePath(InternalEngine.PictureSavingType.GIF, captureInfo.getTakePictureTime());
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
        MakerInterface makerInterface = mMakerHolder.getCurrentMaker();
        MakerPublicSettings makerPublicSettings = mMakerHolder.getMakerPublicSettings();
        // The callback is set before the try block, so it stays registered even if the capture
        // below fails.
        makerInterface.setThumbnailCallback(mEngine.getAgifBurstCaptureThumbnailCallback(), mMakerHolder.getCallbackHandler());

        try {
            makerPublicSettings.set(MakerPublicKey.ORIENTATION, mCaptureInfo.getOrientation());
            makerPublicSettings.set(MakerPublicKey.LOCATION, mCaptureInfo.getLocation());
            makerInterface.takeAgifBurstPicture(mCaptureInfo.getDynamicShotInfo(), new File(mOutputFilePath), AGIF_BURST_CAPTURE_FPS);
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
