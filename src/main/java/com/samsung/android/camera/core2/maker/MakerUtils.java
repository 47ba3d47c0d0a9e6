/*
 * Runs camera frames through a node chain on a background thread and tracks camera device session
 * states. BgNodeChainExecutor copies each incoming Image into one reusable packed ImageBuffer and
 * hands it to a single worker thread. While the previous run is still busy, it drops new frames.
 * NodeChainExecutorBase owns the chain and releases it when release is called.
 * CamDeviceSessionState keeps a fixed table of allowed next states and offers checks that throw
 * IllegalStateException on a mismatch. releaseAndNull releases a non-null object and returns null,
 * so a field can be released and cleared in one assignment.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Size;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.CoreInterface;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public class MakerUtils {

    /**
     * The execute and release methods are synchronized on this executor, so release cannot free
     * the buffer between the busy check and a new submit. Because the output type is Void, execute
     * always returns null and results come only from the nodes themselves.
     */
    public static class BgNodeChainExecutor extends NodeChainExecutorBase<Image, ImageBuffer, Void> {
        private static final String TAG = "BgNodeChainExecutor";
        /**
         * Used only to size the buffer on first allocation, not taken from each incoming image.
         */
        private final Size mImageSize;
        /**
         * Filled once in the constructor with the input-port core interface of every node, and
         * polled by checkAvailableNode before each frame.
         */
        private final List<CoreInterface<ImageBuffer>> mNodeCoreInterfaceList = new ArrayList<>();
        private final ExecutorServiceEx mThreadPool;
        /**
         * Allocated lazily on the first frame and then overwritten in place for every later frame.
         */
        private ImageBuffer mImageBuffer;
        /**
         * Holds the last submitted task, so execute can skip frames while it runs and release can
         * tell whether the buffer is still in use.
         */
        private Future<?> mFuture;
        private boolean mIsActivated;

        /**
         * This is an inner class, so it reads mImageBuffer when it runs rather than capturing it
         * at submit time. An InvalidOperationException is logged and swallowed, so the future
         * still completes normally.
         */
        public class BackgroundNodeChainTask implements Runnable {
            @NonNull
            private final ExtraBundle mBundle;

            private BackgroundNodeChainTask(@NonNull ExtraBundle bundle) {
                mBundle = bundle;
            }

            @Override
            public void run() {
                try {
                    mNodeChain.processWithBundle(mImageBuffer, mBundle);
                } catch (InvalidOperationException e) {
                    CLog.e(TAG, "BackgroundNodeChainTask fail - " + e);
                }
            }
        }

        public BgNodeChainExecutor(@NonNull NodeChain<ImageBuffer, Void> nodeChain, @NonNull Size imageSize) {
            super(nodeChain);
            // A single-thread executor means at most one chain run happens at a time.
            mThreadPool = new ExecutorServiceEx(Executors.newSingleThreadExecutor());
            mImageSize = imageSize;
            mIsActivated = true;

            // The port type comes from the chain's key, and every node must expose an input port
            // of that type.
            PortType<ImageBuffer> portType = mNodeChain.getKey().getPortType();
            for (Node node : mNodeChain.getNodes()) {
                mNodeCoreInterfaceList.add(node.getInputPort(portType).coreInterface);
            }
        }

        /**
         * Returns true as soon as any node reports needProcess. With no nodes, or with none
         * needing work, it returns false and execute does nothing.
         */
        private boolean checkAvailableNode() {
            for (CoreInterface<ImageBuffer> coreInterface : mNodeCoreInterfaceList) {
                if (coreInterface.needProcess()) {
                    return true;
                }
            }
            return false;
        }

        public boolean isActivated() {
            return mIsActivated;
        }

        @Override
        public synchronized void release() {
            // The pool is shut down first, and mImageBuffer is released below only when no task
            // is still pending or running on it; the node chain is released last, by super.
            mThreadPool.shutdownSafely(TAG, 3L);

            // If a task is still pending or running, the buffer is left alone so the chain is not
            // reading a released buffer.
            if (mImageBuffer != null && (mFuture == null || mFuture.isDone())) {
                mImageBuffer.release();
                mImageBuffer = null;
            }
            super.release();
        }

        public void setActivate(boolean isActivated) {
            mIsActivated = isActivated;
        }

        @Override
        @Nullable
        public synchronized Void execute(@NonNull Image image, @NonNull ExtraBundle bundle) {
            // Gates are checked before the buffer is touched: an inactive executor or an idle
            // chain costs nothing per frame.
            if (!isActivated() || !checkAvailableNode()) {
                return null;
            }

            // Drops the frame while the previous task is unfinished, because copying now would
            // overwrite the buffer the chain is reading.
            if ((mFuture != null) && !mFuture.isDone()) {
                return null;
            }

            try {
                // After release has shut the pool down, frames are ignored instead of being
                // converted and submitted.
                if (mThreadPool.isShutdown()) {
                    return null;
                }

                if (mImageBuffer == null) {
                    // The size comes from the first image's format and mImageSize. Later frames
                    // reuse this buffer, so they are written into space sized for that first
                    // frame.
                    SemImageFormat semImageFormat = SemImageFormat.valueOf(image.getFormat());
                    mImageBuffer = ImageBuffer.allocate(semImageFormat.getBufferSize(mImageSize, null), null);
                }

                // Rewinding makes each frame write from the start of the buffer instead of after
                // the previous frame's data.
                mImageBuffer.rewind();
                // Packed images are copied directly, together with their image info. A non-packed
                // YUV_420_888 image is repacked into NV21, and a P010 image drops the frame before
                // anything is submitted.
                if (new StrideInfo(image).isPackedFormat()) {
                    mImageBuffer.putAndUpdateImageInfo(image, null);
                } else {
                    switch (image.getFormat()) {
                        case ImageFormat.YUV_420_888:
                            ImageUtils.convertFlexibleYuv420888ToPackedNV21(image, mImageBuffer);
                            break;
                        case ImageFormat.YCBCR_P010:
                            CLog.e(TAG, "YCbCrP010 format is not supported");
                            return null;
                        default:
                            break;
                    }
                }

                // The bundle travels with the task, and the future is kept for the busy check and
                // for release.
                mFuture = mThreadPool.submit(new BackgroundNodeChainTask(bundle));
            } catch (Exception e) {
                CLog.e(TAG, "execute fail - " + e);
            }
            return null;
        }
    }

    /**
     * InputData_T is what callers pass to execute, ProcessData_T flows through the chain, and
     * OutputData_T is what execute returns.
     */
    public static abstract class NodeChainExecutorBase<InputData_T, ProcessData_T, OutputData_T> {
        @NonNull
        protected final NodeChain<ProcessData_T, OutputData_T> mNodeChain;

        public NodeChainExecutorBase(@NonNull NodeChain<ProcessData_T, OutputData_T> nodeChain) {
            mNodeChain = nodeChain;
        }

        public abstract OutputData_T execute(@NonNull InputData_T inputData, ExtraBundle extraBundle);

        /**
         * Subclasses free their own resources and must then call this, so the chain itself is
         * released.
         */
        @CallSuper
        public void release() {
            mNodeChain.release();
        }
    }

    @Nullable
    public static <T> T releaseAndNull(@Nullable T obj, @NonNull Consumer<T> releaseMethod) {
        if (obj != null) {
            releaseMethod.accept(obj);
        }
        return null;
    }

    public enum CamDeviceSessionState {
        DISCONNECTING,
        DISCONNECTED,
        CONNECTING,
        RECONNECTING,
        CONNECTED,
        CONNECT_FAILED,
        DEVICE_CLOSED;

        /**
         * Rule - possible next session states for each current state.
         */
        public static class Rule {
            /**
             * The static block puts an entry here for every constant. Each value is a fixed-size
             * Arrays.asList or an immutable singleton list. For example, CONNECTED may move to
             * RECONNECTING, DISCONNECTING, DISCONNECTED or DEVICE_CLOSED.
             */
            private final static Map<CamDeviceSessionState, List<CamDeviceSessionState>> POSSIBLE_NEXT_STATES =
                    new EnumMap<>(CamDeviceSessionState.class);

            static {
                @Nullable List<CamDeviceSessionState> camDeviceSessionStates;
                for (CamDeviceSessionState state : CamDeviceSessionState.values()) {
                    // Reset on each pass so one state's list cannot carry over to the next. The
                    // switch names all seven constants, so no entry is left null.
                    camDeviceSessionStates = null;
                    switch (state) {
                        case DISCONNECTING:
                            camDeviceSessionStates = Arrays.asList(
                                    CamDeviceSessionState.DISCONNECTED,
                                    CamDeviceSessionState.DEVICE_CLOSED);
                            break;
                        case DISCONNECTED:
                            camDeviceSessionStates = Collections.singletonList(
                                    CamDeviceSessionState.CONNECTING);
                            break;
                        case CONNECTING:
                        case RECONNECTING:
                            camDeviceSessionStates = Arrays.asList(
                                    CamDeviceSessionState.DISCONNECTED,
                                    CamDeviceSessionState.CONNECTED,
                                    CamDeviceSessionState.CONNECT_FAILED,
                                    CamDeviceSessionState.DEVICE_CLOSED);
                            break;
                        case CONNECTED:
                            camDeviceSessionStates = Arrays.asList(
                                    CamDeviceSessionState.RECONNECTING,
                                    CamDeviceSessionState.DISCONNECTING,
                                    CamDeviceSessionState.DISCONNECTED,
                                    CamDeviceSessionState.DEVICE_CLOSED);
                            break;
                        case CONNECT_FAILED:
                        case DEVICE_CLOSED:
                            camDeviceSessionStates = Collections.singletonList(
                                    CamDeviceSessionState.CONNECTING);
                            break;
                        default:
                            break;
                    }
                    POSSIBLE_NEXT_STATES.put(state, camDeviceSessionStates);
                }
            }

            private Rule() {}

            /**
             * getPossibleNextStates - get possible next session state map.
             *
             * @return return map structure, key: current device session state and value: possible
             * next session state
             */
            public static Map getPossibleNextStates() {
                return POSSIBLE_NEXT_STATES;
            }
        }

        /**
         * checkState - check input device session state is current state or not.
         *
         * @param state device session state to compare
         * @return return current state, and IllegalStateException will be thrown if state values
         * don't match.
         */
        public CamDeviceSessionState checkState(@NonNull CamDeviceSessionState state) {
            // Enum constants are singletons, so identity comparison is exact.
            if (this != state) {
                throw new IllegalStateException(String.format(Locale.UK,
                        "checkState is fail - current %s state is not %s state", this.name(),
                        state.name()));
            }
            return this;
        }

        /**
         * checkState - check current device session state is same with input session state list or
         * not.
         *
         * @param states device session state list to compare
         * @return return current state, and IllegalStateException will be thrown if state values
         * don't match.
         */
        public CamDeviceSessionState checkState(@NonNull List<CamDeviceSessionState> states) {
            // An empty list makes this always throw, since no state is contained in it.
            if (!states.contains(this)) {
                throw new IllegalStateException(String.format(Locale.UK,
                        "checkState is fail - current %s state is not in %s states", this.name(),
                        Arrays.deepToString(states.toArray())));
            }
            return this;
        }

        /**
         * checkTransitState - check whether current session state can transition into the input
         * next session state.
         *
         * @param nextState device session state to check
         * @return return true if current session state can transition into next session state,
         * and IllegalStateException will be thrown if state values don't match.
         */
        @SuppressWarnings("unchecked")
        public boolean checkTransitState(@NonNull CamDeviceSessionState nextState) {
            // Looks up the allowed targets for this state. For example,
            // DISCONNECTED.checkTransitState(CONNECTING) returns true, while
            // DISCONNECTED.checkTransitState(CONNECTED) throws, because DISCONNECTED allows only
            // CONNECTING. The method never returns false.
            List<CamDeviceSessionState> possibleNextState =
                    (List<CamDeviceSessionState>) CamDeviceSessionState.Rule.getPossibleNextStates().get(this);
            if (!possibleNextState.contains(nextState)) {
                throw new IllegalStateException(String.format(Locale.UK,
                        "checkTransitState is fail - invalid state transition: current %s state "
                                + "-> next %s state", this.name(), nextState.name()));
            }
            return true;
        }

        /**
         * compareState - compare current session state to input state.
         *
         * @param state device session state to compare
         * @return return true if current session state is same with input, otherwise false
         */
        public boolean compareState(@NonNull CamDeviceSessionState state) {
            // Unlike checkState, this reports a mismatch as false instead of throwing.
            return this == state;
        }
    }

}
