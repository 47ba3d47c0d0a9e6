/*
 * Builds the picture streams for a mid-high-resolution photo mode and sends single, processing and
 * burst captures to the camera device, adding AGIF (animated burst) capture on top of
 * ProcessingPhotoMakerBase. Each burst started here is recorded in mBurstSequenceIdMap by its
 * sequence id as NORMAL or AGIF. The burst callback set up in the constructor reads that id from
 * each picture's capture metadata and routes AGIF frames into the AgifNode and NORMAL frames to
 * the burst picture forwarder. The AgifNode is created in initializeMaker and released in
 * releaseMaker, both under mPictureProcessLock, and reports its progress, result and thumbnail
 * through mAgifNodeCallback. takePicture chooses between a direct capture and a single processing
 * capture, while takeProcessingPictureInternal builds a ProcessRequest sequence together with its
 * list of capture requests.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.helper.BurstPictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CaptureIndexInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.container.TargetPictureSizeInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.util.UnihalMetadataUtils;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.AgifNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.util.SemFilterFileProvider;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StreamConfigUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Overrides the stream preparation, dynamic shot extra info, private key and capture entry points
 * of ProcessingPhotoMakerBase for one shooting mode, and adds both normal and AGIF burst capture.
 */
class MidHighResPhotoMaker extends ProcessingPhotoMakerBase {

    private static final String MID_HIGH_RES_PHOTO_TAG = "MidHighResPhotoMaker";

    /**
     * Maps a burst sequence id to the kind of burst that produced it. Entries are written by the
     * synchronized start methods and read and removed by device callbacks that take no lock of
     * their own, so a concurrent map is used. A callback whose sequence id has no entry matches
     * neither mode and does nothing beyond its log line. An entry is removed only in
     * onBurstRequestRemoved, not when the burst is stopped.
     */
    protected final Map<Integer, BurstMode> mBurstSequenceIdMap = new ConcurrentHashMap<>();

    /**
     * Relays AgifNode events to whichever AGIF_EVENT_CALLBACK is registered at that moment. Each
     * lookup may return null, and the Optional chain then drops the event without error.
     */
    private final AgifNode.AgifNodeCallback mAgifNodeCallback = new AgifNode.AgifNodeCallback() {
        @Override
        public void onProgress(int totalCaptureCount) {
            // The progress count is read from mAgifNode when the event fires. The
            // totalCaptureCount argument is not passed on.
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.AGIF_EVENT_CALLBACK))
                    .map(AgifEventCallback.class::cast)
                    .ifPresent(callback -> callback.onProgress(
                            mAgifNode.getCurrentCaptureCount(), mCamDevice));
        }

        @Override
        public void onComplete(@NonNull File file, @NonNull Size size) {
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.AGIF_EVENT_CALLBACK))
                    .map(AgifEventCallback.class::cast)
                    .ifPresent(callback -> callback.onCaptureResult(file, size, mCamDevice));
        }

        @Override
        public void onThumbnail(@NonNull ByteBuffer thumbnail, @NonNull Size size, @Nullable CaptureMetadata captureMetadata) {
            // AGIF thumbnails go through the shared thumbnail helper with the RGBA format fixed,
            // because the node hands over raw pixel bytes and not an encoded image.
            ThumbnailCallbackHelper.notifyThumbnailDataTaken(getMakerTag(), mThumbnailCallback, thumbnail,
                    SemImageFormat.FLEX_RGBA_8888, size, captureMetadata, mCamDevice);
        }
    };
    /**
     * Created in initializeMaker and replaced in releaseMaker. Outside that window the start and
     * stop AGIF methods have no node to call.
     */
    protected AgifNode mAgifNode;

    public MidHighResPhotoMaker(
            @NonNull Class<?> makerClass,
            @NonNull Context context,
            @Nullable Handler handler) {
        super(makerClass, context, handler);

        mSubPreviewCbFrameRate = FrameRate.RATIO_1_OVER_2;

        // Main preview frames are not processed here. Each one is passed straight to the main
        // preview forwarder through the static helper.
        mCamDeviceMainPreviewCallback = (image, camCapability) -> forwardPreviewFrame(this, image, camCapability);

        // Burst pictures and burst lifecycle events come back through this callback. The mode
        // recorded for the sequence id decides whether they feed the AGIF encoder or go to the
        // normal burst listeners.
        mCamDeviceBurstPictureCallback = new CamDevice.BurstPictureCallback() {
            @Override
            public void onBurstPictureTaken(@NonNull ImageBuffer pictureData, @NonNull CamCapability camCapability, boolean hasThumbnailImage) {
                CLog.i(getMakerTag(), "BurstPictureCallback onBurstPictureTaken - pictureData %s, hasThumbnailImage %b",
                        pictureData, hasThumbnailImage);

                // The sequence id is the only link between a delivered picture and the burst that
                // requested it. A picture without capture metadata cannot be routed, so it is
                // logged and dropped.
                CaptureMetadata captureResult = pictureData.getImageInfo().getCaptureMetadata();
                if (captureResult != null) {
                    int sequenceId = captureResult.repository.getSequenceId();
                    if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.AGIF)) {
                        // An AGIF frame reaches the node only while holding mPictureProcessLock.
                        // releaseMaker takes the same lock before it releases the node, so a frame
                        // cannot be handed to a node that is being torn down. When the lock's flag
                        // is disabled, the frame is dropped and logged.
                        if (mPictureProcessLock.lockIfFlagEnabled()) {
                            try {
                                Node.set(mAgifNode.INPUTPORT_PICTURE, pictureData, new ExtraBundle());
                            } finally {
                                mPictureProcessLock.unlock();
                            }
                        } else {
                            CLog.e(getMakerTag(), "BurstPictureCallback onBurstPictureTaken fail - pictureProcess is not enabled");
                        }
                    } else if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.NORMAL)) {
                        // When the device sent no separate thumbnail, one is made from the encoded
                        // picture first, so listeners get the thumbnail before the picture itself.
                        if (!hasThumbnailImage) {
                            sendThumbnailFromEncodedImage(pictureData);
                        }
                        BurstPictureCallbackHelper.notifyBurstPictureTaken(
                                getMakerTag(), mBurstPictureCallbackForwarder, pictureData, mCamDevice);
                    }
                } else {
                    CLog.e(getMakerTag(), "BurstPictureCallback onBurstPictureTaken fail - captureResult is null");
                }
            }

            @Override
            public void onBurstRequestRemoved(int sequenceId) {
                CLog.i(getMakerTag(), "BurstPictureCallback onBurstRequestRemoved - sequenceId %d", sequenceId);
                // Both branches read the map before the remove call further down, so the
                // completion notice still reaches the right listener for this sequence id.
                if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.AGIF)) {
                    Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.AGIF_EVENT_CALLBACK))
                            .map(AgifEventCallback.class::cast)
                            .ifPresent(callback -> callback.onAgifBurstPictureCompleted(
                                    sequenceId, mCamDevice));
                } else if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.NORMAL)) {
                    BurstPictureCallbackHelper.notifyBurstPictureCompleted(
                            getMakerTag(), mBurstPictureCallbackForwarder, sequenceId, mCamDevice);
                }
                // The entry is dropped after the completion notice, so any later callback with
                // this id is ignored.
                mBurstSequenceIdMap.remove(sequenceId);
            }

            @Override
            public void onBurstRequestApplied(int sequenceId) {
                CLog.i(getMakerTag(), "BurstPictureCallback onBurstRequestApplied - sequenceId %d", sequenceId);
                // The start notice only reads the map. The entry stays in place so the pictures
                // that follow can be routed.
                if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.AGIF)) {
                    Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.AGIF_EVENT_CALLBACK))
                            .map(AgifEventCallback.class::cast)
                            .ifPresent(callback -> callback.onAgifBurstPictureStarted(
                                    sequenceId, mCamDevice));
                } else if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.NORMAL)) {
                    BurstPictureCallbackHelper.notifyBurstPictureStarted(
                            getMakerTag(), mBurstPictureCallbackForwarder, sequenceId, mCamDevice);
                }
            }

            @Override
            public void onBurstRequestError(@NonNull CaptureFailure captureFailure) {
                // Errors are only logged. The map entry remains until the device reports that the
                // request was removed.
                CLog.e(getMakerTag(), "BurstPictureCallback onBurstRequestError - sequenceId %d",
                        captureFailure.getSequenceId());
            }
        };
    }

    public enum BurstMode {
        NORMAL,
        AGIF,
    }

    /**
     * Swaps height and width into a ratio. For example, a 4000x3000 size gives Rational(3000,
     * 4000), the ratio handed to the aligned-size helper when the AGIF size is derived.
     */
    public static Rational getInverseAspectRatio(Size size) {
        return new Rational(size.getHeight(), size.getWidth());
    }

    public static Rational getPreviewRatio(MidHighResPhotoMaker midHighResPhotoMaker) {
        // Reads the target picture ratio from the preview request builder of the current camera; it may be
        // null, and the caller then keeps the stream size.
        return (Rational) SemCaptureRequest.getValueForCamera(
                midHighResPhotoMaker.mPreviewRequestBuilderMap, midHighResPhotoMaker.mCamDevice.getCameraId(),
                SemCaptureRequest.targetPictureRatio);
    }

    /**
     * Filter used by prepareSecondPicStreamConfig to keep only the stream configurations in
     * minimum-resolution sensor pixel mode.
     */
    public static boolean isMinimumResolutionConfig(SecStreamConfig secStreamConfig) {
        return secStreamConfig.pixelMode == SensorPixelMode.MODE_MINIMUM_RESOLUTION;
    }

    public static Size getAlignedMaxSizeByRatio(Size size, Rational rational) {
        return SizeUtils.getAlignedMaximumSizeByRatio(size, rational);
    }

    /**
     * Reads the FIRST picture size from the target size info. In startAgifBurstPictureRepeating
     * this size gives the AGIF aspect ratio.
     */
    public static Size getFirstPicSize(TargetPictureSizeInfo pictureSizeInfo) {
        return pictureSizeInfo.getSize(PictureDataInfo.PicType.FIRST);
    }

    /**
     * Static form of the main preview callback. It reads the maker tag, forwarder and device from
     * the given maker at call time.
     */
    public static void forwardPreviewFrame(MidHighResPhotoMaker midHighResPhotoMaker, Image image, CamCapability camCapability) {
        PreviewCallbackHelper.notifyPreviewFrame(midHighResPhotoMaker.getMakerTag(), midHighResPhotoMaker.mMainPreviewCallbackForwarder, image, midHighResPhotoMaker.mCamDevice);
    }

    @Override
    public int getDsExtraInfo(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        // Builds on the base value in a fixed order. An enabled filter sets 0x100000 and clears
        // the bit with value 2. An extra post-process condition then sets 0x200000, and ultra-wide
        // distortion adds 0x80000. For example, base 0x3 with only the filter on gives (0x3 |
        // 0x100000) & ~2 = 0x100001. The later ORs never touch the cleared bit, so it stays
        // cleared.
        int dsExtraInfo = super.getDsExtraInfo(captureResult, camCapability);
        if (isFilterEnabled()) {
            dsExtraInfo = (dsExtraInfo | 0x100000) & ~2;
        }
        if (isExtraPostProcessCondition(captureResult, camCapability)) {
            dsExtraInfo |= 0x200000;
        }
        if (isUwDistortionEnabled(camCapability)) {
            return 0x80000 | dsExtraInfo;
        }
        return dsExtraInfo;
    }

    @Override
    public int getMakerShootingMode() {
        return 51;
    }

    @Override
    public String getMakerTag() {
        return "MidHighResPhotoMaker";
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built lazily on the first call by taking the base map and then adding the FILTER_INFO
        // executor, which passes the value to setFilterInfo. Later calls return the same cached
        // map without adding anything again.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            putPrivateKeyExecutor(MakerPrivateKey.FILTER_INFO, value -> setFilterInfo((FilterInfo) value));
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        super.initializeMaker(camCapability);
        CLog.i(getMakerTag(), "initializeMaker E");
        mPictureProcessLock.lock();
        try {
            mAgifNode = new AgifNode(mContext, 30, mAgifNodeCallback);
            mAgifNode.initialize(true);
            mProcessingThumbnailCallback.createFilter();
        } finally {
            mPictureProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        super.initializeSequence(sequence);
        if (isFilterEnabled()) {
            boolean removableFilter = SemFilterFileProvider.isRemovableFilter(mFilterInfo);
            boolean pendingRequest = DynamicShotUtils.isPendingRequest(sequence.getDsMode(), sequence.getDsExtraInfo());
            if (removableFilter && pendingRequest) {
                List<String> filterFilePathList = SemFilterFileProvider.getFilterFilePathList(mFilterInfo);
                sequence.set(ExtraBundle.FILTER_FILE_DATA, new FilterFileData(filterFilePathList));
            }
        }
    }

    @Override
    public boolean isExtraPostProcessCondition(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        if (UnihalMetadataUtils.isBeautyEffectInRequest(mPreviewRequestBuilderMap, camCapability)) {
            return true;
        }
        return super.isExtraPostProcessCondition(captureResult, camCapability);
    }

    @Override
    public void preparePictureStreamConfig(
            @NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfiguration) {
        super.preparePictureStreamConfig(camCapability, deviceConfiguration);
        prepareFirstPicStreamConfig(camCapability, deviceConfiguration);
        prepareSecondPicStreamConfig(camCapability, deviceConfiguration);
        prepareRawPicStreamConfig(camCapability, deviceConfiguration);
        prepareThumbnailStreamConfig(camCapability, deviceConfiguration);
    }

    @Override
    public void preparePreviewCbStreamConfig(
            @NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfiguration) {
        prepareMainPreviewCbStreamConfig(deviceConfiguration);
        prepareSubPreviewCbStreamConfig(camCapability, deviceConfiguration);
    }

    @Override
    public void prepareRawPicStreamConfig(
            @NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfiguration) {
        setRawPicStreamConfig(camCapability, camCapability.scalerCapability.getStreamConfigs(
                StreamConfigType.MID_HIGHRES_RAW_STREAM_CONFIGS, SecStreamConfig::parse));
    }

    @Override
    public void prepareSecondPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        PicCbImgSizeConfig picCbImgSizeConfigSub = deviceConfiguration.picCbImgSizeConfigSub;
        if (picCbImgSizeConfigSub != null) {
            PictureStreamInfo pictureStreamInfo = new PictureStreamInfo(
                    SemImageFormat.JPEG,
                    picCbImgSizeConfigSub,
                    514);
            mMakerPicStreamConfig.putStreamInfo(
                    CamDeviceRequestOptions.PictureRequestType.SECOND_COMP,
                    pictureStreamInfo);
        }

        Size targetImgSize = Objects.requireNonNull(mMakerPicStreamConfig
                .getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP));

        List<SecStreamConfig> streamConfigs = camCapability.scalerCapability.getStreamConfigs(
                StreamConfigType.MID_HIGHRES_YUV_STREAM_CONFIGS, SecStreamConfig::parse);
        streamConfigs = streamConfigs.stream().filter(MidHighResPhotoMaker::isMinimumResolutionConfig)
                .collect(Collectors.toList());

        SecStreamConfig streamConfig = StreamConfigUtils.getLargestStreamConfigByRatio(
                targetImgSize, streamConfigs);
        if (streamConfig != null) {
            PictureStreamInfo picStreamInfo = new PictureStreamInfo(streamConfig, 514, false);
            mMakerPicStreamConfig.putStreamInfo(
                    CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, picStreamInfo);
        }
    }

    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        mPictureProcessLock.lock();
        try {
            mAgifNode = MakerUtils.releaseAndNull(mAgifNode, new NodeReleaser(5));
            mProcessingThumbnailCallback.releaseFilter();
            mFilterInfo = null;
        } finally {
            mPictureProcessLock.unlock();
        }
        super.releaseMaker(camCapability);
    }

    @Override
    public synchronized int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File pictureFile, int shootingSpeed) {
        CLog.i(getMakerTag(), "startAgifBurstPictureRepeating - %s burstFps %d", dynamicShotInfo, shootingSpeed);
        ConditionChecker.checkPositive(shootingSpeed, "burstFps");
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        ConditionChecker.checkNotNull(pictureFile, "resultFile");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability camCapability = mCamDevice.getCapability();

        setCapturePhysicalId(dynamicShotInfo, camCapability);
        // The uncompressed SECOND stream size is the starting point for the AGIF frame size.
        Size streamSize = Objects.requireNonNull(mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP));
        Size targetSize = streamSize;
        // With seamless ratio transition, the stream size is cut down to the aspect ratio of the
        // wanted picture. If no ratio can be found at all, the stream size is kept unchanged.
        if (camCapability.isSeamlessRatioTransition()) {
            // Without a target picture size, the ratio of the preview request is used
            Rational targetRatio = Optional.ofNullable(mTargetPictureSizeInfo)
                    .map(MidHighResPhotoMaker::getFirstPicSize)
                    .map(MidHighResPhotoMaker::getInverseAspectRatio)
                    .orElseGet(() -> getPreviewRatio(this));
            targetSize = Optional.ofNullable(targetRatio)
                    .map(ratio -> getAlignedMaxSizeByRatio(streamSize, ratio))
                    .orElse(streamSize);
        }
        final int rawImageWidth = 640;
        // The derived size is then set to a width of 640, with the height chosen by the helper.
        targetSize = SizeUtils.getNearestSizeWithFixedWidth(targetSize, rawImageWidth);
        // Integer division gives the frame interval in milliseconds. For example, 10 fps gives 100
        // ms and 15 fps gives 66 ms.
        int intervalMs = 1000 / shootingSpeed;
        // The node refuses to prepare while it is already capturing. In that case the call throws
        // before any burst request is sent or any map entry is made.
        if (!mAgifNode.prepareTakePicture(targetSize, pictureFile, intervalMs)) {
            throw new InvalidOperationException("Agif is capturing");
        }

        CamDeviceRequestOptions.Builder requestOptionBuilder = new CamDeviceRequestOptions.Builder();
        // A value of 1 is CONTROL_AE_MODE_ON, so auto exposure stays active during the burst.
        requestOptionBuilder.setOption(CaptureRequest.CONTROL_AE_MODE, 1);
        requestOptionBuilder.setOption(SemCaptureRequest.burstShotFps, shootingSpeed);
        // The capture hint here differs from the value 1 used by startBurstPictureRepeating. The
        // uncompressed SECOND stream is requested and no thumbnail stream is enabled.
        requestOptionBuilder.setOption(SemCaptureRequest.captureHint, 2);
        if (camCapability.isDynamicShotInfo()) {
            requestOptionBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }
        setTargetPictureSize(camCapability, requestOptionBuilder, PictureDataInfo.PicType.SECOND);
        requestOptionBuilder.previewEnabled = true;
        requestOptionBuilder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, true);

        int sequenceId = startBurstPictureRepeatingInternal(requestOptionBuilder.build());
        // Recording the id lets the burst callback send this sequence's frames into the AGIF node.
        mBurstSequenceIdMap.put(sequenceId, BurstMode.AGIF);
        return sequenceId;
    }

    @Override
    public synchronized int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int shootingSpeed) {
        CLog.i(getMakerTag(), "startBurstPictureRepeating - %s, burstFps %d", dynamicShotInfo, shootingSpeed);

        ConditionChecker.checkPositive(shootingSpeed, "burstFps");
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        CamCapability camCapability = mCamDevice.getCapability();

        setCapturePhysicalId(dynamicShotInfo, camCapability);

        CamDeviceRequestOptions.Builder requestOptionBuilder = new CamDeviceRequestOptions.Builder();
        requestOptionBuilder.setOption(CaptureRequest.CONTROL_AE_MODE, 1);
        requestOptionBuilder.setOption(SemCaptureRequest.burstShotFps, shootingSpeed);
        requestOptionBuilder.setOption(SemCaptureRequest.captureHint, 1);
        if (camCapability.isDynamicShotInfo()) {
            requestOptionBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        }
        setTargetPictureSize(camCapability, requestOptionBuilder, PictureDataInfo.PicType.SECOND);
        requestOptionBuilder.previewEnabled = true;
        requestOptionBuilder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP, true);
        requestOptionBuilder.thumbnailEnabled = mThumbnailStreamInfo != null;

        int sequenceId = startBurstPictureRepeatingInternal(requestOptionBuilder.build());

        // Recording the id as NORMAL sends this sequence's pictures and events to the burst
        // picture forwarder.
        mBurstSequenceIdMap.put(sequenceId, BurstMode.NORMAL);
        return sequenceId;
    }

    @Override
    public synchronized int stopAgifBurstPictureRepeating() {
        CLog.i(getMakerTag(), "stopAgifBurstPictureRepeating");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        mAgifNode.stopPicture();
        int sequenceId = stopBurstPictureRepeatingInternal();
        return sequenceId;
    }

    @Override
    public synchronized int stopBurstPictureRepeating() {
        CLog.v(getMakerTag(), "stopBurstPictureRepeating");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        int sequenceId = stopBurstPictureRepeatingInternal();
        return sequenceId;
    }

    @Override
    public synchronized void stopTakePicture() {
        CLog.i(getMakerTag(), "stopTakePicture: captureState = " + mCamDevice.getCaptureState());
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            mCamDevice.restartPreviewRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("stopTakePicture fail", e);
        }
    }

    /**
     * Sends one capture of the compressed SECOND picture. Dynamic shot keys, the physical id and
     * the preview target flag are set only when the capability supports dynamic shot info;
     * otherwise previewEnabled keeps the builder default.
     */
    private int takePictureInternal(
            @NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull CamCapability camCapability,
            int captureHint) {

        CamDeviceRequestOptions.Builder requestOptionBuilder = new CamDeviceRequestOptions.Builder();
        if (camCapability.isDynamicShotInfo()) {
            requestOptionBuilder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            requestOptionBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            if (camCapability.isDynamicShotDeviceInfo()) {
                requestOptionBuilder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            requestOptionBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);

            boolean previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
            requestOptionBuilder.previewEnabled = previewEnabled;
        }

        setTargetPictureSize(camCapability, requestOptionBuilder, PictureDataInfo.PicType.SECOND);
        requestOptionBuilder.setOption(SemCaptureRequest.captureHint, captureHint);
        requestOptionBuilder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP, true);
        requestOptionBuilder.thumbnailEnabled = mThumbnailStreamInfo != null;

        // mTakePictureRequestLock serializes capture submission. The finally block releases it
        // even when the device throws.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takeBurstPicture(requestOptionBuilder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePictureInternal failed", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }

    }

    @Override
    public int takeProcessingPictureInternal(
            @NonNull DynamicShotInfo dynamicShotInfo,
            @Nullable File[] resultFiles,
            int captureHint,
            int incompleteRequestCount) {

        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");

        CamCapability camCapability = mCamDevice.getCapability();
        ArrayList<CamDeviceRequestOptions> requestOptions = new ArrayList<>();

        int dynamicShotCondition = dynamicShotInfo.dsCondition;
        int dsExtraInfo = dynamicShotInfo.dsExtraInfo;
        long dsDeviceInfo = dynamicShotInfo.dsDeviceInfo;
        int dynamicShotMode = DynamicShotUtils.getDsMode(dynamicShotCondition);
        int picCount = DynamicShotUtils.getDsMainPicCount(dynamicShotCondition);
        Integer streamType = mDynamicFovStreamType;

        DynamicShotMode dsMode = DynamicShotMode.fromValue(dynamicShotMode);

        boolean separateCompCaptureRequestNeeded = DynamicShotUtils.isSeparatedCompCaptureDsMode(dynamicShotMode);
        boolean previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);

        if (!DynamicShotUtils.isDsProcessingMode(dynamicShotCondition, dsExtraInfo)) {
            throw new InvalidOperationException("dynamicShotConditionForMultiPicture is invalid - wrong shot mode");
        }

        setCapturePhysicalId(dynamicShotInfo, camCapability);

        // Mid-high-resolution dynamic shot modes target the FIRST picture type, and all other
        // modes target SECOND. The sequence's target size is the compressed size of that type and
        // must already be prepared.
        PictureDataInfo.PicType picType = DynamicShotUtils.isMidHighResolutionDsMode(dynamicShotMode)
                ? PictureDataInfo.PicType.FIRST
                : PictureDataInfo.PicType.SECOND;

        Size targetSize = Objects.requireNonNull(mMakerPicStreamConfig
                .getSize(picType, PictureDataInfo.PicFormat.COMP));
        int encodeFormat = mPictureEncodeFormat;
        // Result files mean the output is written later by post-processing. Without them the
        // sequence is processed immediately.
        ProcessType processType = (resultFiles != null) ? ProcessType.POST_PROCESS : ProcessType.IMMEDIATE_PROCESS;
        ProcessRequest.Sequence sequence = new ProcessRequestImpl.Sequence(encodeFormat, targetSize, processType,
                resultFiles, dynamicShotInfo, mMakerPrivateKeys, mMakerPicStreamConfig, mCamDevice.getCapability(),
                mPictureDepthStreamInfo != null);
        initializeSequence(sequence);

        CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + sequence);

        // A separate compressed capture adds one picture to the condition
        if (sequence.getProcessType() == ProcessType.POST_PROCESS && separateCompCaptureRequestNeeded) {
            dynamicShotCondition++;
            CLog.i(getMakerTag(), "takeProcessingPictureInternal - add pic count of dsCondition to 0x%X", dynamicShotCondition);
        }

        CamDeviceRequestOptions.Builder requestOptionBuilder = new CamDeviceRequestOptions.Builder();
        requestOptionBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        requestOptionBuilder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotCondition);
        requestOptionBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);
        if (camCapability.isDynamicShotDeviceInfo()) {
            requestOptionBuilder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
        }
        if (camCapability.isAdaptableParallelCapture()) {
            requestOptionBuilder.setOption(SemCaptureRequest.incompleteFccSequenceCount, incompleteRequestCount);
        }
        requestOptionBuilder.setOption(SemCaptureRequest.captureHint, captureHint);
        setTargetPictureSize(camCapability, requestOptionBuilder, picType);

        // Exposure compensation is set per index from this list. Indexes past its end get 0; for
        // example, the list [-2, 0, 2] with 4 pictures gives -2, 0, 2 and 0. An empty list leaves
        // exposure compensation unset.
        List<Integer> burstEvCompensationList = getEvCompensationList(camCapability, dynamicShotMode);

        for (int captureIndex = 0; captureIndex < picCount; captureIndex++) {
            PictureDataInfo.PicFormat unCompFormat = PictureDataInfo.PicFormat.UN_COMP;
            PictureDataInfo.PicType unCompPicType = getPicType(unCompFormat, dynamicShotInfo, streamType, captureIndex, picCount);
            PictureDataInfo.PicFormat rawFormat = PictureDataInfo.PicFormat.RAW;
            PictureDataInfo.PicType rawPicType = getPicType(rawFormat, dynamicShotInfo, streamType, captureIndex, picCount);

            if (!burstEvCompensationList.isEmpty()) {
                int evCompensation = captureIndex < burstEvCompensationList.size()
                        ? burstEvCompensationList.get(captureIndex) : 0;
                requestOptionBuilder.setOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, evCompensation);
            }

            // For post-processing, the compressed picture is requested with index 0. For example,
            // 3 pictures with a separated compressed capture give 4 requests: compressed only,
            // then indexes 0, 1 and 2. Without separation there are 3 requests, with the
            // compressed picture merged into index 0. For immediate processing there are also 3
            // requests and no compressed picture.
            if (sequence.getProcessType() == ProcessType.POST_PROCESS && captureIndex == 0) {
                requestOptionBuilder.previewEnabled = previewEnabled;
                requestOptionBuilder.setPictureType(picType, PictureDataInfo.PicFormat.COMP, true);
                requestOptionBuilder.thumbnailEnabled = mThumbnailStreamInfo != null;
                if (separateCompCaptureRequestNeeded) {
                    requestOptions.add(requestOptionBuilder.build());
                    requestOptionBuilder.reset();
                }
            }

            requestOptionBuilder.previewEnabled = previewEnabled;
            // The index info for the dynamic shot mode decides, one index at a time, whether a raw
            // frame, a YUV frame, or both are captured.
            CaptureIndexInfo indexInfo = dsMode.getCaptureIndexInfo(captureIndex, picCount, dsExtraInfo);
            requestOptionBuilder.setPictureType(rawPicType, rawFormat, indexInfo.needRawCapture);
            requestOptionBuilder.setPictureType(unCompPicType, unCompFormat, indexInfo.needYuvCapture);

            // Each request is built from the builder, and the builder is reset before the next
            // index is set up.
            requestOptions.add(requestOptionBuilder.build());
            requestOptionBuilder.reset();
        }

        return submitProcessingPictureRequest(sequence, requestOptions, "takeProcessingPictureInternal");
    }

    @Override
    public int takeSingleProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        CLog.i(getMakerTag(), "takeSingleProcessingPicture - runningPhysicalId " + dynamicShotInfo.runningPhysicalId);
        mIsIPPCapturing = true;
        CamCapability camCapability = mCamDevice.getCapability();
        setCapturePhysicalId(dynamicShotInfo, camCapability);

        Size targetSize = Objects.requireNonNull(mMakerPicStreamConfig
                .getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP));
        // The sequence keeps only the extra info, device info and physical id of the shot
        ProcessRequestImpl.Sequence<ImageBuffer> sequence = new ProcessRequestImpl.Sequence<>(mPictureEncodeFormat,
                targetSize, ProcessType.SINGLE_PROCESS, null,
                new DynamicShotInfo(0, 0, dynamicShotInfo.dsExtraInfo, dynamicShotInfo.dsDeviceInfo,
                        dynamicShotInfo.runningPhysicalId, null),
                mMakerPrivateKeys, mMakerPicStreamConfig, mCamDevice.getCapability(), false);
        initializeSequence(sequence);

        CamDeviceRequestOptions.Builder requestOptionBuilder = new CamDeviceRequestOptions.Builder();
        if (camCapability.isDynamicShotInfo()) {
            requestOptionBuilder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            requestOptionBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            if (camCapability.isDynamicShotDeviceInfo()) {
                requestOptionBuilder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            requestOptionBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            requestOptionBuilder.previewEnabled =
                    DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }
        setTargetPictureSize(camCapability, requestOptionBuilder, PictureDataInfo.PicType.SECOND);
        requestOptionBuilder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, true);

        return submitProcessingPictureRequest(sequence, List.of(requestOptionBuilder.build()),
                "takeSingleProcessingPicture");
    }

    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, %s", dynamicShotInfo, captureExtraInfo);
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        int captureHint = captureExtraInfo.hint;
        CamCapability camCapability = mCamDevice.getCapability();
        setCapturePhysicalId(dynamicShotInfo, camCapability);
        if (captureHint == 5) {
            return takePictureInternal(ProcessingPictureUtils.createSingleCaptureDynamicShotInfo(dynamicShotInfo),
                    camCapability, captureHint);
        }
        if (isSingleProcessingPictureCondition(dynamicShotInfo.dsExtraInfo,
                getLatestRepeatingCaptureResult(3L, TimeUnit.SECONDS), camCapability)) {
            return takeSingleProcessingPicture(dynamicShotInfo);
        }
        return takePictureInternal(dynamicShotInfo, camCapability, captureHint);
    }
}
