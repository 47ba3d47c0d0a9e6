/*
 * Forwards the first element of the depth info array only when it differs from the value last
 * forwarded. processResult reduces the array to one Integer and compares it with the cached
 * depthValue. onDepthInfo posts the call through postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.DepthInfoCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;

public class DepthInfoCallbackForwarder extends ResultCallbackForwarder<DepthInfoCallback>
        implements DepthInfoCallback {

    public DepthInfoCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Holds the last value forwarded and starts as null.
     */
    public Integer depthValue;

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            int[] depthInfo = SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.depthInfo);
            // A missing or empty array maps to null. After a number has been sent, a result
            // without depth data therefore sends null once. For example, [42, 7] maps to 42.
            Integer depthValue = null;
            if (depthInfo != null && depthInfo.length > 0) {
                depthValue = depthInfo[0];
            }
            if (!Objects.equals(this.depthValue, depthValue)) {
                this.depthValue = depthValue;

                onDepthInfo(timestamp, depthValue, camDevice);
            }
        }
    }

    @Override
    public final void onDepthInfo(Long timestamp, Integer depthValue, CamDevice camDevice) {
        postIfAlive(() -> ((DepthInfoCallback) callbackTarget).onDepthInfo(timestamp, depthValue, camDevice));
    }
}
