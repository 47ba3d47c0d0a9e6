/*
 * Routes a quick-setting selection to the host using an index fixed at construction. Most indexes
 * pass the value, key or command to one of the host's apply or select methods. A few write
 * settings directly after checking the camera, shooting mode, preview animation or recording
 * state. The boolean result tells the caller whether the selection took effect; guarded cases log
 * a warning, or stay silent, and return false when they refuse. The HLG, stereo photo and stereo
 * video cases request a PREVIEW_CHANGE animation and run their follow-up task from its callback.
 */
package app.camera.command3;

import android.graphics.Rect;
import android.util.Log;

import app.camera.command.CameraCommandHost;
import app.camera.command2.MenuOptionRegistry;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class QuickSettingCommandHandler implements QuickSettingCommand {
    public final int index;
    public final CameraCommandHost host;

    public QuickSettingCommandHandler(CameraCommandHost host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final boolean applyQuickSetting(CameraCommand command, SettingKey key, int value) {
        // Any index not listed falls to applyOption(value). Cases that return a literal true
        // report success no matter what the host call did.
        switch (this.index) {
            case 0:
                // Indexes 0, 2, 14 and 26 all forward only the value to applyIndex; key and
                // command are ignored.
                this.host.applyIndex(value);
                return true;
            case 1: {
                // The HLG indicator is written before the animation is requested. The animation
                // callback runs ModeSwitchTask index 5, which reconnects the engine.
                CameraCommandHost fullCameraCommandReceiver = this.host;
                ((app.camera.settings2.CameraSettings) (CameraSettings) fullCameraCommandReceiver.settings).setSettingValue(SettingKey.HLG_INDICATOR, value);
                PreviewAnimationLayerManager previewAnimationLayerManager = ((Camera) fullCameraCommandReceiver.camera).getLayerManagerView().getPreviewAnimationLayerManager();
                ((PreviewAnimationLayerView) previewAnimationLayerManager).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> (new ModeSwitchTask(fullCameraCommandReceiver, 5)).onCancel(), ((Camera) fullCameraCommandReceiver.camera).previewManager.getPreviewLayoutRect());
                return true;
            }
            case 2:
                this.host.applyIndex(value);
                return true;
            case 3:
                // Indexes 3 and 4 pass both key and value to applyValue; indexes 5 and 6 pass only
                // the value to applyLevel.
                this.host.applyValue(key, value);
                return true;
            case 4:
                this.host.applyValue(key, value);
                return true;
            case 5:
                this.host.applyLevel(value);
                return true;
            case 6:
                this.host.applyLevel(value);
                return true;
            case 7:
                // Indexes 7 and 8 return the host's own result instead of true, so a refusal from
                // applyToggle reaches the caller.
                return this.host.applyToggle(key, value);
            case 8:
                return this.host.applyToggle(key, value);
            case 9: {
                CameraCommandHost host = this.host;
                CommonEngine engine = (CommonEngine) (CameraSession) host.session;
                boolean handled;
                // The 360 BT mic indicator changes only when no recording is in progress and the
                // state is not STARTING. Otherwise it logs and returns false.
                if (!engine.getRecordingManager().isRecordingInProgress() && engine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.STARTING) {
                    ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).setSettingValue(SettingKey.RECORDING_360_BT_MIC_INDICATOR, value);
                    handled = true;
                } else {
                    Log.w("QuickSettingCommandReceiver",
                            "onRecoding360BtMicIndicatorSelect: Recording is in progress. Return");
                    handled = false;
                }
                return handled;
            }
            case 10: {
                CameraCommandHost host = this.host;
                CameraSettings settings = (CameraSettings) host.settings;
                Camera camera = (Camera) host.camera;
                boolean handled = false;
                // The checks run in order: camera running, shooting mode active, no preview
                // animation running. The first one that fails logs a warning and returns false
                // without touching settings.
                if (!camera.isRunning) {
                    Log.w("QuickSettingCommandReceiver", "onStereoPhotoIndicatorSelect : Camera is not running.");
                } else if (!camera.isShootingModeActive()) {
                    Log.w("QuickSettingCommandReceiver",
                            "onStereoPhotoIndicatorSelect : Shooting mode is not activated. Return");
                } else if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                    Log.w("QuickSettingCommandReceiver",
                            "onStereoPhotoIndicatorSelect : Preview animation is running. Return");
                } else {
                    app.camera.settings2.CameraSettings settingsImpl = (app.camera.settings2.CameraSettings) settings;
                    settingsImpl.setSettingValue(SettingKey.STEREO_PHOTO, value);
                    // Zoom is reset to 1000 together with the stereo photo value. The preview rect
                    // comes from the effective CAMERA_RESOLUTION read after these writes.
                    settingsImpl.setSettingValue(SettingKey.ZOOM_VALUE, 1000);
                    PreviewAnimationLayerManager previewAnimationLayerManager = camera.getLayerManagerView().getPreviewAnimationLayerManager();
                    // ModeSwitchTask index 10 only finishes the host, so the host finishes when
                    // the animation callback fires.
                    ModeSwitchTask task = new ModeSwitchTask(host, 10);
                    Rect rect = camera.previewManager.getPreviewLayoutRect(Resolution.getResolution(settingsImpl.getEffectiveValue(SettingKey.CAMERA_RESOLUTION)));
                    ((PreviewAnimationLayerView) previewAnimationLayerManager).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> task.onCancel(), rect);
                    handled = true;
                }
                return handled;
            }
            case 11:
                return this.host.applyPosition(value);
            case 12: {
                CameraCommandHost host = this.host;
                CameraSession session = (CameraSession) host.session;
                CameraSettings settings = (CameraSettings) host.settings;
                Camera camera = (Camera) host.camera;
                boolean handled = false;
                // Uses the same three checks as stereo photo, then also refuses while facing is
                // switching, while recording or while recording is starting.
                if (!camera.isRunning) {
                    Log.w("QuickSettingCommandReceiver", "onStereoVideoIndicatorSelect : Camera is not running.");
                } else if (!camera.isShootingModeActive()) {
                    Log.w("QuickSettingCommandReceiver",
                            "onStereoVideoIndicatorSelect : Shooting mode is not activated. Return");
                } else if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                    Log.w("QuickSettingCommandReceiver",
                            "onStereoVideoIndicatorSelect : Preview animation is running. Return");
                } else {
                    CommonEngine engine = (CommonEngine) session;
                    RecordingManager recordingManager = engine.getRecordingManager();
                    if (recordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
                        Log.w("QuickSettingCommandReceiver",
                                "onStereoVideoIndicatorSelect : Recording state is SWITCHING_FACING. Return");
                    } else if (!recordingManager.isRecordingInProgress() && engine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.STARTING) {
                        app.camera.settings2.CameraSettings settingsImpl = (app.camera.settings2.CameraSettings) settings;
                        settingsImpl.setSettingValue(SettingKey.STEREO_VIDEO, value);
                        settingsImpl.setSettingValue(SettingKey.ZOOM_VALUE, 1000);
                        PreviewAnimationLayerManager previewAnimationLayerManager = camera.getLayerManagerView().getPreviewAnimationLayerManager();
                        // LensSwitchTask index 0 gets this value. Turning stereo video on (value
                        // 1) on facing 0 with lens type 7 resets the lens type; any other case
                        // finishes the host. The rect comes from CAMCORDER_RESOLUTION.
                        LensSwitchTask task = new LensSwitchTask(host, value, 0);
                        Rect rect = camera.previewManager.getPreviewLayoutRect(Resolution.getResolution(settingsImpl.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)));
                        ((PreviewAnimationLayerView) previewAnimationLayerManager).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> task.onCancel(), rect);
                        handled = true;
                    } else {
                        Log.w("QuickSettingCommandReceiver",
                                "onStereoVideoIndicatorSelect: Recording is in progress. Return");
                    }
                }
                return handled;
            }
            case 13:
                // Indexes 13, 15 and 16 pass 0 to applyCommand with the incoming command; index 17
                // passes 1.
                this.host.applyCommand(0, command);
                return true;
            case 14:
                this.host.applyIndex(value);
                return true;
            case 15:
                this.host.applyCommand(0, command);
                return true;
            case 16:
                this.host.applyCommand(0, command);
                return true;
            case 17:
                this.host.applyCommand(1, command);
                return true;
            case 18: {
                CameraCommandHost host = this.host;
                boolean handled;
                // The super slow motion detection type is set only when recording control is
                // available. Otherwise it returns false without logging.
                if (((CommonEngine) (CameraSession) host.session).getRecordingManager().isRecordingControlAvailable()) {
                    ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).setSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE, value);
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
            // The frame rate control value is written without any check and always reports
            // success.
            case 19:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings).setSettingValue(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, value);
                return true;
            case 20:
                // Indexes 20 and 21 return applyMode's result; indexes 11 and 22 return
                // applyPosition's result.
                return this.host.applyMode(value);
            case 21:
                return this.host.applyMode(value);
            case 22:
                return this.host.applyPosition(value);
            case 23:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.host.settings).setSettingValue(SettingKey.HYPER_LAPSE_NIGHT, value);
                return true;
            case 24:
                // Indexes 24 and 25 look up the command for the key and value and select it,
                // always returning true. Indexes 27 and 28 use trySelectCommand and return its
                // result.
                this.host.selectCommand(MenuOptionRegistry.findCommand(key, value));
                return true;
            case 25:
                this.host.selectCommand(MenuOptionRegistry.findCommand(key, value));
                return true;
            case 26:
                this.host.applyIndex(value);
                return true;
            case 27:
                return this.host.trySelectCommand(MenuOptionRegistry.findCommand(key, value));
            case 28:
                return this.host.trySelectCommand(MenuOptionRegistry.findCommand(key, value));
            default:
                return this.host.applyOption(value);
        }
    }
}
