/*
 * Binds a camera device, a timestamp and a capture result at construction. Each time a
 * CallbackForwarder is handed to accept, it passes those three values plus the forwarder to one of
 * twenty-one static MakerCallbackManager routines, chosen by the selector. One Consumer type can
 * therefore serve many delivery paths: the caller creates an instance with the values and selector
 * it wants, then gives it to whatever walks the forwarders.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;

import java.util.function.Consumer;

/**
 * Instances cannot change, because all four fields are final and set once. The same consumer can
 * be applied to several forwarders, and each receives the identical device, timestamp and result.
 */
public final class CallbackForwarderConsumer implements Consumer {
    public final CamDevice device;
    public final int selector;
    /**
     * Boxed Long, so a null timestamp can be stored here and is passed on as is, because this
     * class never unboxes it.
     */
    public final Long timestamp;
    public final CaptureResult result;

    public CallbackForwarderConsumer(CamDevice camDevice, Long timestamp, CaptureResult captureResult, int selector) {
        this.selector = selector;
        this.device = camDevice;
        this.timestamp = timestamp;
        this.result = captureResult;
    }

    @Override
    public final void accept(Object value) {
        // Each branch casts the incoming value to CallbackForwarder, so a value of another type
        // throws ClassCastException in whichever case is taken, while null reaches the routine.
        // Selectors 0 to 19 pick a specific routine, and any other value, negative or above 19,
        // goes to the default. For example, selector 2 sends the bound values to
        // sendEvCompensationValueForwarder, and selector 42 ends at dispatchCallback22.
        switch (this.selector) {
            case 0:
                MakerCallbackManager.dispatchCallback23(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 1:
                MakerCallbackManager.deliverCaptureResult113(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 2:
                MakerCallbackManager.sendEvCompensationValueForwarder(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 3:
                MakerCallbackManager.deliverCaptureResult145(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 4:
                MakerCallbackManager.sendForwarderCallback77(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 5:
                MakerCallbackManager.dispatchCallback24(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 6:
                MakerCallbackManager.deliverCaptureResult123(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 7:
                MakerCallbackManager.dispatchCallback4(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 8:
                MakerCallbackManager.sendForwarderCallback135(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 9:
                MakerCallbackManager.sendForwarderCallback153(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 10:
                MakerCallbackManager.sendForwarderCallback139(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 11:
                MakerCallbackManager.dispatchCallback20(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 12:
                MakerCallbackManager.dispatchCallback9(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 13:
                MakerCallbackManager.dispatchCallback14(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 14:
                MakerCallbackManager.sendForwarderCallback159(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 15:
                MakerCallbackManager.sendForwarderCallback125(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 16:
                MakerCallbackManager.sendForwarderCallback143(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 17:
                MakerCallbackManager.dispatchCallback1(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 18:
                MakerCallbackManager.deliverCaptureResult91(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            case 19:
                MakerCallbackManager.dispatchCallback15(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
            // No case names 20, so selector 20 and every out-of-range value end here. Giving 20
            // its own case would reroute any caller that passes 20.
            default:
                MakerCallbackManager.dispatchCallback22(this.device, this.timestamp, this.result, (CallbackForwarder) value);
                return;
        }
    }
}
