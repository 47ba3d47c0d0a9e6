/*
 * Decides whether a popup condition currently holds by reading the live camera settings each time
 * it is asked. It is true only when the effective custom-setting mode equals expectedMode, the
 * facing equals expectedLens, and, when a key is given, that key's effective value equals
 * expectedValue.
 */
package app.popup;

import app.camera.settings.SettingKey;
import common.SettingsSource;
import app.camera.settings2.CameraSettings;

import java.util.function.BooleanSupplier;

public final class CustomSettingCondition implements BooleanSupplier {
    public final SettingsSource settings;
    public final int expectedMode;
    public final int expectedLens;
    public final SettingKey key;
    public final int expectedValue;

    public CustomSettingCondition(CameraSettings settings, int mode, int lens, SettingKey key, int value) {
        this.settings = settings;
        this.expectedMode = mode;
        this.expectedLens = lens;
        this.key = key;
        this.expectedValue = value;
    }

    @Override
    public final boolean getAsBoolean() {
        SettingKey modeKey = SettingKey.MODE_CUSTOM_SETTING;
        // The field is typed SettingsSource, but the only constructor accepts a CameraSettings, so
        // this cast holds for every instance it builds.
        CameraSettings s = (CameraSettings) settings;
        if (s.getEffectiveValue(modeKey) == expectedMode && 
            s.getFacing() == expectedLens) {
            // A null key means mode and facing alone decide the result.
            return key == null || s.getEffectiveValue(key) == expectedValue;
        }
        return false;
    }
}
