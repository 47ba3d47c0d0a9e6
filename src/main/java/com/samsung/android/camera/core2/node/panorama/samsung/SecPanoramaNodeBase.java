/*
 * Drives a native panorama stitcher through a checked state machine. onInitialized registers the
 * native event callbacks and runs the native init. startCapture and stopCapture then move the node
 * between live preview, capture and stitching, and onDeinitialized tears it all down.
 * processPreview adds preview frames to a small buffer deque and queues a pool task, which feeds
 * the newest frame to the native side either as live preview or as capture input, depending on the
 * state. mLock guards the state and the native calls, while mStitchLock and its condition let the
 * stop task wait for the stitch result.
 */
package com.samsung.android.camera.core2.node.panorama.samsung;

import com.samsung.android.camera.core2.container.PanoramaCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode.Command;
import com.samsung.android.camera.core2.node.NativeNode.NativeCallback;
import com.samsung.android.camera.core2.node.NodeCallback;

import android.graphics.Point;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.exception.StorageNotEnoughException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.panorama.PanoramaNodeBase;
import com.samsung.android.camera.core2.util.BufferDeque;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class SecPanoramaNodeBase extends PanoramaNodeBase {
    /**
     * Caps the preview tasks in flight: processPreview skips a frame while two submitted tasks are
     * still not done.
     */
    private static final int MAX_CONCURRENT_PREVIEW_TASK = 2;
    /**
     * Added to the motion video limit, this gives the free internal storage that motion capture
     * needs: 50 MB + 150 MB = 209,715,200 bytes.
     */
    private static final long MAX_PANORAMA_PICTURE_CAPACITY = 50 * 1024 * 1024L;   // 50 MB
    private static final long MAX_MOTION_VIDEO_CAPACITY = 150 * 1024 * 1024L;      // 150 MB

    /**
     * Native command ids 0 to 5. The class argument is the parameter type sent with the command,
     * and callers treat a nonzero Integer result as failure.
     */
    private static final Command<Integer> NATIVE_COMMAND_INIT =
        new Command<Integer>(0, PanoramaInitParam.class) {
    };
    private static final Command<Integer> NATIVE_COMMAND_POST_LIVE_PREVIEW =
        new Command<Integer>(1, DirectBuffer.class) {
    };
    private static final Command<Integer> NATIVE_COMMAND_START_CAPTURE =
        new Command<Integer>(2, PanoramaCaptureParam.class) {
    };
    private static final Command<Void> NATIVE_COMMAND_CANCEL_CAPTURE =
        new Command<Void>(3) {
    };
    private static final Command<Integer> NATIVE_COMMAND_CAPTURE_PANORAMA =
        new Command<Integer>(4, DirectBuffer.class) {
    };
    private static final Command<Integer> NATIVE_COMMAND_STOP_CAPTURE =
        new Command<Integer>(5) {
    };

    private final PanoramaNodeBase.PanoramaInitParam mInitParam;
    /**
     * Guards mState, mBufferDeque and mTempMp4, and serialises native calls made by the public
     * methods and the pool tasks.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    private final ExecutorServiceEx mPanoramaThreadPool = new ExecutorServiceEx(
        Executors.newCachedThreadPool());
    private final PanoramaNodeBase.NodeCallback mNodeCallback;
    /**
     * Synchronized because processPreview adds to it on the preview thread while onDeinitialized
     * clears it.
     */
    private final List<Future<?>> mPreviewTaskFutures =
        Collections.synchronizedList(new ArrayList<Future<?>>());
    /**
     * Lets the stop task block until the native side reports a capture result or error code 0; the
     * callbacks signal while holding this lock.
     */
    private final ReentrantLock mStitchLock = new ReentrantLock();
    private final Condition mStitchCondition = mStitchLock.newCondition();

    private BufferDeque mBufferDeque;
    private int mDeviceOrientation;
    private boolean mMotionStitchingEnable;
    private File mTempMp4;
    /**
     * Written only under mLock, but processPreview reads it without taking the lock.
     */
    private SecPanoramaNodeBase.State mState = SecPanoramaNodeBase.State.PANORAMA_NONE;
    /**
     * Native callback ids 0 to 8 each forward one native event to one node callback method. Error
     * code 0 also wakes a stop task waiting on mStitchCondition, so a failed stitch doesn't leave
     * it blocked.
     */
    private final NativeCallback<Integer, Void, Void> mPanoramaErrorNativeCallback =
        new NativeCallback<Integer, Void, Void>(0) {
            @Override
            public void onPostEventFromNative(Integer error, Void arg1, Void arg2) {
                mNodeCallback.onPanoramaError(error);
                if (error == 0) {
                    mStitchLock.lock();
                    try {
                        mStitchCondition.signal();
                    } finally {
                        mStitchLock.unlock();
                    }
                }
            }
        };
    private final NativeCallback<Integer, Void, Void> mPanoramaNotifyNativeCallback =
        new NativeCallback<Integer, Void, Void>(1) {
            @Override
            public void onPostEventFromNative(Integer notify, Void arg1, Void arg2) {
                mNodeCallback.onPanoramaNotify(notify);
            }
        };
    private final NativeCallback<Point, Void, Void> mPanoramaRectCenterPointNativeCallback =
        new NativeCallback<Point, Void, Void>(2) {
            @Override
            public void onPostEventFromNative(Point centerPoint, Void arg1, Void arg2) {
                mNodeCallback.onPanoramaRectChanged(centerPoint);
            }
        };
    private final NativeCallback<Integer, Void, Void> mPanoramaProgressStitchingNativeCallback =
        new NativeCallback<Integer, Void, Void>(3) {
            @Override
            public void onPostEventFromNative(Integer progress, Void arg1, Void arg2) {
                mNodeCallback.onPanoramaProgressStitching(progress);
            }
        };
    /**
     * Signals only after the result has been handed on, so the waiting stop task resumes after the
     * consumer has it.
     */
    private final NativeCallback<PanoramaCaptureResult, Void, Void> mPanoramaCaptureResultNativeCallback =
        new NativeCallback<PanoramaCaptureResult, Void, Void>(4) {
            @Override
            public void onPostEventFromNative(PanoramaCaptureResult captureResult, Void arg1,
                                              Void arg2) {
                // The temp MP4 is attached only when sefInfo is set; otherwise the result's
                // tempMp4 is left as it came.
                if (captureResult.sefInfo != null) {
                    captureResult.tempMp4 = mTempMp4;
                }

                mNodeCallback.onPanoramaCaptureResult(captureResult);
                mStitchLock.lock();
                try {
                    mStitchCondition.signal();
                } finally {
                    mStitchLock.unlock();
                }
            }
        };
    private final NativeCallback<Integer, Void, Void> mPanoramaDirectionNativeCallback =
        new NativeCallback<Integer, Void, Void>(5) {
            @Override
            public void onPostEventFromNative(Integer direction, Void arg1, Void arg2) {
                mNodeCallback.onPanoramaDirectionChanged(direction);
            }
        };
    private final NativeCallback<DirectBuffer, Size, Void> mPanoramaThumbnailDataNativeCallback =
        new NativeCallback<DirectBuffer, Size, Void>(6) {
            @Override
            public void onPostEventFromNative(DirectBuffer thumbnailData, Size thumbnailSize,
                                              Void arg2) {
                mNodeCallback.onPanoramaThumbnailData(thumbnailData, thumbnailSize);
            }
        };
    private final NativeCallback<byte[], Void, Void> mPanoramaLivePreviewDataNativeCallback =
        new NativeCallback<byte[], Void, Void>(7) {
            @Override
            public void onPostEventFromNative(byte[] previewData, Void arg1, Void arg2) {
                mNodeCallback.onPanoramaLivePreviewData(previewData);
            }
        };
    private final NativeCallback<byte[], Void, Void> mPanoramaUIImageDataNativeCallback =
        new NativeCallback<byte[], Void, Void>(8) {
            @Override
            public void onPostEventFromNative(byte[] uiImageData, Void arg1, Void arg2) {
                mNodeCallback.onPanoramaUIImageData(uiImageData);
            }
        };
    /**
     * Runs on the pool. In INITIALIZED it posts the buffered frame as live preview, and in CAPTURE
     * it posts it as stitching input. Any other state skips the work with a warning.
     */
    private final Runnable mSecPanoramaPreviewTask = new Runnable() {
        @Override
        public void run() {
            mLock.lock();
            try {
                switch (mState) {
                    case PANORAMA_INITIALIZED:
                    case PANORAMA_CAPTURE:
                        try {
                            // The slot's buffer can be null, in which case nothing is posted and
                            // the slot isn't released.
                            BufferDeque.BufferSlot slot = mBufferDeque.removeLastBufferAndClear();
                            ImageBuffer imageBuffer = slot.getBuffer();
                            if (imageBuffer != null) {
                                try {
                                    if (mState == SecPanoramaNodeBase.State.PANORAMA_INITIALIZED) {
                                        // The live preview return value is ignored; only a capture
                                        // error changes the state.
                                        nativeCall(NATIVE_COMMAND_POST_LIVE_PREVIEW, imageBuffer);
                                    } else {
                                        int err = nativeCall(NATIVE_COMMAND_CAPTURE_PANORAMA,
                                            imageBuffer);
                                        // A nonzero capture return moves the state to
                                        // WAIT_CAPTURE. Later tasks then fall to the default
                                        // branch, and processPreview stops queuing until
                                        // stopCapture or cancelCapture.
                                        if (err != 0) {
                                            mState =
                                                SecPanoramaNodeBase.State.PANORAMA_WAIT_CAPTURE;
                                        }
                                    }
                                } finally {
                                    // The slot is released only when it held a buffer, also when
                                    // the native call throws.
                                    mBufferDeque.releaseBuffer(slot);
                                }
                            }
                        } catch (Exception e) {
                            // Errors are logged and swallowed, so the pool thread and later frames
                            // carry on.
                            CLog.w(getNodeTag(), "SecPanoramaPreviewTask fail - " + e);
                        }
                        break;
                    default:
                        CLog.w(getNodeTag(), "SecPanoramaPreviewTask - state %s, skip preview work",
                            mState.name());
                        break;
                }
            } finally {
                mLock.unlock();
            }
        }
    };
    /**
     * Submitted by stopCapture once the state is STOP. It runs the native stop, waits for the
     * stitch result and then returns the node to INITIALIZED.
     */
    private final Runnable mStopTask = new Runnable() {
        @Override
        public void run() {
            mLock.lock();
            try {
                switch (mState) {
                    case PANORAMA_STOP:
                        // Taken before the native stop call, so a result callback can't signal
                        // before await starts; await releases the lock, and the callback's signal
                        // then wakes this thread.
                        mStitchLock.lock();
                        try {
                            int err = nativeCall(NATIVE_COMMAND_STOP_CAPTURE);
                            if (err != 0) {
                                CLog.e(getNodeTag(), "stopTask fail - NATIVE_COMMAND_STOP_CAPTURE " +
                                    "fail(%d)", err);
                                // Failures reach the node callback as error code 0, the same code
                                // the native side uses to wake a waiting stop.
                                mNodeCallback.onPanoramaError(0);
                            } else {
                                // Woken by the capture result callback or an error 0 event. mLock
                                // stays held while waiting, so every method that takes mLock
                                // blocks until stitching ends.
                                mStitchCondition.await();
                            }
                        } catch (InvalidOperationException | InterruptedException e) {
                            CLog.e(getNodeTag(), "stopTask fail - " + e);
                            mNodeCallback.onPanoramaError(0);
                        } finally {
                            mStitchLock.unlock();
                        }

                        // Frames buffered while stitching are dropped. The state returns to
                        // INITIALIZED whether stitching succeeded or failed.
                        mBufferDeque.clear();
                        mState = SecPanoramaNodeBase.State.PANORAMA_INITIALIZED;
                        break;
                    default:
                        CLog.w(getNodeTag(), "stopTask - state %s, skip stitch work",
                            mState.name());
                        break;
                }
            } finally {
                mLock.unlock();
            }
        }
    };

    /**
     * The three arguments are checked for null before being stored; id and tag also go to the base
     * node.
     */
    public SecPanoramaNodeBase(int id, CLog.Tag tag, PanoramaInitParam panoramaInitParam,
                               NodeCallback callback) {
        super(id, tag, true);
        CLog.v(getNodeTag(), "SecPanoramaNode - panoramaInitParam %s, callback %s",
            panoramaInitParam, callback);
        ConditionChecker.checkNotNull(tag, "nodeTag");
        ConditionChecker.checkNotNull(panoramaInitParam, "panoramaInitParam");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
        mInitParam = panoramaInitParam;
    }

    @Override
    public void cancelCapture() {
        CLog.v(getNodeTag(), "cancelCapture");
        mLock.lock();
        try {
            mState.checkTransitState(SecPanoramaNodeBase.State.PANORAMA_INITIALIZED);
            nativeCall(NATIVE_COMMAND_CANCEL_CAPTURE);
            mState = SecPanoramaNodeBase.State.PANORAMA_INITIALIZED;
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
        // Read only by startCapture to compute the image orientation, so a change during a capture
        // doesn't affect that capture.
        CLog.i(getNodeTag(), "setDeviceOrientation - " + deviceOrientation);
        mDeviceOrientation = deviceOrientation;
    }

    @Override
    public boolean getMotionStitchingEnable() {
        return mMotionStitchingEnable;
    }

    @Override
    public void setMotionStitchingEnable(boolean motionStitchingEnable) {
        // Read by startCapture for both the storage check and the capture parameter, so it must be
        // set before startCapture to take effect.
        CLog.i(getNodeTag(), "setMotionStitchingEnable - " + motionStitchingEnable);
        mMotionStitchingEnable = motionStitchingEnable;
    }

    @Override
    public void release() {
        CLog.v(getNodeTag(), "release");
        mPanoramaThreadPool.shutdownSafely(getNodeTag(), 3L);
        super.release();
    }

    @Override
    public void startCapture() {
        CLog.v(getNodeTag(), "startCapture");
        if (!checkAvailableInternalStorageCapacityIfMotionMode()) {
            throw new StorageNotEnoughException("startCapture fail - available internal storage is" +
                " not enough to store motion video");
        }

        mLock.lock();
        try {
            mState.checkTransitState(SecPanoramaNodeBase.State.PANORAMA_CAPTURE);

            // The orientation comes from the device orientation, lens facing and camera
            // orientation. The temp MP4 path is passed even when motion stitching is off.
            PanoramaCaptureParam param = new PanoramaCaptureParam(ImageUtils.getImageOrientation
                (mDeviceOrientation, mInitParam.lensFacing, mInitParam.cameraOrientation),
                mMotionStitchingEnable, mTempMp4.getAbsolutePath());
            CLog.v(getNodeTag(), "startCapture - panoramaCaptureParam %s", param);
            int err = nativeCall(NATIVE_COMMAND_START_CAPTURE, param);
            if (err != 0) {
                throw new InvalidOperationException(String.format(Locale.UK,
                    "startCapture fail - NATIVE_COMMAND_START_CAPTURE fail(%d)", err));
            }

            // Frames queued during live preview are dropped, so stitching input starts with frames
            // that arrive after the native start.
            mBufferDeque.clear();
            mState = SecPanoramaNodeBase.State.PANORAMA_CAPTURE;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void stopCapture() {
        CLog.v(getNodeTag(), "stopCapture");
        mLock.lock();
        try {
            mState.checkTransitState(SecPanoramaNodeBase.State.PANORAMA_STOP);
            try {
                mPanoramaThreadPool.submit(mStopTask);
            } catch (RejectedExecutionException e) {
                throw new InvalidOperationException("stopCapture fail - " + e);
            }
            mState = SecPanoramaNodeBase.State.PANORAMA_STOP;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    protected void onDeinitialized() {
        CLog.v(getNodeTag(), "onDeinitialized");
        mLock.lock();
        try {
            switch (mState) {
                case PANORAMA_CAPTURE:
                case PANORAMA_STOP:
                case PANORAMA_WAIT_CAPTURE:
                    // Falls through to default; cancelCapture takes mLock again, which works
                    // because the lock is reentrant.
                    cancelCapture();
                default:
                    break;
            }
            mState.checkTransitState(SecPanoramaNodeBase.State.PANORAMA_NONE);
            if (mBufferDeque != null) {
                mBufferDeque.close();
                mBufferDeque = null;
            }
            if (mTempMp4 != null) {
                if (!mTempMp4.delete()) {
                    CLog.e(getNodeTag(), "onDeinitialized fail - deleting tempMp4 fail");
                }
                mTempMp4 = null;
            }
            mPreviewTaskFutures.clear();
            mState = SecPanoramaNodeBase.State.PANORAMA_NONE;
        } catch (Exception e) {
            CLog.e(getNodeTag(), "onDeinitialized fail - " + e);
        } finally {
            mLock.unlock();
        }
    }

    @Override
    protected void onInitialized(Map<Command<?>, Object[]> commandTagMap) {
        CLog.v(getNodeTag(), "onInitialized");
        setNativeCallback(mPanoramaErrorNativeCallback);
        setNativeCallback(mPanoramaNotifyNativeCallback);
        setNativeCallback(mPanoramaRectCenterPointNativeCallback);
        setNativeCallback(mPanoramaProgressStitchingNativeCallback);
        setNativeCallback(mPanoramaCaptureResultNativeCallback);
        setNativeCallback(mPanoramaDirectionNativeCallback);
        setNativeCallback(mPanoramaThumbnailDataNativeCallback);
        setNativeCallback(mPanoramaLivePreviewDataNativeCallback);
        setNativeCallback(mPanoramaUIImageDataNativeCallback);

        mLock.lock();
        try {
            mState.checkTransitState(SecPanoramaNodeBase.State.PANORAMA_INITIALIZED);
            int err = nativeCall(NATIVE_COMMAND_INIT, mInitParam);
            if (err != 0) {
                throw new InvalidOperationException("onInitialized fail - initialization for " +
                    "panorama library fail");
            }
            mTempMp4 = FileUtils.createFile(new File(mInitParam.cacheDir, "motion_panorama_temp" +
                ".mp4"));
            if (mTempMp4 == null) {
                throw new InvalidOperationException("onInitialized fail - can't create tempMp4 file");
            }
            // Each slot holds one NV21 frame, which has 1.5 bytes per pixel; a 1920x1080 preview,
            // for example, gives 1920*1080*3/2 = 3,110,400 bytes.
            mBufferDeque = new BufferDeque(3,
                ImageUtils.getNV21BufferSize(mInitParam.previewSize));
            mState = SecPanoramaNodeBase.State.PANORAMA_INITIALIZED;
        } finally {
            mLock.unlock();
        }

        super.onInitialized(commandTagMap);
    }

    @Override
    protected Image processPreview(Image image, ExtraBundle ref) {
        switch (mState) {
            case PANORAMA_INITIALIZED:
            case PANORAMA_CAPTURE:
                if (!mPanoramaThreadPool.isShutdown()) {
                    try {
                        if (checkPreviewTaskFuture()) {
                            // local copy, the field may be cleared concurrently by onDeinitialized
                            BufferDeque bufferDeque = mBufferDeque;
                            if (bufferDeque != null) {
                                bufferDeque.addLastBuffer(image, null);
                                mPreviewTaskFutures.add(mPanoramaThreadPool.submit
                                    (mSecPanoramaPreviewTask));
                            }
                        }
                    } catch (RejectedExecutionException e) {
                        // do nothing
                    }
                }
                break;
            default:
                break;
        }
        return image;
    }

    private boolean checkAvailableInternalStorageCapacityIfMotionMode() {
        // True when motion stitching is off, or when free storage is strictly above the 200 MB
        // sum: 209,715,200 bytes free fails, and one byte more passes.
        return !mMotionStitchingEnable || StorageUtils.getAvailableInternalStorage() >
            MAX_MOTION_VIDEO_CAPACITY + MAX_PANORAMA_PICTURE_CAPACITY;
    }

    private boolean checkPreviewTaskFuture() {
        // Finished futures are pruned first, so with one task done and one running the size is 1
        // and a new task may be queued.
        mPreviewTaskFutures.removeIf(Future::isDone);
        return mPreviewTaskFutures.size() < MAX_CONCURRENT_PREVIEW_TASK;
    }

    /**
     * Lifecycle states of the node. Callers check each move with checkTransitState before
     * assigning the new state.
     */
    private enum State {
        PANORAMA_NONE,
        PANORAMA_INITIALIZED,
        PANORAMA_CAPTURE,
        PANORAMA_WAIT_CAPTURE,
        PANORAMA_STOP;

        /**
         * Throws InvalidOperationException when toState isn't listed for this state; NONE to
         * CAPTURE fails, for example, because NONE allows only INITIALIZED.
         */
        public void checkTransitState(SecPanoramaNodeBase.State toState) {
            if (!Rule.POSSIBLE_NEXT_STATES.get(this).contains(toState)) {
                throw new InvalidOperationException(String.format(Locale.UK,
                    "checkTransitState fail - invalid state %s -> %s", name(), toState.name()));
            }
        }

        /**
         * The table is kept in a nested class, so it is built on first use, after all enum
         * constants exist.
         */
        private static class Rule {
            private static final EnumMap<SecPanoramaNodeBase.State,
                List<SecPanoramaNodeBase.State>> POSSIBLE_NEXT_STATES = new
                EnumMap<>(SecPanoramaNodeBase.State.class);

            static {
                // Allowed moves: NONE and STOP go only to INITIALIZED; INITIALIZED goes to itself,
                // CAPTURE or NONE; CAPTURE goes to INITIALIZED, STOP or WAIT_CAPTURE; WAIT_CAPTURE
                // goes to INITIALIZED or STOP. Every list is unmodifiable.
                for (SecPanoramaNodeBase.State state : SecPanoramaNodeBase.State.values()) {
                    List<SecPanoramaNodeBase.State> possibleNexts = null;
                    switch (state) {
                        case PANORAMA_NONE:
                        case PANORAMA_STOP:
                            possibleNexts = Collections.singletonList(SecPanoramaNodeBase
                                .State.PANORAMA_INITIALIZED);
                            break;
                        case PANORAMA_INITIALIZED:
                            possibleNexts = Collections.unmodifiableList(
                                Arrays.asList(SecPanoramaNodeBase.State.PANORAMA_INITIALIZED,
                                    SecPanoramaNodeBase.State.PANORAMA_CAPTURE, SecPanoramaNodeBase
                                    .State.PANORAMA_NONE));
                            break;
                        case PANORAMA_CAPTURE:
                            possibleNexts = Collections.unmodifiableList(
                                Arrays.asList(SecPanoramaNodeBase.State.PANORAMA_INITIALIZED,
                                    SecPanoramaNodeBase.State.PANORAMA_STOP, SecPanoramaNodeBase
                                        .State.PANORAMA_WAIT_CAPTURE));
                            break;
                        case PANORAMA_WAIT_CAPTURE:
                            possibleNexts = Collections.unmodifiableList(
                                Arrays.asList(SecPanoramaNodeBase.State.PANORAMA_INITIALIZED,
                                    SecPanoramaNodeBase.State.PANORAMA_STOP));
                            break;
                        default:
                            break;
                    }
                    POSSIBLE_NEXT_STATES.put(state, possibleNexts);
                }
            }
        }
    }
}
