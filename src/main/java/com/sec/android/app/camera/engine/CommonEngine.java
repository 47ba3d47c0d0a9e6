/*
 * Acts as the camera engine behind the app: it delegates many calls to the controllers injected
 * from a dependency graph and turns lifecycle operations into ordered requests on a RequestQueue.
 * startEngine, stopEngine, switchCamera, changeShootingMode, reconnectMaker and connectMaker each
 * queue a chain of RequestId entries. Some entries are wait steps, such as WAIT_PREVIEW_SURFACE,
 * that are released later through notifyRequest when a surface or event arrives. The class also
 * listens for setting changes, preview surface events and an empty queue, and moves the
 * empty-queue notice onto the main thread through a guarded runnable list. That list exists only
 * between startEngine and prepareToStopEngine.
 */
package com.sec.android.app.camera.engine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.container.TargetPictureSizeInfo;
import com.samsung.android.camera.effect.WatermarkInfo;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.MakerServiceBinder;
import com.sec.android.app.camera.engine.core.callback.CallbackManagerImpl;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.core.interfaces.RequestQueue;
import com.sec.android.app.camera.engine.di.DaggerEngineComponent;
import com.sec.android.app.camera.engine.di.EngineComponent;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.Util;

import app.camera.control.CameraAction;
import app.camera.control.CameraSession;
import app.camera.maker.CameraCapabilities;

import eventlog.EngineEvent;
import eventlog.EngineEventLogger;
import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import preview.PreviewAnimationChecker;

/**
 * Besides the engine interfaces, it registers itself as the settings listener and as the queue's
 * event listener in startEngine. The preview surface callbacks (created, changed, destroyed) feed
 * the wait requests that the queued chains block on.
 */
public class CommonEngine implements InternalEngine, CameraSession, CameraSettings.CameraSettingChangedListener, RequestQueue.EventListener, PreviewManager.PreviewSurfaceStateChangedListener {
    /** The current camera's session (getCurrentCameraSession), rebuilt when its CamCapability changes. */
    private CameraCapabilities mCurrentCameraSession;


    private static final String TAG = "CommonEngine";

    /**
     * Filled by inject(this) in the constructor. Several of these are started in startEngine and
     * stopped in stopEngine or prepareToStopEngine, so calls that reach them outside that window
     * depend on their own handling.
     */
    @Inject AeAfManagerImpl mAeAfManager;
    @Inject BeautyController mBeautyController;
    @Inject BokehEffectController mBokehEffectController;
    @Inject CallbackManagerImpl mCallbackManager;
    @Inject CameraDeviceManager mCameraDeviceManager;
    @Inject CameraDeviceStateEventListener mCameraDeviceStateEventListener;
    @Inject ContentDataUpdater mContentData;
    @Inject MakerStateListener mMakerStateListener;
    @Inject FunController mFunController;
    @Inject MakerProvider mMakerHolder;
    @Inject MakerSettingApplier mMakerSettingApplier;
    @Inject CustomMultiCameraIdController mCustomMultiCameraIdController;
    @Inject OrientationManager mOrientationManager;

    /**
     * Set once in the constructor; mCameraSettings is the context's settings object, so reading
     * settings here and in the rest of the app sees the same values.
     */
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    /**
     * Receives engine lifecycle notices (start requested, started, stop prepared, stopped, surface
     * created). mCameraErrorEventListener gets error codes such as -24 from
     * onPreviewSurfaceDestroyed.
     */
    private final Engine.GenericEventListener mGenericEventListener;
    private final Engine.CameraErrorEventListener mCameraErrorEventListener;

    @Inject InternalCaptureManager mCaptureManager;
    @Inject EffectController mEffectController;
    @Inject MultiCameraEffectController mMultiCameraEffectController;
    @Inject RecordingManagerImpl mRecordingManager;
    @Inject RequestEventManager mRequestEventManager;
    @Inject RequestQueue mRequestQueue;
    @Inject ElreVioManager mElreVioManager;
    @Inject ThumbnailProcessor mThumbnailProcessor;
    @Inject QrController mQrController;
    @Inject ZoomController mZoomController;

    /**
     * Guards mUiThreadRunnableList; both postToUiThread, which may run on any thread, and the
     * main-thread paths take this lock.
     */
    private final Object mUiThreadRunnableListLock = new Object();

    /** GuardedBy {@code mUiThreadRunnableListLock} **/
    private List<Runnable> mUiThreadRunnableList;

    /**
     * Copy-on-write, so notifyRequestQueueEmpty can iterate while other threads register or
     * unregister listeners without a ConcurrentModificationException.
     */
    private final List<Engine.RequestQueueEmptyListener> mRequestQueueEmptyListeners = new CopyOnWriteArrayList<>();

    /**
     * Both states start IDLE and change only through changeState and changeCaptureState, which log
     * the transition and assign without checking it.
     */
    private Engine.State mCurrentState = Engine.State.IDLE;
    private Engine.CaptureState mCurrentCaptureState = Engine.CaptureState.IDLE;

    /**
     * True from the first step of startEngine until the first step of stopEngine.
     */
    private boolean mIsRunning;
    private boolean mIsCameraSwitchingWhileRecording = false;
    private boolean mIsNeedToAddPreviewSurface = false;
    /**
     * Set on every changeShootingMode call; when true, that call queues START_VIDEO_PREVIEW with
     * the capture orientation instead of START_PREVIEW.
     */
    private boolean mInactivateSlowMotionLowPerformance = false;
    /**
     * While true, handleHdrSettingsChanged returns without touching the live HDR setting.
     */
    private boolean mSkipHdrHandlingDuringResolutionChange = false;

    public CommonEngine(@Nonnull CameraContext cameraContext,
                        @Nonnull Engine.GenericEventListener genericEventListener,
                        @Nonnull Engine.CameraErrorEventListener cameraErrorEventListener) {
        // Each engine built this way gets a fresh component builder; the other constructor does
        // the injection.
        this(DaggerEngineComponent.builder(), cameraContext, genericEventListener, cameraErrorEventListener);
    }

    @Nonnull
    @Override
    public Capability getCapability() {
        // Resolved through getCapabilityCameraId, so with a multi-camera id the capability is that
        // of the maker's target camera.
        return mCameraDeviceManager.getCapability(getCapabilityCameraId());
    }

    private CameraId getCapabilityCameraId() {
        // For a multi-camera id the capability camera comes from the maker holder's target id.
        // getCapability and both session lookups resolve through this or pass their own id.
        CameraId currentCameraId = mCameraSettings.getCameraId();
        if (CameraId.isMultiCameraId(currentCameraId)) {
            return mMakerHolder.getTargetCameraId();
        }
        return currentCameraId;
    }

    @Override
    public int getMinZoomLevel() {
        // Uses the zoom-control camera for the current id, while the overload below takes the id
        // as given and asks for LENS_PHYSICAL.
        return mZoomController.getMinZoomLevel(getZoomControlCameraId(mCameraSettings.getCameraId()));
    }

    @Override
    public int getMinZoomLevel(@Nonnull CameraId cameraId) {
        return mZoomController.getMinZoomLevel(cameraId, ZoomType.LENS_PHYSICAL);
    }

    @Override
    public int getMinZoomLevelForModes() {
        return mZoomController.getMinZoomLevelForModes();
    }

    @Override
    public Rect getSensorInfoActiveArraySize() {
        return getSensorInfoActiveArraySize(mCameraSettings.getCameraId());
    }

    @Nonnull
    public Rect getSensorInfoActiveArraySize(@Nonnull CameraId cameraId) {
        // Only a camera that supports sensor crop but not dynamic FOV takes the context's
        // sensor-crop flag into account. Every other camera reports its single active array size.
        Capability capability = getCapability(cameraId);
        if (capability.isSensorCropSupported() && !capability.isDynamicFovSupported()) {
            return capability.getSensorInfoActiveArraySize(mCameraContext.isSensorCropEnabled());
        }
        return capability.getSensorInfoActiveArraySize();
    }

    @Override
    public void addRequest(@Nonnull RequestId requestId, @Nullable Object value) {
        mRequestQueue.addRequest(requestId, value);
    }

    @Override
    public void addRequest(@Nonnull RequestId requestId) {
        mRequestQueue.addRequest(requestId);
    }

    /**
     * The session callers' request (CameraSession): CameraAction holds the same requests under the
     * same names and ids as RequestId.
     */
    public void sendRequest(@Nonnull CameraAction action, @Nullable Object value) {
        addRequest(RequestId.valueOf(action.name()), value);
    }

    public void sendRequest(@Nonnull CameraAction action) {
        addRequest(RequestId.valueOf(action.name()));
    }

    /** The session callers' name for applySettings(key, value). */
    public <T> void setCaptureParameter(@Nonnull CaptureRequest.Key<T> key, T value) {
        applySettings(key, value);
    }

    /** The session callers' name for switchCamera(nextId), called when a capture has completed. */
    public void switchCameraAfterCapture(@Nonnull CameraId nextId) {
        switchCamera(nextId);
    }

    /**
     * What the session callers query as the current camera session: the capability answers of the
     * current camera's CamCapability (maker.CameraCapabilities, which the callers cast it to). One
     * is kept per CamCapability, so the lookups it parses once stay cached.
     */
    @Override
    public CameraCapabilities getCurrentCameraSession() {
        CamCapability camCapability = mCameraDeviceManager.getCamCapability(getCapabilityCameraId());
        // The cache check compares by identity. If the capability for the current camera is a
        // different object, for example after a camera switch, a new session is built and replaces
        // the cached one.
        CameraCapabilities session = mCurrentCameraSession;
        if (session == null || session.capability != camCapability) {
            session = createCameraSession(camCapability);
            mCurrentCameraSession = session;
        }
        return session;
    }

    /** What the session callers query as the session of a given camera, as getCurrentCameraSession. */
    public CameraCapabilities getCameraSession(@Nonnull CameraId cameraId) {
        CamCapability camCapability = mCameraDeviceManager.getCamCapability(cameraId);
        // Unlike getCurrentCameraSession, this never stores what it builds. The cached current
        // session is left as is, and a session built here is rebuilt on the next call for the same
        // id.
        CameraCapabilities session = mCurrentCameraSession;
        if (session != null && session.capability == camCapability) {
            return session;
        }
        return createCameraSession(camCapability);
    }

    private static CameraCapabilities createCameraSession(CamCapability camCapability) {
        // Only the capability field is set; the session parses what it needs from that capability.
        CameraCapabilities session = new CameraCapabilities();
        session.capability = camCapability;
        return session;
    }

    @Override
    public int getCurrentZoomLevel() {
        // Read straight from settings, not from the zoom controller.
        return mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
    }

    @Override
    public void applySettings(@Nonnull MakerPublicSettingsUpdater publicSettingsUpdater) {
        mMakerSettingApplier.applySettings(publicSettingsUpdater);
    }

    @Override
    public <T> void applySettings(@Nonnull CaptureRequest.Key<T> key, T value) {
        mMakerSettingApplier.applySettings(key, value);
    }

    @Override
    public void cancelElreVioCapture() {
        // The AE/AF picture triggers are reset after the session is cancelled, the same order that
        // stopElreVioCapture uses.
        mElreVioManager.cancelElreVioSession();
        mAeAfManager.resetAeAfTriggerForPicture();
    }

    @Override
    public void changeAePrecaptureTriggerState(AeAfTriggerState state) {
        mAeAfManager.changeAePrecaptureTriggerState(state);
    }

    @Override
    public void changeAfTriggerState(AeAfTriggerState state) {
        mAeAfManager.changeAfTriggerState(state);
    }

    @Override
    public void changeCaptureState(@Nonnull Engine.CaptureState state) {
        Log.i(TAG, "changeCaptureState : " + mCurrentCaptureState.name() + " -> " +  state.name());
        mCurrentCaptureState = state;
    }

    @Override
    public void changeShootingMode(int shootingModeId, boolean isFacingSwitch) {
        Log.i(TAG, "changeShootingMode : shootingModeId=" + shootingModeId + " isFacingSwitch=" + isFacingSwitch);

        // Both events are logged up front, even when the queued chain below is later interrupted.
        EngineEventLogger.log(EngineEvent.CHANGE_SHOOTING_MODE);
        EngineEventLogger.log(EngineEvent.CONNECT_MAKER);

        CameraId currentId = mCameraSettings.getCameraId();
        // The target id is computed from the current facing without a switch (false), before
        // anything is queued, and the preview surface size below uses it too.
        CameraId nextId = getNextCameraId(isFacingSwitch);
        // For example, with the low-performance feature supported and mode id 11 the flag becomes
        // true; any other mode id, or no feature, clears it.
        mInactivateSlowMotionLowPerformance = FeatureChecker.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE) &&
                shootingModeId == 11;

        // Blocks until the capture manager's running capture sequence completes, so the stop and
        // close requests below are queued only after it.
        mCaptureManager.waitCaptureSequenceCompleted();

        // CameraId values are compared by reference. When the id changes, stop, close,
        // prepare-switch and open requests for the new id are queued ahead of the maker
        // reinitialisation.
        boolean isSwitchNeeded = currentId != nextId;
        if (isSwitchNeeded) {
            switchCameraInternal(nextId);
        }

        // The maker is reinitialised with the shooting mode id, where connectMaker queues an
        // update request instead.
        mRequestQueue.addRequest(RequestId.STOP_MOTION_PHOTO, false);
        mRequestQueue.addRequest(RequestId.STOP_PREVIEW, true);
        mRequestQueue.addRequest(RequestId.START_CONNECTING_MAKER);
        mRequestQueue.addRequest(RequestId.INITIALIZE_MAKER, shootingModeId);
        // For mode id 42 with add-preview-surface support and no preview surface yet, the surface
        // wait is queued here. waitPreviewSurfaceRequest queues its wait only without that
        // support, so at most one of the two wait requests is queued here.
        if (shootingModeId == 42 &&
                !mCameraContext.getPreviewManager().isPreviewSurfaceCreated() &&
                isSupportAddPreviewSurface()) {
            mRequestQueue.addRequest(RequestId.WAIT_PREVIEW_SURFACE);
        }
        waitPreviewSurfaceRequest();

        // The preview surface is resized to the resolution that the next camera uses in the
        // current recording or photo setting.
        mRequestQueue.addRequest(RequestId.CHANGE_PREVIEW_SURFACE_SIZE, getNextResolutionForPreviewSurface(nextId));
        // Recording modes prepare the video maker and, when the mode requires it, the media
        // recorder; other modes prepare the photo maker only.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            mRequestQueue.addRequest(RequestId.PREPARE_VIDEO_MAKER);
            if (mCameraContext.getShootingModeFeature().isMediaRecorderRequired()) {
                mRequestQueue.addRequest(RequestId.PREPARE_MEDIA_RECORDER);
            }
        } else {
            mRequestQueue.addRequest(RequestId.PREPARE_MAKER);
        }
        // Waits for the extra preview surface when the activity was started for Bluetooth
        // mirroring; onPreviewSurfaceChanged(true) releases this wait.
        if (isBluetoothMirroringAvailable()) {
            mRequestQueue.addRequest(RequestId.WAIT_EXTRA_PREVIEW_SURFACE);
        }
        // Queues CONNECT_MAKER, followed by WAIT_PREVIEW_SURFACE and ADD_PREVIEW_SURFACE when the
        // surface is added after connecting.
        connectMakerRequest();
        if (mCaptureManager.isMotionPhotoAvailable()) {
            mRequestQueue.addRequest(RequestId.START_MOTION_PHOTO);
        }
        // Start preview is prepared first, then started either as video preview or as normal
        // preview, depending on the flag set above.
        mRequestQueue.addRequest(RequestId.PREPARE_START_PREVIEW);
        if (mInactivateSlowMotionLowPerformance) {
            mRequestQueue.addRequest(RequestId.START_VIDEO_PREVIEW, getOrientationForCapture());
        } else {
            mRequestQueue.addRequest(RequestId.START_PREVIEW);
        }
        // The last request in the chain; notifyChangeShootingModeCompleted releases it.
        mRequestQueue.addRequest(RequestId.NOTIFY_CHANGE_SHOOTING_MODE_COMPLETED, isFacingSwitch);
    }

    @Override
    public void changeState(@Nonnull Engine.State state) {
        Log.i(TAG, "changeState : " + mCurrentState.name() + " -> " +  state.name());
        mCurrentState = state;
    }

    @Override
    public void changeTargetPictureSize(@Nonnull Resolution pictureResolution) {
        Resolution physicalPictureResolution = null;

        // The whole method does nothing unless seamless ratio change is available for the current
        // camera's capability.
        if (isSeamlessPreviewRatioChangeAvailable(getCapability())) {
            // Facing 1 is the side that getNextCameraId pairs with FRONT_CAMERA_LENS_TYPE. Only a
            // dynamic-FOV capability there gets a second, physical size.
            if (mCameraSettings.getCameraFacing() == 1) {
                if (getCapability().isDynamicFovSupported()) {
                    // With sensor crop on, the requested size becomes the physical size and its
                    // normal-angle counterpart becomes the logical picture size. With sensor crop
                    // off, the requested size stays logical and its crop counterpart is added as
                    // the physical size.
                    if (mCameraSettings.get(CameraSettings.Key.SENSOR_CROP) == 1) {
                        Resolution normalAngleResolution = CameraResolution.getNormalAngleResolutionBySensorCropAngle(pictureResolution);
                        physicalPictureResolution = pictureResolution;
                        pictureResolution = normalAngleResolution;
                    } else {
                        physicalPictureResolution = CameraResolution.getSensorCropResolution(pictureResolution);
                    }
                }
            } else {
                // On the other facing, a medium resolution, or a high resolution when the max
                // night shot feature is supported, adds the resolution for the current back
                // picture ratio as a second size.
                if (isExtraResolutionRequired(pictureResolution)) {
                    physicalPictureResolution = Resolution.getResolution(CameraResolution.getBackPictureResolution(
                            0, mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO)));
                }
            }

            // The picture ratio is sent with numerator and denominator swapped. For example, a
            // ratio of 4/3 is applied as 3/4, while the motion photo call below gets 4 and 3 in
            // the original order.
            Rational calculatedRatio = pictureResolution.getAspectRatio().getPictureRatio();
            applySettings(MakerPublicKey.PICTURE_ASPECT_RATIO, new Rational(calculatedRatio.getDenominator(), calculatedRatio.getNumerator()));

            // The logical size comes first and the physical size, when there is one, second, so
            // the list holds one or two entries.
            List<Size> targetPictureSizeList = new ArrayList<>();
            targetPictureSizeList.add(CameraResolution.getSize(pictureResolution));
            Optional.ofNullable(physicalPictureResolution)
                    .ifPresent(v -> addPictureSize(targetPictureSizeList, v));

            setPrivateSetting(MakerPrivateKey.TARGET_PICTURE_SIZE_INFO, new TargetPictureSizeInfo(targetPictureSizeList));

            mCaptureManager.changeMotionPhotoTargetRatio(calculatedRatio.getNumerator(), calculatedRatio.getDenominator());
        }
    }

    @Override
    public void clear() {
        // Detaches the device state listener before clearing the maker holder.
        mCameraDeviceManager.setStateListener(null);
        mMakerHolder.clear();
    }

    @Override
    public void clearApplySettingsSequenceId() {
        mRequestEventManager.clearApplySettingsSequenceId();
    }

    @Override
    public void clearLastContentData() {
        mContentData.clear();
    }

    @Override
    public void closeFunCameraKitSession() {
        mFunController.closeFunCameraKitSession();
    }

    public void completeFunModeTakePicture(@Nullable ByteBuffer byteBuffer, @Nonnull PictureDataInfo pictureDataInfo) {
        mCaptureManager.completeFunModeTakePicture(byteBuffer, pictureDataInfo);
    }

    public void connectMakerRequest() {
        // With add-preview-surface support, the surface wait comes after CONNECT_MAKER rather than
        // before it (waitPreviewSurfaceRequest), and ADD_PREVIEW_SURFACE then adds the surface
        // once it exists.
        mRequestQueue.addRequest(RequestId.CONNECT_MAKER);
        if (isSupportAddPreviewSurface()) {
            mRequestQueue.addRequest(RequestId.WAIT_PREVIEW_SURFACE);
            mRequestQueue.addRequest(RequestId.ADD_PREVIEW_SURFACE);
        }
    }

    @Override
    public void createEffectProcessor(int effectId, @Nonnull Handler callbackHandler) {
        // The effect processor is created with the context's display rotation at call time, not a
        // stored one.
        mEffectController.createEffectProcessor(effectId, mCameraContext.getDisplayRotation(), callbackHandler);
    }

    @Override
    public void createFunProcessor() {
        mFunController.createFunMode();
    }

    @Override
    public void createMultiCameraEffectProcessor(int effectId, @Nonnull Handler callbackHandler) {
        mMultiCameraEffectController.createProcessor(effectId, callbackHandler);
    }

    @Nonnull
    @Override
    public RecordingInfo createRecordingInfo() {
        // Orientation, callback capture info and location are refreshed first, without forcing the
        // orientation, so the builder reads current values.
        updateCaptureInfo(false);
        RecordingInfo recordingInfo = RecordingInfoData.Builder.createBuilder()
                .setOrientation(getOrientationForCapture())
                .setLightCondition(getLightConditionForCapture())
                .setBrightnessValue(getBrightnessValueForCapture())
                .setDynamicShotInfo(getDynamicShotInfoForCapture())
                .setLocation(CameraLocationManager.getInstance(mCameraContext).getCurrentLocation())
                .setInitialFacing(mCameraSettings.getCameraFacing())
                .setRecordingStorage(mRecordingManager.getRecordingStorage())
                .build();
        Log.i(TAG, "createRecordingInfo RecordingInfo is created : " + recordingInfo.hashCode());
        return recordingInfo;
    }

    @Override
    public Surface createElreVioRecordSurface(@Nonnull Resolution resolution) {
        return mElreVioManager.createSurface(resolution);
    }

    @Override
    public void destroyEffectProcessor() {
        mEffectController.destroyEffectProcessor();
    }

    @Override
    public void destroyFunProcessor() {
        mFunController.destroyFunProcessor();
    }

    @Override
    public void destroyMultiCameraEffectProcessor() {
        mMultiCameraEffectController.destroyProcessor();
    }

    @Override
    public void enableCameraAudioRestriction(boolean isVideoFront) {
        // Front video recording gets no restriction; every other case restricts vibration and
        // sound on the current camera.
        mCameraDeviceManager.setCameraAudioRestriction(mCameraSettings.getCameraId(),
                isVideoFront ? CameraDevice.AUDIO_RESTRICTION_NONE : CameraDevice.AUDIO_RESTRICTION_VIBRATION_SOUND);
    }

    @Override
    public void enableCompositionGuide(boolean isOn) {
        mMakerSettingApplier.enableCompositionGuide(isOn);
    }

    @Override
    public void enablePalmDetection(boolean enable) {
        mMakerSettingApplier.enablePalmDetection(enable);
    }

    @Override
    public void enableQrCodeDetection(boolean enable, long enableTime, boolean skipStartAnimation) {
        mQrController.enableQrCodeDetection(enable, enableTime, skipStartAnimation);
    }

    @Override
    public void enableShapeCorrection(boolean enable) {
        mMakerSettingApplier.enableShapeCorrection(enable);
    }

    @Override
    public void enableSlowMotionEventDetection(boolean enabled) {
        mMakerSettingApplier.enableSlowMotionEventDetection(enabled);
    }

    @Override
    public void enableSmartScan(boolean enable) {
        // With document detection in the HAL, the public key gets 2 to enable and 0 to disable.
        // Without it, smart scan goes through the labs capture mode instead.
        if(getCapability().isDocumentDetectionInHalSupported()) {
            applySettings(MakerPublicKey.DOCUMENT_DETECTION_MODE, enable ? 2 : 0);
        } else {
            setLabsCaptureMode(enable ? PrivateMetadata.LabsCaptureMode.MODE_SMART_SCAN : PrivateMetadata.LabsCaptureMode.MODE_NONE);
        }
    }

    @Override
    public void enableSwFaceDetection(boolean enable) {
        mMakerSettingApplier.enableSwFaceDetection(enable);
    }

    @Override
    public AeAfManager getAeAfManager() {
        return mAeAfManager;
    }

    @Override
    @Nullable
    public ScreenFlashType getAvailableScreenFlashType() {
        return mCaptureManager.getAvailableScreenFlashType();
    }

    @Override
    public int getBrightnessValueForCapture() {
        return mCallbackManager.getBrightnessValueForCapture();
    }

    @Override
    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    @Nonnull
    @Override
    public CamCapability getCamCapability(@Nonnull CameraId cameraId) {
        // Logs every lookup, then asks the device manager directly, without the multi-camera
        // redirection of getCapability().
        Log.i(TAG, "getCamCapability : cameraId =" + cameraId);
        return mCameraDeviceManager.getCamCapability(cameraId);
    }

    @Nonnull
    @Override
    public CameraContext getCameraContext() {
        return mCameraContext;
    }

    @Nonnull
    @Override
    public Engine.CameraErrorEventListener getCameraErrorEventListener() {
        return mCameraErrorEventListener;
    }

    @Override
    public boolean isCaptureRequested() {
        return mCaptureManager.isCaptureRequested();
    }

    @Override
    public boolean isRawSingleCaptureEnabled() {
        return mCaptureManager.isRawSingleCaptureEnabled();
    }

    @Nonnull
    @Override
    public Capability getCapability(@Nonnull CameraId cameraId) {
        return mCameraDeviceManager.getCapability(cameraId);
    }

    @Nonnull
    @Override
    public CaptureManager getCaptureManager() {
        return mCaptureManager;
    }

    @Nonnull
    @Override
    public Engine.CaptureState getCurrentCaptureState() {
        return mCurrentCaptureState;
    }

    @Override
    public Surface getCurrentPreviewSurface(@Nonnull CameraId cameraId) {
        // The sources are checked in a fixed order: mode id 42 uses the fun controller's texture,
        // then an active effect processor, then an active multi-camera effect processor, then the
        // preview manager. Each of the first three branches wraps its texture in a new Surface on
        // every call.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42) {
            return new Surface(mFunController.getSurfaceTexture());
        } else if (isEffectProcessorActivated()) {
            return new Surface(mEffectController.getSurfaceTexture());
        } else if (isMultiCameraEffectProcessorActivated()) {
            return new Surface(mMultiCameraEffectController.getSurfaceTexture(cameraId));
        } else {
            return mCameraContext.getPreviewManager().getCurrentPreviewSurface(cameraId);
        }
    }

    @Nonnull
    @Override
    public Engine.State getCurrentState() {
        return mCurrentState;
    }

    @Nonnull
    @Override
    public DynamicShotInfo getDynamicShotInfoForCapture() {
        // The info is keyed by the main camera id of the current id. requireNonNull throws a
        // NullPointerException when the callback map has no entry for it.
        CameraId mainCameraId = CameraId.getMainCameraId(mCameraSettings.getCameraId());
        Map<CameraId, DynamicShotInfo> infoMap = mCallbackManager.getDynamicShotInfoListForCapture();
        DynamicShotInfo dynamicShotInfo = infoMap.get(mainCameraId);
        return Objects.requireNonNull(dynamicShotInfo);
    }

    @Nonnull
    public Map<CameraId, DynamicShotInfo> getDynamicShotInfoListForCapture() {
        return mCallbackManager.getDynamicShotInfoListForCapture();
    }

    @Override
    public int getEmbeddedOrientation() {
        return mOrientationManager.getEmbeddedOrientation();
    }

    @Override
    public int getEstimatedCaptureDuration() {
        // Returns 0 only when MODE_CUSTOM_SETTING is 0 and night mode is off on the current
        // facing. For example, facing 0 with BACK_PHOTO_NIGHT_MODE 0 gives 0; turning that night
        // mode on, or any other mode value, gives the callback manager's duration.
        if ((mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0) && ((mCameraSettings.getCameraFacing() == 0 && mCameraSettings.get(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE) == 0)
                || (mCameraSettings.getCameraFacing() == 1 && mCameraSettings.get(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE) == 0))) {
            return 0;
        }
        return mCallbackManager.getDynamicShotCaptureDurationForCapture();
    }

    @Override
    public int getFrontCropAngleZoomValue() {
        return mZoomController.getFrontCropAngleZoomValue();
    }

    @Override
    public FunController getFunController() {
        return mFunController;
    }

    @Override
    @Nonnull
    public Engine.GenericEventListener getGenericEventListener() {
        return mGenericEventListener;
    }

    @Override
    public int getLightConditionForCapture() {
        return mCallbackManager.getLightConditionForCapture();
    }

    @Override
    public int getMaxZoomLevel() {
        return mZoomController.getMaxZoomLevel(getZoomControlCameraId(mCameraSettings.getCameraId()));
    }

    @Override
    public int getMaxZoomLevel(@Nonnull CameraId cameraId) {
        return mZoomController.getMaxZoomLevel(cameraId);
    }

    public MultiCameraEffectController getMultiCameraEffectController() {
        return mMultiCameraEffectController;
    }

    @Nonnull
    @Override
    public CameraId getNextCameraId(boolean isSwitchCameraRequested) {
        int currentFacing = mCameraSettings.getCameraFacing();
        int currentLensType = mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE);
        int nextFacing;
        int nextLensType;

        // A switch flips facing 0 to 1 and back, and reads the stored lens type for the new side.
        // Without a switch, the current facing and lens type are kept.
        if (isSwitchCameraRequested) {
            nextFacing = currentFacing == 0 ? 1 : 0;
            CameraSettings.Key key = isSwitchCameraRequested && nextFacing == 0 ? CameraSettings.Key.BACK_CAMERA_LENS_TYPE : CameraSettings.Key.FRONT_CAMERA_LENS_TYPE;
            nextLensType = mCameraSettings.get(key);
        } else {
            nextFacing = currentFacing;
            nextLensType = currentLensType;
        }

        CameraId nextId;
        // The shooting mode maps facing, lens type and the recovery flag to an id. In recovery
        // mode, an available recovery camera id replaces that result.
        nextId = mCameraContext.getShootingModeFeature().getCameraId(nextFacing, nextLensType, mCameraContext.isCameraRecoveryMode());
        if (mCameraContext.isCameraRecoveryMode() && mCameraContext.getCameraRecoveryManager().isRecoveryCameraIdAvailable()) {
            nextId = mCameraContext.getCameraRecoveryManager().getRecoveryCameraId();
        }

        int nextResolution;
        // The resolution is read for the candidate id from the recording or photo setting, and
        // decides whether the high-resolution path below applies.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            nextResolution = mCameraSettings.getCamcorderResolution(nextId);
        } else {
            nextResolution = mCameraSettings.getCameraResolution(nextId);
        }

        if (CameraResolution.isHighResolution(nextResolution)) {
            nextId = getNextCameraIdForHighResolution(nextId, nextFacing, nextResolution);
        }

        // Back-camera substitutions for seamless zoom and super video stabilisation; other ids
        // pass through unchanged.
        nextId = getBackCameraId(nextId);

        // From here on, each matching check overwrites nextId, so the last one that matches
        // decides the result: multi recording type, front wide, back wide, stereo recording, then
        // dual recording.
        if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE) != 2) {
            nextId = nextFacing == 0 ? CameraId.BACK_SEAMLESS_AND_FRONT : CameraId.FRONT_AND_BACK_SEAMLESS;
        }

        if (isFrontWideCamera(nextFacing)) {
            nextId = CameraId.FRONT_WIDE;
        }

        if (isBackWideCamera(nextFacing)) {
            nextId = CameraId.BACK_WIDE;
        }

        if (mRecordingManager.isStereoRecordingAvailable() && mCameraContext.getShootingModeFeature().isRecordingMode() && nextFacing == 0) {
            nextId = CameraId.BACK_NORMAL_DUAL_PORTRAIT;
        }

        // Dual recording values 1 and 2 pick the same combined ids by facing as the multi
        // recording check above.
        int braraTixMode = mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE);
        if (braraTixMode == 1 || braraTixMode == 2) {
            nextId = nextFacing == 0 ? CameraId.BACK_SEAMLESS_AND_FRONT : CameraId.FRONT_AND_BACK_SEAMLESS;
        }

        Log.i(TAG, "getNextCameraId : nextId=" + nextId);
        return nextId;
    }

    @Nonnull
    private CameraId getBackCameraId(@Nonnull CameraId cameraId) {
        if (cameraId == CameraId.BACK_SEAMLESS_ZOOM) {
            if (!mCameraContext.isSeamlessZoomAvailable(cameraId))
                return CameraId.BACK;

            if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE)) {
                if (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1) {
                    return CameraId.BACK_WIDE;
                }
            }
        } else {
            if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && cameraId == CameraId.BACK) {
                if (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1 && !FeatureChecker.isSupported(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE))
                    return CameraId.BACK_WIDE;
            }
        }
        return cameraId;
    }

    @Nonnull
    private CameraId getNextCameraIdForHighResolution(@Nonnull CameraId nextCameraId, int nextFacing, int nextResolution) {
        boolean isResolutionNotSupported;
        // Support is checked against video resolutions in recording modes and against JPEG picture
        // sizes, with the current sensor-crop flag, otherwise.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            isResolutionNotSupported = !getCapability(nextCameraId).isVideoResolutionSupported(Resolution.getResolution(nextResolution));
        } else {
            isResolutionNotSupported = !getCapability(nextCameraId).getAvailableJpegPictureSizes(mCameraContext.isSensorCropEnabled())
                    .contains(CameraResolution.getSize(nextResolution));
        }

        // Only facing 0 is redirected. An unsupported size, or the dedicated high-resolution id
        // feature, selects BACK_HIGH_RESOLUTION; facing 1 keeps the given id.
        if (isResolutionNotSupported && nextFacing == 0) {
            nextCameraId = CameraId.BACK_HIGH_RESOLUTION;
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION_CAMERA_ID) && nextFacing == 0) {
            nextCameraId = CameraId.BACK_HIGH_RESOLUTION;
        }

        return nextCameraId;
    }

    @Nonnull
    private Resolution getNextResolutionForPreviewSurface(@Nonnull CameraId cameraId) {
        Resolution resolution;

        // In recording modes, an anamorphic-capable facing whose camera supports anamorphic
        // preview gets the camcorder resolution adjusted for the stored anamorphic lens type.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            resolution = Resolution.getResolution(mCameraSettings.getCamcorderResolution(cameraId));
            if (mCameraContext.getShootingModeFeature().isAnamorphicLensSupported(mCameraSettings.getCameraFacing(cameraId))) {
                if (getCapability(cameraId).isAnamorphicLensPreviewSupported()) {
                    int anamorphicLensMode = mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE);
                    resolution = CameraResolution.getAnamorphicResolution(resolution, anamorphicLensMode);
                }
            }
        } else {
            resolution = Resolution.getResolution(mCameraSettings.getCameraResolution(cameraId));
        }

        return resolution;
    }

    @Override
    public int getNumberOfPostProcessorSequenceStacked() {
        return mMakerHolder.getNumberOfPostProcessorSequenceStacked();
    }

    @Override
    public int getOrientationForCapture() {
        return mOrientationManager.getOrientationForCapture();
    }

    @Override
    public int getOrientationFunCapture() {
        return mOrientationManager.getOrientationFunCapture();
    }

    @Override
    public RecordingEventListener getRecordingEventListener() {
        return mRecordingManager;
    }

    @Override
    public RecordingManager getRecordingManager() {
        return mRecordingManager;
    }

    @Override
    public RequestEventListener getRequestEventListener() {
        return mRequestEventManager;
    }

    @Override
    public int[] getSeamlessZoomValueArray() {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            Log.d(TAG, "getSeamlessZoomValueArray return :  because seamless zoom is not supported");
            return null;
        }
        return mCameraDeviceManager.getSeamlessZoomValueArray();
    }

    @Nonnull
    @Override
    public Engine.ShutterTimerManager getShutterTimerManager() {
        return mCaptureManager.getShutterTimerManager();
    }

    @Override
    public ElreVioSessionEventListener getElreVioSessionEventListener() {
        return mElreVioManager;
    }

    @Nonnull
    public ThumbnailProcessor getThumbnailProcessor() {
        return mThumbnailProcessor;
    }

    @Override
    public int getTotalZoomLevel() {
        return mZoomController.getTotalZoomLevel();
    }

    @Nonnull
    @Override
    public CameraId getZoomControlCameraId(@Nonnull CameraId cameraId) {
        return mZoomController.getZoomControlCameraId(cameraId);
    }

    @Nonnull
    @Override
    public ZoomType getZoomType() {
        return mZoomController.getZoomType();
    }

    @Override
    public void handleCamAccessException(int exceptionType) {
        // Maps the exception type to an engine error code and queues it. Type 21 is grouped with
        // CAMERA_DISABLED, and any type not listed is ignored.
        switch (exceptionType) {
            case CameraAccessException.CAMERA_DISABLED:
            case 21:
                handleCameraError(-4);
                break;
            case CameraAccessException.CAMERA_DISCONNECTED:
            case CameraAccessException.CAMERA_ERROR:
                handleCameraError(-1);
                break;
            case CameraAccessException.CAMERA_IN_USE:
            case CameraAccessException.MAX_CAMERAS_IN_USE:
                handleCameraError(-2);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleCameraError(int errorCode) {
        // Errors go through the request queue, so they are handled in order after the requests
        // already queued.
        mRequestQueue.addRequest(RequestId.HANDLE_CAMERA_ERROR, errorCode);
    }

    @Override
    public void handleCaptureCompleted() {
        // Only an active effect processor is told; otherwise the call does nothing.
        if (mEffectController.isEffectProcessorActivated()) {
            mEffectController.handleCaptureCompleted();
        }
    }

    public void handleEsdError() {
        Log.w(TAG, "handleEsdError");
        // Skipped while recording. Otherwise the same camera id is closed and reopened, and
        // reconnectMaker queues the full maker chain after the reopen.
        if (!isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
            mRequestQueue.addRequest(RequestId.CLOSE_CAMERA, mCameraSettings.getCameraId());
            mRequestQueue.addRequest(RequestId.OPEN_CAMERA, mCameraSettings.getCameraId());
            reconnectMaker();
        }
    }

    public void handleMakerConnected() {
        // The orientation is refreshed before the default callbacks are enabled, so the first
        // callbacks see the current orientation.
        mOrientationManager.updateCurrentOrientation();
        mCallbackManager.enableDefaultCallbacks();
    }

    public void handleMakerDisconnected() {
        // Cancels the transient capture stop timer and resets the callback flags when the maker
        // disconnects.
        mCaptureManager.cancelTransientCaptureStopTimer();
        mCallbackManager.resetFlags();
    }

    @Override
    public void handleMyFilterExtractCompleted() {
        mEffectController.handleMyFilterExtractCompleted();
    }

    @Override
    public void handlePreviewSnapShotError() {
        Log.e(TAG, "handlePreviewSnapShotError");
        // After reporting the error to the animation layer, the queued TAKE_PREVIEW_SNAPSHOT is
        // released even though no snapshot arrived.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().onPreviewSnapShotError();
        mRequestQueue.notifyRequest(RequestId.TAKE_PREVIEW_SNAPSHOT);
    }

    @Override
    public void handleTakePictureError(boolean isStopSequence) {
        // Does nothing unless the device is open and the engine is previewing. The
        // sequence-stopped handling runs first, then the waiting capture request is interrupted,
        // and error -10 is queued last.
        if (mCameraDeviceManager.isCameraDeviceOpened() && isCurrentState(Engine.State.PREVIEWING)) {
            if (isStopSequence) {
                mCaptureManager.handleTakePictureSequenceStopped();
            }

            interruptCaptureRequest();
            handleCameraError(-10);
        }
    }

    @Override
    public void hideMultiCameraEffectPipRect() {
        mMultiCameraEffectController.hidePipRect();
    }

    @Override
    public void initEffectChangeAnimation(int animType, int previewType, int direction) {
        mEffectController.initEffectChangeAnimation(animType, previewType, direction);
    }

    @Override
    public void initPalmDetection() {
        mMakerSettingApplier.initPalmDetection();
    }

    @Override
    public void initializeElreVioManager() {
        mElreVioManager.start();
    }

    public void interruptCaptureRequest() {
        // The array order sets the priority: only the first request found waiting is interrupted.
        // For example, if TAKE_PICTURE and WAIT_CAPTURE_AVAILABLE are both waiting, only
        // TAKE_PICTURE is interrupted.
        RequestId[] requestIds = new RequestId[]{
            RequestId.WAIT_AE_AF_TRIGGER_STATE_CHANGED,
            RequestId.TAKE_PICTURE,
            RequestId.TAKE_PROCESSING_PICTURE,
            RequestId.WAIT_CAPTURE_AVAILABLE,
            RequestId.TAKE_VIDEO_SNAPSHOT,
            RequestId.TAKE_MULTI_VIDEO_SNAPSHOT,
        };

        for (RequestId requestId : requestIds) {
            if (mRequestQueue.isWaiting(requestId)) {
                Log.d(TAG, "interruptCaptureRequest : request to interrupt = " + requestId);
                // Interrupt is marked before the notify, so the waiting request wakes up already
                // seeing the interruption.
                mRequestQueue.interruptRequest(requestId);
                mRequestQueue.notifyRequest(requestId);
                break;
            }
        }
    }

    @Override
    public void interruptRequest(@Nonnull RequestId requestId) {
        mRequestQueue.interruptRequest(requestId);
    }

    @Override
    public boolean isAdaptiveLensEnabledForCapture() {
        return mCallbackManager.isAdaptiveLensEnabledForCapture();
    }

    @Override
    public boolean isAutoFlashRequired(int flashMode) {
        // Flash modes 4, 5 and 6 need auto flash; every other value, including negatives, returns
        // false.
        switch (flashMode) {
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isAutoFocusTriggerRequired() {
        return mAeAfManager.isAutoFocusTriggerRequired();
    }

    public boolean isCameraOrientationLandscape() {
        return mOrientationManager.isCameraOrientationLandscape();
    }

    @Override
    public boolean isCameraSwitchingWhileRecording() {
        return mIsCameraSwitchingWhileRecording;
    }

    @Override
    public boolean isCancelAfRequiredAfterTakingPicture() {
        return mAeAfManager.isCancelAfRequiredAfterTakingPicture();
    }

    @Override
    public boolean isCurrentCaptureState(Engine.CaptureState state) {
        return mCurrentCaptureState.equals(state);
    }

    @Override
    public boolean isCurrentState(Engine.State state) {
        return mCurrentState.equals(state);
    }

    @Override
    public boolean isDexOrientationLandscapeReverse() {
        return mOrientationManager.isDexOrientationLandscapeReverse();
    }

    @Override
    public boolean isDistortionCorrectionAvailable() {
        // Any non-zero quality optimisation turns distortion correction off, whatever the
        // DISTORTION_CORRECTION setting says.
        if (mCameraSettings.get(CameraSettings.Key.QUALITY_OPTIMIZATION) != 0) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.DISTORTION_CORRECTION) == 1;
    }

    @Override
    public boolean isEffectProcessorActivated() {
        return mEffectController.isEffectProcessorActivated();
    }

    @Override
    public boolean isEffectProcessorTakePictureRequired() {
        // The effect controller is asked only while the processor is active.
        return isEffectProcessorActivated() && mEffectController.isEffectProcessorTakePictureRequired();
    }

    @Override
    public boolean isFusionHighResolutionSupported(@Nonnull Capability capability, @Nonnull Resolution resolution) {
        // All three must hold: the feature flag, a high resolution, and the capability's support
        // for that exact size.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_FUSION_HIGH_RESOLUTION)) {
            return false;
        }
        if (!CameraResolution.isHighResolution(resolution)) {
            return false;
        }
        return capability.isFusionHighResolutionSupported(CameraResolution.getSize(resolution));
    }

    @Override
    public boolean isLastSettingsApplied() {
        return mRequestEventManager.isLastSettingsApplied();
    }

    @Override
    public boolean isManualExposure() {
        return mAeAfManager.isManualExposure();
    }

    @Override
    public boolean isMultiCameraEffectProcessorActivated() {
        return mMultiCameraEffectController.isProcessorActivated();
    }

    @Override
    public boolean isMultiCameraSwitchOrderRunning() {
        return mMultiCameraEffectController.isCameraSwitchOrderRunning();
    }

    @Override
    public boolean isNeedToAddPreviewSurface() {
        return mIsNeedToAddPreviewSurface;
    }

    @Override
    public boolean isPalmDetectionAvailable() {
        // Support for the facing and a non-zero setting are required first. Modes with picture
        // support then allow palm detection outright, and other recording modes need video palm
        // gesture support in the capability.
        if (!mCameraContext.getShootingModeFeature().isPalmDetectionSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.PALM_DETECTION) == 0) {
            return false;
        }
        if (mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            return true;
        } else {
            return !mCameraContext.getShootingModeFeature().isRecordingMode() ||
                    getCapability().isVideoPalmGestureDetectionSupported();
        }
    }

    @Override
    public boolean isQrCodeDetectionInHalAvailable() {
        return mQrController.isQrCodeDetectionInHalAvailable();
    }

    @Override
    public boolean isRequestQueueEmpty() {
        return mRequestQueue.isEmpty();
    }

    @Override
    public boolean isRequestQueueShutdown() {
        return mRequestQueue.isShutdown();
    }

    @Override
    public boolean isRequestWaiting(@Nonnull RequestId requestId) {
        return mRequestQueue.isWaiting(requestId);
    }

    @Override
    public boolean isRequested(@Nonnull RequestId requestId) {
        return mRequestQueue.isRequested(requestId);
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public boolean isSeamlessPreviewRatioChangeAvailable() {
        if (!isSeamlessPreviewRatioChangeSupported()) {
            return false;
        }

        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_RATIO_TRANSITION)) {
            return false;
        }

        return getCapability().isSeamlessRatioTransitionAvailable();
    }

    @Override
    public boolean isSeamlessPreviewRatioChangeAvailable(@Nonnull Capability capability) {
        if (!isSeamlessPreviewRatioChangeSupported()) {
            return false;
        }

        return capability.isSeamlessRatioTransitionAvailable();
    }

    @Override
    public boolean isElreVioBurstRecordingStarted() {
        return mElreVioManager.isBurstRecordingStarted();
    }

    @Override
    public boolean isStartPreviewRequestApplied() {
        return mRequestEventManager.isStartPreviewRequestApplied();
    }

    @Override
    public boolean isSupportAddPreviewSurface() {
        // Decides where the preview-surface wait goes: after CONNECT_MAKER (connectMakerRequest)
        // when true, or before it (waitPreviewSurfaceRequest) when false. Resizable mode always
        // takes the false path.
        return FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_APP_ENTRY_PERFORMANCE) &&
                !mCameraSettings.isResizableMode();
    }

    @Override
    public boolean isTorchFlashEnabled() {
        return mAeAfManager.isTorchFlashEnabled();
    }

    @Override
    public boolean isTransientZooming() {
        return mZoomController.isTransientZooming();
    }

    @Override
    public boolean isWideLensDistortionCorrectionAvailable(int lensId) {
        // The correction setting must be on. Lens ids of 1000 and above then also need no seamless
        // zoom, a back wide camera and BACK_WIDE as the current id. For example, lens 1000 on BACK
        // while seamless zoom is absent returns false.
        if (mCameraSettings.get(CameraSettings.Key.WIDE_LENS_CORRECTION) == 0) {
            return false;
        }
        if (lensId >= 1000) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) || !FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                    || mCameraSettings.getCameraId() != CameraId.BACK_WIDE) {
                return false;
            }
        }
        return isDistortionCorrectionAvailable();
    }

    @Override
    public void loadFunModePackage() {
        mFunController.loadFunModePackage();
    }

    @Override
    public void notifyChangePreviewSurfaceSize() {
        // Only releases the request when it is actually waiting; the trace and performance log end
        // here, paired with that request.
        if (mRequestQueue.isWaiting(RequestId.CHANGE_PREVIEW_SURFACE_SIZE)) {
            TraceWrapper.asyncTraceEnd("ChangePreviewSurfaceSizeRequest", 0);
            PerformanceLog.log("Surface - ChangePreviewSurfaceSize", false);
            mRequestQueue.notifyRequest(RequestId.CHANGE_PREVIEW_SURFACE_SIZE);
        }
    }

    @Override
    public void notifyChangeShootingModeCompleted() {
        mRequestQueue.notifyRequest(RequestId.NOTIFY_CHANGE_SHOOTING_MODE_COMPLETED);
    }

    @Override
    public void notifyCurrentDynamicShotCaptureDurationTime() {
        mCallbackManager.notifyCurrentDynamicShotCaptureDurationTime();
    }

    @Override
    public void notifyCurrentLightCondition() {
        mCallbackManager.notifyCurrentLightCondition();
    }

    @Override
    public void notifyRequest(@Nonnull RequestId requestId) {
        mRequestQueue.notifyRequest(requestId);
    }

    @Override
    public void notifyStartVideoRecordingPrepared() {
        mRequestQueue.notifyRequest(RequestId.NOTIFY_START_VIDEO_RECORDING_PREPARED);
    }

    @Override
    public void notifySwitchCameraPrepared() {
        mRequestQueue.notifyRequest(RequestId.PREPARE_SWITCH_CAMERA);
    }

    @Override
    public void notifyTakePreviewSnapShot() {
        mRequestQueue.notifyRequest(RequestId.TAKE_PREVIEW_SNAPSHOT);
    }

    @Override
    public void onCameraSettingChanged(@Nonnull CameraSettings.Key key, int oldValue, int newValue) {
        // Changes are ignored unless the engine is previewing and the context is running. Settings
        // changed before that are picked up by the next preview start, not here.
        if (!isCurrentState(Engine.State.PREVIEWING) || !mCameraContext.isRunning()) {
            return;
        }
        Log.d(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + newValue);
        switch (key) {
            case SAVE_AS_FLIPPED:
                mMakerSettingApplier.setScalerFlipMode(newValue);
                break;
            case HDR_ENABLED:
                // HDR is handled on every notification, even with equal old and new values, while
                // storage and selfie tone changes are skipped when the value did not change.
                handleHdrSettingsChanged();
                break;
            case STORAGE:
                if (oldValue != newValue) {
                    handleStorageSettingsChanged();
                }
                break;
            case SELFIE_TONE_MODE:
            case SELFIE_TONE_V2_MODE:
            case SELFIE_TONE_V3_MODE:
                if (oldValue != newValue) {
                    mMakerSettingApplier.setSelfieToneMode(newValue);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEmpty() {
        // Queue events may arrive off the main thread, so listener notification goes through
        // postToUiThread.
        postToUiThread(this::notifyRequestQueueEmpty);
    }

    @Override
    public void onPreviewSurfaceChanged(boolean isStubSurface) {
        // A stub surface releases the extra preview surface wait, as queued for mirroring. A real
        // surface is reported to the generic listener instead.
        if (isStubSurface) {
            mRequestQueue.notifyRequest(RequestId.WAIT_EXTRA_PREVIEW_SURFACE);
        } else {
            mGenericEventListener.onCreateSurfaceCompleted();
        }
    }

    @Override
    public void onPreviewSurfaceCreated() {
        mRequestQueue.notifyRequest(RequestId.WAIT_PREVIEW_SURFACE);
    }

    @Override
    public void onPreviewSurfaceDestroyed() {
        // While connecting, the maker connection is interrupted. While previewing, an error
        // request is queued and -24 is reported. Other states ignore the event.
        switch (mCurrentState) {
            case CONNECTING:
                mRequestQueue.interruptRequest(RequestId.CONNECT_MAKER);
                break;
            case PREVIEWING:
                Log.w(TAG, "Surface was destroyed while previewing. Engine will be shutdown");
                mRequestQueue.addRequest(RequestId.HANDLE_SURFACE_DESTROYED_ERROR);
                mCameraErrorEventListener.onError(-24);
                break;
        }
    }

    @Override
    public void onStopPrepared() {
        mCaptureManager.releaseMotionPhoto();
    }

    @Override
    public void postToUiThread(@Nonnull Runnable runnable) {
        // On the main thread the runnable runs at once. Elsewhere it must go into the list first;
        // before startEngine or after prepareToStopEngine the list is null and the runnable is
        // dropped.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            synchronized (mUiThreadRunnableListLock) {
                if (mUiThreadRunnableList != null) {
                    mUiThreadRunnableList.add(runnable);
                } else {
                    Log.w(TAG, "postToUiThread : Can't handle runnable.");
                    return;
                }
            }

            // When the context is not running, nothing is posted and the runnable waits in the
            // list until prepareToStopEngine hands it to the UI thread.
            // runUiThreadRunnableIfQueued keeps the two paths from both running it.
            if (mCameraContext.isRunning()) {
                mCameraContext.getMainHandler().post(() -> runUiThreadRunnableIfQueued(runnable));
            }
        }
    }

    @Override
    public void processThumbnail(Bitmap originalImage, int orientation) {
        mThumbnailProcessor.process(originalImage, orientation);
    }

    @Override
    public void processThumbnail(ByteBuffer byteBuffer, ThumbnailCallback.DataInfo dataInfo) {
        mThumbnailProcessor.process(byteBuffer, dataInfo);
    }

    @Override
    public void reconnectMaker() {
        // Waits for the capture sequence before queuing the maker chain for the current camera id;
        // connectMaker may still skip the chain if one is already in progress.
        mCaptureManager.waitCaptureSequenceCompleted();

        connectMaker(mCameraSettings.getCameraId());
    }

    @Override
    public void registerInternalMakerEventListener(@Nonnull InternalMakerEventListener listener) {
        mRequestEventManager.registerInternalMakerEventListener(listener);
    }

    @Override
    public void registerPreviewCallbackListener(@Nonnull PreviewCallbackListener listener) {
        mCallbackManager.registerPreviewCallbackListener(listener);
    }

    @Override
    public void registerPreviewEventListener(@Nonnull Engine.PreviewEventListener listener) {
        mRequestEventManager.registerPreviewEventListener(listener);
    }

    @Override
    public void registerRequestQueueEmptyListener(@Nonnull Engine.RequestQueueEmptyListener listener) {
        // Registering the same listener twice keeps a single entry, so onEmpty reaches it once per
        // notification.
        if (!mRequestQueueEmptyListeners.contains(listener)) {
            mRequestQueueEmptyListeners.add(listener);
        }
    }

    @Override
    public void registerElreVioEventListener(@Nonnull Engine.ElreVioEventListener listener) {
        mElreVioManager.registerElreVioEventListener(listener);
    }

    @Override
    public void releaseElreVioManager() {
        mElreVioManager.stop();
    }

    @Override
    public boolean removeRequest(@Nonnull RequestId requestId) {
        return mRequestQueue.removeRequest(requestId);
    }

    @Override
    public void requestSlowMotionEventDetectRestart() {
        mMakerSettingApplier.requestSlowMotionEventDetectRestart();
    }

    @Override
    public void requestSlowMotionEventResult() {
        mMakerSettingApplier.requestSlowMotionEventResult();
    }

    @Override
    public void resetCompositionGuide(boolean isStartPreview) {
        mMakerSettingApplier.resetCompositionGuide(isStartPreview);
    }

    @Override
    public void resetTargetZoomRatio() {
        mZoomController.resetTargetZoomRatio();
    }

    /**
     * Cancels the zoom update still pending on the main handler (the delayed end of transient
     * zooming, which applies settings and switches makers), so that it does not land in the zoom
     * gesture that is starting.
     */
    public void cancelZoomUpdate() {
        mZoomController.cancelPendingTransientZoomEnd();
    }

    @Override
    public void setAdaptiveLensMode(int lensType) {
        mMakerSettingApplier.setAdaptiveLensMode(lensType);
    }

    @Override
    public void setCameraSwitchingWhileRecording(boolean isCameraSwitchingWhileRecording) {
        mIsCameraSwitchingWhileRecording = isCameraSwitchingWhileRecording;
    }

    @Override
    public void setColorTuneEffectParameter(@Nullable String effectName) {
        mEffectController.setColorTuneEffectParameter(effectName);
    }

    @Override
    public void setDetectedFoodRect(@Nullable RectF detectRect, boolean isCapturing) {
        mMakerSettingApplier.setDetectedFoodRect(detectRect, isCapturing);
    }

    @Override
    public void setDetectedSceneInfo(@Nonnull long[] args) {
        mMakerSettingApplier.setDetectedSceneInfo(args);
    }

    @Override
    public void setEffectChangeAnimationMode(int requestMode) {
        mEffectController.setEffectChangeAnimationMode(requestMode);
    }

    @Override
    public void setEffectParameter(@Nullable String effectName) {
        mEffectController.setEffectParameter(effectName);
    }

    @Override
    public void setFoodBlurPosition(@Nonnull PointF foodPoint) {
        mMakerSettingApplier.setFoodBlurPosition(foodPoint);
    }

    @Override
    public void setFrontPictureStreamType(int type) {
        mMakerSettingApplier.setFrontPictureStreamType(type);
    }

    @Override
    public void setFunRecordingSurface(Surface surface) {
        mFunController.setRecordingSurface(surface);
    }

    @Override
    public void setLabsCaptureMode(@Nonnull PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        mMakerSettingApplier.setLabsCaptureMode(labsCaptureMode);
    }

    @Override
    public void setLogVideoPreviewLutPath(@Nullable String path) {
        applySettings(MakerPublicKey.LOG_VIDEO_PREVIEW_LUT_PATH, path);
    }

    @Override
    public void setMakerEventListener(Engine.MakerEventListener listener) {
        mRequestEventManager.setMakerEventListener(listener);
    }

    @Override
    public void setMotionPhotoSurface(Surface surface) {
        mEffectController.setMotionPhotoSurface(surface);
    }

    @Override
    public void setMultiCameraPipRect(@Nonnull RectF rect, float aspectRatio) {
        mMultiCameraEffectController.setPipRectPosition(rect, aspectRatio);
    }

    @Override
    public void setNeedToAddPreviewSurface(boolean isNeedToAddPreviewSurface) {
        mIsNeedToAddPreviewSurface = isNeedToAddPreviewSurface;
    }

    @Override
    public void setObjectDetectPosition(int objectType, @Nonnull Point position, @Nonnull Size size) {
        mMakerSettingApplier.setObjectDetectPosition(objectType, position, size);
    }

    @Override
    public void setOverheatLevel(int overheatLevel) {
        mMakerSettingApplier.setOverheatLevel(overheatLevel);
    }

    @Override
    public void setPrivateCommand(@Nonnull MakerPrivateCommand command) {
        mMakerSettingApplier.setPrivateCommand(command);
    }

    @Override
    public <T> void setPrivateSetting(@Nonnull MakerPrivateKey<T> privateKey, @Nullable T value) {
        mMakerSettingApplier.setPrivateSetting(privateKey, value);
    }

    /**
     * The watermark indicator (the quick setting) turned the watermark on (1) or off: the maker is
     * told as the preview start tells it (PrepareStartPreviewRequest.setMakerPrivateSettings), with
     * the settings' watermark type while it is on. A maker without the keys drops the requests.
     */
    public void updateWatermarkType(int watermark) {
        // Only the value 1 enables the watermark. On disable, only ENABLE_WATERMARK is sent and
        // the last watermark type is left as it was.
        boolean enable = watermark == 1;
        setPrivateSetting(MakerPrivateKey.ENABLE_WATERMARK, enable);
        if (enable) {
            setPrivateSetting(MakerPrivateKey.WATERMARK_TYPE,
                    MakerParameter.getWatermarkType(mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE)));
        }
    }

    @Override
    public void setQrCodeDetectionInterval(long interval) {
        mQrController.setQrCodeDetectionInterval(interval);
    }

    @Override
    public void setSceneDetectionMode(int mode) {
        mMakerSettingApplier.setSceneDetectionMode(mode);
    }

    @Override
    public void setSkinSmoothnessLevel(int level) {
        mBeautyController.setSkinSmoothnessLevel(level);
    }

    @Override
    public void setSkipHdrHandlingDuringResolutionChange(boolean skip) {
        mSkipHdrHandlingDuringResolutionChange = skip;
    }

    @Override
    public void setSmartScanCorner(float[] corner) {
        mMakerSettingApplier.setSmartScanCorner(corner);
    }

    @Override
    public void setSubCameraZoomValue(int zoomValue) {
        mZoomController.setSubCameraZoomValue(zoomValue);
    }

    @Override
    public void setSuperNightShotMode(int mode) {
        mMakerSettingApplier.setSuperNightShotMode(mode);
    }

    @Override
    public void setTargetZoomRatio(float zoomRatio) {
        mZoomController.setTargetZoomRatio(zoomRatio);
    }

    @Override
    public void setTorchFlashEnabled(boolean enabled) {
        mAeAfManager.setTorchFlashEnabled(enabled);
    }

    @Override
    public void showMultiCameraEffectPipRect() {
        mMultiCameraEffectController.showPipRect();
    }

    @Override
    public void skipQrCodeDetection(boolean requestSkip) {
        mQrController.skipQrCodeDetection(requestSkip);
    }

    @Override
    public void skipSmartScan(boolean enable) {
        // Without HAL document detection nothing happens; with it, the detection mode is set to 1
        // while skipping and back to 2 otherwise.
        if (getCapability().isDocumentDetectionInHalSupported()) {
            applySettings(MakerPublicKey.DOCUMENT_DETECTION_MODE, enable ? 1 : 2);
        }
    }

    @Override
    public void startEffectProcessor() {
        // Uses the preview holder's surface at call time, so the preview surface must already
        // exist.
        mEffectController.startEffectProcessor(mCameraContext.getPreviewManager().getSurfaceHolder().getSurface());
    }

    @Override
    public void startEffectRecording(Surface recorderSurface) {
        // An active effect processor takes the recording; only without one is the multi-camera
        // processor tried, and with neither the call does nothing.
        if (isEffectProcessorActivated()) {
            mEffectController.startRecording(recorderSurface);
        } else if (isMultiCameraEffectProcessorActivated()) {
            getMultiCameraEffectController().startRecording(recorderSurface);
        }
    }

    @Override
    public void startEngine() {
        TraceWrapper.traceBegin("StartEngine");
        PerformanceLog.log("Launch - StartEngine", true, mCameraContext.getActivityTag());

        // The runnable list is created under the lock so that postToUiThread calls from other
        // threads see it once the queue starts.
        mIsRunning = true;
        // The list is created before the queue starts, so an early onEmpty is not dropped.
        synchronized (mUiThreadRunnableListLock) {
            mUiThreadRunnableList = new ArrayList<>();
        }
        // The device state listener is attached before the device manager starts, so no state
        // event is missed.
        mCameraDeviceManager.setStateListener(mCameraDeviceStateEventListener);
        if (mCameraContext.isCameraRecoveryMode()) {
            mCameraDeviceManager.registerAvailabilityCallback(mCameraContext.getCameraRecoveryManager().getAvailabilityCallback());
        }
        // The queue gets this engine as its listener before it starts, so onEmpty reaches this
        // engine from the first processed request.
        mRequestQueue.setEventListener(this);

        mGenericEventListener.onStartEngineRequested();

        mCameraContext.getPreviewManager().startSurfaceManager();
        mCameraDeviceManager.start();

        mMakerHolder.start();
        mRequestQueue.start();

        // The id is resolved without a switch, and written back to settings only when it differs.
        // The open requests are queued after the queue and maker holder have started.
        CameraId nextId = getNextCameraId(false);
        if (mCameraSettings.getCameraId() != nextId) {
            mCameraSettings.setCameraId(nextId);
        }

        mRequestQueue.addRequest(RequestId.PREPARE_OPEN_CAMERA, nextId);
        mRequestQueue.addRequest(RequestId.OPEN_CAMERA, nextId);

        // The controllers start after the open requests are queued, in this fixed order, before
        // the maker service is bound.
        mAeAfManager.start();
        mBeautyController.start();
        mBokehEffectController.start();
        mCallbackManager.start();
        mEffectController.start();
        mCaptureManager.start();
        mZoomController.start();
        mRecordingManager.start();

        // Binding is posted to the background handler, so it happens after startEngine returns.
        bindMakerService();

        // Setting and orientation listeners are registered last. Setting changes are acted on only
        // while previewing.
        mCameraSettings.registerAllCameraSettingsChangedListener(this);
        mOrientationManager.registerListener();

        // With the entry-performance feature, thumbnail setup and the started notice move to the
        // background handler. Otherwise they run inline; in both paths onEngineStarted follows the
        // thumbnail initialisation.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_APP_ENTRY_PERFORMANCE)) {
            mCameraContext.getBackgroundHandler().post(this::initializeThumbnailAndNotify);
        } else {
            mThumbnailProcessor.initialize();
            mGenericEventListener.onEngineStarted();
        }

        PerformanceLog.log("Launch - StartEngine", false);
        TraceWrapper.traceEnd();
    }

    @Override
    public void startFunProcessor(boolean surfaceForMotionPhotoAvailable) {
        // Needs both the fun preview surface and its texture. If a fun processor start was already
        // requested and no motion photo surface is needed, PREPARE_START_PREVIEW is released
        // instead of starting the processor again.
        if (mCameraContext.getPreviewManager().isFunPreviewSurfaceCreated() &&
                mCameraContext.getPreviewManager().getFunModeSurfaceTexture() != null) {
            if (mCameraContext.getPreviewManager().mIsStartFunProcessorRequested() && !surfaceForMotionPhotoAvailable) {
                mRequestQueue.notifyRequest(RequestId.PREPARE_START_PREVIEW);
            } else {
                mFunController.startFunProcessor(mCameraContext.getPreviewManager().getFunModeSurfaceTexture());
            }
        }
    }

    @Override
    public void startFunSurfaceTexture(boolean show) {
        // Posted to the activity's UI thread; startFunModeSurfaceTexture checks there that the
        // context is still running.
        mCameraContext.getActivity().runOnUiThread(() -> startFunModeSurfaceTexture(show));
    }

    @Override
    public void startMultiCameraEffectProcessor() {
        mMultiCameraEffectController.startProcessor(mCameraContext.getPreviewManager().getSurfaceHolder().getSurface());
    }

    @Override
    public void startElreVio(@Nonnull CameraContext.InputType elreVioTrigger) {
        mElreVioManager.startElreVioSession();
    }

    @Override
    public void startElrevioPreviousRecording() {
        mElreVioManager.startPreviousRecording();
    }

    @Override
    public void startTransientZooming() {
        mZoomController.startTransientZooming();
    }

    @Override
    public void startZoomLock() {
        mRequestQueue.addRequest(RequestId.START_ZOOM_LOCK);
    }

    @Override
    public void stopEffectRecording() {
        if (isEffectProcessorActivated()) {
            mEffectController.stopRecording();
        } else if (isMultiCameraEffectProcessorActivated()) {
            getMultiCameraEffectController().stopRecording();
        }
    }

    @Override
    public void stopEngine() {
        // Cleared first, so isRunning reports false while the rest of the shutdown runs.
        mIsRunning = false;

        // Drains the UI runnable list and prepares the queue to stop before the listeners and
        // controllers are stopped.
        prepareToStopEngine();
        PerformanceLog.log("Exit - StopEngine", true, mCameraContext.getActivityTag());
        mCameraSettings.unregisterAllCameraSettingsChangedListener(this);
        mOrientationManager.unregisterListener();

        mAeAfManager.stop();
        mBeautyController.stop();
        mBokehEffectController.stop();
        mCallbackManager.stop();
        mElreVioManager.stop();
        mZoomController.stop();
        mFunController.stop();
        // The switching-while-recording flag is reset, so a new start begins without it.
        setCameraSwitchingWhileRecording(false);

        // The stop preview and close requests are queued before the queue stops, closing the
        // camera id held in settings at this point.
        mRequestQueue.addRequest(RequestId.STOP_PREVIEW, false);

        mRequestQueue.addRequest(RequestId.CLOSE_CAMERA, mCameraSettings.getCameraId());
        mRequestQueue.stop();

        // The maker holder and device manager stop after the queue, and unbinding is posted to the
        // background handler before the stopped notice.
        mMakerHolder.stop();
        mCameraDeviceManager.stop();

        unbindMakerService();

        mGenericEventListener.onEngineStopped();
        PerformanceLog.log("Exit - StopEngine", false);
    }

    @Override
    public void stopPreview() {
        // Both requests pass true here; the stop and switch paths pass false.
        mRequestQueue.addRequest(RequestId.STOP_MOTION_PHOTO, true);
        mRequestQueue.addRequest(RequestId.STOP_PREVIEW, true);
    }

    @Override
    public void stopElreVioCapture() {
        mElreVioManager.stopElreVioSession();
        mAeAfManager.resetAeAfTriggerForPicture();
    }

    @Override
    public void stopElrevioPreviousRecording() {
        mElreVioManager.stopPreviousRecording();
    }

    @Override
    public void stopTransientZooming(boolean immediate) {
        mZoomController.stopTransientZooming(immediate);
    }

    @Override
    public void switchCamera(@Nonnull CameraId nextId) {
        // Waits for the capture sequence, then queues the stop, close and open of the new camera
        // followed by the full maker connection chain for it.
        mCaptureManager.waitCaptureSequenceCompleted();

        switchCameraInternal(nextId);
        connectMaker(nextId);
    }

    @Override
    public void switchMultiCameraOrder() {
        CameraId currentId = mCameraSettings.getCameraId();
        CameraId nextId = CameraId.getMultiCameraIdForSwitchOrder(currentId);

        // Only the custom multi-camera id changes its stored order in the controller; other multi
        // ids rely on the id returned for the switch order.
        if (currentId == CameraId.CUSTOM_MULTI) {
            mCustomMultiCameraIdController.switchOrder();
        }

        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            mRecordingManager.prepareSwitchMultiCamera(nextId);
        }

        // The switch is prepared with the new id before the multi maker is updated and the order
        // is switched in the queue.
        mRequestQueue.addRequest(RequestId.PREPARE_SWITCH_CAMERA, nextId);
        mRequestQueue.addRequest(RequestId.UPDATE_MULTI_MAKER);
        mRequestQueue.addRequest(RequestId.SWITCH_MULTI_CAMERA_ORDER);

        // Video recording is prepared again only in recording modes when no recording is running.
        if (mCameraContext.getShootingModeFeature().isRecordingMode() && !mCameraContext.isRecording()) {
            mRecordingManager.prepareVideoRecording();
        }
    }

    @Override
    public void switchMultiCameraOrderInternal() {
        mMultiCameraEffectController.switchCameraOrder();
    }

    private void switchCameraInternal(@Nonnull CameraId nextId) {
        Log.i(TAG, "switchCameraInternal : cameraId=" + nextId);
        // The current camera is closed using the id in settings before the switch; the next id is
        // used for the prepare and open that follow.
        mRequestQueue.addRequest(RequestId.STOP_MOTION_PHOTO, false);
        mRequestQueue.addRequest(RequestId.STOP_PREVIEW, false);
        mRequestQueue.addRequest(RequestId.CLOSE_CAMERA, mCameraSettings.getCameraId());

        mRequestQueue.addRequest(RequestId.PREPARE_SWITCH_CAMERA, nextId);

        mRequestQueue.addRequest(RequestId.OPEN_CAMERA, nextId);
    }

    @Override
    public void takeEffectPicture(@Nonnull ByteBuffer byteBuffer, @Nonnull CaptureInfo captureInfo, @Nullable WatermarkInfo watermarkInfo) {
        mEffectController.takePicture(byteBuffer, captureInfo, watermarkInfo);
    }

    @Override
    public void takeEffectPreviewSnapshot() {
        mEffectController.takePreviewSnapshot();
    }

    @Override
    public void takeEffectVideoSnapshot(@Nonnull CaptureInfo captureInfo) {
        mEffectController.takeVideoSnapshot(captureInfo);
        // The shutter animation is sent to the UI thread after the snapshot request, and runs
        // inline when already there.
        postToUiThread(this::startEffectShutterAnimation);
    }

    @Override
    public void takeMultiCameraEffectSnapshot(@Nonnull CaptureInfo captureInfo) {
        mMultiCameraEffectController.takeSnapshot(captureInfo);
        postToUiThread(this::startMultiCameraShutterAnimation);
    }

    @Override
    public void takePreviewSnapshot(@Nonnull PreviewAnimationLayerManager.PreviewAnimationType previewAnimationType) {
        // An animation is needed for a preview change, a facing switch, or whenever the effect
        // processor is active. Without one, or with a fun preview surface, the snapshot is taken
        // directly; otherwise it is queued.
        boolean isPreviewAnimationRequired = previewAnimationType == PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE
                || previewAnimationType == PreviewAnimationLayerManager.PreviewAnimationType.SWITCH_FACING
                || isEffectProcessorActivated();
        if (!isPreviewAnimationRequired || mCameraContext.getPreviewManager().isFunPreviewSurfaceCreated()) {
            mCameraContext.getPreviewManager().takePreviewSurfaceSnapshot();
            return;
        }
        mRequestQueue.addRequest(RequestId.TAKE_PREVIEW_SNAPSHOT);
    }

    @Override
    public void takeElreVioVideoSnapshot() {
        mElreVioManager.takeCapture();
    }

    @Override
    public void unregisterInternalMakerEventListener(@Nonnull InternalMakerEventListener listener) {
        mRequestEventManager.unregisterInternalMakerEventListener(listener);
    }

    @Override
    public void unregisterPreviewCallbackListener(@Nonnull PreviewCallbackListener callbackChecker) {
        mCallbackManager.unregisterPreviewCallbackListener(callbackChecker);
    }

    @Override
    public void unregisterPreviewEventListener(@Nonnull Engine.PreviewEventListener listener) {
        mRequestEventManager.unregisterPreviewEventListener(listener);
    }

    @Override
    public void unregisterRequestQueueEmptyListener(@Nonnull Engine.RequestQueueEmptyListener listener) {
        mRequestQueueEmptyListeners.remove(listener);
    }

    @Override
    public void unregisterElreVioEventListener(@Nonnull Engine.ElreVioEventListener listener) {
        mElreVioManager.unregisterElreVioEventListener(listener);
    }

    @Override
    public void updateCaptureInfo(boolean lock) {
        // Orientation first, honouring the lock flag, then callback capture info, then the
        // location singleton.
        updateOrientationForCapture(lock);
        mCallbackManager.updateCaptureInfo();
        CameraLocationManager.getInstance(getCameraContext()).updateLocationForCapture();
    }

    @Override
    public boolean updateCustomMultiCameraIdList() {
        return mCustomMultiCameraIdController.updateCustomCameraIdList();
    }

    @Override
    public void updateEffectChangeAnimation(int previewType) {
        mEffectController.updateEffectChangeAnimation(previewType);
    }

    @Override
    public void updateEffectChangeAnimationDirection(int direction) {
        mEffectController.updateEffectAnimationDirection(direction);
    }

    @Override
    public void updateFilterInfoForCapture() {
        mEffectController.updateFilterForProcessingPicture();
    }

    @Override
    public void updateOrientationForCapture(boolean force) {
        mOrientationManager.updateOrientationForCapture(force);
    }

    public <T> void updateSettings(@Nonnull Engine.MakerSettings settings, @Nonnull CaptureRequest.Key<T> key, T value) {
        // Writes only when the stored value differs, so equal values cause no set call.
        if (!settings.equals(key, value)) {
            settings.set(key, value);
        }
    }

    @Override
    public void waitAeAfTriggerStateChanged() {
        mAeAfManager.waitAeAfTriggerStateChanged();
    }

    public CommonEngine(@Nonnull EngineComponent.Builder engineComponentBuilder,
                        @Nonnull CameraContext cameraContext,
                        @Nonnull Engine.GenericEventListener genericEventListener,
                        @Nonnull Engine.CameraErrorEventListener cameraErrorEventListener
    ) {
        TraceWrapper.traceBegin("Create CommonEngine");
        // The final fields are assigned before the component injects, so they are set by the time
        // inject(this) fills the injected fields.
        mCameraContext = cameraContext;
        mCameraSettings = cameraContext.getCameraSettings();
        mGenericEventListener = genericEventListener;
        mCameraErrorEventListener = cameraErrorEventListener;

        // The component receives this engine and the context; inject(this) then fills every
        // injected field.
        engineComponentBuilder
                .commonEngine(this)
                .cameraContext(cameraContext)
                .build()
                .inject(this);
        TraceWrapper.traceEnd();
    }

    private void bindMakerService() {
        // Posted to the background handler; unbindMakerService posts its counterpart the same way.
        mCameraContext.getBackgroundHandler().post(this::requestBindMakerService);
    }

    private void connectMaker(@Nonnull CameraId cameraId) {
        Log.i(TAG, "connectMaker : cameraId = " + cameraId);
        // A request already in flight for the same camera id is left alone and nothing more is
        // queued, unless an external display is connected.
        if (mRequestQueue.isRequested(RequestId.CONNECT_MAKER) && mCameraSettings.getCameraId() == cameraId && !Util.isExternalDisplayConnected(mCameraContext.getContext())) {
            Log.w(TAG, "Return. connectMaker is in progress.");
            return;
        }
        EngineEventLogger.log(EngineEvent.CONNECT_MAKER);

        // Both stop requests pass true here, unlike switchCameraInternal, which passes false for
        // both.
        mRequestQueue.addRequest(RequestId.STOP_MOTION_PHOTO, true);
        mRequestQueue.addRequest(RequestId.STOP_PREVIEW, true);
        mRequestQueue.addRequest(RequestId.START_CONNECTING_MAKER);
        // Multi-camera ids update the multi maker and others update the single maker;
        // changeShootingMode initialises the maker instead.
        mRequestQueue.addRequest(CameraId.isMultiCameraId(cameraId) ? RequestId.UPDATE_MULTI_MAKER : RequestId.UPDATE_MAKER);

        // The preview surface wait goes here only when the surface is not added after connecting.
        waitPreviewSurfaceRequest();

        mRequestQueue.addRequest(RequestId.CHANGE_PREVIEW_SURFACE_SIZE, getNextResolutionForPreviewSurface(cameraId));
        // Unlike changeShootingMode, the extra surface wait here also covers watch mode and clean
        // HDMI output.
        if (isNeedToWaitExtraPreviewSurface()) {
            mRequestQueue.addRequest(RequestId.WAIT_EXTRA_PREVIEW_SURFACE);
        }
        mRequestQueue.addRequest(mCameraContext.getShootingModeFeature().isRecordingMode() ? RequestId.PREPARE_VIDEO_MAKER : RequestId.PREPARE_MAKER);

        if (mCameraContext.getShootingModeFeature().isRecordingMode() && mCameraContext.getShootingModeFeature().isMediaRecorderRequired()) {
            mRequestQueue.addRequest(RequestId.PREPARE_MEDIA_RECORDER);
        }

        connectMakerRequest();
        if (mCaptureManager.isMotionPhotoAvailable()) {
            mRequestQueue.addRequest(RequestId.START_MOTION_PHOTO);
        }
        mRequestQueue.addRequest(RequestId.PREPARE_START_PREVIEW);

        // The slow-motion choice is read from the stored mode setting here, while
        // changeShootingMode uses the flag it computed from the new mode id.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 11 && FeatureChecker.isSupported(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            mRequestQueue.addRequest(RequestId.START_VIDEO_PREVIEW, getOrientationForCapture());
        } else {
            mRequestQueue.addRequest(RequestId.START_PREVIEW);
        }
    }

    public void waitPreviewSurfaceRequest() {
        // Queued only when adding the preview surface after connecting is not supported;
        // connectMakerRequest then queues no wait of its own.
        if (!isSupportAddPreviewSurface()) {
            mRequestQueue.addRequest(RequestId.WAIT_PREVIEW_SURFACE);
        }
    }

    private boolean isNeedToWaitExtraPreviewSurface() {
        // Bluetooth mirroring or watch mode is enough. Clean HDMI also needs a presentation
        // display, no desktop mode, clean HDMI support from the mode, no dual recording, and a
        // connected screen mirroring session.
        if (isBluetoothMirroringAvailable()) {
            return true;
        } else {
            if (mCameraSettings.get(CameraSettings.Key.WATCH_MODE) == 1) {
                return true;
            }
            if (mCameraSettings.get(CameraSettings.Key.CLEAN_HDMI) != 0 && Util.isPresentationDisplayAvailable(mCameraContext.getContext())) {
                if (Util.isDexMode(mCameraContext.getContext()) || Util.isDexDesktopMode(mCameraContext.getContext())) {
                    return false;
                }
                if (mCameraContext.getShootingModeFeature().isCleanHdmiSupported()) {
                    if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                        return false;
                    }
                    return Util.isSmartViewConnected(mCameraContext.getContext());
                }
            }
            return false;
        }
    }

    private boolean isBluetoothMirroringAvailable() {
        // Dual recording disables mirroring, and the Bluetooth connect permission is required
        // next.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            Log.w(TAG, "isBluetoothMirroringAvailable : Returned because DUAL_RECORDING_IN_VIDEO_MODE is not supported.");
            return false;
        }
        if (!PermissionUtils.hasPermissions(mCameraContext.getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT)) {
            return false;
        }
        // The launching intent must carry mirroring_type "bt" and from_watch true; a missing
        // intent or either extra absent returns false.
        Intent intent = mCameraContext.getActivity().getIntent();
        if (intent == null) {
            return false;
        }
        String mirroringType = intent.getStringExtra("mirroring_type");
        boolean booleanExtra = intent.getBooleanExtra("from_watch", false);
        return "bt".equals(mirroringType) && booleanExtra;
    }

    private boolean isExtraResolutionRequired(@Nonnull Resolution resolution) {
        // Medium resolutions always need the extra size; high resolutions need it only with the
        // max night shot feature, and other resolutions never do.
        if (CameraResolution.isMediumResolution(resolution)) {
            return true;
        } else if (CameraResolution.isHighResolution(resolution)) {
            return FeatureChecker.isSupported(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT);
        }
        return false;
    }

    private boolean isSeamlessPreviewRatioChangeSupported() {
        // Multi-window mode, a shooting mode without support, or stereo photo set to 1 each rule
        // it out.
        if (mCameraContext.getActivity().isInMultiWindowMode()) {
            return false;
        }

        if (!mCameraContext.getShootingModeFeature().isSeamlessPreviewRatioChangeSupported()) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.STEREO_PHOTO) != 1;
    }

    private boolean isFrontWideCamera(int facing) {
        // Only with the front wide feature and facing 1. Lens type 1 in mode 0 or 1 selects it,
        // and otherwise video auto framing set to 1 does. For example, lens type 1 in mode 3 with
        // auto framing 0 returns false.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA) && facing == 1) {
            if (mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE) == 1 &&
                    (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 0 || mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 1)) {
                return true;
            }

            return mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1;
        }

        return false;
    }

    private boolean isBackWideCamera(int facing) {
        // Only on devices with a back wide camera but no seamless zoom, and only for facing 0 with
        // auto framing on in mode 1.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            return mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1 &&
                    facing == 0 &&
                    mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 1;
        }

        return false;
    }

    private void handleHdrSettingsChanged() {
        // Three guards in turn: a resolution change in progress, an inactive shooting mode, or a
        // running preview animation skips the update.
        if (mSkipHdrHandlingDuringResolutionChange) {
            Log.i(TAG, "setLiveHdr : Returned because resolution change ongoing. Avoid repeated setLiveHdr");
            return;
        }
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "setLiveHdr : Returned because shooting mode is not activated yet.");
            return;
        }
        if (PreviewAnimationChecker.isPreviewAnimationRunning(mCameraContext)) {
            Log.w(TAG, "setLiveHdr : Returned because preview animation is running.");
            return;
        }

        // Any value other than 1 is sent as 0; for example, a stored 2 turns live HDR off.
        int hdrValue = mCameraSettings.get(CameraSettings.Key.HDR_ENABLED) == 1 ? 1 : 0;

        mMakerSettingApplier.setLiveHdr(hdrValue);
    }

    private void handleStorageSettingsChanged() {
        // Only a recording mode with an active shooting mode and no recording in progress
        // reconnects the maker for the new storage.
        if (!mCameraContext.isShootingModeActivated() ||
                !mCameraContext.getShootingModeFeature().isRecordingMode() ||
                mRecordingManager.isRecordingInProgress()) {
            return;
        }
        reconnectMaker();
    }

    private void prepareToStopEngine() {
        Log.i(TAG, "prepareToStopEngine E");

        // The capture, effect and recording controllers stop before the queue prepares to stop,
        // and the thumbnail processor is released.
        mCaptureManager.stop();
        mEffectController.stop();
        mRecordingManager.stop();
        mRequestQueue.prepareToStop();
        mThumbnailProcessor.release();

        synchronized (mUiThreadRunnableListLock) {
            if (mUiThreadRunnableList != null) {
                Log.d(TAG, "prepareToStopEngine : Runnable list size that are waiting to be executed = " + mUiThreadRunnableList.size());

                // Each waiting runnable goes to the UI thread, and the list is then nulled.
                // Main-handler tasks that arrive later find no entry and do not run the runnable
                // again, and later postToUiThread calls drop theirs.
                for (Runnable runnable : mUiThreadRunnableList) {
                    mCameraContext.getActivity().runOnUiThread(runnable);
                }

                mUiThreadRunnableList.clear();
                mUiThreadRunnableList = null;
            }
        }

        mGenericEventListener.onStopEnginePrepared();
        // The recovery availability callback registered in startEngine is removed here, under the
        // same recovery mode check.
        if (mCameraContext.isCameraRecoveryMode()) {
            mCameraDeviceManager.unregisterAvailabilityCallback(mCameraContext.getCameraRecoveryManager().getAvailabilityCallback());
        }
        Log.i(TAG, "prepareToStopEngine X");
    }

    private void initializeThumbnailAndNotify() {
        // Runs on the background handler when the entry-performance feature is on; the started
        // notice follows initialisation.
        mThumbnailProcessor.initialize();
        mGenericEventListener.onEngineStarted();
    }

    private void startEffectShutterAnimation() {
        getCameraContext().getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation();
    }

    private void startMultiCameraShutterAnimation() {
        getCameraContext().getLayerManager().getPreviewAnimationLayerManager().startShutterAnimation();
    }

    private void unbindMakerService() {
        mCameraContext.getBackgroundHandler().post(this::requestUnbindMakerService);
    }

    private void startFunModeSurfaceTexture(boolean show) {
        if (mCameraContext.isRunning()) {
            mCameraContext.getPreviewManager().startFunModeSurfaceTexture(show);
        }
    }

    private void requestUnbindMakerService() {
        MakerServiceBinder.requestUnbind(mCameraContext.getActivityTag());
    }

    private void notifyRequestQueueEmpty() {
        // Runs on the main thread through onEmpty and postToUiThread, iterating a snapshot of the
        // copy-on-write list.
        mRequestQueueEmptyListeners.forEach(Engine.RequestQueueEmptyListener::onEmpty);
    }

    private void requestBindMakerService() {
        MakerServiceBinder.requestBind(mCameraContext.getApplicationContext(), mCameraContext.getActivityTag());
    }

    // Runs the runnable only if prepareToStopEngine has not already dispatched it.
    private void runUiThreadRunnableIfQueued(@Nonnull Runnable runnable) {
        boolean queued = false;
        synchronized (mUiThreadRunnableListLock) {
            if (mUiThreadRunnableList != null) {
                queued = mUiThreadRunnableList.remove(runnable);
            }
        }
        // Runs outside the lock, so other threads calling postToUiThread are not blocked while it
        // runs.
        if (queued) {
            runnable.run();
        }
    }

    private static void addPictureSize(@Nonnull List<Size> sizeList, @Nonnull Resolution resolution) {
        // Converts through CameraResolution and appends after the logical size added by
        // changeTargetPictureSize.
        sizeList.add(CameraResolution.getSize(resolution));
    }
}
