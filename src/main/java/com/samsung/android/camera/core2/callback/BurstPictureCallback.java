package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

/**
 * This is not a MakerCallback. A picture buffer arrives with its PictureDataInfo but without a
 * device argument.
 */
public interface BurstPictureCallback {

    void onBurstPicture(ByteBuffer image, PictureDataInfo info);

    void onBurstCaptureCount(int burstCount, CamDevice camDevice);

    void onBurstStateChanged(int state, CamDevice camDevice);
}
