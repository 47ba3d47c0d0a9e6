/*
 * Forwards one stored partial capture result to the preview-state listener passed to accept, with
 * the burst capture callback's capability. Unlike kinds 8 and 10 of DeviceCallbackConsumer, it
 * applies no shutter-notification filter.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Consumer;

public final class PreviewPartialResultConsumer implements Consumer {
    public final int kind;
    public final CamDeviceBurstPicCaptureCallback callback;
    /**
     * Fixed at construction; the listener is the only part chosen when accept runs.
     */
    public final CaptureResult captureResult;

    public PreviewPartialResultConsumer(CamDeviceBurstPicCaptureCallback camDeviceBurstPicCaptureCallback, CaptureResult captureResult, int kind) {
        this.kind = kind;
        this.callback = camDeviceBurstPicCaptureCallback;
        this.captureResult = captureResult;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object argument) {
        int kind = this.kind;
        CamDevice.PreviewStateCallback previewStateCallback = (CamDevice.PreviewStateCallback) argument;
        CaptureResult captureResult = this.captureResult;
        CamDeviceBurstPicCaptureCallback camDeviceBurstPicCaptureCallback = this.callback;
        // Both kinds make the identical call, so the kind has no effect on what the listener
        // receives.
        switch (kind) {
            case 0:
                previewStateCallback.onPreviewPartialCaptureResult(captureResult, camDeviceBurstPicCaptureCallback.capability);
                return;
            default:
                previewStateCallback.onPreviewPartialCaptureResult(captureResult, camDeviceBurstPicCaptureCallback.capability);
                return;
        }
    }
}
