package com.samsung.android.camera.core2.processor.nodeController.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.nodeController.NodeController;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Objects;
import java.util.Optional;

/**
 * Nothing is set up in this state. process() passes the input through unchanged, and initialize()
 * builds and configures the node chain.
 */
public class NodeControllerStateIdle extends NodeControllerState {
    private final String TAG;

    // abort() could be called by another thread in Idle state to deliver PpSequenceId to be preempted
    private Integer abortedPpSequenceId;
    /**
     * Guards abortedPpSequenceId, where null means no abort is pending. Only the latest abort is
     * kept, because a later call overwrites the earlier id.
     */
    private final Object abortLock = new Object();

    public NodeControllerStateIdle(@NonNull NodeController nodeController, @NonNull StateChangeable stateChanger) {
        super(nodeController, stateChanger);
        TAG = nodeControllerName + "StateIdle";
    }

    @Override
    public boolean abort(int ppSequenceId, @NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        synchronized (abortLock) {
            PLog.i(TAG, "abort is deferred - ppSequenceId : " + ppSequenceId);
            /*
            The abort info is kept and delivered to the NodeChain to be preempted
            when its initialize() is started next.
             */

            // save current requested ppSequenceId to be preempted
            abortedPpSequenceId = ppSequenceId;
        }

        // this method just save preempt info for the next request
        // next request will acknowledged later, so return false
        return false;
    }

    @Override
    public void abortCancel() {
        synchronized (abortLock) {
            PLog.i(TAG, "abortCancel");
            abortedPpSequenceId = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initialize(@Nullable ProcessRequest<ImageBuffer> processRequest) {
        PLog.i(TAG, "initialize E");
        // change to INITIALIZING state as soon as possible
        // to prevent other initialize() being called during nodeController.initialize()
        stateChanger.changeState(ID.INITIALIZING);

        // The state has already switched, so a null request still leaves the controller
        // INITIALIZING, with no chain created or configured.
        if (processRequest == null) {
            PLog.i(TAG, "initialize X - skip : processRequest is null, Change to INITIALIZING " +
                            " without nodeController initiate.");
            return;
        }

        nodeController.createNodeChain(processRequest);

        // configure
        nodeController.configureNodeChain(processRequest);

        // The pending abort applies only if its id equals this request's id. The chain to preempt
        // is looked up from the request's DS mode, not from the key given to abort().
        synchronized (abortLock) {
            // Handle deferred abort
            if (Objects.equals(abortedPpSequenceId, processRequest.getPpSequenceId())) {
                NodeChain.Key<ImageBuffer, ImageBuffer> key = NodeChainKeyContainer.getNodeChainKey(processRequest.getDsMode());
                PLog.i(TAG, "deferred abort - PpSequenceId : " + abortedPpSequenceId);
                Optional.ofNullable(nodeController.getNodeChain(key))
                        .ifPresent(NodeChain::abort);
            }
            // Cleared whether or not it matched, so a stale id never preempts a later request.
            abortedPpSequenceId = null;
        }

        PLog.i(TAG, "initialize X");
    }

    @Override
    public ID getStateID() {
        return ID.IDLE;
    }

    @Override
    public ImageBuffer process(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key,
            @NonNull ProcessRequest<ImageBuffer> processRequest, @NonNull ExtraBundle requestBundle) {
        PLog.i(TAG, "process skip");
        // No chain exists yet, so the input buffer is returned unprocessed.
        return processRequest.getData();
    }
}
