/*
 * Feeds main preview callback frames through a background chain of an event-detection node
 * followed by a palm node, and relays each node's results to whichever maker callbacks are
 * registered. initializeMaker builds the nodes and the chain executor and releaseMaker clears
 * them; the frame path, the record start and stop hooks and the detection restart touch them only
 * while mPreviewProcessLock is held. Private keys and repeating keys reach the palm and event
 * nodes through lazily built executor maps. The two repeating-count methods give each output
 * target its share of the high-speed frame rate, with one split while previewing and another while
 * recording.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SlowMotionEventDetectionEventCallback;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.local.capability.FeatureCapability;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.eventDetection.EventDetectNodeBase;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

class SlowMotionVideoMaker extends SlowMotionVideoMakerBase {
    private static final CLog.Tag SLOW_MOTION_VIDEO_TAG = new CLog.Tag("SlowMotionVideoMaker");
    /**
     * Created in initializeMaker and set back to null in releaseMaker, like the two fields below;
     * key executors and commands dereference them directly, so they assume initializeMaker has
     * already run.
     */
    private ArcPalmNode mArcPalmNode;
    private EventDetectNodeBase mEventDetectNode;
    /**
     * Runs the event-then-palm chain on each main preview callback frame, sized to
     * getMainPreviewCbSize.
     */
    private MakerUtils.BgNodeChainExecutor mSlowMotionBgNodeChainExecutor;

    /**
     * Receives detected slow motion events from mEventDetectNode and forwards them with the
     * current device to the registered event-detection callback, if there is one.
     */
    private final EventDetectNodeBase.EventDetectNodeCallback mEventDetectNodeCallback =
            new EventDetectNodeBase.EventDetectNodeCallback() {
                @Override
                public void onEventDetectionResult(SlowMotionEvent[] eventInfo) {
                    // The field is read once into a local so the null check and the forwarded
                    // device are the same instance even if mCamDevice changes meanwhile; with no
                    // device the result is dropped.
                    CamDevice camDevice = mCamDevice;
                    if (camDevice == null) {
                        return;
                    }
                    CLog.i(SLOW_MOTION_VIDEO_TAG, "onEventDetectionResult %s", Arrays.toString(eventInfo));
                    // When no callback of this type is registered, the Optional is empty and
                    // nothing is called.
                    Optional.ofNullable((SlowMotionEventDetectionEventCallback) mMakerCallbackManager.getCallback(
                                    MakerCallbackType.SLOW_MOTION_EVENT_DETECTION_EVENT_CALLBACK))
                            .ifPresent(c -> c.onSlowMotionEvents(eventInfo, camDevice));
                }
            };

    /**
     * Forwards each palm rectangle and its frame timestamp to the registered palm detection
     * callback, using the same single read of mCamDevice and the same silent drop when it is null.
     */
    private final ArcPalmNode.ArcPalmNodeCallback mPalmNodeCallback = new ArcPalmNode.ArcPalmNodeCallback() {
        @Override
        public void onPalmRect(Long timestamp, Rect rect) {
            CamDevice camDevice = mCamDevice;
            if (camDevice == null) {
                return;
            }

            Optional.ofNullable((PalmDetectionEventCallback) mMakerCallbackManager.getCallback(
                            MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                    .ifPresent(c -> c.onPalmDetectionEvent(timestamp, rect, camDevice));
        }
    };

    public SlowMotionVideoMaker(Class<?> makerType, Context context, Handler mainHandler) {
        super(makerType, context, mainHandler);

        // Every main preview callback frame is routed into the background node chain.
        mCamDeviceMainPreviewCallback = this::executeBgNodeChain;
    }

    /**
     * Handler for ENABLE_SLOW_MOTION_EVENT_DETECT; the value must be a Boolean or the cast throws,
     * and the second argument to initialize is always false from here.
     */
    private void initEventDetectionNode(Object setPropValue) {
        boolean initEnable = (boolean) setPropValue;
        mEventDetectNode.initialize(initEnable, false);
    }

    /**
     * Repeating-key form of ENABLE_PALM_DETECTION: toggles only the palm detection repeating key
     * and returns whatever applyRepeatingKey reports.
     */
    private Integer applyPalmDetectionRepeatingKey(Object setPropValue) {
        boolean enable = (boolean) setPropValue;
        return applyRepeatingKey(VideoMakerBase.VideoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, enable);
    }

    private void setPalmMode(Object setPropValue) {
        boolean palmDetectionMode = (boolean) setPropValue;
        // The boolean picks only between mode 2 and mode 0; any other mode value reaches the node
        // through applyPalmModeRepeatingKey.
        int palmMode = palmDetectionMode ? 2 : 0;
        mArcPalmNode.setMode(palmMode);
    }

    /**
     * Sets the palm mode first and lets its boolean result decide whether the palm detection
     * repeating key is enabled, so the key follows the node's own verdict, not the raw mode value.
     */
    private Integer applyPalmModeRepeatingKey(Object setPropValue) {
        int mode = (int) setPropValue;
        boolean modeEnabled = mArcPalmNode.setMode(mode);

        return applyRepeatingKey(VideoMakerBase.VideoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, modeEnabled);
    }

    private void setPalmDeviceOrientation(Object setPropValue) {
        int orientation = (int) setPropValue;
        mArcPalmNode.setDeviceOrientation(orientation);
    }

    /**
     * If lockIfFlagEnabled refuses, the frame is skipped rather than waiting, so a frame arriving
     * while the lock is unavailable never reaches the nodes; each frame gets a fresh ExtraBundle.
     */
    private void executeBgNodeChain(Image image, CamCapability camCapability) {
        if (!mPreviewProcessLock.lockIfFlagEnabled()) {
            return;
        }
        try {
            mSlowMotionBgNodeChainExecutor.execute(image, new ExtraBundle());
        } finally {
            mPreviewProcessLock.unlock();
        }
    }

    /**
     * Runs release then init in that order under the same lock, so the preview frame path never
     * sees the node between the two calls.
     */
    private void restartEventDetection() {
        if (!mPreviewProcessLock.lockIfFlagEnabled()) {
            return;
        }
        try {
            CLog.i(SLOW_MOTION_VIDEO_TAG, "restartEventDetection E");
            mEventDetectNode.releaseEventDetection();
            mEventDetectNode.initEventDetection();
            CLog.i(SLOW_MOTION_VIDEO_TAG, "restartEventDetection X");
        } finally {
            mPreviewProcessLock.unlock();
        }
    }

    @Override
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Built once from the parent's map and then extended; later calls return the same map
        // object, so entries added here persist.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            // ENABLE_PALM_DETECTION also appears in the repeating-key map below: here it sets the
            // node's mode, there it toggles the repeating key.
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.ENABLE_PALM_DETECTION, this::setPalmMode);
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.ENABLE_SLOW_MOTION_EVENT_DETECT, this::initEventDetectionNode);
            mSupportedPrivateKeyExecutorMap.put(MakerPrivateKey.DEVICE_ORIENTATION, this::setPalmDeviceOrientation);
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    @Override
    public HashMap<MakerPrivateKey<?>, ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        if (mSupportedRepeatingKeyExecutorMap == null) {
            mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.ENABLE_PALM_DETECTION, this::applyPalmDetectionRepeatingKey);
            mSupportedRepeatingKeyExecutorMap.put(MakerPrivateKey.PALM_DETECTION_MODE, this::applyPalmModeRepeatingKey);
        }
        return mSupportedRepeatingKeyExecutorMap;
    }

    @Override
    public void preparePreviewCbConfig(@NonNull CamCapability camCapability, @NonNull DeviceConfiguration config) {
        FeatureCapability featureCapability = camCapability.featureCapability;
        // the capability value is looked up once and cached
        if (featureCapability.swBlurEnabled == null) {
            featureCapability.swBlurEnabled = featureCapability.isAvailable(AvailableFeature.CHS_DISABLE_PREVIEW_CB);
        }
        // When the flag is set, no main preview callback stream is prepared.
        if (!featureCapability.swBlurEnabled) {
            prepareMainPreviewCbStreamConfig(config);
        }
    }

    @Override
    public final List<MakerPrivateCommand> getAvailableMakerPrivateCommandsInternal() {
        return List.of(
                MakerPrivateCommand.slowMotionEventResult,
                MakerPrivateCommand.slowMotionEventDetectRestart
        );
    }

    @Override
    public int setPrivateCommandInternal(MakerPrivateCommand cmd) {
        switch (cmd.commandId) {
            case REQUEST_SLOW_MOTION_EVENT_RESULT:
                mEventDetectNode.requestEventDetectionResult();
                break;
            case REQUEST_SLOW_MOTION_EVENT_DETECT_RESTART:
                restartEventDetection();
                break;
            default:
                throw new UnsupportedOperationException(String.format(Locale.UK, "privateCommand: %s is not supported " +
                        "in %s", cmd, getMakerTag().toString()));
        }
        // Both handled commands return -1.
        return -1;
    }

    @Override
    public int getMakerShootingMode() {
        return 13;
    }

    @Override
    public String getMakerTag() {
        return SLOW_MOTION_VIDEO_TAG.toString();
    }

    /**
     * The size of the main preview callback frames that the background nodes read: the callback
     * stream prepared for this connection, else the main preview surface's size.
     */
    private Size getMainPreviewCbSize() {
        return mMainPreviewCbStreamInfo != null ? mMainPreviewCbStreamInfo.getSize() : getMainPreviewSurfaceSize();
    }

    @Override
    public MakerRepeatingModeManager.HighSpeedRepeatingCount calculateSlowMotionPreviewRepeatingCnt(int maxAeTargetFps) {
        CLog.i(SLOW_MOTION_VIDEO_TAG, "calculateSlowMotionPreviewRepeatingCnt - maxAeTargetFps(%d), previewFps(%d)",
                maxAeTargetFps, mSlowMotionPreviewFps);

        // The AE target must reach at least 120 fps and at least the preview rate, e.g. previewFps
        // 30 gives minFps 120, so maxAeTargetFps 60 throws while 240 passes.
        int minFps = Math.max(120, mSlowMotionPreviewFps);
        if (maxAeTargetFps < minFps) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "calculateSlowMotionPreviewRepeatingCnt fail - wrong maxAeTargetFps(%d), which is less than " +
                            "minFps(%d)", maxAeTargetFps, minFps));
        }

        // In preview-only repeating the record surface and event-driven keys are off; each preview
        // output and the callback run at RATIO_MAX_PREVIEW_FPS only when its surface or forwarder
        // exists, and palm detection only when its node is activated.
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_RECORD_SURFACE,
                false);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                getMainPreviewSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_EXTRA_PREVIEW_SURFACE,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                getFirstExtraPreviewSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SECOND_EXTRA_PREVIEW_SURFACE,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                getSecondExtraPreviewSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MIRROR_PREVIEW_SURFACE,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                getMirrorPreviewSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                mMainPreviewCallbackForwarder != null);
        enableRepeatingKey(VideoMakerBase.VideoMakerRepeatingModeManager.REPEATING_KEY_EVENT_DRIVEN, false);
        enableRepeatingKey(VideoMakerBase.VideoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION,
                FrameRate.RATIO_MAX_PREVIEW_FPS,
                mArcPalmNode != null && mArcPalmNode.isActivated());

        // Integer division, e.g. 240 / 30 = 8 and 250 / 30 also gives 8.
        return mRepeatingModeManager.calculateHighSpeedRepeatingCount(maxAeTargetFps / mSlowMotionPreviewFps);
    }

    @Override
    public MakerRepeatingModeManager.HighSpeedRepeatingCount calculateSlowMotionRecordRepeatingCnt(int maxAeTargetFps) {
        // Reads mCamDevice without a null check, so it expects a connected device.
        ControlCapability controlCapability = mCamDevice.getCapability().controlCapability;
        // the supported callback stream fps list is read from the characteristics once and cached
        int[] supportedSMPreviewCbStreamFps = Optional.ofNullable(
                controlCapability.getCached(ControlCapabilityType.AVAILABLE_CALLBACK_STREAM_FPS))
                .orElse(new int[0]);
        // Only the first advertised callback stream fps is used; an empty or missing list falls
        // back to the preview fps, e.g. no list and previewFps 30 gives previewCbFps 30.
        Integer smPreviewCbFps = supportedSMPreviewCbStreamFps.length > 0 ? supportedSMPreviewCbStreamFps[0] : null;
        int previewCbFps = Optional.ofNullable(smPreviewCbFps).orElse(mSlowMotionPreviewFps);

        CLog.i(SLOW_MOTION_VIDEO_TAG,
                "calculateSlowMotionRecordRepeatingCnt - maxAeTargetFps(%d), previewFps(%d), " +
                        "SMPreviewCallbackStreamFps(%s), previewCbFps(%d)",
                maxAeTargetFps, mSlowMotionPreviewFps, smPreviewCbFps, previewCbFps);

        // Also requires the AE target to cover the callback rate, e.g. previewFps 30 with callback
        // fps 240 gives minFps 240, so maxAeTargetFps 120 throws.
        int minFps = Math.max(Math.max(120, mSlowMotionPreviewFps), previewCbFps);
        if (maxAeTargetFps < minFps) {
            throw new IllegalArgumentException(String.format(Locale.UK,
                    "calculateSlowMotionRecordRepeatingCnt fail - wrong maxAeTargetFps(%d), which is less than " +
                            "minFps(%d)", maxAeTargetFps, minFps));
        }

        FrameRate maxPreviewFps = FrameRate.RATIO_MAX_PREVIEW_FPS;
        // Each rate is expressed as a fraction of the AE target, e.g. previewFps 30 and
        // maxAeTargetFps 240 give 30/240, one frame in eight, and callback fps 60 gives 60/240,
        // one in four.
        Rational previewRatio = new Rational(mSlowMotionPreviewFps, maxAeTargetFps);
        FrameRate previewFps = FrameRate.fromRational(previewRatio,
                "can't find previewFrameRate corresponding " + previewRatio);
        Rational previewCbRatio = new Rational(previewCbFps, maxAeTargetFps);
        FrameRate previewCbFrameRate = FrameRate.fromRational(previewCbRatio,
                "can't find previewCbFrameRate corresponding " + previewCbRatio);

        // While recording, the record surface takes the max ratio, preview outputs the preview
        // ratio, and the callback, event-driven and palm keys share the callback ratio, each
        // enabled only when its target exists or its node is activated.
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_RECORD_SURFACE,
                maxPreviewFps,
                getFirstRecorderSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_PREVIEW_SURFACE,
                previewFps,
                getMainPreviewSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_FIRST_EXTRA_PREVIEW_SURFACE,
                previewFps,
                getFirstExtraPreviewSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_SECOND_EXTRA_PREVIEW_SURFACE,
                previewFps,
                getSecondExtraPreviewSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MIRROR_PREVIEW_SURFACE,
                previewFps,
                getMirrorPreviewSurface() != null);
        enableRepeatingKey(MakerRepeatingModeManager.REPEATING_KEY_MAIN_PREVIEW_CALLBACK,
                previewCbFrameRate,
                mMainPreviewCallbackForwarder != null);
        enableRepeatingKey(VideoMakerBase.VideoMakerRepeatingModeManager.REPEATING_KEY_EVENT_DRIVEN,
                previewCbFrameRate,
                mEventDetectNode != null && mEventDetectNode.isActivated());
        enableRepeatingKey(VideoMakerBase.VideoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION,
                previewCbFrameRate,
                mArcPalmNode != null && mArcPalmNode.isActivated());

        // Same integer ratio as the preview case, e.g. 960 / 30 = 32.
        return mRepeatingModeManager.calculateHighSpeedRepeatingCount(maxAeTargetFps / mSlowMotionPreviewFps);
    }

    @Override
    public void prepareStartRecordRepeating() {
        // Event detection is initialized only when the lock is granted; if lockIfFlagEnabled
        // refuses, recording proceeds without it.
        if (!mPreviewProcessLock.lockIfFlagEnabled()) {
            return;
        }
        try {
            mEventDetectNode.initEventDetection();
        } finally {
            mPreviewProcessLock.unlock();
        }
    }

    @Override
    public void prepareStopRecordRepeating() {
        if (!mPreviewProcessLock.lockIfFlagEnabled()) {
            return;
        }
        try {
            // Releases event detection when record repeating stops, skipped if the lock is
            // refused.
            mEventDetectNode.releaseEventDetection();
        } finally {
            mPreviewProcessLock.unlock();
        }
    }

    @Override
    public void initializeMaker(CamCapability camCapability) {
        CLog.i(SLOW_MOTION_VIDEO_TAG, "initializeMaker E");
        // Uses the blocking lock, not lockIfFlagEnabled, so construction waits for any frame in
        // progress and always runs.
        mPreviewProcessLock.lock();
        try {
            // The factory receives the init parameters and the result callback as constructor
            // arguments; both nodes and the executor are sized from the same preview callback
            // size.
            Object[] ctorParamObjs = {new EventDetectNodeBase.EventDetectionInitParam(getMainPreviewCbSize(),
                    camCapability), mEventDetectNodeCallback};
            mEventDetectNode = (EventDetectNodeBase) NodeFactory.create(EventDetectNodeBase.class,
                    ctorParamObjs);
            mArcPalmNode = new ArcPalmNode(getMainPreviewCbSize(), camCapability, mPalmNodeCallback);

            // Nodes are added event detection first, then palm, which is the order they are given
            // each frame.
            NodeChain<ImageBuffer, Void> bgNodeChain = new NodeChain<>(
                    new NodeChain.Key<ImageBuffer, Void>(2, Node
                            .PORT_TYPE_BACKGROUND_PREVIEW) {
                    });
            bgNodeChain.addNode(mEventDetectNode, EventDetectNodeBase.class, null, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            bgNodeChain.addNode(mArcPalmNode, ArcPalmNode.class, null, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            mSlowMotionBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(bgNodeChain,
                    getMainPreviewCbSize());
        } finally {
            mPreviewProcessLock.unlock();
        }
        CLog.i(SLOW_MOTION_VIDEO_TAG, "initializeMaker X");
    }

    @Override
    public void releaseMaker(CamCapability camCapability) {
        CLog.i(SLOW_MOTION_VIDEO_TAG, "releaseMaker");
        // Executor release and nulling happen under the lock so no frame runs on a half-released
        // chain; the parent's release follows after the lock is dropped.
        mPreviewProcessLock.lock();
        try {
            if (mSlowMotionBgNodeChainExecutor != null) {
                mSlowMotionBgNodeChainExecutor.release();
                mSlowMotionBgNodeChainExecutor = null;
            }
            mEventDetectNode = null;
            mArcPalmNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
        super.releaseMaker(camCapability);
    }
}
