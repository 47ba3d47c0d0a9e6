/*
 * Reacts to setting value changes on the presenter's behalf, with one handler per integer id fixed
 * at construction. onRegionChanged acts on the new value, and only ids 5 and 6 forward its first
 * argument. Handlers apply the recording mode or motion speed, update the night button, or push a
 * capture parameter to the engine. Others adjust torch and zoom-type settings or clear the night
 * help popup, reaching presenter fields such as settings, recordingManager and mainHandler
 * directly.
 */
package app.calnelia;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import app.camera.control.FocusLockState;
import app.camera.control.PreviewStateListener;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.recording2.RecordingManager;
import app.camera.settings2.CameraSettings;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public final class RecordingEventListener implements RegionListener {
    /**
     * Ids 0 to 8 have handlers; any other id takes the default branch, which does the same as id
     * 0.
     */
    public final int id;
    public final CalneLiaPresenter presenter;

    public RecordingEventListener(CalneLiaPresenter presenter, int id) {
        this.id = id;
        this.presenter = presenter;
    }

    @Override
    public final void onRegionChanged(int i, int value, SettingKey settingKey) {
        CalneLiaPresenter presenter = this.presenter;
        // Shared boolean for ids 2 and 4; starting false makes 0 or false the outcome unless a
        // check sets it.
        boolean z = false;
        switch (id) {
            case 0:
                presenter.applyRecordingMode(value);
                break;
            case 1: {
                CameraSettings settings = (CameraSettings) presenter.settings;
                // Id 1 reapplies the speed only when the effective motion speed is 10 and nothing
                // is recording; a value of 2 then also selects the night button. Speed 10 while
                // idle with value 2 does both, while speed 10 during recording does neither.
                if (settings.getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED) == 10 && !presenter.isRecordingActive()) {
                    presenter.applyMotionSpeed(settings.getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED));
                    if (value == 2) {
                        presenter.setNightButtonSelected(true);
                    }
                }
                if (presenter.isRecordingActive()) {
                    RecordingManager recordingManager = presenter.recordingManager;
                    // While recording, a pending back torch request is dropped.
                    if (recordingManager.backTorchPending) {
                        recordingManager.backTorchPending = false;
                    }
                }
                break;
            }
            case 2:
                RecordingManager recordingManager = presenter.recordingManager;
                Log.d("RecordingManager", "setRecordingMotionMode : value=" + value);
                PreviewStateListener previewStateListener = recordingManager.cameraHost;
                CaptureRequest.Key key = MakerPublicKey.f0;
                // Only value 1 maps to 1; any other value, such as 2, is sent as 0 through the
                // engine's setCaptureParameter.
                if (value == 1) {
                    z = true;
                }
                Integer modeValue = Integer.valueOf(z ? 1 : 0);
                ((CommonEngine) previewStateListener).setCaptureParameter(key, modeValue);
                break;
            case 3: {
                CameraSettings settings = (CameraSettings) presenter.settings;
                // Values below 1000 switch the torch off and drop any pending torch request. This
                // happens only when FLASH_IN_WIDE_LENS is not 1 and seamless zoom is supported.
                if (settings.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM) && value < 1000) {
                    presenter.recordingManager.backTorchPending = false;
                    settings.setSettingValue(SettingKey.BACK_TORCH, 0);
                }
                // Under stabilization, 999 sets SUPER_STEADY_ZOOM_TYPE to 1, and 1000 or more sets
                // it to 0.
                if (settings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 1) {
                    if (value < 1000) {
                        settings.setSettingValue(SettingKey.SUPER_STEADY_ZOOM_TYPE, 1);
                    } else {
                        settings.setSettingValue(SettingKey.SUPER_STEADY_ZOOM_TYPE, 0);
                    }
                }
                // During recording with AE locked, the AE/AF trigger is rerun after this change.
                if (presenter.isRecordingActive() && ((CommonEngine) presenter.modeController).captureStateHolder.focusLockState == FocusLockState.AE_LOCKED) {
                    presenter.recordingManager.startAeAfTriggerForRecording();
                    break;
                }
                break;
            }
            case 4:
                // Id 4 with front night support and value 10 makes the night button follow
                // FRONT_HYPER_LAPSE_NIGHT_AUTO, true only when it is 1; in other cases the button
                // is selected. The speed is applied in every case.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HYPER_LAPSE_NIGHT) && value == 10) {
                    if (((CameraSettings) presenter.settings).getEffectiveValue(SettingKey.FRONT_HYPER_LAPSE_NIGHT_AUTO) == 1) {
                        z = true;
                    }
                    presenter.updateNightButton(z);
                } else {
                    presenter.setNightButtonSelected(true);
                }
                presenter.applyMotionSpeed(value);
                break;
            case 5:
                presenter.onSettingValueChanged(i, value);
                break;
            case 6:
                presenter.onSettingValueChanged(i, value);
                break;
            case 7:
                // Id 7 only logs while the shooting mode is inactive. Otherwise the indicator
                // animation stops when night auto is supported, and value 1 selects the night
                // button.
                if (!((Camera) presenter.activity).isShootingModeActive()) {
                    Log.w("CalneLiaPresenter", "handleSuperSteadyChanged : Returned because shooting mode is not activated");
                    break;
                } else {
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_NIGHT_AUTO)) {
                        presenter.stopIndicatorAnimation();
                    }
                    if (value == 1) {
                        presenter.setNightButtonSelected(true);
                        break;
                    }
                }
                break;
            case 8:
                // Id 8: value 1 forces motion speed 100. Any other value cancels the pending hide
                // task, removes the night help popup and restores the stored motion speed.
                if (value == 1) {
                    presenter.applyMotionSpeed(100);
                    break;
                } else {
                    presenter.mainHandler.removeCallbacks(presenter.hideIndicatorTask);
                    ((PopupLayerView) ((Camera) presenter.activity).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.HYPER_LAPSE_NIGHT_HELP_GUIDE);
                    presenter.applyMotionSpeed(((CameraSettings) presenter.settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED));
                    break;
                }
            default:
                presenter.applyRecordingMode(value);
                break;
        }
    }
}
