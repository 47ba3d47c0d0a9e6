/*
 * Produces single-camera bokeh photos. Each preview frame runs through a background chain holding
 * the palm node and a preview chain holding the bokeh node, and each preview capture result feeds
 * flash, crop, AF, face and pet data into the bokeh node. The node's callback object writes the
 * newest analysis data into the mLatest fields, and every take-picture call copies them into
 * package-visible capture fields. initializeMaker must run before frames or key executors reach
 * the nodes, and releaseMaker frees them under the same locks. Processing captures build one
 * sequence plus one device request per main picture.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor;
import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.os.Handler;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CaptureIndexInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.util.MarshalUtils;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.util.SemFilterFileProvider;
import com.samsung.android.camera.core2.util.BasketCollector;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.StreamConfigUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

class SingleBokehPhotoMaker extends ProcessingPhotoMakerBase {
    /**
     * Used as the log tag, and passed by the node callback when it reports picture errors.
     */
    static final String SINGLE_BOKEH_PHOTO_TAG = "SingleBokehPhotoMaker";

    /**
     * The number of depth-data items the basket collector expects for each sequence when a picture
     * depth stream is configured.
     */
    private static final int DUAL_PIXEL_DATA_ITEM_COUNT = 1;

    /**
     * -1 means no bokeh state has arrived since construction or the last release, so the first
     * real state always counts as a change. Volatile because the node callback writes it while
     * capture calls read it.
     */
    private volatile int mLatestPreviewBokehState;
    private NodeChain<Image, Image> mPreviewNodeChain;
    private Size mResultCaptureSize;
    private SingleBokehNodeBase mSingleBokehNode;
    /**
     * Capture-time copy of the bokeh state. It is taken from mLatestPreviewBokehState when a
     * picture is requested and written into the sequence as the preview status.
     */
    volatile int mCaptureBokehState;
    /**
     * Fields without the Latest prefix hold the copy taken when a picture is requested, while the
     * Latest fields are overwritten by each preview callback. Only array references are copied,
     * not the array contents.
     */
    Rect[] mPreviewObjectRoiInfo;
    Face[] mPreviewFaces;
    private Rect[] mLatestPreviewObjectRoiInfo;
    private Face[] mLatestPreviewFaces;
    private int[] mLatestPreviewObjectInfo;
    int[] mPreviewObjectInfo;
    byte[] mPreviewColor;
    private byte[] mLatestPreviewColor;
    int mPreviewColorFormat;
    private int mLatestPreviewColorFormat;
    int[][] mLandmarkX;
    int[][] mLandmarkY;
    private int[][] mLatestLandmarkX;
    private int[][] mLatestLandmarkY;
    private ArcPalmNode mArcPalmNode;
    private NormalizedRect[] mLatestFocusedRects;
    private MakerUtils.BgNodeChainExecutor mSingleBokehBgNodeChainExecutor;
    private BokehFocusedRectWithPet[] mLatestBokehFocusedRectsWithPet;
    /**
     * Palm node results are routed to invokePalmDetectionCallback, which forwards them to the
     * registered palm detection event callback.
     */
    private final ArcPalmNode.ArcPalmNodeCallback mPalmNodeCallback = this::invokePalmDetectionCallback;
    /**
     * Single callback instance for the bokeh node. It is built with this maker so it can update
     * the Latest fields through the setters at the end of the class.
     */
    private final SingleBokehNodeBase.SingleBokehNodeCallback mSingleBokehNodeCallback =
            new SingleBokehNodeCallbackImpl(this);

    private static final long SINGLE_BOKEH_INIT_DELAY_TIME_MILLIS = 0L;

    /**
     * Preview frames are not marked as updated by the HAL here. Instead, every main preview frame
     * goes to processPreviewFrame, and the same multi-picture callback object also receives
     * picture depth data.
     */
    public SingleBokehPhotoMaker(@NonNull Class<?> makerClass, @NonNull Context context,
            @Nullable Handler eventHandler) {
        super(makerClass, context, eventHandler);
        mPreviewUpdateByHal = false;
        // Starting at -1 makes the first bokeh state from the node always look new.
        mLatestPreviewBokehState = -1;

        mCamDeviceMainPreviewCallback = this::processPreviewFrame;
        mCamDeviceMultiPictureCallback = new SingleBokehMultiPictureCallback(this, context);
        mCamDevicePictureDepthCallback = mCamDeviceMultiPictureCallback;
    }

    /**
     * Both nodes are created in initializeMaker, so this setter and the other node setters below
     * need an initialized maker. Before initialization or after release, the node fields are null.
     */
    private void setDeviceOrientation(int deviceOrientation) {
        mSingleBokehNode.setDeviceOrientation(deviceOrientation);
        mArcPalmNode.setDeviceOrientation(deviceOrientation);
    }

    private Integer applySwFaceDetectionKey(Boolean swFaceDetectionEnabled) {
        // Turns the Boolean key into a repeating-key update. A null Boolean would throw on
        // unboxing.
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_SW_FACE_DETECTION,
                swFaceDetectionEnabled.booleanValue());
    }

    private void setSpecialEffectInfo(Pair specialEffectInfo) {
        mSingleBokehNode.setSpecialEffectInfo(specialEffectInfo);
    }

    private void setFaceColorLevel(Integer faceColorLevel) {
        mSingleBokehNode.setFaceColorLevel(faceColorLevel);
    }

    private void setRelightLevel(Integer relightLevel) {
        mSingleBokehNode.setRelightLevel(relightLevel);
    }

    private void setEyeEnlargementLevel(Integer eyeEnlargementLevel) {
        mSingleBokehNode.setEyeEnlargementLevel(eyeEnlargementLevel);
    }

    private Integer applyPalmDetectionKey(Boolean palmDetectionEnabled) {
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION,
                palmDetectionEnabled.booleanValue());
    }

    /**
     * The value applied as the repeating key is whatever setMode returns for the requested mode,
     * not the requested mode itself.
     */
    private Integer applyPalmDetectionMode(Integer palmDetectionMode) {
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION,
                mArcPalmNode.setMode(palmDetectionMode.intValue()));
    }

    private void setSlimFaceLevel(Integer slimFaceLevel) {
        mSingleBokehNode.setSlimFaceLevel(slimFaceLevel);
    }

    private void setPalmMode(Boolean enable) {
        // true selects palm mode 2 and false selects mode 0.
        mArcPalmNode.setMode(enable ? 2 : 0);
    }

    private void setFaceDetectionEnable(Boolean faceDetectionEnable) {
        mSingleBokehNode.setFaceDetectionEnable(faceDetectionEnable);
    }

    private void setBokehFaceRetouchLevel(Integer bokehFaceRetouchLevel) {
        mSingleBokehNode.setBokehFaceRetouchLevel(bokehFaceRetouchLevel);
    }

    private void setSelfieToneMode(Integer selfieToneMode) {
        mSingleBokehNode.setSelfieToneMode(selfieToneMode);
    }

    /**
     * Registered as the executor for keys that this maker accepts but does not act on.
     */
    private static void discardInteger(Integer integer) {
        // No action is taken for this key.
    }

    private static void discardBoolean(Boolean bool) {
        // No action is taken for this key.
    }

    private static void applyAfRegion(SingleBokehNodeBase node, Rect cropRegion, Rect activeArraySize,
            MeteringRectangle[] afRegions) {
        node.setAfRegion(afRegions, cropRegion, activeArraySize);
    }

    private static void notifyPalmDetection(Long timestamp, Rect ratioRect, CamDevice camDevice,
            PalmDetectionEventCallback callback) {
        callback.onPalmDetectionEvent(timestamp, ratioRect, camDevice);
    }

    /**
     * mCamDevice is read once, so the null check and the callback use the same device even if the
     * field changes meanwhile. Without a device or a registered palm callback, the event is
     * dropped.
     */
    private void invokePalmDetectionCallback(Long timestamp, Rect ratioRect) {
        CamDevice camDevice = mCamDevice;
        if (camDevice == null) {
            return;
        }

        Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                .map(callback -> (PalmDetectionEventCallback) callback)
                .ifPresent(callback -> notifyPalmDetection(
                        timestamp,
                        ratioRect,
                        camDevice,
                        callback
                ));
    }

    private void processPreviewFrame(Image image, CamCapability camCapability) {
        // When lockIfFlagEnabled does not grant the lock, the frame is skipped with no processing
        // and no forwarding.
        if(!mPreviewProcessLock.lockIfFlagEnabled()) {
            return;
        }
        try {
            ExtraBundle extraBundle = new ExtraBundle();
            // The background chain runs first on the unprocessed image with a fresh ExtraBundle
            // each frame. Then the preview chain's output becomes the displayed frame.
            mSingleBokehBgNodeChainExecutor.execute(image, extraBundle);

            Image resultImage = mPreviewNodeChain.process(image);

            producePreviewFrame(resultImage);
            // The extra preview frame and the forwarded preview callback both receive the original
            // input image, not the bokeh result.
            produceExtraPreviewFrame(image);
            PreviewCallbackHelper.notifyPreviewFrame(
                    SINGLE_BOKEH_PHOTO_TAG,
                    mMainPreviewCallbackForwarder,
                    image,
                    mCamDevice);

            // If the bokeh node has de-initialized itself, it is initialized again after the
            // current frame, so the following frames are processed by a live node.
            if (mSingleBokehNode != null && mSingleBokehNode.isDeInitialized()) {
                mSingleBokehNode.initialize(true, true, 0);
            }

        } finally {
            // Unlocked in finally, so an exception from a node cannot leave the preview lock held
            // and block initialization or release.
            mPreviewProcessLock.unlock();
        }
    }

    @Override
    public String getMakerTag() {
        return SINGLE_BOKEH_PHOTO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        return 25;
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built once and then cached. The parent's map is taken first and this maker's entries are
        // added through putPrivateKeyExecutor, and later calls return the cached map.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            //#region Private Key Setting Executor
            // Private Key Setting Executor
            // @formatter:off
            // -------------------------------------------------------------------------
            // Private Key                           | Call Stack
            // --------------------------------------|----------------------------------
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EFFECT_MODE,
                                                        SingleBokehPhotoMaker::discardInteger);
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL,
                                                        this::setEyeEnlargementLevel);
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL,
                                                        this::setFaceColorLevel);
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL,
                                                        this::setBokehFaceRetouchLevel);
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE,
                                                        this::setSelfieToneMode);
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL,
                                                        this::setSlimFaceLevel);
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION,
                                                        this::setDeviceOrientation);
            // ENABLE_PALM_DETECTION and ENABLE_SW_FACE_DETECTION also appear in the repeating-key
            // map below. One key can therefore set node state here and drive a repeating request
            // there.
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION,
                                                        this::setPalmMode);
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_SW_FACE_DETECTION,
                                                        this::setFaceDetectionEnable);
            putPrivateKeyExecutor(MakerPrivateKey.SINGLE_BOKEH_SPECIAL_EFFECT_INFO,
                                                        this::setSpecialEffectInfo);
            putPrivateKeyExecutor(MakerPrivateKey.SINGLE_BOKEH_RELIGHT_LEVEL,
                                                        this::setRelightLevel);
            putPrivateKeyExecutor(MakerPrivateKey.FILTER_INFO,
                                                        this::setFilterInfo);
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_FACE_SHAPE_CORRECTION,
                                                        SingleBokehPhotoMaker::discardBoolean);
            //#endregion
        }

        // @formatter:on
        return mSupportedPrivateKeyExecutorMap;
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        // Cached in the same way as the private key map, starting from the parent's repeating
        // executors.
        if (mSupportedRepeatingKeyExecutorMap == null) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();

            //region Private Key Repeating Executor
            // @formatter:off
            // ------------------------------------------------------------------------------------------
            // Private Key                            | Call Stack
            // ---------------------------------------|--------------------------------------------------
            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION,
                                                         this::applyPalmDetectionKey);
            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_SW_FACE_DETECTION,
                                                         this::applySwFaceDetectionKey);
            // The palm mode executor reaches mArcPalmNode, so it needs the maker initialized.
            putRepeatingKeyExecutor(MakerPrivateKey.PALM_DETECTION_MODE,
                                                         this::applyPalmDetectionMode);
            // @formatter:on
            //endregion
        }
        return mSupportedRepeatingKeyExecutorMap;
    }


    @Override
    public void initializeMaker(@NonNull CamCapability currentCamCapability) {
        super.initializeMaker(currentCamCapability);

        CLog.i(getMakerTag(), "initializeMaker E");

        // The preview lock is taken before the picture lock, the same order releaseMaker uses, so
        // neither method can hold one lock while waiting for the other in reverse. Holding the
        // preview lock keeps processPreviewFrame out until the nodes and chains exist.
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                mProcessingThumbnailCallback.createFilter();
            } finally {
                mPictureProcessLock.unlock();
            }

            // The main preview callback stream info must already be prepared. Its size is used for
            // the bokeh node, the palm node and the background executor.
            Size previewSize = mMainPreviewCbStreamInfo.size;
            mSingleBokehNode = (SingleBokehNodeBase) NodeFactory.createNode(
                    SingleBokehNodeBase.class,
                    new SingleBokehNodeBase.SingleBokehInitParam(
                            mContext,
                            currentCamCapability,
                            previewSize,
                            true,
                            false,
                            true,
                            false),
                    mSingleBokehNodeCallback);

            // The preview chain has one node, so the bokeh node's output is the chain's result
            // image.
            mPreviewNodeChain = new NodeChain<>(
                    new NodeChain.Key<Image, Image>("PREVIEW", Node.PORT_TYPE_PREVIEW) {});
            mPreviewNodeChain.addNode(mSingleBokehNode, SingleBokehNodeBase.class, Node.PORT_TYPE_PREVIEW);

            mArcPalmNode = new ArcPalmNode(previewSize, currentCamCapability, mPalmNodeCallback);
            // The background chain takes image buffers and returns nothing. Its results reach the
            // maker only through the palm node callback.
            NodeChain<ImageBuffer, Void> bgPreviewChain = new NodeChain<>(
                    new NodeChain.Key<ImageBuffer, Void>("BACKGROUND_PREVIEW", Node.PORT_TYPE_BACKGROUND_PREVIEW) {});
            bgPreviewChain.addNode(mArcPalmNode, ArcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            mSingleBokehBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(bgPreviewChain, previewSize);

        } finally {
            mPreviewProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        super.initializeSequence(sequence);

        // The filter file list is attached only when a filter is enabled, the filter is removable
        // and the request is pending. In all other cases, the sequence carries no filter file
        // data.
        if (isFilterEnabled()) {
            boolean removableFilter = SemFilterFileProvider.isRemovableFilter(mFilterInfo);
            boolean pendingProcess = DynamicShotUtils.isPendingRequest(sequence.getDsMode(),
                    sequence.getDsExtraInfo());
            if (removableFilter && pendingProcess) {
                List<String> filterFileList = SemFilterFileProvider.getFilterFilePathList(mFilterInfo);
                FilterFileData filterFileData = new FilterFileData(filterFileList);
                sequence.set(ExtraBundle.FILTER_FILE_DATA, filterFileData);
            }
        }
    }

    /**
     * Returns true only for 0 or 1000. A null status returns false, because Objects.equals does
     * not match null against a number.
     */
    public boolean isSuccessState(Integer status) {
        return (Objects.equals(status, 0) || Objects.equals(status, 1000));
    }

    @Override
    public void onPreviewResult(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        super.onPreviewResult(captureResult, camCapability);

        // The node is read into a local, so a concurrent release that nulls the field cannot
        // affect this method halfway through.
        SingleBokehNodeBase node = mSingleBokehNode;
        if (node != null) {
            // A missing flash state is treated as unavailable, so the node gets false unless the
            // flash actually fired.
            int flash = (int) Optional
                    .ofNullable((Integer) SemCaptureResult.get(captureResult, CaptureResult.FLASH_STATE))
                    .orElse(CaptureResult.FLASH_STATE_UNAVAILABLE);
            node.setAeFlashMode(flash == CaptureResult.FLASH_STATE_FIRED);

            // The stream type of the result picks the full or crop active array where the sensor
            // crops; otherwise the active array size is used.
            Rect activeArraySize = camCapability.getSensorCropRect(
                    (Integer) SemCaptureResult.get(captureResult, SemCaptureResult.streamType));

            // The vendor crop region is preferred, with the standard scaler crop region as the
            // fallback. The result can still be null and is passed to the node as it is.
            @Nullable Rect cropRegion = Optional.ofNullable(
                    (Rect) SemCaptureResult.get(captureResult, SemCaptureResult.cropRegion)).orElseGet(
                            () -> (Rect) SemCaptureResult.get(captureResult, CaptureResult.SCALER_CROP_REGION));

            // AF regions are pushed to the node only when the result contains them.
            Optional.ofNullable(
                    (MeteringRectangle[]) SemCaptureResult.get(captureResult, CaptureResult.CONTROL_AF_REGIONS))
                    .ifPresent(rects -> applyAfRegion(node, cropRegion, activeArraySize, rects));

            node.setPreviewHwFaceInfo(
                    (Face[]) SemCaptureResult.get(captureResult, CaptureResult.STATISTICS_FACES),
                    activeArraySize,
                    cropRegion);

            // Pet detection data is read only when the capability reports it. It arrives as a flat
            // int array and is unmarshalled before reaching the node.
            if (camCapability.isPetDetectionInfo()) {
                int[] petDetectionInfo = (int[]) SemCaptureResult.get(captureResult,
                        SemCaptureResult.petDetectionInfo);
                node.setPreviewPetDetectionInfo(
                        MarshalUtils.unmarshalPetDetectionInfo(petDetectionInfo),
                        activeArraySize,
                        cropRegion);
            }
            // After the individual fields, the node also receives the whole capture result.
            node.setPreviewResult(captureResult);
        }
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfig) {
        super.preparePictureStreamConfig(camCapability, deviceConfig);

        // Compressed, secondary, raw, depth and thumbnail configs are prepared in this order after
        // the parent's picture stream setup.
        prepareFirstPicStreamConfig(camCapability, deviceConfig);
        prepareSecondPicStreamConfig(camCapability, deviceConfig);
        prepareRawPicStreamConfig(camCapability, deviceConfig);
        preparePictureDepthStreamConfig(camCapability);
        prepareThumbnailStreamConfig(camCapability, deviceConfig);
    }

    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfig) {
        prepareMainPreviewCbStreamConfig(deviceConfig);
    }

    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability,
            @NonNull DeviceConfiguration deviceConfig) {
        // Raw configs from the bokeh night and AI ISP features are merged and then deduplicated.
        // When neither feature is available, an empty list is set.
        ArrayList rawStreamConfigList = new ArrayList<>();

        if (camCapability.featureCapability.isAvailable(AvailableFeature.BOKEH_NIGHT)) {
            rawStreamConfigList.addAll(camCapability.getSuperNightRawStreamConfigs());
        }

        if (camCapability.featureCapability.isAvailable(AvailableFeature.AI_ISP)) {
            rawStreamConfigList.addAll(camCapability.getAiIspRawStreamConfigs());
        }

        List filteredRawStreamConfigList =
                StreamConfigUtils.getDistinctRawStreamConfigs(rawStreamConfigList);

        setRawPicStreamConfig(camCapability, filteredRawStreamConfigList);
    }

    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        // Nodes and chains are freed under the preview lock, so no frame can be inside
        // processPreviewFrame while they are released. The picture lock is nested in the same
        // order as in initializeMaker.
        mPreviewProcessLock.lock();
        try {
            disconnectPrivatePreviewSurface();
            mPictureProcessLock.lock();
            try {
                mProcessingThumbnailCallback.releaseFilter();
            } finally {
                mPictureProcessLock.unlock();
            }
            mSingleBokehNode = MakerUtils
                    .releaseAndNull(mSingleBokehNode, SingleBokehNodeBase::release);
            mPreviewNodeChain = MakerUtils
                    .releaseAndNull(mPreviewNodeChain, NodeChain::release);
            mSingleBokehBgNodeChainExecutor = MakerUtils
                    .releaseAndNull(mSingleBokehBgNodeChainExecutor, MakerUtils.BgNodeChainExecutor::release);
            // The palm node is only dropped here, not released. It is reached through the
            // background executor released just above.
            mArcPalmNode = null;
            mLatestFocusedRects = null;
            // Resetting to -1 makes the first bokeh state of the next session count as a change.
            mLatestPreviewBokehState = -1;
        } finally {
            mPreviewProcessLock.unlock();
        }

        // The parent's release runs after both locks are freed.
        super.releaseMaker(camCapability);
    }

    @Override
    public int getDsExtraInfo(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        int dsExtraInfo = super.getDsExtraInfo(captureResult, camCapability);
        // Bit 0x20000 is always set. With a filter enabled, bit 0x2 is cleared and 0x100000 is
        // set. For example, a parent value of 0x3 becomes 0x20003, and with a filter 0x120001.
        dsExtraInfo |= 0x20000;

        if (isFilterEnabled()) {
            dsExtraInfo &= ~2;
            dsExtraInfo |= 0x100000;
        }

        return dsExtraInfo;
    }

    @Override
    public synchronized int takePostProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull File[] blobFiles, @NonNull CaptureExtraInfo captureExtraInfo) {
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");

        // The newest preview data is copied into the capture fields before the parent starts the
        // capture, so later preview callbacks cannot change what this capture uses. The method is
        // synchronized with the other take-picture calls.
        mCaptureBokehState = mLatestPreviewBokehState;
        mPreviewFaces = mLatestPreviewFaces;
        mLandmarkX = mLatestLandmarkX;
        mLandmarkY = mLatestLandmarkY;
        mPreviewColor = mLatestPreviewColor;
        mPreviewColorFormat = mLatestPreviewColorFormat;
        mPreviewObjectInfo = mLatestPreviewObjectInfo;
        mPreviewObjectRoiInfo = mLatestPreviewObjectRoiInfo;
        CLog.i(getMakerTag(), "takePostProcessingPicture: CaptureBokehState=%d", mCaptureBokehState);
        return super.takePostProcessingPicture(dynamicShotInfo, blobFiles, captureExtraInfo);
    }

    @Override
    public synchronized int takeProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull CaptureExtraInfo captureExtraInfo) {
        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");

        // Same copy as in the post-processing path, but here it is done for an immediate
        // processing capture.
        mCaptureBokehState = mLatestPreviewBokehState;
        mPreviewFaces = mLatestPreviewFaces;
        mLandmarkX = mLatestLandmarkX;
        mLandmarkY = mLatestLandmarkY;
        mPreviewColor = mLatestPreviewColor;
        mPreviewColorFormat = mLatestPreviewColorFormat;
        mPreviewObjectInfo = mLatestPreviewObjectInfo;
        mPreviewObjectRoiInfo = mLatestPreviewObjectRoiInfo;
        CLog.i(getMakerTag(), "takeProcessingPicture: CaptureBokehState=%d", mCaptureBokehState);
        return super.takeProcessingPicture(dynamicShotInfo, captureExtraInfo);
    }

    @Override
    public int takeProcessingPictureInternal(@NonNull DynamicShotInfo dynamicShotInfo, @Nullable File[] blobFiles,
            int captureHint, int incompleteFccSequenceCount) {
        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");

        // mCamDevice must be set. The capability read here also drives every option check below.
        final CamCapability camCapability = mCamDevice.getCapability();
        ArrayList<CamDeviceRequestOptions> camDeviceRequestOptionsList = new ArrayList<>();
        int capturingDsCondition = dynamicShotInfo.dsCondition;
        int dsExtraInfo = dynamicShotInfo.dsExtraInfo;
        long dsDeviceInfo = dynamicShotInfo.dsDeviceInfo;
        int capturingDsMode = DynamicShotUtils.getDsMode(capturingDsCondition);
        int mainPicCount = DynamicShotUtils.getDsMainPicCount(capturingDsCondition);
        Integer dynamicFovStreamType = mDynamicFovStreamType;
        DynamicShotMode dynamicShotMode = DynamicShotMode.fromValue(capturingDsMode);
        boolean isSeparatedCompCaptureDsMode = DynamicShotUtils.isSeparatedCompCaptureDsMode(capturingDsMode);
        boolean needPreviewTarget = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);
        PictureDataInfo.PicFormat firstPicFormat = PictureDataInfo.PicFormat.COMP;

        PictureDataInfo.PicType firstPicGroup = getPicType(firstPicFormat, dynamicShotInfo, dynamicFovStreamType);

        // The result size is the compressed picture size for the selected picture type.
        // requireNonNull throws when no such size is configured.
        mResultCaptureSize = Objects.requireNonNull(mMakerPicStreamConfig.getSize(firstPicGroup, firstPicFormat));

        // A condition that is not a processing mode throws before any sequence or request is
        // created.
        if (!DynamicShotUtils.isDsProcessingMode(capturingDsCondition, dsExtraInfo)) {
            throw new InvalidOperationException(
                    "dynamicShotConditionForMultiPicture is invalid - wrong shot mode");
        }

        setCapturePhysicalId(dynamicShotInfo, camCapability);

        // The sequence is POST_PROCESS when blob files are given and IMMEDIATE_PROCESS otherwise.
        // The last argument records whether a picture depth stream exists.
        ProcessRequest.Sequence<?> sequence = new ProcessRequestImpl.Sequence<>(
                mPictureEncodeFormat,
                mResultCaptureSize,
                blobFiles != null ? ProcessType.POST_PROCESS : ProcessType.IMMEDIATE_PROCESS,
                blobFiles, dynamicShotInfo,
                mMakerPrivateKeys,
                mMakerPicStreamConfig,
                mCamDevice.getCapability(),
                mPictureDepthStreamInfo != null
        );

        initializeSequence(sequence);
        CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + sequence);
        // Picture info from the preview callback stream is attached only when that stream info is
        // present.
        Optional.ofNullable(mMainPreviewCbStreamInfo).ifPresent(streamInfo -> SingleBokehMultiPictureCallback.setPictureInfo(sequence, streamInfo));
        // The bokeh state copied at capture time travels with the sequence.
        sequence.set(ExtraBundle.SINGLE_BOKEH_PREVIEW_STATUS, mCaptureBokehState);

        if (mPictureDepthStreamInfo != null) {
            sequence.set(ExtraBundle.SINGLE_BOKEH_DEFAULT_SIZE, mPictureDepthStreamInfo.size);
            // With a depth stream, a basket keyed by the sequence id collects depth data from the
            // depth stream id, expecting DUAL_PIXEL_DATA_ITEM_COUNT items.
            BasketCollector basketCollector = new BasketCollector(sequence.getTotalProcessCount());
            basketCollector.addItem(32,
                    mPictureDepthStreamInfo.streamId, ExtraBundle.PICTURE_DEPTH_DATA, DUAL_PIXEL_DATA_ITEM_COUNT);

            mBasketCollectorDispatcher.put(sequence.getId(), basketCollector);
        }

        // For post-processing in separated compressed-capture modes, the condition is raised by
        // one, which the log describes as one more picture. This accounts for the extra compressed
        // request added below.
        if (sequence.getProcessType() == ProcessType.POST_PROCESS && isSeparatedCompCaptureDsMode) {
            ++capturingDsCondition;
            CLog.i(getMakerTag(),
                    "takeProcessingPictureInternal - add pic count of dsCondition to 0x%X",
                    capturingDsCondition);
        }

        final CamDeviceRequestOptions.Builder optionsBuilder = new CamDeviceRequestOptions.Builder();
        optionsBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        optionsBuilder.setOption(SemCaptureRequest.dynamicShotHint, capturingDsCondition);
        optionsBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);


        if (camCapability.isDynamicShotDeviceInfo()) {
            optionsBuilder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
        }

        if (camCapability.isAdaptableParallelCapture()) {
            optionsBuilder.setOption(SemCaptureRequest.incompleteFccSequenceCount, incompleteFccSequenceCount);
        }

        optionsBuilder.setOption(SemCaptureRequest.captureHint, captureHint);

        setTargetPictureSize(camCapability, optionsBuilder, firstPicGroup);

        // In post-processing, preview target, compressed picture type and thumbnail are set.
        // Separated modes send these as their own first request; otherwise they are still in the
        // builder when the first loop request is built.
        if (sequence.getProcessType() == ProcessType.POST_PROCESS) {
            optionsBuilder.previewEnabled = needPreviewTarget;
            optionsBuilder.setPictureType(firstPicGroup, firstPicFormat, true);
            optionsBuilder.thumbnailEnabled = mThumbnailStreamInfo != null;

            if (isSeparatedCompCaptureDsMode) {
                camDeviceRequestOptionsList.add(optionsBuilder.build());
                optionsBuilder.reset();
            }
        }

        optionsBuilder.picDepthEnabled = mPictureDepthStreamInfo != null;

        List<Integer> evCompensationList = getEvCompensationList(camCapability, capturingDsMode);

        // One device request is built per main picture, each with its own raw and uncompressed
        // picture types.
        for (int idx = 0; idx < mainPicCount; idx++) {
            PictureDataInfo.PicFormat rawFormat = PictureDataInfo.PicFormat.UN_COMP;
            PictureDataInfo.PicType rawPicGroup = getPicType(rawFormat, dynamicShotInfo,
                    dynamicFovStreamType, idx, mainPicCount);

            PictureDataInfo.PicFormat firstFormat = PictureDataInfo.PicFormat.RAW;
            PictureDataInfo.PicType firstPicGroupType = getPicType(firstFormat, dynamicShotInfo,
                    dynamicFovStreamType, idx, mainPicCount);

            // Each index takes its own EV entry, and indices past the list's end use 0. For
            // example, a list of -2, 0 with three main pictures gives -2, 0 and 0. An empty list
            // leaves EV compensation unset.
            if(!evCompensationList.isEmpty()) {
                int evCompensation = 0;
                if (idx < evCompensationList.size()) {
                    evCompensation = evCompensationList.get(idx);
                }
                optionsBuilder.setOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, evCompensation);
            }

            // The capture index info decides, per index, whether the raw and uncompressed outputs
            // are requested.
            CaptureIndexInfo captureIndexInfo = dynamicShotMode.getCaptureIndexInfo(idx, mainPicCount, dsExtraInfo);
            optionsBuilder.previewEnabled = needPreviewTarget;
            optionsBuilder.setPictureType(firstPicGroupType, firstFormat, captureIndexInfo.needRawCapture);
            optionsBuilder.setPictureType(rawPicGroup, rawFormat, captureIndexInfo.needYuvCapture);
            camDeviceRequestOptionsList.add(optionsBuilder.build());
            optionsBuilder.reset();
        }

        // The sequence and every built request are submitted together.
        return submitProcessingPictureRequest(sequence, camDeviceRequestOptionsList, "takeProcessingPictureInternal");
    }

    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo,
            @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, dynamicFovStreamType %s",
                dynamicShotInfo, mDynamicFovStreamType);

        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        // Throws unless the device session is connected.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        setCapturePhysicalId(dynamicShotInfo, mCamDevice.getCapability());

        // Like the processing paths, this copies the latest bokeh state and preview data before
        // capturing. It then takes a single processing picture instead of building request lists
        // here.
        mCaptureBokehState = mLatestPreviewBokehState;

        Integer dynamicFovStreamType = mDynamicFovStreamType;
        PictureDataInfo.PicFormat picFormat = PictureDataInfo.PicFormat.COMP;
        PictureDataInfo.PicType picType = getPicType(picFormat, dynamicShotInfo, dynamicFovStreamType);

        mResultCaptureSize = Objects.requireNonNull(mMakerPicStreamConfig.getSize(picType, picFormat));
        mPreviewFaces = mLatestPreviewFaces;
        mLandmarkX = mLatestLandmarkX;
        mLandmarkY = mLatestLandmarkY;
        mPreviewColor = mLatestPreviewColor;
        mPreviewColorFormat = mLatestPreviewColorFormat;
        mPreviewObjectInfo = mLatestPreviewObjectInfo;
        mPreviewObjectRoiInfo = mLatestPreviewObjectRoiInfo;
        CLog.i(getMakerTag(), "takePicture: CaptureBokehState=%d, ResultPictureSize=%s", mCaptureBokehState,
                mResultCaptureSize);

        return takeSingleProcessingPicture(dynamicShotInfo);
    }

    int getLatestPreviewBokehState() {
        return mLatestPreviewBokehState;
    }

    /**
     * Called by the node callback only after its change check has read the previous value.
     */
    void setLatestPreviewBokehState(int latestPreviewBokehState) {
        mLatestPreviewBokehState = latestPreviewBokehState;
    }

    NormalizedRect[] getLatestFocusedRects() {
        return mLatestFocusedRects;
    }

    void setLatestFocusedRects(NormalizedRect[] latestFocusedRects) {
        mLatestFocusedRects = latestFocusedRects;
    }

    BokehFocusedRectWithPet[] getLatestBokehFocusedRectsWithPet() {
        return mLatestBokehFocusedRectsWithPet;
    }

    /**
     * Stores the already converted rect-with-pet entries. The next V2 update is compared against
     * this array.
     */
    void setLatestBokehFocusedRectsWithPet(BokehFocusedRectWithPet[] latestBokehFocusedRectsWithPet) {
        mLatestBokehFocusedRectsWithPet = latestBokehFocusedRectsWithPet;
    }

    void setLatestLandmarkX(int[][] latestLandmarkX) {
        mLatestLandmarkX = latestLandmarkX;
    }

    void setLatestLandmarkY(int[][] latestLandmarkY) {
        mLatestLandmarkY = latestLandmarkY;
    }

    void setLatestPreviewColor(byte[] latestPreviewColor) {
        mLatestPreviewColor = latestPreviewColor;
    }

    void setLatestPreviewColorFormat(int latestPreviewColorFormat) {
        mLatestPreviewColorFormat = latestPreviewColorFormat;
    }

    void setLatestPreviewFaces(Face[] latestPreviewFaces) {
        mLatestPreviewFaces = latestPreviewFaces;
    }

    void setLatestPreviewObjectInfo(int[] latestPreviewObjectInfo) {
        mLatestPreviewObjectInfo = latestPreviewObjectInfo;
    }

    void setLatestPreviewObjectRoiInfo(Rect[] latestPreviewObjectRoiInfo) {
        mLatestPreviewObjectRoiInfo = latestPreviewObjectRoiInfo;
    }
}
