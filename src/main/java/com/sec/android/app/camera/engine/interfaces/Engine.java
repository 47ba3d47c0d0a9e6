/*
 * Defines the camera engine's public surface. It covers start and stop, State and CaptureState
 * queries, zoom and camera switching, and capability lookup. It also hands out the CaptureManager,
 * AeAfManager and RecordingManager, and controls scene, QR and slow-motion detection, effect and
 * multi-camera processors, and ElreVio. Results come back through the listener interfaces declared
 * here, whose error and info codes are plain ints. MakerEventListener receives a ConnectionInfo or
 * a MakerSettings at the connect-maker and start-preview preparation points.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.sec.android.app.camera.engine.FunController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;

import java.util.List;
import java.util.Map;

public interface Engine {

    /**
     * isCurrentState takes one State, so checking for any of several states needs one call per
     * state.
     */
    enum State {
        IDLE, OPENING, OPENED, CONNECTING, CONNECTED, PREVIEW_STARTING, PREVIEWING, PREVIEW_STOPPING, SHUTDOWN, CLOSING;
    }

    /**
     * Kept apart from State and checked through isCurrentCaptureState, so lifecycle and capture
     * state are queried separately.
     */
    enum CaptureState {
        IDLE, PREPARING, STARTING, CAPTURING, RECORDING, SWITCHING_RECORD_FACING, BACKGROUND_RECORDING, STOPPING
    }

    /**
     * The usage code is not the ordinal: AUTO_FRAMING is declared third (ordinal 2) but getUsage
     * returns 3, and SUPER_STEADY has ordinal 3 but usage 2, so code that needs the number must
     * call getUsage.
     */
    enum RemosaicCropUsage {
        NORMAL(0),
        UHD_60FPS(1),
        AUTO_FRAMING(3),
        SUPER_STEADY(2);

        private final int mUsage;

        RemosaicCropUsage(int mode) {
            this.mUsage = mode;
        }

        public int getUsage() {
            return this.mUsage;
        }
    }

    /**
     * Error codes are negative and grouped: -1 to -7 for open, device and service failures, -10
     * onward for picture and recording failures, and -20 onward for maker, surface and service
     * failures.
     */
    int ERROR_CAMERA_OPEN = -1;
    int ERROR_CAMERA_BUSY_OPEN = -2;
    int ERROR_CAMERA_BUSY = -3;
    int ERROR_CAMERA_DISABLED = -4;
    int ERROR_CAMERA_DEVICE = -5;
    int ERROR_CAMERA_SERVICE = -6;
    int ERROR_CAMERA_DISCONNECTED = -7;

    /**
     * Not every number in this group has a constant; -15 is skipped, so a switch over these values
     * cannot assume the codes are contiguous.
     */
    int ERROR_TAKE_PICTURE = -10;
    int ERROR_RECORDING_FAIL = -11;
    int ERROR_RECORDING_START_FAIL = -12;
    int ERROR_RECORDING_STOP_FAIL = -13;
    int ERROR_MEDIA_RECORDER_UNKNOWN_ERROR = -14;
    int ERROR_PREPARE_RECORDING_NOT_ENOUGH_FILE_SIZE = -16;
    int ERROR_PREPARE_RECORDING_NOT_ENOUGH_VIDEO_CAPACITY = -17;

    int ERROR_MAKER_CONNECT_FAIL = -20;
    int ERROR_CREATE_SURFACE_FAIL = -21;
    int ERROR_CREATE_EXTRA_SURFACE_FAIL = -22;
    int ERROR_SINGLE_TAKE_SERVICE_PERMISSION_DENIED = -23;

    int ERROR_SURFACE_DESTROYED = -24;

    int ERROR_CAMERA_OPEN_IN_RECOVERY_MODE = -25;

    int ERROR_FUN_MODE_SERVICE_ERROR = -26;

    /**
     * These are plain codes rather than bit flags: 3 is unused, and FOOD_LENS (5) equals
     * COLOR_TUNE|PHOTO_FILTER (4|1), so OR-ing two modes would give a different mode.
     */
    int EFFECT_PROCESSOR_NONE = 0;
    int EFFECT_PROCESSOR_PHOTO_FILTER = 1;
    int EFFECT_PROCESSOR_VIDEO_FILTER = 2;
    int EFFECT_PROCESSOR_COLOR_TUNE = 4;
    int EFFECT_PROCESSOR_FOOD_LENS = 5;
    int EFFECT_PROCESSOR_PORTRAIT_FILTER = 6;

    /**
     * Uses its own numbering apart from the single-camera effect codes, where 1 and 2 are photo
     * and video filter, so read each value against the right constant set.
     */
    int MULTI_CAMERA_EFFECT_PROCESSOR_NONE = 0;
    int MULTI_CAMERA_EFFECT_PROCESSOR_DUAL_PIP = 1;
    int MULTI_CAMERA_EFFECT_PROCESSOR_SPLIT = 2;

    /**
     * Registered through registerRequestQueueEmptyListener; onEmpty carries no argument, so a
     * listener that needs more detail calls isRequestQueueEmpty or isRequestQueueShutdown.
     */
    interface RequestQueueEmptyListener {
        void onEmpty();
    }

    interface PreviewEventListener {
        void onStartPreviewRequested();

        void onStartPreviewCompleted();
    }

    /**
     * Its only method writes entries, so a holder just collects keyed byte arrays, each tagged
     * with an int type.
     */
    interface SefDataHolder {
        void add(String key, byte[] data, int type);
    }

    /**
     * ERROR_DB_FULL is the only reason constant in this interface, which also declares
     * onDbUpdateFailed(int reason). Besides notifications, setLockOrientation passes an
     * orientation lock to the implementer.
     */
    interface GenericEventListener {
        int ERROR_DB_FULL = 1;

        void onStartEngineRequested();

        void onCreateSurfaceCompleted();

        void onStartPreviewRequested();

        void onStartPreviewCompleted();

        void onStopEnginePrepared();

        void onPreviewRatioChanged();

        void onTakePreviewSnapshotRequested();

        void onEngineStarted();

        void onEngineStopped();

        void onFaceDetection(Map<Integer, Rect> infoArrayMap, boolean always);

        void onSwitchCameraPrepared(CameraId cameraIdToEnable);

        void onPictureProcessingStarted();

        void onPictureProcessingCompleted();

        void onPictureSaved(ContentData contentData);

        void onVideoSaved(List<Uri> uriList, ContentData veServiceContentData);

        void onPictureSavingFailed();

        void onThumbnailTaken(Bitmap thumbnail, int postOrientation, boolean back);

        void onVideoRecordingPrepared();

        void onVideoRecordingStarted();

        void onVideoRecordingPaused();

        void onVideoRecordingResumed();

        void onVideoRecordingFinished();

        void onDbUpdateFailed(int reason);

        void onChangeShootingModeCompleted(boolean setInitialApps);

        void setLockOrientation(boolean locked);
    }

    interface CameraErrorEventListener {
        void onError(int error);
    }

    /**
     * Both callbacks name the CameraId about to be enabled and its Capability. They return void,
     * so values go onto the ConnectionInfo or MakerSettings object handed in.
     */
    interface MakerEventListener {
        void onConnectMakerPrepared(CameraId cameraIdToEnable, Capability capability, ConnectionInfo connectionInfo);

        void onStartPreviewPrepared(CameraId cameraIdToEnable, Capability capability, MakerSettings makerSettings);
    }

    /**
     * Typed through CaptureRequest.Key<T>, so a value must match its key's type at compile time.
     * The two-argument equals is an overload, not an override of Object.equals(Object).
     */
    interface MakerSettings {
        <T> void set(CaptureRequest.Key<T> key, T value);
        <T> boolean equals(CaptureRequest.Key<T> key, T value);
        <T> T get(CaptureRequest.Key<T> key);
    }

    /**
     * SINGLE_TAKE_INFO_SESSION_ERROR is -1, the same number as ERROR_CAMERA_OPEN, so an int alone
     * does not tell which constant set it belongs to.
     */
    interface ElreVioEventListener {
        int SINGLE_TAKE_INFO_SESSION_ERROR = -1;
        int SINGLE_TAKE_INFO_SERVICE_INITIALIZED = 1;
        int SINGLE_TAKE_INFO_SERVICE_DEINITIALIZED = 2;
        int SINGLE_TAKE_INFO_RECORDING_STARTED = 3;
        int SINGLE_TAKE_INFO_SESSION_STARTED = 4;
        int SINGLE_TAKE_INFO_SESSION_STOPPED = 5;
        int SINGLE_TAKE_INFO_SESSION_CANCELLED = 6;
        int SINGLE_TAKE_INFO_NO_DATA = 7;
        int SINGLE_TAKE_INFO_NO_PERMISSION = 8;
        int SINGLE_TAKE_INFO_NO_STORAGE = 9;
        int SINGLE_TAKE_INFO_NO_MEMORY = 10;
        int SINGLE_TAKE_INFO_PREVIOUS_RECORDING_STARTED = 11;

        void onElreVioStarted();

        void onElreVioCompleted();

        void onInfo(int info);
    }

    /**
     * CaptureManager.getShutterTimerManager returns this same ShutterTimerManager type.
     */
    ShutterTimerManager getShutterTimerManager();

    /**
     * Its three listener kinds are set separately: one for timer start, finish, cancel and
     * interval capture start, one for ticks, and one for the capture trigger.
     */
    interface ShutterTimerManager {
        /**
         * Each duration is the named seconds times 1000; for example, TIMER_5S holds 5000.
         * TIMER_ONESHOT and TIMER_2S both give 2000, and TIMER_WATCH and TIMER_3S both give 3000,
         * so a duration does not identify a mode. TIMER_INTERVAL is 1500.
         */
        enum TimerMode {
            TIMER_OFF(0),
            TIMER_2S(2 * 1000),
            TIMER_3S(3 * 1000),
            TIMER_5S(5 * 1000),
            TIMER_10S(10 * 1000),
            TIMER_ONESHOT(2 * 1000),
            TIMER_WATCH(3 * 1000),
            TIMER_INTERVAL(1500);

            private final int mTimerDuration;

            TimerMode(int duration) {
                this.mTimerDuration = duration;
            }

            public int getDuration() {
                return this.mTimerDuration;
            }
        }

        interface ShutterTimerEventListener {
            void onShutterTimerStarted(ShutterTimerManager.TimerMode timerMode);

            void onShutterTimerFinished(ShutterTimerManager.TimerMode timerMode);

            void onShutterTimerCanceled(ShutterTimerManager.TimerMode timerMode);

            void onIntervalCaptureStarted();
        }

        interface TimerTickEventListener {
            void onTimerTick(CameraContext.InputType inputType, int remainingTime);
        }

        interface ShutterTimerCaptureTriggerListener {
            void onShutterTimerCaptureTriggered();
        }

        boolean handleShutterTimer(CameraContext.InputType inputType);

        void startShutterTimerTick(ShutterTimerManager.TimerMode timerModem);

        int getDuration(ShutterTimerManager.TimerMode timerMode);

        ShutterTimerManager.TimerMode getTimerMode();

        void cancelShutterTimer();

        void continueIntervalCapture();

        boolean isIntervalCaptureRunning();

        boolean isPalmCaptureTimerRunning();

        boolean isTimerRunning();

        void setShutterTimerEventListener(Engine.ShutterTimerManager.ShutterTimerEventListener shutterTimerEventListener);

        void setTimerCountingEventListener(Engine.ShutterTimerManager.TimerTickEventListener timerTickEventListener);

        void setShutterTimerCaptureTriggerListener(Engine.ShutterTimerManager.ShutterTimerCaptureTriggerListener shutterTimerCaptureTriggerListener);
    }

    void setSubCameraZoomValue(int zoomLevel);

    int getFrontCropAngleZoomValue();

    int[] getSeamlessZoomValueArray();

    void changeShootingMode(int modeId, boolean mode);

    void changeTargetPictureSize(Resolution targetPictureSize);

    Capability getCapability();

    /**
     * The no-argument and per-camera forms both return Capability, while getCamCapability gives
     * the CamCapability for a CameraId.
     */
    Capability getCapability(CameraId cameraId);

    CamCapability getCamCapability(CameraId cameraId);

    ZoomType getZoomType();

    int getMinZoomLevel();

    int getMaxZoomLevel();

    /**
     * Per-camera zoom bounds; the no-argument forms above take no CameraId.
     */
    int getMinZoomLevel(CameraId forInfo);

    int getMaxZoomLevel(CameraId forInfo);

    Rect getSensorInfoActiveArraySize();

    void setFrontPictureStreamType(int frontPictureStreamType);

    void setSkinSmoothnessLevel(int skinSmoothnessWeight);

    int getMinZoomLevelForModes();

    int getTotalZoomLevel();

    CameraId getNextCameraId(boolean isSwitch);

    CameraId getZoomControlCameraId(CameraId cameraId);

    void switchCamera(CameraId cameraId);

    CaptureManager getCaptureManager();

    AeAfManager getAeAfManager();

    RecordingManager getRecordingManager();

    void initializeElreVioManager();

    void releaseElreVioManager();

    void setSceneDetectionMode(int mode);

    void setAdaptiveLensMode(int adaptiveLensMode);

    void setEffectParameter(String effectClass);

    void setColorTuneEffectParameter(String effectClass);

    void resetCompositionGuide(boolean restart);

    void setSuperNightShotMode(int state);

    void setTargetZoomRatio(float targetZoomRatio);

    void resetTargetZoomRatio();

    boolean isSeamlessPreviewRatioChangeAvailable();

    void startTransientZooming();

    void stopTransientZooming(boolean isCaptureRequested);

    void startZoomLock();

    boolean isCaptureRequested();

    @Deprecated
    boolean isStartPreviewRequestApplied();

    boolean isCameraSwitchingWhileRecording();

    CallbackManager getCallbackManager();

    int getNumberOfPostProcessorSequenceStacked();

    void setSkipHdrHandlingDuringResolutionChange(boolean skipHdrHandlingDuringResolutionChange);

    void stopPreview();

    void setOverheatLevel(int level);

    /**
     * Queue state is exposed as two separate checks, so empty and shut down are distinct
     * conditions tested one at a time.
     */
    boolean isRequestQueueEmpty();

    boolean isRequestQueueShutdown();

    void registerPreviewEventListener(PreviewEventListener listener);

    void unregisterPreviewEventListener(PreviewEventListener listener);

    void registerRequestQueueEmptyListener(RequestQueueEmptyListener listener);

    void unregisterRequestQueueEmptyListener(RequestQueueEmptyListener listener);

    void notifyTakePreviewSnapShot();

    void notifyChangePreviewSurfaceSize();

    void registerElreVioEventListener(ElreVioEventListener listener);

    void unregisterElreVioEventListener(ElreVioEventListener listener);

    boolean isCurrentState(State state);

    boolean isRunning();

    boolean isCurrentCaptureState(Engine.CaptureState captureState);

    void startEngine();

    void stopEngine();

    void clear();

    void clearLastContentData();

    boolean isTransientZooming();

    void setDetectedSceneInfo(long[] info);

    void setDetectedFoodRect(RectF faceBox, boolean detectResult);

    void enableCompositionGuide(boolean enable);

    void enableShapeCorrection(boolean isEnable);

    void enableSmartScan(boolean enable);

    void skipSmartScan(boolean isSkip);

    void setSmartScanCorner(float[] corner);

    /**
     * Takes the enable flag, a long tag and the realtimePopup flag together; the interval and
     * skipping are set through setQrCodeDetectionInterval and skipQrCodeDetection.
     */
    void enableQrCodeDetection(boolean enable, long tag, boolean realtimePopup);

    void skipQrCodeDetection(boolean isSkip);

    void setQrCodeDetectionInterval(long interval);

    void enableSlowMotionEventDetection(boolean enableBarcode);

    void requestSlowMotionEventDetectRestart();

    void requestSlowMotionEventResult();

    void setObjectDetectPosition(int index, Point position, Size imgSize);

    void enableCameraAudioRestriction(boolean restrictionEnable);

    FunController getFunController();

    void loadFunModePackage();

    void initEffectChangeAnimation(int currentEffect, int oldEffect, int rotation);

    void updateEffectChangeAnimationDirection(int rotation);

    void updateEffectChangeAnimation(int animationSequence);

    void setEffectChangeAnimationMode(int effectAnimationMode);

    void takePreviewSnapshot(PreviewAnimationLayerManager.PreviewAnimationType inOutAnimationType);

    void takeEffectPreviewSnapshot();

    void destroyFunProcessor();

    void takeElreVioVideoSnapshot();

    void showMultiCameraEffectPipRect();

    void hideMultiCameraEffectPipRect();

    void switchMultiCameraOrder();

    void setMultiCameraPipRect(RectF selectRect, float positionEndXArg);

    boolean isEffectProcessorActivated();

    int getEmbeddedOrientation();

    boolean isMultiCameraEffectProcessorActivated();

    /**
     * The parameter has the same name as its type, which Java allows because variable and type
     * names live in separate namespaces.
     */
    void setMakerEventListener(MakerEventListener MakerEventListener);

    int getBrightnessValueForCapture();

    int getLightConditionForCapture();

    int getEstimatedCaptureDuration();

    void reconnectMaker();

    void startElrevioPreviousRecording();

    void stopElrevioPreviousRecording();

    void updateFilterInfoForCapture();

    void handleMyFilterExtractCompleted();

    boolean isMultiCameraSwitchOrderRunning();

    void setFoodBlurPosition(PointF position);

    boolean isDexOrientationLandscapeReverse();

    void setLabsCaptureMode(PrivateMetadata.LabsCaptureMode labsCaptureMode);

    void setLogVideoPreviewLutPath(String path);

    void startElreVio(CameraContext.InputType inputType);

    void stopElreVioCapture();

    void cancelElreVioCapture();

    void startFunSurfaceTexture(boolean newStart);

    void closeFunCameraKitSession();
}
