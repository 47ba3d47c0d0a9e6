/*
 * Maps SettingKey ordinals to case numbers 1 to 4 for the four recording-type keys, leaving all
 * other entries 0. Each entry is set in its own try, so a NoSuchFieldError skips just that entry.
 */
package aeaf;

import app.camera.settings.SettingKey;

public abstract class RecordingTypeMap {
    public static final int[] $SwitchMap$settings$SettingKey = new int[SettingKey.values().length];

    static {
        try {
            $SwitchMap$settings$SettingKey[SettingKey.MULTI_RECORDING_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.DUAL_RECORDING_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.DUAL_RECORDING_V2_TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.DUAL_RECORDING_IN_VIDEO_MODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
