package app.animation2;

import app.light.LightData;
import app.light.Preset;
import app.light.ViewData;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * The AI presence glow presets by banner style: two lights at opposite corners over the default
 * view data. The bold style lights fully, the subtle one at half opacity.
 */
public final class SpringPresets {
    public static final LinkedHashMap<BannerStyle, Preset> presets = new LinkedHashMap<>();

    static {
        presets.put(BannerStyle.BUTTON_DARK_BOLD, new Preset(Arrays.asList(
                new LightData(-180.0f, -240.0f, 200.0f, 200.0f, 0.6f, 1.0f, 0.0f, -4919298),
                new LightData(180.0f, 240.0f, 200.0f, 200.0f, 0.6f, 1.0f, 0.0f, -4727045)), new ViewData()));
        presets.put(BannerStyle.BUTTON_DARK_SUBTLE, new Preset(Arrays.asList(
                new LightData(-180.0f, -240.0f, 200.0f, 200.0f, 0.6f, 0.5f, 0.0f, -4919298),
                new LightData(180.0f, 240.0f, 200.0f, 200.0f, 0.6f, 0.5f, 0.0f, -4727045)), new ViewData()));
    }

    private SpringPresets() {
    }
}
