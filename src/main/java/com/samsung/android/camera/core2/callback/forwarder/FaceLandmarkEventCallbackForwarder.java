/*
 * Delivers face landmark events to a wrapped FaceLandmarkEventCallback on the thread of a given
 * Handler. onFaceLandmark queues a lambda, and the private deliver method passes the same metadata
 * frame and device on to the listener when that lambda runs.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FaceLandmarkEventCallback;

public class FaceLandmarkEventCallbackForwarder extends CallbackForwarder<FaceLandmarkEventCallback>
        implements FaceLandmarkEventCallback {
    public FaceLandmarkEventCallbackForwarder(FaceLandmarkEventCallback callback,
                                              Handler handler) {
        super(callback, handler);
    }

    /**
     * Returns null for a null callback; the handler argument is not checked.
     */
    public static FaceLandmarkEventCallbackForwarder create(FaceLandmarkEventCallback callback,
                                                            Handler handler) {
        if (callback == null) {
            return null;
        }

        return new FaceLandmarkEventCallbackForwarder(callback, handler);
    }

    @Override
    public void onFaceLandmark(byte[] metaFrame, CamDevice camDevice) {
        // The caller does not wait for the listener, and the metaFrame reference is shared, so its
        // contents are read only when the task runs.
        handler.post(() -> deliverFaceLandmark(metaFrame, camDevice));
    }

    private void deliverFaceLandmark(byte[] metaFrame, CamDevice camDevice) {
        ((FaceLandmarkEventCallback) callbackTarget).onFaceLandmark(metaFrame, camDevice);
    }
}
