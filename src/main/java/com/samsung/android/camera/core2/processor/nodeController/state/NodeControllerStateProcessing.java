/*
 * Handles requests once initialization is done. process looks up the chain for the key, puts the
 * preprocessor chain in front when the request carries data, and runs the combined chain over that
 * data. abort acts at once by aborting the chain for the key. It also records that it did, so the
 * next deinitialize(boolean) deinitializes the node chain even when the caller passed false, and
 * then clears the record. initialize and abortCancel are ignored in this state.
 */
package com.samsung.android.camera.core2.processor.nodeController.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.nodeController.NodeController;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Locale;
import java.util.Optional;

public class NodeControllerStateProcessing extends NodeControllerState {
    private final String TAG;
    /**
     * Set by abort and cleared only by deinitialize(boolean). The keyed deinitialize overload
     * neither reads nor clears it.
     */
    private boolean isAbortCalled;

    public NodeControllerStateProcessing(@NonNull NodeController nodeController,
            @NonNull StateChangeable stateChanger) {
        super(nodeController, stateChanger);

        TAG = nodeControllerName + "StateProcessing";
    }

    @Override
    public boolean abort(int ppSequenceId, @NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        // Runs without the manager's lock, so it can reach a chain that process is still running
        // on another thread.
        PLog.i(TAG, "abort");
        // Try to interrupt ongoing processRequest
        Optional.ofNullable(nodeController.getNodeChain(key))
                .ifPresent(NodeChain::abort);

        // deinitialize() then deinitializes the node chain
        isAbortCalled = true;

        // this method handling preempt of processing request immediately
        // so return true
        return true;
    }

    @Override
    public void abortCancel() {
        PLog.i(TAG, "abortCancel skip");
    }

    @Override
    public void deinitialize(boolean releaseNodeChain) {
        PLog.i(TAG, "deinitialize : isAbortCalled=" + isAbortCalled);
        // Example: deinitialize(false) after an abort passes true, so the chain is deinitialized
        // before returning to IDLE. Without a prior abort it passes false.
        super.deinitialize(releaseNodeChain || isAbortCalled);
        isAbortCalled = false;
    }


    @Override
    public void initialize(@Nullable ProcessRequest<ImageBuffer> processRequest) {
        PLog.i(TAG, "initialize skip");
    }

    @Override
    public ID getStateID() {
        return ID.PROCESSING;
    }

    @Override
    public ImageBuffer process(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key,
            @NonNull ProcessRequest<ImageBuffer> processRequest, @NonNull ExtraBundle requestBundle) {
        PLog.i(TAG, "process - ppSequenceId=%d, count=(%d/%d)",
                processRequest.getPpSequenceId(),
                processRequest.getCurrentProcessCount(), processRequest.getTotalProcessCount());

        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeController.getNodeChain(key);
        // An unknown key here is reported as InvalidOperationException, whereas the idle state
        // returns the input data unprocessed.
        if (nodeChain == null) {
            throw new InvalidOperationException(String.format(Locale.UK, "process of key(%s) is not supported in this processor", key.getName()));
        }

        // With data present, the preprocessor chain is connected to the requested chain and
        // becomes the entry point, so processFull starts with preprocessing. With null data the
        // requested chain is run directly.
        if (processRequest.getData() != null) {
            NodeChain<ImageBuffer, ImageBuffer> node = nodeController.getNodeChain(NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR);
            node.connectNodeChain(nodeChain);
            nodeChain = node;
        }

        return nodeChain.processFull(ImageBuffer.class, processRequest.getData(), requestBundle);
    }
}
