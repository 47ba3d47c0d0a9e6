/*
 * Captures single-camera portrait (bokeh) photos and routes every returned frame into the picture
 * processing pipeline. initializeMaker builds the bokeh node and thumbnail filter under
 * mPictureProcessLock, and releaseMaker tears them down under the same lock.
 * preparePictureStreamConfig sets up the streams that takeProcessingPictureInternal later
 * requests. That method turns one DynamicShotInfo into a ProcessRequest.Sequence plus a list of
 * capture requests, and submits them. Device results come back through the inner
 * MultiPictureCallback. It checks the sequence state, works out from bokeh metadata whether the
 * picture needs cropping, and hands images to the basket collector or PictureProcessorManager
 * while holding mPictureProcessLock.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CaptureIndexInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.processor.json.data.component.FilterFileData;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.util.SemFilterFileProvider;
import com.samsung.android.camera.core2.util.BasketCollector;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StreamConfigUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * Single Bokeh or Single Portrait MakerBase operation implementation class
 */
class SinglePortraitPhotoMaker extends ProcessingPhotoMakerBase {
    /**
     * Returned by getMakerTag and passed as the source tag in every PictureCallbackHelper and
     * PreviewCallbackHelper notification from the inner callbacks.
     */
    private static final String SINGLE_PORTRAIT_PHOTO_TAG = "SinglePortraitPhotoMaker";

    /**
     * Number of depth items collected per capture
     */
    private static final int DUAL_PIXEL_DATA_ITEM_COUNT = 1;

    /**
     * Created in initializeMaker and cleared in releaseMaker, both while holding
     * mPictureProcessLock. Every callback given to it is empty, so the maker receives no events
     * from the node.
     */
    private SingleBokehNodeBase mSingleBokehNode;

    /**
     * Installs the two inner callback objects into base-class fields. Being inner classes, they
     * read the maker's fields such as mPictureCallback and mCamDevice at call time, not at
     * construction time.
     */
    public SinglePortraitPhotoMaker(@NonNull Class<?> cameraMode, @NonNull Context context, @Nullable Handler handler) {
        super(cameraMode, context, handler);
        mCamDeviceMainPreviewCallback = new MainPreviewCallback();
        mCamDeviceMultiPictureCallback = new MultiPictureCallback();
    }

    /**
     * A missing bokehState entry yields false, the same as a failed state. For example, a state of
     * 0 gives true, while a state of 5 or no entry gives false.
     */
    private boolean isBokehStatusSuccess(@NonNull CaptureMetadata captureMetadata) {
        return Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.bokehState))
                .map(SinglePortraitPhotoMaker::isBokehStatusOk).orElse(Boolean.FALSE);
    }

    /**
     * A missing bokehValidRect yields false, so the picture is not cropped. For example, a
     * 3800x2850 rect against a 4000x3000 image gives true.
     */
    private boolean needCropPictureImage(@NonNull CaptureMetadata captureMetadata, @NonNull Size bokehImageSize) {
        return Optional.ofNullable((Rect) SemCaptureResult.get(captureMetadata, SemCaptureResult.bokehValidRect))
                .map(validImageRegion -> isCropNeeded(bokehImageSize, validImageRegion)).orElse(Boolean.FALSE);
    }

    /**
     * Starts from the base value and always adds 0x20000. For example, a base value of 0x3 becomes
     * 0x20003 without a filter. With a filter, 0x3 becomes (0x3 | 0x100000) & ~0x2 = 0x100001, and
     * then 0x120001.
     */
    @Override
    public int getDsExtraInfo(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        int dsExtraInfo = super.getDsExtraInfo(captureResult, camCapability);
        if (isFilterEnabled()) {
            // filter capture sets 0x100000 and clears 0x2
            dsExtraInfo = (dsExtraInfo | 0x100000) & ~0x2;
        }
        return dsExtraInfo | 0x20000;
    }

    @Override
    public int getMakerShootingMode() {
        return 25;
    }

    @Override
    public String getMakerTag() {
        return SINGLE_PORTRAIT_PHOTO_TAG;
    }

    @Override
    @NonNull
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // The map is built lazily on the first call and the same instance is returned afterwards.
        // The three keys are added on top of the base map. DEVICE_ORIENTATION and
        // ENABLE_FACE_SHAPE_CORRECTION map to executors that discard their value, so they are
        // accepted with no effect. Only FILTER_INFO reaches maker state, through setFilterInfo.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();

            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, SinglePortraitPhotoMaker::acceptStatusCode);

            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_FACE_SHAPE_CORRECTION,
                    SinglePortraitPhotoMaker::acceptBokehFlag);

            putPrivateKeyExecutor(MakerPrivateKey.FILTER_INFO, this::setFilterInfo);
        }

        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        super.initializeMaker(camCapability);
        CLog.i(getMakerTag(), "initializeMaker E");

        // This is the same lock the picture callbacks take, so creating the node and the filter
        // never interleaves with frame processing in those callbacks.
        mPictureProcessLock.lock();
        try {
            // The node is created with a zero size, fixed boolean flags and the capability's
            // draft-effect setting. Its callback is a no-op for every event.
            mSingleBokehNode = (SingleBokehNodeBase) NodeFactory.createNode(SingleBokehNodeBase.class,
                    new SingleBokehNodeBase.SingleBokehInitParam(
                            mContext,
                            camCapability,
                            new Size(0, 0),
                            false,
                            false,
                            true,
                            camCapability.isBokehDraftEffect()
                    ),
                    new SingleBokehNodeBase.SingleBokehNodeCallback() {
                        @Override
                        public void onError(int specificErr, @Nullable ExtraBundle extraInfo) {
                        }

                        @Override
                        public void onPreviewColor(byte[] colorInfo, int colorInfoSize) {
                        }

                        @Override
                        public void onSingleBokehInfoChanged(int assistSelectId, @Nullable NormalizedRect[] selectRect) {
                        }

                        @Override
                        public void onSingleBokehInfoV2Changed(int assistSelectId, @Nullable int[] selectRect) {
                        }

                        @Override
                        public void onPreviewLandmark(int[][] landMarkList, int[][] focusRect) {
                        }

                        @Override
                        public void onPreviewObjectInfo(@Nullable int[] typeInfoList, @Nullable Rect[] subObjectPoint) {
                        }

                        @Override
                        public void onSwFaceDetection(@NonNull Face[] faces) {
                        }

                        @Override
                        public void onAborted(@Nullable ExtraBundle extraInfo) {
                        }

                        @Override
                        public void onCompleted() {
                        }
                    }
            );
            // Both calls sit inside the try, so the lock is released even if initialization or
            // filter creation throws.
            mSingleBokehNode.initialize(false);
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
            // FILTER_FILE_DATA is attached only when the filter is removable and the sequence's ds
            // mode and extra info mark a pending request. In any other case the sequence carries
            // no filter file list.
            boolean isRemovableFilter = SemFilterFileProvider.isRemovableFilter(mFilterInfo);
            boolean filterFileDataUsable = DynamicShotUtils.isPendingRequest(
                    sequence.getDsMode(), sequence.getDsExtraInfo());

            if (isRemovableFilter && filterFileDataUsable) {
                List<String> filterFilePathList = SemFilterFileProvider.getFilterFilePathList(mFilterInfo);
                sequence.set(ExtraBundle.FILTER_FILE_DATA, new FilterFileData(filterFilePathList));
            }
        }
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability camCapability,
                                           @NonNull DeviceConfiguration deviceConfiguration) {
        // The base configuration runs first, and each following call adds one stream kind: first
        // and second picture, raw, depth and thumbnail. The depth step's result is later read
        // through mPictureDepthStreamInfo.
        super.preparePictureStreamConfig(camCapability, deviceConfiguration);
        prepareFirstPicStreamConfig(camCapability, deviceConfiguration);
        prepareSecondPicStreamConfig(camCapability, deviceConfiguration);
        prepareRawPicStreamConfig(camCapability, deviceConfiguration);
        preparePictureDepthStreamConfig(camCapability);
        prepareThumbnailStreamConfig(camCapability, deviceConfiguration);
    }

    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability camCapability,
                                             @NonNull DeviceConfiguration deviceConfiguration) {
        // The base implementation is not called here, so only the main preview callback stream is
        // configured for this maker.
        prepareMainPreviewCbStreamConfig(deviceConfiguration);
    }

    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability,
                                          @NonNull DeviceConfiguration deviceConfiguration) {
        // Collects raw configs from the night-bokeh and AI ISP features and removes duplicates
        // before applying them. If neither feature is available, an empty list is passed on.
        List rawStreamConfigList = new ArrayList<>();

        if (camCapability.featureCapability.isAvailable(AvailableFeature.BOKEH_NIGHT)) {
            rawStreamConfigList.addAll(camCapability.getSuperNightRawStreamConfigs());
        }

        if (camCapability.featureCapability.isAvailable(AvailableFeature.AI_ISP)) {
            rawStreamConfigList.addAll(camCapability.getAiIspRawStreamConfigs());
        }

        setRawPicStreamConfig(camCapability, StreamConfigUtils.getDistinctRawStreamConfigs(rawStreamConfigList));
    }

    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");

        // Teardown mirrors initializeMaker but in reverse: the node and filter are released under
        // the lock, and super.releaseMaker runs last.
        mPictureProcessLock.lock();
        try {
            // The field takes the result of releaseAndNull, which is given the node's release
            // method to call.
            mSingleBokehNode = MakerUtils.releaseAndNull(mSingleBokehNode, SingleBokehNodeBase::release);
            mProcessingThumbnailCallback.releaseFilter();
        } finally {
            mPictureProcessLock.unlock();
        }
        super.releaseMaker(camCapability);
    }

    @Override
    public synchronized void stopTakePicture() {
        CLog.i(getMakerTag(), "stopTakePicture: captureState = "
                + mCamDevice.getCaptureState());

        // Fails through checkState unless the session is CONNECTED, before the device is touched.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        try {
            // The checked CamDeviceException is rethrown as InvalidOperationException with the
            // original as its cause.
            mCamDevice.restartPreviewRepeating();
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("stopTakePicture fail", e);
        }
    }

    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo,
                                        @NonNull CaptureExtraInfo extraInfo) {
        // extraInfo is not used. The whole shot is handled by the base single-processing path.
        return takeSingleProcessingPicture(dynamicShotInfo);
    }

    @Override
    public int takeProcessingPictureInternal(@NonNull DynamicShotInfo dynamicShotInfo,
                                             @Nullable File[] destFiles,
                                             int jpegQuality,
                                             int incompleteFccSequenceCount) {
        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");

        // The field is copied once, so every getPicType call in this request uses the same stream
        // type.
        Integer dynamicFovStreamType = mDynamicFovStreamType;
        CamCapability camCapability = mCamDevice.getCapability();

        // prepare request list
        List<CamDeviceRequestOptions> captureRequestList = new ArrayList<>();
        int ds = dynamicShotInfo.dsCondition;
        int dsExtraInfo = dynamicShotInfo.dsExtraInfo;
        long dsDeviceInfo = dynamicShotInfo.dsDeviceInfo;
        // Mode and main picture count are both decoded from the original dsCondition. The later
        // ds++ therefore never changes how many per-frame requests the loop builds.
        int dsMode = DynamicShotUtils.getDsMode(ds);
        int dsMainPicCount = DynamicShotUtils.getDsMainPicCount(ds);
        DynamicShotMode dynamicShotMode = DynamicShotMode.fromValue(dsMode);
        boolean separatedCompCaptureDsMode = DynamicShotUtils.isSeparatedCompCaptureDsMode(dsMode);
        boolean needPreview = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);
        CamDeviceRequestOptions.Builder requestBuilder = new CamDeviceRequestOptions.Builder();

        PictureDataInfo.PicType requestPicType = getPicType(PictureDataInfo.PicFormat.COMP, dynamicShotInfo,
                dynamicFovStreamType);
        // The sequence size comes from the compressed picture type. requireNonNull throws if the
        // stream config has no size for it.
        Size requestPictureSize = Objects.requireNonNull(
                mMakerPicStreamConfig.getSize(requestPicType, PictureDataInfo.PicFormat.COMP));

        // Only processing shot modes are accepted. Any other condition throws before the physical
        // id is set or a sequence is created.
        if (!DynamicShotUtils.isDsProcessingMode(ds, dsExtraInfo)) {
            throw new InvalidOperationException("dynamicShotConditionForMultiPicture is invalid - wrong shot mode");
        }

        // Sets mCapturePhysicalId, which is placed on the request a few steps later.
        setCapturePhysicalId(dynamicShotInfo, camCapability);

        // Output files select POST_PROCESS, and a null destFiles selects IMMEDIATE_PROCESS. The
        // last argument tells the sequence whether a depth stream exists.
        ProcessRequest.Sequence<ImageBuffer> sequence = new ProcessRequestImpl.Sequence<>(
                mPictureEncodeFormat,
                requestPictureSize,
                (destFiles != null) ? ProcessType.POST_PROCESS : ProcessType.IMMEDIATE_PROCESS,
                destFiles,
                dynamicShotInfo,
                mMakerPrivateKeys,
                mMakerPicStreamConfig,
                mCamDevice.getCapability(),
                mPictureDepthStreamInfo != null);
        // Runs this maker's override, which may add FILTER_FILE_DATA, before any stream data is
        // attached.
        initializeSequence(sequence);

        CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + sequence);

        Optional.ofNullable(mMainPreviewCbStreamInfo).ifPresent(
                streamInfo -> setSequenceInfo(sequence, streamInfo));

        // With a depth stream, one basket collector is registered under the sequence id, sized to
        // the sequence's total process count. It expects one RAW_SENSOR item per capture from the
        // depth image reader. onPictureTaken and onPictureDepth later feed images into it through
        // mBasketCollectorDispatcher.
        if (mPictureDepthStreamInfo != null) {
            sequence.set(ExtraBundle.DEPTH_STREAM_DATA, mPictureDepthStreamInfo.data);
            BasketCollector basketCollector = new BasketCollector(sequence.getTotalProcessCount());
            basketCollector.addItem(ImageFormat.RAW_SENSOR,
                    mPictureDepthStreamInfo.imageReader, ExtraBundle.DEPTH_BASKET_KEY, DUAL_PIXEL_DATA_ITEM_COUNT);
            mBasketCollectorDispatcher.put(sequence.getId(), basketCollector);
        }

        // Only the hint sent to the device changes. For example, with dsMainPicCount 3, three
        // per-frame requests are still built while the dynamicShotHint carries ds + 1.
        if (sequence.getProcessType() == ProcessType.POST_PROCESS && separatedCompCaptureDsMode) {
            // the separated compressed capture adds one picture to the condition
            ds++;
            CLog.i(getMakerTag(), "takeProcessingPictureInternal - add pic count of dsCondition to 0x%X", ds);
        }

        requestBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
        requestBuilder.setOption(SemCaptureRequest.dynamicShotHint, ds);
        requestBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);

        if (camCapability.isDynamicShotDeviceInfo()) {
            requestBuilder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
        }

        if (camCapability.isAdaptableParallelCapture()) {
            requestBuilder.setOption(
                    SemCaptureRequest.incompleteFccSequenceCount, incompleteFccSequenceCount);
        }

        // The JPEG quality value is sent as the capture hint.
        requestBuilder.setOption(SemCaptureRequest.captureHint, jpegQuality);

        setTargetPictureSize(camCapability, requestBuilder, requestPicType);
        // For post-processing, draft-effect devices ask for the uncompressed picture type and
        // others ask for the compressed one. In the separated mode these settings become a request
        // of their own before the per-frame requests. Otherwise they stay on the builder and are
        // built into the first loop request.
        if (sequence.getProcessType() == ProcessType.POST_PROCESS) {
            requestBuilder.previewEnabled = needPreview;
            if (camCapability.isBokehDraftEffect()) {
                PictureDataInfo.PicType picType = getPicType(PictureDataInfo.PicFormat.UN_COMP, dynamicShotInfo,
                        dynamicFovStreamType);
                requestBuilder.setPictureType(picType, PictureDataInfo.PicFormat.UN_COMP, true);
            } else {
                requestBuilder.setPictureType(requestPicType, PictureDataInfo.PicFormat.COMP, true);
            }
            requestBuilder.thumbnailEnabled = mThumbnailStreamInfo != null;
            if (separatedCompCaptureDsMode) {
                captureRequestList.add(requestBuilder.build());
                requestBuilder.reset();
            }
        }
        // Set once before the loop; each frame request built afterwards comes from this builder.
        requestBuilder.picDepthEnabled = mPictureDepthStreamInfo != null;

        // Each frame uses the entry at its index, and frames past the end of the list get 0. An
        // empty list leaves compensation unset. For example, a list of [-2, 0, 2] with four frames
        // gives -2, 0, 2 and 0.
        List<Integer> evCompensationList = getEvCompensationList(camCapability, dsMode);
        for (int i = 0; i < dsMainPicCount; i++) {
            PictureDataInfo.PicType scaledPicType = getPicType(
                    PictureDataInfo.PicFormat.UN_COMP, dynamicShotInfo, dynamicFovStreamType, i, dsMainPicCount);
            PictureDataInfo.PicType rawPicType = getPicType(
                    PictureDataInfo.PicFormat.RAW, dynamicShotInfo, dynamicFovStreamType, i, dsMainPicCount);

            if (!evCompensationList.isEmpty()) {
                int controlAeExposureCompensation = (i < evCompensationList.size()) ? evCompensationList.get(i) : 0;
                requestBuilder.setOption(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                        controlAeExposureCompensation);
            }

            // Decides per frame index whether this frame needs its raw and YUV outputs.
            CaptureIndexInfo captureIndexInfo = dynamicShotMode.getCaptureIndexInfo(
                    i, dsMainPicCount, dsExtraInfo);

            requestBuilder.previewEnabled = needPreview;
            // The raw type is always listed on the request, and captureIndexInfo decides the flag
            // passed with it.
            requestBuilder.setPictureType(rawPicType, PictureDataInfo.PicFormat.RAW, captureIndexInfo.needRawCapture);

            // the subsampled image is added only when it is not already requested
            CamDeviceRequestOptions.PictureRequestType scaledRequestType =
                    CamDeviceRequestOptions.PictureRequestType.of(scaledPicType, PictureDataInfo.PicFormat.UN_COMP);
            // An unknown request type is logged and treated as already requested, so no scaled
            // image is added. Otherwise the scaled image is skipped if the builder already holds
            // it. For example, in the non-separated case the first frame can already carry the
            // UN_COMP type from the draft-effect branch.
            boolean scaledPictureNotRequested;
            if (scaledRequestType == null) {
                CLog.e("CamDeviceRequestOptions",
                        "isPictureNotRequested - No pictureRequestType for picType: %s, picFormat: %s",
                        scaledPicType, PictureDataInfo.PicFormat.UN_COMP);
                scaledPictureNotRequested = false;
            } else {
                scaledPictureNotRequested = !requestBuilder.requestedPictureTypes.contains(scaledRequestType);
            }
            if (scaledPictureNotRequested) {
                // subsampled image
                requestBuilder.setPictureType(
                        scaledPicType,
                        PictureDataInfo.PicFormat.UN_COMP,
                        captureIndexInfo.needYuvCapture);
            }
            // Each loop pass yields exactly one frame request, and the builder is reset before the
            // next index.
            captureRequestList.add(requestBuilder.build());
            requestBuilder.reset();
        }
        // The sequence and every built request are submitted together, and the submission's result
        // is returned to the caller.
        return submitProcessingPictureRequest(sequence, captureRequestList, "takeProcessingPictureInternal");
    }

    /**
     * Forwards each preview image to mMainPreviewCallbackForwarder through the helper, with no
     * processing here.
     */
    public class MainPreviewCallback implements CamDevice.PreviewCallback {
        private MainPreviewCallback() {
        }

        @Override
        public void onPreviewFrame(@NonNull Image image, @NonNull CamCapability camCapability) {
            PreviewCallbackHelper.notifyPreviewFrame(SINGLE_PORTRAIT_PHOTO_TAG, mMainPreviewCallbackForwarder, image,
                    mCamDevice);
        }
    }

    /**
     * Receives capture results for the sequences built by takeProcessingPictureInternal. Every
     * method looks up state on the sequence it is given and uses mPictureProcessLock around
     * processing.
     */
    public class MultiPictureCallback implements CamDevice.MultiPictureCallback {
        private MultiPictureCallback() {
        }

        /**
         * Returns true only when a draft request was handed to PictureProcessorManager. Every
         * early exit returns false.
         */
        @Override
        public boolean onDraftPictureTaken(@Nullable ProcessRequest.Sequence sequence,
                                           @NonNull ImageBuffer draftData,
                                           @NonNull CamCapability camCapability) {
            CLog.i(getMakerTag(), "MultiPictureCallback onDraftPictureTaken - draftData %s", draftData);

            // An errored sequence is ignored silently. A finished sequence also raises an error
            // callback, and a null sequence is only logged.
            if (sequence != null) {
                if (sequence.isError()) {
                    CLog.e(getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail - sequence got error,"
                            + " ignore callback");
                    return false;
                } else if (sequence.isDone()) {
                    CLog.e(getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail"
                            + " - already sequence is done");
                    PictureCallbackHelper.notifyError(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
                    return false;
                }
            } else {
                CLog.e(getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail"
                        + " - Process Sequence is null in sequence map");
                return false;
            }

            ImageInfo imageInfo = draftData.getImageInfo();
            // Drafts that the sequence does not need for its image source and format are dropped
            // without any error.
            if (!sequence.isNeededForProcessDraft(imageInfo.getImageComesFrom(), imageInfo.getFormat())) {
                CLog.w(getMakerTag(), "MultiPictureCallback onDraftPictureTaken - not needDraftProcess,"
                        + " drop the copy");
                return false;
            }

            // A false result means picture processing is disabled, so the draft is reported
            // through handleDraftRequestFailure instead of being processed.
            if (mPictureProcessLock.lockIfFlagEnabled()) {
                try {
                    ProcessRequest<ImageBuffer> processRequest =
                            sequence.nextRequest(ProcessRequest.Usage.DRAFT_IMAGE, draftData, camCapability);
                    if (processRequest != null) {
                        try {
                            // The crop flag is put on this request's own bundle, not on the
                            // sequence, because the draft can arrive before any resource frame has
                            // set the sequence flag.
                            setNeedCropPictureToDraftRequest(processRequest, draftData);
                            PictureProcessorManager.getInstance().process(processRequest, mContext);
                        } catch (RuntimeException e) {
                            CLog.e(getMakerTag(), "MultiPictureCallback onDraftPictureTaken - process failed - " + e);
                            handleDraftRequestFailure(
                                    sequence, "draft request failed before it was added to the approval state");
                            return false;
                        }
                    } else {
                        CLog.e(getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail - nextRequest is null");
                        // An error is notified only if the sequence has not already been marked
                        // errored, so one failure is not reported twice.
                        if (!sequence.isError()) {
                            PictureCallbackHelper.notifyError(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback, 0,
                                    mCamDevice);
                        }
                        return false;
                    }
                } finally {
                    mPictureProcessLock.unlock();
                }
            } else {
                CLog.e(getMakerTag(), "MultiPictureCallback onDraftPictureTaken fail - pictureProcess is not enabled");
                handleDraftRequestFailure(
                        sequence, String.format(Locale.UK,
                                "maker was disconnected but getting image(format %s) from onDraftPictureTaken",
                                draftData.getImageInfo().getFormat()));
                return false;
            }
            return true;
        }

        @Override
        public void onDraftPictureFailed(@Nullable ProcessRequest.Sequence sequence) {
            CLog.e(getMakerTag(), "MultiPictureCallback onDraftPictureFailed");
            handleDraftRequestFailure(sequence, "draft(jpeg) was dropped before it could be submitted");
        }

        /**
         * Frames are checked, given progress and the crop flag, and then consumed by the draft
         * path, the basket collector or a resource request, in that order.
         */
        @Override
        public void onPictureTaken(@Nullable ProcessRequest.Sequence sequence,
                                   @NonNull ImageBuffer pictureData,
                                   @NonNull CamCapability camCapability,
                                   boolean hasThumbnailImage, int idx, int cnt) {
            CLog.i(getMakerTag(), "MultiPictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b,"
                    + " requestIndex %d, requestListSize %d", pictureData, hasThumbnailImage, idx, cnt);

            ImageInfo imageInfo = pictureData.getImageInfo();
            CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
            // Missing metadata or size throws here, before any sequence checks run.
            ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
            Size captureSize = Objects.requireNonNull(imageInfo.getSize());

            // Unlike the draft path, a null sequence also raises an error callback here.
            if (sequence != null) {
                if (sequence.isError()) {
                    CLog.e(getMakerTag(), "MultiPictureCallback onPictureTaken"
                            + " fail - sequence got error, ignore callback");
                    return;
                } else if (sequence.isDone()) {
                    CLog.e(getMakerTag(), "MultiPictureCallback onPictureTaken"
                            + " fail - already sequence is done");
                    PictureCallbackHelper.notifyError(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
                    return;
                }
            } else {
                CLog.e(getMakerTag(), "MultiPictureCallback onPictureTaken fail"
                        + " - Process Sequence is null in sequence map");
                PictureCallbackHelper.notifyError(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
                return;
            }

            // Seeds the sequence-level crop flag from the first frame that arrives, of any format.
            // The first raw or YUV frame processed later overwrites it.
            if (sequence.get(ExtraBundle.NEED_CROP_PICTURE) == null) {
                sequence.set(ExtraBundle.NEED_CROP_PICTURE,
                        isBokehStatusSuccess(captureMetadata) &&
                                needCropPictureImage(captureMetadata, captureSize));
            }

            // JPEG results are logged and ignored. Only raw and YUV frames feed the pipeline.
            switch (imageInfo.getFormat()) {
                case JPEG:
                case JPEG_R:
                    CLog.w(getMakerTag(),
                            "MultiPictureCallback onPictureTaken - jpeg is not used, processType(%s)",
                            sequence.getProcessType());
                    break;

                case RAW_SENSOR:
                case RAW10:
                case RAW12:
                case YUV_420_888:
                    // Progress is the request index as a percentage of the count. For example, idx
                    // 1 of cnt 4 gives 25, and idx 0 gives 0.
                    PictureCallbackHelper.notifyProcessingFrameCollected(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback,
                            mCamDevice.getSettingRange(sequence.getId()),
                            (int) ((float) idx / cnt * 100), mCamDevice);
                    if (mPictureProcessLock.lockIfFlagEnabled()) {
                        try {
                            // Recomputed only while no frame has been processed yet, so the first
                            // resource frame sets the flag used for the whole sequence.
                            if (sequence.getCurrentProcessCount() == 0) {
                                boolean isBokehSuccess = isBokehStatusSuccess(captureMetadata);
                                boolean isCropNeeded = isBokehSuccess
                                        && needCropPictureImage(captureMetadata, captureSize);
                                sequence.set(ExtraBundle.NEED_CROP_PICTURE, isCropNeeded);
                                CLog.i(getMakerTag(), "MultiPictureCallback onPictureTaken :"
                                        + " isBokehStatusSuccess %b, needCropPictureImage %b",
                                        isBokehSuccess, isCropNeeded);
                            }

                            Optional.ofNullable(mMainPreviewCbStreamInfo).ifPresent(
                                    streamInfo -> setSequenceInfo(sequence, streamInfo));

                            // When the frame was consumed as a draft and is not also needed as a
                            // resource, processing stops here. Otherwise it continues as a
                            // resource frame.
                            if (handleDraftRequest(sequence, pictureData, camCapability)) {
                                if (!sequence.isResourceHandlingNeeded(pictureData.getImageInfo())) {
                                    break;
                                }
                            }
                            // Paired with endFrameStacking in the finally block, which runs even
                            // on the break statements inside this try.
                            startFrameStacking(sequence);

                            // A true result means the basket collector took the frame, so no
                            // separate resource request is made.
                            if (mBasketCollectorDispatcher.process(sequence, pictureData, camCapability)) {
                                break;
                            }

                            ProcessRequest<ImageBuffer> processRequest =
                                    sequence.nextRequest(ProcessRequest.Usage.RESOURCE_IMAGE, pictureData,
                                            camCapability);
                            if (processRequest != null) {
                                PictureProcessorManager.getInstance().process(processRequest, mContext);
                            } else {
                                CLog.e(getMakerTag(), "MultiPictureCallback onPictureTaken - nextRequest is null");
                                if (!sequence.isError()) {
                                    PictureCallbackHelper.notifyError(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback, 0,
                                            mCamDevice);
                                }
                            }
                        } finally {
                            // The lock is released before endFrameStacking runs.
                            mPictureProcessLock.unlock();
                            endFrameStacking(sequence);
                        }
                    } else {
                        CLog.e(getMakerTag(),
                                "MultiPictureCallback onPictureTaken fail - pictureProcess is not enabled");
                        // With processing disabled, the error request is processed and the error
                        // callback is sent only when errorRequest returns non-null.
                        Optional.ofNullable(sequence.errorRequest(0,
                                String.format(Locale.UK,
                                        "%s : maker was disconnected but getting image(format %s) from onPictureTaken",
                                        getMakerTag(), imageInfo.getFormat()))
                        ).ifPresent(errorRequest -> {
                            PictureProcessorManager.getInstance().process(errorRequest, mContext);
                            PictureCallbackHelper.notifyError(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback, 0,
                                    mCamDevice);
                        });
                    }
                    break;
                default:
                    CLog.w(getMakerTag(), "unsupported format(" + imageInfo.getFormat() + ").");
                    break;
            }
        }

        /**
         * Reads the crop decision from the draft image's own metadata and size. If either is
         * missing, only an error is logged and the request carries no flag.
         */
        private void setNeedCropPictureToDraftRequest(@NonNull ProcessRequest<ImageBuffer> processRequest,
                                                      @NonNull ImageBuffer draftData) {
            ImageInfo imageInfo = draftData.getImageInfo();
            CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
            if (captureMetadata != null && imageInfo.getSize() != null) {
                boolean isBokehSuccess = isBokehStatusSuccess(captureMetadata);
                boolean isCropNeeded = isBokehSuccess && needCropPictureImage(captureMetadata, imageInfo.getSize());
                processRequest.getExtraBundle().put(ExtraBundle.NEED_CROP_PICTURE, isCropNeeded);
                CLog.i(getMakerTag(), "setNeedCropPictureToDraftRequest - isBokehStatusSuccess %b,"
                        + " needCropPictureImage %b", isBokehSuccess, isCropNeeded);
            } else {
                CLog.e(getMakerTag(), "setNeedCropPictureToDraftRequest - no captureMetadata or size in draftData");
            }
        }

        @Override
        public void onShutter(int sequenceId, @Nullable Long timestamp) {
            // Passes the shutter timestamp, which may be null, straight to the picture callback.
            PictureCallbackHelper.notifyShutter(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback, sequenceId, timestamp,
                    mCamDevice);
        }

        @Override
        public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
            CLog.i(getMakerTag(), "MultiPictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d",
                    sequenceId, frameNumber);
        }

        @Override
        public void onCaptureAvailable(int sequenceId, @Nullable Long timestamp) {
            // Forwards capture availability to the base class unchanged.
            sendCaptureAvailableFromHAL(sequenceId, timestamp);
        }

        /**
         * Depth frames go only into the basket collector registered by
         * takeProcessingPictureInternal; they never create a request directly.
         */
        @Override
        public void onPictureDepth(@Nullable ProcessRequest.Sequence sequence,
                                   @NonNull ImageBuffer depthData,
                                   @NonNull CamCapability camCapability) {
            CLog.i(getMakerTag(), "MultiPictureCallback onPictureDepth - depthData : %s, format : %s",
                    depthData, depthData.getImageInfo().getFormat());

            ImageInfo imageInfo = depthData.getImageInfo();
            CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
            // Metadata is required even for logging the sequence id on the null path below.
            ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");

            if (sequence == null) {
                CLog.e(getMakerTag(), "MultiPictureCallback onPictureDepth"
                        + " - Process Sequence(sequenceId:%d) is null in sequence map",
                        captureMetadata.repository.getSequenceId());
                PictureCallbackHelper.notifyError(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
                return;
            }

            switch (imageInfo.getFormat()) {
                // Only RAW_SENSOR depth frames are accepted. The dispatcher's return value is not
                // used here.
                case RAW_SENSOR:
                    if (mPictureProcessLock.lockIfFlagEnabled()) {
                        try {
                            mBasketCollectorDispatcher.process(sequence, depthData, camCapability);
                        } finally {
                            mPictureProcessLock.unlock();
                        }
                    } else {
                        CLog.e(getMakerTag(),
                                "MultiPictureCallback onPictureDepth - pictureProcess is not enabled");
                        // Disabled processing follows the same error path as onPictureTaken: the
                        // error request is processed and the error callback is sent only if
                        // errorRequest returns non-null.
                        Optional.ofNullable(sequence.errorRequest(0,
                                String.format(Locale.UK,
                                        "%s : maker was disconnected but getting image(format %s) from onPictureDepth",
                                        getMakerTag(), imageInfo.getFormat()))
                        ).ifPresent(errorRequest -> {
                            PictureProcessorManager.getInstance().process(errorRequest, mContext);
                            PictureCallbackHelper.notifyError(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback, 0,
                                    mCamDevice);
                        });
                    }
                    break;

                default:
                    CLog.w(getMakerTag(), "unsupported format(" + depthData.getImageInfo().getFormat() + ").");
                    break;
            }
        }

        @Override
        public void onError(@Nullable ProcessRequest.Sequence sequence, @NonNull CaptureFailure failure,
                            int idx, int cnt) {
            CLog.e(getMakerTag(), "MultiPictureCallback onError - reason %d", failure.getReason());
            if (sequence != null) {
                // The capture failure reason is used both as the error code of the request and as
                // the code passed to the picture callback. A null sequence is only logged, and no
                // callback is sent.
                Optional.ofNullable(sequence.errorRequest(
                        failure.getReason(),
                        String.format(Locale.UK, "%s : getting onError"
                                        + " sequenceId %d, frameNumber %d, request %d/%d, reason %d",
                                getMakerTag(), failure.getSequenceId(), failure.getFrameNumber(),
                                idx + 1, cnt, failure.getReason()))
                ).ifPresent(errorRequest -> {
                    PictureProcessorManager.getInstance().process(errorRequest, mContext);
                    PictureCallbackHelper.notifyError(SINGLE_PORTRAIT_PHOTO_TAG, mPictureCallback,
                            failure.getReason(), mCamDevice);
                });
            } else {
                CLog.e(getMakerTag(), "MultiPictureCallback onError"
                        + " - Process Sequence is null in sequence map");
            }
        }
    }

    // the maker does not apply this value
    private static void acceptBokehFlag(Boolean value) {
    }

    /**
     * Compares only width and height, so the rect's position does not matter. For example, a (100,
     * 0, 4100, 3000) rect has size 4000x3000 and needs no crop for a 4000x3000 image.
     */
    private static Boolean isCropNeeded(Size bokehImageSize, Rect validImageRegion) {
        Size validSize = new Size(validImageRegion.width(), validImageRegion.height());

        return !validSize.equals(bokehImageSize);
    }

    // the maker does not apply this value
    private static void acceptStatusCode(Integer value) {
    }

    /**
     * Copies the stream's data object into the sequence under PICTURE_STREAM_DATA. It is called
     * when the sequence is built and again for each resource frame.
     */
    private static void setSequenceInfo(ProcessRequest.Sequence<?> sequence, PictureStreamInfo pictureStreamInfo) {
        sequence.set(ExtraBundle.PICTURE_STREAM_DATA, pictureStreamInfo.data);
    }

    /**
     * The Integer is unboxed, so callers pass only non-null values; isBokehStatusSuccess
     * guarantees this. Only the values 0 and 1000 count as success.
     */
    private static Boolean isBokehStatusOk(Integer bokehState) {
        return ((bokehState == 0) || (bokehState == 1000));
    }
}
