/*
 * Builds the quick-setting lists for pro photo mode, choosing front-camera ids when the camera
 * facing is 1 and back-camera ids otherwise. Both lists derive the flash item from the shutter
 * speed setting: a value of 0 selects the regular flash menu, and any other value selects the
 * manual flash menu. Each list includes the exposure monitor item from getRalvoDorMenu, which is
 * EMPTY unless an engine is present and the presenter reports it available. The indicator list
 * then appends watermark and picture format indicators when those preferences are nonzero.
 */
package com.sec.android.app.camera.shootingmode.pro;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.List;

public class ProQuickSettingController extends QuickSettingController {
    @SuppressWarnings("unused")
    private static final String TAG = "ProQuickSettingController";
    private final ProPresenter mPresenter;

    public ProQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, 3);
        // Casting ties this controller to ProPresenter; another presenter type throws
        // ClassCastException here.
        mPresenter = (ProPresenter) presenter;
    }

    private boolean checkValidRalvoDorModes() {
        // With no engine yet there is no capability to query, so the exposure monitor stays off
        // instead of dereferencing null.
        if (mEngine == null) {
            return false;
        } else {
            return mPresenter.isRalvoDorAvailable(mEngine.getCapability());
        }
    }

    /**
     * Returns the facing-specific exposure monitor id or EMPTY, never null, so callers add it to
     * their lists unconditionally.
     */
    private CommandId getRalvoDorMenu() {
        if (checkValidRalvoDorModes()) {
            if (mCameraSettings.getCameraFacing() == 1) {
                return CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU;
            } else {
                return CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU;
            }
        }

        return CommandId.EMPTY;
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {

        List<CommandId> commandIdList = new ArrayList<>();

        commandIdList.add(CommandId.LAUNCH_SETTING_ACTIVITY);

        int shutterSpeedValue = mCameraContext.getCameraSettings().get(CameraSettings.Key.SHUTTER_SPEED);
        boolean isFlashOn = (shutterSpeedValue == 0);

        boolean isHighResolutionSelected = CameraResolution.isHighResolution(
                mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));

        CommandId ralvoDorMenu = getRalvoDorMenu();

        if (mCameraSettings.getCameraFacing() == 1) {
            commandIdList.add(isFlashOn ? CommandId.FRONT_FLASH_MENU : CommandId.FRONT_MANUAL_FLASH_MENU);
            commandIdList.add(CommandId.FRONT_TIMER_MENU);
            commandIdList.add(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);
            commandIdList.add(CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
        } else {
            // With flash on, the back camera picks the limited flash menu only when a high
            // resolution is selected and the flash high-resolution limitation feature is off.
            // Example: shutter speed 0, high resolution and the limitation feature disabled give
            // BACK_LIMITED_FLASH_MENU. The same with the feature enabled gives BACK_FLASH_MENU,
            // and a nonzero shutter speed gives BACK_MANUAL_FLASH_MENU either way.
            commandIdList.add(isFlashOn ?
                    (isHighResolutionSelected && !ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION) ?
                            CommandId.BACK_LIMITED_FLASH_MENU : CommandId.BACK_FLASH_MENU) :
                    CommandId.BACK_MANUAL_FLASH_MENU
            );
            commandIdList.add(CommandId.BACK_TIMER_MENU);
            commandIdList.add(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION)) {
                commandIdList.add(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU);
            }
            commandIdList.add(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
        }


        commandIdList.add(CommandId.EXPOSURE_METERING_MENU);
        // Added even when EMPTY, so the exposure monitor slot is always the last control item.
        commandIdList.add(ralvoDorMenu);

        return commandIdList;
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {

        List<CommandId> commandIdList = new ArrayList<>();

        int shutterSpeedValue = mCameraContext.getCameraSettings().get(CameraSettings.Key.SHUTTER_SPEED);
        boolean isFlashOn = (shutterSpeedValue == 0);

        CommandId ralvoDorMenu = getRalvoDorMenu();

        if (mCameraSettings.getCameraFacing() == 1) {
            commandIdList.add(isFlashOn ? CommandId.FRONT_FLASH_MENU : CommandId.FRONT_MANUAL_FLASH_MENU);
            commandIdList.add(CommandId.FRONT_TIMER_MENU);
            commandIdList.add(CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);
            commandIdList.add(CommandId.EXPOSURE_METERING_MENU);
            commandIdList.add(CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
        } else {
            // Unlike the control list, the indicator flash item ignores resolution and never uses
            // the limited flash menu.
            commandIdList.add(isFlashOn ? CommandId.BACK_FLASH_MENU : CommandId.BACK_MANUAL_FLASH_MENU);
            commandIdList.add(CommandId.BACK_TIMER_MENU);
            commandIdList.add(CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION)) {
                commandIdList.add(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU);
            }
            // Metering sits before color tune here, while the control list places it after color
            // tune.
            commandIdList.add(CommandId.EXPOSURE_METERING_MENU);
            commandIdList.add(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
        }

        commandIdList.add(ralvoDorMenu);

        if (mCameraSettings.getPreferenceValue(CameraSettings.Key.WATERMARK) != 0) {
            commandIdList.add(CommandId.WATERMARK_INDICATOR_MENU);
        }

        if (mCameraSettings.getPreferenceValue(CameraSettings.Key.PICTURE_FORMAT) != 0) {
            commandIdList.add(CommandId.PICTURE_FORMAT_INDICATOR_MENU);
        }

        return commandIdList;
    }

}
