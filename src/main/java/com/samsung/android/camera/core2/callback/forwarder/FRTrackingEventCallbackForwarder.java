/*
 * Moves FR tracking events onto a given Handler's thread before they reach the wrapped
 * FRTrackingEventCallback. onFRTracking captures all five arguments in a lambda and posts it, and
 * deliverFRTracking, run later by the handler, makes the actual call with the same references.
 * Because it extends CallbackForwarder and also implements the callback interface, it can stand in
 * wherever the listener itself is expected.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FRTrackingEventCallback;

public class FRTrackingEventCallbackForwarder extends CallbackForwarder<FRTrackingEventCallback>
        implements FRTrackingEventCallback {
    public FRTrackingEventCallbackForwarder(FRTrackingEventCallback callback,
                                            Handler handler) {
        super(callback, handler);
    }

    /**
     * A null callback gives a null result instead of a forwarder that would have nothing to call.
     */
    public static FRTrackingEventCallbackForwarder create(FRTrackingEventCallback callback,
                                                          Handler handler) {
        if (callback == null) {
            return null;
        }

        return new FRTrackingEventCallbackForwarder(callback, handler);
    }

    @Override
    public void onFRTracking(int[] countFaceDetected,
                             byte[] metaFrame,
                             Rect[]  rect,
                             Rect[]  rectUI,
                             CamDevice camDevice) {
        // The int array, the byte array and both Rect arrays are not copied, so the listener reads
        // them later and sees any changes made to them in between.
        handler.post(() -> deliverFRTracking(countFaceDetected, metaFrame, rect, rectUI, camDevice));
    }

    private void deliverFRTracking(int[] countFaceDetected,
                                   byte[] metaFrame,
                                   Rect[]  rect,
                                   Rect[]  rectUI,
                                   CamDevice camDevice) {
        ((FRTrackingEventCallback) callbackTarget).onFRTracking(countFaceDetected, metaFrame, rect, rectUI, camDevice);
    }
}
