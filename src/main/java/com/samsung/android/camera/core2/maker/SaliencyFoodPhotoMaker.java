/*
 * Takes photos and, when the camera lacks the object-detector feature, finds a food region in
 * preview frames. JPEG pictures go straight to the app's picture callback. YUV pictures are
 * encoded by an image codec node when mPictureEncodeFormat is 4101. For the food region, a
 * two-step sequencer (DETECT_AF, then GET_DATA) watches preview capture results through AfDetector
 * until autofocus settles. If focus is reached, the first preview frame at or after that AF
 * timestamp goes through a background chain holding the saliency food node; otherwise the node's
 * default region is reported and the sequence aborts. setSeedPoint restarts the sequence, and the
 * preview and picture process locks keep node setup and release apart from frame handling.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.helper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.food.FoodNodeBase;
import com.samsung.android.camera.core2.node.food.saliencyFood.SaliencyFoodNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.Sequencer;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implementation of PhotoMaker which uses SaliencyFood Algorithm.
 */
class SaliencyFoodPhotoMaker extends ProcessingPhotoMakerBase {
    /**
     * Used as the log tag, passed to every callback helper here and returned by getMakerTag.
     */
    private static final String SALIENCY_FOOD_PHOTO_TAG = SaliencyFoodPhotoMaker.class.getSimpleName();

    /**
     * initFoodResultRegionSequencer adds these steps in this order, so GET_DATA can only become
     * current after DETECT_AF completes; the sequence callback and the preview paths compare
     * against these exact strings.
     */
    private static final String STEP_DETECT_AF = "DETECT_AF";
    private static final String STEP_GET_DATA = "GET_DATA";

    /**
     * Shared by the preview-result path (checkAfState, getAfResult) and the sequencer callback
     * executor (enableDetection); its methods are synchronized so both see the same trigger and
     * result state.
     */
    private final AfDetector mAfDetector = new AfDetector();
    /**
     * Written by handleAfResult when focus settles and read by processPreviewFrame to skip frames
     * older than the focus timestamp; volatile makes the write visible to whichever thread handles
     * preview frames.
     */
    private volatile AfDetector.AfResult mSettledAfResult;

    /**
     * Exists only while the object detector is unavailable, between initializeMaker and
     * releaseMaker.
     */
    private MakerUtils.BgNodeChainExecutor mSaliencyFoodBgNodeChainExecutor;

    /**
     * Null when the object detector is available and after releaseMaker; processPreviewFrame,
     * onPreviewResult and setSeedPoint all drive it.
     */
    private Sequencer mFoodResultRegionSequencer;
    /**
     * Wraps the single-thread executor that runs mSequenceCallback, kept so releaseMaker can shut
     * it down.
     */
    private ExecutorServiceEx mExecutorServiceEx;

    // nodes
    private SaliencyFoodNodeBase mSaliencyFoodNode;
    /**
     * Created only when mPictureEncodeFormat equals 4101, and initialized lazily on the first YUV
     * picture.
     */
    private ImageCodecNodeBase mImageCodecNode;

    // callbacks
    private final Sequencer.SequenceCallback mSequenceCallback = new Sequencer.SequenceCallback() {
        @Override
        public void onSequenceStarted(final Sequencer.SequenceInfo sequenceInfo) {

        }

        @Override
        public void onSequenceAborted(final Sequencer.SequenceInfo sequenceInfo) {

        }

        @Override
        public void onSequenceCompleted(final Sequencer.SequenceInfo sequenceInfo) {

        }

        // Entering DETECT_AF resets and arms the detector, so an AF trigger seen before the step
        // started is ignored.
        @Override
        public void onStepStarted(final Sequencer.SequenceInfo sequenceInfo) {
            if (STEP_DETECT_AF.equals(sequenceInfo.currentStep().getStepName())) {
                mAfDetector.enableDetection(true);
            }
        }

        @Override
        public void onStepCompleted(final Sequencer.SequenceInfo sequenceInfo) {
            // Leaving DETECT_AF disarms the detector and clears its result; the result survives as
            // the step data and in mSettledAfResult.
            if (STEP_DETECT_AF.equals(sequenceInfo.currentStep().getStepName())) {
                mAfDetector.enableDetection(false);
            }
        }
    };
    private final FoodNodeBase.FoodNodeCallback mSaliencyFoodCallback = new FoodNodeBase.FoodNodeCallback() {
        @Override
        public void onFoodResultRegion(int[] foodResultRegion) {
            // A region is dropped when no device is connected or no FOOD_EVENT_CALLBACK is
            // registered.
            if (mCamDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.FOOD_EVENT_CALLBACK))
                        .map(FoodEventCallback.class::cast)
                        .ifPresent(v -> v.onFoodEvent(foodResultRegion, mCamDevice));
            }
        }
    };
    private final ImageCodecNodeBase.ImageCodecNodeCallback mImageCodecNodeCallback = new ImageCodecNodeBase.ImageCodecNodeCallback() {
        @Override
        public void onError(int captureId) {
            // The captureId is not forwarded; the error goes out with reason 0.
            PictureCallbackHelper.notifyError(SALIENCY_FOOD_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
        }

        public void onProgress(int progress) {
            // Maps codec progress into the last tenth of picture progress with integer division: 0
            // gives 90, 55 gives 95, 100 gives 100.
            PictureCallbackHelper.notifyProgress(SALIENCY_FOOD_PHOTO_TAG, mPictureCallback, progress / 10 + 90, mCamDevice);
        }

        @Override
        public void onThumbnail(ImageBuffer thumbnailData) {
            ThumbnailCallbackHelper.notifyThumbnailTaken(SALIENCY_FOOD_PHOTO_TAG, mThumbnailCallback, thumbnailData, mCamDevice);
        }
    };

    public SaliencyFoodPhotoMaker(Class<?> makerClass, Context context, Handler handler) {
        super(makerClass, context, handler);

        // Preview frames from the device go to processPreviewFrame, which may run the food chain
        // before forwarding the frame.
        mCamDeviceMainPreviewCallback = this::processPreviewFrame;
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onShutter(int captureId, Long timeStamp) {
                PictureCallbackHelper.notifyShutter(SALIENCY_FOOD_PHOTO_TAG, mPictureCallback, captureId, timeStamp, mCamDevice);
            }

            @Override
            public void onCaptureAvailable(int captureId, Long frameNumber) {
                sendCaptureAvailable(captureId, frameNumber);
            }

            @Override
            public void onPictureTaken(ImageBuffer pictureData, ExtraBundle resultInfo, CamCapability camCapability, boolean isLast) {
                CLog.i(SALIENCY_FOOD_PHOTO_TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", pictureData, isLast);

                // Pictures are handled only while the picture-process flag is enabled; holding the
                // lock also keeps releaseMaker, which takes the same lock, from releasing the
                // codec node mid-use.
                if (mPictureProcessLock.lockIfFlagEnabled()) {
                    try {
                        ImageInfo imageInfo = pictureData.getImageInfo();
                        switch (imageInfo.getFormat()) {
                            case JPEG:
                            case JPEG_R:
                                if (!isLast) {
                                    // process jpeg thumbnail if there isn't thumbnail stream
                                    sendJpegThumbnail(pictureData);
                                }
                                // Compressed pictures skip the codec node and go to the app
                                // unchanged.
                                PictureCallbackHelper.notifyPictureTaken(SALIENCY_FOOD_PHOTO_TAG, mPictureCallback, pictureData, resultInfo, mCamDevice);
                                break;

                            case YUV_420_888:
                                // The node is created by initializeMaker when mPictureEncodeFormat
                                // equals 4101, the value that makes takePicture request
                                // FIRST_UN_COMP, and initialized here on the first YUV picture.
                                if (!mImageCodecNode.isInitialized()) {
                                    mImageCodecNode.initialize(true, false);
                                }

                                // The encode configuration is rebuilt for every picture from that
                                // picture's ImageInfo, so a change of size or format between shots
                                // is picked up.
                                mImageCodecNode.setCodecConfiguration(new CodecConfiguration(
                                        new CodecConfiguration.EncodeBuilder(mPictureEncodeFormat, camCapability, imageInfo)));

                                // The encoded result does not return here; it arrives through the
                                // OUTPUTPORT_PICTURE callback set in initializeMaker, and
                                // progress, thumbnail and errors through mImageCodecNodeCallback.
                                Node.set(mImageCodecNode.INPUTPORT_PICTURE, pictureData, resultInfo);
                                break;

                            default:
                                CLog.e(SALIENCY_FOOD_PHOTO_TAG, "PictureCallback onPictureTaken fail - unsupported pictureFormat" + imageInfo.getFormat());
                                break;
                        }
                    } finally {
                        mPictureProcessLock.unlock();
                    }
                } else {
                    // With the flag disabled the picture is not delivered and an error with reason
                    // 0 is sent instead.
                    CLog.e(SALIENCY_FOOD_PHOTO_TAG, "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    PictureCallbackHelper.notifyError(SALIENCY_FOOD_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
                }
            }

            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                CLog.i(SALIENCY_FOOD_PHOTO_TAG, "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", sequenceId, frameNumber);
            }

            @Override
            public void onError(CaptureFailure captureFailure) {
                CLog.i(SALIENCY_FOOD_PHOTO_TAG, "PictureCallback onError %d", captureFailure.getReason());
                PictureCallbackHelper.notifyError(SALIENCY_FOOD_PHOTO_TAG, mPictureCallback, captureFailure.getReason(), mCamDevice);
            }
        };
    }

    @Override
    public void initializeMaker(CamCapability camCapability) {
        super.initializeMaker(camCapability);

        CLog.i(SALIENCY_FOOD_PHOTO_TAG, "initializeMaker E");

        // This flag picks between food detection by the HAL object detector and the saliency node
        // path; connectCamDevice, the preview paths, the private key map, setSeedPoint and
        // releaseMaker all branch on it.
        mObjectDetectorAvailable = Boolean.TRUE.equals(camCapability.featureCapability.isAvailable(AvailableFeature.OBJECT_DETECTOR));

        // Preview lock outside, picture lock inside, the same nesting as releaseMaker; holding
        // both keeps onPictureTaken and processPreviewFrame from seeing nodes that are only half
        // set up.
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                // 4101: uncompressed picture format, encoded by the image codec node
                if (Integer.valueOf(mPictureEncodeFormat).equals(4101)) {
                    mImageCodecNode = NodeFactory.create(ImageCodecNodeBase.class, mImageCodecNodeCallback);
                    // Encoded pictures from the codec node are delivered to the app's picture
                    // callback.
                    Node.setOutputPortDataCallback(mImageCodecNode.OUTPUTPORT_PICTURE,
                            (buffer, resultInfo) -> PictureCallbackHelper.notifyPictureTaken(SALIENCY_FOOD_PHOTO_TAG, mPictureCallback, (ImageBuffer) buffer, resultInfo, mCamDevice));
                }
            } finally {
                mPictureProcessLock.unlock();
            }

            if (!mObjectDetectorAvailable) {
                // The sequencer and its executor are set up together with the node and chain,
                // since processPreviewFrame and setSeedPoint use all of them on this path.
                initFoodResultRegionSequencer();

                // Sized to the preview callback stream, which prepareMainPreviewCbStreamConfig
                // leaves null only when the object detector is available, the case skipped here.
                mSaliencyFoodNode = NodeFactory.create(SaliencyFoodNodeBase.class,
                        mMainPreviewCbStreamInfo.size, mSaliencyFoodCallback);
                mSaliencyFoodNode.initialize(true);

                // Background chain that runs only the saliency food node on a preview callback
                // buffer of mMainPreviewCbStreamInfo.size.
                NodeChain.Key<ImageBuffer, Void> bgChainKey = new NodeChain.Key<ImageBuffer, Void>(2, Node.PORT_TYPE_BACKGROUND_PREVIEW) {
                };
                NodeChain<ImageBuffer, Void> bgChain = new NodeChain<>(bgChainKey);
                bgChain.addNode(mSaliencyFoodNode, SaliencyFoodNodeBase.class, null, Node.PORT_TYPE_BACKGROUND_PREVIEW);
                // The executor is given the same preview callback size as the node.
                mSaliencyFoodBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(bgChain, mMainPreviewCbStreamInfo.size);
            }
        } finally {
            mPreviewProcessLock.unlock();
        }

        CLog.i(SALIENCY_FOOD_PHOTO_TAG, "initializeMaker X");
    }

    @Override
    public void releaseMaker(CamCapability camCapability) {
        CLog.i(SALIENCY_FOOD_PHOTO_TAG, "releaseMaker");

        // Same lock nesting as initializeMaker.
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                if (mImageCodecNode != null) {
                    mImageCodecNode.release();
                    mImageCodecNode = null;
                }

                // Clearing the filter makes isFilterEnabled false until setFilterInfo is called
                // again.
                mFilterInfo = null;
            } finally {
                mPictureProcessLock.unlock();
            }

            if (!mObjectDetectorAvailable) {
                if (mSaliencyFoodBgNodeChainExecutor != null) {
                    mSaliencyFoodBgNodeChainExecutor.release();
                    mSaliencyFoodBgNodeChainExecutor = null;
                }

                // The node reference is dropped after the chain executor that holds it has been
                // released.
                mSaliencyFoodNode = null;

                releaseFoodResultRegionSequencer();
            }
        } finally {
            mPreviewProcessLock.unlock();
        }

        // Shut down after the sequencer is released and outside both locks, then the base maker is
        // released.
        shutdownExecutorService();

        super.releaseMaker(camCapability);
    }

    /**
     * Set in initializeMaker; it stays false until then.
     */
    private boolean mObjectDetectorAvailable;

    @Override
    public synchronized void connectCamDevice(CamDevice camDevice, DeviceConfiguration deviceConfiguration,
                                              MakerStateCallback makerStateCallback, Handler handler) throws CamAccessException {
        super.connectCamDevice(camDevice, deviceConfiguration, makerStateCallback, handler);

        if (mObjectDetectorAvailable) {
            CLog.i(SALIENCY_FOOD_PHOTO_TAG, "connectCamDevice - use uniHAL objectDetector");
        } else {
            CLog.i(SALIENCY_FOOD_PHOTO_TAG, "connectCamDevice - use foodNode objectDetector");
            // The food-maker repeating key is turned on only when the saliency node does the
            // detection.
            enableRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_FOOD_MAKER, true);
        }
    }

    @Override
    public SemImageFormat getPreviewCbFormat() {
        // Preview callback frames are requested as YUV_420_888; these are the frames
        // processPreviewFrame feeds to the food chain.
        return SemImageFormat.YUV_420_888;
    }

    @Override
    public void preparePictureStreamConfig(CamCapability camCapability, DeviceConfiguration deviceConfiguration) {
        super.preparePictureStreamConfig(camCapability, deviceConfiguration);

        // Adds a first picture stream and a thumbnail stream on top of the base picture config.
        prepareFirstPicStreamConfig(camCapability, deviceConfiguration);
        prepareThumbnailStreamConfig(camCapability, deviceConfiguration);
    }

    @Override
    public String getMakerTag() {
        return SALIENCY_FOOD_PHOTO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        return 9;
    }

    @Override
    public synchronized int takePicture(DynamicShotInfo dynamicShotInfo, CaptureExtraInfo captureExtraInfo) {
        CLog.i(SALIENCY_FOOD_PHOTO_TAG, "takePicture - dynamicShotInfo %s, DFovStreamType %s", dynamicShotInfo, mDynamicFovStreamType);
        // Requires a connected session before anything is built.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        CamCapability camCapability = mCamDevice.getCapability();
        setCapturePhysicalId(dynamicShotInfo, camCapability);

        CamDeviceRequestOptions.Builder capturePropertyBuilder = new CamDeviceRequestOptions.Builder();
        // Dynamic shot keys are set only when the capability reports them; the device-info key
        // needs a further capability, and previewEnabled is taken from the extra info.
        if (camCapability.isDynamicShotInfo()) {
            capturePropertyBuilder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            capturePropertyBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);

            if (camCapability.isDynamicShotDeviceInfo()) {
                capturePropertyBuilder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            capturePropertyBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);

            capturePropertyBuilder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }


        // With format 4101 an uncompressed first picture is requested, which onPictureTaken routes
        // to the codec node when it arrives as YUV_420_888; otherwise a compressed first picture
        // passes straight through.
        if (Integer.valueOf(mPictureEncodeFormat).equals(4101)) {
            capturePropertyBuilder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, true);
        } else {
            capturePropertyBuilder.setPictureRequestType(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
        }
        CamDeviceRequestOptions requestOption = capturePropertyBuilder.build();

        // The take-picture lock is held around the device call; a CamDeviceException is rethrown
        // as InvalidOperationException with the original as its cause.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takePicture(requestOption);
        } catch (CamDeviceException ce) {
            throw new InvalidOperationException("takePicture fail", ce);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }

    @Override
    public void prepareMainPreviewCbStreamConfig(DeviceConfiguration deviceConfiguration) {
        // With the HAL object detector no preview callback stream is configured, so
        // mMainPreviewCbStreamInfo stays null.
        if (mObjectDetectorAvailable) {
            CLog.i(SALIENCY_FOOD_PHOTO_TAG, "prepareMainPreviewCbStreamConfig - don't need preview callback.");
            mMainPreviewCbStreamInfo = null;
            return;
        }
        super.prepareMainPreviewCbStreamConfig(deviceConfiguration);
    }

    @Override
    public int getDsExtraInfo(CaptureResult requestResult, CamCapability camCapability) {
        int dsExtraInfo = super.getDsExtraInfo(requestResult, camCapability);

        // Only the filter bit is added and other bits are kept: if the base returns 0x3 with a
        // filter enabled, the result is 0x100003.
        if (isFilterEnabled()) {
            // flag for a capture with filter applied
            dsExtraInfo |= 0x100000;
        }

        return dsExtraInfo;
    }

    @Override
    public HashMap<MakerPrivateKey<?>, MakerBase.PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built once and cached, so the flag's value at the first call decides whether
        // FOOD_SHOT_FOCUS_POSITION is registered; later changes to the flag are not reflected.
        // FILTER_INFO is always added.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            if (!mObjectDetectorAvailable) {
                mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.FOOD_SHOT_FOCUS_POSITION,
                        data -> setSeedPoint((PointF) data));
            }
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.FILTER_INFO,
                    data -> setFilterInfo((FilterInfo) data));
        }

        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public void onPreviewResult(CaptureResult requestResult, CamCapability camCapability) {
        super.onPreviewResult(requestResult, camCapability);

        if (mObjectDetectorAvailable) {
            return;
        }

        // The field is copied so every stage, including handleAfResult, works on the same instance
        // even if releaseMaker clears the field meanwhile; a null sequencer does nothing.
        Sequencer foodResultRegionSequencer = mFoodResultRegionSequencer;
        // Runs only while DETECT_AF is current and checkAfState records a new result from this
        // capture; checkAfState returns true once per arming, so handleAfResult runs at most once
        // per DETECT_AF step.
        Optional.ofNullable(foodResultRegionSequencer)
                .filter(sequencer -> matchesDetectAf(requestResult, sequencer))
                .map(sequencer -> fetchAfResult(sequencer))
                .ifPresent(afResult -> handleAfResult(foodResultRegionSequencer, afResult));
    }

    private ExecutorService createExecutorService() {
        // A single thread runs the sequence callbacks one at a time in order, so the
        // enableDetection calls of consecutive steps cannot interleave.
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
        mExecutorServiceEx = new ExecutorServiceEx(executorService);

        return executorService;
    }

    private void initFoodResultRegionSequencer() {
        ExecutorService executorService = createExecutorService();

        Sequencer.Configuration sequencerConfiguration = new Sequencer.Configuration.Builder("FoodResultRegionSequencer")
                .addStep(STEP_DETECT_AF)
                .addStep(STEP_GET_DATA)
                .build();

        mFoodResultRegionSequencer = new Sequencer(sequencerConfiguration);
        // Step callbacks are posted to this executor instead of running on the thread that changes
        // the step.
        mFoodResultRegionSequencer.setSequenceCallback(mSequenceCallback, executorService);
    }

    private void releaseFoodResultRegionSequencer() {
        if (mFoodResultRegionSequencer != null) {
            mFoodResultRegionSequencer.release();
            mFoodResultRegionSequencer = null;
        }
    }

    private void shutdownExecutorService() {
        if (mExecutorServiceEx != null) {
            mExecutorServiceEx.shutdownSafely(SALIENCY_FOOD_PHOTO_TAG, 3);
            mExecutorServiceEx = null;
        }
    }

    private void setSeedPoint(PointF point) {
        if (mObjectDetectorAvailable) {
            return;
        }

        CLog.d(SALIENCY_FOOD_PHOTO_TAG, "setSeedPoint - %s", point);
        // The seed point is set before the restart so the new sequence's chain run uses it; the
        // restart re-enters DETECT_AF, which re-arms the detector.
        mSaliencyFoodNode.setSeedPoint(point);
        mFoodResultRegionSequencer.restartSequence();
    }

    @Override
    protected void setFilterInfo(FilterInfo filterInfo) {
        // Read by isFilterEnabled, which getDsExtraInfo uses to set the filter flag.
        mFilterInfo = filterInfo;
        CLog.i(getMakerTag(), "setFilterInfo - FILTER_INFO = " + mFilterInfo);
    }

    /**
     * Aggregate information about the current state of AF by accessing
     * {@link android.hardware.camera2.CaptureResult#CONTROL_AF_TRIGGER}
     * and {@link android.hardware.camera2.CaptureResult#CONTROL_AF_STATE}
     * from the analysis of the preview request
     */
    public static class AfDetector {
        private boolean mAfTriggered;
        private AfResult mAfResult;
        private boolean mDetectionStarted;

        private AfDetector() {
        }

        /**
         * Returns true only on the call that records a result. Example after arming: trigger IDLE
         * gives false; trigger START with ACTIVE_SCAN latches the trigger and gives false;
         * FOCUSED_LOCKED at timestamp 1000 records AfResult(FOCUSED_LOCKED, 1000) and gives true;
         * later calls give false.
         */
        private synchronized boolean checkAfState(CaptureResult captureResult) {
            if (!mDetectionStarted) {
                return false;
            }

            // Once START is seen the trigger stays latched until enableDetection resets it, even
            // if later results report a different trigger.
            if (!mAfTriggered) {
                Integer afTrigger = SemCaptureResult.get(captureResult, CaptureResult.CONTROL_AF_TRIGGER);
                mAfTriggered = Objects.equals(afTrigger, CaptureResult.CONTROL_AF_TRIGGER_START);
            }

            if (mAfTriggered && mAfResult == null) {
                Integer afState = SemCaptureResult.get(captureResult, CaptureResult.CONTROL_AF_STATE);
                Long frameTimeStamp = SemCaptureResult.get(captureResult, CaptureResult.SENSOR_TIMESTAMP);

                // Scanning states and results missing state or timestamp are skipped, so the first
                // settled state wins, whether focused or not.
                if (afState != null && frameTimeStamp != null
                        && !afState.equals(CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN)
                        && !afState.equals(CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN)) {
                    mAfResult = new AfResult(afState, frameTimeStamp);
                    CLog.i(SALIENCY_FOOD_PHOTO_TAG, "AF Result Detected - state %d, timeStamp %d", mAfResult.afState(),
                            mAfResult.timeStamp());

                    return true;
                }
            }

            return false;
        }

        /**
         * Both arming and disarming clear the trigger and the result; only the start flag differs.
         */
        public synchronized void enableDetection(boolean start) {
            mAfTriggered = false;
            mAfResult = null;
            mDetectionStarted = start;
        }

        public synchronized AfResult getAfResult() {
            return mAfResult;
        }

        /**
         * afState holds a CaptureResult.CONTROL_AF_STATE value, and timeStamp the SENSOR_TIMESTAMP
         * of the same result, in nanoseconds.
         */
        public record AfResult(int afState, long timeStamp) {
        }
    }

    /* ================ Preview result completed lambdas ======================*/
    private void processPreviewFrame(final Image frame, final CamCapability cameraCapability) {
        // Frames that arrive while the preview-process flag is disabled are neither processed nor
        // forwarded; holding the lock keeps releaseMaker from clearing the sequencer mid-check.
        if (mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                // GET_DATA runs only after DETECT_AF completed with a focused state. That AF
                // result, kept in mSettledAfResult as well as in the DETECT_AF step data, gates
                // which preview frame is handed to the background chain before the step completes.
                AfDetector.AfResult settledAfResult = mSettledAfResult;
                // Example: with a settled AF timestamp of 1000, a frame stamped 990 is skipped and
                // GET_DATA stays current; the next frame at 1005 completes the step and runs the
                // chain.
                if (!mObjectDetectorAvailable && mFoodResultRegionSequencer.isCurrentStep(STEP_GET_DATA)
                        && settledAfResult != null && isAfTimestampReached(frame, settledAfResult)) {
                    // The AF result passed on is read from the DETECT_AF step data of the
                    // completed sequence; a null sequence info skips the chain.
                    Optional.ofNullable(mFoodResultRegionSequencer.completeStep(STEP_GET_DATA))
                            .map(SaliencyFoodPhotoMaker::readAfResult)
                            .ifPresent(afResult -> runBgChain(frame, afResult));
                }

                // The frame is forwarded to preview listeners whether or not the chain ran.
                PreviewCallbackHelper.notifyPreviewFrame(SALIENCY_FOOD_PHOTO_TAG, mMainPreviewCallbackForwarder, frame, mCamDevice);
            } finally {
                mPreviewProcessLock.unlock();
            }
        }
    }

    private static AfDetector.AfResult readAfResult(final Sequencer.SequenceInfo sequenceInfo) {
        // Returns the object handleAfResult stored with completeStep(STEP_DETECT_AF, afResult), so
        // the cast matches.
        return (AfDetector.AfResult) sequenceInfo.sequenceBundle().getStepData(STEP_DETECT_AF);
    }

    private static boolean isAfTimestampReached(Image frame, AfDetector.AfResult afResult) {
        // Compares the frame timestamp with the SENSOR_TIMESTAMP kept with the AF result; an equal
        // timestamp counts as reached.
        return frame.getTimestamp() >= afResult.timeStamp();
    }

    /* Execute the background nodes to extract the food result region */
    private void runBgChain(final Image frame, final AfDetector.AfResult afResult) {
        // A fresh empty bundle is used for each run; the node was created with
        // mSaliencyFoodCallback, the path by which regions reach FOOD_EVENT_CALLBACK.
        ExtraBundle resultInfo = new ExtraBundle();

        mSaliencyFoodBgNodeChainExecutor.execute(frame, resultInfo);
    }

    /* ================ CamDevice Sequence implementations lambdas ======================*/
    private boolean matchesDetectAf(final CaptureResult captureResult, final Sequencer sequencer) {
        // Short-circuit: the detector is consulted only while DETECT_AF is current, so its state
        // is untouched during other steps.
        return sequencer.isCurrentStep(STEP_DETECT_AF)
                && mAfDetector.checkAfState(captureResult);
    }

    private AfDetector.AfResult fetchAfResult(final Sequencer sequencer) {
        // Returns the result that checkAfState just recorded earlier in the same chain.
        return mAfDetector.getAfResult();
    }

    private void handleAfResult(final Sequencer sequencer, final AfDetector.AfResult afResult) {
        int afState = afResult.afState();

        // Only these two focused states advance to GET_DATA; any other settled state, such as
        // NOT_FOCUSED_LOCKED, takes the fallback.
        if (afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED
                || afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
            mSettledAfResult = afResult;
            sequencer.completeStep(STEP_DETECT_AF, afResult);
        } else {
            // Give up and load default region from node
            Optional.ofNullable(mSaliencyFoodNode)
                    .ifPresent(node ->
                            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.FOOD_EVENT_CALLBACK))
                                    .map(FoodEventCallback.class::cast)
                                    .ifPresent(event ->
                                            Optional.ofNullable(node.getDefaultFoodResultRegion())
                                                    .ifPresent(res -> event.onFoodEvent(res, mCamDevice))));

            // Aborting ends the sequence; setSeedPoint starts a new one.
            sequencer.abortSequence();
        }
    }

    public boolean isFilterEnabled() {
        // A null filter info counts as disabled.
        return mFilterInfo != null && mFilterInfo.isEnabled();
    }
}
