/*
 * Merges scene detection results from the engine into one detected scene, stores it in
 * CameraSettings and pushes a seven-value info array back to the engine. Event callbacks are
 * posted to the main looper. Info callbacks store their index at once and then post
 * handleSceneDetectionInfo, and both paths feed mCurrentSceneEvent and mCurrentSceneInfo into
 * decideDetectedScene. A result of -1 starts a 2.5 second timeout that resets the scene to 0 if
 * the event is still -1 when it fires, and any valid result cancels it. start registers the
 * listeners and enables detection, while stop unregisters them, drops pending work and resets the
 * indices.
 */
package com.sec.android.app.camera.shootingmode.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.util.IntelligentUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class SceneDetectionCallbackManager implements CallbackManager.SceneDetectionEventListener,
        CallbackManager.SceneDetectionInfoListener {
    private static final String TAG = "SceneDetectionCallbackManager";
    /**
     * Sent in slot 1 of the info array when detection is turned off.
     */
    private static final int SCENE_OPTIMIZER_OFF = -2;

    private static final int MESSAGE_INVALID_SCENE_DETECTION = 1;
    private static final int SCENE_DETECTED_DURATION = 2500; // 2.5sec

    /**
     * Bound to the main looper, so posted callbacks and the timeout message run there in posting
     * order.
     */
    private MainHandler mHandler = new MainHandler(this);

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    private final boolean mIsSceneDetectionInfoSupported;

    /**
     * Raw indices as received, alongside their converted values; updateDetectedScene compares
     * fresh conversions of the raw indices against the converted ones to find results that were
     * never applied.
     */
    private int mSceneInfoIndex = 0;
    private int mCurrentSceneEvent = 0;
    private int mCurrentSceneInfo = 0;
    /**
     * Last array from an event callback, replaced by reference on each event.
     */
    private long[] mSceneEventInformation = new long[7];
    private int mSceneEventIndex = 0;

    private static class MainHandler extends Handler {
        /**
         * Held weakly so a pending timeout does not keep the manager alive; if it has been
         * collected, the message is dropped.
         */
        private final WeakReference<SceneDetectionCallbackManager> mSceneDetectionCallbackManager;
        private MainHandler(SceneDetectionCallbackManager sceneDetectionCallbackManager) {
            super(Looper.getMainLooper());
            mSceneDetectionCallbackManager = new WeakReference<>(sceneDetectionCallbackManager);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage : msg.what = "+msg.what);
            SceneDetectionCallbackManager sceneDetectionCallbackManager = mSceneDetectionCallbackManager.get();
            if (sceneDetectionCallbackManager == null) {
                return;
            }
            if (msg.what == MESSAGE_INVALID_SCENE_DETECTION) {
                sceneDetectionCallbackManager.setInvalidSceneDetection();
            }
        }
    }

    public SceneDetectionCallbackManager(CameraContext cameraContext, Engine engine, boolean isSceneDetectionInfoSupported) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();
        mIsSceneDetectionInfoSupported = isSceneDetectionInfoSupported;
    }

    /**
     * -1 means no mode has been applied yet; otherwise 1 or 0 records the last mode sent, which
     * lets setSceneDetectionMode skip repeats.
     */
    private int mPreviousSceneDetectionMode = -1;

    public void enableSceneDetection(boolean enable) {
        // Reset first, so setSceneDetectionMode always applies the mode here instead of skipping
        // it as a repeat.
        mPreviousSceneDetectionMode = -1;
        setSceneDetectionMode(enable);
        if (!enable) {
            mCameraSettings.setDetectedSceneEvent(0);
        }
    }

    public void handleSceneDetectionInfo() {
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }
        // Reads the index stored by onSceneDetectionInfo, not a parameter, so the latest stored
        // info is used.
        mCurrentSceneInfo = IntelligentUtil.convertToDetectedSceneEvent(mSceneInfoIndex);

        int detectedScene = decideDetectedScene(mCurrentSceneEvent, mCurrentSceneInfo);
        // Unless the HDR setting is 1, scene results 40 and 41 are ignored.
        if (mCameraSettings.getHdr() != 1
                && (detectedScene == 40
                || detectedScene == 41)) {
            return;
        }
        Log.i(TAG,
                "handleSceneDetectionInfo : sceneEvent=" + mCurrentSceneEvent + ", sceneInfo = " + mCurrentSceneInfo + ", detectedScene=" + detectedScene);

        // A non-zero scene cancels the timeout and is stored only if it changed. Scene 0 cancels
        // the timeout and is always stored. -1 keeps the stored scene and starts the timeout only
        // if none is pending, so repeated -1 results do not push the deadline back.
        if (detectedScene != -1) {
            if (detectedScene != 0) {
                mHandler.removeMessages(MESSAGE_INVALID_SCENE_DETECTION);
                if (mCameraSettings.getDetectedSceneEvent() != detectedScene) {
                    mCameraSettings.setDetectedSceneEvent(detectedScene);
                }
            } else {
                mHandler.removeMessages(MESSAGE_INVALID_SCENE_DETECTION);
                mCameraSettings.setDetectedSceneEvent(detectedScene);
            }
        } else if (!mHandler.hasMessages(MESSAGE_INVALID_SCENE_DETECTION)) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_INVALID_SCENE_DETECTION, SCENE_DETECTED_DURATION);
        }
    }

    @Override
    public void onSceneDetectionEvent(int sceneEventIndex, long[] sceneEventInformation) {
        // The work runs later on the main looper, so the shooting mode check applies when the task
        // runs, not when the event arrives.
        mHandler.post(() -> {
            if (!mCameraContext.isShootingModeActivated()) {
                return;
            }
            // Stored before the capture check, so an event skipped during capture can be replayed
            // later by updateDetectedScene.
            mSceneEventIndex = sceneEventIndex;
            mSceneEventInformation = sceneEventInformation;

            if (mCameraContext.isCapturing()) {
                Log.v(TAG, "onSceneDetectionEvent - returned because capture is now in progress.");
                return;
            }
            mCurrentSceneEvent = IntelligentUtil.convertToDetectedSceneEvent(sceneEventIndex);
            int detectedScene = decideDetectedScene(mCurrentSceneEvent, mCurrentSceneInfo);
            Log.i(TAG, "onSceneDetectionEvent : sceneEvent=" + mCurrentSceneEvent + ", sceneInfo = " + mCurrentSceneInfo
                    + ", detectedScene=" + detectedScene + ", sceneDetectionInfo=" + Arrays.toString(mSceneEventInformation));

            if (detectedScene != -1) {
                if (detectedScene != 0) {
                    mHandler.removeMessages(MESSAGE_INVALID_SCENE_DETECTION);
                    if (mCameraSettings.getDetectedSceneEvent() != detectedScene) {
                        mCameraSettings.setDetectedSceneEvent(detectedScene);
                        // A changed non-zero scene reaches the engine only when IntelligentUtil
                        // allows the icon for this event.
                        if (IntelligentUtil.checkSceneDetectIconDisplayByTime(mCurrentSceneEvent)) {
                            mEngine.setDetectedSceneInfo(mSceneEventInformation);
                        }
                    }
                } else {
                    mHandler.removeMessages(MESSAGE_INVALID_SCENE_DETECTION);
                    // For scene 0, the info goes to the engine when the stored scene changes, and
                    // also on every repeat when scene detection lite is supported.
                    if (mCameraSettings.getDetectedSceneEvent() != detectedScene) {
                        mCameraSettings.setDetectedSceneEvent(detectedScene);
                        mEngine.setDetectedSceneInfo(mSceneEventInformation);
                    } else if (Feature.get(BooleanTag.SUPPORT_SCENE_DETECTION_LITE)) {
                        mEngine.setDetectedSceneInfo(mSceneEventInformation);
                    }
                }
            } else if (!mHandler.hasMessages(MESSAGE_INVALID_SCENE_DETECTION)) {
                mHandler.sendEmptyMessageDelayed(MESSAGE_INVALID_SCENE_DETECTION, SCENE_DETECTED_DURATION);
            }
        });
    }

    @Override
    public void onSceneDetectionInfo(int sceneInfoIndex, long[] sceneInformation) {
        // Stored before the capture check so that updateDetectedScene can compare it later even if
        // this result is skipped.
        mSceneInfoIndex = sceneInfoIndex;
        if (mCameraContext.isCapturing()) {
            Log.v(TAG, "onSceneDetectionInfo - returned because capture is now in progress.");
            return;
        }
        mHandler.post(this::handleSceneDetectionInfo);
    }

    public void start() {
        Log.v(TAG, "start");
        enableEventCallbacks(true);
        if (mIsSceneDetectionInfoSupported) {
            // Info callbacks are registered only when the info stream is supported; without it,
            // decideDetectedScene returns the event alone.
            enableInfoCallback(true);
        }
        enableSceneDetection(true);
    }

    public void stop() {
        Log.v(TAG, "stop");
        enableEventCallbacks(false);
        if (mIsSceneDetectionInfoSupported) {
            enableInfoCallback(false);
        }
        enableSceneDetection(false);
        // Drops posted callbacks and any pending timeout, so none of them run after stop.
        mHandler.removeCallbacksAndMessages(null);

        mSceneEventIndex = 0;
        mSceneInfoIndex = 0;
        mCurrentSceneEvent = 0;
        mCurrentSceneInfo = 0;
        mPreviousSceneDetectionMode = -1;
    }

    public void updateDetectedScene() {
        // If the stored event was never applied, for example because it arrived during capture, it
        // is replayed through onSceneDetectionEvent, which posts the work. The info check below
        // calls handleSceneDetectionInfo directly on the caller's thread.
        if (IntelligentUtil.convertToDetectedSceneEvent(mSceneEventIndex) != mCurrentSceneEvent) {
            onSceneDetectionEvent(mSceneEventIndex, mSceneEventInformation);
        }
        if (mIsSceneDetectionInfoSupported) {
            if (IntelligentUtil.convertToDetectedSceneEvent(mSceneInfoIndex) != mCurrentSceneInfo) {
                handleSceneDetectionInfo();
            }
        }
    }

    /**
     * Prefers the info result when the engine supports the scene optimizer or the info matches one
     * of the listed values. For example, event 0 with info 41 gives 41, but event 5 with info 41
     * gives 5 unless the optimizer is supported.
     */
    private int decideDetectedScene(int sceneEvent, int sceneInfo) {
        if (mIsSceneDetectionInfoSupported) {
            boolean isSceneOptimizerOn = mEngine.getCapability().isSceneOptimizerSupported()
                    || sceneInfo == 43 || sceneInfo == 44
                    || sceneInfo == 45
                    || sceneInfo == 46
                    || Feature.get(BooleanTag.SUPPORT_STAR_BURST) && sceneInfo == 42
                    || sceneEvent == 0 && (sceneInfo == 40
                    || sceneInfo == 41);

            return isSceneOptimizerOn ? sceneInfo : sceneEvent;
        }

        return sceneEvent;
    }

    private void enableEventCallbacks(boolean enable) {
        // The listener is set to this when enabling and cleared to null when disabling, before the
        // callback is switched.
        mEngine.getCallbackManager().setSceneDetectionEventListener(enable ? this : null);
        mEngine.getCallbackManager().enableSceneDetectionEventCallback(enable);
    }

    private void enableInfoCallback(boolean enable) {
        mEngine.getCallbackManager().setSceneDetectionInfoListener(enable ? this : null);
        mEngine.getCallbackManager().enableSceneDetectionInfoCallback(enable);
    }

    private void setInvalidSceneDetection() {
        Log.v(TAG, "setInvalidSceneDetection : " + mCurrentSceneEvent);
        // Resets only if the event is still -1 when the 2.5 second timeout fires; otherwise the
        // stored scene is left alone.
        if (mCurrentSceneEvent == -1) {
            mCameraSettings.setDetectedSceneEvent(0);
            mEngine.setDetectedSceneInfo(new long[] {0L, 0L, 0L, 0L, 0L, 0L, 0L});
        }
    }

    private void setSceneDetectionMode(boolean isEnable) {
        // Skips the call when the requested mode matches the last one applied.
        if (mPreviousSceneDetectionMode == (isEnable ? 1 : 0)){
            return;
        }

        if (!isEnable) {
            // Disabling sends SCENE_OPTIMIZER_OFF in slot 1 and clears the current event, while
            // enabling sends all zeros.
            mEngine.setDetectedSceneInfo(new long[] {0L, SCENE_OPTIMIZER_OFF, 0L, 0L, 0L, 0L, 0L});
            mCurrentSceneEvent = 0;
        } else {
            mEngine.setDetectedSceneInfo(new long[] {0L, 0L, 0L, 0L, 0L, 0L, 0L});
        }

        boolean isSceneOptimizerOn = mEngine.getCapability().isSceneOptimizerSupported();
        // The engine's detection mode is set only when the scene optimizer is not supported; the
        // info array above is sent in both cases.
        if (!isSceneOptimizerOn) {
            Log.d(TAG, "setSceneDetectionMode - mode: " + (isEnable ? 1 : 0));
            mEngine.setSceneDetectionMode(isEnable ? 1 : 0);
        }

        mPreviousSceneDetectionMode = (isEnable ? 1 : 0);
    }
}
