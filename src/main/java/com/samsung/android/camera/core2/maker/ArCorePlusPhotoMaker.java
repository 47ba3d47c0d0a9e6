/*
 * Runs a preview pipeline that sends each YUV camera preview frame through node chains for beauty,
 * human tracking and face landmark, with face recognition fed from the landmark node.
 * initializeMaker builds the nodes, chains and background executors, and releaseMaker tears them
 * down. Both hold mPreviewProcessLock, which the frame callback also takes before it processes a
 * frame. For each frame the callback picks one of two pipeline layouts from the current face
 * retouch level. Private settings are read through a map of getter lambdas and written through a
 * switch that forwards to the nodes and toggles repeating keys. Node results reach the app through
 * callbacks that forward only while a camera device is set.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.SessionConfig;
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
import com.samsung.android.camera.core2.container.FRFeatureDataRequest;
import com.samsung.android.camera.core2.container.FaceRecognitionFeatureData;
import com.samsung.android.camera.core2.container.RelightTransformData;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.faceLandmark.FaceLandmarkNodeBase;
import com.samsung.android.camera.core2.node.faceRecognition.FaceRecognitionNodeBase;
import com.samsung.android.camera.core2.node.humanTracking.HumanTrackingNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;

/**
 * Photo maker that owns the preview-side nodes, routes each frame between its two layouts, and
 * bridges node callbacks to the maker callback manager.
 */
class ArCorePlusPhotoMaker extends ArCorePhotoMakerBase
{
    private static final CLog.Tag ARCORE_PLUS_PHOTO_TAG = new CLog.Tag(ArCorePlusPhotoMaker.class.getSimpleName());

    /**
     * Node chain for beauty on preview.
     */
    private NodeChain<Image, Image> mPreviewNodeChain;

    /**
     * {@link MakerUtils.BgNodeChainExecutor} for face landmark and human tracking.
     * This executor is used together with main preview node chain.
     *
     * @see #mPreviewNodeChain
     */
    private MakerUtils.BgNodeChainExecutor mArBgNodeChainExecutor;

    /**
     * Node chain for human tracking on preview.
     */
    private NodeChain<Image, Image> mPreviewNodeChain2;

    /**
     * {@link MakerUtils.BgNodeChainExecutor} for face landmark.
     * This executor is used together with {@link #mPreviewNodeChain2}.
     *
     * @see #mPreviewNodeChain2
     */
    private MakerUtils.BgNodeChainExecutor mArBgNodeChainExecutor2;

    /**
     * Node for beautification.
     */
    private BeautyNodeBase mBeautyNode;

    /**
     * Node for human tracking.
     */
    private HumanTrackingNodeBase mHumanTrackingNode;

    /**
     * Node for face landmark.
     */
    private FaceLandmarkNodeBase mFaceLandmarkNode;

    /**
     * Node for face recognition.
     */
    private FaceRecognitionNodeBase mFaceRecognitionNode;

    /**
     * Getters for readable private keys, looked up by key ID. Each lambda reads the node field
     * when it is called, not when the map is built. Before initializeMaker or after releaseMaker
     * the field is null, so the call throws, and getPrivateSettingInternal turns that into
     * UnsupportedOperationException. REQUEST_FR_FEATURE_DATA is advertised and settable, but it
     * has no entry here, so reading it fails the same way.
     */
    private final HashMap<MakerPrivateKey.ID, Callable<Object>> mArCorePlusGetPrivateSettingExecutionMap =
            new HashMap<MakerPrivateKey.ID, Callable<Object>>()
            {{
                put(MakerPrivateKey.ID.BEAUTY_EFFECT_IGNORE,
                        () -> mBeautyNode.getBeautyEffectIgnore());
                put(MakerPrivateKey.ID.BEAUTY_EYE_ENLARGE_LEVEL,
                        () -> mBeautyNode.getEyeEnlargementLevel());
                put(MakerPrivateKey.ID.BEAUTY_FACE_RETOUCH_LEVEL,
                        () -> mBeautyNode.getBeautyFaceRetouchLevel());
                put(MakerPrivateKey.ID.BEAUTY_RELIGHT_DIRECTION,
                        () -> mBeautyNode.getRelightDirection());
                put(MakerPrivateKey.ID.BEAUTY_RELIGHT_LEVEL,
                        () -> mBeautyNode.getRelightLevel());
                put(MakerPrivateKey.ID.BEAUTY_SLIM_FACE_LEVEL,
                        () -> mBeautyNode.getSlimFaceLevel());
                put(MakerPrivateKey.ID.DEVICE_ORIENTATION,
                        () -> mBeautyNode.getDeviceOrientation());
                put(MakerPrivateKey.ID.ENABLE_BEAUTY_BYPASS,
                        () -> mBeautyNode.getBeautyBypass());

                put(MakerPrivateKey.ID.ENABLE_BEAUTY_STR,
                        () -> mBeautyNode.getBeautyStrEnable());
                // Face landmark, face recognition and human tracking report whether their node is
                // activated, not a stored flag; the ENABLE_* setters activate them through
                // initialize and deinitialize.
                put(MakerPrivateKey.ID.ENABLE_FACE_LANDMARK,
                        () -> mFaceLandmarkNode.isActivated());
                put(MakerPrivateKey.ID.ENABLE_FACE_RECOGNITION,
                        () -> mFaceRecognitionNode.isActivated());
                put(MakerPrivateKey.ID.ENABLE_HUMAN_TRACKING,
                        () -> mHumanTrackingNode.isActivated());
                put(MakerPrivateKey.ID.ENABLE_RELIGHT_BEAUTY,
                        () -> mBeautyNode.getRelightEnabled());
                put(MakerPrivateKey.ID.ENABLE_SMART_BEAUTY,
                        () -> mBeautyNode.getSmartBeautyEnable());
                put(MakerPrivateKey.ID.ENABLE_SW_FACE_DETECTION,
                        () -> mBeautyNode.getFaceDetectionEnable());
                put(MakerPrivateKey.ID.FACE_LANDMARK_MODE,
                        () -> mFaceLandmarkNode.getFaceLandmarkMode());
                put(MakerPrivateKey.ID.FACE_LANDMARK_TYPE,
                        () -> mFaceLandmarkNode.getFaceLandmarkType());
                put(MakerPrivateKey.ID.HUMAN_TRACKING_MODE,
                        () -> mHumanTrackingNode.getModeConfig());
                put(MakerPrivateKey.ID.SMART_BEAUTY_LEVEL,
                        () -> mBeautyNode.getSmartBeautyLevel());
            }};

    /**
     * Of these callbacks, only software face detection results are forwarded. Relight data, errors
     * and preview process results are received and dropped here.
     */
    private final BeautyNodeBase.NodeCallback mBeautyNodeCallback = new BeautyNodeBase.NodeCallback()
    {
        @Override
        public void onRelightData(RelightTransformData[] relightTransformDataArray)
        {

        }

        @Override
        public void onSwFaceDetection(Face[] faceArray)
        {
            // Reads the volatile-looking device field once, so the null check and the forwarded
            // device are the same object even if the field changes meanwhile.
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null)
            {
                // The manager may have no callback registered; in that case the result is silently
                // dropped.
                Optional.ofNullable(mMakerCallbackManager.getSwFaceDetectionEventCallback())
                        .ifPresent(callback -> callback.onSwFaceDetection(faceArray, camDevice));
            }
        }

        @Override
        public void onError()
        {

        }

        @Override
        public void onPreviewProcessResult(int type, Object result)
        {

        }
    };

    /**
     * Forwards raw landmark bytes together with the current device.
     */
    private final FaceLandmarkNodeBase.NodeCallback mFaceLandmarkNodeCallback = new FaceLandmarkNodeBase.NodeCallback()
    {
        @Override
        public void onFaceLandmarkData(byte[] data)
        {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null)
            {
                Optional.ofNullable(mMakerCallbackManager.getFaceLandmarkEventCallback())
                        .ifPresent(callback -> callback.onFaceLandmarkData(data, camDevice));
            }
        }
    };

    /**
     * Forwards both extracted feature data and error codes to the same face recognition event
     * callback.
     */
    private final FaceRecognitionNodeBase.NodeCallback mFaceRecognitionNodeCallback = new FaceRecognitionNodeBase.NodeCallback()
    {
        @Override
        public void onExtractFeatureData(FaceRecognitionFeatureData[] arrays)
        {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null)
            {
                Optional.ofNullable(mMakerCallbackManager.getFaceRecognitionEventCallback())
                        .ifPresent(callback -> callback.onExtractFeatureData(arrays, camDevice));
            }
        }

        @Override
        public void onError(int errorCode)
        {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null)
            {
                Optional.ofNullable(mMakerCallbackManager.getFaceRecognitionEventCallback())
                        .ifPresent(callback -> callback.onError(errorCode, camDevice));
            }
        }
    };

    /**
     * Forwards tracking bytes with the face and body rectangles, after logging how many of each
     * arrived.
     */
    private final HumanTrackingNodeBase.NodeCallback mHumanTrackingNodeCallback = new HumanTrackingNodeBase.NodeCallback()
    {
        @Override
        public void onHumanTrackingData(byte[] data, Rect[] faces, Rect[] bodys)
        {
            final CamDevice camDevice = mCamDevice;
            if (camDevice != null)
            {
                CLog.i(ARCORE_PLUS_PHOTO_TAG, "onHumanTrackingData - face num=%d, body num=%d", faces.length, bodys.length);
                Optional.ofNullable(mMakerCallbackManager.getHumanTrackingEventCallback())
                        .ifPresent(callback -> callback.onHumanTrackingData(data, faces, bodys, camDevice));
            }
        }
    };

    /**
     * The callback config uses the main preview format, size and option fields. The constructor
     * sets the format to YUV_420_888.
     */
    @Override
    protected CamDevice.SessionConfig.PreviewCbConfig createPreviewCbConfig(CamCapability camCapability)
    {
        return new CamDevice.SessionConfig.PreviewCbConfig(new CamDevice.SessionConfig.ImageCbConfig(mMainPreviewCbImageFormat, mMainPreviewCbSize, mMainPreviewCbOption, null), null);
    }

    /**
     * Sets the preview format and installs the per-frame callback that drives all preview
     * processing.
     */
    public ArCorePlusPhotoMaker(Handler requestThreadHandler, Context context)
    {
        super(requestThreadHandler, context);

        mMainPreviewCbImageFormat = ImageFormat.YUV_420_888;
        // Runs on each main preview frame. A frame either goes through one of the two layouts and
        // then to the app, or, if the lock is not taken, is skipped entirely.
        mCamDeviceMainPreviewCallback = (image, camCapability) ->
        {
            // If the flag is off, the frame gets no node processing, no produced preview frame and
            // no app callback.
            if (mPreviewProcessLock.lockIfFlagEnabled())
            {
                try
                {
                    // The layout is chosen anew for every frame. A retouch level of 3 takes the
                    // beauty layout. A level of 0, or any value up to 0, takes the tracking
                    // layout. Changing the level therefore moves human tracking between background
                    // and preview on the next frame.
                    int beautyLevel = mBeautyNode.getBeautyFaceRetouchLevel();
                    CLog.v(ARCORE_PLUS_PHOTO_TAG, "MainPreviewCallback onPreviewFrame - beautyFaceRetouchLevel=%d", beautyLevel);

                    if (beautyLevel > 0)
                    {
                        // face landmark and human tracking in background, beauty on preview
                        mArBgNodeChainExecutor.execute(image, new ExtraBundle());
                        producePreviewFrame(mPreviewNodeChain.process(image));
                    }
                    else
                    {
                        // face landmark in background, human tracking on preview
                        mArBgNodeChainExecutor2.execute(image, new ExtraBundle());
                        producePreviewFrame(mPreviewNodeChain2.process(image));
                    }

                    // produce extra preview frames from the original image
                    produceExtraPreviewFrame(image);

                    // The app's preview callback also receives the original image.
                    CallbackHelper.PreviewCallbackHelper.onPreviewFrame(
                            ARCORE_PLUS_PHOTO_TAG, mMainPreviewCallback, image, mCamDevice);
                }
                finally
                {
                    // Unlocking in finally keeps a failure in a node or callback from leaving the
                    // lock held, which would block initializeMaker and releaseMaker.
                    mPreviewProcessLock.unlock();
                }
            }
        };
    }

    /**
     * Feeds per-frame capture result metadata into the beauty node and the landmark node. Each
     * vendor value is applied only when present in this result, so missing keys leave the node's
     * previous setting unchanged.
     */
    @Override
    protected void onPreviewResult(CaptureResult result, CamCapability camCapability)
    {
        // Local copy so a concurrent releaseMaker nulling the field cannot cause a null
        // dereference between the check and the calls.
        final BeautyNodeBase beautyNode = mBeautyNode;
        if (beautyNode != null)
        {
            Integer lightCondition = SemCaptureResult.get(result, SemCaptureResult.lightCondition);
            if (lightCondition != null)
            {
                // The flag is set when the value is at least 16. A value of 20 gives true, and 15
                // gives false.
                beautyNode.setLLSProperty(16 <= lightCondition);
            }

            Integer bvValue = SemCaptureResult.get(result, SemCaptureResult.CONTROL_BEAUTY_SCENE_INDEX);
            if (bvValue != null)
            {
                beautyNode.setSceneBvProperty(bvValue);
            }

            final int[] isoValue = SemCaptureResult.get(result, SemCaptureResult.wdrSensitivity);
            if (isoValue != null)
            {
                // Only the first element of the sensitivity array is used.
                beautyNode.setIsoProperty(isoValue[0]);
            }
        }

        // Before initializeMaker the node is null, and when it is not activated it gets no result;
        // both cases are skipped.
        Optional.ofNullable(mFaceLandmarkNode)
                .filter(Node::isActivated)
                .ifPresent(faceLandmarkNode -> faceLandmarkNode.setLatestRepeatingCaptureResult(result));
    }

    /**
     * Keys this maker accepts. Every key listed except REQUEST_FR_FEATURE_DATA has a getter in the
     * execution map; that one is write-only. A fresh list is returned on each call.
     */
    @Override
    protected final ArrayList<MakerPrivateKey<?>> getAvailableMakerPrivateKeysInternal()
    {
        return new ArrayList<>(Arrays.asList(
                MakerPrivateKey.BEAUTY_EFFECT_IGNORE,
                MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL,
                MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL,
                MakerPrivateKey.BEAUTY_RELIGHT_DIRECTION,
                MakerPrivateKey.BEAUTY_RELIGHT_LEVEL,
                MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL,
                MakerPrivateKey.DEVICE_ORIENTATION,
                MakerPrivateKey.ENABLE_BEAUTY_BYPASS,
                MakerPrivateKey.ENABLE_BEAUTY_STR,
                MakerPrivateKey.ENABLE_FACE_LANDMARK,
                MakerPrivateKey.ENABLE_FACE_RECOGNITION,
                MakerPrivateKey.REQUEST_FR_FEATURE_DATA,
                MakerPrivateKey.ENABLE_HUMAN_TRACKING,
                MakerPrivateKey.ENABLE_RELIGHT_BEAUTY,
                MakerPrivateKey.ENABLE_SMART_BEAUTY,
                MakerPrivateKey.ENABLE_SW_FACE_DETECTION,
                MakerPrivateKey.FACE_LANDMARK_MODE,
                MakerPrivateKey.FACE_LANDMARK_TYPE,
                MakerPrivateKey.HUMAN_TRACKING_MODE,
                MakerPrivateKey.SMART_BEAUTY_LEVEL
        ));
    }

    /**
     * Looks up the getter for the key's ID and calls it. A missing entry, caught as a
     * NullPointerException from requireNonNull, a null node, or any getter failure is reported as
     * the same UnsupportedOperationException. The cast to T is unchecked because of erasure. If a
     * getter's type does not match the key, the error surfaces where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <T> T getPrivateSettingInternal(MakerPrivateKey<T> privateKey)
    {
        T value;
        try
        {
            Callable<?> c = Objects.requireNonNull(mArCorePlusGetPrivateSettingExecutionMap.get(privateKey.getID()));
            value = (T) c.call();
        }
        catch (Exception e)
        {
            throw new UnsupportedOperationException(String.format(Locale.UK, "privateKey: %s is not supported in %s", privateKey.toString(), getClass().getSimpleName()));
        }
        return value;
    }

    /**
     * Applies a setting to the matching node. Returns -1 unless the key also drives a repeating
     * key, in which case it returns applyRepeatingKey's result. IllegalStateException and
     * ClassCastException, including a value of the wrong type for the key, are logged and give -1.
     * A CamAccessException is rethrown as InvalidOperationException. Keys not handled by the
     * switch throw UnsupportedOperationException to the caller.
     */
    @Override
    protected <T> int setPrivateSettingInternal(MakerPrivateKey<T> privateKey, T value)
    {
        int ret = -1;
        try
        {
            switch (privateKey.getID())
            {
                case BEAUTY_EFFECT_IGNORE:
                    mBeautyNode.setBeautyEffectIgnore((Boolean) value);
                    break;
                case BEAUTY_EYE_ENLARGE_LEVEL:
                    mBeautyNode.setEyeEnlargementLevel((Integer) value);
                    // needPreviewBeauty is read only after the new level is stored, so preview
                    // frame production and the live beauty repeating key reflect the updated
                    // level. The same pattern applies to slim face, retouch and smart beauty
                    // levels.
                    enableProducePreviewFrame(mBeautyNode.needPreviewBeauty());
                    ret = applyRepeatingKey(
                            PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_LIVE_BEAUTY,
                            mBeautyNode.needPreviewBeauty());
                    break;
                case BEAUTY_FACE_RETOUCH_LEVEL:
                    mBeautyNode.setBeautyFaceRetouchLevel((Integer) value);
                    enableProducePreviewFrame(mBeautyNode.needPreviewBeauty());
                    ret = applyRepeatingKey(
                            PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_LIVE_BEAUTY,
                            mBeautyNode.needPreviewBeauty());
                    break;
                case BEAUTY_RELIGHT_DIRECTION:
                    mBeautyNode.setRelightDirection((Point) value);
                    break;
                case BEAUTY_RELIGHT_LEVEL:
                    mBeautyNode.setRelightLevel((Integer) value);
                    break;
                case BEAUTY_SLIM_FACE_LEVEL:
                    mBeautyNode.setSlimFaceLevel((Integer) value);
                    enableProducePreviewFrame(mBeautyNode.needPreviewBeauty());
                    ret = applyRepeatingKey(
                            PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_LIVE_BEAUTY,
                            mBeautyNode.needPreviewBeauty());
                    break;
                case DEVICE_ORIENTATION:
                    mBeautyNode.setDeviceOrientation((Integer) value);
                    // Orientation is pushed to beauty, landmark and tracking nodes but not to the
                    // face recognition node.
                    mFaceLandmarkNode.setDeviceOrientation((Integer) value);
                    mHumanTrackingNode.setDeviceOrientation((Integer) value);
                    break;
                case ENABLE_BEAUTY_BYPASS:
                    mBeautyNode.setBeautyBypass((Boolean) value);
                    break;
                case ENABLE_BEAUTY_STR:
                    mBeautyNode.setBeautyStrEnable((Boolean) value);
                    break;
                case ENABLE_FACE_LANDMARK:
                    // Enabling initializes the node and disabling deinitializes it. Either way the
                    // repeating key follows the same boolean, so the request state matches the
                    // node state.
                    if ((Boolean) value)
                    {
                        mFaceLandmarkNode.initialize(true);
                    }
                    else
                    {
                        mFaceLandmarkNode.deinitialize();
                    }
                    ret = applyRepeatingKey(
                            PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_FACE_LANDMARK,
                            (Boolean) value);

                    break;
                case ENABLE_FACE_RECOGNITION:
                    if ((Boolean) value)
                    {
                        mFaceRecognitionNode.initialize(true);
                    }
                    else
                    {
                        mFaceRecognitionNode.deinitialize();
                    }
                    ret = applyRepeatingKey(
                            PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_FACE_RECOGNITION,
                            (Boolean) value);
                    break;
                case REQUEST_FR_FEATURE_DATA:
                    // Passes the request to the recognition node only; no repeating key changes,
                    // so the result stays -1.
                    mFaceRecognitionNode.requestFRFeatureData((FRFeatureDataRequest) value);
                    break;
                case ENABLE_HUMAN_TRACKING:
                    if ((Boolean) value)
                    {
                        // Human tracking takes two flags on initialize, unlike the landmark and
                        // recognition nodes.
                        mHumanTrackingNode.initialize(true, true);
                    }
                    else
                    {
                        mHumanTrackingNode.deinitialize();
                    }
                    ret = applyRepeatingKey(
                            PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_HUMAN_TRACKING,
                            (Boolean) value);
                    break;
                case ENABLE_RELIGHT_BEAUTY:
                    mBeautyNode.setRelightEnabled((Boolean) value);
                    // The node flag is set before the repeating key is applied. If applying throws
                    // IllegalStateException, the node keeps the new flag and -1 is returned.
                    ret = applyRepeatingKey(
                            PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_RELIGHT_BEAUTY,
                            (Boolean) value);
                    break;
                case ENABLE_SMART_BEAUTY:
                    mBeautyNode.setSmartBeautyEnable((Boolean) value);
                    break;
                case ENABLE_SW_FACE_DETECTION:
                    mBeautyNode.setFaceDetectionEnable((Boolean) value);
                    ret = applyRepeatingKey(
                            PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_SW_FACE_DETECTION,
                            (Boolean) value);
                    break;
                case FACE_LANDMARK_MODE:
                    mFaceLandmarkNode.setFaceLandmarkMode((Integer) value);
                    break;
                case FACE_LANDMARK_TYPE:
                    mFaceLandmarkNode.setFaceLandmarkType((Integer) value);
                    break;
                case HUMAN_TRACKING_MODE:
                    mHumanTrackingNode.setModeConfig((Integer) value);
                    break;
                case SMART_BEAUTY_LEVEL:
                    mBeautyNode.setSmartBeautyLevel((Integer) value);
                    enableProducePreviewFrame(mBeautyNode.needPreviewBeauty());
                    ret = applyRepeatingKey(
                            PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_LIVE_BEAUTY, mBeautyNode.needPreviewBeauty());
                    break;
                // UnsupportedOperationException is not among the caught types, so it escapes this
                // method unlike the cast and state errors.
                default:
                    String message = String.format(Locale.UK, "privateKey: %s is not supported in %s", privateKey.toString(), getClass().getSimpleName());
                    throw new UnsupportedOperationException(message);
            }
        }
        catch (IllegalStateException | ClassCastException e)
        {
            CLog.w(ARCORE_PLUS_PHOTO_TAG, "setPrivateSettingInternal fail - " + e);
        }
        catch (CamAccessException e)
        {
            // Camera access failures are surfaced as InvalidOperationException, keeping the cause.
            throw new InvalidOperationException("setPrivateSettingInternal fail - ", e);
        }

        return ret;
    }

    /**
     * Runs the base setup first, then builds every node and both layouts while holding the preview
     * lock, so no frame is processed while fields are half-assigned. It requires mCamDevice to be
     * set, since its capability is read up front.
     */
    @Override
    protected void initializeMaker()
    {
        super.initializeMaker();
        CLog.i(ARCORE_PLUS_PHOTO_TAG, "initializeMaker E");
        mPreviewProcessLock.lock();
        try
        {
            CamCapability camCapability = mCamDevice.getCapability();

            mBeautyNode = NodeFactory.create(
                    BeautyNodeBase.class,
                    new BeautyNodeBase.BeautyInitParam(mMainPreviewCbSize, camCapability),
                    mBeautyNodeCallback);
            // Only the beauty node is initialized here, with preview beauty on. The landmark,
            // recognition and tracking nodes stay inactive until their ENABLE_* setting is
            // written.
            mBeautyNode.initialize(true, true);
            mBeautyNode.setPreviewBeautyEnable(true);

            mHumanTrackingNode = NodeFactory.create(
                    HumanTrackingNodeBase.class,
                    new HumanTrackingNodeBase.HumanTrackingInitParam(mMainPreviewCbSize, camCapability),
                    mHumanTrackingNodeCallback);

            mFaceLandmarkNode = NodeFactory.create(
                    FaceLandmarkNodeBase.class,
                    new FaceLandmarkNodeBase.FaceLandmarkInitParam(mMainPreviewCbSize, camCapability),
                    mFaceLandmarkNodeCallback);

            // Unlike the other nodes, recognition is created from the preview size alone, without
            // capability.
            mFaceRecognitionNode = NodeFactory.create(
                    FaceRecognitionNodeBase.class,
                    mMainPreviewCbSize,
                    mFaceRecognitionNodeCallback);

            // Beauty layout, preview part: beauty is the only node in this chain.
            mPreviewNodeChain = new NodeChain<Image, Image>(
                    new NodeChain.Key<Image, Image>(1, Node.PORT_TYPE_PREVIEW) {});

            mPreviewNodeChain.addNode(mBeautyNode, BeautyNodeBase.class, Node.PORT_TYPE_PREVIEW);

            // Beauty layout, background part: landmark is added before human tracking, so frames
            // reach it in that order.
            NodeChain<ImageBuffer, Void> bgNodeChain = new NodeChain<>(
                    new NodeChain.Key<ImageBuffer, Void>(3, Node.PORT_TYPE_BACKGROUND_PREVIEW) {});

            bgNodeChain.addNode(mFaceLandmarkNode, FaceLandmarkNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            bgNodeChain.addNode(mHumanTrackingNode, HumanTrackingNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);

            // The executor takes the preview size along with the chain, so it can handle frames of
            // that size off the preview path.
            mArBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(bgNodeChain, mMainPreviewCbSize);

            // Tracking layout, preview part: the human tracking node here is the same instance
            // used in the first background chain.
            mPreviewNodeChain2 = new NodeChain<Image, Image>(
                    new NodeChain.Key<Image, Image>(2, Node.PORT_TYPE_PREVIEW) {});

            mPreviewNodeChain2.addNode(mHumanTrackingNode, HumanTrackingNodeBase.class, Node.PORT_TYPE_PREVIEW);

            // Tracking layout, background part: landmark only. The same landmark node instance
            // also sits in the first background chain.
            NodeChain<ImageBuffer, Void> bgNodeChain2 = new NodeChain<>(
                    new NodeChain.Key<ImageBuffer, Void>(4, Node.PORT_TYPE_BACKGROUND_PREVIEW) {});

            bgNodeChain2.addNode(mFaceLandmarkNode, FaceLandmarkNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);

            mArBgNodeChainExecutor2 = new MakerUtils.BgNodeChainExecutor(bgNodeChain2, mMainPreviewCbSize);

            // Set data pipeline
            Node.connectPort(mFaceLandmarkNode.OUTPUTPORT_CUSTOM_FR, mFaceRecognitionNode.INPUTPORT_CUSTOM_FR);
        }
        finally
        {
            mPreviewProcessLock.unlock();
        }
        CLog.i(ARCORE_PLUS_PHOTO_TAG, "initializeMaker X");
    }

    /**
     * Runs the base release first, then, under the preview lock, releases nodes, chains and
     * executors and nulls every field. After this, getters throw UnsupportedOperationException,
     * and the frame and result callbacks see null fields.
     */
    @Override
    protected void releaseMaker()
    {
        super.releaseMaker();
        CLog.i(ARCORE_PLUS_PHOTO_TAG, "releaseMaker");
        mPreviewProcessLock.lock();
        try
        {
            // The beauty node is released directly, before the preview chain that holds it is
            // released.
            if (mBeautyNode != null)
            {
                mBeautyNode.release();
                mBeautyNode = null;
            }
            if (mPreviewNodeChain != null)
            {
                mPreviewNodeChain.release();
                mPreviewNodeChain = null;
            }
            if (mPreviewNodeChain2 != null)
            {
                mPreviewNodeChain2.release();
                mPreviewNodeChain2 = null;
            }
            if (mArBgNodeChainExecutor != null)
            {
                mArBgNodeChainExecutor.release();
                mArBgNodeChainExecutor = null;
            }
            if (mArBgNodeChainExecutor2 != null)
            {
                mArBgNodeChainExecutor2.release();
                mArBgNodeChainExecutor2 = null;
            }

            // The face recognition node is in no chain or executor, so it is released here. The
            // other nodes are only dropped here, after the chains and executors that hold them
            // have been released.
            if (mFaceRecognitionNode != null)
            {
                mFaceRecognitionNode.release();
            }
            mFaceLandmarkNode = null;
            mFaceRecognitionNode = null;
            mHumanTrackingNode = null;
        }
        finally
        {
            mPreviewProcessLock.unlock();
        }

    }

    /**
     * Tag used for this maker's log lines.
     */
    @Override
    protected CLog.Tag getMakerTag()
    {
        return ARCORE_PLUS_PHOTO_TAG;
    }

    /**
     * Fixed operation mode string reported by this maker.
     */
    @Override
    protected String getOperationMode()
    {
        return "arcore";
    }
}
