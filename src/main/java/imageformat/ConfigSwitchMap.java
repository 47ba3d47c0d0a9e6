package imageformat;

import android.graphics.Bitmap;

public abstract class ConfigSwitchMap {
    /**
     * Indexed by Bitmap.Config ordinal. ARGB_8888 maps to 1, ALPHA_8 to 2, and every other config
     * stays 0.
     */
    public static final int[] $SwitchMap$android$graphics$Bitmap$Config;

    static {
        int[] map = new int[Bitmap.Config.values().length];
        // A config missing at runtime would throw NoSuchFieldError. Catching it lets the rest of
        // the table still be built.
        try {
            map[Bitmap.Config.ARGB_8888.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant not present on this platform
        }
        try {
            map[Bitmap.Config.ALPHA_8.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant not present on this platform
        }
        $SwitchMap$android$graphics$Bitmap$Config = map;
    }
}
