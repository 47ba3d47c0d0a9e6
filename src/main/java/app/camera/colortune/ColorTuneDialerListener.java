/*
 * Turns dialer events from one color tune slider into settings writes, engine filter updates and
 * list refreshes. Each tick first stores the raw value on the slider, then either swallows it
 * while a programmatic setValue is still moving the dialer, or treats it as a user edit that goes
 * through the menu presenter. A user edit is dropped during recording. Otherwise it writes the
 * tune value and the overall MANUAL_COLOR_TUNE flag, and may push a COLOR_TUNE filter to the
 * engine. Scroll phases toggle the view's pending-update flag and are forwarded to the presenter,
 * and each position change fires a slider haptic.
 */
package app.camera.colortune;

import android.util.Log;

import app.camera.control.CameraSession;
import app.camera.settings.CameraSettings;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;

import camera.dialer.ScrollListener;
import camera.dialer.ScrollPhase;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FilterMode;
import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.EffectController;

import store.CameraSettingsStore;

public final class ColorTuneDialerListener implements ScrollListener {
    public final ColorTuneSlider slider;
    /**
     * Adapter position of the slider's row, used only to refresh that row; it is not the tune
     * index, which comes from the slider.
     */
    public final int index;

    public ColorTuneDialerListener(ColorTuneSlider colorTuneSlider, int i) {
        this.slider = colorTuneSlider;
        this.index = i;
    }

    @Override
    public final void onTick(int i) {
        ColorTuneSlider colorTuneSlider = this.slider;
        ManualColorTuneSettingView manualColorTuneSettingView = colorTuneSlider.presenter;
        // The value is recorded on every tick, including ticks that are ignored below.
        colorTuneSlider.value = i;
        int colorTuneState = 0;
        if (colorTuneSlider.valueChanged) {
            // Ticks caused by setValue are ignored until the requested value is reached
            if (i == colorTuneSlider.pendingValue) {
                // Once the target is reached, later ticks count as user edits again; if the target
                // is never reached, the next START phase clears the flag instead.
                colorTuneSlider.valueChanged = false;
            }
        } else {
            int tuneIndex = colorTuneSlider.tuneIndex;
            ManualColorTuneMenuPresenter menuPresenter = (ManualColorTuneMenuPresenter) ((ManualColorTuneInputListener) manualColorTuneSettingView.inputListener);
            CameraSession cameraSession = menuPresenter.cameraSession;
            CameraSettings cameraSettings = menuPresenter.cameraSettings;
            if (menuPresenter.isRecording()) {
                Log.w("ManualColorTuneMenuPresenter", "onSliderChanged : Returned because recording has started");
            } else {
                SettingKey settingKey = SettingKey.MANUAL_COLOR_TUNE;
                CameraSettingsStore settingsStore = (CameraSettingsStore) cameraSettings;
                // Read before any write, so the scrolling branch below tests the state from before
                // this tick.
                int currentState = settingsStore.getSettingValue(settingKey);
                int newState;
                // A nonzero tune forces the overall flag on; a zero tune keeps the previous flag,
                // e.g. a tick to 0 while the flag was 1 leaves newState at 1.
                if (i != 0) {
                    settingsStore.setSettingValue(settingKey, 1);
                    newState = 1;
                } else {
                    newState = currentState;
                }
                settingsStore.setSettingValue(menuPresenter.getTuneSettingKeys()[tuneIndex], i);
                // While scrolling, the filter is pushed only if color tune was already on, and the
                // computed state is stored but not applied, because applying is skipped below
                // while scrolling.
                if (menuPresenter.isSliderScrolling) {
                    if (currentState == 1) {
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
                    menuPresenter.colorTuneState = !menuPresenter.isAllTuneDefault() ? 1 : 0;
                    colorTuneState = newState;
                } else if (menuPresenter.isAllTuneDefault()) {
                    settingsStore.setSettingValue(settingKey, 0);
                } else {
                    String customColorValue = menuPresenter.getCustomColorValue();
                    EffectController effectController = ((CommonEngine) cameraSession).effectController;
                    CommonEngine engine = effectController.engine;
                    MakerPrivateKey key = MakerPrivateKey.FILTER_INFO;
                    FilterInfo.Builder builder = new FilterInfo.Builder(FilterMode.COLOR_TUNE);
                    builder.filterName = "customcolor";
                    builder.level = effectController.getFilterLevel(4);
                    engine.setMakerPrivateKey(key, new FilterInfo(builder));
                    effectController.setCustomColorValue(customColorValue);
                    colorTuneState = newState;
                }
                // Applying the state is limited to non-scrolling ticks, so a drag does not apply
                // it on every step.
                if (!menuPresenter.isSliderScrolling) {
                    menuPresenter.applyColorTuneState(colorTuneState);
                }
                menuPresenter.updateTuneItem(tuneIndex);
            }
        }
        // Runs on every path, including ignored ticks and the recording early exit, with the new
        // value as the change payload.
        manualColorTuneSettingView.adapter.notifyItemChanged(this.index, Integer.valueOf(i));
    }

    @Override
    public final void onStateChanged(ScrollPhase scrollPhase) {
        ColorTuneSlider colorTuneSlider = this.slider;
        ManualColorTuneSettingView manualColorTuneSettingView = colorTuneSlider.presenter;
        switch (scrollPhase) {
            case START:
                // Starting a drag clears any unfinished programmatic move, so a user's first ticks
                // are not swallowed waiting for a pendingValue.
                colorTuneSlider.valueChanged = false;
                manualColorTuneSettingView.hasPendingUpdate = true;
                break;
            case END:
                manualColorTuneSettingView.hasPendingUpdate = false;
                break;
            default:
                break;
        }
        ((ManualColorTuneMenuPresenter) ((ManualColorTuneInputListener) colorTuneSlider.presenter.inputListener)).onScroll(colorTuneSlider.getTuneIndex(), scrollPhase);
    }

    @Override
    public final void onPositionChanged(int i) {
        ((Camera) ((ManualColorTuneMenuPresenter) ((ManualColorTuneInputListener) this.slider.presenter.inputListener)).camera).dispatchEvent(HapticPattern.SLIDER);
    }
}
