/*
 * Holds a table indexed by SettingKey ordinal that numbers the seven watermark keys 1 to 7 in the
 * order listed, from WATERMARK_MODEL_NAME to WATERMARK_ALIGNMENT. All other keys stay at 0, so a
 * switch can branch on these case numbers.
 */
package app.settings;

import app.camera.settings.SettingKey;

/** Case indices of the watermark setting keys for switching over {@link SettingKey}. */
public abstract class WatermarkSettingSwitchMap {
    public static final int[] $SwitchMap$com$sec$android$app$camera$settings$SettingKey = new int[SettingKey.values().length];

    static {
        // Each entry is set in its own try block. If a constant is missing at run time, the
        // NoSuchFieldError is swallowed, that slot stays 0, and the remaining entries are still
        // filled.
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.WATERMARK_MODEL_NAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.WATERMARK_DATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.WATERMARK_DATE_FORMAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.WATERMARK_TIME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.WATERMARK_TIME_FORMAT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.WATERMARK_FONT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sec$android$app$camera$settings$SettingKey[SettingKey.WATERMARK_ALIGNMENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
