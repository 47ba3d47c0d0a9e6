/*
 * Stores a camera device, a timestamp and a capture result, then, for each CallbackForwarder
 * passed to accept, calls one of thirty static MakerCallbackManager methods chosen by an action
 * code. That method receives the three stored values and the forwarder. Because the fields are
 * final, every forwarder given to the same instance receives identical device, timestamp and
 * result arguments. The raw Consumer type means the element type is checked only by the cast
 * inside accept.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;

import java.util.function.Consumer;

public final class CaptureCallbackConsumer implements Consumer {
    /**
     * The result handed to the selected method; this class stores it as given and never reads its
     * contents.
     */
    public final CaptureResult captureResult;
    public final CamDevice device;
    /**
     * Chooses the MakerCallbackManager target: 0 through 28 have explicit cases, and any other
     * value goes to sendForwarderCallback111.
     */
    public final int action;
    /**
     * A boxed timestamp passed on unchanged; this class neither unboxes nor checks it, so a null
     * here reaches the target method as null.
     */
    public final Long timestamp;

    /**
     * The argument order differs from the field order: device, timestamp, result, then the action
     * code.
     */
    public CaptureCallbackConsumer(CamDevice camDevice, Long l, CaptureResult captureResult, int i) {
        this.action = i;
        this.device = camDevice;
        this.timestamp = l;
        this.captureResult = captureResult;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        CaptureResult captureResult = this.captureResult;
        CamDevice camDevice = this.device;
        Long l = this.timestamp;
        // The cast runs before the switch, so a non-CallbackForwarder element throws
        // ClassCastException whatever the action code. A null element passes the cast and reaches
        // the target method as null.
        CallbackForwarder callbackForwarder = (CallbackForwarder) obj;
        // Worked example: action 6 calls sendDynamicShotInfoForwarder, action 11 calls
        // sendDynamicShotCaptureDuration, and action 29 or -1 falls to the default branch.
        switch (i) {
            case 0:
                MakerCallbackManager.sendForwarderCallback131(camDevice, l, captureResult, callbackForwarder);
                return;
            case 1:
                MakerCallbackManager.dispatchCallback19(camDevice, l, captureResult, callbackForwarder);
                return;
            case 2:
                MakerCallbackManager.dispatchCallback16(camDevice, l, captureResult, callbackForwarder);
                return;
            case 3:
                MakerCallbackManager.dispatchCallback7(camDevice, l, captureResult, callbackForwarder);
                return;
            case 4:
                MakerCallbackManager.dispatchCallback18(camDevice, l, captureResult, callbackForwarder);
                return;
            case 5:
                MakerCallbackManager.dispatchCallback21(camDevice, l, captureResult, callbackForwarder);
                return;
            case 6:
                MakerCallbackManager.sendDynamicShotInfoForwarder(camDevice, l, captureResult, callbackForwarder);
                return;
            case 7:
                MakerCallbackManager.dispatchCallback26(camDevice, l, captureResult, callbackForwarder);
                return;
            case 8:
                MakerCallbackManager.dispatchCallback6(camDevice, l, captureResult, callbackForwarder);
                return;
            case 9:
                MakerCallbackManager.deliverCaptureResult109(camDevice, l, captureResult, callbackForwarder);
                return;
            case 10:
                MakerCallbackManager.sendForwarderCallback87(camDevice, l, captureResult, callbackForwarder);
                return;
            case 11:
                MakerCallbackManager.sendDynamicShotCaptureDuration(camDevice, l, captureResult, callbackForwarder);
                return;
            case 12:
                MakerCallbackManager.sendForwarderCallback75(camDevice, l, captureResult, callbackForwarder);
                return;
            case 13:
                MakerCallbackManager.dispatchCallback10(camDevice, l, captureResult, callbackForwarder);
                return;
            case 14:
                MakerCallbackManager.dispatchCallback12(camDevice, l, captureResult, callbackForwarder);
                return;
            case 15:
                MakerCallbackManager.dispatchCallback2(camDevice, l, captureResult, callbackForwarder);
                return;
            case 16:
                MakerCallbackManager.dispatchCallback17(camDevice, l, captureResult, callbackForwarder);
                return;
            case 17:
                MakerCallbackManager.dispatchCallback3(camDevice, l, captureResult, callbackForwarder);
                return;
            case 18:
                MakerCallbackManager.sendForwarderCallback167(camDevice, l, captureResult, callbackForwarder);
                return;
            case 19:
                MakerCallbackManager.sendForwarderCallback141(camDevice, l, captureResult, callbackForwarder);
                return;
            case 20:
                MakerCallbackManager.deliverCaptureResult73(camDevice, l, captureResult, callbackForwarder);
                return;
            case 21:
                MakerCallbackManager.relayCaptureResultToForwarder(camDevice, l, captureResult, callbackForwarder);
                return;
            case 22:
                MakerCallbackManager.dispatchCallback11(camDevice, l, captureResult, callbackForwarder);
                return;
            case 23:
                MakerCallbackManager.deliverCaptureResult103(camDevice, l, captureResult, callbackForwarder);
                return;
            case 24:
                MakerCallbackManager.dispatchCallback8(camDevice, l, captureResult, callbackForwarder);
                return;
            case 25:
                MakerCallbackManager.sendForwarderCallback85(camDevice, l, captureResult, callbackForwarder);
                return;
            case 26:
                MakerCallbackManager.sendForwarderCallback101(camDevice, l, captureResult, callbackForwarder);
                return;
            case 27:
                MakerCallbackManager.dispatchCallback25(camDevice, l, captureResult, callbackForwarder);
                return;
            case 28:
                MakerCallbackManager.dispatchCallback13(camDevice, l, captureResult, callbackForwarder);
                return;
            // Catches every code outside 0 to 28, so an out-of-range action is never rejected but
            // is routed to this method without any signal.
            default:
                MakerCallbackManager.sendForwarderCallback111(camDevice, l, captureResult, callbackForwarder);
                return;
        }
    }
}
