/*
 * Routes one of thirteen events selected by the integer kind, combining the primary and secondary
 * values fixed at construction with the argument passed to accept. Kinds 0, 1, 5, 7 and 10 forward
 * a total capture result. Kinds 4, 8 and 9 forward a partial result, kind 6 a preview frame, kind
 * 11 a depth buffer, and any other value a thumbnail, each paired with the capability taken from
 * the primary object. Kind 2 records request info on picture data, and kind 3 fills an ImageInfo
 * from an Image. If the argument types do not match the kind, the casts throw ClassCastException.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Hands capture results, image info and buffers to the callback passed in, depending on kind.
 */
public final class CaptureResultConsumer implements Consumer {

    /**
     * Primary holds the originating callback, runnable or picture data; secondary holds the
     * result, Image or buffer being delivered. Their concrete types depend on kind.
     */
    public final Object primary;
    public final Object secondary;
    public final int kind;

    public CaptureResultConsumer(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void accept(Object arg) {
        CaptureResult result;
        switch (kind) {
            case 0:
                // Kind 0 forwards a burst picture callback's total result to the preview state
                // callback, along with that burst callback's capability.
                CamDeviceBurstPicCaptureCallback bursPictureCallback = (CamDeviceBurstPicCaptureCallback) primary;
                TotalCaptureResult captureResult = (TotalCaptureResult) secondary;

                CamDevice.PreviewStateCallback previewStateCallback = (CamDevice.PreviewStateCallback) arg;

                previewStateCallback.onPreviewCaptureResult(captureResult, bursPictureCallback.capability);
                break;
            case 1:
                // Kind 1 is the burst-during-record counterpart: it reports the total result to
                // the record state callback instead.
                CamDeviceBurstPicRecordCaptureCallback burstPictureRecordCallback = (CamDeviceBurstPicRecordCaptureCallback) primary;
                captureResult = (TotalCaptureResult) secondary;

                CamDevice.RecordStateCallback recordStateCallback = (CamDevice.RecordStateCallback) arg;

                recordStateCallback.onRecordCaptureResult(captureResult, burstPictureRecordCallback.capability);
                break;
            case 2:
                // Kind 2 stores the request info on the picture data together with the result's
                // frame number. Here the argument is the request info, not a callback.
                CamDeviceUtils.PictureData pictureData = (CamDeviceUtils.PictureData) primary;
                result = (TotalCaptureResult) secondary;
                CamDeviceUtils.PictureRequestInfo pictureRequestInfo = (CamDeviceUtils.PictureRequestInfo) arg;
                pictureData.setRequestInfo(pictureRequestInfo, result.getFrameNumber());
                break;
            case 3:
                // Kind 3 fills the ImageInfo passed in and calls no callback. Size, format,
                // timestamp and stride come from the Image, the camera id from the owning device,
                // the physical id and stream option from the blocking reader, and the usage is
                // recorded as the image's origin.
                CamDevicePicTypeImgAvailableCallback camDevicePicTypeImgAvailableCallback = (CamDevicePicTypeImgAvailableCallback) primary;
                Image image = (Image) secondary;
                ImageInfo imageInfo = (ImageInfo) arg;

                imageInfo.setSize(new Size(image.getWidth(), image.getHeight()));
                imageInfo.setFormat(image.getFormat());
                imageInfo.setTimestamp(image.getTimestamp());
                imageInfo.setCameraId(camDevicePicTypeImgAvailableCallback.camDevice.cameraId);
                imageInfo.setPhysicalId(camDevicePicTypeImgAvailableCallback.blockingReader.getPhysicalId());
                imageInfo.setStreamOption(camDevicePicTypeImgAvailableCallback.blockingReader.getStreamOption());
                imageInfo.setStrideInfo(new StrideInfo(image));
                imageInfo.setImageComesFrom(camDevicePicTypeImgAvailableCallback.cameraUsage);
                break;
            case 4:
                CamDevicePrevSingleCaptureCallback camDevicePrevSingleCaptureCallback = (CamDevicePrevSingleCaptureCallback) primary;
                result = (CaptureResult) secondary;
                previewStateCallback = (CamDevice.PreviewStateCallback) arg;
                CamCapability capability = camDevicePrevSingleCaptureCallback.capability;
                // When the capability supports shutter notification, a partial result whose
                // shutterNotification value equals Boolean true is swallowed; a null value is not
                // equal to true under Objects.equals, so that result is forwarded. Without that
                // capability, every partial result is forwarded.
                if (capability.isShutterNotification()) {
                    Object shutterResult = SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.shutterNotification);
                    if (Objects.equals(shutterResult, true)) {
                        break;
                    }
                    previewStateCallback.onPreviewPartialCaptureResult(result, capability);
                } else {
                    previewStateCallback.onPreviewPartialCaptureResult(result, capability);
                }
                break;
            case 5:
                // Kind 5 forwards a single preview request's total result to the preview state
                // callback.
                camDevicePrevSingleCaptureCallback = (CamDevicePrevSingleCaptureCallback) primary;
                captureResult = (TotalCaptureResult) secondary;

                previewStateCallback = (CamDevice.PreviewStateCallback) arg;

                previewStateCallback.onPreviewCaptureResult(captureResult, camDevicePrevSingleCaptureCallback.capability);
                break;
            case 6:

                // Kind 6 delivers a preview Image to onPreviewFrame, paired with the
                // image-available callback's capability.
                CamDevicePrevTypeImgAvailableCallback prevCallback =
                        (CamDevicePrevTypeImgAvailableCallback) primary;
                Image img = (Image) secondary;
                CamDevice.PreviewCallback prevStateCallback = (CamDevice.PreviewCallback) arg;

                prevStateCallback.onPreviewFrame(img, prevCallback.capability);
                break;
            case 7:
                // Kinds 7 and 8 report the total and partial results of a record capture callback;
                // kinds 9 and 10 do the same for a single record capture callback.
                CamDeviceRecCaptureCallback camDeviceRecCaptureCallback = (CamDeviceRecCaptureCallback) primary;
                captureResult = (TotalCaptureResult) secondary;

                recordStateCallback = (CamDevice.RecordStateCallback) arg;

                recordStateCallback.onRecordCaptureResult(captureResult, camDeviceRecCaptureCallback.capability);
                break;
            case 8:
                camDeviceRecCaptureCallback = (CamDeviceRecCaptureCallback) primary;
                result = (CaptureResult) secondary;
                recordStateCallback = (CamDevice.RecordStateCallback) arg;
                recordStateCallback.onRecordPartialCaptureResult(result, camDeviceRecCaptureCallback.capability);
                break;
            case 9:
                CamDeviceRecSingleCaptureCallback camDeviceRecSingleCaptureCallback = (CamDeviceRecSingleCaptureCallback) primary;
                result = (CaptureResult) secondary;
                recordStateCallback = (CamDevice.RecordStateCallback) arg;
                recordStateCallback.onRecordPartialCaptureResult(result, camDeviceRecSingleCaptureCallback.capability);
                break;
            case 10:
                camDeviceRecSingleCaptureCallback = (CamDeviceRecSingleCaptureCallback) primary;
                captureResult = (TotalCaptureResult) secondary;

                recordStateCallback = (CamDevice.RecordStateCallback) arg;

                recordStateCallback.onRecordCaptureResult(captureResult, camDeviceRecSingleCaptureCallback.capability);
                break;
            case 11:

                // Kind 11 passes the depth buffer to onPictureDepth, together with the runnable's
                // sequence and capability.
                CamDeviceSendPictureDepthRunnable thisDepthRunnable = (CamDeviceSendPictureDepthRunnable) primary;
                ImageBuffer imageBuffer = (ImageBuffer) secondary;
                CamDevice.PictureDepthCallback pictureDepthCallback = (CamDevice.PictureDepthCallback) arg;

                pictureDepthCallback.onPictureDepth(thisDepthRunnable.sequence, imageBuffer, thisDepthRunnable.capability);
                break;
            default:
                // Every other kind value is treated as a thumbnail delivery, so an unknown kind
                // still casts primary to CamDeviceSendThumbnailRunnable.
                CamDeviceSendThumbnailRunnable thisThumbnailRunnable = (CamDeviceSendThumbnailRunnable) primary;
                ImageBuffer imageBuffer1 = (ImageBuffer) secondary;
                CamDevice.ThumbnailCallback thumbnailCallback = (CamDevice.ThumbnailCallback) arg;

                thumbnailCallback.onThumbnailTaken(imageBuffer1, thisThumbnailRunnable.capability);
        }
    }
}
