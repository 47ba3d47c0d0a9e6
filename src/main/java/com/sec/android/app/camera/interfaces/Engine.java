/*
 * Declares the contract for a camera engine: starting and stopping it, switching cameras, taking
 * pictures, bursts and video snapshots, zoom, effect and scene settings, and nested listener and
 * settings interfaces that carry results and events back to callers. Callers reach the AE/AF,
 * callback, recording and shutter-timer managers through getters. They attach listeners either
 * through register/unregister pairs or through single set methods. Int constants give the codes
 * for camera ids, zoom types, errors and effect processors, and enums name engine, capture and
 * configuration states. The interface holds no state: the only method bodies are in
 * RemosaicCropUsage and TimerMode, each of which stores the int given to its constructor and
 * returns it from a getter.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.util.Size;
import android.widget.FrameLayout;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.sec.android.app.camera.engine.FunController;
import com.belrorix.camerakit.lenses.LensesComponent;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface Engine {

    /**
     * Camera ids fall into bands: 0 and 1 for back and front, 20 to 41 for seamless-zoom,
     * dual-portrait and ToF portrait ids, 99 to 105 for specific back and front lenses, and 200 to
     * 205 for combined multi-camera ids. The values are not contiguous, so they cannot be used as
     * array indices or walked as a range.
     */
    int CAMERA_ID_BACK = 0;
    int CAMERA_ID_FRONT = 1;
    /**
     * Paired ids encode the order of the two cameras, so BACK_AND_FRONT (202) and FRONT_AND_BACK
     * (203) are distinct codes, not aliases.
     */
    int CAMERA_ID_BACK_AND_FRONT = 202;
    int CAMERA_ID_FRONT_AND_BACK = 203;
    int CAMERA_ID_BACK_WIDE_AND_FRONT = 204;
    int CAMERA_ID_BACK_SEAMLESS_AND_FRONT = 200;
    int CAMERA_ID_FRONT_AND_BACK_SEAMLESS = 201;
    int CAMERA_ID_CUSTOM_MULTI = 205;
    int CAMERA_ID_BACK_TELE = 100;
    int CAMERA_ID_BACK_WIDE = 101;
    int CAMERA_ID_BACK_HIGH_RESOLUTION = 102;
    int CAMERA_ID_FRONT_CROP_FOV = 103;
    int CAMERA_ID_BACK_SECOND_TELE = 104;
    int CAMERA_ID_FRONT_WIDE = 105;
    int CAMERA_ID_BACK_TELE_DUAL_PORTRAIT = 21;
    int CAMERA_ID_BACK_NORMAL_DUAL_PORTRAIT = 23;
    int CAMERA_ID_BACK_SECOND_TELE_DUAL_PORTRAIT = 24;
    int CAMERA_ID_FRONT_DUAL_PORTRAIT = 22;
    int CAMERA_ID_BACK_SEAMLESS_ZOOM = 20;
    int CAMERA_ID_BACK_TOF_PORTRAIT = 40;
    int CAMERA_ID_FRONT_TOF_PORTRAIT = 41;
    int CAMERA_ID_BACK_MACRO = 99;
    /**
     * Zoom type codes are 0 to 6 and 9, with -1 marking no zoom support. getZoomType returns a
     * plain int rather than an enum, so nothing in the type system limits the result to these
     * codes.
     */
    int ZOOM_TYPE_MULTI_RECORDING = 3;

    int ZOOM_TYPE_NIGHT = 4;
    int ZOOM_TYPE_FOOD = 9;
    int ZOOM_TYPE_PORTRAIT_VIDEO = 5;
    int ZOOM_TYPE_LENS_PHYSICAL = 6;
    int ZOOM_TYPE_VIDEO = 1;
    int ZOOM_TYPE_NORMAL = 0;
    int ZOOM_TYPE_NOT_SUPPORTED = -1;
    int ZOOM_TYPE_HIGH_RESOLUTION = 2;

    /**
     * All engine error codes are negative. Open and device errors are -1 to -7, picture and
     * recording errors -10 to -17, and surface, connection and service errors -20 to -25.
     * ERROR_RECORDING_END_OF_STREAM at -1011 lies well outside those bands.
     */
    int ERROR_SURFACE_DESTROYED = -24;
    int ERROR_FUN_MODE_SERVICE_ERROR = -25;
    int ERROR_SINGLE_TAKE_SERVICE_PERMISSION_DENIED = -23;
    int ERROR_CREATE_EXTRA_SURFACE_FAIL = -22;
    int ERROR_CREATE_SURFACE_FAIL = -21;
    int ERROR_MAKER_CONNECT_FAIL = -20;
    int ERROR_RECORDING_START_FAIL = -12;
    int ERROR_RECORDING_STOP_FAIL = -13;
    int ERROR_MEDIA_RECORDER_UNKNOWN_ERROR = -14;
    int ERROR_RECORDING_END_OF_STREAM = -1011;
    int ERROR_PREPARE_RECORDING_NOT_ENOUGH_FILE_SIZE = -16;
    int ERROR_PREPARE_RECORDING_NOT_ENOUGH_VIDEO_CAPACITY = -17;
    int ERROR_CAMERA_DEVICE = -5;
    int ERROR_CAMERA_SERVICE = -6;
    int ERROR_CAMERA_DISABLED = -4;
    int ERROR_CAMERA_BUSY = -3;
    int ERROR_CAMERA_BUSY_OPEN = -2;
    int ERROR_CAMERA_OPEN = -1;
    int ERROR_RECORDING_FAIL = -11;
    int ERROR_TAKE_PICTURE = -10;
    int ERROR_CAMERA_DISCONNECTED = -7;

    /**
     * Both the multi-camera modes here and the single effect processor modes below use 0 for NONE,
     * so a zero mode value alone does not tell which family it came from.
     */
    int MULTI_CAMERA_EFFECT_PROCESSOR_SPLIT = 2;
    int MULTI_CAMERA_EFFECT_PROCESSOR_DUAL_PIP = 1;
    int MULTI_CAMERA_EFFECT_PROCESSOR_NONE = 0;

    int EFFECT_PROCESSOR_FOOD_LENS = 5;
    int EFFECT_PROCESSOR_COLOR_TUNE = 4;
    int EFFECT_PROCESSOR_VIDEO_FILTER = 2;
    int EFFECT_PROCESSOR_PHOTO_FILTER = 1;
    int EFFECT_PROCESSOR_NONE = 0;

    /**
     * The constants read as the engine lifecycle, from IDLE through opening, connecting and
     * previewing to SHUTDOWN and CLOSING. isCurrentState takes exactly one of them, so a check
     * that accepts several states needs several calls.
     */
    enum State {
        IDLE,
        OPENING,
        OPENED,
        CONNECTING,
        CONNECTED,
        PREVIEW_STARTING,
        PREVIEWING,
        PREVIEW_STOPPING,
        SHUTDOWN,
        CLOSING,
    }

    /**
     * Passed to handleShutterReleased, cancelCapture and stopCapture to say which kind of capture
     * the call concerns.
     */
    enum CaptureType {
        SINGLE_CAPTURE, STITCHING_CAPTURE, SINGLE_TAKE_PICTURE, BURST_CAPTURE, SMART_SCAN_CAPTURE, VIDEO_SNAP_SHOT,
    }

    /**
     * Queried through isCurrentCaptureState. It tracks capture and recording progress separately
     * from State, including SWITCHING_RECORD_FACING and BACKGROUND_RECORDING.
     */
    enum CaptureState {
        IDLE, PREPARING, STARTING, CAPTURING, RECORDING, SWITCHING_RECORD_FACING, BACKGROUND_RECORDING, STOPPING
    }

    /**
     * Declaration order differs from the stored codes: AUTO_FRAMING is declared third (ordinal 2)
     * but carries 3, and SUPER_STEADY is declared last (ordinal 3) but carries 2. Code that needs
     * the numeric usage must call getUsage, not ordinal().
     */
    enum RemosaicCropUsage {
        NORMAL(0), UHD_60FPS(1), AUTO_FRAMING(3), SUPER_STEADY(2);

        /**
         * Set once per constant in the constructor and final, so each constant maps to exactly one
         * usage code.
         */
        private final int mUsage;

        RemosaicCropUsage(int usage) {
            mUsage = usage;
        }

        /**
         * Returns the code written in the constant's declaration; for example, UHD_60FPS yields 1.
         */
        public int getUsage() {
            return mUsage;
        }
    }

    /**
     * GenericEventListener declares callbacks named for each step of the start and stop cycle:
     * onStartEngineRequested, onEngineStarted, onStopEnginePrepared and onEngineStopped.
     */
    void startEngine();

    boolean isRunning();

    @Deprecated
    boolean isStartPreviewRequestApplied();

    boolean isCurrentState(State state);

    boolean isCurrentCaptureState(CaptureState state);

    void stopEngine();

    void switchCamera(int cameraId);

    void switchMultiCameraOrder();

    int getNextCameraId(boolean isBackCamera);

    /**
     * The no-argument overload names no camera, while the int overload takes a camera id such as
     * the CAMERA_ID_* codes. getCamCapability returns the core library's CamCapability for an id,
     * not the app-level Capability.
     */
    Capability getCapability();

    Capability getCapability(int cameraId);

    CamCapability getCamCapability(int cameraId);

    Rect getSensorInfoActiveArraySize();

    void setLabsCaptureMode(PrivateMetadata.LabsCaptureMode mode);

    void setDetectedSceneInfo(long[] metaData);

    void setSceneDetectionMode(int sceneDetectionMode);

    /**
     * The CaptureType argument selects which capture the release belongs to. Bursts instead use
     * their own pressed/released pair, whose boolean results let the caller see whether the event
     * was taken.
     */
    void handleShutterReleased(CameraContext.InputType inputType, CaptureType capture);

    boolean handleBurstShutterPressed(CameraContext.InputType inputType);

    boolean handleBurstShutterReleased();

    void setSkinSmoothnessLevel(int level);

    boolean isBurstPictureSaving();

    void cancelCapture(CaptureType captureType);

    void stopCapture(CaptureType captureType);

    void notifyPrepareStartPreview();

    void notifyChangePreviewSurfaceSize();

    void notifyTakePreviewSnapShot();

    void takePreviewSnapshot(PreviewAnimationLayerManager.PreviewAnimationType previewAnimationType);

    /**
     * Start and stop calls form a pair, as do startMotionPhoto and stopMotionPhoto below.
     */
    void startCleanupFileHandlerThread();

    void stopCleanupFileHandlerThread();

    void startMotionPhoto();

    void stopMotionPhoto();

    void setWatermarkData(int index, Object type, int y, int width);

    boolean isCameraSwitchingWhileRecording();

    boolean isPictureSaving();

    boolean isAllTakePictureSequenceCompleted();

    boolean isNextCaptureLimited();

    /**
     * Polling counterpart to RequestQueueEmptyListener.onEmpty. isRequestQueueShutdown is a
     * separate query, so an empty queue does not imply a shut-down one.
     */
    boolean isRequestQueueEmpty();

    boolean isRequestQueueShutdown();

    void takeEffectPreviewSnapshot();

    void setVideoStabilizationMode(int videoStabilizationMode);

    /**
     * Reached through getShutterTimerManager. handleShutterTimer takes the input that triggered
     * the shutter and returns a boolean. Three separate setters attach the tick, capture-trigger
     * and start/finish/cancel listeners, each holding one listener.
     */
    interface ShutterTimerManager {
        boolean handleShutterTimer(CameraContext.InputType inputType);

        void setShutterTimerCaptureTriggerListener(ShutterTimerCaptureTriggerListener listener);

        void continueIntervalCapture();

        int getDuration(TimerMode timerMode);

        void cancelShutterTimer();

        boolean isTimerRunning();

        void setTimerCountingEventListener(TimerTickEventListener timerTickEventListener);

        void setShutterTimerEventListener(ShutterTimerEventListener shutterTimerEventListener);

        void startShutterTimerTick(TimerMode timerMode);

        boolean isPalmCaptureTimerRunning();

        boolean isIntervalCaptureRunning();

        TimerMode getTimerMode();

        /**
         * Durations are stored in milliseconds: TIMER_2S holds 2 * 1000 = 2000, TIMER_10S holds
         * 10000, and TIMER_INTERVAL holds 3 * 500 = 1500. TIMER_2S and TIMER_ONESHOT both hold
         * 2000, so a duration cannot be mapped back to a single mode; compare the enum constants
         * themselves.
         */
        enum TimerMode {
            TIMER_OFF(0), TIMER_2S(2 * 1000), TIMER_5S(5 * 1000), TIMER_10S(10 * 1000), TIMER_ONESHOT(
                    2 * 1000), TIMER_WATCH(3 * 1000), TIMER_INTERVAL(3 * 500);

            private final int mTimerDuration;

            TimerMode(int duration) {
                mTimerDuration = duration;
            }

            /**
             * get timer duration
             *
             * @return Timer duration based on TimerMode
             */
            public int getDuration() {
                return mTimerDuration;
            }
        }

        interface TimerTickEventListener {
            /**
             * The tick reports seconds while TimerMode durations are in milliseconds, so
             * TIMER_5S's 5000 corresponds to five seconds of ticks.
             */
            void onTimerTick(int seconds);
        }

        interface ShutterTimerCaptureTriggerListener {
            void onShutterTimerCaptureTriggered();
        }

        interface ShutterTimerEventListener {
            /**
             * Start, finish and cancel each receive the TimerMode that was running, while
             * onIntervalCaptureStarted carries no mode.
             */
            void onShutterTimerFinished(TimerMode timerMode);

            void onShutterTimerStarted(TimerMode timerMode);

            void onShutterTimerCanceled(TimerMode timerMode);

            void onIntervalCaptureStarted();
        }
    }

    /**
     * The sub-managers are obtained from the engine rather than constructed by callers, so each
     * caller works with whatever instance the implementation returns.
     */
    AeAfManager getAeAfManager();

    CallbackManager getCallbackManager();

    RecordingManager getRecordingManager();

    ShutterTimerManager getShutterTimerManager();

    /**
     * Read together with isNextCaptureLimited and the PostProcessingEventListener callbacks
     * onNextCaptureLimited and onNextCaptureAvailable when deciding whether another capture can be
     * queued.
     */
    int getNumberOfPostProcessorSequenceStacked();

    /**
     * Each register method has an unregister counterpart that takes the same listener type, so a
     * listener added here should be removed with the matching unregister call.
     */
    void registerCaptureEventListener(CaptureEventListener captureEventListener);

    void unregisterCaptureEventListener(CaptureEventListener captureEventListener);

    void registerBurstCaptureEventListener(BurstCaptureEventListener burstCaptureEventListener);

    void unregisterBurstCaptureEventListener(BurstCaptureEventListener burstCaptureEventListener);

    /**
     * The Agif variants take the same BurstCaptureEventListener type as the plain burst pair. One
     * listener type serves both registrations, but they are separate lists to add to and remove
     * from.
     */
    void registerAgifBurstCaptureEventListener(BurstCaptureEventListener burstCaptureEventListener);

    void unregisterAgifBurstCaptureEventListener(BurstCaptureEventListener burstCaptureEventListener);

    void registerPreviewEventListener(PreviewEventListener previewEventListener);

    void unregisterPreviewEventListener(PreviewEventListener previewEventListener);

    void registerPostProcessingEventListener(PostProcessingEventListener postProcessingEventListener);

    void unregisterPostProcessingEventListener(PostProcessingEventListener postProcessingEventListener);

    void registerRequestQueueEmptyListener(RequestQueueEmptyListener requestQueueEmptyListener);

    void unregisterRequestQueueEmptyListener(RequestQueueEmptyListener requestQueueEmptyListener);

    /**
     * The set methods from here on take one listener each and have no unregister counterpart.
     */
    void setDbUpdateCompleteListener(DbUpdateCompleteListener dbUpdateCompleteListener);

    void setMakerEventListener(MakerEventListener makerEventListener);

    /**
     * Reconnection is reported through MakerEventListener, whose onConnectMakerPrepared supplies
     * the ConnectionInfo to configure.
     */
    void reconnectMaker();

    void setCaptureLoggingEventListener(CaptureLoggingEventListener captureLoggingEventListener);

    void setPrepareSefUpdateListener(SefUpdateListener sefUpdateListener);

    void setScreenFlashEventListener(ScreenFlashEventListener screenFlashEventListener);

    void setWelneLinEventListener(WelneLinEventListener welneLinEventListener);

    void setElreVioEventListener(ElreVioEventListener elreVioEventListener);

    /**
     * Returns a boolean so the caller can tell whether the snapshot request was accepted, unlike
     * handleShutterReleased, which returns nothing.
     */
    boolean takeVideoSnapshot(CameraContext.InputType inputType);

    /**
     * Zoom is exposed both as int levels (total, min, max, and the seamless value array) and as a
     * float ratio through setTargetZoomRatio. The two scales are separate.
     */
    int getTotalZoomLevel();

    int[] getSeamlessZoomValueArray();

    void setWaitingSurfaceTextureFlag();

    FunController getFunController();

    void destroyFunProcessor();

    void setSensorAttributeParameter(byte[] faceAttributeParams);

    void setFaceAlignmentParameter(byte[] faceAlignmentParams);

    void setFacialAttributeParameter(byte[] facialAttributeParams);

    void setGestureAttributeParameter(byte[] gestureAttributeParams);

    void setSuperNightShotMode(int superNightShotMode);

    /**
     * Each bound has two overloads: one for a given camera id and one with no id.
     */
    int getMaxZoomLevel(int cameraId);

    int getMinZoomLevel(int cameraId);

    int getMaxZoomLevel();

    int getMinZoomLevel();

    void enableSmartScan(boolean useSmartScan);

    void skipSmartScan(boolean skip);

    /**
     * Sets enablement, interval and skip in one call. skipQrCodeDetection and
     * setQrCodeDetectionInterval then change the skip flag and the interval on their own.
     */
    void enableQrCodeDetection(boolean enable, long interval, boolean skip);

    void skipQrCodeDetection(boolean skip);

    void setQrCodeDetectionInterval(long interval);

    void setQrOrientation(int orientation);

    void startFunSurfaceTexture(boolean isStart);

    void setSmartScanCorner(float[] data);

    void processStitchingPicture(File file);

    void setFunTextureViewParams(FrameLayout.LayoutParams layoutParams);

    void applyFunModeLens(LensesComponent.Lens lens);

    int getFrontCropAngleZoomValue();

    void setTargetZoomRatio(float zoomRatio);

    void resetTargetZoomRatio();

    void startTransientZooming();

    /**
     * The reset flag is the only difference from a plain stop. isTransientZooming reports whether
     * a startTransientZooming call is still in effect.
     */
    void stopTransientZooming(boolean reset);

    boolean isTransientZooming();

    /**
     * Pairs with getLastContentData, which returns the ContentData of the most recent item.
     */
    void clearLastContentData();

    void setSubCameraZoomValue(int zoom);

    ContentData getLastContentData();

    void setEffectParameter(String params);

    /**
     * There are two separate activation queries, matching the two effect processor families whose
     * modes ConnectionInfo sets.
     */
    boolean isEffectProcessorActivated();

    boolean isMultiCameraEffectProcessorActivated();

    void showMultiCameraEffectPipRect();

    void hideMultiCameraEffectPipRect();

    int getBrightnessValueForCapture();

    int getLightConditionForCapture();

    void setOverheatLevel(int culStatus);

    void startZoomLock();

    void updateFunModeLens();

    void closeFunCameraKitSession();

    int getBurstCaptureFps();

    void enableCameraAudioRestriction(boolean enable);

    int getEstimatedCaptureDuration();

    /**
     * forceChange is passed with the mode. isShootingModeChanging and
     * GenericEventListener.onChangeShootingModeCompleted(requestNewEngine) cover the rest of the
     * change.
     */
    void changeShootingMode(int mode, boolean forceChange);

    void setFoodBlurPosition(PointF point);

    void loadFunModePackage();

    void setObjectDetectPosition(int objectType, Point point, Size previewSize);

    void enableCompositionGuide(boolean enable);

    void resetCompositionGuide(boolean reset);

    void setAdaptiveLensMode(int adaptiveLensMode);

    /**
     * initializeElreVioManager and releaseElreVioManager form a pair. startElreVio takes the input
     * type, like the shutter handlers.
     */
    void startElreVio(CameraContext.InputType inputType);

    void enableSlowMotionEventDetection(boolean enable);

    void requestSlowMotionEventResult();

    boolean isDexOrientationLandscapeReverse();

    void setFrontPictureStreamType(int sensorType);

    void enableShapeCorrection(boolean enable);

    void initializeElreVioManager();

    void releaseElreVioManager();

    int getZoomType();

    boolean isShootingModeChanging();

    void handleMyFilterExtractCompleted();

    boolean isWaitingResume();

    int getEmbeddedOrientation();

    boolean isCaptureRequested();

    void setAutoFramingManualTrackingRegion(Point touchPoint, Rect previewRect);

    void resetAutoFramingManualTrackingRegion();

    boolean isRawSingleCaptureEnabled();

    /**
     * onInfo takes a plain int. The codes declared here run from 1 to 10, with -1 as the only
     * negative value.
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

        void onInfo(int what);
    }

    /**
     * Start and stop callbacks form a pair, the same shape as ScreenFlashEventListener below.
     */
    interface WelneLinEventListener {
        void onWelneLinStarted();

        void onWelneLinStopped();
    }

    interface ScreenFlashEventListener {
        void onScreenFlashStarted();

        void onScreenFlashStopped();
    }

    interface SefUpdateListener {
        void onSefUpdatePrepared(SefDataHolder sefDataHolder);
    }

    /**
     * The size is passed separately from the byte array, so nothing in the signature ties it to
     * value.length.
     */
    interface SefDataHolder {
        void add(String key, byte[] value, int size);
    }

    /**
     * Event form of the isNextCaptureLimited query: one callback when captures become limited and
     * one when the next capture is available again.
     */
    interface PostProcessingEventListener {
        void onNextCaptureAvailable();

        void onNextCaptureLimited();
    }

    /**
     * onError takes a plain int, which matches by name the negative ERROR_* codes declared at the
     * top of Engine.
     */
    interface CameraErrorEventListener {
        void onError(int errorCode);
    }

    /**
     * There are four Uri getters: a main and a Sec variant for the content, and the same two for
     * the raw content. A caller picks the one that matches the file it needs.
     */
    interface ContentData {
        /**
         * IMAGE or VIDEO Content type
         */
        enum Type {
            IMAGE, VIDEO
        }

        Type getContentType();

        Uri getContentMpUri();

        Uri getContentSecMpUri();

        Uri getRawContentMpUri();

        Uri getRawContentSecMpUri();

        String getFilePath();

        int getOrientation();

        long getDateTaken();

        Bitmap getThumbnail();

        byte[] getPictureData();

        int getContentBurstGroupId();

    }

    interface DbUpdateCompleteListener {
        void onDbUpdateCompleted(File file);
    }

    interface RequestQueueEmptyListener {
        /**
         * Called when request queue is empty
         */
        void onEmpty();
    }

    /**
     * GenericEventListener declares callbacks with the same two names, so a class implementing
     * both interfaces handles both with one method per name.
     */
    interface PreviewEventListener {
        void onStartPreviewRequested();

        /**
         * Called when preview is streaming and new frame is delivered to preview surface.
         */
        void onStartPreviewCompleted();
    }

    interface BurstCaptureEventListener {
        void onBurstCaptureStarted();

        /**
         * Receives a running count of processed images between onBurstCaptureStarted and
         * onBurstCaptureCompleted.
         */
        void onBurstCaptureProgress(int procceedImageCount);

        void onBurstCaptureCompleted();
    }

    interface CaptureLoggingEventListener {
        void onCaptureLoggingRequested();
    }

    interface CaptureEventListener {
        /**
         * Called as soon as capture request is queued.
         */
        void onCaptureRequested();

        void onCaptureStarted();

        void onShutter();

        void onCaptureCancelled();

        /**
         * Called when capture & post-processing is completed.
         */
        void onCaptureCompleted();

        /**
         * Called when post picture processing is completed.
         */
        void onPostPictureProcessingCompleted();

        void onCaptureStopped();

        void onCaptureInterrupted();
    }

    /**
     * Connection setup supplies a ConnectionInfo to configure, and preview setup supplies
     * MakerSettings for request keys. Both callbacks also receive the camera id and its
     * Capability.
     */
    interface MakerEventListener {
        /**
         * Called when preview is ready.
         *
         * @param cameraId       id of current camera
         * @param capability     Capability of current camera state
         * @param makerSettings  MakerSettings instance that holds current camera settings
         */
        void onStartPreviewPrepared(int cameraId, Capability capability, MakerSettings makerSettings);

        /**
         * Called when camera and connection is ready.
         *
         * @param cameraId       id of current camera
         * @param capability     Capability of current camera state
         * @param connectionInfo ConnectionInfo instance
         */
        void onConnectMakerPrepared(int cameraId, Capability capability, ConnectionInfo connectionInfo);
    }

    /**
     * Each method is generic in the key's value type T, so get on an Integer key returns Integer
     * without a cast, and set rejects a value of the wrong type at compile time. equals(key,
     * value) takes two parameters, so it overloads rather than overrides Object.equals.
     */
    interface MakerSettings {
        <T> T get(CaptureRequest.Key<T> key);

        <T> void set(CaptureRequest.Key<T> key, T value);

        <T> boolean equals(CaptureRequest.Key<T> key, T value);
    }

    /**
     * Handed out by MakerEventListener.onConnectMakerPrepared. Its nested enums name the choices
     * that its setters accept, alongside plain ints, sizes and booleans.
     */
    interface ConnectionInfo {
        enum VdisMode {
            VDIS_OFF, VDIS_NORMAL, VDIS_CENTER_CROP,
        }

        enum SsmMode {
            SINGLE, MULTI, SINGLE_FRC, MULTI_FRC,
        }

        enum SensorStreamType {
            FULL, CROP,
        }

        enum SensorFlipMode {
            FLIP_MODE_NONE, FLIP_MODE_HORIZONTAL, FLIP_MODE_VERTICAL, FLIP_MODE_HORIZONTAL_VERTICAL,
        }

        enum QualityOptimizationMode {
            MIN, MID, MAX,
        }

        enum RecordingDrMode {
            SDR, HDR10, HDR3,
        }

        enum RecordingExtraMode {
            NONE, AUTO_FRAMING,
        }

        enum ExternalDeviceType {
            NONE, SMART_VIEW,
        }

        enum ColorSpaceMode {
            SRGB, DISPLAY_P3_PHOTO, DISPLAY_P3_VIDEO,
        }

        void enableAnamorphicLens(boolean bypass, boolean enableSlim);

        /**
         * Sets the type of the connected external device.
         *
         * @param type external device type
         */
        void setExternalDeviceType(ExternalDeviceType type);

        /**
         * Sets the super slow motion mode.
         *
         * @param superSlow set SuperSlowMotion Mode
         */
        void setSuperSlowMotionMode(SsmMode superSlow);

        /**
         * The int modes match, by name, the EFFECT_PROCESSOR_* and MULTI_CAMERA_EFFECT_PROCESSOR_*
         * constants of Engine, where 0 is NONE in both.
         */
        void setEffectProcessorMode(int mode);

        void setMultiCameraEffectProcessorMode(int mode);

        /**
         * The extra and third picture sizes each come with an area id string alongside the Size.
         */
        void setExtraPictureSize(Size size, String areaId);

        void setThirdPictureSize(Size size, String areaId);

        void setInitialZoomRatio(float zoomRatio);

        void setSensorStreamType(SensorStreamType sensorStreamType);

        void setMainPreviewCallbackSize(Size previewCallbackSize);

        void setSubPreviewCallbackSize(Size previewCallbackSize);

        void setPictureSize(Size pictureSize);

        void setSensorFlipMode(SensorFlipMode mode);

        /**
         * The two ints are the lower and upper bounds of the range: (30, 60) spans 30 to 60, and
         * equal bounds such as (30, 30) give a single fixed value.
         */
        void setVideoFpsRange(int lower, int upper);

        void setVdisMode(VdisMode vdisMode);

        void setQualityOptimizationMode(QualityOptimizationMode optimizationMode);

        void enableAutoFallBack(boolean enable);

        void enableAdaptivePixel(boolean enable);

        void enableDigitalZoomUpscale(boolean enable);

        void enableDofAdapter(boolean enable);

        void enableVideoBeautyFace(boolean enable);

        void enableSuperVdis(boolean enable);

        void setRecordingExtraMode(RecordingExtraMode recordingExtraMode);

        void setRecordingDrMode(RecordingDrMode recordingDrMode);

        void setColorSpaceMode(ColorSpaceMode colorSpaceMode);

        void setAttachMode(boolean attachMode);
    }

    /**
     * ERROR_DB_FULL is a positive code, unlike Engine's negative ERROR_* values. It sits beside
     * onDbUpdateFailed(int errorCode), the callback here that takes an error code.
     */
    interface GenericEventListener {
        int ERROR_DB_FULL = 1;

        /**
         * Called when picture has started to be processed.
         */
        void onPictureProcessingStarted();

        /**
         * Called when picture processing has finished.
         */
        void onPictureProcessingCompleted();

        /**
         * Called when picture has failed to be saved.
         */
        void onPictureSavingFailed();

        /**
         * Called when picture has been successfully saved.
         */
        void onPictureSaved(ContentData contentData);

        /**
         * Called when thumbnail has been made before post-processing.
         *
         * @param thumbnail thumbnail bitmap
         * @param rotation  degree of rotation between Engine and actual screen.
         * @param isSfDrawn flag of drawing thumbnail on SurfaceFlinger
         */
        void onThumbnailTaken(Bitmap thumbnail, int rotation, boolean isSfDrawn);

        /**
         * Called when engine start has been requested.
         */
        void onStartEngineRequested();

        /**
         * Called when engine is prepared to stop.
         */
        void onStopEnginePrepared();

        /**
         * Called when camera switch is prepared.
         *
         * @param cameraId current camera id
         */
        void onSwitchCameraPrepared(int cameraId);

        /**
         * Called when preview start has been requested.
         */
        void onStartPreviewRequested();

        /**
         * Called when preview is streaming and new frame is delivered to preview surface.
         */
        void onStartPreviewCompleted();

        /**
         * Called when surface creation has completed.
         */
        void onCreateSurfaceCompleted();

        /**
         * Called when engine has started.
         */
        void onEngineStarted();

        /**
         * Called when engine has stopped.
         */
        void onEngineStopped();

        /**
         * Called when DB update has failed.
         *
         */
        void onDbUpdateFailed(int errorCode);

        /**
         * Called when video recording prepared.
         */
        void onVideoRecordingPrepared();

        /**
         * Called when the video recording started.
         */
        void onVideoRecordingStarted();

        /**
         * Called when then video recording is paused.
         */
        void onVideoRecordingPaused();

        /**
         * Called when then video recording is resumed.
         */
        void onVideoRecordingResumed();

        /**
         * Called when the video recording finished.
         */
        void onVideoRecordingFinished();

        /**
         * Called when the video has been successfully saved.
         */
        void onVideoSaved(List<Uri> uriList);

        /**
         * Called when the shooting mode change has completed.
         */
        void onChangeShootingModeCompleted(boolean requestNewEngine);

        /**
         * Faces arrive as a map from Integer to Rect rather than a list, with the facesUpdated
         * flag passed alongside the map.
         */
        void onFaceDetection(Map<Integer, Rect> faces, boolean facesUpdated);

        /**
         * Locks or unlocks the orientation.
         *
         * @param lock true to lock the orientation
         */
        void setLockOrientation(boolean lock);
    }
}
