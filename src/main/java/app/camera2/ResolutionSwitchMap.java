/*
 * At class load, builds an array indexed by Resolution ordinal that holds 1, 2 or 3 for three
 * resolutions and 0 for every other resolution.
 */
package app.camera2;

import com.sec.android.app.camera.interfaces.Resolution;

// Maps Resolution ordinals to the case numbers used by switch statements.
public abstract class ResolutionSwitchMap {

    public static final int[] $SwitchMap$settings$Resolution = new int[Resolution.values().length];

    static {
        try {
            // Each assignment has its own try block, so a constant that is missing at runtime
            // (NoSuchFieldError) skips only that entry and leaves it at 0.
            $SwitchMap$settings$Resolution[Resolution.RESOLUTION_640X480.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$Resolution[Resolution.RESOLUTION_320X240.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$Resolution[Resolution.RESOLUTION_176X144.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
