/*
 * Passes a partial capture result, together with the owner's capability, to each record state
 * callback it is given, which suits forEach over registered callbacks. The result is fixed at
 * construction, but owner.capability is read on every accept, so a change made to it after
 * construction is seen. type does not alter the behaviour.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Consumer;

public final class RecordPartialResultConsumer implements Consumer {
    // Selects the originating call site; every variant behaves the same
    public final int type;
    public final CamDeviceBurstPicRecordCaptureCallback owner;
    public final CaptureResult captureResult;

    public RecordPartialResultConsumer(CamDeviceBurstPicRecordCaptureCallback owner, CaptureResult captureResult,
                                       int type) {
        this.type = type;
        this.owner = owner;
        this.captureResult = captureResult;
    }

    @Override
    public void accept(Object o) {
        CamDevice.RecordStateCallback recordStateCallback = (CamDevice.RecordStateCallback) o;
        recordStateCallback.onRecordPartialCaptureResult(captureResult, owner.capability);
    }
}
