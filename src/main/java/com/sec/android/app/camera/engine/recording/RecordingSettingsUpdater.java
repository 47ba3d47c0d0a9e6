/*
 * Wraps one of three recording setting writes as an updater the engine can apply to its maker
 * settings, forwarding the manager and the settings to a static helper chosen by opcode.
 */
package com.sec.android.app.camera.engine.recording;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public final class RecordingSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final int opcode;
    public final RecordingManagerImpl recordingManager;

    public RecordingSettingsUpdater(RecordingManagerImpl recordingManagerImpl, int i) {
        this.opcode = i;
        this.recordingManager = recordingManagerImpl;
    }

    @Override
    public final boolean update(Engine.MakerSettings makerSettings) {
        // Opcodes 0 and 1 each have their own helper, and any other value applies the slow motion
        // focus mode; the helper's boolean is returned unchanged.
        int i = this.opcode;
        if (i == 0) {
            return RecordingManagerImpl.applyStopSlowMotionFocusMode(this.recordingManager, makerSettings);
        }
        if (i == 1) {
            return RecordingManagerImpl.applyVideoStabilisationSetting(this.recordingManager, makerSettings);
        }
        return RecordingManagerImpl.applySlowMotionFocusMode(this.recordingManager, makerSettings);
    }
}
