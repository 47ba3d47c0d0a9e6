/*
 * Keeps one approval state machine per sequence id and routes resource image requests, draft image
 * requests, approve calls and discard calls to the machine for that id. A machine must be created
 * with createSequenceApprovalStateMachine before any requests for its id arrive. Requests for an
 * unknown id are handed to the shared releaser, while approve or discard on an unknown id throws
 * InvalidOperationException. Machines leave the map when they report completion through
 * onCompleted, or when clearPendingSequences discards the ones still pending. The map is a
 * ConcurrentHashMap, so entries can be added and removed while other calls read or iterate it.
 */
package com.samsung.android.camera.core2.processor.sequence.approvalState;

import android.content.Context;

import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Manage ApprovalStateMachine
 */
public class SequenceApprovalStateMachineManager implements SequenceApprovalStateCallback {
    public static final String TAG = "SequenceApprovalStateMachineMGR";

    /**
     * Keyed by ppSequenceId; a machine stays here from creation until onCompleted or
     * clearPendingSequences removes it.
     */
    private final Map<Integer, SequenceApprovalStateMachine> mSequenceApprovalStateMachineMap = new ConcurrentHashMap<>();

    /**
     * Passed to every machine this manager creates, and also used directly here to free requests
     * that arrive for an id with no machine.
     */
    private final Consumer<ProcessRequest<ImageBuffer>> mProcessRequestReleaser;

    public SequenceApprovalStateMachineManager(Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser) {
        mProcessRequestReleaser = processRequestReleaser;
    }

    public void createSequenceApprovalStateMachine(Context context, ProcessType processType, int ppSequenceId) {
        PLog.i(TAG, "createSequenceApprovalStateMachine(processType: %s, ppSequenceId: %d, unCompletedMachineList: %s)",
                processType, ppSequenceId, getUnCompletedMachineList());
        // putIfAbsent keeps the first machine for an id, so a second create with the same id
        // leaves the existing machine and its collected requests in place. The new machine passed
        // as the argument is still constructed.
        mSequenceApprovalStateMachineMap.putIfAbsent(ppSequenceId,
                new SequenceApprovalStateMachine(context, processType, ppSequenceId, mProcessRequestReleaser, this));
    }

    public void addResourceImageProcessRequest(ProcessRequest<ImageBuffer> resourceImageProcessRequest, BiConsumer<Integer, Boolean> sequenceCollectCompleteCallback) {
        int ppSequenceId = resourceImageProcessRequest.getPpSequenceId();
        PLog.i(TAG, "addResourceImageProcessRequest(ppSequenceId: %d) %d/%d",
                ppSequenceId, resourceImageProcessRequest.getCurrentProcessCount(), resourceImageProcessRequest.getTotalProcessCount());
        SequenceApprovalStateMachine sequenceApprovalStateMachine = getSequenceApprovalStateMachine(ppSequenceId);
        if (sequenceApprovalStateMachine != null) {
            sequenceApprovalStateMachine.addResourceImageProcessRequest(resourceImageProcessRequest, sequenceCollectCompleteCallback);
        } else { // abnormal case
            PLog.e(TAG, "addResourceImageProcessRequest - abnormal case(SequenceApprovalStateMachine does not exist)");
            // Released here because no machine exists to take ownership of the request.
            mProcessRequestReleaser.accept(resourceImageProcessRequest);
        }
    }

    public void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> draftImageProcessRequest, BiConsumer<Integer, Boolean> sequenceCollectCompleteCallback) {
        int ppSequenceId = draftImageProcessRequest.getPpSequenceId();
        PLog.i(TAG, "addDraftImageProcessRequest(ppSequenceId: %d)", ppSequenceId);
        SequenceApprovalStateMachine sequenceApprovalStateMachine = getSequenceApprovalStateMachine(ppSequenceId);
        if (sequenceApprovalStateMachine != null) {
            sequenceApprovalStateMachine.addDraftImageProcessRequest(draftImageProcessRequest, sequenceCollectCompleteCallback);
        } else { // abnormal case
            PLog.e(TAG, "addDraftImageProcessRequest - abnormal case(SequenceApprovalStateMachine does not exist)");
            mProcessRequestReleaser.accept(draftImageProcessRequest);
        }
    }

    public void approve(int ppSequenceId, BiConsumer<ProcessRequest<ImageBuffer>, Context> approvalRequestCallback) {
        PLog.i(TAG, "approve(ppSequenceId: %d)", ppSequenceId);
        SequenceApprovalStateMachine sequenceApprovalStateMachine = getSequenceApprovalStateMachine(ppSequenceId);
        if (sequenceApprovalStateMachine != null) {
            sequenceApprovalStateMachine.approve(approvalRequestCallback);
        } else { // abnormal case
            // Unlike the add methods, there is no request to release here, so the missing machine
            // is reported by throwing.
            throw new InvalidOperationException("approve - abnormal case(SequenceApprovalStateMachine does not exist)");
        }
    }

    public void discard(int ppSequenceId) {
        PLog.i(TAG, "discard(ppSequenceId: %d)", ppSequenceId);
        SequenceApprovalStateMachine sequenceApprovalStateMachine = getSequenceApprovalStateMachine(ppSequenceId);
        if (sequenceApprovalStateMachine != null) {
            sequenceApprovalStateMachine.discard();
        } else { // abnormal case
            throw new InvalidOperationException("discard - abnormal case(SequenceApprovalStateMachine does not exist)");
        }
    }

    /**
     * Discards and forgets every machine still in PENDING state; machines in any other state stay
     * in the map.
     */
    public void clearPendingSequences() {
        List<SequenceApprovalStateMachine> pendingSequenceApprovalStateMachineList;
        PLog.i(TAG, "clearPendingSequences - (unCompletedMachineList: %s)",
                getUnCompletedMachineList());
        // Collected into a list first, so the removals below do not run while the map's values are
        // being streamed.
        pendingSequenceApprovalStateMachineList = mSequenceApprovalStateMachineMap.values().stream()
                .filter(SequenceApprovalStateMachineManager::isPending)
                .toList();
        if (!pendingSequenceApprovalStateMachineList.isEmpty()) { // abnormal case
            PLog.e(TAG, "clearPendingSequences - abnormal case(pendingSequenceApprovalStateMachineList is not empty), discard and delete all from the list");
            for (SequenceApprovalStateMachine sequenceApprovalStateMachine : pendingSequenceApprovalStateMachineList) {
                sequenceApprovalStateMachine.discard();
                // Removed explicitly whatever state discard moved the machine to; removing an id
                // that onCompleted already removed does nothing.
                mSequenceApprovalStateMachineMap.remove(sequenceApprovalStateMachine.getPpSequenceId());
            }
        }
    }

    /**
     * Returns null when no machine is registered for the id, including after that machine
     * completed and was removed.
     */
    public ProcessType getSequenceProcessType(int ppSequenceId) {
        SequenceApprovalStateMachine sequenceApprovalStateMachine = mSequenceApprovalStateMachineMap.get(ppSequenceId);
        if (sequenceApprovalStateMachine != null) {
            return sequenceApprovalStateMachine.getProcessType();
        }
        return null;
    }

    /**
     * Called back by a machine when it finishes; once its id is removed, a later create with the
     * same id adds a fresh machine.
     */
    @Override
    public void onCompleted(int completedSequenceId) {
        //Completed SequenceApprovalStateMachine, so remove it from our map
        mSequenceApprovalStateMachineMap.remove(completedSequenceId);
        PLog.i(TAG, "onCompleted(ppSequenceId: %d), removed SequenceApprovalStateMachine(ppSequenceId: %d, unCompletedMachineList %s)",
                completedSequenceId, completedSequenceId, mSequenceApprovalStateMachineMap.keySet());
    }

    private static boolean isPending(SequenceApprovalStateMachine sequenceApprovalStateMachine) {
        return sequenceApprovalStateMachine.getCurrentStateName() == SequenceApprovalState.StateName.PENDING;
    }

    private SequenceApprovalStateMachine getSequenceApprovalStateMachine(int ppSequenceId) {
        return mSequenceApprovalStateMachineMap.get(ppSequenceId);
    }

    /**
     * Builds a log string of machine ids grouped by state, skipping the COMPLETED group. For
     * example, machines 3 and 5 pending and 7 approved give " ([PENDING] : [3,5]) ([APPROVED] :
     * [7])", with groups in no fixed order because groupingBy returns a hash map. An empty map
     * gives "(empty)", but a map holding only completed machines gives an empty string.
     */
    private String getUnCompletedMachineList() {
        Map<SequenceApprovalState.StateName, List<SequenceApprovalStateMachine>> unCompletedMachineListMap = mSequenceApprovalStateMachineMap.values().stream()
                .collect(Collectors.groupingBy(SequenceApprovalStateMachine::getCurrentStateName));
        StringBuilder builder = new StringBuilder();
        if (unCompletedMachineListMap.isEmpty()) {
            builder.append("(empty)");
        } else {
            for (Map.Entry<SequenceApprovalState.StateName, List<SequenceApprovalStateMachine>> entry : unCompletedMachineListMap.entrySet()) {
                if (entry.getKey() != SequenceApprovalState.StateName.COMPLETED) {
                    // Locale.UK keeps the formatting the same whatever the device locale is.
                    builder.append(String.format(Locale.UK, " ([%s] : [%s])",
                            entry.getKey(),
                            entry.getValue().stream()
                                    .map(SequenceApprovalStateMachineManager::toSequenceIdString)
                                    .collect(Collectors.joining(","))));
                }
            }
        }
        return builder.toString();
    }

    private static String toSequenceIdString(SequenceApprovalStateMachine sequenceApprovalStateMachine) {
        return String.valueOf(sequenceApprovalStateMachine.getPpSequenceId());
    }
}
