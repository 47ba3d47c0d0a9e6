package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ReflectionUtils;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A class to connect multiple nodes and keep data flow
 *
 * When constructing a node chain, initial nodes can be connected via {@link #addNode}. Each node chain
 * has its own key, which is {@link Key} class. With the key, the node chain can be identified.
 * Each node chain has its own pipe. The data moves through the pipe. And at the last connected node,
 * the data can be transformed as well.
 * When constructing pipeline, pipes need to be connected on the same key type. For example, in case of
 * the previous node chain has Key<A, B> and this node chain has Key<B, C>,
 * {@code previousNodeChain.connectNodeChain(this)} is available.
 * <p>
 * Processing the node chain is done by inputting the data. 3 ways of method are available. You can
 * process node chain by {@link #process}, {@link #processWithBundle}, or {@link #processFull}.
 */
public class NodeChain<InputData_T, OutputData_T> {
    public static final CLog.Tag LOG_TAG = new CLog.Tag(NodeChain.class.getSimpleName());

    public final Key<InputData_T, OutputData_T> key;
    /**
     * Nodes are kept in the order they were added; the first entry owns inputPort.
     */
    public final ArrayList<NodeConnectionInfo> connections = new ArrayList<>();
    public final ConcurrentHashMap<String, Node> nodesByName = new ConcurrentHashMap<>();
    public InputPort<InputData_T> inputPort;
    public NodeChain nextChain;
    public boolean enabled = true;

    public NodeChain(Key<InputData_T, OutputData_T> key) {
        this.key = key;
    }

    public static class Key<InputData_T, OutputData_T> {
        private final int mId;
        private final Class<InputData_T> mInputDataClass;
        private final Class<OutputData_T> mOutputDataClass;
        private final PortType<InputData_T> mPortType;
        private final String mName;
        private final NodeChainKeyContainer.Usage mUsage;

        public Key(int id, PortType<InputData_T> portType) {
            this(id, "Unknown", NodeChainKeyContainer.Usage.NONE, portType);
        }

        /** A key known by its name (its id, which only the logs show, is 0). */
        public Key(String name, PortType<InputData_T> portType) {
            this(0, name, NodeChainKeyContainer.Usage.NONE, portType);
        }

        public Key(int id,
                String name,
                NodeChainKeyContainer.Usage usage,
                PortType<InputData_T> portType) {
            mId = id;
            mName = name;
            mUsage = usage;
            mPortType = portType;
            // Both data classes come from the type arguments of the runtime class of this Key,
            // read at index 0 for input and index 1 for output, so the classes depend on how the
            // Key is subclassed.
            mInputDataClass = (Class<InputData_T>) ReflectionUtils.getGenericSuperParameterClass(this.getClass(), 0);
            mOutputDataClass = (Class<OutputData_T>) ReflectionUtils.getGenericSuperParameterClass(this.getClass(), 1);
        }

        public String getName() {
            return mName;
        }

        public NodeChainKeyContainer.Usage getUsage() {
            return mUsage;
        }

        public int getId() {
            return mId;
        }

        public Class<InputData_T> getInputDataClass() {
            return mInputDataClass;
        }

        public Class<OutputData_T> getOutputDataClass() {
            return mOutputDataClass;
        }

        public PortType<InputData_T> getPortType() {
            return mPortType;
        }
    }

    /**
     * Add node for processing
     *
     * @param newNode new node which will be added
     * @param nodeClass Class type to retrieve node via getNode
     * @param nodeName node name for difference between nodes with the same port type.
     *        if not exists, {@code nodeClass#getSimpleName} will be used for name.
     * @param connectPortType new node's input port type
     */
    public final synchronized void addNode(final Node newNode, final Class nodeClass,
            final PortType connectPortType) {
        addNode(newNode, nodeClass, null, connectPortType);
    }

    public final synchronized void addNode(final Node newNode, final Class nodeClass,
            final String nodeName, final PortType connectPortType) {
        // Every check runs before the chain is changed, so a rejected node leaves connections,
        // names and ports as they were.
        InputPort newNodeInputPort = newNode.getInputPort(connectPortType);
        if (null == newNodeInputPort) {
            throw new IllegalArgumentException(
                    String.format(Locale.UK, "newNode(%s) doesn't have inputPort which corresponds with connectPortType(%s)",
                            newNode, connectPortType));
        }

        // The first node must accept the key's port type and becomes the chain's entry point. Each
        // later node is linked to the previous node's output port of the same type.
        if (connections.isEmpty()) {
            if (!key.getPortType().equals(connectPortType)) {
                throw new IllegalArgumentException(
                        String.format(Locale.UK, "connectPortType(%s) isn't equal with nodeChain inputPortType(%s)",
                                connectPortType, key.getPortType()));
            }
            inputPort = newNodeInputPort;
        } else {
            NodeConnectionInfo lastConnction = connections.get(connections.size() - 1);
            Node lastNode = lastConnction.node;
            OutputPort lastNodeOutputPort = lastNode.getOutputPort(connectPortType);
            if (null == lastNodeOutputPort) {
                throw new InvalidOperationException(
                        String.format(Locale.UK, "lastNode(%s) doesn't have outputPort which corresponds with connectPortType(%s)",
                                lastNode, connectPortType));
            }

            Node.connectPort(lastNodeOutputPort, newNodeInputPort);
        }

        synchronized (connections) {
            connections.add(new NodeConnectionInfo(newNode, connectPortType));
        }
        // The name falls back to the class's simple name. A repeated name replaces the earlier map
        // entry, so getNode returns only the latest node with that name, while connections keeps
        // both nodes.
        nodesByName.put(nodeName == null || nodeName.isEmpty() ? nodeClass.getSimpleName() : nodeName, newNode);
    }

    /**
     * Add node chain for processing
     *
     * The data of pipe and the data from the last node processing would be used.
     *
     * @param nextNodeChain next node chain
     */
    public final synchronized void connectNodeChain(NodeChain nextNodeChain) {
        Class nextClass = nextNodeChain.key.getInputDataClass();
        Class thisClass = key.getOutputDataClass();
        // Objects.equals is used here, so two null data classes also count as a match.
        if (!Objects.equals(nextClass, thisClass)) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "connectNodeChain fail - " + "next nodeChain(key id %d) inputClass(%s) " +
                            "doesn't correspond with this nodeChain(key id %d) outputClass(%s)",
                    nextNodeChain.key.getId(), nextClass, key.getId(), thisClass));
        }

        // A chain has at most one successor; connecting again replaces the previous one.
        nextChain = nextNodeChain;
    }

    /**
     * Get node from registered nodes
     *
     * @param clazz Class type that can be used for get
     * @param name node name which is identifier of node
     * @return node if found, otherwise null
     */
    public final <T extends Node> T getNode(Class<T> clazz) {
        return getNode(clazz, null);
    }

    public final <T extends Node> T getNode(Class<T> clazz, String name) {
        T foundNode;

        try {
            // The lookup is not synchronized; it reads only the concurrent map. An unknown name
            // gives null from cast, and only a node of the wrong type throws.
            String findName = ((name == null || name.isEmpty()) ? clazz.getSimpleName() : name);
            foundNode = clazz.cast(nodesByName.get(findName));
        } catch (ClassCastException e) {
            throw new InvalidOperationException("getNode fail - Could not find " + clazz);
        }

        return foundNode;
    }

    /**
     * A new list is built under the lock, so callers can iterate it while the chain changes.
     */
    public final synchronized ArrayList<Node> getNodes() {
        ArrayList<Node> nodes = new ArrayList<>();
        connections.forEach(connection -> nodes.add(connection.node));
        return nodes;
    }

    public final void initialize(boolean addNewBuffers) {
        synchronized (this) {
            connections.forEach(nodeConnectionInfo -> {
                nodeConnectionInfo.node.initialize(addNewBuffers, false);
            });
        }
    }

    public final boolean isAllMatched() {
        boolean retval = false;

        synchronized (this) {
            // An empty chain reports false here, while isAllInitialized reports true for the same
            // empty chain.
            if (!connections.isEmpty()) {
                retval = connections.stream().allMatch(
                        nodeConnectionInfo -> nodeConnectionInfo.node.isMatched());
            }
        }

        return retval;
    }

    public final boolean isInitialized() {
        synchronized (this) {
            for (NodeConnectionInfo nodeConnectionInfo : connections) {
                if (!nodeConnectionInfo.node.isInitialized()) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Process without {@link ExtraBundle}
     *
     * @param inputData input data
     * @return output data
     */
    public final OutputData_T process(InputData_T inputData) {
        TraceWrapper.traceBegin(LOG_TAG + "-process");

        OutputData_T outputData = processWithBundle(inputData, new ExtraBundle());

        TraceWrapper.traceEnd();
        return outputData;
    }

    /**
     * Process with {@link ExtraBundle}
     *
     * @param inputData input data
     * @param bundle input extra data
     * @return output data
     */
    public final synchronized OutputData_T processWithBundle(InputData_T inputData, ExtraBundle bundle) {
        // A disabled chain returns null without touching its nodes. processFullInternal instead
        // passes the input through unchanged.
        if (!enabled) {
            return null;
        }

        if (inputPort == null) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "any node doesn't exist in nodeChain(key id %d) or released", key.getId()));
        }

        try {
            // Whatever the node pipeline returns is taken as this chain's output. A key with a
            // Void output class always yields null.
            inputData = (InputData_T) Node.set(inputPort, inputData, bundle);
            Class outputDataClass = key.getOutputDataClass();
            return outputDataClass.equals(Void.class) ?
                    null : (OutputData_T) outputDataClass.cast(inputData);
        } catch (ClassCastException e) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "nodeChain(key id %d) process fail", key.getId()), e);
        }
    }

    /**
     * Process whole sequential NodeChains from the first to final without void output
     *
     * @param outputClass class of the output data (Void for none)
     * @param inputData input data
     * @param bundle input extra data
     * @return output data
     */
    public final <T> T processFull(Class<T> outputClass, Object inputData, ExtraBundle bundle) {
        try {
            Object output = processFullInternal(inputData, bundle);
            // With Void as the output class nothing is returned; otherwise the final output must
            // be of that class or null, or an InvalidOperationException is thrown.
            return outputClass.equals(Void.class) ? null : outputClass.cast(output);
        } catch (ClassCastException e) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "nodeChain(key id %d) processFull fail", key.getId()), e);
        }
    }

    public final Object processFullInternal(Object inputData, ExtraBundle bundle) {
        Object outputData = inputData;
        NodeChain node;
        synchronized (this) {
            // When disabled, this chain is skipped and inputData goes unchanged to the next chain.
            if (enabled) {
                if (inputPort == null) {
                    throw new InvalidOperationException(String.format(Locale.UK,
                            "any node doesn't exist in nodeChain(key id %d) or released",
                            key.getId()));
                }
                outputData = Node.set(inputPort, inputData, bundle);
            }

            // Read the next chain while holding the lock
            node = nextChain;
        }

        try {
            // The recursion runs outside this chain's lock, so a chain never holds its lock while
            // a later chain processes. A null output or a missing next chain ends the walk and
            // returns the current value.
            return (outputData != null && node != null) ?
                    node.processFullInternal(node.key.getInputDataClass().cast(outputData), bundle) :
                    outputData;
        } catch (ClassCastException e) {
            // The cast that can fail is to the next chain's input class, so the id reported is the
            // next chain's.
            throw new InvalidOperationException(String.format(Locale.UK,
                    "nodeChain(key id %d) processFullInternal fail", node.key.getId()), e);
        }
    }

    /**
     * Release node chain
     *
     * If any node preaallocated memory or something, this memory would be released at this point.
     */
    public final synchronized void release() {
        // The input port is cleared first, so later process calls fail with the "released"
        // message. Emptying connections means the next addNode is checked against the key's port
        // type again.
        inputPort = null;
        connections.forEach(nodeConnectionInfo -> {
            nodeConnectionInfo.node.release();
        });
        synchronized (connections) {
            connections.clear();
        }
        nodesByName.clear();
    }

    /**
     * Deinitialize all nodes, ignoring nodes that are in an illegal state
     */
    public final synchronized void deinitialize() {
        // Only IllegalStateException is swallowed, so the remaining nodes still deinitialize. Any
        // other exception stops the loop.
        connections.forEach(nodeConnectionInfo -> {
            try {
                nodeConnectionInfo.node.deinitialize();
            } catch (IllegalStateException e) {
                // ignore
            }
        });
    }

    /**
     * set activate
     *
     * @param activate isActivate
     */
    public final synchronized void setActivate(boolean activate) {
        for (NodeConnectionInfo nodeConnectionInfo : connections) {
            nodeConnectionInfo.node.setActivate(activate);
        }
    }

    /**
     * If true, the execution flow of nodechain is permitted
     * @param enabled
     */
    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final synchronized void enableNodeChain(boolean enable) {
        setEnabled(enable);
    }

    public final synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * True when the chain holds nodes and every one of them is activated (setActivate sets them
     * all alike).
     */
    public final synchronized boolean isActivated() {
        return !connections.isEmpty() && connections.stream().allMatch(
                nodeConnectionInfo -> nodeConnectionInfo.node.isActivated());
    }

    public final Key<InputData_T, OutputData_T> getKey() {
        return key;
    }

    /**
     * Send abort request to nodechain
     */
    public final void abort() {
        // abort is not synchronized and does not wait for a running process call. A disabled chain
        // skips its own nodes but still forwards the abort down the chain.
        if (enabled) {
            final ArrayList<NodeConnectionInfo> snapshot;
            synchronized (connections) {
                snapshot = new ArrayList<>(connections);
            }
            snapshot.forEach(nodeConnectionInfo -> {
                try {
                    // Each node's exception is ignored so that every node receives the abort.
                    nodeConnectionInfo.node.abort();
                } catch (Exception e) {
                    // ignore exception
                }
            });
        }

        // Propagate the abort to the next chain
        final NodeChain node = nextChain;
        if (node != null) {
            node.abort();
        }
    }

    public static final class NodeConnectionInfo extends RecordBase {
        // This class is data class

        public final Node node;
        public final PortType portType;

        public NodeConnectionInfo(Node node, PortType portType) {
            super();
            this.node = node;
            this.portType = portType;
        }

        @Override
        public final boolean equals(Object o) {
            // Only the exact same class matches, so subclasses are never equal.
            if (o == null || NodeConnectionInfo.class != o.getClass()) {
                return false;
            }
            NodeConnectionInfo other = (NodeConnectionInfo) o;
            return Arrays.equals(new Object[]{node, portType}, new Object[]{other.node, other.portType});
        }

        @Override
        public final int hashCode() {
            // The class hash is added so that a different record type with the same two fields
            // hashes differently.
            return NodeConnectionInfo.class.hashCode() + Arrays.hashCode(new Object[]{node, portType}) * 31;
        }

        @Override
        public final String toString() {
            Object[] values = {node, portType};
            String fieldNames = "a;b";
            // The field names are paired by index with values, giving output like "[a=node,
            // b=portType]".
            String[] names = fieldNames.length() == 0 ? new String[0] : fieldNames.split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(NodeConnectionInfo.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }
}
