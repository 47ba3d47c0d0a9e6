/*
 * Implements CamDevice.MultiPictureCallback for pro captures. Most events pass straight through to
 * maker.mCamDeviceMultiPictureCallback, and capture-available events go to
 * maker.sendCaptureAvailableFromHAL instead. Two methods do extra work under the maker's
 * picture-process lock. For draft pictures, the code collects the sequence's basket items, stores
 * a draft JPEG buffer on the sequence if none is set yet, forwards the picture, and then submits
 * the basket. For final pictures, it records the result raw size on the sequence for RAW_SENSOR
 * frames, then forwards the picture.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureFailure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.BasketCollector;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.List;
import java.util.Map;
import java.util.Optional;

final class ProMultiPictureCallback implements CamDevice.MultiPictureCallback {
    private final ProPhotoMaker maker;

    public ProMultiPictureCallback(@NonNull ProPhotoMaker maker) {
        this.maker = maker;
    }

    @Override
    public void onCaptureAvailable(int requestId,
                                   @Nullable Long timestamp) {
        maker.sendCaptureAvailableFromHAL(requestId, timestamp);
    }

    @Override
    public void onDraftPictureFailed(@Nullable ProcessRequest.Sequence sequence) {
        maker.mCamDeviceMultiPictureCallback.onDraftPictureFailed(sequence);
    }

    @Override
    public boolean onDraftPictureTaken(@Nullable ProcessRequest.Sequence sequence,
                                       @NonNull ImageBuffer pictureData,
                                       @NonNull CamCapability camCapability) {
        // A null sequence or a failed lockIfFlagEnabled both go straight to the delegate. This
        // early return comes before the try, so unlock is never called on that path; the lock is
        // released only when it was actually taken.
        if (sequence == null || !maker.mPictureProcessLock.lockIfFlagEnabled()) {
            return maker.mCamDeviceMultiPictureCallback.onDraftPictureTaken(sequence, pictureData, camCapability);
        }
        try {
            BasketCollector basket = maker.mBasketCollectorDispatcher.get(sequence.getId());
            // Without a registered basket for this sequence id, collection is skipped and the
            // picture is forwarded as is. The outer finally still releases the lock.
            if (basket == null) {
                return maker.mCamDeviceMultiPictureCallback.onDraftPictureTaken(sequence, pictureData, camCapability);
            }

            // collectedMap maps each buffer to its collected basket items and may be null. The
            // Optional.ofNullable below turns a null map into an empty stream.
            Map<ImageBuffer, List<BasketCollector.Item>> collectedMap = maker.mBasketCollectorDispatcher.collect(sequence, basket, pictureData);
            // The draft buffer is only set when the sequence has none, so an earlier one is never
            // overwritten. Only the first item whose key matches DRAFT_JPEG_BUFFER is used,
            // searched across all lists in the map.
            if (sequence.get(ExtraBundle.DRAFT_JPEG_BUFFER) == null) {
                Optional.ofNullable(collectedMap).stream()
                    .flatMap(collected -> collected.values().stream())
                    .flatMap(List::stream)
                    .filter(item -> BasketCollector.matchesKey(ExtraBundle.DRAFT_JPEG_BUFFER, item))
                    .map(BasketCollector.Item::getData)
                    .findFirst()
                    .ifPresent(pictureUsage -> setDraftJpegBuffer(this, sequence, pictureUsage));
            }
            // The delegate's result is returned, but submit runs first in the finally, and it also
            // runs if the delegate throws. submit receives collectedMap unchanged, even when it is
            // null.
            try {
                return maker.mCamDeviceMultiPictureCallback.onDraftPictureTaken(sequence, pictureData, camCapability);
            } finally {
                maker.mBasketCollectorDispatcher.submit(sequence, basket, collectedMap, camCapability);
            }
        } finally {
            maker.mPictureProcessLock.unlock();
        }
    }

    @Override
    public void onError(@Nullable ProcessRequest.Sequence sequence,
                        @NonNull CaptureFailure captureFailure,
                        int errorCode,
                        int requestProcessRecord) {
        maker.mCamDeviceMultiPictureCallback.onError(sequence, captureFailure, errorCode, requestProcessRecord);
    }

    @Override
    public void onPictureDepth(@Nullable ProcessRequest.Sequence sequence,
                               @NonNull ImageBuffer pictureData,
                               @NonNull CamCapability camCapability) {
        maker.mCamDeviceMultiPictureCallback.onPictureDepth(sequence, pictureData, camCapability);
    }

    @Override
    public void onPictureSequenceCompleted(int sequenceId,
                                           long frameNumber) {
        maker.mCamDeviceMultiPictureCallback.onPictureSequenceCompleted(sequenceId, frameNumber);
    }

    @Override
    public void onPictureTaken(@Nullable ProcessRequest.Sequence sequence,
                               @NonNull ImageBuffer pictureData,
                               @NonNull CamCapability camCapability,
                               boolean isLastPicture,
                               int cachedHighResolutionPictureCount,
                               int processType) {
        // Unlike onDraftPictureTaken, which forwards a null sequence, a null sequence here stops
        // processing and the delegate is never called.
        if (sequence == null) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureTaken fail - Process Sequence is null in sequence map");
            return;
        }
        // If the lock is not obtained, the format checks are skipped, but the picture is still
        // forwarded below.
        if (maker.mPictureProcessLock.lockIfFlagEnabled()) {
            try {
                ImageInfo imageInfo = pictureData.getImageInfo();
                switch (imageInfo.getFormat()) {
                    case JPEG:
                        CLog.w(maker.getMakerTag(), "MultiPictureCallback onPictureTaken - jpeg is not used, processType(%s)", sequence.getProcessType());
                        break;
                    case RAW_SENSOR:
                        // Only RAW frames add data to the sequence, namely the result raw size
                        // computed from the frame's capture metadata. JPEG is only logged, and YUV
                        // is accepted with no action.
                        sequence.set(ExtraBundle.RESULT_RAW_SIZE, maker.getResultRawSize(camCapability, imageInfo.getCaptureMetadata()));
                        break;
                    case YUV_420_888:
                        break;
                    default:
                        CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureTaken fail - unsupported pictureFormat" + imageInfo.getFormat());
                        break;
                }
            } finally {
                maker.mPictureProcessLock.unlock();
            }
        }
        // Forwarding happens after the lock is released, so the delegate never runs while this
        // class holds it.
        maker.mCamDeviceMultiPictureCallback.onPictureTaken(sequence, pictureData, camCapability, isLastPicture, cachedHighResolutionPictureCount, processType);
    }

    @Override
    public void onShutter(int requestId,
                          @Nullable Long timestamp) {
        maker.mCamDeviceMultiPictureCallback.onShutter(requestId, timestamp);
    }

    /**
     * A static helper that uses the callback instance only to reach its maker's log tag.
     */
    private static void setDraftJpegBuffer(@NonNull ProMultiPictureCallback multiPictureCallback,
                                           @NonNull ProcessRequest.Sequence sequence,
                                           @NonNull ImageBuffer pictureUsage) {
        sequence.set(ExtraBundle.DRAFT_JPEG_BUFFER, pictureUsage);
        CLog.i(multiPictureCallback.maker.getMakerTag(), "onDraftPictureTaken - set draft jpeg buffer : " + pictureUsage);
    }
}
