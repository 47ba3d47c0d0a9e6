/*
 * Listener contract for face alignment events: a raw metadata frame byte array plus a CamDevice.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface FaceAlignmentEventCallback extends MakerCallback {
    public void onFaceAlignment(byte[] metaFrame,
                                CamDevice camDevice);
}
