/*
 * One RegionListener class shared by many pro mode settings; the mode given at construction picks
 * how ProPresenter reacts when a setting's selected index changes. Most modes hand selectedIndex
 * straight to a presenter, settings manager, engine or view method, while some act only on certain
 * indexes. The lens mode also stores the lens type and compares the old and new index. Several
 * mode pairs run identical code, and every mode above 20 refreshes the settings manager.
 */
package camera.pro;

import com.samsung.android.camera.core2.MakerPrivateKey;

import app.camera.settings2.CameraSettings;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import app.camera.control.CameraSession;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.SettingsApplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.promode.ProUtil;


import shootingmode.RecordingViewListener;

public final class ProCaptureListener implements RegionListener {
    public final ProPresenter presenter;
    public final int mode;

    public ProCaptureListener(ProPresenter proPresenter, int i) {
        this.mode = i;
        this.presenter = proPresenter;
    }

    @Override
    public final void onRegionChanged(int previousIndex, int selectedIndex, SettingKey key) {
        boolean z = false;
        switch (this.mode) {
            case 0:
                // Only index 1 calls onSettingEnabled, and mode 19 repeats this.
                if (selectedIndex == 1) {
                    this.presenter.onSettingEnabled();
                    return;
                }
                return;
            case 1:
                ProPresenter proPresenter = this.presenter;
                // z2 is true for any non-zero index and z only for index 2; both feed the save
                // option computed below.
                boolean z2 = selectedIndex != 0;
                if (selectedIndex == 2) {
                    z = true;
                }
                SettingsApplier settingsApplier = ((CommonEngine) proPresenter.cameraSession).makerSettingApplier;
                // With SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT off, nothing is applied.
                if (FeatureChecker.getBoolean(
                        CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
                    int i = 0;
                    // Save option mapping: a locked state sends 0. Otherwise index 0 sends 1,
                    // index 2 sends 2, and any other non-zero index, such as 1, sends 3.
                    if (settingsApplier.controller.state.isSaveOptionLocked()) {
                        i = 0;
                    } else {
                        i = 1;
                        if (z) i = 2;
                        else if (z2) i = 3;
                    }
                    settingsApplier.applyPrivateSetting(
                            MakerPrivateKey.PRO_EXPERT_SAVE_OPTION, i);
                    return;
                }
                return;
            case 2:
                this.presenter.refreshSettingViews();
                return;
            case 3:
                ProPresenterView proPresenterView = (ProPresenterView) this.presenter.eventListener;
                // Touch handling is enabled only at index 1, and any other index also clears the
                // selected preset.
                boolean z3 = selectedIndex == 1;
                int i2 = selectedIndex;
                ProModeView proModeView = (ProModeView) proPresenterView;
                proModeView.touchHandler.setEnabled(z3);
                if (i2 != 1) {
                    proModeView.setSelectedPreset(null);
                    return;
                }
                return;
            case 4:
                // Modes 4 to 8 pass selectedIndex on unchanged.
                this.presenter.updateZoomLabel(selectedIndex);
                return;
            case 5:
                this.presenter.settingsManager.applyValue(selectedIndex);
                return;
            case 6:
                this.presenter.settingsManager.applyValue(selectedIndex);
                return;
            case 7:
                this.presenter.settingsManager.applyMode(selectedIndex);
                return;
            case 8:
                CameraSession cameraSession = this.presenter.cameraSession;
                ((CommonEngine) cameraSession).updateWatermarkType(selectedIndex);
                return;
            case 9:
                ProPresenter proPresenter2 = this.presenter;
                RecordingViewListener recordingViewListener = proPresenter2.eventListener;
                // Index 0 hides display plus and disables the state manager; any other index shows
                // the guide view and enables the overlay and the state manager. Both paths then
                // update the overlay state.
                if (selectedIndex == 0) {
                    ((ProModeView) recordingViewListener).hideDisplayPlus();
                    CameraSession cameraSession2 = proPresenter2.cameraSession;
                    ((CommonEngine) cameraSession2).cameraStateManager.setEnabled(false);
                } else {
                    ((ProModeView) recordingViewListener).binding.guideView.show();
                    proPresenter2.enableOverlay();
                    CommonEngine commonEngine =
                            (CommonEngine) proPresenter2.cameraSession;
                    commonEngine.cameraStateManager.setEnabled(true);
                }
                proPresenter2.updateOverlayState();
                return;
            case 10:
                this.presenter.displayPlus.update();
                return;
            case 11:
                this.presenter.displayPlus.update();
                return;
            case 12:
                ProPresenter proPresenter3 = this.presenter;
                CameraSettings cameraSettings = proPresenter3.settings;
                SettingKey settingKey = SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE;
                ((CameraSettings) cameraSettings)
                        .setSettingValue(settingKey,
                                ProUtil.convertLensIndex(selectedIndex));
                // Only a real lens change resets display plus. When facing is not 1 and
                // USE_CAMERA_PRESET is non-zero, it also posts ZoomOrIndicatorTask to run later on
                // the presenter handler.
                if (previousIndex != selectedIndex) {
                    ((ProModeView) proPresenter3.eventListener).resetDisplayPlus();
                    CameraSettings cameraSettings2 =
                            (CameraSettings) proPresenter3.settings;
                    if (cameraSettings2.getFacing() != 1
                            && cameraSettings2.getEffectiveValue(
                            SettingKey.USE_CAMERA_PRESET) != 0) {
                        proPresenter3.handler.post(new ZoomOrIndicatorTask(proPresenter3, 1));
                    }
                }
                // Called for every callback, including one where the old and new index are equal.
                proPresenter3.settingsManager.onLensChanged(previousIndex, selectedIndex);
                return;
            case 13:
                this.presenter.handleResolutionChanged(key, selectedIndex);
                return;
            case 14:
                this.presenter.handleResolutionChanged(key, selectedIndex);
                return;
            case 15:
                this.presenter.applyFlashMode(selectedIndex);
                return;
            case 16:
                this.presenter.applyFlashMode(selectedIndex);
                return;
            case 17:
                this.presenter.updatePopupState(selectedIndex);
                return;
            case 18:
                this.presenter.updatePopupState(selectedIndex);
                return;
            case 19:
                if (selectedIndex == 1) {
                    this.presenter.onSettingEnabled();
                    return;
                }
                return;
            case 20:
                ProPresenter proPresenter4 = this.presenter;
                proPresenter4.reloadSettings();
                proPresenter4.refreshSettingViews();
                return;
            default:
                // Reached by every mode outside 0 to 20.
                this.presenter.settingsManager.refresh();
                return;
        }
    }
}
