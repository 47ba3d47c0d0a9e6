/*
 * Keeps one approval state machine per post-processing sequence id and forwards each incoming
 * draft or resource request, approval and discard to the machine for that id. Machines are created
 * up front with createSequenceApprovalStateMachine, and each one receives this manager as its
 * callback so that onCompleted can drop it from the map. Requests for an id with no machine are
 * handed to the releaser, while approve or discard for such an id throws. clearPendingSequences
 * discards and removes whatever is still pending, leaving machines in other states in place.
 */
package com.samsung.android.camera.core2.processor.request.sequence.approvalState;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class SequenceApprovalStateMachineManager implements SequenceApprovalStateCallback {

    public static final String TAG = "SequenceApprovalStateMachineMGR";

    /**
     * Releases requests that cannot be routed to a machine, and is also given to every machine it
     * creates.
     */
    private final Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser;
    /**
     * Keyed by ppSequenceId and concurrent because entries are added, looked up and removed from
     * separate calls, including the onCompleted callback.
     */
    private final Map<Integer, SequenceApprovalStateMachine> sequenceApprovalStateMachineMap = new ConcurrentHashMap<>();

    public SequenceApprovalStateMachineManager(@NonNull Consumer<ProcessRequest<ImageBuffer>> processRequestReleaser) {
        this.processRequestReleaser = processRequestReleaser;
    }

    public void addDraftImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest,
                                            @Nullable BiConsumer<Integer, Boolean> tryToCheckNotify) {
        int ppSequenceId = processRequest.getPpSequenceId();
        PLog.i(TAG, "addDraftImageProcessRequest(ppSequenceId: %d)", ppSequenceId);
        SequenceApprovalStateMachine machine = getSequenceApprovalStateMachine(ppSequenceId);
        if (machine != null) {
            machine.addDraftImageProcessRequest(processRequest, tryToCheckNotify);
        } else {
            // Unlike approve and discard, a missing machine here is not an error: the request is
            // released instead of being dropped.
            PLog.e(TAG, "addDraftImageProcessRequest - abnormal case(SequenceApprovalStateMachine does not exist)");
            processRequestReleaser.accept(processRequest);
        }
    }

    public void addResourceImageProcessRequest(@NonNull ProcessRequest<ImageBuffer> processRequest,
                                               @Nullable BiConsumer<Integer, Boolean> tryToCheckNotify) {
        int ppSequenceId = processRequest.getPpSequenceId();
        PLog.i(TAG, "addResourceImageProcessRequest(ppSequenceId: %d) %d/%d", ppSequenceId,
                processRequest.getCurrentProcessCount(), processRequest.getTotalProcessCount());
        SequenceApprovalStateMachine machine = getSequenceApprovalStateMachine(ppSequenceId);
        if (machine != null) {
            machine.addResourceImageProcessRequest(processRequest, tryToCheckNotify);
        } else {
            PLog.e(TAG, "addResourceImageProcessRequest - abnormal case(SequenceApprovalStateMachine does not exist)");
            // Releasing here keeps the request from being left unreleased when its sequence was
            // never created or has already been removed.
            processRequestReleaser.accept(processRequest);
        }
    }

    public void approve(int ppSequenceId,
                        @NonNull BiConsumer<ProcessRequest<ImageBuffer>, Context> imageProcessRequestQueuer) {
        PLog.i(TAG, "approve(ppSequenceId: %d)", ppSequenceId);
        SequenceApprovalStateMachine machine = getSequenceApprovalStateMachine(ppSequenceId);
        if(machine == null) {
            // Approval has no request to release, so a missing machine is reported by throwing.
            throw new InvalidOperationException("approve - abnormal case(SequenceApprovalStateMachine does not exist)");
        }
        machine.approve(imageProcessRequestQueuer);
    }

    public void discard(int ppSequenceId) {
        PLog.i(TAG, "discard(ppSequenceId: %d)", ppSequenceId);
        SequenceApprovalStateMachine machine = getSequenceApprovalStateMachine(ppSequenceId);
        if (machine == null) {
            throw new InvalidOperationException("discard - abnormal case(SequenceApprovalStateMachine does not exist)");
        }
        machine.discard();
    }

    public void createSequenceApprovalStateMachine(@NonNull Context context,
                                                   @NonNull ProcessType processType, int ppSequenceId) {
        // The logged list is built before insertion, so it does not yet include this id.
        PLog.i(TAG, "createSequenceApprovalStateMachine(processType: %s, ppSequenceId: %d, unCompletedMachineList: %s)",
                processType, ppSequenceId, getUnCompletedMachineList());
        // putIfAbsent keeps an existing machine for a duplicate id, and the newly built machine is
        // simply not stored.
        sequenceApprovalStateMachineMap.putIfAbsent(ppSequenceId, new SequenceApprovalStateMachine(context,
                processType, ppSequenceId, processRequestReleaser, this));
    }

    @Nullable
    public ProcessType getSequenceProcessType(int ppSequenceId) {
        // Stays null when no machine is registered for the id, for example after onCompleted has
        // removed it.
        ProcessType processType = null;
        SequenceApprovalStateMachine machine = sequenceApprovalStateMachineMap.get(ppSequenceId);
        if (machine != null) {
            processType = machine.getProcessType();
        }
        return processType;
    }

    @Override
    public void onCompleted(int ppSequenceId) {
        // Removing the entry means later add calls for this id are released and later approve or
        // discard calls throw.
        sequenceApprovalStateMachineMap.remove(ppSequenceId);
        PLog.i(TAG, "onCompleted(ppSequenceId: %d), removed SequenceApprovalStateMachine(ppSequenceId: %d, unCompletedMachineList %s)",
                ppSequenceId, ppSequenceId, sequenceApprovalStateMachineMap.keySet());
    }

    public void clearPendingSequences() {
        PLog.i(TAG, "clearPendingSequences - (unCompletedMachineList: %s)", getUnCompletedMachineList());
        // toList gives a fixed snapshot, so removing entries from the map inside the loop does not
        // disturb the iteration.
        List<SequenceApprovalStateMachine> pendingSequenceApprovalStateMachineList =
                sequenceApprovalStateMachineMap.values().stream().filter(machine -> machine.getCurrentStateName()
                        == SequenceApprovalState.StateName.PENDING).toList();
        if (!pendingSequenceApprovalStateMachineList.isEmpty()) {
            PLog.e(TAG, "clearPendingSequences - abnormal case(pendingSequenceApprovalStateMachineList is not empty), " +
                    "discard and delete all from the list");
            for (SequenceApprovalStateMachine machine : pendingSequenceApprovalStateMachineList) {
                // Each machine is discarded before it leaves the map, so its buffered requests are
                // released while it can still be reached.
                machine.discard();
                sequenceApprovalStateMachineMap.remove(machine.getPpSequenceId());
            }
        }
    }

    @Nullable
    private SequenceApprovalStateMachine getSequenceApprovalStateMachine(int ppSequenceId) {
        return sequenceApprovalStateMachineMap.get(ppSequenceId);
    }

    private String getUnCompletedMachineList() {
        // Groups every machine by its current state to build a log string, for example PENDING ids
        // 3 and 5 give " ([PENDING] : [3,5])"; the order of the groups is not fixed.
        Map<SequenceApprovalState.StateName,
                List<SequenceApprovalStateMachine>> unCompletedMachineListMap
                = sequenceApprovalStateMachineMap.values().stream()
                .collect(Collectors.groupingBy(SequenceApprovalStateMachine::getCurrentStateName));
        StringBuilder unCompletedMachineListStr = new StringBuilder();

        if (unCompletedMachineListMap.isEmpty()) {
            // "(empty)" appears only when no machine exists at all. If every machine is COMPLETED,
            // the loop skips them all and the result is an empty string.
            unCompletedMachineListStr.append("(empty)");
        } else {
            for (Map.Entry<SequenceApprovalState.StateName, List<SequenceApprovalStateMachine>> entry :
                    unCompletedMachineListMap.entrySet()) {
                if (entry.getKey() == SequenceApprovalState.StateName.COMPLETED) {
                    continue;
                }
                String machineListStr = entry.getValue().stream()
                        .map(machine -> String.valueOf(machine.getPpSequenceId()))
                        .collect(Collectors.joining(","));
                unCompletedMachineListStr.append(String.format(Locale.UK, " ([%s] : [%s])", entry.getKey(), machineListStr));
            }
        }
        return unCompletedMachineListStr.toString();
    }

}
