/*
 * Drives a native multi-frame super-resolution engine for YUV pictures. After onInitialized sends
 * the init command, each frame first goes through initProcessPicture, which records its image info
 * and valid region; on the first frame only, it also pushes output size, capture info, shot mode
 * and crop data to native code. processPictureYuv then sends the over-heat level and the frame
 * itself. When the maximum input count is reached, or processIncompleteMerge is called early,
 * makeSuperResolution fetches the merged buffer, wraps it in the last frame's image info, and
 * attaches the first frame's metadata and any native debug info.
 */
package com.samsung.android.camera.core2.node.superResolution.arcsoft;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.superResolution.SRNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class ArcSRNodeBase extends SRNodeBase {
    protected static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 99;
    /**
     * Command ids for the native node; the classes after each id give the argument types in the
     * order the matching nativeCall passes them, e.g. 101 takes the max input count, the result
     * size and the extra capture info.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT
            = new NativeNode.Command<Void>(
            100) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO
            = new NativeNode.Command<Integer>(
            101, Integer.class,
            Size.class, ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA
            = new NativeNode.Command<Integer>(
            102, DirectBuffer.class, Rect.class,
            ExtraCaptureInfo.class) {
    };
    /**
     * makeSuperResolution treats a null DirectBuffer from this command as a failed merge.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_MAKE_SUPER_RESOLUTION
            = new NativeNode.Command<DirectBuffer>(
            103) {

    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CROP_INFO
            = new NativeNode.Command<Void>(
            104, Rect.class, Rect.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE
            = new NativeNode.Command<Void>(
            105, Integer.class, int[].class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL
            = new NativeNode.Command<Void>(
            107, Integer.class) {
    };

    /**
     * Key under which the constructor registers the debug-info callback in mNativeCallbacks.
     */
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 1;

    /**
     * Set by the native debug callback; makeSuperResolution attaches it to the output and then
     * clears it, so a later capture does not reuse stale bytes.
     */
    private byte[] mDebugInfo = null;
    /**
     * Rebuilt from each frame's metadata, then sent by setCaptureInfo and with every
     * SET_INPUT_DATA call.
     */
    private ExtraCaptureInfo mSrExtraCaptureInfo;
    /**
     * Image info of the latest frame seen by initProcessPicture; its stride info feeds
     * buildExtraCaptureInfo and it becomes the output image's info.
     */
    private ImageInfo mLastPictureImageInfo = null;
    private Rect mValidImgRegion;
    private Size mResultSize;
    /**
     * 0 for a full-frame capture, 1 when the valid region differs in size from the picture;
     * reported through the exchanger with the result.
     */
    private int mCaptureType;
    /**
     * Metadata of the first frame in a burst; it is attached to the output and cleared once
     * consumed.
     */
    private CaptureMetadata mRepresentingCaptureMetadata;

    public ArcSRNodeBase(@NonNull NodeId nodeId, @NonNull String tag,
                         @NonNull MultiFrameInitParam initParam, @NonNull MultiFrameNodeCallback callback) {
        // useNative is true so the command constants below reach native code.
        super(nodeId, tag, true, callback);

        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, new NativeNode.NativeCallback<byte[], Void, Void>() {
            @Override
            public final void onPostEventFromNative(byte[] debugInfo, Void arg2, Void arg3) {
                if (debugInfo != null) {
                    MakerUtils2.appendAndLog(
                            new StringBuilder("SrDebugInfoNativeCallback: debugInfo size="), debugInfo.length,
                            getNodeTag());
                    // Keeps its own copy rather than holding the array reference passed in from
                    // native code.
                    mDebugInfo = new byte[debugInfo.length];
                    System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
                } else {
                    CLog.i(getNodeTag(), "SrDebugInfoNativeCallback: debugInfo is null.");
                    mDebugInfo = null;
                }
            }
        });
    }

    /**
     * Reads stride info from mLastPictureImageInfo, so initProcessPicture must have run for this
     * frame first; a null stride info makes requireNonNull throw.
     */
    private void buildExtraCaptureInfo(CaptureMetadata representingCaptureMetadata, ExtraBundle exchanger) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), representingCaptureMetadata, exchanger);
        builder.setWdrSensitivity();
        builder.setWdrExposureTime();
        builder.setBrightnessValue();
        builder.setDrcRatio();
        builder.setProcessType();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setZoomRatio();
        builder.setSceneDetectionInfo();
        StrideInfo inputStrideInfo = mLastPictureImageInfo.getStrideInfo();
        builder.setStrideInfo(Objects.requireNonNull(inputStrideInfo));
        mSrExtraCaptureInfo = builder.build();
    }

    public static Rect getDefaultRect() {
        return new Rect(0, 0, 0, 0);
    }

    /**
     * May return null when the metadata carries no scaler crop region.
     */
    public static Rect getScalerCropRegion(CaptureMetadata metadata) {
        return (Rect) SemCaptureResult.get(metadata, CaptureResult.SCALER_CROP_REGION);
    }

    public static byte[] getDebugInfo(ArcSRNodeBase node) {
        return node.mDebugInfo;
    }

    public static void setDebugInfo(ArcSRNodeBase node, byte[] debugInfo) {
        node.mDebugInfo = debugInfo;
    }

    /**
     * The stored first-frame metadata is taken and cleared before the native call, so it is reset
     * even when the merge fails.
     */
    private ImageBuffer makeSuperResolution(@NonNull ExtraBundle exchanger) {
        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null; // Reset representing captureMetadata.

        CLog.i(getNodeTag(), "[processPicture] makeSuperResolution E");
        DirectBuffer outImage = nativeCall(NATIVE_COMMAND_MAKE_SUPER_RESOLUTION);
        CLog.i(getNodeTag(), "[processPicture] makeSuperResolution X");

        if (outImage == null) {
            CLog.e(getNodeTag(), "makeSuperResolution: failed to make super resolution");
            // Both failure paths report Integer.MIN_VALUE as the error code and return null
            // instead of an image.
            handleErrorCallback(Integer.MIN_VALUE, exchanger);
            return null;
        }

        if (mLastPictureImageInfo == null) {
            CLog.e(getNodeTag(), "makeSuperResolution: failed because picture image info is null.");
            handleErrorCallback(Integer.MIN_VALUE, exchanger);
            return null;
        }

        // The output reuses the last frame's image info, so its size and stride are those of the
        // input frames.
        ImageBuffer output = ImageBuffer.wrap(outImage, mLastPictureImageInfo);
        output.getImageInfo().setCaptureMetadata(captureMetadata);

        exchanger.put(ExtraBundle.CAPTURE_TYPE, mCaptureType);

        CLog.i(getNodeTag(), "makeSuperResolution: CaptureType %d, ResultSize %s, %s", mCaptureType,
                mLastPictureImageInfo.getSize(), mLastPictureImageInfo.getStrideInfo());

        output.getImageInfo().setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;

        return output;
    }

    private void setCaptureInfo() {
        CLog.i(getNodeTag(), "setCaptureInfo");
        // Sends mResultSize and mSrExtraCaptureInfo, so setOutputValue and buildExtraCaptureInfo
        // must run before this, as initProcessPicture orders them.
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount(), mResultSize,
                mSrExtraCaptureInfo);
    }

    private void setCropInfo(@NonNull CaptureMetadata captureMetadata) {
        // Uses the vendor crop region first and falls back to the scaler crop region, which can
        // itself be null; base coordinates default to an empty 0,0,0,0 rect.
        Rect cropRegion = (Rect) Optional.ofNullable(
                (Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> getScalerCropRegion(captureMetadata));
        Rect baseInfo = (Rect) Optional.ofNullable(
                (Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.baseImageCoordinates))
                .orElseGet(ArcSRNodeBase::getDefaultRect);

        CLog.i(getNodeTag(), "setCropInfo: cropRegion=%s , baseInfo=%s", cropRegion, baseInfo);
        nativeCall(NATIVE_COMMAND_SET_CROP_INFO, cropRegion, baseInfo);
    }

    /**
     * Example: a 4000x3000 picture with valid region (0,0,4000,3000) gives type 0, while
     * (500,375,3500,2625), which is 3000x2250, gives type 1; only width and height are compared,
     * never offsets, and mValidImgRegion must already be set.
     */
    private void setOutputValue(@NonNull ImageInfo imageInfo) {
        Size size = Objects.requireNonNull(imageInfo.getSize());

        mResultSize = size;
        mCaptureType = 0;

        // A valid image region smaller than the picture marks a cropped capture.
        if (mValidImgRegion.width() != mResultSize.getWidth() ||
                mValidImgRegion.height() != mResultSize.getHeight()) {
            mCaptureType = 1;
        }
    }

    private void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle exchanger) {
        // A hint already in the exchanger wins over the metadata value; when neither exists, level
        // 0 is sent.
        Integer overHeatHint = (Integer) exchanger.get(ExtraBundle.OVER_HEAT_HINT);
        if (overHeatHint == null) {
            overHeatHint = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.overHeatHint)).orElse(0);
        }
        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    private void setShotMode(@NonNull CaptureMetadata metadata) {
        int dynamicShotHint = Optional.ofNullable((Integer) SemCaptureResult.get(
                metadata, SemCaptureResult.dynamicShotHint)).orElse(0);
        // The native side always gets exactly 8 ints: a shorter hint is zero-padded (5 values gain
        // 3 zeros), a longer one is truncated, and a missing one becomes 8 zeros.
        int[] sshtHint = (int[]) SemCaptureResult.get(metadata,
                SemCaptureResult.specialSceneAe);
        if (sshtHint != null) {
            sshtHint = Arrays.copyOf(sshtHint, 8);
        } else {
            sshtHint = new int[8];
        }
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, dynamicShotHint, sshtHint);
    }

    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle exchanger) {
        super.initProcessPicture(imageInfo, exchanger);

        CLog.i(getNodeTag(), "initProcessPicture E");
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();

        Objects.requireNonNull(captureMetadata);

        mLastPictureImageInfo = imageInfo;

        mValidImgRegion = (Rect) captureMetadata.get(SemCaptureResult.validImageRegion);
        final Size imageSize = mLastPictureImageInfo.getSize();
        Objects.requireNonNull(imageSize);

        // A null or invalid region becomes the full picture, e.g. 4000x3000 gives (0,0,4000,3000),
        // which makes setOutputValue choose type 0.
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(),
                    "initProcessPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, imageSize.getWidth(), imageSize.getHeight());
        }

        CLog.i(getNodeTag(), "initProcessPicture: Current Count="
                        + "%d/%d, Picture Size=%s, Valid Image Region=%s", getCurrentInputCount(), getMaxInputCount(),
                imageSize, mValidImgRegion);

        // Burst-wide setup runs once; setOutputValue and buildExtraCaptureInfo must come before
        // setCaptureInfo, which sends their results.
        if (isFirstProcessPicture()) {
            mRepresentingCaptureMetadata = captureMetadata;

            setOutputValue(imageInfo);
            buildExtraCaptureInfo(captureMetadata, exchanger);
            setCaptureInfo();
            setShotMode(captureMetadata);
            setCropInfo(captureMetadata);
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    /**
     * Per-frame hook run just before SET_INPUT_DATA; subclasses can override it to send extra
     * native commands for that frame.
     */
    public void nativeCallSpecificCommand(@NonNull CaptureMetadata captureMetadata) {
        // Do nothing.
    }

    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> transactions) {
        // INIT is sent before the base class handles the transactions map.
        nativeCall(NATIVE_COMMAND_INIT);
        super.onInitialized(transactions);
    }

    @Override
    public ImageBuffer processIncompleteMerge(@NonNull ExtraBundle exchanger) {
        CLog.i(getNodeTag(), "processIncompleteMerge: currentCount = %d and now Stop capture",
                getCurrentInputCount());

        // Merges the frames already passed in without waiting for the maximum count.
        return makeSuperResolution(exchanger);
    }

    /**
     * Non-YUV formats are not merged and pass through unchanged.
     */
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle exchanger) {
        // Stays null for each frame before the last, so callers get an output only once the burst
        // is complete.
        ImageBuffer outImage = null;

        CLog.i(getNodeTag(), "processPictureYuv E: currentCount = " + getCurrentInputCount());
        CaptureMetadata captureMetadata = buffer.getImageInfo().getCaptureMetadata();

        Objects.requireNonNull(captureMetadata);

        setOverHeatLevel(captureMetadata, exchanger);
        // Rebuilt for each frame so SET_INPUT_DATA carries that frame's metadata.
        buildExtraCaptureInfo(captureMetadata, exchanger);

        nativeCallSpecificCommand(captureMetadata);
        int ret = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, buffer, mValidImgRegion,
                mSrExtraCaptureInfo);
        // Any non-zero native status is passed on to handleErrorCallback as the error code.
        if (ret != 0) {
            CLog.e(getNodeTag(), "processPictureYuv X: picture buffer fail");
            handleErrorCallback(ret, exchanger);
            return null;
        }

        if (isMaxInputCount()) {
            outImage = makeSuperResolution(exchanger);
        }

        CLog.i(getNodeTag(), "processPictureYuv X");
        return outImage;
    }

    @Override
    public void reconfigure(@NonNull Object initParam) {
        super.reconfigure(initParam);
        CLog.i(getNodeTag(), "reconfigure - %s",
                ((MultiFrameNodeBase.MultiFrameInitParam) initParam));
        // Native state is reinitialized after the base reconfigure; the cast in the log call needs
        // initParam to be a MultiFrameInitParam.
        nativeCall(NATIVE_COMMAND_INIT);
    }
}
