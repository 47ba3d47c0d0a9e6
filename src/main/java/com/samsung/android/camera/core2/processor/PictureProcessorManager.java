/*
 * Routes image processing requests to one of two processors held by a process-wide singleton: an
 * ImmediateProcessor that runs each request synchronously on the caller's thread, and a
 * PostProcessor that runs on its own thread. Requests arrive through process(), or are queued per
 * sequence in SequenceApprovalStateMachineManager and handed to a handler chosen by process type
 * once approveSequence runs. While an immediate sequence runs, post processing is paused at its
 * first part, and a delayed resume is scheduled after its last part. The immediate processor is
 * guarded by a ReentrantLock whose condition lets initialize wait for deinitialize; the post
 * processor and its initialized flag share one monitor, and the pending resume future has its own
 * lock.
 */
package com.samsung.android.camera.core2.processor;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.LibraryLoader;
import com.samsung.android.camera.core2.apm.AdaptivePerformanceManager;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.exception.AbortProcessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.request.sequence.approvalState.SequenceApprovalStateMachineManager;
import com.samsung.android.camera.core2.processor.gppm.GppmStateManager;
import com.samsung.android.camera.core2.processor.state.postProcessState.PostProcessStateManager;
import com.samsung.android.camera.core2.processor.util.DBLog;
import com.samsung.android.camera.core2.processor.MotionPhotoManager;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SemWrapper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;

public class PictureProcessorManager implements ProcessorManagerInterface {
    private static final String TAG = "PictureProcessorManager";

    // Waking up Ppp is only supported up to One UI 8.0
    private static final boolean SUPPORT_WAKE_UP_PPP = SemWrapper.semIsOneUILessThanOrEqualTo(
            SemWrapper.OneUiVersion.V8_0);

    /**
     * Null until initialize creates it and null again after deinitialize releases its node chain.
     * It is written, and read for processing, only while mImmediateProcessorLock is held.
     */
    private ImmediateProcessor mImmediateProcessor;
    private PostProcessor mPostProcessor;
    private ProcessorManagerInterface.ImmediateProcessCallback mImmediateProcessCallback;
    private ProcessorManagerInterface.PostProcessCallback mPostProcessCallback;
    private ProcessorManagerInterface.PppStatusCallback mPppStatusCallback;
    /**
     * Set true by initializePpp and false by deinitializePpp, always under mPostProcessorLock.
     * onPostProcessorEnded reads it to tell a real shutdown from one that was overtaken by a new
     * initializePpp.
     */
    private boolean mIsPppInitialized;
    private final ReentrantLock mImmediateProcessorLock = new ReentrantLock();
    /**
     * Signalled by deinitialize after it clears mImmediateProcessor, so that an initialize blocked
     * in its wait loop can create the replacement.
     */
    private final Condition mImmediateProcessorReleaseCond = mImmediateProcessorLock.newCondition();
    /**
     * Guards only mPostProcessorResumeFuture, so the pause paths can cancel or await a scheduled
     * resume without holding mPostProcessorLock.
     */
    private final Object mPostProcessorResumeFutureLock = new Object();
    /**
     * Guards swapping mPostProcessor, the mIsPppInitialized flag, and the teardown in
     * onPostProcessorEnded.
     */
    private final Object mPostProcessorLock = new Object();
    /**
     * Handle to the delayed resume from resumePostProcess. It is null when none has been scheduled
     * or when no post processor existed at scheduling time.
     */
    private ScheduledFuture<?> mPostProcessorResumeFuture;

    /**
     * The manager receives releaseRequest as its callback for freeing a request's image data, and
     * approve() later hands queued requests to the handler chosen in approveSequence.
     */
    private final SequenceApprovalStateMachineManager mSequenceApprovalStateManager
            = new SequenceApprovalStateMachineManager(this::releaseRequest);
    /**
     * Forwards each PostProcessor event to whatever mPostProcessCallback holds at that moment.
     * Each method copies the field into a local first, so a concurrent
     * setPostProcessCallback(null) between the null check and the call cannot cause a
     * NullPointerException. When no listener is set, the event is only logged and then dropped.
     */
    private final ProcessCallback mPostProcessorCallback = new ProcessCallback() {
        @Override
        public void onDraftPictureSaved(int ppSequenceId, @Nullable Uri[] uris, File[] processedResourceFiles) {
            ProcessCallback postProcessCallback = mPostProcessCallback;
            if (postProcessCallback != null) {
                postProcessCallback.onDraftPictureSaved(ppSequenceId, uris, processedResourceFiles);
            } else {
                CLog.w(TAG, "can't invoke onDraftPictureSaved : postProcessCallback is null");
            }
        }

        @Override
        public void onProcessError(int ppSequenceId) {
            ProcessCallback postProcessCallback = mPostProcessCallback;
            if (postProcessCallback != null) {
                postProcessCallback.onProcessError(ppSequenceId);
            } else {
                CLog.w(TAG, "can't invoke onProcessError : postProcessCallback is null");
            }
        }

        @Override
        public void onProcessProgress(ProcessResult<ImageBuffer> result, int percentage) {
            ProcessCallback postProcessCallback = mPostProcessCallback;
            if (postProcessCallback != null) {
                postProcessCallback.onProcessProgress(result, percentage);
            } else {
                CLog.w(TAG, "can't invoke onProcessProgress : postProcessCallback is null");
            }
        }

        @Override
        public void onProcessCompleted(ProcessResult<ImageBuffer> result, @Nullable File postProcessLogFile) {
            ProcessCallback postProcessCallback = mPostProcessCallback;
            if (postProcessCallback != null) {
                postProcessCallback.onProcessCompleted(result, postProcessLogFile);
            } else {
                CLog.w(TAG, "can't invoke onProcessCompleted : postProcessCallback is null");
            }
        }

        @Override
        public void onRequestCollectionCompleted(int ppSequenceId) {
            ProcessCallback postProcessCallback = mPostProcessCallback;
            if (postProcessCallback != null) {
                postProcessCallback.onRequestCollectionCompleted(ppSequenceId);
            } else {
                CLog.w(TAG, "can't invoke onRequestCollectionCompleted : postProcessCallback is null");
            }
        }

        @Override
        public void onRequestCollectionCompletedInSequenceApprovalState(int ppSequenceId) {
            ProcessCallback postProcessCallback = mPostProcessCallback;
            if (postProcessCallback != null) {
                postProcessCallback.onRequestCollectionCompletedInSequenceApprovalState(ppSequenceId);
            } else {
                CLog.w(TAG, "can't invoke onRequestCollectionCompletedInSequenceApprovalState "
                        + ": postProcessCallback is null");
            }
        }

        @Override
        public void onRequestCollectionStopped(int ppSequenceId) {
            ProcessCallback postProcessCallback = mPostProcessCallback;
            if (postProcessCallback != null) {
                postProcessCallback.onRequestCollectionStopped(ppSequenceId);
            } else {
                CLog.w(TAG, "can't invoke onRequestCollectionStopped : postProcessCallback is null");
            }
        }

        @Override
        public void onRequestCollectionStoppedInSequenceApprovalState(int ppSequenceId) {
            ProcessCallback postProcessCallback = mPostProcessCallback;
            if (postProcessCallback != null) {
                postProcessCallback.onRequestCollectionStoppedInSequenceApprovalState(ppSequenceId);
            } else {
                CLog.w(TAG, "can't invoke onRequestCollectionStoppedInSequenceApprovalState "
                        + ": postProcessCallback is null");
            }
        }
    };

    /**
     * Relays sequence counts to the current mPppStatusCallback and handles the post processor
     * thread ending. The same local-copy pattern as mPostProcessorCallback guards against a
     * concurrent null.
     */
    private final ProcessorStatusCallback mProcessorStatusCallback = new ProcessorStatusCallback() {
        @Override
        public void onPostProcessorSequenceCountChanged(int activatedSequenceCount, int pendingSequenceCount) {
            ProcessorManagerInterface.PppStatusCallback pppStatusCallback = mPppStatusCallback;
            if (pppStatusCallback != null) {
                pppStatusCallback.onPostProcessorSequenceCountChanged(activatedSequenceCount, pendingSequenceCount);
            } else {
                CLog.w(TAG, "can't invoke onPostProcessorSequenceCountChanged "
                        + ": activatedSequenceCount(%d), pendingSequenceCount(%d)", activatedSequenceCount,
                        pendingSequenceCount);
            }
        }

        @Override
        public void onPostProcessorEnded() {
            CLog.i(TAG, "onPostProcessorEnded : E");
            synchronized (mPostProcessorLock) {
                // If initializePpp ran while the thread was ending, the new session already owns
                // the callbacks and AdaptivePerformanceManager, so tearing them down here would
                // break it.
                if (mIsPppInitialized) {
                    PLog.w(TAG, "onPostProcessorEnded skip X : Ppp is initialized during endThread sequence");
                    return;
                }
                // Undoes what initializePpp and its caller set up: both listeners are dropped,
                // then the performance manager is reset and deinitialized.
                setPostProcessCallback(null);
                setPppStatusCallback(null);
                AdaptivePerformanceManager.getInstance().reset();
                AdaptivePerformanceManager.getInstance().deinitialize();
            }
            CLog.i(TAG, "onPostProcessorEnded : X");
        }
    };

    /**
     * Holder idiom: PictureProcessorManager is constructed when LazyHolder is first initialized,
     * and JVM class initialization makes that creation happen once, even under concurrent first
     * calls.
     */
    public static ProcessorManagerInterface getInstance() {
        return LazyHolder.getInstance();
    }

    private PictureProcessorManager() {
        CLog.i(TAG, "PictureProcessorManager");
    }

    /**
     * True when the caller's package name equals one of two fixed camera app package names. It
     * gates the GppmStateManager force start/stop notifications.
     */
    private boolean isSamsungCamera(@NonNull Context context) {
        return Arrays.stream(new String[]{
                "com.sec.android.app.camera",
                "com.samsung.android.app.galaxyraw"
        }).anyMatch(p -> p.equals(context.getPackageName()));
    }

    /**
     * Passed to the approval manager as a BiConsumer of (ppSequenceId, isStopState). A stop state
     * is reported through the stopped callback, and any other state through the completed
     * callback.
     */
    private void onPppRequestCollectionCompletedInApprovalState(int ppSequenceId, boolean isStopState) {
        if (isStopState) {
            PLog.i(TAG, "onPppRequestCollectionCompletedInApprovalState(ppSequenceId: %d) - " +
                    "call onRequestCollectionStoppedInSequenceApprovalState", ppSequenceId);
            mPostProcessorCallback.onRequestCollectionStoppedInSequenceApprovalState(ppSequenceId);
        } else {
            PLog.i(TAG, "onPppRequestCollectionCompletedInApprovalState(ppSequenceId: %d) - " +
                            "call onRequestCollectionCompletedInSequenceApprovalState", ppSequenceId);
            mPostProcessorCallback.onRequestCollectionCompletedInSequenceApprovalState(ppSequenceId);
        }
    }

    /**
     * Runs at the first part of an immediate sequence. Any pending delayed resume must not fire
     * after the pause, so it is cancelled first. If cancel(false) fails on an unfinished future,
     * the resume is already running, so get() waits for it to finish and the pause lands after it
     * rather than before.
     */
    private void pausePostProcess(@NonNull ProcessRequest<ImageBuffer> request, @NonNull Context context) {
        synchronized (mPostProcessorResumeFutureLock) {
            if (mPostProcessorResumeFuture != null && !mPostProcessorResumeFuture.isDone()
                    && !mPostProcessorResumeFuture.cancel(false)) {
                // If waiting fails, the error goes to the immediate listener, but the pause below
                // still proceeds.
                try {
                    mPostProcessorResumeFuture.get();
                } catch (InterruptedException | ExecutionException e) {
                    ImmediateProcessCallback immediateProcessCallback = mImmediateProcessCallback;
                    if (immediateProcessCallback != null) {
                        immediateProcessCallback.onProcessError(request.getPpSequenceId());
                    } else {
                        CLog.w(TAG, "can't invoke onProcessError : immediateProcessCallback is null");
                    }
                    CLog.e(TAG, "process is failed - postProcessorResumeFuture can't be canceled : " + e);
                }
            }
        }
        // Taking the monitor keeps initializePpp from swapping mPostProcessor while pause is
        // called on it.
        synchronized (mPostProcessorLock) {
            PostProcessor postProcessor = mPostProcessor;
            if (postProcessor != null) {
                postProcessor.pause();
            }
        }

        if (isSamsungCamera(context)) {
            GppmStateManager.notifyForceStart(context);
        }
    }

    /**
     * An ERROR request is dropped unless its dsMode supports incomplete merge. The process counts
     * bracket the sequence: with a total of 3, part 1 pauses post processing before it runs and
     * part 3 schedules the resume after it runs. With a total of 1, both happen in the same call.
     */
    private void processImmediateProcessRequest(@NonNull ProcessRequest<ImageBuffer> request, @NonNull Context context) {
        CLog.i(TAG, "processImmediateProcessRequest - %s", request);

        ProcessRequest.Usage requestUsage = request.getUsage();
        int dsMode = request.getDsMode();

        if (requestUsage != ProcessRequest.Usage.ERROR || NodeChainKeyContainer.isSupportIncompleteMerge(dsMode)) {
            if (request.getCurrentProcessCount() == 1) {
                pausePostProcess(request, context);
            }

            processImmediateProcessor(request);

            if (request.getCurrentProcessCount() == request.getTotalProcessCount()) {
                resumePostProcess(context);
            }
        }
    }

    /**
     * Holding mImmediateProcessorLock for the whole call keeps deinitialize from releasing the
     * node chain mid-process, and keeps initialize from replacing the processor. If no processor
     * exists, the request is silently skipped. Only the three caught exception types reset the
     * sequence and report an error; any other exception propagates, with the lock still released
     * by the finally block.
     */
    private void processImmediateProcessor(@NonNull ProcessRequest<ImageBuffer> request) {
        mImmediateProcessorLock.lock();
        try {
            ImmediateProcessor immediateProcessor = mImmediateProcessor;
            if (immediateProcessor != null) {
                try {
                    // The processor judges validity from currentProcessCount alone; an invalid
                    // sequence is logged and skipped without any listener call.
                    if (immediateProcessor.isInvalidSequence(request.getCurrentProcessCount())) {
                        CLog.w(TAG, "process is failed - invalid ppSequence id : " + request.getPpSequenceId());
                        return;
                    }
                    ProcessResult<ImageBuffer> processedResult = immediateProcessor.process(request);
                    ImmediateProcessCallback immediateProcessCallback = mImmediateProcessCallback;
                    if (immediateProcessCallback != null) {
                        // Every result is reported as progress, computed from the result's own
                        // current and total counts. Only a result that is not partial is
                        // additionally reported as completed.
                        immediateProcessCallback.onProcessProgress(processedResult, CalculationUtils.percentage(
                                processedResult.currentProcessCount(), processedResult.totalProcessCount()));
                        if (!processedResult.isPartialResult()) {
                            immediateProcessCallback.onProcessCompleted(processedResult);
                        }
                    } else {
                        CLog.w(TAG, "can't invoke onProcessProgress or onProcessCompleted "
                                + ": immediateProcessCallback is null");
                    }
                } catch (IllegalArgumentException | InvalidOperationException | AbortProcessException e) {
                    // resetErrorSequence runs before the listener is told, so the processor has
                    // already dropped the failed sequence by the time onProcessError is delivered.
                    immediateProcessor.resetErrorSequence(request);
                    ImmediateProcessCallback immediateProcessCallback = mImmediateProcessCallback;
                    if (immediateProcessCallback != null) {
                        immediateProcessCallback.onProcessError(request.getPpSequenceId());
                    } else {
                        CLog.w(TAG, "can't invoke onProcessError : immediateProcessCallback is null");
                    }
                    CLog.e(TAG, "process is failed - process for ImmediateProcessor is failed : " + e);
                }
            }
        } finally {
            mImmediateProcessorLock.unlock();
        }
    }

    private void processPostProcessRequest(@NonNull ProcessRequest<ImageBuffer> request, @NonNull Context context) {
        CLog.i(TAG, "processPostProcessRequest - %s", request);

        processPostProcessor(request);
    }

    /**
     * Reads mPostProcessor without taking the lock and works on that local copy. With no
     * processor, RESOURCE_IMAGE requests are released so their image data is freed, while other
     * usages are just dropped.
     */
    private void processPostProcessor(@NonNull ProcessRequest<ImageBuffer> request) {
        PostProcessor postProcessor = mPostProcessor;
        ProcessRequest.Usage requestUsage = request.getUsage();
        if (postProcessor == null) {
            PLog.e(TAG, "processPostProcessor - abnormal case(postProcessor is null)");

            if (requestUsage == ProcessRequest.Usage.RESOURCE_IMAGE) {
                releaseRequest(request);
            }

            return;
        }
        switch (requestUsage) {
            case DRAFT_IMAGE:
                postProcessor.processDraftRequest(request);
                break;
            case ERROR:
            case RESOURCE_IMAGE:
                // ERROR and RESOURCE_IMAGE requests reach PostProcessor only when they were
                // already converted to PostProcessRequest, as submitPppRequest does through
                // asPostProcessRequest; any other type is ignored here.
                if (request instanceof PostProcessRequest) {
                    postProcessor.processResourceRequest((PostProcessRequest) request);
                }
                break;
            default:
                PLog.e(TAG, "process is failed - not support usage(%s)", requestUsage);
        }
    }

    /**
     * Same ERROR filter as the immediate path, but post processing is neither paused nor resumed
     * around a single request.
     */
    private void processSingleProcessRequest(@NonNull ProcessRequest<ImageBuffer> request, @NonNull Context context) {
        CLog.i(TAG, "processSingleProcessRequest - %s", request);

        final ProcessRequest.Usage usage = request.getUsage();
        final int dsMode = request.getDsMode();

        // ERROR usage can be processed
        // only when incomplete merge is supported for the dsMode
        if (usage == ProcessRequest.Usage.ERROR && !NodeChainKeyContainer.isSupportIncompleteMerge(dsMode)) {
            return;
        }

        processImmediateProcessor(request);
    }

    /**
     * PostProcessRequest frees its data through forceReleaseData, and ProcessRequestImpl releases
     * its ImageBuffer when one is present. Any other request type is left untouched.
     */
    private void releaseRequest(@NonNull ProcessRequest<ImageBuffer> request) {
        if (request instanceof PostProcessRequest) {
            ((PostProcessRequest) request).forceReleaseData();
        } else if (request instanceof ProcessRequestImpl) {
            Optional.ofNullable(((ProcessRequestImpl<ImageBuffer>) request).getData())
                    .ifPresent(ImageBuffer::release);
        }
    }

    /**
     * Runs after the last part of an immediate sequence. The force-stop notice is sent first, then
     * resumeAfter(1500L) schedules the resume. The two locks are taken one after the other, never
     * nested.
     */
    private void resumePostProcess(@NonNull Context context) {
        if (isSamsungCamera(context)) {
            GppmStateManager.notifyForceStop(context);
        }

        ScheduledFuture<?> runnableFuture = null;
        synchronized (mPostProcessorLock) {
            if (mPostProcessor != null) {
                runnableFuture = mPostProcessor.resumeAfter(1500L);
            }
        }

        synchronized (mPostProcessorResumeFutureLock) {
            // Stores null when no post processor existed, so the pause paths never wait on a stale
            // resume.
            mPostProcessorResumeFuture = runnableFuture;
        }
    }

    private void submitIppRequest(@NonNull ProcessRequest<ImageBuffer> request) {
        if (mImmediateProcessor == null) {
            return;
        }

        mSequenceApprovalStateManager.addResourceImageProcessRequest(request, null);
    }

    /**
     * Post process requests are not run here; they are queued in the approval manager until their
     * sequence is approved. Draft requests are wrapped in a new ProcessRequestImpl, ERROR and
     * RESOURCE_IMAGE requests are converted by the post processor, and other usages are ignored.
     */
    private void submitPppRequest(@NonNull ProcessRequest<ImageBuffer> request) {
        PostProcessor postProcessor = mPostProcessor;
        if (postProcessor == null) {
            PLog.w(TAG, "submitPppRequest - ignore (postProcessor is null)");
            return;
        }

        // Lets the approval manager report, per sequence, whether request collection finished by
        // stopping or by completing.
        BiConsumer<Integer, Boolean> isRequestCollectionFinished =
                this::onPppRequestCollectionCompletedInApprovalState;

        switch (request.getUsage()) {
            case DRAFT_IMAGE:
                mSequenceApprovalStateManager.addDraftImageProcessRequest(new ProcessRequestImpl<>(request),
                        isRequestCollectionFinished);
                break;
            case ERROR:
            case RESOURCE_IMAGE:
                mSequenceApprovalStateManager.addResourceImageProcessRequest(postProcessor.asPostProcessRequest(request),
                        isRequestCollectionFinished);
                break;
            default:
                break;
        }
    }

    @Override
    public void abortProcess(@NonNull ProcessRequest<ImageBuffer> request) {
        CLog.i(TAG, "abortProcess - %s", request);
        // Reads mImmediateProcessor without the lock, so an abort can reach the processor while
        // another thread holds the lock inside process().
        ImmediateProcessor immediateProcessor = mImmediateProcessor;
        if (immediateProcessor != null) {
            immediateProcessor.abortProcess(request);
        }
    }

    /**
     * Throws InvalidOperationException when the approval manager knows no sequence with this id.
     * Otherwise approve() is handed the handler that matches the sequence's process type, for
     * example processPostProcessRequest for POST_PROCESS.
     */
    @Override
    public void approveSequence(int ppSequenceId) {
        ProcessType processType = mSequenceApprovalStateManager.getSequenceProcessType(ppSequenceId);

        if (processType == null) {
            throw new InvalidOperationException("approveSequence - abnormal case(sequenceProcessType is null)");
        }

        switch (processType) {
            case IMMEDIATE_PROCESS:
                mSequenceApprovalStateManager.approve(ppSequenceId, this::processImmediateProcessRequest);
                break;
            case POST_PROCESS:
                mSequenceApprovalStateManager.approve(ppSequenceId, this::processPostProcessRequest);
                break;
            case SINGLE_PROCESS:
                mSequenceApprovalStateManager.approve(ppSequenceId, this::processSingleProcessRequest);
                break;
        }
    }

    /**
     * Only POST_PROCESS sequences wait for an explicit approveSequence or discardSequence call.
     * Immediate and single sequences are created and approved in the same call.
     */
    @Override
    public void createSequenceApprovalStateMachine(
            @NonNull Context context, @NonNull ProcessType processType, int ppSequenceId) {
        mSequenceApprovalStateManager.createSequenceApprovalStateMachine(context, processType, ppSequenceId);
        // If processType isn't PPP, request is directly approved
        if (processType != ProcessType.POST_PROCESS) {
            approveSequence(ppSequenceId);
        }
    }

    /**
     * Releases the node chain and clears the field under the same lock that
     * processImmediateProcessor holds, so a running request finishes first. The condition is
     * signalled even when nothing was released, which wakes one waiting initialize.
     */
    @Override
    public void deinitialize() {
        mImmediateProcessorLock.lock();
        try {
            CLog.i(TAG, "deinitialize E");
            ProcessorBase immediateProcessor = mImmediateProcessor;
            if (immediateProcessor != null) {
                immediateProcessor.releaseNodeChain();
                mImmediateProcessor = null;
            }
            mImmediateProcessorReleaseCond.signal();
            CLog.i(TAG, "deinitialize X");
        } finally {
            mImmediateProcessorLock.unlock();
        }
    }

    /**
     * Pending sequences are cleared before the lock is taken. The PostProcessor reference is kept
     * after tryDeinitialize, so a later initializePpp can try to recycle it.
     */
    @Override
    public void deinitializePpp() {
        mSequenceApprovalStateManager.clearPendingSequences();
        synchronized (mPostProcessorLock) {
            PLog.i(TAG, "deinitializePpp");
            mIsPppInitialized = false;
            PostProcessor postProcessor = mPostProcessor;
            if (postProcessor != null) {
                postProcessor.tryDeinitialize();
            }
        }
    }

    /**
     * Returns false and deletes nothing while post processing is initialized or
     * PostProcessStateManager reports it operating. Holding mPostProcessorLock during the deletion
     * keeps initializePpp from starting a session mid-way.
     */
    @Override
    public boolean discardRecoveryFiles(@NonNull Context context) {
        PLog.setContext(context);
        synchronized (mPostProcessorLock) {
            if (mIsPppInitialized || PostProcessStateManager.checkIfPostProcessIsOperating()) {
                PLog.w(TAG, "discardRecoveryFiles skip - post processor is initialized(%b) or operating",
                       mIsPppInitialized);
                return false;
            }
            PLog.i(TAG, "discardRecoveryFiles");

            RecoveryProcessManager.discardRecoveryFiles(context);
        }
        return true;
    }

    @Override
    public void discardSequence(int ppSequenceId) {
        mSequenceApprovalStateManager.discard(ppSequenceId);
    }

    @Override
    public void enablePendingRequest(boolean enable) {
        // Like the other post processor forwarders and getters here, this reads mPostProcessor
        // without the lock and does nothing when it is null.
        PostProcessor postProcessor = mPostProcessor;
        if (postProcessor != null) {
            postProcessor.enablePendingRequest(enable);
        }
    }

    @Override
    public void finalize() {

    }

    @Override
    public int getActivatedSequenceStackedCount() {
        // Returns 0 when there is no post processor, which is also what setPppStatusCallback
        // pushes in that case.
        PostProcessor postProcessor = mPostProcessor;
        if (postProcessor != null) {
            return postProcessor.getActivatedSequenceStackedCount();
        }
        return 0;
    }

    @Override
    public int getCurrentPostProcessState() {
        // Returns -1 when there is no post processor; otherwise it returns whatever state value
        // the processor reports.
        PostProcessor processor = mPostProcessor;
        if (processor != null) {
            return processor.getCurrentProcessState();
        }

        return -1;
    }

    @Override
    public int getPendingSequenceStackedCount() {
        PostProcessor postProcessor = mPostProcessor;
        if (postProcessor != null) {
            return postProcessor.getPendingSequenceStackedCount();
        }
        return 0;
    }

    @Override
    public int getPostProcessThreadId() {
        PostProcessor postProcessor = mPostProcessor;
        if (postProcessor != null) {
            return postProcessor.getPostProcessThreadTid();
        }
        return 0;
    }

    /**
     * Waits until deinitialize has cleared the previous processor. Each await gives up after 7
     * seconds with InvalidOperationException, and the loop re-checks the field after any wake-up.
     * An interrupt during the wait is rethrown as InvalidOperationException with the cause
     * attached.
     */
    @Override
    public void initialize(@NonNull CamCapability camCapability, Context context) {
        mImmediateProcessorLock.lock();
        try {
            // Before initializing immediate processor, previously initialized immediate processor should be released.
            while (mImmediateProcessor != null) {
                if (!mImmediateProcessorReleaseCond.await(7L, TimeUnit.SECONDS)) {
                    throw new InvalidOperationException(String.format(Locale.UK,
                            "Releasing immediateProcessor can't be done by %d sec", 7L));
                }
            }
            CLog.i(TAG, "initialize E");
            mImmediateProcessor = new ImmediateProcessor(context);
            CLog.i(TAG, "initialize X");
        } catch (InterruptedException e) {
            throw new InvalidOperationException("Got unexpected interrupt during wait for releasing immediateProcessor", e);
        } finally {
            mImmediateProcessorLock.unlock();
        }
    }

    /**
     * Returns true only when a new PostProcessor is created and its thread started. An existing
     * one is reused, returning false, when tryRecycle(needDeviceCheck) succeeds.
     * AdaptivePerformanceManager is reset and initialized on every call, even when creation is
     * skipped.
     */
    @Override
    public boolean initializePpp(@NonNull Context context, boolean needDeviceCheck) {
        PLog.setContext(context);
        DBLog.setContext(context);

        synchronized (mPostProcessorLock) {
            PLog.i(TAG, "initializePpp");
            AdaptivePerformanceManager.getInstance().reset();
            AdaptivePerformanceManager.getInstance().initialize(context);
            mIsPppInitialized = true;

            if (mPostProcessor != null && !mPostProcessor.tryRecycle(needDeviceCheck)) {
                mPostProcessor = null;
            }

            if (mPostProcessor == null) {
                mPostProcessor = new PostProcessor(context);
                // Both callbacks are attached before the thread starts, so events from the
                // thread's first moments are forwarded.
                mPostProcessor.setProcessorCallback(mPostProcessorCallback);
                mPostProcessor.setProcessorStatusCallback(mProcessorStatusCallback);
                mPostProcessor.startPostProcessThread();
                return true;
            } else {
                CLog.w(TAG, "initializePpp is skipped : already initialized");
            }
        }
        return false;
    }

    @Override
    public boolean isPppInitialized() {
        synchronized (mPostProcessorLock) {
            return mIsPppInitialized;
        }
    }

    /**
     * Uses the same cancel-or-wait step as pausePostProcess, but a failure here throws
     * InvalidOperationException and the pause is skipped. The pause then runs on the reference
     * captured before the lock was taken.
     */
    @Override
    public void pausePpp() {
        CLog.i(TAG, "pausePpp E");
        PostProcessor postProcessor = mPostProcessor;
        if (postProcessor != null) {
            synchronized (mPostProcessorResumeFutureLock) {
                if (mPostProcessorResumeFuture != null && !mPostProcessorResumeFuture.isDone()
                        && !mPostProcessorResumeFuture.cancel(false)) {
                    try {
                        mPostProcessorResumeFuture.get();
                    } catch (InterruptedException | ExecutionException e ) {
                        throw new InvalidOperationException("process fail - postProcessorResumeFuture can't be canceled", e);
                    }
                }
            }
            postProcessor.pause();
        } else {
            CLog.e(TAG, "pausePpp - PostProcessor is null");
        }
        CLog.i(TAG, "pausePpp X");
    }

    /**
     * Dispatches on the request's own process type. SINGLE_PROCESS and IMMEDIATE_PROCESS requests
     * run synchronously on this thread, while POST_PROCESS requests are only queued for approval.
     */
    @Override
    public void process(@NonNull ProcessRequest<ImageBuffer> request, @NonNull Context context) {
        CLog.i(TAG, "process - %s", request);

        final ProcessType processType = request.getProcessType();

        switch (processType) {
            case SINGLE_PROCESS:
                processSingleProcessRequest(request, context);
                break;
            case IMMEDIATE_PROCESS:
                processImmediateProcessRequest(request, context);
                break;
            case POST_PROCESS:
                submitPppRequest(request);
                break;
            default:
                throw new IllegalArgumentException(String.format(Locale.UK,
                        "processRequest has unsupported process type(%s)", request.getProcessType()));
        }
    }

    /**
     * Resumes at once and leaves any scheduled delayed resume in place.
     */
    @Override
    public void resumePpp() {
        CLog.i(TAG, "resumePpp E");
        PostProcessor postProcessor = mPostProcessor;
        if (postProcessor != null) {
            postProcessor.resume();
        } else {
            CLog.e(TAG, "resumePpp - PostProcessor is null");
        }
        CLog.i(TAG, "resumePpp X");
    }

    @Override
    public void setImmediateProcessCallback(ProcessorManagerInterface.ImmediateProcessCallback immediateProcessCallback) {
        mImmediateProcessCallback = immediateProcessCallback;
    }

    @Override
    public void setPostProcessCallback(ProcessorManagerInterface.PostProcessCallback postProcessCallback) {
        mPostProcessCallback = postProcessCallback;
    }

    /**
     * Pushes the current activated and pending counts to a newly set listener right away, so it
     * does not wait for the next change. Both counts are 0 without a post processor.
     */
    @Override
    public void setPppStatusCallback(ProcessorManagerInterface.PppStatusCallback postProcessorStatusCallback) {
        mPppStatusCallback = postProcessorStatusCallback;
        if (mPppStatusCallback != null) {
            mPppStatusCallback.onPostProcessorSequenceCountChanged(
                    getActivatedSequenceStackedCount(), getPendingSequenceStackedCount());
        } else {
            CLog.w(TAG, "setPppStatusCallback : can't invoke onPostProcessorSequenceCountChanged");
        }
    }

    @Override
    public void storeMotionPhotoPpp(@NonNull MotionPhotoManager.MotionPhotoStoreInfo storeInfo) {
        PostProcessor processor = mPostProcessor;
        if (processor != null) {
            processor.storeMotionPhotoPpp(storeInfo);
        }
    }

    /**
     * Skipped when post processing is already initialized or when the static support flag is off.
     * Otherwise it brings post processing up and immediately requests teardown. Holding
     * mPostProcessorLock across both steps is possible because Java monitors are reentrant, so the
     * nested synchronized blocks in isPppInitialized, initializePpp and deinitializePpp do not
     * deadlock.
     */
    @Override
    public void wakeUpPpp(@NonNull Context context) {
        PLog.i(TAG, "wakeUpPpp");
        synchronized (mPostProcessorLock) {
            if (isPppInitialized() || !SUPPORT_WAKE_UP_PPP) {
                PLog.i(TAG, "wakeUpPpp skip");
                return;
            }
            PLog.i(TAG, "wakeUpPpp E");

            // accessing LibraryLoader forces its class initialization
            List libraryClasses = LibraryLoader.libraryClasses;

            // needDeviceCheck is false here, so any existing PostProcessor is offered for
            // recycling without the device check.
            initializePpp(context, false);
            deinitializePpp();
            PLog.i(TAG, "wakeUpPpp X");
        }
    }

    /**
     * Holder for the singleton. Its static field is initialized on first access through
     * getInstance, not when PictureProcessorManager is loaded.
     */
    public static class LazyHolder {
        private static final PictureProcessorManager INSTANCE = new PictureProcessorManager();

        private LazyHolder() {}

        public static PictureProcessorManager getInstance() { return INSTANCE; }
    }
}
