/*
 * Lookup table from SettingKey ordinal to a case number for switches on AUDIO_INPUT_TYPE (1) and
 * RECORDING_360_BT_MIC (2); every other key maps to 0. The NoSuchFieldError guards let the table
 * load even when a listed key is absent from the SettingKey enum at run time.
 */
package app.audio;

import app.camera.settings.SettingKey;

public abstract class CameraSettingSwitchMap {
    public static final int[] $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];

    static {
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.AUDIO_INPUT_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.RECORDING_360_BT_MIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
