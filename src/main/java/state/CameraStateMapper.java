package state;

import app.animation2.BannerStyle;
import app.animation2.SpringPresets;
import app.light.Preset;

/**
 * Looks up the AI presence glow preset of a banner style.
 */
public final class CameraStateMapper {
    private CameraStateMapper() {
    }

    /**
     * The style's preset, or null when SpringPresets holds none for it.
     */
    public static Preset findPreset(BannerStyle style) {
        return SpringPresets.presets.get(style);
    }

    public static Preset getPreset(BannerStyle style) {
        return findPreset(style);
    }
}
