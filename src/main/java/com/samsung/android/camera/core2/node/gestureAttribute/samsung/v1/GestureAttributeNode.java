/*
 * Runs hand-gesture detection on background preview frames through a native engine.
 * needProcessBackgroundPreview admits a frame only when the interval has elapsed and the previous
 * task has finished. processBackgroundPreview then copies the frame into a reused direct buffer
 * and submits a task to a single-thread executor. The task calls native detection with the current
 * mode, and detected results return through the native callback to NodeCallback.onGestureDetected.
 * onInitialized must run first to register the callback and send the init command; onDeinitialized
 * waits for the last task and frees the buffer.
 */
package com.samsung.android.camera.core2.node.gestureAttribute.samsung.v1;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.gestureAttribute.GestureAttributeNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.TimeChecker;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GestureAttributeNode extends GestureAttributeNodeBase {

    private static final CLog.Tag SEC_GESTURE_ATTRIBUTE_V1_TAG = new CLog.Tag(GestureAttributeNode.class.getSimpleName());
    /**
     * The interval starts at 0 ms until setInterval changes it.
     */
    private static final long DEFAULT_INTERVAL_TIME = 0;

    private int mDeviceOrientation;

    /**
     * This is the last submitted task. It is checked before each new frame and waited on in
     * onDeinitialized.
     */
    private Future<?> mGestureFuture;
    /**
     * One direct buffer is reused across frames. The frame gate copies a new frame in only after
     * the previous task reading it is done.
     */
    private DirectBuffer mPreviewBuffer;
    /**
     * This timer is restarted at the start of every task, so the interval is measured from the
     * start of the last detection.
     */
    private TimeChecker mTimeChecker = new TimeChecker(DEFAULT_INTERVAL_TIME, TimeUnit.MILLISECONDS);

    /**
     * The mode is read when each task runs, so a change takes effect from the next task onward.
     */
    private int mGestureAttributeMode = GESTURE_MODE_VICTORY;

    public interface NodeCallback {
        void onGestureDetected(byte[] data);

        void onError(int msg);
    }

    /**
     * A single worker thread means detection tasks never run concurrently with each other.
     */
    private final ExecutorServiceEx mGestureAttributeThreadPool =
            new ExecutorServiceEx(Executors.newSingleThreadExecutor());

    /**
     * Forwards each byte array posted by the native side straight to the client callback.
     */
    private final NativeNode.NativeCallback mGestureDataNativeCallback =
            new NativeNode.NativeCallback<byte[], Void, Void>(1) {
                @Override
                public void onPostEventFromNative(byte[] gestureData, Void param1, Void param2) {
                    mNodeCallback.onGestureDetected(gestureData);
                }
            };

    private final NodeCallback mNodeCallback;

    /**
     * Arguments: preview width, preview height, lens facing.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
        new NativeNode.Command<Void>(100, Integer.class, Integer.class, Integer.class) {};
    /**
     * Arguments: frame buffer, its stride info and the gesture mode; the returned Boolean reports
     * success.
     */
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_GESTURE_DETECTION =
        new NativeNode.Command<Boolean>(101, DirectBuffer.class, StrideInfo.class,
                Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ORIENTATION =
        new NativeNode.Command<Void>(1000, Integer.class) {};

    private final Size mPreviewSize;
    private final int mLensFacing;

    public GestureAttributeNode(Size previewSize, Integer lensFacing, NodeCallback callback) {
        super(300100, SEC_GESTURE_ATTRIBUTE_V1_TAG, true);
        CLog.v(SEC_GESTURE_ATTRIBUTE_V1_TAG, "GestureAttributeNode - previewSize: %s, callback: %s",
                previewSize, callback);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
        mPreviewSize = previewSize;
        mLensFacing = lensFacing;
    }

    @Override
    public int getGestureAttributeMode() {
        return mGestureAttributeMode;
    }

    @Override
    public void setGestureAttributeMode(int mode) {
        mGestureAttributeMode = mode;
    }

    @Override
    public long getInterval() {
        return mTimeChecker.getElapseTime(TimeUnit.MILLISECONDS);
    }

    @Override
    public void setInterval(long milliSeconds) {
        mTimeChecker.setElapseTime(milliSeconds, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean needProcessBackgroundPreview() {
        // Both conditions must hold. For example, with no task yet submitted and the interval
        // elapsed, the frame is accepted; while a task is still running, it is refused.
        if (super.needProcessBackgroundPreview() && mTimeChecker.isElapsed()) {
            // The field is read once, so the null check and isDone() apply to the same future.
            Future<?> gestureFuture = mGestureFuture;
            return gestureFuture == null || gestureFuture.isDone();
        }
        return false;
    }

    @Override
    public ImageBuffer processBackgroundPreview(ImageBuffer buffer, ExtraBundle newExtraBundle) {
        try {
            // This shares the monitor with the synchronized init and deinit methods, so the buffer
            // cannot be released in the middle of a copy.
            synchronized (this) {
                final ImageInfo info = buffer.getImageInfo();
                // The current buffer is handed back in and the returned one is stored, so the
                // field always tracks the buffer the task will read.
                mPreviewBuffer = ImageUtils.allocateDirectBuffer(mPreviewBuffer, info, mPreviewSize);
                // The frame is copied before submitting, so the task reads its own copy while the
                // original buffer goes back to the caller.
                buffer.get(mPreviewBuffer);

                mGestureFuture = mGestureAttributeThreadPool.submit(new GestureAttributeProcessTask(
                        mPreviewBuffer, info.getStrideInfo()));

                // The input frame is passed on unchanged; this node only observes it.
                return buffer;
            }
        } catch (Exception e) {
            // Any failure makes the node return null instead of the frame.
            CLog.e(SEC_GESTURE_ATTRIBUTE_V1_TAG, "processBackgroundPreview fail - " + e);
            return null;
        }
    }

    @Override
    public void release() {
        // The executor is shut down before the base class is released.
        mGestureAttributeThreadPool.shutdownSafely(SEC_GESTURE_ATTRIBUTE_V1_TAG, 3L);
        super.release();
    }

    @Override
    public int  getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public void setDeviceOrientation(int orientation) {
        CLog.i (SEC_GESTURE_ATTRIBUTE_V1_TAG, "setDeviceOrientation "+ orientation);
        mDeviceOrientation = orientation;
        // The value is cached locally first, so getDeviceOrientation returns it regardless of the
        // native call.
        tryNativeCall(NATIVE_COMMAND_ORIENTATION, orientation);
    }

    @Override
    protected synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> initializeCommandSet) {
        // The callback is registered before the init command, so the engine has a destination for
        // results from the moment it is initialized.
        setNativeCallback(mGestureDataNativeCallback);
        nativeCall(NATIVE_COMMAND_INIT, mPreviewSize.getWidth(), mPreviewSize.getHeight(),
                mLensFacing);
        super.onInitialized(initializeCommandSet);
    }

    @Override
    protected synchronized void onDeinitialized() {
        // A running task is waited for first, so it never reads a released buffer. Clearing the
        // future lets the next frame pass the pending-task check. Releasing the buffer forces a
        // fresh allocation.
        Future<?> gestureFuture = mGestureFuture;
        if (gestureFuture != null) {
            try {
                gestureFuture.get();
            } catch (ExecutionException | CancellationException e) {
                CLog.e(SEC_GESTURE_ATTRIBUTE_V1_TAG, "onDeinitialized - task fail " + e);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the buffer below is still released.
                Thread.currentThread().interrupt();
            }
        }
        mGestureFuture = null;
        if (mPreviewBuffer != null) {
            mPreviewBuffer.release();
            mPreviewBuffer = null;
        }
    }

    /**
     * Maps the three error codes to readable names; any other value yields ERROR_UNKNOWN.
     */
    private String getGestureErrorString(int error) {
        switch (error) {
            case GESTURE_DETECTION_ERROR_INCOMPATIBLE_IMAGE_BUFFER:
                return "ERROR_INCOMPATIBLE_IMAGE_BUFFER";
            case GESTURE_DETECTION_ERROR_UNRECOGNIZED_MODE:
                return "ERROR_UNRECOGNIZED_MODE";
            case GESTURE_DETECTION_ERROR_ENGINE_FAIL:
                return "ERROR_ENGINE_FAIL";
            default:
        }
        return "ERROR_UNKNOWN";
    }


    /**
     * Captures the buffer and stride info at submit time. It reads the mode and preview size from
     * the outer node when it runs.
     */
    class GestureAttributeProcessTask implements Runnable {
        private final DirectBuffer previewBuffer;
        private final StrideInfo strideInfo;

        GestureAttributeProcessTask(DirectBuffer previewBuffer, StrideInfo strideInfo) {
            this.previewBuffer = previewBuffer;
            this.strideInfo = strideInfo;
        }

        @Override
        public void run() {
            // Restarting the timer here starts the next interval before detection runs, not after
            // it finishes.
            mTimeChecker.checkTime();

            try {
                CLog.v(SEC_GESTURE_ATTRIBUTE_V1_TAG, "GestureAttributeProcessTask: PreviewSize(%s), StrideInfo(%s)",
                        mPreviewSize.toString(),
                        strideInfo.toString());
                boolean result = nativeCall(
                        NATIVE_COMMAND_PROCESS_GESTURE_DETECTION, previewBuffer, strideInfo,
                        mGestureAttributeMode);

                // A false result is reported to the client as the incompatible-image-buffer error.
                if(!result) {
                    CLog.e(SEC_GESTURE_ATTRIBUTE_V1_TAG, "GestureAttributeProcessTask fail - process GestureAttribute fail");
                    mNodeCallback.onError(GESTURE_DETECTION_ERROR_INCOMPATIBLE_IMAGE_BUFFER);
                }
            } catch (InvalidOperationException e) {
                // This exception is only logged; the client gets no onError for it.
                CLog.e(SEC_GESTURE_ATTRIBUTE_V1_TAG, "GestureAttributeProcessTask fail - " + e);
            }
        }
    }
}
