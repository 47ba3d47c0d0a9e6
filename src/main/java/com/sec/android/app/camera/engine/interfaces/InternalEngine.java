/*
 * Declares, on top of Engine, a wider contract covering effect and multi-camera effect processors,
 * capture-request settings, a set of RequestId flags, capture and engine state, flash, orientation
 * and thumbnail handling, and access to several listener objects. Nested interfaces define the
 * callbacks those listeners receive for connection, preview, recording and ElreVio session events,
 * plus a functional settings updater and a read-only RecordingInfo. Two enums carry the
 * screen-flash kind and the AE/AF trigger state. The interface fixes no call order, so each
 * method's effect rests on the implementing class.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.graphics.Bitmap;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.os.Handler;
import android.view.Surface;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.effect.WatermarkInfo;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.interfaces.Resolution;

import java.nio.ByteBuffer;

public interface InternalEngine extends Engine {

    CameraContext getCameraContext();

    /**
     * The single effect-processor methods come as create, start and destroy, and the multi-camera
     * set below mirrors them; the multi-camera create takes its own Handler and an int flag in
     * place of a type.
     */
    void createEffectProcessor(int type, Handler cameraHandler);

    void startEffectProcessor();

    void destroyEffectProcessor();

    void createMultiCameraEffectProcessor(int flag, Handler effectHandler);

    void destroyMultiCameraEffectProcessor();

    void startMultiCameraEffectProcessor();

    boolean isFusionHighResolutionSupported(Capability capability, Resolution resolution);

    void setNeedToAddPreviewSurface(boolean need);

    boolean isNeedToAddPreviewSurface();

    boolean isSupportAddPreviewSurface();

    void setMotionPhotoSurface(Surface surface);

    <T> void applySettings(CaptureRequest.Key<T> key, T value);

    /**
     * This overload takes a MakerPublicSettingsUpdater, so a caller can pass a lambda that edits
     * Engine.MakerSettings and returns a boolean, rather than setting one CaptureRequest key at a
     * time through the generic overload.
     */
    void applySettings(MakerPublicSettingsUpdater updater);

    boolean isDistortionCorrectionAvailable();

    boolean isWideLensDistortionCorrectionAvailable(int lensType);

    void addRequest(RequestId requestId);

    /**
     * param is typed Object, so nothing at compile time ties its type to the RequestId, and the
     * caller and the implementation must agree on which type goes with each request.
     */
    void addRequest(RequestId requestId, Object param);

    boolean isRequested(RequestId request);

    boolean isRequestWaiting(RequestId request);

    boolean removeRequest(RequestId request);

    void interruptRequest(RequestId request);

    void notifyRequest(RequestId requestId);

    void createFunProcessor();

    void startFunProcessor(boolean stopKeepData);

    void setFunRecordingSurface(Surface surface);

    void setPrivateCommand(MakerPrivateCommand command);

    <T> void setPrivateSetting(MakerPrivateKey<T> privateKey, T value);

    boolean isLastSettingsApplied();

    /**
     * Paired with changeCaptureState, as getCurrentState is paired with changeState; CaptureState
     * and State are separate types.
     */
    CaptureState getCurrentCaptureState();

    State getCurrentState();

    void takeEffectPicture(ByteBuffer data, CaptureInfo captureInfo, WatermarkInfo watermarkInfo);

    void handleCaptureCompleted();

    Surface getCurrentPreviewSurface(CameraId cameraId);

    int getOrientationForCapture();

    int getOrientationFunCapture();

    void updateOrientationForCapture(boolean fromCapture);

    boolean isAutoFlashRequired(int flashMode);

    boolean isTorchFlashEnabled();

    void setTorchFlashEnabled(boolean torchEnabled);

    ScreenFlashType getAvailableScreenFlashType();

    boolean isCancelAfRequiredAfterTakingPicture();

    RecordingInfo createRecordingInfo();

    void handleTakePictureError(boolean needRetry);

    void updateCaptureInfo(boolean fromMediaCapture);

    void waitAeAfTriggerStateChanged();

    void unregisterPreviewCallbackListener(PreviewCallbackListener listener);

    void registerPreviewCallbackListener(PreviewCallbackListener listener);

    void unregisterInternalMakerEventListener(InternalMakerEventListener makerEventListener);

    void registerInternalMakerEventListener(InternalMakerEventListener makerEventListener);

    /**
     * This processThumbnail overload takes raw bytes with ThumbnailCallback.DataInfo, while the
     * other takes a decoded Bitmap with an explicit orientation int.
     */
    void processThumbnail(ByteBuffer buffer, ThumbnailCallback.DataInfo dataInfo);

    boolean isQrCodeDetectionInHalAvailable();

    void enableSwFaceDetection(boolean enable);

    void notifyStartVideoRecordingPrepared();

    boolean isPalmDetectionAvailable();

    void initPalmDetection();

    void enablePalmDetection(boolean enable);

    void clearApplySettingsSequenceId();

    /**
     * These getters return objects of the nested listener types declared below, obtained from the
     * engine. PreviewCallbackListener and InternalMakerEventListener instead go through register
     * and unregister pairs.
     */
    GenericEventListener getGenericEventListener();

    RequestEventListener getRequestEventListener();

    Engine.CameraErrorEventListener getCameraErrorEventListener();

    RecordingEventListener getRecordingEventListener();

    ElreVioSessionEventListener getElreVioSessionEventListener();

    void postToUiThread(Runnable runnable);

    boolean isRawSingleCaptureEnabled();

    void processThumbnail(Bitmap thumb, int orientation);

    boolean updateCustomMultiCameraIdList();

    boolean isAutoFocusTriggerRequired();

    Surface createElreVioRecordSurface(Resolution recordResolution);

    boolean isElreVioBurstRecordingStarted();

    void changeCaptureState(CaptureState captureState);

    boolean isSeamlessPreviewRatioChangeAvailable(Capability capability);

    void setCameraSwitchingWhileRecording(boolean switching);

    boolean isManualExposure();

    DynamicShotInfo getDynamicShotInfoForCapture();

    boolean isAdaptiveLensEnabledForCapture();

    @FunctionalInterface
    interface MakerPublicSettingsUpdater {
        boolean update(Engine.MakerSettings publicSettings);
    }

    /**
     * Its two methods have the same signatures as onConnectMakerPrepared and
     * onStartPreviewPrepared in RequestEventListener, so a class implementing both interfaces
     * satisfies each pair with a single method.
     */
    interface InternalMakerEventListener {
        void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo clip);

        void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings publicSettings);
    }

    interface RequestEventListener {
        void onConnectMakerRequested();

        void onStartPreviewRequested(int previewType, int numOfWarming);

        /**
         * The final on these parameters does not bind implementations, which may declare them
         * without final.
         */
        void onStartPreviewPrepared(final CameraId cameraId, Capability capability, Engine.MakerSettings publicSettings);

        void onConnectMakerPrepared(final CameraId cameraId, Capability capability, ConnectionInfo clip);

        void onStopVideoPreviewRequested(int facing, int recordingMode);

        void onRestartPreviewRequested(int previewType, int recordingMode);

        void onApplySettingsRequested(int previewType, int recordingMode);
    }

    interface RecordingEventListener {
        void onRecordingStarted();

        void onRecordingCancelled();

        void onRecordingPaused(boolean forceResume);

        void onRecordingResumed();

        void onBackgroundRecordingStopped();

        void onRecordingStopped();

        void onMediaRecorderPrepared();

        void onRecordingFailed(int errorCode);
    }

    interface ElreVioSessionEventListener {
        void onElreVioVideoStarted();

        void onElreVioVideoCancelled();

        void onElreVioVideoStopped(ContentData videoData);

        void onWaitElreVioServiceClosed();

        void onSessionError();

        void onElreVioVideoSefUpdatePrepared(Engine.SefDataHolder sefDataHolder);
    }

    interface EffectPictureEventListener {
        void onEffectPictureTaken(final ByteBuffer data, final ByteBuffer thumbData, final CaptureInfo captureInfo);
    }

    /**
     * Listeners are added and removed through registerPreviewCallbackListener and
     * unregisterPreviewCallbackListener, and each must answer isEnabled as well as receive
     * onPreviewFrame.
     */
    interface PreviewCallbackListener {
        void onPreviewFrame(CamDevice camDevice, ByteBuffer buffer, PreviewCallback.DataInfo dataInfo);

        boolean isEnabled();
    }

    /**
     * Returned by createRecordingInfo, it offers getters only, so a holder cannot change it
     * through this type.
     */
    interface RecordingInfo {

        int getBrightnessValue();

        DynamicShotInfo getDynamicShotInfo();

        int getInitialFacing();

        int getLightCondition();

        Location getLocation();

        int getOrientation();

        int getRecordingStorage();
    }

    void notifySwitchCameraPrepared();

    @Override
    void stopTransientZooming(boolean applyZoomSetting);

    void takeEffectVideoSnapshot(final CaptureInfo captureInfo);

    void startEffectRecording(Surface surface);

    boolean isEffectProcessorTakePictureRequired();

    void stopEffectRecording();

    void notifyChangeShootingModeCompleted();

    void changeState(State state);

    void switchMultiCameraOrderInternal();

    void notifyCurrentLightCondition();

    void changeAePrecaptureTriggerState(AeAfTriggerState obj);

    void takeMultiCameraEffectSnapshot(CaptureInfo captureInfo);

    void notifyCurrentDynamicShotCaptureDurationTime();

    void changeAfTriggerState(AeAfTriggerState obj);

    void handleCameraError(int cause);

    void handlePreviewSnapShotError();

    /**
     * Returned by getAvailableScreenFlashType.
     */
    enum ScreenFlashType {
        /**
         * Screen flash is not supported.
         */
        NONE,

        /**
         * Normal screen flash.
         */
        NORMAL,

        /**
         * Night screen flash.
         */
        NIGHT,
    }

    /**
     * Passed to both changeAePrecaptureTriggerState and changeAfTriggerState, so AE precapture and
     * AF triggers share one set of four states.
     */
    enum AeAfTriggerState {
        IDLE,
        REQUESTED,
        WAIT_REQUESTED,
        CANCEL_REQUESTED
    }

    /**
     * Takes an int cause like handleCameraError, so both error paths are keyed by a plain int
     * rather than an exception object.
     */
    void handleCamAccessException(int cause);
}
