package app.camera.command2;

import android.util.Log;

import androidx.core.util.Pair;

import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The menu commands' tables, built once when the class is first loaded: each command's setting
 * key and the value it writes, the command that writes a (key, value) pair, and the ordered
 * options of the menu commands. The same tables as MenuKeyMap, under the commands and keys of
 * this package's callers. Feature flags and resolution support are read only at that moment.
 */
public final class MenuOptionRegistry {
    private static final String TAG = "MenuOptionRegistry";
    /** A command's (setting key, value) pair; menu commands use -1 as their value. */
    public static final EnumMap<CameraCommand, Pair<SettingKey, Integer>> commandSettings = new EnumMap<>(CameraCommand.class);
    /**
     * The command that writes a (setting key, value) pair; one command per pair, the last one
     * added where several share it. Keyed by androidx Pairs.
     */
    public static final Map<Pair<SettingKey, Integer>, CameraCommand> settingCommands = new HashMap<>();
    /** The same map as settingCommands, under the name some callers read it by. */
    public static final Map<Pair<SettingKey, Integer>, CameraCommand> commandByKeyValue = settingCommands;
    /**
     * Ordered options of menu-like commands. A command with no entry has no options; one with an
     * empty list still counts as having them.
     */
    public static final EnumMap<CameraCommand, ArrayList<CameraCommand>> subOptions = new EnumMap<>(CameraCommand.class);

    private MenuOptionRegistry() {
    }

    /** The command that sets the key to the value, or null when no command does. */
    public static CameraCommand findCommand(SettingKey key, int value) {
        return settingCommands.get(Pair.create(key, value));
    }

    public static CameraCommand getCommand(SettingKey key, int value) {
        return findCommand(key, value);
    }

    /** The setting key a command writes, or null (with a warning) for a command not in the table. */
    public static SettingKey getSetting(CameraCommand command) {
        Pair<SettingKey, Integer> pair = commandSettings.get(command);
        if (pair == null) {
            Log.w(TAG, "getSetting : Can't find " + command + " at depot");
            return null;
        }
        return pair.first;
    }

    public static SettingKey getSettingKey(CameraCommand command) {
        return getSetting(command);
    }

    /**
     * The value a command writes to its setting; -1 for a command not in the table and for every
     * menu registered with -1.
     */
    public static int getValue(CameraCommand command) {
        Pair<SettingKey, Integer> pair = commandSettings.get(command);
        if (pair == null) {
            Log.w(TAG, "getValue : Can't find " + command + " at depot");
            return -1;
        }
        return pair.second;
    }

    public static int getSettingValue(CameraCommand command) {
        return getValue(command);
    }

    /** A zoom command's value is its zoom level. */
    public static int getZoomLevel(CameraCommand command) {
        return getValue(command);
    }

    /**
     * The stored option list itself, not a copy. A command without an entry throws
     * IllegalArgumentException: check subOptions.containsKey first.
     */
    public static ArrayList<CameraCommand> getSubOptions(CameraCommand command) {
        ArrayList<CameraCommand> list = subOptions.get(command);
        if (list == null) {
            throw new IllegalArgumentException(command + " don't have sub option list");
        }
        return list;
    }

    public static ArrayList<CameraCommand> getSubCommands(CameraCommand command) {
        return getSubOptions(command);
    }

    public static ArrayList<CameraCommand> getMenuCommands(CameraCommand command) {
        return getSubOptions(command);
    }

    public static ArrayList<CameraCommand> getCommands(CameraCommand command) {
        return getSubOptions(command);
    }

    /** Registers one command in both directions; called only from the static block. */
    private static void add(CameraCommand command, SettingKey key, int value) {
        commandSettings.put(command, Pair.create(key, value));
        settingCommands.put(Pair.create(key, value), command);
    }

    /** A new list in argument order without the null entries. Never null. */
    private static ArrayList<CameraCommand> initSubCommandIdList(CameraCommand... commands) {
        ArrayList<CameraCommand> list = new ArrayList<>();
        for (CameraCommand command : commands) {
            if (command != null) {
                list.add(command);
            }
        }
        return list;
    }

    static {
        // Top-level quick setting entries, in display order. The flash, front flash, FRC and super
        // resolution entries use the same conditions as the blocks that register their sub-lists,
        // so when one of them is left out here it has no list below either. Several unconditional
        // entries, such as LAUNCH_SETTING_ACTIVITY, AR_DOODLE_ACTIVITY and BACK_BUTTON, never get
        // a list. Each live focus slot takes either the relight or the beauty entry, never both.
        subOptions.put(CameraCommand.QUICK_SETTING_MENU,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CameraCommand.BACK_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CameraCommand.BACK_TORCH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CameraCommand.RESIZABLE_BACK_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CameraCommand.RESIZABLE_BACK_TORCH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FRONT_FLASH) || Feature.get(BooleanTag.SUPPORT_CAMERA_SCREEN_FLASH_VI) ? CameraCommand.FRONT_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FRONT_FLASH) || Feature.get(BooleanTag.SUPPORT_CAMERA_SCREEN_FLASH_VI) ? CameraCommand.RESIZABLE_FRONT_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CameraCommand.BACK_MANUAL_TORCH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CameraCommand.BACK_MANUAL_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU : null,
                        CameraCommand.BACK_TIMER_MENU,
                        CameraCommand.FRONT_TIMER_MENU,
                        CameraCommand.EXPOSURE_METERING_MENU,
                        CameraCommand.RECORDING_MOTION_SPEED_MENU,
                        CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU,
                        Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 0 ? CameraCommand.SUPER_SLOW_MOTION_FRC_MODE : null,
                        Feature.get(BooleanTag.SUPPORT_FOOD_ADDED_LENS) ? CameraCommand.FOOD_BLUR_EFFECT_MENU : null,
                        CameraCommand.FOOD_COLOR_TUNE_MENU,
                        CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU,
                        CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU,
                        CameraCommand.BACK_CAMCORDER_RATIO_MENU,
                        CameraCommand.FRONT_CAMCORDER_RATIO_MENU,
                        CameraCommand.BACK_PRO_CAMCORDER_RATIO_MENU,
                        CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU,
                        CameraCommand.BACK_CAMCORDER_RATIO_TOGGLE_MENU,
                        CameraCommand.FRONT_CAMCORDER_RATIO_TOGGLE_MENU,
                        CameraCommand.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU,
                        CameraCommand.HYPER_LAPSE_NIGHT_MENU,
                        CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU,
                        CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU,
                        CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU,
                        CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU,
                        CameraCommand.LAUNCH_SETTING_ACTIVITY,
                        CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU,
                        CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU,
                        CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU,
                        CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU));

        // Every shooting mode is listed unconditionally. None of them is registered with add, so
        // getKey logs and returns null for these IDs.
        subOptions.put(CameraCommand.SHOOTING_MODE_MENU,
                initSubCommandIdList(
                        CameraCommand.SHOOTING_MODE_PRO,
                        CameraCommand.SHOOTING_MODE_PANORAMA,
                        CameraCommand.SHOOTING_MODE_SLOW_MOTION,
                        CameraCommand.SHOOTING_MODE_HYPER_LAPSE,
                        CameraCommand.SHOOTING_MODE_FOOD,
                        CameraCommand.SHOOTING_MODE_NIGHT,
                        CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION,
                        CameraCommand.SHOOTING_MODE_VIDEO,
                        CameraCommand.SHOOTING_MODE_PHOTO,
                        CameraCommand.SHOOTING_MODE_MULTI_RECORDING,
                        CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO,
                        CameraCommand.SHOOTING_MODE_PRO_VIDEO,
                        CameraCommand.SHOOTING_MODE_MORE));

        // The rear flash and torch menus exist only when the device reports a flash, the same test
        // QUICK_SETTING_MENU uses. Without it none of these IDs has a list or a setting pair.
        if (Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH)) {
            // One list instance serves both BACK_FLASH_MENU and RESIZABLE_BACK_FLASH_MENU. A
            // change made through getSubOptions on either menu shows up in the other.
            ArrayList<CameraCommand> flashMode = initSubCommandIdList(
                    CameraCommand.BACK_FLASH_OFF,
                    CameraCommand.BACK_FLASH_AUTO,
                    CameraCommand.BACK_FLASH_ON);

            subOptions.put(CameraCommand.BACK_FLASH_MENU, flashMode);
            // BACK_FLASH values are off 0, auto 1, on 2, with -1 for menus. Three menus register
            // (BACK_FLASH, -1). The last one added, BACK_MANUAL_FLASH_MENU, is what
            // findCommand(BACK_FLASH, -1) returns.
            add(CameraCommand.BACK_FLASH_MENU, SettingKey.BACK_FLASH, -1);
            add(CameraCommand.BACK_FLASH_OFF, SettingKey.BACK_FLASH, 0);
            add(CameraCommand.BACK_FLASH_AUTO, SettingKey.BACK_FLASH, 1);
            add(CameraCommand.BACK_FLASH_ON, SettingKey.BACK_FLASH, 2);

            subOptions.put(CameraCommand.RESIZABLE_BACK_FLASH_MENU, flashMode);
            // The resizable flash menu reuses both the list and the key of BACK_FLASH_MENU.
            add(CameraCommand.RESIZABLE_BACK_FLASH_MENU, SettingKey.BACK_FLASH, -1);

            // The manual flash menu offers only off and on. Auto stays mapped to 1 but is not
            // listed.
            subOptions.put(CameraCommand.BACK_MANUAL_FLASH_MENU,
                    initSubCommandIdList(
                            CameraCommand.BACK_FLASH_OFF,
                            CameraCommand.BACK_FLASH_ON));
            add(CameraCommand.BACK_MANUAL_FLASH_MENU, SettingKey.BACK_FLASH, -1);
            // These repeat the off and on pairs already added above with identical values, so both
            // maps end up unchanged.
            add(CameraCommand.BACK_FLASH_OFF, SettingKey.BACK_FLASH, 0);
            add(CameraCommand.BACK_FLASH_ON, SettingKey.BACK_FLASH, 2);

            // Torch uses the flash numbering on its own key: off 0, auto 1, on 2. Four torch menus
            // register (BACK_TORCH, -1), and RESIZABLE_BACK_MANUAL_TORCH_MENU, added last, is what
            // the reverse lookup returns.
            subOptions.put(CameraCommand.BACK_TORCH_MENU,
                    initSubCommandIdList(
                            CameraCommand.BACK_TORCH_OFF,
                            CameraCommand.BACK_TORCH_AUTO,
                            CameraCommand.BACK_TORCH_ON));
            add(CameraCommand.BACK_TORCH_MENU, SettingKey.BACK_TORCH, -1);
            add(CameraCommand.BACK_TORCH_OFF, SettingKey.BACK_TORCH, 0);
            add(CameraCommand.BACK_TORCH_AUTO, SettingKey.BACK_TORCH, 1);
            add(CameraCommand.BACK_TORCH_ON, SettingKey.BACK_TORCH, 2);

            subOptions.put(CameraCommand.BACK_MANUAL_TORCH_MENU,
                    initSubCommandIdList(
                            CameraCommand.BACK_TORCH_OFF,
                            CameraCommand.BACK_TORCH_ON));
            add(CameraCommand.BACK_MANUAL_TORCH_MENU, SettingKey.BACK_TORCH, -1);
            // Same pairs as the torch off and on entries above, re-added without change.
            add(CameraCommand.BACK_TORCH_OFF, SettingKey.BACK_TORCH, 0);
            add(CameraCommand.BACK_TORCH_ON, SettingKey.BACK_TORCH, 2);

            // Unlike the flash menus, the resizable torch menu gets its own list instance with the
            // same three items.
            subOptions.put(CameraCommand.RESIZABLE_BACK_TORCH_MENU,
                    initSubCommandIdList(
                            CameraCommand.BACK_TORCH_OFF,
                            CameraCommand.BACK_TORCH_AUTO,
                            CameraCommand.BACK_TORCH_ON));
            add(CameraCommand.RESIZABLE_BACK_TORCH_MENU, SettingKey.BACK_TORCH, -1);

            subOptions.put(CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU,
                    initSubCommandIdList(
                            CameraCommand.BACK_TORCH_OFF,
                            CameraCommand.BACK_TORCH_ON));
            add(CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU, SettingKey.BACK_TORCH, -1);
        }

        // Front flash is registered when either a front flash or screen flash support is reported,
        // the same condition QUICK_SETTING_MENU uses. Values follow the rear scheme: off 0, auto
        // 1, on 2.
        if (Feature.get(BooleanTag.SUPPORT_CAMERA_FRONT_FLASH) || Feature.get(BooleanTag.SUPPORT_CAMERA_SCREEN_FLASH_VI)) {
            ArrayList<CameraCommand> flashMode = initSubCommandIdList(
                    CameraCommand.FRONT_FLASH_OFF,
                    CameraCommand.FRONT_FLASH_AUTO,
                    CameraCommand.FRONT_FLASH_ON);

            // Shared with RESIZABLE_FRONT_FLASH_MENU below, as on the rear.
            subOptions.put(CameraCommand.FRONT_FLASH_MENU, flashMode);
            add(CameraCommand.FRONT_FLASH_MENU, SettingKey.FRONT_FLASH, -1);
            add(CameraCommand.FRONT_FLASH_OFF, SettingKey.FRONT_FLASH, 0);
            add(CameraCommand.FRONT_FLASH_AUTO, SettingKey.FRONT_FLASH, 1);
            add(CameraCommand.FRONT_FLASH_ON, SettingKey.FRONT_FLASH, 2);

            subOptions.put(CameraCommand.RESIZABLE_FRONT_FLASH_MENU, flashMode);
            // Added after FRONT_FLASH_MENU, so findCommand(FRONT_FLASH, -1) returns the resizable
            // menu.
            add(CameraCommand.RESIZABLE_FRONT_FLASH_MENU, SettingKey.FRONT_FLASH, -1);
        }

        // Two-state options use off 0 and on 1, with -1 for the menu. Super video stabilization
        // and hyper lapse night are registered on every device.

        subOptions.put(CameraCommand.HYPER_LAPSE_NIGHT_MENU,
                initSubCommandIdList(
                        CameraCommand.HYPER_LAPSE_NIGHT_OFF,
                        CameraCommand.HYPER_LAPSE_NIGHT_ON));
        add(CameraCommand.HYPER_LAPSE_NIGHT_MENU, SettingKey.HYPER_LAPSE_NIGHT, -1);
        add(CameraCommand.HYPER_LAPSE_NIGHT_OFF, SettingKey.HYPER_LAPSE_NIGHT, 0);
        add(CameraCommand.HYPER_LAPSE_NIGHT_ON, SettingKey.HYPER_LAPSE_NIGHT, 1);

        subOptions.put(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU,
                initSubCommandIdList(
                        CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_FHD,
                        CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_UHD));
        // These values are Resolution IDs, not list positions, so the index-based numbering of the
        // camcorder resolution menus does not apply. The same two IDs appear under the hyper lapse
        // and slow motion keys for both cameras. Each key forms its own pair, so the entries do
        // not collide.
        add(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU, SettingKey.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, -1);
        add(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_FHD, SettingKey.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_1920X1080.getId());
        add(CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_UHD, SettingKey.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_3840X2160.getId());

        subOptions.put(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU,
                initSubCommandIdList(
                        CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_FHD,
                        CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_UHD));
        add(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU, SettingKey.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, -1);
        add(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_FHD, SettingKey.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_1920X1080.getId());
        add(CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_UHD, SettingKey.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_3840X2160.getId());

        subOptions.put(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU,
                initSubCommandIdList());
        add(CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, -1);

        subOptions.put(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU,
                initSubCommandIdList());
        add(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, SettingKey.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, -1);

        // Timer values are indices, not seconds: off 0, 2S 1, 5S 2, 10S 3.
        // getSettingValue(BACK_TIMER_5S) returns 2.
        subOptions.put(CameraCommand.BACK_TIMER_MENU,
                initSubCommandIdList(
                        CameraCommand.BACK_TIMER_OFF,
                        CameraCommand.BACK_TIMER_2S,
                        CameraCommand.BACK_TIMER_5S,
                        CameraCommand.BACK_TIMER_10S));
        add(CameraCommand.BACK_TIMER_MENU, SettingKey.BACK_TIMER, -1);
        add(CameraCommand.BACK_TIMER_OFF, SettingKey.BACK_TIMER, 0);
        add(CameraCommand.BACK_TIMER_2S, SettingKey.BACK_TIMER, 1);
        add(CameraCommand.BACK_TIMER_5S, SettingKey.BACK_TIMER, 2);
        add(CameraCommand.BACK_TIMER_10S, SettingKey.BACK_TIMER, 3);

        subOptions.put(CameraCommand.FRONT_TIMER_MENU,
                initSubCommandIdList(
                        CameraCommand.FRONT_TIMER_OFF,
                        CameraCommand.FRONT_TIMER_2S,
                        CameraCommand.FRONT_TIMER_5S,
                        CameraCommand.FRONT_TIMER_10S));
        // The front timer repeats the rear numbering on its own key.
        add(CameraCommand.FRONT_TIMER_MENU, SettingKey.FRONT_TIMER, -1);
        add(CameraCommand.FRONT_TIMER_OFF, SettingKey.FRONT_TIMER, 0);
        add(CameraCommand.FRONT_TIMER_2S, SettingKey.FRONT_TIMER, 1);
        add(CameraCommand.FRONT_TIMER_5S, SettingKey.FRONT_TIMER, 2);
        add(CameraCommand.FRONT_TIMER_10S, SettingKey.FRONT_TIMER, 3);

        // Tab values do not follow list order: filters 0, beauty 1, body 2, my filters 3. Tabs
        // dropped from the list by a feature flag stay mapped, so getSettingValue works for them
        // even when they are not offered.

        // All four video tabs are conditional. On a device with none of those features the list is
        // empty, while the menu and its tab values are still registered.

        // ======================= Back Beauty ========================
        subOptions.put(CameraCommand.BACK_PHOTO_BEAUTY_TYPE,
                initSubCommandIdList(
                        CameraCommand.BACK_PHOTO_BEAUTY_TYPE_OFF,
                        Feature.get(BooleanTag.SUPPORT_SMART_BEAUTY) ? CameraCommand.BACK_PHOTO_BEAUTY_TYPE_SMART : null,
                        CameraCommand.BACK_PHOTO_BEAUTY_TYPE_CUSTOM));
        // Beauty type values: off 0, smart 1, custom 2. Smart is left out of the list without
        // SUPPORT_SMART_BEAUTY but stays mapped to 1.
        add(CameraCommand.BACK_PHOTO_BEAUTY_TYPE, SettingKey.BACK_PHOTO_BEAUTY_TYPE, -1);
        add(CameraCommand.BACK_PHOTO_BEAUTY_TYPE_OFF, SettingKey.BACK_PHOTO_BEAUTY_TYPE, 0);
        add(CameraCommand.BACK_PHOTO_BEAUTY_TYPE_SMART, SettingKey.BACK_PHOTO_BEAUTY_TYPE, 1);
        add(CameraCommand.BACK_PHOTO_BEAUTY_TYPE_CUSTOM, SettingKey.BACK_PHOTO_BEAUTY_TYPE, 2);

        // With manual reshape support, cheek, chin, nose and lips take the place of slim face. All
        // nine items are mapped below whichever list is chosen.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE)) {
            subOptions.put(CameraCommand.BACK_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CameraCommand.BACK_MANUAL_BEAUTY_SMOOTHNESS,
                            CameraCommand.BACK_MANUAL_BEAUTY_BRIGHTEN,
                            CameraCommand.BACK_MANUAL_BEAUTY_LARGE_EYES));
        } else {
            subOptions.put(CameraCommand.BACK_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CameraCommand.BACK_MANUAL_BEAUTY_SMOOTHNESS,
                            CameraCommand.BACK_MANUAL_BEAUTY_BRIGHTEN,
                            CameraCommand.BACK_MANUAL_BEAUTY_SLIM_FACE,
                            CameraCommand.BACK_MANUAL_BEAUTY_LARGE_EYES));
        }
        // Manual beauty values are fixed codes, not list positions: cheek 1, chin 2, large eyes 3,
        // nose 4, lips 5, slim face 7, smoothness 8, brighten 9. No command here uses 0 or 6.
        add(CameraCommand.BACK_MANUAL_BEAUTY_MENU, SettingKey.BACK_MANUAL_BEAUTY, -1);
        add(CameraCommand.BACK_MANUAL_BEAUTY_LARGE_EYES, SettingKey.BACK_MANUAL_BEAUTY, 3);
        add(CameraCommand.BACK_MANUAL_BEAUTY_SLIM_FACE, SettingKey.BACK_MANUAL_BEAUTY, 7);
        add(CameraCommand.BACK_MANUAL_BEAUTY_SMOOTHNESS, SettingKey.BACK_MANUAL_BEAUTY, 8);
        add(CameraCommand.BACK_MANUAL_BEAUTY_BRIGHTEN, SettingKey.BACK_MANUAL_BEAUTY, 9);

        // ====================== Back Body Beauty =========================
        if (Feature.get(BooleanTag.SUPPORT_BODY_BEAUTY)) {
            // Body beauty menus and values exist only with SUPPORT_BODY_BEAUTY, the same flag that
            // adds the body tabs to the rear effects lists.

            // Body part values follow list order, from whole body 0 to legs length 6. The video
            // key below uses the same numbers.


        }

        // Front tabs keep the rear numbering: filters 0, beauty 1, my filters 3. There is no body
        // tab, so 2 is unused on the front keys.


        // ======================= Front Beauty ========================
        subOptions.put(CameraCommand.FRONT_PHOTO_BEAUTY_TYPE,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_SMART_BEAUTY) ? CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_SMART : null,
                        CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM,
                        CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_OFF));
        // The front list puts smart first and off last, unlike the rear list, but the values
        // match: off 0, smart 1, custom 2.
        add(CameraCommand.FRONT_PHOTO_BEAUTY_TYPE, SettingKey.FRONT_PHOTO_BEAUTY_TYPE, -1);
        add(CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_SMART, SettingKey.FRONT_PHOTO_BEAUTY_TYPE, 1);
        add(CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM, SettingKey.FRONT_PHOTO_BEAUTY_TYPE, 2);
        add(CameraCommand.FRONT_PHOTO_BEAUTY_TYPE_OFF, SettingKey.FRONT_PHOTO_BEAUTY_TYPE, 0);

        // Same choice as the rear manual beauty: reshape support swaps slim face for cheek, chin,
        // nose and lips. The numbering is the rear one on the front key.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE)) {
            subOptions.put(CameraCommand.FRONT_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CameraCommand.FRONT_MANUAL_BEAUTY_SMOOTHNESS,
                            CameraCommand.FRONT_MANUAL_BEAUTY_BRIGHTEN,
                            CameraCommand.FRONT_MANUAL_BEAUTY_LARGE_EYES));
        } else {
            subOptions.put(CameraCommand.FRONT_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CameraCommand.FRONT_MANUAL_BEAUTY_SMOOTHNESS,
                            CameraCommand.FRONT_MANUAL_BEAUTY_BRIGHTEN,
                            CameraCommand.FRONT_MANUAL_BEAUTY_SLIM_FACE,
                            CameraCommand.FRONT_MANUAL_BEAUTY_LARGE_EYES));
        }
        add(CameraCommand.FRONT_MANUAL_BEAUTY_MENU, SettingKey.FRONT_MANUAL_BEAUTY, -1);
        add(CameraCommand.FRONT_MANUAL_BEAUTY_LARGE_EYES, SettingKey.FRONT_MANUAL_BEAUTY, 3);
        add(CameraCommand.FRONT_MANUAL_BEAUTY_SLIM_FACE, SettingKey.FRONT_MANUAL_BEAUTY, 7);
        add(CameraCommand.FRONT_MANUAL_BEAUTY_SMOOTHNESS, SettingKey.FRONT_MANUAL_BEAUTY, 8);
        add(CameraCommand.FRONT_MANUAL_BEAUTY_BRIGHTEN, SettingKey.FRONT_MANUAL_BEAUTY, 9);

        // With live focus relight, natural, high/low key and color pick take the place of big
        // bokeh, spin and zoom. Lens and color pop appear in both lists.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            subOptions.put(CameraCommand.BACK_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CameraCommand.BACK_BOKEH_LENS_EFFECT,
                            CameraCommand.BACK_BOKEH_COLOR_POP_EFFECT));
        } else {
            subOptions.put(CameraCommand.BACK_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CameraCommand.BACK_BOKEH_LENS_EFFECT,
                            CameraCommand.BACK_BOKEH_BIG_BOKEH_EFFECT,
                            CameraCommand.BACK_BOKEH_SPIN_EFFECT,
                            CameraCommand.BACK_BOKEH_ZOOM_EFFECT,
                            CameraCommand.BACK_BOKEH_COLOR_POP_EFFECT));
        }
        // Bokeh effect values are fixed codes: lens 0, spin 1, zoom 2, color pop 6, big bokeh 7,
        // high/low key 8, color pick 9, natural 10. 3 to 5 are not assigned. The front and single
        // bokeh keys below use the same numbers.
        add(CameraCommand.BACK_BOKEH_EFFECT_TYPE_MENU, SettingKey.BACK_BOKEH_EFFECT_TYPE, -1);
        add(CameraCommand.BACK_BOKEH_LENS_EFFECT, SettingKey.BACK_BOKEH_EFFECT_TYPE, 0);
        add(CameraCommand.BACK_BOKEH_SPIN_EFFECT, SettingKey.BACK_BOKEH_EFFECT_TYPE, 1);
        add(CameraCommand.BACK_BOKEH_ZOOM_EFFECT, SettingKey.BACK_BOKEH_EFFECT_TYPE, 2);
        add(CameraCommand.BACK_BOKEH_COLOR_POP_EFFECT, SettingKey.BACK_BOKEH_EFFECT_TYPE, 6);
        add(CameraCommand.BACK_BOKEH_BIG_BOKEH_EFFECT, SettingKey.BACK_BOKEH_EFFECT_TYPE, 7);

        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
        } else {
        }

        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            // Single bokeh follows the same relight switch and numbering as the rear and front
            // bokeh menus.
            subOptions.put(CameraCommand.SINGLE_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CameraCommand.SINGLE_BOKEH_LENS_EFFECT,
                            CameraCommand.SINGLE_BOKEH_COLOR_POP_EFFECT));
        } else {
            subOptions.put(CameraCommand.SINGLE_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CameraCommand.SINGLE_BOKEH_LENS_EFFECT,
                            CameraCommand.SINGLE_BOKEH_BIG_BOKEH_EFFECT,
                            CameraCommand.SINGLE_BOKEH_SPIN_EFFECT,
                            CameraCommand.SINGLE_BOKEH_ZOOM_EFFECT,
                            CameraCommand.SINGLE_BOKEH_COLOR_POP_EFFECT));
        }
        add(CameraCommand.SINGLE_BOKEH_EFFECT_TYPE_MENU, SettingKey.SINGLE_BOKEH_EFFECT_TYPE, -1);
        add(CameraCommand.SINGLE_BOKEH_LENS_EFFECT, SettingKey.SINGLE_BOKEH_EFFECT_TYPE, 0);
        add(CameraCommand.SINGLE_BOKEH_SPIN_EFFECT, SettingKey.SINGLE_BOKEH_EFFECT_TYPE, 1);
        add(CameraCommand.SINGLE_BOKEH_ZOOM_EFFECT, SettingKey.SINGLE_BOKEH_EFFECT_TYPE, 2);
        add(CameraCommand.SINGLE_BOKEH_COLOR_POP_EFFECT, SettingKey.SINGLE_BOKEH_EFFECT_TYPE, 6);
        add(CameraCommand.SINGLE_BOKEH_BIG_BOKEH_EFFECT, SettingKey.SINGLE_BOKEH_EFFECT_TYPE, 7);

        subOptions.put(CameraCommand.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU,
                initSubCommandIdList(
                    CameraCommand.BACK_VIDEO_BOKEH_LENS_EFFECT,
                    CameraCommand.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT,
                    CameraCommand.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT,
                    CameraCommand.BACK_VIDEO_BOKEH_GLITCH_EFFECT));
        // Video bokeh has its own numbering: lens 0, color pop 1, big bokeh 2, glitch 3, artify 4.
        // Artify is mapped but not in the list, so it is never offered as an option.
        add(CameraCommand.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU, SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, -1);
        add(CameraCommand.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT, SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, 2);
        add(CameraCommand.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT, SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, 1);
        add(CameraCommand.BACK_VIDEO_BOKEH_GLITCH_EFFECT, SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, 3);
        add(CameraCommand.BACK_VIDEO_BOKEH_LENS_EFFECT, SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, 0);

        subOptions.put(CameraCommand.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU,
                initSubCommandIdList(
                    CameraCommand.FRONT_VIDEO_BOKEH_LENS_EFFECT,
                    CameraCommand.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT,
                    CameraCommand.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT,
                    CameraCommand.FRONT_VIDEO_BOKEH_GLITCH_EFFECT));
        add(CameraCommand.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU, SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, -1);
        add(CameraCommand.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT, SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 2);
        add(CameraCommand.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT, SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 1);
        add(CameraCommand.FRONT_VIDEO_BOKEH_GLITCH_EFFECT, SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 3);
        add(CameraCommand.FRONT_VIDEO_BOKEH_LENS_EFFECT, SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 0);

        // ======================= Selfie ========================
        subOptions.put(CameraCommand.SELFIE_TONE_MENU,
                initSubCommandIdList(
                        CameraCommand.SELFIE_TONE_WARM,
                        CameraCommand.SELFIE_TONE_ORIGINAL,
                        CameraCommand.SELFIE_TONE_COOL));
        // Tone values run opposite to the list order: warm 3, original 2, cool 1.
        add(CameraCommand.SELFIE_TONE_MENU, SettingKey.SELFIE_TONE_MODE, -1);
        add(CameraCommand.SELFIE_TONE_WARM, SettingKey.SELFIE_TONE_MODE, 3);
        add(CameraCommand.SELFIE_TONE_ORIGINAL, SettingKey.SELFIE_TONE_MODE, 2);
        add(CameraCommand.SELFIE_TONE_COOL, SettingKey.SELFIE_TONE_MODE, 1);

        // ======================= Setting ========================
        add(CameraCommand.LOCATION_TAG_OFF, SettingKey.LOCATION_TAG, 0);
        add(CameraCommand.LOCATION_TAG_ON, SettingKey.LOCATION_TAG, 1);

        // Like the location tag pair above, storage and voice control have no menu ID and no
        // sub-list; only their choice values are registered. Storage is phone 0, MMC 1.
        add(CameraCommand.STORAGE_PHONE, SettingKey.STORAGE, 0);
        add(CameraCommand.STORAGE_MMC, SettingKey.STORAGE, 1);

        add(CameraCommand.VOICE_COMMAND_OFF, SettingKey.VOICE_CONTROL, 0);
        add(CameraCommand.VOICE_COMMAND_ON, SettingKey.VOICE_CONTROL, 1);

        subOptions.put(CameraCommand.EXPOSURE_METERING_MENU,
                initSubCommandIdList(
                        CameraCommand.EXPOSURE_METERING_CENTER,
                        CameraCommand.EXPOSURE_METERING_MATRIX,
                        CameraCommand.EXPOSURE_METERING_SPOT));
        // Metering values follow list order: center 0, matrix 1, spot 2.
        add(CameraCommand.EXPOSURE_METERING_MENU, SettingKey.EXPOSURE_METERING, -1);
        add(CameraCommand.EXPOSURE_METERING_CENTER, SettingKey.EXPOSURE_METERING, 0);
        add(CameraCommand.EXPOSURE_METERING_MATRIX, SettingKey.EXPOSURE_METERING, 1);
        add(CameraCommand.EXPOSURE_METERING_SPOT, SettingKey.EXPOSURE_METERING, 2);

        // Registered on every device; only its QUICK_SETTING_MENU entry depends on
        // SUPPORT_MULTI_AF. The histogram and food blur menus below work the same way with their
        // own flags.


        // PRO_MENU has a list but no setting pair, so getKey returns null for it. The reset
        // entry is the only conditional item and comes first when present.

        // ISO values are list position plus one. ISO_50 is 1, ISO_100 is 4, ISO_3200 is 15. 0 is
        // not used by any ISO command.

        // The expanded list adds SHUTTER_SPEED_15000000 and SHUTTER_SPEED_30000000 at the end.
        // Both are mapped below either way, so getSettingValue works for them even when they are
        // not offered.
        if (Feature.get(BooleanTag.SUPPORT_EXPAND_SHUTTER_SPEED)) {
        } else {
        }
        // Shutter values are literals equal to list position plus one in the expanded list.
        // SHUTTER_SPEED_42 is 1, SHUTTER_SPEED_1000 is 10, SHUTTER_SPEED_30000000 is 36. They are
        // not derived from the list, so reordering the list leaves them as they are.

        // Color tune: none 0, custom 8. No other value is registered for COLOR_TUNE_TYPE.


        // White balance values follow list order: auto 0, kelvin 1, fluorescent 2, incandescent 3,
        // cloudy 4, daylight 5. KELVIN_VALUE_MENU is a separate menu with its own key. Nothing
        // here links it to WHITE_BALANCE_KELVIN.

        // Kelvin values are the temperature in the name divided by 100. 2300K is 23, 5500K is 55,
        // 10000K is 100. Every integer from 23 to 100 is used once.

        subOptions.put(CameraCommand.EXPOSURE_VALUE_MENU,
                initSubCommandIdList());
        add(CameraCommand.EXPOSURE_VALUE_MENU, SettingKey.EXPOSURE_VALUE, -1);
        // Exposure values are tenths of a step, signed. MINUS_2_0 is -20, MINUS_1_3 is -13,
        // PLUS_0_5 is 5, PLUS_2_0 is 20.
        // This step shares (EXPOSURE_VALUE, -1) with EXPOSURE_VALUE_MENU and is added after it.
        // findCommand(EXPOSURE_VALUE, -1) therefore returns EXPOSURE_VALUE_MINUS_0_1, and
        // getSettingValue gives the same -1 for the menu and for this step.

        // Neither PRO_COLOR_TUNE_MENU nor its items are registered with add, so they have no
        // setting key. Temperature is the only optional item and comes last.
        if (Feature.get(BooleanTag.SUPPORT_PRO_COLOR_TUNE_TEMPERATURE)) {
        } else {
        }

        // Default, wired and bluetooth inputs are always offered. Front and rear need multi-mic
        // zoom focus support, and the bluetooth mix needs its own flag.
        // Input type values: default 0, front 1, rear 2, wired 3, bluetooth 4, bluetooth mix 5.
        // All are mapped even when the list leaves some out.

        // An input type entry is both a value of PRO_VIDEO_AUDIO_MENU and the parent of its own
        // level list. Its setting pair stays (AUDIO_INPUT_TYPE, n). Only the default, wired,
        // bluetooth and bluetooth mix inputs get level lists; front and rear have none.
        // Level values equal the signed number in the name, -12 to 12. The list runs upward from
        // -12, so value = position - 12: MINUS_12 at position 0 is -12, and 0 sits at position 12.
        // No -1 menu entry is registered on the level keys, so MINUS_1 is the only owner of -1
        // there.

        // The wired, bluetooth and bluetooth mix level keys repeat this -12 to 12 scheme with the
        // same list order.




        // PRO_VIDEO_MENU has no setting pair. The audio submenu is offered only with audio input
        // control support, though its own list above is registered on every device.
        // VIDEO_ZOOM_ROCKER gets no sub-list here.

        // Video ISO repeats the photo numbering on its own key: position plus one, VIDEO_ISO_50 is
        // 1, VIDEO_ISO_3200 is 15.

        // Video shutter uses the same numbers as the photo key for the same speeds (42 is 1, 33333
        // is 21) but ends at 21. The longer photo speeds have no video counterpart.

        // Video color tune uses the photo values on its own key: none 0, custom 8.


        // Video white balance uses the photo numbering: auto 0 through daylight 5.

        // Video kelvin values are again the temperature divided by 100, from 23 to 100.

        // Video exposure uses the same tenths-of-a-step values as the photo key, -20 to 20.
        // As on the photo key, this step shares -1 with VIDEO_EXPOSURE_VALUE_MENU and, being added
        // later, is what the reverse lookup of (VIDEO_EXPOSURE_VALUE, -1) returns.

        subOptions.put(CameraCommand.FOOD_BLUR_EFFECT_MENU,
                initSubCommandIdList(
                        CameraCommand.FOOD_BLUR_EFFECT_OFF,
                        CameraCommand.FOOD_BLUR_EFFECT_ON));
        add(CameraCommand.FOOD_BLUR_EFFECT_MENU, SettingKey.FOOD_BLUR_EFFECT, -1);
        add(CameraCommand.FOOD_BLUR_EFFECT_OFF, SettingKey.FOOD_BLUR_EFFECT, 0);
        add(CameraCommand.FOOD_BLUR_EFFECT_ON, SettingKey.FOOD_BLUR_EFFECT, 1);

        // These filter commands have no menu and exist only with filter support. FILTER and
        // FILTER_NONE share (BACK_PHOTO_FILTER, 0), so the reverse lookup returns FILTER_NONE, the
        // later one.
        if (Feature.get(BooleanTag.SUPPORT_FILTER)) {
            add(CameraCommand.FILTER, SettingKey.BACK_PHOTO_FILTER, 0);
            add(CameraCommand.FILTER_NONE, SettingKey.BACK_PHOTO_FILTER, 0);
            add(CameraCommand.FILTER_DOWNLOAD, SettingKey.BACK_PHOTO_FILTER, 10001);
        }
        // MY_FILTER and MY_FILTER_NONE share value 0 on the my-filter key. MY_FILTER_NONE is added
        // last, so getCommandId returns it for that pair.
        if (Feature.get(BooleanTag.SUPPORT_MY_FILTER)) {
        }

        subOptions.put(CameraCommand.RECORDING_MOTION_SPEED_MENU,
                initSubCommandIdList(
                        CameraCommand.RECORDING_MOTION_SPEED_4X,
                        CameraCommand.RECORDING_MOTION_SPEED_8X,
                        CameraCommand.RECORDING_MOTION_SPEED_16X,
                        CameraCommand.RECORDING_MOTION_SPEED_32X,
                        CameraCommand.RECORDING_MOTION_SPEED_64X));
        add(CameraCommand.RECORDING_MOTION_SPEED_MENU, SettingKey.RECORDING_MOTION_SPEED, -1);
        // Motion speed values: auto 0, then 4X 1, 8X 2, 16X 3, 32X 4, 64X 5, following list order.
        add(CameraCommand.RECORDING_MOTION_SPEED_4X, SettingKey.RECORDING_MOTION_SPEED, 1);
        add(CameraCommand.RECORDING_MOTION_SPEED_8X, SettingKey.RECORDING_MOTION_SPEED, 2);
        add(CameraCommand.RECORDING_MOTION_SPEED_16X, SettingKey.RECORDING_MOTION_SPEED, 3);
        add(CameraCommand.RECORDING_MOTION_SPEED_32X, SettingKey.RECORDING_MOTION_SPEED, 4);
        add(CameraCommand.RECORDING_MOTION_SPEED_64X, SettingKey.RECORDING_MOTION_SPEED, 5);

        // Read once so the list and the FULL mapping below use the same answer. FULL is offered
        // and mapped only when this is true. The super resolution list reuses the same flag.
        final boolean backFullSizeRatioSupported = CameraResolution.isBackCameraFullRatioResolutionSupported();
        subOptions.put(CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU,
                initSubCommandIdList(
                        CameraCommand.BACK_CAMERA_PICTURE_RATIO_NORMAL,
                        CameraCommand.BACK_CAMERA_PICTURE_RATIO_WIDE,
                        CameraCommand.BACK_CAMERA_PICTURE_RATIO_SQUARE,
                        backFullSizeRatioSupported ? CameraCommand.BACK_CAMERA_PICTURE_RATIO_FULL : null));
        // Picture ratio values: normal 0, wide 1, square 2, full 3, and super resolution 4 when
        // that variant exists.
        add(CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, SettingKey.BACK_CAMERA_PICTURE_RATIO, -1);
        add(CameraCommand.BACK_CAMERA_PICTURE_RATIO_NORMAL, SettingKey.BACK_CAMERA_PICTURE_RATIO, 0);
        add(CameraCommand.BACK_CAMERA_PICTURE_RATIO_WIDE, SettingKey.BACK_CAMERA_PICTURE_RATIO, 1);
        add(CameraCommand.BACK_CAMERA_PICTURE_RATIO_SQUARE, SettingKey.BACK_CAMERA_PICTURE_RATIO, 2);
        // Without full ratio support, BACK_CAMERA_PICTURE_RATIO_FULL has no pair. getKey
        // returns null for it and getCommandId(BACK_CAMERA_PICTURE_RATIO, 3) returns null.
        if (backFullSizeRatioSupported) {
            add(CameraCommand.BACK_CAMERA_PICTURE_RATIO_FULL, SettingKey.BACK_CAMERA_PICTURE_RATIO, 3);
        }

        // The super resolution menu is a second menu on the same key. It lists super resolution
        // first, then the plain ratios with their usual values. It is added after the plain menu,
        // so on supporting devices findCommand(BACK_CAMERA_PICTURE_RATIO, -1) returns it.
        if (Feature.get(BooleanTag.SUPPORT_BACK_SUPER_RESOLUTION_CAMERA)) {
        }

        // Candidates come from the ratios supported in super steady mode. FULL is offered if any
        // of the four tall ratios listed is supported. All four values are mapped below regardless
        // of the list: wide 0, square 1, full 2, wide super 3.
        ArrayList<CameraCommand> superStdRatioList = initSubCommandIdList(
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_16x9) ? CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE : null,
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_1x1) ? CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE : null,
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_20x9
                                                , AspectRatio.RATIO_19DOT3x9
                                                , AspectRatio.RATIO_19x9
                                                , AspectRatio.RATIO_18DOT5x9) ? CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL : null);

        // The list is registered even when no ratio qualifies. The menu can then have an empty
        // list while subOptions.containsKey still returns true. Unlike the camcorder ratios, super
        // steady has no toggle variant, whatever the count.
        subOptions.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, superStdRatioList);
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, -1);
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, 0);
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, 1);
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, 2);

        // The front picture ratios follow the rear pattern: the same values, FULL only with full
        // ratio support, and super resolution 4 only with its flag.
        final boolean frontFullSizeRatioSupported = CameraResolution.isFrontCameraFullRatioResolutionSupported();
        subOptions.put(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU,
                initSubCommandIdList(
                        CameraCommand.FRONT_CAMERA_PICTURE_RATIO_NORMAL,
                        CameraCommand.FRONT_CAMERA_PICTURE_RATIO_WIDE,
                        CameraCommand.FRONT_CAMERA_PICTURE_RATIO_SQUARE,
                        frontFullSizeRatioSupported ? CameraCommand.FRONT_CAMERA_PICTURE_RATIO_FULL : null));
        add(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU, SettingKey.FRONT_CAMERA_PICTURE_RATIO, -1);
        add(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_NORMAL, SettingKey.FRONT_CAMERA_PICTURE_RATIO, 0);
        add(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_WIDE, SettingKey.FRONT_CAMERA_PICTURE_RATIO, 1);
        add(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_SQUARE, SettingKey.FRONT_CAMERA_PICTURE_RATIO, 2);
        if (frontFullSizeRatioSupported) {
            add(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_FULL, SettingKey.FRONT_CAMERA_PICTURE_RATIO, 3);
        }

        if (Feature.get(BooleanTag.SUPPORT_FRONT_SUPER_RESOLUTION_CAMERA)) {
        }

        // Candidates are in display order, wide super first. Each one appears only if the rear
        // camcorder supports that ratio, and FULL appears if any of the four tall ratios is
        // supported.
        ArrayList<CameraCommand> backRatioMenu = initSubCommandIdList(
                CameraResolution.isBackCamcorderRatioSupported(0) ? CameraCommand.BACK_CAMCORDER_RATIO_WIDE : null,
                CameraResolution.isBackCamcorderRatioSupported(1) ? CameraCommand.BACK_CAMCORDER_RATIO_SQUARE : null,
                CameraResolution.isBackCamcorderRatioSupported(2) ? CameraCommand.BACK_CAMCORDER_RATIO_FULL : null);
        // More than two ratios get a menu; otherwise the ratios are shown as a toggle.
        if (backRatioMenu.size() > 2) {
            // Only the branch taken gets a sub-list and a setting pair. The other variant has
            // neither: getSubOptions throws for it and getKey returns null. Zero, one
            // or two supported ratios all take the toggle branch. QUICK_SETTING_MENU lists both
            // variants, so subOptions.containsKey is what tells which one is live.
            subOptions.put(CameraCommand.BACK_CAMCORDER_RATIO_MENU, backRatioMenu);
            add(CameraCommand.BACK_CAMCORDER_RATIO_MENU, SettingKey.BACK_CAMCORDER_RATIO, -1);
        } else {
            subOptions.put(CameraCommand.BACK_CAMCORDER_RATIO_TOGGLE_MENU, backRatioMenu);
            add(CameraCommand.BACK_CAMCORDER_RATIO_TOGGLE_MENU, SettingKey.BACK_CAMCORDER_RATIO, -1);
        }
        // Ratio values: wide 0, square 1, full 2, wide super 3, cinema 4, cinema super 5. All six
        // are mapped whichever variant was chosen. Cinema and cinema super are never in the list
        // above, though they have values on this key.
        add(CameraCommand.BACK_CAMCORDER_RATIO_FULL, SettingKey.BACK_CAMCORDER_RATIO, 2);
        add(CameraCommand.BACK_CAMCORDER_RATIO_WIDE, SettingKey.BACK_CAMCORDER_RATIO, 0);
        add(CameraCommand.BACK_CAMCORDER_RATIO_SQUARE, SettingKey.BACK_CAMCORDER_RATIO, 1);
        add(CameraCommand.BACK_CAMCORDER_RATIO_CINEMA, SettingKey.BACK_CAMCORDER_RATIO, 4);


        // The pro list adds cinema and cinema super candidates, so it can exceed two entries on a
        // device where the plain camcorder list stays at two or fewer.
        ArrayList<CameraCommand> backProRatioMenu = initSubCommandIdList(
                CameraResolution.isBackCamcorderProRatioSupported(0) ? CameraCommand.BACK_PRO_CAMCORDER_RATIO_WIDE : null,
                CameraResolution.isBackCamcorderProRatioSupported(3) ? CameraCommand.BACK_PRO_CAMCORDER_RATIO_CINEMA : null,
                CameraResolution.isBackCamcorderProRatioSupported(1) ? CameraCommand.BACK_PRO_CAMCORDER_RATIO_SQUARE : null,
                CameraResolution.isBackCamcorderProRatioSupported(2) ? CameraCommand.BACK_PRO_CAMCORDER_RATIO_FULL : null);
        // As for the plain ratios, more than two entries gives the menu and anything else gives
        // the toggle. Only the chosen variant gets a list and a pair.
        if (backProRatioMenu.size() > 2) {
            subOptions.put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_MENU, backProRatioMenu);
            add(CameraCommand.BACK_PRO_CAMCORDER_RATIO_MENU, SettingKey.BACK_CAMCORDER_PRO_RATIO, -1);
        } else {
            subOptions.put(CameraCommand.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, backProRatioMenu);
            add(CameraCommand.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, SettingKey.BACK_CAMCORDER_PRO_RATIO, -1);
        }
        // The pro ratio key uses the same numbering as the plain camcorder key, with cinema 4 and
        // cinema super 5 now reachable from the list.
        add(CameraCommand.BACK_PRO_CAMCORDER_RATIO_FULL, SettingKey.BACK_CAMCORDER_PRO_RATIO, 2);
        add(CameraCommand.BACK_PRO_CAMCORDER_RATIO_WIDE, SettingKey.BACK_CAMCORDER_PRO_RATIO, 0);
        add(CameraCommand.BACK_PRO_CAMCORDER_RATIO_SQUARE, SettingKey.BACK_CAMCORDER_PRO_RATIO, 1);
        add(CameraCommand.BACK_PRO_CAMCORDER_RATIO_CINEMA, SettingKey.BACK_CAMCORDER_PRO_RATIO, 4);


        ArrayList<CameraCommand> frontRatioMenu = initSubCommandIdList(
                CameraResolution.isFrontCamcorderRatioSupported(0) ? CameraCommand.FRONT_CAMCORDER_RATIO_WIDE : null,
                CameraResolution.isFrontCamcorderRatioSupported(1) ? CameraCommand.FRONT_CAMCORDER_RATIO_SQUARE : null,
                CameraResolution.isFrontCamcorderRatioSupported(2) ? CameraCommand.FRONT_CAMCORDER_RATIO_FULL : null);
        // The front camcorder follows the same menu-or-toggle rule; its cinema values are mapped
        // but never listed.
        if (frontRatioMenu.size() > 2) {
            subOptions.put(CameraCommand.FRONT_CAMCORDER_RATIO_MENU, frontRatioMenu);
            add(CameraCommand.FRONT_CAMCORDER_RATIO_MENU, SettingKey.FRONT_CAMCORDER_RATIO, -1);
        } else {
            subOptions.put(CameraCommand.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, frontRatioMenu);
            add(CameraCommand.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, SettingKey.FRONT_CAMCORDER_RATIO, -1);
        }
        add(CameraCommand.FRONT_CAMCORDER_RATIO_FULL, SettingKey.FRONT_CAMCORDER_RATIO, 2);
        add(CameraCommand.FRONT_CAMCORDER_RATIO_WIDE, SettingKey.FRONT_CAMCORDER_RATIO, 0);
        add(CameraCommand.FRONT_CAMCORDER_RATIO_SQUARE, SettingKey.FRONT_CAMCORDER_RATIO, 1);
        add(CameraCommand.FRONT_CAMCORDER_RATIO_CINEMA, SettingKey.FRONT_CAMCORDER_RATIO, 4);

        // Dual capture, super slow motion detection, composition guide and motion photo use off 0,
        // on 1, with -1 for the menu, on every device.

        // The hold-button menu and its values exist only with tap-and-hold support. Values follow
        // list order: take picture 0, burst shots 1, create GIF 2.
        if (Feature.get(BooleanTag.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON)) {
        }

        subOptions.put(CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU,
                initSubCommandIdList(
                        CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU_OFF,
                        CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU_ON));
        add(CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU, SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE, -1);
        add(CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU_OFF, SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE, 0);
        add(CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU_ON, SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE, 1);

        // A max FRC time of 0 removes the FRC option everywhere. QUICK_SETTING_MENU skips it under
        // the same test, and nothing is registered for it here.
        if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 0) {
            subOptions.put(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE,
                    initSubCommandIdList(
                            CameraCommand.SUPER_SLOW_MOTION_FRC_MODE_OFF,
                            CameraCommand.SUPER_SLOW_MOTION_FRC_MODE_ON));

            // Only the values 400 and 800 register setting pairs, and both branches register the
            // same three pairs. For any other non-zero time the sub-list exists, but getKey
            // logs and returns null for the mode and both of its items.
            if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 400) {
                add(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE, SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, -1);
                add(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE_OFF, SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 0);
                add(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE_ON, SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 1);
            } else if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 800) {
                add(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE, SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, -1);
                add(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE_OFF, SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 0);
                add(CameraCommand.SUPER_SLOW_MOTION_FRC_MODE_ON, SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 1);
            }
        }


        // Wide and tele are offered only when those rear cameras exist; normal is always offered.
        // Lens type values are normal 0, wide 1, tele 2, which is not list order.
        subOptions.put(CameraCommand.BACK_CAMERA_ZOOM,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA) ? CameraCommand.BACK_CAMERA_ZOOM_WIDE : null,
                        CameraCommand.BACK_CAMERA_ZOOM_NORMAL,
                        Feature.get(BooleanTag.SUPPORT_BACK_TELE_CAMERA) ? CameraCommand.BACK_CAMERA_ZOOM_TELE : null));
        add(CameraCommand.BACK_CAMERA_ZOOM, SettingKey.BACK_CAMERA_LENS_TYPE, -1);
        add(CameraCommand.BACK_CAMERA_ZOOM_WIDE, SettingKey.BACK_CAMERA_LENS_TYPE, 1);
        add(CameraCommand.BACK_CAMERA_ZOOM_NORMAL, SettingKey.BACK_CAMERA_LENS_TYPE, 0);
        add(CameraCommand.BACK_CAMERA_ZOOM_TELE, SettingKey.BACK_CAMERA_LENS_TYPE, 2);

        subOptions.put(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT,
                initSubCommandIdList(
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X0_5,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X0_6,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X2,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X4,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X6,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X8,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X10,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X12,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X20,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X30,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X50,
                    CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X100));

        // The shortcut menu is registered under BACK_CAMERA_LENS_TYPE, while its items use
        // ZOOM_VALUE, so parent and children report different setting keys. It is added after
        // BACK_CAMERA_ZOOM, so findCommand(BACK_CAMERA_LENS_TYPE, -1) now returns this shortcut
        // menu.
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT, SettingKey.BACK_CAMERA_LENS_TYPE, -1);
        // Zoom values are the factor in the name times 1000. X0_5 is 500, NORMAL is 1000, X2 is
        // 2000 and X100 is 100000.
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X0_5, SettingKey.ZOOM_VALUE, 500);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X0_6, SettingKey.ZOOM_VALUE, 600);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL, SettingKey.ZOOM_VALUE, 1000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X2, SettingKey.ZOOM_VALUE, 2000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X4, SettingKey.ZOOM_VALUE, 4000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X6, SettingKey.ZOOM_VALUE, 6000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X8, SettingKey.ZOOM_VALUE, 8000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X10, SettingKey.ZOOM_VALUE, 10000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X12, SettingKey.ZOOM_VALUE, 12000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X20, SettingKey.ZOOM_VALUE, 20000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X30, SettingKey.ZOOM_VALUE, 30000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X50, SettingKey.ZOOM_VALUE, 50000);
        add(CameraCommand.BACK_CAMERA_ZOOM_SHORTCUT_X100, SettingKey.ZOOM_VALUE, 100000);

        // Reuses the BACK_CAMERA_ZOOM lens IDs, so its items carry BACK_CAMERA_LENS_TYPE values 1
        // and 0. The menu ID itself has no setting pair.

        // Tele is 2 and normal is 0, the same numbers BACK_CAMERA_LENS_TYPE uses, but on the live
        // focus lens key.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE)) {
        }

        // The panorama and pro lens menus exist only with a rear wide camera. Both use normal 0
        // and wide 1 on their own keys.
        if (Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA)) {
            subOptions.put(CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE,
                    initSubCommandIdList(
                            CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE,
                            CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL));
            add(CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE, SettingKey.BACK_CAMERA_PANORAMA_LENS_TYPE, -1);
            add(CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE, SettingKey.BACK_CAMERA_PANORAMA_LENS_TYPE, 1);
            add(CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL, SettingKey.BACK_CAMERA_PANORAMA_LENS_TYPE, 0);
        }

        if (Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA)) {
            subOptions.put(CameraCommand.BACK_CAMERA_PRO_LENS_TYPE,
                    initSubCommandIdList(
                            CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_WIDE,
                            CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_NORMAL));
            add(CameraCommand.BACK_CAMERA_PRO_LENS_TYPE, SettingKey.BACK_CAMERA_PRO_LENS_TYPE, -1);
            add(CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_WIDE, SettingKey.BACK_CAMERA_PRO_LENS_TYPE, 1);
            add(CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, SettingKey.BACK_CAMERA_PRO_LENS_TYPE, 0);
        }

        // FRONT_CAMERA_ANGLE has a list but no pair of its own. Its items set SENSOR_CROP: full 0,
        // crop 1.
        subOptions.put(CameraCommand.FRONT_CAMERA_ANGLE,
                initSubCommandIdList(
                        CameraCommand.FRONT_CAMERA_ANGLE_FULL,
                        CameraCommand.FRONT_CAMERA_ANGLE_CROP));
        add(CameraCommand.FRONT_CAMERA_ANGLE_FULL, SettingKey.SENSOR_CROP, 0);
        add(CameraCommand.FRONT_CAMERA_ANGLE_CROP, SettingKey.SENSOR_CROP, 1);

        // Neither the action bar menu nor its items are registered with add, so they have lists
        // only and no setting keys.

        // Scene optimizer items use enabled 1 and disabled 0, with enabled listed first. The
        // button ID itself has no pair, and none of this exists without the recognition tips flag.
        if (Feature.get(BooleanTag.SUPPORT_INTELLIGENT_RECOGNITION_TIPS)) {
        }

        add(CameraCommand.MOTION_PHOTO_OFF, SettingKey.MOTION_PHOTO, 0);
        add(CameraCommand.MOTION_PHOTO_ON, SettingKey.MOTION_PHOTO, 1);

        subOptions.put(CameraCommand.MULTI_RECORDING_VIEW,
                initSubCommandIdList(
                        CameraCommand.MULTI_RECORDING_VIEW_WIDE,
                        CameraCommand.MULTI_RECORDING_VIEW_NORMAL,
                        CameraCommand.MULTI_RECORDING_VIEW_TELE,
                        CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_1,
                        CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_2,
                        CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_3));
        // Multi recording lens values follow list order, from wide 0 to AUTO_TRACKING_3 at 5.
        add(CameraCommand.MULTI_RECORDING_VIEW_WIDE, SettingKey.MULTI_RECORDING_LENS_TYPE, 0);
        add(CameraCommand.MULTI_RECORDING_VIEW_NORMAL, SettingKey.MULTI_RECORDING_LENS_TYPE, 1);
        add(CameraCommand.MULTI_RECORDING_VIEW_TELE, SettingKey.MULTI_RECORDING_LENS_TYPE, 2);
        add(CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_1, SettingKey.MULTI_RECORDING_LENS_TYPE, 3);
        add(CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_2, SettingKey.MULTI_RECORDING_LENS_TYPE, 4);
        add(CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_3, SettingKey.MULTI_RECORDING_LENS_TYPE, 5);

        // Capture time values are the seconds in the name: 5 to 10, or 5 to 15 with extended
        // capture. The values 11 to 15 are registered under the same flag below, so the offered
        // list and the mapped values always match.
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
        } else {
        }

        if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
        }

        // Multi recording type: single 0, PIP 1, split 2, following list order.
        add(CameraCommand.MULTI_RECORDING_TYPE_SINGLE, SettingKey.MULTI_RECORDING_TYPE, 0);
        add(CameraCommand.MULTI_RECORDING_TYPE_PIP, SettingKey.MULTI_RECORDING_TYPE, 1);
        add(CameraCommand.MULTI_RECORDING_TYPE_SPLIT, SettingKey.MULTI_RECORDING_TYPE, 2);

        // No item here is conditional, so the list always has these 11 entries in this order,
        // whatever the device supports. The values below depend on that fixed order.
        ArrayList<CameraCommand> backCamVideoSizeList = initSubCommandIdList(
                CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_30,
                CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_24,
                CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_60,
                CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_30,
                CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_24,
                CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_120,
                CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_60,
                CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_30,
                CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_24,
                CameraCommand.BACK_CAMCORDER_RESOLUTION_HD_30);
        subOptions.put(CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU, backCamVideoSizeList);
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU, SettingKey.BACK_CAMCORDER_RESOLUTION, -1);
        // The stored value for each rear camcorder resolution is its position in
        // backCamVideoSizeList, found with indexOf. 8K_30 is 0, UHD_60 is 2, FHD_AUTO is 5 and
        // HD_30 is 10. Reordering the list, or adding or removing an entry, changes the integer
        // tied to every entry after that point. The list has no conditional items, so every
        // indexOf here finds its ID. An ID left out of the list would get -1, which is also the
        // value of the menu entry above it.
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_30, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_30));
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_24, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_8K_24));
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_60, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_60));
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_30, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_30));
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_24, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_UHD_24));
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_120, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_120));
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_60, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_60));
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_30, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_30));
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_24, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_FHD_24));
        add(CameraCommand.BACK_CAMCORDER_RESOLUTION_HD_30, SettingKey.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_RESOLUTION_HD_30));

        ArrayList<CameraCommand> frontCamVideoSizeList = initSubCommandIdList(
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_30,
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_24,
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_60,
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_30,
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_24,
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_120,
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_60,
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_30,
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_24,
                CameraCommand.FRONT_CAMCORDER_RESOLUTION_HD_30);
        subOptions.put(CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU, frontCamVideoSizeList);
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU, SettingKey.FRONT_CAMCORDER_RESOLUTION, -1);
        // Front resolution values are positions in frontCamVideoSizeList, in the same order as the
        // rear list. UHD_30 is 3 and HD_30 is 10. Reordering the list changes the numbers.
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_30, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_30));
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_24, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_8K_24));
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_60, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_60));
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_30, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_30));
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_24, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_UHD_24));
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_120, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_120));
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_60, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_60));
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_30, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_30));
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_24, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_FHD_24));
        add(CameraCommand.FRONT_CAMCORDER_RESOLUTION_HD_30, SettingKey.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CameraCommand.FRONT_CAMCORDER_RESOLUTION_HD_30));

        ArrayList<CameraCommand> superStdVideoSizeList = initSubCommandIdList(
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30,
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24,
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60,
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30,
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24,
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120,
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60,
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30,
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24,
                CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30);
        subOptions.put(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, superStdVideoSizeList);
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, -1);
        // Super steady resolution values are positions in superStdVideoSizeList, in the same order
        // again, so 8K_30 is 0 and FHD_120 is 6.
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30));
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24));
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60));
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30));
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24));
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120));
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60));
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30));
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24));
        add(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30));

        ArrayList<CameraCommand> backCamProVideoSizeList = initSubCommandIdList(
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_30,
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_24,
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60,
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30,
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24,
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120,
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60,
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30,
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24,
                CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_HD_30);
        subOptions.put(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, backCamProVideoSizeList);
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, -1);
        // Pro resolution values are positions in backCamProVideoSizeList, in the shared order. Any
        // change to that list's order renumbers the BACK_CAMCORDER_PRO_RESOLUTION values.
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_30));
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_8K_24));
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60));
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30));
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24));
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120));
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60));
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30));
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24));
        add(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_HD_30));
    }
}
