/*
 * Supplies macro mode's quick-setting control and indicator lists, rebuilt on every call from
 * device feature flags and, for indicators, the watermark preference. Feature-dependent slots
 * become CommandId.EMPTY instead of being removed. The torch control is the exception: without
 * flash support it is left out of the control list entirely.
 */
package com.sec.android.app.camera.shootingmode.macro;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.List;

public class MacroQuickSettingController extends QuickSettingController {
    private static final String TAG = "MacroQuickSettingController";

    public MacroQuickSettingController(CameraContext context) {
        super(context, 39);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // When the AE control menu feature is off, the exposure slot is EMPTY in both branches
        // below.
        CommandId maxExposureValueId = ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                ? CommandId.EXPOSURE_VALUE_MENU
                : CommandId.EMPTY;

        // With flash support the list has five entries, with the torch second; without it there
        // are four.
        if (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            return Arrays.asList(
                    CommandId.LAUNCH_SETTING_ACTIVITY,
                    CommandId.BACK_MACRO_TORCH_MENU,
                    CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                    maxExposureValueId,
                    CommandId.BACK_MACRO_FILTERS_MENU
            );
        }
        return Arrays.asList(
                CommandId.LAUNCH_SETTING_ACTIVITY,
                CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                maxExposureValueId,
                CommandId.BACK_MACRO_FILTERS_MENU
        );
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // Any nonzero watermark preference adds the watermark indicator.
        CommandId watermarkCommand = mCameraSettings.getPreferenceValue(CameraSettings.Key.WATERMARK) != 0
                ? CommandId.WATERMARK_INDICATOR_MENU : CommandId.EMPTY;
        CommandId torchCommand = ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_CAMERA_FLASH)
                ? CommandId.BACK_MACRO_TORCH_MENU : CommandId.EMPTY;
        CommandId maxExposureValueId = ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)
                ? CommandId.EXPOSURE_VALUE_MENU
                : CommandId.EMPTY;
        // Always five entries, with EMPTY in place of unsupported torch, exposure or a watermark
        // that is off.
        return Arrays.asList(
                torchCommand,
                CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                maxExposureValueId,
                CommandId.BACK_MACRO_FILTERS_MENU,
                watermarkCommand
        );
    }

}
