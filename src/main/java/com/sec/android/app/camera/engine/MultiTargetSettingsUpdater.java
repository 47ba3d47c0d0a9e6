/*
 * Defers one of three static apply calls spread over AeAfController, BeautyController and
 * RecordingManagerImpl, each taking the same two captured ints plus the MakerSettings handed to
 * update.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;

public final class MultiTargetSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final int mode; // 0 = ralvoDor, 1 = singleBokehSettings, 2 = flipMode
    public final int target;
    public final int param;

    /**
     * The constructor takes param before target, and each apply method receives them in that same
     * order.
     */
    public MultiTargetSettingsUpdater(int param, int target, int mode) {
        this.mode = mode;
        this.param = param;
        this.target = target;
    }

    @Override
    public final boolean update(Engine.MakerSettings makerSettings) {
        switch (mode) {
            case 0:
                return AeAfController.applyRalvoDorMode(param, target, makerSettings);
            case 1:
                return BeautyController.applySingleBokehSettings(param, target, makerSettings);
            // Mode 2 and any other value reach applyFlipMode.
            default:
                return RecordingManagerImpl.applyFlipMode(param, target, makerSettings);
        }
    }
}
