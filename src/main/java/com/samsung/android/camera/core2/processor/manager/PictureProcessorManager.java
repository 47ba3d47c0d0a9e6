/*
 * Routes camera image processing requests, through one shared instance, either to an in-process
 * immediate processor or to a background post processor. The immediate processor is guarded by a
 * reentrant lock with a release condition, and the post processor by a separate monitor. process()
 * dispatches on the request's process type. A multi-frame immediate request pauses the post
 * processor on its first frame and schedules a delayed resume after its last frame; that pending
 * resume is kept under its own lock so the next capture can cancel it. Post processor events pass
 * through fixed internal callbacks that forward to whichever external callbacks are currently set,
 * so callers can swap or clear targets without touching the processor.
 */
package com.samsung.android.camera.core2.processor.manager;

import android.content.Context;
import android.location.Location;
import android.net.Uri;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.LibraryLoader;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.exception.AbortProcessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.ImmediateProcessor;
import com.samsung.android.camera.core2.processor.PostProcessor;
import com.samsung.android.camera.core2.processor.ProcessCallback;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.processor.ProcessResult;
import com.samsung.android.camera.core2.processor.ProcessorStatusCallback;
import com.samsung.android.camera.core2.processor.gppm.GppmStateManager;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.util.DBLog;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PictureProcessorManager implements ProcessorManagerInterface {
    private static final CLog.Tag TAG = new CLog.Tag(PictureProcessorManager.class.getSimpleName());

    /**
     * Replaced only in initializePPP under mPostProcessorLock; the forwarding methods read it
     * without that lock and each null-checks it, doing nothing or returning a default when it is
     * absent.
     */
    private PostProcessor mPostProcessor;
    /**
     * Set true by initializePPP and false by deinitializePPP, both under mPostProcessorLock; it
     * records whether PPP is meant to be active, not whether mPostProcessor is non-null, because
     * deinitializePPP keeps the processor object referenced.
     */
    private boolean mIsPPPInitialized;
    private ImmediateProcessor mImmediateProcessor;
    private ImmediateProcessCallback mImmediateProcessCallback;
    private PostProcessCallback mPostProcessCallback;
    private PPPStatusCallback mPPPStatusCallback;
    /**
     * Delayed resume scheduled by resumePostProcess; pausePostProcess and pausePPP cancel it, or
     * wait for it if it has already started, so that a late resume cannot follow a newer pause.
     */
    private ScheduledFuture<?> mPostProcessorResumeFuture;
    private final ReentrantLock mImmediateProcessorLock = new ReentrantLock();
    /**
     * deinitialize signals this after clearing mImmediateProcessor, which releases an initialize
     * call blocked waiting for the previous processor to go away.
     */
    private final Condition mImmediateProcessorReleaseCond = mImmediateProcessorLock.newCondition();
    private final Object mPostProcessorResumeFutureLock = new Object();
    private final Object mPostProcessorLock = new Object();

    /**
     * Registered on every newly created PostProcessor; each method reads mPostProcessCallback once
     * into a local, so the null check and the call use the same reference even if the field is
     * changed concurrently.
     */
    private final ProcessCallback mPostProcessorCallback = new ProcessCallback() {
        @Override
        public void onProcessCompleted(ProcessResult<ImageBuffer> result, File file) {
            PostProcessCallback callback = mPostProcessCallback;
            if (callback != null) {
                callback.onProcessCompleted(result, file);
            } else {
                CLog.w(TAG, "can't invoke onProcessCompleted : postProcessCallback is null");
            }
        }

        @Override
        public void onProcessError(int requestId) {
            PostProcessCallback callback = mPostProcessCallback;
            if (callback != null) {
                callback.onProcessError(requestId);
            } else {
                CLog.w(TAG, "can't invoke onProcessError : postProcessCallback is null");
            }
        }

        @Override
        public void onProcessProgress(ProcessResult<ImageBuffer> result, int percentage) {
            PostProcessCallback callback = mPostProcessCallback;
            if (callback != null) {
                callback.onProcessProgress(result, percentage);
            } else {
                CLog.w(TAG, "can't invoke onProcessProgress : postProcessCallback is null");
            }
        }

        @Override
        public void onRequestCollectionCompleted(int sequenceId) {
            PostProcessCallback callback = mPostProcessCallback;
            if (callback != null) {
                callback.onRequestCollectionCompleted(sequenceId);
            } else {
                CLog.w(TAG, "can't invoke onRequestCollectionCompleted : postProcessCallback is null");
            }
        }

        @Override
        public void onRequestCollectionStopped(int sequenceId) {
            PostProcessCallback callback = mPostProcessCallback;
            if (callback != null) {
                callback.onRequestCollectionStopped(sequenceId);
            } else {
                CLog.w(TAG, "can't invoke onRequestCollectionStopped : postProcessCallback is null");
            }
        }

        @Override
        public void onRequestCollectionCompletedInSequenceApprovalState(int sequenceId) {
            PostProcessCallback callback = mPostProcessCallback;
            if (callback != null) {
                callback.onRequestCollectionCompletedInSequenceApprovalState(sequenceId);
            } else {
                CLog.w(TAG, "can't invoke onRequestCollectionCompletedInSequenceApprovalState : postProcessCallback is null");
            }
        }

        @Override
        public void onRequestCollectionStoppedInSequenceApprovalState(int sequenceId) {
            PostProcessCallback callback = mPostProcessCallback;
            if (callback != null) {
                callback.onRequestCollectionStoppedInSequenceApprovalState(sequenceId);
            } else {
                CLog.w(TAG, "can't invoke onRequestCollectionStoppedInSequenceApprovalState : postProcessCallback is null");
            }
        }

        @Override
        public void onDraftPictureSaved(int sequenceId, Uri uri, File file) {
            PostProcessCallback callback = mPostProcessCallback;
            if (callback != null) {
                callback.onDraftPictureSaved(sequenceId, uri, file);
            } else {
                CLog.w(TAG, "can't invoke onDraftPictureSaved : postProcessCallback is null");
            }
        }
    };

    /**
     * Registered on every newly created PostProcessor alongside mPostProcessorCallback; it clears
     * the external callbacks when the processor ends and forwards sequence count changes.
     */
    private final ProcessorStatusCallback mProcessorStatusCallback = new ProcessorStatusCallback() {
        @Override
        public void onPostProcessorEnded() {
            CLog.i(TAG, "onPostProcessorEnded : E");
            // If initializePPP ran while the old processor thread was ending, the callbacks now
            // belong to the new session, so clearing them here would cut the new processor off
            // from its listeners.
            if (isPPPInitialized()) {
                PLog.w(TAG, "onPostProcessorEnded skip X : ppp is initialized during endThread sequence");
                return;
            }
            // Passing null to setPPPStatusCallback only logs a warning; it does not push sequence
            // counts.
            setPostProcessCallback(null);
            setPPPStatusCallback(null);
            CLog.i(TAG, "onPostProcessorEnded : X");
        }

        @Override
        public void onPostProcessorSequenceCountChanged(int activatedSequenceCount, int pendingSequenceCount) {
            PPPStatusCallback callback = mPPPStatusCallback;
            if (callback != null) {
                callback.onPostProcessorSequenceCountChanged(activatedSequenceCount, pendingSequenceCount);
            } else {
                CLog.w(TAG, "can't invoke onPostProcessorSequenceCountChanged : activatedSequenceCount(%d), pendingSequenceCount(%d)",
                        activatedSequenceCount, pendingSequenceCount);
            }
        }
    };

    /**
     * Holder idiom: INSTANCE is built during class initialization of LazyHolder, which the JVM
     * runs once, on the first getInstance call.
     */
    public static class LazyHolder {
        private static final PictureProcessorManager INSTANCE = new PictureProcessorManager();

        private LazyHolder() {
        }
    }

    private PictureProcessorManager() {
        CLog.i(TAG, "PictureProcessorManager");
    }

    public static ProcessorManagerInterface getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * True only when the context's package name equals one of the two listed names; this gates the
     * GppmStateManager notifications made around immediate processing.
     */
    private boolean isSamsungCamera(Context context) {
        String[] packageNames = {"com.sec.android.app.camera", "com.samsung.android.app.galaxyraw"};
        return Arrays.stream(packageNames).anyMatch(packageName -> isSamePackageName(context, packageName));
    }

    /**
     * Blocks while an earlier immediate processor still exists, waiting for deinitialize to clear
     * it; await releases the lock during the wait. The loop re-checks after every wake, so a
     * spurious wakeup or a signal taken by another initialize just waits again, each round with a
     * fresh 7 s limit.
     */
    @Override
    public void initialize(CamCapability camCapability, Context context) {
        mImmediateProcessorLock.lock();
        try {
            while (mImmediateProcessor != null) {
                // await returns false when the 7 seconds elapse without a signal; the timeout and
                // an interrupt both surface as InvalidOperationException, and the lock is released
                // in finally.
                if (!mImmediateProcessorReleaseCond.await(7, TimeUnit.SECONDS)) {
                    throw new InvalidOperationException(String.format(Locale.UK, "Releasing immediateProcessor can't be done by %d sec", 7));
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

    @Override
    public void deinitialize() {
        mImmediateProcessorLock.lock();
        try {
            CLog.i(TAG, "deinitialize E");
            if (mImmediateProcessor != null) {
                mImmediateProcessor.releaseNodeChain();
                mImmediateProcessor = null;
            }
            // signal wakes only one waiter; that waiter creates a new processor, so any other
            // initialize call keeps waiting until the next deinitialize.
            mImmediateProcessorReleaseCond.signal();
            CLog.i(TAG, "deinitialize X");
        } finally {
            mImmediateProcessorLock.unlock();
        }
    }

    @Override
    public void setImmediateProcessCallback(ImmediateProcessCallback immediateProcessCallback) {
        mImmediateProcessCallback = immediateProcessCallback;
    }

    /**
     * Runs the whole request under mImmediateProcessorLock so it cannot overlap initialize or
     * deinitialize, and returns silently when no processor exists. Progress is reported for every
     * frame, but completion only when the result is not partial.
     */
    private void processImmediateProcessor(ProcessRequest<ImageBuffer> request) {
        mImmediateProcessorLock.lock();
        try {
            if (mImmediateProcessor == null) {
                return;
            }
            ImmediateProcessor immediateProcessor = mImmediateProcessor;
            try {
                // A request whose current process count the processor judges invalid is dropped
                // with only a warning; no error callback fires.
                if (immediateProcessor.isInvalidSequence(request.getCurrentProcessCount())) {
                    CLog.w(TAG, "process is failed - invalid ppSequence id : " + request.getPpSequenceId());
                    return;
                }
                ProcessResult<ImageBuffer> processResult = mImmediateProcessor.process(request);
                if (mImmediateProcessCallback != null) {
                    mImmediateProcessCallback.onProcessProgress(processResult, CalculationUtils.percentage(processResult.currentProcessCount(),
                            processResult.totalProcessCount()));
                    if (!processResult.isPartialResult()) {
                        mImmediateProcessCallback.onProcessCompleted(processResult);
                    }
                } else {
                    CLog.w(TAG, "can't invoke onProcessProgress or onProcessCompleted : immediateProcessCallback is null");
                }
            } catch (IllegalArgumentException | InvalidOperationException | AbortProcessException e) {
                immediateProcessor.resetErrorSequence(request);
                if (mImmediateProcessCallback != null) {
                    mImmediateProcessCallback.onProcessError(request.getPpSequenceId());
                } else {
                    CLog.w(TAG, "can't invoke onProcessError : immediateProcessCallback is null");
                }
                CLog.e(TAG, "process is failed - process for ImmediateProcessor is failed : " + e);
            }
        } finally {
            mImmediateProcessorLock.unlock();
        }
    }

    /**
     * cancel(false) does not interrupt a resume that is already running; when cancel fails, get()
     * waits for that resume to finish so the pause below is applied after it. If the wait itself
     * fails, an error is reported but the pause still happens.
     */
    private void pausePostProcess(ProcessRequest<ImageBuffer> request, Context context) {
        synchronized (mPostProcessorResumeFutureLock) {
            if (mPostProcessorResumeFuture != null && !mPostProcessorResumeFuture.isDone()) {
                if (!mPostProcessorResumeFuture.cancel(false)) {
                    try {
                        mPostProcessorResumeFuture.get();
                    } catch (InterruptedException | ExecutionException e) {
                        if (mImmediateProcessCallback != null) {
                            mImmediateProcessCallback.onProcessError(request.getPpSequenceId());
                        } else {
                            CLog.w(TAG, "can't invoke onProcessError : immediateProcessCallback is null");
                        }
                        CLog.e(TAG, "process is failed - postProcessorResumeFuture can't be canceled : " + e);
                    }
                }
            }
        }
        // Pausing under mPostProcessorLock keeps it from racing with initializePPP replacing the
        // processor.
        synchronized (mPostProcessorLock) {
            if (mPostProcessor != null) {
                mPostProcessor.pause();
            }
        }
        if (isSamsungCamera(context)) {
            GppmStateManager.notifyForceStart(context);
        }
    }

    /**
     * Runs in the reverse order of pausePostProcess: the Gppm stop notice first, then the resume,
     * delayed by 1500 ms. If no post processor exists, null is stored, dropping any older future
     * reference.
     */
    private void resumePostProcess(Context context) {
        ScheduledFuture<?> postProcessorResumeFuture = null;
        if (isSamsungCamera(context)) {
            GppmStateManager.notifyForceStop(context);
        }
        synchronized (mPostProcessorLock) {
            if (mPostProcessor != null) {
                postProcessorResumeFuture = mPostProcessor.resumeAfter(1500L);
            }
        }
        // The future is stored under its own lock, separate from mPostProcessorLock, the same lock
        // pausePostProcess and pausePPP use to read it.
        synchronized (mPostProcessorResumeFutureLock) {
            mPostProcessorResumeFuture = postProcessorResumeFuture;
        }
    }

    private static boolean isSamePackageName(Context context, String packageName) {
        return packageName.equals(context.getPackageName());
    }

    /**
     * With usage ERROR, SINGLE_PROCESS and IMMEDIATE_PROCESS requests are skipped entirely, with
     * no callback, unless the dsMode supports incomplete merge. Example: an IMMEDIATE_PROCESS
     * burst with total 3 pauses PPP on frame 1, processes frames 1 to 3, and schedules the resume
     * after frame 3; with total 1 the pause and the resume happen in the same call.
     */
    @Override
    public void process(ProcessRequest<ImageBuffer> request, Context context) {
        CLog.i(TAG, "process - %s", request);
        ProcessRequest.ProcessType processType = request.getProcessType();
        ProcessRequest.Usage usage = request.getUsage();
        int dsMode = request.getDsMode();
        switch (processType) {
            case SINGLE_PROCESS:
                if (usage == ProcessRequest.Usage.ERROR && !NodeChainKeyContainer.isSupportIncompleteMerge(dsMode)) {
                    break;
                }
                processImmediateProcessor(request);
                break;
            case IMMEDIATE_PROCESS:
                if (usage == ProcessRequest.Usage.ERROR && !NodeChainKeyContainer.isSupportIncompleteMerge(dsMode)) {
                    break;
                }
                // Pause and resume depend only on the counts carried by the request, so a burst
                // whose last frame never arrives leaves PPP paused until something else resumes
                // it.
                if (request.getCurrentProcessCount() == 1) {
                    pausePostProcess(request, context);
                }
                processImmediateProcessor(request);
                if (request.getCurrentProcessCount() == request.getTotalProcessCount()) {
                    resumePostProcess(context);
                }
                break;
            case POST_PROCESS:
                // Post-process requests are dropped silently when no post processor exists.
                if (mPostProcessor != null) {
                    mPostProcessor.addProcessRequest(request);
                }

                break;
            default:
                // Any other process type fails fast rather than being ignored.
                throw new IllegalArgumentException(String.format(Locale.UK, "processRequest has unsupported process type(%s)", request.getProcessType()));
        }
    }

    @Override
    public void setPostProcessCallback(PostProcessCallback postProcessCallback) {
        mPostProcessCallback = postProcessCallback;
    }

    /**
     * A new non-null callback immediately receives the current activated and pending counts, both
     * 0 when no post processor exists, so it starts with a snapshot instead of waiting for the
     * next change.
     */
    @Override
    public void setPPPStatusCallback(PPPStatusCallback pppStatusCallback) {
        mPPPStatusCallback = pppStatusCallback;
        if (pppStatusCallback != null) {
            int activatedSequenceCount = getActivatedSequenceStackedCount();
            int pendingSequenceCount = getPendingSequenceStackedCount();
            pppStatusCallback.onPostProcessorSequenceCountChanged(activatedSequenceCount, pendingSequenceCount);
        } else {
            CLog.w(TAG, "setPPPStatusCallback : can't invoke onPostProcessorSequenceCountChanged : ");
        }
    }

    /**
     * The PLog and DBLog contexts are set before taking the lock. An existing processor is reused
     * when tryRecycle succeeds; otherwise it is dropped and a new one is built, its thread
     * started, and both forwarding callbacks registered. Returns true only when a new processor
     * was created.
     */
    @Override
    public boolean initializePPP(Context context) {
        PLog.setContext(context);
        DBLog.setContext(context);
        synchronized (mPostProcessorLock) {
            PLog.i(TAG, "initializePPP");
            mIsPPPInitialized = true;
            if (mPostProcessor != null && !mPostProcessor.tryRecycle()) {
                mPostProcessor = null;
            }
            if (mPostProcessor == null) {
                mPostProcessor = new PostProcessor(context);
                mPostProcessor.startPostProcessThread();
                mPostProcessor.setProcessorCallback(mPostProcessorCallback);
                mPostProcessor.setProcessorStatusCallback(mProcessorStatusCallback);
                return true;
            } else {
                CLog.w(TAG, "initializePPP is skipped : already initialized");
            }
        }
        return false;
    }

    /**
     * Same cancel-or-wait handling of the pending resume as pausePostProcess, but a failed wait
     * throws instead of reporting, and no Gppm notice is sent.
     */
    @Override
    public void pausePPP() {
        CLog.i(TAG, "pausePPP E");
        if (mPostProcessor != null) {
            synchronized (mPostProcessorResumeFutureLock) {
                if (mPostProcessorResumeFuture != null && !mPostProcessorResumeFuture.isDone()) {
                    if (!mPostProcessorResumeFuture.cancel(false)) {
                        try {
                            mPostProcessorResumeFuture.get();
                        } catch (InterruptedException | ExecutionException e) {
                            throw new InvalidOperationException("process fail - postProcessorResumeFuture can't be canceled", e);
                        }
                    }
                }
            }
            mPostProcessor.pause();
        } else {
            CLog.e(TAG, "pausePPP - PostProcessor is null");
        }
        CLog.i(TAG, "pausePPP X");
    }

    /**
     * Resumes at once and leaves any pending delayed resume in place.
     */
    @Override
    public void resumePPP() {
        CLog.i(TAG, "resumePPP E");
        if (mPostProcessor != null) {
            mPostProcessor.resume();
        } else {
            CLog.e(TAG, "resumePPP - PostProcessor is null");
        }
        CLog.i(TAG, "resumePPP X");
    }

    /**
     * Forwards to the immediate processor when one exists; otherwise the request is ignored.
     */
    @Override
    public void abortProcess(ProcessRequest<ImageBuffer> request) {
        CLog.i(TAG, "abortProcess - %s", request);
        if (mImmediateProcessor != null) {
            mImmediateProcessor.abortProcess(request);
        }
    }

    @Override
    public void approvePppSequence(int sequenceId) {
        if (mPostProcessor != null) {
            mPostProcessor.approveSequence(sequenceId);
        }
    }

    @Override
    public void createPppSequenceApprovalStateMachine(int sequenceId) {
        if (mPostProcessor != null) {
            mPostProcessor.createSequenceApprovalStateMachine(sequenceId);
        }
    }

    @Override
    public void enablePendingRequest(boolean enable) {
        if (mPostProcessor != null) {
            mPostProcessor.enablePendingRequest(enable);
        }
    }

    @Override
    public void discardPppSequence(int sequenceId) {
        if (mPostProcessor != null) {
            mPostProcessor.discardSequence(sequenceId);
        }
    }

    /**
     * This getter and the next two return 0 when no post processor exists.
     */
    @Override
    public int getActivatedSequenceStackedCount() {
        return (mPostProcessor != null) ? mPostProcessor.getActivatedSequenceStackedCount() : 0;
    }

    @Override
    public int getPendingSequenceStackedCount() {
        return (mPostProcessor != null) ? mPostProcessor.getPendingSequenceStackedCount() : 0;
    }

    @Override
    public int getPostProcessThreadId() {
        return (mPostProcessor != null) ? mPostProcessor.getPostProcessThreadTid() : 0;
    }

    /**
     * Returns -1 when no post processor exists.
     */
    @Override
    public int getCurrentPostProcessState() {
        return (mPostProcessor != null) ? mPostProcessor.getCurrentState() : -1;
    }

    @Override
    public void setOverHeatHint(int hint) {
        if (mPostProcessor != null) {
            mPostProcessor.setOverHeatHint(hint);
        }
    }

    @Override
    public void storeMotionPhotoPPP(int sequenceId, long fileSizeLimit, int drumShotSceneType, Location location, FilterInfo filterInfo) {
        if (mPostProcessor != null) {
            mPostProcessor.storeMotionPhotoPPP(sequenceId, fileSizeLimit, drumShotSceneType, location, filterInfo);
        }
    }

    @Override
    public void finalize() {
    }

    @Override
    public boolean isPPPInitialized() {
        synchronized (mPostProcessorLock) {
            return mIsPPPInitialized;
        }
    }

    /**
     * Runs a full initialize and deinitialize cycle while holding mPostProcessorLock; the nested
     * isPPPInitialized, initializePPP and deinitializePPP calls re-enter the same monitor, which
     * Java allows. Afterwards the flag is false but a PostProcessor object remains, which a later
     * initializePPP may reuse through tryRecycle.
     */
    @Override
    public void wakeUpPPP(Context context) {
        PLog.i(TAG, "wakeUpPPP");
        synchronized (mPostProcessorLock) {
            if (!isPPPInitialized()) {
                PLog.i(TAG, "wakeUpPPP E");
                // Reading a static field forces LibraryLoader's class initialization
                CLog.Tag libraryLoaderTag = LibraryLoader.TAG;
                initializePPP(context);
                deinitializePPP();
                PLog.i(TAG, "wakeUpPPP X");
            } else {
                PLog.i(TAG, "wakeUpPPP skip");
            }
        }
    }

    @Override
    public void deinitializePPP() {
        synchronized (mPostProcessorLock) {
            PLog.i(TAG, "deinitializePPP");
            mIsPPPInitialized = false;
            if (mPostProcessor != null) {
                mPostProcessor.tryDeinitialize();
            }
        }
    }
}
