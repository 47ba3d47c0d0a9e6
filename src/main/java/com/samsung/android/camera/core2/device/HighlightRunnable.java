/*
 * Consumer that reports a capture result's sequence id as applied to a record or preview state
 * callback. Variant 1 calls a PreviewStateCallback; variant 0 and any other value call a
 * RecordStateCallback.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.TotalCaptureResult;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Consumer;

public final class HighlightRunnable implements Consumer {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    public final TotalCaptureResult result;

    public HighlightRunnable(TotalCaptureResult totalCaptureResult, int variant) {
        this.variant = variant;
        this.result = totalCaptureResult;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                ((CamDevice.RecordStateCallback) obj).onRecordRequestApplied(this.result.getSequenceId());
                return;
            case 1:
                ((CamDevice.PreviewStateCallback) obj).onPreviewRequestApplied(this.result.getSequenceId());
                return;
            default:
                ((CamDevice.RecordStateCallback) obj).onRecordRequestApplied(this.result.getSequenceId());
                return;
        }
    }
}
