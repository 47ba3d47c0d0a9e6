/*
 * Builds fixed tables that tell the quick-setting UI which icon, title, subtitle and toast strings
 * belong to each CommandId, and which animated vector drawable (AVD) to play when an icon changes.
 * The tables are filled once, when the class is first initialized, and some entries depend on
 * device feature flags read at that moment. Callers fetch a QuickSettingResourceIdSet with get, or
 * ask getToastString for ready-made toast text; that method picks portrait or landscape
 * sub-strings from the orientation and can format a megapixel count into the text. For
 * transitions, getAvdResourceId first turns a level-list selector id plus a level into the
 * concrete icon drawn at that level, using one table. It then looks up the animation for the
 * resulting (from, to) icon pair in a second table, unless the command is listed to skip animation
 * in the current orientation.
 */
package com.sec.android.app.camera.resourcedata;

import static com.sec.android.app.camera.interfaces.CommandId.*;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.IntegerTag;
import com.samsung.android.camera.feature.StringTag;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.Util;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Static-only holder. Three tables are filled during class initialization and then only read. The
 * level-list table and the AVD table are used together inside getAvdResourceId, while the command
 * table backs get, getToastString and the sub-toast helper. No code here writes to any table after
 * initialization, and the language finishes class initialization before any thread can use these
 * statics.
 */
public class QuickSettingResourceIdMap {

    /**
     * Two-value orientation bucket, used only by the AVD suppression check.
     * isAvdDisabledAsOrientation maps a raw orientation of exactly 0 to PORTRAIT and every other
     * value, such as 90, 180 or 270, to LANDSCAPE.
     */
    enum OrientationType {
        PORTRAIT,
        LANDSCAPE
    }

    /**
     * Commands whose icon transition does not animate in one orientation bucket. Every entry here
     * maps to LANDSCAPE, so suppression can only happen when the orientation passed in is
     * non-zero. A command absent from this map is never suppressed. The check compares for
     * equality with the stored value, so a PORTRAIT entry would instead suppress animation at
     * orientation 0 and allow it in landscape.
     */
    private static final EnumMap<CommandId, OrientationType> mAvdDisabledAsOrientationCommandIdList =
            new EnumMap<CommandId, OrientationType>(CommandId.class) {
                {
                    // The listed commands are ratio menus and ratio toggles for pictures, video,
                    // pro video and super steady video. Only the listed ones are affected: for
                    // example, BACK_CAMERA_PICTURE_RATIO_MENU is not in the map, so its
                    // transitions are still looked up in landscape, while
                    // FRONT_CAMERA_PICTURE_RATIO_MENU returns 0 there.
                    put(BACK_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU, OrientationType.LANDSCAPE);
                    put(BACK_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION,           OrientationType.LANDSCAPE);
                    put(FRONT_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU, OrientationType.LANDSCAPE);
                    put(FRONT_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION,           OrientationType.LANDSCAPE);
                    put(FRONT_CAMERA_PICTURE_RATIO_MENU,                       OrientationType.LANDSCAPE);
                    put(BACK_CAMCORDER_RATIO_MENU,                OrientationType.LANDSCAPE);
                    put(BACK_CAMCORDER_RATIO_TOGGLE_MENU,         OrientationType.LANDSCAPE);
                    put(FRONT_CAMCORDER_RATIO_MENU,               OrientationType.LANDSCAPE);
                    put(FRONT_CAMCORDER_RATIO_TOGGLE_MENU,        OrientationType.LANDSCAPE);
                    put(BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU,     OrientationType.LANDSCAPE);
                    put(BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU,   OrientationType.LANDSCAPE);
                }
            };

    /**
     * Static initializers run in textual order, so this table is built after the orientation map
     * and before the two drawable maps. initializeMap reads none of those maps, but it does call
     * Feature.get, so the feature-gated entries reflect the flags at the moment the class is first
     * used. They are not re-read later.
     */
    private static final EnumMap<CommandId, QuickSettingResourceIdSet> mResourceIdMap = initializeMap();
    /**
     * AVD lookup keyed by (icon shown now, icon being switched to). Keys must be concrete icon
     * drawables and never selector ids, because getAvdResourceId resolves selectors through
     * mLevelListDrawableResourceIdMap before it queries here. Lookups build a new Pair on each
     * call and still match, because Pair equality compares the boxed Integer elements by value.
     */
    private static final Map<Pair<Integer /*fromResId*/, Integer /*toResId*/>,
            Integer /*avdResId*/> mAvdResourceIdMap =
            new HashMap<Pair<Integer, Integer>, Integer>() {
                {
                    // Ratio transitions: each of the five plain ratio icons (1v1, 3v4, 9v16, full,
                    // 9v21) has an animation toward each of the other four, giving twenty ordered
                    // pairs. The super-resolution and 8K ratio icons that the level-list table can
                    // also produce have no pairs here, so a change into or out of them yields 0
                    // and no animation.
                    Integer fromId = R.drawable.ic_camera_quick_ic_ratio_1v1;
                    Integer toId = R.drawable.ic_camera_quick_ic_ratio_3v4;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_11_34);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_1v1;
                    toId = R.drawable.ic_camera_quick_ic_ratio_9v16;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_11_916);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_1v1;
                    toId = R.drawable.ic_camera_quick_ic_ratio_full;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_11_full);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_1v1;
                    toId = R.drawable.ic_camera_quick_ic_ratio_9v21;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_11_921);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_3v4;
                    toId = R.drawable.ic_camera_quick_ic_ratio_1v1;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_34_11);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_3v4;
                    toId = R.drawable.ic_camera_quick_ic_ratio_9v16;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_34_916);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_3v4;
                    toId = R.drawable.ic_camera_quick_ic_ratio_full;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_34_full);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_3v4;
                    toId = R.drawable.ic_camera_quick_ic_ratio_9v21;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_34_921);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_9v16;
                    toId = R.drawable.ic_camera_quick_ic_ratio_1v1;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_916_11);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_9v16;
                    toId = R.drawable.ic_camera_quick_ic_ratio_3v4;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_916_34);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_9v16;
                    toId = R.drawable.ic_camera_quick_ic_ratio_full;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_916_full);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_9v16;
                    toId = R.drawable.ic_camera_quick_ic_ratio_9v21;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_916_921);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_full;
                    toId = R.drawable.ic_camera_quick_ic_ratio_1v1;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_full_11);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_full;
                    toId = R.drawable.ic_camera_quick_ic_ratio_3v4;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_full_34);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_full;
                    toId = R.drawable.ic_camera_quick_ic_ratio_9v16;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_full_916);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_full;
                    toId = R.drawable.ic_camera_quick_ic_ratio_9v21;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_full_921);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_9v21;
                    toId = R.drawable.ic_camera_quick_ic_ratio_1v1;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_921_11);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_9v21;
                    toId = R.drawable.ic_camera_quick_ic_ratio_3v4;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_921_34);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_9v21;
                    toId = R.drawable.ic_camera_quick_ic_ratio_9v16;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_921_916);

                    fromId = R.drawable.ic_camera_quick_ic_ratio_9v21;
                    toId = R.drawable.ic_camera_quick_ic_ratio_full;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_ratio_921_full);

                    // Timer transitions: the four timer icons (off, 2, 5, 10) each animate to the
                    // other three, giving twelve ordered pairs. A change from an icon to itself
                    // has no entry and returns 0.
                    fromId = R.drawable.ic_camera_quick_ic_timer_off;
                    toId = R.drawable.ic_camera_quick_ic_timer_2;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_off_2);

                    fromId = R.drawable.ic_camera_quick_ic_timer_off;
                    toId = R.drawable.ic_camera_quick_ic_timer_5;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_off_5);

                    fromId = R.drawable.ic_camera_quick_ic_timer_off;
                    toId = R.drawable.ic_camera_quick_ic_timer_10;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_off_10);

                    fromId = R.drawable.ic_camera_quick_ic_timer_2;
                    toId = R.drawable.ic_camera_quick_ic_timer_off;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_2_off);

                    fromId = R.drawable.ic_camera_quick_ic_timer_2;
                    toId = R.drawable.ic_camera_quick_ic_timer_5;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_2_5);

                    fromId = R.drawable.ic_camera_quick_ic_timer_2;
                    toId = R.drawable.ic_camera_quick_ic_timer_10;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_2_10);

                    fromId = R.drawable.ic_camera_quick_ic_timer_5;
                    toId = R.drawable.ic_camera_quick_ic_timer_off;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_5_off);

                    fromId = R.drawable.ic_camera_quick_ic_timer_5;
                    toId = R.drawable.ic_camera_quick_ic_timer_2;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_5_2);

                    fromId = R.drawable.ic_camera_quick_ic_timer_5;
                    toId = R.drawable.ic_camera_quick_ic_timer_10;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_5_10);

                    fromId = R.drawable.ic_camera_quick_ic_timer_10;
                    toId = R.drawable.ic_camera_quick_ic_timer_off;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_10_off);

                    fromId = R.drawable.ic_camera_quick_ic_timer_10;
                    toId = R.drawable.ic_camera_quick_ic_timer_2;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_10_2);

                    fromId = R.drawable.ic_camera_quick_ic_timer_10;
                    toId = R.drawable.ic_camera_quick_ic_timer_5;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_timer_10_5);

                    // Focus transitions exist only between the center and multi icons, one entry
                    // per direction, matching the two levels of the pro multi AF selector.
                    fromId = R.drawable.ic_camera_quick_ic_multi;
                    toId = R.drawable.ic_camera_quick_ic_center;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_focus_multi_center);

                    fromId = R.drawable.ic_camera_quick_ic_center;
                    toId = R.drawable.ic_camera_quick_ic_multi;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_focus_center_multi);

                    // From here down the entries are two-state toggles with one entry per
                    // direction: food blur, motion photo, stabilization and histogram. The
                    // motion-detect icons used by the super slow motion detection selector appear
                    // in no pair, so that toggle never animates.
                    fromId = R.drawable.camera_quick_ic_food_blur_off;
                    toId = R.drawable.camera_quick_ic_food_blur_on;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_food_blur_off_on);

                    fromId = R.drawable.camera_quick_ic_food_blur_on;
                    toId = R.drawable.camera_quick_ic_food_blur_off;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_food_blur_on_off);

                    fromId = R.drawable.ic_camera_quick_ic_motion_photo;
                    toId = R.drawable.ic_camera_quick_ic_motion_photo_on;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_motion_photo_off_on);

                    fromId = R.drawable.ic_camera_quick_ic_motion_photo_on;
                    toId = R.drawable.ic_camera_quick_ic_motion_photo;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_motion_photo_on_off);

                    fromId = R.drawable.ic_camera_quick_ic_stabilization;
                    toId = R.drawable.ic_camera_quick_ic_stabilization_on;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_stabilization_off_on);

                    fromId = R.drawable.ic_camera_quick_ic_stabilization_on;
                    toId = R.drawable.ic_camera_quick_ic_stabilization;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_stabilization_on_off);

                    // Histogram pairs follow the same key order as the toggles above: the first id
                    // is the icon currently shown and the second is the icon being switched to.
                    // The animation id stored for each direction is used exactly as listed.
                    fromId = R.drawable.ic_camera_quick_ic_histogram;
                    toId = R.drawable.ic_camera_quick_ic_histogram_on;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_histo_off);

                    fromId = R.drawable.ic_camera_quick_ic_histogram_on;
                    toId = R.drawable.ic_camera_quick_ic_histogram;
                    put(Pair.create(fromId, toId), R.drawable.avd_ico_quick_setting_histo_on);
                }
            };
    /**
     * Resolves a level-list selector drawable plus a level index to the concrete icon drawn at
     * that level, so that animations can be keyed by real icons. Keys are (selector id, level). A
     * selector or level not listed here passes through getAvdResourceId unchanged. The level
     * numbers must match the levels callers pass for these selectors, or the wrong icon, and so
     * the wrong animation or none, is chosen.
     */
    private static final Map<Pair<Integer, Integer>, Integer> mLevelListDrawableResourceIdMap =
            new HashMap<Pair<Integer, Integer>, Integer>() {
                {
                    // Example: key_screen_quick_setting_picture_ratio_selector at level 2 resolves
                    // to ic_camera_quick_ic_ratio_1v1. At level 4 there is no entry for this
                    // selector, so the selector id itself is kept and no AVD matches it.
                    Integer id = R.drawable.key_screen_quick_setting_picture_ratio_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_ratio_3v4);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_ratio_9v16);
                    put(Pair.create(id, 2), R.drawable.ic_camera_quick_ic_ratio_1v1);
                    put(Pair.create(id, 3), R.drawable.ic_camera_quick_ic_ratio_full);

                    // The 40MP, 64MP and 108MP selectors use the same levels 0 to 3 as the plain
                    // picture ratio selector. Each adds one super-resolution icon at level 4, and
                    // that icon has no AVD pair, so moving to or from level 4 does not animate.
                    id = R.drawable.key_screen_quick_setting_picture_ratio_40mp_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_ratio_3v4);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_ratio_9v16);
                    put(Pair.create(id, 2), R.drawable.ic_camera_quick_ic_ratio_1v1);
                    put(Pair.create(id, 3), R.drawable.ic_camera_quick_ic_ratio_full);
                    put(Pair.create(id, 4), R.drawable.ic_camera_quick_ic_ratio_3v4_sr_40mp);

                    id = R.drawable.key_screen_quick_setting_picture_ratio_64mp_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_ratio_3v4);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_ratio_9v16);
                    put(Pair.create(id, 2), R.drawable.ic_camera_quick_ic_ratio_1v1);
                    put(Pair.create(id, 3), R.drawable.ic_camera_quick_ic_ratio_full);
                    put(Pair.create(id, 4), R.drawable.ic_camera_quick_ic_ratio_3v4_sr_64mp);

                    id = R.drawable.key_screen_quick_setting_picture_ratio_108mp_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_ratio_3v4);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_ratio_9v16);
                    put(Pair.create(id, 2), R.drawable.ic_camera_quick_ic_ratio_1v1);
                    put(Pair.create(id, 3), R.drawable.ic_camera_quick_ic_ratio_full);
                    put(Pair.create(id, 4), R.drawable.ic_camera_quick_ic_ratio_3v4_sr_108mp);

                    // Camcorder ratio levels differ from picture ratio: level 0 is 9v16 rather
                    // than 3v4, level 4 is 9v21, and levels 3 and 5 are 8K variants. Those 8K
                    // variants have no AVD pairs.
                    id = R.drawable.key_screen_quick_setting_camcorder_ratio_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_ratio_9v16);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_ratio_1v1);
                    put(Pair.create(id, 2), R.drawable.ic_camera_quick_ic_ratio_full);
                    put(Pair.create(id, 3), R.drawable.ic_camera_quick_ic_ratio_9v16_sr_8k);
                    put(Pair.create(id, 4), R.drawable.ic_camera_quick_ic_ratio_9v21);
                    put(Pair.create(id, 5), R.drawable.ic_camera_quick_ic_ratio_9v21_sr_8k);

                    // Example: a timer change from level 1 to level 3 resolves to
                    // ic_camera_quick_ic_timer_2 and ic_camera_quick_ic_timer_10, and that pair
                    // yields avd_ico_quick_setting_timer_2_10.
                    id = R.drawable.key_screen_quick_setting_timer_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_timer_off);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_timer_2);
                    put(Pair.create(id, 2), R.drawable.ic_camera_quick_ic_timer_5);
                    put(Pair.create(id, 3), R.drawable.ic_camera_quick_ic_timer_10);

                    id = R.drawable.key_screen_quick_setting_pro_multi_af_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_center);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_multi);

                    id = R.drawable.key_screen_quick_setting_food_blur_selector;
                    put(Pair.create(id, 0), R.drawable.camera_quick_ic_food_blur_off);
                    put(Pair.create(id, 1), R.drawable.camera_quick_ic_food_blur_on);

                    // The detection icons this selector resolves to appear in no AVD pair, so
                    // getAvdResourceId returns 0 for every detection change, even after they are
                    // resolved.
                    id = R.drawable.key_screen_quick_setting_super_slow_motion_detection_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_motion_detect_off);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_motion_detect_on);

                    id = R.drawable.key_screen_quick_setting_motion_photo_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_motion_photo);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_motion_photo_on);

                    id = R.drawable.key_screen_quick_setting_video_stabilization_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_stabilization);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_stabilization_on);

                    // For the histogram selector, level 0 resolves to the _on icon and level 1 to
                    // the plain icon. This is the reverse of the motion photo and stabilization
                    // selectors above, so callers must pass levels in this selector's own order.
                    id = R.drawable.key_screen_quick_setting_pro_histogram_selector;
                    put(Pair.create(id, 0), R.drawable.ic_camera_quick_ic_histogram_on);
                    put(Pair.create(id, 1), R.drawable.ic_camera_quick_ic_histogram);
                }
            };

    /**
     * Not instantiable; every member is static and reached through the class name.
     */
    private QuickSettingResourceIdMap() {
    }

    /**
     * Returns the resource set registered for a command by initializeMap. The same shared instance
     * is returned on every call, and QuickSettingResourceIdSet has only final fields with getters,
     * so callers cannot change it.
     */
    public static QuickSettingResourceIdSet get(CommandId commandId) {
        QuickSettingResourceIdSet set = mResourceIdMap.get(commandId);
        // Null means initializeMap never put this command. That includes feature-gated commands on
        // a device whose flag was off at class load, such as the super-resolution, FRC mode or
        // slow motion UHD entries. Resources.NotFoundException is unchecked, so a caller that may
        // pass such a command has to check support first or catch it.
        if (set == null) {
            throw new Resources.NotFoundException("Cannot find resource ID: " + commandId);
        } else {
            return set;
        }
    }

    /**
     * Returns the AVD resource id to play when a quick-setting icon changes, or 0 for none. Each
     * side may be a selector id with a level or a plain icon id, whose level is then ignored.
     * Example: the timer selector going from level 0 to level 2 resolves to timer_off and timer_5
     * and returns avd_ico_quick_setting_timer_off_5, unless the command is suppressed for the
     * orientation.
     */
    public static int getAvdResourceId(int resIdFrom, int resIdFromLevel, int resIdTo,
            int resIdToLevel, CommandId commandId, int orientation) {
        // Suppression is checked before any lookup. For BACK_CAMCORDER_RATIO_MENU at orientation
        // 90 the method returns 0, even if the two icons have an animation. At orientation 0 the
        // same command goes on to the lookup.
        if (isAvdDisabledAsOrientation(commandId, orientation)) {
            return 0;
        }
        // getOrDefault keeps resIdFrom when (resIdFrom, level) is not a selector entry, so plain
        // icon ids pass through whatever level comes with them. Both sides are resolved before the
        // pair lookup, because the AVD keys hold only concrete icons.
        resIdFrom = mLevelListDrawableResourceIdMap.getOrDefault(
                Pair.create(resIdFrom, resIdFromLevel), resIdFrom);
        resIdTo = mLevelListDrawableResourceIdMap.getOrDefault(
                Pair.create(resIdTo, resIdToLevel), resIdTo);
        // A result of 0 means no animation. It is returned for pairs not listed, for identical
        // from and to icons, and for any icon, such as the 8K or super-resolution ratio icons,
        // that has no pairs at all.
        return mAvdResourceIdMap.getOrDefault(Pair.create(resIdFrom, resIdTo), 0);
    }

    /**
     * Builds the toast text for a command, or null when the command has no toast. The command must
     * be registered, because get throws otherwise. When a sub-string exists it is resolved for the
     * orientation and passed as the single format argument of the main toast string.
     */
    public static CharSequence getToastString(Context context, CommandId commandId, int orientation) {
        QuickSettingResourceIdSet resourceIdSet = get(commandId);
        // A toast string id of 0 means no toast. This holds for every menu entry made with the
        // three-argument constructor and for HISTOGRAM_OFF and HISTOGRAM_ON, whose toast ids are
        // 0.
        if (resourceIdSet.getToastStringId() == 0) {
            return null;
        }
        // With no sub-string the main string is returned unformatted. Example:
        // RECORDING_MOTION_SPEED_4X gives getString(toast_recording_motion_speed_x4). The unset
        // super-resolution case does the same, with toast_ratio returned as is.
        if (resourceIdSet.getToastSubStringId() == 0) {
            return context.getString(resourceIdSet.getToastStringId());
        }
        // Example: BACK_TIMER_2S gives getString(toast_timer, <text of T_TWO>), because the timer
        // option stores T_TWO as its toast sub-string and orientation does not matter when the
        // landscape sub-string is the same one.
        return context.getString(resourceIdSet.getToastStringId(), getQuickSettingSubToastString(resourceIdSet, context, commandId, orientation));
    }

    /**
     * Resolves the text that fills the main toast's placeholder. Portrait or landscape is chosen
     * first. Within each branch a few commands get a text built here instead of their stored ids:
     * super-resolution ratios get a megapixel number, and the back and back-pro 8K wide and cinema
     * ratios get dedicated 8K strings. Every other command uses the set's stored sub-string for
     * the chosen orientation.
     */
    private static String getQuickSettingSubToastString(QuickSettingResourceIdSet resourceIdSet,
            Context context, CommandId commandId, int orientation) {
        String result;
        // The portrait branch is taken when no landscape id exists or the orientation is a
        // multiple of 180, so 0 and 180 both count as portrait here. This is unlike
        // isAvdDisabledAsOrientation, where only 0 is portrait. Example:
        // BACK_CAMERA_PICTURE_RATIO_NORMAL gives toast_ratio_3_4 at 0 or 180 and toast_ratio_4_3
        // at 90 or 270.
        if (resourceIdSet.getLandscapeToastSubStringId() == 0 || orientation % 180 == 0) {
            switch (commandId) {
                // Super-resolution text is built from the configured resolution each time, not
                // from the stored ids. Util.getMegaPixelSize of that resolution is rounded to the
                // nearest whole number and formatted into toast_ratio_3_4_SR, so a size of 63.9 is
                // shown as 64.
                case BACK_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION:
                    result = context.getString(R.string.toast_ratio_3_4_SR,
                            Math.round(Util.getMegaPixelSize(Resolution.getResolution(Feature.get(StringTag.BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION)))));
                    break;
                case FRONT_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION:
                    result = context.getString(R.string.toast_ratio_3_4_SR,
                            Math.round(Util.getMegaPixelSize(Resolution.getResolution(Feature.get(StringTag.FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION)))));
                    break;
                // The regular and pro back wide 8K ratios share one portrait string. This replaces
                // the toast_ratio_8k sub-string stored for these commands. Other 8K commands, such
                // as the front and super steady ones, fall to the default branch and keep their
                // stored value.
                case BACK_CAMCORDER_RATIO_WIDE_SUPER:
                case BACK_PRO_CAMCORDER_RATIO_WIDE_SUPER:
                    result = context.getString(R.string.toast_ratio_9_16_8K);
                    break;
                // The cinema 8K ratios also share one string. For
                // BACK_PRO_CAMCORDER_RATIO_CINEMA_SUPER this replaces the toast_ratio_8k stored in
                // its set, so the stored value is not what the toast shows.
                case BACK_CAMCORDER_RATIO_CINEMA_SUPER:
                case BACK_PRO_CAMCORDER_RATIO_CINEMA_SUPER:
                    result = context.getString(R.string.toast_ratio_9_21_8K);
                    break;
                // The default uses the portrait sub-string exactly as registered. When the
                // landscape id was 0 at construction, that id already equals this one.
                default:
                    result = context.getString(resourceIdSet.getToastSubStringId());
                    break;
            }
        } else {
            // The landscape branch mirrors the portrait switch case by case with the swapped ratio
            // strings (4:3, 16:9, 21:9). Keeping both switches listing the same commands keeps
            // rotation from changing which commands get built text.
            switch (commandId) {
                // Same megapixel calculation as in portrait, formatted into toast_ratio_4_3_SR.
                // The number does not depend on orientation.
                case BACK_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION:
                    result = context.getString(R.string.toast_ratio_4_3_SR,
                            Math.round(Util.getMegaPixelSize(Resolution.getResolution(Feature.get(StringTag.BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION)))));
                    break;
                case FRONT_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION:
                    result = context.getString(R.string.toast_ratio_4_3_SR,
                            Math.round(Util.getMegaPixelSize(Resolution.getResolution(Feature.get(StringTag.FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION)))));
                    break;
                case BACK_CAMCORDER_RATIO_WIDE_SUPER:
                case BACK_PRO_CAMCORDER_RATIO_WIDE_SUPER:
                    result = context.getString(R.string.toast_ratio_16_9_8K);
                    break;
                case BACK_CAMCORDER_RATIO_CINEMA_SUPER:
                case BACK_PRO_CAMCORDER_RATIO_CINEMA_SUPER:
                    result = context.getString(R.string.toast_ratio_21_9_8K);
                    break;
                // The stored landscape sub-string, which the constructor already set equal to the
                // portrait one when no separate landscape string was given.
                default:
                    result = context.getString(resourceIdSet.getLandscapeToastSubStringId());
                    break;
            }
        }
        return result;
    }

    /**
     * Builds the resource set for the super-resolution ratio option of the front or back camera.
     * The icon, the toast sub-strings and the format value are chosen from the resolution Feature
     * reports for that camera. Called only from initializeMap, and only when the matching support
     * flag is on.
     */
    private static QuickSettingResourceIdSet getSuperResolutionResourceIdSet(boolean isFront) {
        // The feature string is turned into a Resolution once here, at class initialization, so a
        // later change to the feature value does not change the icon chosen for this option.
        Resolution resolution = Resolution.getResolution(Feature.get(isFront
                ? StringTag.FRONT_CAMERA_RESOLUTION_SUPER_RESOLUTION
                : StringTag.BACK_CAMERA_RESOLUTION_SUPER_RESOLUTION));
        int ratioFormatValue;
        int ratioThreeFourId;
        int ratioFourThreeId;
        int iconId;
        // Only three resolutions are recognised. Each selects the matching 40MP, 64MP or 108MP
        // selector, whose level 4 icon shows the super-resolution ratio, together with a format
        // value and toast strings.
        switch (resolution) {
            // Example: this case yields the 40MP selector, format value 40, and the 40M-specific
            // 3:4 and 4:3 toast strings.
            case RESOLUTION_7296X5472:
                iconId = R.drawable.key_screen_quick_setting_picture_ratio_40mp_selector;
                ratioFormatValue = 40;
                ratioThreeFourId = R.string.toast_ratio_3_4_40M;
                ratioFourThreeId = R.string.toast_ratio_4_3_40M;
                break;
            case RESOLUTION_9248X6936:
                iconId = R.drawable.key_screen_quick_setting_picture_ratio_64mp_selector;
                ratioFormatValue = 64;
                ratioThreeFourId = R.string.toast_ratio_3_4_64M;
                ratioFourThreeId = R.string.toast_ratio_4_3_64M;
                break;
            // The 108MP case reuses the generic SR toast strings. For the commands handled in
            // getQuickSettingSubToastString those strings are replaced there anyway by the
            // megapixel-formatted text.
            case RESOLUTION_12000X9000:
                iconId = R.drawable.key_screen_quick_setting_picture_ratio_108mp_selector;
                ratioFormatValue = 108;
                ratioThreeFourId = R.string.toast_ratio_3_4_SR;
                ratioFourThreeId = R.string.toast_ratio_4_3_SR;
                break;
            // An unrecognised resolution leaves every id and the format value at 0. The option
            // then has no icon, the landscape string falls back to the portrait one (both 0), and
            // getToastString returns the unformatted toast_ratio text.
            default:
                iconId = 0;
                ratioFormatValue = 0;
                ratioThreeFourId = 0;
                ratioFourThreeId = 0;
                break;
        }
        // Argument order for the eight-argument constructor: icon, title, subtitle (here the 3:4
        // high-resolution TTS string), content description 0, main toast, portrait sub-string,
        // landscape sub-string and format value.
        return new QuickSettingResourceIdSet(iconId, R.string.Resolution_Ratio_title,
                R.string.Resolution_Ratio_3_4_High_Resolution_TTS, 0,
                R.string.toast_ratio, ratioThreeFourId, ratioFourThreeId, ratioFormatValue);
    }

    /**
     * Registers the resource set for every supported command and returns the map. Device-specific
     * groups are added only when their Feature flag or value matches. A command left out makes get
     * throw for it, so adding a new CommandId to the quick settings needs an entry here.
     */
    private static EnumMap<CommandId, QuickSettingResourceIdSet> initializeMap() {
        EnumMap<CommandId, QuickSettingResourceIdSet> resourceIdMap =
                new EnumMap<>(CommandId.class);

        // Menu entries use the three-argument constructor: icon, title and a content description
        // of 0, with no subtitle or toast. getToastString therefore returns null for every menu
        // entry.
        resourceIdMap.put(BACK_FLASH_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_flash_selector,
                        R.string.Title_Flash, 0));
        resourceIdMap.put(RESIZABLE_BACK_FLASH_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_flash_selector,
                        R.string.Title_Flash, 0));
        // Option entries use the seven-argument form: icon, title, subtitle, content description
        // 0, main toast, portrait sub-string and landscape sub-string. A last value of 0 makes
        // landscape reuse the portrait sub-string, so this toast reads the same in every
        // orientation.
        resourceIdMap.put(BACK_FLASH_AUTO,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash, R.string.F_AUTO_FLASH, 0, R.string.toast_flash,
                        R.string.toast_auto, 0));
        resourceIdMap.put(BACK_FLASH_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash, R.string.OPTION_OFF, 0, R.string.toast_flash,
                        R.string.toast_off, 0));
        resourceIdMap.put(BACK_FLASH_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash, R.string.OPTION_ON, 0,
                        R.string.toast_flash, R.string.toast_on, 0));
        // Torch entries reuse the flash selector, title and toast strings, so the torch and flash
        // commands show the same icon and produce the same toast text.
        resourceIdMap.put(BACK_TORCH_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_flash_selector,
                        R.string.Title_Flash, 0));
        resourceIdMap.put(RESIZABLE_BACK_TORCH_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_flash_selector,
                        R.string.Title_Flash, 0));
        resourceIdMap.put(BACK_TORCH_AUTO,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash, R.string.F_AUTO_FLASH, 0, R.string.toast_flash,
                        R.string.toast_auto, 0));
        resourceIdMap.put(BACK_TORCH_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash, R.string.OPTION_OFF, 0, R.string.toast_flash,
                        R.string.toast_off, 0));
        resourceIdMap.put(BACK_TORCH_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash, R.string.OPTION_ON, 0, R.string.toast_flash,
                        R.string.toast_on, 0));
        // Manual torch, manual flash and resizable variants are menus only, sharing the flash
        // selector and title. None of them has an option entry in this map.
        resourceIdMap.put(BACK_MANUAL_TORCH_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_flash_selector,
                        R.string.Title_Flash, 0));
        resourceIdMap.put(BACK_MANUAL_FLASH_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_flash_selector,
                        R.string.Title_Flash, 0));
        resourceIdMap.put(RESIZABLE_BACK_MANUAL_TORCH_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_flash_selector,
                        R.string.Title_Flash, 0));
        // Front flash entries repeat the back ones, so both lenses share icons and toasts. They
        // are looked up separately because each uses its own command.
        resourceIdMap.put(FRONT_FLASH_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_flash_selector,
                        R.string.Title_Flash, 0));
        resourceIdMap.put(RESIZABLE_FRONT_FLASH_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_flash_selector,
                        R.string.Title_Flash, 0));
        resourceIdMap.put(FRONT_FLASH_AUTO,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash, R.string.F_AUTO_FLASH, 0, R.string.toast_flash,
                        R.string.toast_auto, 0));
        resourceIdMap.put(FRONT_FLASH_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash, R.string.OPTION_OFF, 0, R.string.toast_flash,
                        R.string.toast_off, 0));
        resourceIdMap.put(FRONT_FLASH_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash, R.string.OPTION_ON, 0, R.string.toast_flash,
                        R.string.toast_on, 0));
        // The timer menu and all timer options share one selector. The level passed to
        // getAvdResourceId decides which timer icon shows, and from that which of the twelve timer
        // animations plays.
        resourceIdMap.put(BACK_TIMER_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, 0));
        resourceIdMap.put(BACK_TIMER_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, R.string.OPTION_OFF, 0, R.string.toast_timer,
                        R.string.toast_off, 0));
        // Timer options pass the same string as subtitle and toast sub-string, so the text shown
        // as the subtitle is also what gets formatted into toast_timer.
        resourceIdMap.put(BACK_TIMER_2S,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, R.string.T_TWO, 0, R.string.toast_timer,
                        R.string.T_TWO, 0));
        resourceIdMap.put(BACK_TIMER_5S,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, R.string.T_FIVE, 0, R.string.toast_timer,
                        R.string.T_FIVE, 0));
        resourceIdMap.put(BACK_TIMER_10S,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, R.string.T_TEN, 0, R.string.toast_timer,
                        R.string.T_TEN, 0));
        resourceIdMap.put(FRONT_TIMER_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, 0));
        resourceIdMap.put(FRONT_TIMER_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, R.string.OPTION_OFF, 0, R.string.toast_timer,
                        R.string.toast_off, 0));
        resourceIdMap.put(FRONT_TIMER_2S,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, R.string.T_TWO, 0, R.string.toast_timer,
                        R.string.T_TWO, 0));
        resourceIdMap.put(FRONT_TIMER_5S,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, R.string.T_FIVE, 0, R.string.toast_timer,
                        R.string.T_FIVE, 0));
        resourceIdMap.put(FRONT_TIMER_10S,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer, R.string.T_TEN, 0, R.string.toast_timer,
                        R.string.T_TEN, 0));
        // Metering options reuse their label as the toast sub-string. Metering icons have no entry
        // in the level-list or AVD tables, so these transitions return 0.
        resourceIdMap.put(EXPOSURE_METERING_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_metering_selector,
                        R.string.Title_Metering, 0));
        resourceIdMap.put(EXPOSURE_METERING_CENTER,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_metering_selector,
                        R.string.Title_Metering, R.string.M_CENTER_WEIGHTED, 0,
                        R.string.toast_metering, R.string.M_CENTER_WEIGHTED, 0));
        resourceIdMap.put(EXPOSURE_METERING_MATRIX,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_metering_selector,
                        R.string.Title_Metering, R.string.M_MATRIX, 0,
                        R.string.toast_metering, R.string.M_MATRIX, 0));
        resourceIdMap.put(EXPOSURE_METERING_SPOT,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_metering_selector,
                        R.string.Title_Metering, R.string.M_SPOT, 0,
                        R.string.toast_metering, R.string.M_SPOT, 0));
        // Recording motion speed entries use a separate complete toast string per speed and leave
        // the sub-string at 0. getToastString returns that string directly, with no format
        // argument.
        resourceIdMap.put(RECORDING_MOTION_SPEED_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed, 0));
        resourceIdMap.put(RECORDING_MOTION_SPEED_AUTO,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed, R.string.AUTO, 0,
                        R.string.toast_recording_motion_speed_auto, 0, 0));
        resourceIdMap.put(RECORDING_MOTION_SPEED_4X,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed, R.string.RMS_X4_TTS, 0,
                        R.string.toast_recording_motion_speed_x4, 0, 0));
        resourceIdMap.put(RECORDING_MOTION_SPEED_8X,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed, R.string.RMS_X8_TTS, 0,
                        R.string.toast_recording_motion_speed_x8, 0, 0));
        resourceIdMap.put(RECORDING_MOTION_SPEED_16X,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed, R.string.RMS_X16_TTS, 0,
                        R.string.toast_recording_motion_speed_x16, 0, 0));
        resourceIdMap.put(RECORDING_MOTION_SPEED_32X,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed, R.string.RMS_X32_TTS, 0,
                        R.string.toast_recording_motion_speed_x32, 0, 0));
        resourceIdMap.put(RECORDING_MOTION_SPEED_64X,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed, R.string.RMS_X64_TTS, 0,
                        R.string.toast_recording_motion_speed_x64, 0, 0));
        // The detection menu uses null_string as its title, and its content description is 0 like
        // every other menu entry.
        resourceIdMap.put(SUPER_SLOW_MOTION_DETECTION_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_super_slow_motion_detection_selector,
                        R.string.null_string, 0));
        // Detection options put their label in the subtitle slot. The off and on toasts format
        // toast_off or toast_on into toast_super_slow_detection.
        resourceIdMap.put(SUPER_SLOW_MOTION_DETECTION_MENU_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_super_slow_motion_detection_selector,
                        R.string.super_slow_detection_menu_manual, 0, 0,
                        R.string.toast_super_slow_detection, R.string.toast_off, 0));
        resourceIdMap.put(SUPER_SLOW_MOTION_DETECTION_MENU_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_super_slow_motion_detection_selector,
                        R.string.super_slow_detection_menu_auto, 0, 0,
                        R.string.toast_super_slow_detection, R.string.toast_on, 0));
        // FRC mode entries depend on the exact integer Feature value. At 400 the off and on
        // options use the 02 and 04 strings with the _04 icon; at 800 they use 04 and 08 with the
        // _08 icon. Any other value registers no FRC command, and get throws for them.
        if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 400) {
            resourceIdMap.put(SUPER_SLOW_MOTION_FRC_MODE,
                    new QuickSettingResourceIdSet(
                            R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_04,
                            R.string.Title_SuperSlowMotionFrc, 0));
            resourceIdMap.put(SUPER_SLOW_MOTION_FRC_MODE_OFF,
                    new QuickSettingResourceIdSet(
                            R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_04,
                            R.string.Title_SuperSlowMotionFrc, R.string.toast_super_slow_frc_time_02, 0,
                            R.string.toast_super_slow_capture_time, R.string.toast_super_slow_frc_time_02, 0));
            resourceIdMap.put(SUPER_SLOW_MOTION_FRC_MODE_ON,
                    new QuickSettingResourceIdSet(
                            R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_04,
                            R.string.Title_SuperSlowMotionFrc, R.string.toast_super_slow_frc_time_04, 0,
                            R.string.toast_super_slow_capture_time, R.string.toast_super_slow_frc_time_04, 0));
        } else if (Feature.get(IntegerTag.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 800) {
            // The 800 branch keeps the same command keys as the 400 branch, so only the icon and
            // strings change between devices, not which commands exist.
            resourceIdMap.put(SUPER_SLOW_MOTION_FRC_MODE,
                    new QuickSettingResourceIdSet(
                            R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_08,
                            R.string.Title_SuperSlowMotionFrc, 0));
            resourceIdMap.put(SUPER_SLOW_MOTION_FRC_MODE_OFF,
                    new QuickSettingResourceIdSet(
                            R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_08,
                            R.string.Title_SuperSlowMotionFrc, R.string.toast_super_slow_frc_time_04, 0,
                            R.string.toast_super_slow_capture_time, R.string.toast_super_slow_frc_time_04, 0));
            resourceIdMap.put(SUPER_SLOW_MOTION_FRC_MODE_ON,
                    new QuickSettingResourceIdSet(
                            R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_08,
                            R.string.Title_SuperSlowMotionFrc, R.string.toast_super_slow_frc_time_08, 0,
                            R.string.toast_super_slow_capture_time, R.string.toast_super_slow_frc_time_08, 0));
        }
        // Food blur options follow the usual off/on pattern. Their selector is in the level-list
        // table and the on/off icons have AVD pairs, so this toggle animates.
        resourceIdMap.put(FOOD_BLUR_EFFECT_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_food_blur_selector,
                        R.string.food_blur_type_title, 0));
        resourceIdMap.put(FOOD_BLUR_EFFECT_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_food_blur_selector,
                        R.string.food_blur_type_title, R.string.OPTION_OFF, 0,
                        R.string.toast_food_blur, R.string.toast_off, 0));
        resourceIdMap.put(FOOD_BLUR_EFFECT_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_food_blur_selector,
                        R.string.food_blur_type_title, R.string.OPTION_ON, 0,
                        R.string.toast_food_blur, R.string.toast_on, 0));
        // Color tune uses a single plain drawable, not a selector. Passed to getAvdResourceId it
        // passes through unchanged and matches no pair.
        resourceIdMap.put(FOOD_COLOR_TUNE_MENU,
                new QuickSettingResourceIdSet(R.drawable.camera_quick_ic_color_tuning,
                        R.string.Title_ColorTune, 0));
        // The picture ratio menu and its four options share the plain ratio selector. The caller's
        // level picks 3v4, 9v16, 1v1 or full for both the icon and the animation lookup.
        resourceIdMap.put(BACK_CAMERA_PICTURE_RATIO_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, 0));
        // NORMAL and WIDE carry separate landscape sub-strings, so rotating changes their toast:
        // toast_ratio_3_4 in portrait and toast_ratio_4_3 at 90 or 270.
        resourceIdMap.put(BACK_CAMERA_PICTURE_RATIO_NORMAL,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_4_3, 0,
                        R.string.toast_ratio, R.string.toast_ratio_3_4, R.string.toast_ratio_4_3));
        resourceIdMap.put(BACK_CAMERA_PICTURE_RATIO_WIDE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_16_9, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_16, R.string.toast_ratio_16_9));
        // Square and full pass 0 as the landscape string. The constructor copies the portrait
        // sub-string there, so their toast is the same in every orientation.
        resourceIdMap.put(BACK_CAMERA_PICTURE_RATIO_SQUARE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_1_1, 0,
                        R.string.toast_ratio, R.string.toast_ratio_1_1, 0));
        resourceIdMap.put(BACK_CAMERA_PICTURE_RATIO_FULL,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_full, 0,
                        R.string.toast_ratio, R.string.toast_ratio_full, 0));
        // Super-resolution ratio commands are registered only when the device supports them.
        // Without the flag, get throws for both commands below, and callers must not offer them.
        if (Feature.get(BooleanTag.SUPPORT_BACK_SUPER_RESOLUTION_CAMERA)) {
            // Built once and shared: the menu entry below takes its icon from it, so the menu and
            // the option show the same 40MP, 64MP or 108MP selector.
            QuickSettingResourceIdSet resId = getSuperResolutionResourceIdSet(false);
            // The super-resolution ratio menu takes the resolution-specific selector instead of
            // the plain ratio selector, so its level 4 resolves to an SR icon. It has no toast,
            // like every other menu.
            resourceIdMap.put(BACK_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU,
                    new QuickSettingResourceIdSet(resId.getImageResourceId(),
                            R.string.Resolution_Ratio_title, 0));
            // The option entry is the built set itself, including its format value and
            // resolution-specific strings. getToastString still replaces the sub-string with the
            // megapixel text for this command.
            resourceIdMap.put(BACK_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION, resId);
        }
        // Front picture ratio entries repeat the back ones with the same strings and selector.
        resourceIdMap.put(FRONT_CAMERA_PICTURE_RATIO_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, 0));
        resourceIdMap.put(FRONT_CAMERA_PICTURE_RATIO_NORMAL,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_4_3, 0,
                        R.string.toast_ratio, R.string.toast_ratio_3_4, R.string.toast_ratio_4_3));
        resourceIdMap.put(FRONT_CAMERA_PICTURE_RATIO_WIDE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_16_9, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_16, R.string.toast_ratio_16_9));
        resourceIdMap.put(FRONT_CAMERA_PICTURE_RATIO_SQUARE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_1_1, 0,
                        R.string.toast_ratio, R.string.toast_ratio_1_1, 0));
        resourceIdMap.put(FRONT_CAMERA_PICTURE_RATIO_FULL,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_full, 0,
                        R.string.toast_ratio, R.string.toast_ratio_full, 0));
        // Same gating as the back camera but reading the front flag and the front resolution, so
        // the two cameras can end up with different SR selectors.
        if (Feature.get(BooleanTag.SUPPORT_FRONT_SUPER_RESOLUTION_CAMERA)) {
            QuickSettingResourceIdSet resId = getSuperResolutionResourceIdSet(true);
            resourceIdMap.put(FRONT_CAMERA_PICTURE_RATIO_WITH_SUPER_RESOLUTION_MENU,
                    new QuickSettingResourceIdSet(resId.getImageResourceId(),
                            R.string.Resolution_Ratio_title, 0));
            resourceIdMap.put(FRONT_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION, resId);
        }
        // Super steady ratio uses the camcorder ratio selector, whose level order differs from the
        // picture ratio selector (level 0 is 9v16).
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_16_9, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_16, R.string.toast_ratio_16_9));
        // 8K entries store toast_ratio_8k for both orientations. Super steady and front 8K
        // commands are not in getQuickSettingSubToastString's switch, so their toast shows this
        // stored value unchanged.
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE_SUPER,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_9_16_8k_TTS, 0,
                        R.string.toast_ratio, R.string.toast_ratio_8k, R.string.toast_ratio_8k));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_1_1, 0,
                        R.string.toast_ratio, R.string.toast_ratio_1_1, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_full, 0,
                        R.string.toast_ratio, R.string.toast_ratio_full, 0));
        // Back camcorder ratio menu. It is also in the landscape suppression list, so its icon
        // changes return no animation at non-zero orientations.
        resourceIdMap.put(BACK_CAMCORDER_RATIO_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, 0));
        resourceIdMap.put(BACK_CAMCORDER_RATIO_WIDE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_16_9, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_16, R.string.toast_ratio_16_9));
        // The toast sub-strings stored here are replaced at toast time by toast_ratio_9_16_8K or
        // toast_ratio_16_9_8K from getQuickSettingSubToastString.
        resourceIdMap.put(BACK_CAMCORDER_RATIO_WIDE_SUPER,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_9_16_8k_TTS, 0,
                        R.string.toast_ratio, R.string.toast_ratio_8k, R.string.toast_ratio_8k));
        resourceIdMap.put(BACK_CAMCORDER_RATIO_SQUARE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_1_1, 0,
                        R.string.toast_ratio, R.string.toast_ratio_1_1, 0));
        resourceIdMap.put(BACK_CAMCORDER_RATIO_FULL,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_full, 0,
                        R.string.toast_ratio, R.string.toast_ratio_full, 0));
        // Cinema has distinct portrait and landscape sub-strings, like wide: toast_ratio_9_21 at 0
        // or 180 and toast_ratio_21_9 at 90 or 270.
        resourceIdMap.put(BACK_CAMCORDER_RATIO_CINEMA,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_21_9, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_21, R.string.toast_ratio_21_9));
        // The stored 8K cinema strings are the same ones getQuickSettingSubToastString picks for
        // this command, so its toast text is the same whichever source supplies it.
        resourceIdMap.put(BACK_CAMCORDER_RATIO_CINEMA_SUPER,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_9_21_8k_TTS, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_21_8K, R.string.toast_ratio_21_9_8K));
        // Toggle menu shares the ratio selector and title. Like the ratio menu, it is in the
        // landscape suppression list.
        resourceIdMap.put(BACK_CAMCORDER_RATIO_TOGGLE_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, 0));
        // Front camcorder ratio entries repeat the back set. Their 8K commands are not
        // special-cased at toast time.
        resourceIdMap.put(FRONT_CAMCORDER_RATIO_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RATIO_WIDE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_16_9, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_16, R.string.toast_ratio_16_9));
        resourceIdMap.put(FRONT_CAMCORDER_RATIO_WIDE_SUPER,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_9_16_8k_TTS, 0,
                        R.string.toast_ratio, R.string.toast_ratio_8k, R.string.toast_ratio_8k));
        resourceIdMap.put(FRONT_CAMCORDER_RATIO_SQUARE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_1_1, 0,
                        R.string.toast_ratio, R.string.toast_ratio_1_1, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RATIO_FULL,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_full, 0,
                        R.string.toast_ratio, R.string.toast_ratio_full, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RATIO_CINEMA,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_21_9, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_21, R.string.toast_ratio_21_9));
        // Front cinema 8K stores the specific 9:21 and 21:9 8K strings directly, since
        // getQuickSettingSubToastString does not handle this command.
        resourceIdMap.put(FRONT_CAMCORDER_RATIO_CINEMA_SUPER,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_9_21_8k_TTS, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_21_8K, R.string.toast_ratio_21_9_8K));
        resourceIdMap.put(FRONT_CAMCORDER_RATIO_TOGGLE_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, 0));
        // Resolution menus and options share one selector that has no level-list entry, so
        // resolution changes never animate. Each option repeats its label as subtitle and toast
        // sub-string, formatted into toast_camcorder_resolution_title.
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, 0));
        // Landscape is 0 for every resolution option, so each toast is the same in both
        // orientations.
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_8K_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_8k_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_8k_30fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_8K_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_8k_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_8k_24fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_UHD_60,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_60fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_60fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_UHD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_30fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_UHD_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_24fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_FHD_AUTO,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_auto, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_auto, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_FHD_120,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_120fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_120fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_FHD_60,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_60fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_60fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_FHD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_30fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_FHD_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_24fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_RESOLUTION_HD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_hd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_hd_30fps, 0));
        // Front resolution entries differ from the back ones only in using the front TTS title, so
        // the same resolution label is announced under a different title.
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_8K_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_8k_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_8k_30fps, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_8K_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_8k_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_8k_24fps, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_UHD_60,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_60fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_60fps, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_UHD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_30fps, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_UHD_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_24fps, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_FHD_AUTO,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_auto, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_auto, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_FHD_120,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_120fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_120fps, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_FHD_60,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_60fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_60fps, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_FHD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_30fps, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_FHD_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_24fps, 0));
        resourceIdMap.put(FRONT_CAMCORDER_RESOLUTION_HD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_hd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_hd_30fps, 0));
        // Super steady resolution options use the rear title and the same per-resolution strings
        // as the normal back camcorder, under their own command keys.
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_8k_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_8k_30fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_8k_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_8k_24fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_60fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_60fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_30fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_24fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_auto, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_auto, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_120fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_120fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_60fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_60fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_30fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_24fps, 0));
        resourceIdMap.put(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_hd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_hd_30fps, 0));
        // Pro camcorder resolution uses its own pro rear title. The icon and per-resolution
        // strings are the same as the other camcorder modes.
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_8K_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_8k_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_8k_30fps, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_8K_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_8k_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_8k_24fps, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_UHD_60,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_60fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_60fps, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_UHD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_30fps, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_UHD_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_uhd_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_uhd_24fps, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_auto, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_auto, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_FHD_120,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_120fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_120fps, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_FHD_60,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_60fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_60fps, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_FHD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_30fps, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_FHD_24,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_fhd_24fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_fhd_24fps, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RESOLUTION_HD_30,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_Rear_Pro_CamcorderResolution_TTS, R.string.toast_camcorder_resolution_hd_30fps, 0,
                        R.string.toast_camcorder_resolution_title, R.string.toast_camcorder_resolution_hd_30fps, 0));

        // Pro camcorder ratio menu. Only its toggle menu is in the landscape suppression list, so
        // this menu's transitions are still looked up in landscape.
        resourceIdMap.put(BACK_PRO_CAMCORDER_RATIO_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RATIO_WIDE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_16_9, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_16, R.string.toast_ratio_16_9));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RATIO_WIDE_SUPER,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_9_16_8k_TTS, 0,
                        R.string.toast_ratio, R.string.toast_ratio_8k, R.string.toast_ratio_8k));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RATIO_SQUARE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_1_1, 0,
                        R.string.toast_ratio, R.string.toast_ratio_1_1, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RATIO_FULL,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_full, 0,
                        R.string.toast_ratio, R.string.toast_ratio_full, 0));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RATIO_CINEMA,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_21_9, 0,
                        R.string.toast_ratio, R.string.toast_ratio_9_21, R.string.toast_ratio_21_9));
        // For this command, getToastString takes the sub-string from the cinema 8K case in
        // getQuickSettingSubToastString rather than from the toast_ratio_8k stored here.
        resourceIdMap.put(BACK_PRO_CAMCORDER_RATIO_CINEMA_SUPER,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, R.string.Resolution_Ratio_9_21_8k_TTS, 0,
                        R.string.toast_ratio, R.string.toast_ratio_8k, R.string.toast_ratio_8k));
        resourceIdMap.put(BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title, 0));
        // Dual capture options follow the off/on pattern. Their selector has no level-list entry,
        // so these changes return no animation.
        resourceIdMap.put(LIVE_FOCUS_DUAL_CAPTURE_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_live_focus_dual_capture_selector,
                        R.string.Title_Dual_Capture, 0));
        resourceIdMap.put(LIVE_FOCUS_DUAL_CAPTURE_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_live_focus_dual_capture_selector,
                        R.string.Title_Dual_Capture, R.string.OPTION_OFF, 0,
                        R.string.toast_dual_capture, R.string.toast_off, 0));
        resourceIdMap.put(LIVE_FOCUS_DUAL_CAPTURE_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_live_focus_dual_capture_selector,
                        R.string.Title_Dual_Capture, R.string.OPTION_ON, 0,
                        R.string.toast_dual_capture, R.string.toast_on, 0));
        // All effect and beauty menus share the effect selector and Title_Effects. They are
        // distinct keys only so that each command resolves.
        resourceIdMap.put(BACK_PHOTO_EFFECTS_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_effect_selector,
                        R.string.Title_Effects, 0));
        resourceIdMap.put(BACK_VIDEO_EFFECTS_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_effect_selector,
                        R.string.Title_Effects, 0));
        resourceIdMap.put(FRONT_PHOTO_EFFECTS_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_effect_selector,
                        R.string.Title_Effects, 0));
        resourceIdMap.put(FRONT_VIDEO_EFFECTS_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_effect_selector,
                        R.string.Title_Effects, 0));
        resourceIdMap.put(BACK_LIVE_FOCUS_BEAUTY_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_effect_selector,
                        R.string.Title_Effects, 0));
        resourceIdMap.put(FRONT_LIVE_FOCUS_BEAUTY_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_effect_selector,
                        R.string.Title_Effects, 0));
        // Relight menus for back, front and selfie focus share one selector and title.
        resourceIdMap.put(BACK_LIVE_FOCUS_RELIGHT_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_live_focus_relight_selector,
                        R.string.live_focus_relight, 0));
        resourceIdMap.put(FRONT_LIVE_FOCUS_RELIGHT_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_live_focus_relight_selector,
                        R.string.live_focus_relight, 0));
        resourceIdMap.put(BACK_LIVE_FOCUS_VIDEO_BEAUTY_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_effect_selector,
                        R.string.Title_Effects, 0));
        resourceIdMap.put(FRONT_LIVE_FOCUS_VIDEO_BEAUTY_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_effect_selector,
                        R.string.Title_Effects, 0));
        resourceIdMap.put(SELFIE_FOCUS_BEAUTY_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_effect_selector,
                        R.string.Title_Effects, 0));
        resourceIdMap.put(SELFIE_FOCUS_RELIGHT_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_live_focus_relight_selector,
                        R.string.live_focus_relight, 0));
        // Stabilization options animate: the selector is in the level-list table (0 is off, 1 is
        // on) and both directions have AVD pairs.
        resourceIdMap.put(SUPER_VIDEO_STABILIZATION,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_video_stabilization_selector,
                        R.string.Title_Super_video_stabilization, 0));
        resourceIdMap.put(SUPER_VIDEO_STABILIZATION_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_video_stabilization_selector,
                        R.string.Title_Super_video_stabilization, R.string.OPTION_OFF, 0,
                        R.string.toast_super_video_stabilization, R.string.toast_off, 0));
        resourceIdMap.put(SUPER_VIDEO_STABILIZATION_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_video_stabilization_selector,
                        R.string.Title_Super_video_stabilization, R.string.OPTION_ON, 0,
                        R.string.toast_super_video_stabilization, R.string.toast_on, 0));
        // Hyper lapse night menu. Its options below do not share the usual toast layout.
        resourceIdMap.put(HYPER_LAPSE_NIGHT_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_night_selector,
                        R.string.Title_hyper_lapse_night, 0));
        // The off toast uses the plain title as the main string and formats toast_off into it.
        resourceIdMap.put(HYPER_LAPSE_NIGHT_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_night_selector,
                        R.string.Title_hyper_lapse_night, R.string.OPTION_OFF, 0, R.string.Title_hyper_lapse_night,
                        R.string.toast_off, 0));
        // The on entry uses Title_hyper_lapse_night_on for both title and toast, and formats
        // OPTION_ON into it instead of toast_on.
        resourceIdMap.put(HYPER_LAPSE_NIGHT_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_hyper_lapse_night_selector,
                        R.string.Title_hyper_lapse_night_on, R.string.OPTION_ON, 0,
                        R.string.Title_hyper_lapse_night_on, R.string.OPTION_ON, 0));
        // Hyper lapse resolution uses its own selector, spelled as it stands in the resource name,
        // and the rear or front TTS title.
        resourceIdMap.put(BACK_HYPER_LAPSE_RESOLUTION_MENU,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, 0));
        // FHD and UHD options repeat their video standard label as subtitle and sub-string inside
        // Title_hyper_lapse_resolution.
        resourceIdMap.put(BACK_HYPER_LAPSE_RESOLUTION_FHD,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.video_standard_fhd, 0,
                        R.string.Title_hyper_lapse_resolution,
                        R.string.video_standard_fhd, 0));
        resourceIdMap.put(BACK_HYPER_LAPSE_RESOLUTION_UHD,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.video_standard_uhd, 0,
                        R.string.Title_hyper_lapse_resolution,
                        R.string.video_standard_uhd, 0));
        // Front hyper lapse resolution repeats the back entries with the front TTS title.
        resourceIdMap.put(FRONT_HYPER_LAPSE_RESOLUTION_MENU,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, 0));
        resourceIdMap.put(FRONT_HYPER_LAPSE_RESOLUTION_FHD,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.video_standard_fhd, 0,
                        R.string.Title_hyper_lapse_resolution,
                        R.string.video_standard_fhd, 0));
        resourceIdMap.put(FRONT_HYPER_LAPSE_RESOLUTION_UHD,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_Front_CamcorderResolution_TTS, R.string.video_standard_uhd, 0,
                        R.string.Title_hyper_lapse_resolution,
                        R.string.video_standard_uhd, 0));
        // Slow motion resolution reuses the hyper lapse selector and strings, so its icon and
        // toast match hyper lapse.
        resourceIdMap.put(BACK_SLOW_MOTION_RESOLUTION_MENU,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, 0));
        resourceIdMap.put(BACK_SLOW_MOTION_RESOLUTION_FHD,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_Rear_CamcorderResolution_TTS, R.string.video_standard_fhd, 0,
                        R.string.Title_hyper_lapse_resolution,
                        R.string.video_standard_fhd, 0));
        // The UHD slow motion option is registered only when the back support flag is on. FHD is
        // always present, so get throws only for UHD on devices without support.
        if (Feature.get(BooleanTag.SUPPORT_BACK_SLOW_MOTION_UHD)) {
            resourceIdMap.put(BACK_SLOW_MOTION_RESOLUTION_UHD,
                    new QuickSettingResourceIdSet(
                            R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                            R.string.Title_Rear_CamcorderResolution_TTS, R.string.video_standard_uhd, 0,
                            R.string.Title_hyper_lapse_resolution,
                            R.string.video_standard_uhd, 0));
        }
        // Front slow motion uses Abb_Title_Resolution as its title, unlike the back menu, which
        // uses the rear TTS title.
        resourceIdMap.put(FRONT_SLOW_MOTION_RESOLUTION_MENU,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Abb_Title_Resolution, 0));
        resourceIdMap.put(FRONT_SLOW_MOTION_RESOLUTION_FHD,
                new QuickSettingResourceIdSet(
                        R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Abb_Title_Resolution, R.string.video_standard_fhd, 0,
                        R.string.Title_hyper_lapse_resolution,
                        R.string.video_standard_fhd, 0));
        // Front UHD slow motion is gated by its own flag, independent of the back flag.
        if (Feature.get(BooleanTag.SUPPORT_FRONT_SLOW_MOTION_UHD)) {
            resourceIdMap.put(FRONT_SLOW_MOTION_RESOLUTION_UHD,
                    new QuickSettingResourceIdSet(
                            R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                            R.string.Abb_Title_Resolution, R.string.video_standard_uhd, 0,
                            R.string.Title_hyper_lapse_resolution,
                            R.string.video_standard_uhd, 0));
        }
        // Settings and AR doodle launchers use single plain icons with no toast. getToastString
        // returns null for them.
        resourceIdMap.put(LAUNCH_SETTING_ACTIVITY,
                new QuickSettingResourceIdSet(R.drawable.ic_camera_quick_ic_setting,
                        R.string.Title_More_Settings, 0));
        resourceIdMap.put(AR_DOODLE_ACTIVITY,
                new QuickSettingResourceIdSet(R.drawable.ic_camera_quick_ic_ar_doodle,
                        R.string.Title_ar_doodle, 0));
        // Motion photo options animate: the selector maps level 0 to the plain icon and level 1 to
        // the _on icon, and both directions have AVD pairs.
        resourceIdMap.put(MOTION_PHOTO_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_motion_photo_selector,
                        R.string.Title_MotionPhoto, 0));
        resourceIdMap.put(MOTION_PHOTO_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_motion_photo_selector,
                        R.string.Title_MotionPhoto, R.string.OPTION_OFF, 0,
                        R.string.toast_motion_photo, R.string.toast_off, 0));
        resourceIdMap.put(MOTION_PHOTO_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_motion_photo_selector,
                        R.string.Title_MotionPhoto, R.string.OPTION_ON, 0,
                        R.string.toast_motion_photo, R.string.toast_on, 0));
        // The back button uses a plain icon and the back title. It has no toast and no animation.
        resourceIdMap.put(BACK_BUTTON,
                new QuickSettingResourceIdSet(R.drawable.ic_camera_quick_ic_back,
                        R.string.back, 0));
        // Multi AF uses the pro multi AF selector, whose levels 0 (center) and 1 (multi) match the
        // focus AVD pairs, so switching animates.
        resourceIdMap.put(MULTI_AF_MODE_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_multi_af_selector,
                        R.string.Title_MultiAF, 0));
        // The off option is labelled center_af and the on option multi_af. Each label serves as
        // both subtitle and toast sub-string.
        resourceIdMap.put(MULTI_AF_MODE_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_multi_af_selector,
                        R.string.Title_MultiAF, R.string.center_af, 0,
                        R.string.toast_multi_af, R.string.center_af, 0));
        resourceIdMap.put(MULTI_AF_MODE_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_multi_af_selector,
                        R.string.Title_MultiAF, R.string.multi_af, 0,
                        R.string.toast_multi_af, R.string.multi_af, 0));
        // Histogram entries use the selector whose level 0 is the _on icon. Callers must follow
        // that order for the animation to match.
        resourceIdMap.put(HISTOGRAM_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_histogram_selector,
                        R.string.Title_Histogram, 0));
        // Both histogram options pass 0 for the toast and sub-strings, so getToastString returns
        // null and switching the histogram shows no toast.
        resourceIdMap.put(HISTOGRAM_OFF,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_histogram_selector,
                        R.string.Title_Histogram, R.string.OPTION_OFF, 0, 0, 0, 0));
        resourceIdMap.put(HISTOGRAM_ON,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_pro_histogram_selector,
                        R.string.Title_Histogram, R.string.OPTION_ON, 0, 0, 0, 0));
        // Multi recording type options (single, PIP, split) repeat their label as subtitle and
        // toast sub-string. Their selector has no level-list entry, so changes do not animate.
        resourceIdMap.put(MULTI_RECORDING_TYPE_MENU,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_multi_recording_type_selector,
                        R.string.Title_Multi_Recording_Type, 0));
        resourceIdMap.put(MULTI_RECORDING_TYPE_SINGLE,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_multi_recording_type_selector,
                        R.string.Title_Multi_Recording_Type, R.string.MULTI_RECORDING_TYPE_SINGLE, 0,
                        R.string.toast_multi_recording_type, R.string.MULTI_RECORDING_TYPE_SINGLE, 0));
        resourceIdMap.put(MULTI_RECORDING_TYPE_PIP,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_multi_recording_type_selector,
                        R.string.Title_Multi_Recording_Type, R.string.MULTI_RECORDING_TYPE_PIP, 0,
                        R.string.toast_multi_recording_type, R.string.MULTI_RECORDING_TYPE_PIP, 0));
        resourceIdMap.put(MULTI_RECORDING_TYPE_SPLIT,
                new QuickSettingResourceIdSet(R.drawable.key_screen_quick_setting_multi_recording_type_selector,
                        R.string.Title_Multi_Recording_Type, R.string.MULTI_RECORDING_TYPE_SPLIT, 0,
                        R.string.toast_multi_recording_type, R.string.MULTI_RECORDING_TYPE_SPLIT, 0));
        // Returned map keys iterate in CommandId ordinal order, since it is an EnumMap. Callers
        // only read it by key through get.
        return resourceIdMap;
    }

    /**
     * Returns true only when the command is listed and the orientation falls in the listed bucket.
     * With every listed value being LANDSCAPE, that means a listed command at any non-zero
     * orientation.
     */
    private static boolean isAvdDisabledAsOrientation(CommandId commandId, int orientation) {
        // Only exactly 0 is portrait. Values such as 90, 180, 270 or a negative number all become
        // LANDSCAPE.
        final OrientationType orientationType = (orientation == 0) ? OrientationType.PORTRAIT
                : OrientationType.LANDSCAPE;
        // get returns null for an unlisted command, and orientationType is never null, so the
        // comparison is false for it. Example: BACK_TIMER_MENU at 90 gives LANDSCAPE == null,
        // which is false, so the animation is not suppressed.
        return orientationType == mAvdDisabledAsOrientationCommandIdList.get(commandId);
    }

    /**
     * Adds the quick-setting extras to the base resource set: subtitle, main toast, portrait and
     * landscape toast sub-strings, and a format value. The fields are final and set only by the
     * constructors below, so a shared instance from the static map cannot be changed by callers.
     */
    public static class QuickSettingResourceIdSet extends ResourceIdMap.ResourceIdSet {
        /**
         * String resource id shown as the option's subtitle. It is 0 for menu entries, which use
         * the three-argument constructor.
         */
        private final int mSubTitle;
        /**
         * Main toast string resource id. A value of 0 makes getToastString return null.
         */
        private final int mToastString;
        /**
         * Portrait sub-string id, formatted as the argument of the main toast. A value of 0 means
         * the main string is shown without an argument.
         */
        private final int mToastSubString;
        /**
         * Landscape sub-string id. It is never 0 unless the portrait one is also 0, because the
         * constructors fall back to the portrait id.
         */
        private final int mLandscapeToastSubString;
        /**
         * Numeric value carried with the set. Only the super-resolution set stores a non-zero
         * value (40, 64 or 108); every other constructor path leaves it 0.
         */
        private final int mFormatValue;

        /**
         * Menu-style constructor: only the base ids are stored, and every extra is 0, so the set
         * has no subtitle, no toast and a format value of 0.
         */
        QuickSettingResourceIdSet(int imageResourceId, int titleResourceId,
                int contentDescResourceId) {
            super(imageResourceId, titleResourceId, contentDescResourceId);
            mSubTitle = 0;
            mToastString = 0;
            mToastSubString = 0;
            mLandscapeToastSubString = 0;
            mFormatValue = 0;
        }

        /**
         * Option-style constructor without a format value. The order of the int parameters
         * matters, since they share a type: subtitle comes before content description, and the
         * portrait sub-string comes before the landscape one.
         */
        QuickSettingResourceIdSet(int imageResourceId, int titleResourceId, int subTitleId,
                int contentDescResourceId, int toastString, int toastSubString,
                int landscapeToastSubString) {
            super(imageResourceId, titleResourceId, contentDescResourceId);
            this.mSubTitle = subTitleId;
            this.mToastString = toastString;
            this.mToastSubString = toastSubString;
            // Values above 0 are kept, while 0 or a negative value falls back to the portrait id.
            // Example: BACK_CAMERA_PICTURE_RATIO_SQUARE passes 0, so the landscape id becomes
            // toast_ratio_1_1.
            this.mLandscapeToastSubString = (landscapeToastSubString > 0) ? landscapeToastSubString :
                    toastSubString;
            this.mFormatValue = 0;
        }

        /**
         * Same as the seven-argument form, with an added format value. Used only by
         * getSuperResolutionResourceIdSet.
         */
        QuickSettingResourceIdSet(int imageResourceId, int titleResourceId, int subTitleId,
                int contentDescResourceId, int toastString, int toastSubString,
                int landscapeToastSubString, int formatValue) {
            super(imageResourceId, titleResourceId, contentDescResourceId);
            this.mSubTitle = subTitleId;
            this.mToastString = toastString;
            this.mToastSubString = toastSubString;
            this.mLandscapeToastSubString = (landscapeToastSubString > 0) ? landscapeToastSubString :
                    toastSubString;
            // Stored exactly as passed. No range check is made, so 0 from an unrecognised
            // resolution is kept as is.
            this.mFormatValue = formatValue;
        }

        /**
         * Returns the format value, 0 unless this set came from the eight-argument constructor.
         */
        public int getFormatValue() {
            return mFormatValue;
        }

        /**
         * Returns the landscape sub-string id after the fallback, so it equals getToastSubStringId
         * whenever no separate landscape string was given.
         */
        public int getLandscapeToastSubStringId() {
            return mLandscapeToastSubString;
        }

        /**
         * Returns the subtitle string id, 0 for menu entries.
         */
        public int getSubTitleId() {
            return mSubTitle;
        }

        /**
         * Returns the main toast string id. getToastString returns null when it is 0.
         */
        public int getToastStringId() {
            return mToastString;
        }

        /**
         * Returns the portrait sub-string id. When it is 0, getToastString shows the main string
         * with no argument and never calls the sub-toast helper.
         */
        public int getToastSubStringId() {
            return mToastSubString;
        }
    }
}
