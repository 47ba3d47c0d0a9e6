/*
 * Forwards post-processing events for a ProcessingPhotoMakerBase to its picture callback. Each
 * handler first turns the processor's request id into a sequence id through the maker's CamDevice,
 * using -1 when there is no device. It then logs the callback's identity, the id and the device,
 * and calls the matching callback method when the callback and any needed data are non-null. The
 * collection-completed and collection-stopped handlers, and their approval-state variants, first
 * call sendCaptureAvailable with that id and zero; the approval-state variants do nothing else.
 */
package com.samsung.android.camera.core2.maker;

import android.net.Uri;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.helper.PictureEventConsumer;
import com.samsung.android.camera.core2.processor.ProcessResult;
import com.samsung.android.camera.core2.processor.ProcessorManagerInterface;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.io.File;
import java.util.Arrays;
import java.util.Optional;

class ProcessingPhotoMakerBase$2 implements ProcessorManagerInterface.PostProcessCallback {

    final ProcessingPhotoMakerBase this$0;

    public ProcessingPhotoMakerBase$2(ProcessingPhotoMakerBase base) {
        this.this$0 = base;
    }

    @Override
    public void onProcessCompleted(ProcessResult<ImageBuffer> result, File file) {
        Object[] args = new Object[3];
        // Unlike the other handlers, this one maps with a SwitchingFunction built from the result
        // rather than from a request id.
        Integer boxedSequenceId = (Integer) Optional.ofNullable(this.this$0.mCamDevice).map(new SwitchingFunction(result, 0)).orElse(-1);
        // Optional.map turns a null lookup into an empty Optional, so the boxed value here is
        // never null and unboxing cannot throw.
        int sequenceId = boxedSequenceId;
        String tag = ProcessingPhotoMakerBase.getLogTag(this.this$0);
        PictureCallback pictureCallback = this.this$0.mPictureCallback;
        CamDevice camDevice = this.this$0.mCamDevice;
        // identityHashCode in hex tells callback instances apart in the log without calling their
        // toString; a null callback logs as 0.
        args[0] = Integer.toHexString(System.identityHashCode(pictureCallback));
        args[1] = boxedSequenceId;
        args[2] = camDevice;
        CLog.i(tag, "PictureCallbackHelper onPostProcessingPictureTaken - pictureCallback(%s), sequenceId %d , camDevice %s", args);
        // A null file skips the callback, but the event has already been logged.
        if (pictureCallback != null && file != null) {
            pictureCallback.onPostProcessingPictureTaken(sequenceId, file, camDevice);
        }
    }

    @Override
    public void onRequestCollectionCompleted(int requestId) {
        Object[] args = new Object[3];
        Integer boxedSequenceId = (Integer) Optional.ofNullable(this.this$0.mCamDevice).map(new CamDeviceSequenceFunction(requestId, 0)).orElse(-1);
        int sequenceId = boxedSequenceId;
        // Capture-available is sent before the callback is checked, so it goes out even when no
        // picture callback is set.
        this.this$0.sendCaptureAvailable(sequenceId, Long.valueOf(0));
        String tag = ProcessingPhotoMakerBase.getLogTag(this.this$0);
        PictureCallback pictureCallback = this.this$0.mPictureCallback;
        CamDevice camDevice = this.this$0.mCamDevice;
        args[0] = Integer.toHexString(System.identityHashCode(pictureCallback));
        args[1] = boxedSequenceId;
        args[2] = camDevice;
        CLog.i(tag, "PictureCallbackHelper onPostProcessingFrameCollectionCompleted - pictureCallback(%s), sequenceId %d , camDevice %s", args);
        // Event code 6 is used here and 5 in onRequestCollectionStopped; the consumer runs only
        // when the callback is non-null.
        Optional.ofNullable(pictureCallback).ifPresent(new PictureEventConsumer(sequenceId, 6, camDevice));
    }

    @Override
    public void onRequestCollectionCompletedInSequenceApprovalState(int requestId) {
        // The approval-state variant only sends capture-available, with no log and no client
        // callback; kind 2 does the same lookup as kind 0.
        this.this$0.sendCaptureAvailable((Integer) Optional.ofNullable(this.this$0.mCamDevice).map(new CamDeviceSequenceFunction(requestId, 2)).orElse(-1), Long.valueOf(0));
    }

    @Override
    public void onRequestCollectionStopped(int requestId) {
        Object[] args = new Object[3];
        Integer boxedSequenceId = (Integer) Optional.ofNullable(this.this$0.mCamDevice).map(new CamDeviceSequenceFunction(requestId, 1)).orElse(-1);
        int sequenceId = boxedSequenceId;
        this.this$0.sendCaptureAvailable(sequenceId, Long.valueOf(0));
        String tag = ProcessingPhotoMakerBase.getLogTag(this.this$0);
        PictureCallback pictureCallback = this.this$0.mPictureCallback;
        CamDevice camDevice = this.this$0.mCamDevice;
        args[0] = Integer.toHexString(System.identityHashCode(pictureCallback));
        args[1] = boxedSequenceId;
        args[2] = camDevice;
        CLog.i(tag, "PictureCallbackHelper onPostProcessingFrameCollectionStopped - pictureCallback(%s), sequenceId %d , camDevice %s", args);
        Optional.ofNullable(pictureCallback).ifPresent(new PictureEventConsumer(sequenceId, 5, camDevice));
    }

    @Override
    public void onRequestCollectionStoppedInSequenceApprovalState(int requestId) {
        // Like the completed variant above, this only sends capture-available, with the id from
        // kind 5, or -1 without a device.
        this.this$0.sendCaptureAvailable((Integer) Optional.ofNullable(this.this$0.mCamDevice).map(new CamDeviceSequenceFunction(requestId, 5)).orElse(-1), Long.valueOf(0));
    }

    @Override
    public void onDraftPictureSaved(int requestId, Uri[] uris, File[] files) {
        Object[] args = new Object[5];
        Integer boxedSequenceId = (Integer) Optional.ofNullable(this.this$0.mCamDevice).map(new CamDeviceSequenceFunction(requestId, 3)).orElse(-1);
        int sequenceId = boxedSequenceId;
        String tag = ProcessingPhotoMakerBase.getLogTag(this.this$0);
        PictureCallback pictureCallback = this.this$0.mPictureCallback;
        CamDevice camDevice = this.this$0.mCamDevice;
        args[0] = Integer.toHexString(System.identityHashCode(pictureCallback));
        args[1] = boxedSequenceId;
        args[2] = Arrays.toString(uris);
        args[3] = Arrays.toString(files);
        args[4] = camDevice;
        CLog.i(tag, "PictureCallbackHelper onDraftPostProcessingPictureTaken - pictureCallback(%s), sequenceId %d, resultUris %s, resultFiles %s, camDevice %s", args);
        // Only uris is checked here; files may be null and is passed through as it is.
        if (pictureCallback != null && uris != null) {
            pictureCallback.onDraftPostProcessingPictureTaken(sequenceId, uris, files, camDevice);
        }
    }

    @Override
    public void onProcessError(int requestId) {
        Object[] args = new Object[3];
        // A missing device still reports the error to the callback, with sequence id -1.
        Integer boxedSequenceId = (Integer) Optional.ofNullable(this.this$0.mCamDevice).map(new CamDeviceSequenceFunction(requestId, 4)).orElse(-1);
        int sequenceId = boxedSequenceId;
        String tag = ProcessingPhotoMakerBase.getLogTag(this.this$0);
        PictureCallback pictureCallback = this.this$0.mPictureCallback;
        CamDevice camDevice = this.this$0.mCamDevice;
        args[0] = Integer.toHexString(System.identityHashCode(pictureCallback));
        args[1] = boxedSequenceId;
        args[2] = camDevice;
        CLog.i(tag, "PictureCallbackHelper onPostProcessingError - pictureCallback(%s), sequenceId %d , camDevice %s", args);
        if (pictureCallback != null) {
            pictureCallback.onPostProcessingError(sequenceId, camDevice);
        }
    }

    /**
     * Progress reports from post-processing are ignored.
     */
    @Override
    public void onProcessProgress(ProcessResult<ImageBuffer> result, int progress) {
    }
}
