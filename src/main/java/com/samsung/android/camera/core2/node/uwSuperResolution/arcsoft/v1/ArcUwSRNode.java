/*
 * Merges a series of YUV frames through numbered native commands into one output buffer, produced
 * once the max input count is reached. initProcessPicture must run before each frame is processed,
 * because it records the frame's image info and valid region. On the first frame it also keeps the
 * metadata as representative, builds capture info, works out result size and capture type, and
 * sends capture, shot mode and crop info to native code. processPictureYuv rebuilds capture info
 * per frame and sends the frame. On the last frame, makeUwSuperResolution wraps the native output
 * with copied image info and the debug bytes that arrive through a native callback. HEIC, JPEG and
 * RAW pass through.
 */
package com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.uwSuperResolution.UwSRNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Objects;
import java.util.Optional;

public class ArcUwSRNode extends UwSRNodeBase {
    private static final String ARC_UW_SUPER_RESOLUTION_V1_TAG = "V1/ArcUwSRNode";
    /**
     * Key under which the constructor registers the debug-info callback in mNativeCallbacks.
     */
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    /**
     * Command 101 carries max input count, result size and capture info, and returns an Integer.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO =
            new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {
            };
    /**
     * Command 102 sends one frame with the valid region and its capture info; processPictureYuv
     * treats a positive result as failure.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, DirectBuffer.class, Rect.class, ExtraCaptureInfo.class) {
            };
    /**
     * Command 103 takes no arguments and yields the output buffer; makeUwSuperResolution treats
     * null as failure.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_UW_SUPER_RESOLUTION =
            new NativeNode.Command<DirectBuffer>(103) {
            };
    /**
     * Command 104 carries the crop region and the base image coordinates.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CROP_INFO =
            new NativeNode.Command<Void>(104, Rect.class, Rect.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE =
            new NativeNode.Command<Void>(105, Integer.class) {
            };

    /**
     * Filled by the native callback, then consumed and cleared by attachDebugInfoTo.
     */
    private byte[] mDebugInfo = null;
    /**
     * 0 or 1, set by setOutputValue on the first frame and put into extra alongside the output.
     */
    private int mCaptureType;
    /**
     * Valid region of the current frame, or the whole picture when the metadata's region is
     * invalid.
     */
    private Rect mValidImgRegion;
    /**
     * Latest frame's image info; its stride feeds capture info and its copy becomes the output's
     * image info.
     */
    private ImageInfo mLastPictureImageInfo = null;
    private ExtraCaptureInfo mUwSrExtraCaptureInfo;
    /**
     * Metadata of the first frame; makeUwSuperResolution takes it and clears the field.
     */
    private CaptureMetadata mRepresentingCaptureMetadata;
    private Size mResultSize;

    public ArcUwSRNode(@NonNull MultiFrameInitParam initParam, @NonNull MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_UW_SUPER_RESOLUTION, ARC_UW_SUPER_RESOLUTION_V1_TAG, true, callback);

        // The payload is copied into a fresh array; a null payload clears any earlier debug info.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO,
                (data, arg1, arg2) -> {
                    if (data != null) {
                        byte[] debugInfo = (byte[]) data;
                        CLog.i(getNodeTag(), "UwSrDebugInfoNativeCallback: debugInfo size=" + debugInfo.length);
                        mDebugInfo = new byte[debugInfo.length];
                        System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
                    } else {
                        CLog.i(getNodeTag(), "UwSrDebugInfoNativeCallback: debugInfo is null.");
                        mDebugInfo = null;
                    }
                });
    }

    /**
     * Reads stride info from mLastPictureImageInfo, so it throws if initProcessPicture has not
     * stored it or stride info is null.
     */
    private void buildExtraCaptureInfo(CaptureMetadata captureMetadata, ExtraBundle extra) {
        ExtraCaptureInfo.Builder infoBuilder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extra);
        infoBuilder.setWdrSensitivity();
        infoBuilder.setWdrExposureTime();
        infoBuilder.setBrightnessValue();
        infoBuilder.setDrcRatio();
        infoBuilder.setProcessType();
        infoBuilder.setCapturePhysicalId();
        infoBuilder.setSensorName();
        infoBuilder.setZoomRatio();
        infoBuilder.setSceneDetectionInfo();
        infoBuilder.setStrideInfo(
                Objects.requireNonNull(mLastPictureImageInfo.getStrideInfo()));
        infoBuilder.setCaptureEv();

        mUwSrExtraCaptureInfo = infoBuilder.build();
    }

    /**
     * Runs on the copied image info; clearing mDebugInfo means a set of debug bytes is attached to
     * one output only.
     */
    private void attachDebugInfoTo(CaptureMetadata captureMetadata, ImageInfo imageInfo) {
        imageInfo.setCaptureMetadata(captureMetadata);
        imageInfo.setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
    }

    public static Rect readCropRegion(CaptureMetadata captureMetadata) {
        return SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SCALER_CROP_REGION);
    }

    private ImageBuffer makeUwSuperResolution(ExtraBundle extra) {
        // The field is cleared before the native call, so it is dropped on the error paths as
        // well; the lambda below uses this local copy.
        CaptureMetadata representative = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;
        CLog.i(getNodeTag(), "[processPicture] makeUwSuperResolution E");
        DirectBuffer outputBuffer = nativeCall(NATIVE_COMMAND_MAKE_UW_SUPER_RESOLUTION);
        CLog.i(getNodeTag(), "[processPicture] makeUwSuperResolution X");

        // A null native result reports Integer.MIN_VALUE through the error callback and yields no
        // output.
        if (outputBuffer == null) {
            CLog.e(getNodeTag(), "makeUwSuperResolution: failed to make super resolution");
            handleErrorCallback(Integer.MIN_VALUE, extra);
            return null;
        }

        if (mLastPictureImageInfo == null) {
            CLog.e(getNodeTag(),
                    "makeUwSuperResolution: failed because picture image info is null.");
            handleErrorCallback(Integer.MIN_VALUE, extra);
            return null;
        }

        CLog.i(getNodeTag(), "makeUwSuperResolution: CaptureType %d, ResultSize %s, %s",
                mCaptureType, mLastPictureImageInfo.getSize(), mLastPictureImageInfo.getStrideInfo());

        // The output takes a copy of the last frame's image info, so its size and stride are that
        // frame's, with representative metadata and debug info added.
        ImageBuffer imageBuffer = ImageBuffer.wrap(outputBuffer, ImageInfo
                .createAfterCopy(mLastPictureImageInfo, (imageInfo) -> attachDebugInfoTo(representative, imageInfo)));
        extra.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);
        return imageBuffer;
    }

    private void setCaptureInfo() {
        // Uses mResultSize and mUwSrExtraCaptureInfo, so setOutputValue and buildExtraCaptureInfo
        // must run first.
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount(),
                mResultSize, mUwSrExtraCaptureInfo);
    }

    private void setCropInfo(@NonNull CaptureMetadata captureMetadata) {
        // Prefers SemCaptureResult.cropRegion and falls back to SCALER_CROP_REGION; base
        // coordinates default to an empty 0,0,0,0 rect.
        Rect cropRegion = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.cropRegion)).
                orElseGet(() -> readCropRegion(captureMetadata));
        Rect baseInfo = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.baseImageCoordinates)).
                orElseGet(() -> new Rect(0, 0, 0, 0));
        CLog.i(getNodeTag(), "setCropInfo: cropRegion=%s , baseInfo=%s", cropRegion, baseInfo);
        nativeCall(NATIVE_COMMAND_SET_CROP_INFO, cropRegion, baseInfo);
    }

    private void setOutputValue(@NonNull ImageInfo lastPictureImageInfo) {
        mResultSize = Objects.requireNonNull(lastPictureImageInfo.getSize());
        // Capture type 1 when the valid image region does not cover the whole picture
        mCaptureType = 0;
        // For a 4000x3000 picture, a region 0,0,4000,3000 keeps type 0, while 0,0,3840,2880 gives
        // type 1; only size is compared, not offset.
        if (mValidImgRegion.width() != mResultSize.getWidth()
                || mValidImgRegion.height() != mResultSize.getHeight()) {
            mCaptureType = 1;
        }
    }

    private void setShotMode(@NonNull CaptureMetadata captureMetadata) {
        // The shot mode is the result's dynamic shot hint; a missing one is sent as 0.
        int tag = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotHint))
                .orElse(0);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, tag);
    }

    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extra) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        // Every frame must carry capture metadata, or this throws before any state changes.
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        mLastPictureImageInfo = imageInfo;
        mValidImgRegion = captureMetadata.get(SemCaptureResult.validImageRegion);
        Size lastPictureSize = Objects.requireNonNull(mLastPictureImageInfo.getSize());

        // For example, a missing or invalid region on a 4000x3000 picture becomes 0,0,4000,3000.
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(), "initProcessPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, lastPictureSize.getWidth(), lastPictureSize.getHeight());
        }

        CLog.i(getNodeTag(), "initProcessPicture: Current Count=%d/%d, Picture Size=%s, Valid Image Region=%s",
                getCurrentInputCount(), getMaxInputCount(), lastPictureSize, mValidImgRegion);

        // Order matters: capture info and result size must exist before setCaptureInfo sends them.
        if (isFirstProcessPicture()) {
            mRepresentingCaptureMetadata = captureMetadata;
            buildExtraCaptureInfo(captureMetadata, extra);
            setOutputValue(imageInfo);
            setCaptureInfo();
            setShotMode(captureMetadata);
            setCropInfo(captureMetadata);
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extra) {
        CLog.i(getNodeTag(), "processPictureYuv E: currentCount = %d", getCurrentInputCount());

        CaptureMetadata captureMetadata =
                Objects.requireNonNull(imageBuffer.getImageInfo().getCaptureMetadata());
        // Capture info is rebuilt from each frame's own metadata, replacing the first frame's
        // before the frame is sent.
        buildExtraCaptureInfo(captureMetadata, extra);

        int errorCode = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, imageBuffer,
                mValidImgRegion, mUwSrExtraCaptureInfo);

        // Only positive codes count as errors; zero and negative results go on to the count check.
        if (errorCode > 0) {
            CLog.e(getNodeTag(), "processPictureYuv X: picture buffer fail");
            handleErrorCallback(errorCode, extra);
            return null;
        }

        // Frames before the last return null; the last returns the merged buffer, or null if
        // merging failed.
        if (isMaxInputCount()) {
            ImageBuffer outputImageBuffer = makeUwSuperResolution(extra);
            CLog.i(getNodeTag(), "processPictureYuv X");
            return outputImageBuffer;
        }

        CLog.i(getNodeTag(), "processPictureYuv X");
        return null;
    }

    @Override
    public void reconfigure(@NonNull Object newInitParam) {
        super.reconfigure(newInitParam);
        // The cast throws ClassCastException when the parameter is not a MultiFrameInitParam,
        // after super.reconfigure has already run.
        CLog.i(getNodeTag(), "reconfigure - %s", (MultiFrameInitParam) newInitParam);
    }
}
