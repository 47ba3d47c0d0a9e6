/*
 * Delivers a thumbnail image from a picture's image stream to a ThumbnailCallback and then closes
 * the stream image. Delivery happens only while the reader is still open, checked under the
 * reader's monitor. Closing follows whether or not the callback ran or was null.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Optional;

class CamDeviceSendThumbnailRunnable implements Runnable {
    public final String logTag;
    public final CamCapability capability;
    public final CamDeviceUtils.PictureData.ImageStream imageStream;
    public final CamDevice.ThumbnailCallback thumbnailCallback;

    public CamDeviceSendThumbnailRunnable(CamDeviceImpl camDeviceImpl,
                                          CamDeviceUtils.PictureData.ImageStream imageStream,
                                          CamDevice.ThumbnailCallback thumbnailCallback) {
        logTag = camDeviceImpl.logTag;
        capability = camDeviceImpl.camCapability;
        this.imageStream = imageStream;
        this.thumbnailCallback = thumbnailCallback;
    }

    @Override
    public final void run() {
        BlockingImageReader imageReader = imageStream.reader;
        ImageBuffer imageBuffer = imageStream.buffer;

        // Holding the reader's monitor makes the isClosed check and the callback one step for any
        // code that also synchronizes on the reader.
        synchronized (imageReader) {
            if (!imageReader.isClosed()) {
                Optional.ofNullable(thumbnailCallback).ifPresent(y ->
                        y.onThumbnailTaken(imageBuffer, capability)
                );
            }
        }

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CLog.i(logTag, "CamDeviceSendThumbnailRunnable closeImage - timeStamp(%d), format(%s), size(%s)",
                imageInfo.getTimestamp(),
                imageInfo.getFormat(),
                imageInfo.getSize());
        // Runs on every path, including a closed reader or a null callback.
        imageStream.closeStreamImage();
    }
}
