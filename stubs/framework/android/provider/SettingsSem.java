/*
 * Stand-in for the vendor constant android.provider.Settings.Secure.HIGH_TEXT_CONTRAST_ENABLED of
 * the phone's firmware, its name for the high text contrast setting.
 * build/SemFramework.java adds it to Settings.Secure.
 */
package android.provider;

public final class SettingsSem {

    private SettingsSem() {
    }

    public static final class Secure {

        private Secure() {
        }

        public static final String HIGH_TEXT_CONTRAST_ENABLED = Settings.Secure.ACCESSIBILITY_HIGH_TEXT_CONTRAST_ENABLED;
    }
}
