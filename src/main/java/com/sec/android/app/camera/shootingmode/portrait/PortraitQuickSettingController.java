/*
 * Builds the quick-setting menu lists for the back portrait photo mode from device feature flags
 * and the current settings. Each optional entry is resolved either to its command or to
 * CommandId.EMPTY before the list is assembled, so both lists keep a fixed length and order
 * whatever the device supports. The control list starts with the settings launcher; the indicator
 * list omits it and adds a watermark entry at the end.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.List;

public class PortraitQuickSettingController extends QuickSettingController {
    private static final String TAG = "PortraitQuickSettingController";

    public PortraitQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 28);
    }

    /**
     * Lighting needs both the dual bokeh effect and the bokeh lighting feature; either flag on its
     * own still yields EMPTY.
     */
    private boolean isSupportBokehLightingMenu() {
        return ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) && ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING);
    }

    private boolean isSupportPictureSizeMenu() {
        // The size toggle appears only when the medium-resolution feature exists and the 24MP
        // resolution setting currently reads 1; any other setting value hides it, so the lists
        // follow that setting each time they are built.
        return  ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_PORTRAIT_MEDIUM_RESOLUTION) &&  mCameraSettings.get(CameraSettings.Key.PICTURE_RESOLUTION_24MP) == 1;
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        CommandId aeControlMenu = ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;
        CommandId flashMenu = ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH) ? CommandId.BACK_FLASH_MENU : CommandId.EMPTY;
        CommandId bokehFilters = ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_FILTER) ? CommandId.BACK_BOKEH_FILTERS_MENU : CommandId.EMPTY;
        CommandId portraitPictureSizeToggleMenu = isSupportPictureSizeMenu() ? CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU : CommandId.EMPTY;
        CommandId lightingMenu = isSupportBokehLightingMenu() ? CommandId.BOKEH_LIGHTING_MENU : CommandId.EMPTY;
        // Arrays.asList gives a fixed-size list of nine slots in this order, with unsupported
        // features left as EMPTY, so callers cannot add or remove entries. Example: without torch
        // flash support the second slot is EMPTY and the timer still sits third.
        return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, flashMenu, CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                portraitPictureSizeToggleMenu, aeControlMenu, bokehFilters, CommandId.BACK_BOKEH_BEAUTY_MENU, lightingMenu);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // Any nonzero watermark preference shows the indicator; the preference is read on every
        // call, so a change shows up the next time the list is built.
        CommandId watermarkIndicatorMenu = (mCameraSettings.getPreferenceValue(CameraSettings.Key.WATERMARK) != 0) ? CommandId.WATERMARK_INDICATOR_MENU : CommandId.EMPTY;
        CommandId flashMenu = ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH) ? CommandId.BACK_FLASH_MENU : CommandId.EMPTY;
        CommandId bokehFilters = ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_FILTER) ? CommandId.BACK_BOKEH_FILTERS_MENU : CommandId.EMPTY;
        CommandId portraitPictureSizeToggleMenu = isSupportPictureSizeMenu() ? CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU : CommandId.EMPTY;
        CommandId lightingMenu = isSupportBokehLightingMenu() ? CommandId.BOKEH_LIGHTING_MENU : CommandId.EMPTY;
        CommandId aeControlMenu = ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;
        // Same entries and order as the control list minus the settings launcher, with the
        // watermark slot appended as the ninth entry.
        return Arrays.asList(flashMenu, CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, portraitPictureSizeToggleMenu,
                aeControlMenu, bokehFilters, CommandId.BACK_BOKEH_BEAUTY_MENU, lightingMenu, watermarkIndicatorMenu);
    }
}
