/*
 * Builds AI high-resolution still captures for one camera session. When the HAL has no QR
 * detection of its own, it also runs a QR code node on main preview frames. initializeMaker
 * creates the high-res node and, in that case, a background node chain whose executor receives
 * each main preview image through processQrPreviewImageInternal; releaseMaker tears the same
 * pieces down under the same preview and picture locks. preparePictureStreamConfig fills the
 * maker's picture stream table step by step, and the second and raw steps read the FIRST_COMP size
 * stored before them. takePicture chooses between a single burst request and a multi-frame
 * processing sequence, which takeProcessingPictureInternal builds as a list of per-frame request
 * options.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CaptureIndexInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PicCbImgSizeConfig;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamConfiguration;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.SensorPixelMode;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.util.UnihalMetadataUtils;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase;
import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.util.SemFilterFileProvider;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StreamConfigUtils;
import com.samsung.android.camera.core2.watermark.Watermark;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

class AiHighResPhotoMaker extends ProcessingPhotoMakerBase implements MakerInterface {
    private static final String AI_HIGH_RES_PHOTO_TAG = "AiHighResPhotoMaker";
    /**
     * Background executor for the QR node chain. It is created in initializeMaker only when the
     * capability lacks QR_CODE_DETECTION_IN_HAL, and processQrPreviewImageInternal uses it only
     * under that same condition, so the two checks must stay in step.
     */
    private MakerUtils.BgNodeChainExecutor mAiHighResBgNodeChainExecutor;
    /**
     * High-res processing node. It is created and released while mPictureProcessLock is held, so
     * picture processing does not see it half built or half torn down.
     */
    private AiHighResNodeBase mAiHighresNode;
    /**
     * Stays null when the HAL does QR detection, before initializeMaker and after releaseMaker,
     * which is why every QR setter reaches the node through Optional and becomes a no-op in those
     * states.
     */
    private SaivQRCodeNode mSaivQRCodeNode;

    /**
     * Forwards QR node events to whichever QRCodeDetectionEventCallback is registered with the
     * callback manager. Each event is dropped when there is no camera device or no registered
     * callback.
     */
    private final SaivQRCodeNode.SaivQRCodeNodeCallback mQRCodeCallback = new SaivQRCodeNode.SaivQRCodeNodeCallback() {
        @Override
        public void onQRCodeDetected(@NonNull String str, @NonNull int[] iArr, @Nullable Bitmap bitmap) {
            // Reads mCamDevice once into a local, so the reference that passed the null check is
            // the same one handed to the callback even if the field changes meanwhile.
            CamDevice camDevice = AiHighResPhotoMaker.this.mCamDevice;
            if (camDevice != null) {
                // getCallback may return null; the Optional turns that into no call, and the cast
                // narrows the generic callback to the QR event type.
                Optional.ofNullable(AiHighResPhotoMaker.this.mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                        .map(QRCodeDetectionEventCallback.class::cast)
                        .ifPresent(callback -> notifyQrCodeDetected(str, iArr, bitmap, camDevice, callback));
            }
        }

        @Override
        public void onError(int i) {
            // Same lookup as onQRCodeDetected, but it reports the node's error code through
            // onDetectionStatus instead of a detection.
            CamDevice camDevice = AiHighResPhotoMaker.this.mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(AiHighResPhotoMaker.this.mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                        .map(QRCodeDetectionEventCallback.class::cast)
                        .ifPresent(callback -> notifyDetectionStatus(i, camDevice, callback));
            }
        }

        private void notifyQrCodeDetected(String str, int[] iArr, Bitmap bitmap, CamDevice camDevice, QRCodeDetectionEventCallback qRCodeDetectionEventCallback) {
            qRCodeDetectionEventCallback.onQrCodeDetected(str, iArr, bitmap, camDevice);
        }

        private void notifyDetectionStatus(int i, CamDevice camDevice, QRCodeDetectionEventCallback qRCodeDetectionEventCallback) {
            qRCodeDetectionEventCallback.onDetectionStatus(i, camDevice);
        }
    };

    /**
     * Routes every main preview frame from the camera device into processQrPreviewImageInternal,
     * which both feeds QR detection and passes the frame on.
     */
    public AiHighResPhotoMaker(@NonNull Class<?> cls, @NonNull Context context, @Nullable Handler handler) {
        super(cls, context, handler);
        this.mCamDeviceMainPreviewCallback = this::processQrPreviewImageInternal;
    }

    /**
     * Private-key executor for QR_CODE_DETECTION_INTERVAL. The value reaches the node unchanged
     * and is ignored when no node exists.
     */
    private void applyQrIntervalInternal(Long l) {
        Optional.ofNullable(this.mSaivQRCodeNode)
                .ifPresent(saivQRCodeNode -> setIntervalOnNode(l, saivQRCodeNode));
    }

    private void applyQrDetectionModeInternal(Integer num) {
        Optional.ofNullable(this.mSaivQRCodeNode)
                .ifPresent(saivQRCodeNode -> setQrDetectionModeOnNode(num, saivQRCodeNode));
    }

    /**
     * Private-key executor for WATERMARK_TYPE. A FRAME value is refused with
     * IllegalArgumentException, which propagates to the code that applied the key. The field is
     * assigned and logged before the check.
     */
    private void applyWatermarkTypeInternal(Watermark.WatermarkType watermarkType) {
        this.mWatermarkType = watermarkType;
        CLog.d(getMakerTag(), "MakerPrivateKey.WATERMARK_TYPE : " + this.mWatermarkType);
        if (this.mWatermarkType == Watermark.WatermarkType.FRAME) {
            throw new IllegalArgumentException("FrameWatermark is not supported in AiHighResPhotoMaker.");
        }
    }

    /**
     * Private-key executor for ENABLE_CROPPED_QR_IMG_CB; it does nothing without a QR node.
     */
    private void applyCroppedQrImgCbEnableInternal(Boolean bool) {
        Optional.ofNullable(this.mSaivQRCodeNode)
                .ifPresent(saivQRCodeNode -> setCroppedQrImgCbEnableOnNode(bool, saivQRCodeNode));
    }

    /**
     * Private-key executor for ENABLE_QR_CODE_DETECTION. It (re)initializes the node with the
     * given flag; the same key also has a repeating-key executor below.
     */
    private void initializeQrNodeForMakerInternal(Boolean bool) {
        Optional.ofNullable(this.mSaivQRCodeNode)
                .ifPresent(saivQRCodeNode -> initializeQrNodeOnNode(bool, saivQRCodeNode));
    }

    /**
     * Repeating-key side of ENABLE_QR_CODE_DETECTION. It returns whatever applyRepeatingKey yields
     * for the QR repeating key, so the flag also affects the repeating request.
     */
    private Integer applyQrDetectionRepeatingKeyInternal(Boolean bool) {
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_QR_CODE_DETECTION, bool);
    }

    /**
     * Runs QR detection only when the HAL lacks it and lockIfFlagEnabled grants the lock;
     * otherwise the frame skips detection. The unlock sits in finally so a failing chain cannot
     * leave the preview lock held. The frame is forwarded to the preview callback in every case,
     * after any detection.
     */
    private void processQrPreviewImageInternal(Image image, CamCapability camCapability) {
        if (!camCapability.featureCapability.isAvailable(AvailableFeature.QR_CODE_DETECTION_IN_HAL) && this.mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                this.mAiHighResBgNodeChainExecutor.execute(image, new ExtraBundle());
            } finally {
                this.mPreviewProcessLock.unlock();
            }
        }
        PreviewCallbackHelper.notifyPreviewFrame(getMakerTag(), this.mMainPreviewCallbackForwarder, image, this.mCamDevice);
    }

    /**
     * Turns preview QR detection off while mIsIPPCapturing is true and back on once it clears.
     * onPreviewResult calls it on every preview result.
     */
    private void applyPreviewDetectionStateInternal(SaivQRCodeNode saivQRCodeNode) {
        saivQRCodeNode.enablePreviewDetection(!this.mIsIPPCapturing);
    }

    /**
     * Builds and submits one burst request for a direct capture and returns the id from
     * takeBurstPicture. Dynamic shot hints, the physical id and the preview target are set only
     * when the capability reports dynamic shot info. The device-info hint additionally needs
     * isDynamicShotDeviceInfo.
     */
    private int takePictureInternal(@NonNull DynamicShotInfo dynamicShotInfo, CamCapability camCapability, PictureDataInfo.PicType picType, int i) {
        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
        if (camCapability.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            if (camCapability.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            builder.setOption(SemCaptureRequest.capturePhysicalId, this.mCapturePhysicalId);
            // The preview target is attached only when the dsExtraInfo flags ask for it.
            builder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }
        setTargetPictureSize(camCapability, builder, picType);
        builder.setOption(SemCaptureRequest.captureHint, i);
        builder.setPictureType(picType, PictureDataInfo.PicFormat.COMP, true);
        // A thumbnail is requested only when a thumbnail stream was configured.
        builder.thumbnailEnabled = this.mThumbnailStreamInfo != null;
        // mTakePictureRequestLock serializes the submission with other picture requests. It is
        // released in finally even when takeBurstPicture fails.
        this.mTakePictureRequestLock.lock();
        try {
            return this.mCamDevice.takeBurstPicture(builder.build());
        } catch (CamDeviceException e) {
            // Device failures reach callers as InvalidOperationException, with the original
            // exception as cause.
            throw new InvalidOperationException("takePictureInternal fail", e);
        } finally {
            this.mTakePictureRequestLock.unlock();
        }
    }

    private static void setIntervalOnNode(Long l, SaivQRCodeNode saivQRCodeNode) {
        saivQRCodeNode.setInterval(l);
    }

    private static void setQrDetectionModeOnNode(Integer num, SaivQRCodeNode saivQRCodeNode) {
        saivQRCodeNode.setQRDetectionMode(num);
    }

    private static void setCroppedQrImgCbEnableOnNode(Boolean bool, SaivQRCodeNode saivQRCodeNode) {
        saivQRCodeNode.setCroppedQRImgCbEnable(bool);
    }

    private static void initializeQrNodeOnNode(Boolean bool, SaivQRCodeNode saivQRCodeNode) {
        // The second argument is fixed to false here; only the first comes from the private key.
        saivQRCodeNode.initialize(bool, false);
    }

    /**
     * Stores the UDC raw value from the latest repeating result under ExtraBundle.UDC_RAW_INFO in
     * the sequence.
     */
    private static void setSequenceDetectionModeOnSequence(ProcessRequest.Sequence sequence, Integer num) {
        sequence.set(ExtraBundle.UDC_RAW_INFO, num);
    }

    /**
     * Keeps only configs in MODE_MINIMUM_RESOLUTION pixel mode; prepareSecondPicStreamConfig uses
     * it as a filter.
     */
    private static boolean isMinimumResolutionConfigInternal(SecStreamConfig secStreamConfig) {
        return secStreamConfig.pixelMode == SensorPixelMode.MODE_MINIMUM_RESOLUTION;
    }

    // Aligns the config size down to 32x16 blocks before comparing with the requested size
    private static boolean matchesRawPicSizeInternal(Size size, SecStreamConfig secStreamConfig) {
        Size size2 = secStreamConfig.size;
        // Both dimensions must fit. For example, a 4010x3005 config aligns to 4000x3000 and fails
        // for a 4000x2000 request because of its height.
        return (size2.getWidth() / 32) * 32 <= size.getWidth() && (size2.getHeight() / 16) * 16 <= size.getHeight();
    }

    @Override
    public String getMakerTag() {
        return AI_HIGH_RES_PHOTO_TAG;
    }

    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        // The base class initializes first, so its state, such as mMainPreviewCbStreamInfo, exists
        // before this maker builds on it.
        super.initializeMaker(camCapability);
        CLog.i(getMakerTag(), "initializeMaker E");
        // Takes the preview lock, then the picture lock. releaseMaker uses the same order, so the
        // two paths never acquire them in opposite orders.
        this.mPreviewProcessLock.lock();
        try {
            this.mPictureProcessLock.lock();
            try {
                // The node gets init params from the capability and an empty callback, so nothing
                // is reported back through a node callback here.
                Object[] objArr = {new MultiFrameNodeBase.MultiFrameInitParam(camCapability), MultiFrameNodeBase.MultiFrameNodeCallback.empty()};
                AiHighResNodeBase aiHighResNodeBase = (AiHighResNodeBase) NodeFactory.create(AiHighResNodeBase.class, objArr);
                this.mAiHighresNode = aiHighResNodeBase;
                // The node is initialized before loadDummyModel is called on it, and both happen
                // before the picture lock is released.
                aiHighResNodeBase.initialize(true);
                this.mAiHighresNode.loadDummyModel();
                this.mProcessingThumbnailCallback.createFilter();
            } finally {
                this.mPictureProcessLock.unlock();
            }
            // The QR chain is built only without HAL QR detection. It reads
            // mMainPreviewCbStreamInfo.size, so the main preview callback stream must already be
            // configured, or this throws a NullPointerException.
            if (!camCapability.featureCapability.isAvailable(AvailableFeature.QR_CODE_DETECTION_IN_HAL)) {
                Size size = this.mMainPreviewCbStreamInfo.size;
                this.mSaivQRCodeNode = new SaivQRCodeNode(size, this.mQRCodeCallback);
                PortType portType = Node.PORT_TYPE_BACKGROUND_PREVIEW;
                // A single-node chain keyed "BACKGROUND_PREVIEW" on the background preview port;
                // the executor below drives it with frames of the preview callback size.
                NodeChain nodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>("BACKGROUND_PREVIEW", portType) {});
                nodeChain.addNode(this.mSaivQRCodeNode, SaivQRCodeNode.class, portType);
                this.mAiHighResBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(nodeChain, size);
            }
        } finally {
            this.mPreviewProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        // Same lock order as initializeMaker: preview first, then picture.
        this.mPreviewProcessLock.lock();
        try {
            this.mPictureProcessLock.lock();
            try {
                this.mProcessingThumbnailCallback.releaseFilter();
                // releaseAndNull runs release on the node, and its result is assigned back to the
                // field.
                this.mAiHighresNode = MakerUtils.releaseAndNull(this.mAiHighresNode, AiHighResNodeBase::release);
                // Clears the stored filter info together with the node, so isFilterEnabled-based
                // paths start fresh after a new initialization.
                this.mFilterInfo = null;
            } finally {
                this.mPictureProcessLock.unlock();
            }
            // The QR teardown mirrors the capability test in initializeMaker, so the capability
            // passed here should be the one used at init.
            if (!camCapability.featureCapability.isAvailable(AvailableFeature.QR_CODE_DETECTION_IN_HAL)) {
                this.mAiHighResBgNodeChainExecutor = MakerUtils.releaseAndNull(this.mAiHighResBgNodeChainExecutor, MakerUtils.BgNodeChainExecutor::release);
                this.mSaivQRCodeNode = null;
            }
        } finally {
            this.mPreviewProcessLock.unlock();
        }
        // The base class is released last, after this maker's nodes, the reverse of
        // initializeMaker where the base class went first.
        super.releaseMaker(camCapability);
    }

    @Override
    public void onPreviewResult(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        super.onPreviewResult(captureResult, camCapability);
        // Each preview result refreshes the QR node's detection state, so detection pauses and
        // resumes with mIsIPPCapturing.
        Optional.ofNullable(this.mSaivQRCodeNode)
                .filter(Objects::nonNull)
                .ifPresent(this::applyPreviewDetectionStateInternal);
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // The order matters: the second and raw steps call getSizeForRequest(FIRST_COMP) and fail
        // with requireNonNull if the first step stored nothing.
        super.preparePictureStreamConfig(camCapability, deviceConfiguration);
        prepareFirstPicStreamConfig(camCapability, deviceConfiguration);
        prepareSecondPicStreamConfig(camCapability, deviceConfiguration);
        prepareRawPicStreamConfig(camCapability, deviceConfiguration);
        prepareThumbnailStreamConfig(camCapability, deviceConfiguration);
    }

    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // Replaces the base behaviour and prepares only the main preview callback stream, whose
        // size initializeMaker later reads for the QR chain.
        prepareMainPreviewCbStreamConfig(deviceConfiguration);
    }

    @Override
    public void prepareFirstPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // Without a picCbImgSizeConfig, no FIRST entries are stored, and the later steps then
        // throw on the missing FIRST_COMP size.
        PicCbImgSizeConfig picCbImgSizeConfig = deviceConfiguration.picCbImgSizeConfig;
        if (picCbImgSizeConfig != null) {
            // The third PictureStreamInfo argument depends on width: for example, a 16320-wide
            // config gets 2050 and a 12000-wide one gets 2.
            this.mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, new PictureStreamInfo(SemImageFormat.JPEG, picCbImgSizeConfig, picCbImgSizeConfig.size.getWidth() >= 16000 ? 2050 : 2));
            this.mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, new PictureStreamInfo(SemImageFormat.YUV_420_888, picCbImgSizeConfig, 2));
        }
    }

    @Override
    public void prepareSecondPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // SECOND_COMP exists only when a sub picture config is given. takePicture and
        // takeProcessingPictureInternal test this entry to decide whether the SECOND picture type
        // can be used.
        PicCbImgSizeConfig picCbImgSizeConfig = deviceConfiguration.picCbImgSizeConfigSub;
        if (picCbImgSizeConfig != null) {
            this.mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP, new PictureStreamInfo(SemImageFormat.JPEG, picCbImgSizeConfig, 514));
        }
        PictureStreamConfiguration pictureStreamConfiguration = this.mMakerPicStreamConfig;
        CamDeviceRequestOptions.PictureRequestType pictureRequestType = CamDeviceRequestOptions.PictureRequestType.FIRST_COMP;
        Size sizeForRequest = pictureStreamConfiguration.getSizeForRequest(pictureRequestType);
        Objects.requireNonNull(sizeForRequest);
        ScalerCapability scalerCapability = camCapability.scalerCapability;
        // High-res YUV configs are narrowed to minimum-resolution pixel mode, then
        // StreamConfigUtils picks one against the FIRST_COMP size. When none qualifies,
        // SECOND_UN_COMP is left unset.
        SecStreamConfig largestStreamConfigByRatio = StreamConfigUtils.getLargestStreamConfigByRatio(sizeForRequest, (List) scalerCapability.getStreamConfigs(StreamConfigType.HIGHRES_YUV_STREAM_CONFIGS, SecStreamConfig::parse).stream().filter(AiHighResPhotoMaker::isMinimumResolutionConfigInternal).collect(Collectors.toList()));
        if (largestStreamConfigByRatio != null) {
            this.mMakerPicStreamConfig.putStreamInfo(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, new PictureStreamInfo(largestStreamConfigByRatio, 514, false));
        }
    }

    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        PictureStreamConfiguration pictureStreamConfiguration = this.mMakerPicStreamConfig;
        CamDeviceRequestOptions.PictureRequestType pictureRequestType = CamDeviceRequestOptions.PictureRequestType.FIRST_COMP;
        Size sizeForRequest = pictureStreamConfiguration.getSizeForRequest(pictureRequestType);
        Objects.requireNonNull(sizeForRequest);
        ScalerCapability scalerCapability = camCapability.scalerCapability;
        // Raw configs are deduplicated and sorted, then kept only if their aligned size fits
        // within the FIRST_COMP size. The resulting list goes to setRawPicStreamConfig.
        setRawPicStreamConfig(camCapability, (List) scalerCapability.getStreamConfigs(StreamConfigType.HIGHRES_RAW_STREAM_CONFIGS, SecStreamConfig::parse).stream().distinct().sorted().filter(secStreamConfig -> matchesRawPicSizeInternal(sizeForRequest, secStreamConfig)).collect(Collectors.toList()));
    }

    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        // The base class fills the sequence first; the extras below are added on top of it.
        super.initializeSequence(sequence);
        // The UDC raw info is copied only in UDC raw modes, and only when the latest repeating result
        // has it.
        if (DynamicShotUtils.isUdcRawDsMode(sequence.getDsMode())) {
            Optional.ofNullable((Integer) SemCaptureResult.get(this.mLatestRepeatingCaptureResult.get(), SemCaptureResult.udcRawInfo))
                    .ifPresent(num -> setSequenceDetectionModeOnSequence(sequence, num));
        }
        // The filter file list is attached only when the filter is removable and the dynamic shot
        // is a pending request. Otherwise no FILTER_FILE_DATA is set.
        if (isFilterEnabled()) {
            boolean isRemovableFilter = SemFilterFileProvider.isRemovableFilter(this.mFilterInfo);
            boolean isPendingRequest = DynamicShotUtils.isPendingRequest(sequence.getDsMode(), sequence.getDsExtraInfo());
            if (isRemovableFilter && isPendingRequest) {
                sequence.set(ExtraBundle.FILTER_FILE_DATA, new FilterFileData(SemFilterFileProvider.getFilterFilePathList(this.mFilterInfo)));
            }
        }
    }

    @Override
    public boolean isExtraPostProcessCondition(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        // A beauty effect in the preview request builders forces extra post processing; otherwise
        // the base class decides.
        if (UnihalMetadataUtils.isBeautyEffectInRequest(this.mPreviewRequestBuilderMap, camCapability)) {
            return true;
        }
        return super.isExtraPostProcessCondition(captureResult, camCapability);
    }

    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, dynamicFovStreamType %s, %s", dynamicShotInfo, this.mDynamicFovStreamType, captureExtraInfo);
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        CamCapability capability = this.mCamDevice.getCapability();
        setCapturePhysicalId(dynamicShotInfo, capability);
        int hint = captureExtraInfo.hint;
        if (Objects.equals(capability.getLensFacing(), 1) && hint == 5) {
            // The hint-5 path captures the SECOND picture with single-capture dynamic shot info.
            // Without a SECOND_COMP stream, it throws instead of falling back to another path.
            if (this.mMakerPicStreamConfig.streamInfos.get(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP) != null) {
                return takePictureInternal(ProcessingPictureUtils.createSingleCaptureDynamicShotInfo(dynamicShotInfo), capability, PictureDataInfo.PicType.SECOND, hint);
            }
            throw new InvalidOperationException("takePicture fail : It is a document scan, but SECOND_COMP is null.");
        } else if (isSingleProcessingPictureCondition(dynamicShotInfo.dsExtraInfo, getLatestRepeatingCaptureResult(3, TimeUnit.SECONDS), capability)) {
            return takeSingleProcessingPicture(dynamicShotInfo);
        } else {
            return takePictureInternal(dynamicShotInfo, capability, getPicType(PictureDataInfo.PicFormat.COMP, dynamicShotInfo, this.mDynamicFovStreamType), hint);
        }
    }

    @Override
    public int takeProcessingPictureInternal(@NonNull DynamicShotInfo dynamicShotInfo, @Nullable File[] fileArr, int captureHint, int incompleteFccSequenceCount) {
        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");
        CamCapability capability = this.mCamDevice.getCapability();
        ArrayList<CamDeviceRequestOptions> arrayList = new ArrayList<>();
        int dsCondition = dynamicShotInfo.dsCondition;
        int dsExtraInfo = dynamicShotInfo.dsExtraInfo;
        long dsDeviceInfo = dynamicShotInfo.dsDeviceInfo;
        int dsMode = DynamicShotUtils.getDsMode(dsCondition);
        int dsMainPicCount = DynamicShotUtils.getDsMainPicCount(dsCondition);
        Integer dynamicFovStreamType = this.mDynamicFovStreamType;
        DynamicShotMode mode = DynamicShotMode.fromValue(dsMode);
        boolean isSeparatedCompCaptureDsMode = DynamicShotUtils.isSeparatedCompCaptureDsMode(dsMode);
        boolean dsExtraInfoNeedPreviewTarget = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);
        // Conditions that are not a processing mode are rejected before any state changes.
        if (!DynamicShotUtils.isDsProcessingMode(dsCondition, dsExtraInfo)) {
            throw new InvalidOperationException("dynamicShotConditionForMultiPicture is invalid - wrong shot mode");
        } else {
            setCapturePhysicalId(dynamicShotInfo, capability);
            // The SECOND type is used only when SECOND_COMP is configured and the mode is super
            // night; every other case uses FIRST.
            PictureDataInfo.PicType picType = (this.mMakerPicStreamConfig.streamInfos.get(CamDeviceRequestOptions.PictureRequestType.SECOND_COMP) == null || !DynamicShotUtils.isSuperNightDsMode(dsMode)) ? PictureDataInfo.PicType.FIRST : PictureDataInfo.PicType.SECOND;
            Size size = this.mMakerPicStreamConfig.getSize(picType, PictureDataInfo.PicFormat.COMP);
            Objects.requireNonNull(size);
            // Passing files selects POST_PROCESS; a null fileArr selects IMMEDIATE_PROCESS.
            ProcessRequest.Sequence processRequestImpl = new ProcessRequestImpl.Sequence<>(this.mPictureEncodeFormat, size, fileArr != null ? ProcessType.POST_PROCESS : ProcessType.IMMEDIATE_PROCESS, fileArr, dynamicShotInfo, this.mMakerPrivateKeys, this.mMakerPicStreamConfig, this.mCamDevice.getCapability(), this.mPictureDepthStreamInfo != null);
            // This maker's initializeSequence adds the UDC raw value and filter data before the
            // requests are built.
            initializeSequence(processRequestImpl);
            CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + processRequestImpl);
            // The +1 goes into the dsCondition sent to the device, which the log calls the pic
            // count. dsMainPicCount was read from the original value, so the loop still runs the
            // original count, and the extra COMP request added at index 0 accounts for the
            // additional picture.
            if (processRequestImpl.getProcessType() == ProcessType.POST_PROCESS && isSeparatedCompCaptureDsMode) {
                int increasedDsCondition = dsCondition + 1;
                CLog.i(getMakerTag(), "takeProcessingPictureInternal - add pic count of dsCondition to 0x%X", Integer.valueOf(increasedDsCondition));
                dsCondition = increasedDsCondition;
            }
            CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();
            // These options are set once on a shared builder before the loop and are not set again
            // inside it.
            builder.setOption(SemCaptureRequest.capturePhysicalId, this.mCapturePhysicalId);
            builder.setOption(SemCaptureRequest.dynamicShotHint, dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);
            if (capability.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
            }
            if (capability.isAdaptableParallelCapture()) {
                builder.setOption(SemCaptureRequest.incompleteFccSequenceCount, incompleteFccSequenceCount);
            }
            builder.setOption(SemCaptureRequest.captureHint, captureHint);
            setTargetPictureSize(capability, builder, picType);
            // EV values are indexed by frame. With a 2-entry list and 3 frames, frames 0 and 1 get
            // their entries and frame 2 gets 0.
            List<Integer> evCompensationList = getEvCompensationList(capability, dsMode);
            // The copy keeps the caller's DynamicShotInfo unchanged when the fusion high-res
            // override replaces dsCondition.
            DynamicShotInfo adjustedDynamicShotInfo = new DynamicShotInfo(dynamicShotInfo);
            if (mode == DynamicShotMode.SINGLE && this.mNeedFusionHighRes) {
                // Fixed dsCondition used to pick the picture types for fusion high-res single shots
                adjustedDynamicShotInfo.dsCondition = 13893633;
            }
            for (int picIndex = 0; picIndex < dsMainPicCount; picIndex++) {
                PictureDataInfo.PicFormat unCompFormat = PictureDataInfo.PicFormat.UN_COMP;
                PictureDataInfo.PicType unCompPicType = getPicType(unCompFormat, adjustedDynamicShotInfo, dynamicFovStreamType, picIndex, dsMainPicCount);
                PictureDataInfo.PicFormat rawFormat = PictureDataInfo.PicFormat.RAW;
                PictureDataInfo.PicType rawPicType = getPicType(rawFormat, adjustedDynamicShotInfo, dynamicFovStreamType, picIndex, dsMainPicCount);
                if (!evCompensationList.isEmpty()) {
                    builder.setOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, picIndex < evCompensationList.size() ? evCompensationList.get(picIndex).intValue() : 0);
                }
                // In POST_PROCESS, frame 0 also carries the COMP picture. In separated mode, that
                // COMP request is built on its own and then the builder is reset, so 3 main
                // pictures produce 4 requests; otherwise COMP shares frame 0's request.
                if (processRequestImpl.getProcessType() == ProcessType.POST_PROCESS && picIndex == 0) {
                    builder.previewEnabled = dsExtraInfoNeedPreviewTarget;
                    builder.setPictureType(picType, PictureDataInfo.PicFormat.COMP, true);
                    builder.thumbnailEnabled = this.mThumbnailStreamInfo != null;
                    if (isSeparatedCompCaptureDsMode) {
                        arrayList.add(builder.build());
                        builder.reset();
                    }
                }
                builder.previewEnabled = dsExtraInfoNeedPreviewTarget;
                // The mode's index info decides per frame whether raw and YUV are really captured;
                // the picture types are still set, with the need flag passed along.
                CaptureIndexInfo captureIndexInfo = mode.getCaptureIndexInfo(picIndex, dsMainPicCount, dsExtraInfo);
                builder.setPictureType(rawPicType, rawFormat, captureIndexInfo.needRawCapture);
                builder.setPictureType(unCompPicType, unCompFormat, captureIndexInfo.needYuvCapture);
                arrayList.add(builder.build());
                builder.reset();
            }
            // The sequence and all built requests are submitted together, and the method returns
            // the result of submitProcessingPictureRequest.
            return submitProcessingPictureRequest(processRequestImpl, arrayList, "takeProcessingPictureInternal");
        }
    }

    @Override
    public void setAutoFramingInfoCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setAutoFramingInfoCallback(makerCallback, handler);
        throw null;
    }

    @Override
    public void setEventFinderResultCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setEventFinderResultCallback(makerCallback, handler);
        throw null;
    }

    @Override
    public int startMultiExposureBurstPictureRepeating() {
        super.startMultiExposureBurstPictureRepeating();
        throw null;
    }

    @Override
    public int startBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int i) throws CamAccessException {
        super.startBurstPictureRepeating(dynamicShotInfo, i);
        throw null;
    }

    @Override
    public void setVdisPreviewMarginCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setVdisPreviewMarginCallback(makerCallback, handler);
        throw null;
    }

    @Override
    public int takeStitchingPicture(@NonNull File file, @NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeStitchingPicture(file, captureExtraInfo);
        throw null;
    }

    @Override
    public void setRapidMomentScoreCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setRapidMomentScoreCallback(makerCallback, handler);
        throw null;
    }

    @Override
    public void setAstroPictureCallback(@Nullable AstroPictureCallback astroPictureCallback, @Nullable Handler handler) {
        super.setAstroPictureCallback(astroPictureCallback, handler);
        throw null;
    }

    @Override
    public void setRecordStateCallback(@Nullable RecordStateCallback recordStateCallback, @Nullable Handler handler) {
        super.setRecordStateCallback(recordStateCallback, handler);
        throw null;
    }

    @Override
    public int startRecordRepeating() throws CamAccessException {
        super.startRecordRepeating();
        throw null;
    }

    @Override
    public int startBurstPicRecordRepeating(@NonNull DynamicShotInfo dynamicShotInfo, int i, int i2) throws CamAccessException {
        super.startBurstPicRecordRepeating(dynamicShotInfo, i, i2);
        throw null;
    }

    @Override
    public void setSwNdFilterPictureCallback(@Nullable SwNdFilterPictureCallback swNdFilterPictureCallback, @Nullable Handler handler) {
        super.setSwNdFilterPictureCallback(swNdFilterPictureCallback, handler);
        throw null;
    }

    @Override
    public void setVideoMetadataCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setVideoMetadataCallback(makerCallback, handler);
        throw null;
    }

    @Override
    public void setSuperSlowMotionInfoCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setSuperSlowMotionInfoCallback(makerCallback, handler);
        throw null;
    }

    @Override
    public int stopBurstPicRecordRepeating() throws CamAccessException {
        super.stopBurstPicRecordRepeating();
        throw null;
    }

    @Override
    public int startAgifBurstPictureRepeating(@NonNull DynamicShotInfo dynamicShotInfo, @NonNull File file, int i) throws CamAccessException {
        super.startAgifBurstPictureRepeating(dynamicShotInfo, file, i);
        throw null;
    }

    @Override
    public void takeAstroCalibrationPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroCalibrationPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public int stopAgifBurstPictureRepeating() throws CamAccessException {
        super.stopAgifBurstPictureRepeating();
        throw null;
    }

    @Override
    public void takeMultiExposurePicture() {
        super.takeMultiExposurePicture();
        throw null;
    }

    @Override
    public void setRecordingMotionSpeedModeInfoCallback(@Nullable RecordingMotionSpeedModeInfoCallback recordingMotionSpeedModeInfoCallback, @Nullable Handler handler) {
        super.setRecordingMotionSpeedModeInfoCallback(recordingMotionSpeedModeInfoCallback, handler);
        throw null;
    }

    @Override
    public void takeAstroPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeAstroPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public void setCalneliaInfoCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setCalneliaInfoCallback(makerCallback, handler);
        throw null;
    }

    @Override
    public void cancelTakePicture() throws CamAccessException {
        super.cancelTakePicture();
        throw null;
    }

    @Override
    public synchronized void stopTakePicture() {
        // Rather than cancelling through the base class, this restarts the preview repeating
        // request, and it requires a CONNECTED session. A device failure becomes an
        // InvalidOperationException.
        CLog.i(getMakerTag(), "stopTakePicture: captureState = " + this.mCamDevice.getCaptureState());
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            this.mCamDevice.restartPreviewRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("stopTakePicture fail", e);
        }
    }

    @Override
    public int stopBurstPictureRepeating() throws CamAccessException {
        super.stopBurstPictureRepeating();
        throw null;
    }

    @Override
    public int takeRawPicture(@NonNull CaptureExtraInfo captureExtraInfo) {
        super.takeRawPicture(captureExtraInfo);
        throw null;
    }

    @Override
    public void takeSwNdFilterPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        super.takeSwNdFilterPicture(dynamicShotInfo);
        throw null;
    }

    @Override
    public void setMultiExposurePictureCallback(@Nullable MultiExposurePictureCallback multiExposurePictureCallback, @Nullable Handler handler) {
        super.setMultiExposurePictureCallback(multiExposurePictureCallback, handler);
        throw null;
    }

    @Override
    public int setPreviewCallbackTrigger(int i, int i2) {
        super.setPreviewCallbackTrigger(i, i2);
        throw null;
    }

    @Override
    public void setQuadaTroInfoCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setQuadaTroInfoCallback(makerCallback, handler);
        throw null;
    }

    @Override
    public void takePicture(@NonNull File file) {
        super.takePicture(file);
        throw null;
    }

    @Override
    public void setMultiViewInfoCallback(@Nullable MakerCallback makerCallback, @Nullable Handler handler) {
        super.setMultiViewInfoCallback(makerCallback, handler);
        throw null;
    }

    @Override
    public int getDsExtraInfo(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        // Starts from the base value and only adjusts bits. The filter step clears the bit masked
        // by -3 and sets 1048576; the post-process and distortion steps only OR in their bits, so
        // all three can combine.
        int dsExtraInfo = super.getDsExtraInfo(captureResult, camCapability);
        if (isFilterEnabled()) {
            dsExtraInfo = (dsExtraInfo & -3) | 1048576;
        }
        if (isExtraPostProcessCondition(captureResult, camCapability)) {
            dsExtraInfo |= 2097152;
        }
        if (isUwDistortionEnabled(camCapability)) {
            return dsExtraInfo | 524288;
        }
        return dsExtraInfo;
    }

    @Override
    public int getMakerShootingMode() {
        return 39;
    }

    @Override
    @NonNull
    public HashMap<MakerPrivateKey<?>, MakerBase.PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built lazily once from the base map plus this maker's keys, and cached. Later calls
        // return the same map without adding entries again.
        if (this.mSupportedPrivateKeyExecutorMap == null) {
            this.mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_CROPPED_QR_IMG_CB, this::applyCroppedQrImgCbEnableInternal);
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_QR_CODE_DETECTION, this::initializeQrNodeForMakerInternal);
            putPrivateKeyExecutor(MakerPrivateKey.QR_CODE_DETECTION_INTERVAL, this::applyQrIntervalInternal);
            putPrivateKeyExecutor(MakerPrivateKey.QR_CODE_DETECTION_MODE, this::applyQrDetectionModeInternal);
            putPrivateKeyExecutor(MakerPrivateKey.WATERMARK_TYPE, this::applyWatermarkTypeInternal);
            // Stores the flag that takeProcessingPictureInternal checks to override dsCondition
            // for SINGLE-mode shots.
            putPrivateKeyExecutor(MakerPrivateKey.NEED_FUSION_HIGH_RES, needFusionHighRes -> this.mNeedFusionHighRes = needFusionHighRes);
        }
        return this.mSupportedPrivateKeyExecutorMap;
    }

    @Override
    @NonNull
    public HashMap<MakerPrivateKey<?>, MakerBase.ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        // Cached like the private-key map; ENABLE_QR_CODE_DETECTION is added on top of the base
        // executors once.
        if (this.mSupportedRepeatingKeyExecutorMap == null) {
            this.mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_QR_CODE_DETECTION, this::applyQrDetectionRepeatingKeyInternal);
        }
        return this.mSupportedRepeatingKeyExecutorMap;
    }

    @Override
    public void sendCaptureAvailableFromHAL(int i, @Nullable Long l) {
        // In the overheat condition, the capture-available signal from the HAL is logged and
        // dropped instead of being passed to the base class.
        if (isOverHeatCondition()) {
            CLog.i(getMakerTag(), "sendCaptureAvailableFromHAL - skip captureAvailable from HAL by overheat.[sequence id : %d]", Integer.valueOf(i));
        } else {
            super.sendCaptureAvailableFromHAL(i, l);
        }
    }
}
