package com.samsung.android.camera.core2.node;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadataProvider;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.TimeoutExecutor;
import com.sec.android.app.TraceWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of every processing node. A node has a life cycle (DEINITIALIZED, INITIALIZING,
 * INITIALIZED or ACTIVATED, DEINITIALIZING), typed input and output ports through which data is
 * handed on, and optionally a native counterpart that it drives through {@link NativeNode.Command}s.
 * Subclasses override the process hooks of the data they handle.
 */
public abstract class Node {
    /**
     * In debug mode the initialization and picture processing of every node run under a timeout.
     */
    public static final boolean DEBUG = DebugUtils.isDebugModeEnabled();

    private static final long TIMEOUT_SEC = 5L;

    public static final PortType<ImageBuffer> PORT_TYPE_PICTURE = new PortType<ImageBuffer>("PICTURE") {
    };
    public static final PortType<ImageFile> PORT_TYPE_PICTURE_FILE = new PortType<ImageFile>("PICTURE_FILE") {
    };
    public static final PortType<Image> PORT_TYPE_PREVIEW = new PortType<Image>("PREVIEW") {
    };
    public static final PortType<ImageBuffer> PORT_TYPE_BACKGROUND_PREVIEW = new PortType<ImageBuffer>("BACKGROUND_PREVIEW") {
    };

    /**
     * Life cycle of a node. checkTransition throws IllegalStateException for a move the node may
     * not make.
     */
    public enum State {
        DEINITIALIZED,
        INITIALIZING,
        INITIALIZED,
        ACTIVATED,
        DEINITIALIZING;

        private Set<State> nextStates() {
            switch (this) {
                case DEINITIALIZED:
                    return EnumSet.of(INITIALIZING);
                case INITIALIZING:
                    return EnumSet.of(INITIALIZED, ACTIVATED, DEINITIALIZED);
                case INITIALIZED:
                case ACTIVATED:
                    return EnumSet.of(INITIALIZED, ACTIVATED, DEINITIALIZING);
                case DEINITIALIZING:
                default:
                    return EnumSet.of(DEINITIALIZED);
            }
        }

        public void checkTransition(@NonNull State to) {
            if (!nextStates().contains(to)) {
                throw new IllegalStateException(String.format(Locale.UK, "invalid state transition %s -> %s", this, to));
            }
        }
    }

    protected final NodeId mNodeId;
    private final CLog.Tag mNodeTag;
    private final boolean mHasNativeNode;

    protected final ReentrantLock mStateLock = new ReentrantLock();
    protected final Condition mInitializedCond = mStateLock.newCondition();
    protected volatile State mState = State.DEINITIALIZED;
    protected long mInitializingThreadId = -1;

    protected TimeoutExecutor mInitTimeoutExecutor;
    protected TimeoutExecutor mPictureProcessTimeoutExecutor;

    NativeNode mNativeNode;
    /**
     * Handlers of the events the native side posts, by callback key. They are registered with
     * the native counterpart when it is loaded.
     */
    protected final Map<Integer, NativeNode.NativeEventListener<?, ?, ?>> mNativeCallbacks = new ConcurrentHashMap<>();
    /**
     * Commands called before the node was initialized; they are handed to onInitialized and run
     * there in call order.
     */
    private final Map<NativeNode.Command<?>, Object[]> mPendingCommands = new LinkedHashMap<>();
    /**
     * Commands that each set one property, named by their first argument (a property id), such
     * as the beauty node's property commands. Called before the node was initialized, they keep
     * the last call per property instead of the last call per command, and are run after
     * onInitialized. Guarded by mPendingCommands.
     */
    protected final Set<NativeNode.Command<?>> mPropertyTypeCommands = Collections.synchronizedSet(new HashSet<>());
    private final Map<NativeNode.Command<?>, Map<Object, Object[]>> mPendingPropertyCommands = new LinkedHashMap<>();
    private final Map<ImageInfo, CaptureMetadata[]> mOriginalCaptureMetadata =
            Collections.synchronizedMap(new IdentityHashMap<>());

    protected final Set<ImageInfo.CameraUsage> mSupportedCamType =
            Collections.synchronizedSet(EnumSet.of(ImageInfo.CameraUsage.MAIN_CAM));

    public final OutputPort<ImageBuffer> OUTPUTPORT_PICTURE = new OutputPort<>(PORT_TYPE_PICTURE);
    public final InputPort<ImageBuffer> INPUTPORT_PICTURE =
            new InputPort<>(PORT_TYPE_PICTURE, new PictureProcessCore(this), OUTPUTPORT_PICTURE);
    public final OutputPort<ImageFile> OUTPUTPORT_PICTURE_FILE = new OutputPort<>(PORT_TYPE_PICTURE_FILE);
    public final InputPort<ImageFile> INPUTPORT_PICTURE_FILE =
            new InputPort<>(PORT_TYPE_PICTURE_FILE, new PictureFileProcessCore(this), OUTPUTPORT_PICTURE_FILE);
    public final OutputPort<Image> OUTPUTPORT_PREVIEW = new OutputPort<>(PORT_TYPE_PREVIEW);
    public final InputPort<Image> INPUTPORT_PREVIEW =
            new InputPort<>(PORT_TYPE_PREVIEW, new PreviewProcessCore(this), OUTPUTPORT_PREVIEW);
    public final OutputPort<ImageBuffer> OUTPUTPORT_BACKGROUND_PREVIEW = new OutputPort<>(PORT_TYPE_BACKGROUND_PREVIEW);
    public final InputPort<ImageBuffer> INPUTPORT_BACKGROUND_PREVIEW =
            new InputPort<>(PORT_TYPE_BACKGROUND_PREVIEW, new BackgroundPreviewProcessCore(this),
                    OUTPUTPORT_BACKGROUND_PREVIEW);

    /**
     * @param nodeId        id of the node, also the id of its native counterpart
     * @param nodeTag       tag of the node's logs
     * @param hasNativeNode whether the node loads a native counterpart when it initializes
     */
    public Node(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean hasNativeNode) {
        this(nodeId, new CLog.Tag(nodeTag), hasNativeNode);
    }

    public Node(@NonNull NodeId nodeId, @NonNull CLog.Tag nodeTag, boolean hasNativeNode) {
        mNodeId = nodeId;
        mNodeTag = nodeTag;
        mHasNativeNode = hasNativeNode;
    }

    public Node(int nodeId, @NonNull String nodeTag, boolean hasNativeNode) {
        this(toNodeId(nodeId), new CLog.Tag(nodeTag), hasNativeNode);
    }

    public Node(int nodeId, @NonNull CLog.Tag nodeTag, boolean hasNativeNode) {
        this(toNodeId(nodeId), nodeTag, hasNativeNode);
    }

    protected static NodeId toNodeId(int id) {
        return Arrays.stream(NodeId.values())
                .filter(nodeId -> nodeId.getId() == id)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown node id " + id));
    }

    @NonNull
    public static List<NodeFeature.RuntimeProperty> getRuntimeProperties(@NonNull NodeId nodeId) {
        return Arrays.asList(NativeNode.getRuntimeProperties(nodeId.getId()));
    }

    /**
     * Links an output port to the input port of the next node.
     */
    public static void connectPort(@NonNull OutputPort outputPort, @NonNull InputPort inputPort) {
        if (!outputPort.portType.equals(inputPort.portType)) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "connectPort fail - outputPort's portType(%s) is not equal with inputPort's portType(%s)",
                    outputPort.portType, inputPort.portType));
        }
        outputPort.connectedInput = inputPort;
    }

    /**
     * Sets the callback that receives what reaches an output port with no connected input.
     */
    public static void setOutputPortDataCallback(@NonNull OutputPort outputPort,
            @Nullable OutputPort.PortDataCallback dataCallback) {
        outputPort.dataCallback = dataCallback;
    }

    /**
     * Hands data to an input port; returns what the last node of the connected ports gives.
     */
    public static Object set(@NonNull InputPort inputPort, Object data, @NonNull ExtraBundle extraBundle) {
        return inputPort.transmit(data, extraBundle);
    }

    /**
     * Sends data out of an output port: to the input port connected to it, whose result is
     * returned, or else to its data callback, and then the data itself is returned.
     */
    public static Object set(@NonNull OutputPort outputPort, Object data, @NonNull ExtraBundle extraBundle) {
        if (outputPort.connectedInput != null) {
            return outputPort.connectedInput.transmit(data, extraBundle);
        }
        if (outputPort.dataCallback != null) {
            outputPort.dataCallback.onData(data, extraBundle);
        }
        return data;
    }

    @Nullable
    public InputPort getInputPort(@NonNull PortType portType) {
        for (InputPort inputPort : new InputPort[]{INPUTPORT_PICTURE, INPUTPORT_PICTURE_FILE, INPUTPORT_PREVIEW,
                INPUTPORT_BACKGROUND_PREVIEW}) {
            if (inputPort.portType.equals(portType)) {
                return inputPort;
            }
        }
        return null;
    }

    @Nullable
    public OutputPort getOutputPort(@NonNull PortType portType) {
        for (OutputPort outputPort : new OutputPort[]{OUTPUTPORT_PICTURE, OUTPUTPORT_PICTURE_FILE, OUTPUTPORT_PREVIEW,
                OUTPUTPORT_BACKGROUND_PREVIEW}) {
            if (outputPort.portType.equals(portType)) {
                return outputPort;
            }
        }
        return null;
    }

    /**
     * Called by the node chain composers before each capture with the capture's condition and
     * input counts. No-op by default; nodes that count their inputs (MultiFrameNodeBase and the
     * nodes that override it) keep them.
     */
    public void prepareProcessCapture(int dsCondition, int mainProcessCount, int subProcessCount) {
    }

    protected CLog.Tag getNodeTag() {
        return mNodeTag;
    }

    /**
     * The node tag without a leading version part such as "V1/".
     */
    public String getNodeTagNameWithoutVersion() {
        String tag = getNodeTag().toString();
        int index = tag.lastIndexOf('/');
        return index < 0 ? tag : tag.substring(index + 1);
    }

    public NodeId getNodeId() {
        return mNodeId;
    }

    public State getState() {
        return mState;
    }

    public boolean isActivated() {
        return mState == State.ACTIVATED;
    }

    public boolean isInitialized() {
        return mState == State.INITIALIZED || mState == State.ACTIVATED;
    }

    public boolean isInitializing() {
        return mState == State.INITIALIZING;
    }

    public boolean isDeInitialized() {
        return mState == State.DEINITIALIZED;
    }

    public boolean isDeInitializing() {
        return mState == State.DEINITIALIZING;
    }

    /**
     * Whether the node is ready for the data that the chain gives it: initialized and active.
     */
    public boolean isMatched() {
        return isActivated();
    }

    protected void printDummyMethodCallingMessage(String methodName) {
        CLog.v(getNodeTag(), "%s - dummy node, nothing to do", methodName);
    }

    protected void dummyInitialize() {
        mStateLock.lock();
        try {
            mState = State.ACTIVATED;
        } finally {
            mStateLock.unlock();
        }
    }

    protected void dummyDeinitialize() {
        mStateLock.lock();
        try {
            mState = State.DEINITIALIZED;
        } finally {
            mStateLock.unlock();
        }
    }

    public void initialize(boolean activate) {
        initialize(activate, false);
    }

    public void initialize(boolean activate, boolean async) {
        initialize(activate, async, 0L);
    }

    public void initialize(boolean activate, boolean async, long delay) {
        if (mNodeId == NodeId.NODE_DUMMY) {
            dummyInitialize();
            return;
        }

        mStateLock.lock();
        try {
            CLog.i(getNodeTag(), "initialize - activate %b, asyncInit %b(delay %dms)", activate, async, delay);
            if (isInitializing()) {
                CLog.w(getNodeTag(), "initialize - already node is initializing, ignore");
                return;
            } else if (isInitialized()) {
                if (isActivated() != activate) {
                    setActivate(activate);
                }
                CLog.w(getNodeTag(), "initialize - already node is initialized, ignore");
                return;
            }

            mState.checkTransition(State.INITIALIZING);
            mState = State.INITIALIZING;
            if (async) {
                mInitializingThreadId = -1;
                Thread thread = new Thread(() -> {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    mStateLock.lock();
                    try {
                        mInitializingThreadId = Thread.currentThread().getId();
                    } finally {
                        mStateLock.unlock();
                    }
                    finishInitialize(activate);
                }, getNodeTag() + "-initializingThread");
                thread.start();
                return;
            }
            mInitializingThreadId = Thread.currentThread().getId();
        } catch (IllegalStateException e) {
            throw new IllegalStateException(String.format(Locale.UK, "%s: initialize fail - state transition error, %s", getNodeTag(), e));
        } finally {
            mStateLock.unlock();
        }

        finishInitialize(activate);
    }

    private void finishInitialize(boolean activate) {
        try {
            initializeInternal();
        } catch (RuntimeException e) {
            handleInitializingFailed(e);
            throw e;
        }

        mStateLock.lock();
        try {
            mInitializingThreadId = -1;
            setActivate(activate);
            mInitializedCond.signalAll();
        } finally {
            mStateLock.unlock();
        }
    }

    /**
     * Loads the native counterpart (if any) and runs onInitialized with the commands that were
     * called before the node was initialized.
     */
    protected void initializeInternal() {
        TraceWrapper.traceBegin(getNodeTag() + "-initializeInternal");
        try {
            if (DEBUG) {
                if (mInitTimeoutExecutor == null) {
                    mInitTimeoutExecutor = new TimeoutExecutor(new TimeoutExceptionRunnable(this, 0), TIMEOUT_SEC, TimeUnit.SECONDS);
                }
                mInitTimeoutExecutor.checkTimeout();
            }

            if (mHasNativeNode && mNativeNode == null) {
                mNativeNode = new NativeNode(mNodeId, getClass().getName());
                mNativeCallbacks.forEach(new NativeCallbackConsumer(this));
            }

            Map<NativeNode.Command<?>, Object[]> pendingCommands;
            Map<NativeNode.Command<?>, Map<Object, Object[]>> pendingPropertyCommands;
            synchronized (mPendingCommands) {
                pendingCommands = new LinkedHashMap<>(mPendingCommands);
                mPendingCommands.clear();
                pendingPropertyCommands = new LinkedHashMap<>(mPendingPropertyCommands);
                mPendingPropertyCommands.clear();
            }
            onInitialized(pendingCommands);
            pendingPropertyCommands.forEach((command, callsByProperty) -> callsByProperty.values()
                    .forEach(args -> nativeCall((NativeNode.Command<Object>) command, args)));

        } finally {
            if (DEBUG && mInitTimeoutExecutor != null) {
                mInitTimeoutExecutor.cancelTimeout();
            }
            TraceWrapper.traceEnd();
        }
    }

    /**
     * Called while the node initializes, with the commands called before; the base runs them in
     * order. Subclasses set up their native side first and then call super.
     */
    protected void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> pendingCommands) {
        pendingCommands.forEach((command, args) -> nativeCall((NativeNode.Command<Object>) command, args));
    }

    /**
     * Called while the node deinitializes, before its native counterpart is released.
     */
    protected void onDeinitialized() {
    }

    public void handleInitializingFailed(@NonNull Throwable throwable) {
        mStateLock.lock();
        try {
            CLog.e(getNodeTag(), "handleInitializingFailed - initializing failed by %s", throwable.toString());
            mInitializingThreadId = -1;
            releaseNativeNode();
            mState.checkTransition(State.DEINITIALIZED);
            mState = State.DEINITIALIZED;
            mInitializedCond.signalAll();
        } finally {
            mStateLock.unlock();
        }
    }

    public void deinitialize() {
        if (mNodeId == NodeId.NODE_DUMMY) {
            dummyDeinitialize();
            return;
        }

        mStateLock.lock();
        try {
            CLog.i(getNodeTag(), "deinitialize");
            if (isDeInitialized()) {
                CLog.w(getNodeTag(), "deinitialize - already node is deInitialized, ignore");
                return;
            } else if (isDeInitializing()) {
                CLog.w(getNodeTag(), "deinitialize - already node is deInitializing, ignore");
                return;
            } else if (isInitializing()) {
                try {
                    if (!mInitializedCond.await(TIMEOUT_SEC, TimeUnit.SECONDS)) {
                        throw new InvalidOperationException(getNodeTag() + ": deinitialize fail - waiting time for node initializing is expired");
                    }
                } catch (InterruptedException e) {
                    throw new InvalidOperationException(String.format(Locale.UK, "%s: deinitialize fail - get interrupt during waiting for node initializing, %s", getNodeTag(), e));
                }
                if (isDeInitialized()) {
                    CLog.w(getNodeTag(), "deinitialize - already node is deInitialized, ignore");
                    return;
                }
            }

            mState.checkTransition(State.DEINITIALIZING);
            mState = State.DEINITIALIZING;
        } catch (IllegalStateException e) {
            throw new IllegalStateException(String.format(Locale.UK, "%s: deinitialize fail - state transition error, %s", getNodeTag(), e));
        } finally {
            mStateLock.unlock();
        }

        if (DEBUG) {
            if (mInitTimeoutExecutor != null) {
                mInitTimeoutExecutor.shutdown();
                mInitTimeoutExecutor = null;
            }
            if (mPictureProcessTimeoutExecutor != null) {
                mPictureProcessTimeoutExecutor.shutdown();
                mPictureProcessTimeoutExecutor = null;
            }
        }

        TraceWrapper.traceBegin(getNodeTag() + "-onDeinitialized");
        try {
            onDeinitialized();
        } finally {
            TraceWrapper.traceEnd();
        }

        mStateLock.lock();
        try {
            mInitializingThreadId = -1;
            releaseNativeNode();
            mState = State.DEINITIALIZED;
        } finally {
            mStateLock.unlock();
        }
    }

    public void setActivate(boolean activate) {
        mStateLock.lock();
        try {
            CLog.i(getNodeTag(), "setActivate - activate %b", activate);
            State toActivate = activate ? State.ACTIVATED : State.INITIALIZED;
            mState.checkTransition(toActivate);
            mState = toActivate;
        } catch (IllegalStateException e) {
            // invalid state transitions are ignored
        } finally {
            mStateLock.unlock();
        }
    }

    /**
     * Frees what the node holds; a node that is still initialized is deinitialized first.
     */
    public void release() {
        CLog.i(getNodeTag(), "release");
        if (isInitialized() || isInitializing()) {
            try {
                deinitialize();
            } catch (IllegalStateException | InvalidOperationException e) {
                CLog.w(getNodeTag(), "release - deinitialize fail, %s", e);
            }
        }
        mOriginalCaptureMetadata.clear();
        synchronized (mPendingCommands) {
            mPendingCommands.clear();
            mPendingPropertyCommands.clear();
        }
    }

    /**
     * Asks a running process to stop. The base node has nothing to stop.
     */
    public void abort() {
        CLog.i(getNodeTag(), "abort");
    }

    protected void releaseNativeNode() {
        if (mNativeNode != null) {
            mNativeNode.releaseNode();
            mNativeNode = null;
        }
    }

    protected boolean hasNativeNode() {
        return mNativeNode != null;
    }

    /**
     * Registers a callback under the key it was made with.
     */
    public void setNativeCallback(@NonNull NativeNode.NativeCallback<?, ?, ?> callback) {
        int key = callback.getKey();
        if (key == NativeNode.NativeCallback.NO_KEY) {
            throw new IllegalArgumentException(getNodeTag() + ": setNativeCallback fail - " + callback + " has no key");
        }
        setNativeCallback(key, callback);
    }

    public void setNativeCallback(int key, @NonNull NativeNode.NativeCallback<?, ?, ?> callback) {
        NativeNode nativeNode = mNativeNode;
        if (nativeNode == null) {
            throw new InvalidOperationException(getNodeTag() + ": setNativeCallback fail - native node is not loaded");
        }
        nativeNode.setNativeCallback(key, callback);
    }

    /**
     * Calls a native command. While the node initializes on another thread the call waits for it;
     * before the node is initialized the command is kept and run when it initializes (the call
     * then returns null).
     */
    public <RET> RET nativeCall(@NonNull NativeNode.Command<RET> command, Object... args) {
        return nativeCallInternal("nativeCall", mStateLock, mInitializedCond, command, args);
    }

    /**
     * Calls a native command only when the node is initialized; otherwise returns null.
     */
    public <RET> RET tryNativeCall(@NonNull NativeNode.Command<RET> command, Object... args) {
        return tryNativeCallInternal("tryNativeCall", mStateLock, mInitializedCond, command, args);
    }

    protected <RET> RET nativeCallInternal(@NonNull String callName, @NonNull ReentrantLock lock,
            @NonNull Condition initializedCond, @NonNull NativeNode.Command<RET> command, Object... args) {
        lock.lock();
        try {
            if (isDeInitialized()) {
                CLog.w(getNodeTag(), "%s - node is not initialized, %s is kept for initialization", callName, command);
                synchronized (mPendingCommands) {
                    if (args != null && args.length > 0 && mPropertyTypeCommands.contains(command)) {
                        mPendingPropertyCommands.computeIfAbsent(command, key -> new LinkedHashMap<>()).put(args[0], args);
                    } else {
                        mPendingCommands.put(command, args);
                    }
                }
                return null;
            }
            waitInitializing(callName, initializedCond);
            NativeNode nativeNode = mNativeNode;
            if (nativeNode == null) {
                throw new InvalidOperationException(String.format(Locale.UK, "%s: %s fail - native node is not loaded, %s",
                        getNodeTag(), callName, command));
            }
            return nativeNode.nativeCall(command, args);
        } finally {
            lock.unlock();
        }
    }

    protected <RET> RET tryNativeCallInternal(@NonNull String callName, @NonNull ReentrantLock lock,
            @NonNull Condition initializedCond, @NonNull NativeNode.Command<RET> command, Object... args) {
        lock.lock();
        try {
            boolean ownInit = isInitializing()
                    && mInitializingThreadId == Thread.currentThread().getId();
            if (!isInitialized() && !isDeInitializing() && !ownInit) {
                CLog.w(getNodeTag(), "%s - node is not initialized(%s), skip %s", callName, mState, command);
                return null;
            }
            NativeNode nativeNode = mNativeNode;
            if (nativeNode == null) {
                CLog.w(getNodeTag(), "%s - native node is not loaded, skip %s", callName, command);
                return null;
            }
            return nativeNode.nativeCall(command, args);
        } finally {
            lock.unlock();
        }
    }

    private void waitInitializing(String callName, Condition initializedCond) {
        if (!isInitializing() || mInitializingThreadId == Thread.currentThread().getId()) {
            return;
        }
        try {
            if (!initializedCond.await(TIMEOUT_SEC, TimeUnit.SECONDS)) {
                throw new InvalidOperationException(String.format(Locale.UK,
                        "%s: %s fail - waiting time for node initializing is expired", getNodeTag(), callName));
            }
        } catch (InterruptedException e) {
            throw new InvalidOperationException(String.format(Locale.UK,
                    "%s: %s fail - get interrupt during waiting for node initializing, %s", getNodeTag(), callName, e));
        }
    }

    public void setSupportedCamType(int dynamicShotHint) {
        mSupportedCamType.clear();
        mSupportedCamType.add(ImageInfo.CameraUsage.MAIN_CAM);
    }

    public boolean isSupportedCamType(@Nullable ImageInfo.CameraUsage cameraUsage) {
        return cameraUsage == null || mSupportedCamType.contains(cameraUsage);
    }

    public boolean needProcessPicture() {
        return isActivated();
    }

    public boolean needProcessPreview() {
        return isActivated();
    }

    public boolean needProcessBackgroundPreview() {
        return isActivated();
    }

    public boolean needProcessCustom() {
        return isActivated();
    }

    public boolean needProcessYuvForDepth() {
        return false;
    }

    public boolean needPictureDump() {
        return false;
    }

    /**
     * In debug mode, starts the picture processing timeout of the node.
     */
    public void checkPictureProcessTimeout() {
        if (mPictureProcessTimeoutExecutor == null) {
            mPictureProcessTimeoutExecutor = new TimeoutExecutor(new TimeoutExceptionRunnable(this, 1), TIMEOUT_SEC, TimeUnit.SECONDS);
        }
        mPictureProcessTimeoutExecutor.checkTimeout();
    }

    public void cancelPictureProcessTimeout() {
        if (mPictureProcessTimeoutExecutor != null) {
            mPictureProcessTimeoutExecutor.cancelTimeout();
        }
    }

    /**
     * Limits the capture metadata of the buffer to the keys the node declares with
     * RequiredCaptureMetadata while it processes; revertRequiredCaptureMetadata puts the whole
     * metadata back.
     */
    public void convertRequiredCaptureMetadata(@Nullable ImageBuffer imageBuffer) {
        if (imageBuffer == null || imageBuffer.getImageInfo() == null) {
            return;
        }
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Set<CaptureMetadataKey> requiredKeys = RequiredCaptureMetadataProvider.getRequiredKeys(getClass());
        if (captureMetadata == null || requiredKeys.isEmpty()) {
            return;
        }
        // The node's view has a key set of its own, which revert empties (see there) while other threads may read it.
        Set<CaptureMetadataKey> viewKeys = ConcurrentHashMap.newKeySet();
        viewKeys.addAll(requiredKeys);
        CaptureMetadata view = new CaptureMetadata(captureMetadata.repository, viewKeys);
        mOriginalCaptureMetadata.put(imageInfo, new CaptureMetadata[]{captureMetadata, view});
        imageInfo.setCaptureMetadata(view);
    }

    public void revertRequiredCaptureMetadata(@Nullable ImageBuffer imageBuffer) {
        if (imageBuffer == null || imageBuffer.getImageInfo() == null) {
            return;
        }
        CaptureMetadata[] originalAndView = mOriginalCaptureMetadata.remove(imageBuffer.getImageInfo());
        if (originalAndView != null) {
            // Pictures made from the input meanwhile (a node's output, a copy kept in the bundle) share the view
            // (ImageInfo.copyFrom): its emptied set ends the view for them too, they read every key again.
            originalAndView[1].supportedKeys.clear();
            imageBuffer.getImageInfo().setCaptureMetadata(originalAndView[0]);
        }
    }

    /**
     * Hands a picture to the hook of its format. The hooks pass the picture through unless the
     * node handles that format.
     */
    public ImageBuffer processPicture(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        SemImageFormat format = imageBuffer.getImageInfo().getFormat();
        if (format == null) {
            return processPictureYuv(imageBuffer, extraBundle);
        }
        switch (format) {
            case JPEG:
            case JPEG_R:
                return processPictureJpeg(imageBuffer, extraBundle);
            case HEIC:
            case HEIC_R:
                return processPictureHeic(imageBuffer, extraBundle);
            case RAW10:
            case RAW12:
            case RAW_SENSOR:
            case RAW_PRIVATE:
                return processPictureRaw(imageBuffer, extraBundle);
            default:
                return processPictureYuv(imageBuffer, extraBundle);
        }
    }

    /**
     * A picture that arrives as a file passes through unless the node handles files.
     */
    public ImageFile processPicture(@NonNull ImageFile imageFile, @NonNull ExtraBundle extraBundle) {
        return imageFile;
    }

    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    /**
     * Preview frames pass through unless the node handles them.
     */
    public Image processPreview(@NonNull Image image, @NonNull ExtraBundle extraBundle) {
        return image;
    }

    public ImageBuffer processBackgroundPreview(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    /**
     * The custom preview frames of a node's own port (face recognition, facial attributes) pass
     * through unless the node handles them.
     */
    public ImageBuffer processCustom(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.UK, "%s(%s, %s)", getNodeTag(), mNodeId, mState);
    }
}
