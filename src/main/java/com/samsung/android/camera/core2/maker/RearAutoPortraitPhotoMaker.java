/*
 * Sets up picture streams and builds capture requests for a rear-camera portrait mode that takes
 * multi-frame processing shots. Stream setup registers a JPEG stream for FIRST_COMP from the
 * device's picture callback size. It then registers dual-bokeh YUV stream configs whose aspect
 * ratio matches that size, one for each uncompressed request type, in order. A capture builds a
 * processing sequence and one request per main picture, plus a separate compressed request when
 * post-processing with separated comp. It passes the list to submitProcessingPictureRequest.
 * preparePictureStreamConfig must set mResultPictureSize before the YUV ratio filter reads it.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.CamDeviceRequestOptions.PictureRequestType;
import com.samsung.android.camera.core2.container.CaptureIndexInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicFormat;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicType;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Overrides RearPhotoMaker's stream preparation and processing capture for this mode.
 */
class RearAutoPortraitPhotoMaker extends RearPhotoMaker {
    private static final String REAR_AUTO_PORTRAIT_PHOTO_TAG = "RearAutoPortraitPhotoMaker";
    /**
     * Final picture size, copied from picCbImgSizeConfig in preparePictureStreamConfig; it stays
     * null until then, and the YUV ratio filter compares against it.
     */
    protected Size mResultPictureSize;

    public RearAutoPortraitPhotoMaker(@NonNull Class<?> modeClass, @NonNull Context context, @Nullable Handler handler) {
        super(modeClass, context, handler);
    }

    @Override
    public String getMakerTag() {
        return REAR_AUTO_PORTRAIT_PHOTO_TAG;
    }

    @Override
    public void prepareFirstPicStreamConfig(@NonNull CamCapability capability, @NonNull DeviceConfiguration deviceConfig) {
        PicCbImgSizeConfig picCbImgSizeConfig = deviceConfig.picCbImgSizeConfig;
        // Without a picture callback size config, no FIRST_COMP stream is registered at all.
        if (picCbImgSizeConfig != null) {
            mMakerPicStreamConfig.putStreamInfo(PictureRequestType.FIRST_COMP, new PictureStreamInfo(
                    SemImageFormat.JPEG,
                    picCbImgSizeConfig,
                    2
            ));
        }
    }

    /**
     * Left empty, so this maker registers no second picture stream.
     */
    @Override
    public void prepareSecondPicStreamConfig(@NonNull CamCapability capability, @NonNull DeviceConfiguration deviceConfig) {
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability capability, @NonNull DeviceConfiguration deviceConfig) {
        super.preparePictureStreamConfig(capability, deviceConfig);
        // Must run before prepareYuvPicStreamConfig, whose ratio filter reads mResultPictureSize.
        // Like prepareFirstPicStreamConfig, a null picCbImgSizeConfig skips the YUV setup.
        if (deviceConfig.picCbImgSizeConfig == null) {
            return;
        }
        mResultPictureSize = deviceConfig.picCbImgSizeConfig.size;
        prepareYuvPicStreamConfig(capability);
    }

    /**
     * Pairs the ratio-filtered YUV configs with the UN_COMP request types by position. Extra
     * entries on either side are dropped. The filter keeps a config when its ratio is within 0.02
     * of the result ratio, e.g. 1.35 against 1.333 passes (difference 0.017).
     */
    public void prepareYuvPicStreamConfig(@NonNull CamCapability capability) {
        // keep only the YUV configs whose aspect ratio matches the result picture
        List<SecStreamConfig> yuvSizes = capability.scalerCapability.getStreamConfigs(
                        StreamConfigType.DUAL_BOKEH_YUV_STREAM_CONFIGS,
                        SecStreamConfig::parse)
                .stream()
                .filter(config -> Math.abs(SizeUtils.getRatio(config.size) - SizeUtils.getRatio(mResultPictureSize)) < 0.02F)
                .toList();
        CLog.i(getMakerTag(), "prepareYuvPicStreamConfig" + yuvSizes);
        List<PictureRequestType> unCompRequestTypes = PictureRequestType.getTypesByFormat(PicFormat.UN_COMP);
        // E.g. three UN_COMP types and two matching YUV configs register two entries, for the
        // first two types only.
        int minTargets = Math.min(unCompRequestTypes.size(), yuvSizes.size());
        for (int i = 0; i < minTargets; i++) {
            SecStreamConfig streamConfig = yuvSizes.get(i);
            // Packs the stream id into the upper 16 bits above the value 2, e.g. streamId 3 gives
            // (3 << 16) | 2 = 196610.
            int stream = (streamConfig.streamId << 16) | 2;
            PictureRequestType unCompRequestType = unCompRequestTypes.get(i);
            mMakerPicStreamConfig.putStreamInfo(unCompRequestType, new PictureStreamInfo(streamConfig, stream, false));
        }
    }

    /**
     * Returns whatever submitProcessingPictureRequest returns. It throws InvalidOperationException
     * when the condition isn't a processing mode, NullPointerException when no COMP size is
     * registered for the chosen type, and IllegalStateException when the Dual Bokeh sub RAW stream
     * is absent.
     */
    @Override
    public int takeProcessingPictureInternal(@NonNull DynamicShotInfo dynamicShotInfo, @Nullable File[] outputJpegFiles, int captureHint, int incompleteFccSequence) {
        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");
        CamCapability camCapability = mCamDevice.getCapability();
        List<CamDeviceRequestOptions> requestOptionsList = new ArrayList<>();

        int dsCondition = dynamicShotInfo.dsCondition;
        int dsExtraInfo = dynamicShotInfo.dsExtraInfo;
        long dsDeviceInfo = dynamicShotInfo.dsDeviceInfo;

        int dsMode = DynamicShotUtils.getDsMode(dsCondition);
        int dsMainPicCount = DynamicShotUtils.getDsMainPicCount(dsCondition);
        int dsSubYuvPicCount = CalculationUtils.ifPositive(DynamicShotUtils.getDsSubYuvPicCount(dsCondition), 1);
        int dsSubRawPicCount = DynamicShotUtils.getDsSubRawPicCount(dsCondition);

        Integer dynamicFovStreamType = mDynamicFovStreamType;
        final DynamicShotMode captureMode = DynamicShotMode.fromValue(dsMode);
        boolean hasSepComp = DynamicShotUtils.isSeparatedCompCaptureDsMode(dsMode);
        boolean yuvTakePicture = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);

        // Validation comes after the values are decoded but before any physical id is set or
        // request is built.
        if (!DynamicShotUtils.isDsProcessingMode(dsCondition, dsExtraInfo)) {
            throw new InvalidOperationException("dynamicShotConditionForMultiPicture is invalid - wrong shot mode");
        }

        // set capture id
        setCapturePhysicalId(dynamicShotInfo, camCapability);
        // The sub physical id is set only for smooth-zoom portrait; the Dual Bokeh sub-stream
        // branch below runs only when mCaptureSubPhysicalId is non-null.
        if (camCapability.isSmoothZoomPortrait()) {
            setCaptureSubPhysicalId(dynamicShotInfo);
        }

        // 1. YUV param setting
        PicType yuvPicType = getPicType(PicFormat.COMP, dynamicShotInfo, dynamicFovStreamType);

        Size targetSize = mMakerPicStreamConfig.getSize(yuvPicType, PicFormat.COMP);
        // Fails fast when no COMP stream size was registered for yuvPicType, before any request is
        // built.
        Objects.requireNonNull(targetSize);

        // Supplying output files selects POST_PROCESS and null selects IMMEDIATE_PROCESS; that
        // choice later decides whether the COMP picture is requested on the first frame.
        ProcessRequest.Sequence sequence = new ProcessRequestImpl.Sequence<>(
                mPictureEncodeFormat,
                targetSize,
                (outputJpegFiles != null) ? ProcessType.POST_PROCESS : ProcessType.IMMEDIATE_PROCESS,
                outputJpegFiles,
                dynamicShotInfo,
                mMakerPrivateKeys,
                mMakerPicStreamConfig,
                mCamDevice.getCapability(),
                mPictureDepthStreamInfo != null
        );

        initializeSequence(sequence);
        CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + sequence);

        // The incremented dsCondition is what gets sent as dynamicShotHint, e.g. 0xD40001 becomes
        // 0xD40002; the main picture count was already read, so the loop length is unchanged.
        if (sequence.getProcessType() == ProcessType.POST_PROCESS && hasSepComp) {
            int newDsCondition = (++dsCondition);
            CLog.i(getMakerTag(), "takeProcessingPictureInternal - add pic count of dsCondition to 0x%X", newDsCondition);
        }

        // Build CaptureRequest
        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        builder.setOption(SemCaptureRequest.captureSubPhysicalId, mCaptureSubPhysicalId);
        CLog.i(getMakerTag(), "takeProcessingPictureInternal - CaptureSubPhysicalId " + mCaptureSubPhysicalId);
        builder.setOption(SemCaptureRequest.dynamicShotHint, dsCondition);
        builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);
        // Device info and the incomplete FCC sequence count are sent only when the capability
        // reports support for them.
        if (camCapability.isDynamicShotDeviceInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
        }
        if (camCapability.isAdaptableParallelCapture()) {
            builder.setOption(SemCaptureRequest.incompleteFccSequenceCount, incompleteFccSequence);
        }

        builder.setOption(SemCaptureRequest.captureHint, captureHint);

        setTargetPictureSize(camCapability, builder, yuvPicType);

        // 2. RAW & YUV capture
        List<Integer> evsList = getEvCompensationList(camCapability, dsMode);

        // A copy, so the forced single high-res condition only affects the per-frame PicType
        // lookup; the sent hint and the sub pic type lookups still use the original
        // dynamicShotInfo.
        DynamicShotInfo subDynamicShotInfo = new DynamicShotInfo(dynamicShotInfo);
        if (captureMode == DynamicShotMode.SINGLE && mNeedFusionHighRes) {
            subDynamicShotInfo.dsCondition = 0xD40001;
        }
        final boolean isDualBokehDsMode = DynamicShotUtils.isDualBokehDsMode(dsMode, dsExtraInfo);
        CLog.i(getMakerTag(), "takeProcessingPictureInternal - isDualBokehDsMode= " + isDualBokehDsMode);
        for (int index = 0; index < dsMainPicCount; index++) {
            // set CaptureRequest for RAW & YUV capture
            final PicType unCompPicType = getPicType(PicFormat.UN_COMP, subDynamicShotInfo, dynamicFovStreamType, index, dsMainPicCount);
            final PicType rawPicType = getPicType(PicFormat.RAW, subDynamicShotInfo, dynamicFovStreamType, index, dsMainPicCount);

            // An empty EV list leaves exposure compensation unset. Frames beyond a non-empty list
            // get 0, e.g. [-2, 0] over three frames gives -2, 0, 0.
            if (!evsList.isEmpty()) {
                int ev = 0;
                if (index < evsList.size()) {
                    ev = evsList.get(index);
                }
                builder.setOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, ev);
            }

            // add a YUV(Comp) single capture at the separated comp capture mode
            // build YUV(Comp) CaptureRequest
            if (sequence.getProcessType() == ProcessType.POST_PROCESS && index == 0) {
                builder.previewEnabled = yuvTakePicture;
                builder.setPictureType(yuvPicType, PicFormat.COMP, true);
                builder.thumbnailEnabled = (mThumbnailStreamInfo != null);
                // Without separated comp there is no reset here, so the COMP picture type stays on
                // the builder and goes out in frame 0's RAW/YUV request.
                if (hasSepComp) {
                    requestOptionsList.add(builder.build());
                    builder.reset();
                }
            }

            // set CaptureRequest
            builder.previewEnabled = yuvTakePicture;
            // The capture mode decides per frame whether RAW and/or YUV outputs are actually
            // requested.
            CaptureIndexInfo captureIndexInfo = captureMode.getCaptureIndexInfo(index, dsMainPicCount, dsExtraInfo);
            builder.setPictureType(rawPicType, PicFormat.RAW, captureIndexInfo.needRawCapture);
            builder.setPictureType(unCompPicType, PicFormat.UN_COMP, captureIndexInfo.needYuvCapture);

            // Sub-camera YUV is requested for the first dsSubYuvPicCount frames and sub RAW for
            // the first dsSubRawPicCount frames.
            if (mCaptureSubPhysicalId != null && isDualBokehDsMode) {
                PicType subUnCompPicType = getSubPicType(PicFormat.UN_COMP, dynamicShotInfo);
                CLog.i(getMakerTag(), "takeProcessingPictureInternal - subUnCompPicType= " + subUnCompPicType);
                builder.setPictureType(subUnCompPicType, PicFormat.UN_COMP, index < dsSubYuvPicCount);
                if (index < dsSubRawPicCount) {
                    PicType subRawPicType = getSubPicType(PicFormat.RAW, dynamicShotInfo);
                    // A sub RAW type equal to the main RAW type means there is no separate sub
                    // stream, so the whole capture aborts before anything is submitted.
                    if (subRawPicType == rawPicType) {
                        CLog.w(getMakerTag(), "takeProcessingPictureInternal" +
                                        " - sub RAW stream is missing for %s, cannot proceed with Dual Bokeh sub RAW capture",
                                subRawPicType);
                        throw new IllegalStateException("Sub RAW stream is missing for Dual Bokeh sub raw capture case");
                    }
                    builder.setPictureType(subRawPicType, PicFormat.RAW, true);
                }
            }

            // Adds one request per main frame, so the list holds dsMainPicCount entries, plus one
            // when the separate COMP request was added.
            requestOptionsList.add(builder.build());
            builder.reset();
        }

        // The sequence and all requests are submitted together only after every frame has been
        // built.
        return submitProcessingPictureRequest(sequence, requestOptionsList, "takeProcessingPictureInternal");
    }
}
