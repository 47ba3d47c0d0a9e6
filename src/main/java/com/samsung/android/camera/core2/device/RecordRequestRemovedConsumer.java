/*
 * Tells each record state callback it is given that the stored request id was removed, which suits
 * forEach over registered callbacks. type is never read.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Consumer;

public final class RecordRequestRemovedConsumer implements Consumer {
    // Selects the originating call site; every variant behaves the same
    public final int type;
    public final int requestId;

    public RecordRequestRemovedConsumer(int requestId, int type) {
        this.type = type;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object o) {
        CamDevice.RecordStateCallback recordStateCallback = (CamDevice.RecordStateCallback) o;
        recordStateCallback.onRecordRequestRemoved(requestId);
    }
}
