/*
 * Runs each main preview frame through a chain that holds only a beauty node, and shows its output
 * as the preview. The same unprocessed frame also goes to a background chain of QR code, palm,
 * scene detection and smart scan nodes. Private keys map to executors that push values into those
 * nodes; some keys also have repeating executors that call applyRepeatingKey. Node events come
 * back through the callback fields and are relayed to the callbacks registered in
 * mMakerCallbackManager, together with the current device. initializeMaker builds the nodes,
 * processPreviewFrame uses them and releaseMaker tears them down, all under mPreviewProcessLock.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.StreamConfigUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

/**
 * Beauty and detection extensions on top of AutoPhotoMaker; everything photo-capture related
 * beyond the overrides here comes from the superclass.
 */
class BeautyPhotoMaker extends AutoPhotoMaker {
    private static final String BEAUTY_PHOTO_TAG = "BeautyPhotoMaker";

    /**
     * The node fields are null until initializeMaker and again after releaseMaker. Every apply
     * method below reaches its node with no null check, so keys may only be applied between those
     * two calls.
     */
    private BeautyNodeBase mBeautyNode;
    private SceneDetectionNodeBase mSceneDetectionNode;
    private SaivQRCodeNode mSaivQRCodeNode;
    private ArcPalmNode mArcPalmNode;
    private SmartScanNodeBase mSmartScanNode;
    /**
     * Image-to-Image chain whose only node is mBeautyNode; its output is the frame handed to
     * producePreviewFrame.
     */
    private NodeChain<Image, Image> mPreviewNodeChain;
    /**
     * Wraps the background chain of four detection nodes; onPreviewResult switches it on and off
     * from the transientAction result.
     */
    private MakerUtils.BgNodeChainExecutor mBeautyBgNodeChainExecutor;
    /**
     * Last accepted labs capture mode. Only 0 and 2 are ever stored, because setLabsCaptureMode
     * returns early on any other value.
     */
    private int mLabsCaptureMode = 0;
    /**
     * Last value the beauty node reported for result key 1, copied into every capture sequence by
     * initializeSequence.
     */
    private int mBeautyPreviewBrighten = 0;
    /**
     * Set only by the ENABLE_FACE_SHAPE_CORRECTION key; while true, isExtraPostProcessCondition
     * always answers true. releaseMaker puts it back to false.
     */
    private Boolean mEnableFaceCorrection = false;

    /**
     * Receives beauty node events: errors go to the picture callback, brighten values go to
     * mBeautyPreviewBrighten, and software faces go to the face detection callback.
     */
    private final BeautyNodeBase.BeautyNodeCallback mBeautyNodeCallback = new BeautyNodeBase.BeautyNodeCallback() {
        @Override
        public void onError() {
            // Every beauty node error is reported with error code 0; no detail from the node is
            // passed on.
            PictureCallbackHelper.notifyError(BEAUTY_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
        }

        @Override
        public void onPreviewProcessResult(int resultKey, Object resultData) {
            // Any result key other than 1 is ignored.
            switch (resultKey) {
                case 1: // Beauty Preview Brighten
                    // A null payload is stored as 0. For example, a null result gives 0 and an
                    // Integer 40 gives 40. A payload of another type would throw
                    // ClassCastException on the cast.
                    mBeautyPreviewBrighten = (int) Optional.ofNullable((Integer) resultData).orElse(0);
                    break;
            }
        }

        @Override
        public void onSwFaceDetection(@NonNull Face[] faces) {
            // mCamDevice is read once into a local, so the null check and the callback see the
            // same device even if the field is changed meanwhile.
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                // If no callback of this type is registered, the event is dropped. The registered
                // object is cast to the interface before use.
                Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.SW_FACE_DETECTION_EVENT_CALLBACK))
                        .map(SwFaceDetectionEventCallback.class::cast)
                        .ifPresent(callback -> callback.onSwFacesDetected(faces, camDevice));
            }
        }
    };

    /**
     * Relays palm regions to the palm detection callback, in the same way as onPalmDetected below;
     * nothing is sent while there is no device.
     */
    private final ArcPalmNode.ArcPalmNodeCallback mPalmNodeCallback = (timestamp, region) -> {
        CamDevice camDevice = mCamDevice;
        if (camDevice != null) {
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                    .map(PalmDetectionEventCallback.class::cast)
                    .ifPresent(callback -> callback.onPalmDetectionEvent(timestamp, region, camDevice));
        }
    };
    /**
     * Relays QR node errors and detections to the one QR code callback type: errors go through
     * onDetectionStatus and results through onQrCodeDetected.
     */
    private final SaivQRCodeNode.SaivQRCodeNodeCallback mQRCodeCallback = new SaivQRCodeNode.SaivQRCodeNodeCallback() {
        @Override
        public void onError(int errorCode) {
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                        .map(QRCodeDetectionEventCallback.class::cast)
                        .ifPresent(callback -> callback.onDetectionStatus(errorCode, camDevice));
            }
        }

        @Override
        public void onQRCodeDetected(@NonNull String result, @NonNull int[] points, @Nullable Bitmap bitmap) {
            // The qualified BeautyPhotoMaker.this reaches the same field as mCamDevice above; it
            // is needed only because this is an anonymous class.
            CamDevice camDevice = BeautyPhotoMaker.this.mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(BeautyPhotoMaker.this.mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                        .map(QRCodeDetectionEventCallback.class::cast)
                        .ifPresent(callback -> callback.onQrCodeDetected(result, points, bitmap, camDevice));
            }
        }
    };

    /**
     * Bound to onSceneDetected. Unlike the other relays, that path does not check whether
     * mCamDevice is null before calling back.
     */
    private final SceneDetectionNodeBase.SceneDetectionNodeCallback mSceneDetectionCallback = this::onSceneDetected;

    /**
     * The device null check is done by Optional: with no device, the callback lookup is never made
     * and the scan result is dropped.
     */
    private final SmartScanNodeBase.SmartScanNodeCallback mSmartScanCallback = (flag, corners) ->
            Optional.ofNullable(BeautyPhotoMaker.this.mCamDevice)
                    .ifPresent(camDevice ->
                            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.SMART_SCAN_EVENT_CALLBACK))
                                    .map(SmartScanEventCallback.class::cast)
                                    .ifPresent(callback -> callback.onSmartScanResult(flag, corners, camDevice)));

    /**
     * With mPreviewUpdateByHal false and the main preview callback set to processPreviewFrame,
     * device preview frames pass through the node chains before anything is produced.
     */
    public BeautyPhotoMaker(@NonNull Class<?> clazz, @NonNull Context context, @Nullable Handler handler) {
        super(clazz, context, handler);
        mPreviewUpdateByHal = false;
        mCamDeviceMainPreviewCallback = this::processPreviewFrame;
    }

    @Override
    public int getMakerShootingMode() {
        return 2;
    }

    @Override
    public String getMakerTag() {
        return BEAUTY_PHOTO_TAG;
    }

    @Override
    @NonNull
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // The map is built once on first call, starting from the superclass map; later calls
        // return the same instance.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();

            // Each key runs its apply method. Keys listed here and in the repeating map run both
            // executors.
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, value -> setDeviceOrientation(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EFFECT_MODE, value -> applyBeautyEffectMode(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL, value -> applySkinBrightLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EFFECT_IGNORE, value -> applyBeautyEffectIgnore(this, (Boolean) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL, value -> applyEyeEnlargementLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL, value -> applyFaceColorLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL, value -> applyBeautyFaceRetouchLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RELIGHT_DIRECTION, value -> applyRelightDirection(this, (Point) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RELIGHT_LEVEL, value -> applyRelightLevel(this, (Integer) value));
            // Boolean.TRUE.equals turns the Boolean into the int the node takes, without unboxing.
            // For example, true gives 1, while false or null give 0.
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_AUTO_SUPPORT,
                    value -> applyReshapeAutoSupport(this, Boolean.TRUE.equals(value) ? 1 : 0));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_CHEEK_LEVEL, value -> applyReshapeCheekLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_CHIN_LEVEL, value -> applyReshapeChinLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_EYE_LEVEL, value -> applyReshapeEyeLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_LIP_LEVEL, value -> applyReshapeLipLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_NOSE_LEVEL, value -> applyReshapeNoseLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, value -> applySelfieToneMode(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL, value -> applySlimFaceLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL, value -> applyBeautySmoothnessLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_BEAUTY_BYPASS, value -> applyBeautyBypass(this, (Boolean) value));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_BEAUTY_STR, value -> applyBeautyStrEnable(this, (Boolean) value));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_CROPPED_QR_IMG_CB, value -> applyCroppedQRImageCallbackEnable(this, (Boolean) value));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, value -> applyPalmDetectionEnable(this, (Boolean) value));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_SMART_BEAUTY, value -> applySmartBeautyEnable(this, (Boolean) value));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_SW_FACE_DETECTION, value -> applyFaceDetectionEnable(this, (Boolean) value));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_QR_CODE_DETECTION, value -> applyQRCodeDetectionEnable(this, (Boolean) value));
            // LABS_CAPTURE_MODE also has a repeating executor: this one starts or stops the smart
            // scan node, and the repeating one updates the repeating state.
            putPrivateKeyExecutor(MakerPrivateKey.LABS_CAPTURE_MODE, value -> setLabsCaptureMode(this, (PrivateMetadata.LabsCaptureMode) value));
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_FACE_SHAPE_CORRECTION, value -> applyFaceCorrectionEnable(this, (Boolean) value));
            putPrivateKeyExecutor(MakerPrivateKey.QR_CODE_DETECTION_INTERVAL, value -> applyQRCodeDetectionInterval(this, (Long) value));
            putPrivateKeyExecutor(MakerPrivateKey.QR_CODE_DETECTION_MODE, value -> applyQRDetectionMode(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.SCENE_DETECTION_MODE, value -> applySceneDetectMode(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.SMART_BEAUTY_LEVEL, value -> applySmartBeautyLevel(this, (Integer) value));
            putPrivateKeyExecutor(MakerPrivateKey.SMART_SCAN_CORNER, value -> applySmartScanCorners(this, (float[]) value));
        }

        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    @NonNull
    public HashMap<MakerPrivateKey<?>, MakerBase.ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        // Built lazily once, like the private key map. Each executor returns the Integer produced
        // by applyRepeatingKey.
        if (mSupportedRepeatingKeyExecutorMap == null) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();

            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, value -> applyPalmDetectionRepeating(this, (Boolean) value));
            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_QR_CODE_DETECTION, value -> applyQRCodeDetectionRepeating(this, (Boolean) value));
            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_SW_FACE_DETECTION, value -> applySwFaceDetectionRepeating(this, (Boolean) value));
            putRepeatingKeyExecutor(MakerPrivateKey.LABS_CAPTURE_MODE, value -> applyLabsCaptureModeRepeating(this, (PrivateMetadata.LabsCaptureMode) value));
            // PALM_DETECTION_MODE has only a repeating executor. It both sets the palm node mode
            // and feeds the result of that call into the repeating state.
            putRepeatingKeyExecutor(MakerPrivateKey.PALM_DETECTION_MODE, value -> applyPalmDetectionModeRepeating(this, (Integer) value));
            putRepeatingKeyExecutor(MakerPrivateKey.SCENE_DETECTION_MODE, value -> applySceneDetectionRepeating(this, (Integer) value));
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // Starts empty. If neither branch applies, an empty list is passed on to
        // setRawPicStreamConfig.
        ArrayList streamConfigList = new ArrayList<>();
        // Super night raw configs take precedence. UDC raw configs are used only when the super
        // night check fails.
        if (this.isBeautyPhotoSuperNightSupported(camCapability)) {
            streamConfigList.addAll(camCapability.getSuperNightRawStreamConfigs());
        } else if (camCapability.featureCapability.isAvailable(AvailableFeature.UDC)) {
            ScalerCapability scalerCapability = camCapability.scalerCapability;
            streamConfigList.addAll(scalerCapability.getStreamConfigs(StreamConfigType.UDC_RAW_STREAM_CONFIGS,
                    CamCapabilityContainer.SecStreamConfig::parse));
        }
        // Both sources can list the same raw config, so duplicates are removed before the set is
        // stored.
        this.setRawPicStreamConfig(camCapability, StreamConfigUtils.getDistinctRawStreamConfigs(streamConfigList));
    }

    private boolean isBeautyPhotoSuperNightSupported(@NonNull CamCapability camCapability) {
        // Needs isSuperNightPpp and, in addition, either a non-zero required capability id or the
        // lite night in selfie mode feature. For example, with isSuperNightPpp true, id 0 and the
        // feature present, the result is true. With isSuperNightPpp false, it is false whatever
        // the rest.
        return camCapability.isSuperNightPpp() && (MakerUtils2.requireCapabilityId(camCapability) != 0
                || camCapability.featureCapability.isAvailable(AvailableFeature.SUPPORT_LITE_NIGHT_IN_SELFIE_MODE));
    }

    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        // All nodes below are sized from mMainPreviewCbStreamInfo.size, which is read only after
        // super.initializeMaker has returned.
        super.initializeMaker(camCapability);

        CLog.i(getMakerTag(), "initializeMaker E");
        // Held while the nodes and chains are built, so processPreviewFrame, which takes the same
        // lock, never sees a partly built set.
        mPreviewProcessLock.lock();
        try {
            // Setup beauty nodes
            mBeautyNode = NodeFactory
                    .createNode(BeautyNodeBase.class, new BeautyNodeBase.BeautyInitParam(mMainPreviewCbStreamInfo.size, camCapability), mBeautyNodeCallback);
            mBeautyNode.initialize(true, true);
            // Preview beauty and property control are switched on here, so preview frames are
            // beautified from the first frame on.
            mBeautyNode.setPreviewBeautyEnable(true);
            mBeautyNode.setBeautyPropertyControlEnabled(true);
            // The empty braces create an anonymous subclass of NodeChain.Key for this chain's key.
            mPreviewNodeChain = new NodeChain<Image, Image>(new NodeChain.Key<Image, Image>("PREVIEW_NODE_CHAIN", Node.PORT_TYPE_PREVIEW) {
            });
            mPreviewNodeChain.addNode(mBeautyNode, BeautyNodeBase.class, Node.PORT_TYPE_PREVIEW);

            // The QR code and palm nodes are built directly with their constructors; the beauty,
            // scene detection and smart scan nodes come from NodeFactory.
            mSaivQRCodeNode = new SaivQRCodeNode(mMainPreviewCbStreamInfo.size, mQRCodeCallback);

            // Setup palm detection node
            mArcPalmNode = new ArcPalmNode(mMainPreviewCbStreamInfo.size, camCapability, mPalmNodeCallback);
            // Setup Scene Detection Node
            mSceneDetectionNode = NodeFactory.createNode(SceneDetectionNodeBase.class,
                    new SceneDetectionNodeBase.SceneDetectionInitParam(mContext, mMainPreviewCbStreamInfo.size, camCapability),
                    mSceneDetectionCallback);

            mSmartScanNode = NodeFactory.createNode(SmartScanNodeBase.class, mMainPreviewCbStreamInfo.size, mSmartScanCallback);

            // The background chain takes ImageBuffer input and produces nothing. Its nodes run in
            // the order they are added: QR code, palm, scene detection, smart scan.
            NodeChain<ImageBuffer, Void> bgNodeChain = new NodeChain<ImageBuffer, Void>(new NodeChain.Key<ImageBuffer, Void>(
                    "BACKGROUND_PREVIEW_NODE_CHAIN", Node.PORT_TYPE_BACKGROUND_PREVIEW) {
            });
            bgNodeChain.addNode(mSaivQRCodeNode, SaivQRCodeNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            bgNodeChain.addNode(mArcPalmNode, ArcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            bgNodeChain.addNode(mSceneDetectionNode, SceneDetectionNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            bgNodeChain.addNode(mSmartScanNode, SmartScanNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);

            // The executor is given the same preview size as the nodes it drives.
            mBeautyBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(bgNodeChain, mMainPreviewCbStreamInfo.size);
        } finally {
            mPreviewProcessLock.unlock();
        }
        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        super.initializeSequence(sequence);
        // The brighten value current when the sequence starts is what the capture uses; later
        // preview updates do not change it.
        sequence.set(ExtraBundle.BEAUTY_PREVIEW_BRIGHTEN, mBeautyPreviewBrighten);

        // Only UDC raw dynamic-shot sequences get a capture EV. It is taken from the latest
        // repeating result, and if that value is absent nothing is set.
        if (DynamicShotUtils.isUdcRawDsMode(sequence.getDsMode())) {
            Optional.ofNullable((Integer) SemCaptureResult.getCaptureResultValue(
                    mLatestRepeatingCaptureResult.get(), SemCaptureResult.captureEv))
                    .ifPresent(captureEv -> applyCaptureEv(sequence, captureEv));
        }
    }

    @Override
    public boolean isExtraPostProcessCondition(@NonNull CaptureResult result, @NonNull CamCapability camCapability) {
        // Read once into a local so the null check and the needPictureBeauty call use the same
        // node.
        BeautyNodeBase beautyNodeBase = mBeautyNode;
        // Extra post-processing is chosen when the beauty node wants picture beauty, else when
        // face correction is on, else by the superclass rule, in that order.
        if (beautyNodeBase != null && beautyNodeBase.needPictureBeauty()) {
            return true;
        }
        if (mEnableFaceCorrection) {
            return true;
        }
        return super.isExtraPostProcessCondition(result, camCapability);
    }

    @Override
    public void onPreviewResult(@NonNull CaptureResult result, @NonNull CamCapability camCapability) {
        super.onPreviewResult(result, camCapability);
        // Preview properties are passed on only once the beauty node reports itself initialized;
        // before that, results are not forwarded to it.
        if (mBeautyNode != null && mBeautyNode.isInitialized()) {
            mBeautyNode.setPreviewProperties(result);
        }

        if (mBeautyBgNodeChainExecutor != null) {
            // Background nodes run only while transientAction is absent or 0. Any non-zero value
            // pauses them until it returns to 0.
            boolean activate = Optional.ofNullable(SemCaptureResult.getCaptureResultValue(result, SemCaptureResult.transientAction))
                    .orElse(0) == 0;
            // The executor is touched and a log is written only on a change. For example,
            // transientAction going 0, 3, 3, 0 deactivates once and reactivates once.
            if (mBeautyBgNodeChainExecutor.isActivated() != activate) {
                CLog.i(getMakerTag(), "beautyBgNodeChainExecutor activate %b", activate);
                mBeautyBgNodeChainExecutor.setActivate(activate);
            }
        }
        // Each detection node is updated only while it is activated. While mIsIPPCapturing is
        // true, the three update methods below turn off its preview work.
        Optional.ofNullable(mSceneDetectionNode)
                .filter(Node::isActivated)
                .ifPresent(node -> updateSceneDetectionResult(result, node));

        Optional.ofNullable(mSaivQRCodeNode)
                .filter(Node::isActivated)
                .ifPresent(this::updateQRCodePreviewDetection);

        Optional.ofNullable(mSmartScanNode)
                .filter(Node::isActivated)
                .ifPresent(this::updateSmartScanPreviewScan);
    }

    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        // Same lock as processPreviewFrame, so no frame can be inside the chains while they are
        // released.
        mPreviewProcessLock.lock();
        try {
            // The private preview surface is disconnected before any node is released.
            disconnectPrivatePreviewSurface();

            // The beauty node and both chains go through releaseAndNull. The palm, QR code and
            // scene detection nodes are only cleared here; they were added to the background chain
            // wrapped by mBeautyBgNodeChainExecutor.
            mBeautyNode = MakerUtils.releaseAndNull(mBeautyNode, new NodeReleaser(2));
            mPreviewNodeChain = MakerUtils.releaseAndNull(mPreviewNodeChain, new NodeReleaser(3));
            mBeautyBgNodeChainExecutor = MakerUtils.releaseAndNull(mBeautyBgNodeChainExecutor, new NodeReleaser(0));
            mSmartScanNode = MakerUtils.releaseAndNull(mSmartScanNode, new NodeReleaser(4));
            mArcPalmNode = null;
            mSaivQRCodeNode = null;
            mSceneDetectionNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
        // Reset outside the lock and before the superclass release, so a later initializeMaker
        // starts with face correction off.
        mEnableFaceCorrection = false;
        super.releaseMaker(camCapability);
    }

    private void processPreviewFrame(@NonNull Image image, @NonNull CamCapability camCapability) {
        // When lockIfFlagEnabled returns false, the frame is skipped entirely: no processing, no
        // preview and no callbacks.
        if (mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                // The background detectors get the original frame before beauty processing, with a
                // fresh empty ExtraBundle each time.
                mBeautyBgNodeChainExecutor.execute(image, new ExtraBundle());
                // Only the beauty chain's output becomes the displayed preview frame.
                Image processed = mPreviewNodeChain.process(image);
                producePreviewFrame(processed);

                // The extra preview and the preview callback get the original, unbeautified image.
                produceExtraPreviewFrame(image);
                PreviewCallbackHelper.notifyPreviewFrame(BEAUTY_PHOTO_TAG, mMainPreviewCallbackForwarder, image, mCamDevice);
            } finally {
                mPreviewProcessLock.unlock();
            }
        }
    }

    /**
     * Static wrapper that calls the private method on the given maker. The public static methods
     * below follow the same pattern, and the executor lambdas use several of them.
     */
    public static void processPreviewFrame(BeautyPhotoMaker maker, Image image, CamCapability camCapability) {
        maker.processPreviewFrame(image, camCapability);
    }

    /**
     * Orientation goes to the beauty, palm and scene detection nodes; the QR code and smart scan
     * nodes are not told.
     */
    private void setDeviceOrientation(int orientation) {
        mBeautyNode.setDeviceOrientation(orientation);
        mArcPalmNode.setDeviceOrientation(orientation);
        mSceneDetectionNode.setDeviceOrientation(orientation);
    }

    public static void setDeviceOrientation(BeautyPhotoMaker maker, int orientation) {
        maker.setDeviceOrientation(orientation);
    }

    private void setLabsCaptureMode(@NonNull PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        int mode = labsCaptureMode.getValue();
        // Repeating the current mode does nothing; this check also keeps the smart scan node from
        // being initialized twice.
        if (mode == mLabsCaptureMode) {
            return;
        }
        CLog.w(getMakerTag(), "LABS_CAPTURE_MODE : " + mode);
        // Mode 2 initializes the smart scan node and mode 0 deinitializes it if it is initialized.
        // For example, going 0 to 2 to 0 initializes once and deinitializes once. Mode 5 is logged
        // as unsupported and not stored, so sending 5 again logs the error again.
        if (mode != 0) {
            if (mode != 2) {
                CLog.e(getMakerTag(), "setLabsCaptureMode - unsupported labsCaptureMode %d", Integer.valueOf(mode));
                return;
            }
            mSmartScanNode.initialize(true);
        } else if (mSmartScanNode.isInitialized()) {
            mSmartScanNode.deinitialize();
        }
        mLabsCaptureMode = mode;
    }

    public static void setLabsCaptureMode(BeautyPhotoMaker maker, PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        maker.setLabsCaptureMode(labsCaptureMode);
    }

    private void applyBeautyEffectMode(Integer mode) {
        // The integer is turned into a BeautyEffectMode by fromValue before it reaches the node.
        mBeautyNode.setBeautyEffectMode(BeautyNodeBase.BeautyEffectMode.fromValue(mode));
    }

    public static void applyBeautyEffectMode(BeautyPhotoMaker maker, Integer mode) {
        maker.applyBeautyEffectMode(mode);
    }

    private void applySkinBrightLevel(Integer level) {
        mBeautyNode.setSkinBrightLevel(level);
    }

    public static void applySkinBrightLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applySkinBrightLevel(level);
    }

    private void applyBeautyEffectIgnore(Boolean ignore) {
        mBeautyNode.setBeautyEffectIgnore(ignore);
    }

    public static void applyBeautyEffectIgnore(BeautyPhotoMaker maker, Boolean ignore) {
        maker.applyBeautyEffectIgnore(ignore);
    }

    private void applyEyeEnlargementLevel(Integer level) {
        mBeautyNode.setEyeEnlargementLevel(level);
    }

    public static void applyEyeEnlargementLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyEyeEnlargementLevel(level);
    }

    private void applyFaceColorLevel(Integer level) {
        mBeautyNode.setFaceColorLevel(level);
    }

    public static void applyFaceColorLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyFaceColorLevel(level);
    }

    private void applyBeautyFaceRetouchLevel(Integer level) {
        mBeautyNode.setBeautyFaceRetouchLevel(level);
    }

    public static void applyBeautyFaceRetouchLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyBeautyFaceRetouchLevel(level);
    }

    private void applyRelightDirection(Point direction) {
        mBeautyNode.setRelightDirection(direction);
    }

    public static void applyRelightDirection(BeautyPhotoMaker maker, Point direction) {
        maker.applyRelightDirection(direction);
    }

    private void applyRelightLevel(Integer level) {
        mBeautyNode.setRelightLevel(level);
    }

    public static void applyRelightLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyRelightLevel(level);
    }

    private void applyReshapeAutoSupport(Integer support) {
        mBeautyNode.setReshapeAutoSupport(support);
    }

    public static void applyReshapeAutoSupport(BeautyPhotoMaker maker, Integer support) {
        maker.applyReshapeAutoSupport(support);
    }

    private void applyReshapeCheekLevel(Integer level) {
        mBeautyNode.setReshapeCheekLevel(level);
    }

    public static void applyReshapeCheekLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyReshapeCheekLevel(level);
    }

    private void applyReshapeChinLevel(Integer level) {
        mBeautyNode.setReshapeChinLevel(level);
    }

    public static void applyReshapeChinLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyReshapeChinLevel(level);
    }

    private void applyReshapeEyeLevel(Integer level) {
        mBeautyNode.setReshapeEyeLevel(level);
    }

    public static void applyReshapeEyeLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyReshapeEyeLevel(level);
    }

    private void applyReshapeLipLevel(Integer level) {
        mBeautyNode.setReshapeLipLevel(level);
    }

    public static void applyReshapeLipLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyReshapeLipLevel(level);
    }

    private void applyReshapeNoseLevel(Integer level) {
        mBeautyNode.setReshapeNoseLevel(level);
    }

    public static void applyReshapeNoseLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyReshapeNoseLevel(level);
    }

    private void applySelfieToneMode(Integer mode) {
        mBeautyNode.setSelfieToneMode(mode);
    }

    public static void applySelfieToneMode(BeautyPhotoMaker maker, Integer mode) {
        maker.applySelfieToneMode(mode);
    }

    private void applySlimFaceLevel(Integer level) {
        mBeautyNode.setSlimFaceLevel(level);
    }

    public static void applySlimFaceLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applySlimFaceLevel(level);
    }

    private void applyBeautySmoothnessLevel(Integer level) {
        mBeautyNode.setBeautySmoothnessLevel(level);
    }

    public static void applyBeautySmoothnessLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applyBeautySmoothnessLevel(level);
    }

    private void applyBeautyBypass(Boolean bypass) {
        mBeautyNode.setBeautyBypass(bypass);
    }

    public static void applyBeautyBypass(BeautyPhotoMaker maker, Boolean bypass) {
        maker.applyBeautyBypass(bypass);
    }

    private void applyBeautyStrEnable(Boolean enable) {
        mBeautyNode.setBeautyStrEnable(enable);
    }

    public static void applyBeautyStrEnable(BeautyPhotoMaker maker, Boolean enable) {
        maker.applyBeautyStrEnable(enable);
    }

    private void applyCroppedQRImageCallbackEnable(Boolean enable) {
        mSaivQRCodeNode.setCroppedQRImgCbEnable(enable);
    }

    public static void applyCroppedQRImageCallbackEnable(BeautyPhotoMaker maker, Boolean enable) {
        maker.applyCroppedQRImageCallbackEnable(enable);
    }

    private void applyPalmDetectionEnable(Boolean enable) {
        // Turns a Boolean into palm node mode 2 when true and 0 when false. A null value would
        // fail on booleanValue.
        mArcPalmNode.setMode(enable.booleanValue() ? 2 : 0);
    }

    public static void applyPalmDetectionEnable(BeautyPhotoMaker maker, Boolean enable) {
        maker.applyPalmDetectionEnable(enable);
    }

    private void applySmartBeautyEnable(Boolean enable) {
        mBeautyNode.setSmartBeautyEnable(enable);
    }

    public static void applySmartBeautyEnable(BeautyPhotoMaker maker, Boolean enable) {
        maker.applySmartBeautyEnable(enable);
    }

    private void applyFaceDetectionEnable(Boolean enable) {
        mBeautyNode.setFaceDetectionEnable(enable);
    }

    public static void applyFaceDetectionEnable(BeautyPhotoMaker maker, Boolean enable) {
        maker.applyFaceDetectionEnable(enable);
    }

    private void applyQRCodeDetectionEnable(Boolean enable) {
        // The enable flag goes straight into initialize, with false as the second argument.
        mSaivQRCodeNode.initialize(enable, false);
    }

    public static void applyQRCodeDetectionEnable(BeautyPhotoMaker maker, Boolean enable) {
        maker.applyQRCodeDetectionEnable(enable);
    }

    private void applyFaceCorrectionEnable(Boolean enable) {
        // Only stored. It takes effect the next time isExtraPostProcessCondition is asked.
        this.mEnableFaceCorrection = enable;
    }

    public static void applyFaceCorrectionEnable(BeautyPhotoMaker maker, Boolean enable) {
        maker.applyFaceCorrectionEnable(enable);
    }

    private void applyQRCodeDetectionInterval(Long interval) {
        mSaivQRCodeNode.setInterval(interval);
    }

    public static void applyQRCodeDetectionInterval(BeautyPhotoMaker maker, Long interval) {
        maker.applyQRCodeDetectionInterval(interval);
    }

    private void applyQRDetectionMode(Integer mode) {
        mSaivQRCodeNode.setQRDetectionMode(mode);
    }

    public static void applyQRDetectionMode(BeautyPhotoMaker maker, Integer mode) {
        maker.applyQRDetectionMode(mode);
    }

    private void applySceneDetectMode(Integer mode) {
        mSceneDetectionNode.setSceneDetectMode(mode);
    }

    public static void applySceneDetectMode(BeautyPhotoMaker maker, Integer mode) {
        maker.applySceneDetectMode(mode);
    }

    private void applySmartBeautyLevel(Integer level) {
        mBeautyNode.setSmartBeautyLevel(level);
    }

    public static void applySmartBeautyLevel(BeautyPhotoMaker maker, Integer level) {
        maker.applySmartBeautyLevel(level);
    }

    private void applySmartScanCorners(float[] corners) {
        mSmartScanNode.setCorners(corners);
    }

    public static void applySmartScanCorners(BeautyPhotoMaker maker, float[] corners) {
        maker.applySmartScanCorners(corners);
    }

    private Integer applyPalmDetectionRepeating(Boolean enable) {
        // Repeating executors return what applyRepeatingKey gives back for the repeating key and
        // its on/off flag.
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION,
                enable.booleanValue());
    }

    public static Integer applyPalmDetectionRepeating(BeautyPhotoMaker maker, Boolean enable) {
        return maker.applyPalmDetectionRepeating(enable);
    }

    private Integer applyQRCodeDetectionRepeating(Boolean enable) {
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_QR_CODE_DETECTION,
                enable.booleanValue());
    }

    public static Integer applyQRCodeDetectionRepeating(BeautyPhotoMaker maker, Boolean enable) {
        return maker.applyQRCodeDetectionRepeating(enable);
    }

    private Integer applySwFaceDetectionRepeating(Boolean enable) {
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_SW_FACE_DETECTION,
                enable.booleanValue());
    }

    public static Integer applySwFaceDetectionRepeating(BeautyPhotoMaker maker, Boolean enable) {
        return maker.applySwFaceDetectionRepeating(enable);
    }

    private Integer applyLabsCaptureModeRepeating(PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        // Any labs capture mode above 0 counts as on for the repeating key, including modes that
        // setLabsCaptureMode rejects.
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_LABS_CAPTURE_MODE,
                labsCaptureMode.getValue() > 0);
    }

    public static Integer applyLabsCaptureModeRepeating(BeautyPhotoMaker maker, PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        return maker.applyLabsCaptureModeRepeating(labsCaptureMode);
    }

    private Integer applyPalmDetectionModeRepeating(Integer mode) {
        // The palm node mode is set first, and the value setMode returns becomes the on/off flag
        // for the repeating key.
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION,
                mArcPalmNode.setMode(mode.intValue()));
    }

    public static Integer applyPalmDetectionModeRepeating(BeautyPhotoMaker maker, Integer mode) {
        return maker.applyPalmDetectionModeRepeating(mode);
    }

    private Integer applySceneDetectionRepeating(Integer mode) {
        // Scene detection counts as on for every mode above 0. For example, mode 0 gives off and
        // mode 3 gives on.
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_SCENE_DETECTION,
                mode.intValue() > 0);
    }

    public static Integer applySceneDetectionRepeating(BeautyPhotoMaker maker, Integer mode) {
        return maker.applySceneDetectionRepeating(mode);
    }

    private static void putCaptureEv(ProcessRequest.Sequence sequence, Integer captureEv) {
        // Stores the capture EV in the sequence under CAPTURE_EV; initializeSequence reaches this
        // through applyCaptureEv.
        sequence.set(ExtraBundle.CAPTURE_EV, captureEv);
    }

    public static void applyCaptureEv(ProcessRequest.Sequence sequence, Integer captureEv) {
        putCaptureEv(sequence, captureEv);
    }

    private static void forwardPalmDetectionEvent(Long timestamp, Rect rect, CamDevice camDevice,
            PalmDetectionEventCallback callback) {
        // The static relays from here on call the given callback directly, with no device null
        // check and no callback lookup.
        callback.onPalmDetectionEvent(timestamp, rect, camDevice);
    }

    public static void notifyPalmDetectionEvent(Long timestamp, Rect rect, CamDevice camDevice,
            PalmDetectionEventCallback callback) {
        forwardPalmDetectionEvent(timestamp, rect, camDevice, callback);
    }

    /**
     * Same relay as mPalmNodeCallback: the callback is called only when a device is present and a
     * palm callback is registered.
     */
    private void onPalmDetected(Long timestamp, Rect rect) {
        CamDevice camDevice = this.mCamDevice;
        if (camDevice != null) {
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                    .map(PalmDetectionEventCallback.class::cast)
                    .ifPresent(callback -> callback.onPalmDetectionEvent(timestamp, rect, camDevice));
        }
    }

    public static void onPalmDetected(BeautyPhotoMaker maker, Long timestamp, Rect rect) {
        maker.onPalmDetected(timestamp, rect);
    }

    private void forwardSceneDetectionEvent(int scene, long[] values, SceneDetectionEventCallback callback) {
        // mCamDevice is passed as read, without the null check the other instance relays make.
        callback.onSceneDetected(scene, values, mCamDevice);
    }

    public static void forwardSceneDetectionEvent(BeautyPhotoMaker maker, int scene, long[] values,
            SceneDetectionEventCallback callback) {
        maker.forwardSceneDetectionEvent(scene, values, callback);
    }

    private void onSceneDetected(int scene, long[] values) {
        // Looks up the scene detection callback and, if one is registered, forwards the scene and
        // its values.
        Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.SCENE_DETECTION_EVENT_CALLBACK))
                .map(SceneDetectionEventCallback.class::cast)
                .ifPresent(callback -> forwardSceneDetectionEvent(scene, values, callback));
    }

    public static void onSceneDetected(BeautyPhotoMaker maker, int scene, long[] values) {
        maker.onSceneDetected(scene, values);
    }

    private static void forwardSmartScanEvent(boolean detected, float[] corners, CamDevice camDevice,
            SmartScanEventCallback callback) {
        callback.onSmartScanResult(detected, corners, camDevice);
    }

    public static void notifySmartScanEvent(boolean detected, float[] corners, CamDevice camDevice,
            SmartScanEventCallback callback) {
        forwardSmartScanEvent(detected, corners, camDevice, callback);
    }

    private static void forwardSwFaceDetectionEvent(Face[] faces, CamDevice camDevice,
            SwFaceDetectionEventCallback callback) {
        callback.onSwFacesDetected(faces, camDevice);
    }

    public static void notifySwFaceDetectionEvent(Face[] faces, CamDevice camDevice,
            SwFaceDetectionEventCallback callback) {
        forwardSwFaceDetectionEvent(faces, camDevice, callback);
    }

    private static void forwardQRCodeDetectionError(int errorCode, CamDevice camDevice,
            QRCodeDetectionEventCallback callback) {
        callback.onDetectionStatus(errorCode, camDevice);
    }

    public static void notifyQRCodeDetectionError(int errorCode, CamDevice camDevice,
            QRCodeDetectionEventCallback callback) {
        forwardQRCodeDetectionError(errorCode, camDevice, callback);
    }

    private static void forwardQRCodeDetected(String result, int[] points, Bitmap bitmap, CamDevice camDevice,
            QRCodeDetectionEventCallback callback) {
        callback.onQrCodeDetected(result, points, bitmap, camDevice);
    }

    public static void notifyQRCodeDetected(String result, int[] points, Bitmap bitmap, CamDevice camDevice,
            QRCodeDetectionEventCallback callback) {
        forwardQRCodeDetected(result, points, bitmap, camDevice, callback);
    }

    private void updateSceneDetectionResult(CaptureResult result, SceneDetectionNodeBase sceneDetectionNode) {
        // The repeating result always reaches the scene node. Its second argument is false while
        // an IPP capture is in progress.
        sceneDetectionNode.onRepeatingCaptureResult(result, !mIsIPPCapturing);
    }

    public static void updateSceneDetectionResult(BeautyPhotoMaker maker, CaptureResult result,
            SceneDetectionNodeBase sceneDetectionNode) {
        maker.updateSceneDetectionResult(result, sceneDetectionNode);
    }

    private void updateQRCodePreviewDetection(SaivQRCodeNode qrCodeNode) {
        // Preview QR detection is off while an IPP capture is in progress and on otherwise;
        // onPreviewResult re-evaluates it every result.
        qrCodeNode.enablePreviewDetection(!mIsIPPCapturing);
    }

    public static void updateQRCodePreviewDetection(BeautyPhotoMaker maker, SaivQRCodeNode qrCodeNode) {
        maker.updateQRCodePreviewDetection(qrCodeNode);
    }

    private void updateSmartScanPreviewScan(SmartScanNodeBase smartScanNode) {
        // Preview scanning follows the same IPP capture rule as QR detection and is refreshed on
        // every preview result.
        smartScanNode.enablePreviewScan(!mIsIPPCapturing);
    }

    public static void updateSmartScanPreviewScan(BeautyPhotoMaker maker, SmartScanNodeBase smartScanNode) {
        maker.updateSmartScanPreviewScan(smartScanNode);
    }

}
