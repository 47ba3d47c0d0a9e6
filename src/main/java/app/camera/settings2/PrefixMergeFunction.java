package app.camera.settings2;

import app.camera.settings.SettingKey;

/**
 * A pro shutter speed key's place: the facing, the lens type, the flash key a long exposure dims
 * and whether that dim also needs FLASH_IN_WIDE_LENS (the wide lens only).
 */
public record PrefixMergeFunction(int facing, int lensType, SettingKey flashKey, boolean checksWideLensFlash) {
}
