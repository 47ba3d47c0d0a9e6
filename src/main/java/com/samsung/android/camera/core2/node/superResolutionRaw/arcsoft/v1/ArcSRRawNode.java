/*
 * Merges a burst of raw frames into one super-resolution YUV picture by driving a native engine
 * through numbered commands sent with nativeCall. onInitialized and reconfigure send the init
 * command. initProcessPicture runs for each frame and records its image info, capability and
 * output size. On the first frame it also keeps that frame's metadata and sends flip mode, raw
 * type, sizes, shot mode and crop region. processPictureRaw then sends each frame's overheat
 * level, its rebuilt capture info and its buffer. Once the expected count is reached, it asks the
 * engine for the merged picture. HEIC, JPEG and YUV buffers pass through unchanged.
 */
package com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v1;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.ArcSRRawNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ArcSRRawNode extends ArcSRRawNodeBase {

    private static final String ARC_SUPER_RESOLUTION_RAW_V1_TAG = "V1/" + ArcSRRawNode.class.getSimpleName();

    /**
     * Each command pairs a numeric id with the argument classes that nativeCall passes along, and
     * its type parameter is what nativeCall returns for it. For example, SET_INPUT_DATA yields an
     * int status and MAKE_SUPER_RESOLUTION_RAW yields the output buffer.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<>(100) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO =
            new NativeNode.Command<>(101,
                    Integer.class, Size[].class, ExtraCaptureInfo.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<>(102,
                    DirectBuffer.class, ExtraCaptureInfo.class) {
            };
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_SUPER_RESOLUTION_RAW =
            new NativeNode.Command<>(103) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CROP_INFO =
            new NativeNode.Command<>(104,
                    Rect.class, Rect.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE =
            new NativeNode.Command<>(105,
                    Integer.class, int[].class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_RAW_TYPE =
            new NativeNode.Command<>(106, Integer.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL =
            new NativeNode.Command<>(107, Integer.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE =
        new NativeNode.Command<>(108, Integer.class) {
        };

    /**
     * Recomputed on every frame in initProcessPicture, and read by makeSuperResolutionRaw as the
     * size and stride of the merged picture.
     */
    private Size mOutputPictureSize;

    public ArcSRRawNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam param, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_SUPER_RESOLUTION_RAW, ARC_SUPER_RESOLUTION_RAW_V1_TAG, param, callback);
    }

    /**
     * Rebuilds mSrRawExtraCaptureInfo, replacing the previous value, from the given metadata and
     * bundle. The stride comes from mLastPictureImageInfo, so initProcessPicture must already have
     * stored this frame's image info. A missing stride throws NullPointerException before build is
     * reached.
     */
    private void buildExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle results) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(ARC_SUPER_RESOLUTION_RAW_V1_TAG, captureMetadata, results);
        builder.setWdrSensitivity();
        builder.setWdrExposureTime();
        builder.setBrightnessValue();
        builder.setDrcRatio();
        builder.setProcessType();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setZoomRatio();
        builder.setSceneDetectionInfo();
        StrideInfo strideInfo = mLastPictureImageInfo.getStrideInfo();
        Objects.requireNonNull(strideInfo);
        builder.setStrideInfo(strideInfo);
        builder.setCaptureTotalGain();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setLensShadingMapInfo();
        builder.setBlackLevel();
        builder.setRawSensorInfo();
        builder.setNoiseIndex();
        builder.setMultiFrameEv();
        builder.setSunDetectionInfo();
        mSrRawExtraCaptureInfo = builder.build();
    }

    /**
     * Takes the first frame's metadata and clears the field before anything else, so it is dropped
     * even when this call fails. A null native buffer or missing image info reports
     * Integer.MIN_VALUE to the error callback and returns null.
     */
    private ImageBuffer makeSuperResolutionRaw(@NonNull ExtraBundle results) {
        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;

        CLog.i(getNodeTag(), "[processPicture] makeSuperResolutionRaw E");
        DirectBuffer buffer = nativeCall(NATIVE_COMMAND_MAKE_SUPER_RESOLUTION_RAW);
        CLog.i(getNodeTag(), "[processPicture] makeSuperResolutionRaw X");
        if (buffer == null) {
            CLog.e(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "makeSuperResolutionRaw: failed to make super resolution");
            handleErrorCallback(Integer.MIN_VALUE, results);
            return null;
        }
        if (mLastPictureImageInfo == null) {
            CLog.e(ARC_SUPER_RESOLUTION_RAW_V1_TAG,
                    "makeSuperResolutionRaw: failed because picture image info is null.");
            handleErrorCallback(Integer.MIN_VALUE, results);
            return null;
        }
        // The output copies the last frame's image info but carries the first frame's metadata,
        // the output size, a stride derived from that size and the YUV_420_888 format.
        ImageBuffer result = ImageBuffer.wrap(buffer,
                ImageInfo.createAfterCopy(mLastPictureImageInfo,
                        info -> {
                            info.setCaptureMetadata(captureMetadata);
                            info.setStrideInfo(new StrideInfo(mOutputPictureSize));
                            info.setSize(mOutputPictureSize);
                            info.setFormat(ImageFormat.YUV_420_888);
                            // Pass the debug info on, then clear the member field.
                            info.setExtraDebugInfoApp4(mDebugInfo);
                            mDebugInfo = null;
                        })
        );
        // Set only on success; both failure paths above return before reaching this line.
        results.put(ExtraBundle.KEY_PROCESS_OUTPUT, 3);
        return result;
    }

    /**
     * Sends the expected frame count, the input and output sizes, and the capture info built just
     * before. With a 4000x3000 input and no OUTPUT_PICTURE_SIZE in the bundle, the pair sent is
     * {4000x3000, 4000x3000}. The native return value is ignored.
     */
    private void setCaptureInfo(@NonNull ExtraBundle results) {
        Size inputSize = mLastPictureImageInfo.getSize();
        Objects.requireNonNull(inputSize);
        Size outputSize = Optional.ofNullable((Size) results.get(ExtraBundle.OUTPUT_PICTURE_SIZE)).orElse(inputSize);
        CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "setCaptureInfo: InputPictureSize = %s, OutputPictureSize = %s",
                inputSize, outputSize);
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount(), new Size[] {inputSize, outputSize},
                mSrRawExtraCaptureInfo);
    }

    /**
     * The base coordinates default to an empty 0,0,0,0 rectangle. The crop region falls back to
     * the standard SCALER_CROP_REGION result, which can itself be null when neither key is
     * present.
     */
    private void setCropInfo(@NonNull CaptureMetadata captureMetadata) {
        Rect baseInfo = Optional.ofNullable((Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.baseImageCoordinates))
                .orElseGet(() -> new Rect(0, 0, 0, 0));
        Rect cropRegion = Optional.ofNullable((Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> (Rect) SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));

        CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "setCropInfo: cropRegion=%s , baseInfo=%s", cropRegion, baseInfo);
        nativeCall(NATIVE_COMMAND_SET_CROP_INFO, cropRegion, baseInfo);
    }

    /**
     * Sends nothing when the metadata has no flip mode, so the engine keeps whatever it held
     * before.
     */
    private void setFlipMode(@NonNull CaptureMetadata captureMetadata) {
        Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode)).ifPresent(flipMode -> {
            CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "setFlipMode: flipMode = %d", flipMode);
            nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
        });
    }

    private void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle result) {

        /* Obtain Overheat hint value of this frame from ExtraBundle, else from the capture metadata */
        final Integer overHeatHint = Optional.ofNullable((Integer) result.get(ExtraBundle.OVER_HEAT_HINT)).orElseGet(
                () -> Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.overHeatHint))
                        .orElse(0));

        // An overheat hint found in neither source is sent as 0.
        CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);

        /* Transfer overHeatHint value to native layer */
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    private void setRawType(@NonNull CaptureMetadata captureMetadata) {
        // The capture's physical camera id, as a string, else the running physical id: the camera
        // whose colour filter arrangement the capability holds. The result can be null.
        String filterArrangement = Optional.ofNullable(
                        (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.capturePhysicalId))
                .map(Object::toString)
                .orElseGet(() -> (String) SemCaptureResult.get(captureMetadata,
                        SemCaptureResult.runningPhysicalId));

        // A null arrangement sends no command, leaving the engine's previous raw type in place.
        final Integer rawType = mCamCapability.getColorFilterArrangement(filterArrangement);
        CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "setRawType: RawType = " + rawType);
        if (rawType != null) {
            nativeCall(NATIVE_COMMAND_SET_RAW_TYPE, rawType);
        }
    }

    /**
     * The shot hint defaults to 0. The extra array is always exactly 8 ints: longer arrays are cut
     * to 8 and shorter ones are zero-padded. For example, {5, 6} becomes {5, 6, 0, 0, 0, 0, 0, 0},
     * and an absent key gives eight zeros.
     */
    private void setShotMode(@NonNull CaptureMetadata captureMetadata) {
        final Integer shotMode = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint))
                .orElse(0);
        final int[] extra = Optional.ofNullable((int[]) SemCaptureResult.get(captureMetadata, SemCaptureResult.specialSceneAe)).map(
                array -> Arrays.copyOf(array, 8))
                .orElse(new int[8]);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, shotMode, extra);
    }

    /**
     * Runs once per incoming frame before processPictureRaw. A frame without metadata throws
     * NullPointerException here. Image info, capability and output size are refreshed on every
     * frame, but the engine is configured only on the first.
     */
    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle result) {
        CLog.i(getNodeTag(), "initProcessPicture E");

        CaptureMetadata metadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(metadata);
        mLastPictureImageInfo = imageInfo;
        mCamCapability = (CamCapability) result.get(ExtraBundle.COMMON_CAMCAPABILITY);

        Size inputSize = mLastPictureImageInfo.getSize();
        Objects.requireNonNull(inputSize);
        mOutputPictureSize = Optional.ofNullable((Size) result.get(ExtraBundle.OUTPUT_PICTURE_SIZE)).orElse(inputSize);
        CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "initProcessPicture: Current Count=%d/%d, ImageInfo=%s",
                getCurrentInputCount(), getMaxInputCount(), mLastPictureImageInfo.toSimpleString());

        // buildExtraCaptureInfo must come before setCaptureInfo, because setCaptureInfo sends
        // mSrRawExtraCaptureInfo, which would otherwise be unset or left over from an earlier
        // burst.
        if (isFirstProcessPicture()) {
            /* Keep the metadata of the first request frame */
            mRepresentingCaptureMetadata = metadata;

            /* Make ExtraCaptureInfo from metadata of the first request frame. */
            buildExtraCaptureInfo(metadata, result);

            /* Set Flip Mode */
            setFlipMode(metadata);

            /* Set raw type */
            setRawType(metadata);

            /* Set picture size in CaptureInfo */
            setCaptureInfo(result);

            /* Set shot mode */
            setShotMode(metadata);

            /* Set crop region */
            setCropInfo(metadata);
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    /**
     * The engine is initialised before the base class handles the init commands.
     */
    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> initCommands) {
        nativeCall(NATIVE_COMMAND_INIT);
        super.onInitialized(initCommands);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle result) {
        // Do nothing. Just return input buffer.
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle result) {
        // Do nothing. Just return input buffer.
        return imageBuffer;
    }

    /**
     * Returns null for every frame until isMaxInputCount is true, and returns the merged picture
     * for that frame. Any failure reports to the error callback and returns null.
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle result) {
        CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "processPictureRaw E: currentCount = " + getCurrentInputCount());

        try {
            CaptureMetadata metadata = imageBuffer.getImageInfo().getCaptureMetadata();
            ConditionChecker.checkNotNull(metadata, "captureMetadata");

            /* Set Overheat level and transfer it to Native */
            setOverHeatLevel(metadata, result);

            // Rebuild ExtraCaptureInfo for this frame
            buildExtraCaptureInfo(metadata, result);

            // The buffer goes to the engine with capture info from this frame's own metadata. The
            // stride inside that info comes from the image info stored by initProcessPicture.
            int startId = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, imageBuffer, mSrRawExtraCaptureInfo);
            // Any non-zero status counts as failure, and that status is the code passed to the
            // error callback.
            if (startId != 0) {
                CLog.e(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "processPictureRaw X: picture buffer fail");
                handleErrorCallback(startId, result);
                return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "processPictureRaw X: fail - " + e);
            // An InvalidOperationException thrown anywhere in the block is reported as
            // Integer.MIN_VALUE.
            handleErrorCallback(Integer.MIN_VALUE, result);
            return null;
        }

        // Frames that arrive before the last one are only fed to the engine; the merge runs once,
        // on the frame for which isMaxInputCount holds.
        if (isMaxInputCount()) {
            ImageBuffer output = makeSuperResolutionRaw(result);
            CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "processPictureRaw X");
            return output;
        } else {
            CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "processPictureRaw X");
            return null;
        }
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle result) {
        // Do nothing. Just return input buffer.
        return imageBuffer;
    }

    /**
     * The param is cast to MultiFrameInitParam, so any other type throws ClassCastException after
     * the base reconfigure has already run. The capability is replaced and the engine is
     * initialised again.
     */
    @Override
    public void reconfigure(@NonNull Object param) {
        super.reconfigure(param);
        MultiFrameNodeBase.MultiFrameInitParam initParam = (MultiFrameNodeBase.MultiFrameInitParam) param;
        CLog.i(ARC_SUPER_RESOLUTION_RAW_V1_TAG, "reconfigure - %s", initParam);
        mCamCapability = initParam.camCapability;
        nativeCall(NATIVE_COMMAND_INIT);
    }
}
