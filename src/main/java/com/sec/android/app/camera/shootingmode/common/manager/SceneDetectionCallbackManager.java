/*
 * Receives scene detection indices from the engine, converts each one to a detected scene event,
 * and writes that event to the DETECTED_SCENE_EVENT setting. start() registers this object as the
 * engine listener and turns the callback on. stop() undoes that and clears the setting and both
 * cached values. onSceneDetectionInfo always records the latest raw index, but skips handling it
 * while a capture runs; updateDetectedScene() can replay it later. setSceneDetectionMode pushes a
 * seven-element scene info array to the engine, and sets the engine's own detection mode only when
 * the scene optimizer is unsupported.
 */
package com.sec.android.app.camera.shootingmode.common.manager;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.IntelligentUtil;

/**
 * Manager class to receive scene detection information from the engine
 * and reflect the detected scene event to the camera settings.
 */
public class SceneDetectionCallbackManager implements CallbackManager.SceneDetectionInfoListener {
    private static final String TAG = "SceneDetectionCallbackManager";
    /**
     * Placed at index 1 of the seven-element array sent by setSceneDetectionMode(false); every
     * other slot is 0.
     */
    private static final int SCENE_OPTIMIZER_OFF = -2;

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;

    /**
     * Latest raw index from the engine, stored even when a capture causes it to be skipped, so
     * that updateDetectedScene can process it again.
     */
    private int mSceneInfoIndex = 0;
    /**
     * Latest converted event; it is forced to 0 when the display-time check rejects it, and reset
     * to 0 by stop().
     */
    private int mCurrentSceneInfo = 0;

    public SceneDetectionCallbackManager(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    /**
     * The listener is attached before the callback is enabled; on disable, it is detached first
     * and passing null removes it.
     */
    private void enableInfoCallback(boolean enable) {
        mEngine.getCallbackManager().setSceneDetectionInfoListener(enable ? this : null);
        mEngine.getCallbackManager().enableSceneDetectionInfoCallback(enable);
    }

    private void handleSceneDetectionInfo(int sceneInfoIndex) {
        // When shooting mode is inactive, nothing is converted, so mCurrentSceneInfo keeps its old
        // value.
        if (mCameraContext.isShootingModeActivated() == false) {
            return;
        }

        mCurrentSceneInfo = IntelligentUtil.convertToDetectedSceneEvent(sceneInfoIndex);

        // scene events 40 and 41 are handled only when the HDR setting is 1
        if (mCameraSettings.getHdr() == 1
                || (mCurrentSceneInfo != 40 && mCurrentSceneInfo != 41)) {
            Log.d(TAG, "handleSceneDetectionInfo : sceneInfo = " + mCurrentSceneInfo);

            // A rejected event becomes 0, so a scene that fails the display-time check clears the
            // setting instead of leaving the old scene in it.
            if (!IntelligentUtil.checkSceneDetectIconDisplayByTime(mCurrentSceneInfo)) {
                Log.v(TAG, "handleSceneDetectionInfo : not available scene type");
                mCurrentSceneInfo = 0;
            }

            // An event of -1 is never written, so the setting keeps its previous value; 0 and all
            // other values are written.
            if (mCurrentSceneInfo != -1) {
                // The setting is written only when it changes, so repeated frames of the same
                // scene cause no set calls.
                if (mCameraSettings.get(CameraSettings.Key.DETECTED_SCENE_EVENT) != mCurrentSceneInfo) {
                    mCameraSettings.set(CameraSettings.Key.DETECTED_SCENE_EVENT, mCurrentSceneInfo);
                }
            }
        }
    }

    @Override
    public void onSceneDetectionInfo(Long id, int info, long[] sceneProperties) {
        // The index is stored before the capture check, so a skipped frame can still be handled
        // later by updateDetectedScene.
        mSceneInfoIndex = info;

        if (mCameraContext.isCapturing()) {
            Log.v(TAG, "onSceneDetectionInfo - returned because capture is now in progress.");
            return;
        }
        handleSceneDetectionInfo(info);
    }

    public void setSceneDetectionMode(boolean enabled) {
        // The branch chooses the array: with disabled, SCENE_OPTIMIZER_OFF goes in slot 1; with
        // enabled, all seven slots are 0.
        if (!enabled) {
            mEngine.setDetectedSceneInfo(new long[]{0, SCENE_OPTIMIZER_OFF, 0, 0, 0, 0, 0});
        } else { // return to default
            mEngine.setDetectedSceneInfo(new long[]{0, 0, 0, 0, 0, 0, 0});
        }

        // scene detection mode is set only when the scene optimizer is not supported
        if (!mEngine.getCapability().isSceneOptimizerSupported()) {
            Log.v(TAG, "setSceneDetectionMode - mode: " + (enabled ? 1 : 0));
            // The engine takes an int, so the boolean is mapped to 1 or 0.
            mEngine.setSceneDetectionMode(enabled ? 1 : 0);
        }

        if (!enabled) {
            // clear the detected scene event directly
            mCameraSettings.set(CameraSettings.Key.DETECTED_SCENE_EVENT, 0);
        }
    }

    public void start() {
        Log.v(TAG, "start");
        enableInfoCallback(true);
    }

    public void stop() {
        Log.v(TAG, "stop");
        enableInfoCallback(false);

        // Unlike handleSceneDetectionInfo, this writes 0 without comparing it to the current
        // value.
        mCameraSettings.set(CameraSettings.Key.DETECTED_SCENE_EVENT, 0);
        mSceneInfoIndex = 0;
        mCurrentSceneInfo = 0;
    }

    /**
     * Handles the last received scene info again if its detected scene differs from the current one.
     */
    public void updateDetectedScene() {
        // Processing reruns only when the stored index converts to something other than the
        // current event. For example, an event rejected by the time check leaves current at 0
        // while the conversion stays nonzero, so it is retried. A stored -1 that matches current
        // is not retried.
        if (IntelligentUtil.convertToDetectedSceneEvent(mSceneInfoIndex) != mCurrentSceneInfo) {
            handleSceneDetectionInfo(mSceneInfoIndex);
        }
    }
}
