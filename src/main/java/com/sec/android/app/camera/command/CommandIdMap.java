package com.sec.android.app.camera.command;

import android.util.Log;
import android.util.Pair;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Static lookup tables built once, when the class is first loaded. They tie each CommandId to a
 * setting key and integer value, map such pairs back to a command, and give the ordered child
 * options of menu commands. Feature flags and resolution support are read only at that moment, so
 * the tables keep whatever those calls returned then.
 */
public class CommandIdMap {
    private static final String TAG = "CommandIdMap";
    /**
     * Forward map from a command to its (setting key, value) pair. Menu commands use -1 as their
     * value. The three maps are declared with initializers above the static block because static
     * initializers run in source order and the block fills them as soon as the class loads.
     */
    private static EnumMap<CommandId, Pair<CameraSettingsBase.Key, Integer>> mCommandIdKeyMap = new EnumMap<>(CommandId.class);
    /**
     * Reverse map from (setting key, value) to a command. It holds one ID per pair. IDs that share
     * a pair, such as the menus registered with -1 on the same key or FILTER and FILTER_NONE,
     * collapse to the last one added.
     */
    private static Map<Pair<CameraSettingsBase.Key, Integer>, CommandId> mKeyCommandIdMap = new HashMap<>();
    /**
     * Ordered child options for menu-like commands. An ID with no entry has no options; an ID with
     * an empty list still counts as having one.
     */
    private static EnumMap<CommandId, ArrayList<CommandId>> mSubCommandIdMap = new EnumMap<>(CommandId.class);

    /**
     * Holds only static tables and is never instantiated.
     */
    private CommandIdMap() {
    }

    /**
     * Reverse lookup from a stored setting back to the command that sets it. It returns null when
     * no add call used this key and value, and for a null key. When several IDs share the pair,
     * the one added last is returned.
     */
    public static CommandId getCommandId(CameraSettingsBase.Key key, int value) {
        return mKeyCommandIdMap.get(Pair.create(key, value));
    }

    /**
     * EnumMap.get(null) returns null, so a null ID goes down the not-found branch and throws
     * NullPointerException at commandId.name() instead of logging.
     */
    public static CameraSettingsBase.Key getSettingKey(CommandId commandId) {
        if (mCommandIdKeyMap.get(commandId) == null) {
            Log.w(TAG, "getSettingKey : Can't find " + commandId.name() + " at depot");
            return null;
        }
        // The map is read a second time. Nothing writes to it after class initialization, so this
        // read gives the same entry that was checked above.
        return mCommandIdKeyMap.get(commandId).first;
    }

    /**
     * Returns the integer a command writes to its setting. -1 comes back for an unknown ID and for
     * every menu registered with -1. It is also a real step for EXPOSURE_VALUE_MINUS_0_1, the
     * MINUS_1 audio levels and the like. Call getSettingKey first when an unknown ID must be told
     * apart from these. A null ID throws NullPointerException when the log message is built.
     */
    public static int getSettingValue(CommandId commandId) {
        if (mCommandIdKeyMap.get(commandId) == null) {
            Log.w(TAG, "getSettingValue : Can't find " + commandId.name() + " at depot");
            return -1;
        }
        return mCommandIdKeyMap.get(commandId).second;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes what every
     * later caller sees. BACK_FLASH_MENU and RESIZABLE_BACK_FLASH_MENU share one instance, as do
     * the two front flash menus. The list can be empty when every candidate was filtered out. Call
     * isSubCommandIdExist first: an ID without an entry throws IllegalArgumentException, and a
     * null ID throws NullPointerException while the message is built.
     */
    public static ArrayList<CommandId> getSubCommandIdList(CommandId commandId) {
        ArrayList<CommandId> list = mSubCommandIdMap.get(commandId);
        if (list == null) {
            // Also thrown for the inactive MENU or TOGGLE_MENU variant of each camcorder ratio,
            // since only one of each pair gets a list.
            throw new IllegalArgumentException(commandId.name() + " don't have sub option list");
        }
        return list;
    }

    /**
     * True only for IDs given a list in the static block, including an empty list. For the
     * camcorder ratios this is how a caller finds which of MENU and TOGGLE_MENU is in use. A null
     * ID returns false.
     */
    public static boolean isSubCommandIdExist(CommandId commandId) {
        return mSubCommandIdMap.containsKey(commandId);
    }

    /**
     * Registers one command in both directions. It is called only from the static block. The maps
     * are a plain EnumMap and HashMap with no locking, and the static block runs during class
     * initialization, which the JVM finishes before any other thread can use the class.
     */
    private static void add(CommandId commandId, CameraSettingsBase.Key key, int value) {
        // EnumMap.put replaces an earlier pair for the same ID. Adding an ID a second time keeps
        // only the second key and value in the forward map.
        mCommandIdKeyMap.put(commandId, Pair.create(key, value));
        // Each pair is also indexed in reverse. HashMap keeps one ID per pair, so when several IDs
        // are added with the same key and value, getCommandId returns the one added last; the
        // forward map still holds all of them. Pair compares its members with equals, so a new
        // pair built from the same key and the same boxed value finds the entry.
        mKeyCommandIdMap.put(Pair.create(key, value), commandId);
    }

    /**
     * Builds a new list in argument order and drops null entries. The static block passes "flag ?
     * ID : null", so unsupported options disappear while the rest keep their relative order. If
     * every argument is null the result is an empty list, never null.
     */
    private static ArrayList<CommandId> initSubCommandIdList(CommandId... ids) {
        ArrayList<CommandId> list = new ArrayList<>();
        for (CommandId id : ids) {
            // Only nulls are skipped; a duplicate ID would be kept twice.
            if (id != null) {
                list.add(id);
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
        mSubCommandIdMap.put(CommandId.QUICK_SETTING_MENU,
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
                        Feature.get(BooleanTag.SUPPORT_MULTI_AF) ? CommandId.MULTI_AF_MODE_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_HISTOGRAM) ? CommandId.HISTOGRAM_MENU : null,
                        CommandId.RECORDING_MOTION_SPEED_MENU,
                        CommandId.SUPER_SLOW_MOTION_DETECTION_MENU,
                        Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 0 ? CommandId.SUPER_SLOW_MOTION_FRC_MODE : null,
                        Feature.get(BooleanTag.SUPPORT_FOOD_ADDED_LENS) ? CommandId.FOOD_BLUR_EFFECT_MENU : null,
                        CommandId.FOOD_COLOR_TUNE_MENU,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                        Feature.get(BooleanTag.SUPPORT_BACK_SUPER_RESOLUTION_CAMERA) ? CommandId.BACK_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU : null,
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
                        Feature.get(BooleanTag.SUPPORT_FRONT_SUPER_RESOLUTION_CAMERA) ? CommandId.FRONT_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU : null,
                        CommandId.BACK_CAMCORDER_RATIO_MENU,
                        CommandId.FRONT_CAMCORDER_RATIO_MENU,
                        CommandId.BACK_PRO_CAMCORDER_RATIO_MENU,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU,
                        CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU,
                        CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU,
                        CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU,
                        CommandId.LIVE_FOCUS_DUAL_CAPTURE_MENU,
                        CommandId.BACK_PHOTO_EFFECTS_MENU,
                        CommandId.BACK_VIDEO_EFFECTS_MENU,
                        CommandId.FRONT_PHOTO_EFFECTS_MENU,
                        CommandId.FRONT_VIDEO_EFFECTS_MENU,
                        CommandId.SUPER_VIDEO_STABILIZATION,
                        CommandId.HYPER_LAPSE_NIGHT_MENU,
                        CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU,
                        CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU,
                        CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU,
                        CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU,
                        Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT) ? CommandId.BACK_LIVE_FOCUS_RELIGHT_MENU
                                : CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU,
                        Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT) ? CommandId.FRONT_LIVE_FOCUS_RELIGHT_MENU
                                : CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU,
                        CommandId.BACK_LIVE_FOCUS_VIDEO_BEAUTY_MENU,
                        CommandId.FRONT_LIVE_FOCUS_VIDEO_BEAUTY_MENU,
                        Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT) ? CommandId.SELFIE_FOCUS_RELIGHT_MENU
                                : CommandId.SELFIE_FOCUS_BEAUTY_MENU,
                        CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.AR_DOODLE_ACTIVITY,
                        CommandId.MOTION_PHOTO_MENU,
                        CommandId.BACK_BUTTON,
                        CommandId.MULTI_RECORDING_TYPE_MENU,
                        CommandId.BACK_CAMCORDER_RESOLUTION_MENU,
                        CommandId.FRONT_CAMCORDER_RESOLUTION_MENU,
                        CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU,
                        CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU));

        // Every shooting mode is listed unconditionally. None of them is registered with add, so
        // getSettingKey logs and returns null for these IDs.
        mSubCommandIdMap.put(CommandId.SHOOTING_MODE_MENU,
                initSubCommandIdList(
                        CommandId.SHOOTING_MODE_SELFIE_FOCUS,
                        CommandId.SHOOTING_MODE_PRO,
                        CommandId.SHOOTING_MODE_PANORAMA,
                        CommandId.SHOOTING_MODE_SLOW_MOTION,
                        CommandId.SHOOTING_MODE_HYPER_LAPSE,
                        CommandId.SHOOTING_MODE_FOOD,
                        CommandId.SHOOTING_MODE_NIGHT,
                        CommandId.SHOOTING_MODE_LIVE_FOCUS,
                        CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION,
                        CommandId.SHOOTING_MODE_VIDEO,
                        CommandId.SHOOTING_MODE_PHOTO,
                        CommandId.SHOOTING_MODE_INSTAGRAM,
                        CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO,
                        CommandId.SHOOTING_MODE_MULTI_RECORDING,
                        CommandId.SHOOTING_MODE_SINGLE_TAKE_PHOTO,
                        CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO,
                        CommandId.SHOOTING_MODE_PRO_VIDEO,
                        CommandId.SHOOTING_MODE_MORE));

        // The rear flash and torch menus exist only when the device reports a flash, the same test
        // QUICK_SETTING_MENU uses. Without it none of these IDs has a list or a setting pair.
        if (Feature.get(BooleanTag.SUPPORT_CAMERA_FLASH)) {
            // One list instance serves both BACK_FLASH_MENU and RESIZABLE_BACK_FLASH_MENU. A
            // change made through getSubCommandIdList on either menu shows up in the other.
            ArrayList<CommandId> flashMode = initSubCommandIdList(
                    CommandId.BACK_FLASH_OFF,
                    CommandId.BACK_FLASH_AUTO,
                    CommandId.BACK_FLASH_ON);

            mSubCommandIdMap.put(CommandId.BACK_FLASH_MENU, flashMode);
            // BACK_FLASH values are off 0, auto 1, on 2, with -1 for menus. Three menus register
            // (BACK_FLASH, -1). The last one added, BACK_MANUAL_FLASH_MENU, is what
            // getCommandId(BACK_FLASH, -1) returns.
            add(CommandId.BACK_FLASH_MENU, CameraSettingsBase.Key.BACK_FLASH, -1);
            add(CommandId.BACK_FLASH_OFF, CameraSettingsBase.Key.BACK_FLASH, 0);
            add(CommandId.BACK_FLASH_AUTO, CameraSettingsBase.Key.BACK_FLASH, 1);
            add(CommandId.BACK_FLASH_ON, CameraSettingsBase.Key.BACK_FLASH, 2);

            mSubCommandIdMap.put(CommandId.RESIZABLE_BACK_FLASH_MENU, flashMode);
            // The resizable flash menu reuses both the list and the key of BACK_FLASH_MENU.
            add(CommandId.RESIZABLE_BACK_FLASH_MENU, CameraSettingsBase.Key.BACK_FLASH, -1);

            // The manual flash menu offers only off and on. Auto stays mapped to 1 but is not
            // listed.
            mSubCommandIdMap.put(CommandId.BACK_MANUAL_FLASH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_FLASH_OFF,
                            CommandId.BACK_FLASH_ON));
            add(CommandId.BACK_MANUAL_FLASH_MENU, CameraSettingsBase.Key.BACK_FLASH, -1);
            // These repeat the off and on pairs already added above with identical values, so both
            // maps end up unchanged.
            add(CommandId.BACK_FLASH_OFF, CameraSettingsBase.Key.BACK_FLASH, 0);
            add(CommandId.BACK_FLASH_ON, CameraSettingsBase.Key.BACK_FLASH, 2);

            // Torch uses the flash numbering on its own key: off 0, auto 1, on 2. Four torch menus
            // register (BACK_TORCH, -1), and RESIZABLE_BACK_MANUAL_TORCH_MENU, added last, is what
            // the reverse lookup returns.
            mSubCommandIdMap.put(CommandId.BACK_TORCH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_TORCH_OFF,
                            CommandId.BACK_TORCH_AUTO,
                            CommandId.BACK_TORCH_ON));
            add(CommandId.BACK_TORCH_MENU, CameraSettingsBase.Key.BACK_TORCH, -1);
            add(CommandId.BACK_TORCH_OFF, CameraSettingsBase.Key.BACK_TORCH, 0);
            add(CommandId.BACK_TORCH_AUTO, CameraSettingsBase.Key.BACK_TORCH, 1);
            add(CommandId.BACK_TORCH_ON, CameraSettingsBase.Key.BACK_TORCH, 2);

            mSubCommandIdMap.put(CommandId.BACK_MANUAL_TORCH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_TORCH_OFF,
                            CommandId.BACK_TORCH_ON));
            add(CommandId.BACK_MANUAL_TORCH_MENU, CameraSettingsBase.Key.BACK_TORCH, -1);
            // Same pairs as the torch off and on entries above, re-added without change.
            add(CommandId.BACK_TORCH_OFF, CameraSettingsBase.Key.BACK_TORCH, 0);
            add(CommandId.BACK_TORCH_ON, CameraSettingsBase.Key.BACK_TORCH, 2);

            // Unlike the flash menus, the resizable torch menu gets its own list instance with the
            // same three items.
            mSubCommandIdMap.put(CommandId.RESIZABLE_BACK_TORCH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_TORCH_OFF,
                            CommandId.BACK_TORCH_AUTO,
                            CommandId.BACK_TORCH_ON));
            add(CommandId.RESIZABLE_BACK_TORCH_MENU, CameraSettingsBase.Key.BACK_TORCH, -1);

            mSubCommandIdMap.put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_TORCH_OFF,
                            CommandId.BACK_TORCH_ON));
            add(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, CameraSettingsBase.Key.BACK_TORCH, -1);
        }

        // Front flash is registered when either a front flash or screen flash support is reported,
        // the same condition QUICK_SETTING_MENU uses. Values follow the rear scheme: off 0, auto
        // 1, on 2.
        if (Feature.get(BooleanTag.SUPPORT_CAMERA_FRONT_FLASH) || Feature.get(BooleanTag.SUPPORT_CAMERA_SCREEN_FLASH_VI)) {
            ArrayList<CommandId> flashMode = initSubCommandIdList(
                    CommandId.FRONT_FLASH_OFF,
                    CommandId.FRONT_FLASH_AUTO,
                    CommandId.FRONT_FLASH_ON);

            // Shared with RESIZABLE_FRONT_FLASH_MENU below, as on the rear.
            mSubCommandIdMap.put(CommandId.FRONT_FLASH_MENU, flashMode);
            add(CommandId.FRONT_FLASH_MENU, CameraSettingsBase.Key.FRONT_FLASH, -1);
            add(CommandId.FRONT_FLASH_OFF, CameraSettingsBase.Key.FRONT_FLASH, 0);
            add(CommandId.FRONT_FLASH_AUTO, CameraSettingsBase.Key.FRONT_FLASH, 1);
            add(CommandId.FRONT_FLASH_ON, CameraSettingsBase.Key.FRONT_FLASH, 2);

            mSubCommandIdMap.put(CommandId.RESIZABLE_FRONT_FLASH_MENU, flashMode);
            // Added after FRONT_FLASH_MENU, so getCommandId(FRONT_FLASH, -1) returns the resizable
            // menu.
            add(CommandId.RESIZABLE_FRONT_FLASH_MENU, CameraSettingsBase.Key.FRONT_FLASH, -1);
        }

        // Two-state options use off 0 and on 1, with -1 for the menu. Super video stabilization
        // and hyper lapse night are registered on every device.
        mSubCommandIdMap.put(CommandId.SUPER_VIDEO_STABILIZATION,
                initSubCommandIdList(
                        CommandId.SUPER_VIDEO_STABILIZATION_OFF,
                        CommandId.SUPER_VIDEO_STABILIZATION_ON));
        add(CommandId.SUPER_VIDEO_STABILIZATION, CameraSettingsBase.Key.SUPER_VIDEO_STABILIZATION, -1);
        add(CommandId.SUPER_VIDEO_STABILIZATION_OFF, CameraSettingsBase.Key.SUPER_VIDEO_STABILIZATION, 0);
        add(CommandId.SUPER_VIDEO_STABILIZATION_ON, CameraSettingsBase.Key.SUPER_VIDEO_STABILIZATION, 1);

        mSubCommandIdMap.put(CommandId.HYPER_LAPSE_NIGHT_MENU,
                initSubCommandIdList(
                        CommandId.HYPER_LAPSE_NIGHT_OFF,
                        CommandId.HYPER_LAPSE_NIGHT_ON));
        add(CommandId.HYPER_LAPSE_NIGHT_MENU, CameraSettingsBase.Key.HYPER_LAPSE_NIGHT, -1);
        add(CommandId.HYPER_LAPSE_NIGHT_OFF, CameraSettingsBase.Key.HYPER_LAPSE_NIGHT, 0);
        add(CommandId.HYPER_LAPSE_NIGHT_ON, CameraSettingsBase.Key.HYPER_LAPSE_NIGHT, 1);

        mSubCommandIdMap.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU,
                initSubCommandIdList(
                        CommandId.BACK_HYPER_LAPSE_RESOLUTION_FHD,
                        CommandId.BACK_HYPER_LAPSE_RESOLUTION_UHD));
        // These values are Resolution IDs, not list positions, so the index-based numbering of the
        // camcorder resolution menus does not apply. The same two IDs appear under the hyper lapse
        // and slow motion keys for both cameras. Each key forms its own pair, so the entries do
        // not collide.
        add(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, -1);
        add(CommandId.BACK_HYPER_LAPSE_RESOLUTION_FHD, CameraSettingsBase.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_1920X1080.getId());
        add(CommandId.BACK_HYPER_LAPSE_RESOLUTION_UHD, CameraSettingsBase.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_3840X2160.getId());

        mSubCommandIdMap.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU,
                initSubCommandIdList(
                        CommandId.FRONT_HYPER_LAPSE_RESOLUTION_FHD,
                        CommandId.FRONT_HYPER_LAPSE_RESOLUTION_UHD));
        add(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU, CameraSettingsBase.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, -1);
        add(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_FHD, CameraSettingsBase.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_1920X1080.getId());
        add(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_UHD, CameraSettingsBase.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, Resolution.RESOLUTION_3840X2160.getId());

        mSubCommandIdMap.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU,
                initSubCommandIdList(
                        CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD,
                        CommandId.BACK_SLOW_MOTION_RESOLUTION_UHD));
        add(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, -1);
        add(CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD, CameraSettingsBase.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, Resolution.RESOLUTION_1920X1080.getId());
        add(CommandId.BACK_SLOW_MOTION_RESOLUTION_UHD, CameraSettingsBase.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, Resolution.RESOLUTION_3840X2160.getId());

        mSubCommandIdMap.put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU,
                initSubCommandIdList(
                        CommandId.FRONT_SLOW_MOTION_RESOLUTION_FHD,
                        CommandId.FRONT_SLOW_MOTION_RESOLUTION_UHD));
        add(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, CameraSettingsBase.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, -1);
        add(CommandId.FRONT_SLOW_MOTION_RESOLUTION_FHD, CameraSettingsBase.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, Resolution.RESOLUTION_1920X1080.getId());
        add(CommandId.FRONT_SLOW_MOTION_RESOLUTION_UHD, CameraSettingsBase.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, Resolution.RESOLUTION_3840X2160.getId());

        // Timer values are indices, not seconds: off 0, 2S 1, 5S 2, 10S 3.
        // getSettingValue(BACK_TIMER_5S) returns 2.
        mSubCommandIdMap.put(CommandId.BACK_TIMER_MENU,
                initSubCommandIdList(
                        CommandId.BACK_TIMER_OFF,
                        CommandId.BACK_TIMER_2S,
                        CommandId.BACK_TIMER_5S,
                        CommandId.BACK_TIMER_10S));
        add(CommandId.BACK_TIMER_MENU, CameraSettingsBase.Key.BACK_TIMER, -1);
        add(CommandId.BACK_TIMER_OFF, CameraSettingsBase.Key.BACK_TIMER, 0);
        add(CommandId.BACK_TIMER_2S, CameraSettingsBase.Key.BACK_TIMER, 1);
        add(CommandId.BACK_TIMER_5S, CameraSettingsBase.Key.BACK_TIMER, 2);
        add(CommandId.BACK_TIMER_10S, CameraSettingsBase.Key.BACK_TIMER, 3);

        mSubCommandIdMap.put(CommandId.FRONT_TIMER_MENU,
                initSubCommandIdList(
                        CommandId.FRONT_TIMER_OFF,
                        CommandId.FRONT_TIMER_2S,
                        CommandId.FRONT_TIMER_5S,
                        CommandId.FRONT_TIMER_10S));
        // The front timer repeats the rear numbering on its own key.
        add(CommandId.FRONT_TIMER_MENU, CameraSettingsBase.Key.FRONT_TIMER, -1);
        add(CommandId.FRONT_TIMER_OFF, CameraSettingsBase.Key.FRONT_TIMER, 0);
        add(CommandId.FRONT_TIMER_2S, CameraSettingsBase.Key.FRONT_TIMER, 1);
        add(CommandId.FRONT_TIMER_5S, CameraSettingsBase.Key.FRONT_TIMER, 2);
        add(CommandId.FRONT_TIMER_10S, CameraSettingsBase.Key.FRONT_TIMER, 3);

        // Tab values do not follow list order: filters 0, beauty 1, body 2, my filters 3. Tabs
        // dropped from the list by a feature flag stay mapped, so getSettingValue works for them
        // even when they are not offered.
        mSubCommandIdMap.put(CommandId.BACK_PHOTO_EFFECTS_TAB_MENU,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_FILTER) ? CommandId.BACK_PHOTO_FILTERS_TAB : null,
                        Feature.get(BooleanTag.SUPPORT_MY_FILTER) ? CommandId.BACK_PHOTO_MY_FILTERS_TAB : null,
                        CommandId.BACK_PHOTO_BEAUTY_TAB,
                        Feature.get(BooleanTag.SUPPORT_BODY_BEAUTY) ? CommandId.BACK_PHOTO_BODY_TAB : null));
        add(CommandId.BACK_PHOTO_EFFECTS_TAB_MENU, CameraSettingsBase.Key.BACK_PHOTO_EFFECTS_TAB, -1);
        add(CommandId.BACK_PHOTO_FILTERS_TAB, CameraSettingsBase.Key.BACK_PHOTO_EFFECTS_TAB, 0);
        add(CommandId.BACK_PHOTO_MY_FILTERS_TAB, CameraSettingsBase.Key.BACK_PHOTO_EFFECTS_TAB, 3);
        add(CommandId.BACK_PHOTO_BEAUTY_TAB, CameraSettingsBase.Key.BACK_PHOTO_EFFECTS_TAB, 1);
        add(CommandId.BACK_PHOTO_BODY_TAB, CameraSettingsBase.Key.BACK_PHOTO_EFFECTS_TAB, 2);

        // All four video tabs are conditional. On a device with none of those features the list is
        // empty, while the menu and its tab values are still registered.
        mSubCommandIdMap.put(CommandId.BACK_VIDEO_EFFECTS_TAB_MENU,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_FILTER) ? CommandId.BACK_VIDEO_FILTERS_TAB : null,
                        Feature.get(BooleanTag.SUPPORT_MY_FILTER) ? CommandId.BACK_VIDEO_MY_FILTERS_TAB : null,
                        Feature.get(BooleanTag.SUPPORT_BACK_VIDEO_BEAUTY) ? CommandId.BACK_VIDEO_BEAUTY_TAB : null,
                        Feature.get(BooleanTag.SUPPORT_BODY_BEAUTY) ? CommandId.BACK_VIDEO_BODY_TAB : null));
        add(CommandId.BACK_VIDEO_EFFECTS_TAB_MENU, CameraSettingsBase.Key.BACK_VIDEO_EFFECTS_TAB, -1);
        add(CommandId.BACK_VIDEO_FILTERS_TAB, CameraSettingsBase.Key.BACK_VIDEO_EFFECTS_TAB, 0);
        add(CommandId.BACK_VIDEO_MY_FILTERS_TAB, CameraSettingsBase.Key.BACK_VIDEO_EFFECTS_TAB, 3);
        add(CommandId.BACK_VIDEO_BEAUTY_TAB, CameraSettingsBase.Key.BACK_VIDEO_EFFECTS_TAB, 1);
        add(CommandId.BACK_VIDEO_BODY_TAB, CameraSettingsBase.Key.BACK_VIDEO_EFFECTS_TAB, 2);

        // ======================= Back Beauty ========================
        mSubCommandIdMap.put(CommandId.BACK_PHOTO_BEAUTY_TYPE,
                initSubCommandIdList(
                        CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF,
                        Feature.get(BooleanTag.SUPPORT_SMART_BEAUTY) ? CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART : null,
                        CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM));
        // Beauty type values: off 0, smart 1, custom 2. Smart is left out of the list without
        // SUPPORT_SMART_BEAUTY but stays mapped to 1.
        add(CommandId.BACK_PHOTO_BEAUTY_TYPE, CameraSettingsBase.Key.BACK_PHOTO_BEAUTY_TYPE, -1);
        add(CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF, CameraSettingsBase.Key.BACK_PHOTO_BEAUTY_TYPE, 0);
        add(CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART, CameraSettingsBase.Key.BACK_PHOTO_BEAUTY_TYPE, 1);
        add(CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM, CameraSettingsBase.Key.BACK_PHOTO_BEAUTY_TYPE, 2);

        // With manual reshape support, cheek, chin, nose and lips take the place of slim face. All
        // nine items are mapped below whichever list is chosen.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE)) {
            mSubCommandIdMap.put(CommandId.BACK_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS,
                            CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN,
                            CommandId.BACK_MANUAL_BEAUTY_CHEEK,
                            CommandId.BACK_MANUAL_BEAUTY_CHIN,
                            CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES,
                            CommandId.BACK_MANUAL_BEAUTY_NOSE,
                            CommandId.BACK_MANUAL_BEAUTY_LIPS));
        } else {
            mSubCommandIdMap.put(CommandId.BACK_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS,
                            CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN,
                            CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE,
                            CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES));
        }
        // Manual beauty values are fixed codes, not list positions: cheek 1, chin 2, large eyes 3,
        // nose 4, lips 5, slim face 7, smoothness 8, brighten 9. No command here uses 0 or 6.
        add(CommandId.BACK_MANUAL_BEAUTY_MENU, CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, -1);
        add(CommandId.BACK_MANUAL_BEAUTY_CHEEK, CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, 1);
        add(CommandId.BACK_MANUAL_BEAUTY_CHIN, CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, 2);
        add(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES, CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, 3);
        add(CommandId.BACK_MANUAL_BEAUTY_NOSE, CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, 4);
        add(CommandId.BACK_MANUAL_BEAUTY_LIPS, CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, 5);
        add(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, 7);
        add(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS, CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, 8);
        add(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN, CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, 9);

        // ====================== Back Body Beauty =========================
        if (Feature.get(BooleanTag.SUPPORT_BODY_BEAUTY)) {
            // Body beauty menus and values exist only with SUPPORT_BODY_BEAUTY, the same flag that
            // adds the body tabs to the rear effects lists.
            mSubCommandIdMap.put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE,
                    initSubCommandIdList(
                            CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF,
                            CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON));
            add(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE, CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, -1);
            add(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF, CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, 0);
            add(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON, CameraSettingsBase.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, 1);

            mSubCommandIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS,
                            CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH));
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_MENU, CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, -1);
            // Body part values follow list order, from whole body 0 to legs length 6. The video
            // key below uses the same numbers.
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY, CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 0);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD, CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 1);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS, CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 2);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST, CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 3);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS, CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 4);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 5);
            add(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, 6);

            mSubCommandIdMap.put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE,
                    initSubCommandIdList(
                            CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF,
                            CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON));
            add(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE, CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, -1);
            add(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF, CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, 0);
            add(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON, CameraSettingsBase.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, 1);

            mSubCommandIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS,
                            CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH));
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_MENU, CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, -1);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY, CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 0);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD, CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 1);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS, CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 2);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST, CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 3);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS, CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 4);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 5);
            add(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, 6);
        }

        // Front tabs keep the rear numbering: filters 0, beauty 1, my filters 3. There is no body
        // tab, so 2 is unused on the front keys.
        mSubCommandIdMap.put(CommandId.FRONT_PHOTO_EFFECTS_TAB_MENU,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_FILTER) ? CommandId.FRONT_PHOTO_FILTERS_TAB : null,
                        Feature.get(BooleanTag.SUPPORT_MY_FILTER) ? CommandId.FRONT_PHOTO_MY_FILTERS_TAB : null,
                        CommandId.FRONT_PHOTO_BEAUTY_TAB));
        add(CommandId.FRONT_PHOTO_EFFECTS_TAB_MENU, CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB, -1);
        add(CommandId.FRONT_PHOTO_FILTERS_TAB, CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB, 0);
        add(CommandId.FRONT_PHOTO_MY_FILTERS_TAB, CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB, 3);
        add(CommandId.FRONT_PHOTO_BEAUTY_TAB, CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB, 1);

        mSubCommandIdMap.put(CommandId.FRONT_VIDEO_EFFECTS_TAB_MENU,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_FILTER) ? CommandId.FRONT_VIDEO_FILTERS_TAB : null,
                        Feature.get(BooleanTag.SUPPORT_MY_FILTER) ? CommandId.FRONT_VIDEO_MY_FILTERS_TAB : null,
                        CommandId.FRONT_VIDEO_BEAUTY_TAB));
        add(CommandId.FRONT_VIDEO_EFFECTS_TAB_MENU, CameraSettingsBase.Key.FRONT_VIDEO_EFFECTS_TAB, -1);
        add(CommandId.FRONT_VIDEO_FILTERS_TAB, CameraSettingsBase.Key.FRONT_VIDEO_EFFECTS_TAB, 0);
        add(CommandId.FRONT_VIDEO_MY_FILTERS_TAB, CameraSettingsBase.Key.FRONT_VIDEO_EFFECTS_TAB, 3);
        add(CommandId.FRONT_VIDEO_BEAUTY_TAB, CameraSettingsBase.Key.FRONT_VIDEO_EFFECTS_TAB, 1);

        // ======================= Front Beauty ========================
        mSubCommandIdMap.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_SMART_BEAUTY) ? CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART : null,
                        CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM,
                        CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF));
        // The front list puts smart first and off last, unlike the rear list, but the values
        // match: off 0, smart 1, custom 2.
        add(CommandId.FRONT_PHOTO_BEAUTY_TYPE, CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, -1);
        add(CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART, CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, 1);
        add(CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM, CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, 2);
        add(CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF, CameraSettingsBase.Key.FRONT_PHOTO_BEAUTY_TYPE, 0);

        // Same choice as the rear manual beauty: reshape support swaps slim face for cheek, chin,
        // nose and lips. The numbering is the rear one on the front key.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE)) {
            mSubCommandIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS,
                            CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN,
                            CommandId.FRONT_MANUAL_BEAUTY_CHEEK,
                            CommandId.FRONT_MANUAL_BEAUTY_CHIN,
                            CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES,
                            CommandId.FRONT_MANUAL_BEAUTY_NOSE,
                            CommandId.FRONT_MANUAL_BEAUTY_LIPS));
        } else {
            mSubCommandIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_MENU,
                    initSubCommandIdList(
                            CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS,
                            CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN,
                            CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE,
                            CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES));
        }
        add(CommandId.FRONT_MANUAL_BEAUTY_MENU, CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, -1);
        add(CommandId.FRONT_MANUAL_BEAUTY_CHEEK, CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, 1);
        add(CommandId.FRONT_MANUAL_BEAUTY_CHIN, CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, 2);
        add(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES, CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, 3);
        add(CommandId.FRONT_MANUAL_BEAUTY_NOSE, CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, 4);
        add(CommandId.FRONT_MANUAL_BEAUTY_LIPS, CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, 5);
        add(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, 7);
        add(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS, CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, 8);
        add(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN, CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, 9);

        // With live focus relight, natural, high/low key and color pick take the place of big
        // bokeh, spin and zoom. Lens and color pop appear in both lists.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            mSubCommandIdMap.put(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_BOKEH_LENS_EFFECT,
                            CommandId.BACK_BOKEH_NATURAL_EFFECT,
                            CommandId.BACK_BOKEH_HIGHLOW_KEY_EFFECT,
                            CommandId.BACK_BOKEH_COLOR_PICK_EFFECT,
                            CommandId.BACK_BOKEH_COLOR_POP_EFFECT));
        } else {
            mSubCommandIdMap.put(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_BOKEH_LENS_EFFECT,
                            CommandId.BACK_BOKEH_BIG_BOKEH_EFFECT,
                            CommandId.BACK_BOKEH_SPIN_EFFECT,
                            CommandId.BACK_BOKEH_ZOOM_EFFECT,
                            CommandId.BACK_BOKEH_COLOR_POP_EFFECT));
        }
        // Bokeh effect values are fixed codes: lens 0, spin 1, zoom 2, color pop 6, big bokeh 7,
        // high/low key 8, color pick 9, natural 10. 3 to 5 are not assigned. The front and single
        // bokeh keys below use the same numbers.
        add(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU, CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, -1);
        add(CommandId.BACK_BOKEH_LENS_EFFECT, CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, 0);
        add(CommandId.BACK_BOKEH_SPIN_EFFECT, CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, 1);
        add(CommandId.BACK_BOKEH_ZOOM_EFFECT, CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, 2);
        add(CommandId.BACK_BOKEH_COLOR_POP_EFFECT, CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, 6);
        add(CommandId.BACK_BOKEH_BIG_BOKEH_EFFECT, CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, 7);
        add(CommandId.BACK_BOKEH_HIGHLOW_KEY_EFFECT, CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, 8);
        add(CommandId.BACK_BOKEH_COLOR_PICK_EFFECT, CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, 9);
        add(CommandId.BACK_BOKEH_NATURAL_EFFECT, CameraSettingsBase.Key.BACK_BOKEH_EFFECT_TYPE, 10);

        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            mSubCommandIdMap.put(CommandId.FRONT_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.FRONT_BOKEH_LENS_EFFECT,
                            CommandId.FRONT_BOKEH_NATURAL_EFFECT,
                            CommandId.FRONT_BOKEH_HIGHLOW_KEY_EFFECT,
                            CommandId.FRONT_BOKEH_COLOR_PICK_EFFECT,
                            CommandId.FRONT_BOKEH_COLOR_POP_EFFECT));
        } else {
            mSubCommandIdMap.put(CommandId.FRONT_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.FRONT_BOKEH_LENS_EFFECT,
                            CommandId.FRONT_BOKEH_BIG_BOKEH_EFFECT,
                            CommandId.FRONT_BOKEH_SPIN_EFFECT,
                            CommandId.FRONT_BOKEH_ZOOM_EFFECT,
                            CommandId.FRONT_BOKEH_COLOR_POP_EFFECT));
        }
        add(CommandId.FRONT_BOKEH_EFFECT_TYPE_MENU, CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, -1);
        add(CommandId.FRONT_BOKEH_LENS_EFFECT, CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, 0);
        add(CommandId.FRONT_BOKEH_SPIN_EFFECT, CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, 1);
        add(CommandId.FRONT_BOKEH_ZOOM_EFFECT, CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, 2);
        add(CommandId.FRONT_BOKEH_COLOR_POP_EFFECT, CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, 6);
        add(CommandId.FRONT_BOKEH_BIG_BOKEH_EFFECT, CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, 7);
        add(CommandId.FRONT_BOKEH_HIGHLOW_KEY_EFFECT, CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, 8);
        add(CommandId.FRONT_BOKEH_COLOR_PICK_EFFECT, CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, 9);
        add(CommandId.FRONT_BOKEH_NATURAL_EFFECT, CameraSettingsBase.Key.FRONT_BOKEH_EFFECT_TYPE, 10);

        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            // Single bokeh follows the same relight switch and numbering as the rear and front
            // bokeh menus.
            mSubCommandIdMap.put(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.SINGLE_BOKEH_LENS_EFFECT,
                            CommandId.SINGLE_BOKEH_NATURAL_EFFECT,
                            CommandId.SINGLE_BOKEH_HIGH_LOW_KEY_EFFECT,
                            CommandId.SINGLE_BOKEH_COLOR_PICK_EFFECT,
                            CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT));
        } else {
            mSubCommandIdMap.put(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU,
                    initSubCommandIdList(
                            CommandId.SINGLE_BOKEH_LENS_EFFECT,
                            CommandId.SINGLE_BOKEH_BIG_BOKEH_EFFECT,
                            CommandId.SINGLE_BOKEH_SPIN_EFFECT,
                            CommandId.SINGLE_BOKEH_ZOOM_EFFECT,
                            CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT));
        }
        add(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU, CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, -1);
        add(CommandId.SINGLE_BOKEH_LENS_EFFECT, CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, 0);
        add(CommandId.SINGLE_BOKEH_SPIN_EFFECT, CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, 1);
        add(CommandId.SINGLE_BOKEH_ZOOM_EFFECT, CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, 2);
        add(CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT, CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, 6);
        add(CommandId.SINGLE_BOKEH_BIG_BOKEH_EFFECT, CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, 7);
        add(CommandId.SINGLE_BOKEH_HIGH_LOW_KEY_EFFECT, CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, 8);
        add(CommandId.SINGLE_BOKEH_COLOR_PICK_EFFECT, CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, 9);
        add(CommandId.SINGLE_BOKEH_NATURAL_EFFECT, CameraSettingsBase.Key.SINGLE_BOKEH_EFFECT_TYPE, 10);

        mSubCommandIdMap.put(CommandId.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU,
                initSubCommandIdList(
                    CommandId.BACK_VIDEO_BOKEH_LENS_EFFECT,
                    CommandId.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT,
                    CommandId.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT,
                    CommandId.BACK_VIDEO_BOKEH_GLITCH_EFFECT));
        // Video bokeh has its own numbering: lens 0, color pop 1, big bokeh 2, glitch 3, artify 4.
        // Artify is mapped but not in the list, so it is never offered as an option.
        add(CommandId.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU, CameraSettingsBase.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, -1);
        add(CommandId.BACK_VIDEO_BOKEH_ARTIFY_EFFECT, CameraSettingsBase.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, 4);
        add(CommandId.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT, CameraSettingsBase.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, 2);
        add(CommandId.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT, CameraSettingsBase.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, 1);
        add(CommandId.BACK_VIDEO_BOKEH_GLITCH_EFFECT, CameraSettingsBase.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, 3);
        add(CommandId.BACK_VIDEO_BOKEH_LENS_EFFECT, CameraSettingsBase.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, 0);

        mSubCommandIdMap.put(CommandId.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU,
                initSubCommandIdList(
                    CommandId.FRONT_VIDEO_BOKEH_LENS_EFFECT,
                    CommandId.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT,
                    CommandId.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT,
                    CommandId.FRONT_VIDEO_BOKEH_GLITCH_EFFECT));
        add(CommandId.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU, CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, -1);
        add(CommandId.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT, CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 4);
        add(CommandId.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT, CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 2);
        add(CommandId.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT, CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 1);
        add(CommandId.FRONT_VIDEO_BOKEH_GLITCH_EFFECT, CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 3);
        add(CommandId.FRONT_VIDEO_BOKEH_LENS_EFFECT, CameraSettingsBase.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, 0);

        // ======================= Selfie ========================
        mSubCommandIdMap.put(CommandId.SELFIE_TONE_MENU,
                initSubCommandIdList(
                        CommandId.SELFIE_TONE_WARM,
                        CommandId.SELFIE_TONE_ORIGINAL,
                        CommandId.SELFIE_TONE_COOL));
        // Tone values run opposite to the list order: warm 3, original 2, cool 1.
        add(CommandId.SELFIE_TONE_MENU, CameraSettingsBase.Key.SELFIE_TONE_MODE, -1);
        add(CommandId.SELFIE_TONE_WARM, CameraSettingsBase.Key.SELFIE_TONE_MODE, 3);
        add(CommandId.SELFIE_TONE_ORIGINAL, CameraSettingsBase.Key.SELFIE_TONE_MODE, 2);
        add(CommandId.SELFIE_TONE_COOL, CameraSettingsBase.Key.SELFIE_TONE_MODE, 1);

        // ======================= Setting ========================
        add(CommandId.LOCATION_TAG_OFF, CameraSettingsBase.Key.LOCATION_TAG, 0);
        add(CommandId.LOCATION_TAG_ON, CameraSettingsBase.Key.LOCATION_TAG, 1);

        // Like the location tag pair above, storage and voice control have no menu ID and no
        // sub-list; only their choice values are registered. Storage is phone 0, MMC 1.
        add(CommandId.STORAGE_PHONE, CameraSettingsBase.Key.STORAGE, 0);
        add(CommandId.STORAGE_MMC, CameraSettingsBase.Key.STORAGE, 1);

        add(CommandId.VOICE_COMMAND_OFF, CameraSettingsBase.Key.VOICE_CONTROL, 0);
        add(CommandId.VOICE_COMMAND_ON, CameraSettingsBase.Key.VOICE_CONTROL, 1);

        mSubCommandIdMap.put(CommandId.EXPOSURE_METERING_MENU,
                initSubCommandIdList(
                        CommandId.EXPOSURE_METERING_CENTER,
                        CommandId.EXPOSURE_METERING_MATRIX,
                        CommandId.EXPOSURE_METERING_SPOT));
        // Metering values follow list order: center 0, matrix 1, spot 2.
        add(CommandId.EXPOSURE_METERING_MENU, CameraSettingsBase.Key.EXPOSURE_METERING, -1);
        add(CommandId.EXPOSURE_METERING_CENTER, CameraSettingsBase.Key.EXPOSURE_METERING, 0);
        add(CommandId.EXPOSURE_METERING_MATRIX, CameraSettingsBase.Key.EXPOSURE_METERING, 1);
        add(CommandId.EXPOSURE_METERING_SPOT, CameraSettingsBase.Key.EXPOSURE_METERING, 2);

        mSubCommandIdMap.put(CommandId.MULTI_AF_MODE_MENU,
                initSubCommandIdList(
                        CommandId.MULTI_AF_MODE_OFF,
                        CommandId.MULTI_AF_MODE_ON));
        // Registered on every device; only its QUICK_SETTING_MENU entry depends on
        // SUPPORT_MULTI_AF. The histogram and food blur menus below work the same way with their
        // own flags.
        add(CommandId.MULTI_AF_MODE_MENU, CameraSettingsBase.Key.MULTI_AF_MODE, -1);
        add(CommandId.MULTI_AF_MODE_OFF, CameraSettingsBase.Key.MULTI_AF_MODE, 0);
        add(CommandId.MULTI_AF_MODE_ON, CameraSettingsBase.Key.MULTI_AF_MODE, 1);

        mSubCommandIdMap.put(CommandId.HISTOGRAM_MENU,
                initSubCommandIdList(
                        CommandId.HISTOGRAM_OFF,
                        CommandId.HISTOGRAM_ON));
        add(CommandId.HISTOGRAM_MENU, CameraSettingsBase.Key.HISTOGRAM_MENU, -1);
        add(CommandId.HISTOGRAM_OFF, CameraSettingsBase.Key.HISTOGRAM_MENU, 0);
        add(CommandId.HISTOGRAM_ON, CameraSettingsBase.Key.HISTOGRAM_MENU, 1);

        // PRO_MENU has a list but no setting pair, so getSettingKey returns null for it. The reset
        // entry is the only conditional item and comes first when present.
        mSubCommandIdMap.put(CommandId.PRO_MENU,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_PRO_RESET) ? CommandId.RESET_PRO_SETTINGS : null,
                        CommandId.ISO_MENU,
                        CommandId.SHUTTER_SPEED_MENU,
                        CommandId.EXPOSURE_VALUE_MENU,
                        CommandId.MANUAL_FOCUS_MENU,
                        CommandId.WHITE_BALANCE_MENU,
                        CommandId.COLOR_TUNE_MENU));

        mSubCommandIdMap.put(CommandId.ISO_MENU,
                initSubCommandIdList(
                        CommandId.ISO_50,
                        CommandId.ISO_64,
                        CommandId.ISO_80,
                        CommandId.ISO_100,
                        CommandId.ISO_125,
                        CommandId.ISO_160,
                        CommandId.ISO_200,
                        CommandId.ISO_250,
                        CommandId.ISO_320,
                        CommandId.ISO_400,
                        CommandId.ISO_500,
                        CommandId.ISO_640,
                        CommandId.ISO_800,
                        CommandId.ISO_1600,
                        CommandId.ISO_3200));
        // ISO values are list position plus one. ISO_50 is 1, ISO_100 is 4, ISO_3200 is 15. 0 is
        // not used by any ISO command.
        add(CommandId.ISO_MENU, CameraSettingsBase.Key.ISO, -1);
        add(CommandId.ISO_50, CameraSettingsBase.Key.ISO, 1);
        add(CommandId.ISO_64, CameraSettingsBase.Key.ISO, 2);
        add(CommandId.ISO_80, CameraSettingsBase.Key.ISO, 3);
        add(CommandId.ISO_100, CameraSettingsBase.Key.ISO, 4);
        add(CommandId.ISO_125, CameraSettingsBase.Key.ISO, 5);
        add(CommandId.ISO_160, CameraSettingsBase.Key.ISO, 6);
        add(CommandId.ISO_200, CameraSettingsBase.Key.ISO, 7);
        add(CommandId.ISO_250, CameraSettingsBase.Key.ISO, 8);
        add(CommandId.ISO_320, CameraSettingsBase.Key.ISO, 9);
        add(CommandId.ISO_400, CameraSettingsBase.Key.ISO, 10);
        add(CommandId.ISO_500, CameraSettingsBase.Key.ISO, 11);
        add(CommandId.ISO_640, CameraSettingsBase.Key.ISO, 12);
        add(CommandId.ISO_800, CameraSettingsBase.Key.ISO, 13);
        add(CommandId.ISO_1600, CameraSettingsBase.Key.ISO, 14);
        add(CommandId.ISO_3200, CameraSettingsBase.Key.ISO, 15);

        // The expanded list adds SHUTTER_SPEED_15000000 and SHUTTER_SPEED_30000000 at the end.
        // Both are mapped below either way, so getSettingValue works for them even when they are
        // not offered.
        if (Feature.get(BooleanTag.SUPPORT_EXPAND_SHUTTER_SPEED)) {
            mSubCommandIdMap.put(CommandId.SHUTTER_SPEED_MENU,
                    initSubCommandIdList(
                            CommandId.SHUTTER_SPEED_42,
                            CommandId.SHUTTER_SPEED_63,
                            CommandId.SHUTTER_SPEED_83,
                            CommandId.SHUTTER_SPEED_125,
                            CommandId.SHUTTER_SPEED_167,
                            CommandId.SHUTTER_SPEED_250,
                            CommandId.SHUTTER_SPEED_333,
                            CommandId.SHUTTER_SPEED_500,
                            CommandId.SHUTTER_SPEED_667,
                            CommandId.SHUTTER_SPEED_1000,
                            CommandId.SHUTTER_SPEED_1333,
                            CommandId.SHUTTER_SPEED_2000,
                            CommandId.SHUTTER_SPEED_2857,
                            CommandId.SHUTTER_SPEED_4000,
                            CommandId.SHUTTER_SPEED_5556,
                            CommandId.SHUTTER_SPEED_8000,
                            CommandId.SHUTTER_SPEED_11111,
                            CommandId.SHUTTER_SPEED_16667,
                            CommandId.SHUTTER_SPEED_20000,
                            CommandId.SHUTTER_SPEED_22222,
                            CommandId.SHUTTER_SPEED_33333,
                            CommandId.SHUTTER_SPEED_50000,
                            CommandId.SHUTTER_SPEED_66667,
                            CommandId.SHUTTER_SPEED_100000,
                            CommandId.SHUTTER_SPEED_125000,
                            CommandId.SHUTTER_SPEED_166667,
                            CommandId.SHUTTER_SPEED_250000,
                            CommandId.SHUTTER_SPEED_300000,
                            CommandId.SHUTTER_SPEED_500000,
                            CommandId.SHUTTER_SPEED_1000000,
                            CommandId.SHUTTER_SPEED_2000000,
                            CommandId.SHUTTER_SPEED_4000000,
                            CommandId.SHUTTER_SPEED_8000000,
                            CommandId.SHUTTER_SPEED_10000000,
                            CommandId.SHUTTER_SPEED_15000000,
                            CommandId.SHUTTER_SPEED_30000000));
        } else {
            mSubCommandIdMap.put(CommandId.SHUTTER_SPEED_MENU,
                    initSubCommandIdList(
                            CommandId.SHUTTER_SPEED_42,
                            CommandId.SHUTTER_SPEED_63,
                            CommandId.SHUTTER_SPEED_83,
                            CommandId.SHUTTER_SPEED_125,
                            CommandId.SHUTTER_SPEED_167,
                            CommandId.SHUTTER_SPEED_250,
                            CommandId.SHUTTER_SPEED_333,
                            CommandId.SHUTTER_SPEED_500,
                            CommandId.SHUTTER_SPEED_667,
                            CommandId.SHUTTER_SPEED_1000,
                            CommandId.SHUTTER_SPEED_1333,
                            CommandId.SHUTTER_SPEED_2000,
                            CommandId.SHUTTER_SPEED_2857,
                            CommandId.SHUTTER_SPEED_4000,
                            CommandId.SHUTTER_SPEED_5556,
                            CommandId.SHUTTER_SPEED_8000,
                            CommandId.SHUTTER_SPEED_11111,
                            CommandId.SHUTTER_SPEED_16667,
                            CommandId.SHUTTER_SPEED_20000,
                            CommandId.SHUTTER_SPEED_22222,
                            CommandId.SHUTTER_SPEED_33333,
                            CommandId.SHUTTER_SPEED_50000,
                            CommandId.SHUTTER_SPEED_66667,
                            CommandId.SHUTTER_SPEED_100000,
                            CommandId.SHUTTER_SPEED_125000,
                            CommandId.SHUTTER_SPEED_166667,
                            CommandId.SHUTTER_SPEED_250000,
                            CommandId.SHUTTER_SPEED_300000,
                            CommandId.SHUTTER_SPEED_500000,
                            CommandId.SHUTTER_SPEED_1000000,
                            CommandId.SHUTTER_SPEED_2000000,
                            CommandId.SHUTTER_SPEED_4000000,
                            CommandId.SHUTTER_SPEED_8000000,
                            CommandId.SHUTTER_SPEED_10000000));
        }
        add(CommandId.SHUTTER_SPEED_MENU, CameraSettingsBase.Key.SHUTTER_SPEED, -1);
        // Shutter values are literals equal to list position plus one in the expanded list.
        // SHUTTER_SPEED_42 is 1, SHUTTER_SPEED_1000 is 10, SHUTTER_SPEED_30000000 is 36. They are
        // not derived from the list, so reordering the list leaves them as they are.
        add(CommandId.SHUTTER_SPEED_42, CameraSettingsBase.Key.SHUTTER_SPEED, 1);
        add(CommandId.SHUTTER_SPEED_63, CameraSettingsBase.Key.SHUTTER_SPEED, 2);
        add(CommandId.SHUTTER_SPEED_83, CameraSettingsBase.Key.SHUTTER_SPEED, 3);
        add(CommandId.SHUTTER_SPEED_125, CameraSettingsBase.Key.SHUTTER_SPEED, 4);
        add(CommandId.SHUTTER_SPEED_167, CameraSettingsBase.Key.SHUTTER_SPEED, 5);
        add(CommandId.SHUTTER_SPEED_250, CameraSettingsBase.Key.SHUTTER_SPEED, 6);
        add(CommandId.SHUTTER_SPEED_333, CameraSettingsBase.Key.SHUTTER_SPEED, 7);
        add(CommandId.SHUTTER_SPEED_500, CameraSettingsBase.Key.SHUTTER_SPEED, 8);
        add(CommandId.SHUTTER_SPEED_667, CameraSettingsBase.Key.SHUTTER_SPEED, 9);
        add(CommandId.SHUTTER_SPEED_1000, CameraSettingsBase.Key.SHUTTER_SPEED, 10);
        add(CommandId.SHUTTER_SPEED_1333, CameraSettingsBase.Key.SHUTTER_SPEED, 11);
        add(CommandId.SHUTTER_SPEED_2000, CameraSettingsBase.Key.SHUTTER_SPEED, 12);
        add(CommandId.SHUTTER_SPEED_2857, CameraSettingsBase.Key.SHUTTER_SPEED, 13);
        add(CommandId.SHUTTER_SPEED_4000, CameraSettingsBase.Key.SHUTTER_SPEED, 14);
        add(CommandId.SHUTTER_SPEED_5556, CameraSettingsBase.Key.SHUTTER_SPEED, 15);
        add(CommandId.SHUTTER_SPEED_8000, CameraSettingsBase.Key.SHUTTER_SPEED, 16);
        add(CommandId.SHUTTER_SPEED_11111, CameraSettingsBase.Key.SHUTTER_SPEED, 17);
        add(CommandId.SHUTTER_SPEED_16667, CameraSettingsBase.Key.SHUTTER_SPEED, 18);
        add(CommandId.SHUTTER_SPEED_20000, CameraSettingsBase.Key.SHUTTER_SPEED, 19);
        add(CommandId.SHUTTER_SPEED_22222, CameraSettingsBase.Key.SHUTTER_SPEED, 20);
        add(CommandId.SHUTTER_SPEED_33333, CameraSettingsBase.Key.SHUTTER_SPEED, 21);
        add(CommandId.SHUTTER_SPEED_50000, CameraSettingsBase.Key.SHUTTER_SPEED, 22);
        add(CommandId.SHUTTER_SPEED_66667, CameraSettingsBase.Key.SHUTTER_SPEED, 23);
        add(CommandId.SHUTTER_SPEED_100000, CameraSettingsBase.Key.SHUTTER_SPEED, 24);
        add(CommandId.SHUTTER_SPEED_125000, CameraSettingsBase.Key.SHUTTER_SPEED, 25);
        add(CommandId.SHUTTER_SPEED_166667, CameraSettingsBase.Key.SHUTTER_SPEED, 26);
        add(CommandId.SHUTTER_SPEED_250000, CameraSettingsBase.Key.SHUTTER_SPEED, 27);
        add(CommandId.SHUTTER_SPEED_300000, CameraSettingsBase.Key.SHUTTER_SPEED, 28);
        add(CommandId.SHUTTER_SPEED_500000, CameraSettingsBase.Key.SHUTTER_SPEED, 29);
        add(CommandId.SHUTTER_SPEED_1000000, CameraSettingsBase.Key.SHUTTER_SPEED, 30);
        add(CommandId.SHUTTER_SPEED_2000000, CameraSettingsBase.Key.SHUTTER_SPEED, 31);
        add(CommandId.SHUTTER_SPEED_4000000, CameraSettingsBase.Key.SHUTTER_SPEED, 32);
        add(CommandId.SHUTTER_SPEED_8000000, CameraSettingsBase.Key.SHUTTER_SPEED, 33);
        add(CommandId.SHUTTER_SPEED_10000000, CameraSettingsBase.Key.SHUTTER_SPEED, 34);
        add(CommandId.SHUTTER_SPEED_15000000, CameraSettingsBase.Key.SHUTTER_SPEED, 35);
        add(CommandId.SHUTTER_SPEED_30000000, CameraSettingsBase.Key.SHUTTER_SPEED, 36);

        mSubCommandIdMap.put(CommandId.COLOR_TUNE_MENU,
                initSubCommandIdList(
                        CommandId.COLOR_TUNE_NONE,
                        CommandId.COLOR_TUNE_CUSTOM));
        // Color tune: none 0, custom 8. No other value is registered for COLOR_TUNE_TYPE.
        add(CommandId.COLOR_TUNE_MENU, CameraSettingsBase.Key.COLOR_TUNE_TYPE, -1);
        add(CommandId.COLOR_TUNE_NONE, CameraSettingsBase.Key.COLOR_TUNE_TYPE, 0);
        add(CommandId.COLOR_TUNE_CUSTOM, CameraSettingsBase.Key.COLOR_TUNE_TYPE, 8);

        mSubCommandIdMap.put(CommandId.MANUAL_FOCUS_MENU,
                initSubCommandIdList(
                        CommandId.MANUAL_FOCUS_AUTO,
                        CommandId.MANUAL_FOCUS_CLOSE_UP,
                        CommandId.MANUAL_FOCUS_FAR_DISTANCE));
        add(CommandId.MANUAL_FOCUS_MENU, CameraSettingsBase.Key.FOCUS_LENGTH, -1);
        add(CommandId.MANUAL_FOCUS_AUTO, CameraSettingsBase.Key.FOCUS_LENGTH, -1);
        add(CommandId.MANUAL_FOCUS_FAR_DISTANCE, CameraSettingsBase.Key.FOCUS_LENGTH, -1);
        add(CommandId.MANUAL_FOCUS_CLOSE_UP, CameraSettingsBase.Key.FOCUS_LENGTH, -1);

        mSubCommandIdMap.put(CommandId.WHITE_BALANCE_MENU,
                initSubCommandIdList(
                        CommandId.WHITE_BALANCE_AUTO,
                        CommandId.WHITE_BALANCE_KELVIN,
                        CommandId.WHITE_BALANCE_FLUORESCENT,
                        CommandId.WHITE_BALANCE_INCANDESCENT,
                        CommandId.WHITE_BALANCE_CLOUDY,
                        CommandId.WHITE_BALANCE_DAYLIGHT));
        // White balance values follow list order: auto 0, kelvin 1, fluorescent 2, incandescent 3,
        // cloudy 4, daylight 5. KELVIN_VALUE_MENU is a separate menu with its own key. Nothing
        // here links it to WHITE_BALANCE_KELVIN.
        add(CommandId.WHITE_BALANCE_MENU, CameraSettingsBase.Key.WHITE_BALANCE, -1);
        add(CommandId.WHITE_BALANCE_AUTO, CameraSettingsBase.Key.WHITE_BALANCE, 0);
        add(CommandId.WHITE_BALANCE_KELVIN, CameraSettingsBase.Key.WHITE_BALANCE, 1);
        add(CommandId.WHITE_BALANCE_FLUORESCENT, CameraSettingsBase.Key.WHITE_BALANCE, 2);
        add(CommandId.WHITE_BALANCE_INCANDESCENT, CameraSettingsBase.Key.WHITE_BALANCE, 3);
        add(CommandId.WHITE_BALANCE_CLOUDY, CameraSettingsBase.Key.WHITE_BALANCE, 4);
        add(CommandId.WHITE_BALANCE_DAYLIGHT, CameraSettingsBase.Key.WHITE_BALANCE, 5);

        mSubCommandIdMap.put(CommandId.KELVIN_VALUE_MENU,
                initSubCommandIdList(
                        CommandId.KELVIN_VALUE_2300K,
                        CommandId.KELVIN_VALUE_2400K,
                        CommandId.KELVIN_VALUE_2500K,
                        CommandId.KELVIN_VALUE_2600K,
                        CommandId.KELVIN_VALUE_2700K,
                        CommandId.KELVIN_VALUE_2800K,
                        CommandId.KELVIN_VALUE_2900K,
                        CommandId.KELVIN_VALUE_3000K,
                        CommandId.KELVIN_VALUE_3100K,
                        CommandId.KELVIN_VALUE_3200K,
                        CommandId.KELVIN_VALUE_3300K,
                        CommandId.KELVIN_VALUE_3400K,
                        CommandId.KELVIN_VALUE_3500K,
                        CommandId.KELVIN_VALUE_3600K,
                        CommandId.KELVIN_VALUE_3700K,
                        CommandId.KELVIN_VALUE_3800K,
                        CommandId.KELVIN_VALUE_3900K,
                        CommandId.KELVIN_VALUE_4000K,
                        CommandId.KELVIN_VALUE_4100K,
                        CommandId.KELVIN_VALUE_4200K,
                        CommandId.KELVIN_VALUE_4300K,
                        CommandId.KELVIN_VALUE_4400K,
                        CommandId.KELVIN_VALUE_4500K,
                        CommandId.KELVIN_VALUE_4600K,
                        CommandId.KELVIN_VALUE_4700K,
                        CommandId.KELVIN_VALUE_4800K,
                        CommandId.KELVIN_VALUE_4900K,
                        CommandId.KELVIN_VALUE_5000K,
                        CommandId.KELVIN_VALUE_5100K,
                        CommandId.KELVIN_VALUE_5200K,
                        CommandId.KELVIN_VALUE_5300K,
                        CommandId.KELVIN_VALUE_5400K,
                        CommandId.KELVIN_VALUE_5500K,
                        CommandId.KELVIN_VALUE_5600K,
                        CommandId.KELVIN_VALUE_5700K,
                        CommandId.KELVIN_VALUE_5800K,
                        CommandId.KELVIN_VALUE_5900K,
                        CommandId.KELVIN_VALUE_6000K,
                        CommandId.KELVIN_VALUE_6100K,
                        CommandId.KELVIN_VALUE_6200K,
                        CommandId.KELVIN_VALUE_6300K,
                        CommandId.KELVIN_VALUE_6400K,
                        CommandId.KELVIN_VALUE_6500K,
                        CommandId.KELVIN_VALUE_6600K,
                        CommandId.KELVIN_VALUE_6700K,
                        CommandId.KELVIN_VALUE_6800K,
                        CommandId.KELVIN_VALUE_6900K,
                        CommandId.KELVIN_VALUE_7000K,
                        CommandId.KELVIN_VALUE_7100K,
                        CommandId.KELVIN_VALUE_7200K,
                        CommandId.KELVIN_VALUE_7300K,
                        CommandId.KELVIN_VALUE_7400K,
                        CommandId.KELVIN_VALUE_7500K,
                        CommandId.KELVIN_VALUE_7600K,
                        CommandId.KELVIN_VALUE_7700K,
                        CommandId.KELVIN_VALUE_7800K,
                        CommandId.KELVIN_VALUE_7900K,
                        CommandId.KELVIN_VALUE_8000K,
                        CommandId.KELVIN_VALUE_8100K,
                        CommandId.KELVIN_VALUE_8200K,
                        CommandId.KELVIN_VALUE_8300K,
                        CommandId.KELVIN_VALUE_8400K,
                        CommandId.KELVIN_VALUE_8500K,
                        CommandId.KELVIN_VALUE_8600K,
                        CommandId.KELVIN_VALUE_8700K,
                        CommandId.KELVIN_VALUE_8800K,
                        CommandId.KELVIN_VALUE_8900K,
                        CommandId.KELVIN_VALUE_9000K,
                        CommandId.KELVIN_VALUE_9100K,
                        CommandId.KELVIN_VALUE_9200K,
                        CommandId.KELVIN_VALUE_9300K,
                        CommandId.KELVIN_VALUE_9400K,
                        CommandId.KELVIN_VALUE_9500K,
                        CommandId.KELVIN_VALUE_9600K,
                        CommandId.KELVIN_VALUE_9700K,
                        CommandId.KELVIN_VALUE_9800K,
                        CommandId.KELVIN_VALUE_9900K,
                        CommandId.KELVIN_VALUE_10000K));
        add(CommandId.KELVIN_VALUE_MENU, CameraSettingsBase.Key.KELVIN_VALUE, -1);
        // Kelvin values are the temperature in the name divided by 100. 2300K is 23, 5500K is 55,
        // 10000K is 100. Every integer from 23 to 100 is used once.
        add(CommandId.KELVIN_VALUE_2300K, CameraSettingsBase.Key.KELVIN_VALUE, 23);
        add(CommandId.KELVIN_VALUE_2400K, CameraSettingsBase.Key.KELVIN_VALUE, 24);
        add(CommandId.KELVIN_VALUE_2500K, CameraSettingsBase.Key.KELVIN_VALUE, 25);
        add(CommandId.KELVIN_VALUE_2600K, CameraSettingsBase.Key.KELVIN_VALUE, 26);
        add(CommandId.KELVIN_VALUE_2700K, CameraSettingsBase.Key.KELVIN_VALUE, 27);
        add(CommandId.KELVIN_VALUE_2800K, CameraSettingsBase.Key.KELVIN_VALUE, 28);
        add(CommandId.KELVIN_VALUE_2900K, CameraSettingsBase.Key.KELVIN_VALUE, 29);
        add(CommandId.KELVIN_VALUE_3000K, CameraSettingsBase.Key.KELVIN_VALUE, 30);
        add(CommandId.KELVIN_VALUE_3100K, CameraSettingsBase.Key.KELVIN_VALUE, 31);
        add(CommandId.KELVIN_VALUE_3200K, CameraSettingsBase.Key.KELVIN_VALUE, 32);
        add(CommandId.KELVIN_VALUE_3300K, CameraSettingsBase.Key.KELVIN_VALUE, 33);
        add(CommandId.KELVIN_VALUE_3400K, CameraSettingsBase.Key.KELVIN_VALUE, 34);
        add(CommandId.KELVIN_VALUE_3500K, CameraSettingsBase.Key.KELVIN_VALUE, 35);
        add(CommandId.KELVIN_VALUE_3600K, CameraSettingsBase.Key.KELVIN_VALUE, 36);
        add(CommandId.KELVIN_VALUE_3700K, CameraSettingsBase.Key.KELVIN_VALUE, 37);
        add(CommandId.KELVIN_VALUE_3800K, CameraSettingsBase.Key.KELVIN_VALUE, 38);
        add(CommandId.KELVIN_VALUE_3900K, CameraSettingsBase.Key.KELVIN_VALUE, 39);
        add(CommandId.KELVIN_VALUE_4000K, CameraSettingsBase.Key.KELVIN_VALUE, 40);
        add(CommandId.KELVIN_VALUE_4100K, CameraSettingsBase.Key.KELVIN_VALUE, 41);
        add(CommandId.KELVIN_VALUE_4200K, CameraSettingsBase.Key.KELVIN_VALUE, 42);
        add(CommandId.KELVIN_VALUE_4300K, CameraSettingsBase.Key.KELVIN_VALUE, 43);
        add(CommandId.KELVIN_VALUE_4400K, CameraSettingsBase.Key.KELVIN_VALUE, 44);
        add(CommandId.KELVIN_VALUE_4500K, CameraSettingsBase.Key.KELVIN_VALUE, 45);
        add(CommandId.KELVIN_VALUE_4600K, CameraSettingsBase.Key.KELVIN_VALUE, 46);
        add(CommandId.KELVIN_VALUE_4700K, CameraSettingsBase.Key.KELVIN_VALUE, 47);
        add(CommandId.KELVIN_VALUE_4800K, CameraSettingsBase.Key.KELVIN_VALUE, 48);
        add(CommandId.KELVIN_VALUE_4900K, CameraSettingsBase.Key.KELVIN_VALUE, 49);
        add(CommandId.KELVIN_VALUE_5000K, CameraSettingsBase.Key.KELVIN_VALUE, 50);
        add(CommandId.KELVIN_VALUE_5100K, CameraSettingsBase.Key.KELVIN_VALUE, 51);
        add(CommandId.KELVIN_VALUE_5200K, CameraSettingsBase.Key.KELVIN_VALUE, 52);
        add(CommandId.KELVIN_VALUE_5300K, CameraSettingsBase.Key.KELVIN_VALUE, 53);
        add(CommandId.KELVIN_VALUE_5400K, CameraSettingsBase.Key.KELVIN_VALUE, 54);
        add(CommandId.KELVIN_VALUE_5500K, CameraSettingsBase.Key.KELVIN_VALUE, 55);
        add(CommandId.KELVIN_VALUE_5600K, CameraSettingsBase.Key.KELVIN_VALUE, 56);
        add(CommandId.KELVIN_VALUE_5700K, CameraSettingsBase.Key.KELVIN_VALUE, 57);
        add(CommandId.KELVIN_VALUE_5800K, CameraSettingsBase.Key.KELVIN_VALUE, 58);
        add(CommandId.KELVIN_VALUE_5900K, CameraSettingsBase.Key.KELVIN_VALUE, 59);
        add(CommandId.KELVIN_VALUE_6000K, CameraSettingsBase.Key.KELVIN_VALUE, 60);
        add(CommandId.KELVIN_VALUE_6100K, CameraSettingsBase.Key.KELVIN_VALUE, 61);
        add(CommandId.KELVIN_VALUE_6200K, CameraSettingsBase.Key.KELVIN_VALUE, 62);
        add(CommandId.KELVIN_VALUE_6300K, CameraSettingsBase.Key.KELVIN_VALUE, 63);
        add(CommandId.KELVIN_VALUE_6400K, CameraSettingsBase.Key.KELVIN_VALUE, 64);
        add(CommandId.KELVIN_VALUE_6500K, CameraSettingsBase.Key.KELVIN_VALUE, 65);
        add(CommandId.KELVIN_VALUE_6600K, CameraSettingsBase.Key.KELVIN_VALUE, 66);
        add(CommandId.KELVIN_VALUE_6700K, CameraSettingsBase.Key.KELVIN_VALUE, 67);
        add(CommandId.KELVIN_VALUE_6800K, CameraSettingsBase.Key.KELVIN_VALUE, 68);
        add(CommandId.KELVIN_VALUE_6900K, CameraSettingsBase.Key.KELVIN_VALUE, 69);
        add(CommandId.KELVIN_VALUE_7000K, CameraSettingsBase.Key.KELVIN_VALUE, 70);
        add(CommandId.KELVIN_VALUE_7100K, CameraSettingsBase.Key.KELVIN_VALUE, 71);
        add(CommandId.KELVIN_VALUE_7200K, CameraSettingsBase.Key.KELVIN_VALUE, 72);
        add(CommandId.KELVIN_VALUE_7300K, CameraSettingsBase.Key.KELVIN_VALUE, 73);
        add(CommandId.KELVIN_VALUE_7400K, CameraSettingsBase.Key.KELVIN_VALUE, 74);
        add(CommandId.KELVIN_VALUE_7500K, CameraSettingsBase.Key.KELVIN_VALUE, 75);
        add(CommandId.KELVIN_VALUE_7600K, CameraSettingsBase.Key.KELVIN_VALUE, 76);
        add(CommandId.KELVIN_VALUE_7700K, CameraSettingsBase.Key.KELVIN_VALUE, 77);
        add(CommandId.KELVIN_VALUE_7800K, CameraSettingsBase.Key.KELVIN_VALUE, 78);
        add(CommandId.KELVIN_VALUE_7900K, CameraSettingsBase.Key.KELVIN_VALUE, 79);
        add(CommandId.KELVIN_VALUE_8000K, CameraSettingsBase.Key.KELVIN_VALUE, 80);
        add(CommandId.KELVIN_VALUE_8100K, CameraSettingsBase.Key.KELVIN_VALUE, 81);
        add(CommandId.KELVIN_VALUE_8200K, CameraSettingsBase.Key.KELVIN_VALUE, 82);
        add(CommandId.KELVIN_VALUE_8300K, CameraSettingsBase.Key.KELVIN_VALUE, 83);
        add(CommandId.KELVIN_VALUE_8400K, CameraSettingsBase.Key.KELVIN_VALUE, 84);
        add(CommandId.KELVIN_VALUE_8500K, CameraSettingsBase.Key.KELVIN_VALUE, 85);
        add(CommandId.KELVIN_VALUE_8600K, CameraSettingsBase.Key.KELVIN_VALUE, 86);
        add(CommandId.KELVIN_VALUE_8700K, CameraSettingsBase.Key.KELVIN_VALUE, 87);
        add(CommandId.KELVIN_VALUE_8800K, CameraSettingsBase.Key.KELVIN_VALUE, 88);
        add(CommandId.KELVIN_VALUE_8900K, CameraSettingsBase.Key.KELVIN_VALUE, 89);
        add(CommandId.KELVIN_VALUE_9000K, CameraSettingsBase.Key.KELVIN_VALUE, 90);
        add(CommandId.KELVIN_VALUE_9100K, CameraSettingsBase.Key.KELVIN_VALUE, 91);
        add(CommandId.KELVIN_VALUE_9200K, CameraSettingsBase.Key.KELVIN_VALUE, 92);
        add(CommandId.KELVIN_VALUE_9300K, CameraSettingsBase.Key.KELVIN_VALUE, 93);
        add(CommandId.KELVIN_VALUE_9400K, CameraSettingsBase.Key.KELVIN_VALUE, 94);
        add(CommandId.KELVIN_VALUE_9500K, CameraSettingsBase.Key.KELVIN_VALUE, 95);
        add(CommandId.KELVIN_VALUE_9600K, CameraSettingsBase.Key.KELVIN_VALUE, 96);
        add(CommandId.KELVIN_VALUE_9700K, CameraSettingsBase.Key.KELVIN_VALUE, 97);
        add(CommandId.KELVIN_VALUE_9800K, CameraSettingsBase.Key.KELVIN_VALUE, 98);
        add(CommandId.KELVIN_VALUE_9900K, CameraSettingsBase.Key.KELVIN_VALUE, 99);
        add(CommandId.KELVIN_VALUE_10000K, CameraSettingsBase.Key.KELVIN_VALUE, 100);

        mSubCommandIdMap.put(CommandId.EXPOSURE_VALUE_MENU,
                initSubCommandIdList(
                        CommandId.EXPOSURE_VALUE_MINUS_2_0,
                        CommandId.EXPOSURE_VALUE_MINUS_1_9,
                        CommandId.EXPOSURE_VALUE_MINUS_1_8,
                        CommandId.EXPOSURE_VALUE_MINUS_1_7,
                        CommandId.EXPOSURE_VALUE_MINUS_1_6,
                        CommandId.EXPOSURE_VALUE_MINUS_1_5,
                        CommandId.EXPOSURE_VALUE_MINUS_1_4,
                        CommandId.EXPOSURE_VALUE_MINUS_1_3,
                        CommandId.EXPOSURE_VALUE_MINUS_1_2,
                        CommandId.EXPOSURE_VALUE_MINUS_1_1,
                        CommandId.EXPOSURE_VALUE_MINUS_1_0,
                        CommandId.EXPOSURE_VALUE_MINUS_0_9,
                        CommandId.EXPOSURE_VALUE_MINUS_0_8,
                        CommandId.EXPOSURE_VALUE_MINUS_0_7,
                        CommandId.EXPOSURE_VALUE_MINUS_0_6,
                        CommandId.EXPOSURE_VALUE_MINUS_0_5,
                        CommandId.EXPOSURE_VALUE_MINUS_0_4,
                        CommandId.EXPOSURE_VALUE_MINUS_0_3,
                        CommandId.EXPOSURE_VALUE_MINUS_0_2,
                        CommandId.EXPOSURE_VALUE_MINUS_0_1,
                        CommandId.EXPOSURE_VALUE_0,
                        CommandId.EXPOSURE_VALUE_PLUS_0_1,
                        CommandId.EXPOSURE_VALUE_PLUS_0_2,
                        CommandId.EXPOSURE_VALUE_PLUS_0_3,
                        CommandId.EXPOSURE_VALUE_PLUS_0_4,
                        CommandId.EXPOSURE_VALUE_PLUS_0_5,
                        CommandId.EXPOSURE_VALUE_PLUS_0_6,
                        CommandId.EXPOSURE_VALUE_PLUS_0_7,
                        CommandId.EXPOSURE_VALUE_PLUS_0_8,
                        CommandId.EXPOSURE_VALUE_PLUS_0_9,
                        CommandId.EXPOSURE_VALUE_PLUS_1_0,
                        CommandId.EXPOSURE_VALUE_PLUS_1_1,
                        CommandId.EXPOSURE_VALUE_PLUS_1_2,
                        CommandId.EXPOSURE_VALUE_PLUS_1_3,
                        CommandId.EXPOSURE_VALUE_PLUS_1_4,
                        CommandId.EXPOSURE_VALUE_PLUS_1_5,
                        CommandId.EXPOSURE_VALUE_PLUS_1_6,
                        CommandId.EXPOSURE_VALUE_PLUS_1_7,
                        CommandId.EXPOSURE_VALUE_PLUS_1_8,
                        CommandId.EXPOSURE_VALUE_PLUS_1_9,
                        CommandId.EXPOSURE_VALUE_PLUS_2_0));
        add(CommandId.EXPOSURE_VALUE_MENU, CameraSettingsBase.Key.EXPOSURE_VALUE, -1);
        // Exposure values are tenths of a step, signed. MINUS_2_0 is -20, MINUS_1_3 is -13,
        // PLUS_0_5 is 5, PLUS_2_0 is 20.
        add(CommandId.EXPOSURE_VALUE_MINUS_2_0, CameraSettingsBase.Key.EXPOSURE_VALUE, -20);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_9, CameraSettingsBase.Key.EXPOSURE_VALUE, -19);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_8, CameraSettingsBase.Key.EXPOSURE_VALUE, -18);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_7, CameraSettingsBase.Key.EXPOSURE_VALUE, -17);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_6, CameraSettingsBase.Key.EXPOSURE_VALUE, -16);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_5, CameraSettingsBase.Key.EXPOSURE_VALUE, -15);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_4, CameraSettingsBase.Key.EXPOSURE_VALUE, -14);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_3, CameraSettingsBase.Key.EXPOSURE_VALUE, -13);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_2, CameraSettingsBase.Key.EXPOSURE_VALUE, -12);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_1, CameraSettingsBase.Key.EXPOSURE_VALUE, -11);
        add(CommandId.EXPOSURE_VALUE_MINUS_1_0, CameraSettingsBase.Key.EXPOSURE_VALUE, -10);
        add(CommandId.EXPOSURE_VALUE_MINUS_0_9, CameraSettingsBase.Key.EXPOSURE_VALUE, -9);
        add(CommandId.EXPOSURE_VALUE_MINUS_0_8, CameraSettingsBase.Key.EXPOSURE_VALUE, -8);
        add(CommandId.EXPOSURE_VALUE_MINUS_0_7, CameraSettingsBase.Key.EXPOSURE_VALUE, -7);
        add(CommandId.EXPOSURE_VALUE_MINUS_0_6, CameraSettingsBase.Key.EXPOSURE_VALUE, -6);
        add(CommandId.EXPOSURE_VALUE_MINUS_0_5, CameraSettingsBase.Key.EXPOSURE_VALUE, -5);
        add(CommandId.EXPOSURE_VALUE_MINUS_0_4, CameraSettingsBase.Key.EXPOSURE_VALUE, -4);
        add(CommandId.EXPOSURE_VALUE_MINUS_0_3, CameraSettingsBase.Key.EXPOSURE_VALUE, -3);
        add(CommandId.EXPOSURE_VALUE_MINUS_0_2, CameraSettingsBase.Key.EXPOSURE_VALUE, -2);
        // This step shares (EXPOSURE_VALUE, -1) with EXPOSURE_VALUE_MENU and is added after it.
        // getCommandId(EXPOSURE_VALUE, -1) therefore returns EXPOSURE_VALUE_MINUS_0_1, and
        // getSettingValue gives the same -1 for the menu and for this step.
        add(CommandId.EXPOSURE_VALUE_MINUS_0_1, CameraSettingsBase.Key.EXPOSURE_VALUE, -1);
        add(CommandId.EXPOSURE_VALUE_0, CameraSettingsBase.Key.EXPOSURE_VALUE, 0);
        add(CommandId.EXPOSURE_VALUE_PLUS_0_1, CameraSettingsBase.Key.EXPOSURE_VALUE, 1);
        add(CommandId.EXPOSURE_VALUE_PLUS_0_2, CameraSettingsBase.Key.EXPOSURE_VALUE, 2);
        add(CommandId.EXPOSURE_VALUE_PLUS_0_3, CameraSettingsBase.Key.EXPOSURE_VALUE, 3);
        add(CommandId.EXPOSURE_VALUE_PLUS_0_4, CameraSettingsBase.Key.EXPOSURE_VALUE, 4);
        add(CommandId.EXPOSURE_VALUE_PLUS_0_5, CameraSettingsBase.Key.EXPOSURE_VALUE, 5);
        add(CommandId.EXPOSURE_VALUE_PLUS_0_6, CameraSettingsBase.Key.EXPOSURE_VALUE, 6);
        add(CommandId.EXPOSURE_VALUE_PLUS_0_7, CameraSettingsBase.Key.EXPOSURE_VALUE, 7);
        add(CommandId.EXPOSURE_VALUE_PLUS_0_8, CameraSettingsBase.Key.EXPOSURE_VALUE, 8);
        add(CommandId.EXPOSURE_VALUE_PLUS_0_9, CameraSettingsBase.Key.EXPOSURE_VALUE, 9);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_0, CameraSettingsBase.Key.EXPOSURE_VALUE, 10);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_1, CameraSettingsBase.Key.EXPOSURE_VALUE, 11);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_2, CameraSettingsBase.Key.EXPOSURE_VALUE, 12);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_3, CameraSettingsBase.Key.EXPOSURE_VALUE, 13);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_4, CameraSettingsBase.Key.EXPOSURE_VALUE, 14);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_5, CameraSettingsBase.Key.EXPOSURE_VALUE, 15);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_6, CameraSettingsBase.Key.EXPOSURE_VALUE, 16);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_7, CameraSettingsBase.Key.EXPOSURE_VALUE, 17);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_8, CameraSettingsBase.Key.EXPOSURE_VALUE, 18);
        add(CommandId.EXPOSURE_VALUE_PLUS_1_9, CameraSettingsBase.Key.EXPOSURE_VALUE, 19);
        add(CommandId.EXPOSURE_VALUE_PLUS_2_0, CameraSettingsBase.Key.EXPOSURE_VALUE, 20);

        // Neither PRO_COLOR_TUNE_MENU nor its items are registered with add, so they have no
        // setting key. Temperature is the only optional item and comes last.
        if (Feature.get(BooleanTag.SUPPORT_PRO_COLOR_TUNE_TEMPERATURE)) {
            mSubCommandIdMap.put(CommandId.PRO_COLOR_TUNE_MENU,
                    initSubCommandIdList(
                            CommandId.PRO_COLOR_TUNE_CONTRAST,
                            CommandId.PRO_COLOR_TUNE_HIGHLIGHT,
                            CommandId.PRO_COLOR_TUNE_SHADOW,
                            CommandId.PRO_COLOR_TUNE_SATURATION,
                            CommandId.PRO_COLOR_TUNE_TINT,
                            CommandId.PRO_COLOR_TUNE_TEMPERATURE));
        } else {
            mSubCommandIdMap.put(CommandId.PRO_COLOR_TUNE_MENU,
                    initSubCommandIdList(
                            CommandId.PRO_COLOR_TUNE_CONTRAST,
                            CommandId.PRO_COLOR_TUNE_HIGHLIGHT,
                            CommandId.PRO_COLOR_TUNE_SHADOW,
                            CommandId.PRO_COLOR_TUNE_SATURATION,
                            CommandId.PRO_COLOR_TUNE_TINT));
        }

        // Default, wired and bluetooth inputs are always offered. Front and rear need multi-mic
        // zoom focus support, and the bluetooth mix needs its own flag.
        mSubCommandIdMap.put(CommandId.PRO_VIDEO_AUDIO_MENU,
                initSubCommandIdList(
                        CommandId.AUDIO_INPUT_LEVEL_DEFAULT_MENU,
                        Feature.get(BooleanTag.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS) ? CommandId.AUDIO_INPUT_LEVEL_FRONT_MENU : null,
                        Feature.get(BooleanTag.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS) ? CommandId.AUDIO_INPUT_LEVEL_REAR_MENU : null,
                        CommandId.AUDIO_INPUT_LEVEL_WIRED_MENU,
                        CommandId.AUDIO_INPUT_LEVEL_BLUETOOTH_MENU,
                        Feature.get(BooleanTag.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC) ? CommandId.AUDIO_INPUT_LEVEL_BLUETOOTH_MIX_MENU : null));
        // Input type values: default 0, front 1, rear 2, wired 3, bluetooth 4, bluetooth mix 5.
        // All are mapped even when the list leaves some out.
        add(CommandId.PRO_VIDEO_AUDIO_MENU, CameraSettingsBase.Key.AUDIO_INPUT_TYPE, -1);
        add(CommandId.AUDIO_INPUT_LEVEL_DEFAULT_MENU, CameraSettingsBase.Key.AUDIO_INPUT_TYPE, 0);
        add(CommandId.AUDIO_INPUT_LEVEL_FRONT_MENU, CameraSettingsBase.Key.AUDIO_INPUT_TYPE, 1);
        add(CommandId.AUDIO_INPUT_LEVEL_REAR_MENU, CameraSettingsBase.Key.AUDIO_INPUT_TYPE, 2);
        add(CommandId.AUDIO_INPUT_LEVEL_WIRED_MENU, CameraSettingsBase.Key.AUDIO_INPUT_TYPE, 3);
        add(CommandId.AUDIO_INPUT_LEVEL_BLUETOOTH_MENU, CameraSettingsBase.Key.AUDIO_INPUT_TYPE, 4);
        add(CommandId.AUDIO_INPUT_LEVEL_BLUETOOTH_MIX_MENU, CameraSettingsBase.Key.AUDIO_INPUT_TYPE, 5);

        // An input type entry is both a value of PRO_VIDEO_AUDIO_MENU and the parent of its own
        // level list. Its setting pair stays (AUDIO_INPUT_TYPE, n). Only the default, wired,
        // bluetooth and bluetooth mix inputs get level lists; front and rear have none.
        mSubCommandIdMap.put(CommandId.AUDIO_INPUT_LEVEL_DEFAULT_MENU,
                initSubCommandIdList(
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_12,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_11,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_10,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_9,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_8,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_7,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_6,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_5,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_4,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_3,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_2,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_1,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_0,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_1,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_2,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_3,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_4,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_5,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_6,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_7,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_8,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_9,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_10,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_11,
                        CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_12));
        // Level values equal the signed number in the name, -12 to 12. The list runs upward from
        // -12, so value = position - 12: MINUS_12 at position 0 is -12, and 0 sits at position 12.
        // No -1 menu entry is registered on the level keys, so MINUS_1 is the only owner of -1
        // there.
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_12,CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,  -12);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_11,CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,  -11);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_10,CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,  -10);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_9, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   -9);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_8, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   -8);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_7, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   -7);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_6, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   -6);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_5, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   -5);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_4, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   -4);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_3, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   -3);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_2, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   -2);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_1, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   -1);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_0,       CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    0);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_1,  CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    1);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_2,  CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    2);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_3,  CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    3);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_4,  CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    4);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_5,  CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    5);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_6,  CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    6);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_7,  CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    7);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_8,  CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    8);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_9,  CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,    9);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_10, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   10);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_11, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   11);
        add(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_12, CameraSettingsBase.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,   12);

        mSubCommandIdMap.put(CommandId.AUDIO_INPUT_LEVEL_WIRED_MENU,
                initSubCommandIdList(
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_12,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_11,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_10,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_9,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_8,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_7,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_6,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_5,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_4,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_3,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_2,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_1,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_0,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_1,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_2,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_3,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_4,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_5,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_6,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_7,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_8,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_9,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_10,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_11,
                        CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_12));
        // The wired, bluetooth and bluetooth mix level keys repeat this -12 to 12 scheme with the
        // same list order.
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_12, CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,  -12);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_11, CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,  -11);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_10, CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,  -10);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_9,  CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   -9);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_8,  CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   -8);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_7,  CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   -7);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_6,  CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   -6);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_5,  CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   -5);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_4,  CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   -4);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_3,  CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   -3);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_2,  CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   -2);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_1,  CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   -1);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_0,        CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    0);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_1,   CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    1);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_2,   CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    2);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_3,   CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    3);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_4,   CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    4);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_5,   CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    5);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_6,   CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    6);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_7,   CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    7);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_8,   CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    8);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_9,   CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,    9);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_10, CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   10);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_11, CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   11);
        add(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_12, CameraSettingsBase.Key.AUDIO_WIRED_INPUT_LEVEL,   12);

        mSubCommandIdMap.put(CommandId.AUDIO_INPUT_LEVEL_BLUETOOTH_MENU,
                initSubCommandIdList(
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_12,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_11,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_10,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_9,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_8,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_7,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_6,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_5,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_4,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_3,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_2,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_1,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_0,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_1,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_2,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_3,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_4,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_5,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_6,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_7,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_8,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_9,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_10,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_11,
                        CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_12));
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_12, CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,  -12);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_11, CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,  -11);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_10, CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,  -10);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_9,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   -9);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_8,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   -8);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_7,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   -7);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_6,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   -6);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_5,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   -5);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_4,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   -4);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_3,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   -3);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_2,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   -2);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_1,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   -1);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_0,        CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    0);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_1,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    1);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_2,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    2);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_3,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    3);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_4,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    4);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_5,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    5);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_6,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    6);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_7,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    7);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_8,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    8);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_9,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,    9);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_10,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   10);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_11,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   11);
        add(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_12,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,   12);

        mSubCommandIdMap.put(CommandId.AUDIO_INPUT_LEVEL_BLUETOOTH_MIX_MENU,
                initSubCommandIdList(
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_12,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_11,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_10,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_9,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_8,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_7,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_6,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_5,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_4,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_3,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_2,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_1,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_0,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_1,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_2,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_3,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_4,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_5,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_6,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_7,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_8,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_9,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_10,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_11,
                        CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_12));
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_12, CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,  -12);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_11, CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,  -11);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_10, CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,  -10);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_9,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   -9);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_8,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   -8);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_7,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   -7);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_6,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   -6);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_5,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   -5);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_4,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   -4);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_3,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   -3);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_2,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   -2);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_1,  CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   -1);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_0,        CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    0);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_1,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    1);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_2,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    2);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_3,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    3);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_4,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    4);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_5,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    5);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_6,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    6);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_7,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    7);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_8,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    8);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_9,   CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,    9);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_10, CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   10);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_11, CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   11);
        add(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_12, CameraSettingsBase.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,   12);


        // PRO_VIDEO_MENU has no setting pair. The audio submenu is offered only with audio input
        // control support, though its own list above is registered on every device.
        // VIDEO_ZOOM_ROCKER gets no sub-list here.
        mSubCommandIdMap.put(CommandId.PRO_VIDEO_MENU,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_PRO_VIDEO_RESET) ? CommandId.VIDEO_SETTING_RESET : null,
                        Feature.get(BooleanTag.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL) ? CommandId.PRO_VIDEO_AUDIO_MENU : null,
                        CommandId.VIDEO_ISO_MENU,
                        CommandId.VIDEO_SHUTTER_SPEED_MENU,
                        CommandId.VIDEO_EXPOSURE_VALUE_MENU,
                        CommandId.VIDEO_MANUAL_FOCUS_MENU,
                        CommandId.VIDEO_WHITE_BALANCE_MENU,
                        CommandId.VIDEO_COLOR_TUNE_MENU,
                        CommandId.VIDEO_ZOOM_ROCKER));

        mSubCommandIdMap.put(CommandId.VIDEO_ISO_MENU,
                initSubCommandIdList(
                        CommandId.VIDEO_ISO_50,
                        CommandId.VIDEO_ISO_64,
                        CommandId.VIDEO_ISO_80,
                        CommandId.VIDEO_ISO_100,
                        CommandId.VIDEO_ISO_125,
                        CommandId.VIDEO_ISO_160,
                        CommandId.VIDEO_ISO_200,
                        CommandId.VIDEO_ISO_250,
                        CommandId.VIDEO_ISO_320,
                        CommandId.VIDEO_ISO_400,
                        CommandId.VIDEO_ISO_500,
                        CommandId.VIDEO_ISO_640,
                        CommandId.VIDEO_ISO_800,
                        CommandId.VIDEO_ISO_1600,
                        CommandId.VIDEO_ISO_3200));
        // Video ISO repeats the photo numbering on its own key: position plus one, VIDEO_ISO_50 is
        // 1, VIDEO_ISO_3200 is 15.
        add(CommandId.VIDEO_ISO_MENU, CameraSettingsBase.Key.VIDEO_ISO, -1);
        add(CommandId.VIDEO_ISO_50, CameraSettingsBase.Key.VIDEO_ISO, 1);
        add(CommandId.VIDEO_ISO_64, CameraSettingsBase.Key.VIDEO_ISO, 2);
        add(CommandId.VIDEO_ISO_80, CameraSettingsBase.Key.VIDEO_ISO, 3);
        add(CommandId.VIDEO_ISO_100, CameraSettingsBase.Key.VIDEO_ISO, 4);
        add(CommandId.VIDEO_ISO_125, CameraSettingsBase.Key.VIDEO_ISO, 5);
        add(CommandId.VIDEO_ISO_160, CameraSettingsBase.Key.VIDEO_ISO, 6);
        add(CommandId.VIDEO_ISO_200, CameraSettingsBase.Key.VIDEO_ISO, 7);
        add(CommandId.VIDEO_ISO_250, CameraSettingsBase.Key.VIDEO_ISO, 8);
        add(CommandId.VIDEO_ISO_320, CameraSettingsBase.Key.VIDEO_ISO, 9);
        add(CommandId.VIDEO_ISO_400, CameraSettingsBase.Key.VIDEO_ISO, 10);
        add(CommandId.VIDEO_ISO_500, CameraSettingsBase.Key.VIDEO_ISO, 11);
        add(CommandId.VIDEO_ISO_640, CameraSettingsBase.Key.VIDEO_ISO, 12);
        add(CommandId.VIDEO_ISO_800, CameraSettingsBase.Key.VIDEO_ISO, 13);
        add(CommandId.VIDEO_ISO_1600, CameraSettingsBase.Key.VIDEO_ISO, 14);
        add(CommandId.VIDEO_ISO_3200, CameraSettingsBase.Key.VIDEO_ISO, 15);

        mSubCommandIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_MENU,
                initSubCommandIdList(
                        CommandId.VIDEO_SHUTTER_SPEED_42,
                        CommandId.VIDEO_SHUTTER_SPEED_63,
                        CommandId.VIDEO_SHUTTER_SPEED_83,
                        CommandId.VIDEO_SHUTTER_SPEED_125,
                        CommandId.VIDEO_SHUTTER_SPEED_167,
                        CommandId.VIDEO_SHUTTER_SPEED_250,
                        CommandId.VIDEO_SHUTTER_SPEED_333,
                        CommandId.VIDEO_SHUTTER_SPEED_500,
                        CommandId.VIDEO_SHUTTER_SPEED_667,
                        CommandId.VIDEO_SHUTTER_SPEED_1000,
                        CommandId.VIDEO_SHUTTER_SPEED_1333,
                        CommandId.VIDEO_SHUTTER_SPEED_2000,
                        CommandId.VIDEO_SHUTTER_SPEED_2857,
                        CommandId.VIDEO_SHUTTER_SPEED_4000,
                        CommandId.VIDEO_SHUTTER_SPEED_5556,
                        CommandId.VIDEO_SHUTTER_SPEED_8000,
                        CommandId.VIDEO_SHUTTER_SPEED_11111,
                        CommandId.VIDEO_SHUTTER_SPEED_16667,
                        CommandId.VIDEO_SHUTTER_SPEED_20000,
                        CommandId.VIDEO_SHUTTER_SPEED_22222,
                        CommandId.VIDEO_SHUTTER_SPEED_33333));
        // Video shutter uses the same numbers as the photo key for the same speeds (42 is 1, 33333
        // is 21) but ends at 21. The longer photo speeds have no video counterpart.
        add(CommandId.VIDEO_SHUTTER_SPEED_MENU, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, -1);
        add(CommandId.VIDEO_SHUTTER_SPEED_42, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 1);
        add(CommandId.VIDEO_SHUTTER_SPEED_63, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 2);
        add(CommandId.VIDEO_SHUTTER_SPEED_83, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 3);
        add(CommandId.VIDEO_SHUTTER_SPEED_125, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 4);
        add(CommandId.VIDEO_SHUTTER_SPEED_167, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 5);
        add(CommandId.VIDEO_SHUTTER_SPEED_250, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 6);
        add(CommandId.VIDEO_SHUTTER_SPEED_333, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 7);
        add(CommandId.VIDEO_SHUTTER_SPEED_500, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 8);
        add(CommandId.VIDEO_SHUTTER_SPEED_667, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 9);
        add(CommandId.VIDEO_SHUTTER_SPEED_1000, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 10);
        add(CommandId.VIDEO_SHUTTER_SPEED_1333, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 11);
        add(CommandId.VIDEO_SHUTTER_SPEED_2000, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 12);
        add(CommandId.VIDEO_SHUTTER_SPEED_2857, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 13);
        add(CommandId.VIDEO_SHUTTER_SPEED_4000, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 14);
        add(CommandId.VIDEO_SHUTTER_SPEED_5556, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 15);
        add(CommandId.VIDEO_SHUTTER_SPEED_8000, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 16);
        add(CommandId.VIDEO_SHUTTER_SPEED_11111, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 17);
        add(CommandId.VIDEO_SHUTTER_SPEED_16667, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 18);
        add(CommandId.VIDEO_SHUTTER_SPEED_20000, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 19);
        add(CommandId.VIDEO_SHUTTER_SPEED_22222, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 20);
        add(CommandId.VIDEO_SHUTTER_SPEED_33333, CameraSettingsBase.Key.VIDEO_SHUTTER_SPEED, 21);

        mSubCommandIdMap.put(CommandId.VIDEO_COLOR_TUNE_MENU,
                initSubCommandIdList(
                        CommandId.VIDEO_COLOR_TUNE_NONE,
                        CommandId.VIDEO_COLOR_TUNE_CUSTOM));
        // Video color tune uses the photo values on its own key: none 0, custom 8.
        add(CommandId.VIDEO_COLOR_TUNE_MENU, CameraSettingsBase.Key.VIDEO_COLOR_TUNE_TYPE, -1);
        add(CommandId.VIDEO_COLOR_TUNE_NONE, CameraSettingsBase.Key.VIDEO_COLOR_TUNE_TYPE, 0);
        add(CommandId.VIDEO_COLOR_TUNE_CUSTOM, CameraSettingsBase.Key.VIDEO_COLOR_TUNE_TYPE, 8);

        mSubCommandIdMap.put(CommandId.VIDEO_MANUAL_FOCUS_MENU,
                initSubCommandIdList(
                        CommandId.VIDEO_MANUAL_FOCUS_AUTO,
                        CommandId.VIDEO_MANUAL_FOCUS_CLOSE_UP,
                        CommandId.VIDEO_MANUAL_FOCUS_FAR_DISTANCE));
        add(CommandId.VIDEO_MANUAL_FOCUS_MENU, CameraSettingsBase.Key.VIDEO_FOCUS_LENGTH, -1);
        add(CommandId.VIDEO_MANUAL_FOCUS_AUTO, CameraSettingsBase.Key.VIDEO_FOCUS_LENGTH, -1);
        add(CommandId.VIDEO_MANUAL_FOCUS_FAR_DISTANCE, CameraSettingsBase.Key.VIDEO_FOCUS_LENGTH, -1);
        add(CommandId.VIDEO_MANUAL_FOCUS_CLOSE_UP, CameraSettingsBase.Key.VIDEO_FOCUS_LENGTH, -1);

        mSubCommandIdMap.put(CommandId.VIDEO_WHITE_BALANCE_MENU,
                initSubCommandIdList(
                        CommandId.VIDEO_WHITE_BALANCE_AUTO,
                        CommandId.VIDEO_WHITE_BALANCE_KELVIN,
                        CommandId.VIDEO_WHITE_BALANCE_FLUORESCENT,
                        CommandId.VIDEO_WHITE_BALANCE_INCANDESCENT,
                        CommandId.VIDEO_WHITE_BALANCE_CLOUDY,
                        CommandId.VIDEO_WHITE_BALANCE_DAYLIGHT));
        // Video white balance uses the photo numbering: auto 0 through daylight 5.
        add(CommandId.VIDEO_WHITE_BALANCE_MENU, CameraSettingsBase.Key.VIDEO_WHITE_BALANCE, -1);
        add(CommandId.VIDEO_WHITE_BALANCE_AUTO, CameraSettingsBase.Key.VIDEO_WHITE_BALANCE, 0);
        add(CommandId.VIDEO_WHITE_BALANCE_KELVIN, CameraSettingsBase.Key.VIDEO_WHITE_BALANCE, 1);
        add(CommandId.VIDEO_WHITE_BALANCE_FLUORESCENT, CameraSettingsBase.Key.VIDEO_WHITE_BALANCE, 2);
        add(CommandId.VIDEO_WHITE_BALANCE_INCANDESCENT, CameraSettingsBase.Key.VIDEO_WHITE_BALANCE, 3);
        add(CommandId.VIDEO_WHITE_BALANCE_CLOUDY, CameraSettingsBase.Key.VIDEO_WHITE_BALANCE, 4);
        add(CommandId.VIDEO_WHITE_BALANCE_DAYLIGHT, CameraSettingsBase.Key.VIDEO_WHITE_BALANCE, 5);

        mSubCommandIdMap.put(CommandId.VIDEO_KELVIN_VALUE_MENU,
                initSubCommandIdList(
                        CommandId.VIDEO_KELVIN_VALUE_2300K,
                        CommandId.VIDEO_KELVIN_VALUE_2400K,
                        CommandId.VIDEO_KELVIN_VALUE_2500K,
                        CommandId.VIDEO_KELVIN_VALUE_2600K,
                        CommandId.VIDEO_KELVIN_VALUE_2700K,
                        CommandId.VIDEO_KELVIN_VALUE_2800K,
                        CommandId.VIDEO_KELVIN_VALUE_2900K,
                        CommandId.VIDEO_KELVIN_VALUE_3000K,
                        CommandId.VIDEO_KELVIN_VALUE_3100K,
                        CommandId.VIDEO_KELVIN_VALUE_3200K,
                        CommandId.VIDEO_KELVIN_VALUE_3300K,
                        CommandId.VIDEO_KELVIN_VALUE_3400K,
                        CommandId.VIDEO_KELVIN_VALUE_3500K,
                        CommandId.VIDEO_KELVIN_VALUE_3600K,
                        CommandId.VIDEO_KELVIN_VALUE_3700K,
                        CommandId.VIDEO_KELVIN_VALUE_3800K,
                        CommandId.VIDEO_KELVIN_VALUE_3900K,
                        CommandId.VIDEO_KELVIN_VALUE_4000K,
                        CommandId.VIDEO_KELVIN_VALUE_4100K,
                        CommandId.VIDEO_KELVIN_VALUE_4200K,
                        CommandId.VIDEO_KELVIN_VALUE_4300K,
                        CommandId.VIDEO_KELVIN_VALUE_4400K,
                        CommandId.VIDEO_KELVIN_VALUE_4500K,
                        CommandId.VIDEO_KELVIN_VALUE_4600K,
                        CommandId.VIDEO_KELVIN_VALUE_4700K,
                        CommandId.VIDEO_KELVIN_VALUE_4800K,
                        CommandId.VIDEO_KELVIN_VALUE_4900K,
                        CommandId.VIDEO_KELVIN_VALUE_5000K,
                        CommandId.VIDEO_KELVIN_VALUE_5100K,
                        CommandId.VIDEO_KELVIN_VALUE_5200K,
                        CommandId.VIDEO_KELVIN_VALUE_5300K,
                        CommandId.VIDEO_KELVIN_VALUE_5400K,
                        CommandId.VIDEO_KELVIN_VALUE_5500K,
                        CommandId.VIDEO_KELVIN_VALUE_5600K,
                        CommandId.VIDEO_KELVIN_VALUE_5700K,
                        CommandId.VIDEO_KELVIN_VALUE_5800K,
                        CommandId.VIDEO_KELVIN_VALUE_5900K,
                        CommandId.VIDEO_KELVIN_VALUE_6000K,
                        CommandId.VIDEO_KELVIN_VALUE_6100K,
                        CommandId.VIDEO_KELVIN_VALUE_6200K,
                        CommandId.VIDEO_KELVIN_VALUE_6300K,
                        CommandId.VIDEO_KELVIN_VALUE_6400K,
                        CommandId.VIDEO_KELVIN_VALUE_6500K,
                        CommandId.VIDEO_KELVIN_VALUE_6600K,
                        CommandId.VIDEO_KELVIN_VALUE_6700K,
                        CommandId.VIDEO_KELVIN_VALUE_6800K,
                        CommandId.VIDEO_KELVIN_VALUE_6900K,
                        CommandId.VIDEO_KELVIN_VALUE_7000K,
                        CommandId.VIDEO_KELVIN_VALUE_7100K,
                        CommandId.VIDEO_KELVIN_VALUE_7200K,
                        CommandId.VIDEO_KELVIN_VALUE_7300K,
                        CommandId.VIDEO_KELVIN_VALUE_7400K,
                        CommandId.VIDEO_KELVIN_VALUE_7500K,
                        CommandId.VIDEO_KELVIN_VALUE_7600K,
                        CommandId.VIDEO_KELVIN_VALUE_7700K,
                        CommandId.VIDEO_KELVIN_VALUE_7800K,
                        CommandId.VIDEO_KELVIN_VALUE_7900K,
                        CommandId.VIDEO_KELVIN_VALUE_8000K,
                        CommandId.VIDEO_KELVIN_VALUE_8100K,
                        CommandId.VIDEO_KELVIN_VALUE_8200K,
                        CommandId.VIDEO_KELVIN_VALUE_8300K,
                        CommandId.VIDEO_KELVIN_VALUE_8400K,
                        CommandId.VIDEO_KELVIN_VALUE_8500K,
                        CommandId.VIDEO_KELVIN_VALUE_8600K,
                        CommandId.VIDEO_KELVIN_VALUE_8700K,
                        CommandId.VIDEO_KELVIN_VALUE_8800K,
                        CommandId.VIDEO_KELVIN_VALUE_8900K,
                        CommandId.VIDEO_KELVIN_VALUE_9000K,
                        CommandId.VIDEO_KELVIN_VALUE_9100K,
                        CommandId.VIDEO_KELVIN_VALUE_9200K,
                        CommandId.VIDEO_KELVIN_VALUE_9300K,
                        CommandId.VIDEO_KELVIN_VALUE_9400K,
                        CommandId.VIDEO_KELVIN_VALUE_9500K,
                        CommandId.VIDEO_KELVIN_VALUE_9600K,
                        CommandId.VIDEO_KELVIN_VALUE_9700K,
                        CommandId.VIDEO_KELVIN_VALUE_9800K,
                        CommandId.VIDEO_KELVIN_VALUE_9900K,
                        CommandId.VIDEO_KELVIN_VALUE_10000K));
        add(CommandId.VIDEO_KELVIN_VALUE_MENU, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, -1);
        // Video kelvin values are again the temperature divided by 100, from 23 to 100.
        add(CommandId.VIDEO_KELVIN_VALUE_2300K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 23);
        add(CommandId.VIDEO_KELVIN_VALUE_2400K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 24);
        add(CommandId.VIDEO_KELVIN_VALUE_2500K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 25);
        add(CommandId.VIDEO_KELVIN_VALUE_2600K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 26);
        add(CommandId.VIDEO_KELVIN_VALUE_2700K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 27);
        add(CommandId.VIDEO_KELVIN_VALUE_2800K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 28);
        add(CommandId.VIDEO_KELVIN_VALUE_2900K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 29);
        add(CommandId.VIDEO_KELVIN_VALUE_3000K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 30);
        add(CommandId.VIDEO_KELVIN_VALUE_3100K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 31);
        add(CommandId.VIDEO_KELVIN_VALUE_3200K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 32);
        add(CommandId.VIDEO_KELVIN_VALUE_3300K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 33);
        add(CommandId.VIDEO_KELVIN_VALUE_3400K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 34);
        add(CommandId.VIDEO_KELVIN_VALUE_3500K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 35);
        add(CommandId.VIDEO_KELVIN_VALUE_3600K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 36);
        add(CommandId.VIDEO_KELVIN_VALUE_3700K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 37);
        add(CommandId.VIDEO_KELVIN_VALUE_3800K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 38);
        add(CommandId.VIDEO_KELVIN_VALUE_3900K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 39);
        add(CommandId.VIDEO_KELVIN_VALUE_4000K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 40);
        add(CommandId.VIDEO_KELVIN_VALUE_4100K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 41);
        add(CommandId.VIDEO_KELVIN_VALUE_4200K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 42);
        add(CommandId.VIDEO_KELVIN_VALUE_4300K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 43);
        add(CommandId.VIDEO_KELVIN_VALUE_4400K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 44);
        add(CommandId.VIDEO_KELVIN_VALUE_4500K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 45);
        add(CommandId.VIDEO_KELVIN_VALUE_4600K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 46);
        add(CommandId.VIDEO_KELVIN_VALUE_4700K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 47);
        add(CommandId.VIDEO_KELVIN_VALUE_4800K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 48);
        add(CommandId.VIDEO_KELVIN_VALUE_4900K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 49);
        add(CommandId.VIDEO_KELVIN_VALUE_5000K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 50);
        add(CommandId.VIDEO_KELVIN_VALUE_5100K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 51);
        add(CommandId.VIDEO_KELVIN_VALUE_5200K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 52);
        add(CommandId.VIDEO_KELVIN_VALUE_5300K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 53);
        add(CommandId.VIDEO_KELVIN_VALUE_5400K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 54);
        add(CommandId.VIDEO_KELVIN_VALUE_5500K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 55);
        add(CommandId.VIDEO_KELVIN_VALUE_5600K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 56);
        add(CommandId.VIDEO_KELVIN_VALUE_5700K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 57);
        add(CommandId.VIDEO_KELVIN_VALUE_5800K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 58);
        add(CommandId.VIDEO_KELVIN_VALUE_5900K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 59);
        add(CommandId.VIDEO_KELVIN_VALUE_6000K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 60);
        add(CommandId.VIDEO_KELVIN_VALUE_6100K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 61);
        add(CommandId.VIDEO_KELVIN_VALUE_6200K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 62);
        add(CommandId.VIDEO_KELVIN_VALUE_6300K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 63);
        add(CommandId.VIDEO_KELVIN_VALUE_6400K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 64);
        add(CommandId.VIDEO_KELVIN_VALUE_6500K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 65);
        add(CommandId.VIDEO_KELVIN_VALUE_6600K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 66);
        add(CommandId.VIDEO_KELVIN_VALUE_6700K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 67);
        add(CommandId.VIDEO_KELVIN_VALUE_6800K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 68);
        add(CommandId.VIDEO_KELVIN_VALUE_6900K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 69);
        add(CommandId.VIDEO_KELVIN_VALUE_7000K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 70);
        add(CommandId.VIDEO_KELVIN_VALUE_7100K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 71);
        add(CommandId.VIDEO_KELVIN_VALUE_7200K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 72);
        add(CommandId.VIDEO_KELVIN_VALUE_7300K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 73);
        add(CommandId.VIDEO_KELVIN_VALUE_7400K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 74);
        add(CommandId.VIDEO_KELVIN_VALUE_7500K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 75);
        add(CommandId.VIDEO_KELVIN_VALUE_7600K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 76);
        add(CommandId.VIDEO_KELVIN_VALUE_7700K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 77);
        add(CommandId.VIDEO_KELVIN_VALUE_7800K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 78);
        add(CommandId.VIDEO_KELVIN_VALUE_7900K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 79);
        add(CommandId.VIDEO_KELVIN_VALUE_8000K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 80);
        add(CommandId.VIDEO_KELVIN_VALUE_8100K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 81);
        add(CommandId.VIDEO_KELVIN_VALUE_8200K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 82);
        add(CommandId.VIDEO_KELVIN_VALUE_8300K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 83);
        add(CommandId.VIDEO_KELVIN_VALUE_8400K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 84);
        add(CommandId.VIDEO_KELVIN_VALUE_8500K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 85);
        add(CommandId.VIDEO_KELVIN_VALUE_8600K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 86);
        add(CommandId.VIDEO_KELVIN_VALUE_8700K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 87);
        add(CommandId.VIDEO_KELVIN_VALUE_8800K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 88);
        add(CommandId.VIDEO_KELVIN_VALUE_8900K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 89);
        add(CommandId.VIDEO_KELVIN_VALUE_9000K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 90);
        add(CommandId.VIDEO_KELVIN_VALUE_9100K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 91);
        add(CommandId.VIDEO_KELVIN_VALUE_9200K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 92);
        add(CommandId.VIDEO_KELVIN_VALUE_9300K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 93);
        add(CommandId.VIDEO_KELVIN_VALUE_9400K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 94);
        add(CommandId.VIDEO_KELVIN_VALUE_9500K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 95);
        add(CommandId.VIDEO_KELVIN_VALUE_9600K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 96);
        add(CommandId.VIDEO_KELVIN_VALUE_9700K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 97);
        add(CommandId.VIDEO_KELVIN_VALUE_9800K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 98);
        add(CommandId.VIDEO_KELVIN_VALUE_9900K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 99);
        add(CommandId.VIDEO_KELVIN_VALUE_10000K, CameraSettingsBase.Key.VIDEO_KELVIN_VALUE, 100);

        mSubCommandIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MENU,
                initSubCommandIdList(
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_2_0,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_9,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_8,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_7,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_6,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_5,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_4,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_3,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_2,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_1,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_0,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_9,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_8,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_7,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_6,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_5,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_4,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_3,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_2,
                        CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_1,
                        CommandId.VIDEO_EXPOSURE_VALUE_0,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_1,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_2,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_3,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_4,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_5,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_6,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_7,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_8,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_9,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_0,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_1,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_2,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_3,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_4,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_5,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_6,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_7,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_8,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_9,
                        CommandId.VIDEO_EXPOSURE_VALUE_PLUS_2_0));
        add(CommandId.VIDEO_EXPOSURE_VALUE_MENU, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -1);
        // Video exposure uses the same tenths-of-a-step values as the photo key, -20 to 20.
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_2_0, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -20);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_9, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -19);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_8, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -18);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_7, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -17);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_6, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -16);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_5, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -15);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_4, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -14);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_3, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -13);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_2, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -12);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_1, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -11);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_0, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -10);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_9, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -9);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_8, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -8);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_7, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -7);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_6, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -6);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_5, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -5);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_4, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -4);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_3, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -3);
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_2, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -2);
        // As on the photo key, this step shares -1 with VIDEO_EXPOSURE_VALUE_MENU and, being added
        // later, is what the reverse lookup of (VIDEO_EXPOSURE_VALUE, -1) returns.
        add(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_1, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, -1);
        add(CommandId.VIDEO_EXPOSURE_VALUE_0, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 0);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_1, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 1);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_2, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 2);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_3, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 3);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_4, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 4);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_5, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 5);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_6, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 6);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_7, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 7);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_8, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 8);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_9, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 9);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_0, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 10);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_1, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 11);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_2, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 12);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_3, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 13);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_4, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 14);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_5, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 15);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_6, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 16);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_7, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 17);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_8, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 18);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_9, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 19);
        add(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_2_0, CameraSettingsBase.Key.VIDEO_EXPOSURE_VALUE, 20);

        mSubCommandIdMap.put(CommandId.FOOD_BLUR_EFFECT_MENU,
                initSubCommandIdList(
                        CommandId.FOOD_BLUR_EFFECT_OFF,
                        CommandId.FOOD_BLUR_EFFECT_ON));
        add(CommandId.FOOD_BLUR_EFFECT_MENU, CameraSettingsBase.Key.FOOD_BLUR_EFFECT, -1);
        add(CommandId.FOOD_BLUR_EFFECT_OFF, CameraSettingsBase.Key.FOOD_BLUR_EFFECT, 0);
        add(CommandId.FOOD_BLUR_EFFECT_ON, CameraSettingsBase.Key.FOOD_BLUR_EFFECT, 1);

        // These filter commands have no menu and exist only with filter support. FILTER and
        // FILTER_NONE share (BACK_PHOTO_FILTER, 0), so the reverse lookup returns FILTER_NONE, the
        // later one.
        if (Feature.get(BooleanTag.SUPPORT_FILTER)) {
            add(CommandId.FILTER, CameraSettingsBase.Key.BACK_PHOTO_FILTER, 0);
            add(CommandId.FILTER_NONE, CameraSettingsBase.Key.BACK_PHOTO_FILTER, 0);
            add(CommandId.FILTER_DOWNLOAD, CameraSettingsBase.Key.BACK_PHOTO_FILTER, 10001);
        }
        // MY_FILTER and MY_FILTER_NONE share value 0 on the my-filter key. MY_FILTER_NONE is added
        // last, so getCommandId returns it for that pair.
        if (Feature.get(BooleanTag.SUPPORT_MY_FILTER)) {
            add(CommandId.MY_FILTER, CameraSettingsBase.Key.BACK_PHOTO_MY_FILTER, 0);
            add(CommandId.CREATE_MY_FILTER, CameraSettingsBase.Key.BACK_PHOTO_MY_FILTER, 10001);
            add(CommandId.MY_FILTER_NONE, CameraSettingsBase.Key.BACK_PHOTO_MY_FILTER, 0);
        }

        mSubCommandIdMap.put(CommandId.RECORDING_MOTION_SPEED_MENU,
                initSubCommandIdList(
                        CommandId.RECORDING_MOTION_SPEED_AUTO,
                        CommandId.RECORDING_MOTION_SPEED_4X,
                        CommandId.RECORDING_MOTION_SPEED_8X,
                        CommandId.RECORDING_MOTION_SPEED_16X,
                        CommandId.RECORDING_MOTION_SPEED_32X,
                        CommandId.RECORDING_MOTION_SPEED_64X));
        add(CommandId.RECORDING_MOTION_SPEED_MENU, CameraSettingsBase.Key.RECORDING_MOTION_SPEED, -1);
        // Motion speed values: auto 0, then 4X 1, 8X 2, 16X 3, 32X 4, 64X 5, following list order.
        add(CommandId.RECORDING_MOTION_SPEED_AUTO, CameraSettingsBase.Key.RECORDING_MOTION_SPEED, 0);
        add(CommandId.RECORDING_MOTION_SPEED_4X, CameraSettingsBase.Key.RECORDING_MOTION_SPEED, 1);
        add(CommandId.RECORDING_MOTION_SPEED_8X, CameraSettingsBase.Key.RECORDING_MOTION_SPEED, 2);
        add(CommandId.RECORDING_MOTION_SPEED_16X, CameraSettingsBase.Key.RECORDING_MOTION_SPEED, 3);
        add(CommandId.RECORDING_MOTION_SPEED_32X, CameraSettingsBase.Key.RECORDING_MOTION_SPEED, 4);
        add(CommandId.RECORDING_MOTION_SPEED_64X, CameraSettingsBase.Key.RECORDING_MOTION_SPEED, 5);

        // Read once so the list and the FULL mapping below use the same answer. FULL is offered
        // and mapped only when this is true. The super resolution list reuses the same flag.
        final boolean backFullSizeRatioSupported = CameraResolution.isBackCameraFullRatioResolutionSupported();
        mSubCommandIdMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                initSubCommandIdList(
                        CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE,
                        CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE,
                        backFullSizeRatioSupported ? CommandId.BACK_CAMERA_PICTURE_RATIO_FULL : null));
        // Picture ratio values: normal 0, wide 1, square 2, full 3, and super resolution 4 when
        // that variant exists.
        add(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CameraSettingsBase.Key.BACK_CAMERA_PICTURE_RATIO, -1);
        add(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL, CameraSettingsBase.Key.BACK_CAMERA_PICTURE_RATIO, 0);
        add(CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE, CameraSettingsBase.Key.BACK_CAMERA_PICTURE_RATIO, 1);
        add(CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE, CameraSettingsBase.Key.BACK_CAMERA_PICTURE_RATIO, 2);
        // Without full ratio support, BACK_CAMERA_PICTURE_RATIO_FULL has no pair. getSettingKey
        // returns null for it and getCommandId(BACK_CAMERA_PICTURE_RATIO, 3) returns null.
        if (backFullSizeRatioSupported) {
            add(CommandId.BACK_CAMERA_PICTURE_RATIO_FULL, CameraSettingsBase.Key.BACK_CAMERA_PICTURE_RATIO, 3);
        }

        // The super resolution menu is a second menu on the same key. It lists super resolution
        // first, then the plain ratios with their usual values. It is added after the plain menu,
        // so on supporting devices getCommandId(BACK_CAMERA_PICTURE_RATIO, -1) returns it.
        if (Feature.get(BooleanTag.SUPPORT_BACK_SUPER_RESOLUTION_CAMERA)) {
            mSubCommandIdMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU,
                    initSubCommandIdList(
                            CommandId.BACK_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION,
                            CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL,
                            CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE,
                            CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE,
                            backFullSizeRatioSupported ? CommandId.BACK_CAMERA_PICTURE_RATIO_FULL : null));
            add(CommandId.BACK_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU, CameraSettingsBase.Key.BACK_CAMERA_PICTURE_RATIO, -1);
            add(CommandId.BACK_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION, CameraSettingsBase.Key.BACK_CAMERA_PICTURE_RATIO, 4);
        }

        // Candidates come from the ratios supported in super steady mode. FULL is offered if any
        // of the four tall ratios listed is supported. All four values are mapped below regardless
        // of the list: wide 0, square 1, full 2, wide super 3.
        ArrayList<CommandId> superStdRatioList = initSubCommandIdList(
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_16x9_8K) ? CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE_SUPER : null,
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_16x9) ? CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE : null,
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_1x1) ? CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE : null,
                CameraResolution.isSuperSteadyRatioSupported(AspectRatio.RATIO_20x9
                                                , AspectRatio.RATIO_19DOT3x9
                                                , AspectRatio.RATIO_19x9
                                                , AspectRatio.RATIO_18DOT5x9) ? CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL : null);

        // The list is registered even when no ratio qualifies. The menu can then have an empty
        // list while isSubCommandIdExist still returns true. Unlike the camcorder ratios, super
        // steady has no toggle variant, whatever the count.
        mSubCommandIdMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, superStdRatioList);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, -1);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE_SUPER, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, 3);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, 0);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, 1);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, 2);

        // The front picture ratios follow the rear pattern: the same values, FULL only with full
        // ratio support, and super resolution 4 only with its flag.
        final boolean frontFullSizeRatioSupported = CameraResolution.isFrontCameraFullRatioResolutionSupported();
        mSubCommandIdMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
                initSubCommandIdList(
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL,
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE,
                        CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE,
                        frontFullSizeRatioSupported ? CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL : null));
        add(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO, -1);
        add(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL, CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO, 0);
        add(CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE, CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO, 1);
        add(CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE, CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO, 2);
        if (frontFullSizeRatioSupported) {
            add(CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL, CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO, 3);
        }

        if (Feature.get(BooleanTag.SUPPORT_FRONT_SUPER_RESOLUTION_CAMERA)) {
            mSubCommandIdMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU,
                    initSubCommandIdList(
                            CommandId.FRONT_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION,
                            CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL,
                            CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE,
                            CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE,
                            frontFullSizeRatioSupported ? CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL : null));
            add(CommandId.FRONT_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU, CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO, -1);
            add(CommandId.FRONT_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION, CameraSettingsBase.Key.FRONT_CAMERA_PICTURE_RATIO, 4);
        }

        // Candidates are in display order, wide super first. Each one appears only if the rear
        // camcorder supports that ratio, and FULL appears if any of the four tall ratios is
        // supported.
        ArrayList<CommandId> backRatioMenu = initSubCommandIdList(
                CameraResolution.isBackCamcorderResolutionRatioSupported(AspectRatio.RATIO_16x9_8K) ? CommandId.BACK_CAMCORDER_RATIO_WIDE_SUPER : null,
                CameraResolution.isBackCamcorderResolutionRatioSupported(AspectRatio.RATIO_16x9) ? CommandId.BACK_CAMCORDER_RATIO_WIDE : null,
                CameraResolution.isBackCamcorderResolutionRatioSupported(AspectRatio.RATIO_1x1) ? CommandId.BACK_CAMCORDER_RATIO_SQUARE : null,
                CameraResolution.isBackCamcorderResolutionRatioSupported(AspectRatio.RATIO_20x9
                                                    , AspectRatio.RATIO_19DOT3x9
                                                    , AspectRatio.RATIO_19x9
                                                    , AspectRatio.RATIO_18DOT5x9) ? CommandId.BACK_CAMCORDER_RATIO_FULL : null);
        // More than two ratios get a menu; otherwise the ratios are shown as a toggle.
        if (backRatioMenu.size() > 2) {
            // Only the branch taken gets a sub-list and a setting pair. The other variant has
            // neither: getSubCommandIdList throws for it and getSettingKey returns null. Zero, one
            // or two supported ratios all take the toggle branch. QUICK_SETTING_MENU lists both
            // variants, so isSubCommandIdExist is what tells which one is live.
            mSubCommandIdMap.put(CommandId.BACK_CAMCORDER_RATIO_MENU, backRatioMenu);
            add(CommandId.BACK_CAMCORDER_RATIO_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, -1);
        } else {
            mSubCommandIdMap.put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, backRatioMenu);
            add(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, -1);
        }
        // Ratio values: wide 0, square 1, full 2, wide super 3, cinema 4, cinema super 5. All six
        // are mapped whichever variant was chosen. Cinema and cinema super are never in the list
        // above, though they have values on this key.
        add(CommandId.BACK_CAMCORDER_RATIO_FULL, CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, 2);
        add(CommandId.BACK_CAMCORDER_RATIO_WIDE, CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, 0);
        add(CommandId.BACK_CAMCORDER_RATIO_WIDE_SUPER, CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, 3);
        add(CommandId.BACK_CAMCORDER_RATIO_SQUARE, CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, 1);
        add(CommandId.BACK_CAMCORDER_RATIO_CINEMA, CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, 4);
        add(CommandId.BACK_CAMCORDER_RATIO_CINEMA_SUPER, CameraSettingsBase.Key.BACK_CAMCORDER_RATIO, 5);


        // The pro list adds cinema and cinema super candidates, so it can exceed two entries on a
        // device where the plain camcorder list stays at two or fewer.
        ArrayList<CommandId> backProRatioMenu = initSubCommandIdList(
                CameraResolution.isBackCamcorderProResolutionRatioSupported(AspectRatio.RATIO_16x9_8K) ? CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE_SUPER : null,
                CameraResolution.isBackCamcorderProResolutionRatioSupported(AspectRatio.RATIO_21x9_8K) ? CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA_SUPER : null,
                CameraResolution.isBackCamcorderProResolutionRatioSupported(AspectRatio.RATIO_16x9) ? CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE : null,
                CameraResolution.isBackCamcorderProResolutionRatioSupported(AspectRatio.RATIO_21x9) ? CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA : null,
                CameraResolution.isBackCamcorderProResolutionRatioSupported(AspectRatio.RATIO_1x1) ? CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE : null,
                CameraResolution.isBackCamcorderProResolutionRatioSupported(AspectRatio.RATIO_20x9
                                                    , AspectRatio.RATIO_19DOT3x9
                                                    , AspectRatio.RATIO_19x9
                                                    , AspectRatio.RATIO_18DOT5x9) ? CommandId.BACK_PRO_CAMCORDER_RATIO_FULL : null);
        // As for the plain ratios, more than two entries gives the menu and anything else gives
        // the toggle. Only the chosen variant gets a list and a pair.
        if (backProRatioMenu.size() > 2) {
            mSubCommandIdMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU, backProRatioMenu);
            add(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, -1);
        } else {
            mSubCommandIdMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, backProRatioMenu);
            add(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, -1);
        }
        // The pro ratio key uses the same numbering as the plain camcorder key, with cinema 4 and
        // cinema super 5 now reachable from the list.
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_FULL, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, 2);
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, 0);
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE_SUPER, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, 3);
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, 1);
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, 4);
        add(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA_SUPER, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RATIO, 5);


        ArrayList<CommandId> frontRatioMenu = initSubCommandIdList(
                CameraResolution.isFrontCamcorderRatioResolutionSupported(AspectRatio.RATIO_16x9_8K) ? CommandId.FRONT_CAMCORDER_RATIO_WIDE_SUPER : null,
                CameraResolution.isFrontCamcorderRatioResolutionSupported(AspectRatio.RATIO_16x9) ? CommandId.FRONT_CAMCORDER_RATIO_WIDE : null,
                CameraResolution.isFrontCamcorderRatioResolutionSupported(AspectRatio.RATIO_1x1) ? CommandId.FRONT_CAMCORDER_RATIO_SQUARE : null,
                CameraResolution.isFrontCamcorderRatioResolutionSupported(AspectRatio.RATIO_20x9
                                                    , AspectRatio.RATIO_19DOT3x9
                                                    , AspectRatio.RATIO_19x9
                                                    , AspectRatio.RATIO_18DOT5x9) ? CommandId.FRONT_CAMCORDER_RATIO_FULL : null);
        // The front camcorder follows the same menu-or-toggle rule; its cinema values are mapped
        // but never listed.
        if (frontRatioMenu.size() > 2) {
            mSubCommandIdMap.put(CommandId.FRONT_CAMCORDER_RATIO_MENU, frontRatioMenu);
            add(CommandId.FRONT_CAMCORDER_RATIO_MENU, CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, -1);
        } else {
            mSubCommandIdMap.put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, frontRatioMenu);
            add(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, -1);
        }
        add(CommandId.FRONT_CAMCORDER_RATIO_FULL, CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, 2);
        add(CommandId.FRONT_CAMCORDER_RATIO_WIDE, CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, 0);
        add(CommandId.FRONT_CAMCORDER_RATIO_WIDE_SUPER, CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, 3);
        add(CommandId.FRONT_CAMCORDER_RATIO_SQUARE, CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, 1);
        add(CommandId.FRONT_CAMCORDER_RATIO_CINEMA, CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, 4);
        add(CommandId.FRONT_CAMCORDER_RATIO_CINEMA_SUPER, CameraSettingsBase.Key.FRONT_CAMCORDER_RATIO, 5);

        mSubCommandIdMap.put(CommandId.LIVE_FOCUS_DUAL_CAPTURE_MENU,
                initSubCommandIdList(
                        CommandId.LIVE_FOCUS_DUAL_CAPTURE_OFF,
                        CommandId.LIVE_FOCUS_DUAL_CAPTURE_ON));
        // Dual capture, super slow motion detection, composition guide and motion photo use off 0,
        // on 1, with -1 for the menu, on every device.
        add(CommandId.LIVE_FOCUS_DUAL_CAPTURE_MENU, CameraSettingsBase.Key.DUAL_CAPTURE_IN_LIVE_FOCUS, -1);
        add(CommandId.LIVE_FOCUS_DUAL_CAPTURE_OFF, CameraSettingsBase.Key.DUAL_CAPTURE_IN_LIVE_FOCUS, 0);
        add(CommandId.LIVE_FOCUS_DUAL_CAPTURE_ON, CameraSettingsBase.Key.DUAL_CAPTURE_IN_LIVE_FOCUS, 1);

        // The hold-button menu and its values exist only with tap-and-hold support. Values follow
        // list order: take picture 0, burst shots 1, create GIF 2.
        if (Feature.get(BooleanTag.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON)) {
            mSubCommandIdMap.put(CommandId.HOLD_CAMERA_BUTTON_TO,
                    initSubCommandIdList(
                            CommandId.HOLD_CAMERA_BUTTON_TO_TAKE_PICTURE,
                            CommandId.HOLD_CAMERA_BUTTON_TO_TAKE_BURST_SHOTS,
                            CommandId.HOLD_CAMERA_BUTTON_TO_CREATE_GIF));
            add(CommandId.HOLD_CAMERA_BUTTON_TO, CameraSettingsBase.Key.HOLD_CAMERA_BUTTON_TO, -1);
            add(CommandId.HOLD_CAMERA_BUTTON_TO_TAKE_PICTURE, CameraSettingsBase.Key.HOLD_CAMERA_BUTTON_TO, 0);
            add(CommandId.HOLD_CAMERA_BUTTON_TO_TAKE_BURST_SHOTS, CameraSettingsBase.Key.HOLD_CAMERA_BUTTON_TO, 1);
            add(CommandId.HOLD_CAMERA_BUTTON_TO_CREATE_GIF, CameraSettingsBase.Key.HOLD_CAMERA_BUTTON_TO, 2);
        }

        mSubCommandIdMap.put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU,
                initSubCommandIdList(
                        CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_OFF,
                        CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_ON));
        add(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, CameraSettingsBase.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, -1);
        add(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_OFF, CameraSettingsBase.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, 0);
        add(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_ON, CameraSettingsBase.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, 1);

        // A max FRC time of 0 removes the FRC option everywhere. QUICK_SETTING_MENU skips it under
        // the same test, and nothing is registered for it here.
        if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 0) {
            mSubCommandIdMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE,
                    initSubCommandIdList(
                            CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF,
                            CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON));

            // Only the values 400 and 800 register setting pairs, and both branches register the
            // same three pairs. For any other non-zero time the sub-list exists, but getSettingKey
            // logs and returns null for the mode and both of its items.
            if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 400) {
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE, CameraSettingsBase.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, -1);
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF, CameraSettingsBase.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 0);
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON, CameraSettingsBase.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 1);
            } else if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 800) {
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE, CameraSettingsBase.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, -1);
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF, CameraSettingsBase.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 0);
                add(CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON, CameraSettingsBase.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, 1);
            }
        }

        mSubCommandIdMap.put(CommandId.COMPOSITION_GUIDE_MENU,
                initSubCommandIdList(
                        CommandId.COMPOSITION_GUIDE_OFF,
                        CommandId.COMPOSITION_GUIDE_ON));
        add(CommandId.COMPOSITION_GUIDE_MENU, CameraSettingsBase.Key.COMPOSITION_GUIDE, -1);
        add(CommandId.COMPOSITION_GUIDE_OFF, CameraSettingsBase.Key.COMPOSITION_GUIDE, 0);
        add(CommandId.COMPOSITION_GUIDE_ON, CameraSettingsBase.Key.COMPOSITION_GUIDE, 1);

        // Wide and tele are offered only when those rear cameras exist; normal is always offered.
        // Lens type values are normal 0, wide 1, tele 2, which is not list order.
        mSubCommandIdMap.put(CommandId.BACK_CAMERA_ZOOM,
                initSubCommandIdList(
                        Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA) ? CommandId.BACK_CAMERA_ZOOM_WIDE : null,
                        CommandId.BACK_CAMERA_ZOOM_NORMAL,
                        Feature.get(BooleanTag.SUPPORT_BACK_TELE_CAMERA) ? CommandId.BACK_CAMERA_ZOOM_TELE : null));
        add(CommandId.BACK_CAMERA_ZOOM, CameraSettingsBase.Key.BACK_CAMERA_LENS_TYPE, -1);
        add(CommandId.BACK_CAMERA_ZOOM_WIDE, CameraSettingsBase.Key.BACK_CAMERA_LENS_TYPE, 1);
        add(CommandId.BACK_CAMERA_ZOOM_NORMAL, CameraSettingsBase.Key.BACK_CAMERA_LENS_TYPE, 0);
        add(CommandId.BACK_CAMERA_ZOOM_TELE, CameraSettingsBase.Key.BACK_CAMERA_LENS_TYPE, 2);

        mSubCommandIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT,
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

        // The shortcut menu is registered under BACK_CAMERA_LENS_TYPE, while its items use
        // ZOOM_VALUE, so parent and children report different setting keys. It is added after
        // BACK_CAMERA_ZOOM, so getCommandId(BACK_CAMERA_LENS_TYPE, -1) now returns this shortcut
        // menu.
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT, CameraSettingsBase.Key.BACK_CAMERA_LENS_TYPE, -1);
        // Zoom values are the factor in the name times 1000. X0_5 is 500, NORMAL is 1000, X2 is
        // 2000 and X100 is 100000.
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_5, CameraSettingsBase.Key.ZOOM_VALUE, 500);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_6, CameraSettingsBase.Key.ZOOM_VALUE, 600);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL, CameraSettingsBase.Key.ZOOM_VALUE, 1000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X2, CameraSettingsBase.Key.ZOOM_VALUE, 2000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X4, CameraSettingsBase.Key.ZOOM_VALUE, 4000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X6, CameraSettingsBase.Key.ZOOM_VALUE, 6000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X8, CameraSettingsBase.Key.ZOOM_VALUE, 8000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10, CameraSettingsBase.Key.ZOOM_VALUE, 10000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X12, CameraSettingsBase.Key.ZOOM_VALUE, 12000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X20, CameraSettingsBase.Key.ZOOM_VALUE, 20000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X30, CameraSettingsBase.Key.ZOOM_VALUE, 30000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X50, CameraSettingsBase.Key.ZOOM_VALUE, 50000);
        add(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X100, CameraSettingsBase.Key.ZOOM_VALUE, 100000);

        // Reuses the BACK_CAMERA_ZOOM lens IDs, so its items carry BACK_CAMERA_LENS_TYPE values 1
        // and 0. The menu ID itself has no setting pair.
        mSubCommandIdMap.put(CommandId.BACK_CAMERA_SUPER_STEADY_ZOOM_TYPE,
                initSubCommandIdList(
                        CommandId.BACK_CAMERA_ZOOM_WIDE,
                        CommandId.BACK_CAMERA_ZOOM_NORMAL));

        // Tele is 2 and normal is 0, the same numbers BACK_CAMERA_LENS_TYPE uses, but on the live
        // focus lens key.
        if(Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_LENS_TYPE_CHANGE)) {
            mSubCommandIdMap.put(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE,
                    initSubCommandIdList(
                            CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_NORMAL,
                            CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_TELE));
            add(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE, CameraSettingsBase.Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE, -1);
            add(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_NORMAL, CameraSettingsBase.Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE, 0);
            add(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_TELE, CameraSettingsBase.Key.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE, 2);
        }

        // The panorama and pro lens menus exist only with a rear wide camera. Both use normal 0
        // and wide 1 on their own keys.
        if (Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA)) {
            mSubCommandIdMap.put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE,
                    initSubCommandIdList(
                            CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE,
                            CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL));
            add(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE, CameraSettingsBase.Key.BACK_CAMERA_PANORAMA_LENS_TYPE, -1);
            add(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE, CameraSettingsBase.Key.BACK_CAMERA_PANORAMA_LENS_TYPE, 1);
            add(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL, CameraSettingsBase.Key.BACK_CAMERA_PANORAMA_LENS_TYPE, 0);
        }

        if (Feature.get(BooleanTag.SUPPORT_BACK_WIDE_CAMERA)) {
            mSubCommandIdMap.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE,
                    initSubCommandIdList(
                            CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE,
                            CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL));
            add(CommandId.BACK_CAMERA_PRO_LENS_TYPE, CameraSettingsBase.Key.BACK_CAMERA_PRO_LENS_TYPE, -1);
            add(CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE, CameraSettingsBase.Key.BACK_CAMERA_PRO_LENS_TYPE, 1);
            add(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, CameraSettingsBase.Key.BACK_CAMERA_PRO_LENS_TYPE, 0);
        }

        // FRONT_CAMERA_ANGLE has a list but no pair of its own. Its items set SENSOR_CROP: full 0,
        // crop 1.
        mSubCommandIdMap.put(CommandId.FRONT_CAMERA_ANGLE,
                initSubCommandIdList(
                        CommandId.FRONT_CAMERA_ANGLE_FULL,
                        CommandId.FRONT_CAMERA_ANGLE_CROP));
        add(CommandId.FRONT_CAMERA_ANGLE_FULL, CameraSettingsBase.Key.SENSOR_CROP, 0);
        add(CommandId.FRONT_CAMERA_ANGLE_CROP, CameraSettingsBase.Key.SENSOR_CROP, 1);

        // Neither the action bar menu nor its items are registered with add, so they have lists
        // only and no setting keys.
        mSubCommandIdMap.put(CommandId.ACTION_BAR_MENU,
                initSubCommandIdList(
                        CommandId.ACTION_BAR_WELNETIX_VISION,
                        CommandId.ACTION_BAR_AR_EMOJI_EXTERNAL_PACKAGE));

        // Scene optimizer items use enabled 1 and disabled 0, with enabled listed first. The
        // button ID itself has no pair, and none of this exists without the recognition tips flag.
        if (Feature.get(BooleanTag.SUPPORT_INTELLIGENT_RECOGNITION_TIPS)) {
            mSubCommandIdMap.put(CommandId.SCENE_OPTIMIZER_BUTTON,
                    initSubCommandIdList(
                            CommandId.SCENE_OPTIMIZER_BUTTON_ENABLED,
                            CommandId.SCENE_OPTIMIZER_BUTTON_DISABLED));
            add(CommandId.SCENE_OPTIMIZER_BUTTON_ENABLED, CameraSettingsBase.Key.SCENE_OPTIMIZER_ENABLED, 1);
            add(CommandId.SCENE_OPTIMIZER_BUTTON_DISABLED, CameraSettingsBase.Key.SCENE_OPTIMIZER_ENABLED, 0);
        }

        mSubCommandIdMap.put(CommandId.MOTION_PHOTO_MENU,
                initSubCommandIdList(
                        CommandId.MOTION_PHOTO_OFF,
                        CommandId.MOTION_PHOTO_ON));
        add(CommandId.MOTION_PHOTO_MENU, CameraSettingsBase.Key.MOTION_PHOTO, -1);
        add(CommandId.MOTION_PHOTO_OFF, CameraSettingsBase.Key.MOTION_PHOTO, 0);
        add(CommandId.MOTION_PHOTO_ON, CameraSettingsBase.Key.MOTION_PHOTO, 1);

        mSubCommandIdMap.put(CommandId.MULTI_RECORDING_VIEW,
                initSubCommandIdList(
                        CommandId.MULTI_RECORDING_VIEW_WIDE,
                        CommandId.MULTI_RECORDING_VIEW_NORMAL,
                        CommandId.MULTI_RECORDING_VIEW_TELE,
                        CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_1,
                        CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_2,
                        CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_3));
        // Multi recording lens values follow list order, from wide 0 to AUTO_TRACKING_3 at 5.
        add(CommandId.MULTI_RECORDING_VIEW_WIDE, CameraSettingsBase.Key.MULTI_RECORDING_LENS_TYPE, 0);
        add(CommandId.MULTI_RECORDING_VIEW_NORMAL, CameraSettingsBase.Key.MULTI_RECORDING_LENS_TYPE, 1);
        add(CommandId.MULTI_RECORDING_VIEW_TELE, CameraSettingsBase.Key.MULTI_RECORDING_LENS_TYPE, 2);
        add(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_1, CameraSettingsBase.Key.MULTI_RECORDING_LENS_TYPE, 3);
        add(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_2, CameraSettingsBase.Key.MULTI_RECORDING_LENS_TYPE, 4);
        add(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_3, CameraSettingsBase.Key.MULTI_RECORDING_LENS_TYPE, 5);

        // Capture time values are the seconds in the name: 5 to 10, or 5 to 15 with extended
        // capture. The values 11 to 15 are registered under the same flag below, so the offered
        // list and the mapped values always match.
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
            mSubCommandIdMap.put(CommandId.SINGLE_TAKE_CAPTURE_TIME,
                    initSubCommandIdList(
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_5SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_6SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_7SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_8SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_9SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_10SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_11SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_12SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_13SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_14SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_15SEC));
        } else {
            mSubCommandIdMap.put(CommandId.SINGLE_TAKE_CAPTURE_TIME,
                    initSubCommandIdList(
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_5SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_6SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_7SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_8SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_9SEC,
                            CommandId.SINGLE_TAKE_CAPTURE_TIME_10SEC));
        }

        add(CommandId.SINGLE_TAKE_CAPTURE_TIME, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, -1);
        add(CommandId.SINGLE_TAKE_CAPTURE_TIME_5SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 5);
        add(CommandId.SINGLE_TAKE_CAPTURE_TIME_6SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 6);
        add(CommandId.SINGLE_TAKE_CAPTURE_TIME_7SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 7);
        add(CommandId.SINGLE_TAKE_CAPTURE_TIME_8SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 8);
        add(CommandId.SINGLE_TAKE_CAPTURE_TIME_9SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 9);
        add(CommandId.SINGLE_TAKE_CAPTURE_TIME_10SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 10);
        if (Feature.get(BooleanTag.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
            add(CommandId.SINGLE_TAKE_CAPTURE_TIME_11SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 11);
            add(CommandId.SINGLE_TAKE_CAPTURE_TIME_12SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 12);
            add(CommandId.SINGLE_TAKE_CAPTURE_TIME_13SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 13);
            add(CommandId.SINGLE_TAKE_CAPTURE_TIME_14SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 14);
            add(CommandId.SINGLE_TAKE_CAPTURE_TIME_15SEC, CameraSettingsBase.Key.SINGLE_TAKE_CAPTURE_TIME, 15);
        }

        mSubCommandIdMap.put(CommandId.MULTI_RECORDING_TYPE_MENU,
                initSubCommandIdList(
                        CommandId.MULTI_RECORDING_TYPE_SINGLE,
                        CommandId.MULTI_RECORDING_TYPE_PIP,
                        CommandId.MULTI_RECORDING_TYPE_SPLIT));
        // Multi recording type: single 0, PIP 1, split 2, following list order.
        add(CommandId.MULTI_RECORDING_TYPE_MENU, CameraSettingsBase.Key.MULTI_RECORDING_TYPE, -1);
        add(CommandId.MULTI_RECORDING_TYPE_SINGLE, CameraSettingsBase.Key.MULTI_RECORDING_TYPE, 0);
        add(CommandId.MULTI_RECORDING_TYPE_PIP, CameraSettingsBase.Key.MULTI_RECORDING_TYPE, 1);
        add(CommandId.MULTI_RECORDING_TYPE_SPLIT, CameraSettingsBase.Key.MULTI_RECORDING_TYPE, 2);

        // No item here is conditional, so the list always has these 11 entries in this order,
        // whatever the device supports. The values below depend on that fixed order.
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
        mSubCommandIdMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, backCamVideoSizeList);
        add(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, -1);
        // The stored value for each rear camcorder resolution is its position in
        // backCamVideoSizeList, found with indexOf. 8K_30 is 0, UHD_60 is 2, FHD_AUTO is 5 and
        // HD_30 is 10. Reordering the list, or adding or removing an entry, changes the integer
        // tied to every entry after that point. The list has no conditional items, so every
        // indexOf here finds its ID. An ID left out of the list would get -1, which is also the
        // value of the menu entry above it.
        add(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24));
        add(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30, CameraSettingsBase.Key.BACK_CAMCORDER_RESOLUTION, backCamVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30));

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
        mSubCommandIdMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, frontCamVideoSizeList);
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, -1);
        // Front resolution values are positions in frontCamVideoSizeList, in the same order as the
        // rear list. UHD_30 is 3 and HD_30 is 10. Reordering the list changes the numbers.
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24));
        add(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30, CameraSettingsBase.Key.FRONT_CAMCORDER_RESOLUTION, frontCamVideoSizeList.indexOf(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30));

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
        mSubCommandIdMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, superStdVideoSizeList);
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, -1);
        // Super steady resolution values are positions in superStdVideoSizeList, in the same order
        // again, so 8K_30 is 0 and FHD_120 is 6.
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24));
        add(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, CameraSettingsBase.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, superStdVideoSizeList.indexOf(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30));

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
        mSubCommandIdMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, backCamProVideoSizeList);
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, -1);
        // Pro resolution values are positions in backCamProVideoSizeList, in the shared order. Any
        // change to that list's order renumbers the BACK_CAMCORDER_PRO_RESOLUTION values.
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24));
        add(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, CameraSettingsBase.Key.BACK_CAMCORDER_PRO_RESOLUTION, backCamProVideoSizeList.indexOf(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30));
    }
}
