/*
 * Drives a native wide-selfie stitching library from camera preview frames, using a small state
 * machine guarded by a lock. onInitialized registers nine native callbacks, initializes the
 * library, creates a temporary MP4 file and allocates a three-slot buffer deque. processPreview
 * queues each frame and submits a preview task to a cached thread pool. That task sends the newest
 * frame as either a live-preview frame or a capture frame, depending on the state. startCapture,
 * stopCapture and cancelCapture move the state between capture phases, and native results are
 * forwarded unchanged to the NodeCallback given to the constructor.
 */
package com.samsung.android.camera.core2.node.wideselfie.samsung.v1;

import com.samsung.android.camera.core2.node.NativeNode.Command;
import com.samsung.android.camera.core2.node.NativeNode.NativeCallback;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.exception.StorageNotEnoughException;
import com.samsung.android.camera.core2.node.wideselfie.WideSelfieNodeBase;
import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReentrantLock;

public class SecWideSelfieNode extends WideSelfieNodeBase {
    private static final CLog.Tag SEC_WIDESELFIE_V1_TAG = new CLog.Tag("V1/" + SecWideSelfieNode.class.getSimpleName());

    /**
     * Slot count of mBufferDeque; each slot is sized in onInitialized for one padded NV21 frame at
     * the preview size.
     */
    private static final int BUFFER_DEQUEUE_COUNT = 3;
    private static final int MAX_CONCURRENT_PREVIEW_TASK = 2;
    /**
     * Together with MAX_MOTION_VIDEO_CAPACITY this sets the free-space threshold for motion
     * capture: 31,457,280 + 104,857,600 = 136,314,880 bytes.
     */
    private static final long MAX_WIDESELFIE_PICTURE_CAPACITY = (long) 30 * 1024 * 1024;
    private static final long MAX_MOTION_VIDEO_CAPACITY = (long) 100 * 1024 * 1024;

    /**
     * Each Command pairs a native command id with the argument types nativeCall passes, and its
     * type parameter is the type nativeCall returns; the Integer results are treated as error
     * codes where nonzero means failure.
     */
    private static final Command<Integer> NATIVE_COMMAND_INIT = new Command<Integer>(0, WideSelfieInitParam.class) {
    };
    private static final Command<Integer> NATIVE_COMMAND_POST_LIVE_PREVIEW = new Command<Integer>(1, DirectBuffer.class, StrideInfo.class) {
    };
    private static final Command<Integer> NATIVE_COMMAND_START_CAPTURE = new Command<Integer>(2, WideSelfieCaptureParam.class) {
    };
    private static final Command<Void> NATIVE_COMMAND_CANCEL_CAPTURE = new Command<Void>(3) {
    };
    private static final Command<Integer> NATIVE_COMMAND_CAPTURE_WIDE_SELFIE = new Command<Integer>(4, DirectBuffer.class, StrideInfo.class) {
    };
    private static final Command<Integer> NATIVE_COMMAND_STOP_CAPTURE = new Command<Integer>(5) {
    };

    /**
     * Caller-supplied parameters; the constructor overwrites three fields, and cacheDir and
     * previewSize are read in onInitialized.
     */
    private final WideSelfieInitParam mInitParam;
    /**
     * Guards mState and every state-changing native call; both the preview task and the stop task
     * take it, so they never run native commands at the same time as the public capture methods.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    /**
     * Futures of preview tasks still counted against MAX_CONCURRENT_PREVIEW_TASK; read and pruned
     * only under mPreviewTaskLock.
     */
    private final List<Future<?>> mPreviewTaskFutures = new ArrayList<>();
    private final NodeCallback mNodeCallback;
    private final ExecutorServiceEx mWideSelfieThreadPool = new ExecutorServiceEx(Executors.newCachedThreadPool());
    /**
     * Guards the mBufferDeque reference and mPreviewTaskFutures, so processPreview never enqueues
     * into a deque that onDeinitialized is closing.
     */
    private final ReentrantLock mPreviewTaskLock = new ReentrantLock();
    /**
     * Written only while mLock is held, but processPreview reads it without the lock as a quick
     * filter.
     */
    private State mState = State.WIDE_SELFIE_NONE;
    private BufferDeque mBufferDeque; // just use image buffer instead of extra metadata
    private File mTempMp4;
    private int mDeviceOrientation;
    private boolean mFlipStitchingEnable;
    private boolean mMotionStitchingEnable;
    /**
     * Each native callback forwards its payload unchanged to the matching NodeCallback method;
     * they are registered in onInitialized before the library is initialized.
     */
    private final NativeCallback mWideSelfieErrorNativeCallback = new NativeCallback<Integer, Void, Void>(0) {
        @Override
        public void onPostEventFromNative(Integer errorCode, Void extra1, Void extra2) {
            mNodeCallback.onWideSelfieError(errorCode);
        }
    };
    private final NativeCallback mWideSelfieNotifyNativeCallback = new NativeCallback<Integer, Void, Void>(1) {
        @Override
        public void onPostEventFromNative(Integer message, Void extra1, Void extra2) {
            mNodeCallback.onWideSelfieNotify(message);
        }
    };
    private final NativeCallback mWideSelfieRectCenterPointNativeCallback = new NativeCallback<byte[], Void, Void>(2) {
        @Override
        public void onPostEventFromNative(byte[] rectCenterPoint, Void extra1, Void extra2) {
            mNodeCallback.onWideSelfieRectChanged(rectCenterPoint);
        }
    };
    private final NativeCallback mWideSelfieProgressStitchingNativeCallback = new NativeCallback<Integer, Void, Void>(3) {
        @Override
        public void onPostEventFromNative(Integer progress, Void extra1, Void extra2) {
            mNodeCallback.onWideSelfieProgressStitching(progress);
        }
    };
    /**
     * The temporary MP4 file is passed along only when thumbnail data is present; otherwise the
     * callback receives null in its place.
     */
    private final NativeCallback mWideSelfieCaptureResultNativeCallback = new NativeCallback<DirectBuffer, Size, byte[]>(4) {
        @Override
        public void onPostEventFromNative(DirectBuffer resultImage, Size stitchedSize, byte[] thumbnailData) {
            mNodeCallback.onWideSelfieCaptureResult(resultImage, stitchedSize, thumbnailData != null ? mTempMp4 : null, thumbnailData);
        }
    };
    private final NativeCallback mWideSelfieDirectionNativeCallback = new NativeCallback<Integer, Void, Void>(5) {
        @Override
        public void onPostEventFromNative(Integer direction, Void extra1, Void extra2) {
            mNodeCallback.onWideSelfieDirectionChanged(direction);
        }
    };
    private final NativeCallback mWideSelfieThumbnailDataNativeCallback = new NativeCallback<DirectBuffer, Size, Void>(6) {
        @Override
        public void onPostEventFromNative(DirectBuffer buffer, Size thumbnailSize, Void extra2) {
            mNodeCallback.onWideSelfieThumbnailData(buffer, thumbnailSize);
        }
    };
    private final NativeCallback mWideSelfieLivePreviewDataNativeCallback = new NativeCallback<byte[], Void, Void>(7) {
        @Override
        public void onPostEventFromNative(byte[] data, Void extra1, Void extra2) {
            mNodeCallback.onWideSelfieLivePreviewData(data);
        }
    };
    private final NativeCallback mWideSelfieUIImageDataNativeCallback = new NativeCallback<byte[], Void, Void>(8) {
        @Override
        public void onPostEventFromNative(byte[] data, Void extra1, Void extra2) {
            mNodeCallback.onWideSelfieUIImageData(data);
        }
    };
    /**
     * Runs on the thread pool for each submitted frame and re-checks mState under mLock, because
     * processPreview decided to submit from an unlocked read that may since have changed.
     */
    private final Runnable mWideSelfiePreviewTask = new Runnable() {
        @Override
        public void run() {
            // Preview tasks are serialized by mLock.
            mLock.lock();
            try {
                switch (mState) {
                    case WIDE_SELFIE_INITIALIZED:
                    case WIDE_SELFIE_CAPTURE: {
                        try {
                            // Take the latest buffer and drop the older ones.
                            final BufferDeque.BufferSlot bufferSlot = mBufferDeque.removeLastBufferAndClear();
                            final ImageBuffer buffer = bufferSlot.getBuffer();
                            if (buffer != null) {
                                try {
                                switch (mState) {
                                    case WIDE_SELFIE_INITIALIZED: {
                                        nativeCall(NATIVE_COMMAND_POST_LIVE_PREVIEW, buffer, buffer.getImageInfo().getStrideInfo());
                                        break;
                                    }
                                    case WIDE_SELFIE_CAPTURE: {
                                        // During capture, the frame is added to the stitch; a
                                        // nonzero result moves the state to
                                        // WIDE_SELFIE_WAIT_CAPTURE, so later preview tasks fall
                                        // into the default branch and feed no more frames.
                                        final Integer result = nativeCall(NATIVE_COMMAND_CAPTURE_WIDE_SELFIE, buffer, buffer.getImageInfo().getStrideInfo());
                                        if (result != 0) {
                                            mState = State.WIDE_SELFIE_WAIT_CAPTURE;
                                        }
                                        break;
                                    }
                                }
                                } finally {
                                    // The slot is returned in finally, so the deque regains it
                                    // even when the native call throws; that exception is then
                                    // logged by the outer catch rather than escaping to the
                                    // executor.
                                    mBufferDeque.releaseBuffer(bufferSlot);
                                }
                            }
                        } catch (Exception e) {
                            CLog.w(SEC_WIDESELFIE_V1_TAG, "WideSelfiePreviewTask fail - " + e);
                        }
                        break;
                    }
                    default: {
                        CLog.w(SEC_WIDESELFIE_V1_TAG, "WideSelfiePreviewTask - state %s, skip preview work", mState.name());
                        break;
                    }
                }
            } finally {
                mLock.unlock();
            }
        }
    };
    /**
     * Submitted by stopCapture while mLock is held, so it cannot run until stopCapture has set
     * WIDE_SELFIE_STOP. If the state changed before it runs, for example through cancelCapture, it
     * skips the work.
     */
    private final Runnable mStopTask = new Runnable() {
        @Override
        public void run() {
            mLock.lock();
            try {
                switch (mState) {
                    case WIDE_SELFIE_STOP: {
                        try {
                            nativeCall(NATIVE_COMMAND_STOP_CAPTURE);
                        } catch (InvalidOperationException e) {
                            // A failed native stop is reported as error 0, and the state still
                            // returns to WIDE_SELFIE_INITIALIZED, so the node can preview and
                            // capture again.
                            CLog.e(SEC_WIDESELFIE_V1_TAG, "stopTask fail - " + e);
                            mNodeCallback.onWideSelfieError(0);
                        }
                        // Drops frames queued during stitching, so the next live-preview task does
                        // not get a stale capture frame.
                        mBufferDeque.clear();
                        mState = State.WIDE_SELFIE_INITIALIZED;
                        break;
                    }
                    default: {
                        CLog.w(SEC_WIDESELFIE_V1_TAG, "stopTask - state %s, skip stitch work", mState.name());
                        break;
                    }
                }
            } finally {
                mLock.unlock();
            }
        }
    };

    /**
     * Lifecycle of the node: NONE before init and after deinit, INITIALIZED for live preview,
     * CAPTURE while frames are stitched, WAIT_CAPTURE after the library rejects a frame, and STOP
     * while the stop task runs.
     */
    private enum State {
        WIDE_SELFIE_NONE,
        WIDE_SELFIE_INITIALIZED,
        WIDE_SELFIE_CAPTURE /* capture & process wideselfie */,
        WIDE_SELFIE_WAIT_CAPTURE,
        WIDE_SELFIE_STOP /* stitching wideselfie */;

        /**
         * Throws InvalidOperationException unless the current state is exactly the given one.
         */
        public void checkState(State state) {
            if (this != state) {
                throw new InvalidOperationException(String.format(Locale.UK,
                        "checkState fail - current state %s doesn't equal with %s", this.name(), state.name()));
            }
        }

        /**
         * Throws InvalidOperationException when the target is not listed for the current state in
         * Rule; for example, calling stopCapture from WIDE_SELFIE_INITIALIZED fails, because that
         * list holds only INITIALIZED, CAPTURE and NONE.
         */
        public void checkTransitState(State state) {
            if (!Rule.POSSIBLE_NEXT_STATES.get(this).contains(state)) {
                throw new InvalidOperationException(String.format(Locale.UK,
                        "checkTransitState fail - invalid state %s -> %s", this.name(), state.name()));
            }
        }

        private static class Rule {
            /**
             * Filled once in the static block with unmodifiable lists, so every state has a
             * non-null entry for checkTransitState to look up.
             */
            final static EnumMap<State, List<State>> POSSIBLE_NEXT_STATES = new EnumMap<>(State.class);

            static {
                for (State state : State.values()) {
                    List<State> possibleNextStates = null;
                    switch (state) {
                        case WIDE_SELFIE_INITIALIZED: {
                            possibleNextStates = Collections.unmodifiableList(Arrays.asList(
                                    WIDE_SELFIE_INITIALIZED,
                                    WIDE_SELFIE_CAPTURE,
                                    WIDE_SELFIE_NONE));
                            break;
                        }
                        case WIDE_SELFIE_CAPTURE: {
                            possibleNextStates = Collections.unmodifiableList(Arrays.asList(
                                    WIDE_SELFIE_INITIALIZED,
                                    WIDE_SELFIE_STOP,
                                    WIDE_SELFIE_WAIT_CAPTURE));
                            break;
                        }
                        case WIDE_SELFIE_WAIT_CAPTURE: {
                            possibleNextStates = Collections.unmodifiableList(Arrays.asList(
                                    WIDE_SELFIE_INITIALIZED,
                                    WIDE_SELFIE_STOP));
                            break;
                        }
                        // STOP and NONE share one rule: the only legal next state is
                        // WIDE_SELFIE_INITIALIZED, reached by the stop task or by onInitialized.
                        case WIDE_SELFIE_STOP:
                        case WIDE_SELFIE_NONE: {
                            possibleNextStates = Collections.singletonList(WIDE_SELFIE_INITIALIZED);
                            break;
                        }
                    }
                    POSSIBLE_NEXT_STATES.put(state, possibleNextStates);
                }
            }
        }
    }

    /**
     * Rejects a null parameter or callback, then fixes scale rate 10 and view angles 68 and 52 on
     * the given parameter object, replacing whatever the caller set.
     */
    public SecWideSelfieNode(WideSelfieInitParam wideSelfieInitParam, NodeCallback callback) {
        super(1600100, SEC_WIDESELFIE_V1_TAG, true);
        CLog.v(SEC_WIDESELFIE_V1_TAG, "SecWideSelfieNode - wideSelfieInitParam %s, callback %s", wideSelfieInitParam, callback);
        ConditionChecker.checkNotNull(wideSelfieInitParam, "wideSelfieInitParam");
        ConditionChecker.checkNotNull(callback, "callback");
        mNodeCallback = callback;
        mInitParam = wideSelfieInitParam;
        mInitParam.scaleRate = 10;
        mInitParam.horizontalViewAngle = 68;
        mInitParam.verticalViewAngle = 52;
    }

    /**
     * Native cancel runs before the state is reset, so if nativeCall throws, the state stays as it
     * was. onDeinitialized calls this while already holding mLock, which works because
     * ReentrantLock lets the same thread lock again.
     */
    @Override
    public void cancelCapture() {
        CLog.v(SEC_WIDESELFIE_V1_TAG, "cancelCapture");
        mLock.lock();
        try {
            mState.checkTransitState(State.WIDE_SELFIE_INITIALIZED);
            nativeCall(NATIVE_COMMAND_CANCEL_CAPTURE);
            mState = State.WIDE_SELFIE_INITIALIZED;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void completeStillCapture(ImageBuffer imageBuffer) {
        // Still images do not pass through this node; results come from the native capture-result
        // callback instead.
        throw new UnsupportedOperationException("cannot support completeStillCapture in SecWideSelfieNode");
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        CLog.i(SEC_WIDESELFIE_V1_TAG, "setDeviceOrientation - " + deviceOrientation);
        mDeviceOrientation = deviceOrientation;
    }

    @Override
    public boolean getFlipStitchingEnable() {
        return mFlipStitchingEnable;
    }

    @Override
    public void setFlipStitchingEnable(boolean flipStitchingEnable) {
        CLog.i(SEC_WIDESELFIE_V1_TAG, "setFlipStitchingEnable - " + flipStitchingEnable);
        mFlipStitchingEnable = flipStitchingEnable;
    }

    @Override
    public boolean getMotionStitchingEnable() {
        return mMotionStitchingEnable;
    }

    @Override
    public void setMotionStitchingEnable(boolean motionStitchingEnable) {
        CLog.i(SEC_WIDESELFIE_V1_TAG, "setMotionStitchingEnable - " + motionStitchingEnable);
        mMotionStitchingEnable = motionStitchingEnable;
    }

    /**
     * The pool is shut down before super.release, so no preview or stop task is still queued when
     * the base node releases.
     */
    @Override
    public void release() {
        CLog.v(SEC_WIDESELFIE_V1_TAG, "release");
        mWideSelfieThreadPool.shutdownSafely(SEC_WIDESELFIE_V1_TAG, 3L);
        super.release();
    }

    @Override
    public void startCapture() {
        CLog.v(SEC_WIDESELFIE_V1_TAG, "startCapture");
        // The storage check runs only in motion mode and happens before any lock or state check,
        // so a full disk fails fast with StorageNotEnoughException.
        if (!checkAvailableInternalStorageCapacityIfMotionMode()) {
            throw new StorageNotEnoughException("startCapture fail - available internal storage is not enough to store motion video");
        }
        mLock.lock();
        try {
            // From WIDE_SELFIE_NONE this throws before mTempMp4, which is still null until
            // onInitialized, is dereferenced.
            mState.checkTransitState(State.WIDE_SELFIE_CAPTURE);
            // The object orientation is derived from the current device orientation and the lens
            // facing and camera orientation in the init parameters; the temporary MP4 path is
            // where the native side writes the motion video.
            final WideSelfieCaptureParam wideSelfieCaptureParam = new WideSelfieCaptureParam(ImageUtils.getObjectOrientation(mDeviceOrientation, mInitParam.lensFacing, mInitParam.cameraOrientation), mMotionStitchingEnable, mFlipStitchingEnable, mTempMp4.getAbsolutePath());
            CLog.i(SEC_WIDESELFIE_V1_TAG, "startCapture - wideSelfieCaptureParam %s", wideSelfieCaptureParam);
            final int error = nativeCall(NATIVE_COMMAND_START_CAPTURE, wideSelfieCaptureParam);
            if (error != 0) {
                throw new InvalidOperationException(String.format(Locale.UK,
                        "startCapture fail - NATIVE_COMMAND_START_CAPTURE fail(%d)", error));
            }
            // Clears frames queued during live preview, so the first capture task stitches only
            // frames that arrived after capture started.
            mBufferDeque.clear();
            mState = State.WIDE_SELFIE_CAPTURE;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Only queues the stitching work and returns. If the pool rejects the task, the error is
     * rethrown as InvalidOperationException and the state is left unchanged.
     */
    @Override
    public void stopCapture() {
        CLog.v(SEC_WIDESELFIE_V1_TAG, "stopCapture");
        mLock.lock();
        try {
            mState.checkTransitState(State.WIDE_SELFIE_STOP);
            try {
                mWideSelfieThreadPool.submit(mStopTask);
            } catch (RejectedExecutionException e) {
                throw new InvalidOperationException("stopCapture fail - " + e);
            }
            mState = State.WIDE_SELFIE_STOP;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Any failure, including an illegal transition, is logged rather than thrown, and in that case
     * the state and the temporary file are left as they were.
     */
    @Override
    protected void onDeinitialized() {
        CLog.v(SEC_WIDESELFIE_V1_TAG, "onDeinitialized");
        mLock.lock();
        try {
            switch (mState) {
                // Any active capture phase is cancelled first, because only
                // WIDE_SELFIE_INITIALIZED may move to WIDE_SELFIE_NONE.
                case WIDE_SELFIE_CAPTURE:
                case WIDE_SELFIE_STOP:
                case WIDE_SELFIE_WAIT_CAPTURE:
                    cancelCapture();
                    break;
            }
            mState.checkTransitState(State.WIDE_SELFIE_NONE);
            // mPreviewTaskLock is taken inside mLock here and in onInitialized, while
            // processPreview takes only mPreviewTaskLock, so the two locks are never taken in the
            // opposite order.
            mPreviewTaskLock.lock();
            try {
                mBufferDeque.close();
                // Setting the field to null makes processPreview skip enqueueing if a frame
                // arrives before the state becomes NONE.
                mBufferDeque = null;
            } finally {
                mPreviewTaskLock.unlock();
            }
            // A failed delete is only logged, and deinitialization still completes.
            if (!mTempMp4.delete()) {
                CLog.e(SEC_WIDESELFIE_V1_TAG, "onDeinitialized fail - deleting tempMp4 fail");
            }
            mState = State.WIDE_SELFIE_NONE;
        } catch (Exception e) {
            CLog.e(SEC_WIDESELFIE_V1_TAG, "onDeinitialized fail - " + e);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Callbacks are registered before mLock is taken. A failed native init or failed temp-file
     * creation throws while the state stays WIDE_SELFIE_NONE, so super.onInitialized runs only
     * after full success.
     */
    @Override
    protected void onInitialized(Map<Command<?>, Object[]> nodeParamsMap) {
        CLog.v(SEC_WIDESELFIE_V1_TAG, "onInitialized");
        setNativeCallback(mWideSelfieErrorNativeCallback);
        setNativeCallback(mWideSelfieNotifyNativeCallback);
        setNativeCallback(mWideSelfieRectCenterPointNativeCallback);
        setNativeCallback(mWideSelfieProgressStitchingNativeCallback);
        setNativeCallback(mWideSelfieCaptureResultNativeCallback);
        setNativeCallback(mWideSelfieDirectionNativeCallback);
        setNativeCallback(mWideSelfieThumbnailDataNativeCallback);
        setNativeCallback(mWideSelfieLivePreviewDataNativeCallback);
        setNativeCallback(mWideSelfieUIImageDataNativeCallback);
        mLock.lock();
        try {
            mState.checkTransitState(State.WIDE_SELFIE_INITIALIZED);
            // Nonzero from the native init command means failure.
            if (nativeCall(NATIVE_COMMAND_INIT, mInitParam) != 0) {
                throw new InvalidOperationException("onInitialized fail - initialization for wideselfie library fail");
            }
            // FileUtils.createFile result is treated as null on failure, which aborts
            // initialization.
            mTempMp4 = FileUtils.createFile(new File(mInitParam.cacheDir, "motion_wideselfie_temp.mp4"));
            if (mTempMp4 == null) {
                throw new InvalidOperationException("onInitialized fail - can't create tempMp4 file");
            }
            mPreviewTaskLock.lock();
            try {
                mBufferDeque = new BufferDeque(BUFFER_DEQUEUE_COUNT, ImageUtils.getPaddedNV21BufferSize(mInitParam.previewSize));
            } finally {
                mPreviewTaskLock.unlock();
            }
            mState = State.WIDE_SELFIE_INITIALIZED;
        } finally {
            mLock.unlock();
        }

        super.onInitialized(nodeParamsMap);
    }

    @Override
    protected Image processPreview(Image image, ExtraBundle extraBundle) {
        // The state is read once into a local variable, so the switch and its log message use the
        // same value even if another thread changes the field.
        State state = mState;
        switch (state) {
            case WIDE_SELFIE_INITIALIZED:
            case WIDE_SELFIE_CAPTURE: {
                // Submit no more preview work once the executor is shut down.
                if (mWideSelfieThreadPool.isShutdown()) {
                    break;
                }
                mPreviewTaskLock.lock();
                try {
                    // Prunes finished futures first; when two tasks are still pending, this frame
                    // is dropped rather than queued, which keeps at most two preview tasks
                    // outstanding.
                    if (checkPreviewTaskFuture()) {
                        if (mBufferDeque != null) {
                            // If the deque is null because the node is deinitialized, the frame is
                            // neither queued nor submitted. The extra-metadata argument is null
                            // because only the image buffer is needed.
                            mBufferDeque.addLastBuffer(image, null);
                            mPreviewTaskFutures.add(mWideSelfieThreadPool.submit(mWideSelfiePreviewTask));
                        }
                    } else {
                        CLog.w(SEC_WIDESELFIE_V1_TAG, "processPreview - previous work is processing yet, skip preview work");
                    }
                } catch (Exception e) {
                    CLog.w(SEC_WIDESELFIE_V1_TAG, "processPreview fail - " + e);
                } finally {
                    mPreviewTaskLock.unlock();
                }
                break;
            }
            default: {
                CLog.w(SEC_WIDESELFIE_V1_TAG, "processPreview - state %s, skip submitting preview work", state.name());
                break;
            }
        }
        // The image is returned unchanged in every branch, so frames continue downstream whether
        // or not they were queued.
        return image;
    }

    /**
     * Always true when motion stitching is off. Otherwise free internal storage must be strictly
     * more than 136,314,880 bytes, so exactly that amount fails.
     */
    private boolean checkAvailableInternalStorageCapacityIfMotionMode() {
        return !mMotionStitchingEnable || StorageUtils.getAvailableInternalStorage() > MAX_WIDESELFIE_PICTURE_CAPACITY + MAX_MOTION_VIDEO_CAPACITY;
    }

    /**
     * Must be called with mPreviewTaskLock held, since it modifies mPreviewTaskFutures. Removing
     * finished futures means only running or queued tasks count toward the limit.
     */
    private boolean checkPreviewTaskFuture() {
        final Iterator<Future<?>> iterator = mPreviewTaskFutures.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
        return mPreviewTaskFutures.size() < MAX_CONCURRENT_PREVIEW_TASK;
    }
}
