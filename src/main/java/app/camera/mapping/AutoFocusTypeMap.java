/*
 * Maps setting keys to case numbers for a switch: the table is indexed by a key's ordinal and
 * holds 1 to 5 for the five listed keys and 0 for every other key.
 */
package app.camera.mapping;

import app.camera.settings.SettingKey;

public abstract class AutoFocusTypeMap {
    // Case indices for switching over auto focus related setting keys.
    public static final int[] $SwitchMap$app$camera$settings$SettingKey = new int[SettingKey.values().length];

    static {
        try {
            // Each entry has its own try, so a key missing from SettingKey at run time leaves only
            // its own slot at 0, which sends that key to the switch's default branch.
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.BACK_PRO_AUTO_FOCUS_TYPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$SettingKey[SettingKey.FOCUS_PEAKING_ALWAYS_ON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
