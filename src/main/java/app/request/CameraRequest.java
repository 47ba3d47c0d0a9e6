/*
 * Bundles six camera operations into one Request2 subclass, choosing among them by the integer
 * type fixed at construction. Every overridden hook (acceptsState, canRunIn, execute, onPrepare,
 * isCancellable, getName, getStartState, isPreviewRequest) switches on that type. The payload is
 * cast in the matching private method to the class its constructor stored: a MakerPrivateCommand,
 * a MeteringRectangle, a DynamicShotInfo, a map keyed by CameraId, a NightModeType or a TimerMode.
 * Maker failures are reported by setting errorState to SHUTDOWN and cancelled to true rather than
 * by throwing, and the video start also resets recordingState.
 */
package app.request;

import android.content.Intent;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureAction;
import app.camera.control.FeatureFlag;
import app.camera.control.NightModeType;
import app.camera.control.PreviewStateListener;
import app.camera.control.TimerMode;
import app.camera.device.CameraLocationManager;
import app.camera.device.ReceiverUtils;
import app.camera.dispatch.EventRunner;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.capture.CaptureManager;
import app.capture.CaptureParams;
import app.capture.PictureCallbackRunnable;
import app.capture.ScreenFlashController;
import app.capture.ShutterTimerManager;
import app.capture.TimerState;
import app.recording2.RecordingManager;
import com.sec.android.app.camera.Camera;

/**
 * Wrapper for specific camera request operation
 */
public final class CameraRequest extends Request2 {

    /**
     * Operation codes stored in type. The general constructor accepts any int, and a value outside
     * 0 to 5 falls to the default branch of each switch below.
     */
    private static final int REQ_SET_OBJECT_DETECTION_TRIGGER = 0;
    private static final int REQ_SET_PRIVATE_COMMAND = 1;
    private static final int REQ_START_SCREEN_FLASH = 2;
    private static final int REQ_START_SHUTTER_TIMER = 3;
    private static final int REQ_START_SINGLE_TAKE_VIDEO = 4;
    private static final int REQ_TAKE_MULTI_VIDEO_SNAPSHOT = 5;

    /**
     * type picks the branch in every switch. payload holds the operation's argument, and its class
     * must match type, because each private method casts it without a check.
     */
    public final int type;
    public final Object payload;

    /**
     * Constructor for each specific operation
     *
     * @param maker      MakerHolder to provide Maker related information
     * @param controller controller of the camera operation
     * @param requestKey CameraAction
     * @param msg        payload of the request
     * @param type       for concrete instantiation
     */
    public CameraRequest(MakerHolder maker, PreviewStateListener controller, CameraAction requestKey, Object msg, int type) {

        // General constructor. The caller pairs type with a payload of the class that operation
        // casts to, for example REQ_SET_OBJECT_DETECTION_TRIGGER with a MeteringRectangle.
        super(maker, controller, requestKey);

        this.type = type;
        this.payload = msg;
    }

    public CameraRequest(MakerHolder maker, PreviewStateListener controller, CaptureManager listener, CameraAction requestKey, CaptureAction captureAction) {

        // Passes the CaptureManager to Request2, where startScreenFlash reads it back as listener.
        // captureAction must be a CaptureParams, and only its screen flash type is kept as the
        // payload, later cast to NightModeType.
        super(maker, controller, listener, requestKey);

        this.type = REQ_START_SCREEN_FLASH;
        this.payload = ((CaptureParams) captureAction).getScreenFlashType();
    }

    public CameraRequest(MakerHolder maker, PreviewStateListener controller, FeatureFlag stateHolder, CameraAction requestKey, DynamicShotInfo dynamicShotInfo) {

        // stateHolder reaches Request2 here and is cast to RecordingManager in startElreVioVideo,
        // so it must be one for this request to run.
        super(maker, controller, stateHolder, requestKey);

        this.type = REQ_START_SINGLE_TAKE_VIDEO;
        this.payload = dynamicShotInfo;
    }

    @Override
    public final boolean acceptsState(CameraStatus currentState) {
        // Only the private command is also accepted while CONNECTED. Every other code, including
        // unknown ones, needs PREVIEWING.
        switch (type) {
            case REQ_SET_PRIVATE_COMMAND:
                return currentState == CameraStatus.CONNECTED || currentState == CameraStatus.PREVIEWING;
            case REQ_SET_OBJECT_DETECTION_TRIGGER:
            case REQ_START_SCREEN_FLASH:
            case REQ_START_SHUTTER_TIMER:
            case REQ_START_SINGLE_TAKE_VIDEO:
            case REQ_TAKE_MULTI_VIDEO_SNAPSHOT:
                return currentState == CameraStatus.PREVIEWING;

            default:
                return currentState == CameraStatus.PREVIEWING;
        }
    }

    @Override
    public final boolean canRunIn(CameraState cameraState) {
        // Maps each operation to the CameraState values it may run in. For example, the shutter
        // timer may start in IDLE, BACKGROUND_RECORDING or PREPARING, while the multi-video
        // snapshot runs only during RECORDING.
        switch (type) {
            case REQ_SET_PRIVATE_COMMAND:
                return (cameraState == CameraState.IDLE ||
                        cameraState == CameraState.RECORDING ||
                        cameraState == CameraState.BACKGROUND_RECORDING);
            case REQ_SET_OBJECT_DETECTION_TRIGGER:
            case REQ_START_SINGLE_TAKE_VIDEO:
                return (cameraState == CameraState.IDLE);
            case REQ_TAKE_MULTI_VIDEO_SNAPSHOT:
                return (cameraState == CameraState.RECORDING);
            case REQ_START_SCREEN_FLASH:
                return (cameraState == CameraState.IDLE || cameraState == CameraState.PREPARING);
            case REQ_START_SHUTTER_TIMER:
                return (cameraState == CameraState.IDLE || cameraState == CameraState.BACKGROUND_RECORDING ||
                        cameraState == CameraState.PREPARING);

            default:
                return cameraState == CameraState.RECORDING;
        }
    }


    @Override
    public final void execute() {
        // Dispatches to the private method for type. Each method records failure in cancelled and
        // errorState, except startScreenFlash, which throws IllegalArgumentException for an
        // unsupported flash type.
        switch (type) {
            case REQ_SET_PRIVATE_COMMAND:
                setPrivateCommand();
                break;
            case REQ_SET_OBJECT_DETECTION_TRIGGER:
                setObjectDetectionTrigger();
                break;
            case REQ_START_SINGLE_TAKE_VIDEO:
                startElreVioVideo();
                break;
            case REQ_TAKE_MULTI_VIDEO_SNAPSHOT:
                takeMultiVideoSnapshot();
                break;
            case REQ_START_SCREEN_FLASH:
                startScreenFlash();
                break;
            case REQ_START_SHUTTER_TIMER:
                startShutterTimerTick();
                break;

            default:
                takeMultiVideoSnapshot();
                break;

        }
    }

    @Override
    public void onPrepare() {
        // For the screen flash and the multi-video snapshot, errorState is already SHUTDOWN before
        // execute runs. Other types leave it as Request2 set it.
        switch (type) {
            case REQ_START_SCREEN_FLASH:
                errorState = CameraStatus.SHUTDOWN;
                break;
            case REQ_TAKE_MULTI_VIDEO_SNAPSHOT:
                errorState = CameraStatus.SHUTDOWN;
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isCancellable() {
        // A multi-video snapshot cannot be cancelled once queued. Every other type uses the
        // Request2 rule.
        switch (type) {
            case REQ_TAKE_MULTI_VIDEO_SNAPSHOT:
                return false;
            default:
                return super.isCancellable();
        }
    }

    @Override
    public final String getName() {
        // These names match the log tags used inside the private methods. For example,
        // setObjectDetectionTrigger logs under "SetObjectDetectionTriggerRequest".
        switch (type) {
            case REQ_SET_PRIVATE_COMMAND:
                return "SetPrivateCommandRequest";
            case REQ_SET_OBJECT_DETECTION_TRIGGER:
                return "SetObjectDetectionTriggerRequest";
            case REQ_START_SINGLE_TAKE_VIDEO:
                return "StartElreVioVideoRequest";
            case REQ_TAKE_MULTI_VIDEO_SNAPSHOT:
                return "TakeMultiVideoSnapshotRequest";
            case REQ_START_SCREEN_FLASH:
                return "StartScreenFlashRequest";
            case REQ_START_SHUTTER_TIMER:
                return "StartShutterTimerRequest";
            default:
                return "TakeMultiVideoSnapshotRequest";
        }
    }

    @Override
    public CameraState getStartState() {
        // The single take video reports STARTING as its start state. All other types use the
        // Request2 default.
        switch (type) {
            case REQ_START_SINGLE_TAKE_VIDEO:
                return CameraState.STARTING;

            default:
                return super.getStartState();
        }
    }

    @Override
    public boolean isPreviewRequest() {
        // Only the multi-video snapshot is marked as a preview request here.
        switch (type) {

            case REQ_TAKE_MULTI_VIDEO_SNAPSHOT:
                return true;

            default:
                return super.isPreviewRequest();
        }
    }

    /**
     * The command is sent only if the current maker lists it as available. An unlisted command
     * cancels the request but leaves errorState alone, whereas an exception from the maker also
     * sets errorState to SHUTDOWN.
     */
    private void setPrivateCommand() {
        MakerPrivateCommand command = (MakerPrivateCommand) payload;
        MakerInterface maker = this.maker.currentMaker();
        try {
            if (maker.getAvailableMakerPrivateCommands().contains(command)) {
                Log.i("SetPrivateCommandRequest", "execute command = " + command);
                maker.setPrivateCommand(command);
            } else {
                Log.w("SetPrivateCommandRequest", command + " is not valid in current maker");
                this.cancelled = true;
            }
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "SetPrivateCommandRequest");
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }
    }

    private void setObjectDetectionTrigger() {
        MeteringRectangle input = (MeteringRectangle) payload;

        MakerInterface maker = this.maker.currentMaker();
        try {
            // Wraps the single rectangle in a one-element array. copyOf with the same length
            // yields a distinct one-element array, which is what setTrigger receives.
            MeteringRectangle[] faceArr = {input};
            MeteringRectangle[] faceFocusArray = Arrays.copyOf(faceArr, faceArr.length);

            maker.setTrigger(MakerPublicKey.R0, faceFocusArray);
        } catch (CamAccessException e) {
            // CamAccessException carries an error code in its field a, which is forwarded to the
            // engine's handleCameraErrorCode before the request shuts down. The generic exceptions
            // below skip that step.
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), "SetObjectDetectionTriggerRequest");
            ((CommonEngine) controller).handleCameraErrorCode(e.a);
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "SetObjectDetectionTriggerRequest");
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }
    }

    private void startElreVioVideo() {
        // The Camera context is marked busy for the whole setup. The finally block clears it on
        // success and on both early returns from the catch clauses.
        CommonEngine controller = (CommonEngine) this.controller;
        ((Camera) controller.getCameraContext()).setBusy(true);

        MakerHolder makerProvider = this.maker;

        MakerInterface maker = makerProvider.currentMaker();


        MakerPublicSettings settings = makerProvider.currentSettings();

        try {
            ((RecordingManager) stateHolder).clearRecordingSessions();

            // Quality, the current location and the stored exposure value are written into the
            // maker's public settings before the start call below.
            settings.setSetting(MakerPublicKey.q, controller.orientationManager.quality);

            settings.setSetting(MakerPublicKey.p, CameraLocationManager.getInstance(((Camera) controller.getCameraContext())).getCurrentLocation());

            settings.setSetting(MakerPublicKey.e, ((Camera) controller.getCameraContext()).settingManager.getSetting(SettingKey.EXPOSURE_VALUE));

            maker.startBurstPicRecordRepeating((DynamicShotInfo) payload, 2, 0);
        } catch (CamAccessException e) {
            Log.e("StartElreVioVideoRequest", "CamAccessException : " + e.getMessage());
            controller.handleCameraErrorCode(e.a);
            // When the start fails, recordingState falls back to IDLE so the request does not
            // report a recording that never began.
            recordingState = CameraState.IDLE;
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("StartElreVioVideoRequest", "Exception : " + e.getMessage());

            recordingState = CameraState.IDLE;
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        } finally {
            ((Camera) controller.getCameraContext()).setBusy(false);
        }

        // Reached only after the start call succeeded. It posts an EventRunner with code 20 to the
        // UI thread, then tells the recording manager that recording started, then sets
        // recordingState to RECORDING.
        controller.postToUiThread(new EventRunner(this, 20));

        controller.recordingManager.onRecordingStarted();
        recordingState = CameraState.RECORDING;
    }

    private void takeMultiVideoSnapshot() {
        // Uses the maker and settings for the camera id held by the setting manager, looked up
        // with getMakerFor and getSettingsFor, instead of currentMaker.
        CommonEngine controller = (CommonEngine) this.controller;

        CameraId cameraId = ((Camera) controller.getCameraContext()).settingManager.getCameraId();
        MakerHolder makerProvider = this.maker;
        MakerInterface maker = makerProvider.getMakerFor(cameraId);
        MakerPublicSettings setting = makerProvider.getSettingsFor(cameraId);

        try {
            setting.setSetting(MakerPublicKey.q, controller.orientationManager.quality);
            // Takes the location manager's lastLocation field, where startElreVioVideo calls
            // getCurrentLocation.
            setting.setSetting(MakerPublicKey.p, CameraLocationManager.getInstance(((Camera) controller.getCameraContext())).lastLocation);

            // The payload is a map from CameraId to DynamicShotInfo, and only the entry for the
            // selected id is used. If that entry is absent, requireNonNull throws a
            // NullPointerException, which none of the catch clauses take, so it leaves execute
            // instead of cancelling the request.
            Map<CameraId, DynamicShotInfo> dynamicShotInfoMap = (Map) payload;
            DynamicShotInfo dynamicShotInfo = dynamicShotInfoMap.get(cameraId);

            Objects.requireNonNull(dynamicShotInfo);

            CaptureExtraInfo captureExtraInfo = new CaptureExtraInfo.Builder().e();

            maker.takePicture(dynamicShotInfo, captureExtraInfo);

        } catch (CamAccessException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), "TakeMultiVideoSnapshotRequest");
            controller.handleCameraErrorCode(e.a);
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;

        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), "TakeMultiVideoSnapshotRequest");
            errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;

        }
    }

    private void startScreenFlash() {

        // The flash controller comes from the capture manager's nightModeController. Its host,
        // cast to CommonEngine, supplies both the application context and the UI thread poster.
        CaptureManager captureManager = this.listener;
        ScreenFlashController flashController = captureManager.nightModeController;

        NightModeType type = (NightModeType) payload;

        PreviewStateListener host = flashController.host;

        Log.i("ScreenFlashController", "startScreenFlash : " + type);

        // NORMAL turns on LCD flash mode and posts a PictureCallbackRunnable with mode 2. NIGHT
        // enables the auto brightness limit and posts mode 3. Any other value throws.
        switch (type) {
            case NORMAL:
                CameraUtil.setLcdFlashMode(((Camera) ((CommonEngine) host).getCameraContext()).getApplicationContext(), true);
                ((CommonEngine) host).postToUiThread(new PictureCallbackRunnable(flashController, 2));
                break;

            case NIGHT:
                CameraUtil.enableAutoBrightnessLimit(((Camera) ((CommonEngine) host).getCameraContext()).getApplicationContext(), true);
                ((CommonEngine) host).postToUiThread(new PictureCallbackRunnable(flashController, 3));
                break;

            default:
                throw new IllegalArgumentException("Not supported screen flash type : " + type);
        }

    }

    private void startShutterTimerTick() {
        CommonEngine controller = (CommonEngine) this.controller;
        ShutterTimerManager shutterTimerManager = controller.getEffectInfo();
        TimerMode timerMode = (TimerMode) payload;

        Log.i("ShutterTimerManager", "startShutterTimerTick : timer mode = " + timerMode);

        // An IDLE timer state means the timer was cancelled before this request ran, so nothing is
        // started. Any other state is overwritten with STARTED, and the tick count restarts at 1.
        if (shutterTimerManager.state == TimerState.IDLE) {
            Log.w("ShutterTimerManager", "startShutterTimerTick : Returned because timer was already cancelled");
        } else {
            shutterTimerManager.timerMode = timerMode;
            shutterTimerManager.state = TimerState.STARTED;
            shutterTimerManager.tickCount = 1;

            // The broadcast carries the countdown time for the new mode under "count_down_time",
            // computed by the same getCountDownTime call as the message below.
            Intent intent = new Intent("camera.action.SHUTTER_TIMER_STARTED");
            intent.putExtra("count_down_time", shutterTimerManager.getCountDownTime(shutterTimerManager.timerMode));
            ReceiverUtils.sendBroadcast(((Camera) ((CommonEngine) shutterTimerManager.host).getCameraContext()).getApplicationContext(), intent);

            // Message.obtain builds a message for this handler with what set to the timer mode's
            // ordinal, arg1 set to 0 and arg2 set to the countdown time, and sends it right away.
            Handler handler = shutterTimerManager.handler;
            handler.sendMessage(Message.obtain(handler, shutterTimerManager.timerMode.ordinal(), 0,
                    shutterTimerManager.getCountDownTime(shutterTimerManager.timerMode)));
        }
    }
}
