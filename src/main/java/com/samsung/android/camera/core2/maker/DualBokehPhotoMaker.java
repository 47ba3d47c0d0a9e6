package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.BasketCollector;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StringUtils;
import com.samsung.android.camera.core2.util.WatermarkGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

class DualBokehPhotoMaker extends ProcessingPhotoMakerBase {

    public static final CLog.Tag TAG = new CLog.Tag("DualBokehPhotoMaker");

    public List<CamCapabilityContainer.SecStreamConfig> mNightRawStreamConfigs;
    public ArcPalmNode mPalmNode;
    public SceneDetectionNodeBase mSceneDetectionNode;
    public MakerUtils.BgNodeChainExecutor mBgNodeChainExecutor;
    public Set<String> mDualBokehIds;
    public String mMainPhysicalId;
    public String mSubPhysicalId;
    public Size mResultPictureSize;
    public final Map<RawStreamUsage, CamDeviceRequestOptions.PictureRequestType> mRawPictureRequestTypes =
            new EnumMap<>(RawStreamUsage.class);
    public final ArcPalmNode.NodeCallback mPalmNodeCallback = new ArcPalmNode.NodeCallback() {
        @Override
        public void onPalmDetected(Long timestamp, Rect rect) {
            // Read once into a local, so the null check and the callback see the same device.
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mCallbackManager.getPalmDetectionEventCallback())
                        .ifPresent(palmDetectionEventCallback -> palmDetectionEventCallback.onPalmDetection(timestamp, rect, camDevice));
            }
        }
    };
    public final SceneDetectionNodeBase.NodeCallback mSceneDetectionNodeCallback = new SceneDetectionNodeBase.NodeCallback() {
        @Override
        public void onSceneDetected(int sceneIndex, long[] sceneInfo) {
            Optional.ofNullable(mCallbackManager.getSceneDetectionEventCallback())
                    .ifPresent(sceneDetectionEventCallback -> {
                        CLog.d(DualBokehPhotoMaker.getTag(), "onDetectScene : sceneIndex=" + sceneIndex + ", sceneInfo=" + Arrays.toString(sceneInfo));
                        sceneDetectionEventCallback.onSceneDetectionEvent(sceneIndex, sceneInfo, mCamDevice);
                    });
        }
    };

    public DualBokehPhotoMaker(Class makerClass, Context context, Handler handler) {
        super(makerClass, context, handler);
        // 35: YUV_420_888, 256: JPEG, 1144402265: DEPTH16
        this.mPreviewCbImageFormat = 35;
        this.mFirstCompPicCbImageFormat = 256;
        this.mFirstUnCompPicCbImageFormat = 35;
        this.mSecondUnCompPicCbImageFormat = 35;
        this.mPictureDepthCbImageFormat = 1144402265;
        this.mThumbnailCbImageFormat = 35;
        // Preview frames go to the background node chain through onPreviewImage.
        this.mPreviewCbImageConsumer = (image, capability) -> onPreviewImage(image, capability);
        this.mPictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                CLog.i(DualBokehPhotoMaker.getTag(), "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", sequenceId, frameNumber);
            }

            @Override
            public void onPictureSequenceStarted(int sequenceId, Long frameNumber) {
                DualBokehPhotoMaker.this.handlePictureSequenceStarted(sequenceId, frameNumber);
            }

            @Override
            public void onShutter(int sequenceId, Long frameNumber) {
                CallbackHelper.PictureCallbackHelper.notifyShutter(DualBokehPhotoMaker.getTag(), DualBokehPhotoMaker.this.mAppPictureCallback, sequenceId, frameNumber, DualBokehPhotoMaker.this.mCamDevice);
            }

            @Override
            public void onPictureTaken(ImageBuffer imageBuffer, ExtraBundle extraBundle, CamCapability camCapability, boolean hasThumbnailImage) {
                CLog.i(DualBokehPhotoMaker.getTag(), "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", imageBuffer, hasThumbnailImage);
                // Compressed pictures reach the app only while picture processing is enabled. When
                // it is not, the app gets an error with reason 0.
                if (DualBokehPhotoMaker.this.mPictureProcessLock.lockIfEnabled()) {
                    try {
                        ImageInfo imageInfo = imageBuffer.getImageInfo();
                        if (SemImageFormat.isCompressedFormat(imageInfo.getFormat())) {
                            // A thumbnail is generated here only when the device did not deliver
                            // one with the picture.
                            if (!hasThumbnailImage) {
                                DualBokehPhotoMaker.this.generateThumbnail(imageBuffer);
                            }
                            DualBokehPhotoMaker.this.notifyPictureTaken(DualBokehPhotoMaker.getTag(), DualBokehPhotoMaker.this.mAppPictureCallback, imageBuffer, extraBundle);
                        } else {
                            CLog.e(DualBokehPhotoMaker.getTag(), "PictureCallback onPictureTaken fail - unsupported pictureFormat" + imageInfo.getFormat());
                        }
                    } finally {
                        DualBokehPhotoMaker.this.mPictureProcessLock.unlock();
                    }
                } else {
                    CLog.e(DualBokehPhotoMaker.getTag(), "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    CallbackHelper.PictureCallbackHelper.notifyError(DualBokehPhotoMaker.getTag(), DualBokehPhotoMaker.this.mAppPictureCallback, 0, DualBokehPhotoMaker.this.mCamDevice);
                }
            }

            @Override
            public void onError(CaptureFailure captureFailure) {
                CLog.i(DualBokehPhotoMaker.getTag(), "PictureCallback onError %d", captureFailure.getReason());
                CallbackHelper.PictureCallbackHelper.notifyError(DualBokehPhotoMaker.getTag(), DualBokehPhotoMaker.this.mAppPictureCallback, captureFailure.getReason(), DualBokehPhotoMaker.this.mCamDevice);
            }
        };
    }

    private Integer applySceneDetectionMode(Object obj) throws CamAccessException {
        // Any value above 0 enables scene detection.
        return applyRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.SCENE_DETECTION, ((Integer) obj).intValue() > 0);
    }

    private void onDeviceOrientationChanged(Object obj) {
        setDeviceOrientation((Integer) obj);
    }

    private void setPalmDetectionEnabled(Object obj) {
        // true selects node mode 2 and false selects mode 0.
        this.mPalmNode.setMode(((Boolean) obj).booleanValue() ? 2 : 0);
    }

    private void onPreviewImage(Image image, CamCapability camCapability) {
        // A preview frame that arrives while background processing is disabled is skipped, not
        // queued.
        if (this.mBgProcessLock.lockIfEnabled()) {
            try {
                this.mBgNodeChainExecutor.process(image, new ExtraBundle());
            } finally {
                this.mBgProcessLock.unlock();
            }
        }
    }

    private void onSceneDetectionCaptureResult(CaptureResult result, SceneDetectionNodeBase node) {
        // The node is told whether a picture is being taken, as the inverse of mIsTakingPicture.
        node.onRepeatingCaptureResult(result, !this.mIsTakingPicture);
    }

    private void addNightRawStreamConfig(CamCapabilityContainer.SecStreamConfig config) {
        String physicalId = Integer.toString(config.getCameraId());
        RawStreamUsage usage;
        // Any camera id other than the main one counts as the sub camera.
        if (physicalId.equals(this.mMainPhysicalId)) {
            usage = RawStreamUsage.NIGHT_MAIN;
        } else {
            usage = RawStreamUsage.NIGHT_SUB;
        }
        // 32: RAW_SENSOR
        if (this.mFirstRawPicCbImgSizeConfig == null) {
            this.mFirstRawPicCbImageFormat = 32;
            this.mFirstRawPicCbImgSizeConfig = new PicCbImgSizeConfig(config.getSize(), physicalId);
            this.mRawPictureRequestTypes.put(usage, CamDeviceRequestOptions.PictureRequestType.FIRST_RAW);
        } else if (this.mSecondRawPicCbImgSizeConfig == null) {
            this.mSecondRawPicCbImageFormat = 32;
            this.mSecondRawPicCbImgSizeConfig = new PicCbImgSizeConfig(config.getSize(), physicalId);
            this.mRawPictureRequestTypes.put(usage, CamDeviceRequestOptions.PictureRequestType.SECOND_RAW);
        } else if (this.mThirdRawPicCbImgSizeConfig == null) {
            this.mThirdRawPicCbImageFormat = 32;
            this.mThirdRawPicCbImgSizeConfig = new PicCbImgSizeConfig(config.getSize(), physicalId);
            this.mRawPictureRequestTypes.put(usage, CamDeviceRequestOptions.PictureRequestType.THIRD_RAW);
        }
    }

    private void addNightRawStreamConfigs(List<CamCapabilityContainer.SecStreamConfig> configs) {
        configs.forEach(config -> addNightRawStreamConfig(config));
    }

    private void setPalmDetectionInterval(Object obj) {
        this.mPalmNode.setInterval((Long) obj);
    }

    private void setSceneDetectMode(Object obj) {
        this.mSceneDetectionNode.setSceneDetectMode((Integer) obj);
    }

    public static CLog.Tag getTag() {
        return TAG;
    }

    private Integer applyPalmDetectionEnabled(Object obj) throws CamAccessException {
        return applyRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.PALM_DETECTION, (Boolean) obj);
    }

    private Integer applyPalmDetectionMode(Object obj) throws CamAccessException {
        return applyRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.PALM_DETECTION, this.mPalmNode.setMode((Integer) obj));
    }

    @Override
    public void initializeMaker(CamCapability camCapability) {
        super.initializeMaker(camCapability);
        CLog.i(TAG, "initializeMaker E");
        // Built under the background lock so onPreviewImage never sees a half-built node chain.
        this.mBgProcessLock.lock();
        try {
            this.mPalmNode = new ArcPalmNode(this.mPreviewCbImageSize, camCapability, this.mPalmNodeCallback);
            this.mSceneDetectionNode = (SceneDetectionNodeBase) NodeFactory.create(SceneDetectionNodeBase.class, new SceneDetectionNodeBase.SceneDetectionInitParam(this.mPreviewCbImageSize, camCapability, this.mContext), this.mSceneDetectionNodeCallback);
            PortType portType = Node.PORT_TYPE_BACKGROUND_PREVIEW;
            NodeChain nodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>(3, portType) {
            });
            // Palm detection is added to the chain before scene detection.
            nodeChain.addNode(this.mPalmNode, ArcPalmNode.class, portType);
            nodeChain.addNode(this.mSceneDetectionNode, SceneDetectionNodeBase.class, portType);
            this.mBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(nodeChain, this.mPreviewCbImageSize);
        } finally {
            this.mBgProcessLock.unlock();
        }
        CLog.i(TAG, "initializeMaker X");
    }

    /**
     * Requires initializeMaker to have run and releaseMaker not yet, since both nodes are used
     * directly.
     */
    public final void setDeviceOrientation(int orientation) {
        this.mPalmNode.setDeviceOrientation(orientation);
        this.mSceneDetectionNode.setDeviceOrientation(orientation);
    }

    @Override
    public synchronized int takePicture(DynamicShotInfo dynamicShotInfo, WatermarkGenerator watermarkGenerator, int option) throws CamAccessException {
        CLog.i(TAG, "takePicture - dynamicShotInfo %s, DFovStreamType %s", dynamicShotInfo, mDynamicFovStreamType);
        CamCapability camCapability = this.mCamDevice.getCapability();
        // The shot info is applied before the state check, so it is applied even when the check
        // then throws.
        applyDynamicShotInfo(dynamicShotInfo, camCapability);
        getCamDeviceSessionStateHolder().requireState(MakerUtils.CamDeviceSessionState.CONNECTED);
        CamDeviceRequestOptions.Builder builder = CamDeviceRequestOptions.builder();
        if (camCapability.isDynamicShotSupported()) {
            builder.set(SemCaptureRequest.CONTROL_DYNAMIC_SHOT_CONDITION, dynamicShotInfo.getCondition());
            builder.set(SemCaptureRequest.CONTROL_DYNAMIC_SHOT_MODE, dynamicShotInfo.getMode());
            if (camCapability.isDynamicShotExtraInfoSupported()) {
                builder.set(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.getExtraInfo());
            }
            builder.set(SemCaptureRequest.captureHint, this.mCaptureHint);
            builder.setMultiFrameRequest(DynamicShotUtils.isMultiFrameMode(dynamicShotInfo.getMode()));
        }
        // This path sends a single compressed picture request; depth and thumbnail are added only
        // when their sizes were configured.
        builder.setPictureRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
        builder.setDepthRequest(this.mPictureDepthCbImageSize != null);
        builder.setThumbnailRequest(this.mThumbnailCbImageSize != null);
        this.mCamDeviceLock.lock();
        try {
            return this.mCamDevice.takePicture(builder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            this.mCamDeviceLock.unlock();
        }
    }

    /**
     * Requests the night raw stream matching the shot type, together with the un-compressed picture of the other camera.
     */
    public final boolean applyNightRawPictureRequest(ProcessRequest.Sequence sequence, CamDeviceRequestOptions.Builder builder, int shotType, int firstPicCount, int secondPicCount, int index) {
        // Returns false, and leaves the builder untouched, when the sequence is not
        // post-processed, the shot type is not a night type, or the raw stream needed for that
        // type has no slot. The caller then falls back to plain un-compressed requests.
        if (sequence.getProcessType() != ProcessRequest.ProcessType.POST_PROCESS || !DynamicShotUtils.isNightShotType(shotType)) {
            return false;
        }
        if (shotType == 49) {
            CamDeviceRequestOptions.PictureRequestType subRawRequestType = this.mRawPictureRequestTypes.get(RawStreamUsage.NIGHT_SUB);
            if (subRawRequestType == null) {
                return false;
            }
            // Each picture type stops once the index reaches its own count, as in the plain
            // un-compressed case.
            builder.setPictureRequest(subRawRequestType, index < secondPicCount);
            builder.setPictureRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, index < firstPicCount);
            return true;
        }
        CamDeviceRequestOptions.PictureRequestType mainRawRequestType = this.mRawPictureRequestTypes.get(RawStreamUsage.NIGHT_MAIN);
        if (mainRawRequestType == null) {
            return false;
        }
        builder.setPictureRequest(mainRawRequestType, index < firstPicCount);
        builder.setPictureRequest(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, index < secondPicCount);
        return true;
    }

    @Override
    public void prepareDepthCbConfig(CamCapability camCapability) {
        List<Size> sizes = camCapability.getPhysicalOutputSizes(this.mMainPhysicalId, this.mPictureDepthCbImageFormat);
        // A null depth size turns off depth in both takePicture and takeProcessingPictureInternal.
        if (this.mPictureDepthCbImageFormat != 0 && !sizes.isEmpty()) {
            this.mPictureDepthCbImageSize = ArrayUtils.getFirst(sizes);
            CLog.i(TAG, "mPictureDepthCbImageSize is " + this.mPictureDepthCbImageSize);
        } else {
            this.mPictureDepthCbImageSize = null;
            CLog.i(TAG, "mPictureDepthCbImageSize is null");
        }
    }

    @Override
    public void prepareFirstPicCbConfig(CamCapability camCapability, DeviceConfiguration deviceConfiguration) {
        Integer ratioType = deviceConfiguration.getCaptureConfiguration().getPictureSizeConfig().getRatioType();
        // Uses the largest main camera size in the configured ratio, limited by the result size; a
        // null result throws.
        Size size = CalculationUtils.getLimitedMaxSizeInRatio(this.mResultPictureSize, camCapability.getPhysicalPictureSizes(this.mMainPhysicalId, ratioType));
        this.mFirstCompPicCbImgSizeConfig = new PicCbImgSizeConfig((Size) ConditionChecker.requireNonNull(size, "prepareFirstPicCbConfig: The limited maximum size in ratio is null."), null);
    }

    @Override
    public synchronized int takePostProcessingPicture(DynamicShotInfo dynamicShotInfo, File file, WatermarkGenerator watermarkGenerator) throws CamAccessException {
        CLog.i(TAG, "takePostProcessingPicture - dynamicShotInfo %s, DFovStreamType %s, watermarkGenerator %s", dynamicShotInfo, mDynamicFovStreamType, watermarkGenerator);
        try {
            // Argument errors are rethrown as InvalidOperationException; a non-null file is what
            // selects POST_PROCESS later.
            ConditionChecker.checkArgumentNotNull(file, "resultFile");
            ProcessingPhotoMakerBase.checkDynamicShotInfo(dynamicShotInfo);
        } catch (IllegalArgumentException e) {
            throw new InvalidOperationException(e);
        }
        ProcessingPhotoMakerBase.checkPostProcessingAvailable();
        getCamDeviceSessionStateHolder().requireState(MakerUtils.CamDeviceSessionState.CONNECTED);
        this.mWatermarkGenerator = watermarkGenerator;
        return takeProcessingPictureInternal(dynamicShotInfo, file);
    }

    @Override
    public void prepareRawPicCbConfig(CamCapability camCapability, DeviceConfiguration deviceConfiguration) {
        // The raw slots and their usage map are rebuilt from scratch on every prepare, so values
        // from an earlier session do not carry over.
        this.mFirstRawPicCbImgSizeConfig = null;
        this.mSecondRawPicCbImgSizeConfig = null;
        this.mFirstRawPicCbImageFormat = 0;
        this.mSecondRawPicCbImageFormat = 0;
        this.mRawPictureRequestTypes.clear();
        List<Size> sizes = camCapability.getPhysicalOutputSizes(this.mMainPhysicalId, this.mPictureDepthCbImageFormat);
        // The confidence raw stream is set up only when the depth format is non-zero and the main
        // camera lists sizes for that format; it takes the first listed size and always occupies
        // the first raw slot.
        if (this.mPictureDepthCbImageFormat != 0 && !sizes.isEmpty()) {
            this.mFirstRawPicCbImageFormat = 32;
            this.mFirstRawPicCbImgSizeConfig = new PicCbImgSizeConfig(ArrayUtils.getFirst(sizes), null);
            this.mRawPictureRequestTypes.put(RawStreamUsage.CONFIDENCE_DATA, CamDeviceRequestOptions.PictureRequestType.FIRST_RAW);
        }
        // Night raw configs are added after confidence data, so they only fill the slots it leaves
        // free.
        Optional.ofNullable(this.mNightRawStreamConfigs).ifPresent(configs -> addNightRawStreamConfigs(configs));
    }

    @Override
    public void prepareSecondPicCbConfig(CamCapability camCapability, DeviceConfiguration deviceConfiguration) {
        // A non-empty sub picture size list takes precedence and is matched by nearest size in
        // ratio. Otherwise the sub camera's physical sizes are used, taking the largest in the
        // ratio.
        if (!camCapability.getSubPictureSizes().isEmpty()) {
            Size size = CalculationUtils.getNearestSizeInRatio(this.mResultPictureSize, camCapability.getSubPictureSizes());
            this.mSecondCompPicCbImgSizeConfig = new PicCbImgSizeConfig((Size) ConditionChecker.requireNonNull(size, "prepareSecondPicCbConfig: The nearest size in ratio is null."), null);
        } else {
            Integer ratioType = deviceConfiguration.getCaptureConfiguration().getPictureSizeConfig().getRatioType();
            Size size = CalculationUtils.getMaxSizeInRatio(this.mResultPictureSize, camCapability.getPhysicalPictureSizes(this.mSubPhysicalId, ratioType));
            this.mSecondCompPicCbImgSizeConfig = new PicCbImgSizeConfig((Size) ConditionChecker.requireNonNull(size, "prepareSecondPicCbConfig: The maximum size in ratio is null."), null);
        }
    }

    @Override
    public void releaseMaker(CamCapability camCapability) {
        CLog.i(TAG, "releaseMaker");
        // The chain and nodes are cleared under the background lock before the base release, so a
        // preview frame running at the same time finishes first. After this, the node setters
        // below must not be called until initializeMaker runs again.
        this.mBgProcessLock.lock();
        try {
            MakerUtils.BgNodeChainExecutor executor = this.mBgNodeChainExecutor;
            if (executor != null) {
                executor.release();
                this.mBgNodeChainExecutor = null;
            }
            this.mPalmNode = null;
            this.mSceneDetectionNode = null;
        } finally {
            this.mBgProcessLock.unlock();
        }
        super.releaseMaker(camCapability);
    }

    @Override
    public void handleRepeatingCaptureResult(CaptureResult result, CamCapability camCapability) {
        // Skipped when the node has been released or is not activated.
        Optional.ofNullable(this.mSceneDetectionNode)
                .filter(Node::isActivated)
                .ifPresent(node -> onSceneDetectionCaptureResult(result, node));
    }

    @Override
    public SessionConfig.DepthCbConfigCollector getDepthCbConfigCollector() {
        return new SessionConfig.DepthCbConfigCollector(null, new SessionConfig.ImageCbConfig(this.mPictureDepthCbImageFormat, this.mPictureDepthCbImageSize, this.mDepthCbListener, this.mMainPhysicalId));
    }

    @Override
    public SessionConfig.PicCbConfigCollector getFirstPicCbConfigCollector() {
        String str;
        String str2 = this.mMainPhysicalId;
        // When the first raw slot carries confidence data, it is bound to the main camera and
        // delivered to the depth listener, so those images reach the depth baskets. Otherwise it
        // uses the physical id of the night config in that slot, or the main id when the slot is
        // empty.
        if (this.mRawPictureRequestTypes.get(RawStreamUsage.CONFIDENCE_DATA) != null) {
            str = str2;
        } else if (this.mFirstRawPicCbImgSizeConfig != null) {
            str = this.mFirstRawPicCbImgSizeConfig.getPhysicalId();
        } else {
            str = str2;
        }
        // The un-compressed stream reuses the compressed size, so prepareFirstPicCbConfig must
        // have run before this is called.
        return new SessionConfig.PicCbConfigCollector(new SessionConfig.ImageCbConfig(this.mFirstCompPicCbImageFormat, this.mFirstCompPicCbImgSizeConfig.getSize(), this.mFirstCompPicCbListener, this.mMainPhysicalId), new SessionConfig.ImageCbConfig(this.mFirstUnCompPicCbImageFormat, this.mFirstCompPicCbImgSizeConfig.getSize(), this.mFirstUnCompPicCbListener, this.mMainPhysicalId), new SessionConfig.ImageCbConfig(this.mFirstRawPicCbImageFormat, this.mFirstRawPicCbImgSizeConfig != null ? this.mFirstRawPicCbImgSizeConfig.getSize() : null, this.mRawPictureRequestTypes.get(RawStreamUsage.CONFIDENCE_DATA) != null ? this.mDepthCbListener : this.mFirstRawPicCbListener, str));
    }

    @Override
    public SessionConfig.PicCbConfigCollector getThirdPicCbConfigCollector() {
        return null;
    }

    @Override
    public synchronized void createMakerRequestBuilder() {
        CamDevice camDevice = this.mCamDevice;
        if (camDevice == null) {
            CLog.e(TAG, "createMakerRequestBuilder fail - mCamDevice is null");
            return;
        }
        // 1: TEMPLATE_PREVIEW, 2: TEMPLATE_STILL_CAPTURE
        createRequestBuilders(camDevice, this.mStillCaptureRequestBuilderMap, 2, new TreeSet<>(Collections.singleton(this.mMainPhysicalId)));
        createRequestBuilders(this.mCamDevice, this.mStillCaptureRequestBuilderMap, 2, new TreeSet<>(Collections.singleton(this.mSubPhysicalId)));
        createRequestBuilders(this.mCamDevice, this.mPreviewRequestBuilderMap, 1, null);
        createRequestBuilders(this.mCamDevice, this.mStillCaptureRequestBuilderMap, 2, this.mDualBokehIds);
    }

    @Override
    public int takeProcessingPictureInternal(DynamicShotInfo dynamicShotInfo, File file) throws CamAccessException {
        CLog.i(TAG, "takeProcessingPictureInternal - dynamicShotInfo %s isPostMode %b, DFovStreamType %s", dynamicShotInfo, Boolean.valueOf(file != null), mDynamicFovStreamType);
        int i = 0;
        List<CamDeviceRequestOptions> arrayList = new ArrayList<>();
        int condition = dynamicShotInfo.getCondition();
        int mode = dynamicShotInfo.getMode();
        long extraInfo = dynamicShotInfo.getExtraInfo();
        int shotType = DynamicShotUtils.getShotType(condition);
        int firstPicCount = DynamicShotUtils.getFirstPicCount(condition);
        // The second count is never below 1, so the loop below always builds at least one request
        // and index 0 always asks for the second un-compressed picture.
        int secondPicCount = CalculationUtils.max(DynamicShotUtils.getSecondPicCount(condition), 1);
        boolean compPictureRequired = DynamicShotUtils.isCompPictureRequired(shotType);
        boolean multiFrame = DynamicShotUtils.isMultiFrameMode(mode);
        applyDynamicShotInfo(dynamicShotInfo, this.mCamDevice.getCapability());
        Integer brightnessValue = (Integer) Optional.ofNullable((Integer) SemCaptureResult.get(getLatestRepeatingCaptureResult(), SemCaptureResult.brightnessValue)).orElse(0);
        CLog.i(TAG, "takeProcessingPictureInternal - PictureDepthCbImageSize = " + this.mPictureDepthCbImageSize + ", BrightnessValue = " + brightnessValue);
        // Depth is requested only when a depth stream was configured and the latest repeating
        // brightness is zero or more. A missing brightness value counts as 0, so it still allows
        // depth; any negative value turns depth off for this shot.
        boolean depthRequired = this.mPictureDepthCbImageSize != null && brightnessValue.intValue() >= 0;
        ProcessRequest.Sequence sequence = new ProcessRequestImpl.Sequence<>(this.mContext, this.mProcessCallback, this.mResultPictureSize, file != null ? ProcessRequest.ProcessType.POST_PROCESS : ProcessRequest.ProcessType.IMMEDIATE_PROCESS, file, dynamicShotInfo, this.mRequestCache, depthRequired);
        prepareSequence(sequence);
        CLog.i(TAG, "takeProcessingPictureInternal - " + sequence);
        if (sequence.needDepth()) {
            // One depth and one confidence basket per sequence, keyed by sequence id. Format 32
            // matches the RAW_SENSOR format used for the confidence stream, and both baskets go to
            // the depth listener.
            BasketCollector basketCollector = new BasketCollector(sequence.getTotalProcessCount());
            basketCollector.addBasket(1144402265, this.mDepthCbListener, ExtraBundle.DEPTH_IMAGE, 1);
            basketCollector.addBasket(32, this.mDepthCbListener, ExtraBundle.CONFIDENCE_IMAGE, 1);
            this.mBasketCollectors.put(sequence.getId(), basketCollector);
        }
        if (sequence.getProcessType() == ProcessRequest.ProcessType.POST_PROCESS && compPictureRequired) {
            // Adds 1 when firstPicCount >= secondPicCount, otherwise 256; for example counts 3 and
            // 2 give condition + 1. It is applied under the same POST_PROCESS and
            // compPictureRequired test that adds a separate compressed request at index 0 below.
            condition += firstPicCount >= secondPicCount ? 1 : 256;
            CLog.i(TAG, "takeProcessingPictureInternal: add pic count of dsCondition to 0x%X", condition);
        }
        CamDeviceRequestOptions.Builder builder = CamDeviceRequestOptions.builder();
        if (this.mCamDevice.getCapability().isDynamicShotSupported()) {
            builder.set(SemCaptureRequest.CONTROL_DYNAMIC_SHOT_CONDITION, condition);
            builder.set(SemCaptureRequest.CONTROL_DYNAMIC_SHOT_MODE, mode);
            if (this.mCamDevice.getCapability().isDynamicShotExtraInfoSupported()) {
                builder.set(SemCaptureRequest.dynamicShotExtraInfo, extraInfo);
            }
            builder.set(SemCaptureRequest.captureHint, this.mCaptureHint);
        }
        // One request per index up to the larger count; each picture type is requested only while
        // its index is below its own count. Example: firstPicCount 3 and secondPicCount 1 give
        // three requests: index 0 asks for both, indexes 1 and 2 only for the first picture.
        int max = Math.max(firstPicCount, secondPicCount);
        while (i < max) {
            if (i == 0) {
                builder.setMultiFrameRequest(multiFrame);
                CamDeviceRequestOptions.PictureRequestType pictureRequestType = this.mRawPictureRequestTypes.get(RawStreamUsage.CONFIDENCE_DATA);
                if (sequence.needDepth() && pictureRequestType != null) {
                    builder.setPictureRequest(pictureRequestType, true);
                    builder.setDepthRequest(true);
                }
                if (sequence.getProcessType() == ProcessRequest.ProcessType.POST_PROCESS) {
                    builder.setThumbnailRequest(this.mThumbnailCbImageSize != null);
                    builder.setPictureRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
                    // With compPictureRequired the compressed picture, thumbnail, depth and
                    // confidence go out as their own request before the un-compressed ones, so the
                    // example above becomes four requests. Without it, these settings stay in the
                    // builder and merge into the first un-compressed request.
                    if (compPictureRequired) {
                        arrayList.add(builder.build());
                        builder.clear();
                    }
                }
            }
            // Every request after a clear() gets the multi-frame flag again here; at index 0
            // without a split it is simply set twice.
            builder.setMultiFrameRequest(multiFrame);
            // Night raw requests replace the plain un-compressed pair only for post-processed
            // night shots whose raw stream was configured; in every other case the plain pair is
            // requested.
            if (!applyNightRawPictureRequest(sequence, builder, shotType, firstPicCount, secondPicCount, i)) {
                builder.setPictureRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, i < firstPicCount);
                builder.setPictureRequest(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, i < secondPicCount);
            }
            arrayList.add(builder.build());
            builder.clear();
            i++;
        }
        this.mCamDeviceLock.lock();
        try {
            int sequenceId = this.mCamDevice.takeProcessingPicture(sequence, arrayList);
            this.mLastSequence = sequence;
            CLog.i(getLogTag(), "takeProcessingPictureInternal : sequenceId(%d)", sequenceId);
            return sequenceId;
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takeProcessingPictureInternal fail", e);
        } finally {
            this.mCamDeviceLock.unlock();
        }
    }

    @Override
    public SessionConfig.PreviewCbConfigCollector getPreviewCbConfigCollector(CamCapability camCapability) {
        return new SessionConfig.PreviewCbConfigCollector(new SessionConfig.ImageCbConfig(this.mPreviewCbImageFormat, this.mPreviewCbImageSize, this.mPreviewCbListener), null);
    }

    @Override
    public HashMap getApplyRepeatingKeyExecutorMap() {
        // Built once and then cached. PALM_DETECTION is registered here and in the key consumer
        // map: the consumer sets the node mode, while this executor applies the repeating mode.
        if (this.mApplyRepeatingKeyExecutorMap == null) {
            this.mApplyRepeatingKeyExecutorMap = super.getApplyRepeatingKeyExecutorMap();
            this.mApplyRepeatingKeyExecutorMap.put(MakerPrivateKey.PALM_DETECTION, (MakerBase.ApplyRepeatingKeyExecutor) value -> applyPalmDetectionEnabled(value));
            this.mApplyRepeatingKeyExecutorMap.put(MakerPrivateKey.PALM_DETECTION_MODE, (MakerBase.ApplyRepeatingKeyExecutor) value -> applyPalmDetectionMode(value));
            this.mApplyRepeatingKeyExecutorMap.put(MakerPrivateKey.SCENE_DETECTION_MODE, (MakerBase.ApplyRepeatingKeyExecutor) value -> applySceneDetectionMode(value));
        }
        return this.mApplyRepeatingKeyExecutorMap;
    }

    @Override
    public synchronized void connectCamDevice(CamDevice camDevice, DeviceConfiguration deviceConfiguration, MakerStateCallback makerStateCallback, Handler handler) {
        CamCapability camCapability = camDevice.getCamCapability();
        // Ids are kept in numeric order and hold the main id plus at most one sub id.
        this.mDualBokehIds = new TreeSet<>(new StringUtils.NumComparator());
        this.mResultPictureSize = deviceConfiguration.getPictureConfiguration().getSize();
        try {
            this.mMainPhysicalId = camCapability.getMainPhysicalId();
            this.mDualBokehIds.add(this.mMainPhysicalId);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Null MainPhysicalId received from HAL with error -" + e.getMessage());
        }
        // The first physical id other than the main one is used as the sub camera.
        for (String physicalId : (Set<String>) camCapability.getPhysicalIds()) {
            if (!Objects.equals(physicalId, this.mMainPhysicalId)) {
                this.mSubPhysicalId = physicalId;
                this.mDualBokehIds.add(physicalId);
                break;
            }
        }
        // Cleared first so that a device without night raw support does not keep the configs of an
        // earlier connection.
        this.mNightRawStreamConfigs = null;
        if (camCapability.isNightRawStreamSupported()) {
            this.mNightRawStreamConfigs = camCapability.getNightRawStreamConfigs();
        }
        CLog.i(TAG, "DualBokehIds : %s MainId : %s SubId : %s", this.mDualBokehIds, this.mMainPhysicalId, this.mSubPhysicalId);
        super.connectCamDevice(camDevice, deviceConfiguration, makerStateCallback, handler);
        CLog.i(TAG, "connectCamDevice : ResultPictureSize=%s, FirstCompPicCbImgSizeConfig=%s SecondCompPicCbImgSizeConfig=%s", this.mResultPictureSize, this.mFirstCompPicCbImgSizeConfig, this.mSecondCompPicCbImgSizeConfig);
    }

    @Override
    public SessionConfig.PicCbConfigCollector getSecondPicCbConfigCollector() {
        // The sub camera has no compressed stream. When the second raw slot is empty, its config
        // gets a null size and the main camera id.
        return new SessionConfig.PicCbConfigCollector(null, new SessionConfig.ImageCbConfig(this.mSecondUnCompPicCbImageFormat, this.mSecondCompPicCbImgSizeConfig.getSize(), this.mSecondUnCompPicCbListener, this.mSubPhysicalId), new SessionConfig.ImageCbConfig(this.mSecondRawPicCbImageFormat, this.mSecondRawPicCbImgSizeConfig != null ? this.mSecondRawPicCbImgSizeConfig.getSize() : null, this.mSecondRawPicCbListener, this.mSecondRawPicCbImgSizeConfig != null ? this.mSecondRawPicCbImgSizeConfig.getPhysicalId() : this.mMainPhysicalId));
    }

    @Override
    public SessionConfig.PicCbConfigCollector getFourthPicCbConfigCollector() {
        return null;
    }

    @Override
    public int getCaptureResultFlags(CaptureResult result, CamCapability camCapability) {
        return super.getCaptureResultFlags(result, camCapability) | 0x10000;
    }

    @Override
    public SessionConfig.ImageCbConfig getThumbnailCbConfig() {
        return new SessionConfig.ImageCbConfig(this.mThumbnailCbImageFormat, this.mThumbnailCbImageSize, this.mThumbnailCbListener, this.mMainPhysicalId);
    }

    @Override
    public synchronized int takeProcessingPicture(DynamicShotInfo dynamicShotInfo, WatermarkGenerator watermarkGenerator) throws CamAccessException {
        CLog.i(TAG, "takeProcessingPicture - dynamicShotInfo %s, DFovStreamType %s, watermarkGenerator %s", dynamicShotInfo, mDynamicFovStreamType, watermarkGenerator);
        try {
            ProcessingPhotoMakerBase.checkDynamicShotInfo(dynamicShotInfo);
        } catch (IllegalArgumentException e) {
            throw new InvalidOperationException(e);
        }
        getCamDeviceSessionStateHolder().requireState(MakerUtils.CamDeviceSessionState.CONNECTED);
        this.mWatermarkGenerator = watermarkGenerator;
        // A null file makes the sequence IMMEDIATE_PROCESS.
        return takeProcessingPictureInternal(dynamicShotInfo, null);
    }

    @Override
    public int getMakerType() {
        return 21;
    }

    @Override
    public HashMap getKeyConsumerMap() {
        // Built once and then cached; these consumers use the nodes directly, so they require an
        // initialized maker.
        if (this.mKeyConsumerMap == null) {
            this.mKeyConsumerMap = super.getKeyConsumerMap();
            this.mKeyConsumerMap.put(MakerPrivateKey.DEVICE_ORIENTATION, (Consumer<Object>) value -> onDeviceOrientationChanged(value));
            this.mKeyConsumerMap.put(MakerPrivateKey.PALM_DETECTION, (Consumer<Object>) value -> setPalmDetectionEnabled(value));
            this.mKeyConsumerMap.put(MakerPrivateKey.PALM_DETECTION_INTERVAL, (Consumer<Object>) value -> setPalmDetectionInterval(value));
            this.mKeyConsumerMap.put(MakerPrivateKey.SCENE_DETECTION_MODE, (Consumer<Object>) value -> setSceneDetectMode(value));
        }
        return this.mKeyConsumerMap;
    }

    @Override
    public CLog.Tag getLogTag() {
        return TAG;
    }

    public enum RawStreamUsage {
        CONFIDENCE_DATA,
        NIGHT_MAIN,
        NIGHT_SUB
    }
}
