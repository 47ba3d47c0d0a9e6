package app.settings;

/**
 * A settings fragment that can bring its preferences up to date in place; BaseSettingActivity's
 * refreshFragment asks it to instead of detaching and reattaching it.
 */
public interface RefreshableSettings {
    void refreshSettingValues();
}
