/*
 * Approved state that forwards each incoming draft or resource request to the dispatcher with the
 * stored context. It asks stateChanger to move to COMPLETED once every required request has
 * arrived, or as soon as an error request has been forwarded. A request arriving after its kind is
 * already complete is logged and dropped, the callback argument is not used here, and approve and
 * discard throw.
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

public class SequenceApprovalStateApproved extends SequenceApprovalState {
    public static final String TAG = "SequenceApprovalStateApproved";
    private final BiConsumer<ProcessRequest<ImageBuffer>, Context> processRequestDispatcher;
    private final Consumer<StateName> stateChanger;
    private final Context context;

    public SequenceApprovalStateApproved(@NonNull Context context, @NonNull ProcessType processType, @NonNull BiConsumer<ProcessRequest<ImageBuffer>, Context> processRequestDispatcher, @NonNull Consumer<StateName> stateChanger) {
        super(processType);
        this.context = context;
        this.processRequestDispatcher = processRequestDispatcher;
        this.stateChanger = stateChanger;
    }

    @Override
    public void addDraftImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest, @Nullable BiConsumer<Integer, Boolean> sequenceApprovalStateCallback) {
        // Once set, this flag blocks further draft requests, so the dispatcher sees no draft after
        // the last one.
        if (isAllDraftImageProcessRequestAdded) {
            PLog.e(TAG, "addDraftImageProcessRequest - invalid call. All DraftImageProcessRequest have already been added.");
            return;
        }

        processRequestDispatcher.accept(processRequest, context);

        // Set from the request just dispatched; e.g. draft 3 of 3 sets it, while 2 of 3 leaves it
        // false.
        isAllDraftImageProcessRequestAdded = processRequest.getCurrentDraftCount() == processRequest.getTotalDraftCount();

        if (isAllImageProcessRequestAdded()) {
            stateChanger.accept(StateName.COMPLETED);
        }
    }

    @Override
    public void addResourceImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest, @Nullable BiConsumer<Integer, Boolean> sequenceApprovalStateCallback) {
        if (isAllResourceImageProcessRequestAdded) {
            PLog.e(TAG, "addResourceImageProcessRequest - invalid call. All ResourceImageProcessRequests have already been added.");
            return;
        }

        // An error request is still dispatched; the sequence is then marked as error and moved to
        // COMPLETED at once, without waiting for remaining resource requests or drafts.
        if (processRequest.getUsage() == ProcessRequest.Usage.ERROR) {
            PLog.e(TAG, "addResourceImageProcessRequest - errorRequestAdded, cleaned up and change state to completed");
            isErrorSequence = true;
            processRequestDispatcher.accept(processRequest, context);
            stateChanger.accept(StateName.COMPLETED);
            return;
        }

        processRequestDispatcher.accept(processRequest, context);

        // The resource set counts as complete when the request's current process count equals its
        // total, e.g. 4 of 4.
        if (processRequest.getTotalProcessCount() == processRequest.getCurrentProcessCount()) {
            isAllResourceImageProcessRequestAdded = true;
        }

        // For POST_PROCESS this also needs the draft flag, so the move to COMPLETED can wait for
        // the last draft.
        if (isAllImageProcessRequestAdded()) {
            stateChanger.accept(StateName.COMPLETED);
        }
    }

    @Override
    public void approve(@NonNull BiConsumer<ProcessRequest<ImageBuffer>, Context> processRequestDispatcher) {
        throw new UnsupportedOperationException(String.format(Locale.UK, "SequenceApprovalStateApproved - invalid call : approve"));
    }


    @Override
    public void discard() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "SequenceApprovalStateApproved - invalid call : discard"));
    }

    @Override
    public StateName getStateName() {
        return StateName.APPROVED;
    }
}
