/*
 * Reads user flags from the Secure, System and Global settings tables; each lookup falls back to
 * its default when the setting is absent, and any non-zero value counts as on.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.provider.Settings;

public class SystemSettingsUtil {
    private SystemSettingsUtil() {
    }

    public static boolean isHighContrastFontOn(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.HIGH_TEXT_CONTRAST_ENABLED, 0) != 0;
    }

    /**
     * The integer setting, 100 when unset, is returned widened to float without scaling.
     */
    public static float getTtsDefaultRate(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.TTS_DEFAULT_RATE, 100);
    }

    public static boolean isDarkScreen(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                "lcd_curtain", 0) != 0;
    }

    public static boolean isReduceTransparencyOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                "accessibility_reduce_transparency", 0) != 0;
    }

    public static boolean isSendEmergencyMessageEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                "send_emergency_message", 0) != 0;
    }
}
