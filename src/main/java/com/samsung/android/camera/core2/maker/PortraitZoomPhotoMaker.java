/*
 * Configures and drives still captures for a dual-camera portrait zoom mode on top of the shared
 * processing photo maker. Stream preparation records the result picture size, then registers a
 * JPEG stream, the dual bokeh RAW configs and those dual bokeh YUV configs whose aspect ratio
 * matches that size, and maps each YUV stream ID to an uncompressed picture request type. At
 * capture time the main and sub physical camera IDs are looked up in that map to decide which YUV,
 * RAW and JPEG outputs each request in a dynamic-shot burst asks for. The burst is built together
 * with a processing sequence and handed to submitProcessingPictureRequest, while takePicture sends
 * one plain JPEG request straight to the device. initializeMaker and releaseMaker switch the dual
 * bokeh entry mode and the thumbnail filter under the picture-process lock.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor;
import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.CamDeviceRequestOptions.PictureRequestType;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CaptureIndexInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.v2.SecDualBokehNode;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.util.SemFilterFileProvider;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.SizeUtils;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Because YUV requests are resolved by physical camera ID, preparePictureStreamConfig must run
 * before any capture, or the map lookups fail.
 */
class PortraitZoomPhotoMaker extends ProcessingPhotoMakerBase {
    private static final String PORTRAIT_ZOOM_PHOTO_TAG = "PortraitZoomPhotoMaker";
    /**
     * Keyed by stream ID and cleared and refilled on each prepareYuvPicStreamConfig; the capture
     * helpers read it with the main and sub physical IDs, and requireNonNull turns a missing entry
     * into a NullPointerException.
     */
    protected final Map<Integer, CamDeviceRequestOptions.PictureRequestType> mYuvStreamPicTypeMap = new ConcurrentHashMap<>();
    /**
     * Kept from the last configuration that had a picture size config; a later configuration
     * without one leaves the old value in place.
     */
    protected Size mResultPictureSize;

    public PortraitZoomPhotoMaker(@NonNull Class<?> type, @NonNull Context context, @Nullable Handler handler) {
        super(type, context, handler);
    }

    /**
     * Worked example: if super returns 0x3 with a filter on, the mask gives 0x100001; since
     * getMakerShootingMode returns 21 here, the result is 0x110001.
     */
    @Override
    public int getDsExtraInfo(@NonNull CaptureResult result, @NonNull CamCapability availableDevice) {
        int dsExtraInfo = super.getDsExtraInfo(result, availableDevice);

        // With a filter, set bit 0x100000 and clear bit 0x2
        if (isFilterEnabled()) {
            dsExtraInfo = (dsExtraInfo | 0x100000) & ~2;
        }

        // Always true in this class, so the 0x10000 bit is set unless a subclass overrides
        // getMakerShootingMode.
        if (getMakerShootingMode() == 21) {
            return 0x10000 | dsExtraInfo;
        }

        return dsExtraInfo;
    }

    @Override
    public int getMakerShootingMode() {
        return 21;
    }

    @Override
    public String getMakerTag() {
        return PORTRAIT_ZOOM_PHOTO_TAG;
    }

    /**
     * Built lazily once: the superclass map is taken and this maker's executors are added or
     * replace entries on top of it, so later calls return the same cached map.
     */
    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        if (null == mSupportedPrivateKeyExecutorMap) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();

            // Device orientation changes are ignored by this maker
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, deviceOrientation -> {
            });
            // Filter updates go through setFilterInfo, which isFilterEnabled and
            // initializeSequence depend on.
            putPrivateKeyExecutor(MakerPrivateKey.FILTER_INFO, value -> setFilterInfo((FilterInfo) value));
        }

        return mSupportedPrivateKeyExecutorMap;
    }

    /**
     * Adds no repeating-key executors of its own; it only caches the superclass map on first use.
     */
    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        if (null == mSupportedRepeatingKeyExecutorMap) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
        }

        return mSupportedRepeatingKeyExecutorMap;
    }

    /**
     * super.initializeMaker runs first, so the base setup is done before the entry mode and filter
     * change; releaseMaker undoes them in the reverse order.
     */
    @Override
    public void initializeMaker(@NonNull CamCapability availableDevice) {
        super.initializeMaker(availableDevice);

        CLog.i(getMakerTag(), "initializeMaker E");

        // The entry mode switch and filter creation happen under the picture-process lock so they
        // are not interleaved with picture processing that uses the same lock.
        mPictureProcessLock.lock();
        try {
            SecDualBokehNode.setEntryMode(SecDualBokehNode.EntryMode.DUAL_PORTRAIT_ENTRY_MODE_IN);
            mProcessingThumbnailCallback.createFilter();
        } finally {
            mPictureProcessLock.unlock();
        }

        CLog.i(getMakerTag(), "initializeMaker X");
    }

    /**
     * Adds extras to a freshly built sequence; takeProcessingPictureInternal calls it before any
     * capture request is built.
     */
    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        super.initializeSequence(sequence);

        if (isFilterEnabled()) {
            final boolean isFilterFileExists = SemFilterFileProvider.isRemovableFilter(mFilterInfo);
            final boolean isPendingRequest = DynamicShotUtils.isPendingRequest(sequence.getDsMode(), sequence.getDsExtraInfo());

            // Filter file paths are attached only when a filter is on, its files are removable and
            // the dynamic-shot mode and extra info mark a pending request; otherwise the sequence
            // has no FILTER_FILE_DATA.
            if (isFilterFileExists && isPendingRequest) {
                List<String> filterFileList = SemFilterFileProvider.getFilterFilePathList(mFilterInfo);
                sequence.set(ExtraBundle.FILTER_FILE_DATA, new FilterFileData(filterFileList));
            }
        }

        Path recoveryDirPath = sequence.get(ExtraBundle.RECOVERY_DIR_PATH);
        if (null != recoveryDirPath) {
            // The bokeh draft temp file path is set only with a recovery directory, a dual bokeh
            // dynamic-shot mode and device support for the draft effect, and it lives in the
            // recovery temp image directory.
            if (DynamicShotUtils.isDualBokehDsMode(sequence.getDsMode(), sequence.getDsExtraInfo()) &&
                    mCamDevice.getCapability().isBokehDraftEffect()) {
                Path tempPreProcessedDataFilePath = FileUtils.getRecoveryTempImageDirPath(recoveryDirPath)
                        .resolve("bokeh_draft_preprocessed_data.tmp");

                sequence.set(ExtraBundle.BOKEH_DRAFT_PREPROCESSED_DATA_PATH, tempPreProcessedDataFilePath);
            }
        }
    }

    @Override
    public void prepareFirstPicStreamConfig(@NonNull CamCapability availableDevice,
                                            @NonNull DeviceConfiguration configuration) {
        PicCbImgSizeConfig picCbImgSizeConfig = configuration.picCbImgSizeConfig;

        // A null size config leaves FIRST_COMP unset.
        if (null != picCbImgSizeConfig) {
            // Registers the main JPEG stream with the same size config used for the picture
            // callback.
            PictureStreamInfo firstStreamInfo =
                    new PictureStreamInfo(SemImageFormat.JPEG, picCbImgSizeConfig, 2);

            mMakerPicStreamConfig.putStreamInfo(PictureRequestType.FIRST_COMP, firstStreamInfo);
        }
    }

    /**
     * Steps run in a set order: size, first JPEG, second (empty here), RAW, ratio-filtered YUV,
     * then thumbnail.
     */
    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability availableDevice,
                                           @NonNull DeviceConfiguration configuration) {
        super.preparePictureStreamConfig(availableDevice, configuration);

        // Must be assigned before prepareYuvPicStreamConfig, whose ratio filter compares each YUV
        // stream against this size. A null picCbImgSizeConfig skips the YUV setup, as
        // prepareFirstPicStreamConfig skips FIRST_COMP.
        boolean hasPictureSize = configuration.picCbImgSizeConfig != null;
        if (hasPictureSize) {
            mResultPictureSize = configuration.picCbImgSizeConfig.size;
        }
        prepareFirstPicStreamConfig(availableDevice, configuration);
        prepareSecondPicStreamConfig(availableDevice, configuration);
        prepareRawPicStreamConfig(availableDevice, configuration);
        // Skipping YUV setup also leaves mYuvStreamPicTypeMap as it was from any earlier call.
        if (hasPictureSize) {
            prepareYuvPicStreamConfig(availableDevice);
        }
        prepareThumbnailStreamConfig(availableDevice, configuration);
    }

    /**
     * Only the main preview callback stream is prepared and the superclass version is not called.
     */
    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability availableDevice,
                                             @NonNull DeviceConfiguration configuration) {
        prepareMainPreviewCbStreamConfig(configuration);
    }

    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability availableDevice,
                                          @NonNull DeviceConfiguration configuration) {
        // Every dual bokeh RAW config the device reports is passed on, with no ratio filter like
        // the YUV path uses.
        List<SecStreamConfig> rawConfig = availableDevice.scalerCapability.getStreamConfigs(StreamConfigType.DUAL_BOKEH_RAW_STREAM_CONFIGS, SecStreamConfig::parse);

        CLog.i(getMakerTag(), "prepareRawPicStreamConfig" + rawConfig);

        setRawPicStreamConfig(availableDevice, rawConfig);
    }

    /**
     * Left empty, so no second picture stream is registered by this maker.
     */
    @Override
    public void prepareSecondPicStreamConfig(@NonNull CamCapability availableDevice,
                                             @NonNull DeviceConfiguration configuration) {
    }

    /**
     * Needs mResultPictureSize set, since isResultRatioMatch compares every config against it.
     */
    public void prepareYuvPicStreamConfig(@NonNull CamCapability availableDevice) {
        mYuvStreamPicTypeMap.clear();

        // The device order of the matching configs decides which request type each stream gets.
        List<SecStreamConfig> yuvConfigList = availableDevice.scalerCapability.getStreamConfigs(StreamConfigType.DUAL_BOKEH_YUV_STREAM_CONFIGS, SecStreamConfig::parse).stream().filter(this::isResultRatioMatch).toList();

        CLog.i(getMakerTag(), "prepareYuvPicStreamConfig" + yuvConfigList);

        List<CamDeviceRequestOptions.PictureRequestType> requestTypes = PictureRequestType.getTypesByFormat(PictureDataInfo.PicFormat.UN_COMP);
        // Configs are paired with request types by index, and extras on either side are dropped;
        // with five matching configs and three uncompressed types, only the first three configs
        // are used.
        int size = Math.min(requestTypes.size(), yuvConfigList.size());

        for (int i = 0; i < size; ++i) {
            SecStreamConfig config = yuvConfigList.get(i);
            int id = config.streamId;
            PictureRequestType requestType = requestTypes.get(i);

            mYuvStreamPicTypeMap.put(id, requestType);
            // The stream ID is packed above the low 16 bits; ID 3 gives 0x30002.
            mMakerPicStreamConfig.putStreamInfo(requestType, new PictureStreamInfo(config, (id << 16) | 2, false));
        }
    }

    /**
     * Mirrors initializeMaker: entry mode out and filter release under the lock, then the
     * superclass release last.
     */
    @Override
    public void releaseMaker(@NonNull CamCapability availableDevice) {
        CLog.i(getMakerTag(), "releaseMaker");

        mPictureProcessLock.lock();
        try {
            SecDualBokehNode.setEntryMode(SecDualBokehNode.EntryMode.DUAL_PORTRAIT_ENTRY_MODE_OUT);
            mProcessingThumbnailCallback.releaseFilter();
        } finally {
            mPictureProcessLock.unlock();
        }

        super.releaseMaker(availableDevice);
    }

    /**
     * Both YUV lookups run before the builder is touched, so a missing stream fails without a
     * half-set request.
     */
    public void setPictureForHybridDualCapture(@NonNull CamDeviceRequestOptions.Builder builder, @NonNull DynamicShotInfo dynamicShotInfo,
                                               @NonNull DynamicShotMode dsMode, int dsSubYuvPicCnt,
                                               int dsSubRawPicCnt, int currentIndex, int dsMainPicCnt) {
        PictureDataInfo.PicFormat picFormat = PictureDataInfo.PicFormat.RAW;
        PictureDataInfo.PicType picType = getPicType(picFormat, dynamicShotInfo, mDynamicFovStreamType, currentIndex, dsMainPicCnt);
        CaptureIndexInfo mainCaptureIndexInfo = dsMode.getCaptureIndexInfo(currentIndex, dsMainPicCnt, dynamicShotInfo.dsExtraInfo);
        PictureRequestType mainPhyYuvRequestType = Objects.requireNonNull(mYuvStreamPicTypeMap.get(mCapturePhysicalId));
        PictureRequestType subPhyYuvRequestType = Objects.requireNonNull(mYuvStreamPicTypeMap.get(mCaptureSubPhysicalId));

        // Whether the main RAW picture is taken comes from the dynamic-shot mode's capture index
        // info for this frame.
        builder.setPictureType(picType, picFormat, mainCaptureIndexInfo.needRawCapture);

        CLog.i(getMakerTag(), "setPictureForHybridDualCapture dsSubRawPicCnt %d", dsSubRawPicCnt);

        // Sub RAW is requested only for the first dsSubRawPicCnt frames of the burst.
        if (currentIndex < dsSubRawPicCnt) {
            PictureDataInfo.PicType subPicType = getSubPicType(picFormat, dynamicShotInfo);

            // A sub type equal to the main type means there is no separate sub RAW stream, so the
            // capture is stopped with an exception.
            if (subPicType == picType) {
                CLog.w(getMakerTag(), "setPictureForHybridDualCapture - "
                        + "sub RAW stream is missing for %s, cannot proceed with Dual Bokeh sub RAW capture", subPicType);
                throw new IllegalStateException("Sub RAW stream is missing for Dual Bokeh sub raw capture case");
            }

            builder.setPictureType(subPicType, picFormat, true);
        }

        // Main YUV follows the index info, sub YUV follows the first dsSubYuvPicCnt frames; with
        // dsSubYuvPicCnt 1 only frame 0 gets the sub YUV.
        builder.setPictureRequestType(mainPhyYuvRequestType, mainCaptureIndexInfo.needYuvCapture);
        builder.setPictureRequestType(subPhyYuvRequestType, currentIndex < dsSubYuvPicCnt);
    }

    /**
     * Example: with dsMainPicCnt 3 and dsSubYuvPicCnt 1, frame 0 asks for main and sub YUV, frames
     * 1 and 2 for main YUV only.
     */
    public void setPictureForNormalDualCapture(@NonNull CamDeviceRequestOptions.Builder builder,
                                               int dsMainPicCnt, int dsSubYuvPicCnt, int currentIndex) {
        PictureRequestType mainPhyYuvRequestType = Objects.requireNonNull(mYuvStreamPicTypeMap.get(mCapturePhysicalId));
        PictureRequestType subPhyYuvRequestType = Objects.requireNonNull(mYuvStreamPicTypeMap.get(mCaptureSubPhysicalId));

        builder.setPictureRequestType(mainPhyYuvRequestType, currentIndex < dsMainPicCnt);
        builder.setPictureRequestType(subPhyYuvRequestType, currentIndex < dsSubYuvPicCnt);
    }

    /**
     * The main output here is RAW only; no main YUV request type is set, and only the sub camera's
     * YUV stream is used.
     */
    public void setPictureForRawDualCapture(@NonNull CamDeviceRequestOptions.Builder builder, @NonNull DynamicShotInfo dynamicShotInfo,
                                            int dsMainPicCnt, int dsSubYuvPicCnt, int currentIndex, int totalPictureCount) {
        PictureDataInfo.PicFormat picFormat = PictureDataInfo.PicFormat.RAW;
        PictureDataInfo.PicType picType = getPicType(picFormat, dynamicShotInfo, mDynamicFovStreamType, currentIndex, totalPictureCount);
        PictureRequestType subPhyYuvRequestType = Objects.requireNonNull(mYuvStreamPicTypeMap.get(mCaptureSubPhysicalId));

        // From takeProcessingPictureInternal the index is always below dsMainPicCnt, so the main
        // RAW picture is requested on every frame.
        builder.setPictureType(picType, picFormat, currentIndex < dsMainPicCnt);
        builder.setPictureRequestType(subPhyYuvRequestType, currentIndex < dsSubYuvPicCnt);
    }

    /**
     * Ends a capture by restarting the repeating preview; the session must be connected, or
     * checkState rejects the call.
     */
    @Override
    public synchronized void stopTakePicture() {
        CLog.i(getMakerTag(), "stopTakePicture: captureState = " + mCamDevice.getCaptureState());

        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        try {
            // A device failure is rethrown as InvalidOperationException, keeping the original as
            // its cause.
            mCamDevice.restartPreviewRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("stopTakePicture fail", e);
        }
    }

    /**
     * Builds one request per main picture, plus one extra leading request in post-process mode
     * with a separated comp capture mode, and submits them with a processing sequence.
     */
    @Override
    public int takeProcessingPictureInternal(@NonNull DynamicShotInfo dynamicShotInfo, @Nullable File[] filePathLists,
                                             int captureHint, int incompleteFccSequenceCount) {
        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");

        ArrayList<CamDeviceRequestOptions> captureRequest = new ArrayList<>();
        int dsCondition = dynamicShotInfo.dsCondition;
        int dsExtraInfo = dynamicShotInfo.dsExtraInfo;
        long dsDeviceInfo = dynamicShotInfo.dsDeviceInfo;
        int dsMode = DynamicShotUtils.getDsMode(dsCondition);
        DynamicShotMode dsModeObject = DynamicShotMode.fromValue(dsMode);
        int dsMainPicCnt = DynamicShotUtils.getDsMainPicCount(dsCondition);
        // Counts are read from dsCondition before any change to it, so the later increment does
        // not change the number of loop frames.
        int dsSubYuvPicCnt = CalculationUtils.ifPositive(DynamicShotUtils.getDsSubYuvPicCount(dsCondition), 1);
        int dsSubRawPicCnt = DynamicShotUtils.getDsSubRawPicCount(dsCondition);
        boolean isCommonYuvReq = DynamicShotUtils.isSeparatedCompCaptureDsMode(dsMode);
        boolean isNeedPreviewTarget = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);
        CamCapability availableDevice = mCamDevice.getCapability();
        // The sub physical ID is refreshed only on smooth zoom portrait devices; otherwise the
        // value from an earlier capture stays.
        setCapturePhysicalId(dynamicShotInfo, availableDevice);

        if (availableDevice.isSmoothZoomPortrait()) {
            setCaptureSubPhysicalId(dynamicShotInfo);
        }

        // A non-null file list makes this a post-process sequence; without one the capture is
        // processed immediately.
        ProcessRequest.Sequence<?> sequence = new ProcessRequestImpl.Sequence<>(mPictureEncodeFormat, mResultPictureSize, null != filePathLists ?
                ProcessType.POST_PROCESS : ProcessType.IMMEDIATE_PROCESS, filePathLists, dynamicShotInfo, mMakerPrivateKeys,
                mMakerPicStreamConfig, mCamDevice.getCapability(), false);

        initializeSequence(sequence);
        CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + sequence);

        // The extra leading request added in the loop for this case is counted here, so the hint
        // sent to the device is one higher than the main picture count.
        if (sequence.getProcessType() == ProcessType.POST_PROCESS && isCommonYuvReq) {
            dsCondition++;
            CLog.i(getMakerTag(), "takeProcessingPictureInternal: add pic count of dsCondition to 0x%X", dsCondition);
        }

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        // Dynamic-shot vendor options, including both physical IDs and the capture hint, are set
        // only when the device supports dynamic-shot info.
        if (availableDevice.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            builder.setOption(SemCaptureRequest.dynamicShotHint, dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);

            if (availableDevice.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
            }

            if (availableDevice.isAdaptableParallelCapture()) {
                builder.setOption(SemCaptureRequest.incompleteFccSequenceCount, incompleteFccSequenceCount);
            }

            builder.setOption(SemCaptureRequest.captureHint, captureHint);
            builder.setOption(SemCaptureRequest.captureSubPhysicalId, mCaptureSubPhysicalId);
        }

        setTargetPictureSize(availableDevice, builder, PictureDataInfo.PicType.FIRST);

        CLog.i(getMakerTag(), "takeProcessingPictureInternal - Main {physicalId %d, %s}, Sub {physicalId %d, %s}", mCapturePhysicalId,
                mYuvStreamPicTypeMap.get(mCapturePhysicalId), mCaptureSubPhysicalId, mYuvStreamPicTypeMap.get(mCaptureSubPhysicalId));

        // When dsMainPicCnt is 0 no request is built and an empty list is submitted.
        for (int i = 0; i < dsMainPicCnt; i++) {
            // Frame 0 of a post-process capture also asks for the first-stage output: both YUV
            // streams with the bokeh draft effect, otherwise the JPEG stream.
            if (sequence.getProcessType() == ProcessType.POST_PROCESS && i == 0) {
                builder.previewEnabled = isNeedPreviewTarget;
                builder.thumbnailEnabled = null != mThumbnailStreamInfo;

                if (availableDevice.isBokehDraftEffect()) {
                    CLog.i(getMakerTag(), "takeProcessingPictureInternal - bokehDraftEffectAvailable");
                    PictureRequestType mainPhyYuvRequestType = Objects.requireNonNull(mYuvStreamPicTypeMap.get(mCapturePhysicalId));
                    PictureRequestType subPhyYuvRequestType = Objects.requireNonNull(mYuvStreamPicTypeMap.get(mCaptureSubPhysicalId));

                    builder.setPictureRequestType(mainPhyYuvRequestType, true);
                    builder.setPictureRequestType(subPhyYuvRequestType, true);
                } else {
                    builder.setPictureRequestType(PictureRequestType.FIRST_COMP, true);
                }

                // With a separated comp mode that first-stage output becomes its own request;
                // otherwise it stays on the builder and merges into frame 0's per-frame request.
                if (isCommonYuvReq) {
                    captureRequest.add(builder.build());
                    builder.reset();
                }
            }

            builder.previewEnabled = isNeedPreviewTarget;

            // RAW and hybrid layouts apply only to post-process sequences; immediate captures
            // always use the YUV-only layout.
            if (DynamicShotUtils.isRawCaptureDsMode(dsMode) && sequence.getProcessType() == ProcessType.POST_PROCESS) {
                setPictureForRawDualCapture(builder, dynamicShotInfo, dsMainPicCnt, dsSubYuvPicCnt, i, dsMainPicCnt);
            } else if (DynamicShotUtils.isHybridCaptureDsMode(dsMode) && sequence.getProcessType() == ProcessType.POST_PROCESS) {
                setPictureForHybridDualCapture(builder, dynamicShotInfo, dsModeObject, dsSubYuvPicCnt, dsSubRawPicCnt, i, dsMainPicCnt);
            } else {
                setPictureForNormalDualCapture(builder, dsMainPicCnt, dsSubYuvPicCnt, i);
            }

            // The builder is reset after each build so one frame's picture types do not leak into
            // the next.
            captureRequest.add(builder.build());
            builder.reset();
        }

        return submitProcessingPictureRequest(sequence, captureRequest, "takeProcessingPictureInternal");
    }

    /**
     * Single-request JPEG capture that bypasses the processing sequence; it needs a connected
     * session.
     */
    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo extraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, dynamicFovStreamType %s", dynamicShotInfo, mDynamicFovStreamType);

        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability availableDevice = mCamDevice.getCapability();
        // Physical IDs are updated as in the processing path, but only the main ID is sent as an
        // option here.
        setCapturePhysicalId(dynamicShotInfo, availableDevice);
        if (availableDevice.isSmoothZoomPortrait()) {
            setCaptureSubPhysicalId(dynamicShotInfo);
        }

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        // Preview targeting is set only inside this block, so without dynamic-shot support the
        // builder keeps its default preview setting.
        if (availableDevice.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);

            if (availableDevice.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }

            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            builder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }

        setTargetPictureSize(availableDevice, builder, PictureDataInfo.PicType.FIRST);
        // Always requests the JPEG stream and the thumbnail whenever a thumbnail stream was
        // prepared.
        builder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
        builder.thumbnailEnabled = null != mThumbnailStreamInfo;

        // The request lock is held only around device submission and released in finally, also
        // when the device throws.
        mTakePictureRequestLock.lock();

        try {
            return mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    /**
     * Matches when the two ratios differ by under 0.02: ratios 1.333 and 1.35 differ by 0.017 and
     * match, 1.333 and 1.778 do not.
     */
    private boolean isResultRatioMatch(SecStreamConfig streamConfig) {
        return Math.abs(SizeUtils.getRatio(streamConfig.size) - SizeUtils.getRatio(mResultPictureSize)) < 0.02F;
    }
}
