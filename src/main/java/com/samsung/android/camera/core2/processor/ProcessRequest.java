/*
 * Declares the contract for an image-processing request generic in its payload type Data_T, plus a
 * nested Sequence type that builds such requests through errorRequest and nextRequest. A Sequence
 * also holds values keyed by ExtraBundle.Key and reports process and sequence counts. Requests
 * expose their Usage, ProcessType, progress counts, error code and reason, and data. The two
 * nested enums list the allowed usages and the process types with their numeric ids.
 */
package com.samsung.android.camera.core2.processor;

import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.util.BufferBase;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;

import java.nio.file.Path;
import java.util.List;

public interface ProcessRequest<Data_T> {
    long getTimestamp();

    ProcessType getProcessType();

    Usage getUsage();

    int getCurrentProcessCount();

    int getTotalProcessCount();

    int getCurrentDraftCount();

    int getTotalDraftCount();

    boolean isAbortable();

    /**
     * Returns a boxed Integer, so unlike Sequence.getError, which returns an int, it can be null.
     */
    Integer getError();

    String getErrorReason();

    void discardErrorUsage();

    int getDsMode();

    int getDsExtraInfo();

    int getDsCondition();

    Data_T getData();

    int getPpSequenceId();

    CamCapability getCamCapability();

    @Override
    String toString();

    void restore();

    ExtraBundle getExtraBundle();

    NodeChainConfiguration getNodeChainConfiguration();

    int getResultFormat();

    interface Sequence<Data_T> {
        int getId();

        boolean isInvalid();

        ProcessType getProcessType();

        boolean isNeededForProcessResource(ImageInfo imageInfo);

        boolean isNeededForProcessDraft(ImageInfo.CameraUsage cameraUsage, SemImageFormat reprocessImageFormat);

        boolean needDepth();

        int getResultFormat();

        Size getResultSize();

        DynamicShotInfo getDynamicShotInfo();

        boolean isError();

        int getError();

        String getErrorReason();

        int getDsMode();

        int getDsExtraInfo();

        void setRequestPictureStreamInfoSet(List<CamDeviceRequestOptions> streamOptions);

        void setWatermarkInfoGenerator(WatermarkInfoGenerator watermarkInfoGenerator);

        <T extends BufferBase> boolean setBufferAsSingleUseFile(ExtraBundle.Key<T> key, T value);

        <T extends BufferBase> boolean setBufferAsSingleUseFile(ExtraBundle.Key<T> key, T value, Path path);

        <T> T get(ExtraBundle.Key<T> key);

        <T> T set(ExtraBundle.Key<T> key, T value);

        void remove(ExtraBundle.Key<?> key);

        /**
         * Both methods return a ProcessRequest typed by the sequence's own Data_T, so requests
         * built from a sequence carry the same payload type as the sequence.
         */
        ProcessRequest<Data_T> errorRequest(int error, String reason);

        ProcessRequest<Data_T> nextRequest(Usage usage, Data_T data, CamCapability camCapability);

        boolean isDone();

        boolean isCollectionCompleted();

        int getTotalProcessCount();

        int getCurrentProcessCount();

        int getTotalSequenceCount();

        int getCurrentSequenceCount();

        Sequence<Data_T> collect();

    }

    /**
     * Any switch over Usage must handle all four constants or fall through to a default case.
     */
    enum Usage {
        DRAFT_IMAGE,
        RESOURCE_IMAGE,
        ERROR,
        DISCARDED_ERROR
    }

    /**
     * Each constant stores a fixed id: 0, 1 and 2 in declaration order. Reordering the constants
     * would change ordinal() but not getTypeId.
     */
    enum ProcessType {
        IMMEDIATE_PROCESS(0),
        POST_PROCESS(1),
        SINGLE_PROCESS(2);

        /**
         * Final and set only in the constructor, so a constant's id never changes at runtime.
         */
        private final int typeId;

        ProcessType(int typeId) {
            this.typeId = typeId;
        }

        public int getTypeId() {
            return this.typeId;
        }
    }


}
