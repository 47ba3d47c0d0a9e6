/*
 * Tracks the approval state of one post-process sequence by holding a single current state object
 * that starts as PENDING. Every public method is synchronized and forwards to the current state,
 * so that state decides what adding a draft or resource request, approve, discard or clear does.
 * States built here receive changeState as a callback, which lets them swap the current state. The
 * swap copies accumulated request info into the new state, and reaching COMPLETED clears it and
 * reports the sequence id through the callback.
 */
package com.samsung.android.camera.core2.processor.sequence.approvalState;

import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class SequenceApprovalStateMachine {
    public static final String TAG = "SequenceApprovalStateMachine";

    /**
     * Replaced only in changeState, and outside the constructor it is read only under this
     * object's monitor.
     */
    private SequenceApprovalState mCurrentSequenceApprovalState;
    private final int mPpSequenceId;
    private final SequenceApprovalStateCallback mSequenceApprovalStateCallback;
    private final Consumer<PostProcessRequest> mResourceImageProcessRequestConsumer;
    private final Consumer<ProcessRequest<ImageBuffer>> mDraftImageProcessRequestConsumer;

    public SequenceApprovalStateMachine(int ppSequenceId,
                                        Consumer<PostProcessRequest> resourceImageProcessRequestConsumer,
                                        Consumer<ProcessRequest<ImageBuffer>> draftImageProcessRequestConsumer,
                                        SequenceApprovalStateCallback callback) {
        mPpSequenceId = ppSequenceId;
        mResourceImageProcessRequestConsumer = resourceImageProcessRequestConsumer;
        mDraftImageProcessRequestConsumer = draftImageProcessRequestConsumer;
        // The initial PENDING state is built with the two consumers, so they must be assigned
        // before this line. The callback field can be assigned after it because only the COMPLETED
        // transition reads it.
        mCurrentSequenceApprovalState = makeSequenceApprovalState(SequenceApprovalState.StateName.PENDING);
        mSequenceApprovalStateCallback = callback;
    }

    /**
     * If a state calls this from inside approve or discard, the thread already holds this monitor.
     * Java monitors are reentrant, so the nested synchronized call does not block.
     */
    private synchronized void changeState(SequenceApprovalState.StateName newStateName) {
        PLog.i(TAG, "changeState(ppSequenceId: %d) - [%s -> %s]", mPpSequenceId, mCurrentSequenceApprovalState.getStateName(), newStateName);

        SequenceApprovalState newSequenceApprovalState = makeSequenceApprovalState(newStateName);
        // The copy is made before the swap, while the old state is still reachable, so request
        // info added in PENDING survives a move to APPROVED.
        newSequenceApprovalState.copyImageProcessRequestAddInfo(mCurrentSequenceApprovalState);
        mCurrentSequenceApprovalState = newSequenceApprovalState;

        // clear runs against the COMPLETED state just installed, which holds the copied info, and
        // only then is the owner told through onCompleted.
        if (newStateName == SequenceApprovalState.StateName.COMPLETED) {
            clear();
            mSequenceApprovalStateCallback.onCompleted(mPpSequenceId);
        }
    }

    /**
     * DISCARDED gets only the changeState callback and no consumers. COMPLETED and any unlisted
     * name get a state built with no callback, so nothing passed in here lets it change the state
     * again.
     */
    private synchronized SequenceApprovalState makeSequenceApprovalState(SequenceApprovalState.StateName stateName) {
        PLog.i(TAG, "makeSequenceApprovalState(ppSequenceId: %d) - [state: %s]", mPpSequenceId, stateName);

        switch (stateName) {
            case PENDING:
                return new SequenceApprovalStatePending(mResourceImageProcessRequestConsumer,
                        mDraftImageProcessRequestConsumer, this::changeState);
            case APPROVED:
                return new SequenceApprovalStateApproved(mResourceImageProcessRequestConsumer,
                        mDraftImageProcessRequestConsumer, this::changeState);
            case DISCARDED:
                return new SequenceApprovalStateDiscarded(this::changeState);
            case COMPLETED:
            default:
                return new SequenceApprovalStateCompleted();
        }
    }

    /**
     * The BiConsumer is passed unchanged to the current state, which decides whether to call it.
     */
    public synchronized void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> draftImageProcessRequest,
                                                         BiConsumer<Integer, Boolean> checkProcessRequestCollectionCompleted) {
        PLog.i(TAG, "addDraftImageProcessRequest(ppSequenceId: %d) - in [%s] state", mPpSequenceId, mCurrentSequenceApprovalState.getStateName());
        mCurrentSequenceApprovalState.addDraftImageProcessRequest(draftImageProcessRequest, checkProcessRequestCollectionCompleted);
    }

    public synchronized void addResourceImageProcessRequest(PostProcessRequest resourceImageProcessRequest,
                                                            BiConsumer<Integer, Boolean> checkProcessRequestCollectionCompleted) {
        PLog.i(TAG, "addResourceImageProcessRequest(ppSequenceId: %d) - in [%s] state", mPpSequenceId, mCurrentSequenceApprovalState.getStateName());
        mCurrentSequenceApprovalState.addResourceImageProcessRequest(resourceImageProcessRequest, checkProcessRequestCollectionCompleted);
    }

    public synchronized void approve() {
        PLog.i(TAG, "approve(ppSequenceId: %d) - in [%s] state", mPpSequenceId, mCurrentSequenceApprovalState.getStateName());
        mCurrentSequenceApprovalState.approve();
    }

    public synchronized void clear() {
        PLog.i(TAG, "clear(ppSequenceId: %d) - in [%s] state", mPpSequenceId, mCurrentSequenceApprovalState.getStateName());
        mCurrentSequenceApprovalState.clear();
    }

    public synchronized void discard() {
        PLog.i(TAG, "discard(ppSequenceId: %d) - in [%s] state", mPpSequenceId, mCurrentSequenceApprovalState.getStateName());
        mCurrentSequenceApprovalState.discard();
    }

    public synchronized SequenceApprovalState.StateName getCurrentStateName() {
        return mCurrentSequenceApprovalState.getStateName();
    }

    public synchronized int getPpSequenceId() {
        return mPpSequenceId;
    }

}
