/*
 * Lookup tables that turn CameraCommand and FlashType ordinals into case numbers 1 to 4, so a
 * switch over those enums can index by ordinal. Constants not listed keep the default 0.
 */
package app.camera.control2;

import app.camera.settings.CameraCommand;
import app.camera.settings.FlashType;

public abstract class CameraSwitchMaps {
    /**
     * The table is sized from values() at class load, so every ordinal of the enum indexes within
     * bounds.
     */
    public static final int[] $SwitchMap$base$CameraCommand = new int[CameraCommand.values().length];
    public static final int[] $SwitchMap$base$FlashType;

    static {
        // Each assignment is wrapped so that a constant missing at run time (NoSuchFieldError)
        // leaves its slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$base$CameraCommand[CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$base$CameraCommand[CameraCommand.SHOOTING_MODE_PORTRAIT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$base$CameraCommand[CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$base$CameraCommand[CameraCommand.SHOOTING_MODE_SINGLE_TAKE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        // The FlashType table is sized from its own enum; for example, PHOTO_TORCH's ordinal slot
        // holds 4.
        $SwitchMap$base$FlashType = new int[FlashType.values().length];
        try {
            $SwitchMap$base$FlashType[FlashType.NOT_SUPPORTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$base$FlashType[FlashType.PHOTO_FLASH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$base$FlashType[FlashType.VIDEO_TORCH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$base$FlashType[FlashType.PHOTO_TORCH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    }
}
