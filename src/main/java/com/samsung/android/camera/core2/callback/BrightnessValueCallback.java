/*
 * Passes one keyed brightness value, boxed as Integer, with its device to a MakerCallback.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface BrightnessValueCallback extends MakerCallback {

    void onBrightnessValue(Long key, Integer brightnessValue, CamDevice cameraDevice);
}
