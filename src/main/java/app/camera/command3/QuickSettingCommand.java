/*
 * Applies one quick-setting value for a command and key, returning whether it was applied.
 */
package app.camera.command3;

import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

public interface QuickSettingCommand {
    boolean applyQuickSetting(CameraCommand command, SettingKey key, int value);
}
