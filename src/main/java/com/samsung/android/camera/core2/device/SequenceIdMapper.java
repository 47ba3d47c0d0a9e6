/*
 * Maps a capture result to the picture process sequence that the device implementation holds for
 * its sequence id. Type 0 takes a CaptureMetadata and reads the id from the result it wraps. Any
 * other type takes a TotalCaptureResult directly. Both paths end in the same
 * getPictureProcessSequence call on the stored device.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.TotalCaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;

import java.util.function.Function;

public final class SequenceIdMapper implements Function {
    // Selects whether the input is a CaptureMetadata or a TotalCaptureResult
    public final int type;
    public final CamDeviceImpl manager;

    public SequenceIdMapper(CamDeviceImpl manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final Object apply(Object t) {
        switch (type) {
            case 0: {
                int sequenceId = ((CaptureMetadata) t).result.getSequenceId();
                return manager.getPictureProcessSequence(sequenceId);
            }
            default: {
                int sequenceId = ((TotalCaptureResult) t).getSequenceId();
                return manager.getPictureProcessSequence(sequenceId);
            }
        }
    }
}
