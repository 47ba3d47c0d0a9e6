/*
 * Receives still-capture images from a blocking reader and groups them by sensor timestamp into
 * picture data held by the device. Each callback acquires one image, waiting in one-second steps
 * and purging expired picture data while it waits. It then drops images with a non-positive
 * timestamp, wraps the image's native buffer with its metadata, and picks a delivery priority from
 * the stream type and format. The device's timestampToPictureDataMap, locked on itself, is shared
 * between image callbacks: the first image for a timestamp creates the entry, and a later one
 * joins it and triggers the picture callback.
 */
package com.samsung.android.camera.core2.device;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;
import android.util.Size;

import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DumpUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class CamDevicePicTypeImgAvailableCallback implements ImageReader.OnImageAvailableListener {
    public final String logTag;
    public final CamDeviceImpl camDevice;
    public final BlockingImageReader blockingReader;
    public final CamDeviceUtils.PictureData.ImageStream.Type type;
    /**
     * Fixed to MAIN_CAM for every instance; it is stamped into each image's info as the image's
     * source.
     */
    public final ImageInfo.CameraUsage cameraUsage;
    public CamDevicePicTypeImgAvailableCallback(CamDeviceImpl camDeviceImpl,
                                         BlockingImageReader blockingImageReader,
                                         CamDeviceUtils.PictureData.ImageStream.Type type) {
        // Only the device and the reader are checked here; type may still be null.
        ConditionChecker.checkNotNull(camDeviceImpl, "camDeviceImpl");
        ConditionChecker.checkNotNull(blockingImageReader, "blockingImageReader");

        this.camDevice = camDeviceImpl;
        this.logTag = this.camDevice.logTag;
        this.blockingReader = blockingImageReader;
        this.type = type;
        this.cameraUsage = ImageInfo.CameraUsage.MAIN_CAM;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image acquiredImage = null;
        try {
            // The image comes from blockingReader, not from the listener's reader argument;
            // acquiredImage tracks the image that the catch block must close if a later step
            // throws.
            Image image = this.acquireImage();
            acquiredImage = image;
            if (image == null) {
                CLog.e(this.logTag, "PicTypeImgAvailableCallback(%s) onImageAvailable - no new image is available", this.type);
                return;
            }

            final long timeStamp = image.getTimestamp();
            CLog.i(logTag,
                    "PicTypeImgAvailableCallback(%s) onImageAvailable - timeStamp(%d), width(%d), height(%d), format(%s) streamOption(%d)",
                    type, timeStamp, image.getWidth(), image.getHeight(), SemImageFormat.valueOf(image.getFormat()),
                    blockingReader.getStreamOption());

            // Such an image cannot be matched to other streams by timestamp, so it is closed at
            // once and dropped.
            if (timeStamp <= 0) {
                CLog.e(this.logTag, "PicTypeImgAvailableCallback(%s) onImageAvailable - timeStamp(%d) is invalid", type, timeStamp);
                blockingReader.closeImage(image);
                return;
            }

            ImageInfo imageInfo = ImageInfo.create(info -> {
                info.setTimestamp(image.getTimestamp());
                info.setSize(new Size(image.getWidth(), image.getHeight()));
                info.setFormat(image.getFormat());
                info.setCameraId(camDevice.cameraId);
                info.setPhysicalId(blockingReader.getPhysicalId());
                info.setStreamOption(blockingReader.getStreamOption());
                info.setStrideInfo(new StrideInfo(image));
                info.setImageComesFrom(cameraUsage);
            });
            ImageBuffer imageBuffer = ImageBuffer.wrap(NativeUtils.getDirectBufferFromImage(image), imageInfo);
            // Priority stays LOW unless a PICTURE stream delivers JPEG or JPEG_R, which raises it
            // to HIGH; a THUMBNAIL is only dumped, and any other type gets neither a dump nor a
            // raise.
            CamDeviceUtils.PictureData.ImageStream.Priority priority = CamDeviceUtils.PictureData.ImageStream.Priority.LOW;
            if (this.type == CamDeviceUtils.PictureData.ImageStream.Type.THUMBNAIL) {
                DumpUtils.dumpCaptureIfEnabled(imageBuffer, "ThumbnailImage", imageInfo);
            } else if (this.type == CamDeviceUtils.PictureData.ImageStream.Type.PICTURE) {
                // JPEG_R is handled the same as JPEG.
                if (image.getFormat() == ImageFormat.JPEG || image.getFormat() == ImageFormat.JPEG_R) {
                    DumpUtils.dumpCaptureIfEnabled(imageBuffer, "DraftJpegImage", imageInfo);
                    priority = CamDeviceUtils.PictureData.ImageStream.Priority.HIGH;
                }
            }
            // Example: a THUMBNAIL image at timestamp 5000 finds no entry and stores new picture
            // data; a JPEG PICTURE image at 5000 then finds that entry, adds its stream with HIGH
            // priority and sends the picture callback. The entry is not removed from the map here.
            synchronized (camDevice.timestampToPictureDataMap) {
                CamDeviceUtils.PictureData pictureData = (CamDeviceUtils.PictureData) camDevice.timestampToPictureDataMap.get(timeStamp);
                if (pictureData != null) {
                    pictureData.addImageStream(blockingReader, image, imageBuffer, type, priority);
                    // Clearing acquiredImage hands ownership of the image to the picture data, so
                    // the catch block won't close it.
                    acquiredImage = null;
                    camDevice.handlerManager.sendPictureCallback(pictureData);
                } else {
                    pictureData = new CamDeviceUtils.PictureData(blockingReader, image, imageBuffer, type, priority);
                    camDevice.timestampToPictureDataMap.put(timeStamp, pictureData);
                    acquiredImage = null;
                }
            }
        } catch (RuntimeException | InterruptedException e) {
            CLog.e(this.logTag, "PicTypeImgAvailableCallback(%s) onImageAvailable - %s", this.type, e);
            // Only an image not yet handed to picture data is closed, which returns it to the
            // reader.
            if (acquiredImage != null) {
                blockingReader.closeImage(acquiredImage);
            }
        }
    }

    // Retries on timeout, discarding expired picture data each time.
    public final Image acquireImage() throws InterruptedException {
        // The loop ends on the first call that doesn't time out, even if that call returns null,
        // so null reaches the caller as "no new image". Each timeout passes the current
        // elapsed-realtime nanoseconds to discardExpiredPictureData before the next 1000 ms wait.
        Image image = null;
        while (image == null) {
            try {
                image = blockingReader.acquireNextImage(1000L, TimeUnit.MILLISECONDS);
                break;
            } catch (TimeoutException e) {
                CLog.e(this.logTag, "acquireNextImage: %s", e.getMessage());
                camDevice.discardExpiredPictureData(SystemClock.elapsedRealtimeNanos());
            }
        }
        return image;
    }
}
