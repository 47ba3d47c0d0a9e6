/*
 * Holds a table indexed by SettingKey ordinal that maps LOG_VIDEO, OPEN_GATE and APV to 1, 2 and 3
 * and leaves every other key at 0. A switch can then branch on these keys by small case numbers.
 */
package app.settings;

import app.camera.settings.SettingKey;

/** Case indices of the video mode setting keys for switching over {@link SettingKey}. */
public abstract class VideoModeSwitchMap {
    public static final int[] $SwitchMap$com$sec$android$app$camera$settings$SettingKey = new int[SettingKey.values().length];

    static {
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.LOG_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.OPEN_GATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.APV.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
