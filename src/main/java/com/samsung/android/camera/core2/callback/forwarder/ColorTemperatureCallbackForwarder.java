/*
 * Reads a color temperature from each partial result and forwards it only when it differs from the
 * value last forwarded. The cached colorTemperature field and the comparison in processResult
 * suppress repeats, and changes to or from null also count. onColorTemperature wraps the arguments
 * in a CallbackTask and posts it through postIfAlive rather than posting a lambda.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ColorTemperatureCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.Objects;

public class ColorTemperatureCallbackForwarder extends ResultCallbackForwarder<ColorTemperatureCallback>
        implements ColorTemperatureCallback {

    public ColorTemperatureCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Holds the last value forwarded and starts as null. After a value has been sent, a result
     * without the key is forwarded once as null.
     */
    public Integer colorTemperature;

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            Integer colorTemperature =
                    (Integer) SemCaptureResult.getCaptureResultValue(partialResult, SemCaptureResult.colorTemperature);
            // For example, readings of 5000, 5000 and 5200 send 5000 and then 5200.
            if (!Objects.equals(this.colorTemperature, colorTemperature)) {
                this.colorTemperature = colorTemperature;

                onColorTemperature(timestamp, colorTemperature, camDevice);
            }
        }
    }

    @Override
    public final void onColorTemperature(Long timestamp, Integer colorTemperature, CamDevice camDevice) {
        // The CallbackTask receives this forwarder, the three arguments and a trailing integer,
        // passed as written.
        postIfAlive(new CallbackTask(this, timestamp, colorTemperature, camDevice, 4));
    }
}
