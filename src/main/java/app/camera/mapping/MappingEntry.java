package app.camera.mapping;

import app.camera.settings.SettingKey;

/**
 * One pro custom button: the spec ProCustomButtonController keeps for each button code. The
 * controller reads its settings grid (name, through MappingFunction kind 2) and its button icon
 * (value, kind 3); the option list's row is built from its title, option icon, code and slots
 * (ResultMapper kind 0).
 */
public final class MappingEntry {
    /** The button code, 0 to 9, as the slot settings store it. */
    public final int key;
    /** The icon the custom button shows. */
    public final int value;
    /** The icon of the button's row in the option list. */
    public final int icon;
    /** The keys the button controls, as [photo 0, video 1][back 0, front 1]; null where none. */
    public final SettingKey[][] name;
    public final String title;
    /** The custom slots the button may take. */
    public final SettingKey[] description;

    public MappingEntry(int key, int value, int icon, SettingKey[][] name, String title, SettingKey[] description) {
        this.key = key;
        this.value = value;
        this.icon = icon;
        this.name = name;
        this.title = title;
        this.description = description;
    }
}
