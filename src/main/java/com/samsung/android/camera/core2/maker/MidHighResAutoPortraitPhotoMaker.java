/*
 * Sets up the picture streams for a mid/high-resolution portrait capture mode and turns
 * dynamic-shot requests into camera capture requests, building on MidHighResPhotoMaker. The
 * prepare methods fill mMakerPicStreamConfig with JPEG, RAW and YUV stream entries. The YUV
 * entries are filtered by the aspect ratio of the callback picture size kept in
 * mResultPictureSize. The capture methods read sizes back from that config, so stream preparation
 * has to run before any capture. Each capture path resolves the physical camera ids, builds a
 * burst or processing sequence, and passes a list of request options to the parent for submission.
 */
package com.samsung.android.camera.core2.maker;

import static com.samsung.android.camera.core2.container.PictureDataInfo.PicFormat.COMP;
import static com.samsung.android.camera.core2.container.PictureDataInfo.PicFormat.RAW;
import static com.samsung.android.camera.core2.container.PictureDataInfo.PicFormat.UN_COMP;
import static com.samsung.android.camera.core2.container.PictureDataInfo.PicType.FIRST;
import static com.samsung.android.camera.core2.container.PictureDataInfo.PicType.SECOND;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.CamDeviceRequestOptions.PictureRequestType;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.CaptureIndexInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicFormat;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicType;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

class MidHighResAutoPortraitPhotoMaker extends MidHighResPhotoMaker {
    private static final String MID_HIGH_RES_AUTO_PORTRAIT_PHOTO_TAG = "MidHighResAutoPortraitPhotoMaker";

    /**
     * Size of the first callback picture, recorded by preparePictureStreamConfig.
     * prepareYuvPicStreamConfig compares every YUV stream ratio against it, so it must be set
     * before that method runs.
     */
    protected Size mResultPictureSize;

    public MidHighResAutoPortraitPhotoMaker(@NonNull Class<?> clz, @NonNull Context context, @Nullable Handler handler) {
        super(clz, context, handler);
    }

    @Override
    @NonNull
    public HashMap<MakerPrivateKey<?>, MakerBase.PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // The map is built lazily, once, from the parent's map plus the extra entry. Later calls
        // return the cached map without asking the parent again.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            // Add maker private key executor which is not supported from parent class.
            // The value is accepted without being applied.
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, value -> {
            });
        }

        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public void prepareFirstPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceCfg) {
        // Without a callback size config no first JPEG stream is registered, so FIRST_COMP is not
        // added by this method.
        if (deviceCfg.picCbImgSizeConfig == null) {
            return;
        }
        PictureStreamInfo streamInfo = new PictureStreamInfo(SemImageFormat.JPEG, deviceCfg.picCbImgSizeConfig, 2);
        mMakerPicStreamConfig.putStreamInfo(PictureRequestType.FIRST_COMP, streamInfo);
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceCfg) {
        // The parent's stream preparation runs first, and the YUV step below then adds its entries
        // to the same config.
        super.preparePictureStreamConfig(camCapability, deviceCfg);
        // Returns before mResultPictureSize is set when no callback size exists, so the YUV
        // streams are not prepared in that case.
        if (deviceCfg.picCbImgSizeConfig == null) {
            return;
        }
        mResultPictureSize = deviceCfg.picCbImgSizeConfig.size;
        prepareYuvPicStreamConfig(camCapability);
    }

    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceCfg) {
        // set RAW stream config for dualbokeh
        ScalerCapability scalerCapability = camCapability.scalerCapability;
        // RAW sizes come from the dual bokeh mid/high-res RAW capability list, not from deviceCfg,
        // which this override does not read.
        List<SecStreamConfig> supportedBokehRawSize = scalerCapability.getStreamConfigs(StreamConfigType.DUAL_BOKEH_MID_HIGHRES_RAW_STREAM_CONFIGS,
                SecStreamConfig::new);
        CLog.i(getMakerTag(), "prepareRawPicStreamConfig" + supportedBokehRawSize);
        setRawPicStreamConfig(camCapability, supportedBokehRawSize);
    }

    @Override
    public void prepareSecondPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceCfg) {
        // The second JPEG stream is registered only when a sub callback size is configured.
        if (deviceCfg.picCbImgSizeConfigSub == null) {
            return;
        }
        PictureStreamInfo streamInfo = new PictureStreamInfo(SemImageFormat.JPEG, deviceCfg.picCbImgSizeConfigSub, 514);
        mMakerPicStreamConfig.putStreamInfo(PictureRequestType.SECOND_COMP, streamInfo);
    }

    @Override
    public synchronized int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File resultFile, int burstFps) {
        CLog.i(getMakerTag(), "startAgifBurstPictureRepeating - %s burstFps %d", dynamicShotInfo, burstFps);
        // burstFps is checked to be positive here, before it is used as the divisor in the frame
        // interval below.
        ConditionChecker.checkPositive(burstFps, "burstFps");
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        ConditionChecker.checkNotNull(resultFile, "resultFile");
        // A burst can start only while the device session is connected.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        CamCapability camCapability = mCamDevice.getCapability();
        // The physical id is resolved before the stream type, but it is written into the request
        // only when the capability reports dynamic shot info.
        setCapturePhysicalId(dynamicShotInfo, camCapability);
        PicFormat picFormat = PicFormat.UN_COMP;
        PictureDataInfo.PicType picType = getPicType(picFormat, dynamicShotInfo, mDynamicFovStreamType);
        Size pictureSize = mMakerPicStreamConfig.getSize(picType, picFormat);
        Objects.requireNonNull(pictureSize);
        Size resolution = pictureSize;
        // With seamless ratio transition, the ratio is height over width of the FIRST target
        // picture size, or else the preview aspect ratio from the preview request. For example, a
        // 4000x3000 target gives 3000/4000 = 3/4. If neither exists, the stream size is used
        // unchanged.
        if (camCapability.isSeamlessRatioTransition()) {
            Rational ratio = Optional
                    .ofNullable(mTargetPictureSizeInfo)
                    .map(sizeInfo -> sizeInfo.getPictureSize(FIRST))
                    .map(size -> new Rational(size.getHeight(), size.getWidth()))
                    .orElseGet(() -> (Rational) SemCaptureRequest.getValueForCamera(mPreviewRequestBuilderMap,
                            mCamDevice.getCameraId(), SemCaptureRequest.PREVIEW_ASPECT_RATIO));
            resolution = Optional.ofNullable(ratio)
                    .map(targetRatio -> SizeUtils.getAlignedMaximumSizeByRatio(pictureSize, targetRatio))
                    .orElse(pictureSize);
        }

        // Whatever size was chosen above, the frame given to the agif node is resized to the
        // nearest size with a fixed width of 640.
        resolution = SizeUtils.getNearestSizeWithFixedWidth(resolution, 640);
        // The frame interval comes from integer division in milliseconds, so 15 fps gives 1000 /
        // 15 = 66. A false result ends the call with an exception before any burst request is
        // built.
        boolean result = mAgifNode.prepareTakePicture(resolution, resultFile, 1000 / burstFps);
        if (!result) {
            throw new InvalidOperationException("Agif is capturing");
        }

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        builder.setOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        builder.setOption(SemCaptureRequest.BURST_FPS, burstFps);
        builder.setOption(SemCaptureRequest.captureHint, 2);
        if (camCapability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }
        // The target size is taken from the SECOND picture type, while the captured stream is the
        // UN_COMP type resolved above.
        setTargetPictureSize(camCapability, builder, SECOND);
        builder.previewEnabled = true;
        builder.setPictureType(picType, picFormat, true);

        int sequenceId = startBurstPictureRepeatingInternal(builder.build());
        mBurstSequenceIdMap.put(sequenceId, BurstMode.AGIF);
        return sequenceId;
    }

    @Override
    public int takeProcessingPictureInternal(@NonNull DynamicShotInfo dsInfo, @Nullable File[] resultFiles, int sessionId, int totalCaptureCount) {
        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");

        CamCapability camCapability = mCamDevice.getCapability();
        List<CamDeviceRequestOptions> captureRequests = new ArrayList<>();

        int dsCondition = dsInfo.dsCondition;
        int dsExtraInfo = dsInfo.dsExtraInfo;
        long dsDeviceInfo = dsInfo.dsDeviceInfo;
        int shotMode = DynamicShotUtils.getDsMode(dsCondition);
        // picTotalCount sets how many per-frame requests the loop below builds.
        int picTotalCount = DynamicShotUtils.getDsMainPicCount(dsCondition);
        // 1 unless the sub YUV count is positive
        int subCompCount = CalculationUtils.ifPositive(DynamicShotUtils.getDsSubYuvPicCount(dsCondition), 1);
        int subRawCount = DynamicShotUtils.getDsSubRawPicCount(dsCondition);
        Integer dynamicFovStreamType = mDynamicFovStreamType;
        DynamicShotMode dsMode = DynamicShotMode.fromMode(shotMode);
        boolean isSeparatedResultComposition = DynamicShotUtils.isSeparatedCompCaptureDsMode(shotMode);
        boolean needPreviewTargetForFinalStage = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);

        // The condition is validated before any physical id is set, so a non-processing condition
        // fails without changing maker state.
        if (!DynamicShotUtils.isDsProcessingMode(dsCondition, dsExtraInfo)) {
            throw new InvalidOperationException("dynamicShotConditionForMultiPicture is invalid - wrong shot mode");
        }

        setCapturePhysicalId(dsInfo, camCapability);

        // The sub physical id is resolved only for smooth-zoom portrait devices. Otherwise
        // mCaptureSubPhysicalId keeps whatever value it already had, and the dual bokeh sub
        // streams below are added only when it is non-null.
        if (camCapability.isSmoothZoomPortrait()) {
            setCaptureSubPhysicalId(dsInfo);
        }

        // Mid/high-resolution modes use FIRST as the largest COMP output, and other modes use
        // SECOND. The COMP size of that type sizes the processing sequence.
        PictureDataInfo.PicType largestCompPicType = DynamicShotUtils.isMidHighResolutionDsMode(shotMode) ?
                FIRST : SECOND;
        Size largetUnCompPicSize = mMakerPicStreamConfig.getSize(largestCompPicType, COMP);
        Objects.requireNonNull(largetUnCompPicSize);

        // Passing result files makes this a POST_PROCESS sequence, and null makes it
        // IMMEDIATE_PROCESS. The process type decides whether the first capture also carries the
        // COMP output.
        ProcessRequest.Sequence<ImageBuffer> processingSequence = new ProcessRequestImpl.Sequence<ImageBuffer>
                (mPictureEncodeFormat, largetUnCompPicSize, resultFiles != null ? ProcessType.POST_PROCESS : ProcessType.IMMEDIATE_PROCESS,
                        resultFiles, dsInfo, mMakerPrivateKeys, mMakerPicStreamConfig, mCamDevice.getCapability(), mPictureDepthStreamInfo != null);
        initializeSequence(processingSequence);

        CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + processingSequence);

        // In post-process mode with separated composition, one extra COMP-only request is added
        // ahead of the frames. The condition value is raised by one to match, which the log
        // reports as an added picture count.
        if (processingSequence.getProcessType() == ProcessType.POST_PROCESS && isSeparatedResultComposition) {
            dsCondition = dsCondition + 1;
            CLog.i(getMakerTag(), "takeProcessingPictureInternal - add pic count of dsCondition to 0x%X", dsCondition);
        }

        // One builder is reused for every request. The options set here come before the first
        // build, and reset() is called after each build.
        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        // Set physical id
        builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        builder.setOption(SemCaptureRequest.captureSubPhysicalId, mCaptureSubPhysicalId);

        CLog.i(getMakerTag(), "takeProcessingPictureInternal - CaptureSubPhysicalId " + mCaptureSubPhysicalId);

        builder.setOption(SemCaptureRequest.dynamicShotHint, dsCondition);
        builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);

        if (camCapability.isDynamicShotDeviceInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
        }

        if (camCapability.isAdaptableParallelCapture()) {
            builder.setOption(SemCaptureRequest.TOTAL_CAPTURE_COUNT, totalCaptureCount);
        }
        builder.setOption(SemCaptureRequest.captureHint, sessionId);

        setTargetPictureSize(camCapability, builder, largestCompPicType);

        List<Integer> evCompensationList = getEvCompensationList(camCapability, shotMode);
        boolean isDualBokehDsMode = DynamicShotUtils.isDualBokehDsMode(shotMode, dsExtraInfo);
        String makerTag = getMakerTag();
        CLog.i(makerTag, "takeProcessingPictureInternal - isDualBokehDsMode= " + isDualBokehDsMode);

        for (int captureIndex = 0; captureIndex < picTotalCount; captureIndex++) {
            PicType unCompPicType = getPicType(UN_COMP, dsInfo, dynamicFovStreamType, captureIndex, picTotalCount);
            PicType rawPicType = getPicType(RAW, dsInfo, dynamicFovStreamType, captureIndex, picTotalCount);
            // Each capture takes its EV offset by index. Captures beyond the list's length get 0,
            // and with an empty list no exposure compensation is set at all.
            if (!evCompensationList.isEmpty()) {
                int evOffsetIndex = captureIndex < evCompensationList.size() ? evCompensationList.get(captureIndex) : 0;
                builder.setOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, evOffsetIndex);
            }
            // Only frame 0 of a post-process sequence carries the COMP output. With separated
            // composition it is built and added as its own request; otherwise it stays on the
            // builder and goes out in the same request as frame 0's RAW and YUV outputs.
            if (processingSequence.getProcessType() == ProcessType.POST_PROCESS && captureIndex == 0) {
                builder.previewEnabled = needPreviewTargetForFinalStage;
                builder.setPictureType(largestCompPicType, COMP, true);
                builder.thumbnailEnabled = mThumbnailStreamInfo != null;

                if (isSeparatedResultComposition) {
                    captureRequests.add(builder.build());
                    builder.reset();
                }
            }
            builder.previewEnabled = needPreviewTargetForFinalStage;
            // The mode's CaptureIndexInfo decides, per index, whether this frame enables RAW, YUV
            // or both.
            CaptureIndexInfo captureIndexInfo = dsMode.getCaptureIndexInfo(captureIndex, picTotalCount, dsExtraInfo);
            builder.setPictureType(rawPicType, RAW, captureIndexInfo.needRawCapture);
            builder.setPictureType(unCompPicType, UN_COMP, captureIndexInfo.needYuvCapture);

            // Sub-camera streams are added only in dual bokeh modes that have a resolved sub
            // physical id.
            if (mCaptureSubPhysicalId != null && isDualBokehDsMode) {
                PicType subUnCompPicType = getSubPicType(UN_COMP, dsInfo);
                makerTag = getMakerTag();
                CLog.i(makerTag, "takeProcessingPictureInternal - subUnCompPicType= " + subUnCompPicType);
                // Sub YUV is enabled on the first subCompCount frames. For example, 3 frames with
                // a sub YUV count of 0 give subCompCount 1, so only frame 0 carries it.
                builder.setPictureType(subUnCompPicType, UN_COMP, captureIndex < subCompCount);
                if (captureIndex < subRawCount) {
                    PicType subRawPicType = getSubPicType(RAW, dsInfo);
                    // If the sub RAW type resolves to the same type as the main RAW, the code
                    // treats the sub stream as missing and throws before any request is submitted.
                    if (subRawPicType == rawPicType) {
                        makerTag = getMakerTag();
                        CLog.w(makerTag, "takeProcessingPictureInternal - sub RAW stream is missing for %s, " +
                                "cannot proceed with Dual Bokeh sub RAW capture", subRawPicType);
                        throw new IllegalStateException("Sub RAW stream is missing for Dual Bokeh sub raw capture case");
                    }
                    builder.setPictureType(subRawPicType, RAW, true);
                }
            }
            captureRequests.add(builder.build());
            builder.reset();
        }
        // All built requests are submitted together with the sequence, and the id returned by the
        // parent is passed back.
        return submitProcessingPictureRequest(processingSequence, captureRequests, "takeProcessingPictureInternal");
    }

    @Override
    public int takeSingleProcessingPicture(@NonNull DynamicShotInfo dsInfo) {
        CLog.i(getMakerTag(), "takeSingleProcessingPicture - runningPhysicalId " + dsInfo.runningPhysicalId);
        mIsIPPCapturing = true;
        CamCapability camCapability = mCamDevice.getCapability();
        setCapturePhysicalId(dsInfo, camCapability);
        if (camCapability.isSmoothZoomPortrait()) {
            setCaptureSubPhysicalId(dsInfo);
        }
        // The sequence is sized from the SECOND_COMP request type, and a missing entry for it
        // fails the null check.
        Size largestCompSize = mMakerPicStreamConfig.getSizeForRequest(PictureRequestType.SECOND_COMP);
        Objects.requireNonNull(largestCompSize);
        // The sequence is a SINGLE_PROCESS one with no result files. It gets a new DynamicShotInfo
        // carrying dsInfo's extra info, device info and running physical id, while the request
        // options below still read dsInfo directly.
        ProcessRequest.Sequence<ImageBuffer> processingSequence = new ProcessRequestImpl.Sequence<ImageBuffer>
                (mPictureEncodeFormat, largestCompSize, ProcessType.SINGLE_PROCESS, null,
                        new DynamicShotInfo(0, 0, dsInfo.dsExtraInfo, dsInfo.dsDeviceInfo, dsInfo.runningPhysicalId, null),
                        mMakerPrivateKeys, mMakerPicStreamConfig, mCamDevice.getCapability(), false);
        initializeSequence(processingSequence);

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        // Dynamic-shot hints, physical ids and the preview target are set only when the capability
        // reports dynamic shot info. Otherwise the request carries just the target size and the
        // YUV picture.
        if (camCapability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotHint, dsInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsInfo.dsExtraInfo);
            if (camCapability.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsInfo.dsDeviceInfo);
            }

            // Set physical id
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            builder.setOption(SemCaptureRequest.captureSubPhysicalId, mCaptureSubPhysicalId);

            boolean needPreviewTarget = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsInfo.dsExtraInfo);
            builder.previewEnabled = needPreviewTarget;
        }
        setTargetPictureSize(camCapability, builder, SECOND);

        PicFormat stream3Format = UN_COMP;
        PicType stream3Type = getPicType(stream3Format, dsInfo, mDynamicFovStreamType);
        builder.setPictureType(stream3Type, stream3Format, true);

        // Exactly one request, holding the single YUV picture, is submitted with the sequence.
        return submitProcessingPictureRequest(processingSequence, List.of(builder.build()), "takeSingleProcessingPicture");
    }

    /**
     * Precondition: mResultPictureSize is set, as preparePictureStreamConfig does first. Configs
     * whose ratio differs from it by 0.02 or more are dropped, so a 4:3 config is left out for a
     * 16:9 result.
     */
    public void prepareYuvPicStreamConfig(@NonNull CamCapability camCapability) {
        ScalerCapability scalerCapability = camCapability.scalerCapability;
        List<SecStreamConfig> yuvStreamConfigList = scalerCapability.getStreamConfigs(StreamConfigType.AUTO_DUAL_BOKEH_MID_HIGHRES_YUV_STREAM_CONFIGS,
                        SecStreamConfig::new).stream()
                .filter(streamConfig -> Math.abs(SizeUtils.getRatio(streamConfig.size)
                        - SizeUtils.getRatio(mResultPictureSize)) < 0.02f)
                .toList();
        CLog.i(getMakerTag(), "prepareYuvPicStreamConfig" + yuvStreamConfigList);
        List<PictureRequestType> typeList = PictureRequestType.getTypesByFormat(PicFormat.UN_COMP);
        // Set the available size to fixed numbered resolution
        int size = Math.min(typeList.size(), yuvStreamConfigList.size());
        // The i-th remaining config is paired with the i-th UN_COMP request type. List order
        // therefore decides which size each type gets, and extra entries on either side are
        // ignored.
        for (int i = 0; i < size; i++) {
            SecStreamConfig streamConfig = yuvStreamConfigList.get(i);
            // The stream id is shifted above the low 16 bits and combined with 2. For example,
            // streamId 3 gives 2 | 196608 = 196610.
            int nativeStreamType = 2 | (streamConfig.streamId << 16);
            PictureRequestType requestType = typeList.get(i);
            mMakerPicStreamConfig.putStreamInfo(requestType,
                    new PictureStreamInfo(streamConfig, nativeStreamType, false));
        }
    }

    @Override
    public String getMakerTag() { return MID_HIGH_RES_AUTO_PORTRAIT_PHOTO_TAG; }
}
