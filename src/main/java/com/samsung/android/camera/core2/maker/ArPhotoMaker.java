/*
 * Builds an AR photo preview pipeline out of beauty, human tracking, FR tracking, face landmark
 * and facial attribute nodes. initializeMaker creates the nodes, chains human tracking, FR
 * tracking and beauty for the displayed preview, and runs face landmark on a separate background
 * chain whose custom output port feeds the facial attribute node. Each preview frame goes through
 * processImage under mMakerLock, and node results come back through the callback fields, which
 * forward them to the event callback manager together with the current device. Config keys are
 * dispatched through executor maps to node setters, and releaseMaker tears everything down under
 * the same lock.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SessionConfig;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.fRTracking.FRTrackingNodeBase;
import com.samsung.android.camera.core2.node.faceLandmark.FaceLandmarkNodeBase;
import com.samsung.android.camera.core2.node.facialAttribute.FacialAttrNodeBase;
import com.samsung.android.camera.core2.node.humanTracking.HumanTrackingNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Ar(Augmented Reality) photo maker setup ar photo session
 */
class ArPhotoMaker extends PhotoMakerBase {
    public static final CLog.Tag TAG = new CLog.Tag("ArPhotoMaker");
    /**
     * Only software face detection is forwarded; preview process results and errors from the
     * beauty node are ignored.
     */
    public final BeautyNodeBase.NodeCallback beautyNodeCallback = new BeautyNodeBase.NodeCallback() {
        @Override
        public void onPreviewProcessResult(int resultType, Object result) {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onSwFaceDetection(Face[] faces) {
            // mCamDevice is read once into a local, so the null check and the reference passed to
            // the listener are the same object even if the field changes meanwhile.
            CamDevice deviceRef = mCamDevice;
            if (deviceRef != null) {
                // When no listener is registered the result is dropped silently, with no error.
                Optional.ofNullable(mEventCallbackManager.getSwFaceDetectionEventCallback())
                        .ifPresent(e -> e.onSwFaceDetection(faces, deviceRef));
            }
        }
    };
    /**
     * Forwards raw landmark bytes unchanged to the face landmark listener, only while a device is
     * set.
     */
    public final FaceLandmarkNodeBase.NodeCallback faceLandmarkNodeCallback = new FaceLandmarkNodeBase.NodeCallback() {
        @Override
        public void onByteData(byte[] faces) {
            CamDevice deviceRef = mCamDevice;
            if (deviceRef != null) {
                Optional.ofNullable(mEventCallbackManager.getFaceLandmarkEventCallback())
                        .ifPresent(e -> e.onFaceLandmark(faces, deviceRef));
            }
        }
    };
    /**
     * Logs the FR result and forwards IDs, human info and the face and body rectangles together to
     * the FR tracking listener.
     */
    public final FRTrackingNodeBase.NodeCallback frTrackingNodeCallback = new FRTrackingNodeBase.NodeCallback() {
        @Override
        public void onTrackingResult(int[] result, byte[] humanInfo, Rect[] faces, Rect[] bodies) {
            CamDevice deviceRef = mCamDevice;
            if (deviceRef != null) {
                CLog.d(TAG, "onFRTrackingData: FR Result = %s, humanInfo.length = %d",
                        Arrays.toString(result), humanInfo.length);
                Optional.ofNullable(mEventCallbackManager.getFRTrackingEventCallback())
                        .ifPresent(e -> e.onFRTracking(result, humanInfo, faces, bodies, deviceRef));
            }
        }
    };
    public final FacialAttrNodeBase.NodeCallback facialAttrNodeCallback = new FacialAttrNodeBase.NodeCallback() {
        @Override
        public void onFaceData(long numObservations, byte[] faceInfo) {
            CamDevice deviceRef = mCamDevice;
            if (deviceRef != null) {
                Optional.ofNullable(mEventCallbackManager.getFacialAttributeEventCallback())
                        .ifPresent(e -> e.onFacialAttribute(numObservations, faceInfo, deviceRef));
            }
        }

        // Node errors go to the same facial attribute listener as face data, tagged with the error
        // source.
        @Override
        public void onError(int errorSource) {
            CamDevice deviceRef = mCamDevice;
            if (deviceRef != null) {
                Optional.ofNullable(mEventCallbackManager.getFacialAttributeEventCallback())
                        .ifPresent(e -> e.onError(errorSource, deviceRef));
            }
        }
    };
    /**
     * Forwards combined face/body data and both rectangle arrays to the human tracking listener.
     */
    public final HumanTrackingNodeBase.NodeCallback humanTrackingNodeCallback = new HumanTrackingNodeBase.NodeCallback() {
        @Override
        public void onFrameResult(byte[] faceBody, Rect[] faceRects, Rect[] bodyRects) {
            CamDevice deviceRef = mCamDevice;
            if (deviceRef != null) {
                CLog.d(TAG, "onHumanTrackingData -  face num = %d, body num = %d", faceRects.length, bodyRects.length);
                Optional.ofNullable(mEventCallbackManager.getHumanTrackingEventCallback())
                        .ifPresent(e -> e.onHumanTracking(faceBody, faceRects, bodyRects, deviceRef));
            }
        }
    };
    /**
     * These node and chain fields are set in initializeMaker and cleared in releaseMaker. The
     * apply methods and setDeviceOrientation dereference them without null checks, so they are
     * only usable between those two calls.
     */
    public BeautyNodeBase beautyNode;
    public NodeChain mainNodeChain;
    public MakerUtils.BgNodeChainExecutor bgChainExecutor;
    public FaceLandmarkNodeBase faceLandmarkNode;
    public FRTrackingNodeBase frTrackingNode;
    public FacialAttrNodeBase facialAttrNode;
    public HumanTrackingNodeBase humanTrackingNode;

    /**
     * Initialize with classname, context, handler
     * @param makerType - type of maker
     * @param context - context
     * @param handler - handler
     */
    public ArPhotoMaker(Class makerType, Context context, Handler handler) {
        super(makerType, context, handler);
        // Preview callback frames are requested as YUV_420_888, and the extra preview surface
        // stays off for this maker.
        mPreviewCbImageFormat = ImageFormat.YUV_420_888;
        mExtraPreviewEnabled = false;
        // Routes every preview callback frame into processImage instead of passing it straight to
        // the client.
        mPreviewImageCallback = (image, camCapability) -> processImage(image, camCapability);
    }

    @Override
    public void initializeMaker(CamCapability capability) {
        // The base class is initialized before the lock is taken, so the nodes below are built on
        // an already initialized maker.
        super.initializeMaker(capability);
        CLog.i(TAG, "initializeMaker E");
        mMakerLock.lock();
        try {
            // Beauty is the only node fully initialized here; preview beauty and property control
            // are switched on before initialize is called.
            BeautyNodeBase.BeautyInitParam initParam = new BeautyNodeBase.BeautyInitParam(mContext, capability);
            beautyNode = (BeautyNodeBase) NodeFactory.create(BeautyNodeBase.class,
                    initParam, beautyNodeCallback);
            beautyNode.setPreviewBeautyEnable(true);
            beautyNode.setBeautyPropertyControlEnabled(true);
            beautyNode.initialize(true, true);

            // The other four nodes are only created here; they are initialized later through the
            // FACE_LANDMARK_ENABLE, FR_TRACKING_ENABLE, FACIAL_ATTRIBUTE_ENABLE and
            // HUMAN_TRACKING_ENABLE config keys.
            humanTrackingNode = (HumanTrackingNodeBase) NodeFactory.create(HumanTrackingNodeBase.class,
                    new HumanTrackingNodeBase.HumanTrackingInitParam(mContext, capability), humanTrackingNodeCallback);
            frTrackingNode = (FRTrackingNodeBase) NodeFactory.create(FRTrackingNodeBase.class,
                    new FRTrackingNodeBase.FRTrackingInitParam(mContext, capability), frTrackingNodeCallback);
            faceLandmarkNode = (FaceLandmarkNodeBase) NodeFactory.create(FaceLandmarkNodeBase.class,
                    new FaceLandmarkNodeBase.FaceLandmarkInitParam(mContext, capability), faceLandmarkNodeCallback);
            // Unlike the others, the facial attribute node is created from the bare context rather
            // than an init parameter object.
            facialAttrNode = (FacialAttrNodeBase) NodeFactory.create(FacialAttrNodeBase.class,
                    mContext, facialAttrNodeCallback);

            // put nodes into the preview chain: human tracking -> FR tracking -> beauty
            mainNodeChain = new NodeChain<>(new NodeChain.Key<Image, Image>(1, Node.PORT_TYPE_PREVIEW) { });
            mainNodeChain.addNode(humanTrackingNode, HumanTrackingNodeBase.class, Node.PORT_TYPE_PREVIEW);
            mainNodeChain.addNode(frTrackingNode, FRTrackingNodeBase.class, Node.PORT_TYPE_PREVIEW);
            mainNodeChain.addNode(beautyNode, BeautyNodeBase.class, Node.PORT_TYPE_PREVIEW);
            // The background chain takes ImageBuffer input and yields nothing; it holds only the
            // face landmark node, so landmark work never changes the rendered preview.
            NodeChain<ImageBuffer, Void> bgNodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>(4,
                    Node.PORT_TYPE_BACKGROUND_PREVIEW) { });
            bgNodeChain.addNode(faceLandmarkNode, FaceLandmarkNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            bgChainExecutor = new MakerUtils.BgNodeChainExecutor(bgNodeChain, mContext);

            // Facial attribute sits in neither chain; its only input is this port link from the
            // landmark node's custom output.
            Node.connectPort(faceLandmarkNode.OUTPUTPORT_CUSTOM_FA, facialAttrNode.INPUT_PORT_CUSTOM_FA);
        } finally {
            // Unlocking in finally keeps the lock free even if a node factory or initialize call
            // throws.
            mMakerLock.unlock();
        }
        CLog.i(TAG, "initializeMaker X");
    }

    @Override
    public void releaseMaker(CamCapability capability) {
        // Fields are cleared under the lock so processImage, which only tryLocks, cannot run on
        // half-released nodes.
        CLog.i(TAG, "releaseMaker");
        mMakerLock.lock();
        try {
            if (beautyNode != null) {
                beautyNode.release();
                beautyNode = null;
            }

            if (mainNodeChain != null) {
                mainNodeChain.release();
                mainNodeChain = null;
            }

            if (bgChainExecutor != null) {
                bgChainExecutor.release();
                bgChainExecutor = null;
            }

            // The landmark, FR tracking and human tracking nodes were added to the chain or
            // executor released above and are only cleared here; facialAttrNode, in no chain, is
            // released directly.
            faceLandmarkNode = null;
            frTrackingNode = null;
            if (facialAttrNode != null) {
                facialAttrNode.release();
                facialAttrNode = null;
            }
            humanTrackingNode = null;
        } finally {
            mMakerLock.unlock();
        }
        // Base release runs after the lock is dropped, the reverse of the order used in
        // initializeMaker.
        super.releaseMaker(capability);
    }

    @Override
    public void onRepeatingCaptureResult(CaptureResult result, CamCapability camCapability) {
        // Beauty gets per-frame capture metadata only once it reports initialized, since it can
        // exist before that.
        if (beautyNode != null && beautyNode.isInitialized()) {
            beautyNode.setPreviewProperties(result);
        }
        // The landmark node receives the latest repeating result only while activated; a null node
        // or inactive node is skipped.
        Optional.ofNullable(faceLandmarkNode)
                .filter(Node::isActivated)
                .ifPresent(n -> setLatestCaptureResult(result, n));
    }

    @Override
    public SessionConfig.BuilderConfig createBuilderConfig() {
        // Only the preview request builder is supplied; the two null slots mean no other request
        // builders for this session.
        return new SessionConfig.BuilderConfig(mPreviewRequestBuilder, null, null);
    }

    @Override
    public SessionConfig.PicCbConfigCollector createPicCbConfigCollector() {
        // This maker sets up no picture callback, so the collector is null; the burst, multi, raw
        // and depth variants below do the same.
        return null;
    }

    @Override
    public SessionConfig.DepthCbConfigCollector createDepthCbConfigCollector() {
        return null;
    }

    @Override
    public void checkPreviewCallback(CamDevice camDevice, DeviceConfiguration config) {
        // The session needs either a preview callback or a background preview callback configured;
        // with neither, configuration fails with IllegalArgumentException.
        if (config.getPreviewCbConfig() != null || config.getBgPreviewCbConfig() != null) {
            return;
        }
        throw new IllegalArgumentException("cannot configure previewCb");
    }

    @Override
    public SessionConfig.PicCbConfigCollector createBurstPicCbConfigCollector() {
        return null;
    }

    @Override
    public SessionConfig.PicCbConfigCollector createMultiPicCbConfigCollector() {
        return null;
    }

    @Override
    public SessionConfig.PicCbConfigCollector createRawPicCbConfigCollector() {
        return null;
    }

    @Override
    public SessionConfig.ImageCbConfig createImageCbConfig() {
        return null;
    }

    @Override
    public int getMakerId() {
        return 24;
    }

    @Override
    public CLog.Tag getLogTag() {
        return TAG;
    }

    @Override
    public HashMap getConfigExecutors() {
        // The map is built once, starting from the base class entries and adding these; put
        // replaces any base entry with the same key. Each handler casts its Object value, so a
        // value of the wrong type throws ClassCastException and a null Boolean or Integer throws
        // NullPointerException on unboxing. For example FACIAL_ATTRIBUTE_INTERVAL must carry a
        // Long: passing Integer 100 fails, while 100L reaches facialAttrNode.setInterval.
        if (mConfigExecutors == null) {
            mConfigExecutors = super.getConfigExecutors();
            mConfigExecutors.put(MakerPrivateKey.BEAUTY_EFFECT_MODE, (Consumer<Object>) value -> applyBeautyEffectMode(value));
            mConfigExecutors.put(MakerPrivateKey.BEAUTY_EFFECT_IGNORE, (Consumer<Object>) value -> applyBeautyEffectIgnore(value));
            mConfigExecutors.put(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL, (Consumer<Object>) value -> applyEyeEnlargementLevel(value));
            mConfigExecutors.put(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL, (Consumer<Object>) value -> applyFaceColorLevel(value));
            mConfigExecutors.put(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL, (Consumer<Object>) value -> applyBeautyFaceRetouchLevel(value));
            mConfigExecutors.put(MakerPrivateKey.BEAUTY_RELIGHT_DIRECTION, (Consumer<Object>) value -> applyRelightDirection(value));
            mConfigExecutors.put(MakerPrivateKey.BEAUTY_RELIGHT_LEVEL, (Consumer<Object>) value -> applyRelightLevel(value));
            mConfigExecutors.put(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL, (Consumer<Object>) value -> applySlimFaceLevel(value));
            mConfigExecutors.put(MakerPrivateKey.DEVICE_ORIENTATION, (Consumer<Object>) value -> applyDeviceOrientation(value));
            mConfigExecutors.put(MakerPrivateKey.ENABLE_BEAUTY_BYPASS, (Consumer<Object>) value -> applyBeautyBypass(value));
            mConfigExecutors.put(MakerPrivateKey.ENABLE_BEAUTY_STR, (Consumer<Object>) value -> applyBeautyStrEnable(value));
            // The four enable keys are also registered as repeating keys below: this entry
            // initializes or deinitializes the node, the repeating entry updates the repeating
            // mode.
            mConfigExecutors.put(MakerPrivateKey.FACE_LANDMARK_ENABLE, (Consumer<Object>) value -> applyFaceLandmarkInit(value));
            mConfigExecutors.put(MakerPrivateKey.FR_TRACKING_ENABLE, (Consumer<Object>) value -> applyFrTrackingActivation(value));
            mConfigExecutors.put(MakerPrivateKey.FACIAL_ATTRIBUTE_ENABLE, (Consumer<Object>) value -> applyFacialAttrInit(value));
            mConfigExecutors.put(MakerPrivateKey.HUMAN_TRACKING_ENABLE, (Consumer<Object>) value -> applyHumanTrackingInit(value));
            mConfigExecutors.put(MakerPrivateKey.RELIGHT_ENABLE, (Consumer<Object>) value -> applyRelightEnabled(value));
            mConfigExecutors.put(MakerPrivateKey.ENABLE_SMART_BEAUTY, (Consumer<Object>) value -> applySmartBeautyEnable(value));
            mConfigExecutors.put(MakerPrivateKey.FACE_DETECTION_ENABLE, (Consumer<Object>) value -> applyFaceDetectionEnable(value));
            mConfigExecutors.put(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, (Consumer<Object>) value -> applySelfieToneMode(value));
            mConfigExecutors.put(MakerPrivateKey.FACIAL_EXPRESSION_MODE, (Consumer<Object>) value -> applyFacialExpressionMode(value));
            mConfigExecutors.put(MakerPrivateKey.FACIAL_ATTRIBUTE_INTERVAL, (Consumer<Object>) value -> applyInterval(value));
            mConfigExecutors.put(MakerPrivateKey.FACE_LANDMARK_TYPE, (Consumer<Object>) value -> applyFaceLandmarkType(value));
            mConfigExecutors.put(MakerPrivateKey.FACE_LANDMARK_MODE, (Consumer<Object>) value -> applyFaceLandmarkMode(value));
            mConfigExecutors.put(MakerPrivateKey.HUMAN_TRACKING_MODE_CONFIG, (Consumer<Object>) value -> applyModeConfig(value));
            mConfigExecutors.put(MakerPrivateKey.SMART_BEAUTY_LEVEL, (Consumer<Object>) value -> applySmartBeautyLevel(value));
            mConfigExecutors.put(MakerPrivateKey.FR_REGISTER_FACE, (Consumer<Object>) value -> applyRegisterFace(value));

        }
        return mConfigExecutors;
    }

    @Override
    public HashMap getRepeatingKeyExecutors() {
        // Built lazily like the config map. Each handler passes a Boolean to updateRepeatingMode
        // for its feature and returns that Integer, and any of them may throw CamAccessException.
        if (mRepeatingKeyExecutors == null) {
            mRepeatingKeyExecutors = super.getRepeatingKeyExecutors();
            mRepeatingKeyExecutors.put(MakerPrivateKey.FACE_LANDMARK_ENABLE,
                    (MakerBase.ApplyRepeatingKeyExecutor) value -> applyFaceLandmarkRepeatingMode(value));
            mRepeatingKeyExecutors.put(MakerPrivateKey.FR_TRACKING_ENABLE,
                    (MakerBase.ApplyRepeatingKeyExecutor) value -> applyFrTrackingRepeatingMode(value));
            mRepeatingKeyExecutors.put(MakerPrivateKey.FACIAL_ATTRIBUTE_ENABLE,
                    (MakerBase.ApplyRepeatingKeyExecutor) value -> applyFacialAttrRepeatingMode(value));
            mRepeatingKeyExecutors.put(MakerPrivateKey.HUMAN_TRACKING_ENABLE,
                    (MakerBase.ApplyRepeatingKeyExecutor) value -> applyHumanTrackingRepeatingMode(value));
            mRepeatingKeyExecutors.put(MakerPrivateKey.RELIGHT_ENABLE,
                    (MakerBase.ApplyRepeatingKeyExecutor) value -> applyRelightRepeatingMode(value));
            mRepeatingKeyExecutors.put(MakerPrivateKey.FACE_DETECTION_ENABLE,
                    (MakerBase.ApplyRepeatingKeyExecutor) value -> applyFaceDetectionRepeatingMode(value));
        }
        return mRepeatingKeyExecutors;
    }

    private void processImage(Image image, CamCapability camCapability) {
        // tryLock means that when another thread holds the lock, for example during
        // initializeMaker or releaseMaker, the frame is skipped rather than making the preview
        // thread wait.
        if (mMakerLock.tryLock()) {
            try {
                // The background chain gets the frame first with an empty ExtraBundle, then the
                // main chain's output is rendered. The processed-image hook and the client preview
                // callback receive the original image object, not the chain output.
                bgChainExecutor.execute(image, new ExtraBundle());
                ArPhotoMaker.this.renderPreviewImage((Image) mainNodeChain.process(image));
                ArPhotoMaker.this.onPreviewImageProcessed(image);
                CallbackHelper.PreviewCallbackHelper.notifyPreviewCallback(TAG, mPreviewCallback, image, mCamDevice);
            } finally {
                mMakerLock.unlock();
            }
        }
    }

    private void applyRegisterFace(Object value) {
        int dbId = (Integer) value;
        // The Integer value is used as the database id of the face to register with FR tracking.
        frTrackingNode.registerFace(dbId);
    }

    private void applyFaceDetectionEnable(Object value) {
        boolean enable = (Boolean) value;
        beautyNode.setFaceDetectionEnable(enable);
    }

    private void applyBeautyEffectMode(Object value) {
        // The Integer is converted through BeautyEffectMode.fromValue before reaching the node.
        beautyNode.setBeautyEffectMode(BeautyNodeBase.BeautyEffectMode.fromValue((Integer) value));
    }

    private void applyBeautyEffectIgnore(Object value) {
        beautyNode.setBeautyEffectIgnore((Boolean) value);
    }

    private void applyEyeEnlargementLevel(Object value) {
        beautyNode.setEyeEnlargementLevel((Integer) value);
    }

    private void applyFaceColorLevel(Object value) {
        beautyNode.setFaceColorLevel((Integer) value);
    }

    private void applyBeautyFaceRetouchLevel(Object value) {
        beautyNode.setBeautyFaceRetouchLevel((Integer) value);
    }

    private void applyRelightDirection(Object value) {
        // The relight direction must arrive as an android.graphics.Point.
        beautyNode.setRelightDirection((Point) value);
    }

    private void applyRelightLevel(Object value) {
        beautyNode.setRelightLevel((Integer) value);
    }

    private void applySlimFaceLevel(Object value) {
        beautyNode.setSlimFaceLevel((Integer) value);
    }

    private void applyDeviceOrientation(Object value) {
        // One orientation value fans out to three nodes; see setDeviceOrientation.
        setDeviceOrientation((Integer) value);
    }

    private void applyBeautyBypass(Object value) {
        beautyNode.setBeautyBypass((Boolean) value);
    }

    private void applyBeautyStrEnable(Object value) {
        beautyNode.setBeautyStrEnable((Boolean) value);
    }

    private void applyFaceLandmarkInit(Object value) {
        boolean init = (Boolean) value;
        // true initializes the landmark node and false deinitializes it; the second argument is
        // false here and for FR tracking, and true for the facial attribute and human tracking
        // nodes.
        faceLandmarkNode.initializeNode(init, false);
    }

    private void applyFrTrackingActivation(Object value) {
        boolean init = (Boolean) value;
        // FR tracking activation is mirrored into the human tracking node so both see the same
        // state.
        frTrackingNode.initializeNode(init, false);
        humanTrackingNode.setFrTrackingActivated(init);
    }

    private void applyFacialAttrInit(Object value) {
        boolean init = (Boolean) value;
        facialAttrNode.initializeNode(init, true);
    }

    private void applyHumanTrackingInit(Object value) {
        boolean init = (Boolean) value;
        humanTrackingNode.initializeNode(init, true);
    }

    private void applyRelightEnabled(Object value) {
        beautyNode.setRelightEnabled((Boolean) value);
    }

    private void applySmartBeautyEnable(Object value) {
        beautyNode.setSmartBeautyEnable((Boolean) value);
    }

    private void applySelfieToneMode(Object value) {
        beautyNode.setSelfieToneMode((Integer) value);
    }

    private void applyFacialExpressionMode(Object value) {
        // A true value selects the fast facial expression mode.
        boolean isFaceExpressionModeFast = (Boolean) value;
        facialAttrNode.setFacialExpressionMode(isFaceExpressionModeFast);
    }

    private void applyInterval(Object value) {
        long interval = (Long) value;
        facialAttrNode.setInterval(interval);
    }

    private void applyFaceLandmarkType(Object value) {
        int type = (Integer) value;
        // The landmark type and mode below are passed through as plain ints.
        faceLandmarkNode.setFaceLandmarkType(type);
    }

    private void applyFaceLandmarkMode(Object value) {
        int mode = (Integer) value;
        faceLandmarkNode.setFaceLandmarkMode(mode);
    }

    private void applyModeConfig(Object value) {
        int modeConfig = (Integer) value;
        humanTrackingNode.setModeConfig(modeConfig);
    }

    private void applySmartBeautyLevel(Object value) {
        beautyNode.setSmartBeautyLevel((Integer) value);
    }

    private Integer applyFaceLandmarkRepeatingMode(Object value)
            throws CamAccessException {
        // Example: FACE_LANDMARK_ENABLE with true calls updateRepeatingMode(FACE_LANDMARK, true)
        // and returns its Integer; a non-Boolean value throws ClassCastException before any camera
        // call.
        return updateRepeatingMode(PhotoMakerRepeatingModeManager.FACE_LANDMARK, (Boolean) value);
    }

    private Integer applyFrTrackingRepeatingMode(Object value)
            throws CamAccessException {
        return updateRepeatingMode(PhotoMakerRepeatingModeManager.FR_TRACKING, (Boolean) value);
    }

    private Integer applyFacialAttrRepeatingMode(Object value)
            throws CamAccessException {
        return updateRepeatingMode(PhotoMakerRepeatingModeManager.FACIAL_ATTRIBUTE, (Boolean) value);
    }

    private Integer applyHumanTrackingRepeatingMode(Object value)
            throws CamAccessException {
        return updateRepeatingMode(PhotoMakerRepeatingModeManager.HUMAN_TRACKING, (Boolean) value);
    }

    private Integer applyRelightRepeatingMode(Object value)
            throws CamAccessException {
        return updateRepeatingMode(PhotoMakerRepeatingModeManager.RELIGHT, (Boolean) value);
    }

    private Integer applyFaceDetectionRepeatingMode(Object value)
            throws CamAccessException {
        return updateRepeatingMode(PhotoMakerRepeatingModeManager.FACE_DETECTION, (Boolean) value);
    }

    /**
     * Only the beauty, face landmark and human tracking nodes take orientation; FR tracking and
     * facial attribute do not. All three must be non-null, so this is valid only after
     * initializeMaker.
     */
    public final void setDeviceOrientation(int deviceOrientation) {
        beautyNode.setDeviceOrientation(deviceOrientation);
        faceLandmarkNode.setDeviceOrientation(deviceOrientation);
        humanTrackingNode.setDeviceOrientation(deviceOrientation);
    }

    /**
     * Static helper so onRepeatingCaptureResult can pass the landmark node in from the Optional
     * chain.
     */
    private static void setLatestCaptureResult(CaptureResult result, FaceLandmarkNodeBase base) {
        base.setLatestRepeatingCaptureResult(result);
    }
}
