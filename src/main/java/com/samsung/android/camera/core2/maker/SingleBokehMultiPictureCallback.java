/*
 * Receives multi-picture capture callbacks for the single bokeh maker and routes each delivered
 * image into its processing pipeline. Each image callback first checks its ProcessRequest.Sequence
 * for null, error and done states. It then takes maker.mPictureProcessLock through
 * lockIfFlagEnabled and hands the image either to maker.mBasketCollectorDispatcher or to a request
 * built by sequence.nextRequest, unlocking in a finally block. When the lock cannot be taken or a
 * capture fails, the request returned by sequence.errorRequest is still sent to
 * PictureProcessorManager before the picture callback gets the error. Preview data kept on the
 * maker is copied into the sequence's extras before the main image is processed.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

final class SingleBokehMultiPictureCallback implements CamDevice.MultiPictureCallback {
    /**
     * Owner of the shared state read here: picture callback, camera device, process lock, basket
     * dispatcher, bokeh state and cached preview data.
     */
    private final SingleBokehPhotoMaker maker;
    /**
     * Passed to every PictureProcessorManager.process call made from this class.
     */
    private final Context context;

    public SingleBokehMultiPictureCallback(@NonNull SingleBokehPhotoMaker maker, @NonNull Context context) {
        this.maker = maker;
        this.context = context;
    }

    /**
     * Returns true only when a draft request was handed to the processor manager; every rejection
     * returns false. An errored sequence is ignored silently, while a done sequence also notifies
     * the picture callback of an error with reason 0.
     */
    @Override
    public boolean onDraftPictureTaken(@Nullable ProcessRequest.Sequence sequence,
                                       @NonNull ImageBuffer imageBuffer,
                                       @NonNull CamCapability camCapability) {
        CLog.i(maker.getMakerTag(), "MultiPictureCallback onDraftPictureTaken - draftData %s", imageBuffer);
        if (sequence == null) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail - Process Sequence is null in sequence map");
            return false;
        }
        if (sequence.isError()) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail - sequence got error, ignore callback");
            return false;
        }
        if (sequence.isDone()) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail - already sequence is done");
            PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
            return false;
        }

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        // Drafts whose source and format the sequence does not need are dropped without any error
        // being reported.
        if (!sequence.isNeededForProcessDraft(imageInfo.getImageComesFrom(), imageInfo.getFormat())) {
            CLog.w(maker.getMakerTag(), "MultiPictureCallback onDraftPictureTaken - not needDraftProcess, drop the copy");
            return false;
        }

        // lockIfFlagEnabled fails when picture processing is disabled, which the message treats as
        // the maker being disconnected; the failure goes to handleDraftRequestFailure instead of a
        // direct notifyError.
        if (!maker.mPictureProcessLock.lockIfFlagEnabled()) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail - pictureProcess is not enabled");
            maker.handleDraftRequestFailure(sequence,
                    String.format(Locale.UK, "maker was disconnected but getting image(format %s) from onDraftPictureTaken", imageBuffer.getImageInfo().getFormat()));
            return false;
        }

        try {
            // A null request reports an error only when the sequence is not already in error
            // state, so an errored sequence does not get a second notification from here.
            ProcessRequest<ImageBuffer> processRequest = sequence.nextRequest(ProcessRequest.Usage.DRAFT_IMAGE, imageBuffer, camCapability);
            if (processRequest == null) {
                CLog.e(maker.getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail - nextRequest is null");
                if (!sequence.isError()) {
                    PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
                }
                return false;
            }
            try {
                // A RuntimeException thrown while submitting is caught and turned into a draft
                // failure; the outer finally still releases the lock on this path and on every
                // other path once the lock was taken.
                PictureProcessorManager.getInstance().process(processRequest, context);
            } catch (RuntimeException e) {
                CLog.e(maker.getMakerTag(), "MultiPictureCallback onDraftPictureTaken - process failed - " + e);
                maker.handleDraftRequestFailure(sequence, "draft request failed before it was added to the approval state");
                return false;
            }
        } finally {
            maker.mPictureProcessLock.unlock();
        }

        return true;
    }

    /**
     * Only RAW_SENSOR depth images go on to the basket dispatcher; any other format is logged and
     * dropped with no error callback.
     */
    @Override
    public void onPictureDepth(@Nullable ProcessRequest.Sequence sequence,
                               @NonNull ImageBuffer imageBuffer,
                               @NonNull CamCapability camCapability) {
        CLog.i(maker.getMakerTag(), "MultiPictureCallback onPictureDepth - depthData : %s, format : %s", imageBuffer, imageBuffer.getImageInfo().getFormat());

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        // The metadata is checked before the sequence because the null-sequence log reads its
        // sequence id from this metadata.
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
        if (sequence == null) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureDepth - Process Sequence(sequenceId:%d) is null in sequence map", captureMetadata.repository.getSequenceId());
            PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
            return;
        }

        if (imageInfo.getFormat() == SemImageFormat.RAW_SENSOR) {
            if (!maker.mPictureProcessLock.lockIfFlagEnabled()) {
                CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureDepth - pictureProcess is not enabled");
                // With processing disabled, the request returned by errorRequest is still run
                // through the processor manager, and only then is the error reported; if
                // errorRequest returns null, nothing is processed or reported.
                Optional.ofNullable(sequence.errorRequest(0,
                        String.format(Locale.UK, "%s : maker was disconnected but getting image(format %s) from onPictureDepth", maker.getMakerTag(), imageInfo.getFormat())))
                        .ifPresent(returnedBuffer -> {
                            PictureProcessorManager.getInstance().process(returnedBuffer, context);
                            PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
                        });
                return;
            }
            try {
                // The lock is held only while the dispatcher runs and is released in finally even
                // if it throws.
                maker.mBasketCollectorDispatcher.process(sequence, imageBuffer, camCapability);
            } finally {
                maker.mPictureProcessLock.unlock();
            }
        } else {
            CLog.w(maker.getMakerTag(), "unsupported format(" + imageBuffer.getImageInfo().getFormat() + ").");
        }
    }

    /**
     * Only logs; sequence completion needs no work in this maker.
     */
    @Override
    public void onPictureSequenceCompleted(int captureSequenceId, long lastFrameNumber) {
        CLog.i(maker.getMakerTag(), "MultiPictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", captureSequenceId, lastFrameNumber);
    }

    /**
     * Handles the main capture frames of a burst: burstCount is the index of this frame and
     * burstSize the frame total, which drive the progress value.
     */
    @Override
    public void onPictureTaken(@Nullable ProcessRequest.Sequence sequence,
                               @NonNull ImageBuffer imageBuffer,
                               @NonNull CamCapability camCapability,
                               boolean isSyncMake,
                               int burstCount,
                               int burstSize) {
        CLog.i(maker.getMakerTag(), "MultiPictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b, requestIndex %d, requestListSize %d", imageBuffer, isSyncMake, burstCount, burstSize);
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        if (sequence == null) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureTaken fail - Process Sequence is null in sequence map");
            PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
            return;
        }
        if (sequence.isError()) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureTaken fail - sequence got error, ignore callback");
            return;
        }
        if (sequence.isDone()) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureTaken fail - already sequence is done");
            PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
            return;
        }

        // Raw and YUV frames are processed; JPEG variants are logged and ignored, and any other
        // format falls to the default warning.
        switch (imageInfo.getFormat()) {
            case RAW_SENSOR:
            case RAW10:
            case RAW12:
            case YUV_420_888:
                // The vendor valid image region may be absent, in which case the whole delivered
                // frame becomes the region.
                Rect captureRect = (Rect) SemCaptureResult.get(imageInfo.getCaptureMetadata(), SemCaptureResult.validImageRegion);
                Size inputSize = Objects.requireNonNull(imageInfo.getSize());
                if (captureRect == null) {
                    CLog.i(maker.getMakerTag(), "MultiPictureCallback onPictureTaken: Valid Image Region is null or invalid. so, it made by input picture size.");
                    captureRect = new Rect(0, 0, inputSize.getWidth(), inputSize.getHeight());
                }
                CLog.i(maker.getMakerTag(), "MultiPictureCallback onPictureTaken: Picture Size=%s, Valid Image Region=%s", inputSize, captureRect);
                // Example: a 4000x3000 input with region (0,0,4000,2250) gives captureSize
                // 4000x2250, which later marks the frame as cropped; an invalid rect falls back to
                // the full input size.
                Size captureSize = ImageUtils.isInvalidRect(captureRect) ? inputSize : new Size(captureRect.width(), captureRect.height());
                // Progress uses float division: burstCount 2 of burstSize 4 gives 50. With
                // burstSize 0, Java yields Integer.MAX_VALUE for a positive count and 0 for a zero
                // count.
                PictureCallbackHelper.notifyProcessingFrameCollected("SingleBokehPhotoMaker", maker.mPictureCallback, maker.mCamDevice.getSettingRange(sequence.getId()), (int) ((float) burstCount / burstSize * 100), maker.mCamDevice);
                // startFrameStacking runs only after the lock is taken and is paired with
                // endFrameStacking in the finally, which runs after the unlock.
                if (maker.mPictureProcessLock.lockIfFlagEnabled()) {
                    maker.startFrameStacking(sequence);
                    try {
                        // Marks that the valid image region is smaller than the delivered picture
                        if (maker.isSuccessState(maker.mCaptureBokehState) && !captureSize.equals(imageInfo.getSize())) {
                            sequence.set(ExtraBundle.VALID_REGION_CROPPED, true);
                        }

                        // The bokeh state is always attached, whether or not it is a success
                        // state.
                        sequence.set(ExtraBundle.SINGLE_BOKEH_PREVIEW_STATUS, maker.mCaptureBokehState);

                        // Each Optional below writes an extra only when the maker's cached value
                        // is non-null, so absent preview data leaves that key unset.
                        Optional.ofNullable(maker.mPreviewFaces).ifPresent(previewFaces -> sequence.set(ExtraBundle.PREVIEW_FACES, previewFaces));

                        // Landmarks are only passed on when both X and Y are present
                        Optional.ofNullable(maker.mLandmarkX).ifPresent(landmarkX -> SingleBokehMultiPictureCallback.setLandmarkY(this, sequence, landmarkX));

                        // Writes the color bytes together with the maker's current color format.
                        Optional.ofNullable(maker.mPreviewColor).ifPresent(previewColor -> SingleBokehMultiPictureCallback.setPreviewBytes(this, sequence, previewColor));

                        // Object info and its ROI are written only as a pair; if either is null,
                        // neither is set.
                        if (maker.mPreviewObjectInfo != null && maker.mPreviewObjectRoiInfo != null) {
                            sequence.set(ExtraBundle.PREVIEW_OBJECT_INFO, maker.mPreviewObjectInfo);
                            sequence.set(ExtraBundle.PREVIEW_OBJECT_ROI_INFO, maker.mPreviewObjectRoiInfo);
                        }

                        // Only the size of the main preview callback stream is passed on, not the
                        // whole stream info.
                        Optional.ofNullable(maker.mMainPreviewCbStreamInfo).ifPresent(mainStreamInfo -> sequence.set(ExtraBundle.MAIN_PREVIEW_CB_STREAM, mainStreamInfo.size));

                        // A true result means the dispatcher consumed the frame; the early return
                        // still runs the finally, so the unlock and endFrameStacking happen.
                        if (maker.mBasketCollectorDispatcher.process(sequence, imageBuffer, camCapability)) {
                            return;
                        }

                        // Frames not consumed by the dispatcher are submitted as a resource image
                        // request.
                        ProcessRequest<ImageBuffer> resourceRequest = sequence.nextRequest(ProcessRequest.Usage.RESOURCE_IMAGE, imageBuffer, camCapability);
                        if (resourceRequest != null) {
                            PictureProcessorManager.getInstance().process(resourceRequest, context);
                        } else {
                            CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureTaken - nextRequest is null");
                            // As in the draft path, the error is skipped when the sequence is
                            // already in error.
                            if (!sequence.isError()) {
                                PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
                            }
                        }
                    } finally {
                        maker.mPictureProcessLock.unlock();
                        maker.endFrameStacking(sequence);
                    }
                } else {
                    // Without the lock, frame stacking is never started, and the frame is turned
                    // into an error request instead.
                    CLog.e(maker.getMakerTag(), "MultiPictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    Optional.ofNullable(sequence.errorRequest(0,
                            String.format(Locale.UK, "%s : maker was disconnected but getting image(format %s) from onPictureTaken", maker.getMakerTag(), imageInfo.getFormat())))
                            .ifPresent(returnedBuffer -> {
                                PictureProcessorManager.getInstance().process(returnedBuffer, context);
                                PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", maker.mPictureCallback, 0, maker.mCamDevice);
                            });
                }
                break;
            // JPEG frames are not used by this maker; only the process type is logged.
            case JPEG:
            case JPEG_R:
                CLog.w(maker.getMakerTag(), "MultiPictureCallback onPictureTaken - jpeg is not used, processType(%s)", sequence.getProcessType());
                break;

            default:
                CLog.w(maker.getMakerTag(), "unsupported format(" + imageInfo.getFormat() + ").");
        }
    }

    @Override
    public void onDraftPictureFailed(@Nullable ProcessRequest.Sequence sequence) {
        CLog.e(maker.getMakerTag(), "MultiPictureCallback onDraftPictureFailed");
        // The sequence may be null here and is passed unchanged to the maker's draft failure
        // handling.
        maker.handleDraftRequestFailure(sequence, "draft(jpeg) was dropped before it could be submitted");
    }

    @Override
    public void onCaptureAvailable(int sequenceId, @Nullable Long frameNumber) {
        // Forwards the HAL capture-available event to the maker unchanged, including a null frame
        // number.
        maker.sendCaptureAvailableFromHAL(sequenceId, frameNumber);
    }

    @Override
    public void onShutter(int sequenceId, @Nullable Long timestamp) {
        // The shutter event goes straight to the picture callback; no sequence lookup is needed.
        PictureCallbackHelper.notifyShutter("SingleBokehPhotoMaker", maker.mPictureCallback, sequenceId, timestamp, maker.mCamDevice);
    }

    @Override
    public void onError(@Nullable ProcessRequest.Sequence sequence, @NonNull CaptureFailure failure, int burstCount, int burstSize) {
        CLog.e(maker.getMakerTag(), "MultiPictureCallback onError - reason %d", failure.getReason());
        if (sequence == null) {
            CLog.e(maker.getMakerTag(), "MultiPictureCallback onError - Process Sequence is null in sequence map");
            return;
        }
        Optional.ofNullable(sequence.errorRequest(failure.getReason(),
                String.format(Locale.UK, "%s : getting onError sequenceId %d, frameNumber %d, request %d/%d, reason %d",
                        maker.getMakerTag(), failure.getSequenceId(), failure.getFrameNumber(), burstCount + 1, burstSize, failure.getReason())))
                .ifPresent(returnedBuffer -> {
                    PictureProcessorManager.getInstance().process(returnedBuffer, context);
                    PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", maker.mPictureCallback, failure.getReason(), maker.mCamDevice);
                });
    }

    /**
     * Writes the same PREVIEW_FACES extra that onPictureTaken sets from the maker's cached faces.
     */
    public static void setFaces(ProcessRequest.Sequence sequence, Face[] faces) {
        sequence.set(ExtraBundle.PREVIEW_FACES, faces);
    }

    /**
     * Sets both landmark arrays together, keeping X and Y paired in the sequence extras.
     */
    public static void setExtraArrays(ProcessRequest.Sequence sequence, int[][] landmarkX, int[][] landmarkY) {
        sequence.set(ExtraBundle.PREVIEW_LANDMARK_X, landmarkX);
        sequence.set(ExtraBundle.PREVIEW_LANDMARK_Y, landmarkY);
    }

    /**
     * The color format is read from the callback's maker at call time, so it reflects the maker's
     * current value.
     */
    public static void setPreviewBytes(SingleBokehMultiPictureCallback callback, ProcessRequest.Sequence sequence, byte[] previewColor) {
        sequence.set(ExtraBundle.PREVIEW_COLOR, previewColor);
        sequence.set(ExtraBundle.PREVIEW_COLOR_FORMAT, callback.maker.mPreviewColorFormat);
    }

    /**
     * Stores only the stream size under MAIN_PREVIEW_CB_STREAM, matching what onPictureTaken
     * writes.
     */
    public static void setPictureInfo(ProcessRequest.Sequence sequence, PictureStreamInfo streamInfo) {
        sequence.set(ExtraBundle.MAIN_PREVIEW_CB_STREAM, streamInfo.size);
    }

    /**
     * Runs the given request through the processor manager and then notifies an error with reason
     * 0, the same steps as the disabled-processing path of onPictureDepth.
     */
    public static void handleDepthRequest(SingleBokehMultiPictureCallback callback, ProcessRequest processRequest) {
        PictureProcessorManager.getInstance().process(processRequest, callback.context);
        PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", callback.maker.mPictureCallback, 0, callback.maker.mCamDevice);
    }

    /**
     * Performs the same processing and reason-0 error notification as the disabled-processing
     * branch of onPictureTaken.
     */
    public static void handleTakenRequest(SingleBokehMultiPictureCallback callback, ProcessRequest processRequest) {
        PictureProcessorManager.getInstance().process(processRequest, callback.context);
        PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", callback.maker.mPictureCallback, 0, callback.maker.mCamDevice);
    }

    /**
     * Like the onError lambda, it processes the request and then reports the failure's own reason.
     */
    public static void handleErrorRequest(SingleBokehMultiPictureCallback callback, CaptureFailure failure, ProcessRequest request) {
        PictureProcessorManager.getInstance().process(request, callback.context);
        PictureCallbackHelper.notifyError("SingleBokehPhotoMaker", callback.maker.mPictureCallback, failure.getReason(), callback.maker.mCamDevice);
    }

    /**
     * Landmark Y is read from the maker here, and both arrays are written only when it is also
     * non-null; otherwise neither landmark extra is set.
     */
    public static void setLandmarkY(SingleBokehMultiPictureCallback single, ProcessRequest.Sequence sequence, int[][] landmarkX) {
        Optional.ofNullable(single.maker.mLandmarkY).ifPresent(landmarkY -> SingleBokehMultiPictureCallback.setExtraArrays(sequence, landmarkX, landmarkY));
    }
}
