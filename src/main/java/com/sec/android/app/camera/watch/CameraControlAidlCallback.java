/*
 * Receives camera-control requests from a remote watch controller through an AIDL callback and
 * turns them into actions on the phone camera. Most entry points log and post a matching do-method
 * onto a main-looper Handler, so camera state is read and changed on the main thread. The storage
 * query and stop-and-switch-to-photo instead run directly on the calling thread. Each do-method
 * checks preconditions on the camera context, engine or settings, then acts through the shooting
 * action provider, zoom manager, command dispatch or settings writes, or else reports a string
 * error code back through RemoteController.notifyCameraError. Many successful actions also restart
 * the inactivity timer, some only while the engine capture state is IDLE.
 */
package com.sec.android.app.camera.watch;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.settings.CommandDispatcher;

import logging.DebugLogger;

import com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.CameraControlAidlCallbackStub;

import com.sec.android.app.camera.engine.TargetPointRunnable;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.provider.TaskRunnable2;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.factory.PointFFactory;

import java.util.Objects;

public class CameraControlAidlCallback extends CameraControlAidlCallbackStub {
    private static final String TAG = "CameraControlAidlCallback";
    /**
     * Every posted request goes through this handler, so requests run one at a time and in arrival
     * order on the main looper. It is not final because injectMock replaces it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private final RemoteController mRemoteController;
    private final CameraSettings mCameraSettings;
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final ShootingActionProvider mShootingActionProvider;

    public CameraControlAidlCallback(RemoteController controller, CameraContext cameraContext, Engine engine,
                                     ShootingActionProvider shootingActionProvider) {
        // Binds this object as the local implementation for the callback interface descriptor, so
        // a Binder lookup with that descriptor in the same process gets this instance.
        attachInterface(this, "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidlCallback");
        mRemoteController = controller;
        mCameraContext = cameraContext;
        mEngine = engine;
        mShootingActionProvider = shootingActionProvider;
        // Settings are cached once from the context and shared by the storage, flash and timer
        // paths below, though some paths re-read them from mCameraContext.
        mCameraSettings = cameraContext.getCameraSettings();
    }

    @Override
    public void decreaseZoomValue() {
        Log.v(TAG, "decreaseZoomValue");
        mHandler.post(() -> doDecreaseZoomValue());
    }

    @Override
    public void increaseZoomValue() {
        Log.v(TAG, "increaseZoomValue");
        mHandler.post(() -> doIncreaseZoomValue());
    }

    @Override
    public void isPhoneStorageAvailable() {
        Log.v(TAG, "isPhoneStorageAvailable");
        // Not posted: the storage state is read and sent back on whatever thread delivers the
        // call.
        notifyStorageStatus();
    }

    /**
     * These controller and provider lifecycle notifications, like the version report below, only
     * log and change no state here.
     */
    @Override
    public void notifyControllerAppLaunched() {
        Log.v(TAG, "notifyControllerAppLaunched");
    }

    @Override
    public void notifyControllerAppTerminated() {
        Log.v(TAG, "notifyControllerAppTerminated");
    }

    @Override
    public void notifyControllerWidgetLaunched() {
        Log.v(TAG, "notifyControllerWidgetLaunched");
    }

    @Override
    public void notifyControllerWidgetTerminated() {
        Log.v(TAG, "notifyControllerWidgetTerminated");
    }

    @Override
    public void notifyProviderLaunched() {
        Log.v(TAG, "notifyProviderLaunched");
    }

    @Override
    public void notifyProviderTerminated() {
        Log.v(TAG, "notifyProviderTerminated");
    }

    @Override
    public void notifyProviderVersion(String version) {
        Log.v(TAG, "notifyProviderVersion : " + version);
    }

    @Override
    public void notifySuccessMirroring(String deviceName) {
        Log.v(TAG, "notifySuccessMirroring : Device name = " + deviceName);
        // A successful mirroring report is the trigger that routes the camera preview to the watch
        // display.
        mRemoteController.connectCameraPreviewToWatchDisplay();
    }

    @Override
    public void requestAngleChangeEvent(int angle) {
    }

    @Override
    public void requestBurstModeStart() {
        // Burst start and stop are only logged; they start or stop no capture.
        Log.v(TAG, "requestBurstModeStart");
    }

    @Override
    public void requestBurstModeStop() {
        Log.v(TAG, "requestBurstModeStop");
    }

    @Override
    public void requestCameraTerminate() {
        Log.v(TAG, "requestCameraTerminate");
        AppCompatActivity activity = mCameraContext.getActivity();
        // Fails with NullPointerException on the calling thread when no activity is attached,
        // before anything is posted.
        Objects.requireNonNull(activity);
        mHandler.post(new TaskRunnable2(activity, 2));
    }

    @Override
    public void requestCancelTimer() {
        Log.v(TAG, "requestCancelTimer");
        mHandler.post(() -> invokeRequestCancelTimer(CameraControlAidlCallback.this));
    }

    @Override
    public void requestCurrentStates() {
        Log.v(TAG, "requestCurrentStates");
        // The method reference posts RemoteController.notifyCurrentState itself, so the state
        // snapshot is taken when the handler runs it, not when the request arrives.
        mHandler.post(mRemoteController::notifyCurrentState);
    }

    @Override
    public void requestPauseRecording() {
        Log.v(TAG, "requestPauseRecording");
        mHandler.post(() -> invokeRequestPauseRecording(CameraControlAidlCallback.this));
    }

    @Override
    public void requestResumeRecording() {
        Log.v(TAG, "requestResumeRecording");
        mHandler.post(() -> invokeRequestResumeRecording(CameraControlAidlCallback.this));
    }

    @Override
    public void requestStartRecording() {
        Log.v(TAG, "requestStartRecording");
        mHandler.post(() -> invokeRequestStartRecording(CameraControlAidlCallback.this));
    }

    @Override
    public void requestStopAndSwitchToPhoto() {
        Log.v(TAG, "requestStopAndSwitchToPhoto");
        // Runs on the calling thread with no precondition check: the timer restarts and the mode
        // change is requested at once, unlike requestSwitchToPhoto, which posts and verifies
        // first.
        mCameraContext.restartInactivityTimer();
        mRemoteController.requestChangeShootingModeToPhoto();
    }

    @Override
    public void requestStopCapture() {
        Log.v(TAG, "requestStopCapture");
        mHandler.post(() -> invokeRequestStopCapture(CameraControlAidlCallback.this));
    }

    @Override
    public void requestStopRecording() {
        Log.v(TAG, "requestStopRecording");
        mHandler.post(() -> invokeRequestStopRecording(CameraControlAidlCallback.this));
    }

    @Override
    public void requestSwitchToPhoto() {
        Log.v(TAG, "requestSwitchToPhoto");
        mHandler.post(() -> invokeRequestSwitchToPhoto(CameraControlAidlCallback.this));
    }

    @Override
    public void requestSwitchToVideo() {
        Log.v(TAG, "requestSwitchToVideo");
        mHandler.post(() -> invokeRequestSwitchToVideo(CameraControlAidlCallback.this));
    }

    @Override
    public void requestTakePicture() {
        Log.v(TAG, "requestTakePicture");
        mHandler.post(() -> invokeRequestTakePicture(this));
    }

    @Override
    public void setFlashState(String flashState) {
        Log.v(TAG, "setFlashState : " + flashState);
        mHandler.post(() -> invokeSetFlashState(CameraControlAidlCallback.this, flashState));
    }

    @Override
    public void setLensState(String lensState) {
        Log.v(TAG, "setLensState : lensState = " + lensState);
        mHandler.post(() -> invokeSetLensState(CameraControlAidlCallback.this));
    }

    @Override
    public void setTimerState(String timerState) {
        Log.v(TAG, "setTimerState : " + timerState);
        mHandler.post(() -> invokeSetTimerState(CameraControlAidlCallback.this, timerState));
    }

    @Override
    public void setTouchFocus(float x, float y) {
        // Unlike the other requests, touch focus is not logged and is posted as a
        // TargetPointRunnable carrying the raw watch coordinates and this instance.
        mHandler.post(new TargetPointRunnable(x, y, 2, this));
    }

    @Override
    public void setZoomLevel(double zoomLevel) {
        Log.v(TAG, "setZoomLevel : " + zoomLevel);
        mHandler.post(() -> {
            // Availability is checked when the posted task runs, not when the request arrives, so
            // the zoom state at execution time decides.
            if (mRemoteController.isZoomAvailable()) {
                restartInactivityTimerWhenIdle();
                // The double is truncated toward zero before conversion, so 2.7 becomes 2 and -0.5
                // becomes 0.
                int targetZoomLevel = mRemoteController.convertWatchZoomLevelToCameraZoomLevel((int) zoomLevel);
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleZoomValueChangeEvent(targetZoomLevel);
            } else {
                mRemoteController.notifyCameraError("zoom_not_available");
            }
        });
    }

    private void doDecreaseZoomValue() {
        // Zoom steps need the camera to be running and either zoom support or angle-change
        // support; if either part fails, zoom_not_available is sent instead.
        if (mCameraContext.isRunning() && (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                .isZoomSupported() || mCameraContext.isAngleChangeSupported())) {
            restartInactivityTimerWhenIdle();
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                    .handleGestureEvent(3, CameraContext.InputType.WATCH_COMMAND);
        } else {
            mRemoteController.notifyCameraError("zoom_not_available");
        }
    }

    private void doIncreaseZoomValue() {
        // Same precondition as doDecreaseZoomValue; only the gesture code passed to the zoom
        // manager differs.
        if (mCameraContext.isRunning() && (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                .isZoomSupported() || mCameraContext.isAngleChangeSupported())) {
            restartInactivityTimerWhenIdle();
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                    .handleGestureEvent(4, CameraContext.InputType.WATCH_COMMAND);
        } else {
            mRemoteController.notifyCameraError("zoom_not_available");
        }
    }

    @Deprecated
    private void notifyStorageStatus() {
        // Reads the STORAGE setting, maps it to a StorageProvider state, and sends it as an
        // integer under the key isStorageAvailable; a LOW state is sent as 1.
        mRemoteController.notifySpecificState("isStorageAvailable",
                convertStorageStatus(StorageProvider.getState(mCameraSettings.get(CameraSettings.Key.STORAGE))));
    }

    private int convertStorageStatus(StorageProvider.State state) {
        // ERROR, OK, LOW and CRITICAL map to -1, 0, 1 and 2. Any other constant throws
        // IllegalArgumentException, and a null state throws NullPointerException from the switch.
        switch (state) {
            case ERROR:
                return -1;
            case OK:
                return 0;
            case LOW:
                return 1;
            case CRITICAL:
                return 2;
            default:
                throw new IllegalArgumentException("Invalid state");
        }
    }

    private boolean requestTouchAeAfEvent(PointF watchPointF) {
        long currentTimeMs = SystemClock.uptimeMillis();
        Size fixedSurfaceSize = mCameraContext.getPreviewManager().getFixedSurfaceSize();
        // The fixed surface's height is used as the watch display width and its width as the
        // height before the point is scaled.
        int watchDisplayWidth = fixedSurfaceSize.getHeight();
        int watchDisplayHeight = fixedSurfaceSize.getWidth();
        Rect previewLayout = mCameraContext.getPreviewManager().getPreviewLayoutRect();

        // Scales the watch point into the preview layout rectangle. With a 360x640 surface, the
        // watch width is 640 and the height is 360. If the layout has left 0, top 100 and size
        // 1080x1920, the watch point (320, 180) maps to x = 320/640*1080+0 = 540 and y =
        // 180/360*1920+100 = 1060.
        float targetPointX = (watchPointF.x / watchDisplayWidth * previewLayout.width()) + previewLayout.left;
        float targetPointY = (watchPointF.y / watchDisplayHeight * previewLayout.height()) + previewLayout.top;

        Log.v(TAG, "requestTouchAeAfEvent : posX=" + targetPointX + ", posY=" + targetPointY);
        // An open quick-setting list is hidden first, so the synthetic touch reaches the preview
        // instead of the list.
        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext) ||
                RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
        }
        DebugLogger.log(mCameraContext);

        // A down event and an up event with the same timestamp and position are sent in that
        // order, to simulate a single tap on the preview overlay.
        MotionEvent targetDownEvent = MotionEvent.obtain(currentTimeMs, currentTimeMs,
                MotionEvent.ACTION_DOWN, targetPointX, targetPointY, 0);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().requestAeAfTouch(targetDownEvent);

        MotionEvent targetUpEvent = MotionEvent.obtain(currentTimeMs, currentTimeMs,
                MotionEvent.ACTION_UP, targetPointX, targetPointY, 0);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().requestAeAfTouch(targetUpEvent);

        // Both events come from MotionEvent.obtain and are returned to its pool only after both
        // AE/AF requests have consumed them.
        targetDownEvent.recycle();
        targetUpEvent.recycle();

        // The result is always true whatever the outcome of the touch requests.
        return true;
    }

    private void restartInactivityTimerWhenIdle() {
        // Restarts the inactivity timer only when the engine is IDLE, so zoom or focus input
        // during capture or recording leaves the timer alone.
        if (mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            mCameraContext.restartInactivityTimer();
        }
    }

    private boolean isCaptureAvailable() {
        // While recording, a true snapshot availability is enough. If it is false, or the camera
        // is not recording, the general capture availability decides.
        if (mCameraContext.isRecording() && mEngine.getRecordingManager().isSnapshotAvailable()) {
            return true;
        } else if (mCameraContext.isCaptureAvailable()) {
            return true;
        } else {
            return false;
        }

    }

    private void doRequestCancelTimer() {
        // Cancels only a running shutter timer; otherwise the controller gets
        // timer_is_not_running.
        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            mEngine.getShutterTimerManager().cancelShutterTimer();
        } else {
            mRemoteController.notifyCameraError("timer_is_not_running");
        }
    }

    private void doRequestPauseRecording() {
        if (mCameraContext.isRecording()) {
            mShootingActionProvider.performRecordPauseButtonClick(CameraContext.InputType.WATCH_COMMAND);
        } else {
            mRemoteController.notifyCameraError("recording_is_not_in_progress");
        }
    }

    private void doRequestResumeRecording() {
        if (mCameraContext.isRecording()) {
            mShootingActionProvider.performRecordResumeButtonClick(CameraContext.InputType.WATCH_COMMAND);
        } else {
            mRemoteController.notifyCameraError("recording_is_not_in_progress");
        }
    }

    private void doRequestStartRecording() {
        // When recording is not available, the error tells a full-storage case, detected by a
        // visible storage dialog, apart from any other reason.
        if (mCameraContext.isRecordingAvailable(true)) {
            mShootingActionProvider.performRecordButtonClick(CameraContext.InputType.WATCH_COMMAND);
        } else {
            if (mRemoteController.isStorageCameraDialogVisible()) {
                mRemoteController.notifyCameraError("storage_full");
            } else {
                mRemoteController.notifyCameraError("recording_not_available");
            }
        }
    }

    private void doRequestStopCapture() {
        // The shutter click's own result decides the error, with no state check beforehand.
        boolean performed = mShootingActionProvider.performShutterButtonClick(CameraContext.InputType.WATCH_COMMAND);
        if (!performed) {
            mRemoteController.notifyCameraError("capture_not_available");
        }
    }

    private void doRequestStopRecording() {
        // Short-circuit order matters: the stop click is only tried while recording, and a false
        // result from it reports the same error as not recording.
        if (!mCameraContext.isRecording()
                || !mShootingActionProvider.performRecordStopButtonClick(CameraContext.InputType.WATCH_COMMAND)) {
            mRemoteController.notifyCameraError("recording_is_not_in_progress");
        }
    }

    private void doRequestSwitchToPhoto() {
        // In scan mode the switch is handed to the controller's own photo-mode request, with no
        // timer restart or shortcut update here.
        if (mCameraContext.getCameraSettings().isScanMode()) {
            mRemoteController.requestChangeShootingModeToPhoto();
        } else if (RequestHelper.executeCommand(mCameraContext, CommandId.SHOOTING_MODE_PHOTO, null)) {
            mCameraContext.restartInactivityTimer();
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                    .translateList(CommandId.SHOOTING_MODE_PHOTO);
        } else {
            mRemoteController.notifyCameraError("changing_shooting_mode_not_available");
        }
    }

    private void doRequestSwitchToVideo() {
        // Same flow as the photo switch, without the scan-mode branch.
        if (RequestHelper.executeCommand(mCameraContext, CommandId.SHOOTING_MODE_VIDEO, null)) {
            mCameraContext.restartInactivityTimer();
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                    .translateList(CommandId.SHOOTING_MODE_VIDEO);
        } else {
            mRemoteController.notifyCameraError("changing_shooting_mode_not_available");
        }
    }

    private void doRequestTakePicture() {
        // A capture already in progress is rejected first. Controllers reporting version 3 or
        // above get the more specific code capturing, and older ones get capture_not_available.
        if (mCameraContext.isCapturing()) {
            final String errorCode = mRemoteController.getControllerVersion() >= 3 ?
                    "capturing" : "capture_not_available";
            mRemoteController.notifyCameraError(errorCode);
            return;
        }

        if (!isCaptureAvailable()) {
            // A visible storage dialog is reported as storage_full, so the controller can tell it
            // apart from other reasons capture is blocked.
            if (mRemoteController.isStorageCameraDialogVisible()) {
                mRemoteController.notifyCameraError("storage_full");
            } else {
                mRemoteController.notifyCameraError("capture_not_available");
            }
            return;
        }

        // While recording, the request takes a snapshot without restarting the inactivity timer;
        // otherwise it restarts the timer and presses the shutter.
        if (mCameraContext.isRecording()) {
            mShootingActionProvider.performRecordSnapShotButtonClick(CameraContext.InputType.WATCH_COMMAND);
        } else {
            mCameraContext.restartInactivityTimer();
            mShootingActionProvider.performShutterButtonClick(CameraContext.InputType.WATCH_COMMAND);
        }
    }

    private void doSetFlashState(String flashState) {
        // Flash changes are applied only when the engine is IDLE and FLASH_RESTRICTION_MODE is 0;
        // any other case sends an empty error code.
        if (mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)
                && mCameraSettings.get(CameraSettings.Key.FLASH_RESTRICTION_MODE) == 0) {
            int mode;
            ShootingModeFeature shootingModeFeature = mCameraContext.getShootingModeFeature();
            // Torch mode is chosen when the current shooting mode reports VIDEO_TORCH for the
            // current facing. The parsed mode is then written to BACK_TORCH instead of FLASH.
            boolean isTorch = shootingModeFeature.getSupportedFlashType(mCameraSettings.getCameraFacing())
                    == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH;
            mCameraContext.restartInactivityTimer();
            mode = MessageUtil.getFlashSetting(flashState, isTorch);
            if (isTorch) {
                mCameraSettings.set(CameraSettings.Key.BACK_TORCH, mode);
            } else {
                mCameraSettings.set(CameraSettings.Key.FLASH, mode);
            }
        } else {
            mRemoteController.notifyCameraError("");
        }
    }

    private void doSetLensState() {
        if (!CommandDispatcher.dispatch(CommandId.SWITCH_CAMERA,
                mCameraContext.getCommandReceiverManager(), CameraContext.InputType.WATCH_COMMAND).execute()) {
            mRemoteController.notifyCameraError("changing_camera_facing_not_available");
        }
    }

    private boolean isAlwaysSyncWithPhoneTimerSetting(String timerState) {
        // The comparison is case-sensitive: exactly off or on gives false, and any other value,
        // including null or OFF, gives true.
        if ("off".equals(timerState)) {
            return false;
        }
        return !"on".equals(timerState);
    }

    private void doSetTimerState(String timerState) {
        if (mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            int timerValue;
            mCameraContext.restartInactivityTimer();
            // Sync is switched on only for exactly off or on, before the timer value itself is
            // written.
            if (!isAlwaysSyncWithPhoneTimerSetting(timerState)) {
                mCameraContext.getCameraSettings().set(CameraSettings.Key.WATCH_TIMER_SYNC, 1);
            }
            // These matches ignore case, so OFF still writes WATCH_TIMER 0 even though it did not
            // switch sync on above.
            if ("off".equalsIgnoreCase(timerState)) {
                mCameraSettings.set(CameraSettings.Key.WATCH_TIMER, 0);
            } else if ("on".equalsIgnoreCase(timerState)) {
                mCameraSettings.set(CameraSettings.Key.WATCH_TIMER, 1);
            } else {
                // Any other string is parsed by MessageUtil and stored as the back timer when
                // facing is 0, or as the front timer otherwise.
                timerValue = MessageUtil.getTimerSetting(timerState);
                if (mCameraSettings.getCameraFacing() == 0) {
                    mCameraSettings.set(CameraSettings.Key.BACK_TIMER, timerValue);
                } else {
                    mCameraSettings.set(CameraSettings.Key.FRONT_TIMER, timerValue);
                }
            }
        } else {
            mRemoteController.notifyCameraError("");
        }
    }

    private void doSetTouchFocus(float x, float y) {
        // The inactivity timer restarts only when IDLE; the point is then mapped and tapped
        // through requestTouchAeAfEvent.
        restartInactivityTimerWhenIdle();
        requestTouchAeAfEvent(PointFFactory.create(x, y));
    }

    // Accessors for the runnables posted to mHandler
    public static void invokeDecreaseZoomValue(CameraControlAidlCallback instance) {
        instance.doDecreaseZoomValue();
    }

    public static void invokeIncreaseZoomValue(CameraControlAidlCallback instance) {
        instance.doIncreaseZoomValue();
    }

    public static void invokeRequestCancelTimer(CameraControlAidlCallback instance) {
        instance.doRequestCancelTimer();
    }

    public static void invokeRequestPauseRecording(CameraControlAidlCallback instance) {
        instance.doRequestPauseRecording();
    }

    public static void invokeRequestResumeRecording(CameraControlAidlCallback instance) {
        instance.doRequestResumeRecording();
    }

    public static void invokeRequestStartRecording(CameraControlAidlCallback instance) {
        instance.doRequestStartRecording();
    }

    public static void invokeRequestStopCapture(CameraControlAidlCallback instance) {
        instance.doRequestStopCapture();
    }

    public static void invokeRequestStopRecording(CameraControlAidlCallback instance) {
        instance.doRequestStopRecording();
    }

    public static void invokeRequestSwitchToPhoto(CameraControlAidlCallback instance) {
        instance.doRequestSwitchToPhoto();
    }

    public static void invokeRequestSwitchToVideo(CameraControlAidlCallback instance) {
        instance.doRequestSwitchToVideo();
    }

    public static void invokeRequestTakePicture(CameraControlAidlCallback instance) {
        instance.doRequestTakePicture();
    }

    public static void invokeSetFlashState(CameraControlAidlCallback instance, String s) {
        instance.doSetFlashState(s);
    }

    public static void invokeSetLensState(CameraControlAidlCallback instance) {
        instance.doSetLensState();
    }

    public static void invokeSetTimerState(CameraControlAidlCallback instance, String s) {
        instance.doSetTimerState(s);
    }

    /**
     * Forwards to doSetTouchFocus, which restarts the timer when idle and taps the mapped preview
     * point.
     */
    public static void invokeSetTouchFocus(CameraControlAidlCallback instance, float x, float y) {
        instance.doSetTouchFocus(x, y);
    }

    /**
     * Replaces the handler that all later posts use; requests already posted stay on the previous
     * handler.
     */
    public void injectMock(Handler handler) { mHandler = handler; }
}
