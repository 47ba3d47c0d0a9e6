/*
 * Runs one of several small actions, chosen by kind, against a target fixed at construction and an
 * argument supplied to accept. Two kinds mark picture data as having lost its image stream and let
 * the device decide whether to discard it. One routes preview images to their registered preview
 * callbacks. The others copy a callback from a holder, attach a capture result to a stored image,
 * set session parameters, post a runnable, or add a surface to a request builder. Target and
 * argument are cast per kind, so a mismatched pairing fails with ClassCastException.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.Image;
import android.os.Handler;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.ImageReaderType;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DummyFrameReplacer;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Optional;
import java.util.function.Consumer;

public final class ResultActionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ResultActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object argument) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kinds 0 and 1 mark the stream lost before checkDiscardPictureData runs, so the check
            // sees the lost state.
            case 0:
                CamDeviceBurstPicCaptureCallback camDeviceBurstPicCaptureCallback = (CamDeviceBurstPicCaptureCallback) target;
                CamDeviceUtils.PictureData pictureData = (CamDeviceUtils.PictureData) argument;
                CamDeviceImpl camDeviceImpl = camDeviceBurstPicCaptureCallback.camDeviceImpl;
                pictureData.onImageStreamLost();
                camDeviceImpl.checkDiscardPictureData(pictureData);
                return;
            case 1:
                CamDeviceBurstPicRecordCaptureCallback camDeviceBurstPicRecordCaptureCallback = (CamDeviceBurstPicRecordCaptureCallback) target;
                CamDeviceUtils.PictureData recordPictureData = (CamDeviceUtils.PictureData) argument;
                CamDeviceImpl recordDeviceImpl = camDeviceBurstPicRecordCaptureCallback.camDeviceImpl;
                recordPictureData.onImageStreamLost();
                recordDeviceImpl.checkDiscardPictureData(recordPictureData);
                return;
            case 2:
                Image image = (Image) argument;
                CamDevicePrevTypeImgAvailableCallback camDevicePrevTypeImgAvailableCallback = (CamDevicePrevTypeImgAvailableCallback) target;
                // Kind 2 first logs the preview image's reader type, timestamp, size, format and
                // first-plane pixel stride.
                Object[] logArgs = new Object[6];
                ImageReaderType imageReaderType = camDevicePrevTypeImgAvailableCallback.readerType;
                logArgs[0] = imageReaderType;
                logArgs[1] = Long.valueOf(image.getTimestamp());
                logArgs[2] = Integer.valueOf(image.getWidth());
                logArgs[3] = Integer.valueOf(image.getHeight());
                logArgs[4] = SemImageFormat.valueOf(image.getFormat());
                logArgs[5] = Integer.valueOf(image.getPlanes()[0].getPixelStride());
                CLog.v(camDevicePrevTypeImgAvailableCallback.logTag, "PrevTypeImgAvailableCallback(%s) onImageAvailable - timeStamp(%d), width(%d), height(%d), format(%s), pixelStride(%d)", logArgs);
                DummyFrameReplacer dummyFrameReplacer = camDevicePrevTypeImgAvailableCallback.dummyFrameReplacer;
                if (dummyFrameReplacer != null) {
                    // With a replacer present, mode 1 calls dumpImage and mode 2 calls
                    // replaceImage. Any other mode only logs a warning.
                    int dummyFrameReplacerMode = DummyFrameReplacer.getDummyFrameReplacerMode();
                    if (dummyFrameReplacerMode != 1) {
                        if (dummyFrameReplacerMode != 2) {
                            CLog.w(camDevicePrevTypeImgAvailableCallback.logTag, "PrevTypeImgAvailableCallback(%s) executeDummyFrameReplacer - not supported mode(%d)", imageReaderType, Integer.valueOf(dummyFrameReplacerMode));
                        } else {
                            dummyFrameReplacer.replaceImage(image);
                        }
                    } else {
                        dummyFrameReplacer.dumpImage(image);
                    }
                }
                // Only images with a positive timestamp are delivered. Example: timestamp 0 on
                // MAIN_PREVIEW skips the switch and logs "timeStamp(0) is invalid".
                if (image.getTimestamp() > 0) {
                    switch (imageReaderType) {
                        case MAIN_PREVIEW:
                        case SUB_PREVIEW:
                            // Looks up the callback registered for this reader in
                            // previewCallbacks. If there is none, as after kind 4 of
                            // DeviceCallbackConsumer clears the reader, the image is dropped
                            // without a log.
                            Optional.ofNullable((CamDevice.PreviewCallback) camDevicePrevTypeImgAvailableCallback.camDeviceImpl.previewCallbacks.get(camDevicePrevTypeImgAvailableCallback.imageReader)).ifPresent(new DeviceCallbackConsumer(12, camDevicePrevTypeImgAvailableCallback, image));
                            return;
                        default:
                            CLog.w(camDevicePrevTypeImgAvailableCallback.logTag, "PrevTypeImgAvailableCallback(%s) onImageAvailable - previewType(%s) is invalid", imageReaderType, imageReaderType);
                            return;
                    }
                }
                CLog.w(camDevicePrevTypeImgAvailableCallback.logTag, "PrevTypeImgAvailableCallback(%s) onImageAvailable - timeStamp(%d) is invalid", imageReaderType, Long.valueOf(image.getTimestamp()));
                return;
            case 3:
                // Kind 3 overwrites the runnable's callback field with the holder's target.
                CamDeviceSendPictureRunnable camDeviceSendPictureRunnable = (CamDeviceSendPictureRunnable) target;
                CamDeviceUtils.CallbackHolder callbackHolder = (CamDeviceUtils.CallbackHolder) argument;
                camDeviceSendPictureRunnable.getClass();
                camDeviceSendPictureRunnable.callback = callbackHolder.target;
                return;
            case 4:
                // Kind 4 stores the total result in the image info of the stream's buffer.
                CamDeviceUtils.PictureData.ImageStream imageStream = (CamDeviceUtils.PictureData.ImageStream) target;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) argument;
                imageStream.buffer.getImageInfo().setCaptureResult(totalCaptureResult);
                return;
            // Kind 5 builds a request from the supplied builder and installs it as the session
            // parameters.
            case 5:
                ((SessionConfiguration) target).setSessionParameters(((CaptureRequest.Builder) argument).build());
                return;
            // Kind 6 swaps the roles: the argument is the Handler and the target is the Runnable.
            // The boolean returned by post is ignored.
            case 6:
                ((Handler) argument).post((Runnable) target);
                return;
            // The default branch adds the supplied surface as an output target of the stored
            // request builder.
            default:
                ((CaptureRequest.Builder) target).addTarget((Surface) argument);
                return;
        }
    }
}
