/*
 * Starts super slow motion recording. When the detection type is 0, execute sets the super slow
 * motion mode setting to 0 and fires the super slow motion trigger with value 1 on the current
 * maker. For any other detection type the maker is not touched. In both cases the generic listener
 * is told on the UI thread that recording started, and the capture state is set to RECORDING. A
 * maker failure sets SHUTDOWN, discards the request and returns before either of those steps.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StartSuperSlowMotionRecordingRequest extends Request {
    private static final String TAG = "Request";
    /**
     * Only the value 0 is tested; every other value skips the maker calls and goes straight to the
     * notifications.
     */
    private final int mDetectionType;

    public StartSuperSlowMotionRecordingRequest(@NonNull MakerProvider makerProvider,
                                                @NonNull InternalEngine engine,
                                                @NonNull RequestId requestId,
                                                int detectionType) {
        super(makerProvider, engine, requestId);
        mDetectionType = detectionType;
    }

    private void notifyListenerRecordingStarted() {
        mEngine.getGenericEventListener().onVideoRecordingStarted();
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        return state == State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        // A recording capture state, foreground or background, must already be set when this
        // request runs.
        return captureState == CaptureState.RECORDING || captureState == CaptureState.BACKGROUND_RECORDING;
    }

    @Override
    public void execute() {
        if (mDetectionType == 0) {
            MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
            Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();

            try {
                // The mode setting is written before the trigger fires, so the trigger runs with
                // mode 0 set.
                makerSettings.set(MakerPublicKey.superSlowMotionMode, 0);
                makerInterface.setTrigger(MakerPublicKey.superSlowMotionTrigger, 1);
            } catch (CamAccessException e) {
                Log.e(TAG, "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.errorCode);
                // Unlike the stitching request, the failure paths here change the engine state but
                // leave the capture state as it was.
                setNextState(State.SHUTDOWN);
                discard();
                return;
            } catch (IllegalStateException | InvalidOperationException e) {
                Log.e(TAG, "Exception : " + e.getMessage());
                setNextState(State.SHUTDOWN);
                discard();
                return;
            }
        }

        mEngine.postToUiThread(this::notifyListenerRecordingStarted);
        // Runs after the notification is posted; a BACKGROUND_RECORDING capture state is replaced
        // by RECORDING here.
        setNextCaptureState(CaptureState.RECORDING);
    }
}
