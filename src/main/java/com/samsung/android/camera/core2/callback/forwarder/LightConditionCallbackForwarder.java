/*
 * Forwards the vendor light-condition value from capture results to the client whenever it differs
 * from lastCondition, logging each change at info level in hex. The client call built in
 * onLightCondition goes to the inherited postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.LightConditionCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class LightConditionCallbackForwarder extends ResultCallbackForwarder<LightConditionCallback>
        implements LightConditionCallback {

    /**
     * Last forwarded condition. It is null at start, so the first non-null value from a result
     * that has a device is sent.
     */
    public Integer lastCondition;

    public LightConditionCallbackForwarder(String cameraId, Object client, Handler handler) {
        super(cameraId, client, handler);
    }

    @Override
    public final void onLightCondition(Long frameNumber, Integer condition, CamDevice camDevice) {
        postIfAlive(() -> ((LightConditionCallback) callbackTarget).onLightCondition(frameNumber, condition, camDevice));
    }

    @Override // com.samsung.android.camera.core2.callback.forwarder.ResultCallbackForwarder
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult result) {
        if (camDevice == null) {
            return;
        }
        Integer lightCondition = (Integer) SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.lightCondition);
        if (!Objects.equals(this.lastCondition, lightCondition)) {
            this.lastCondition = lightCondition;
            // The result's timestamp is what the client receives in the parameter named
            // frameNumber.
            onLightCondition(timestamp, lightCondition, camDevice);
            CLog.i(this.name, "sendLightConditionCallback - TimeStamp(%d) LightCondition(0x%X) camDevice: %s", timestamp, this.lastCondition, camDevice);
        }
    }
}
