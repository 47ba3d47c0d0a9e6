/*
 * Sets up and drives a native under-display-camera restoration step for multi-frame raw captures.
 * The constructor records the capability, restoration type and lens facing, and decides whether
 * flip mode applies. buildExtraCaptureInfo gathers per-frame metadata for the native side.
 * prepareFirstRawProcessPicture runs for the first frame: it fixes the output size, allocates or
 * reuses a YUV output buffer, forwards flip mode and reference EV, and then issues the prepare
 * command. processPictureRaw passes supported restoration types to processPictureMultiRaw, while
 * HEIC and JPEG input is returned untouched.
 */
package com.samsung.android.camera.core2.node.udc.samsung.v2;

import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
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

import camera.node.UdcNodeConsumer;

public class SecUdcNode extends SecUdcNodeBase {

    private static final String SEC_UDC_V2_TAG = "V2/SecUdcNode";

    /**
     * The callback is checked for null only after it has already been handed to the base
     * constructor, so a null callback fails here rather than inside super.
     */
    public SecUdcNode(@NonNull SecUdcInitParam initParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V2_UDC, SEC_UDC_V2_TAG, true, callback);
        ConditionChecker.checkNotNull(callback, "callback");
        mCamCapability = initParam.capability;
        mRestorationType = initParam.restorationType;
        mLensFacing = MakerUtils2.requireCapabilityId(mCamCapability);
        // Flip mode counts as available only when the capability reports more than one crop
        // region: two regions give true, and one region gives false.
        mAvailableFlipMode = (mCamCapability.getCropRegions().length) > 1;
        CLog.i(SEC_UDC_V2_TAG, "SecUdcNode - RestorationType = %s", mRestorationType);
    }

    public static Size getImageSize(ImageInfo imageInfo) {
        return imageInfo.getSize();
    }

    /**
     * Sends the EV compensation value to the native layer through the reference-EV command. The
     * call goes through the given node instance, not this one.
     */
    public static void applyReferenceEv(SecUdcNode node, Integer evCompensation) {
        node.nativeCall(NATIVE_COMMAND_SET_REFERENCE_EV, evCompensation);
    }

    /**
     * Sends the flip mode value to the native layer through the flip-mode command on the given
     * node.
     */
    public static void applyFlipMode(SecUdcNode node, Integer flipMode) {
        node.nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
    }

    @Override
    public ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo info, @NonNull ExtraBundle extraBundle) {
        // Missing capture metadata or stride info makes the method fail at once, before any
        // builder field is set.
        CaptureMetadata captureMetadata = ConditionChecker.checkNotNull(info.getCaptureMetadata(), "captureMetadata");
        StrideInfo strideInfo = Objects.requireNonNull(info.getStrideInfo());
        final ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(SEC_UDC_V2_TAG, captureMetadata, extraBundle);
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
        builder.setLensShadingMapInfo();
        builder.setPersonalPresetIndex();
        builder.setPostRawSensitivityBoost();

        return builder.build();
    }

    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo info, @NonNull ExtraBundle bundle) {
        CLog.i(SEC_UDC_V2_TAG, "prepareFirstRawProcessPicture E");
        CaptureMetadata metadata = ConditionChecker.checkNotNull(info.getCaptureMetadata(), "captureMetadata");
        // An explicit RESULT_SIZE in the bundle takes priority. The supplier derived from the
        // input image info is consulted only when the bundle holds no size.
        mResultCaptureSize = Optional.ofNullable(bundle.get(ExtraBundle.RESULT_SIZE))
                                    .orElseGet(new ImageInfoSupplier(info, 2));
        CLog.i(SEC_UDC_V2_TAG, "prepareFirstRawProcessPicture : 1st capture");

        // A buffer is allocated only when none exists or when the stored size object is not the
        // one just resolved. The old buffer is released first, so two native buffers are not held
        // at once.
        if (mOutputBuffer == null || mOutputBufferSize != mResultCaptureSize) {
            if (mOutputBuffer != null) {
                mOutputBuffer.release();
            }
            // The capacity comes from the YUV_420_888 buffer size at the result size, so the
            // output buffer is sized for the output image and not for the raw input.
            mOutputBuffer = DirectBuffer.allocate(SemImageFormat.YUV_420_888.getBufferSize(mResultCaptureSize, null));
            CLog.i(SEC_UDC_V2_TAG, "prepareFirstRawProcessPicture: allocated(" + mResultCaptureSize + ") : " + mOutputBuffer.capacity());
            mOutputBufferSize = mResultCaptureSize;
        }
        // clear() runs on every first frame, including when the buffer is reused from an earlier
        // capture.
        mOutputBuffer.clear();

        // Flip metadata is forwarded only when flip mode is available. If the metadata value is
        // absent, the consumer is never invoked.
        if (mAvailableFlipMode) {
            Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.flipMode))
                    .ifPresent(new UdcNodeConsumer(this, 0));
        }

        Optional.ofNullable(bundle.get(ExtraBundle.REFERENCE_EV))
                .ifPresent(new UdcNodeConsumer(this, 1));

        // The dynamic-shot hint from the metadata is reduced to a mode number, and exactly two
        // mode values set the zoom-out flag passed to the prepare command.
        final int dsHint = DynamicShotUtils.getDsMode(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicShotHint));
        final boolean isZoomOutEx2 = (dsHint == 141 || dsHint == 145);
        // The size array is ordered input then output. The native prepare also receives the
        // maximum frame count and the zoom-out flag, so it must run after the buffer and flip/EV
        // values are set.
        nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, getMaxInputCount(), new Size[]{info.getSize()/*input*/, mResultCaptureSize /*output*/}, isZoomOutEx2);

        CLog.i(SEC_UDC_V2_TAG, "prepareFirstRawProcessPicture X :dsMode = 0x%X ", dsHint);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        CLog.i(SEC_UDC_V2_TAG, "processPictureRaw E");

        // Only restoration types 1 and 4 are processed. Any other type is logged as an error and
        // the input buffer is returned as received.
        if (mRestorationType != RestorationType.MULTI_RAW_FRAME_RESTORATION_TYPE_1
                && mRestorationType != RestorationType.MULTI_RAW_FRAME_RESTORATION_TYPE_4) {
            CLog.e(SEC_UDC_V2_TAG, "processPictureRaw - unsupported restorationType : " + mRestorationType);
        } else {
            input = processPictureMultiRaw(input, extraBundle);
        }
        CLog.i(SEC_UDC_V2_TAG, "processPictureRaw X");
        return input;
    }
}
