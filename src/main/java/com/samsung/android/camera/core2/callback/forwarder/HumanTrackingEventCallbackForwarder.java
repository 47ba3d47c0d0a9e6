/*
 * Relays human tracking events from the thread that raises them to a wrapped
 * HumanTrackingEventCallback on a given Handler's thread. onHumanTracking captures the frame, both
 * Rect arrays and the device in a lambda and posts it. deliverHumanTracking then calls the
 * listener with those same references when the handler runs the task.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.HumanTrackingEventCallback;

public class HumanTrackingEventCallbackForwarder extends CallbackForwarder<HumanTrackingEventCallback>
        implements HumanTrackingEventCallback {
    public HumanTrackingEventCallbackForwarder(HumanTrackingEventCallback callback,
                                               Handler handler) {
        super(callback, handler);
    }

    /**
     * Returns null for a null callback so that no forwarder exists without a listener; the handler
     * is passed through unchecked.
     */
    public static HumanTrackingEventCallbackForwarder create(HumanTrackingEventCallback callback,
                                                             Handler handler) {
        if (callback == null) {
            return null;
        }

        return new HumanTrackingEventCallbackForwarder(callback, handler);
    }

    @Override
    public void onHumanTracking(byte[] metaFrame,
                                Rect[] rect,
                                Rect[]  rectUi,
                                CamDevice camDevice) {
        // Neither the byte array nor the Rect arrays are copied, so the listener sees their
        // contents as they are when the task runs, not as they were when this call was made.
        handler.post(() -> deliverHumanTracking(metaFrame, rect, rectUi, camDevice));
    }

    private void deliverHumanTracking(byte[] metaFrame,
                                      Rect[] rect,
                                      Rect[]  rectUi,
                                      CamDevice camDevice) {
        ((HumanTrackingEventCallback) callbackTarget).onHumanTracking(metaFrame, rect, rectUi, camDevice);
    }
}
