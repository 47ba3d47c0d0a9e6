/*
 * Passes a keyed EV compensation value, boxed as Integer, with its device.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface EvCompensationValueCallback extends MakerCallback {

    void onEvCompensationValue(Long key, Integer ev, CamDevice cameraDevice);
}
