/*
 * Handles requests after the sequence is discarded. It does not forward requests; it releases
 * their data and still counts draft and resource progress, so it knows when the sequence is done.
 * When both kinds are complete, or an error resource request arrives, it first calls
 * checkProcessRequestCollectionCompleted to notify the callback and then asks stateChanger for
 * COMPLETED. The first resource request also supplies the temp image directory that clear later
 * deletes.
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

public class SequenceApprovalStateDiscarded extends SequenceApprovalState {
    public static final CLog.Tag TAG = new CLog.Tag("SequenceApprovalStateDiscarded");

    private final Consumer<StateName> stateChanger;

    public SequenceApprovalStateDiscarded(Consumer<StateName> stateChanger) {
        this.stateChanger = stateChanger;
    }

    @Override
    public StateName getStateName() {
        return StateName.DISCARDED;
    }

    @Override
    public void approve() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : approve", TAG));
    }

    @Override
    public void discard() {
        throw new UnsupportedOperationException(String.format(Locale.UK, "%s - invalid call : discard", TAG));
    }

    @Override
    public void addResourceImageProcessRequest(PostProcessRequest resourceRequest, ProcessCallback callback) {
        if (isAllResourceImageProcessRequestAdded) {
            PLog.e(TAG, "addResourceImageProcessRequest - invalid call. All ResourceImageProcessRequests have already been added.");
            return;
        }

        // Only the first path seen is kept; later requests never overwrite it, and the path is
        // copied into later states for clear.
        if (tempImagesDirPath == null) {
            this.tempImagesDirPath = resourceRequest.getTempImageDirectoryPath();
        }

        // Error requests end the sequence without waiting for drafts, and their data is not
        // released in this method.
        if (resourceRequest.isErrorRequest()) {
            PLog.e(TAG, "addResourceImageProcessRequest - errorRequestAdded, cleaned up and change state to completed");

            isErrorSequence = true;
            // The callback is notified before the state change is requested.
            checkProcessRequestCollectionCompleted(resourceRequest, callback);
            stateChanger.accept(StateName.COMPLETED);
            return;
        }

        // Discarded resources are never processed, so their data is freed before counting;
        // completion uses the same current-equals-total rule as the approved state.
        resourceRequest.forceReleaseData();
        isAllResourceImageProcessRequestAdded = resourceRequest.getTotalProcessCount() == resourceRequest.getCurrentProcessCount();

        if (isAllResourceImageProcessRequestAdded && isAllDraftImageProcessRequestAdded) {
            checkProcessRequestCollectionCompleted(resourceRequest, callback);
            stateChanger.accept(StateName.COMPLETED);
        }
    }

    @Override
    public void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> draftImageRequest, ProcessCallback callback) {
        if (isAllDraftImageProcessRequestAdded) {
            PLog.e(TAG, "addDraftImageProcessRequest - invalid call. All DraftImageProcessRequest have already been added.");
            return;
        }

        // Discarded drafts go nowhere, so the buffer is released at once.
        draftImageRequest.getData().release();
        isAllDraftImageProcessRequestAdded = draftImageRequest.getCurrentDraftCount() == draftImageRequest.getTotalDraftCount();

        if (isAllResourceImageProcessRequestAdded && isAllDraftImageProcessRequestAdded) {
            // The last draft is what gets passed here, so the ERROR usage check in the base method
            // is made on that draft.
            checkProcessRequestCollectionCompleted(draftImageRequest, callback);
            stateChanger.accept(StateName.COMPLETED);
        }
    }
}
