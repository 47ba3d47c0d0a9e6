/*
 * RAW restoration node, version 1, that drives native processing. The constructor takes the
 * capability and restoration type and decides whether flip mode applies. Per capture,
 * prepareFirstRawProcessPicture sizes the output buffer, applies flip mode and reference EV, then
 * sends the prepare command. processPictureRaw runs the multi-raw path, and the static helpers let
 * outside code send reference EV and flip mode.
 */
package com.samsung.android.camera.core2.node.udc.samsung.v1;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.imageCodec.samsung.ImageInfoSupplier;
import com.samsung.android.camera.core2.node.udc.samsung.SecUdcNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

import udc.SecUdcIntConsumer;

public class SecUdcNode extends SecUdcNodeBase {

    private static final String SEC_UDC_V1_TAG = "V1/SecUdcNode";

    /**
     * Create SecUdcNode instance.
     *
     * @param initParam initial parameters @SecUdcInitParams.
     * @param callback  MultiFrameNodeCallback.
     * @see MultiFrameNodeCallback
     */
    public SecUdcNode(@NonNull final SecUdcInitParam initParam, @NonNull final MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_UDC, SEC_UDC_V1_TAG, true, callback);

        ConditionChecker.checkNotNull(callback, "callback");

        mCamCapability = initParam.capability;
        mRestorationType = initParam.restorationType;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
        // Flip mode is available only with more than one crop region: two regions give true, and a
        // single region gives false.
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;

        CLog.i(SEC_UDC_V1_TAG, "SecUdcNode - RestorationType = %s", mRestorationType);
    }

    /**
     * Both wrappers forward the boxed value to native code under their own command id. They are
     * private, so outside callers go through the static methods below.
     */
    private void applyReferenceEv(@NonNull Integer ev) {
        nativeCall(NATIVE_COMMAND_SET_REFERENCE_EV, ev);
    }

    private void applyFlipMode(@NonNull Integer flipMode) {
        nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
    }

    public static void setReferenceEv(SecUdcNode node, @NonNull Integer ev) {
        node.applyReferenceEv(ev);
    }

    public static void setFlipMode(SecUdcNode node, @NonNull Integer flipMode) {
        node.applyFlipMode(flipMode);
    }

    @Override
    public ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        // Both the metadata and the stride info must be present; Objects.requireNonNull throws
        // NullPointerException when the stride info is missing.
        CaptureMetadata captureMetadata = ConditionChecker.checkNotNull(imageInfo.getCaptureMetadata(), "captureMetadata");
        StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(SEC_UDC_V1_TAG, captureMetadata, extraBundle);
        // Each setter call selects one field for the built info. Stride info is the only value
        // passed in directly; the other setters take no arguments.
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setZoomRatio();
        builder.setRawSensorInfo();
        builder.setStrideInfo(strideInfo);
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setWdrSensitivity();
        builder.setBrightnessValue();
        builder.setExposureTime();
        builder.setWdrExposureTime();
        builder.setCaptureEv();
        builder.setCropRegion();
        builder.setJpegOrientation();
        builder.setGyroState();
        builder.setNoiseIndex();
        builder.setCaptureTotalGain();
        builder.setBlackLevel();
        return builder.build();
    }

    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(SEC_UDC_V1_TAG, "prepareFirstRawProcessPicture E ");

        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

        Size captureSize = imageInfo.getSize();
        // The bundle's RESULT_CAPTURE_SIZE wins. The ImageInfoSupplier fallback runs only when
        // that entry is absent, because orElseGet is lazy.
        Size resultCaptureSize = Optional.ofNullable(extraBundle.get(ExtraBundle.RESULT_CAPTURE_SIZE))
                .orElseGet(new ImageInfoSupplier(imageInfo, 1));

        mResultCaptureSize = resultCaptureSize;

        // Check and allocate output buffer if needed
        if (mOutputBuffer == null || mOutputBufferSize != resultCaptureSize) {
            // The old buffer is released before the new allocation, so two output buffers are
            // never held at once.
            if (mOutputBuffer != null) {
                mOutputBuffer.release();
            }
            // Sized for a YUV_420_888 image at the result size, not the input capture size, with
            // null passed for the stride info.
            int size = SemImageFormat.YUV_420_888.getBufferSize(resultCaptureSize, null);
            mOutputBuffer = DirectBuffer.allocate(size);
            CLog.i(SEC_UDC_V1_TAG, "prepareFirstRawProcessPicture: allocated(" + resultCaptureSize + ") : " + mOutputBuffer.capacity());
            mOutputBufferSize = resultCaptureSize;
        }
        // Cleared on every call, including when the existing buffer is reused.
        mOutputBuffer.clear();

        // Flip mode is sent only when the capability allows it and the capture result carries a
        // flipMode value.
        if (mAvailableFlipMode) {
            Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode)).ifPresent(new SecUdcIntConsumer(this, 0));
        }
        // Reference EV is applied only when the bundle holds REFERENCE_EV.
        Optional.ofNullable(extraBundle.get(ExtraBundle.REFERENCE_EV)).ifPresent(new SecUdcIntConsumer(this, 1));
        int dsMode = DynamicShotUtils.getDsMode(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotHint));
        // The prepare command goes last, after flip mode and reference EV. It receives the max
        // input count, the input and result sizes in that order, and a flag that is true only when
        // dsMode equals 141.
        nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, getMaxInputCount(), new Size[]{captureSize, resultCaptureSize}, dsMode == 141);
        CLog.i(SEC_UDC_V1_TAG, "prepareFirstRawProcessPicture: X dsMode = 0x%X ", dsMode);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // NO Processing needed
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // NO Processing needed
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(SEC_UDC_V1_TAG, "processPictureRaw E");
        // Only MULTI_RAW_FRAME_RESTORATION_TYPE_1 is processed; any other type logs an error, and
        // the input buffer is returned unchanged.
        if (mRestorationType == RestorationType.MULTI_RAW_FRAME_RESTORATION_TYPE_1) {
            imageBuffer = processPictureMultiRaw(imageBuffer, extraBundle);
        } else {
            CLog.e(SEC_UDC_V1_TAG, "processPictureRaw - unsupported restorationType : " + mRestorationType);
        }
        CLog.i(SEC_UDC_V1_TAG, "processPictureRaw X");
        return imageBuffer;
    }
}
