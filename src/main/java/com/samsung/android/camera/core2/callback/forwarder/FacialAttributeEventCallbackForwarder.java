/*
 * Posts both facial attribute results and errors onto a given Handler so that the wrapped
 * FacialAttributeEventCallback receives them on the handler's thread. Each public method only
 * queues a lambda, and the matching private deliver method makes the real call when it runs.
 * Results and errors posted through the same handler share one queue, so their relative order is
 * kept.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FacialAttributeEventCallback;

public class FacialAttributeEventCallbackForwarder extends CallbackForwarder<FacialAttributeEventCallback>
        implements FacialAttributeEventCallback {
    public FacialAttributeEventCallbackForwarder(FacialAttributeEventCallback callback,
                                                 Handler handler) {
        super(callback, handler);
    }

    /**
     * A null callback produces null, not a forwarder, so the result must be checked before use.
     */
    public static FacialAttributeEventCallbackForwarder create(FacialAttributeEventCallback callback,
                                                               Handler handler) {
        if (callback == null) {
            return null;
        }

        return new FacialAttributeEventCallbackForwarder(callback, handler);
    }

    @Override
    public void onFacialAttribute(long metaFrameSequenceNumber,
                                  byte[] metaFrame,
                                  CamDevice camDevice) {
        // The long sequence number is captured by value, while the metaFrame array is captured by
        // reference and can still change before delivery.
        handler.post(() -> deliverFacialAttribute(metaFrameSequenceNumber, metaFrame, camDevice));
    }

    @Override
    public void onError(int errorCode, CamDevice camDevice) {
        // Errors travel through the same handler queue as results instead of being called
        // directly, so an error follows any result posted before it.
        handler.post(() -> deliverError(errorCode, camDevice));
    }

    private void deliverFacialAttribute(long metaFrameSequenceNumber,
                                        byte[] metaFrame,
                                        CamDevice camDevice) {
        ((FacialAttributeEventCallback) callbackTarget).onFacialAttribute(metaFrameSequenceNumber, metaFrame, camDevice);
    }

    private void deliverError(int errorCode, CamDevice camDevice) {
        ((FacialAttributeEventCallback) callbackTarget).onError(errorCode, camDevice);
    }
}
