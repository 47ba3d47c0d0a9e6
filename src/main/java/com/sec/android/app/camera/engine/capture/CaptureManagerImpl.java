/*
 * Routes capture requests to one controller per capture type and relays the engine's capture
 * events back to those controllers. Single-type and stitching requests first pass through the
 * shutter timer; otherwise a CaptureInfo is built from the engine's and settings' current state
 * and sent on by capture type. Most other methods are one-line delegations, so the controllers
 * injected in the constructor are shared state that every other call depends on. start initialises
 * the picture processor before the single capture controller; stop stops the timer and the
 * controllers before releasing the processor.
 */
package com.sec.android.app.camera.engine.capture;

import android.content.ContentValues;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;
import com.sec.android.app.camera.engine.ElreVioSettingsUpdater;
import com.sec.android.app.camera.engine.capture.di.DaggerCaptureComponent;
import com.sec.android.app.camera.engine.capture.interfaces.MotionPhotoManager;
import com.sec.android.app.camera.engine.capture.interfaces.WatermarkManager;
import com.sec.android.app.camera.engine.core.interfaces.CaptureCallbackManager;
import com.sec.android.app.camera.engine.core.interfaces.MotionPhotoCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.CameraResolution;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * The engine's capture manager. It builds the capture info of each request and hands the request
 * to the controller of its capture type (single, burst, AGIF, stitching, snapshots), and forwards
 * the engine's take-picture, motion photo, screen flash and transient capture steps to the
 * controllers that the capture component injects. The effect controllers hand it the pictures
 * that the effect processor makes (EngineModule gives it them as their picture listener).
 */
public class CaptureManagerImpl implements InternalCaptureManager, InternalEngine.EffectPictureEventListener {
    private static final String TAG = "CaptureManager";
    /**
     * Captures whose estimated duration reaches this (ms), or whose shutter speed setting reaches
     * LONG_SHUTTER_SPEED, are long take pictures.
     */
    private static final int LONG_TAKE_PICTURE_DURATION = 1000;
    private static final int LONG_SHUTTER_SPEED = 1000000;

    // Filled by DaggerCaptureComponent through CaptureManagerImpl_MembersInjector.
    AgifCaptureController mAgifCaptureController;
    BurstCaptureController mBurstCaptureController;
    CaptureLoggingController mCaptureLoggingController;
    MotionPhotoManager mMotionPhotoManager;
    PictureProcessor mPictureProcessor;
    ScreenFlashController mScreenFlashController;
    ShutterTimerManagerImpl mShutterTimerManager;
    SingleCaptureController mSingleCaptureController;
    StitchingCaptureController mStitchingCaptureController;
    TransientCaptureController mTransientCaptureController;
    WatermarkManager mWatermarkManager;

    private final InternalEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final InternalAeAfManager mAeAfManager;
    /**
     * Copy-on-write, so code iterating the list returned by getCaptureEventListeners is not
     * disturbed by concurrent register or unregister calls.
     */
    private final List<CaptureEventListener> mCaptureEventListeners = new CopyOnWriteArrayList<>();

    /**
     * Injects the capture controllers, then registers them as the maker's picture, burst and AGIF
     * callbacks.
     */
    public CaptureManagerImpl(InternalEngine engine, InternalAeAfManager aeAfManager,
            CaptureCallbackManager captureCallbackManager, MotionPhotoCallbackManager motionPhotoCallbackManager,
            ContentDataUpdater contentDataUpdater) {
        mEngine = engine;
        mCameraContext = engine.getCameraContext();
        mCameraSettings = mCameraContext.getCameraSettings();
        mAeAfManager = aeAfManager;
        // Passes this partly built manager into the component; the final fields above are already
        // assigned, so anything the component reaches during injection sees them set.
        DaggerCaptureComponent.builder()
                .aeAfManager(aeAfManager)
                .captureManager(this)
                .contentDataUpdater(contentDataUpdater)
                .engine(engine)
                .motionPhotoCallbackManager(motionPhotoCallbackManager)
                .build().inject(this);

        // These registrations read the injected controllers, so they must come after inject, while
        // the fields are still null before it.
        captureCallbackManager.setAgifEventCallback(mAgifCaptureController);
        captureCallbackManager.setBurstPictureCallback(mBurstCaptureController);
        captureCallbackManager.setBurstShotFpsCallback(mBurstCaptureController);
        captureCallbackManager.setPictureCallback(mSingleCaptureController);
        captureCallbackManager.setPostProcessorStatusCallback(mSingleCaptureController);
        // The raw picture callback is an object obtained from the single controller, not the
        // controller itself.
        captureCallbackManager.setRawPictureCallback(mSingleCaptureController.getRawPictureCallback());
        captureCallbackManager.setRecordingSnapShotCallback(mSingleCaptureController);
        // Motion photo events from the manager go to the single capture controller.
        mMotionPhotoManager.setMotionPhotoEventListener(mSingleCaptureController);
    }

    /**
     * Bit 0x10 of the request hint marks motion photo; the other bits are kept and a null hint
     * counts as 0.
     */
    public static boolean applyMotionPhotoHint(boolean enabled, Engine.MakerSettings makerSettings) {
        // The cast assumes any stored hint is an Integer; an absent hint reads as null.
        Integer current = (Integer) makerSettings.get(MakerPublicKey.requestHint);
        int hint = (current != null) ? current : 0;
        if (enabled) {
            // Example: hint 0x03 becomes 0x13 when enabled, and 0x13 becomes 0x03 when disabled;
            // other bits never change.
            hint = hint | 0x10;
        } else {
            hint = hint & ~0x10;
        }

        // Written back even when the value did not change.
        makerSettings.set(MakerPublicKey.requestHint, hint);

        return true;
    }

    /**
     * Selects the four types that go through the shutter timer check in requestCapture together
     * with stitching.
     */
    private static boolean isSingleCaptureType(CaptureType captureType) {
        switch (captureType) {
            case SINGLE_CAPTURE:
            case SMART_SCAN_TEXT_CAPTURE:
            case SMART_SCAN_DOCUMENT_CAPTURE:
            case MULTI_SCAN_CAPTURE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Scan captures, and shots whose dynamic shot info names no processing (the single shot mode,
     * which the makers' processing path refuses), are taken as SINGLE. Other captures are processed
     * by the maker: after the shot (PROCESSING_POST) unless motion photo or attach mode needs the
     * result at once (PROCESSING_INSTANT).
     */
    private CaptureInfo.TakePictureType getTakePictureType(CaptureType captureType) {
        // Short-circuit order: any type other than SINGLE_CAPTURE, or raw enabled, returns SINGLE
        // before the dynamic shot info is read.
        if (captureType != CaptureType.SINGLE_CAPTURE || isRawSingleCaptureEnabled()
                || mEngine.getDynamicShotInfoForCapture().processingMode == 0) {
            return CaptureInfo.TakePictureType.SINGLE;
        }
        // Example: a SINGLE_CAPTURE with non-zero processing mode and motion photo available gives
        // PROCESSING_INSTANT; with neither motion photo nor attach mode it gives PROCESSING_POST.
        if (isMotionPhotoAvailable() || mCameraSettings.isAttachImageMode()) {
            return CaptureInfo.TakePictureType.PROCESSING_INSTANT;
        }
        return CaptureInfo.TakePictureType.PROCESSING_POST;
    }

    private CaptureInfo createCaptureInfo(CameraContext.InputType inputType, CaptureType captureType) {
        // Refreshes the engine's capture state first, so the orientation, dynamic shot info,
        // duration, brightness and light condition read below, and in getTakePictureType, are
        // current.
        mEngine.updateCaptureInfo(true);
        int resolution = mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        // The take-picture time is wall-clock milliseconds and is later stamped by
        // getWatermarkInfoGenerator; motion photo is marked only for SINGLE_CAPTURE, never for
        // scan types, and the pending sequence count is taken at build time.
        return CaptureInfoData.Builder.create()
                .setInputType(inputType)
                .setCaptureType(captureType)
                .setTakePictureType(getTakePictureType(captureType))
                .setTakePictureTime(System.currentTimeMillis())
                .setOrientation(mEngine.getOrientationForCapture())
                .setLocation(CameraLocationManager.getInstance(mCameraContext).getLocationForCapture())
                .setDynamicShotInfo(mEngine.getDynamicShotInfoForCapture())
                .setEstimatedCaptureDuration(mEngine.getEstimatedCaptureDuration())
                .setBrightnessValue(mEngine.getBrightnessValueForCapture())
                .setLightCondition(mEngine.getLightConditionForCapture())
                .setPictureFormat(mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT))
                .setScreenFlashType(mScreenFlashController.getScreenFlashTypeForCapture(mCameraSettings.get(CameraSettings.Key.FLASH)))
                .setMotionPhotoEnabled(captureType == CaptureType.SINGLE_CAPTURE && isMotionPhotoAvailable())
                .setHighResolution(CameraResolution.isHighResolution(resolution))
                .setAdvancedZeroShutterLagEnabled(isAdvancedZeroShutterLagAvailable())
                .setPendingPictureSequenceCount(mSingleCaptureController.getPendingPictureSequenceCount())
                .build();
    }

    @Override
    public void start() {
        // The processor is initialised before the single controller starts, and stop releases it
        // last.
        mPictureProcessor.initialize();
        mSingleCaptureController.start();
    }

    /**
     * The single capture controller waits for open sequences before the picture queue is
     * drained, so the last pictures are still saved.
     */
    @Override
    public void stop() {
        // The timer is stopped first, so it does not call requestShutterTimerCapture into
        // controllers that are being stopped.
        mShutterTimerManager.stop();
        mBurstCaptureController.stop();
        mAgifCaptureController.stop();
        mSingleCaptureController.stop();
        mScreenFlashController.stop();
        mCaptureLoggingController.stop();
        // Released only after every controller that could still hand it pictures has stopped.
        mPictureProcessor.release();
    }

    @Override
    public void registerCaptureEventListener(CaptureEventListener listener) {
        // A second registration of the same listener is ignored.
        if (!mCaptureEventListeners.contains(listener)) {
            mCaptureEventListeners.add(listener);
        }
    }

    @Override
    public void unregisterCaptureEventListener(CaptureEventListener listener) {
        mCaptureEventListeners.remove(listener);
    }

    @Override
    public List<CaptureEventListener> getCaptureEventListeners() {
        // Returns the live list, not a copy; changing it changes who is notified.
        return mCaptureEventListeners;
    }

    @Override
    public void registerBurstCaptureEventListener(BurstCaptureEventListener listener) {
        mBurstCaptureController.registerBurstCaptureEventListener(listener);
    }

    @Override
    public void unregisterBurstCaptureEventListener(BurstCaptureEventListener listener) {
        mBurstCaptureController.unregisterBurstCaptureEventListener(listener);
    }

    @Override
    public void registerAgifBurstCaptureEventListener(BurstCaptureEventListener listener) {
        mAgifCaptureController.registerAgifBurstCaptureEventListener(listener);
    }

    @Override
    public void unregisterAgifBurstCaptureEventListener(BurstCaptureEventListener listener) {
        mAgifCaptureController.unregisterAgifBurstCaptureEventListener(listener);
    }

    @Override
    public void registerPostProcessingEventListener(PostProcessingEventListener listener) {
        mSingleCaptureController.registerPostProcessingEventListener(listener);
    }

    @Override
    public void unregisterPostProcessingEventListener(PostProcessingEventListener listener) {
        mSingleCaptureController.unregisterPostProcessingEventListener(listener);
    }

    @Override
    public void setCaptureLoggingEventListener(CaptureLoggingEventListener listener) {
        mCaptureLoggingController.setCaptureLoggingEventListener(listener);
    }

    @Override
    public void setDbUpdateCompleteListener(DbUpdateCompleteListener listener) {
        mPictureProcessor.setDbUpdateCompleteListener(listener);
    }

    @Override
    public void setScreenFlashEventListener(ScreenFlashEventListener listener) {
        mScreenFlashController.setScreenFlashEventListener(listener);
    }

    @Override
    public void setWelneLinEventListener(WelneLinEventListener listener) {
        mScreenFlashController.setWelneLinEventListener(listener);
    }

    @Override
    public void setPrepareSefUpdateListener(SefUpdateListener listener) {
        mPictureProcessor.setPrepareSefUpdateListener(listener);
    }

    @Override
    public boolean isBurstPictureSaving() {
        // Answers from whether a burst was requested of the processor, not from how many tasks it
        // holds.
        return mPictureProcessor.isBurstRequested();
    }

    @Override
    public boolean isPictureSaving() {
        // Counts both running and queued save tasks; a non-zero value in either means saving is
        // still in progress.
        return mPictureProcessor.getActiveCount() > 0 || mPictureProcessor.getQueuedTaskCount() > 0;
    }

    @Override
    public boolean isAllTakePictureSequenceCompleted() {
        return mSingleCaptureController.isAllTakePictureSequenceCompleted();
    }

    /**
     * Every condition must hold: flash and timer off, not attach mode, and the capability supports
     * advanced zero shutter lag.
     */
    @Override
    public boolean isAdvancedZeroShutterLagAvailable() {
        // Any non-zero FLASH or TIMER value disqualifies; the settings are checked before the
        // capability query.
        if (mCameraSettings.get(CameraSettings.Key.FLASH) != 0) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.TIMER) != 0) {
            return false;
        }
        if (mCameraSettings.isAttachImageMode()) {
            return false;
        }
        return mEngine.getCapability().isAdvancedZeroShutterLagSupported();
    }

    @Override
    public Engine.ShutterTimerManager getShutterTimerManager() {
        return mShutterTimerManager;
    }

    @Override
    public boolean isNextCaptureLimited() {
        return mSingleCaptureController.isNextCaptureLimited();
    }

    @Override
    public int getBurstCaptureFps() {
        return mBurstCaptureController.getBurstCaptureFps();
    }

    @Override
    public boolean requestCapture(CameraContext.InputType inputType, CaptureType captureType) {
        return requestCapture(inputType, captureType, false);
    }

    /**
     * A single or stitching capture may first be taken by the shutter timer, which requests the
     * capture again when it runs out. The engine's request queue has no limit and runs its requests
     * in order: the capture's requests wait behind those still queued, whatever pauseIfRequestQueueFull asks.
     */
    @Override
    public boolean requestCapture(CameraContext.InputType inputType, CaptureType captureType, boolean pauseIfRequestQueueFull) {
        Log.i(TAG, "requestCapture : InputType = " + inputType.name() + ", CaptureType = " + captureType.name()
                + ", timeStamp[" + SystemClock.elapsedRealtimeNanos() + "]");

        // When handleShutterTimer returns true, the countdown has taken the request and no
        // CaptureInfo is built yet; requestShutterTimerCapture builds one when the countdown ends.
        if ((isSingleCaptureType(captureType) || captureType == CaptureType.STITCHING_CAPTURE)
                && mShutterTimerManager.handleShutterTimer(inputType, captureType)) {
            return true;
        }

        // Built once and shared with whichever controller handles the type; building it also
        // refreshes the engine's capture info.
        CaptureInfo captureInfo = createCaptureInfo(inputType, captureType);
        switch (captureType) {
            case SINGLE_CAPTURE:
            case SMART_SCAN_TEXT_CAPTURE:
            case SMART_SCAN_DOCUMENT_CAPTURE:
            case MULTI_SCAN_CAPTURE:
                return mSingleCaptureController.requestSingleCapture(captureInfo);
            case STITCHING_CAPTURE:
                // Stitching reports true without a result from its controller.
                mStitchingCaptureController.requestStitchingCapture(captureInfo);
                return true;
            case BURST_CAPTURE:
                return mBurstCaptureController.requestBurstCapture(captureInfo);
            case AGIF_CAPTURE:
                return mAgifCaptureController.requestAgifCapture(captureInfo);
            case VIDEO_SNAPSHOT:
                return mSingleCaptureController.requestVideoSnapshot(captureInfo);
            case SINGLE_TAKE_SNAPSHOT:
                // Handled by the engine directly instead of a controller, and always reports true.
                mEngine.takeElreVioVideoSnapshot();
                return true;
            default:
                // Any other type is logged and reported as not accepted.
                Log.e(TAG, "requestCapture : Wrong argument (" + captureType.name() + ")");
                return false;
        }
    }

    @Override
    public void requestShutterTimerCapture(CameraContext.InputType inputType, CaptureType captureType) {
        // Builds a fresh CaptureInfo, so orientation, location and the other values reflect the
        // moment the countdown ends, not the moment of the press.
        CaptureInfo captureInfo = createCaptureInfo(inputType, captureType);
        if (captureType == CaptureType.STITCHING_CAPTURE) {
            mStitchingCaptureController.requestStitchingCapture(captureInfo);
        } else if (mSingleCaptureController.requestSingleCapture(captureInfo)) {
            mSingleCaptureController.confirmSingleCapture();
        }
    }

    @Override
    public void confirmCapture(CameraContext.InputType inputType, CaptureType captureType) {
        Log.i(TAG, "confirmCapture : InputType = " + inputType.name() + ", CaptureType = " + captureType.name());
        // VIDEO_SNAPSHOT is confirmed through the single controller even though requestCapture
        // sends it to requestVideoSnapshot; burst and AGIF each have their own confirm step.
        switch (captureType) {
            case SINGLE_CAPTURE:
            case SMART_SCAN_TEXT_CAPTURE:
            case SMART_SCAN_DOCUMENT_CAPTURE:
            case MULTI_SCAN_CAPTURE:
            case VIDEO_SNAPSHOT:
                mSingleCaptureController.confirmSingleCapture();
                break;
            case STITCHING_CAPTURE:
                mStitchingCaptureController.confirmStitchingCapture();
                break;
            case AGIF_CAPTURE:
                mAgifCaptureController.confirmAgifCapture();
                break;
            case BURST_CAPTURE:
                mBurstCaptureController.confirmBurstCapture();
                break;
            default:
                Log.e(TAG, "confirmCapture : Wrong argument (" + captureType.name() + ")");
                break;
        }
    }

    /**
     * Only single capture can be stopped; other types are logged and ignored.
     */
    @Override
    public void stopCapture(CaptureType captureType) {
        Log.v(TAG, "stopCapture : CaptureType = " + captureType.name());
        if (captureType != CaptureType.SINGLE_CAPTURE) {
            Log.e(TAG, "stopCapture : Wrong argument (" + captureType.name() + ")");
            return;
        }
        mSingleCaptureController.stopSingleCapture();
    }

    @Override
    public void cancelCapture(CaptureType captureType, CancelCaptureType cancelCaptureType) {
        Log.v(TAG, "cancelCapture : CaptureType = " + captureType.name() + ", cancelType = " + cancelCaptureType);
        // Only stitching and the four single-type captures can be cancelled; any other type
        // returns without logging.
        switch (captureType) {
            case STITCHING_CAPTURE:
                mStitchingCaptureController.cancelStitchingCapture();
                break;
            case SINGLE_CAPTURE:
            case SMART_SCAN_TEXT_CAPTURE:
            case SMART_SCAN_DOCUMENT_CAPTURE:
            case MULTI_SCAN_CAPTURE:
                mSingleCaptureController.cancelSingleCapture(cancelCaptureType);
                break;
            default:
                break;
        }
    }

    @Override
    public void startMotionPhoto() {
        mEngine.addRequest(RequestId.START_MOTION_PHOTO);
    }

    @Override
    public void stopMotionPhoto() {
        mEngine.addRequest(RequestId.STOP_MOTION_PHOTO, false);
    }

    @Override
    public void processStitchingPicture(File imageFile) {
        mStitchingCaptureController.processStitchingPicture(imageFile);
    }

    @Override
    public void handleStitchingCaptureError() {
        mStitchingCaptureController.handleStitchingCaptureError();
    }

    @Override
    public void setMotionPhotoAutoTrimMode(boolean isAutoTrimMode) {
        mMotionPhotoManager.setAutoTrimMode(isAutoTrimMode);
    }

    @Override
    public ThumbnailCallback getThumbnailCallback() {
        // Each capture controller serves as its own thumbnail callback; the getters below return
        // the burst, AGIF and stitching controllers in the same way.
        return mSingleCaptureController;
    }

    @Override
    public ThumbnailCallback getBurstCaptureThumbnailCallback() {
        return mBurstCaptureController;
    }

    @Override
    public ThumbnailCallback getAgifBurstCaptureThumbnailCallback() {
        return mAgifCaptureController;
    }

    @Override
    public ThumbnailCallback getStitchingCaptureThumbnailCallback() {
        return mStitchingCaptureController;
    }

    /**
     * Raw single capture needs picture format 1 and no raw-only picture format, and is never used
     * in attach mode.
     */
    @Override
    public boolean isRawSingleCaptureEnabled() {
        return mCameraSettings.get(CameraSettings.Key.PICTURE_FORMAT) == 1
                && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)
                && !mCameraSettings.isAttachImageMode();
    }

    @Override
    public boolean isLongTakePicture(int estimatedCaptureDuration) {
        // Example: an estimate of 1000 ms counts as long; 999 ms counts only if the SHUTTER_SPEED
        // setting is at least 1000000.
        return estimatedCaptureDuration >= LONG_TAKE_PICTURE_DURATION
                || mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) >= LONG_SHUTTER_SPEED;
    }

    @Override
    public void handleTakePictureRequested(int captureMode, CaptureInfo captureInfo) {
        mSingleCaptureController.handleTakePictureRequested(captureMode, captureInfo);
    }

    @Override
    public void handleTakePictureApproved() {
        mSingleCaptureController.handleTakePictureApproved();
    }

    @Override
    public void handleTakePictureInterrupted(CaptureInfo captureInfo) {
        mSingleCaptureController.handleTakePictureInterrupted(captureInfo);
    }

    @Override
    public void handleTakePictureDiscarded(int captureMode) {
        mSingleCaptureController.handleTakePictureDiscarded(captureMode);
    }

    @Override
    public void handleTakePictureRequestPrepared() {
        mSingleCaptureController.handleTakePictureRequestPrepared();
    }

    @Override
    public void cancelMotionPhoto() {
        mMotionPhotoManager.cancelMotionPhoto();
    }

    /**
     * Only a post-processed picture of a capture without a confirm step is approved at once.
     */
    @Override
    public boolean isAutoApproveRequired(CaptureInfo captureInfo) {
        // Example: a PROCESSING_POST capture from a long click is not auto-approved, and a SINGLE
        // or PROCESSING_INSTANT capture never is.
        return captureInfo.getTakePictureType() == CaptureInfo.TakePictureType.PROCESSING_POST
                && captureInfo.getInputType() != CameraContext.InputType.VIEW_LONG_CLICK;
    }

    @Override
    public void startTransientCaptureStopTimer() {
        mTransientCaptureController.startTransientCaptureStopTimer();
    }

    @Override
    public void cancelTransientCaptureStopTimer() {
        mTransientCaptureController.cancelTransientCaptureStopTimer();
    }

    @Override
    public Surface createMotionPhotoSurface() {
        return mMotionPhotoManager.createSurface();
    }

    @Override
    public boolean isMotionPhotoAvailable() {
        // Read by getTakePictureType, createCaptureInfo and isSecondExtraSurfaceRequired, so a
        // change in availability affects all three.
        return mMotionPhotoManager.isMotionPhotoAvailable();
    }

    @Override
    public void handleTakePictureStopped() {
        mSingleCaptureController.handleTakePictureStopped();
    }

    @Override
    public void handleTakePictureSequenceStopped() {
        mSingleCaptureController.handleTakePictureSequenceStopped();
    }

    /**
     * The maker is told of motion photo through the request hint.
     */
    @Override
    public boolean handleStartMotionPhotoRequested() {
        if (!mMotionPhotoManager.startMotionPhoto()) {
            return false;
        }
        // Settings are applied only after the manager reports a successful start.
        mEngine.applySettings(new ElreVioSettingsUpdater(true, 1));
        return true;
    }

    @Override
    public boolean handleStopMotionPhotoRequested(boolean isNeedCancel) {
        // The manager is asked to keep the clip unless a cancel is needed; unlike the start path,
        // settings are applied whether or not stopping succeeded.
        boolean stopped = mMotionPhotoManager.stopMotionPhoto(!isNeedCancel);
        mEngine.applySettings(new ElreVioSettingsUpdater(false, 1));
        return stopped;
    }

    @Override
    public void releaseMotionPhoto() {
        mMotionPhotoManager.release();
    }

    @Override
    public void setMotionPhotoEventListener(MotionPhotoEventListener motionPhotoEventListener) {
        mMotionPhotoManager.setMotionPhotoEventListener(motionPhotoEventListener);
    }

    /**
     * Motion photo records through a second extra surface of the maker in SURFACE mode (the
     * channel surface createSurface makes); the other modes feed the channel from preview frames
     * or the effect processor.
     */
    @Override
    public boolean isSecondExtraSurfaceRequired() {
        return isMotionPhotoAvailable() && mMotionPhotoManager.getCurrentMode() == MotionPhotoManager.Mode.SURFACE;
    }

    @Override
    public void changeMotionPhotoTargetRatio(int width, int height) {
        mMotionPhotoManager.changeTargetRatio(width, height);
    }

    @Override
    public void storeMotionPhotoVideo(Long timestamp, CaptureInfo captureInfo) {
        mMotionPhotoManager.storeVideo(timestamp, captureInfo);
    }

    @Override
    public void composeMotionPhoto(ContentValues contentValues, ParcelFileDescriptor parcelFileDescriptor) {
        mMotionPhotoManager.composeImage(contentValues, parcelFileDescriptor);
    }

    @Override
    public boolean isCaptureRequested() {
        // True while any still-picture or stitching capture request is pending in the engine;
        // motion photo and snapshot requests are not counted.
        return mEngine.isRequested(RequestId.TAKE_PICTURE)
                || mEngine.isRequested(RequestId.TAKE_PROCESSING_PICTURE)
                || mEngine.isRequested(RequestId.TAKE_BURST_PICTURE)
                || mEngine.isRequested(RequestId.TAKE_AGIF_BURST_PICTURE)
                || mEngine.isRequested(RequestId.START_STITCHING_CAPTURE);
    }

    @Override
    public void completeFunModeTakePicture(ByteBuffer resultData, PictureDataInfo pictureDataInfo) {
        mSingleCaptureController.completeFunModeTakePicture(resultData, pictureDataInfo);
    }

    @Override
    public List<String> getOutputFilePath(CaptureType captureType, long pictureSaveTime) {
        return mPictureProcessor.getOutputFilePath(captureType, pictureSaveTime);
    }

    @Override
    public InternalEngine.ScreenFlashType getAvailableScreenFlashType() {
        return mScreenFlashController.getAvailableScreenFlashType();
    }

    @Override
    public void startScreenFlash(InternalEngine.ScreenFlashType screenFlashType) {
        mScreenFlashController.startScreenFlash(screenFlashType);
    }

    @Override
    public void stopScreenFlash(InternalEngine.ScreenFlashType screenFlashType) {
        mScreenFlashController.stopScreenFlash(screenFlashType);
    }

    @Override
    public CameraAudioManager.SoundId getBurstCaptureSoundId() {
        return mBurstCaptureController.getBurstCaptureSoundId();
    }

    @Override
    public void startTransientCapture(CaptureInfo captureInfo) {
        mTransientCaptureController.startTransientCapture(captureInfo);
    }

    @Override
    public void waitCaptureSequenceCompleted() {
        mSingleCaptureController.waitCaptureSequenceCompleted();
    }

    @Override
    public void waitAllTakePictureSequenceCompleted() {
        mSingleCaptureController.waitAllTakePictureSequenceCompleted();
    }

    @Override
    public void countDownCaptureAvailableRequestLatch() {
        mSingleCaptureController.countDownCaptureAvailableRequestLatch();
    }

    /**
     * Watermarks are applied only with the watermark setting on, and never to scan captures.
     */
    @Override
    public WatermarkInfoGenerator getWatermarkInfoGenerator(CaptureInfo captureInfo) {
        if (mCameraSettings.get(CameraSettings.Key.WATERMARK) == 0) {
            return null;
        }
        switch (captureInfo.getCaptureType()) {
            case SMART_SCAN_TEXT_CAPTURE:
            case SMART_SCAN_DOCUMENT_CAPTURE:
            case MULTI_SCAN_CAPTURE:
                return null;
            default:
                // Stamped with the capture's take-picture time and orientation, both fixed when
                // its CaptureInfo was built.
                return mWatermarkManager.createWatermark(captureInfo.getTakePictureTime(), captureInfo.getOrientation());
        }
    }

    @Override
    public void sendCaptureLogging() {
        mCaptureLoggingController.sendCaptureLogging();
    }

    /**
     * An effect picture (JPEG, made by the effect processor) is saved as an effect snapshot. With a
     * watermark the first buffer is the image the thumbnail was made from, and is the one kept.
     */
    @Override
    public void onEffectPictureTaken(ByteBuffer data, ByteBuffer thumbData, CaptureInfo captureInfo) {
        // Saved through the processor's snapshot path with the CaptureInfo supplied by the effect
        // controller.
        mPictureProcessor.processSnapShot(data, captureInfo);
    }
}
