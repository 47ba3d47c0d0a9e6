/*
 * Handles the terminal COMPLETED state of a sequence. Any resource or draft request that still
 * arrives is logged and handed to the releaser instead of being processed. approve and discard
 * throw, so a completed sequence cannot be reopened or discarded through this object.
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

public class SequenceApprovalStateCompleted extends SequenceApprovalState {
    public static final String TAG = "SequenceApprovalStateCompleted";
    private final Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser;

    public SequenceApprovalStateCompleted(
            ProcessType type,
            Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser
    ) {
        super(type);
        this.processRequestReleaser = processRequestReleaser;
    }

    @Override
    public void addResourceImageProcessRequest(ProcessRequest<ImageBuffer> request, BiConsumer<Integer, Boolean> isErrorChecker) {
        // Late requests can still arrive, for example after an error request ended the sequence
        // early. Passing them to the releaser keeps them from sitting unhandled. The log shows
        // whether the sequence ended in error.
        PLog.e(TAG, "addResourceImageProcessRequest - ResourceImageProcessRequest cannot be received.(isErrorSequence : %s)", isErrorSequence);
        processRequestReleaser.accept(request);
    }

    @Override
    public void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> request, BiConsumer<Integer, Boolean> isErrorChecker) {
        // Drafts are handled the same way as resources: they are released, and this state does not
        // change.
        PLog.e(TAG, "addDraftImageProcessRequest - DraftImageProcessRequest cannot be received.(isErrorSequence : %s)", isErrorSequence);
        processRequestReleaser.accept(request);
    }

    @Override
    public void approve(BiConsumer<ProcessRequest<ImageBuffer>, Context> resourceRequestHandler) {
        // No transition leaves COMPLETED, so both approve and discard throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : approve", TAG));
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : discard", TAG));
    }

    @Override
    public StateName getStateName() {
        return StateName.COMPLETED;
    }
}
