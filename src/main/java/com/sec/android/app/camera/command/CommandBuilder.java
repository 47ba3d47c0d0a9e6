/*
 * Turns a CommandId into a newly built MenuCommand by looking the id up in one of two static
 * tables of constructor references and running the builder it finds. buildCommand reads the table
 * whose builders take the CommandInterface and the id. buildFilterCommand reads a second table
 * whose builders also take an int index. Both tables are filled once while the class initializes
 * and are only read afterward. Both entry points return null when the CommandInterface is null or
 * when the table they read has no entry for the id, so callers must pick the right entry point for
 * an id and handle a null result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Static-only factory: callers never hold an instance and pass everything a command needs as
 * arguments. Each call builds a new command object, so two calls with the same id and interface
 * yield two distinct commands rather than one shared instance.
 */
public class CommandBuilder {

    /**
     * Signature shared by every entry of mCommandMap. It has exactly one abstract method, so a
     * constructor reference such as QuickSettingItemSelectCommand::new can fill it whenever that
     * class has a constructor accepting a CommandInterface and a CommandId. Lambdas fill it for
     * classes whose constructors take fewer arguments.
     */
    @FunctionalInterface
    private interface Builder {
        /**
         * Receives the interface first and the id second; buildCommand calls it in that order, so
         * constructors bound here must accept their arguments in that order. The id is passed so
         * that one command class can serve many ids and still know which entry it was built for.
         */
        MenuCommand build(final CommandInterface commandInterface, final CommandId commandId);
    }

    /**
     * Same shape as Builder plus an int, used only by mFilterCommandMap. Because it is a separate
     * type, the two tables hold different builder types and are read by different methods, so a
     * filter builder can never be picked up by buildCommand.
     */
    @FunctionalInterface
    private interface SubBuilder {
        /**
         * The third argument is the index given to buildFilterCommand, passed through unchanged.
         * No range check happens on the way, so whatever bounds apply to it are up to the
         * constructed command.
         */
        MenuCommand build(final CommandInterface commandInterface, final CommandId commandId, int value);
    }

    /**
     * Main id-to-builder table. It is created as an anonymous HashMap subclass whose instance
     * initializer runs every put call below, so the table is complete once class initialization
     * finishes. The JVM finishes class initialization before any thread can run buildCommand. The
     * field is private and only get is called on it afterward, so its contents do not change at
     * run time. Putting the same id twice would keep only the later builder, because HashMap.put
     * replaces the earlier value without any warning.
     */
    private static final Map<CommandId, Builder> mCommandMap = new HashMap<CommandId, Builder>() {
        {
            // EmptyCommand is built without arguments, so the lambda drops both the interface and
            // the id. buildCommand still checks the interface for null before this runs, so
            // buildCommand(CommandId.EMPTY, null) returns null rather than an EmptyCommand.
            put(CommandId.EMPTY, (commandInterface, commandId) -> new EmptyCommand());
            // SwitchCameraCommand takes only the interface, so a lambda is used instead of a
            // constructor reference and the id is dropped. Nothing is lost, because SWITCH_CAMERA
            // is the one id mapped to this class, so the class itself already says which entry was
            // chosen.
            put(CommandId.SWITCH_CAMERA, (commandInterface, commandId) -> new SwitchCameraCommand(commandInterface));
            // From here on most ids map to a shared class by constructor reference, and the id
            // passed to the constructor is what tells instances apart. For example,
            // buildCommand(CommandId.BACK_FLASH_AUTO, ci) yields new
            // QuickSettingItemSelectCommand(ci, BACK_FLASH_AUTO), while BACK_FLASH_ON yields the
            // same class holding BACK_FLASH_ON. The back and front flash ids each come in OFF,
            // AUTO and ON forms.
            put(CommandId.BACK_FLASH_OFF, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_FLASH_AUTO, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_FLASH_ON, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_FLASH_OFF, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_FLASH_AUTO, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_FLASH_ON, QuickSettingItemSelectCommand::new);
            // Three back torch ids, OFF, AUTO and ON, share the select command. The torch menu
            // entries further down use QuickSettingItemToggleCommand instead, so the same feature
            // yields a different command class depending on which id a caller passes.
            put(CommandId.BACK_TORCH_OFF, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_TORCH_AUTO, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_TORCH_ON, QuickSettingItemSelectCommand::new);
            // Timer ids come in a back set and a front set of four each: OFF, 2S, 5S and 10S. Each
            // set shares QuickSettingItemSelectCommand, and its entries differ only in the id
            // handed to the constructor.
            put(CommandId.BACK_TIMER_OFF, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_TIMER_2S, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_TIMER_5S, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_TIMER_10S, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_TIMER_OFF, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_TIMER_2S, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_TIMER_5S, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_TIMER_10S, QuickSettingItemSelectCommand::new);
            // The three metering ids, CENTER, MATRIX and SPOT, follow the same select pattern. The
            // class is the same for all three, so the constructed command has to read its id to
            // tell which one was picked.
            put(CommandId.EXPOSURE_METERING_CENTER, QuickSettingItemSelectCommand::new);
            put(CommandId.EXPOSURE_METERING_MATRIX, QuickSettingItemSelectCommand::new);
            put(CommandId.EXPOSURE_METERING_SPOT, QuickSettingItemSelectCommand::new);
            // Six motion speed ids, AUTO and then 4X through 64X in doublings, all map to the
            // select command.
            put(CommandId.RECORDING_MOTION_SPEED_AUTO, QuickSettingItemSelectCommand::new);
            put(CommandId.RECORDING_MOTION_SPEED_4X, QuickSettingItemSelectCommand::new);
            put(CommandId.RECORDING_MOTION_SPEED_8X, QuickSettingItemSelectCommand::new);
            put(CommandId.RECORDING_MOTION_SPEED_16X, QuickSettingItemSelectCommand::new);
            put(CommandId.RECORDING_MOTION_SPEED_32X, QuickSettingItemSelectCommand::new);
            put(CommandId.RECORDING_MOTION_SPEED_64X, QuickSettingItemSelectCommand::new);
            // Picture ratio ids come in a back set and a front set of five each: SUPER_RESOLUTION,
            // NORMAL, WIDE, SQUARE and FULL. All ten share the select command.
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMERA_PICTURE_RATIO_FULL, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_SUPER_RESOLUTION, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL, QuickSettingItemSelectCommand::new);
            // Camcorder ratio ids follow, grouped as back, front, back pro and back super steady,
            // and the sets differ in size. The back set has four ids, the front set three without
            // WIDE_SUPER, the pro set six including two CINEMA forms, and the super steady set
            // four. A ratio id with no entry here makes buildCommand return null.
            put(CommandId.BACK_CAMCORDER_RATIO_SQUARE, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RATIO_WIDE, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RATIO_WIDE_SUPER, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RATIO_FULL, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RATIO_SQUARE, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RATIO_WIDE, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RATIO_FULL, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE_SUPER, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_FULL, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA_SUPER, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE_SUPER, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL, QuickSettingItemSelectCommand::new);
            // Three multi recording type ids, SINGLE, PIP and SPLIT, also go through the select
            // command. The separate SHOOTING_MODE_MULTI_RECORDING entry below maps to
            // LaunchShootingModeCommand instead.
            put(CommandId.MULTI_RECORDING_TYPE_SINGLE, QuickSettingItemSelectCommand::new);
            put(CommandId.MULTI_RECORDING_TYPE_PIP, QuickSettingItemSelectCommand::new);
            put(CommandId.MULTI_RECORDING_TYPE_SPLIT, QuickSettingItemSelectCommand::new);
            // Back camcorder resolution ids cover 8K at 30 and 24; UHD at 60, 30 and 24; FHD at
            // AUTO, 120, 60, 30 and 24; and HD at 30, eleven ids in all.
            put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30, QuickSettingItemSelectCommand::new);
            // The front resolution ids repeat the back suffixes one for one. So
            // buildCommand(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60, ci) gives a
            // QuickSettingItemSelectCommand carrying FRONT_CAMCORDER_RESOLUTION_FHD_60, and the
            // command must use that id, not its class, to tell front from back.
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24, QuickSettingItemSelectCommand::new);
            put(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30, QuickSettingItemSelectCommand::new);
            // Super steady resolution ids repeat the same eleven suffixes for the back camera
            // only, again sharing the select command.
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, QuickSettingItemSelectCommand::new);
            // The back pro camcorder resolution set is the last group with the same eleven
            // suffixes. After it, the select command is not used again in this table.
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, QuickSettingItemSelectCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, QuickSettingItemSelectCommand::new);
            // Toggle entries use QuickSettingItemToggleCommand, also built by constructor
            // reference with the id. The select groups above have one id per value, but each of
            // these ids stands alone with no value suffix, so the toggle command receives only
            // which entry was chosen.
            put(CommandId.RESIZABLE_BACK_FLASH_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.RESIZABLE_FRONT_FLASH_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.RESIZABLE_BACK_TORCH_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.BACK_MANUAL_TORCH_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.BACK_MANUAL_FLASH_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.MULTI_AF_MODE_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.HISTOGRAM_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.FOOD_BLUR_EFFECT_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.LIVE_FOCUS_DUAL_CAPTURE_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.SUPER_SLOW_MOTION_FRC_MODE, QuickSettingItemToggleCommand::new);
            put(CommandId.COMPOSITION_GUIDE_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.SUPER_VIDEO_STABILIZATION, QuickSettingItemToggleCommand::new);
            put(CommandId.HYPER_LAPSE_NIGHT_MENU, QuickSettingItemToggleCommand::new);
            // Hyper lapse and slow motion resolution menus come in back and front pairs, and the
            // camcorder ratio toggle menus exist for back, front and back pro. These toggle ids
            // are distinct keys from the camcorder ratio select ids above, so both kinds of
            // command can be built for the same ratio feature.
            put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, QuickSettingItemToggleCommand::new);
            put(CommandId.MOTION_PHOTO_MENU, QuickSettingItemToggleCommand::new);
            // The settings screen and the AR doodle screen each use a lambda, because their
            // command classes take only the interface. As with SWITCH_CAMERA, each class serves
            // one id, so dropping the id loses nothing.
            put(CommandId.LAUNCH_SETTING_ACTIVITY, (commandInterface, commandId) -> new LaunchSettingActivityCommand(commandInterface));
            put(CommandId.AR_DOODLE_ACTIVITY, (commandInterface, commandId) -> new LaunchArDoodleActivityCommand(commandInterface));
            // Fourteen tab ids share BeautyFilterTabItemSelectCommand. They are the beauty,
            // filters and my filters tabs for back and front cameras in photo and video forms,
            // plus the back photo and back video body tabs.
            put(CommandId.BACK_PHOTO_BEAUTY_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_BEAUTY_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_FILTERS_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_FILTERS_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_MY_FILTERS_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_MY_FILTERS_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.FRONT_PHOTO_BEAUTY_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.FRONT_VIDEO_BEAUTY_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.FRONT_PHOTO_FILTERS_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.FRONT_VIDEO_FILTERS_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.FRONT_PHOTO_MY_FILTERS_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.FRONT_VIDEO_MY_FILTERS_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_BODY_TAB, BeautyFilterTabItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_BODY_TAB, BeautyFilterTabItemSelectCommand::new);
            // Four beauty type ids share BeautyTypeSelectCommand. Two are photo beauty types for
            // back and front, and two are back body beauty types for photo and video.
            put(CommandId.BACK_PHOTO_BEAUTY_TYPE, BeautyTypeSelectCommand::new);
            put(CommandId.FRONT_PHOTO_BEAUTY_TYPE, BeautyTypeSelectCommand::new);
            put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE, BeautyTypeSelectCommand::new);
            put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE, BeautyTypeSelectCommand::new);
            // ManualBeautyItemSelectCommand serves four sets: eight face items for the back
            // camera, the same eight for the front, and seven body items each for back photo and
            // back video. For example, BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS and
            // FRONT_MANUAL_BEAUTY_NOSE build the same class and are told apart only by their ids.
            put(CommandId.BACK_MANUAL_BEAUTY_CHEEK, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_MANUAL_BEAUTY_CHIN, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_MANUAL_BEAUTY_NOSE, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_MANUAL_BEAUTY_LIPS, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN, ManualBeautyItemSelectCommand::new);
            put(CommandId.FRONT_MANUAL_BEAUTY_CHEEK, ManualBeautyItemSelectCommand::new);
            put(CommandId.FRONT_MANUAL_BEAUTY_CHIN, ManualBeautyItemSelectCommand::new);
            put(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES, ManualBeautyItemSelectCommand::new);
            put(CommandId.FRONT_MANUAL_BEAUTY_NOSE, ManualBeautyItemSelectCommand::new);
            put(CommandId.FRONT_MANUAL_BEAUTY_LIPS, ManualBeautyItemSelectCommand::new);
            put(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, ManualBeautyItemSelectCommand::new);
            put(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS, ManualBeautyItemSelectCommand::new);
            put(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, ManualBeautyItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, ManualBeautyItemSelectCommand::new);
            // BokehEffectItemSelectCommand serves the back, front and single bokeh sets, each
            // listing eight photo effects from BIG_BOKEH to ZOOM. Every one of those twenty-four
            // ids is its own key, so the command learns both the effect and the set from the id
            // alone.
            put(CommandId.BACK_BOKEH_BIG_BOKEH_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_BOKEH_COLOR_PICK_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_BOKEH_COLOR_POP_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_BOKEH_HIGHLOW_KEY_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_BOKEH_LENS_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_BOKEH_NATURAL_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_BOKEH_SPIN_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_BOKEH_ZOOM_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_BOKEH_BIG_BOKEH_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_BOKEH_COLOR_PICK_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_BOKEH_COLOR_POP_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_BOKEH_HIGHLOW_KEY_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_BOKEH_LENS_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_BOKEH_NATURAL_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_BOKEH_SPIN_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_BOKEH_ZOOM_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.SINGLE_BOKEH_BIG_BOKEH_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.SINGLE_BOKEH_COLOR_PICK_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.SINGLE_BOKEH_HIGH_LOW_KEY_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.SINGLE_BOKEH_LENS_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.SINGLE_BOKEH_NATURAL_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.SINGLE_BOKEH_SPIN_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.SINGLE_BOKEH_ZOOM_EFFECT, BokehEffectItemSelectCommand::new);
            // The video bokeh ids form a separate set of five per camera: ARTIFY, BIG_BOKEH,
            // COLOR_POP, GLITCH and LENS. A photo bokeh id and a video bokeh id with the same
            // effect name are different keys, so they build commands holding different ids.
            put(CommandId.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_VIDEO_BOKEH_GLITCH_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.FRONT_VIDEO_BOKEH_LENS_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_BOKEH_ARTIFY_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_BOKEH_GLITCH_EFFECT, BokehEffectItemSelectCommand::new);
            put(CommandId.BACK_VIDEO_BOKEH_LENS_EFFECT, BokehEffectItemSelectCommand::new);
            // Thirteen ids map to LaunchMenuCommand, built with the interface and the id. They
            // cover the effects menus for back and front photo and video, the live focus beauty,
            // relight and video beauty menus for both cameras, the two selfie focus menus and the
            // food color tune menu.
            put(CommandId.BACK_PHOTO_EFFECTS_MENU, LaunchMenuCommand::new);
            put(CommandId.BACK_VIDEO_EFFECTS_MENU, LaunchMenuCommand::new);
            put(CommandId.FRONT_PHOTO_EFFECTS_MENU, LaunchMenuCommand::new);
            put(CommandId.FRONT_VIDEO_EFFECTS_MENU, LaunchMenuCommand::new);
            put(CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU, LaunchMenuCommand::new);
            put(CommandId.BACK_LIVE_FOCUS_RELIGHT_MENU, LaunchMenuCommand::new);
            put(CommandId.BACK_LIVE_FOCUS_VIDEO_BEAUTY_MENU, LaunchMenuCommand::new);
            put(CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU, LaunchMenuCommand::new);
            put(CommandId.FRONT_LIVE_FOCUS_RELIGHT_MENU, LaunchMenuCommand::new);
            put(CommandId.FRONT_LIVE_FOCUS_VIDEO_BEAUTY_MENU, LaunchMenuCommand::new);
            put(CommandId.SELFIE_FOCUS_RELIGHT_MENU, LaunchMenuCommand::new);
            put(CommandId.SELFIE_FOCUS_BEAUTY_MENU, LaunchMenuCommand::new);
            put(CommandId.FOOD_COLOR_TUNE_MENU, LaunchMenuCommand::new);
            // Two action bar ids share ActionBarItemSelectCommand, and the command receives the id
            // so it can tell the two apart.
            put(CommandId.ACTION_BAR_WELNETIX_VISION, ActionBarItemSelectCommand::new);
            put(CommandId.ACTION_BAR_AR_EMOJI_EXTERNAL_PACKAGE, ActionBarItemSelectCommand::new);
            // Six lens type ids, two each for live focus, panorama and pro, share
            // LensTypeSelectCommand. Live focus pairs NORMAL with TELE, while panorama and pro
            // pair WIDE with NORMAL.
            put(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_NORMAL, LensTypeSelectCommand::new);
            put(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_TELE, LensTypeSelectCommand::new);
            put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE, LensTypeSelectCommand::new);
            put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL, LensTypeSelectCommand::new);
            put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE, LensTypeSelectCommand::new);
            put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, LensTypeSelectCommand::new);
            // FULL and CROP are the only two front angle ids, and each is built as a
            // FrontAngleSelectCommand holding its own id.
            put(CommandId.FRONT_CAMERA_ANGLE_FULL, FrontAngleSelectCommand::new);
            put(CommandId.FRONT_CAMERA_ANGLE_CROP, FrontAngleSelectCommand::new);
            // Eighteen shooting mode ids share LaunchShootingModeCommand, from SHOOTING_MODE_PHOTO
            // through SHOOTING_MODE_MORE. A new mode needs its own put here, or buildCommand
            // returns null for it.
            put(CommandId.SHOOTING_MODE_PHOTO, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_SELFIE_FOCUS, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_PRO, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_PANORAMA, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_SLOW_MOTION, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_HYPER_LAPSE, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_FOOD, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_NIGHT, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_LIVE_FOCUS, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_VIDEO, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_PRO_VIDEO, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_INSTAGRAM, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_MULTI_RECORDING, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_SINGLE_TAKE_PHOTO, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, LaunchShootingModeCommand::new);
            put(CommandId.SHOOTING_MODE_MORE, LaunchShootingModeCommand::new);
            // Enabled and disabled are two ids for the same class, SceneOptimizerEnabledCommand.
            // The class alone does not carry the state, so the command has to read its id to learn
            // which state was asked for.
            put(CommandId.SCENE_OPTIMIZER_BUTTON_ENABLED, SceneOptimizerEnabledCommand::new);
            put(CommandId.SCENE_OPTIMIZER_BUTTON_DISABLED, SceneOptimizerEnabledCommand::new);
            // From here through the audio input levels, every entry maps to
            // ProManualSettingSelectCommand. This first group is fifteen photo ISO ids from ISO_50
            // to ISO_3200. For example, buildCommand(CommandId.ISO_400, ci) yields new
            // ProManualSettingSelectCommand(ci, ISO_400), and an ISO value without its own id here
            // cannot be built.
            put(CommandId.ISO_50, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_64, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_80, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_100, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_125, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_160, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_200, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_250, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_320, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_400, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_500, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_640, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_800, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_1600, ProManualSettingSelectCommand::new);
            put(CommandId.ISO_3200, ProManualSettingSelectCommand::new);
            // Thirty-six photo shutter speed ids run from SHUTTER_SPEED_42 to
            // SHUTTER_SPEED_30000000, ordered by their name suffix. The table does not read the
            // suffix; it only hands the id to the command.
            put(CommandId.SHUTTER_SPEED_42, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_63, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_83, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_125, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_167, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_250, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_333, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_500, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_667, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_1000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_1333, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_2000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_2857, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_4000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_5556, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_8000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_11111, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_16667, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_20000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_22222, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_33333, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_50000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_66667, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_100000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_125000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_166667, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_250000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_300000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_500000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_1000000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_2000000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_4000000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_8000000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_10000000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_15000000, ProManualSettingSelectCommand::new);
            put(CommandId.SHUTTER_SPEED_30000000, ProManualSettingSelectCommand::new);
            // Exposure value ids run from MINUS_2_0 to PLUS_2_0 in steps of 0.1 by name. That
            // gives 20 negative ids, EXPOSURE_VALUE_0 and 20 positive ids, 41 in all.
            put(CommandId.EXPOSURE_VALUE_MINUS_2_0, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_9, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_8, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_7, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_6, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_5, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_4, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_3, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_2, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_1, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_1_0, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_0_9, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_0_8, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_0_7, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_0_6, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_0_5, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_0_4, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_0_3, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_0_2, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_MINUS_0_1, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_0, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_0_1, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_0_2, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_0_3, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_0_4, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_0_5, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_0_6, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_0_7, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_0_8, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_0_9, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_0, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_1, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_2, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_3, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_4, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_5, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_6, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_7, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_8, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_1_9, ProManualSettingSelectCommand::new);
            put(CommandId.EXPOSURE_VALUE_PLUS_2_0, ProManualSettingSelectCommand::new);
            // Kelvin ids run from 2300K to 10000K in 100K steps: (10000 - 2300) / 100 + 1 = 78
            // ids, each its own key for ProManualSettingSelectCommand.
            put(CommandId.KELVIN_VALUE_2300K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_2400K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_2500K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_2600K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_2700K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_2800K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_2900K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3000K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3100K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3200K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3300K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3400K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3500K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3600K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3700K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3800K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_3900K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4000K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4100K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4200K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4300K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4400K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4500K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4600K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4700K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4800K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_4900K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5000K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5100K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5200K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5300K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5400K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5500K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5600K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5700K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5800K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_5900K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6000K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6100K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6200K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6300K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6400K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6500K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6600K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6700K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6800K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_6900K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7000K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7100K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7200K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7300K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7400K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7500K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7600K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7700K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7800K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_7900K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8000K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8100K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8200K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8300K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8400K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8500K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8600K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8700K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8800K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_8900K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9000K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9100K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9200K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9300K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9400K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9500K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9600K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9700K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9800K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_9900K, ProManualSettingSelectCommand::new);
            put(CommandId.KELVIN_VALUE_10000K, ProManualSettingSelectCommand::new);
            // Video ISO ids repeat the fifteen photo ISO suffixes under a VIDEO_ prefix. They are
            // distinct enum keys, so a photo ISO id never resolves to a video one, or the other
            // way round.
            put(CommandId.VIDEO_ISO_50, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_64, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_80, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_100, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_125, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_160, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_200, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_250, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_320, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_400, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_500, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_640, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_800, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_1600, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_ISO_3200, ProManualSettingSelectCommand::new);
            // The video shutter speed list has twenty-one ids and ends at
            // VIDEO_SHUTTER_SPEED_33333. The larger suffixes in the photo list have no VIDEO_
            // entries in this table.
            put(CommandId.VIDEO_SHUTTER_SPEED_42, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_63, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_83, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_125, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_167, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_250, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_333, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_500, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_667, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_1000, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_1333, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_2000, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_2857, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_4000, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_5556, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_8000, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_11111, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_16667, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_20000, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_22222, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_SHUTTER_SPEED_33333, ProManualSettingSelectCommand::new);
            // Video exposure values mirror the photo range: 41 ids from
            // VIDEO_EXPOSURE_VALUE_MINUS_2_0 to VIDEO_EXPOSURE_VALUE_PLUS_2_0.
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_2_0, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_9, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_8, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_7, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_6, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_5, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_4, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_3, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_2, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_1, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_0, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_9, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_8, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_7, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_6, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_5, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_4, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_3, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_2, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_1, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_0, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_1, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_2, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_3, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_4, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_5, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_6, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_7, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_8, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_9, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_0, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_1, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_2, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_3, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_4, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_5, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_6, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_7, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_8, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_9, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_2_0, ProManualSettingSelectCommand::new);
            // Video Kelvin ids mirror the 78 photo Kelvin ids from 2300K to 10000K in 100K steps.
            put(CommandId.VIDEO_KELVIN_VALUE_2300K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_2400K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_2500K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_2600K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_2700K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_2800K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_2900K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3000K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3100K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3200K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3300K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3400K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3500K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3600K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3700K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3800K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_3900K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4000K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4100K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4200K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4300K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4400K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4500K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4600K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4700K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4800K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_4900K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5000K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5100K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5200K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5300K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5400K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5500K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5600K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5700K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5800K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_5900K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6000K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6100K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6200K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6300K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6400K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6500K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6600K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6700K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6800K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_6900K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7000K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7100K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7200K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7300K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7400K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7500K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7600K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7700K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7800K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_7900K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8000K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8100K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8200K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8300K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8400K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8500K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8600K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8700K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8800K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_8900K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9000K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9100K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9200K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9300K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9400K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9500K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9600K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9700K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9800K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_9900K, ProManualSettingSelectCommand::new);
            put(CommandId.VIDEO_KELVIN_VALUE_10000K, ProManualSettingSelectCommand::new);
            // Audio input level ids come in four sets of 25: internal mic, wired, bluetooth and
            // bluetooth mix. Each set runs from MINUS_12 to PLUS_12 by name, which is 12 negative
            // ids, the 0 id and 12 positive ids.
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_12, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_11, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_10, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_9, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_8, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_7, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_6, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_5, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_4, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_3, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_2, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_MINUS_1, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_0, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_1, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_2, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_3, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_4, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_5, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_6, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_7, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_8, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_9, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_10, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_11, ProManualSettingSelectCommand::new);
            put(CommandId.INTERNAL_MIC_INPUT_LEVEL_PLUS_12, ProManualSettingSelectCommand::new);
            // The wired set repeats the same 25 suffixes. The keys are distinct enum constants, so
            // INTERNAL_MIC_INPUT_LEVEL_PLUS_3 and AUDIO_WIRED_INPUT_LEVEL_PLUS_3 build the same
            // class but hand it different ids, and the command can tell which input is being set.
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_12, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_11, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_10, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_9, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_8, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_7, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_6, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_5, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_4, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_3, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_2, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_MINUS_1, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_0, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_1, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_2, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_3, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_4, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_5, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_6, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_7, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_8, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_9, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_10, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_11, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_WIRED_INPUT_LEVEL_PLUS_12, ProManualSettingSelectCommand::new);
            // The bluetooth set follows the same 25-id pattern and uses the same command class.
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_12, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_11, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_10, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_9, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_8, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_7, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_6, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_5, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_4, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_3, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_2, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_MINUS_1, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_0, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_1, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_2, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_3, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_4, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_5, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_6, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_7, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_8, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_9, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_10, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_11, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_INPUT_LEVEL_PLUS_12, ProManualSettingSelectCommand::new);
            // The bluetooth mix set is the last ProManualSettingSelectCommand group. In total this
            // class serves 15 + 36 + 41 + 78 = 170 photo ids, 15 + 21 + 41 + 78 = 155 video ids
            // and 4 × 25 = 100 audio ids, which makes 425 keys.
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_12, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_11, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_10, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_9, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_8, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_7, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_6, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_5, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_4, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_3, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_2, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_MINUS_1, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_0, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_1, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_2, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_3, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_4, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_5, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_6, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_7, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_8, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_9, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_10, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_11, ProManualSettingSelectCommand::new);
            put(CommandId.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL_PLUS_12, ProManualSettingSelectCommand::new);
            // Six multi recording view ids, WIDE, NORMAL, TELE and three AUTO_TRACKING ids, share
            // MultiRecordingViewItemSelectCommand.
            put(CommandId.MULTI_RECORDING_VIEW_WIDE, MultiRecordingViewItemSelectCommand::new);
            put(CommandId.MULTI_RECORDING_VIEW_NORMAL, MultiRecordingViewItemSelectCommand::new);
            put(CommandId.MULTI_RECORDING_VIEW_TELE, MultiRecordingViewItemSelectCommand::new);
            put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_1, MultiRecordingViewItemSelectCommand::new);
            put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_2, MultiRecordingViewItemSelectCommand::new);
            put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_3, MultiRecordingViewItemSelectCommand::new);
            // BackButtonSelectCommand takes only the interface, so a lambda drops the id, as for
            // the other single-id classes.
            put(CommandId.BACK_BUTTON, (commandInterface, commandId) -> new BackButtonSelectCommand(commandInterface));
            // Three selfie tone ids, WARM, ORIGINAL and COOL, share SelfieToneItemSelectCommand.
            put(CommandId.SELFIE_TONE_WARM, SelfieToneItemSelectCommand::new);
            put(CommandId.SELFIE_TONE_ORIGINAL, SelfieToneItemSelectCommand::new);
            put(CommandId.SELFIE_TONE_COOL, SelfieToneItemSelectCommand::new);
            // Capture time runs from 5SEC to 15SEC in one-second steps, giving eleven ids that
            // share ElreVioCaptureTimeSelectCommand.
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_5SEC, ElreVioCaptureTimeSelectCommand::new);
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_6SEC, ElreVioCaptureTimeSelectCommand::new);
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_7SEC, ElreVioCaptureTimeSelectCommand::new);
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_8SEC, ElreVioCaptureTimeSelectCommand::new);
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_9SEC, ElreVioCaptureTimeSelectCommand::new);
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_10SEC, ElreVioCaptureTimeSelectCommand::new);
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_11SEC, ElreVioCaptureTimeSelectCommand::new);
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_12SEC, ElreVioCaptureTimeSelectCommand::new);
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_13SEC, ElreVioCaptureTimeSelectCommand::new);
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_14SEC, ElreVioCaptureTimeSelectCommand::new);
            // This is the final put. Once the initializer block ends, mCommandMap holds every
            // entry above, and buildCommand reads from nothing else.
            put(CommandId.SINGLE_TAKE_CAPTURE_TIME_15SEC, ElreVioCaptureTimeSelectCommand::new);
        }
    };

    /**
     * Second table, read only by buildFilterCommand. Its values are SubBuilder, so each entry also
     * receives an int. None of its six ids appear in mCommandMap, so
     * buildCommand(CommandId.FILTER, ci) returns null and a caller must use buildFilterCommand for
     * these ids. It is built and filled once, in the same way as mCommandMap.
     */
    private static final Map<CommandId, SubBuilder> mFilterCommandMap = new HashMap<CommandId, SubBuilder>() {
        {
            // All six filter ids build FilterSelectCommand, whose constructor accepts the
            // interface, the id and an int. The id tells entries such as FILTER_NONE and
            // CREATE_MY_FILTER apart, and the int carries the caller's index.
            put(CommandId.FILTER, FilterSelectCommand::new);
            put(CommandId.FILTER_NONE, FilterSelectCommand::new);
            put(CommandId.FILTER_DOWNLOAD, FilterSelectCommand::new);
            put(CommandId.MY_FILTER, FilterSelectCommand::new);
            put(CommandId.CREATE_MY_FILTER, FilterSelectCommand::new);
            put(CommandId.MY_FILTER_NONE, FilterSelectCommand::new);
        }
    };

    /**
     * Private and empty, so no CommandBuilder objects can be made outside this class; all use goes
     * through the two static methods.
     */
    private CommandBuilder() {
    }

    /**
     * Builds the command for id from mCommandMap. The result depends only on the two arguments and
     * the fixed table: a non-null commandInterface with an id that has an entry gives a new
     * command, and every other case gives null. For example,
     * buildCommand(CommandId.SELFIE_TONE_COOL, ci) returns new SelfieToneItemSelectCommand(ci,
     * SELFIE_TONE_COOL).
     */
    public static MenuCommand buildCommand(final CommandId id, final CommandInterface commandInterface) {
        // The null check comes before the lookup, so no builder ever runs with a null interface.
        // Even ids whose command ignores the interface, such as EMPTY, return null here.
        if (commandInterface == null) {
            return null;
        }

        // HashMap.get returns null both for an id with no entry and for a null id, since no null
        // key is put. Both cases fall through to the final return null.
        Builder builder = mCommandMap.get(id);
        if (builder != null) {
            // The id is forwarded so that shared command classes learn which entry was chosen, and
            // the builder creates a new object on each call.
            return builder.build(commandInterface, id);
        }

        // Null here means the id has no builder in this table. Filter ids also land here, because
        // they exist only in mFilterCommandMap.
        return null;
    }

    /**
     * Filter counterpart of buildCommand. The caller passes id, index, interface, but the builder
     * is called with interface, id, index. For example, buildFilterCommand(CommandId.MY_FILTER, 3,
     * ci) returns new FilterSelectCommand(ci, MY_FILTER, 3).
     */
    public static MenuCommand buildFilterCommand(final CommandId id, final int index, final CommandInterface commandInterface) {
        // Same null rule as buildCommand: a null interface returns null before the table is
        // consulted, whatever the id or index.
        if (commandInterface == null) {
            return null;
        }

        // No builder is found here for any id outside the six filter ids, including every id in
        // mCommandMap, and a null id also finds none.
        SubBuilder builder = mFilterCommandMap.get(id);
        if (builder != null) {
            // index is handed through unchanged; a negative or out-of-range value is not rejected
            // at this point.
            return builder.build(commandInterface, id, index);
        }

        // Reached for ids without a filter builder, and callers must handle this null just as they
        // do for buildCommand.
        return null;
    }
}
