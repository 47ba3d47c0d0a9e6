/*
 * Delivers face alignment events to a wrapped FaceAlignmentEventCallback on the thread of a given
 * Handler. onFaceAlignment posts a lambda that calls the private deliver method, which then calls
 * the wrapped listener with the same metadata frame and device.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FaceAlignmentEventCallback;

public class FaceAlignmentEventCallbackForwarder extends CallbackForwarder<FaceAlignmentEventCallback>
        implements FaceAlignmentEventCallback {
    public FaceAlignmentEventCallbackForwarder(FaceAlignmentEventCallback callback,
                                               Handler handler) {
        super(callback, handler);
    }

    /**
     * Returns null for a null callback, leaving the caller to decide what to do without a
     * forwarder.
     */
    public static FaceAlignmentEventCallbackForwarder create(FaceAlignmentEventCallback callback,
                                                             Handler handler) {
        if (callback == null) {
            return null;
        }

        return new FaceAlignmentEventCallbackForwarder(callback, handler);
    }

    @Override
    public void onFaceAlignment(byte[] metaFrame, CamDevice camDevice) {
        // Posting lets this call return at once, and the metaFrame array is shared with the
        // listener, not copied.
        handler.post(() -> deliverFaceAlignment(metaFrame, camDevice));
    }

    private void deliverFaceAlignment(byte[] metaFrame, CamDevice camDevice) {
        ((FaceAlignmentEventCallback) callbackTarget).onFaceAlignment(metaFrame, camDevice);
    }
}
