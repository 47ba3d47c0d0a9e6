package app.camera.settings2;

import app.camera.settings.SettingKey;

/**
 * A pro white balance key's place: the mode (3 photo, 36 video), the facing, the lens type and the
 * colour tint key its value 0 dims.
 */
public record WhiteBalanceEntry(int mode, int facing, int lensType, SettingKey tintKey) {
}
