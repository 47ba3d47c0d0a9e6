/*
 * Relays post-processing results from the processor manager to whatever picture callback the maker
 * holds at the moment each event arrives. Each handler reads maker.mCamDevice and
 * maker.mPictureCallback, maps the incoming sequence id through the device's getSettingRange (or
 * uses -1 when there is no device), logs, and forwards only when a callback is present.
 * Frame-collection stop and completion events go through maker.finishFrameCollection, with a flag
 * telling whether collection completed and an optional notifier. The sequence-approval-state
 * variants pass no notifier, so this class notifies nothing for them. Progress reports are
 * ignored.
 */
package com.samsung.android.camera.core2.maker;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.helper.SequencePictureConsumer;
import com.samsung.android.camera.core2.processor.ProcessResult;
import com.samsung.android.camera.core2.processor.ProcessorManagerInterface;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.io.File;
import java.util.Arrays;
import java.util.Optional;

/**
 * PostProcessCallback of ProcessingPhotoMaker.
 */
final class ProcessingPostProcessCallback implements ProcessorManagerInterface.PostProcessCallback {
    /**
     * Held strongly, so the maker stays reachable as long as the processor manager keeps this
     * callback.
     */
    private final @NonNull ProcessingPhotoMakerBase maker;

    /**
     * Constructor
     *
     * @param maker ProcessingPhotoMaker (strong reference)
     */
    public ProcessingPostProcessCallback(@NonNull ProcessingPhotoMakerBase maker) {
        this.maker = maker;
    }

    @Override
    public void onProcessError(int sequenceId) {
        // Maps the processor sequence id through the camera device; with no device attached the
        // reported id is -1.
        Integer bestSequenceId = Optional.ofNullable(maker.mCamDevice)
                .map(camDevice -> camDevice.getSettingRange(sequenceId))
                .orElse(-1);
        // Both fields are read once into locals, so the log line and the forwarded call see the
        // same callback and device even if the maker's fields change meanwhile.
        PictureCallback pictureCallback = maker.mPictureCallback;
        CamDevice cameraDevice = maker.mCamDevice;
        CLog.i(maker.getMakerTag(), "PictureCallbackHelper onPostProcessingError - " +
                        "pictureCallback(%s), sequenceId %d , camDevice %s",
                Integer.toHexString(System.identityHashCode(pictureCallback)),
                bestSequenceId,
                cameraDevice);
        // The error is only logged when no picture callback is registered.
        if (pictureCallback != null) {
            pictureCallback.onPostProcessingError(bestSequenceId, cameraDevice);
        }
    }

    @Override
    public void onDraftPictureSaved(int sequenceId, @Nullable Uri[] resultUris, @NonNull File[] resultFiles) {
        Integer bestSequenceId = Optional.ofNullable(maker.mCamDevice)
                .map(camDevice -> camDevice.getSettingRange(sequenceId))
                .orElse(-1);
        PictureCallback pictureCallback = maker.mPictureCallback;
        CamDevice cameraDevice = maker.mCamDevice;
        CLog.i(maker.getMakerTag(), "PictureCallbackHelper onDraftPostProcessingPictureTaken - " +
                        "pictureCallback(%s), sequenceId %d, resultUris %s, resultFiles %s, camDevice %s",
                Integer.toHexString(System.identityHashCode(pictureCallback)),
                bestSequenceId, Arrays.toString(resultUris),
                Arrays.toString(resultFiles),
                cameraDevice);

        // A null resultUris array suppresses the notification while still being logged;
        // resultFiles is declared non-null and is not checked.
        if (pictureCallback != null && resultUris != null) {
            pictureCallback.onDraftPostProcessingPictureTaken(bestSequenceId, resultUris, resultFiles, cameraDevice);
        }
    }

    @Override
    public void onRequestCollectionStopped(int requestSequenceId) {
        // The maker decides whether to invoke notifyCollectionStopped; false marks that collection
        // did not complete.
        maker.finishFrameCollection(requestSequenceId, false, this::notifyCollectionStopped);
    }

    @Override
    public void onRequestCollectionStoppedInSequenceApprovalState(int requestSequenceId) {
        // Same bookkeeping as onRequestCollectionStopped, but null means no picture callback
        // notification for this state.
        maker.finishFrameCollection(requestSequenceId, false, null);
    }

    /**
     * Receives the id chosen by finishFrameCollection and logs it as is, without the
     * getSettingRange mapping the other handlers apply.
     */
    private void notifyCollectionStopped(Integer sequenceId) {
        PictureCallback pictureCallback = maker.mPictureCallback;
        CamDevice cameraDevice = maker.mCamDevice;
        CLog.i(maker.getMakerTag(), "PictureCallbackHelper onPostProcessingFrameCollectionStopped - " +
                        "pictureCallback(%s), sequenceId %d , camDevice %s",
                Integer.toHexString(System.identityHashCode(pictureCallback)),
                sequenceId,
                cameraDevice);
        // The consumer is built with code 3, compared with 4 in notifyCollectionCompleted, and
        // runs against the picture callback only when one is set.
        Optional.ofNullable(pictureCallback)
                .ifPresent(new SequencePictureConsumer(sequenceId, 3, cameraDevice));
    }

    @Override
    public void onRequestCollectionCompleted(int requestSequenceId) {
        // true marks completed collection, routing to notifyCollectionCompleted.
        maker.finishFrameCollection(requestSequenceId, true, this::notifyCollectionCompleted);
    }

    @Override
    public void onRequestCollectionCompletedInSequenceApprovalState(int requestSequenceId) {
        maker.finishFrameCollection(requestSequenceId, true, null);
    }

    private void notifyCollectionCompleted(Integer sequenceId) {
        PictureCallback pictureCallback = maker.mPictureCallback;
        CamDevice cameraDevice = maker.mCamDevice;
        CLog.i(maker.getMakerTag(), "PictureCallbackHelper onPostProcessingFrameCollectionCompleted - " +
                        "pictureCallback(%s), sequenceId %d , camDevice %s",
                Integer.toHexString(System.identityHashCode(pictureCallback)),
                sequenceId,
                cameraDevice);
        Optional.ofNullable(pictureCallback)
                .ifPresent(new SequencePictureConsumer(sequenceId, 4, cameraDevice));
    }

    /**
     * Progress updates are deliberately not forwarded.
     */
    @Override
    public void onProcessProgress(@NonNull ProcessResult<ImageBuffer> result,
                                  int progressRateInPercent) {
    }

    @Override
    public void onProcessCompleted(@NonNull ProcessResult<ImageBuffer> result,
                                   @Nullable File tempFile) {
        // The sequence id here comes from result.ppSequenceId() rather than a parameter; it is
        // still mapped through getSettingRange, or becomes -1 without a device.
        Integer sequenceId = Optional.ofNullable(maker.mCamDevice)
                .map(camDevice ->
                {
                    Integer requestId = result.ppSequenceId();
                    return camDevice.getSettingRange(requestId);
                })
                .orElse(-1);
        PictureCallback pictureCallback = maker.mPictureCallback;
        CamDevice cameraDevice = maker.mCamDevice;
        CLog.i(maker.getMakerTag(), "PictureCallbackHelper onPostProcessingPictureTaken - " +
                        "pictureCallback(%s), sequenceId %d , camDevice %s",
                Integer.toHexString(System.identityHashCode(pictureCallback)),
                sequenceId,
                cameraDevice);

        // Without a temp file there is nothing to deliver, so the event is only logged.
        if (pictureCallback != null && tempFile != null) {
            pictureCallback.onPostProcessingPictureTaken(sequenceId, tempFile, cameraDevice);
        }
    }
}
