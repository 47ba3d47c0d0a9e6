package app.camera.settings2;

import app.feature2.CameraVersion;
import app.camera.settings.SettingKey;

// Immutable holder for a setting key and two feature values.
public final class SettingBinding {
    public final SettingKey type;

    public final CameraVersion primary;
    public final CameraVersion secondary;

    /**
     * There are no null checks, so each argument, null included, is stored as given.
     */
    public SettingBinding(final SettingKey type, final CameraVersion primary, final CameraVersion secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }
}
