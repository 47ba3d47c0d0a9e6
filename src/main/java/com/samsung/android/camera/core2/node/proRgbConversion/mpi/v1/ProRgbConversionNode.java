/*
 * Runs a native conversion that turns a raw capture into a YUV_420_888 image, and attaches any
 * processed raw frame and DNG extra metadata to the ExtraBundle. processPictureRaw drives the
 * flow: prepareCapture sends per-capture settings and the three sizes to native code, then
 * makeProRgbConversion runs the conversion and wraps its output. Three native callbacks store
 * debug info, a processed raw frame and DNG metadata in fields, which makeProRgbConversion then
 * reads. prepareCapture must run first because it sets the result sizes the wrapping step reads.
 * HEIC, JPEG and YUV inputs are returned unchanged.
 */
package com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.proRgbConversion.ProRgbConversionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.MemoryUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ProRgbConversionNode extends ProRgbConversionNodeBase {

    private static final String MPI_PRO_RGB_CONVERSION_V1_TAG = "V1/ProRgbConversionNode";

    /**
     * Keys into mNativeCallbacks; each ID selects one of the three handlers the constructor
     * registers, and each handler overwrites its own field.
     */
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    private static final int NATIVE_CALLBACK_PROCESSED_RAW_FRAME = 2;
    private static final int NATIVE_CALLBACK_DNG_EXTRA_METADATA = 3;

    /**
     * Values sent by setAppState through NATIVE_COMMAND_SET_APP_STATE: FG only when this process
     * is found at foreground importance, BG otherwise.
     */
    public static final int APP_STATE_FG = 1;
    public static final int APP_STATE_BG = 2;

    /**
     * Values setAeInfo derives from the AE mode and the aeExtraMode result; AE mode OFF always
     * maps to MANUAL.
     */
    private static final int AE_INFO_AUTO = 0;
    private static final int AE_INFO_MANUAL = 1;
    private static final int AE_INFO_ISO_PRIORITY = 2;
    private static final int AE_INFO_SHUTTER_PRIORITY = 3;

    /**
     * Each command pairs a numeric ID with the argument types nativeCall passes and, as its type
     * parameter, the result type; PREPARE_CAPTURE returns an Integer that prepareCapture ignores.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100) {};
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE =
            new NativeNode.Command<Integer>(101, Size[].class, ExtraCaptureInfo.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(102, Rect[].class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ACTIVE_ARRAY =
            new NativeNode.Command<Void>(103, Rect.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE =
            new NativeNode.Command<Void>(104, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE =
            new NativeNode.Command<Void>(105, Integer.class) {};
    /**
     * Takes the input image, the ExtraCaptureInfo from makeExtraCaptureInfo and the input
     * timestamp, and returns the output buffer; a null result is treated as a failed conversion.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_PRO_RGB_CONVERSION =
            new NativeNode.Command<DirectBuffer>(106, DirectBuffer.class, ExtraCaptureInfo.class,
                                                 Long.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_STATE =
            new NativeNode.Command<Void>(107, Long.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL =
            new NativeNode.Command<Void>(108, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_MEMORY_INFO =
            new NativeNode.Command<Void>(109, Long.class, Long.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE =
            new NativeNode.Command<Void>(110, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_AE_INFO =
            new NativeNode.Command<Void>(111, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EV_COMP =
            new NativeNode.Command<Void>(112, Float.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_APP_STATE =
            new NativeNode.Command<Void>(113, Integer.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE =
            new NativeNode.Command<Void>(114, Integer.class) {};

    /**
     * Replaced by reconfigure; feeds the flip check, the active-array lookup, the EV step and the
     * foldable check, and is put into the bundle when it lacks one.
     */
    private CamCapability mCamCapability;

    /**
     * Copy of the last debug info from native code; makeProRgbConversion attaches it to one output
     * and then clears it, so it is never attached to a later image.
     */
    private byte[] mDebugInfo = null;
    /**
     * Both sizes are set by prepareCapture for each capture and are read inside the ImageInfo
     * lambdas of makeProRgbConversion, so prepareCapture has to run first.
     */
    private Size mResultRawSize;
    private Size mResultYuvSize;

    /**
     * Cached by setActiveArraySize; setFaceInfo uses its width and height as the frame for
     * horizontal flipping.
     */
    private Rect mSensorInfoActiveArraySize = null;
    /**
     * True when the capability reports more than one crop region; when false, face rectangles are
     * never flipped.
     */
    private boolean mAvailableFlipMode;
    private final ActivityManager mActivityManager;
    private final String mPackageName;

    /**
     * Holds the buffer exactly as the callback passed it, with no copy; it stays set until a later
     * callback replaces or clears it.
     */
    private DirectBuffer mProcessedRawFrame = null;
    /**
     * Last DNG extra metadata array from native code, stored by reference; makeProRgbConversion
     * attaches it to the bundle whenever it is non-null.
     */
    private byte[] mDngExtraMetadata = null;

    public ProRgbConversionNode(@NonNull ProRgbConversionInitParam param,
                                @NonNull MultiFrameNodeBase.MultiFrameNodeCallback multiFrameNodeCallback) {
        // Registers the three callbacks before reading param. The ActivityManager and package name
        // come from param.context once and are not changed by reconfigure.
        super(NodeId.NODE_MPI_V1_PRO_RGB_CONVERSION, MPI_PRO_RGB_CONVERSION_V1_TAG, true,
              multiFrameNodeCallback);

        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] debugInfo, Void arg1, Void arg2) {
                if (debugInfo != null) {
                    CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG,
                           "ProRgbConversionDebugInfoNativeCallback: debugInfo size=" +
                                   debugInfo.length);
                    // Copies the array so the stored debug info does not share the array passed in
                    // by the callback.
                    mDebugInfo = new byte[debugInfo.length];
                    System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
                } else {
                    CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG,
                           "ProRgbConversionDebugInfoNativeCallback: debugInfo is null.");
                    mDebugInfo = null;
                }
            }
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_PROCESSED_RAW_FRAME, new NativeNode.NativeCallback<DirectBuffer, Void, Void>() {
            @Override
            public void onPostEventFromNative(DirectBuffer directBuffer, Void arg1, Void arg2) {
                if (directBuffer != null) {
                    CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG,
                           "ProRgbConversionProcessedRawFrameNativeCallback: processedRawFrame " +
                                   "size=" + directBuffer.capacity());
                    mProcessedRawFrame = directBuffer;
                } else {
                    CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG,
                           "ProRgbConversionProcessedRawFrameNativeCallback: processedRawFrame " +
                                   "is null.");
                    mProcessedRawFrame = null;
                }
            }
        });

        mNativeCallbacks.put(NATIVE_CALLBACK_DNG_EXTRA_METADATA, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public void onPostEventFromNative(byte[] dngExtraMetadata, Void arg1, Void arg2) {
                if (dngExtraMetadata != null) {
                    CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG,
                           "ProRgbConversionDngExtraMetadataNativeCallback: dngExtraMetadata " +
                                   "size=" + dngExtraMetadata.length);
                    mDngExtraMetadata = dngExtraMetadata;
                } else {
                    CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG,
                           "ProRgbConversionDngExtraMetadataNativeCallback: dngExtraMetadata is " +
                                   "null.");
                    mDngExtraMetadata = null;
                }
            }
        });

        mCamCapability = param.camCapability;
        // For example, a capability with two crop regions enables flipping, while one region or
        // none disables it.
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mActivityManager = (ActivityManager) param.context.getSystemService(
                Context.ACTIVITY_SERVICE);
        mPackageName = param.context.getPackageName();
    }

    /**
     * HEIC input passes through with no native processing.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        return image;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        return image;
    }

    /**
     * Returns null after reporting Integer.MIN_VALUE through handleErrorCallback when the
     * conversion yields nothing. An IllegalArgumentException raised along the way is handled the
     * same way. Other exceptions, such as the NullPointerException from Objects.requireNonNull in
     * the helpers, are not caught here.
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "processPictureRaw E");

        try {
            final ImageInfo inInfo = image.getImageInfo();
            final CaptureMetadata metadata = ConditionChecker.checkNotNull(
                    inInfo.getCaptureMetadata(), "captureMetadata");

            // Must come before makeProRgbConversion: it sends the sizes and settings to native
            // code and sets mResultRawSize and mResultYuvSize.
            prepareCapture(image, extra);

            final ImageBuffer result = makeProRgbConversion(image, extra, metadata);
            if (result == null) {
                CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG,
                       "processPictureRaw X: result is invalid");
                handleErrorCallback(Integer.MIN_VALUE, extra);
                return null;
            }

            CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "processPictureRaw X");
            return result;
        } catch (IllegalArgumentException e) {
            CLog.e(MPI_PRO_RGB_CONVERSION_V1_TAG, "processPictureRaw X: fail - " + e);
            handleErrorCallback(Integer.MIN_VALUE, extra);
            return null;
        }
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer image, @NonNull ExtraBundle extra) {
        return image;
    }

    /**
     * Sends INIT to native code before super.onInitialized receives the pending commands.
     */
    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> pendingCommands) {
        nativeCall(NATIVE_COMMAND_INIT);
        super.onInitialized(pendingCommands);
    }

    @Override
    public void reconfigure(@NonNull Object param) {
        // The cast fails with ClassCastException unless param is a ProRgbConversionInitParam. Only
        // the capability and the flip flag are refreshed, and INIT is sent again after that.
        super.reconfigure(param);

        final ProRgbConversionInitParam initParam = (ProRgbConversionInitParam) param;
        CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "reconfigure - %s", initParam);
        mCamCapability = initParam.camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;

        nativeCall(NATIVE_COMMAND_INIT);
    }

    /**
     * Builds the exposure, colour, crop, orientation, gain, black-level and shading values for the
     * conversion call. This differs from buildExtraCaptureInfo, whose zoom, sensor and stride set
     * is sent with PREPARE_CAPTURE.
     */
    private ExtraCaptureInfo makeExtraCaptureInfo(@NonNull ExtraBundle extra,
                                                  @NonNull CaptureMetadata captureMetadata) {
        final ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(
                MPI_PRO_RGB_CONVERSION_V1_TAG, captureMetadata, extra);

        builder.setCaptureEv();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setDrcRatio();
        builder.setSensitivity();
        builder.setWdrSensitivity();
        builder.setBrightnessValue();
        builder.setExposureTime();
        builder.setWdrExposureTime();
        builder.setExposureCompensation();
        builder.setCropRegion();
        builder.setJpegOrientation();
        builder.setGyroState();
        builder.setCaptureTotalGain();
        builder.setBlackLevel();
        builder.setLensShadingMapInfo();

        return builder.build();
    }

    private ImageBuffer makeProRgbConversion(@NonNull ImageBuffer image, @NonNull ExtraBundle extra,
                                             @NonNull CaptureMetadata metadata) {

        CLog.i(getNodeTag(), "makeProRgbConversion E");

        final ImageInfo inInfo = image.getImageInfo();
        // Runs the conversion; the ExtraCaptureInfo is rebuilt from the same bundle and metadata
        // that prepareCapture used.
        final DirectBuffer outProcessedRawFrame = nativeCall(
                NATIVE_COMMAND_MAKE_PRO_RGB_CONVERSION, image, makeExtraCaptureInfo(extra, metadata),
                inInfo.getTimestamp());

        if (outProcessedRawFrame == null) {
            CLog.e(MPI_PRO_RGB_CONVERSION_V1_TAG,
                   "makeProRgbConversion X: failed to make ProRgbConversion");
            return null;
        }

        // The output info copies the input info but takes mResultYuvSize, a matching stride and
        // format 35.
        final ImageInfo result = ImageInfo.createAfterCopy(inInfo, info -> {
            info.setSize(mResultYuvSize);
            // YUV_420_888
            info.setFormat(35);
            // Clears the field inside the lambda so the debug info from this capture does not
            // carry over to the next output.
            info.setExtraDebugInfoApp4(mDebugInfo);
            mDebugInfo = null;
            info.setStrideInfo(new StrideInfo(mResultYuvSize));
        });

        ImageBuffer outImageBuffer = ImageBuffer.wrap(outProcessedRawFrame, result);

        extra.put(ExtraBundle.COLOR_FILTER_ARRANGEMENT, 3);
        // Derives the processed raw frame info from the YUV result info, overriding size, format
        // and stride with mResultRawSize.
        ImageInfo resultProcessedRawFrameInfo = ImageInfo.createAfterCopy(result, info -> {
            info.setSize(mResultRawSize);
            info.setFormat(41);
            info.setStrideInfo(new StrideInfo(mResultRawSize));
        });
        // Rewinds the buffer so whoever reads it from the bundle starts at the beginning rather
        // than at a leftover position.
        if (mProcessedRawFrame != null) {
            mProcessedRawFrame.rewind();
        }
        // Adds PROCESSED_RAW_FRAME only when a frame is stored; the lambda wraps the field, which
        // here holds the same buffer as its parameter.
        Optional.ofNullable(mProcessedRawFrame).ifPresent(
                processedRawFrame -> extra.put(ExtraBundle.PROCESSED_RAW_FRAME,
                        ImageBuffer.wrap(mProcessedRawFrame, resultProcessedRawFrameInfo)));

        // DNG_EXTRA_METADATA is added only when the callback left a non-null array; otherwise the
        // bundle keeps whatever it held.
        Optional.ofNullable(mDngExtraMetadata)
                .ifPresent(dngExtraMetadata -> extra.put(ExtraBundle.DNG_EXTRA_METADATA,
                        dngExtraMetadata));

        CLog.i(getNodeTag(), "makeProRgbConversion X");
        return outImageBuffer;
    }

    /**
     * Example: RESULT_SIZE absent and CAPTURE_SIZE 4000x3000 give raw and YUV sizes of 4000x3000
     * and sizes {input, 4000x3000, 4000x3000}. If both keys are absent, both sizes become null.
     */
    private void prepareCapture(@NonNull ImageBuffer in, @NonNull ExtraBundle extra) {
        final ImageInfo inInfo = in.getImageInfo();
        final CaptureMetadata metadata = ConditionChecker.checkNotNull(
                inInfo.getCaptureMetadata(), "captureMetadata");

        // Fills COMMON_CAMCAPABILITY only when the caller left it unset, so an existing value is
        // kept.
        if (extra.get(ExtraBundle.COMMON_CAMCAPABILITY) == null) {
            /* CamCapability */
            extra.put(ExtraBundle.COMMON_CAMCAPABILITY, mCamCapability);
        }

        // Every setting command is sent before PREPARE_CAPTURE.
        setCaptureInfo(metadata, extra);

        mResultRawSize = Optional.ofNullable(extra.get(ExtraBundle.RESULT_SIZE))
                                 .orElseGet(() -> extra.get(ExtraBundle.CAPTURE_SIZE));
        mResultYuvSize = mResultRawSize;

        CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "prepareCapture: ResultRawSize = %s ResultYuvSize" +
                " = %s", mResultRawSize, mResultYuvSize);

        final Size[] sizes = {inInfo.getSize(), mResultRawSize, mResultYuvSize};

        nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, sizes,
                   buildExtraCaptureInfo(inInfo, extra));
    }

    /**
     * Stride info is required: Objects.requireNonNull throws NullPointerException when it is
     * missing, which processPictureRaw does not catch.
     */
    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo in,
                                                   @NonNull ExtraBundle extra) {
        final CaptureMetadata metadata = ConditionChecker.checkNotNull(
                in.getCaptureMetadata(), "captureMetadata");
        final StrideInfo strideInfo = Objects.requireNonNull(in.getStrideInfo());

        final ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(
                MPI_PRO_RGB_CONVERSION_V1_TAG, metadata, extra);

        builder.setZoomRatio();
        builder.setCaptureEv();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setRawSensorInfo();
        builder.setStrideInfo(strideInfo);
        builder.setDynamicColorFilterArrangement();

        return builder.build();
    }

    /**
     * The stream type is read only when the capability crops on the sensor; otherwise null is
     * passed, and a null crop rect throws NullPointerException.
     */
    private Rect getActiveArraySize(@NonNull CaptureMetadata metadata) {
        final Integer streamType = mCamCapability.isSensorCrop()
                ? SemCaptureResult.get(metadata, SemCaptureResult.streamType)
                : null;

        return Objects.requireNonNull(mCamCapability.getSensorCropRect(streamType));
    }

    /**
     * Order matters: setActiveArraySize must precede setFaceInfo, which uses the cached rect to
     * flip faces. Some setters send nothing: the foldable check, a missing flip mode, missing
     * faces and the package check can each skip a command.
     */
    private void setCaptureInfo(@NonNull CaptureMetadata metadata, @NonNull ExtraBundle extra) {
        setDynamicShotMode(metadata);
        setDeviceState(metadata);
        setLinearCompressionMode(extra);
        setEvComp(metadata, extra);
        setShootingMode(metadata);
        setFlipMode(metadata);
        setActiveArraySize(metadata);
        setOverHeatLevel(metadata, extra);
        setMemoryInfo();
        setAeInfo(metadata);
        setAppState();
        setFaceInfo(metadata);
    }

    private void setDynamicShotMode(@NonNull CaptureMetadata metadata) {
        // A missing hint is passed to DynamicShotUtils.getDsMode as null, and the result is logged
        // in hex.
        final Integer dsHint = SemCaptureResult.get(metadata, SemCaptureResult.dynamicShotHint);
        final int dsMode = DynamicShotUtils.getDsMode(dsHint);

        CLog.d(MPI_PRO_RGB_CONVERSION_V1_TAG, "setDynamicShotMode: dsMode = 0x%X", dsMode);

        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, dsMode);
    }

    private void setDeviceState(@NonNull CaptureMetadata metadata) {
        // The device state is sent only on foldable-capable devices; a missing result defaults to
        // 0.
        if (mCamCapability.featureCapability.isAvailable(AvailableFeature.FOLDABLE)) {
            final Long deviceState = Optional.ofNullable(
                            SemCaptureResult.get(metadata, SemCaptureResult.deviceState))
                    .orElse(0L);

            CLog.d(MPI_PRO_RGB_CONVERSION_V1_TAG, "setDeviceState: deviceState = 0x%X",
                   deviceState);

            nativeCall(NATIVE_COMMAND_SET_DEVICE_STATE, deviceState);
        }
    }

    private void setLinearCompressionMode(@NonNull ExtraBundle extra) {
        // Defaults to LINEAR_16BIT when the bundle has no mode, and the native side receives the
        // mode's getValue() integer.
        final PrivateMetadata.DngLinearCompressionMode linearCompressionMode = Optional.ofNullable(
                extra.get(ExtraBundle.DNG_LINEAR_COMPRESSION_MODE))
                .orElse(PrivateMetadata.DngLinearCompressionMode.LINEAR_16BIT);

        CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "setLinearCompressionMode: linearCompressionMode = "
               + linearCompressionMode);

        nativeCall(NATIVE_COMMAND_SET_LINEAR_COMPRESSION_MODE, linearCompressionMode.getValue());
    }

    /**
     * Example of the non-ON branch: evCompensationValue 3 with an AE step of 1/3 gives 1.0. With
     * AE ON or the AE mode missing, EV_COMPENSATION from the bundle is used, defaulting to 0. A
     * null step throws NullPointerException.
     */
    private void setEvComp(CaptureMetadata metadata, @NonNull ExtraBundle extra) {
        final Integer aeModel = Optional.ofNullable(
                SemCaptureResult.get(metadata, CaptureResult.CONTROL_AE_MODE))
                .orElse(CaptureResult.CONTROL_AE_MODE_ON);

        final float evComp;
        if (aeModel == CaptureResult.CONTROL_AE_MODE_ON) {
            evComp = Optional.ofNullable(extra.get(ExtraBundle.EV_COMPENSATION)).orElse(0.0f);
        } else {
            final int evCompensation =
                    Optional.ofNullable(
                                    SemCaptureResult.get(metadata, SemCaptureResult.evCompensationValue))
                            .orElse(0);
            final Rational evCompensationStep =
                    mCamCapability.controlCapability.getAeCompensationStep();
            evComp = evCompensation * Objects.requireNonNull(evCompensationStep).floatValue();
        }

        CLog.i(getNodeTag(), "setEvComp: evComp = " + evComp);
        nativeCall(NATIVE_COMMAND_SET_EV_COMP, evComp);
    }

    private void setShootingMode(@NonNull CaptureMetadata metadata) {
        // A missing shooting mode result is sent as 0.
        final Integer shootingMode = Optional.ofNullable(
                SemCaptureResult.get(metadata, SemCaptureResult.shootingMode)).orElse(0);

        CLog.d(MPI_PRO_RGB_CONVERSION_V1_TAG, "setShootingMode: shootingMode = %d", shootingMode);

        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, shootingMode);
    }

    private void setFlipMode(@NonNull CaptureMetadata metadata) {
        final Integer flipMode = SemCaptureResult.get(metadata, SemCaptureResult.flipMode);

        // When flipMode is missing, no command is sent.
        if (flipMode != null) {
            CLog.i(getNodeTag(), "setFlipMode: flipMode = %d", flipMode);
            nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, (int) flipMode);
        } else {
            CLog.i(getNodeTag(), "setFlipMode: failed because flipMode is null");
        }
    }

    private void setActiveArraySize(@NonNull CaptureMetadata metadata) {
        // The rect is cached so setFaceInfo, called later by setCaptureInfo, can use its
        // dimensions.
        mSensorInfoActiveArraySize = getActiveArraySize(metadata);
        CLog.i(getNodeTag(), "setActiveArraySize:" + mSensorInfoActiveArraySize);
        nativeCall(NATIVE_COMMAND_SET_ACTIVE_ARRAY, mSensorInfoActiveArraySize);
    }

    private void setOverHeatLevel(@NonNull CaptureMetadata metadata, @Nullable ExtraBundle extra) {
        // The bundle's OVER_HEAT_LEVEL wins; if the bundle or key is missing, the overHeatHint
        // result is used, then 0. The orElse argument is evaluated first, so the metadata is read
        // in every case.
        final Integer overHeatHint = Optional
                .ofNullable(extra)
                .map(bundle -> bundle.get(ExtraBundle.OVER_HEAT_LEVEL))
                .orElse(Optional
                                .ofNullable(SemCaptureResult.get(metadata, SemCaptureResult.overHeatHint))
                                .orElse(0));

        CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);

        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    private void setMemoryInfo() {
        // Sends available and total memory as two longs, in bytes as ActivityManager.MemoryInfo
        // reports them.
        ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(mActivityManager);

        CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG,
               "setMemoryInfo: memoryInfo = {available %d, total %d}",
               memoryInfo.availMem, memoryInfo.totalMem);

        nativeCall(NATIVE_COMMAND_SET_MEMORY_INFO, memoryInfo.availMem, memoryInfo.totalMem);
    }

    private void setAeInfo(@NonNull CaptureMetadata metadata) {
        // Example: AE mode ON with aeExtraMode 1 gives SHUTTER_PRIORITY (3), and aeExtraMode 2
        // gives ISO_PRIORITY (2). A missing AE mode counts as ON and a missing extra mode as 0,
        // which gives AUTO.
        final int aeMode = Optional.ofNullable(
                SemCaptureResult.get(metadata, CaptureResult.CONTROL_AE_MODE))
                .orElse(CaptureResult.CONTROL_AE_MODE_ON);
        final int adaptivePixelMode = Optional.ofNullable(
                SemCaptureResult.get(metadata, SemCaptureResult.aeExtraMode)).orElse(0);

        int aeInfo = AE_INFO_MANUAL;
        if (aeMode != CaptureResult.CONTROL_AE_MODE_OFF) {
            if (adaptivePixelMode == 2) {
                aeInfo = AE_INFO_ISO_PRIORITY;
            } else if (adaptivePixelMode == 1) {
                aeInfo = AE_INFO_SHUTTER_PRIORITY;
            } else {
                aeInfo = AE_INFO_AUTO;
            }
        }

        CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "setAeInfo: aeInfo=" + aeInfo);
        nativeCall(NATIVE_COMMAND_SET_AE_INFO, aeInfo);
    }

    private void setAppState() {
        // Only one hard-coded package name gets an app-state command; any other package returns
        // without sending anything.
        if (!mPackageName.equals("com.sec.android.app.camera")) {
            CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "setAppState: skip");
            return;
        }
        // Stays BG unless a process at IMPORTANCE_FOREGROUND has exactly this package name; a null
        // process list also leaves it BG.
        int appState = APP_STATE_BG;
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = mActivityManager
                .getRunningAppProcesses();
        if (appProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                if (appProcess.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcess.processName.equals(mPackageName)) {
                        appState = APP_STATE_FG;
                        break;
                    }
                }
            }
        }

        CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "setAppState: appState=" + appState);
        nativeCall(NATIVE_COMMAND_SET_APP_STATE, appState);
    }

    /**
     * Public, but it expects setActiveArraySize to have run when flipping applies, since the flip
     * reads the cached rect. Flipping needs mAvailableFlipMode and a flipMode result of 1. An
     * empty face array sends an empty rect array.
     */
    public void setFaceInfo(@NonNull CaptureMetadata metadata) {
        final Face[] faces = SemCaptureResult.get(
                metadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(MPI_PRO_RGB_CONVERSION_V1_TAG, "setFaceInfo: faces is null");
            return;
        }

        final boolean flipped = mAvailableFlipMode && Objects.equals(
                SemCaptureResult.get(metadata, SemCaptureResult.flipMode), 1);
        final Rect[] faceRects = new Rect[faces.length];
        CLog.i(MPI_PRO_RGB_CONVERSION_V1_TAG, "setFaceInfo: face num = " + faces.length);
        for (int idx = 0; idx < faces.length; idx++) {
            // Works on a fresh Rect rather than the Face's own bounds before any flip conversion
            // is applied.
            faceRects[idx] = new Rect(faces[idx].getBounds());
            if (flipped) {
                CalculationUtils.convertRectToHorizontalFlippedRect(faceRects[idx],
                        new Size(mSensorInfoActiveArraySize.width(),
                                mSensorInfoActiveArraySize.height()));
            }
        }

        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceRects);
    }
}
