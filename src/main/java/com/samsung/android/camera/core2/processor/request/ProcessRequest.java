package com.samsung.android.camera.core2.processor.request;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.util.BufferBase;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.nio.file.Path;
import java.util.List;

/**
 * Request to offload image buffer to process.
 *
 * @param <Data_T> data
 */
public interface ProcessRequest<Data_T> {
    /**
     * Process request usage
     */
    enum Usage {
        /**
         * Draft image usage.
         */
        DRAFT_IMAGE,
        /**
         * Resource image usage.
         */
        RESOURCE_IMAGE,
        /**
         * Error usage.
         */
        ERROR,
        /**
         * Discarded error usage.
         */
        DISCARDED_ERROR,
    }


    /**
     * Sequence manages information and states about a series of ProcessRequest.
     *
     * @param <Data_T> extra data
     */
    interface Sequence<Data_T> {
        /**
         * Get the current process count of this request.
         *
         * @return current process count
         */
        int getCurrentProcessCount();

        /**
         * Get the total process count of this request.
         *
         * @return total process count
         */
        int getTotalProcessCount();

        /**
         * Get the current main process count of this request.
         *
         * @return current main process count
         */
        int getCurrentMainProcessCount();

        /**
         * Get the total main process count of this request.
         *
         * @return total main process count
         */
        int getTotalMainProcessCount();

        /**
         * Get the total sub process count of this request.
         *
         * @return total sub process count
         */
        int getTotalSubProcessCount();

        /**
         * Get the total sequence count.
         *
         * @return total sequence count
         */
        int getTotalSequenceCount();

        /**
         * Get the sequence id. sequence id is unique for a series of requests.
         *
         * @return unique sequence id.
         */
        int getId();

        /**
         * Get ds extra info
         *
         * @return mDsExtraInfo
         */
        int getDsExtraInfo();

        /**
         * Get ds mode
         *
         * @return mDsMode
         */
        int getDsMode();

        /**
         * Get dynamic shot info
         *
         * @return DynamicShotInfo
         */
        DynamicShotInfo getDynamicShotInfo();

        /**
         * Get a result format used for the given process request.
         * Refer to {@link SemImageFormat}
         *
         * @return result format
         */
        int getResultFormat();

        /**
         * Get the size of result image of the given process request.
         *
         * @return result image size embedded in the process request
         */
        Size getResultSize();

        /**
         * Get an error code
         *
         * @return error code
         */
        int getError();

        /**
         * Get an error reason string for fatal error
         *
         * @return string for fatal error reason
         */
        String getErrorReason();

        /**
         * Returns true if the current request has an error. Otherwise, it returns false
         *
         * @return Whether the current request has an error or not
         */
        boolean isError();

        /**
         * Returns true if the current request is done; It does not require further process
         * otherwise it returns false
         *
         * @return If current request is done, return true. Otherwise return false
         */
        boolean isDone();

        /**
         * Returns true if the current request is invalid
         *
         * @return Whether current request is valid or not
         */
        boolean isInvalid();

        /**
         * Get a process type used for the given process request.
         *
         * @return process type
         */
        ProcessType getProcessType();

        /**
         * Check whether current ProcessRequest is needed for draft process
         *
         * @param cameraUsage camera usage
         * @param reqFormat   result image format
         * @return true if need to process draft
         */
        boolean isNeededForProcessDraft(ImageInfo.CameraUsage cameraUsage, SemImageFormat reqFormat);

        /**
         * Check whether current ProcessRequest is needed for depth process
         *
         * @return true if needed for depth
         */
        boolean needDepth();

        /**
         * @param imageInfo imageInfo to examine
         * @return whether resource handling unit needs to use this imageInfo
         */
        boolean isResourceHandlingNeeded(@NonNull ImageInfo imageInfo);

        /**
         * Set Request picture stream info set.
         *
         * @param pictureRequestOptions the request option for each picture request
         */
        void setRequestPictureStreamInfoSet(@NonNull List<CamDeviceRequestOptions> pictureRequestOptions);


        /**
         * Make a ProcessRequest with error.
         *
         * @param error The representative error code.
         * @param errorReason the string for fatal error reason.
         *
         * @return A new ProcessRequest instance with an error.
         */
        ProcessRequest<Data_T> errorRequest(int error, String errorReason);


        /**
         * The process is created based on the sequence data and the given information,
         * and then added to the sequence.
         *
         * @param extra      usage of the request
         * @param outputData output data of previous process.
         * @param camCapability  camera capability
         * @return The generated process.
         */
        ProcessRequest<Data_T> nextRequest(@NonNull Usage extra, @NonNull Data_T outputData,
                                           @NonNull CamCapability camCapability);

        /**
         * Mark the given BufferBase as a single use file in the sequence.
         *
         * @param key           key for data
         * @param data          buffer to mark
         * @param directoryPath directory of the file
         * @return result of the operation
         */
        <T extends BufferBase> boolean setBufferAsSingleUseFile(@NonNull ExtraBundle.Key<T> key,
                                                                @NonNull T data, @NonNull Path directoryPath);

        /**
         * Mark the given BufferBase as a single use file in the sequence.
         *
         * @param key  key for data
         * @param data buffer to mark
         * @return result of the operation
         */
        <T extends BufferBase> boolean setBufferAsSingleUseFile(@NonNull ExtraBundle.Key<T> key
                , @NonNull T data);


        /**
         * Sets a new value for the given id in the bundle.
         *
         * @param key   Key for the value
         * @param value Value to associate with the given id. It can't have {@code null} value.
         * @param <T>   Data type of the value.
         *
         * @return result value
         */
        <T> T set(@NonNull ExtraBundle.Key<T> key, @NonNull T value);


        /**
         * Retrieves value for the given id.
         *
         * @param key Key for the value
         * @param <T> the class type used for the value
         *
         * @return Returns the value for the given id.
         */
        <T> T get(@NonNull ExtraBundle.Key<T> key);


        /**
         * Removes value of the given id in the bundle.
         *
         * @param key Key for the value
         */
        void remove(@NonNull ExtraBundle.Key<?> key);

        /**
         * Collects the sequence.
         *
         * @return sequence
         */
        Sequence<Data_T> collect();

        /**
         * Returns whether the collection is completed.
         *
         * @return whether collection is completed
         */
        boolean isCollectionCompleted();

    }

    /**
     * Gets usage of current process request.
     *
     * @return the usage enum
     */
    Usage getUsage();

    /**
     * Gets timestamp information
     *
     * @return timestamp information
     */
    long getTimestamp();

    /**
     * Gets data in the request
     *
     * @return data in the request
     */
    Data_T getData();

    /**
     * Get the current process sub-count of this request.
     *
     * @return current process count
     */
    int getCurrentProcessCount();

    /**
     * Get the total process sub-count of this request.
     *
     * @return total process count
     */
    int getTotalProcessCount();


    /**
     * Get the current main process count of this request.
     *
     * @return current main process count
     */
    int getCurrentMainProcessCount();

    /**
     * Get the total main process count of this request.
     *
     * @return total main process count
     */
    int getTotalMainProcessCount();

    /**
     * Get the total sub process count of one main process of this request.
     *
     * @return total sub process count
     */
    int getTotalSubProcessCount();

    /**
     * Return if the request can be aborted or not.
     *
     * @return true if it can be aborted
     */
    boolean isAbortable();

    /**
     * Get Process request's extra info
     *
     * @return extra info represented by integer
     */
    int getDsExtraInfo();

    /**
     * Get Dynamic Shot feature mode
     *
     * @return Dynamic Shot feature mode of the given shot
     */
    int getDsMode();

    /**
     * Get Dynamic Shot condition
     *
     * @return Dynamic Shot condition
     */
    int getDsCondition();

    /**
     * Gets specific error code meaning the image is damaged
     *
     * @return specific error code for damaged image
     */
    Integer getError();

    /**
     * Gets error reason string for fatal error
     *
     * @return string for fatal error reason
     */
    String getErrorReason();

    /**
     * Gets process type
     *
     * @return process type
     */
    ProcessType getProcessType();

    /**
     * Gets {@link NodeChainConfiguration} for current ProcessRequest
     *
     * @return {@link NodeChainConfiguration} or *null* if it doesn't exist for current ProcessRequest
     */
    @Nullable
    NodeChainConfiguration getNodeChainConfiguration();


    /**
     * Gets cam capability
     *
     * @return cam capability
     */
    CamCapability getCamCapability();

    /**
     * Gets result format for the request.
     *
     * @return result format
     */
    int getResultFormat();

    /**
     * Gets extra information bundle
     *
     * @return extra information bundle
     */
    ExtraBundle getExtraBundle();

    /**
     * Gets position in current process for multiple enqueued requests.
     *
     * @return position in current process
     */
    int getCurrentDraftCount();

    /**
     * Gets total number of enqueued request for current process.
     *
     * @return total number of enqueued request for current process
     */
    int getTotalDraftCount();

    /**
     * Get PP Sequence ID which indicates requests that belongs to same sequence.
     *
     * @return PP sequence ID.
     */
    int getPpSequenceId();

    /**
     * Restores the request status to its initial status.
     */
    void restore();

    /**
     * Marks an error usage of request as discarded error.
     */
    void discardErrorUsage();

    /**
     * Returns a String object representing it.
     *
     * @return a String object of it.
     */
    @Override
    @NonNull
    String toString();


    /**
     * Gets a representative path of the temporary image directory managed by the instance of ProcessRequest.
     *
     * @return Representative path of the temporary image directory or null.
     */
    @Nullable
    default Path getTempImageDirectoryPath() {
        // Returns null unless an implementation overrides it. The discarded approval state records
        // a directory only when this returns one, and clear() deletes nothing while the stored
        // path is null.
        return null;
    }
}
