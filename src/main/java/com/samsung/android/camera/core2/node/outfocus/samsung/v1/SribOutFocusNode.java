/*
 * Drives a native out-focus library through numbered commands. onInitialized registers progress,
 * error and SEF callbacks, then sends the picture size to the native init command. Each capture
 * starts with prepareTakePicture, which resets the shared counters and error state. processPicture
 * then feeds picture frames and processDepthMap feeds depth frames; whichever call completes the
 * last required pair runs the make-outfocus command and emits the result. A nonzero mapped error
 * makes both process methods return null until the next prepareTakePicture. SEF chunks collect by
 * mode until getMaxInputCount() + 2 are present, then go out in one callback.
 */
package com.samsung.android.camera.core2.node.outfocus.samsung.v1;

import com.samsung.android.camera.core2.util.StrideInfo;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeErrors;
import com.samsung.android.camera.core2.node.outfocus.OutFocusNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SRIB library based OUTFOCUS node
 */

public class SribOutFocusNode extends OutFocusNodeBase {
    private static final CLog.Tag SRIB_OUTFOCUS_V1_TAG = new CLog.Tag(SribOutFocusNode.class.getSimpleName());

    /**
     * Each command's argument types are fixed here; every nativeCall must pass matching values in
     * the declared order.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(1, Size.class) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PICTURE_BUFFER = new NativeNode.Command<Integer>(3, DirectBuffer.class, Integer.class, StrideInfo.class) {
    };
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_OUTFOCUS = new NativeNode.Command<DirectBuffer>(4) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_TAKE_PICTURE = new NativeNode.Command<Integer>(5, OutFocusParameter.class, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PICTURE_DEPTH_DATA = new NativeNode.Command<Void>(6, DirectBuffer.class, Size.class, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_LENS_MOVING = new NativeNode.Command<Void>(7, Boolean.class) {
    };

    /**
     * Keyed by mode, so a repeated mode replaces its earlier chunk and does not count again toward
     * the completion total in setSefData.
     */
    private final Map<Integer, byte[]> mSefData = new ConcurrentHashMap<>();
    /**
     * Set by the native error callback and cleared only by prepareTakePicture.
     */
    private int mErrorCode = OUTFOCUS_ERR_NONE;

    private final NativeNode.NativeCallback mOutFocusProgressNativeCallback = new NativeNode.NativeCallback<Integer, Void, Void>(1) {
        @Override
        public void onPostEventFromNative(Integer progress, Void aVoid, Void aVoid2) {
            mNodeCallback.onProgress(progress);
        }
    };

    private final NativeNode.NativeCallback mOutFocusErrorNativeCallback = new NativeNode.NativeCallback<Integer, Void, Void>(2) {
        @Override
        public void onPostEventFromNative(Integer errorCode, Void aVoid, Void aVoid1) {
            // Mapping traced: -1 or -3 become -1, -2 stays -2, -4 or any code of 11 and above
            // become -3. Every other value, such as 5 or -5, becomes 0, and onError is still
            // called with 0.
            mSefData.clear();
            // AF and segmentation errors are both reported as AF error, codes of 11 and above as segmentation error
            int errorCodeTemp = (errorCode == OUTFOCUS_ERR_AF
                    || errorCode == OUTFOCUS_ERR_SEGMENTATION) ? OUTFOCUS_ERR_AF : OUTFOCUS_ERR_NONE;
            if (errorCode == OUTFOCUS_ERR_INF)
                errorCodeTemp = OUTFOCUS_ERR_INF;
            if (errorCode >= 11 || errorCode == OUTFOCUS_ERR_SAVE_DATA)
                errorCodeTemp = OUTFOCUS_ERR_SEGMENTATION;
            mErrorCode = errorCodeTemp;
            mNodeCallback.onError(errorCodeTemp);
        }
    };

    private final NativeNode.NativeCallback mOutFocusSefDataNativeCallback = new NativeNode.NativeCallback<byte[], Integer, Void>(3) {
        @Override
        public void onPostEventFromNative(byte[] writeFunc, Integer bokehMode, Void aVoid) {
            // Forwards to setSefData, which may fire the onSefData callback once the set is
            // complete.
            setSefData(writeFunc, bokehMode);
        }
    };

    private final DepthOutFocusInitParam mDepthOutFocusInitParam;
    private final NodeCallback mNodeCallback;

    /**
     * mDepthCount numbers depth frames from 1; mPictureDone marks that the last picture frame
     * arrived before depth input was complete.
     */
    private int mDepthCount;
    private int mDeviceOrientation;
    private boolean mPictureDone;
    private ImageInfo mResultImageInfo;

    public SribOutFocusNode(DepthOutFocusInitParam initParam, NodeCallback callback) {
        super(130, SRIB_OUTFOCUS_V1_TAG, true);
        ConditionChecker.checkNotNull(initParam, "depthOutFocusInitParam");
        ConditionChecker.checkNotNull(callback, "callback");

        mDepthOutFocusInitParam = initParam;
        mNodeCallback = callback;
    }

    public int getDeviceOrientation() {
        CLog.v(SRIB_OUTFOCUS_V1_TAG, "getDeviceOrientation " + mDeviceOrientation);
        return mDeviceOrientation;
    }

    public void setDeviceOrientation(int deviceOrientation) {
        CLog.v(SRIB_OUTFOCUS_V1_TAG, "setDeviceOrientation " + deviceOrientation);
        mDeviceOrientation = deviceOrientation;
    }

    public Size getPictureSize() {
        return mDepthOutFocusInitParam.pictureSize;
    }


    @Override
    public byte[] getSefData(int mode) {
        CLog.i(SRIB_OUTFOCUS_V1_TAG, "getSefData");
        return mSefData.get(mode);
    }

    public synchronized int prepareTakePicture(int cameraId, CaptureResult captureResult, boolean useSuperEis) {
        // Resets the counters, errors and partial SEF data so nothing from an earlier capture
        // leaks in; the progress callback starts at 0.
        mDepthCount = 1;
        mPictureDone = false;
        mErrorCode = OUTFOCUS_ERR_NONE;
        mSefData.clear();
        mNodeCallback.onCaptureProgress(0, getMaxInputCount());
        int errorCode = nativeCall(NATIVE_COMMAND_PREPARE_TAKE_PICTURE, new OutFocusParameter(cameraId, captureResult), mDeviceOrientation);
        // INVALID_OPERATION is raised as an exception, while any other code is returned to the
        // caller.
        if (errorCode == NodeErrors.INVALID_OPERATION) {
            throw new InvalidOperationException("library init fail.");
        }
        return errorCode;
    }

    public synchronized void setLensMoving(boolean lensMoving) {
        nativeCall(NATIVE_COMMAND_LENS_MOVING, lensMoving);
    }

    public synchronized ImageBuffer processPicture(ImageBuffer imageBuffer, ExtraBundle bundle) {
        CLog.i(SRIB_OUTFOCUS_V1_TAG, "processPicture E: Current Count = " + getCurrentCount()
                + ", Max Count = " + getMaxInputCount());
        if (mErrorCode != OUTFOCUS_ERR_NONE) return null;

        ImageInfo jpegInfo = imageBuffer.getImageInfo();
        DirectBuffer resultJpeg;
        int errorCode;
        StrideInfo strideInfo = jpegInfo.getStrideInfo();

        // Passes getCurrentCount() - 1 as the frame index for the native library.
        errorCode = nativeCall(NATIVE_COMMAND_PICTURE_BUFFER, imageBuffer,
                getCurrentCount() - 1, strideInfo);
        if (errorCode == NodeErrors.INVALID_OPERATION) {
            throw new InvalidOperationException("library init fail.");
        }

        mNodeCallback.onCaptureProgress(getCurrentCount(), getMaxInputCount());

        // Only the frame that completes the input count can produce a result.
        if (isMaxInputCount()) {
            mPictureDone = true;
            mResultImageInfo = imageBuffer.getImageInfo();
            // mDepthCount only exceeds the maximum after processDepthMap has already taken every
            // depth frame. With a maximum of 2, two depth frames leave it at 3, so the result is
            // built here. Otherwise mPictureDone stays true and processDepthMap builds the result.
            if (mDepthCount > getMaxInputCount() || !mDepthOutFocusInitParam.supportDepth) {
                resultJpeg = nativeCall(NATIVE_COMMAND_MAKE_OUTFOCUS);
                mDepthCount = 1;
                bundle.put(ExtraBundle.OUTFOUCS_DONE, true);
                mPictureDone = false;
                CLog.i(SRIB_OUTFOCUS_V1_TAG, "processPicture X");
                return ImageBuffer.wrap(resultJpeg, mResultImageInfo);
            }
        }
        CLog.i(SRIB_OUTFOCUS_V1_TAG, "processPicture X");
        return null;
    }

    protected synchronized ImageBuffer processDepthMap(ImageBuffer imageBuffer, ExtraBundle bundle) {
        CLog.i(SRIB_OUTFOCUS_V1_TAG, "processDepthMap E: DepthCount = " + mDepthCount
                + ", MaxInputCount = " + getMaxInputCount());

        if (mErrorCode != OUTFOCUS_ERR_NONE) return null;

        DirectBuffer resultJpeg;
        ImageInfo imageInfo = imageBuffer.getImageInfo();


        nativeCall(NATIVE_COMMAND_PICTURE_DEPTH_DATA, imageBuffer, imageInfo.getSize(),
                mDepthCount);

        // The post-increment compares the count before it is raised. With a maximum of 2, the
        // second depth frame matches; if the picture is not done yet, the count becomes 3, which
        // processPicture treats as depth complete.
        if (mDepthCount++ == getMaxInputCount() && mPictureDone) {
            CLog.i(SRIB_OUTFOCUS_V1_TAG, "processDepthMap done - Depth Count = " + mDepthCount
                    + ", ResultImageInfo Size = " + mResultImageInfo.getSize() + ", strideInfo = "
                    + mResultImageInfo.getStrideInfo());

            bundle.put(ExtraBundle.OUTFOUCS_DONE, true);
            resultJpeg = nativeCall(NATIVE_COMMAND_MAKE_OUTFOCUS);
            // The result goes out through the picture port because this method returns the depth
            // buffer itself.
            OUTPUTPORT_PICTURE.set(ImageBuffer.wrap(resultJpeg, mResultImageInfo), bundle);

            mDepthCount = 1;
            mPictureDone = false;
        }
        CLog.i(SRIB_OUTFOCUS_V1_TAG, "processDepthMap X");
        return imageBuffer;
    }

    /**
     * Being synchronized, release waits for any running prepare, process or lens call on this node
     * to finish.
     */
    public synchronized void release() {
        super.release();
    }

    @Override
    public void setSefData(byte[] writeFunc, int mode) {
        CLog.i(SRIB_OUTFOCUS_V1_TAG, "setSefData : " + mode);
        mSefData.put(mode, writeFunc);
        // Completion needs getMaxInputCount() + 2 distinct modes, for example 4 when the maximum
        // is 2. The list follows the map's iteration order, not arrival order.
        if (mSefData.size() == getMaxInputCount() + 2) {
            mNodeCallback.onSefData(new ArrayList<>(mSefData.values()));
            mSefData.clear();
        }
    }

    @Override
    protected void onInitialized(Map<NativeNode.Command<?>, Object[]> returnTypeAndValues) {
        setNativeCallback(mOutFocusProgressNativeCallback);
        setNativeCallback(mOutFocusErrorNativeCallback);
        setNativeCallback(mOutFocusSefDataNativeCallback);
        nativeCall(NATIVE_COMMAND_INIT, mDepthOutFocusInitParam.pictureSize);
        super.onInitialized(returnTypeAndValues);
    }
}
