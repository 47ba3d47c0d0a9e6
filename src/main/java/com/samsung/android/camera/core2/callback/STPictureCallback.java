/*
 * Reports the steps of an ST picture capture: onStPictureStarted, onStPictureTimestamp,
 * onStPictureCompleted and onStPictureError each carry the request id. onStPictureFinished carries
 * only the device, and onStPictureData delivers the image buffer with its PictureDataInfo.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

/**
 * Callback for receiving ST picture information.
 */
public interface STPictureCallback extends MakerCallback {
    void onStPictureStarted(int requestId, CamDevice camDevice);
    void onStPictureCompleted(int requestId, CamDevice camDevice);
    void onStPictureTimestamp(int requestId, Long timestamp, CamDevice camDevice);
    void onStPictureError(int requestId, CamDevice camDevice);
    void onStPictureFinished(CamDevice camDevice);
    void onStPictureData(ByteBuffer buffer, PictureDataInfo data, CamDevice camDevice);
}
