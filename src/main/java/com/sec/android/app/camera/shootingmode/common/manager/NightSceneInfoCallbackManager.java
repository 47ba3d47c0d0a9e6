/*
 * Receives night-scene reports from the engine's callback manager, turns the reported icon state
 * into a NightSceneInfo and passes the result to a NightSceneDetectionListener. start registers
 * this object and enables the callback; stop disables it and resets the stored state. The raw
 * state of each report is stored even when handling is skipped during a capture without a running
 * timer, so updateDetectedScene can apply it later. The detection listener is used without a null
 * check, so setNightSceneDetectionListener must be called before any report is handled.
 */
package com.sec.android.app.camera.shootingmode.common.manager;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;

public class NightSceneInfoCallbackManager implements CallbackManager.NightSceneInfoListener {
    private final static String TAG = "NightSceneDetectionCallbackManager";

    private final CameraContext mCameraContext;
    private final Engine mEngine;

    /**
     * Last raw icon state from the engine, kept even when its report was not handled.
     */
    private int mNightIconStateIndex = 0;
    private NightSceneInfo mNightSceneInfo = NightSceneInfo.NONE;

    /**
     * States 0, 1 and 2 map to NONE, ON and OFF; for OFF (2), isNightScene is true but
     * isNightCaptureAvailableScene is false.
     */
    public enum NightSceneInfo {
        NONE(0), ON(1), OFF(2);

        private final int mState;

        NightSceneInfo(int state) {
            mState = state;
        }

        public boolean isNightCaptureAvailableScene() {
            return (mState == 1);
        }

        public boolean isNightScene() {
            return (mState > 0);
        }

        /**
         * Indexes values() directly, so a state outside 0 to 2 throws
         * ArrayIndexOutOfBoundsException, and the result is correct only while declaration order
         * matches each mState.
         */
        public static NightSceneInfo valueOf(int value) {
            return NightSceneInfo.values()[value];
        }
    }

    private NightSceneDetectionListener mNightSceneDetectionListener;

    public NightSceneInfoCallbackManager(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
    }

    /**
     * Enabling sets this object as the listener before turning the callback on; disabling sets the
     * listener to null.
     */
    private void enableInfoCallback(boolean enable) {
        mEngine.getCallbackManager().setNightSceneInfoListener(enable ? this : null);
        mEngine.getCallbackManager().enableNightSceneInfoCallback(enable);
    }


    private void handleNightSceneDetectionInfo(boolean isNightModeSuggestionNeeded, int nightIconState) {
        // With the shooting mode inactive the report is dropped and mNightSceneInfo keeps its old
        // value.
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }

        mNightSceneInfo = NightSceneInfo.valueOf(nightIconState);

        mNightSceneDetectionListener.onNightSceneDetected(mNightSceneInfo.isNightScene());
        mNightSceneDetectionListener.onNightModeSuggestion(isNightModeSuggestionNeeded);
    }

    /**
     * Night capture available scene
     */
    public boolean isNightCaptureAvailableScene() {
        return mNightSceneInfo.isNightCaptureAvailableScene();
    }

    /**
     * Detected night scene
     */
    public boolean isNightScene() {
        return mNightSceneInfo.isNightScene();
    }

    @Override
    public void onNightSceneInfoChanged(boolean isNightModeSuggestionNeeded, int nightIconState) {
        Log.i(TAG, "onNightSceneInfoChanged isNightModeSuggestionNeeded "
                + isNightModeSuggestionNeeded + " nightIconState " + nightIconState);

        mNightIconStateIndex = nightIconState;

        // Reports that arrive during a capture are skipped unless the shutter timer is running;
        // the stored index lets updateDetectedScene apply them later.
        if (!mEngine.getShutterTimerManager().isTimerRunning() && mCameraContext.isCapturing()) {
            Log.v(TAG, "onNightSceneInfoChanged - returned because capture is now in progress.");
            return;
        }

        handleNightSceneDetectionInfo(isNightModeSuggestionNeeded, nightIconState);
    }

    public void setNightSceneDetectionListener(NightSceneDetectionListener listener) {
        mNightSceneDetectionListener = listener;
    }

    public void start() {
        Log.i(TAG, "start");
        enableInfoCallback(true);
    }

    public void stop() {
        Log.i(TAG, "stop");
        enableInfoCallback(false);

        mNightIconStateIndex = 0;
        // Resetting to NONE, which matches index 0, means updateDetectedScene does nothing until a
        // new report arrives.
        mNightSceneInfo = NightSceneInfo.NONE;
    }

    /**
     * Force update detected scene when the last reported night icon state differs from the current scene info.
     */
    public void updateDetectedScene() {
        // Replays the stored state with the suggestion flag set to false, so a forced update never
        // asks for a night mode suggestion; it is still dropped while the shooting mode is
        // inactive.
        if (!mNightSceneInfo.equals(NightSceneInfo.valueOf(mNightIconStateIndex))) {
            handleNightSceneDetectionInfo(false, mNightIconStateIndex);
        }
    }

    public interface NightSceneDetectionListener {
        void onNightSceneDetected(boolean detected);
        /**
         * The default does nothing, so implementers need to handle only detection.
         */
        default void onNightModeSuggestion(boolean nightModeSuggestionNeeded) {}
    }
}
