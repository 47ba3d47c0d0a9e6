/*
 * Runs native human segmentation on YUV frames and passes the resulting mask bytes to a callback.
 * The constructor requires a non-null init parameter and callback, and caches the sensor's active
 * array size from the parameter's capability. onInitialized must get a zero result from native
 * init before the base initialization runs. Each frame is sent with its size, format, detected
 * faces and the active array size; a non-null result goes to onSegmentationResult and a null one
 * to onError. Device orientation is forwarded to the native side and stored unless the native call
 * reports a failure.
 */
package com.samsung.android.camera.core2.node.humanSegmentation.samsung;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.humanSegmentation.HumanSegmentationNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.sec.android.app.TraceWrapper;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public abstract class SecHumanSegmentationNodeBase extends HumanSegmentationNodeBase {
    /**
     * Returns 0 on success; onInitialized treats any other value as an error code.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Integer>(0, HumanSegmentationInitParam.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_DEVICE_ORIENTATION =
            new NativeNode.Command<Integer>(2, int.class) {
            };
    /**
     * Returns the segmentation data as bytes; a null result is reported as an error.
     */
    private static final NativeNode.Command<byte[]> NATIVE_COMMAND_PROCESS_SEGMENTATION =
            new NativeNode.Command<byte[]>(3,
                    HumanSegmentationProcessParam.class) {
            };
    private final NodeCallback mNodeCallback;
    private final Rect mActiveArraySize;
    private final HumanSegmentationInitParam mHumanSegmentationInitParam;
    /**
     * Last orientation accepted by setDeviceOrientation; it is 0 until the first call.
     */
    private int mDeviceOrientation;

    public SecHumanSegmentationNodeBase(int id, CLog.Tag tag, HumanSegmentationInitParam humanSegmentationInitParam,
            NodeCallback callback) {
        super(id, tag, true);

        ConditionChecker.checkNotNull(humanSegmentationInitParam, "humanSegmentationInitParam");
        ConditionChecker.checkNotNull(callback, "callback");

        CLog.i(tag, "SecHumanSegmentationNode - %s, callback %s", humanSegmentationInitParam, callback);

        mHumanSegmentationInitParam = humanSegmentationInitParam;
        // Read once here, so camCapability must already be set on the init parameter.
        mActiveArraySize = humanSegmentationInitParam.camCapability.getSensorInfoActiveArraySize();
        mNodeCallback = callback;
    }

    private byte[] processSegmentation(ImageBuffer imageBuffer) {
        CLog.i(getNodeTag(), "processSegmentation");
        // Opens a trace section that is closed after the native call returns.
        TraceWrapper.traceBegin(getNodeTag() + "-" + "processSegmentation");

        final ImageInfo imageInfo = imageBuffer.getImageInfo();
        final HumanSegmentationProcessParam humanSegmentationProcessParam =
                new HumanSegmentationProcessParam(imageBuffer, imageInfo.getSize(), imageInfo.getFormat(),
                        SemCaptureResult.get(imageInfo.getCaptureMetadata(), CaptureResult.STATISTICS_FACES),
                        mActiveArraySize);
        CLog.i(getNodeTag(), "processSegmentation " + humanSegmentationProcessParam);

        final byte[] ret = nativeCall(NATIVE_COMMAND_PROCESS_SEGMENTATION, humanSegmentationProcessParam);

        TraceWrapper.traceEnd();

        return ret;
    }

    @Override
    public int getDeviceOrientation() {
        return mDeviceOrientation;
    }

    @Override
    public void onDeinitialized() {

    }

    @Override
    public void onInitialized(Map<NativeNode.Command<?>, Object[]> map) {
        // Native init runs before the base initialization; a nonzero code throws, and the base
        // onInitialized is then never reached.
        int int32InitRet = nativeCall(NATIVE_COMMAND_INIT, mHumanSegmentationInitParam);

        if (int32InitRet != 0) {
            throw new InvalidOperationException(
                    String.format(Locale.UK, "onInitialized - nativeCall(NATIVE_COMMAND_INIT) is failed(%d)",
                            int32InitRet));
        }

        super.onInitialized(map);
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPictureYuv E");

        final byte[] segmentationByteBuffer = processSegmentation(imageBuffer);

        if (segmentationByteBuffer != null) {
            mNodeCallback.onSegmentationResult(segmentationByteBuffer);
        } else {
            mNodeCallback.onError();
        }
        CLog.i(getNodeTag(), "processPictureYuv X");
        // The input buffer is returned unchanged, whether or not segmentation succeeded.
        return imageBuffer;
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        CLog.i(getNodeTag(), "setDeviceOrientation " + deviceOrientation);
        // A null result from tryNativeCall skips the check and the orientation is still stored. A
        // nonzero result throws before the orientation field is updated.
        Optional.ofNullable(
                tryNativeCall(NATIVE_COMMAND_SET_DEVICE_ORIENTATION, deviceOrientation))
                .ifPresent(int32SetRet -> {
                    if (int32SetRet != 0) {
                        throw new InvalidOperationException(
                                String.format(Locale.UK,
                                        "tryNativeCall(NATIVE_COMMAND_SET_DEVICE_ORIENTATION) is failed(%d)",
                                        int32SetRet));
                    }
                });
        mDeviceOrientation = deviceOrientation;
    }
}
