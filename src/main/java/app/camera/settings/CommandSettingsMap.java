package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;

import java.util.EnumMap;

/** Maps every command id to the handler instance that serves it. */
public final class CommandSettingsMap extends EnumMap {
    /**
     * Fills the map once, when it is constructed. No handler is created lazily, so building one
     * map builds every handler below. Afterwards, each get returns the same handler instance for a
     * given id for as long as the map lives. The class is final, but the map itself stays mutable,
     * so a later put or remove changes what a lookup returns.
     */
    public CommandSettingsMap() {
        // Ties the key universe to CommandId before any put. The map is raw, so the compiler
        // checks neither keys nor values. EnumMap still rejects a key of another enum type with
        // ClassCastException, and a null key with NullPointerException, at put time. Values come
        // back as Object, so readers cast them to the handler type they expect.
        super(CommandId.class);
        // Put order has no effect on iteration, because EnumMap always walks its entries in
        // CommandId declaration order. Order does matter for a key written twice: the later put
        // silently replaces the earlier handler. EMPTY gets a real handler here, so looking it up
        // does not return null. A CommandId with no put in this constructor has no entry, so get
        // returns null and containsKey returns false.
        put(CommandId.EMPTY, new ButtonConditionProvider(1));
        // Across the whole table, no handler class receives the same constructor argument twice.
        // Every argument lies between 0 and 29. ClickListener only uses 0 to 13, and
        // ButtonConditionProvider never receives 0. DelayedRunnable, IntDefaultValueGetterN,
        // HighlightRunnable and most other classes use each value from 0 to 29 exactly once.
        put(CommandId.SWITCH_CAMERA, new ButtonConditionProvider(14));
        // The entries from here to the calnelia durations spread each class's arguments roughly
        // twelve apart, for example ButtonConditionProvider 1, 14, 23 and DelayedRunnable 12, 24.
        // The long same-class runs further down fill in the values left between them.
        put(CommandId.BACK_FLASH_OFF, new ForEachAction(17));
        put(CommandId.BACK_FLASH_AUTO, new AnimatorCancelConsumer(20));
        put(CommandId.BACK_FLASH_ON, new DelayedRunnable(12));
        put(CommandId.FRONT_FLASH_OFF, new DelayedRunnable(24));
        put(CommandId.FRONT_FLASH_AUTO, new IntDefaultValueGetterN(6));
        put(CommandId.FRONT_FLASH_ON, new IntDefaultValueGetterN(19));
        put(CommandId.BACK_TORCH_OFF, new HighlightRunnable(1));
        put(CommandId.BACK_TORCH_AUTO, new HighlightRunnable(13));
        put(CommandId.BACK_TORCH_ON, new ButtonConditionProvider(23));
        put(CommandId.BACK_TIMER_OFF, new ForEachAction(25));
        put(CommandId.BACK_TIMER_2S, new AnimatorCancelConsumer(27));
        put(CommandId.BACK_TIMER_5S, new IntDefaultValueGetterN(29));
        put(CommandId.BACK_TIMER_10S, new HighlightRunnable(24));
        put(CommandId.FRONT_TIMER_OFF, new IntDefaultValueGetterP(6));
        put(CommandId.FRONT_TIMER_2S, new IntDefaultValueGetterP(18));
        put(CommandId.FRONT_TIMER_5S, new ClickListener(0));
        put(CommandId.FRONT_TIMER_10S, new ClickListener(12));
        put(CommandId.EXPOSURE_METERING_CENTER, new ButtonConditionProvider(13));
        put(CommandId.EXPOSURE_METERING_MATRIX, new ButtonConditionProvider(26));
        put(CommandId.EXPOSURE_METERING_SPOT, new CaptureEventNotifier(8));
        put(CommandId.RECORDING_MOTION_SPEED_4X_AUTO, new CaptureEventNotifier(20));
        put(CommandId.RECORDING_MOTION_SPEED_4X, new ClientCallback(2));
        put(CommandId.RECORDING_MOTION_SPEED_8X, new ClientCallback(14));
        put(CommandId.RECORDING_MOTION_SPEED_16X, new ClientCallback(26));
        put(CommandId.RECORDING_MOTION_SPEED_32X, new BaseDialer(8));
        put(CommandId.RECORDING_MOTION_SPEED_64X, new BaseDialer(20));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_5X_AUTO, new ForEachAction(4));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_5X, new ForEachAction(16));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_10X, new ForEachAction(29));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_15X, new ChangedSettingFilter(11));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_30X, new ChangedSettingFilter(23));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_60X, new DimConsumer(5));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_15X, new DimConsumer(17));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_45X, new DimConsumer(29));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_NIGHT_300X, new AddToListConsumer(11));
        put(CommandId.BACK_CALNELIA_DURATION_INFINITY, new AddToListConsumer(25));
        put(CommandId.BACK_CALNELIA_DURATION_10MIN, new AnimatorCancelConsumer(7));
        put(CommandId.BACK_CALNELIA_DURATION_30MIN, new AnimatorCancelConsumer(19));
        put(CommandId.BACK_CALNELIA_DURATION_60MIN, new CamcorderResolutionGetter(2));
        put(CommandId.BACK_CALNELIA_DURATION_120MIN, new CamcorderResolutionGetter(14));
        put(CommandId.BACK_CALNELIA_DURATION_180MIN, new CamcorderResolutionGetter(26));
        put(CommandId.BACK_CALNELIA_DURATION_300MIN, new AccessibilityFocusConsumer(8));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_5X_AUTO, new AccessibilityFocusConsumer(20));
        // This DelayedRunnable run uses 2, 8 to 11, 13, 14, 16 to 23, 25 and 27 to 29. Its gaps
        // are taken elsewhere: 12 and 24 by the back and front flash entries, 4 by
        // BACK_CAMCORDER_RESOLUTION_UHD_24, and 3, 15 and 26 by the back fun UHD entries. The
        // filter and slow-motion entries at the end take 0, 1, 5, 6 and 7.
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_5X, new DelayedRunnable(2));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_10X, new DelayedRunnable(8));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_15X, new DelayedRunnable(9));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_30X, new DelayedRunnable(10));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_60X, new DelayedRunnable(11));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_15X, new DelayedRunnable(13));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_NIGHT_45X, new DelayedRunnable(14));
        put(CommandId.FRONT_CALNELIA_DURATION_INFINITY, new DelayedRunnable(16));
        put(CommandId.FRONT_CALNELIA_DURATION_10MIN, new DelayedRunnable(17));
        put(CommandId.FRONT_CALNELIA_DURATION_30MIN, new DelayedRunnable(18));
        put(CommandId.FRONT_CALNELIA_DURATION_60MIN, new DelayedRunnable(19));
        put(CommandId.FRONT_CALNELIA_DURATION_120MIN, new DelayedRunnable(20));
        put(CommandId.FRONT_CALNELIA_DURATION_180MIN, new DelayedRunnable(21));
        put(CommandId.FRONT_CALNELIA_DURATION_300MIN, new DelayedRunnable(22));
        put(CommandId.BACK_CAMERA_PICTURE_RATIO_NORMAL, new DelayedRunnable(23));
        put(CommandId.BACK_CAMERA_PICTURE_RATIO_WIDE, new DelayedRunnable(25));
        put(CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE, new DelayedRunnable(27));
        put(CommandId.BACK_CAMERA_PICTURE_RATIO_FULL, new DelayedRunnable(28));
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_NORMAL, new DelayedRunnable(29));
        // IntDefaultValueGetterN runs from 0 to 28 here, skipping 6, 7, 18 and 19.
        // FRONT_FLASH_AUTO and FRONT_FLASH_ON hold 6 and 19, the back fun FHD_AUTO and FHD_120
        // entries hold 7 and 18, and BACK_TIMER_5S holds 29.
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_MEDIUM, new IntDefaultValueGetterN(0));
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_HIGH, new IntDefaultValueGetterN(1));
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH, new IntDefaultValueGetterN(2));
        put(CommandId.FRONT_CAMERA_PICTURE_RATIO_NORMAL, new IntDefaultValueGetterN(3));
        put(CommandId.FRONT_CAMERA_PICTURE_RATIO_WIDE, new IntDefaultValueGetterN(4));
        put(CommandId.FRONT_CAMERA_PICTURE_RATIO_SQUARE, new IntDefaultValueGetterN(5));
        put(CommandId.FRONT_CAMERA_PICTURE_RATIO_FULL, new IntDefaultValueGetterN(8));
        put(CommandId.BACK_CAMCORDER_RATIO_SQUARE, new IntDefaultValueGetterN(9));
        put(CommandId.BACK_CAMCORDER_RATIO_WIDE, new IntDefaultValueGetterN(10));
        put(CommandId.BACK_CAMCORDER_RATIO_FULL, new IntDefaultValueGetterN(11));
        put(CommandId.FRONT_CAMCORDER_RATIO_SQUARE, new IntDefaultValueGetterN(12));
        put(CommandId.FRONT_CAMCORDER_RATIO_WIDE, new IntDefaultValueGetterN(13));
        put(CommandId.FRONT_CAMCORDER_RATIO_FULL, new IntDefaultValueGetterN(14));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_SQUARE, new IntDefaultValueGetterN(15));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_WIDE, new IntDefaultValueGetterN(16));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_FULL, new IntDefaultValueGetterN(17));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_CINEMA, new IntDefaultValueGetterN(20));
        put(CommandId.FRONT_FUN_CAMCORDER_RATIO_SQUARE, new IntDefaultValueGetterN(21));
        put(CommandId.FRONT_FUN_CAMCORDER_RATIO_WIDE, new IntDefaultValueGetterN(22));
        put(CommandId.FRONT_FUN_CAMCORDER_RATIO_FULL, new IntDefaultValueGetterN(23));
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_SQUARE, new IntDefaultValueGetterN(24));
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_WIDE, new IntDefaultValueGetterN(25));
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_FULL, new IntDefaultValueGetterN(26));
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_CINEMA, new IntDefaultValueGetterN(27));
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_SQUARE, new IntDefaultValueGetterN(28));
        // HighlightRunnable continues from 0 through 12 but leaves out 1 and 10. BACK_TORCH_OFF
        // holds 1 and BACK_FUN_CAMCORDER_RESOLUTION_FHD_60 holds 10, while BACK_TORCH_AUTO already
        // has 13.
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_WIDE, new HighlightRunnable(0));
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_FULL, new HighlightRunnable(2));
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_CINEMA, new HighlightRunnable(3));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE, new HighlightRunnable(4));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE, new HighlightRunnable(5));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL, new HighlightRunnable(6));
        put(CommandId.MULTI_RECORDING_TYPE_SINGLE, new HighlightRunnable(7));
        put(CommandId.MULTI_RECORDING_TYPE_PIP, new HighlightRunnable(8));
        put(CommandId.MULTI_RECORDING_TYPE_SPLIT, new HighlightRunnable(9));
        // The back camcorder resolutions change handler class from entry to entry. Each argument
        // used here is one that the same class's long run skips. For example, BaseDialer 22 falls
        // between the 19 and 23 of the body beauty entries, and AddToListConsumer 13 falls between
        // the 10 and 14 of the pro lens entries.
        put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_30, new HighlightRunnable(11));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_8K_24, new HighlightRunnable(12));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_60, new BaseDialer(22));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_30, new AddToListConsumer(13));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_UHD_24, new DelayedRunnable(4));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_AUTO, new HighlightRunnable(18));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_120, new HighlightRunnable(29));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_60, new IntDefaultValueGetterP(10));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30, new IntDefaultValueGetterP(21));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_24, new ClickListener(2));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30, new ClickListener(13));
        // The front resolutions follow the same pattern. ButtonConditionProvider 12 fills the gap
        // between MOTION_PHOTO_ON at 11 and SUPER_VIDEO_STABILIZATION_OFF at 15.
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_30, new ButtonConditionProvider(12));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_8K_24, new CaptureEventNotifier(4));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_60, new CaptureEventNotifier(15));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_30, new CaptureEventNotifier(26));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_UHD_24, new ClientCallback(7));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_AUTO, new ClientCallback(18));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_120, new ClientCallback(29));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_60, new BaseDialer(10));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_30, new BaseDialer(21));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_FHD_24, new ForEachAction(3));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_HD_30, new ForEachAction(14));
        // ChangedSettingFilter 6, 17 and 28 sit in the gaps of the bokeh and menu run, which jumps
        // from 5 to 7, from 16 to 18 and from 27 to 29. The 11 and 23 gaps belong to the back
        // motion speed 15X and 30X entries.
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_30, new ChangedSettingFilter(6));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_8K_24, new ChangedSettingFilter(17));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_60, new ChangedSettingFilter(28));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_30, new DimConsumer(9));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_UHD_24, new DimConsumer(20));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_AUTO, new AddToListConsumer(1));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_120, new AddToListConsumer(12));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_60, new AddToListConsumer(24));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30, new AnimatorCancelConsumer(5));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_24, new AnimatorCancelConsumer(16));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_HD_30, new CamcorderResolutionGetter(8));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_30, new CamcorderResolutionGetter(19));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_QHD_60, new AccessibilityFocusConsumer(0));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_8K_30, new AccessibilityFocusConsumer(11));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_8K_24, new AccessibilityFocusConsumer(22));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_60, new DelayedRunnable(3));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_30, new DelayedRunnable(15));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_UHD_24, new DelayedRunnable(26));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_AUTO, new IntDefaultValueGetterN(7));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_120, new IntDefaultValueGetterN(18));
        // The second HighlightRunnable run skips 18, 24 and 29. Those values belong to
        // BACK_CAMCORDER_RESOLUTION_FHD_AUTO, BACK_TIMER_10S and
        // BACK_CAMCORDER_RESOLUTION_FHD_120.
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_60, new HighlightRunnable(10));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_30, new HighlightRunnable(14));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_FHD_24, new HighlightRunnable(15));
        put(CommandId.BACK_FUN_CAMCORDER_RESOLUTION_HD_30, new HighlightRunnable(16));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_8K_30, new HighlightRunnable(17));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_8K_24, new HighlightRunnable(19));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_60, new HighlightRunnable(20));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_30, new HighlightRunnable(21));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_UHD_24, new HighlightRunnable(22));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_AUTO, new HighlightRunnable(23));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_120, new HighlightRunnable(25));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_60, new HighlightRunnable(26));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_30, new HighlightRunnable(27));
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_FHD_24, new HighlightRunnable(28));
        // IntDefaultValueGetterP runs from 0 to 29, skipping 6, 10, 18 and 21. Those four go to
        // the front timer OFF and 2S entries (6 and 18) and to the back camcorder FHD_60 and
        // FHD_30 entries (10 and 21).
        put(CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_HD_30, new IntDefaultValueGetterP(0));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_30, new IntDefaultValueGetterP(1));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_25, new IntDefaultValueGetterP(2));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_8K_24, new IntDefaultValueGetterP(3));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_120, new IntDefaultValueGetterP(4));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_100, new IntDefaultValueGetterP(5));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_60, new IntDefaultValueGetterP(7));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_50, new IntDefaultValueGetterP(8));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_30, new IntDefaultValueGetterP(9));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_25, new IntDefaultValueGetterP(11));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_UHD_24, new IntDefaultValueGetterP(12));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, new IntDefaultValueGetterP(13));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_120, new IntDefaultValueGetterP(14));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_100, new IntDefaultValueGetterP(15));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_60, new IntDefaultValueGetterP(16));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_50, new IntDefaultValueGetterP(17));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_30, new IntDefaultValueGetterP(19));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_25, new IntDefaultValueGetterP(20));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_FHD_24, new IntDefaultValueGetterP(22));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_HD_30, new IntDefaultValueGetterP(23));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_30, new IntDefaultValueGetterP(24));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_8K_24, new IntDefaultValueGetterP(25));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_60, new IntDefaultValueGetterP(26));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_50, new IntDefaultValueGetterP(27));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_30, new IntDefaultValueGetterP(28));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_25, new IntDefaultValueGetterP(29));
        // ClickListener never goes above 13 in this table. This run uses 1 and 3 to 11. The front
        // timer 5S and 10S entries hold 0 and 12, and the back camcorder FHD_24 and HD_30 entries
        // hold 2 and 13.
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_UHD_24, new ClickListener(1));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_AUTO, new ClickListener(3));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_120, new ClickListener(4));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_60, new ClickListener(5));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_50, new ClickListener(6));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_30, new ClickListener(7));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_25, new ClickListener(8));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_FHD_24, new ClickListener(9));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_HD_30, new ClickListener(10));
        put(CommandId.BACK_SLOW_MOTION_RESOLUTION_UHD_120, new ClickListener(11));
        // From here on, ButtonConditionProvider covers 2 to 29. The skipped values are taken
        // elsewhere: 12 by FRONT_CAMCORDER_RESOLUTION_8K_30, 13 by EXPOSURE_METERING_CENTER, 14 by
        // SWITCH_CAMERA, 23 by BACK_TORCH_ON, 26 by EXPOSURE_METERING_MATRIX and 1 by EMPTY. The
        // value 0 is used nowhere.
        put(CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_240, new ButtonConditionProvider(2));
        put(CommandId.BACK_SLOW_MOTION_RESOLUTION_FHD_120, new ButtonConditionProvider(3));
        put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_FHD_120, new ButtonConditionProvider(4));
        put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_UHD, new ButtonConditionProvider(5));
        put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_FHD, new ButtonConditionProvider(6));
        put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_UHD, new ButtonConditionProvider(7));
        put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_FHD, new ButtonConditionProvider(8));
        put(CommandId.MOTION_PHOTO_OFF, new ButtonConditionProvider(9));
        put(CommandId.MOTION_PHOTO_AUTO, new ButtonConditionProvider(10));
        put(CommandId.MOTION_PHOTO_ON, new ButtonConditionProvider(11));
        put(CommandId.SUPER_VIDEO_STABILIZATION_OFF, new ButtonConditionProvider(15));
        put(CommandId.SUPER_VIDEO_STABILIZATION_ON, new ButtonConditionProvider(16));
        put(CommandId.SUPER_VIDEO_STABILIZATION_HORIZONTAL_LOCK, new ButtonConditionProvider(17));
        put(CommandId.BACK_MULTI_SCAN_FLASH_OFF, new ButtonConditionProvider(18));
        put(CommandId.BACK_MULTI_SCAN_FLASH_AUTO, new ButtonConditionProvider(19));
        put(CommandId.BACK_MULTI_SCAN_FLASH_ON, new ButtonConditionProvider(20));
        put(CommandId.BACK_MULTI_SCAN_FLASH_TORCH, new ButtonConditionProvider(21));
        put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_OFF, new ButtonConditionProvider(22));
        put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_PIP, new ButtonConditionProvider(24));
        put(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_SPLIT, new ButtonConditionProvider(25));
        put(CommandId.BACK_LIMITED_FLASH_MENU, new ButtonConditionProvider(27));
        put(CommandId.FRONT_LIMITED_FLASH_MENU, new ButtonConditionProvider(28));
        put(CommandId.RESIZABLE_BACK_FLASH_MENU, new ButtonConditionProvider(29));
        // CaptureEventNotifier skips 4, 8, 15, 20 and 26. The front 8K_24, UHD_60 and UHD_30
        // resolutions hold 4, 15 and 26. EXPOSURE_METERING_SPOT holds 8 and
        // RECORDING_MOTION_SPEED_4X_AUTO holds 20.
        put(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU, new CaptureEventNotifier(0));
        put(CommandId.RESIZABLE_FRONT_FLASH_MENU, new CaptureEventNotifier(1));
        put(CommandId.RESIZABLE_BACK_TORCH_MENU, new CaptureEventNotifier(2));
        put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, new CaptureEventNotifier(3));
        put(CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, new CaptureEventNotifier(5));
        put(CommandId.BACK_MANUAL_TORCH_MENU, new CaptureEventNotifier(6));
        put(CommandId.BACK_MACRO_TORCH_MENU, new CaptureEventNotifier(7));
        put(CommandId.BACK_MANUAL_FLASH_MENU, new CaptureEventNotifier(9));
        put(CommandId.FRONT_MANUAL_FLASH_MENU, new CaptureEventNotifier(10));
        put(CommandId.MULTI_RECORDING_SAVE_OPTION_MENU, new CaptureEventNotifier(11));
        put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU, new CaptureEventNotifier(12));
        put(CommandId.FOOD_BLUR_EFFECT_MENU, new CaptureEventNotifier(13));
        put(CommandId.VIDEO_AUTO_FRAMING_MENU, new CaptureEventNotifier(14));
        put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new CaptureEventNotifier(16));
        put(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU, new CaptureEventNotifier(17));
        put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, new CaptureEventNotifier(18));
        put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new CaptureEventNotifier(19));
        put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, new CaptureEventNotifier(21));
        put(CommandId.SUPER_SLOW_MOTION_FRC_MODE, new CaptureEventNotifier(22));
        put(CommandId.COMPOSITION_GUIDE_MENU, new CaptureEventNotifier(23));
        put(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE, new CaptureEventNotifier(24));
        put(CommandId.HYPER_LAPSE_NIGHT_MENU, new CaptureEventNotifier(25));
        put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, new CaptureEventNotifier(27));
        put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU, new CaptureEventNotifier(28));
        put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, new CaptureEventNotifier(29));
        // ClientCallback skips 2, 7, 14, 18, 26 and 29. The motion speed 4X, 8X and 16X entries
        // hold 2, 14 and 26. The front UHD_24, FHD_AUTO and FHD_120 resolutions hold 7, 18 and 29.
        put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, new ClientCallback(0));
        put(CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU, new ClientCallback(1));
        put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, new ClientCallback(3));
        put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, new ClientCallback(4));
        put(CommandId.BACK_FUN_CAMCORDER_RATIO_TOGGLE_MENU, new ClientCallback(5));
        put(CommandId.FRONT_FUN_CAMCORDER_RATIO_TOGGLE_MENU, new ClientCallback(6));
        put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new ClientCallback(8));
        put(CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new ClientCallback(9));
        put(CommandId.MOTION_PHOTO_TOGGLE_MENU, new ClientCallback(10));
        put(CommandId.MULTI_RECORDING_TYPE_TOGGLE_MENU, new ClientCallback(11));
        put(CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU, new ClientCallback(12));
        put(CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU, new ClientCallback(13));
        put(CommandId.HDR10_PLUS_INDICATOR_MENU, new ClientCallback(15));
        put(CommandId.HLG_INDICATOR_MENU, new ClientCallback(16));
        put(CommandId.APV_HDR_INDICATOR_MENU, new ClientCallback(17));
        put(CommandId.APV_LOG_INDICATOR_MENU, new ClientCallback(19));
        put(CommandId.LOG_VIDEO_INDICATOR_MENU, new ClientCallback(20));
        put(CommandId.LOG_PRO_VIDEO_INDICATOR_MENU, new ClientCallback(21));
        put(CommandId.PICTURE_FORMAT_INDICATOR_MENU, new ClientCallback(22));
        put(CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU, new ClientCallback(23));
        put(CommandId.WATERMARK_INDICATOR_MENU, new ClientCallback(24));
        put(CommandId.STEREO_PHOTO_INDICATOR_MENU, new ClientCallback(25));
        put(CommandId.STEREO_VIDEO_INDICATOR_MENU, new ClientCallback(27));
        put(CommandId.SINGLE_TAKE_PRE_RECORDING_MENU, new ClientCallback(28));
        // BaseDialer skips 8, 10, 20, 21 and 22. Motion speed 32X and 64X hold 8 and 20, the front
        // FHD_60 and FHD_30 resolutions hold 10 and 21, and the back UHD_60 resolution holds 22.
        put(CommandId.LAUNCH_SETTING_ACTIVITY, new BaseDialer(0));
        put(CommandId.BACK_PHOTO_BEAUTY_TYPE, new BaseDialer(1));
        put(CommandId.FRONT_PHOTO_BEAUTY_TYPE, new BaseDialer(2));
        put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE, new BaseDialer(3));
        put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE, new BaseDialer(4));
        put(CommandId.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new BaseDialer(5));
        put(CommandId.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new BaseDialer(6));
        put(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES, new BaseDialer(7));
        put(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, new BaseDialer(9));
        put(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS, new BaseDialer(11));
        put(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN, new BaseDialer(12));
        put(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES, new BaseDialer(13));
        put(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, new BaseDialer(14));
        put(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS, new BaseDialer(15));
        put(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN, new BaseDialer(16));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY, new BaseDialer(17));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD, new BaseDialer(18));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS, new BaseDialer(19));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST, new BaseDialer(23));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS, new BaseDialer(24));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, new BaseDialer(25));
        put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, new BaseDialer(26));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY, new BaseDialer(27));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD, new BaseDialer(28));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS, new BaseDialer(29));
        // ForEachAction skips 3, 4, 14, 16, 17, 25 and 29. BACK_FLASH_OFF holds 17 and
        // BACK_TIMER_OFF holds 25. The back motion speed 5X_AUTO, 5X and 10X entries hold 4, 16
        // and 29. The front FHD_24 and HD_30 resolutions hold 3 and 14.
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST, new ForEachAction(0));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS, new ForEachAction(1));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, new ForEachAction(2));
        put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, new ForEachAction(5));
        put(CommandId.BACK_BOKEH_BIG_BOKEH_EFFECT, new ForEachAction(6));
        put(CommandId.BACK_BOKEH_BACKDROP_EFFECT, new ForEachAction(7));
        put(CommandId.BACK_BOKEH_COLOR_POP_EFFECT, new ForEachAction(8));
        put(CommandId.BACK_BOKEH_HIGH_KEY_MONO_EFFECT, new ForEachAction(9));
        put(CommandId.BACK_BOKEH_LENS_EFFECT, new ForEachAction(10));
        put(CommandId.BACK_BOKEH_LOW_KEY_MONO_EFFECT, new ForEachAction(11));
        put(CommandId.BACK_BOKEH_STUDIO_EFFECT, new ForEachAction(12));
        put(CommandId.BACK_BOKEH_SPIN_EFFECT, new ForEachAction(13));
        put(CommandId.BACK_BOKEH_ZOOM_EFFECT, new ForEachAction(15));
        put(CommandId.SINGLE_BOKEH_BIG_BOKEH_EFFECT, new ForEachAction(18));
        put(CommandId.SINGLE_BOKEH_BACKDROP_EFFECT, new ForEachAction(19));
        put(CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT, new ForEachAction(20));
        put(CommandId.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT, new ForEachAction(21));
        put(CommandId.SINGLE_BOKEH_LENS_EFFECT, new ForEachAction(22));
        put(CommandId.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT, new ForEachAction(23));
        put(CommandId.SINGLE_BOKEH_STUDIO_EFFECT, new ForEachAction(24));
        put(CommandId.SINGLE_BOKEH_SPIN_EFFECT, new ForEachAction(26));
        put(CommandId.SINGLE_BOKEH_ZOOM_EFFECT, new ForEachAction(27));
        put(CommandId.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT, new ForEachAction(28));
        // ChangedSettingFilter resumes at 0 here. Its skipped values are 6, 11, 17, 23 and 28,
        // which belong to the super steady and back motion speed entries.
        put(CommandId.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT, new ChangedSettingFilter(0));
        put(CommandId.FRONT_VIDEO_BOKEH_GLITCH_EFFECT, new ChangedSettingFilter(1));
        put(CommandId.FRONT_VIDEO_BOKEH_LENS_EFFECT, new ChangedSettingFilter(2));
        put(CommandId.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT, new ChangedSettingFilter(3));
        put(CommandId.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT, new ChangedSettingFilter(4));
        put(CommandId.BACK_VIDEO_BOKEH_GLITCH_EFFECT, new ChangedSettingFilter(5));
        put(CommandId.BACK_VIDEO_BOKEH_LENS_EFFECT, new ChangedSettingFilter(7));
        put(CommandId.BACK_PHOTO_BEAUTY_MENU, new ChangedSettingFilter(8));
        put(CommandId.BACK_PHOTO_FILTERS_MENU, new ChangedSettingFilter(9));
        put(CommandId.FRONT_PHOTO_BEAUTY_MENU, new ChangedSettingFilter(10));
        put(CommandId.FRONT_VIDEO_BEAUTY_MENU, new ChangedSettingFilter(12));
        put(CommandId.BACK_VIDEO_BEAUTY_MENU, new ChangedSettingFilter(13));
        put(CommandId.FRONT_PHOTO_FILTERS_MENU, new ChangedSettingFilter(14));
        put(CommandId.BACK_VIDEO_FILTERS_MENU, new ChangedSettingFilter(15));
        put(CommandId.FRONT_VIDEO_FILTERS_MENU, new ChangedSettingFilter(16));
        put(CommandId.FRONT_PHOTO_COLOR_TONE_MENU, new ChangedSettingFilter(18));
        put(CommandId.BACK_MACRO_FILTERS_MENU, new ChangedSettingFilter(19));
        put(CommandId.BACK_PHOTO_BODY_MENU, new ChangedSettingFilter(20));
        put(CommandId.BACK_VIDEO_BODY_MENU, new ChangedSettingFilter(21));
        put(CommandId.BACK_BOKEH_BEAUTY_MENU, new ChangedSettingFilter(22));
        put(CommandId.BACK_BOKEH_FILTERS_MENU, new ChangedSettingFilter(24));
        put(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU, new ChangedSettingFilter(25));
        put(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU, new ChangedSettingFilter(26));
        put(CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU, new ChangedSettingFilter(27));
        put(CommandId.SINGLE_BOKEH_BEAUTY_MENU, new ChangedSettingFilter(29));
        // DimConsumer skips 5, 9, 17, 20 and 29. The back motion speed 60X, NIGHT_15X and
        // NIGHT_45X entries hold 5, 17 and 29. The super steady UHD_30 and UHD_24 resolutions hold
        // 9 and 20.
        put(CommandId.SINGLE_BOKEH_FILTERS_MENU, new DimConsumer(0));
        put(CommandId.FOOD_COLOR_TUNE_MENU, new DimConsumer(1));
        put(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, new DimConsumer(2));
        put(CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, new DimConsumer(3));
        put(CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, new DimConsumer(4));
        put(CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, new DimConsumer(6));
        put(CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION, new DimConsumer(7));
        put(CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU, new DimConsumer(8));
        put(CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU, new DimConsumer(10));
        put(CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, new DimConsumer(11));
        put(CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU, new DimConsumer(12));
        put(CommandId.EXPOSURE_VALUE_MENU, new DimConsumer(13));
        put(CommandId.BOKEH_LIGHTING_MENU, new DimConsumer(14));
        put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU, new DimConsumer(15));
        put(CommandId.BACK_CAMERA_ZOOM_WIDE, new DimConsumer(16));
        put(CommandId.BACK_CAMERA_ZOOM_NORMAL, new DimConsumer(18));
        put(CommandId.BACK_CAMERA_ZOOM_NORMAL_X2, new DimConsumer(19));
        put(CommandId.BACK_CAMERA_ZOOM_TELE, new DimConsumer(21));
        put(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, new DimConsumer(22));
        put(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE_X2, new DimConsumer(23));
        put(CommandId.BACK_CAMERA_ZOOM_X100, new DimConsumer(24));
        put(CommandId.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL, new DimConsumer(25));
        put(CommandId.BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2, new DimConsumer(26));
        put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL, new DimConsumer(27));
        put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2, new DimConsumer(28));
        // AddToListConsumer skips 1, 11, 12, 13, 24 and 25. NIGHT_300X holds 11, the INFINITY
        // calnelia duration holds 25 and the back UHD_30 resolution holds 13. The super steady
        // FHD_AUTO, FHD_120 and FHD_60 resolutions hold 1, 12 and 24.
        put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_TELE, new AddToListConsumer(0));
        put(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_SECOND_TELE, new AddToListConsumer(2));
        put(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_NORMAL, new AddToListConsumer(3));
        put(CommandId.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE_TELE, new AddToListConsumer(4));
        put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE, new AddToListConsumer(5));
        put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL, new AddToListConsumer(6));
        put(CommandId.BACK_CAMERA_NIGHT_LENS_TYPE_WIDE, new AddToListConsumer(7));
        put(CommandId.BACK_CAMERA_NIGHT_LENS_TYPE_NORMAL, new AddToListConsumer(8));
        put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE, new AddToListConsumer(9));
        put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, new AddToListConsumer(10));
        put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_TELE, new AddToListConsumer(14));
        put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE, new AddToListConsumer(15));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE, new AddToListConsumer(16));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL, new AddToListConsumer(17));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2, new AddToListConsumer(18));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_TELE, new AddToListConsumer(19));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE, new AddToListConsumer(20));
        put(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE_X2, new AddToListConsumer(21));
        put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE, new AddToListConsumer(22));
        put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL, new AddToListConsumer(23));
        put(CommandId.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2, new AddToListConsumer(26));
        put(CommandId.FRONT_CAMERA_ANGLE_FULL, new AddToListConsumer(27));
        put(CommandId.FRONT_CAMERA_ANGLE_CROP, new AddToListConsumer(28));
        put(CommandId.FRONT_CAMERA_LENS_TYPE_WIDE, new AddToListConsumer(29));
        // AnimatorCancelConsumer skips 5, 7, 16, 19, 20 and 27. BACK_FLASH_AUTO holds 20 and
        // BACK_TIMER_2S holds 27. The 10MIN and 30MIN calnelia durations hold 7 and 19. The
        // super steady FHD_30 and FHD_24 resolutions hold 5 and 16.
        put(CommandId.FRONT_CAMERA_LENS_TYPE_NORMAL, new AnimatorCancelConsumer(0));
        put(CommandId.SHOOTING_MODE_WELNETIX_VISION, new AnimatorCancelConsumer(1));
        put(CommandId.SHOOTING_MODE_PHOTO, new AnimatorCancelConsumer(2));
        put(CommandId.SHOOTING_MODE_PRO, new AnimatorCancelConsumer(3));
        put(CommandId.SHOOTING_MODE_PANORAMA, new AnimatorCancelConsumer(4));
        put(CommandId.SHOOTING_MODE_SLOW_MOTION, new AnimatorCancelConsumer(6));
        put(CommandId.SHOOTING_MODE_HYPER_LAPSE, new AnimatorCancelConsumer(8));
        put(CommandId.SHOOTING_MODE_FOOD, new AnimatorCancelConsumer(9));
        put(CommandId.SHOOTING_MODE_NIGHT, new AnimatorCancelConsumer(10));
        put(CommandId.SHOOTING_MODE_FUN, new AnimatorCancelConsumer(11));
        put(CommandId.SHOOTING_MODE_PORTRAIT, new AnimatorCancelConsumer(12));
        put(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, new AnimatorCancelConsumer(13));
        put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, new AnimatorCancelConsumer(14));
        put(CommandId.SHOOTING_MODE_VIDEO, new AnimatorCancelConsumer(15));
        put(CommandId.SHOOTING_MODE_PRO_VIDEO, new AnimatorCancelConsumer(17));
        put(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, new AnimatorCancelConsumer(18));
        put(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, new AnimatorCancelConsumer(21));
        put(CommandId.SHOOTING_MODE_MULTI_RECORDING, new AnimatorCancelConsumer(22));
        put(CommandId.SHOOTING_MODE_PRO_LITE, new AnimatorCancelConsumer(23));
        put(CommandId.SHOOTING_MODE_SINGLE_TAKE, new AnimatorCancelConsumer(24));
        put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, new AnimatorCancelConsumer(25));
        put(CommandId.SHOOTING_MODE_DUAL_RECORDING, new AnimatorCancelConsumer(26));
        put(CommandId.SHOOTING_MODE_QR, new AnimatorCancelConsumer(28));
        put(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2, new AnimatorCancelConsumer(29));
        // CamcorderResolutionGetter skips 2, 8, 14, 19 and 26. The 60MIN, 120MIN and 180MIN
        // calnelia durations hold 2, 14 and 26. The super steady HD_30 and QHD_30 resolutions
        // hold 8 and 19.
        put(CommandId.SHOOTING_MODE_MACRO, new CamcorderResolutionGetter(0));
        put(CommandId.SHOOTING_MODE_MORE, new CamcorderResolutionGetter(1));
        put(CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_AUTO, new CamcorderResolutionGetter(3));
        put(CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_OFF, new CamcorderResolutionGetter(4));
        put(CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_MAX, new CamcorderResolutionGetter(5));
        put(CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_AUTO, new CamcorderResolutionGetter(6));
        put(CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_OFF, new CamcorderResolutionGetter(7));
        put(CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_MAX, new CamcorderResolutionGetter(9));
        put(CommandId.BACK_BOKEH_NIGHT_MODE_BUTTON_AUTO, new CamcorderResolutionGetter(10));
        put(CommandId.BACK_BOKEH_NIGHT_MODE_BUTTON_OFF, new CamcorderResolutionGetter(11));
        put(CommandId.BACK_BOKEH_NIGHT_MODE_BUTTON_MAX, new CamcorderResolutionGetter(12));
        put(CommandId.SINGLE_BOKEH_NIGHT_MODE_BUTTON_AUTO, new CamcorderResolutionGetter(13));
        put(CommandId.SINGLE_BOKEH_NIGHT_MODE_BUTTON_OFF, new CamcorderResolutionGetter(15));
        put(CommandId.SINGLE_BOKEH_NIGHT_MODE_BUTTON_MAX, new CamcorderResolutionGetter(16));
        put(CommandId.DETAIL_ENHANCER_MODE_BUTTON_ENABLED, new CamcorderResolutionGetter(17));
        put(CommandId.DETAIL_ENHANCER_MODE_BUTTON_DISABLED, new CamcorderResolutionGetter(18));
        put(CommandId.MULTI_RECORDING_VIEW_WIDE, new CamcorderResolutionGetter(20));
        put(CommandId.MULTI_RECORDING_VIEW_NORMAL, new CamcorderResolutionGetter(21));
        put(CommandId.MULTI_RECORDING_VIEW_TELE, new CamcorderResolutionGetter(22));
        put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_1, new CamcorderResolutionGetter(23));
        put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_2, new CamcorderResolutionGetter(24));
        put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_3, new CamcorderResolutionGetter(25));
        put(CommandId.SELFIE_TONE_WARM, new CamcorderResolutionGetter(27));
        put(CommandId.SELFIE_TONE_ORIGINAL, new CamcorderResolutionGetter(28));
        put(CommandId.SELFIE_TONE_COOL, new CamcorderResolutionGetter(29));
        // AccessibilityFocusConsumer skips 0, 8, 11, 20 and 22. The 300MIN calnelia duration
        // holds 8 and the front 5X_AUTO motion speed holds 20. Super steady QHD_60 holds 0, and
        // the back fun 8K_30 and 8K_24 resolutions hold 11 and 22.
        put(CommandId.SELFIE_TONE_V2_NATURAL, new AccessibilityFocusConsumer(1));
        put(CommandId.SELFIE_TONE_V2_BRIGHT, new AccessibilityFocusConsumer(2));
        put(CommandId.SELFIE_TONE_V3_NATURAL, new AccessibilityFocusConsumer(3));
        put(CommandId.SELFIE_TONE_V3_WARM, new AccessibilityFocusConsumer(4));
        put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, new AccessibilityFocusConsumer(5));
        put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, new AccessibilityFocusConsumer(6));
        put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, new AccessibilityFocusConsumer(7));
        put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, new AccessibilityFocusConsumer(9));
        put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, new AccessibilityFocusConsumer(10));
        put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU, new AccessibilityFocusConsumer(12));
        put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU, new AccessibilityFocusConsumer(13));
        put(CommandId.BACK_CALNELIA_DURATION_MENU, new AccessibilityFocusConsumer(14));
        put(CommandId.FRONT_CALNELIA_DURATION_MENU, new AccessibilityFocusConsumer(15));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_MENU, new AccessibilityFocusConsumer(16));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, new AccessibilityFocusConsumer(17));
        put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new AccessibilityFocusConsumer(18));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_MENU, new AccessibilityFocusConsumer(19));
        put(CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, new AccessibilityFocusConsumer(21));
        put(CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, new AccessibilityFocusConsumer(23));
        put(CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, new AccessibilityFocusConsumer(24));
        put(CommandId.BACK_MULTI_SCAN_FILTER_MENU, new AccessibilityFocusConsumer(25));
        put(CommandId.BACK_MULTI_SCAN_REMOVE_MENU, new AccessibilityFocusConsumer(26));
        put(CommandId.PREVIEW_LUT_MENU, new AccessibilityFocusConsumer(27));
        put(CommandId.FILTER, new AccessibilityFocusConsumer(28));
        put(CommandId.FILTER_NONE, new AccessibilityFocusConsumer(29));
        // These last five DelayedRunnable arguments, 0, 1, 5, 6 and 7, are the values its earlier
        // entries leave free. After these lines, every value from 0 to 29 is taken for this class.
        put(CommandId.FILTER_DOWNLOAD, new DelayedRunnable(0));
        put(CommandId.CREATE_MY_FILTER, new DelayedRunnable(1));
        put(CommandId.CREATE_MY_FILTER_EXTRACTED, new DelayedRunnable(5));
        put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, new DelayedRunnable(6));
        put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, new DelayedRunnable(7));
    }
}
