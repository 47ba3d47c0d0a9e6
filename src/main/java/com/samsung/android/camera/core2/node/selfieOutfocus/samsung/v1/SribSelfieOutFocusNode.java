/*
 * Runs a native selfie out-focus library as a multi-frame node that collects several picture
 * frames and returns one result image. onInitialized registers the progress, error and SEF-data
 * native callbacks and then sends the preview and picture sizes to the library. prepareTakePicture
 * resets the collected SEF data and passes capture metadata, flip state and object orientation to
 * the library. processPicture then passes each frame with a zero-based index, and the output is
 * built on the last one. processOD separately runs preview work on a thread pool, and at most one
 * such task is pending at a time.
 */
package com.samsung.android.camera.core2.node.selfieOutfocus.samsung.v1;

import android.graphics.Point;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import androidx.annotation.NonNull;
import android.util.Size;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeErrors;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class SribSelfieOutFocusNode extends MultiFrameNodeBase {

    private static final CLog.Tag TAG = new CLog.Tag("V1/" + SribSelfieOutFocusNode.class.getSimpleName());

    /**
     * Node-level error codes sent to NodeCallback.onError; the error callback converts the
     * library's raw codes into these.
     */
    public static final int OUTFOCUS_ERR_NONE = 0;
    public static final int OUTFOCUS_ERR_AF = -1;
    public static final int OUTFOCUS_ERR_INF = -2;
    public static final int OUTFOCUS_ERR_SEGMENTATION = -3;
    public static final int OUTFOCUS_ERR_SAVE_DATA = -4;

    /**
     * Native command ids, each with the argument types it is called with and the type its
     * nativeCall returns.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(1, Size.class, Size.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PICTURE_BUFFER = new NativeNode.Command<Void>(3, DirectBuffer.class, Integer.class) {
    };
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_OUTFOCUS = new NativeNode.Command<DirectBuffer>(4) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_TAKE_PICTURE = new NativeNode.Command<Integer>(5, OutFocusParameter.class, Boolean.class, Integer.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_OD_PROCESS = new NativeNode.Command<Boolean>(6, DirectBuffer.class, Point.class) {
    };

    private final NodeCallback mNodeCallback;
    private final SelfieOutFocusInitParam mSelfieOutFocusInitParam;

    /**
     * Callback id 1 forwards each integer progress value from the library unchanged to the node
     * callback.
     */
    private final NativeNode.NativeCallback mNativeProgressCallback = new NativeNode.NativeCallback<Integer, Void, Void>(1) {
        @Override
        public void onPostEventFromNative(Integer progress, Void arg1, Void arg2) {
            mNodeCallback.onProgress(progress);
        }
    };

    private int mDeviceOrientation;

    /**
     * SEF data blocks keyed by index. Native callbacks write this map and capture calls clear it,
     * so it is a concurrent map.
     */
    private final Map<Integer, byte[]> mSefData = new ConcurrentHashMap<>();
    private final NativeNode.NativeCallback mNativeErrorCallback = new NativeNode.NativeCallback<Integer, Void, Void>(2) {
        @Override
        public void onPostEventFromNative(Integer error, Void arg1, Void arg2) {
            // Discards any partly collected SEF blocks so a failed capture cannot count toward the
            // next delivery.
            mSefData.clear();
            // map native error codes to the node's error codes
            int depthError = OUTFOCUS_ERR_NONE;
            // The checks do not overlap. For example, -3 maps to AF, -4 or 12 maps to
            // SEGMENTATION, -2 stays INF, and an unlisted value such as 3 reports NONE.
            if (error == OUTFOCUS_ERR_AF || error == OUTFOCUS_ERR_SEGMENTATION) {
                depthError = OUTFOCUS_ERR_AF;
            }
            if (error == OUTFOCUS_ERR_INF) {
                depthError = OUTFOCUS_ERR_INF;
            }
            if (error >= 11 || error == OUTFOCUS_ERR_SAVE_DATA) {
                depthError = OUTFOCUS_ERR_SEGMENTATION;
            }

            mNodeCallback.onError(depthError);
        }
    };

    /**
     * Callback id 3 delivers one SEF block with its index and stores it through setSefData.
     */
    private final NativeNode.NativeCallback mNativeSefDataCallback = new NativeNode.NativeCallback<byte[], Integer, Void>(3) {
        @Override
        public void onPostEventFromNative(byte[] sefData, Integer index, Void arg2) {
            setSefData(sefData, index);
        }
    };

    /**
     * A cached pool, but processOD keeps at most MAX_CONCURRENT_OD_PROCESS_TASK unfinished
     * futures, so it rarely needs more than one worker.
     */
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();
    private final List<Future<?>> mODProcessTaskFutures = new ArrayList<>();
    private static final int MAX_CONCURRENT_OD_PROCESS_TASK = 1;

    public SribSelfieOutFocusNode(@NonNull SribSelfieOutFocusNode.SelfieOutFocusInitParam selfieOutFocusInitParam, @NonNull SribSelfieOutFocusNode.NodeCallback callback) {
        super(1300100, 2);

        ConditionChecker.checkNotNull(selfieOutFocusInitParam, "depthOutFocusInitParam");
        ConditionChecker.checkNotNull(callback, "callback");

        mSelfieOutFocusInitParam = selfieOutFocusInitParam;
        mNodeCallback = callback;
    }

    @Override
    protected CLog.Tag getNodeTag() {
        return TAG;
    }

    @Override
    protected void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> initParams) {
        // Callbacks are registered before INIT so events posted during or after initialisation
        // have a handler. The base class initialisation runs last.
        setNativeCallback(mNativeProgressCallback);
        setNativeCallback(mNativeErrorCallback);
        setNativeCallback(mNativeSefDataCallback);
        nativeCall(NATIVE_COMMAND_INIT, mSelfieOutFocusInitParam.previewSize, mSelfieOutFocusInitParam.pictureSize);
        super.onInitialized(initParams);
    }

    public int getDeviceOrientation() {
        CLog.v(TAG, "getDeviceOrientation " + mDeviceOrientation);
        return mDeviceOrientation;
    }

    public void setDeviceOrientation(int deviceOrientation) {
        CLog.v(TAG, "setDeviceOrientation " + deviceOrientation);
        mDeviceOrientation = deviceOrientation;
    }

    public Size getPictureSize() {
        return mSelfieOutFocusInitParam.pictureSize;
    }

    public Size getPreviewSize() {
        return mSelfieOutFocusInitParam.previewSize;
    }

    public byte[] getSefData(int index) {
        CLog.d(TAG, "getSefData");
        return mSefData.get(index);
    }

    public synchronized int prepareTakePicture(int cameraId, CaptureResult result, boolean isFlip) {
        CLog.v(TAG, "prepareTakePicture");
        // Clears SEF data left from a previous capture and reports progress 0 of the expected
        // frame count before the library is prepared.
        mSefData.clear();
        mNodeCallback.onCaptureProgress(0, getMaxInputCount());
        // The object orientation is derived from the current device orientation together with the
        // lens facing and sensor orientation from the init parameters.
        int res = nativeCall(NATIVE_COMMAND_PREPARE_TAKE_PICTURE, new OutFocusParameter(cameraId, result), isFlip, ImageUtils.getObjectOrientation(mDeviceOrientation, mSelfieOutFocusInitParam.lensFacing, mSelfieOutFocusInitParam.sensorOrientation));
        // Only INVALID_OPERATION is turned into an exception. Any other result goes back to the
        // caller unchanged.
        if (res == NodeErrors.INVALID_OPERATION) {
            throw new InvalidOperationException("library init fail.");
        }
        return res;
    }

    /**
     * Submits the preview buffer and focus point to the pool, so the native call runs off the
     * caller's thread. If the previous task has not finished, this frame is dropped rather than
     * queued. Every path returns true, including skip, rejection and a missing pool.
     */
    public boolean processOD(DirectBuffer buffer, Point focus) {
        if (checkODProcessTaskFuture()) {
            try {
                if (mThreadPool != null) {
                    mODProcessTaskFutures.add(mThreadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            nativeCall(NATIVE_COMMAND_OD_PROCESS, buffer, focus);
                        }
                    }));
                } else {
                    CLog.e(TAG, "submitting preview work is failed, threadPool is null");
                }
            } catch (RejectedExecutionException e) {
                CLog.e(TAG, "submitting preview work is rejected");
            }

        } else {
            CLog.w(TAG, "previous work is processing yet, skip preview work");
        }
        return true;
    }

    @Override
    public synchronized ImageBuffer processPicture(ImageBuffer buffer, ExtraBundle bundle) {
        CLog.d(TAG, "processPicture mMaxCount: " + getMaxInputCount() + ", mCurrentCount : " + getCurrentCount());
        // The frame index is getCurrentCount() - 1, so a current count of 1 gives index 0.
        nativeCall(NATIVE_COMMAND_PICTURE_BUFFER, buffer, getCurrentCount() - 1);
        mNodeCallback.onCaptureProgress(getCurrentCount(), getMaxInputCount());
        // Earlier frames return null. Once the count reaches the maximum, the library's output
        // buffer is wrapped with the image info of the frame just received.
        if (isMaxInputCount()) {
            DirectBuffer db = nativeCall(NATIVE_COMMAND_MAKE_OUTFOCUS);
            return ImageBuffer.wrap(db, buffer.getImageInfo());
        } else {
            return null;
        }
    }

    @Override
    public void release() {
        // Stops the preview pool first, allowing running work two seconds before forcing shutdown.
        // An interrupt while waiting also forces shutdown.
        try {
            if (!mThreadPool.isTerminated()) {
                mThreadPool.shutdown();
                if (!mThreadPool.awaitTermination(2, TimeUnit.SECONDS)) {
                    CLog.e(TAG, "release is failed, singleThreadPool can't be terminated in 2 seconds, try to shutdown forcefully");
                    mThreadPool.shutdownNow();
                }
            }
        } catch (InterruptedException e) {
            CLog.e(TAG, "release is failed, getting interrupt during wait for shutdown singleThreadPool, try to shutdown forcefully");
            mThreadPool.shutdownNow();
        }
        // The base release takes the node lock, so it cannot interleave with the synchronized
        // capture methods.
        synchronized (this) {
            super.release();
        }
    }

    public void setSefData(byte[] data, int index) {
        CLog.d(TAG, "setSefData index : " + index);
        mSefData.put(index, data);
        // The map is delivered only when it holds the maximum input count plus two entries. For
        // example, a maximum of 3 needs 5 distinct indices. A repeated index overwrites its entry
        // and does not add to the count. After delivery, the map is cleared for the next capture.
        if (mSefData.size() == getMaxInputCount() + 2) {
            mNodeCallback.onSefData(new ArrayList<>(mSefData.values()));
            mSefData.clear();
        }
    }

    /**
     * Sizes and orientation data given to the node at construction. The no-argument constructor
     * leaves both sizes null and both ints 0.
     */
    public static class SelfieOutFocusInitParam {
        public Size previewSize;
        public Size pictureSize;
        public int lensFacing;
        public int sensorOrientation;

        public SelfieOutFocusInitParam() {

        }

        public SelfieOutFocusInitParam(Size pvSize, Size picSize, int facing, int orientation) {
            previewSize = pvSize;
            pictureSize = picSize;
            lensFacing = facing;
            sensorOrientation = orientation;
        }

        @Override
        public String toString() {
            return String.format(Locale.UK, "%s - pictureSize %s, lensFacing %d, sensorOrientation %d", getClass().getSimpleName(), pictureSize, lensFacing, sensorOrientation);
        }
    }

    /**
     * Capture metadata packed into one object for the PREPARE_TAKE_PICTURE native command.
     */
    class OutFocusParameter {
        private int cameraId;
        private Point focusPoint;
        private Face[] faces;
        private int numFaces;
        private long expTime;
        private int afResult;
        private int lensPositionCurrent;
        private int lensPositionMax;
        private int lensPositionMin;
        private int driverResolution;

        public OutFocusParameter(
                int _cameraId, Point _focusPoint, Face[] _faces, int _numFaces, long _expTime, int _afResult,
                int _lensPositionCurrent, int _lensPositionMax, int _lensPositionMin, int _driverResolution) {
            cameraId = _cameraId;
            focusPoint = _focusPoint;
            faces = _faces;
            numFaces = _numFaces;
            expTime = _expTime;
            afResult = _afResult;
            lensPositionCurrent = _lensPositionCurrent;
            lensPositionMax = _lensPositionMax;
            lensPositionMin = _lensPositionMin;
            driverResolution = _driverResolution;
        }

        /**
         * Every value falls back to a default when its metadata key is missing. The focus point is
         * the left/top corner of the first AF region, or (0, 0) if there is none. The faces array
         * may stay null with numFaces 0, and the exposure time defaults to 0.
         */
        public OutFocusParameter(
                int _cameraId, CaptureResult result) {
            cameraId = _cameraId;

            MeteringRectangle[] afRegions = result.get(CaptureResult.CONTROL_AF_REGIONS);
            focusPoint = new Point(0, 0);
            if (afRegions != null && afRegions.length > 0) {
                focusPoint.set(afRegions[0].getX(), afRegions[0].getY());
            }
            faces = result.get(CaptureResult.STATISTICS_FACES);
            if (faces != null) {
                numFaces = faces.length;
            }

            Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            int[] lensInfo = SemCaptureResult.get(result, SemCaptureResult.lensCurrentInfo);
            CLog.v(TAG, "SelfieOutFocusParameter afState " + afState);
            CLog.v(TAG, "SelfieOutFocusParameter lensInfo " + StringUtils.deepToString(lensInfo));
            expTime = (exposureTime != null) ? exposureTime : 0;
            // afResult is 1 only for the FOCUSED_LOCKED or PASSIVE_FOCUSED AF states. Every other
            // state, or a missing one, gives 0.
            afResult = (Objects.equals(afState, CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED) || Objects.equals(afState, CameraMetadata.CONTROL_AF_STATE_PASSIVE_FOCUSED)) ? 1 : 0;
            // The vendor lens array is read as driver resolution, maximum, minimum, then current
            // position. With fewer than four entries, all four fields stay 0.
            if (lensInfo != null && lensInfo.length >= 4) {
                driverResolution = lensInfo[0];
                lensPositionMax = lensInfo[1];
                lensPositionMin = lensInfo[2];
                lensPositionCurrent = lensInfo[3];
            }
        }
    }

    /**
     * Receives the library's progress, mapped errors and the complete SEF block list. It also
     * receives capture progress, sent once as (0, max) when preparing and again after each frame.
     */
    public interface NodeCallback {
        void onProgress(int progress);

        void onError(int error);

        void onSefData(@NonNull List<byte[]> sefData);

        void onCaptureProgress(int current, int max);
    }

    /**
     * Removes finished futures, then reports whether another task may start. With a limit of 1,
     * that means no unfinished task remains.
     */
    private boolean checkODProcessTaskFuture() {
        Iterator<Future<?>> iterator = mODProcessTaskFutures.iterator();
        for (; iterator.hasNext(); ) {
            if (iterator.next().isDone()) {
                iterator.remove();
            }
        }
        return mODProcessTaskFutures.size() < MAX_CONCURRENT_OD_PROCESS_TASK;
    }
}
