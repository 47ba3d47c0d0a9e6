/*
 * Lookup table from SettingKey ordinal to a case number for the four input-level keys: internal
 * mic 1, wired 2, Bluetooth 3 and Bluetooth mix 4. Keys not listed keep 0, the default of a new
 * int array. Each entry has its own NoSuchFieldError guard, so a key absent from the enum at run
 * time leaves the others in place.
 */
package app.audio;

import app.camera.settings.SettingKey;

public abstract class LevelSwitchMap {
    public static final int[] $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];

    static {
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.AUDIO_WIRED_INPUT_LEVEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.AUDIO_BLUETOOTH_INPUT_LEVEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
