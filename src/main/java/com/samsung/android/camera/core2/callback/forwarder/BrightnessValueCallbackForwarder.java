/*
 * Forwards the vendor brightness value from capture results to the target, through the shared
 * CallbackTask on the handler. It does so whenever the value differs from the previous result's
 * value.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BrightnessValueCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;

public class BrightnessValueCallbackForwarder extends ResultCallbackForwarder<BrightnessValueCallback> implements BrightnessValueCallback {

    /**
     * Starts null, so results lacking the key do not fire until a value first appears.
     */
    public Integer lastBrightnessValue;

    public BrightnessValueCallbackForwarder(String name, Object callbackTarget, Handler handler) {
        super(name, callbackTarget, handler);
    }

    @Override
    public final void onBrightnessValue(Long timestamp, Integer value, CamDevice camDevice) {
        // 2 marks brightness in the CallbackTask shared with the AE (0), AF (1) and burst-shot (3)
        // forwarders.
        CallbackTask callbackTask = new CallbackTask(this, timestamp, value, camDevice, 2);
        postIfAlive(callbackTask);
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }

        Integer newValue = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.brightnessValue);
        // Also fires when the key disappears; for example, 5 followed by null posts null to the
        // target.
        if (!Objects.equals(lastBrightnessValue, newValue)) {
            lastBrightnessValue = newValue;
            onBrightnessValue(timestamp, lastBrightnessValue, camDevice);
        }

    }
}
