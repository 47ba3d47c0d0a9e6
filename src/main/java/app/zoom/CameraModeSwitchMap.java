/*
 * Gives each ZoomLayoutType constant a fixed small integer, so a switch can branch on layout type
 * by looking up the constant's ordinal in one array. Any constant not given a label here keeps 0,
 * which matches no case.
 */
package app.zoom;

import app.camera.settings.ZoomLayoutType;

/* Maps ZoomLayoutType ordinals to switch case labels. */
public abstract class CameraModeSwitchMap {
    /**
     * Sized from values() so every ordinal is a valid index; LEVEL maps to 1, and so on through
     * LENS, which maps to 6.
     */
    public static final int[] $SwitchMap$app$camera$settings$ZoomLayoutType = new int[ZoomLayoutType.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing from the enum at runtime
        // only skips its own entry through the caught NoSuchFieldError, and the rest still load.
        try {
            $SwitchMap$app$camera$settings$ZoomLayoutType[ZoomLayoutType.LEVEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ZoomLayoutType[ZoomLayoutType.LENS_AND_LEVEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ZoomLayoutType[ZoomLayoutType.SUPER_STEADY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ZoomLayoutType[ZoomLayoutType.AUTO_FRAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ZoomLayoutType[ZoomLayoutType.HYPER_LAPSE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$ZoomLayoutType[ZoomLayoutType.LENS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
