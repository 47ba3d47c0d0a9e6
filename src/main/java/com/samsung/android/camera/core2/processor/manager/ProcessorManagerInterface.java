package com.samsung.android.camera.core2.processor.manager;

import com.samsung.android.camera.core2.processor.PictureProcessorManager;

import android.content.Context;
import android.location.Location;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.processor.ProcessCallback;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.processor.ProcessResult;
import com.samsung.android.camera.core2.processor.ProcessorStatusCallback;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Entry point for immediate (in-capture) processing and PPP post-processing. Implementations route
 * each ProcessRequest by its process type.
 */
public interface ProcessorManagerInterface {
    /**
     * This APIs will be initialized component.
     *
     * @param camCapability This is an camera capability.
     * @param context       Context of Application/Service.
     */
    void initialize(CamCapability camCapability, Context context);

    /**
     * This API initialize component of Post Processor.
     *
     * @param context      context of Application/Service.
     * @return true if a new Post Processor was started
     */
    boolean initializePPP(Context context);

    /**
     * This APIs will be de-initialized component.
     */
    void deinitialize();

    /**
     * This APIs will be de-initialized PPP component.
     */
    void deinitializePPP();

    /**
     * Set callback to receive result of process.
     *
     * @param immediateProcessCallback {@link ImmediateProcessCallback}
     */
    void setImmediateProcessCallback(ImmediateProcessCallback immediateProcessCallback);

    /**
     * Start process with {@link ProcessRequest}.
     *
     * @param request       {@link ProcessRequest}
     * @param context       context of Application/Service.
     */
    void process(ProcessRequest<ImageBuffer> request, Context context);

    /**
     * Stop process with {@link ProcessRequest}.
     *
     * @param request       {@link ProcessRequest}
     */
    void abortProcess(ProcessRequest<ImageBuffer> request);

    /**
     * Pause PPP.
     */
    void pausePPP();

    /**
     * Resume PPP.
     */
    void resumePPP();

    /**
     * Set callback to receive result of ppp.
     *
     * @param pppStatusCallback {@link PPPStatusCallback}
     */
    void setPPPStatusCallback(PPPStatusCallback pppStatusCallback);

    /**
     * Set callback to receive result of post process.
     *
     * @param postProcessCallback {@link PostProcessCallback}
     */
    void setPostProcessCallback(PostProcessCallback postProcessCallback);

    /**
     * Lets a sequence created in the approval state proceed. In PictureProcessorManager this does
     * nothing without a PostProcessor.
     */
    void approvePppSequence(int sequenceId);

    /**
     * Must be called before approvePppSequence or discardPppSequence for the same sequenceId.
     */
    void createPppSequenceApprovalStateMachine(int sequenceId);

    void enablePendingRequest(boolean enable);

    /**
     * Drops a sequence waiting for approval instead of processing it.
     */
    void discardPppSequence(int sequenceId);

    /**
     * Number of activated PPP sequences. PictureProcessorManager returns 0 when no PostProcessor
     * exists.
     */
    int getActivatedSequenceStackedCount();

    /**
     * Number of pending PPP sequences. PictureProcessorManager returns 0 when no PostProcessor
     * exists.
     */
    int getPendingSequenceStackedCount();

    /**
     * Thread id of the PPP worker, or 0 in PictureProcessorManager when none exists.
     */
    int getPostProcessThreadId();

    /**
     * PictureProcessorManager returns -1 when no PostProcessor exists.
     */
    int getCurrentPostProcessState();

    void setOverHeatHint(int hint);

    void storeMotionPhotoPPP(int sequenceId, long fileSizeLimit, int drumShotSceneType, Location location, FilterInfo filterInfo);

    /**
     * True between initializePPP and deinitializePPP. It stays false after deinitializePPP even if
     * a PostProcessor object still exists.
     */
    boolean isPPPInitialized();

    /**
     * Initialize and Deinitialize PPP at camera open sequence.
     *
     * @param context context of Application/Service.
     */
    void wakeUpPPP(Context context);

    /**
     * Callback of {@link PostProcessor}
     */
    interface PPPStatusCallback extends ProcessorStatusCallback {
    }

    /**
     * Callback of {@link PostProcessor}
     */
    interface PostProcessCallback extends ProcessCallback {
    }

    /**
     * Callback of {@link ImmediateProcessor}.
     */
    interface ImmediateProcessCallback {
        /**
         * Called when process is done on {@link ImmediateProcessor}.
         *
         * @param result       {@link ProcessResult}
         */
        void onProcessCompleted(ProcessResult<ImageBuffer> result);

        /**
         * Called when progress of process is updated on {@link ImmediateProcessor}.
         *
         * @param result {@link ProcessResult}
         * @param percentage of progress
         */
        void onProcessProgress(ProcessResult<ImageBuffer> result, int percentage);

        /**
         * Called when error is occurred while process on {@link ImmediateProcessor}.
         *
         * @param ppSequenceId sequence identifier of error frames
         */
        void onProcessError(int ppSequenceId);
    }
}
