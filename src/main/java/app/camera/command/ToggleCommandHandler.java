/*
 * Command handler that turns one quick setting selection into a camera change, chosen by type.
 * Some variants write a single CameraSettings key, and some delegate to a
 * QuickSettingCommandReceiver method. Others write a key and then ask the preview animation layer
 * for a PREVIEW_CHANGE animation, passing a SnapshotActionDispatcher with a code specific to that
 * variant. The boolean result tells the caller whether the selection was applied. Guarded variants
 * return false when the camera or recording state rejects the change, mostly after logging a
 * warning, and delegating variants may pass on the receiver's own result.
 */
package app.camera.command;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.MenuKeyMap;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;

public final class ToggleCommandHandler implements CommandHandler {
    /** Selects which command this handler performs. */
    public final int type;
    /**
     * Target of every variant; its settings, engine and camera fields are used directly.
     */
    public final QuickSettingCommandReceiver receiver;

    @Override
    public final boolean handleCommand(int value, CameraSettings.Key key, CommandId commandId) {
        // Variants use different arguments. The picture size variants use only commandId, the
        // ratio variants map value and key to a CommandId, and the rest use value, with variants 2
        // and 4 also passing key.
        switch (this.type) {
            case 0:
                QuickSettingCommandReceiver quickSettingCommandReceiver = this.receiver;
                CameraContext cameraContext = quickSettingCommandReceiver.mCamera;
                // The key written depends on the SUPPORT_HDR_VIDEOS_MENU feature:
                // HDR10_PLUS_INDICATOR when it is on, HDR10_RECORDING_INDICATOR otherwise.
                quickSettingCommandReceiver.mCameraSettings.set(FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? CameraSettings.Key.HDR10_PLUS_INDICATOR : CameraSettings.Key.HDR10_RECORDING_INDICATOR, value);
                // Uses the default preview layout rect, unlike the stereo variants, which size it
                // from a resolution setting.
                cameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(quickSettingCommandReceiver, 10), cameraContext.getPreviewManager().getPreviewLayoutRect());
                return true;
            case 1:
                QuickSettingCommandReceiver quickSettingCommandReceiver2 = this.receiver;
                quickSettingCommandReceiver2.mCameraSettings.set(CameraSettings.Key.HLG_INDICATOR, value);
                CameraContext cameraContext2 = quickSettingCommandReceiver2.mCamera;
                cameraContext2.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(quickSettingCommandReceiver2, 12), cameraContext2.getPreviewManager().getPreviewLayoutRect());
                return true;
            case 2:
                // Variants 2 and 4 both hand value and key to setValueAndChangePreview.
                this.receiver.setValueAndChangePreview(value, key);
                return true;
            case 3:
                // Variants 3, 14, 20 and 25 all send value to setFlash.
                this.receiver.setFlash(value);
                return true;
            case 4:
                this.receiver.setValueAndChangePreview(value, key);
                return true;
            case 5:
                // Variants 5 and 6 behave the same.
                this.receiver.setLogVideoIndicator(value);
                return true;
            case 6:
                this.receiver.setLogVideoIndicator(value);
                return true;
            case 7:
                QuickSettingCommandReceiver quickSettingCommandReceiver3 = this.receiver;
                quickSettingCommandReceiver3.mCameraSettings.set(CameraSettings.Key.PICTURE_FORMAT_INDICATOR, value);
                CameraContext cameraContext3 = quickSettingCommandReceiver3.mCamera;
                cameraContext3.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(quickSettingCommandReceiver3, 7), cameraContext3.getPreviewManager().getPreviewLayoutRect());
                return true;
            case 8:
                QuickSettingCommandReceiver quickSettingCommandReceiver4 = this.receiver;
                Engine engine = quickSettingCommandReceiver4.mEngine;
                boolean handled;
                // The value is refused both while recording is in progress and while it is still
                // STARTING, so a recording that has not yet reported progress also blocks the
                // change.
                if (!engine.getRecordingManager().isRecordingInProgress() && engine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.STARTING) {
                    quickSettingCommandReceiver4.mCameraSettings.set(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, value);
                    handled = true;
                } else {
                    Log.w("QuickSettingCommandReceiver", "onRecoding360BtMicIndicatorSelect: Recording is in progress. Return");
                    handled = false;
                }
                // false tells the caller the selection was not applied; the setting keeps its old
                // value.
                return handled;
            case 9:
                QuickSettingCommandReceiver quickSettingCommandReceiver5 = this.receiver;
                CameraSettings cameraSettings = quickSettingCommandReceiver5.mCameraSettings;
                Camera camera = quickSettingCommandReceiver5.mCamera;
                boolean handled2 = false;
                // The checks run in order, and the first failure logs and leaves handled2 false;
                // settings are written only after all three pass.
                if (!camera.isRunning()) {
                    Log.w("QuickSettingCommandReceiver", "onStereoPhotoIndicatorSelect : Camera is not running.");
                } else if (!camera.isShootingModeActivated()) {
                    Log.w("QuickSettingCommandReceiver", "onStereoPhotoIndicatorSelect : Shooting mode is not activated. Return");
                } else if (camera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
                    Log.w("QuickSettingCommandReceiver", "onStereoPhotoIndicatorSelect : Preview animation is running. Return");
                } else {
                    cameraSettings.set(CameraSettings.Key.STEREO_PHOTO, value);
                    // The zoom is reset together with the stereo setting, before the preview
                    // change is requested.
                    cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
                    // The layout rect is computed from the current CAMERA_RESOLUTION setting
                    // instead of the default rect.
                    camera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(quickSettingCommandReceiver5, 6), camera.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))));
                    handled2 = true;
                }
                return handled2;
            case 10:
                QuickSettingCommandReceiver quickSettingCommandReceiver6 = this.receiver;
                CameraSettings cameraSettings2 = quickSettingCommandReceiver6.mCameraSettings;
                Engine engine2 = quickSettingCommandReceiver6.mEngine;
                Camera camera2 = quickSettingCommandReceiver6.mCamera;
                boolean handled3 = false;
                if (!camera2.isRunning()) {
                    Log.w("QuickSettingCommandReceiver", "onStereoVideoIndicatorSelect : Camera is not running.");
                } else if (!camera2.isShootingModeActivated()) {
                    Log.w("QuickSettingCommandReceiver", "onStereoVideoIndicatorSelect : Shooting mode is not activated. Return");
                } else if (camera2.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
                    Log.w("QuickSettingCommandReceiver", "onStereoVideoIndicatorSelect : Preview animation is running. Return");
                } else if (engine2.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
                    Log.w("QuickSettingCommandReceiver", "onStereoVideoIndicatorSelect : Recording state is SWITCHING_FACING. Return");
                } else if (!engine2.getRecordingManager().isRecordingInProgress() && engine2.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.STARTING) {
                    cameraSettings2.set(CameraSettings.Key.STEREO_VIDEO, value);
                    cameraSettings2.set(CameraSettings.Key.ZOOM_VALUE, 1000);
                    // Here the rect comes from CAMCORDER_RESOLUTION rather than CAMERA_RESOLUTION.
                    camera2.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(quickSettingCommandReceiver6, 9), camera2.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(cameraSettings2.get(CameraSettings.Key.CAMCORDER_RESOLUTION))));
                    handled3 = true;
                } else {
                    Log.w("QuickSettingCommandReceiver", "onStereoVideoIndicatorSelect: Recording is in progress. Return");
                }
                return handled3;
            case 11:
                // value is ignored; the receiver gets commandId and a second argument of 0, which
                // variants 11 to 13 share and variant 15 sets to 1.
                this.receiver.onPictureSizeSelect(commandId, 0);
                return true;
            case 12:
                this.receiver.onPictureSizeSelect(commandId, 0);
                return true;
            case 13:
                this.receiver.onPictureSizeSelect(commandId, 0);
                return true;
            case 14:
                this.receiver.setFlash(value);
                return true;
            case 15:
                this.receiver.onPictureSizeSelect(commandId, 1);
                return true;
            case 16:
                QuickSettingCommandReceiver quickSettingCommandReceiver7 = this.receiver;
                boolean handled4;
                // The value is written only when recording control is available; otherwise false
                // is returned with no log.
                if (quickSettingCommandReceiver7.mEngine.getRecordingManager().isRecordingControlAvailable()) {
                    quickSettingCommandReceiver7.mCameraSettings.set(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, value);
                    handled4 = true;
                } else {
                    handled4 = false;
                }
                return handled4;
            case 17:
                this.receiver.mCameraSettings.set(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, value);
                return true;
            case 18:
                // The receiver's result is returned as is, so a refusal there reaches the caller.
                return this.receiver.onSuperSteadySelect(value);
            case 19:
                this.receiver.mCameraSettings.set(CameraSettings.Key.HYPER_LAPSE_NIGHT, value);
                return true;
            case 20:
                this.receiver.setFlash(value);
                return true;
            case 21:
                // MenuKeyMap turns value and key into a CommandId. This variant returns true
                // whatever the receiver does, while variants 22, 23, 24 and 26 return the
                // receiver's result.
                this.receiver.onVideoRatioSelect(MenuKeyMap.getCommandId(value, key));
                return true;
            case 22:
                return this.receiver.onProVideoRatioSelect(MenuKeyMap.getCommandId(value, key));
            case 23:
                return this.receiver.onProVideoRatioSelect(MenuKeyMap.getCommandId(value, key));
            case 24:
                return this.receiver.onFunVideoRatioSelect(MenuKeyMap.getCommandId(value, key));
            case 25:
                this.receiver.setFlash(value);
                return true;
            case 26:
                return this.receiver.onFunVideoRatioSelect(MenuKeyMap.getCommandId(value, key));
            case 27:
                // Variants 27 and 28 both pass on the receiver's result.
                return this.receiver.onMotionPhotoSelect(value);
            case 28:
                return this.receiver.onMotionPhotoSelect(value);
            default:
                // Any type outside 0 to 28 lands here.
                this.receiver.setCalneLiaResolution(value);
                return true;
        }
    }

    public ToggleCommandHandler(QuickSettingCommandReceiver quickSettingCommandReceiver, int type) {
        this.type = type;
        this.receiver = quickSettingCommandReceiver;
    }
}
