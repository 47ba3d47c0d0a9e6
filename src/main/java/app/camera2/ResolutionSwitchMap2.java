/*
 * Maps SettingKey ordinals for widget and watermark settings to case numbers 1 to 16. The array is
 * sized to the whole enum and filled once by the static initializer when the class is first
 * initialized.
 */
package app.camera2;

import app.camera.settings.SettingKey;

// Ordinal-to-case table for switches over SettingKey; constants missing at runtime are skipped.
public abstract class ResolutionSwitchMap2 {
    /**
     * Indexed by SettingKey ordinal; keys not listed below keep 0 rather than a case number from 1
     * to 16.
     */
    public static final int[] $SwitchMap$settings$SettingKey = new int[SettingKey.values().length];

    static {
        // Each assignment sits in its own try block, so a missing constant leaves only its own
        // slot at 0 and the remaining keys are still mapped.
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WIDGET_CAMERA_FACING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WIDGET_STARTING_MODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WIDGET_STORAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // The watermark keys take the consecutive cases 5 to 16, after the four widget keys.
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_MODEL_NAME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_DATE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_DATE_FORMAT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_TIME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_TIME_FORMAT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_FONT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_ALIGNMENT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_INDICATOR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_TYPE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_FRAME_STYLE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settings$SettingKey[SettingKey.WATERMARK_FRAME_COLOR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
