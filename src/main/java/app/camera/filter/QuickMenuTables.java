/*
 * Builds the static tables behind the camera's quick-setting menu and indicator row. They map a
 * command to its customize-indicator key, a picture resolution to its icon and number, a selector
 * index to the static icon it shows, and a pair of static icons to the animated icon between them,
 * and they hold one SettingItem per command. Every table is a static final filled during class
 * initialization, so feature flags and config values are read once. menuItemInfos comes after the
 * others because building it calls createPictureSizeMenuItem, which reads three of them, and
 * static fields initialize in textual order. findTransitionIcon chains selectorIcons into
 * registry, and findMenuItemInfo reads menuItemInfos.
 */
package app.camera.filter;

import static android.util.Pair.create;
import static app.feature.CameraFeatures.getConfigValue;
import static app.feature.CameraFeatures.isSupported;
import static java.util.Arrays.asList;

import android.content.res.Resources;
import android.util.Pair;

import androidx.annotation.DrawableRes;

import app.feature.CameraFeatures;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.EnumMap;
import java.util.List;
import java.util.Optional;

/**
 * Declared abstract and holding only static members, so nothing creates it except through a
 * subclass; callers use the tables and the static lookup and build methods. Feature checks go
 * through the statically imported isSupported and getConfigValue, and their answers are fixed into
 * the tables the first time the class is touched, so a flag that changes later is not seen here.
 */
public abstract class QuickMenuTables {
    /**
     * Maps a command to the CameraSettings customize-indicators key of the group it belongs to, so
     * a lookup by command finds the setting that covers that group. Keys are many-to-one: the nine
     * flash-style commands below share CUSTOMIZE_INDICATORS_PHOTO_FLASH, and sixteen video
     * resolution menus share CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION. Only menu-level commands
     * appear; option commands such as BACK_FLASH_ON or BACK_TIMER_2S have no entry, and neither do
     * many menus built in createMenuItemInfos, such as the metering or motion speed menus.
     */
    public static final TypedEnumMap commandSettingKeys = new TypedEnumMap(CommandId.class) {
        {
            // The exposure value menu is the only command filed under this key.
            // createMenuItemInfos builds its SettingItem with the ev selector and
            // SHOW_IF_VALUE_CHANGED, using the ten-argument form that repeats the title in the
            // fifth slot.
            put(CommandId.EXPOSURE_VALUE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE);

            // Both fun-camcorder ratio menus go under the photo ratio key, together with the
            // picture ratio menus further down. The other camcorder ratio menus, normal, pro,
            // super steady and toggle, use CUSTOMIZE_INDICATORS_VIDEO_RATIO instead.
            put(CommandId.BACK_FUN_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO);
            put(CommandId.FRONT_FUN_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO);

            // From here down to BACK_MACRO_TORCH_MENU, nine commands share the photo flash key:
            // back and front, resizable, manual and limited flash, plus the macro torch. Any code
            // that resolves one of them by key reaches the same setting as the others.
            put(CommandId.BACK_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.FRONT_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.RESIZABLE_BACK_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.RESIZABLE_FRONT_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.BACK_MANUAL_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.FRONT_MANUAL_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.BACK_LIMITED_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.FRONT_LIMITED_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            // The macro torch menu is grouped with photo flash. BACK_TORCH_MENU and
            // RESIZABLE_BACK_TORCH_MENU, further down, map to the video flash key, even though
            // createMenuItemInfos gives all three the same flash selector drawables and title.
            put(CommandId.BACK_MACRO_TORCH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);

            // Only the two timer menus are listed. Their OFF, 2S, 5S and 10S option commands are
            // built in createMenuItemInfos but have no entry here.
            put(CommandId.BACK_TIMER_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_TIMER);
            put(CommandId.FRONT_TIMER_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_TIMER);

            // Back and front picture ratio menus share the photo ratio key with the two
            // fun-camcorder ratio menus above.
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO);

            // Six picture-size commands share the photo resolution key. createMenuItemInfos builds
            // SettingItems for them through createPictureSizeMenuItem, and only when the matching
            // SUPPORT_* flags are set, so a command can have a key here but no menu item. In that
            // case findMenuItemInfo throws for it.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);

            // Motion photo has both a select menu and a toggle menu. Both map to the motion photo
            // key, and createMenuItemInfos registers both with the same selector, indicator, title
            // and policy.
            put(CommandId.MOTION_PHOTO_SELECT_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO);
            put(CommandId.MOTION_PHOTO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO);

            // Filter menus for plain photo, macro, bokeh and single bokeh all use the photo filter
            // key. Their SettingItems use either the AI filter selectors or the plain filter
            // selectors, depending on the SUPPORT_AI_MY_FILTER flags, but the key does not depend
            // on that choice.
            put(CommandId.BACK_PHOTO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);
            put(CommandId.FRONT_PHOTO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);

            put(CommandId.BACK_MACRO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);

            put(CommandId.BACK_BOKEH_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);
            put(CommandId.SINGLE_BOKEH_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);

            // Photo and bokeh beauty menus use the photo face key. The video beauty and video
            // bokeh beauty menus built in createMenuItemInfos, such as BACK_VIDEO_BEAUTY_MENU,
            // have no entry in this table.
            put(CommandId.BACK_PHOTO_BEAUTY_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE);
            put(CommandId.FRONT_PHOTO_BEAUTY_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE);

            put(CommandId.BACK_BOKEH_BEAUTY_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE);
            put(CommandId.SINGLE_BOKEH_BEAUTY_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE);

            // White balance has only a back photo command. Its SettingItem takes one of two
            // argument shapes depending on SUPPORT_PRO_WHITE_BALANCE_TINT, but the key here is the
            // same either way.
            put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE);

            // Torch commands use the video flash key, unlike the flash menus and the macro torch
            // above, which share the photo flash key.
            put(CommandId.BACK_TORCH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FLASH);
            put(CommandId.RESIZABLE_BACK_TORCH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FLASH);

            // Both stabilization menus map to the super steady key because createMenuItemInfos
            // registers only one of them: SELECT when SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK is set,
            // TOGGLE otherwise. Listing both keeps the key lookup working on either kind of
            // device.
            put(CommandId.SUPER_VIDEO_STABILIZATION_SELECT, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY);
            put(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY);

            // Nine camcorder ratio menus, in normal, pro, super steady and toggle forms for back
            // and front, share the video ratio key.
            put(CommandId.BACK_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.FRONT_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.FRONT_PRO_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);

            // Sixteen resolution menus share the video resolution key, spanning the plain, dual
            // recording, auto framing, night, super steady, stereo, pro, hyper lapse, slow motion
            // and portrait video forms. The two fun-camcorder resolution menus are not among them.
            put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);
            put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION);

            // Auto framing has a single menu command with its own key. Its options in
            // createMenuItemInfos are VIDEO_AUTO_FRAMING_DISABLED and ENABLED, and neither is
            // listed here.
            put(CommandId.VIDEO_AUTO_FRAMING_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING);

            // Video filter menus use a key separate from the photo filter menus above, although
            // createMenuItemInfos gives both groups the same selector drawables inside each branch
            // of the AI filter check.
            put(CommandId.BACK_VIDEO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FILTER);
            put(CommandId.FRONT_VIDEO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FILTER);
        }
    };

    /**
     * Maps a Resolution to a two-element list. Index 0 is the quick-setting picture-size selector
     * drawable, and index 1 is a number that createPictureSizeMenuItem passes as the item's value.
     * The number equals width times height in millions, rounded, and matches the first figure in
     * the drawable's name. Several resolutions share one drawable and number. The two entries
     * chosen by if/else read config values once, when the class initializes.
     */
    public static final ItemHashMap pictureSizeIcons = new ItemHashMap() {
        {
            // 3648 × 2736 = 9,980,928 pixels, rounded to 10. The conditional entry for 6528X4896
            // below tests the front camera's 4:3 config against this same resolution.
            put(Resolution.RESOLUTION_3648X2736, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_10mp_selector, 10));
            // Three 4:3 resolutions share the 12mp drawable and the value 12: 4000 × 3000 = 12.0
            // million, 4032 × 3024 = 12.19 million and 4080 × 3060 = 12.48 million all round to
            // 12.
            put(Resolution.RESOLUTION_4000X3000, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4032X3024, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4080X3060, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_12mp_selector, 12));
            // 4624 × 3468 = 16.04 million and 4608 × 3456 = 15.93 million both become 16, with the
            // 16mp drawable. The 9248X6936 entry below compares the back camera's 4:3 config with
            // 4624X3468.
            put(Resolution.RESOLUTION_4624X3468, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_16mp_selector, 16));
            put(Resolution.RESOLUTION_4608X3456, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_16mp_selector, 16));
            // 5712 × 4284 = 24,470,208 pixels, rounded to 24.
            put(Resolution.RESOLUTION_5712X4284, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_24mp_selector, 24));
            // Chooses one of two drawables for 6528X4896, where 6528 × 4896 = 31.96 million gives
            // the value 32. The front 4:3 config string is turned into a Resolution. When it
            // equals 3648X2736, which this table lists as 10, the combined 32mp_10mp selector is
            // stored; any other result gets the plain 32mp selector. The number 32 is the same in
            // both branches.
            if (Resolution.getResolution(getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3))
                    == Resolution.RESOLUTION_3648X2736)
                put(Resolution.RESOLUTION_6528X4896,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_32mp_10mp_selector, 32));
            else
                put(Resolution.RESOLUTION_6528X4896,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_32mp_selector, 32));
            // 7296 × 5472 = 39.92 million, value 40. The combined 40mp_12mp drawable is stored for
            // every command. createPictureSizeMenuItem swaps in the 40mp_10mp drawable only when
            // FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU resolves to this resolution.
            put(Resolution.RESOLUTION_7296X5472, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_40mp_12mp_selector, 40));
            // 8000 × 6000 = 48 million exactly, so no rounding is involved.
            put(Resolution.RESOLUTION_8000X6000, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_48mp_selector, 48));
            // Same pattern for 9248X6936, where 9248 × 6936 = 64.14 million gives 64. If the back
            // 4:3 config resolves to 4624X3468, listed as 16 above, the 64mp_16mp selector is
            // stored; otherwise the 64mp_12mp one. The number stays 64 either way.
            if (Resolution.getResolution(getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3))
                    == Resolution.RESOLUTION_4624X3468)
                put(Resolution.RESOLUTION_9248X6936,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_64mp_16mp_selector, 64));
            else
                put(Resolution.RESOLUTION_9248X6936,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_64mp_12mp_selector, 64));
            // 12000 × 9000 = 108 million exactly.
            put(Resolution.RESOLUTION_12000X9000, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_108mp_selector, 108));
            // 8160 × 6120 = 49,939,200 pixels, rounded to 50.
            put(Resolution.RESOLUTION_8160X6120, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_50mp_selector, 50));
            // 16320 × 12240 = 199.76 million, rounded to 200, the largest value in the table.
            put(Resolution.RESOLUTION_16320X12240, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_200mp_selector, 200));
        }
    };

    /**
     * Indicator-row counterpart of pictureSizeIcons, with the same resolutions and numbers in the
     * same two-element layout. createPictureSizeMenuItem reads only index 0 here and takes the
     * number from pictureSizeIcons. That method checks only pictureSizeIcons before calling get(0)
     * on this table's list, so both tables need the same set of resolutions.
     */
    public static final ActionHashMap indicatorSizeIcons = new ActionHashMap() {
        {
            // Same value 10 as the picture table; only the drawable differs, coming from the
            // indicator_picture_resolution family.
            put(Resolution.RESOLUTION_3648X2736, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_10mp_selector, 10));
            // The three resolutions that round to 12 million share one indicator drawable here
            // too.
            put(Resolution.RESOLUTION_4000X3000, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4032X3024, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4080X3060, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_12mp_selector, 12));
            // Both resolutions that round to 16 million share the 16mp indicator drawable, as they
            // do in the picture table.
            put(Resolution.RESOLUTION_4624X3468, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_16mp_selector, 16));
            put(Resolution.RESOLUTION_4608X3456, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_16mp_selector, 16));
            // 24 with the 24mp indicator drawable.
            put(Resolution.RESOLUTION_5712X4284, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_24mp_selector, 24));
            // Mirrors the front-camera test in pictureSizeIcons, choosing the combined 32mp_10mp
            // indicator drawable when the front 4:3 config resolves to 3648X2736.
            if (Resolution.getResolution(getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3))
                    == Resolution.RESOLUTION_3648X2736)
                put(Resolution.RESOLUTION_6528X4896,
                        asList(AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_32mp_10mp_selector, 32));
            else
                put(Resolution.RESOLUTION_6528X4896,
                        asList(AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_32mp_selector, 32));
            // For 40 this table stores the plain 40mp indicator drawable, not a combined one.
            // createPictureSizeMenuItem's front-toggle swap changes only the picture-table icon,
            // so the indicator icon for 7296X5472 is this one for every command.
            put(Resolution.RESOLUTION_7296X5472, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_40mp_selector, 40));
            // 48 with the 48mp indicator drawable.
            put(Resolution.RESOLUTION_8000X6000, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_48mp_selector, 48));
            // Repeats the back-camera test from pictureSizeIcons for 9248X6936, with the value 64
            // in both branches.
            if (Resolution.getResolution(getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3))
                    == Resolution.RESOLUTION_4624X3468)
                put(Resolution.RESOLUTION_9248X6936,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_64mp_16mp_selector, 64));
            else
                put(Resolution.RESOLUTION_9248X6936,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_64mp_12mp_selector, 64));
            // 108 with the 108mp indicator drawable.
            put(Resolution.RESOLUTION_12000X9000, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_108mp_selector, 108));
            // 50 with the 50mp indicator drawable.
            put(Resolution.RESOLUTION_8160X6120, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_50mp_selector, 50));
            // 200 with the 200mp indicator drawable.
            put(Resolution.RESOLUTION_16320X12240, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_200mp_selector, 200));
        }
    };

    /**
     * Directional table of animated drawables, keyed by a Pair of (from icon, to icon), where both
     * icons are static icons as produced by selectorIcons. findTransitionIcon builds such a Pair
     * and returns the stored drawable, or 0 when the pair is absent. A reversed pair is a
     * different key, so off→on and on→off are listed separately, each with its own drawable.
     * Pair.equals compares both Integer members by value, so pairs built at lookup time match
     * these entries.
     */
    public static final StateHashMap registry = new StateHashMap() {
        {
            // The camera_quick_ic_* pairs serve the quick-setting selectors. For example, in
            // selectorIcons key_screen_quick_setting_video_auto_framing_selector gives
            // camera_quick_ic_auto_framing_off at index 0 and ..._on at index 1. A change from 0
            // to 1 therefore finds this entry and returns ic_auto_framing_off_on.
            put(create(AppResources.drawable.camera_quick_ic_auto_framing_off, AppResources.drawable.camera_quick_ic_auto_framing_on),
                    AppResources.drawable.ic_auto_framing_off_on);
            // Reverse direction of the pair above, index 1 to 0, with its own on_off drawable.
            put(create(AppResources.drawable.camera_quick_ic_auto_framing_on, AppResources.drawable.camera_quick_ic_auto_framing_off),
                    AppResources.drawable.ic_auto_framing_on_off);
            // Food blur's second state is the food_blur_focus icon, which the food blur selector
            // yields at index 1, so the pair uses focus rather than an _on icon.
            put(create(AppResources.drawable.camera_quick_ic_food_blur_off, AppResources.drawable.camera_quick_ic_food_blur_focus),
                    AppResources.drawable.ic_food_blur_off_on);
            put(create(AppResources.drawable.camera_quick_ic_food_blur_focus, AppResources.drawable.camera_quick_ic_food_blur_off),
                    AppResources.drawable.ic_food_blur_on_off);
            // The quick motion photo icons are the _off_off and _on_on variants, which the quick
            // motion photo selector produces at indexes 0 and 1. The three-state form with auto
            // exists only in the indicator set further down.
            put(create(AppResources.drawable.camera_quick_ic_motion_photo_off_off, AppResources.drawable.camera_quick_ic_motion_photo_on_on),
                    AppResources.drawable.ic_motion_photo_off_on);
            put(create(AppResources.drawable.camera_quick_ic_motion_photo_on_on, AppResources.drawable.camera_quick_ic_motion_photo_off_off),
                    AppResources.drawable.ic_motion_photo_on_off);
            // Stabilization pairs cover only the plain and _on icons.
            // camera_quick_ic_horizonlock_on, which the horizontal-lock selector gives at index 2,
            // appears in no pair here, so moving to or from index 2 returns 0.
            put(create(AppResources.drawable.camera_quick_ic_stabilization, AppResources.drawable.camera_quick_ic_stabilization_on),
                    AppResources.drawable.ic_supersteady_off_on);
            put(create(AppResources.drawable.camera_quick_ic_stabilization_on, AppResources.drawable.camera_quick_ic_stabilization),
                    AppResources.drawable.ic_supersteady_on_off);
            // Single-take pre-recording pairs, with the plain icon as the off state and _on as the
            // on state; the animated drawable names carry elrevio as they stand.
            put(create(AppResources.drawable.camera_quick_ic_single_take_pre_recording, AppResources.drawable.camera_quick_ic_single_take_pre_recording_on),
                    AppResources.drawable.ic_elrevio_pre_recording_off_on);
            put(create(AppResources.drawable.camera_quick_ic_single_take_pre_recording_on, AppResources.drawable.camera_quick_ic_single_take_pre_recording),
                    AppResources.drawable.ic_elrevio_pre_recording_on_off);
            // Save option pairs. The save option selector gives ..._save_merge at index 0 and
            // ..._save_seperate at index 1, so 0→1 looks up (merge, seperate) in the next entry
            // and gets ic_dual_rec_merge_seperate, while 1→0 uses this entry.
            put(create(AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_seperate, AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_merge),
                    AppResources.drawable.ic_dual_rec_seperate_merge);
            put(create(AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_merge, AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_seperate),
                    AppResources.drawable.ic_dual_rec_merge_seperate);
            // Split and picture-in-picture view pairs. The dual view recording type selector
            // yields pip at index 0 and split at index 1, so 0→1 resolves to (pip, split) on the
            // next entry and returns ic_dual_rec_pip_split.
            put(create(AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view, AppResources.drawable.camera_quick_ic_multi_recording_dual_pip_view),
                    AppResources.drawable.ic_dual_rec_split_pip);
            put(create(AppResources.drawable.camera_quick_ic_multi_recording_dual_pip_view, AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view),
                    AppResources.drawable.ic_dual_rec_pip_split);
            // The AI filter pair uses camera_indicator_* icons and indicator_* animations, the
            // same naming as the indicator block that follows, even though it sits before the
            // blank line.
            put(create(AppResources.drawable.camera_indicator_ai_filter_off, AppResources.drawable.camera_indicator_ai_filter_on),
                    AppResources.drawable.indicator_ai_filter_off_on);
            put(create(AppResources.drawable.camera_indicator_ai_filter_on, AppResources.drawable.camera_indicator_ai_filter_off),
                    AppResources.drawable.indicator_ai_filter_on_off);

            // From here the keys are camera_indicator_* icons, which selectorIcons produces for
            // the key_screen_quick_setting_indicator_* selectors; the values are the matching
            // indicator_* animations.
            put(create(AppResources.drawable.camera_indicator_auto_framing_off, AppResources.drawable.camera_indicator_auto_framing_on),
                    AppResources.drawable.indicator_auto_framing_off_on);
            put(create(AppResources.drawable.camera_indicator_auto_framing_on, AppResources.drawable.camera_indicator_auto_framing_off),
                    AppResources.drawable.indicator_auto_framing_on_off);
            // Food blur indicator, two states in both directions, with focus as the second state
            // just as in the quick-setting pair.
            put(create(AppResources.drawable.camera_indicator_food_blur_off, AppResources.drawable.camera_indicator_food_blur_focus),
                    AppResources.drawable.indicator_food_blur_off_on);
            put(create(AppResources.drawable.camera_indicator_food_blur_focus, AppResources.drawable.camera_indicator_food_blur_off),
                    AppResources.drawable.indicator_food_blur_on_off);
            // Motion photo indicators have three states: selector index 0 is off, 1 is on and 2 is
            // auto. All six ordered pairs among them are listed from here to the auto→on entry, so
            // any change between two of the three states has an animation.
            put(create(AppResources.drawable.camera_indicator_motion_photo_off, AppResources.drawable.camera_indicator_motion_photo_on),
                    AppResources.drawable.indicator_motion_photo_off_on);
            put(create(AppResources.drawable.camera_indicator_motion_photo_off, AppResources.drawable.camera_indicator_motion_photo_auto),
                    AppResources.drawable.indicator_motion_photo_off_auto);
            put(create(AppResources.drawable.camera_indicator_motion_photo_on, AppResources.drawable.camera_indicator_motion_photo_off),
                    AppResources.drawable.indicator_motion_photo_on_off);
            put(create(AppResources.drawable.camera_indicator_motion_photo_on, AppResources.drawable.camera_indicator_motion_photo_auto),
                    AppResources.drawable.indicator_motion_photo_on_auto);
            put(create(AppResources.drawable.camera_indicator_motion_photo_auto, AppResources.drawable.camera_indicator_motion_photo_off),
                    AppResources.drawable.indicator_motion_photo_auto_off);
            put(create(AppResources.drawable.camera_indicator_motion_photo_auto, AppResources.drawable.camera_indicator_motion_photo_on),
                    AppResources.drawable.indicator_motion_photo_auto_on);
            // Stabilization indicator pairs cover plain and _on. camera_indicator_horizonlock_on,
            // index 2 of the horizontal-lock indicator selector, has no pair, so transitions
            // involving it return 0.
            put(create(AppResources.drawable.camera_indicator_stabilization, AppResources.drawable.camera_indicator_stabilization_on),
                    AppResources.drawable.indicator_supersteady_off_on);
            put(create(AppResources.drawable.camera_indicator_stabilization_on, AppResources.drawable.camera_indicator_stabilization),
                    AppResources.drawable.indicator_supersteady_on_off);
            // Color tune pairs match the manual color tune indicator selector's indexes 0 and 1.
            put(create(AppResources.drawable.camera_indicator_color_tune, AppResources.drawable.camera_indicator_color_tune_on),
                    AppResources.drawable.indicator_colortune_off_on);
            put(create(AppResources.drawable.camera_indicator_color_tune_on, AppResources.drawable.camera_indicator_color_tune),
                    AppResources.drawable.indicator_colortune_on_off);
            // Flash indicator: the selector gives off at index 0, auto at 1 and on at 2. The pairs
            // listed are off→auto, off→on, auto→off and on→off. There is no auto↔on pair, so a
            // change from index 1 to 2, or from 2 to 1, returns 0.
            put(create(AppResources.drawable.camera_indicator_flash_off, AppResources.drawable.camera_indicator_flash_auto),
                    AppResources.drawable.indicator_flash_off_auto);
            put(create(AppResources.drawable.camera_indicator_flash_off, AppResources.drawable.camera_indicator_flash_on),
                    AppResources.drawable.indicator_flash_off_on);
            put(create(AppResources.drawable.camera_indicator_flash_auto, AppResources.drawable.camera_indicator_flash_off),
                    AppResources.drawable.indicator_flash_auto_off);
            put(create(AppResources.drawable.camera_indicator_flash_on, AppResources.drawable.camera_indicator_flash_off),
                    AppResources.drawable.indicator_flash_on_off);
            // Timer indicators: the timer selector yields the 2 s icon at index 1, 5 s at 2 and 10
            // s at 3, and all six ordered pairs among them are listed. Index 0 has no
            // selectorIcons entry, so it falls back to the selector id itself, which no pair here
            // contains; moving from or to index 0 returns 0.
            put(create(AppResources.drawable.camera_indicator_timer_2_on, AppResources.drawable.camera_indicator_timer_5_on),
                    AppResources.drawable.indicator_timer_2_5);
            put(create(AppResources.drawable.camera_indicator_timer_2_on, AppResources.drawable.camera_indicator_timer_10_on),
                    AppResources.drawable.indicator_timer_2_10);
            put(create(AppResources.drawable.camera_indicator_timer_5_on, AppResources.drawable.camera_indicator_timer_2_on),
                    AppResources.drawable.indicator_timer_5_2);
            put(create(AppResources.drawable.camera_indicator_timer_5_on, AppResources.drawable.camera_indicator_timer_10_on),
                    AppResources.drawable.indicator_timer_5_10);
            put(create(AppResources.drawable.camera_indicator_timer_10_on, AppResources.drawable.camera_indicator_timer_2_on),
                    AppResources.drawable.indicator_timer_10_2);
            put(create(AppResources.drawable.camera_indicator_timer_10_on, AppResources.drawable.camera_indicator_timer_5_on),
                    AppResources.drawable.indicator_timer_10_5);
            // From raw down to vst, each feature is a two-state icon listed in both directions, so
            // either change finds an animation.
            put(create(AppResources.drawable.camera_indicator_raw_off, AppResources.drawable.camera_indicator_raw_on),
                    AppResources.drawable.indicator_raw_off_on);
            put(create(AppResources.drawable.camera_indicator_raw_on, AppResources.drawable.camera_indicator_raw_off),
                    AppResources.drawable.indicator_raw_on_off);
            // HDR10 pairs use the camera_indicator_hdr_10_* icons that the hdr10 indicator
            // selector yields.
            put(create(AppResources.drawable.camera_indicator_hdr_10_off, AppResources.drawable.camera_indicator_hdr_10_on),
                    AppResources.drawable.indicator_hdr_10_off_on);
            put(create(AppResources.drawable.camera_indicator_hdr_10_on, AppResources.drawable.camera_indicator_hdr_10_off),
                    AppResources.drawable.indicator_hdr_10_on_off);
            // HDR pairs, reached through the hdr indicator selector, which the HLG indicator menus
            // use in createMenuItemInfos.
            put(create(AppResources.drawable.camera_indicator_hdr_off, AppResources.drawable.camera_indicator_hdr_on),
                    AppResources.drawable.indicator_hdr_off_on);
            put(create(AppResources.drawable.camera_indicator_hdr_on, AppResources.drawable.camera_indicator_hdr_off),
                    AppResources.drawable.indicator_hdr_on_off);
            // 360 recording pairs, for the indicator selector used by the 360 Bluetooth mic
            // indicator menus.
            put(create(AppResources.drawable.camera_indicator_360_rec_off, AppResources.drawable.camera_indicator_360_rec_on),
                    AppResources.drawable.indicator_360rec_off_on);
            put(create(AppResources.drawable.camera_indicator_360_rec_on, AppResources.drawable.camera_indicator_360_rec_off),
                    AppResources.drawable.indicator_360rec_on_off);
            // Log pairs, for the log indicator selector shared by the log video and pro log
            // indicator menus.
            put(create(AppResources.drawable.camera_indicator_log_off, AppResources.drawable.camera_indicator_log_on),
                    AppResources.drawable.indicator_log_off_on);
            put(create(AppResources.drawable.camera_indicator_log_on, AppResources.drawable.camera_indicator_log_off),
                    AppResources.drawable.indicator_log_on_off);
            // Watermark pairs for the watermark indicator selector.
            put(create(AppResources.drawable.camera_indicator_watermark_off, AppResources.drawable.camera_indicator_watermark_on),
                    AppResources.drawable.indicator_watermark_off_on);
            put(create(AppResources.drawable.camera_indicator_watermark_on, AppResources.drawable.camera_indicator_watermark_off),
                    AppResources.drawable.indicator_watermark_on_off);
            // Indicator pre-recording pairs, named _off and _on here where the quick-setting icons
            // above use a plain name for off.
            put(create(AppResources.drawable.camera_indicator_single_take_pre_recording_off, AppResources.drawable.camera_indicator_single_take_pre_recording_on),
                    AppResources.drawable.indicator_elrevio_pre_recording_off_on);
            put(create(AppResources.drawable.camera_indicator_single_take_pre_recording_on, AppResources.drawable.camera_indicator_single_take_pre_recording_off),
                    AppResources.drawable.indicator_elrevio_pre_recording_on_off);
            // The indicator save option selector gives merge at index 0 and seperate at index 1,
            // so 0→1 reads the next entry and 1→0 reads this one.
            put(create(AppResources.drawable.camera_indicator_dual_split_view_save_seperate, AppResources.drawable.camera_indicator_dual_split_view_save_merge),
                    AppResources.drawable.indicator_dual_rec_seperate_merge);
            put(create(AppResources.drawable.camera_indicator_dual_split_view_save_merge, AppResources.drawable.camera_indicator_dual_split_view_save_seperate),
                    AppResources.drawable.indicator_dural_rec_merge_seperate);
            // vst icons come from key_screen_quick_setting_indicator_vst_recording_selector, the
            // selector that the stereo photo and stereo video indicator menus use in
            // createMenuItemInfos.
            put(create(AppResources.drawable.camera_indicator_vst_off, AppResources.drawable.camera_indicator_vst_on),
                    AppResources.drawable.indicator_vst_off_on);
            put(create(AppResources.drawable.camera_indicator_vst_on, AppResources.drawable.camera_indicator_vst_off),
                    AppResources.drawable.indicator_vst_on_off);
        }
    };
    /**
     * Turns a (selector drawable, index) Pair into the static icon that the selector shows at that
     * index. findTransitionIcon runs the before and after pairs through this table and then looks
     * the two icons up in registry, so a value here animates only if registry has a matching key.
     * The two blocks guarded by SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK decide once, at class
     * initialization, which stabilization selector gets entries.
     */
    public static final OptionHashMap selectorIcons = new OptionHashMap() {
        {
            // Quick auto framing: index 0 is off and 1 is on, and both directions have registry
            // pairs.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_auto_framing_selector, 0),
                    AppResources.drawable.camera_quick_ic_auto_framing_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_auto_framing_selector, 1),
                    AppResources.drawable.camera_quick_ic_auto_framing_on);
            // Quick food blur: index 1 maps to the focus icon, the second member of registry's
            // food blur pairs.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_food_blur_selector, 0),
                    AppResources.drawable.camera_quick_ic_food_blur_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_food_blur_selector, 1),
                    AppResources.drawable.camera_quick_ic_food_blur_focus);
            // Super slow motion detection icons are listed, but registry holds no pair containing
            // camera_quick_ic_motion_detect_*, so a transition for this selector returns 0.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_super_slow_motion_detection_selector, 0),
                    AppResources.drawable.camera_quick_ic_motion_detect_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_super_slow_motion_detection_selector, 1),
                    AppResources.drawable.camera_quick_ic_motion_detect_on);
            // Quick motion photo has two indexes, mapping to the _off_off and _on_on icons that
            // registry's quick motion photo pairs use.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_motion_photo_selector, 0),
                    AppResources.drawable.camera_quick_ic_motion_photo_off_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_motion_photo_selector, 1),
                    AppResources.drawable.camera_quick_ic_motion_photo_on_on);
            // With horizontal lock, the lock selector gets three indexes, the third being
            // camera_quick_ic_horizonlock_on; without it, the plain stabilization selector gets
            // two. createMenuItemInfos tests the same flag to give
            // SUPER_VIDEO_STABILIZATION_SELECT or _TOGGLE the matching selector, so the selector a
            // menu item shows has rows here.
            if (isSupported(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector, 0),
                        AppResources.drawable.camera_quick_ic_stabilization);
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector, 1),
                        AppResources.drawable.camera_quick_ic_stabilization_on);
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector, 2),
                        AppResources.drawable.camera_quick_ic_horizonlock_on);
            } else {
                // Without the lock feature only indexes 0 and 1 exist, mapping to the icons of
                // registry's two stabilization pairs.
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_selector, 0),
                        AppResources.drawable.camera_quick_ic_stabilization);
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_selector, 1),
                        AppResources.drawable.camera_quick_ic_stabilization_on);
            }
            // Quick pre-recording: index 0 is the plain icon and 1 the _on icon, matching
            // registry's pre-recording pairs.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_single_take_pre_recording_selector, 0),
                    AppResources.drawable.camera_quick_ic_single_take_pre_recording);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_single_take_pre_recording_selector, 1),
                    AppResources.drawable.camera_quick_ic_single_take_pre_recording_on);
            // Save option: index 0 maps to the merge icon and 1 to the seperate icon, which
            // decides the direction of the registry pair found for a change.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_multi_recording_save_option_selector, 0),
                    AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_merge);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_multi_recording_save_option_selector, 1),
                    AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_seperate);
            // Dual view type: index 0 is picture-in-picture and 1 is split.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_dual_view_recording_type_selector, 0),
                    AppResources.drawable.camera_quick_ic_multi_recording_dual_pip_view);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_dual_view_recording_type_selector, 1),
                    AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view);

            // Indicator selectors begin here. Their values are camera_indicator_* icons, which are
            // the keys of registry's indicator block.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_ai_filter_selector, 0),
                    AppResources.drawable.camera_indicator_ai_filter_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_ai_filter_selector, 1),
                    AppResources.drawable.camera_indicator_ai_filter_on);
            // Indicator auto framing, two states, the indicator counterpart of the quick entries
            // above.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_auto_framing_selector, 0),
                    AppResources.drawable.camera_indicator_auto_framing_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_auto_framing_selector, 1),
                    AppResources.drawable.camera_indicator_auto_framing_on);
            // Indicator food blur, with the focus icon at index 1.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_food_blur_selector, 0),
                    AppResources.drawable.camera_indicator_food_blur_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_food_blur_selector, 1),
                    AppResources.drawable.camera_indicator_food_blur_focus);
            // The motion photo indicator has three indexes, with 2 as auto, matching the
            // three-state pairs in registry.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 0),
                    AppResources.drawable.camera_indicator_motion_photo_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 1),
                    AppResources.drawable.camera_indicator_motion_photo_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 2),
                    AppResources.drawable.camera_indicator_motion_photo_auto);
            // The plain indicator stabilization selector gets rows here whatever
            // SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK says, while the quick-setting plain selector
            // above is filled only when that flag is clear.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_stabilization_selector, 0),
                    AppResources.drawable.camera_indicator_stabilization);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_stabilization_selector, 1),
                    AppResources.drawable.camera_indicator_stabilization_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 0),
                    AppResources.drawable.camera_indicator_motion_photo_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 1),
                    AppResources.drawable.camera_indicator_motion_photo_on);
            // Horizontal-lock indicator selector, with a third index for
            // camera_indicator_horizonlock_on, under the same flag as the quick-setting block
            // above.
            if (isSupported(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_stabilization_with_horizontal_lock_selector, 0),
                        AppResources.drawable.camera_indicator_stabilization);
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_stabilization_with_horizontal_lock_selector, 1),
                        AppResources.drawable.camera_indicator_stabilization_on);
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_stabilization_with_horizontal_lock_selector, 2),
                        AppResources.drawable.camera_indicator_horizonlock_on);
            } else {
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_stabilization_selector, 0),
                        AppResources.drawable.camera_indicator_stabilization);
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_stabilization_selector, 1),
                        AppResources.drawable.camera_indicator_stabilization_on);
            }
            // Manual color tune indicator: index 0 is the plain icon and 1 the _on icon. The four
            // manual color tune menus in createMenuItemInfos use this selector as their indicator
            // drawable.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector, 0),
                    AppResources.drawable.camera_indicator_color_tune);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector, 1),
                    AppResources.drawable.camera_indicator_color_tune_on);
            // Flash indicator indexes: 0 is off, 1 is auto and 2 is on. registry animates off↔auto
            // and off↔on but has no pair for auto↔on.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_flash_selector, 0),
                    AppResources.drawable.camera_indicator_flash_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_flash_selector, 1),
                    AppResources.drawable.camera_indicator_flash_auto);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_flash_selector, 2),
                    AppResources.drawable.camera_indicator_flash_on);
            // Timer indexes start at 1, and index 0 has no row, so findTransitionIcon passes the
            // selector id through unchanged for it and registry then finds nothing.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_timer_selector, 1),
                    AppResources.drawable.camera_indicator_timer_2_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_timer_selector, 2),
                    AppResources.drawable.camera_indicator_timer_5_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_timer_selector, 3),
                    AppResources.drawable.camera_indicator_timer_10_on);
            // Raw indicator, used by the picture format indicator menus.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_raw_selector, 0),
                    AppResources.drawable.camera_indicator_raw_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_raw_selector, 1),
                    AppResources.drawable.camera_indicator_raw_on);
            // HDR indicator, used by the HLG indicator menus.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_hdr_selector, 0),
                    AppResources.drawable.camera_indicator_hdr_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_hdr_selector, 1),
                    AppResources.drawable.camera_indicator_hdr_on);
            // HDR10 indicator, used by the HDR10+ indicator menus.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_hdr10_selector, 0),
                    AppResources.drawable.camera_indicator_hdr_10_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_hdr10_selector, 1),
                    AppResources.drawable.camera_indicator_hdr_10_on);
            // 360 recording indicator, used by the 360 Bluetooth mic indicator menus.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_360_rec_selector, 0),
                    AppResources.drawable.camera_indicator_360_rec_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_360_rec_selector, 1),
                    AppResources.drawable.camera_indicator_360_rec_on);
            // Log indicator, shared by the log video and pro log indicator menus.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_log_selector, 0),
                    AppResources.drawable.camera_indicator_log_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_log_selector, 1),
                    AppResources.drawable.camera_indicator_log_on);
            // Watermark indicator, matching the two watermark pairs in registry.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_watermark_selector, 0),
                    AppResources.drawable.camera_indicator_watermark_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_watermark_selector, 1),
                    AppResources.drawable.camera_indicator_watermark_on);
            // Pre-recording indicator, using the _off and _on indicator icons.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_single_take_pre_recording_selector, 0),
                    AppResources.drawable.camera_indicator_single_take_pre_recording_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_single_take_pre_recording_selector, 1),
                    AppResources.drawable.camera_indicator_single_take_pre_recording_on);
            // Indicator save option: index 0 is merge and 1 is seperate, the same order as the
            // quick-setting save option selector.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_multi_recording_save_option_selector, 0),
                    AppResources.drawable.camera_indicator_dual_split_view_save_merge);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_multi_recording_save_option_selector, 1),
                    AppResources.drawable.camera_indicator_dual_split_view_save_seperate);
            // vst indicator. The stereo photo and stereo video indicator menus both use this
            // selector, so both share these two icons and their registry pairs.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_vst_recording_selector, 0),
                    AppResources.drawable.camera_indicator_vst_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_vst_recording_selector, 1),
                    AppResources.drawable.camera_indicator_vst_on);
        }
    };

    /**
     * Maps a command to the config string for the resolution that the command's picture-size item
     * shows. createPictureSizeMenuItem casts each value to String and parses it with
     * Resolution.getResolution, so any value stored here must be a String. All values are read
     * from getConfigValue once, when the class initializes. Several commands share a config key:
     * toggles take HIGH, BACK_CAMERA_PICTURE_SIZE_MENU takes ULTRA_HIGH and the portrait toggle
     * takes MEDIUM.
     */
    public static final EnumMap commandResolutions = new EnumMap(CommandId.class) {
        {
            // The NORMAL commands for back, pro and front each read that camera's 4:3 config,
            // which is also the key the conditional icon rows in the two icon tables test.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3)
            );
            // Back high resolution. The toggle, pro toggle and pro high commands below read this
            // same key.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
            // Ultra high, used by this command and by BACK_CAMERA_PICTURE_SIZE_MENU;
            // createMenuItemInfos builds both only when SUPPORT_BACK_MULTI_HIGH_RESOLUTION is set.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)
            );

            // The back toggle menu reads the high resolution config, the same value as
            // BACK_CAMERA_PICTURE_SIZE_HIGH, so both items get the same icon and number.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
            // The portrait toggle reads the medium config, not a portrait-specific key, so it
            // shows the same resolution as BACK_CAMERA_PICTURE_SIZE_MEDIUM.
            put(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION)
            );
            // The back size menu reads the ultra high value; createMenuItemInfos builds its item
            // only when SUPPORT_BACK_MULTI_HIGH_RESOLUTION is set.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_MENU,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)
            );
            // Chosen at class initialization. With SUPPORT_BACK_MULTI_HIGH_RESOLUTION the
            // with-medium menu uses the ultra high config, and without it the high config, so on a
            // device with the flag clear it shows the same resolution as the toggle menu.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU,
                    isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)
                            ? getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)
                            : getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );

            // Medium. createMenuItemInfos builds this item only when both
            // SUPPORT_BACK_HIGH_RESOLUTION and SUPPORT_BACK_MEDIUM_RESOLUTION are set.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_MEDIUM,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION)
            );

            // Pro normal shares the back 4:3 config with BACK_CAMERA_PICTURE_SIZE_NORMAL.
            put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_NORMAL,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3)
            );
            // Pro toggle and pro high both read the back high config, so they resolve to the same
            // icon and number.
            put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
            put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_HIGH,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );

            // Front normal reads the front 4:3 config, the same key the 6528X4896 icon choice
            // tests.
            put(CommandId.FRONT_CAMERA_PICTURE_SIZE_NORMAL,
                    getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3)
            );
            // Front toggle reads the front high config. When that resolves to 7296X5472,
            // createPictureSizeMenuItem gives this command the 40mp_10mp drawable instead of the
            // table's 40mp_12mp one.
            put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU,
                    getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
            // Front high shares the toggle's config value but not the 40mp override, which is tied
            // to the toggle command only.
            put(CommandId.FRONT_CAMERA_PICTURE_SIZE_HIGH,
                    getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
        }
    };

    // Built last, as it depends on the tables above.
    public static final EnumMap menuItemInfos = createMenuItemInfos();

    /**
     * Returns the SettingItem registered for a command in menuItemInfos; repeated calls get the
     * same stored instance. Commands left out by a feature flag, or by an FRC time other than 400
     * or 800, are absent, and then the method throws instead of returning null. Callers that may
     * reach such commands must check support first or catch the exception.
     */
    public static SettingItem findMenuItemInfo(CommandId id) {
        // The raw EnumMap returns Object, hence the cast; a command with no entry gives null here.
        SettingItem item = (SettingItem) menuItemInfos.get(id);
        if (item != null)
            return item;

        // Resources.NotFoundException is unchecked, so the signature declares nothing. The message
        // carries the CommandId's name, e.g. "Cannot find resource ID: PREVIEW_LUT_MENU" on a
        // device without SUPPORT_PREVIEW_LUT.
        throw new Resources.NotFoundException("Cannot find resource ID: " + id);
    }

    /**
     * Returns the animated icon for the change from one selector state to another, or 0 if there is none.
     * Returns 0 as well when {@code ignoreViewerRotation} is set and {@code rotation} is not a multiple of 180.
     */
    public static @DrawableRes int findTransitionIcon(
            @DrawableRes int pictureId,
            int pictureIndicatorId,
            @DrawableRes int viewerId,
            int viewerIndicatorId,
            int rotation,
            boolean ignoreViewerRotation
    ) {
        // With ignoreViewerRotation set, any rotation that is not a multiple of 180 stops here:
        // 90, 270 and -90 all leave a nonzero remainder and return 0, while 0, 180 and 360
        // continue. With the flag clear, rotation plays no further part.
        if ((rotation % 180) != 0 && ignoreViewerRotation)
            return 0;

        // The int arguments are boxed to Integer. Pair.equals compares its members with equals, so
        // this new pair matches a key built from the same two values in selectorIcons.
        var pictureKey = create(pictureId, pictureIndicatorId);
        // A selector index with no row, such as timer index 0, falls back to the id passed in. If
        // pictureId is already a static icon, the lookup misses and that icon goes on to registry
        // unchanged.
        @DrawableRes var pictureIcon = Optional.ofNullable(selectorIcons.get(pictureKey)).orElse(pictureId);
        // The viewer side resolves the same way, with the same fallback to viewerId.
        @DrawableRes var viewerIcon = Optional.ofNullable(selectorIcons.get(create(viewerId, viewerIndicatorId))).orElse(viewerId);
        // The pair is ordered from picture to viewer. For example, the flash indicator selector
        // with index 0 then index 2 gives camera_indicator_flash_off and
        // camera_indicator_flash_on, and registry returns indicator_flash_off_on. Index 1 then 2
        // gives (auto, on), which registry lacks, so the result is 0.
        return Optional.ofNullable((Integer) registry.get(create(pictureIcon, viewerIcon))).orElse(0);
    }

    /**
     * Builds the picture size menu item for the resolution configured for the specified {@link CommandId}.
     */
    public static SettingItem createPictureSizeMenuItem(CommandId id) {
        // Reads the command's config string and parses it into a Resolution. Every command that
        // createMenuItemInfos passes in has a row in commandResolutions.
        Resolution resolution = Resolution.getResolution((String) commandResolutions.get(id));

        // A resolution not listed in pictureSizeIcons throws UnsupportedOperationException naming
        // it. createMenuItemInfos runs inside the static initializer of menuItemInfos, so such a
        // throw surfaces as ExceptionInInitializerError the first time the class is used. A new
        // config resolution therefore needs a row in both icon tables.
        if (pictureSizeIcons.get(resolution) == null)
            throw new UnsupportedOperationException(resolution + " is not registered");

        // Index 0 of the list is the quick-setting drawable; the value is cast to List<Integer>
        // before indexing.
        int pictureId = ((List<Integer>) pictureSizeIcons.get(resolution)).get(0);
        // The front camera's 40MP toggle menu uses the 40MP/10MP icon.
        if ((resolution == Resolution.RESOLUTION_7296X5472) && (id == CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU))
            pictureId = AppResources.drawable.key_screen_quick_setting_picture_resolution_40mp_10mp_selector;
        // Indicator icon from the parallel table. No override applies here, so the front 7296X5472
        // case keeps the plain 40mp indicator drawable.
        int indicatorIcon = ((List<Integer>) indicatorSizeIcons.get(resolution)).get(0);
        // The value is index 1 of the picture table's list, e.g. 12 for 4032X3024 or 64 for
        // 9248X6936.
        int value = ((List<Integer>) pictureSizeIcons.get(resolution)).get(1);

        // Like the Calnelia minute entries, the item pairs a plurals resource, tts_photo_size,
        // with a numeric quantity and FORMAT_VALUE_WITH_QUANTITY_STRING. Here the quantity is the
        // value read above, and the third int slot between them is 0.
        return new SettingItem(
                pictureId,
                indicatorIcon,
                AppResources.string.Abb_Title_Resolution,
                AppResources.plurals.tts_photo_size,
                0,
                value,
                true,
                false,
                TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                VisibilityPolicy.SHOW_IF_VALUE_CHANGED
        );
    }

    /**
     * Fills a new EnumMap with one freshly built SettingItem per supported command, reading
     * feature flags and config as it runs. The static initializer of menuItemInfos calls it once,
     * and any later call returns a separate map. Commands registered inside an if are missing when
     * the flag is clear, and findMenuItemInfo then throws for them. A parent menu usually takes a
     * quick-setting selector and an indicator selector, and its options take one drawable, a
     * title, a label and two more resource slots.
     */
    public static EnumMap<CommandId, SettingItem> createMenuItemInfos() {
        // EnumMap over CommandId keeps one value per command, so a second put for the same command
        // replaces the first.
        EnumMap<CommandId, SettingItem> menuMap = new EnumMap<>(CommandId.class);

        // Back flash parent: the flash selector as the quick-setting icon and the indicator flash
        // selector, whose index-to-icon rows are in selectorIcons. Its options below use a
        // different drawable, the 2depth flash selector.
        menuMap.put(CommandId.BACK_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Resizable back flash repeats the back flash entry field for field, and both commands
        // share the photo flash key in commandSettingKeys.
        menuMap.put(CommandId.RESIZABLE_BACK_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Flash options leave the fourth slot 0 and put toast_auto, toast_off or toast_on in the
        // fifth, whereas options such as FOOD_BLUR_EFFECT_OFF fill the fourth slot with a feature
        // toast as well. The auto option is labelled F_AUTO_FLASH.
        menuMap.put(CommandId.BACK_FLASH_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.F_AUTO_FLASH,
                        0,
                        R.string.toast_auto,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Off uses the shared OPTION_OFF label with toast_off, the same pair many off options in
        // this map use.
        menuMap.put(CommandId.BACK_FLASH_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_OFF,
                        0,
                        R.string.toast_off,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // On uses OPTION_ON with toast_on and BOLD, the same style as the off and auto options of
        // this group.
        menuMap.put(CommandId.BACK_FLASH_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_ON,
                        0,
                        R.string.toast_on,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // The torch parent uses the same drawables and title as the flash parent. It differs in
        // its command and in commandSettingKeys, where torch maps to the video flash key.
        menuMap.put(CommandId.BACK_TORCH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Resizable torch mirrors BACK_TORCH_MENU exactly.
        menuMap.put(CommandId.RESIZABLE_BACK_TORCH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Torch options mirror the flash options, including an auto option with F_AUTO_FLASH and
        // toast_auto.
        menuMap.put(CommandId.BACK_TORCH_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.F_AUTO_FLASH,
                        0,
                        R.string.toast_auto,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Torch off, identical in fields to BACK_FLASH_OFF.
        menuMap.put(CommandId.BACK_TORCH_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_OFF,
                        0,
                        R.string.toast_off,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Torch on, identical in fields to BACK_FLASH_ON.
        menuMap.put(CommandId.BACK_TORCH_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_ON,
                        0,
                        R.string.toast_on,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Manual torch is ALWAYS_SHOWN, whereas the flash menus around it are
        // SHOW_IF_VALUE_CHANGED; its other fields equal the flash parent.
        menuMap.put(CommandId.BACK_MANUAL_TORCH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Manual flash keeps SHOW_IF_VALUE_CHANGED, unlike the manual torch just above.
        menuMap.put(CommandId.BACK_MANUAL_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Limited flash has the same fields as the plain flash parent.
        menuMap.put(CommandId.BACK_LIMITED_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Resizable manual torch is ALWAYS_SHOWN like the non-resizable manual torch.
        menuMap.put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Resizable limited flash keeps SHOW_IF_VALUE_CHANGED like its non-resizable form.
        menuMap.put(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Quick take recording torch and its OFF and ON options are all ALWAYS_SHOWN, and this
        // group has no auto option.
        menuMap.put(CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Quick take torch off: same label and toast as the other off options, but ALWAYS_SHOWN.
        menuMap.put(CommandId.BACK_QUICK_TAKE_TORCH_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_OFF,
                        0,
                        R.string.toast_off,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Quick take torch on: ALWAYS_SHOWN, matching its parent.
        menuMap.put(CommandId.BACK_QUICK_TAKE_TORCH_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_ON,
                        0,
                        R.string.toast_on,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Macro torch has only OFF and ON options, both SHOW_IF_VALUE_CHANGED, and the command
        // maps to the photo flash key in commandSettingKeys.
        menuMap.put(CommandId.BACK_MACRO_TORCH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Macro torch off uses the 2depth flash selector like the other flash options.
        menuMap.put(CommandId.BACK_MACRO_TORCH_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_OFF,
                        0,
                        R.string.toast_off,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Macro torch on, same fields as BACK_FLASH_ON.
        menuMap.put(CommandId.BACK_MACRO_TORCH_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_ON,
                        0,
                        R.string.toast_on,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Front flash group: parent, manual, limited and resizable menus share the flash drawables
        // and SHOW_IF_VALUE_CHANGED, and none of the front variants is ALWAYS_SHOWN.
        menuMap.put(CommandId.FRONT_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front manual flash, identical in fields to the front flash parent.
        menuMap.put(CommandId.FRONT_MANUAL_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front limited flash, also identical to the front flash parent.
        menuMap.put(CommandId.FRONT_LIMITED_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Resizable front flash, identical again; all four front flash menus share the photo flash
        // key.
        menuMap.put(CommandId.RESIZABLE_FRONT_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front flash options match the back ones: auto, off and on with the 2depth selector.
        menuMap.put(CommandId.FRONT_FLASH_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.F_AUTO_FLASH,
                        0,
                        R.string.toast_auto,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front flash off, same fields as BACK_FLASH_OFF.
        menuMap.put(CommandId.FRONT_FLASH_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_OFF,
                        0,
                        R.string.toast_off,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front flash on, same fields as BACK_FLASH_ON.
        menuMap.put(CommandId.FRONT_FLASH_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_ON,
                        0,
                        R.string.toast_on,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // The timer parent and its options all use the timer selector as the quick-setting
        // drawable, unlike flash, whose options switch to a separate 2depth drawable.
        menuMap.put(CommandId.BACK_TIMER_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.drawable.key_screen_quick_setting_indicator_timer_selector,
                        R.string.Title_Timer,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Timer off uses OPTION_OFF with toast_off in the fifth slot and 0 in the fourth.
        menuMap.put(CommandId.BACK_TIMER_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer,
                        R.string.OPTION_OFF,
                        0,
                        R.string.toast_off,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Timed options put the same T_TWO string in both the label slot and the fifth slot, with
        // 0 between them, so one string fills both.
        menuMap.put(CommandId.BACK_TIMER_2S,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer,
                        R.string.T_TWO,
                        0,
                        R.string.T_TWO,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Five-second option, repeating T_FIVE in the label and fifth slots.
        menuMap.put(CommandId.BACK_TIMER_5S,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer,
                        R.string.T_FIVE,
                        0,
                        R.string.T_FIVE,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Ten-second option, repeating T_TEN in the label and fifth slots.
        menuMap.put(CommandId.BACK_TIMER_10S,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer,
                        R.string.T_TEN,
                        0,
                        R.string.T_TEN,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Front timer mirrors the back timer, with the same selector, indicator and title.
        menuMap.put(CommandId.FRONT_TIMER_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.drawable.key_screen_quick_setting_indicator_timer_selector,
                        R.string.Title_Timer,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front timer off, same fields as BACK_TIMER_OFF.
        menuMap.put(CommandId.FRONT_TIMER_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer,
                        R.string.OPTION_OFF,
                        0,
                        R.string.toast_off,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front 2 s option, same fields as BACK_TIMER_2S.
        menuMap.put(CommandId.FRONT_TIMER_2S,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer,
                        R.string.T_TWO,
                        0,
                        R.string.T_TWO,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front 5 s option, same fields as BACK_TIMER_5S.
        menuMap.put(CommandId.FRONT_TIMER_5S,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer,
                        R.string.T_FIVE,
                        0,
                        R.string.T_FIVE,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front 10 s option, same fields as BACK_TIMER_10S.
        menuMap.put(CommandId.FRONT_TIMER_10S,
                new SettingItem(R.drawable.key_screen_quick_setting_timer_selector,
                        R.string.Title_Timer,
                        R.string.T_TEN,
                        0,
                        R.string.T_TEN,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // The metering menu and its options pass true in the boolean slot and are ALWAYS_SHOWN;
        // none of them has a commandSettingKeys entry.
        menuMap.put(CommandId.EXPOSURE_METERING_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_pro_metering_selector,
                        R.drawable.key_screen_quick_setting_indicator_pro_metering_selector,
                        R.string.Title_Metering,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Metering options put an option-specific toast, e.g. toast_m_center_weighted, in the
        // fourth slot and repeat the label in the fifth.
        menuMap.put(CommandId.EXPOSURE_METERING_CENTER,
                new SettingItem(R.drawable.key_screen_quick_setting_pro_metering_selector,
                        R.string.Title_Metering,
                        R.string.M_CENTER_WEIGHTED,
                        R.string.toast_m_center_weighted,
                        R.string.M_CENTER_WEIGHTED,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Matrix option, following the same slot pattern with toast_m_matrix.
        menuMap.put(CommandId.EXPOSURE_METERING_MATRIX,
                new SettingItem(R.drawable.key_screen_quick_setting_pro_metering_selector,
                        R.string.Title_Metering,
                        R.string.M_MATRIX,
                        R.string.toast_m_matrix,
                        R.string.M_MATRIX,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Spot option, following the same slot pattern with toast_m_spot.
        menuMap.put(CommandId.EXPOSURE_METERING_SPOT,
                new SettingItem(R.drawable.key_screen_quick_setting_pro_metering_selector,
                        R.string.Title_Metering,
                        R.string.M_SPOT,
                        R.string.toast_m_spot,
                        R.string.M_SPOT,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // Recording motion speed parent for the plain selector. It is followed by options from 4X
        // auto through 64X, all ALWAYS_SHOWN.
        menuMap.put(CommandId.RECORDING_MOTION_SPEED_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Motion speed options put their toast in the fourth slot and 0 in the fifth, and use
        // TextStyle.NORMAL where flash and timer options use BOLD. Auto is labelled AUTO with
        // toast_recording_motion_speed_auto.
        menuMap.put(CommandId.RECORDING_MOTION_SPEED_4X_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.AUTO,
                        R.string.toast_recording_motion_speed_auto,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Speeds double across these entries, 4, 8, 16, 32 and 64, each with its own RMS_X*_TTS
        // label and matching toast.
        menuMap.put(CommandId.RECORDING_MOTION_SPEED_4X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X4_TTS,
                        R.string.toast_recording_motion_speed_x4,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // 8X, the second step of the doubling series.
        menuMap.put(CommandId.RECORDING_MOTION_SPEED_8X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X8_TTS,
                        R.string.toast_recording_motion_speed_x8,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // 16X.
        menuMap.put(CommandId.RECORDING_MOTION_SPEED_16X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X16_TTS,
                        R.string.toast_recording_motion_speed_x16,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // 32X.
        menuMap.put(CommandId.RECORDING_MOTION_SPEED_32X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X32_TTS,
                        R.string.toast_recording_motion_speed_x32,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // 64X, the last option for the plain selector.
        menuMap.put(CommandId.RECORDING_MOTION_SPEED_64X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X64_TTS,
                        R.string.toast_recording_motion_speed_x64,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // The back motion speed menu switches to the with_night selector drawables. Its options
        // run 5X auto, 5X, 10X, 15X, 30X and 60X instead of the doubling series above.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Back 5X auto is labelled AUTO and shares toast_recording_motion_speed_auto with the 4X
        // auto option.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_5X_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.AUTO,
                        R.string.toast_recording_motion_speed_auto,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // 5X, the base of the back series.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_5X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X5_TTS,
                        R.string.toast_recording_motion_speed_x5,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // 10X.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_10X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X10_TTS,
                        R.string.toast_recording_motion_speed_x10,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // 15X.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_15X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X15_TTS,
                        R.string.toast_recording_motion_speed_x15,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // 30X.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_30X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X30_TTS,
                        R.string.toast_recording_motion_speed_x30,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // 60X, the last of the back series.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_60X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X60_TTS,
                        R.string.toast_recording_motion_speed_x60,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // A second back parent with the same drawables and title, followed by the NIGHT_15X and
        // NIGHT_45X options.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Night 15X uses the RMS_NIGHT label and the night toast rather than the plain 15X
        // strings.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_15X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_NIGHT_X15_TTS,
                        R.string.toast_recording_motion_speed_night_x15,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Night 45X.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_45X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_NIGHT_X45_TTS,
                        R.string.toast_recording_motion_speed_night_x45,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // The astrography parent reuses the with_night drawables and title; the only option built
        // after it is NIGHT_300X.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Night 300X, with its own night label and toast.
        menuMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_300X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_NIGHT_X300_TTS,
                        R.string.toast_recording_motion_speed_night_x300,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // Calnelia duration entries are SHOW_IF_VALUE_CHANGED and pass true in the boolean slot.
        menuMap.put(CommandId.BACK_CALNELIA_DURATION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // The unlimited option takes the eight-argument form, with a tts string as the label and
        // two toast strings, and BOLD style, unlike the minute options below.
        menuMap.put(CommandId.BACK_CALNELIA_DURATION_INFINITY,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.string.tts_hyperlaplse_duration_unlimited,
                        R.string.toast_hyperlaplse_duration,
                        R.string.toast_hyperlaplse_duration_unlimited,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Minute options pass a plurals tts resource, a toast string and a plurals toast, then 0
        // and the minute count (here 10), then false, true and FORMAT_VALUE_WITH_QUANTITY_STRING.
        // Only the count changes between them: 10, 30, 60, 120, 180, 300.
        menuMap.put(CommandId.BACK_CALNELIA_DURATION_10MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        10,
                        false, true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // 30 minutes, otherwise identical to the 10 minute entry.
        menuMap.put(CommandId.BACK_CALNELIA_DURATION_30MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        30,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // 60 minutes.
        menuMap.put(CommandId.BACK_CALNELIA_DURATION_60MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        60,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // 120 minutes.
        menuMap.put(CommandId.BACK_CALNELIA_DURATION_120MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        120,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // 180 minutes.
        menuMap.put(CommandId.BACK_CALNELIA_DURATION_180MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        180,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // 300 minutes, the largest count in the back series.
        menuMap.put(CommandId.BACK_CALNELIA_DURATION_300MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        300,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Front motion speed uses the with_night drawables and the same 5X-based series as the
        // back menu, all ALWAYS_SHOWN.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front 5X auto, same strings as the back 5X auto.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_5X_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.AUTO,
                        R.string.toast_recording_motion_speed_auto,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front 5X.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_5X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X5_TTS,
                        R.string.toast_recording_motion_speed_x5,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front 10X.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_10X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X10_TTS,
                        R.string.toast_recording_motion_speed_x10,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front 15X.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_15X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X15_TTS,
                        R.string.toast_recording_motion_speed_x15,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front 30X.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_30X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X30_TTS,
                        R.string.toast_recording_motion_speed_x30,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front 60X.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_60X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_X60_TTS,
                        R.string.toast_recording_motion_speed_x60,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // Front night parent with options for 15X and 45X. No front astrography or 300X entry is
        // built.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front night 15X, same strings as the back one.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_15X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_NIGHT_X15_TTS,
                        R.string.toast_recording_motion_speed_night_x15,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front night 45X.
        menuMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_45X,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_recording_motion_speed_with_night_selector,
                        R.string.Title_RecordingMotionSpeed,
                        R.string.RMS_NIGHT_X45_TTS,
                        R.string.toast_recording_motion_speed_night_x45,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // Front Calnelia parent, SHOW_IF_VALUE_CHANGED with the duration selector and indicator,
        // mirroring the back one.
        menuMap.put(CommandId.FRONT_CALNELIA_DURATION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front unlimited option, same fields as the back one.
        menuMap.put(CommandId.FRONT_CALNELIA_DURATION_INFINITY,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.string.tts_hyperlaplse_duration_unlimited,
                        R.string.toast_hyperlaplse_duration,
                        R.string.toast_hyperlaplse_duration_unlimited,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front minute options repeat the back series exactly: 10, 30, 60, 120, 180 and 300
        // minutes with the same resources and flags.
        menuMap.put(CommandId.FRONT_CALNELIA_DURATION_10MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        10,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front 30 minutes.
        menuMap.put(CommandId.FRONT_CALNELIA_DURATION_30MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        30,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front 60 minutes.
        menuMap.put(CommandId.FRONT_CALNELIA_DURATION_60MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        60,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front 120 minutes.
        menuMap.put(CommandId.FRONT_CALNELIA_DURATION_120MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        120,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front 180 minutes.
        menuMap.put(CommandId.FRONT_CALNELIA_DURATION_180MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        180,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front 300 minutes.
        menuMap.put(CommandId.FRONT_CALNELIA_DURATION_300MIN,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_duration_selector,
                        R.string.Title_hyperlaplse_duration,
                        R.plurals.tts_hyperlaplse_duration_minutes,
                        R.string.toast_hyperlaplse_duration,
                        R.plurals.toast_hyperlaplse_duration_minutes,
                        0,
                        300,
                        false,
                        true,
                        TextStyle.FORMAT_VALUE_WITH_QUANTITY_STRING,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Super slow motion detection: parent plus OFF and ON. ON uses TextStyle.TOGGLE_ON where
        // OFF uses BOLD, the same split the food blur, watermark, motion photo and stabilization
        // toggles use.
        menuMap.put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_super_slow_motion_detection_selector,
                        R.drawable.key_screen_quick_setting_indicator_super_slow_motion_detection_selector,
                        R.string.title_super_slow_detection_menu,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Detection off puts toast_super_slow_detection in the fourth slot and toast_off in the
        // fifth.
        menuMap.put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_super_slow_motion_detection_selector,
                        R.string.title_super_slow_detection_menu,
                        R.string.OPTION_OFF,
                        R.string.toast_super_slow_detection,
                        R.string.toast_off,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Detection on, with toast_on and TOGGLE_ON.
        menuMap.put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_super_slow_motion_detection_selector,
                        R.string.title_super_slow_detection_menu,
                        R.string.OPTION_ON,
                        R.string.toast_super_slow_detection,
                        R.string.toast_on,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // The FRC menu depends on the supported maximum FRC time (400 or 800)
        CameraConfigKey maxFrcTimeKey = CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME;

        // getInt is called again for each test, so the key is read up to twice. With 400 the items
        // use the frc_mode_04 drawable, OFF labelled super_slow_frc_time_02 and ON _04; with 800
        // they use the _08 drawable, OFF _04 and ON _08. Any other value adds none of the three
        // FRC commands, and findMenuItemInfo then throws for them.
        if (CameraFeatures.getInt(maxFrcTimeKey) == 400) {
            // The FRC parent takes the five-argument form with no indicator drawable.
            menuMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE,
                    new SettingItem(R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_04,
                            R.string.Title_SuperSlowMotionFrc,
                            true,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // OFF and ON repeat the label in the fifth slot and share
            // toast_super_slow_capture_time in the fourth.
            menuMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF,
                    new SettingItem(R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_04,
                            R.string.Title_SuperSlowMotionFrc,
                            R.string.super_slow_frc_time_02,
                            R.string.toast_super_slow_capture_time,
                            R.string.super_slow_frc_time_02,
                            true,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // The 400 branch's ON label is the _04 string, the same string the 800 branch uses for
            // OFF.
            menuMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON,
                    new SettingItem(R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_04,
                            R.string.Title_SuperSlowMotionFrc,
                            R.string.super_slow_frc_time_04,
                            R.string.toast_super_slow_capture_time,
                            R.string.super_slow_frc_time_04,
                            true,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        } else if (CameraFeatures.getInt(maxFrcTimeKey) == 800) {
            // 800 branch parent, identical to the 400 one except for the _08 drawable.
            menuMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE,
                    new SettingItem(R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_08,
                            R.string.Title_SuperSlowMotionFrc,
                            true,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // OFF in the 800 branch is labelled with the _04 string.
            menuMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE_OFF,
                    new SettingItem(R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_08,
                            R.string.Title_SuperSlowMotionFrc,
                            R.string.super_slow_frc_time_04,
                            R.string.toast_super_slow_capture_time,
                            R.string.super_slow_frc_time_04,
                            true,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // ON in the 800 branch is labelled with the _08 string.
            menuMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE_ON,
                    new SettingItem(R.drawable.key_screen_quick_setting_super_slow_motion_frc_mode_08,
                            R.string.Title_SuperSlowMotionFrc,
                            R.string.super_slow_frc_time_08,
                            R.string.toast_super_slow_capture_time,
                            R.string.super_slow_frc_time_08,
                            true,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        }

        // Food blur items are ALWAYS_SHOWN. The quick and indicator food blur selectors both map
        // index 1 to the focus icon in selectorIcons.
        menuMap.put(CommandId.FOOD_BLUR_EFFECT_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_food_blur_selector,
                        R.drawable.key_screen_quick_setting_indicator_food_blur_selector,
                        R.string.food_blur_type_title,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Food blur off puts toast_food_blur in the fourth slot and toast_off in the fifth.
        menuMap.put(CommandId.FOOD_BLUR_EFFECT_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_food_blur_selector,
                        R.string.food_blur_type_title,
                        R.string.OPTION_OFF,
                        R.string.toast_food_blur,
                        R.string.toast_off,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Food blur on, TOGGLE_ON with toast_on.
        menuMap.put(CommandId.FOOD_BLUR_EFFECT_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_food_blur_selector,
                        R.string.food_blur_type_title,
                        R.string.OPTION_ON,
                        R.string.toast_food_blur,
                        R.string.toast_on,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // Auto framing parent. Its options are DISABLED and ENABLED rather than OFF and ON, and
        // they pass false in the boolean slot where the parent passes true.
        menuMap.put(CommandId.VIDEO_AUTO_FRAMING_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_video_auto_framing_selector,
                        R.drawable.key_screen_quick_setting_indicator_video_auto_framing_selector,
                        R.string.Title_auto_framing,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Disabled uses OPTION_OFF with toast_auto_framing and toast_off.
        menuMap.put(CommandId.VIDEO_AUTO_FRAMING_DISABLED,
                new SettingItem(R.drawable.key_screen_quick_setting_video_auto_framing_selector,
                        R.string.Title_auto_framing,
                        R.string.OPTION_OFF,
                        R.string.toast_auto_framing,
                        R.string.toast_off,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Enabled uses a longer toast, toast_auto_framing_on_with_description, and BOLD style, not
        // TOGGLE_ON.
        menuMap.put(CommandId.VIDEO_AUTO_FRAMING_ENABLED,
                new SettingItem(R.drawable.key_screen_quick_setting_video_auto_framing_selector,
                        R.string.Title_auto_framing,
                        R.string.OPTION_ON,
                        R.string.toast_auto_framing_on_with_description,
                        R.string.toast_on,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // From the watermark menu down to the APV entries, the indicator menus, preview LUT aside,
        // use the five-argument form with only the indicator selector and ADDED_BY_SETTING.
        menuMap.put(CommandId.WATERMARK_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_watermark_selector,
                        R.string.Title_Watermark,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Watermark options carry toast_watermark with toast_off or toast_on and pass true. ON
        // uses TOGGLE_ON, unlike the raw, 360, HDR and log options that follow.
        menuMap.put(CommandId.WATERMARK_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_watermark_selector,
                        R.string.Title_Watermark,
                        R.string.OPTION_OFF,
                        R.string.toast_watermark,
                        R.string.toast_off,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Watermark on, TOGGLE_ON.
        menuMap.put(CommandId.WATERMARK_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_watermark_selector,
                        R.string.Title_Watermark,
                        R.string.OPTION_ON,
                        R.string.toast_watermark,
                        R.string.toast_on,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // The picture format indicator uses the raw selector. Its options leave both toast slots 0
        // and pass false with BOLD, a pattern repeated for the 360 mic, HDR10, HLG, log and APV
        // entries below.
        menuMap.put(CommandId.PICTURE_FORMAT_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_raw_selector,
                        R.string.raw_title,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Picture format off with both toast slots 0.
        menuMap.put(CommandId.PICTURE_FORMAT_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_raw_selector,
                        R.string.raw_title,
                        R.string.OPTION_OFF,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Picture format on with both toast slots 0.
        menuMap.put(CommandId.PICTURE_FORMAT_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_raw_selector,
                        R.string.raw_title,
                        R.string.OPTION_ON,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // 360 Bluetooth mic indicator with the 360 recording selector, whose indexes selectorIcons
        // maps to camera_indicator_360_rec_*.
        menuMap.put(CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_360_rec_selector,
                        R.string.mic_360_title,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // 360 mic off.
        menuMap.put(CommandId.RECORDING_360_BT_MIC_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_360_rec_selector,
                        R.string.mic_360_title,
                        R.string.OPTION_OFF,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // 360 mic on.
        menuMap.put(CommandId.RECORDING_360_BT_MIC_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_360_rec_selector,
                        R.string.mic_360_title,
                        R.string.OPTION_ON,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // HDR10+ indicator uses the hdr10 selector, whose indexes map to camera_indicator_hdr_10_*
        // in selectorIcons.
        menuMap.put(CommandId.HDR10_PLUS_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_hdr10_selector,
                        R.string.hdr_10_plus_title,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // HDR10+ off.
        menuMap.put(CommandId.HDR10_PLUS_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_hdr10_selector,
                        R.string.hdr_10_plus_title,
                        R.string.OPTION_OFF,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // HDR10+ on.
        menuMap.put(CommandId.HDR10_PLUS_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_hdr10_selector,
                        R.string.hdr_10_plus_title,
                        R.string.OPTION_ON,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // HLG indicator uses the plain hdr selector and hlg_title.
        menuMap.put(CommandId.HLG_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_hdr_selector,
                        R.string.hlg_title,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // HLG off.
        menuMap.put(CommandId.HLG_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_hdr_selector,
                        R.string.hlg_title,
                        R.string.OPTION_OFF,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // HLG on.
        menuMap.put(CommandId.HLG_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_hdr_selector,
                        R.string.hlg_title,
                        R.string.OPTION_ON,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Log video indicator with the log selector.
        menuMap.put(CommandId.LOG_VIDEO_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_log_selector,
                        R.string.Title_log_video,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Log off.
        menuMap.put(CommandId.LOG_VIDEO_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_log_selector,
                        R.string.Title_log_video,
                        R.string.OPTION_OFF,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Log on.
        menuMap.put(CommandId.LOG_VIDEO_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_log_selector,
                        R.string.Title_log_video,
                        R.string.OPTION_ON,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // The pro log menu reuses the log selector and the Title_log_video title.
        menuMap.put(CommandId.LOG_PRO_VIDEO_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_log_selector,
                        R.string.Title_log_video,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // The preview LUT menu is added only when SUPPORT_PREVIEW_LUT is set. It is the one
        // ADDED_BY_SETTING entry in this map with two drawables.
        if (isSupported(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            menuMap.put(CommandId.PREVIEW_LUT_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_lut_selector,
                            R.drawable.key_screen_quick_setting_indicator_lut_selector,
                            R.string.Title_lut,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ADDED_BY_SETTING));
        }
        // APV HDR and APV LOG share Title_Apv, and only their drawables differ.
        menuMap.put(CommandId.APV_HDR_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_apv_hdr_selector,
                        R.string.Title_Apv,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // APV HDR off.
        menuMap.put(CommandId.APV_HDR_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_apv_hdr_selector,
                        R.string.Title_Apv,
                        R.string.OPTION_OFF,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // APV HDR on.
        menuMap.put(CommandId.APV_HDR_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_apv_hdr_selector,
                        R.string.Title_Apv,
                        R.string.OPTION_ON,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // APV LOG parent with the apv_log selector.
        menuMap.put(CommandId.APV_LOG_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_apv_log_selector,
                        R.string.Title_Apv,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // APV LOG off.
        menuMap.put(CommandId.APV_LOG_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_apv_log_selector,
                        R.string.Title_Apv,
                        R.string.OPTION_OFF,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // APV LOG on.
        menuMap.put(CommandId.APV_LOG_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_apv_log_selector,
                        R.string.Title_Apv,
                        R.string.OPTION_ON,
                        0,
                        0,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Food color tune uses Title_ColorTemperature, a different title from the manual color
        // tune menus built later.
        menuMap.put(CommandId.FOOD_COLOR_TUNE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_food_color_tune_selector,
                        R.drawable.key_screen_quick_setting_indicator_food_color_tune_selector,
                        R.string.Title_ColorTemperature,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Bokeh lighting is ALWAYS_SHOWN, and no option commands are built for it.
        menuMap.put(CommandId.BOKEH_LIGHTING_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_bokeh_lighting_selector,
                        R.drawable.key_screen_quick_setting_indicator_bokeh_lighting_selector,
                        R.string.live_focus_lighting,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // Picture-size items come from createPictureSizeMenuItem, so the icon and value follow the
        // resolution configured for each command. Without SUPPORT_BACK_HIGH_RESOLUTION no back
        // size command in this block is registered. With multi high resolution, the size menu and
        // ULTRA_HIGH are added; otherwise only the toggle menu.
        if (isSupported(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION)) {
            if (isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
                // The size menu and ULTRA_HIGH both resolve through the ultra high config, so they
                // get the same icon and number.
                menuMap.put(CommandId.BACK_CAMERA_PICTURE_SIZE_MENU,
                        createPictureSizeMenuItem(CommandId.BACK_CAMERA_PICTURE_SIZE_MENU));
                menuMap.put(CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH,
                        createPictureSizeMenuItem(CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH));
            } else {
                // The toggle menu resolves through the high config.
                menuMap.put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU,
                        createPictureSizeMenuItem(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU));
            }

            // Medium entries need both SUPPORT_BACK_HIGH_RESOLUTION and
            // SUPPORT_BACK_MEDIUM_RESOLUTION. The WITH_MEDIUM menu's resolution was already chosen
            // in commandResolutions by the multi-high flag.
            if (isSupported(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)) {
                menuMap.put(CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU,
                        createPictureSizeMenuItem(CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU));
                menuMap.put(CommandId.BACK_CAMERA_PICTURE_SIZE_MEDIUM,
                        createPictureSizeMenuItem(CommandId.BACK_CAMERA_PICTURE_SIZE_MEDIUM));
            }
            // NORMAL and HIGH are added whenever back high resolution is supported, whichever
            // inner branch ran.
            menuMap.put(CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL,
                    createPictureSizeMenuItem(CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL));
            menuMap.put(CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH,
                    createPictureSizeMenuItem(CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH));
        }

        // The portrait toggle depends only on its own flag, not on SUPPORT_BACK_HIGH_RESOLUTION,
        // and resolves through the medium config.
        if (isSupported(CameraFeature.SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION)) {
            menuMap.put(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU,
                    createPictureSizeMenuItem(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU));
        }
        // Pro size items need either of the two pro flags; all three read the back 4:3 or high
        // config.
        if (isSupported(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION)
                || isSupported(CameraFeature.SUPPORT_BACK_PRO_LITE_HIGH_RESOLUTION)) {
            menuMap.put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU,
                    createPictureSizeMenuItem(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU));
            menuMap.put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_NORMAL,
                    createPictureSizeMenuItem(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_NORMAL));
            menuMap.put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_HIGH,
                    createPictureSizeMenuItem(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_HIGH));
        }
        // Front size items. FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU is where
        // createPictureSizeMenuItem applies the 40mp_10mp override.
        if (isSupported(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION)) {
            menuMap.put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU,
                    createPictureSizeMenuItem(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU));
            menuMap.put(CommandId.FRONT_CAMERA_PICTURE_SIZE_NORMAL,
                    createPictureSizeMenuItem(CommandId.FRONT_CAMERA_PICTURE_SIZE_NORMAL));
            menuMap.put(CommandId.FRONT_CAMERA_PICTURE_SIZE_HIGH,
                    createPictureSizeMenuItem(CommandId.FRONT_CAMERA_PICTURE_SIZE_HIGH));
        }

        // Picture ratio menus use a ten-argument form: two drawables, the title, three zero int
        // slots, true, false, FORMAT_VALUE and VisibilityPolicy.NONE.
        menuMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Ratio options take eleven arguments: label, 0, a portrait-order toast, its
        // landscape-order twin, 0, then true and false. For 3:4 that is toast_ratio_3_4 with
        // toast_ratio_4_3.
        menuMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_3_4,
                        0,
                        R.string.toast_ratio_3_4,
                        R.string.toast_ratio_4_3,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Wide pairs toast_ratio_9_16 with toast_ratio_16_9.
        menuMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_16,
                        0,
                        R.string.toast_ratio_9_16,
                        R.string.toast_ratio_16_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Square and full have no twin toast and pass 0 in that slot.
        menuMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_1_1,
                        0,
                        R.string.toast_ratio_1_1,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Full ratio, with 0 in the twin slot like square.
        menuMap.put(CommandId.BACK_CAMERA_PICTURE_RATIO_FULL,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_full,
                        0,
                        R.string.toast_ratio_full,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // The front picture ratio menu mirrors the back one.
        menuMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front 3:4, same slots as the back option.
        menuMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_3_4,
                        0,
                        R.string.toast_ratio_3_4,
                        R.string.toast_ratio_4_3,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front wide.
        menuMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_16,
                        0,
                        R.string.toast_ratio_9_16,
                        R.string.toast_ratio_16_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front square.
        menuMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_1_1,
                        0,
                        R.string.toast_ratio_1_1,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front full.
        menuMap.put(CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL,
                new SettingItem(R.drawable.key_screen_quick_setting_picture_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_full,
                        0,
                        R.string.toast_ratio_full,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // Super steady ratio has only wide, square and full options, with no 3:4 or cinema option.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Super steady wide, same toast pair as the other wide options.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_16,
                        0,
                        R.string.toast_ratio_9_16,
                        R.string.toast_ratio_16_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Super steady square.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_1_1,
                        0,
                        R.string.toast_ratio_1_1,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Super steady full.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_full,
                        0,
                        R.string.toast_ratio_full,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // The back camcorder ratio menu has wide, square, full and cinema options, and no 3:4
        // option like the picture ratio menu has.
        menuMap.put(CommandId.BACK_CAMCORDER_RATIO_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Camcorder wide.
        menuMap.put(CommandId.BACK_CAMCORDER_RATIO_WIDE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_16,
                        0,
                        R.string.toast_ratio_9_16,
                        R.string.toast_ratio_16_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Camcorder square.
        menuMap.put(CommandId.BACK_CAMCORDER_RATIO_SQUARE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_1_1,
                        0,
                        R.string.toast_ratio_1_1,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Camcorder full.
        menuMap.put(CommandId.BACK_CAMCORDER_RATIO_FULL,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_full,
                        0,
                        R.string.toast_ratio_full,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Cinema pairs toast_ratio_9_21 with toast_ratio_21_9.
        menuMap.put(CommandId.BACK_CAMCORDER_RATIO_CINEMA,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_21,
                        0,
                        R.string.toast_ratio_9_21,
                        R.string.toast_ratio_21_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // The toggle menu has the same fields as the camcorder ratio parent.
        menuMap.put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // The front camcorder ratio menu mirrors the back one.
        menuMap.put(CommandId.FRONT_CAMCORDER_RATIO_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front camcorder wide.
        menuMap.put(CommandId.FRONT_CAMCORDER_RATIO_WIDE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_16,
                        0,
                        R.string.toast_ratio_9_16,
                        R.string.toast_ratio_16_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front camcorder square.
        menuMap.put(CommandId.FRONT_CAMCORDER_RATIO_SQUARE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_1_1,
                        0,
                        R.string.toast_ratio_1_1,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front camcorder full.
        menuMap.put(CommandId.FRONT_CAMCORDER_RATIO_FULL,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_full,
                        0,
                        R.string.toast_ratio_full,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front camcorder cinema.
        menuMap.put(CommandId.FRONT_CAMCORDER_RATIO_CINEMA,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_21,
                        0,
                        R.string.toast_ratio_9_21,
                        R.string.toast_ratio_21_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front camcorder toggle, same fields as its parent.
        menuMap.put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // The camcorder resolution parent and its options pass true with SHOW_IF_VALUE_CHANGED.
        // The options put a per-resolution toast in the fourth slot and 0 in the fifth, with
        // TextStyle.NORMAL.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // The back set is 8K at 30 and 24, UHD at 60, 30 and 24, FHD auto, 120, 60, 30 and 24, and
        // HD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_30fps,
                        R.string.toast_camcorder_resolution_8k_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // 8K 24.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_24fps,
                        R.string.toast_camcorder_resolution_8k_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // UHD 60.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_60fps,
                        R.string.toast_camcorder_resolution_uhd_60fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // UHD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        R.string.toast_camcorder_resolution_uhd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // UHD 24.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_24fps,
                        R.string.toast_camcorder_resolution_uhd_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // FHD auto.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_auto,
                        R.string.toast_camcorder_resolution_fhd_auto,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // FHD 120.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_120fps,
                        R.string.toast_camcorder_resolution_fhd_120fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // FHD 60.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_60fps,
                        R.string.toast_camcorder_resolution_fhd_60fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // FHD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        R.string.toast_camcorder_resolution_fhd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // FHD 24.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_24fps,
                        R.string.toast_camcorder_resolution_fhd_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // HD 30, the last of the back camcorder set.
        menuMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_hd_30fps,
                        R.string.toast_camcorder_resolution_hd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // The front camcorder resolution menu has the same drawables, flags and policy as the back
        // one.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // The front option set matches the back set, entry for entry.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_30fps,
                        R.string.toast_camcorder_resolution_8k_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front 8K 24.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_24fps,
                        R.string.toast_camcorder_resolution_8k_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Front UHD 60.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_60fps,
                        R.string.toast_camcorder_resolution_uhd_60fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front UHD 30.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        R.string.toast_camcorder_resolution_uhd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Front UHD 24.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_24fps,
                        R.string.toast_camcorder_resolution_uhd_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front FHD auto.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_auto,
                        R.string.toast_camcorder_resolution_fhd_auto,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front FHD 120.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_120fps,
                        R.string.toast_camcorder_resolution_fhd_120fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front FHD 60.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_60fps,
                        R.string.toast_camcorder_resolution_fhd_60fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Front FHD 30.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        R.string.toast_camcorder_resolution_fhd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front FHD 24.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_24fps,
                        R.string.toast_camcorder_resolution_fhd_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front HD 30.
        menuMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_hd_30fps,
                        R.string.toast_camcorder_resolution_hd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));


        // Super steady resolution entries pass false and swap the slots used by the plain
        // camcorder options: 0 in the fourth and the toast in the fifth.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady 8K 30.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_30fps,
                        0,
                        R.string.toast_camcorder_resolution_8k_30fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady 8K 24.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_24fps,
                        0,
                        R.string.toast_camcorder_resolution_8k_24fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady UHD 60.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_60fps,
                        0,
                        R.string.toast_camcorder_resolution_uhd_60fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady UHD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        0,
                        R.string.toast_camcorder_resolution_uhd_30fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady UHD 24.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_24fps,
                        0,
                        R.string.toast_camcorder_resolution_uhd_24fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady FHD auto.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_auto,
                        0,
                        R.string.toast_camcorder_resolution_fhd_auto,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady FHD 120.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_120fps,
                        0,
                        R.string.toast_camcorder_resolution_fhd_120fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady FHD 60.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_60fps,
                        0,
                        R.string.toast_camcorder_resolution_fhd_60fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady FHD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        0,
                        R.string.toast_camcorder_resolution_fhd_30fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady FHD 24.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_24fps,
                        0,
                        R.string.toast_camcorder_resolution_fhd_24fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Super steady HD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_hd_30fps,
                        0,
                        R.string.toast_camcorder_resolution_hd_30fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // The QHD options, found only in the super steady set, repeat the label string in the
        // fifth slot instead of a toast resource.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_qhd_30fps,
                        0,
                        R.string.video_resolution_qhd_30fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // QHD 60, same pattern as QHD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_qhd_60fps,
                        0,
                        R.string.video_resolution_qhd_60fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED
                ));

        // Fun camcorder resolution menus pass false and are ALWAYS_SHOWN. Their options keep the
        // toast in the fourth slot like the plain camcorder set.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun 8K 30.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_8K_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_30fps,
                        R.string.toast_camcorder_resolution_8k_30fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun 8K 24.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_8K_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_24fps,
                        R.string.toast_camcorder_resolution_8k_24fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun UHD 60.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_60fps,
                        R.string.toast_camcorder_resolution_uhd_60fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun UHD 30.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        R.string.toast_camcorder_resolution_uhd_30fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun UHD 24.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_24fps,
                        R.string.toast_camcorder_resolution_uhd_24fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun FHD auto.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_auto,
                        R.string.toast_camcorder_resolution_fhd_auto,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun FHD 120.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_120fps,
                        R.string.toast_camcorder_resolution_fhd_120fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun FHD 60.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_60fps,
                        R.string.toast_camcorder_resolution_fhd_60fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun FHD 30.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        R.string.toast_camcorder_resolution_fhd_30fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun FHD 24.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_24fps,
                        R.string.toast_camcorder_resolution_fhd_24fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Fun HD 30.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_HD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_hd_30fps,
                        R.string.toast_camcorder_resolution_hd_30fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // The fun ratio menu uses a one-drawable, eleven-argument form with every int slot 0,
        // unlike the other ratio menus, which carry an indicator selector.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RATIO_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Fun wide shows Resolution_Ratio_16_9 as its label where the other camcorder ratio tables
        // label wide 9_16; its toast pair is the same.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RATIO_WIDE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_16_9,
                        0,
                        R.string.toast_ratio_9_16,
                        R.string.toast_ratio_16_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // Fun square, same slots as the other square options.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RATIO_SQUARE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_1_1,
                        0,
                        R.string.toast_ratio_1_1,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Fun full.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RATIO_FULL,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_full,
                        0,
                        R.string.toast_ratio_full,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Fun cinema is labelled 21_9 here, against 9_21 in the other camcorder ratio tables.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RATIO_CINEMA,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_21_9,
                        0,
                        R.string.toast_ratio_9_21,
                        R.string.toast_ratio_21_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // The fun toggle uses the five-argument form with false and FORMAT_VALUE.
        menuMap.put(CommandId.BACK_FUN_CAMCORDER_RATIO_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // The front fun set has no UHD 24 or FHD 120 option, unlike the back fun set.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front fun 8K 30.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_8K_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_30fps,
                        R.string.toast_camcorder_resolution_8k_30fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front fun 8K 24.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_8K_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_24fps,
                        R.string.toast_camcorder_resolution_8k_24fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front fun UHD 60.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_60fps,
                        R.string.toast_camcorder_resolution_uhd_60fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front fun UHD 30.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        R.string.toast_camcorder_resolution_uhd_30fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front fun FHD auto.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_auto,
                        R.string.toast_camcorder_resolution_fhd_auto,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front fun FHD 60.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_60fps,
                        R.string.toast_camcorder_resolution_fhd_60fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front fun FHD 30.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        R.string.toast_camcorder_resolution_fhd_30fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front fun FHD 24.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_24fps,
                        R.string.toast_camcorder_resolution_fhd_24fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front fun HD 30.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_HD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_hd_30fps,
                        R.string.toast_camcorder_resolution_hd_30fps,
                        0,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // The front fun ratio menu mirrors the back fun menu, with all int slots 0.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front fun wide, labelled 16_9 like the back fun option.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_WIDE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_16_9,
                        0,
                        R.string.toast_ratio_9_16,
                        R.string.toast_ratio_16_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front fun square.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_SQUARE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_1_1,
                        0,
                        R.string.toast_ratio_1_1,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front fun full.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_FULL,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_full,
                        0,
                        R.string.toast_ratio_full,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front fun cinema, labelled 21_9.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_CINEMA,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_21_9,
                        0,
                        R.string.toast_ratio_9_21,
                        R.string.toast_ratio_21_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front fun toggle, five-argument form.
        menuMap.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // The back pro set adds 8K 25, UHD 120, 100, 50 and 25, and FHD 100, 50 and 25 to the
        // resolutions of the plain camcorder set.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro 8K 30.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_30fps,
                        R.string.toast_camcorder_resolution_8k_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro 8K 25.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_25,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_25fps,
                        R.string.toast_camcorder_resolution_8k_25fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro 8K 24.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_24fps,
                        R.string.toast_camcorder_resolution_8k_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro UHD 120.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_120fps,
                        R.string.toast_camcorder_resolution_uhd_120fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro UHD 100.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_100,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_100fps,
                        R.string.toast_camcorder_resolution_uhd_100fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro UHD 60.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_60fps,
                        R.string.toast_camcorder_resolution_uhd_60fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro UHD 50.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_50,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_50fps,
                        R.string.toast_camcorder_resolution_uhd_50fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro UHD 30.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        R.string.toast_camcorder_resolution_uhd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro UHD 25.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_25,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_25fps,
                        R.string.toast_camcorder_resolution_uhd_25fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro UHD 24.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_24fps,
                        R.string.toast_camcorder_resolution_uhd_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro FHD auto.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_auto,
                        R.string.toast_camcorder_resolution_fhd_auto,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro FHD 120.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_120fps,
                        R.string.toast_camcorder_resolution_fhd_120fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro FHD 100.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_100,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_100fps,
                        R.string.toast_camcorder_resolution_fhd_100fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro FHD 60.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_60fps,
                        R.string.toast_camcorder_resolution_fhd_60fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro FHD 50.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_50,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_50fps,
                        R.string.toast_camcorder_resolution_fhd_50fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro FHD 30.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        R.string.toast_camcorder_resolution_fhd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro FHD 25.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_25,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_25fps,
                        R.string.toast_camcorder_resolution_fhd_25fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro FHD 24.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_24fps,
                        R.string.toast_camcorder_resolution_fhd_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro HD 30.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_hd_30fps,
                        R.string.toast_camcorder_resolution_hd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // The pro ratio menu has the same shape as the camcorder ratio menu, with NONE as its
        // policy.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // Pro wide.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_16,
                        0,
                        R.string.toast_ratio_9_16,
                        R.string.toast_ratio_16_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // Pro square.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_1_1,
                        0,
                        R.string.toast_ratio_1_1,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Pro full.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_FULL,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_full,
                        0,
                        R.string.toast_ratio_full,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Pro cinema.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_21,
                        0,
                        R.string.toast_ratio_9_21,
                        R.string.toast_ratio_21_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Pro toggle, same fields as the pro ratio parent.
        menuMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));

        // Front pro menus are ALWAYS_SHOWN, where the back pro set is SHOW_IF_VALUE_CHANGED. The
        // front set has no 8K 25 and no UHD 120 or 100.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro 8K 30.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_30fps,
                        R.string.toast_camcorder_resolution_8k_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro 8K 24.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_8k_24fps,
                        R.string.toast_camcorder_resolution_8k_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro UHD 60.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_60fps,
                        R.string.toast_camcorder_resolution_uhd_60fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro UHD 50.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_50,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_50fps,
                        R.string.toast_camcorder_resolution_uhd_50fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro UHD 30.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        R.string.toast_camcorder_resolution_uhd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro UHD 25.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_25,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_25fps,
                        R.string.toast_camcorder_resolution_uhd_25fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro UHD 24.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_24fps,
                        R.string.toast_camcorder_resolution_uhd_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro FHD auto.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_auto,
                        R.string.toast_camcorder_resolution_fhd_auto,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro FHD 120.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_120fps,
                        R.string.toast_camcorder_resolution_fhd_120fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro FHD 100.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_100,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_100fps,
                        R.string.toast_camcorder_resolution_fhd_100fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro FHD 60.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_60fps,
                        R.string.toast_camcorder_resolution_fhd_60fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro FHD 50.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_50,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_50fps,
                        R.string.toast_camcorder_resolution_fhd_50fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro FHD 30.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        R.string.toast_camcorder_resolution_fhd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro FHD 25.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_25,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_25fps,
                        R.string.toast_camcorder_resolution_fhd_25fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro FHD 24.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_24fps,
                        R.string.toast_camcorder_resolution_fhd_24fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro HD 30.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_HD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_hd_30fps,
                        R.string.toast_camcorder_resolution_hd_30fps,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // The front pro ratio menu mirrors the back pro ratio menu.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front pro wide.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_WIDE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_16,
                        0,
                        R.string.toast_ratio_9_16,
                        R.string.toast_ratio_16_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front pro square.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_SQUARE,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_1_1,
                        0,
                        R.string.toast_ratio_1_1,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front pro full.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_FULL,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_full,
                        0,
                        R.string.toast_ratio_full,
                        0,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front pro cinema.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_CINEMA,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        R.string.Resolution_Ratio_9_21,
                        0,
                        R.string.toast_ratio_9_21,
                        R.string.toast_ratio_21_9,
                        0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Front pro toggle.
        menuMap.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_ratio_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_ratio_selector,
                        R.string.Resolution_Ratio_title,
                        0, 0, 0,
                        true,
                        false,
                        TextStyle.FORMAT_VALUE,
                        VisibilityPolicy.NONE));
        // Beauty menus for bokeh and video bokeh use the face title, the beauty selectors and
        // SHOW_IF_VALUE_CHANGED.
        menuMap.put(CommandId.BACK_BOKEH_BEAUTY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_beauty_selector,
                        R.drawable.key_screen_quick_setting_indicator_beauty_selector,
                        R.string.face,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Back video bokeh beauty, same fields as the bokeh beauty menu.
        menuMap.put(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_beauty_selector,
                        R.drawable.key_screen_quick_setting_indicator_beauty_selector,
                        R.string.face,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front video bokeh beauty.
        menuMap.put(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_beauty_selector,
                        R.drawable.key_screen_quick_setting_indicator_beauty_selector,
                        R.string.face,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Back single bokeh beauty.
        menuMap.put(CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_beauty_selector,
                        R.drawable.key_screen_quick_setting_indicator_beauty_selector,
                        R.string.face,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Single bokeh beauty, which maps to the photo face key in commandSettingKeys.
        menuMap.put(CommandId.SINGLE_BOKEH_BEAUTY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_beauty_selector,
                        R.drawable.key_screen_quick_setting_indicator_beauty_selector,
                        R.string.face,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Seven filter commands get the AI filter selectors when either AI filter flag is set,
        // otherwise the plain filter selectors; titles and flags are the same in both branches.
        // selectorIcons has rows for the AI filter indicator selector only, so the plain filter
        // indicator passes through findTransitionIcon unchanged.
        if (isSupported(CameraFeature.SUPPORT_AI_MY_FILTER) || isSupported(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS)) {
            // Back photo filter with the AI selectors.
            menuMap.put(CommandId.BACK_PHOTO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_ai_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_ai_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front photo filter.
            menuMap.put(CommandId.FRONT_PHOTO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_ai_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_ai_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back bokeh filter.
            menuMap.put(CommandId.BACK_BOKEH_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_ai_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_ai_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Single bokeh filter.
            menuMap.put(CommandId.SINGLE_BOKEH_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_ai_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_ai_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back video filter.
            menuMap.put(CommandId.BACK_VIDEO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_ai_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_ai_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front video filter.
            menuMap.put(CommandId.FRONT_VIDEO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_ai_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_ai_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back macro filter.
            menuMap.put(CommandId.BACK_MACRO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_ai_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_ai_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        } else {
            // Without AI filter support, the same seven commands get the plain filter selectors.
            menuMap.put(CommandId.BACK_PHOTO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front photo filter, plain selectors.
            menuMap.put(CommandId.FRONT_PHOTO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back bokeh filter, plain selectors.
            menuMap.put(CommandId.BACK_BOKEH_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Single bokeh filter, plain selectors.
            menuMap.put(CommandId.SINGLE_BOKEH_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back video filter, plain selectors.
            menuMap.put(CommandId.BACK_VIDEO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front video filter, plain selectors.
            menuMap.put(CommandId.FRONT_VIDEO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back macro filter, plain selectors.
            menuMap.put(CommandId.BACK_MACRO_FILTERS_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_filter_selector,
                            R.drawable.key_screen_quick_setting_indicator_filter_selector,
                            R.string.beauty_filters,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        }
        // Photo beauty menus share the face title and beauty selectors with the bokeh beauty menus
        // above.
        menuMap.put(CommandId.BACK_PHOTO_BEAUTY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_beauty_selector,
                        R.drawable.key_screen_quick_setting_indicator_beauty_selector,
                        R.string.face,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front photo beauty.
        menuMap.put(CommandId.FRONT_PHOTO_BEAUTY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_beauty_selector,
                        R.drawable.key_screen_quick_setting_indicator_beauty_selector,
                        R.string.face,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front color tone uses a fixed drawable, camera_quick_ic_color_tone, instead of a
        // selector, and VisibilityPolicy.NONE.
        menuMap.put(CommandId.FRONT_PHOTO_COLOR_TONE_MENU,
                new SettingItem(R.drawable.camera_quick_ic_color_tone,
                        R.string.Title_ColorTune,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // Back video beauty, which has no commandSettingKeys entry.
        menuMap.put(CommandId.BACK_VIDEO_BEAUTY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_beauty_selector,
                        R.drawable.key_screen_quick_setting_indicator_beauty_selector,
                        R.string.face,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front video beauty.
        menuMap.put(CommandId.FRONT_VIDEO_BEAUTY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_beauty_selector,
                        R.drawable.key_screen_quick_setting_indicator_beauty_selector,
                        R.string.face,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Body menus use the body selectors and the body_beauty title.
        menuMap.put(CommandId.BACK_VIDEO_BODY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_body_selector,
                        R.drawable.key_screen_quick_setting_indicator_body_selector,
                        R.string.body_beauty,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Back photo body.
        menuMap.put(CommandId.BACK_PHOTO_BODY_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_body_selector,
                        R.drawable.key_screen_quick_setting_indicator_body_selector,
                        R.string.body_beauty,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // White balance takes the six-argument form when tint is supported.
        if (isSupported(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            // With tint, the plain parent shape: two drawables, the title, false, NORMAL,
            // SHOW_IF_VALUE_CHANGED.
            menuMap.put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_white_balance_selector,
                            R.drawable.key_screen_quick_setting_indicator_white_balance_selector,
                            R.string.pro_tips_white_balance_title,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        } else {
            // Without tint support, the entry takes the ten-argument form, with the title repeated
            // in the fifth slot and false, true, like EXPOSURE_VALUE_MENU further down.
            menuMap.put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_white_balance_selector,
                            R.drawable.key_screen_quick_setting_indicator_white_balance_selector,
                            R.string.pro_tips_white_balance_title,
                            0,
                            R.string.pro_tips_white_balance_title,
                            0,
                            false,
                            true,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        }
        // The stabilization branch matches the one in selectorIcons, so the selector each menu
        // item shows has index rows there.
        if (isSupported(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
            // SELECT uses the horizontal-lock selector and indicator selector.
            menuMap.put(CommandId.SUPER_VIDEO_STABILIZATION_SELECT,
                    new SettingItem(R.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector,
                            R.drawable.key_screen_quick_setting_indicator_video_stabilization_with_horizontal_lock_selector,
                            R.string.Title_Super_video_stabilization,
                            true,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Stabilization off, BOLD with toast_off.
            menuMap.put(CommandId.SUPER_VIDEO_STABILIZATION_OFF,
                    new SettingItem(R.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector,
                            R.string.Title_Super_video_stabilization,
                            R.string.OPTION_OFF,
                            R.string.toast_super_video_stabilization,
                            R.string.toast_off,
                            true,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Stabilization on, TOGGLE_ON with toast_on.
            menuMap.put(CommandId.SUPER_VIDEO_STABILIZATION_ON,
                    new SettingItem(R.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector,
                            R.string.Title_Super_video_stabilization,
                            R.string.OPTION_ON,
                            R.string.toast_super_video_stabilization,
                            R.string.toast_on,
                            true,
                            TextStyle.TOGGLE_ON,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // The horizontal-lock option is styled TOGGLE_ON like ON. In selectorIcons it
            // corresponds to index 2 of the lock selector.
            menuMap.put(CommandId.SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK,
                    new SettingItem(R.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector,
                            R.string.toast_super_video_stabilization_horizontal_lock,
                            R.string.OPTION_HORIZONTAL_LOCK,
                            R.string.toast_super_video_stabilization_horizontal_lock,
                            R.string.toast_on,
                            true,
                            TextStyle.TOGGLE_ON,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        } else {
            // Without the lock feature, TOGGLE is registered instead of SELECT, with the plain
            // stabilization selectors and only OFF and ON options.
            menuMap.put(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE,
                    new SettingItem(R.drawable.key_screen_quick_setting_video_stabilization_selector,
                            R.drawable.key_screen_quick_setting_indicator_video_stabilization_selector,
                            R.string.Title_Super_video_stabilization,
                            true,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Off for the plain selector.
            menuMap.put(CommandId.SUPER_VIDEO_STABILIZATION_OFF,
                    new SettingItem(R.drawable.key_screen_quick_setting_video_stabilization_selector,
                            R.string.Title_Super_video_stabilization,
                            R.string.OPTION_OFF,
                            R.string.toast_super_video_stabilization,
                            R.string.toast_off,
                            true,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // On for the plain selector.
            menuMap.put(CommandId.SUPER_VIDEO_STABILIZATION_ON,
                    new SettingItem(R.drawable.key_screen_quick_setting_video_stabilization_selector,
                            R.string.Title_Super_video_stabilization,
                            R.string.OPTION_ON,
                            R.string.toast_super_video_stabilization,
                            R.string.toast_on,
                            true,
                            TextStyle.TOGGLE_ON,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        }
        // The night hyper lapse menu uses the same selector for both drawables. Its title is
        // night_hyper_lapse_setting_toast_tts, while the options use Title_hyper_lapse_night.
        menuMap.put(CommandId.HYPER_LAPSE_NIGHT_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_night_selector,
                        R.drawable.key_screen_quick_setting_hyper_lapse_night_selector,
                        R.string.night_hyper_lapse_setting_toast_tts,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Night off.
        menuMap.put(CommandId.HYPER_LAPSE_NIGHT_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_night_selector,
                        R.string.Title_hyper_lapse_night,
                        R.string.OPTION_OFF,
                        R.string.toast_hyper_lapse_night,
                        R.string.toast_off,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Night on, TOGGLE_ON.
        menuMap.put(CommandId.HYPER_LAPSE_NIGHT_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_night_selector,
                        R.string.Title_hyper_lapse_night,
                        R.string.OPTION_ON,
                        R.string.toast_hyper_lapse_night,
                        R.string.toast_on,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Hyper lapse resolution uses the resoltuion-named selectors as they stand. Its FHD and
        // UHD options leave both the fourth and fifth slots 0.
        menuMap.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_resoltuion_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Back hyper lapse FHD.
        menuMap.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_FHD,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_VideoSize,
                        R.string.video_standard_fhd,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Back hyper lapse UHD.
        menuMap.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_UHD,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_VideoSize,
                        R.string.video_standard_uhd,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front hyper lapse resolution, same shape as the back one.
        menuMap.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.drawable.key_screen_quick_setting_indicator_hyper_lapse_resoltuion_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front hyper lapse FHD.
        menuMap.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_FHD,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_VideoSize,
                        R.string.video_standard_fhd,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front hyper lapse UHD.
        menuMap.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_UHD,
                new SettingItem(R.drawable.key_screen_quick_setting_hyper_lapse_resoltuion_selector,
                        R.string.Title_VideoSize,
                        R.string.video_standard_uhd,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Slow motion entries pass false and put the toast in the fifth slot. The back set is FHD
        // 120, FHD 240 and UHD 120; the front set has only FHD 120.
        menuMap.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Slow motion FHD 120.
        menuMap.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_120fps,
                        0,
                        R.string.toast_camcorder_resolution_fhd_120fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Slow motion FHD 240, found only in this set.
        menuMap.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_240,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_240fps,
                        0,
                        R.string.toast_camcorder_resolution_fhd_240fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Slow motion UHD 120.
        menuMap.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_UHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_120fps,
                        0,
                        R.string.toast_camcorder_resolution_uhd_120fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front slow motion menu.
        menuMap.put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front slow motion FHD 120, its only option.
        menuMap.put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_FHD_120,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_120fps,
                        0,
                        R.string.toast_camcorder_resolution_fhd_120fps,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Settings launcher entry with a fixed icon, NONE as its policy and no options.
        menuMap.put(CommandId.LAUNCH_SETTING_ACTIVITY,
                new SettingItem(R.drawable.camera_quick_ic_setting,
                        R.string.Title_More_Settings,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // The divider is registered as an item too, with R.drawable.divider and ADDED_BY_SETTING.
        menuMap.put(CommandId.QUICK_SETTING_INDICATOR_DIVIDER,
                new SettingItem(R.drawable.divider,
                        R.string.quick_setting_indicator_bar,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // The portrait video branch picks both the drawables and the option labels: 30fps-specific
        // strings when the flag is set, the plain FHD and UHD standard strings otherwise. In both
        // branches the back options are BOLD and the front ones NORMAL.
        if (isSupported(CameraFeature.SUPPORT_30FPS_FOR_ALL_EFFECTS_PORTRAIT_VIDEO)) {
            menuMap.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_all_30fps_resoltuion_selector,
                            R.drawable.key_screen_quick_setting_indicator_portrait_video_all_30fps_resoltuion_selector,
                            R.string.Title_VideoSize,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back portrait FHD, label repeated in the fifth slot.
            menuMap.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_FHD,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_all_30fps_resoltuion_selector,
                            R.string.Title_VideoSize,
                            R.string.video_resolution_fhd_30fps,
                            0,
                            R.string.video_resolution_fhd_30fps,
                            false,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back portrait UHD.
            menuMap.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_UHD,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_all_30fps_resoltuion_selector,
                            R.string.Title_VideoSize,
                            R.string.video_resolution_uhd_30fps,
                            0,
                            R.string.video_resolution_uhd_30fps,
                            false,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front portrait menu.
            menuMap.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_all_30fps_resoltuion_selector,
                            R.drawable.key_screen_quick_setting_indicator_portrait_video_all_30fps_resoltuion_selector,
                            R.string.Title_VideoSize,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front portrait FHD, NORMAL style.
            menuMap.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_FHD,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_all_30fps_resoltuion_selector,
                            R.string.Title_VideoSize,
                            R.string.video_resolution_fhd_30fps,
                            0,
                            R.string.video_resolution_fhd_30fps,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front portrait UHD.
            menuMap.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_UHD,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_all_30fps_resoltuion_selector,
                            R.string.Title_VideoSize,
                            R.string.video_resolution_uhd_30fps,
                            0,
                            R.string.video_resolution_uhd_30fps,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        } else {
            // Without the flag, the plain portrait selectors with video_standard labels.
            menuMap.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_resoltuion_selector,
                            R.drawable.key_screen_quick_setting_indicator_portrait_video_resoltuion_selector,
                            R.string.Title_VideoSize,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back portrait FHD, standard label.
            menuMap.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_FHD,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_resoltuion_selector,
                            R.string.Title_VideoSize,
                            R.string.video_standard_fhd,
                            0,
                            R.string.video_standard_fhd,
                            false,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Back portrait UHD, standard label.
            menuMap.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_UHD,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_resoltuion_selector,
                            R.string.Title_VideoSize,
                            R.string.video_standard_uhd,
                            0,
                            R.string.video_standard_uhd,
                            false,
                            TextStyle.BOLD,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front portrait menu, plain selectors.
            menuMap.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_resoltuion_selector,
                            R.drawable.key_screen_quick_setting_indicator_portrait_video_resoltuion_selector,
                            R.string.Title_VideoSize,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front portrait FHD, standard label.
            menuMap.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_FHD,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_resoltuion_selector,
                            R.string.Title_VideoSize,
                            R.string.video_standard_fhd,
                            0,
                            R.string.video_standard_fhd,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
            // Front portrait UHD, standard label.
            menuMap.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_UHD,
                    new SettingItem(R.drawable.key_screen_quick_setting_portrait_video_resoltuion_selector,
                            R.string.Title_VideoSize,
                            R.string.video_standard_uhd,
                            0,
                            R.string.video_standard_uhd,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        }
        // Dual recording v2 resolution has its own selectors, with FHD and UHD 30 options that
        // repeat the label in the fifth slot.
        menuMap.put(CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_recording_v2_resoltuion_selector,
                        R.drawable.key_screen_quick_setting_indicator_dual_recording_v2_resoltuion_selector,
                        R.string.Title_VideoSize,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Dual v2 FHD.
        menuMap.put(CommandId.DUAL_RECORDING_V2_RESOLUTION_FHD,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_recording_v2_resoltuion_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        0,
                        R.string.video_resolution_fhd_30fps,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Dual v2 UHD.
        menuMap.put(CommandId.DUAL_RECORDING_V2_RESOLUTION_UHD,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_recording_v2_resoltuion_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        0,
                        R.string.video_resolution_uhd_30fps,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Auto framing resolution offers HD, FHD and UHD 30, with both toast slots 0.
        menuMap.put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Auto framing HD.
        menuMap.put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_HD,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_hd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Auto framing FHD.
        menuMap.put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_FHD,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Auto framing UHD.
        menuMap.put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_UHD,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front auto framing resolution, same shape as the back one.
        menuMap.put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front auto framing HD.
        menuMap.put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_HD,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_hd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front auto framing FHD.
        menuMap.put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_FHD,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front auto framing UHD.
        menuMap.put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_UHD,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Stereo video resolution offers FHD and UHD 30 only, with both toast slots 0.
        menuMap.put(CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Stereo FHD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_FHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Stereo UHD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_UHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Night video resolution has the same shape as stereo video.
        menuMap.put(CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.drawable.key_screen_quick_setting_indicator_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Night FHD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_FHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_fhd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Night UHD 30.
        menuMap.put(CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_UHD_30,
                new SettingItem(R.drawable.key_screen_quick_setting_camcorder_resolution_selector,
                        R.string.Title_VideoSize,
                        R.string.video_resolution_uhd_30fps,
                        0,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Motion photo select and toggle share drawables, title and policy; the options that
        // follow are OFF, ON and AUTO.
        menuMap.put(CommandId.MOTION_PHOTO_SELECT_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_motion_photo_selector,
                        R.drawable.key_screen_quick_setting_indicator_motion_photo_selector,
                        R.string.Title_MotionPhoto,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Toggle menu, identical to SELECT in every field.
        menuMap.put(CommandId.MOTION_PHOTO_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_motion_photo_selector,
                        R.drawable.key_screen_quick_setting_indicator_motion_photo_selector,
                        R.string.Title_MotionPhoto,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Motion photo off, with toast_motion_photo and toast_off.
        menuMap.put(CommandId.MOTION_PHOTO_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_motion_photo_selector,
                        R.string.Title_MotionPhoto,
                        R.string.OPTION_OFF,
                        R.string.toast_motion_photo,
                        R.string.toast_off,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Motion photo on, TOGGLE_ON.
        menuMap.put(CommandId.MOTION_PHOTO_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_motion_photo_selector,
                        R.string.Title_MotionPhoto,
                        R.string.OPTION_ON,
                        R.string.toast_motion_photo,
                        R.string.toast_on,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // AUTO uses toast_auto as its label and in the fifth slot, and TOGGLE_ON like ON. In
        // selectorIcons the quick selector has only indexes 0 and 1, while the indicator selector
        // has index 2 for auto.
        menuMap.put(CommandId.MOTION_PHOTO_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_motion_photo_selector,
                        R.string.Title_MotionPhoto,
                        R.string.toast_auto,
                        R.string.toast_motion_photo,
                        R.string.toast_auto,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Multi recording save option menu, ALWAYS_SHOWN, with the save option selector that
        // selectorIcons maps as 0 merge and 1 seperate.
        menuMap.put(CommandId.MULTI_RECORDING_SAVE_OPTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_save_option_selector,
                        R.drawable.key_screen_quick_setting_indicator_multi_recording_save_option_selector,
                        R.string.Title_save_option,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Its options put the label again in the fourth slot and 0 in the fifth.
        menuMap.put(CommandId.MULTI_RECORDING_SAVE_OPTION_SINGLE_FILE,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_save_option_selector,
                        R.string.Title_save_option,
                        R.string.MULTI_RECORDING_SAVE_OPTION_SINGLE,
                        R.string.MULTI_RECORDING_SAVE_OPTION_SINGLE,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Multi-file option.
        menuMap.put(CommandId.MULTI_RECORDING_SAVE_OPTION_MULTI_FILE,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_save_option_selector,
                        R.string.Title_save_option,
                        R.string.MULTI_RECORDING_SAVE_OPTION_MULTI,
                        R.string.MULTI_RECORDING_SAVE_OPTION_MULTI,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Multi recording type select and toggle use the five-argument form with NONE.
        menuMap.put(CommandId.MULTI_RECORDING_TYPE_SELECT_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // Toggle, same fields as select.
        menuMap.put(CommandId.MULTI_RECORDING_TYPE_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // PIP option, label in the third and fourth slots.
        menuMap.put(CommandId.MULTI_RECORDING_TYPE_PIP,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        R.string.MULTI_RECORDING_TYPE_PIP,
                        R.string.MULTI_RECORDING_TYPE_PIP,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // Split option.
        menuMap.put(CommandId.MULTI_RECORDING_TYPE_SPLIT,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        R.string.MULTI_RECORDING_TYPE_SPLIT,
                        R.string.MULTI_RECORDING_TYPE_SPLIT,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // The single option exists only in the multi recording type group, not in the dual
        // recording groups below.
        menuMap.put(CommandId.MULTI_RECORDING_TYPE_SINGLE,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        R.string.MULTI_RECORDING_TYPE_SINGLE,
                        R.string.MULTI_RECORDING_TYPE_SINGLE,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // The dual recording type toggle uses the dual view recording type selector, which
        // selectorIcons maps as 0 pip and 1 split.
        menuMap.put(CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // Dual PIP.
        menuMap.put(CommandId.DUAL_RECORDING_TYPE_PIP,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        R.string.MULTI_RECORDING_TYPE_PIP,
                        R.string.MULTI_RECORDING_TYPE_PIP,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // Dual split.
        menuMap.put(CommandId.DUAL_RECORDING_TYPE_SPLIT,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        R.string.MULTI_RECORDING_TYPE_SPLIT,
                        R.string.MULTI_RECORDING_TYPE_SPLIT,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // Dual recording v2 save option, ALWAYS_SHOWN with the same selectors as the multi
        // recording save option.
        menuMap.put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_save_option_selector,
                        R.drawable.key_screen_quick_setting_indicator_multi_recording_save_option_selector,
                        R.string.Title_save_option,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // v2 single file.
        menuMap.put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_SINGLE_FILE,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_save_option_selector,
                        R.string.Title_save_option,
                        R.string.MULTI_RECORDING_SAVE_OPTION_SINGLE,
                        R.string.MULTI_RECORDING_SAVE_OPTION_SINGLE,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // The v2 multi-file option uses save_videos_in_separate_files_title in the fourth slot
        // instead of repeating its label.
        menuMap.put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MULTI_FILE,
                new SettingItem(R.drawable.key_screen_quick_setting_multi_recording_save_option_selector,
                        R.string.Title_save_option,
                        R.string.MULTI_RECORDING_SAVE_OPTION_MULTI,
                        R.string.save_videos_in_separate_files_title,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Dual recording v2 type toggle, five-argument form with NONE.
        menuMap.put(CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // v2 PIP.
        menuMap.put(CommandId.DUAL_RECORDING_V2_TYPE_PIP,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        R.string.MULTI_RECORDING_TYPE_PIP,
                        R.string.MULTI_RECORDING_TYPE_PIP,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // v2 split.
        menuMap.put(CommandId.DUAL_RECORDING_V2_TYPE_SPLIT,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_type_selector,
                        R.string.Title_Multi_Recording_Type,
                        R.string.MULTI_RECORDING_TYPE_SPLIT,
                        R.string.MULTI_RECORDING_TYPE_SPLIT,
                        0,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // Dual recording in video mode has OFF, PIP and SPLIT options; PIP and SPLIT are styled
        // TOGGLE_ON and OFF is BOLD.
        menuMap.put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_in_video_mode_selector,
                        R.string.Title_dual_recording,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Off, with toast_dual_recording and toast_off.
        menuMap.put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_in_video_mode_selector,
                        R.string.Title_dual_recording,
                        R.string.OPTION_OFF,
                        R.string.toast_dual_recording,
                        R.string.toast_off,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // PIP, label repeated in the fifth slot.
        menuMap.put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_PIP,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_in_video_mode_selector,
                        R.string.Title_dual_recording,
                        R.string.MULTI_RECORDING_TYPE_PIP,
                        R.string.toast_dual_recording,
                        R.string.MULTI_RECORDING_TYPE_PIP,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Split, label repeated in the fifth slot.
        menuMap.put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT,
                new SettingItem(R.drawable.key_screen_quick_setting_dual_view_recording_in_video_mode_selector,
                        R.string.Title_dual_recording,
                        R.string.MULTI_RECORDING_TYPE_SPLIT,
                        R.string.toast_dual_recording,
                        R.string.MULTI_RECORDING_TYPE_SPLIT,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Manual color tune menus use manual_color_tune_selector as the quick-setting drawable,
        // paired with the indicator selector that selectorIcons maps.
        menuMap.put(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU,
                new SettingItem(R.drawable.manual_color_tune_selector,
                        R.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector,
                        R.string.Title_ColorTune,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Back video manual color tune.
        menuMap.put(CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU,
                new SettingItem(R.drawable.manual_color_tune_selector,
                        R.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector,
                        R.string.Title_ColorTune,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front photo manual color tune.
        menuMap.put(CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU,
                new SettingItem(R.drawable.manual_color_tune_selector,
                        R.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector,
                        R.string.Title_ColorTune,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Front video manual color tune.
        menuMap.put(CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU,
                new SettingItem(R.drawable.manual_color_tune_selector,
                        R.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector,
                        R.string.Title_ColorTune,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Single take customized option, a fixed drawable with NONE and no options.
        menuMap.put(CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION,
                new SettingItem(R.drawable.elrevio_quick_option,
                        R.string.tts_single_take_customized_option_button,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.NONE));
        // Single take pre-recording, ALWAYS_SHOWN with OFF and ON options.
        menuMap.put(CommandId.SINGLE_TAKE_PRE_RECORDING_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_single_take_pre_recording_selector,
                        R.drawable.key_screen_quick_setting_indicator_single_take_pre_recording_selector,
                        R.string.Title_Pre_Recording,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Pre-recording off.
        menuMap.put(CommandId.SINGLE_TAKE_PRE_RECORDING_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_single_take_pre_recording_selector,
                        R.string.Title_Pre_Recording,
                        R.string.OPTION_OFF,
                        R.string.toast_pre_recording,
                        R.string.toast_off,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Pre-recording on, TOGGLE_ON.
        menuMap.put(CommandId.SINGLE_TAKE_PRE_RECORDING_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_single_take_pre_recording_selector,
                        R.string.Title_Pre_Recording,
                        R.string.OPTION_ON,
                        R.string.toast_pre_recording,
                        R.string.toast_on,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.ALWAYS_SHOWN));

        // Exposure monitor parents for four pro forms, all ALWAYS_SHOWN with the same drawables.
        menuMap.put(CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_exposure_monitor_selector,
                        R.drawable.key_screen_quick_setting_indicator_exposure_monitor_selector,
                        R.string.Title_Exposure_monitor,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro exposure monitor.
        menuMap.put(CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_exposure_monitor_selector,
                        R.drawable.key_screen_quick_setting_indicator_exposure_monitor_selector,
                        R.string.Title_Exposure_monitor,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Back pro video exposure monitor.
        menuMap.put(CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_exposure_monitor_selector,
                        R.drawable.key_screen_quick_setting_indicator_exposure_monitor_selector,
                        R.string.Title_Exposure_monitor,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Front pro video exposure monitor.
        menuMap.put(CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_exposure_monitor_selector,
                        R.drawable.key_screen_quick_setting_indicator_exposure_monitor_selector,
                        R.string.Title_Exposure_monitor,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Exposure monitor options take the six-argument parent form, with both drawables and the
        // option label in the title slot.
        menuMap.put(CommandId.EXPOSURE_MONITOR_MENU_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_exposure_monitor_selector,
                        R.drawable.key_screen_quick_setting_indicator_exposure_monitor_selector,
                        R.string.OPTION_OFF,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Zebra pattern option.
        menuMap.put(CommandId.EXPOSURE_MONITOR_MENU_ZEBRA_PATTERN,
                new SettingItem(R.drawable.key_screen_quick_setting_exposure_monitor_selector,
                        R.drawable.key_screen_quick_setting_indicator_exposure_monitor_selector,
                        R.string.exposure_zebra_pattern,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // False color option.
        menuMap.put(CommandId.EXPOSURE_MONITOR_MENU_FALSE_COLOR,
                new SettingItem(R.drawable.key_screen_quick_setting_exposure_monitor_selector,
                        R.drawable.key_screen_quick_setting_indicator_exposure_monitor_selector,
                        R.string.exposure_false_color,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ALWAYS_SHOWN));
        // Exposure value uses the ten-argument form with the title in the fifth slot and false,
        // true, the same shape as the no-tint white balance entry.
        menuMap.put(CommandId.EXPOSURE_VALUE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_ev_selector,
                        R.drawable.key_screen_quick_setting_indicator_ev_selector,
                        R.string.Title_ExposureValue,
                        0,
                        R.string.Title_ExposureValue,
                        0,
                        false,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Pro audio input depends on SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS. With it, DEFAULT is
        // titled Title_Audio_Default and FRONT and REAR types are added. Without it, DEFAULT is
        // titled Title_Audio_phone and FRONT and REAR are absent, so findMenuItemInfo throws for
        // them.
        if (isSupported(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            menuMap.put(CommandId.PRO_AUDIO_INPUT_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_selector,
                            R.drawable.key_screen_quick_setting_indicator_pro_mic_selector,
                            R.string.Title_Audio_Panel,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
            // Default input, titled Title_Audio_Default in this branch.
            menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_DEFAULT,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_selector,
                            R.string.Title_Audio_Default,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
            // Front mic, only in this branch.
            menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_FRONT,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_selector,
                            R.string.Title_Audio_Front,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
            // Rear mic, only in this branch.
            menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_REAR,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_selector,
                            R.string.Title_Audio_Rear,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
            // The wired input is titled Title_Audio_Wired with SUPPORT_3_5_PI_HEADSET and
            // Title_Audio_Usb without it; the command is the same either way.
            if (isSupported(CameraFeature.SUPPORT_3_5_PI_HEADSET)) {
                menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_WIRED,
                        new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_selector,
                                R.string.Title_Audio_Wired,
                                false,
                                TextStyle.NORMAL,
                                VisibilityPolicy.ALWAYS_SHOWN));
            } else {
                menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_WIRED,
                        new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_selector,
                                R.string.Title_Audio_Usb,
                                false,
                                TextStyle.NORMAL,
                                VisibilityPolicy.ALWAYS_SHOWN));
            }
            // Bluetooth input.
            menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_BLUETOOTH,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_selector,
                            R.string.Title_Audio_Bluetooth,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
            // Bluetooth mix input.
            menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_BLUETOOTH_MIX,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_selector,
                            R.string.Title_Audio_Bluetooth_Mix,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
        } else {
            // Without multi-mic zoom, the audio menus switch to the without_zoom_in_mic selectors.
            menuMap.put(CommandId.PRO_AUDIO_INPUT_MENU,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector,
                            R.drawable.key_screen_quick_setting_indicator_pro_mic_without_zoom_in_mic_selector,
                            R.string.Title_Audio_Panel,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
            // Default input, titled Title_Audio_phone here.
            menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_DEFAULT,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector,
                            R.string.Title_Audio_phone,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
            // Same wired-title choice as the other branch.
            if (isSupported(CameraFeature.SUPPORT_3_5_PI_HEADSET)) {
                menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_WIRED,
                        new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector,
                                R.string.Title_Audio_Wired,
                                false,
                                TextStyle.NORMAL,
                                VisibilityPolicy.ALWAYS_SHOWN));
            } else {
                menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_WIRED,
                        new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector,
                                R.string.Title_Audio_Usb,
                                false,
                                TextStyle.NORMAL,
                                VisibilityPolicy.ALWAYS_SHOWN));
            }
            // Bluetooth input, without_zoom_in_mic selector.
            menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_BLUETOOTH,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector,
                            R.string.Title_Audio_Bluetooth,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
            // Bluetooth mix input, without_zoom_in_mic selector.
            menuMap.put(CommandId.PRO_AUDIO_INPUT_TYPE_BLUETOOTH_MIX,
                    new SettingItem(R.drawable.key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector,
                            R.string.Title_Audio_Bluetooth_Mix,
                            false,
                            TextStyle.NORMAL,
                            VisibilityPolicy.ALWAYS_SHOWN));
        }
        // Stereo photo and stereo video share the vst indicator selector and title,
        // ADDED_BY_SETTING. Their options carry stereo_capture_toast and TOGGLE_ON for ON.
        menuMap.put(CommandId.STEREO_PHOTO_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_vst_recording_selector,
                        R.string.stereo_capture_title,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Stereo photo off.
        menuMap.put(CommandId.STEREO_PHOTO_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_vst_recording_selector,
                        R.string.stereo_capture_title,
                        R.string.OPTION_OFF,
                        R.string.stereo_capture_toast,
                        R.string.toast_off,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Stereo photo on.
        menuMap.put(CommandId.STEREO_PHOTO_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_vst_recording_selector,
                        R.string.stereo_capture_title,
                        R.string.OPTION_ON,
                        R.string.stereo_capture_toast,
                        R.string.toast_on,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Stereo video menu, same fields as stereo photo.
        menuMap.put(CommandId.STEREO_VIDEO_INDICATOR_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_vst_recording_selector,
                        R.string.stereo_capture_title,
                        true,
                        TextStyle.NORMAL,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Stereo video off.
        menuMap.put(CommandId.STEREO_VIDEO_INDICATOR_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_vst_recording_selector,
                        R.string.stereo_capture_title,
                        R.string.OPTION_OFF,
                        R.string.stereo_capture_toast,
                        R.string.toast_off,
                        true,
                        TextStyle.BOLD,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Stereo video on.
        menuMap.put(CommandId.STEREO_VIDEO_INDICATOR_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_indicator_vst_recording_selector,
                        R.string.stereo_capture_title,
                        R.string.OPTION_ON,
                        R.string.stereo_capture_toast,
                        R.string.toast_on,
                        true,
                        TextStyle.TOGGLE_ON,
                        VisibilityPolicy.ADDED_BY_SETTING));
        // Multi scan flash adds a TORCH option to auto, off and on, all with the 2depth selector.
        menuMap.put(CommandId.BACK_MULTI_SCAN_FLASH_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_flash_selector,
                        R.drawable.key_screen_quick_setting_indicator_flash_selector,
                        R.string.Title_Flash,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Multi scan flash auto.
        menuMap.put(CommandId.BACK_MULTI_SCAN_FLASH_AUTO,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.F_AUTO_FLASH,
                        0,
                        R.string.toast_auto,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Multi scan flash off.
        menuMap.put(CommandId.BACK_MULTI_SCAN_FLASH_OFF,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_OFF,
                        0,
                        R.string.toast_off,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Multi scan flash on.
        menuMap.put(CommandId.BACK_MULTI_SCAN_FLASH_ON,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.OPTION_ON,
                        0,
                        R.string.toast_on,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // The torch option uses toast_torch as both its label and its fifth slot.
        menuMap.put(CommandId.BACK_MULTI_SCAN_FLASH_TORCH,
                new SettingItem(R.drawable.key_screen_quick_setting_2depth_flash_selector,
                        R.string.Title_Flash,
                        R.string.toast_torch,
                        0,
                        R.string.toast_torch,
                        false,
                        TextStyle.BOLD,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Multi scan filter and remove entries pass the same selector for both drawable slots.
        menuMap.put(CommandId.BACK_MULTI_SCAN_FILTER_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_filter_selector,
                        R.drawable.key_screen_quick_setting_filter_selector,
                        R.string.filter,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Remove menu.
        menuMap.put(CommandId.BACK_MULTI_SCAN_REMOVE_MENU,
                new SettingItem(R.drawable.key_screen_quick_setting_scan_remove_selector,
                        R.drawable.key_screen_quick_setting_scan_remove_selector,
                        R.string.remove,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Remove fingers.
        menuMap.put(CommandId.BACK_MULTI_SCAN_REMOVE_FINGER,
                new SettingItem(R.drawable.key_screen_quick_setting_scan_remove_finger_selector,
                        R.drawable.key_screen_quick_setting_scan_remove_finger_selector,
                        R.string.remove_fingers,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Remove corner fold.
        menuMap.put(CommandId.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD,
                new SettingItem(R.drawable.key_screen_quick_setting_scan_remove_corner_fold_selector,
                        R.drawable.key_screen_quick_setting_scan_remove_corner_fold_selector,
                        R.string.remove_corner_fold,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));
        // Remove moire.
        menuMap.put(CommandId.BACK_MULTI_SCAN_REMOVE_MOIRE,
                new SettingItem(R.drawable.key_screen_quick_setting_scan_remove_moire_selector,
                        R.drawable.key_screen_quick_setting_scan_remove_moire_selector,
                        R.string.remove_moire,
                        false,
                        TextStyle.NORMAL,
                        VisibilityPolicy.SHOW_IF_VALUE_CHANGED));

        // Returns the filled map; the static initializer of menuItemInfos stores it, and
        // findMenuItemInfo reads it from there.
        return menuMap;
    }
}
