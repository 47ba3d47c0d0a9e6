package app.camera.settings2;

import app.camera.settings.SettingKey;

/**
 * One lens of the pro mode's manual settings: the name of the lens (a string resource) and the
 * keys its ISO, shutter speed, focus length, kelvin value and white balance are kept under.
 */
public final class LensKeySet {
    public final int nameRes;
    public final SettingKey isoKey;
    public final SettingKey shutterSpeedKey;
    public final SettingKey focusLengthKey;
    public final SettingKey kelvinValueKey;
    public final SettingKey whiteBalanceKey;

    public LensKeySet(int nameRes, SettingKey isoKey, SettingKey shutterSpeedKey, SettingKey focusLengthKey, SettingKey kelvinValueKey, SettingKey whiteBalanceKey) {
        this.nameRes = nameRes;
        this.isoKey = isoKey;
        this.shutterSpeedKey = shutterSpeedKey;
        this.focusLengthKey = focusLengthKey;
        this.kelvinValueKey = kelvinValueKey;
        this.whiteBalanceKey = whiteBalanceKey;
    }
}
