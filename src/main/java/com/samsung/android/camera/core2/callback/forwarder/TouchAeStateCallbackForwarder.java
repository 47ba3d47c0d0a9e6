/*
 * Reads the vendor touch AE state from each capture result and forwards it to the registered
 * TouchAeStateCallback only when it changes. The last value is kept in a field between results.
 * The callback is packed into a CallbackTask and handed to postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.TouchAeStateCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class TouchAeStateCallbackForwarder extends ResultCallbackForwarder<TouchAeStateCallback>
        implements TouchAeStateCallback {

    /**
     * Starts as null, so the first non-null state is always reported.
     */
    public Integer lastTouchAeState;

    public TouchAeStateCallbackForwarder(String tag, Object callbackTarget, Handler handler) {
        super(tag, callbackTarget, handler);
    }

    @Override
    public final void onTouchAeState(Long sensorTimestamp, Integer touchAeState, CamDevice camDevice) {
        // 14 is the code passed to CallbackTask for this event; the text detection forwarder
        // passes 13 to the same class.
        postIfAlive(new CallbackTask(this, sensorTimestamp, touchAeState, camDevice, 14));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long sensorTimestamp, CaptureResult result) {
        if (camDevice != null) {
            Integer touchAeState = SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.touchAeState);
            // A state going from 2 back to null is forwarded as null, because null differs from
            // the stored 2.
            if (!Objects.equals(lastTouchAeState, touchAeState)) {
                lastTouchAeState = touchAeState;
                onTouchAeState(sensorTimestamp, touchAeState, camDevice);
                CLog.v(name, "sendTouchAeStateCallback - TimeStamp(%d) TouchAeState(%d) camDevice: %s",
                        sensorTimestamp, touchAeState, camDevice);
            }
        }
    }

}
