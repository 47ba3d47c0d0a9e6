package com.samsung.android.camera.core2.processor;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.MotionPhotoManager;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Entry point for post processing. It covers the Ppp lifecycle, sequence approval, pending
 * requests, aborts, and the callbacks for immediate and post processing.
 */
public interface ProcessorManagerInterface {

    /**
     * Sets for post-process external Callback.
     *
     * @param callback see interface {@link ProcessCallback}
     */
    void setPostProcessCallback(PostProcessCallback callback);

    /**
     * Whether the post processor is initialized.
     */
    boolean isPppInitialized();

    /**
     * isPowerSaveMode is given only here. isPppInitialized reports the state afterwards.
     */
    boolean initializePpp(@NonNull Context context, boolean isPowerSaveMode);

    void deinitializePpp();

    /**
     * Unlike pausePpp and resumePpp, waking needs a Context.
     */
    void wakeUpPpp(@NonNull Context context);

    void pausePpp();

    void resumePpp();

    /**
     * Initialize the processor
     *
     * @param capability information of the camera sensor
     */
    void initialize(@NonNull CamCapability capability, Context appContext);

    void storeMotionPhotoPpp(@NonNull MotionPhotoManager.MotionPhotoStoreInfo motionPhotoStoreInfo);

    /**
     * Deinitialize the processor
     */
    void deinitialize();

    /**
     * Create a sequence approval state machine for the given sequence
     */
    void createSequenceApprovalStateMachine(@NonNull Context context, @NonNull ProcessType sequenceType,
            int ppSequenceId);

    /**
     * Enables or disables pending requests.
     *
     * @param enablePendingRequest true to enable pending requests
     */
    void enablePendingRequest(boolean enablePendingRequest);

    /**
     * Request processing of the given request
     */
    void process(@NonNull ProcessRequest<ImageBuffer> processRequest, @NonNull Context appContext);

    /**
     * Discard the sequence with the given id.
     */
    void discardSequence(int ppSequenceId);

    /**
     * Approve the sequence with the given id.
     */
    void approveSequence(int ppSequenceId);

    /**
     * Stop processing
     *
     * @param processRequest For abort
     */
    void abortProcess(@NonNull ProcessRequest<ImageBuffer> processRequest);

    /**
     * Register interface for immediately callback.
     */
    void setImmediateProcessCallback(ImmediateProcessCallback callback);

    /**
     * Register interface for post processor status callback.
     */
    void setPppStatusCallback(PppStatusCallback callback);

    /*
     * get the number of files on activated sequence
     */
    int getActivatedSequenceStackedCount();

    /*
     * get the number of files on pending sequence
     */
    int getPendingSequenceStackedCount();

    /*
     * get the post process running thread id
     */
    int getPostProcessThreadId();

    /*
     * get the current post process state
     */
    int getCurrentPostProcessState();

    // For Discarding Recovery Files
    boolean discardRecoveryFiles(@NonNull Context context);

    /**
     * callback for immediate processing
     */
    interface ImmediateProcessCallback {
        /**
         * This callback is used to notify the result of final processing to application.
         *
         * @param result file path and final result of processing.
         */
        void onProcessCompleted(@NonNull ProcessResult<ImageBuffer> result);

        /**
         * This callback is used to notify an error of ProcessorManager.
         *
         * @param errorType error type
         */
        void onProcessError(int errorType);

        /**
         * This callback is used to notify the result of an intermediate progress to application.
         *
         * @param result file path and intermediate result of the processing.
         * @param progressRate Progress percentage
         */
        void onProcessProgress(@NonNull ProcessResult<ImageBuffer> result, int progressRate);
    }

    /**
     * Adds no methods. Implementers get the full ProcessCallback contract, including the
     * sequence-approval variants and onDraftPictureSaved.
     */
    interface PostProcessCallback extends ProcessCallback {
    }

    /**
     * Adds no methods to ProcessorStatusCallback and only gives it a name in this interface.
     */
    interface PppStatusCallback extends ProcessorStatusCallback {
    }
}
