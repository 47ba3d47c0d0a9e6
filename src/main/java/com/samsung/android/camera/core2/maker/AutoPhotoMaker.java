/*
 * Runs auto photo capture on a camera device: single pictures, normal bursts and AGIF bursts, with
 * an optional filter applied to thumbnails. Each burst start records its device sequence id and
 * mode in mBurstSequenceIdMap, and the device burst callbacks look that mode up to choose where
 * events and pictures go: AGIF pictures go into mAgifNode, normal ones go to the burst picture
 * forwarder. mPictureProcessLock guards mAgifNode and mThumbnailFilterNode. initializeMaker
 * creates both nodes and releaseMaker frees them, so filter and picture calls must come between
 * those two. The class also fills in picture and preview-callback stream configs and adds flags to
 * the dynamic shot extra info.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.helper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.BurstPictureCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicFormat;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicType;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.AgifNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * {@link MakerBase} class for auto photo processing (filter, agif) implementation.<br>
 */
class AutoPhotoMaker extends ProcessingPhotoMakerBase {
    private static final String AUTO_PHOTO_TAG = "AutoPhotoMaker";

    /**
     * Maps the device sequence id of each running burst to the mode that started it. It is a
     * concurrent map because the burst start methods write it while device callbacks read and
     * remove entries. An entry is removed only in onBurstRequestRemoved.
     */
    private final Map<Integer, BurstMode> mBurstSequenceIdMap = new ConcurrentHashMap<>();

    /**
     * Created in initializeMaker with mAgifNodeCallback and set back to null in releaseMaker.
     * Access to it is guarded by mPictureProcessLock in the callback path.
     */
    private AgifNode mAgifNode;
    private SecFilterNode mThumbnailFilterNode; // Deinitialized while no filter is set.

    /**
     * The constructor only wires callbacks; it builds no nodes, so initializeMaker must run before
     * any capture or filter call.
     */
    public AutoPhotoMaker(Class<?> cls, Context context, Handler handler) {
        super(cls, context, handler);

        {// NodeCallback
            // Assigned here because the field is final and has no initializer. Any error code from
            // the thumbnail filter node is turned into an InvalidOperationException, which
            // handleThumbnailCallback catches and logs.
            mThumbnailFilterNodeCallback = errorCode -> {
                throw new InvalidOperationException(
                        "SecFilterNode.NodeCallback mThumbnailFilterNodeCallback throws Error");
            };
        }

        {// CamDeviceCallback
            mSubPreviewCbFrameRate = FrameRate.RATIO_1_OVER_2;
            // Main preview frames are passed straight to the forwarder with no processing in this
            // maker.
            mCamDeviceMainPreviewCallback = (image, camCapability) ->
                    PreviewCallbackHelper.notifyPreviewFrame(getMakerTag(), mMainPreviewCallbackForwarder,
                            image, mCamDevice);

            mCamDeviceBurstPictureCallback = new CamDevice.BurstPictureCallback() {
                @Override
                public void onBurstRequestError(CaptureFailure captureFailure) {
                    CLog.e(getMakerTag(),
                            "BurstPictureCallback onBurstRequestError - sequenceId %d", captureFailure.getSequenceId());
                }

                @Override
                public void onBurstRequestApplied(final int sequenceId) {
                    CLog.i(getMakerTag(),
                            "BurstPictureCallback onBurstRequestApplied - sequenceId %d", sequenceId);
                    // A sequence id that is missing from the map, for example one started outside
                    // this class, matches neither branch and produces only the log line.
                    if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.AGIF)) {
                        Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.AGIF_EVENT_CALLBACK))
                                .map(AgifEventCallback.class::cast)
                                .ifPresent(callback -> callback.onAgifBurstPictureStarted(sequenceId, mCamDevice));
                    } else if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.NORMAL)) {
                        BurstPictureCallbackHelper.notifyBurstPictureStarted(getMakerTag(),
                                mBurstPictureCallbackForwarder, sequenceId, mCamDevice);
                    }
                }

                @Override
                public void onBurstRequestRemoved(final int sequenceId) {
                    CLog.i(getMakerTag(),
                            "BurstPictureCallback onBurstRequestRemoved - sequenceId %d", sequenceId);
                    if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.AGIF)) {
                        Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.AGIF_EVENT_CALLBACK))
                                .map(AgifEventCallback.class::cast)
                                .ifPresent(callback -> callback.onAgifBurstPictureCompleted(sequenceId, mCamDevice));
                    } else if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.NORMAL)) {
                        BurstPictureCallbackHelper.notifyBurstPictureCompleted(getMakerTag(),
                                mBurstPictureCallbackForwarder, sequenceId, mCamDevice);
                    }
                    // The entry is dropped only after the completion notice, so pictures and
                    // events for the sequence still find its mode until the device removes the
                    // request.
                    mBurstSequenceIdMap.remove(sequenceId);
                }

                @Override
                public void onBurstPictureTaken(ImageBuffer pictureData, CamCapability camCapability,
                                                boolean hasThumbnailImage) {
                    CLog.i(getMakerTag(),
                            "BurstPictureCallback onBurstPictureTaken - pictureData %s, hasThumbnailImage %b", pictureData, hasThumbnailImage);

                    // The mode is found through the sequence id stored in the picture's capture
                    // metadata, because this callback receives no sequence id directly.
                    CaptureMetadata captureMetadata = pictureData.getImageInfo().getCaptureMetadata();
                    if (captureMetadata != null) {
                        int sequenceId = captureMetadata.repository.getSequenceId();
                        if (Objects.equals(mBurstSequenceIdMap.get(sequenceId), BurstMode.AGIF)) {
                            // The AGIF node is fed only if the lock can be taken while its process
                            // flag is enabled. Otherwise the picture is logged and not fed to the
                            // node.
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
                            // When the device delivered no separate thumbnail image, a JPEG
                            // thumbnail is made from the picture itself before listeners see the
                            // picture.
                            if (!hasThumbnailImage) {
                                sendJpegThumbnail(pictureData);
                            }
                            BurstPictureCallbackHelper.notifyBurstPictureTaken(getMakerTag(),
                                    mBurstPictureCallbackForwarder, pictureData, mCamDevice);
                        }
                    } else {
                        CLog.e(getMakerTag(), "BurstPictureCallback onBurstPictureTaken fail - captureResult is null");
                    }
                }
            };

            // Every thumbnail from the device goes through handleThumbnailCallback, which may
            // filter it first.
            mCamDeviceThumbnailCallback = this::handleThumbnailCallback;
        }
    }

    @Override
    public void initializeMaker(CamCapability camCapability) {
        // The base maker is set up first, then both nodes are built under mPictureProcessLock.
        // This keeps thumbnail and burst callbacks, which take the same lock, from seeing
        // half-built nodes.
        super.initializeMaker(camCapability);
        CLog.i(getMakerTag(), "initializeMaker E");

        mPictureProcessLock.lock();
        try {
            // The node is initialized right away, so AGIF bursts can start as soon as this method
            // returns.
            mAgifNode = new AgifNode(mContext, 30, mAgifNodeCallback);
            mAgifNode.initialize(true);

            // The thumbnail filter node is created here but not initialized. setFilterInfo
            // initializes or deinitializes it when the filter turns on or off. Its tags use the
            // THUMBNAIL prefix and it accepts the BASIC and USER_GENERATED filter modes.
            mThumbnailFilterNode = new SecFilterNode(
                    tag -> new NodeTag(tag, NodeTag.Prefix.THUMBNAIL, NodeTag.Postfix.UNDEFINED),
                    List.of(FilterMode.BASIC, FilterMode.USER_GENERATED), mThumbnailFilterNodeCallback, mContext);
        } finally {
            mPictureProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void releaseMaker(CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");

        // Nodes are released under the lock before the base maker is released. Clearing
        // mFilterInfo makes isFilterEnabled return false, so a late thumbnail callback skips the
        // filter path instead of touching the nulled node.
        mPictureProcessLock.lock();
        try {
            if (mAgifNode != null) {
                mAgifNode.release();
                mAgifNode = null;
            }

            if (mThumbnailFilterNode != null) {
                mThumbnailFilterNode.release();
                mThumbnailFilterNode = null;
            }
            mFilterInfo = null;
        } finally {
            mPictureProcessLock.unlock();
        }

        super.releaseMaker(camCapability);
    }

    /**
     * AutoPhotoMaker external interfaces below from here.
     */

    @Override
    public int getMakerShootingMode() {
        return 1;
    }

    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // The map is built on the first call and cached; later calls return the same instance.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();

            // Device orientation changes are accepted without any action
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.DEVICE_ORIENTATION, value -> {
            });
            // A FILTER_INFO key value is cast to FilterInfo and applied through setFilterInfo,
            // which also switches the thumbnail filter node on or off.
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.FILTER_INFO,
                    value -> setFilterInfo((FilterInfo) value));
        }

        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public String getMakerTag() {
        return AUTO_PHOTO_TAG;
    }

    @Override
    public synchronized int takePicture(DynamicShotInfo info, CaptureExtraInfo captureExtraInfo) {
        // takePicture chooses one of three paths in a fixed order, and the first match wins. When
        // the device usage type is 1 and the hint is 5, the info is turned into a single-capture
        // info. Otherwise, if the single-processing condition holds for the latest repeating
        // result, a single processing picture is taken. In every other case the request is sent as
        // built.
        int captureHint = captureExtraInfo.hint;
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, DFovStreamType %s, captureHint %d",
                info, mDynamicFovStreamType, captureHint);
        ConditionChecker.checkNotNull(info, "dynamicShotInfo");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability camCapability = mCamDevice.getCapability();
        Integer cameraType = mDeviceUsageType;
        // The capture physical id is stored in mCapturePhysicalId before any path builds its
        // request, because every path reads that field.
        setCapturePhysicalId(info, camCapability);

        if (Objects.equals(cameraType, Integer.valueOf(1)) && captureHint == 5) {
            return takePictureInternal(ProcessingPictureUtils.createSingleCaptureDynamicShotInfo(info), camCapability, captureHint);
        }
        // getLatestRepeatingCaptureResult may wait up to three seconds for a repeating result,
        // which is why this check comes after the cheaper usage-type test.
        if (isSingleProcessingPictureCondition(info.dsExtraInfo,
                getLatestRepeatingCaptureResult(3L, TimeUnit.SECONDS), camCapability)) {
            return takeSingleProcessingPicture(info);
        }
        return takePictureInternal(info, camCapability, captureHint);
    }

    @Override
    public synchronized void stopTakePicture() {
        CLog.i(getMakerTag(), "stopTakePicture: captureState = " + mCamDevice.getCaptureState());
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            // Stopping a single capture means restarting the preview repeating request. A device
            // failure is rethrown as InvalidOperationException.
            mCamDevice.restartPreviewRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("stopTakePicture fail", e);
        }
    }

    @Override
    public int startBurstPictureRepeating(DynamicShotInfo info, int burstFps) {
        int sequenceId;
        // Only the setup and the map insert are synchronized. The sequence id is copied to a local
        // so it can be returned after the lock is released.
        synchronized (this) {
            CLog.i(getMakerTag(),
                    "startBurstPictureRepeating - %s, burstFps %d, DFovStreamType %s",
                    info, burstFps, mDynamicFovStreamType);
            ConditionChecker.checkPositive(burstFps, "burstFps");
            ConditionChecker.checkNotNull(info, "dynamicShotInfo");
            getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

            CamCapability camCapability = mCamDevice.getCapability();
            setCapturePhysicalId(info, camCapability);

            PicFormat picFormat = PicFormat.COMP;
            PicType picType = getPicType(picFormat, info, mDynamicFovStreamType);
            CamDeviceRequestOptions.Builder requestBuilder = new CamDeviceRequestOptions.Builder();
            {
                // The literal 1 is the same value as CaptureRequest.CONTROL_AE_MODE_ON, which the
                // AGIF burst sets by name.
                requestBuilder.setOption(CaptureRequest.CONTROL_AE_MODE, 1);
                requestBuilder.setOption(SemCaptureRequest.burstShotFps, burstFps);
                requestBuilder.setOption(SemCaptureRequest.captureHint, 1);

                // The physical id is sent only when the device reports dynamic shot info support;
                // otherwise the request leaves it unset.
                if (camCapability.isDynamicShotInfo()) {
                    requestBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
                }

                if (camCapability.isSeamlessRatioTransition() && mTargetPictureSizeInfo != null) {
                    requestBuilder.setOption(SemCaptureRequest.targetPictureSize, mTargetPictureSizeInfo.getSize(picType));
                }

                requestBuilder.previewEnabled = true;
                requestBuilder.setPictureType(picType, picFormat, true);
                // The thumbnail stream is requested only when a thumbnail stream was configured.
                // Without one, onBurstPictureTaken is called with no thumbnail image and builds a
                // JPEG thumbnail itself.
                requestBuilder.thumbnailEnabled = mThumbnailStreamInfo != null;
            }
            sequenceId = startBurstPictureRepeatingInternal(requestBuilder.build());
            // The mode is recorded after the device returns the id, because the id is only known
            // at that point.
            mBurstSequenceIdMap.put(sequenceId, BurstMode.NORMAL);
        }
        return sequenceId;
    }

    @Override
    public synchronized int stopBurstPictureRepeating() {
        CLog.v(getMakerTag(), "stopBurstPictureRepeating");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        // This uses the same internal stop as the AGIF path but does not stop mAgifNode. The map
        // entry is removed later by the onBurstRequestRemoved callback, not here.
        return stopBurstPictureRepeatingInternal();
    }

    /**
     * AutoPhotoMaker internal functions below from here.
     */

    public boolean isFilterEnabled() {
        // A null filter info counts as disabled, so the filter stays off until FILTER_INFO is set.
        if (mFilterInfo == null) {
            return false;
        } else {
            return mFilterInfo.isEnabled();
        }
    }

    @Override
    protected void setFilterInfo(FilterInfo filterInfo) {
        CLog.i(getMakerTag(), "setFilterInfo - " + filterInfo);
        // The new info is stored before the lock is taken, so isFilterEnabled reflects it right
        // away. This method dereferences mThumbnailFilterNode without a null check, so it must run
        // between initializeMaker and releaseMaker.
        mFilterInfo = filterInfo;

        mPictureProcessLock.lock();
        try {
            if (isFilterEnabled()) {
                mThumbnailFilterNode.initialize(true);
            } else {
                mThumbnailFilterNode.deinitialize();
            }
        } finally {
            mPictureProcessLock.unlock();
        }
    }

    @Override
    public void preparePictureStreamConfig(CamCapability camCapability, DeviceConfiguration configuration) {
        // The base config runs first, then the first, second, raw and thumbnail picture streams
        // are prepared in that order. The second stream is prepared after the first because the
        // fusion high-res path reads the first compressed size.
        super.preparePictureStreamConfig(camCapability, configuration);
        prepareFirstPicStreamConfig(camCapability, configuration);
        prepareSecondPicStreamConfig(camCapability, configuration);
        prepareRawPicStreamConfig(camCapability, configuration);
        prepareThumbnailStreamConfig(camCapability, configuration);
    }

    @Override
    public void preparePreviewCbStreamConfig(CamCapability camCapability, DeviceConfiguration configuration) {
        prepareMainPreviewCbStreamConfig(configuration);
        prepareSubPreviewCbStreamConfig(camCapability, configuration);
    }

    @Override
    public void prepareSecondPicStreamConfig(CamCapability camCapability, DeviceConfiguration configuration) {
        // When fusion high-res is needed, the second uncompressed stream comes from the fusion
        // high-res configs; otherwise the base choice applies.
        if (mNeedFusionHighRes) {
            prepareFusionHighResSecondPicStreamConfig(camCapability, configuration);
        } else {
            super.prepareSecondPicStreamConfig(camCapability, configuration);
        }
    }

    /**
     * Used as a stream filter so that fusion high-res configs in other sensor pixel modes are
     * never picked.
     */
    private static boolean isDefaultSensorPixelMode(SecStreamConfig streamConfig) {
        return streamConfig.pixelMode == SensorPixelMode.MODE_DEFAULT;
    }

    /**
     * A static wrapper so the AGIF size code can use it inside an Optional mapping.
     */
    private static Size getAlignedMaxSizeByRatio(Size size, Rational rational) {
        return SizeUtils.getAlignedMaximumSizeByRatio(size, rational);
    }

    private void prepareFusionHighResSecondPicStreamConfig(CamCapability camCapability,
                                                           DeviceConfiguration configuration) {
        // The first compressed size must already be prepared; requireNonNull throws if
        // prepareFirstPicStreamConfig left it unset.
        Size firstCompressSize = mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP);
        Objects.requireNonNull(firstCompressSize);

        ScalerCapability scalerCapability = camCapability.scalerCapability;
        List<SecStreamConfig> fusionHighResStreamConfigs = scalerCapability.getStreamConfigs(
                StreamConfigType.FUSION_HIGHRES_STREAM_CONFIGS, SecStreamConfig::parse);

        // Among the default-pixel-mode fusion high-res configs, the largest one matching the first
        // compressed size's ratio is chosen. If none match, the call yields null and the base
        // second stream is used instead.
        SecStreamConfig fusionHighResStreamConfig = StreamConfigUtils.getLargestStreamConfigByRatio(firstCompressSize, fusionHighResStreamConfigs.stream()
                .filter(AutoPhotoMaker::isDefaultSensorPixelMode)
                .collect(Collectors.toList()));
        if (fusionHighResStreamConfig != null) {
            // The chosen config becomes the SECOND_UN_COMP stream with format value 514 and false
            // for the last argument.
            mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP,
                    new PictureStreamInfo(fusionHighResStreamConfig, 514, false));
        } else {
            CLog.e(getMakerTag(), "[ERROR] prepareFusionHighResSecondPicStreamConfig - fusionHighResStreamConfig is null");
            super.prepareSecondPicStreamConfig(camCapability, configuration);
        }
    }

    @Override
    public int getDsExtraInfo(CaptureResult captureResult, CamCapability camCapability) {
        // Flags are ORed onto the base extra info. For example, with base value 0x3 and the filter
        // enabled, 0x3 | 0x100000 gives 0x100003, and clearing bit 0x2 gives 0x100001.
        int dsExtraInfo = super.getDsExtraInfo(captureResult, camCapability);

        {// Process Type
            if (isFilterEnabled()) {
                dsExtraInfo |= 0x100000;
                dsExtraInfo &= ~0x2;
            }

            // This flag needs both the extra post-process condition and no overheating.
            if (isExtraPostProcessCondition(captureResult, camCapability) && !isOverHeatCondition()) {
                dsExtraInfo |= 0x200000;
            }
        }

        {// Distortion Correction
            // The two distortion flags are mutually exclusive. Ultra-wide distortion is checked
            // first, and the wide flag is set only when ultra-wide distortion is off.
            if (isUwDistortionEnabled(camCapability)) {
                dsExtraInfo |= 0x80000;
            } else if (isWideDistortionEnabled(camCapability)) {
                dsExtraInfo |= 0x400000;
            }
        }

        return dsExtraInfo;
    }

    @Override
    public void initializeSequence(ProcessRequest.Sequence<?> sequence) {
        super.initializeSequence(sequence);
        // Filter file paths are attached to the sequence only when the filter is enabled, its
        // files are removable and the request will be post-processed. In that case the later
        // processing stage receives the file list through FILTER_FILE_DATA.
        if (isFilterEnabled()) {
            final boolean isRemovableFilter = SemFilterFileProvider.isRemovableFilter(mFilterInfo);
            final boolean needPostProcessing = DynamicShotUtils.isPendingRequest(sequence.getDsMode(), sequence.getDsExtraInfo());
            if (isRemovableFilter && needPostProcessing) {
                List<String> filterPathList = SemFilterFileProvider.getFilterFilePathList(mFilterInfo);
                sequence.set(ExtraBundle.FILTER_FILE_DATA, new FilterFileData(filterPathList));
            }
        }
    }

    /**
     * The request is built from the given info and sent as a single compressed capture, and the
     * device sequence id is returned.
     */
    public int takePictureInternal(DynamicShotInfo dynamicShotInfo, CamCapability camCapability,
                                   int captureHint) {
        int dsHint = 0x8;
        int dsExtraInfo = 0x0;

        PicType picType = getPicType(PicFormat.COMP, dynamicShotInfo, mDynamicFovStreamType);
        CamDeviceRequestOptions.Builder requestBuilder = new CamDeviceRequestOptions.Builder();

        {
            if (camCapability.isDynamicShotInfo()) {
                // For high-resolution dynamic shot modes, the info's own condition and extra info
                // are replaced by the fixed hint 0x8 and extra info 0. Other modes send the info's
                // values unchanged.
                if (DynamicShotUtils.isHighResolutionDsMode(dynamicShotInfo.getDsMode())) {
                    CLog.i(getMakerTag(), "takePictureInternal - single remosaic shot, so set dsHint(0x%d) dsExtraInfo(0x%d)",
                            dsHint, dsExtraInfo);
                    requestBuilder.setOption(SemCaptureRequest.dynamicShotHint, dsHint);
                    requestBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);
                } else {
                    requestBuilder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
                    requestBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
                }

                if (camCapability.isDynamicShotDeviceInfo()) {
                    requestBuilder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
                }
                requestBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);

                // The preview target is decided by the extra info only on devices with dynamic
                // shot info. Elsewhere the builder keeps its default.
                requestBuilder.previewEnabled =
                        DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
            }

            if (camCapability.isSeamlessRatioTransition() && mTargetPictureSizeInfo != null) {
                requestBuilder.setOption(SemCaptureRequest.targetPictureSize, mTargetPictureSizeInfo.getSize(picType));
            }

            // The caller's capture hint is sent as given, including the 5 that selected the
            // single-capture path.
            requestBuilder.setOption(SemCaptureRequest.captureHint, captureHint);

            requestBuilder.setPictureType(picType, PicFormat.COMP, true);
            requestBuilder.thumbnailEnabled = mThumbnailStreamInfo != null;
        }

        // mTakePictureRequestLock serializes the device capture call with other picture requests
        // that take the same lock.
        mTakePictureRequestLock.lock();
        try {
            // One capture through the device: its picture comes back through the picture
            // callback, not the burst ones (the sequence is not in mBurstSequenceIdMap).
            // CamDeviceException is rethrown as InvalidOperationException after the lock is
            // released.
            return mCamDevice.takePicture(requestBuilder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePictureInternal failed", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    /**
     * AGIF
     */
    @Override
    public synchronized int startAgifBurstPictureRepeating(DynamicShotInfo info, File resultFile, int burstFps) {
        CLog.i(getMakerTag(),
                "startAgifBurstPictureRepeating - %s burstFps %d, DFovStreamType %s",
                info, burstFps, mDynamicFovStreamType);
        // burstFps must be positive; this also prevents division by zero when the frame interval
        // is computed below.
        ConditionChecker.checkPositive(burstFps, "burstFps");
        ConditionChecker.checkNotNull(info, "dynamicShotInfo");
        ConditionChecker.checkNotNull(resultFile, "resultFile");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability camCapability = mCamDevice.getCapability();
        setCapturePhysicalId(info, camCapability);

        // The AGIF size starts from the first compressed picture size and must exist;
        // requireNonNull throws otherwise.
        Size maxAgifSize = mMakerPicStreamConfig.getSizeForRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP);
        Objects.requireNonNull(maxAgifSize);

        Size ratioAgifSize = maxAgifSize;
        if (camCapability.isSeamlessRatioTransition()) {
            // During seamless ratio transition, the zoom-jump target ratio from the preview
            // request map is read for this camera. If it is set, the size shrinks to the largest
            // aligned size of that ratio; if it is null, the full size is kept.
            Rational targetRatio = (Rational) SemCaptureRequest.getValueForCamera(
                    mPreviewRequestBuilderMap, mCamDevice.getCameraId(), SemCaptureRequest.zoomJumpTargetRatio);
            ratioAgifSize = Optional.ofNullable(targetRatio)
                    .map(value -> getAlignedMaxSizeByRatio(maxAgifSize, value))
                    .orElse(maxAgifSize);
        }

        final int ACCEPTABLE_MAX_WIDTH_AGIF = 640;
        // SizeUtils is asked for the size nearest ratioAgifSize at the fixed width of 640 pixels.
        final Size agifSize = SizeUtils.getNearestSizeWithFixedWidth(ratioAgifSize, ACCEPTABLE_MAX_WIDTH_AGIF);

        final int FPS_TO_MILLI = 1000;
        // Integer division gives the frame interval in milliseconds. For example, 15 fps gives
        // 1000 / 15 = 66 ms, and any rate above 1000 gives 0.
        final int interval = FPS_TO_MILLI / burstFps;
        // The node is prepared before the device request, so a node that refuses, for example
        // while a capture is running, causes an exception before any burst starts.
        if (!mAgifNode.prepareTakePicture(agifSize, resultFile, interval)) {
            throw new InvalidOperationException("Agif is capturing");
        }

        // AGIF bursts request uncompressed pictures, unlike the compressed normal burst. No
        // thumbnail stream is requested, because the AGIF node reports its own thumbnail.
        PicFormat picFormat = PicFormat.UN_COMP;
        PicType picType = getPicType(picFormat, info, mDynamicFovStreamType);
        CamDeviceRequestOptions.Builder requestBuilder = new CamDeviceRequestOptions.Builder();
        {
            requestBuilder.setOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            requestBuilder.setOption(SemCaptureRequest.burstShotFps, burstFps);
            requestBuilder.setOption(SemCaptureRequest.captureHint, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);

            if (camCapability.isDynamicShotInfo()) {
                requestBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            }

            if (camCapability.isSeamlessRatioTransition() && mTargetPictureSizeInfo != null) {
                requestBuilder.setOption(SemCaptureRequest.targetPictureSize, mTargetPictureSizeInfo.getSize(picType));
            }

            requestBuilder.previewEnabled = true;
            requestBuilder.setPictureType(picType, picFormat, true);
        }
        int sequenceId = startBurstPictureRepeatingInternal(requestBuilder.build());
        // Tagging the sequence as AGIF routes its burst pictures into mAgifNode and its start and
        // completion events to the AGIF event callback.
        mBurstSequenceIdMap.put(sequenceId, BurstMode.AGIF);
        return sequenceId;
    }

    @Override
    public synchronized int stopAgifBurstPictureRepeating() {
        CLog.i(getMakerTag(), "stopAgifBurstPictureRepeating");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        // The node is stopped before the device burst, so the node finishes with the frames it has
        // already received.
        mAgifNode.stopPicture();
        return stopBurstPictureRepeatingInternal();
    }

    /**
     * Tags each burst sequence id in mBurstSequenceIdMap: NORMAL for startBurstPictureRepeating
     * and AGIF for startAgifBurstPictureRepeating.
     */
    public enum BurstMode {
        NORMAL,
        AGIF
    }

    /**
     * MakerNodeCallback.
     */
    private final AgifNode.AgifNodeCallback mAgifNodeCallback = new AgifNode.AgifNodeCallback() {
        @Override
        public void onThumbnail(ByteBuffer thumbnailData, Size size, CaptureMetadata captureMetadata) {
            // The AGIF thumbnail is delivered as JPEG data through the same thumbnail callback as
            // normal pictures.
            ThumbnailCallbackHelper.notifyThumbnailDataTaken(getMakerTag(),
                    mThumbnailCallback, thumbnailData, SemImageFormat.JPEG, size, captureMetadata, mCamDevice);
        }

        @Override
        public void onProgress(int captureCount) {
            // Nothing is sent when no AGIF event callback is registered.
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.AGIF_EVENT_CALLBACK))
                    .map(AgifEventCallback.class::cast)
                    .ifPresent(this::notifyProgress);
        }

        @Override
        public void onComplete(File resultFile, Size thumbnailSize) {
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.AGIF_EVENT_CALLBACK))
                    .map(AgifEventCallback.class::cast)
                    .ifPresent(callback -> notifyCaptureResult(resultFile, thumbnailSize, callback));
        }

        private void notifyProgress(AgifEventCallback callback) {
            // The count sent comes from mAgifNode.getCurrentCaptureCount(), not from the
            // captureCount argument of onProgress.
            callback.onProgress(mAgifNode.getCurrentCaptureCount(), mCamDevice);
        }

        private void notifyCaptureResult(final File file, final Size size, AgifEventCallback callback) {
            callback.onCaptureResult(file, size, mCamDevice);
        }
    };

    /**
     * Filter
     */
    private final SecFilterNode.SecFilterNodeCallback mThumbnailFilterNodeCallback;

    private void handleThumbnailCallback(ImageBuffer thumbnailData, CamCapability camCapability) {
        // Filtering is tried only while the filter is enabled. On any exception, including a null
        // filter result, the original thumbnail is kept, because thumbnailData is replaced only
        // after the result passes the null check.
        if (isFilterEnabled()) {
            mPictureProcessLock.lock();
            try {
                Node node = mThumbnailFilterNode;
                // The node may be null after releaseMaker or not activated while the filter is
                // off; in both cases the thumbnail passes through unfiltered.
                if (node != null && node.isActivated()) {
                    CLog.i(getMakerTag(), "ThumbnailCallback onThumbnailTaken - " + mFilterInfo);

                    // The current filter info is loaded into the node for every thumbnail, so a
                    // filter change takes effect on the next frame.
                    mThumbnailFilterNode.initFilterInfo(mFilterInfo, true);
                    ImageBuffer filteredData = (ImageBuffer) Node.set(mThumbnailFilterNode.INPUTPORT_PICTURE,
                            thumbnailData, new ExtraBundle());
                    ConditionChecker.checkNotNull(filteredData, "thumbnailData");
                    thumbnailData = filteredData;
                }
            } catch (Exception e) {
                CLog.w(getMakerTag(), "ThumbnailCallback onThumbnailTaken is failed - " + e);
            } finally {
                mPictureProcessLock.unlock();
            }
        }

        // The draft check runs on the possibly filtered data and picks which notification the
        // listener gets.
        if (ProcessingPictureUtils.isDraftThumbnail(thumbnailData, camCapability)) {
            ThumbnailCallbackHelper.notifyDraftThumbnailTaken(getMakerTag(), mThumbnailCallback, thumbnailData, mCamDevice);
        } else {
            ThumbnailCallbackHelper.notifyThumbnailTaken(getMakerTag(), mThumbnailCallback, thumbnailData, mCamDevice);
        }
    }
}
