/*
 * Runs one recording-lifecycle reaction, chosen by the action code given at construction, on the
 * state held by RecordingManager. Code 2 forwards a recording start, 4 shows a not-enough-space
 * toast and finishes the activity, 6 handles a cancel, 7 reconnects the maker, 8 plays the stop
 * haptic and sound, and any other code handles a stop. The start, cancel and stop branches notify
 * the ElreVioManager, in ElreVio mode, and then the recorder callback. Cancel and stop also reset
 * a type-1 video override and clear recording info unless a video setting is still overridden.
 * Most branches cast the activity or host to concrete types and throw on a mismatch.
 */
package app.recording2;

import com.sec.android.app.camera.interfaces.CameraAudioManager;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.camera.control.ExposureHolder;
import app.camera.control.RecorderCallback;
import app.camera.control.RecordingState;
import app.camera.control.SessionState;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.util.LogUtil;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import aeaf.AeAfManager;
import aeaf.CameraController;
import aeaf.ContentData;
import aeaf.ElreVioManager;

import java.util.Optional;

import app.recording4.AbstractRecordingModePresenter;

public final class RecordingStateTask implements Runnable {
    /**
     * Selects the branch in run; any value other than 2, 4, 6, 7 or 8 runs the stop handling.
     */
    public final int action;
    public final RecordingManager manager;

    public RecordingStateTask(RecordingManager recordingManager, int i) {
        this.action = i;
        this.manager = recordingManager;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 2: {
                RecordingManager recordingManager = this.manager;
                ContextProvider contextProvider = recordingManager.activity;
                // Start callbacks run only while the state is RECORDING; in any other state the
                // call is logged and nothing else happens.
                if (recordingManager.recordingState != RecordingState.RECORDING) {
                    Log.w("RecordingManager", "onRecordingStarted : Returned because current state is not recording - " + recordingManager.recordingState);
                } else {
                    Camera camera = (Camera) contextProvider;
                    camera.recordingObserver.onRecordingStarted();
                    // The ElreVioManager is notified only in ElreVio mode, and reaching it needs
                    // cameraHost to be a CameraController.
                    if (camera.captureCapability.mediaProvider.isElreVioMode()) {
                        ((CameraController) recordingManager.cameraHost).elreVioManager.onElreVioVideoStarted();
                    }
                    RecorderCallback recorderCallback = recordingManager.videoRecorder;
                    // videoRecorder may be null, so each recorder notification in this class is
                    // guarded.
                    if (recorderCallback != null) {
                        recorderCallback.onSessionStateChanged(SessionState.STARTED);
                    }
                }
                return;
            }
            case 4: {
                ContextProvider contextProvider = this.manager.activity;
                // Duration 1 is Toast.LENGTH_LONG. The application context is used because it
                // outlives the activity that finish closes next.
                Toast.makeText(contextProvider.getApplicationContext(), R.string.unable_to_record_video_due_to_not_enough_space, 1).show();
                ((Camera) contextProvider).finish();
                return;
            }
            case 6: {
                RecordingManager recordingManager = this.manager;
                CameraSettings settings = recordingManager.settings;
                if (((Camera) recordingManager.activity).captureCapability.mediaProvider.isElreVioMode()) {
                    ElreVioManager elreVioManager = ((CameraController) recordingManager.cameraHost).elreVioManager;
                    Log.i("ElreVioManager", "onElreVioVideoCancelled");
                    // The cancel reaches the ElreVioManager as a message with what 5, not as a
                    // direct method call.
                    elreVioManager.sendMessage(Message.obtain(null, 5));
                }
                RecorderCallback recorderCallback = recordingManager.videoRecorder;
                if (recorderCallback != null) {
                    recorderCallback.onSessionStateChanged(SessionState.CANCELLED);
                }
                app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) settings;
                // Only override type 1 is reset to 0; other override types are kept.
                if (cameraSettings.getEffectiveValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE) == 1) {
                    cameraSettings.setSettingValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
                }
                // isVideoSettingOverridden is read after the reset above, so clearing a type-1
                // override can let clearRecordingInfo run.
                if (!cameraSettings.isVideoSettingOverridden()) {
                    recordingManager.clearRecordingInfo();
                }
                return;
            }
            case 7:
                // ofNullable skips the reconnect when no recorder callback is attached.
                Optional.ofNullable(this.manager.videoRecorder).ifPresent(RecordingStateTask::reconnectMakerIfPrepared);
                return;
            case 8: {
                RecordingManager recordingManager = this.manager;
                ContextProvider contextProvider = recordingManager.activity;
                HapticPattern hapticPattern = HapticPattern.VIDEO_RECORD;
                Camera camera = (Camera) contextProvider;
                camera.dispatchEvent(hapticPattern);
                // The stop sound plays when audio is not being captured, or when the audio manager
                // allows sound during capture; finishRecordingSound runs in both cases.
                if (!recordingManager.isAudioCapturing() || camera.audioManager.playSoundWhileCapturing) {
                    camera.audioManager.playSound(CameraAudioManager.SoundId.RECORDING_STOP, 0);
                }
                camera.audioManager.finishRecordingSound();
                return;
            }
            default: {
                RecordingManager recordingManager = this.manager;
                CameraSettings settings = recordingManager.settings;
                if (((Camera) recordingManager.activity).captureCapability.mediaProvider.isElreVioMode()) {
                    ElreVioManager elreVioManager = ((CameraController) recordingManager.cameraHost).elreVioManager;
                    ContentData thumbnailManager = recordingManager.thumbnailManager;
                    LogUtil.appendAndLog(new StringBuilder("onElreVioVideoStopped : mSessionId="), elreVioManager.sessionId,
                            "ElreVioManager");
                    // The thumbnail manager's video content is handed over before the state change
                    // and updateState, so both run with it already set.
                    elreVioManager.videoContent = thumbnailManager.videoContent;
                    elreVioManager.setVideoState(5);
                    // Recording is marked finished before updateState, so the update sees the
                    // stopped state.
                    elreVioManager.isRecordingVideo = false;
                    elreVioManager.updateState();
                }
                RecorderCallback recorderCallback = recordingManager.videoRecorder;
                if (recorderCallback != null) {
                    recorderCallback.onSessionStateChanged(SessionState.STOPPED);
                }
                app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) settings;
                if (cameraSettings.getEffectiveValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE) == 1) {
                    cameraSettings.setSettingValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
                    // Re-apply the combined exposure once the overridden video setting is cleared
                    ExposureHolder exposureHolder = recordingManager.exposureHolder;
                    // Example: an EXPOSURE_VALUE of 2 and a TOUCH_EXPOSURE_VALUE of -1 give a
                    // compensation of 1. This is only applied when the type-1 override was just
                    // cleared.
                    int exposureValue = cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_VALUE);
                    int totalExposure = cameraSettings.getEffectiveValue(SettingKey.TOUCH_EXPOSURE_VALUE) + exposureValue;
                    ((AeAfManager) exposureHolder).exposureControl.setExposureCompensation(totalExposure);
                }
                // Same ordering as the cancel branch: the reset above comes before this check.
                if (!cameraSettings.isVideoSettingOverridden()) {
                    recordingManager.clearRecordingInfo();
                }
                return;
            }
        }
    }

    /**
     * Action 4 of the old zoom.ViewHolderCallbackConsumer (built only here): reconnect the maker
     * once recording is prepared.
     */
    private static void reconnectMakerIfPrepared(Object obj) {
                // The callback must be an AbstractRecordingModePresenter, otherwise the cast
                // throws ClassCastException.
                AbstractRecordingModePresenter abstractRecordingModePresenter = (AbstractRecordingModePresenter) ((RecorderCallback) obj);
                // Reconnects only when the recording manager is PREPARED and the activity is
                // resumed; in any other case it does nothing.
                if (abstractRecordingModePresenter.recordingManager.state == RecordingState.PREPARED && ((Camera) abstractRecordingModePresenter.activity).resumed) {
                    ((app.controller.CameraController) abstractRecordingModePresenter.modeController).reconnectMaker();
                    return;
                }
    }
}
