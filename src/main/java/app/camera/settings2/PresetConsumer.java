/*
 * Consumer that ignores the integer it receives and applies preset entries from the shared pending
 * map to the settings through applyPresetValue. Type 0 applies the Kelvin preset and then, when
 * the SUPPORT_PRO_WHITE_BALANCE_TINT feature is on, the colour tint preset; any other type applies
 * only the focus length preset.
 */
package app.camera.settings2;

import java.util.HashMap;
import java.util.function.Consumer;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;

public final class PresetConsumer implements Consumer<Integer> {
    public final int type;
    public final HashMap pending;
    public final CameraSettings settings;

    public PresetConsumer(CameraSettings cameraSettings, HashMap hashMap, int i) {
        this.type = i;
        this.settings = cameraSettings;
        this.pending = hashMap;
    }

    @Override
    public final void accept(Integer value) {
        switch (this.type) {
            case 0: {
                SettingKey settingKey = SettingKey.PRESET_KELVIN_VALUE;
                this.settings.applyPresetValue(this.pending, settingKey);
                // The tint is applied only after the Kelvin value, and only where FeatureChecker
                // reports the tint feature as supported.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
                    this.settings.applyPresetValue(this.pending, SettingKey.PRESET_COLOR_TINT);
                    return;
                }
                return;
            }
            default: {
                SettingKey settingKey = SettingKey.PRESET_FOCUS_LENGTH;
                this.settings.applyPresetValue(this.pending, settingKey);
                return;
            }
        }
    }
}
