/*
 * Maps a setting change to one presenter update chosen by the mode given at construction, so a
 * single class can serve as many differently wired listeners. Modes split among the focus label,
 * focus type changes, and the ISO, EV, white balance and exposure labels. Only newValue and the
 * setting key are forwarded, so oldValue never affects the result.
 */
package app.dralatia;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

/**
 * Uses the same mode-driven dispatch as DralaTiaValueDispatcher, but most modes map to focus
 * handling.
 */
public final class DralaTiaRangeDispatcher implements RegionListener {
    /**
     * Fixed at construction, so one instance always dispatches the same way.
     */
    public final int mode;
    public final DralaTiaContainerPresenter target;

    public DralaTiaRangeDispatcher(DralaTiaContainerPresenter dralaTiaContainerPresenter, int mode) {
        this.mode = mode;
        this.target = dralaTiaContainerPresenter;
    }

    /**
     * Runs on each change; newValue goes to the chosen handler together with settingKey so the
     * presenter can tell which setting moved.
     */
    @Override
    public final void onRegionChanged(int oldValue, int newValue, SettingKey settingKey) {
        // Every branch calls this presenter, so it must be non-null.
        DralaTiaContainerPresenter dralaTiaContainerPresenter = this.target;
        switch (this.mode) {
            case 0:
                // Mode 0 alone goes to the white balance label.
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            case 1:
                // Modes 1, 2, 4 to 7 and 9 to 13 all refresh the focus label.
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 2:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 3:
                // Modes 3, 14 and 25 refresh the ISO label.
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            case 4:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 5:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 6:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 7:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 8:
                // Modes 8 and 20 refresh the EV label.
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 9:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 10:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 11:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 12:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 13:
                dralaTiaContainerPresenter.updateFocusLabel(settingKey, newValue);
                break;
            case 14:
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            case 15:
                // Modes 15 to 19, 21 to 24, 26 and 27 report a focus type change rather than a
                // label update.
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 16:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 17:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 18:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 19:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 20:
                // Mode 20 interrupts the focus type run with an EV update.
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 21:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 22:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 23:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 24:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 25:
                // Mode 25 is an ISO update between focus type modes.
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            case 26:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 27:
                dralaTiaContainerPresenter.onFocusTypeChanged(settingKey, newValue);
                break;
            case 28:
                // Mode 28 shares the default branch's exposure label update.
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
            default:
                // Any mode above 28 or below 0 lands here.
                dralaTiaContainerPresenter.updateExposureLabel(settingKey, newValue);
                break;
        }
    }
}
