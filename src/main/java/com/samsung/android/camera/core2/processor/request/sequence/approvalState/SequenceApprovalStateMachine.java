/*
 * Each public call on the machine goes to whichever state object is current. A new machine starts
 * in PENDING. Every state except COMPLETED gets changeState as its callback, so a state can pick
 * its successor. The machine then builds that state from its own fields, including the dispatcher
 * saved by approve. Because COMPLETED gets no callback, it is the last state, and the machine
 * reports it once through the callback's onCompleted.
 */
package com.samsung.android.camera.core2.processor.request.sequence.approvalState;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The approval state of one sequence: PENDING buffers its requests until the sequence is approved
 * (APPROVED hands them to the dispatcher given to approve) or discarded (DISCARDED releases
 * them); COMPLETED releases anything late. Each new state continues from what the one before it
 * collected, and reaching COMPLETED removes the temp images a discarded post-process sequence
 * leaves and reports the sequence to the callback. All methods synchronize on the machine.
 */
public class SequenceApprovalStateMachine {
    public static final String TAG = "SequenceApprovalStateMachine";

    private final Context mContext;
    private final ProcessType mProcessType;
    private final int mPpSequenceId;
    private final Consumer<ProcessRequest<ImageBuffer>> mProcessRequestReleaser;
    private final SequenceApprovalStateCallback mSequenceApprovalStateCallback;
    /**
     * Null until approve runs; changeState reads it when it builds the APPROVED state.
     */
    private BiConsumer<ProcessRequest<ImageBuffer>, Context> mProcessRequestDispatcher;
    private SequenceApprovalState mCurrentState;

    public SequenceApprovalStateMachine(@NonNull Context context, @NonNull ProcessType processType, int ppSequenceId,
                                        @NonNull Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser,
                                        @NonNull SequenceApprovalStateCallback sequenceApprovalStateCallback) {
        mContext = context;
        mProcessType = processType;
        mPpSequenceId = ppSequenceId;
        mProcessRequestReleaser = processRequestReleaser;
        mSequenceApprovalStateCallback = sequenceApprovalStateCallback;
        // The initial state gets the releaser so that pending requests can be released later.
        mCurrentState = new SequenceApprovalStatePending(context, processType, processRequestReleaser, this::changeState);
    }

    /**
     * Builds the named state, hands it what the old state collected, then swaps it in; it is
     * reached only through the method reference given to the states.
     */
    private void changeState(@NonNull SequenceApprovalState.StateName nextStateName) {
        SequenceApprovalState nextState;
        switch (nextStateName) {
            case APPROVED:
                nextState = new SequenceApprovalStateApproved(mContext, mProcessType, mProcessRequestDispatcher,
                        this::changeState);
                break;
            case DISCARDED:
                nextState = new SequenceApprovalStateDiscarded(mProcessType, mProcessRequestReleaser, this::changeState);
                break;
            case COMPLETED:
                nextState = new SequenceApprovalStateCompleted(mProcessType, mProcessRequestReleaser);
                break;
            // PENDING, and any name without its own case, starts a fresh pending state.
            default:
                nextState = new SequenceApprovalStatePending(mContext, mProcessType, mProcessRequestReleaser,
                        this::changeState);
                break;
        }
        // Logged before the swap, so mCurrentState still names the state being left.
        PLog.i(TAG, "changeState(ppSequenceId: %d) %s -> %s", mPpSequenceId, mCurrentState.getStateName(), nextStateName);
        // Copying must happen while the old state is still reachable; after the next line nothing
        // refers to it.
        nextState.copyImageProcessRequestAddInfo(mCurrentState);
        mCurrentState = nextState;
        // Only COMPLETED clears itself at once and reports the sequence id, since no later
        // transition can follow it.
        if (nextStateName == SequenceApprovalState.StateName.COMPLETED) {
            mCurrentState.clear();
            mSequenceApprovalStateCallback.onCompleted(mPpSequenceId);
        }
    }

    public synchronized void addDraftImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest,
                                                         @Nullable BiConsumer<Integer, Boolean> tryToCheckNotify) {
        mCurrentState.addDraftImageProcessRequest(processRequest, tryToCheckNotify);
    }

    public synchronized void addResourceImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest,
                                                            @Nullable BiConsumer<Integer, Boolean> tryToCheckNotify) {
        mCurrentState.addResourceImageProcessRequest(processRequest, tryToCheckNotify);
    }

    public synchronized void approve(@NonNull BiConsumer<ProcessRequest<ImageBuffer>, Context> processRequestDispatcher) {
        // Stored before delegating, because the current state may call changeState(APPROVED) from
        // inside approve, and that needs the dispatcher.
        mProcessRequestDispatcher = processRequestDispatcher;
        mCurrentState.approve(processRequestDispatcher);
    }

    public synchronized void discard() {
        mCurrentState.discard();
    }

    public synchronized SequenceApprovalState.StateName getCurrentStateName() {
        return mCurrentState.getStateName();
    }

    public int getPpSequenceId() {
        return mPpSequenceId;
    }

    public ProcessType getProcessType() {
        return mProcessType;
    }
}
