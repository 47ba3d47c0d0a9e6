/*
 * Runnable that performs one of two color tune menu actions, chosen by mode. Mode 0 resets the
 * slider at the view's selected position to its default, recomputes the overall color tune flag,
 * refreshes the engine filter when color tune stays on, redraws every tune row and the reset
 * button, and logs analytics. Any other mode hides the color tune menu through the camera's menu
 * layer and logs a close. Both paths reach the menu presenter through the view's input listener.
 */
package app.camera.colortune;

import android.util.Log;

import app.analytics.SaLogUtil;

import app.camera.control.CameraSession;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CameraSettings;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.EffectController;

import menu.MenuView;

import store.CameraSettingsStore;

public final class ColorTuneResetTask implements Runnable {
    /**
     * 0 selects the reset action, and every other value selects close.
     */
    public final int mode;
    public final ManualColorTuneSettingView presenter;

    public ColorTuneResetTask(ManualColorTuneSettingView manualColorTuneSettingView, int i) {
        this.mode = i;
        this.presenter = manualColorTuneSettingView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ManualColorTuneSettingView manualColorTuneSettingView = this.presenter;
                ManualColorTuneInputListener inputListener = (ManualColorTuneInputListener) manualColorTuneSettingView.inputListener;
                // The selected position indexes the view's items, and that item must be a
                // ColorTuneSlider; its tuneIndex picks the setting key.
                int tuneIndex = ((ColorTuneSlider) manualColorTuneSettingView.items.get(manualColorTuneSettingView.selectedPosition)).tuneIndex;
                ManualColorTuneMenuPresenter menuPresenter = (ManualColorTuneMenuPresenter) inputListener;
                MenuView view = menuPresenter.view;
                CameraSettings cameraSettings = menuPresenter.cameraSettings;
                // During recording the reset is dropped entirely: no setting, view or analytics
                // change.
                if (menuPresenter.isRecording()) {
                    Log.w("ManualColorTuneMenuPresenter", "onSliderResetButtonClicked : Returned because recording has started");
                } else {
                    SettingKey settingKey = menuPresenter.getTuneSettingKeys()[tuneIndex];
                    CameraSettingsStore settingsStore = (CameraSettingsStore) cameraSettings;
                    // The store's own default replaces the current value, so the all-default check
                    // on the next line already sees the reset.
                    settingsStore.setSettingValue(settingKey, settingsStore.defaultValues.getDefault(settingKey));
                    // If other tunes are still off default the flag stays 1; resetting the last
                    // non-default tune turns it to 0.
                    int colorTuneState = menuPresenter.colorTuneState = !menuPresenter.isAllTuneDefault() ? 1 : 0;
                    settingsStore.setSettingValue(SettingKey.MANUAL_COLOR_TUNE, colorTuneState);
                    if (menuPresenter.colorTuneState == 1) {
                        CameraSession cameraSession = menuPresenter.cameraSession;
                        String customColorValue = menuPresenter.getCustomColorValue();
                        EffectController effectController = ((CommonEngine) cameraSession).effectController;
                        CommonEngine engine = effectController.engine;
                        MakerPrivateKey key = MakerPrivateKey.FILTER_INFO;
                        FilterInfo.Builder builder = new FilterInfo.Builder(FilterMode.COLOR_TUNE);
                        builder.filterName = "customcolor";
                        builder.level = effectController.getFilterLevel(4);
                        engine.setMakerPrivateKey(key, new FilterInfo(builder));
                        effectController.setCustomColorValue(customColorValue);
                    }
                    // Applied after the settings write and any filter push, so it uses the freshly
                    // computed state.
                    menuPresenter.applyColorTuneState(menuPresenter.colorTuneState);
                    ManualColorTuneMenuView menuView = (ManualColorTuneMenuView) view;
                    // Tune values are read after the reset so the view receives the default for
                    // the reset slider.
                    int[] tuneValues = menuPresenter.getTuneValues();
                    ManualColorTuneSettingView settingView = (ManualColorTuneSettingView) menuView;
                    settingView.setTuneValues(tuneValues);
                    SettingKey[] tuneSettingKeys = menuPresenter.getTuneSettingKeys();
                    // Every tune row is refreshed, not only the reset one, because the shared flag
                    // may have changed.
                    for (int index = 0; index < tuneSettingKeys.length; index++) {
                        menuPresenter.updateTuneItem(index);
                    }
                    settingView.updateResetButton(menuPresenter.isResetAvailable(), true, false);
                    // Tune indices 1 to 4 each log a specific reset detail, and any other index
                    // logs none; the generic quick control reset below is always sent.
                    switch (tuneIndex) {
                        case 1:
                            SaLogUtil.sendDetail(SaLogEventId.PRO_COLOR_TONE_SLIDER_RESET, CameraSettingValue.PRO_COLOR_TONE_SLIDER_RESET_CONTRAST);
                            break;
                        case 2:
                            SaLogUtil.sendDetail(SaLogEventId.PRO_COLOR_TONE_SLIDER_RESET, CameraSettingValue.PRO_COLOR_TONE_SLIDER_RESET_SATURATION);
                            break;
                        case 3:
                            SaLogUtil.sendDetail(SaLogEventId.PRO_COLOR_TONE_SLIDER_RESET, CameraSettingValue.PRO_COLOR_TONE_SLIDER_RESET_HIGHLIGHT);
                            break;
                        case 4:
                            SaLogUtil.sendDetail(SaLogEventId.PRO_COLOR_TONE_SLIDER_RESET, CameraSettingValue.PRO_COLOR_TONE_SLIDER_RESET_SHADOW);
                            break;
                        default:
                            break;
                    }
                    SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_RESET, CameraSettingValue.FLOATING_SLIDER_RESET_PRO_COLOR_TUNE);
                }
                return;
            }
            default: {
                // Closing goes through the camera's layer manager to hide the MANUAL_COLOR_TUNE
                // menu, then sends two close events.
                Camera camera = (Camera) ((ManualColorTuneMenuPresenter) ((ManualColorTuneInputListener) this.presenter.inputListener)).camera;
                ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.MANUAL_COLOR_TUNE);
                SaLogUtil.sendDetail(SaLogEventId.PRO_COLOR_TONE_CLOSE, CameraSettingValue.CLOSED_BY_CLOSE_BUTTON);
                SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_CLOSE, CameraSettingValue.QUICK_CONTROL_CLOSE_PRO_COLOR_TUNE);
                return;
            }
        }
    }
}
