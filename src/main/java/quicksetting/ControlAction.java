/*
 * Callback contract for a chosen quick-setting position, implemented by both action dispatchers.
 */
package quicksetting;

import app.accessibility.delegate.DisplayType;
import app.camera.settings.SettingKey;

public interface ControlAction {
    void apply(SettingKey settingKey, DisplayType displayType, int position);
}
