/*
 * Holds three int tables, indexed by enum ordinal, that turn selected CameraCommand, SettingKey
 * and ScrollPhase constants into small case numbers starting at 1, with 0 for every constant not
 * listed. The static initializer fills them once, when the class is first used, so a caller reads
 * a case number as TABLE[constant.ordinal()].
 */
package app.galbefen;

import camera.dialer.ScrollPhase;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

/**
 * Ordinal lookup tables for switches over beauty commands, beauty type settings and scroll phases.
 */
public abstract class BeautySwitchMaps {
    /**
     * One slot per CameraCommand constant; the eight beauty type and beauty menu commands below
     * get 1 to 8, and every other command keeps the default 0.
     */
    public static final int[] COMMAND_SWITCH_MAP = new int[CameraCommand.values().length];
    public static final int[] SETTING_KEY_SWITCH_MAP;
    public static final int[] SCROLL_PHASE_SWITCH_MAP;

    static {
        // Each write sits in its own try, so a constant absent from the enum loaded at run time
        // raises NoSuchFieldError for that entry only, leaving its slot at 0 while the other
        // entries still load.
        try {
            COMMAND_SWITCH_MAP[CameraCommand.BACK_PHOTO_BEAUTY_TYPE_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_SWITCH_MAP[CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_SWITCH_MAP[CameraCommand.FRONT_PHOTO_BEAUTY_MENU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_SWITCH_MAP[CameraCommand.BACK_PHOTO_BEAUTY_MENU.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_SWITCH_MAP[CameraCommand.BACK_PHOTO_BEAUTY_TYPE_CUSTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_SWITCH_MAP[CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_SWITCH_MAP[CameraCommand.BACK_PHOTO_BEAUTY_TYPE_SMART.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            COMMAND_SWITCH_MAP[CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_SMART.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Allocated before its entries are written; FRONT_PHOTO_BEAUTY_TYPE then reads 2,
        // BACK_PHOTO_BEAUTY_TYPE reads 1 and every other key reads 0.
        SETTING_KEY_SWITCH_MAP = new int[SettingKey.values().length];
        try {
            SETTING_KEY_SWITCH_MAP[SettingKey.BACK_PHOTO_BEAUTY_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SETTING_KEY_SWITCH_MAP[SettingKey.FRONT_PHOTO_BEAUTY_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        SCROLL_PHASE_SWITCH_MAP = new int[ScrollPhase.values().length];
        try {
            // Case numbers follow the order written here (END 1, START 2, MOVE 3), not the enum's
            // own ordinals.
            SCROLL_PHASE_SWITCH_MAP[ScrollPhase.END.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SCROLL_PHASE_SWITCH_MAP[ScrollPhase.START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SCROLL_PHASE_SWITCH_MAP[ScrollPhase.MOVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
