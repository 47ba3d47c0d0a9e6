package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Applies one int setting, live HDR (mode 1), when the preview restarts.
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
        // Only mode 1 is built (MakerSettingApplier's live HDR restart); the color tint of mode 0
        // is applied by AeAfController's own lambda.
        return MakerSettingApplier.applyLiveHdrMode(this.first, makerSettings);
    }
}
