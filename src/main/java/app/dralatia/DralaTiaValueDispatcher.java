/*
 * Turns a setting change into one label refresh on the shared presenter, with the mode fixed at
 * construction picking the EV, ISO, shutter or white balance label. Every branch forwards only
 * newValue and the setting key, so oldValue never affects the result and each instance always
 * updates the same label.
 */
package app.dralatia;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

public final class DralaTiaValueDispatcher implements RegionListener {
    /**
     * Values above 28 or below 0 take the white balance default.
     */
    public final int mode;
    public final DralaTiaContainerPresenter target;

    public DralaTiaValueDispatcher(DralaTiaContainerPresenter dralaTiaContainerPresenter, int mode) {
        this.mode = mode;
        this.target = dralaTiaContainerPresenter;
    }

    /**
     * Called per change; the presenter must be non-null, since every branch calls it.
     */
    @Override
    public final void onRegionChanged(int oldValue, int newValue, SettingKey settingKey) {
        DralaTiaContainerPresenter dralaTiaContainerPresenter = this.target;
        switch (this.mode) {
            case 0:
                // Modes 0, 2, 11, 14 and 26 refresh the EV label.
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 1:
                // Modes 1, 3, 4 and 22 refresh the ISO label.
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            case 2:
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 3:
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            case 4:
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            case 5:
                // Modes 5 to 10, 12, 13 and 15 to 17 refresh the shutter label.
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 6:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 7:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 8:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 9:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 10:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 11:
                // Mode 11 breaks the shutter run between 10 and 12 with an EV update.
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 12:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 13:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 14:
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 15:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 16:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 17:
                dralaTiaContainerPresenter.updateShutterLabel(settingKey, newValue);
                break;
            case 18:
                // Modes 18 to 21, 23 to 25, 27, 28 and the default refresh the white balance
                // label.
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            case 19:
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            case 20:
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            case 21:
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            case 22:
                // Mode 22 sits inside the white balance run but refreshes ISO.
                dralaTiaContainerPresenter.updateIsoLabel(settingKey, newValue);
                break;
            case 23:
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            case 24:
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            case 25:
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            case 26:
                // Mode 26 is likewise an EV update among the white balance modes.
                dralaTiaContainerPresenter.updateEvLabel(settingKey, newValue);
                break;
            case 27:
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            case 28:
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
            default:
                dralaTiaContainerPresenter.updateWhiteBalanceLabel(settingKey, newValue);
                break;
        }
    }
}
