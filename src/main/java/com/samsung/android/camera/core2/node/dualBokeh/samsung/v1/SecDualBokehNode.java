/*
 * Gathers the main and sub camera YUV frames of one capture, feeds their pixels and capture
 * metadata to a native bokeh engine through numbered commands, and returns the rendered picture
 * once the expected number of inputs has arrived. processPictureYuv sorts each frame by physical
 * camera id into setMainPictureYuv or setSubPictureYuv, registers its buffer, and calls
 * makeDualBokeh when isMaxInputCount holds; HEIC, JPEG and RAW inputs pass through unchanged.
 * Per-shot setup runs on the first main frame only, copying it into a reusable direct buffer and
 * sending face, focus, tone-mapping and other info natively. Calibration bytes are cached on the
 * shared Capability and sent by setDualCalibration, or by reconfigure when the camera id changes.
 */
package com.samsung.android.camera.core2.node.dualBokeh.samsung.v1;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.Capability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.NodeTagComposer;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.SecDualBokehNodeBase;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public class SecDualBokehNode extends SecDualBokehNodeBase
{
    /**
     * Base tag; the composer constructor builds its node tag from it.
     */
    private static final String SEC_DUAL_BOKEH_V1_TAG = "V1/" + SecDualBokehNode.class.getSimpleName();
    /**
     * Each command pairs a native command id with the argument classes that nativeCall must
     * receive, in that order; this one carries the parameters built in setLocalTmInfo.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_LOCAL_TM_INFO = new NativeNode.Command<Void>(114, LocaltmNodeBase.LocaltmInitParam.class) { };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_INFO = new NativeNode.Command<Void>(115, Integer.class, int[].class) { };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CALIBRATION_DATA = new NativeNode.Command<Void>(117, DirectBuffer.class) { };
    /**
     * Key under which the constructor registers the handler that stores tone-mapping debug bytes
     * posted by the native side.
     */
    private static final int NATIVE_CALLBACK_LTM_DEBUG_DATA = 5;
    /**
     * Written by that native handler, attached to the output and cleared in makeDualBokeh, and
     * also cleared when a run is aborted.
     */
    private byte[] mLtmDebugInfo = null;

    /**
     * Same array as the Capability's cached dualCalibration; stays null for a non-logical camera
     * or when the characteristic is absent, and release drops it.
     */
    private byte[] mDualCalibration;
    /**
     * Compared with each frame's physical id to decide main or sub; reconfigure refreshes it.
     */
    private String mMainPhysicalId;

    public SecDualBokehNode(@NonNull NodeTagComposer composer, @NonNull DualBokehNodeBase.DualBokehInitParam config, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        this(composer.compose(SEC_DUAL_BOKEH_V1_TAG).toString(), config, callback);
    }

    public SecDualBokehNode(@NonNull DualBokehNodeBase.DualBokehInitParam config, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        this(SEC_DUAL_BOKEH_V1_TAG, config, callback);
    }

    private SecDualBokehNode(@NonNull String nodeTag, @NonNull DualBokehNodeBase.DualBokehInitParam config, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_DUAL_BOKEH, nodeTag, config, callback);

        // Only data1 is used; a null array is logged with a null size and still stored, clearing
        // any earlier debug bytes.
        this.mNativeCallbacks.put(NATIVE_CALLBACK_LTM_DEBUG_DATA, (data1, data2, data3) -> {
            byte[] debugInfo = (byte[]) data1;
            CLog.i(getNodeTag(), "onPostEventFromNative - LTM_DEBUG_DATA : debugInfo size=%d", (debugInfo == null) ? null : debugInfo.length);
            mLtmDebugInfo = debugInfo;
        });

        // The capability's camera id must be a decimal string, or parseInt throws
        // NumberFormatException.
        this.mCameraId = Integer.parseInt(this.mCamCapability.getCameraId());
        if (this.mCamCapability.isLogicalMultiCamera()) {
            // Dual calibration data is read once from the characteristics and cached in the capability
            Capability capability = this.mCamCapability.capability;
            // Reading the characteristic only when the cache is empty means every node built on
            // the same Capability shares one array.
            if (capability.dualCalibration == null) {
                capability.dualCalibration = SemCameraCharacteristics.get(capability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.dualCalibration);
            }
            this.mDualCalibration = capability.dualCalibration;
            this.mMainPhysicalId = this.mCamCapability.getCapabilityString();
        }
    }

    @Override
    public void abortProcess() {
        // Sends the abort command; makeDualBokeh treats a 61440 result by clearing debug info,
        // reporting the error and returning null.
        nativeCall2(NATIVE_COMMAND_ABORT);
    }

    public ImageBuffer makeDualBokeh(@NonNull ExtraBundle extraBundle) {
        CLog.i(this.getNodeTag(), "makeDualBokeh E");
        // Output size comes from the bundle's PICTURE_SIZE when present, else the main input size;
        // the byte count uses the main image format with a null stride.
        Size picSize = Optional.ofNullable(extraBundle.get(ExtraBundle.PICTURE_SIZE)).orElse(this.mMainPictureSize);
        int bokehResultSize = this.mMainPictureImageInfo.getFormat().getBufferSize(picSize, null);

        // The result buffer is reused across shots and reallocated only when the byte count
        // changes, releasing the old one first.
        if (this.mBokehResultBuffer == null || this.mBokehResultBuffer.capacity() != bokehResultSize) {
            Optional.ofNullable(this.mBokehResultBuffer).ifPresent(DirectBuffer::release);
            this.mBokehResultBuffer = DirectBuffer.allocate(bokehResultSize);
        }
        // Both buffers are rewound so the native side reads and writes from position 0.
        this.mBokehResultBuffer.rewind();
        this.mMainImageBuffer.rewind();

        // With a single sub frame this extra sub buffer call is skipped.
        if (this.mSubCnt > 1)
        {
            this.nativeCall(NATIVE_COMMAND_SET_SUB_IMAGE_BUFFER, this.mSubImageBuffer, this.mSubPictureSize, this.mSubPictureImageInfo.getStrideInfo());
        }
        Integer ret = this.nativeCall(NATIVE_COMMAND_MAKE_DUAL_BOKEH, this.mBokehResultBuffer, this.mMainImageBuffer, picSize);

        // 61440 is the result code of an aborted process
        if(ret == 61440)
        {
            CLog.e(this.getNodeTag(), "makeDualBokeh X: aborted");
            this.mBokehDebugInfo = null;
            this.mLtmDebugInfo = null;
            handleErrorCallback(61440, extraBundle);
            return null;
        }

        // Any result other than 0 or the abort code still yields an output image, only flagged as
        // not processed.
        boolean isProcessed = (ret == 0);
        setProcessedOption(extraBundle, isProcessed);
        saveSourceImageToSefParam(extraBundle, isProcessed);
        this.mMainPictureImageInfo.setExtraDebugInfoApp4(this.mBokehDebugInfo);
        this.mBokehDebugInfo = null;
        this.mMainPictureImageInfo.setExtraDebugInfoApp4(this.mLtmDebugInfo);
        this.mLtmDebugInfo = null;
        // The result was sized with a null stride, so the output info gets the picture size and a
        // StrideInfo built from that size alone.
        this.mMainPictureImageInfo.setSize(picSize);
        this.mMainPictureImageInfo.setStrideInfo(new StrideInfo(picSize));

        this.mBokehResultBuffer.rewind();
        // Copying into a fresh ImageBuffer lets the reusable result buffer be overwritten by the
        // next shot without touching the returned image.
        ImageBuffer dstImageBuffer = ImageBuffer.allocate(this.mBokehResultBuffer.capacity(), this.mMainPictureImageInfo);
        dstImageBuffer.put(this.mBokehResultBuffer);
        dstImageBuffer.rewind();
        this.mBokehResultBuffer.rewind();

        // Reached only on the non-aborted path; the abort path reports through handleErrorCallback
        // instead.
        this.mNodeCallback.onCompleted();

        CLog.i(this.getNodeTag(), "makeDualBokeh X: Capture bokeh effect was %s", isProcessed ? "applied." : "not applied.");
        return dstImageBuffer;
    }

    @androidx.annotation.Nullable
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        // Non-YUV formats are not processed here and the source is returned as is.
        return src;
    }

    @androidx.annotation.Nullable
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @androidx.annotation.Nullable
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        return src;
    }

    @androidx.annotation.Nullable
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle) {
        // Returns null for every frame except the one that completes the input count, and also
        // null after reporting a buffer error.
        CLog.i(this.getNodeTag(), "processPictureYuv E");
        ImageInfo imageInfo = src.getImageInfo();
        // Each input must carry capture metadata; a frame without it throws NullPointerException
        // here.
        CaptureMetadata captureResultData = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        Integer streamType = this.getStreamType(captureResultData);
        boolean isPrimaryCamera = this.isMainCameraPhysicalID(captureResultData, imageInfo);

        CLog.i(this.getNodeTag(), "processPictureYuv: [" + (isPrimaryCamera ? "Main" : "Sub") + "] Current PhysicalId = " + src.getImageInfo().getPhysicalId() +
                " (MainPhysicalId " + this.mMainPhysicalId + "), Current Input Count = " + this.getCurrentInputCount() + "/" + this.getMaxInputCount());
        // Extra capture info is recorded for every frame, main or sub, before the frame is routed.
        this.setExtraCaptureInfo(isPrimaryCamera, imageInfo);
        if (isPrimaryCamera) {
            this.setMainPictureYuv(src, extraBundle, streamType, captureResultData);
        } else {
            this.setSubPictureYuv(src, captureResultData);
        }

        this.setBokehExtraInfo(src, extraBundle, streamType, isPrimaryCamera, captureResultData);
        // A non-zero code from setBufferInfo aborts this frame: the error callback gets that code
        // and no bokeh is attempted.
        int errorCode = this.setBufferInfo(src, extraBundle, isPrimaryCamera);

        if (errorCode != 0) {
            CLog.e(this.getNodeTag(), "processPictureYuv X: failed to set buffer info");
            handleErrorCallback(errorCode, extraBundle);
            return null;
        }
        ImageBuffer sefImage;
        // makeDualBokeh runs on the frame that fills the input count, so its result is what the
        // last input returns.
        sefImage = this.isMaxInputCount() ? this.makeDualBokeh(extraBundle) : null;

        CLog.i(this.getNodeTag(), "processPictureYuv X");
        return sefImage;
    }

    @Override
    public synchronized void reconfigure(@NonNull Object config)
    {
        // The main physical id is refreshed on every reconfigure, while calibration is reloaded
        // and resent only when the camera id changes; for example 2 to 2 does nothing more, 2 to 3
        // calls setCameraId and sends calibration for camera 3.
        super.reconfigure(config);
        this.mMainPhysicalId = this.mCamCapability.getCapabilityString();

        int id = Integer.parseInt(this.mCamCapability.getCameraId());
        if (this.mCameraId != id) {
            this.mCameraId = id;
            this.setCameraId(this.mCameraId);
            Capability capability = this.mCamCapability.capability;
            if (capability.dualCalibration == null) {
                capability.dualCalibration = SemCameraCharacteristics.get(capability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.dualCalibration);
            }
            this.mDualCalibration = capability.dualCalibration;
            if (this.mDualCalibration != null) {
                // The bytes are copied into a direct buffer for the native call, and the finally
                // block releases it even if nativeCall throws.
                DirectBuffer calibration = DirectBuffer.allocate(this.mDualCalibration.length);
                try {
                    calibration.put(this.mDualCalibration);
                    calibration.rewind();
                    this.nativeCall(NATIVE_COMMAND_SET_CALIBRATION_DATA, calibration);
                } finally {
                    calibration.release();
                }
            } else {
                CLog.e(this.getNodeTag(), "mDualCalibration is null on reconfigure");
            }
        }
    }

    @Override
    public void release()
    {
        super.release();
        // Only the node's reference is cleared; the Capability keeps its cached copy, so a later
        // setDualCalibration on this node logs an error instead of sending data.
        this.mDualCalibration = null;
    }

    @Override
    public void setDualCalibration() {
        // Same copy, rewind, send and release sequence as in reconfigure, using whatever
        // calibration the constructor or a reconfigure left.
        if (this.mDualCalibration != null) {
            DirectBuffer calibration = DirectBuffer.allocate(this.mDualCalibration.length);
            try {
                calibration.put(this.mDualCalibration);
                calibration.rewind();
                this.nativeCall(NATIVE_COMMAND_SET_CALIBRATION_DATA, calibration);
            } finally {
                calibration.release();
            }
        } else {
            CLog.e(this.getNodeTag(), "mDualCalibration is null on onInitialized");
        }
    }

    @Override
    public void setMainPictureYuv(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle, @Nullable Integer streamType, @NonNull CaptureMetadata captureResultData) {
        // The pre-increment makes the setup block run only when this is the first main frame
        // counted; later main frames only raise the count.
        if (++this.mMainFrameCount == 1) {
            ImageInfo imageInfo = src.getImageInfo();
            int dsMode = this.getDsMode(captureResultData);
            Size mainInputSize = Objects.requireNonNull(imageInfo.getSize());
            // The active array size for this stream type must exist; it is the reference frame for
            // face, focus, pet and zoom values sent below.
            Rect config = Objects.requireNonNull(this.mCamCapability.getActiveArraySize(streamType));

            this.setOverHeatLevel(captureResultData, extraBundle);
            this.setMemoryInfo();
            this.setPreviewInfo(captureResultData);
            this.setAfMode(captureResultData);
            this.setMainImageBufferAndSize(src, extraBundle, dsMode);
            this.setFaceInfo(captureResultData, config, mainInputSize);
            this.setFocusInfo(mainInputSize, config, captureResultData);
            this.setNightResultInfo(extraBundle);
            this.setLocalTmInfo(extraBundle, config, captureResultData);
            this.setPetDetectionInfo(captureResultData, config, mainInputSize);
            this.setDeviceState(captureResultData);
            this.setOisHallInfo(captureResultData);
            this.setSpecialSceneAeInfo(captureResultData);
            this.setCropRegionInfo(captureResultData);
            this.setHdrCropRegion(extraBundle);
            this.setRefMainYuvImage(extraBundle);
        }
    }

    @Override
    public void setMaxInputCount(int shotMode, int mainInputCount, int subInputCount) {
        // Example: in a night bokeh mode with main 3 and sub 2, main becomes 1 and sub 2; with
        // main 1 and sub 4, main stays 1 and sub becomes 1. Modes that are neither bokeh type
        // always take one main frame.
        int dsMode = DynamicShotUtils.getDsMode(shotMode);
        if (DynamicShotUtils.isDualBokehNightDsMode(dsMode)) {
            if (mainInputCount >= subInputCount) {
                this.mMaxMainInputCount = 1;
                this.mMaxSubInputCount = subInputCount;
            } else {
                this.mMaxMainInputCount = mainInputCount;
                this.mMaxSubInputCount = 1;
            }
        } else if (DynamicShotUtils.isDualBokehDsMode(dsMode)) {
            this.mMaxMainInputCount = mainInputCount;
            this.mMaxSubInputCount = subInputCount;
        } else {
            this.mMaxMainInputCount = 1;
            this.mMaxSubInputCount = subInputCount;
        }
    }

    @Override
    public void setShotInfo(@NonNull CaptureMetadata captureResultData) {
        // A missing hint is treated as 0 before the mode is derived from it.
        int dynamicShotHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.dynamicShotHint)).orElse(0);
        int dsMode = DynamicShotUtils.getDsMode(dynamicShotHint);

        // Night bokeh modes always use one main picture; ds mode 49 takes its sub count from the
        // hint's main picture count, others from the sub YUV count passed through
        // CalculationUtils.ifPositive with 1.
        this.mMainCnt = DynamicShotUtils.isDualBokehNightDsMode(dsMode) ? 1 : DynamicShotUtils.getDsMainPicCount(dynamicShotHint);
        this.mSubCnt = (dsMode == 49) ? DynamicShotUtils.getDsMainPicCount(dynamicShotHint)
                                      : CalculationUtils.ifPositive(DynamicShotUtils.getDsSubYuvPicCount(dynamicShotHint), 1);

        CLog.i(this.getNodeTag(), "setShotInfo: dsMode = 0x%X, main cnt = %d, sub cnt = %d", dsMode, this.mMainCnt, this.mSubCnt);
        // The native side receives the mode and a two-element array ordered main count, then sub
        // count.
        this.nativeCall(NATIVE_COMMAND_SET_SHOT_INFO, dsMode, new int[] {this.mMainCnt, this.mSubCnt});
    }

    /**
     * The != acts as XOR: a matching id means main except in ds mode 49, where a non-matching id
     * means main; a null mMainPhysicalId counts as no match.
     */
    private boolean isMainCameraPhysicalID(@NonNull CaptureMetadata captureResultData, @NonNull ImageInfo imageInfo) {
        int dsMode = getDsMode(captureResultData);
        String currentPhysicalID = imageInfo.getPhysicalId();

        // In ds mode 49 the roles of main and sub physical cameras are swapped
        return (this.mMainPhysicalId != null && this.mMainPhysicalId.equals(currentPhysicalID))
                != (dsMode == 49);
    }

    private void setMainImageBufferAndSize(@NonNull ImageBuffer src, @NonNull ExtraBundle extraBundle, int dsMode) {
        ImageInfo imageInfo = src.getImageInfo();
        CaptureMetadata captureResultData = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        Size size = Objects.requireNonNull(imageInfo.getSize());
        StrideInfo strideInfo = imageInfo.getStrideInfo();
        // In ds mode 49 the main buffer is sized from the requested picture size with a stride
        // built from that size, not from the input's own size and stride.
        if (dsMode == 49) {
            size = Optional.ofNullable(extraBundle.get(ExtraBundle.PICTURE_SIZE)).orElse(size);
            strideInfo = new StrideInfo(size);
        }
        int totalBufferSize = imageInfo.getFormat().getBufferSize(size, strideInfo);

        // Reused like the result buffer: reallocated only when the byte count differs, after
        // releasing the old one.
        if (this.mMainImageBuffer == null || this.mMainImageBuffer.capacity() != totalBufferSize) {
            Optional.ofNullable(this.mMainImageBuffer).ifPresent(DirectBuffer::release);
            this.mMainImageBuffer = DirectBuffer.allocate(totalBufferSize);
        }

        // The copy runs only when src holds at least totalBufferSize bytes; src is rewound
        // afterwards so later users read it from the start.
        if (src.capacity() >= totalBufferSize) {
            src.rewind();
            this.mMainImageBuffer.rewind();
            src.get(this.mMainImageBuffer);
            this.mMainImageBuffer.rewind();
            src.rewind();
            CLog.i(this.getNodeTag(), "setMainImageBufferAndSize: picture input size : %d, buffer size : %d", src.capacity(), totalBufferSize);
        }

        CLog.i(this.getNodeTag(), "setMainImageBufferAndSize: bufferSize : " + totalBufferSize + "byte");
        this.mMainPictureSize = size;
        final StrideInfo mainStrideInfo = strideInfo;
        // The stored info carries this frame's metadata and the stride chosen above; makeDualBokeh
        // later sets its size and stride to the output picture.
        this.mMainPictureImageInfo = ImageInfo.createAfterCopy(imageInfo,
                imageInfoBuilder -> {
                    imageInfoBuilder.setCaptureMetadata(captureResultData);
                    imageInfoBuilder.setStrideInfo(mainStrideInfo);
                });
        // Native receives the same size and stride that were used to size mMainImageBuffer.
        this.nativeCall(NATIVE_COMMAND_SET_MAIN_PICTURE_SIZE, this.mMainPictureSize, strideInfo);
    }

    private void setLocalTmInfo(@NonNull ExtraBundle extraBundle, @NonNull Rect config, @NonNull CaptureMetadata captureResultData) {
        Optional<Integer> extraInfo = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.dynamicShotExtraInfo));
        // Absent extra info counts as 0; when the flag from it is false no tone-mapping parameters
        // are sent.
        if (!DynamicShotUtils.getDsExtraInfoNeedLTM(extraInfo.orElse(0))) {
            return;
        }
        // Default for most absent metadata values below.
        int par = 0;
        CLog.i(this.getNodeTag(), "setLocalTmInfo");
        LocaltmNodeBase.LocaltmInitParam localtmInitParam = new LocaltmNodeBase.LocaltmInitParam();
        localtmInitParam.faces = this.getFaceBounds(SemCaptureResult.getMetadataValue(captureResultData, CaptureResult.STATISTICS_FACES));
        localtmInitParam.runType = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.dynamicShotHint)).orElse(par);

        // A missing key is read as -2; otherwise the scene index is element 1 of
        // sceneDetectionInfo when that array has more than one entry, else the param keeps its
        // default.
        int extraIndex = Optional.ofNullable(extraBundle.get(ExtraBundle.KEY_SCENE_INDEX)).orElse(-2);
        if (extraIndex == -2) {
            localtmInitParam.sceneIndex = -2;
        } else {
            Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.sceneDetectionInfo))
                    .filter(arr -> arr.length > 1)
                    .ifPresent(arr -> localtmInitParam.sceneIndex = arr[1]);
        }

        localtmInitParam.drcRatio = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.drcRatio)).orElse(par);
        localtmInitParam.gain = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.captureTotalGain)).orElse(par);

        // Camera id preference: capture physical id, then running physical id, then the
        // capability's camera id.
        String id = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.capturePhysicalId))
                .map(Object::toString)
                .orElse(Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.runningPhysicalId)).orElse(this.mCamCapability.getCameraId()));
        localtmInitParam.cameraType = id;
        CLog.i(this.getNodeTag(), "setLocalTmInfo: cameraId = %s", localtmInitParam.cameraType);

        // Zoom is active array width over crop width, preferring the vendor crop region over the
        // standard one; a 4000 wide array with a 2000 wide crop gives 2.0, and no crop gives 0.
        localtmInitParam.zoomRatio = Optional.ofNullable(Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.cropRegion))
                .orElseGet(() -> SemCaptureResult.getMetadataValue(captureResultData, CaptureResult.SCALER_CROP_REGION)))
                .map(crop -> (float) config.width() / crop.width()).orElse((float) par);
        localtmInitParam.ev = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.captureEv)).orElse(par);
        localtmInitParam.specialSceneAe = SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.specialSceneAe);
        // Without the personal preset feature the index keeps the param's default.
        if (this.mCamCapability.featureCapability.isAvailable(AvailableFeature.PERSONAL_PRESET)) {
            localtmInitParam.personalPresetIndex = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.personalPresetIndex)).orElse(par);
        }
        localtmInitParam.colorTemperature = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.colorTemperature)).orElse(par);
        // Light condition falls back to -1, unlike the 0 default of the other fields.
        localtmInitParam.lightCondition = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, SemCaptureResult.lightCondition)).orElse(-1);
        localtmInitParam.jpegOrientation = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureResultData, CaptureResult.JPEG_ORIENTATION)).orElse(par);

        this.nativeCall(NATIVE_COMMAND_SET_LOCAL_TM_INFO, localtmInitParam);
    }

    /**
     * Null input returns null and an empty array returns an empty array; each bound is copied into
     * a new Rect so the param does not share the Face objects' rectangles.
     */
    private Rect[] getFaceBounds(Face[] faces) {
        if (faces == null) {
            return null;
        }
        return Stream.of(faces)
                .map(Face::getBounds)
                .map(bounds -> new Rect(bounds))
                .toArray(Rect[]::new);
    }
}
