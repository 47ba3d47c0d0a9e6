package com.samsung.android.camera.core2.processor;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.DraftNodeChainAccessor;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.nodeController.PppNodeController;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManagerGroup;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.state.postProcessState.PostProcessState;
import com.samsung.android.camera.core2.processor.state.postProcessState.PostProcessStateCallback;
import com.samsung.android.camera.core2.processor.state.postProcessState.PostProcessStateManager;
import com.samsung.android.camera.core2.util.DirectBufferPool;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.PLog;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

/**
 * The post processor (PPP): requests of POST_PROCESS sequences are queued on its
 * PostProcessThread and processed there sequence by sequence through the PPP node chains, while
 * their draft images are saved at once. The state manager lets a capture pause it (a running
 * abortable sequence is aborted and put back) and resume it. Recovery data left by an earlier
 * run is turned into sequences when the thread starts.
 */
public class PostProcessor extends ProcessorBase {
    private static final String TAG = "PostProcessor";

    private final Context mContext;
    private final PostSavingStateManagerGroup mPostSavingStateManagerGroup;
    private final PostProcessStateManager mPostProcessStateManager;
    private final PppSequenceProcessManager mSequenceProcessManager;
    /**
     * Buffers holding the image data of queued requests (memory) and the temp files' data (file).
     */
    private final DirectBufferPool mInputBufferPool;
    private final DirectBufferPool mFileBufferPool;
    private PostProcessThread mPostProcessThread;
    private ProcessorStatusCallback mProcessorStatusCallback;
    /**
     * Set once the thread has ended; a processor whose thread ended can't be recycled.
     */
    private volatile boolean mIsThreadEnded = false;

    private final PostProcessStateCallback mPostProcessStateCallback = new PostProcessStateCallback() {
        @Override
        public void onPaused(@NonNull PostProcessState.PostProcessStateName postCaptureStateName) {
            PLog.i(TAG, "onPaused - from %s", postCaptureStateName);
        }

        @Override
        public void onResumed(@NonNull PostProcessState.PostProcessStateName postCaptureStateName) {
            PLog.i(TAG, "onResumed - from %s", postCaptureStateName);
            // A resume while processing takes back an abort that a pause asked for.
            mNodeControllerStateManager.abortCancel();
        }

        @Override
        public void onAborted(@NonNull PostProcessState.PostProcessStateName postCaptureStateName) {
            PLog.i(TAG, "onAborted - from %s", postCaptureStateName);
            PostProcessThread thread = mPostProcessThread;
            if (thread != null) {
                thread.abortCurrentSequence(request ->
                        mNodeControllerStateManager.abort(request.getPpSequenceId(), request.getNodeChainKey()));
            }
        }
    };

    private final PostProcessorThreadCallback mPostProcessorThreadCallback = new PostProcessorThreadCallback() {
        @Override
        public void onThreadStarted(@NonNull Map<Path, List<Path>> recoveryPathMap) {
            PLog.i(TAG, "onThreadStarted - recovery paths %d", recoveryPathMap.size());
            recoveryPathMap.values().forEach(PostProcessor.this::startRecovery);
        }

        @Override
        public void onThreadEnded() {
            PLog.i(TAG, "onThreadEnded");
            mIsThreadEnded = true;
            releaseNodeChain();
            mSequenceProcessManager.release();
            mInputBufferPool.releaseBuffers();
            mFileBufferPool.releaseBuffers();
            ProcessorStatusCallback processorStatusCallback = mProcessorStatusCallback;
            if (processorStatusCallback != null) {
                processorStatusCallback.onPostProcessorEnded();
            }
        }

        @Override
        public void onSequenceStackEmpty() {
            PLog.i(TAG, "onSequenceStackEmpty");
        }
    };

    public PostProcessor(@NonNull Context context) {
        super(new PppNodeController(context));
        mContext = context;
        mInputBufferPool = new DirectBufferPool(context);
        mFileBufferPool = new DirectBufferPool(context);
        mPostSavingStateManagerGroup = new PostSavingStateManagerGroup(context);
        mPostProcessStateManager = new PostProcessStateManager(mPostProcessStateCallback);
        mSequenceProcessManager = new PppSequenceProcessManager(
                context.getSystemService(ActivityManager.class),
                mNodeControllerStateManager,
                mPostSavingStateManagerGroup,
                this::process,
                this::notifyDraftImageSkipped,
                this::endSequence);
    }

    // The sequence manager hears of a skipped draft through this (a lambda in the constructor
    // can't read the field it is being assigned to).
    private void notifyDraftImageSkipped(int ppSequenceId) {
        mSequenceProcessManager.notifyDraftImageSkipped(ppSequenceId);
    }

    /**
     * Turns the recovery data of one recovery directory into sequences: extra drafts and drafts
     * without recovery data are settled first, dangling files deleted, and each sequence left is
     * registered and its requests queued.
     */
    private void startRecovery(@NonNull List<Path> recoveryPaths) {
        List<Path> paths = RecoveryProcessManager.deleteExtraDraftImages(mContext, recoveryPaths);
        paths = RecoveryProcessManager.recoveryDraftImageWithoutRecoveryData(mContext, paths);
        RecoveryProcessManager.deleteDanglingRecoveryFiles(paths);
        for (RecoveryProcessSequence sequence : RecoveryProcessManager.makeRecoveryProcessSequences(mContext, paths)) {
            PLog.i(TAG, "startRecovery - ppSequence id %d", sequence.getPpSequenceId());
            mSequenceProcessManager.registerRecoverySequence(sequence.getPpSequenceId(), sequence.getDsCondition(),
                    sequence.getDsExtraInfo(), sequence.createSavingInfoContainerForRecovery(mContext));
            NodeChain.Key<ImageBuffer, ImageBuffer> key = NodeChainKeyContainer.getNodeChainKey(sequence.getDsCondition());
            for (ProcessRequest<ImageFile> request : sequence.getProcessRequests()) {
                mPostProcessThread.addPostProcessRequestAndNotify(
                        mPostProcessThread.asPostProcessFileRequest(key, request, mFileBufferPool));
            }
        }
    }

    /**
     * Copies a request's data into a request that the post processor can hold until its turn.
     */
    @NonNull
    public PostProcessRequest asPostProcessRequest(@NonNull ProcessRequest<ImageBuffer> request) {
        return mPostProcessThread.asPostProcessRequest(NodeChainKeyContainer.getNodeChainKey(request.getDsMode()),
                request, mInputBufferPool, mFileBufferPool);
    }

    public void enablePendingRequest(boolean enable) {
        mPostProcessThread.enablePendingRequest(enable);
    }

    public int getActivatedSequenceStackedCount() {
        return mSequenceProcessManager.getActivatedSequenceStackedCount();
    }

    /**
     * The id of the current PostProcessState (IDLE 0, PROCESSING 1, PAUSED 2, EXIT 3).
     */
    public int getCurrentProcessState() {
        return mPostProcessStateManager.getCurrentStateName().getId();
    }

    public int getPendingSequenceStackedCount() {
        return mSequenceProcessManager.getPendingSequenceStackedCount();
    }

    public int getPostProcessThreadTid() {
        PostProcessThread thread = mPostProcessThread;
        return thread != null ? thread.getThreadId() : 0;
    }

    public void pause() {
        mPostProcessStateManager.pause();
    }

    /**
     * A draft image is saved at once (its sequence registered first) as the draft chain makes it
     * (the original draft kept for the extra files, filter, watermark), while the sequence's
     * resource requests wait on the thread.
     */
    public void processDraftRequest(@NonNull ProcessRequest<ImageBuffer> request) {
        int ppSequenceId = request.getPpSequenceId();
        PLog.i(TAG, "processDraftRequest - ppSequence id %d", ppSequenceId);
        mSequenceProcessManager.trackAndRegisterSequence(request);
        ExtraBundle extra = request.getExtraBundle();
        DraftNodeChainAccessor draftChain = mNodeControllerStateManager.getDraftJpegNodeChainAccessor();
        mPostSavingStateManagerGroup.runDraft(ppSequenceId, extra, () -> {
            CamCapability camCapability = extra.get(ExtraBundle.COMMON_CAMCAPABILITY);
            draftChain.createNodeChain(camCapability);
            draftChain.configureNodeChain(request.getData().getImageInfo(), camCapability, extra, null);
            return draftChain.getNodeChain().processFull(ImageBuffer.class, request.getData(), extra);
        }, mSequenceProcessManager::notifyDraftImageSaved);
    }

    public void processResourceRequest(@NonNull PostProcessRequest request) {
        PLog.i(TAG, "processResourceRequest - ppSequence id %d, processCount %d/%d", request.getPpSequenceId(),
                request.getCurrentProcessCount(), request.getTotalProcessCount());
        mSequenceProcessManager.trackAndRegisterSequence(request);
        mPostProcessThread.addPostProcessRequestAndNotify(request);
    }

    public void resume() {
        mPostProcessStateManager.resume(0L);
    }

    public ScheduledFuture<?> resumeAfter(long delayMillis) {
        return mPostProcessStateManager.resume(delayMillis);
    }

    public void setProcessorCallback(@NonNull ProcessCallback processorCallback) {
        mSequenceProcessManager.setProcessorCallback(processorCallback);
    }

    public void setProcessorStatusCallback(@NonNull ProcessorStatusCallback processorStatusCallback) {
        mProcessorStatusCallback = processorStatusCallback;
        mSequenceProcessManager.setProcessorStatusCallback(processorStatusCallback);
    }

    public void startPostProcessThread() {
        mPostProcessThread = new PostProcessThread(mContext, mPostProcessStateManager, mSequenceProcessManager,
                mPostProcessorThreadCallback);
        mPostProcessThread.start();
    }

    public void storeMotionPhotoPpp(@NonNull MotionPhotoManager.MotionPhotoStoreInfo storeInfo) {
        MotionPhotoManager.getInstance().storeMotionPhotoPPP(storeInfo);
    }

    /**
     * Asks the thread to end once the queued sequences are done.
     */
    public void tryDeinitialize() {
        PostProcessThread thread = mPostProcessThread;
        if (thread != null) {
            thread.requestExit();
        }
    }

    /**
     * Keeps this processor when its thread has not ended yet, taking back an exit that was asked
     * for. Returns false when a new processor is needed.
     */
    public boolean tryRecycle(boolean needDeviceCheck) {
        if (mIsThreadEnded || mPostProcessThread == null) {
            PLog.i(TAG, "tryRecycle - false, thread is ended");
            return false;
        }
        boolean recycled = mPostProcessStateManager.cancelExit();
        PLog.i(TAG, "tryRecycle(needDeviceCheck %b) - %b", needDeviceCheck, recycled);
        return recycled;
    }
}
