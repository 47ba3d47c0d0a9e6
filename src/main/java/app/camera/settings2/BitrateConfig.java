package app.camera.settings2;

import app.camera.settings.SettingKey;

/**
 * A pro focus type key's place: the mode (3 photo, 36 video), the facing, the lens type and the
 * auto focus type key shared by the lenses of that facing and kind.
 */
public record BitrateConfig(int mode, int facing, int lensType, SettingKey focusTypeKey) {
}
