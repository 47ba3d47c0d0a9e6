package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Applies one int setting, color tint or live HDR, chosen by mode.
 */
public final class IntPairSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final int first;
    public final int mode; // 0 = colorTint, 1 = liveHdrMode

    public IntPairSettingsUpdater(int first, int mode) {
        this.mode = mode;
        this.first = first;
    }

    @Override
    public final boolean update(Engine.MakerSettings makerSettings) {
        int mode = this.mode;
        int first = this.first;
        // Only mode 0 goes to AeAfController; every other mode applies live HDR through
        // MakerSettingApplier.
        switch (mode) {
            case 0:
                return AeAfController.applyColorTint(first, makerSettings);
            default:
                return MakerSettingApplier.applyLiveHdrMode(first, makerSettings);
        }
    }
}
