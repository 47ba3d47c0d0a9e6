/*
 * Handles requests after the sequence is approved. Each draft and resource request is handed to
 * the consumer given at construction, and the progress flags are updated from that request's own
 * counts. When both draft and resource collection are complete, or an error resource request
 * arrives, it asks stateChanger for COMPLETED. approve and discard throw in this state.
 */
package com.samsung.android.camera.core2.processor.sequenceApprovalState;

import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.ProcessCallback;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;
import java.util.function.Consumer;

public class SequenceApprovalStateApproved extends SequenceApprovalState {
    public static final CLog.Tag TAG = new CLog.Tag("SequenceApprovalStateApproved");

    /**
     * Receives every resource request that arrives before resources are complete, error requests
     * included.
     */
    private final Consumer<PostProcessRequest> resourceImageProcessRequestConsumer;
    private final Consumer<ProcessRequest<ImageBuffer>> draftImageProcessRequestConsumer;
    /**
     * Called only with COMPLETED in this state.
     */
    private final Consumer<StateName> stateChanger;

    public SequenceApprovalStateApproved(Consumer<PostProcessRequest> resourceImageProcessRequestConsumer,
                                         Consumer<ProcessRequest<ImageBuffer>> draftImageProcessRequestConsumer,
                                         Consumer<StateName> stateChanger) {
        this.resourceImageProcessRequestConsumer = resourceImageProcessRequestConsumer;
        this.draftImageProcessRequestConsumer = draftImageProcessRequestConsumer;
        this.stateChanger = stateChanger;
    }

    @Override
    public StateName getStateName() {
        return StateName.APPROVED;
    }

    /**
     * A second approve, or a discard after approval, is treated as a caller error and throws;
     * Locale.UK keeps the message formatting independent of the device locale.
     */
    @Override
    public void approve() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : approve", TAG));
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : discard", TAG));
    }

    @Override
    public void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> processRequest, ProcessCallback processCallback) {
        // Once drafts are complete, any later draft is logged and dropped without reaching the
        // consumer.
        if (isAllDraftImageProcessRequestAdded) {
            PLog.e(TAG, "addDraftImageProcessRequest - invalid call. All DraftImageProcessRequest have already been added.");
            return;
        }

        draftImageProcessRequestConsumer.accept(processRequest);
        // Completion is judged by the latest request alone: current 3 of total 3 sets the flag
        // true, 2 of 3 leaves it false.
        isAllDraftImageProcessRequestAdded = processRequest.getCurrentDraftCount() == processRequest.getTotalDraftCount();

        // Both flags must be true, so whichever of the draft or resource paths finishes last
        // triggers the change.
        if (isAllResourceImageProcessRequestAdded && isAllDraftImageProcessRequestAdded) {
            stateChanger.accept(StateName.COMPLETED);
        }
    }

    @Override
    public void addResourceImageProcessRequest(PostProcessRequest request, ProcessCallback callback) {
        if (isAllResourceImageProcessRequestAdded) {
            PLog.e(TAG, "addResourceImageProcessRequest - invalid call. All ResourceImageProcessRequests have already been added.");
            return;
        }

        // An error request is still forwarded and then ends the sequence at once;
        // isAllResourceImageProcessRequestAdded stays false, and drafts still outstanding are not
        // waited for.
        if (request.isErrorRequest()) {
            PLog.e(TAG, "addResourceImageProcessRequest - errorRequestAdded, cleaned up and change state to completed");

            isErrorSequence = true;
            resourceImageProcessRequestConsumer.accept(request);
            stateChanger.accept(StateName.COMPLETED);
            return;
        }

        resourceImageProcessRequestConsumer.accept(request);
        // Same count rule as for drafts, e.g. total 4 and current 4 marks resources complete.
        isAllResourceImageProcessRequestAdded = request.getTotalProcessCount() == request.getCurrentProcessCount();

        if (isAllResourceImageProcessRequestAdded && isAllDraftImageProcessRequestAdded) {
            stateChanger.accept(StateName.COMPLETED);
        }
    }
}
