/*
 * Owns the current approval state of one post-processing sequence and hands each public call to
 * that state. It starts in PENDING. changeState builds a new state object for the target name,
 * copies the progress flags and temp directory from the old one, and replaces it. Entering
 * COMPLETED also clears temp images and reports onCompleted to the callback. The public methods
 * and the state change are synchronized on the machine, so handing off a call and replacing the
 * state happen under one lock.
 */
package com.samsung.android.camera.core2.processor.sequenceApprovalState;

import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.ProcessCallback;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.processor.postSaving.module.SequenceApprovalStateForwarder;
import com.samsung.android.camera.core2.processor.sequenceApprovalState.SequenceApprovalState.StateName;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.function.Consumer;

public class SequenceApprovalStateMachine {
    public static final CLog.Tag TAG = new CLog.Tag("SequenceApprovalStateMachine");
    /**
     * Fixed for the machine's lifetime; it is logged on every call and passed to onCompleted.
     */
    private final int mPpSequenceId;
    /**
     * The same consumers go to every pending and approved state that is built, so forwarding
     * always reaches the same targets.
     */
    private final Consumer<PostProcessRequest> mResourceImageProcessRequestConsumer;
    private final Consumer<ProcessRequest<ImageBuffer>> mDraftImageProcessRequestConsumer;
    private final SequenceApprovalStateCallback mSequenceApprovalStateCallback;
    /**
     * Replaced only by changeState; each delegated call goes to whichever state is current at that
     * moment.
     */
    private SequenceApprovalState mCurrentSequenceApprovalState;

    public SequenceApprovalStateMachine(int ppSequenceId,
                                        Consumer<PostProcessRequest> resourceImageProcessRequestConsumer,
                                        Consumer<ProcessRequest<ImageBuffer>> draftImageProcessRequestConsumer,
                                        SequenceApprovalStateCallback sequenceApprovalStateCallback) {
        // The id and consumers must be assigned before makeSequenceApprovalState runs, because the
        // PENDING state receives the consumers when it is constructed.
        this.mPpSequenceId = ppSequenceId;
        this.mResourceImageProcessRequestConsumer = resourceImageProcessRequestConsumer;
        this.mDraftImageProcessRequestConsumer = draftImageProcessRequestConsumer;
        this.mCurrentSequenceApprovalState = makeSequenceApprovalState(StateName.PENDING);
        // Assigned after the initial state is built; it is used only on entering COMPLETED.
        this.mSequenceApprovalStateCallback = sequenceApprovalStateCallback;
    }

    /**
     * Static entry point that lets outside code request a transition through the synchronized
     * changeState.
     */
    public static void requestStateChange(SequenceApprovalStateMachine machine, StateName nextStateName) {
        machine.changeState(nextStateName);
    }

    private synchronized void changeState(StateName nextStateName) {
        PLog.i(TAG, "changeState(ppSequenceId: %d) - [%s -> %s]", mPpSequenceId,
                mCurrentSequenceApprovalState.getStateName(), nextStateName);

        SequenceApprovalState nextSequenceApprovalState = makeSequenceApprovalState(nextStateName);
        // Copying before the swap keeps the draft and resource progress, the error flag and the
        // temp path across transitions; without it the new state would lose the directory to
        // delete.
        nextSequenceApprovalState.copyImageProcessRequestAddInfo(mCurrentSequenceApprovalState);
        mCurrentSequenceApprovalState = nextSequenceApprovalState;
        // clear runs after the swap, so it acts on the COMPLETED state using the
        // needRemoveTempImages flag and path copied into it.
        if (nextStateName == StateName.COMPLETED) {
            clear();
            // The callback runs while the machine's lock is still held.
            mSequenceApprovalStateCallback.onCompleted(mPpSequenceId);
        }
    }

    /**
     * Each call builds a new object, so state instances are never reused across transitions.
     */
    private synchronized SequenceApprovalState makeSequenceApprovalState(StateName stateName) {
        PLog.i(TAG, "makeSequenceApprovalState(ppSequenceId: %d) - [state: %s]", mPpSequenceId, stateName);

        SequenceApprovalState sequenceApprovalState;
        switch (stateName) {
            case PENDING:
                sequenceApprovalState = new SequenceApprovalStatePending(mResourceImageProcessRequestConsumer,
                        mDraftImageProcessRequestConsumer,
                        new SequenceApprovalStateForwarder(this, 2));
                break;
            case APPROVED:
                sequenceApprovalState = new SequenceApprovalStateApproved(mResourceImageProcessRequestConsumer,
                        mDraftImageProcessRequestConsumer,
                        new SequenceApprovalStateForwarder(this, 2));
                break;
            case DISCARDED:
                sequenceApprovalState = new SequenceApprovalStateDiscarded(new SequenceApprovalStateForwarder(this, 2));
                break;
            case COMPLETED:
                // COMPLETED needs no consumers or changer because it ends the sequence.
                sequenceApprovalState = new SequenceApprovalStateCompleted();
                break;
            default:
                // Reached only for a StateName value that has no case above.
                throw new IncompatibleClassChangeError();
        }
        return sequenceApprovalState;
    }

    public synchronized void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> processRequest, ProcessCallback processCallback) {
        PLog.i(TAG, "addDraftImageProcessRequest(ppSequenceId: %d) - in [%s] state", mPpSequenceId,
                mCurrentSequenceApprovalState.getStateName());

        // The current state decides whether the request is forwarded, released or dropped.
        mCurrentSequenceApprovalState.addDraftImageProcessRequest(processRequest, processCallback);
    }

    public synchronized void addResourceImageProcessRequest(PostProcessRequest request, ProcessCallback callback) {
        PLog.i(TAG, "addResourceImageProcessRequest(ppSequenceId: %d) - in [%s] state", mPpSequenceId,
                mCurrentSequenceApprovalState.getStateName());

        mCurrentSequenceApprovalState.addResourceImageProcessRequest(request, callback);
    }

    public synchronized void approve() {
        PLog.i(TAG, "approve(ppSequenceId: %d) - in [%s] state", mPpSequenceId,
                mCurrentSequenceApprovalState.getStateName());
        // Throws UnsupportedOperationException in the approved, discarded and completed states.
        mCurrentSequenceApprovalState.approve();
    }

    public synchronized void clear() {
        PLog.i(TAG, "clear(ppSequenceId: %d) - in [%s] state", mPpSequenceId,
                mCurrentSequenceApprovalState.getStateName());
        // Deletes temp images only if the current state holds both needRemoveTempImages and a
        // path.
        mCurrentSequenceApprovalState.clear();
    }

    public synchronized void discard() {
        PLog.i(TAG, "discard(ppSequenceId: %d) - in [%s] state", mPpSequenceId,
                mCurrentSequenceApprovalState.getStateName());
        mCurrentSequenceApprovalState.discard();
    }

    public synchronized StateName getCurrentStateName() {
        return this.mCurrentSequenceApprovalState.getStateName();
    }

    public synchronized int getPpSequenceId() {
        return this.mPpSequenceId;
    }
}
