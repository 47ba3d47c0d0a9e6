/*
 * Tells each record state callback it is given that a request sequence was applied, using the
 * sequence id of the stored total capture result. The id is read from the result on every accept,
 * and type has no effect.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.TotalCaptureResult;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Consumer;

public final class RecordRequestAppliedConsumer implements Consumer {
    // Selects the originating call site; every variant behaves the same
    public final int type;
    public final TotalCaptureResult result;

    public RecordRequestAppliedConsumer(TotalCaptureResult result, int type) {
        this.type = type;
        this.result = result;
    }

    @Override
    public final void accept(Object o) {
        CamDevice.RecordStateCallback recordStateCallback = (CamDevice.RecordStateCallback) o;
        recordStateCallback.onRecordRequestApplied(result.getSequenceId());
    }
}
