/*
 * Drives a native wide-selfie stitching library through numbered commands, tracking a State
 * machine whose field is guarded by mLock. Preview frames from processPreview are queued in a
 * three-slot BufferDeque, and worker tasks on a cached thread pool send them on, with at most two
 * pending at a time. Each task posts the newest frame as live preview while INITIALIZED, or as a
 * stitching frame while CAPTURE. Native events return through registered callbacks that forward to
 * the NodeCallback; the notify callback (on status 4) and the need-still-capture callback also
 * change the state. onInitialized must run first to register callbacks, init the library and
 * create the deque; stopCapture finishes on a pool thread that returns to INITIALIZED;
 * onDeinitialized cancels any capture and closes the deque.
 */
package com.samsung.android.camera.core2.node.wideselfie.arcsoft.lite_v1;

import com.samsung.android.camera.core2.node.NativeNode.NativeCallback;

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
 * Two locks split the work: mLock orders state changes and native calls, while mPreviewTaskLock
 * guards the deque's lifetime and the futures list, so processPreview never waits on mLock.
 */
public class ArcWideSelfieLiteNode extends WideSelfieNodeBase {
    private static final CLog.Tag TAG = new CLog.Tag("Lite_V1/" + ArcWideSelfieLiteNode.class.getSimpleName());

    /**
     * Number of slots in the deque; each slot is sized for one NV21 frame of the init preview
     * size.
     */
    private static final int BUFFER_DEQUEUE_COUNT = 3;
    /**
     * Once two submitted preview tasks are unfinished, further frames are skipped until one
     * completes.
     */
    private static final int MAX_CONCURRENT_PREVIEW_TASK = 2;

    /**
     * Each Command pairs an Id with the argument types given to nativeCall; the type parameter is
     * the result type, an Integer status where 0 means success in the code below.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Integer>(Id.INIT, WideSelfieInitParam.class) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_POST_LIVE_PREVIEW =
            new NativeNode.Command<Integer>(Id.POST_LIVE_PREVIEW, DirectBuffer.class) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_START_CAPTURE =
            new NativeNode.Command<Integer>(Id.START_CAPTURE, WideSelfieCaptureParam.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_CANCEL_CAPTURE =
            new NativeNode.Command<Void>(Id.CANCEL_CAPTURE) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_CAPTURE_WIDE_SELFIE =
            new NativeNode.Command<Integer>(Id.CAPTURE_WIDE_SELFIE, DirectBuffer.class) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_STOP_CAPTURE =
            new NativeNode.Command<Integer>(Id.STOP_CAPTURE) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_POST_LIVE_PREVIEW_ASYNC =
            new NativeNode.Command<Integer>(Id.POST_LIVE_PREVIEW_ASYNC, DirectBuffer.class, Size.class, Long.class) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_STILL_CAPTURE_WIDE_SELFIE =
            new NativeNode.Command<Integer>(Id.STILL_CAPTURE_WIDE_SELFIE, DirectBuffer.class) {};

    /**
     * Reentrant, so code that already holds it (onDeinitialized calling cancelCapture, or a
     * callback run on the locking thread) can lock it again.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    private final ReentrantLock mPreviewTaskLock = new ReentrantLock();
    /**
     * Runs both the preview tasks and the stop task; after release shuts it down, submissions are
     * rejected.
     */
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();
    /**
     * Futures of submitted preview tasks; finished ones are pruned in checkPreviewTaskFuture,
     * under mPreviewTaskLock.
     */
    private final List<Future<?>> mPreviewTaskFutures = new ArrayList<>();

    private final NodeCallback mNodeCallback;
    private final WideSelfieInitParam mInitParam;

    /**
     * Both this and mFlipStitchingEnable are set without a lock and are read only when
     * startCapture builds its capture parameter.
     */
    private int mDeviceOrientation;
    private boolean mFlipStitchingEnable;
    private BufferDeque mBufferDeque;

    /**
     * Written only under mLock, but processPreview reads it without the lock, so it may act on a
     * state that is just changing.
     */
    @NonNull
    private State mState = State.NONE;

    /**
     * When null, preview tasks use the synchronous live-preview command instead of the
     * asynchronous one.
     */
    @Nullable
    private Size mLivePreviewSize;

    public ArcWideSelfieLiteNode(@NonNull WideSelfieInitParam wideSelfieInitParam,
            @NonNull NodeCallback callback) {
        super(1615100, true, false);

        CLog.v(TAG, "ArcWideSelfieLiteNode - wideSelfieInitParam %s, callback %s", wideSelfieInitParam,
                callback);
        ConditionChecker.checkNotNull(wideSelfieInitParam, "wideSelfieInitParam");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;

        // The object is not copied, so the fixed values below are written into the caller's own
        // parameter object.
        mInitParam = wideSelfieInitParam; // kept for initialization and capture

        mInitParam.scaleRate = 10;
        mInitParam.horizontalViewAngle = 68;
        mInitParam.verticalViewAngle = 52;
    }

    /**
     * Command ids passed to native with each Command.
     */
    private static class Id {
        private static final int INIT = 0;
        private static final int POST_LIVE_PREVIEW = 1;
        private static final int START_CAPTURE = 2;
        private static final int CANCEL_CAPTURE = 3;
        private static final int CAPTURE_WIDE_SELFIE = 4;
        private static final int STOP_CAPTURE = 5;
        private static final int POST_LIVE_PREVIEW_ASYNC = 6;
        private static final int STILL_CAPTURE_WIDE_SELFIE = 7;
    }

    /**
     * Event codes that each NativeCallback listens for; one callback is registered per code in
     * onInitialized.
     */
    private static class Event {
        private static final int ON_WIDE_SELFIE_ERROR = 0;
        private static final int ON_WIDE_SELFIE_NOTIFY = 1;
        private static final int ON_WIDE_SELFIE_RECT_CHANGED = 2;
        private static final int ON_WIDE_SELFIE_PROGRESS_STITCHING = 3;
        private static final int ON_WIDE_SELFIE_CAPTURE_RESULT = 4;
        private static final int ON_WIDE_SELFIE_DIRECTION_CHANGED = 5;
        private static final int ON_WIDE_SELFIE_THUMBNAIL_DATA = 6;
        private static final int ON_WIDE_SELFIE_LIVE_PREVIEW_DATA = 7;
        private static final int ON_WIDE_SELFIE_UI_IMAGE_DATA = 8;
        private static final int ON_WIDE_SELFIE_LIVE_PREVIEW_DATA_ASYNC = 9;
        private static final int ON_WIDE_SELFIE_STILL_CAPTURE_POINT = 10;
        private static final int ON_WIDE_SELFIE_NEED_STILL_CAPTURE = 11;
    }

    @Override
    public void cancelCapture() {
        CLog.v(TAG, "cancelCapture");

        mLock.lock();
        try {
            // This explicit check is needed because the transition table lets NONE move to
            // INITIALIZED, so checkTransitState alone would accept a cancel before initialization.
            if (mState.compareState(State.NONE)) {
                throw new InvalidOperationException(
                        String.format(Locale.UK, "cancelCapture fail - invalid state %s", mState.name()));
            }
            // Accepts INITIALIZED, CAPTURE, WAIT_CAPTURE and STOP; INTERNAL_STILL_CAPTURE does not
            // list INITIALIZED, so a cancel during a still capture throws.
            mState.checkTransitState(State.INITIALIZED);
            // State is changed only after the native cancel returns; if nativeCall throws, the
            // state is left as it was.
            nativeCall(NATIVE_COMMAND_CANCEL_CAPTURE);
            mState = State.INITIALIZED;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void completeStillCapture(@NonNull ImageBuffer pictureData) {
        CLog.v(TAG, "completeStillCapture - " + pictureData);
        ConditionChecker.checkNotNull(pictureData, "pictureData");

        mLock.lock();
        try {
            // Only valid after the need-still-capture callback has set INTERNAL_STILL_CAPTURE.
            if (!mState.compareState(State.INTERNAL_STILL_CAPTURE)) {
                throw new InvalidOperationException(
                        String.format(Locale.UK, "completeStillCapture fail - invalid state %s", mState.name()));
            }

            try {
                int res = nativeCall(NATIVE_COMMAND_STILL_CAPTURE_WIDE_SELFIE, pictureData);
                if (res == 0) {
                    // mLock is held, so only a callback on this same thread can change the state
                    // during the native call; if that moved it to WAIT_CAPTURE, the state is kept
                    // rather than reset to CAPTURE.
                    if (!mState.compareState(State.WAIT_CAPTURE)) {
                        mState = State.CAPTURE;
                    }
                } else {
                    CLog.e(TAG, "completeStillCapture fail - NATIVE_COMMAND_STILL_CAPTURE_WIDE_SELFIE fail(%d)", res);
                    // Failure reports error -1 and forces WAIT_CAPTURE directly, without going
                    // through checkTransitState.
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
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        CLog.d(TAG, "setDeviceOrientation - " + deviceOrientation);
        // Takes effect only at the next startCapture; a running capture keeps the orientation it
        // started with.
        mDeviceOrientation = deviceOrientation;
    }

    @Override
    public boolean getFlipStitchingEnable() {
        return mFlipStitchingEnable;
    }

    @Override
    public void setFlipStitchingEnable(boolean flipStitching) {
        CLog.d(TAG, "setFlipStitchingEnable - " + flipStitching);
        mFlipStitchingEnable = flipStitching;
    }

    @Override
    public boolean getMotionStitchingEnable() {
        // The lite library has no motion stitching, so both accessors throw instead of storing a
        // value.
        throw new UnsupportedOperationException("cannot support getMotionStitchingEnable in ArcWideSelfieLiteNode");
    }

    @Override
    public void setMotionStitchingEnable(boolean motionStitching) {
        throw new UnsupportedOperationException("cannot support setMotionStitchingEnable in ArcWideSelfieLiteNode");
    }

    @Override
    public boolean isLiteVersion() {
        return true;
    }

    /**
     * Shuts down the pool before super.release, so pending preview or stop tasks get up to 3
     * seconds to finish; shutdownNow then interrupts any that remain.
     */
    @Override
    public void release() {
        CLog.v(TAG, "release");

        if (!mThreadPool.isTerminated()) {
            mThreadPool.shutdown();
            try {
                if (!mThreadPool.awaitTermination(3, TimeUnit.SECONDS)) {
                    CLog.e(TAG, "release fail - singleThreadPool can't be terminated in 3 seconds, try to shutdown " +
                            "forcefully");
                    mThreadPool.shutdownNow();
                }
            } catch (InterruptedException e) {
                CLog.e(TAG, "release fail - getting interrupt during wait for shutdown singleThreadPool, try to " +
                        "shutdown forcefully");
                mThreadPool.shutdownNow();
            }
        }

        super.release();
    }

    @Override
    public void setLivePreviewSize(Size livePreviewSize) {
        // Set without a lock; each preview task reads it once into a local before choosing its
        // command.
        mLivePreviewSize = livePreviewSize;
    }

    @Override
    public void startCapture() {
        CLog.v(TAG, "startCapture");

        mLock.lock();
        try {
            // Allowed only from INITIALIZED or INTERNAL_STILL_CAPTURE, the two states whose
            // next-state lists include CAPTURE.
            mState.checkTransitState(State.CAPTURE);

            // Object orientation is derived from device orientation, lens facing and camera
            // orientation; the second and fourth arguments are fixed to false and null here.
            WideSelfieCaptureParam wideSelfieCaptureParam =
                    new WideSelfieCaptureParam(ImageUtils.getObjectOrientation(mDeviceOrientation,
                            mInitParam.lensFacing,
                            mInitParam.cameraOrientation), false, mFlipStitchingEnable, null);

            CLog.d(TAG, "startCapture - wideSelfieCaptureParam %s", wideSelfieCaptureParam);

            int res = nativeCall(NATIVE_COMMAND_START_CAPTURE, wideSelfieCaptureParam);
            if (res == 0) {
                // Clears frames queued during live preview so they are not fed to stitching; on
                // failure the exception leaves the state unchanged.
                mBufferDeque.clear();
                mState = State.CAPTURE;
            } else {
                throw new InvalidOperationException(
                        String.format(Locale.UK, "startCapture fail - NATIVE_COMMAND_START_CAPTURE fail(%d)", res));
            }
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void stopCapture() {
        CLog.v(TAG, "stopCapture");

        mLock.lock();
        try {
            // Allowed from CAPTURE or WAIT_CAPTURE, the states that list STOP.
            mState.checkTransitState(State.STOP);

            try {
                // The native stop runs on a pool thread, and the task blocks on mLock until this
                // method returns, so it always sees the STOP set below unless the state changes
                // first.
                mThreadPool.submit(mStopTask);
            } catch (RejectedExecutionException e) {
                // Happens once release has shut the pool down; the state then stays unchanged.
                throw new InvalidOperationException("stopCapture fail - " + e);
            }

            mState = State.STOP;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    @Override
    protected void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> initParams) {
        CLog.v(TAG, "onInitialized");

        // Callbacks are registered before the native init call below, in event order, one per
        // Event code.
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
            // Allowed from NONE or INITIALIZED, so a repeated initialization is accepted.
            mState.checkTransitState(State.INITIALIZED);

            int res = nativeCall(NATIVE_COMMAND_INIT, mInitParam);
            if (res != 0) {
                throw new InvalidOperationException(
                        "onInitialized fail - initialization for wideselfieLite library fail");
            }

            // Replaces the deque under mPreviewTaskLock so it is not swapped while processPreview
            // or a preview task is using it.
            mPreviewTaskLock.lock();
            try {
                mBufferDeque = new BufferDeque(BUFFER_DEQUEUE_COUNT,
                        ImageUtils.getNV21BufferSize(mInitParam.previewSize));
            } finally {
                mPreviewTaskLock.unlock();
            }
            mState = State.INITIALIZED;
        } finally {
            mLock.unlock();
        }

        // The base class runs only after native init succeeded and the state is INITIALIZED; a
        // failed init throws before reaching it.
        super.onInitialized(initParams);
    }

    @Override
    protected void onDeinitialized() {
        CLog.v(TAG, "onDeinitialized");

        mLock.lock();
        try {
            // Active capture states are cancelled first so the NONE transition below can pass;
            // INTERNAL_STILL_CAPTURE is not cancelled here and makes that transition throw.
            switch (mState) {
                case CAPTURE:
                case STOP:
                case WAIT_CAPTURE:
                    cancelCapture();
                    break;
            }

            // Only INITIALIZED lists NONE, so deinitializing from NONE also throws.
            mState.checkTransitState(State.NONE);

            mPreviewTaskLock.lock();
            try {
                // Waiting for mPreviewTaskLock means an asynchronous preview task that still holds
                // its slot finishes before the deque is closed and cleared.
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
    protected Image processPreview(Image preview, ExtraBundle extraBundle) {
        // Read once without mLock so the switch and the log use the same value.
        State state = mState;
        switch (state) {
            case INITIALIZED:
            case CAPTURE:
                // Skips queuing after release has shut the pool down, avoiding a
                // RejectedExecutionException on every frame.
                if (!mThreadPool.isShutdown()) {
                    mPreviewTaskLock.lock();
                    try {
                        // Example: futures [done, running] are pruned to [running], size 1 is
                        // below 2, so this frame is queued.
                        if (checkPreviewTaskFuture()) {
                            // Null after onDeinitialized; break leaves the switch and the frame is
                            // still returned.
                            if(mBufferDeque == null) break;
                            mBufferDeque.addLastBuffer(preview, null);

                            Future<?> future = mThreadPool.submit(mPreviewTask);
                            mPreviewTaskFutures.add(future);
                        } else {
                            CLog.w(TAG, "processPreview - previous work is processing yet, skip preview work");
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

        // The image itself is returned unchanged; the node only observes preview frames.
        return preview;
    }

    /**
     * Removes finished futures in place through the iterator and reports whether a new task fits
     * under MAX_CONCURRENT_PREVIEW_TASK.
     */
    private boolean checkPreviewTaskFuture() {
        Iterator<Future<?>> iterator = mPreviewTaskFutures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
        return mPreviewTaskFutures.size() < MAX_CONCURRENT_PREVIEW_TASK;
    }

    private final NativeCallback mNativeErrorCallback = new NativeCallback<Integer, Void, Void>(Event.ON_WIDE_SELFIE_ERROR) {
        @Override
        public void onPostEventFromNative(@Nullable Integer result, @Nullable Void v2, @Nullable Void v3) {
            // Forwards native error codes; the node's own failures call the same method with -1 or
            // 0.
            mNodeCallback.onWideSelfieError(result);
        }
    };

    private final NativeCallback mNativeNotifyCallback = new NativeCallback<Integer, Void, Void>(Event.ON_WIDE_SELFIE_NOTIFY) {
        @Override
        public void onPostEventFromNative(@Nullable Integer stitchStatus, @Nullable Void v2, @Nullable Void v3) {
            // status 4 moves the node to WAIT_CAPTURE
            if (4 == stitchStatus) {
                mLock.lock();
                try {
                    // Set without checkTransitState, so the move to WAIT_CAPTURE happens from any
                    // state.
                    mState = State.WAIT_CAPTURE;
                } finally {
                    mLock.unlock();
                }
            }

            // Every status is forwarded, after the state has been updated for status 4.
            mNodeCallback.onWideSelfieNotify(stitchStatus);
        }
    };

    private final NativeCallback mNativeRectPointCallback = new NativeCallback<byte[], Void, Void>(Event.ON_WIDE_SELFIE_RECT_CHANGED) {
        @Override
        public void onPostEventFromNative(@Nullable byte[] rectPoint, @Nullable Void v2, @Nullable Void v3) {
            mNodeCallback.onWideSelfieRectChanged(rectPoint);
        }
    };

    private final NativeCallback mNativeStitchingProgressCallback = new NativeCallback<Integer, Void, Void>(Event.ON_WIDE_SELFIE_PROGRESS_STITCHING) {
        @Override
        public void onPostEventFromNative(@Nullable Integer progress, @Nullable Void v2, @Nullable Void v3) {
            mNodeCallback.onWideSelfieProgressStitching(progress);
        }
    };

    private final NativeCallback mNativeCaptureResultCallback = new NativeCallback<DirectBuffer, Size, Void>(Event.ON_WIDE_SELFIE_CAPTURE_RESULT) {
        @Override
        public void onPostEventFromNative(@Nullable DirectBuffer buffer, @Nullable Size size, @Nullable Void v3) {
            // The last two arguments of the capture result are always passed as null here.
            mNodeCallback.onWideSelfieCaptureResult(buffer, size, null, null);
        }
    };

    private final NativeCallback mNativeDirectionCallback = new NativeCallback<Integer, Void, Void>(Event.ON_WIDE_SELFIE_DIRECTION_CHANGED) {
        @Override
        public void onPostEventFromNative(@Nullable Integer direction, @Nullable Void v2, @Nullable Void v3) {
            mNodeCallback.onWideSelfieDirectionChanged(direction);
        }
    };

    private final NativeCallback mNativeThumbnailDataCallback = new NativeCallback<DirectBuffer, Size, Void>(Event.ON_WIDE_SELFIE_THUMBNAIL_DATA) {
        @Override
        public void onPostEventFromNative(@Nullable DirectBuffer buffer, @Nullable Size size, @Nullable Void v3) {
            mNodeCallback.onWideSelfieThumbnailData(buffer, size);
        }
    };

    private final NativeCallback mNativeLivePreviewDataCallback = new NativeCallback<byte[], Void, Void>(Event.ON_WIDE_SELFIE_LIVE_PREVIEW_DATA) {
        @Override
        public void onPostEventFromNative(@Nullable byte[] previewData, @Nullable Void v2, @Nullable Void v3) {
            mNodeCallback.onWideSelfieLivePreviewData(previewData);
        }
    };

    private final NativeCallback mNativeUIImageDataCallback = new NativeCallback<byte[], Void, Void>(Event.ON_WIDE_SELFIE_UI_IMAGE_DATA) {
        @Override
        public void onPostEventFromNative(@Nullable byte[] imageData, @Nullable Void v2, @Nullable Void v3) {
            mNodeCallback.onWideSelfieUIImageData(imageData);
        }
    };

    private final NativeCallback mNativeLivePreviewDataAsyncCallback = new NativeCallback<DirectBuffer, Size, Long>(Event.ON_WIDE_SELFIE_LIVE_PREVIEW_DATA_ASYNC) {
        @Override
        public void onPostEventFromNative(@Nullable DirectBuffer buffer, @Nullable Size size, @Nullable Long timestamp) {
            mNodeCallback.onWideSelfieLivePreviewDataAsync(buffer, size, timestamp);
        }
    };

    private final NativeCallback mNativeStillCapturePointCallback = new NativeCallback<Point, Void, Void>(Event.ON_WIDE_SELFIE_STILL_CAPTURE_POINT) {
        @Override
        public void onPostEventFromNative(@Nullable Point point, @Nullable Void v2, @Nullable Void v3) {
            mNodeCallback.onWideSelfieStillCapturePoint(point);
        }
    };

    private final NativeCallback mNativeNeedStillCaptureCallback = new NativeCallback<Void, Void, Void>(Event.ON_WIDE_SELFIE_NEED_STILL_CAPTURE) {
        @Override
        public void onPostEventFromNative(@Nullable Void v1, @Nullable Void v2, @Nullable Void v3) {
            mLock.lock();
            try {
                // The state is set before the NodeCallback runs, so a completeStillCapture called
                // from that callback passes its state check; no transition check is made.
                mState = State.INTERNAL_STILL_CAPTURE;
            } finally {
                mLock.unlock();
            }

            // Passes this node so the receiver can hand back the still picture through
            // completeStillCapture.
            mNodeCallback.onWideSelfieNeedStillCapture(ArcWideSelfieLiteNode.this);
        }
    };

    private final Runnable mPreviewTask = new Runnable() {
        @Override
        public void run() {
            mLock.lock();
            try {
                State state = mState;
                switch (state) {
                    case INITIALIZED:
                    case CAPTURE:
                        try {
                            // Takes the newest queued frame and drops older ones, so a task always
                            // works on the latest preview.
                            BufferDeque.BufferSlot bufferSlot = mBufferDeque.removeLastBufferAndClear();
                            ImageBuffer buffer = bufferSlot.getBuffer();
                            // The slot may hold no buffer if the deque was cleared after the task
                            // was submitted, in which case nothing is posted.
                            if (buffer != null) {
                                try {
                                // The state read under mLock chooses the command: live preview
                                // when INITIALIZED, stitching when CAPTURE.
                                if (state == State.INITIALIZED) {
                                    Size livePreviewSize = mLivePreviewSize;
                                    if (livePreviewSize != null) {
                                        // the lock is released during the asynchronous native call;
                                        // mPreviewTaskLock keeps mBufferDeque open until the slot is released
                                        mPreviewTaskLock.lock();
                                        mLock.unlock();
                                        nativeCall(NATIVE_COMMAND_POST_LIVE_PREVIEW_ASYNC, buffer, livePreviewSize,
                                                buffer.getImageInfo().getTimestamp());
                                    } else {
                                        // Without a live preview size, the frame is posted
                                        // synchronously while mLock is still held.
                                        nativeCall(NATIVE_COMMAND_POST_LIVE_PREVIEW, buffer);
                                    }
                                } else {
                                    int res = nativeCall(NATIVE_COMMAND_CAPTURE_WIDE_SELFIE, buffer);
                                    if (res != 0) {
                                        // A failed stitching frame ends capture by moving to
                                        // WAIT_CAPTURE, again without a transition check.
                                        mState = State.WAIT_CAPTURE;
                                    }
                                }
                                } finally {
                                    // Runs on both paths, returning the slot to the deque; in the
                                    // asynchronous path only mPreviewTaskLock is still held here.
                                    mBufferDeque.releaseBuffer(bufferSlot);
                                }
                            }
                        } catch (Exception e) {
                            // Errors are only logged, so one bad frame does not stop later tasks.
                            CLog.w(TAG, "previewTask fail - " + e);
                        }
                        break;
                    default:
                        CLog.w(TAG, "previewTask - state %s, skip preview work", mState.name());
                }
            } finally {
                // the lock can already be released before the asynchronous native call
                if (mLock.isHeldByCurrentThread())
                    mLock.unlock();
                // Held only on the asynchronous live-preview path, where it was taken before mLock
                // was released.
                if (mPreviewTaskLock.isHeldByCurrentThread())
                    mPreviewTaskLock.unlock();
            }
        }
    };

    private final Runnable mStopTask = new Runnable() {
        @Override
        public void run() {
            // Blocks until stopCapture releases mLock, then acts only if the state is still STOP;
            // a cancel or deinit in between makes it skip.
            mLock.lock();
            try {
                switch (mState) {
                    case STOP:
                        try {
                            nativeCall(NATIVE_COMMAND_STOP_CAPTURE);
                        } catch (InvalidOperationException e) {
                            CLog.e(TAG, "stopTask fail - " + e);
                            // A failing native stop is reported as error 0, and the node still
                            // returns to INITIALIZED below.
                            mNodeCallback.onWideSelfieError(0);
                        }

                        // Drops frames queued during capture before live preview resumes.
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

    /**
     * Lifecycle states; allowed moves are listed in Rule and enforced by checkTransitState, while
     * native callbacks set WAIT_CAPTURE and INTERNAL_STILL_CAPTURE directly.
     */
    private enum State {
        NONE,
        INITIALIZED,
        CAPTURE,
        INTERNAL_STILL_CAPTURE,
        WAIT_CAPTURE,
        STOP;

        private static class Rule {
            private static final EnumMap<State, List<State>> POSSIBLE_NEXT_STATES = new EnumMap<>(State.class);

            static {
                for (State state : State.values()) {
                    // Every case below assigns a list, so the lookup in checkTransitState never
                    // gets null.
                    List<State> possibleNextStateList = null;

                    switch (state) {
                        case NONE:
                            possibleNextStateList = Collections.singletonList(INITIALIZED);
                            break;
                        case INITIALIZED:
                            possibleNextStateList =
                                    Collections.unmodifiableList(Arrays.asList(INITIALIZED, CAPTURE, NONE));
                            break;
                        case CAPTURE:
                            possibleNextStateList = Collections.unmodifiableList(
                                    Arrays.asList(INITIALIZED, INTERNAL_STILL_CAPTURE, STOP, WAIT_CAPTURE));
                            break;
                        case INTERNAL_STILL_CAPTURE:
                            possibleNextStateList = Collections.unmodifiableList(Arrays.asList(CAPTURE, WAIT_CAPTURE));
                            break;
                        case WAIT_CAPTURE:
                            possibleNextStateList = Collections.unmodifiableList(Arrays.asList(INITIALIZED, STOP));
                            break;
                        case STOP:
                            possibleNextStateList = Collections.singletonList(INITIALIZED);
                            break;
                    }

                    POSSIBLE_NEXT_STATES.put(state, possibleNextStateList);
                }
            }
        }

        /**
         * Throws when newState is not in this state's list; for example CAPTURE to NONE throws,
         * while CAPTURE to STOP passes.
         */
        public void checkTransitState(@NonNull State newState) {
            List<State> possibleNextStateList = Rule.POSSIBLE_NEXT_STATES.get(this);
            if (!possibleNextStateList.contains(newState)) {
                throw new InvalidOperationException(
                        String.format(Locale.UK, "checkTransitState fail - invalid state %s -> %s", name(),
                                newState.name()));
            }
        }

        /**
         * Throws unless this state is exactly the given one, unlike compareState, which returns a
         * boolean.
         */
        public void checkState(@NonNull State checkState) {
            if (this != checkState) {
                throw new InvalidOperationException(
                        String.format(Locale.UK, "checkState fail - current state %s doesn't equal with %s", name(),
                                checkState.name()));
            }
        }

        public boolean compareState(@NonNull State checkState) {
            return this == checkState;
        }
    }
}
