package app.camera.scene;

import android.util.Log;

import app.camera.callback.CameraEventHub;
import callback.ResultCallbackTarget;

import com.sec.android.app.camera.Camera;

import app.camera.settings.ContextProvider;

import app.camera.control.CameraSession;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.modes.CaptureResultKey;

public final class NightSceneDetectionCallbackManager {
    public final CameraSession presenter;
    public final ContextProvider camera;
    public NightSceneState state;
    public Object callback;
    public int lastSceneIndex;

    public NightSceneDetectionCallbackManager(ContextProvider camera, CameraSession presenter) {
        this.lastSceneIndex = 0;
        this.state = NightSceneState.NONE;
        this.camera = camera;
        this.presenter = presenter;
    }

    /**
     * true registers this manager and the night-scene target for NIGHT_SCENE_INFO results; false
     * clears both registrations.
     */
    public final void updateNightSceneInfo(boolean enable) {
        CommonEngine engine = ((CommonEngine) this.presenter);
        CameraEventHub stateManager = engine.cameraStateManager;
        stateManager.nightSceneTarget.setListener(enable ? this : null);
        ResultCallbackTarget target = engine.cameraStateManager.nightSceneTarget;
        target.config.setCallback(CaptureResultKey.NIGHT_SCENE_INFO, enable ? target : null);
    }

    public final void setSceneState(int position, boolean detected) {
        if (!((Camera) this.camera).isShootingModeActive()) {
            return;
        }

        // position must be a NightSceneState ordinal from 0 to 2, or the lookup throws. callback
        // must already hold a NightSceneListener, or the calls below throw.
        this.state = NightSceneState.values()[position];

        ((NightSceneListener) callback).onNightSceneDetected(state.isNightSceneActive());
        ((NightSceneListener) callback).onNightSceneHintChanged(detected);
    }

    /**
     * Resets to NONE without telling the listener.
     */
    public final void stop() {
        Log.i("NightSceneDetectionCallbackManager", "stop");
        updateNightSceneInfo(false);
        lastSceneIndex = 0;
        state = NightSceneState.NONE;
    }

    /**
     * Reapplies lastSceneIndex only when it differs from the current state, and always reports the
     * hint as false.
     */
    public final void checkSceneState() {
        if (!this.state.equals(NightSceneState.values()[this.lastSceneIndex])) {
            setSceneState(this.lastSceneIndex, false);
        }
    }
}
