/*
 * Packs many small callback actions into one Consumer. The constructor stores a kind, an owner and
 * a value, and accept casts these, and its argument, to the types that kind expects. Most kinds
 * forward a capture result, image or buffer from the owning capture or image-available callback to
 * a listener, along with that owner's capability. Other kinds close and unregister image readers
 * on a CamDeviceImpl, post a session-disconnect task, fill an ImageInfo from an Image, or add a
 * device-switching parameter. The casts depend on kind, so a caller must pair each kind with the
 * matching owner and value types or accept throws ClassCastException.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.Pair;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.container.ImageReaderType;
import com.samsung.android.camera.core2.local.parameter.SemCameraParameter;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.NonBlockingImageReader;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.function.Consumer;

public final class DeviceCallbackConsumer implements Consumer {
    /**
     * Selects the branch in accept. Any value outside 0 to 17 falls through to the default
     * thumbnail branch.
     */
    public final int kind;
    /**
     * The object the action works for, such as a capture callback, a CamDeviceImpl or a send
     * runnable. Its class must match what the kind casts it to.
     */
    public final Object owner;
    /**
     * Data fixed at construction, such as a result, image, reader type or builder, used when
     * accept runs.
     */
    public final Object value;

    public DeviceCallbackConsumer(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object argument) {
        int kind = this.kind;
        Object value = this.value;
        Object owner = this.owner;
        switch (kind) {
            // Kind 0 forwards a full burst result to a preview-state listener, paired with the
            // burst callback's capability.
            case 0:
                CamDeviceBurstPicCaptureCallback burstPicCaptureCallback = (CamDeviceBurstPicCaptureCallback) owner;
                TotalCaptureResult burstResult = (TotalCaptureResult) value;
                ((CamDevice.PreviewStateCallback) argument).onPreviewCaptureResult(burstResult, burstPicCaptureCallback.capability);
                return;
            // Kind 1 attaches the supplied request info to picture data and stamps it with the
            // frame number read from the stored total result.
            case 1:
                ((CamDeviceUtils.PictureData) owner).setPictureRequestInfo((CamDeviceUtils.PictureRequestInfo) argument, ((TotalCaptureResult) value).getFrameNumber());
                return;
            case 2:
                CamDeviceBurstPicRecordCaptureCallback burstPicRecordCaptureCallback = (CamDeviceBurstPicRecordCaptureCallback) owner;
                ((CamDevice.RecordStateCallback) argument).onRecordCaptureResult((TotalCaptureResult) value, burstPicRecordCaptureCallback.capability);
                return;
            // Kind 3 does not call the session listener directly. It posts a SessionCallbackTask
            // with mode 0 to the device's session-callback handler. If that handler is null or
            // post returns false, it only logs an error naming onDisconnected, and the notice is
            // not delivered.
            case 3:
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) value;
                CamDevice.SessionStateCallback sessionStateCallback = (CamDevice.SessionStateCallback) argument;
                CamDeviceImpl sessionDevice = (CamDeviceImpl) owner;
                String sessionLogTag = sessionDevice.logTag;
                Handler sendSessionCallbackHandler = sessionDevice.handlerManager.getSendSessionCallbackHandler();
                if (sendSessionCallbackHandler != null) {
                    if (!sendSessionCallbackHandler.post(new SessionCallbackTask(sessionDevice, 0, cameraCaptureSession, sessionStateCallback))) {
                        CLog.e(sessionLogTag, "post SessionCallback(onDisconnected) fail - post fail");
                        return;
                    }
                    return;
                }
                CLog.e(sessionLogTag, "post SessionCallback(onDisconnected) fail - postHandler is null");
                return;
            // Kind 4 first removes the reader from previewCallbacks, so the preview routing lookup
            // in ResultActionConsumer finds no callback for it. Only then does it close the reader
            // and forget its type in imageReaders.
            case 4:
                CamDeviceImpl previewDevice = (CamDeviceImpl) owner;
                ImageReaderType imageReaderType = (ImageReaderType) value;
                NonBlockingImageReader nonBlockingImageReader = (NonBlockingImageReader) argument;
                previewDevice.previewCallbacks.remove(nonBlockingImageReader);
                // Holding the reader's monitor makes the close and the map removal one step for
                // any thread that also locks this reader.
                synchronized (nonBlockingImageReader) {
                    CLog.i(previewDevice.logTag, "clearPreviewCbImageReader %s", imageReaderType);
                    nonBlockingImageReader.close();
                    previewDevice.imageReaders.remove(imageReaderType);
                }
                return;
            // Kind 5 closes a picture reader and removes its request type from
            // pictureImageReaders, without the reader lock used for preview readers.
            case 5:
                CamDeviceRequestOptions.PictureRequestType pictureRequestType = (CamDeviceRequestOptions.PictureRequestType) value;
                CamDeviceImpl pictureDevice = (CamDeviceImpl) owner;
                BlockingImageReader blockingImageReader = (BlockingImageReader) argument;
                CLog.i(pictureDevice.logTag, "clearPictureImageReader %s", pictureRequestType);
                blockingImageReader.close();
                pictureDevice.pictureImageReaders.remove(pictureRequestType);
                return;
            // Kind 6 records a device switch under SemCameraParameter.deviceSwitching, as a pair
            // of the supplied camera id and the enclosing device's own cameraId.
            case 6:
                CamDeviceImpl.CameraDeviceStateCallbacks stateCallbacks = (CamDeviceImpl.CameraDeviceStateCallbacks) owner;
                SemCameraParameter.Builder builder = (SemCameraParameter.Builder) value;
                stateCallbacks.getClass();
                builder.put(SemCameraParameter.deviceSwitching, new Pair<>((String) argument, stateCallbacks.this$0.cameraId));
                return;
            // Kind 7 fills the supplied ImageInfo from several sources: size, format, timestamp
            // and stride info from the image; camera id from the device; physical id and stream
            // option from the picture reader; and the callback's cameraUsage as the origin.
            case 7:
                CamDevicePicTypeImgAvailableCallback camDevicePicTypeImgAvailableCallback = (CamDevicePicTypeImgAvailableCallback) owner;
                Image image = (Image) value;
                ImageInfo imageInfo = (ImageInfo) argument;
                camDevicePicTypeImgAvailableCallback.getClass();
                imageInfo.setSize(new Size(image.getWidth(), image.getHeight()));
                imageInfo.setFormat(image.getFormat());
                imageInfo.setTimestamp(image.getTimestamp());
                imageInfo.setCameraId(camDevicePicTypeImgAvailableCallback.camDeviceImpl.cameraId);
                BlockingImageReader pictureReader = camDevicePicTypeImgAvailableCallback.blockingImageReader;
                imageInfo.setPhysicalId(pictureReader.getPhysicalId());
                imageInfo.setStreamOption(pictureReader.getStreamOption());
                imageInfo.setStrideInfo(new StrideInfo(image));
                imageInfo.setImageComesFrom(camDevicePicTypeImgAvailableCallback.cameraUsage);
                return;
            // Kinds 8 and 10 pass every partial result through when shutter notification is
            // unsupported. When it is supported, a partial whose shutterNotification key equals
            // Boolean.TRUE is withheld, while a missing or false key still reaches the listener.
            // Example: the capability supports it and the key reads TRUE, so the listener is not
            // called.
            case 8:
                CamDevicePrevCaptureCallback camDevicePrevCaptureCallback = (CamDevicePrevCaptureCallback) owner;
                CaptureResult prevPartialResult = (CaptureResult) value;
                CamDevice.PreviewStateCallback previewStateCallback = (CamDevice.PreviewStateCallback) argument;
                int prevState = CamDevicePrevCaptureCallback.DEFAULT_STATE;
                CamCapability camCapability = camDevicePrevCaptureCallback.capability;
                if (!camCapability.isShutterNotification()) {
                    previewStateCallback.onPreviewPartialCaptureResult(prevPartialResult, camCapability);
                    return;
                } else {
                    if (Objects.equals(SemCaptureResult.get(prevPartialResult, SemCaptureResult.shutterNotification), Boolean.TRUE)) {
                        return;
                    }
                    previewStateCallback.onPreviewPartialCaptureResult(prevPartialResult, camCapability);
                    return;
                }
            // Kinds 9 and 11 forward full results to the preview listener. Kinds 13 and 16 forward
            // full results to the record listener, and 14 and 15 forward record partial results.
            // None of these filter.
            case 9:
                CamDevicePrevCaptureCallback prevCaptureCallback = (CamDevicePrevCaptureCallback) owner;
                ((CamDevice.PreviewStateCallback) argument).onPreviewCaptureResult((TotalCaptureResult) value, prevCaptureCallback.capability);
                return;
            case 10:
                CamDevicePrevSingleCaptureCallback camDevicePrevSingleCaptureCallback = (CamDevicePrevSingleCaptureCallback) owner;
                CaptureResult prevSinglePartialResult = (CaptureResult) value;
                CamDevice.PreviewStateCallback singlePreviewStateCallback = (CamDevice.PreviewStateCallback) argument;
                int prevSingleState = CamDevicePrevSingleCaptureCallback.DEFAULT_STATE;
                CamCapability singleCapability = camDevicePrevSingleCaptureCallback.capability;
                if (!singleCapability.isShutterNotification()) {
                    singlePreviewStateCallback.onPreviewPartialCaptureResult(prevSinglePartialResult, singleCapability);
                    return;
                } else {
                    if (Objects.equals(SemCaptureResult.get(prevSinglePartialResult, SemCaptureResult.shutterNotification), Boolean.TRUE)) {
                        return;
                    }
                    singlePreviewStateCallback.onPreviewPartialCaptureResult(prevSinglePartialResult, singleCapability);
                    return;
                }
            case 11:
                CamDevicePrevSingleCaptureCallback prevSingleCaptureCallback = (CamDevicePrevSingleCaptureCallback) owner;
                ((CamDevice.PreviewStateCallback) argument).onPreviewCaptureResult((TotalCaptureResult) value, prevSingleCaptureCallback.capability);
                return;
            // Kind 12 hands a preview frame to the preview callback with the image-available
            // callback's capability. ResultActionConsumer creates it only for main or sub preview
            // readers whose image timestamp is positive.
            case 12:
                ((CamDevice.PreviewCallback) argument).onPreviewFrame((Image) value, ((CamDevicePrevTypeImgAvailableCallback) owner).capability);
                return;
            case 13:
                CamDeviceRecCaptureCallback camDeviceRecCaptureCallback = (CamDeviceRecCaptureCallback) owner;
                ((CamDevice.RecordStateCallback) argument).onRecordCaptureResult((TotalCaptureResult) value, camDeviceRecCaptureCallback.capability);
                return;
            case 14:
                CamDeviceRecCaptureCallback recCaptureCallback = (CamDeviceRecCaptureCallback) owner;
                ((CamDevice.RecordStateCallback) argument).onRecordPartialCaptureResult((CaptureResult) value, recCaptureCallback.capability);
                return;
            case 15:
                CamDeviceRecSingleCaptureCallback camDeviceRecSingleCaptureCallback = (CamDeviceRecSingleCaptureCallback) owner;
                ((CamDevice.RecordStateCallback) argument).onRecordPartialCaptureResult((CaptureResult) value, camDeviceRecSingleCaptureCallback.capability);
                return;
            case 16:
                CamDeviceRecSingleCaptureCallback recSingleCaptureCallback = (CamDeviceRecSingleCaptureCallback) owner;
                ((CamDevice.RecordStateCallback) argument).onRecordCaptureResult((TotalCaptureResult) value, recSingleCaptureCallback.capability);
                return;
            // Kind 17 pairs the stored depth buffer with the picture held by the send-depth
            // runnable and that runnable's capability.
            case 17:
                CamDeviceSendPictureDepthRunnable depthRunnable = (CamDeviceSendPictureDepthRunnable) owner;
                ((CamDevice.PictureDepthCallback) argument).onPictureDepth(depthRunnable.picture, (ImageBuffer) value, depthRunnable.capability);
                return;
            // The default branch treats value as a thumbnail buffer and owner as a
            // CamDeviceSendThumbnailRunnable, for any kind above 17 or below 0.
            default:
                ((CamDevice.ThumbnailCallback) argument).onThumbnailTaken((ImageBuffer) value, ((CamDeviceSendThumbnailRunnable) owner).capability);
                return;
        }
    }
}
