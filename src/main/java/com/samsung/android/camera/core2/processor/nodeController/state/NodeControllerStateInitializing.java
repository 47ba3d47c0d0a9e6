package com.samsung.android.camera.core2.processor.nodeController.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeController;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Objects;
import java.util.Optional;

/**
 * This state is entered from IDLE after the chain is created. The first process() applies any
 * deferred abort, then hands off to PROCESSING.
 */
public class NodeControllerStateInitializing extends NodeControllerState {
    private final String TAG;

    // abort() could be called by another thread in Initializing state
    private Integer abortedPpSequenceId;
    /**
     * Guards abortedPpSequenceId, where null means no abort is pending. abort() can arrive on
     * another thread while process() runs.
     */
    private final Object abortLock = new Object();

    public NodeControllerStateInitializing(@NonNull NodeController nodeController,
            @NonNull StateChangeable stateChanger) {
        super(nodeController, stateChanger);
        TAG = nodeControllerName + "StateInitializing";
    }

    @Override
    public boolean abort(int ppSequenceId, @NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        synchronized (abortLock) {
            PLog.i(TAG, "abort is deferred - ppSequenceId : " + ppSequenceId);
            /*
            The abort info is kept and delivered to the NodeChain to be preempted
            when process() is called next. abort() could be called by another thread, so use lock.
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

    @Override
    public void initialize(@Nullable ProcessRequest<ImageBuffer> processRequest) {
        // A repeated initialize() is ignored, so the chain is never rebuilt while this state is
        // current.
        PLog.i(TAG, "initialize skip");
    }

    @Override
    public ID getStateID() {
        return ID.INITIALIZING;
    }

    @Override
    public ImageBuffer process(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key,
            @NonNull ProcessRequest<ImageBuffer> processRequest, @NonNull ExtraBundle requestBundle) {
        PLog.i(TAG, "process - ppSequenceId=%d, count=(%d/%d)",
                processRequest.getPpSequenceId(),
                processRequest.getCurrentProcessCount(), processRequest.getTotalProcessCount());

        NodeControllerState processingState;
        synchronized (abortLock) {
            // Handle deferred abort
            if (Objects.equals(abortedPpSequenceId, processRequest.getPpSequenceId())) {
                PLog.i(TAG, "deferred abort - PpSequenceId : " + abortedPpSequenceId);
                Optional.ofNullable(nodeController.getNodeChain(key))
                        .ifPresent(NodeChain::abort);
            }
            // Cleared even when the id did not match, so an abort for another request is dropped
            // rather than carried into PROCESSING.
            abortedPpSequenceId = null;

            // Finished initializing and going to process request.
            processingState = stateChanger.changeState(ID.PROCESSING);
        }
        // Runs outside abortLock, so an abort() arriving during a long run is not blocked.
        return processingState.process(key, processRequest, requestBundle);
    }
}
