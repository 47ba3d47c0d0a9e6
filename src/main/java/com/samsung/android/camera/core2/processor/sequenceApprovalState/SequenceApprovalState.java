/*
 * Base of the per-sequence state that decides what happens to the draft and resource image
 * requests of one post-processing sequence. Subclasses implement approve, discard and the two add
 * methods. The shared fields record how far collection has got and where temporary images live.
 * copyImageProcessRequestAddInfo carries these fields into the next state object when the state is
 * swapped. clear deletes the temp directory, and checkProcessRequestCollectionCompleted tells the
 * callback whether collection finished or stopped.
 */
package com.samsung.android.camera.core2.processor.sequenceApprovalState;

import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.ProcessCallback;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.nio.file.Path;

public abstract class SequenceApprovalState {
    public static final CLog.Tag TAG = new CLog.Tag("SequenceApprovalState");

    /**
     * Set by subclasses when an added draft request's current draft count equals its total; the
     * resource flag below follows the same rule with process counts.
     */
    protected boolean isAllDraftImageProcessRequestAdded;
    protected boolean isAllResourceImageProcessRequestAdded;
    /**
     * Set when an error resource request arrives; the completed state includes it in its log
     * messages.
     */
    protected boolean isErrorSequence;
    /**
     * Deletion in clear happens only when this flag and tempImagesDirPath are both set.
     */
    protected boolean needRemoveTempImages;
    protected Path tempImagesDirPath;

    public abstract void approve();

    public abstract void discard();

    public abstract void addResourceImageProcessRequest(PostProcessRequest resourceRequest, ProcessCallback callback);

    public abstract void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> draftImageRequest, ProcessCallback callback);

    public abstract StateName getStateName();

    public void clear() {
        // If either condition fails, clear does nothing, so calling it before a path is known has
        // no effect.
        if (needRemoveTempImages && tempImagesDirPath != null) {
            CLog.i(TAG, "clear - delete directory (%s) in [%s] state", tempImagesDirPath, getStateName());
            FileUtils.deleteDirectory(tempImagesDirPath, Boolean.FALSE);
        }
    }

    /**
     * Copies all five fields so that a newly built state continues from the old state's progress
     * instead of starting with every flag false and no path.
     */
    public void copyImageProcessRequestAddInfo(SequenceApprovalState from) {
        this.isAllDraftImageProcessRequestAdded = from.isAllDraftImageProcessRequestAdded;
        this.isAllResourceImageProcessRequestAdded = from.isAllResourceImageProcessRequestAdded;
        this.isErrorSequence = from.isErrorSequence;
        this.needRemoveTempImages = from.needRemoveTempImages;
        this.tempImagesDirPath = from.tempImagesDirPath;
    }

    /**
     * Reports completion when both kinds of request are all added, or when the request's usage is
     * ERROR and resources are all added. Otherwise, an ERROR request whose ds mode supports
     * incomplete merge reports that collection stopped. Any other case, or a null callback,
     * notifies nothing. Example: drafts incomplete, resources complete, usage ERROR gives the
     * completed callback; both incomplete, usage ERROR, merge supported gives the stopped
     * callback.
     */
    public void checkProcessRequestCollectionCompleted(ProcessRequest<ImageBuffer> processRequest, ProcessCallback processCallback) {
        boolean isAllProcessRequestAdded = isAllDraftImageProcessRequestAdded && isAllResourceImageProcessRequestAdded;
        boolean isErrorRequest = processRequest.getUsage() == ProcessRequest.Usage.ERROR;
        boolean isIncompleteMerge = NodeChainKeyContainer.isSupportIncompleteMerge(processRequest.getDsMode());
        int ppSeqId = processRequest.getPpSequenceId();

        // An error request completes collection without waiting for the remaining drafts, but only
        // once resources are complete.
        if (isAllProcessRequestAdded || (isErrorRequest && isAllResourceImageProcessRequestAdded)) {
            if (processCallback != null) {
                PLog.i(TAG, "checkProcessRequestCollectionCompleted(ppSequenceId: %d) - " +
                        "requestCollectionCompleted, call onRequestCollectionCompletedInSequenceApprovalState", ppSeqId);
                processCallback.onRequestCollectionCompletedInSequenceApprovalState(ppSeqId);
            }
        } else if (isErrorRequest && isIncompleteMerge) {
            if (processCallback != null) {
                PLog.i(TAG, "checkProcessRequestCollectionCompleted(ppSequenceId: %d) - " +
                        "requestCollectionStopped, call onRequestCollectionStoppedInSequenceApprovalState", ppSeqId);
                processCallback.onRequestCollectionStoppedInSequenceApprovalState(ppSeqId);
            }
        }
    }

    /**
     * The machine switches on these names to choose which state object to build.
     */
    public enum StateName {
        PENDING,
        APPROVED,
        DISCARDED,
        COMPLETED
    }
}
