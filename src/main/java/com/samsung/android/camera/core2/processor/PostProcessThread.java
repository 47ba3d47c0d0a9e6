/*
 * Runs a single worker thread that takes post-processing requests off a lock-guarded sequence
 * stack and handles them one sequence at a time. Producers build requests with
 * asPostProcessRequest or asPostProcessFileRequest and queue them with
 * addPostProcessRequestAndNotify, which signals the condition the worker waits on. The run loop
 * waits for the first request of a sequence, validates it and starts the sequence. It then
 * processes requests until the sequence manager returns an outcome, and ends the sequence with
 * bookkeeping for notifications, GPPM state and the stack. requestExit sets the exit flag and
 * wakes every waiter, so the waits return null or false and the loop stops. endThread then
 * unregisters the receiver, deletes the thread-id file and unbinds the services.
 */
package com.samsung.android.camera.core2.processor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.apm.AdaptivePerformanceManager;
import com.samsung.android.camera.core2.apm.policy.DvfsApmPolicy;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.gppm.GppmStateManager;
import com.samsung.android.camera.core2.processor.state.postProcessState.PostProcessStateManager;
import com.samsung.android.camera.core2.processor.util.DBLog;
import com.samsung.android.camera.core2.processor.work.worker.RecoveryDraftImageLegacyWorker;
import com.samsung.android.camera.core2.processor.work.worker.RemoveProcessTempFileWorker;
import com.samsung.android.camera.core2.util.DirectBufferPool;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.SemWrapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

/**
 * Thread for processing PPP requests
 * Takes requests from the sequence stack and processes them sequence by sequence.
 */
public class PostProcessThread extends Thread {
    private static final String TAG = "PostProcessThread";
    /**
     * Upper bound for prepareNextProcessing to wait on a request that is still being built; when
     * it runs out, the wait is only logged and processing goes on.
     */
    private static final long CREATE_PPP_REQUEST_LATCH_WAIT_TIMEOUT_MILLIS = 500L;

    /**
     * Filled in the constructor with one entry per recovery directory from RecoveryProcessManager,
     * then passed to the callback in startThread and cleared.
     */
    private final Map<Path, List<Path>> mRecoveryPathMap = new ConcurrentHashMap<>();
    private final Context mContext;
    private final SiopBroadcastReceiver mSiopBroadcastReceiver;
    private final PostProcessStateManager mPostProcessStateManager;
    /**
     * Starts as a call to endThread; run swaps it for a log-only runnable after using it, so a
     * later finalize does not repeat the cleanup.
     */
    private Runnable mEndThreadRunnable;
    private final PppSequenceProcessManager mSequenceProcessManager;
    private final PostProcessorThreadCallback mPostProcessorThreadCallback;
    /**
     * Set only by initThread when the vendor TID directory exists, otherwise it stays 0 and
     * mThreadIdFilePath stays null; endThread resets it to 0.
     */
    private int mThreadId;
    private Path mThreadIdFilePath;

    /**
     * Requests grouped by ppSequence, processed in order
     */
    @GuardedBy("mSequenceStackLock")
    private final ProcessSequenceStack<PostProcessRequest> mSequenceStack = new ProcessSequenceStack<>();
    /**
     * Every access to mSequenceStack in this class takes this lock, except setSequenceCount.
     */
    private final ReentrantLock mSequenceStackLock = new ReentrantLock();
    /**
     * Awaited uninterruptibly by the worker in waitRequest and waitAndGetRequest;
     * addPostProcessRequestAndNotify and enablePendingRequest wake it with signal, and requestExit
     * wakes all waiters with signalAll.
     */
    private final Condition mSequenceStackCondition = mSequenceStackLock.newCondition();
    private final PostProcessNotificationManager mPostProcessNotificationManager = new PostProcessNotificationManager();

    /**
     * Static so the static sendLoggingMessage can reach it; every instance binds and unbinds this
     * same connection.
     */
    private static final PostProcessorLoggingServiceConnection LOGGING_SERVICE_CONNECTION = new PostProcessorLoggingServiceConnection();
    /**
     * Starts with count 0, so an await before any request is built returns at once; each
     * asPostProcess*Request call installs a fresh count-1 latch here. The field is volatile so the
     * worker reads the latest latch.
     */
    private volatile CountDownLatch mCreatePostProcessRequestLatch = new CountDownLatch(0);
    /**
     * Set in bindService and read in unbindService, so unbinding happens only when binding was
     * attempted.
     */
    private boolean mEnablePppLogging = false;

    /**
     * constructor
     *
     * @param context                Application Context
     * @param postProcessStateManager  PostProcessStateManager
     * @param sequenceProcessManager SequenceProcessManager
     * @param postProcessorThreadCallback  PostProcessThreadCallback
     */
    public PostProcessThread(@NonNull final Context context, @NonNull final PostProcessStateManager postProcessStateManager
            , @NonNull final PppSequenceProcessManager sequenceProcessManager, @NonNull final PostProcessorThreadCallback postProcessorThreadCallback) {
        mContext = context;
        mSiopBroadcastReceiver = new SiopBroadcastReceiver(context);
        mPostProcessStateManager = postProcessStateManager;
        mSequenceProcessManager = sequenceProcessManager;
        mPostProcessorThreadCallback = postProcessorThreadCallback;
        // Wraps the instance's own endThread; kept in a field so run and finalize share one
        // replaceable cleanup action.
        mEndThreadRunnable = () -> endThreadOf(this);
        // Binding runs on the constructing thread; if logging is enabled and the bind fails,
        // construction throws InvalidOperationException.
        bindService(context);
        // Both steps run on the constructing thread before the worker starts, so the recovery map
        // is complete by the time startThread hands it over.
        initRecoveryFilePathList();
        runWorkerLogic();
        this.setName(TAG);
    }

    public static void endThreadOf(PostProcessThread thread) {
        thread.endThread();
    }

    /**
     * Writes the stack's current sequence count into the request's extra bundle under
     * SEQUENCE_COUNT; the count is read at the moment of the call.
     */
    public static void setSequenceCountOn(PostProcessThread thread, PostProcessRequest postProcessRequest) {
        thread.setSequenceCount(postProcessRequest);
    }

    /**
     * Notify PostProcessorLoggingService of service binding to provide logging related to PPP
     *
     * @param context Context
     */
    private void bindService(@NonNull final Context context) {
        PLog.i(TAG, "bindService");
        mPostProcessNotificationManager.bindService(context);
        // The flag is captured once here; enabling logging later on the manager does not bind the
        // logging service for this instance.
        mEnablePppLogging = mSequenceProcessManager.isPppLoggingEnabled();
        if (mEnablePppLogging) {
            if (!context.bindService(new Intent(context, PostProcessorLoggingService.class), LOGGING_SERVICE_CONNECTION, Context.BIND_AUTO_CREATE)) {
                throw new InvalidOperationException("PostProcessor can't bind to PostProcessorLoggingService");
            }
        }
    }

    public static void logEndThreadAlreadyCalled() {
        logAlreadyEnded();
    }

    /**
     * End the invalid sequence
     * @param req {@link PostProcessRequest} The invalid request
     * @param outcome {@link PppSequenceProcessManager.SequenceOutcome} State of the sequence
     */
    private void endInvalidSequence(@NonNull final PostProcessRequest req, @NonNull final PppSequenceProcessManager.SequenceOutcome outcome) {
        // Handles a first request that validateRequest rejected, so startSequence was never called
        // for it. CANCELED drains the rest of the sequence's requests from the stack. ERROR forces
        // the stack's current sequence complete. Any other outcome is only logged, and every case
        // then ends the notification entry, finishes the sequence and sets GPPM to STOPPED.
        final int ppSequenceId = req.getPpSequenceId();
        final int dsMode = req.getDsMode();
        switch (outcome) {
            case CANCELED:
                PLog.i(TAG, "endInvalidSequence - image is already deleted(ppSequence id %d, dsMode %s)", ppSequenceId, DynamicShotMode.toString(dsMode));
                // Drained before resolveInvalidSequence, using the request's total minus current
                // process count to know how many requests to pull.
                removeRemainingRequests(req);
                mSequenceProcessManager.resolveInvalidSequence(req, outcome);
                break;
            case ERROR:
                PLog.e(TAG, "endInvalidSequence - detect error request(ppSequence id %d, dsMode %s, reason %s), when start Sequence", ppSequenceId, DynamicShotMode.toString(dsMode), req.getErrorReason());
                mSequenceProcessManager.resolveInvalidSequence(req, outcome);
                mSequenceStackLock.lock();
                try {
                    // The stack is guarded, so the forced completion happens under the lock even
                    // though the worker is its only caller here.
                    mSequenceStack.setForcedCurrentSequenceComplete();
                } finally {
                    mSequenceStackLock.unlock();
                }
                break;
            default:
                PLog.e(TAG, "endInvalidSequence - unexpected outcome %s(ppSequence id %d)", outcome, ppSequenceId);
                break;
        }
        // Runs for every outcome, including the unexpected default case.
        mPostProcessNotificationManager.endSequence(ppSequenceId);
        mSequenceProcessManager.finishSequence(req, outcome);
        GppmStateManager.updateStateTo(mContext, GppmStateManager.GppmState.STOPPED);
    }

    /**
     * End Sequence
     * Resolve and release the current sequence, and hide the notification when no sequence is left.
     * @param request current request
     * @param sequenceOutcome state of the sequence
     */
    private void endSequence(@Nullable final PostProcessRequest request, @Nullable final PppSequenceProcessManager.SequenceOutcome sequenceOutcome) {
        // With a null request, as when run gets no follow-up request, only the GPPM state is set
        // to STOPPED; the stack and notifications are left untouched.
        if (request != null) {
            // A request without an outcome is a precondition failure and throws
            // NullPointerException here, before any state changes.
            Objects.requireNonNull(sequenceOutcome, "outcome must be present when request is present");
            final int ppSequenceId = request.getPpSequenceId();
            final int dsMode = request.getDsMode();
            final int dsExtraInfo = request.getDsExtraInfo();
            mSequenceProcessManager.resolveSequence(request, sequenceOutcome);
            mPostProcessStateManager.endSequence();
            mSequenceStackLock.lock();
            try {
                // ERROR and INCOMPLETE_MERGE force the current sequence complete before release,
                // and ABORTED calls restoreAbortedSequence first. COMPLETED and other outcomes
                // release the current sequence as it stands.
                switch (sequenceOutcome) {
                    case ERROR:
                    case INCOMPLETE_MERGE:
                        mSequenceStack.setForcedCurrentSequenceComplete();
                        break;
                    case ABORTED:
                        mSequenceStack.restoreAbortedSequence();
                        break;
                    default:
                        break;
                }
                mSequenceStack.releaseCurrentSequence();

                // The notification entry ends only for ERROR, INCOMPLETE_MERGE and COMPLETED; an
                // ABORTED sequence keeps its entry.
                switch (sequenceOutcome) {
                    case ERROR:
                    case INCOMPLETE_MERGE:
                    case COMPLETED:
                        mPostProcessNotificationManager.endSequence(ppSequenceId);
                        break;
                    default:
                        break;
                }

                // Checked after release while the lock is still held, so no producer can add a
                // request between the check and the hide/callback.
                if (mSequenceStack.isEmpty()) {
                    mPostProcessNotificationManager.hideNotification();
                    mPostProcessorThreadCallback.onSequenceStackEmpty();
                }
            } finally {
                mSequenceStackLock.unlock();
            }
            // finishSequence runs after the lock is released, so it does not hold up producers
            // adding requests.
            mSequenceProcessManager.finishSequence(request, sequenceOutcome);
            PLog.i(TAG, "endSequence - sequence(id %d, dsMode 0x%X, dsExtraInfo 0x%X, sequenceOutcome %s)", ppSequenceId, dsMode, dsExtraInfo, sequenceOutcome);
        }
        GppmStateManager.updateStateTo(mContext, GppmStateManager.GppmState.STOPPED);
    }

    /**
     * Cleanup order: stop overheat broadcasts, tell the callback, clear the id, delete the id
     * file, then unbind the services.
     */
    private void endThread() {
        PLog.i(TAG, "endThread - thread id(%d)", mThreadId);
        mSiopBroadcastReceiver.unregisterReceiver();
        mPostProcessorThreadCallback.onThreadEnded();
        mThreadId = 0;
        try {
            // Any exception from the delete, including when initThread never set the path, is only
            // logged, so unbinding still runs.
            FileUtils.deleteFiles(mThreadIdFilePath);
        } catch (Exception e) {
            PLog.w(TAG, "endThread - deleteFiles failed (%s)", e.toString());
        }
        unbindService(mContext);
    }

    /**
     * Get process request
     * Based on sequence, fetch process request from {@link #mSequenceStack}
     *
     * @return next {@link PostProcessRequest}, or null if there is none
     */
    @Nullable
    private PostProcessRequest getRequest() {
        // Polls under the lock and runs ImageInfoConsumer on the request only when one was
        // returned; a null result passes through unchanged.
        mSequenceStackLock.lock();
        try {
            PostProcessRequest request = mSequenceStack.pollProcessRequest();
            Optional.ofNullable(request).ifPresent(new ImageInfoConsumer(this, 2));
            return request;
        } finally {
            mSequenceStackLock.unlock();
        }
    }

    private void initRecoveryFilePathList() {
        PLog.i(TAG, "initRecoveryFilePathList E");
        // Each recovery directory maps to the file list RecoveryProcessManager reports for it; a
        // directory listed twice keeps the last list.
        for (Path recoveryPath : RecoveryProcessManager.getRecoveryDirPathList()) {
            mRecoveryPathMap.put(recoveryPath, RecoveryProcessManager.getRecoveryFilePathList(mContext, recoveryPath));
        }
        PLog.i(TAG, "initRecoveryFilePathList X");
    }

    private void initThread() {
        // Runs on the worker thread at the start of run, so myTid below is the worker's own id.
        try {
            Path directoryPath = FileUtils.SECURE_VENDOR_PPP_TID_DIRECTORY_PATH;
            if (!Files.exists(directoryPath)) {
                PLog.i(TAG, "initThread - skipped, VENDOR_PPP_TID_DIRECTORY does not exist.");
                return;
            }
            // The directory is cleared first, then a marker file named after the tid is created;
            // for tid 12345 the file is PPP_12345. Locale.UK keeps the digits in plain ASCII form.
            FileUtils.deleteDirectory(directoryPath, true);
            mThreadId = android.os.Process.myTid();
            mThreadIdFilePath = directoryPath.resolve(String.format(Locale.UK, "PPP_%d", mThreadId));
            FileUtils.createFile(mThreadIdFilePath);
        } catch (Exception e) {
            // Any failure only ends initialisation early; the thread still goes on to startThread
            // and the run loop.
            PLog.w(TAG, "initThread - failed (%s)", e.toString());
            return;
        }
        PLog.i(TAG, "initThread - thread id(%d), user id(%d)", mThreadId, SemWrapper.semGetMyUserId());
    }

    private void setSequenceCount(PostProcessRequest postProcessRequest) {
        postProcessRequest.getExtraBundle().put(ExtraBundle.SEQUENCE_COUNT, mSequenceStack.getSequenceCount());
    }

    private static void logAlreadyEnded() {
        PLog.i(TAG, "EndThread has already been called.");
    }

    /**
     * Wait for the pending request creation and store the latest overheat level in the request
     * @param request Request
     */
    private void prepareNextProcessing(@NonNull final PostProcessRequest request) {
        // Waiting first lets a request still being built finish before the sequence manager runs
        // this one; the overheat level is stored after the wait so it is as fresh as possible.
        waitNextRequestCreationWithTimeout();
        request.getExtraBundle().put(ExtraBundle.OVER_HEAT_LEVEL, mSiopBroadcastReceiver.getLatestOverHeatLevel());
    }

    /**
     * Returns null while the sequence has more requests to process, or the outcome that ends the
     * sequence.
     */
    @Nullable
    private PppSequenceProcessManager.SequenceOutcome processRequest(@NonNull final PostProcessRequest nextRequest) {
        prepareNextProcessing(nextRequest);
        final PppSequenceProcessManager.SequenceOutcome sequenceResult = mSequenceProcessManager.processRequest(nextRequest);
        // On ERROR the sequence's remaining requests are pulled from the stack and released here,
        // before run calls endSequence.
        if (sequenceResult == PppSequenceProcessManager.SequenceOutcome.ERROR) {
            removeRemainingRequests(nextRequest);
        }
        return sequenceResult;
    }

    /**
     * When the current sequence ends early (error or cancel)
     * Remove remaining requests on the same sequence
     * @param currentRequest request currently processing
     */
    private void removeRemainingRequests(@NonNull final PostProcessRequest currentRequest) {
        PostProcessRequest flushRequest;
        // An error request marks the end of its sequence, so there is nothing left to drain.
        if (currentRequest.isErrorRequest()) {
            PLog.e(TAG, "removeRemainingRequests - exception during processing error request(ppSequence id %d)", currentRequest.getPpSequenceId());
            return;
        }
        // Counts the requests still expected for this sequence; for a total of 5 with current
        // count 2, three more requests are pulled and released.
        int abortCount = currentRequest.getTotalProcessCount() - currentRequest.getCurrentProcessCount();
        for (int leftRequestCount = 0; leftRequestCount < abortCount; leftRequestCount++) {
            PLog.e(TAG, "removeRemainingRequests - leftRequestCount = %d/%d", leftRequestCount, abortCount);
            // Blocks until each expected request arrives; returns null only when exit was
            // requested while the stack was empty.
            flushRequest = waitAndGetRequest();
            if (flushRequest == null) {
                PLog.e(TAG, "removeRemainingRequests - abnormal case : flushRequest is null");
                return;
            }
            flushRequest.releaseData();
            // An error request among the drained ones ends the drain early, since its sequence is
            // already over.
            if (flushRequest.isErrorRequest()) {
                PLog.e(TAG, "removeRemainingRequests - detect error request(ppSequence id %d, dsMode %s, reason %s) during internal error", currentRequest.getPpSequenceId(), DynamicShotMode.toString(currentRequest.getDsMode()), currentRequest.getErrorReason());
                return;
            }
        }
    }

    private void runWorkerLogic() {
        PLog.i(TAG, "runWorkerLogic E");
        // Both worker logics run synchronously on the constructing thread; the temp-file cleanup
        // gets the current time as its reference point.
        new RecoveryDraftImageLegacyWorker.Logic(mContext).doWork();
        new RemoveProcessTempFileWorker.Logic(mContext, System.currentTimeMillis()).doWork();
        PLog.i(TAG, "runWorkerLogic X");
    }

    /**
     * Send a PPP-related logging message via the {@link PostProcessorLoggingService}.
     *
     * @param what   Message code to identify the message
     * @param arg1   Argument1
     * @param arg2   Argument2
     * @param object Argument object
     */
    public static void sendLoggingMessage(final int what, final int arg1, final int arg2, Object object) {
        // Static, so any caller can log through the shared connection without a thread instance.
        PostProcessThread.LOGGING_SERVICE_CONNECTION.sendMessage(what, arg1, arg2, object);
    }

    private void startSequence(@NonNull final PostProcessRequest request) {
        // Order matters: the notification and state manager switch to processing first, the DVFS
        // boost and GPPM STARTED follow, and prepareSequence runs last, right before the first
        // processRequest.
        final int ppSequenceId = request.getPpSequenceId();
        PLog.i(TAG, "startSequence - sequence(id %d, dsMode %s, dsExtraInfo %s)", ppSequenceId, DynamicShotMode.toString(request.getDsMode()), DynamicShotExtraInfo.fromBitmask(request.getDsExtraInfo()).toString());
        mPostProcessNotificationManager.startSequence(ppSequenceId);
        mPostProcessStateManager.processSequence();
        DvfsApmPolicy dvfsApmPolicy = (DvfsApmPolicy) AdaptivePerformanceManager.getInstance().getPolicy(DvfsApmPolicy.class);
        // The boost is skipped when no DvfsApmPolicy is registered with the
        // AdaptivePerformanceManager.
        if (dvfsApmPolicy != null) {
            dvfsApmPolicy.boostForRequest(request, mSiopBroadcastReceiver.getLatestOverHeatLevel());
        }
        GppmStateManager.updateStateTo(mContext, GppmStateManager.GppmState.STARTED);
        mSequenceProcessManager.prepareSequence(request);
    }

    /**
     * Start thread triggered procedure.
     */
    private void startThread() {
        // Runs on the worker thread; the callback receives a read-only view of the map before it
        // is cleared.
        mPostProcessorThreadCallback.onThreadStarted(Collections.unmodifiableMap(mRecoveryPathMap));
        mRecoveryPathMap.clear();
        // Registering here lets startSequence and prepareNextProcessing read the latest overheat
        // level; endThread unregisters it.
        mSiopBroadcastReceiver.registerReceiver();
    }

    /**
     * Notify PostProcessorLoggingService of service unbinding to provide logging related to PPP
     *
     * @param context Context
     */
    private void unbindService(@NonNull final Context context) {
        PLog.i(TAG, "unbindService");
        mPostProcessNotificationManager.unBindService(context);
        // Mirrors bindService: the logging connection is unbound only when it was bound.
        if (mEnablePppLogging) {
            context.unbindService(LOGGING_SERVICE_CONNECTION);
        }
    }

    private void updateGppmStateToReady() {
        // The READY update writes into outState, and its sec_mp_id value picks the sequence to
        // move to the end of the stack.
        Bundle outState = new Bundle();
        GppmStateManager.updateStateTo(mContext, GppmStateManager.GppmState.READY, outState);
        String secMpId = outState.getString("sec_mp_id");
        if (secMpId == null) {
            DBLog.w(TAG, "updateGppmStateToReady - sec_mp_id is null");
            return;
        }

        // A negative id means no sequence matches this sec_mp_id, so the stack order is left
        // unchanged.
        int ppSequenceId = mSequenceProcessManager.getPpSequenceIdFromSecMpId(secMpId);
        if (ppSequenceId < 0) {
            DBLog.w(TAG, "updateGppmStateToReady - not found sequence id from " + secMpId);
            return;
        }

        DBLog.i(TAG, "updateGppmStateToReady - ppSequenceId : " + ppSequenceId + ", secMpId : " + secMpId);
        mSequenceStackLock.lock();
        try {
            // Runs before getRequest in waitAndGetFirstRequest, so the reorder changes which
            // sequence is polled next.
            mSequenceStack.moveSequenceToLast(ppSequenceId);
        } finally {
            mSequenceStackLock.unlock();
        }
    }

    /**
     * Returns null when the request may be processed, or the outcome that ends its sequence;
     * isFirstRequest tells the manager whether this request opens the sequence.
     */
    @Nullable
    private PppSequenceProcessManager.SequenceOutcome validateRequest(@NonNull final PostProcessRequest request, final boolean isFirstRequest) {
        return mSequenceProcessManager.validateRequest(request, isFirstRequest);
    }

    /**
     * Returns the first request of the next sequence, or null once exit is requested on an empty
     * stack. The lock is released between waitRequest and getRequest, so the foreground service
     * and GPPM READY steps run without blocking producers.
     */
    @Nullable
    private PostProcessRequest waitAndGetFirstRequest() {
        if (waitRequest()) {
            mPostProcessNotificationManager.prepareForegroundService();
            updateGppmStateToReady();
            return getRequest();
        } else {
            return null;
        }
    }

    @Nullable
    private PostProcessRequest waitAndGetRequest() {
        // Used for the follow-up requests of a sequence, which are never held as pending. The exit
        // check comes before each wait, so an exit request with nothing to poll returns null. The
        // loop polls again after every wake-up, which covers spurious wakeups, and interrupts do
        // not end the wait.
        mSequenceStackLock.lock();
        try {
            PostProcessRequest postProcessRequest;
            while ((postProcessRequest = mSequenceStack.pollProcessRequest()) == null) {
                if (mPostProcessStateManager.checkExitRequested()) {
                    return null;
                }
                PLog.w(TAG, "waitAndGetRequest - await");
                mSequenceStackCondition.awaitUninterruptibly();
            }
            return postProcessRequest;
        } finally {
            mSequenceStackLock.unlock();
        }
    }

    /**
     * Wait until the request being created is done, at most
     * {@link #CREATE_PPP_REQUEST_LATCH_WAIT_TIMEOUT_MILLIS} ms
     */
    private void waitNextRequestCreationWithTimeout() {
        try {
            // The latch is read once; an interrupt or timeout is only logged, and the caller
            // continues without the request that was being built.
            if (!mCreatePostProcessRequestLatch.await(CREATE_PPP_REQUEST_LATCH_WAIT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                PLog.w("CameraPerformance", "waitNextRequestCreationWithTimeout - can't wait for creating Post Process Request is done for %d ms", CREATE_PPP_REQUEST_LATCH_WAIT_TIMEOUT_MILLIS);
            }
        } catch (InterruptedException e) {
            PLog.w("CameraPerformance", "waitNextRequestCreationWithTimeout - interrupted while waiting Create PostProcessRequest latch.");
        }
    }

    /**
     * Returns true when the stack's head request may start, and false only when the stack is empty
     * and exit was requested. A head that is a pending request is held while pending requests are
     * enabled and no exit was requested. The notification is hidden while it waits.
     */
    private boolean waitRequest() {
        mSequenceStackLock.lock();
        try {
            while (true) {
                if (!mSequenceStack.isEmpty()) {
                    final PostProcessRequest nextRequest = mSequenceStack.peekProcessRequest();
                    Objects.requireNonNull(nextRequest);
                    final int dsMode = nextRequest.getDsMode();
                    final int dsExtraInfo = nextRequest.getDsExtraInfo();
                    // Because an exit request lifts the hold, a pending head is released for
                    // processing instead of blocking shutdown.
                    if (mSequenceStack.isPendingRequestEnabled() && (!mPostProcessStateManager.isExitRequested())
                            && DynamicShotUtils.isPendingRequest(dsMode, dsExtraInfo)) {
                        mPostProcessNotificationManager.hideNotification();
                        PLog.i(TAG, "waitRequest await : pendingRequest(%s)", DynamicShotMode.toString(dsMode));
                        mSequenceStackCondition.awaitUninterruptibly();
                    } else {
                        return true;
                    }
                } else {
                    // Exit is checked only when the stack is empty, so requests already queued are
                    // still handled before the loop stops.
                    if (mPostProcessStateManager.checkExitRequested()) {
                        return false;
                    }
                    PLog.w(TAG, "waitRequest - await, stack is empty");
                    mSequenceStackCondition.awaitUninterruptibly();
                }
            }
        } finally {
            mSequenceStackLock.unlock();
        }
    }

    /**
     * Abort the current sequence
     * @param cancelAction action applied to a request of the last aborted sequence
     */
    public void abortCurrentSequence(Consumer<PostProcessRequest> cancelAction) {
        // Looks up a request from the last aborted sequence under the lock and runs cancelAction
        // on it while the lock is held; nothing runs when there is no such request.
        mSequenceStackLock.lock();
        try {
            PostProcessRequest abortedSequenceRequest = mSequenceStack.getRequestInLastAbortSequence();
            if (abortedSequenceRequest != null) {
                PLog.i(TAG, "abortCurrentSequence");
                cancelAction.accept(abortedSequenceRequest);
            } else {
                PLog.i(TAG, "abortCurrentSequence is skipped");
            }
        } finally {
            mSequenceStackLock.unlock();
        }
    }

    /**
     * Add request to Sequence Stack and send signal
     * @param postProcessRequest Request for PPP
     */
    public void addPostProcessRequestAndNotify(@NonNull final PostProcessRequest postProcessRequest) {
        mSequenceStackLock.lock();
        try {
            // The pending flag is computed from the request's mode bits and decides whether
            // waitRequest may hold this request's sequence.
            final boolean isPendingRequest = DynamicShotUtils.isPendingRequest(postProcessRequest.getDsMode(), postProcessRequest.getDsExtraInfo());
            mSequenceStack.addProcessRequest(postProcessRequest, isPendingRequest);
            // Only the sequence's first request, with current count 1, registers the sequence with
            // the notification manager, so later requests don't add duplicates.
            if (postProcessRequest.getCurrentProcessCount() == 1) {
                mPostProcessNotificationManager.addSequence(postProcessRequest.getPpSequenceId(), isPendingRequest);
            }
            // signal is enough because only the worker thread waits on this condition.
            mSequenceStackCondition.signal();
        } finally {
            mSequenceStackLock.unlock();
        }
    }

    public PostProcessRequest asPostProcessFileRequest(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key, @NonNull ProcessRequest<ImageFile> processRequest, @NonNull DirectBufferPool directBufferPool) {
        // The latch is published before building starts and counted down in finally, so a waiting
        // worker is released even if building throws.
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            mCreatePostProcessRequestLatch = latch;
            return PostProcessRequest.asPostProcessFileRequest(key, processRequest, directBufferPool);
        } finally {
            latch.countDown();
        }
    }

    public PostProcessRequest asPostProcessRequest(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key, @NonNull ProcessRequest<ImageBuffer> processRequest, @NonNull DirectBufferPool inputBufferPool, @NonNull DirectBufferPool outputBufferPool) {
        // Same latch handshake as asPostProcessFileRequest; this variant also passes the app files
        // directory to the request.
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            mCreatePostProcessRequestLatch = latch;
            return PostProcessRequest.asPostProcessRequest(key, processRequest, inputBufferPool, outputBufferPool, mContext.getFilesDir());
        } finally {
            latch.countDown();
        }
    }

    public void enablePendingRequest(final boolean isEnable) {
        PLog.i(TAG, "enablePendingRequest - " + isEnable);
        mSequenceStackLock.lock();
        try {
            mSequenceStack.enablePendingRequest(isEnable);
            // Wakes the worker so waitRequest rechecks whether a held pending head may now start.
            mSequenceStackCondition.signal();
        } finally {
            mSequenceStackLock.unlock();
        }
    }

    @Override
    public void finalize() {
        PLog.i(TAG, "finalize");
        mEndThreadRunnable.run();
    }

    public int getThreadId() {
        return mThreadId;
    }

    public boolean isPendingRequestEnabled() {
        // Read under the lock, like every other access to the stack's pending flag.
        mSequenceStackLock.lock();
        try {
            return mSequenceStack.isPendingRequestEnabled();
        } finally {
            mSequenceStackLock.unlock();
        }
    }

    public void requestExit() {
        PLog.i(TAG, "requestExit");
        // The exit flag is set before the signal, so waiters woken by signalAll see it when they
        // recheck and return.
        mPostProcessStateManager.exit();
        mSequenceStackLock.lock();
        try {
            mSequenceStackCondition.signalAll();
        } finally {
            mSequenceStackLock.unlock();
        }
    }

    @Override
    public void run() {
        // initThread must run first so the thread id and its marker file exist before the callback
        // is told the thread has started.
        initThread();
        startThread();
        while (true) {
            PostProcessRequest request = waitAndGetFirstRequest();
            // A null first request means exit was requested on an empty stack, which ends the
            // loop.
            if (request == null) {
                break;
            }
            PppSequenceProcessManager.SequenceOutcome sequenceOutcome = validateRequest(request, true);
            // An outcome on the first request ends the sequence without startSequence or any
            // processing.
            if (sequenceOutcome != null) {
                endInvalidSequence(request, sequenceOutcome);
            } else {
                startSequence(request);
                while (true) {
                    // The loop handles one request per pass. A null result fetches and validates
                    // the next request of the same sequence and loops again if it is valid. Any
                    // outcome, from processing or validation, ends the sequence below.
                    PppSequenceProcessManager.SequenceOutcome result = processRequest(request);
                    if (result == null) {
                        request = waitAndGetRequest();
                        if (request == null) {
                            // This path calls endSequence with a null request and a null result,
                            // which only sets GPPM to STOPPED.
                            PLog.e(TAG, "PostProcessThread - abnormal case : request is null");
                        } else {
                            result = validateRequest(request, false);
                            if (result == null) {
                                continue;
                            }
                        }
                    }
                    endSequence(request, result);
                    break;
                }
            }
        }
        // Runs endThread once, then swaps the runnable so a later finalize only logs.
        mEndThreadRunnable.run();
        mEndThreadRunnable = PostProcessThread::logEndThreadAlreadyCalled;
        PLog.w(TAG, "exit thread");
    }
}
