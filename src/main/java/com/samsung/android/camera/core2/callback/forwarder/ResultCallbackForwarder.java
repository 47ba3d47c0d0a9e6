/*
 * Base for forwarders that derive their events from capture results. Subclasses implement
 * processResult to read keys from a CaptureResult and decide whether to notify the wrapped
 * callback.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;

public abstract class ResultCallbackForwarder<Callback_T> extends CallbackForwarder<Callback_T> {

    public ResultCallbackForwarder(String tag, Object callback, Handler handler) {
        super(tag, callback, handler);
    }

    public abstract void processResult(CamDevice camDevice, Long timestamp, CaptureResult captureResult);

    public ResultCallbackForwarder(String tag, Object callback, Handler handler, int variant) {
        super(tag, callback, handler);
    }

}
