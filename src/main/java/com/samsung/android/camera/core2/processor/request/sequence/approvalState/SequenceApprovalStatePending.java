/*
 * Holds a sequence's draft and resource requests in the pending state until the sequence is
 * approved or discarded. Each add call buffers a request, records from its current and total
 * counts whether the last one has arrived, and then runs the inherited completion check. approve
 * sends every buffered request to the queuer, and discard sends each one to the releaser. Each
 * then moves through stateChanger to COMPLETED when nothing more is expected or the sequence
 * carries an error, and otherwise to APPROVED or DISCARDED. Both buffers are always emptied
 * afterwards.
 */
package com.samsung.android.camera.core2.processor.request.sequence.approvalState;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.ArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Concrete State implementation
 */
public class SequenceApprovalStatePending extends SequenceApprovalState {

    public static final String TAG = "SequenceApprovalStatePending";

    /**
     * Passed with each request to the queuer on approval.
     */
    private final Context context;
    private final Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser;
    /**
     * Switches the owning machine to another state; this object does not change itself.
     */
    private final Consumer<StateName> stateChanger;

    /**
     * Resource and draft requests are kept apart so that approve and discard can hand over all
     * resource requests before any draft.
     */
    private final ArrayList<ProcessRequest<ImageBuffer>>
            pendingResourceImageProcessRequestList = new ArrayList<>();
    private final ArrayList<ProcessRequest<ImageBuffer>>
            pendingDraftImageProcessRequestList = new ArrayList<>();

    public SequenceApprovalStatePending(@NonNull Context context, @NonNull ProcessType processType,
                                        @NonNull Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser,
                                        @NonNull Consumer<StateName> stateChanger) {
        super(processType);
        this.context = context;
        this.processRequestReleaser = processRequestReleaser;
        this.stateChanger = stateChanger;
    }

    @Override
    public void addDraftImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest,
                                            @Nullable BiConsumer<Integer, Boolean> tryToCheckNotify) {
        // Once the last draft has been seen, any further draft is logged and not buffered.
        if (isAllDraftImageProcessRequestAdded) {
            PLog.e(TAG, "addDraftImageProcessRequest - invalid call. All DraftImageProcessRequest have already been added.");
            return;
        }

        pendingDraftImageProcessRequestList.add(processRequest);
        // The final draft is the one whose current count equals its total, for example 3 of 3.
        isAllDraftImageProcessRequestAdded = (processRequest.getCurrentDraftCount() == processRequest.getTotalDraftCount());

        // Runs after buffering and flag updates so that the inherited check sees this request
        // already counted.
        checkProcessRequestCollectionCompleted(processRequest, tryToCheckNotify);
    }

    @Override
    public void addResourceImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest,
                                               @Nullable BiConsumer<Integer, Boolean> tryToCheckNotify) {
        if (isAllResourceImageProcessRequestAdded) {
            PLog.e(TAG, "addResourceImageProcessRequest - invalid call. " +
                    "All ResourceImageProcessRequests have already been added.");
            return;
        }

        // Only the first POST_PROCESS resource request sets the temp directory, and discard later
        // uses it to mark temp images for removal.
        if (processType == ProcessType.POST_PROCESS && tempImagesDirPath == null) {
            tempImagesDirPath = processRequest.getTempImageDirectoryPath();
        }

        // An ERROR request is still buffered, but it marks the whole sequence so that approve or
        // discard ends it as COMPLETED.
        if (processRequest.getUsage() == ProcessRequest.Usage.ERROR) {
            PLog.e(TAG, "addResourceImageProcessRequest - errorRequestAdded");
            isErrorSequence = true;
        }

        pendingResourceImageProcessRequestList.add(processRequest);

        // For example, a request at 4 of 4 closes the resource collection and later resource calls
        // are rejected.
        if (processRequest.getTotalProcessCount() == processRequest.getCurrentProcessCount()) {
            isAllResourceImageProcessRequestAdded = true;
        }
        checkProcessRequestCollectionCompleted(processRequest, tryToCheckNotify);
    }

    @Override
    public void approve(@NonNull BiConsumer<ProcessRequest<ImageBuffer>, Context> imageProcessRequestQueuer) {
        try {
            // An error sequence goes straight to COMPLETED even if more requests were expected, so
            // nothing is left waiting on it.
            if (isErrorSequence) {
                PLog.e(TAG, "approve - errorRequestAdded, cleaned up and change state to completed");
                pendingResourceImageProcessRequestList.forEach(
                        processRequest -> imageProcessRequestQueuer.accept(processRequest, context)
                );
                pendingDraftImageProcessRequestList.forEach(
                        processRequest -> imageProcessRequestQueuer.accept(processRequest, context)
                );
                stateChanger.accept(StateName.COMPLETED);
            } else {
                pendingResourceImageProcessRequestList.forEach(
                        processRequest -> imageProcessRequestQueuer.accept(processRequest, context)
                );
                pendingDraftImageProcessRequestList.forEach(
                        processRequest -> imageProcessRequestQueuer.accept(processRequest, context)
                );
                // If more requests are still due, APPROVED lets the next state take them as they
                // arrive. Otherwise the sequence is finished.
                if (isAllImageProcessRequestAdded()) {
                    stateChanger.accept(StateName.COMPLETED);
                } else {
                    stateChanger.accept(StateName.APPROVED);
                }
            }
        } finally {
            // Clearing in finally empties the buffers even if the queuer throws, so no request
            // stays referenced here.
            pendingResourceImageProcessRequestList.clear();
            pendingDraftImageProcessRequestList.clear();
        }
    }

    @Override
    public void discard() {
        try {
            // A discarded POST_PROCESS sequence flags its temp images for removal, whether or not
            // it had an error.
            if (processType == ProcessType.POST_PROCESS) {
                needRemoveTempImages = true;
            }
            if (isErrorSequence) {
                PLog.e(TAG, "discard - errorRequestAdded, cleaned up and change state to completed");
                pendingResourceImageProcessRequestList.forEach(processRequestReleaser);
                pendingDraftImageProcessRequestList.forEach(processRequestReleaser);
                stateChanger.accept(StateName.COMPLETED);
            } else {
                // On discard the buffered requests are released rather than queued.
                pendingResourceImageProcessRequestList.forEach(processRequestReleaser);
                pendingDraftImageProcessRequestList.forEach(processRequestReleaser);
                if (isAllImageProcessRequestAdded()) {
                    stateChanger.accept(StateName.COMPLETED);
                } else {
                    // DISCARDED is chosen only while more requests are still due, so the later
                    // ones can also be dropped.
                    stateChanger.accept(StateName.DISCARDED);
                }
            }
        } finally {
            pendingResourceImageProcessRequestList.clear();
            pendingDraftImageProcessRequestList.clear();
        }
    }

    @Override
    public StateName getStateName() {
        // The manager's clearPendingSequences picks machines by this name.
        return StateName.PENDING;
    }

}
