/*
 * Terminal state: any draft or resource request that still arrives is logged with the
 * error-sequence flag and passed straight to the releaser, so nothing is dispatched after
 * completion. approve and discard throw UnsupportedOperationException, and getStateName reports
 * COMPLETED.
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

public class SequenceApprovalStateCompleted extends SequenceApprovalState {
    public static final String TAG = "SequenceApprovalStateCompleted";
    /**
     * Receives every request handed to this state, of either kind.
     */
    private final Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser;

    public SequenceApprovalStateCompleted(@NonNull ProcessType processType, @NonNull Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser) {
        super(processType);
        this.processRequestReleaser = processRequestReleaser;
    }

    @Override
    public void addDraftImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest, @Nullable BiConsumer<Integer, Boolean> sequenceApprovalStateCallback) {
        // Logs and releases; the flags stay as they are, no state change follows and the callback
        // is not called.
        PLog.e(TAG, "addDraftImageProcessRequest - DraftImageProcessRequest cannot be received.(isErrorSequence : %s)", isErrorSequence);
        processRequestReleaser.accept(processRequest);
    }

    @Override
    public void addResourceImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest, @Nullable BiConsumer<Integer, Boolean> sequenceApprovalStateCallback) {
        // Same handling for resource requests: every one is released, error requests included.
        PLog.e(TAG, "addResourceImageProcessRequest - ResourceImageProcessRequest cannot be received.(isErrorSequence : %s)", isErrorSequence);
        processRequestReleaser.accept(processRequest);
    }

    @Override
    public void approve(@NonNull BiConsumer<ProcessRequest<ImageBuffer>, Context> processRequestDispatcher) {
        // Approving or discarding a completed sequence is rejected by throwing rather than
        // ignored.
        throw new UnsupportedOperationException(String.format(Locale.UK, "SequenceApprovalStateCompleted - invalid call : approve"));
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "SequenceApprovalStateCompleted - invalid call : discard"));
    }


    @Override
    public StateName getStateName() {
        return StateName.COMPLETED;
    }
}
