/*
 * Builds fixed lookup tables, once at class load, that tie camera menu commands to the setting key
 * and integer value each one writes, and that give the ordered option list of each menu command.
 * The static block fills three public maps in source order. It calls add, which writes the forward
 * and reverse maps together, and initSubCommandIdList, which builds option lists and drops nulls
 * so that options gated by device flags can be left out. The getters only read these maps. Because
 * the block runs once, every Feature, isSupported and CameraResolution answer is frozen into the
 * tables for the life of the process, and later registrations of the same pair overwrite earlier
 * ones in the reverse map.
 */
package app.camera.settings;

import static app.feature.CameraFeatures.isSupported;

import android.util.Log;
import android.util.Pair;
import app.feature2.CameraFeature;
import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static lookup tables built once, when the class is first loaded. They tie each menu command to
 * the setting key and integer value it stands for, map such pairs back to a command, and give the
 * ordered options of the menu commands. Feature flags and resolution support are read only at that
 * moment, so the tables keep whatever those calls returned then.
 */
public final class MenuKeyMap {
    /**
     * Log tag used by the warnings that getKey and getValue write when a command has no entry.
     */
    private static final String TAG = "MenuKeyMap";
    /**
     * Forward map from a command to its (setting key, value) pair. Menu commands use -1 as their
     * value. The maps are declared above the static block because static initializers run in
     * source order and the block fills them as soon as the class loads. MenuOptionRegistry reads
     * the maps to build its own tables; nothing else writes them.
     */
    public static final EnumMap<CommandId, Pair<CameraSettings.Key, Integer>> keyByCommand = new EnumMap<>(CommandId.class);
    /**
     * Reverse map from (setting key, value) to a command. It holds one command per pair; commands
     * that share a pair, such as the menus registered with -1 on the same key, collapse to the
     * last one added.
     */
    public static final Map<Pair<CameraSettings.Key, Integer>, CommandId> commandByKey = new HashMap<>();
    /**
     * Ordered options of menu-like commands. A command with no entry has no options; one with an
     * empty list still counts as having them.
     */
    public static final EnumMap<CommandId, ArrayList<CommandId>> subOptionsByCommand = new EnumMap<>(CommandId.class);
    /**
     * The camcorder resolution index (CameraResolutionMap's index map) of each entry of the back,
     * front, pro and super steady camcorder resolution lists, in their shared order (8K 30, 8K 24, UHD 60, UHD 30,
     * UHD 24, FHD auto, FHD 120, FHD 60, FHD 30, FHD 24, HD 30): the value that the quick setting's
     * image level and findCamcorderResolutionId read. Declared above the static block, as the maps.
     */
    private static final int[] CAMCORDER_RESOLUTION_INDEXES = {0, 2, 5, 7, 9, 12, 14, 16, 18, 20, 21};

    /**
     * Never instantiated; every member is static and the tables are ready as soon as the class is
     * loaded.
     */
    private MenuKeyMap() {
    }

    /**
     * The command that sets the key to the value, or null when no command does. When several
     * commands share the pair, the one added last is returned.
     */
    public static CommandId getCommandId(int value, CameraSettings.Key key) {
        // The value is boxed and paired with the key, and the lookup matches a stored pair only
        // when both the key and the integer are equal. Example: getCommandId(2, BACK_TIMER) finds
        // BACK_TIMER_5S. With flash support, getCommandId(-1, BACK_FLASH) returns
        // BACK_MANUAL_FLASH_MENU, because it was the last of the three flash menus registered with
        // -1. A value that no command registered, such as 4 on BACK_TIMER, returns null.
        return commandByKey.get(Pair.create(key, value));
    }

    /** The setting key a command writes, or null (with a warning) for a command not in the table. */
    public static CameraSettings.Key getKey(CommandId commandId) {
        // EnumMap lookup. A null command finds no pair and then throws NullPointerException when
        // the warning reads its name, so callers must pass a real command.
        Pair<CameraSettings.Key, Integer> pair = keyByCommand.get(commandId);
        if (pair == null) {
            Log.w(TAG, "getKey : Can't find " + commandId.name() + " at depot");
            return null;
        }
        // The key only; the value half of the same pair is what getValue returns.
        return pair.first;
    }

    /**
     * Same result as getKey, warning included.
     */
    public static CameraSettings.Key getSettingKey(CommandId commandId) {
        return getKey(commandId);
    }

    /**
     * The value a command writes to its setting; -1 for a command not in the table and for every
     * menu registered with -1 (call getKey first where the two must be told apart).
     */
    public static int getValue(CommandId commandId) {
        // Same lookup as getKey. The -1 returned for a miss cannot be told apart from the -1 that
        // menu commands store, so a caller that needs the difference checks getKey for null first.
        Pair<CameraSettings.Key, Integer> pair = keyByCommand.get(commandId);
        if (pair == null) {
            Log.w(TAG, "getValue : Can't find " + commandId.name() + " at depot");
            return -1;
        }
        // The Integer unboxes without risk of a null, because add always stores a boxed int.
        return pair.second;
    }

    /**
     * Same result as getValue, including -1 and the warning for a command that has no entry.
     */
    public static int getSettingValue(CommandId commandId) {
        return getValue(commandId);
    }

    /**
     * The stored option list itself, not a copy. A command without an entry throws
     * IllegalArgumentException: check subOptionsByCommand.containsKey first.
     */
    public static ArrayList<CommandId> getSubOptions(CommandId commandId) {
        // A miss throws instead of returning null or an empty list, so callers that are unsure
        // test subOptionsByCommand.containsKey first. The list handed back is the stored one:
        // adding or removing items changes what every later caller sees, and where two menus share
        // one list, as the flash menus do, both change.
        ArrayList<CommandId> list = subOptionsByCommand.get(commandId);
        if (list == null) {
            throw new IllegalArgumentException(commandId.name() + " don't have sub option list");
        }
        return list;
    }

    /**
     * Returns the very same list object as getSubOptions, typed as List, and throws for the same
     * commands.
     */
    public static List<CommandId> getSubCommandIds(CommandId commandId) {
        return getSubOptions(commandId);
    }

    /** Registers one command in both directions; called only from the static block. */
    private static void add(CommandId commandId, CameraSettings.Key key, int value) {
        // EnumMap.put replaces any earlier pair for the command, so registering a command a second
        // time with the same pair, as BACK_FLASH_OFF is, changes nothing.
        keyByCommand.put(commandId, Pair.create(key, value));
        // HashMap.put on an equal pair replaces the command stored before it. Whatever is
        // registered last for a given key and value is what getCommandId returns, so reordering
        // add calls can change the reverse lookups.
        commandByKey.put(Pair.create(key, value), commandId);
    }

    /**
     * A new list in argument order without the null entries, so that "flag ? ID : null" leaves an
     * unsupported option out. Never null.
     */
    private static ArrayList<CommandId> initSubCommandIdList(CommandId... ids) {
        // Each call returns a fresh list, so every menu owns its own list unless the caller reuses
        // one on purpose. With no arguments the result is an empty list. Duplicates are kept, and
        // order follows the arguments, which fixes the display order of the options.
        ArrayList<CommandId> list = new ArrayList<>();
        for (CommandId id : ids) {
            if (id != null) {
                list.add(id);
            }
        }
        return list;
    }

    static {
        // Every flag in this list is read now, once. Each guarded entry must use the same
        // condition as the block below that registers that menu's own list: the flash entries use
        // SUPPORT_CAMERA_FLASH like the flash block, the front flash entries use the front or
        // screen flash flags, and SUPER_SLOW_MOTION_FRC_MODE needs a non-zero FRC time like its
        // block. If the conditions drift apart, a listed menu has no entry, and getSubOptions
        // throws for it. The last entry is one of two commands and never null, so the list always
        // ends with a stabilization entry.
        subOptionsByCommand.put(CommandId.QUICK_SETTING_MENU,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_TORCH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CommandId.RESIZABLE_BACK_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CommandId.RESIZABLE_BACK_TORCH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FRONT_FLASH) || Feature.get(BooleanTag.SUPPORT_CAMERA_SCREEN_FLASH_VI) ? CommandId.FRONT_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FRONT_FLASH) || Feature.get(BooleanTag.SUPPORT_CAMERA_SCREEN_FLASH_VI) ? CommandId.RESIZABLE_FRONT_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_MANUAL_TORCH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_MANUAL_FLASH_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH) ? CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU : null,
                        CommandId.BACK_TIMER_MENU,
                        CommandId.FRONT_TIMER_MENU,
                        CommandId.EXPOSURE_METERING_MENU,
                        CommandId.RECORDING_MOTION_SPEED_MENU,
                        CommandId.SUPER_SLOW_MOTION_DETECTION_MENU,
                        Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 0 ? CommandId.SUPER_SLOW_MOTION_FRC_MODE : null,
                        Feature.get(BooleanTag.SUPPORT_FOOD_ADDED_LENS) ? CommandId.FOOD_BLUR_EFFECT_MENU : null,
                        CommandId.FOOD_COLOR_TUNE_MENU,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
                        CommandId.BACK_CAMCORDER_RATIO_MENU,
                        CommandId.FRONT_CAMCORDER_RATIO_MENU,
                        CommandId.BACK_PRO_CAMCORDER_RATIO_MENU,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU,
                        CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU,
                        CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU,
                        CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU,
                        CommandId.HYPER_LAPSE_NIGHT_MENU,
                        CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU,
                        CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU,
                        CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU,
                        CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU,
                        CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.BACK_CAMCORDER_RESOLUTION_MENU,
                        CommandId.FRONT_CAMCORDER_RESOLUTION_MENU,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU,
                        // The commands the shooting modes' QuickSettingControllers name that
                        // QuickMenuTables.createMenuItemInfos always puts, added unconditionally.
                        CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU,
                        CommandId.BACK_BOKEH_BEAUTY_MENU,
                        CommandId.BACK_BOKEH_FILTERS_MENU,
                        CommandId.BACK_CALNELIA_DURATION_MENU,
                        CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU,
                        CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU,
                        CommandId.BACK_FUN_CAMCORDER_RATIO_MENU,
                        CommandId.BACK_LIMITED_FLASH_MENU,
                        CommandId.BACK_MACRO_FILTERS_MENU,
                        CommandId.BACK_MACRO_TORCH_MENU,
                        CommandId.BACK_MULTI_SCAN_FILTER_MENU,
                        CommandId.BACK_MULTI_SCAN_FLASH_MENU,
                        CommandId.BACK_MULTI_SCAN_REMOVE_MENU,
                        CommandId.BACK_PHOTO_BEAUTY_MENU,
                        CommandId.BACK_PHOTO_BODY_MENU,
                        CommandId.BACK_PHOTO_FILTERS_MENU,
                        CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU,
                        CommandId.BACK_PHOTO_WHITE_BALANCE_MENU,
                        CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU,
                        CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU,
                        CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU,
                        CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU,
                        CommandId.BACK_RECORDING_MOTION_SPEED_MENU,
                        CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU,
                        CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU,
                        CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU,
                        CommandId.BACK_VIDEO_BEAUTY_MENU,
                        CommandId.BACK_VIDEO_BODY_MENU,
                        CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU,
                        CommandId.BACK_VIDEO_FILTERS_MENU,
                        CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU,
                        CommandId.BOKEH_LIGHTING_MENU,
                        CommandId.DUAL_RECORDING_IN_VIDEO_MODE_MENU,
                        CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU,
                        CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU,
                        CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU,
                        CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU,
                        CommandId.EXPOSURE_VALUE_MENU,
                        CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU,
                        CommandId.FRONT_CALNELIA_DURATION_MENU,
                        CommandId.FRONT_FUN_CAMCORDER_RATIO_MENU,
                        CommandId.FRONT_LIMITED_FLASH_MENU,
                        CommandId.FRONT_MANUAL_FLASH_MENU,
                        CommandId.FRONT_PHOTO_BEAUTY_MENU,
                        CommandId.FRONT_PHOTO_COLOR_TONE_MENU,
                        CommandId.FRONT_PHOTO_FILTERS_MENU,
                        CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU,
                        CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU,
                        CommandId.FRONT_PRO_CAMCORDER_RATIO_MENU,
                        CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU,
                        CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU,
                        CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU,
                        CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU,
                        CommandId.FRONT_RECORDING_MOTION_SPEED_MENU,
                        CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU,
                        CommandId.FRONT_VIDEO_BEAUTY_MENU,
                        CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU,
                        CommandId.FRONT_VIDEO_FILTERS_MENU,
                        CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU,
                        CommandId.HDR10_PLUS_INDICATOR_MENU,
                        CommandId.LOG_PRO_VIDEO_INDICATOR_MENU,
                        CommandId.LOG_VIDEO_INDICATOR_MENU,
                        CommandId.MOTION_PHOTO_SELECT_MENU,
                        CommandId.MOTION_PHOTO_TOGGLE_MENU,
                        CommandId.MULTI_RECORDING_SAVE_OPTION_MENU,
                        CommandId.MULTI_RECORDING_TYPE_SELECT_MENU,
                        CommandId.MULTI_RECORDING_TYPE_TOGGLE_MENU,
                        CommandId.PICTURE_FORMAT_INDICATOR_MENU,
                        CommandId.PRO_AUDIO_INPUT_MENU,
                        CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU,
                        CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU,
                        CommandId.SINGLE_BOKEH_BEAUTY_MENU,
                        CommandId.SINGLE_BOKEH_FILTERS_MENU,
                        CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION,
                        CommandId.SINGLE_TAKE_PRE_RECORDING_MENU,
                        CommandId.STEREO_PHOTO_INDICATOR_MENU,
                        CommandId.STEREO_VIDEO_INDICATOR_MENU,
                        CommandId.VIDEO_AUTO_FRAMING_MENU,
                        CommandId.WATERMARK_INDICATOR_MENU,
                        CommandId.QUICK_SETTING_INDICATOR_DIVIDER,
                        // Those it puts only under a feature, under the same conditions.
                        isSupported(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION) && isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION) ? CommandId.BACK_CAMERA_PICTURE_SIZE_MENU : null,
                        isSupported(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION) && !isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION) ? CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU : null,
                        isSupported(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION) && isSupported(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION) ? CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU : null,
                        isSupported(CameraFeature.SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION) ? CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU : null,
                        isSupported(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION) || isSupported(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION) ? CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU : null,
                        isSupported(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION) ? CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU : null,
                        isSupported(CameraFeature.SUPPORT_PREVIEW_LUT) ? CommandId.PREVIEW_LUT_MENU : null,
                        isSupported(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK) ? CommandId.SUPER_VIDEO_STABILIZATION_SELECT : CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE));

        // Every shooting mode is listed unconditionally. None of them is registered with add, so
        // getKey logs and returns null for these IDs.
        subOptionsByCommand.put(CommandId.SHOOTING_MODE_MENU,
                initSubCommandIdList(
                        CommandId.SHOOTING_MODE_PRO,
                        CommandId.SHOOTING_MODE_PANORAMA,
                        CommandId.SHOOTING_MODE_SLOW_MOTION,
                        CommandId.SHOOTING_MODE_HYPER_LAPSE,
                        CommandId.SHOOTING_MODE_FOOD,
                        CommandId.SHOOTING_MODE_NIGHT,
                        CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION,
                        CommandId.SHOOTING_MODE_VIDEO,
                        CommandId.SHOOTING_MODE_PHOTO,
                        CommandId.SHOOTING_MODE_MULTI_RECORDING,
                        CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO,
                        CommandId.SHOOTING_MODE_PRO_VIDEO,
                        CommandId.SHOOTING_MODE_MORE));

        // Everything in this block, lists and pairs, exists only on devices with a camera flash.
        // Without it, getKey returns null for all back flash and torch commands and getSubOptions
        // throws for their menus.
        if (Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH)) {
            // One list instance serves both BACK_FLASH_MENU and RESIZABLE_BACK_FLASH_MENU. A
            // change made through getSubOptions on either menu shows up in the other.
            ArrayList<CommandId> flashMode = initSubCommandIdList(
                    CommandId.BACK_FLASH_OFF,
                    CommandId.BACK_FLASH_AUTO,
                    CommandId.BACK_FLASH_ON);

            // BACK_FLASH_MENU gets the three-option list: off, auto, on.
            subOptionsByCommand.put(CommandId.BACK_FLASH_MENU, flashMode);
            // A menu is registered on the same key as its options, with -1 as the value, so getKey
            // tells which setting the menu edits.
            add(CommandId.BACK_FLASH_MENU, CameraSettings.Key.BACK_FLASH, -1);
            // Flash values are 0 for off, 1 for auto and 2 for on; the list position equals the
            // value here.
            add(CommandId.BACK_FLASH_OFF, CameraSettings.Key.BACK_FLASH, 0);
            add(CommandId.BACK_FLASH_AUTO, CameraSettings.Key.BACK_FLASH, 1);
            add(CommandId.BACK_FLASH_ON, CameraSettings.Key.BACK_FLASH, 2);

            // Same list object as BACK_FLASH_MENU, not a copy.
            subOptionsByCommand.put(CommandId.RESIZABLE_BACK_FLASH_MENU, flashMode);
            // Second menu on (BACK_FLASH, -1); the reverse lookup now returns this menu instead of
            // BACK_FLASH_MENU.
            add(CommandId.RESIZABLE_BACK_FLASH_MENU, CameraSettings.Key.BACK_FLASH, -1);

            // The manual menu leaves auto out, so its positions no longer equal its values: ON
            // sits at position 1 but writes 2.
            subOptionsByCommand.put(CommandId.BACK_MANUAL_FLASH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_FLASH_OFF,
                            CommandId.BACK_FLASH_ON));
            // Last flash menu registered with -1, so getCommandId(-1, BACK_FLASH) returns
            // BACK_MANUAL_FLASH_MENU.
            add(CommandId.BACK_MANUAL_FLASH_MENU, CameraSettings.Key.BACK_FLASH, -1);
            // Registers the same pairs as above again; both maps end up unchanged for these two
            // commands.
            add(CommandId.BACK_FLASH_OFF, CameraSettings.Key.BACK_FLASH, 0);
            add(CommandId.BACK_FLASH_ON, CameraSettings.Key.BACK_FLASH, 2);

            // Torch uses its own key, BACK_TORCH, with the same 0, 1, 2 scheme as flash.
            subOptionsByCommand.put(CommandId.BACK_TORCH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_TORCH_OFF,
                            CommandId.BACK_TORCH_AUTO,
                            CommandId.BACK_TORCH_ON));
            // Menu pair on the torch key; later torch menus registered with -1 replace it in the
            // reverse map.
            add(CommandId.BACK_TORCH_MENU, CameraSettings.Key.BACK_TORCH, -1);
            add(CommandId.BACK_TORCH_OFF, CameraSettings.Key.BACK_TORCH, 0);
            add(CommandId.BACK_TORCH_AUTO, CameraSettings.Key.BACK_TORCH, 1);
            add(CommandId.BACK_TORCH_ON, CameraSettings.Key.BACK_TORCH, 2);

            // Two options only, off and on, so ON at position 1 writes value 2.
            subOptionsByCommand.put(CommandId.BACK_MANUAL_TORCH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_TORCH_OFF,
                            CommandId.BACK_TORCH_ON));
            // The two re-registered item pairs below repeat those above and change nothing.
            add(CommandId.BACK_MANUAL_TORCH_MENU, CameraSettings.Key.BACK_TORCH, -1);
            add(CommandId.BACK_TORCH_OFF, CameraSettings.Key.BACK_TORCH, 0);
            add(CommandId.BACK_TORCH_ON, CameraSettings.Key.BACK_TORCH, 2);

            // Unlike the flash menus, this torch menu gets its own new list, so changing one torch
            // list leaves the other as it was.
            subOptionsByCommand.put(CommandId.RESIZABLE_BACK_TORCH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_TORCH_OFF,
                            CommandId.BACK_TORCH_AUTO,
                            CommandId.BACK_TORCH_ON));
            // Third torch menu registered on (BACK_TORCH, -1).
            add(CommandId.RESIZABLE_BACK_TORCH_MENU, CameraSettings.Key.BACK_TORCH, -1);

            subOptionsByCommand.put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_TORCH_OFF,
                            CommandId.BACK_TORCH_ON));
            // Last command registered on (BACK_TORCH, -1), so it is what getCommandId(-1,
            // BACK_TORCH) returns.
            add(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, CameraSettings.Key.BACK_TORCH, -1);
        }

        // Front flash is available when either the front flash flag or the screen flash flag is
        // set; this matches the condition QUICK_SETTING_MENU uses for the front flash menus.
        if (Feature.get(BooleanTag.SUPPORT_CAMERA_FRONT_FLASH) || Feature.get(BooleanTag.SUPPORT_CAMERA_SCREEN_FLASH_VI)) {
            // One list shared by the normal and resizable front flash menus; a change made through
            // either menu shows in both.
            ArrayList<CommandId> flashMode = initSubCommandIdList(
                    CommandId.FRONT_FLASH_OFF,
                    CommandId.FRONT_FLASH_AUTO,
                    CommandId.FRONT_FLASH_ON);

            subOptionsByCommand.put(CommandId.FRONT_FLASH_MENU, flashMode);
            // The three item pairs follow the back flash scheme: 0 off, 1 auto, 2 on.
            add(CommandId.FRONT_FLASH_MENU, CameraSettings.Key.FRONT_FLASH, -1);
            add(CommandId.FRONT_FLASH_OFF, CameraSettings.Key.FRONT_FLASH, 0);
            add(CommandId.FRONT_FLASH_AUTO, CameraSettings.Key.FRONT_FLASH, 1);
            add(CommandId.FRONT_FLASH_ON, CameraSettings.Key.FRONT_FLASH, 2);

            // Same list object as FRONT_FLASH_MENU.
            subOptionsByCommand.put(CommandId.RESIZABLE_FRONT_FLASH_MENU, flashMode);
            // Added after FRONT_FLASH_MENU, so the reverse lookup of (FRONT_FLASH, -1) returns the
            // resizable menu.
            add(CommandId.RESIZABLE_FRONT_FLASH_MENU, CameraSettings.Key.FRONT_FLASH, -1);
        }

        // Only the two values are registered here: no list and no -1 pair for a stabilization
        // menu, so getSubOptions throws for the SELECT and TOGGLE commands that QUICK_SETTING_MENU
        // lists.
        add(CommandId.SUPER_VIDEO_STABILIZATION_OFF, CameraSettings.Key.SUPER_VIDEO_STABILIZATION, 0);
        add(CommandId.SUPER_VIDEO_STABILIZATION_ON, CameraSettings.Key.SUPER_VIDEO_STABILIZATION, 1);

        // Off and on; position equals value, 0 and 1.
        subOptionsByCommand.put(CommandId.HYPER_LAPSE_NIGHT_MENU,
                initSubCommandIdList(
                        CommandId.HYPER_LAPSE_NIGHT_OFF,
                        CommandId.HYPER_LAPSE_NIGHT_ON));
        add(CommandId.HYPER_LAPSE_NIGHT_MENU, CameraSettings.Key.HYPER_LAPSE_NIGHT, -1);
        add(CommandId.HYPER_LAPSE_NIGHT_OFF, CameraSettings.Key.HYPER_LAPSE_NIGHT, 0);
        add(CommandId.HYPER_LAPSE_NIGHT_ON, CameraSettings.Key.HYPER_LAPSE_NIGHT, 1);

        // Two resolutions, FHD before UHD.
        subOptionsByCommand.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU,
                initSubCommandIdList(
                        CommandId.BACK_HYPER_LAPSE_RESOLUTION_FHD,
                        CommandId.BACK_HYPER_LAPSE_RESOLUTION_UHD));
        add(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, -1);
        // The value stored is the resolution's own id from Resolution.getId, not a position, so
        // getValue returns that id.
        add(CommandId.BACK_HYPER_LAPSE_RESOLUTION_FHD, CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_1920X1080.getId());
        add(CommandId.BACK_HYPER_LAPSE_RESOLUTION_UHD, CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_3840X2160.getId());

        subOptionsByCommand.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU,
                initSubCommandIdList(
                        CommandId.FRONT_HYPER_LAPSE_RESOLUTION_FHD,
                        CommandId.FRONT_HYPER_LAPSE_RESOLUTION_UHD));
        // The front side follows the same pattern on its own key, with the same two Resolution
        // ids.
        add(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU, CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, -1);
        add(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_FHD, CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_1920X1080.getId());
        add(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_UHD, CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_3840X2160.getId());

        // An empty list: the menu counts as having options, and getSubOptions returns a list with
        // no items instead of throwing.
        subOptionsByCommand.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU,
                initSubCommandIdList());
        // The menu pair is registered even though no option pairs are, so getKey works for the
        // menu while its list stays empty.
        add(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, -1);

        // Front counterpart: also an empty list plus a -1 pair on its own key.
        subOptionsByCommand.put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU,
                initSubCommandIdList());
        add(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, -1);

        // Four timer options; each value equals its position.
        subOptionsByCommand.put(CommandId.BACK_TIMER_MENU,
                initSubCommandIdList(
                        CommandId.BACK_TIMER_OFF,
                        CommandId.BACK_TIMER_2S,
                        CommandId.BACK_TIMER_5S,
                        CommandId.BACK_TIMER_10S));
        // Values run 0 to 3: OFF 0, 2S 1, 5S 2, 10S 3. For example, getCommandId(3, BACK_TIMER)
        // returns BACK_TIMER_10S.
        add(CommandId.BACK_TIMER_MENU, CameraSettings.Key.BACK_TIMER, -1);
        add(CommandId.BACK_TIMER_OFF, CameraSettings.Key.BACK_TIMER, 0);
        add(CommandId.BACK_TIMER_2S, CameraSettings.Key.BACK_TIMER, 1);
        add(CommandId.BACK_TIMER_5S, CameraSettings.Key.BACK_TIMER, 2);
        add(CommandId.BACK_TIMER_10S, CameraSettings.Key.BACK_TIMER, 3);

        // Same four-step scheme as the back timer, on FRONT_TIMER.
        subOptionsByCommand.put(CommandId.FRONT_TIMER_MENU,
                initSubCommandIdList(
                        CommandId.FRONT_TIMER_OFF,
                        CommandId.FRONT_TIMER_2S,
                        CommandId.FRONT_TIMER_5S,
                        CommandId.FRONT_TIMER_10S));
        add(CommandId.FRONT_TIMER_MENU, CameraSettings.Key.FRONT_TIMER, -1);
        add(CommandId.FRONT_TIMER_OFF, CameraSettings.Key.FRONT_TIMER, 0);
        add(CommandId.FRONT_TIMER_2S, CameraSettings.Key.FRONT_TIMER, 1);
        add(CommandId.FRONT_TIMER_5S, CameraSettings.Key.FRONT_TIMER, 2);
        add(CommandId.FRONT_TIMER_10S, CameraSettings.Key.FRONT_TIMER, 3);

        // The filters and body tabs appear only when their flags are set, so without filters the
        // beauty tab moves to position 0 while its value stays 1.
        subOptionsByCommand.put(CommandId.BACK_PHOTO_EFFECTS_TAB_MENU,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_FILTER) ? CommandId.BACK_PHOTO_FILTERS_TAB : null,
                        CommandId.BACK_PHOTO_BEAUTY_TAB,
                        Feature.get(BooleanTag.SUPPORT_BODY_BEAUTY) ? CommandId.BACK_PHOTO_BODY_TAB : null));
        // All three tab pairs are registered whatever the flags, so getKey and getValue work even
        // for a tab left out of the list.
        add(CommandId.BACK_PHOTO_EFFECTS_TAB_MENU, CameraSettings.Key.BACK_PHOTO_EFFECTS_TAB, -1);
        add(CommandId.BACK_PHOTO_FILTERS_TAB, CameraSettings.Key.BACK_PHOTO_EFFECTS_TAB, 0);
        add(CommandId.BACK_PHOTO_BEAUTY_TAB, CameraSettings.Key.BACK_PHOTO_EFFECTS_TAB, 1);
        add(CommandId.BACK_PHOTO_BODY_TAB, CameraSettings.Key.BACK_PHOTO_EFFECTS_TAB, 2);


        // ======================= Back Beauty ========================
        subOptionsByCommand.put(CommandId.BACK_PHOTO_BEAUTY_TYPE,
                initSubCommandIdList(
                        CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF,
                        Feature.get(BooleanTag.SUPPORT_SMART_BEAUTY) ? CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART : null,
                        CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM));
        // Off writes 0, smart 1, custom 2. Smart is left out of the list without
        // SUPPORT_SMART_BEAUTY but keeps its pair.
        add(CommandId.BACK_PHOTO_BEAUTY_TYPE, CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, -1);
        add(CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF, CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, 0);
        add(CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART, CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, 1);
        add(CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM, CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, 2);

        // With manual reshape support, slim face is left out of the list; its pair is still
        // registered below.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE)) {
            subOptionsByCommand.put(CommandId.BACK_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS,
                            CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN,
                            CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES));
        } else {
            subOptionsByCommand.put(CommandId.BACK_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS,
                            CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN,
                            CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE,
                            CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES));
        }
        // Manual beauty values are not positions: large eyes 3, slim face 7, smoothness 8,
        // brighten 9. The first list item, smoothness, writes 8.
        add(CommandId.BACK_MANUAL_BEAUTY_MENU, CameraSettings.Key.BACK_MANUAL_BEAUTY, -1);
        add(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES, CameraSettings.Key.BACK_MANUAL_BEAUTY, 3);
        add(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, CameraSettings.Key.BACK_MANUAL_BEAUTY, 7);
        add(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS, CameraSettings.Key.BACK_MANUAL_BEAUTY, 8);
        add(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN, CameraSettings.Key.BACK_MANUAL_BEAUTY, 9);

        // ====================== Back Body Beauty =========================
        if (Feature.get(BooleanTag.SUPPORT_BODY_BEAUTY)) {
            // This whole block, lists and pairs, exists only with body beauty support; otherwise
            // getKey returns null for every body beauty command.
            subOptionsByCommand.put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE,
                    initSubCommandIdList(
                            CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF,
                            CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON));
            // Body beauty type: off 0, on 1, plus the menu on -1.
            add(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE, CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, -1);
            add(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF, CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, 0);
            add(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON, CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, 1);

            subOptionsByCommand.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH));
            // Seven body areas, values 0 to 6 in list order, so position equals value.
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_MENU, CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, -1);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY, CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 0);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD, CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 1);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS, CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 2);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST, CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 3);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS, CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 4);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 5);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 6);

            // Video body beauty repeats the photo scheme on separate keys.
            subOptionsByCommand.put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE,
                    initSubCommandIdList(
                            CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF,
                            CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON));
            add(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE, CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, -1);
            add(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF, CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, 0);
            add(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON, CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, 1);

            // The same seven areas, on the video manual body beauty key.
            subOptionsByCommand.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH));
            // Values 0 to 6 follow list order, as for photo.
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_MENU, CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, -1);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY, CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 0);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD, CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 1);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS, CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 2);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST, CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 3);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS, CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 4);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 5);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 6);
        }



        // ======================= Front Beauty ========================
        subOptionsByCommand.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_SMART_BEAUTY) ? CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART : null,
                        CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM,
                        CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF));
        // The list puts smart first and off last, but the values are off 0, smart 1, custom 2, so
        // position does not equal value. Example: custom at position 1 writes 2.
        add(CommandId.FRONT_PHOTO_BEAUTY_TYPE, CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, -1);
        // Smart keeps its pair even when it is left out of the list for lack of smart beauty
        // support.
        add(CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART, CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, 1);
        add(CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM, CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, 2);
        add(CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF, CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, 0);

        // Same reshape split as the back camera: with reshape support, slim face is left out of
        // the list.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE)) {
            subOptionsByCommand.put(CommandId.FRONT_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS,
                            CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN,
                            CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES));
        } else {
            subOptionsByCommand.put(CommandId.FRONT_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS,
                            CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN,
                            CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE,
                            CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES));
        }
        // Front manual beauty uses the same value scheme as the back: 3, 7, 8, 9.
        add(CommandId.FRONT_MANUAL_BEAUTY_MENU, CameraSettings.Key.FRONT_MANUAL_BEAUTY, -1);
        add(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES, CameraSettings.Key.FRONT_MANUAL_BEAUTY, 3);
        add(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, CameraSettings.Key.FRONT_MANUAL_BEAUTY, 7);
        add(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS, CameraSettings.Key.FRONT_MANUAL_BEAUTY, 8);
        add(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN, CameraSettings.Key.FRONT_MANUAL_BEAUTY, 9);

        // With relight support, only the lens and color pop effects are offered; without it, five
        // effects are.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            subOptionsByCommand.put(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_BOKEH_LENS_EFFECT,
                            CommandId.BACK_BOKEH_COLOR_POP_EFFECT));
        } else {
            subOptionsByCommand.put(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_BOKEH_LENS_EFFECT,
                            CommandId.BACK_BOKEH_BIG_BOKEH_EFFECT,
                            CommandId.BACK_BOKEH_SPIN_EFFECT,
                            CommandId.BACK_BOKEH_ZOOM_EFFECT,
                            CommandId.BACK_BOKEH_COLOR_POP_EFFECT));
        }
        // Effect values have gaps: lens 0, spin 1, zoom 2, color pop 6, big bokeh 7. All five are
        // registered whatever the relight flag, so commands left out of the list still resolve.
        add(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU, CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, -1);
        // Lens effect writes 0 and is first in both list variants.
        add(CommandId.BACK_BOKEH_LENS_EFFECT, CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, 0);
        add(CommandId.BACK_BOKEH_SPIN_EFFECT, CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, 1);
        add(CommandId.BACK_BOKEH_ZOOM_EFFECT, CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, 2);
        add(CommandId.BACK_BOKEH_COLOR_POP_EFFECT, CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, 6);
        add(CommandId.BACK_BOKEH_BIG_BOKEH_EFFECT, CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, 7);

        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
        } else {
        }

        // Single bokeh mirrors the back bokeh split on its own key.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            subOptionsByCommand.put(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.SINGLE_BOKEH_LENS_EFFECT,
                            CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT));
        } else {
            subOptionsByCommand.put(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.SINGLE_BOKEH_LENS_EFFECT,
                            CommandId.SINGLE_BOKEH_BIG_BOKEH_EFFECT,
                            CommandId.SINGLE_BOKEH_SPIN_EFFECT,
                            CommandId.SINGLE_BOKEH_ZOOM_EFFECT,
                            CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT));
        }
        // Same values as back bokeh: 0, 1, 2, 6 and 7.
        add(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU, CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, -1);
        add(CommandId.SINGLE_BOKEH_LENS_EFFECT, CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, 0);
        add(CommandId.SINGLE_BOKEH_SPIN_EFFECT, CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, 1);
        add(CommandId.SINGLE_BOKEH_ZOOM_EFFECT, CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, 2);
        add(CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT, CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, 6);
        add(CommandId.SINGLE_BOKEH_BIG_BOKEH_EFFECT, CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, 7);

        // No flag here: all four video effects are always listed.
        subOptionsByCommand.put(CommandId.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU,
                initSubCommandIdList(
                    CommandId.BACK_VIDEO_BOKEH_LENS_EFFECT,
                    CommandId.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT,
                    CommandId.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT,
                    CommandId.BACK_VIDEO_BOKEH_GLITCH_EFFECT));
        // The list order is lens, big bokeh, color pop, glitch, but the values are 0, 2, 1, 3.
        add(CommandId.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU, CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, -1);
        // Big bokeh, second in the list, writes 2; color pop, third, writes 1. Code that turns a
        // position into a value has to go through getValue.
        add(CommandId.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT, CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, 2);
        add(CommandId.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT, CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, 1);
        add(CommandId.BACK_VIDEO_BOKEH_GLITCH_EFFECT, CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, 3);
        add(CommandId.BACK_VIDEO_BOKEH_LENS_EFFECT, CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, 0);

        // Front video bokeh has the same four options and order as the back.
        subOptionsByCommand.put(CommandId.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU,
                initSubCommandIdList(
                    CommandId.FRONT_VIDEO_BOKEH_LENS_EFFECT,
                    CommandId.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT,
                    CommandId.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT,
                    CommandId.FRONT_VIDEO_BOKEH_GLITCH_EFFECT));
        // Same value order as the back: lens 0, color pop 1, big bokeh 2, glitch 3.
        add(CommandId.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU, CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, -1);
        add(CommandId.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT, CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 2);
        add(CommandId.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT, CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 1);
        add(CommandId.FRONT_VIDEO_BOKEH_GLITCH_EFFECT, CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 3);
        add(CommandId.FRONT_VIDEO_BOKEH_LENS_EFFECT, CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 0);

        // ======================= Selfie ========================
        subOptionsByCommand.put(CommandId.SELFIE_TONE_MENU,
                initSubCommandIdList(
                        CommandId.SELFIE_TONE_WARM,
                        CommandId.SELFIE_TONE_ORIGINAL,
                        CommandId.SELFIE_TONE_COOL));
        // Tone values fall as the list goes on: warm 3, original 2, cool 1. Nothing is registered
        // with 0 on this key, so getCommandId(0, SELFIE_TONE_MODE) returns null.
        add(CommandId.SELFIE_TONE_MENU, CameraSettings.Key.SELFIE_TONE_MODE, -1);
        // Warm is first in the list and writes 3.
        add(CommandId.SELFIE_TONE_WARM, CameraSettings.Key.SELFIE_TONE_MODE, 3);
        add(CommandId.SELFIE_TONE_ORIGINAL, CameraSettings.Key.SELFIE_TONE_MODE, 2);
        add(CommandId.SELFIE_TONE_COOL, CameraSettings.Key.SELFIE_TONE_MODE, 1);

        // ======================= Setting ========================
        add(CommandId.LOCATION_TAG_OFF, CameraSettings.Key.LOCATION_TAG, 0);
        // Location tag, storage and voice control get value pairs but no menu or list;
        // getSubOptions throws for any menu of theirs.
        add(CommandId.LOCATION_TAG_ON, CameraSettings.Key.LOCATION_TAG, 1);

        // Phone storage writes 0 and memory card writes 1.
        add(CommandId.STORAGE_PHONE, CameraSettings.Key.STORAGE, 0);
        add(CommandId.STORAGE_MMC, CameraSettings.Key.STORAGE, 1);

        // Off writes 0 and on writes 1.
        add(CommandId.VOICE_COMMAND_OFF, CameraSettings.Key.VOICE_CONTROL, 0);
        add(CommandId.VOICE_COMMAND_ON, CameraSettings.Key.VOICE_CONTROL, 1);

        // Center, matrix and spot, in that order.
        subOptionsByCommand.put(CommandId.EXPOSURE_METERING_MENU,
                initSubCommandIdList(
                        CommandId.EXPOSURE_METERING_CENTER,
                        CommandId.EXPOSURE_METERING_MATRIX,
                        CommandId.EXPOSURE_METERING_SPOT));
        // Metering values equal positions: center 0, matrix 1, spot 2.
        add(CommandId.EXPOSURE_METERING_MENU, CameraSettings.Key.EXPOSURE_METERING, -1);
        add(CommandId.EXPOSURE_METERING_CENTER, CameraSettings.Key.EXPOSURE_METERING, 0);
        add(CommandId.EXPOSURE_METERING_MATRIX, CameraSettings.Key.EXPOSURE_METERING, 1);
        add(CommandId.EXPOSURE_METERING_SPOT, CameraSettings.Key.EXPOSURE_METERING, 2);



        // PRO_MENU has a list but no setting pair, so getKey returns null for it. The reset
        // entry is the only conditional item and comes first when present.


        if (Feature.get(BooleanTag.SUPPORT_EXPAND_SHUTTER_SPEED)) {
        } else {
        }





        // An empty list, like the slow motion resolution menus.
        subOptionsByCommand.put(CommandId.EXPOSURE_VALUE_MENU,
                initSubCommandIdList());
        // Menu pair on the exposure value key; no option pairs are added in this block.
        add(CommandId.EXPOSURE_VALUE_MENU, CameraSettings.Key.EXPOSURE_VALUE, -1);
        // Exposure values are tenths of a step, signed. MINUS_2_0 is -20, MINUS_1_3 is -13,
        // PLUS_0_5 is 5, PLUS_2_0 is 20.
        // This step shares (EXPOSURE_VALUE, -1) with EXPOSURE_VALUE_MENU and is added after it.
        // getCommandId(EXPOSURE_VALUE, -1) therefore returns EXPOSURE_VALUE_MINUS_0_1, and
        // getSettingValue gives the same -1 for the menu and for this step.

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












        // Video exposure uses the same tenths-of-a-step values as the photo key, -20 to 20.
        // As on the photo key, this step shares -1 with VIDEO_EXPOSURE_VALUE_MENU and, being added
        // later, is what the reverse lookup of (VIDEO_EXPOSURE_VALUE, -1) returns.

        subOptionsByCommand.put(CommandId.FOOD_BLUR_EFFECT_MENU,
                initSubCommandIdList(
                        CommandId.FOOD_BLUR_EFFECT_OFF,
                        CommandId.FOOD_BLUR_EFFECT_ON));
        // Food blur: off 0, on 1. The list and pairs are registered whatever the device; only the
        // QUICK_SETTING_MENU entry depends on the food lens flag.
        add(CommandId.FOOD_BLUR_EFFECT_MENU, CameraSettings.Key.FOOD_BLUR_EFFECT, -1);
        add(CommandId.FOOD_BLUR_EFFECT_OFF, CameraSettings.Key.FOOD_BLUR_EFFECT, 0);
        add(CommandId.FOOD_BLUR_EFFECT_ON, CameraSettings.Key.FOOD_BLUR_EFFECT, 1);

        // Filter pairs exist only with filter support.
        if (Feature.get(BooleanTag.SUPPORT_FILTER)) {
            // FILTER and FILTER_NONE share (BACK_PHOTO_FILTER, 0). FILTER_NONE is added last, so
            // getCommandId(0, BACK_PHOTO_FILTER) returns FILTER_NONE, while getValue gives 0 for
            // both.
            add(CommandId.FILTER, CameraSettings.Key.BACK_PHOTO_FILTER, 0);
            add(CommandId.FILTER_NONE, CameraSettings.Key.BACK_PHOTO_FILTER, 0);
            // The download entry writes 10001, well apart from the 0 that the other two share.
            add(CommandId.FILTER_DOWNLOAD, CameraSettings.Key.BACK_PHOTO_FILTER, 10001);
        }
        if (Feature.get(BooleanTag.SUPPORT_MY_FILTER)) {
        }

        // Six speeds, with values 0 to 5 in list order.
        subOptionsByCommand.put(CommandId.RECORDING_MOTION_SPEED_MENU,
                initSubCommandIdList(
                        CommandId.RECORDING_MOTION_SPEED_4X_AUTO,
                        CommandId.RECORDING_MOTION_SPEED_4X,
                        CommandId.RECORDING_MOTION_SPEED_8X,
                        CommandId.RECORDING_MOTION_SPEED_16X,
                        CommandId.RECORDING_MOTION_SPEED_32X,
                        CommandId.RECORDING_MOTION_SPEED_64X));
        // 4X_AUTO writes 0 and 64X writes 5, so getCommandId(3, RECORDING_MOTION_SPEED) returns
        // the 16X command.
        add(CommandId.RECORDING_MOTION_SPEED_MENU, CameraSettings.Key.RECORDING_MOTION_SPEED, -1);
        add(CommandId.RECORDING_MOTION_SPEED_4X_AUTO, CameraSettings.Key.RECORDING_MOTION_SPEED, 0);
        add(CommandId.RECORDING_MOTION_SPEED_4X, CameraSettings.Key.RECORDING_MOTION_SPEED, 1);
        add(CommandId.RECORDING_MOTION_SPEED_8X, CameraSettings.Key.RECORDING_MOTION_SPEED, 2);
        add(CommandId.RECORDING_MOTION_SPEED_16X, CameraSettings.Key.RECORDING_MOTION_SPEED, 3);
        add(CommandId.RECORDING_MOTION_SPEED_32X, CameraSettings.Key.RECORDING_MOTION_SPEED, 4);
        add(CommandId.RECORDING_MOTION_SPEED_64X, CameraSettings.Key.RECORDING_MOTION_SPEED, 5);

        // Read once into a local so that the list entry and the pair registration further down use
        // the same answer.
        final boolean backFullSizeRatioSupported = CameraResolution.isBackCameraFullRatioResolutionSupported();
        subOptionsByCommand.put(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                initSubCommandIdList(
                        CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE,
                        backFullSizeRatioSupported ? CommandId.BACK_CAMERA_PICTURE_RATIO_FULL : null));
        // Normal 0, wide 1, square 2; full takes 3 only when supported.
        add(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, -1);
        add(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL, CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, 0);
        add(CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE, CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, 1);
        add(CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE, CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, 2);
        // Without full ratio support, BACK_CAMERA_PICTURE_RATIO_FULL has no pair. getKey
        // returns null for it and getCommandId(BACK_CAMERA_PICTURE_RATIO, 3) returns null.
        if (backFullSizeRatioSupported) {
            // Guarded by the same local as the list entry, so the full option is either both
            // listed and mapped or neither.
            add(CommandId.BACK_CAMERA_PICTURE_RATIO_FULL, CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, 3);
        }

        if (Feature.get(BooleanTag.SUPPORT_BACK_SUPER_RESOLUTION_CAMERA)) {
        }

        // Each ratio is included only when its support check returns true; the full entry depends
        // on one check over four wide ratios at once. The list can hold zero to three items.
        ArrayList<CommandId> superStdRatioList = initSubCommandIdList(
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_16x9) ? CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE : null,
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_1x1) ? CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE : null,
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_20x9
                                                , AspectRatio.RATIO_19DOT3x9
                                                , AspectRatio.RATIO_19x9
                                                , AspectRatio.RATIO_18DOT5x9) ? CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL : null);

        // The list is registered even when no ratio qualifies. The menu can then have an empty
        // list while subOptionsByCommand.containsKey still returns true. Unlike the camcorder ratios, super
        // steady has no toggle variant, whatever the count.
        subOptionsByCommand.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, superStdRatioList);
        // The menu pair is registered however many ratios qualify.
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, -1);
        // All three item pairs (wide 0, square 1, full 2) are registered even for ratios left out
        // of the list.
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, 0);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, 1);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, 2);

        // Front picture ratio follows the back pattern exactly, read once into its own local.
        final boolean frontFullSizeRatioSupported = CameraResolution.isFrontCameraFullRatioResolutionSupported();
        subOptionsByCommand.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
                initSubCommandIdList(
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL,
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE,
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE,
                        frontFullSizeRatioSupported ? CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL : null));
        // Normal 0, wide 1, square 2 on the front key.
        add(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, -1);
        add(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL, CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, 0);
        add(CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE, CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, 1);
        add(CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE, CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, 2);
        if (frontFullSizeRatioSupported) {
            // Full writes 3 and is mapped only when it is also listed.
            add(CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL, CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, 3);
        }

        if (Feature.get(BooleanTag.SUPPORT_FRONT_SUPER_RESOLUTION_CAMERA)) {
        }

        // Three candidates, so the list holds at most three items and the menu branch below is
        // taken only when all three ratios are supported.
        ArrayList<CommandId> backRatioMenu = initSubCommandIdList(
                CameraResolution.isBackCamcorderRatioSupported(0) ? CommandId.BACK_CAMCORDER_RATIO_WIDE : null,
                CameraResolution.isBackCamcorderRatioSupported(1) ? CommandId.BACK_CAMCORDER_RATIO_SQUARE : null,
                CameraResolution.isBackCamcorderRatioSupported(2) ? CommandId.BACK_CAMCORDER_RATIO_FULL : null);
        // More than two ratios get a menu; otherwise the ratios are shown as a toggle.
        if (backRatioMenu.size() > 2) {
            // Only the branch taken gets a sub-list and a setting pair. The other variant has
            // neither: getSubOptions throws for it and getKey returns null. Zero, one
            // or two supported ratios all take the toggle branch. QUICK_SETTING_MENU lists both
            // variants, so subOptionsByCommand.containsKey is what tells which one is live.
            subOptionsByCommand.put(CommandId.BACK_CAMCORDER_RATIO_MENU, backRatioMenu);
            add(CommandId.BACK_CAMCORDER_RATIO_MENU, CameraSettings.Key.BACK_CAMCORDER_RATIO, -1);
        } else {
            // The toggle variant gets the same list object that the menu variant would have
            // received.
            subOptionsByCommand.put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, backRatioMenu);
            add(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.BACK_CAMCORDER_RATIO, -1);
        }
        // The item pairs are registered whichever variant was chosen, and whether or not the item
        // is listed: wide 0, square 1, full 2.
        add(CommandId.BACK_CAMCORDER_RATIO_FULL, CameraSettings.Key.BACK_CAMCORDER_RATIO, 2);
        add(CommandId.BACK_CAMCORDER_RATIO_WIDE, CameraSettings.Key.BACK_CAMCORDER_RATIO, 0);
        add(CommandId.BACK_CAMCORDER_RATIO_SQUARE, CameraSettings.Key.BACK_CAMCORDER_RATIO, 1);
        // CINEMA is never listed in backRatioMenu but still maps to value 4, so getCommandId(4,
        // BACK_CAMCORDER_RATIO) returns it.
        add(CommandId.BACK_CAMCORDER_RATIO_CINEMA, CameraSettings.Key.BACK_CAMCORDER_RATIO, 4);


        // Four candidates, in the order wide, cinema, square, full. The list can reach four items,
        // so three or four supported ratios select the menu variant.
        ArrayList<CommandId> backProRatioMenu = initSubCommandIdList(
                CameraResolution.isBackCamcorderProRatioSupported(0) ? CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE : null,
                CameraResolution.isBackCamcorderProRatioSupported(3) ? CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA : null,
                CameraResolution.isBackCamcorderProRatioSupported(1) ? CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE : null,
                CameraResolution.isBackCamcorderProRatioSupported(2) ? CommandId.BACK_PRO_CAMCORDER_RATIO_FULL : null);
        // Same size rule as the back camcorder ratio: more than two gives the menu, two or fewer
        // the toggle.
        if (backProRatioMenu.size() > 2) {
            subOptionsByCommand.put(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU, backProRatioMenu);
            add(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU, CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, -1);
        } else {
            subOptionsByCommand.put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, backProRatioMenu);
            add(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, -1);
        }
        // Values: wide 0, square 1, full 2, cinema 4. The list order, with cinema second, differs
        // from the value order.
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_FULL, CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, 2);
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE, CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, 0);
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE, CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, 1);
        // Cinema writes 4 on the pro ratio key.
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA, CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, 4);


        // Front camcorder ratio uses the same three candidates and size rule as the back.
        ArrayList<CommandId> frontRatioMenu = initSubCommandIdList(
                CameraResolution.isFrontCamcorderRatioSupported(0) ? CommandId.FRONT_CAMCORDER_RATIO_WIDE : null,
                CameraResolution.isFrontCamcorderRatioSupported(1) ? CommandId.FRONT_CAMCORDER_RATIO_SQUARE : null,
                CameraResolution.isFrontCamcorderRatioSupported(2) ? CommandId.FRONT_CAMCORDER_RATIO_FULL : null);
        // Only all three ratios being supported gives the menu variant; otherwise the toggle gets
        // the list.
        if (frontRatioMenu.size() > 2) {
            subOptionsByCommand.put(CommandId.FRONT_CAMCORDER_RATIO_MENU, frontRatioMenu);
            add(CommandId.FRONT_CAMCORDER_RATIO_MENU, CameraSettings.Key.FRONT_CAMCORDER_RATIO, -1);
        } else {
            subOptionsByCommand.put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, frontRatioMenu);
            add(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.FRONT_CAMCORDER_RATIO, -1);
        }
        // Same value scheme as the back: wide 0, square 1, full 2, cinema 4, with cinema never
        // listed.
        add(CommandId.FRONT_CAMCORDER_RATIO_FULL, CameraSettings.Key.FRONT_CAMCORDER_RATIO, 2);
        add(CommandId.FRONT_CAMCORDER_RATIO_WIDE, CameraSettings.Key.FRONT_CAMCORDER_RATIO, 0);
        add(CommandId.FRONT_CAMCORDER_RATIO_SQUARE, CameraSettings.Key.FRONT_CAMCORDER_RATIO, 1);
        add(CommandId.FRONT_CAMCORDER_RATIO_CINEMA, CameraSettings.Key.FRONT_CAMCORDER_RATIO, 4);


        if (Feature.get(BooleanTag.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON)) {
        }

        // Detection off and on.
        subOptionsByCommand.put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU,
                initSubCommandIdList(
                        CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_OFF,
                        CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_ON));
        // Menu pair on -1; off writes 0 and on writes 1.
        add(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, -1);
        add(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_OFF, CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, 0);
        add(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_ON, CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, 1);

        // The FRC time is read again at each of the three checks here and in QUICK_SETTING_MENU;
        // all of them must agree for the listed mode to have an entry.
        if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 0) {
            // The list is registered for any non-zero time, even when the pairs below are not.
            subOptionsByCommand.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE,
                    initSubCommandIdList(
                            CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF,
                            CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON));

            // Only the values 400 and 800 register setting pairs, and both branches register the
            // same three pairs. For any other non-zero time the sub-list exists, but getKey
            // logs and returns null for the mode and both of its items.
            if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 400) {
                // Off writes 0 and on writes 1 on the frame rate control key, with the mode on -1.
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE, CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, -1);
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF, CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 0);
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON, CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 1);
            } else if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 800) {
                // Same three pairs as the 400 branch.
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE, CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, -1);
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF, CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 0);
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON, CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 1);
            }
        }

        // Off 0 and on 1, in list order.
        subOptionsByCommand.put(CommandId.COMPOSITION_GUIDE_MENU,
                initSubCommandIdList(
                        CommandId.COMPOSITION_GUIDE_OFF,
                        CommandId.COMPOSITION_GUIDE_ON));
        // Menu pair on -1 for the composition guide key.
        add(CommandId.COMPOSITION_GUIDE_MENU, CameraSettings.Key.COMPOSITION_GUIDE, -1);
        add(CommandId.COMPOSITION_GUIDE_OFF, CameraSettings.Key.COMPOSITION_GUIDE, 0);
        add(CommandId.COMPOSITION_GUIDE_ON, CameraSettings.Key.COMPOSITION_GUIDE, 1);

        // Wide and tele appear only with their lens flags; normal is always present, so the list
        // is never empty.
        subOptionsByCommand.put(CommandId.BACK_CAMERA_ZOOM,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA) ? CommandId.BACK_CAMERA_ZOOM_WIDE : null,
                        CommandId.BACK_CAMERA_ZOOM_NORMAL,
                        Feature.get(BooleanTag.SUPPORT_BACK_TELE_CAMERA) ? CommandId.BACK_CAMERA_ZOOM_TELE : null));
        // Lens type values: normal 0, wide 1, tele 2. The list order wide, normal, tele does not
        // follow these values.
        add(CommandId.BACK_CAMERA_ZOOM, CameraSettings.Key.BACK_CAMERA_LENS_TYPE, -1);
        // Wide writes 1 even though it comes first in the list.
        add(CommandId.BACK_CAMERA_ZOOM_WIDE, CameraSettings.Key.BACK_CAMERA_LENS_TYPE, 1);
        add(CommandId.BACK_CAMERA_ZOOM_NORMAL, CameraSettings.Key.BACK_CAMERA_LENS_TYPE, 0);
        add(CommandId.BACK_CAMERA_ZOOM_TELE, CameraSettings.Key.BACK_CAMERA_LENS_TYPE, 2);

        // Thirteen fixed shortcuts, none gated by a flag.
        subOptionsByCommand.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT,
                initSubCommandIdList(
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_5,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_6,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X2,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X4,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X6,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X8,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X12,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X20,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X30,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X50,
                    CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X100));

        // The shortcut menu shares (BACK_CAMERA_LENS_TYPE, -1) with BACK_CAMERA_ZOOM and is added
        // later, so getCommandId(-1, BACK_CAMERA_LENS_TYPE) returns the shortcut menu. Its items,
        // though, are on another key, ZOOM_VALUE.
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT, CameraSettings.Key.BACK_CAMERA_LENS_TYPE, -1);
        // Each value is the multiplier in the command name times 1000: X0_5 is 500, NORMAL is
        // 1000, X2 is 2000, X100 is 100000. No -1 entry exists on ZOOM_VALUE.
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_5, CameraSettings.Key.ZOOM_VALUE, 500);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_6, CameraSettings.Key.ZOOM_VALUE, 600);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL, CameraSettings.Key.ZOOM_VALUE, 1000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X2, CameraSettings.Key.ZOOM_VALUE, 2000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X4, CameraSettings.Key.ZOOM_VALUE, 4000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X6, CameraSettings.Key.ZOOM_VALUE, 6000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X8, CameraSettings.Key.ZOOM_VALUE, 8000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10, CameraSettings.Key.ZOOM_VALUE, 10000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X12, CameraSettings.Key.ZOOM_VALUE, 12000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X20, CameraSettings.Key.ZOOM_VALUE, 20000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X30, CameraSettings.Key.ZOOM_VALUE, 30000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X50, CameraSettings.Key.ZOOM_VALUE, 50000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X100, CameraSettings.Key.ZOOM_VALUE, 100000);


        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE)) {
        }

        // Panorama lens choice exists only with a wide camera; without one, getSubOptions throws
        // for this menu.
        if (Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA)) {
            subOptionsByCommand.put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE,
                    initSubCommandIdList(
                            CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE,
                            CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL));
            // Wide writes 1 and normal 0, the same numbers as the back lens type key, but on a
            // separate key.
            add(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE, CameraSettings.Key.BACK_CAMERA_PANORAMA_LENS_TYPE, -1);
            add(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE, CameraSettings.Key.BACK_CAMERA_PANORAMA_LENS_TYPE, 1);
            add(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL, CameraSettings.Key.BACK_CAMERA_PANORAMA_LENS_TYPE, 0);
        }

        // Pro lens choice follows the same flag and values as panorama.
        if (Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA)) {
            subOptionsByCommand.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE,
                    initSubCommandIdList(
                            CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE,
                            CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL));
            // Menu on -1; wide 1, normal 0.
            add(CommandId.BACK_CAMERA_PRO_LENS_TYPE, CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, -1);
            add(CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE, CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, 1);
            add(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, 0);
        }

        // The angle menu has a list but no -1 pair, so getKey logs and returns null for
        // FRONT_CAMERA_ANGLE.
        subOptionsByCommand.put(CommandId.FRONT_CAMERA_ANGLE,
                initSubCommandIdList(
                        CommandId.FRONT_CAMERA_ANGLE_FULL,
                        CommandId.FRONT_CAMERA_ANGLE_CROP));
        // Full writes 0 and crop writes 1 on the sensor crop key.
        add(CommandId.FRONT_CAMERA_ANGLE_FULL, CameraSettings.Key.SENSOR_CROP, 0);
        add(CommandId.FRONT_CAMERA_ANGLE_CROP, CameraSettings.Key.SENSOR_CROP, 1);


        if (Feature.get(BooleanTag.SUPPORT_INTELLIGENT_RECOGNITION_TIPS)) {
        }

        // Motion photo values off 0 and on 1, with no menu or list registered in this block.
        add(CommandId.MOTION_PHOTO_OFF, CameraSettings.Key.MOTION_PHOTO, 0);
        add(CommandId.MOTION_PHOTO_ON, CameraSettings.Key.MOTION_PHOTO, 1);

        // Six views, with values 0 to 5 in list order.
        subOptionsByCommand.put(CommandId.MULTI_RECORDING_VIEW,
                initSubCommandIdList(
                        CommandId.MULTI_RECORDING_VIEW_WIDE,
                        CommandId.MULTI_RECORDING_VIEW_NORMAL,
                        CommandId.MULTI_RECORDING_VIEW_TELE,
                        CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_1,
                        CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_2,
                        CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_3));
        // The view menu has no pair of its own, so getKey returns null for MULTI_RECORDING_VIEW
        // while every view resolves.
        add(CommandId.MULTI_RECORDING_VIEW_WIDE, CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, 0);
        add(CommandId.MULTI_RECORDING_VIEW_NORMAL, CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, 1);
        add(CommandId.MULTI_RECORDING_VIEW_TELE, CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, 2);
        add(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_1, CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, 3);
        add(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_2, CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, 4);
        add(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_3, CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, 5);

        if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
        } else {
        }

        if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
        }

        // Type values single 0, PIP 1, split 2; these three types get no list in this block.
        add(CommandId.MULTI_RECORDING_TYPE_SINGLE, CameraSettings.Key.MULTI_RECORDING_TYPE, 0);
        add(CommandId.MULTI_RECORDING_TYPE_PIP, CameraSettings.Key.MULTI_RECORDING_TYPE, 1);
        add(CommandId.MULTI_RECORDING_TYPE_SPLIT, CameraSettings.Key.MULTI_RECORDING_TYPE, 2);

        // No item here is conditional, so the list always has these 11 entries in this order,
        // whatever the device supports.
        ArrayList<CommandId> backCamVideoSizeList = initSubCommandIdList(
                CommandId.BACK_CAMCORDER_RESOLUTION_8K_30,
                CommandId.BACK_CAMCORDER_RESOLUTION_8K_24,
                CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60,
                CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30,
                CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24,
                CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO,
                CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120,
                CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60,
                CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30,
                CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24,
                CommandId.BACK_CAMCORDER_RESOLUTION_HD_30);
        // The menu takes this list object as is, so the values computed below depend on the exact
        // order it was built in.
        subOptionsByCommand.put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, backCamVideoSizeList);
        // Menu pair on -1. No resolution index in the array is negative, so this menu is the only
        // owner of -1 on the key.
        add(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, -1);
        // The value of each rear camcorder resolution is the camcorder resolution index of its
        // position in backCamVideoSizeList (CAMCORDER_RESOLUTION_INDEXES).
        add(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30)]);
        // indexOf finds the position and the array turns it into the value: 8K_24 at position 1
        // writes 2. Each command must stay in the list; indexOf would give -1 and the array access
        // would throw while the class loads.
        add(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24)]);
        add(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60)]);
        add(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30)]);
        add(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24)]);
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO)]);
        // FHD_120 at position 6 writes 14; FHD_30 at position 8 would write 18.
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120)]);
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60)]);
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30)]);
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24)]);
        // HD_30 is the last of the eleven, position 10, writing 21. A list longer than the array
        // would fail at its twelfth item.
        add(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30)]);

        // Built in the same order as the back list, so the same position yields the same value.
        ArrayList<CommandId> frontCamVideoSizeList = initSubCommandIdList(
                CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30,
                CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24,
                CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60,
                CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30,
                CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24,
                CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO,
                CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120,
                CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60,
                CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30,
                CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24,
                CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30);
        // The menu owns this list; as with the back menu, changing it through getSubOptions after
        // loading does not change values already registered.
        subOptionsByCommand.put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, frontCamVideoSizeList);
        // Menu pair on -1 for the front camcorder resolution key.
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, -1);
        // Front resolution values: the same indexes by position in frontCamVideoSizeList.
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30)]);
        // 8K_24 is at position 1 and writes 2, matching the back list.
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24)]);
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60)]);
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30)]);
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24)]);
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO)]);
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120)]);
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60)]);
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30)]);
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24)]);
        // HD_30 at position 10 writes 21.
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30, CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30)]);

        // Same eleven-entry order again, for super steady.
        ArrayList<CommandId> superStdVideoSizeList = initSubCommandIdList(
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24,
                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30);
        // The resolution menu's list is registered whatever ratio support the super steady ratio
        // list found.
        subOptionsByCommand.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, superStdVideoSizeList);
        // Menu pair on -1 for the super steady resolution key.
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, -1);
        // Super steady resolution values: the same indexes by position in superStdVideoSizeList.
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30)]);
        // Same position to index lookup: UHD_60 at position 2 would write 5.
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24)]);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60)]);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30)]);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24)]);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO)]);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120)]);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60)]);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30)]);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24)]);
        // HD_30 at position 10 writes 21.
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30)]);

        // Same eleven-entry order for the pro camcorder list.
        ArrayList<CommandId> backCamProVideoSizeList = initSubCommandIdList(
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24,
                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30);
        // Registered without any feature check, like the other resolution lists.
        subOptionsByCommand.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, backCamProVideoSizeList);
        // Menu pair on -1 for the pro resolution key.
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, -1);
        // Pro resolution values: the same indexes by position in backCamProVideoSizeList.
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30)]);
        // The pro values follow the same positions, for example UHD_30 at position 3 writes 7.
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24)]);
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60)]);
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30)]);
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24)]);
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO)]);
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120)]);
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60)]);
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30)]);
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24)]);
        // HD_30 at position 10 writes 21, completing the last table filled while the class loads.
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, CAMCORDER_RESOLUTION_INDEXES[backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30)]);
    }
}
