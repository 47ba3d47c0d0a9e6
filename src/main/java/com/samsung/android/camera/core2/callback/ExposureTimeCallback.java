/*
 * Passes a keyed exposure time, boxed as Long, with its device to a MakerCallback.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface ExposureTimeCallback extends MakerCallback {

    void onExposureTime(Long key, Long exposureTime, CamDevice cameraDevice);
}
