/*
 * Forwards the engine's night scene info to the NightSceneListener held in callback, and
 * updateNightSceneInfo(true) must run before any callback arrives. Each callback stores its raw
 * index in lastSceneIndex and, outside capture, passes it to setSceneState. setSceneState sets
 * state and notifies the listener, but only while the shooting mode is active. checkSceneState
 * later applies a stored index that state does not reflect, and stop unregisters the manager and
 * resets both fields.
 */
package app.camera.scene;

import android.util.Log;


import com.sec.android.app.camera.Camera;

import app.camera.settings.ContextProvider;

import app.camera.control.CameraSession;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class NightSceneDetectionCallbackManager implements CallbackManager.NightSceneInfoListener {
    public final CameraSession presenter;
    public final ContextProvider camera;
    public NightSceneState state;
    /**
     * Must hold a NightSceneListener before the first applied update, because setSceneState casts
     * it on every call.
     */
    public Object callback;
    public int lastSceneIndex;

    public NightSceneDetectionCallbackManager(ContextProvider camera, CameraSession presenter) {
        this.lastSceneIndex = 0;
        this.state = NightSceneState.NONE;
        this.camera = camera;
        this.presenter = presenter;
    }

    /**
     * true registers this manager as the engine's night scene info listener and turns the
     * callback on; false clears the listener and turns it off.
     */
    public final void updateNightSceneInfo(boolean enable) {
        CallbackManager callbackManager = ((CommonEngine) this.presenter).getCallbackManager();
        callbackManager.setNightSceneInfoListener(enable ? this : null);
        callbackManager.enableNightSceneInfoCallback(enable);
    }

    /**
     * The icon state (NONE, ON, OFF) is the NightSceneState ordinal. It is stored before the
     * capture check, so it is kept even when the state update is skipped while capturing.
     */
    @Override
    public final void onNightSceneInfoChanged(boolean sceneResult, int nightModeResult) {
        Log.i("NightSceneDetectionCallbackManager", "onNightSceneInfoChanged isNightModeSuggestionNeeded " + sceneResult + " nightIconState " + nightModeResult);
        this.lastSceneIndex = nightModeResult;
        // An update is skipped only when both conditions hold: the engine's capture state is not
        // IDLE and the camera reports capturing.
        if (((CommonEngine) this.presenter).getCurrentCaptureState() != Engine.CaptureState.IDLE && ((Camera) this.camera).isCapturing()) {
            Log.v("NightSceneDetectionCallbackManager", "onNightSceneInfoChanged - returned because capture is now in progress.");
            return;
        }
        setSceneState(nightModeResult, sceneResult);
    }

    public final void setSceneState(int position, boolean detected) {
        if (!((Camera) this.camera).isShootingModeActive()) {
            return;
        }

        // position indexes values(), so 0 is NONE, 1 is ON, 2 is OFF, and any other value throws
        // ArrayIndexOutOfBoundsException. Example: 2 gives OFF, whose code 2 is above 0, so
        // onNightSceneDetected receives true.
        this.state = NightSceneState.values()[position];

        ((NightSceneListener) callback).onNightSceneDetected(state.isNightSceneActive());
        ((NightSceneListener) callback).onNightSceneHintChanged(detected);
    }

    public final void stop() {
        Log.i("NightSceneDetectionCallbackManager", "stop");
        updateNightSceneInfo(false);
        // After this reset both fields describe NONE, so a later checkSceneState does nothing.
        lastSceneIndex = 0;
        state = NightSceneState.NONE;
    }

    public final void checkSceneState() {
        // Example: state is NONE and an update of 1 was skipped during capture, leaving
        // lastSceneIndex at 1; this call then applies ON with the hint set to false.
        if (!this.state.equals(NightSceneState.values()[this.lastSceneIndex])) {
            setSceneState(this.lastSceneIndex, false);
        }
    }
}
