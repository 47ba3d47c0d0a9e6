/*
 * Handles the APPROVED state: every incoming resource or draft request is passed straight to the
 * dispatcher together with the stored Context. Once all expected requests have arrived, or as soon
 * as an error resource request arrives, the state asks stateChanger to move the sequence to
 * COMPLETED. approve and discard throw, because this state has already been approved.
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

public class SequenceApprovalStateApproved extends SequenceApprovalState {
    public static final String TAG = "SequenceApprovalStateApproved";
    private final Context context;
    private final Consumer<StateName> stateChanger;
    private final BiConsumer<ProcessRequest<ImageBuffer>, Context> processRequestDispatcher;

    public SequenceApprovalStateApproved(
            Context context,
            ProcessType type,
            BiConsumer<ProcessRequest<ImageBuffer>, Context> processRequestDispatcher,
            Consumer<StateName> stateChanger
    ) {
        super(type);
        this.context = context;
        this.processRequestDispatcher = processRequestDispatcher;
        this.stateChanger = stateChanger;
    }

    @Override
    public void addResourceImageProcessRequest(ProcessRequest<ImageBuffer> request, BiConsumer<Integer, Boolean> isErrorChecker) {
        // Ignores resource requests that arrive after the last one, so a duplicate is neither
        // dispatched nor counted.
        if (isAllResourceImageProcessRequestAdded) {
            PLog.e(TAG, "addResourceImageProcessRequest - invalid call. All ResourceImageProcessRequests have already been added.");
            return;
        }

        // An error request is still dispatched. The sequence is then marked as an error and
        // switched to COMPLETED without waiting for the remaining resources.
        if (request.getUsage() == ProcessRequest.Usage.ERROR) {
            PLog.e(TAG, "addResourceImageProcessRequest - errorRequestAdded, cleaned up and change state to completed");
            this.isErrorSequence = true;
            processRequestDispatcher.accept(request, context);
            stateChanger.accept(StateName.COMPLETED);
        } else {
            processRequestDispatcher.accept(request, context);
            // Completion is read from the request's own counters. For example, total 3 and current
            // 3 marks the third request as the last resource.
            if (request.getTotalProcessCount() == request.getCurrentProcessCount())
                isAllResourceImageProcessRequestAdded = true;

            if (isAllImageProcessRequestAdded()) {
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

        processRequestDispatcher.accept(request, context);
        // The flag is assigned directly on every draft, so it becomes true only on the draft whose
        // current count equals the total, such as draft 2 of 2.
        this.isAllDraftImageProcessRequestAdded = request.getCurrentDraftCount() == request.getTotalDraftCount();

        // For types other than POST_PROCESS, drafts do not count toward completion, so this test
        // passes only once the resources are done.
        if (isAllImageProcessRequestAdded()) {
            stateChanger.accept(StateName.COMPLETED);
        }
    }

    @Override
    public void approve(BiConsumer<ProcessRequest<ImageBuffer>, Context> resourceRequestHandler) {
        // Approval is not valid once the sequence is approved. Callers must check the state name
        // before calling approve or discard.
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : approve", TAG));
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : discard", TAG));
    }

    @Override
    public StateName getStateName() {
        return StateName.APPROVED;
    }
}
