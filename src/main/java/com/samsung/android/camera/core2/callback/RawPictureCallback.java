/*
 * Hands raw picture data to a listener as a byte buffer plus its PictureDataInfo; like
 * ThumbnailCallback, it does not extend MakerCallback.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

/**
 * Callback for receiving raw picture data.
 */
public interface RawPictureCallback {
    void onRawImageData(ByteBuffer buffer, PictureDataInfo data,
                        CamDevice camDevice);
}
