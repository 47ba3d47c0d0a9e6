/*
 * Starts a recording that also runs a burst still capture through the current maker. Recording
 * starts first, then JPEG orientation, GPS location and exposure compensation are written to the
 * maker's public settings, then burst repeating starts with the given DynamicShotInfo. The request
 * begins in capture state STARTING and moves to RECORDING on success. On any caught failure it
 * goes to IDLE with the engine in SHUTDOWN. System key events are held for the whole attempt.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.provider.CameraLocationManager;

class StartElreVioVideoRequest extends Request {

    /**
     * Shot description passed unchanged to startBurstPicRecordRepeating.
     */
    private final DynamicShotInfo mDynamicShotInfo;

    public StartElreVioVideoRequest(@NonNull MakerProvider makerProvider,
                                       @NonNull InternalEngine engine,
                                       @NonNull InternalRecordingManager recordingManager,
                                       @NonNull RequestId requestId,
                                       @NonNull DynamicShotInfo dynamicShotInfo) {
        super(makerProvider, engine, recordingManager, requestId);
        mDynamicShotInfo = dynamicShotInfo;
    }

    @Override
    public void execute() {
        // Requested before any maker work and released in the finally block, whether the attempt
        // succeeds or returns early from a catch.
        mEngine.getCameraContext().requestSystemKeyEvents(true);

        MakerInterface maker = mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();
        try {
            mRecordingManager.startRecording();

            // These settings are written before startBurstPicRecordRepeating, so the burst uses
            // the capture orientation, current location and the EXPOSURE_VALUE camera setting.
            makerSettings.set(MakerPublicKey.jpegOrientation, mEngine.getOrientationForCapture());
            makerSettings.set(MakerPublicKey.jpegGpsLocation, CameraLocationManager.getInstance(mEngine.getCameraContext()).getCurrentLocation());
            makerSettings.set(MakerPublicKey.aeExposureCompensation, mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.EXPOSURE_VALUE));
            // The arguments 2 and 0 are passed to the maker as given.
            maker.startBurstPicRecordRepeating(mDynamicShotInfo, 2, 0);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            // A camera access failure resets the capture state to IDLE, hands the error code to
            // the engine and shuts it down.
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } finally {
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }

        // The generic listener is notified through the UI thread. The recording listener on the
        // next line is called directly on the thread running execute.
        mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingStarted());
        mEngine.getRecordingEventListener().onRecordingStarted();
        // Set last, only after every step in the try block returned normally.
        setNextCaptureState(Engine.CaptureState.RECORDING);
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @NonNull
    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STARTING;
    }
}
