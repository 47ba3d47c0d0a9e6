/*
 * Defines how callers drive and watch image capture. Callers register listeners for capture,
 * burst, post-processing, screen-flash, WelneLin and SEF events, and query saving and availability
 * state. Each capture is run by type through request, confirm, stop and cancel calls. CaptureType
 * picks the capture path a call targets, and CancelCaptureType tells cancelCapture what caused the
 * cancel. Listener kinds that take several listeners come in register/unregister pairs, while each
 * set method takes one listener.
 */
package com.sec.android.app.camera.engine.interfaces;

import com.sec.android.app.camera.interfaces.CameraContext;

import java.io.File;

public interface CaptureManager {
    /**
     * Every request, confirm, stop and cancel call names one of these, so one manager serves
     * single, stitching, burst, animated GIF, scan, multi scan and snapshot flows.
     */
    enum CaptureType {
        SINGLE_CAPTURE,
        STITCHING_CAPTURE,
        BURST_CAPTURE,
        AGIF_CAPTURE,
        SMART_SCAN_TEXT_CAPTURE,
        SMART_SCAN_DOCUMENT_CAPTURE,
        MULTI_SCAN_CAPTURE,
        VIDEO_SNAPSHOT,
        SINGLE_TAKE_SNAPSHOT
    }

    /**
     * NONE is a real constant, so cancelCapture can be called without naming a gesture as the
     * source.
     */
    enum CancelCaptureType {
        NONE,
        PREVIEW_SWIPE,
        LONG_PRESS,
        BURST_SWIPE
    }

    interface CaptureEventListener {
        void onCaptureRequested();

        void onCaptureStarted();

        void onShutter();

        void onCaptureCompleted();

        void onPostPictureProcessingCompleted();

        void onCaptureCancelled();

        void onCaptureStopped();

        void onCaptureInterrupted();
    }

    interface CaptureLoggingEventListener {
        void onCaptureLoggingRequested();
    }

    /**
     * Plain burst and AGIF burst capture both report through this type but register through
     * separate methods, so one listener object can be registered for either or both.
     */
    interface BurstCaptureEventListener {
        void onBurstCaptureStarted();

        void onBurstCaptureProgress(int progressPercent);

        void onBurstCaptureCompleted();
    }

    interface DbUpdateCompleteListener {
        void onDbUpdateCompleted(File outFile);
    }

    interface PostProcessingEventListener {
        void onNextCaptureAvailable();

        void onNextCaptureLimited();
    }

    interface ScreenFlashEventListener {
        void onScreenFlashStarted();

        void onScreenFlashStopped();
    }

    interface WelneLinEventListener {
        void onWelneLinStarted();

        void onWelneLinStopped();
    }

    /**
     * The listener receives an Engine.SefDataHolder, whose only method add(key, data, type) lets
     * it attach keyed byte arrays.
     */
    interface SefUpdateListener {
        void onImageSefUpdatePrepared(Engine.SefDataHolder sefData);
    }

    void registerCaptureEventListener(CaptureEventListener listener);

    void unregisterCaptureEventListener(CaptureEventListener listener);

    void registerBurstCaptureEventListener(BurstCaptureEventListener listener);

    void unregisterBurstCaptureEventListener(BurstCaptureEventListener listener);

    void registerAgifBurstCaptureEventListener(BurstCaptureEventListener listener);

    void unregisterAgifBurstCaptureEventListener(BurstCaptureEventListener listener);

    void registerPostProcessingEventListener(PostProcessingEventListener listener);

    void unregisterPostProcessingEventListener(PostProcessingEventListener listener);

    void setCaptureLoggingEventListener(CaptureLoggingEventListener listener);

    void setDbUpdateCompleteListener(DbUpdateCompleteListener listener);

    void setScreenFlashEventListener(ScreenFlashEventListener listener);

    void setWelneLinEventListener(WelneLinEventListener listener);

    boolean isBurstPictureSaving();

    boolean isPictureSaving();

    boolean isAllTakePictureSequenceCompleted();

    boolean isAdvancedZeroShutterLagAvailable();

    Engine.ShutterTimerManager getShutterTimerManager();

    boolean isNextCaptureLimited();

    int getBurstCaptureFps();

    boolean requestCapture(CameraContext.InputType inputType, CaptureType captureType);

    /**
     * Adds pauseIfRequestQueueFull to the two-argument overload; both return a boolean that
     * callers check instead of assuming the capture began.
     */
    boolean requestCapture(CameraContext.InputType inputType, CaptureType captureType, boolean pauseIfRequestQueueFull);

    void confirmCapture(CameraContext.InputType inputType, CaptureType captureType);

    void stopCapture(CaptureType captureType);

    /**
     * Pairs the capture type being cancelled with the CancelCaptureType that caused the cancel.
     */
    void cancelCapture(CaptureType captureType, CancelCaptureType cancelCaptureType);

    void startMotionPhoto();

    void stopMotionPhoto();

    void processStitchingPicture(File imageFile);

    void handleStitchingCaptureError();

    void setPrepareSefUpdateListener(SefUpdateListener listener);

    void setMotionPhotoAutoTrimMode(boolean isAutoTrimMode);
}
