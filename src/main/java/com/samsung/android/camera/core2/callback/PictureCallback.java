package com.samsung.android.camera.core2.callback;

import android.net.Uri;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

/**
 * Callback for receiving picture information.
 */
public interface PictureCallback {
    /**
     * Each event carries the sequenceId of its capture, except onPictureTaken, onProcessingPictureTaken,
     * onError and onProgress, so errors cannot be matched to a request from the arguments.
     */
    void onPostProcessingPictureTaken(int sequenceId, File file, CamDevice camDevice);
    void onPostProcessingFrameCollectionStopped(int sequenceId, CamDevice camDevice);
    void onPostProcessingFrameCollectionCompleted(int sequenceId, CamDevice camDevice);
    void onPostProcessingError(int sequenceId, CamDevice camDevice);
    void onPictureTaken(ByteBuffer buffer, PictureDataInfo data, CamDevice camDevice);
    void onError(@ErrorReason int error, CamDevice camDevice);
    void onProgress(int progress, CamDevice camDevice);
    void onShutter(int sequenceId, Long timestamp, CamDevice camDevice);
    // The draft pictures of a post-processing capture, saved before the processed picture; a
    // callback that shows no drafts leaves it empty.
    default void onDraftPostProcessingPictureTaken(int requestId, Uri[] uris, File[] files, CamDevice camDevice) {
    }
    void onProcessingPictureTaken(ByteBuffer buffer, PictureDataInfo data, CamDevice camDevice);
    void onCaptureAvailable(int sequenceId, Long timestamp, CamDevice camDevice);
    void onProcessingFrameCollected(int sequenceId, int collectedFrameCount, CamDevice camDevice);

    /**
     * Source retention: error values are checked only at compile time and the annotation is absent
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorReason {
    }
}
