/*
 * Applies a quick-setting value along the path chosen by the caseIndex fixed at construction
 * (cases 0 to 28 or the default), and returns whether the value was taken. Most paths write the
 * value into CameraSettings under a fixed key, under a key picked by facing or recording mode, or
 * under the caller's own key. Cases 0 to 2 and 4 to 8 pass the value to CameraCommandHost handlers
 * instead. Cases 9, 14 and 25 also request a preview-change animation whose callback runs
 * ModeSwitchTask.onCancel with index 1, 11 or 9. False comes only from handleSetting in case 0 or
 * from the guard exits of cases 14 and 25.
 */
package app.camera.command3;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.command.CameraCommandHost;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

public final class QuickSettingCommandReceiver implements QuickSettingCommand {

    /**
     * Several pairs run identical code: 1 and 2, 4 and 5, 6 and 7, 15 and 16, 17 and 18, and 21
     * and 22. Indexes 20, 23, 24, 27 and any unlisted index store the value under the key
     * argument.
     */
    public final int caseIndex;
    public final CameraCommandHost context;

    public QuickSettingCommandReceiver(CameraCommandHost host, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = host;
    }

    @Override
    public final boolean applyQuickSetting(CameraCommand command, SettingKey key, int value) {
        switch (this.caseIndex) {
            case 0:
                // The only case that passes through the host's own result; every other case
                // returns a fixed true or a guard's false.
                return this.context.handleSetting(value);
            case 1:
                // Cases 1 and 2 both forward to handleMode and report true regardless of what that
                // call does.
                this.context.handleMode(value);
                return true;
            case 2:
                this.context.handleMode(value);
                return true;
            case 3: {
                CameraSettings cameraSettings = (CameraSettings) this.context.settings;
                SettingKey settingKey = SettingKey.FOOD_BLUR_EFFECT;
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(settingKey, value);
                return true;
            }
            case 4:
                // Cases 4 and 5 forward to handleRatio, 6 and 7 to handleLens, and 8 to
                // handleMenu; each returns true after the call.
                this.context.handleRatio(value);
                return true;
            case 5:
                this.context.handleRatio(value);
                return true;
            case 6:
                this.context.handleLens(value);
                return true;
            case 7:
                this.context.handleLens(value);
                return true;
            case 8:
                this.context.handleMenu(value);
                return true;
            case 9: {
                // Stores the dual recording resolution, then animates the preview at its current
                // layout rect; the animation callback creates a ModeSwitchTask with index 1 and
                // calls its onCancel.
                CameraCommandHost host = this.context;
                ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).setSettingValue(SettingKey.CAMCORDER_DUAL_RECORDING_RESOLUTION, value);
                Camera camera = (Camera) host.camera;
                ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> (new ModeSwitchTask(host, 1)).onCancel(), camera.previewController.getPreviewLayoutRect());
                return true;
            }
            // Cases 10 to 13 each store the value under one fixed recording-related key and do
            // nothing more.
            case 10:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(SettingKey.MULTI_RECORDING_TYPE, value);
                return true;
            case 11:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(SettingKey.DUAL_RECORDING_TYPE, value);
                return true;
            case 12:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(SettingKey.DUAL_RECORDING_V2_TYPE, value);
                return true;
            case 13:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(SettingKey.SINGLE_TAKE_PRE_RECORDING, value);
                return true;
            case 14: {
                CameraCommandHost host = this.context;
                CameraSettings cameraSettings = (CameraSettings) host.settings;
                // The guards run in order: camera running, shooting mode active, no preview
                // animation in progress. Each exits with false before any setting is written, so a
                // rejected selection leaves PANORAMA_TYPE unchanged.
                Log.i("QuickSettingCommandReceiver", "onPanoramaTypeMenuSelect nextSettingValue=" + value);
                Camera camera = (Camera) host.camera;
                if (!camera.isRunning) {
                    Log.w("QuickSettingCommandReceiver", "onPanoramaTypeMenuSelect : Camera is not running.");
                    return false;
                }
                if (!camera.isShootingModeActive()) {
                    Log.w("QuickSettingCommandReceiver", "onPanoramaTypeMenuSelect : Shooting mode is not activated. Return");
                    return false;
                }
                if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                    Log.w("QuickSettingCommandReceiver", "onPanoramaTypeMenuSelect : Preview animation is running. Return");
                    return false;
                }
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.PANORAMA_TYPE, value);
                // Unlike case 9, the animation target rect comes from the resolution stored for
                // the camera that getNextCameraId(false) returns. That lookup happens after
                // PANORAMA_TYPE has been written.
                CameraId nextCameraId = ((CommonEngine) (CameraSession) host.session).getNextCameraId(false);
                Rect rectForResolution = camera.previewController.getPreviewLayoutRect(Resolution.getResolution(((app.camera.settings2.CameraSettings) cameraSettings).getResolution(nextCameraId)));
                ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> (new ModeSwitchTask(host, 11)).onCancel(), rectForResolution);
                return true;
            }
            case 15: {
                CameraCommandHost host = this.context;
                CameraSettings cameraSettings = (CameraSettings) host.settings;
                // With getFacing() returning 0, the value goes to BACK_PRO_VIDEO_AUTO_FOCUS_TYPE;
                // with 1 or any other facing it goes to FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE. Only one
                // of the two keys changes per call, and case 16 repeats this exactly.
                if (((app.camera.settings2.CameraSettings) cameraSettings).getFacing() == 0) {
                    ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE, value);
                } else {
                    ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE, value);
                }
                return true;
            }
            case 16: {
                CameraCommandHost host = this.context;
                CameraSettings cameraSettings = (CameraSettings) host.settings;
                if (((app.camera.settings2.CameraSettings) cameraSettings).getFacing() == 0) {
                    ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE, value);
                } else {
                    ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE, value);
                }
                return true;
            }
            case 17: {
                CameraCommandHost host2 = this.context;
                CameraSettings cameraSettings2 = (CameraSettings) host2.settings;
                // Same facing split as the video cases above, but for the photo pro autofocus
                // keys; case 18 repeats it exactly.
                if (((app.camera.settings2.CameraSettings) cameraSettings2).getFacing() == 0) {
                    ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(SettingKey.BACK_PRO_AUTO_FOCUS_TYPE, value);
                } else {
                    ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE, value);
                }
                return true;
            }
            case 18: {
                CameraCommandHost host2 = this.context;
                CameraSettings cameraSettings2 = (CameraSettings) host2.settings;
                if (((app.camera.settings2.CameraSettings) cameraSettings2).getFacing() == 0) {
                    ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(SettingKey.BACK_PRO_AUTO_FOCUS_TYPE, value);
                } else {
                    ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE, value);
                }
                return true;
            }
            case 19: {
                CameraCommandHost host = this.context;
                CameraSettings cameraSettings2 = (CameraSettings) host.settings;
                ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(SettingKey.FOCUS_PEAKING_ALWAYS_ON, value);
                // The setting is always stored. Focus peaking changes only when FOCUS_TYPE is
                // effectively 1: value 1 turns it on, and anything else turns it off.
                if (((app.camera.settings2.CameraSettings) cameraSettings2).getEffectiveValue(SettingKey.FOCUS_TYPE) == 1) {
                    ((CommonEngine) (CameraSession) host.session).getAeAfManager().enableFocusPeaking(value == 1);
                }
                return true;
            }
            // Writes under the key passed in rather than a fixed one; cases 23, 24, 27 and the
            // default do the same.
            case 20:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(key, value);
                return true;
            case 21: {
                CameraCommandHost host = this.context;
                SettingKey settingKey;
                // Recording mode routes the value to PRO_VIDEO_HISTOGRAM, otherwise to
                // PRO_HISTOGRAM; case 22 repeats this exactly.
                if (((Camera) host.camera).captureCapability.isRecordingMode()) {
                    settingKey = SettingKey.PRO_VIDEO_HISTOGRAM;
                } else {
                    settingKey = SettingKey.PRO_HISTOGRAM;
                }
                ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).setSettingValue(settingKey, value);
                return true;
            }
            case 22: {
                CameraCommandHost host = this.context;
                SettingKey settingKey;
                if (((Camera) host.camera).captureCapability.isRecordingMode()) {
                    settingKey = SettingKey.PRO_VIDEO_HISTOGRAM;
                } else {
                    settingKey = SettingKey.PRO_HISTOGRAM;
                }
                ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).setSettingValue(settingKey, value);
                return true;
            }
            case 23:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(key, value);
                return true;
            case 24:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(key, value);
                return true;
            case 25: {
                CameraCommandHost host = this.context;
                CameraSettings cameraSettings = (CameraSettings) host.settings;
                CameraSession cameraSession = (CameraSession) host.session;
                // Applies the same three guards as the panorama case, then two recording-state
                // checks, all before any write. A request made during SWITCHING_FACING, during
                // STARTING or while a recording is in progress returns false and changes nothing.
                Log.i("QuickSettingCommandReceiver", "onVideoAutoFramingSelect nextSettingValue=" + value);
                Camera camera = (Camera) host.camera;
                if (!camera.isRunning) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect : Camera is not running.");
                    return false;
                }
                if (!camera.isShootingModeActive()) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect : Shooting mode is not activated. Return");
                    return false;
                }
                if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect : Preview animation is running. Return");
                    return false;
                }
                CommonEngine commonEngine = (CommonEngine) cameraSession;
                RecordingManager recordingManager = commonEngine.getRecordingManager();
                boolean enabled = true;
                if (recordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect : Recording state is SWITCHING_FACING. Return");
                    return false;
                }
                if (recordingManager.isRecordingInProgress() || commonEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect: Recording is in progress. Return");
                    return false;
                }
                // Runs only after every guard passes. The writes that follow are then shown by a
                // preview animation sized for the effective CAMCORDER_RESOLUTION, whose callback
                // runs a ModeSwitchTask with index 9.
                camera.postWindowUpdate(2000);
                // Only value 1 enables auto framing: VIDEO_AUTO_FRAMING becomes 1 and ZOOM_VALUE
                // takes the engine's getMinZoomLevel(). Any other value, for example 2, stores 0
                // and a zoom of 1000.
                if (value != 1) {
                    enabled = false;
                }
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.VIDEO_AUTO_FRAMING, enabled ? 1 : 0);
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.ZOOM_VALUE, enabled ? commonEngine.getMinZoomLevel() : 1000);
                ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> (new ModeSwitchTask(host, 9)).onCancel(), camera.previewController.getPreviewLayoutRect(Resolution.getResolution(((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION))));
                return true;
            }
            case 26: {
                CameraCommandHost host = this.context;
                // The same value is stored under both QUICK_TAKE_RECORDING_TORCH and BACK_FLASH,
                // so both hold it after this call.
                CameraSettings cameraSettings = (CameraSettings) host.settings;
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.QUICK_TAKE_RECORDING_TORCH, value);
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(SettingKey.BACK_FLASH, value);
                return true;
            }
            case 27:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(key, value);
                return true;
            case 28:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(SettingKey.SHOT_SUGGESTION_INDICATOR, value);
                return true;
            // Any index below 0 or above 28 ends here and stores the value under the caller's key.
            default:
                ((app.camera.settings2.CameraSettings) (CameraSettings) this.context.settings).setSettingValue(key, value);
                return true;
        }
    }
}
