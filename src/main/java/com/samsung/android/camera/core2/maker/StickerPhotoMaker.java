/*
 * Builds a photo maker that sends camera preview frames through face, gesture, palm and
 * human-tracking analysis nodes and a beauty filter, and turns captured YUV pictures into JPEG
 * through a beauty node followed by a JPEG node. initializeMaker creates the nodes and wires them
 * into two preview chains, two background chains and one picture chain, and releaseMaker tears
 * them down; both take the preview lock first and the picture lock second. The preview callback
 * picks one chain pair by the current face retouch level. The picture callback routes YUV captures
 * through beauty and JPEG encoding and passes JPEG captures straight to the client callback.
 * Private settings are read through a key-to-getter map and written through a switch that also
 * toggles repeating-request keys, and both need the node fields that exist only between
 * initializeMaker and releaseMaker.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.RelightTransformData;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.DmcPalmNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.faceAlignment.FaceAlignmentNodeBase;
import com.samsung.android.camera.core2.node.faceLandmark.FaceLandmarkNodeBase;
import com.samsung.android.camera.core2.node.facialAttribute.FacialAttributeNodeBase;
import com.samsung.android.camera.core2.node.gestureAttribute.GestureAttributeNodeBase;
import com.samsung.android.camera.core2.node.gestureAttribute.samsung.v1.GestureAttributeNode;
import com.samsung.android.camera.core2.node.humanTracking.HumanTrackingNodeBase;
import com.samsung.android.camera.core2.node.jpeg.JpegNodeBase;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;

/**
 * Sticker-mode photo maker; all node and chain fields are null until initializeMaker runs and are
 * set back to null by releaseMaker.
 */
class StickerPhotoMaker extends ProcessingPhotoMakerBase
{
    public StickerPhotoMaker (Handler mainHandler, Context context) {
        super(mainHandler, context);
    }

    /**
     * Shared log tag, also passed to every CallbackHelper call so client callbacks are logged
     * under this maker's name.
     */
    private static final CLog.Tag STICKER_PHOTO_TAG = new CLog.Tag(StickerPhotoMaker.class.getSimpleName());

    @Override
    protected CLog.Tag getMakerTag() {
        return STICKER_PHOTO_TAG;
    }

    @Override
    protected int getMakerIndex() {
        return 24;
    }

    /**
     * Sits in both the picture chain (beauty then JPEG) and preview chain 1, and holds most of the
     * beauty private settings.
     */
    private BeautyNodeBase mBeautyNode;
    /**
     * Created in initializeMaker but only initialized when ENABLE_FACE_LANDMARK is set to true;
     * runs in both background chains.
     */
    private FaceLandmarkNodeBase mFaceLandmarkNode;
    private FaceAlignmentNodeBase mFaceAlignmentNode;
    private FacialAttributeNodeBase mFacialAttributeNode;
    /**
     * Like the other analysis nodes, created in initializeMaker and initialized or deinitialized
     * only through its ENABLE_ private setting.
     */
    private GestureAttributeNodeBase mGestureAttributeNode;
    /**
     * Appears in background chain 1 and in preview chain 2, so it is processed once per frame
     * whichever branch the preview callback takes.
     */
    private HumanTrackingNodeBase mHumanTrackingNode;

    /**
     * Final picture-chain node; its output port is bound to mEncodeJpeg and its compress
     * configuration is set per YUV picture in onPictureTaken.
     */
    private JpegNodeBase mJpegNode;
    /**
     * Built with its constructor rather than NodeFactory, and switched on and off through setMode
     * instead of initialize and deinitialize.
     */
    private DmcPalmNode mDmcPalmNode;

    /**
     * Runs the five-node background chain (alignment, landmark, gesture, palm, human tracking),
     * used when the face retouch level is above 0.
     */
    private MakerUtils.BgNodeChainExecutor mStickerBgNodeChainExecutor;
    /**
     * Runs the four-node background chain without human tracking, used when the retouch level is 0
     * or less.
     */
    private MakerUtils.BgNodeChainExecutor mStickerBgNodeChainExecutor2;

    /**
     * Preview chain holding only the beauty node, paired with mStickerBgNodeChainExecutor.
     */
    private NodeChain<Image, Image> mPreviewNodeChain;
    /**
     * Preview chain of human tracking then facial attribute, paired with
     * mStickerBgNodeChainExecutor2 so human tracking still runs when beauty is skipped.
     */
    private NodeChain<Image, Image> mPreviewNodeChain2;

    {
        // Preview and uncompressed picture and thumbnail streams are YUV, compressed picture
        // streams are JPEG; onPictureTaken branches on exactly these two formats.
        mMainPreviewCbImageFormat = ImageFormat.YUV_420_888;
        mFirstCompPicCbImageFormat = ImageFormat.JPEG;
        mFirstUnCompPicCbImageFormat = ImageFormat.YUV_420_888;
        mSecondCompPicCbImageFormat = ImageFormat.JPEG;
        mSecondUnCompPicCbImageFormat = ImageFormat.YUV_420_888;
        mThirdCompPicCbImageFormat = ImageFormat.JPEG;
        mThirdUnCompPicCbImageFormat = ImageFormat.YUV_420_888;
        mThumbnailCbImageFormat = ImageFormat.YUV_420_888;
        // Kept false because the main preview callback below hands processed frames to
        // producePreviewFrame itself.
        mPreviewUpdateByHal = false;
    }

    @Override
    public synchronized void takePicture (DynamicShotInfo dynamicShotInfo) throws CamAccessException {
        CLog.i(STICKER_PHOTO_TAG, "takePicture - dynamicShotInfo %s runningPhysicalId %s DFovStreamType %s", dynamicShotInfo, mRunningPhysicalId, mDynamicFovStreamType);

        // Fails before any request is built if the session is not connected.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        // Falls back to the camera ID when no physical camera is running. A non-numeric ID makes
        // parseInt throw NumberFormatException. That happens after the session state check.
        mCapturePhysicalId = Integer.parseInt(((Optional<String>) Optional.ofNullable(mRunningPhysicalId)).orElse(mCamDevice.getCapability().getCameraId()));

        CamDeviceRequestOptions.Builder reqOptionsBuilder = CamDeviceRequestOptions.createRequestOptions();
        // Read once and reused for all the dynamic-shot capability checks below.
        final CamCapability camCapability = mCamDevice.getCapability();

        // Dynamic-shot keys are added only when the capability reports support, and device info
        // needs a second capability flag; the preview target is included only when the extra info
        // calls for it.
        if (camCapability.getSamsungFeatureDynamicShotInfoAvailable()) {
            reqOptionsBuilder.put(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.getDsCondition());
            reqOptionsBuilder.put(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.getDsExtraInfo());
            if (camCapability.getSamsungFeatureDynamicShotDeviceInfoAvailable()) {
                reqOptionsBuilder.put(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.getDsDeviceInfo());
            }
            // Carries the ID chosen above, so the HAL captures from the running physical camera
            // or, without one, the logical camera.
            reqOptionsBuilder.put(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            reqOptionsBuilder.setPreview(PublicMetadata.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.getDsExtraInfo()));
        }

        // Beauty path: no thumbnail stream is requested here, and a thumbnail for the encoded
        // picture comes through the JPEG node's onThumbnail callback.
        if (mBeautyNode.needPictureBeauty()) {
            reqOptionsBuilder.setPictureRequestOption(getPicType(PictureDataInfo.PicFormat.UN_COMP), PictureDataInfo.PicFormat.UN_COMP, true);
        } else {
            reqOptionsBuilder.setPictureRequestOption(getPicType(PictureDataInfo.PicFormat.COMP), PictureDataInfo.PicFormat.COMP, true);
            // A thumbnail stream is requested only when a thumbnail callback size has been
            // configured.
            reqOptionsBuilder.setThumbnail(mThumbnailCbImageSize != null);
        }
        try {
            mCamDevice.takePicture(reqOptionsBuilder.build());

        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        }
    }

    /**
     * One getter for each of the 29 keys this class adds in getAvailableMakerPrivateKeysInternal.
     * Each lambda reads the node field at call time, so a read before initializeMaker or after
     * releaseMaker throws NullPointerException, which getPrivateSettingInternal turns into
     * UnsupportedOperationException.
     */
    private final EnumMap<MakerPrivateKey.ID, Callable<Object>> mStickerPhotoGetPrivateSettingExecutionMap = new EnumMap<MakerPrivateKey.ID, Callable<Object>>(MakerPrivateKey.ID.class) {{
        put(MakerPrivateKey.ID.BEAUTY_EFFECT_IGNORE,               () -> mBeautyNode.getBeautyEffectIgnore());
        put(MakerPrivateKey.ID.BEAUTY_EYE_ENLARGE_LEVEL,           () -> mBeautyNode.getEyeEnlargementLevel());
        put(MakerPrivateKey.ID.BEAUTY_FACE_RETOUCH_LEVEL,          () -> mBeautyNode.getBeautyFaceRetouchLevel());
        put(MakerPrivateKey.ID.BEAUTY_RELIGHT_DIRECTION,           () -> mBeautyNode.getRelightDirection());
        put(MakerPrivateKey.ID.BEAUTY_RELIGHT_LEVEL,               () -> mBeautyNode.getRelightLevel());
        put(MakerPrivateKey.ID.BEAUTY_SLIM_FACE_LEVEL,             () -> mBeautyNode.getSlimFaceLevel());
        // Orientation is read back from the beauty node only, although setPrivateSettingInternal
        // writes it to six nodes.
        put(MakerPrivateKey.ID.DEVICE_ORIENTATION,                 () -> mBeautyNode.getDeviceOrientation());
        put(MakerPrivateKey.ID.ENABLE_BEAUTY_BYPASS,               () -> mBeautyNode.getBeautyBypass());
        put(MakerPrivateKey.ID.ENABLE_BEAUTY_STR,                  () -> mBeautyNode.getBeautyStrEnable());
        put(MakerPrivateKey.ID.ENABLE_FACE_ALIGNMENT,              () -> mFaceAlignmentNode.isActivated());
        put(MakerPrivateKey.ID.ENABLE_FACE_LANDMARK,               () -> mFaceLandmarkNode.isActivated());
        put(MakerPrivateKey.ID.ENABLE_FACIAL_ATTRIBUTE,            () -> mFacialAttributeNode.isActivated());
        put(MakerPrivateKey.ID.ENABLE_GESTURE_DETECTION,           () -> mGestureAttributeNode.isActivated());
        put(MakerPrivateKey.ID.ENABLE_HUMAN_TRACKING,              () -> mHumanTrackingNode.isActivated());
        put(MakerPrivateKey.ID.ENABLE_PALM_DETECTION,              () -> mDmcPalmNode.isActivated());
        put(MakerPrivateKey.ID.ENABLE_RELIGHT_BEAUTY,              () -> mBeautyNode.getRelightEnabled());
        put(MakerPrivateKey.ID.ENABLE_SMART_BEAUTY,                () -> mBeautyNode.getSmartBeautyEnable());
        put(MakerPrivateKey.ID.ENABLE_SW_FACE_DETECTION,           () -> mBeautyNode.getFaceDetectionEnable());
        put(MakerPrivateKey.ID.FACE_ALIGNMENT_TYPE,                () -> mFaceAlignmentNode.getFaceAlignmentType());
        put(MakerPrivateKey.ID.FACE_LANDMARK_MODE,                 () -> mFaceLandmarkNode.getFaceLandmarkMode());
        put(MakerPrivateKey.ID.FACE_LANDMARK_TYPE,                 () -> mFaceLandmarkNode.getFaceLandmarkType());
        put(MakerPrivateKey.ID.FACIAL_ATTRIBUTE_EXPRESSION_MODE,   () -> mFacialAttributeNode.getFacialExpressionMode());
        put(MakerPrivateKey.ID.FACIAL_ATTRIBUTE_INTERVAL,          () -> mFacialAttributeNode.getInterval());
        put(MakerPrivateKey.ID.GESTURE_DETECTION_INTERVAL,         () -> mGestureAttributeNode.getInterval());
        put(MakerPrivateKey.ID.GESTURE_DETECTION_MODE,             () -> mGestureAttributeNode.getGestureAttributeMode());
        put(MakerPrivateKey.ID.HUMAN_TRACKING_MODE,                () -> mHumanTrackingNode.getModeConfig());
        put(MakerPrivateKey.ID.PALM_DETECTION_INTERVAL,            () -> mDmcPalmNode.getInterval());
        put(MakerPrivateKey.ID.PALM_DETECTION_MODE,                () -> mDmcPalmNode.getMode());
        put(MakerPrivateKey.ID.SMART_BEAUTY_LEVEL,                 () -> mBeautyNode.getSmartBeautyLevel());
    }};

    /**
     * Latest preview brighten value from the beauty node; it starts at 0 and is copied into every
     * new capture sequence by initializeSequence.
     */
    private int mBeautyPreviewBrighten = 0;

    /**
     * Receives beauty node events; errors are reported to the picture callback with reason 0.
     */
    private final BeautyNodeBase.NodeCallback mBeautyNodeCallback = new BeautyNodeBase.NodeCallback() {
        @Override
        public void onError() {
            CallbackHelper.PictureCallbackHelper.onError(STICKER_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
        }

        @Override
        public void onSwFaceDetection(Face[] faces) {
            // A local copy keeps the null check and the callback call on the same device reference
            // if mCamDevice changes in between.
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getSwFaceDetectionEventCallback())
                        .ifPresent(cb -> cb.onSwFaceDetection(faces, camDevice));
            }
        }

        @Override
        public void onPreviewProcessResult(int processResultVal, Object result) {
            // Only result code 1 is handled, and its result must be an Integer because the cast
            // unboxes it; other codes are ignored.
            switch (processResultVal) {
                // Preview brighten result
                case 1:
                    mBeautyPreviewBrighten = (int) result;
                    break;
            }
        }

        @Override
        public void onRelightData(RelightTransformData[] relightData) {
            // Do nothing.
        }
    };

    /**
     * End of the picture chain: the JPEG node's output port delivers the encoded image here, and
     * it is sent to the client picture callback together with its extra bundle.
     */
    private final OutputPort.PortDataCallback<ImageBuffer> mEncodeJpeg = (jpegData, extra) -> {
        CLog.v(STICKER_PHOTO_TAG, "onDataReceived : mEncodeJpeg " + jpegData);
        sendPictureData(STICKER_PHOTO_TAG, mPictureCallback, jpegData, extra);
    };

    {
        // Frames are processed only while the preview lock's flag is enabled; otherwise the frame
        // is dropped, including the client preview callback. For example, retouch level 3 runs
        // background chain 1 and the beauty preview chain, while level 0 runs background chain 2
        // and the human-tracking and facial-attribute preview chain.
        mCamDeviceMainPreviewCallback = (image, camCapability) -> {
            if (mPreviewProcessLock.lockIfFlagEnabled()) {
                try {
                    int beautyFaceRetouchLevel = mBeautyNode.getBeautyFaceRetouchLevel();
                    CLog.v(STICKER_PHOTO_TAG, "MainPreviewCallback onPreviewFrame - beautyFaceRetouchLevel=%d", beautyFaceRetouchLevel);
                    if (beautyFaceRetouchLevel > 0) {
                        // The background executor is given the raw frame before the preview chain
                        // runs, so analysis always works on the unprocessed image.
                        mStickerBgNodeChainExecutor.execute(image, new ExtraBundle());
                        // Preview Node chain
                        Image processedImage = mPreviewNodeChain.process(image);
                        producePreviewFrame(processedImage);
                    } else {
                        mStickerBgNodeChainExecutor2.execute(image, new ExtraBundle());
                        // Preview Node chain
                        Image processedImage = mPreviewNodeChain2.process(image);
                        producePreviewFrame(processedImage);
                    }
                    // The extra preview output gets the callback's input image, not the processed
                    // one.
                    produceExtraPreviewFrame(image);

                    // The client preview callback likewise receives the input image rather than
                    // processedImage.
                    CallbackHelper.PreviewCallbackHelper.onPreviewFrame(STICKER_PHOTO_TAG, mMainPreviewCallback, image, mCamDevice);
                } finally {
                    // Unlocking in finally keeps the lock from staying held if a node chain
                    // throws.
                    mPreviewProcessLock.unlock();
                }
            }
        };
    }

    @Override
    protected void onPreviewResult (CaptureResult previewResult, CamCapability camCapability) {
        if (mBeautyNode != null) {
            // LLS condition
            Integer lightCondition = SemCaptureResult.get(previewResult, SemCaptureResult.lightCondition);
            if (lightCondition != null) {
                // The LLS flag turns on from light condition 16 upward: 15 gives false and 16
                // gives true.
                mBeautyNode.setLLSProperty(16 <= lightCondition);
            }

            // Scene BV
            Integer sceneBv = SemCaptureResult.get(previewResult, SemCaptureResult.CONTROL_BEAUTY_SCENE_INDEX);
            if (sceneBv != null) {
                mBeautyNode.setSceneBvProperty(sceneBv);
            }

            // SW WDR sensitivity
            int[] swWdrSensitivity = SemCaptureResult.get(previewResult, SemCaptureResult.wdrSensitivity);
            if (swWdrSensitivity != null) {
                // Only the first element of the sensitivity array is passed as the ISO property.
                mBeautyNode.setIsoProperty(swWdrSensitivity[0]);
            }
        }

        // The landmark node gets the latest repeating result only when it exists and has been
        // activated through ENABLE_FACE_LANDMARK.
        Optional.ofNullable(mFaceLandmarkNode)
                .filter(Node::isActivated)
                .ifPresent(node -> node.setLatestRepeatingCaptureResult(previewResult));
    }

    @Override
    protected void initializeSequence(ProcessRequest.Sequence sequence) {
        super.initializeSequence(sequence);
        // Set after the base initialization, so each sequence carries the brighten value from the
        // most recent preview result at the time the sequence is created.
        sequence.set(ExtraBundle.BEAUTY_PREVIEW_BRIGHTEN, mBeautyPreviewBrighten);
    }

    {
        // Device picture events; failures forward the device's failure reason, unlike the node
        // error paths, which report 0.
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onError(CaptureFailure failure) {
                CLog.i(STICKER_PHOTO_TAG, "PictureCallback onError %d", failure.getReason());
                CallbackHelper.PictureCallbackHelper.onError(STICKER_PHOTO_TAG, mPictureCallback, failure.getReason(), mCamDevice);
            }

            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                CLog.i(STICKER_PHOTO_TAG, "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", sequenceId, frameNumber);
            }

            @Override
            public void onPictureTaken (final ImageBuffer pictureData, final ExtraBundle extra, final CamCapability camCapability, final boolean hasThumbnailImage) {
                CLog.i(STICKER_PHOTO_TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", pictureData, hasThumbnailImage);
                // With the picture flag disabled, the picture is not processed and the client gets
                // an error with reason 0 instead.
                if (mPictureProcessLock.lockIfFlagEnabled()) {
                    try {
                        final ImageInfo imageInfo = pictureData.getImageInfo();
                        switch (imageInfo.getFormat()) {
                            case ImageFormat.YUV_420_888:
                                // The compress configuration is set before the picture enters the
                                // beauty node, so the JPEG node already has this image's settings
                                // when beauty output reaches it.
                                mJpegNode.setCompressConfiguration(new JpegNodeBase.CompressConfiguration(camCapability, imageInfo));
                                Node.set(mBeautyNode.INPUTPORT_PICTURE, pictureData);
                                break;
                            case ImageFormat.JPEG:
                                // When the HAL gave no thumbnail, the JPEG itself is handed to
                                // sendJpegThumbnail before the picture callback fires.
                                if (!hasThumbnailImage) {
                                    sendJpegThumbnail(pictureData);
                                }
                                CallbackHelper.PictureCallbackHelper.onPictureTaken(STICKER_PHOTO_TAG, mPictureCallback, pictureData, extra, mCamDevice);
                                break;
                            default:
                                // Any other format is only logged, and the client gets neither a
                                // picture nor an error for it.
                                CLog.e(STICKER_PHOTO_TAG, "PictureCallback onPictureTaken fail - unsupported pictureFormat" + imageInfo.getFormat());
                                break;
                        }
                    } finally {
                        mPictureProcessLock.unlock();
                    }
                } else {
                    CLog.e(STICKER_PHOTO_TAG, "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    CallbackHelper.PictureCallbackHelper.onError(STICKER_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
                }
            }

            @Override
            public void onShutter (Long timestamp) {
                CallbackHelper.PictureCallbackHelper.onShutter(STICKER_PHOTO_TAG, mPictureCallback, timestamp, mCamDevice);
            }
        };
    }

    /**
     * Forwards tracking results to the client's human-tracking callback only while a device is
     * attached.
     */
    private final HumanTrackingNodeBase.NodeCallback mHumanTrackingNodeCallback = new HumanTrackingNodeBase.NodeCallback() {
        @Override
        public void onHumanTrackingData(byte[] data, Rect[] faceRect, Rect[] bodyRect) {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                CLog.i(STICKER_PHOTO_TAG, "onHumanTrackingData - face num=%d, body num=%d", faceRect.length, bodyRect.length);
                Optional.ofNullable(mMakerCallbackManager.getHumanTrackingEventCallback())
                        .ifPresent(cb -> cb.onHumanTrackingData(data, faceRect, bodyRect, camDevice));
            }
        }
    };

    /**
     * Both facial-attribute events go to the same client callback, and both are dropped when no
     * device is attached.
     */
    private final FacialAttributeNodeBase.NodeCallback mFacialAttributeCallback = new FacialAttributeNodeBase.NodeCallback() {
        @Override
        public void onError(int outputSize) {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getFacialAttributeEventCallback())
                        .ifPresent(cb -> cb.onError(outputSize, camDevice));
            }
        }

        @Override
        public void onFacialAttributeResult(long timeStamp, byte[] faAttrData) {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getFacialAttributeEventCallback())
                        .ifPresent(cb -> cb.onFacialAttributeResult(timeStamp, faAttrData, camDevice));
            }
        }
    };

    private final FaceLandmarkNodeBase.NodeCallback mFaceLandmarkNodeCallback = new FaceLandmarkNodeBase.NodeCallback() {
        @Override
        public void onFaceLandmarkData(byte[] data) {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getFaceLandmarkEventCallback())
                        .ifPresent(cb -> cb.onFaceLandmarkData(data, camDevice));
            }
        }
    };

    private final FaceAlignmentNodeBase.NodeCallback mFaceAlignmentNodeCallback = new FaceAlignmentNodeBase.NodeCallback() {
        @Override
        public void onFaceAlignmentData(byte[] data) {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getFaceAlignmentEventCallback())
                        .ifPresent(cb -> cb.onFaceAlignmentData(data, camDevice));
            }
        }
    };

    /**
     * Unlike the other handlers, onError skips the device null check and passes the current
     * mCamDevice as it is.
     */
    private final GestureAttributeNode.NodeCallback mGestureAttributeCallback = new GestureAttributeNode.NodeCallback() {
        @Override
        public void onError(int outputSize){
            Optional.ofNullable(mMakerCallbackManager.getGestureAttributeEventCallback())
                    .ifPresent(cb -> cb.onError(outputSize, mCamDevice));
        }

        @Override
        public void onGestureDetected(byte[] gestureData){
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getGestureAttributeEventCallback())
                        .ifPresent(cb -> cb.onGestureDetected(gestureData, camDevice));
            }
        }
    };

    private final DmcPalmNode.NodeCallback mPalmNodeCallback = new DmcPalmNode.NodeCallback() {
        @Override
        public void onPalmRect(Long timestamp, Rect palmRect) {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getPalmDetectionEventCallback())
                        .ifPresent(cb -> cb.onPalmDetection(timestamp, palmRect, camDevice));
            }
        }
    };

    /**
     * Every JPEG node error is reported with reason 0, regardless of the reason it gives.
     */
    private final JpegNodeBase.NodeCallback mJpegNodeCallback = new JpegNodeBase.NodeCallback() {
        @Override
        public void onError(int reason) {
            CallbackHelper.PictureCallbackHelper.onError(STICKER_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
        }

        @Override
        public void onProgress(int progress) {
            // Encoder progress fills the last tenth of the client's range with integer division: 0
            // gives 90, 55 gives 95, and 100 gives 100.
            CallbackHelper.PictureCallbackHelper.onProgress(STICKER_PHOTO_TAG, mPictureCallback, 90 + progress / 10, mCamDevice);
        }

        @Override
        public void onThumbnail(DirectBuffer thumbnailData, int thumbnailFormat, Size thumbnailSize) {
            // The thumbnail buffer is wrapped with timestamp 0 and a stride equal to its width and
            // height, meaning rows are taken as unpadded.
            CallbackHelper.ThumbnailCallbackHelper.onThumbnailTaken(STICKER_PHOTO_TAG, mThumbnailCallback, ImageBuffer.wrap(thumbnailData, new ImageInfo(thumbnailSize, thumbnailFormat, 0L, null, new StrideInfo(thumbnailSize, thumbnailSize.getWidth(), thumbnailSize.getHeight()))), mCamDevice);
        }
    };

    @Override
    protected final ArrayList<MakerPrivateKey<?>> getAvailableMakerPrivateKeysInternal () {
        if (mAvailableMakerPrivateKeys == null) {
            mAvailableMakerPrivateKeys = super.getAvailableMakerPrivateKeysInternal();
            mAvailableMakerPrivateKeys.addAll(Arrays.asList(MakerPrivateKey.BEAUTY_EFFECT_IGNORE,
                    MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL,
                    MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL,
                    MakerPrivateKey.BEAUTY_RELIGHT_DIRECTION,
                    MakerPrivateKey.BEAUTY_RELIGHT_LEVEL,
                    MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL,
                    MakerPrivateKey.DEVICE_ORIENTATION,
                    MakerPrivateKey.ENABLE_BEAUTY_BYPASS,
                    MakerPrivateKey.ENABLE_BEAUTY_STR,
                    MakerPrivateKey.ENABLE_FACE_ALIGNMENT,
                    MakerPrivateKey.ENABLE_FACE_LANDMARK,
                    MakerPrivateKey.ENABLE_FACIAL_ATTRIBUTE,
                    MakerPrivateKey.ENABLE_GESTURE_DETECTION,
                    MakerPrivateKey.ENABLE_HUMAN_TRACKING,
                    MakerPrivateKey.ENABLE_PALM_DETECTION,
                    MakerPrivateKey.ENABLE_RELIGHT_BEAUTY,
                    MakerPrivateKey.ENABLE_SMART_BEAUTY,
                    MakerPrivateKey.ENABLE_SW_FACE_DETECTION,
                    MakerPrivateKey.FACE_ALIGNMENT_TYPE,
                    MakerPrivateKey.FACE_LANDMARK_MODE,
                    MakerPrivateKey.FACE_LANDMARK_TYPE,
                    MakerPrivateKey.FACIAL_ATTRIBUTE_EXPRESSION_MODE,
                    MakerPrivateKey.FACIAL_ATTRIBUTE_INTERVAL,
                    MakerPrivateKey.GESTURE_DETECTION_INTERVAL,
                    MakerPrivateKey.GESTURE_DETECTION_MODE,
                    MakerPrivateKey.HUMAN_TRACKING_MODE,
                    MakerPrivateKey.PALM_DETECTION_INTERVAL,
                    MakerPrivateKey.PALM_DETECTION_MODE,
                    MakerPrivateKey.SMART_BEAUTY_LEVEL));
        }
        return mAvailableMakerPrivateKeys;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T> T getPrivateSettingInternal (MakerPrivateKey<T> key) {
        // Keys listed by the base class are answered by the base class first; only the keys this
        // class adds go through the map.
        if (super.getAvailableMakerPrivateKeysInternal().contains(key)) {
            return super.getPrivateSettingInternal(key);
        } else {
            try {
                // requireNonNull turns a key missing from the map into an exception, so a missing
                // key, a null node field and a failing getter all end as the same
                // UnsupportedOperationException, without the original cause attached.
                return (T) Objects.requireNonNull(mStickerPhotoGetPrivateSettingExecutionMap.get(key.getID())).call();
            } catch (Exception e) {
                throw new UnsupportedOperationException(String.format(Locale.UK, "privateKey: %s is not supported in %s", key.toString(), getClass().getSimpleName()));
            }
        }
    }

    @Override
    protected <T> int setPrivateSettingInternal (MakerPrivateKey<T> key, T value) {
        // The base setter always runs first, and its return value is kept unless a case below
        // replaces it with the result of applyRepeatingKey.
        int ret = super.setPrivateSettingInternal(key, value);

        try {
            switch (key.getID()) {
                // After each of the four beauty levels is changed, preview frame production and
                // the live-beauty repeating key both follow needPreviewBeauty, so one level change
                // can switch both on or off.
                case BEAUTY_EYE_ENLARGE_LEVEL: {
                    mBeautyNode.setEyeEnlargementLevel((int) value);
                    enableProducePreviewFrame(mBeautyNode.needPreviewBeauty());
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_LIVE_BEAUTY, mBeautyNode.needPreviewBeauty());
                    break;
                }
                case BEAUTY_FACE_RETOUCH_LEVEL:
                    mBeautyNode.setBeautyFaceRetouchLevel((Integer) value);
                    enableProducePreviewFrame(mBeautyNode.needPreviewBeauty());
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_LIVE_BEAUTY, mBeautyNode.needPreviewBeauty());
                    break;
                case SMART_BEAUTY_LEVEL:
                    mBeautyNode.setSmartBeautyLevel((Integer) value);
                    enableProducePreviewFrame(mBeautyNode.needPreviewBeauty());
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_LIVE_BEAUTY, mBeautyNode.needPreviewBeauty());
                    break;
                case BEAUTY_SLIM_FACE_LEVEL: {
                    mBeautyNode.setSlimFaceLevel((Integer) value);
                    enableProducePreviewFrame(mBeautyNode.needPreviewBeauty());
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_LIVE_BEAUTY, mBeautyNode.needPreviewBeauty());
                    break;
                }
                // Relight level and direction change only the node; the relight repeating key is
                // driven by ENABLE_RELIGHT_BEAUTY alone.
                case BEAUTY_RELIGHT_LEVEL:
                    mBeautyNode.setRelightLevel((Integer) value);
                    break;
                case BEAUTY_RELIGHT_DIRECTION:
                    mBeautyNode.setRelightDirection((Point) value);
                    break;
                case ENABLE_BEAUTY_BYPASS:
                    mBeautyNode.setBeautyBypass((Boolean) value);
                    break;
                case ENABLE_RELIGHT_BEAUTY: {
                    mBeautyNode.setRelightEnabled((Boolean) value);
                    // A null value makes the unboxing throw NullPointerException, which neither
                    // catch clause handles, so it reaches the caller.
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_RELIGHT_BEAUTY, (boolean) value);
                    break;
                }
                case ENABLE_BEAUTY_STR:
                    mBeautyNode.setBeautyStrEnable((Boolean) value);
                    break;
                case ENABLE_SMART_BEAUTY:
                    mBeautyNode.setSmartBeautyEnable((Boolean) value);
                    break;
                case ENABLE_FACIAL_ATTRIBUTE: {
                    // Enabling initializes the node and disabling deinitializes it, and the
                    // repeating key then follows the requested value; the same pattern holds for
                    // face alignment, face landmark, gesture and human tracking.
                    if ((Boolean) value) {
                        mFacialAttributeNode.initialize(true, true);
                    } else {
                        mFacialAttributeNode.deinitialize();
                    }
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_FACIAL_ATTRIBUTE, (boolean) value);
                    break;
                }
                case FACIAL_ATTRIBUTE_INTERVAL:
                    mFacialAttributeNode.setInterval((Long) value);
                    break;
                case FACIAL_ATTRIBUTE_EXPRESSION_MODE:
                    mFacialAttributeNode.setFacialExpressionMode((Boolean) value);
                    break;
                case ENABLE_FACE_ALIGNMENT: {
                    if ((Boolean)value) {
                        mFaceAlignmentNode.initialize(true);
                    } else {
                        mFaceAlignmentNode.deinitialize();
                    }
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_FACE_ALIGNMENT, (boolean) value);
                    break;
                }
                case FACE_ALIGNMENT_TYPE:
                    mFaceAlignmentNode.setFaceAlignmentType((Integer)value);
                    break;
                case ENABLE_FACE_LANDMARK:
                    if ((Boolean)value) {
                        mFaceLandmarkNode.initialize(true);
                    } else {
                        mFaceLandmarkNode.deinitialize();
                    }
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_FACE_LANDMARK, (boolean) value);
                    break;
                case FACE_LANDMARK_TYPE:
                    mFaceLandmarkNode.setFaceLandmarkType((Integer)value);
                    break;
                case FACE_LANDMARK_MODE:
                    mFaceLandmarkNode.setFaceLandmarkMode((Integer)value);
                    break;
                case ENABLE_GESTURE_DETECTION: {
                    if ((Boolean)value) {
                        mGestureAttributeNode.initialize(true, true);
                    } else {
                        mGestureAttributeNode.deinitialize();
                    }
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_GESTURE_DETECTION, (boolean) value);
                    break;
                }
                case GESTURE_DETECTION_INTERVAL:
                    mGestureAttributeNode.setInterval((Long)value);
                    break;
                case GESTURE_DETECTION_MODE:
                    mGestureAttributeNode.setGestureAttributeMode((Integer)value);
                    break;
                case ENABLE_HUMAN_TRACKING: {
                    if ((Boolean)value) {
                        mHumanTrackingNode.initialize(true, true);
                    } else {
                        mHumanTrackingNode.deinitialize();
                    }
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_HUMAN_TRACKING, (boolean) value);
                    break;
                }
                case HUMAN_TRACKING_MODE:
                    mHumanTrackingNode.setModeConfig((Integer) value);
                    break;
                case ENABLE_PALM_DETECTION: {
                    if ((Boolean) value) {
                        // Enable and disable map to the fixed palm modes 2 and 0 rather than to
                        // initialize or deinitialize calls.
                        mDmcPalmNode.setMode(2);
                    } else {
                        mDmcPalmNode.setMode(0);
                    }
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, (boolean) value);
                    break;
                }
                case PALM_DETECTION_MODE: {
                    // The repeating key follows whether setMode accepted the mode, so a rejected
                    // mode turns the palm repeating key off.
                    boolean success = mDmcPalmNode.setMode((int)value);
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, success);
                    break;
                }
                case ENABLE_SW_FACE_DETECTION:
                    mBeautyNode.setFaceDetectionEnable((Boolean) value);
                    ret = applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_SW_FACE_DETECTION, (boolean) value);
                    break;
                case PALM_DETECTION_INTERVAL:
                    mDmcPalmNode.setInterval((Long) value);
                    break;
                // Orientation goes to six nodes; the facial attribute node is not among them.
                case DEVICE_ORIENTATION:
                    mBeautyNode.setDeviceOrientation((int) value);
                    mDmcPalmNode.setDeviceOrientation((int) value);
                    mFaceAlignmentNode.setDeviceOrientation((int) value);
                    mFaceLandmarkNode.setDeviceOrientation((int) value);
                    mGestureAttributeNode.setDeviceOrientation((int) value);
                    mHumanTrackingNode.setDeviceOrientation((int) value);
                    break;
                case BEAUTY_EFFECT_IGNORE:
                    mBeautyNode.setBeautyEffectIgnore((boolean) value);
                    break;
                default: {
                    // Keys handled only by the base class keep the base result. Any other key
                    // throws, after the base setter has already run.
                    if (super.getAvailableMakerPrivateKeysInternal().contains(key)) {
                        break;
                    }
                    throw new UnsupportedOperationException(String.format(Locale.UK, "privateKey: %s is not supported in %s", key.toString(), getClass().getSimpleName()));
                }
            }
        } catch (IllegalStateException | ClassCastException e) {
            CLog.w(STICKER_PHOTO_TAG, "setPrivateSettingInternal fail - " + e);
        } catch (CamAccessException e) {
            // Access failures from applyRepeatingKey are rethrown as InvalidOperationException.
            throw new InvalidOperationException("setPrivateSettingInternal fail - ", e);
        }

        return ret;
    }

    @Override
    protected void initializeMaker() {
        super.initializeMaker();
        CLog.i(STICKER_PHOTO_TAG, "initializeMaker E");
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            final CamCapability camCapability = mCamDevice.getCapability();
            try {
                // Picture node chain
                mBeautyNode = NodeFactory.create(BeautyNodeBase.class, new BeautyNodeBase.BeautyInitParam(mMainPreviewCbSize, camCapability), mBeautyNodeCallback);
                mBeautyNode.initialize(true, true);

                mJpegNode = NodeFactory.create(JpegNodeBase.class, mJpegNodeCallback);
                mJpegNode.initialize(true, true);

                // Wires beauty output into JPEG input and JPEG output into mEncodeJpeg, which
                // completes the path from onPictureTaken to the client.
                Node.connectPort(mBeautyNode.OUTPUTPORT_PICTURE, mJpegNode.INPUTPORT_PICTURE);
                Node.setOutputPortDataCallback(mJpegNode.OUTPUTPORT_PICTURE, mEncodeJpeg);
            } finally {
                mPictureProcessLock.unlock();
            }

            // Called after the picture lock is released but still under the preview lock.
            mBeautyNode.setPreviewBeautyEnable(true);

            mHumanTrackingNode =  NodeFactory.create(HumanTrackingNodeBase.class, new HumanTrackingNodeBase.HumanTrackingInitParam(mMainPreviewCbSize, camCapability), mHumanTrackingNodeCallback);
            mFacialAttributeNode = NodeFactory.create(FacialAttributeNodeBase.class, mMainPreviewCbSize, mFacialAttributeCallback);

            // Each chain gets its own key number, 1 to 4, paired with the port type it processes.
            mPreviewNodeChain = new NodeChain<>(new NodeChain.Key<Image, Image>(1, Node.PORT_TYPE_PREVIEW) {});
            mPreviewNodeChain.addNode(mBeautyNode, BeautyNodeBase.class, Node.PORT_TYPE_PREVIEW);

            mPreviewNodeChain2 = new NodeChain<>(new NodeChain.Key<Image, Image>(2, Node.PORT_TYPE_PREVIEW){});
            mPreviewNodeChain2.addNode(mHumanTrackingNode, HumanTrackingNodeBase.class, Node.PORT_TYPE_PREVIEW);
            mPreviewNodeChain2.addNode(mFacialAttributeNode, FacialAttributeNodeBase.class, Node.PORT_TYPE_PREVIEW);

            // These nodes are created here but not initialized; they start working only when their
            // ENABLE_ settings are turned on.
            mFaceAlignmentNode = NodeFactory.create(FaceAlignmentNodeBase.class, new FaceAlignmentNodeBase.FaceAlignmentInitParam(mMainPreviewCbSize, camCapability), mFaceAlignmentNodeCallback);
            mFaceLandmarkNode = NodeFactory.create(FaceLandmarkNodeBase.class, new FaceLandmarkNodeBase.FaceLandmarkInitParam(mMainPreviewCbSize, camCapability), mFaceLandmarkNodeCallback);
            mDmcPalmNode = new DmcPalmNode(mMainPreviewCbSize, camCapability.getLensFacing(), camCapability.getSensorOrientation(), mPalmNodeCallback);
            mGestureAttributeNode = NodeFactory.create(GestureAttributeNodeBase.class, mMainPreviewCbSize, camCapability.getLensFacing(), mGestureAttributeCallback);

            // Alignment, landmark, gesture and palm nodes are shared by both background chains;
            // human tracking is added only to this one.
            final NodeChain<ImageBuffer, Void> stickerBgNodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>(3, Node.PORT_TYPE_BACKGROUND_PREVIEW) {});
            stickerBgNodeChain.addNode(mFaceAlignmentNode, FaceAlignmentNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            stickerBgNodeChain.addNode(mFaceLandmarkNode, FaceLandmarkNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            stickerBgNodeChain.addNode(mGestureAttributeNode, GestureAttributeNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            stickerBgNodeChain.addNode(mDmcPalmNode, DmcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            stickerBgNodeChain.addNode(mHumanTrackingNode, HumanTrackingNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);

            mStickerBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(stickerBgNodeChain, mMainPreviewCbSize);

            final NodeChain<ImageBuffer, Void> stickerBgNodeChain2 = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>(4, Node.PORT_TYPE_BACKGROUND_PREVIEW) {});
            stickerBgNodeChain2.addNode(mFaceAlignmentNode, FaceAlignmentNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            stickerBgNodeChain2.addNode(mFaceLandmarkNode, FaceLandmarkNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            stickerBgNodeChain2.addNode(mGestureAttributeNode, GestureAttributeNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            stickerBgNodeChain2.addNode(mDmcPalmNode, DmcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);

            mStickerBgNodeChainExecutor2 = new MakerUtils.BgNodeChainExecutor(stickerBgNodeChain2, mMainPreviewCbSize);

            // Three nodes feed the facial attribute node's custom port, and the facial attribute
            // node itself runs only in preview chain 2.
            Node.connectPort(mFaceAlignmentNode.OUTPUTPORT_CUSTOM_FA, mFacialAttributeNode.INPUTPORT_CUSTOM_FA);
            Node.connectPort(mFaceLandmarkNode.OUTPUTPORT_CUSTOM_FA, mFacialAttributeNode.INPUTPORT_CUSTOM_FA);
            Node.connectPort(mHumanTrackingNode.OUTPUTPORT_CUSTOM_FA, mFacialAttributeNode.INPUTPORT_CUSTOM_FA);
        } finally {
            mPreviewProcessLock.unlock();
        }
        CLog.i(STICKER_PHOTO_TAG, "initializeMaker X");
    }

    @Override
    protected void releaseMaker() {
        super.releaseMaker();
        CLog.i(STICKER_PHOTO_TAG, "releaseMaker");
        mPreviewProcessLock.lock();
        try {
            mPictureProcessLock.lock();
            try {
                if (mBeautyNode != null) {
                    mBeautyNode.release();
                    mBeautyNode = null;
                }
                if (mJpegNode != null) {
                    mJpegNode.release();
                    mJpegNode = null;
                }
            } finally {
                mPictureProcessLock.unlock();
            }

            if (mPreviewNodeChain != null) {
                mPreviewNodeChain.release();
                mPreviewNodeChain = null;
            }
            if (mPreviewNodeChain2 != null) {
                mPreviewNodeChain2.release();
                mPreviewNodeChain2 = null;
            }

            if (mStickerBgNodeChainExecutor != null) {
                mStickerBgNodeChainExecutor.release();
                mStickerBgNodeChainExecutor = null;
            }

            if (mStickerBgNodeChainExecutor2 != null) {
                mStickerBgNodeChainExecutor2.release();
                mStickerBgNodeChainExecutor2 = null;
            }

            // After the chains that held them are released, the analysis node fields are set to
            // null, so private settings and callbacks that use them fail until initializeMaker
            // runs again.
            mDmcPalmNode = null;
            mFaceAlignmentNode = null;
            mFaceLandmarkNode = null;
            mFacialAttributeNode = null;
            mGestureAttributeNode = null;
            mHumanTrackingNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
    }
}
