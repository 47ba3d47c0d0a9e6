package com.samsung.android.camera.core2.callback;

import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;

import java.nio.ByteBuffer;

/**
 * A Callback interface for Preview Snap Request result.<BR>
 * Current not supported!<BR>
 * YUV preview buffer will be done JPEG encoding by using surface configured on this callback.
 *
 */
public interface PreviewSnapShotCallback extends MakerCallback {
    void onError(CamDevice camDevice);

    /**
     * pictureData holds the YUV preview buffer of the given size.
     */
    void onPreviewSnapShotTaken(ByteBuffer pictureData, Size size, CamDevice camDevice);
}
