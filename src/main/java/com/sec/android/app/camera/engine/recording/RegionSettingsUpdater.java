package com.sec.android.app.camera.engine.recording;

import android.hardware.camera2.params.MeteringRectangle;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Applies the manual tracking region (opcode 1): region must be a single MeteringRectangle,
 * otherwise the cast throws ClassCastException.
 */
public final class RegionSettingsUpdater implements InternalEngine.MakerPublicSettingsUpdater {
    public final int opcode;
    public final Object region;

    public RegionSettingsUpdater(Object obj, int i) {
        this.opcode = i;
        this.region = obj;
    }

    @Override
    public final boolean update(Engine.MakerSettings makerSettings) {
        // Only opcode 1 is built (VideoAutoFramingManager's manual tracking); the multi recording
        // view of opcode 0 is applied by RecordingManagerImpl's own lambda.
        return VideoAutoFramingManager.setManualTrackingRegionSettings((MeteringRectangle) this.region, makerSettings);
    }
}
