/*
 * Routes camera-core metadata and capture results to the listeners of the camera app. Construction
 * pulls a fixed set of per-feature callback objects from a CallbackContainer. Most public enable,
 * set and register methods simply forward to one of those objects. Capture-level callbacks work
 * differently: the picture, raw, burst, AGIF, post-processor, preview-state, record-state and
 * video-snapshot callbacks are only stored by their setters. They reach the MakerCallbackProvider
 * later, through enableDefaultCallbacks, so the setters must run first. updateCaptureInfo
 * refreshes the values that the get...ForCapture accessors read, and start/stop and resetFlags
 * manage the state of a subset of the callbacks.
 */
package com.sec.android.app.camera.engine.core.callback;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.engine.core.interfaces.AeAfCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.CaptureCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.core.interfaces.MotionPhotoCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.RecordingCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.RequestEventCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.ElreVioCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.Map;

/**
 * This is a manager class that manages metadata callbacks and provides interfaces for metadata result receivers.
 */
public class CallbackManagerImpl implements CallbackManager, RequestEventCallbackManager, CaptureCallbackManager,
        AeAfCallbackManager, MotionPhotoCallbackManager, ElreVioCallbackManager, RecordingCallbackManager {

    /**
     * Log tag, used only by the verbose message in resetFlags.
     */
    private static final String TAG = "CallbackManager";

    /**
     * Engine that is queried for the camera context, capabilities, raw capture state and palm
     * detection, and that is told to switch software face detection and palm detection on or off.
     */
    private final InternalEngine mEngine;
    /**
     * Settings object taken once in the constructor from the engine's camera context. Facing,
     * swipe-shutter target, camcorder resolution, custom mode setting and video auto framing are
     * read from it each time the enable paths run, so those values are current at call time.
     */
    private final CameraSettings mCameraSettings;
    /**
     * Receives the capture-level callbacks, either by MakerCallbackId or through dedicated
     * setters. For the preview snapshot and ElreVio picture ids, passing null is how this class
     * detaches a callback.
     */
    private final MakerCallbackProvider mMakerCallbackProvider;
    /**
     * The final fields from here to mZoomMapPreviewCallback are handed out by the
     * CallbackContainer and never replaced. Each is driven through its own enable, setListener or
     * registerListener calls from the forwarding methods below.
     */
    private final ActionShotResultCallback mActionShotResultCallback;
    private final AdaptiveLensModeInfoCallback mAdaptiveLensModeInfoCallback;
    private final AeInfoCallback mAeInfoCallback;
    private final AfInfoCallback mAfInfoCallback;
    private final AutoFramingInfoCallback mAutoFramingInfoCallback;
    private final BokehInfoCallback mBokehInfoCallback;
    private final BrightnessValueCallback mBrightnessValueCallback;
    private final CameraDebugInfoCallback mCameraDebugInfoCallback;
    private final CompositionGuideEventCallback mCompositionGuideEventCallback;
    private final DynamicShotCaptureDurationCallback mDynamicShotCaptureDurationCallback;
    private final DynamicShotInfoCallback mDynamicShotInfoCallback;
    private final EventFinderResultCallback mEventFinderResultCallback;
    private final FaceDetectionCallback mFaceDetectionCallback;
    private final FoodEventCallback mFoodEventCallback;
    private final HandGestureDetectionInfoCallback mHandGestureDetectionInfoCallback;
    private final HistogramPreviewCallback mHistogramPreviewCallback;
    private final CalneLiaInfoCallback mCalneLiaInfoCallback;
    private final LensDirtyDetectCallback mLensDirtyDetectCallback;
    private final LensInfoCallback mLensInfoCallback;
    private final LightConditionCallback mLightConditionCallback;
    private final LiveThumbnailPreviewCallback mLiveThumbnailPreviewCallback;
    /**
     * Filled from getLensSuggestionStateCallback; it serves both enableLensSuggestionModeCallback
     * and the lens-suggestion register/unregister pair.
     */
    private final LensSuggestionCallback mMacroLensSuggestionStateCallback;
    private final MultiAfCallback mMultiAfCallback;
    private final MultiViewInfoCallback mMultiViewInfoCallback;
    private final QuadaTroInfoCallback mQuadaTroInfoCallback;
    private final NightSceneInfoCallback mNightSceneInfoCallback;
    private final ObjectDetectionInfoCallback mObjectDetectionInfoCallback;
    /**
     * Besides its own enable switch, this callback also receives the PriveZa listener in
     * setPriveZaInfoChangeListener.
     */
    private final ObjectTrackingInfoCallback mObjectTrackingInfoCallback;
    private final PanoramaEventCallback mPanoramaEventCallback;
    private final PetDetectionCallback mPetDetectionCallback;
    /**
     * Shared by enableMotionPhotoPreviewCallback, the preview-callback listener
     * register/unregister pair and resetFlags.
     */
    private final PreviewCallback mPreviewCallback;
    private final PreviewSnapShotCallback mPreviewSnapShotCallback;
    private final QrCodeDetectionEventCallback mQrCodeDetectionEventCallback;
    private final RapidMomentScoreCallback mRapidMomentScoreCallback;
    private final RecordingMotionSpeedModeInfoCallback mRecordingMotionSpeedModeInfoCallback;
    private final RunningPhysicalCameraIdInfoCallback mRunningPhysicalCameraIdInfoCallback;
    private final GeneralLensTypeInfoCallback mGeneralLensTypeInfoCallback;
    private final SceneDetectionInfoCallback mSceneDetectionInfoCallback;
    private final SensorInfoCallback mSensorInfoCallback;
    private final SingleBokehEventCallback mSingleBokehEventCallback;
    private final SlowMotionEventCallback mSlowMotionEventCallback;
    private final SmartScanEventCallback mSmartScanEventCallback;
    private final StereoStateCallback mStereoStateCallback;
    private final StillCaptureProgressCallback mStillCaptureProgressCallback;
    private final SuperSlowMotionInfoCallback mSuperSlowMotionInfoCallback;
    private final SwFaceDetectionCallback mSwFaceDetectionCallback;
    private final TextDetectionInfoCallback mTextDetectionInfoCallback;
    private final TouchAeStateCallback mTouchAeStateCallback;
    /**
     * Backs the quick-take methods: enableQuickTakePreviewAnimationCallback and
     * setQuickTakePreviewAnimationListener both target this object.
     */
    private final VdisPreviewMarginCallback mVdisPreviewMarginCallback;
    private final VideoMetadataInfoCallback mVideoMetadataInfoCallback;
    private final ZoomLockStateCallback mZoomLockStateCallback;
    private final ZoomMapPreviewCallback mZoomMapPreviewCallback;

    /**
     * These fields stay null until their setters run. The matching enable paths pass the current
     * field value to the provider, so an enable path that runs before the setter registers null.
     */
    private PictureCallback mPictureCallback;
    private PostProcessorStatusCallback mPostProcessorStatusCallback;
    private RawPictureCallback mRawPictureCallback;
    private PreviewStateCallback mPreviewStateCallback;
    private RecordStateCallback mRecordStateCallback;
    /**
     * Typed as a PictureCallback but handed to the provider through setVideoSnapshotCallback when
     * recording snapshots are supported.
     */
    private PictureCallback mRecordingSnapShotCallback;
    private BurstPictureCallback mBurstPictureCallback;
    private BurstShotFpsCallback mBurstShotFpsCallback;
    /**
     * Registered under SINGLE_TAKE_PICTURE only by enableElreVioPictureCallback, not by the
     * default enable path.
     */
    private STPictureCallback mElreVioPictureCallback;
    private AgifEventCallback mAgifEventCallback;

    /**
     * Instantiates a new Callback manager for internal usage.
     *
     * @param engine            the engine
     * @param makerCallbackProv the maker callback provider
     */
    public CallbackManagerImpl(InternalEngine engine, MakerCallbackProvider makerCallbackProv) {
        // Builds a new CallbackContainer from the same engine and provider, then delegates to the
        // three-argument constructor.
        this(engine, makerCallbackProv, new CallbackContainer(engine, makerCallbackProv));
    }

    /**
     * instantiate callback manager with a specific Callback Container
     *
     * @param engine            the engine
     * @param makerCallbackProv the maker callback provider
     * @param callbackContainer the callback container
     */
    public CallbackManagerImpl(InternalEngine engine, MakerCallbackProvider makerCallbackProv,
                               CallbackContainer callbackContainer) {
        // The container is read here and not kept, so every callback object is fixed for the life
        // of this manager.
        mEngine = engine;
        // The engine's camera context must already exist when this runs, because its settings are
        // fetched immediately.
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        mMakerCallbackProvider = makerCallbackProv;

        // Get all callback constructed via callback container.
        mActionShotResultCallback = callbackContainer.getActionShotResultCallback();
        mAdaptiveLensModeInfoCallback = callbackContainer.getAdaptiveLensModeInfoCallback();
        mAeInfoCallback = callbackContainer.getAeInfoCallback();
        mAfInfoCallback = callbackContainer.getAfInfoCallback();
        mAutoFramingInfoCallback = callbackContainer.getAutoFramingInfoCallback();
        mBokehInfoCallback = callbackContainer.getBokehInfoCallback();
        mBrightnessValueCallback = callbackContainer.getBrightnessValueCallback();
        mCameraDebugInfoCallback = callbackContainer.getCameraDebugInfoCallback();
        mCompositionGuideEventCallback = callbackContainer.getCompositionGuideEventCallback();
        mDynamicShotCaptureDurationCallback = callbackContainer.getDynamicShotCaptureDurationCallback();
        mDynamicShotInfoCallback = callbackContainer.getDynamicShotInfoCallback();
        mEventFinderResultCallback = callbackContainer.getEventFinderResultCallback();
        mFaceDetectionCallback = callbackContainer.getFaceDetectionCallback();
        mFoodEventCallback = callbackContainer.getFoodEventCallback();
        mHandGestureDetectionInfoCallback = callbackContainer.getHandGestureDetectionInfoCallback();
        mHistogramPreviewCallback = callbackContainer.getHistogramPreviewCallback();
        mCalneLiaInfoCallback = callbackContainer.getCalneLiaInfoCallback();
        mLensDirtyDetectCallback = callbackContainer.getLensDirtyDetectCallback();
        mLensInfoCallback = callbackContainer.getLensInfoCallback();
        mLightConditionCallback = callbackContainer.getLightConditionCallback();
        mLiveThumbnailPreviewCallback = callbackContainer.getLiveThumbnailPreviewCallback();
        mMacroLensSuggestionStateCallback = callbackContainer.getLensSuggestionStateCallback();
        mMultiAfCallback = callbackContainer.getMultiAfCallback();
        mMultiViewInfoCallback = callbackContainer.getMultiViewInfoCallback();
        mQuadaTroInfoCallback = callbackContainer.getQuadaTroInfoCallback();
        mNightSceneInfoCallback = callbackContainer.getNightSceneInfoCallback();
        mObjectDetectionInfoCallback = callbackContainer.getObjectDetectionInfoCallback();
        mObjectTrackingInfoCallback = callbackContainer.getObjectTrackingInfoCallback();
        mPanoramaEventCallback = callbackContainer.getPanoramaEventCallback();
        mPetDetectionCallback = callbackContainer.getPetDetectionCallback();
        mPreviewCallback = callbackContainer.getPreviewCallback();
        mPreviewSnapShotCallback = callbackContainer.getPreviewSnapShotCallback();
        mQrCodeDetectionEventCallback = callbackContainer.getQrCodeDetectionEventCallback();
        mRapidMomentScoreCallback = callbackContainer.getRapidMomentScoreCallback();
        mRecordingMotionSpeedModeInfoCallback = callbackContainer.getRecordingMotionSpeedModeInfoCallback();
        mRunningPhysicalCameraIdInfoCallback = callbackContainer.getRunningPhysicalCameraIdInfoCallback();
        mGeneralLensTypeInfoCallback = callbackContainer.getGeneralLensTypeInfoCallback();
        mSceneDetectionInfoCallback = callbackContainer.getSceneDetectionInfoCallback();
        mSensorInfoCallback = callbackContainer.getSensorInfoCallback();
        mSingleBokehEventCallback = callbackContainer.getSingleBokehEventCallback();
        mSlowMotionEventCallback = callbackContainer.getSlowMotionEventCallback();
        mSmartScanEventCallback = callbackContainer.getSmartScanEventCallback();
        mStereoStateCallback = callbackContainer.getStereoStateCallback();
        mStillCaptureProgressCallback = callbackContainer.getStillCaptureProgressCallback();
        mSuperSlowMotionInfoCallback = callbackContainer.getSuperSlowMotionInfoCallback();
        mSwFaceDetectionCallback = callbackContainer.getSwFaceDetectionCallback();
        mTextDetectionInfoCallback = callbackContainer.getTextDetectionInfoCallback();
        mTouchAeStateCallback = callbackContainer.getTouchAeStateCallback();
        mVdisPreviewMarginCallback = callbackContainer.getVdisPreviewMarginCallback();
        mVideoMetadataInfoCallback = callbackContainer.getVideoMetadataInfoCallback();
        mZoomLockStateCallback = callbackContainer.getZoomLockStateCallback();
        mZoomMapPreviewCallback = callbackContainer.getZoomMapPreviewCallback();
    }

    /**
     * Only stores the callback. enableCaptureCallbacks hands it to the provider when the mode can
     * take pictures and does not support ElreVio pictures.
     */
    @Override
    public void setPictureCallback(PictureCallback pictureCallback) {
        mPictureCallback = pictureCallback;
    }

    @Override
    public void setPostProcessorStatusCallback(PostProcessorStatusCallback callback) {
        // Registered under POST_PROCESSOR_STATUS on every enableCaptureCallbacks run, whatever the
        // shooting mode.
        mPostProcessorStatusCallback = callback;
    }

    @Override
    public void setRawPictureCallback(RawPictureCallback rawPictureCallback) {
        // Reaches the provider only when the conditions for the picture callback hold and the
        // engine reports raw single capture enabled.
        mRawPictureCallback = rawPictureCallback;
    }

    @Override
    public void setPreviewStateCallback(PreviewStateCallback previewStateCallback) {
        // Registered unconditionally by enableDefaultCallbacks.
        mPreviewStateCallback = previewStateCallback;
    }

    @Override
    public void setRecordStateCallback(RecordStateCallback recordStateCallback) {
        // Registered by enableDefaultCallbacks only in recording modes.
        mRecordStateCallback = recordStateCallback;
    }

    @Override
    public void setRecordingSnapShotCallback(PictureCallback recordingSnapShotCallback) {
        // Reaches the provider only when isVideoSnapShotSupported is true at enable time.
        mRecordingSnapShotCallback = recordingSnapShotCallback;
    }

    @Override
    public void setBurstPictureCallback(BurstPictureCallback burstPictureCallback) {
        // Registered together with the burst FPS callback when the swipe-shutter target selects
        // burst shot and the current facing supports burst capture.
        mBurstPictureCallback = burstPictureCallback;
    }

    @Override
    public void setBurstShotFpsCallback(BurstShotFpsCallback burstShotFpsCallback) {
        // Never registered alone; it always goes in alongside the burst picture callback.
        mBurstShotFpsCallback = burstShotFpsCallback;
    }

    @Override
    public void setElreVioPictureCallback(STPictureCallback stPictureCallback) {
        // Stored only; enableElreVioPictureCallback decides whether the provider sees it or null.
        mElreVioPictureCallback = stPictureCallback;
    }

    @Override
    public void setAgifEventCallback(AgifEventCallback agifEventCallback) {
        // Registered under AGIF_EVENT only when the swipe-shutter target selects animated GIF and
        // the facing supports it.
        mAgifEventCallback = agifEventCallback;
    }

    /**
     * Turns on the AE, AF and touch-AE callbacks; no path in this class turns them back off.
     */
    private void enableAeAfStateCallbacks() {
        mAeInfoCallback.enable(true);
        mAfInfoCallback.enable(true);
        mTouchAeStateCallback.enable(true);
    }

    /**
     * Picks at most one burst flavour for the current facing. For example, a facing that supports
     * burst with shutterType 1 registers the burst picture and FPS callbacks. shutterType 2 on a
     * facing with AGIF support registers only AGIF_EVENT. Any other combination registers nothing
     * and clears nothing already registered.
     */
    private void enableBurstCaptureCallbacks() {
        // Facing is read on each call, so switching cameras and re-running enableDefaultCallbacks
        // re-evaluates support.
        int cameraFacing = mCameraSettings.getCameraFacing();
        int shutterType = mCameraSettings.get(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO);

        // Swipe shutter target: 1 = burst shot, 2 = animated GIF burst
        if (mEngine.getCameraContext().getShootingModeFeature().isBurstCaptureSupported(cameraFacing)
                && shutterType == 1) {
            // The burst picture callback uses a dedicated provider setter, while the FPS callback
            // uses the generic id-based setter.
            mMakerCallbackProvider.setBurstPictureCallback(mBurstPictureCallback);
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.BURST_SHOT_FPS, mBurstShotFpsCallback);
        } else if (mEngine.getCameraContext().getShootingModeFeature().isAgifBurstCaptureSupported(cameraFacing)
                && shutterType == 2) {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.AGIF_EVENT, mAgifEventCallback);
        }
    }

    /**
     * Private toggle used only by enableDefaultCallbacks to switch the debug-info callback on.
     */
    private void enableCameraDebugInfoCallback(boolean enable) {
        mCameraDebugInfoCallback.enable(enable);
    }

    /**
     * Capture registration runs burst first, then post-processor status, then picture/raw, then
     * video snapshot. Each step is guarded separately, so any subset can end up registered.
     */
    private void enableCaptureCallbacks() {
        enableBurstCaptureCallbacks();
        enablePostProcessorStatusCallback();

        // A mode that supports ElreVio pictures skips both the regular picture and raw callbacks
        // here; its results are wired through SINGLE_TAKE_PICTURE instead.
        if (mEngine.getCameraContext().getShootingModeFeature().isTakingPictureSupported()
                && !mEngine.getCameraContext().getShootingModeFeature().isElreVioPictureSupported()) {
            enablePictureCallback();
            // Raw registration is nested inside the picture check, so raw is never registered when
            // the picture callback is not.
            if (mEngine.isRawSingleCaptureEnabled()) {
                enableRawPictureCallback();
            }
        }
        // Evaluated independently of the picture branch, so a recording-snapshot callback can be
        // registered even when still pictures are not.
        if (isVideoSnapShotSupported()) {
            enableVideoSnapshotCallback();
        }
    }

    /**
     * Private toggle used by enableDefaultCallbacks when the capability reports dynamic shot info
     * support.
     */
    private void enableDynamicShotInfoCallback(boolean enable) {
        mDynamicShotInfoCallback.enable(enable);
    }

    /**
     * The face detection mode for the current facing selects the path. SW toggles only the
     * software callback. HW toggles the hardware callback only if the capability reports face
     * detection. BOTH does the hardware step under the same check and the software step
     * unconditionally.
     */
    private void enableFaceDetectionEventCallbacks(boolean enable) {
        switch (mEngine.getCameraContext().getShootingModeFeature().getSupportedFaceDetectionMode(mCameraSettings.getCameraFacing())) {
            case SW:
                enableSwFaceDetectionEventCallback(enable);
                break;

            case HW:
                // Without hardware face detection capability, HW mode enables nothing at all.
                if (mEngine.getCapability().isFaceDetectionSupported()) {
                    enableFaceDetectionCallback(enable);
                }
                break;

            case BOTH:
                if (mEngine.getCapability().isFaceDetectionSupported()) {
                    enableFaceDetectionCallback(enable);
                }
                enableSwFaceDetectionEventCallback(enable);
                break;

            // Any other mode value leaves both face detection callbacks untouched.
            default:
                break;
        }
    }

    /**
     * Private toggle used by enableDefaultCallbacks for lens dirt detection.
     */
    private void enableLensDirtyDetectCallback(boolean enable) {
        mLensDirtyDetectCallback.enable(enable);
    }

    /**
     * Private toggle for object tracking, used by enableDefaultCallbacks; the PriveZa listener is
     * attached to the same object.
     */
    private void enableObjectTrackingInfoCallback(boolean enable) {
        mObjectTrackingInfoCallback.enable(enable);
    }

    /**
     * Uses a dedicated provider setter rather than a MakerCallbackId.
     */
    private void enablePictureCallback() {
        mMakerCallbackProvider.setPictureCallback(mPictureCallback);
    }

    /**
     * Passes the stored callback even when it is null.
     */
    private void enablePostProcessorStatusCallback() {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.POST_PROCESSOR_STATUS, mPostProcessorStatusCallback);
    }

    /**
     * Disabling passes null for PREVIEW_SNAPSHOT, while enabling passes the container-owned
     * snapshot callback.
     */
    private void enablePreviewSnapShotCallback(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.PREVIEW_SNAPSHOT, (enable ? mPreviewSnapShotCallback : null));
    }

    /**
     * Registered under PREVIEW_STATE on every enableDefaultCallbacks run.
     */
    private void enablePreviewStateCallback() {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.PREVIEW_STATE, mPreviewStateCallback);
    }

    /**
     * Called only from the raw branch of enableCaptureCallbacks.
     */
    private void enableRawPictureCallback() {
        mMakerCallbackProvider.setRawPictureCallback(mRawPictureCallback);
    }

    /**
     * Called only when the shooting mode is a recording mode.
     */
    private void enableRecordStateCallback() {
        mMakerCallbackProvider.setRecordStateCallback(mRecordStateCallback);
    }

    /**
     * Hands over the PictureCallback stored by setRecordingSnapShotCallback.
     */
    private void enableVideoSnapshotCallback() {
        mMakerCallbackProvider.setVideoSnapshotCallback(mRecordingSnapShotCallback);
    }

    /**
     * True only when the camcorder resolution is not a high-speed one and the shooting mode
     * supports recording snapshots. For example, a high-speed resolution id gives false whatever
     * the mode reports.
     */
    private boolean isVideoSnapShotSupported() {
        int resolutionId = mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
        // The stored setting is an integer id that Resolution.getResolution maps to a Resolution
        // before the high-speed test.
        Resolution videoRes = Resolution.getResolution(resolutionId);
        return !CameraResolution.isHighSpeedCamcorderResolution(videoRes)
                && mEngine.getCameraContext().getShootingModeFeature().isRecordingSnapshotSupported();
    }

    /**
     * This and the similar one-line public enable methods below only toggle the matching
     * container-owned callback; none of them touches the provider.
     */
    @Override
    public void enableActionShotResultCallback(boolean enable) {
        mActionShotResultCallback.enable(enable);
    }

    @Override
    public void enableAdaptiveLensModeInfoCallback(boolean enable) {
        mAdaptiveLensModeInfoCallback.enable(enable);
    }

    @Override
    public void enableAutoFramingInfoCallback(boolean enable) {
        mAutoFramingInfoCallback.enable(enable);
    }

    @Override
    public void enableBokehInfoCallback(boolean enable) {
        mBokehInfoCallback.enable(enable);
    }

    @Override
    public void enableBrightnessValueCallback(boolean enable) {
        mBrightnessValueCallback.enable(enable);
    }

    @Override
    public void enableCompositionGuideEventCallback(boolean enable) {
        mCompositionGuideEventCallback.enable(enable);
    }

    /**
     * Sets up the baseline callback set for the current mode and facing. First it enables AE/AF,
     * tracking, face detection, brightness, light condition, debug info and preview state. Then it
     * enables recording extras, preview snapshot, palm detection, capture callbacks, lens dirt
     * detection and the capability- and feature-gated extras. Re-running it re-evaluates every
     * condition, but only auto framing is explicitly switched off when its condition fails.
     */
    public void enableDefaultCallbacks() {
        enableAeAfStateCallbacks();
        enableObjectTrackingInfoCallback(true);
        enableFaceDetectionEventCallbacks(true);
        enableBrightnessValueCallback(true);
        enableLightConditionCallback(true);
        enableCameraDebugInfoCallback(true);
        enablePreviewStateCallback();

        // Recording-only wiring: record state callback, the quick-take animation callback when the
        // capability allows it, and video metadata.
        if (mEngine.getCameraContext().getShootingModeFeature().isRecordingMode()) {
            enableRecordStateCallback();
            // Quick-take animation uses the VDIS preview margin callback, the same object as
            // enableQuickTakePreviewAnimationCallback.
            if (mEngine.getCapability().isQuickTakeRecordingAnimationCallbackSupported()) {
                enableQuickTakePreviewAnimationCallback(true);
            }
            // When MODE_CUSTOM_SETTING equals 42, the video metadata callback is not enabled here.
            // It is not disabled either, so a prior enable stays in effect.
            if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 42) {
                enableVideoMetadataInfoCallback(true);
            }
        }

        // Always enabled here, so PREVIEW_SNAPSHOT receives the real snapshot callback on each
        // default setup.
        enablePreviewSnapShotCallback(true);

        // With palm detection available, the gesture callback is enabled and palm detection is
        // initialised every time. Detection itself is switched on only when no recording is in
        // progress.
        if (mEngine.isPalmDetectionAvailable()) {
            enableHandGestureDetectionInfoCallback(true);
            mEngine.initPalmDetection();
            if (!mEngine.getCameraContext().isRecording()) {
                mEngine.enablePalmDetection(true);
            }
        }

        // Runs after the mode-specific preview wiring, so capture callbacks are registered using
        // the settings as they are at this point.
        enableCaptureCallbacks();
        enableLensDirtyDetectCallback(true);

        // Dynamic shot info is enabled only when the capability reports support; otherwise its
        // previous state is left alone.
        if (mEngine.getCapability().isDynamicShotInfoSupported()) {
            enableDynamicShotInfoCallback(true);
        }

        // Gated on a build feature flag rather than a device capability.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_MACRO_NUDGE)) {
            enableLensSuggestionModeCallback(true);
        }

        // Requires both auto-framing feature flags and the VIDEO_AUTO_FRAMING setting equal to 1.
        // For example, setting 0 takes the else branch.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)
                && FeatureChecker.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_INFO)
                && mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            enableAutoFramingInfoCallback(true);

        } else {
            // Explicitly disabling here means a setting change followed by another
            // enableDefaultCallbacks call turns auto framing info off.
            enableAutoFramingInfoCallback(false);
        }
    }

    /**
     * The DOF multi-info switch drives the multi-AF callback.
     */
    @Override
    public void enableDofMultiInfoCallback(boolean enable) {
        mMultiAfCallback.enable(enable);
    }

    /**
     * The estimated-capture-duration switch drives the dynamic shot capture-duration callback,
     * whose value updateCaptureInfo snapshots.
     */
    @Override
    public void enableEstimatedCaptureDurationCallback(boolean enable) {
        mDynamicShotCaptureDurationCallback.enable(enable);
    }

    @Override
    public void enableEventFinderResultCallback(boolean enable) {
        mEventFinderResultCallback.enable(enable);
    }

    @Override
    public void enableFaceDetectionCallback(boolean enable) {
        mFaceDetectionCallback.enable(enable);
    }

    @Override
    public void enableFoodEventCallback(boolean enable) {
        mFoodEventCallback.enable(enable);
    }

    /**
     * Method name says LensInfoType, but it toggles the general lens type info callback.
     */
    @Override
    public void enableGeneralLensInfoTypeCallback(boolean enable) {
        mGeneralLensTypeInfoCallback.enable(enable);
    }

    @Override
    public void enableHandGestureDetectionInfoCallback(boolean enable) {
        mHandGestureDetectionInfoCallback.enable(enable);
    }

    @Override
    public void enableHistogramPreviewCallback(boolean enable) {
        mHistogramPreviewCallback.enable(enable);
    }

    @Override
    public void enableCalneLiaInfoCallback(boolean enable) {
        mCalneLiaInfoCallback.enable(enable);
    }

    @Override
    public void enableLensInfoCallback(boolean enable) {
        mLensInfoCallback.enable(enable);
    }

    @Override
    public void enableLensSuggestionModeCallback(boolean enable) {
        mMacroLensSuggestionStateCallback.enable(enable);
    }

    @Override
    public void enableLightConditionCallback(boolean enable) {
        mLightConditionCallback.enable(enable);
    }

    @Override
    public void enableLiveThumbnailPreviewCallback(boolean enable) {
        mLiveThumbnailPreviewCallback.enable(enable);
    }

    @Override
    public void enableMotionPhotoPreviewCallback(boolean enable) {
        // Motion photo preview toggles the shared preview callback, the same object that
        // preview-callback listeners and resetFlags use.
        mPreviewCallback.enable(enable);
    }

    @Override
    public void enableMultiViewInfoCallback(boolean enable) {
        mMultiViewInfoCallback.enable(enable);
    }

    @Override
    public void enableQuadaTroInfoCallback(boolean enable) {
        mQuadaTroInfoCallback.enable(enable);
    }

    @Override
    public void enableNightSceneInfoCallback(boolean enable) {
        mNightSceneInfoCallback.enable(enable);
    }

    @Override
    public void enableObjectDetectionInfoCallback(boolean enable) {
        mObjectDetectionInfoCallback.enable(enable);
    }

    @Override
    public void enablePanoramaEventCallback(boolean enable) {
        mPanoramaEventCallback.enable(enable);
    }

    @Override
    public void enablePetDetectionCallback(boolean enable) {
        mPetDetectionCallback.enable(enable);
    }

    @Override
    public void enableQrCodeDetectionEventCallback(boolean enable) {
        mQrCodeDetectionEventCallback.enable(enable);
    }

    @Override
    public void enableQuickTakePreviewAnimationCallback(boolean enable) {
        // Quick-take preview animation is carried by the VDIS preview margin callback.
        mVdisPreviewMarginCallback.enable(enable);
    }

    @Override
    public void enableRapidMomentScoreCallback(boolean enable) {
        mRapidMomentScoreCallback.enable(enable);
    }

    @Override
    public void enableRecordingMotionSpeedModeInfoCallback(boolean enable) {
        mRecordingMotionSpeedModeInfoCallback.enable(enable);
    }

    @Override
    public void enableRunningPhysicalCameraIdInfoCallback(boolean enable) {
        mRunningPhysicalCameraIdInfoCallback.enable(enable);
    }

    @Override
    public void enableSceneDetectionInfoCallback(boolean enable) {
        mSceneDetectionInfoCallback.enable(enable);
    }

    @Override
    public void enableSensorInfoCallback(boolean enable) {
        mSensorInfoCallback.enable(enable);
    }

    @Override
    public void enableSingleBokehEventCallback(boolean enable) {
        mSingleBokehEventCallback.enable(enable);
    }

    @Override
    public void enableElreVioPictureCallback(boolean enable) {
        // When disabled, null is handed to the provider in place of the stored single-take
        // callback under SINGLE_TAKE_PICTURE.
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.SINGLE_TAKE_PICTURE, (enable ? mElreVioPictureCallback : null));
    }

    @Override
    public void enableSlowMotionEventCallback(boolean enable) {
        mSlowMotionEventCallback.enable(enable);
    }

    @Override
    public void enableSmartScanEventCallback(boolean enable) {
        mSmartScanEventCallback.enable(enable);
    }

    @Override
    public void enableStereoStateCallback(boolean enable) {
        mStereoStateCallback.enable(enable);
    }

    @Override
    public void enableStillCaptureProgressCallback(boolean enable) {
        mStillCaptureProgressCallback.enable(enable);
    }

    @Override
    public void enableSuperSlowMotionInfoCallback(boolean enable) {
        mSuperSlowMotionInfoCallback.enable(enable);
    }

    /**
     * Besides the callback, the engine's own software face detection is toggled unless
     * beauty-in-HAL face detection is supported; in that case only the callback changes.
     */
    @Override
    public void enableSwFaceDetectionEventCallback(boolean enable) {
        mSwFaceDetectionCallback.enable(enable);

        if (!mEngine.getCapability().isBeautyInHalFaceDetectionSupported()) {
            mEngine.enableSwFaceDetection(enable);
        }
    }

    @Override
    public void enableTextDetectionInfoCallback(boolean enable) {
        mTextDetectionInfoCallback.enable(enable);
    }

    @Override
    public void enableVideoMetadataInfoCallback(boolean enable) {
        mVideoMetadataInfoCallback.enable(enable);
    }

    @Override
    public void enableZoomLockStateCallback(boolean enable) {
        mZoomLockStateCallback.enable(enable);
    }

    @Override
    public void enableZoomMapViewPreviewCallback(boolean enable, Size previewSize) {
        // previewSize is read only when enabling, so a disable call never dereferences it. For
        // example, enabling with a 1920x1080 size sets the target to 1920 by 1080 before switching
        // on.
        if (enable) {
            mZoomMapPreviewCallback.setTargetSize(previewSize.getWidth(), previewSize.getHeight());
        }

        mZoomMapPreviewCallback.enable(enable);
    }

    /**
     * Returns the brightness value held by the callback; updateCaptureInfo is what calls
     * updateBrightnessValueForCapture on it.
     */
    public int getBrightnessValueForCapture() {
        return mBrightnessValueCallback.getBrightnessValueForCapture();
    }

    /**
     * Refreshed by updateCaptureInfo through updateDynamicShotCaptureDurationForCapture.
     */
    public int getDynamicShotCaptureDurationForCapture() {
        return mDynamicShotCaptureDurationCallback.getDynamicShotCaptureDurationForCapture();
    }

    /**
     * The map is keyed by CameraId and comes straight from the callback; updateCaptureInfo
     * refreshes it through updateDynamicShotInfoListForCapture.
     */
    public Map<CameraId, DynamicShotInfo> getDynamicShotInfoListForCapture() {
        return mDynamicShotInfoCallback.getDynamicShotInfoListForCapture();
    }

    /**
     * Refreshed by updateCaptureInfo through updateLightConditionForCapture.
     */
    public int getLightConditionForCapture() {
        return mLightConditionCallback.getLightConditionForCapture();
    }

    /**
     * Refreshed by updateCaptureInfo through updateAdaptiveLensInfoForCapture.
     */
    public boolean isAdaptiveLensEnabledForCapture() {
        return mAdaptiveLensModeInfoCallback.isAdaptiveLensEnabledForCapture();
    }

    /**
     * Asks the capture-duration callback to notify its current value on demand rather than waiting
     * for the next metadata result.
     */
    public void notifyCurrentDynamicShotCaptureDurationTime() {
        mDynamicShotCaptureDurationCallback.notifyDynamicShotCaptureDuration();
    }

    /**
     * Pushes the current light condition out through the light condition callback on request.
     */
    public void notifyCurrentLightCondition() {
        mLightConditionCallback.notifyCurrentLightCondition();
    }

    /**
     * Auto framing, hand gesture, lens suggestion, light condition and preview use
     * register/unregister pairs instead of setListener. Each registration should be undone with
     * the same listener object through the matching unregister method.
     */
    @Override
    public void registerAutoFramingInfoListener(AutoFramingInfoListener listener) {
        mAutoFramingInfoCallback.registerListener(listener);
    }

    @Override
    public void registerHandGestureListener(HandGestureDetectionListener listener) {
        mHandGestureDetectionInfoCallback.registerListener(listener);
    }

    @Override
    public void registerLensSuggestionStateListener(LensSuggestionStateListener listener) {
        mMacroLensSuggestionStateCallback.registerListener(listener);
    }

    @Override
    public void registerLightConditionListener(LightConditionListener listener) {
        mLightConditionCallback.registerListener(listener);
    }

    /**
     * Not part of an overridden interface method; it attaches to the preview callback shared with
     * motion photo preview.
     */
    public void registerPreviewCallbackListener(InternalEngine.PreviewCallbackListener listener) {
        mPreviewCallback.registerListener(listener);
    }

    /**
     * Resets six callbacks: brightness, capture duration, dynamic shot info, light condition, lens
     * info and preview. Other callbacks keep whatever state they hold.
     */
    public void resetFlags() {
        Log.v(TAG, "resetFlags");

        mBrightnessValueCallback.reset();
        mDynamicShotCaptureDurationCallback.reset();
        mDynamicShotInfoCallback.reset();
        mLightConditionCallback.reset();
        mLensInfoCallback.reset();
        mPreviewCallback.reset();
    }

    /**
     * This and the following setListener methods replace the single listener on the matching
     * container-owned callback.
     */
    @Override
    public void setActionShotResultListener(ActionShotResultListener listener) {
        mActionShotResultCallback.setListener(listener);
    }

    @Override
    public void setAdaptiveLensModeInfoListener(AdaptiveLensModeInfoListener listener) {
        mAdaptiveLensModeInfoCallback.setListener(listener);
    }

    @Override
    public void setAeInfoChangeListener(AeInfoChangeListener listener) {
        mAeInfoCallback.setListener(listener);
    }

    @Override
    public void setAfInfoChangeListener(AfInfoChangeListener listener) {
        mAfInfoCallback.setListener(listener);
    }

    @Override
    public void setBokehInfoListener(BokehInfoListener listener) {
        mBokehInfoCallback.setListener(listener);
    }

    @Override
    public void setBrightnessValueListener(BrightnessValueListener listener) {
        mBrightnessValueCallback.setListener(listener);
    }

    @Override
    public void setCameraDebugInfoListener(CameraDebugInfoListener listener) {
        mCameraDebugInfoCallback.setListener(listener);
    }

    @Override
    public void setCompositionGuideEventListener(CompositionGuideEventListener listener) {
        mCompositionGuideEventCallback.setListener(listener);
    }

    @Override
    public void setEstimatedCaptureDurationListener(EstimatedCaptureDurationListener listener) {
        mDynamicShotCaptureDurationCallback.setListener(listener);
    }

    @Override
    public void setEventFinderResultListener(EventFinderResultListener listener) {
        mEventFinderResultCallback.setListener(listener);
    }

    @Override
    public void setFaceDetectionListener(FaceDetectionListener listener) {
        mFaceDetectionCallback.setListener(listener);
    }

    @Override
    public void setFoodEventListener(FoodEventListener listener) {
        mFoodEventCallback.setListener(listener);
    }

    @Override
    public void setGeneralLensTypeInfoListener(GeneralLensTypeInfoListener listener) {
        mGeneralLensTypeInfoCallback.setListener(listener);
    }

    @Override
    public void setHistogramUpdateListener(HistogramUpdateListener listener) {
        mHistogramPreviewCallback.setListener(listener);
    }

    @Override
    public void setCalneLiaInfoListener(CalneLiaInfoListener listener) {
        mCalneLiaInfoCallback.setListener(listener);
    }

    @Override
    public void setLensDirtyDetectListener(LensDirtyDetectListener listener) {
        mLensDirtyDetectCallback.setListener(listener);
    }

    @Override
    public void setLensInfoListener(LensInfoListener listener) {
        mLensInfoCallback.setListener(listener);
    }

    @Override
    public void setLiveThumbnailPreviewListener(LiveThumbnailPreviewListener listener) {
        mLiveThumbnailPreviewCallback.setListener(listener);
    }

    @Override
    public void setMotionPhotoVdisCallback(MotionPhotoVdisInfoCallback motionPhotoVdisCallback) {
        // Unlike the other capture-level callbacks, the motion photo VDIS callback is not stored;
        // it goes to the provider immediately under MOTION_PHOTO_VDIS.
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.MOTION_PHOTO_VDIS, motionPhotoVdisCallback);
    }

    @Override
    public void setMultiAfChangeListener(MultiAfChangeListener listener) {
        mMultiAfCallback.setListener(listener);
    }

    @Override
    public void setMultiViewInfoListener(MultiViewInfoListener listener) {
        mMultiViewInfoCallback.setListener(listener);
    }

    @Override
    public void setQuadaTroInfoListener(QuadaTroInfoListener listener) {
        mQuadaTroInfoCallback.setListener(listener);
    }

    @Override
    public void setNightSceneInfoListener(NightSceneInfoListener listener) {
        mNightSceneInfoCallback.setListener(listener);
    }

    @Override
    public void setObjectDetectionInfoListener(ObjectDetectionInfoListener listener) {
        mObjectDetectionInfoCallback.setListener(listener);
    }

    @Override
    public void setPanoramaEventListener(PanoramaEventListener listener) {
        mPanoramaEventCallback.setListener(listener);
    }

    @Override
    public void setPetDetectionListener(PetDetectionListener listener) {
        mPetDetectionCallback.setListener(listener);
    }

    @Override
    public void setPreviewSnapShotListener(PreviewSnapShotListener listener) {
        mPreviewSnapShotCallback.setListener(listener);
    }

    @Override
    public void setQrCodeDetectionEventListener(QrCodeDetectionEventListener listener) {
        mQrCodeDetectionEventCallback.setListener(listener);
    }

    /**
     * Listener for the quick-take recording-stop animation, delivered through the VDIS preview
     * margin callback.
     */
    @Override
    public void setQuickTakePreviewAnimationListener(QuickTakeRecordingStopAnimationListener listener) {
        mVdisPreviewMarginCallback.setListener(listener);
    }

    @Override
    public void setRapidMomentScoreListener(RapidMomentScoreListener listener) {
        mRapidMomentScoreCallback.setListener(listener);
    }

    @Override
    public void setRecordingMotionSpeedModeInfoListener(RecordingMotionSpeedModeInfoListener listener) {
        mRecordingMotionSpeedModeInfoCallback.setListener(listener);
    }

    @Override
    public void setRunningPhysicalCameraIdInfoListener(RunningPhysicalCameraIdInfoListener listener) {
        mRunningPhysicalCameraIdInfoCallback.setListener(listener);
    }

    @Override
    public void setSceneDetectionInfoListener(SceneDetectionInfoListener listener) {
        mSceneDetectionInfoCallback.setListener(listener);
    }

    @Override
    public void setSensorInfoEventListener(SensorInfoEventListener listener) {
        mSensorInfoCallback.setListener(listener);
    }

    @Override
    public void setSingleBokehEventListener(SingleBokehEventListener listener) {
        mSingleBokehEventCallback.setListener(listener);
    }

    @Override
    public void setSlowMotionEventListener(SlowMotionEventListener listener) {
        mSlowMotionEventCallback.setListener(listener);
    }

    @Override
    public void setSmartScanEventListener(SmartScanEventListener listener) {
        mSmartScanEventCallback.setListener(listener);
    }

    @Override
    public void setStereoStateListener(StereoStateListener listener) {
        mStereoStateCallback.setListener(listener);
    }

    @Override
    public void setStillCaptureProgressListener(StillCaptureProgressListener listener) {
        mStillCaptureProgressCallback.setListener(listener);
    }

    @Override
    public void setSuperSlowMotionInfoListener(SuperSlowMotionInfoListener listener) {
        mSuperSlowMotionInfoCallback.setListener(listener);
    }

    @Override
    public void setSwFaceDetectionListener(SwFaceDetectionListener listener) {
        mSwFaceDetectionCallback.setListener(listener);
    }

    @Override
    public void setTextDetectionInfoListener(TextDetectionInfoListener listener) {
        mTextDetectionInfoCallback.setListener(listener);
    }

    @Override
    public void setTouchAeStateChangeListener(TouchAeStateChangeListener listener) {
        mTouchAeStateCallback.setListener(listener);
    }

    /**
     * The PriveZa listener is attached to the object tracking callback, which
     * enableDefaultCallbacks switches on.
     */
    @Override
    public void setPriveZaInfoChangeListener(PriveZaInfoChangeListener listener) {
        mObjectTrackingInfoCallback.setListener(listener);
    }

    @Override
    public void setVideoMetadataInfoListener(VideoMetadataInfoListener listener) {
        mVideoMetadataInfoCallback.setListener(listener);
    }

    @Override
    public void setZoomLockStateListener(ZoomLockStateListener listener) {
        mZoomLockStateCallback.setListener(listener);
    }

    @Override
    public void setZoomMapViewListener(ZoomMapViewListener listener) {
        mZoomMapPreviewCallback.setListener(listener);
    }

    /**
     * Starts the histogram, live thumbnail, zoom map and light condition callbacks; stop mirrors
     * this in the same order.
     */
    public void start() {
        mHistogramPreviewCallback.start();
        mLiveThumbnailPreviewCallback.start();
        mZoomMapPreviewCallback.start();
        mLightConditionCallback.start();
    }

    /**
     * Stops exactly the four callbacks started in start; enable flags and listeners are not
     * touched.
     */
    public void stop() {
        mHistogramPreviewCallback.stop();
        mLiveThumbnailPreviewCallback.stop();
        mZoomMapPreviewCallback.stop();
        mLightConditionCallback.stop();
    }

    @Override
    public void unregisterAutoFramingInfoListener(AutoFramingInfoListener listener) {
        mAutoFramingInfoCallback.unregisterListener(listener);
    }

    @Override
    public void unregisterHandGestureListener(HandGestureDetectionListener listener) {
        mHandGestureDetectionInfoCallback.unregisterListener(listener);
    }

    @Override
    public void unregisterLensSuggestionStateListener(LensSuggestionStateListener listener) {
        mMacroLensSuggestionStateCallback.unregisterListener(listener);
    }

    @Override
    public void unregisterLightConditionListener(LightConditionListener listener) {
        mLightConditionCallback.unregisterListener(listener);
    }

    /**
     * Counterpart of registerPreviewCallbackListener on the shared preview callback.
     */
    public void unregisterPreviewCallbackListener(InternalEngine.PreviewCallbackListener listener) {
        mPreviewCallback.unregisterListener(listener);
    }

    /**
     * Snapshots capture duration, dynamic shot info, light condition, brightness and adaptive lens
     * state. The get...ForCapture accessors then read these values, so this call has to come
     * before them for a given capture.
     */
    public void updateCaptureInfo() {
        mDynamicShotCaptureDurationCallback.updateDynamicShotCaptureDurationForCapture();
        mDynamicShotInfoCallback.updateDynamicShotInfoListForCapture();
        mLightConditionCallback.updateLightConditionForCapture();
        mBrightnessValueCallback.updateBrightnessValueForCapture();
        mAdaptiveLensModeInfoCallback.updateAdaptiveLensInfoForCapture();
    }
}
