/*
 * Turns region-change events into reactions on a ProVideoPresenter, with kind choosing the
 * reaction: preview or LUT refresh, indicator and zoom updates, forwarding to the settings manager
 * or audio input helper, overlay and display-plus toggling, lens switching with resolution
 * adjustment, torch warnings, and recording controls. Each instance handles one kind, and several
 * instances share the same presenter. Most branches act on newRegion, and only cases 2 and 14 also
 * read oldRegion.
 */
package camera.pro;

import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.control.CaptureParams;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera2.DeviceUtils;
import app.promode.ProUtil;
import app.recording4.AbstractShootingModePresenter;
import velsanix.ProVideoAudioInputController;

import com.sec.android.app.camera.Camera;

public final class ProActionDispatcher implements RegionListener {
    /**
     * Values 0 to 22 have their own branches. Any other value falls through to the default branch,
     * which updates shutter restrictions and then refreshes the preview.
     */
    public final int kind;
    public final ProVideoPresenter presenter;

    public ProActionDispatcher(ProVideoPresenter proVideoPresenter, int i) {
        this.kind = i;
        this.presenter = proVideoPresenter;
    }

    @Override // app.camera.settings.RegionListener
    public final void onRegionChanged(int oldRegion, int newRegion, SettingKey settingKey) {
        int i = this.kind;
        ProVideoPresenter proVideoPresenter = this.presenter;
        switch (i) {
            case 0:
                proVideoPresenter.refreshPreview();
                // The preview is refreshed on every call. A region of 1 also marks a preview
                // refresh as pending on the presenter.
                if (newRegion == 1) {
                    proVideoPresenter.previewRefreshPending = true;
                    return;
                }
                return;
            case 1:
                proVideoPresenter.getClass();
                // Without preview LUT support this case does nothing at all, not even the refresh.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                    proVideoPresenter.refreshPreview();
                    if (newRegion == 1) {
                        proVideoPresenter.lutRefreshPending = true;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((AbstractShootingModePresenter) proVideoPresenter).getClass();
                // Indicators are reset only when the region enters or leaves 0. For example, 0→2
                // and 2→0 reset them, but 1→2 does not.
                if (oldRegion == 0 || newRegion == 0) {
                    ((AbstractShootingModePresenter) proVideoPresenter).indicatorController.resetIndicators();
                    return;
                }
                return;
            case 3:
                ((AbstractShootingModePresenter) proVideoPresenter).indicatorController.updateIndicators();
                return;
            case 4:
                ((AbstractShootingModePresenter) proVideoPresenter).updateZoomIndicator(newRegion);
                return;
            case 5:
                proVideoPresenter.settingsManager.onSettingValueChanged(newRegion);
                return;
            case 6:
                proVideoPresenter.settingsManager.onSettingValueChanged(newRegion);
                return;
            case 7:
                proVideoPresenter.audioInputHelper.updateAudioInputTitle(newRegion);
                return;
            case 8:
                ProVideoAudioInputController proVideoAudioInputController = proVideoPresenter.audioInputHelper;
                proVideoAudioInputController.getClass();
                // The title is recomputed from the effective AUDIO_INPUT_TYPE setting, not from
                // newRegion, and then the audio input view redraws.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
                    proVideoAudioInputController.updateAudioInputTitle(((CameraSettings) proVideoAudioInputController.view).getEffectiveValue(SettingKey.AUDIO_INPUT_TYPE));
                    ((AudioInputState) proVideoAudioInputController.audioState).view.audioInputView.refresh();
                    return;
                }
                return;
            case 9:
                ImageStyle imageStyle = (ImageStyle) proVideoPresenter.host;
                // A region of 1 enables the overlay. Any other value disables it and clears the
                // selected preset.
                boolean z = newRegion == 1;
                ProVideoView proVideoView = (ProVideoView) imageStyle;
                proVideoView.overlayController.setEnabled(z);
                if (newRegion != 1) {
                    proVideoView.setSelectedPreset(null);
                    return;
                }
                return;
            case 10:
                proVideoPresenter.settingsManager.onSettingToggled(newRegion);
                return;
            case 11:
                // Region 0 hides display-plus and disables the camera state manager. Any other
                // region hides the audio input panel, resets the camera controls and re-enables
                // the manager. Exposure lock is toggled in both cases.
                if (newRegion == 0) {
                    ((ProVideoView) ((ImageStyle) proVideoPresenter.host)).hideDisplayPlus();
                    ((CommonEngine) proVideoPresenter.modeController).cameraStateManager.setEnabled(false);
                } else {
                    ((ProVideoView) ((ImageStyle) proVideoPresenter.host)).binding.audioInputPanel.hide();
                    proVideoPresenter.cameraControlHelper.resetControls();
                    ((CommonEngine) proVideoPresenter.modeController).cameraStateManager.setEnabled(true);
                }
                proVideoPresenter.toggleExposureLock();
                return;
            case 12:
                proVideoPresenter.modeController2.refreshDisplayMode();
                return;
            case 13:
                proVideoPresenter.modeController2.refreshDisplayMode();
                return;
            case 14:
                // The converted lens index is saved as the last used pro lens before the
                // resolution check and the settings manager call run.
                SettingKey settingKey2 = SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE;
                int convertLensIndex = ProUtil.convertLensIndex(newRegion);
                proVideoPresenter.settings.setSettingValue(settingKey2, convertLensIndex);
                // Display-plus and the audio panel are cleared only on a real lens change, not
                // when the same lens is reported again.
                if (oldRegion != newRegion) {
                    ((ProVideoView) ((ImageStyle) proVideoPresenter.host)).clearDisplayPlus();
                    ((ProVideoView) ((ImageStyle) proVideoPresenter.host)).hideAudioInputPanel();
                }
                SettingKey settingKey3 = SettingKey.BACK_CAMCORDER_PRO_RESOLUTION;
                Resolution resolution = Resolution.getResolution(proVideoPresenter.settings.getEffectiveValue(settingKey3));
                // A 4:3 recording resolution is looked up again at the same level in the new
                // lens's capture parameters. A different result replaces the stored id and is
                // logged. A null result, or the same id, leaves the setting unchanged.
                if (resolution.getAspectRatio() == AspectRatio.RATIO_4x3) {
                    CameraId fromLegacyIndex = CameraId.fromLegacyIndex(newRegion);
                    CaptureParams captureParams = ((CommonEngine) proVideoPresenter.modeController).getCameraSession(fromLegacyIndex);
                    int level = resolution.getLevel();
                    AspectRatio targetRatio = DeviceUtils.getSupportedRatio(AspectRatio.RATIO_4x3);
                    Resolution adjusted = DeviceUtils.findResolution(captureParams, targetRatio, level);
                    if (adjusted != null && adjusted.getId() != resolution.getId()) {
                        String str = resolution + " -> " + adjusted;
                        Log.i("ProVideoPresenter", "adjustOpenGateResolutionForLensType : " + str);
                        proVideoPresenter.settings.setSettingValue(settingKey3, adjusted.getId());
                    }
                }
                // Called last, after the lens setting and any resolution change have been written.
                proVideoPresenter.settingsManager.onLensTypeChanged(oldRegion, newRegion);
                return;
            case 15:
                proVideoPresenter.onCameraSettingsUpdated();
                return;
            case 16:
                proVideoPresenter.onCameraSettingsUpdated();
                return;
            case 17:
                proVideoPresenter.onCameraSettingsUpdated();
                return;
            case 18:
                ContextProvider contextProvider = proVideoPresenter.activity;
                // When a high temperature warning applies, the torch warning may be shown.
                // Otherwise the torch temperature tip shown during recording is removed.
                if (proVideoPresenter.isHighTemperatureWarningNeeded()) {
                    proVideoPresenter.showTorchWarningIfNeeded();
                } else {
                    ((Camera) contextProvider).getLayerManagerView().getPopupLayerManager().removePopup(TipType.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS);
                }
                // A remembered previous torch value is cleared once the region is nonzero.
                if (ProUtil.getPreviousTorchValue((Camera) contextProvider) && newRegion != 0) {
                    ProUtil.setPreviousTorchValue((Camera) contextProvider, false);
                }
                // The pending torch flag is cleared only while the torch is active.
                if (proVideoPresenter.isTorchActive()) {
                    proVideoPresenter.torchState.pending = false;
                    return;
                }
                return;
            case 19:
                proVideoPresenter.updateRecordingControls(newRegion);
                return;
            case 20:
                proVideoPresenter.updateRecordingControls(newRegion);
                return;
            case 21:
                proVideoPresenter.getClass();
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                    proVideoPresenter.refreshPreview();
                }
                // Unlike case 1, this case sets the pending flag for region 1 even when preview
                // LUT support is absent.
                if (newRegion == 1) {
                    proVideoPresenter.lutRefreshPending = true;
                    return;
                }
                return;
            case 22:
                proVideoPresenter.settingsManager.refreshAllSettings();
                return;
            default:
                proVideoPresenter.updateShutterRestrictions();
                proVideoPresenter.refreshPreview();
                return;
        }
    }
}
