package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.apm.AdaptivePerformanceManager;
import com.samsung.android.camera.core2.apm.data.FrameCollectionApmData;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CaptureIndexInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.FeatureProvider;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * The base of the photo makers whose pictures go through the picture processor: a capture of
 * several frames (or one frame processed in the maker, IPP) is taken as a {@link
 * ProcessRequest.Sequence}; each frame the device gives is handed to {@link
 * PictureProcessorManager} as the next request of its sequence, and the processed picture comes
 * back through the immediate or post-process callback.
 */
abstract class ProcessingPhotoMakerBase extends PhotoMakerBase {
    /** The values of the private keys set on this maker, handed to each sequence's processing. */
    protected final Map<MakerPrivateKey<?>, Object> mMakerPrivateKeys = new ConcurrentHashMap<>();
    /** The filter of the pictures (MakerPrivateKey.FILTER_INFO), or null when none is set. */
    protected volatile FilterInfo mFilterInfo;
    /** True from a single-processing capture until its picture is processed. */
    protected volatile boolean mIsIPPCapturing = false;
    /** Whether a single shot is taken as fusion high resolution (MakerPrivateKey.NEED_FUSION_HIGH_RES). */
    protected volatile boolean mNeedFusionHighRes = false;
    /** The sequence of the latest processing capture. */
    protected ProcessRequest.Sequence<ImageBuffer> mLatestSequence;

    protected final ProcessingThumbnailCallback mProcessingThumbnailCallback = new ProcessingThumbnailCallback(this);
    /** The extra images (depth …) that the makers gather with each picture of a sequence. */
    protected final BasketCollectorDispatcher mBasketCollectorDispatcher = new BasketCollectorDispatcher(this);
    private final ProcessingImmediateProcessCallback mImmediateProcessCallback = new ProcessingImmediateProcessCallback(this);
    private final ProcessingPostProcessCallback mPostProcessCallback = new ProcessingPostProcessCallback(this);
    /** When each sequence's frame began stacking (elapsed realtime, ms), by process sequence id. */
    private final Map<Integer, Long> mFrameStackingStartTimes = new ConcurrentHashMap<>();

    public ProcessingPhotoMakerBase(@NonNull Class<?> keyClass, @NonNull Context context, @Nullable Handler handler) {
        super(keyClass, context, handler);
        mCamDeviceThumbnailCallback = mProcessingThumbnailCallback;
        mCamDeviceMultiPictureCallback = new CamDevice.MultiPictureCallback() {
            @Override
            public void onCaptureAvailable(int requestId, @Nullable Long timestamp) {
                sendCaptureAvailableFromHAL(requestId, timestamp);
            }

            @Override
            public void onShutter(int requestId, @Nullable Long timestamp) {
                PictureCallbackHelper.notifyShutter(getMakerTag(), mPictureCallback, requestId, timestamp, mCamDevice);
            }

            @Override
            public boolean onDraftPictureTaken(@Nullable ProcessRequest.Sequence sequence, @NonNull ImageBuffer imageBuffer,
                    @NonNull CamCapability capability) {
                return processFrame(sequence, ProcessRequest.Usage.DRAFT_IMAGE, imageBuffer, capability);
            }

            @Override
            public void onPictureTaken(@Nullable ProcessRequest.Sequence sequence, @NonNull ImageBuffer imageBuffer,
                    @NonNull CamCapability capability, boolean isLast, int requestIndex, int totalRequestCount) {
                CLog.i(getMakerTag(), "MultiPictureCallback onPictureTaken - request %d/%d", requestIndex + 1, totalRequestCount);
                processFrame(sequence, ProcessRequest.Usage.RESOURCE_IMAGE, imageBuffer, capability);
            }

            @Override
            public void onError(@Nullable ProcessRequest.Sequence sequence, @NonNull CaptureFailure captureFailure,
                    int requestIndex, int totalRequestCount) {
                CLog.e(getMakerTag(), "MultiPictureCallback onError - reason %d", captureFailure.getReason());
                if (sequence == null) {
                    CLog.e(getMakerTag(), "MultiPictureCallback onError - Process Sequence is null in sequence map");
                    return;
                }
                ProcessRequest<?> request = sequence.errorRequest(captureFailure.getReason(),
                        getMakerTag() + " : capture failed, reason " + captureFailure.getReason());
                if (request != null) {
                    PictureProcessorManager.getInstance().process((ProcessRequest<ImageBuffer>) request, mContext);
                }
                PictureCallbackHelper.notifyError(getMakerTag(), mPictureCallback, captureFailure.getReason(), mCamDevice);
            }

            @Override
            public void onDraftPictureFailed(@Nullable ProcessRequest.Sequence sequence) {
                CLog.w(getMakerTag(), "MultiPictureCallback onDraftPictureFailed - sequence %s", sequence);
            }

            @Override
            public void onPictureSequenceCompleted(int requestId, long timestamp) {
                CLog.i(getMakerTag(), "MultiPictureCallback onPictureSequenceCompleted - sequenceId %d", requestId);
            }

            @Override
            public void onPictureDepth(@Nullable ProcessRequest.Sequence sequence, @NonNull ImageBuffer imageBuffer,
                    @NonNull CamCapability capability) {
                processFrame(sequence, ProcessRequest.Usage.RESOURCE_IMAGE, imageBuffer, capability);
            }
        };
    }

    /**
     * Hands a copy of a frame to the processor as the next request of its sequence (the device
     * closes its image after the callback). Returns false when the sequence takes no more frames,
     * or when the device no longer holds it (a frame that arrives after the sequence ended: the
     * device's clearPictureProcessSequenceMap already sent its error request), as the first
     * commit's multi-picture callbacks drop such a frame. A picture whose sequence has a basket
     * goes to the basket, which hands it on once its extra images came (as SinglePortraitPhotoMaker).
     */
    private boolean processFrame(@Nullable ProcessRequest.Sequence sequence, @NonNull ProcessRequest.Usage usage,
            @NonNull ImageBuffer imageBuffer, @NonNull CamCapability capability) {
        if (sequence == null) {
            CLog.e(getMakerTag(), "processFrame - Process Sequence is null in sequence map, %s dropped", usage);
            return false;
        }
        ImageBuffer frame = ImageBuffer.createFrom(imageBuffer);
        if (usage == ProcessRequest.Usage.RESOURCE_IMAGE && mBasketCollectorDispatcher.process(sequence, frame, capability)) {
            return true;
        }
        ProcessRequest<ImageBuffer> request = ((ProcessRequest.Sequence<ImageBuffer>) sequence)
                .nextRequest(usage, frame, capability);
        if (request == null) {
            CLog.w(getMakerTag(), "processFrame - ppSequenceId %d takes no more %s", sequence.getId(), usage);
            return false;
        }
        PictureProcessorManager.getInstance().process(request, mContext);
        return true;
    }

    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        super.initializeMaker(camCapability);
        PictureProcessorManager.getInstance().setImmediateProcessCallback(mImmediateProcessCallback);
        PictureProcessorManager.getInstance().setPostProcessCallback(mPostProcessCallback);
    }

    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        mIsIPPCapturing = false;
        mLatestSequence = null;
        super.releaseMaker(camCapability);
    }

    /** Keeps every private value for the processing of the next sequences, then applies it. */
    @Override
    public <T> void setPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey, @NonNull T value) {
        mMakerPrivateKeys.put(privateKey, value);
        super.setPrivateSettingInternal(privateKey, value);
    }

    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> map = super.getSupportedPrivateKeyExecutorMap();
        map.put(MakerPrivateKey.FILTER_INFO, value -> setFilterInfo((FilterInfo) value));
        map.put(MakerPrivateKey.NEED_FUSION_HIGH_RES, value -> mNeedFusionHighRes = (Boolean) value);
        return map;
    }

    /** Takes the filter of the next pictures (MakerPrivateKey.FILTER_INFO). */
    protected void setFilterInfo(@Nullable FilterInfo filterInfo) {
        mFilterInfo = filterInfo;
        mProcessingThumbnailCallback.onFilterInfoChanged();
    }

    public boolean isFilterEnabled() {
        FilterInfo filterInfo = mFilterInfo;
        return filterInfo != null && filterInfo.isEnabled();
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Conditions
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Whether a capture with this extra info is one frame processed in the maker (IPP): the device
     * reports a processing mode and the post processor is not needed for it.
     */
    public boolean isSingleProcessingPictureCondition(int dsExtraInfo, @Nullable CaptureResult captureResult,
            @NonNull CamCapability camCapability) {
        return camCapability.isDynamicShotInfo() && dsExtraInfo != Integer.MIN_VALUE
                && DynamicShotUtils.getDsExtraInfoProcessingMode(dsExtraInfo) != 0
                && !DynamicShotUtils.isPendingRequest(0, dsExtraInfo);
    }

    /** Whether the picture needs a post process of the maker's own; the base needs none. */
    public boolean isExtraPostProcessCondition(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        return false;
    }

    /** The ultra-wide lens distortion correction is on (the public lens correction mode). */
    public boolean isUwDistortionEnabled(@NonNull CamCapability camCapability) {
        return !FeatureProvider.getUwDistortionCorrectionConfig().isEmpty()
                && Objects.equals(getPreviewSetting(MakerPublicKey.LENS_DISTORTION_CORRECTION_MODE), 1);
    }

    /** The wide lens distortion correction is on (the public distortion correction mode). */
    public boolean isWideDistortionEnabled(@NonNull CamCapability camCapability) {
        return !FeatureProvider.getWideDistortionCorrectionConfig().isEmpty()
                && Objects.equals(getPreviewSetting(MakerPublicKey.DISTORTION_CORRECTION_MODE), 1);
    }

    @Nullable
    private <T> T getPreviewSetting(@NonNull CaptureRequest.Key<T> key) {
        CamDevice camDevice = mCamDevice;
        return camDevice == null ? null
                : (T) SemCaptureRequest.getValueForCamera(mPreviewRequestBuilderMap, camDevice.getCameraId(), key);
    }

    /** The EV compensation of each frame of a bracketing capture, around the current EV. */
    @NonNull
    public List<Integer> getEvCompensationList(@NonNull CamCapability camCapability, int dsMode) {
        return ProcessingPictureUtils.getEvCompensationList(camCapability, dsMode,
                () -> getPreviewSetting(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
    }

    // //////////////////////////////////////////////////////////////////////////////////////////////
    // Taking processing pictures
    // //////////////////////////////////////////////////////////////////////////////////////////////

    /** Sets what every sequence of this maker carries; the makers add theirs. */
    @CallSuper
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        CLog.i(getMakerTag(), "initializeSequence - ppSequenceId %d", sequence.getId());
    }

    @Override
    public int takeProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        return takeProcessingPictureChecked(dynamicShotInfo, null, captureExtraInfo);
    }

    @Override
    public int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File[] resultFile,
            @NonNull CaptureExtraInfo captureExtraInfo) {
        ConditionChecker.checkNotNull(resultFile, "resultFile");
        return takeProcessingPictureChecked(dynamicShotInfo, resultFile, captureExtraInfo);
    }

    private synchronized int takeProcessingPictureChecked(@NonNull DynamicShotInfo dynamicShotInfo,
            @Nullable File[] resultFiles, @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takeProcessingPicture - %s, %s", dynamicShotInfo, captureExtraInfo);
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        ProcessingPictureUtils.checkDynamicShotInfoForProcessingPicture(dynamicShotInfo);
        if (resultFiles != null) {
            ProcessingPictureUtils.checkPostProcessorState();
        }
        return takeProcessingPictureInternal(dynamicShotInfo, resultFiles, captureExtraInfo.hint,
                captureExtraInfo.incompleteCount);
    }

    /**
     * Takes the frames of a processing capture: one request per main picture of the dynamic shot
     * condition, each asking the RAW and uncompressed pictures its capture index needs; a post
     * process also takes the compressed draft first. The lines the makers' own forms share (AI high
     * res, mid high res, single bokeh, single portrait, portrait zoom, rear auto portrait); the
     * makers with depth, sub camera or draft streams keep their own.
     */
    public int takeProcessingPictureInternal(@NonNull DynamicShotInfo dynamicShotInfo, @Nullable File[] resultFiles,
            int captureHint, int incompleteRequestCount) {
        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");
        CamCapability camCapability = mCamDevice.getCapability();
        List<CamDeviceRequestOptions> requestOptions = new ArrayList<>();
        int dsCondition = dynamicShotInfo.dsCondition;
        int dsExtraInfo = dynamicShotInfo.dsExtraInfo;
        int dsMode = DynamicShotUtils.getDsMode(dsCondition);
        int dsMainPicCount = DynamicShotUtils.getDsMainPicCount(dsCondition);
        Integer dynamicFovStreamType = mDynamicFovStreamType;
        DynamicShotMode dynamicShotMode = DynamicShotMode.fromValue(dsMode);
        boolean separatedCompCapture = DynamicShotUtils.isSeparatedCompCaptureDsMode(dsMode);
        boolean needPreviewTarget = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);
        if (!DynamicShotUtils.isDsProcessingMode(dsCondition, dsExtraInfo)) {
            throw new InvalidOperationException("dynamicShotConditionForMultiPicture is invalid - wrong shot mode");
        }
        setCapturePhysicalId(dynamicShotInfo, camCapability);

        PictureDataInfo.PicType picType = getPicType(PictureDataInfo.PicFormat.COMP, dynamicShotInfo, dynamicFovStreamType);
        Size targetSize = Objects.requireNonNull(mMakerPicStreamConfig.getSize(picType, PictureDataInfo.PicFormat.COMP));
        ProcessRequest.Sequence<ImageBuffer> sequence = new ProcessRequestImpl.Sequence<>(mPictureEncodeFormat, targetSize,
                resultFiles != null ? ProcessType.POST_PROCESS : ProcessType.IMMEDIATE_PROCESS, resultFiles, dynamicShotInfo,
                mMakerPrivateKeys, mMakerPicStreamConfig, camCapability, mPictureDepthStreamInfo != null);
        initializeSequence(sequence);
        CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + sequence);
        if (sequence.getProcessType() == ProcessType.POST_PROCESS && separatedCompCapture) {
            dsCondition++;
            CLog.i(getMakerTag(), "takeProcessingPictureInternal - add pic count of dsCondition to 0x%X", dsCondition);
        }

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        builder.setOption(SemCaptureRequest.dynamicShotHint, dsCondition);
        builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);
        if (camCapability.isDynamicShotDeviceInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
        }
        if (camCapability.isAdaptableParallelCapture()) {
            builder.setOption(SemCaptureRequest.incompleteFccSequenceCount, incompleteRequestCount);
        }
        builder.setOption(SemCaptureRequest.captureHint, captureHint);
        setTargetPictureSize(camCapability, builder, picType);

        List<Integer> evCompensationList = getEvCompensationList(camCapability, dsMode);
        for (int index = 0; index < dsMainPicCount; index++) {
            PictureDataInfo.PicType unCompPicType = getPicType(PictureDataInfo.PicFormat.UN_COMP, dynamicShotInfo,
                    dynamicFovStreamType, index, dsMainPicCount);
            PictureDataInfo.PicType rawPicType = getPicType(PictureDataInfo.PicFormat.RAW, dynamicShotInfo,
                    dynamicFovStreamType, index, dsMainPicCount);
            if (!evCompensationList.isEmpty()) {
                builder.setOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                        index < evCompensationList.size() ? evCompensationList.get(index) : 0);
            }
            if (sequence.getProcessType() == ProcessType.POST_PROCESS && index == 0) {
                builder.previewEnabled = needPreviewTarget;
                builder.setPictureType(picType, PictureDataInfo.PicFormat.COMP, true);
                builder.thumbnailEnabled = mThumbnailStreamInfo != null;
                if (separatedCompCapture) {
                    requestOptions.add(builder.build());
                    builder.reset();
                }
            }
            builder.previewEnabled = needPreviewTarget;
            CaptureIndexInfo captureIndexInfo = dynamicShotMode.getCaptureIndexInfo(index, dsMainPicCount, dsExtraInfo);
            builder.setPictureType(rawPicType, PictureDataInfo.PicFormat.RAW, captureIndexInfo.needRawCapture);
            builder.setPictureType(unCompPicType, PictureDataInfo.PicFormat.UN_COMP, captureIndexInfo.needYuvCapture);
            requestOptions.add(builder.build());
            builder.reset();
        }
        return submitProcessingPictureRequest(sequence, requestOptions, "takeProcessingPictureInternal");
    }

    /**
     * The first picture streams: the compressed one and, beside it, the uncompressed frame of the same
     * size that this base's processing captures ask of the first stream (takeProcessingPictureInternal,
     * takeSingleProcessingPicture), as AiHighResPhotoMaker's form configures both.
     */
    @Override
    public void prepareFirstPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        super.prepareFirstPicStreamConfig(camCapability, deviceConfiguration);
        PicCbImgSizeConfig picCbImgSizeConfig = deviceConfiguration.picCbImgSizeConfig;
        if (picCbImgSizeConfig != null) {
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP,
                    new PictureStreamInfo(SemImageFormat.YUV_420_888, picCbImgSizeConfig, 2));
        }
    }

    /**
     * Takes one uncompressed frame and has it processed into the picture (IPP): the second
     * uncompressed stream when the maker configures one, else the first.
     */
    public int takeSingleProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        CLog.i(getMakerTag(), "takeSingleProcessingPicture - runningPhysicalId " + dynamicShotInfo.runningPhysicalId);
        CamCapability camCapability = mCamDevice.getCapability();
        setCapturePhysicalId(dynamicShotInfo, camCapability);

        boolean second = mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP) != null;
        PictureDataInfo.PicType picType = second ? PictureDataInfo.PicType.SECOND : PictureDataInfo.PicType.FIRST;
        Size targetSize = Optional.ofNullable(mMakerPicStreamConfig.getSize(picType, PictureDataInfo.PicFormat.COMP))
                .orElse(mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP));
        Objects.requireNonNull(targetSize, "no picture stream for single processing");
        mIsIPPCapturing = true;

        // The sequence keeps only the extra info, device info and physical id of the shot.
        ProcessRequestImpl.Sequence<ImageBuffer> sequence = new ProcessRequestImpl.Sequence<>(mPictureEncodeFormat,
                targetSize, ProcessType.SINGLE_PROCESS, null,
                new DynamicShotInfo(0, 0, dynamicShotInfo.dsExtraInfo, dynamicShotInfo.dsDeviceInfo,
                        dynamicShotInfo.runningPhysicalId, null),
                mMakerPrivateKeys, mMakerPicStreamConfig, camCapability, false);
        initializeSequence(sequence);

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        if (camCapability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            if (camCapability.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            builder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }
        setTargetPictureSize(camCapability, builder, picType);
        builder.setPictureType(picType, PictureDataInfo.PicFormat.UN_COMP, true);
        builder.thumbnailEnabled = mThumbnailStreamInfo != null;
        return submitProcessingPictureRequest(sequence, List.of(builder.build()), "takeSingleProcessingPicture");
    }

    /** Takes the requests of a sequence; its frames come back through the multi picture callback. */
    public int submitProcessingPictureRequest(@NonNull ProcessRequest.Sequence<?> sequence,
            @NonNull List<CamDeviceRequestOptions> requestOptions, @NonNull String caller) {
        mTakePictureRequestLock.lock();
        try {
            mLatestSequence = (ProcessRequest.Sequence<ImageBuffer>) sequence;
            // The processor holds a post process's frames until the picture is approved (the others at once).
            PictureProcessorManager.getInstance().createSequenceApprovalStateMachine(mContext, sequence.getProcessType(),
                    sequence.getId());
            return mCamDevice.takeMultiPicture(sequence, requestOptions);
        } catch (CamDeviceException e) {
            mIsIPPCapturing = false;
            throw new InvalidOperationException(caller + " fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    /** The client approves a post-processed picture: the processor takes its sequence's frames. */
    @Override
    public synchronized void approvePictureTaken(int sequenceId) {
        int ppSequenceId = mCamDevice.getSettingValue(sequenceId);
        CLog.i(getMakerTag(), "approvePictureTaken - sequenceId %d, ppSequenceId %d", sequenceId, ppSequenceId);
        if (ppSequenceId >= 0) {
            PictureProcessorManager.getInstance().approveSequence(ppSequenceId);
        }
    }

    /**
     * The post processor collected (or stopped collecting) every frame of a sequence: the capture
     * may be taken again, and the client hears of it through the notifier, if any.
     */
    public void finishFrameCollection(int ppSequenceId, boolean completed, @Nullable Consumer<Integer> notifier) {
        int sequenceId = Optional.ofNullable(mCamDevice).map(camDevice -> camDevice.getSettingRange(ppSequenceId)).orElse(-1);
        CLog.i(getMakerTag(), "finishFrameCollection - ppSequenceId %d, sequenceId %d, completed %b", ppSequenceId, sequenceId, completed);
        sendCaptureAvailable(sequenceId, 0L);
        if (notifier != null) {
            notifier.accept(sequenceId);
        }
    }

    /**
     * A draft that could not be processed fails its sequence, as a picture that reaches a
     * disconnected maker does: the sequence's error request (reason 0) goes to the processor and
     * the picture callback is told. A null sequence is only logged.
     */
    protected void handleDraftRequestFailure(@Nullable ProcessRequest.Sequence sequence, String reason) {
        CLog.e(getMakerTag(), "handleDraftRequestFailure - " + reason);
        if (sequence == null) {
            return;
        }
        Optional.ofNullable(sequence.errorRequest(0, reason)).ifPresent(errorRequest -> {
            PictureProcessorManager.getInstance().process(errorRequest, mContext);
            PictureCallbackHelper.notifyError(getMakerTag(), mPictureCallback, 0, mCamDevice);
        });
    }

    /** A frame of the sequence begins stacking; endFrameStacking reports how long it took. */
    protected void startFrameStacking(@NonNull ProcessRequest.Sequence sequence) {
        mFrameStackingStartTimes.put(sequence.getId(), SystemClock.elapsedRealtime());
    }

    /**
     * Reports the frame's stacking time to the performance manager: as progress, or as the
     * completion once the sequence has all its process requests.
     */
    protected void endFrameStacking(@NonNull ProcessRequest.Sequence sequence) {
        Long startTime = mFrameStackingStartTimes.remove(sequence.getId());
        if (startTime == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        AdaptivePerformanceManager.getInstance().report(sequence.getCurrentProcessCount() >= sequence.getTotalProcessCount()
                ? FrameCollectionApmData.createStackingCompleted(sequence.getId(), duration)
                : FrameCollectionApmData.createStackingProgressed(sequence.getId(), duration));
    }
}
