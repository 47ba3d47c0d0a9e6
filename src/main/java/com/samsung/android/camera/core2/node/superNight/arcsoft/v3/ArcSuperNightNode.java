/*
 * Multi-frame night capture node that sends RAW frames to a native engine and returns one fused
 * YUV image once the input count is reached. processPictureRaw drives each frame. On the first
 * frame of a burst it fixes the result size and sends shooting mode, flip mode, active array and
 * capture info; on every frame it sends face rectangles, the frame with its capture values, and
 * the RAW tuning bytes. When the burst is full, makeSuperNight fetches the fused buffer and wraps
 * it in a copy of the last frame's image info. mIsFirstInputFrame marks burst starts and is reset
 * on init, reconfigure and each fusion.
 */
package com.samsung.android.camera.core2.node.superNight.arcsoft.v3;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.superNight.SuperNightNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * These keys come on top of the ones declared on SuperNightNodeBase: exposure compensation is read
 * for the per-frame info and the RAW tuning bytes for setTuningBuffer.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
        CaptureMetadataKey.CONTROL_ISP_TUNING_META_FOR_RAW
})
public class ArcSuperNightNode extends SuperNightNodeBase {
    private static final String ARC_SUPER_NIGHT_V3_TAG = "V3/ArcSuperNightNode";
    // Each Command pairs a numeric id with its result type and argument classes. The argument
    // classes follow the order in which this class passes values to nativeCall, for example count,
    // sizes and info for SET_CAPTURE_INFO.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(100, Integer.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO =
            new NativeNode.Command<Integer>(101, Integer.class, Size[].class, ExtraCaptureInfo.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, DirectBuffer.class, ExtraCaptureInfo.class) {
            };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(103, Rect[].class, Integer.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE =
            new NativeNode.Command<Void>(104, Integer.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ACTIVE_ARRAY =
            new NativeNode.Command<Void>(105, Rect.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_TUNING_BUFFER =
            new NativeNode.Command<Integer>(106, byte[].class) {
            };
    // Takes no arguments and yields the fused frame, or null, which makeSuperNight treats as
    // failure.
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_SUPER_NIGHT =
            new NativeNode.Command<DirectBuffer>(107) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE =
            new NativeNode.Command<Void>(108, Integer.class) {
            };
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    private CamCapability mCamCapability;
    // Debug bytes from the native callback; they are moved into the next result image and then
    // cleared.
    private byte[] mDebugInfo = null;
    // Info of the latest processed frame; it supplies the input size for setCaptureInfo and serves
    // as the template for the result image.
    private ImageInfo mLastPictureImageInfo = null;
    // True when the capability lists more than one crop region; only then does flip metadata
    // mirror the face rectangles.
    private boolean mAvailableFlipMode;
    private int mLensFacing;
    private boolean mIsFirstInputFrame = true;
    // Chosen on the first frame of a burst and reused for the capture info and the result image.
    private Size mResultCaptureSize;

    public ArcSuperNightNode(@NonNull MultiFrameInitParam initParam, @NonNull MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V3_SUPER_NIGHT, ARC_SUPER_NIGHT_V3_TAG, true, callback);
        // The callback copies the delivered bytes into a new array. A null delivery clears earlier
        // bytes so they are not attached to a later result.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (byte[] debugInfo, Void property2, Void property3) -> {
            if (debugInfo != null) {
                MakerUtils2.appendAndLog(new StringBuilder("SuperNightDebugInfoNativeCallback: debugInfo size="),
                        debugInfo.length, ARC_SUPER_NIGHT_V3_TAG);
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(ARC_SUPER_NIGHT_V3_TAG, "SuperNightDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });
        // The capability is required here; the id derived from it is what NATIVE_COMMAND_INIT
        // receives in onInitialized and reconfigure.
        mCamCapability = Objects.requireNonNull(initParam.camCapability);
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
    }

    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata,
                                                   @NonNull ExtraBundle captureBundle) {
        // Values that are sent with every input frame. Values that hold for the whole capture,
        // such as physical id and crop region, go once per burst through setCaptureInfo.
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, captureBundle);
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setDrcRatio();
        builder.setWdrSensitivity();
        builder.setBrightnessValue();
        builder.setExposureTime();
        builder.setWdrExposureTime();
        builder.setExposureCompensation();
        builder.setZoomRatio();
        builder.setGyroState();
        return builder.build();
    }

    private ImageBuffer makeSuperNight(@NonNull ExtraBundle captureBundle) {
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "makeSuperNight E");
        // Reset before the native call, so the next frame starts a new burst even when fusion
        // fails.
        mIsFirstInputFrame = true;
        DirectBuffer superNight = nativeCall(NATIVE_COMMAND_MAKE_SUPER_NIGHT);
        if (superNight == null) {
            CLog.e(ARC_SUPER_NIGHT_V3_TAG, "makeSuperNight X: failed to make hdr");
            // Integer.MIN_VALUE is the error code used where no native result exists;
            // setTuningBuffer returns the same value.
            handleErrorCallback(Integer.MIN_VALUE, captureBundle);
            return null;
        }
        if (mLastPictureImageInfo == null) {
            CLog.e(getNodeTag(), "makeSuperNight X: failed because picture image info is null");
            handleErrorCallback(Integer.MIN_VALUE, captureBundle);
            return null;
        }
        // The copy is rewritten as YUV_420_888 at mResultCaptureSize, with a stride built from
        // that size. The debug bytes are handed over and the field is cleared, so they reach one
        // result only.
        ImageInfo resultImage = ImageInfo.createAfterCopy(mLastPictureImageInfo, imageInfo -> {
            imageInfo.setFormat(ImageFormat.YUV_420_888);
            imageInfo.setSize(mResultCaptureSize);
            imageInfo.setStrideInfo(new StrideInfo(mResultCaptureSize));
            imageInfo.setExtraDebugInfoApp4(mDebugInfo);
            mDebugInfo = null;
        });
        ImageBuffer ret = ImageBuffer.wrap(superNight, resultImage);
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "makeSuperNight X");
        return ret;
    }

    private boolean processPictureInternal(@NonNull ImageBuffer buffer,
                                           @NonNull ExtraBundle captureBundle) {
        // Stored first because setCaptureInfo, setInputData and makeSuperNight read this field,
        // not the buffer.
        mLastPictureImageInfo = buffer.getImageInfo();
        CaptureMetadata captureMetadata = Objects.requireNonNull(mLastPictureImageInfo.getCaptureMetadata());
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "processPictureInternal E: Current Count=%d/%d, ImageInfo=%s",
                getCurrentInputCount(), getMaxInputCount(), mLastPictureImageInfo.toSimpleString());

        Integer streamType = null;
        // Stream type is read only for sensor-crop capabilities; otherwise getSensorCropRect
        // receives null.
        if (mCamCapability.isSensorCrop()) {
            streamType = (Integer) captureMetadata.get(SemCaptureResult.streamType);
        }
        Rect activeArray = Objects.requireNonNull(mCamCapability.getSensorCropRect(streamType));

        // Burst-wide setup runs once. The result size must be set before setCaptureInfo, which
        // sends it to native code.
        if (mIsFirstInputFrame) {
            mIsFirstInputFrame = false;
            CLog.i(ARC_SUPER_NIGHT_V3_TAG, "processPictureInternal: 1st capture");
            mResultCaptureSize = getResultCaptureSize(mLastPictureImageInfo, captureBundle);
            setShootingMode(captureMetadata);
            setFlipMode(captureMetadata);
            setActiveArray(activeArray);
            int ret = setCaptureInfo(captureMetadata, captureBundle);
            if (ret != 0) {
                CLog.e(ARC_SUPER_NIGHT_V3_TAG, "processPictureInternal X: failed to set capture info");
                handleErrorCallback(ret, null);
            }
        }
        Size bufferSize = Objects.requireNonNull(mLastPictureImageInfo.getSize());
        // Faces are sent before each frame; a frame without face metadata sends none.
        setFaceInfo(captureMetadata, bufferSize, activeArray);
        int ret = setInputData(buffer, captureBundle);
        // A non-zero result from input data or tuning bytes reports an error with the bundle and
        // returns false. processPictureRaw then returns null without checking the burst count.
        if (ret != 0) {
            CLog.e(ARC_SUPER_NIGHT_V3_TAG, "processPictureInternal X: failed to set input data");
            handleErrorCallback(ret, captureBundle);
            return false;
        }
        ret = setTuningBuffer(captureMetadata);
        if (ret != 0) {
            CLog.e(ARC_SUPER_NIGHT_V3_TAG, "processPictureInternal X: failed tuning buffer");
            handleErrorCallback(ret, captureBundle);
            return false;
        }
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "processPictureInternal X");
        return true;
    }

    private void setActiveArray(@NonNull Rect activeArray) {
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "setActiveArray: activeArray = %s", activeArray);
        nativeCall(NATIVE_COMMAND_SET_ACTIVE_ARRAY, activeArray);
    }

    private int setCaptureInfo(@NonNull CaptureMetadata captureMetadata,
                               @NonNull ExtraBundle captureBundle) {
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "setCaptureInfo");
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(ARC_SUPER_NIGHT_V3_TAG, captureMetadata, captureBundle);
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setCropRegion();
        builder.setJpegOrientation();
        ExtraCaptureInfo extraCaptureInfo = builder.build();
        // The current frame's size comes first, then the output size chosen on the first frame.
        Size[] inputSize = {mLastPictureImageInfo.getSize(), mResultCaptureSize};

        // The count sent is twice the maximum input count, e.g. 16 for an eight-frame burst.
        return nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount() * 2,
                inputSize, extraCaptureInfo);
    }

    private void setFaceInfo(@NonNull CaptureMetadata captureMetadata,
                             @NonNull Size bufferSize,
                             @NonNull Rect activeArray) {
        Face[] faces = SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(ARC_SUPER_NIGHT_V3_TAG, "setFaceInfo: faces is null");
            return;
        } else {
            MakerUtils2.appendAndLog(new StringBuilder("setFaceInfo:  face num = "), faces.length,
                    ARC_SUPER_NIGHT_V3_TAG);
        }

        // A frame counts as flipped only when the capability supports flipping and the flip
        // metadata equals 1; a missing value reads as not flipped.
        boolean isFlipped = (mAvailableFlipMode) &&
                Objects.equals(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode), 1);
        // The vendor crop region is preferred, and the standard SCALER_CROP_REGION is the
        // fallback.
        Rect cropRegion = Optional.ofNullable(
                        (Rect) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.cropRegion))
                .orElse(SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SCALER_CROP_REGION));
        Integer jpegOrientation = (Integer) SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.JPEG_ORIENTATION);
        Size activeArraySize = SizeUtils.getSize(activeArray);

        Rect[] convertedRects = new Rect[faces.length];

        // Each box is copied, mirrored within the active-array size when flipped, and then mapped
        // into image coordinates using the crop region and buffer size.
        for (int i = 0; i < faces.length; ++i) {
            convertedRects[i] = new Rect(faces[i].getBounds());
            if (isFlipped) {
                CalculationUtils.convertRectToHorizontalFlippedRect(convertedRects[i], activeArraySize);
            }
            CalculationUtils.convertRectActiveArrayBaseToImageBase(
                    convertedRects[i], bufferSize, activeArray, cropRegion);
        }
        // An empty face array is still sent, and jpegOrientation may be null.
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, convertedRects, jpegOrientation);
    }

    private void setFlipMode(@NonNull CaptureMetadata captureMetadata) {
        Integer flipMode = (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode);
        // A missing flip mode skips the native call and only logs a warning.
        if (flipMode != null) {
            CLog.i(ARC_SUPER_NIGHT_V3_TAG, "setFlipMode: flipMode = %d", flipMode);
            nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
        } else {
            CLog.w(ARC_SUPER_NIGHT_V3_TAG, "setFlipMode failed because flipMode is null");
        }
    }

    private int setInputData(@NonNull ImageBuffer buffer,
                             @NonNull ExtraBundle captureBundle) {
        CaptureMetadata captureMetadata = Objects.requireNonNull(mLastPictureImageInfo.getCaptureMetadata());
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "setInputData");
        return nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, buffer,
                buildExtraCaptureInfo(captureMetadata, captureBundle));
    }

    private void setShootingMode(@NonNull CaptureMetadata captureMetadata) {
        // A missing shooting mode is sent as 0.
        int shootingMode = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.shootingMode))
                .orElse(0);
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "setShootingMode: shootingMode = %d", shootingMode);
        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, shootingMode);
    }

    private int setTuningBuffer(@NonNull CaptureMetadata captureMetadata) {
        // The tuning bytes are the ISP tuning metadata of the RAW frame.
        byte[] tuningBuffer = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.ispTuningMetaForRaw);
        // Missing tuning bytes fail the frame without any native call.
        if (tuningBuffer == null) {
            CLog.e(ARC_SUPER_NIGHT_V3_TAG, "setTuningBuffer failed because tuning buffer is null");
            return Integer.MIN_VALUE;
        }
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "setTuningBuffer");
        return nativeCall(NATIVE_COMMAND_SET_TUNING_BUFFER, tuningBuffer);
    }

    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> batchCommand) {
        // Each initialization starts a new burst and sends the lens-facing id before the base
        // class handles the batch commands.
        mIsFirstInputFrame = true;
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
        super.onInitialized(batchCommand);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle captureBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle captureBundle) {
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "processPictureRaw E: currentCount = " + getCurrentInputCount());
        ImageBuffer outputBuffer = null;
        // Missing process flags count as 0, so the frame is processed.
        int processFlags = ((Integer) Optional.ofNullable((Integer) captureBundle.get(ExtraBundle.PROCESS_FLAGS)).orElse(0));
        // bit 0 of the process flags skips the internal processing of this frame
        if ((processFlags & 1) != 0) {
            // A skipped frame is not sent to native code, yet it still reaches the burst-count
            // check below and can trigger fusion.
            CLog.i(ARC_SUPER_NIGHT_V3_TAG, "processPictureRaw: processPictureInternal skip");
        } else if (!processPictureInternal(buffer, captureBundle)) {
            CLog.i(ARC_SUPER_NIGHT_V3_TAG, "processPictureRaw X");
            return null;
        }

        // Until the burst is full each call returns null. The call that completes it returns the
        // fused image, or null when fusion fails.
        if (isMaxInputCount()) {
            mIsFirstInputFrame = true;
            outputBuffer = makeSuperNight(captureBundle);
        }
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "processPictureRaw X");
        return outputBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle captureBundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle captureBundle) {
        return buffer;
    }

    @Override
    public void reconfigure(@NonNull Object initParam) {
        // Recomputes the capability-derived fields as the constructor does, marks the next frame
        // as a burst start and re-initializes the native engine with the new id.
        super.reconfigure(initParam);
        CLog.i(ARC_SUPER_NIGHT_V3_TAG, "reconfigure - %s", initParam);
        mCamCapability = ((MultiFrameInitParam) initParam).camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
        mIsFirstInputFrame = true;
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

}
