/*
 * Builds, once at class load, an int array indexed by SettingKey ordinal: BACK_FLASH maps to 1,
 * FRONT_FLASH to 2, BACK_TORCH to 3, and every other key to 0.
 */
package app.camera.callback;

import app.camera.settings.SettingKey;

/** Ordinal lookup table used when switching on the flash-related setting keys. */
public abstract class FlashModeMap {
    public static final int[] SETTING_KEY_MAP = new int[SettingKey.values().length];

    static {
        // Catching NoSuchFieldError means a missing enum constant leaves its slot at 0 instead of
        // failing class initialization.
        try {
            SETTING_KEY_MAP[SettingKey.BACK_FLASH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SETTING_KEY_MAP[SettingKey.FRONT_FLASH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SETTING_KEY_MAP[SettingKey.BACK_TORCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
