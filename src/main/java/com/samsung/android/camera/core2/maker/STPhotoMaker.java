/*
 * Runs photo capture with a live preview filter. Each preview frame goes first through a
 * background chain of palm, scene detection and event finder nodes, then through a chain holding
 * only the beauty node. Node detections are forwarded to whichever listeners callbackManager
 * holds. Private keys are routed through cached setter, getter and repeating-executor maps to
 * those nodes. takePicture builds one request per dynamic-shot picture and stores the sequence id,
 * sequence and frame counter under sequenceLock; the multi-picture callback checks each frame
 * against them, then delivers or processes it and counts it until onCaptureCompleted fires.
 * initializeMaker must run before any key is applied, and releaseMaker drops the nodes again.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.ApplyRepeatingKeyExecutor;
import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.SrcbEventFinderNode;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.processor.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImgFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * ST variants for photo picture.
 */
class STPhotoMaker extends ProcessingPhotoMakerBase{

    /**
     * Returned by getTag and used directly by most log calls, so log lines from this maker share
     * one tag.
     */
    private static final CLog.Tag TAG = new CLog.Tag("STPhotoMaker");

    /**
     * Created in initializeMaker and set to null in releaseMaker; the beauty setters and the
     * preview chain both work on this instance.
     */
    private BeautyNodeBase beautyNode;
    private ArcPalmNode palmNode;
    private SceneDetectionNodeBase sceneDetectionNode;
    private SrcbEventFinderNode eventFinderNode;
    /**
     * Holds only the beauty node on the preview port; processPreviewImage runs each preview Image
     * through it after the background chain.
     */
    private NodeChain<Image, Image> previewNodeChain;
    /**
     * Wraps the background chain of palm, scene detection and event finder nodes built in
     * initializeMaker; released and nulled in releaseMaker.
     */
    private MakerUtils.BgNodeChainExecutor bgNodeChainExecutor;
    /**
     * Replaced on every takePicture inside sequenceLock and read by the picture callbacks through
     * getFrameCountInfo; null until the first capture.
     */
    private STFrameCountInfo frameCountInfo;

    /**
     * onError reports reason 0 through pictureCallback, not the ST picture callback. Preview
     * process results are ignored.
     */
    private final BeautyNodeBase.NodeCallback beautyNodeCallback = new BeautyNodeBase.NodeCallback() {
        @Override
        public void onError() {
            CallbackHelper.PictureCallbackHelper.onError(getTag(), pictureCallback, 0, camDevice);
        }

        @Override
        public void onPreviewProcessResult(int resultType, Object result) {
        }

        // camDevice is copied to a local first so the null check and the call see the same device
        // even if the field changes meanwhile.
        @Override
        public void onSwFaceDetection(Face[] faces) {
            CamDevice device = camDevice;
            if (device != null) {
                // Nothing is sent when no face detection listener is registered.
                Optional.ofNullable(callbackManager.getSwFaceDetectionEventCallback())
                        .ifPresent(swFaceDetectionEventCallback -> swFaceDetectionEventCallback.onSwFaceDetection(faces, device));
            }
        }
    };
    /**
     * Same pattern as the face path: the device is read once, and the event is dropped if the
     * device or listener is missing.
     */
    private final ArcPalmNode.NodeCallback palmNodeCallback = new ArcPalmNode.NodeCallback() {
        @Override
        public void onPalmDetected(Long timeStamp, Rect palmRect) {
            CamDevice device = camDevice;
            if (device != null) {
                Optional.ofNullable(callbackManager.getPalmDetectionEventCallback())
                        .ifPresent(palmDetectionEventCallback -> palmDetectionEventCallback.onPalmDetection(timeStamp, palmRect, device));
            }
        }
    };
    /**
     * Unlike the other node callbacks there is no device check here, so camDevice is passed as
     * read at call time, possibly null.
     */
    private final SceneDetectionNodeBase.NodeCallback sceneDetectionNodeCallback = new SceneDetectionNodeBase.NodeCallback() {
        @Override
        public void onDetectScene(int sceneIndex, long[] sceneInfo) {
            Optional.ofNullable(callbackManager.getSceneDetectionEventCallback())
                    .ifPresent(sceneDetectionEventCallback -> {
                        // The log line is written only when a listener exists, since it sits
                        // inside ifPresent.
                        CLog.d(TAG, "onDetectScene : sceneIndex=" + sceneIndex + ", sceneInfo=" + Arrays.toString(sceneInfo));
                        sceneDetectionEventCallback.onSceneDetectionEvent(sceneIndex, sceneInfo, camDevice);
                    });
        }
    };

    /**
     * Slow motion events are forwarded only when both a device and a listener are present;
     * otherwise they are dropped silently.
     */
    private final SrcbEventFinderNode.NodeCallback eventFinderNodeCallback = new SrcbEventFinderNode.NodeCallback() {
        @Override
        public void onEventDetected(SlowMotionEvent[] events) {
            CamDevice device = camDevice;
            if (device != null) {
                Optional.ofNullable(callbackManager.getSlowMotionEventDetectionEventCallback())
                        .ifPresent(eventFinderCallback -> eventFinderCallback.onEventDetectionResult(events, device));
            }
        }
    };

    /**
     * Set in configure from the device capability; takePicture makes a first compressed picture
     * only when this is true and supportsUnCompressed is false.
     */
    private boolean supportsFirstComp;
    private boolean supportsUnCompressed;

    /**
     * The three preview formats are all set to YUV_420_888, and previewImageProcessor is pointed
     * at processPreviewImage so that frames handed over by the base class reach the node chains.
     */
    public STPhotoMaker(Handler handler, Context context) {
        super(handler, context);
        previewFormat = ImageFormat.YUV_420_888;
        previewCallbackFormat = ImageFormat.YUV_420_888;
        subPreviewFormat = ImageFormat.YUV_420_888;
        optionEnabled = false;
        previewImageProcessor = this::processPreviewImage;
        // Single-picture path: every event is forwarded to the ST picture callback, and each
        // picture taken is counted against the current frameCountInfo.
        camPictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                CLog.i(getTag(), "PictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", sequenceId, frameNumber);
                CallbackHelper.STPictureCallbackHelper.onPictureSequenceCompleted(getTag(), callbackManager.getSTPictureCallback(), sequenceId, frameNumber, camDevice);
            }

            @Override
            public void onPictureTaken(ImageBuffer pictureData, ExtraBundle dynamicShotFrame, CamCapability capability, boolean hasThumbnailImage) {
                CLog.i(getTag(), "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", pictureData, hasThumbnailImage);
                CallbackHelper.STPictureCallbackHelper.onPictureTaken(getTag(), callbackManager.getSTPictureCallback(), pictureData, dynamicShotFrame, camDevice);
                // addSTFrameCount returns true only when the count reaches the total, so
                // onCaptureCompleted fires once; with 3 expected frames it fires on the third.
                if (getFrameCountInfo(STPhotoMaker.this).addSTFrameCount()) {
                    CallbackHelper.STPictureCallbackHelper.onCaptureCompleted(getTag(), callbackManager.getSTPictureCallback(), camDevice);
                }
            }

            @Override
            public void onShutter(Long sequenceId) {
                CallbackHelper.STPictureCallbackHelper.onShutter(getTag(), callbackManager.getSTPictureCallback(), sequenceId, camDevice);
            }

            @Override
            public void onError(CaptureFailure captureFailure) {
                CallbackHelper.STPictureCallbackHelper.onError(getTag(), callbackManager.getSTPictureCallback(), captureFailure.getReason(), camDevice);
            }
        };
        // Path used by takeMultiPicture. Frames whose sequence id differs from currentSequenceId
        // are rejected, and the rest are sorted by format.
        camMultiPictureCallback = new CamDevice.MultiPictureCallback() {
            @Override
            public void onPictureSequenceCompleted(int sequenceId, long frameNumber) {
                CLog.i(getTag(), "MultiPictureCallback onPictureSequenceCompleted - sequenceId %d, frameNumber %d", sequenceId, frameNumber);
                CallbackHelper.STPictureCallbackHelper.onPictureSequenceCompleted(getTag(), callbackManager.getSTPictureCallback(), sequenceId, frameNumber, camDevice);
            }

            @Override
            public void onShutter(Long sequenceId) {
                CallbackHelper.STPictureCallbackHelper.onShutter(getTag(), callbackManager.getSTPictureCallback(), sequenceId, camDevice);
            }

            // Thumbnails are ignored here; thumbnail output is requested in takePicture only when
            // thumbnailCallback is set.
            @Override
            public void onThumbnailTaken(ImageBuffer pictureData, CamCapability capability) {
            }

            // The id check and the read of currentSequence happen under one lock so they belong to
            // the same capture; the request is then processed outside the lock.
            @Override
            public void onError(CaptureFailure captureFailure, int requestIndex, int requestListSize) {
                CLog.e(getTag(), "MultiPictureCallback onError - reason %d", captureFailure.getReason());
                ProcessRequest.Sequence<ImageBuffer> sequence;

                synchronized (sequenceLock) {
                    if (captureFailure.getSequenceId() != currentSequenceId) {
                        CLog.e(getTag(), "MultiPictureCallback onError - sequenceId %d is not equal with current sequence %d",
                                captureFailure.getSequenceId(), currentSequenceId);
                        // A failure from an older capture is logged and ignored, with no error
                        // callback.
                        return;
                    }

                    sequence = currentSequence;
                }

                // The client is told about the error only when the sequence returns a request; a
                // null result ends the handler without a callback.
                ProcessRequest<ImageBuffer> request = sequence.errorRequest(captureFailure.getReason(),
                        String.format(Locale.UK, "%s : getting onError sequenceId %d, frameNumber %d, requestIndex %d/%d, reason %d",
                                getTag(), captureFailure.getSequenceId(), captureFailure.getFrameNumber(),
                                requestIndex, requestListSize, captureFailure.getReason()));

                if (request != null) {
                    PictureProcessorManager.getInstance().process(request, context);
                    CallbackHelper.STPictureCallbackHelper.onError(getTag(), callbackManager.getSTPictureCallback(), captureFailure.getReason(), camDevice);
                }
            }

            @Override
            public void onPictureTaken(ImageBuffer pictureData, CamCapability capability, boolean hasThumbnailImage,
                                     int requestIndex, int requestListSize) {
                CLog.i(getTag(), "MultiPictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b, " +
                                "requestIndex %d, requestListSize %d, picType %s", pictureData, hasThumbnailImage,
                        requestIndex, requestListSize, pictureData.getImageInfo().getPicType());

                ImageInfo info = pictureData.getImageInfo();
                TotalCaptureResult result = info.getCaptureResult();
                STPictureCallback callback = callbackManager.getSTPictureCallback();
                // The sequence id comes from the frame's own capture result, so each frame is
                // matched to the capture that produced it.
                int sequenceId = result.getSequenceId();
                ProcessRequest.Sequence<ImageBuffer> sequence;

                synchronized (sequenceLock) {
                    // A stale frame gets an error callback with reason 0 and returns before the
                    // frame counter, so it never counts toward completion.
                    if (sequenceId != currentSequenceId) {
                        CLog.e(getTag(), "MultiPictureCallback onPictureTaken - sequenceId %d is not equal with current sequence %d",
                                sequenceId, currentSequenceId);
                        CallbackHelper.STPictureCallbackHelper.onError(getTag(), callback, 0, camDevice);
                        return;
                    }

                    sequence = currentSequence;
                }

                // Missing vendor result keys default to 0, which feeds isProcessingRequired below.
                int dsHint = Optional.ofNullable((Integer) SemCaptureResult.get(result, SemCaptureResult.dynamicShotHint)).orElse(0);
                int dsExtraInfo = Optional.ofNullable((Integer) SemCaptureResult.get(result, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);

                CLog.i(getTag(), "MultiPictureCallback onPictureTaken - frameNumber: %d, timeStamp: %d, dsHint: 0x%X, dsExtraInfo: 0x%X",
                        result.getFrameNumber(), info.getTimestamp(), dsHint, dsExtraInfo);

                switch (info.getFormat()) {
                    case JPEG:
                        // JPEG frames are delivered and counted only while picture processing is
                        // enabled. Otherwise an error request is sent instead and the frame is not
                        // counted.
                        if (pictureProcessLock.lockIfEnabled()) {
                            try {
                                CallbackHelper.STPictureCallbackHelper.onPictureTaken(getTag(), callback, pictureData, ExtraBundle.empty(), camDevice);
                                if (getFrameCountInfo(STPhotoMaker.this).addSTFrameCount()) {
                                    CallbackHelper.STPictureCallbackHelper.onCaptureCompleted(getTag(), callbackManager.getSTPictureCallback(), camDevice);
                                }
                            } finally {
                                pictureProcessLock.unlock();
                            }
                        } else {
                            sendErrorRequest(STPhotoMaker.this, sequence, info.getFormat());
                        }

                        break;
                    case YUV_420_888:
                        // YUV frames go to the processor only when the dynamic-shot hint says
                        // processing is required and the frame is not of PicType SECOND; all
                        // others go straight to onYuvPictureTaken.
                        if (DynamicShotUtils.isProcessingRequired(dsHint, dsExtraInfo) && !Objects.equals(PictureDataInfo.PicType.SECOND, info.getPicType())) {
                            if (pictureProcessLock.lockIfEnabled()) {
                                try {
                                    ProcessRequest<ImageBuffer> request;
                                    // Each processed YUV frame becomes one RESOURCE_IMAGE request
                                    // in the current sequence.
                                    request = sequence.nextRequest(ProcessRequest.Usage.RESOURCE_IMAGE, pictureData, capability);

                                    // A null request means the sequence cannot take this frame. An
                                    // error is reported only if the sequence is not already in
                                    // error, and the return skips the frame count; the finally
                                    // block still unlocks.
                                    if (request == null) {
                                        CLog.e(getTag(), "MultiPictureCallback onPictureTaken - nextRequest is null");
                                        if (!sequence.isError()) {
                                            CallbackHelper.STPictureCallbackHelper.onError(getTag(), callback, 0, camDevice);
                                        }
                                        return;
                                    }

                                    PictureProcessorManager.getInstance().process(request, context);
                                } finally {
                                    pictureProcessLock.unlock();
                                }
                            } else {
                                sendErrorRequest(STPhotoMaker.this, sequence, info.getFormat());
                            }
                        } else {
                            CallbackHelper.STPictureCallbackHelper.onYuvPictureTaken(getTag(), callback, pictureData,
                                    ExtraBundle.empty(), camDevice);
                        }

                        // Reached by processed, direct and error-request YUV frames alike, so each
                        // of them counts; only the null-request return above skips it.
                        if (getFrameCountInfo(STPhotoMaker.this).addSTFrameCount()) {
                            CallbackHelper.STPictureCallbackHelper.onCaptureCompleted(getTag(), callbackManager.getSTPictureCallback(), camDevice);
                        }

                        break;
                    default:
                        // Other formats are only logged and never counted, so they cannot complete
                        // a capture.
                        CLog.w(TAG, "unsupported format(" + info.getFormat() + ").");
                }
            }
        };
    }

    @Override
    protected CLog.Tag getTag() {
        return TAG;
    }

    /**
     * The frame is dropped when preview processing is disabled. The background chain sees it
     * first, with a fresh ExtraBundle, then the beauty chain, and the preview callback gets the
     * result last. initializeMaker and releaseMaker take the same lock, so the chains cannot
     * change while a frame is in flight.
     */
    private void processPreviewImage(Image image, CamCapability capability) {
        if (previewProcessLock.lockIfEnabled()) {
            try {
                bgNodeChainExecutor.execute(image, new ExtraBundle());
                applyPreviewNodeResult(previewNodeChain.process(image));
                handleProcessedPreviewImage(image);
                CallbackHelper.PreviewCallbackHelper.onPreviewFrame(TAG, previewCallback, image, camDevice);
            } finally {
                previewProcessLock.unlock();
            }
        }
    }

    /**
     * Used when a picture frame arrives while picture processing is disabled. An error request
     * with reason 0 is pushed to the processor and the ST callback gets onError; if the sequence
     * yields no request, nothing happens.
     */
    private void processErrorRequest(ProcessRequest.Sequence<ImageBuffer> sequence, ImgFormat format) {
        ProcessRequest<ImageBuffer> request = sequence.errorRequest(0, String.format(Locale.UK, "%s : was disconnected but getting image(%s)",
                getTag(), format));

        if (request == null) {
            return;
        }

        CLog.e(TAG, "processStErrorRequest - pictureProcess is not enabled");
        PictureProcessorManager.getInstance().process(request, context);
        CallbackHelper.STPictureCallbackHelper.onError(TAG, callbackManager.getSTPictureCallback(), 0, camDevice);
    }

    /**
     * Maps true to palm mode 0x2 and false to 0x0; the value must be a Boolean or the cast throws.
     */
    private void applyPalmDetectionEnable(Object value) {
        palmNode.setMode(((boolean) value) ? 0x2 : 0x0);
    }

    /**
     * Fans one orientation out to all four nodes, so all of them must exist, which holds between
     * initializeMaker and releaseMaker.
     */
    private void applyDeviceOrientation(int orientation) {
        palmNode.setDeviceOrientation(orientation);
        sceneDetectionNode.setDeviceOrientation(orientation);
        eventFinderNode.setDeviceOrientation(orientation);
        beautyNode.setDeviceOrientation(orientation);
    }

    /**
     * Runs under the preview lock so the event finder is not created or released while a
     * background frame is using it. When preview processing is disabled the request is ignored
     * without notice.
     */
    private void enableEventDetection(boolean enable) {
        if (previewProcessLock.lockIfEnabled()) {
            try {
                CLog.d(TAG, "enableEventDetection : " + enable);

                if (enable) {
                    eventFinderNode.initEventFinderNode();
                } else {
                    eventFinderNode.releaseEventFinder();
                }
            } finally {
                previewProcessLock.unlock();
            }
        }
    }

    /**
     * Each repeating applier maps a key value to an on or off flag for one repeating mode and
     * returns what applyRepeatingMode returns.
     */
    private Integer applyPalmRepeating(Object value) throws CamAccessException {
        return applyRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.PALM_DETECTION, (boolean) value);
    }

    private Integer applyRelightRepeating(Object value) throws CamAccessException {
        return applyRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.RELIGHT, (boolean) value);
    }

    private Integer applyEventFinderRepeating(Object value) throws CamAccessException {
        return applyRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.EVENT_FINDER, (boolean) value);
    }

    private Integer applyFaceDetectionRepeating(Object value) throws CamAccessException {
        return applyRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.FACE_DETECTION, (boolean) value);
    }

    /**
     * setMode is called first for its effect on the palm node, and its return value then becomes
     * the enable flag for the PALM_DETECTION mode, the same mode the palm enable key drives.
     */
    private Integer applyPalmModeRepeating(Object value) throws CamAccessException {
        return applyRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.PALM_DETECTION, palmNode.setMode((int) value));
    }

    /**
     * Any positive scene detect mode turns scene detection repeating on; for example 0 turns it
     * off and 2 turns it on.
     */
    private Integer applyPhotoModeRepeating(Object value) throws CamAccessException {
        return applyRepeatingMode(PhotoMakerBase.PhotoMakerRepeatingModeManager.SCENE_DETECTION, ((int) value) > 0);
    }

    private static void forwardRepeatingResult(CaptureResult result, SceneDetectionNodeBase node) {
        node.onRepeatingCaptureResult(result, true);
    }

    /**
     * The null checks make this a no-op after releaseMaker. The scene node gets results only while
     * activated, and the beauty node only once initialized.
     */
    @Override
    protected void processRepeatingResult(CaptureResult result, CamCapability capability) {
        Optional.ofNullable(sceneDetectionNode)
                .filter(Node::isActivated)
                .ifPresent(node -> forwardRepeatingResult(result, node));

        if (beautyNode != null && beautyNode.isInitialized()) {
            beautyNode.setPreviewProperties(result);
        }
    }

    @Override
    protected HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getRepeatingKeyExecutors() {
        // Built once by extending the parent map; later calls return the cached map, so entries
        // added here apply for the maker's lifetime.
        if (repeatingKeyExecutorMap == null) {
            repeatingKeyExecutorMap = super.getRepeatingKeyExecutors();
            repeatingKeyExecutorMap.put(MakerPrivateKey.PALM_DETECTION_ENABLE, this::applyPalmRepeating);
            repeatingKeyExecutorMap.put(MakerPrivateKey.RELIGHT_ENABLE, this::applyRelightRepeating);
            repeatingKeyExecutorMap.put(MakerPrivateKey.EVENT_FINDER_ENABLE, this::applyEventFinderRepeating);
            repeatingKeyExecutorMap.put(MakerPrivateKey.FACE_DETECTION_ENABLE, this::applyFaceDetectionRepeating);
            repeatingKeyExecutorMap.put(MakerPrivateKey.PALM_DETECTION_MODE, this::applyPalmModeRepeating);
            repeatingKeyExecutorMap.put(MakerPrivateKey.SCENE_DETECT_MODE, this::applyPhotoModeRepeating);
        }

        return repeatingKeyExecutorMap;
    }

    @Override
    protected HashMap<MakerPrivateKey<?>, Supplier<Object>> getPrivateGetters() {
        // The method references bind to the node objects present when the map is first built, so
        // this must run after initializeMaker; a null node at that moment throws
        // NullPointerException.
        if (privateGetterMap == null) {
            privateGetterMap = super.getPrivateGetters();
            privateGetterMap.put(MakerPrivateKey.DEVICE_ORIENTATION, beautyNode::getDeviceOrientation);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL, beautyNode::getSkinBrightLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_EFFECT_IGNORE, beautyNode::getBeautyEffectIgnore);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL, beautyNode::getEyeEnlargementLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL, beautyNode::getFaceColorLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL, beautyNode::getBeautyFaceRetouchLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_RELIGHT_DIRECTION, beautyNode::getRelightDirection);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_RELIGHT_LEVEL, beautyNode::getRelightLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_AUTO_SUPPORT, beautyNode::getReshapeAutoSupport);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_CHEEK_LEVEL, beautyNode::getReshapeCheekLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_CHIN_LEVEL, beautyNode::getReshapeChinLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_EYE_LEVEL, beautyNode::getReshapeEyeLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_LIP_LEVEL, beautyNode::getReshapeLipLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_NOSE_LEVEL, beautyNode::getReshapeNoseLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL, beautyNode::getSlimFaceLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL, beautyNode::getBeautySmoothnessLevel);
            privateGetterMap.put(MakerPrivateKey.ENABLE_BEAUTY_BYPASS, beautyNode::getBeautyBypass);
            privateGetterMap.put(MakerPrivateKey.ENABLE_BEAUTY_STR, beautyNode::getBeautyStrEnable);
            privateGetterMap.put(MakerPrivateKey.RELIGHT_ENABLE, beautyNode::getRelightEnabled);
            privateGetterMap.put(MakerPrivateKey.ENABLE_SMART_BEAUTY, beautyNode::getSmartBeautyEnable);
            privateGetterMap.put(MakerPrivateKey.FACE_DETECTION_ENABLE, beautyNode::getFaceDetectionEnable);
            privateGetterMap.put(MakerPrivateKey.SMART_BEAUTY_LEVEL, beautyNode::getSmartBeautyLevel);
            privateGetterMap.put(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, beautyNode::getSelfieToneMode);
            // The palm and event finder enable keys report node activation, while
            // EVENT_DETECTION_ENABLE reports whether the event finder itself is initialized.
            privateGetterMap.put(MakerPrivateKey.PALM_DETECTION_ENABLE, palmNode::isActivated);
            privateGetterMap.put(MakerPrivateKey.PALM_DETECTION_INTERVAL, palmNode::getInterval);
            privateGetterMap.put(MakerPrivateKey.PALM_DETECTION_MODE, palmNode::getMode);
            privateGetterMap.put(MakerPrivateKey.SCENE_DETECT_MODE, sceneDetectionNode::getSceneDetectMode);
            privateGetterMap.put(MakerPrivateKey.SUPPORTED_SCENE_MODE, sceneDetectionNode::getSupportedSceneMode);
            privateGetterMap.put(MakerPrivateKey.EVENT_FINDER_ENABLE, eventFinderNode::isActivated);
            privateGetterMap.put(MakerPrivateKey.EVENT_DETECTION_ENABLE, eventFinderNode::isEventFinderNodeInitialized);
        }

        return privateGetterMap;
    }

    @Override
    protected final List<MakerPrivateCommand> getPrivateCommands() {
        // Only the slow motion event request is advertised; handlePrivateCommand rejects
        // everything else.
        return Collections.singletonList(MakerPrivateCommand.REQUEST_SLOW_MOTION_EVENT_RESULT);
    }

    @Override
    protected int handlePrivateCommand(MakerPrivateCommand privateCommand) {
        // The command asks the event finder node for its result, which comes back later through
        // eventFinderNodeCallback.
        if (privateCommand.getId() == MakerPrivateCommand.ID.REQUEST_SLOW_MOTION_EVENT_RESULT) {
            eventFinderNode.requestEventFinderResult();
        } else {
            throw new UnsupportedOperationException(String.format(Locale.UK, "privateCommand: %s is not supported in %s",
                    privateCommand, getTag().toString()));
        }

        // -1 is returned for every accepted command; unsupported ones throw before reaching it.
        return -1;
    }

    @Override
    protected HashMap<MakerPrivateKey<?>, Consumer<Object>> getPrivateSetters() {
        // Unlike the getters, these references are bound to this maker, so each applier reads the
        // current node field when it runs, not when the map was built.
        if (privateSetterMap == null) {
            privateSetterMap = super.getPrivateSetters();
            privateSetterMap.put(MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL, this::applySkinBrightLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_EFFECT_IGNORE, this::applyBeautyEffectIgnore);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL, this::applyEyeEnlargementLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL, this::applyFaceColorLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL, this::applyBeautyFaceRetouchLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_RELIGHT_DIRECTION, this::applyRelightDirection);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_RELIGHT_LEVEL, this::applyRelightLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_AUTO_SUPPORT, this::applyReshapeAutoSupport);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_CHEEK_LEVEL, this::applyReshapeCheekLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_CHIN_LEVEL, this::applyReshapeChinLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_EYE_LEVEL, this::applyReshapeEyeLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_LIP_LEVEL, this::applyReshapeLipLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_RESHAPE_NOSE_LEVEL, this::applyReshapeNoseLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, this::applySelfieToneMode);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL, this::applySlimFaceLevel);
            privateSetterMap.put(MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL, this::applyBeautySmoothnessLevel);
            privateSetterMap.put(MakerPrivateKey.DEVICE_ORIENTATION, this::applyDeviceOrientationKey);
            privateSetterMap.put(MakerPrivateKey.ENABLE_BEAUTY_BYPASS, this::applyBeautyBypass);
            privateSetterMap.put(MakerPrivateKey.ENABLE_BEAUTY_STR, this::applyBeautyStrEnable);
            privateSetterMap.put(MakerPrivateKey.PALM_DETECTION_ENABLE, this::applyPalmDetectionEnable);
            privateSetterMap.put(MakerPrivateKey.RELIGHT_ENABLE, this::applyRelightEnabled);
            privateSetterMap.put(MakerPrivateKey.EVENT_FINDER_ENABLE, this::applyEventFinderEnable);
            privateSetterMap.put(MakerPrivateKey.ENABLE_SMART_BEAUTY, this::applySmartBeautyEnable);
            privateSetterMap.put(MakerPrivateKey.FACE_DETECTION_ENABLE, this::applyFaceDetectionEnable);
            privateSetterMap.put(MakerPrivateKey.PALM_DETECTION_INTERVAL, this::applyPalmInterval);
            privateSetterMap.put(MakerPrivateKey.SCENE_DETECT_MODE, this::applySceneDetectMode);
            privateSetterMap.put(MakerPrivateKey.EVENT_DETECTION_ENABLE, this::applyEventDetectionEnable);
            privateSetterMap.put(MakerPrivateKey.SMART_BEAUTY_LEVEL, this::applySmartBeautyLevel);
        }

        return privateSetterMap;
    }

    @Override
    public synchronized void configure(final CamDevice device,
                                       final DeviceConfiguration configuration,
                                       final MakerStateCallback callback,
                                       final Handler handler) throws CamAccessException {
        // Both flags come from the capability before super.configure runs, so the picture formats
        // below are in place when the parent sets up outputs.
        supportsFirstComp = device.getCamCapability().isDynamicShotInfoSupported();
        supportsUnCompressed = device.getCamCapability().isUnCompressedPictureSupported();
        // With uncompressed support both formats become 0; without it, compressed is JPEG and
        // uncompressed is YUV_420_888.
        compPictureFormat = supportsUnCompressed ? 0 : ImageFormat.JPEG;
        unCompPictureFormat = !supportsUnCompressed ? ImageFormat.YUV_420_888 : 0;
        super.configure(device, configuration, callback, handler);
    }

    @Override
    public synchronized void takePicture(DynamicShotInfo dynamicShotInfo, File outFile, int outputSize, int postProcessingMode)
            throws CamAccessException {
        CLog.i(TAG, "takeSTPicture - dynamicShotInfo %s, runningPhysicalId %s, extraInfo %d captureMode %d ",
                dynamicShotInfo, runningPhysicalId, outputSize, postProcessingMode);
        // Fails unless the session is connected, so camDevice is usable below.
        getCamDeviceSessionState().check(MakerUtils.CamDeviceSessionState.CONNECTED);
        CamCapability cameraCapability = camDevice.getCamCapability() ;
        // Falls back to the capability's camera id when no running physical id is set; either
        // value must parse as an integer.
        runningPhysicalIdValue = Integer.parseInt(Optional.ofNullable(runningPhysicalId).orElse(cameraCapability.getCameraId()));

        int dsInfo = dynamicShotInfo.getInfo();
        int dsExtraInfo = dynamicShotInfo.getExtraInfo();
        long dsDeviceInfo = dynamicShotInfo.getDeviceInfo();
        // Mode and picture count are both decoded from the one info word; the count sets how many
        // request options the loop builds.
        int dsMode = DynamicShotUtils.getDsMode(dsInfo);
        int dsPicCnt = DynamicShotUtils.getDsPictureCount(dsInfo);

        CLog.i(TAG, "dsMode : 0x%X dsPicCnt : %d dsExtraInfo 0x%X dsDeviceInfo 0x%X", dsMode, dsPicCnt, dsExtraInfo, dsDeviceInfo);

        CamDeviceRequestOptions.Builder builder = CamDeviceRequestOptions.builder();

        // The vendor dynamic-shot keys, and the running physical id, go into requests only when
        // the device supports them; device info needs its own support flag too.
        if (cameraCapability.isDynamicShotInfoSupported()) {
            builder.set(SemCaptureRequest.DYNAMIC_SHOT_INFO, dsInfo);
            builder.set(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);
            if (cameraCapability.isDynamicShotDeviceInfoSupported()) {
                builder.set(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
            }

            builder.set(SemCaptureRequest.RUNNING_PHYSICAL_ID, runningPhysicalIdValue);
        }

        boolean g2Request = DynamicShotUtils.isG2Request(dsExtraInfo);
        // A first compressed picture is asked for only when the device supports dynamic-shot info
        // but not uncompressed output, matching the format choice in configure.
        boolean makeFirstComp = supportsFirstComp && !supportsUnCompressed;
        // A second uncompressed picture needs a registered second picture callback and any
        // post-processing mode other than 1.
        boolean makeSecondUnComp = secondPictureCallback != null && postProcessingMode != 1;
        int format = pictureFormat;
        Size size = pictureConfiguration.getPictureSize();
        ConcurrentHashMap extraBundle = extraInfoMap;

        // The sequence captures pictureFormat, picture size and the shared extra-info map now, so
        // later key changes do not affect this capture.
        ProcessRequestImpl.Sequence<ImageBuffer> sequence =
                new ProcessRequestImpl.Sequence<>(format, size, null, dynamicShotInfo, extraBundle, processedPictureCallback != null);
        // The current EV compensation, 0 if unset, is added to each bracket step so brackets
        // center on the user's setting.
        int curExposureCompensationValue = Optional.ofNullable((Integer) getRequestValue(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION)).orElse(0);

        int nRequest = 0;
        List<CamDeviceRequestOptions> requestList = new ArrayList<>();
        for (int idx = 0; idx < dsPicCnt; idx++) {
            if (DynamicShotUtils.isFirstBracketMode(dsMode)) {
                // EV per request is bracket value times AE compensation scale plus the current
                // value, cast to int. With values {-1, 0, 1}, scale 2 and current 0 the requests
                // get -2, 0, 2; an index beyond the array uses 0.
                builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                        (int) ((cameraCapability.getFirstBracketEvValues().length - 1 >= idx ? cameraCapability.getFirstBracketEvValues()[idx] : 0.f)
                                * cameraCapability.getAeCompensationScale() + curExposureCompensationValue));
            } else if(DynamicShotUtils.isSecondBracketMode(dsMode)) {
                builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                        (int) ((cameraCapability.getSecondBracketEvValues().length - 1 >= idx ? cameraCapability.getSecondBracketEvValues()[idx] : 0.f)
                                * cameraCapability.getAeCompensationScale() + curExposureCompensationValue));
            }


            // Only the first request carries the compressed picture, and a thumbnail is requested
            // only when thumbnailCallback is set.
            if (idx == 0 && makeFirstComp) {
                builder.setPictureRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_COMP, true);
                builder.setThumbnailEnabled(thumbnailCallback != null);
            }

            builder.setG2Request(g2Request);

            // Every request carries a first uncompressed picture; its frames reach the YUV branch
            // of the multi-picture callback.
            builder.setPictureRequest(CamDeviceRequestOptions.PictureRequestType.FIRST_UN_COMP, true);

            builder.setPictureRequest(CamDeviceRequestOptions.PictureRequestType.SECOND_UN_COMP, makeSecondUnComp);

            CamDeviceRequestOptions options = builder.build();
            // One options object may expand to several device requests, so the real request count
            // is summed for frame counting.
            nRequest += options.getRequestCount();
            requestList.add(options);
            // Reset after each build so picture targets made for one request are not carried into
            // the next; the options set above stay for every request.
            builder.reset();
        }

        try {
            // Id, sequence and counter are set together while holding sequenceLock. A callback
            // arriving before the assignment waits on the lock instead of seeing the old id and
            // rejecting the frame.
            synchronized (sequenceLock) {
                currentSequenceId = camDevice.takeMultiPicture(requestList);
                currentSequence = sequence;
                // When processing is required one extra frame is expected, so completion waits for
                // it; 3 requests become 4 frames.
                boolean needSecondComp = DynamicShotUtils.isProcessingRequired(dsInfo, dsExtraInfo);
                frameCountInfo = new STFrameCountInfo(nRequest, needSecondComp);
            }
        } catch (CamDeviceException e) {
            // Device failures surface as InvalidOperationException with the cause kept.
            throw new InvalidOperationException("takeSTPicture fail", e);
        }
    }

    @Override
    public void takePostProcessingPicture(DynamicShotInfo info, File outputFile, WatermarkInfo watermark) {
        // Neither post-processing nor processing pictures are offered by this maker; both calls
        // always throw.
        throw new UnsupportedOperationException("MakerInterface variants cannot support " + "takePostProcessingPicture");
    }

    @Override
    public void takeProcessingPicture(DynamicShotInfo dynamicShotInfo, WatermarkInfo watermark) {
        throw new UnsupportedOperationException("MakerInterface variants cannot support takeProcessingPicture");
    }

    @Override
    protected void initializeMaker(CamCapability capability) {
        // The parent is initialized first; node creation then runs under the preview lock so no
        // preview frame sees half-built chains.
        super.initializeMaker(capability);
        CLog.i(TAG, "initializeMaker E");
        previewProcessLock.lock();
        try {
            beautyNode = NodeFactory.create(BeautyNodeBase.class, new BeautyNodeBase.BeautyInitParam(makerContext, capability, true), beautyNodeCallback);
            // Preview processing is turned on before the beauty node is initialized, together with
            // the PREVIEW_BEAUTY repeating mode.
            setPreviewProcessEnabled(true);
            repeatingModeManager.setMode(MakerRepeatingModeManager.PREVIEW_BEAUTY, true);
            beautyNode.setPreviewBeautyEnable(true);
            beautyNode.initialize(true, true);

            // Preview chain key id 1, background chain id 2; each node is added for the port type
            // of its chain.
            previewNodeChain = new NodeChain<Image, Image>(
                    new NodeChain.Key<Image, Image>(1, Node.PORT_TYPE_PREVIEW) {});
            previewNodeChain.addNode(beautyNode, BeautyNodeBase.class, Node.PORT_TYPE_PREVIEW);

            palmNode = new ArcPalmNode(makerContext, capability, palmNodeCallback, true);
            eventFinderNode = new SrcbEventFinderNode(makerContext, capability, eventFinderNodeCallback);

            sceneDetectionNode = NodeFactory.create(SceneDetectionNodeBase.class,
                    new SceneDetectionNodeBase.SceneDetectionInitParam(makerContext, capability, context), sceneDetectionNodeCallback);

            // Nodes run in insertion order: palm, scene detection, then event finder.
            NodeChain<ImageBuffer, Void> bgNodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>(2,
                    Node.PORT_TYPE_BACKGROUND_PREVIEW){});
            bgNodeChain.addNode(palmNode, ArcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            bgNodeChain.addNode(sceneDetectionNode, SceneDetectionNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            bgNodeChain.addNode(eventFinderNode, SrcbEventFinderNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);

            bgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(bgNodeChain, makerContext);
        } finally {
            previewProcessLock.unlock();
        }
        CLog.i(TAG, "initializeMaker X");
    }

    /**
     * Uses the same preview lock as processPreviewImage, so release waits for a running frame. The
     * parent is released only after the lock is dropped.
     */
    @Override
    protected void releaseMaker(CamCapability capability) {
        CLog.i(TAG, "releaseMaker");
        previewProcessLock.lock();
        try {
            if (beautyNode != null) {
                beautyNode.release();
                beautyNode = null;
            }
            if (previewNodeChain != null) {
                previewNodeChain.release();
                previewNodeChain = null;
            }
            if(bgNodeChainExecutor != null) {
                bgNodeChainExecutor.release();
                bgNodeChainExecutor = null;
            }

            // These three nodes are only dropped here, after the executor holding their chain has
            // been released.
            palmNode = null;
            sceneDetectionNode = null;
            eventFinderNode = null;
        } finally {
            previewProcessLock.unlock();
        }

        super.releaseMaker(capability);
    }

    /**
     * Goes through enableEventDetection, so it takes the preview lock and is ignored while preview
     * processing is disabled.
     */
    private void applyEventDetectionEnable(Object value) {
        enableEventDetection((boolean) value);
    }

    /**
     * The beauty appliers below cast the Object to the node's type; a value of another boxed type
     * throws ClassCastException.
     */
    private void applySmartBeautyLevel(Object value) {
        beautyNode.setSmartBeautyLevel((int) value);
    }

    private void applyBeautyEffectIgnore(Object value) {
        beautyNode.setBeautyEffectIgnore((boolean) value);
    }

    private void applyEyeEnlargementLevel(Object value) {
        beautyNode.setEyeEnlargementLevel((int) value);
    }

    private void applyFaceColorLevel(Object value) {
        beautyNode.setFaceColorLevel((int) value);
    }

    private void applyBeautyFaceRetouchLevel(Object value) {
        beautyNode.setBeautyFaceRetouchLevel((int) value);
    }

    private void applyReshapeCheekLevel(Object value) {
        beautyNode.setReshapeCheekLevel((int) value);
    }

    private void applyReshapeChinLevel(Object value) {
        beautyNode.setReshapeChinLevel((int) value);
    }

    private void applyReshapeEyeLevel(Object value) {
        beautyNode.setReshapeEyeLevel((int) value);
    }

    /**
     * The relight direction must be passed as a Point.
     */
    private void applyRelightDirection(Object value) {
        beautyNode.setRelightDirection((Point) value);
    }

    private void applyRelightLevel(Object value) {
        beautyNode.setRelightLevel((int) value);
    }

    private void applyReshapeAutoSupport(Object value) {
        beautyNode.setReshapeAutoSupport((int) value);
    }

    private void applyReshapeLipLevel(Object value) {
        beautyNode.setReshapeLipLevel((int) value);
    }

    private void applyReshapeNoseLevel(Object value) {
        beautyNode.setReshapeNoseLevel((int) value);
    }

    private void applySelfieToneMode(Object value) {
        beautyNode.setSelfieToneMode((int) value);
    }

    private void applySlimFaceLevel(Object value) {
        beautyNode.setSlimFaceLevel((int) value);
    }

    private void applyBeautySmoothnessLevel(Object value) {
        beautyNode.setBeautySmoothnessLevel((int) value);
    }

    /**
     * One orientation value reaches all four nodes through applyDeviceOrientation.
     */
    private void applyDeviceOrientationKey(Object value) {
        applyDeviceOrientation((int) value);
    }

    private void applyBeautyBypass(Object value) {
        beautyNode.setBeautyBypass((boolean) value);
    }

    private void applySkinBrightLevel(Object value) {
        beautyNode.setSkinBrightLevel((int) value);
    }

    private void applyBeautyStrEnable(Object value) {
        beautyNode.setBeautyStrEnable((boolean) value);
    }

    private void applyRelightEnabled(Object value) {
        beautyNode.setRelightEnabled((boolean) value);
    }

    /**
     * Unlike applyEventDetectionEnable this calls the node directly, without the preview lock, and
     * always passes true as the second argument.
     */
    private void applyEventFinderEnable(Object value) {
        eventFinderNode.initializeNode((boolean) value, true);
    }

    private void applySmartBeautyEnable(Object value) {
        beautyNode.setSmartBeautyEnable((boolean) value);
    }

    private void applyFaceDetectionEnable(Object value) {
        beautyNode.setFaceDetectionEnable((boolean) value);
    }

    /**
     * The interval must be boxed as a Long; an Integer value fails the cast.
     */
    private void applyPalmInterval(Object value) {
        palmNode.setInterval((long) value);
    }

    /**
     * Sets the node's own mode only; the repeating mode is driven separately by
     * applyPhotoModeRepeating under the same key.
     */
    private void applySceneDetectMode(Object value) {
        sceneDetectionNode.setSceneDetectMode((int) value);
    }

    @Override
    public int getMakerType() {
        // Returns 33 by default and 34 when a device is attached whose capability reports lens
        // facing 0.
        int type = 33;

        if (camDevice != null && Objects.equals(camDevice.getCamCapability().getLensFacing(), 0)) {
            type = 34;
        }

        return type;
    }

    /**
     * Lets the anonymous callbacks reach the current counter; it returns whatever takePicture
     * stored last.
     */
    static STFrameCountInfo getFrameCountInfo(STPhotoMaker maker) {
        return maker.frameCountInfo;
    }

    /**
     * Counts received ST frames; one more frame is expected when processing is required.
     */
    private static class STFrameCountInfo {
        /**
         * Fixed when a capture starts; currentFrameCount starts at 0 and only grows.
         */
        private final int totalFrameCount;
        private int currentFrameCount;

        public STFrameCountInfo(int nTotalRequestCount, boolean bSecondComp) {
            // For example 5 device requests with processing required give a total of 6.
            totalFrameCount = bSecondComp ? nTotalRequestCount + 1 : nTotalRequestCount;
        }

        public boolean addSTFrameCount() {
            currentFrameCount++;
            CLog.i(TAG, "addSTFrameCount - currentFrameCount: %d, totalFrameCount: %d",
                    currentFrameCount, totalFrameCount);
            // True only on the exact frame that reaches the total; frames beyond it return false,
            // so completion is reported at most once per counter.
            return currentFrameCount == totalFrameCount;
        }
    }

    /**
     * Static bridge from the callbacks to processErrorRequest; the raw Sequence type is passed
     * through unchanged.
     */
    static void sendErrorRequest(STPhotoMaker maker, ProcessRequest.Sequence sequence, ImgFormat format) {
        maker.processErrorRequest(sequence, format);
    }
}
