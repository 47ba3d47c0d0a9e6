package app.camera2;

import settings.GalbeFen;

/**
 * Each GalbeFen ordinal maps to a fixed case number from 1 to 8. Switches therefore don't depend
 * on enum order, and an unlisted constant stays 0.
 */
public abstract class GalbeFenSwitchMap {
    public static final int[] $SwitchMap$settings$GalbeFen = new int[GalbeFen.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing from GalbeFen at run time
        // leaves its slot 0 without stopping class initialization.
        try {
            $SwitchMap$settings$GalbeFen[GalbeFen.BACK_PHOTO_BEAUTY_MENU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$GalbeFen[GalbeFen.FRONT_PHOTO_BEAUTY_MENU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$GalbeFen[GalbeFen.BACK_VIDEO_BEAUTY_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$GalbeFen[GalbeFen.FRONT_VIDEO_BEAUTY_MENU.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$GalbeFen[GalbeFen.SINGLE_BOKEH_BEAUTY_MENU.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$GalbeFen[GalbeFen.BACK_BOKEH_BEAUTY_MENU.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$GalbeFen[GalbeFen.BACK_VIDEO_BOKEH_BEAUTY_MENU.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$settings$GalbeFen[GalbeFen.FRONT_VIDEO_BOKEH_BEAUTY_MENU.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
