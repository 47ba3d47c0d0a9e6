/*
 * Supplies a settings update callback whose boolean flag is fixed at construction; the selector
 * picks the static helper that applies the flag to the MakerSettings. Selector 0 uses
 * ElreVioManager, 1 uses CaptureManagerImpl, and any other value uses RecordingManagerImpl. The
 * helper's boolean result is returned unchanged as the update result.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.engine.capture.CaptureManagerImpl;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;

public final class ElreVioSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final int selector;
    /**
     * Passed as the first argument to whichever helper the selector picks; it cannot change after
     * construction.
     */
    public final boolean enabled;

    public ElreVioSettingsUpdater(boolean enabled, int selector) {
        this.selector = selector;
        this.enabled = enabled;
    }

    @Override // com.sec.android.app.camera.engine.interfaces.InternalEngine.MakerPublicSettingsUpdater
    public final boolean update(Engine.MakerSettings makerSettings) {
        int selector = this.selector;
        boolean enabled = this.enabled;
        switch (selector) {
            case 0:
                return ElreVioManager.applyRepeatingHint(enabled, makerSettings);
            case 1:
                return CaptureManagerImpl.applyMotionPhotoHint(enabled, makerSettings);
            default:
                return RecordingManagerImpl.applyEffectRecordingHint(enabled, makerSettings);
        }
    }
}
