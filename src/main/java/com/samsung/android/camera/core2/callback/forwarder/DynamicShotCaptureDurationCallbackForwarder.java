/*
 * Forwards the dynamic shot capture duration array when its contents differ from the array last
 * forwarded, and logs each send at info level. processResult stores the new array in
 * captureDurations. onDynamicShotCaptureDuration wraps the arguments in a CallbackTask and posts
 * it through postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.DynamicShotCaptureDurationCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;

public class DynamicShotCaptureDurationCallbackForwarder extends ResultCallbackForwarder<DynamicShotCaptureDurationCallback>
        implements DynamicShotCaptureDurationCallback {

    public DynamicShotCaptureDurationCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Starts as null. Arrays.equals treats two nulls as equal and a null and a non-null array as
     * different.
     */
    public Integer[] captureDurations;

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            Integer[] dynamicShotCaptureDurations =
                    SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.dynamicShotCaptureDuration);
            // Arrays are compared element by element. For example, a cached [33, 33] and a new
            // [33, 33] in a different array are equal, so nothing is sent, while a new [33, 66] is
            // sent. The array read from the result is stored and passed on itself, not a copy.
            if (!Arrays.equals(captureDurations, dynamicShotCaptureDurations)) {
                captureDurations = dynamicShotCaptureDurations;
                onDynamicShotCaptureDuration(timestamp, dynamicShotCaptureDurations, camDevice);
                CLog.i(name, "sendDynamicShotCaptureDurationCallback - TimeStamp(%d) dynamicShotCaptureDuration(%s) camDevice: %s",
                        timestamp, Arrays.toString(dynamicShotCaptureDurations), camDevice);
            }
        }
    }

    @Override
    public final void onDynamicShotCaptureDuration(Long timestamp, Integer[] dynamicShotCaptureDuration, CamDevice camDevice) {
        // The trailing integer is passed to CallbackTask as written.
        postIfAlive(new CallbackTask(this, timestamp, dynamicShotCaptureDuration, camDevice, 5));
    }
}
