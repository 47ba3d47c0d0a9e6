/*
 * Keeps two fixed lookup tables for quick-setting commands and sends analytics (SA) logs for them.
 * One table maps a CommandId to the MenuLayerManager.MenuId of the sub-menu it opens. The other
 * maps a toggle-style CommandId to a handler that logs the item's new value. Both tables are
 * filled once in the static initializer and only read afterwards. sendToggleMenuSaLog resolves the
 * settings key for an item and picks the handler for its command; the handler then chooses the
 * event id from the item's slot (MAIN or INDICATOR) and the detail from the value.
 * sendSaLogMainListHideReason separately logs why the main list was hidden.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import app.camera.settings.MenuKeyMap;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

import camera.interfaces.menu.QuickSettingSlot;
import camera.interfaces.menu.QuickSettingViewItem;

import java.util.EnumMap;
import java.util.Set;

/**
 * Has only static members, so the two maps are class-wide state that every caller shares; the init
 * methods are the only code here that writes to them.
 */
public class QuickSettingUtil {
    /**
     * Callback stored per toggle command. It receives the settings key resolved from the command,
     * the slot the item was shown in and the new value, and returns the result that
     * sendToggleMenuSaLog passes back. Every implementation registered in this class returns true,
     * whatever it logged.
     */
    public interface ToggleMenuSaLogConsumer {
        boolean onSendToggleMenuSaLog(CameraSettings.Key key, QuickSettingSlot slot, int value);
    }

    /**
     * Maps each command whose item opens a sub-menu to that menu's id. Several commands share one
     * MenuId; for example, the four exposure monitor commands all map to EXPOSURE_MONITOR_MENU, so
     * a MenuId cannot be mapped back to a single command.
     */
    private static final EnumMap<CommandId, MenuLayerManager.MenuId> mMenuIdMap = new EnumMap<>(CommandId.class);
    /**
     * Maps each toggle command to the method reference that logs its change. Being in this map is
     * the only thing that decides whether sendToggleMenuSaLog logs anything for a command.
     */
    private static final EnumMap<CommandId, ToggleMenuSaLogConsumer> mToggleMenuSaLogMap = new EnumMap<>(CommandId.class);

    static {
        // Both maps are filled during class initialization, before any static method can read
        // them. Neither init method reads the other's map, so the order of these two calls has no
        // effect.
        initMenuIdMap();
        initToggleMenuSaLogConsumerMap();
    }

    /**
     * Returns the map's key-set view rather than a copy. EnumMap iterates it in the declaration
     * order of CommandId, not in the order the entries were put.
     */
    public static Set<CommandId> getMenuCommandIdList() {
        return mMenuIdMap.keySet();
    }

    /**
     * Returns null for a command id that has no entry, so callers that cannot rule that out should
     * check isContainMenuIdMap first.
     */
    public static MenuLayerManager.MenuId getMenuId(CommandId commandId) {
        return mMenuIdMap.get(commandId);
    }

    /**
     * Returns the same kind of key-set view as getMenuCommandIdList, ordered by CommandId
     * declaration order.
     */
    public static Set<CommandId> getToggleCommandIdList() {
        return mToggleMenuSaLogMap.keySet();
    }

    /**
     * Each put adds one command-to-menu pair. A repeated command id would replace the earlier pair
     * without warning, because EnumMap.put overwrites the existing value.
     */
    private static void initMenuIdMap() {
        mMenuIdMap.put(CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU, MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);
        mMenuIdMap.put(CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU, MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);

        mMenuIdMap.put(CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);
        mMenuIdMap.put(CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU, MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);

        mMenuIdMap.put(CommandId.EXPOSURE_VALUE_MENU, MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU);

        mMenuIdMap.put(CommandId.FOOD_COLOR_TUNE_MENU, MenuLayerManager.MenuId.FOOD_COLOR_TUNE);

        mMenuIdMap.put(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, MenuLayerManager.MenuId.MANUAL_COLOR_TUNE);
        mMenuIdMap.put(CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, MenuLayerManager.MenuId.MANUAL_COLOR_TUNE);

        mMenuIdMap.put(CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, MenuLayerManager.MenuId.MANUAL_COLOR_TUNE);
        mMenuIdMap.put(CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, MenuLayerManager.MenuId.MANUAL_COLOR_TUNE);

        // Unlike the exposure and colour tune menus, calnelia duration keeps separate back and
        // front menu ids.
        mMenuIdMap.put(CommandId.BACK_CALNELIA_DURATION_MENU, MenuLayerManager.MenuId.BACK_CALNELIA_DURATION_MENU);
        mMenuIdMap.put(CommandId.FRONT_CALNELIA_DURATION_MENU, MenuLayerManager.MenuId.FRONT_CALNELIA_DURATION_MENU);

        mMenuIdMap.put(CommandId.BACK_PHOTO_FILTERS_MENU, MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS);
        mMenuIdMap.put(CommandId.FRONT_PHOTO_FILTERS_MENU, MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS);
        mMenuIdMap.put(CommandId.BACK_MACRO_FILTERS_MENU, MenuLayerManager.MenuId.MACRO_EFFECTS);
        mMenuIdMap.put(CommandId.BACK_PHOTO_BEAUTY_MENU, MenuLayerManager.MenuId.BACK_PHOTO_BEAUTY);
        mMenuIdMap.put(CommandId.FRONT_PHOTO_BEAUTY_MENU, MenuLayerManager.MenuId.FRONT_PHOTO_BEAUTY);
        mMenuIdMap.put(CommandId.BACK_VIDEO_FILTERS_MENU, MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS);
        mMenuIdMap.put(CommandId.FRONT_VIDEO_FILTERS_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS);
        mMenuIdMap.put(CommandId.BACK_PHOTO_BODY_MENU, MenuLayerManager.MenuId.BACK_PHOTO_BODY);
        mMenuIdMap.put(CommandId.BACK_VIDEO_BODY_MENU, MenuLayerManager.MenuId.BACK_VIDEO_BODY);
        mMenuIdMap.put(CommandId.BACK_VIDEO_BEAUTY_MENU, MenuLayerManager.MenuId.BACK_VIDEO_BEAUTY);
        mMenuIdMap.put(CommandId.FRONT_VIDEO_BEAUTY_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_BEAUTY);
        mMenuIdMap.put(CommandId.BACK_BOKEH_FILTERS_MENU, MenuLayerManager.MenuId.BACK_BOKEH_EFFECTS);
        mMenuIdMap.put(CommandId.SINGLE_BOKEH_FILTERS_MENU, MenuLayerManager.MenuId.SINGLE_BOKEH_EFFECTS);
        mMenuIdMap.put(CommandId.SINGLE_BOKEH_BEAUTY_MENU, MenuLayerManager.MenuId.SINGLE_BOKEH_BEAUTY);
        mMenuIdMap.put(CommandId.BACK_BOKEH_BEAUTY_MENU, MenuLayerManager.MenuId.BACK_BOKEH_BEAUTY);
        mMenuIdMap.put(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU, MenuLayerManager.MenuId.BACK_VIDEO_BOKEH_BEAUTY);

        mMenuIdMap.put(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_BOKEH_BEAUTY);

        // Resolution commands map to *_SIZE menu ids. The pro commands get their own back and
        // front size menus, separate from the standard ones.
        mMenuIdMap.put(CommandId.BACK_CAMCORDER_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_SIZE);
        mMenuIdMap.put(CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_SIZE);
        mMenuIdMap.put(CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_PRO_VIDEO_SIZE);
        mMenuIdMap.put(CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, MenuLayerManager.MenuId.FRONT_PRO_VIDEO_SIZE);

        // Back motion speed has plain, astrography and night variants, while front has only plain
        // and night; each variant has its own menu id.
        mMenuIdMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_MENU, MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_MENU);
        mMenuIdMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU, MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU);
        mMenuIdMap.put(CommandId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, MenuLayerManager.MenuId.BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);

        mMenuIdMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_MENU, MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_MENU);
        mMenuIdMap.put(CommandId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU, MenuLayerManager.MenuId.FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU);

        mMenuIdMap.put(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_SUPER_STEADY_SIZE);
        mMenuIdMap.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_SLOW_MOTION_VIDEO_SIZE);
        mMenuIdMap.put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, MenuLayerManager.MenuId.FRONT_SLOW_MOTION_VIDEO_SIZE);
        mMenuIdMap.put(CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_AUTO_FRAMING_SIZE);
        mMenuIdMap.put(CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU, MenuLayerManager.MenuId.FRONT_VIDEO_AUTO_FRAMING_SIZE);

        mMenuIdMap.put(CommandId.FRONT_PHOTO_COLOR_TONE_MENU, MenuLayerManager.MenuId.FRONT_PHOTO_COLOR_TONE);

        mMenuIdMap.put(CommandId.SINGLE_TAKE_CUSTOMIZED_OPTION, MenuLayerManager.MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION);

        mMenuIdMap.put(CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_STEREO_CAPTURE_SIZE);

        mMenuIdMap.put(CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, MenuLayerManager.MenuId.BACK_VIDEO_NIGHT_CAPTURE_SIZE);

        mMenuIdMap.put(CommandId.PREVIEW_LUT_MENU, MenuLayerManager.MenuId.PREVIEW_LUT_MENU);

        mMenuIdMap.put(CommandId.BOKEH_LIGHTING_MENU, MenuLayerManager.MenuId.BOKEH_LIGHTING_MENU);

        mMenuIdMap.put(CommandId.BACK_MULTI_SCAN_REMOVE_MENU, MenuLayerManager.MenuId.BACK_SCAN_REMOVE_MENU);
        mMenuIdMap.put(CommandId.BACK_MULTI_SCAN_FILTER_MENU, MenuLayerManager.MenuId.BACK_SCAN_FILTER_MENU);

        mMenuIdMap.put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU, MenuLayerManager.MenuId.BACK_PHOTO_WHITE_BALANCE_MENU);
    }

    /**
     * Registers one handler per toggle command. Most handlers forward straight to
     * onToggleMenuSaLog. The others go to the APV, super slow motion, portrait video resolution,
     * dual recording V2 resolution, auto framing and pre-recording loggers. The numeric suffix in
     * a handler's name does not follow the order of registration.
     */
    private static void initToggleMenuSaLogConsumerMap() {
        // Each of the four flash commands has its own handler, but all four forward to
        // onToggleMenuSaLog and log the raw value.
        mToggleMenuSaLogMap.put(CommandId.BACK_MANUAL_FLASH_MENU, QuickSettingUtil::toggleMenuSaLogHandler0);
        mToggleMenuSaLogMap.put(CommandId.FRONT_MANUAL_FLASH_MENU, QuickSettingUtil::toggleMenuSaLogHandler2);
        mToggleMenuSaLogMap.put(CommandId.RESIZABLE_BACK_FLASH_MENU, QuickSettingUtil::toggleMenuSaLogHandler14);
        mToggleMenuSaLogMap.put(CommandId.RESIZABLE_FRONT_FLASH_MENU, QuickSettingUtil::toggleMenuSaLogHandler26);

        mToggleMenuSaLogMap.put(CommandId.BACK_MANUAL_TORCH_MENU, QuickSettingUtil::toggleMenuSaLogHandler27);
        mToggleMenuSaLogMap.put(CommandId.RESIZABLE_BACK_TORCH_MENU, QuickSettingUtil::toggleMenuSaLogHandler28);
        mToggleMenuSaLogMap.put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, QuickSettingUtil::toggleMenuSaLogHandler29);
        mToggleMenuSaLogMap.put(CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, QuickSettingUtil::toggleMenuSaLogHandler30);

        mToggleMenuSaLogMap.put(CommandId.FOOD_BLUR_EFFECT_MENU, QuickSettingUtil::toggleMenuSaLogHandler3);
        mToggleMenuSaLogMap.put(CommandId.MOTION_PHOTO_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler4);

        mToggleMenuSaLogMap.put(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE, QuickSettingUtil::toggleMenuSaLogHandler11);

        mToggleMenuSaLogMap.put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler22);
        mToggleMenuSaLogMap.put(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler5);
        mToggleMenuSaLogMap.put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler6);
        mToggleMenuSaLogMap.put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler7);

        mToggleMenuSaLogMap.put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler8);
        mToggleMenuSaLogMap.put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler9);
        mToggleMenuSaLogMap.put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler10);
        mToggleMenuSaLogMap.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler12);

        // Hyper-lapse resolution is registered here as a toggle and has no entry in the menu map,
        // so its change is logged as the raw int through the generic logger.
        mToggleMenuSaLogMap.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, QuickSettingUtil::toggleMenuSaLogHandler13);
        mToggleMenuSaLogMap.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU, QuickSettingUtil::toggleMenuSaLogHandler15);

        mToggleMenuSaLogMap.put(CommandId.MULTI_RECORDING_TYPE_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler16);
        mToggleMenuSaLogMap.put(CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler17);
        mToggleMenuSaLogMap.put(CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU, QuickSettingUtil::toggleMenuSaLogHandler18);

        // Of these indicator commands, APV log and APV HDR use dedicated loggers; the rest go
        // through the generic logger with the raw value.
        mToggleMenuSaLogMap.put(CommandId.WATERMARK_INDICATOR_MENU, QuickSettingUtil::toggleMenuSaLogHandler19);
        mToggleMenuSaLogMap.put(CommandId.HDR10_PLUS_INDICATOR_MENU, QuickSettingUtil::toggleMenuSaLogHandler20);
        mToggleMenuSaLogMap.put(CommandId.HLG_INDICATOR_MENU, QuickSettingUtil::toggleMenuSaLogHandler21);
        mToggleMenuSaLogMap.put(CommandId.LOG_VIDEO_INDICATOR_MENU, QuickSettingUtil::toggleMenuSaLogHandler23);
        mToggleMenuSaLogMap.put(CommandId.APV_LOG_INDICATOR_MENU, QuickSettingUtil::toggleMenuSaLogHandler24);
        mToggleMenuSaLogMap.put(CommandId.APV_HDR_INDICATOR_MENU, QuickSettingUtil::toggleMenuSaLogHandler25);
        mToggleMenuSaLogMap.put(CommandId.LOG_PRO_VIDEO_INDICATOR_MENU, QuickSettingUtil::toggleMenuSaLogHandler1);

        mToggleMenuSaLogMap.put(CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU, QuickSettingUtil::toggleMenuSaLogHandler31);

        mToggleMenuSaLogMap.put(CommandId.PICTURE_FORMAT_INDICATOR_MENU, QuickSettingUtil::toggleMenuSaLogHandler32);
        // Both super slow motion entries ignore the key and slot and log under fixed event ids.
        mToggleMenuSaLogMap.put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, QuickSettingUtil::toggleMenuSaLogHandler34);

        mToggleMenuSaLogMap.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE, QuickSettingUtil::toggleMenuSaLogHandler33);

        // The back and front portrait resolution commands share one logger, which converts the
        // value through getDetailByPortraitVideoResolution instead of logging the raw int.
        mToggleMenuSaLogMap.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, QuickSettingUtil::toggleMenuSaLogHandler38);
        mToggleMenuSaLogMap.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, QuickSettingUtil::toggleMenuSaLogHandler39);

        mToggleMenuSaLogMap.put(CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU, QuickSettingUtil::toggleMenuSaLogHandler40);

        // Auto framing and pre-recording log a negated on/off boolean instead of the raw int; see
        // their loggers below.
        mToggleMenuSaLogMap.put(CommandId.VIDEO_AUTO_FRAMING_MENU, QuickSettingUtil::toggleMenuSaLogHandler41);

        mToggleMenuSaLogMap.put(CommandId.SINGLE_TAKE_PRE_RECORDING_MENU, QuickSettingUtil::toggleMenuSaLogHandler42);
    }

    /**
     * Returns false for any command id that initMenuIdMap did not put; getMenuId returns null for
     * exactly those ids.
     */
    public static boolean isContainMenuIdMap(CommandId commandId) {
        return mMenuIdMap.containsKey(commandId);
    }

    /**
     * Returns true exactly when sendToggleMenuSaLog would dispatch to a handler for this command
     * id instead of returning false.
     */
    public static boolean isContainToggleMenuCommandIdList(CommandId commandId) {
        return mToggleMenuSaLogMap.containsKey(commandId);
    }

    /**
     * Forwards unchanged to onToggleMenuSaLog. Because each command has its own handler, editing
     * this method changes logging only for the command registered with it.
     */
    private static boolean toggleMenuSaLogHandler0(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler5(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler6(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler7(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler8(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler9(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler12(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler14(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler15(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler30(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    /**
     * Drops the key and slot, so FRC mode is logged under one fixed event id whichever slot the
     * item was in.
     */
    private static boolean toggleMenuSaLogHandler33(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onSuperSlowMotionDetectionFrcModeSaLog(value);
    }

    /**
     * Drops the key and slot, like the FRC mode handler; only the value reaches the logger.
     */
    private static boolean toggleMenuSaLogHandler34(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onSuperSlowMotionDetectionMenuSaLog(value);
    }

    private static boolean toggleMenuSaLogHandler38(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onPortraitVideoResolutionMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler39(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onPortraitVideoResolutionMenuSaLog(key, slot, value);
    }

    /**
     * Drops the key; the logger picks its event id from the slot alone.
     */
    private static boolean toggleMenuSaLogHandler40(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onBraraTixV2ResolutionMenuSaLog(slot, value);
    }

    private static boolean toggleMenuSaLogHandler41(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onVideoAutoFramingMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler42(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onElreVioPreRecordingMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler2(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler1(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler3(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler4(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler10(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler11(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler13(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler16(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler17(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler18(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler19(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler20(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler21(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler22(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler23(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    /**
     * Sends the APV log indicator command to onApvLogMenuSaLog instead of the generic logger.
     */
    private static boolean toggleMenuSaLogHandler24(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onApvLogMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler25(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onApvHdrMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler26(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler27(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler28(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler29(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler31(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    private static boolean toggleMenuSaLogHandler32(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        return onToggleMenuSaLog(key, slot, value);
    }

    /**
     * Logs only when the item is in the INDICATOR slot; from any other slot nothing is sent, yet
     * true is still returned. The caller therefore cannot tell from the result whether a log went
     * out. This method differs from onApvLogMenuSaLog only in the second getApvValue argument,
     * which is 0 here.
     */
    private static boolean onApvHdrMenuSaLog(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        if (slot == QuickSettingSlot.INDICATOR) {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorCameraSettingEventId(key),
                    SaLogDetailConverter.getApvValue(value, 0));
        }
        return true;
    }

    /**
     * Follows the same indicator-only rule as onApvHdrMenuSaLog, but passes 1 as the second
     * getApvValue argument.
     */
    private static boolean onApvLogMenuSaLog(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        if (slot == QuickSettingSlot.INDICATOR) {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorCameraSettingEventId(key),
                    SaLogDetailConverter.getApvValue(value, 1));
        }
        return true;
    }

    /**
     * Unlike the other slot-aware loggers, this one uses fixed event ids instead of deriving them
     * from the key. INDICATOR gives INDICATOR_DUAL_RECORDING_V2_RESOLUTION, and every other slot,
     * MAIN included, gives DUAL_RECORDING_V2_RESOLUTION.
     */
    private static boolean onBraraTixV2ResolutionMenuSaLog(QuickSettingSlot slot, int value) {
        SaLogUtil.sendSaLog(
                slot == QuickSettingSlot.INDICATOR
                        ? SaLogEventId.INDICATOR_DUAL_RECORDING_V2_RESOLUTION
                        : SaLogEventId.DUAL_RECORDING_V2_RESOLUTION,
                        SaLogDetailConverter.getDetailByBraraTixV2Resolution(value));
        return true;
    }

    /**
     * MAIN uses the main-list event id for the key. Any other slot, including a null slot, falls
     * through to the indicator event id. Both branches send the same converted resolution detail.
     */
    private static boolean onPortraitVideoResolutionMenuSaLog(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        if (slot == QuickSettingSlot.MAIN) {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingMainCameraSettingEventId(key),
                    SaLogDetailConverter.getDetailByPortraitVideoResolution(value));
        } else {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorCameraSettingEventId(key),
                    SaLogDetailConverter.getDetailByPortraitVideoResolution(value));
        }
        return true;
    }

    /**
     * Turns the value into a boolean with value == 1 and logs its negation. Value 1 sends false,
     * value 0 sends true, and any other value, such as 2, also sends true. The event id follows
     * the same MAIN versus other-slot split as onToggleMenuSaLog.
     */
    private static boolean onElreVioPreRecordingMenuSaLog(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        boolean isPreRecordingOn = value == 1;
        if (slot == QuickSettingSlot.MAIN) {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingMainCameraSettingEventId(key), !isPreRecordingOn);
        } else {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorCameraSettingEventId(key), !isPreRecordingOn);
        }
        return true;
    }

    /**
     * The key and slot never reach this method, so the event id is fixed and only the detail
     * varies, converted from the value by getDetailByFrcMode.
     */
    private static boolean onSuperSlowMotionDetectionFrcModeSaLog(int value) {
        SaLogUtil.sendSaLog(SaLogEventId.SUPER_SLOW_MOTION_FRC_MODE,
                SaLogDetailConverter.getDetailByFrcMode(value));
        return true;
    }

    private static boolean onSuperSlowMotionDetectionMenuSaLog(int value) {
        // The detail is the decimal text of the value with no conversion table; for example, 3
        // becomes "3".
        SaLogUtil.sendSaLog(SaLogEventId.SUPER_SLOW_MOTION_DETECTION_TYPE, String.valueOf(value));
        return true;
    }

    /**
     * Generic logger used by most toggle handlers. The event id comes from the key through the
     * main or indicator converter, depending on the slot, and the detail is the value as decimal
     * text. For example, slot MAIN with value 1 sends the main event id for the key with "1",
     * while an INDICATOR or null slot uses the indicator event id.
     */
    private static boolean onToggleMenuSaLog(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        if (slot == QuickSettingSlot.MAIN) {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingMainCameraSettingEventId(key), String.valueOf(value));
        } else {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorCameraSettingEventId(key), String.valueOf(value));
        }
        return true;
    }

    private static boolean onVideoAutoFramingMenuSaLog(CameraSettings.Key key, QuickSettingSlot slot, int value) {
        // Uses the same negated-boolean scheme as the pre-recording logger: value 1 logs false,
        // and any other value logs true.
        boolean isVafOn = value == 1;
        if (slot == QuickSettingSlot.MAIN) {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingMainCameraSettingEventId(key), !isVafOn);
        } else {
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getQuickSettingIndicatorCameraSettingEventId(key), !isVafOn);
        }
        return true;
    }

    /**
     * Picks the scan-mode hide event when isScanModeActive is true and the plain hide event
     * otherwise; the detail names what triggered the hide. BACK_INVOKED and PREVIEW_TOUCH have
     * their own details, and every other HideAction falls to the close-button detail. A new
     * HideAction constant is therefore logged as a close-button hide unless a case is added for
     * it. A null hideAction makes the switch throw NullPointerException.
     */
    public static void sendSaLogMainListHideReason(QuickSettingContract.HideAction hideAction, boolean isScanModeActive) {
        SaLogUtil.sendSaLog(
                isScanModeActive ? SaLogEventId.SCAN_QUICK_SETTING_HIDE : SaLogEventId.QUICK_SETTING_HIDE,
                (switch (hideAction) {
                    case BACK_INVOKED -> SaLogDetail.QUICK_SETTING_HIDE_BACK_KEY;
                    case PREVIEW_TOUCH -> SaLogDetail.QUICK_SETTING_HIDE_PREVIEW_TOUCH;
                    default -> SaLogDetail.QUICK_SETTING_HIDE_CLOSE_BUTTON;
                }));
    }

    /**
     * Entry point for logging a toggle change. Returns false and sends nothing when the item's
     * command has no registered handler; otherwise it returns the handler's result. That result is
     * true for every handler here, even when an APV logger skips sending because the slot is not
     * INDICATOR.
     */
    public static boolean sendToggleMenuSaLog(QuickSettingViewItem viewItem, int value) {
        CommandId commandId = viewItem.commandId;
        // The key is looked up before the membership test, so it is resolved on every call,
        // registered or not. Handlers that ignore the key still receive it.
        CameraSettings.Key key = MenuKeyMap.getKey(commandId);

        // The containsKey check keeps the get below from yielding null, so an unregistered command
        // returns false instead of throwing NullPointerException.
        if (mToggleMenuSaLogMap.containsKey(commandId)) {
            return mToggleMenuSaLogMap.get(commandId).onSendToggleMenuSaLog(key, viewItem.slot, value);
        }
        return false;
    }
}
