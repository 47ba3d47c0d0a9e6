/*
 * Runs a multi-frame super-resolution merge in native code: frames arrive as RAW or YUV, and once
 * the last one comes in the node returns a single YUV_420_888 image at the requested output size.
 * prepareFirstRawProcessPicture and the first-frame branch of initProcessPicture push one-time
 * settings through numbered native commands, and processPictureInternal submits each frame. Shared
 * fields tie the steps together: mLastPictureImageInfo, mSrRawExtraCaptureInfo,
 * mRepresentingCaptureMetadata, mDebugInfo and mOutputPictureSize. prepareFirstRawProcessPicture
 * dereferences mLastPictureImageInfo and mSrRawExtraCaptureInfo, so both must already be set when
 * it runs.
 */
package com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v2;

import android.graphics.ImageFormat;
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
import com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.ArcSRRawNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ArcSRRawNode extends ArcSRRawNodeBase {

    private static final String ARC_SUPER_RESOLUTION_RAW_V2_TAG = "V2/ArcSRRawNode";
    /**
     * Each command pairs a native id (101 to 111) with the classes of its arguments, in the order
     * nativeCall passes them. The two Integer-returning commands report a status code, and
     * processPictureInternal treats 0 as success.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO =
            new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, BufferInfo.class, ExtraCaptureInfo.class, Long.class) {
            };
    /**
     * Takes no arguments and returns the merged output, or null when the merge fails.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_SUPER_RESOLUTION_RAW =
            new NativeNode.Command<DirectBuffer>(103) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CROP_INFO =
            new NativeNode.Command<Void>(104, Rect.class, Rect.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE =
            new NativeNode.Command<Void>(105, Integer.class, int[].class, String.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL =
            new NativeNode.Command<Void>(106, Integer.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE =
            new NativeNode.Command<Void>(107, Integer.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_INIT_CAPTURE_INFO =
            new NativeNode.Command<Void>(108, Size.class, StrideInfo.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO =
            new NativeNode.Command<Void>(109, ExtraCaptureInfo.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SPECIAL_IMAGE_CAPTURE_POLICY =
            new NativeNode.Command<Void>(110, Long.class) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FAST_CAPTURE_OPTION =
            new NativeNode.Command<Void>(111, Integer.class) {
            };

    /**
     * Replaced on every initProcessPicture call; makeSuperResolutionRaw uses it as both the output
     * size and the source of its stride.
     */
    private Size mOutputPictureSize;

    public ArcSRRawNode(@NonNull MultiFrameInitParam param, MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V2_SUPER_RESOLUTION_RAW, ARC_SUPER_RESOLUTION_RAW_V2_TAG, param, callback);
    }

    /**
     * Overwrites mSrRawExtraCaptureInfo with a fresh snapshot. It runs on the first frame and
     * again for each submitted frame, so the native side gets per-frame values. The stride comes
     * from mLastPictureImageInfo, which must be non-null here.
     */
    private void buildExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extraBundle);
        builder.setWdrSensitivity();
        builder.setWdrExposureTime();
        builder.setBrightnessValue();
        builder.setDrcRatio();
        builder.setProcessType();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setZoomRatio();
        builder.setSceneDetectionInfo();
        builder.setStrideInfo(mLastPictureImageInfo.getStrideInfo());
        builder.setCaptureTotalGain();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setLensShadingMapInfo();
        builder.setBlackLevel();
        builder.setColorFilterArrangement();
        builder.setRawSensorInfo();
        builder.setNoiseIndex();
        builder.setMultiFrameEv();
        builder.setSunDetectionInfo();

        mSrRawExtraCaptureInfo = builder.build();
    }

    /**
     * The representing metadata is taken and cleared before either failure check, so a failed
     * merge also discards it. Both failure paths report Integer.MIN_VALUE through the error
     * callback and return null.
     */
    private ImageBuffer makeSuperResolutionRaw(@NonNull ExtraBundle extraBundle) {
        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;

        CLog.i(getNodeTag(), "[processPicture] makeSuperResolutionRaw E");
        DirectBuffer directBuffer = nativeCall(NATIVE_COMMAND_MAKE_SUPER_RESOLUTION_RAW);
        CLog.i(getNodeTag(), "[processPicture] makeSuperResolutionRaw X");

        if (directBuffer == null) {
            CLog.e(getNodeTag(), "makeSuperResolutionRaw: failed to make super resolution");
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        if (mLastPictureImageInfo == null) {
            CLog.e(getNodeTag(), "makeSuperResolutionRaw: failed because picture image info is null.");
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        // The output info is a copy of the last frame's info with metadata, stride, size and
        // format overridden. The pending debug info is attached and then cleared, so it is used by
        // one output only.
        ImageBuffer outputBuffer = ImageBuffer.wrap(directBuffer, ImageInfo.createAfterCopy(mLastPictureImageInfo, imageInfo -> {
            imageInfo.setCaptureMetadata(captureMetadata);
            imageInfo.setStrideInfo(new StrideInfo(mOutputPictureSize));
            imageInfo.setSize(mOutputPictureSize);
            imageInfo.setFormat(ImageFormat.YUV_420_888);
            imageInfo.setExtraDebugInfoApp4(mDebugInfo);
            mDebugInfo = null;
        }));

        // Only reached when a buffer was actually produced, so a failed merge leaves this key
        // unset.
        extraBundle.put(ExtraBundle.REPROCESS_OPERATION, 3);

        return outputBuffer;
    }

    private void setCaptureInfo(@NonNull ExtraBundle extraBundle) {
        // requireNonNull throws NullPointerException when the bundle has no output size.
        Size outputPictureSize = (Size) extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE);
        Objects.requireNonNull(outputPictureSize);
        CLog.i(getNodeTag(), "setCaptureInfo: MaxInputCount = %d, OutputPictureSize = %s", getMaxInputCount(), outputPictureSize);
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount(), outputPictureSize, mSrRawExtraCaptureInfo);
    }

    private void setCropInfo(@NonNull CaptureMetadata captureMetadata) {
        // An absent base-coordinates entry becomes an all-zero Rect. If neither crop key is
        // present, cropRegion stays null and is passed to native as null.
        Rect baseInfo = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.baseImageCoordinates))
                .orElseGet(() -> new Rect(0, 0, 0, 0));
        // fall back to the standard scaler crop region
        Rect cropRegion = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));

        CLog.i(getNodeTag(), "setCropInfo: cropRegion=%s , baseInfo=%s", cropRegion, baseInfo);
        nativeCall(NATIVE_COMMAND_SET_CROP_INFO, cropRegion, baseInfo);
    }

    private void setExtraBufferInfo() {
        nativeCall(NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO, mSrRawExtraCaptureInfo);
    }

    private void setFastCaptureOption(@NonNull CaptureMetadata captureMetadata) {
        // Defaults to 0 when the metadata has no fast-capture entry.
        int fastCaptureOption = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.fastCaptureOption))
                .orElse(0);
        nativeCall(NATIVE_COMMAND_SET_FAST_CAPTURE_OPTION, fastCaptureOption);
    }

    private void setFlipMode(@NonNull CaptureMetadata captureMetadata) {
        // Wrapping in Optional and calling orElse(null) gives the plain lookup result. When the
        // key is absent, no flip command is sent at all.
        Integer flipMode = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode)).orElse(null);

        if (flipMode == null) {
            return;
        }

        CLog.i(getNodeTag(), "setFlipMode: flipMode = %d", flipMode);
        nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
    }

    private void setInitCaptureInfo() {
        // Needs mLastPictureImageInfo to hold a non-null size; otherwise it throws
        // NullPointerException before any native call.
        nativeCall(NATIVE_COMMAND_SET_INIT_CAPTURE_INFO, Objects.requireNonNull(mLastPictureImageInfo.getSize()), mLastPictureImageInfo.getStrideInfo());
    }

    private void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        // A hint in the bundle takes priority over the metadata. If neither source has one, 0 is
        // sent.
        Integer overHeatHint = (Integer) extraBundle.get(ExtraBundle.OVER_HEAT_HINT);

        // fall back to the capture metadata when the bundle has no hint
        if (overHeatHint == null) {
            overHeatHint = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.overHeatHint)).orElse(0);
        }

        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    public void setShotMode(@NonNull CaptureMetadata captureMetadata) {
        // Defaults to 0 when missing. For example, a 3-entry specialSceneAe array {1,2,3} becomes
        // {1,2,3,0,0,0,0,0}, and a 10-entry array keeps only its first 8 values. The sensor name
        // is read from mSrRawExtraCaptureInfo, so that field must already be built.
        int dynamicShotHint = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint))
                .orElse(0);
        int[] shotmode = SemCaptureResult.get(captureMetadata, SemCaptureResult.specialSceneAe);
        // always hand over exactly 8 entries
        if (shotmode != null) {
            shotmode = Arrays.copyOf(shotmode, 8);
        } else {
            shotmode = new int[8];
        }
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, dynamicShotHint, shotmode, mSrRawExtraCaptureInfo.getSensorName());
    }

    private void setSpecialImageCapturePolicy(@NonNull CaptureMetadata captureMetadata) {
        // Defaults to 0L when the metadata has no policy entry.
        Long specialImageCapturePolicy = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.specialImageQualityPolicy))
                .orElse(0L);
        nativeCall(NATIVE_COMMAND_SET_SPECIAL_IMAGE_CAPTURE_POLICY, specialImageCapturePolicy);
    }

    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        mLastPictureImageInfo = imageInfo;
        Size outputPictureSize = (Size) extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE);
        Objects.requireNonNull(outputPictureSize);
        this.mOutputPictureSize = outputPictureSize;

        CLog.i(getNodeTag(), "initProcessPicture: Current Count=%d/%d, ImageInfo=%s",
                getCurrentInputCount(),
                getMaxInputCount(),
                mLastPictureImageInfo.toSimpleString());

        if (isFirstProcessPicture()) {
            buildExtraCaptureInfo(captureMetadata, extraBundle);
            setFlipMode(captureMetadata);
            setSpecialImageCapturePolicy(captureMetadata);
            setFastCaptureOption(captureMetadata);
            setCaptureInfo(extraBundle);
        }
        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> initArgMap) {
        super.onInitialized(initArgMap);
    }

    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture");
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        this.mRepresentingCaptureMetadata = captureMetadata;
        setInitCaptureInfo();
        setShotMode(captureMetadata);
        setCropInfo(captureMetadata);
        setExtraBufferInfo();
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    /**
     * Returns null both while frames are still being collected and on failure; only the call that
     * reaches the maximum input count can return an image. A nonzero status from the input-data
     * command is forwarded unchanged to the error callback.
     */
    public ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPicture E: format = %s, currentCount = %d", imageBuffer.getImageInfo().getFormat(), getCurrentInputCount());
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);

        setOverHeatLevel(captureMetadata, extraBundle);

        buildExtraCaptureInfo(captureMetadata, extraBundle);

        // The timestamp comes from mLastPictureImageInfo rather than from this buffer's own info.
        int result = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA,
                new BufferInfo(imageBuffer, imageInfo),
                mSrRawExtraCaptureInfo,
                mLastPictureImageInfo.getTimestamp());

        if (result != 0) {
            CLog.e(getNodeTag(), "processPicture X: picture buffer fail");
            handleErrorCallback(result, extraBundle);
            return null;
        }
        // The merge is triggered only here, after the frame that fills the input count has been
        // accepted.
        if (isMaxInputCount()) {
            ImageBuffer imBuffer = makeSuperResolutionRaw(extraBundle);
            CLog.i(getNodeTag(), "processPicture X");
            return imBuffer;
        }
        CLog.i(getNodeTag(), "processPicture X");
        return null;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return processPictureInternal(imageBuffer, extraBundle);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return processPictureInternal(imageBuffer, extraBundle);
    }

    @Override
    public void reconfigure(@NonNull Object param) {
        super.reconfigure(param);
        CLog.i(ARC_SUPER_RESOLUTION_RAW_V2_TAG, "reconfigure - %s", (MultiFrameInitParam) param);
    }

}
