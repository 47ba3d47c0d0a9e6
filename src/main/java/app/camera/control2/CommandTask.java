/*
 * Carries out one remote command against the camera, picked by an integer id fixed at
 * construction, on behalf of a CameraControlCallbackStub host. Each case reads the current state
 * through the host's camera, modeStore, stateHolder and controller when run() executes, not when
 * the task is built. It then either performs the action, tagged with InputEventType.WATCH_COMMAND,
 * or reports a named error string through the controller's notifyCameraError. Ids 0 to 10 have
 * their own cases, and every other id falls to the default branch, which starts recording.
 */
package app.camera.control2;

import com.sec.android.app.camera.Camera;

import app.camera.command2.CommandDispatcher2;
import app.camera2.CameraSettingsManager;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraSession;
import app.camera.settings.CameraCommand;
import app.camera.settings.InputEventType;
import interfaces.RecordingControl;
import app.recording4.AbstractRecordingModePresenter;

public final class CommandTask implements Runnable {
    /**
     * Selects the switch branch that run() takes; any value outside 0 to 10 reaches the default
     * recording-start branch.
     */
    public final int commandId;
    public final CameraControlCallbackStub host;

    public CommandTask(CameraControlCallbackStub cameraControlCallbackStub, int i) {
        this.commandId = i;
        this.host = cameraControlCallbackStub;
    }

    @Override
    public final void run() {
        int i = this.commandId;
        CameraControlCallbackStub cameraControlCallbackStub = this.host;
        switch (i) {
            case 0:
                CameraRemoteController cameraRemoteController = cameraControlCallbackStub.controller;
                Camera camera = (Camera) cameraControlCallbackStub.camera;
                // In isElreLiaMode no photo-mode dispatch happens here; instead a
                // RemoteControllerTask with id 2 is posted to the controller's uiHandler, so that
                // work runs later on that handler rather than inside this run().
                if (camera.cameraSettings2.isElreLiaMode()) {
                    cameraRemoteController.uiHandler.post(new RemoteControllerTask(cameraRemoteController, 2));
                } else {
                    CameraCommand cameraCommand = CameraCommand.SHOOTING_MODE_PHOTO;
                    // The dispatch result decides everything: only on success are
                    // notifyUserInteraction and the shooting-mode shortcut run with the same
                    // command, so the shortcut never executes for a rejected mode change.
                    if (CommandDispatcher2.dispatch(camera.cameraRuntime, cameraCommand, null).isSuccess()) {
                        camera.notifyUserInteraction();
                        camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().execute(cameraCommand);
                    } else {
                        cameraRemoteController.notifyCameraError("changing_shooting_mode_not_available");
                    }
                }
                break;
            case 1:
                Camera camera2 = (Camera) cameraControlCallbackStub.camera;
                // Zoom is attempted only when zoomSupported is true and either the zoom manager
                // reports ready or the camera reports isModeSwitchable; otherwise
                // "zoom_not_available" is sent and nothing else happens.
                if (camera2.zoomSupported && (camera2.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomReady() || camera2.isModeSwitchable())) {
                    cameraControlCallbackStub.takePictureWhenIdle();
                    // Case 1 passes 4 to zoomTo and case 10 passes 3; apart from that argument the
                    // two branches are identical, including calling takePictureWhenIdle first.
                    camera2.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().zoomTo(4, InputEventType.WATCH_COMMAND);
                } else {
                    cameraControlCallbackStub.controller.notifyCameraError("zoom_not_available");
                }
                break;
            case 2:
                // Case 2 performs no action of its own: it only reports
                // "recording_is_not_in_progress" when recording is not in progress or
                // WATCH_COMMAND is not an active capability, and silently does nothing when both
                // hold.
                if (!((Camera) cameraControlCallbackStub.camera).isRecordingOrSwitching() || !cameraControlCallbackStub.modeStore.isCapabilityActive(InputEventType.WATCH_COMMAND)) {
                    cameraControlCallbackStub.controller.notifyCameraError("recording_is_not_in_progress");
                }
                break;
            case 3:
                if (((Camera) cameraControlCallbackStub.camera).isRecordingOrSwitching()) {
                    // A null recordingModule skips the pause with no error sent, even though
                    // recording is in progress.
                    RecordingControl recordingControl = (RecordingControl) cameraControlCallbackStub.modeStore.recordingModule;
                    if (recordingControl != null) {
                        recordingControl.pauseRecording(InputEventType.WATCH_COMMAND);
                    }
                } else {
                    cameraControlCallbackStub.controller.notifyCameraError("recording_is_not_in_progress");
                }
                break;
            case 4:
                CameraSettingsManager cameraSettingsManager = cameraControlCallbackStub.modeStore;
                CameraRemoteController cameraRemoteController2 = cameraControlCallbackStub.controller;
                Camera camera3 = (Camera) cameraControlCallbackStub.camera;
                if (camera3.isCapturing()) {
                    // While a capture is running the error text depends on the connection state: 3
                    // or higher gives "capturing", anything lower gives "capture_not_available",
                    // so state 2 reports "capture_not_available".
                    cameraRemoteController2.notifyCameraError(cameraRemoteController2.serviceConnection.getConnectionState() >= 3 ? "capturing" : "capture_not_available");
                } else if ((camera3.isRecordingOrSwitching() && ((CommonEngine) cameraControlCallbackStub.stateHolder).recordingState.isRecording()) || camera3.isCaptureAvailable()) {
                    // This rechecks only isRecordingOrSwitching, so a camera that is
                    // recording-or-switching with capture available but an engine not recording
                    // still takes the capture-during-recording path.
                    if (camera3.isRecordingOrSwitching()) {
                        RecordingControl recordingControl3 = (RecordingControl) cameraSettingsManager.recordingModule;
                        if (recordingControl3 != null) {
                            ((AbstractRecordingModePresenter) recordingControl3).captureDuringRecording(InputEventType.WATCH_COMMAND);
                        }
                    } else {
                        camera3.notifyUserInteraction();
                        cameraSettingsManager.takePicture(InputEventType.WATCH_COMMAND);
                    }
                } else if (cameraRemoteController2.isStorageFull()) {
                    cameraRemoteController2.notifyCameraError("storage_full");
                } else {
                    cameraRemoteController2.notifyCameraError("capture_not_available");
                }
                break;
            case 5:
                // Unlike case 4, case 5 checks no camera state first; takePicture's boolean result
                // alone decides whether an error is reported.
                if (!cameraControlCallbackStub.modeStore.takePicture(InputEventType.WATCH_COMMAND)) {
                    cameraControlCallbackStub.controller.notifyCameraError("capture_not_available");
                }
                break;
            case 6:
                CameraCommand cameraCommand2 = CameraCommand.SHOOTING_MODE_VIDEO;
                Camera camera4 = (Camera) cameraControlCallbackStub.camera;
                if (CommandDispatcher2.dispatch(camera4.cameraRuntime, cameraCommand2, null).isSuccess()) {
                    camera4.notifyUserInteraction();
                    camera4.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().execute(cameraCommand2);
                } else {
                    cameraControlCallbackStub.controller.notifyCameraError("changing_shooting_mode_not_available");
                }
                break;
            case 7:
                CameraSession cameraSession = cameraControlCallbackStub.stateHolder;
                // Case 7 acts only when the engine's effect info reports running, cancelling it;
                // otherwise it reports "timer_is_not_running".
                if (((CommonEngine) cameraSession).getEffectInfo().isRunning()) {
                    ((CommonEngine) cameraSession).getEffectInfo().cancel();
                } else {
                    cameraControlCallbackStub.controller.notifyCameraError("timer_is_not_running");
                }
                break;
            case 8:
                CameraCommand cameraCommand3 = CameraCommand.SWITCH_CAMERA;
                InputEventType inputEventType = InputEventType.WATCH_COMMAND;
                // Unlike cases 0 and 6, this dispatch passes WATCH_COMMAND as the third argument,
                // and success triggers no notifyUserInteraction or shortcut call.
                if (!CommandDispatcher2.dispatch(((Camera) cameraControlCallbackStub.camera).cameraRuntime, cameraCommand3, inputEventType).isSuccess()) {
                    cameraControlCallbackStub.controller.notifyCameraError("changing_camera_facing_not_available");
                }
                break;
            case 9:
                // Same checks as case 3, but resumes instead of pausing; a null recordingModule
                // again skips silently.
                if (((Camera) cameraControlCallbackStub.camera).isRecordingOrSwitching()) {
                    RecordingControl recordingControl2 = (RecordingControl) cameraControlCallbackStub.modeStore.recordingModule;
                    if (recordingControl2 != null) {
                        recordingControl2.resumeRecording(InputEventType.WATCH_COMMAND);
                    }
                } else {
                    cameraControlCallbackStub.controller.notifyCameraError("recording_is_not_in_progress");
                }
                break;
            case 10:
                Camera camera5 = (Camera) cameraControlCallbackStub.camera;
                if (camera5.zoomSupported && (camera5.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomReady() || camera5.isModeSwitchable())) {
                    cameraControlCallbackStub.takePictureWhenIdle();
                    camera5.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().zoomTo(3, InputEventType.WATCH_COMMAND);
                } else {
                    cameraControlCallbackStub.controller.notifyCameraError("zoom_not_available");
                }
                break;
            default:
                CameraRemoteController cameraRemoteController3 = cameraControlCallbackStub.controller;
                Camera camera6 = (Camera) cameraControlCallbackStub.camera;
                // Recording starts only when canStartRecording is true; otherwise a full storage
                // is reported before the generic "recording_not_available".
                if (camera6.canStartRecording()) {
                    cameraControlCallbackStub.modeStore.startRecording(InputEventType.WATCH_COMMAND);
                } else if (cameraRemoteController3.isStorageFull()) {
                    cameraRemoteController3.notifyCameraError("storage_full");
                } else {
                    cameraRemoteController3.notifyCameraError("recording_not_available");
                }
                break;
        }
    }
}
