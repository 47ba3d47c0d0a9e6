/*
 * Passes a keyed general lens type, boxed as Integer, with its device.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface GeneralLensTypeCallback extends MakerCallback {

    void onGeneralLensType(Long key, Integer info, CamDevice cameraDevice);
}
