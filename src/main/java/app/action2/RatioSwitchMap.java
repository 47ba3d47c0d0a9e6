/*
 * Builds, once at class load, an int table indexed by CameraCommand ordinal. It tags eight
 * camcorder ratio commands with 1 to 8 and leaves every other command at 0, so an int switch can
 * branch on these commands.
 */
package app.action2;

import app.camera.settings.CameraCommand;

// Ordinal lookup table for switches over the camcorder ratio commands.
public abstract class RatioSwitchMap {
    /**
     * Sized from values() at load, so every ordinal is a valid index. For example, a command not
     * listed below reads back 0, which matches none of the tags.
     */
    public static final int[] $SwitchMap$app$camera$settings$CameraCommand = new int[CameraCommand.values().length];

    static {
        // Each store has its own try, so a constant absent at run time (NoSuchFieldError) skips
        // only that entry and the remaining ones are still set.
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_PRO_CAMCORDER_RATIO_WIDE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_PRO_CAMCORDER_RATIO_WIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_PRO_CAMCORDER_RATIO_CINEMA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_PRO_CAMCORDER_RATIO_CINEMA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_CAMCORDER_RATIO_WIDE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMCORDER_RATIO_WIDE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_WIDE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$camera$settings$CameraCommand[CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
