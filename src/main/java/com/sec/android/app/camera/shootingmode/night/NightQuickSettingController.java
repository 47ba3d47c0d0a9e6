/*
 * Supplies the quick setting menus and indicators shown in night mode, choosing back or front
 * camera commands by camera facing. Both lists always have four entries, and unused positions hold
 * CommandId.EMPTY instead of being left out. This keeps every position fixed whether or not the
 * exposure value menu feature or the watermark is on.
 */
package com.sec.android.app.camera.shootingmode.night;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.Arrays;
import java.util.List;

public class NightQuickSettingController extends QuickSettingController {

    private static final String TAG = "NightQuickSettingController";

    public NightQuickSettingController(CameraContext cameraContext) {
        super(cameraContext, 43);
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // Without the feature, the fourth control stays CommandId.EMPTY.
        boolean isAeControlMenuSupported = ConfigHolder.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU);
        CommandId commandId = CommandId.EMPTY;
        if (isAeControlMenuSupported) {
            commandId = CommandId.EXPOSURE_VALUE_MENU;
        }
        // Facing 0 selects the back camera commands, and any other value selects the front ones.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TIMER_MENU,
                    CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, commandId);
        }
        return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_TIMER_MENU,
                CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, commandId);
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        CommandId watermarkIndicator = CommandId.EMPTY;
        // Any stored watermark value other than 0 counts as on.
        boolean isWatermarkOn = mCameraSettings.getPreferenceValue(CameraSettings.Key.WATERMARK) != 0;
        if (isWatermarkOn) {
            watermarkIndicator = CommandId.WATERMARK_INDICATOR_MENU;
        }
        CommandId aeControlMenu = CommandId.EMPTY;
        boolean isAeControlMenuSupported = ConfigHolder.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU);
        if (isAeControlMenuSupported) {
            aeControlMenu = CommandId.EXPOSURE_VALUE_MENU;
        }
        // For example, on the front camera with the watermark off and the feature disabled, the
        // result is front timer, front ratio, EMPTY, EMPTY.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            return Arrays.asList(CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                    aeControlMenu, watermarkIndicator);
        }
        return Arrays.asList(CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU,
                aeControlMenu, watermarkIndicator);
    }

}
