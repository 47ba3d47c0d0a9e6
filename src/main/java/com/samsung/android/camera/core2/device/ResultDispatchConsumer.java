/*
 * Performs one of three single-argument actions chosen by type, with target fixed at construction
 * and the accept argument varying per call. Type 0 reports a total capture result's sequence id as
 * applied to a preview callback. Type 1 builds a request from a builder and sets it as a session
 * configuration's session parameters. Any other value posts a runnable to a handler. Each type
 * fixes what target and the argument must be.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;

import java.util.function.Consumer;

public final class ResultDispatchConsumer implements Consumer {
    // Selects which action this consumer performs
    public final int type;
    public final Object target;

    public ResultDispatchConsumer(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (type) {
            case 0: {
                TotalCaptureResult result = (TotalCaptureResult) target;
                CamDevice.PreviewStateCallback previewStateCallback = (CamDevice.PreviewStateCallback) arg;
                previewStateCallback.onPreviewRequestApplied(result.getSequenceId());
                return;
            }
            case 1: {
                SessionConfiguration sessionConfiguration = (SessionConfiguration) target;
                CaptureRequest.Builder requestBuilder = (CaptureRequest.Builder) arg;
                // build runs on every accept, so each builder passed in replaces the parameters
                // set by an earlier one.
                sessionConfiguration.setSessionParameters(requestBuilder.build());
                return;
            }
            default: {
                Runnable runnable = (Runnable) target;
                Handler handler = (Handler) arg;
                // The boolean returned by post is dropped, so a failed post is not reported by
                // this consumer.
                handler.post(runnable);
                return;
            }
        }
    }
}
