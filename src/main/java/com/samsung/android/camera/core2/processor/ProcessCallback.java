package com.samsung.android.camera.core2.processor;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ImageBuffer;

import java.io.File;

/**
 * This interface is used to notify the result of processing to the application.
 */
public interface ProcessCallback {

    /**
     * This callback is used to notify the result of final processing to application.
     *
     * @param result file path and final result of processing.
     * @param wavFile wav file path
     */
    void onProcessCompleted(@NonNull ProcessResult<ImageBuffer> result, @Nullable File wavFile);

    /**
     * This callback is used to notify the result of intermediate progress to application.
     *
     * @param result file path and intermediate result of processing.
     * @param progressRate Progress percentage
     */
    void onProcessProgress(@NonNull ProcessResult<ImageBuffer> result, int progressRate);

    /**
     * This callback is used to notify an error of ProcessorManager.
     *
     * @param errorType error type
     */
    void onProcessError(int errorType);

    /**
     * This callback is notified when all requests are collected.
     *
     * @param ppSequenceId pp sequence id.
     */
    void onRequestCollectionCompleted(int ppSequenceId);

    /**
     * This callback is notified when the request processing is stopped by APP, not abort.
     *
     * @param ppSequenceId pp sequence id.
     */
    void onRequestCollectionStopped(int ppSequenceId);

    /**
     * This callback is notified when all requests are collected.
     * @param ppSequenceId pp sequence id.
     */
    void onRequestCollectionCompletedInSequenceApprovalState(int ppSequenceId);

    /**
     * This callback is notified when the request processing is stopped by APP, not abort.
     * @param ppSequenceId pp sequence id.
     */
    void onRequestCollectionStoppedInSequenceApprovalState(int ppSequenceId);

    /**
     * This callback is used to notify draft picture uri / path of ProcessorManager.
     *
     * @param ppSequenceId pp sequence id.
     * @param photoUris Uri for processing media item or null if Uri is not available
     * @param photoPaths Files of the saved draft picture
     */
    void onDraftPictureSaved(int ppSequenceId, @Nullable Uri[] photoUris, @NonNull File[] photoPaths);
}
