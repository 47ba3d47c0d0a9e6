/*
 * Consumer whose behaviour is chosen by kind and applied to one stored object and the accepted
 * argument. Kinds 0 and 1 mark picture data as having lost its stream, then let the callback's
 * device decide whether to discard it. Kind 2 handles a new preview Image: an optional dummy-frame
 * dump or replacement, a timestamp check, and then delivery through CaptureResultConsumer kind 6
 * to the preview callback registered for the reader. Kind 3 installs a callback on a picture
 * runnable, kind 4 attaches a total result to an image stream's ImageInfo, and any other kind adds
 * a Surface target to a request builder.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.ImageReaderType;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DummyFrameReplacer;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Handles discarded picture data, preview images, picture callbacks, capture results and request targets, depending on kind.
 */
public final class ImageAvailableConsumer implements Consumer {

    public final Object primary;
    public final int kind;

    public ImageAvailableConsumer(Object primary, int kind) {
        this.kind = kind;
        this.primary = primary;
    }

    @Override
    public final void accept(Object arg) {
        Image image;
        switch (kind) {
            case 0:
                CamDeviceBurstPicCaptureCallback captureCallback = (CamDeviceBurstPicCaptureCallback) primary;
                CamDeviceUtils.PictureData pictureData = (CamDeviceUtils.PictureData) arg;
                CamDeviceImpl camera = captureCallback.camDeviceImpl;
                // The stream is marked lost first, and only then is the device asked to check the
                // picture data, so the check runs on the updated state.
                pictureData.onStreamLost();
                camera.checkDiscardPictureData(pictureData);
                break;
            case 1:
                CamDeviceBurstPicRecordCaptureCallback captureRecordPictureCallback = (CamDeviceBurstPicRecordCaptureCallback) primary;
                pictureData = (CamDeviceUtils.PictureData) arg;
                camera = captureRecordPictureCallback.camDeviceImpl;
                pictureData.onStreamLost();
                camera.checkDiscardPictureData(pictureData);
                break;
            case 2:
                CamDevicePrevTypeImgAvailableCallback captureCallback2 = (CamDevicePrevTypeImgAvailableCallback) primary;
                image = (Image) arg;
                ImageReaderType readerType = captureCallback2.readerType;
                CLog.v(captureCallback2.logTag, "PrevTypeImgAvailableCallback(%s) onImageAvailable - timeStamp(%d), width(%d), height(%d), format(%s), pixelStride(%d)", readerType, image.getTimestamp(), image.getWidth(), image.getHeight(), SemImageFormat.valueOf(image.getFormat()), image.getPlanes()[0].getPixelStride());
                // Frame dumping or replacing runs only when a replacer is attached, and it happens
                // before delivery, so in mode 2 the callback receives the replaced frame.
                if (captureCallback2.frameReplacer != null) {
                    int mode = DummyFrameReplacer.getDummyFrameReplacerMode();
                    // mode 1 dumps the frame, mode 2 replaces it
                    switch (mode) {
                        case 1:
                            captureCallback2.frameReplacer.dumpImage(image);
                            break;
                        case 2:
                            captureCallback2.frameReplacer.replaceImage(image);
                            break;
                        default:
                            CLog.w(captureCallback2.logTag, "PrevTypeImgAvailableCallback(%s) executeDummyFrameReplacer - not supported mode(%d)", readerType, mode);
                            break;
                    }
                }
                // A timestamp of zero or below is logged as invalid and the frame is not
                // delivered. Only MAIN_PREVIEW and SUB_PREVIEW readers forward frames; any other
                // reader type logs a warning.
                if (image.getTimestamp() > 0) {
                    switch (readerType) {
                        case MAIN_PREVIEW:
                        case SUB_PREVIEW:
                            // The callback is looked up by reader in the device's preview callback
                            // map; if none is registered, the Optional skips delivery.
                            CamDevice.PreviewCallback previewCallback = (CamDevice.PreviewCallback) captureCallback2.camDevice.previewCallbackMap.get(captureCallback2.reader);
                            Optional.ofNullable(previewCallback).ifPresent(new CaptureResultConsumer(6, captureCallback2, image));
                            break;
                        default:
                            CLog.w(captureCallback2.logTag, "PrevTypeImgAvailableCallback(%s) onImageAvailable - previewType is invalid", readerType);
                            break;
                    }
                } else {
                    CLog.w(captureCallback2.logTag, "PrevTypeImgAvailableCallback(%s) onImageAvailable - timeStamp(%d) is invalid", readerType, image.getTimestamp());
                    break;
                }
                break;
            case 3:
                CamDeviceSendPictureRunnable camPictureRunnable = (CamDeviceSendPictureRunnable) primary;
                CamDeviceUtils.CallbackHolder pictureCallbackHolder = (CamDeviceUtils.CallbackHolder) arg;

                // Kind 3 stores the holder's target as the runnable's picture callback, replacing
                // any earlier one.
                camPictureRunnable.pictureCallback = pictureCallbackHolder.target;
                break;
            case 4:
                CamDeviceUtils.PictureData.ImageStream imageStream = (CamDeviceUtils.PictureData.ImageStream) primary;
                TotalCaptureResult result = (TotalCaptureResult) arg;

                // Kind 4 stores the total result in the ImageInfo of the stream's buffer.
                imageStream.buffer.getImageInfo().setCaptureResult(result);
                break;
            default:
                // The default kind treats primary as a request builder and adds the accepted
                // Surface to it as an output target; applying it once per Surface adds every one.
                CaptureRequest.Builder builder = (CaptureRequest.Builder) primary;
                builder.addTarget((Surface) arg);
                break;
        }
    }
}
