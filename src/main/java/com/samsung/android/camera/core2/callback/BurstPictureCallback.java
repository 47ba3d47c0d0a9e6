package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

/**
 * This is not a MakerCallback. The start and the end of a burst carry a count, and each picture
 * buffer arrives with its PictureDataInfo.
 */
public interface BurstPictureCallback {

    void onBurstPictureStarted(int count, CamDevice camDevice);

    void onBurstPictureTaken(ByteBuffer image, PictureDataInfo info, CamDevice camDevice);

    void onBurstPictureCompleted(int count, CamDevice camDevice);
}
