/*
 * Drives a native multi-frame macro RAW super-resolution engine through numbered NativeNode
 * commands, collecting RAW or YUV frames and returning one YUV_420_888 image once the input count
 * reaches its maximum. initProcessPicture records the output size and the per-frame capture info.
 * On the first picture it also sends the flip mode and the capture info.
 * prepareFirstRawProcessPicture stores the representing capture metadata and pushes crop, shot
 * mode, frequency-response, tone-map and extra buffer data. processPictureRaw and
 * processPictureYuv feed each frame to the engine, and the frame that fills the batch triggers the
 * native merge; JPEG and HEIC buffers are returned untouched.
 */
package com.samsung.android.camera.core2.node.macroRawSr.arcsoft.v1;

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
import com.samsung.android.camera.core2.node.macroRawSr.arcsoft.ArcMacroRawSrNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * The inherited fields mRepresentingCaptureMetadata, mMacroRawSrExtraCaptureInfo and mDebugInfo
 * are shared state between the init, prepare and process calls, and some of them are cleared once
 * a result is built.
 */
public class ArcMacroRawSrNode extends ArcMacroRawSrNodeBase {

    /**
     * Used by the first constructor and by reconfigure's log line, so reconfigure logs under this
     * tag even when the second constructor supplied a different node tag.
     */
    private static final String ARC_MACRO_RAW_SR_V1_TAG = "V1/ArcMacroRawSrNode";

    /**
     * After its id, each command lists the Java classes of its arguments, matching the order of
     * the values passed to nativeCall below. The Integer-typed commands return a status that
     * callers test against 0 or log.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new NativeNode
            .Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {};


    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode
            .Command<Integer>(102, BufferInfo.class, ExtraCaptureInfo.class) {};


    /**
     * Takes no arguments; makeMacroRawSr treats a null return as a failed merge and a non-null one
     * as the result pixels.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_MACRO_RAW_SR = new NativeNode
            .Command<DirectBuffer>(103) {};


    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CROP_INFO = new NativeNode
            .Command<Void>(104, Rect.class, Rect.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE = new NativeNode
            .Command<Void>(105, Integer.class, String.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL = new NativeNode
            .Command<Void>(106, Integer.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE = new NativeNode
            .Command<Void>(107, Integer.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_INIT_CAPTURE_INFO = new NativeNode
            .Command<Void>(108, Size.class, StrideInfo.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO = new NativeNode
            .Command<Void>(109, ExtraCaptureInfo.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA = new NativeNode
            .Command<Void>(110, byte[].class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_GLOBAL_TONE_MAP = new NativeNode
            .Command<Void>(111, double[].class) {};

    /**
     * Set from ExtraBundle.OUTPUT_PICTURE_SIZE in initProcessPicture, then reused as both the size
     * and the stride basis of the result image, so it must be set before any result is built.
     */
    private Size mOutputPictureSize;

    /**
     * Binds the fixed V1 node id and tag; the second constructor lets a caller supply its own id
     * and tag.
     */
    public ArcMacroRawSrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
                             @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_MACRO_RAW_SR, ARC_MACRO_RAW_SR_V1_TAG, initParam, callback);
    }

    public ArcMacroRawSrNode(@NonNull NodeId nodeId, @NonNull String nodeTag,
                             @NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
                             @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, initParam, callback);
    }

    /**
     * Throws NullPointerException if the image lacks capture metadata or stride info. Only the
     * stride info is passed in explicitly; every other setter takes no argument, so its value
     * comes from the metadata and bundle the builder was created with.
     */
    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());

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
        builder.setStrideInfo(strideInfo);
        builder.setCaptureTotalGain();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setColorTemperature();
        builder.setLensShadingMapInfo();
        builder.setBlackLevel();
        builder.setColorFilterArrangement();
        builder.setRawSensorInfo();
        builder.setNoiseIndex();
        builder.setMultiFrameEv();
        builder.setSunDetectionInfo();
        builder.setJpegOrientation();
        builder.setPostRawSensitivityBoost();
        builder.setTextDetectionInfo();

        return builder.build();
    }

    /**
     * Copies the input ImageInfo and overrides fields in the copy, so the caller's input info is
     * left as it was.
     */
    private ImageBuffer createResultImageBuffer(@NonNull DirectBuffer directBuffer,
                                                @NonNull ImageInfo imageInfo,
                                                @NonNull CaptureMetadata captureMetadata) {
        ImageInfo resultImageInfo = ImageInfo.createAfterCopy(imageInfo,
                resultImageInfoTmp -> fillResultInfo(captureMetadata, resultImageInfoTmp));
        return ImageBuffer.wrap(directBuffer, resultImageInfo);
    }

    /**
     * Whatever the input format was, the result is described as YUV_420_888 at mOutputPictureSize.
     * mDebugInfo is handed to the result and then nulled, so debug info attaches to only one
     * output.
     */
    private void fillResultInfo(@NonNull CaptureMetadata captureMetadata, ImageInfo resultImageInfo) {
        resultImageInfo.setCaptureMetadata(captureMetadata);
        resultImageInfo.setStrideInfo(new StrideInfo(mOutputPictureSize));
        resultImageInfo.setSize(mOutputPictureSize);
        resultImageInfo.setFormat(ImageFormat.YUV_420_888);
        resultImageInfo.setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
    }

    /**
     * mRepresentingCaptureMetadata is taken and cleared before the native call, so it is cleared
     * even on failure, and the next batch needs prepareFirstRawProcessPicture to set it again. On
     * a null native buffer it reports Integer.MIN_VALUE through handleErrorCallback and returns
     * null.
     */
    private ImageBuffer makeMacroRawSr(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        ImageBuffer resultImageBuffer = null;
        CLog.i(getNodeTag(), "makeMacroRawSr E");

        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;

        DirectBuffer resultBuffer = nativeCall(NATIVE_COMMAND_MAKE_MACRO_RAW_SR);
        if (resultBuffer == null) {
            CLog.e(getNodeTag(), "makeMacroRawSr X: failed to make macro raw super resolution");
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return resultImageBuffer;
        }
        resultImageBuffer = createResultImageBuffer(resultBuffer, imageInfo, captureMetadata);

        // Marks the bundle's picture process state once a result exists; the failure path above
        // never sets it.
        extraBundle.put(ExtraBundle.PICTURE_PROCESS_STATE, 3);
        CLog.i(getNodeTag(), "makeMacroRawSr X");
        return resultImageBuffer;
    }

    private static Rect emptyRect() {
        return new Rect(0, 0, 0, 0);
    }

    /**
     * Standard camera2 crop region, used as the fallback in setCropInfo; it may itself be null.
     */
    private Rect cropRegionFromMetadata() {
        return (Rect) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, CaptureResult.SCALER_CROP_REGION);
    }

    /**
     * Method-reference helper for the Optional chain in setSpatialFrequencyResponseData, turning
     * for example 2 into "2".
     */
    private static String toIntegerString(Integer integer) {
        return Integer.toString(integer);
    }

    /**
     * Reads mMacroRawSrExtraCaptureInfo, so it runs only after buildExtraCaptureInfo in
     * initProcessPicture.
     */
    private void setCaptureInfo() {
        CLog.i(getNodeTag(), "setCaptureInfo: MaxInputCount = %d, OutputPictureSize = %s",
                getMaxInputCount(), mOutputPictureSize);

        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount(), mOutputPictureSize, mMacroRawSrExtraCaptureInfo);
    }

    /**
     * A missing base coordinate rectangle becomes (0,0,0,0) rather than null.
     */
    private void setCropInfo() {
        Rect baseInfo = (Rect) Optional.ofNullable((Rect) SemCaptureResult.getMetadataValue(this.mRepresentingCaptureMetadata, SemCaptureResult.baseImageCoordinates)).orElseGet(ArcMacroRawSrNode::emptyRect);
        // Falls back to the standard scaler crop region when the vendor crop region is absent
        Rect cropRegion = (Rect) Optional.ofNullable((Rect) SemCaptureResult.getMetadataValue(this.mRepresentingCaptureMetadata, SemCaptureResult.cropRegion)).orElseGet(this::cropRegionFromMetadata);
        CLog.i(getNodeTag(), "setCropInfo: cropRegion=%s , baseInfo=%s", cropRegion, baseInfo);
        // The crop region goes first and the base coordinates second, matching the command's two
        // Rect parameters.
        nativeCall(NATIVE_COMMAND_SET_CROP_INFO, cropRegion, baseInfo);

    }

    private void setExtraBufferInfo() {
        CLog.i(getNodeTag(), "setExtraBufferInfo");
        nativeCall(NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO, mMacroRawSrExtraCaptureInfo);
    }

    /**
     * Unlike most setters here, it reads the metadata passed in rather than the stored
     * representing metadata; with no flip value, nothing is sent and the engine keeps whatever it
     * had.
     */
    private void setFlipMode(@NonNull CaptureMetadata captureMetadata) {
        Integer flipMode = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode);
        if (flipMode != null) {
            CLog.i(getNodeTag(), "setFlipMode: flipMode = %d", flipMode);
            nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
        } else {
            CLog.i(getNodeTag(), "setFlipMode: failed because flipMode is null");
        }
    }

    /**
     * Sent only when the representing metadata carries a tone map; a missing one is logged as a
     * warning and skipped.
     */
    private void setGlobalToneMap() {
        double[] data = SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.globalToneMap);
        if (data != null) {
            CLog.i(getNodeTag(), "setGlobalToneMap: data size = %d", data.length);
            nativeCall(NATIVE_COMMAND_SET_GLOBAL_TONE_MAP, data);
        } else {
            CLog.w(getNodeTag(), "setGlobalToneMap: failed because globalToneMap is null");
        }
    }

    /**
     * Sends the first frame's size, which must be non-null, together with its stride info.
     */
    private void setInitCaptureInfo(@NonNull ImageInfo imageInfo) {
        CLog.i(getNodeTag(), "setInitCaptureInfo");
        nativeCall(NATIVE_COMMAND_SET_INIT_CAPTURE_INFO, Objects.requireNonNull(imageInfo.getSize()), imageInfo.getStrideInfo());
    }

    /**
     * Returns the native status unchanged, and processPictureInternal treats any non-zero value as
     * failure.
     */
    private int setInputData(@NonNull ImageBuffer inputBuffer) {
        CLog.i(getNodeTag(), "setInputData");
        ImageInfo imageInfo = inputBuffer.getImageInfo();
        return nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, new BufferInfo(inputBuffer, imageInfo), mMacroRawSrExtraCaptureInfo);
    }

    /**
     * Priority order is the bundle's OVER_HEAT_HINT, then the metadata's overHeatHint, then 0. The
     * value is logged in hex, so a hint of 16 shows as 0x10.
     */
    private void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        Integer integer = (Integer) extraBundle.get(ExtraBundle.OVER_HEAT_HINT);
        if (integer == null) {
            integer = (Integer) Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.overHeatHint)).orElse(0);
        }
        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", integer);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, integer);
    }

    /**
     * A missing dynamicShotHint sends 0. This dereferences mMacroRawSrExtraCaptureInfo, which
     * throws if initProcessPicture has not built it yet.
     */
    public void setShotMode() {
        CLog.i(getNodeTag(), "setShotMode");
        int shotMode = (Integer) Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.dynamicShotHint)).orElse(0);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, shotMode, mMacroRawSrExtraCaptureInfo.getSensorName());
    }

    private void setSpatialFrequencyResponseData() {
        // The camera id comes from capturePhysicalId converted to text, else runningPhysicalId,
        // else the capability's own camera id. Because Optional.orElse takes an evaluated
        // argument, the inner fallback chain and getCameraId run even when capturePhysicalId is
        // present.
        String cameraId = (String) Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.capturePhysicalId)).map(ArcMacroRawSrNode::toIntegerString).orElse((String) Optional.ofNullable((String) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.runningPhysicalId)).orElse(mCamCapability.getCameraId()));
        byte[] data = mCamCapability.getSpatialFrequencyResponseData(cameraId);
        if (data != null) {
            CLog.i(getNodeTag(), "setSpatialFrequencyResponseData: data size = %d", data.length);
            // Sent only if the capability returned data for that id; otherwise a warning is logged
            // and the engine gets nothing.
            nativeCall(NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA, data);
        } else {
            CLog.w(getNodeTag(), "setSpatialFrequencyResponseData: failed because sensorSpatialFrequencyResponseData is null");
        }
    }

    /**
     * The extra capture info and the overheat level are rebuilt and resent for every picture. The
     * flip mode and capture info go out only for the first picture of the batch.
     */
    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");

        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        // A missing output size throws NullPointerException here, before anything reaches the
        // native side.
        mOutputPictureSize = Objects.requireNonNull(extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE));

        mMacroRawSrExtraCaptureInfo = buildExtraCaptureInfo(imageInfo, extraBundle);
        setOverHeatLevel(captureMetadata, extraBundle);

        CLog.i(getNodeTag(), "initProcessPicture: Current Count=%d/%d, ImageInfo=%s", getCurrentInputCount(), getMaxInputCount(), imageInfo.toSimpleString());

        if (this.isFirstProcessPicture()) {

            setFlipMode(captureMetadata);
            setCaptureInfo();
        }
        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    /**
     * Stores the metadata that every later set call and the final result rely on, then sends the
     * first frame's settings. setShotMode inside it needs the extra capture info that
     * initProcessPicture builds.
     */
    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture E");

        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        mRepresentingCaptureMetadata = captureMetadata;

        setInitCaptureInfo(imageInfo);
        setShotMode();
        setCropInfo();
        setSpatialFrequencyResponseData();
        setGlobalToneMap();
        setExtraBufferInfo();

        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture X");
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer heicBuffer, @NonNull ExtraBundle extraBundle) {

        return heicBuffer;
    }


    /**
     * Returns null both after a failed input, once the error callback has run, and for every frame
     * before the batch is full. For example, with a maximum of 3 inputs, frames one and two give
     * null and frame three gives the merged image.
     */
    public ImageBuffer processPictureInternal(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPicture E: format = %s, currentCount = %d", inputBuffer.getImageInfo().getFormat(), getCurrentInputCount());

        ImageBuffer resultImageBuffer = null;
        ImageInfo imageInfo = inputBuffer.getImageInfo();
        int ret = setInputData(inputBuffer);

        if (ret != 0) {
            CLog.e(getNodeTag(), "processPicture X: picture buffer fail");
            handleErrorCallback(ret, extraBundle);
            return null;
        }

        // Only the frame that completes the batch triggers the native merge; its ImageInfo seeds
        // the result info.
        if (isMaxInputCount()) {
            resultImageBuffer = makeMacroRawSr(imageInfo, extraBundle);
        }

        CLog.i(getNodeTag(), "processPicture X");
        return resultImageBuffer;
    }

    /**
     * JPEG input, like HEIC above, skips the native engine and is returned as is.
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer jpegBuffer, @NonNull ExtraBundle extraBundle) {

        return jpegBuffer;
    }

    /**
     * RAW and YUV frames share the same accumulate-then-merge path.
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer rawBuffer, @NonNull ExtraBundle extraBundle) {
        return processPictureInternal(rawBuffer, extraBundle);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer yuvBuffer, @NonNull ExtraBundle extraBundle) {
        return processPictureInternal(yuvBuffer, extraBundle);
    }

    /**
     * Only delegates and logs; none of this node's stored state is reset here.
     */
    @Override
    public void reconfigure(@NonNull Object describeObject) {
        super.reconfigure(describeObject);

        CLog.i(ARC_MACRO_RAW_SR_V1_TAG, "reconfigure - %s", describeObject);

    }

}
