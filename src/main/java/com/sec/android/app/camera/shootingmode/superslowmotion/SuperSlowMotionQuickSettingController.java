/*
 * Builds the quick-setting control and indicator item lists for super slow motion. Items are
 * chosen from device feature flags, config values, the camera facing and the flash-in-wide-lens
 * setting. getTorchMenu decides the torch entry used by the indicator list and by the
 * auto-detection branches of the control list. Missing features are filled with CommandId.EMPTY
 * rather than being left out of the list.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraConfigKey;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.List;

public class SuperSlowMotionQuickSettingController extends QuickSettingController {
    private static final String TAG = "SuperSlowMotionQuickSettingController";

    public SuperSlowMotionQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 29);
    }

    /**
     * Returns the back manual torch menu unless the device supports wide-lens super slow motion
     * and FLASH_IN_WIDE_LENS is anything other than 1, in which case EMPTY is returned.
     */
    private CommandId getTorchMenu() {
        CommandId commandId = CommandId.BACK_MANUAL_TORCH_MENU;
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION)) {
            return commandId;
        }
        int flashInWideLens = this.mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS);
        CommandId commandId2 = CommandId.EMPTY;
        return flashInWideLens == 1 ? commandId : commandId2;
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        CommandId torchMenu = getTorchMenu();
        CommandId commandId = CommandId.EXPOSURE_VALUE_MENU;
        CommandId commandId2 = CommandId.EMPTY;
        // Without the AE control feature the exposure slot still exists but holds EMPTY.
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            commandId = commandId2;
        }
        // Without auto detection the detection menu is never offered, and the torch is taken
        // directly instead of through getTorchMenu. The torch appears only for facing 0, and FRC
        // mode is added only when the max FRC time is exactly 800.
        if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION)) {
            if (this.mCameraSettings.getCameraFacing() == 0) {
                if (ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 800) {
                    return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_TORCH_MENU, commandId, CommandId.SUPER_SLOW_MOTION_FRC_MODE);
                }
                return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_TORCH_MENU, commandId);
            }
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, commandId);
        }
        Engine engine = this.mEngine;
        // A null engine or one lacking super slow motion capability falls through to the same four
        // items as the non-FRC branch.
        if (engine != null && engine.getCapability().isSuperSlowMotionSupported()) {
            // FRC mode is offered only when FRC neither changes automatically nor is fixed and a
            // nonzero max FRC time is configured.
            if (!ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE) && ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 0 && !ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED)) {
                return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, torchMenu, commandId, CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, CommandId.SUPER_SLOW_MOTION_FRC_MODE);
            }
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, torchMenu, commandId, CommandId.SUPER_SLOW_MOTION_DETECTION_MENU);
        }
        return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, torchMenu, commandId, CommandId.SUPER_SLOW_MOTION_DETECTION_MENU);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // The indicator list always has three slots, torch, exposure value or EMPTY, and detection
        // menu, whatever the auto-detection support. List.of gives an unmodifiable list, unlike
        // the fixed-size Arrays.asList lists above.
        return List.of(getTorchMenu(), ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY, CommandId.SUPER_SLOW_MOTION_DETECTION_MENU);
    }
}
