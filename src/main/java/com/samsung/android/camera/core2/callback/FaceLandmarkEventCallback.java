/*
 * Listener contract for face landmark events, passing a raw metadata frame and a CamDevice.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface FaceLandmarkEventCallback extends MakerCallback {
    public void onFaceLandmark(byte[] metaFrame,
                               CamDevice camDevice);
}
