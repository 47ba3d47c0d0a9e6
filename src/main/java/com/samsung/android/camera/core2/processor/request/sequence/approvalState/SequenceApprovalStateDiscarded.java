/*
 * Discarded state that releases incoming requests instead of dispatching them while still tracking
 * when all draft and resource requests have arrived. Once they have, or once an error request
 * arrives, it runs the collection check on the callback and then asks stateChanger for COMPLETED.
 * For POST_PROCESS it records the temp image directory from the resource requests so a later clear
 * can find it.
 */
package com.samsung.android.camera.core2.processor.request.sequence.approvalState;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class SequenceApprovalStateDiscarded extends SequenceApprovalState {
    public static final String TAG = "SequenceApprovalStateDiscarded";
    private final Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser;
    private final Consumer<StateName> stateChanger;

    public SequenceApprovalStateDiscarded(@NonNull ProcessType processType, @NonNull Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser, @NonNull Consumer<StateName> stateChanger) {
        super(processType);
        this.processRequestReleaser = processRequestReleaser;
        this.stateChanger = stateChanger;
    }

    @Override
    public void addDraftImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest, @Nullable BiConsumer<Integer, Boolean> sequenceApprovalStateCallback) {
        if (isAllDraftImageProcessRequestAdded) {
            PLog.e(TAG, "addDraftImageProcessRequest - invalid call. All DraftImageProcessRequest have already been added.");
            return;
        }

        // Released before the flag update, so the last draft is released too.
        processRequestReleaser.accept(processRequest);

        isAllDraftImageProcessRequestAdded = processRequest.getCurrentDraftCount() == processRequest.getTotalDraftCount();

        if (isAllImageProcessRequestAdded()) {
            // Reached only when every required set is in, so a given callback gets false before
            // the state change.
            checkProcessRequestCollectionCompleted(processRequest, sequenceApprovalStateCallback);
            stateChanger.accept(StateName.COMPLETED);
        }
    }

    @Override
    public void addResourceImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest, @Nullable BiConsumer<Integer, Boolean> sequenceApprovalStateCallback) {
        if (isAllResourceImageProcessRequestAdded) {
            PLog.e(TAG, "addResourceImageProcessRequest - invalid call. All ResourceImageProcessRequests have already been added.");
            return;
        }

        // Taken from the first resource request that returns a non-null path; later requests do
        // not overwrite it.
        if (processType == ProcessType.POST_PROCESS && tempImagesDirPath == null) {
            tempImagesDirPath = processRequest.getTempImageDirectoryPath();
        }

        // For an error request the resource flag is still false, so the collection check calls
        // back with true only when incomplete merge is supported and otherwise not at all; the
        // state then moves to COMPLETED.
        if (processRequest.getUsage() == ProcessRequest.Usage.ERROR) {
            PLog.e(TAG, "addResourceImageProcessRequest - errorRequestAdded, cleaned up and change state to completed");
            isErrorSequence = true;
            checkProcessRequestCollectionCompleted(processRequest, sequenceApprovalStateCallback);
            stateChanger.accept(StateName.COMPLETED);
            return;
        }

        processRequestReleaser.accept(processRequest);

        // Same completion rule as the approved state: current process count equal to total, e.g. 4
        // of 4.
        if (processRequest.getTotalProcessCount() == processRequest.getCurrentProcessCount()) {
            isAllResourceImageProcessRequestAdded = true;
        }

        if (isAllImageProcessRequestAdded()) {
            // Here the check always finds every required request added, so a given callback gets
            // false before the move to COMPLETED.
            checkProcessRequestCollectionCompleted(processRequest, sequenceApprovalStateCallback);
            stateChanger.accept(StateName.COMPLETED);
        }

    }

    @Override
    public void approve(@NonNull BiConsumer<ProcessRequest<ImageBuffer>, Context> processRequestDispatcher) {
        throw new UnsupportedOperationException(String.format(Locale.UK, "SequenceApprovalStateDiscarded - invalid call : approve"));
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "SequenceApprovalStateDiscarded - invalid call : discard"));
    }


    @Override
    public StateName getStateName() {
        return StateName.DISCARDED;
    }
}
