/*
 * Routes camera engine callbacks from two sources. Maker-level callbacks are taken from the
 * MakerCallbackHolder and installed into the MakerHolder when enabled, or replaced by null when
 * disabled. A fixed set of callback objects is taken once from a CallbackContainer and switched
 * with enable, then given listeners through set, register and unregister calls.
 * enableDefaultCallbacks turns on a baseline set after checking camera settings, shooting-mode
 * features, engine capabilities and feature flags, while most other public methods forward one
 * request to one callback. Capture values follow a two-step order: updateCaptureInfo asks five
 * callbacks to refresh their capture values, and the get...ForCapture and
 * isAdaptiveLensEnabledForCapture methods read them back.
 */
package com.sec.android.app.camera.engine.callback;

import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.callback.MotionPhotoVdisInfoCallback;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.Map;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class CallbackManagerImpl implements CallbackManager {
    /**
     * Log tag used by every Log call in this class.
     */
    private static final String TAG = "CallbackManager";

    /**
     * Both references come from the engine's camera context once, in the constructor; their values
     * are queried on each call, so every enable decision reflects the settings and mode at that
     * moment.
     */
    private final CameraSettings mCameraSettings;
    private final ShootingModeFeature mShootingModeFeature;
    private final InternalEngine mEngine;
    /**
     * Source of the maker-level callbacks; each maker enable helper takes one callback from here
     * and hands it to mMakerHolder, or hands null instead to remove it.
     */
    private final MakerCallbackHolder mMakerCallbackHolder;
    private final MakerHolder mMakerHolder;

    /**
     * Every callback below comes from the constructor's CallbackContainer and is final, so
     * enabling, listener setup and capture value reads all act on these same instances for the
     * manager's lifetime.
     */
    private final ActionShotResultCallback mActionShotResultCallback;
    private final AdaptiveLensModeInfoCallback mAdaptiveLensModeInfoCallback;
    private final AutoFramingInfoCallback mAutoFramingInfoCallback;
    private final BokehInfoCallback mBokehInfoCallback;
    private final BrightnessValueCallback mBrightnessValueCallback;
    private final CameraDebugInfoCallback mCameraDebugInfoCallback;
    private final CompositionGuideEventCallback mCompositionGuideEventCallback;
    private final DepthInfoCallback mDepthInfoCallback;
    private final DynamicShotCaptureDurationCallback mDynamicShotCaptureDurationCallback;
    private final DynamicShotInfoCallback mDynamicShotInfoCallback;
    private final EventFinderResultCallback mEventFinderResultCallback;
    private final FaceDetectionCallback mFaceDetectionCallback;
    private final FoodEventCallback mFoodEventCallback;
    private final HandGestureDetectionInfoCallback mHandGestureDetectionInfoCallback;
    private final HdrStateCallback mHdrStateCallback;
    private final HistogramPreviewCallback mHistogramPreviewCallback;
    private final CalneLiaInfoCallback mCalneLiaInfoCallback;
    private final LensDirtyDetectCallback mLensDirtyDetectCallback;
    private final LensInfoCallback mLensInfoCallback;
    private final LightConditionCallback mLightConditionCallback;
    private final LiveThumbnailPreviewCallback mLiveThumbnailPreviewCallback;
    /**
     * Filled from the container's lens suggestion state callback; enableLensSuggestionModeCallback
     * and the lens suggestion listener methods all go through this one field.
     */
    private final LensSuggestionCallback mMacroLensSuggestionStateCallback;
    private final MultiAfCallback mMultiAfCallback;
    private final MultiViewInfoCallback mMultiViewInfoCallback;
    private final QuadaTroInfoCallback mQuadaTroInfoCallback;
    private final NightSceneInfoCallback mNightSceneInfoCallback;
    private final ObjectDetectionInfoCallback mObjectDetectionInfoCallback;
    private final ObjectTrackingInfoCallback mObjectTrackingInfoCallback;
    private final PanoramaEventCallback mPanoramaEventCallback;
    private final PetDetectionCallback mPetDetectionCallback;
    private final PreviewCallback mPreviewCallback;
    private final PreviewSnapShotCallback mPreviewSnapShotCallback;
    private final QrCodeDetectionEventCallback mQrCodeDetectionEventCallback;
    private final RapidMomentScoreCallback mRapidMomentScoreCallback;
    private final RecordingMotionSpeedModeInfoCallback mRecordingMotionSpeedModeInfoCallback;
    private final SceneDetectionEventCallback mSceneDetectionEventCallback;
    private final SceneDetectionInfoCallback mSceneDetectionInfoCallback;
    private final SensorInfoCallback mSensorInfoCallback;
    private final SingleBokehEventCallback mSingleBokehEventCallback;
    private final SlowMotionEventCallback mSlowMotionEventCallback;
    private final SmartScanEventCallback mSmartScanEventCallback;
    private final StillCaptureProgressCallback mStillCaptureProgressCallback;
    private final SuperSlowMotionInfoCallback mSuperSlowMotionInfoCallback;
    private final SwFaceDetectionCallback mSwFaceDetectionCallback;
    private final TextDetectionInfoCallback mTextDetectionInfoCallback;
    private final ZoomLockStateCallback mZoomLockStateCallback;
    private final ZoomMapPreviewCallback mZoomMapPreviewCallback;

    /**
     * Builds its own CallbackContainer from the same engine and maker holder, then delegates to
     * the full constructor.
     */
    public CallbackManagerImpl(InternalEngine internalEngine, MakerCallbackHolder makerCallbackHolder, MakerHolder makerHolder) {
        this(internalEngine, makerCallbackHolder, makerHolder, new CallbackContainer(internalEngine, makerHolder));
    }

    /**
     * Takes a prepared container, so callers can supply every callback object; the engine must
     * already expose a camera context, because settings and mode features are fetched from it at
     * once.
     */
    public CallbackManagerImpl(InternalEngine internalEngine, MakerCallbackHolder makerCallbackHolder,
                               MakerHolder makerHolder, CallbackContainer callbackContainer) {
        mEngine = internalEngine;
        mCameraSettings = internalEngine.getCameraContext().getCameraSettings();
        mShootingModeFeature = internalEngine.getCameraContext().getShootingModeFeature();
        mMakerCallbackHolder = makerCallbackHolder;
        mMakerHolder = makerHolder;

        // Copy each container callback into its own field; the container reference itself is not
        // kept after construction.
        mActionShotResultCallback = callbackContainer.getActionShotResultCallback();
        mAdaptiveLensModeInfoCallback = callbackContainer.getAdaptiveLensModeInfoCallback();
        mAutoFramingInfoCallback = callbackContainer.getAutoFramingInfoCallback();
        mBokehInfoCallback = callbackContainer.getBokehInfoCallback();
        mBrightnessValueCallback = callbackContainer.getBrightnessValueCallback();
        mCameraDebugInfoCallback = callbackContainer.getCameraDebugInfoCallback();
        mCompositionGuideEventCallback = callbackContainer.getCompositionGuideEventCallback();
        mDepthInfoCallback = callbackContainer.getDepthInfoCallback();
        mDynamicShotCaptureDurationCallback = callbackContainer.getDynamicShotCaptureDurationCallback();
        mDynamicShotInfoCallback = callbackContainer.getDynamicShotInfoCallback();
        mEventFinderResultCallback = callbackContainer.getEventFinderResultCallback();
        mFaceDetectionCallback = callbackContainer.getFaceDetectionCallback();
        mFoodEventCallback = callbackContainer.getFoodEventCallback();
        mHandGestureDetectionInfoCallback = callbackContainer.getHandGestureDetectionInfoCallback();
        mHdrStateCallback = callbackContainer.getHdrStateCallback();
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
        mSceneDetectionEventCallback = callbackContainer.getSceneDetectionEventCallback();
        mSceneDetectionInfoCallback = callbackContainer.getSceneDetectionInfoCallback();
        mSensorInfoCallback = callbackContainer.getSensorInfoCallback();
        mSingleBokehEventCallback = callbackContainer.getSingleBokehEventCallback();
        mSlowMotionEventCallback = callbackContainer.getSlowMotionEventCallback();
        mSmartScanEventCallback = callbackContainer.getSmartScanEventCallback();
        mStillCaptureProgressCallback = callbackContainer.getStillCaptureProgressCallback();
        mSuperSlowMotionInfoCallback = callbackContainer.getSuperSlowMotionInfoCallback();
        mSwFaceDetectionCallback = callbackContainer.getSwFaceDetectionCallback();
        mTextDetectionInfoCallback = callbackContainer.getTextDetectionInfoCallback();
        mZoomLockStateCallback = callbackContainer.getZoomLockStateCallback();
        mZoomMapPreviewCallback = callbackContainer.getZoomMapPreviewCallback();
    }

    /**
     * Installs or removes the AE, AF and touch AE state callbacks as one group; on the maker path,
     * passing null is how a callback is switched off.
     */
    private void enableAeAfStateCallbacks(boolean enable) {
        mMakerHolder.setAeInfoCallback(enable ? mMakerCallbackHolder.getAeInfoCallback() : null);
        mMakerHolder.setAfInfoCallback(enable ? mMakerCallbackHolder.getAfInfoCallback() : null);
        mMakerHolder.setTouchAeStateCallback(enable ? mMakerCallbackHolder.getTouchAeStateCallback() : null);
    }

    /**
     * Picks which press-and-hold capture callbacks to switch, based on the current facing's
     * support and the HOLD_CAMERA_BUTTON_TO setting. For example, 1 on a facing with burst support
     * sets both burst callbacks, 2 with animated GIF support sets only the AGIF event callback,
     * and any other combination touches nothing. Because the setting is read on every call, a
     * disable acts on whichever branch the current setting selects.
     */
    private void enableBurstCaptureCallbacks(boolean enable) {
        int cameraId = mCameraSettings.getCameraFacing();
        int holdCameraButtonTo = mCameraSettings.get(CameraSettings.Key.HOLD_CAMERA_BUTTON_TO);
        // 1: burst shot, 2: animated GIF
        if (mShootingModeFeature.isBurstCaptureSupported(cameraId) && holdCameraButtonTo == 1) {
            mMakerHolder.setBurstPictureCallback(enable ? mMakerCallbackHolder.getBurstPictureCallback() : null);
            mMakerHolder.setBurstShotFpsCallback(enable ? mMakerCallbackHolder.getBurstShotFpsCallback() : null);
        } else if (mShootingModeFeature.isAgifBurstCaptureSupported(cameraId) && holdCameraButtonTo == 2) {
            mMakerHolder.setAgifEventCallback(enable ? mMakerCallbackHolder.getAgifEventCallback() : null);
        }
    }

    private void enableCameraDebugInfoCallback(boolean enable) {
        mCameraDebugInfoCallback.enable(enable);
    }

    /**
     * Logs the requested state before forwarding it, so changes to this callback can be followed
     * in the log.
     */
    private void enableDynamicShotInfoCallback(boolean enable) {
        Log.d(TAG, "enableDynamicShotInfoCallback : " + enable);
        mDynamicShotInfoCallback.enable(enable);
    }

    /**
     * Chooses the hardware path, the software path or both, using the mode's supported face
     * detection mode for the current facing. The hardware callback is switched only when the
     * engine capability reports face detection support. The software path goes through
     * enableSwFaceDetectionEventCallback, which may also switch the engine's own software
     * detection.
     */
    private void enableFaceDetectionEventCallbacks(boolean enable) {
        switch (mShootingModeFeature.getSupportedFaceDetectionMode(mCameraSettings.getCameraFacing())) {
            case SW:
                enableSwFaceDetectionEventCallback(enable);
                break;
            case HW:
                if (mEngine.getCapability().isFaceDetectionSupported()) {
                    enableFaceDetectionCallback(enable);
                }
                break;
            case BOTH:
                if (mEngine.getCapability().isFaceDetectionSupported()) {
                    enableFaceDetectionCallback(enable);
                }
                // In BOTH mode the software path is switched even when the hardware capability
                // check fails.
                enableSwFaceDetectionEventCallback(enable);
                break;
            // Any other mode value leaves every face detection callback as it was.
            default:
                break;
        }
    }

    /**
     * Logs the requested state before forwarding it; enableDefaultCallbacks turns this callback on
     * without any support check.
     */
    private void enableLensDirtyDetectCallback(boolean enable) {
        Log.d(TAG, "enableLensDirtyDetectCallback : " + enable);
        mLensDirtyDetectCallback.enable(enable);
    }

    private void enableObjectTrackingInfoCallback(boolean enable) {
        mObjectTrackingInfoCallback.enable(enable);
    }

    /**
     * Installs the regular picture callback; enableDefaultCallbacks reaches this only when the
     * mode can take pictures and does not support the ElreVio picture path.
     */
    private void enablePictureCallback(boolean enable) {
        mMakerHolder.setPictureCallback(enable ? mMakerCallbackHolder.getPictureCallback() : null);
    }

    private void enablePostProcessorStatusCallback(boolean enable) {
        mMakerHolder.setPostProcessorStatusCallback(enable ? mMakerCallbackHolder.getPostProcessorStatusCallback() : null);
    }

    private void enablePreviewSnapShotCallback(boolean enable) {
        mMakerHolder.setPreviewSnapShotCallback(enable ? mMakerCallbackHolder.getPreviewSnapShotCallback() : null);
    }

    private void enablePreviewStateCallback(boolean enable) {
        mMakerHolder.setPreviewStateCallback(enable ? mMakerCallbackHolder.getPreviewStateCallback() : null);
    }

    /**
     * enableDefaultCallbacks calls this only in recording modes.
     */
    private void enableRecordStateCallback(boolean enable) {
        mMakerHolder.setRecordStateCallback(enable ? mMakerCallbackHolder.getRecordStateCallback() : null);
    }

    /**
     * The recording snapshot callback is the one installed as the maker's video snapshot callback.
     */
    private void enableVideoSnapshotCallback(boolean enable) {
        mMakerHolder.setVideoSnapshotCallback(enable ? mMakerCallbackHolder.getRecordingSnapShotCallback() : null);
    }

    /**
     * True only when all three hold: the engine capability reports live HDR, the mode supports it
     * for the current facing, and the HDR setting equals 1. Any other HDR value gives false.
     */
    private boolean isLiveHdrSupported() {
        return mEngine.getCapability().isLiveHdrSupported()
                && mShootingModeFeature.isLiveHdrSupported(mCameraSettings.getCameraFacing())
                && mCameraSettings.getHdr() == 1;
    }

    /**
     * Video snapshots are refused at a 120 fps camcorder resolution, even when the mode supports
     * recording snapshots. The resolution is looked up from the stored CAMCORDER_RESOLUTION
     * setting on each call.
     */
    private boolean isVideoSnapShotSupported() {
        boolean is120FpsVideo = CameraResolution.is120FpsCamcorderResolution(
                Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        return !is120FpsVideo && mShootingModeFeature.isRecordingSnapshotSupported();
    }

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
     * Switches on the baseline callbacks for the current mode. Apart from auto framing, which is
     * set explicitly either way, it only enables and never turns off a callback left on earlier.
     * The burst and face detection helpers run their own support checks, so on a mode without
     * those features they leave the callbacks untouched.
     */
    public void enableDefaultCallbacks() {
        enableAeAfStateCallbacks(true);
        enableObjectTrackingInfoCallback(true);
        enableBurstCaptureCallbacks(true);
        enableFaceDetectionEventCallbacks(true);
        enableBrightnessValueCallback(true);
        enableLightConditionCallback(true);
        enableCameraDebugInfoCallback(true);
        enablePostProcessorStatusCallback(true);
        enablePreviewStateCallback(true);
        enablePreviewSnapShotCallback(true);
        // When palm detection is available, the hand gesture callback is enabled and palm
        // detection initialised first. Palm detection itself is switched on only while not
        // recording; during a recording the callback is on but detection is not turned on here.
        if (mEngine.isPalmDetectionAvailable()) {
            enableHandGestureDetectionInfoCallback(true);
            mEngine.initPalmDetection();
            if (!mEngine.getCameraContext().isRecording()) {
                mEngine.enablePalmDetection(true);
            }
        }
        // The record state callback is installed only in recording modes; in other modes it is
        // left as it was.
        if (mShootingModeFeature.isRecordingMode()) {
            enableRecordStateCallback(true);
        }
        // The picture callback and the single take flow exclude each other. When single take
        // pictures are supported, this path is skipped and the single take callback is expected
        // through enableElreVioPictureCallback.
        if (mShootingModeFeature.isTakingPictureSupported() && !mShootingModeFeature.isElreVioPictureSupported()) {
            enablePictureCallback(true);
        }
        // Follows isVideoSnapShotSupported, so a 120 fps camcorder resolution skips the video
        // snapshot callback.
        if (isVideoSnapShotSupported()) {
            enableVideoSnapshotCallback(true);
        }
        enableLensDirtyDetectCallback(true);
        // Enabled only when the engine reports dynamic shot info support;
        // getDynamicShotInfoListForCapture reads from this same callback.
        if (mEngine.getCapability().isDynamicShotInfoSupported()) {
            enableDynamicShotInfoCallback(true);
        }
        // Depends only on the macro nudge feature flag, not on facing or mode.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MACRO_NUDGE)) {
            enableLensSuggestionModeCallback(true);
        }
        // Auto framing info needs both feature flags and the VIDEO_AUTO_FRAMING setting equal to
        // 1. Otherwise it is disabled explicitly, so a state left on by an earlier call is
        // cleared.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)
                && FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_INFO)
                && mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            enableAutoFramingInfoCallback(true);
        } else {
            enableAutoFramingInfoCallback(false);
        }
    }

    @Override
    public void enableDepthInfoCallback(boolean enable) {
        mDepthInfoCallback.enable(enable);
    }

    /**
     * DOF multi info is served by the multi AF callback, the same object that
     * setMultiAfChangeListener configures.
     */
    @Override
    public void enableDofMultiInfoCallback(boolean enable) {
        mMultiAfCallback.enable(enable);
    }

    /**
     * Estimated capture duration uses the dynamic shot capture duration callback, which
     * getDynamicShotCaptureDurationForCapture and notifyCurrentDynamicShotCaptureDurationTime also
     * use.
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
     * Switches the same hand gesture callback as enablePalmDetectionCallback, so either method
     * changes the state the other left.
     */
    @Override
    public void enableHandGestureDetectionInfoCallback(boolean enable) {
        mHandGestureDetectionInfoCallback.enable(enable);
    }

    @Override
    public void enableHdrStateCallback(boolean enable) {
        mHdrStateCallback.enable(enable);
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

    /**
     * Motion photo preview reuses the preview callback, whose listeners come from
     * registerPreviewCallbackListener and which resetFlags also resets.
     */
    @Override
    public void enableMotionPhotoPreviewCallback(boolean enable) {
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

    /**
     * Shares mHandGestureDetectionInfoCallback with enableHandGestureDetectionInfoCallback. Unlike
     * enableDefaultCallbacks, it does not initialise or enable palm detection on the engine.
     */
    @Override
    public void enablePalmDetectionCallback(boolean enable) {
        mHandGestureDetectionInfoCallback.enable(enable);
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
    public void enableRapidMomentScoreCallback(boolean enable) {
        mRapidMomentScoreCallback.enable(enable);
    }

    /**
     * Maker-level pattern: install the held raw picture callback, or pass null to remove it.
     */
    @Override
    public void enableRawPictureCallback(boolean enable) {
        mMakerHolder.setRawPictureCallback(enable ? mMakerCallbackHolder.getRawPictureCallback() : null);
    }

    @Override
    public void enableRecordingMotionSpeedModeInfoCallback(boolean enable) {
        mRecordingMotionSpeedModeInfoCallback.enable(enable);
    }

    @Override
    public void enableSceneDetectionEventCallback(boolean enable) {
        mSceneDetectionEventCallback.enable(enable);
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

    /**
     * enableDefaultCallbacks never installs the ElreVio picture callback, so it is installed only
     * through this method. When the mode supports it, the defaults skip the regular picture
     * callback instead.
     */
    @Override
    public void enableElreVioPictureCallback(boolean enable) {
        mMakerHolder.setElreVioPictureCallback(enable ? mMakerCallbackHolder.getElreVioPictureCallback() : null);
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
    public void enableStillCaptureProgressCallback(boolean enable) {
        mStillCaptureProgressCallback.enable(enable);
    }

    @Override
    public void enableSuperSlowMotionInfoCallback(boolean enable) {
        mSuperSlowMotionInfoCallback.enable(enable);
    }

    /**
     * Switches the software face detection callback. Unless the engine reports beauty support in
     * HAL face detection, it also switches the engine's software face detection to match; with
     * that support, only the callback changes.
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
    public void enableZoomLockStateCallback(boolean enable) {
        mZoomLockStateCallback.enable(enable);
    }

    /**
     * targetSize is read only when enabling, so null is accepted when disabling but throws a
     * NullPointerException when enabling. The size is set before enable so that it is already in
     * place when the callback is switched on.
     */
    @Override
    public void enableZoomMapViewPreviewCallback(boolean enable, Size targetSize) {
        if (enable) {
            mZoomMapPreviewCallback.setTargetSize(targetSize.getWidth(), targetSize.getHeight());
        }
        mZoomMapPreviewCallback.enable(enable);
    }

    /**
     * Reads the brightness callback's capture value; updateCaptureInfo is the method here that
     * asks it to refresh, so call that first to get a value from the capture moment.
     */
    public int getBrightnessValueForCapture() {
        return mBrightnessValueCallback.getBrightnessValueForCapture();
    }

    /**
     * Paired with updateDynamicShotCaptureDurationForCapture, which updateCaptureInfo calls.
     */
    public int getDynamicShotCaptureDurationForCapture() {
        return mDynamicShotCaptureDurationCallback.getDynamicShotCaptureDurationForCapture();
    }

    /**
     * The map comes straight from the dynamic shot info callback, whose capture list
     * updateCaptureInfo refreshes.
     */
    public Map<Integer, DynamicShotInfo> getDynamicShotInfoListForCapture() {
        return mDynamicShotInfoCallback.getDynamicShotInfoListForCapture();
    }

    /**
     * Paired with updateLightConditionForCapture inside updateCaptureInfo.
     */
    public int getLightConditionForCapture() {
        return mLightConditionCallback.getLightConditionForCapture();
    }

    /**
     * Paired with updateAdaptiveLensInfoForCapture inside updateCaptureInfo; resetFlags does not
     * reset this callback.
     */
    public boolean isAdaptiveLensEnabledForCapture() {
        return mAdaptiveLensModeInfoCallback.isAdaptiveLensEnabledForCapture();
    }

    /**
     * Lets the engine push the current duration through the duration callback on demand,
     * separately from updateCaptureInfo.
     */
    public void notifyCurrentDynamicShotCaptureDurationTime() {
        mDynamicShotCaptureDurationCallback.notifyDynamicShotCaptureDuration();
    }

    /**
     * Same on-demand push for the light condition callback.
     */
    public void notifyCurrentLightCondition() {
        mLightConditionCallback.notifyCurrentLightCondition();
    }

    /**
     * Register and unregister forward to the same callback, so unregisterAutoFramingInfoListener
     * is the counterpart to this method.
     */
    @Override
    public void registerAutoFramingInfoListener(AutoFramingInfoListener listener) {
        mAutoFramingInfoCallback.registerListener(listener);
    }

    @Override
    public void registerDepthInfoListener(DepthInfoListener listener) {
        mDepthInfoCallback.registerListener(listener);
    }

    @Override
    public void registerHandGestureListener(HandGestureDetectionListener listener) {
        mHandGestureDetectionInfoCallback.registerListener(listener);
    }

    @Override
    public void registerHdrStateListener(HdrStateListener listener) {
        mHdrStateCallback.registerListener(listener);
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
     * Listeners added here get events from the preview callback that
     * enableMotionPhotoPreviewCallback switches.
     */
    public void registerPreviewCallbackListener(InternalEngine.PreviewCallbackListener listener) {
        mPreviewCallback.registerListener(listener);
    }

    /**
     * Resets the brightness, dynamic shot duration, dynamic shot info, light condition, lens info
     * and preview callbacks. The adaptive lens callback, which updateCaptureInfo also refreshes,
     * is not reset here.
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
     * Each set method passes one listener to one callback; what a second call or a null listener
     * does is decided by that callback.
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

    /**
     * Unlike the other setters, this hands the given callback directly to the maker holder rather
     * than to a container callback.
     */
    @Override
    public void setMotionPhotoVdisCallback(MotionPhotoVdisInfoCallback motionPhotoVdisCallback) {
        mMakerHolder.setMotionPhotoVdisCallback(motionPhotoVdisCallback);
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

    @Override
    public void setRapidMomentScoreListener(RapidMomentScoreListener listener) {
        mRapidMomentScoreCallback.setListener(listener);
    }

    @Override
    public void setRecordingMotionSpeedModeInfoListener(RecordingMotionSpeedModeInfoListener listener) {
        mRecordingMotionSpeedModeInfoCallback.setListener(listener);
    }

    @Override
    public void setSceneDetectionEventListener(SceneDetectionEventListener listener) {
        mSceneDetectionEventCallback.setListener(listener);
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

    /**
     * The PriveZa change listener goes to the object tracking info callback, the one
     * enableDefaultCallbacks switches on.
     */
    @Override
    public void setPriveZaChangeListener(PriveZaChangeListener listener) {
        mObjectTrackingInfoCallback.setListener(listener);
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
     * Starts the histogram, live thumbnail, zoom map and light condition callbacks. stop halts the
     * same four in the same order, so the two are meant to be used as a pair.
     */
    public void start() {
        mHistogramPreviewCallback.start();
        mLiveThumbnailPreviewCallback.start();
        mZoomMapPreviewCallback.start();
        mLightConditionCallback.start();
    }

    /**
     * Stops exactly the callbacks that start started; enable states and listeners are not touched
     * here.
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
    public void unregisterDepthInfoListener(DepthInfoListener listener) {
        mDepthInfoCallback.unregisterListener(listener);
    }

    @Override
    public void unregisterHandGestureListener(HandGestureDetectionListener listener) {
        mHandGestureDetectionInfoCallback.unregisterListener(listener);
    }

    @Override
    public void unregisterHdrStateListener(HdrStateListener listener) {
        mHdrStateCallback.unregisterListener(listener);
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
     * Counterpart of registerPreviewCallbackListener on the same preview callback.
     */
    public void unregisterPreviewCallbackListener(InternalEngine.PreviewCallbackListener listener) {
        mPreviewCallback.unregisterListener(listener);
    }

    /**
     * Refreshes the capture values of the dynamic shot duration, dynamic shot info, light
     * condition, brightness and adaptive lens callbacks. Call it before the matching ForCapture
     * getters so that they read values taken from one moment.
     */
    public void updateCaptureInfo() {
        mDynamicShotCaptureDurationCallback.updateDynamicShotCaptureDurationForCapture();
        mDynamicShotInfoCallback.updateDynamicShotInfoListForCapture();
        mLightConditionCallback.updateLightConditionForCapture();
        mBrightnessValueCallback.updateBrightnessValueForCapture();
        mAdaptiveLensModeInfoCallback.updateAdaptiveLensInfoForCapture();
    }
}
