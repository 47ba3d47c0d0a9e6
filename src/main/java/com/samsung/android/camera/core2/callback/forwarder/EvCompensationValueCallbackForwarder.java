/*
 * Reads an EV compensation value from each partial result and forwards it only when it differs
 * from the value last forwarded. The result is then logged at verbose level. The cached
 * evCompensationValue field and Objects.equals suppress repeats, and changes to or from null also
 * count. onEvCompensationValue wraps the arguments in a CallbackTask and posts it through
 * postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.EvCompensationValueCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class EvCompensationValueCallbackForwarder extends ResultCallbackForwarder<EvCompensationValueCallback>
        implements EvCompensationValueCallback {

    public EvCompensationValueCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Holds the last value forwarded and starts as null.
     */
    public Integer evCompensationValue;

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            Integer evCompensationValue =
                    SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.evCompensationValue);
            // For example, readings of 0, 0 and -2 send 0 and then -2.
            if (!Objects.equals(this.evCompensationValue, evCompensationValue)) {
                this.evCompensationValue = evCompensationValue;

                // The field has just been assigned, so the field sends the same value as the
                // local.
                onEvCompensationValue(timestamp, this.evCompensationValue, camDevice);
                // When the value is null, the %d conversion of String.format prints "null" instead
                // of failing.
                CLog.v(name, "sendEvCompensationValueCallback - TimeStamp(%d) evCompensationValue(%d) camDevice: %s",
                        timestamp, this.evCompensationValue, camDevice);
            }
        }
    }

    @Override
    public final void onEvCompensationValue(Long timestamp, Integer evCompensationValue, CamDevice camDevice) {
        postIfAlive(new CallbackTask(this, timestamp, evCompensationValue, camDevice, 7));
    }
}
