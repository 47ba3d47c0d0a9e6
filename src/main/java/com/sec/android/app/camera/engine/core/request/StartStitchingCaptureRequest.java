/*
 * Starts a stitching capture on the current maker, then tells the capture event listeners on the
 * UI thread that capture has started. The constructor gets the output path list from the capture
 * manager once, using the capture type and take-picture time, and execute writes to the first
 * entry of that list. execute installs the stitching thumbnail callback and copies orientation and
 * location into the maker's public settings before it calls takeStitchingPicture, so the JPEG
 * settings are in place when the picture is taken. Any failure sets the capture state to IDLE and
 * the engine state to SHUTDOWN, then discards the request without notifying listeners.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

import java.io.File;
import java.util.List;

class StartStitchingCaptureRequest extends Request {
    private static final String TAG = "Request";
    private final List<String> mOutputFilePath;
    private final CaptureInfo mCaptureInfo;

    public StartStitchingCaptureRequest(@NonNull MakerProvider makerProvider, @NonNull InternalEngine engine,
                                  @NonNull InternalCaptureManager captureManager,
                                  @NonNull RequestId requestId, @NonNull CaptureInfo captureInfo) {
        super(makerProvider, engine, captureManager, requestId);
        mCaptureInfo = captureInfo;
        // The output paths are computed at construction, so they follow the capture type and time
        // in the capture info given here, not anything read later in execute.
        mOutputFilePath = mCaptureManager.getOutputFilePath(captureInfo.getCaptureType(),
                captureInfo.getTakePictureTime());
    }

    private void notifyListeners() {
        // Posted to the UI thread from execute; each listener returned by the capture manager gets
        // onCaptureStarted.
        mCaptureManager.getCaptureEventListeners().forEach(listener -> listener.onCaptureStarted());
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        // Together with isSupportedCaptureState, this accepts the request only while previewing
        // with the capture state PREPARING.
        return state == State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        return captureState == CaptureState.PREPARING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public int getBlockingRequestTimeOut() {
        // The timeout value is 20000, four times the 5000 that the burst-stop requests return.
        return 20000;
    }

    @Override
    public CaptureState getInitialCaptureState() {
        return CaptureState.CAPTURING;
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();

        // The thumbnail callback is registered before takeStitchingPicture so it is already set
        // for this capture; it is delivered on the maker provider's callback handler.
        makerInterface.setThumbnailCallback(mCaptureManager.getStitchingCaptureThumbnailCallback(),
                mMakerProvider.getCallbackHandler());

        try {
            makerSettings.set(MakerPublicKey.jpegOrientation, mCaptureInfo.getOrientation());
            makerSettings.set(MakerPublicKey.jpegGpsLocation, mCaptureInfo.getLocation());

            // Only the first path in the list is used as the stitched output file.
            makerInterface.takeStitchingPicture(new File(mOutputFilePath.get(0)),
                    mCaptureManager.getWatermarkInfoGenerator(mCaptureInfo));
        } catch (CamAccessException e) {
            Log.e(TAG, "CamAccessException : " + e.getMessage());
            // Only access errors pass their error code to the engine; the other exceptions below
            // just reset the states.
            mEngine.handleCamAccessException(e.errorCode);
            setNextCaptureState(CaptureState.IDLE);
            setNextState(State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalArgumentException | IllegalStateException |
                InvalidOperationException | UnsupportedOperationException e) {
            Log.e(TAG, "Exception : " + e.getMessage());
            setNextCaptureState(CaptureState.IDLE);
            setNextState(State.SHUTDOWN);
            discard();
            return;
        }

        // Reached only when no exception was thrown, because every catch returns.
        mEngine.postToUiThread(this::notifyListeners);
    }
}
