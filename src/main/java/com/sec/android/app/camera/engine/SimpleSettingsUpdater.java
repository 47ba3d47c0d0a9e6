/*
 * Defers an AE/AWB lock or unlock on AeAfController until update supplies the MakerSettings,
 * returning the controller's result unchanged; mode is the only state kept.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public final class SimpleSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final int mode; // 0 = unlockAeAwb, 1 = lockAeAwb

    public SimpleSettingsUpdater(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean update(Engine.MakerSettings makerSettings) {
        // Only 0 unlocks; 1 and every other value lock.
        switch (mode) {
            case 0:
                return AeAfController.applyUnlockAeAwb(makerSettings);
            default:
                return AeAfController.applyLockAeAwb(makerSettings);
        }
    }
}
