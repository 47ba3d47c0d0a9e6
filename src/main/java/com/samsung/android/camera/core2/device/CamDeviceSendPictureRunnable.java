/*
 * Delivers a final picture image to whichever callback kind the request registered, passing burst
 * and request-position details along. The constructor copies the capture result and request info
 * out of PictureData under its monitor, since PictureData's synchronized methods change them. It
 * then resolves the process sequence from the capture result's sequence id. run locks the image,
 * refines the buffer, dispatches by callback type, and finally unlocks and closes the image.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.TotalCaptureResult;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Optional;

class CamDeviceSendPictureRunnable implements Runnable {

    public final String logTag;
    public final ProcessRequest.Sequence sequence;
    public final CamCapability capability;
    public final CamDeviceUtils.PictureData.ImageStream imageStream;
    /**
     * Not final because it is assigned inside a lambda in the constructor. It stays null without a
     * callback holder; run then calls no callback but still unlocks and closes the image.
     */
    public Object pictureCallback;
    public final boolean isMultiRequest;
    public final int requestIndex;
    public final int totalRequestCount;

    public CamDeviceSendPictureRunnable(CamDeviceImpl camDeviceImpl,
                                        CamDeviceUtils.PictureData.ImageStream imageStream,
                                        CamDeviceUtils.PictureData pictureData) {
        logTag = camDeviceImpl.logTag;
        TotalCaptureResult captureResult;
        synchronized (pictureData) {
            captureResult = pictureData.captureResult;
        }
        // Null while the picture has no capture result.
        sequence = Optional.ofNullable(captureResult)
                .map(cr -> camDeviceImpl.getPictureProcessSequence(cr.getSequenceId()))
                .orElse(null);
        capability = camDeviceImpl.camCapability;
        this.imageStream = imageStream;
        synchronized (pictureData) {
            // Without request info the defaults are: not multi-request, requestIndex -1 and
            // totalRequestCount 0.
            isMultiRequest = pictureData.requestInfo != null && pictureData.requestInfo.isBurst;
            requestIndex = pictureData.requestInfo != null ? pictureData.requestInfo.requestIndex : -1;
            totalRequestCount = pictureData.requestInfo != null ? pictureData.requestInfo.totalRequestCount : 0;
        }

        Optional.ofNullable(pictureData.getCallbackHolder())
                .ifPresent(callbackHolder -> pictureCallback = callbackHolder.target);
    }

    @Override
    public final void run() {
        BlockingImageReader imageReader = imageStream.reader;
        ImageBuffer imageBuffer = imageStream.buffer;
        ImageInfo imageInfo = imageBuffer.getImageInfo();

        // When the lock fails, the method logs and returns without invoking any callback.
        if (!imageStream.tryLockImage()) {
            CLog.e(logTag, "lockImage failed - timeStamp(%d), format(%s), size(%s)",
                    imageInfo.getTimestamp(),
                    imageInfo.getFormat(),
                    imageInfo.getSize());
            return;
        }

        ImageBuffer refinedImageBuffer = CamDeviceImageRefiner.refineImageBuffer(logTag, capability, imageReader, imageBuffer);

        try {
            // The checks run in this order, so a target implementing several callback interfaces
            // gets only the first matching call. Only MultiPictureCallback also receives the
            // sequence and the request position, for example requestIndex 1 with totalRequestCount
            // 3.
            if (pictureCallback instanceof CamDevice.PictureCallback) {
                ((CamDevice.PictureCallback) pictureCallback)
                        .onPictureTaken(refinedImageBuffer,
                                ExtraBundle.create(),
                                capability,
                                isMultiRequest);
            } else if (pictureCallback instanceof CamDevice.BurstPictureCallback) {
                ((CamDevice.BurstPictureCallback) pictureCallback)
                        .onBurstPictureTaken(refinedImageBuffer,
                                capability,
                                isMultiRequest);
            } else if (pictureCallback instanceof CamDevice.MultiPictureCallback) {
                ((CamDevice.MultiPictureCallback) pictureCallback)
                        .onPictureTaken(sequence,
                                refinedImageBuffer,
                                capability,
                                isMultiRequest,
                                requestIndex,
                                totalRequestCount);
            }
        } finally {
            // Unlock comes before close, and both run even when the callback throws.
            imageStream.unlockStreamImage();
            imageStream.closeStreamImage();
            CLog.i(logTag, "CamDeviceSendPictureRunnable closeImage - timeStamp(%d), format(%s), size(%s)",
                    imageInfo.getTimestamp(),
                    imageInfo.getFormat(),
                    imageInfo.getSize());
        }
    }
}
