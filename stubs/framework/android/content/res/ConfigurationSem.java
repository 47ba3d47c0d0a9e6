/*
 * Stand-in for the vendor fields of android.content.res.Configuration in the phone's firmware:
 * semDisplayDeviceType (which of a foldable's screens the configuration is for: 0 the main one,
 * 5 the cover screen) and semMobileKeyboardCovered (1 while a keyboard cover is attached).
 * build/SemFramework.java adds them to Configuration. The host has one screen and no keyboard
 * cover: both stay 0.
 */
package android.content.res;

public final class ConfigurationSem {

    private ConfigurationSem() {
    }

    public int semDisplayDeviceType;

    public int semMobileKeyboardCovered;
}
