package app.camera.mapping;

import app.camera.settings.SettingKey;

/**
 * One row of the pro custom option list: a function a custom button can take. OptionAdapter shows
 * its title and icon (at its level), the option presenter keeps the rows whose slots include the
 * slot being edited, and a tap stores the row's value (the function's button code) under that
 * slot's setting key.
 */
public final class ProCustomOptionItem {
    public final String title;
    public final int iconResId;
    public final int value;
    /**
     * The custom slot keys this function may occupy.
     */
    public final SettingKey[] settingKeys;
    public final int iconLevel;

    public ProCustomOptionItem(String title, int iconResId, int value, SettingKey[] settingKeys, int iconLevel) {
        this.title = title;
        this.iconResId = iconResId;
        this.value = value;
        this.settingKeys = settingKeys;
        this.iconLevel = iconLevel;
    }
}
