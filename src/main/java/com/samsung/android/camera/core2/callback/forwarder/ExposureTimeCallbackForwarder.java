/*
 * Reads the sensor exposure time from each partial result and forwards it only when it differs
 * from the value last forwarded. The result is then logged at verbose level. The cached
 * exposureTime field and Objects.equals suppress repeats. onExposureTime wraps the arguments in a
 * CallbackTask and posts it through postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ExposureTimeCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class ExposureTimeCallbackForwarder extends ResultCallbackForwarder<ExposureTimeCallback>
        implements ExposureTimeCallback {

    public ExposureTimeCallbackForwarder(String tag, Object callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    /**
     * Holds the last SENSOR_EXPOSURE_TIME forwarded, in nanoseconds as camera2 defines it, and
     * starts as null.
     */
    public Long exposureTime;

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult partialResult) {
        if (camDevice != null) {
            Long exposureTime = SemCaptureResult.getCaptureResultValue(partialResult, CaptureResult.SENSOR_EXPOSURE_TIME);
            // For example, 10000000 followed by 10000000 sends once. A later 20000000 sends again,
            // and a result without the key sends null once.
            if (!Objects.equals(this.exposureTime, exposureTime)) {
                this.exposureTime = exposureTime;

                onExposureTime(timestamp, exposureTime, camDevice);
                CLog.v(name, "sendExposureTimeCallback - TimeStamp(%d) ExposureTime(%d) camDevice: %s",
                        timestamp, this.exposureTime, camDevice);
            }
        }
    }

    @Override
    public final void onExposureTime(Long timestamp, Long exposureTime, CamDevice camDevice) {
        postIfAlive(new CallbackTask(this, timestamp, exposureTime, camDevice, 8));
    }
}
