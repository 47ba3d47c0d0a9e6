/*
 * Connects camera maker event callbacks to application-layer listeners. Each enable method hands
 * the maker holder either an inner manager object or null, and each set or register method stores
 * the listener that manager will call. Most inner managers receive events on the maker's thread,
 * drop some of them (null values, unchanged values, wrong engine states) and post delivery to the
 * UI thread through the engine. Light condition, brightness, dynamic shot duration and dynamic
 * shot info keep their latest preview values, and updateCaptureInfo snapshots them so the
 * get*ForCapture methods return what was current when a capture began. The main preview callback
 * is shared by histogram, live thumbnail and motion photo, and it is detached only when none of
 * them still needs it.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.Face;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.HandGestureInfo;
import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.engine.request.CameraId;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class manages callbacks of maker.
 *
 * It sets and removes callbacks and relays the callback events to CallbackManager.*Listener in application layer
 */
class CallbackManagerImpl implements CallbackManager {
    /**
     * Log tag used by this class and by the inner managers that log.
     */
    private final static String TAG = "CallbackManager";
    /**
     * Supplies the UI-thread poster, state queries, capability and the controllers whose callbacks
     * are attached here; inner managers read it again each time they deliver an event.
     */
    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ShootingModeFeature mShootingModeFeature;
    /**
     * Every enable method attaches or detaches a maker callback through this holder; passing null
     * detaches.
     */
    private final MakerHolder mMakerHolder;
    /**
     * The AE/AF and recording managers provide ready-made callbacks (AE/AF, object tracking, DOF,
     * video snapshot), and the recording manager also supplies the recording state checked before
     * hand gestures are forwarded.
     */
    private final AeAfManagerImpl mAeAfManager;
    private final RecordingManagerImpl mRecordingManager;
    /**
     * The managers below are built once in the constructor and reused. Enabling and disabling only
     * attaches or detaches the same instance, so a listener set on a manager survives a
     * disable/enable cycle.
     */
    private final AdaptiveLensModeInfoCallbackManager mAdaptiveLensModeInfoCallbackManager;
    private final BokehInfoCallbackManager mBokehInfoCallbackManager;
    private final BrightnessValueCallbackManager mBrightnessValueCallbackManager;
    private final CompositionGuideEventCallbackManager mCompositionGuideEventCallbackManager;
    private final DepthInfoCallbackManager mDepthInfoCallbackManager;
    private final DynamicShotCaptureDurationCallbackManager mDynamicShotCaptureDurationCallbackManager;
    private final DynamicShotInfoCallbackManager mDynamicShotInfoCallbackManager;
    private final DynamicViewingResultCallbackManager mDynamicViewingResultCallbackManager;
    private final FaceDetectionCallbackManager mFaceDetectionCallbackManager;
    private final HandGestureDetectionInfoCallbackManager mHandGestureDetectionInfoCallbackManager;
    private final HdrStateCallbackManager mHdrStateCallbackManager;
    private final IntelligentGuideEventCallbackManager mIntelligentGuideEventCallbackManager;
    private final LensDirtyDetectCallbackManager mLensDirtyDetectCallbackManager;
    private final LightConditionCallbackManager mLightConditionCallbackManager;
    private final PalmDetectionCallbackManager mPalmDetectionCallbackManager;
    private final PreviewSnapShotCallbackManager mPreviewSnapShotCallbackManager;
    private final SceneDetectionEventCallbackManager mSceneDetectionEventCallbackManager;
    private final SceneDetectionInfoCallbackManager mSceneDetectionInfoCallbackManager;
    private final SensorInfoCallbackManager mSensorInfoCallbackManager;
    private final SmartScanEventCallbackManager mSmartScanEventCallbackManager;
    private final SubPreviewCallbackManager mSubPreviewCallbackManager;
    private final ZoomLockStateCallbackManager mZoomLockStateCallbackManager;

    /**
     * True between enableLiveThumbnailPreviewCallback(true) and (false). enablePreviewCallback
     * reads it to keep the main preview callback attached.
     */
    private boolean mIsLiveThumbnailPreviewCallbackEnabled = false;
    /**
     * Stored by setLiveThumbnailPreviewListener and handed out by getLiveThumbnailPreviewListener;
     * no manager wraps it.
     */
    private LiveThumbnailPreviewListener mLiveThumbnailPreviewListener = null;
    /**
     * Records whether the main preview callback is attached, so repeated enable calls skip
     * re-attaching. resetFlags clears it without detaching, which makes the next enable call set
     * the callback again.
     */
    private boolean mPreviewCallbackEnabled = false;

    /**
     * Only gathers collaborators and builds the managers; no maker callback is attached until
     * enableDefaultCallbacks or an enable method runs. Settings, shooting-mode feature and maker
     * holder are fetched once here and reused by every later call.
     */
    CallbackManagerImpl(CommonEngine engine, AeAfManagerImpl aeAfManager, RecordingManagerImpl recordingManager) {
        mEngine = engine;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        mShootingModeFeature = engine.getCameraContext().getShootingModeFeature();
        mMakerHolder = engine.getMakerHolder();

        mAeAfManager = aeAfManager;
        mRecordingManager = recordingManager;

        // The light condition and dynamic shot info managers reset their state in their
        // constructors. The others start with null listeners and zero values.
        mAdaptiveLensModeInfoCallbackManager = new AdaptiveLensModeInfoCallbackManager();
        mBokehInfoCallbackManager = new BokehInfoCallbackManager();
        mBrightnessValueCallbackManager = new BrightnessValueCallbackManager();
        mCompositionGuideEventCallbackManager = new CompositionGuideEventCallbackManager();
        mDepthInfoCallbackManager = new DepthInfoCallbackManager();
        mDynamicShotCaptureDurationCallbackManager = new DynamicShotCaptureDurationCallbackManager();
        mDynamicShotInfoCallbackManager = new DynamicShotInfoCallbackManager();
        mDynamicViewingResultCallbackManager = new DynamicViewingResultCallbackManager();
        mFaceDetectionCallbackManager = new FaceDetectionCallbackManager();
        mHandGestureDetectionInfoCallbackManager = new HandGestureDetectionInfoCallbackManager();
        mHdrStateCallbackManager = new HdrStateCallbackManager();
        mIntelligentGuideEventCallbackManager = new IntelligentGuideEventCallbackManager();
        mLensDirtyDetectCallbackManager = new LensDirtyDetectCallbackManager();
        mLightConditionCallbackManager = new LightConditionCallbackManager();
        mPalmDetectionCallbackManager = new PalmDetectionCallbackManager();
        mPreviewSnapShotCallbackManager = new PreviewSnapShotCallbackManager();
        mSceneDetectionEventCallbackManager = new SceneDetectionEventCallbackManager();
        mSceneDetectionInfoCallbackManager = new SceneDetectionInfoCallbackManager();
        mSensorInfoCallbackManager = new SensorInfoCallbackManager();
        mSmartScanEventCallbackManager = new SmartScanEventCallbackManager();
        mSubPreviewCallbackManager = new SubPreviewCallbackManager();
        mZoomLockStateCallbackManager = new ZoomLockStateCallbackManager();
    }

    // region //=============== Enable or disable Callback API ===============\\

    @Override
    public void enableAdaptiveLensModeInfoCallback(boolean enable) {
        // Every enable method follows this pattern: true attaches this class's single manager
        // instance and false passes null so the holder drops the callback. The listener stored in
        // the manager is left untouched either way.
        mMakerHolder.setAdaptiveLensModeInfoCallback(enable ? mAdaptiveLensModeInfoCallbackManager : null);
    }

    @Override
    public void enableAgifEventCallback(boolean enable) {
        // AGIF events go straight to the engine's AGIF burst controller rather than through a
        // manager here, so this class adds no UI-thread posting for them.
        mMakerHolder.setAgifEventCallback(enable ? mEngine.getAgifBurstCaptureController() : null);
    }

    @Override
    public void enableBokehInfoCallback(boolean enable) {
        mMakerHolder.setBokehInfoCallback(enable ? mBokehInfoCallbackManager : null);
    }

    @Override
    public void enableBrightnessValueCallback(boolean enable) {
        mMakerHolder.setBrightnessValueCallback(enable ? mBrightnessValueCallbackManager : null);
    }

    @Override
    public void enableBurstPictureCallback(boolean enable) {
        // Burst picture and burst FPS callbacks both go to the same engine burst capture
        // controller, and enableBurstCaptureCallbacks turns the pair on together.
        mMakerHolder.setBurstPictureCallback(enable ? mEngine.getBurstCaptureController() : null);
    }

    @Override
    public void enableBurstShotFpsCallback(boolean enable) {
        mMakerHolder.setBurstShotFpsCallback(enable ? mEngine.getBurstCaptureController() : null);
    }

    @Override
    public void enableCompositionGuideEventCallback(boolean enable) {
        mMakerHolder.setCompositionGuideEventCallback(enable ? mCompositionGuideEventCallbackManager : null);
    }

    @Override
    public void enableDepthInfoCallback(boolean enable) {
        mMakerHolder.setDepthInfoCallback(enable ? mDepthInfoCallbackManager : null);
    }

    @Override
    public void enableDofMultiInfoCallback(boolean enable) {
        // The DOF multi-info callback object is owned by the AE/AF manager; this method only
        // attaches or detaches it.
        mMakerHolder.setDofMultiInfoCallback(enable ? mAeAfManager.getDofMultiInfoCallback() : null);
    }

    @Override
    public void enableDynamicViewingResultCallback(boolean enable) {
        mMakerHolder.setDynamicViewingResultCallback(enable ? mDynamicViewingResultCallbackManager : null);
    }

    @Override
    public void enableEstimatedCaptureDurationCallback(boolean enable) {
        // The estimated-capture-duration API maps to the maker's dynamic shot capture duration
        // callback. Its values reach EstimatedCaptureDurationListener through
        // DynamicShotCaptureDurationCallbackManager.
        mMakerHolder.setDynamicShotCaptureDurationCallback(enable ? mDynamicShotCaptureDurationCallbackManager : null);
    }

    @Override
    public void enableFaceDetectionCallback(boolean enable) {
        // Shares FaceDetectionCallbackManager with enableSwFaceDetectionEventCallback. That
        // manager decides from the shooting mode which result is forwarded to the generic event
        // listener.
        mMakerHolder.setFaceDetectionCallback(enable ? mFaceDetectionCallbackManager : null);
    }

    @Override
    public void enableHandGestureDetectionInfoCallback(boolean enable) {
        mMakerHolder.setHandGestureDetectionInfoCallback(enable ? mHandGestureDetectionInfoCallbackManager : null);
    }

    @Override
    public void enableHdrStateCallback(boolean enable) {
        // Attaches the maker's live HDR state callback. Listeners get true only when the reported
        // state equals 1.
        mMakerHolder.setLiveHdrStateCallback(enable ? mHdrStateCallbackManager : null);
    }

    @Override
    public void enableHistogramPreviewCallback(boolean enable) {
        // Histogram has no callback of its own and uses the shared main preview callback.
        // Disabling it detaches that callback only when live thumbnail and motion photo don't need
        // it either.
        enablePreviewCallback(enable);
    }

    @Override
    public void enableIntelligentGuideEventCallback(boolean enable) {
        mMakerHolder.setIntelligentGuideEventCallback(enable ? mIntelligentGuideEventCallbackManager : null);
    }

    @Override
    public void enableLightConditionCallback(boolean enable) {
        mMakerHolder.setLightConditionCallback(enable ? mLightConditionCallbackManager : null);
    }

    @Override
    public void enableLiveThumbnailPreviewCallback(boolean enable) {
        // The flag is set before enablePreviewCallback runs, so a disable already counts live
        // thumbnail as no longer needing frames. Reversing the order would keep the callback
        // attached after its last user turned off.
        mIsLiveThumbnailPreviewCallbackEnabled = enable;
        enablePreviewCallback(enable);
    }

    @Override
    public void enableMotionPhotoPreviewCallback(boolean enable) {
        // Motion photo shares the main preview callback and the same detach rule as histogram.
        enablePreviewCallback(enable);
    }

    @Override
    public void enablePalmDetectionCallback(boolean enable) {
        // Palm detection needs both the callback and a private maker setting, and both are written
        // with the same enable value so they stay in step.
        mMakerHolder.setPalmDetectionCallback(enable ? mPalmDetectionCallbackManager : null);
        mEngine.setPrivateSetting(MakerPrivateKey.ENABLE_PALM_DETECTION, enable);
    }

    @Override
    public void enablePictureCallback(boolean enable) {
        // Picture results are handled by the engine's picture callback manager; raw pictures go to
        // a sub-manager that it provides.
        mMakerHolder.setPictureCallback(enable ? mEngine.getPictureCallbackManager() : null);
    }

    @Override
    public void enableRawPictureCallback(boolean enable) {
        mMakerHolder.setRawPictureCallback(enable ? mEngine.getPictureCallbackManager().getRawPictureCallbackManager() : null);
    }

    @Override
    public void enableRecordStateCallback(boolean enable) {
        // Record state events, and the preview state events attached in enableDefaultCallbacks,
        // are both routed to the engine's request event manager.
        mMakerHolder.setRecordStateCallback(enable ? mEngine.getRequestEventManager() : null);
    }

    @Override
    public void enableSceneDetectionEventCallback(boolean enable) {
        mMakerHolder.setSceneDetectionCallback(enable ? mSceneDetectionEventCallbackManager : null);
    }

    @Override
    public void enableSceneDetectionInfoCallback(boolean enable) {
        mMakerHolder.setSceneDetectionInfoCallback(enable ? mSceneDetectionInfoCallbackManager : null);
    }

    @Override
    public void enableSensorInfoCallback(boolean enable) {
        // One SensorInfoCallbackManager implements all four sensor callbacks. Enabling registers
        // it four times, and one listener then receives EV, exposure time, ISO and colour
        // temperature.
        mMakerHolder.setEvCompensationValueCallback(enable ? mSensorInfoCallbackManager : null);
        mMakerHolder.setExposureTimeCallback(enable ? mSensorInfoCallbackManager : null);
        mMakerHolder.setSensorSensitivityCallback(enable ? mSensorInfoCallbackManager : null);
        mMakerHolder.setColorTemperatureCallback(enable ? mSensorInfoCallbackManager : null);
    }

    @Override
    public void enableElreVioPictureCallback(boolean enable) {
        mMakerHolder.setElreVioPictureCallback(enable ? mEngine.getElreVioManager() : null);
    }

    @Override
    public void enableSmartScanEventCallback(boolean enable) {
        mMakerHolder.setSmartScanEventCallback(enable ? mSmartScanEventCallbackManager : null);
    }

    @Override
    public void enableSwFaceDetectionEventCallback(boolean enable) {
        // SW face detection reuses the HW face manager object and also toggles the matching
        // private maker setting.
        mMakerHolder.setSwFaceDetectionEventCallback(enable ? mFaceDetectionCallbackManager : null);
        mEngine.setPrivateSetting(MakerPrivateKey.ENABLE_SW_FACE_DETECTION, enable);
    }

    @Override
    public void enableVideoSnapshotCallback(boolean enable) {
        // Video snapshot frames are handled by the recording manager's snapshot callback manager.
        mMakerHolder.setVideoSnapshotCallback(enable ? mRecordingManager.getRecordingSnapShotCallbackManager() : null);
    }

    @Override
    public void enableZoomLockStateCallback(boolean enable) {
        mMakerHolder.setZoomLockStateCallback(enable ? mZoomLockStateCallbackManager : null);
    }

    @Override
    public void enableZoomMapViewPreviewCallback(boolean enable, Size bitmapSize) {
        // Order matters here. On enable, the handler thread is started and the target size stored
        // before the callback is attached, so the first frame finds a handler. On disable, the
        // callback is detached first, so no new frames arrive while the thread is being stopped
        // and joined.
        if (enable) {
            mSubPreviewCallbackManager.initialize(bitmapSize);
            mMakerHolder.setSubPreviewCallback(mSubPreviewCallbackManager);
        } else {
            mMakerHolder.setSubPreviewCallback(null);
            mSubPreviewCallbackManager.deinitialize();
        }
    }

    // endregion

    // region //=============== Set or remove Callback Listener API ===============\\

    @Override
    public void registerDepthInfoListener(DepthInfoListener listener) {
        // The register/unregister methods keep lists of listeners and ignore duplicates. The set
        // methods replace a single listener; passing null stops delivery while the maker callback
        // stays attached.
        mDepthInfoCallbackManager.registerDepthInfoListener(listener);
    }

    @Override
    public void registerHdrStateListener(HdrStateListener listener) {
        mHdrStateCallbackManager.registerHdrStateListener(listener);
    }

    @Override
    public void registerLightConditionListener(LightConditionListener listener) {
        mLightConditionCallbackManager.registerLightConditionListener(listener);
    }

    @Override
    public void setAdaptiveLensModeInfoListener(AdaptiveLensModeInfoListener listener) {
        mAdaptiveLensModeInfoCallbackManager.setAdaptiveLensModeInfoListenerListener(listener);
    }

    @Override
    public void setBokehInfoListener(BokehInfoListener listener) {
        mBokehInfoCallbackManager.setBokehInfoListener(listener);
    }

    @Override
    public void setBrightnessValueListener(BrightnessValueListener listener) {
        mBrightnessValueCallbackManager.setBrightnessValueListener(listener);
    }

    @Override
    public void setCompositionGuideEventListener(CompositionGuideEventListener listener) {
        mCompositionGuideEventCallbackManager.setCompositionGuideEventListener(listener);
    }

    @Override
    public void setDynamicViewingResultListener(DynamicViewingResultListener listener) {
        mDynamicViewingResultCallbackManager.setDynamicViewingResultListener(listener);
    }

    @Override
    public void setEstimatedCaptureDurationListener(EstimatedCaptureDurationListener listener) {
        mDynamicShotCaptureDurationCallbackManager.setEstimatedCaptureDurationListener(listener);
    }

    @Override
    public void setEventFinderResultCallback(MakerInterface.EventFinderResultCallback callback) {
        // Maker-interface callbacks like this one go straight to the maker holder with no
        // wrapping. They are invoked on whatever thread the maker uses, without the UI-thread
        // posting the inner managers add.
        mMakerHolder.setEventFinderResultCallback(callback);
    }

    @Override
    public void setFaceDetectionListener(FaceDetectionListener listener) {
        mFaceDetectionCallbackManager.setFaceDetectionListener(listener);
    }

    @Override
    public void setFoodEventCallback(MakerInterface.FoodEventCallback callback) {
        mMakerHolder.setFoodEventCallback(callback);
    }

    @Override
    public void setIntelligentGuideEventListener(IntelligentGuideEventListener listener) {
        mIntelligentGuideEventCallbackManager.setIntelligentGuideEventListener(listener);
    }

    @Override
    public void setLensDirtyDetectListener(LensDirtyDetectListener listener) {
        mLensDirtyDetectCallbackManager.setLensDirtyDetectListener(listener);
    }

    @Override
    public void setMultiViewCropRoiInfoCallback(MakerInterface.MultiViewInfoCallback callback) {
        mMakerHolder.setMultiViewCropRoiInfoCallback(callback);
    }

    @Override
    public void setOutFocusEventCallback(MakerInterface.OutFocusEventCallback callback) {
        mMakerHolder.setOutFocusEventCallback(callback);
    }

    @Override
    public void setPanoramaEventCallback(MakerInterface.PanoramaEventCallback callback) {
        mMakerHolder.setPanoramaEventCallback(callback);
    }

    @Override
    public void setPreviewSnapShotListener(PreviewSnapShotListener listener) {
        mPreviewSnapShotCallbackManager.setPreviewSnapShotListener(listener);
    }

    @Override
    public void setQrCodeDetectionEventCallback(MakerInterface.QRCodeDetectionEventCallback callback) {
        mMakerHolder.setQrCodeDetectionEventCallback(callback);
    }

    @Override
    public void setSceneDetectionEventListener(SceneDetectionEventListener listener) {
        mSceneDetectionEventCallbackManager.setSceneDetectionEventListener(listener);
    }

    @Override
    public void setSceneDetectionInfoListener(SceneDetectionInfoListener listener) {
        mSceneDetectionInfoCallbackManager.setSceneDetectionInfoListener(listener);
    }

    @Override
    public void setSensorInfoEventListener(SensorInfoEventListener listener) {
        mSensorInfoCallbackManager.setSensorInfoEventListener(listener);
    }

    @Override
    public void setSingleBokehEventCallback(MakerInterface.SingleBokehEventCallback callback) {
        mMakerHolder.setSingleBokehEventCallback(callback);
    }

    @Override
    public void setSlowMotionEventDetectionEventCallback(MakerInterface.SlowMotionEventDetectionEventCallback callback) {
        mMakerHolder.setSlowMotionEventDetectionEventCallback(callback);
    }

    @Override
    public void setSmartScanEventListener(SmartScanEventListener listener) {
        mSmartScanEventCallbackManager.setSmartScanEventListener(listener);
    }

    @Override
    public void setStillCaptureProgressCallback(MakerInterface.StillCaptureProgressCallback callback) {
        mMakerHolder.setStillCaptureProgressCallback(callback);
    }

    @Override
    public void setSuperSlowMotionInfoCallback(MakerInterface.SuperSlowMotionInfoCallback callback) {
        mMakerHolder.setSuperSlowMotionInfoCallback(callback);
    }

    @Override
    public void setSwFaceDetectionListener(SwFaceDetectionListener listener) {
        mFaceDetectionCallbackManager.setSwFaceDetectionListener(listener);
    }

    @Override
    public void setZoomLockStateListener(ZoomLockStateListener listener) {
        mZoomLockStateCallbackManager.setZoomLockStateListener(listener);
    }

    @Override
    public void setZoomMapviewListener(ZoomMapViewListener listener) {
        // Guarded by the sub-preview manager's listener lock, so the listener can change while a
        // frame is being converted on the handler thread.
        mSubPreviewCallbackManager.setZoomMapViewListener(listener);

    }

    @Override
    public void unregisterDepthInfoListener(DepthInfoListener listener) {
        // Removing a listener that was never registered leaves the list unchanged.
        mDepthInfoCallbackManager.unregisterDepthInfoListener(listener);
    }

    @Override
    public void unregisterHdrStateListener(HdrStateListener listener) {
        mHdrStateCallbackManager.unregisterHdrStateListener(listener);
    }

    @Override
    public void unregisterLightConditionListener(LightConditionListener listener) {
        // When the last light condition listener is removed, the manager also stops listening for
        // flash and torch setting changes.
        mLightConditionCallbackManager.unregisterLightConditionListener(listener);
    }

    // endregion

    void start() {
    }

    /**
     * Attaches the callbacks every mode needs, then those the current facing, settings and
     * capabilities call for. It only turns callbacks on, so callbacks enabled by earlier calls are
     * not cleared here.
     */
    void enableDefaultCallbacks() {
        final int facing = mCameraSettings.getCameraFacing();
        // The camcorder resolution is resolved once so the 120 fps check below can leave out the
        // video snapshot callback.
        Resolution camcorderResolution = Resolution.getResolution(mCameraSettings.getCamcorderResolution());

        // These four are requested unconditionally, though the burst and face detection helpers
        // each apply their own mode checks inside.
        enableAeAfStateCallbacks(true);
        enableBurstCaptureCallbacks(true);
        enableFaceDetectionEventCallbacks(true);
        enableBrightnessValueCallback(true);

        // The light condition callback is attached only when the mode supports some flash type for
        // this facing.
        if (mShootingModeFeature.getSupportedFlashType(facing) != ShootingModeFeature.SupportedFlashType.NOT_SUPPORTED) {
            enableLightConditionCallback(true);
        }

        // Live HDR state needs all three conditions: device capability, mode support for this
        // facing, and the HDR setting equal to 1.
        if (mEngine.getCapability().isLiveHdrSupported() && mShootingModeFeature.isLiveHdrSupported(facing) && mCameraSettings.getHdr() == 1) {
            enableHdrStateCallback(true);
        }

        // When palm detection is available, the hand gesture info callback replaces the palm
        // callback if the device supports it. Only the palm path also calls enablePalmDetection.
        // Both calls go through the engine's callback manager.
        if (mEngine.isPalmDetectionAvailable()) {
            if (mEngine.getCapability().isHandGestureSupported()) {
                mEngine.getCallbackManager().enableHandGestureDetectionInfoCallback(true);
            } else {
                mEngine.getCallbackManager().enablePalmDetectionCallback(true);
                mEngine.enablePalmDetection(true);
            }
        }

        if (mShootingModeFeature.isRecordingMode()) {
            enableRecordStateCallback(true);
        }

        // Modes that report ElreVio picture support do not get the ordinary picture callback here.
        if (mShootingModeFeature.isTakingPictureSupported() && !mShootingModeFeature.isElreVioPictureSupported()) {
            enablePictureCallback(true);
        }

        // A 120 fps camcorder resolution never gets the video snapshot callback, even if the mode
        // supports recording snapshots.
        if (!CameraResolution.is120FpsCamcorderResolution(camcorderResolution) &&
                mShootingModeFeature.isRecordingSnapshotSupported()) {
            enableVideoSnapshotCallback(true);
        }

        // The motion photo controller decides whether preview frames are needed. The shared
        // callback is attached through the same flag logic used by histogram and live thumbnail.
        if (mEngine.getMotionPhotoController().isPreviewCallbackRequired()) {
            enablePreviewCallback(true);
        }

        // Lens dirty detection is attached only when the intelligent guide tips feature tag is
        // off.
        if (!Feature.get(BooleanTag.SUPPORT_INTELLIGENT_GUIDE_TIPS)) {
            enableLensDirtyDetectCallback(true);
        }

        // Dynamic shot info needs either the post-picture-processing feature or ElreVio picture
        // support, and in both cases the device capability.
        if ((Feature.get(BooleanTag.SUPPORT_POST_PICTURE_PROCESSING) ||
                mShootingModeFeature.isElreVioPictureSupported()) &&
                mEngine.getCapability().isDynamicShotInfoSupported()) {
            enableDynamicShotInfoCallback(true);
        }

        // The preview snapshot and preview state callbacks are attached every time this method
        // runs, with no condition.
        mMakerHolder.setPreviewSnapShotCallback(mPreviewSnapShotCallbackManager);
        mMakerHolder.setPreviewStateCallback(mEngine.getRequestEventManager());
    }

    /**
     * Stops the zoom map view conversion thread and waits for it to end. After this, incoming
     * sub-preview frames find no handler and are dropped.
     */
    void stop() {
        mSubPreviewCallbackManager.deinitialize();
    }

    /**
     * Delivers the stored estimated duration to its listener directly on the caller's thread,
     * without the preview and capture state checks that the change path applies.
     */
    void notifyCurrentDynamicShotCaptureDurationTime() {
        mDynamicShotCaptureDurationCallbackManager.notifyDynamicShotCaptureDuration();
    }

    /**
     * Re-sends the current light condition. The send is posted to the UI thread and is skipped
     * unless the engine is previewing and not capturing.
     */
    void notifyCurrentLightCondition() {
        mLightConditionCallbackManager.notifyCurrentLightCondition();
    }

    /**
     * Clears the preview-callback flag and the cached preview values. The maker callback is not
     * detached, so the cleared flag only forces the next enablePreviewCallback(true) to set it
     * again. Resetting the duration manager also notifies its listener of 0 immediately on this
     * thread.
     */
    void resetFlags() {
        Log.v(TAG, "resetFlags");

        mPreviewCallbackEnabled = false;

        mBrightnessValueCallbackManager.reset();
        mDynamicShotCaptureDurationCallbackManager.reset();
        mDynamicShotInfoCallbackManager.reset();
        mLightConditionCallbackManager.reset();
    }

    /**
     * Copies the latest preview values into the for-capture slots read by the getters below.
     * Duration and dynamic shot info are copied only when a capture starts; light condition and
     * brightness are copied on every call.
     */
    void updateCaptureInfo(boolean captureStarted) {
        if (captureStarted) {
            mDynamicShotCaptureDurationCallbackManager.updateDynamicShotCaptureDurationForCapture();
            mDynamicShotInfoCallbackManager.updateDynamicShotInfoListForCapture();
        }

        mLightConditionCallbackManager.updateLightConditionForCapture();
        mBrightnessValueCallbackManager.updateBrightnessValueForCapture();
    }

    /**
     * Returns the captured light condition as a compact index. Raw 0, 16, 17, 18, 32, 33 and 34
     * map to 0 through 6, and anything else maps to -1; for example, a captured raw 32 returns 4.
     */
    int getLightConditionForCapture() {
        return mLightConditionCallbackManager.getLightConditionForCapture();
    }

    /**
     * Returns brightness as captured, with no mapping. The value is 0 after a reset or before any
     * event.
     */
    int getBrightnessValueForCapture() {
        return mBrightnessValueCallbackManager.getBrightnessValueForCapture();
    }

    int getDynamicShotCaptureDurationForCapture() {
        return mDynamicShotCaptureDurationCallbackManager.getDynamicShotCaptureDurationForCapture();
    }

    /**
     * Returns the manager's live map itself, so a later updateCaptureInfo(true) or resetFlags
     * changes what an earlier caller holds.
     */
    Map<Integer, DynamicShotInfo> getDynamicShotInfoListForCapture() {
        return mDynamicShotInfoCallbackManager.getDynamicShotInfoListForCapture();
    }

    LiveThumbnailPreviewListener getLiveThumbnailPreviewListener() {
        return mLiveThumbnailPreviewListener;
    }

    @Override
    public void setLiveThumbnailPreviewListener(LiveThumbnailPreviewListener listener) {
        mLiveThumbnailPreviewListener = listener;
    }

    /**
     * Runs the preview snapshot error steps on the caller's thread; onError posts the same steps
     * to the UI thread.
     */
    void handlePreviewSnapShotError() {
        mPreviewSnapShotCallbackManager.handleError();
    }

    /**
     * Returns true only when a shooting mode is active, the mode supports histogram for the
     * current facing, and the histogram setting is 1. enablePreviewCallback uses it to decide
     * whether the main preview callback must stay attached.
     */
    boolean isHistogramEnabled() {
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        int facing = mCameraSettings.getCameraFacing();
        if (!mShootingModeFeature.isHistogramSupported(facing)) {
            return false;
        }

        return mCameraSettings.getHistogram() == 1;
    }

    boolean isLiveThumbnailPreviewCallbackEnabled() {
        return mIsLiveThumbnailPreviewCallbackEnabled;
    }

    /**
     * All four AE/AF-related callbacks are owned by the AE/AF manager and are toggled together.
     */
    private void enableAeAfStateCallbacks(boolean enable) {
        mMakerHolder.setAeInfoCallback(enable ? mAeAfManager.getAeInfoCallback() : null);
        mMakerHolder.setAfInfoCallback(enable ? mAeAfManager.getAfInfoCallback() : null);
        mMakerHolder.setTouchAeStateCallback(enable ? mAeAfManager.getTouchAeStateCallback() : null);
        mMakerHolder.setObjectTrackingInfoCallback(enable ? mAeAfManager.getObjectTrackingInfoCallback() : null);
    }

    /**
     * A setting value of 1 with burst support turns on the burst picture and FPS pair. A value of
     * 2 with AGIF burst support turns on AGIF events. Any other combination changes nothing.
     * Because the choice follows the current settings, a disable call only clears the callbacks
     * matching them.
     */
    private void enableBurstCaptureCallbacks(boolean enable) {
        int facing = mCameraSettings.getCameraFacing();
        int holdCameraButtonTo = mCameraSettings.getHoldCameraButtonTo();
        if (mShootingModeFeature.isBurstCaptureSupported(facing) && holdCameraButtonTo == 1) {
            enableBurstPictureCallback(enable);
            enableBurstShotFpsCallback(enable);
        } else if (mShootingModeFeature.isAgifBurstCaptureSupported(facing) && holdCameraButtonTo == 2) {
            enableAgifEventCallback(enable);
        }
    }

    /**
     * Logged for tracing; in the code shown it is called only from enableDefaultCallbacks, with
     * true.
     */
    private void enableDynamicShotInfoCallback(boolean enable) {
        Log.d(TAG, "enableDynamicShotInfoCallback : " + enable);
        mMakerHolder.setDynamicShotInfoCallback(enable ? mDynamicShotInfoCallbackManager : null);
    }

    private void enableFaceDetectionEventCallbacks(boolean enable) {
        // The mode decides the source. SW attaches the SW callback. HW attaches the HW callback
        // only if the device supports face detection. BOTH does both, with the same check on the
        // HW part. Any other value attaches nothing.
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
                enableSwFaceDetectionEventCallback(enable);
                break;
            default:
                break;
        }
    }

    /**
     * Reached from enableDefaultCallbacks only when the intelligent guide tips tag is off.
     */
    private void enableLensDirtyDetectCallback(boolean enable) {
        Log.d(TAG, "enableLensDirtyDetectCallback : " + enable);
        mMakerHolder.setLensDirtyDetectCallback(enable ? mLensDirtyDetectCallbackManager : null);
    }

    /**
     * Attaching is idempotent through mPreviewCallbackEnabled. Detaching is refused while live
     * thumbnail, motion photo or histogram is still active. For example, with histogram on,
     * disabling live thumbnail leaves the callback attached and the flag true.
     */
    private void enablePreviewCallback(boolean enable) {
        Log.i(TAG, "enablePreviewCallback : " + enable);
        if (enable) {
            if (!mPreviewCallbackEnabled) {
                Log.i(TAG, "enablePreviewCallback : Preview callback enabled");
                mMakerHolder.setMainPreviewCallback(mEngine.getPreviewCallbackManager());
                mPreviewCallbackEnabled = true;
            }
        } else {
            // The main preview callback stays set while live thumbnail, motion photo or histogram still needs it
            boolean isMotionPhotoEnabled = mEngine.getMotionPhotoController().isMotionPhotoEnabled();
            Log.i(TAG, "enablePreviewCallback : isLiveThumbnailPreviewEnabled = " + mIsLiveThumbnailPreviewCallbackEnabled
                    + ", isMotionPhotoEnabled = " + isMotionPhotoEnabled + ", isHistogramEnabled = "
                    + isHistogramEnabled());
            if (!mIsLiveThumbnailPreviewCallbackEnabled && !isMotionPhotoEnabled && !isHistogramEnabled()) {
                Log.i(TAG, "enablePreviewCallback : Preview callback disabled");
                mMakerHolder.setMainPreviewCallback(null);
                mPreviewCallbackEnabled = false;
            }
        }
    }

    /**
     * Converts sub-preview frames to bitmaps for the zoom map view on its own handler thread.
     * mIsFrameHandling allows at most one frame in flight; frames arriving while one is being
     * converted are dropped, not queued. mHandlerLock guards the thread and handler, and
     * mListenerLock guards the listener.
     */
    private class SubPreviewCallbackManager implements MakerInterface.PreviewCallback {
        private Handler mCallbackHandler;
        private HandlerThread mCallbackThread;
        /**
         * Target bitmap size from enableZoomMapViewPreviewCallback, stored by initialize before
         * the thread starts.
         */
        private int mTargetWidth;
        private int mTargetHeight;
        private boolean mIsFrameHandling;
        private final Object mListenerLock = new Object();
        private final Object mHandlerLock = new Object();
        private ZoomMapViewListener mListener;

        @Override
        public void onPreviewFrame(ByteBuffer buffer, MakerInterface.PreviewCallback.DataInfo dataInfo, CamDevice camDevice) {
            // Drops this frame if the previous one is still being converted; the flag is cleared
            // at the end of the posted task.
            if (mIsFrameHandling) {
                return;
            }
            mIsFrameHandling = true;

            // Holding the handler lock while checking and posting stops stopCallbackHandler from
            // clearing the handler between the null check and the post.
            synchronized (mHandlerLock) {
                if (mCallbackHandler == null) {
                    return;
                }

                mCallbackHandler.post(() -> {
                    byte[] yuvData = new byte[buffer.capacity()];
                    buffer.get(yuvData);

                    // Converts the YUV copy to a bitmap using the frame size from dataInfo and the
                    // stored target size.
                    Bitmap bitmap = ImageUtils.convertYuvToRGB(mCameraContext.getContext(), yuvData, dataInfo.getSize().getWidth(), dataInfo.getSize().getHeight(), mTargetHeight, mTargetWidth, 90, false);
                    synchronized (mListenerLock) {
                        if (mListener != null) {
                            mListener.onPreviewFrame(bitmap);
                        }
                    }
                    // Cleared only after delivery, so the next frame is accepted once this one has
                    // reached the listener.
                    mIsFrameHandling = false;
                });
            }
        }

        private void deinitialize() {
            stopCallbackHandler();
            mIsFrameHandling = false;
        }

        /**
         * Resets the busy flag and records the target size before starting the thread. If a thread
         * already exists, startCallbackHandler keeps it, but the new size still applies to later
         * frames.
         */
        private void initialize(Size size) {
            mIsFrameHandling = false;
            mTargetWidth = size.getWidth();
            mTargetHeight = size.getHeight();

            startCallbackHandler();
        }

        private void setZoomMapViewListener(ZoomMapViewListener listener) {
            synchronized (mListenerLock) {
                mListener = listener;
            }
        }

        /**
         * Does nothing when a thread already exists, so repeated initialize calls don't start
         * extra threads.
         */
        private void startCallbackHandler() {

            synchronized (mHandlerLock) {
                if (mCallbackThread != null) {
                    return;
                }

                Log.d(TAG, "startCallbackHandler");

                mCallbackThread = new HandlerThread("SubPreviewCallbackThread");
                mCallbackThread.start();
                mCallbackHandler = new Handler(mCallbackThread.getLooper());
            }
        }

        /**
         * quitSafely lets messages already due run before the looper stops, and join waits for the
         * thread to end. Unless interrupted, no conversion is still running when this returns. An
         * interrupt while waiting is ignored, and the references are cleared anyway.
         */
        private void stopCallbackHandler() {
            synchronized (mHandlerLock) {
                if (mCallbackThread != null) {
                    Log.v(TAG, "stopCallbackHandler - start");

                    mCallbackThread.quitSafely();
                    try {
                        mCallbackThread.join();
                    } catch (InterruptedException e) {
                        // do nothing
                    }
                    mCallbackThread = null;
                    mCallbackHandler = null;

                    Log.v(TAG, "stopCallbackHandler - end");
                }
            }
        }
    }

    /**
     * Relays smart scan results to the UI thread. The listener is read when the post runs, so a
     * listener set after the event but before delivery still receives it.
     */
    private class SmartScanEventCallbackManager implements MakerInterface.SmartScanEventCallback {
        private SmartScanEventListener mSmartScanEventListener = null;

        @Override
        public void onSmartScanResult(final boolean result, final float[] rdIdList, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mSmartScanEventListener != null) {
                    mSmartScanEventListener.onSmartScanResult(result, rdIdList);
                }
            });
        }

        void setSmartScanEventListener(SmartScanEventListener listener) {
            mSmartScanEventListener = listener;
        }
    }

    /**
     * Each of the four methods posts to the UI thread and drops the event if the listener,
     * timestamp or value is null. EV compensation is delivered through onExposureValueChanged and
     * sensitivity through onIsoChanged.
     */
    private class SensorInfoCallbackManager implements MakerInterface.EvCompensationValueCallback, MakerInterface.ExposureTimeCallback, MakerInterface.SensorSensitivityCallback, MakerInterface.ColorTemperatureCallback {
        private SensorInfoEventListener mSensorInfoEventListener;

        @Override
        public void onColorTemperatureChanged(Long timeStamp, Integer colorTemperature, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mSensorInfoEventListener != null && timeStamp != null && colorTemperature != null) {
                    mSensorInfoEventListener.onColorTemperatureChanged(timeStamp, colorTemperature);
                }
            });
        }

        @Override
        public void onEvCompensationValueChanged(Long timeStamp, Integer evCompValue, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mSensorInfoEventListener != null && timeStamp != null && evCompValue != null) {
                    mSensorInfoEventListener.onExposureValueChanged(timeStamp, evCompValue);
                }
            });
        }

        @Override
        public void onExposureTimeChanged(Long timestamp, Long exposureTime, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mSensorInfoEventListener != null && timestamp != null && exposureTime != null) {
                    mSensorInfoEventListener.onExposureTimeChanged(timestamp, exposureTime);
                }
            });
        }

        @Override
        public void onSensorSensitivityChanged(Long timestamp, Integer iso, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mSensorInfoEventListener != null && timestamp != null && iso != null) {
                    mSensorInfoEventListener.onIsoChanged(timestamp, iso);
                }
            });
        }

        void setSensorInfoEventListener(SensorInfoEventListener listener) {
            mSensorInfoEventListener = listener;
        }
    }

    private class SceneDetectionInfoCallbackManager implements MakerInterface.SceneDetectionInfoCallback {
        private SceneDetectionInfoListener mSceneDetectionInfoListener = null;

        /**
         * Only the score type and scores are forwarded; the timestamp is not passed on.
         */
        @Override
        public void onSceneDetectionInfo(Long timestamp, int sceneScoreType, long[] sceneScoreOutput, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mSceneDetectionInfoListener != null) {
                    mSceneDetectionInfoListener.onSceneDetectionInfo(sceneScoreType, sceneScoreOutput);
                }
            });
        }

        private void setSceneDetectionInfoListener(SceneDetectionInfoListener listener) {
            mSceneDetectionInfoListener = listener;
        }
    }

    private class SceneDetectionEventCallbackManager implements MakerInterface.SceneDetectionEventCallback {
        private SceneDetectionEventListener mSceneDetectionEventListener = null;

        /**
         * Category and scores are forwarded unchanged on the UI thread.
         */
        @Override
        public void onSceneDetectionEvent(int category, long[] score, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mSceneDetectionEventListener != null) {
                    mSceneDetectionEventListener.onSceneDetectionEvent(category, score);
                }
            });
        }

        private void setSceneDetectionEventListener(SceneDetectionEventListener listener) {
            mSceneDetectionEventListener = listener;
        }
    }

    /**
     * Handles one-off preview snapshot results. Success and error both end with
     * notifyRequest(TAKE_PREVIEW_SNAPSHOT), so the request queue is notified for the snapshot
     * request either way.
     */
    private class PreviewSnapShotCallbackManager implements MakerInterface.PreviewSnapShotCallback {
        PreviewSnapShotListener mPreviewSnapshotListener = null;

        /**
         * Tells the preview animation layer about the error, then notifies the request queue. It
         * is reached through onError on the UI thread or through handlePreviewSnapShotError
         * directly.
         */
        public void handleError() {
            Log.e(TAG, "PreviewSnapShotCallbackManager.handleError");
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotError();
            mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_PREVIEW_SNAPSHOT);
        }

        @Override
        public void onError(CamDevice camDevice) {
            Log.e(TAG, "PreviewSnapShotCallbackManager.onError");
            mEngine.postToUiThread(this::handleError);
        }

        /**
         * Runs on the maker's calling thread without posting, so the copy and YUV conversion
         * happen there. A pending preview animation takes the bitmap in preference to the
         * listener, so only one of them receives it.
         */
        @Override
        public void onPreviewSnapShotTaken(ByteBuffer buffer, Size size, CamDevice camDevice) {

            byte[] yuvData = new byte[buffer.capacity()];
            buffer.get(yuvData);

            Log.i(TAG, "onPreviewSnapshotTaken : start");
            Bitmap bitmapData = ImageUtils.convertYuvToRGB(mCameraContext.getContext(), yuvData, size.getWidth(), size.getHeight());

            if(mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotTaken(bitmapData);
            } else {
                if (mPreviewSnapshotListener != null) {
                    mPreviewSnapshotListener.onPreviewSnapShotTaken(bitmapData, size);
                }
            }

            mEngine.getRequestQueue().notifyRequest(RequestId.TAKE_PREVIEW_SNAPSHOT);
            Log.i(TAG, "onPreviewSnapshotTaken : end");
        }

        void setPreviewSnapShotListener(PreviewSnapShotListener listener) {
            mPreviewSnapshotListener = listener;
        }
    }

    /**
     * Drops null rectangles before posting. On the UI thread, the rectangle is forwarded as a palm
     * detection only when a shooting mode is active, the engine is previewing with capture idle,
     * and a generic listener is present.
     */
    private class PalmDetectionCallbackManager implements MakerInterface.PalmDetectionEventCallback {
        @Override
        public void onPalmDetection(Long timestamp, Rect rect, CamDevice camDevice) {

            if (rect == null) {
                return;
            }

            mEngine.postToUiThread(() -> {
                if (!mCameraContext.isShootingModeActivated()) {
                    return;
                }
                if (mEngine.isCurrentState(Engine.State.PREVIEWING) && mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE) && mEngine.getGenericEventListener() != null) {
                    mEngine.getGenericEventListener().onPalmDetected(rect);
                }
            });
        }
    }

    /**
     * Keeps the latest raw light condition from the maker and sends listeners the compact index
     * from getLightConditionValue. While it has listeners, it also watches flash and torch
     * settings and re-sends the current condition when one of them turns to 1.
     */
    private class LightConditionCallbackManager implements MakerInterface.LightConditionCallback, CameraSettings.CameraSettingChangedListener {
        private List<LightConditionListener> mLightConditionListeners;
        private int mLightCondition;
        private int mLightConditionForCapture;

        private LightConditionCallbackManager() {
            mLightConditionListeners = new CopyOnWriteArrayList<>();
            reset();
        }

        @Override
        public void onCameraSettingChanged(CameraSettingsBase.Key key, int newValue) {
            // BACK_FLASH, FRONT_FLASH and BACK_TORCH all re-send when the new value is 1; any
            // other key or value does nothing.
            switch (key) {
                case BACK_FLASH:
                case FRONT_FLASH:
                    if (newValue == 1) {
                        notifyCurrentLightCondition();
                    }
                    break;
                case BACK_TORCH:
                    if (newValue == 1) {
                        notifyCurrentLightCondition();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * A null value is ignored. An unchanged value is still re-sent, so listeners hear every
         * maker report, not only changes; only the log line is limited to changes.
         */
        @Override
        public void onLightConditionChanged(Long timestamp, Integer lightCondition, CamDevice camDevice) {
            if (lightCondition == null) {
                return;
            }

            if (mLightCondition != lightCondition) {
                Log.i(TAG, "onLightConditionChanged : lightCondition=" + getLightConditionString(lightCondition));
                mLightCondition = lightCondition;
            }

            notifyCurrentLightCondition();
        }

        int getLightConditionForCapture() {
            return getLightConditionValue(mLightConditionForCapture);
        }

        void registerLightConditionListener(LightConditionListener listener) {
            // The settings listener is registered when the list is empty before this add and
            // unregistered when it becomes empty. The contains check keeps at most one entry per
            // listener.
            if (mLightConditionListeners.size() == 0) {
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, this);
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TORCH, this);
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_FLASH, this);
            }

            if (!mLightConditionListeners.contains(listener)) {
                mLightConditionListeners.add(listener);
            }
        }

        void unregisterLightConditionListener(LightConditionListener listener) {
            mLightConditionListeners.remove(listener);

            if (mLightConditionListeners.size() == 0) {
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_FLASH, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_TORCH, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_FLASH, this);
            }
        }

        /**
         * Snapshots the current raw value for capture. updateCaptureInfo ignores the return value.
         */
        int updateLightConditionForCapture() {
            mLightConditionForCapture = mLightCondition;
            return mLightConditionForCapture;
        }

        /**
         * Used only for the log line. Unknown values print as the bare number in parentheses.
         */
        private String getLightConditionString(Integer value) {
            switch (value) {
                case 0: return "HIGH(" + value + ")";
                case 16: return "LOW(" + value + ")";
                case 17: return "SIS_LOW(" + value + ")";
                case 18: return "LLS_LOW(" + value + ")";
                case 32: return "FLASH(" + value + ")";
                case 33: return "LLS_FLASH(" + value + ")";
                case 34: return "TORCH FLASH(" + value + ")";
            }
            return "(" + value + ")";
        }

        /**
         * Maps raw maker values to a dense index, for example raw 16 to 1 and raw 34 to 6. Any
         * unlisted raw value, such as 5, gives -1.
         */
        private int getLightConditionValue(Integer value) {
            switch (value) {
                case 0: return 0;
                case 16: return 1;
                case 17: return 2;
                case 18: return 3;
                case 32: return 4;
                case 33: return 5;
                case 34: return 6;
            }
            return -1;
        }

        /**
         * Posted so listeners run on the UI thread. The state is checked when the post runs, not
         * when it is queued, and the value sent is mLightCondition at that moment. The
         * copy-on-write list lets this loop run while listeners are added or removed.
         */
        private void notifyCurrentLightCondition() {
            mEngine.postToUiThread(() -> {
                if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                    return;
                }
                if (mCameraContext.isCapturing()) {
                    return;
                }
                for (LightConditionListener listener : mLightConditionListeners) {
                    listener.onLightConditionChanged(getLightConditionValue(mLightCondition));
                }
            });
        }

        /**
         * Zero is also the initial raw value, so before any maker report listeners and capture
         * read index 0.
         */
        private void reset() {
            mLightCondition = 0;
            mLightConditionForCapture = 0;
        }
    }

    private class LensDirtyDetectCallbackManager implements MakerInterface.LensDirtyDetectCallback {
        private LensDirtyDetectListener mLensDirtyDetectListener = null;

        @Override
        public void onLensDirtyDetectChanged(Long timestamp, Boolean detected, CamDevice camDevice) {
            Log.d(TAG, "onLensDirtyDetectChanged : " + detected);
            mEngine.postToUiThread(() -> {
                // Only a true detection notifies; false or null reports are ignored after logging.
                if (mLensDirtyDetectListener != null && detected != null && detected) {
                    mLensDirtyDetectListener.onLensDirtyDetected();
                }
            });
        }

        private void setLensDirtyDetectListener(LensDirtyDetectListener listener) {
            mLensDirtyDetectListener = listener;
        }
    }

    private class IntelligentGuideEventCallbackManager implements MakerInterface.IntelligentGuideEventCallback {
        private IntelligentGuideEventListener mIntelligentGuideEventListener = null;

        @Override
        public void onIntelligentEvent(int value, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mIntelligentGuideEventListener != null) {
                    mIntelligentGuideEventListener.onIntelligentEvent(value);
                }
            });
        }

        private void setIntelligentGuideEventListener(IntelligentGuideEventListener listener) {
            mIntelligentGuideEventListener = listener;
        }
    }

    /**
     * Keeps a list of HDR listeners. Null states are dropped before posting; state 1 is sent as
     * true and any other non-null state as false.
     */
    private class HdrStateCallbackManager implements MakerInterface.LiveHdrStateCallback {
        private List<HdrStateListener> mHdrStateListeners;

        private HdrStateCallbackManager() {
            mHdrStateListeners = new CopyOnWriteArrayList<>();
        }

        @Override
        public void onLiveHdrStateChanged(Long timestamp, Integer state, CamDevice camDevice) {
            if (state == null) {
                return;
            }

            mEngine.postToUiThread(() -> {
                for (HdrStateListener listener : mHdrStateListeners) {
                    listener.onHdrStateChanged(state == 1);
                }
            });
        }

        void registerHdrStateListener(HdrStateListener listener) {
            if (!mHdrStateListeners.contains(listener)) {
                mHdrStateListeners.add(listener);
            }
        }

        void unregisterHdrStateListener(HdrStateListener listener) {
            mHdrStateListeners.remove(listener);
        }
    }

    private class HandGestureDetectionInfoCallbackManager implements MakerInterface.HandGestureDetectionInfoCallback {
        /**
         * Drops the event if the state is null or the list is empty. Availability (previewing,
         * capture idle, recording idle) is checked on the maker's thread before posting, and
         * shooting-mode activation is checked again on the UI thread. Only the first gesture's
         * rectangle is forwarded, through the generic listener's palm callback.
         */
        @Override
        public void onHandGestureDetected(Integer state, List<HandGestureInfo> infoList, CamDevice camDevice) {
            if (state == null) {
                return;
            }

            if (infoList.size() == 0) {
                return;
            }

            if (!isHandGestureAvailableState()) {
                return;
            }

            mEngine.postToUiThread(() -> {
                if (!mCameraContext.isShootingModeActivated()) {
                    return;
                }

                if (mEngine.getGenericEventListener() != null) {
                    mEngine.getGenericEventListener().onPalmDetected(infoList.get(0).getHandGestureRect());
                }
            });
        }

        boolean isHandGestureAvailableState() {
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                return false;
            }

            if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                return false;
            }

            return mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE;
        }
    }

    /**
     * Receives HW and SW face results, converts them to Rect arrays and posts them to the matching
     * listener, whose return value becomes the face-tracking flag. The mode decides which path
     * reaches the generic event listener: HW results only in HW mode, SW results in SW or BOTH
     * mode. In BOTH mode, HW rectangles therefore reach only FaceDetectionListener.
     */
    private class FaceDetectionCallbackManager implements MakerInterface.FaceDetectionInfoCallback, MakerInterface.SwFaceDetectionEventCallback {
        private FaceDetectionListener mFaceDetectionListener = null;
        private SwFaceDetectionListener mSwFaceDetectionListener = null;

        @Override
        public void onFaceDetection(Long timestamp, MakerInterface.FaceDetectionInfoCallback.FaceDetectionInfo faceDetectionInfo, CamDevice camDevice) {

            // HW rectangles are mapped on the maker's thread before posting, using the crop region
            // reported with this frame.
            Rect[] rects = getRect(true, faceDetectionInfo.getFaces(), faceDetectionInfo.getCropRegion());

            mEngine.postToUiThread(() -> {
                boolean isFaceTracking = false;
                if (mFaceDetectionListener != null) {
                    isFaceTracking = mFaceDetectionListener.onFaceDetection(rects);
                }
                if (mShootingModeFeature.getSupportedFaceDetectionMode(mCameraSettings.getCameraFacing()) ==
                        ShootingModeFeature.SupportedFaceDetectionType.HW) {
                    handleFaceRect(rects, isFaceTracking);
                }
            });
        }

        @Override
        public void onSwFaceDetection(Face[] faces, CamDevice camDevice) {
            final Rect[] rects = getRect(false, faces, null);

            mEngine.postToUiThread(() -> {
                boolean isFaceTracking = false;
                if (mSwFaceDetectionListener != null) {
                    isFaceTracking = mSwFaceDetectionListener.onSwFaceDetection(rects);
                }

                ShootingModeFeature.SupportedFaceDetectionType type = mShootingModeFeature.getSupportedFaceDetectionMode(mCameraSettings.getCameraFacing());
                if (type == ShootingModeFeature.SupportedFaceDetectionType.SW || type == ShootingModeFeature.SupportedFaceDetectionType.BOTH) {
                    handleFaceRect(rects, isFaceTracking);
                }
            });
        }

        void setFaceDetectionListener(FaceDetectionListener listener) {
            mFaceDetectionListener = listener;
        }

        void setSwFaceDetectionListener(SwFaceDetectionListener listener) {
            mSwFaceDetectionListener = listener;
        }

        /**
         * Returns an array as long as faces; an empty input gives an empty array. For HW results
         * with a crop region, each face's bounds are mapped through a matrix built from the crop
         * region, sensor active array and preview layout rect, then rounded outward (floor
         * left/top, ceil right/bottom, e.g. 10.2, 20.7, 30.1, 40.5 becomes 10, 20, 31, 41).
         * Otherwise the bounds are copied unchanged.
         */
        private Rect[] getRect(boolean isHwFd, Face[] faces, Rect cropRegion) {
            Rect[] rects = new Rect[faces.length];

            if (faces.length == 0) {
                return rects;
            }

            RectF rectF = new RectF();
            Matrix matrix = null;
            if (isHwFd && cropRegion != null) {
                matrix = Util.getNormalizedMatrix(cropRegion,
                        mEngine.getSensorInfoActiveArraySize(),
                        mCameraContext.getPreviewManager().getPreviewLayoutRect());
            }

            for (int i = 0; i < faces.length; i++) {
                rects[i] = new Rect(faces[i].getBounds());

                if (matrix != null) {
                    rectF.set(faces[i].getBounds());
                    matrix.mapRect(rectF);
                    rectF.roundOut(rects[i]);
                }
            }
            return rects;
        }

        /**
         * Drops results unless a shooting mode is active and the engine is previewing; the generic
         * listener receives the rectangles and the tracking flag.
         */
        private void handleFaceRect(Rect[] rects, boolean isFaceTracking) {
            if (!mCameraContext.isShootingModeActivated()) {
                return;
            }
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                return;
            }

            if (mEngine.getGenericEventListener() != null) {
                mEngine.getGenericEventListener().onFaceDetection(rects, isFaceTracking);
            }
        }
    }

    private class DynamicViewingResultCallbackManager implements MakerInterface.DynamicViewingResultCallback {
        private DynamicViewingResultListener mDynamicViewingResultListener;

        private DynamicViewingResultCallbackManager() {
            mDynamicViewingResultListener = null;
        }

        /**
         * Only the image data is forwarded; the timestamp and task id are not passed on.
         */
        @Override
        public void onDynamicViewingResult(Long timestamp, Integer taskId, byte[] imageData, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mDynamicViewingResultListener != null) {
                    mDynamicViewingResultListener.onDynamicViewingResult(imageData);
                }
            });
        }

        private void setDynamicViewingResultListener(DynamicViewingResultListener listener) {
            mDynamicViewingResultListener = listener;
        }
    }

    /**
     * Stores the latest info for each device id taken from the reporting camDevice, without
     * posting. Concurrent maps let writes from the maker's callback thread overlap with the
     * capture snapshot.
     */
    private class DynamicShotInfoCallbackManager implements MakerInterface.DynamicShotInfoCallback {
        private Map<Integer, DynamicShotInfo> mDynamicShotInfoList = new ConcurrentHashMap<>();
        private Map<Integer, DynamicShotInfo> mDynamicShotInfoListForCapture = new ConcurrentHashMap<>();

        private DynamicShotInfoCallbackManager() {
            reset();
        }

        @Override
        public void onDynamicShotInfoChanged(Long timestamp, DynamicShotInfo dynamicShotInfo, CamDevice camDevice) {
            int deviceId = CameraId.getDeviceId(camDevice);
            // Each report replaces the previous entry for that device.
            mDynamicShotInfoList.put(deviceId, dynamicShotInfo);
        }

        Map<Integer, DynamicShotInfo> getDynamicShotInfoListForCapture() {
            return mDynamicShotInfoListForCapture;
        }

        /**
         * Rebuilds the capture map for the current camera id. Each id from CameraId.getIdList is
         * stored under that id with the info last reported by its device id, or a zero-filled
         * DynamicShotInfo if that device has not reported since the last reset.
         */
        void updateDynamicShotInfoListForCapture() {
            mDynamicShotInfoListForCapture.clear();

            for (Integer id : CameraId.getIdList(mCameraSettings.getCameraId())) {
                int deviceId = CameraId.getDeviceId(id.intValue());

                DynamicShotInfo dynamicShotInfo = mDynamicShotInfoList.containsKey(deviceId) ?
                        mDynamicShotInfoList.get(deviceId) :
                        new DynamicShotInfo(0, 0, 0, 0L);

                mDynamicShotInfoListForCapture.put(id, dynamicShotInfo);
            }
        }

        private void reset() {
            mDynamicShotInfoList.clear();
            mDynamicShotInfoListForCapture.clear();
        }
    }

    /**
     * Tracks the latest estimated capture duration. Only a changed value posts, and the listener
     * is notified on the UI thread only if the engine is previewing and not capturing. The posted
     * task reads the field when it runs, so several quick changes deliver the newest value.
     */
    private class DynamicShotCaptureDurationCallbackManager implements MakerInterface.DynamicShotCaptureDurationCallback {
        private int mDynamicShotCaptureDuration;
        private int mDynamicShotCaptureDurationForCapture;
        private EstimatedCaptureDurationListener mEstimatedCaptureDurationListener = null;

        /**
         * Sets zeros without calling reset, so nothing is notified before a listener exists.
         */
        private DynamicShotCaptureDurationCallbackManager() {
            mDynamicShotCaptureDuration = 0;
            mDynamicShotCaptureDurationForCapture = 0;
        }

        @Override
        public void onDynamicShotCaptureDurationChanged(Long timestamp, Integer estimatedCaptureDuration, CamDevice camDevice) {
            if (estimatedCaptureDuration == null) {
                return;
            }

            if (mDynamicShotCaptureDuration != estimatedCaptureDuration) {
                mDynamicShotCaptureDuration = estimatedCaptureDuration;
                mEngine.postToUiThread(() -> {
                    if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                        return;
                    }

                    if (mCameraContext.isCapturing()) {
                        return;
                    }

                    notifyDynamicShotCaptureDuration();
                });
            }
        }

        int getDynamicShotCaptureDurationForCapture() {
            return mDynamicShotCaptureDurationForCapture;
        }

        void setEstimatedCaptureDurationListener(EstimatedCaptureDurationListener listener) {
            mEstimatedCaptureDurationListener = listener;
        }

        void updateDynamicShotCaptureDurationForCapture() {
            mDynamicShotCaptureDurationForCapture = mDynamicShotCaptureDuration;
        }

        private void notifyDynamicShotCaptureDuration() {
            if (mEstimatedCaptureDurationListener != null) {
                mEstimatedCaptureDurationListener.onEstimatedCaptureDurationChanged(mDynamicShotCaptureDuration);
            }
        }

        /**
         * Also notifies the listener of 0 immediately on the caller's thread. A later report of 0
         * is then seen as unchanged and posts nothing.
         */
        private void reset() {
            mDynamicShotCaptureDuration = 0;
            mDynamicShotCaptureDurationForCapture = 0;
            notifyDynamicShotCaptureDuration();
        }
    }

    private class DepthInfoCallbackManager implements MakerInterface.DepthInfoCallback {
        private List<DepthInfoListener> mDepthInfoListenerList;

        private DepthInfoCallbackManager() {
            mDepthInfoListenerList = new CopyOnWriteArrayList<>();
        }

        /**
         * Null values are dropped; every registered listener gets the lens-moving value on the UI
         * thread.
         */
        @Override
        public void onDepthInfoChanged(final Long timestamp, final Integer lensMoving, CamDevice camDevice) {
            if (lensMoving == null) {
                return;
            }

            mEngine.postToUiThread(() -> {
                mDepthInfoListenerList.forEach(listener -> listener.onDepthInfoChanged(lensMoving));
            });
        }

        void registerDepthInfoListener(DepthInfoListener listener) {
            if (!mDepthInfoListenerList.contains(listener)) {
                mDepthInfoListenerList.add(listener);
            }
        }

        void unregisterDepthInfoListener(DepthInfoListener listener) {
            mDepthInfoListenerList.remove(listener);
        }
    }

    private class CompositionGuideEventCallbackManager implements MakerInterface.CompositionGuideEventCallback {
        private CompositionGuideEventListener mCompositionGuideEventListener = null;

        /**
         * The move offsets are packed into a PointF and delivered with the angle and status.
         */
        @Override
        public void onCompositionGuideEvent(MakerInterface.CompositionGuideEventCallback.CompositionGuideInfo info, CamDevice camDevice) {
            mEngine.postToUiThread(() -> {
                if (mCompositionGuideEventListener != null) {
                    PointF movePoint = new PointF(info.moveX, info.moveY);
                    mCompositionGuideEventListener.onCompositionGuideEvent(movePoint, info.angle, info.status);
                }
            });
        }

        void setCompositionGuideEventListener(CompositionGuideEventListener listener) {
            mCompositionGuideEventListener = listener;
        }
    }

    /**
     * Only changed values post; for example, 5 followed by 5 posts once, and after a reset a
     * report of 0 posts nothing. On the UI thread delivery is skipped unless the engine is
     * previewing. The generic listener is called first, then BrightnessValueListener, both with
     * the event's value rather than the field.
     */
    private class BrightnessValueCallbackManager implements MakerInterface.BrightnessValueCallback {
        private BrightnessValueListener mBrightnessValueListener = null;
        private int mBrightnessValue;
        private int mBrightnessValueForCapture;

        @Override
        public void onBrightnessValueChanged(Long timestamp, Integer brightness, CamDevice camDevice) {
            if (brightness == null) {
                return;
            }

            if (mBrightnessValue != brightness) {
                mBrightnessValue = brightness;
                mEngine.postToUiThread(() -> {
                    if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                        return;
                    }

                    if (mEngine.getGenericEventListener() != null) {
                        mEngine.getGenericEventListener().onBrightnessValueChanged(brightness);
                    }

                    if (mBrightnessValueListener != null) {
                        mBrightnessValueListener.onBrightnessValueChanged(brightness);
                    }
                });
            }
        }

        int getBrightnessValueForCapture() {
            return mBrightnessValueForCapture;
        }

        void setBrightnessValueListener(BrightnessValueListener listener) {
            mBrightnessValueListener = listener;
        }

        /**
         * Snapshots the current value for capture. updateCaptureInfo ignores the return value.
         */
        int updateBrightnessValueForCapture() {
            mBrightnessValueForCapture = mBrightnessValue;
            return mBrightnessValueForCapture;
        }

        private void reset() {
            mBrightnessValue = 0;
            mBrightnessValueForCapture = 0;
        }
    }

    private class BokehInfoCallbackManager implements MakerInterface.BokehInfoCallback {
        private BokehInfoListener mBokehInfoListener = null;

        /**
         * Drops events with a null device or info. On the UI thread it needs a listener and a
         * non-null bokeh state, then passes the state, focused rects and crop region.
         */
        @Override
        public void onBokehInfoChanged(Long timestamp, MakerInterface.BokehInfoCallback.BokehInfo bokehInfo, CamDevice camDevice) {
            if (camDevice == null || bokehInfo == null) {
                return;
            }
            mEngine.postToUiThread(() -> {
                if (mBokehInfoListener != null && bokehInfo.getBokehState() != null) {
                    mBokehInfoListener.onBokehInfoChanged(bokehInfo.getBokehState(), bokehInfo.getBokehFocusedRects(), bokehInfo.getBokehCropRegion());
                }
            });
        }

        void setBokehInfoListener(BokehInfoListener listener) {
            mBokehInfoListener = listener;
        }
    }

    private class AdaptiveLensModeInfoCallbackManager implements MakerInterface.AdaptiveLensModeInfoCallback {
        private AdaptiveLensModeInfoListener mAdaptiveLensModeInfoListener = null;

        /**
         * Drops the event if the info, its condition or its state is null; otherwise forwards
         * condition and state on the UI thread.
         */
        @Override
        public void onAdaptiveLensModeInfoChanged(MakerInterface.AdaptiveLensModeInfoCallback.AdaptiveLensModeInfo adaptiveLensModeInfo, CamDevice camDevice) {
            if (adaptiveLensModeInfo == null || adaptiveLensModeInfo.getAdaptiveLensCondition() == null || adaptiveLensModeInfo.getAdaptiveLensModeState() == null) {
                return;
            }
            mEngine.postToUiThread(() -> {

                if (mAdaptiveLensModeInfoListener != null) {
                    mAdaptiveLensModeInfoListener.onAdaptiveLensModeInfoChanged(adaptiveLensModeInfo.getAdaptiveLensCondition(), adaptiveLensModeInfo.getAdaptiveLensModeState());
                }
            });
        }

        void setAdaptiveLensModeInfoListenerListener(AdaptiveLensModeInfoListener listener) {
            mAdaptiveLensModeInfoListener = listener;
        }
    }

    private class ZoomLockStateCallbackManager implements MakerInterface.ZoomLockStateCallback {

        private ZoomLockStateListener mZoomLockStateListener = null;

        /**
         * Logs every report and posts it even when the state is null, so the listener may receive
         * null.
         */
        @Override
        public void onZoomLockStateChanged(Long timestamp, Integer state, CamDevice camDevice) {
            Log.d(TAG, "onZoomLockStateChanged : " + state);
            mEngine.postToUiThread(() -> {
                if (mZoomLockStateListener != null) {
                    mZoomLockStateListener.onZoomLockStateChanged(state);
                }
            });

        }

        void setZoomLockStateListener(ZoomLockStateListener listener) {
            mZoomLockStateListener = listener;
        }
    }
}
