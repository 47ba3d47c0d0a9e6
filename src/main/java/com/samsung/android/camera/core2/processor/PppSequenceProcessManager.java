/*
 * Tracks post-processing sequences, keyed by ppSequenceId, from their first request to their final
 * outcome. Each request runs through the injected executor, and the result or exception becomes a
 * SequenceOutcome. validateRequest yields only ERROR or CANCELED, which resolveInvalidSequence
 * settles. processRequest yields COMPLETED, INCOMPLETE_MERGE, ERROR or ABORTED, which
 * resolveSequence settles by removing the id from the activated or pending counts, running the
 * sequence closer, informing the post-saving group and deinitializing the node chain. The key,
 * dsMode and dsExtraInfo of the last prepared request are kept so that prepareSequence can force a
 * node chain rebuild when they change.
 */
package com.samsung.android.camera.core2.processor;

import android.app.ActivityManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.exception.AbortProcessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.nodeController.state.NodeControllerStateManager;
import com.samsung.android.camera.core2.processor.postSaving.PostSavingStateManagerGroup;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.util.RecoveryJsonDataWriter;
import com.samsung.android.camera.core2.processor.MotionPhotoManager;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.stream.IntStream;

class PppSequenceProcessManager {
    private static final String TAG = "PppSequenceProcessManager";

    private final ActivityManager activityManager;
    private final NodeControllerStateManager nodeControllerStateManager;
    private final PostSavingStateManagerGroup postSavingStateManagerGroup;
    /**
     * Called by executeRequest with the request's own node chain key; its result is checked by
     * prepareResult before anything else uses it.
     */
    private final BiFunction<NodeChain.Key<ImageBuffer, ImageBuffer>, ProcessRequest<ImageBuffer>, ProcessResult<ImageBuffer>> requestExecutor;

    /**
     * Receives a ppSequenceId whenever the post-saving group's runComplete returns true in
     * deliverResult.
     */
    private final Consumer<Integer> draftSkipRequester;
    /**
     * Run once by every terminal path (abort, cancel, complete, error and first-request error),
     * right after the id is removed from sequenceIdSet.
     */
    private final Runnable sequenceCloser;

    /**
     * Stays null until setProcessorCallback is called; the notify methods then only log a warning
     * instead of failing.
     */
    private ProcessCallback processorCallback;
    private ProcessorStatusCallback processorStatusCallback;

    /**
     * Holds ids split into activated and pending sets by DynamicShotUtils.isPendingRequest on the
     * sequence's dsMode and dsExtraInfo.
     */
    private final SequenceIdSet sequenceIdSet = new SequenceIdSet();
    private final ProcessRequestCollectionTracker processRequestCollectionTracker = new ProcessRequestCollectionTracker();
    private final ProcessCallbackSequencer processCallbackSequencer = new ProcessCallbackSequencer();

    /**
     * Fixed at construction, so changing the debug settings later has no effect on this instance.
     */
    private final boolean enablePppLogging;
    /**
     * These three fields record the last request that prepareSequence saw. isDifferentRequestInfo
     * compares against them, and clearPreviousRequestInfo resets them to null, 0 and 0.
     */
    private NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey = null;
    private int nodeChainDsExtraInfo = 0;
    private int nodeChainDsMode = 0;

    /**
     * ERROR and CANCELED can come from validateRequest; COMPLETED, INCOMPLETE_MERGE, ERROR and
     * ABORTED can come from processRequest.
     */
    public enum SequenceOutcome {
        COMPLETED, INCOMPLETE_MERGE, ERROR, ABORTED, CANCELED
    }

    public PppSequenceProcessManager(@NonNull ActivityManager activityManager,
                                     @NonNull NodeControllerStateManager nodeControllerStateManager,
                                     @NonNull PostSavingStateManagerGroup postSavingStateManagerGroup,
                                     @NonNull BiFunction<NodeChain.Key<ImageBuffer, ImageBuffer>, ProcessRequest<ImageBuffer>, ProcessResult<ImageBuffer>> requestExecutor,
                                     @NonNull Consumer<Integer> draftSkipRequester,
                                     @NonNull Runnable sequenceCloser) {
        this.activityManager = activityManager;
        this.nodeControllerStateManager = nodeControllerStateManager;
        this.postSavingStateManagerGroup = postSavingStateManagerGroup;
        this.requestExecutor = requestExecutor;
        this.draftSkipRequester = draftSkipRequester;
        this.sequenceCloser = sequenceCloser;

        // PPP logging is on only when both debug mode and the PPP logging flag are enabled.
        this.enablePppLogging = DebugUtils.isDebugModeEnabled() && DebugUtils.isPppLoggingEnabled();
    }

    /**
     * Once the node chain is no longer initialized, the saved request info no longer describes a
     * live chain, so it is dropped. Only ERROR and ABORTED lead to onProcessError; the other
     * outcomes end silently here.
     */
    public void finishSequence(@NonNull PostProcessRequest request, @NonNull SequenceOutcome sequenceOutcome) {
        PLog.i(TAG, "finishSequence(ppSequence id %d) - sequenceOutcome %s", request.getPpSequenceId(), sequenceOutcome);

        if (!nodeControllerStateManager.hasInitializedNodeChain()) {
            clearPreviousRequestInfo();
        }

        switch (sequenceOutcome) {
            case ERROR:
            case ABORTED:
                notifyProcessError(request.getPpSequenceId());
                break;
            case COMPLETED:
            case INCOMPLETE_MERGE:
            case CANCELED:
                break;
        }
    }

    public int getActivatedSequenceStackedCount() {
        return sequenceIdSet.getActivatedSequenceStackedCount();
    }

    public int getPendingSequenceStackedCount() {
        return sequenceIdSet.getPendingSequenceStackedCount();
    }

    public int getPpSequenceIdFromSecMpId(@NonNull String secMpId) {
        return this.postSavingStateManagerGroup.getPpSequenceIdFromSecMpId(secMpId);
    }

    public boolean isPppLoggingEnabled() {
        return this.enablePppLogging;
    }

    public boolean isSequenceRegistered(int ppSequenceId) {
        return this.postSavingStateManagerGroup.isSequenceRegistered(ppSequenceId);
    }

    /**
     * ppSequenceId is read from the main saving info's common info. deliverResult also passes this
     * method as the draft-saved hook to runComplete.
     */
    public void notifyDraftImageSaved(SavingInfoContainer container) {
        List<SavingInfoContainer.SavingInfo> savingInfos = Collections.unmodifiableList(container.savingInfos);
        int ppSequenceId = SavingInfoContainer.CommonInfo.getPpSequenceId(container.getMainSavingInfo().commonInfo);

        PLog.i(TAG, "notifyDraftImageSaved(ppSequence id %d)", ppSequenceId);
        Uri[] secMpUris = new Uri[savingInfos.size()];
        File[] savedFiles = new File[savingInfos.size()];
        // Both arrays are filled by index, so secMpUris[i] and savedFiles[i] always describe the
        // same saving info.
        IntStream.range(0, savingInfos.size()).forEach(idx -> {
            secMpUris[idx] = savingInfos.get(idx).secMpUri;
            savedFiles[idx] = savingInfos.get(idx).file;
        });

        processCallbackSequencer.forwardCallbackByDraftImageSaved(ppSequenceId, secMpUris, savedFiles, processorCallback);
    }

    public void notifyDraftImageSkipped(int ppSequenceId) {
        PLog.i(TAG, "notifyDraftImageSkipped(ppSequence id %d)", ppSequenceId);
        processCallbackSequencer.forwardCallbackByDraftImageSkipped(ppSequenceId, processorCallback);
    }

    /**
     * The node chain is forced down before initialize when a node chain is live and the request's
     * key, dsMode or dsExtraInfo differ from the last one. For example, a previous dsMode of 1 and
     * a new dsMode of 2 give deinitialize(true). When they match, initialize is still called and
     * only the counts are logged.
     */
    public void prepareSequence(@NonNull PostProcessRequest request) {
        int ppSequenceId = request.getPpSequenceId();

        if (nodeControllerStateManager.hasInitializedNodeChain() && isDifferentRequestInfo(request)) {
            PLog.i(TAG, "prepareSequence(ppSequence id %d) - deinitializing nodeChain, request info is different, " +
                    "activatedSequenceCount(%d), pendingSequenceCount(%d)",
                    ppSequenceId, getActivatedSequenceStackedCount(), getPendingSequenceStackedCount());
            nodeControllerStateManager.deinitialize(true);
        } else {
            logSequenceCount("prepareSequence", ppSequenceId);
        }
        // The new request's info is recorded before initialize, so the next prepareSequence
        // compares against this request.
        savePreviousRequestInfo(request.getNodeChainKey(), request.getDsExtraInfo(), request.getDsMode());

        ExtraBundle extraBundle = request.getExtraBundle();
        // The retry count is written to the recovery file as count plus one and then removed from
        // the bundle. A later prepareSequence on the same bundle therefore does not write it
        // again.
        if (extraBundle.get(ExtraBundle.RECOVERY_TRY_COUNT) != null) {
            updateRecoveryTryCountToRecoveryFile(request, extraBundle);
            extraBundle.remove(ExtraBundle.RECOVERY_TRY_COUNT);
        }

        // The background-restriction flag is placed in the request's extra bundle before
        // initialize receives the request.
        extraBundle.put(ExtraBundle.IS_BACKGROUND_RESTRICTED, activityManager.isBackgroundRestricted());
        nodeControllerStateManager.initialize(request);
    }

    /**
     * Returns null for an intermediate step of a multi-step sequence that is neither finished nor
     * failed. Only RuntimeExceptions are mapped to outcomes; handleException rethrows any type it
     * does not recognize.
     */
    @Nullable
    public SequenceOutcome processRequest(@NonNull PostProcessRequest request) {
        ProcessResult<ImageBuffer> processResult;

        try {
            PLog.i("CameraPerformance", "Capture - PostProcessor Process(ppSequenceId %d, processCount %d/%d, dsMode %s) : Start[%d]",
                request.getPpSequenceId(), request.getCurrentProcessCount(), request.getTotalProcessCount(),
                DynamicShotMode.toString(request.getDsMode()), System.currentTimeMillis());
            // prepareResult can throw IllegalArgumentException. That lands in handleException and
            // becomes ERROR, just like an executor failure.
            processResult = prepareResult(executeRequest(request), request);
            PLog.i("CameraPerformance", "Capture - PostProcessor Process : End[%d]", System.currentTimeMillis());
        } catch (RuntimeException e) {
            return handleException(e, request);
        } finally {
            // The request's data is released on every path, including a rethrown exception. This
            // is why prepareResult copies a result buffer that is the same object as the request
            // buffer.
            request.releaseData();
        }

        return handleResult(processResult, request);
    }

    /**
     * The sequence is counted before its draft post-saving state is created. If the node
     * controller has no draft recovery accessor, requireNonNull throws NullPointerException.
     */
    public void registerRecoverySequence(int ppSequenceId, int dsMode, int dsExtraInfo, @NonNull SavingInfoContainer container) {
        addSequence("registerRecoverySequence", ppSequenceId, dsMode, dsExtraInfo);
        this.postSavingStateManagerGroup.createDraftPostSavingState(ppSequenceId, container,
                Objects.requireNonNull(nodeControllerStateManager.getDraftRecoveryNodeChainAccessor()));
    }

    public void release() {
        clearPreviousRequestInfo();
    }

    /**
     * Handles only the two outcomes validateRequest can produce. ERROR does not deinitialize the
     * node chain, unlike errorSequence. CANCELED releases the request data and bundle before
     * cancelling, because processRequest, which would release the data, never runs for it.
     */
    public void resolveInvalidSequence(@NonNull PostProcessRequest request, @NonNull SequenceOutcome sequenceOutcome) {
        int ppSequenceId = request.getPpSequenceId();
        int dsMode = request.getDsMode();
        int dsExtraInfo = request.getDsExtraInfo();

        switch (sequenceOutcome) {
            case ERROR:
                errorSequenceOnFirstRequest(ppSequenceId, dsMode, dsExtraInfo);
                break;
            case CANCELED:
                request.releaseData();
                request.getExtraBundle().release();
                cancelSequence(ppSequenceId, dsMode, dsExtraInfo);
                break;
            case COMPLETED:
            case INCOMPLETE_MERGE:
            case ABORTED:
            default:
                PLog.e(TAG, "resolveInvalidSequence(ppSequence id %d) - unexpected outcome %s", ppSequenceId,
                        sequenceOutcome);
                break;
        }
    }

    /**
     * COMPLETED, INCOMPLETE_MERGE and ERROR fall through to the bundle release below. ABORTED and
     * CANCELED return early and leave the bundle unreleased.
     */
    public void resolveSequence(@NonNull PostProcessRequest request, @NonNull SequenceOutcome sequenceOutcome) {
        int ppSequenceId = request.getPpSequenceId();
        int dsMode = request.getDsMode();
        int dsExtraInfo = request.getDsExtraInfo();

        switch (sequenceOutcome) {
            case COMPLETED:
            case INCOMPLETE_MERGE:
                completeSequence(ppSequenceId, dsMode, dsExtraInfo);
                break;
            case ERROR:
                errorSequence(ppSequenceId, dsMode, dsExtraInfo);
                break;
            case ABORTED:
                abortSequence(ppSequenceId, dsMode, dsExtraInfo);
                return;
            case CANCELED:
                PLog.e(TAG, "resolveSequence(ppSequence id %d) - CANCELED reached resolveSequence (should be settled in resolveInvalidSequence)",
                        ppSequenceId);
                return;
        }

        request.getExtraBundle().release();
    }

    public void setProcessorCallback(@NonNull ProcessCallback processorCallback) {
        this.processorCallback = processorCallback;
    }

    public void setProcessorStatusCallback(@NonNull ProcessorStatusCallback processorStatusCallback) {
        this.processorStatusCallback = processorStatusCallback;
    }

    /**
     * Every request is tracked, but registration happens only while the post-saving group does not
     * yet know the id. Later requests of the same sequence therefore register once.
     */
    public void trackAndRegisterSequence(@NonNull ProcessRequest<ImageBuffer> request) {
        trackSequence(request);
        if (!isSequenceRegistered(request.getPpSequenceId())) {
            registerSequence(request.getPpSequenceId(), request.getDsMode(), request.getDsExtraInfo(),
                    request.getExtraBundle());
        }
    }

    /**
     * An error request is fatal when it is the first request or when its dsMode lacks
     * incomplete-merge support. For example, an error request on step 2 of 3 in an
     * incomplete-merge mode returns null and goes on to processRequest, where handleResult may
     * turn it into INCOMPLETE_MERGE. The delete status is checked only on the first request, and
     * only after the error check has passed.
     */
    @Nullable
    public SequenceOutcome validateRequest(@NonNull PostProcessRequest request, boolean isFirstRequest) {
        if (request.isErrorRequest() && (isFirstRequest ||
                !NodeChainKeyContainer.isSupportIncompleteMerge(request.getDsMode()))) {
            return logSequenceOutcome(SequenceOutcome.ERROR, request,
                    isFirstRequest ? "error occurred on first request" :
                            "errorRequest and not incomplete merge case.");
        }

        if (isFirstRequest && this.postSavingStateManagerGroup.checkAndUpdateDeleteStatus(request.getPpSequenceId())) {
            return logSequenceOutcome(SequenceOutcome.CANCELED, request, "cancel occurred on first request");
        }

        return null;
    }

    /**
     * An abort always forces the node chain down with deinitialize(true).
     */
    private void abortSequence(int ppSequenceId, int dsMode, int dsExtraInfo) {
        removeSequence("abortSequence", ppSequenceId, dsMode, dsExtraInfo);
        sequenceCloser.run();

        nodeControllerStateManager.deinitialize(true);
    }

    /**
     * Returns false and skips the log and count notification when the id is already in the chosen
     * set.
     */
    private boolean addSequence(@NonNull String fromMethod, int ppSequenceId, int dsMode, int dsExtraInfo) {
        if (sequenceIdSet.add(ppSequenceId, DynamicShotUtils.isPendingRequest(dsMode, dsExtraInfo))) {
            logSequenceCount(fromMethod, ppSequenceId);
            notifySequenceCountChanged();
            return true;
        }

        return false;
    }

    /**
     * Cancelling leaves the node chain as it is and hands the id to the post-saving group's
     * runCancel with a null second argument.
     */
    private void cancelSequence(int ppSequenceId, int dsMode, int dsExtraInfo) {
        removeSequence("cancelSequence", ppSequenceId, dsMode, dsExtraInfo);
        sequenceCloser.run();
        this.postSavingStateManagerGroup.runCancel(ppSequenceId, null);
    }

    private void clearPreviousRequestInfo() {
        savePreviousRequestInfo(null, 0, 0);
    }

    /**
     * Normal completion deinitializes the node chain with false, unlike the forced true used on
     * abort.
     */
    private void completeSequence(int ppSequenceId, int dsMode, int dsExtraInfo) {
        removeSequence("completeSequence", ppSequenceId, dsMode, dsExtraInfo);
        sequenceCloser.run();

        MotionPhotoManager.getInstance().removeMotionPhotoInfoIfExist(ppSequenceId);

        nodeControllerStateManager.deinitialize(false);
    }

    /**
     * The buffer must be non-null here; handleResult calls this only when data is present. The
     * extra bundle is released after runComplete and before onProcessCompleted is sent.
     */
    private void deliverResult(@Nullable File secMpFile, @NonNull ProcessResult<ImageBuffer> processResult) {
        int ppSequenceId = processResult.ppSequenceId();
        ImageBuffer imageBuffer = processResult.data();
        ExtraBundle extraBundle = processResult.extraBundle();

        PLog.i(TAG, "deliverResult(ppSequence id %d)", ppSequenceId);

        if (this.postSavingStateManagerGroup.runComplete(ppSequenceId, Objects.requireNonNull(imageBuffer), extraBundle,
                this::notifyDraftImageSaved)) {
            draftSkipRequester.accept(ppSequenceId);
        }

        extraBundle.release();
        notifyProcessCompleted(processResult, secMpFile);
    }

    /**
     * Post-saving recovery is started for the id. For dsModes without incomplete-merge support,
     * the node chain is also forced down before the motion photo info is removed.
     */
    private void errorSequence(int ppSequenceId, int dsMode, int dsExtraInfo) {
        removeSequence("errorSequence", ppSequenceId, dsMode, dsExtraInfo);
        sequenceCloser.run();
        this.postSavingStateManagerGroup.recovery(ppSequenceId);

        if (!NodeChainKeyContainer.isSupportIncompleteMerge(dsMode)) {
            PLog.i(TAG, "errorSequence(ppSequence id %d) - deinitializing because of sequence error", ppSequenceId);
            nodeControllerStateManager.deinitialize(true);
        }

        MotionPhotoManager.getInstance().removeMotionPhotoInfoIfExist(ppSequenceId);

        nodeControllerStateManager.deinitialize(false);
    }

    /**
     * Used when the very first request fails. No node chain step runs here, since processing never
     * started for this sequence.
     */
    private void errorSequenceOnFirstRequest(int ppSequenceId, int dsMode, int dsExtraInfo) {
        removeSequence("errorSequenceOnFirstRequest", ppSequenceId, dsMode, dsExtraInfo);
        sequenceCloser.run();
        this.postSavingStateManagerGroup.recovery(ppSequenceId);

        MotionPhotoManager.getInstance().removeMotionPhotoInfoIfExist(ppSequenceId);
    }

    private ProcessResult<ImageBuffer> executeRequest(@NonNull PostProcessRequest request) {
        return requestExecutor.apply(request.getNodeChainKey(), request);
    }

    /**
     * IllegalArgumentException and InvalidOperationException map to ERROR, AbortProcessException
     * maps to ABORTED, and anything else is logged and rethrown.
     */
    private SequenceOutcome handleException(@NonNull RuntimeException e, @NonNull PostProcessRequest request) {
        if (e instanceof IllegalArgumentException || e instanceof InvalidOperationException) {
            SequenceOutcome sequenceOutcome = logSequenceOutcome(SequenceOutcome.ERROR, request,
                    "error occurred during processing, " + e);

            // on the last request in super night mode, report completion with no result data
            if (request.getCurrentProcessCount() == request.getTotalProcessCount() &&
                    DynamicShotUtils.isSuperNightDsMode(request.getDsMode())) {
                // For example, step 5 of 5 in super night mode sends a result with null data and
                // the request's own key, bundle and counts.
                ProcessResult<ImageBuffer> processFailedResult = new ProcessResult<>(
                        request.getNodeChainKey(), null, request.getExtraBundle(), request.getPpSequenceId(),
                        request.getCurrentProcessCount(), request.getTotalProcessCount());
                notifyProcessCompleted(processFailedResult, request.getResultFile());
            }

            return sequenceOutcome;
        } else if (e instanceof AbortProcessException) {
            return logSequenceOutcome(SequenceOutcome.ABORTED, request,
                    "abort occurred during processing, " + e);
        } else {
            PLog.e(TAG, "handleException - unhandled exception, rethrow(ppSequence id %d): %s", request.getPpSequenceId(),
                    e);
            // The request data has still been released by processRequest's finally block.
            throw e;
        }
    }

    /**
     * A progress update is sent for every result. Non-null data marks a final result, since
     * prepareResult requires data to be present only on the last step of a non-error request.
     */
    @Nullable
    private SequenceOutcome handleResult(@NonNull ProcessResult<ImageBuffer> processResult, @NonNull PostProcessRequest request) {
        if (enablePppLogging && !request.isErrorRequest()) {
            PostProcessThread.sendLoggingMessage(12, 0, 0, request);
        }

        notifyProcessProgress(processResult, CalculationUtils.percentage(request.getCurrentProcessCount(),
                request.getTotalProcessCount()));
        if (processResult.data() != null) {
            SequenceOutcome sequenceOutcome = SequenceOutcome.COMPLETED;

            if (request.isErrorRequest()) {
                // An error request that still produced data reports progress as total over total
                // before its INCOMPLETE_MERGE outcome.
                notifyProcessProgress(processResult, CalculationUtils.percentage(request.getTotalProcessCount(),
                        request.getTotalProcessCount()));
                sequenceOutcome = logSequenceOutcome(SequenceOutcome.INCOMPLETE_MERGE, request,
                        "errorRequest, but incomplete merge was successful.");
            }

            deliverResult(request.getResultFile(), processResult);
            return sequenceOutcome;
        } else if (request.isErrorRequest() &&
                NodeChainKeyContainer.isSupportIncompleteMerge(request.getDsMode())) {
            // An error request in an incomplete-merge mode that produced no data is treated as a
            // sequence error. Any other null-data result returns null and is treated as an
            // intermediate step.
            return logSequenceOutcome(SequenceOutcome.ERROR, request,
                    "errorRequest and incomplete merge case. "
                            + "but result data is null");
        }

        return null;
    }

    /**
     * Callers pass a name used only in the warning logged when no callback is set.
     */
    private void invokeProcessCallback(@NonNull String callbackName, @NonNull Consumer<ProcessCallback> consumer) {
        if (processorCallback != null) {
            consumer.accept(processorCallback);
        } else {
            PLog.w(TAG, "can't invoke %s, callback is null", callbackName);
        }
    }

    /**
     * Objects.equals handles the null key left by clearPreviousRequestInfo. After a clear, any
     * non-null key counts as different.
     */
    private boolean isDifferentRequestInfo(PostProcessRequest request) {
        return !Objects.equals(nodeChainKey, request.getNodeChainKey()) ||
                nodeChainDsExtraInfo != request.getDsExtraInfo() ||
                nodeChainDsMode != request.getDsMode();
    }

    private void logSequenceCount(@NonNull String fromMethod, int ppSequenceId) {
        PLog.i(TAG, "%s(ppSequence id %d) - activatedSequenceCount(%d), pendingSequenceCount(%d)",
                fromMethod, ppSequenceId, getActivatedSequenceStackedCount(), getPendingSequenceStackedCount());
    }

    /**
     * ERROR is logged at error level and every other outcome at warning level. The input is
     * returned unchanged so callers can log and return in one expression.
     */
    private SequenceOutcome logSequenceOutcome(@NonNull SequenceOutcome sequenceOutcome,
                                               @NonNull PostProcessRequest request, @NonNull String reason) {
        if (sequenceOutcome == SequenceOutcome.ERROR) {
            PLog.e(TAG, "logSequenceOutcome(ppSequence id %d) - sequenceOutcome %s, processCount %d/%d, dsMode %s, " +
                            "reason %s", request.getPpSequenceId(), sequenceOutcome.name(), request.getCurrentProcessCount(),
                    request.getTotalProcessCount(), DynamicShotMode.toString(request.getDsMode()), reason);
        } else {
            PLog.w(TAG, "logSequenceOutcome(ppSequence id %d) - sequenceOutcome %s, processCount %d/%d, dsMode %s, " +
                            "reason %s", request.getPpSequenceId(), sequenceOutcome.name(), request.getCurrentProcessCount(),
                    request.getTotalProcessCount(), DynamicShotMode.toString(request.getDsMode()), reason);
        }
        return sequenceOutcome;
    }

    private void notifyProcessCompleted(@NonNull ProcessResult<ImageBuffer> processResult, @Nullable File secMpFile) {
        invokeProcessCallback("onProcessCompleted", processCallback ->
                processCallback.onProcessCompleted(processResult, secMpFile));
    }

    private void notifyProcessError(int ppSequenceId) {
        invokeProcessCallback("onProcessError", processCallback ->
                processCallback.onProcessError(ppSequenceId));
    }

    private void notifyProcessProgress(@NonNull ProcessResult<ImageBuffer> processResult, int percentage) {
        invokeProcessCallback("onProcessProgress", processCallback ->
                processCallback.onProcessProgress(processResult, percentage));
    }

    /**
     * The status callback is optional and is skipped when null. Both counts are read once, so the
     * callback and the logging messages report the same pair.
     */
    private void notifySequenceCountChanged() {
        int activatedCount = getActivatedSequenceStackedCount();
        int pendingCount = getPendingSequenceStackedCount();

        if (processorStatusCallback != null) {
            processorStatusCallback.onPostProcessorSequenceCountChanged(activatedCount, pendingCount);
        }

        if (enablePppLogging) {
            PostProcessThread.sendLoggingMessage(11, activatedCount, 0, null);
            PostProcessThread.sendLoggingMessage(14, pendingCount, 0, null);
        }
    }

    /**
     * These checks apply only to non-error requests. Data must be null before the last step and
     * non-null at or past it. For example, current 2 of total 3 with data throws, and current 3 of
     * total 3 with null data throws.
     */
    private ProcessResult<ImageBuffer> prepareResult(@NonNull ProcessResult<ImageBuffer> processResult,
                                                     @NonNull PostProcessRequest request) {
        if (!request.isErrorRequest()) {
            if (processResult.currentProcessCount() < processResult.totalProcessCount() && processResult.data() != null) {
                throw new IllegalArgumentException("processResult data must be null when currentProcessCount is " +
                        "less than totalProcessCount");
            } else if (processResult.currentProcessCount() >= processResult.totalProcessCount() && processResult.data() == null) {
                throw new IllegalArgumentException("processResult data must not be null when currentProcessCount is" +
                        " equal with totalProcessCount");
            }
        }

        // When the result holds the request's own buffer, it is copied with ImageBuffer.createFrom
        // and rebuilt from the request's metadata. Otherwise the finally block in processRequest
        // would release the buffer the result still depends on.
        if (processResult.data() != null && processResult.data() == request.getData()) {
            PLog.i(TAG, "prepareResult - request and result's buffer are the same. copy buffer to prevent " +
                    "postProcessRequest's buffer release");
            ImageBuffer imageBuffer = ImageBuffer.createFrom(request.getData());
            processResult = new ProcessResult<>(request.getNodeChainKey(), imageBuffer,
                    request.getExtraBundle(), request.getPpSequenceId(), request.getCurrentProcessCount(),
                    request.getTotalProcessCount());
        }

        return processResult;
    }

    /**
     * SEC_MP_FILE is required and throws NullPointerException if missing; OUT_RAW_FILES is passed
     * on as read. The id is counted before the draft recovery accessor is checked.
     */
    private void registerSequence(int ppSequenceId, int dsMode, int dsExtraInfo,
                                  @NonNull ExtraBundle extraBundle) {
        File secMpFile = extraBundle.get(ExtraBundle.SEC_MP_FILE);
        Objects.requireNonNull(secMpFile);
        File[] outRaws = extraBundle.get(ExtraBundle.OUT_RAW_FILES);

        addSequence("registerSequence", ppSequenceId, dsMode, dsExtraInfo);

        this.postSavingStateManagerGroup.createPostSavingState(ppSequenceId, secMpFile, outRaws,
                Objects.requireNonNull(nodeControllerStateManager.getDraftRecoveryNodeChainAccessor()));
    }

    /**
     * The same dsMode and dsExtraInfo used in addSequence must be passed here so that the same set
     * is chosen. Nothing is logged or notified when the id was not present.
     */
    private void removeSequence(@NonNull String fromMethod, int ppSequenceId, int dsMode, int dsExtraInfo) {
        if (sequenceIdSet.remove(ppSequenceId, DynamicShotUtils.isPendingRequest(dsMode, dsExtraInfo))) {
            logSequenceCount(fromMethod, ppSequenceId);
            notifySequenceCountChanged();
        }
    }

    /**
     * dsExtraInfo comes before dsMode in this signature, so callers must keep that argument order.
     */
    private void savePreviousRequestInfo(@Nullable NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey,
                                         int dsExtraInfo, int dsMode) {
        this.nodeChainKey = nodeChainKey;
        this.nodeChainDsExtraInfo = dsExtraInfo;
        this.nodeChainDsMode = dsMode;
    }

    /**
     * Once the tracker reports that every request of the sequence has been collected,
     * collection-completed is forwarded. Otherwise, an ERROR-usage request in an incomplete-merge
     * mode forwards collection-stopped instead.
     */
    private void trackSequence(@NonNull ProcessRequest<ImageBuffer> postProcessRequest) {
        int ppSequenceId = postProcessRequest.getPpSequenceId();
        int dsMode = postProcessRequest.getDsMode();
        PLog.i(TAG, "trackSequence(ppSequence id %d) - usage %s processCount %d/%d",
                ppSequenceId, postProcessRequest.getUsage(), postProcessRequest.getCurrentProcessCount(),
                postProcessRequest.getTotalProcessCount());
        if (processRequestCollectionTracker.trackAndCheckIfCollected(postProcessRequest)) {
            processCallbackSequencer.forwardCallbackByRequestCollectionCompleted(ppSequenceId, processorCallback);
        } else if (NodeChainKeyContainer.isSupportIncompleteMerge(dsMode) &&
                postProcessRequest.getUsage() == ProcessRequest.Usage.ERROR) {
            processCallbackSequencer.forwardCallbackByRequestCollectionStopped(ppSequenceId, processorCallback);
        }
    }

    /**
     * Both the retry count and the recovery file path must be in the bundle, or
     * NullPointerException is thrown. The stored count becomes the read value plus one; for
     * example, 2 is written back as 3.
     */
    private void updateRecoveryTryCountToRecoveryFile(@NonNull PostProcessRequest request,
                                                      @NonNull ExtraBundle extraBundle) {
        int ppSequenceId = request.getPpSequenceId();
        int recoveryTryCount = Objects.requireNonNull(extraBundle.get(ExtraBundle.RECOVERY_TRY_COUNT));
        Path recoveryFilePath = Objects.requireNonNull(extraBundle.get(ExtraBundle.RECOVERY_DATA_FILE_PATH),
                "recoveryDataFilePath");
        RecoveryJsonDataWriter.append(ppSequenceId, recoveryFilePath, recoveryJsonData -> {
            PLog.i(TAG, "updateRecoveryTryCountToRecoveryFile(ppSequence id %d) " +
                    "- increase retry count(%d -> %d)", ppSequenceId, recoveryTryCount, recoveryTryCount + 1);
            recoveryJsonData.recoveryTryCount = recoveryTryCount + 1;
        });
    }

    /**
     * The two id sets are separate synchronized sets. The boolean flag picks the set, so an id
     * added once with each flag is counted in both.
     */
    public static class SequenceIdSet {
        private final Set<Integer> mActivatedSequenceSet =
                Collections.synchronizedSet(new HashSet<>());
        private final Set<Integer> mPendingSequenceSet =
                Collections.synchronizedSet(new HashSet<>());

        /**
         * Returns false when the id is already in the chosen set, following Set.add.
         */
        public boolean add(int sequenceId, boolean ds) {
            if (ds) {
                return mPendingSequenceSet.add(sequenceId);
            } else {
                return mActivatedSequenceSet.add(sequenceId);
            }
        }

        public int getActivatedSequenceStackedCount() {
            return mActivatedSequenceSet.size();
        }

        public int getPendingSequenceStackedCount() {
            return mPendingSequenceSet.size();
        }

        /**
         * Returns false when the id was not in the chosen set, following Set.remove.
         */
        public boolean remove(int sequenceId, boolean ds) {
            if (ds) {
                return mPendingSequenceSet.remove(sequenceId);
            } else {
                return mActivatedSequenceSet.remove(sequenceId);
            }
        }
    }
}
