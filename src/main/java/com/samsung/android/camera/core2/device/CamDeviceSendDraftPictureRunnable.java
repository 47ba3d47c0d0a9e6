/*
 * Delivers one draft (JPEG) image from a picture's image stream to the capture's
 * MultiPictureCallback, on whatever thread runs it. The constructor copies the log tag,
 * capability, process sequence and callback target out of the device and picture data. A queued
 * run therefore uses the values it had when it was created. run locks the stream image, refines
 * the buffer, hands it to the callback, and then unlocks and closes the image. Any failure along
 * the way is reported through notifyDraftFailed.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Optional;

class CamDeviceSendDraftPictureRunnable implements Runnable {

    public final String logTag;
    public final ProcessRequest.Sequence sequence;
    public final CamCapability capability;
    public final CamDeviceUtils.PictureData.ImageStream imageStream;
    public final Object pictureCallback;

    public CamDeviceSendDraftPictureRunnable(CamDeviceImpl camDeviceImpl,
                                             CamDeviceUtils.PictureData.ImageStream imageStream,
                                             CamDeviceUtils.PictureData pictureData) {
        logTag = camDeviceImpl.logTag;
        // getSequenceId gives -1 while the picture has no capture result yet, so the lookup then
        // uses -1.
        sequence = camDeviceImpl.getPictureProcessSequence(pictureData.getSequenceId());
        capability = camDeviceImpl.camCapability;
        this.imageStream = imageStream;
        // Null when the picture has no request info or callback holder; run then logs the draft as
        // dropped.
        pictureCallback = Optional.ofNullable(pictureData.getCallbackHolder())
                .map(callbackHolder -> callbackHolder.target)
                .orElse(null);
    }

    /**
     * Only a MultiPictureCallback receives the failure; any other or null target gets nothing.
     * Exceptions thrown by the callback are logged and swallowed, so reporting a failure never
     * throws out of run.
     */
    public final void notifyDraftFailed() {
        try {
            if (pictureCallback instanceof CamDevice.MultiPictureCallback) {
                ((CamDevice.MultiPictureCallback) pictureCallback).onDraftPictureFailed(sequence);
            }
        } catch (RuntimeException e) {
            CLog.e(logTag, "sendDraftPictureFailedCallback - failed - " + e);
        }
    }

    @Override
    public final void run() {
        BlockingImageReader imageReader = imageStream.reader;
        ImageBuffer imageBuffer = imageStream.buffer;
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        boolean isConsumed = false;

        // If the reader refuses the lock, the draft is reported failed before any refinement or
        // delivery.
        if (!imageStream.tryLockImage()) {
            CLog.e(logTag, "CamDeviceSendDraftPictureRunnable - lockImage failed, draft(jpeg) is dropped, "
                    + "timestamp %d", imageInfo.getTimestamp());
            notifyDraftFailed();
            return;
        }

        // The inner catch reports failure for exceptions from refinement or the callback. Once the
        // lock was taken, the outer finally unlocks and closes the image in every case.
        try {
            try {
                ImageBuffer refinedImageBuffer = CamDeviceImageRefiner.refineImageBuffer(logTag, capability, imageReader,
                        imageBuffer);
                if (pictureCallback instanceof CamDevice.MultiPictureCallback) {
                    isConsumed = ((CamDevice.MultiPictureCallback) pictureCallback).onDraftPictureTaken(sequence,
                            refinedImageBuffer, capability);
                } else {
                    CLog.e(logTag, "CamDeviceSendDraftPictureRunnable - pictureCallback is not a MultiPictureCallback(%s), "
                            + "draft(jpeg) is dropped", pictureCallback);
                }
            } catch (RuntimeException e) {
                CLog.e(logTag, "CamDeviceSendDraftPictureRunnable - failed - " + e);
                notifyDraftFailed();
            }
        } finally {
            imageStream.unlockStreamImage();
            imageStream.closeStreamImage();
        }
        CLog.i(logTag, "CamDeviceSendDraftPictureRunnable - timeStamp(%d), format(%s), size(%s), isConsumed(%b)",
                imageInfo.getTimestamp(),
                imageInfo.getFormat(),
                imageInfo.getSize(),
                isConsumed);
    }
}
