package com.sec.android.app.camera.engine.recording;

import android.hardware.camera2.params.MeteringRectangle;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * region must match the opcode: a MeteringRectangle array for 0 and a single MeteringRectangle for
 * any other value. Otherwise the cast throws ClassCastException.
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
        if (this.opcode != 0) {
            return VideoAutoFramingManager.setManualTrackingRegionSettings((MeteringRectangle) this.region, makerSettings);
        }
        return RecordingManagerImpl.applyMultiRecordingView((MeteringRectangle[]) this.region, makerSettings);
    }
}
