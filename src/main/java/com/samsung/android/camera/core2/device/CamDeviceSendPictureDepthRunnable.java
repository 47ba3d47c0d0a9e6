/*
 * Delivers a depth image from a picture's image stream to a PictureDepthCallback and then closes
 * the image. The constructor resolves the process sequence once, from the capture result attached
 * to the buffer. run hands the buffer over only while the reader is still open. It closes the
 * stream image afterwards whether or not delivery happened.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Optional;

class CamDeviceSendPictureDepthRunnable implements Runnable {
    public final String logTag;
    public final ProcessRequest.Sequence sequence;
    public final CamCapability capability;
    public final CamDeviceUtils.PictureData.ImageStream imageStream;
    public final CamDevice.PictureDepthCallback depthCallback;

    public CamDeviceSendPictureDepthRunnable(CamDeviceImpl camDeviceImpl,
                                             CamDeviceUtils.PictureData.ImageStream imageStream,
                                             CamDevice.PictureDepthCallback depthCallback) {
        logTag = camDeviceImpl.logTag;
        // Null when the image carries no capture result.
        sequence = Optional.ofNullable(imageStream.buffer.getImageInfo().getCaptureResult())
                .map(captureResult -> camDeviceImpl.getPictureProcessSequence(captureResult.getSequenceId()))
                .orElse(null);
        capability = camDeviceImpl.camCapability;
        this.imageStream = imageStream;
        this.depthCallback = depthCallback;
    }

    @Override
    public final void run() {
        BlockingImageReader imageReader = imageStream.reader;
        ImageBuffer imageBuffer = imageStream.buffer;

        // The reader's monitor is held across the isClosed check and the callback, so the callback
        // only runs for a reader found open under that monitor. A null callback is skipped.
        synchronized (imageReader) {
            if (!imageReader.isClosed()) {
                Optional.ofNullable(depthCallback).ifPresent(y ->
                        y.onPictureDepth(sequence,
                                imageBuffer,
                                capability)
                );
            }
        }

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CLog.i(logTag, "CamDeviceSendPictureDepthRunnable closeImage - timeStamp(%d), format(%s), size(%s)",
                imageInfo.getTimestamp(),
                imageInfo.getFormat(),
                imageInfo.getSize());
        // Closing runs after the callback returns, and also when the reader was closed or no
        // callback was given.
        imageStream.closeStreamImage();
    }

}
