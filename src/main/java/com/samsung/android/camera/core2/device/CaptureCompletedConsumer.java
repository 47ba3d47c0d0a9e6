/*
 * Adapts a CamDeviceMultiPicCaptureCallback into a Consumer. It takes a Pair of request and total
 * result and reports it to the callback's onCaptureCompleted, together with the session stored at
 * construction. Every kind value takes the same path.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Pair;

import java.util.function.Consumer;

/**
 * Passes a (request, result) pair to the multi-picture capture callback's onCaptureCompleted.
 */
public final class CaptureCompletedConsumer implements Consumer {
    public final CameraCaptureSession session;
    public final CamDeviceMultiPicCaptureCallback callback;
    public final int kind;

    public CaptureCompletedConsumer(CamDeviceMultiPicCaptureCallback callback, CameraCaptureSession session, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.session = session;
    }

    @Override
    public final void accept(Object arg) {
        Pair<CaptureRequest, TotalCaptureResult> pair;
        // The kind value does not change behaviour here: case 0 and default both unpack the pair
        // and forward its first and second members. An argument that is not a Pair fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                pair = (Pair<CaptureRequest, TotalCaptureResult>) arg;
                callback.onCaptureCompleted(session, pair.first, pair.second);
                break;
            default:
                pair = (Pair<CaptureRequest, TotalCaptureResult>) arg;
                callback.onCaptureCompleted(session, pair.first, pair.second);
                break;
        }
    }
}
