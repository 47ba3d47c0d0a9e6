/*
 * Handles the DISCARDED state: requests are released instead of dispatched, but they are still
 * counted so the state knows when the whole sequence has arrived. At that point it reports through
 * checkProcessRequestCollectionCompleted and asks stateChanger to move to COMPLETED. An error
 * resource request ends collection early in the same way. For POST_PROCESS, it records the temp
 * image directory of the first resource request it receives so a later clear can delete it.
 */
package com.samsung.android.camera.core2.processor.sequence.approvalState;

import android.content.Context;

import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class SequenceApprovalStateDiscarded extends SequenceApprovalState {
    public static final String TAG = "SequenceApprovalStateDiscarded";
    private final Consumer<StateName> stateChanger;
    private final Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser;

    public SequenceApprovalStateDiscarded(
            ProcessType type,
            Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser,
            Consumer<StateName> stateChanger
    ) {
        super(type);
        this.processRequestReleaser = processRequestReleaser;
        this.stateChanger = stateChanger;
    }

    @Override
    public void addResourceImageProcessRequest(ProcessRequest<ImageBuffer> request, BiConsumer<Integer, Boolean> isErrorChecker) {
        // Ignores resource requests that arrive after the last one, so a duplicate is not released
        // or counted twice.
        if (isAllResourceImageProcessRequestAdded) {
            PLog.e(TAG, "addResourceImageProcessRequest - invalid call. All ResourceImageProcessRequests have already been added.");
            return;
        }

        // The first resource request's directory is kept, and later ones do not replace it. Other
        // process types never record a directory here.
        if (this.processType == ProcessType.POST_PROCESS && this.tempImagesDirPath == null)
            this.tempImagesDirPath = request.getTempImageDirectoryPath();

        if (request.getUsage() == ProcessRequest.Usage.ERROR) {
            PLog.e(TAG, "addResourceImageProcessRequest - errorRequestAdded, cleaned up and change state to completed");
            this.isErrorSequence = true;
            // The error flag is set first, so the check gives (id, false) if all resources were
            // already in. Otherwise it gives (id, true) when incomplete merge is supported, and
            // makes no call when it is not.
            checkProcessRequestCollectionCompleted(request, isErrorChecker);
            stateChanger.accept(StateName.COMPLETED);
        } else {
            // The request is released before the counters are checked, so the last request is
            // released as well.
            processRequestReleaser.accept(request);
            if (request.getTotalProcessCount() == request.getCurrentProcessCount())
                isAllResourceImageProcessRequestAdded = true;

            if (isAllImageProcessRequestAdded()) {
                // Reports to the checker before changing state, while this object is still the
                // DISCARDED state.
                checkProcessRequestCollectionCompleted(request, isErrorChecker);
                stateChanger.accept(StateName.COMPLETED);
            }
        }
    }

    @Override
    public void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> request, BiConsumer<Integer, Boolean> isErrorChecker) {
        if (isAllDraftImageProcessRequestAdded) {
            PLog.e(TAG, "addDraftImageProcessRequest - invalid call. All DraftImageProcessRequest have already been added.");
            return;
        }
        processRequestReleaser.accept(request);
        // Recomputed on every draft, and true only on the draft whose current count equals the
        // total.
        this.isAllDraftImageProcessRequestAdded = request.getCurrentDraftCount() == request.getTotalDraftCount();

        if (isAllImageProcessRequestAdded()) {
            checkProcessRequestCollectionCompleted(request, isErrorChecker);
            stateChanger.accept(StateName.COMPLETED);
        }
    }

    @Override
    public void approve(BiConsumer<ProcessRequest<ImageBuffer>, Context> resourceRequestHandler) {
        // A discarded sequence cannot be approved or discarded again, so both calls throw.
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : approve", TAG));
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : discard", TAG));
    }

    @Override
    public StateName getStateName() {
        return StateName.DISCARDED;
    }
}
