/*
 * Relays smart scan results to a wrapped SmartScanEventCallback by capturing the hand flag, the
 * float array and the device in a lambda that postIfAlive receives. The array is not copied, so
 * the receiver sees its contents as they are when the post runs.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;

public class SmartScanEventCallbackForwarder
        extends CallbackForwarder<SmartScanEventCallback>
        implements SmartScanEventCallback {

    public SmartScanEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onSmartScanResult(boolean posHand, float[] hand, CamDevice camDevice) {
        postIfAlive(() -> ((SmartScanEventCallback) callbackTarget).onSmartScanResult(posHand, hand, camDevice));
    }

}
