package app.lut.menu;

import app.camera.settings.MenuType;

public abstract class LutMenuTypeMapping {
    /**
     * Maps a MenuType ordinal to 1 or 2 for the two LUT menus. Every other type stays 0.
     */
    public static final int[] $SwitchMap$cb$MenuType = new int[MenuType.values().length];

    static {
        // NoSuchFieldError is ignored, so a missing constant leaves its entry 0.
        try {
            $SwitchMap$cb$MenuType[MenuType.PREVIEW_LUT_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cb$MenuType[MenuType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
