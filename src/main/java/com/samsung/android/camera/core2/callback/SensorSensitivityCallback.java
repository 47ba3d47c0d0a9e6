/*
 * Reports the sensor sensitivity of each capture result to a listener, paired with that result's
 * timestamp.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving sensor sensitivity.
 */
public interface SensorSensitivityCallback extends MakerCallback {
    void onSensorSensitivity(Long timestamp, Integer sensitivity,
                                CamDevice camDevice);
}
