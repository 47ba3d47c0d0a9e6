/*
 * Drives the camera maker for the super night shooting mode: it configures picture, raw, thumbnail
 * and preview-callback streams and issues burst captures with dynamic-shot request options.
 * initializeMaker builds a background preview chain of a scene-detection node and an ArcPalm node.
 * The constructor routes each main preview frame through that chain, and the nodes report results
 * back through notifyPalmDetectionEventInternal and notifySceneDetectionInternal to registered
 * maker callbacks. mPreviewProcessLock is shared by initializeMaker, releaseMaker and the preview
 * path, so the nodes and executor are never swapped while a frame is being processed. Private and
 * repeating key executors, which read or reconfigure the nodes, must run between initializeMaker
 * and releaseMaker.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.StreamConfigUtils;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Represents photo maker class for SUPER NIGHT shooting mode.
 */
class SuperNightPhotoMaker extends ProcessingPhotoMakerBase {
    private static final String SUPER_NIGHT_PHOTO_TAG = "SuperNightPhotoMaker";
    /**
     * Created in initializeMaker and cleared in releaseMaker; the private and repeating key
     * executors call it directly, so they require the maker to be initialized.
     */
    private ArcPalmNode mArcPalmNode;
    /**
     * Bound method references let the nodes call back into this instance without holding a
     * reference to the maker type itself.
     */
    private final ArcPalmNode.ArcPalmNodeCallback mPalmNodeCallback = this::notifyPalmDetectionEventInternal;
    private final SceneDetectionNodeBase.SceneDetectionNodeCallback mSceneDetectionCallback = this::notifySceneDetectionInternal;
    private SceneDetectionNodeBase mSceneDetectionNode;
    /**
     * Runs the background preview node chain on each preview-callback frame; it is null before
     * initializeMaker and after releaseMaker.
     */
    private MakerUtils.BgNodeChainExecutor mSuperNightBgNodeChainExecutor;

    /**
     * Instantiates a new instance of SUPER NIGHT photo maker
     *
     * @param context     the context
     * @param handler     the handler
     */
    public SuperNightPhotoMaker(@NonNull Class<?> key, @NonNull Context context, @Nullable Handler handler) {
        super(key, context, handler);
        // Replaces the base preview callback so every main preview frame goes through the scene
        // and palm nodes before being forwarded.
        mCamDeviceMainPreviewCallback = this::runBackgroundPreviewChainInternal;
    }

    @Override
    public int getDsExtraInfo(@NonNull CaptureResult result, @NonNull CamCapability camCapability) {
        // Starts from the base flags and ORs in at most one distortion-correction value; when both
        // checks would pass, only the ultra-wide value is added because of the else-if.
        int dsExtraInfo = super.getDsExtraInfo(result, camCapability);
        // distortion correction flags
        if (isUwDistortionEnabled(camCapability)) {
            dsExtraInfo |= 524288;
        } else if (isWideDistortionEnabled(camCapability)) {
            dsExtraInfo |= 4194304;
        }
        return dsExtraInfo;
    }

    @Override
    public String getMakerTag() {
        return SUPER_NIGHT_PHOTO_TAG;
    }

    @Override
    public int getMakerShootingMode() {
        return 31;
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built lazily once: the first call copies in the base executors and adds this maker's
        // own, and later calls return the same cached map.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();

            // The palm, orientation and scene-mode executors dereference the nodes, so these keys
            // only work after initializeMaker.
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, this::setArcPalmMode);
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, this::setDeviceOrientation);
            putPrivateKeyExecutor(MakerPrivateKey.SCENE_DETECTION_MODE, this::setSceneDetectMode);
            // keys accepted but ignored by this maker
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_FACE_SHAPE_CORRECTION, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EFFECT_MODE, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EFFECT_IGNORE, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RELIGHT_DIRECTION, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RELIGHT_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_AUTO_SUPPORT, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_CHEEK_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_CHIN_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_EYE_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_LIP_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_NOSE_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_BEAUTY_BYPASS, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_BEAUTY_STR, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_SMART_BEAUTY, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.ENABLE_SW_FACE_DETECTION, value -> { });
            putPrivateKeyExecutor(MakerPrivateKey.SMART_SCAN_CORNER, value -> { });
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, MakerBase.ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        // Like the private key map, built on first use and cached; the base entries come first and
        // same-key entries here are added after them.
        if (mSupportedRepeatingKeyExecutorMap == null) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, this::applyRepeatingPalmDetectionInternal);
            putRepeatingKeyExecutor(MakerPrivateKey.PALM_DETECTION_MODE, this::applyRepeatingPalmModeInternal);
            putRepeatingKeyExecutor(MakerPrivateKey.SCENE_DETECTION_MODE, this::applyRepeatingSceneDetectionInternal);
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        super.initializeMaker(camCapability);

        CLog.i(getMakerTag(), "initializeMaker E");

        // The lock keeps runBackgroundPreviewChainInternal from running a frame while the nodes
        // and executor are being created.
        mPreviewProcessLock.lock();
        try {
            // scene detection node
            PictureStreamInfo superNightPreviewCb = mMainPreviewCbStreamInfo;
            // The preview-callback stream must already be configured; its size sizes both nodes
            // and the executor, so a missing stream fails here with NullPointerException.
            Objects.requireNonNull(superNightPreviewCb);
            Size previewCbSize = superNightPreviewCb.size;
            mSceneDetectionNode = (SceneDetectionNodeBase) NodeFactory.createNode(SceneDetectionNodeBase.class,
                    new SceneDetectionNodeBase.SceneDetectionInitParam(mContext, previewCbSize, camCapability),
                    mSceneDetectionCallback);

            // arcPalm node
            mArcPalmNode = new ArcPalmNode(previewCbSize, camCapability, mPalmNodeCallback);

            // setup nodes and executor chain
            NodeChain<ImageBuffer, Void> nodeChain = new NodeChain<>(
                    new NodeChain.Key<ImageBuffer, Void>("BACKGROUND_PREVIEW", Node.PORT_TYPE_BACKGROUND_PREVIEW) {
                    });
            // Both nodes are attached to the background-preview port, scene detection first and
            // palm second, which is the order each frame passes through them.
            nodeChain.addNode(mSceneDetectionNode, SceneDetectionNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            nodeChain.addNode(mArcPalmNode, ArcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            mSuperNightBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(nodeChain, previewCbSize);
        } finally {
            mPreviewProcessLock.unlock();
        }

        CLog.i(getMakerTag(), "initializeMaker X");
    }

    @Override
    public void onPreviewResult(@NonNull CaptureResult result, @NonNull CamCapability camCapability) {
        super.onPreviewResult(result, camCapability);

        // Capture results are forwarded only when the scene node exists and reports itself active;
        // before init or after release the null node makes this a no-op.
        Optional.ofNullable(mSceneDetectionNode)
                .filter(node -> node.isActivated())
                .ifPresent(node -> forwardRepeatingCaptureResultInternal(result, node));
    }

    @Override
    public void preparePictureStreamConfig(@NonNull CamCapability camCapability,
                                           @NonNull DeviceConfiguration deviceConfiguration) {
        super.preparePictureStreamConfig(camCapability, deviceConfiguration);
        // The first and second picture, raw and thumbnail streams are prepared after the base
        // configuration so they apply on top of it.
        prepareFirstPicStreamConfig(camCapability, deviceConfiguration);
        prepareSecondPicStreamConfig(camCapability, deviceConfiguration);
        prepareRawPicStreamConfig(camCapability, deviceConfiguration);
        prepareThumbnailStreamConfig(camCapability, deviceConfiguration);
    }

    @Override
    public void preparePreviewCbStreamConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration deviceConfiguration) {
        // The base implementation is not called, so only the main preview callback stream is set
        // up for this mode.
        prepareMainPreviewCbStreamConfig(deviceConfiguration);
    }

    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability,
                                          @NonNull DeviceConfiguration deviceConfiguration) {
        // A raw picture stream is configured only on devices reporting super night PPP support;
        // duplicates among the reported raw configs are removed first.
        if (camCapability.isSuperNightPpp()) {
            setRawPicStreamConfig(camCapability,
                    StreamConfigUtils.getDistinctRawStreamConfigs(camCapability.getSuperNightRawStreamConfigs()));
        }
    }

    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");

        // Teardown runs under the preview lock so no frame can be using the executor or nodes
        // while they are released and nulled; the base release follows only after the lock is
        // dropped.
        mPreviewProcessLock.lock();
        try {
            mSuperNightBgNodeChainExecutor = MakerUtils.releaseAndNull(mSuperNightBgNodeChainExecutor,
                    executor -> executor.release());
            mArcPalmNode = null;
            mSceneDetectionNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }

        super.releaseMaker(camCapability);
    }

    private void setArcPalmMode(Boolean enabled) {
        // true maps to mode 2 and false to mode 0; the Boolean is unboxed, so the value must be
        // non-null.
        mArcPalmNode.setMode(enabled ? 2 : 0);
    }

    private void setSceneDetectMode(Integer mode) {
        mSceneDetectionNode.setSceneDetectMode(mode);
    }

    /**
     * Both nodes receive the same orientation so scene and palm results use the same frame
     * orientation.
     */
    private void setDeviceOrientation(int orientation) {
        mSceneDetectionNode.setDeviceOrientation(orientation);
        mArcPalmNode.setDeviceOrientation(orientation);
    }

    private Integer applyRepeatingPalmDetectionInternal(Boolean enabled) {
        // Both palm executors feed the same repeating key, so whichever key was applied last
        // decides the repeating palm-detection state.
        return applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, enabled);
    }

    private Integer applyRepeatingPalmModeInternal(Integer mode) {
        // The node's mode is changed first, and its return value is what gets applied to the
        // repeating key.
        return applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, mArcPalmNode.setMode(mode));
    }

    private Integer applyRepeatingSceneDetectionInternal(Integer mode) {
        // Any positive mode enables repeating scene detection; for example 0 gives false and 3
        // gives true, and negative values also give false.
        return applyRepeatingKey(PhotoMakerRepeatingModeManager.REPEATING_KEY_SCENE_DETECTION, mode > 0);
    }

    private static void deliverPalmDetection(Long timestamp, Rect region, CamDevice camDevice, PalmDetectionEventCallback callback) {
        callback.onPalmDetectionEvent(timestamp, region, camDevice);
    }

    private void notifyPalmDetectionEventInternal(Long timestamp, Rect region) {
        // Reading the field once into a local makes the null check and the delivered device refer
        // to the same instance even if the field changes meanwhile.
        CamDevice camDevice = mCamDevice;
        if (camDevice != null) {
            // Nothing is delivered when no palm callback is registered; the stored callback is
            // cast to the palm callback type before use.
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                    .map(callback -> (PalmDetectionEventCallback) callback)
                    .ifPresent(callback -> deliverPalmDetection(timestamp, region, camDevice, callback));
        }
    }

    private void dispatchSceneDetectionEventInternal(int sceneType, long[] sceneInfo, SceneDetectionEventCallback callback) {
        // The device passed is whatever mCamDevice holds at dispatch time; unlike the palm path,
        // it is not checked for null here.
        callback.onSceneDetected(sceneType, sceneInfo, mCamDevice);
    }

    private void notifySceneDetectionInternal(int sceneType, long[] sceneInfo) {
        // When no scene callback is registered, the detection result is dropped silently.
        Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.SCENE_DETECTION_EVENT_CALLBACK))
                .map(callback -> (SceneDetectionEventCallback) callback)
                .ifPresent(callback -> dispatchSceneDetectionEventInternal(sceneType, sceneInfo, callback));
    }

    private void runBackgroundPreviewChainInternal(Image image, CamCapability camCapability) {
        // The chain runs only when lockIfFlagEnabled acquires the lock; otherwise the frame is
        // neither processed by the nodes nor forwarded to the preview listener.
        if (mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                // Nodes run before the frame is forwarded, so scene and palm callbacks for a frame
                // can fire before the preview listener sees that frame.
                mSuperNightBgNodeChainExecutor.execute(image, ExtraBundle.create());
                PreviewCallbackHelper.notifyPreviewFrame(SUPER_NIGHT_PHOTO_TAG, mMainPreviewCallbackForwarder, image, mCamDevice);
            } finally {
                mPreviewProcessLock.unlock();
            }
        }
    }

    private void forwardRepeatingCaptureResultInternal(CaptureResult captureResult, SceneDetectionNodeBase sceneDetectionNode) {
        // The second argument is true except while an IPP capture is in progress.
        sceneDetectionNode.onRepeatingCaptureResult(captureResult, !mIsIPPCapturing);
    }

    @Override
    public synchronized int stopBurstPictureRepeating() {
        CLog.v(getMakerTag(), "stopBurstPictureRepeating");
        // The session must be CONNECTED before delegating; being synchronized, this method does
        // not overlap with takePicture or stopTakePicture on the same maker.
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        return stopBurstPictureRepeatingInternal();
    }

    @Override
    public synchronized void stopTakePicture() {
        // Stopping is done by restarting preview repeating rather than cancelling a specific
        // request; the capture state is logged first for diagnosis.
        CLog.i(getMakerTag(), "stopTakePicture: captureState = " + mCamDevice.getCaptureState());
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);

        try {
            mCamDevice.restartPreviewRepeating();
        } catch (CamDeviceException e) {
            // Device failures are rethrown as InvalidOperationException with the original as
            // cause, the same wrapping takePicture uses.
            throw new InvalidOperationException("stopTakePicture fail", e);
        }
    }

    @Override
    public synchronized int takePicture(@NonNull DynamicShotInfo dynamicShotInfo,
                                        @NonNull CaptureExtraInfo captureExtraInfo) {
        CLog.i(getMakerTag(), "takePicture - dynamicShotInfo %s, dynamicFovStreamType %s",
                dynamicShotInfo, mDynamicFovStreamType);

        ConditionChecker.checkNotNull(dynamicShotInfo, "dynamicShotInfo");
        getCamDeviceSessionState().checkState(MakerUtils.CamDeviceSessionState.CONNECTED);
        CamCapability camCapability = mCamDevice.getCapability();
        // The physical camera id is resolved before the request is built, since mCapturePhysicalId
        // is copied into the request options below.
        setCapturePhysicalId(dynamicShotInfo, camCapability);

        // Waits up to three seconds for the most recent preview result; the single-processing
        // check receives that result together with the dsExtraInfo flags.
        CaptureResult latestResult = getLatestRepeatingCaptureResult(3L, TimeUnit.SECONDS);
        if (isSingleProcessingPictureCondition(dynamicShotInfo.dsExtraInfo, latestResult, camCapability)) {
            // When the single-processing condition holds, the burst path below is skipped entirely
            // and its result code is returned.
            return takeSingleProcessingPicture(dynamicShotInfo);
        }

        // The burst path always requests compressed output; the picture type also depends on the
        // dynamic-shot info and the current dynamic FOV stream type.
        PictureDataInfo.PicFormat picFormat = PictureDataInfo.PicFormat.COMP;
        PictureDataInfo.PicType picType = getPicType(picFormat, dynamicShotInfo, mDynamicFovStreamType);

        CamDeviceRequestOptions.Builder requestBuilder = new CamDeviceRequestOptions.Builder();
        // Dynamic-shot hints, extra info and physical id are sent only on devices supporting
        // dynamic-shot info; device info additionally needs its own capability flag.
        if (camCapability.isDynamicShotInfo()) {
            requestBuilder.setOption(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.dsCondition);
            requestBuilder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dynamicShotInfo.dsExtraInfo);
            if (camCapability.isDynamicShotDeviceInfo()) {
                requestBuilder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dynamicShotInfo.dsDeviceInfo);
            }
            requestBuilder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            // Whether the preview target stays in the capture request is derived from the
            // dsExtraInfo flags, so those flags control preview continuity during the shot.
            requestBuilder.previewEnabled = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dynamicShotInfo.dsExtraInfo);
        }

        // setup picture stream info
        setTargetPictureSize(camCapability, requestBuilder, picType);

        requestBuilder.setPictureType(picType, picFormat, true);
        // A thumbnail is requested only when a thumbnail stream was configured.
        requestBuilder.thumbnailEnabled = mThumbnailStreamInfo != null;


        // The request lock serializes burst submission, and it is released in finally even when
        // the device throws.
        mTakePictureRequestLock.lock();
        try {
            return mCamDevice.takeBurstPicture(requestBuilder.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        } finally {
            mTakePictureRequestLock.unlock();
        }
    }
}
