/*
 * Passes a keyed color temperature, boxed as Integer, with its device to a MakerCallback.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface ColorTemperatureCallback extends MakerCallback {

    void onColorTemperature(Long key, Integer colorTemperature, CamDevice cameraDevice);
}
