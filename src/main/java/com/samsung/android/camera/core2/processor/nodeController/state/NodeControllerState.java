/*
 * Defines what every node-controller state shares. Each subclass decides how abort, initialize and
 * process behave, and all states act on the same NodeController. A state changes the current state
 * only through the StateChangeable callback the manager passes in. The default deinitialize paths
 * tear down node chains on the controller and then return to IDLE. The simple name of the
 * controller's class is kept so subclasses can build their log tags from it.
 */
package com.samsung.android.camera.core2.processor.nodeController.state;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeController;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.ImageBuffer;

/**
 * Define NodeController state and actions related state change.
 *
 * NodeController state
 *      IDLE
 *      INITIALIZING
 *      PROCESSING
 */
public abstract class NodeControllerState {

    public enum ID {
        IDLE,
        INITIALIZING,
        PROCESSING
    }

    /**
     * The manager supplies this as a method reference. It swaps the current state and returns the
     * new state object, so a caller can hand work to that state in the same call, as the
     * initializing state does with process.
     */
    public interface StateChangeable {
        NodeControllerState changeState(ID stateId);
    }

    protected final StateChangeable stateChanger;
    protected final String nodeControllerName;
    protected NodeController nodeController;

    public NodeControllerState(@NonNull NodeController nodeController, @NonNull StateChangeable stateChanger) {
        this.nodeController = nodeController;
        this.stateChanger = stateChanger;
        this.nodeControllerName = nodeController.getClass().getSimpleName();
    }

    /**
     * Returns true when the abort is acted on at once, and false when it is only recorded for a
     * later request, as the idle and initializing states do.
     */
    public abstract boolean abort(int ppSequenceId, @NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key);

    public abstract void abortCancel();

    @GuardedBy("NodeControllerStateManager.class")
    public void deinitialize(boolean releaseNodeChain) {
        // Releasing the chain is optional, but the switch to IDLE happens either way, so the idle
        // state handles the next initialize.
        if (releaseNodeChain) nodeController.deinitializeNodeChain();
        stateChanger.changeState(ID.IDLE);
    }

    public @NonNull NodeController getNodeController() {
        return nodeController;
    }

    public abstract ID getStateID();

    @GuardedBy("NodeControllerStateManager.class")
    public abstract void initialize(@Nullable ProcessRequest<ImageBuffer> processRequest);

    @GuardedBy("NodeControllerStateManager.class")
    public void releaseNodeChain() {
        nodeController.releaseNodeChain();
    }

    @Override
    public @NonNull String toString() {
        // Log lines print states by this enum name, for example IDLE -> INITIALIZING.
        return getStateID().name();
    }

    @GuardedBy("NodeControllerStateManager.class")
    public abstract ImageBuffer process(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key,
            @NonNull ProcessRequest<ImageBuffer> processRequest, @NonNull ExtraBundle requestBundle);

    @GuardedBy("NodeControllerStateManager.class")
    public void deinitialize(NodeChain.Key<ImageBuffer, ImageBuffer> key) {
        // Passes the key to the controller's keyed teardown and then returns to IDLE, like the
        // boolean overload.
        nodeController.deinitializeNodeChain(key);
        stateChanger.changeState(ID.IDLE);
    }

}
