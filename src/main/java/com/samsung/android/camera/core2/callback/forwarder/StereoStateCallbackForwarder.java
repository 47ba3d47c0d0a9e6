/*
 * Forwards changes of the vendor stereo state key to a wrapped StereoStateCallback. processResult
 * compares each value with the cached stereoState and, only on a change, stores it and calls
 * onStereoState, which posts through postIfAlive. Unlike its siblings, it writes no log line.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.StereoStateCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;

public class StereoStateCallbackForwarder
        extends ResultCallbackForwarder<StereoStateCallback>
        implements StereoStateCallback {

    /**
     * The last value forwarded, initially null, so a first result whose value is null sends
     * nothing.
     */
    public Integer stereoState;

    public StereoStateCallbackForwarder(String tag, Object callback, Handler handler) {
        super(tag, callback, handler);
    }

    @Override
    public final void onStereoState(Long timestamp, Integer stereoState, CamDevice camDevice) {
        // Posts through postIfAlive like the other callbacks.
        postIfAlive(() -> ((StereoStateCallback) callbackTarget).onStereoState(timestamp, stereoState, camDevice));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult captureResult) {
        if (camDevice == null) {
            return;
        }

        Integer newStereoState = (Integer) SemCaptureResult.getCaptureResultValue(captureResult,
                SemCaptureResult.stereoState);
        // Example: with 1 cached, a new 1 sends nothing, while a new 2 is cached and sent.
        if (!Objects.equals(stereoState, newStereoState)) {
            stereoState = newStereoState;

            onStereoState(timestamp, newStereoState, camDevice);
        }
    }

}
