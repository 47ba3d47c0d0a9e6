/*
 * Declares the menu layer: launching a menu from a command id, optionally with a sub command, and
 * asking whether menus are active, enabled or requested to show. It also shows, hides, enables and
 * disables menus by MenuId, collapses menus, returns the current MenuItem, and has a setter and
 * getter for whether capture is available.
 */
package com.sec.android.app.camera.interfaces;

import java.util.List;

public interface MenuLayerManager {

    /**
     * EMPTY heads the list of menu ids; each other id names one menu, mostly split by front or
     * back camera and by photo or video.
     */
    enum MenuId {
        EMPTY,
        BACK_PHOTO_EFFECTS,
        BACK_PHOTO_BEAUTY,
        BACK_PHOTO_BODY,
        BACK_VIDEO_EFFECTS,
        BACK_VIDEO_BEAUTY,
        BACK_VIDEO_BODY,
        MACRO_EFFECTS,
        FRONT_PHOTO_EFFECTS,
        FRONT_PHOTO_BEAUTY,
        FRONT_PHOTO_COLOR_TONE,
        FRONT_VIDEO_EFFECTS,
        FRONT_VIDEO_BEAUTY,
        FOOD_COLOR_TUNE,
        BACK_VIDEO_SIZE,
        FRONT_VIDEO_SIZE,
        BACK_PRO_VIDEO_SIZE,
        FRONT_PRO_VIDEO_SIZE,
        BACK_VIDEO_SUPER_STEADY_SIZE,
        BACK_SLOW_MOTION_VIDEO_SIZE,
        FRONT_SLOW_MOTION_VIDEO_SIZE,
        BACK_BOKEH_BEAUTY,
        BACK_BOKEH_EFFECTS,
        BACK_VIDEO_BOKEH_BEAUTY,
        FRONT_VIDEO_BOKEH_BEAUTY,
        BACK_SINGLE_BOKEH_BEAUTY,
        SINGLE_BOKEH_BEAUTY,
        SINGLE_BOKEH_EFFECTS,
        CREATE_MY_FILTER,
        MANUAL_COLOR_TUNE,
        SINGLE_TAKE_CUSTOMIZED_OPTION,
        DUAL_RECORDING_LENS_SELECT,
        BACK_VIDEO_AUTO_FRAMING_SIZE,
        FRONT_VIDEO_AUTO_FRAMING_SIZE,
        BACK_CALNELIA_DURATION_MENU,
        FRONT_CALNELIA_DURATION_MENU,
        BACK_RECORDING_MOTION_SPEED_MENU,
        BACK_RECORDING_MOTION_SPEED_WITH_ASTROGRAPHY_MENU,
        BACK_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU,
        FRONT_RECORDING_MOTION_SPEED_MENU,
        FRONT_RECORDING_MOTION_SPEED_WITH_NIGHT_MENU,
        MORE_MENU,
        EXPOSURE_VALUE_MENU,
        EXPOSURE_MONITOR_MENU,
        BACK_VIDEO_STEREO_CAPTURE_SIZE,
        BACK_VIDEO_NIGHT_CAPTURE_SIZE,
        PREVIEW_LUT_MENU,
        BACK_SCAN_FILTER_MENU,
        BACK_SCAN_REMOVE_MENU,
        BOKEH_LIGHTING_MENU,
        BACK_PHOTO_WHITE_BALANCE_MENU
    }

    /**
     * Ties a menu id to the command id and sub command id behind it; getCurrentMenuItem returns
     * one of these.
     */
    interface MenuItem {
        MenuId getMenuId();

        CommandId getCommandId();

        CommandId getSubCommandId();
    }

    boolean onLaunchMenu(CommandId commandId);

    boolean onLaunchMenu(CommandId commandId, CommandId subCommandId);

    /**
     * Takes any number of ids as varargs, so one call can ask about several menus at once.
     */
    boolean isActive(MenuId... menuId);

    boolean isEnable(MenuId menuId);

    void showMenu(MenuId menuId);

    void hideMenu(MenuId menuId);

    boolean isShowRequested(MenuId menuId);

    boolean isEffectMenuActive();

    /**
     * Enabling and disabling work on whole lists of ids rather than one id.
     */
    void disableMenu(List<MenuId> menuIdList);

    void enableMenu(List<MenuId> menuIdList);

    void setCaptureAvailable(boolean available);

    boolean isCaptureAvailable();

    void collapseMenu();

    MenuLayerManager.MenuItem getCurrentMenuItem();
}
