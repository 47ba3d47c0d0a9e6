/*
 * Command handler for video quick settings, chosen by type. Each call writes camera settings
 * directly, delegates to a QuickSettingCommandReceiver method, or writes a key and requests a
 * PREVIEW_CHANGE animation with a SnapshotActionDispatcher whose code differs by variant. The two
 * save option variants pass on the receiver's result. Apart from them, only the auto framing
 * variant returns false, after logging, when the camera, preview animation or recording state does
 * not allow the change.
 */
package app.camera.command;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraShootingMode;

public final class VideoCommandHandler implements CommandHandler {
    /** Selects which command this handler performs. */
    public final int type;
    /**
     * Target of every variant; its settings, engine and camera fields are read directly.
     */
    public final QuickSettingCommandReceiver receiver;

    @Override
    public final boolean handleCommand(int value, CameraSettings.Key key, CommandId commandId) {
        switch (this.type) {
            case 0:
                this.receiver.setCalneLiaResolution(value);
                return true;
            case 1:
                QuickSettingCommandReceiver quickSettingCommandReceiver = this.receiver;
                CameraSettings cameraSettings = quickSettingCommandReceiver.mCameraSettings;
                // The macro torch menu goes through setBackMacroTorch; any other command writes
                // BACK_TORCH and clears the restore torch flag on the recording manager.
                if (commandId == CommandId.BACK_MACRO_TORCH_MENU) {
                    cameraSettings.setBackMacroTorch(value);
                } else {
                    cameraSettings.set(CameraSettings.Key.BACK_TORCH, value);
                    quickSettingCommandReceiver.mEngine.getRecordingManager().setRestoreTorchFlashMode(false);
                }
                return true;
            case 2:
                // Variants 2 and 3 behave the same, as do variants 4 and 5.
                this.receiver.setPortraitVideoResolution(value);
                return true;
            case 3:
                this.receiver.setPortraitVideoResolution(value);
                return true;
            case 4:
                this.receiver.setSlowMotionResolution(value);
                return true;
            case 5:
                this.receiver.setSlowMotionResolution(value);
                return true;
            case 6:
                QuickSettingCommandReceiver quickSettingCommandReceiver2 = this.receiver;
                quickSettingCommandReceiver2.mCameraSettings.set(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION, value);
                CameraContext cameraContext = quickSettingCommandReceiver2.mCamera;
                // The value is written before the animation is requested, using the default
                // preview layout rect and dispatcher code 8.
                cameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(quickSettingCommandReceiver2, 8), cameraContext.getPreviewManager().getPreviewLayoutRect());
                return true;
            case 7:
                // Variants 7, 13 and 14 all send value to setFlash.
                this.receiver.setFlash(value);
                return true;
            case 8:
                // Variants 8 to 11 and 17 only write value to one key and report success.
                this.receiver.mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_TYPE, value);
                return true;
            case 9:
                this.receiver.mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_TYPE, value);
                return true;
            case 10:
                this.receiver.mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_V2_TYPE, value);
                return true;
            case 11:
                this.receiver.mCameraSettings.set(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING, value);
                return true;
            case 12:
                CameraSettings cameraSettings2 = this.receiver.mCameraSettings;
                // The same value is copied to the quick take torch key and the back flash key, so
                // the two stay in step.
                cameraSettings2.set(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, value);
                cameraSettings2.set(CameraSettings.Key.BACK_FLASH, value);
                // The macro torch key is written only when the macro shooting mode is supported.
                if (CameraShootingMode.isSupported(CommandId.SHOOTING_MODE_MACRO, false)) {
                    cameraSettings2.set(CameraSettings.Key.BACK_MACRO_TORCH, value);
                }
                return true;
            case 13:
                this.receiver.setFlash(value);
                return true;
            case 14:
                this.receiver.setFlash(value);
                return true;
            case 15:
                // Variants 15 and 16 both return the receiver's answer unchanged.
                return this.receiver.onMultiRecordingSaveOptionSelect(value);
            case 16:
                return this.receiver.onMultiRecordingSaveOptionSelect(value);
            case 17:
                this.receiver.mCameraSettings.set(CameraSettings.Key.FOOD_BLUR_EFFECT, value);
                return true;
            case 18:
                QuickSettingCommandReceiver quickSettingCommandReceiver3 = this.receiver;
                Engine engine = quickSettingCommandReceiver3.mEngine;
                CameraSettings cameraSettings3 = quickSettingCommandReceiver3.mCameraSettings;
                androidx.compose.ui.text.input.a_2.logVerboseWithInt(value, "onVideoAutoFramingSelect nextSettingValue=", "QuickSettingCommandReceiver");
                Camera camera = quickSettingCommandReceiver3.mCamera;
                // Six checks run in order; the first one that fails logs and falls through to
                // return false, with no setting changed.
                if (!camera.isRunning()) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect : Camera is not running.");
                } else if (!camera.isShootingModeActivated()) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect : Shooting mode is not activated. Return");
                } else if (camera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect : Preview animation is running. Return");
                } else if (camera.isRecordingProcessStarted()) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect : recording has started. Return");
                } else if (engine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect : Recording state is SWITCHING_FACING. Return");
                } else if (engine.getRecordingManager().isRecordingInProgress() || engine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING) {
                    Log.w("QuickSettingCommandReceiver", "onVideoAutoFramingSelect: Recording is in progress. Return");
                } else {
                    // The lock is taken only after every check has passed.
                    camera.acquireDvfsLock(2000);
                    // Only 1 enables auto framing; any other value, for example 2, is treated as
                    // off.
                    boolean enabled = value == 1;
                    // Without seamless zoom the back camera needs the ultra wide lens for auto framing
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM) || cameraSettings3.getCameraFacing() == 1) {
                        // In this branch auto framing is written first, then zoom: the engine's
                        // minimum zoom level when on, and 1000 when off.
                        cameraSettings3.set(CameraSettings.Key.VIDEO_AUTO_FRAMING, enabled ? 1 : 0);
                        cameraSettings3.set(CameraSettings.Key.ZOOM_VALUE, enabled ? engine.getMinZoomLevel() : 1000);
                    } else {
                        // Here zoom is written before auto framing. On selects the ultra wide zoom
                        // level. Off keeps the ultra wide level when BACK_CAMERA_LENS_TYPE is 1
                        // and uses 1000 otherwise; for example, value 0 with lens type 1 gives the
                        // ultra wide level.
                        cameraSettings3.set(CameraSettings.Key.ZOOM_VALUE, enabled ? cameraSettings3.getUltraWideZoomLevel() : (cameraSettings3.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 1 ? cameraSettings3.getUltraWideZoomLevel() : 1000));
                        cameraSettings3.set(CameraSettings.Key.VIDEO_AUTO_FRAMING, enabled ? 1 : 0);
                    }
                    // Camera is used as a CameraContext for the animation request.
                    CameraContext cameraContext2 = camera;
                    // The layout rect is sized from the CAMCORDER_RESOLUTION setting, and success
                    // is reported only on this path.
                    cameraContext2.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(quickSettingCommandReceiver3, 4), cameraContext2.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(cameraSettings3.get(CameraSettings.Key.CAMCORDER_RESOLUTION))));
                    return true;
                }
                return false;
            default:
                QuickSettingCommandReceiver quickSettingCommandReceiver4 = this.receiver;
                // Any type outside 0 to 18 lands here and sets the watermark indicator with
                // dispatcher code 5.
                quickSettingCommandReceiver4.mCameraSettings.set(CameraSettings.Key.WATERMARK_INDICATOR, value);
                CameraContext cameraContext3 = quickSettingCommandReceiver4.mCamera;
                cameraContext3.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(quickSettingCommandReceiver4, 5), cameraContext3.getPreviewManager().getPreviewLayoutRect());
                return true;
        }
    }

    public VideoCommandHandler(QuickSettingCommandReceiver quickSettingCommandReceiver, int type) {
        this.type = type;
        this.receiver = quickSettingCommandReceiver;
    }
}
