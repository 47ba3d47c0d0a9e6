/*
 * Forwards changes in the standard sensor sensitivity value of capture results. processResult
 * compares each value with the one cached in sensorSensitivity. Only when it differs does it store
 * the value and call onSensorSensitivity, which wraps the arguments in a CallbackTask and passes
 * it to postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class SensorSensitivityCallbackForwarder
        extends ResultCallbackForwarder<SensorSensitivityCallback>
        implements SensorSensitivityCallback {

    /**
     * The last value forwarded, null until the first change. Null values are cached and forwarded
     * like any other.
     */
    public Integer sensorSensitivity;

    public SensorSensitivityCallbackForwarder(String tag, Object callback, Handler handler) {
        super(tag, callback, handler);
    }

    @Override
    public final void onSensorSensitivity(Long timestamp, Integer sensorSensitivity, CamDevice camDevice) {
        // Unlike the lambda-based forwarders, the event is posted as a CallbackTask built from
        // this forwarder, the arguments and the integer 12.
        postIfAlive(new CallbackTask(this,
                timestamp,
                sensorSensitivity,
                camDevice,
                12));
    }

    @Override
    public final void processResult(CamDevice camDevice, Long timestamp, CaptureResult captureResult) {
        if (camDevice == null) {
            return;
        }

        Integer newSensorSensitivity = (Integer) SemCaptureResult.getCaptureResultValue(captureResult,
                CaptureResult.SENSOR_SENSITIVITY);
        // Example: with 100 cached, a new 100 sends nothing, a new 200 sends 200, and a following
        // null is sent once.
        if (!Objects.equals(sensorSensitivity, newSensorSensitivity)) {
            sensorSensitivity = newSensorSensitivity;

            onSensorSensitivity(timestamp, newSensorSensitivity, camDevice);
            CLog.v(name, "sendSensorSensitivityCallback - TimeStamp(%d) SensorSensitivity(%d) camDevice: %s",
                    timestamp, sensorSensitivity, camDevice);
        }
    }

}
