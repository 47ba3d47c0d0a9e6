/*
 * Holds a sequence's requests in its first approval state, storing resource and draft image
 * requests until the sequence is approved or discarded. Approval hands every stored request to the
 * caller's callback together with this state's context, while discard hands each one to the
 * releaser. Either way, the stored lists are emptied and the state changer is given the next
 * state. That state is COMPLETED when an error request was seen or every request has already
 * arrived, and otherwise APPROVED or DISCARDED. Current and total counts carried on each request
 * decide when the resource and draft streams are finished, and base-class flags record this and
 * any error.
 */
package com.samsung.android.camera.core2.processor.sequence.approvalState;

import android.content.Context;

import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * SequenceApprovalState for pending state
 */
public class SequenceApprovalStatePending extends SequenceApprovalState {
    public static final String TAG = "SequenceApprovalStatePending";

    /**
     * Passed along with each approved request to the approval callback.
     */
    private final Context context;

    private final Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser;

    /**
     * Invoked once with the next state name at the end of approve or discard.
     */
    private final Consumer<StateName> stateChanger;

    /**
     * Held until approve or discard empties it; in both methods resource requests are handed on
     * before drafts.
     */
    private final ArrayList<ProcessRequest<ImageBuffer>> pendingResourceImageProcessRequestList = new ArrayList<>();

    private final ArrayList<ProcessRequest<ImageBuffer>> pendingDraftImageProcessRequestList = new ArrayList<>();

    public SequenceApprovalStatePending(Context context, ProcessType processType, Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser, Consumer<StateName> stateChanger) {
        super(processType);
        this.context = context;
        this.processRequestReleaser = processRequestReleaser;
        this.stateChanger = stateChanger;
    }

    @Override
    public StateName getStateName() {
        return StateName.PENDING;
    }

    @Override
    public void addResourceImageProcessRequest(ProcessRequest<ImageBuffer> resourceImageProcessRequest, BiConsumer<Integer, Boolean> sequenceCollectCompleteCallback) {
        // Once the final resource request (current count equal to total) has arrived, later calls
        // log and return without storing the request.
        if (isAllResourceImageProcessRequestAdded) {
            PLog.e(TAG, "addResourceImageProcessRequest - invalid call. All ResourceImageProcessRequests have already been added.");
            return;
        }
        if (processType == ProcessType.POST_PROCESS) {
            // Only the first request that supplies a non-null path sets it; later paths are
            // ignored while one is held.
            if (tempImagesDirPath == null) {
                tempImagesDirPath = resourceImageProcessRequest.getTempImageDirectoryPath();
            }
        }
        if (resourceImageProcessRequest.getUsage() == ProcessRequest.Usage.ERROR) {
            PLog.e(TAG, "addResourceImageProcessRequest - errorRequestAdded");
            // An error request is still stored; the flag makes approve and discard end the
            // sequence as COMPLETED.
            isErrorSequence = true;
        }
        pendingResourceImageProcessRequestList.add(resourceImageProcessRequest);
        // For example, the request at count 3 of 3 marks the resource stream as finished, while 2
        // of 3 leaves it open.
        if (resourceImageProcessRequest.getTotalProcessCount() == resourceImageProcessRequest.getCurrentProcessCount()) {
            isAllResourceImageProcessRequestAdded = true;
        }
        checkProcessRequestCollectionCompleted(resourceImageProcessRequest, sequenceCollectCompleteCallback);
    }

    @Override
    public void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> draftImageProcessRequest, BiConsumer<Integer, Boolean> sequenceCollectCompleteCallback) {
        if (isAllDraftImageProcessRequestAdded) {
            PLog.e(TAG, "addDraftImageProcessRequest - invalid call. All DraftImageProcessRequest have already been added.");
            return;
        }
        pendingDraftImageProcessRequestList.add(draftImageProcessRequest);
        // Assigned rather than only set, but the guard above means the flag was false here: draft
        // 2 of 2 turns it true, while draft 1 of 2 leaves it false.
        isAllDraftImageProcessRequestAdded = draftImageProcessRequest.getCurrentDraftCount() == draftImageProcessRequest.getTotalDraftCount();
        checkProcessRequestCollectionCompleted(draftImageProcessRequest, sequenceCollectCompleteCallback);
    }

    @Override
    public void approve(BiConsumer<ProcessRequest<ImageBuffer>, Context> approvalRequestCallback) {
        try {
            // An error sequence always ends as COMPLETED, even if some requests have not arrived
            // yet; its stored requests still go through the callback.
            if (isErrorSequence) {
                PLog.e(TAG, "approve - errorRequestAdded, cleaned up and change state to completed");
                pendingResourceImageProcessRequestList.forEach(processRequest -> deliverErrorResource(approvalRequestCallback, processRequest));
                pendingDraftImageProcessRequestList.forEach(processRequest -> deliverErrorDraft(approvalRequestCallback, processRequest));
                stateChanger.accept(StateName.COMPLETED);
            } else {
                pendingResourceImageProcessRequestList.forEach(processRequest -> deliverResource(approvalRequestCallback, processRequest));
                pendingDraftImageProcessRequestList.forEach(processRequest -> deliverDraft(approvalRequestCallback, processRequest));
                // When more requests are still due, the sequence moves to APPROVED instead of
                // ending.
                if (isAllImageProcessRequestAdded()) {
                    stateChanger.accept(StateName.COMPLETED);
                } else {
                    stateChanger.accept(StateName.APPROVED);
                }
            }
        } finally {
            // Cleared in finally so that, even if a callback throws, no request stays held by this
            // state or gets delivered twice.
            pendingResourceImageProcessRequestList.clear();
            pendingDraftImageProcessRequestList.clear();
        }
    }

    @Override
    public void discard() {
        try {
            if (processType == ProcessType.POST_PROCESS) {
                // Set before anything is released, so post-process temp images are flagged for
                // removal whichever branch runs below.
                needRemoveTempImages = true;
            }
            if (isErrorSequence) {
                PLog.e(TAG, "discard - errorRequestAdded, cleaned up and change state to completed");
                // Error and normal sequences release their requests the same way; they differ only
                // in the next state chosen.
                pendingResourceImageProcessRequestList.forEach(processRequestReleaser);
                pendingDraftImageProcessRequestList.forEach(processRequestReleaser);
                stateChanger.accept(StateName.COMPLETED);
            } else {
                pendingResourceImageProcessRequestList.forEach(processRequestReleaser);
                pendingDraftImageProcessRequestList.forEach(processRequestReleaser);
                if (isAllImageProcessRequestAdded()) {
                    stateChanger.accept(StateName.COMPLETED);
                } else {
                    stateChanger.accept(StateName.DISCARDED);
                }
            }
        } finally {
            pendingResourceImageProcessRequestList.clear();
            pendingDraftImageProcessRequestList.clear();
        }
    }

    /**
     * All four deliver helpers pass the request with this state's context to the same callback.
     */
    private void deliverResource(BiConsumer<ProcessRequest<ImageBuffer>, Context> approvedRequestCallback, ProcessRequest<ImageBuffer> processRequest) {
        approvedRequestCallback.accept(processRequest, context);
    }

    private void deliverDraft(BiConsumer<ProcessRequest<ImageBuffer>, Context> approvedRequestCallback, ProcessRequest<ImageBuffer> processRequest) {
        approvedRequestCallback.accept(processRequest, context);
    }

    private void deliverErrorResource(BiConsumer<ProcessRequest<ImageBuffer>, Context> approvedRequestCallback, ProcessRequest<ImageBuffer> processRequest) {
        approvedRequestCallback.accept(processRequest, context);
    }

    private void deliverErrorDraft(BiConsumer<ProcessRequest<ImageBuffer>, Context> approvedRequestCallback, ProcessRequest<ImageBuffer> processRequest) {
        approvedRequestCallback.accept(processRequest, context);
    }
}
