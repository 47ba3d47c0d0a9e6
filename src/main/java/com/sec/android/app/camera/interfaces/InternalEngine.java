/*
 * Extends Engine with what the engine's own parts share: per-capture data in CaptureInfo, listener
 * types for request, recording and session events, and calls for engine state, capture state,
 * AE/AF triggers, effect and fun processors, watermarks and error handling. Listeners are handed
 * out through getters such as getRequestEventListener and getRecordingEventListener, so a caller
 * can report an event without holding the implementation. The enums name the fixed choices a
 * capture is made with, from how a picture is taken to how it is saved and whether the screen
 * flashes.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.util.WatermarkGenerator;
import com.sec.android.app.camera.engine.request.RequestQueue;

import java.nio.ByteBuffer;
import java.util.List;

public interface InternalEngine extends Engine {

    List<CaptureEventListener> getCaptureEventListeners();

    /**
     * Pairs with getCurrentState; changeCaptureState and getCurrentCaptureState keep a separate
     * CaptureState beside this State.
     */
    void changeState(State newState);

    /**
     * One enum serves both the AF trigger and the AE precapture trigger, set through
     * changeAfTriggerState and changeAePrecaptureTriggerState; waitAeAfTriggerStateChanged takes
     * no argument, so it is not tied to either one.
     */
    enum AeAfTriggerState {
        IDLE,
        REQUESTED,
        WAIT_REQUESTED,
        CANCEL_REQUESTED
    }

    /**
     * Read back per capture from CaptureInfo.getTakePictureType.
     */
    enum TakePictureType {
        PREVIEW,
        SINGLE,
        PROCESSING_INSTANT,
        PROCESSING_POST
    }

    /**
     * Passed with the capture time to createNewOutputFilePath, so the path is built from the save
     * kind and the time together.
     */
    enum PictureSavingType {
        JPEG,
        HEIF,
        RAW,
        GIF,
        BURST,
        BURST_DB_INSERT_ONLY,
        SMART_SCAN,
        EFFECT_PREVIEW_SNAPSHOT
    }

    /**
     * getAvailableScreenFlashType returns one of these and CaptureInfo.getScreenFlashType carries
     * one per capture; NONE means no screen flash.
     */
    enum ScreenFlashType {
        NONE,
        NORMAL,
        NIGHT
    }

    /**
     * Holds the conditions one capture is taken under; updatePreCaptureCondition is the only
     * setter declared and pairs with getPreCaptureCondition.
     */
    interface CaptureInfo {
        CaptureType getCaptureType();

        TakePictureType getTakePictureType();

        CameraContext.InputType getInputType();

        boolean getPreCaptureCondition();

        int getLightCondition();

        int getBrightnessValue();

        int getOrientation();

        Location getLocation();

        ScreenFlashType getScreenFlashType();

        long getTakePictureTime();

        int getEstimatedCaptureDuration();

        boolean isMotionPhotoEnabled();

        boolean isHighMagnificationZoom();

        DynamicShotInfo getDynamicShotInfo();

        void updatePreCaptureCondition(boolean updatedCondition);

        void dump();

        boolean isBriteLioEnabled();
    }

    /**
     * Delivers the input JPEG buffer and the capture buffer together with the CaptureInfo they
     * belong to.
     */
    interface EffectPictureCallback {
        void onEffectPictureTaken(ByteBuffer inputJpgData, ByteBuffer captureData, CaptureInfo captureInfo);
    }

    interface TakePictureSequenceErrorEventListener {
        void onTakePictureSequenceError();
    }

    /**
     * Each frame arrives with the CamDevice that produced it, its bytes and a
     * PreviewCallback.DataInfo describing them.
     */
    interface PreviewCallbackListener {
        boolean isEnabled();
        void onPreviewFrame(CamDevice camDevice, ByteBuffer bufferData, PreviewCallback.DataInfo previewDataInfo);
    }

    /**
     * As a functional interface it can be written as a lambda that edits the MakerSettings and
     * returns a boolean.
     */
    @FunctionalInterface
    interface MakerPublicSettingsUpdater {
        boolean update(MakerSettings makerSettings);
    }

    /**
     * Both methods share their signatures with the RequestEventListener methods of the same names;
     * instances are added and removed with registerInternalMakerEventListener and
     * unregisterInternalMakerEventListener.
     */
    interface InternalMakerEventListener {
        void onStartPreviewPrepared(int streamType, Capability capability, MakerSettings makerSettings);
        void onConnectMakerPrepared(int streamType, Capability capability, ConnectionInfo connectionInfo);
    }

/**
 * Requested and Prepared callbacks mark two points of one request for preview start, maker
 * connection and take picture; onApplySettingsRequested carries a sequence id that
 * clearApplySettingsSequenceId resets.
 */
interface RequestEventListener {

    void onStartPreviewRequested(int streamType, int recordingMode);

    void onStartPreviewPrepared(int streamType, Capability capability, MakerSettings makerSettings);

    void onApplySettingsRequested(int streamType, int applySettingsSequenceId);

    void onConnectMakerRequested();

    void onConnectMakerPrepared(int streamType, Capability capability, ConnectionInfo connectionInfo);

    void onTakePictureRequested(int streamType, CaptureInfo captureInfo);

    void onTakePictureRequestPrepared(CaptureInfo captureInfo);

    void onTakePictureInterrupted(CaptureInfo captureInfo);

    void onStopVideoPreviewRequested(int streamType, int recordingMode);

    void onRestartPreviewRequested(int streamType, int recordingMode);
}

interface RecordingEventListener {

    void onRecordingStarted();

    void onRecordingPaused(boolean isRecoverable);

    void onRecordingResumed();

    void onRecordingStopped();

    void onRecordingCancelled();

    void onMediaRecorderPrepared();

    void onRecordingFailed(int errorCode);

    void onBackgroundRecordingStopped();
}

/**
 * onElreVioVideoSefUpdatePrepared hands over a SefDataHolder, the same type RecordingManager
 * passes per track in onVideoSefUpdatePrepared.
 */
interface ElreVioSessionEventListener {
    void onElreVioVideoStarted();

    void onElreVioVideoStopped();

    void onElreVioVideoCancelled();

    void onSessionError();

    void onElreVioVideoSefUpdatePrepared(SefDataHolder sefDataHolder);
}

void startTransientCaptureStopTimer();

CaptureState getCurrentCaptureState();

int getOrientationForCapture();

int getOrientationFunCapture();

/**
 * Burst, Agif burst and stitching captures each get their own ThumbnailCallback beside this one.
 */
ThumbnailCallback getThumbnailCallback();

ThumbnailCallback getBurstCaptureThumbnailCallback();

ThumbnailCallback getAgifBurstCaptureThumbnailCallback();

ThumbnailCallback getStitchingCaptureThumbnailCallback();

EffectPictureCallback getEffectPictureCallback();

CameraAudioManager.SoundId getBurstCaptureSoundId();

String createNewOutputFilePath(PictureSavingType pictureSavingType, long captureTime);

State getCurrentState();

CameraContext getCameraContext();

void notifyCurrentLightCondition();

void handleObjectTrackingStateChanged(int state);

ScreenFlashType getAvailableScreenFlashType();

/**
 * isAutoFlashRequired and setAeModeByFlashSetting take the same effective flash mode int, so both
 * read one flash decision.
 */
boolean isAutoFlashRequired(int effectiveFlashMode);

boolean isLongTakePicture(int mainPictureBurstCount);

boolean isQrCodeDetectionInHalAvailable();

boolean isSupportAddPreviewSurface();

void enableSwFaceDetection(boolean enable);

boolean isWatermarkAvailable();

Surface getCurrentPreviewSurface(int surfaceId);

boolean isWideLensDistortionCorrectionAvailable(int cameraId);

boolean isEffectProcessorTakePictureRequired();

/**
 * Effect processors go through create, start and destroy, and the multi-camera one has its own
 * three calls; create takes the effect id and the Handler for effect thumbnails.
 */
void createEffectProcessor(int effectId, Handler effectThumbnailHandler);

void startEffectProcessor();

void createMultiCameraEffectProcessor(int effectId, Handler effectThumbnailHandler);

void takeEffectPreviewPicture();

void startMultiCameraEffectProcessor();

void updateCustomMultiCameraIdList();

void switchMultiCameraOrderInternal();

boolean isDraftThumbnailTaken();

void destroyEffectProcessor();

void destroyMultiCameraEffectProcessor();

void waitAeAfTriggerStateChanged();

void changeAfTriggerState(AeAfTriggerState newStatus);

void changeAePrecaptureTriggerState(AeAfTriggerState newStatus);

boolean isCancelAfRequiredAfterTakingPicture();

void setAeModeByFlashSetting(int effectiveFlashMode);

void clearApplySettingsSequenceId();

RequestQueue getRequestQueue();

RequestEventListener getRequestEventListener();

boolean isAutoFocusTriggerRequired();

CameraErrorEventListener getCameraErrorEventListener();

RecordingEventListener getRecordingEventListener();

ElreVioSessionEventListener getElreVioSessionEventListener();

GenericEventListener getGenericEventListener();

void postToUiThread(Runnable r);

void notifyStartVideoRecordingPrepared();

void setFunRecordingSurface(Surface initialRecordingSurface);

void changeCaptureState(CaptureState newCaptureState);

void registerInternalMakerEventListener(InternalMakerEventListener internalMakerEventListener);

void unregisterInternalMakerEventListener(InternalMakerEventListener listener);

boolean isManualExposure();

boolean isLastSettingsApplied();

void countDownCaptureAvailableRequestLatch();

boolean isTorchFlashEnabled();

void setTorchFlashEnabled(boolean enabled);

boolean isNeedToAddPreviewSurface();

void setCameraSwitchingWhileRecording(boolean isCameraSwitching);

void createFunProcessor();

void startFunProcessor(boolean isCommonCamera2BokehZoomEnabled);

void enablePalmDetection(boolean enable);

void waitAllTakePictureSequenceCompleted();

/**
 * Built from one capture's CaptureInfo, so its bitmap and margins can differ between captures.
 */
Watermark getWatermark(InternalEngine.CaptureInfo captureInfo);

void startEffectRecording(Surface effectRecordingSurface);

void stopEffectRecording();

boolean isPalmDetectionAvailable();

void initPalmDetection();

/**
 * handleCamAccessException and handleCameraError both take an int error id, keeping access
 * exceptions apart from other camera errors.
 */
void handleCamAccessException(int errorId);

void handleCameraError(int errorId);

void handlePreviewSnapShotError();

void handleTakePictureStopped();

void notifyChangeShootingModeCompleted();

void startScreenFlash();


/**
 * Adds a ready Bitmap, top/bottom and left/right margins and an alignment to WatermarkGenerator,
 * and redeclares createWatermarkInfo on this type.
 */
interface Watermark extends WatermarkGenerator {
    Bitmap getBitmap();

    int getTopBottomMargin();

    int getLeftRightMargin();

    int getAlign();

    @Override
    WatermarkInfo createWatermarkInfo(WatermarkIngredients ingredients);
}

void notifySwitchCameraPrepared();

void setNeedToAddPreviewSurface(boolean value);

boolean isElreVioBurstRecordingStarted();

boolean isHeifCaptureEnabled();

/**
 * Judged per picture resolution as well as per Capability.
 */
boolean isFusionHighResolutionSupported(Capability capability, Resolution pictureResolution);

MotionPhotoManager getMotionPhotoManager();
}
