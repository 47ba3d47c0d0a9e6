/*
 * Implements CamDevice.PictureCallback for single pro captures and dispatches each finished
 * picture by its format while holding the maker's picture-process lock. Encoded formats go to the
 * picture callback. YUV frames configure the maker's node chains in a fixed order and then run the
 * preprocess chain. RAW frames go to the DNG processor. For encoded and YUV pictures with save
 * option 0 or 3, the capture date/time is handed to the DNG processor, which pairs it with the raw
 * frame by sensor timestamp. When mDelayedShutter is set, onShutter stays silent and
 * onPictureTaken sends the shutter notification once.
 */
package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CaptureFailure;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ResultImageSizeUtils;

import java.util.Objects;
import java.util.Optional;

final class ProPictureCallback implements CamDevice.PictureCallback {
    private final ProPhotoMaker maker;

    public ProPictureCallback(@NonNull ProPhotoMaker maker) {
        this.maker = maker;
    }

    @Override
    public void onCaptureAvailable(int requestId,
                                   @Nullable Long timestamp) {
        maker.sendCaptureAvailableFromHAL(requestId, timestamp);
    }

    @Override
    public void onError(@NonNull CaptureFailure captureFailure) {
        CLog.i(maker.getMakerTag(), "PictureCallback onError %d", captureFailure.getReason());
        // The failure reason is passed through unchanged as the error code.
        PictureCallbackHelper.notifyError("ProPhotoMaker", maker.mPictureCallback, captureFailure.getReason(), maker.mCamDevice);
    }

    @Override
    public void onPictureSequenceCompleted(int sequenceId,
                                           long frameNumber) {
        // Sequence completion is only logged and not passed on to the picture callback.
        CLog.i(maker.getMakerTag(), "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", sequenceId, frameNumber);
    }

    @Override
    public void onPictureTaken(@NonNull ImageBuffer pictureData,
                               @NonNull ExtraBundle resultExtraData,
                               @NonNull CamCapability cameraCapability,
                               boolean hasThumbnailImage) {
        CLog.i(maker.getMakerTag(), "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b",
            pictureData, hasThumbnailImage);
        if (maker.mPictureProcessLock.lockIfFlagEnabled()) {
            try {
                ImageInfo imageInfo = pictureData.getImageInfo();
                // Capture metadata is required. If it is missing, a NullPointerException is thrown
                // inside the try, so the finally still unlocks.
                CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());

                // With a delayed shutter, onShutter drops the device event and the notification is
                // sent here using the picture's timestamp. The flag is cleared so it fires once.
                // The request id is the capture's sequence id.
                if (maker.mDelayedShutter) {
                    int requestId = Optional.of(captureMetadata)
                        .map(metadata -> metadata.repository.getSequenceId())
                        .orElse(-1);
                    PictureCallbackHelper.notifyShutter("ProPhotoMaker", maker.mPictureCallback, requestId, imageInfo.getTimestamp(), maker.mCamDevice);
                    maker.mDelayedShutter = false;
                }

                switch (imageInfo.getFormat()) {
                    case JPEG:
                    case JPEG_R:
                    case HEIC:
                    case HEIC_ULTRAHDR: {
                        // A thumbnail is derived from the encoded image only when the capture did
                        // not already carry one.
                        if (!hasThumbnailImage) {
                            maker.sendThumbnailFromEncodedImage(pictureData);
                        }
                        maker.sendPictureTakenCallback("ProPhotoMaker", maker.mPictureCallback, pictureData, resultExtraData);

                        // The non-short-circuit | evaluates both comparisons, but the result is
                        // the same as ||. Only save options 0 and 3 send the date/time taken from
                        // the encoded picture to the DNG processor. That processor builds the DNG
                        // once the matching raw frame has arrived too.
                        if (maker.mProExpertSaveOption == 3 |
                            maker.mProExpertSaveOption == 0) {
                            maker.mDngProcessor.setDateTimeToRawData(captureMetadata, ImageUtils.getCaptureDateTime(pictureData));
                        }
                        break;
                    }
                    case YUV_420_888: {
                        // The date/time is stored in resultExtraData before processing, so the
                        // node chains and the DNG path below use the same value.
                        ImageUtils.CaptureDateTime captureDateTime = ImageUtils.getCaptureDateTime(captureMetadata, resultExtraData);
                        resultExtraData.put(ExtraBundle.CAPTURE_DATE_TIME, captureDateTime);

                        Size imageSize = Objects.requireNonNull(imageInfo.getSize());

                        Size resultJpgSize = ResultImageSizeUtils.getResultSize(maker.getBaseJpegStreamSize(), captureMetadata, cameraCapability);
                        resultExtraData.put(ExtraBundle.RESULT_SIZE, resultJpgSize);

                        // All chains are configured for this frame's size and metadata before
                        // processFull starts the preprocess chain.
                        maker.configurePreprocessNodeChain(cameraCapability, imageSize, resultJpgSize);
                        maker.configureFilterNodeChain();
                        maker.configureNonDestructionNodeChain(imageInfo, cameraCapability);
                        maker.configureWatermarkNodeChain(resultExtraData);
                        maker.configureEncoderNodeChain(imageInfo, cameraCapability);

                        maker.mPreprocessNodeChain.processFull(ImageBuffer.class, pictureData, resultExtraData);

                        // This gate is the same as in the encoded branch, but it passes the
                        // date/time derived from metadata and extras instead of from the image.
                        if (maker.mProExpertSaveOption == 3 |
                            maker.mProExpertSaveOption == 0) {
                            maker.mDngProcessor.setDateTimeToRawData(captureMetadata, captureDateTime);
                        }
                        break;
                    }
                    case RAW_SENSOR: {
                        // The DNG processor buffers the raw frame by sensor timestamp until the
                        // date/time arrives, or builds the DNG right away if the date/time came
                        // first.
                        maker.mDngProcessor.onRawPictureTaken(pictureData, captureMetadata, cameraCapability);
                        break;
                    }
                    default:
                        CLog.e(maker.getMakerTag(), "PictureCallback onPictureTaken fail - unsupported pictureFormat" + imageInfo.getFormat());
                        break;
                }
            } finally {
                maker.mPictureProcessLock.unlock();
            }
        } else {
            // When the lock is not obtained, the picture is dropped and error code 0 is reported.
            CLog.e(maker.getMakerTag(), "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
            PictureCallbackHelper.notifyError("ProPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
        }
    }

    @Override
    public void onShutter(int requestId,
                          @Nullable Long timestamp) {
        // With a delayed shutter, the device event is dropped here and onPictureTaken sends the
        // notification instead.
        if (maker.mDelayedShutter) {
            return;
        }
        PictureCallbackHelper.notifyShutter("ProPhotoMaker", maker.mPictureCallback, requestId, timestamp, maker.mCamDevice);
    }
}
