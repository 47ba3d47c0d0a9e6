package app.camera.settings2;

import app.camera.feature.FeatureVersion;
import app.camera.settings.SettingKey;

// Immutable holder for a setting key and two feature values.
public final class SettingBinding {
    public final SettingKey type;

    public final FeatureVersion primary;
    public final FeatureVersion secondary;

    /**
     * There are no null checks, so each argument, null included, is stored as given.
     */
    public SettingBinding(final SettingKey type, final FeatureVersion primary, final FeatureVersion secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }
}
