/*
 * Widens CaptureManager with the engine-internal side of capture: start and stop,
 * ThumbnailCallback access per capture kind, take-picture handling steps, motion photo setup and
 * composition, screen flash, output paths and watermark info. CaptureActionEventListener reports
 * shutter, confirm and cancel actions with a shot mode and CaptureInfo. Two further listener types
 * report motion photo completion and take-picture sequence errors.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.content.ContentValues;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;

import java.nio.ByteBuffer;
import java.util.List;

public interface InternalCaptureManager extends CaptureManager {
    void start();

    void stop();

    interface CaptureActionEventListener {
        void onCaptureShutterActionReceived(int shotMode, CaptureInfo captureInfo);
        void onCaptureConfirmActionReceived(int shotMode, CaptureInfo captureInfo);
        void onCaptureCancelActionReceived(int shotMode, CaptureInfo captureInfo);
    }

    interface MotionPhotoEventListener {
        void onMotionPhotoCaptureCompleted();
    }

    interface TakePictureSequenceErrorEventListener {
        void onTakePictureSequenceError();
    }

    enum ImageFileFormat {
        JPEG,
        HEIF,
        RAW,
        GIF
    }

    /**
     * Four separate getters cover single, burst, AGIF burst and stitching capture, so each of
     * these capture kinds has its own thumbnail callback.
     */
    ThumbnailCallback getThumbnailCallback();

    ThumbnailCallback getBurstCaptureThumbnailCallback();

    ThumbnailCallback getAgifBurstCaptureThumbnailCallback();

    ThumbnailCallback getStitchingCaptureThumbnailCallback();

    List<CaptureEventListener> getCaptureEventListeners();

    boolean isRawSingleCaptureEnabled();

    void requestShutterTimerCapture(CameraContext.InputType inputType, CaptureType captureType);

    boolean isLongTakePicture(int shotMode);

    /**
     * The handleTakePicture steps take different inputs: requested gets the capture mode and
     * CaptureInfo, interrupted only CaptureInfo, discarded only the mode, and approved and
     * prepared nothing.
     */
    void handleTakePictureRequested(int captureMode, CaptureInfo captureInfo);

    void handleTakePictureApproved();

    void handleTakePictureInterrupted(CaptureInfo captureInfo);

    void handleTakePictureDiscarded(int captureMode);

    void handleTakePictureRequestPrepared();

    void cancelMotionPhoto();

    boolean isAutoApproveRequired(CaptureInfo captureInfo);

    void startTransientCaptureStopTimer();

    void cancelTransientCaptureStopTimer();

    Surface createMotionPhotoSurface();

    boolean isMotionPhotoAvailable();

    void handleTakePictureStopped();

    void handleTakePictureSequenceStopped();

    boolean handleStartMotionPhotoRequested();

    boolean handleStopMotionPhotoRequested(boolean isNeedCancel);

    void releaseMotionPhoto();

    void setMotionPhotoEventListener(MotionPhotoEventListener motionPhotoEventListener);

    boolean isSecondExtraSurfaceRequired();

    void changeMotionPhotoTargetRatio(int width, int height);

    /**
     * The timestamp is a boxed Long, so null can be passed where a primitive long could not.
     */
    void storeMotionPhotoVideo(Long timestamp, CaptureInfo captureInfo);

    void composeMotionPhoto(ContentValues contentValues, ParcelFileDescriptor parcelFileDescriptor);

    /**
     * Has the same signature as Engine.isCaptureRequested, but this interface does not extend
     * Engine, so the two are separate contracts.
     */
    boolean isCaptureRequested();

    void completeFunModeTakePicture(ByteBuffer resultData, PictureDataInfo pictureDataInfo);

    List<String> getOutputFilePath(CaptureType captureType, long pictureSaveTime);

    InternalEngine.ScreenFlashType getAvailableScreenFlashType();

    void startScreenFlash(InternalEngine.ScreenFlashType screenFlashType);

    void stopScreenFlash(InternalEngine.ScreenFlashType screenFlashType);

    CameraAudioManager.SoundId getBurstCaptureSoundId();

    void startTransientCapture(CaptureInfo captureInfo);

    void waitCaptureSequenceCompleted();

    void waitAllTakePictureSequenceCompleted();

    void countDownCaptureAvailableRequestLatch();

    WatermarkInfoGenerator getWatermarkInfoGenerator(CaptureInfo captureInfo);

    void sendCaptureLogging();
}
