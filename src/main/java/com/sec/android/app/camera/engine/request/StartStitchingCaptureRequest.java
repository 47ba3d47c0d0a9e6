/*
 * Starts a stitching capture into a new JPEG file. The output path is created once, when the
 * request is built. execute registers the engine's stitching thumbnail callback on the maker's
 * callback handler, writes the capture orientation and location into the public settings, and then
 * hands the file and an optional watermark to the maker. Any handled exception resets the capture
 * state to IDLE, moves the engine to SHUTDOWN and discards the request; on success the capture
 * listeners receive onCaptureStarted on the UI thread. The request reports itself as blocking,
 * with a 20 second timeout.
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

class StartStitchingCaptureRequest extends Request {

    private final InternalEngine.CaptureInfo mCaptureInfo;
    private final String mOutputFilePath;

    public StartStitchingCaptureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id, InternalEngine.CaptureInfo captureInfo) {
        super(makerHolder, engine, id);
        mCaptureInfo = captureInfo;
        // The path comes from the take-picture time in the capture info and is computed in the
        // constructor, so it is fixed before execute runs.
        mOutputFilePath = mEngine.createNewOutputFilePath(InternalEngine.PictureSavingType.JPEG, captureInfo.getTakePictureTime());
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        MakerPublicSettings makerPublicSettings = mMakerHolder.getMakerPublicSettings();

        // This call comes before the try block, so an exception thrown here is not caught by the
        // handlers below.
        maker.o(mEngine.getStitchingCaptureThumbnailCallback(), mMakerHolder.getCallbackHandler());

        try {
            makerPublicSettings.set(MakerPublicKey.v, mCaptureInfo.getOrientation());
            makerPublicSettings.set(MakerPublicKey.u, mCaptureInfo.getLocation());
            // When the engine reports that watermarks are unavailable, no watermark is built and
            // null is passed to the maker instead.
            InternalEngine.Watermark watermark = (mEngine.isWatermarkAvailable()) ? mEngine.getWatermark(mCaptureInfo) : null;
            maker.j0(new File(mOutputFilePath), watermark);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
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

        // A single posted UI-thread task calls onCaptureStarted on each listener in the engine's
        // capture listener collection.
        mEngine.postToUiThread(() -> mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureStarted));
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 20000; /* 20 sec */
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        // Starts in CAPTURING; execute sets IDLE only on failure and leaves the capture state
        // unchanged on success.
        return Engine.CaptureState.CAPTURING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Only PREPARING passes, so this request is refused from IDLE.
        return captureState == Engine.CaptureState.PREPARING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
