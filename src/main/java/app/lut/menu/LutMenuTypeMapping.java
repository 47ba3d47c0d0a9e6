package app.lut.menu;

import app.camera.settings.MenuItemType;

public abstract class LutMenuTypeMapping {
    /**
     * Maps a MenuItemType ordinal to 1 or 2 for the two LUT menus. Every other type stays 0.
     */
    public static final int[] $SwitchMap$cb$MenuType = new int[MenuItemType.values().length];

    static {
        // NoSuchFieldError is ignored, so a missing constant leaves its entry 0.
        try {
            $SwitchMap$cb$MenuType[MenuItemType.PREVIEW_LUT_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cb$MenuType[MenuItemType.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
