/*
 * Runs one of three timeout actions on an AeAfManager, chosen by type. Type 0 calls onTimeout.
 * Type 1 marks touch AE/AF expired, then, during preview with a touch state, no capture and no
 * zoom lock, resets touch AE/AF and touch EV. Any other type resets touch EV alone. Types other
 * than 0 do nothing unless the activity is running and the engine is previewing or recording.
 */
package aeaf;

import android.util.Log;

import app.camera.control.CameraStatus;
import app.camera.control.FocusLockState;
import app.camera.control.RecordingState;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class TouchTimeoutTask implements Runnable {
    // Selects which timeout this task handles
    public final int type;
    public final AeAfManager manager;

    /**
     * The manager comes first and the type second.
     */
    public TouchTimeoutTask(AeAfManager aeAfManager, int i) {
        this.type = i;
        this.manager = aeAfManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.manager.onTimeout();
                return;
            case 1:
                AeAfManager aeAfManager = this.manager;
                CommonEngine commonEngine = aeAfManager.shootingController;
                Camera camera = aeAfManager.camera;
                if (!camera.isRunning) {
                    Log.w("AeAfManager", "resetTouchAeAfOnTimeout - returned. Activity is not running");
                    return;
                }
                // Expiry is recorded while previewing or recording, but the reset below happens
                // only in preview.
                if (!commonEngine.isCurrentState(Engine.State.PREVIEWING) && commonEngine.recordingManager.state != RecordingState.RECORDING) {
                    return;
                }
                // Logged once only, because later runs find the flag already set.
                if (!aeAfManager.touchAeAfExpired) {
                    Log.w("AeAfManager", "Touch Ae/Af is expired");
                    aeAfManager.touchAeAfExpired = true;
                }
                if (!commonEngine.isCurrentState(Engine.State.PREVIEWING)) {
                    return;
                }
                FocusLockState focusLockState = aeAfManager.aeAfState;
                FocusLockState focusLockState2 = FocusLockState.TOUCH_AE_AF_FOCUSED;
                // Only TOUCH_AE_AF_FOCUSED, TOUCH_AE_DONE and TOUCH_AF_FOCUSED continue; any other
                // state keeps its settings.
                if (focusLockState != focusLockState2 && focusLockState != FocusLockState.TOUCH_AE_DONE && focusLockState != FocusLockState.TOUCH_AF_FOCUSED) {
                    return;
                }
                if (camera.isCapturing() || commonEngine.zoomController.zoomLocked) {
                    return;
                }
                ShootingModeFeatureProvider shootingModeFeatureProvider = camera.captureCapability;
                int facing = ((CameraSettings) aeAfManager.paramStore).getFacing();
                // For a supported facing, TOUCH_AE_AF_FOCUSED and TOUCH_AE_DONE stay locked unless
                // afMode is 2. TOUCH_AF_FOCUSED is reset either way, and with an unsupported
                // facing all three are reset.
                if (shootingModeFeatureProvider.currentFeature.supportsFacing(facing)) {
                    FocusLockState focusLockState3 = aeAfManager.aeAfState;
                    if ((focusLockState3 == focusLockState2 || focusLockState3 == FocusLockState.TOUCH_AE_DONE) && aeAfManager.afMode != 2) {
                        return;
                    }
                }
                // AE/AF is reset before EV.
                aeAfManager.resetTouchAeAf();
                aeAfManager.resetTouchEv();
                return;
            default:
                AeAfManager aeAfManager2 = this.manager;
                CommonEngine commonEngine2 = aeAfManager2.shootingController;
                Camera camera2 = aeAfManager2.camera;
                if (!camera2.isRunning) {
                    Log.w("AeAfManager", "resetTouchEvOnTimeout - returned. Activity is not running");
                    return;
                } else if (!commonEngine2.isCurrentState(Engine.State.PREVIEWING) && commonEngine2.recordingManager.state != RecordingState.RECORDING) {
                    return;
                } else {
                    aeAfManager2.resetTouchEv();
                    return;
                }
        }
    }
}
