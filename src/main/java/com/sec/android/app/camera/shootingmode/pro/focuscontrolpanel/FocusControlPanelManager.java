/*
 * Wraps an Engine to answer autofocus questions and to issue AE/AF commands for the focus panel.
 * Capability checks read the engine's capability and AE/AF manager. State checks sort the AE/AF
 * manager's current UI state, and the other methods pass commands straight through. Nothing is
 * kept beyond the two references set at construction.
 */
package com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;

public class FocusControlPanelManager {
    private final CameraContext mCameraContext;
    private final Engine mEngine;

    public FocusControlPanelManager(
            final CameraContext cameraContext,
            final Engine engine
    ) {
        mCameraContext = cameraContext;
        mEngine = engine;
    }
    public boolean isAfSupported() {
        return mEngine.getCapability().isAfSupported();
    }
    public boolean isMultiFocusSupported() {
        return mEngine.getAeAfManager().isMultiAfSupported();
    }

    public void enableFocusPeaking(boolean isEnable) {
        mEngine.getAeAfManager().enableFocusPeaking(isEnable);
    }

    /**
     * True for the six touch-driven states, requested or finished, for AE, AF or both; every other
     * state, including the lock states, gives false.
     */
    public boolean isTouchAeAfStarted() {
        AeAfManager.AeAfUiState currentAeAfState = mEngine.getAeAfManager().getAeAfUiState();
        switch (currentAeAfState) {
            case TOUCH_AE_AF_REQUESTED:
            case TOUCH_AE_AF_FOCUSED:
            case TOUCH_AE_REQUESTED:
            case TOUCH_AE_DONE:
            case TOUCH_AF_REQUESTED:
            case TOUCH_AF_FOCUSED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Covers a combined AE/AF lock both while it is requested and once it is held; an AF-only lock
     * is reported by isAfLockState instead.
     */
    public boolean isAeAfLockState() {
        return mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCK_REQUESTED ||
                mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AE_AF_LOCKED;
    }

    public boolean isAfLockState() {
        return mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AF_LOCKED ||
                mEngine.getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.AF_LOCK_REQUESTED;
    }

    public void resetAeAfAwb() {
    mEngine.getAeAfManager().resetAeAfAwb();
}

    public void resetAfLock() {
        mEngine.getAeAfManager().resetAfLock();
    }
}
