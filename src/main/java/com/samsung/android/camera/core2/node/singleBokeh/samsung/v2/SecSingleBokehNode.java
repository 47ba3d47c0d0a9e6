/*
 * Runs a single-camera portrait blur on camera frames through a native library. Preview frames are
 * blurred in place. Capture YUV frames are either handed to the native side for preprocessing, or
 * blurred into a reused result buffer and passed on with flags and, outside lite mode, a
 * re-encoded copy of the source image for the side file. Per-capture beauty, tone, effect and
 * relight values are read from capture metadata before each native capture call. Lifecycle methods
 * send enable flags and an entry mode to the native side. Preview calls and lifecycle changes run
 * under the node monitor, and capture calls run under mPictureLock.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung.v2;

import android.app.ActivityManager;
import android.content.Context;
import android.media.Image;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.NodeTagComposer;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehCaptureParam;
import com.samsung.android.camera.core2.node.singleBokeh.samsung.SecSingleBokehNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FeatureProvider;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.camera.core2.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class SecSingleBokehNode extends SecSingleBokehNodeBase {
    private static final String SEC_SINGLE_BOKEH_V2_TAG = "V2/SecSingleBokehNode";

    /**
     * Read once when the class loads and sent to the native side on every initialization, before
     * the base class initializes.
     */
    public static final String FEATURE_SINGLE_PORTRAIT_DISTORTION_CORRECTION =
            FeatureProvider.getSinglePortraitDistortionCorrectionConfig();

    /**
     * Entry mode values passed to the native side by setEntryMode: 0 on deinitialization when a
     * model was loaded, and 1 or 2 on entry depending on whether the host package matched the
     * package literal.
     */
    private static final int PORTRAIT_ENTRY_MODE_OUT = 0;
    private static final int PORTRAIT_ENTRY_MODE_IN_SAMSUNG_CAMERA = 1;
    private static final int PORTRAIT_ENTRY_MODE_IN_OTHER_CAMERA = 2;

    private final ActivityManager mActivityManager;
    private boolean mEnablePreview;
    private boolean mEnableCapture;
    private boolean mLoadModel;
    private final boolean mSamsungCamera;
    /**
     * Volatile because reconfigure and setMaxInputCount write it under the node monitor or no
     * lock, while processPictureYuv reads it under mPictureLock. When true, frames marked
     * YUV_FOR_PREPROCESSING are diverted to the preprocessing path.
     */
    private volatile boolean mShouldFlowYuvToNextNode;

    public SecSingleBokehNode(@NonNull SingleBokehInitParam initParam, @NonNull SingleBokehNodeCallback nodeCallback) {
        this(SEC_SINGLE_BOKEH_V2_TAG, initParam, nodeCallback);
    }

    public SecSingleBokehNode(@NonNull NodeTagComposer nodeTagComposer,
            @NonNull SingleBokehInitParam initParam, @NonNull SingleBokehNodeCallback nodeCallback) {
        this(nodeTagComposer.compose(SEC_SINGLE_BOKEH_V2_TAG).toString(), initParam, nodeCallback);
    }

    private SecSingleBokehNode(@NonNull String tag, @NonNull SingleBokehInitParam initParam,
            @NonNull SingleBokehNodeCallback nodeCallback) {
        super(NodeId.NODE_SEC_V2_SINGLE_BOKEH, tag, initParam, nodeCallback);
        mActivityManager = (ActivityManager) initParam.context.getSystemService(Context.ACTIVITY_SERVICE);
        mEnablePreview = initParam.enablePreview;
        mEnableCapture = initParam.enableCapture;
        mLoadModel = initParam.loadModel;
        // True only when the host application's package name equals this exact literal. It picks
        // entry mode 1 instead of 2.
        mSamsungCamera = ("com.sec.android.app.camera".equals(initParam.context.getPackageName()));
        mIsLiteMode = initParam.isLiteMode;
    }

    /**
     * Copies four per-capture settings from the metadata into the native parameters. Missing
     * values fall back to 0 or the natural tone. It does nothing when unihal preview support is
     * off, or when the client metadata value is 3.
     */
    private void applyUnihalSingleBokehParameter(@NonNull CaptureMetadata captureMetadata) {
        if (!mIsUnihalSingleBokehPreviewAvailable) {
            CLog.i(getNodeTag(), "applyUnihalSingleBokehParameter: skip, unihal singleBokeh preview is not available");
            return;
        }
        if (Objects.equals(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.cameraClient), 3)) {
            CLog.i(getNodeTag(), "applyUnihalSingleBokehParameter: skip, client cameraX usage");
            return;
        }
        // Set face retouch level.
        Integer value = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.beautyEffectSoftenLevel);
        CLog.i(getNodeTag(), "applyUnihalSingleBokehParameter: SemCaptureResult.beautyEffectSoftenLevel value="
                + value);
        // A missing soften level turns off retouching with level 0.
        setBokehFaceRetouchLevel(Optional.ofNullable(value).orElse(0));

        // Set Selfie tone mode
        value = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.personalPresetIndex);
        CLog.i(getNodeTag(), "applyUnihalSingleBokehParameter: " +
                "SemCaptureResult.personalPresetIndex value=" + value);
        // Only preset index 1 selects the warm tone. Any other index, and a missing value, select
        // natural, so 0 and 2 both give natural.
        setSelfieToneMode(Optional.ofNullable(value)
                .map(presetIndex -> (presetIndex != 1 ?
                        BeautyNodeBase.BeautySelfieToneMode.BEAUTY_SELFIE_TONE_MODE_NATURAL :
                        BeautyNodeBase.BeautySelfieToneMode.BEAUTY_SELFIE_TONE_MODE_WARM).getValue())
                .orElse(BeautyNodeBase.BeautySelfieToneMode.BEAUTY_SELFIE_TONE_MODE_NATURAL.getValue()));

        // Set Background effect.
        int[] value2 = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.bokehSpecialEffectInfo);
        CLog.i(getNodeTag(), "applyUnihalSingleBokehParameter: " +
                "SemCaptureResult.CONTROL_BOKEH_SPECIAL_EFFECT_INFO value=" + StringUtils.deepToString(value2));
        // Needs at least two ints. For example, [4, 7, 9] gives the pair (4, 7), while [4] or null
        // gives (0, 0).
        setSpecialEffectInfo(Optional.ofNullable(value2).filter(value22 -> value22.length >= 2)
                .map(arr -> Pair.create(arr[0], arr[1]))
                .orElse(Pair.create(0, 0)));

        // Set relight level.
        value = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.bokehRelightLevel);
        CLog.i(getNodeTag(), "applyUnihalSingleBokehParameter: " +
                "SemCaptureResult.CONTROL_BOKEH_RELIGHT_LEVEL value=" + value);
        setRelightLevel(Optional.ofNullable(value).orElse(0));
    }

    /**
     * Reuses mResultBuffer when its capacity already equals the size the format needs for the
     * output dimensions and stride. Otherwise the old buffer is released and a new one allocated.
     * The image info is then overwritten with the output size and stride, and the position
     * rewound, so the native call writes from the start. If the size or stride is null, the cached
     * buffer is released and null is returned.
     */
    @Nullable
    private ImageBuffer prepareResultBuffer(@NonNull ImageInfo sourceImageInfo,
            @Nullable Size outputPictureSize, @Nullable StrideInfo outputStrideInfo) {
        if (outputPictureSize == null || outputStrideInfo == null) {
            CLog.e(getNodeTag(), "prepareResultBuffer: outputPictureSize %s or outputStrideInfo %s is null",
                    outputPictureSize, outputStrideInfo);
            if (mResultBuffer != null) {
                mResultBuffer.release();
                mResultBuffer = null;
            }
            return null;
        }
        int imageSize = sourceImageInfo.getFormat().getBufferSize(outputPictureSize, outputStrideInfo);
        if (mResultBuffer == null || mResultBuffer.capacity() != imageSize) {
            CLog.i(getNodeTag(), "prepareResultBuffer: allocate resultBuffer " + imageSize);
            Optional.ofNullable(mResultBuffer).ifPresent(ImageBuffer::release);
            mResultBuffer = ImageBuffer.allocate(imageSize, sourceImageInfo);
        } else {
            mResultBuffer.setImageInfo(sourceImageInfo);
        }
        mResultBuffer.getImageInfo().setSize(outputPictureSize);
        mResultBuffer.getImageInfo().setStrideInfo(outputStrideInfo);
        mResultBuffer.rewind();
        return mResultBuffer;
    }

    /**
     * Capture path for one YUV frame. It applies the metadata settings, pending state and light
     * map first so the native capture call sees them. It then chooses between the original buffer,
     * the result buffer, or null (on abort or exception), and clears the side-file params on every
     * failure result.
     */
    @Nullable
    private ImageBuffer processYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        try {
            final ImageInfo sourceImageInfo = Objects.requireNonNull(imageBuffer.getImageInfo(), "imageInfo");
            final CaptureMetadata captureMetadata = Objects.requireNonNull(sourceImageInfo.getCaptureMetadata(),
                    "captureMetadata");
            applyUnihalSingleBokehParameter(captureMetadata);

            SingleBokehCaptureParam captureParam = new SingleBokehCaptureParam.Builder(mActivityManager,
                    mCamCapability, mPreviewSize, sourceImageInfo, extraBundle).build();
            // Pending info and the light map are pushed as separate native commands. They must
            // precede NATIVE_COMMAND_PROCESS_BOKEH_FOR_CAPTURE to apply to this frame.
            setPendingInfo(captureMetadata);
            setLightMap(extraBundle);
            int result = nativeCall(NATIVE_COMMAND_PROCESS_BOKEH_FOR_CAPTURE, imageBuffer,
                    prepareResultBuffer(sourceImageInfo, captureParam.getOutputPictureSize(),
                            captureParam.getOutputStrideInfo()), captureParam);

            // If no bokeh effect is applied, send the source buffer when the picture size is unchanged.
            if (result != 0) {
                CLog.e(getNodeTag(), "processYUV: bokeh effect is not applied.");
                mSefNodeParamMap.clear();
                // 61440 is handled as a native abort: the callback is told and nothing is
                // forwarded.
                if (result == 61440) {
                    CLog.e(getNodeTag(), "processYUV: process SingleBokeh - aborted");
                    mNodeCallback.onAborted(extraBundle);
                    return null;
                }
                if (Objects.equals(captureParam.getInputPictureSize(), captureParam.getOutputPictureSize())) {
                    return sendOriginBuffer(imageBuffer, extraBundle);
                } else {
                    // The output size differs from the input here, so the source buffer cannot
                    // stand in. The result buffer is sent without side-file parameters.
                    return sendResultBuffer(extraBundle, false);
                }
            }
            if (!mIsLiteMode) {
                // Lite mode skips the encoded source copy. The result is then sent with
                // checkSefParam false, so it does not wait for side-file entries.
                saveSourceImageToSefParam(imageBuffer, extraBundle);
            }
            return sendResultBuffer(extraBundle, !mIsLiteMode);
        } catch (InvalidOperationException e) {
            CLog.e(getNodeTag(), "processYUV: fail - " + e);
            mNodeCallback.onError(3, extraBundle);
            return null;
        }
    }

    /**
     * Passes a frame to the native side for preprocessing without producing an output. Native
     * failures other than the abort code, and exceptions, are only logged, so the capture
     * continues.
     */
    private void processYuvBufferForPreprocessing(@NonNull ImageBuffer imageBuffer,
                                                  @NonNull ExtraBundle extraBundle) {
        try {
            final ImageInfo sourceImageInfo = imageBuffer.getImageInfo();
            final CaptureMetadata captureMetadata = Objects.requireNonNull(sourceImageInfo.getCaptureMetadata(),
                    "captureMetadata");
            applyUnihalSingleBokehParameter(captureMetadata);
            setPendingInfo(captureMetadata);

            SingleBokehCaptureParam captureParam
                    = new SingleBokehCaptureParam.Builder(mActivityManager, mCamCapability,
                    mPreviewSize, sourceImageInfo, extraBundle).build();
            CLog.i(getNodeTag(), "processYuvBufferForPreprocessing pictureSize "
                    + sourceImageInfo.getSize());
            int result = nativeCall(NATIVE_COMMAND_SET_YUV_BUFFER_FOR_PREPROCESSING,
                    new BufferInfo(imageBuffer, sourceImageInfo), captureParam);

            if (result == 61440) {
                CLog.e(getNodeTag(), "processYuvBufferForPreprocessing: aborted");
                handleErrorCallback(result, extraBundle);
            } else if (result != 0) {
                CLog.w(getNodeTag(), "processYuvBufferForPreprocessing: skip preprocessing, result = 0x%X",
                        result);
            }
        } catch (InvalidOperationException e) {
            CLog.w(getNodeTag(), "processYuvBufferForPreprocessing: skip preprocessing - " + e);
        }
    }

    /**
     * Forwards the caller's buffer unchanged. It attaches pending debug info and clears it
     * afterwards, so the next capture does not reuse it, and marks the bundle so later nodes skip
     * bokeh processing.
     */
    @NonNull
    private ImageBuffer sendOriginBuffer(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "sendOriginBuffer: %s", imageBuffer);
        mSefNodeParamMap.clear();
        imageBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
        extraBundle.put(ExtraBundle.NEED_BOKEH_PROCESSING, false);
        extraBundle.put(ExtraBundle.BOKEH_RELIGHT_SUPPORTED, mIsBokehRelightSupport);
        return imageBuffer;
    }

    /**
     * Wraps mResultBuffer in a new ImageBuffer for the next node. With checkSefParam, it returns
     * null unless at least three side-file entries were gathered, and copies them into the
     * bundle's map only when the capture state is 0 or 1000. The finally block clears the
     * collected entries and debug info on every path, including the early returns.
     */
    @Nullable
    private ImageBuffer sendResultBuffer(@NonNull ExtraBundle extraBundle, boolean checkSefParam) {
        CLog.i(getNodeTag(), "sendResultBuffer: %s, sef param size %s, checkSefParam %b",
                mResultBuffer, mSefNodeParamMap.size(), checkSefParam);
        try {
            if (mResultBuffer == null) {
                return null;
            } else if (checkSefParam) {
                if (mSefNodeParamMap.size() < 3) {
                    return null;
                }
                Map sefNodeParamMap = (Map) extraBundle.getOrCreate(ExtraBundle.SEF_NODE_PARAM_MAP,
                        HashMap::new);
                if (mCaptureBokehState == 0 || mCaptureBokehState == 1000) {
                    sefNodeParamMap.putAll(mSefNodeParamMap);
                }
            }
            extraBundle.put(ExtraBundle.NEED_BOKEH_PROCESSING, false);
            extraBundle.put(ExtraBundle.BOKEH_RELIGHT_SUPPORTED, mIsBokehRelightSupport);
            // Sets bit value 8 in the processed options and keeps existing bits. For example, an
            // existing value of 1 becomes 9, and an absent value becomes 8.
            extraBundle.put(ExtraBundle.PROCESSED_OPTION, Optional.ofNullable((Integer)
                    extraBundle.get(ExtraBundle.PROCESSED_OPTION)).orElse(0) | 8);
            CLog.i(getNodeTag(), "sendResultBuffer - INFO_PROCESSED_OPTION : PROCESSED_OPTION_BOKEH");
            ImageBuffer resultBuffer = ImageBuffer.createFrom(mResultBuffer);
            resultBuffer.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
            return resultBuffer;
        } finally {
            mSefNodeParamMap.clear();
            mDebugInfo = null;
        }
    }

    /**
     * Sends the entry mode and lens facing to the native side and logs how long the call took in
     * milliseconds.
     */
    private void setEntryMode(int enabled, int lensFacing) {
        CLog.i(getNodeTag(), "setEntryMode E: mode %d, lensFacing %d", enabled, lensFacing);
        final long start = SystemClock.elapsedRealtime();
        nativeCall(NATIVE_COMMAND_SET_ENTRY_MODE, enabled, lensFacing);
        CLog.i(getNodeTag(), "setEntryMode X: %dms", (SystemClock.elapsedRealtime() - start));
    }

    /**
     * Requires both the light map buffer and its info. They are removed from the bundle after the
     * native call, so a bundle passed through again does not resend them.
     */
    private void setLightMap(@NonNull ExtraBundle extraBundle) {
        DirectBuffer lightMapBuffer = (DirectBuffer) extraBundle.get(ExtraBundle.LIGHT_MAP_BUFFER);
        LightMapInfo lightMapInfo = (LightMapInfo) extraBundle.get(ExtraBundle.LIGHT_MAP_INFO);
        if (lightMapBuffer == null || lightMapInfo == null) {
            CLog.i(getNodeTag(), "setLightMapInfo : lightMapinfo is null");
            return;
        }
        CLog.i(getNodeTag(), "setLightMapInfo : " + lightMapInfo);
        nativeCall(NATIVE_COMMAND_SET_LIGHT_MAP_INFO, lightMapBuffer, lightMapInfo);

        extraBundle.remove(ExtraBundle.LIGHT_MAP_BUFFER);
        extraBundle.remove(ExtraBundle.LIGHT_MAP_INFO);
    }

    /**
     * Missing hint or extra-info values count as 0. The mode derived from the hint and the extra
     * info decide the pending flag sent to the native side.
     */
    private void setPendingInfo(CaptureMetadata captureMetadata) {
        Integer dsHintMode = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotHint);
        int dsMode = DynamicShotUtils.getDsMode(Optional.ofNullable(dsHintMode).orElse(0));

        Integer dsExtraInfo = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotExtraInfo);
        dsExtraInfo = Optional.ofNullable(dsExtraInfo).orElse(0);

        boolean isPending = DynamicShotUtils.isPendingRequest(dsMode, dsExtraInfo);
        CLog.i(SEC_SINGLE_BOKEH_V2_TAG,
                "isPending = %b, dsMode = 0x%x, dsExtraInfo = 0x%x", isPending, dsMode, dsExtraInfo);
        nativeCall(NATIVE_COMMAND_SET_PENDING_INFO, isPending);
    }

    @Override
    public void abortProcess() {
        nativeCall2(NATIVE_COMMAND_ABORT);
    }

    /**
     * Sends the buffer through the picture output port and expects a different, encoded buffer
     * back. Null, or getting the same buffer back, means nothing was encoded and returns null.
     * Otherwise the bytes are copied into an array and the encoded buffer is released even if the
     * copy throws.
     */
    @Nullable
    public byte[] convertImageToEncodedData(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        ImageBuffer encodedImageBuffer =
                (ImageBuffer) set(OUTPUTPORT_PICTURE, buffer, extraBundle);
        if (encodedImageBuffer == null) {
            CLog.w(getNodeTag(), "convertImageToEncodedData is failed - encodedImageBuffer is null");
            return null;
        } else if (encodedImageBuffer == buffer) {
            CLog.w(getNodeTag(), "convertImageToEncodedData is failed - source image is bypassed without encoding");
            return null;
        }
        try {
            byte[] encodedByteData = new byte[encodedImageBuffer.capacity()];
            encodedImageBuffer.get(encodedByteData);
            return encodedByteData;
        } finally {
            encodedImageBuffer.release();
        }
    }

    /**
     * The exit entry mode is sent before the base deinitialization, and only when a model was
     * loaded.
     */
    @Override
    public synchronized void onDeinitialized() {
        if (mLoadModel) {
            setEntryMode(PORTRAIT_ENTRY_MODE_OUT, mLensFacing);
        }
        super.onDeinitialized();
    }

    @Override
    public synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> commandMap) {
        tryNativeCall(NATIVE_COMMAND_INIT_ENABLE, mEnablePreview, mEnableCapture, mIsLiteMode);

        if (mLoadModel) {
            if (mSamsungCamera) {
                setEntryMode(PORTRAIT_ENTRY_MODE_IN_SAMSUNG_CAMERA, mLensFacing);
            } else {
                setEntryMode(PORTRAIT_ENTRY_MODE_IN_OTHER_CAMERA, mLensFacing);
            }
        }

        tryNativeCall(NATIVE_COMMAND_SET_BOKEH_SELFIE_CORRECTION_FEATURE,
                FEATURE_SINGLE_PORTRAIT_DISTORTION_CORRECTION);
        CLog.i(getNodeTag(), "onInitialized: FEATURE_SINGLE_PORTRAIT_DISTORTION_CORRECTION - [" +
                FEATURE_SINGLE_PORTRAIT_DISTORTION_CORRECTION + "]");

        super.onInitialized(commandMap);
    }

    /**
     * Acts only on the first picture of a capture. The flag is set only when not in lite mode and
     * both preprocessing extras are true; the main input count then rises by one for the extra
     * frame. setMaxInputCount resets both, so it must run before this method.
     */
    @Override
    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        if (isFirstProcessPicture()) {
            boolean preprocessingYuv = (boolean) extraBundle.getOrDefault(ExtraBundle.YUV_PREPROCESSING_ENABLED, false);
            mShouldFlowYuvToNextNode = !mIsLiteMode && preprocessingYuv &&
                    (boolean) extraBundle.getOrDefault(ExtraBundle.YUV_FOR_PREPROCESSING, false);
            CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture: mShouldFlowYuvToNextNode = "
                    + mShouldFlowYuvToNextNode);
            if (mShouldFlowYuvToNextNode) {
                mMaxMainInputCount++;
                CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture: increase main input count for depth YUV input");
            }
        }
    }

    /**
     * JPEG, HEIC and RAW inputs pass through unchanged; only YUV captures are blurred.
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        return buffer;
    }

    /**
     * Preprocessing frames return null, so nothing is forwarded for them. onCompleted fires only
     * when the capture path returns a buffer, not on abort or error.
     */
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPictureYuv E");
        ImageBuffer outputImageBuffer = null;
        synchronized (mPictureLock) {
            if (mShouldFlowYuvToNextNode && (boolean) extraBundle.getOrDefault(ExtraBundle.YUV_FOR_PREPROCESSING, false)) {
                processYuvBufferForPreprocessing(buffer, extraBundle);
            } else {
                outputImageBuffer = processYuv(buffer, extraBundle);
                if (outputImageBuffer != null) {
                    mNodeCallback.onCompleted();
                }
            }
            CLog.i(getNodeTag(), "processPictureYuv X");
            return outputImageBuffer;
        }
    }

    /**
     * Blurs the preview frame in place through its native context and stride, and returns the same
     * Image. It returns null if the native call throws. The node monitor serializes this with
     * initialization, deinitialization and reconfiguration.
     */
    @Override
    public Image processPreview(@NonNull Image image, @NonNull ExtraBundle extraBundle) {
        synchronized (this) {
            try {
                long addr = NativeUtils.getNativeContext(image);
                StrideInfo strideInfo = new StrideInfo(image);
                nativeCall(NATIVE_COMMAND_PROCESS_BOKEH, addr, strideInfo);
                return image;
            } catch (InvalidOperationException e) {
                CLog.e(getNodeTag(), "processPreview fail - " + e);
            }
            return null;
        }
    }

    /**
     * Compares the new params against the stored fields, so the field assignments must stay after
     * both checks. The enable flags are resent only when initialized and one of the three flags
     * changed. The entry mode is resent when model loading turns on or lite mode changes. The flow
     * flag is cleared, so the next first picture recomputes it.
     */
    @Override
    public synchronized void reconfigure(@NonNull SingleBokehInitParam initParam) {
        if (isInitialized() && (mEnablePreview != initParam.enablePreview ||
                mEnableCapture != initParam.enableCapture || mIsLiteMode != initParam.isLiteMode)) {
            nativeCall(NATIVE_COMMAND_INIT_ENABLE, initParam.enablePreview, initParam.enableCapture, initParam.isLiteMode);
        }
        super.reconfigure(initParam);
        if (isInitialized() && ((!mLoadModel && initParam.loadModel) || mIsLiteMode != initParam.isLiteMode)) {
            if (mSamsungCamera) {
                setEntryMode(PORTRAIT_ENTRY_MODE_IN_SAMSUNG_CAMERA, mLensFacing);
            } else {
                setEntryMode(PORTRAIT_ENTRY_MODE_IN_OTHER_CAMERA, mLensFacing);
            }
        }
        mEnablePreview = initParam.enablePreview;
        mEnableCapture = initParam.enableCapture;
        mLoadModel = initParam.loadModel;
        mIsLiteMode = initParam.isLiteMode;
        mShouldFlowYuvToNextNode = false;
    }

    /**
     * Encodes the source frame as the side-file image type and copies the caller's
     * NEED_BOKEH_PROCESSING value into a new bundle. The bytes are stored under the single-bokeh
     * input key only when encoding succeeded; sendResultBuffer counts this entry.
     */
    public void saveSourceImageToSefParam(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "saveSourceImageToSefParam");
        Optional.ofNullable(convertImageToEncodedData(buffer, ExtraBundle.obtain(
                ExtraBundle.SAVE_DATA_TYPE, ExtraBundle.SaveDataType.BOKEH_SEF_JPEG,
                ExtraBundle.NEED_BOKEH_PROCESSING,
                extraBundle.getOrDefault(ExtraBundle.NEED_BOKEH_PROCESSING, false))))
                .ifPresent(encodedData -> mSefNodeParamMap.put(
                        SefNode.SefNodeParam.SINGLE_BOKEH_INPUT_IMAGE, encodedData));
    }

    /**
     * Ignores its arguments: the node always expects one main input and no sub input, and any flow
     * decision from an earlier capture is dropped.
     */
    @Override
    public void setMaxInputCount(int maxSubInput, int maxThumbInput, int maxOtherInput) {
        mMaxMainInputCount = 1;
        mMaxSubInputCount = 0;
        mShouldFlowYuvToNextNode = false;
    }
}
