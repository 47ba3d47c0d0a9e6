/*
 * Holds the draft and resource image requests of a sequence that is waiting for a decision. On
 * approve it forwards them to the two consumers, and on discard it releases their data. Each add
 * method queues the request, sets the inherited all-added flag once a request reports the last
 * count, and then calls checkProcessRequestCollectionCompleted. Both decisions choose the next
 * state through stateChanger: COMPLETED when the sequence had an error request or when all
 * requests of both kinds have arrived, otherwise APPROVED or DISCARDED. The queues are cleared
 * after either decision.
 */
package com.samsung.android.camera.core2.processor.sequenceApprovalState;

import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.ProcessCallback;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.ArrayList;
import java.util.function.Consumer;

public class SequenceApprovalStatePending extends SequenceApprovalState {
    public static final CLog.Tag TAG = new CLog.Tag("SequenceApprovalStatePending");

    /**
     * Filled only while this state is active and emptied in the finally block of approve and
     * discard, so no queued request is handed off or released twice.
     */
    private final ArrayList<PostProcessRequest> pendingResourceImageProcessRequestList = new ArrayList<>();
    private final ArrayList<ProcessRequest<ImageBuffer>> pendingDraftImageProcessRequestList = new ArrayList<>();
    private final Consumer<PostProcessRequest> resourceImageProcessRequestConsumer;
    private final Consumer<ProcessRequest<ImageBuffer>> draftImageProcessRequestConsumer;
    /**
     * Called with the next state name; this class never switches state by itself.
     */
    private final Consumer<SequenceApprovalState.StateName> stateChanger;

    public SequenceApprovalStatePending(Consumer<PostProcessRequest> resourceImageProcessRequestConsumer,
                                        Consumer<ProcessRequest<ImageBuffer>> draftImageProcessRequestConsumer,
                                        Consumer<SequenceApprovalState.StateName> stateChanger) {
        this.resourceImageProcessRequestConsumer = resourceImageProcessRequestConsumer;
        this.draftImageProcessRequestConsumer = draftImageProcessRequestConsumer;
        this.stateChanger = stateChanger;
    }

    @Override
    public void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> draftImageProcessRequest, ProcessCallback processCallback) {
        // Once the last draft has been seen, any later draft is logged and ignored without being
        // queued.
        if (isAllDraftImageProcessRequestAdded) {
            PLog.e(TAG, "addDraftImageProcessRequest - invalid call. All DraftImageProcessRequest have already been added.");
            return;
        }

        pendingDraftImageProcessRequestList.add(draftImageProcessRequest);

        // For example, with a total of 3 drafts, the request whose current count is 3 sets the
        // flag.
        if (draftImageProcessRequest.getCurrentDraftCount() == draftImageProcessRequest.getTotalDraftCount()) {
            isAllDraftImageProcessRequestAdded = true;
        }
        // Runs after the flag update, so the check can see whether this request completed the
        // draft set.
        checkProcessRequestCollectionCompleted(draftImageProcessRequest, processCallback);
    }

    @Override
    public void addResourceImageProcessRequest(PostProcessRequest resourceImageProcessRequest, ProcessCallback processCallback) {
        if (isAllResourceImageProcessRequestAdded) {
            PLog.e(TAG, "addResourceImageProcessRequest - invalid call. All ResourceImageProcessRequests have already been added.");
            return;
        }

        // set path if tempImagesDirPath is not set yet.
        if (tempImagesDirPath == null) {
            // Only the first non-null path is kept; if a request returns null, a later request can
            // still set it.
            tempImagesDirPath = resourceImageProcessRequest.getTempImageDirectoryPath();
        }

        // add errorRequest info in all process
        if (resourceImageProcessRequest.isErrorRequest()) {
            PLog.e(TAG, "addResourceImageProcessRequest - errorRequestAdded");
            // The error request is still queued below; the flag only changes which state approve
            // or discard moves to.
            isErrorSequence = true;
        }

        pendingResourceImageProcessRequestList.add(resourceImageProcessRequest);

        // For example, a request reporting 5 of 5 marks the resources complete, and every later
        // resource request is then rejected at the top of this method.
        if (resourceImageProcessRequest.getTotalProcessCount() == resourceImageProcessRequest.getCurrentProcessCount()) {
            isAllResourceImageProcessRequestAdded = true;
        }

        checkProcessRequestCollectionCompleted(resourceImageProcessRequest, processCallback);
    }

    @Override
    public void approve() {
        try {
            // An error sequence still forwards every queued request, but it always ends COMPLETED,
            // even if some drafts or resources never arrived.
            if (isErrorSequence) {
                PLog.e(TAG, "approve - errorRequestAdded, cleaned up and change state to completed");
                pendingResourceImageProcessRequestList.forEach(resourceImageProcessRequestConsumer);
                pendingDraftImageProcessRequestList.forEach(draftImageProcessRequestConsumer);
                stateChanger.accept(SequenceApprovalState.StateName.COMPLETED);
            } else {
                pendingResourceImageProcessRequestList.forEach(resourceImageProcessRequestConsumer);
                pendingDraftImageProcessRequestList.forEach(draftImageProcessRequestConsumer);
                // Both kinds must be complete to finish. For example, all 3 of 3 resources but
                // only 1 of 2 drafts moves the sequence to APPROVED.
                if (isAllResourceImageProcessRequestAdded && isAllDraftImageProcessRequestAdded) {
                    stateChanger.accept(SequenceApprovalState.StateName.COMPLETED);
                } else {
                    stateChanger.accept(SequenceApprovalState.StateName.APPROVED);
                }
            }
        } finally {
            // Runs even if a consumer or stateChanger throws, so the queues never keep requests
            // that may already have been handed off.
            pendingResourceImageProcessRequestList.clear();
            pendingDraftImageProcessRequestList.clear();
        }
    }

    @Override
    public void discard() {
        try {
            // Set first, so it stays set even if releasing data later throws.
            needRemoveTempImages = true;
            if (isErrorSequence) {
                PLog.e(TAG, "discard - errorRequestAdded, cleaned up and change state to completed");
                // Discarding frees the data of the queued requests instead of passing them to the
                // consumers.
                pendingResourceImageProcessRequestList.forEach(PostProcessRequest::releaseData);
                pendingDraftImageProcessRequestList.stream()
                        .map(processRequest -> (ImageBuffer) processRequest.getData())
                        .forEach(ImageBuffer::release);
                stateChanger.accept(SequenceApprovalState.StateName.COMPLETED);
            } else {
                pendingResourceImageProcessRequestList.forEach(PostProcessRequest::releaseData);
                pendingDraftImageProcessRequestList.stream()
                        .map(processRequest -> (ImageBuffer) processRequest.getData())
                        .forEach(ImageBuffer::release);
                // Same completion rule as approve, but an incomplete sequence moves to DISCARDED.
                if (isAllResourceImageProcessRequestAdded && isAllDraftImageProcessRequestAdded) {
                    stateChanger.accept(SequenceApprovalState.StateName.COMPLETED);
                } else {
                    stateChanger.accept(SequenceApprovalState.StateName.DISCARDED);
                }
            }
        } finally {
            pendingResourceImageProcessRequestList.clear();
            pendingDraftImageProcessRequestList.clear();
        }
    }

    @Override
    public StateName getStateName() {
        return StateName.PENDING;
    }
}
