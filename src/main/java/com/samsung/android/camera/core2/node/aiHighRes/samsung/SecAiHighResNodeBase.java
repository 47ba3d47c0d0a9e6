/*
 * Drives a native AI high-resolution engine by turning capture metadata, extra-bundle options and
 * camera capability data into numbered native commands. initProcessPicture builds the shared
 * ExtraCaptureInfo, which setCaptureInfo then sends along with the input and result sizes, so
 * initProcessPicture must run first. Each setter gathers a value, applies a default or returns
 * early when it is missing, and sends one native command. makeAiHighRes then fetches the result
 * and wraps it with image info rewritten from the stored result size, output format and debug
 * info. Debug info arrives through native callback 1 and is attached to one result only.
 */
package com.samsung.android.camera.core2.node.aiHighRes.samsung;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.JpegUtils.JpegCamCapability;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.ResultBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.ShootingMode;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

@RequiredCaptureMetadata(dependentClasses = {JpegUtils.class}, keys = {CaptureMetadataKey.COLOR_CORRECTION_GAINS, CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM, CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE, CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID, CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE, CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT, CaptureMetadataKey.CONTROL_NOISE_INDEX, CaptureMetadataKey.CONTROL_OVER_HEAT_HINT, CaptureMetadataKey.CONTROL_POST_RAW_SENSITIVITY_BOOST, CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID, CaptureMetadataKey.CONTROL_SHOOTING_MODE, CaptureMetadataKey.CONTROL_ZOOM_RATIO, CaptureMetadataKey.JPEG_ORIENTATION, CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION, CaptureMetadataKey.SCALER_CROP_REGION, CaptureMetadataKey.SCALER_FLIP_MODE, CaptureMetadataKey.SCALER_RAW_SENSOR_INFO, CaptureMetadataKey.SCALER_ZOOM_RATIO, CaptureMetadataKey.SENSOR_CAPTURE_EV, CaptureMetadataKey.SENSOR_CAPTURE_TOTAL_GAIN, CaptureMetadataKey.SENSOR_DRC_RATIO, CaptureMetadataKey.SENSOR_DYNAMIC_BLACK_LEVEL, CaptureMetadataKey.SENSOR_EXPOSURE_TIME, CaptureMetadataKey.SENSOR_GYRO_STATE, CaptureMetadataKey.SENSOR_MULTI_FRAME_EV, CaptureMetadataKey.SENSOR_STREAM_TYPE, CaptureMetadataKey.SENSOR_WDR_EXPOSURE_TIME, CaptureMetadataKey.SENSOR_WDR_SENSITIVITY, CaptureMetadataKey.STATISTICS_FACES, CaptureMetadataKey.STATISTICS_LENS_SHADING_CORRECTION_MAP, CaptureMetadataKey.STATISTICS_LENS_SHADING_MAP_MODE})
public abstract class SecAiHighResNodeBase extends AiHighResNodeBase {
    // The constructor registers the debug-info handler under the literal key 1, which has the same
    // value as this constant.
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    // A callback id kept for subclasses, since no handler for it is registered in this class.
    protected static final int NATIVE_CALLBACK_OUTPUT_TYPE_INFO = 2;
    // Each command pairs a native id with the argument types it takes, in order, and the generic
    // type is what nativeCall returns. This one takes the input and result sizes plus the capture
    // info, and yields an Integer that setCaptureInfo hands back to its caller.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new NativeNode.Command<Integer>(101, Size[].class, ExtraCaptureInfo.class) {
    };
    // This command is protected so that subclasses can send input frames with their capture info;
    // nothing in this class sends it.
    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<Integer>(102, DirectBuffer.class, ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<Void>(103, Rect[].class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE = new NativeNode.Command<Void>(104, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ACTIVE_ARRAY = new NativeNode.Command<Void>(105, Rect.class) {
    };
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_LOAD_DUMMY_MODEL = new NativeNode.Command<Boolean>(106) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE = new NativeNode.Command<Void>(107, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE = new NativeNode.Command<Void>(108, Integer.class) {
    };
    // Takes no arguments and yields a ResultBuffer, whose buffer and error code makeAiHighRes both
    // check.
    private static final NativeNode.Command<ResultBuffer> NATIVE_COMMAND_MAKE_AI_HIGH_RES = new NativeNode.Command<ResultBuffer>(109) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL = new NativeNode.Command<Void>(110, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_RESULT_IMAGE_FORMAT = new NativeNode.Command<Void>(111, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_JPEG_METADATA = new NativeNode.Command<Void>(112, JpegUtils.JpegMetadata.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_GLOBAL_TONE_MAP = new NativeNode.Command<Void>(115, double[].class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_MAX_COUNT = new NativeNode.Command<Void>(117, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_BACKGROUND_RESTRICTED = new NativeNode.Command<Void>(118, Boolean.class) {
    };
    // True only when the capability lists more than one crop region, and only then does
    // setFaceInfo look at the flip mode metadata. It is set in the constructor and again in
    // reconfigure.
    private boolean mAvailableFlipMode;
    protected CamCapability mCamCapability;
    // Holds the last debug info copied from native callback 1. updateResultImageInfo attaches it
    // to one result and then clears it.
    protected byte[] mDebugInfo = null;
    // Rebuilt by initProcessPicture for each picture and sent by setCaptureInfo. It is null until
    // initProcessPicture has run.
    protected ExtraCaptureInfo mAiHighResExtraCaptureInfo;
    // The format stamped on result image info. It is never reassigned in this class, so it stays
    // YUV_420_888 unless a subclass changes it.
    protected SemImageFormat mOutputImageFormat = SemImageFormat.YUV_420_888;
    // Set by setCaptureInfo and read by updateResultImageInfo, so setCaptureInfo must run before
    // makeAiHighRes.
    protected Size mResultCaptureSize;

    // Always passes true as the base flag, registers the debug-info handler and caches the
    // capability. The init param must carry a non-null capability, because getCropRegions is
    // called on it directly.
    public SecAiHighResNodeBase(@NonNull NodeId nodeId, @NonNull String str, @NonNull MultiFrameNodeBase.MultiFrameInitParam multiFrameInitParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback multiFrameNodeCallback) {
        super(nodeId, str, true, multiFrameNodeCallback);
        // Keeps a copy of the debug info delivered by the native side
        this.mNativeCallbacks.put(1, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public final void onPostEventFromNative(byte[] debugInfo, Void obj2, Void obj3) {
                // A null payload clears any earlier debug info, so stale data is not attached to
                // the next result.
                if (debugInfo != null) {
                    MakerUtils2.appendAndLog(new StringBuilder("NativeCallback DebugInfo size = "), debugInfo.length, getNodeTag());
                    mDebugInfo = new byte[debugInfo.length];
                    System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
                    return;
                }
                CLog.i(getNodeTag(), "NativeCallback DebugInfo is null.");
                mDebugInfo = null;
            }
        });
        CamCapability camCapability = multiFrameInitParam.camCapability;
        this.mCamCapability = camCapability;
        // For example, a capability with two crop regions turns on flip handling in setFaceInfo,
        // while one or zero regions turns it off.
        this.mAvailableFlipMode = camCapability.getCropRegions().length > 1;
    }

    // Metadata and stride info are both required, and requireNonNull throws NullPointerException
    // before any builder work if either is missing. Only the stride info is passed in explicitly;
    // the no-argument setters take nothing from this method, so their values come from the
    // metadata and bundle given to the builder.
    public ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata);
        StrideInfo strideInfo = imageInfo.getStrideInfo();
        Objects.requireNonNull(strideInfo);
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extraBundle);
        builder.setZoomRatio();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setColorFilterArrangement();
        builder.setRawSensorInfo();
        builder.setStrideInfo(strideInfo);
        builder.setCaptureEv();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setColorTemperature();
        builder.setDrcRatio();
        builder.setWdrSensitivity();
        builder.setBrightnessValue();
        builder.setExposureTime();
        builder.setWdrExposureTime();
        builder.setMultiFrameEv();
        builder.setCropRegion();
        builder.setJpegOrientation();
        builder.setGyroState();
        builder.setNoiseIndex();
        builder.setCaptureTotalGain();
        builder.setBlackLevel();
        builder.setLensShadingMapInfo();
        builder.setPostRawSensitivityBoost();
        builder.setSpecialSceneAe();
        return builder.build();
    }

    // The capture info is rebuilt for every picture, but the max count goes to native only when
    // isFirstProcessPicture reports the first picture.
    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        this.mAiHighResExtraCaptureInfo = buildExtraCaptureInfo(imageInfo, extraBundle);
        if (isFirstProcessPicture()) {
            setMaxCount();
        }
        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    @Override // com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase
    public void loadDummyModel() {
        // The Boolean returned by the native call is discarded.
        nativeCall(NATIVE_COMMAND_LOAD_DUMMY_MODEL, new Object[0]);
    }

    // Returns null after reporting through handleErrorCallback when native gives no buffer or a
    // non-zero error code. A buffer that comes with an error is therefore also rejected, and a
    // null buffer with error code 0 reports code 0. On success, the result info comes from
    // ImageInfo.createAfterCopy with updateResultImageInfo applied.
    public ImageBuffer makeAiHighRes(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "makeAiHighRes E");
        ResultBuffer nativeCall = nativeCall(NATIVE_COMMAND_MAKE_AI_HIGH_RES, new Object[0]);
        if (nativeCall.buffer() == null || nativeCall.errorCode() != 0) {
            CLog.e(getNodeTag(), "makeAiHighRes X: failed to make ai high res");
            handleErrorCallback(nativeCall.errorCode(), extraBundle);
            return null;
        }
        ImageInfo createAfterCopy = ImageInfo.createAfterCopy(imageInfo, this::updateResultImageInfo);
        CLog.i(getNodeTag(), "makeAiHighRes X");
        return ImageBuffer.wrap(nativeCall.buffer(), createAfterCopy);
    }

    // Applies the result size, format and pending debug info to the copied image info
    private void updateResultImageInfo(ImageInfo imageInfo) {
        // The stride is derived from the result size alone, not from the input image's stride.
        imageInfo.setStrideInfo(new StrideInfo(this.mResultCaptureSize));
        imageInfo.setSize(this.mResultCaptureSize);
        imageInfo.setFormat(this.mOutputImageFormat);
        imageInfo.setExtraDebugInfoApp4(this.mDebugInfo);
        // Because the field is cleared here, a second result made before another native callback
        // gets null debug info.
        this.mDebugInfo = null;
    }

    @Override // com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // Each format handler keeps the pass-through behaviour; this class does its work through
        // makeAiHighRes and the setters instead.
        return imageBuffer;
    }

    @Override // com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override // com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override // com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // Calls the parent before casting, so an object that is not a MultiFrameInitParam throws
    // ClassCastException after super has already run. It then refreshes the capability and flip
    // availability the same way the constructor does.
    @Override
    public void reconfigure(@NonNull Object obj) {
        super.reconfigure(obj);
        MultiFrameNodeBase.MultiFrameInitParam multiFrameInitParam = (MultiFrameNodeBase.MultiFrameInitParam) obj;
        CLog.i(getNodeTag(), "reconfigure - %s", multiFrameInitParam);
        this.mCamCapability = multiFrameInitParam.camCapability;
        this.mAvailableFlipMode = multiFrameInitParam.camCapability.getCropRegions().length > 1;
    }

    // Only capabilities reporting isSensorCrop pass the stream type to getSensorCropRect, and the
    // others pass null. A null crop rect throws NullPointerException before the native call.
    public void setActiveArray(@NonNull CaptureMetadata captureMetadata) {
        Integer num;
        if (this.mCamCapability.isSensorCrop().booleanValue()) {
            num = (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.streamType);
        } else {
            num = null;
        }
        Rect sensorCropRect = this.mCamCapability.getSensorCropRect(num);
        Objects.requireNonNull(sensorCropRect);
        CLog.i(getNodeTag(), "setActiveArray: activeArray = %s", sensorCropRect);
        nativeCall(NATIVE_COMMAND_SET_ACTIVE_ARRAY, sensorCropRect);
    }

    // A missing IS_BACKGROUND_RESTRICTED entry is treated as false.
    public void setBackgroundRestricted(@NonNull ExtraBundle extraBundle) {
        boolean booleanValue = ((Boolean) extraBundle.getOrDefault(ExtraBundle.IS_BACKGROUND_RESTRICTED, Boolean.FALSE)).booleanValue();
        PLog.i(getNodeTag(), "setBackgroundRestricted: isBackgroundRestricted = " + booleanValue);
        nativeCall(NATIVE_COMMAND_SET_BACKGROUND_RESTRICTED, Boolean.valueOf(booleanValue));
    }

    // For example, with no RESULT_CAPTURE_SIZE in the bundle and a 4000x3000 input, both sizes
    // sent are 4000x3000. With a bundle size of 8000x6000, the pair sent is 4000x3000 then
    // 8000x6000. The stored capture info is sent too, so initProcessPicture must already have run
    // for this picture.
    public int setCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        this.mResultCaptureSize = (Size) Optional.ofNullable((Size) extraBundle.get(ExtraBundle.RESULT_CAPTURE_SIZE)).orElse(imageInfo.getSize());
        CLog.i(getNodeTag(), "setCaptureInfo: ResultCaptureSize = " + this.mResultCaptureSize);
        return nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, new Size[]{imageInfo.getSize(), this.mResultCaptureSize}, this.mAiHighResExtraCaptureInfo).intValue();
    }

    // Missing face metadata skips the native call, while an empty face array still sends an empty
    // rectangle array.
    public void setFaceInfo(@NonNull CaptureMetadata captureMetadata) {
        Integer num;
        Face[] faceArr = (Face[]) SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faceArr == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }
        MakerUtils2.appendAndLog(new StringBuilder("setFaceInfo:  face num = "), faceArr.length, getNodeTag());
        if (this.mCamCapability.isSensorCrop().booleanValue()) {
            num = (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.streamType);
        } else {
            num = null;
        }
        Rect sensorCropRect = this.mCamCapability.getSensorCropRect(num);
        Objects.requireNonNull(sensorCropRect);
        // The crop rect's size is the frame within which face rectangles are mirrored.
        Size size = SizeUtils.getSize(sensorCropRect);
        boolean z = false;
        if (this.mAvailableFlipMode) {
            Object metadataValue = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode);
            // Faces are flipped only when flip mode is available and the metadata value equals 1;
            // a null or any other value leaves them as reported.
            if (Objects.equals(metadataValue, 1)) {
                z = true;
            }
        }
        Rect[] rectArr = new Rect[faceArr.length];
        for (int i = 0; i < rectArr.length; i++) {
            // Each bound is copied into a new Rect, so flipping changes only the copy.
            rectArr[i] = new Rect(faceArr[i].getBounds());
            if (z) {
                CalculationUtils.convertRectToHorizontalFlippedRect(rectArr[i], size);
            }
        }
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, rectArr);
    }

    // Sends the flip mode whether or not mAvailableFlipMode is set; only a null value skips the
    // call.
    public void setFlipMode(@NonNull CaptureMetadata captureMetadata) {
        Integer num = (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode);
        if (num != null) {
            CLog.i(getNodeTag(), "setFlipMode");
            nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, num);
            return;
        }
        CLog.w(getNodeTag(), "setFlipMode failed because flipMode is null");
    }

    // Sends the array as it is, of any length, and a null tone map skips the call.
    public void setGlobalToneMap(@NonNull CaptureMetadata captureMetadata) {
        double[] dArr = (double[]) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.globalToneMap);
        if (dArr != null) {
            CLog.i(getNodeTag(), "setGlobalToneMap: data size = %d", Integer.valueOf(dArr.length));
            nativeCall(NATIVE_COMMAND_SET_GLOBAL_TONE_MAP, dArr);
            return;
        }
        CLog.w(getNodeTag(), "setGlobalToneMap failed because global tone map is null");
    }

    // The running physical id may be null and is passed to the capability builder unchanged. If
    // mCamCapability is null, the Optional chain gives null, so loadJpegMetadata receives no
    // capability instead of failing here.
    public void setJpegMetadata(@NonNull final ImageInfo imageInfo, @NonNull final ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "setJpegMetadata");
        final String str = (String) SemCaptureResult.getMetadataValue(imageInfo.getCaptureMetadata(), SemCaptureResult.runningPhysicalId);
        nativeCall(NATIVE_COMMAND_SET_JPEG_METADATA, JpegUtils.loadJpegMetadata(imageInfo, extraBundle, Optional.ofNullable(this.mCamCapability).map(camCapability -> createJpegCamCapability(str, camCapability)).orElse(null), null, true));
    }

    // Aperture and exposure-compensation values are looked up for the given physical id.
    private static JpegCamCapability createJpegCamCapability(String str, CamCapability camCapability) {
        return new JpegCamCapability.Builder(camCapability).setAvailableColorSpaceModes().setAeCompensationStep(str).setAvailableApertures(str).setIccProfile().setMinDigitalZoom().build();
    }

    // Sends the base class's maximum input count. initProcessPicture calls it only on the first
    // picture, but it is public so it can be sent again.
    public void setMaxCount() {
        int totalProcessingCount = getMaxInputCount();
        CLog.i(getNodeTag(), "setMaxCount: totalProcessingCount=%d", Integer.valueOf(totalProcessingCount));
        nativeCall(NATIVE_COMMAND_SET_MAX_COUNT, Integer.valueOf(totalProcessingCount));
    }

    // The bundle's OVER_HEAT_LEVEL takes priority over the metadata hint, and 0 is sent when both
    // are missing. For example, an empty bundle with a metadata hint of 2 sends 2, while a bundle
    // value of 3 sends 3 whatever the metadata says.
    public void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        Integer overHeatHint = (Integer) extraBundle.get(ExtraBundle.OVER_HEAT_LEVEL);
        if (overHeatHint == null) {
            overHeatHint = (Integer) Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.overHeatHint)).orElse(0);
        }
        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    public void setResultImageFormat(@NonNull ExtraBundle extraBundle) {
        // Uses 256 when the bundle has no RESULT_FORMAT. This value only goes to native;
        // updateResultImageInfo stamps mOutputImageFormat on the result, not this format.
        Integer num = (Integer) Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.RESULT_FORMAT)).orElse(Integer.valueOf(256));
        CLog.i(getNodeTag(), "setResultImageFormat: format = %s(0x%X)", SemImageFormat.valueOf(num.intValue()), num);
        nativeCall(NATIVE_COMMAND_SET_RESULT_IMAGE_FORMAT, num);
    }

    public void setShootingMode(@NonNull CaptureMetadata captureMetadata) {
        // Missing shooting mode metadata defaults to 0, and the ShootingMode lookup is used only
        // for the log text.
        Integer num = (Integer) Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.shootingMode)).orElse(0);
        CLog.i(getNodeTag(), "setShootingMode: shootingMode = %s(%d)", ShootingMode.valueOf(num.intValue()).toString(), num);
        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, num);
    }

    public void setShotMode(@NonNull CaptureMetadata captureMetadata) {
        // The dynamic shot hint, 0 when absent, is reduced by DynamicShotUtils.getDsMode, and only
        // that derived mode is sent.
        int dsMode = DynamicShotUtils.getDsMode(((Integer) Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotHint)).orElse(0)).intValue());
        CLog.i(getNodeTag(), "setShotMode: dsMode = %s(0x%X)", DynamicShotMode.fromValue(dsMode), Integer.valueOf(dsMode));
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, Integer.valueOf(dsMode));
    }
}
