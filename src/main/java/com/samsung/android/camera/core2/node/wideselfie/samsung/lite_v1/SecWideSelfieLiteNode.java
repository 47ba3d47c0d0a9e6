/*
 * Drives a native wide-selfie stitching library as a camera pipeline node. It turns lifecycle
 * calls and preview frames into numbered native commands and forwards the library's numbered
 * events to a NodeCallback. One State value, guarded by mLock, decides which calls are legal.
 * Initialization moves it from NONE to INITIALIZED and startCapture to CAPTURE; native callbacks
 * switch it to INTERNAL_STILL_CAPTURE or WAIT_CAPTURE, and stop or cancel bring it back to
 * INITIALIZED. Preview frames go into a BufferDeque and are consumed by tasks on a cached thread
 * pool, which post them as live preview while INITIALIZED or as stitching input while CAPTURE. A
 * second lock, mPreviewTaskLock, guards the deque's creation and closing and the list of pending
 * preview tasks.
 */
package com.samsung.android.camera.core2.node.wideselfie.samsung.lite_v1;

import com.samsung.android.camera.core2.node.NativeNode.Command;

import android.graphics.Point;
import android.media.Image;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Size;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.wideselfie.WideSelfieNodeBase;
import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * [Calling sequence]
 * 1. instantiate    : SecWideSelfieLiteNode - construct this node with mInitParam
 *                           onInitialized() -> nativeCall(NATIVE_COMMAND_INIT, mInitParam)
 *                                                                     >> initialize the wideselfie lite library
 * 2. startCapture   : startCapture() -> directly call nativeCall
 * 3. input frame    : processPreview() -> submit mPreviewTask -> nativeCall (live preview or capture frame)
 *                                                                   3-1. if still capture is needed, receive mNativeNeedStillCaptureCallback,
 *                                        initiate capture -> this node.completeStillCapture() -> nativeCall (with capture buffer)
 *                                                                   3-2. result is delivered through mNativeCaptureResultCallback
 *                                                                   3-3. on failure, Log + error callback
 * 4-1. stopCapture   : stopCapture() -> submit mStopTask -> nativeCall
 * 4-2. cancelCapture : cancelCapture() -> directly call nativeCall
 * 5. deinitialized  : onDeinitialized()
 * 6. release        : release()
 */
public class SecWideSelfieLiteNode extends WideSelfieNodeBase {

    private static final CLog.Tag TAG = new CLog.Tag("Lite_V1/" + SecWideSelfieLiteNode.class.getSimpleName());

    /**
     * Number of slots in the preview BufferDeque; each slot is sized for one NV21 frame of
     * mInitParam.previewSize.
     */
    private static final int BUFFER_DEQUEUE_COUNT = 3;
    /**
     * Limit on preview tasks that are submitted but not yet done. processPreview drops a frame
     * while this many are outstanding.
     */
    private static final int MAX_CONCURRENT_PREVIEW_TASK = 2;

    /**
     * Lifecycle of the node. Public methods move between states only where Rule allows it, but the
     * native callbacks and the preview task assign some states directly, without the table.
     */
    private enum State {
        NONE,
        INITIALIZED,
        CAPTURE,
        INTERNAL_STILL_CAPTURE,
        WAIT_CAPTURE,
        STOP;

        /**
         * Holds the transition table in a nested class, so the table is built the first time
         * checkTransitState reads it.
         */
        private static class Rule {
            private static final EnumMap<State, List<State>> POSSIBLE_NEXT_STATES = new EnumMap<>(State.class);

            static {
                // The switch covers all six values, so every state gets a non-null list and the
                // get() in checkTransitState never returns null.
                for (State state : State.values()) {
                    List<State> possibleNextStates = null;

                    switch (state) {
                        case NONE:
                            possibleNextStates = Collections.singletonList(INITIALIZED);
                            break;
                        // INITIALIZED may go back to itself, so onInitialized and cancelCapture
                        // both pass their checks when already initialized.
                        case INITIALIZED:
                            possibleNextStates = Collections.unmodifiableList(
                                    Arrays.asList(
                                            INITIALIZED,
                                            CAPTURE,
                                            NONE
                                    )
                            );
                            break;
                        // From CAPTURE: cancelCapture leads to INITIALIZED, stopCapture to STOP,
                        // and the native callbacks lead to the still-capture and wait states.
                        case CAPTURE:
                            possibleNextStates = Collections.unmodifiableList(
                                    Arrays.asList(
                                            INITIALIZED,
                                            INTERNAL_STILL_CAPTURE,
                                            STOP, WAIT_CAPTURE)
                            );
                            break;
                        // INITIALIZED and STOP are not listed here, so cancelCapture and
                        // stopCapture throw while a still capture is pending.
                        case INTERNAL_STILL_CAPTURE:
                            possibleNextStates = Collections.unmodifiableList(
                                    Arrays.asList(
                                            CAPTURE,
                                            WAIT_CAPTURE)
                            );
                            break;
                        // A failed or finished capture can only be cancelled back to INITIALIZED
                        // or stopped.
                        case WAIT_CAPTURE:
                            possibleNextStates = Collections.unmodifiableList(
                                    Arrays.asList(
                                            INITIALIZED,
                                            STOP
                                    )
                            );
                            break;
                        // STOP may only return to INITIALIZED. That is why onDeinitialized cancels
                        // first when it finds this state.
                        case STOP:
                            possibleNextStates = Collections.singletonList(INITIALIZED);
                            break;
                    }

                    POSSIBLE_NEXT_STATES.put(state, possibleNextStates);
                }
            }
        }

        public boolean compareState(@NonNull State checkState) {
            return this == checkState;
        }

        /**
         * Throws InvalidOperationException unless this state equals checkState; the state itself
         * is never changed here.
         */
        public void checkState(@NonNull State checkState) {
            if (this != checkState) {
                throw new InvalidOperationException(
                        String.format(Locale.UK,
                                "checkState fail - current state %s doesn't equal with %s",
                                name(), checkState.name()));
            }
        }

        /**
         * Only validates the transition. Callers assign mState themselves after the guarded work
         * succeeds, so a throw leaves the state as it was.
         */
        public void checkTransitState(@NonNull State newState) {
            if (!Rule.POSSIBLE_NEXT_STATES.get(this).contains(newState)) {
                throw new InvalidOperationException(
                        String.format(Locale.UK,
                                "checkTransitState fail - invalid state %s -> %s",
                                name(), newState.name()));
            }
        }
    }

    /**
     * Each command pairs the id passed as its first constructor argument with the argument classes
     * that nativeCall receives. The type parameter is the result type: an Integer status, where
     * callers treat nonzero as failure.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_INIT = new NativeNode.Command<Integer>(
            0,
            WideSelfieInitParam.class) {
    };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_POST_LIVE_PREVIEW =
            new NativeNode.Command<Integer>(
            1,
            DirectBuffer.class) {
            };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_START_CAPTURE =
            new NativeNode.Command<Integer>(
                    2,
                    WideSelfieCaptureParam.class) {
            };

    /**
     * Typed Void, so cancelCapture has no status to check.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_CANCEL_CAPTURE =
            new NativeNode.Command<Void>(
                    3) {
            };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_CAPTURE_WIDE_SELFIE =
            new NativeNode.Command<Integer>(
                    4,
                    DirectBuffer.class) {
            };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_STOP_CAPTURE =
            new NativeNode.Command<Integer>(
                    5) {
            };

    /**
     * Async variant of live-preview posting. It also carries the target size and the frame
     * timestamp, and its output returns through mNativeLivePreviewDataAsyncCallback.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_POST_LIVE_PREVIEW_ASYNC =
            new NativeNode.Command<Integer>(
                    6,
                    DirectBuffer.class,
                    Size.class,
                    Long.class) {
            };

    /**
     * Takes the full still picture that the listener hands to completeStillCapture.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_STILL_CAPTURE_WIDE_SELFIE =
            new NativeNode.Command<Integer>(
                    7,
                    DirectBuffer.class) {
            };

    /**
     * The caller's object itself. The constructor overwrites three of its fields, and
     * onInitialized passes it to the native init.
     */
    private final WideSelfieInitParam mInitParam;
    private final NodeCallback mNodeCallback;
    /**
     * Guards mState and the native calls made while changing it. It is reentrant, so
     * onDeinitialized can call cancelCapture while already holding it.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    /**
     * Guards mBufferDeque creation and closing and mPreviewTaskFutures. The async preview path
     * also holds it during its native call.
     */
    private final ReentrantLock mPreviewTaskLock = new ReentrantLock();
    /**
     * Written only under mLock, but processPreview reads it without the lock as a snapshot; the
     * preview task re-checks it under the lock.
     */
    private State mState = State.NONE;
    /**
     * Runs both preview tasks and the stop task, creating threads as needed. Once release shuts it
     * down, later submissions are rejected.
     */
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();
    /**
     * Futures of submitted preview tasks. checkPreviewTaskFuture prunes the finished ones.
     */
    private final List<Future<?>> mPreviewTaskFutures = new ArrayList<>();
    /**
     * Null before onInitialized and after onDeinitialized; processPreview checks for this.
     */
    private BufferDeque mBufferDeque;
    /**
     * Used only when startCapture builds the capture parameters, so a change during a capture
     * reaches the native side at the next start.
     */
    private int mDeviceOrientation;
    /**
     * When non-null, selects the async live-preview path in mPreviewTask; when null, frames are
     * posted synchronously.
     */
    private Size mLivePreviewSize;
    /**
     * Sent to the native side only through startCapture's capture parameters.
     */
    private boolean mFlipStitchingEnable;

    /**
     * Instantiate new wideselfie node with external parameters/callback
     *
     * @param wideSelfieInitParam for initialize some variables which imported from external
     * @param callback            is used for notify result
     */
    public SecWideSelfieLiteNode(
            @NonNull final WideSelfieInitParam wideSelfieInitParam,
            @NonNull final NodeCallback callback) {
        super(1605100, true, false);

        CLog.v(TAG, "SecWideSelfieLiteNode - wideSelfieInitParam %s, callback %s", wideSelfieInitParam, callback);
        // The checks run after the log line, so a null argument is logged before the exception.
        ConditionChecker.checkNotNull(wideSelfieInitParam, "wideSelfieInitParam");
        ConditionChecker.checkNotNull(callback, "callback");
        mNodeCallback = callback;
        mInitParam = wideSelfieInitParam;
        // Fixed values replace whatever the caller set. Because mInitParam is the caller's object,
        // the caller sees these values too.
        mInitParam.scaleRate = 10;
        mInitParam.horizontalViewAngle = 68;
        mInitParam.verticalViewAngle = 52;
    }

    @NonNull
    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    @Override
    protected void onInitialized(@NonNull final Map<Command<?>, Object[]> initParams) {
        CLog.v(TAG, "onInitialized");
        // All handlers are registered before the init command, so any event the library posts from
        // then on has a listener.
        setNativeCallback(mNativeErrorCallback);
        setNativeCallback(mNativeNotifyCallback);
        setNativeCallback(mNativeRectPointCallback);
        setNativeCallback(mNativeStitchingProgressCallback);
        setNativeCallback(mNativeCaptureResultCallback);
        setNativeCallback(mNativeDirectionCallback);
        setNativeCallback(mNativeThumbnailDataCallback);
        setNativeCallback(mNativeLivePreviewDataCallback);
        setNativeCallback(mNativeUIImageDataCallback);
        setNativeCallback(mNativeLivePreviewDataAsyncCallback);
        setNativeCallback(mNativeStillCapturePointCallback);
        setNativeCallback(mNativeNeedStillCaptureCallback);

        mLock.lock();
        try {
            // Passes from NONE and also from INITIALIZED, since INITIALIZED may transition to
            // itself.
            mState.checkTransitState(State.INITIALIZED);
            int result = nativeCall(NATIVE_COMMAND_INIT, mInitParam);
            // On a nonzero status the state stays unchanged, no deque is created, and
            // super.onInitialized is not reached.
            if (result != 0) {
                throw new InvalidOperationException("onInitialized fail - initialization for wideselfie" +
                        "Lite library fail");
            }

            // The deque is created under mPreviewTaskLock so that processPreview, which checks it
            // under that lock, sees either null or a complete deque.
            mPreviewTaskLock.lock();
            try {
                mBufferDeque = new BufferDeque(BUFFER_DEQUEUE_COUNT, ImageUtils.getNV21BufferSize
                        (mInitParam.previewSize));
            } finally {
                mPreviewTaskLock.unlock();
            }

            mState = State.INITIALIZED;
        } finally {
            mLock.unlock();
        }

        // Called outside mLock, and only after the library and the deque are ready.
        super.onInitialized(initParams);
    }

    @Override
    protected void onDeinitialized() {
        CLog.v(TAG, "onDeinitialized");
        mLock.lock();
        try {
            // Only INITIALIZED may go to NONE, so active capture states are cancelled first.
            // INTERNAL_STILL_CAPTURE is not handled here, so the check below throws in that state;
            // it also throws when the state is already NONE.
            switch (mState) {
                case CAPTURE:
                case WAIT_CAPTURE:
                case STOP:
                    cancelCapture();
                    break;
            }

            mState.checkTransitState(State.NONE);

            mPreviewTaskLock.lock();
            try {
                // Closing waits for mPreviewTaskLock, so it cannot run while an async preview task
                // is still using a slot from this deque.
                mBufferDeque.close();
                mBufferDeque = null;
            } finally {
                mPreviewTaskLock.unlock();
            }

            mState = State.NONE;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void startCapture() {
        CLog.v(TAG, "startCapture");
        mLock.lock();
        try {
            mState.checkTransitState(State.CAPTURE);
            // The object orientation is derived from the stored device orientation, the lens
            // facing and the camera mounting orientation, together with the flip-stitching flag.
            final WideSelfieCaptureParam wideSelfieCaptureParam = new
                    WideSelfieCaptureParam
                    (ImageUtils.getObjectOrientation(mDeviceOrientation, mInitParam.lensFacing,
                            mInitParam.cameraOrientation), false, mFlipStitchingEnable,
                            null);
            CLog.d(TAG, "startCapture - wideSelfieCaptureParam %s", wideSelfieCaptureParam);
            int result = nativeCall(NATIVE_COMMAND_START_CAPTURE, wideSelfieCaptureParam);
            // On failure the exception leaves the state at INITIALIZED and keeps the queued
            // frames.
            if (result != 0) {
                throw new InvalidOperationException(
                        String.format(Locale.UK,
                                "startCapture fail - NATIVE_COMMAND_START_CAPTURE fail(%d)", result));
            }

            // Drops frames queued during preview. Tasks already submitted then find no buffer
            // instead of feeding a preview-time frame to the stitching command once the state is
            // CAPTURE.
            mBufferDeque.clear();
            mState = State.CAPTURE;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void cancelCapture() {
        CLog.v(TAG, "cancelCapture");
        mLock.lock();
        try {
            // NONE is rejected with its own message before the table check. From INITIALIZED,
            // CAPTURE, WAIT_CAPTURE and STOP the transition to INITIALIZED is allowed.
            if (mState.compareState(State.NONE)) {
                throw new InvalidOperationException(
                        String.format(Locale.UK, "cancelCapture fail - invalid state %s", mState.name()));
            }
            mState.checkTransitState(State.INITIALIZED);
            // If nativeCall throws, the exception propagates and mState is not changed.
            nativeCall(NATIVE_COMMAND_CANCEL_CAPTURE);
            mState = State.INITIALIZED;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void stopCapture() {
        CLog.v(TAG, "stopCapture");
        mLock.lock();
        try {
            // Allowed only from CAPTURE or WAIT_CAPTURE.
            mState.checkTransitState(State.STOP);

            try {
                // The stop command runs on the pool. mStopTask needs mLock, which is held until
                // STOP is assigned below, so the task always starts after this method and sees
                // STOP unless a cancel came in between.
                mThreadPool.submit(mStopTask);
            } catch (RejectedExecutionException e) {
                // Thrown after release has shut the pool down; the state is left unchanged.
                throw new InvalidOperationException("stopCapture fail - " + e);
            }

            mState = State.STOP;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void completeStillCapture(@Nullable final ImageBuffer pictureData) {
        CLog.v(TAG, "completeStillCapture - " + pictureData);
        // A null picture is rejected before the lock is taken, despite the Nullable annotation.
        ConditionChecker.checkNotNull(pictureData, "pictureData");
        mLock.lock();
        try {
            // Valid only after mNativeNeedStillCaptureCallback has set INTERNAL_STILL_CAPTURE.
            if (!mState.compareState(State.INTERNAL_STILL_CAPTURE)) {
                throw new InvalidOperationException(
                        String.format(Locale.UK,
                                "completeStillCapture fail - invalid state %s", mState.name()));
            }

            try {
                int result = nativeCall(NATIVE_COMMAND_STILL_CAPTURE_WIDE_SELFIE, pictureData);
                if (result == 0) {
                    // Keeps WAIT_CAPTURE if the type-4 notify callback set it while the call ran.
                    // Otherwise capture resumes, and preview frames feed stitching again.
                    if (!mState.compareState(State.WAIT_CAPTURE)) {
                        mState = State.CAPTURE;
                    }
                } else {
                    CLog.e(TAG, "completeStillCapture fail - " +
                            "NATIVE_COMMAND_STILL_CAPTURE_WIDE_SELFIE fail(%d)", result);
                    // Both failure paths report error -1 and park the node in WAIT_CAPTURE, from
                    // which only stopCapture or cancelCapture lead on.
                    mNodeCallback.onWideSelfieError(-1);
                    mState = State.WAIT_CAPTURE;
                }
            } catch (InvalidOperationException e) {
                CLog.e(TAG, "completeStillCapture fail - " + e);
                mNodeCallback.onWideSelfieError(-1);
                mState = State.WAIT_CAPTURE;
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    protected Image processPreview(Image preview, ExtraBundle bundle) {
        // Unlocked snapshot. A stale value can only submit an extra task, which re-checks the
        // state under mLock before touching the deque.
        final State state = mState;
        switch (state) {
            case CAPTURE:
            case INITIALIZED:
                // After release has shut the pool down, frames pass through untouched.
                if (!mThreadPool.isShutdown()) {
                    mPreviewTaskLock.lock();
                    try {
                        // Prunes finished futures first. For example, with two tasks still running
                        // this frame is dropped with a warning.
                        if (checkPreviewTaskFuture()) {
                            // Null before initialization or after deinitialization; break leaves
                            // the switch, and the finally block still unlocks.
                            if (mBufferDeque == null) {
                                break;
                            }
                            // The frame goes into the deque first, and then a task is submitted to
                            // post it; the task takes the last slot, so it may work on a newer
                            // frame than the one that triggered it.
                            mBufferDeque.addLastBuffer(preview, null);
                            mPreviewTaskFutures.add(mThreadPool.submit(mPreviewTask));
                        } else {
                            CLog.w(TAG, "processPreview - previous work is processing yet," +
                                    " skip preview work");
                        }
                    } catch (Exception e) {
                        CLog.w(TAG, "processPreview fail - " + e);
                    } finally {
                        mPreviewTaskLock.unlock();
                    }
                }
                break;
            default:
                CLog.w(TAG, "processPreview - state %s, skip submitting preview work", state.name());
        }

        // Returns the same Image it received, in every state.
        return preview;
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        CLog.d(TAG, "setDeviceOrientation - " + orientation);
        // Only stored; it takes effect at the next startCapture.
        mDeviceOrientation = orientation;
    }

    @Override
    public boolean getFlipStitchingEnable() {
        return mFlipStitchingEnable;
    }

    @Override
    public void setFlipStitchingEnable(boolean enable) {
        CLog.d(TAG, "setFlipStitchingEnable - " + enable);
        // Only stored; it takes effect at the next startCapture.
        mFlipStitchingEnable = enable;
    }

    @Override
    public boolean getMotionStitchingEnable() {
        // The lite node has no motion-stitching mode, so both accessors throw.
        throw new UnsupportedOperationException(
                "cannot support getMotionStitchingEnable in SecWideSelfieLiteNode");
    }

    @Override
    public void setMotionStitchingEnable(boolean enable) {
        throw new UnsupportedOperationException(
                "cannot support setMotionStitchingEnable in SecWideSelfieLiteNode");
    }

    @Override
    public boolean isLiteVersion() {
        return true;
    }

    @Override
    public void release() {
        CLog.v(TAG, "release");
        // shutdown lets already submitted preview and stop tasks finish. After 3 seconds, or on
        // interrupt, shutdownNow interrupts whatever is still running.
        if (!mThreadPool.isTerminated()) {
            mThreadPool.shutdown();
            try {
                if (!mThreadPool.awaitTermination(3L, TimeUnit.SECONDS)) {
                    CLog.e(TAG, "release fail - singleThreadPool can't be terminated in 3 seconds," +
                            " try to shutdown forcefully");
                    mThreadPool.shutdownNow();
                }
            } catch (InterruptedException e) {
                CLog.e(TAG, "release fail - getting interrupt during wait for shutdown singleThreadPool," +
                        " try to shutdown forcefully");
                mThreadPool.shutdownNow();
            }
        }
        // Reached whether the pool finished in time or was forced to stop.
        super.release();
    }

    /**
     * Set size for preview data provided through the async callback.
     * If the size is not null, preview frames are posted asynchronously with this size and the result
     * is delivered through NodeCallback.onWideSelfieLivePreviewDataAsync(DirectBuffer, Size, Long).
     * Otherwise, preview frames are posted through the synchronous live preview command.
     *
     * @param livePreviewSize Live preview size for the async live preview callback
     */
    @Override
    public void setLivePreviewSize(Size livePreviewSize) {
        // Each preview task reads this once into a local, so a change applies from the next task.
        mLivePreviewSize = livePreviewSize;
    }

    /**
     * Mutates mPreviewTaskFutures, so callers hold mPreviewTaskLock. For example, with three
     * futures of which two are done, one remains, 1 < 2 holds, and a new task may be submitted.
     */
    private boolean checkPreviewTaskFuture() {
        for (Iterator<Future<?>> iterator = mPreviewTaskFutures.iterator(); iterator.hasNext(); ) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
        return mPreviewTaskFutures.size() < MAX_CONCURRENT_PREVIEW_TASK;
    }

    /**
     * Each callback is registered under the event id given to its constructor, with its type
     * parameters matching the native payload. This one forwards the native error code unchanged.
     */
    private final NativeNode.NativeCallback mNativeErrorCallback = new NativeNode.NativeCallback<Integer, Void, Void>(
            0) {
        @Override
        public void onPostEventFromNative(Integer type, @Nullable Void param, @Nullable Void param3) {
            mNodeCallback.onWideSelfieError(type);
        }
    };

    /**
     * For type 4 the state becomes WAIT_CAPTURE under mLock before the listener hears of it,
     * without the transition table. Other types are only forwarded.
     */
    private final NativeNode.NativeCallback mNativeNotifyCallback = new NativeNode.NativeCallback<Integer, Void, Void>(
            1) {
        @Override
        public void onPostEventFromNative(Integer type, @Nullable Void param, @Nullable Void param3) {
            if (4 == type) {
                mLock.lock();
                try {
                    mState = State.WAIT_CAPTURE;
                } finally {
                    mLock.unlock();
                }
            }
            mNodeCallback.onWideSelfieNotify(type);
        }
    };

    private final NativeNode.NativeCallback mNativeRectPointCallback = new NativeNode.NativeCallback<byte[], Void, Void>(
            2) {
        @Override
        public void onPostEventFromNative(byte[] rectPoint, @Nullable Void param, @Nullable Void param3) {
            mNodeCallback.onWideSelfieRectChanged(rectPoint);
        }
    };

    private final NativeNode.NativeCallback mNativeStitchingProgressCallback =
            new NativeNode.NativeCallback<Integer, Void, Void>(3) {
        @Override
        public void onPostEventFromNative(Integer progress, @Nullable Void param, @Nullable Void param3) {
            mNodeCallback.onWideSelfieProgressStitching(progress);
        }
    };

    /**
     * The two extra arguments to the listener are always null here.
     */
    private final NativeNode.NativeCallback mNativeCaptureResultCallback =
            new NativeNode.NativeCallback<DirectBuffer, Size, Void>(4) {
        @Override
        public void onPostEventFromNative(DirectBuffer imageData, Size size, @Nullable Void param3) {
            mNodeCallback.onWideSelfieCaptureResult(imageData, size, null, null);
        }
    };

    private final NativeNode.NativeCallback mNativeDirectionCallback =
            new NativeNode.NativeCallback<Integer, Void, Void>(
            5) {
        @Override
        public void onPostEventFromNative(Integer type, @Nullable Void param, @Nullable Void param3) {
            mNodeCallback.onWideSelfieDirectionChanged(type);
        }
    };

    private final NativeNode.NativeCallback mNativeThumbnailDataCallback =
            new NativeNode.NativeCallback<DirectBuffer, Size, Void>(6) {
        @Override
        public void onPostEventFromNative(DirectBuffer imageData, Size size, @Nullable Void param3) {
            mNodeCallback.onWideSelfieThumbnailData(imageData, size);
        }
    };

    private final NativeNode.NativeCallback mNativeLivePreviewDataCallback =
            new NativeNode.NativeCallback<byte[], Void, Void>(7) {
        @Override
        public void onPostEventFromNative(byte[] previewData,
        @Nullable Void nlpPreviewData, @Nullable Void param3) {
            mNodeCallback.onWideSelfieLivePreviewData(previewData);
        }
    };

    private final NativeNode.NativeCallback mNativeUIImageDataCallback =
            new NativeNode.NativeCallback<byte[], Void, Void>(
            8) {
        @Override
        public void onPostEventFromNative(byte[] rectPoint,
        @Nullable Void param, @Nullable Void param3) {
            mNodeCallback.onWideSelfieUIImageData(rectPoint);
        }
    };

    /**
     * Delivers the output of NATIVE_COMMAND_POST_LIVE_PREVIEW_ASYNC with its size and timestamp.
     */
    private final NativeNode.NativeCallback mNativeLivePreviewDataAsyncCallback =
            new NativeNode.NativeCallback<DirectBuffer, Size, Long>(
            9) {
        @Override
        public void onPostEventFromNative(DirectBuffer imageData,
        Size size, Long timestamp) {
            mNodeCallback.onWideSelfieLivePreviewDataAsync(imageData, size, timestamp);
        }
    };

    private final NativeNode.NativeCallback mNativeStillCapturePointCallback =
            new NativeNode.NativeCallback<Point, Void, Void>(
            10) {
        @Override
        public void onPostEventFromNative(Point point, @Nullable Void param, @Nullable Void param3) {
            mNodeCallback.onWideSelfieStillCapturePoint(point);
        }
    };

    /**
     * Sets INTERNAL_STILL_CAPTURE before notifying the listener, so that its call to
     * completeStillCapture with this node passes the state check. The listener is called after
     * mLock is released.
     */
    private final NativeNode.NativeCallback mNativeNeedStillCaptureCallback =
            new NativeNode.NativeCallback<Void, Void, Void>(
            11) {
        @Override
        public void onPostEventFromNative(Void param1, @Nullable Void param, @Nullable Void param3) {
            mLock.lock();
            try {
                mState = State.INTERNAL_STILL_CAPTURE;
            } finally {
                mLock.unlock();
            }
            mNodeCallback.onWideSelfieNeedStillCapture(SecWideSelfieLiteNode.this);
        }
    };

    private final Runnable mPreviewTask = new Runnable() {
        @Override
        public void run() {
            // The whole task runs under mLock, so it is serialized with the state changes and with
            // the other native calls made under that lock.
            SecWideSelfieLiteNode.this.mLock.lock();
            try {
                switch (mState) {
                    case CAPTURE:
                    case INITIALIZED:
                        try {
                            // mBufferDeque is non-null here, because these states exist only
                            // between onInitialized and onDeinitialized, which both change them
                            // under mLock. A null buffer means nothing is queued, for example
                            // after startCapture cleared the deque.
                            BufferDeque.BufferSlot bufferSlot = mBufferDeque.removeLastBufferAndClear();
                            final ImageBuffer buffer = bufferSlot.getBuffer();
                            if (buffer != null) {
                                try {
                                // The state is read under the lock: INITIALIZED posts live
                                // preview, CAPTURE feeds the frame to stitching.
                                if (mState == State.INITIALIZED) {
                                    final Size livePreviewSize = mLivePreviewSize;
                                    if (livePreviewSize != null) {
                                        // async preview posting runs without holding the state lock;
                                        // mPreviewTaskLock keeps mBufferDeque open until the slot is released
                                        mPreviewTaskLock.lock();
                                        // Lock order is mLock then mPreviewTaskLock, the same as
                                        // in onInitialized and onDeinitialized. Releasing mLock
                                        // lets state changes proceed during the async native call.
                                        SecWideSelfieLiteNode.this.mLock.unlock();
                                        nativeCall(
                                                NATIVE_COMMAND_POST_LIVE_PREVIEW_ASYNC,
                                                buffer,
                                                livePreviewSize,
                                                buffer.getImageInfo().getTimestamp()
                                        );
                                    } else {
                                        // The synchronous path keeps mLock for the whole native
                                        // call.
                                        nativeCall(NATIVE_COMMAND_POST_LIVE_PREVIEW, buffer);
                                    }
                                } else {
                                    int result = nativeCall(
                                            NATIVE_COMMAND_CAPTURE_WIDE_SELFIE, buffer);
                                    // A nonzero stitching status moves the node to WAIT_CAPTURE
                                    // without an error callback.
                                    if (result != 0) {
                                        mState = State.WAIT_CAPTURE;
                                    }
                                }

                                } finally {
                                    // The slot is returned only after the native call has finished
                                    // with the buffer, also when it throws.
                                    mBufferDeque.releaseBuffer(bufferSlot);
                                }
                            }
                        } catch (Exception e) {
                            CLog.w(TAG, "previewTask fail - " + e);
                        }
                        break;
                    default:
                        CLog.w(TAG, "previewTask - state %s, skip preview work", mState.name());
                }
            } finally {
                // Unlocks only what this thread still holds: the async path has already released
                // mLock, and only that path takes mPreviewTaskLock.
                if (mLock.isHeldByCurrentThread()) {
                    SecWideSelfieLiteNode.this.mLock.unlock();
                }
                if (mPreviewTaskLock.isHeldByCurrentThread()) {
                    mPreviewTaskLock.unlock();
                }
            }
        }
    };

    private final Runnable mStopTask = new Runnable() {
        @Override
        public void run() {
            mLock.lock();
            try {
                // Runs the stop only if the state is still STOP; a cancel before this point has
                // already returned the node to INITIALIZED.
                switch (mState) {
                    case STOP:
                        try {
                            // A failing stop is reported as error 0. The deque is still cleared
                            // and the node returns to INITIALIZED.
                            nativeCall(NATIVE_COMMAND_STOP_CAPTURE);
                        } catch (InvalidOperationException e) {
                            CLog.e(TAG, "stopTask fail - " + e);
                            mNodeCallback.onWideSelfieError(0);
                        }

                        mBufferDeque.clear();
                        mState = State.INITIALIZED;
                        break;
                    default:
                        CLog.w(TAG, "stopTask - state %s, skip stitch work", mState.name());
                }
            } finally {
                mLock.unlock();
            }
        }
    };
}
