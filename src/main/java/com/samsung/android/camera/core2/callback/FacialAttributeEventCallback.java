/*
 * Listener contract with two paths: facial attribute results tagged by a long sequence number with
 * a metadata frame, and an integer error code, both with a CamDevice.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface FacialAttributeEventCallback extends MakerCallback {
    public void onFacialAttribute(long metaFrameSequenceNumber,
                                  byte[] metaFrame,
                                  CamDevice camDevice);

    public void onError(int errorCode,
                        CamDevice camDevice);
}
