/*
 * Forms the base of a state machine that decides what happens to the resource and draft image
 * requests of one processing sequence. Each subclass handles incoming requests in its own way and
 * reports a StateName. This base holds the progress flags, the error flag and the temporary image
 * directory that every state shares. copyImageProcessRequestAddInfo carries those values into a
 * new state object when the state changes. clear deletes the temporary directory when removal was
 * requested.
 */
package com.samsung.android.camera.core2.processor.sequence.approvalState;

import android.content.Context;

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
    public enum StateName { PENDING, APPROVED, DISCARDED, COMPLETED }
    /**
     * Set by a subclass when a resource request reports that its current count has reached the
     * total. Drafts are tracked separately in the next flag.
     */
    protected boolean isAllResourceImageProcessRequestAdded = false;
    protected boolean isAllDraftImageProcessRequestAdded = false;
    protected boolean isErrorSequence = false;
    protected boolean needRemoveTempImages = false;
    protected final ProcessType processType;
    protected Path tempImagesDirPath;

    public SequenceApprovalState(ProcessType type) {
        processType = type;
    }

    public abstract void addResourceImageProcessRequest(ProcessRequest<ImageBuffer> request, BiConsumer<Integer, Boolean> isErrorConsumer);

    public abstract void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> request, BiConsumer<Integer, Boolean> isErrorConsumer);

    public abstract void approve(BiConsumer<ProcessRequest<ImageBuffer>, Context> resourceRequestHandler);

    public abstract void discard();

    public abstract StateName getStateName();

    /**
     * For POST_PROCESS both resources and drafts must be complete. For any other type only
     * resources count, so all resources being added returns true even if no draft ever arrived.
     */
    public boolean isAllImageProcessRequestAdded() {
        if (processType == ProcessType.POST_PROCESS) {
            return (isAllResourceImageProcessRequestAdded && isAllDraftImageProcessRequestAdded);
        } else {
            return isAllResourceImageProcessRequestAdded;
        }
    }

    /**
     * Lets a newly created state continue the progress of the state it replaces, including the
     * error flag and temp directory. Without it, the new state would treat the sequence as if
     * nothing had arrived. processType is not copied because each state receives its own in the
     * constructor.
     */
    public void copyImageProcessRequestAddInfo(SequenceApprovalState source) {
        isAllResourceImageProcessRequestAdded = source.isAllResourceImageProcessRequestAdded;
        isAllDraftImageProcessRequestAdded = source.isAllDraftImageProcessRequestAdded;
        isErrorSequence = source.isErrorSequence;
        needRemoveTempImages = source.needRemoveTempImages;
        tempImagesDirPath = source.tempImagesDirPath;
    }

    /**
     * A null consumer skips the check entirely. The consumer receives (id, false) when the
     * sequence is fully collected, or when an error request arrives after all resources are in. It
     * receives (id, true) when an error request arrives early and the ds mode supports incomplete
     * merge. Example: an error request after 2 of 4 resources, in a mode that supports merge,
     * gives (id, true). Any other case makes no call.
     */
    public void checkProcessRequestCollectionCompleted(ProcessRequest<ImageBuffer> imageProcessRequest, BiConsumer<Integer, Boolean> isErrorConsumer) {
        if (isErrorConsumer == null) return;
        boolean isErrorRequest = imageProcessRequest.getUsage() == ProcessRequest.Usage.ERROR;
        boolean supportIncompleteMerge = NodeChainKeyContainer.isSupportIncompleteMerge(imageProcessRequest.getDsMode());
        int ppSequenceId = imageProcessRequest.getPpSequenceId();
        if (isAllImageProcessRequestAdded() || (isErrorRequest && isAllResourceImageProcessRequestAdded)) {
            isErrorConsumer.accept(ppSequenceId, false);
        } else if (isErrorRequest && supportIncompleteMerge) {
            isErrorConsumer.accept(ppSequenceId, true);
        }
    }

    public void clear() {
        // Deletes only when removal was flagged and a directory path was recorded. Otherwise the
        // call does nothing.
        if (needRemoveTempImages && tempImagesDirPath != null) {
            CLog.i(TAG, "clear - delete directory (%s) in [%s] state", tempImagesDirPath, getStateName());
            FileUtils.deleteDirectory(tempImagesDirPath, false);
        }
    }
}
