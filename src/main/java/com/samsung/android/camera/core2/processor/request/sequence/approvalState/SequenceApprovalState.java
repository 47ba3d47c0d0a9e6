/*
 * Base state for approving a sequence of draft and resource image requests; each subclass decides
 * what happens to an added request and reports its state name. Shared flags record whether all
 * draft and all resource requests have arrived and whether an error request was seen, plus a temp
 * image directory that clear may delete. copyImageProcessRequestAddInfo moves these flags into
 * another state object, and the collection check tells a callback, keyed by PP sequence id,
 * whether and how collection finished.
 */
package com.samsung.android.camera.core2.processor.request.sequence.approvalState;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.nio.file.Path;
import java.util.function.BiConsumer;

public abstract class SequenceApprovalState {
    public static final String TAG = "SequenceApprovalState";
    protected final ProcessType processType;
    protected boolean isAllDraftImageProcessRequestAdded;
    protected boolean isAllResourceImageProcessRequestAdded;
    protected boolean isErrorSequence = false;
    protected boolean needRemoveTempImages;

    protected Path tempImagesDirPath;

    public SequenceApprovalState(@NonNull ProcessType processType) {
        this.processType = processType;
    }

    public abstract void addDraftImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest, @Nullable BiConsumer<Integer, Boolean> sequenceApprovalStateCallback);

    public abstract void addResourceImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest, @Nullable BiConsumer<Integer, Boolean> sequenceApprovalStateCallback);

    public abstract void approve(@NonNull BiConsumer<ProcessRequest<ImageBuffer>, Context> processRequestDispatcher);

    public abstract void discard();

    public abstract StateName getStateName();

    /**
     * Without a callback nothing is checked or reported.
     */
    public void checkProcessRequestCollectionCompleted(@NonNull ProcessRequest<ImageBuffer> processRequest, @Nullable BiConsumer<Integer, Boolean> sequenceApprovalStateCallback) {
        if (sequenceApprovalStateCallback == null) {
            return;
        }
        boolean isErrorRequest = processRequest.getUsage() == ProcessRequest.Usage.ERROR;
        boolean isSupportIncompleteMerge = NodeChainKeyContainer.isSupportIncompleteMerge(processRequest.getDsMode());
        int ppSequenceId = processRequest.getPpSequenceId();

        // When every required request has arrived, or an error request comes after all resource
        // requests, the callback gets false.
        if (isAllImageProcessRequestAdded() || (isErrorRequest && isAllResourceImageProcessRequestAdded)) {
            sequenceApprovalStateCallback.accept(ppSequenceId, false);
            return;
        }

        // Otherwise an error request gets true only if its ds mode supports incomplete merge; any
        // other request causes no call.
        if(isErrorRequest && isSupportIncompleteMerge) {
            sequenceApprovalStateCallback.accept(ppSequenceId, true);
        }
    }

    public void clear() {
        // Deletes only when removal was requested and a directory path was recorded.
        if (needRemoveTempImages && tempImagesDirPath != null) {
            CLog.i(TAG, "clear - delete directory (%s) in [%s] state", tempImagesDirPath, getStateName());
            FileUtils.deleteDirectory(tempImagesDirPath, false);
        }
    }

    /**
     * Copies the flags and the temp directory path from the given state, so this state continues
     * from that one's progress.
     */
    public void copyImageProcessRequestAddInfo(@NonNull SequenceApprovalState sequenceApprovalState) {
        isAllDraftImageProcessRequestAdded = sequenceApprovalState.isAllDraftImageProcessRequestAdded;
        isAllResourceImageProcessRequestAdded = sequenceApprovalState.isAllResourceImageProcessRequestAdded;
        isErrorSequence = sequenceApprovalState.isErrorSequence;
        needRemoveTempImages = sequenceApprovalState.needRemoveTempImages;
        tempImagesDirPath = sequenceApprovalState.tempImagesDirPath;
    }

    /**
     * POST_PROCESS needs both the draft and the resource sets complete; any other process type
     * needs only the resource set.
     */
    public boolean isAllImageProcessRequestAdded() {
        return processType == ProcessType.POST_PROCESS ?
                isAllResourceImageProcessRequestAdded && isAllDraftImageProcessRequestAdded
                : isAllResourceImageProcessRequestAdded;
    }

    public enum StateName {
        PENDING, APPROVED, DISCARDED, COMPLETED
    }
}
