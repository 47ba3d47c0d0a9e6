/*
 * Drives a native SsHdr merge across a burst of YUV frames and wraps the merged output as a new
 * image buffer. Native init is sent in onInitialized and again in reconfigure. The first frame
 * supplies capture info, face rectangles and the representing metadata. Each frame then sends its
 * exposure settings, the subclass's extra commands and its pixel data, and the frame that reaches
 * the maximum input count triggers the merge. A native debug-info callback fills mDebugInfo, which
 * is attached to the next result and then cleared.
 */
package com.samsung.android.camera.core2.node.sshdr.arcsoft;

import com.samsung.android.camera.core2.node.NativeNode.Command;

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
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.sshdr.SsHdrNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public abstract class ArcSsHdrNodeBase extends SsHdrNodeBase {
    /**
     * EV values picked per frame by input position when the metadata has no sshdrEv array; under
     * this default the second frame gets -2.
     */
    protected static final int[] DEFAULT_SENSOR_SS_HDR_EV = {0, -2};
    /**
     * Used for both entries of the WDR sensitivity pair when the metadata lacks one.
     */
    protected static final int DEFAULT_SENSOR_WDR_SENSITIVITY = 222;
    /**
     * Key under which the debug-info callback is registered in mNativeCallbacks.
     */
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 1;

    // COMMAND ID
    protected static final Command<Void> NATIVE_COMMAND_INIT = new Command<Void>(100, Integer.class) {};

    /**
     * As the calls in this class show, each command's type argument is what nativeCall returns for
     * it and the listed classes are its argument types. This one takes the maximum input count,
     * the input size and the capture info, and returns a native status.
     */
    protected static final Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) {};

    protected static final Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new Command<Integer>(102, BufferInfo.class, Rect.class) {};

    protected static final Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new Command<Void>(103, Rect[].class) {};

    protected static final Command<Void> NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO = new Command<Void>(104, int[].class, Integer.class, Integer.class) {};

    /**
     * makeSsHdr treats a null result from this command as a failed merge.
     */
    protected static final Command<DirectBuffer> NATIVE_COMMAND_MAKE_SS_HDR = new Command<DirectBuffer>(105) {};

    protected CamCapability mCamCapability;
    /**
     * True when the capability reports more than one crop region; setFaceInfo only flips faces
     * when this is set.
     */
    private boolean mAvailableFlipMode;
    protected int mLensFacing;
    /**
     * Taken from the first frame's size and stamped onto the merged image's info.
     */
    protected Size mResultSize;
    protected StrideInfo mInputStrideInfo;
    /**
     * Metadata of the first frame, read by setFaceInfo and attached to the result; makeSsHdr takes
     * it and clears it.
     */
    protected CaptureMetadata mRepresentingCaptureMetadata;
    /**
     * Region of the input used for merging; it is set in initProcessPicture, sent with each
     * frame's data and used to map face rectangles.
     */
    protected Rect mValidImgRegion;
    protected byte[] mDebugInfo = null;

    /**
     * Subclasses send their native init command here; it is called from onInitialized and from
     * reconfigure.
     */
    public abstract void nativeCallCommandInit();

    /**
     * Hook for subclasses to send additional per-frame native commands.
     */
    public void nativeCallSpecificCommand(@NonNull CaptureMetadata captureMetadata) {}

    /**
     * Marks the node active and takes the capability from initParam, deriving the flip flag from
     * its crop-region count.
     */
    public ArcSsHdrNodeBase(@NonNull NodeId nodeId, @NonNull String tag, @NonNull MultiFrameInitParam initParam,
                            @NonNull MultiFrameNodeCallback callback) {
        super(nodeId, tag, true, callback);
        mCamCapability = initParam.camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);

        // Copies the native debug bytes into a fresh array so the stored info does not share the
        // callback's array; a null delivery clears any earlier info.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (byte[] debugInfo, Void arg2, Void arg3) -> {
            if (debugInfo != null) {
                MakerUtils2.appendAndLog(new StringBuilder("SsHdrDebugInfoNativeCallback: debugInfo size="), debugInfo.length, getNodeTag());
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(getNodeTag(), "SsHdrDebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });
    }

    /**
     * Clearing mDebugInfo after use means a later result only carries debug info if the native
     * side reports it again.
     */
    private void applyResultInfo(CaptureMetadata resultCaptureMetadata, ImageInfo resultImageInfo) {
        resultImageInfo.setSize(mResultSize);
        resultImageInfo.setCaptureMetadata(resultCaptureMetadata);
        resultImageInfo.setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
    }

    private static int[] createDefaultWdrSensitivityPair() {
        return new int[]{DEFAULT_SENSOR_WDR_SENSITIVITY, DEFAULT_SENSOR_WDR_SENSITIVITY};
    }

    private Rect readScalerCropRegion() {
        return SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, CaptureResult.SCALER_CROP_REGION);
    }

    /**
     * Builds capture info from the first frame's metadata, stride and bundle with capture type 0,
     * and returns the native status; the caller treats 0 as success.
     */
    private int setCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle eb) {
        CLog.i(getNodeTag(), "setCaptureInfo");

        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        Size inputSize = Objects.requireNonNull(imageInfo.getSize());
        StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
        final ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, eb);
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setSceneDetectionInfo();
        builder.setCaptureType(0);
        builder.setStrideInfo(strideInfo);
        final ExtraCaptureInfo extraCaptureInfo = builder.build();
        return nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount(), inputSize, extraCaptureInfo);
    }

    /**
     * The EV is picked at index current input count minus one, so with the default {0, -2} a count
     * of 1 sends 0 and a count of 2 sends -2. The count must stay within the EV array's length,
     * and a missing WDR sensitivity falls back to {222, 222}.
     */
    private void setExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata) {
        CLog.i(getNodeTag(), "setExtraCaptureInfo");
        nativeCall(NATIVE_COMMAND_SET_EXTRA_CAPTURE_INFO,
                Optional.ofNullable(((int[]) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.wdrSensitivity)))
                        .orElseGet(ArcSsHdrNodeBase::createDefaultWdrSensitivityPair),
                SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.JPEG_ORIENTATION),
                Optional.ofNullable(((int[]) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.sshdrEv)))
                        .orElse(DEFAULT_SENSOR_SS_HDR_EV)[getCurrentInputCount() - 1]
        );
    }

    /**
     * Sends the frame with the stride computed in initProcessPicture rather than the frame's own,
     * together with the valid image region.
     */
    private int setInputData(@NonNull ImageBuffer imageBuffer) {
        CLog.i(getNodeTag(), "setInputData");

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        Size imageSize = Objects.requireNonNull(imageInfo.getSize());
        BufferInfo bufferInfo = new BufferInfo(imageBuffer, imageSize, mInputStrideInfo, imageInfo.getFormat().getValue(), imageInfo.getTimestamp());
        return nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, bufferInfo, mValidImgRegion);
    }


    /**
     * Example: a 4000x3000 frame with no valid region gets Rect(0, 0, 4000, 3000). Its size
     * matches the frame, so the frame's stride info is kept, whereas a smaller region gets a
     * StrideInfo built from the region size.
     */
    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");

        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        Size imageSize = Objects.requireNonNull(imageInfo.getSize());
        mValidImgRegion = captureMetadata.get(SemCaptureResult.validImageRegion);
        if (ImageUtils.isInvalidRect(mValidImgRegion)) {
            CLog.i(getNodeTag(), "initProcessPicture: Valid Image Region is null or invalid. so, it made by input picture size.");
            mValidImgRegion = new Rect(0, 0, imageSize.getWidth(), imageSize.getHeight());
        }

        Size validImageRegionSize = SizeUtils.getSize(mValidImgRegion);
        if (validImageRegionSize.equals(imageSize)) {
            mInputStrideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
        } else {
            mInputStrideInfo = new StrideInfo(validImageRegionSize);
        }

        CLog.i(getNodeTag(), "initProcessPicture X: Current Count=%d/%d, Picture Size=%s, Valid Image Region=%s",
                getCurrentInputCount(), getMaxInputCount(), imageSize, mValidImgRegion);
    }

    /**
     * The metadata is taken and cleared before the native call, so the field is null afterwards
     * whether or not the merge succeeds.
     */
    public ImageBuffer makeSsHdr(@NonNull ImageInfo representingImageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "makeSsHdr E");

        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;

        DirectBuffer ssHdrBuffer = nativeCall(NATIVE_COMMAND_MAKE_SS_HDR);
        if (ssHdrBuffer == null) {
            CLog.i(getNodeTag(), "makeSsHdr X: failed");
            // Failure is reported with Integer.MIN_VALUE as the error code, and no buffer is
            // returned.
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        // The result info copies the passed frame's info, then applyResultInfo overrides its size,
        // metadata and debug info.
        ImageInfo ssHdrInfo = ImageInfo.createAfterCopy(representingImageInfo, imageInfo -> applyResultInfo(captureMetadata, imageInfo));

        extraBundle.put(ExtraBundle.KEY_RESULT_CODE, 0);
        ImageBuffer ssHdrBufferImage = ImageBuffer.wrap(ssHdrBuffer, ssHdrInfo);

        CLog.i(getNodeTag(), "makeSsHdr X: ResultSize %s, StrideInfo %s", mResultSize, ssHdrInfo.getStrideInfo());

        return ssHdrBufferImage;
    }

    @Override
    public void onInitialized(@NonNull Map<Command<?>, Object[]> cachedCommands) {
        // Native init is sent before the base class handles the cached commands.
        nativeCallCommandInit();

        super.onInitialized(cachedCommands);
    }

    @Override
    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture E: ImageInfo=%s", imageInfo.toSimpleString());

        // Save the representing capture metadata which will be used to create SsHdr image
        mRepresentingCaptureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        mResultSize = Objects.requireNonNull(imageInfo.getSize());

        final int NATIVE_SUCCESS = 0;
        final int errorCode = setCaptureInfo(imageInfo, extraBundle);
        // On failure the error callback runs, and face info is not sent.
        if (errorCode != NATIVE_SUCCESS) {
            CLog.e(getNodeTag(), "prepareFirstYuvProcessPicture X: failed to set capture info");
            handleErrorCallback(errorCode, extraBundle);
            return;
        }

        // Needs mValidImgRegion, so initProcessPicture must already have run.
        setFaceInfo();

        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture X");
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        CLog.i(getNodeTag(), "processPictureYuv E");

        CaptureMetadata metadata = Objects.requireNonNull(imageBuffer.getImageInfo().getCaptureMetadata());

        // Set them for every Input buffer
        setExtraCaptureInfo(metadata);

        // The subclass hook runs after the exposure settings and before the pixel data.
        nativeCallSpecificCommand(metadata);

        final int NATIVE_SUCCESS = 0;
        final int errorCode = setInputData(imageBuffer);
        // A failed send returns null, the same value as frames before the last, so callers can
        // tell them apart only through the error callback.
        if (errorCode != NATIVE_SUCCESS) {
            CLog.e(getNodeTag(), "processPictureYuv X: failed to set input data");
            handleErrorCallback(errorCode, eb);
            return null;
        }

        ImageBuffer ssHdrImageBuffer = null;
        // Only the frame that fills the burst returns a buffer, and the merged image's info is
        // based on this last frame.
        if (isMaxInputCount()) {
            ssHdrImageBuffer = makeSsHdr(imageBuffer.getImageInfo(), eb);
        }

        CLog.i(getNodeTag(), "processPictureYuv X");
        return ssHdrImageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle eb) {
        return imageBuffer;
    }

    @Override
    public void reconfigure(@NonNull Object param) {
        super.reconfigure(param);
        CLog.i(getNodeTag(), "reconfigure - %s", param);

        // The cast throws ClassCastException unless param is a MultiFrameInitParam; the fields are
        // then re-derived as in the constructor, and native init is sent again.
        MultiFrameInitParam initParam = (MultiFrameInitParam) param;
        mCamCapability = initParam.camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);

        nativeCallCommandInit();
    }

    /**
     * Sends nothing when the metadata has no faces; an empty face array is still sent.
     */
    public void setFaceInfo() {
        Face[] srcFaces = SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, CaptureResult.STATISTICS_FACES);
        if (srcFaces == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }
        MakerUtils2.appendAndLog(new StringBuilder("setFaceInfo: face num = "), srcFaces.length, getNodeTag());

        // Objects.equals keeps a missing flip mode from counting as flipped.
        boolean isHorizFlipped = mAvailableFlipMode && Objects.equals(SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.flipMode), 1);

        int faceCount = srcFaces.length;
        Rect[] newFaces = new Rect[faceCount];
        // Prefers the vendor crop region and falls back to the standard scaler crop region.
        Rect cropRegion = Optional.ofNullable((Rect) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.cropRegion))
                .orElseGet(this::readScalerCropRegion);
        // Stream type is only looked up for sensor-crop capabilities; otherwise null is passed to
        // getSensorCropRect.
        Integer streamType = (mCamCapability.isSensorCrop()) ? SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.streamType) : null;
        Rect sensorCropRegion = mCamCapability.getSensorCropRect(streamType);
        Size validRegionSize = SizeUtils.getSize(mValidImgRegion);

        for (int i = 0; i < faceCount; i++) {
            // The conversions below edit this new Rect in place.
            newFaces[i] = new Rect(srcFaces[i].getBounds());
            if (isHorizFlipped) {
                // Flipping mirrors the rect within the sensor crop size, which must be non-null
                // here.
                CalculationUtils.convertRectToHorizontalFlippedRect(newFaces[i], SizeUtils.getSize(Objects.requireNonNull(sensorCropRegion)));
            }
            // Maps the rect from active-array coordinates into coordinates of the valid image
            // region.
            CalculationUtils.convertRectActiveArrayBaseToImageBase(newFaces[i], validRegionSize, sensorCropRegion, cropRegion);
        }

        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, newFaces);
    }
}
