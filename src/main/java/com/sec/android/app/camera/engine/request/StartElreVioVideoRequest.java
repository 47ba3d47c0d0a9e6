/*
 * Starts a video recording that is driven through the maker with a dynamic-shot description. The
 * recording manager is started, the maker's public settings receive the capture orientation, the
 * current location and the exposure value from camera settings, and the stored DynamicShotInfo is
 * then handed to the maker. System key events are requested for these steps and released in the
 * finally block on every path. Any handled exception resets the capture state to IDLE, moves the
 * engine to SHUTDOWN and discards the request; on success listeners are notified and the capture
 * state becomes RECORDING.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.provider.CameraLocationManager;

class StartElreVioVideoRequest extends Request {

    /**
     * Supplied by the creator and passed unchanged to the maker in execute.
     */
    private final DynamicShotInfo mDynamicShotInfo;

    public StartElreVioVideoRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id,
                                       DynamicShotInfo dynamicShotInfo) {
        super(makerHolder, engine, id);
        mDynamicShotInfo = dynamicShotInfo;
    }

    @Override
    public void execute() {
        // Set to true here and back to false in the finally block, so the pair stays balanced on
        // the success path and on both catch paths.
        mEngine.getCameraContext().requestSystemKeyEvents(true);

        MakerInterface maker = mMakerHolder.getCurrentMaker();
        MakerPublicSettings makerPublicSettings = mMakerHolder.getMakerPublicSettings();

        try {
            mEngine.getRecordingManager().startRecording();
            // These settings are written before the maker call so that it sees this capture's
            // orientation, location and exposure value.
            makerPublicSettings.set(MakerPublicKey.v, mEngine.getOrientationForCapture());
            makerPublicSettings.set(MakerPublicKey.u, CameraLocationManager.getInstance(
                    mEngine.getCameraContext()).getCurrentLocation());
            makerPublicSettings.set(MakerPublicKey.d, mEngine.getCameraContext().getCameraSettings().get(
                    CameraSettings.Key.EXPOSURE_VALUE));

            maker.B0(mDynamicShotInfo, 2, 0);

        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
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

        // Reached only when no exception was caught. The generic listener is called on the UI
        // thread, while the recording listener below is called directly on this thread.
        mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingStarted());
        mEngine.getRecordingEventListener().onRecordingStarted();
        setNextCaptureState(Engine.CaptureState.RECORDING);
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        // Returns STARTING as the initial capture state; execute later sets RECORDING on success
        // or IDLE on failure.
        return Engine.CaptureState.STARTING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
