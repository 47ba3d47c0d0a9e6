/*
 * Owns one instance of each state, all built against the same NodeController, and routes every
 * public call to whichever state is current. The same call therefore behaves differently through
 * the lifecycle: initialize moves IDLE to INITIALIZING, the first process moves INITIALIZING to
 * PROCESSING, and deinitialize goes back to IDLE. The states make these transitions themselves by
 * calling changeState through the method reference handed to them. initialize, process,
 * deinitialize and releaseNodeChain are synchronized on the manager, so they run one at a time.
 * abort and abortCancel are not synchronized, so another thread can record, cancel or act on an
 * abort while process holds the lock.
 */
package com.samsung.android.camera.core2.processor.nodeController.state;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.DraftNodeChainAccessor;
import com.samsung.android.camera.core2.processor.nodeController.NodeController;
import com.samsung.android.camera.core2.processor.nodeController.PppNodeController;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.EnumMap;
import java.util.Objects;

public class NodeControllerStateManager {
    private final String TAG ;

    /**
     * Volatile, so unsynchronized readers such as abort see the state most recently set by
     * changeState.
     */
    private volatile NodeControllerState currentNodeControllerState;
    /**
     * Filled once in the constructor with all three IDs, so requireNonNull in changeState throws
     * only when given a null ID.
     */
    private final EnumMap<NodeControllerState.ID, NodeControllerState> nodeControllerStateMap = new EnumMap<>(NodeControllerState.ID.class);

    public NodeControllerStateManager(@NonNull NodeController nodeController) {
        TAG = nodeController.getClass().getSimpleName() + "StateManager";

        nodeControllerStateMap.put(NodeControllerState.ID.IDLE, new NodeControllerStateIdle(nodeController, this::changeState));
        nodeControllerStateMap.put(NodeControllerState.ID.INITIALIZING, new NodeControllerStateInitializing(nodeController, this::changeState));
        nodeControllerStateMap.put(NodeControllerState.ID.PROCESSING, new NodeControllerStateProcessing(nodeController, this::changeState));

        // Every manager starts in IDLE, so the idle state handles the first initialize call.
        currentNodeControllerState = nodeControllerStateMap.get(NodeControllerState.ID.IDLE);
    }

    /**
     * In PROCESSING this aborts the running chain. In IDLE or INITIALIZING it only records the
     * sequence ID for the next request. The boolean result from the state is discarded.
     */
    public void abort(int ppSequenceId, NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        currentNodeControllerState.abort(ppSequenceId, key);
    }

    public void abortCancel() {
        currentNodeControllerState.abortCancel();
    }

    @GuardedBy("this")
    public NodeControllerState changeState(NodeControllerState.ID ID) {
        NodeControllerState nodeControllerState = Objects.requireNonNull(nodeControllerStateMap.get(ID));
        CLog.i(TAG, "changeState %s -> %s", currentNodeControllerState, nodeControllerState);
        currentNodeControllerState = nodeControllerState;
        return currentNodeControllerState;
    }

    public synchronized void deinitialize(boolean releaseNodeChain) {
        currentNodeControllerState.deinitialize(releaseNodeChain);
    }

    public DraftNodeChainAccessor getDraftJpegNodeChainAccessor() {
        NodeController nodeController = currentNodeControllerState.getNodeController();
        // Returns null unless the controller is a PppNodeController, because the draft accessors
        // exist only on that type.
        if (nodeController instanceof PppNodeController) {
            return ((PppNodeController) nodeController).getDraftJpegNodeChainAccessor();
        }
        return null;
    }

    public DraftNodeChainAccessor getDraftRecoveryNodeChainAccessor() {
        NodeController nodeController = currentNodeControllerState.getNodeController();
        if (nodeController instanceof PppNodeController) {
            return ((PppNodeController) nodeController).getDraftRecoveryNodeChainAccessor();
        }
        return null;
    }

    public NodeChain<ImageBuffer, ImageBuffer> getNodeChain(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        // Every state holds the same controller, so the result does not depend on which state is
        // current.
        return currentNodeControllerState.getNodeController().getNodeChain(key);
    }

    public @NonNull NodeController getNodeController() {
        return currentNodeControllerState.getNodeController();
    }

    public synchronized boolean hasInitializedNodeChain() {
        return currentNodeControllerState.getNodeController().hasInitializedNodeChain();
    }

    public synchronized void initialize(@Nullable ProcessRequest<ImageBuffer> processRequest) {
        // In IDLE this switches to INITIALIZING and, for a non-null request, creates and
        // configures the chains. In the other states the call is skipped, so repeated initialize
        // calls before deinitialize have no effect.
        currentNodeControllerState.initialize(processRequest);
    }

    public synchronized ImageBuffer process(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key,
            ProcessRequest<ImageBuffer> processRequest, ExtraBundle requestBundle) {
        // In IDLE the input data is returned unprocessed. In INITIALIZING the first call switches
        // to PROCESSING and runs the chain.
        return currentNodeControllerState.process(key, processRequest, requestBundle);
    }

    public synchronized void releaseNodeChain() {
        currentNodeControllerState.releaseNodeChain();
    }

    public synchronized void deinitialize(NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        currentNodeControllerState.deinitialize(key);
    }
}
