/*
 * Supplies the quick-setting items for single-bokeh portrait mode as ordered lists of command IDs,
 * one list for the control bar and one for the indicator. Both lists depend on camera facing,
 * where facing 1 selects the front variants, and on feature flags. Unsupported items are filled
 * with CommandId.EMPTY instead of being dropped, so each list keeps a fixed length for a given
 * facing. The control list has 8 entries on the front camera and 7 on the back; the indicator list
 * has 8 on either.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.List;

public class SingleBokehPortraitQuickSettingController extends QuickSettingController {
    private static final String TAG = "SingleBokehPortraitQuickSettingController";

    public SingleBokehPortraitQuickSettingController(CameraContext context) {
        super(context, 41);
    }

    /**
     * The lighting menu needs both the dual-bokeh effect flag and the bokeh lighting flag; if
     * either is off, the slot is EMPTY.
     */
    private boolean isSupportBokehLightingMenu() {
        return ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)
                && ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BOKEH_LIGHTING);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // Facing value 1 is treated as front; any other value takes the back branches.
        boolean isFrontCamera = mCameraSettings.getCameraFacing() == 1;

        CommandId timerItem = isFrontCamera ? CommandId.FRONT_TIMER_MENU : CommandId.BACK_TIMER_MENU;

        CommandId pictureRatioItem = isFrontCamera ? CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU : CommandId.BACK_CAMERA_PICTURE_RATIO_MENU;

        // This slot stays EMPTY unless the AE control menu feature is enabled.
        CommandId lastDeviceSettingItem = CommandId.EMPTY;
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            lastDeviceSettingItem = CommandId.EXPOSURE_VALUE_MENU;
        }

        CommandId filtersItem = CommandId.EMPTY;
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
            filtersItem = CommandId.SINGLE_BOKEH_FILTERS_MENU;
        }

        CommandId lightingItem = isSupportBokehLightingMenu() ? CommandId.BOKEH_LIGHTING_MENU : CommandId.EMPTY;

        // The front list adds FRONT_FLASH_MENU after the settings launcher and uses the front
        // beauty menu. The back list has no flash entry. Arrays.asList returns a fixed-size list,
        // so callers cannot add or remove items.
        return isFrontCamera ?
            Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_FLASH_MENU, timerItem, pictureRatioItem, lastDeviceSettingItem,
            filtersItem, CommandId.SINGLE_BOKEH_BEAUTY_MENU, lightingItem) :
            Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, timerItem, pictureRatioItem, lastDeviceSettingItem,
            filtersItem, CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU, lightingItem);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        boolean isFrontCamera = mCameraSettings.getCameraFacing() == 1;

        // Any nonzero watermark preference shows the watermark indicator, and zero leaves the slot
        // EMPTY.
        CommandId watermarkItem = mCameraSettings.getPreferenceValue(CameraSettings.Key.WATERMARK) != 0 ? CommandId.WATERMARK_INDICATOR_MENU : CommandId.EMPTY;

        CommandId lastDeviceSettingItem = CommandId.EMPTY;
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            lastDeviceSettingItem = CommandId.EXPOSURE_VALUE_MENU;
        }

        CommandId filtersItem = CommandId.EMPTY;
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
            filtersItem = CommandId.SINGLE_BOKEH_FILTERS_MENU;
        }

        CommandId timerItem = isFrontCamera ? CommandId.FRONT_TIMER_MENU : CommandId.BACK_TIMER_MENU;
        CommandId pictureRatioItem = isFrontCamera ? CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU : CommandId.BACK_CAMERA_PICTURE_RATIO_MENU;
        CommandId lightingItem = isSupportBokehLightingMenu() ? CommandId.BOKEH_LIGHTING_MENU : CommandId.EMPTY;

        // The front indicator always lists FRONT_FLASH_MENU. The back indicator checks flash
        // support below.
        if (isFrontCamera) {
            return Arrays.asList(CommandId.FRONT_FLASH_MENU, timerItem, pictureRatioItem, lastDeviceSettingItem,
                    filtersItem, CommandId.SINGLE_BOKEH_BEAUTY_MENU, lightingItem, watermarkItem);
        } else {
            ShootingModeFeature shootingModeFeature = mCameraContext.getShootingModeFeature();
            ShootingModeFeature.SupportedFlashType supportedFlashType = shootingModeFeature.getSupportedFlashType(mCameraSettings.getCameraFacing());
            // The back flash entry appears only if the device flash feature is on and the shooting
            // mode reports a supported flash type for the current facing; otherwise the first slot
            // is EMPTY.
            return Arrays.asList(ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) && supportedFlashType != ShootingModeFeature.SupportedFlashType.NOT_SUPPORTED ? CommandId.BACK_FLASH_MENU : CommandId.EMPTY,
                    timerItem, pictureRatioItem, lastDeviceSettingItem, filtersItem, CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU, lightingItem, watermarkItem);
        }
    }
}
