package app.camera.filter;

import static android.util.Pair.create;
import static feature.CameraFeatures.getConfigValue;
import static feature.CameraFeatures.isSupported;
import static java.util.Arrays.asList;

import android.content.res.Resources;
import android.util.Pair;

import androidx.annotation.DrawableRes;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import app.feature2.FeatureEnumMap;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.EnumMap;
import java.util.Optional;

/**
 * Static lookup tables for quick menu and indicator icons. All tables are filled once, in
 * declaration order, during class initialisation, and several entries depend on feature config
 * read at that moment.
 */
public abstract class QuickMenuTables {
    /**
     * Maps a quick menu command to the customize-indicators setting key that controls it. Many
     * commands share one key; for example, every front, back, resizable, manual and limited flash
     * variant maps to PHOTO_FLASH. A command that is not listed has no entry.
     */
    public static final TypedEnumMap commandSettingKeys = new TypedEnumMap(CommandId.class) {
        {
            put(CommandId.EXPOSURE_VALUE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE);

            put(CommandId.BACK_FUN_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO);
            put(CommandId.FRONT_FUN_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO);

            put(CommandId.BACK_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.FRONT_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.RESIZABLE_BACK_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.RESIZABLE_FRONT_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.BACK_MANUAL_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.FRONT_MANUAL_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.BACK_LIMITED_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.FRONT_LIMITED_FLASH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);
            put(CommandId.BACK_MACRO_TORCH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH);

            put(CommandId.BACK_TIMER_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_TIMER);
            put(CommandId.FRONT_TIMER_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_TIMER);

            put(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO);

            put(CommandId.BACK_CAMERA_PICTURE_SIZE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);
            put(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION);

            put(CommandId.MOTION_PHOTO_SELECT_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO);
            put(CommandId.MOTION_PHOTO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO);

            put(CommandId.BACK_PHOTO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);
            put(CommandId.FRONT_PHOTO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);

            put(CommandId.BACK_MACRO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);

            put(CommandId.BACK_BOKEH_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);
            put(CommandId.SINGLE_BOKEH_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER);

            put(CommandId.BACK_PHOTO_BEAUTY_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE);
            put(CommandId.FRONT_PHOTO_BEAUTY_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE);

            put(CommandId.BACK_BOKEH_BEAUTY_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE);
            put(CommandId.SINGLE_BOKEH_BEAUTY_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE);

            put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE);

            // The video torch menus use the video flash key, which is separate from the photo
            // flash key above.
            put(CommandId.BACK_TORCH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FLASH);
            put(CommandId.RESIZABLE_BACK_TORCH_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FLASH);

            put(CommandId.SUPER_VIDEO_STABILIZATION_SELECT, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY);
            put(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY);

            put(CommandId.BACK_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.FRONT_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.FRONT_PRO_CAMCORDER_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);
            put(CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO);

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

            put(CommandId.VIDEO_AUTO_FRAMING_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING);

            put(CommandId.BACK_VIDEO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FILTER);
            put(CommandId.FRONT_VIDEO_FILTERS_MENU, CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FILTER);
        }
    };

    /**
     * Maps a Resolution to a two-element list. Index 0 is the quick menu selector drawable and
     * index 1 is the rounded megapixel count. Several sensor sizes share one icon: 4000x3000,
     * 4032x3024 and 4080x3060 all count as 12. Example: 3648x2736 is 9,980,928 pixels and is
     * listed as 10; 8160x6120 is 49,939,200 pixels and is listed as 50.
     */
    public static final ItemHashMap pictureSizeIcons = new ItemHashMap() {
        {
            put(Resolution.RESOLUTION_3648X2736, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_10mp_selector, 10));
            put(Resolution.RESOLUTION_4000X3000, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4032X3024, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4080X3060, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4624X3468, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_16mp_selector, 16));
            put(Resolution.RESOLUTION_4608X3456, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_16mp_selector, 16));
            put(Resolution.RESOLUTION_5712X4284, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_24mp_selector, 24));
            // This is decided once, when the class is initialised. When the front camera's 4:3
            // config resolves to 3648x2736, the 32MP entry uses the 32MP/10MP icon; otherwise it
            // uses the plain 32MP icon. The feature config must be readable before this class is
            // first touched.
            if (Resolution.getResolution(getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3))
                    == Resolution.RESOLUTION_3648X2736)
                put(Resolution.RESOLUTION_6528X4896,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_32mp_10mp_selector, 32));
            else
                put(Resolution.RESOLUTION_6528X4896,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_32mp_selector, 32));
            put(Resolution.RESOLUTION_7296X5472, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_40mp_12mp_selector, 40));
            put(Resolution.RESOLUTION_8000X6000, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_48mp_selector, 48));
            // Same rule for the back camera: a 4:3 config of 4624x3468 selects the 64MP/16MP icon,
            // and anything else selects the 64MP/12MP icon.
            if (Resolution.getResolution(getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3))
                    == Resolution.RESOLUTION_4624X3468)
                put(Resolution.RESOLUTION_9248X6936,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_64mp_16mp_selector, 64));
            else
                put(Resolution.RESOLUTION_9248X6936,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_64mp_12mp_selector, 64));
            put(Resolution.RESOLUTION_12000X9000, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_108mp_selector, 108));
            put(Resolution.RESOLUTION_8160X6120, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_50mp_selector, 50));
            put(Resolution.RESOLUTION_16320X12240, asList(
                    AppResources.drawable.key_screen_quick_setting_picture_resolution_200mp_selector, 200));
        }
    };

    /**
     * Uses the same keys and list layout as pictureSizeIcons, with indicator drawables at index 0.
     * createPictureSizeMenuItem reads both tables for one resolution, so the two key sets must
     * stay in step.
     */
    public static final ActionHashMap indicatorSizeIcons = new ActionHashMap() {
        {
            put(Resolution.RESOLUTION_3648X2736, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_10mp_selector, 10));
            put(Resolution.RESOLUTION_4000X3000, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4032X3024, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4080X3060, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_12mp_selector, 12));
            put(Resolution.RESOLUTION_4624X3468, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_16mp_selector, 16));
            put(Resolution.RESOLUTION_4608X3456, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_16mp_selector, 16));
            put(Resolution.RESOLUTION_5712X4284, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_24mp_selector, 24));
            // Same front camera test as in pictureSizeIcons, so both tables pick the matching 32MP
            // variant.
            if (Resolution.getResolution(getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3))
                    == Resolution.RESOLUTION_3648X2736)
                put(Resolution.RESOLUTION_6528X4896,
                        asList(AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_32mp_10mp_selector, 32));
            else
                put(Resolution.RESOLUTION_6528X4896,
                        asList(AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_32mp_selector, 32));
            put(Resolution.RESOLUTION_7296X5472, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_40mp_selector, 40));
            put(Resolution.RESOLUTION_8000X6000, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_48mp_selector, 48));
            // Same back camera test as in pictureSizeIcons, so both tables pick the matching 64MP
            // variant.
            if (Resolution.getResolution(getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3))
                    == Resolution.RESOLUTION_4624X3468)
                put(Resolution.RESOLUTION_9248X6936,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_64mp_16mp_selector, 64));
            else
                put(Resolution.RESOLUTION_9248X6936,
                        asList(AppResources.drawable.key_screen_quick_setting_picture_resolution_64mp_12mp_selector, 64));
            put(Resolution.RESOLUTION_12000X9000, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_108mp_selector, 108));
            put(Resolution.RESOLUTION_8160X6120, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_50mp_selector, 50));
            put(Resolution.RESOLUTION_16320X12240, asList(
                    AppResources.drawable.key_screen_quick_setting_indicator_picture_resolution_200mp_selector, 200));
        }
    };

    /**
     * Maps an ordered (from state icon, to state icon) pair to the animated drawable for that
     * change. off to on and on to off are separate entries. Pairs compare by value, so boxed
     * drawable ids built at call time match these keys. Any change not listed here gets no
     * animation.
     */
    public static final StateHashMap registry = new StateHashMap() {
        {
            put(create(AppResources.drawable.camera_quick_ic_auto_framing_off, AppResources.drawable.camera_quick_ic_auto_framing_on),
                    AppResources.drawable.ic_auto_framing_off_on);
            put(create(AppResources.drawable.camera_quick_ic_auto_framing_on, AppResources.drawable.camera_quick_ic_auto_framing_off),
                    AppResources.drawable.ic_auto_framing_on_off);
            put(create(AppResources.drawable.camera_quick_ic_food_blur_off, AppResources.drawable.camera_quick_ic_food_blur_focus),
                    AppResources.drawable.ic_food_blur_off_on);
            put(create(AppResources.drawable.camera_quick_ic_food_blur_focus, AppResources.drawable.camera_quick_ic_food_blur_off),
                    AppResources.drawable.ic_food_blur_on_off);
            put(create(AppResources.drawable.camera_quick_ic_motion_photo_off_off, AppResources.drawable.camera_quick_ic_motion_photo_on_on),
                    AppResources.drawable.ic_motion_photo_off_on);
            put(create(AppResources.drawable.camera_quick_ic_motion_photo_on_on, AppResources.drawable.camera_quick_ic_motion_photo_off_off),
                    AppResources.drawable.ic_motion_photo_on_off);
            put(create(AppResources.drawable.camera_quick_ic_stabilization, AppResources.drawable.camera_quick_ic_stabilization_on),
                    AppResources.drawable.ic_supersteady_off_on);
            put(create(AppResources.drawable.camera_quick_ic_stabilization_on, AppResources.drawable.camera_quick_ic_stabilization),
                    AppResources.drawable.ic_supersteady_on_off);
            put(create(AppResources.drawable.camera_quick_ic_single_take_pre_recording, AppResources.drawable.camera_quick_ic_single_take_pre_recording_on),
                    AppResources.drawable.ic_elrevio_pre_recording_off_on);
            put(create(AppResources.drawable.camera_quick_ic_single_take_pre_recording_on, AppResources.drawable.camera_quick_ic_single_take_pre_recording),
                    AppResources.drawable.ic_elrevio_pre_recording_on_off);
            put(create(AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_seperate, AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_merge),
                    AppResources.drawable.ic_dual_rec_seperate_merge);
            put(create(AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_merge, AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_seperate),
                    AppResources.drawable.ic_dual_rec_merge_seperate);
            put(create(AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view, AppResources.drawable.camera_quick_ic_multi_recording_dual_pip_view),
                    AppResources.drawable.ic_dual_rec_split_pip);
            put(create(AppResources.drawable.camera_quick_ic_multi_recording_dual_pip_view, AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view),
                    AppResources.drawable.ic_dual_rec_pip_split);
            put(create(AppResources.drawable.camera_indicator_ai_filter_off, AppResources.drawable.camera_indicator_ai_filter_on),
                    AppResources.drawable.indicator_ai_filter_off_on);
            put(create(AppResources.drawable.camera_indicator_ai_filter_on, AppResources.drawable.camera_indicator_ai_filter_off),
                    AppResources.drawable.indicator_ai_filter_on_off);

            put(create(AppResources.drawable.camera_indicator_auto_framing_off, AppResources.drawable.camera_indicator_auto_framing_on),
                    AppResources.drawable.indicator_auto_framing_off_on);
            put(create(AppResources.drawable.camera_indicator_auto_framing_on, AppResources.drawable.camera_indicator_auto_framing_off),
                    AppResources.drawable.indicator_auto_framing_on_off);
            put(create(AppResources.drawable.camera_indicator_food_blur_off, AppResources.drawable.camera_indicator_food_blur_focus),
                    AppResources.drawable.indicator_food_blur_off_on);
            put(create(AppResources.drawable.camera_indicator_food_blur_focus, AppResources.drawable.camera_indicator_food_blur_off),
                    AppResources.drawable.indicator_food_blur_on_off);
            // The motion photo indicator has three states, so all six ordered changes among off,
            // on and auto are listed.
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
            put(create(AppResources.drawable.camera_indicator_stabilization, AppResources.drawable.camera_indicator_stabilization_on),
                    AppResources.drawable.indicator_supersteady_off_on);
            put(create(AppResources.drawable.camera_indicator_stabilization_on, AppResources.drawable.camera_indicator_stabilization),
                    AppResources.drawable.indicator_supersteady_on_off);
            put(create(AppResources.drawable.camera_indicator_color_tune, AppResources.drawable.camera_indicator_color_tune_on),
                    AppResources.drawable.indicator_colortune_off_on);
            put(create(AppResources.drawable.camera_indicator_color_tune_on, AppResources.drawable.camera_indicator_color_tune),
                    AppResources.drawable.indicator_colortune_on_off);
            // Flash lists off to auto, off to on, auto to off and on to off. A change between auto
            // and on finds no pair and gets 0.
            put(create(AppResources.drawable.camera_indicator_flash_off, AppResources.drawable.camera_indicator_flash_auto),
                    AppResources.drawable.indicator_flash_off_auto);
            put(create(AppResources.drawable.camera_indicator_flash_off, AppResources.drawable.camera_indicator_flash_on),
                    AppResources.drawable.indicator_flash_off_on);
            put(create(AppResources.drawable.camera_indicator_flash_auto, AppResources.drawable.camera_indicator_flash_off),
                    AppResources.drawable.indicator_flash_auto_off);
            put(create(AppResources.drawable.camera_indicator_flash_on, AppResources.drawable.camera_indicator_flash_off),
                    AppResources.drawable.indicator_flash_on_off);
            // Timer covers all six ordered changes among 2, 5 and 10 seconds. No entry uses a
            // timer-off icon.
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
            put(create(AppResources.drawable.camera_indicator_raw_off, AppResources.drawable.camera_indicator_raw_on),
                    AppResources.drawable.indicator_raw_off_on);
            put(create(AppResources.drawable.camera_indicator_raw_on, AppResources.drawable.camera_indicator_raw_off),
                    AppResources.drawable.indicator_raw_on_off);
            put(create(AppResources.drawable.camera_indicator_hdr_10_off, AppResources.drawable.camera_indicator_hdr_10_on),
                    AppResources.drawable.indicator_hdr_10_off_on);
            put(create(AppResources.drawable.camera_indicator_hdr_10_on, AppResources.drawable.camera_indicator_hdr_10_off),
                    AppResources.drawable.indicator_hdr_10_on_off);
            put(create(AppResources.drawable.camera_indicator_hdr_off, AppResources.drawable.camera_indicator_hdr_on),
                    AppResources.drawable.indicator_hdr_off_on);
            put(create(AppResources.drawable.camera_indicator_hdr_on, AppResources.drawable.camera_indicator_hdr_off),
                    AppResources.drawable.indicator_hdr_on_off);
            put(create(AppResources.drawable.camera_indicator_360_rec_off, AppResources.drawable.camera_indicator_360_rec_on),
                    AppResources.drawable.indicator_360rec_off_on);
            put(create(AppResources.drawable.camera_indicator_360_rec_on, AppResources.drawable.camera_indicator_360_rec_off),
                    AppResources.drawable.indicator_360rec_on_off);
            put(create(AppResources.drawable.camera_indicator_log_off, AppResources.drawable.camera_indicator_log_on),
                    AppResources.drawable.indicator_log_off_on);
            put(create(AppResources.drawable.camera_indicator_log_on, AppResources.drawable.camera_indicator_log_off),
                    AppResources.drawable.indicator_log_on_off);
            put(create(AppResources.drawable.camera_indicator_watermark_off, AppResources.drawable.camera_indicator_watermark_on),
                    AppResources.drawable.indicator_watermark_off_on);
            put(create(AppResources.drawable.camera_indicator_watermark_on, AppResources.drawable.camera_indicator_watermark_off),
                    AppResources.drawable.indicator_watermark_on_off);
            put(create(AppResources.drawable.camera_indicator_single_take_pre_recording_off, AppResources.drawable.camera_indicator_single_take_pre_recording_on),
                    AppResources.drawable.indicator_elrevio_pre_recording_off_on);
            put(create(AppResources.drawable.camera_indicator_single_take_pre_recording_on, AppResources.drawable.camera_indicator_single_take_pre_recording_off),
                    AppResources.drawable.indicator_elrevio_pre_recording_on_off);
            put(create(AppResources.drawable.camera_indicator_dual_split_view_save_seperate, AppResources.drawable.camera_indicator_dual_split_view_save_merge),
                    AppResources.drawable.indicator_dual_rec_seperate_merge);
            put(create(AppResources.drawable.camera_indicator_dual_split_view_save_merge, AppResources.drawable.camera_indicator_dual_split_view_save_seperate),
                    AppResources.drawable.indicator_dural_rec_merge_seperate);
            put(create(AppResources.drawable.camera_indicator_vst_off, AppResources.drawable.camera_indicator_vst_on),
                    AppResources.drawable.indicator_vst_off_on);
            put(create(AppResources.drawable.camera_indicator_vst_on, AppResources.drawable.camera_indicator_vst_off),
                    AppResources.drawable.indicator_vst_on_off);
        }
    };
    /**
     * Maps a (selector drawable, state index) pair to the static icon for that state.
     * findTransitionIcon uses it to turn both ends of a change into keys for registry. A later put
     * with an equal pair replaces the earlier value.
     */
    public static final OptionHashMap selectorIcons = new OptionHashMap() {
        {
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_auto_framing_selector, 0),
                    AppResources.drawable.camera_quick_ic_auto_framing_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_auto_framing_selector, 1),
                    AppResources.drawable.camera_quick_ic_auto_framing_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_food_blur_selector, 0),
                    AppResources.drawable.camera_quick_ic_food_blur_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_food_blur_selector, 1),
                    AppResources.drawable.camera_quick_ic_food_blur_focus);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_super_slow_motion_detection_selector, 0),
                    AppResources.drawable.camera_quick_ic_motion_detect_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_super_slow_motion_detection_selector, 1),
                    AppResources.drawable.camera_quick_ic_motion_detect_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_motion_photo_selector, 0),
                    AppResources.drawable.camera_quick_ic_motion_photo_off_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_motion_photo_selector, 1),
                    AppResources.drawable.camera_quick_ic_motion_photo_on_on);
            // Which selector drawable gets entries depends on horizontal lock support, read once
            // at class initialisation. The horizontal lock selector has a third state, 2, for
            // horizon lock on.
            if (isSupported(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector, 0),
                        AppResources.drawable.camera_quick_ic_stabilization);
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector, 1),
                        AppResources.drawable.camera_quick_ic_stabilization_on);
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_with_horizontal_lock_selector, 2),
                        AppResources.drawable.camera_quick_ic_horizonlock_on);
            } else {
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_selector, 0),
                        AppResources.drawable.camera_quick_ic_stabilization);
                put(Pair.create(AppResources.drawable.key_screen_quick_setting_video_stabilization_selector, 1),
                        AppResources.drawable.camera_quick_ic_stabilization_on);
            }
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_single_take_pre_recording_selector, 0),
                    AppResources.drawable.camera_quick_ic_single_take_pre_recording);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_single_take_pre_recording_selector, 1),
                    AppResources.drawable.camera_quick_ic_single_take_pre_recording_on);
            // State 0 is merge and state 1 is separate, for both the quick menu selector and the
            // indicator selector below.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_multi_recording_save_option_selector, 0),
                    AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_merge);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_multi_recording_save_option_selector, 1),
                    AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view_save_seperate);
            // State 0 is picture-in-picture and state 1 is split view.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_dual_view_recording_type_selector, 0),
                    AppResources.drawable.camera_quick_ic_multi_recording_dual_pip_view);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_dual_view_recording_type_selector, 1),
                    AppResources.drawable.camera_quick_ic_multi_recording_dual_split_view);

            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_ai_filter_selector, 0),
                    AppResources.drawable.camera_indicator_ai_filter_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_ai_filter_selector, 1),
                    AppResources.drawable.camera_indicator_ai_filter_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_auto_framing_selector, 0),
                    AppResources.drawable.camera_indicator_auto_framing_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_auto_framing_selector, 1),
                    AppResources.drawable.camera_indicator_auto_framing_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_food_blur_selector, 0),
                    AppResources.drawable.camera_indicator_food_blur_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_food_blur_selector, 1),
                    AppResources.drawable.camera_indicator_food_blur_focus);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 0),
                    AppResources.drawable.camera_indicator_motion_photo_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 1),
                    AppResources.drawable.camera_indicator_motion_photo_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 2),
                    AppResources.drawable.camera_indicator_motion_photo_auto);
            // These plain indicator stabilization entries are put whatever the horizontal lock
            // support, so they exist in both branches below.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_stabilization_selector, 0),
                    AppResources.drawable.camera_indicator_stabilization);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_video_stabilization_selector, 1),
                    AppResources.drawable.camera_indicator_stabilization_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 0),
                    AppResources.drawable.camera_indicator_motion_photo_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_motion_photo_selector, 1),
                    AppResources.drawable.camera_indicator_motion_photo_on);
            // Same support switch for the indicator selectors, with state 2 again meaning horizon
            // lock on.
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
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector, 0),
                    AppResources.drawable.camera_indicator_color_tune);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_manual_color_tune_selector, 1),
                    AppResources.drawable.camera_indicator_color_tune_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_flash_selector, 0),
                    AppResources.drawable.camera_indicator_flash_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_flash_selector, 1),
                    AppResources.drawable.camera_indicator_flash_auto);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_flash_selector, 2),
                    AppResources.drawable.camera_indicator_flash_on);
            // Timer states start at 1; state 0 has no icon here.
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_timer_selector, 1),
                    AppResources.drawable.camera_indicator_timer_2_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_timer_selector, 2),
                    AppResources.drawable.camera_indicator_timer_5_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_timer_selector, 3),
                    AppResources.drawable.camera_indicator_timer_10_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_raw_selector, 0),
                    AppResources.drawable.camera_indicator_raw_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_raw_selector, 1),
                    AppResources.drawable.camera_indicator_raw_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_hdr_selector, 0),
                    AppResources.drawable.camera_indicator_hdr_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_hdr_selector, 1),
                    AppResources.drawable.camera_indicator_hdr_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_hdr10_selector, 0),
                    AppResources.drawable.camera_indicator_hdr_10_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_hdr10_selector, 1),
                    AppResources.drawable.camera_indicator_hdr_10_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_360_rec_selector, 0),
                    AppResources.drawable.camera_indicator_360_rec_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_360_rec_selector, 1),
                    AppResources.drawable.camera_indicator_360_rec_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_log_selector, 0),
                    AppResources.drawable.camera_indicator_log_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_log_selector, 1),
                    AppResources.drawable.camera_indicator_log_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_watermark_selector, 0),
                    AppResources.drawable.camera_indicator_watermark_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_watermark_selector, 1),
                    AppResources.drawable.camera_indicator_watermark_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_single_take_pre_recording_selector, 0),
                    AppResources.drawable.camera_indicator_single_take_pre_recording_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_single_take_pre_recording_selector, 1),
                    AppResources.drawable.camera_indicator_single_take_pre_recording_on);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_multi_recording_save_option_selector, 0),
                    AppResources.drawable.camera_indicator_dual_split_view_save_merge);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_multi_recording_save_option_selector, 1),
                    AppResources.drawable.camera_indicator_dual_split_view_save_seperate);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_vst_recording_selector, 0),
                    AppResources.drawable.camera_indicator_vst_off);
            put(Pair.create(AppResources.drawable.key_screen_quick_setting_indicator_vst_recording_selector, 1),
                    AppResources.drawable.camera_indicator_vst_on);
        }
    };

    /**
     * Maps a picture size command to the resolution string from the feature config, read once at
     * class initialisation. A menu and the concrete size it stands for may share a key; for
     * example, BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU and BACK_CAMERA_PICTURE_SIZE_HIGH both read
     * the high-resolution value.
     */
    public static final FeatureEnumMap commandResolutions = new FeatureEnumMap(CommandId.class) {
        {
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3)
            );
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)
            );

            put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
            put(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION)
            );
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_MENU,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)
            );
            // When multiple high resolutions are supported, this menu uses the ultra-high size;
            // otherwise it uses the high size.
            put(CommandId.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU,
                    isSupported(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)
                            ? getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)
                            : getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );

            put(CommandId.BACK_CAMERA_PICTURE_SIZE_MEDIUM,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION)
            );

            put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_NORMAL,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_4BY3)
            );
            put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
            put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_HIGH,
                    getConfigValue(CameraFeatureKey.BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );

            put(CommandId.FRONT_CAMERA_PICTURE_SIZE_NORMAL,
                    getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_4BY3)
            );
            put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU,
                    getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
            put(CommandId.FRONT_CAMERA_PICTURE_SIZE_HIGH,
                    getConfigValue(CameraFeatureKey.FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION)
            );
        }
    };

    // Built last, as it depends on the tables above.
    public static final EnumMap menuItemInfos = createMenuItemInfos();

    /**
     * Never returns null: an id without an entry throws Resources.NotFoundException. The cast is
     * needed because menuItemInfos is a raw EnumMap.
     */
    public static SettingItem findMenuItemInfo(CommandId id) {
        SettingItem item = (SettingItem) menuItemInfos.get(id);
        if (item != null)
            return item;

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
        // Java's % keeps the sign of the left operand. So -90 % 180 is -90 and is rejected like 90
        // and 270, while -180, 0 and 360 pass. With ignoreViewerRotation false, every rotation
        // goes on to the lookup.
        if ((rotation % 180) != 0 && ignoreViewerRotation)
            return 0;

        // Each side is first turned from a (selector drawable, state index) pair into its plain
        // state icon through selectorIcons. registry is keyed by those state icons, never by
        // selector ids.
        var pictureKey = create(pictureId, pictureIndicatorId);
        // With no selectorIcons entry, the id itself is used, so a caller may pass a state icon
        // directly with any index. The timer selector has no state 0 entry, so state 0 falls back
        // to the selector id and then finds no registry pair.
        @DrawableRes var pictureIcon = Optional.ofNullable(selectorIcons.get(pictureKey)).orElse(pictureId);
        @DrawableRes var viewerIcon = Optional.ofNullable(selectorIcons.get(create(viewerId, viewerIndicatorId))).orElse(viewerId);
        // A missing pair, including a change to the same state, gives 0 instead of unboxing a null
        // Integer. Example: the flash indicator selector going from state 0 to state 2 becomes
        // camera_indicator_flash_off to camera_indicator_flash_on, which finds
        // indicator_flash_off_on.
        return Optional.ofNullable(registry.get(create(pictureIcon, viewerIcon))).orElse(0);
    }

    /**
     * Builds the picture size menu item for the resolution configured for the specified {@link CommandId}.
     */
    public static SettingItem createPictureSizeMenuItem(CommandId id) {
        // commandResolutions holds config strings read once at class initialisation. The command
        // decides which config key applies; for example, BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU
        // reads the high-resolution key.
        Resolution resolution = Resolution.getResolution((String) commandResolutions.get(id));

        // An unregistered resolution fails here, with its name in the message, instead of with a
        // NullPointerException further down.
        if (pictureSizeIcons.get(resolution) == null)
            throw new UnsupportedOperationException(resolution + " is not registered");

        // Index 0 is the quick menu selector drawable. The 40MP front toggle case below replaces
        // it.
        int pictureId = pictureSizeIcons.get(resolution).get(0);
        // The front camera's 40MP toggle menu uses the 40MP/10MP icon.
        if ((resolution == Resolution.RESOLUTION_7296X5472) && (id == CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU))
            pictureId = AppResources.drawable.key_screen_quick_setting_picture_resolution_40mp_10mp_selector;
        // There is no null check here. Every resolution in pictureSizeIcons must also be in
        // indicatorSizeIcons, or this line throws NullPointerException after the check above has
        // passed.
        int indicatorIcon = indicatorSizeIcons.get(resolution).get(0);
        // Index 1 is the megapixel count, for example 12 for 4000x3000, and it becomes the item
        // value.
        int value = pictureSizeIcons.get(resolution).get(1);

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

}
