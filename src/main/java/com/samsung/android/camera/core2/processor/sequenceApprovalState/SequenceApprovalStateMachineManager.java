/*
 * Keeps one SequenceApprovalStateMachine per ppSequenceId in a concurrent map and routes draft and
 * resource image requests, approve calls and discard calls to the machine for that id. A machine
 * must be created with createSequenceApprovalStateMachine before anything is routed to it.
 * Requests for an unknown id have their image data released and are dropped, while approve or
 * discard for an unknown id throws InvalidOperationException. Each machine receives the two
 * consumers given to the constructor and this manager as its callback. onCompleted removes the
 * machine from the map, and requestExit discards and removes machines that are still pending.
 */
package com.samsung.android.camera.core2.processor.sequenceApprovalState;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.ProcessCallback;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class SequenceApprovalStateMachineManager implements SequenceApprovalStateCallback {
    public static final CLog.Tag TAG = new CLog.Tag("SequenceApprovalStateMachineMGR");

    /**
     * Keyed by ppSequenceId; an entry lives from createSequenceApprovalStateMachine until
     * onCompleted or requestExit removes it.
     */
    private final Map<Integer, SequenceApprovalStateMachine> mSequenceApprovalStateMachineMap = new ConcurrentHashMap<>();
    /**
     * Both consumers are passed unchanged to every machine created here; the manager itself never
     * calls them.
     */
    private final Consumer<PostProcessRequest> mResourceImageProcessRequestConsumer;
    private final Consumer<ProcessRequest<ImageBuffer>> mDraftImageProcessRequestConsumer;

    public SequenceApprovalStateMachineManager(
            Consumer<PostProcessRequest> resourceImageProcessRequestConsumer,
            Consumer<ProcessRequest<ImageBuffer>> draftImageProcessRequestConsumer) {
        mResourceImageProcessRequestConsumer = resourceImageProcessRequestConsumer;
        mDraftImageProcessRequestConsumer = draftImageProcessRequestConsumer;
    }

    /**
     * Used as a method reference when joining ids in getUnCompletedMachineList.
     */
    public static String ppSequenceIdToString(SequenceApprovalStateMachine machine) {
        return String.valueOf(machine.getPpSequenceId());
    }

    /**
     * Filter for requestExit; true only when the machine's current state is PENDING.
     */
    public static boolean isPending(SequenceApprovalStateMachine machine) {
        return machine.getCurrentStateName() == SequenceApprovalState.StateName.PENDING;
    }

    private SequenceApprovalStateMachine getSequenceApprovalStateMachine(int ppSequenceId) {
        return mSequenceApprovalStateMachineMap.get(ppSequenceId);
    }

    private String getUnCompletedMachineList() {
        // Groups the machines by state and lists the ppSequenceIds of every state except COMPLETED,
        // e.g. " ([PENDING] : [1,2])"
        final Map<SequenceApprovalState.StateName, List<SequenceApprovalStateMachine>> unCompletedMachineList =
                mSequenceApprovalStateMachineMap.values().stream()
                        .collect(Collectors.groupingBy(SequenceApprovalStateMachine::getCurrentStateName));
        StringBuilder ret = new StringBuilder();

        // "(empty)" appears only when the map holds no machines at all; if every machine is
        // COMPLETED, the loop skips them all and the result is an empty string.
        if (unCompletedMachineList.isEmpty()) {
            ret.append("(empty)");
        } else {
            for (Map.Entry<SequenceApprovalState.StateName, List<SequenceApprovalStateMachine>> entry : unCompletedMachineList.entrySet()) {
                if (entry.getKey() != SequenceApprovalState.StateName.COMPLETED) {
                    String ids = entry.getValue().stream()
                            .map(SequenceApprovalStateMachineManager::ppSequenceIdToString)
                            .collect(Collectors.joining(","));
                    ret.append(String.format(Locale.UK, " ([%s] : [%s])", entry.getKey(), ids));
                }
            }
        }

        return ret.toString();
    }

    public void addDraftImageProcessRequest(ProcessRequest<ImageBuffer> draftImageProcessRequest, ProcessCallback processCallback) {
        int ppSequenceId = draftImageProcessRequest.getPpSequenceId();
        PLog.i(TAG, "addDraftImageProcessRequest(ppSequenceId: %d)", ppSequenceId);
        SequenceApprovalStateMachine sequenceApprovalStateMachine = getSequenceApprovalStateMachine(ppSequenceId);
        if (sequenceApprovalStateMachine != null) {
            sequenceApprovalStateMachine.addDraftImageProcessRequest(draftImageProcessRequest, processCallback);
        } else {
            PLog.e(TAG, "addDraftImageProcessRequest - abnormal case(SequenceApprovalStateMachine does not exist)");
            // No machine will take this request, so its image buffer is released here and the
            // request is dropped.
            draftImageProcessRequest.getData().release();
        }
    }

    public void addResourceImageProcessRequest(PostProcessRequest resourceImageProcessRequest, ProcessCallback processCallback) {
        int ppSequenceId = resourceImageProcessRequest.getPpSequenceId();
        PLog.i(TAG, "addResourceImageProcessRequest(ppSequenceId: %d) %d/%d", ppSequenceId,
                resourceImageProcessRequest.getCurrentProcessCount(),
                resourceImageProcessRequest.getTotalProcessCount());
        SequenceApprovalStateMachine sequenceApprovalStateMachine = getSequenceApprovalStateMachine(ppSequenceId);
        if (sequenceApprovalStateMachine != null) {
            sequenceApprovalStateMachine.addResourceImageProcessRequest(resourceImageProcessRequest, processCallback);
        } else {
            PLog.e(TAG, "addResourceImageProcessRequest - abnormal case(SequenceApprovalStateMachine does not exist)");
            // Same fallback as for drafts, but the data is freed through
            // PostProcessRequest.releaseData.
            resourceImageProcessRequest.releaseData();
        }
    }

    public void approve(int ppSequenceId) {
        PLog.i(TAG, "approve(ppSequenceId: %d)", ppSequenceId);
        SequenceApprovalStateMachine sequenceApprovalStateMachine = getSequenceApprovalStateMachine(ppSequenceId);
        if (sequenceApprovalStateMachine == null) {
            // Unlike the add methods, an unknown id here is an error and is thrown, because there
            // is no request data to release.
            throw new InvalidOperationException("approve - abnormal case(SequenceApprovalStateMachine does not exist)");
        } else {
            sequenceApprovalStateMachine.approve();
        }
    }

    public void createSequenceApprovalStateMachine(int ppSequenceId) {
        PLog.i(TAG, "createSequenceApprovalStateMachine(ppSequenceId: %d, unCompletedMachineList: %s)", ppSequenceId, getUnCompletedMachineList());

        // putIfAbsent keeps the existing machine when the id is already present and drops the
        // newly built one, so a repeated create does not reset a sequence's state.
        mSequenceApprovalStateMachineMap.putIfAbsent(ppSequenceId,
                new SequenceApprovalStateMachine(ppSequenceId, mResourceImageProcessRequestConsumer, mDraftImageProcessRequestConsumer, this));
    }

    public void discard(int ppSequenceId) {
        PLog.i(TAG, "discard(ppSequenceId: %d)", ppSequenceId);
        SequenceApprovalStateMachine sequenceApprovalStateMachine = getSequenceApprovalStateMachine(ppSequenceId);
        if (sequenceApprovalStateMachine == null) {
            throw new InvalidOperationException("discard - abnormal case(SequenceApprovalStateMachine does not exist)");
        } else {
            sequenceApprovalStateMachine.discard();
        }
    }

    @Override
    public void onCompleted(int ppSequenceId) {
        // Reached through SequenceApprovalStateCallback. Removing by id does nothing if the id is
        // already gone, and the log then lists the ids still held.
        mSequenceApprovalStateMachineMap.remove(ppSequenceId);
        PLog.i(TAG, "onCompleted(ppSequenceId: %d), removed SequenceApprovalStateMachine(ppSequenceId: %d, unCompletedMachineList %s)",
                ppSequenceId, ppSequenceId, mSequenceApprovalStateMachineMap.keySet());
    }

    public void requestExit() {
        PLog.i(TAG, "requestExit - (unCompletedMachineList: %s)", getUnCompletedMachineList());
        // toList takes a snapshot, so removing entries from the map inside the loop below does not
        // disturb the iteration.
        final List<SequenceApprovalStateMachine> pendingSequenceApprovalStateMachineList =
                mSequenceApprovalStateMachineMap.values().stream().filter(
                        SequenceApprovalStateMachineManager::isPending).toList();

        if (!pendingSequenceApprovalStateMachineList.isEmpty()) {
            PLog.e(TAG, "requestExit - abnormal case(pendingSequenceApprovalStateMachineList is not empty), discard and delete all from the list");
            for (SequenceApprovalStateMachine pendingSequenceApprovalStateMachine : pendingSequenceApprovalStateMachineList) {
                // Only PENDING machines are discarded; machines in other states stay in the map.
                // The entry is removed right after discard, whatever state discard leaves the
                // machine in.
                pendingSequenceApprovalStateMachine.discard();
                mSequenceApprovalStateMachineMap.remove(pendingSequenceApprovalStateMachine.getPpSequenceId());
            }
        }
    }
}
