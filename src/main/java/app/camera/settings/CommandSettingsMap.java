/*
 * Builds a fixed lookup table from CommandId constants to handler objects. All of the work happens
 * in the constructor, so a new map is fully populated before any caller can see it. The table is
 * an EnumMap keyed by the CommandId enum. Sixteen handler classes share its 463 entries, and each
 * entry is created with one int argument. Callers read entries back through the ordinary Map
 * methods; because the map is raw, get returns Object, which the caller must cast. Each
 * construction creates a fresh set of handler objects, so two maps never share an instance.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;

import java.util.EnumMap;

/** Maps every command id to the handler instance that serves it. */
public final class CommandSettingsMap extends EnumMap {
    /**
     * The constructor is the only code in the class and makes 463 put calls in one pass. If any
     * handler constructor throws, the exception leaves this constructor and no map reaches the
     * caller. The class extends EnumMap without type arguments, so the compiler checks neither
     * keys nor values. Inherited methods such as put, remove and clear stay available, which means
     * the table can still change after it is built.
     */
    public CommandSettingsMap() {
        // Passing CommandId.class fixes the key universe before any put runs, which is why this
        // super call has to stay first. EnumMap stores values in an array indexed by each
        // constant's ordinal, so a lookup needs no hashing. A put with a null key throws
        // NullPointerException. A put with a key of another type throws ClassCastException at run
        // time, even though the raw type lets such a call compile.
        super(CommandId.class);
        // Iterating an EnumMap follows the declaration order of CommandId, not the order of these
        // put calls, so moving a line changes neither lookups nor iteration. If two calls name the
        // same key, the later value replaces the earlier one and the key counts once toward the
        // size. This entry starts CameraModeActionFactory at 1; over the whole table that class
        // receives 1 to 29, twenty-nine arguments in all.
        put(CommandId.EMPTY, new CameraModeActionFactory(1));
        // Across the whole table, no handler class receives the same constructor argument twice.
        // Every argument lies between 0 and 29. CommandFactorySeven only uses 0 to 13, and
        // CameraModeActionFactory never receives 0. CommandFactoryThree, CommandFactoryFive,
        // CommandFactoryFour and most other classes use each value from 0 to 29 exactly once.
        put(CommandId.SWITCH_CAMERA, new CameraModeActionFactory(14));
        // The entries from here to the calnelia durations spread each class's arguments roughly
        // twelve apart, for example CameraModeActionFactory 1, 14, 23 and CommandFactoryThree 12, 24.
        // The long same-class runs further down fill in the values left between them.
        put(CommandId.BACK_FLASH_OFF, new EffectActionFactory(17));
        // The six flash keys use four classes. Back OFF, AUTO and ON take EffectActionFactory 17,
        // SettingActionFactory 20 and CommandFactoryThree 12. Front OFF, AUTO and ON take
        // CommandFactoryThree 24, CommandFactoryFive 6 and CommandFactoryFive 19. One class can
        // serve both a back key and a front key, so the handler for one flash key cannot be read
        // off from its neighbour.
        put(CommandId.BACK_FLASH_AUTO, new SettingActionFactory(20));
        put(CommandId.BACK_FLASH_ON, new CommandFactoryThree(12));
        put(CommandId.FRONT_FLASH_OFF, new CommandFactoryThree(24));
        put(CommandId.FRONT_FLASH_AUTO, new CommandFactoryFive(6));
        put(CommandId.FRONT_FLASH_ON, new CommandFactoryFive(19));
        // BACK_TORCH_OFF and BACK_TORCH_AUTO take CommandFactoryFour 1 and 13, twelve apart. The
        // later first CommandFactoryFour run goes 0, 2, 3 and upward around the 1. The second run
        // restarts at 10 and then jumps to 14, stepping over the 13 used here.
        put(CommandId.BACK_TORCH_OFF, new CommandFactoryFour(1));
        put(CommandId.BACK_TORCH_AUTO, new CommandFactoryFour(13));
        put(CommandId.BACK_TORCH_ON, new CameraModeActionFactory(23));
        // The four back timer keys, OFF, 2S, 5S and 10S, go to four different classes:
        // EffectActionFactory 25, SettingActionFactory 27, CommandFactoryFive 29 and
        // CommandFactoryFour 24. The front timer keys below pair up instead, with two on
        // CommandFactorySix (6 and 18) and two on CommandFactorySeven (0 and 12).
        put(CommandId.BACK_TIMER_OFF, new EffectActionFactory(25));
        put(CommandId.BACK_TIMER_2S, new SettingActionFactory(27));
        put(CommandId.BACK_TIMER_5S, new CommandFactoryFive(29));
        put(CommandId.BACK_TIMER_10S, new CommandFactoryFour(24));
        put(CommandId.FRONT_TIMER_OFF, new CommandFactorySix(6));
        put(CommandId.FRONT_TIMER_2S, new CommandFactorySix(18));
        // CommandFactorySeven's fourteen arguments, 0 to 13, come from three places: the two front
        // timer entries here, the FHD_24 and HD_30 back camcorder resolutions, and a ten-entry run
        // ending at BACK_SLOW_MOTION_RESOLUTION_UHD_120.
        put(CommandId.FRONT_TIMER_5S, new CommandFactorySeven(0));
        put(CommandId.FRONT_TIMER_10S, new CommandFactorySeven(12));
        // The three metering keys use CameraModeActionFactory 13 and 26, thirteen apart, plus
        // ZoomActionFactory 8. Because of those two CameraModeActionFactory values, the later long
        // run of that class goes straight from 11 to 15 and from 25 to 27.
        put(CommandId.EXPOSURE_METERING_CENTER, new CameraModeActionFactory(13));
        put(CommandId.EXPOSURE_METERING_MATRIX, new CameraModeActionFactory(26));
        put(CommandId.EXPOSURE_METERING_SPOT, new ZoomActionFactory(8));
        put(CommandId.RECORDING_MOTION_SPEED_4X_AUTO, new ZoomActionFactory(20));
        // Motion speed 4X, 8X and 16X take ShootingActionFactory 2, 14 and 26, a step of twelve.
        // 32X and 64X take QuickSettingActionFactory 8 and 20, also twelve apart.
        // ZoomActionFactory 20 on the line above and QuickSettingActionFactory 20 below show that
        // the same number can recur across classes. The table keeps arguments distinct only within
        // a single class.
        put(CommandId.RECORDING_MOTION_SPEED_4X, new ShootingActionFactory(2));
        put(CommandId.RECORDING_MOTION_SPEED_8X, new ShootingActionFactory(14));
        put(CommandId.RECORDING_MOTION_SPEED_16X, new ShootingActionFactory(26));
        put(CommandId.RECORDING_MOTION_SPEED_32X, new QuickSettingActionFactory(8));
        put(CommandId.RECORDING_MOTION_SPEED_64X, new QuickSettingActionFactory(20));
        // The back motion speed keys move through EffectActionFactory 4, 16 and 29, then
        // ItemActionFactory 11 and 23, then ToggleActionFactory 5, 17 and 29, and end with
        // ModeActionFactory 11 on NIGHT_300X. Within each class the values sit twelve or thirteen
        // apart; for example, 4 to 16 is twelve and 16 to 29 is thirteen.
        put(CommandId.BACK_RECORDING_MOTION_SPEED_5X_AUTO, new EffectActionFactory(4));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_5X, new EffectActionFactory(16));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_10X, new EffectActionFactory(29));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_15X, new ItemActionFactory(11));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_30X, new ItemActionFactory(23));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_60X, new ToggleActionFactory(5));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_15X, new ToggleActionFactory(17));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_45X, new ToggleActionFactory(29));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_300X, new ModeActionFactory(11));
        // The back calnelia durations go from ModeActionFactory 25, through SettingActionFactory 7
        // and 19 and CommandFactoryOne 2, 14 and 26, to CommandFactoryTwo 8 on 300MIN. The front
        // durations further down all sit on CommandFactoryThree 16 to 22, so no back duration key
        // shares a handler class with its front twin.
        put(CommandId.BACK_CALNELIA_DURATION_INFINITY, new ModeActionFactory(25));
        put(CommandId.BACK_CALNELIA_DURATION_10MIN, new SettingActionFactory(7));
        put(CommandId.BACK_CALNELIA_DURATION_30MIN, new SettingActionFactory(19));
        put(CommandId.BACK_CALNELIA_DURATION_60MIN, new CommandFactoryOne(2));
        put(CommandId.BACK_CALNELIA_DURATION_120MIN, new CommandFactoryOne(14));
        put(CommandId.BACK_CALNELIA_DURATION_180MIN, new CommandFactoryOne(26));
        put(CommandId.BACK_CALNELIA_DURATION_300MIN, new CommandFactoryTwo(8));
        // FRONT_RECORDING_MOTION_SPEED_5X_AUTO closes the spread-out opening entries with
        // CommandFactoryTwo 20. The very next key of the same front motion speed group already
        // belongs to the long CommandFactoryThree run, so a single key group can be split across
        // two classes.
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_5X_AUTO, new CommandFactoryTwo(20));
        // This CommandFactoryThree run uses 2, 8 to 11, 13, 14, 16 to 23, 25 and 27 to 29. Its gaps
        // are taken elsewhere: 12 and 24 by the back and front flash entries, 4 by
        // BACK_CAMCORDER_RESOLUTION_UHD_24, and 3, 15 and 26 by the back fun UHD entries. The
        // filter and slow-motion entries at the end take 0, 1, 5, 6 and 7.
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_5X, new CommandFactoryThree(2));
        // Inside this run the argument usually climbs by one. It skips any value held by another
        // CommandFactoryThree entry, whether that entry appears earlier or later in the file. For
        // example, the jump from 2 to 8 passes over 3 to 7, and every one of those appears further
        // down.
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_10X, new CommandFactoryThree(8));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_15X, new CommandFactoryThree(9));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_30X, new CommandFactoryThree(10));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_60X, new CommandFactoryThree(11));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_15X, new CommandFactoryThree(13));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_45X, new CommandFactoryThree(14));
        // The seven front calnelia durations, INFINITY through 300MIN, take the consecutive values
        // 16 to 22. The value 15 went to BACK_FUN_CAMCORDER_RESOLUTION_UHD_30, and no other
        // CommandFactoryThree entry falls inside 16 to 22.
        put(CommandId.FRONT_CALNELIA_DURATION_INFINITY, new CommandFactoryThree(16));
        put(CommandId.FRONT_CALNELIA_DURATION_10MIN, new CommandFactoryThree(17));
        put(CommandId.FRONT_CALNELIA_DURATION_30MIN, new CommandFactoryThree(18));
        put(CommandId.FRONT_CALNELIA_DURATION_60MIN, new CommandFactoryThree(19));
        put(CommandId.FRONT_CALNELIA_DURATION_120MIN, new CommandFactoryThree(20));
        put(CommandId.FRONT_CALNELIA_DURATION_180MIN, new CommandFactoryThree(21));
        put(CommandId.FRONT_CALNELIA_DURATION_300MIN, new CommandFactoryThree(22));
        // The run crosses from front duration keys into back picture ratio and size keys without
        // changing class; BACK_CAMERA_PICTURE_RATIO_NORMAL simply continues at 23. The size group
        // is split: NORMAL is on CommandFactoryThree 29, while MEDIUM, HIGH and ULTRA_HIGH are on
        // CommandFactoryFive 0 to 2.
        put(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL, new CommandFactoryThree(23));
        put(CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE, new CommandFactoryThree(25));
        put(CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE, new CommandFactoryThree(27));
        put(CommandId.BACK_CAMERA_PICTURE_RATIO_FULL, new CommandFactoryThree(28));
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL, new CommandFactoryThree(29));
        // CommandFactoryFive runs from 0 to 28 here, skipping 6, 7, 18 and 19.
        // FRONT_FLASH_AUTO and FRONT_FLASH_ON hold 6 and 19, the back fun FHD_AUTO and FHD_120
        // entries hold 7 and 18, and BACK_TIMER_5S holds 29.
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_MEDIUM, new CommandFactoryFive(0));
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH, new CommandFactoryFive(1));
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH, new CommandFactoryFive(2));
        // The front picture ratios take CommandFactoryFive 3, 4, 5 and then 8, so FULL is the one
        // key in its group whose argument does not sit next to the others.
        put(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL, new CommandFactoryFive(3));
        put(CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE, new CommandFactoryFive(4));
        put(CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE, new CommandFactoryFive(5));
        put(CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL, new CommandFactoryFive(8));
        // The camcorder ratio groups for back, front, fun and pro take runs of consecutive
        // CommandFactoryFive values. A group has three keys, or four where it has a CINEMA key.
        // For example, the back group takes 9, 10 and 11 and the front group takes 12, 13 and 14,
        // while BACK_FUN_CAMCORDER_RATIO_CINEMA lands on 20 instead of 18.
        put(CommandId.BACK_CAMCORDER_RATIO_SQUARE, new CommandFactoryFive(9));
        put(CommandId.BACK_CAMCORDER_RATIO_WIDE, new CommandFactoryFive(10));
        put(CommandId.BACK_CAMCORDER_RATIO_FULL, new CommandFactoryFive(11));
        put(CommandId.FRONT_CAMCORDER_RATIO_SQUARE, new CommandFactoryFive(12));
        put(CommandId.FRONT_CAMCORDER_RATIO_WIDE, new CommandFactoryFive(13));
        put(CommandId.FRONT_CAMCORDER_RATIO_FULL, new CommandFactoryFive(14));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_SQUARE, new CommandFactoryFive(15));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_WIDE, new CommandFactoryFive(16));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_FULL, new CommandFactoryFive(17));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_CINEMA, new CommandFactoryFive(20));
        put(CommandId.FRONT_FUN_CAMCORDER_RATIO_SQUARE, new CommandFactoryFive(21));
        put(CommandId.FRONT_FUN_CAMCORDER_RATIO_WIDE, new CommandFactoryFive(22));
        put(CommandId.FRONT_FUN_CAMCORDER_RATIO_FULL, new CommandFactoryFive(23));
        // BACK_PRO ratio keys SQUARE, WIDE, FULL and CINEMA take 24 to 27.
        // FRONT_PRO_CAMCORDER_RATIO_SQUARE then gets 28 on this class. Since 29 is already used by
        // BACK_TIMER_5S, the other three front pro ratio keys sit on CommandFactoryFour 0, 2 and
        // 3.
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE, new CommandFactoryFive(24));
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE, new CommandFactoryFive(25));
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_FULL, new CommandFactoryFive(26));
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA, new CommandFactoryFive(27));
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_SQUARE, new CommandFactoryFive(28));
        // CommandFactoryFour continues from 0 through 12 but leaves out 1 and 10. BACK_TORCH_OFF
        // holds 1 and BACK_FUN_CAMCORDER_RESOLUTION_FHD_60 holds 10, while BACK_TORCH_AUTO already
        // has 13.
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_WIDE, new CommandFactoryFour(0));
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_FULL, new CommandFactoryFour(2));
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_CINEMA, new CommandFactoryFour(3));
        // The super steady ratio keys are listed WIDE, SQUARE, FULL and take CommandFactoryFour 4,
        // 5 and 6 in that order. The other ratio groups list SQUARE first, so the relative order
        // of arguments does not tell which ratio a given entry serves.
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE, new CommandFactoryFour(4));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, new CommandFactoryFour(5));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL, new CommandFactoryFour(6));
        // The three multi recording type keys take CommandFactoryFour 7, 8 and 9, which closes the
        // first run of this class. The next CommandFactoryFour values, 11 and 12, go to the two 8K
        // back camcorder entries just below.
        put(CommandId.MULTI_RECORDING_TYPE_SINGLE, new CommandFactoryFour(7));
        put(CommandId.MULTI_RECORDING_TYPE_PIP, new CommandFactoryFour(8));
        put(CommandId.MULTI_RECORDING_TYPE_SPLIT, new CommandFactoryFour(9));
        // The back camcorder resolutions change handler class from entry to entry. Each argument
        // used here is one that the same class's long run skips. For example, QuickSettingActionFactory 22 falls
        // between the 19 and 23 of the body beauty entries, and ModeActionFactory 13 falls between
        // the 10 and 14 of the pro lens entries.
        put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30, new CommandFactoryFour(11));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24, new CommandFactoryFour(12));
        // The eleven back camcorder resolution keys spread over six classes. From FHD_AUTO on,
        // each pair of neighbouring keys on the same class is eleven apart: CommandFactoryFour 18
        // and 29, CommandFactorySix 10 and 21, and CommandFactorySeven 2 and 13.
        put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60, new QuickSettingActionFactory(22));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30, new ModeActionFactory(13));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24, new CommandFactoryThree(4));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO, new CommandFactoryFour(18));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120, new CommandFactoryFour(29));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60, new CommandFactorySix(10));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30, new CommandFactorySix(21));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24, new CommandFactorySeven(2));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30, new CommandFactorySeven(13));
        // The front resolutions follow the same pattern. CameraModeActionFactory 12 fills the gap
        // between MOTION_PHOTO_ON at 11 and SUPER_VIDEO_STABILIZATION_OFF at 15.
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30, new CameraModeActionFactory(12));
        // After 8K_30, the front camcorder resolutions step by eleven within each class:
        // ZoomActionFactory 4, 15 and 26, ShootingActionFactory 7, 18 and 29,
        // QuickSettingActionFactory 10 and 21, and EffectActionFactory 3 and 14. Comparing the
        // eleven front keys with the eleven back keys of the same names, no pair uses the same
        // class.
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24, new ZoomActionFactory(4));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60, new ZoomActionFactory(15));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30, new ZoomActionFactory(26));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24, new ShootingActionFactory(7));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO, new ShootingActionFactory(18));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120, new ShootingActionFactory(29));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60, new QuickSettingActionFactory(10));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30, new QuickSettingActionFactory(21));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24, new EffectActionFactory(3));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30, new EffectActionFactory(14));
        // ItemActionFactory 6, 17 and 28 sit in the gaps of the bokeh and menu run, which jumps
        // from 5 to 7, from 16 to 18 and from 27 to 29. The 11 and 23 gaps belong to the back
        // motion speed 15X and 30X entries.
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, new ItemActionFactory(6));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, new ItemActionFactory(17));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, new ItemActionFactory(28));
        // The super steady resolutions keep a step of eleven or twelve: ToggleActionFactory 9 and
        // 20, ModeActionFactory 1, 12 and 24, SettingActionFactory 5 and 16, CommandFactoryOne 8
        // and 19, and CommandFactoryTwo 0 on QHD_60. This group has thirteen keys, two more than
        // the plain back group, because it adds QHD_30 and QHD_60.
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, new ToggleActionFactory(9));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, new ToggleActionFactory(20));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO, new ModeActionFactory(1));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, new ModeActionFactory(12));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, new ModeActionFactory(24));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, new SettingActionFactory(5));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, new SettingActionFactory(16));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, new CommandFactoryOne(8));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30, new CommandFactoryOne(19));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60, new CommandFactoryTwo(0));
        // The back fun resolutions begin on CommandFactoryTwo 11 and 22, continue on
        // CommandFactoryThree 3, 15 and 26 and then CommandFactoryFive 7 and 18. At FHD_60 they
        // move into the second CommandFactoryFour run, where FHD_30, FHD_24 and HD_30 follow with
        // 14, 15 and 16.
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_8K_30, new CommandFactoryTwo(11));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_8K_24, new CommandFactoryTwo(22));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_60, new CommandFactoryThree(3));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_30, new CommandFactoryThree(15));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_24, new CommandFactoryThree(26));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_AUTO, new CommandFactoryFive(7));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_120, new CommandFactoryFive(18));
        // The second CommandFactoryFour run skips 18, 24 and 29. Those values belong to
        // BACK_CAMCORDER_RESOLUTION_FHD_AUTO, BACK_TIMER_10S and
        // BACK_CAMCORDER_RESOLUTION_FHD_120.
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_60, new CommandFactoryFour(10));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_30, new CommandFactoryFour(14));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_24, new CommandFactoryFour(15));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_HD_30, new CommandFactoryFour(16));
        // Ten of the eleven front fun resolution keys sit on CommandFactoryFour, with arguments
        // 17, 19 to 23 and 25 to 28. HD_30 is the exception: it opens the CommandFactorySix run.
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_8K_30, new CommandFactoryFour(17));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_8K_24, new CommandFactoryFour(19));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_60, new CommandFactoryFour(20));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_30, new CommandFactoryFour(21));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_24, new CommandFactoryFour(22));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_AUTO, new CommandFactoryFour(23));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_120, new CommandFactoryFour(25));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_60, new CommandFactoryFour(26));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_30, new CommandFactoryFour(27));
        // FRONT_FUN_CAMCORDER_RESOLUTION_FHD_24 takes 28, the last CommandFactoryFour value in
        // file order. Once this line runs, every value from 0 to 29 has gone to this class exactly
        // once.
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_24, new CommandFactoryFour(28));
        // CommandFactorySix runs from 0 to 29, skipping 6, 10, 18 and 21. Those four go to
        // the front timer OFF and 2S entries (6 and 18) and to the back camcorder FHD_60 and
        // FHD_30 entries (10 and 21).
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_HD_30, new CommandFactorySix(0));
        // The back pro group lists more frame rates than the other groups, including 8K_25,
        // UHD_120, UHD_100 and FHD_50. All nineteen keys from 8K_30 to HD_30 sit on
        // CommandFactorySix with rising arguments between 1 and 23.
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, new CommandFactorySix(1));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_25, new CommandFactorySix(2));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, new CommandFactorySix(3));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120, new CommandFactorySix(4));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_100, new CommandFactorySix(5));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, new CommandFactorySix(7));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_50, new CommandFactorySix(8));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, new CommandFactorySix(9));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_25, new CommandFactorySix(11));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, new CommandFactorySix(12));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, new CommandFactorySix(13));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, new CommandFactorySix(14));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_100, new CommandFactorySix(15));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, new CommandFactorySix(16));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_50, new CommandFactorySix(17));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, new CommandFactorySix(19));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_25, new CommandFactorySix(20));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, new CommandFactorySix(22));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, new CommandFactorySix(23));
        // The front pro resolutions are split across two classes. 8K_30 through UHD_25, six keys,
        // take CommandFactorySix 24 to 29. UHD_24 through HD_30, nine keys, take
        // CommandFactorySeven 1 and 3 to 10.
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30, new CommandFactorySix(24));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24, new CommandFactorySix(25));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60, new CommandFactorySix(26));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_50, new CommandFactorySix(27));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30, new CommandFactorySix(28));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_25, new CommandFactorySix(29));
        // CommandFactorySeven never goes above 13 in this table. This run uses 1 and 3 to 11. The front
        // timer 5S and 10S entries hold 0 and 12, and the back camcorder FHD_24 and HD_30 entries
        // hold 2 and 13.
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24, new CommandFactorySeven(1));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, new CommandFactorySeven(3));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120, new CommandFactorySeven(4));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60, new CommandFactorySeven(5));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_50, new CommandFactorySeven(6));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30, new CommandFactorySeven(7));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_25, new CommandFactorySeven(8));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24, new CommandFactorySeven(9));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_HD_30, new CommandFactorySeven(10));
        // BACK_SLOW_MOTION_RESOLUTION_UHD_120 takes CommandFactorySeven 11, the last Seven entry
        // in file order. The other three slow motion resolution keys go to CameraModeActionFactory
        // 2, 3 and 4.
        put(CommandId.BACK_SLOW_MOTION_RESOLUTION_UHD_120, new CommandFactorySeven(11));
        // From here on, CameraModeActionFactory covers 2 to 29. The skipped values are taken
        // elsewhere: 12 by FRONT_CAMCORDER_RESOLUTION_8K_30, 13 by EXPOSURE_METERING_CENTER, 14 by
        // SWITCH_CAMERA, 23 by BACK_TORCH_ON, 26 by EXPOSURE_METERING_MATRIX and 1 by EMPTY. The
        // value 0 is used nowhere.
        put(CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_240, new CameraModeActionFactory(2));
        put(CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_120, new CameraModeActionFactory(3));
        put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_FHD_120, new CameraModeActionFactory(4));
        // The auto framing resolutions take CameraModeActionFactory 5 to 8, with back UHD and FHD
        // listed before front UHD and FHD. Their two menus appear much later on CommandFactoryTwo
        // 12 and 13.
        put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_UHD, new CameraModeActionFactory(5));
        put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_FHD, new CameraModeActionFactory(6));
        put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_UHD, new CameraModeActionFactory(7));
        put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_FHD, new CameraModeActionFactory(8));
        // MOTION_PHOTO OFF, AUTO and ON take 9, 10 and 11. The toggle menu for the same feature
        // comes later on ShootingActionFactory 10, so the toggle and its states use different
        // handler classes.
        put(CommandId.MOTION_PHOTO_OFF, new CameraModeActionFactory(9));
        put(CommandId.MOTION_PHOTO_AUTO, new CameraModeActionFactory(10));
        put(CommandId.MOTION_PHOTO_ON, new CameraModeActionFactory(11));
        // SUPER_VIDEO_STABILIZATION OFF, ON and HORIZONTAL_LOCK take 15, 16 and 17. The matching
        // toggle key is handled separately by ZoomActionFactory 24.
        put(CommandId.SUPER_VIDEO_STABILIZATION_OFF, new CameraModeActionFactory(15));
        put(CommandId.SUPER_VIDEO_STABILIZATION_ON, new CameraModeActionFactory(16));
        put(CommandId.SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK, new CameraModeActionFactory(17));
        // The four multi scan flash states, OFF, AUTO, ON and TORCH, take the consecutive values
        // 18 to 21, in the order they are listed.
        put(CommandId.BACK_MULTI_SCAN_FLASH_OFF, new CameraModeActionFactory(18));
        put(CommandId.BACK_MULTI_SCAN_FLASH_AUTO, new CameraModeActionFactory(19));
        put(CommandId.BACK_MULTI_SCAN_FLASH_ON, new CameraModeActionFactory(20));
        put(CommandId.BACK_MULTI_SCAN_FLASH_TORCH, new CameraModeActionFactory(21));
        // DUAL_RECORDING_IN_VIDEO_MODE OFF, PIP and SPLIT take 22, 24 and 25, so the three states
        // are not consecutive even though they are listed together.
        put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_OFF, new CameraModeActionFactory(22));
        put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_PIP, new CameraModeActionFactory(24));
        put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT, new CameraModeActionFactory(25));
        // The flash menu keys are divided between two classes. BACK_LIMITED and FRONT_LIMITED take
        // CameraModeActionFactory 27 and 28, and RESIZABLE_BACK_FLASH_MENU takes 29. The remaining
        // resizable, torch and manual flash menus continue on ZoomActionFactory, starting at 0.
        put(CommandId.BACK_LIMITED_FLASH_MENU, new CameraModeActionFactory(27));
        put(CommandId.FRONT_LIMITED_FLASH_MENU, new CameraModeActionFactory(28));
        put(CommandId.RESIZABLE_BACK_FLASH_MENU, new CameraModeActionFactory(29));
        // ZoomActionFactory skips 4, 8, 15, 20 and 26. The front 8K_24, UHD_60 and UHD_30
        // resolutions hold 4, 15 and 26. EXPOSURE_METERING_SPOT holds 8 and
        // RECORDING_MOTION_SPEED_4X_AUTO holds 20.
        put(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU, new ZoomActionFactory(0));
        // The ZoomActionFactory run covers twenty-five menu keys: 0 to 3, 5 to 7, 9 to 14, 16 to
        // 19, 21 to 25 and 27 to 29. Together with the five values held elsewhere, that gives
        // thirty.
        put(CommandId.RESIZABLE_FRONT_FLASH_MENU, new ZoomActionFactory(1));
        put(CommandId.RESIZABLE_BACK_TORCH_MENU, new ZoomActionFactory(2));
        put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, new ZoomActionFactory(3));
        put(CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, new ZoomActionFactory(5));
        put(CommandId.BACK_MANUAL_TORCH_MENU, new ZoomActionFactory(6));
        put(CommandId.BACK_MACRO_TORCH_MENU, new ZoomActionFactory(7));
        put(CommandId.BACK_MANUAL_FLASH_MENU, new ZoomActionFactory(9));
        put(CommandId.FRONT_MANUAL_FLASH_MENU, new ZoomActionFactory(10));
        // The two save option menus take 11 and 12. They are neighbours here even though their
        // multi recording and dual recording states live on CommandFactoryFour and
        // CameraModeActionFactory.
        put(CommandId.MULTI_RECORDING_SAVE_OPTION_MENU, new ZoomActionFactory(11));
        put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU, new ZoomActionFactory(12));
        put(CommandId.FOOD_BLUR_EFFECT_MENU, new ZoomActionFactory(13));
        put(CommandId.VIDEO_AUTO_FRAMING_MENU, new ZoomActionFactory(14));
        // The four picture size toggle menus, back, back portrait, back pro and front, take
        // ZoomActionFactory 16 to 19 without a gap.
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new ZoomActionFactory(16));
        put(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU, new ZoomActionFactory(17));
        put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, new ZoomActionFactory(18));
        put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new ZoomActionFactory(19));
        put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, new ZoomActionFactory(21));
        put(CommandId.SUPER_SLOW_MOTION_FRC_MODE, new ZoomActionFactory(22));
        put(CommandId.COMPOSITION_GUIDE_MENU, new ZoomActionFactory(23));
        put(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE, new ZoomActionFactory(24));
        put(CommandId.HYPER_LAPSE_NIGHT_MENU, new ZoomActionFactory(25));
        // The back hyper lapse and back portrait video resolution menus close this run at 27, 28
        // and 29. The front portrait video resolution menu that follows them in the list starts
        // the ShootingActionFactory run at 0.
        put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, new ZoomActionFactory(27));
        put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU, new ZoomActionFactory(28));
        put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, new ZoomActionFactory(29));
        // ShootingActionFactory skips 2, 7, 14, 18, 26 and 29. The motion speed 4X, 8X and 16X entries
        // hold 2, 14 and 26. The front UHD_24, FHD_AUTO and FHD_120 resolutions hold 7, 18 and 29.
        put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, new ShootingActionFactory(0));
        // The ShootingActionFactory run holds twenty-four keys, and the six values held elsewhere
        // bring the class to thirty. The ratio toggle menus for back, front, back fun, front fun,
        // back pro and front pro take 3 to 6, 8 and 9.
        put(CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU, new ShootingActionFactory(1));
        put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, new ShootingActionFactory(3));
        put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, new ShootingActionFactory(4));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_TOGGLE_MENU, new ShootingActionFactory(5));
        put(CommandId.FRONT_FUN_CAMCORDER_RATIO_TOGGLE_MENU, new ShootingActionFactory(6));
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new ShootingActionFactory(8));
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new ShootingActionFactory(9));
        put(CommandId.MOTION_PHOTO_TOGGLE_MENU, new ShootingActionFactory(10));
        put(CommandId.MULTI_RECORDING_TYPE_TOGGLE_MENU, new ShootingActionFactory(11));
        put(CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU, new ShootingActionFactory(12));
        put(CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU, new ShootingActionFactory(13));
        // The indicator menus run from HDR10_PLUS_INDICATOR_MENU at 15 to
        // STEREO_VIDEO_INDICATOR_MENU at 27. APV_LOG_INDICATOR_MENU follows APV_HDR_INDICATOR_MENU
        // at 19, stepping over 18.
        put(CommandId.HDR10_PLUS_INDICATOR_MENU, new ShootingActionFactory(15));
        put(CommandId.HLG_INDICATOR_MENU, new ShootingActionFactory(16));
        put(CommandId.APV_HDR_INDICATOR_MENU, new ShootingActionFactory(17));
        put(CommandId.APV_LOG_INDICATOR_MENU, new ShootingActionFactory(19));
        put(CommandId.LOG_VIDEO_INDICATOR_MENU, new ShootingActionFactory(20));
        put(CommandId.LOG_PRO_VIDEO_INDICATOR_MENU, new ShootingActionFactory(21));
        put(CommandId.PICTURE_FORMAT_INDICATOR_MENU, new ShootingActionFactory(22));
        put(CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU, new ShootingActionFactory(23));
        put(CommandId.WATERMARK_INDICATOR_MENU, new ShootingActionFactory(24));
        put(CommandId.STEREO_PHOTO_INDICATOR_MENU, new ShootingActionFactory(25));
        put(CommandId.STEREO_VIDEO_INDICATOR_MENU, new ShootingActionFactory(27));
        put(CommandId.SINGLE_TAKE_PRE_RECORDING_MENU, new ShootingActionFactory(28));
        // QuickSettingActionFactory skips 8, 10, 20, 21 and 22. Motion speed 32X and 64X hold 8 and 20, the front
        // FHD_60 and FHD_30 resolutions hold 10 and 21, and the back UHD_60 resolution holds 22.
        put(CommandId.LAUNCH_SETTING_ACTIVITY, new QuickSettingActionFactory(0));
        // The QuickSettingActionFactory run holds twenty-five keys, starting with
        // LAUNCH_SETTING_ACTIVITY at 0 and followed by the beauty type keys at 1 to 6.
        put(CommandId.BACK_PHOTO_BEAUTY_TYPE, new QuickSettingActionFactory(1));
        put(CommandId.FRONT_PHOTO_BEAUTY_TYPE, new QuickSettingActionFactory(2));
        put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE, new QuickSettingActionFactory(3));
        put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE, new QuickSettingActionFactory(4));
        put(CommandId.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new QuickSettingActionFactory(5));
        put(CommandId.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new QuickSettingActionFactory(6));
        // The back manual beauty keys take 7, 9, 11 and 12. The front manual beauty keys then take
        // 13 to 16 in the same LARGE_EYES, SLIM_FACE, SMOOTHNESS, BRIGHTEN order.
        put(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES, new QuickSettingActionFactory(7));
        put(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, new QuickSettingActionFactory(9));
        put(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS, new QuickSettingActionFactory(11));
        put(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN, new QuickSettingActionFactory(12));
        put(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES, new QuickSettingActionFactory(13));
        put(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, new QuickSettingActionFactory(14));
        put(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS, new QuickSettingActionFactory(15));
        put(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN, new QuickSettingActionFactory(16));
        // The seven back photo body beauty keys take 17, 18, 19 and then 23 to 26. The back video
        // body beauty keys are split: WHOLE_BODY, HEAD and SHOULDERS take
        // QuickSettingActionFactory 27 to 29, and WAIST, HIPS and both LEGS keys continue on
        // EffectActionFactory 0, 1, 2 and 5.
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY, new QuickSettingActionFactory(17));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD, new QuickSettingActionFactory(18));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS, new QuickSettingActionFactory(19));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST, new QuickSettingActionFactory(23));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS, new QuickSettingActionFactory(24));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, new QuickSettingActionFactory(25));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, new QuickSettingActionFactory(26));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY, new QuickSettingActionFactory(27));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD, new QuickSettingActionFactory(28));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS, new QuickSettingActionFactory(29));
        // EffectActionFactory skips 3, 4, 14, 16, 17, 25 and 29. BACK_FLASH_OFF holds 17 and
        // BACK_TIMER_OFF holds 25. The back motion speed 5X_AUTO, 5X and 10X entries hold 4, 16
        // and 29. The front FHD_24 and HD_30 resolutions hold 3 and 14.
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST, new EffectActionFactory(0));
        // The EffectActionFactory run holds twenty-three keys. The seven values held elsewhere
        // bring the class to thirty.
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS, new EffectActionFactory(1));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, new EffectActionFactory(2));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, new EffectActionFactory(5));
        // The nine back bokeh effects take 6 to 13 and then 15 for ZOOM. The nine single bokeh
        // effects below take 18 to 24, 26 and 27, in the same effect order.
        put(CommandId.BACK_BOKEH_BIG_BOKEH_EFFECT, new EffectActionFactory(6));
        put(CommandId.BACK_BOKEH_BACKDROP_EFFECT, new EffectActionFactory(7));
        put(CommandId.BACK_BOKEH_COLOR_POP_EFFECT, new EffectActionFactory(8));
        put(CommandId.BACK_BOKEH_HIGH_KEY_MONO_EFFECT, new EffectActionFactory(9));
        put(CommandId.BACK_BOKEH_LENS_EFFECT, new EffectActionFactory(10));
        put(CommandId.BACK_BOKEH_LOW_KEY_MONO_EFFECT, new EffectActionFactory(11));
        put(CommandId.BACK_BOKEH_STUDIO_EFFECT, new EffectActionFactory(12));
        put(CommandId.BACK_BOKEH_SPIN_EFFECT, new EffectActionFactory(13));
        put(CommandId.BACK_BOKEH_ZOOM_EFFECT, new EffectActionFactory(15));
        put(CommandId.SINGLE_BOKEH_BIG_BOKEH_EFFECT, new EffectActionFactory(18));
        put(CommandId.SINGLE_BOKEH_BACKDROP_EFFECT, new EffectActionFactory(19));
        put(CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT, new EffectActionFactory(20));
        put(CommandId.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT, new EffectActionFactory(21));
        put(CommandId.SINGLE_BOKEH_LENS_EFFECT, new EffectActionFactory(22));
        put(CommandId.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT, new EffectActionFactory(23));
        put(CommandId.SINGLE_BOKEH_STUDIO_EFFECT, new EffectActionFactory(24));
        put(CommandId.SINGLE_BOKEH_SPIN_EFFECT, new EffectActionFactory(26));
        put(CommandId.SINGLE_BOKEH_ZOOM_EFFECT, new EffectActionFactory(27));
        // FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT takes EffectActionFactory 28. The front video
        // COLOR_POP, GLITCH and LENS effects that follow move to ItemActionFactory 0, 1 and 2, so
        // this group of four spans two classes.
        put(CommandId.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT, new EffectActionFactory(28));
        // ItemActionFactory resumes at 0 here. Its skipped values are 6, 11, 17, 23 and 28,
        // which belong to the super steady and back motion speed entries.
        put(CommandId.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT, new ItemActionFactory(0));
        // The ItemActionFactory run holds twenty-five keys: the remaining video bokeh effects
        // first, then the beauty, filter, body and bokeh beauty menus.
        put(CommandId.FRONT_VIDEO_BOKEH_GLITCH_EFFECT, new ItemActionFactory(1));
        put(CommandId.FRONT_VIDEO_BOKEH_LENS_EFFECT, new ItemActionFactory(2));
        put(CommandId.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT, new ItemActionFactory(3));
        put(CommandId.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT, new ItemActionFactory(4));
        put(CommandId.BACK_VIDEO_BOKEH_GLITCH_EFFECT, new ItemActionFactory(5));
        put(CommandId.BACK_VIDEO_BOKEH_LENS_EFFECT, new ItemActionFactory(7));
        // The photo and video beauty and filter menus are interleaved: BACK_PHOTO_BEAUTY_MENU 8,
        // BACK_PHOTO_FILTERS_MENU 9, FRONT_PHOTO_BEAUTY_MENU 10, then FRONT_VIDEO_BEAUTY_MENU at
        // 12 after the gap.
        put(CommandId.BACK_PHOTO_BEAUTY_MENU, new ItemActionFactory(8));
        put(CommandId.BACK_PHOTO_FILTERS_MENU, new ItemActionFactory(9));
        put(CommandId.FRONT_PHOTO_BEAUTY_MENU, new ItemActionFactory(10));
        put(CommandId.FRONT_VIDEO_BEAUTY_MENU, new ItemActionFactory(12));
        put(CommandId.BACK_VIDEO_BEAUTY_MENU, new ItemActionFactory(13));
        put(CommandId.FRONT_PHOTO_FILTERS_MENU, new ItemActionFactory(14));
        put(CommandId.BACK_VIDEO_FILTERS_MENU, new ItemActionFactory(15));
        put(CommandId.FRONT_VIDEO_FILTERS_MENU, new ItemActionFactory(16));
        put(CommandId.FRONT_PHOTO_COLOR_TONE_MENU, new ItemActionFactory(18));
        put(CommandId.BACK_MACRO_FILTERS_MENU, new ItemActionFactory(19));
        put(CommandId.BACK_PHOTO_BODY_MENU, new ItemActionFactory(20));
        put(CommandId.BACK_VIDEO_BODY_MENU, new ItemActionFactory(21));
        put(CommandId.BACK_BOKEH_BEAUTY_MENU, new ItemActionFactory(22));
        put(CommandId.BACK_BOKEH_FILTERS_MENU, new ItemActionFactory(24));
        put(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU, new ItemActionFactory(25));
        put(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU, new ItemActionFactory(26));
        put(CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU, new ItemActionFactory(27));
        put(CommandId.SINGLE_BOKEH_BEAUTY_MENU, new ItemActionFactory(29));
        // ToggleActionFactory skips 5, 9, 17, 20 and 29. The back motion speed 60X, NIGHT_15X and
        // NIGHT_45X entries hold 5, 17 and 29. The super steady UHD_30 and UHD_24 resolutions hold
        // 9 and 20.
        put(CommandId.SINGLE_BOKEH_FILTERS_MENU, new ToggleActionFactory(0));
        // The ToggleActionFactory run holds twenty-five keys. SINGLE_BOKEH_FILTERS_MENU at 0
        // continues the bokeh menus from the previous class. Next come the four manual color tune
        // menus for back photo, back video, front photo and front video, at 2, 3, 4 and 6.
        put(CommandId.FOOD_COLOR_TUNE_MENU, new ToggleActionFactory(1));
        put(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, new ToggleActionFactory(2));
        put(CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, new ToggleActionFactory(3));
        put(CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, new ToggleActionFactory(4));
        put(CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, new ToggleActionFactory(6));
        put(CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION, new ToggleActionFactory(7));
        // The four exposure monitor menus take 8, 10, 11 and 12, stepping over 9.
        put(CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU, new ToggleActionFactory(8));
        put(CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU, new ToggleActionFactory(10));
        put(CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, new ToggleActionFactory(11));
        put(CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU, new ToggleActionFactory(12));
        put(CommandId.EXPOSURE_VALUE_MENU, new ToggleActionFactory(13));
        put(CommandId.BOKEH_LIGHTING_MENU, new ToggleActionFactory(14));
        put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU, new ToggleActionFactory(15));
        // The back camera zoom keys from WIDE to X100 take 16, 18, 19 and 21 to 24. The lens type
        // keys that follow continue in this class up to 28 and then move to ModeActionFactory.
        put(CommandId.BACK_CAMERA_ZOOM_WIDE, new ToggleActionFactory(16));
        put(CommandId.BACK_CAMERA_ZOOM_NORMAL, new ToggleActionFactory(18));
        put(CommandId.BACK_CAMERA_ZOOM_NORMAL_X2, new ToggleActionFactory(19));
        put(CommandId.BACK_CAMERA_ZOOM_TELE, new ToggleActionFactory(21));
        put(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, new ToggleActionFactory(22));
        put(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE_X2, new ToggleActionFactory(23));
        put(CommandId.BACK_CAMERA_ZOOM_X100, new ToggleActionFactory(24));
        put(CommandId.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL, new ToggleActionFactory(25));
        put(CommandId.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2, new ToggleActionFactory(26));
        put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL, new ToggleActionFactory(27));
        put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2, new ToggleActionFactory(28));
        // ModeActionFactory skips 1, 11, 12, 13, 24 and 25. NIGHT_300X holds 11, the INFINITY
        // calnelia duration holds 25 and the back UHD_30 resolution holds 13. The super steady
        // FHD_AUTO, FHD_120 and FHD_60 resolutions hold 1, 12 and 24.
        put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_TELE, new ModeActionFactory(0));
        // The ModeActionFactory run holds twenty-four keys, nearly all of them back camera lens
        // types. The values run 0, then 2 to 10, 14 to 23 and 26 to 29.
        put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE, new ModeActionFactory(2));
        put(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL, new ModeActionFactory(3));
        put(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE, new ModeActionFactory(4));
        put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE, new ModeActionFactory(5));
        put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL, new ModeActionFactory(6));
        put(CommandId.BACK_CAMERA_NIGHT_LENS_TYPE_WIDE, new ModeActionFactory(7));
        put(CommandId.BACK_CAMERA_NIGHT_LENS_TYPE_NORMAL, new ModeActionFactory(8));
        put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE, new ModeActionFactory(9));
        put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, new ModeActionFactory(10));
        put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_TELE, new ModeActionFactory(14));
        put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE, new ModeActionFactory(15));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE, new ModeActionFactory(16));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL, new ModeActionFactory(17));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2, new ModeActionFactory(18));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_TELE, new ModeActionFactory(19));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE, new ModeActionFactory(20));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE_X2, new ModeActionFactory(21));
        put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE, new ModeActionFactory(22));
        put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL, new ModeActionFactory(23));
        put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2, new ModeActionFactory(26));
        // FRONT_CAMERA_ANGLE_FULL and FRONT_CAMERA_ANGLE_CROP take 27 and 28. The front lens type
        // keys are then split: WIDE is on ModeActionFactory 29 and NORMAL on SettingActionFactory
        // 0.
        put(CommandId.FRONT_CAMERA_ANGLE_FULL, new ModeActionFactory(27));
        put(CommandId.FRONT_CAMERA_ANGLE_CROP, new ModeActionFactory(28));
        put(CommandId.FRONT_CAMERA_LENS_TYPE_WIDE, new ModeActionFactory(29));
        // SettingActionFactory skips 5, 7, 16, 19, 20 and 27. BACK_FLASH_AUTO holds 20 and
        // BACK_TIMER_2S holds 27. The 10MIN and 30MIN calnelia durations hold 7 and 19. The
        // super steady FHD_30 and FHD_24 resolutions hold 5 and 16.
        put(CommandId.FRONT_CAMERA_LENS_TYPE_NORMAL, new SettingActionFactory(0));
        // The twenty-three shooting mode keys here take SettingActionFactory 1 to 29 minus the
        // values held elsewhere. SHOOTING_MODE_MACRO and SHOOTING_MODE_MORE continue the same key
        // family on CommandFactoryOne 0 and 1.
        put(CommandId.SHOOTING_MODE_WELNETIX_VISION, new SettingActionFactory(1));
        put(CommandId.SHOOTING_MODE_PHOTO, new SettingActionFactory(2));
        put(CommandId.SHOOTING_MODE_PRO, new SettingActionFactory(3));
        put(CommandId.SHOOTING_MODE_PANORAMA, new SettingActionFactory(4));
        put(CommandId.SHOOTING_MODE_SLOW_MOTION, new SettingActionFactory(6));
        put(CommandId.SHOOTING_MODE_HYPER_LAPSE, new SettingActionFactory(8));
        put(CommandId.SHOOTING_MODE_FOOD, new SettingActionFactory(9));
        put(CommandId.SHOOTING_MODE_NIGHT, new SettingActionFactory(10));
        put(CommandId.SHOOTING_MODE_FUN, new SettingActionFactory(11));
        put(CommandId.SHOOTING_MODE_PORTRAIT, new SettingActionFactory(12));
        put(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, new SettingActionFactory(13));
        put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, new SettingActionFactory(14));
        put(CommandId.SHOOTING_MODE_VIDEO, new SettingActionFactory(15));
        put(CommandId.SHOOTING_MODE_PRO_VIDEO, new SettingActionFactory(17));
        put(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, new SettingActionFactory(18));
        put(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, new SettingActionFactory(21));
        put(CommandId.SHOOTING_MODE_MULTI_RECORDING, new SettingActionFactory(22));
        put(CommandId.SHOOTING_MODE_PRO_LITE, new SettingActionFactory(23));
        put(CommandId.SHOOTING_MODE_SINGLE_TAKE, new SettingActionFactory(24));
        put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, new SettingActionFactory(25));
        put(CommandId.SHOOTING_MODE_DUAL_RECORDING, new SettingActionFactory(26));
        put(CommandId.SHOOTING_MODE_QR, new SettingActionFactory(28));
        put(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, new SettingActionFactory(29));
        // CommandFactoryOne skips 2, 8, 14, 19 and 26. The 60MIN, 120MIN and 180MIN
        // calnelia durations hold 2, 14 and 26. The super steady HD_30 and QHD_30 resolutions
        // hold 8 and 19.
        put(CommandId.SHOOTING_MODE_MACRO, new CommandFactoryOne(0));
        put(CommandId.SHOOTING_MODE_MORE, new CommandFactoryOne(1));
        // The night mode button keys form four groups, back photo, front photo, back bokeh and
        // single bokeh, each listed AUTO, OFF, MAX. Their values are 3 to 5, 6, 7 and 9, then 10
        // to 12, then 13, 15 and 16.
        put(CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_AUTO, new CommandFactoryOne(3));
        put(CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_OFF, new CommandFactoryOne(4));
        put(CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_MAX, new CommandFactoryOne(5));
        put(CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_AUTO, new CommandFactoryOne(6));
        put(CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_OFF, new CommandFactoryOne(7));
        put(CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_MAX, new CommandFactoryOne(9));
        put(CommandId.BACK_BOKEH_NIGHT_MODE_BUTTON_AUTO, new CommandFactoryOne(10));
        put(CommandId.BACK_BOKEH_NIGHT_MODE_BUTTON_OFF, new CommandFactoryOne(11));
        put(CommandId.BACK_BOKEH_NIGHT_MODE_BUTTON_MAX, new CommandFactoryOne(12));
        put(CommandId.SINGLE_BOKEH_NIGHT_MODE_BUTTON_AUTO, new CommandFactoryOne(13));
        put(CommandId.SINGLE_BOKEH_NIGHT_MODE_BUTTON_OFF, new CommandFactoryOne(15));
        put(CommandId.SINGLE_BOKEH_NIGHT_MODE_BUTTON_MAX, new CommandFactoryOne(16));
        // The two detail enhancer keys take 17 and 18. The six multi recording view keys then take
        // 20 to 25 without a gap.
        put(CommandId.DETAIL_ENHANCER_MODE_BUTTON_ENABLED, new CommandFactoryOne(17));
        put(CommandId.DETAIL_ENHANCER_MODE_BUTTON_DISABLED, new CommandFactoryOne(18));
        put(CommandId.MULTI_RECORDING_VIEW_WIDE, new CommandFactoryOne(20));
        put(CommandId.MULTI_RECORDING_VIEW_NORMAL, new CommandFactoryOne(21));
        put(CommandId.MULTI_RECORDING_VIEW_TELE, new CommandFactoryOne(22));
        put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_1, new CommandFactoryOne(23));
        put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_2, new CommandFactoryOne(24));
        put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_3, new CommandFactoryOne(25));
        // The three selfie tone keys take 27, 28 and 29. The V2 and V3 selfie tone keys move to
        // CommandFactoryTwo 1 to 4.
        put(CommandId.SELFIE_TONE_WARM, new CommandFactoryOne(27));
        put(CommandId.SELFIE_TONE_ORIGINAL, new CommandFactoryOne(28));
        put(CommandId.SELFIE_TONE_COOL, new CommandFactoryOne(29));
        // CommandFactoryTwo skips 0, 8, 11, 20 and 22. The 300MIN calnelia duration
        // holds 8 and the front 5X_AUTO motion speed holds 20. Super steady QHD_60 holds 0, and
        // the back fun 8K_30 and 8K_24 resolutions hold 11 and 22.
        put(CommandId.SELFIE_TONE_V2_NATURAL, new CommandFactoryTwo(1));
        // The CommandFactoryTwo run holds twenty-five keys. After the selfie tones, most of them
        // are resolution, duration and motion speed menu keys.
        put(CommandId.SELFIE_TONE_V2_BRIGHT, new CommandFactoryTwo(2));
        put(CommandId.SELFIE_TONE_V3_NATURAL, new CommandFactoryTwo(3));
        put(CommandId.SELFIE_TONE_V3_WARM, new CommandFactoryTwo(4));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, new CommandFactoryTwo(5));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, new CommandFactoryTwo(6));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, new CommandFactoryTwo(7));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, new CommandFactoryTwo(9));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, new CommandFactoryTwo(10));
        put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU, new CommandFactoryTwo(12));
        put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU, new CommandFactoryTwo(13));
        // The calnelia duration menus take CommandFactoryTwo 14 and 15. The duration values they
        // belong to are spread over five other classes near the top of the table.
        put(CommandId.BACK_CALNELIA_DURATION_MENU, new CommandFactoryTwo(14));
        put(CommandId.FRONT_CALNELIA_DURATION_MENU, new CommandFactoryTwo(15));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_MENU, new CommandFactoryTwo(16));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, new CommandFactoryTwo(17));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new CommandFactoryTwo(18));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_MENU, new CommandFactoryTwo(19));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new CommandFactoryTwo(21));
        put(CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, new CommandFactoryTwo(23));
        put(CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, new CommandFactoryTwo(24));
        put(CommandId.BACK_MULTI_SCAN_FILTER_MENU, new CommandFactoryTwo(25));
        put(CommandId.BACK_MULTI_SCAN_REMOVE_MENU, new CommandFactoryTwo(26));
        put(CommandId.PREVIEW_LUT_MENU, new CommandFactoryTwo(27));
        // FILTER and FILTER_NONE take 28 and 29, the highest CommandFactoryTwo values. The filter
        // keys that follow switch to CommandFactoryThree.
        put(CommandId.FILTER, new CommandFactoryTwo(28));
        put(CommandId.FILTER_NONE, new CommandFactoryTwo(29));
        // These last five CommandFactoryThree arguments, 0, 1, 5, 6 and 7, are the values its earlier
        // entries leave free. After these lines, every value from 0 to 29 is taken for this class.
        put(CommandId.FILTER_DOWNLOAD, new CommandFactoryThree(0));
        // CREATE_MY_FILTER and CREATE_MY_FILTER_EXTRACTED take CommandFactoryThree 1 and 5, so the
        // three filter keys on this class end up at 0, 1 and 5.
        put(CommandId.CREATE_MY_FILTER, new CommandFactoryThree(1));
        put(CommandId.CREATE_MY_FILTER_EXTRACTED, new CommandFactoryThree(5));
        put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, new CommandFactoryThree(6));
        // FRONT_SLOW_MOTION_RESOLUTION_MENU is the last put. After it, fourteen classes have
        // thirty entries each, CameraModeActionFactory has twenty-nine and CommandFactorySeven has
        // fourteen, for 463 in total. Any further entry for one of those fourteen classes with an
        // argument from 0 to 29 would repeat a value already in use.
        put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, new CommandFactoryThree(7));
    }
}
