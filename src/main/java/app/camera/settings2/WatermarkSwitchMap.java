package app.camera.settings2;

import app.camera.settings.SettingKey;

// Ordinal lookup table used by switches over the watermark setting key.
public abstract class WatermarkSwitchMap {
    /**
     * Only WATERMARK_FONT maps to 1. Every other key's ordinal reads 0, which means the default
     * branch.
     */
    public static final int[] $SwitchMap$settings$SettingKey = new int[SettingKey.values().length];

    static {
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_FONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
